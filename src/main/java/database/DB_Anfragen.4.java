package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTable;

public final class DB_Anfragen extends DB_Connector
{

    private String  sqlAnfrage      = "";


    /**
     * Alle Lehrer der Tabelle Lehrer sortiert nach Namen.
     * 
     * @return Liste der Lehrernamen
     */
    public ArrayList<String> getLehrernamen()
    {
        ArrayList<String> ergebnis = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmp = actualConnection.createStatement();
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l ORDER BY l.name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rsTmp = psTmp.executeQuery(sqlAnfrage);

            while (rsTmp.next())
            {
                ergebnis.add(rsTmp.getString("name"));
            }
            rsTmp.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getLehrernamen(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    } // getLehrernamen()


    /**
     * Datenbanktabellen unterrichtet, BlockzeitenStundenplan und Lehrer werden geleert.
     */
    public void leereLehrerFach()
    {
        Hilfsfunktionen.myDebug(this,
                "Leere Tabellen Lehrer und unterrichtet.");
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmp = actualConnection.createStatement();

            psTmp.execute("DELETE FROM \"unterrichtet\"");
            psTmp.execute("DELETE FROM \"BlockzeitenStundenplan\"");
            psTmp.execute("DELETE FROM \"Lehrer\"");
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in leereLehrerFach(): " + e.getLocalizedMessage());
        }
    } // leereLehrerFach()


    /**
     * Tabellen Pruefung und kopplungen werden geleert.
     * 
     * @return true wenn keine Fehler.
     */
    public boolean leerePruefungen()
    {
        Hilfsfunktionen.myDebug(this,
                "Leere Tabelle Pruefung und Kopplung.");
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmp = actualConnection.createStatement();
            psTmp.execute("DELETE FROM \"Pruefung\"");
            psTmp.execute("DELETE FROM kopplungen");
            return true;
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in leerePruefungen(): " + e.getLocalizedMessage());
            return false;
        }
    } // leerePruefungen()


    /**
     * Tabelle BlockzeitenSuS wird geleert.
     * 
     * @return true wenn kein Fehler.
     */
    public boolean leereBlockzeitenSuS()
    {
        Hilfsfunktionen.myDebug(this,
                "Leere Tabelle BlockzeitenSuS.");
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            st.execute("DELETE FROM \"BlockzeitenSuS\"");
            return true;
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in leereBlockzeitenSuS(): " + e.getLocalizedMessage());
            return false;
        }
    } // leereBlockzeitenSuS()


    /**
     * Kürzel und Name eines Lehrers in Datenbanktabelle Lehrer speichern, Besonderheit: Ist das Fach REV
     * ausgewählt, wird RKA automatisch mit gespeichert und umgekehrt.
     * 
     * @param kuerzel Lehrernamen Kuerzel als String.
     * @param name Name des Lehrers als String.
     * @param faecher Faecher des Lehrers als String-Array, jeder Eintrag ein Fach.
     * @param sonderregel Fuer "RKA" bzw. "REV" muessen manchmal beide belegt werden. (unterrichtet->RKA ist
     *            evtl. nicht in Tabelle Fach vorhanden)
     */
    public void saveLehrerFach(String kuerzel, String name, String[] faecher, boolean sonderregel)
    {
        int psLehrerNr;
        String tmpName = name.trim();
        if (kuerzel.trim().isEmpty() || tmpName.trim().isEmpty())
        {
            Hilfsfunktionen.myDebug(this,
                    "saveLehrerFach: Eintrag ausgelassen, Name oder K\u00fcrzel leer");
        }
        else
        {

            try
            {
                actualConnection = getConnectionToActualDB();

                // Wenn Faecher vorhanden:
                if (faecher != null && faecher.length > 0 && !faecher[0].equals(""))
                {
                    Hilfsfunktionen.myDebug(
                            this,
                            "F\u00c4CHER " + faecher.length);
                    PreparedStatement psFachAnzahl =
                            actualConnection.prepareStatement("SELECT count(fk) FROM \"Fach\" WHERE fk=?");
                    String sqlFach = "INSERT INTO \"Fach\" (fk) VALUES (?)";
                    PreparedStatement psFach = actualConnection.prepareStatement(sqlFach);
                    for (String faecher1 : faecher)
                    {
                        // TODO Faecher-Beschreibung ergaenzen?
                        // Wenn Fach noch nicht existiert, dann hinzufuegen:
                        psFachAnzahl.setString(1, faecher1.trim());
                        ResultSet rst = psFachAnzahl.executeQuery();
                        rst.next();
                        if (rst.getInt(1) == 0)
                        {
                            Hilfsfunktionen.myDebug(
                                    this,
                                    "F\u00fcge Fach ein: " + faecher1.trim());
                            Hilfsfunktionen.myDebug(this,
                                    "SQL: " + sqlFach + " [" + faecher1.toUpperCase().trim() + "]");
                            psFach.setString(1, faecher1.toUpperCase().trim());
                            psFach.execute();
                        }
                        rst.close();
                    }
                    psFachAnzahl.close();
                    psFach.close();

                    PreparedStatement ps =
                            actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)");
                    ps.setString(1, kuerzel.toUpperCase().trim());
                    ps.setString(2, tmpName.trim());
                    ps.execute();
                    ps.closeOnCompletion();

                    // lNr ermitteln
                    sqlAnfrage =
                            "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
                    Hilfsfunktionen.myDebug(this,
                            "SQL 2: " + sqlAnfrage);
                    PreparedStatement psLNr = actualConnection.prepareStatement(sqlAnfrage);
                    psLNr.setString(1, kuerzel.toUpperCase().trim());
                    ResultSet rsLehrerNr = psLNr.executeQuery();
                    rsLehrerNr.next();
                    psLehrerNr = rsLehrerNr.getInt("lNr");
                    Hilfsfunktionen.myDebug(this,
                            "SQL 2b: " + sqlAnfrage + " PS: " + psLehrerNr);
                    sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
                    PreparedStatement psUnterrichtet = actualConnection.prepareStatement(sqlAnfrage);
                    for (String faecher1 : faecher)
                    {
                        if (sonderregel)
                        {
                            if (faecher1.trim().equalsIgnoreCase("REV"))
                            {
                                Hilfsfunktionen.myDebug(this,
                                        "SQL 3: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                                + faecher1.toUpperCase().trim() + "]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());

                                Hilfsfunktionen.myDebug(this,
                                        "SQL 3: " + sqlAnfrage + " [" + psLehrerNr + ", RKA]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, "RKA");
                            } // if REV
                            else if (faecher1.trim().equalsIgnoreCase("RKA"))
                            {
                                Hilfsfunktionen.myDebug(this,
                                        "SQL 4: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                                + faecher1.toUpperCase().trim() + "]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());

                                Hilfsfunktionen.myDebug(this,
                                        "SQL 4: " + sqlAnfrage + " [" + psLehrerNr + ", REV]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, "REV");
                            } // else if RKA
                              // Alle anderen Fächer
                            else
                            {
                                Hilfsfunktionen.myDebug(this,
                                        "SQL 3/4: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                                + faecher1.toUpperCase().trim() + "]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());
                            }
                        } // if sonderregel
                        else
                        {
                            Hilfsfunktionen.myDebug(this,
                                    "SQL 5: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                            + faecher1.toUpperCase().trim() + "]");
                            speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());
                        }
                    } // für alle Fächer auf unterrichtet speichern
                    psUnterrichtet.close();
                    rsLehrerNr.close();
                    psLNr.close();
                } // if faecher vorhanden
                else
                {
                    // in Tabelle Lehrer
                    sqlAnfrage = "INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)";
                    Hilfsfunktionen.myDebug(this,
                            "SQL keine F\u00e4cher: " + sqlAnfrage);
                    PreparedStatement psOhneFach = actualConnection.prepareStatement(sqlAnfrage);
                    psOhneFach.setString(1, kuerzel.toUpperCase().trim());
                    psOhneFach.setString(2, tmpName);
                    psOhneFach.execute();
                    psOhneFach.closeOnCompletion();
                } // Wenn keine Fächer vorhanden
            }
            catch (SQLException e)
            {
                Hilfsfunktionen.myDebug(this,
                        "PROBLEM BEI: " + tmpName);
                Hilfsfunktionen.myDebug(this,
                        "Fehler in saveLehrerFach(): " + e.getLocalizedMessage());
            }
        } // If Name und Kürzel vorhanden
    } // saveLehrerFach()


    private void speichereUnterrichtet(PreparedStatement ps, int lNr, String fk) throws SQLException
    {
        ps.setInt(1, lNr);
        ps.setString(2, fk);
        ps.execute();
    }


    /**
     * @param sqlInsert In Hochkomma einzuschließende String Elemente (Text, Datum aber nicht int).
     */
    public void savePruefungFromFile(String sqlInsert)
    {
        String sql2;
        String[] tmpInhalte;
        if (!sqlInsert.equals(""))
        {
            try
            {
                actualConnection = getConnectionToActualDB();
                sql2 = sqlInsert.substring(0, sqlInsert.length() - 1);
                sqlAnfrage =
                        "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,lastedit,pdauer)"
                                + " VALUES (?,?,?," +
                                "?,?,?,?,?)";
                Hilfsfunktionen.myDebug(this,
                        "SQL-Insert: " + sqlAnfrage);
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);

                tmpInhalte = Hilfsfunktionen.trenneString(sql2, "\\) , \\(");
                for (int i = 0; i < tmpInhalte.length; i++)
                {
                    Hilfsfunktionen.myDebug(
                            this,
                            "TEST F\u00fcge Datensatz hinzu (vorher): " + tmpInhalte[i]);
                    // Erst trim, dann replace, sonst gehen nachfolgende ' im Tutornamen verloren (vor
                    // dem trim)
                    tmpInhalte[i] = tmpInhalte[i].trim().replace("(", "").replace(")", "")
                            .replaceAll("''", "");

                    Hilfsfunktionen.myDebug(
                            this,
                            "F\u00fcge Datensatz hinzu (nachher)    : " + tmpInhalte[i]);
                    // Teil2 bei ', aufteilen:
                    String[] tmpInh2 = Hilfsfunktionen.trenneString(tmpInhalte[i], "',");

                    ps.setString(1, tmpInh2[0].trim().substring(1, tmpInh2[0].length()));
                    ps.setString(2, tmpInh2[1].replace("'", "").trim());
                    ps.setString(3, tmpInh2[2].replace("'", "").trim());
                    ps.setString(4, tmpInh2[3].replace("'", "").trim());
                    ps.setString(5, tmpInh2[4].replace("'", "").trim());
                    ps.setInt(6, Integer.parseInt(tmpInh2[5].replace("'", "").trim()));
                    long millis = new java.sql.Timestamp(System.currentTimeMillis()).getTime();
                    // Millisekunden in Sekunden seit Epoch umrechnen
                    millis = Math.round(millis / 1000L); // ganze Sekunden
                    ps.setLong(7, millis);
                    ps.setInt(8, 0);

                    ps.addBatch();
                }
                actualConnection.setAutoCommit(false); // Batch als eine Transaktion ausfuehren
                ps.executeBatch();
                actualConnection.setAutoCommit(true); // wieder auf true setzen, nach executeBatch
                ps.closeOnCompletion();

            }
            catch (SQLException e)
            {
                Hilfsfunktionen.myDebug(this,
                        "Fehler in savePruefungFromFile(): " + e.getLocalizedMessage());
            }
        } // if String nicht leer
    } // savePruefungFromFile()


    /**
     * Speichern von Pruefungen mit den zusaetzlichen Spalten "reihenfolge" und "zp".
     * 
     * @param sqlInsert In Hochkomma einzuschließende String Elemente (Text, Datum aber nicht int).
     */
    public void savePruefungFromFile_Zusatz(String sqlInsert)
    {
        Hilfsfunktionen.myDebug(this,
                "TEST sqlInsert: " + sqlInsert);
        String sql2;
        String[] tmpInhalte;
        if (!sqlInsert.equals(""))
        {
            try
            {
                actualConnection = getConnectionToActualDB();
                sql2 = sqlInsert.substring(0, sqlInsert.length() - 1);
                sqlAnfrage =
                        "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,reihenfolge,zp,lastedit,pdauer)"
                                + " VALUES (?,?,?," +
                                "?,?,?,?,?,?,?)";
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);

                // Daten auftrennen:
                tmpInhalte = Hilfsfunktionen.trenneString(sql2, "\\), \\(");
                Hilfsfunktionen.myDebug(this,
                        "INFO Anzahl Datens\u00e4tze: " + tmpInhalte.length);
                for (int i = 0; i < tmpInhalte.length; i++)
                {
                    tmpInhalte[i] = tmpInhalte[i].trim().replace("(", "").replace(")", "");
                    Hilfsfunktionen.myDebug(
                            this,
                            "F\u00fcge Datensatz hinzu: " + tmpInhalte[i]);
                    // Teil2 bei ', aufteilen:
                    String[] tmpInh2 = Hilfsfunktionen.trenneString(tmpInhalte[i], "',");

                    ps.setString(1, tmpInh2[0].trim().substring(1, tmpInh2[0].length()));
                    ps.setString(2, tmpInh2[1].replace("'", "").trim());
                    ps.setString(3, tmpInh2[2].replace("'", "").trim());
                    ps.setString(4, tmpInh2[3].replace("'", "").trim());
                    ps.setString(5, tmpInh2[4].replace("'", "").trim());
                    ps.setInt(6, Integer.parseInt(tmpInh2[5].replace("'", "").trim()));
                    ps.setString(7, tmpInh2[6].replace("'", "").trim());
                    ps.setString(8, tmpInh2[7].replace("'", "").trim());
                    long millis = new java.sql.Timestamp(System.currentTimeMillis()).getTime();
                    // Millisekunden in Sekunden seit Epoch umrechnen
                    millis = Math.round(millis / 1000L); // ganze Sekunden
                    ps.setLong(9, millis);
                    ps.setInt(10, 0);

                    ps.addBatch();
                }

                actualConnection.setAutoCommit(false); // Batch als eine Transaktion ausfuehren
                ps.executeBatch();
                actualConnection.setAutoCommit(true); // wieder auf true setzen, nach executeBatch
                ps.closeOnCompletion();
            }
            catch (SQLException e)
            {
                Hilfsfunktionen.myDebug(this,
                        "Fehler in savePruefungFromFile_Zusatz(): " + e.getLocalizedMessage());
            }
        } // if String nicht leer
    } // savePruefungFromFile_Zusatz()


    /**
     * @param faecherkuerzel Fachkuerzel.
     * @param faecherbezeichnung Bezeichnung des Fachs.
     * @param faecherAfNR Aufgabenfeld-Nummer.
     */
    public void saveFaecherFromFile(String faecherkuerzel, String faecherbezeichnung, String faecherAfNR)
    {
        try
        {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage =
                    "INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") " +
                            "VALUES (?,?,?)";
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, faecherkuerzel);
            ps.setString(2, faecherbezeichnung);
            ps.setString(3, faecherAfNR);
            ps.execute();
            ps.closeOnCompletion();

        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "PROBLEM BEI: " + faecherkuerzel);
            Hilfsfunktionen.myDebug(this,
                    "Fehler in saveFaecherFromFile(): " + e.getLocalizedMessage());
        }
    } // saveFaecherFromFile()


    /**
     * @return ArrayList mit allen Lehrernamen.
     */
    public ArrayList<String> getAlleLehrer()
    {
        ArrayList<String> ergebnisAR = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage = "SELECT name FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                ergebnisAR.add(rSet.getString("name"));
            }
            Hilfsfunktionen.myDebug(this,
                    "INFO: " + ergebnisAR.size() + " Lehrer gefunden");
            rSet.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrer(): " + e.getLocalizedMessage());
        }
        return ergebnisAR;
    } // getAlleLehrer()


    /**
     * Alle Lehrer und Kürzel, die weder Protokoll, Prüfer, Vorsitz noch Aufsicht sind.
     * 
     * @return TreeMap<String,String> mit kuerzel:name.
     */
    public TreeMap<String, String> getAlleLehrerNichtEingesetzt()
    {
        // TreeMap aus HashMap, da eindeutige und sortierte Kuerzel.
        HashMap<String, String> ergebnishm = new HashMap<String, String>();
        String tmpKuerzel;
        try
        {
            HashMap<String, String> alleLehrer = new HashMap<String, String>();
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage = "SELECT DISTINCT kuerzel, name"
                    + " FROM ("
                    + "SELECT DISTINCT kuerzel, name FROM "
                    + "( "
                    + "SELECT DISTINCT kuerzel, name FROM \"Lehrer\""
                    + " LEFT JOIN \"Pruefung\" ON kuerzel = \"Pruefung\".protokoll"
                    + " WHERE protokoll IS NULL) "
                    + " LEFT JOIN \"Pruefung\" "
                    + " ON kuerzel = \"Pruefung\".pruefer"
                    + " WHERE pruefer IS NULL) "
                    + " LEFT JOIN \"Pruefung\""
                    + " ON kuerzel = \"Pruefung\".vorsitz"
                    + " WHERE vorsitz IS NULL"
                    + " ORDER BY kuerzel";
            // Vorsitze werden NICHT zugelassen

            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                alleLehrer.put(rSet.getString("kuerzel"), rSet.getString("name"));
            }
            rSet.close();

            ArrayList<String> alleEingesetzten = getAlleAufsichten();
            // Alle Lehrer durchgehen
            for (Map.Entry<String, String> mapLoop : alleLehrer.entrySet())
            {
                // Nachpruefen ob die Lehrer als Aufsicht eingesetzt sind:
                tmpKuerzel = mapLoop.getKey().toString();
                if (!alleEingesetzten.contains(tmpKuerzel))
                {
                    ergebnishm.put(mapLoop.getKey().toString(), mapLoop.getValue().toString());
                }
            } // for Lehrerliste
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrerNichtEingesetzt(): " + e.getLocalizedMessage());
        }
        // Sortiere HashMap
        TreeMap<String, String> ergebnistm = new TreeMap<String, String>(ergebnishm);
        return ergebnistm;
    } // getAlleLehrerNichtEingesetzt()


    /**
     * @return nach Lehrernamen sortierte ArrayList<String> kuerzel;
     */
    public ArrayList<String> getAlleLehrerkuerzel()
    {
        ArrayList<String> ergebnisAR = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage = "SELECT kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                ergebnisAR.add(rSet.getString("kuerzel"));
            }
            rSet.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrerkuerzel(): " + e.getLocalizedMessage());
        }
        return ergebnisAR;
    } // getAlleLehrerkuerzel()


    /**
     * Liste aller Lehrer und deren ID im String vereint mit Kürzel:<br>
     * format: LID###Kuerzel.
     * 
     * @return ArrayList<String> Lehrerliste
     */
    public ArrayList<String> getAlleLehrer_LID_Kuerzel()
    {
        ArrayList<String> ergebnis = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage =
                    "SELECT \"lNr\", kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                ergebnis.add(rSet.getString("lNr") + "###"
                        + rSet.getString("kuerzel"));
            }
            rSet.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrer_LID_Kuerzel(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    } // getAlleLehrer_LID_Kuerzel()


    /**
     * Liefert alle Lehrerkuerzel mit Name und Faechern im String, getrennt mit #.
     * kuerzel#Name#[Fach;]0...n
     * 
     * @return Liste der Lehrer mit Faechern
     */
    public ArrayList<String> getAlleLehrerFK()
    {
        ArrayList<String> ergebnis = new ArrayList<String>();
        String tmp = "";
        String tmpZeile = "";
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement ps1 = actualConnection.createStatement();
            Statement ps2 = actualConnection.createStatement();

            sqlAnfrage =
                    "SELECT \"lNr\", kuerzel, name FROM \"Lehrer\" ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet1 = ps1.executeQuery(sqlAnfrage);
            while (rSet1.next())
            {
                tmpZeile = "";
                tmp =
                        "SELECT fk FROM \"Lehrer\" l, unterrichtet u " +
                                "WHERE l.\"lNr\"=u.\"lNr\" AND l.\"lNr\"='" + rSet1.getString("lNr") + "'";
                Hilfsfunktionen.myDebug(this,
                        "SQL2: " + tmp);
                ResultSet rSet2 = ps2.executeQuery(tmp);
                while (rSet2.next())
                {
                    tmpZeile += rSet2.getString("fk") + ";";
                } // while rset2
                ergebnis.add(rSet1.getString("kuerzel") + "#"
                        + rSet1.getString("name")
                        + "#" + tmpZeile);
            } // while rset1
            rSet1.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrerFK(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    } // getAlleLehrerFK()


    /**
     * @param myJTable Übergebene Tabelle mit Auch-Vorsitz der Lehrer
     * @param isVorsitz Vorsitzinformationen in separater Liste. isVorsitz[i] gehoert zu Zeile i von myJTable
     */
    public void saveVorsitzendeZuordnung(JTable myJTable, boolean[] isVorsitz)
    {
        int anz;
        String tmpName;
        String sqlUpdate;
        try
        {
            anz = getAlleLehrer().size();
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // Wenn neu auf istVorsitz=true gesetzt, dann dies in Lehrertabelle nachziehen
            // Wenn '0' gesetzt, dann loeschen, sofern keine Pruefung als VS mehr vorhanden
            tmpName = "";
            for (int i = 0; i < anz; i++)
            {
                if (myJTable.getModel().getValueAt(i, 1).equals(true) && !isVorsitz[i])
                {
                    sqlUpdate =
                            "UPDATE \"Lehrer\" SET \"istVorsitz\" = '1' WHERE \"Lehrer\".name = '"
                                    + Hilfsfunktionen.wrapText(myJTable.getModel().getValueAt(i, 0).toString())
                                    + "'";
                    Hilfsfunktionen.myDebug(this,
                            "SQL: " + sqlUpdate);
                    st.executeUpdate(sqlUpdate);
                }
                else if (myJTable.getModel().getValueAt(i, 1).equals(false) && isVorsitz[i])
                {
                    boolean ergVorsitzVorhanden = istAlsVorsitzEingeteilt(myJTable.getModel().getValueAt(i, 0).toString());
                    if (!ergVorsitzVorhanden)
                    {
                        sqlUpdate =
                                "UPDATE \"Lehrer\" SET \"istVorsitz\" = '0' WHERE \"Lehrer\".name = '"
                                        + Hilfsfunktionen.wrapText(myJTable.getModel().getValueAt(i, 0).toString())
                                        + "'";
                        Hilfsfunktionen.myDebug(this,
                                "SQL: " + sqlUpdate);
                        st.executeUpdate(sqlUpdate);
                    }
                    else
                    {
                        Hilfsfunktionen.myDebug(this,
                                myJTable.getModel().getValueAt(i, 0).toString() + " konnte nicht als Vorsitz gel\u00f6scht werden.");
                    }
                } // else if
                else
                {
                    Hilfsfunktionen.myDebug(this,
                            "keine \u00c4nderung");
                }
            } // for
        } // try
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in saveVorsitzendeZuordnung(): " + e.getLocalizedMessage());
        }
    } // saveVorsitzendeZuordnung()



    /**
     * Liste aller Lehrer mit offenen Pruefungen (pgruppe=-1).
     * 
     * @return ArrayList<String> ergebnis: LehrerName#fk#part#pruefer.
     */
    public ArrayList<String> getLehrerMitOffenenPG()
    {
        ResultSet rSet = null;
        ArrayList<String> ergebnis = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmpStat = actualConnection.createStatement();
            sqlAnfrage =
                    "SELECT l.name, p.fk, p.part, p.pruefer" +
                            " FROM \"Pruefung\"  p, \"Lehrer\" l" +
                            " WHERE p.pgruppe=-1 AND p.pruefer = l.kuerzel" +
                            " GROUP BY l.name,p.part,p.pruefer, p.fk ORDER BY l.name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            rSet = psTmpStat.executeQuery(sqlAnfrage);
            while (rSet != null && rSet.next())
            {
                ergebnis.add(rSet.getString("name") + "#"
                        + rSet.getString("fk")
                        + "#"
                        + rSet.getString("part")
                        + "#"
                        + rSet.getString("pruefer"));
            } // while
            if (rSet != null && rSet.isClosed() == false)
            {
                rSet.close();
            }
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getLehrerMitOffenenPG(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    } // getLehrerMitOffenenPG()



} // class DB_Anfragen
