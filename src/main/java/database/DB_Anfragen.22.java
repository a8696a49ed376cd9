package database;

import config.PConfig;
import datatypes.Pruefung;
import datatypes.Undo;
import gui.GUI_Planeransicht;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;

/**
 * Data access for the exam plan in the currently selected SQLite file. Every method fetches the
 * connection again through getConnectionToActualDB(). An SQLException is only logged, and the
 * method then returns its default: false, an empty list or a partly filled list.
 */
final public class DB_Anfragen extends DB_Connector {
    
    private String sqlAnfrage = "";
    
    public boolean pruefeObMitDatenGefuellt(String dbName) {
        try {
            try {
                // Loading the SQLite JDBC class registers the driver. A missing driver is only
                // logged, and the method goes on to connect anyway.
                if (Class.forName("org.sqlite.JDBC") == null) {
                    Class.forName("org.sqlite.JDBC");
                }
            } catch (ClassNotFoundException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in Methode pruefeObMitDatenGefuellt(): " + ex.getLocalizedMessage());
            }            
            Hilfsfunktionen.myDebug(this, "Prüfe, ob mit Daten gefüllt: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbName + ".db");
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            int zaehler = 0;
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            
            // A count query yields exactly one row, so only the first row is read. Any count above
            // zero means filled.
            while (rs.next()) {
                zaehler = rs.getInt("anzahl");
                if (zaehler > 0) {
                    return true;
                } else {
                    return  false;
                }
            }
        } catch (SQLException e) {
            // Any SQL error, such as a missing "Pruefung" table in an unfilled file, ends as false
            // rather than an exception.
            Hilfsfunktionen.myDebug(this, "Fehler in pruefeObMitDatenGefuellt():  " + e.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this, "Kein Fehler, sondern DB ist einfach nicht befüllt oder andere DB.");
        }
        return false;
    }
    
    public void setActualDBName(String dbname){
        this.dbname=dbname;
    }

    /**
     * Walks the deque from head to tail and applies every entry. Entries are not removed, so
     * clearing the stack is the caller's job. The planner view is refreshed once, after all steps.
     */
    public void doUndo(GUI_Planeransicht planeransicht, ArrayDeque<Undo> undo) {
        // Erledige die auf dem Undo-Stack liegenden UNDO-Informationen
        for (Undo u : undo) {
            Hilfsfunktionen.myDebug(this, "INFO führe UNDO aus: " + u.getInfo());
            if (null==u.getTyp()) {
                Hilfsfunktionen.myDebug(this, "TEST Konnte UNDO noch nicht verarbeiten.");
            } else {
                switch (u.getTyp()) {
                    case ACTION_SET:
                        // Setze die im Schritt genannte Prüfungsgruppe zurück
                        Hilfsfunktionen.myDebug(this, "INFO ACTION_SET");
                        // The step must be a String whose text after the first '=' is a group
                        // number. For example "...=7" resets group 7. Non-numeric text throws
                        // NumberFormatException, which is not caught here.
                        resetPG(this.getPGByPGNr(Integer.parseInt(((String) u.getStep()).split("=")[1])));
                        break;
                    case ACTION_MOVE:
                        // Setze die beschriebenen Prüfungen wieder auf den Ursprungszustand
                        Hilfsfunktionen.myDebug(this, "INFO ACTION_MOVE");
                        // The step must be a list of records in the format built by
                        // getPGInfos4Undo().
                        ArrayList<String> aList = ((ArrayList<String>) u.getStep());
                        for (String s : aList) {
                            setPGFromUndo(s);
                        }
                        break;
                    default:
                        Hilfsfunktionen.myDebug(this, "TEST Konnte UNDO noch nicht verarbeiten.");
                }
            }
        }
        planeransicht.aktualisierePlaner();
    }

    /**
     * Builds one record per exam of the group as tag#zeit#raum#vorsitz#protokoll#prNR#pgruppe.
     * setPGFromUndo() reads these fields by position, so their order must stay in step with it. A
     * NULL column is concatenated as the text "null".
     */
    public ArrayList<String> getPGInfos4Undo(int pgruppe) {
        ArrayList<String> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe  FROM \"Pruefung\" p WHERE  p.pgruppe=" + pgruppe;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            String tmp = "";
            while (rs.next()) {
                tmp = rs.getString("tag") + "#" + rs.getString("zeit") + "#" + rs.getString("raum") + "#" + rs.getString("vorsitz") + "#" + rs.getString("protokoll") + "#" + rs.getString("prNR") + "#" + rs.getString("pgruppe");
                al.add(tmp);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGInfos4Undo(): " + e.getLocalizedMessage());
        }
        return al;
    }

    private void setPGFromUndo(String pgruppe) {
        // Indexes 0 to 4 are written back and index 5 selects the row; pgruppe at index 6 is not
        // restored. A '#' inside any value would shift every later field.
        String parts[] = pgruppe.split("#");
        try {
            actualConnection = getConnectionToActualDB();
            // "prNr" names the same column as "prNR", because SQLite column names ignore case.
            String update = "UPDATE \"Pruefung\" SET tag=?, zeit=?, raum=?, vorsitz=?, protokoll=? WHERE \"prNr\"=" + parts[5];
            PreparedStatement pStmt = actualConnection.prepareStatement(update);
            pStmt.setString(1, parts[0]);
            pStmt.setString(2, parts[1]);
            pStmt.setString(3, parts[2]);
            pStmt.setString(4, parts[3]);
            pStmt.setString(5, parts[4]);
            Hilfsfunktionen.myDebug(this, "SQL-UPDATE: " + update);
            pStmt.executeUpdate();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in setPGFromUndo(): " + e.getLocalizedMessage());
        }
    }

    public ArrayList<Pruefung> getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(String pruefer, String fk, String part) {
        ArrayList<Pruefung> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // pgruppe = -1 is the value resetAllPGs() writes, so this returns only exams not yet
            // placed in a group.
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger  FROM \"Pruefung\" p WHERE  p.pgruppe=-1 AND  p.pruefer=? AND  p.fk=? AND  p.part=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            pStmt.setString(1, pruefer);
            pStmt.setString(2, fk);
            pStmt.setString(3, part);
            ResultSet rs = pStmt.executeQuery();
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(): " + e.getLocalizedMessage());
        }
        return al;
    }

    public boolean resetAllPGs() {
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // Moves every exam back to the unassigned group -1, the value the open-exam query
            // filters on.
            String update = "UPDATE \"Pruefung\" SET pgruppe='-1'";
            Hilfsfunktionen.myDebug(this, "SQL-UPDATE: " + update);
            statement.executeUpdate(update);
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in resetAllPGs(): " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    
    public boolean saveStats(Map<String, Integer> stats) {
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "UPDATE \"Lehrer\" SET statsschriftlich=? WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            // The teacher codes are uppercased before matching against kuerzel. An empty map runs
            // an empty batch and still returns true.
            for (String kuerzel : stats.keySet()) {
                pStmt.setInt(1, stats.get(kuerzel));
                pStmt.setString(2, kuerzel.toUpperCase());
                pStmt.addBatch();
            }
            // The batch runs with auto-commit off, so all updates go through as one transaction.
            // Switching auto-commit back on commits that transaction under JDBC rules.
            actualConnection.setAutoCommit(false);
            pStmt.executeBatch();
            actualConnection.setAutoCommit(true);
            pStmt.closeOnCompletion();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveStats(): " + e.getLocalizedMessage());
            return false;
        }
    }

    public boolean isImportedStats() {
        int anzahl=0;
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // True as soon as at least one teacher has a positive written-exam count. On error,
            // anzahl stays 0 and the result is false.
            sqlAnfrage = "SELECT count(kuerzel) AS anzahl FROM \"Lehrer\" WHERE statsschriftlich > 0";
            Hilfsfunktionen.myDebug(this, "SQL: " +sqlAnfrage);
            ResultSet rs=statement.executeQuery(sqlAnfrage);
            rs.next();
            anzahl=rs.getInt("anzahl");
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in isImportedStats(): "+e.getLocalizedMessage());
        }
        return anzahl>0;
    }

    public boolean loescheStatsSchriftliche() {
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "UPDATE \"Lehrer\" SET statsschriftlich=0";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            statement.executeUpdate(sqlAnfrage);
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in loescheStatsSchriftliche(): " + e.getLocalizedMessage());
            return false;
        }
    }

    public ArrayList<String> getAlleVBRaeume() {
        ArrayList<String> alleVBRaeume = new ArrayList();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // In SQLite, "" that matches no column is read as an empty string literal. The filter
            // therefore drops rooms that are NULL, empty or whitespace-only. The result is
            // distinct and sorted.
            sqlAnfrage = "SELECT DISTINCT vbraum FROM \"Pruefung\" WHERE vbraum NOT NULL AND TRIM(vbraum) <> \"\" ORDER BY vbraum";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            while (rs.next()) {
                alleVBRaeume.add(rs.getString("vbraum"));
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleVBRaeume(): " + e.getLocalizedMessage());
        }
        return alleVBRaeume;
    }
    
    public boolean updatePruefungVBRaum(Pruefung p) {
        try {
            actualConnection = getConnectionToActualDB();
            // lastedit receives the current Unix time in seconds.
            PreparedStatement pStmt = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), vbraum = ? WHERE \"prNR\"=?");
            pStmt.setString(1, p.getVBRaum());
            pStmt.setInt(2, p.getPrNR());
            pStmt.execute();
            pStmt.closeOnCompletion();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updatePruefung(): " + ex.getLocalizedMessage());
            return false;
        }
        return true;
    }

    public ArrayList<Pruefung> getPruefungen(String tag, String raum) {
        ArrayList<Pruefung> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // The join with "Zeiten" exists only to sort by slot number zNr. An exam whose zeit
            // has no row in "Zeiten" is left out, as is any exam without both vorsitz and
            // protokoll.
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger  FROM \"Pruefung\" p, \"Zeiten\" z WHERE p.zeit=z.zeit AND vorsitz<>'' AND vorsitz IS NOT NULL AND protokoll<>'' AND protokoll IS NOT NULL AND tag=? AND raum=? ORDER BY z.zNr";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            pStmt.setString(1, tag);
            pStmt.setString(2, raum);
            ResultSet rs = pStmt.executeQuery();
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"), rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungen(): " + e.getLocalizedMessage());
        }
        return al;
    }

    public boolean istGefaehrdet(int prNr) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "SELECT danger FROM \"Pruefung\" WHERE \"prNR\"="+prNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            // When no exam has this number, next() returns false and getString() throws an
            // SQLException, so the result is false. Any danger value other than "0" counts as
            // endangered.
            rs.next();
            if (!rs.getString("danger").equals("0")) {
                rs.close();
                Hilfsfunktionen.myDebug(this, "INFO "+prNr+" ist gefährdet!");
                return true;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "INFO ist NICHT gefährdet");
        }
        return false;
    }
    
    public ArrayList<Pruefung> getAllePruefungenDesPruefers(Pruefung alteP) {
        ArrayList<Pruefung> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Same examiner and same subject, excluding the given exam itself and every exam in
            // its group.
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger FROM \"Pruefung\" p  WHERE p.pruefer=?  AND NOT \"prNr\"=" + alteP.getPrNR() + "  AND p.fk=?  AND p.pgruppe<>" + alteP.getPgruppe() + "  ORDER BY p.pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            pStmt.setString(1, alteP.getPruefer());
            pStmt.setString(2, alteP.getFach());
            ResultSet rs = pStmt.executeQuery();
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenDesPruefers(): " + e.getLocalizedMessage());
        }
        return al;
    }
    
    public boolean updatePruefungSwitch(Pruefung p) {
        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement pStmt = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), vorsitz = ?,  protokoll = ?,  zeit = ?,  tag = ?,  pgruppe = ?,  reihenfolge = ?,  raum = ? WHERE \"prNR\"=?");
            pStmt.setString(1, p.getVorsitz());
            pStmt.setString(2, p.getProtokoll());
            pStmt.setString(3, p.getZeit());
            pStmt.setString(4, p.getTag());
            // pgruppe and reihenfolge must be numeric strings. A NumberFormatException escapes
            // this method, because only SQLException is caught.
            pStmt.setInt(5, Integer.parseInt(p.getPgruppe()));
            pStmt.setInt(6, Integer.parseInt(p.getReihenfolge()));
            pStmt.setString(7, p.getRaum());
            pStmt.setInt(8, p.getPrNR());
            pStmt.execute();
            pStmt.closeOnCompletion();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updatePruefungSwitch(): " + ex.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * member selects the role to check: 1 = pruefer, 2 = vorsitz, 3 = protokoll. Any other value
     * falls back to pruefer. Only these fixed column names are ever placed into the query.
     */
    public ArrayList<Pruefung> getKollisionenStdPlan(int member) {
        ArrayList<Pruefung> al = new ArrayList<>();
        String part = "pruefer";
        switch (member) {
            case 1:
                part = "pruefer";
                break;
            case 2:
                part = "vorsitz";
                break;
            case 3:
                part = "protokoll";
                break;
        }
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // Finds exams where the teacher in the chosen role has an entry in
            // BlockzeitenStundenplan on the same day and slot. Day and slot are matched through
            // tNr and zNr. DISTINCT collapses exams that match several entries, and the rows are
            // ordered by examiner.
            sqlAnfrage = "SELECT DISTINCT p.pruefling, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.\"prNR\", p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger from Pruefung p, Lehrer l, Tage t, Zeiten z, BlockzeitenStundenplan bzs WHERE p." + part + "=l.kuerzel AND l.lNr = bzs.lNr AND p.tag = t.tag AND t.tNr = bzs.tNr AND p.zeit = z.zeit AND z.zNr = bzs.zNr ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKollisionenStdPlan(): " + e.getLocalizedMessage());
        }
        return al;
    }

    public ArrayList<Pruefung> getKollisionenBZ(int member) {
        ArrayList<Pruefung> al = new ArrayList<>();
        String part = "pruefer";
        switch (member) {
            case 1:
                part = "pruefer";
                break;
            case 2:
                part = "vorsitz";
                break;
            case 3:
                part = "protokoll";
                break;
        }
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // Same match as getKollisionenStdPlan(), but checked against the "Blockzeiten" table.
            sqlAnfrage = "SELECT DISTINCT p.pruefling, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.\"prNR\", p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger from Pruefung p, Lehrer l, Tage t, Zeiten z, Blockzeiten bzs WHERE p." + part + "=l.kuerzel AND l.lNr = bzs.lNr AND p.tag = t.tag AND t.tNr = bzs.tNr AND p.zeit = z.zeit AND z.zNr = bzs.zNr ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKollisionenBZ(): " + e.getLocalizedMessage());
        }
        return al;
    }
        
    public void saveStundenplanprogramm(int spima1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Clears statsschriftlich for all teachers, like loescheStatsSchriftliche(), but it reports no
     * result.
     */
    public void leereAlteStatsInLehrer() {
        PreparedStatement pStmt;
        try {
            actualConnection = getConnectionToActualDB();
            pStmt = actualConnection.prepareStatement("UPDATE \"Lehrer\" SET statsschriftlich=0");
            pStmt.execute();
            pStmt.closeOnCompletion();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in leereAlteStatsInLehrer(): " + ex.getLocalizedMessage());
        }
    }
}
