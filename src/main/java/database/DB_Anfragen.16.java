package database;

import config.PConfig;
import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class DB_Anfragen extends DB_Connector {

    private String sqlAnfrage = "";

    /**
     * gib zu einem Pruefling alle Prüfungszeiten an einem Prüfungstag zurück
     *
     * @param pruefling
     * @param tag
     * @return Liste der Zeiten, bei einem Datenbankfehler null
     */
    public ArrayList<String> getPruefungszeitVonPrueflingAmSelbenTag(String pruefling, String tag) {
        ArrayList<String> list = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT zeit FROM \"Pruefung\" WHERE pruefling=? AND tag=?");
            ps.setString(1, pruefling);
            ps.setString(2, tag);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("zeit"));
            }
            rs.close();
            ps.closeOnCompletion();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungszeitVonPrueflingAmSelbenTag(): " + e.getLocalizedMessage());
            return null;
        }
        return list;
    }

    /**
     * die Verbindung zur Datenbank prüfen und ggf. wieder per OPEN-Befehl hergestellen
     * am Ende wird das Connection-Objekt zurückgegeben
     *
     * @return connection
     */
    private Connection getConnectionToActualDB() {
        try {
            if (actualConnection == null || actualConnection.isClosed()) {
                Hilfsfunktionen.myDebug(this, "INFO: öffne Datenbankverbindung");
                this.db_open(this.getActualDB());
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler: Datenbankverbindung geschlossen! " + e.getLocalizedMessage());
        }
        return actualConnection;
    }

    /**
     * prüft, ob der Datenbankname bereits in der config-Tabelle der vplaner.db
     * erfasst ist; der Name vPlaner gilt immer als erfasst
     *
     * @param dbName
     * @return true, wenn der Name gefunden wurde
     */
    public boolean pruefeObSchonErfasst(String dbName) {
        if (dbName.equalsIgnoreCase("vPlaner")) {
            return true;
        }
        try {
            Connection c;
            ResultSet rs;
            Statement stmt;
            String sql;

            // SQLite-Datenbank laden
            Class.forName("org.sqlite.JDBC");
            String projectPath = PConfig.getVerzeichnis();
            c = DriverManager.getConnection("jdbc:sqlite:" + projectPath + PConfig.SQLITE_DB_DIR + "vplaner.db");

            // config-Tabelle abrufen
            stmt = c.createStatement();
            sql = "SELECT dbname FROM config";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                Hilfsfunktionen.myDebug(this, "vergleiche Namen: " + rs.getString("dbname") + " mit " + dbName);
                if (rs.getString("dbname").equalsIgnoreCase(dbName)) {
                    rs.close();
                    c.close();
                    return true;
                }
            }
            rs.close();
            c.close();
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in addDBName(): " + e.toString());
        }
        return false;
    }

    /**
     * liefert alle Prüfungen eines Tages in einem Raum, nach zNr sortiert,
     * als mit "###" getrennte Zeichenketten
     *
     * @param tag
     * @param raum
     * @param sortierung
     * @return Liste der Prüfungen, bei einem Datenbankfehler null
     */
    public ArrayList<String> getDruckAllePruefungenFuerTag(String tag, String raum, String sortierung) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.raum, p.zp, p.fk, p.\"prNR\", z.\"zNr\" FROM \"Pruefung\" p, \"Zeiten\" z WHERE p.zeit=z.zeit AND p.tag=? AND p.raum=? ORDER BY z.\"zNr\" " + sortierung;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, tag);
            stmt.setString(2, raum);
            ResultSet rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                String vor = rs_Q.getString("vorsitz");
                if ((vor == null) || vor.equalsIgnoreCase("null") || (vor.trim().equalsIgnoreCase("")))
                    vor = "---";
                String prot = rs_Q.getString("protokoll");
                if ((prot == null) || prot.equalsIgnoreCase("null") || (prot.trim().equalsIgnoreCase("")))
                    prot = "---";
                String s = rs_Q.getString("pruefling") + "###" +
                        rs_Q.getString("pruefer") + "###" +
                        vor + "###" +
                        prot + "###" +
                        rs_Q.getString("zeit") + "###" +
                        rs_Q.getString("raum") + "###" +
                        rs_Q.getString("zp") + "###" +
                        rs_Q.getString("fk") + "###" +
                        rs_Q.getString("prNR") + "###" +
                        rs_Q.getString("zNr");
                ergebnis.add(s);
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenFuerTag(): " + e.getLocalizedMessage());
            return null;
        }
        return ergebnis;
    }

    /**
     * derzeit werden hier keine Korrekturen vorgenommen
     */
    public void correctDB() {
        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen...");


        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen abgeschlossen.");

    }

    /**
     * was steht in dieser Prüfung bei protokoll als einzutragende Person?
     *
     * @param pruefung
     * @return Protokollant, bei einem Datenbankfehler ""
     */
    private String getAltenProtokollanten(Pruefung pruefung) {
        String ergebnis = "";
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT protokoll FROM \"Pruefung\" WHERE \"prNR\"=" + pruefung.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            if (rs_Q != null) {
                if (rs_Q.next()) {
                    ergebnis = rs_Q.getString("protokoll");
                }
            }
            if (rs_Q != null) {
                if (!rs_Q.isClosed()) {
                    rs_Q.close();
                }
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenProtokollanten(): " + e.getLocalizedMessage());
            return "";
        }
        return ergebnis;
    }

    /**
     * was steht in dieser Prüfung bei Vorsitz als einzutragende Person?
     *
     * @param pruefung
     * @return Vorsitz, bei einem Datenbankfehler ""
     */
    private String getAltenVorsitz(Pruefung pruefung) {
        String ergebnis = "";
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT vorsitz FROM \"Pruefung\" WHERE \"prNR\"=" + pruefung.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            if (rs_Q != null) {
                if (rs_Q.next()) {
                    ergebnis = rs_Q.getString("vorsitz");
                    rs_Q.close();
                }
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenVorsitz(): " + e.getLocalizedMessage());
            return "";
        }
        return ergebnis;
    }

    /**
     * hole die Prüfung mit dieser Prüfungsnummer
     *
     * @param prNR
     * @return Prüfung oder null, wenn keine gefunden wurde oder ein Datenbankfehler auftrat
     */
    public Pruefung getPruefung(int prNR) {
        Pruefung pruefung = null;
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            if (rs != null) {
                if (rs.next()) {
                    pruefung = new Pruefung(rs.getInt("prNR"),
                            rs.getString("pruefer"),
                            rs.getString("pruefling"),
                            rs.getString("fk"),
                            rs.getString("vorsitz"),
                            rs.getString("protokoll"),
                            rs.getString("zeit"),
                            rs.getString("raum"),
                            rs.getString("tag"),
                            rs.getString("pgruppe"),
                            rs.getString("part"),
                            rs.getString("zp"),
                            rs.getString("tutor"),
                            rs.getString("oeffentlich"),
                            rs.getString("reihenfolge"),
                            rs.getString("vbraum"),
                            rs.getInt("danger"));
                }
            }
            if (rs != null) {
                if (!rs.isClosed()) {
                    rs.close();
                }
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefung(): " + e.getLocalizedMessage());
            return null;
        }
        return pruefung;
    }

    /**
     * hole alle Prüfungen zu dieser Prüfgruppe
     *
     * @param pgruppe
     * @return Liste der Prüfungen, nach reihenfolge sortiert
     */
    private ArrayList<Pruefung> getPGPrueflingeByPGNr(int pgruppe) {
        ArrayList<Pruefung> list = new ArrayList<>();
        ArrayList<Integer> prNR = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            // Liste der Prüfnummern
            sqlAnfrage = "SELECT \"prNR\" AS prnr FROM \"Pruefung\" WHERE \"pgruppe\"=" + pgruppe + " ORDER BY reihenfolge";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            while (rs_Q.next()) {
                Hilfsfunktionen.myDebug(this, "hinzu prNR: " + rs_Q.getInt("prnr"));
                prNR.add(rs_Q.getInt("prnr"));
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGPrueflingeByPGNr(): " + e.getLocalizedMessage());
        }
        // hole diese Prüfungen vollständig aus der DB
        for (int i = 0; i < prNR.size(); i++) {
            Hilfsfunktionen.myDebug(this, "hole Prüfung: " + prNR.get(i));
            list.add(getPruefung(prNR.get(i)));
        }
        return list;
    }

    /**
     * liefert alle Prüfungen mit gesetztem Tag, nach bis zu drei Kriterien sortiert,
     * optional auf einen Teil und einen Tag eingeschränkt
     *
     * @param name erstes Sortierkriterium
     * @param nameTab zweites Sortierkriterium
     * @param name_two drittes Sortierkriterium
     * @param compl_name Prüfungsteil (MP, PR, BLL) oder beliebig für alle
     * @param today Tag oder leer für alle Tage
     * @return Liste der Prüfungen
     */
    public ArrayList<Pruefung> getDruckAllePruefungenAlphabetisch(String name, String nameTab, String name_two, String compl_name, String today) {
        ArrayList<Pruefung> ergebnis = new ArrayList<>();
        String name_part = "";
        switch (compl_name) {
            case "MP":
                name_part = " AND p.\"part\"='MP' ";
                break;
            case "PR":
                name_part = " AND p.\"part\"='PR' ";
                break;
            case "BLL":
                name_part = " AND p.\"part\"='BLL' ";
                break;
        }
        String name0 = "";
        String whereFac = "";
        switch (name) {
            case "Prüfling":
                name0 = "p.pruefling";
                break;
            case "Prüfer":
                name0 = "p.pruefer";
                break;
            case "Prüfungsbeginn":
                name0 = "z.\"zNr\"";
                break;
            case "Fach":
                name0 = "p.fk";
                break;
            case "Vorsitz":
                name0 = "p.vorsitz";
                break;
            case "Prüfungsnummer":
                name0 = "p.\"prNR\"";
                break;
            case "Datum":
                name0 = "t.\"tNr\"";
                break;
            case "Aufgabenfeld":
                name0 = " f.\"afNr\" ";
                whereFac = " AND p.fk=f.fk ";
                break;
            case "Protokollant":
                name0 = "p.protokoll";
                break;
            case "Raum":
                name0 = "p.raum";
                break;
            default:
                name0 = "p.pruefling";
        }
        String name1 = "";
        switch (nameTab) {
            case "Prüfling":
                name1 = ", p.pruefling";
                break;
            case "Prüfer":
                name1 = ", p.pruefer";
                break;
            case "Prüfungsbeginn":
                name1 = ", z.\"zNr\"";
                break;
            case "Fach":
                name1 = ", p.fk";
                break;
            case "Vorsitz":
                name1 = ", p.vorsitz";
                break;
            case "Prüfungsnummer":
                name1 = ", p.\"prNR\"";
                break;
            case "Datum":
                name1 = ", t.\"tNr\"";
                break;
            case "Aufgabenfeld":
                name1 = ", f.\"afNr\" ";
                whereFac = " AND p.fk=f.fk ";
                break;
            case "Protokollant":
                name1 = ", p.protokoll";
                break;
            case "Raum":
                name1 = ", p.raum";
                break;
            case "---":
                name1 = "";
                break;
        }
        String name2 = "";
        switch (name_two) {
            case "Prüfling":
                name2 = ", p.pruefling";
                break;
            case "Prüfer":
                name2 = ", p.pruefer";
                break;
            case "Prüfungsbeginn":
                name2 = ", z.\"zNr\"";
                break;
            case "Fach":
                name2 = ", p.fk";
                break;
            case "Vorsitz":
                name2 = ", p.vorsitz";
                break;
            case "Prüfungsnummer":
                name2 = ", p.\"prNR\"";
                break;
            case "Datum":
                name2 = ", t.\"tNr\"";
                break;
            case "Aufgabenfeld":
                name2 = ", f.\"afNr\" ";
                whereFac = " AND p.fk=f.fk ";
                break;
            case "Protokollant":
                name2 = ", p.protokoll";
                break;
            case "Raum":
                name2 = ", p.raum";
                break;
            case "---":
                name2 = "";
                break;
        }
        try {
            actualConnection = getConnectionToActualDB();
            if (today.isEmpty()) {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit " + name_part + " " + whereFac + " ORDER BY " + name0 + " " + name1 + " " + name2;
            } else {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit " + name_part + " AND p.tag=? " + whereFac + " ORDER BY " + name0 + " " + name1 + " " + name2;
            }
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            if (!today.isEmpty()) {
                stmt.setString(1, today);
            }
            ResultSet rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                Pruefung p = new Pruefung(rs_Q.getInt("prnr"),
                        rs_Q.getString("pruefer"),
                        rs_Q.getString("pruefling"),
                        rs_Q.getString("fk"),
                        rs_Q.getString("vorsitz"),
                        rs_Q.getString("protokoll"),
                        rs_Q.getString("zeit"),
                        rs_Q.getString("raum"),
                        rs_Q.getString("tag"),
                        rs_Q.getString("pgruppe"),
                        rs_Q.getString("part"),
                        rs_Q.getString("zp"),
                        rs_Q.getString("tutor"),
                        rs_Q.getString("oeffentlich"),
                        rs_Q.getString("reihenfolge"),
                        rs_Q.getString("vbraum"),
                        rs_Q.getInt("danger"));
                ergebnis.add(p);
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenAlphabetisch(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * liefert alle Prüfungen als mit "###" getrennte Zeichenketten,
     * sortiert nach dem übergebenen ORDER-BY-Ausdruck
     *
     * @param orderBy
     * @return Liste der Prüfungen, bei einem Datenbankfehler null
     */
    public ArrayList<String> getDruckAllePruefungen(String orderBy) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, z.\"zNr\", p.raum, p.tag, p.zp, p.fk, p.\"prNR\" FROM \"Pruefung\" p, \"Zeiten\" z, \"Tage\" t, \"Raum\" r WHERE p.zeit=z.zeit AND p.raum=r.raum AND p.tag=t.tag ORDER BY " + orderBy;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            while (rs_Q.next()) {
                String vor = rs_Q.getString("vorsitz");
                if ((vor == null) || vor.equalsIgnoreCase("null"))
                    vor = "---";
                String prot = rs_Q.getString("protokoll");
                if ((prot == null) || prot.equalsIgnoreCase("null"))
                    prot = "---";
                String s = rs_Q.getString("pruefling") + "###" +
                        rs_Q.getString("pruefer") + "###" +
                        vor + "###" +
                        prot + "###" +
                        rs_Q.getString("zeit") + "###" +
                        rs_Q.getString("raum") + "###" +
                        rs_Q.getString("tag") + "###" +
                        rs_Q.getString("zp") + "###" +
                        rs_Q.getString("fk") + "###" +
                        rs_Q.getString("prNR") + "###" +
                        rs_Q.getString("zNr");
                ergebnis.add(s);
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungen(): " + e.getLocalizedMessage());
            return null;
        }
        return ergebnis;
    }

    /**
     * prüft, ob es eine Eintragung zur Blockzeit mit zNr,tNr gibt
     *
     * @param zNr
     * @param tNr
     * @return true, wenn eine Eintragung existiert
     */
    public boolean existsBlockzeitALLE(int zNr, int tNr) {
        Hilfsfunktionen.myDebug(this, "### existsBlockzeitALLE ### zNr=" + zNr + " tNr=" + tNr);
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT \"tNr\" FROM \"BlockzeitenALLE\" bza WHERE bza.\"zNr\"=" + zNr + " AND bza.\"tNr\"=" + tNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            rs_Q.next();
            // wirft eine SQLException, wenn keine Zeile gefunden wurde
            rs_Q.getString("tNr");
            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert!");
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert nicht " + e.getLocalizedMessage());
            return false;
        }
    }



    /**
     * holt die Daten, welche zu diesem Namen gehören, aus der Datenbank
     * und erstellt daraus ein Array
     * Parameter ist der Name der Lehrkraft
     *
     * Rückgabe ist int[][] mit drei Elementen {zNr, tNr, X},
     * wobei X=0 für Prüfer, X=1 für Vorsitz und
     * X=2 für Protokollführer steht; null, wenn keine Daten
     * gefunden wurden oder ein Datenbankfehler auftrat
     *
     * @param name
     * @return
     */
    public int[][] getSchnellansichtLehrkraft(String name) {
        ArrayList<String> temp;
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für: " + name);
        String kuerzel = getKuerzelFromName(name);
        try {
            temp = new ArrayList<>();
            actualConnection = this.getConnectionToActualDB();

            Hilfsfunktionen.myDebug(this, "temp-Array-size 1: " + temp.size());

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefer=?";
            Hilfsfunktionen.myDebug(this,  "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, kuerzel);
            ResultSet rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                temp.add(rs_Q.getInt("zNr") + "###" + rs_Q.getInt("tNr")  + "###0");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND vorsitz=?";
            Hilfsfunktionen.myDebug(this,  "SQL: " + sqlAnfrage);
            stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, kuerzel);
            rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                temp.add(rs_Q.getInt("zNr") + "###" + rs_Q.getInt("tNr")  + "###1");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND protokoll=?";
            Hilfsfunktionen.myDebug(this,  "SQL: " + sqlAnfrage);
            stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, kuerzel);
            rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                temp.add(rs_Q.getInt("zNr") + "###" + rs_Q.getInt("tNr")  + "###2");
            }

            // Liste füllen:
            int[][] list;
            Hilfsfunktionen.myDebug(this, "temp-Array-size 2: " + temp.size());
            if (temp.isEmpty()) {
                list = null;
            } else {
                list = new int[temp.size()][3];
                for(int i=0; i<temp.size(); i++) {
                    list[i][0] = Integer.valueOf(temp.get(i).split("###")[0]);
                    list[i][1] = Integer.valueOf(temp.get(i).split("###")[1]);
                    list[i][2] = Integer.valueOf(temp.get(i).split("###")[2]);
                }
            }
            rs_Q.close();
            return list;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtLehrkraft(): " + e.getLocalizedMessage());
            return null;
        }
    }
}
