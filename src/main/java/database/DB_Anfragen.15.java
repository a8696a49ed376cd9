package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Queries and updates for rooms, tutors, exam order and extra times. Each method first fetches the
 * connection into actualConnection (except updateVBRaumbezeichnung). SQLExceptions are logged via
 * myDebug and turned into the documented fallback return value instead of being thrown.
 */
public final class DB_Anfragen extends DB_Connector{

    /**
     * Holds the last SQL text for the debug log. Every method assigns it before use.
     */
    private String sqlAnfrage = "";

    /**
     * Liefert die kleinste Zeilennummer (Tabelle Zeiten) der Prüfungen einer Prüfungsgruppe
     * @param pgruppe String: Welche Prüfungsgruppe?
     * @return int: Kleinste Zeilennummer, -1 bei einem Fehler
     */
    private int getAnfangszeileVonPG(final String pgruppe) {
        // min() over no rows gives SQL NULL, and getInt() turns that into 0. An empty or unknown
        // group therefore returns 0, and -1 only comes from an SQLException.
        ResultSet rs;
        int kz=-1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage ="SELECT min(z.\"zNr\") AS minz"
                    + " FROM \"Zeiten\" z, \"Pruefung\" p WHERE p.pgruppe=? "
                    + "AND z.zeit=p.zeit";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, pgruppe);
            rs = pstmnt.executeQuery();
            rs.next();
            kz=rs.getInt("minz");
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getAnfangszeileVonPG(): "+e.getLocalizedMessage());
        }
        return kz;
    }

    /**
     * Liefert die größte Zeilennummer (Tabelle Zeiten) der Prüfungen einer Prüfungsgruppe
     * @param pgruppe String: Welche Prüfungsgruppe?
     * @return int: Größte Zeilennummer, -1 bei einem Fehler
     */
    private int getEndzeileVonPG(final String pgruppe) {
        // Same as getAnfangszeileVonPG: an empty group yields 0 (max() is NULL, getInt() reads 0),
        // and -1 only on an SQLException.
        ResultSet rs;
        int kz=-1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage ="SELECT max(z.\"zNr\") AS maxz"
                    + " FROM \"Zeiten\" z, \"Pruefung\" p WHERE p.pgruppe=? "
                    + "AND z.zeit=p.zeit";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, pgruppe);
            rs = pstmnt.executeQuery();
            rs.next();
            kz=rs.getInt("maxz");
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getEndzeileVonPG(): "+e.getLocalizedMessage());
        }
        return kz;
    }
    
    /**
     * Liefert alle Räume, die in keiner Prüfung verwendet werden
     * @return ArrayList<String>: Einträge der Form "rNr#raum"
     */
    public ArrayList<String> getRaeumeForDel() {
        final ArrayList<String> raeume = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // The IS NOT NULL in the subquery is required. If one raum in Pruefung were NULL, NOT
            // IN would match no room at all and the list would always be empty.
            sqlAnfrage ="SELECT r.\"rNr\" AS rnr, r.raum FROM \"Raum\" r WHERE r.raum NOT IN (SELECT p.raum"
                    + " FROM \"Pruefung\" p  WHERE p.raum IS NOT NULL)";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Entries are "rNr#raum", e.g. "3#A101". Callers split at '#'.
                raeume.add(rs.getString("rnr")+"#"+rs.getString("raum"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getRaeumeForDel(): "+e.getLocalizedMessage());
        }
        return raeume;
    }
    
    /**
     * Liefert alle Räume
     * @return ArrayList<String>: Liste der Räume
     */
    public ArrayList<String> getAlleRaeume() {
        final ArrayList<String> raeume = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            sqlAnfrage ="SELECT r.\"rNr\" AS rnr, r.raum FROM \"Raum\" r";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Same "rNr#raum" format as getRaeumeForDel(), over every room.
                raeume.add(rs.getString("rnr")+"#"+rs.getString("raum"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getAlleRaeume(): "+e.getLocalizedMessage());
        }
        return raeume;
    }

    /**
     * Ändert eine Raumbezeichnung in der Raumtabelle und in allen Prüfungen
     * @param altBezeichnung String: Alte Raumbezeichnung
     * @param neueBezeichnung String: Neue Raumbezeichnung
     * @return True: es hat geklappt, False: neue Bezeichnung existiert schon oder Fehler aufgetreten
     */
    public boolean updateRaumbezeichnung(final String altBezeichnung, final String neueBezeichnung) {
        // A lookup error in existsRaum() counts as "exists", so an error there also ends in false
        // without any change. Pruefung refers to rooms by name, not by rNr, so both tables must be
        // renamed. The Raum table goes first.
        if (!existsRaum(neueBezeichnung)) {
            try {
                actualConnection = getConnectionToActualDB();
                final PreparedStatement pstmnt = actualConnection.prepareStatement("UPDATE \"Raum\" SET raum = ? "
                        + "WHERE raum=?");
                pstmnt.setString(1, neueBezeichnung);
                pstmnt.setString(2, altBezeichnung);
                pstmnt.execute();
                // lastedit holds Unix seconds from SQLite's strftime('%s','now'). Only the raum
                // column is changed; vbraum is renamed separately by updateVBRaumbezeichnung().
                PreparedStatement pstmntpr = actualConnection.prepareStatement("UPDATE \"Pruefung\" SET "
                        + " lastedit=strftime('%s', 'now'), raum = ? WHERE raum=?");
                pstmntpr.setString(1, neueBezeichnung);
                pstmntpr.setString(2, altBezeichnung);
                pstmntpr.execute();
                pstmntpr.closeOnCompletion();
                return true;
            }
            catch (final SQLException e) {
                Hilfsfunktionen.myDebug(this,"Fehler in updateRaumbezeichnung(): "+e.getLocalizedMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Ändert eine Raumbezeichnung für die Vorbereitung in allen Prüfungen
     * @param altBezeichnung String: Alte Raumbezeichnung
     * @param neueBezeichnung String: Neue Raumbezeichnung
     * @return True: es hat geklappt, False: Fehler aufgetreten
     */
    public boolean updateVBRaumbezeichnung(final String altBezeichnung, final String neueBezeichnung) {
        try {
                // This uses the connection already stored in actualConnection without fetching it
                // again, so an earlier call must have set it. Only vbraum is touched; the Raum
                // table stays as it is.
                PreparedStatement pstmntpr = actualConnection.prepareStatement("UPDATE \"Pruefung\" SET "
                        + " lastedit=strftime('%s', 'now'), vbraum = ? WHERE vbraum=?");
                pstmntpr.setString(1, neueBezeichnung);
                pstmntpr.setString(2, altBezeichnung);
                pstmntpr.execute();
                pstmntpr.closeOnCompletion();
                return true;
            }
            catch (final SQLException e) {
                Hilfsfunktionen.myDebug(this,"Fehler in updateVBRaumbezeichnung(): "+e.getLocalizedMessage());
                return false;
            }
    }

    /**
     * Prüft, ob ein Raum (bzw. eine Bezeichnung) schon in Verwendung ist
     * @param bezeichnung String: Welche Bezeichnung
     * @return True, wenn sie schon in Verwendung ist (oder ein Fehler aufgetreten ist)
     */
    public boolean existsRaum(final String bezeichnung) {
        // count() always yields exactly one row. On an SQLException true is returned, so callers
        // treat a failed check as "name taken".
        try {
            actualConnection = getConnectionToActualDB();
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT count(r.raum) AS anzahl "
                    + "FROM \"Raum\" r WHERE raum=?");
            pstmnt.setString(1, bezeichnung);
            final ResultSet rs = pstmnt.executeQuery();
            if (rs.next()) {
                if (rs.getInt("anzahl")>0) {
                    rs.close();
                    pstmnt.closeOnCompletion();
                    return true;
                }
                else {
                    rs.close();
                    pstmnt.closeOnCompletion();
                    return false;
                }
                
            }
            rs.close();
            pstmnt.closeOnCompletion();
            return false;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in raumExists(): "+e.getLocalizedMessage());
            return true;
        }
    }

    /**
     * Löscht einen Raum
     * @param bezeichnung String: Zu löschende Raumbezeichnung
     * @return True, falls er erfolgreich gelöscht worden ist
     */
    public boolean delRaum(final String bezeichnung) {
        try {
            // The rNr must be looked up while the Raum row still exists. raeumeTage refers to
            // rooms by rNr, so it is cleared first and the Raum row removed second. Pruefung is
            // not consulted, so pick candidates via getRaeumeForDel().
            final int rnr=getRaumindexFromBezeichnung(bezeichnung);
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            sqlAnfrage ="DELETE FROM \"raeumeTage\" WHERE \"rNr\"="+rnr;
            Hilfsfunktionen.myDebug(this,"SQL1: "+sqlAnfrage);
            stmnt.execute(sqlAnfrage);
            sqlAnfrage ="DELETE FROM \"Raum\" WHERE raum=?";
            Hilfsfunktionen.myDebug(this,"SQL2: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, bezeichnung);
            pstmnt.execute();
            return true;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in delRaum(): "+e.getLocalizedMessage());
            return false;
        }
    }
    
    /**
     * Liefert alle gespeicherten Tutoren
     * @return ArrayList mit den Tutoren
     */
    public ArrayList<String> getAlleTutoren() {
        final ArrayList<String> tutoren = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // Tutor entries that are empty, SQL NULL or the stored text 'null' are all excluded.
            // The LEFT JOIN keeps tutors without a Lehrer row; their name is null and shows up as
            // "null" after "###". GROUP BY lists each tutor/name pair once, whatever the number of
            // exams.
            sqlAnfrage = "SELECT p.tutor, l.name FROM \"Pruefung\" p LEFT JOIN "
                    + "\"Lehrer\" l ON p.tutor=l.kuerzel WHERE tutor <>'' AND tutor "
                    + "NOT NULL AND tutor<>'null' GROUP BY p.tutor, l.name ORDER BY tutor";

            Hilfsfunktionen.myDebug(this, "SQL-Tutoren: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while(rs.next()) {
                tutoren.add(rs.getString("tutor")+"###"+rs.getString("name"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleTutoren(): "+e.getLocalizedMessage());
        }
        return tutoren;
    }

    /**
     * Liefert alle Prüflinge, denen ein bestimmter Tutor zugeteilt ist
     * @param tutor Kürzel des Tutors
     * @return ArrayList mit den Prüflingen
     */
    public ArrayList<String> getAllePrueflingeVonTutor(final String tutor) {
        final ArrayList<String> tutoren = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Passing "null" as tutor finds nothing because of tutor<>'null'. Those exams come
            // from getAllePrueflingeVonTutorNull(). Grouping by pruefling lists each Prüfling
            // once.
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\" WHERE tutor=? AND "
                    + "tutor<>'null' AND tutor NOT NULL GROUP BY pruefling, tutor ORDER BY tutor";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, tutor);
            final ResultSet rs = pstmnt.executeQuery();
            while(rs.next()) {
                tutoren.add(rs.getString("pruefling"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePrueflingeVonTutor(): "+e.getLocalizedMessage());
        }
        return tutoren;
    }
    
    /**
     * Liefert alle Prüflinge, deren Tutor als 'null' gespeichert ist
     * @return ArrayList mit den Prüflingen
     */
    public ArrayList<String> getAllePrueflingeVonTutorNull() {
        final ArrayList<String> tutoren = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // Matches only the stored text 'null', not SQL NULL.
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\" WHERE tutor='null' ORDER BY pruefling";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while(rs.next()) {
                tutoren.add(rs.getString("pruefling"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getAllePrueflingeVonTutorNull(): "+e.getLocalizedMessage());
        }
        return tutoren;
    }

    /**
     * Prüft, ob ein Prüfling an einem bestimmten Tag und zu einer bestimmten Zeit eine Zusatzprüfung hat
     * @param zeit welche Zeit
     * @param pruefling Welcher Prüfling
     * @param tag Welcher Tag
     * @return True, wenn es eine Zusatzprüfung gibt
     */
    public boolean istZusatzpruefung(final String zeit, final String pruefling, final String tag) {
        Hilfsfunktionen.myDebug(this,"--- in Methode istZusatzpruefung() ---");
        boolean art=false;
        try {
            actualConnection = getConnectionToActualDB();
            // Only the first matching row counts. zp >= 1 means Zusatzprüfung; 0 or SQL NULL (read
            // as 0) does not. No row or an error gives false.
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT zp FROM \"Pruefung\" "
                    + "WHERE pruefling=? AND zeit=? AND tag=?");
            pstmnt.setString(1, pruefling);
            pstmnt.setString(2, zeit);
            pstmnt.setString(3, tag);
            final ResultSet rs = pstmnt.executeQuery();
            if (rs.next()) {
                Hilfsfunktionen.myDebug(this,"IST ZUSATZPRUEFUNG? "+rs.getInt("zp")+" ("+pruefling+")");
                art=rs.getInt("zp")>=1;
            }
            rs.close();
            pstmnt.closeOnCompletion();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istZusatzpruefung(): "+e.getLocalizedMessage());
        }
        return art;
    }
    
    /**
     * Prüft, ob die Prüfung mit der angegebenen ID eine Zusatzprüfung ist
     * @param prNR int: ID der Prüfung
     * @return True, wenn es eine Zusatzprüfung ist
     */
    public boolean istZusatzpruefung(final int prNR) {
        Hilfsfunktionen.myDebug(this,"--- in Methode istZusatzpruefung(int prNR) ---");
        boolean art=false;
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();

            // Looks up by the primary ID. No row, a zp below 1, or an error gives false.
            sqlAnfrage = "SELECT zp FROM \"Pruefung\" "
                    + "WHERE \"prNR\"="+prNR;
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);

            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                Hilfsfunktionen.myDebug(this,"IST ZUSATZPRUEFUNG? "+rs.getInt("zp")+" ("+prNR+")");
                art=rs.getInt("zp")>=1;
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istZusatzpruefung(int prNR): "+e.getLocalizedMessage());
        }
        return art;
    }
    
    /**
     * Prüft, welche Art von Prüfung ein Prüfling an einem bestimmten Tag und zu einer bestimmten Zeit hat
     * @param zeit welche Zeit
     * @param pruefling Welcher Prüfling
     * @param tag Welcher Tag
     * @return String, der angibt, welche Art von Prüfung es ist
     */
    public String getZusatzpruefungArt(final String zeit, final String pruefling, final String tag) {
        Hilfsfunktionen.myDebug(this,"--- in Methode getZusatzpruefungArt() ---");
        String art="";
        try {
            actualConnection = getConnectionToActualDB();
            // No matching row or an error gives "". Otherwise the zp code of the first row is
            // mapped by Hilfsfunktionen.getZPArt().
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT zp FROM \"Pruefung\" "
                    + "WHERE pruefling=? AND zeit=? AND tag=?");
            pstmnt.setString(1, pruefling);
            pstmnt.setString(2, zeit);
            pstmnt.setString(3, tag);
            final ResultSet rs = pstmnt.executeQuery();
            if (rs.next()) {
                Hilfsfunktionen.myDebug(this,"GET ZUSATZPRUEFUNG ART "+rs.getInt("zp"));
                art=Hilfsfunktionen.getZPArt(rs.getInt("zp"));
            }
            rs.close();
            pstmnt.closeOnCompletion();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getZusatzpruefungArt(): "+e.getLocalizedMessage());
        }
        return art;
    }

    /**
     * Liefert einen String mit allen Prüfungen des Prüflings
     * @param pruefling String: Welcher Prüfling
     * @return ArrayList mit allen Prüfungen des Prüflings (Stringdarstellung),
     * null bei einem Fehler
     */
    public ArrayList<String> getPruefungenDesPrueflings(final String pruefling) {
        Hilfsfunktionen.myDebug(this,"In Methode getPruefungenDesPrueflings(): ");
        // Entries look like "fk, zeit, tag, pruefer, prNR". A Prüfling without exams gives an
        // empty list; null means an error, so callers must tell the two apart.
        final ArrayList<String> info = new ArrayList<> ();
        try {
            actualConnection = getConnectionToActualDB();
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT "
                    + "p.\"prNR\", p.fk, p.tag, p.zeit, p.pruefer "
                    + "FROM \"Pruefung\" p WHERE p.pruefling=?");
            pstmnt.setString(1, pruefling);
            final ResultSet rs = pstmnt.executeQuery();
            while (rs.next()) {
                info.add(rs.getString("fk")+", "+rs.getString("zeit")+", "
                        + ""+rs.getString("tag")+", "+rs.getString("pruefer")+", "+rs.getString("prNR"));
            }
            rs.close();
            pstmnt.closeOnCompletion();
            return info;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPruefungenDesPrueflings(): "+e.getLocalizedMessage());
        }
        return null;
    }


    /**
     * Liefert die Zeit, die für die Vorbereitung zugesichert wird.
     * @param prNR ID der Prüfung
     * @return Die gespeicherte Zusatzzeit, 0 falls keine vorhanden ist oder ein Fehler auftritt
     */
    public int getZusatzzeitFuerVorbereitung(final int prNR) {
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // 0 is returned for a stored 0, for no row and for an error alike.
            sqlAnfrage ="SELECT z.zusatzzeit FROM \"Zusatzzeit\" z WHERE z.\"prNR\"="+prNR;
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                final int zeit=rs.getInt("zusatzzeit");
                rs.close();
                return zeit;
            }
            else {
                rs.close();
                return 0;
            }
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getBonusBeiVorbereitung(): "+e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Setzt die Zeit, die für die Vorbereitung zugesichert wird, in der Tabelle zusatzzeit
     * @param prNR ID der Prüfung
     * @param zusatzzeit Welche Zeit soll hinzugenommen werden
     * @return True, wenn es geklappt hat.
     */
    public boolean insertOrUpdateZusatzzeit(final int prNR, final int zusatzzeit) {
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // Select first, then UPDATE or INSERT. This keeps one Zusatzzeit row per prNR as long
            // as rows are only written here. Both values are ints, so the concatenated SQL holds
            // only digits.
            sqlAnfrage ="SELECT z.zusatzzeit FROM \"Zusatzzeit\" z WHERE z.\"prNR\"="+prNR;
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            // Executing another statement on stmnt closes this ResultSet (JDBC rule). So rs must
            // not be read after either execute below, and the later rs.close() has nothing left to
            // do.
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                sqlAnfrage="UPDATE \"Zusatzzeit\" SET zusatzzeit = "+zusatzzeit+" WHERE \"prNR\"="+prNR;
                Hilfsfunktionen.myDebug(this,"SQL-Update: "+sqlAnfrage);
                stmnt.execute(sqlAnfrage);
            }
            else {
                sqlAnfrage ="INSERT INTO \"Zusatzzeit\" (\"prNR\",zusatzzeit) VALUES ("+prNR+","+zusatzzeit+")";
                Hilfsfunktionen.myDebug(this,"SQL-Insert: "+sqlAnfrage);
                stmnt.execute(sqlAnfrage);
            }
            rs.close();
            return true;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in insertOrUpdateZusatzzeit(): "+e.getLocalizedMessage());
            return false;
        }
    }

    
    /**
     * Liefert PrNR von Prüfling, Zeit und Tag
     * @param pruefling Prüflingsname
     * @param zeit Zeit der Prüfung
     * @param tag Tag der Prüfung
     * @return prNR der Prüfung
     */
    public String getPRNrFromNameAndDetails(final String pruefling, final String zeit, final String tag) {
        // This only catches an empty name or one single blank. A null pruefling throws
        // NullPointerException here instead of returning null.
        if (pruefling.isEmpty() || pruefling.equals(" ")) return null;
        try {
            actualConnection = getConnectionToActualDB();
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT p.\"prNR\" "
                    + "FROM \"Pruefung\" p WHERE p.pruefling=? AND p.zeit=? AND p.tag=?");
            pstmnt.setString(1, pruefling);
            pstmnt.setString(2, zeit);
            pstmnt.setString(3, tag);
            final ResultSet rs = pstmnt.executeQuery();
            // With no matching exam there is no current row. Reading prNR then is expected to
            // raise an SQLException, which returns null through the catch.
            rs.next();
            final String ret=rs.getString("prNR");
            rs.close();
            pstmnt.closeOnCompletion();
            return ret;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromNameAndDetails(): "+e.getLocalizedMessage());
        }
        return null;
    }
    
    
      /**
     * Prüft, ob die Prüfung in ihrer Prüfungsgruppe die kleinste Reihenfolgenummer hat
     * @param prNR ID der Prüfung
     * @param pgruppe In welcher Prüfungsgruppe?
     * @return true, falls es die erste Prüfung der Gruppe ist
     */
    public boolean istErsterPruefling(final String prNR, final String pgruppe) {
        // A blank-only pgruppe gives false without a query. For the queries, pgruppe is bound
        // untrimmed.
        if (pgruppe.trim().isEmpty()) return false;
        int minwert;
        String minpr;
        try {
            actualConnection = getConnectionToActualDB();
            // Two steps: the smallest reihenfolge of the group, then the prNR holding it. If
            // several exams share that value, the first row returned decides. For an empty group
            // min() is NULL and reads as 0. If no exam has that value, next() finds no row and
            // reading prnr is expected to throw, which ends in false.
            sqlAnfrage="SELECT min(p.\"reihenfolge\") AS minr FROM \"Pruefung\" p WHERE p.pgruppe=?";
            Hilfsfunktionen.myDebug(this,"SQL (erster Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntMin = actualConnection.prepareStatement(sqlAnfrage);
            pstmntMin.setString(1, pgruppe);
            ResultSet rsm = pstmntMin.executeQuery();
            rsm.next();
            minwert=rsm.getInt("minr");
            sqlAnfrage="SELECT p.\"prNR\" AS prnr FROM \"Pruefung\" p WHERE p.pgruppe=? AND "
                    + "p.reihenfolge=?";
            rsm.close();
            Hilfsfunktionen.myDebug(this,"SQL (erster Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntPr = actualConnection.prepareStatement(sqlAnfrage);
            pstmntPr.setString(1, pgruppe);
            pstmntPr.setInt(2, minwert);
            rsm = pstmntPr.executeQuery();
            rsm.next();
            minpr=rsm.getString("prnr");
            Hilfsfunktionen.myDebug(this,"SQL-Vergleich: "+prNR+" mit "+minpr);
            // prNR is compared as text, so "7" and "07" do not match.
            if (prNR.equals(minpr)) {
                Hilfsfunktionen.myDebug(this,"INFO -> IST ERSTER PRÜFLING");
                rsm.close();
                return true;
            }
            rsm.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istErsterPruefling(): "+e.getLocalizedMessage());
        }
        return false;
    }


    /**
     * Prüft, ob die Prüfung in ihrer Prüfungsgruppe die größte Reihenfolgenummer hat
     * @param prNR ID der Prüfung
     * @param pgruppe In welcher Prüfungsgruppe
     * @return true, falls es die letzte Prüfung der Gruppe ist
     */
    public boolean istLetzterPruefling (final String prNR, final String pgruppe) {
        if (pgruppe.trim().isEmpty()) return false;
        int maxwert;
        String maxpr;
        try {
            actualConnection = getConnectionToActualDB();
            // Mirrors istErsterPruefling: ties go to the first returned row, an empty group reads
            // max() as 0, and any failure gives false.
            sqlAnfrage="SELECT max(p.\"reihenfolge\") AS maxnr FROM \"Pruefung\" p WHERE p.pgruppe=?";
            Hilfsfunktionen.myDebug(this,"SQL (letzter Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntMax = actualConnection.prepareStatement(sqlAnfrage);
            pstmntMax.setString(1, pgruppe);
            ResultSet rsm = pstmntMax.executeQuery();
            rsm.next();
            maxwert=rsm.getInt("maxnr");
            sqlAnfrage="SELECT p.\"prNR\" AS prnr FROM \"Pruefung\" p WHERE p.pgruppe=? AND "
                    + "p.reihenfolge=?";
            rsm.close();
            Hilfsfunktionen.myDebug(this,"SQL (letzter Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntPr = actualConnection.prepareStatement(sqlAnfrage);
            pstmntPr.setString(1, pgruppe);
            pstmntPr.setInt(2, maxwert);
            rsm = pstmntPr.executeQuery();
            rsm.next();
            maxpr=rsm.getString("prnr");
            Hilfsfunktionen.myDebug(this,"SQL-Vergleich: "+prNR+" mit "+maxpr);
            if (prNR.equals(maxpr)) {
                Hilfsfunktionen.myDebug(this,"INFO -> IST LETZTER PRÜFLING");
                rsm.close();
                return true;
            }
            rsm.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istLetzterPruefling(): "+e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Speichert eine neue Reihenfolge der Prüflinge einer Prüfungsgruppe; die bisherigen Zeiten
     * werden der Reihe nach neu zugeordnet, Vorsitz und Protokoll zurückgesetzt
     * @param prNRs PrNRs der Prüflinge von pgruppe, in Reihenfolge
     * @param pgruppe Welche Prüfungsgruppe?
     */
    public void saveNewOrderForPruefling(final int[] prNRs, final int pgruppe) {
        // The old times are read in the old order and handed out by position. Example: the group's
        // times by reihenfolge are [08:00, 08:30, 09:00] and prNRs = {12, 5, 9}. Then 12 gets
        // 08:00 and reihenfolge 0, 5 gets 08:30 and 1, and 9 gets 09:00 and 2.
        ArrayList<String> zeiten=new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // pgruppe and the prNRs are ints, so concatenating them into the SQL puts only digits
            // into it.
            sqlAnfrage = "SELECT zeit FROM \"Pruefung\" WHERE pgruppe="+pgruppe+" ORDER BY reihenfolge";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while(rs.next()) {
                zeiten.add(rs.getString("zeit"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveNewOrderForPruefling() 1: "+e.getLocalizedMessage());
        }
        try {
            for (int i=0;i<prNRs.length;i++) {
                actualConnection = getConnectionToActualDB();
                String zeit;
                // prNRs must not be longer than the group's list of times when that list is
                // non-empty. A longer array makes zeiten.get(i) throw IndexOutOfBoundsException,
                // which this catch does not handle. If zeiten is empty, because the group had no
                // rows or the first query failed, every exam gets the time "".
                if (!zeiten.isEmpty() && zeiten.get(i)!=null) {
                    zeit=zeiten.get(i);
                }
                else zeit="";
                // reihenfolge is zero-based here. Vorsitz and Protokoll are cleared on every moved
                // exam, so they have to be assigned again after reordering. Each row is its own
                // UPDATE: an error stops the loop and leaves the rows already written in their new
                // state.
                sqlAnfrage = "UPDATE \"Pruefung\" SET "
                        + " lastedit=strftime('%s', 'now'), "
                        + " zeit=?, reihenfolge = "+i+", vorsitz=null, protokoll=null WHERE "
                        + "\"prNR\"="+prNRs[i];
                Hilfsfunktionen.myDebug(this,"SQL-Update: "+sqlAnfrage);
                final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
                pstmnt.setString(1, zeit);
                pstmnt.execute();
            }
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveNewOrderForPruefling() 2: "+e.getLocalizedMessage());
        }
    }
}
