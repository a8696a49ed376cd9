package database;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * Datenbankverbindungen
 */
public class DB_Connector {
    // change inmemory modus, wenn nötig
    private final boolean INMEMORY = false;
    
    /**
     * Name without directory and ".db" suffix, e.g. "schule" for datenbanken/schule.db.
     */
    String dbname = null; // derzeitiger Datenbankname (ohne Pfad und .db)
    Connection actualConnection; // aktive Verbindung
    Connection actualConnectionToConfig; // verbindung zu configdb
    private String pfadZuDBVerzeichnis = ""; 
    private String sqlAnfrage;
    private HashMap<String, String> alleDBs; // alle Datenbanken dieses Programms...

    //**************************************************************************
    /**
     * Datenbankverbindung eröffnen
     * Bei Start eines Programms, oder Wechsel der DB, wird diese hier geöffnet
     * @param dbdatei String Dateiname Datenbank Relativer Pfad
     *                ohne Endung ".db"
     * @return TRUE, falls Datenbank gefunden und FALSE, falls nicht gefunden
     */
    public boolean db_open(String dbdatei) {
        // evtl. noch alte Datenbankverbindung schließen
        System.out.println("-- Öffne Datenbank: >"+dbdatei+"<");
        // The old connection is closed only once the new connection is open; otherwise dbname
        // and actualConnection stay as they were.
        
        boolean quit = false;
        pfadZuDBVerzeichnis = PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR;
        
        try {
            // The file is checked first because the SQLite driver creates an empty database when
            // it connects to a missing file. Example: "schule" opens
            // "<base>datenbanken/schule.db".
            if (Hilfsfunktionen.existiertDatei(pfadZuDBVerzeichnis+dbdatei+".db") == false) {
                quit = true;
            } else {
                // Loads the driver class so DriverManager can resolve the "jdbc:sqlite:" URL.
                Class.forName("org.sqlite.JDBC");
                Hilfsfunktionen.myDebug("INFO: DB-Type -> FILE");
                Connection neueVerbindung = DriverManager.getConnection("jdbc:sqlite:" + pfadZuDBVerzeichnis + dbdatei + ".db");
                db_close();
                actualConnection = neueVerbindung;
                
                this.dbname = dbdatei;
            }
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug("Fehler: Datenbankfehler in db_open(): " + e.getLocalizedMessage());
            quit = true;
        }
        return !quit;
    }
    
    /**
     * Datenbankverbindung schließen
     */
    public void db_close() {
        try {
            if (actualConnection != null) {
                actualConnection.close();
                Hilfsfunktionen.myDebug("INFO:\n\n######## DB-Verbindung wurde geschlossen. ########\n\n");
            }
        } catch (SQLException | NullPointerException e) {
            Hilfsfunktionen.myDebug("FEHLER: ######## DB-Verbindung konnte NICHT geschlossen werden! ########\n" + e.getLocalizedMessage());
        }
    }
    
    // ohne Funktion
    public void db_save_mem_to_file(){
    }
    
    /**
     * Öffnet die DB-Config. Diese liegt IMMER im Pfad
     *  PConfig.SQLITE_DB_DIR unter dem vplaner name 
     * @return TRUE für Erfolg
     *         FALSE für Misserfolg
     */
    public boolean db_open_configdb(){
        System.out.println("-- Öffne Config-Datenbank");
        
        boolean quit = false;
        pfadZuDBVerzeichnis = PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR;
        
        try {
            if (Hilfsfunktionen.existiertDatei(pfadZuDBVerzeichnis+PConfig.VPLANER_DB_FILE) == false){
                quit = true;
            } else {
                Class.forName("org.sqlite.JDBC");
                actualConnectionToConfig = DriverManager.getConnection("jdbc:sqlite:" + pfadZuDBVerzeichnis+PConfig.VPLANER_DB_FILE);
            }
        } catch (SQLException | ClassNotFoundException e) {
            Hilfsfunktionen.myDebug("Fehler: Datenbankfehler in db_open_configdb(): " + e.getLocalizedMessage());
            quit = true;
        }
        return !quit;    }
    
    
    /**
     * Öffnet die aktuell gesetzte Datenbank.
     */
    public boolean db_openActualDB(){
        // With no name set, dbname is null and the check looks for "null.db", so the result is
        // false.
        return db_open(dbname);
    }
    
    /**
     * Schliesst Datenbank und öffnet sie neu...
     */
    public boolean db_reopen() {
        try {
            Hilfsfunktionen.myDebug("INFO: Baue DB-Verbindung neu auf.");
            // db_open closes this connection again; closing an already closed JDBC connection has
            // no effect.
            this.actualConnection.close();
            if (db_open(dbname)) {
                Hilfsfunktionen.myDebug("INFO: DB-Verbindung neu aufgebaut.");
                return true;
            } else {
                Hilfsfunktionen.myDebug("FEHLER: DB-Verbindung fehlgeschlagen.");
                return false;
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug("FEHLER: Fehler in db_reopen(): "+e.getLocalizedMessage());
            return false;
        }
    }
    
    /**
     * Diese Funktion liefert die Bezeichnung der aktuellen Datenbank
     * @return Bezeichnung aus der Config-Tabelle
     */
    public String getActualDB_long(){
        // Needs getAllDatabases to have filled alleDBs first; returns null for a name without a
        // config row.
        return alleDBs.get(this.dbname);
    }

    public String getActualDB(){
        return this.dbname;
    } 
    
    /**
     * Exsistiert die Config-Tabelle in der vplaner.db?
     * @return TRUE für erfolg
     */
    public boolean existsTableConfigInVPlanerDB() {
        boolean quit = false;
        try {
            Class.forName("org.sqlite.JDBC");
            actualConnectionToConfig = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            Statement stmt = actualConnectionToConfig.createStatement();
            sqlAnfrage = "SELECT dbname FROM config";
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            // An empty config table still counts as existing, since next() then returns false
            // without throwing; only a missing table or a file error fails. The config connection
            // is closed afterwards.
            rs.next(); // EXEPTION abwarten!
            rs.close();
            Hilfsfunktionen.myDebug("existsTableConfigInVPlanerDB() funktioniert");
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug("Fehler: Datenbankfehler in existsTableConfigInVPlanerDB():\n" + e.getLocalizedMessage());
            Hilfsfunktionen.myDebug("Fehler: bzw. Tabelle 'config' existiert noch nicht.");
            quit = true;
        } finally {
            db_close_configdb();
        }
        if (quit) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Läd alle bekannten Datenbanken in Hashmap
     *
     * @return HashMap mit dbname und dbbezeichnung, oder null bei Fehler
     */
    public HashMap<String, String> getAllDatabases() {
        if (loadDatabasesFromConfigTable()) {
            // Besides returning the map, this overwrites dbname from the "_ACTDB_" row when one
            // exists.
            setActualDBNameFromConfigTable();
            return alleDBs;
        } else {
            return null;
        }
    }
    
    /**
     * Läd alle Datenbankeinträge aus der Vplaner.db (Configtabelle)
     * @return TRUE für Erfolg
     */
    private boolean loadDatabasesFromConfigTable() {
        boolean quit = false;
        try {
            Class.forName("org.sqlite.JDBC");
            actualConnectionToConfig = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            Statement stmt = actualConnectionToConfig.createStatement();
            sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";
            Hilfsfunktionen.myDebug("SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            // The map is replaced only after the query succeeded; on failure the previous map, or
            // null, stays.
            alleDBs = new HashMap<>();
            while (rs.next()) {
                // A repeated dbname overwrites the earlier entry, and the HashMap drops the ORDER
                // BY order. The "_ACTDB_" row is stored like any other entry.
                alleDBs.put(rs.getString("dbname"), rs.getString("dbbezeichnung"));
                Hilfsfunktionen.myDebug("INFO: Füge hinzu: " + rs.getString("dbname") + "\t" + rs.getString("dbbezeichnung"));
            }
            Hilfsfunktionen.myDebug("INFO: Anzahl gespeicherter Datenbanken: " + alleDBs.size());
            rs.close();
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug("Datenbankfehler in loadDatabasesFromConfigTable(): " + e.getLocalizedMessage());
            quit = true;
        } finally {
            // Always runs, so after loading, actualConnectionToConfig refers to a closed
            // connection. A failed close reports false even when loading succeeded.
            try {
                if (actualConnectionToConfig != null) {
                    actualConnectionToConfig.close();
                }
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug("FEHLER: Konnte Datenbankverbindung nicht schliessen!" + e.getLocalizedMessage());
                return false;
            }
        }
        
        return !quit;
    }
    
    /**
     * Datenbankverbindung zur Configtabelle in der
     * vplaner.db schließen
     */
    public void db_close_configdb() {
        try {
            if (actualConnectionToConfig != null) {
                actualConnectionToConfig.close();
                Hilfsfunktionen.myDebug("INFO:\n\n######## Config-DB-Verbindung wurde geschlossen. ########\n\n");
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug("FEHLER: ######## Config-DB-Verbindung konnte NICHT geschlossen werden! ########\n" + e.getLocalizedMessage());
        }
    }

    /**
     * Setzt den aktuellen Datenbanknamen aus dem Eintrag _ACTDB_
     * der Config-Tabelle.
     */
    private void setActualDBNameFromConfigTable() {
        // The "_ACTDB_" row keeps the current database name in its dbbezeichnung column. Every key
        // starting with "_ACTDB_" matches, and with several the last one in HashMap order wins.
        // Without a match dbname stays as it was.
        alleDBs.entrySet().stream()
                .filter((entry) -> (entry.getKey().startsWith("_ACTDB_")))
                .forEachOrdered((entry) -> {
                    this.dbname = entry.getValue();
                });

        Hilfsfunktionen.myDebug("INFO: setze aktuellen Datenbanknamen: " + this.dbname);
    }

    /**
     * Speichert aktuellen Datenbanknamen in ConfigTabelle
     *
     * @param db String
     */
    public void saveActualDBNameInConfigTable(String db) {
        HashMap<String, String> dbs = getAllDatabases(); // lade alle Datenbanken
        boolean colorFlag = true;
        // Without an "_ACTDB_" row in the reloaded config table the name is inserted; otherwise
        // only the UPDATE runs.
        if (dbs == null || !dbs.containsKey("_ACTDB_")) {
            // insert..
            try {
                // Verbindung zum Config herstellen
                db_open_configdb();
                                
                String anfrage = "INSERT INTO config (\"dbname\", \"dbbezeichnung\") VALUES ('_ACTDB_', ?) ";
                PreparedStatement stmt = actualConnectionToConfig.prepareStatement(anfrage);
                stmt.setString(1, db);

                Hilfsfunktionen.myDebug("SQL: " + anfrage);
                stmt.execute();

                // Config-DB schliessen
                actualConnectionToConfig.close();
                // The UPDATE is skipped only after a successful INSERT; a failed INSERT falls
                // through to it.
                colorFlag = false;
                
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug("FEHLER: Kann Datenbanknamen der aktuellen DB nicht EINFÜGEN:\n" + e.getLocalizedMessage());
                colorFlag = true;
            } finally {
                db_close_configdb();
            }
        }

        if (colorFlag) {
            // update
            try {
                // Verbindung zum Config herstellen
                db_open_configdb();

                String anfrage = "UPDATE config SET dbbezeichnung=? WHERE dbname = '_ACTDB_'";
                PreparedStatement stmt = actualConnectionToConfig.prepareStatement(anfrage);
                stmt.setString(1, db.trim());
                Hilfsfunktionen.myDebug("SQL: " + anfrage);

                stmt.executeUpdate();
                // Config-DB schliessen
                actualConnectionToConfig.close();
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug("FEHLER: Kann Datenbanknamen der aktuellen DB nicht AKTUALISIEREN:\n" + e.getLocalizedMessage());
            } finally {
                db_close_configdb();
            }
        }
        
        // dbname takes the new name even when both statements failed.
        this.dbname = db;
    }
}
