package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * All queries run on the connection returned by getConnectionToActualDB(), which each method
 * stores in the inherited actualConnection before use. An SQLException is only logged through
 * myDebug, and the method then returns its initial value: an empty list, null, false or "".
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * This holds the text of the last query built here, kept so myDebug can print it. It is
     * overwritten by every method that assigns it.
     */
    private String sqlAnfrage = "";

    /**
     * Returns every examinee name once, sorted, because GROUP BY folds repeated rows for the same
     * pruefling. If the table is empty or the query fails, the list is empty.
     */
    public ArrayList<String> getAllePrueflingsNamen() {
        ArrayList<String> s = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\"  "
                    + "GROUP BY pruefling "
                    + "ORDER BY pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                s.add(rs.getString("pruefling"));
            }
            rs.close();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePrueflinge(): " + sqle.getLocalizedMessage());
        }
        return s;
    }

    // liefert einen String zurück, diese muss noch in prNr, tNr und zNr zerlegt werden!!
    // Im Ergebnis ist das prNR, das tNr, das zNr
    public ArrayList<String> getBlockzeitenVonPruefling(String pruefling) {
        ArrayList<String> s = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Mixed-case identifiers such as "prNR" and "tNr" are double-quoted so the database
            // matches their exact case. Unquoted, they would be case-folded and might not match
            // the columns.
            PreparedStatement ps = actualConnection.prepareStatement("SELECT b.\"prNR\", b.\"tNr\", b.\"zNr\" FROM \"BlockzeitenSuS\" b, \"Pruefung\"  p "
                    + "WHERE  b.\"prNR\"=p.\"prNR\" "
                    + " AND p.pruefling=?");
            ps.setString(1, pruefling);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Each entry joins three columns with '#', e.g. prNR 12, tNr 3, zNr 4 gives
                // "12#3#4". Callers must split on '#' in that order.
                s.add(rs.getString("prNR") + "#" + rs.getString("tNr") + "#" + rs.getString("zNr"));
            }
            rs.close();
            ps.closeOnCompletion();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonPruefling(): " + sqle.getLocalizedMessage());
        }
        return s;
    }

    // Funktion liefert einen Array von Integern, die enthalten:
    // prNr.get(index)
    public int[] getPRNrFromName(String pruefling) {
        int[] results = null;
        try {
            actualConnection = getConnectionToActualDB();
            // zuerst die Anzahl der Prüfungstermine ermitteln
            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE pruefling=?");
            ps.setString(1, pruefling);
            ResultSet rs = ps.executeQuery();
            // A COUNT query always yields exactly one row, so next() is called without checking
            // its result.
            rs.next();
            Hilfsfunktionen.myDebug(this, "INFO getPRNrFromName() für " + pruefling + ": "
                    + "Anzahl: " + rs.getInt("anzahl"));
            // The array length comes from the count query. The loop below then fills it in
            // ascending prNR order.
            results = new int[rs.getInt("anzahl")];
            // Ermitteln der Prüfungsnummern des Prüflings
            PreparedStatement pssub = actualConnection.prepareStatement(
                    "SELECT DISTINCT p.\"prNR\"  "
                    + "FROM \"Pruefung\" p WHERE    pruefling=? ORDER BY p.\"prNR\"");
            pssub.setString(1, pruefling);
            ResultSet rssub = pssub.executeQuery();
            int i = 0;
            while (rssub.next()) {
                Hilfsfunktionen.myDebug(this, "prNR: " + rssub.getInt("prNR"));
                results[i] = rssub.getInt("prNR");
                i++;
            }
            rssub.close();
            pssub.closeOnCompletion();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromName(): " + sqle.getLocalizedMessage());
        }
        return results;
    }

    // Funktion liefert einen Array von Integern, die enthalten:
    // prNr.get(index)
    public int[] getPRNrFromNamePruefer(String kuerzel) {
        // If the query fails, null is returned rather than an empty array, so callers must check
        // for null.
        int[] results = null;
        try {
            actualConnection = getConnectionToActualDB();
            // zuerst die Anzahl der Prüfungstermine ermitteln
            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  "
                    + "WHERE  pruefer=? "
                    + "OR vorsitz=? "
                    + "OR protokoll=?");
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ResultSet rs = ps.executeQuery();
            rs.next();
            Hilfsfunktionen.myDebug(this, "Anzahl: " + rs.getInt("anzahl"));
            results = new int[rs.getInt("anzahl")];
            // Ermitteln der Prüfungsnummern
            PreparedStatement pssub = actualConnection.prepareStatement(
                    "SELECT p.\"prNR\" "
                    + "FROM \"Pruefung\" p WHERE   pruefer=? "
                    + "OR vorsitz=? "
                    + "OR protokoll=?");
            pssub.setString(1, kuerzel);
            pssub.setString(2, kuerzel);
            pssub.setString(3, kuerzel);
            ResultSet rssub = pssub.executeQuery();
            int i = 0;
            while (rssub.next()) {
                Hilfsfunktionen.myDebug(this, "prNR: " + rssub.getInt("prNR"));
                results[i] = rssub.getInt("prNR");
                i++;
            }
            rssub.close();
            pssub.closeOnCompletion();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromNamePruefer(): " + sqle.getLocalizedMessage());
        }
        return results;
    }

    public boolean istGesetzt(int raum, int tag) {

        Hilfsfunktionen.myDebug(this, "prüfe -> Raum: " + raum + ", Tag: " + tag);
        // Each entry is read as "tag#raum": field 0 is compared with tag and field 1 with raum. A
        // non-numeric field throws NumberFormatException, which is not caught here.
        ArrayList<String> Text = getTageRaeumeNr();
        Hilfsfunktionen.myDebug(this, "Anzahl Raum-Tag-Zuordnung: " + Text.size());

        for (int i = 0; i < Text.size(); i++) {
            if (Integer.parseInt(Text.get(i).split("#")[0]) == tag) {
                if (Integer.parseInt(Text.get(i).split("#")[1]) == raum) {
                    Hilfsfunktionen.myDebug(this, "ist gesetzt -> Raum: " + raum + ", Tag: " + tag);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean istVorsitz(String kuerzel) {

        Hilfsfunktionen.myDebug(this, "prüfe -> Lehrer: " + kuerzel);
        ArrayList<String> Text = getVorsitzende();

        for (int i = 0; i < Text.size(); i++) {
            // The comparison is exact and case-sensitive. A null kuerzel throws
            // NullPointerException.
            if (kuerzel.equals(Text.get(i).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePrueflingTag prüft, ob Prüfling schon am Tag eine Prüfung hat
     *
     *
     * retrun -------- true: Prüfung am selben Tag false: keine Prüfung am selben
     * Tag
     *
     *
     */
    public boolean pruefePrueflingTag(String kuerzel, String tag) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe " + kuerzel + " und Tag " + tag);
        try {
            actualConnection = getConnectionToActualDB();
            // tag is compared as text with Pruefung.tag, so it must use the same form as the
            // stored values.
            PreparedStatement pssub = actualConnection.prepareStatement(
                    "SELECT count(\"prNR\") FROM \"Pruefung\"  p "
                    + "WHERE  p.pruefling=? "
                    + "AND p.tag = ? ");
            pssub.setString(1, kuerzel);
            pssub.setString(2, tag);
            ResultSet rssub = pssub.executeQuery();
            rssub.next();
            x = rssub.getInt(1);
            rssub.close();
            pssub.closeOnCompletion();

            Hilfsfunktionen.myDebug(this, "INFO: Anzahl Prüfungen am selben Tag: " + x);
            if (x > 0) {
                return true;
            } else {
                return false;
            }

        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingTag(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePrueflingBlockzeiten prüft, ob SuS am geprüften Tag zur
     * abzuprüfenden Zeit eine Blockzeit besitzt.
     *
     *
     * retrun -------- true: Bei SuS kollidiert Blockzeit mit der geprueften Zeit
     * false: keine Blockzeit bei SuS
     *
     *
     *
     */
    public boolean pruefePrueflingBlockzeiten(String kuerzel, String tag, int zeit) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe " + kuerzel + " und Tag " + tag + " und Zeit " + zeit);
        try {
            actualConnection = getConnectionToActualDB();
            // zeit is matched against a single zNr slot, not a range. The day is resolved through
            // Tage, so tag must be the text stored in Tage.tag.
            PreparedStatement ps = actualConnection.prepareStatement("SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, \"Tage\" t, \"BlockzeitenSuS\" bz "
                    + "WHERE bz.\"prNR\"=p.\"prNR\" AND p.pruefling=? "
                    + "AND bz.\"tNr\"=t.\"tNr\" "
                    + "AND t.tag=? "
                    + "AND bz.\"zNr\"=?");
            ps.setString(1, kuerzel);
            ps.setString(2, tag);
            ps.setInt(3, zeit);

            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();
            ps.closeOnCompletion();
            // Wenn nicht NULL,dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Blockzeit für Schüler " + kuerzel + " vorhanden");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Schüler " + kuerzel + " hat keine Blockzeit");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingBlockzeiten(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePrueferBlockzeiten prüft, ob Prüfer am geprüften Tag im
     * abzuprüfenden Zeitbereich eine Blockzeit besitzt.
     *
     *
     * retrun -------- true: Bei Prüfer kollidiert Blockzeit mit der geprueften Zeit
     * false: keine Blockzeit bei Prüfer
     *
     *
     */
    public boolean pruefePrueferBlockzeiten(String kuerzel, String tag, int von, int bis) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe \"Blockzeiten\" für " + kuerzel + " und Tag " + tag + " und Zeitindex " + von + " -> " + bis);
        try {
            actualConnection = getConnectionToActualDB();

            // The slot range is inclusive at both ends. For example, von 3 and bis 5 checks zNr 3,
            // 4 and 5, and von > bis matches nothing.
            sqlAnfrage = "SELECT count(l.\"lNr\") FROM \"Tage\" t, "
                    + "\"Blockzeiten\" bz, \"Lehrer\" l  WHERE  bz.\"lNr\"=l.\"lNr\" "
                    + " AND l.kuerzel=? "
                    + " AND bz.\"tNr\"=t.\"tNr\" "
                    + " AND t.tag=? "
                    + " AND bz.\"zNr\">=? AND bz.\"zNr\"<=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, tag);
            ps.setInt(3, von);
            ps.setInt(4, bis);
            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();
            // Wenn nicht NULL,dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Blockzeit von Prüfer " + kuerzel + " vorhanden");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat keine Blockzeit");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferBlockzeiten(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePruefertag prüft, ob Prüfer für "Tag"+"Zeit" schon eine Prüfung
     * geplant ist, oder ob er als "Vorsitz" oder "Protokoll" an einer Prüfung
     * beteiligt ist.
     *
     *
     * retrun -------- true: Prüfung geplant, Vorsitz oder vorhanden false:
     * ansonsten
     *
     *
     */
    public boolean pruefePrueferTag(String kuerzel, String tag, int von, int bis) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe Prüfer-Tag " + kuerzel + " und Tag " + tag + " und Zeit " + von + " -> " + bis);
        try {
            actualConnection = getConnectionToActualDB();
            // p.zeit is joined to Zeiten so the stored time text can be compared by zNr index.
            // Exams whose zeit has no row in Zeiten are never counted.
            sqlAnfrage = "SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.pruefer=?"
                    + " OR p.vorsitz=?"
                    + " OR p.protokoll=?) "
                    + "AND p.tag=?  "
                    + "AND p.zeit=z.zeit  "
                    + "AND z.\"zNr\">=? AND z.\"zNr\"<=?";
            Hilfsfunktionen.myDebug(this, "SQL pruefePrueferTag: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ps.setString(4, tag);
            ps.setInt(5, von);
            ps.setInt(6, bis);
            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();

            // Wenn nicht NULL, dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat bereits eine Prüfung");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer ist frei");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferTag(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePruefertagraum prüft, ob Prüfer für "Tag"+"Zeit" in einem anderen
     * Raum schon eine Prüfung geplant hat, oder ob er dort als "Vorsitz" oder
     * "Protokoll" an einer Prüfung beteiligt ist.
     *
     *
     * return -------- true: Prüfung geplant, Vorsitz oder vorhanden false:
     * ansonsten
     *
     *
     */
    public boolean pruefePrueferTagRaum(String kuerzel, String tag, String raum, int von, int bis) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe Prüfer-Tag-Raum " + kuerzel + " und Tag " + tag + " und Raum " + raum + " und Zeit " + von + " -> " + bis);
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, "
                    + "\"Zeiten\" z WHERE "
                    + "(p.pruefer=? "
                    + "OR p.vorsitz=? "
                    + "OR p.protokoll=?) "
                    + "AND p.raum<>? "
                    + "AND p.tag=?  "
                    + "AND p.zeit=z.zeit  "
                    + "AND z.\"zNr\">=? AND z.\"zNr\"<=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ps.setString(4, raum);
            ps.setString(5, tag);
            ps.setInt(6, von);
            ps.setInt(7, bis);
            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();

            // Wenn nicht NULL, dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat bereits eine Prüfung");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer ist frei");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferTagRaum(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * istVerfuegbar prüft, ob Prüfer für "Tag"+"Zeit"+"Raum" schon eine
     * Prüfung/Block/Stunden geplant hat, oder ob er als "Vorsitz", "Protokoll"
     * oder "Prüfer" an einer anderen Prüfung zur selben Zeit beteiligt ist.
     * Ebenfalls wird geprüft, ob der Prüfer bereits eingetragen wurde.
     *
     *
     * return ------ 0 = belegt 1 = verfügbar 2 = Stundenplan
     *
     */
    /*
     * Legende Funktion istVerfuegbar() 
     * 0............Blockzeit, andere Prüfung bereits, bereits bei Prüfung beisitzer 
     * 1............Verfügbar 
     * 2............Stundenplan
     */
    public int istVerfuegbar(String lehrkraft, int NrPruefung, int[] raume) {
        Hilfsfunktionen.myDebug(this, "INFO: +++ Prüfe Lehrkraft: " + lehrkraft);
        try {
            String zeit = "";

            Hilfsfunktionen.myDebug(this, "INFO: Prüfe Blockzeiten");
            for (int i = 0; i < raume.length; i++) {
                zeit = getZeitFromIndex(raume[i]);
                // Blockzeiten prüfen
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement(
                        "SELECT count(*) AS anzahl FROM \"Blockzeiten\" bz, "
                        + "\"Tage\" t, "
                        + "\"Zeiten\" z, "
                        + "\"Lehrer\" l "
                        + "WHERE  l.name=? "
                        + " AND z.zeit=? "
                        + " AND t.tag =? "
                        + " AND t.\"tNr\"=bz.\"tNr\" "
                        + " AND z.\"zNr\"=bz.\"zNr\" "
                        + " AND l.\"lNr\"=bz.\"lNr\"");
                ps.setString(1, lehrkraft);
                ps.setString(2, zeit);
                // getPruefung(NrPruefung) is called again on every pass and in each loop, so the
                // day is looked up per slot.
                ps.setString(3, getPruefung(NrPruefung).getTag());
                ResultSet rs = ps.executeQuery();
                // TODO an dieser Stelle wäre noch interressant, das Fach
                // mitauszugeben, um damit die Abfrage zuverfeinern
                if (rs.next()) {
                    if (rs.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann nicht wg. Blockzeiten bei Zeit " + zeit);
                        rs.close();
                        // The ResultSet is closed before the early return, and the statement is
                        // left open.
                        return 0;
                    }
                }
                rs.close();
                ps.closeOnCompletion();
            }
            Hilfsfunktionen.myDebug(this, "INFO: Prüfe ob bereits eingeteilt");
            for (int i = 0; i < raume.length; i++) {
                zeit = getZeitFromIndex(raume[i]);
                // Bereits anders Prüfen, oder bereits Beisitzer bei anderer Prüfung
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement(
                        "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, "
                        + "\"Lehrer\" l "
                        + "WHERE  l.name=? "
                        + " AND p.zeit=? "
                        + " AND p.tag=? "
                        + " AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer)"
                        + " GROUP BY p.\"prNR\"");
                ps.setString(1, lehrkraft);
                ps.setString(2, zeit);
                ps.setString(3, getPruefung(NrPruefung).getTag());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    if (rs.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "\u001b[35m" + lehrkraft + " kann nicht wegen Prüfung in anderem Raum oder bereits Prüfungsmitglied");
                        rs.close();
                        return 0;
                    }
                }
                rs.close();
                ps.closeOnCompletion();
            }
            
            // Prüfen ob mit importiertem Unterrichtsplan, wenn ja, dann Abfrage des Plans
            if (istImportiertStundenplan() == true) {
                String Stunde = "";
                Hilfsfunktionen.myDebug(this, "INFO: Prüfe Stundenplan");
                for (int i = 0; i < raume.length; i++) {
                    Stunde = getZeitFromIndex(raume[i]);
                    // Stundenplan prüfen
                    actualConnection = getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement("SELECT count(*) AS anzahl FROM "
                            + "\"BlockzeitenStundenplan\" bz, \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                            + "WHERE l.name=? "
                            + " AND p.zeit=? "
                            + " AND p.tag =t.tag "
                            + " AND t.\"tiw\"=bz.\"tNr\" "
                            + " AND z.\"zNr\"=bz.\"zNr\" "
                            + " AND l.\"lNr\"=bz.\"lNr\""
                            + " AND p.zeit=z.zeit"
                            + " AND p.tag=?");
                    ps.setString(1, lehrkraft);
                    ps.setString(2, Stunde);
                    ps.setString(3, getPruefung(NrPruefung).getTag());
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        if (rs.getInt("anzahl") > 0) {
                            Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann nicht wegen Unterricht (BZ-Stundenplan).");
                            rs.close();
                            // 2 marks a lesson clash from the timetable, which the caller can
                            // treat differently from a hard block (0).
                            return 2;
                        }
                    }
                    Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann (BZ-Stundenplan).");
                    rs.close();
                    ps.closeOnCompletion();
                }
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbar(): " + sqle.getLocalizedMessage());
        }
        Hilfsfunktionen.myDebug(this, "### \u001b[32m" + lehrkraft + " IST FREI");
        return 1;
    }

    public String getFKfromFBez(String fBez) {
        Hilfsfunktionen.myDebug(this, "Suche Fächerkürzel für: " + fBez);
        String fk = "";
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.fk FROM \"Fach\" f WHERE f.bezeichnung=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            // Only the description is trimmed, so surrounding spaces in user input do not break
            // the lookup. Case must still match exactly.
            ps.setString(1, fBez.trim());
            ResultSet rs = ps.executeQuery();
            // next() is not checked. If no subject has this description, reading fk fails with an
            // SQLException and "" is returned.
            rs.next();
            fk = rs.getString("fk");
            Hilfsfunktionen.myDebug(this, "Fach gefunden: " + fk);
            rs.close();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFKfromFBez(): " + sqle.getLocalizedMessage());
        }
        return fk;
    }

    public String getFBezfromFK(String fk) {
        Hilfsfunktionen.myDebug(this, "Suche Fächerbezeichnung für: " + fk);
        String fBez = "";
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.bezeichnung FROM \"Fach\" f WHERE f.fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            // fk is bound as given without trimming, so it must match Fach.fk exactly. If no
            // subject has this key, "" is returned via the same path as in getFKfromFBez.
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            rs.next();
            fBez = rs.getString("bezeichnung");
            Hilfsfunktionen.myDebug(this, "Fach gefunden: " + fBez);
            rs.close();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFBezfromFK(): " + sqle.getLocalizedMessage());
        }
        return fBez;
    }

}
