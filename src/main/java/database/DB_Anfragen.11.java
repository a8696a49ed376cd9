package database;

import config.PConfig;
import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DB_Anfragen extends DB_Connector {

    /**
     * Holds the text of the statement most recently built by any method of this instance.
     */
    private String sqlAnfrage = "";
    private boolean configurationGeladen = false;
    private HashMap<String, String> configuration = new HashMap<String, String>();

    //------------------------------------------------------------------------------------------------------------------
    //---- Prüfung Schülerzeiten
    //------------------------------------------------------------------------------------------------------------------
    public boolean pruefePrueflingGleicheZeitSelberTag(String pruefling, String tag, int zeit) {
        Hilfsfunktionen.myDebug(this, "###############################################");
        Hilfsfunktionen.myDebug(this, "Prüfe " + pruefling + " und Zeit " + zeit);
        Hilfsfunktionen.myDebug(this, "###############################################");

        boolean gleicheZeit = false;

        try {
            actualConnection = this.getConnectionToActualDB();

            // zeit is the zNr index of the Zeiten table, not a time text. The join maps it to the
            // stored p.zeit value. The result is true only if the candidate already has an exam in
            // that slot on that day. A SQL error yields false.
            sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE p.pruefling=?  AND p.tag = ? AND  p.zeit=z.zeit AND z.\"zNr\"=" + zeit;
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, pruefling);
            abfrageStmt.setString(2, tag);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            Hilfsfunktionen.myDebug(this, "INFO: Ergebnis: " + rs.getInt(1));      // 0=keine Gleichzeitigkeit, ansonsten gleichzeitig
            if (rs.getInt(1) > 0) {
                gleicheZeit = true;
                rs.close();
                return gleicheZeit;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingGleicheZeitSelberTag(): " + e.getLocalizedMessage());
        }
        return gleicheZeit;
    }

    //------------------------------------------------------------------------------------------------------------------
    //----  Prüfung Vorsitz
    //------------------------------------------------------------------------------------------------------------------
    public boolean vorsitzHatZeit(String vorsitz, String tag, String raum, String zeit) {
        Hilfsfunktionen.myDebug(this, "Prüfe, ob Vorsitz Zeit hat: " + vorsitz);
        int anzahl;
        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.vorsitz=? OR p.pruefer=? OR p.protokoll=?)  AND p.tag = ? AND p.zeit=?";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            // The same person is bound to all three roles, so a teacher counts as busy if they
            // already chair, examine or write the protocol in that slot. A SQL error yields true
            // ("has time").
            abfrageStmt.setString(1, vorsitz);
            abfrageStmt.setString(2, vorsitz);
            abfrageStmt.setString(3, vorsitz);
            abfrageStmt.setString(4, tag);
            abfrageStmt.setString(5, zeit);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            Hilfsfunktionen.myDebug(this, "INFO: Ergebnis = " + rs.getInt(1) + " (0=hat Zeit)");   // 0=kein VorsitzPrüfer vorhanden, ansonsten nicht
            anzahl = rs.getInt(1);
            if (anzahl > 0) {
                rs.close();
                return false;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in vorsitzHatZeit(): " + e.getLocalizedMessage());
        }
        return true;
    }

    public boolean vorsitzNochOffen(String tag, String raum, String zeit) {
        Hilfsfunktionen.myDebug(this, "Prüfe, ob Vorsitz noch nicht belegt.");
        try {
            actualConnection = this.getConnectionToActualDB();

            // GROUP BY gives one row per distinct chair in the cell. Only the first row is
            // inspected. A SQL error is logged and the chair is reported as open.
            sqlAnfrage = "SELECT p.vorsitz FROM \"Pruefung\"  p WHERE   p.tag = ? AND p.zeit=? AND p.raum=? GROUP BY vorsitz";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, tag);
            abfrageStmt.setString(2, zeit);
            abfrageStmt.setString(3, raum);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            if (! rs.getString("vorsitz").trim().equals("")) {
                Hilfsfunktionen.myDebug(this, "Vorsitz ist belegt durch: " + rs.getString("vorsitz"));
                rs.close();
                return false;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in vorsitzNochOffen(): " + e.getLocalizedMessage());
        }
        Hilfsfunktionen.myDebug(this, "Vorsitz ist noch offen");
        return true;
    }

    //------------------------------------------------------------------------------------------------------------------
    //----  Prüfung Drag & Drop
    //------------------------------------------------------------------------------------------------------------------
    public boolean istMitPruefungBelegt(String tag, String raum, String zeit) {
        Hilfsfunktionen.myDebug(this, "Prüfe, ob Zelle noch frei.");
        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  p WHERE  p.tag = ? AND p.zeit=? AND p.raum=?";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, tag);
            abfrageStmt.setString(2, zeit);
            abfrageStmt.setString(3, raum);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            // True if at least one exam occupies the cell. A SQL error yields false, which reads
            // as "free".
            if (rs.getInt(1) > 0) {
                rs.close();
                return true;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istMitPruefungBelegt(): " + e.getLocalizedMessage());
        }
        return false;
    }

    public Pruefung getPruefungAusZelle(String tag, String raum, String zeit) {
        Pruefung pruefung = null;
        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT \"prNR\" FROM \"Pruefung\"  p WHERE  p.tag = ? AND p.zeit=? AND p.raum=?";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, tag);
            abfrageStmt.setString(2, zeit);
            abfrageStmt.setString(3, raum);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            // Returns null if the cell holds no exam or a SQL error occurs. Only the first exam
            // found is loaded in full.
            if (rs.getInt(1) > 0) {
                pruefung = getPruefung(rs.getInt("prNR"));
            }
            rs.close();
        } catch (SQLException e) {
        }
        return pruefung;
    }

    public void saveVorsitzFuerPruefung(String vorsitz, String tag, String raum, String zeit) {
        try {
            actualConnection = this.getConnectionToActualDB();

            // Every exam in the cell (tag, raum, zeit) gets the same chair, so all members of a
            // group sharing that cell are updated together. lastedit is stored as Unix seconds by
            // SQLite's strftime('%s', 'now').
            sqlAnfrage = "UPDATE \"Pruefung\" SET vorsitz = ?, lastedit=strftime('%s', 'now') WHERE tag=? AND  raum=? AND  zeit=?";
            PreparedStatement zeitAendern = actualConnection.prepareStatement(sqlAnfrage);
            zeitAendern.setString(1, vorsitz);
            zeitAendern.setString(2, tag);
            zeitAendern.setString(3, raum);
            // Only here zeit is passed through formatTime before binding, so the value compared
            // must match the stored time format.
            zeitAendern.setString(4, String.valueOf(Hilfsfunktionen.formatTime(zeit)));
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            zeitAendern.execute();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveVorsitzFuerPruefung(): " + e.getLocalizedMessage());
        }
    }

    public void PGauftrennen2(Pruefungsgruppe pgAusgewaehlt) {
        Hilfsfunktionen.myDebug(this, "PGauftrennen2");
        if (pgAusgewaehlt != null) {
            Hilfsfunktionen.myDebug(this, "pgAusgewaehlt: " + pgAusgewaehlt);
            Pruefung[] prueflinge = getPrueflinge(pgAusgewaehlt);
            // The group number is read from the first member before the loop because each update
            // below overwrites pgruppe with -1. The group must have at least one member, otherwise
            // index 0 does not exist.
            int pgNr = Integer.parseInt(prueflinge[0].getPgruppe());
            for (Pruefung pruefling : prueflinge) {
                try {
                    actualConnection = this.getConnectionToActualDB();

                    Statement update = actualConnection.createStatement();
                    // Each member is taken out of the plan and out of the group: slot, chair and
                    // protocol are cleared, pgruppe -1 marks "no group" and reihenfolge goes back
                    // to 0. Each member is updated on its own, so an error on one member is logged
                    // and the remaining members are still processed.
                    sqlAnfrage = "UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), tag='', zeit='', raum='', vorsitz='', protokoll='', pgruppe='-1', reihenfolge='0' WHERE \"prNR\" =" + pruefling.getPrNR();
                    Hilfsfunktionen.myDebug(this, sqlAnfrage);
                    update.execute(sqlAnfrage);
                } catch (SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in PGauftrennen2(): " + e.getLocalizedMessage());
                }
            }
            // The group comment is deleted only after all members were released, using the number
            // read before the loop.
            deletePGKommentar(pgNr);
            pgAusgewaehlt = null;
        }
    }

    public ArrayList<String> getPruefungenOhneMatchendesLehrer() {
        ArrayList<String> arraylist = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();

            Statement geruest = actualConnection.createStatement();

            // Lists the examiner of every exam that has no matching Lehrer row. An examiner
            // appears once per such exam, so duplicates are possible.
            sqlAnfrage = "SELECT p.pruefer AS kuerzel FROM \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" l ON p.pruefer=l.kuerzel WHERE l.kuerzel IS NULL";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs1 = geruest.executeQuery(sqlAnfrage);
            while (rs1.next()) {
                arraylist.add(rs1.getString("kuerzel"));
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungenOhneMatchendesLehrer(): " + e.getLocalizedMessage());
        }
        return arraylist;
    }

    public String getFaecherFromLehrer(String kuerzel) {
        String faecher = "";
        try {
            actualConnection = this.getConnectionToActualDB();

            // The argument is matched against the name column of Lehrer.
            sqlAnfrage = "SELECT u.fk FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND l.name=?";
            PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
            geruest.setString(1, kuerzel);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs1 = geruest.executeQuery();
            while (rs1.next()) {
                faecher = faecher + rs1.getString("fk") + ", ";
            }
            if (!faecher.equals("")) {
                // Removes the trailing ", ", for example rows M and D give "M, D, " and then "M,
                // D". With no subjects the result is "".
                faecher = faecher.substring(0, faecher.length() - 2);
            } else {
                faecher = "";
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFaecherFromLehrer(): " + e.getLocalizedMessage());
        }
        return faecher;
    }

    public boolean delFachForLehrkraft(String lehrkraft, String fach) {
        try {
            int lNr = getLNrFromName(lehrkraft);

            actualConnection = this.getConnectionToActualDB();

            // Returns true even when no row matched. False means only that a SQL error occurred.
            sqlAnfrage = "DELETE FROM \"unterrichtet\" WHERE fk=? AND \"lNr\"=" + lNr;
            PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
            geruest.setString(1, fach.trim());
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            geruest.execute();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in delFachForLehrkraft(): " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    public boolean addFachForLehrkraft(String lehrkraft, String fach) {
        boolean fachVorhanden = false;
        try {
            int lNr = getLNrFromName(lehrkraft);

            String[] faecherAktuell = Hilfsfunktionen.trenneString(getFaecherFromLehrer(lehrkraft), ",");
            Hilfsfunktionen.myDebug(this, "Fächer: " + getFaecherFromLehrer(lehrkraft));
            actualConnection = this.getConnectionToActualDB();

            for (String fachAktE : faecherAktuell) {
                Hilfsfunktionen.myDebug(this, "Prüfe Fach: >" + fachAktE.trim() + "< mit >" + fach.trim() + "<");
                // Subjects are compared after trimming, so " M" and "M" count as the same subject.
                if (fachAktE.trim().equals(fach.trim())) {
                    Hilfsfunktionen.myDebug(this, "Fach bereits vorhanden!");
                    fachVorhanden = true;
                }
            }

            if (! fachVorhanden) {
                sqlAnfrage = "INSERT INTO \"unterrichtet\" (\"lNr\",fk) VALUES (" + lNr + ",?)";
                PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
                geruest.setString(1, fach.trim());
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                geruest.execute();
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in addFachForLehrkraft(): " + e.getLocalizedMessage());
            return false;
        }
        // False means either the subject was already listed or a SQL error occurred. True only
        // when the INSERT ran.
        if (fachVorhanden) {
            return false;
        }
        return true;
    }

    public boolean pruefeObAngelegt(String db, String dbORT) {
        Hilfsfunktionen.myDebug(this, "###### Prüfe, ob DB angelegt: " + db + " #######");
        // The result depends on db_open alone.
        if (db_open(db)) {
            Hilfsfunktionen.myDebug(this, "###### DB ist angelegt: " + db + " #######");
            return true;
        } else {
            Hilfsfunktionen.myDebug(this, "###### DB ist NICHT angelegt #######");
        }
        return false;
    }

    public String getPGKommentar(int pgNr) {
        String Kommentar = "";

        try {
            actualConnection = this.getConnectionToActualDB();

            Statement abfrageStmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT kommentar FROM \"PGKommentare\" WHERE pgruppe=" + pgNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery(sqlAnfrage);
            // Only the first comment row of the group is returned. With no row or on error the
            // result is "".
            if (rs.next()) {
                Kommentar = rs.getString("kommentar");
                rs.close();
            } else {
                rs.close();
                return "";
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGKommentar(): " + e.getLocalizedMessage());
            return "";
        }
        return Kommentar;
    }

    public int getPGruppeFromPrNr(int prNr) {
        // -1 is returned for an unknown prNr and for errors. PGauftrennen2 also stores -1 for
        // exams without a group, so callers cannot tell these cases apart.
        int pGruppe = -1;

        try {
            actualConnection = this.getConnectionToActualDB();

            Statement abfrageStmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pgruppe FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                pGruppe = rs.getInt("pgruppe");
                rs.close();
            } else {
                rs.close();
                return -1;
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGruppeFromPrNr(): " + e.getLocalizedMessage());
            return -1;
        }
        return pGruppe;

    }

    public void saveKonfiguration(HashMap map) {
        Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION +++");
        try {
            actualConnection = this.getConnectionToActualDB();

            // Only names that already exist in Konfiguration are changed. A key without a row
            // updates nothing and is not added. Values go through String.valueOf, so a null value
            // is stored as the text "null".
            sqlAnfrage = "UPDATE \"Konfiguration\" SET wert = ? WHERE name=?";
            PreparedStatement update = actualConnection.prepareStatement(sqlAnfrage);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                System.out.print("key is: " + entry.getKey() + " & Value is: ");
                System.out.println(entry.getValue());

                update.setString(1, String.valueOf(entry.getValue()));
                update.setString(2, String.valueOf(entry.getKey()));
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                update.execute();
            }

            // Konfiguration neu laden -> Speicherung vom Benutzer wurde geändert
            configurationGeladen = false;
            Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION - ENDE +++");
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveKonfiguration(): " + e.getLocalizedMessage());
        }
    }

    public HashMap getKonfiguration() {
        loadKonfiguration();
        // The cached map itself is returned, so changes made by the caller alter the cache until
        // the next reload.
        return this.configuration;
    }

    public void loadKonfiguration() {
        // The table is read at most once until saveKonfiguration resets the flag.
        if (! configurationGeladen) {
            Hilfsfunktionen.myDebug(this, "LADE KONFIGURATION");
            try {
                actualConnection = this.getConnectionToActualDB();

                if (actualConnection != null) {
                    Statement geruest = actualConnection.createStatement();

                    sqlAnfrage = "SELECT name,wert FROM \"Konfiguration\"";
                    ResultSet rs2 = geruest.executeQuery(sqlAnfrage);
                    // The map is cleared before filling, so names removed from the table disappear
                    // from the cache.
                    configuration.clear();
                    while (rs2.next()) {
                        Hilfsfunktionen.myDebug(this, "INFO config-item: " + rs2.getString(1) + " - " + rs2.getString(2));
                        configuration.put(rs2.getString(1), rs2.getString(2));
                    }
                    rs2.close();
                    configurationGeladen = true;
                } else {
                    // With no connection the flag stays false, so the next call tries again.
                    configurationGeladen = false;
                }
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "FEHLER in loadKonfiguration(): " + e.getLocalizedMessage());
                configurationGeladen = false;
            }
        }
    }

    public String getWertFromGlobaleKonfiguration(String key) {
        String wert = "";
        Hilfsfunktionen.myDebug(this, "-- LADE WERT FÜR KEY=" + key + " AUS GLOBALER KONFIGURATION --");
        try {
            // Loads the SQLite JDBC driver. The global settings live in vplaner.db, table laf,
            // separate from the connection used by the other methods. On any error the empty
            // string is returned.
            Class.forName("org.sqlite.JDBC");
            Connection connection = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            Hilfsfunktionen.myDebug(this, "TEST Öffne vplaner.db von: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            PreparedStatement statement = connection.prepareStatement("SELECT value FROM laf WHERE key=?");
            statement.setString(1, key);
            Hilfsfunktionen.myDebug(this, "TEST erstelle Statement");

            ResultSet rs2 = statement.executeQuery();
            rs2.next();
            wert = rs2.getString("value");

            statement.close();
            rs2.close();
            connection.close();
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug(this, "FEHLER in getWertFromGlobaleKonfiguration(): " + e.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this, "FEHLER: kein Wert gefunden");
        }
        return wert;
    }

    public boolean updateWertToGlobaleKonfiguration(String key, String value) {
        Hilfsfunktionen.myDebug(this, "INFO updateWertToGlobaleKonfiguration --> key=" + key + " value=" + value);
        // Whether the key exists is decided by the stored value being non-empty. A key stored with
        // an empty value therefore takes the INSERT path.
        String wert = getWertFromGlobaleKonfiguration(key);

        try {
            // suche key in vplaner.db, wenn key vorhanden update
            Class.forName("org.sqlite.JDBC");
            Connection connection = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

            if (wert.isEmpty() == false) {
                PreparedStatement statement = connection.prepareStatement("UPDATE laf SET value=? WHERE key=?");
                statement.setString(1, value);
                statement.setString(2, key);
                statement.executeUpdate();
                Hilfsfunktionen.myDebug(this, "TEST UPDATE laf SET value='" + value + "' WHERE key='" + key + "'");
                statement.close();
                connection.close();
            } else {
                // key nicht vorhanden, dann insert
                try {
                    // The column order (value, key) matches the binding order below.
                    sqlAnfrage = "INSERT INTO laf (value, key) VALUES (?,?)";
                    Hilfsfunktionen.myDebug(this, "SQL-Insert: " + sqlAnfrage);
                    PreparedStatement statement = connection.prepareStatement(sqlAnfrage);
                    statement.setString(1, value);
                    statement.setString(2, key);
                    statement.execute();
                    return true;
                } catch (SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in updateWertToGlobaleKonfiguration() 1: " + e.getLocalizedMessage());
                    return false;
                }
            }
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in updateWertToGlobaleKonfiguration() 2: " + e.toString());
            return false;
        }
        return true;
    }

    public String getWertFromKonfigname(String key) {
        String configItemValue = "";

        Hilfsfunktionen.myDebug(this, "TEST getWertVonConfig(): wert=" + key);
        loadKonfiguration();
        // Unknown names yield the empty string.
        configItemValue = configuration.getOrDefault(key, "");

        return configItemValue;
    }

    public ArrayList<String> getPrueflingeMitMehrerenPruefungen() {
        ArrayList<String> arraylist = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();

            Statement geruest = actualConnection.createStatement();

            // The self-join keeps candidates with at least two exams. Each distinct
            // candidate/subject pair becomes one "pruefling#fk" entry, for example "S12#M", sorted
            // by candidate.
            sqlAnfrage = "SELECT DISTINCT p1.pruefling AS pruefling, p1.fk AS fk FROM \"Pruefung\" p1, \"Pruefung\" p2 WHERE p1.pruefling=p2.pruefling AND p1.\"prNR\" != p2.\"prNR\" ORDER BY p1.pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs1 = geruest.executeQuery(sqlAnfrage);
            while (rs1.next()) {
                arraylist.add(rs1.getString("pruefling") +"#"+ rs1.getString("fk"));
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeMitMehrerenPruefungen(): " + e.getLocalizedMessage());
        }
        return arraylist;
    }

    public ArrayList<String> getGesetztePruefungstageFromPruefling(String pruefling) {
        ArrayList<String> arraylist = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();

            // Unscheduled exams may hold NULL, an empty string or the text 'null' as tag, and all
            // three are excluded. Two exams on the same day give the day twice.
            sqlAnfrage = "SELECT tag FROM \"Pruefung\" WHERE pruefling = ? AND tag IS NOT NULL AND tag<>'' AND tag<>'null'";
            PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
            geruest.setString(1, pruefling);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs1 = geruest.executeQuery();
            while (rs1.next()) {
                arraylist.add(rs1.getString("tag"));
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getGesetztePruefungstageFromPruefling(): " + e.getLocalizedMessage());
        }
        return arraylist;
    }

}
