/*
 * Exercises the jobs reached from the start window against real SQLite files in a program
 * directory that is prepared once for the whole class. The jobs are the stale-lock question,
 * taking in a loose database file, copy, delete, backup restore, configuration saving, help hints,
 * the debug log, the system check and the update check against a local HTTP server. Windows are
 * built and clicked on the event thread. Buttons that open dialogs are clicked through a queued
 * call, so the test thread stays free to answer those dialogs. Row counts are read over plain JDBC
 * rather than through the program's own database class, and the app lock is removed after each
 * test.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import myupdater.GUI_DIALOG_check4updates;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/** The jobs of the start window and the windows it opens. */
class StarterJobsTest {

    /**
     * Absolute path of the SQLite directory; count and the file checks build the .db, .info and
     * backup names from it.
     */
    private static final String DIR = PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR;

    @BeforeAll
    static void programDir() {
        TestUtil.prepareProgramDir();
    }

    @AfterEach
    void unlock() {
        // Each start sets the lock, as the first test asserts; removing it after every test keeps
        // the next start from asking the stale-lock question.
        Hilfsfunktionen.removeLock();
    }

    /**
     * Queues the click instead of running it now: the buttons clicked this way open dialogs, and
     * waiting for the click would block the thread that has to answer them.
     */
    private static void clickLater(Object window, String button) {
        SwingUtilities.invokeLater(() -> ((JButton) TestUtil.get(window, button)).doClick());
    }

    /**
     * Each call opens its own connection, so counts reflect what was committed to the file rather
     * than what an open DB_Anfragen holds; the table name is pasted into the SQL and comes only
     * from this class.
     */
    private static int count(String dbName, String table) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DIR + dbName + ".db");
                ResultSet rs = c.createStatement().executeQuery("SELECT count(*) FROM " + table)) {
            return rs.getInt(1);
        }
    }

    /**
     * Matches on the name plus " (", so prefix "startdel" selects "startdel (…)" but never
     * "startdel2 (…)".
     */
    private static void select(JComboBox<?> box, String prefix) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).toString().startsWith(prefix + " (")) {
                box.setSelectedIndex(i);
                return;
            }
        }
        // A missing entry fails the test at once instead of leaving the old selection in place.
        throw new AssertionError("not in list: " + prefix);
    }

    /** Builds a new start window as main() does, without touching the singleton. */
    private static GUI_vPlanerStarter[] startStarter() {
        GUI_vPlanerStarter[] s = new GUI_vPlanerStarter[1];
        SwingUtilities.invokeLater(() -> {
            try {
                // getDeclaredConstructor finds the no-argument constructor whatever its
                // visibility, and setAccessible lets it be called from here.
                Constructor<GUI_vPlanerStarter> c = GUI_vPlanerStarter.class.getDeclaredConstructor();
                c.setAccessible(true);
                s[0] = c.newInstance();
                s[0].setVisible(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        // Returns the holder at once, before the window exists; waitStarter polls it.
        return s;
    }

    private static GUI_vPlanerStarter waitStarter(GUI_vPlanerStarter[] s) {
        // Twenty seconds, because the start may first stop at a question before it shows.
        TestUtil.waitFor(() -> s[0] != null && s[0].isShowing(), 20000);
        return s[0];
    }

    private static DB_Anfragen open(String name) {
        DB_Anfragen db = new DB_Anfragen();
        db.setActualDBName(name);
        // The boolean result is ignored; the tests use this helper to read saved values back over
        // a fresh connection.
        db.db_openActualDB();
        return db;
    }

    @Test
    void staleLockAsksIncludedDatabaseIsListedAndStoredWithoutSpace() throws Exception {
        // a database file that is not registered yet, and no active database
        DB_Anfragen db = TestUtil.newDB("startpack");
        // Closing the file and dropping its registry entry leaves a file on disk that no entry
        // points to, which is what the include job has to find; dropping _ACTDB_ leaves no active
        // database.
        db.db_close();
        db.delDatabaseName("startpack");
        db.delDatabaseName("_ACTDB_");

        // A lock set before the start looks left over, so the start asks the yes/no question, and
        // "ja" lets it go on.
        Hilfsfunktionen.lockApp();
        GUI_vPlanerStarter[] s = startStarter();
        TestUtil.waitFor(() -> TestUtil.window(GUI_YesNoDialog.class) != null, 10000);
        GUI_YesNoDialog frage = TestUtil.window(GUI_YesNoDialog.class);
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(frage, "ja")).doClick());
        GUI_vPlanerStarter starter = waitStarter(s);
        assertTrue(Hilfsfunktionen.isLocked(), "the start sets a new lock");

        // "Datenbank einbinden": tick the file, take it in, back to the start window
        JComboBox<?> combo = TestUtil.get(starter, "starterDBchoose");
        // A disabled button ignores doClick, so the click waits until the button is enabled.
        TestUtil.waitFor(() -> ((JButton) TestUtil.get(starter, "starterDBinclude")).isEnabled(), 10000);
        clickLater(starter, "starterDBinclude");
        TestUtil.waitFor(() -> TestUtil.window(GUI_PackNGo.class) != null, 10000);
        GUI_PackNGo pack = TestUtil.window(GUI_PackNGo.class);
        TestUtil.waitFor(() -> TestUtil.get(pack, "checkboxen") != null, 10000);
        TestUtil.onEdt(() -> {
            // Checkbox names are file names; only startpack.db is ticked and every other file in
            // the directory is unticked.
            for (JCheckBox c : TestUtil.<java.util.List<JCheckBox>>get(pack, "checkboxen")) {
                c.setSelected(c.getName().equals("startpack.db"));
            }
        });
        clickLater(pack, "importDBs");
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("hinzugefügt"));
        // A second "keine neuen" message may or may not follow, so the test gives it half a second
        // and answers it only if a pane is showing.
        Thread.sleep(500);
        if (TestUtil.pane() != null) {
            assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("keine neuen"));
        }
        // The description comes from the .info file next to the database, and the registry key is
        // the bare name without the list's trailing text.
        assertEquals("Test startpack", new DB_Anfragen().getAllDatabases().get("startpack"), "description from startpack.info");
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(pack, "zurueck")).doClick());

        // Choosing the entry makes it active both in the _ACTDB_ row and in the starter's own
        // DB_Anfragen, and the checks below cover both.
        TestUtil.onEdt(() -> select(combo, "startpack"));
        assertEquals("startpack", new DB_Anfragen().getAllDatabases().get("_ACTDB_"));
        DB_Anfragen sdb = TestUtil.get(starter, "db");
        assertEquals("startpack", sdb.getActualDB());
        JTextArea hinweise = TestUtil.get(starter, "starterHinweise");
        // The hint text is passed as the message, so a failure shows what the window reported.
        assertFalse(hinweise.getText().contains("fehlerhaft"), hinweise.getText());
        assertTrue(hinweise.getText().contains("Erstkonfiguration"), hinweise.getText());
        TestUtil.onEdt(starter::dispose);
    }

    @Test
    void copyKeepsTeachersButDropsExamsAndDeleteRemovesOnlyThatDatabase() throws Exception {
        // A filled source for the copy, plus two databases with a shared name prefix so that
        // delete can be shown to touch only one.
        TestUtil.filledDB("startquelle").db_close();
        TestUtil.newDB("startdel").db_close();
        TestUtil.newDB("startdel2").db_close();
        // Leftovers from an earlier run are removed so the copy's target name is free.
        new File(DIR + "startquelle_neu.db").delete();
        new DB_Anfragen().delDatabaseName("startquelle_neu");
        // Both databases get a backup, so the delete can be seen to remove only the backup files
        // of startdel.
        Hilfsfunktionen.doBackup("startdel");
        Hilfsfunktionen.doBackup("startdel2");
        DB_Anfragen db = new DB_Anfragen();
        db.getAllDatabases(); // active: startdel2, the last one created
        JFrame starter = new JFrame();
        GUI_DBHauptframe[] h = new GUI_DBHauptframe[1];
        TestUtil.onEdt(() -> {
            h[0] = new GUI_DBHauptframe(db, starter);
            h[0].setVisible(true);
        });

        // copy ("übernehmen") with the default choice: teachers, times, rooms, configuration;
        // the config has no active database row yet
        db.delDatabaseName("_ACTDB_");
        TestUtil.onEdt(() -> select(TestUtil.get(h[0], "starterDBConfigDBeditList"), "startquelle"));
        // Opens GUI_DB_Copy for the selected source; saving with the default choices is tested
        // next.
        clickLater(h[0], "starterDBConfigDBedit");
        TestUtil.waitFor(() -> TestUtil.window(GUI_DB_Copy.class) != null, 10000);
        GUI_DB_Copy copy = TestUtil.window(GUI_DB_Copy.class);
        JTextField name = TestUtil.get(copy, "dbname_neu");
        // the dialog fills in its default name when its shown event has run; type after that
        TestUtil.waitFor(() -> name.getText().equals("startquelle_Kopie"), 10000);
        TestUtil.onEdt(() -> name.setText("startquelle_neu"));
        clickLater(copy, "saveAndClose");
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("erfolgreich"));
        TestUtil.waitFor(() -> !copy.isShowing(), 10000);
        assertTrue(db.existsDBName("startquelle_neu"));
        // The copy becomes active even though the _ACTDB_ row was deleted beforehand.
        assertEquals("startquelle_neu", new DB_Anfragen().getAllDatabases().get("_ACTDB_"), "the copy becomes the active database");
        // From the fixture, 3 teachers and 2 rooms carry over, while exams and days start at 0 in
        // the copy.
        assertEquals(3, count("startquelle_neu", "Lehrer"));
        assertEquals(2, count("startquelle_neu", "Raum"));
        assertEquals(0, count("startquelle_neu", "Pruefung"));
        assertEquals(0, count("startquelle_neu", "Tage"));
        assertEquals(4, count("startquelle", "Pruefung"), "the source keeps its exams");

        // delete "startdel": its files and backups go, "startdel2" (same prefix) keeps everything
        TestUtil.onEdt(() -> select(TestUtil.get(h[0], "starterDBConfigDBdelList"), "startdel"));
        clickLater(h[0], "starterDBConfigDBdel");
        // The confirm dialog is a field of the frame, so the test reaches it by name instead of
        // searching windows.
        JDialog confirm = TestUtil.get(h[0], "confirmDel");
        TestUtil.waitFor(confirm::isShowing, 10000);
        JButton ja = TestUtil.get(h[0], "delYes");
        // doClick would fire only action listeners, so a MOUSE_CLICKED event with click count 1 at
        // (5,5) is dispatched to reach the button's mouse listener.
        TestUtil.onEdt(() -> ja.dispatchEvent(new MouseEvent(ja, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        TestUtil.waitFor(() -> !new File(DIR + "startdel.db").exists(), 10000);
        String[] left = new File(DIR).list();
        // The dot in "startdel." matches startdel.db, startdel.info and startdel.db_backup_* but
        // not anything named startdel2.
        assertFalse(Stream.of(left).anyMatch(n -> n.startsWith("startdel.")), String.join(",", left));
        assertTrue(Stream.of(left).anyMatch(n -> n.startsWith("startdel2.db_backup_")));
        assertTrue(new File(DIR + "startdel2.db").exists() && new File(DIR + "startdel2.info").exists());
        assertFalse(db.existsDBName("startdel"));
        TestUtil.onEdt(h[0]::dispose);
    }

    @Test
    void restoreBringsBackTheBackedUpRows() throws Exception {
        DB_Anfragen db = TestUtil.filledDB("startrest");
        db.db_close();
        // Old backups of this database are removed so that exactly one matching entry is offered
        // in the restore list.
        for (File f : new File(DIR).listFiles((d, n) -> n.startsWith("startrest.db_backup_"))) {
            f.delete();
        }
        // The backup is taken while the file is closed and holds the fixture's 4 exams; the table
        // is emptied afterwards so the restore can be seen.
        Hilfsfunktionen.doBackup("startrest");
        db.db_openActualDB();
        db.leereTable("Pruefung");
        assertEquals(0, count("startrest", "Pruefung"));

        // A starter is built only for its DB_Anfragen and as the parent window; its lock is
        // removed right away and it is disposed before the restore frame opens.
        GUI_vPlanerStarter starter = waitStarter(startStarter());
        Hilfsfunktionen.removeLock();
        DB_Anfragen sdb = TestUtil.get(starter, "db");
        TestUtil.onEdt(starter::dispose);
        GUI_RestoreBackup[] r = new GUI_RestoreBackup[1];
        TestUtil.onEdt(() -> {
            r[0] = new GUI_RestoreBackup(sdb, starter);
            r[0].setVisible(true);
            // dateien runs parallel to the list's indices; with one matching backup, exactly that
            // row gets selected.
            String[] dateien = TestUtil.get(r[0], "dateien");
            for (int i = 0; i < dateien.length; i++) {
                if (dateien[i].startsWith("startrest.db_backup_")) {
                    ((javax.swing.JList<?>) TestUtil.get(r[0], "liste")).setSelectedIndex(i);
                }
            }
        });
        clickLater(r[0], "wiederherstellen");
        // The first pane asks for confirmation and names the database, so it is answered YES; the
        // second reports success.
        assertTrue(TestUtil.answer(JOptionPane.YES_OPTION).contains("'startrest'"));
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("wiederhergestellt"));
        assertEquals(4, count("startrest", "Pruefung"));

        // "zurück" shows the start window again
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(r[0], "zurueck")).doClick());
        TestUtil.waitFor(starter::isShowing, 10000);
        // "zurück" disposes the restore window rather than only hiding it, and shows the disposed
        // starter again.
        assertFalse(r[0].isDisplayable());
        TestUtil.onEdt(starter::dispose);
        Hilfsfunktionen.removeLock();
    }

    @Test
    void configurationStoresThemeAndDatabaseValuesAndRejectsNonNumbers() throws Exception {
        DB_Anfragen db = TestUtil.newDB("startkonf");
        // main() calls isEmpty() on unset keys at every start after the first
        assertEquals("", db.getWertFromGlobaleKonfiguration("gibt_es_nicht"));
        JFrame parent = new JFrame();
        GUI_Konfiguration[] k = new GUI_Konfiguration[1];
        TestUtil.onEdt(() -> {
            // The frame takes the parent it returns to and the database whose values it edits;
            // felder maps config names to their input components.
            k[0] = new GUI_Konfiguration(parent, db);
            k[0].setVisible(true);
        });
        Map<String, JComponent> felder = TestUtil.get(k[0], "felder");
        // Besides the valid changes, "x" in abstand is not a number, so the first save has to be
        // refused.
        TestUtil.onEdt(() -> {
            ((JComboBox<?>) TestUtil.get(k[0], "theme")).setSelectedItem("darcula");
            ((JComboBox<?>) TestUtil.get(k[0], "uiscale")).setSelectedItem("2.0");
            ((JComboBox<?>) felder.get("mehrfach")).setSelectedItem("sperren");
            ((JTextField) felder.get("abstand")).setText("x");
            felder.get("color_pause_bc").setBackground(new java.awt.Color(1, 2, 3));
        });
        clickLater(k[0], "speichern");
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("abstand"));
        // Read over a fresh connection: "mehrfach" keeps "warnen", so one bad number stops the
        // whole save and not only that field.
        assertEquals("warnen", open("startkonf").getWertFromKonfigname("mehrfach"), "nothing saved with a wrong number");

        TestUtil.onEdt(() -> ((JTextField) felder.get("abstand")).setText("2"));
        clickLater(k[0], "speichern");
        TestUtil.answer(JOptionPane.OK_OPTION);
        DB_Anfragen neu = open("startkonf");
        assertEquals("sperren", neu.getWertFromKonfigname("mehrfach"));
        assertEquals("2", neu.getWertFromKonfigname("abstand"));
        // The colour is stored as text and turned back by numbers2color, so (1,2,3) has to survive
        // the round trip.
        assertEquals(new java.awt.Color(1, 2, 3), Hilfsfunktionen.numbers2color(neu.getWertFromKonfigname("color_pause_bc")));
        // Theme and UI scale go to the global configuration, not to the exam database, which is
        // why they are read with the global getter.
        assertEquals("darcula", neu.getWertFromGlobaleKonfiguration("theme"));
        assertEquals("2.0", neu.getWertFromGlobaleKonfiguration("uiscale"));

        TestUtil.onEdt(() -> ((JButton) TestUtil.get(k[0], "zurueck")).doClick());
        assertTrue(parent.isShowing());
        assertFalse(k[0].isDisplayable());
        // with no open database only the global part is offered
        TestUtil.onEdt(() -> {
            // A DB_Anfragen with no database opened yields an empty field map, leaving only the
            // global settings.
            GUI_Konfiguration global = new GUI_Konfiguration(parent, new DB_Anfragen());
            assertTrue(((Map<?, ?>) TestUtil.get(global, "felder")).isEmpty());
            global.dispose();
            parent.dispose();
        });
        // Set back to light and auto, since these global values outlive this test's database.
        neu.updateWertToGlobaleKonfiguration("theme", "light");
        neu.updateWertToGlobaleKonfiguration("uiscale", "auto");
    }

    @Test
    void everyHintTheCodeShowsHasText() throws Exception {
        // The basedir property points at the project root; without it the test assumes the root is
        // two levels above the working directory.
        Path basedir = Path.of(System.getProperty("basedir", "../.."));
        new File(PConfig.getVerzeichnis() + "data").mkdirs();
        // The help text table is copied into the program directory's data folder, replacing any
        // older copy.
        Files.copy(basedir.resolve("data/Hilfetexte.csv"), Path.of(PConfig.getVerzeichnis() + "data/Hilfetexte.csv"),
                StandardCopyOption.REPLACE_EXISTING);
        // Captures literal numbers only, with optional spaces, so "showHint( 12 )" gives 12, while
        // a call with a variable argument is not counted.
        Pattern p = Pattern.compile("showHint\\(\\s*(\\d+)\\s*\\)");
        StringBuilder quellen = new StringBuilder();
        // All main sources are joined into one buffer, so a single matcher scans every file; the
        // try block closes the walk stream.
        try (Stream<Path> files = Files.walk(basedir.resolve("src/main/java"))) {
            // The cast turns the stream's iterator method into an Iterable so a for-each loop can
            // read each file.
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".java"))::iterator) {
                quellen.append(Files.readString(f, StandardCharsets.UTF_8));
            }
        }
        Matcher m = p.matcher(quellen);
        int n = 0;
        while (m.find()) {
            int nr = Integer.parseInt(m.group(1));
            GUI_Helpframe[] h = new GUI_Helpframe[1];
            TestUtil.onEdt(() -> {
                h[0] = GUI_Helpframe.getInstance();
                h[0].showHint(nr);
            });
            String text = ((JEditorPane) TestUtil.get(h[0], "helpcontent")).getText();
            // "Kein Hilfetext vorhanden" is what the help pane shows for a number that has no
            // text, so finding it fails the hint's number.
            assertFalse(text.contains("Kein Hilfetext vorhanden"), "hint " + nr);
            n++;
        }
        // Requiring at least 5 matches keeps a wrong path or pattern from passing with zero hints
        // checked.
        assertTrue(n >= 5, "found " + n + " hint calls");
        TestUtil.onEdt(GUI_Helpframe::hideHF);
    }

    @Test
    void headingSwitchesOnTheDebugLogWhichSavesDebugTxtAndSystemCheckShowsProgramData() throws Exception {
        GUI_vPlanerStarter starter = waitStarter(startStarter());
        // The start set the lock, and it is removed right away.
        Hilfsfunktionen.removeLock();
        // An old debug.txt is deleted so the content checked below comes from this run.
        new File(PConfig.getVerzeichnis() + "debug.txt").delete();
        JLabel heading = TestUtil.get(starter, "heading");
        // A click on the heading label turns on both debug and dev mode, as the next assertion
        // checks.
        TestUtil.onEdt(() -> heading.dispatchEvent(new MouseEvent(heading, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        assertTrue(PConfig.getDebug() && PConfig.getDev());
        // Logging a debug line makes the error log window appear, and the test waits for it.
        Hilfsfunktionen.myDebug("INFO Testzeile Startfenster");
        TestUtil.waitFor(() -> TestUtil.window(GUI_Errorlog.class) != null, 10000);
        GUI_Errorlog log = TestUtil.window(GUI_Errorlog.class);
        clickLater(log, "saveToFile");
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("debug.txt"));
        assertTrue(Files.readString(Path.of(PConfig.getVerzeichnis() + "debug.txt")).contains("Testzeile Startfenster"));
        // This button turns debug off, but dev mode stays on and is reset by hand on the next
        // line.
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(log, "jButton1")).doClick());
        assertFalse(PConfig.getDebug());
        PConfig.setDev(false);

        // system check (icon "Systeminformationen"): shows version and the active database
        JLabel sysinfos = TestUtil.get(starter, "sysinfos");
        TestUtil.onEdt(() -> sysinfos.dispatchEvent(new MouseEvent(sysinfos, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        GUI_SystemCheck check = TestUtil.window(GUI_SystemCheck.class);
        assertNotNull(check);
        JTextArea ausgabe = TestUtil.get(check, "ausgabe");
        // The report fills in over time, so the test waits for the active-database line before
        // checking the version line with its tab.
        TestUtil.waitFor(() -> ausgabe.getText().contains("DB aktuelle"), 10000);
        assertTrue(ausgabe.getText().contains("Programmversion:\t" + PConfig.VERSION), ausgabe.getText());
        TestUtil.onEdt(() -> {
            check.dispose();
            starter.dispose();
        });
    }

    @Test
    void updateCheckAgainstLocalServer(@org.junit.jupiter.api.io.TempDir Path ziel) throws Exception {
        // An array lets the server's handler see the list line the test swaps in between checks.
        String[] liste = {"vplaner3=3.8.1-17\n"};
        // Port 0 lets the system pick a free port, which is read back after the start.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // Requests ending in update.zip get four bytes that begin like a zip file; every other
            // path gets a two-line version list where only the second line names this program.
            byte[] b = x.getRequestURI().getPath().endsWith("update.zip") ? new byte[] {'P', 'K', 3, 4}
                    : ("andere=1.0\n" + liste[0]).getBytes(StandardCharsets.UTF_8);
            // The exact length is sent up front, and close ends the exchange.
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("vplaner.updateserver", "http://127.0.0.1:" + port);
        try {
            // 3.8.1-17 is newer than 3.8.1-9 (numbers, not text)
            assertEquals(1, new GUI_DIALOG_check4updates(null, true, "vplaner3", "vPlaner 3", "3.8.1-17", false, ziel.toString(), false).UPDATECHECK);
            // The first check saw the installed version itself; this one lists an older build, and
            // both yield 1.
            liste[0] = "vplaner3=3.8.1-9\n";
            assertEquals(1, new GUI_DIALOG_check4updates(null, true, "vplaner3", "vPlaner 3", "3.8.1-17", false, ziel.toString(), false).UPDATECHECK);

            // a newer version is offered even without "zeigen": declined gives 5, accepted downloads
            liste[0] = "vplaner3=3.10.0\n";
            for (String knopf : new String[] {"nein", "ja"}) {
                int[] r = {-1};
                // The offer dialog blocks, so each check runs on its own thread and leaves its
                // result in r.
                Thread t = new Thread(() -> r[0] = new GUI_DIALOG_check4updates(null, true, "vplaner3", "vPlaner 3", "3.8.1-17", false,
                        ziel.toString(), false).UPDATECHECK);
                t.start();
                TestUtil.waitFor(() -> TestUtil.window(GUI_DIALOG_check4updates.class) != null, 10000);
                GUI_DIALOG_check4updates d = TestUtil.window(GUI_DIALOG_check4updates.class);
                assertTrue(((JLabel) TestUtil.get(d, "text")).getText().contains("3.10.0"));
                TestUtil.onEdt(() -> ((JButton) TestUtil.get(d, knopf)).doClick());
                if (knopf.equals("ja")) {
                    // the check returns once the updater window is closed
                    TestUtil.waitFor(() -> TestUtil.window(myupdater.GUI_Updater.class) != null, 10000);
                    myupdater.GUI_Updater u = TestUtil.window(myupdater.GUI_Updater.class);
                    assertTrue(((JLabel) TestUtil.get(u, "text")).getText().contains("heruntergeladen"));
                    TestUtil.onEdt(() -> ((JButton) TestUtil.get(u, "schliessen")).doClick());
                }
                // The join waits at most 15 s; declining yields 5, and accepting yields 2 once the
                // updater window is closed.
                t.join(15000);
                assertEquals(knopf.equals("nein") ? 5 : 2, r[0]);
            }
            // The download lands in the temp directory and holds exactly the 4 bytes the server
            // sent.
            assertTrue(Files.exists(ziel.resolve("update.zip")));
            assertEquals(4, Files.size(ziel.resolve("update.zip")));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
        // nothing answers any more
        assertEquals(0, new GUI_DIALOG_check4updates(null, true, "vplaner3", "vPlaner 3", "3.8.1-17", false, ziel.toString(), false).UPDATECHECK);
        // The property is cleared only after the last check, so that check still targeted the
        // stopped server and yielded 0.
        System.clearProperty("vplaner.updateserver");
    }
}
