package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Builds and seeds the SQLite schema for a new database file. It works through the
 * actualConnection field inherited from DB_Connector, which createDB replaces with the connection
 * to the new file.
 */
public final class DB_Anfragen extends DB_Connector {
 /**
     * erstellt eine neue Datenbank mit der übergebenen Datebankordnername
     * (ohne Endung) und dem uebergebenen Infotext
     * und stellt sie als aktive Datenbank ein
     * @param dbName Der Dateiname (ohne Endung Dateiname)
     * @param dbInfo Ein Freitext Infoeintrag
     * @return true, wenn alles gut ging und false, bei einem Fehler
     */
    public boolean createDB(String dbName, String dbInfo) {
        Hilfsfunktionen.myDebug(this, "\n--->>> createDBneu <<<---\n");
        // dbaktiv keeps its initial true throughout this method. Every failure exits early with
        // false, so reaching the end means true.
        boolean dbaktiv = true;
        String query; // Query-String
        // The file path is built by plain concatenation: Verzeichnis + SQLITE_DB_DIR + dbName +
        // ".db". Both config values must therefore end with a path separator. With dbName "abi"
        // the file is <Verzeichnis><SQLITE_DB_DIR>abi.db, and SQLite creates it if it does not yet
        // exist.
        try {
            // Verbindung zum Treiber herstellen
            actualConnection = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.getSQLITE_DB_DIR() + dbName + ".db");
        } catch (SQLException e) {
            // If getConnection throws, the assignment never happens, so actualConnection keeps
            // whatever connection it held before.
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Konnte keine Verbindung mit dem Treiber herstellen!\n" + e.getLocalizedMessage());
            return false;
        }
        Statement st;
        try {
            st = actualConnection.createStatement();
        } catch (SQLException e) {
            // At this point actualConnection already refers to the new file, even though the
            // method returns false.
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Statement konnte nicht erstellt werden!\n" + e.getLocalizedMessage());
            return false;
        }
        if (dbaktiv) {
            Hilfsfunktionen.myDebug(this, "\n\nDB wird angelegt...");
            Hilfsfunktionen.myDebug(this, "DB: " + getActualDB());
            // Datenbank ist nun angelegt / Tabellen anlegen
            Hilfsfunktionen.myDebug(this, "Richte Tabellen ein...");
            // The whole schema and seed data go out as one string, and the order inside it
            // matters. Each DROP comes before its CREATE, so opening an existing file wipes those
            // tables and their rows. Fach is created before its INSERTs, and the unique indexes
            // come after their tables. AufsichtsplanKeineAufsichten and AufsichtsplanZusZeiten
            // have no DROP and use IF NOT EXISTS, so on an existing file they keep their old rows.
            // Fach.fk is the primary key, so adding a code that is already listed makes this query
            // fail and the method return false. Several codes may share one name, as DS and DSP
            // do. Index bzstpl names "lNR" while the column is "lNr"; SQLite matches identifiers
            // without regard to case, so the index still resolves.
            query = "DROP TABLE IF EXISTS \"Blockzeiten\";CREATE TABLE \"Blockzeiten\" (\"lNr\" integer NOT NULL,\"tNr\" integer NOT NULL,\"zNr\" integer NOT NULL);" +
            		"DROP TABLE IF EXISTS \"BlockzeitenALLE\";CREATE TABLE \"BlockzeitenALLE\" (    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);" +
            		"DROP TABLE IF EXISTS \"BlockzeitenSuS\";CREATE TABLE \"BlockzeitenSuS\" (    \"prNR\" integer NOT NULL,    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);" +
            		"DROP TABLE IF EXISTS \"BlockzeitenStundenplan\";CREATE TABLE \"BlockzeitenStundenplan\" (\"lNr\" integer NOT NULL, \"tNr\" integer NOT NULL, \"zNr\" integer NOT NULL, "
                                + "zinfos VARCHAR);" +
                    "DROP TABLE IF EXISTS \"Fach\";CREATE TABLE \"Fach\" (\"fk\" character varying(10) primary key NOT NULL ,\"bezeichnung\" character varying(50),\"afNR\" integer);"+
                    "DROP TABLE IF EXISTS \"Aufsichtsplan\";CREATE  TABLE  IF NOT EXISTS \"Aufsichtsplan\" (\"raum\" character varying(20) NOT NULL , \"zNr\" INTEGER NOT NULL, \"tNr\" INTEGER NOT NULL , \"kuerzel\" character varying(10) NOT NULL , PRIMARY KEY (\"raum\", \"tNr\", \"zNr\"));" +
                    "DROP TABLE IF EXISTS \"AufsichtsplanRaeume\";CREATE  TABLE IF NOT EXISTS \"AufsichtsplanRaeume\" (\"raum\" character varying(20) PRIMARY KEY  NOT NULL );" +
                    "CREATE  TABLE IF NOT EXISTS \"AufsichtsplanKeineAufsichten\" (\"lNr\" INTEGER PRIMARY KEY  NOT NULL );"+
                    "CREATE  TABLE  IF NOT EXISTS \"AufsichtsplanZusZeiten\" (\"zNr\" INTEGER PRIMARY KEY  NOT NULL , \"zeit\" character varying(20), \"zeitbis\" character varying(20));"+
                    "INSERT INTO \"Fach\" VALUES('BIO','Biologie',3);" +
                    "INSERT INTO \"Fach\" VALUES('CH','Chemie',3);" +
                    "INSERT INTO \"Fach\" VALUES('D','Deutsch',1);" +
                    "INSERT INTO \"Fach\" VALUES('DS','Darst.Spiel',1);" +
                    "INSERT INTO \"Fach\" VALUES('DSP','Darst.Spiel',1);" +
                    "INSERT INTO \"Fach\" VALUES('E','Englisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('EK','Erdkunde',2);" +
                    "INSERT INTO \"Fach\" VALUES('GEO','Geographie',2);" +
                    "INSERT INTO \"Fach\" VALUES('ETHI','Ethik',2);" +
                    "INSERT INTO \"Fach\" VALUES('ETHIK','Ethik',2);" +
                    "INSERT INTO \"Fach\" VALUES('PHET','Ethik',2);" +
                    "INSERT INTO \"Fach\" VALUES('F','Französisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('G','Geschichte',2);" +
                    "INSERT INTO \"Fach\" VALUES('I','Italienisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('ITL','Italienisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('ITA','Italienisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('INFO','Informatik',3);" +
                    "INSERT INTO \"Fach\" VALUES('KU','Kunst',1);" +
                    "INSERT INTO \"Fach\" VALUES('IT','IT',3);" +
                    "INSERT INTO \"Fach\" VALUES('L','Latein',1);" +
                    "INSERT INTO \"Fach\" VALUES('M','Mathematik',3);" +
                    "INSERT INTO \"Fach\" VALUES('MU','Musik',1);" +
                    "INSERT INTO \"Fach\" VALUES('MUSB','Musik',1);" +
                    "INSERT INTO \"Fach\" VALUES('NAWI','NAWI',3);" +
                    "INSERT INTO \"Fach\" VALUES('PH','Physik',3);" +
                    "INSERT INTO \"Fach\" VALUES('PHIL','Philosophie',2);" +
                    "INSERT INTO \"Fach\" VALUES('POWI','Politik und Wirtschaft',2);" +
                    "INSERT INTO \"Fach\" VALUES('REV','ev. Religion',2);" +
                    "INSERT INTO \"Fach\" VALUES('RKA','kath. Religion',2);" +
                    "INSERT INTO \"Fach\" VALUES('RJÜD','jüd. Religion',2);" +
                    "INSERT INTO \"Fach\" VALUES('RU','Russisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('SPA','Spanisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('BLL','Bes. Lernleistung',4);" +
                    "INSERT INTO \"Fach\" VALUES('SPO','Sport',4);" +
                    "INSERT INTO \"Fach\" VALUES('DATE','Datenverarbeitung',3);" +
                    "INSERT INTO \"Fach\" VALUES('DAVE','Datenverarbeitungstechnik',3);" +
                    "INSERT INTO \"Fach\" VALUES('DAZ','Deutsch als Zweitsprache',1);" +
                    "INSERT INTO \"Fach\" VALUES('D-L','Deutsch - Literatur',1);" +
                    "INSERT INTO \"Fach\" VALUES('ERNÄ','Ernährungslehre',3);" +
                    "INSERT INTO \"Fach\" VALUES('ERÖK','Ernährungsökonomie',2);" +
                    "INSERT INTO \"Fach\" VALUES('GELE','Gesundheitslehre',3);" +
                    "INSERT INTO \"Fach\" VALUES('GEOK','Gesundheitsökonomie',2);" +
                    "INSERT INTO \"Fach\" VALUES('GR','Griechisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('JAP','Japanisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('PLEP','Praxis der Lebensmittelproduktion',3);" +
                    "INSERT INTO \"Fach\" VALUES('PORT','Portugiesisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('PRIN','Praktische Informatik',3);" +
                    "INSERT INTO \"Fach\" VALUES('PRSG','Präventionsstrategien im Gesundheitsbereich',3);" +
                    "INSERT INTO \"Fach\" VALUES('REWE','Rechnungswesen',3);" +
                    "INSERT INTO \"Fach\" VALUES('RSYO','Religion - syrisch-orthodox',2);" +
                    "INSERT INTO \"Fach\" VALUES('TECH','Technologie',3);" +
                    "INSERT INTO \"Fach\" VALUES('WIBE','Wirtschaftsl., insb. Betriebswirtschaftl.',2);" +
                    "INSERT INTO \"Fach\" VALUES('WILE','Wirtschaftslehre',2);" +
                    "INSERT INTO \"Fach\" VALUES('WL','Wirtschaftslehre',2);" +
                    "INSERT INTO \"Fach\" VALUES('BT','Biologietechnik',3);" +
                    "INSERT INTO \"Fach\" VALUES('BILT','Biologietechnik',3);" +
                    "INSERT INTO \"Fach\" VALUES('DV','Datenverarbeitung',3);" +
                    "INSERT INTO \"Fach\" VALUES('PI','Praktische Informatik',3);" +
                    "INSERT INTO \"Fach\" VALUES('ITEC','Informations Technik',3);" +
                    "INSERT INTO \"Fach\" VALUES('MB','Maschinenbau',3);" +
                    "INSERT INTO \"Fach\" VALUES('MABT','Maschinenbau',3);" +
                    "INSERT INTO \"Fach\" VALUES('WISO','Wirtschafts- und Sozialwissenschaften',2);" +
                    "DROP TABLE IF EXISTS \"Konfiguration\";" +
                    "CREATE TABLE \"Konfiguration\" ( name character varying(20) NOT NULL primary key, wert character varying(20) NOT NULL);" +
                    "DROP TABLE IF EXISTS \"Lehrer\";" +
                    "CREATE TABLE \"Lehrer\" (   kuerzel character varying(10) NOT NULL UNIQUE,    name character varying(50) NOT NULL,    \"istVorsitz\" smallint DEFAULT 0 NOT NULL,    \"lNr\" integer NOT NULL primary key AUTOINCREMENT, statsschriftlich integer default 0);"+
                    "DROP TABLE IF EXISTS \"PGKommentare\";"+
                    "CREATE TABLE \"PGKommentare\" (pgruppe integer NOT NULL primary key, kommentar character varying(200) NOT NULL );" +
                    "DROP TABLE IF EXISTS \"Pruefung\";" +
                    "CREATE TABLE \"Pruefung\" (    pruefling character varying(50) NOT NULL,    fk character varying(10) NOT NULL,    pruefer character varying(10) NOT NULL,    vorsitz character varying(10),    protokoll character varying(10),    zeit character varying(10),    tag character varying(30),    raum character varying(30),    pgruppe integer DEFAULT (-1),    reihenfolge integer DEFAULT 0,    \"prNR\" integer PRIMARY KEY  AUTOINCREMENT,    part character varying(5),     zp smallint NOT NULL DEFAULT 0,     tutor character varying(10), \"oeffentlich\" CHAR NOT NULL  DEFAULT 0, \"verwahrzeit\" character varying(11), \"lastedit\" timestamp, \"vbraum\" TEXT, \"pdauer\" INTEGER NOT NULL, danger INTEGER DEFAULT 0);"+
                    "DROP TABLE IF EXISTS \"Raum\";" +
                    "CREATE TABLE \"Raum\" (    \"rNr\" integer NOT NULL primary key autoincrement,    raum character varying(30) NOT NULL);" +
                    "DROP TABLE IF EXISTS \"Tage\";" +
                    "CREATE TABLE \"Tage\" (    \"tNr\" integer NOT NULL primary key autoincrement,    tag character varying(30) NOT NULL,     tiw integer DEFAULT 0 NOT NULL );" +
                    "DROP TABLE IF EXISTS \"Zeiten\";" +
                    "CREATE TABLE \"Zeiten\" (    zeit character varying(30) NOT NULL,    \"zNr\" integer NOT NULL primary key autoincrement);" +
                    "DROP TABLE IF EXISTS \"Zusatzzeit\";" +
                    "CREATE TABLE \"Zusatzzeit\" (\"prNR\" integer NOT NULL PRIMARY KEY,  zusatzzeit integer NOT NULL );" +
                    "DROP TABLE IF EXISTS \"kopplungen\";" +
                    "CREATE TABLE \"kopplungen\"  (\"pgNR1\" integer NOT NULL, \"pgNR2\" integer NOT NULL, \"art\" VARCHAR NOT NULL DEFAULT parallel,  CONSTRAINT ps PRIMARY KEY (\"pgNR1\", \"pgNR2\", \"art\"),  CONSTRAINT eind UNIQUE (\"pgNR1\", \"pgNR2\", \"art\") );" +
                    "DROP TABLE IF EXISTS \"raeumeTage\";" +
                    "CREATE TABLE \"raeumeTage\" (    \"rNr\" integer NOT NULL,    \"tNr\" integer NOT NULL);" +
                    "DROP TABLE IF EXISTS \"unterrichtet\";" +
                    "CREATE TABLE unterrichtet (    \"lNr\" integer NOT NULL,    fk character varying(30) NOT NULL);"+
                    "CREATE UNIQUE INDEX \"bz\" ON \"Blockzeiten\" (\"lNr\" ASC, \"tNr\" ASC, \"zNr\" ASC);" +
                    "CREATE UNIQUE INDEX \"bzalle\" ON \"BlockzeitenALLE\" (\"tNr\" ASC, \"zNr\" ASC);" +
                    "CREATE UNIQUE INDEX \"bzsus\" ON \"BlockzeitenSuS\" (\"prNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);"+
                    "CREATE UNIQUE INDEX \"bzstpl\" ON \"BlockzeitenStundenplan\" (\"lNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);"+
                    "CREATE UNIQUE INDEX \"prNR\" ON \"Pruefung\" (\"prNR\" ASC);" +
                    "CREATE UNIQUE INDEX \"rt\" ON \"raeumeTage\" (\"rNr\" ASC, \"tNr\" ASC);" +
                    "CREATE UNIQUE INDEX \"unterrichtet_lnr_fk\" ON \"unterrichtet\" (\"lNr\" ASC, \"fk\" ASC);";
            // Logs the complete script, including all Fach rows, on every call.
            Hilfsfunktionen.myDebug(this,"SQL-CREATE: "+query);
            try {
                // Hauptquery
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 1: " + e.getLocalizedMessage());
                return false;
            }
             // Standard- Konfigurationswerte werden erstellt
            query = "INSERT INTO \"Konfiguration\" VALUES('mehrfach','warnen');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            // Konfiguration was dropped and recreated by the main query, so every name here goes
            // into an empty table. name is the primary key, so inserting the same name twice fails
            // this step and returns false.
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 3: " + e.getLocalizedMessage());
                return false;
            }
            // Each default value is a separate statement and a separate step, so a failure here
            // leaves the rows inserted before it in place.
            query = "INSERT INTO \"Konfiguration\" VALUES('abstand','0');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 4: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('stundenplan','warnen');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 5: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('protokoll','ja');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 6: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('scrollAuto','nein');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 7: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('scrollbetrag','10');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 8: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('scrollbereich','0.1');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 9: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('zellenbreite','250');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 10: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('zellenhoehe','36');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 11: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('vorlauf','false');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 12: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('verschieben','0');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 13: " + e.getLocalizedMessage());
                return false;
            }
            PreparedStatement stm;
            // The colour defaults go in as one batch through a parameterised insert. The batch
            // holds 24 rows: four each for mp, pr, pp, bll and zp, plus two for pause and two for
            // kopplung. Names ending in _tc hold text colours and _bc background colours. Values
            // use the form "r=..,g=..,b=..", at most 17 characters for "r=255,g=255,b=255". Some
            // names exceed the declared varchar(20): "color_bll_notready_tc" has 21 characters.
            // SQLite does not enforce varchar lengths, so it is stored in full.
            String configquery = "INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)";
            try {
                stm = actualConnection.prepareStatement(configquery);
                stm.setString(1, "color_mp_notready_tc"); // MP: Nicht bereit(Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_mp_notready_bc"); // MP: Nicht bereit (Hintergrund)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_mp_ready_tc"); // MP: Bereit (Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_mp_ready_bc"); // MP: Bereit (Hintergrund)
                stm.setString(2, "r=204,g=255,b=204");
                stm.addBatch();
                stm.setString(1, "color_pr_notready_tc"); // PR: Nicht bereit(Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_pr_notready_bc"); // PR: Nicht bereit (Hintergrund)
                stm.setString(2, "r=255,g=153,b=102");
                stm.addBatch();
                stm.setString(1, "color_pr_ready_tc"); // PR: Bereit (Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_pr_ready_bc"); // PR: Bereit (Hintergrund)
                stm.setString(2, "r=255,g=204,b=153");
                stm.addBatch();
                stm.setString(1, "color_pp_notready_tc"); // PP: Nicht bereit(Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_pp_notready_bc"); // PP: Nicht bereit (Hintergrund)
                stm.setString(2, "r=59,g=29,b=70");
                stm.addBatch();
                stm.setString(1, "color_pp_ready_tc"); // PP: Bereit (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_pp_ready_bc"); // PP: Bereit (Hintergrund)
                stm.setString(2, "r=52,g=10,b=69");
                stm.addBatch();
                stm.setString(1, "color_bll_notready_tc"); // BLL: Nicht bereit(Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_bll_notready_bc"); // BLL: Nicht bereit (Hintergrund)
                stm.setString(2, "r=0,g=204,b=204");
                stm.addBatch();
                stm.setString(1, "color_bll_ready_tc"); // BLL: Bereit (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_bll_ready_bc"); // BLL: Bereit (Hintergrund)
                stm.setString(2, "r=0,g=153,b=153");
                stm.addBatch();
                stm.setString(1, "color_zp_notready_tc"); // ZP: Nicht bereit(Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_zp_notready_bc"); // ZP: Nicht bereit (Hintergrund)
                stm.setString(2, "r=102,g=153,b=255");
                stm.addBatch();
                stm.setString(1, "color_zp_ready_tc"); // ZP: Bereit (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_zp_ready_bc"); // ZP: Bereit (Hintergrund)
                stm.setString(2, "r=0,g=51,b=204");
                stm.addBatch();
                stm.setString(1, "color_pause_tc"); // Pause: (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_pause_bc"); // Pause: (Hintergrund)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_kopplung_tc"); // Kopplung: (Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_kopplung_bc"); // Kopplung: (Hintergrund)
                stm.setString(2, "r=204,g=102,b=255");
                stm.addBatch();
                // Autocommit is switched off only around executeBatch so the 24 inserts run as one
                // transaction. Switching it back on at the next line commits that transaction.
                actualConnection.setAutoCommit(false);
                stm.executeBatch();
                actualConnection.setAutoCommit(true);
                stm.closeOnCompletion();            
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 14: " + e.getLocalizedMessage());
                return false;
            }
            // The version string from PConfig is spliced into the SQL text, so it must not contain
            // a single quote. This row is written after the colour batch.
            query = "INSERT INTO \"Konfiguration\" VALUES('dbversion','" + PConfig.getDBVERSION() + "');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                // The numbers in these messages tag the step, not the order of execution. Step 2,
                // the dbversion insert, runs last, after steps 3 to 14.
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 2: " + e.getLocalizedMessage());
                return false;
            }
            // The table check runs only after all inserts have succeeded. If it fails, the file
            // keeps its schema and data, but the method returns false and the database is neither
            // registered nor made active.
            if (!pruefeTabelle()) {
                Hilfsfunktionen.myDebug(this, "Tabellen sind nicht korrekt!");
                return false;
            }
            // These three steps run only after the check has passed, so a database that fails the
            // check is never listed or set active. Their results do not affect the return value.
            Hilfsfunktionen.myDebug(this, "Speichere DB-Namen in Dateien...");
            addDBName(dbName, dbInfo);
            Hilfsfunktionen.schreibeZeileInDatei(
                    PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbName + ".info", dbInfo);
            saveActualDBNameInConfigTable(dbName);
        } else {
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): DB-Verbindung konnte nicht aufgebaut werden.");
        }
        // Only reached on the success path, so this returns true.
        return dbaktiv;
    }
}
