/*
 * Drives a first start of the program end to end, then checks a filled fixture. The first test
 * deletes the config database and the config directory and opens the start window singleton on the
 * event thread. It answers the two dialogs the start raises, checks the new config database and
 * the demo licence hint, then creates one exam database through the database frame. It also checks
 * that the config file's own name is refused, and that the new entry shows up in the start
 * window's list.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/** The start job: start window, config DB, licence status, creating an exam database. */
class StartTest {

    @Test
    void startWindowCreatesConfigDbReportsDemoAndCreatesDatabase() {
        // Removing the config database first makes this a first start, so the hint that it was
        // created can appear below.
        new File(PConfig.SQLITE_DB_DIR + PConfig.VPLANER_DB_FILE).delete();
        TestUtil.prepareProgramDirWithoutDb();
        // first start: no config/ yet, and the update check reaches no server
        for (File f : new File(PConfig.CONFIGDIR).listFiles()) {
            f.delete();
        }
        // File.delete does not remove a directory that still has files in it, which is why the
        // files go first.
        new File(PConfig.CONFIGDIR).delete();
        // With the update server set to a loopback port, the check at start finds no server and
        // shows its connection notice, the second dialog answered below.
        System.setProperty("vplaner.updateserver", "http://127.0.0.1:9/");
        // The one-element array lets the event-thread lambda hand the instance back, since a
        // captured local must be effectively final.
        GUI_vPlanerStarter[] s = new GUI_vPlanerStarter[1];
        // invokeLater only queues the start, so the test thread stays free to answer the dialogs
        // that the start opens.
        EventQueue.invokeLater(() -> {
            s[0] = GUI_vPlanerStarter.getInstance();
            s[0].setVisible(true);
        });
        // the changelog question, answered once, is kept in config/ and not asked again
        assertTrue(TestUtil.answer(JOptionPane.NO_OPTION).contains("Webseite"));
        assertTrue(TestUtil.answer(JOptionPane.NO_OPTION).contains("Internetverbindung"));
        // Cleared right after the dialogs, so later tests do not inherit the unreachable server.
        System.clearProperty("vplaner.updateserver");
        assertFalse(Hilfsfunktionen.isShowChangelog());
        TestUtil.waitFor(() -> s[0] != null && s[0].isShowing(), 10000);
        JTextArea hinweise = TestUtil.get(s[0], "starterHinweise");
        // The creation hint is written while the window starts up, so it is polled rather than
        // read once.
        TestUtil.waitFor(() -> hinweise.getText().contains("Konfigurationsdatenbank wurde erfolgreich angelegt"), 10000);
        assertTrue(new File(PConfig.SQLITE_DB_DIR + PConfig.VPLANER_DB_FILE).exists());
        assertTrue(hinweise.getText().contains("DEMO-VERSION"));
        // With no exam database yet, the first combo entry is a placeholder text.
        JComboBox<?> combo = TestUtil.get(s[0], "starterDBchoose");
        assertTrue(combo.getItemAt(0).toString().contains("noch keine Datenbank"));

        // "Datenbank anlegen, übernehmen und löschen" → create "startdb"
        DB_Anfragen db = TestUtil.get(s[0], "db");
        GUI_DBHauptframe[] h = new GUI_DBHauptframe[1];
        // The config button opens a GUI_DBHauptframe, which the next block looks up and fills in.
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(s[0], "starterDBconfig")).doClick());
        TestUtil.onEdt(() -> {
            h[0] = TestUtil.window(GUI_DBHauptframe.class);
            ((JTextField) TestUtil.get(h[0], "starterDBConfigDBaddName")).setText("startdb");
            ((JTextField) TestUtil.get(h[0], "starterDBConfigDBaddNameBeschreibung")).setText("Abitur");
            ((JButton) TestUtil.get(h[0], "starterDBConfigDBadd")).doClick();
        });
        // Creating a database both writes startdb.db into the SQLite directory and registers its
        // name in the config database.
        assertTrue(new File(PConfig.SQLITE_DB_DIR + "startdb.db").exists());
        assertTrue(db.existsDBName("startdb"));
        // A separate DB_Anfragen opens the new file on its own to prove that the tables exist but
        // that nothing is imported yet.
        DB_Anfragen neu = new DB_Anfragen();
        neu.setActualDBName("startdb");
        assertTrue(neu.db_openActualDB());
        assertTrue(neu.pruefeTabelle());
        assertFalse(neu.isReadyImported());
        // "vplaner" is the config DB's file name and is not taken as an exam database
        TestUtil.onEdt(() -> {
            ((JTextField) TestUtil.get(h[0], "starterDBConfigDBaddName")).setText("vplaner");
            ((JTextField) TestUtil.get(h[0], "starterDBConfigDBaddNameBeschreibung")).setText("Konfig");
            ((JButton) TestUtil.get(h[0], "starterDBConfigDBadd")).doClick();
        });
        assertFalse(db.existsDBName("vplaner"), "vplaner registered as an exam database");

        // back to the start window: the DB is in the combo box
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(h[0], "starterDBConfigBack")).doClick());
        // The list is refilled after going back, so it is polled; its entries start with the
        // database name followed by more text.
        TestUtil.waitFor(() -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (combo.getItemAt(i).toString().startsWith("startdb")) {
                    return true;
                }
            }
            return false;
        }, 10000);
        TestUtil.onEdt(() -> s[0].dispose());
    }

    @Test
    void filledDatabaseIsReadyImported() {
        // Unlike the empty database above, a filled fixture has to count as imported.
        DB_Anfragen db = TestUtil.filledDB("fixture");
        assertTrue(db.isReadyImported());
    }
}
