package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Each method fetches the connection itself, logs SQL errors through myDebug and returns a default
 * value (false, 0, "", -1, an empty list or null) instead of throwing.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Shared by all methods; each one overwrites it before running or logging its query.
     */
    private String      sqlAnfrage                  = "";
    private boolean     configurationGeladen        = false;

    // ##################################################################
    // ##### READER: ####################################################
    // ##################################################################
    
    /**
     * Prüft, ob der Stundenplan der Lehrkräfte importiert wurde (prüft nur, ob
     * in der DB in der Tabelle BlockzeitenStundenplan Einträge existieren)
     *
     * @return
     */
    public boolean istImportiertStundenplan() {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"BlockzeitenStundenplan\"";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            // count(*) always returns exactly one row, so next() is not checked.
            if (r.getInt("anzahl")>0) {
                r.close();
                return true;
            } else {
                r.close();
                return false;
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istImportiertStundenplan(): " + e.getLocalizedMessage());
            // A SQL error is reported the same as "no timetable imported".
            return false;
        }
    }
    

    /**
     * Überprüft, ob der Prüfer zu der ZeitQuartal/Stunde/Zzeit-Einheit bereits
     * eine Unterricht hätte (daher "besser nicht vorsehen für Prüfung")
     *
     * @param lehrkraftKuerzel
     * @param zeitQuartal
     * @param zeitstunde
     * @param zeitZeiteinheit
     * @return
     */
    public boolean pruefePrueferBlockzeitenStundenplan(String lehrkraftKuerzel, String zeitQuartal, int zeitstunde, int zeitZeiteinheit) {
        Hilfsfunktionen.myDebug(this, "Prüfe BlockzeitenStundenplan für " + lehrkraftKuerzel + " und Tag " + zeitQuartal + " und Zeit " + zeitstunde + " -> " + zeitZeiteinheit);
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT count(l.\"lNr\") FROM \"Tage\" t, \"BlockzeitenStundenplan\" bz, \"Lehrer\" l WHERE "
                    + " bz.\"lNr\"=l.\"lNr\" "
                    + " AND l.kuerzel=? "
                    + " AND bz.\"tNr\"=t.\"tiw\" "
                    + " AND t.tag=? "
                    + " AND bz.\"zNr\">=" + zeitstunde + " AND bz.\"zNr\"<=" + zeitZeiteinheit;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, lehrkraftKuerzel);
            s.setString(2, zeitQuartal);
            ResultSet r = s.executeQuery();
            r.next();
            if (r.getInt(1)>0) {
                Hilfsfunktionen.myDebug(this, "BlockzeitStundenplan von Prüfer " + lehrkraftKuerzel + " vorhanden");
                r.close();
                return true;
            } else {
                r.close();
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferBlockzeitenStundenplan(): " + e.getLocalizedMessage());
            // An error returns false, which reads as "no lesson at that time".
            return false;
        }

        return false;
    }
   
    /**
     * Liefert alle Belegeungszeiten der Lehrkraft zurück, z.B. ihr Stundenplan
     *
     * @param kuerzel
     * @return ArrayList mit Einträgen im Format tNr#zNr
     */
    public ArrayList<String> getStundenplanVonLehrkraft(String kuerzel) {
        // Empty both when the teacher has no entries and on error, and callers cannot tell the two
        // apart.
        ArrayList<String> einheitenLehrkraft = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT bzs.\"tNr\", bzs.\"zNr\" FROM \"BlockzeitenStundenplan\" bzs, \"Lehrer\" l WHERE l.kuerzel = ? AND l.\"lNr\"=bzs.\"lNr\"";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, kuerzel);
            ResultSet r = s.executeQuery();
            String key = "";
            while (r.next()) {
                // One entry per row, for example tNr 2 and zNr 5 give "2#5". Duplicate rows give
                // duplicate entries.
                key = r.getString("tNr") + "#" + r.getString("zNr");
                einheitenLehrkraft.add(key);
            }
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getStundenplanVonLehrkraft(): " + e.getLocalizedMessage());
        }
        return einheitenLehrkraft;
    }

    /**
     * Liefert eine Liste von Lehrkräften zurück, die als Prüfer vorkommen, aber
     * für die kein Eintrag bzgl. Unterricht in bestimmten Fächern vorhanden
     * ist, z.B. wenn ein Prüfer in Tabelle Pruefung enthalten ist, aber
     * nicht in Tbl. unterrichtet vorkommt. Fehlende Einträge werden nachgetragen.
     *
     * @return Strings im Format Kuerzel#Fach
     */
    public ArrayList<String> getLehrerMitFehlendenFaechern() {
        ArrayList<String> LehrerKuerzelUndFehlendeFaecherListe = new ArrayList<String>();
        try {
            // Collected before the connection is fetched here. Empty when there are no exams or on
            // error, in which case the loop does nothing.
            ArrayList<String> fkUndPruefer = getFkUndPrueferVonPruefungen();
            actualConnection = this.getConnectionToActualDB();
            PreparedStatement lehrerPS = actualConnection.prepareStatement("SELECT l.\"lNr\" FROM \"Lehrer\" l WHERE l.kuerzel=?");
            PreparedStatement fachPS = actualConnection.prepareStatement("SELECT l.\"lNr\", l.name, count(u.fk) AS anzahl FROM \"Lehrer\" l,unterrichtet u WHERE  l.\"lNr\"=u.\"lNr\" AND u.fk=? AND l.kuerzel=? GROUP BY l.name, l.\"lNr\"");
            // lNr is held as a String (see sqlAnfrageString[2]), so the value is cast to INTEGER
            // in SQL.
            PreparedStatement unterrichtetPS = actualConnection.prepareStatement("INSERT INTO unterrichtet (fk,\"lNr\") VALUES (?,CAST(? AS INTEGER))");

            String sqlAnfrageStringSplit = "";
            String[] sqlAnfrageString = new String[3]; //0: fach, 1: kuerzel, 2: lehrernr
            // Runs once per exam row, so a fk/pruefer pair can repeat; the unterrichtet insert
            // runs under auto-commit, so a later repeat finds the row and is not added twice.
            for (int i = 0; i < fkUndPruefer.size(); i++) {
                // The input entries have the form fk#pruefer: index 0 is the subject, index 1 the
                // kuerzel.
                sqlAnfrageString[0] = Hilfsfunktionen.trenneString(fkUndPruefer.get(i).toString(), "#")[0];
                sqlAnfrageString[1] = Hilfsfunktionen.trenneString(fkUndPruefer.get(i).toString(), "#")[1];
                
                sqlAnfrage = "SELECT l.\"lNr\" FROM \"Lehrer\" l WHERE l.kuerzel=?";
                lehrerPS.setString(1, sqlAnfrageString[1]);
                ResultSet r = lehrerPS.executeQuery();               
                r.next();
                //Lehrer vorhanden, lNr auslesen:
                try {
                    // With no matching teacher the cursor stands after the last row, so getString
                    // throws a SQLException; that exception is what selects the branch that
                    // inserts the missing teacher.
                    sqlAnfrageString[2] = r.getString("lNr");
                } catch (SQLException ex) {
                    //Fall, dass 1 Lehrer als Prüfer vorhanden ist, aber nicht in Tabelle Lehrer -> hinzufügen:                           
                    Hilfsfunktionen.myDebug(this, "fehlender Lehrer: " + sqlAnfrageString[1]);

                    // The kuerzel also serves as the name of the new teacher, and istVorsitz
                    // starts at 0.
                    PreparedStatement updatePS = actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel,name,\"istVorsitz\") VALUES (?,?,?)");
                    updatePS.setString(1, sqlAnfrageString[1]);
                    updatePS.setString(2, sqlAnfrageString[1]);
                    updatePS.setInt(3, 0);
                    updatePS.addBatch();
                    // Per JDBC, switching auto-commit back on commits the open transaction, so the
                    // batched insert is committed here.
                    actualConnection.setAutoCommit(false);
                    updatePS.executeBatch();
                    actualConnection.setAutoCommit(true);
                    updatePS.closeOnCompletion();
                    
                    lehrerPS.execute();
                    // Returns "" if the new row still cannot be found, and that empty lNr is then
                    // used for the unterrichtet insert.
                    sqlAnfrageString[2] = getLNrFromKuerzel(sqlAnfrageString[1]);
                }
                sqlAnfrage = "SELECT l.\"lNr\", l.name, count(u.fk) AS anzahl FROM \"Lehrer\" l,unterrichtet u WHERE  l.\"lNr\"=u.\"lNr\" AND u.fk=? AND l.kuerzel=? GROUP BY l.name, l.\"lNr\"";
                r.close();
                fachPS.setString(1, sqlAnfrageString[0]);
                fachPS.setString(2, sqlAnfrageString[1]);
                r = fachPS.executeQuery();               
                r.next();
                try {
                    // A teacher without an unterrichtet row for this fk gives no group at all, so
                    // this read throws and the catch adds the pair and inserts the unterrichtet
                    // row.
                    sqlAnfrageStringSplit = r.getString("name") + " " + r.getInt("anzahl");
                } catch (SQLException ex) {
                    //Wenn kein Eintrag in unterrichtet vorhanden: ausgeben, in Liste packen und nachtragen:
                    Hilfsfunktionen.myDebug(this, "Lehrer ohne Fach: " + sqlAnfrageString[1] + " " + sqlAnfrageString[0] + " lNr:" + sqlAnfrageString[2]);
                    // The output format is kuerzel#fach, the reverse of the fk#pruefer input
                    // order.
                    LehrerKuerzelUndFehlendeFaecherListe.add(sqlAnfrageString[1] + "#" + sqlAnfrageString[0]);
                    unterrichtetPS.setString(1, sqlAnfrageString[0]);
                    unterrichtetPS.setString(2, sqlAnfrageString[2]);
                    unterrichtetPS.execute();
                }
                r.close();              
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrerMitFehlendenFaechern(): " + e.getLocalizedMessage());
        }
        return LehrerKuerzelUndFehlendeFaecherListe;
    }

    /**
     * Liefert eine Arraylist zurück, die in jeder Zeile fk und Prüfer enthält
     * (Trenner "#")
     *
     * @return
     */
    private ArrayList<String> getFkUndPrueferVonPruefungen() {
        ArrayList<String> fkUndPrueferListe = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            String gefundeneZeile = "";
            sqlAnfrage = "SELECT p.fk,p.pruefer FROM \"Pruefung\" p";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet r = s.executeQuery(sqlAnfrage);
            while (r.next()) {
                // A NULL column becomes the text "null" in the entry.
                gefundeneZeile = r.getString("fk") + "#" + r.getString("pruefer");
                fkUndPrueferListe.add(gefundeneZeile);
            }
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFkUndPrueferVonPruefungen(): " + e.getLocalizedMessage());
        }
        return fkUndPrueferListe;
    }

    /**
     * liefert Lnr zurück (die Primärschlüssel in Tabelle Lehrer),
     * bei einem Fehler einen leeren String
     *
     * @param kuerzel
     * @return
     */
    public String getLNrFromKuerzel(String kuerzel) {
        // Returns "" if the kuerzel is missing, because getString on an empty result throws and
        // the exception is caught.
        String ergebnis = "";
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, kuerzel);
            ResultSet r = s.executeQuery();
            r.next();
            ergebnis = r.getString("lNr");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLNrFromKuerzelAlsInt(): " + e.getLocalizedMessage() + "\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
            return "";
        }
        return ergebnis;
    }

    /**
     * liefert Lnr zurück (die Primärschlüssel in Tabelle Lehrer),
     * bei einem Fehler -1
     *
     * @param kuerzel
     * @return
     */
    public int getLNrFromKuerzelAlsInt(String kuerzel) {
        // Returns -1 if the kuerzel is missing, the same way as the String variant.
        int ergebnis = -1;
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, kuerzel);
            ResultSet r = s.executeQuery();
            r.next();
            ergebnis = r.getInt("lNr");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLNrFromKuerzelAlsInt(): " + e.getLocalizedMessage() + "\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
            return -1;
        }
        return ergebnis;
    }

    // ##################################################################
    // ##################################################################
    // ##### UPDATIERE DATENBANK: #######################################
    // ##################################################################
    // ###################################################################
    /**
     * Aktualisiert den Lehrernamen
     */
    public boolean updateLehrername(String lehrernameOhneAdel, String lehrernameAdel) {
        try {
            actualConnection = this.getConnectionToActualDB();
            actualConnection.createStatement();

            // Renames every row whose name matches, not just one. Zero matches still returns true.
            PreparedStatement lehrerEintragen = actualConnection.prepareStatement("UPDATE \"Lehrer\" SET \"name\" = ? WHERE name=?");
            lehrerEintragen.setString(1, lehrernameAdel);
            lehrerEintragen.setString(2, lehrernameOhneAdel);
            lehrerEintragen.executeUpdate();

            lehrerEintragen.close();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in updateLehrername(): " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Liefert die Anzahl der Prüfungen zurück, bei denen kein Vorsitz
     * gesetzt ist
     *
     * @return
     */
    public int getAnzahlPruefungenOhneVorsitz() {
        // 0 is returned both for no matches and on error.
        int anzahl = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            // "Unset" means NULL, '', a single space or the literal text 'null'; the two count
            // methods below use the same rule.
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE vorsitz IS NULL "
                    + "OR vorsitz='' OR vorsitz=' ' OR vorsitz='null'";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahl = r.getInt("anzahl");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungenOhneVorsitz(): " + e.getLocalizedMessage());
        }

        return anzahl;
    }

    /**
     * Liefert die Anzahl der Prüfungen zurück, bei denen kein
     * Prüfungsprotokoll-Kürzel gesetzt ist
     *
     * @return
     */
    public int getAnzahlPruefungenOhneProtokoll() {
        int anzahl = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE protokoll IS NULL "
                    + "OR protokoll='' OR protokoll=' ' OR protokoll='null'";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahl = r.getInt("anzahl");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungenOhneProtokoll(): " + e.getLocalizedMessage());
        }

        return anzahl;
    }

    /**
     * Liefert die Anzahl der Prüfungen zurück, bei denen der Tag noch nicht
     * feststeht
     *
     * @return
     */
    public int getAnzahlPruefungenNichtGesetzt() {
        int anzahl = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE tag IS NULL "
                    + "OR tag='' OR tag=' ' OR tag='null'";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahl = r.getInt("anzahl");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungenNichtGesetzt(): " + e.getLocalizedMessage());
        }

        return anzahl;
    }

    /**
     * Aktualisiert die Datenbank: fügt die fehlenden Felder hinzu
     */
    public boolean insertFehlendeDaten() {
        boolean updated = false;

        // parseInt throws an unchecked NumberFormatException for a non-numeric value, and this
        // method does not catch it.
        int dbversion = Integer.parseInt(this.getWertFromKonfigname("dbversion"));

        Hilfsfunktionen.myDebug(this, "### aktuelle DB-VERSION: -" + dbversion + "-");
        Hilfsfunktionen.myDebug(this, "### Aktualisiere Datenbank...");

        // The steps are cumulative and run in ascending order. For example, dbversion 4 runs only
        // steps 5, 6 and 7, and dbversion 1 runs all six.
        if (dbversion < 2) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 2");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalte hinzufügen für lastedit (TIMESTAMP):
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN \"lastedit\" timestamp";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                // An ALTER on a column that already exists fails and lands here, which sets
                // updated to false.
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (lastedit).");
                updated = false;
            }
        }

        if (dbversion < 3) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 3");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalte hinzufügen für zinfos (VARCHAR):
                sqlAnfrage = "ALTER TABLE \"BlockzeitenStundenplan\" ADD COLUMN zinfos VARCHAR";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (zinfo):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 4) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 4");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();
                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                //default-farben für PP
                PreparedStatement konfigEintragen = actualConnection.prepareStatement("INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)");
                konfigEintragen.setString(1, "color_pp_notready_tc");
                konfigEintragen.setString(2, "r=255,g=255,b=255");
                konfigEintragen.addBatch();
                konfigEintragen.setString(1, "color_pp_notready_bc");
                konfigEintragen.setString(2, "r=59,g=29,b=70");
                konfigEintragen.addBatch();
                konfigEintragen.setString(1, "color_pp_ready_tc");
                konfigEintragen.setString(2, "r=255,g=255,b=255");
                konfigEintragen.addBatch();
                konfigEintragen.setString(1, "color_pp_ready_bc");
                konfigEintragen.setString(2, "r=52,g=10,b=69");
                konfigEintragen.addBatch();
                // Auto-commit is off only for the batch and back on afterwards, which commits the
                // four colour rows together.
                actualConnection.setAutoCommit(false);
                konfigEintragen.executeBatch();
                actualConnection.setAutoCommit(true);
                konfigEintragen.closeOnCompletion();
                          
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von Farben für PP:\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 5) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 5");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalte hinzufügen für statsschriftlich (INTEGER):
                sqlAnfrage = "ALTER TABLE \"Lehrer\" ADD COLUMN statsschriftlich INTEGER DEFAULT 0";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (statsschriftlich):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 6) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 6");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalten hinzufügen für vbraum (Text) und pdauer (INTEGER):
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN vbraum TEXT";
                s.execute(sqlAnfrage);
                // Both columns share one try, so if the vbraum ALTER fails, pdauer is not added in
                // this run.
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN pdauer INTEGER";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (vbraum und pdauer):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 7) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 7");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlende Spalte hinzufügen für Booleanwert danger (INTEGER):
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN danger INTEGER DEFAULT 0";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (danger):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }

        //Weitere adaptieren... -> updateDBVersionInKonfigTable() nicht vergessen!
        Hilfsfunktionen.myDebug(this, "INFO: update von DB = " + updated);

        // Each step overwrites updated, so the value comes from the last step that ran. If
        // dbversion is already 7 or higher, no step runs and the version is not written.
        if (updated) {
            // schön auf aktuelle DB-Version setzen
            updateDBVersionInKonfigTable(config.PConfig.getDBVERSION());
        }
        //Konfiguration neu laden:
        this.configurationGeladen = false;
        Hilfsfunktionen.myDebug(this, "### Aktualisierung der DB abgeschlossen: -" + this.getWertFromKonfigname("dbversion") + "-");
        return updated;
    }

    /**
     * Aktualisiert die aktuelle Versionsnummer in der DB, Tabelle
     * Konfiguration.
     *
     * @param version
     * @return
     */
    private boolean updateDBVersionInKonfigTable(String version) {
        int iqr = 0;
        boolean istGeaendert = false;

        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            // Only the existing dbversion row is updated, and nothing is inserted if it is
            // missing.
            sqlAnfrage = "UPDATE \"Konfiguration\" SET wert = '" + version
                    + "' WHERE name='dbversion'";
            s.execute(sqlAnfrage);
            istGeaendert = true;
            Hilfsfunktionen.myDebug(this, "DB-Version auf " + version + " aktualisiert.");
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "DB-Version konnte nicht aktualisiert werden.");
            istGeaendert = false;
        }
        return istGeaendert;
    }
 
    /**
     * Liefert ein zweidimensionales Feld mit den Füllungen der Räume zu einem
     * Prüfungstag zurück
     *
     * @param pruefungstag
     * @return
     */
    public char[][] getUebersichtRaeume(String pruefungstag) {
        ArrayList<String> raeume = getRaeume();
        ArrayList<String> zeiten = getZeiten();
        int zNr_temp = 0;
        //raumFuellung hat die Länge aller Raeume untereinander und die Füllung je Zeit nebeneinander
        char[][] raumFuellung = new char[raeume.size()][zeiten.size()];
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT z.\"zNr\" FROM \"Pruefung\" p, \"Zeiten\" z "
                    + "WHERE "
                    + " p.tag=? "
                    + " AND p.raum=? "
                    + " AND p.\"zeit\"=z.\"zeit\" ORDER BY z.\"zNr\"";
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            ResultSet r = null;
            int index = 0;
            for (String raumname : raeume) {
                s.setString(1, pruefungstag);
                s.setString(2, raumname);
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                r = s.executeQuery();
                while (r.next()) {
                    zNr_temp = r.getInt("zNr");
                    // zNr is used directly as the column index, so it must lie in
                    // 0..zeiten.size()-1; a larger value throws ArrayIndexOutOfBoundsException,
                    // which is not caught.
                    raumFuellung[index][zNr_temp] = '1';
                }
                index++;
            }
            // Re-executing a Statement closes its previous ResultSet, so only the last one can
            // still be open here.
            if(r!=null && !r.isClosed()){
                r.close();
            }
            return raumFuellung;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getUebersichtRaeume(): " + e.getLocalizedMessage());
            // Returns null on a SQL error, not an empty array.
            return null;
        }
    }

    public int getAnzahlPruefungenKomplett() {
        int anzahlPruefungenKomplett = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            // A NULL column makes NOT(...) NULL, so the row is not counted. raum=' ' counts as
            // set, unlike the other columns.
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE "
                    + " NOT(tag='' OR tag=' ' OR tag='null') "
                    + "AND "
                    + " NOT(zeit='' OR zeit=' ' OR zeit='null') "
                    + "AND "
                    + " NOT(raum='' OR raum='null') "
                    + "AND "
                    + " NOT(protokoll='' OR protokoll=' ' OR protokoll='null') "
                    + "AND "
                    + " NOT(vorsitz='' OR vorsitz=' ' OR vorsitz='null')";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahlPruefungenKomplett = r.getInt("anzahl");
            r.close();
            return anzahlPruefungenKomplett;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler (kein echter) in getAnzahlPruefungenKomplett(): " + e.getLocalizedMessage());
            return 0;
        }
    }

   
}
