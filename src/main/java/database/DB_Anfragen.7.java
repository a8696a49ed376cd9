package database;

import datatypes.Pruefungsgruppe;
import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**********************************************************************
 * DB_Anfragen
 *
 *Implementiert eigene Datenbank-Anfragen
 *
 *
 *********************************************************************/

public final class DB_Anfragen extends DB_Connector
{
    /**
     * Holds the statement of the latest call. Every method overwrites it before use.
     */
    private String sqlAnfrage = "";                     // SQL-Statement
    private int anzahlZeilenInPlaner = 0;               // Anzahl der Zeilen im Planer


    /**
     * getDruckPruefungen
     *
     * @param tag           Tag der Prüfungen
     * @param raum          Raum der Prüfungen
     * @param anzeige       (= "kurz" oder "lang", sonst werden die Kürzel ausgegeben)
     * @param mitZeitenAnzeigen
     * @param nurOeffentlich    (= true, wenn nur die öffentlichen Prüfungen angezeigt werden sollen
     * @param mitLeerzeilen     (= true, wenn die Zeiten mit Leerzeilen gedruckt werden sollen)
     * @return              Prüfungsergebnissmenge als ArrayList
     */
    public ArrayList<String> getDruckPruefungen(String tag, String raum, String anzeige, boolean mitZeitenAnzeigen, boolean nurOeffentlich, boolean mitLeerzeilen)
    {

        // Liste der verfügbaren Zeiten anfordern
        ArrayList<String> mySortedTimesList = getZeiten();

        // Ergebnisliste erzeugen
        ArrayList<String> liste = new ArrayList<String>();

        String trennerString = "";

        if (nurOeffentlich) {
            Hilfsfunktionen.myDebug(this, "Es werden nur ÖFFENTLICHE PRÜFUNGEN gedruckt.");
            // The same filter is appended to the count query below, so the count and the printed
            // rows cover the same exams.
            trennerString = " AND oeffentlich=1 ";
        }

        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "";

            if (anzeige.equals("kurz") || anzeige.equals("lang")) {
                // GROUP BY z.zeit returns at most one row per time slot, so two exams booked into
                // the same slot of this day and room appear as a single row.
                sqlAnfrage = "SELECT p.zeit, p.pruefling, p.fk, lpruefer.name AS pruefer, lprotokoll.name AS protokoll, lvorsitz.name AS vorsitz, p.prNR, p.pgruppe, p.part FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  WHERE  p.tag = ?  AND p.raum = ?  AND p.zeit = z.zeit " + trennerString + " GROUP BY z.zeit ORDER BY p.tag, p.raum, z.zNr";
            } else {
                sqlAnfrage = "SELECT p.zeit, p.pruefling, p.fk, p.pruefer, p.protokoll, p.vorsitz, p.prNR, p.pgruppe, p.part FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel WHERE p.tag = ? AND p.raum = ? " + trennerString + " AND p.zeit = z.zeit GROUP BY z.zeit  ORDER BY p.tag, p.raum, z.zNr";
            }

            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungen: "+sqlAnfrage);

            PreparedStatement stmt_user = actualConnection.prepareStatement(sqlAnfrage);
            stmt_user.setString(1, tag);
            stmt_user.setString(2, raum);

            ResultSet ergebnis = stmt_user.executeQuery();

            // Zusätzliche Anfrage, um die Anzahl der Prüfungen zu ermitteln
            String sqlStatement2 = "SELECT count(*) AS anzahl FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  WHERE  p.tag = ?  AND p.raum = ? AND p.zeit = z.zeit " + trennerString + "  ORDER BY p.tag, p.raum, z.\"zNr\"";

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlStatement2);

            PreparedStatement stmt_count = actualConnection.prepareStatement(sqlStatement2);
            stmt_count.setString(1, tag);
            stmt_count.setString(2, raum);

            ResultSet ergebnis2 = stmt_count.executeQuery();

            // count(*) always returns exactly one row, so next() needs no check here.
            ergebnis2.next();
            int anzahlPruefungen = ergebnis2.getInt("anzahl");
            ergebnis2.close();

            Hilfsfunktionen.myDebug(this, "+#+#+#+#+ Anzahl Zeiten: " + mySortedTimesList.size() + ", Anzahl Prüfungen pro Tag: " + anzahlPruefungen);

            // Forcing the count to 1 makes the loop run even on a day without exams, so the caller
            // gets a list (possibly empty) instead of null.
            if (!mitZeitenAnzeigen) {
                anzahlPruefungen = 1;
            }

            Hilfsfunktionen.myDebug(this, "ANZEIGE: " + anzeige);

            if (anzahlPruefungen > 0) {
                Hilfsfunktionen.myDebug(this, "in IF");

                String pruefung = "";
                String vorsitz ="";
                String beisitz = "";

                int i = 0;

                // Merges the slot list with the result rows. i walks the slot list, and each
                // result row uses up every slot up to and including its own time. This relies on
                // the query (ORDER BY z.zNr) and getZeiten() giving the slots in the same order.
                // The stored p.zeit must equal the second '#'-field of a slot entry as text, or
                // the row uses up all remaining slots.
                while (i < mySortedTimesList.size()) {

                    Hilfsfunktionen.myDebug(this, "in WHILE");

                    // Each row becomes
                    // 'zeit#pruefling#fk#pruefer#vorsitz#beisitz#prNR#pgruppe#part'. The chair
                    // comes before the protocol teacher, the reverse of the SELECT order.
                    if (ergebnis.next()) {

                        Hilfsfunktionen.myDebug(this, "in IF ergnext");

                        if (anzeige.equals("kurz")) {

                            // Example for "kurz": "Meier, Anna" splits into "Meier" and " Anna".
                            // substring(1, 2) skips the space after the comma and gives "Meier,
                            // A.". The part after the comma needs at least two characters. pruefer
                            // is read without a null check, unlike protokoll and vorsitz.
                            String splitsString[] = ergebnis.getString("pruefer").split(",");

                            if (splitsString.length == 1) {
                                pruefung = splitsString[0];

                            } else {
                                pruefung = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                            }

                        } else {
                            pruefung = ergebnis.getString("pruefer");
                        }

                        if (ergebnis.getString("protokoll") != null) {
                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("protokoll").split(",");

                                if (splitsString.length == 1) {
                                    beisitz = splitsString[0];

                                } else {
                                    beisitz = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                beisitz = ergebnis.getString("protokoll");
                            }
                        } else {
                            // The text "null", not a null reference, marks a missing protocol
                            // teacher in the row string.
                            beisitz = "null";
                        }

                        if (ergebnis.getString("vorsitz") != null) {
                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("vorsitz").split(",");

                                if (splitsString.length == 1) {
                                    vorsitz = splitsString[0];

                                } else {
                                    vorsitz = splitsString[0] +", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                vorsitz = ergebnis.getString("vorsitz");
                            }
                        } else {
                            // The text "null", not a null reference, marks a missing chair in the
                            // row string.
                            vorsitz = "null";
                        }

                        // Zeiten ohne Prüfung bis zur Zeit der aktuellen Datenbank-Zeile überspringen
                        while ((i < mySortedTimesList.size()) && (!ergebnis.getString("zeit").equals(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]))) {
                            // Without mitLeerzeilen, slots without an exam are left out of the
                            // list entirely.
                            if (mitLeerzeilen) {
                                liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]+"# # # # # # # # # "); // Leeres Array mit allen Spalten
                            }
                            i++; // naechste Zeit
                        }
                        // Datenbankzeile einfuegen
                        liste.add(ergebnis.getString("zeit")+"#"+ergebnis.getString("pruefling")+"#"+ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part"));
                        Hilfsfunktionen.myDebug(this, "\n\nFÜGE PRÜFUNG HINZU: "+ergebnis.getString("zeit")+"#"+ergebnis.getString("pruefling")+"#"+ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part")+"\n\n");
                        i++; // naechste Zeit

                    } else { // kein naechster Eintrag --> restliche Zeilen in ArrayList fuellen aus Zeiten

                        // Result set exhausted: the remaining slots are handled here, and i
                        // reaches the end, which also ends the outer loop.
                        while (i < mySortedTimesList.size()) {
                            if (mitLeerzeilen) {
                                liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]+"# # # # # # # # # "); // Leeres Array mit allen Spalten
                            }
                            i++;
                        }

                    }

                } // while (i < mySortedTimesList.size())

            } else {
                // null means 'no exams for this day and room' and only occurs with
                // mitZeitenAnzeigen true. On an SQLException the list built so far is returned
                // instead.
                liste = null;
            }

            if (!ergebnis.isClosed()) {
                ergebnis.close();
            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getDruckPruefungen(): " + e.getLocalizedMessage());
        }

        return liste;
    }


    /**
     * getDruckPruefungenFuerGesamtNormal
     *
     * @param tag           Tag der Prüfungen
     * @param raum          Raum der Prüfungen
     * @param anzeige       (= "kurz" oder "lang", sonst werden die Kürzel ausgegeben)
     * @param mitZeitenAnzeigen
     * @param alle_mp_pr_bll_phase      (= "alle", "MP", "PR", "BLL", "PP")
     * @return              Prüfungsergebnissmenge als ArrayList
     */
    public ArrayList<String> getDruckPruefungenFuerGesamtNormal(String tag, String raum, String anzeige, boolean mitZeitenAnzeigen, String alle_mp_pr_bll_phase)
    {
        // erzeuge eine ArrayList mit allen Zeiten des Tages aus der Datenbank
        ArrayList<String> mySortedTimesList = getZeiten();

        // Erzeuge eine Ergebnisliste
        ArrayList<String> liste = new ArrayList<String>();

        try {
            // stelle Verbindung zur Datenbank her
            actualConnection = getConnectionToActualDB();

            // pruefe, ob alle ausgewaehlt sind
            String alleOderNur = "";

            // Only the four listed parts restrict the query. "alle" and any other value select
            // every part.
            switch (alle_mp_pr_bll_phase) {
                case "MP":
                    alleOderNur = " AND p.\"part\"='MP' ";
                    break;

                case "PR":
                    alleOderNur = " AND p.\"part\"='PR' ";
                    break;

                case "BLL":
                    alleOderNur = " AND p.\"part\"='BLL' ";
                    break;

                case "PP":
                    alleOderNur = " AND p.\"part\"='PP' ";
                    break;

                default:
                    alleOderNur = "";
                    break;
            }

            String sqlAlleOderNur = alleOderNur;

            sqlAnfrage = "";

            // "Pruefung" ist die Tabelle, in der aktuelle oder ehemalige LehrerIn (fuer p.protokoll) gespeichert sind, Lehrer ist nur eine "aktuelle" Tabelle
            if (anzeige.equals("kurz") || anzeige.equals("lang")) {
                sqlAnfrage = "SELECT z.\"zNr\", p.zeit, p.\"prNR\", p.pruefling, p.fk, lpruefer.name AS pruefer,"+
                        " lprotokoll.name AS protokoll,  lvorsitz.name AS vorsitz,"+
                        " p.pgruppe, p.part, p.tutor, p.oeffentlich, p.vbraum "+
                        " FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN  \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel"+
                        " LEFT OUTER JOIN  \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "+
                        " LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "+
                        " WHERE p.tag = ?  AND p.raum = ? AND p.zeit = z.zeit " +
                        sqlAlleOderNur +
                        "  GROUP BY z.zeit " +
                        " ORDER BY p.tag, p.raum, z.\"zNr\"";
            } else {
                sqlAnfrage = "SELECT z.\"zNr\", p.zeit, p.\"prNR\", p.pruefling, p.fk, p.pruefer, "+
                        " p.protokoll, p.vorsitz, p.pgruppe, p.part, p.tutor, p.oeffentlich, p.vbraum "+
                        " FROM \"Zeiten\" z, \"Pruefung\" p "+
                        " LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "+
                        " LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "+
                        " LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "+
                        " WHERE p.tag = ? AND p.raum = ? AND p.zeit = z.zeit "+
                        sqlAlleOderNur+"  GROUP BY z.zeit "+
                        " ORDER BY p.tag, p.raum, z.\"zNr\"";
            }

            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungenFuerGesamtNormal 1: "+sqlAnfrage);

            PreparedStatement stmt_user = actualConnection.prepareStatement(sqlAnfrage);
            stmt_user.setString(1, tag);
            stmt_user.setString(2, raum);

            // fuehre Anfrage aus
            ResultSet ergebnis = stmt_user.executeQuery();

            // Zusätzliche Anfrage, um die Anzahl der Prüfungen zu ermitteln
            String sqlStatement2 = "SELECT count(*) AS anzahl FROM \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  WHERE p.tag = ? AND p.raum = ? " + sqlAlleOderNur;

            // This count has no join with "Zeiten", so it also counts exams whose zeit matches no
            // slot.
            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungenFuerGesamtNormal 2: "+sqlStatement2);

            PreparedStatement stmt_count = actualConnection.prepareStatement(sqlStatement2);
            stmt_count.setString(1, tag);
            stmt_count.setString(2, raum);

            ResultSet ergebnis2 = stmt_count.executeQuery();

            ergebnis2.next();
            int anzahlPruefungen = ergebnis2.getInt("anzahl");
            ergebnis2.close();

            Hilfsfunktionen.myDebug(this, "+#+#+#+#+ Anzahl Zeiten: " + mySortedTimesList.size() + ", Anzahl Prüfungen pro Tag: " + anzahlPruefungen);

            if (!mitZeitenAnzeigen) {
                anzahlPruefungen = 1;
            }

            Hilfsfunktionen.myDebug(this, "ANZEIGE: " + anzeige);

            if (anzahlPruefungen > 0) {

                Hilfsfunktionen.myDebug(this, "in IF");

                String pruefung = "";
                String vorsitz ="";
                String beisitz = "";

                int i = 0;

                // Same merge of slot list and result rows as in getDruckPruefungen, but the stored
                // time is passed through formatTime before it is compared with the second
                // '#'-field of the slot entry.
                while (i < mySortedTimesList.size()) {

                    Hilfsfunktionen.myDebug(this, "in WHILE");

                    if (ergebnis.next()) {

                        Hilfsfunktionen.myDebug(this, "in IF ergnext");

                        if (anzeige.equals("kurz")) {

                            String splitsString[] = ergebnis.getString("pruefer").split(",");

                            if (splitsString.length == 1) {
                                pruefung = splitsString[0];

                            } else {
                                pruefung = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                            }

                        } else {
                            pruefung = ergebnis.getString("pruefer");

                        }

                        if (ergebnis.getString("protokoll") != null) {
                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("protokoll").split(",");
                                if (splitsString.length == 1) {
                                    beisitz = splitsString[0];

                                } else {
                                    beisitz = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                beisitz = ergebnis.getString("protokoll");
                            }

                        } else {
                            beisitz = "null";
                        }

                        if (ergebnis.getString("vorsitz") != null) {

                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("vorsitz").split(",");

                                if (splitsString.length == 1) {
                                    vorsitz = splitsString[0];

                                } else {
                                    vorsitz = splitsString[0] +", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                vorsitz = ergebnis.getString("vorsitz");
                            }

                        } else {
                            vorsitz = "null";
                        }

                        // Leerzeilen fuer Zeiten ohne Pruefung bis zur Zeit der aktuellen Datenbank-Zeile
                        while ((i < mySortedTimesList.size()) && (!Hilfsfunktionen.formatTime(ergebnis.getString("zeit")).equals(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]))) {
                            // Blank rows put the slot entry's first field where data rows carry
                            // zNr, so both kinds of row keep the same column positions.
                            liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[0]+"#"+
                                    Hilfsfunktionen.formatTime(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1])+"# # # # # # # # # # # # ");
                            i++; // naechste Zeit
                        }

                        String tutor = "-";

                        // tutor is read without a null check. An empty or whitespace-only tutor
                        // prints as "-". vbraum below may also be NULL.
                        if (!ergebnis.getString("tutor").trim().isEmpty()) {
                            tutor = ergebnis.getString("tutor");
                        } else {
                            tutor = "-";
                        }

                        String vbraum = "-";

                        if (ergebnis.getString("vbraum") != null && !ergebnis.getString("vbraum").trim().isEmpty()) {
                            vbraum = ergebnis.getString("vbraum");
                        } else {
                            vbraum = "-";
                        }

                        // Row layout:
                        // zNr#zeit#prNR#pruefling#fk#pruefer#vorsitz#beisitz#prNR#pgruppe#part#tutor#oeffentlich#vbraum.
                        // prNR appears as both the third and the ninth field, and fields 4 to 11
                        // match fields 2 to 9 of the rows from getDruckPruefungen.
                        liste.add(ergebnis.getString("zNr")+"#"+ergebnis.getString("zeit")+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pruefling")+"#"+ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part")+"#"+tutor+"#"+ergebnis.getString("oeffentlich")+"#"+vbraum);

                        Hilfsfunktionen.myDebug(this, "\n\nFÜGE PRÜFUNG HINZU: "+ergebnis.getString("zeit")+"#"+ergebnis.getString("pruefling")+"#"+ ergebnis.getString("prNR")+"#"+ ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part")+"#"+tutor+"#"+ergebnis.getString("oeffentlich")+"#"+vbraum+"\n\n");

                        i++; // naechste Zeit


                    } else { // kein naechster - den Rest ausgeben aus Zeiten

                        while (i < mySortedTimesList.size()) {
                            liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[0]+"#"+ Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]+"# # # # # # # # # # # # "); // Leeres Array mit allen Spalten

                            i++;
                        }

                    }

                } // while (i < mySortedTimesList.size())

            } else {
                // null means 'no exams for this day and room' and only occurs with
                // mitZeitenAnzeigen true. On an SQLException the list built so far is returned.
                liste = null;
            }

            ergebnis.close();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getDruckPruefungenFuerGesamtNormal(): " + e.getLocalizedMessage());
        }

        return liste;
    }


    /**
     * getPGNrPrueferFkFromPrNr
     *
     * liefert Prüfungsgruppennummer, Prüfer und Fach zu einer Prüfungsnummer
     *
     * @param pruefungsnummer       ID der Prüfung (= prNR)
     * @return                      "PGruppe-Nr#Prüfer#Fach", leerer String bei Fehler
     */
    public String getPGNrPrueferFkFromPrNr(int pruefungsnummer)
    {
        // With no matching exam, these defaults make the result "-1##". On an SQLException the
        // result is "". Example of a hit: pgruppe 3, pruefer "ABC", fk "M" gives "3#ABC#M".
        int pgruppenNr = -1;
        String pruefer = "";
        String fk = "";

        try {
            actualConnection = getConnectionToActualDB();

            Statement stmt = actualConnection.createStatement();

            // pruefungsnummer is an int, so only its digits are concatenated into the statement.
            sqlAnfrage = "SELECT p.pgruppe, p.pruefer, p.fk FROM \"Pruefung\"  p WHERE p.\"prNR\"="+pruefungsnummer;

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            ResultSet ergebnis = stmt.executeQuery(sqlAnfrage);

            if (ergebnis.next()) {

                pgruppenNr = ergebnis.getInt("pgruppe");
                pruefer = ergebnis.getString("pruefer");
                fk = ergebnis.getString("fk");
                ergebnis.close();

            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPGNrPrueferFkFromPrNr(): " + e.getLocalizedMessage());
            return "";
        }

        Hilfsfunktionen.myDebug(this,"gefundenen Prüfungsgruppennummer: "+pgruppenNr+" bei Prüfer: "+pruefer+" mit Fach: "+fk);

        return (pgruppenNr+"#"+pruefer+"#"+fk);
    }


    /**
     * getPGByPGNr
     *
     * liefert die Prüfungsgruppe zu einer Pruefungsgruppennummer
     *
     * @param pruefungsgruppenNr  ID der Prüfungsgruppe
     * @param pruefer             KuerzelPruefer
     * @param fk                  Fach
     * @return                    PGruppe-Objekt
     */
    public Pruefungsgruppe getPGByPGNr(int pruefungsgruppenNr, String pruefer, String fk)
    {
        Pruefungsgruppe pg = null;

        try {
            actualConnection = getConnectionToActualDB();

            // Rows match on pgruppe together with pruefer and fk, the same triple resetPG uses.
            // The inner join with "Fach" leaves out exams whose fk has no "Fach" row, so anzahl
            // counts only those that have one.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.\"prNR\") AS anzahl, f.\"afNR\" FROM \"Pruefung\"  p, \"Fach\" f WHERE f.fk=p.fk AND p.pgruppe="+pruefungsgruppenNr+" AND p.pruefer=? AND p.fk=? GROUP BY p.pruefer, p.fk, f.\"afNR\"";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, pruefer);
            stmt.setString(2, fk);

            ResultSet ergebnis = stmt.executeQuery();

            ergebnis.next();

            pg = new Pruefungsgruppe(ergebnis.getString("pruefer"), ergebnis.getString("fk"), ergebnis.getInt("anzahl"), ergebnis.getInt("afNR"), pruefungsgruppenNr);

            ergebnis.close();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPGByPGNr(): " + e.getLocalizedMessage());
            // null bedeutet 'keine Pruefungsgruppe gefunden'
        }

        // Hole die einzelnen Pruefungen zur Pruefungsgruppe
        if (pg != null) {
            pg.setAllePruefungenDerPG(getPrueflinge(pg));
        }

        return pg;
    }

    /**
     * getPGByPGNr
     *
     * liefert die Prüfungsgruppe zu einer Pruefungsgruppennummer
     *
     * @param pruefungsgruppenNr  ID der Pruefungsgruppe
     * @return                    PGruppe-Objekt
     */
    public Pruefungsgruppe getPGByPGNr(int pruefungsgruppenNr)
    {
        Pruefungsgruppe pg = null;

        try {
            actualConnection = getConnectionToActualDB();

            Statement stmt = actualConnection.createStatement();

            // Without pruefer and fk, grouping can return one row per examiner/subject pair under
            // this number. Only the first row returned builds the group.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.\"prNR\") AS anzahl, f.\"afNR\" FROM \"Pruefung\"  p, \"Fach\" f  WHERE f.fk=p.fk AND p.pgruppe="+pruefungsgruppenNr+" GROUP BY p.pruefer, p.fk, f.\"afNR\"";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            ResultSet ergebnis = stmt.executeQuery(sqlAnfrage);

            ergebnis.next();

            pg = new Pruefungsgruppe(ergebnis.getString("pruefer"), ergebnis.getString("fk"), ergebnis.getInt("anzahl"), ergebnis.getInt("afNR"), pruefungsgruppenNr);

            ergebnis.close();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPGByPGNr(): " + e.getLocalizedMessage());
            // null bedeutet 'keine Pruefungsgruppe gefunden'
        }

        // Hole die einzelnen Pruefungen zur Pruefungsgruppe
        if (pg != null) {
            pg.setAllePruefungenDerPG(getPrueflinge(pg));
        }

        return pg;
    }


    /**
     * resetPG
     *
     * setzt Zeit, Tag, Raum, Vorsitz und Protokoll der Prüfungen einer Prüfungsgruppe zurück
     *
     * @param pgruppe       Objekt der Prüfungsgruppe
     */
    public void resetPG(Pruefungsgruppe pgruppe)
    {
        Hilfsfunktionen.myDebug(this, "INFO --- resetPG ---");

        try {
            actualConnection = getConnectionToActualDB();

            // pgruppe, pruefer and fk stay unchanged, so the exams still form the same group after
            // the reset. Only the scheduling fields are cleared. lastedit gets the current Unix
            // time in seconds from SQLite's strftime('%s', 'now').
            sqlAnfrage = "UPDATE \"Pruefung\"  SET zeit=null, tag=null, raum=null, vorsitz=null, protokoll=null, lastedit=strftime('%s', 'now')  WHERE pgruppe="+pgruppe.getPgruppe()+" AND pruefer = ? AND fk=?";

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, pgruppe.getKuerzel());
            stmt.setString(2, pgruppe.getFach());

            stmt.executeUpdate();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in resetPG(): " + e.getLocalizedMessage());
        }
    }

    /**
     * getAnzahlZeilenInPlaner
     *
     * liefert die Anzahl der Zeilen des Planers (= Anzahl der Zeiten)
     *
     * @return  Anzahl Zeilen
     */
    public int getAnzahlZeilenInPlaner()
    {
        // Only a positive stored value is returned directly. Otherwise "Zeiten" is counted on
        // every call, and an SQLException gives 0.
        if (anzahlZeilenInPlaner <= 0) {

            int anzahlClients = 0;

            try {
                actualConnection = getConnectionToActualDB();

                Statement stmt = actualConnection.createStatement();

                sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Zeiten\"";

                ResultSet ergebnis = stmt.executeQuery(sqlAnfrage);

                ergebnis.next();
                anzahlClients = ergebnis.getInt("anzahl");
                ergebnis.close();

            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlZeilenInPlaner(): " + e.getLocalizedMessage());
            }

            return anzahlClients;
        } else {
            return anzahlZeilenInPlaner;
        }
    }

} // class 'DB_Anfragen'
