package database;

import static helper.Hilfsfunktionen.myDebug;
import static helper.Hilfsfunktionen.trenneString;

import datatypes.Pruefung;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Every method here reopens the connection through getConnectionToActualDB, logs its SQL and logs
 * any SQLException. It then returns false or whatever was collected before the error, never
 * throwing it.
 */
public final class DB_Anfragen extends DB_Connector {

    /**
     * Shared by all calls and overwritten by each one, so it only ever holds the most recent query
     * text.
     */
    private String sqlAnfrage = "";
    /**
     * True only if a BlockzeitenALLE entry for this day has a zNr from start to ende inclusive.
     * For start 3 and ende 5, zNr 3, 4 and 5 match. A database error also yields false.
     */
    public boolean pruefePrueferBlockzeitenALLE(String tag, int start, int ende) {
        myDebug(this, "Hinweis: Prüfe \"BlockzeitenALLE\" für Tag " + tag + " und Zeit " + start + " -> " + ende);
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT count(bz.\"tNr\") FROM \"Tage\" t, \"BlockzeitenALLE\" bz "
                    + "WHERE "
                    + " bz.\"tNr\"=t.\"tNr\" "
                    + " AND t.tag=? "
                    + " AND bz.\"zNr\">=" + (start - 0) + " AND bz.\"zNr\"<=" + (ende - 0);
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            // A null tag is bound as the text "null".
            stmt.setString(1, String.valueOf(tag));
            ResultSet rs = stmt.executeQuery();
            // A COUNT query always returns exactly one row, so next() is not checked.
            rs.next();
            if (rs.getInt(1) > 0) {
                rs.close();
                myDebug(this, "Hinweis: Globale Blockzeit vorhanden");
                return true;
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in pruefePrueferBlockzeitenALLE(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Finds room clashes, meaning different exams on the same tag, zeit and raum. Exams whose tag
     * is empty, the text 'null' or NULL are left out.
     */
    public ArrayList<String> plausibilitaetspruefung1() {
        myDebug(this, "--- plausibilitaetspruefung1 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT p1.tag AS tagpEins, p1.zeit AS zeitA,p1.raum,p1.pruefling, p1.fk, p1.pruefer "
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE p1.zeit=p2.zeit AND p1.tag=p2.tag AND p1.raum=p2.raum AND NOT p1.\"prNR\"=p2.\"prNR\" "
                    + "AND NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + " GROUP BY p1.prNR ORDER BY p1.tag, p1.zeit, p1.raum";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Rows are "tag#zeit#raum#pruefling#fk#pruefer". A NULL column appears as the text
                // "null".
                pruefungenANDzeit.add(rs.getString("tagpEins") + "#" + rs.getString("zeitA") + "#" + rs.getString("raum") + "#" + rs.getString("pruefling") + "#" + rs.getString("fk") + "#" + rs.getString("pruefer"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung1(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * Finds one pruefling booked into two different exams at the same tag and zeit. Without
     * grouping, an exam that clashes with n others appears n times.
     */
    public ArrayList<String> plausibilitaetspruefung2() {
        myDebug(this, "--- plausibilitaetspruefung2 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT p1.tag AS tagp1, p1.zeit AS zeitp1, p1.raum, p1.pruefling, "
                    + "p1.fk, p1.pruefer "
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE p1.zeit=p2.zeit AND p1.tag=p2.tag AND p1.pruefling=p2.pruefling AND NOT p1.\"prNR\"=p2.\"prNR\" "
                    + "AND NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + "ORDER BY p1.tag, p1.zeit, p1.raum";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungenANDzeit.add(rs.getString("tagp1") + "#" + rs.getString("zeitp1") + "#" + rs.getString("raum") + "#" + rs.getString("pruefling") + "#" + rs.getString("fk") + "#" + rs.getString("pruefer"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung2(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * Finds one person holding a role in two exams at the same tag and zeit, as vorsitz, pruefer
     * or protokoll in any combination. NULL, 'null', ' ' and '' never count as a person.
     */
    public ArrayList<String> plausibilitaetspruefung3() {
        myDebug(this, "--- plausibilitaetspruefung3 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            // p1 and p2 range over the same table, so each clashing pair is returned in both
            // orders.
            sqlAnfrage = "SELECT p1.tag,p1.zeit,p1.raum AS r1,p1.pruefling AS prl1, p1.fk AS fk1, p1.pruefer AS pr1,p1.vorsitz AS v1,p1.protokoll AS prot1,p2.raum AS r2,p2.pruefling AS prl2, p2.fk AS fk2, p2.pruefer AS pr2,p2.vorsitz AS v2,p2.protokoll AS prot2 \n"
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE  p1.zeit=p2.zeit AND p1.tag=p2.tag AND ( "
                    + "(p1.vorsitz=p2.vorsitz AND ( "
                    + "p1.vorsitz IS NOT NULL AND p2.vorsitz IS NOT NULL  "
                    + "AND p1.vorsitz<>'null' AND p2.vorsitz<>'null'  "
                    + "AND p1.vorsitz<>' ' AND p2.vorsitz<>' ' AND p1.vorsitz<>'' AND p2.vorsitz<>'')) "
                    + "OR (p1.vorsitz=p2.pruefer AND ( "
                    + "p1.vorsitz IS NOT NULL AND p2.pruefer IS NOT NULL "
                    + "AND p1.vorsitz<>'null' AND p2.pruefer<>'null' "
                    + "AND p1.vorsitz<>' ' AND p2.pruefer<>' ' AND p1.vorsitz<>'' AND p2.pruefer<>'')) "
                    + "OR(p1.vorsitz=p2.protokoll AND (p1.vorsitz IS NOT NULL AND p2.protokoll IS NOT NULL  "
                    + "AND p1.vorsitz<>'null' AND p2.protokoll<>'null' "
                    + "AND p1.vorsitz<>' ' AND p2.protokoll<>' ' AND p1.vorsitz<>'' AND p2.protokoll<>'')) "
                    + "OR(p1.pruefer=p2.pruefer AND  (p1.pruefer IS NOT NULL AND p2.pruefer IS NOT NULL  AND p1.pruefer<>'null' AND p2.pruefer<>'null' "
                    + "AND p1.pruefer<>' ' AND p2.pruefer<>' ' AND p1.pruefer<>'' AND p2.pruefer<>'')) "
                    + "OR(p1.pruefer=p2.protokoll AND ( "
                    + "p1.pruefer IS NOT NULL AND p2.protokoll IS NOT NULL  "
                    + "AND p1.pruefer<>'null' AND p2.protokoll<>'null' "
                    + "AND p1.pruefer<>' ' AND p2.protokoll<>' ' AND p1.pruefer<>'' AND p2.protokoll<>'')) "
                    + "OR(p1.protokoll=p2.protokoll AND  (p1.protokoll IS NOT NULL AND p2.protokoll IS NOT NULL  AND p1.protokoll<>'null' AND p2.protokoll<>'null' "
                    + "AND p1.protokoll<>' ' AND p2.protokoll<>' ' AND p1.protokoll<>'' AND p2.protokoll<>''))) "
                    + "AND  NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + "AND  NOT p1.\"prNR\"=p2.\"prNR\"  "
                    + "ORDER BY  p1.tag, p1.zeit, p1.raum";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // The 14 fields are tag, zeit, then raum, pruefling, fk, pruefer, vorsitz and
                // protokoll of the first exam, then the same six of the second.
                pruefungenANDzeit.add(rs.getString("tag") + "#" + rs.getString("zeit") + "#" + rs.getString("r1") + "#" + rs.getString("prl1") + "#"
                        + rs.getString("fk1") + "#" + rs.getString("pr1") + "#" + rs.getString("v1") + "#" + rs.getString("prot1") + "#"
                        + rs.getString("r2") + "#" + rs.getString("prl2") + "#" + rs.getString("fk2") + "#" + rs.getString("pr2") + "#"
                        + rs.getString("v2") + "#" + rs.getString("prot2"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung3(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * Lists each pruefling once for every day on which they have more than one exam, at any time.
     */
    public ArrayList<String> plausibilitaetspruefung4() {
        myDebug(this, "--- plausibilitaetspruefung4 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT  p.pruefling FROM Pruefung p  WHERE tag!='' AND tag IS NOT NULL GROUP BY p.tag, p.pruefling  HAVING COUNT(\"prNR\") > 1";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungenANDzeit.add(rs.getString("pruefling"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung4(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * If nurOhneTag is true, only exams with an empty or NULL tag are returned. Rows are
     * "prNR#pruefling#fk#pruefer#tag".
     */
    public ArrayList<String> getAllePruefungen(boolean nurOhneTag) {
        ArrayList<String> pruefungen = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            if (nurOhneTag) {
                sqlAnfrage = "SELECT \"prNR\", pruefling, fk, pruefer, tag FROM \"Pruefung\" WHERE tag='' OR tag IS NULL ORDER BY pruefling, fk";
            } else {
                sqlAnfrage = "SELECT \"prNR\", pruefling, fk, pruefer, tag FROM \"Pruefung\" ORDER BY pruefling, fk";
            }
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungen.add(rs.getString("prNR") + "#" + rs.getString("pruefling") + "#" + rs.getString("fk") + "#" + rs.getString("pruefer") + "#" + rs.getString("tag"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAllePruefungen(): " + ex.getLocalizedMessage());
        }
        return pruefungen;
    }

    /**
     * Returns every exam ordered by tag and zeit. Per JDBC getInt, a NULL prNR or danger becomes
     * 0.
     */
    public ArrayList<Pruefung> getAllePruefungen() {
        ArrayList<Pruefung> pruefungen = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"prNR\", pruefer, pruefling, fk, vorsitz, protokoll, zeit, raum, tag, pgruppe, part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger FROM \"Pruefung\" ORDER BY tag, zeit";

            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungen.add(new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"),
                        rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"),
                        rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"),
                        rs.getString("part"), rs.getString("zp"), rs.getString("tutor"),
                        rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"), rs.getInt("danger")));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAllePruefungenA3(): " + ex.getLocalizedMessage());
        }
        return pruefungen;
    }

    /**
     * Removes exam prNr and returns true unless an SQLException occurs. hole selects how the rest
     * of a scheduled group closes the gap: "unten" moves earlier exams later, "oben" moves later
     * exams earlier, and "nicht" only deletes.
     */
    public boolean delPruefung(int prNr, String hole) {
        try {
            // The group number is looked up while the row still exists.
            int pgruppe = this.getPGruppeFromPrNr(prNr);
            if (istGesetzt(prNr)) {
                String zeit, vorsitz, protokoll, zeit2, vor2, prot2;
                zeit2 = vor2 = prot2 = "";
                myDebug(this, "### LÖSCHE GESETZTE PRÜFUNG: " + prNr);
                // The group rows are read before the DELETE so the deleted exam's zeit, vorsitz
                // and protokoll can still be handed on to its neighbour.
                ArrayList<String> alleE = getPrueflingeEinerPG(pgruppe);
                actualConnection = this.getConnectionToActualDB();
                Statement stmt = actualConnection.createStatement();
                int first_pruef = 1000;
                int last_pruef = -1;
                int index_pr = -1;
                // Fields follow getPrueflingeEinerPG: teile[3] is prNR and teile[4] is
                // reihenfolge. Both must parse as integers, or a NumberFormatException escapes the
                // SQLException handler.
                for (int i = 0; i < alleE.size(); i++) {
                    String[] teile = trenneString(alleE.get(i), "#");
                    if (Integer.parseInt(teile[3]) == prNr) {
                        index_pr = i;
                    }
                    if (Integer.parseInt(teile[4]) < last_pruef) {
                        first_pruef = Integer.parseInt(teile[4]);
                    }
                    if (Integer.parseInt(teile[4]) > last_pruef) {
                        last_pruef = Integer.parseInt(teile[4]);
                    }
                }
                // In every other case only the single row is deleted and no other exam moves.
                if (index_pr != (first_pruef) && index_pr != (last_pruef) && (!hole.equals("nicht"))) {
                    if (hole.equals("unten")) {
                        zeit = trenneString((alleE.get(index_pr)), "#")[1];
                        vorsitz = trenneString((alleE.get(index_pr)), "#")[5];
                        protokoll = trenneString((alleE.get(index_pr)), "#")[6];
                        sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                        myDebug(this, "SQL: " + sqlAnfrage);
                        stmt.execute(sqlAnfrage);
                        zeit2 = vor2 = prot2 = "";
                        // Each earlier exam of the group takes over the slot of its successor
                        for (int i = index_pr - 1; i >= 0; i--) {
                            zeit2 = trenneString((alleE.get(i)), "#")[1];
                            vor2 = trenneString((alleE.get(i)), "#")[5];
                            prot2 = trenneString((alleE.get(i)), "#")[6];
                            // lastedit is set to the current Unix time in seconds through SQLite's
                            // strftime('%s', 'now').
                            String update = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), zeit=?, vorsitz=?, protokoll=? WHERE \"prNR\"=" + trenneString((alleE.get(i)), "#")[3];
                            myDebug(this, "SQL: " + update);
                            PreparedStatement pstmt = actualConnection.prepareStatement(update);
                            pstmt.setString(1, String.valueOf(zeit));
                            pstmt.setString(2, String.valueOf(vorsitz));
                            pstmt.setString(3, String.valueOf(protokoll));
                            pstmt.execute();
                            // Each row first gets the slot held before the walk by the row next to
                            // it, then passes its own old slot on. With slots A,B,C,D and position
                            // 2 deleted, "unten" gives rows 1 and 0 slots C and B, leaving A free.
                            // "oben" gives row 3 slot C, leaving D free.
                            zeit = zeit2;
                            vorsitz = vor2;
                            protokoll = prot2;

                        }
                    } else if (hole.equals("oben")) {
                        zeit2 = vor2 = prot2 = "";
                        zeit = trenneString((alleE.get(index_pr)), "#")[1];
                        vorsitz = trenneString((alleE.get(index_pr)), "#")[5];
                        protokoll = trenneString((alleE.get(index_pr)), "#")[6];
                        sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                        myDebug(this, "SQL: " + sqlAnfrage);
                        stmt.execute(sqlAnfrage);
                        // Each later exam of the group takes over the slot of its predecessor
                        for (int i = index_pr + 1; i < alleE.size(); i++) {
                            zeit2 = trenneString((alleE.get(i)), "#")[1];
                            vor2 = trenneString((alleE.get(i)), "#")[5];
                            prot2 = trenneString((alleE.get(i)), "#")[6];
                            String update = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), zeit=?, vorsitz=?, protokoll=? WHERE \"prNR\"=" + trenneString((alleE.get(i)), "#")[3];
                            myDebug(this, "SQL: " + update);
                            PreparedStatement pstmt = actualConnection.prepareStatement(update);
                            pstmt.setString(1, String.valueOf(zeit));
                            pstmt.setString(2, String.valueOf(vorsitz));
                            pstmt.setString(3, String.valueOf(protokoll));
                            pstmt.execute();
                            zeit = zeit2;
                            vorsitz = vor2;
                            protokoll = prot2;
                        }
                    }
                } else {
                    sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                    myDebug(this, "SQL: " + sqlAnfrage);
                    stmt.execute(sqlAnfrage);
                }

            } else {
                myDebug(this, "### LÖSCHE nicht GESETZTE PRÜFUNG: " + prNr);
                actualConnection = this.getConnectionToActualDB();
                Statement stmt = actualConnection.createStatement();
                sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                myDebug(this, "SQL: " + sqlAnfrage);
                stmt.execute(sqlAnfrage);
            }
            return true;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in delPruefung(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Lists groups with more than two exams on the given day, as "pgruppe#anzahl". An empty raum
     * means all rooms, and raum must not be null. If pr is false, rows with part 'PR' are not
     * counted.
     */
    public ArrayList<String> getAllePGNrMitMehrAls2Prueflingen(String tag, String raum, boolean pr) {
        ArrayList<String> ausgabe = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            boolean mitRaum = !raum.isEmpty();
            if(!mitRaum) {
                if(pr) {
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                } else {
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? "
                        + "AND part <> 'PR' "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                } 
            } else {
                if(pr) {
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";             
                } else {
                sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? "
                        + "AND part <> 'PR' "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                }
            }   
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            // The bind order follows the placeholders, with raum before tag.
            if (mitRaum) {
                stmt.setString(1, raum);
                stmt.setString(2, String.valueOf(tag));
            } else {
                stmt.setString(1, String.valueOf(tag));
            }
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                ausgabe.add(rs.getString("pgruppe") + "#" + rs.getString("anzahl"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAllePGNrMitMehrAls2Prueflingen(): " + ex.getLocalizedMessage());
        }
        return ausgabe;
    }

    /**
     * Rows of group x in reihenfolge order, as
     * "pruefling#zeit#raum#prNR#reihenfolge#vorsitz#protokoll#pruefer#fk#part". delPruefung reads
     * fields 1 and 3 to 6 by position, so the order must not change.
     */
    public ArrayList<String> getPrueflingeEinerPG(int x) {
        ArrayList<String> ausgabe = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pruefling, zeit, raum, \"prNR\", reihenfolge, vorsitz, protokoll, pruefer, fk, part FROM \"Pruefung\" WHERE pgruppe=" + x + " ORDER BY reihenfolge";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                ausgabe.add(rs.getString("pruefling") + "#" + rs.getString("zeit") + "#" + rs.getString("raum")
                        + "#" + rs.getString("prNR") + "#" + rs.getString("reihenfolge") + "#" + rs.getString("vorsitz")
                        + "#" + rs.getString("protokoll") + "#" + rs.getString("pruefer") + "#" + rs.getString("fk")
                        + "#" + rs.getString("part"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getPrueflingeEinerPG(): " + ex.getLocalizedMessage());
        }
        return ausgabe;
    }
    
}
