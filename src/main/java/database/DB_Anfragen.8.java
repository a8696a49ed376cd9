package database;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Every query method logs an SQLException and returns an empty or default value instead of
 * throwing. A caller cannot tell "no data" from a failed query.
 */
public final class  DB_Anfragen extends DB_Connector {
    /**
     * Shared by every method and overwritten on each call. It only holds the text of the current
     * query for execution and logging.
     */
    private String sqlAnfrage = "";       

    
/***************************************************************
*              
*              Anfragen für DRUCK-Methoden
*              
***************************************************************/
    public ArrayList<String> getDruckPruefungenDesPrueflings(String pruefling1) {
        ArrayList<String> druckpruefungen1 = new ArrayList<>();
        PreparedStatement pstmt1;
        try {
            actualConnection = getConnectionToActualDB();
            // DISTINCT together with the joins to "Tage" and "Zeiten" drops rows whose tag or zeit
            // has no match there. Ordering uses the numbers tNr and zNr, not the text of tag or
            // zeit.
            pstmt1 = actualConnection.prepareStatement("SELECT DISTINCT p.tag, p.zeit, p.raum, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.\"prNR\", p.part, p.vbraum, p.danger FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z WHERE p.pruefling=? AND p.zeit=z.zeit AND p.tag=t.tag ORDER BY t.\"tNr\", z.\"zNr\"");
            pstmt1.setString(1, pruefling1);
            ResultSet rs1= pstmt1.executeQuery();
            while (rs1.next())
                {
                // Ten fields joined by '#', with tag at index 0 to match the sort below. danger is
                // only logged, not stored. A NULL column becomes the text "null", and a '#' inside
                // a value shifts every later field.
                druckpruefungen1.add(rs1.getString("tag")+"#"+rs1.getString("zeit")+"#"+rs1.getString("raum")+"#"+rs1.getString("fk")+"#"+rs1.getString("pruefer")+"#"+rs1.getString("vorsitz")+"#"+rs1.getString("protokoll")+"#"+rs1.getString("prNR")+"#"+rs1.getString("part")+"#"+rs1.getString("vbraum"));
                Hilfsfunktionen.myDebug(this, "--> "+rs1.getString("tag")+"#"+rs1.getString("zeit")+"#"+rs1.getString("raum")+"#"+rs1.getString("fk")+"#"+rs1.getString("pruefer")+"#"+rs1.getString("vorsitz")+"#"+rs1.getString("protokoll")+"#"+rs1.getString("prNR")+"#"+rs1.getString("part")+"#"+rs1.getString("vbraum")+"#"+rs1.getString("danger"));
                }
            rs1.close();
            pstmt1.closeOnCompletion();   
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDesPrueflings(): "+s.getLocalizedMessage());}
        // Index 0 is the tag field in the joined string.
        druckpruefungen1 = sortiereNachTag(druckpruefungen1, 0);
        return druckpruefungen1;
    }
    
    public ArrayList<String> getDruckPruefungenDerLehrkraft(String lehrkraft1) {
        ArrayList<String> druckpruefer = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Matches every exam where the teacher is pruefer, vorsitz or protokoll. The kuerzel
            // must exist in "Lehrer" for any row to appear.
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.vbraum, p.danger FROM \"Pruefung\"  p, \"Lehrer\" l, \"Tage\" t, \"Zeiten\" z WHERE  (p.pruefer=l.kuerzel OR p.vorsitz=l.kuerzel OR p.protokoll=l.kuerzel) AND l.kuerzel=? AND p.zeit=z.zeit AND p.tag=t.tag  ORDER BY t.\"tNr\", z.\"zNr\"";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            PreparedStatement pstmt2 = actualConnection.prepareStatement(sqlAnfrage);
            pstmt2.setString(1, lehrkraft1);
            ResultSet rs2 = pstmt2.executeQuery();
            while (rs2.next()) {
                // Thirteen fields, in a different order from the Prüfling variant: pruefling at
                // index 4, prNR at 10, danger last.
                druckpruefer.add(rs2.getString("tag")+"#"+rs2.getString("zeit")+"#"+rs2.getString("raum")+"#"+rs2.getString("fk")+"#"+rs2.getString("pruefling")+"#"+rs2.getString("pruefer")+"#"+rs2.getString("vorsitz")+"#"+rs2.getString("protokoll")+"#"+rs2.getString("part")+"#"+rs2.getString("zp")+"#"+rs2.getString("prNR")+"#"+rs2.getString("vbraum")+"#"+rs2.getString("danger"));
                }
            rs2.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDerLehrkraft(): "+s.getLocalizedMessage());}
        // Index 0 is tag here as well.
        druckpruefer = sortiereNachTag(druckpruefer, 0);
        return druckpruefer;
    }
    
    public ArrayList<String> getAlleFaecherFK() {
        ArrayList<String> faecher = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement1 = actualConnection.createStatement();
            sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.fk";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet rs1= statement1.executeQuery(sqlAnfrage);
            while (rs1.next())
                {
                // Three fields: fk#bezeichnung#afNR.
                faecher.add(rs1.getString("fk")+"#"+rs1.getString("bezeichnung")+"#"+rs1.getString("afNR"));
                }
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK(): "+s.getLocalizedMessage());}
        return faecher;    
    }
    
    /**
     * An unknown fk leaves the result set empty, so getString throws and "" is returned. A NULL
     * afNR returns null.
     */
    public String getAFNrFromFach(String fk_Fach) {
        String afNr = "";
        ResultSet rs1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.\"afNR\" FROM \"Fach\" f WHERE f.fk =?";
            PreparedStatement statement1 = actualConnection.prepareStatement(sqlAnfrage);
            statement1.setString(1, fk_Fach);
            rs1 = statement1.executeQuery();
            rs1.next();
            afNr = rs1.getString("afNR");
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAFNrFromFach(): "+s.getLocalizedMessage());}
        return afNr;   
    }
    
    /**
     * Same three fields as getAlleFaecherFK, ordered by afNR first and then fk.
     */
    public ArrayList<String> getAlleFaecherFK_sortAF() {
        ArrayList<String> faecher = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement1 = actualConnection.createStatement();
            sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.\"afNR\", f.fk";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet rs1= statement1.executeQuery(sqlAnfrage);
            while (rs1.next())
                {
                faecher.add(rs1.getString("fk")+"#"+rs1.getString("bezeichnung")+"#"+rs1.getString("afNR"));
                }
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK_sortAF(): "+s.getLocalizedMessage());}
        return faecher;    
    }    
    
    public ArrayList<String> getAlleFaecherkuerzel() {
        ArrayList<String> fachkuerzel = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt1 = actualConnection.createStatement();
            sqlAnfrage = "SELECT f.fk FROM \"Fach\" f ORDER BY f.fk";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet rs1= stmt1.executeQuery(sqlAnfrage);
            while (rs1.next())
                {
                fachkuerzel.add(rs1.getString("fk"));
                }
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherkuerzel(): "+s.getLocalizedMessage());}
        return fachkuerzel;
    }
    
    public void saveNeueLehrkraft(String kuerzel, String name, String fach1, String fach2, String fach3, int vorsitz, boolean fachdoppelt) {
        ResultSet rs;
        PreparedStatement pstmt;
        int lehrernr = -1;
        try {
            actualConnection = getConnectionToActualDB();
            pstmt = actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name, \"istVorsitz\") VALUES (?,?,?)");
            pstmt.setString(1, kuerzel);
            pstmt.setString(2, name);
            pstmt.setInt(3, vorsitz);

            pstmt.execute();
            // The new lNr is looked up by kuerzel after the insert. If the insert fails, or no row
            // comes back, an exception leaves lehrernr at -1 and the subject assignments below are
            // skipped.
            pstmt = actualConnection.prepareStatement("SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?");
            pstmt.setString(1, kuerzel);
            rs = pstmt.executeQuery();
            rs.next();
            lehrernr = rs.getInt("lNr");
            rs.close();   
            pstmt.closeOnCompletion();
        }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 1: "+s.getLocalizedMessage()); }  
        
        //Nur, wenn obige Anfrage erfolgreich war, mache weiter...
        if (lehrernr!=-1) {
            
            //Zuordnung erstes Fach:
            String statusmeldung = ""; 
            // Each subject insert has its own try, so a failure for one subject does not stop the
            // others. fach1 to fach3 must not be null, because equals on null throws outside these
            // catches.
            try {
                actualConnection = getConnectionToActualDB();
                pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                if (!fach1.equals("-- bitte wählen --")) {
                    pstmt.setInt(1, lehrernr);
                    pstmt.setString(2, fach1);
                    pstmt.execute();
                }
            }
            catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 2: "+s.getLocalizedMessage()); }   

            //Zuordnung zweites Fach:
            try {
                actualConnection = getConnectionToActualDB();
                pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                if (!fach2.equals("-- bitte wählen --"))  {
                    pstmt.setInt(1, lehrernr);
                    pstmt.setString(2, fach2);
                    pstmt.execute();
                }
            }
            catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 3: "+s.getLocalizedMessage()); }   

            //Zuordnung drittes Fach:
            try {
                actualConnection = getConnectionToActualDB();
                pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                if (!fach3.equals("-- bitte wählen --")) {
                    pstmt.setInt(1, lehrernr);
                    pstmt.setString(2, fach3);
                    pstmt.execute();
                }
            }
            catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 4: "+s.getLocalizedMessage()); }  

            //Zuordnung drittes Fach zum zweiten Mal:     
            if (fachdoppelt) {             
                try {
                    actualConnection = getConnectionToActualDB();
                    pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                    if (!fach3.equals("-- bitte wählen --")) {
                        pstmt.setInt(1, lehrernr);
                        pstmt.setString(2, fach3);
                        pstmt.execute();
                    }
                }
                catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 5: "+s.getLocalizedMessage()); }  
            }

        }
        else {
            Hilfsfunktionen.myDebug(this, "Fächerzuordnung konnte für Lehrkraft nicht gespeichert werden."); 
        }
    }
    
/**
 * Returns one more than the largest pgruppe in "Pruefung". Example: largest 7 gives 8. On an empty
 * table SQL max is NULL, getInt reads it as 0, so the result is 1. If only -1 groups exist, max is
 * raised to 1 and the result is 2. On an SQLException max stays -1 and 0 is returned.
 */
public int getNextPGNr() {
    ResultSet rs;
    int max = -1;     
    try {
        actualConnection = getConnectionToActualDB();
        Statement statement1 = actualConnection.createStatement();
        sqlAnfrage = "SELECT max(p.pgruppe) AS max FROM \"Pruefung\"  p";
        rs = statement1.executeQuery(sqlAnfrage);
        //Sicherstellen, dass rs!=null ist:
        if (rs!=null) {
            rs.next();
            max = rs.getInt("max");
        }
        else max = -1;
        //Sicherheit gegen negative Werte:
        if (max < 0) max = 1;
        //rs nur schließen, wenn vorhanden und noch offen:
        if ((rs!=null)&&(!rs.isClosed())) {
            rs.close();
        }
    }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getNextPGNr(): "+s.getLocalizedMessage());}
    return max+1;
}
    
public boolean saveEinzelpruefung(String pruefling, String pruefer, String fach, String part, boolean istAF, String zpStr, String tutor) {    
    PreparedStatement pstmt;
    int nextpgruppe;
    int zp;
    try {
        zp = Hilfsfunktionen.getZPArtNummer(zpStr); 
        // This runs before the connection is fetched here, because getNextPGNr itself reassigns
        // actualConnection.
        nextpgruppe = this.getNextPGNr();
        
        actualConnection = getConnectionToActualDB();
        if  (istAF) {
            // Rows with istAF get a fresh group number and reihenfolge 1. All others take pgruppe
            // -1 and reihenfolge 0, which getNextPGNr lifts to 1 and never returns. pdauer starts
            // at 0 in both cases.
            pstmt = actualConnection.prepareStatement("INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
            pstmt.setString(1, pruefling);
            pstmt.setString(2, pruefer);
            pstmt.setString(3, fach);
            pstmt.setInt(4, nextpgruppe);
            pstmt.setInt(5, 1);
            pstmt.setString(6, part);
            pstmt.setInt(7, zp);
            pstmt.setString(8, tutor);
            pstmt.setInt(9, 0);
        }
        else {
            pstmt = actualConnection.prepareStatement("INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
            pstmt.setString(1, pruefling);
            pstmt.setString(2, pruefer); 
            pstmt.setString(3, fach);           
            pstmt.setInt(4, -1);           
            pstmt.setInt(5, 0);           
            pstmt.setString(6, part);
            pstmt.setInt(7, zp);    
            pstmt.setString(8, tutor);    
            pstmt.setInt(9, 0);    
        }
        
        pstmt.execute();
        pstmt.closeOnCompletion();
        // True only when the insert ran without an SQLException.
        return true;
    }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveEinzelpruefung(): "+s.getLocalizedMessage()); }   
    return false;
}

String getPrueferAusPrNr(int prNrPr) {
    String prueferPruefer = "";
    try {
        actualConnection = getConnectionToActualDB();
        Statement statement1 = actualConnection.createStatement();
        // prNrPr is an int, so concatenating it cannot break the quoting. An unknown number yields
        // "".
        sqlAnfrage = "SELECT p.pruefer FROM \"Pruefung\"  p WHERE p.\"prNR\" = "+prNrPr;
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        ResultSet rs1= statement1.executeQuery(sqlAnfrage);
        rs1.next();
        prueferPruefer = rs1.getString("pruefer");
        rs1.close();
        }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getPrueferAusPrNr(): "+s.getLocalizedMessage()); }   
    return prueferPruefer;
}
    
/**
 * True as soon as "raeumeTage" holds any row. A query error counts as not assigned.
 */
public boolean istZugeordnetTR() {
    int anzahl = 0;
    try {
        actualConnection = getConnectionToActualDB();
        Statement statement = actualConnection.createStatement();
        sqlAnfrage = "SELECT count(*) AS anzahl FROM \"raeumeTage\"";
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        ResultSet rs = statement.executeQuery(sqlAnfrage);
        rs.next();
        anzahl = rs.getInt("anzahl");
        rs.close();
        }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in istZugeordnetTR(): "+s.getLocalizedMessage()); }   
    if (anzahl>0) return true;
    else return false;
}
   
/**
 * Checks against the separate SQLite file vplaner.db, not the active database. The match on dbname
 * ignores case. Any error, including a missing config table, returns false.
 */
public boolean existsDBName(String dbnameChk) {  
    Statement statementV;
    java.sql.ResultSet rsV;
    Hilfsfunktionen.myDebug(this, "INFO: teste, ob DB schon existiert in vPlaner-Datenbank: "+dbnameChk);    
    try {          
    	// Loads the SQLite JDBC driver before DriverManager is asked for a jdbc:sqlite URL.
    	Class.forName("org.sqlite.JDBC");
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connection = DriverManager.getConnection(SQLiteDBNameMitPfad);
        statementV = connection.createStatement();
        sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        rsV = statementV.executeQuery(sqlAnfrage);
        while (rsV.next()) {
            ///für Testzwecke:
            Hilfsfunktionen.myDebug(this, "TEST: "+rsV.getString("dbname"));
            if (rsV.getString("dbname").equalsIgnoreCase(dbnameChk)) {
                rsV.close();
                connection.close();
                return true;
            }
        } 
        rsV.close();
        connection.close();
        return false;
    } catch (ClassNotFoundException | SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler in existsDBName(): "+ex.getLocalizedMessage()); 
        Hilfsfunktionen.myDebug(this, "Datenbank existiert noch nicht."); 
        return false;
    }   
}

/**
 * Returns the dbbezeichnung of the first case-insensitive dbname match. "---" means both no match
 * and a database error.
 */
public String getBeschreibungForDBName(String dbnameChk) {  
    Statement statementV;
    java.sql.ResultSet rsV;
    String beschreibung;
    try {          
        Class.forName("org.sqlite.JDBC");
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connection = DriverManager.getConnection(SQLiteDBNameMitPfad);
        statementV = connection.createStatement();
        sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        rsV = statementV.executeQuery(sqlAnfrage);
        while (rsV.next()) {
            if (rsV.getString("dbname").equalsIgnoreCase(dbnameChk)) {
                beschreibung = rsV.getString("dbbezeichnung");
                rsV.close();
                connection.close();
                return beschreibung;
            }
        }
        rsV.close();
        connection.close();
        return "---";
    } catch (ClassNotFoundException | SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Datenbankfehler in getBeschreibungForDBName(): "+ex.getLocalizedMessage()); 
        return "---";
    }   
}

/***************************************************************
*              
*              vPlaner: Methoden der vPlaner-Systemdatenbank
*              
***************************************************************/
public boolean pruefeConfigDBvplanerExistiert() {
    // With SQLite, opening a missing file creates an empty database, so the existence test rests
    // on the query failing. Any SQLException, not only a missing table, returns false.
    try {
        Class.forName("org.sqlite.JDBC");     
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connectionA = DriverManager.getConnection(SQLiteDBNameMitPfad);
        Statement statementA = connectionA.createStatement();
        // Abfrage, ob Tabelle vplaner existiert:
        sqlAnfrage = "SELECT dbname FROM vplaner";      
        ResultSet rsA = statementA.executeQuery(sqlAnfrage);
        // Only whether the query runs matters; the row itself is not read.
        rsA.next();
        rsA.close();
        connectionA.close();
    }
    catch (ClassNotFoundException | SQLException ex) {
        Hilfsfunktionen.myDebug(this, "vplaner-Tabellen NICHT ANGELEGT!");
        Hilfsfunktionen.myDebug(this, "Datenbankfehler in pruefeConfigDBvplanerExistiert(): "+ex.getLocalizedMessage());
        return false;
    }   
    Hilfsfunktionen.myDebug(this, "vplaner-Tabellen SIND ANGELEGT!");
    return true;
}

/**
 * Creates config and then laf in vplaner.db. The CREATE statements have no IF NOT EXISTS, so a
 * second call fails and returns false.
 */
public boolean createConfigTableInDBvPlaner() {
    boolean checkVarConfig = true;
    int Pkonstrukt = 0;
    //Variable dient: 0 = PRIMARY wird gesetzt... sonst ohne PRIMARY;  
    try {
        Class.forName("org.sqlite.JDBC");
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connectionA = DriverManager.getConnection(SQLiteDBNameMitPfad);
        Statement statementA = connectionA.createStatement(); 
        //Config-Tabelle in DB vplaner anlegen
        String SQLanfrage1 = "CREATE TABLE config ";
        SQLanfrage1 = SQLanfrage1 + " ( dbname character varying(50) NOT NULL ";
        // Pkonstrukt is always 0 here, so dbname always becomes the primary key.
        if (Pkonstrukt==0) SQLanfrage1 = SQLanfrage1 + "PRIMARY KEY";
        SQLanfrage1 = SQLanfrage1 + ",dbbezeichnung character varying(50) NOT NULL); ";
        
        String SQLanfrageLAF="CREATE TABLE laf ( key TEXT, value TEXT NOT NULL, PRIMARY KEY(key) )";
        
        try {
            Hilfsfunktionen.myDebug(this, "Versuche, die Tabelle config anzulegen.");
            // If config already exists this throws and laf is never attempted, because both share
            // one try.
            statementA.execute(SQLanfrage1);
            statementA.execute(SQLanfrageLAF);
            Hilfsfunktionen.myDebug(this, "INFO: Config-Tabelle konnte erstellt werden.");
        }
        catch (SQLException x) { 
            Hilfsfunktionen.myDebug(this, "Konnte Tabelle 'config' oder 'laf' in DB vplaner nicht angelegen.\n"+x.getLocalizedMessage()); 
            checkVarConfig = false;
        }
        connectionA.close();
    }
    catch (ClassNotFoundException | SQLException ex) { 
        Hilfsfunktionen.myDebug(this, "FEHLER: Datenbankfehler in createConfigTableInDBvPlaner(): "+ex.toString()); 
        checkVarConfig = false;
    }   
    return checkVarConfig;
}

}
