/*
 * Runs the four-step timetable importer through its windows once per supported file format against
 * one filled database, and compares what lands in the teachers' timetables. importiere walks the
 * start window, program choice, file choice, times and the save step, dismissing the question
 * dialogs on the way. It then returns the discarded-entries line and every stored entry of MUE,
 * SCH and KLE as sorted strings. The four imports run one after another on the same database.
 */
package mirevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testutil.TestUtil.get;
import static testutil.TestUtil.onEdt;
import static testutil.TestUtil.waitFor;
import static testutil.TestUtil.window;

import database.DB_Anfragen;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import testutil.TestUtil;

/**
 * Die vier Schritte des Stundenplan-Importers, geöffnet wie vom Handler
 * (GUI_Importer_Start.getInstance), für jede Dateiart.
 */
class ImporterTest {

    /**
     * Start and end times typed into the times table for formats that do not carry their own; with
     * four rows, the times table may have at most four rows.
     */
    private static final String[][] ZEITEN = {{"08:00", "08:45"}, {"08:45", "09:30"}, {"09:30", "10:15"}, {"10:15", "11:00"}};

    private static void klick(Object fenster, String button) {
        onEdt(() -> ((JButton) get(fenster, button)).doClick());
    }

    /** die Komponente der Klasse c im Container, oder null */
    private static <T> T finde(Container c, Class<T> k) {
        // Depth-first search through nested containers; the first match in component order wins.
        for (java.awt.Component x : c.getComponents()) {
            if (k.isInstance(x)) {
                return k.cast(x);
            }
            if (x instanceof Container) {
                T t = finde((Container) x, k);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** der Inhalt k eines offenen modalen Dialogs, oder null */
    private static <T extends Window> T warte(Class<T> k) {
        // Polls for up to 10 seconds, then returns the newest showing window of class k.
        waitFor(() -> window(k) != null, 10000);
        return window(k);
    }

    /**
     * Searches inside every showing JDialog, for components such as the file chooser and option
     * panes that have no window class of their own.
     */
    private static <T> T offen(Class<T> k) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && finde((JDialog) w, k) != null) {
                return finde((JDialog) w, k);
            }
        }
        return null;
    }

    private static List<String> importiere(DB_Anfragen db, String programm, String datei) {
        onEdt(() -> GUI_Importer_Start.getInstance(db));
        // Each step's "weiter" button leads to the next window, which warte then waits for.
        klick(warte(GUI_Importer_Start.class), "weiter");
        GUI_1_Chooser c = warte(GUI_1_Chooser.class);
        onEdt(() -> {
            JComboBox<?> cb = get(c, "stplanAuswahl");
            for (int i = 0; i < cb.getItemCount(); i++) {
                // Selects the entry whose label equals the program name; if none matches, the
                // selection stays as it was.
                if (cb.getItemAt(i).toString().equals(programm)) {
                    cb.setSelectedIndex(i);
                }
            }
        });
        klick(c, "weiter");
        GUI_2_ImportdateiLaden g2 = warte(GUI_2_ImportdateiLaden.class);
        // The file chooser is modal, so the button is clicked through invokeLater and the test
        // waits for the chooser.
        SwingUtilities.invokeLater(() -> ((JButton) get(g2, "importChooseFile")).doClick());
        waitFor(() -> offen(JFileChooser.class) != null, 20000);
        JFileChooser fc = offen(JFileChooser.class);
        File f = new File(ImporterTest.class.getResource("/stundenplan/" + datei).getFile());
        onEdt(() -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
        // "weiter" is enabled only once the chosen file has been loaded.
        waitFor(() -> ((JButton) get(g2, "weiter")).isEnabled(), 5000);
        klick(g2, "weiter");
        GUI_3_Zeiten g3 = warte(GUI_3_Zeiten.class);
        onEdt(() -> {
            JTable t = get(g3, "zeiten");
            // daVinci 6 files bring their own times, so the table is filled from ZEITEN only for
            // the other formats; the 45-minute period length is set in every case.
            if (!(Boolean) get(g3, "daVinci6")) {
                for (int i = 0; i < t.getRowCount(); i++) {
                    t.setValueAt(ZEITEN[i][0], i, 1);
                    t.setValueAt(ZEITEN[i][1], i, 2);
                }
            }
            ((JTextField) get(g3, "stundendauer")).setText("45");
        });
        SwingUtilities.invokeLater(() -> ((JButton) get(g3, "weiter")).doClick());
        // "Sollen die Zeiten gespeichert werden?" -> nein; bei daVinci 6 folgt ein Hinweis
        waitFor(() -> {
            JOptionPane op = offen(JOptionPane.class);
            if (op != null) {
                onEdt(() -> op.setValue(JOptionPane.NO_OPTION));
            }
            return window(GUI_4_SaveData.class) != null;
        }, 10000);
        GUI_4_SaveData g4 = warte(GUI_4_SaveData.class);
        javax.swing.JTextArea ta = get(g4, "meldungen");
        // The import's messages arrive over time, so the test waits for the final line before
        // reading them.
        waitFor(() -> ta.getText().contains("Import abgeschlossen."), 10000);
        String meldungen = ta.getText();
        klick(g4, "beenden");
        List<String> zeilen = new ArrayList<>();
        // Keeps only the line starting with "Verworfene Einträge", up to its line break.
        zeilen.add(meldungen.substring(meldungen.indexOf("Verworfene Einträge")).split("\n")[0]);
        for (String k : new String[]{"MUE", "SCH", "KLE"}) {
            for (String z : db.getStundenplanVonLehrkraft(k)) {
                zeilen.add(k + "#" + z);
            }
        }
        // Sorting makes the result independent of database order; the "Verworfene" line sorts
        // after the K, M and S entries.
        Collections.sort(zeilen);
        return zeilen;
    }

    @Test
    void jedeDateiartLandetInBlockzeitenStundenplan() {
        DB_Anfragen db = TestUtil.filledDB("modimport");
        // Prüfungszeiten 08:00, 08:30, 09:00, 09:30 (zNr 0-3); Stunde 1 = 08:00-08:45 überdeckt zNr 0 und 1
        assertEquals(List.of("MUE#1#0", "MUE#1#1", "MUE#1#2", "SCH#2#3", "Verworfene Einträge: 1"), importiere(db, "Untis", "untis.txt"));
        assertEquals(List.of("MUE#1#0", "MUE#1#1", "MUE#1#2", "SCH#2#3", "SCH#3#0", "SCH#3#1", "SCH#3#2", "Verworfene Einträge: 0"),
                importiere(db, "daVinci 6", "davinci6.txt"));
        assertEquals(List.of("MUE#1#0", "MUE#1#1", "MUE#2#3", "Verworfene Einträge: 0"), importiere(db, "daVinci 5", "davinci5.txt"));
        assertEquals(List.of("MUE#1#0", "MUE#1#1", "MUE#2#3", "Verworfene Einträge: 0"), importiere(db, "Turbo-Planer", "turbo.txt"));
    }
}
