package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Datenbankanfragen rund um Prüfungen, Lehrkräfte, Aufsichten und Kopplungen.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * This holds only the text of the most recent statement. Every method overwrites it before
     * use, so it is valid only within the current call.
     */
    private String sqlAnfrage = "";

    /**
     * Ist der Raum an diesem Tag zu dieser Zeit schon durch eine Prüfung belegt?
     * Im Fehlerfall wird belegt angenommen.
     * @param zeit
     * @param tagdatum
     * @param raum
     * @return [true|false]
     */
    public boolean istBelegtZeitpunkt(String zeit, String tagdatum, String raum) {
        try {
            actualConnection = this.getConnectionToActualDB();
            this.sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Pruefung\" p WHERE p.tag=? AND p.zeit=? AND p.raum=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, tagdatum);
            st.setString(2, zeit);
            st.setString(3, raum);

            ResultSet rs = st.executeQuery();
            // count(*) without GROUP BY always returns exactly one row, so the result of next() is
            // not checked.
            rs.next();

            // count(*) is read as text. Any value other than "0" counts as occupied.
            if (rs.getString("anzahl").equals("0")) {
                rs.close();
                return false;
            }
            rs.close();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istBelegtZeitpunkt(): " + e.getLocalizedMessage());
            return true;
        }
    }

    /**
     * Gibt es eine Prüfung an diesem Tag zu dieser Zeit?
     * Im Fehlerfall wird true geliefert.
     *
     * @param zeit
     * @param tagdatum
     * @return [true|false]
     */
    public boolean istPruefung(String zeit, String tagdatum) {
        try {
            actualConnection = this.getConnectionToActualDB();
            this.sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Pruefung\" p WHERE p.tag=? AND p.zeit=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, tagdatum);
            st.setString(2, zeit);

            ResultSet rs = st.executeQuery();
            rs.next();

            if (rs.getString("anzahl").equals("0")) {
                rs.close();
                return false;
            }
            rs.close();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istPruefung(): " + e.getLocalizedMessage());
            return true;
        }
    }

    /**
     * Gibt die Art der Kopplung String der Veranstaltungsgruppe zurück
     *
     * @param vgnr
     * @return die Kopplungsart, im Fehlerfall ""
     */
    public String getKopplungsart(int vgnr) {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // A group can appear on either side of a coupling pair, so both columns are tested.
            this.sqlAnfrage = "SELECT DISTINCT art FROM \"kopplungen\" k WHERE k.\"pgNR1\"=" + vgnr + " OR k.\"pgNR2\"=" + vgnr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs = st.executeQuery(sqlAnfrage);
            // Only the first row is read. If the group has couplings of several different kinds,
            // the one returned depends on the row order the database chooses.
            rs.next();
            String erg = rs.getString("art");
            rs.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKopplungsart(): " + e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * @return Eine Übersicht aller belegten Stunden der Lehrkraft als int-Array,
     * je Eintrag [Zeitnummer, Tagnummer, Art]. Art: 0=Prüfer, 1=Vorsitz,
     * 2=Protokoll, 3=Aufsicht, 4=Blockzeit der Lehrkraft, 5=Blockzeit für alle,
     * 6=Blockzeit aus dem Stundenplan. Ohne Einträge oder im Fehlerfall null.
     */
    public int[][] getUebersichtLehrkraft(String lehrkraftKuerzel) {
        // These are the column indexes of each result row. The constants below them are the Art
        // codes from the method comment. WUNSCHITEM is the code for Blockzeit für alle.
        final int ZEITNR = 0;
        final int TAGNR = 1;
        final int ITEM = 2;
        final int PRUEFUNGSITEM = 0;
        final int VORSITZ = 1;
        final int PROTOKOLLITEM = 2;
        final int AUFSICHT = 3;
        final int BLOCKITEM = 4;
        final int WUNSCHITEM = 5;
        final int BLOCKSTDPLAN = 6;
        Hilfsfunktionen.myDebug(this, "INFO: Hole \u00dcbersicht-Daten f\u00fcr: " + lehrkraftKuerzel);

        // The Pruefung and Aufsichtsplan queries match on the Kürzel itself. The three Blockzeiten
        // tables match on this lNr, which goes into the SQL without quotes.
        String normKuerzel = this.getLNrFromKuerzel(lehrkraftKuerzel);

        try {
            ArrayList<String> temp = new ArrayList<String>();

            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            Hilfsfunktionen.myDebug(this, "temp-Array-size 1: " + temp.size());

            int zaehler;
            this.sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefer=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pstPruefer = actualConnection.prepareStatement(sqlAnfrage);
            pstPruefer.setString(1, lehrkraftKuerzel);

            ResultSet rs = pstPruefer.executeQuery();
            zaehler = 0;
            while (rs.next()) {
                // Every entry is coded as "zNr###tNr###Art". The loop at the end splits on "###"
                // and reads the three fields in this order, so every producer must keep it.
                temp.add(rs.getInt("zNr") + "###" + rs.getInt("tNr") + "###" + PRUEFUNGSITEM);
                zaehler++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Pr\u00fcfer");

            zaehler = 0;

            this.sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND vorsitz=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pstVorsitz = actualConnection.prepareStatement(sqlAnfrage);
            pstVorsitz.setString(1, lehrkraftKuerzel);

            ResultSet rs2 = pstVorsitz.executeQuery();
            zaehler = 0;
            while (rs2.next()) {
                temp.add(rs2.getInt("zNr") + "###" + rs2.getInt("tNr") + "###" + VORSITZ);
                zaehler++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Vorsitz");

            this.sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND protokoll=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pstProtokoll = actualConnection.prepareStatement(sqlAnfrage);
            pstProtokoll.setString(1, lehrkraftKuerzel);

            ResultSet rs3 = pstProtokoll.executeQuery();
            zaehler = 0;
            while (rs3.next()) {
                temp.add(rs3.getInt("zNr") + "###" + rs3.getInt("tNr") + "###" + PROTOKOLLITEM);
                zaehler++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Protokollant");

            // Hier kommen die Aufsichtsdaten her
            zaehler = 0;
            // Without the file, no Aufsicht entries are added, but the rest of the overview is
            // still built.
            if (Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt")) {
                // Zeile zNr enthält die kommagetrennten Zeitnummern dieser Aufsicht
                ArrayList<String> translateZeiten = Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt");

                if (PConfig.getDebug()) {
                    translateZeiten.forEach((t1) -> {
                        Hilfsfunktionen.myDebug(this, "INFO: " + t1);
                    });
                }
                this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"Aufsichtsplan\" a  WHERE a.kuerzel=?";
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                PreparedStatement pstAufsicht = actualConnection.prepareStatement(sqlAnfrage);
                pstAufsicht.setString(1, lehrkraftKuerzel);

                ResultSet rs4 = pstAufsicht.executeQuery();
                while (rs4.next()) {
                    // The Aufsicht's zNr is used as a line index into apzeiten.txt, counting from
                    // 0, so the file's line order must match the zNr values in "Aufsichtsplan".
                    // Each line lists Zeitnummern separated by commas. Negative values are
                    // skipped, so the line "3,4,-1" adds entries for Zeiten 3 and 4 only.
                    for (String zeit : translateZeiten.get(rs4.getInt("zNr")).split(",")) {
                        if (Integer.parseInt(zeit) >= 0) {
                            temp.add(zeit + "###" + rs4.getInt("tNr") + "###" + AUFSICHT);
                            zaehler++;
                        }
                    }
                }
            } else {
                Hilfsfunktionen.myDebug(this, "Datei mit Zuordnungen Aufsichten->Zeiten konnte nicht ge\u00f6ffnet werden!");
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Aufsicht");

            this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"Blockzeiten\" a  WHERE a.\"lNr\"=" + normKuerzel;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            // The same Statement runs the next two queries. Under JDBC, running a new query on a
            // Statement closes its previous ResultSet, so each loop must finish before the next
            // executeQuery.
            ResultSet rs4 = st.executeQuery(sqlAnfrage);
            while (rs4.next()) {
                temp.add(rs4.getInt("zNr") + "###" + rs4.getInt("tNr") + "###" + BLOCKITEM);
            }

            this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"BlockzeitenALLE\" a ";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            rs4 = st.executeQuery(sqlAnfrage);
            while (rs4.next()) {
                temp.add(rs4.getInt("zNr") + "###" + rs4.getInt("tNr") + "###" + WUNSCHITEM);
            }

            // Hole Blockzeiten aus der Stundenplandatenbank
            if (this.istImportiertStundenplan()) {
                this.actualConnection = this.getConnectionToActualDB();
                Statement slit = this.actualConnection.createStatement();
                this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"BlockzeitenStundenplan\" a  WHERE a.\"lNr\"=" + normKuerzel;
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                rs4 = slit.executeQuery(sqlAnfrage);
                ArrayList<String> bzs_stundenplan = new ArrayList<String>();
                while (rs4.next()) {
                    // This key is stored as tNr###zNr, the reverse of the zNr###tNr###Art layout
                    // in temp. The lambda below splits it and writes the fields back in temp's
                    // order.
                    bzs_stundenplan.add(rs4.getInt("tNr") + "###" + rs4.getInt("zNr"));
                }
                // All rows are read and the result set closed before getTNrFromTIW runs. That
                // method replaces actualConnection and runs its own statement for each entry.
                rs4.close();

                // Die tNr des Stundenplans ist ein tiw-Wert, der auf alle passenden Tage abgebildet wird
                bzs_stundenplan.forEach((t) -> {
                    int[] tages_nummern = getTNrFromTIW(Integer.parseInt(t.split("###")[0]));
                    for (int index = 0; index < tages_nummern.length; index++) {
                        // With the stored row tNr=2, zNr=5 and the days 3 and 8 having tiw 2, this
                        // adds "5###3###6" and "5###8###6". One stored row becomes one entry per
                        // matching day.
                        temp.add(Integer.parseInt(t.split("###")[1]) + "###" + tages_nummern[index] + "###" + BLOCKSTDPLAN);
                    }
                });

            }
            if (this.actualConnection.isClosed()) {
                this.actualConnection = this.getConnectionToActualDB();
                this.actualConnection.createStatement();
            }
            Hilfsfunktionen.myDebug(this, "temp-Array-size 2: " + temp.size());

            if (PConfig.getDebug()) {
                temp.forEach((t) -> {
                    Hilfsfunktionen.myDebug(this, "INFO: " + t);
                });
            }

            int[][] erg;
            // An empty overview gives null rather than a zero-length array, the same result as a
            // database error.
            if (temp.isEmpty()) {
                erg = null;
            } else {
                erg = new int[temp.size()][3];
                for (int i = 0; i < temp.size(); i++) {
                    // For example, "5###3###6" becomes {5, 3, 6}, read as ZEITNR, TAGNR and ITEM.
                    erg[i][ZEITNR] = Integer.valueOf(temp.get(i).split("###")[0]);
                    erg[i][TAGNR] = Integer.valueOf(temp.get(i).split("###")[1]);
                    erg[i][ITEM] = Integer.valueOf(temp.get(i).split("###")[2]);
                }
            }
            rs4.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getUebersichtLehrkraft(): " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Holt alle Tagesnummern (tNr), deren tiw-Wert dem gegebenen entspricht.
     * @param tiw
     * @return die Tagesnummern, im Fehlerfall null
     */
    private int[] getTNrFromTIW(int tiw) {
        try {
            ArrayList<String> temp_tagbeschreibungen = new ArrayList<String>();
            this.actualConnection = this.getConnectionToActualDB();
            Statement slit = this.actualConnection.createStatement();
            // tiw is an int, so it is written into the SQL as a number.
            this.sqlAnfrage = "SELECT t.\"tNr\" FROM \"Tage\" t WHERE tiw=" + tiw;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs4 = slit.executeQuery(sqlAnfrage);
            while (rs4.next()) {
                temp_tagbeschreibungen.add(rs4.getString("tNr"));
            }
            // If no day has this tiw, the result is a zero-length array. Null is returned only on
            // a database error.
            int[] tages_nummern = new int[temp_tagbeschreibungen.size()];
            for (int index = 0; index < temp_tagbeschreibungen.size(); index++) {
                tages_nummern[index] = Integer.valueOf(temp_tagbeschreibungen.get(index));
            }
            rs4.close();
            return tages_nummern;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getTNrFromTIW(): " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * @return Eine Liste aller Aufsichten, die eingetragen sind.
     */
    private ArrayList<String> getAlleAufsichten() {
        ArrayList<String> temp = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT DISTINCT kuerzel FROM \"Aufsichtsplan\" a";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                temp.add(rs.getString("kuerzel"));
            }
            rs.close();
            return temp;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleAufsichten(): " + e.getLocalizedMessage());
            return null;
        }
    }

    public boolean delLehrkraft(String kuerzel) {
        String normKuerzel = this.getLNrFromKuerzel(kuerzel);
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // Lösche alle Bindungen
            this.sqlAnfrage = "DELETE FROM unterrichtet WHERE \"lNr\"=" + normKuerzel;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            st.execute(sqlAnfrage);
            // Lösche den eigentlichen Eintrag
            this.sqlAnfrage = "DELETE FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pst = actualConnection.prepareStatement(sqlAnfrage);
            pst.setString(1, kuerzel);
            // The method returns true even if no Lehrer row matched the Kürzel.
            pst.execute();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in delLehrkraft(): " + e.getLocalizedMessage());
            return false;
        }

    }

    /**
     * @return Eine Liste mit allen Lehrernamen###kuerzel
     */
    private ArrayList<String> getLehrernamenKuerzel() {
        // Unlike the other list queries here, this one returns the rows read so far, possibly
        // none, on an error instead of null.
        ArrayList<String> erg = new ArrayList<String>();
        try {

            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT l.name, l.kuerzel FROM \"Lehrer\" l ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                erg.add(rs.getString("name") + "###" + rs.getString("kuerzel"));
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrernamenKuerzel(): " + e.getLocalizedMessage());
        }
        return erg;
    }

    /**
     * Dient dazu Aufsichtenzuordungen zu löschen
     *
     * @param datumText Bezeichnung des Tages
     * @return
     */
    private boolean loescheAufsichtenFuerTag(String datumText) {
        Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerTag: " + datumText);
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // Lösche Einträge für Tag
            this.sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"tNr\"=" + this.getTagindexFromBezeichnung(datumText);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            st.execute(sqlAnfrage);
            return true;

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in loescheAufsichtenFuerTag(): " + e.getLocalizedMessage());
            return false;
        }
        
    }

    /**
     * Holt alle Veranstaltungensgruppen-Nummern bzw. PG-Nummern, die mit
     * gegebener anderen Gruppe gekoppelt ist!
     *
     * @param veranstGruppe
     * @return
     */
    public ArrayList<Integer> getKopplungsgruppenPGNummern(int veranstGruppe) {
        ArrayList<Integer> erg = new ArrayList<Integer>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT \"pgNR1\", \"pgNR2\" FROM \"kopplungen\" WHERE \"pgNR1\"=" + veranstGruppe + " OR \"pgNR2\"=" + veranstGruppe;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Each pair yields its other member. If a pair is stored in both directions, that
                // partner appears twice in the list.
                if (rs.getInt("pgNR1") == veranstGruppe) {
                    erg.add(rs.getInt("pgNR2"));
                } else {
                    erg.add(rs.getInt("pgNR1"));
                }
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKopplungsgruppenPGNummern(): " + e.getLocalizedMessage());
        }
        return erg;
    }

    /*
    * Speichert die Verwahrzeiten aller eingeteilten Default-Prüfungen.
    * @param arraylisteMitDaten
     */
    public void saveVerwahrzeiten(ArrayList<String> arraylisteMitDaten) {

        for (String wunschString : arraylisteMitDaten) {
            // Expected layout: [0] "def", [1] prNR, [5] and [6] the two Verwahrzeit parts, so at
            // least 7 fields. "def###12###a###b###c###3###4" stores "3;4" for prNR 12. Header rows
            // with "PNr" are skipped.
            String[] sAtempAntrag = wunschString.split("###");

            // Wenn's keine Default-Klausur ist, nichts tun und nicht eigentlich speichern.
            if (!sAtempAntrag[0].equals("def")) {
                continue;
            }

            // Zeilen mit "PNr" überspringen
            if (sAtempAntrag[1].equals("PNr")) {
                continue;
            }
            if (sAtempAntrag.length <= 6) {
                continue;
            }
            if (sAtempAntrag[5].equals("-")) {
                continue; // Nicht eingeteilte Prüfungen
            }
            // Ok, wir haben hier genau alle Kombinationen, wo man was eintragen muss
            this.saveVerwahrzeit(sAtempAntrag[1], sAtempAntrag[5] + ";" + sAtempAntrag[6]);
        }

    }

    private void saveVerwahrzeit(String pNR, String verwahrzeitArrayListe) {
        try {
            actualConnection = this.getConnectionToActualDB();

            // strftime('%s','now') is SQLite's current Unix time in seconds, so lastedit changes
            // with every update.
            this.sqlAnfrage = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), verwahrzeit=? WHERE \"prNR\"=?";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, verwahrzeitArrayListe);
            st.setString(2, pNR);
            st.executeUpdate();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveVerwahrzeit(): " + e.getLocalizedMessage());
        }
    }

    // #################
    // ÖFFENTLICH FÜR OFFENE AUSSCHREIBUNG
    // ##########################
    /**
     * Bereitet alle Prüfungen für eine öffentliche Ausschreibung vor
     *
     * @return "prNR###Prüfling###Fach###pruefer(kuerzel)###checked (Flag ob
     * öffentlich oder nicht)"
     */
    public ArrayList<String> getAllePruefungenFuerOffentlich() {
        ArrayList<String> erg = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT p.\"prNR\", p.pruefling, p.fk, p.pruefer, p.oeffentlich FROM \"Pruefung\" p ORDER BY p.pruefling, p.fk";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                erg.add(rs.getString("prNR")
                        + "###" + rs.getString("pruefling")
                        + "###" + rs.getString("fk")
                        + "###" + rs.getString("pruefer")
                        + "###" + rs.getString("oeffentlich"));
            }
            rs.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenFuerOffentlich(): " + e.getLocalizedMessage());
            return null;
        }
    }
    
    /**
     * Wie getAllePruefungenFuerOffentlich(), nur mit dem danger-Flag als Zahl.
     * @return "prNR###Prüfling###Fach###pruefer(kuerzel)###danger"
     */
    public ArrayList<String> getAllePruefungenFuerDanger() {
        ArrayList<String> erg = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT p.\"prNR\", p.pruefling, p.fk, p.pruefer, p.danger FROM \"Pruefung\" p ORDER BY p.pruefling, p.fk";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                erg.add(rs.getString("prNR")
                        + "###" + rs.getString("pruefling")
                        + "###" + rs.getString("fk")
                        + "###" + rs.getString("pruefer")
                        + "###" + rs.getInt("danger"));
            }
            rs.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenFuerDanger(): " + e.getLocalizedMessage());
            return null;
        }
    }
    
    /**
     * Speichert ab, welche Prüfung für die Öffentlichkeit zugänglich gemacht wird und welche nicht.
     *
     * @param veroeffentlichung HashMap mit PRNr und boolischem Wert
     */
    public synchronized void savePruefungOeffentlich(HashMap<Integer, Boolean> veroeffentlichung) {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            String sqlUpdatePart = "";
            for (Map.Entry<Integer, Boolean> part : veroeffentlichung.entrySet()) {
                Integer key = part.getKey();
                boolean value = part.getValue();
                // Each map entry runs its own UPDATE, with true stored as 1 and false as 0.
                // HashMap order is unspecified. An SQLException ends the loop, and the updates
                // already run stay in place.
                sqlUpdatePart = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), \"oeffentlich\" = " + (value ? 1 : 0) + " WHERE \"prNR\" = " + key;

                Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdatePart);
                st.executeUpdate(sqlUpdatePart);

            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in savePruefungOeffentlich(): " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Speichert ab, welche Prüfung mit dem danger-Flag markiert wird
     *
     * @param danger HashMap mit PRNr und boolischem Wert
     */
    public synchronized void savePruefungDanger(HashMap<Integer, Boolean> danger) {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            String sqlUpdatePart = "";
            for (Map.Entry<Integer, Boolean> part : danger.entrySet()) {
                Integer key = part.getKey();
                boolean value = part.getValue();
                // This writes the danger flag the same way: one UPDATE per entry, 1 or 0, and
                // lastedit is refreshed.
                sqlUpdatePart = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), \"danger\" = " + (value ? 1 : 0) + " WHERE \"prNR\" = " + key;

                Hilfsfunktionen.myDebug(this, "SQL danger: " + sqlUpdatePart);
                st.executeUpdate(sqlUpdatePart);

            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in savePruefungDanger(): " + e.getLocalizedMessage());
        }
    }
    /**
     * Ruft die Verwahrzeit eines Prüfungsdatensatzes ab
     * @param prNR
     * @return die gespeicherte Verwahrzeit der Prüfung, im Fehlerfall ""
     */
    public String getVerwahrzeit(String prNR) {
        String erg = "";
        try {
            actualConnection = this.getConnectionToActualDB();
            this.sqlAnfrage = "SELECT verwahrzeit FROM \"Pruefung\" WHERE \"prNR\"=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, prNR);
            ResultSet rs = st.executeQuery();
            rs.next();
            // A NULL verwahrzeit is returned as null, not as the "" used for errors.
            erg = rs.getString("verwahrzeit");
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getVerwahrzeit(): " + e.getLocalizedMessage());
        }
        return erg;
    }
}
