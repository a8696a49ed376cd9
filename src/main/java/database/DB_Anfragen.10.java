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
 *      DB_Anfragen ist die Klasse zum Auswerten von DB-Daten und
 *      verschiedenen Ueberpruefungen, wie z.B.
 *      istBereitsVorhandenLehrername oder getFachFromFK(fk)
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Holds the most recent query text and is overwritten by each method. It is only used to run
     * and log that query.
     */
    private String sqlAnfrage = "";

    /**
     * hinzufuegen von Namen in der Liste aller Datenbanken
     *
     * @param dbname Name der sqlite-Datei
     * @param dbbezeichnung die ausfuehrliche Bezeichnung
     * @return gelungen?
     */
    public boolean addDBName(String dbname, String dbbezeichnung) {
        try {
            Class.forName("org.sqlite.JDBC");
            // The list of databases lives in its own file vplaner.db, not in the currently
            // selected database. Each call opens its own connection to it.
            Connection conn = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            PreparedStatement ps = conn.prepareStatement("INSERT INTO config (dbname,dbbezeichnung) VALUES (?,?)");
            ps.setString(1, dbname);
            ps.setString(2, dbbezeichnung);
            ps.execute();
            conn.close();
            ps.closeOnCompletion();
        } catch (ClassNotFoundException | java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in addDBName(): " + e.toString());
            return false;
        }

        return true;
    }

    /**
     * setzt den gespeicherten Namen der aktuellen DB zurueck, falls es die
     * uebergebene DB ist
     *
     * @param dbname der Name der sqlite-Datei-DB
     */
    public void delDatabaseNameFromConfigtxtIfChoosen(String dbname) {
        // A null dbname throws here. The stored name is only cleared if it is exactly the database
        // being removed.
        if (dbname.equals(this.getActualDB())) {
            // An empty name is stored in place of the current one.
            saveActualDBNameInConfigTable("");
        }

    }

    /**
     * loeschen Namen in der Liste
     *
     * @param dbname der Name der sqlite-Datei-DB
     * @return gelungen?
     */
    public boolean delDatabaseName(String dbname) {
        try {
            Class.forName("org.sqlite.JDBC");
            // Rows are matched by dbname. If the name is not present, nothing is deleted and true
            // is still returned.
            Connection conn = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            String sql = "DELETE FROM config WHERE dbname=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, dbname);
            ps.execute();
            conn.close();
        } catch (ClassNotFoundException | java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in delDatabaseName(): " + e.toString());
            return false;
        }

        return true;
    }

    /**
     * speichert Fach und ggf. das AfNr-Feld
     *
     * @param fk der Fachkuerzel-Schluessel
     * @param fach die Bezeichnung des Faches
     * @param afnr das AfNR-Feld
     */
    public void saveFach(String fk, String fach, String afnr) {
        try {
            // actualConnection is set again from getConnectionToActualDB() on every call. Every
            // method below uses it the same way.
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") VALUES (?,?,?)");
            ps.setString(1, fk);
            ps.setString(2, fach);
            ps.setString(3, afnr);
            ps.execute();
            ps.closeOnCompletion();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveFach(): " + e.getLocalizedMessage());
        }
    }

    /**
     * Ermittelt die in der Prüfungstabelle noch nicht verwendeten Fächer für die
     * Löschfunktion.
     *
     * @return ArrayList mit den Wert eines Faches , getrennt durch '#'
     */
    public ArrayList<String> getFaecherForDel() {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // Only subjects that appear neither in Pruefung nor in unterrichtet may be deleted.
            // Each entry has the form "fk#bezeichnung". If a subquery returns a NULL fk, NOT IN
            // matches no row and the list is empty.
            sqlAnfrage = "SELECT f.fk,f.bezeichnung FROM \"Fach\" f "
                    + "WHERE fk NOT IN (SELECT fk FROM \"Pruefung\") AND fk NOT IN (SELECT fk FROM unterrichtet)";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                liste.add(rs.getString("fk") + "#" + rs.getString("bezeichnung"));
            }
            rs.close();

        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFaecherForDel(): " + e.getLocalizedMessage());
        }
        // On an SQL error, the entries collected up to that point are returned, possibly none.
        return liste;
    }

    /**
     * löschen eines Faches aus der Tabelle
     *
     * @param fach eines der Fachkuerzel aus der DB
     * @return gelungen?
     */
    public boolean delFach(String fach) {
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "DELETE FROM \"Fach\" WHERE fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fach);
            ps.execute();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in delFach(): " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * speichert die veraenderten Daten des Faches
     *
     * @param altfk alter Fachkuerzelschluessel
     * @param fachk neuer Fachkurzelschluessel
     * @param fach neue Bezeichnung
     * @param afnr neues AfNR-Feld
     * @return gelungen?
     */
    public boolean saveFachEdit(String altfk, String fachk, String fach, String afnr) {

        // When the key is unchanged this check is skipped. When it changes, the edit only goes
        // ahead if existsFK(fachk) returns true.
        if (!altfk.equals(fachk)) {
            if (!existsFK(fachk)) {
                return false;
            }
        }

        // distinguoieren zwischen geendertem Fachkuerzel und unveraenderten Fachkuerzel
        if (!altfk.equals(fachk)) {
            // The three updates below each run on their own. If a later one returns false, the
            // earlier ones have already been carried out and stay in place.
            try {
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Fach\" SET fk= ? , bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, fachk);
                ps.setString(2, fach);
                ps.setString(3, afnr);
                ps.setString(4, altfk);
                ps.execute();
                ps.closeOnCompletion();
            } catch (java.sql.SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 1: " + e.getLocalizedMessage());
                return false;
            }

            //Wenn Fachkuerzelschluessel geaendert wurde, folgende Tabellen beruecksichtigen
            if (!altfk.equals(fachk)) {
                try {
                    actualConnection = getConnectionToActualDB();
                    // Pruefung and unterrichtet hold fk as plain text, so they are moved to the
                    // new key by hand. Otherwise those rows would keep the old key.
                    PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Pruefung\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fachk);
                    ps.setString(2, altfk);
                    ps.execute();
                    ps.closeOnCompletion();
                } catch (java.sql.SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 2: " + e.getLocalizedMessage());
                    return false;
                }

                try {
                    actualConnection = getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"unterrichtet\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fachk);
                    ps.setString(2, altfk);
                    ps.execute();
                    ps.closeOnCompletion();
                } catch (java.sql.SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 3: " + e.getLocalizedMessage());
                    return false;
                }
            }

        } else {
            // When the key is unchanged, only the description and afNR change, and no other table
            // needs to be touched.
            try {
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Fach\" SET bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, fach);
                ps.setString(2, afnr);
                ps.setString(3, altfk);
                ps.execute();
                ps.closeOnCompletion();
            } catch (java.sql.SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 4: " + e.getLocalizedMessage());
                return false;
            }

        }

        return true;

    }

    /**
     * erhaelt das Fach fuer das eingegebene Fachkuerzel oder "" falls leer
     * oder nicht gefunden.
     *
     * @param fk Fachkuerzel
     * @return der Wert des Faches oder ""
     */
    public String getFachFromFK(String fk) {
        Hilfsfunktionen.myDebug(this, "TEST getFachFromFK=" + fk);
        // An empty key returns "" without a query. A null key throws a NullPointerException here.
        if (fk.equals("")) {
            return "";
        }
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.bezeichnung, f.\"afNR\" FROM \"Fach\" f WHERE fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            rs.next();
            String fach = rs.getString("bezeichnung");
            String afnr = rs.getString("afNR");
            rs.close();
            // The result has the form "bezeichnung#afNR". A NULL afNR appears after the '#' as the
            // text "null".
            return fach + "#" + afnr;
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFachFromFK(): " + e.getLocalizedMessage());
            return "";
        }

    }

    /**
     * ermittelt ob der Lehrer zu der Uhrzeit bereits eingeteilt ist
     *
     * @param lNR Lehrnummer
     * @param tNR Tagesnummer
     * @param zNR Zeitnummer
     * @return moeglich?
     */
    private boolean istNochNichtGesetztImPlaner(int lNR, int tNR, int zNR) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // A teacher counts as busy if they appear as pruefer, vorsitz or protokoll in an exam
            // with the same tag and zeit. The numbers tNR and zNR are turned into those texts
            // through Tage and Zeiten.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                    + "\"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                    + "WHERE  l.\"lNr\"=" + lNR + " "
                    + "AND (l.kuerzel=p.pruefer OR l.kuerzel=p.vorsitz OR l.kuerzel=p.protokoll) "
                    + "AND z.\"zNr\" = " + zNR + " AND p.zeit=z.zeit "
                    + " AND t.\"tNr\" = " + tNR + " AND p.tag =t.tag ";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                if (rs.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, "" + lNR + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNR + " und Tag " + tNR);
                    rs.close();
                    return false;
                }
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztImPlaner(): " + e.getLocalizedMessage());
        }
        // On an SQL error the teacher counts as free, because true is returned.
        return true;
    }

    /**
     * ermittelt ob keine der Pruefungen bereits zu dem Tag und der Uhrzeit
     * gesetzt ist
     *
     * @param prNRs Listen mit Pruefung-Nummern
     * @param tNR Tagesnummer
     * @param zNR Zeitnummer
     * @return moeglich?
     */
    private boolean istNochNichtGesetztSuS(int[] prNRs, int tNR, int zNR) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // The first exam that is already placed at this day and time ends the check with
            // false. An empty array returns true.
            for (int i = 0; i < prNRs.length; i++) {
                sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                        + "\"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z "
                        + "WHERE  p.\"prNR\"=" + prNRs[i] + " "
                        + "AND z.\"zNr\" = " + zNR + " AND p.zeit=z.zeit "
                        + " AND t.\"tNr\" = " + tNR + " AND p.tag =t.tag ";
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                ResultSet rs = smt.executeQuery(sqlAnfrage);
                if (rs.next()) {
                    if (rs.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "" + prNRs[i] + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNR + " und Tag " + tNR);
                        rs.close();
                        return false;
                    }
                }
                rs.close();
            }
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztSuS(): " + e.getLocalizedMessage());
            // An SQL error counts as "not yet placed", the same as a clean run.
            return true;
        }
        return true;
    }

    /**
     * ermittelt ob Lehrer bereits als Vorsitzender eingetragen ist
     *
     * @param lehrername Name des Lehrers
     * @return eingeteilt?
     */
    private boolean istAlsVorsitzEingeteilt(String lehrername) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // Any exam with this teacher as vorsitz counts. Day and time are not considered.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                    + "\"Pruefung\"  p, \"Lehrer\" l "
                    + "WHERE  p.vorsitz=l.kuerzel "
                    + " AND l.name ='" + Hilfsfunktionen.wrapText(lehrername) + "'";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                if (rs.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, lehrername + " ist bereits als Vorsitz eingeteilt.");
                    rs.close();
                    return true;
                }
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istAlsVorsitzEingeteilt(): " + e.getLocalizedMessage());
        }
        // No match and an SQL error both return false.
        return false;
    }

    /**
     * ermittelt ob ein RaumTag geloescht werden darf
     *
     * @param tNR Tagesnummer
     * @param rNR Raumnummer
     * @return frei?
     */
    public boolean istNichtBenutzt(int tNR, int rNR) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // A room-day pair counts as unused only if no exam is placed on that tag in that raum.
            // On an SQL error it counts as unused.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                    + "\"Pruefung\"  p, \"Tage\" t, \"Raum\" r "
                    + "WHERE  p.tag=t.tag AND p.raum=r.raum "
                    + " AND t.\"tNr\"=" + tNR + " AND r.\"rNr\"="
                    + rNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                if (rs.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, "konnte Zuordnung nicht löschen");
                    rs.close();
                    return false;
                }
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNichtBenutzt(): " + e.getLocalizedMessage());
        }

        return true;
    }

    /**
     * erhaelt die RaumNummer von einem Raum ermittelt, wenn der Raumname
     * uebergeben wird
     *
     * @param raumName der Raumname
     * @return Nummer zu dem Raum
     */
    private int getRaumNrFromColName(String raumName) {
        // Column headers carry an HTML wrapper for display, so
        // "<html><center>A101</center></html>" becomes "A101" before the lookup.
        raumName = raumName.replace("<html><center>", "").replace("</center></html>", "");
        Hilfsfunktionen.myDebug(this, "Raumname: " + raumName);
        // -1 is returned if the lookup throws.
        int rNr = -1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT \"rNr\" FROM \"Raum\" WHERE raum=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, raumName);
            ResultSet rs = ps.executeQuery();
            rs.next();
            rNr = rs.getInt("rNr");
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getRaumNrFromColName(): " + e.getLocalizedMessage());
        }
        return rNr;
    }

    /**
     * erhaelt die TagesNummer von einem Tag ermittelt, wenn der Name des Tages
     * uebergeben wird
     *
     * @param tagName der Tagname oder Tagesschlüssel
     * @return tNR die Tagesnummer
     */
    private int getTagNrFromRowName(String tagName) {
        Hilfsfunktionen.myDebug(this, "Tagname: " + tagName);
        // -1 is returned if the lookup throws.
        int tNr = -1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT \"tNr\" FROM \"Tage\" WHERE tag=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, tagName);
            ResultSet rs = ps.executeQuery();
            rs.next();
            tNr = rs.getInt("tNr");
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getTagNrFromRowName(): " + e.getLocalizedMessage());
        }

        return tNr;
    }

    /**
     * ermittelt ob das Kuerzel in der Lehrertabelle bereits vorhanden ist
     *
     * @param kuerzel eindeutiges Kuerzel des Lehrers
     * @return belegt?
     */
    public boolean istBereitsVorhandenKuerzel(String kuerzel) {
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // count() always returns exactly one row, so rs.next() needs no check here.
            if (rs.getInt("anzahl") > 0) {
                rs.close();
                return true;
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenKuerzel(): " + e.getLocalizedMessage());
            // On an SQL error the kuerzel counts as free.
            return false;
        }
        return false;
    }

    /**
     * ermittelt ob der Lehrername in der Lehrertabelle bereits vorhanden ist
     *
     * @param name Name des Lehrers
     * @return belegt?
     */
    public boolean istBereitsVorhandenLehrername(String name) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // The name is passed through wrapText before it is placed between the quotes. Other
            // lookups here bind their values as parameters instead.
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE name='" + Hilfsfunktionen.wrapText(name) + "'";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            rs.next();
            if (rs.getInt("anzahl") > 0) {
                rs.close();
                return true;
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenLehrername(): " + e.getLocalizedMessage());
            // On an SQL error the name counts as not present.
            return false;
        }
        return false;
    }

    /**
     * Erhaelt alle Fachlehrer aus einem Fach des Lehrauftrages in der DB.
     *
     * @param fk Fach-Kuerzelschluessel, fuer den man die Lehrer herausfinden
     * will
     * @return Liste mit Namen (ohne Kuerzel) der Lehrer (Kollegen)
     */
    public ArrayList<String> getAlleFachlehrer(String fk) {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Teachers are linked to the subject through unterrichtet. The names come back in
            // alphabetical order.
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l, unterrichtet u WHERE "
                    + "l.\"lNr\"=u.\"lNr\" AND u.fk=? "
                    + "ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                liste.add(rs.getString("name"));
            }
            rs.close();

        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrer(): " + e.getLocalizedMessage());
        }
        return liste;
    }

    /**
     * Erhaelt alle Fachlehrer(kuerzel) aus einem Fach des Lehrauftrages in der
     * DB als ArrayList.
     *
     * @param fk Fach-Kuerzelschluessel, fuer den man die Lehrer herausfinden
     * will
     * @return Liste mit Kuerzeln der Lehrer (Kollegen)
     */
    public ArrayList<String> getAlleFachlehrerKuerzel(String fk) {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Same join as getAlleFachlehrer, but returns kuerzel sorted by kuerzel. The two lists
            // are therefore not in the same order.
            sqlAnfrage = "SELECT l.kuerzel FROM \"Lehrer\" l, unterrichtet u WHERE "
                    + "l.\"lNr\"=u.\"lNr\" AND u.fk=? "
                    + "ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                liste.add(rs.getString("kuerzel"));
            }
            rs.close();

        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrerKuerzel(): " + e.getLocalizedMessage());
        }
        return liste;
    }

    /**
     * speichert einen neuen Raum in der Tabelle "Raum"
     *
     * @param raum der Raumname oder Bezeichnung
     */
    public void saveRaum(String raum) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            ResultSet rs = smt.executeQuery("SELECT max(\"rNr\") FROM \"Raum\"");
            rs.next();
            // The new rNr is the current maximum plus 1. On an empty Raum table max() is NULL,
            // getInt returns 0, and the first room gets 1.
            String sql = "INSERT INTO \"Raum\" (\"rNr\",\"raum\") VALUES (" + (rs.getInt(1) + 1) + ",?)";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);
            PreparedStatement ps = actualConnection.prepareStatement(sql);
            ps.setString(1, raum);
            ps.execute();
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveRaum(): " + e.getLocalizedMessage());
        }
    }

    /**
     * speichert einen neuen Tag in der DB in der Tabelle "Tage"
     *
     * @param tag der Tagname
     * @param tiw Tag im Woche in Ziffer (Montag = 1 , Dienstag = 2 u.s.w.)
     * @return gelungen?
     */
    public boolean saveTagNeu(String tag, int tiw) {

        int neuerTN;
        ResultSet rs;
        Statement smt;
        try {
            actualConnection = getConnectionToActualDB();
            smt = actualConnection.createStatement();
            // pruefen, ob der Tag schon vorhanden ist
            try {
                sqlAnfrage = "SELECT count(tag) FROM \"Tage\" WHERE tag=?";
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
                ps.setString(1, tag);
                rs = ps.executeQuery();
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                rs.next();
                // An existing tag ends the method with false and inserts nothing. If the check
                // itself throws, the error is only logged and numbering and insert still go ahead.
                if (rs.getInt(1) > 0) {
                    return false;
                }
            } catch (java.sql.SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu() 2: " + e.getLocalizedMessage());
            }

            // ermittelt max(tNr), falls keine Datumsreihenfolge, sonst verschiebt alle Tage um 1
            if (!pruefeDatumsReihenfolge(tag)) {
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                rs = smt.executeQuery(sqlAnfrage);
                rs.next();
                neuerTN = rs.getInt("nr") + 1;
            } else {
                // Every existing day moves up by one in the loop below, so number 1 is always free
                // when the INSERT runs.
                neuerTN = 1; // anfangen mit dem kleinsten Datum
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                rs = smt.executeQuery(sqlAnfrage);
                rs.next();
                // Nummern von hinten af anfangen upzudaten
                // update: hier muessen aber alle anderen Tabellen mit der TabelleTage
                // verbundene Tabellen abgeclappert werden
                for (int i = rs.getInt("nr"); i >= 1; i--) {
                    // The same shift is applied to every table that stores a tNr, so that each
                    // reference still points to the same day. A table that holds tNr but is not
                    // listed here would keep the old numbers and point to the wrong day after the
                    // insert.
                    sqlAnfrage = "UPDATE \"Tage\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"raeumeTage\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Blockzeiten\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenALLE\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenStundenplan\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenSuS\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Aufsichtsplan\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                }
            }
            // Only the tag text is bound as a parameter. tNr and tiw are ints and are written
            // straight into the SQL text.
            String sql = "INSERT INTO \"Tage\" (\"tNr\",\"tag\",\"tiw\") VALUES (" + neuerTN + ",?," + tiw + ")";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);

            PreparedStatement insert = actualConnection.prepareStatement(sql);
            insert.setString(1, tag);
            insert.execute();
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu(): " + e.getLocalizedMessage());
            return false;
        }

        return true;
    }
}
