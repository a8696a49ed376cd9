/*
 * End-to-end print tests. Each test opens a print window on a prepared database, sets options
 * through the window's own fields, clicks its print button and reads back the text of the PDF the
 * printer writes into ~/PDF. setUp renames three examinees, groups the exams and places them on
 * two days and two rooms; every test except the one with its own database reads this shared state.
 * druck carries each job: it notes the existing PDFs, clicks, confirms the Java print dialog and
 * polls the folder until a new PDF holds the marker. Assertions use loose regexes because
 * pdftotext with -layout pads columns with spaces.
 */
package druck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Titel;

import helper.Hilfsfunktionen;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/**
 * The print jobs of [Print A] through their windows' own code down to the printer: the CUPS-PDF
 * stand-in (.ci/printer) writes the pages as PDF into ~/PDF, pdftotext reads them back.
 */
class DruckenATest {

    /**
     * Set once in setUp and shared by the tests, so state a test leaves behind is visible to the
     * tests that run after it.
     */
    static DB_Anfragen db;
    /**
     * Empty frame passed to every print window as its planner or parent.
     */
    static final JFrame planer = new JFrame();
    /**
     * The folder the printer writes into; druck compares its listing before and after each job.
     */
    static final File PDFDIR = new File(System.getProperty("user.home"), "PDF");

    /**
     * filledDB with examinees renamed (unique on the shared printer), grouped and placed: day 1
     * R101 08:00 Druckmeier M, 08:30 Druckschulz M (no chair, no minutes), R102 08:00 Druckvogel
     * D; day 2 R102 08:00 Druckmeier D.
     */
    @BeforeAll
    static void setUp() {
        db = TestUtil.filledDB("druckena");
        // Unique names let the marker text pick out this run's pages among PDFs from other jobs on
        // the same printer.
        db.updatePrueflingsname("Meier, Anna", "Druckmeier, Anna");
        db.updatePrueflingsname("Schulz, Ben", "Druckschulz, Ben");
        db.updatePrueflingsname("Vogel, Carla", "Druckvogel, Carla");
        // The remaining exams are made single groups before they are placed.
        db.setRestOfPGAsSingle();
        // Placement rule: the D exam of the first renamed examinee goes to day index 1 and all
        // others to index 0. D exams go to R102 and the rest to R101. The second renamed
        // examinee's exam is at 08:30 with no chair and no minutes, all others at 08:00. The chair
        // is MUE when the examiner is SCH, else SCH; minutes go to MUE when the examiner is KLE,
        // else KLE.
        for (Pruefung p : db.getAllePruefungen()) {
            boolean d = p.getFach().equals("D");
            boolean schulz = p.getPruefling().startsWith("Druckschulz");
            p.setTag(db.getTage().get(d && p.getPruefling().startsWith("Druckmeier") ? 1 : 0));
            p.setRaum(d ? "R102" : "R101");
            p.setZeit(schulz ? "08:30" : "08:00");
            p.setVorsitz(schulz ? null : p.getPruefer().equals("SCH") ? "MUE" : "SCH");
            p.setProtokoll(schulz ? null : p.getPruefer().equals("KLE") ? "MUE" : "KLE");
            db.savePruefung(p);
        }
    }

    /**
     * Starts a job by its button, answers Java's print dialog with its default button ("Drucken")
     * and returns the text of the new PDF that contains marker (whitespace ignored).
     */
    static String druck(Object fenster, String knopf, String marker) {
        // Only files missing from this snapshot are read, so older PDFs that contain the same
        // marker cannot match.
        Set<String> vorher = new HashSet<>(Arrays.asList(pdfs()));
        // Queued with invokeLater, so the test thread stays free to answer the modal print dialog
        // that the click opens.
        EventQueue.invokeLater(() -> TestUtil.<AbstractButton>get(fenster, knopf).doClick());
        TestUtil.waitFor(() -> druckdialog() != null, 30000);
        // Presses the dialog's default button, printing to the printer already selected.
        TestUtil.onEdt(() -> druckdialog().getRootPane().getDefaultButton().doClick());
        // One-element array, so the polling lambda can hand the matched text back out.
        String[] text = new String[1];
        TestUtil.waitFor(() -> {
            for (String f : pdfs()) {
                // A PDF that is still being written makes pdftotext fail; that yields no text, and
                // the poll retries for up to 60 s.
                String t = vorher.contains(f) ? "" : pdftotext(new File(PDFDIR, f));
                // Whitespace is removed from both sides, because the layout output may split or
                // pad the marker.
                if (ohneLeer(t).contains(ohneLeer(marker))) {
                    text[0] = t;
                    return true;
                }
            }
            return false;
        }, 60000);
        return text[0];
    }

    static String[] pdfs() {
        // File.list returns null when the folder does not exist; that counts as no PDFs.
        String[] l = PDFDIR.list();
        return l == null ? new String[0] : l;
    }

    static JDialog druckdialog() {
        for (Window w : Window.getWindows()) {
            // Matched by class name because the print dialog is an internal JDK class; only a
            // showing dialog counts.
            if (w.isShowing() && w.getClass().getName().equals("sun.print.ServiceDialog")) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** The PDF's text; the printer's minus signs read as "-". */
    static String pdftotext(File f) {
        try {
            Process p = new ProcessBuilder("pdftotext", "-layout", f.getPath(), "-").redirectErrorStream(true).start();
            String s = new String(p.getInputStream().readAllBytes(), "UTF-8");
            // A non-zero exit of pdftotext yields no text, which druck treats as "no match yet".
            return p.waitFor() == 0 ? s.replace('−', '-') : "";
        } catch (Exception e) {
            return "";
        }
    }

    static String ohneLeer(String s) {
        return s.replaceAll("\\s", "");
    }

    static void klick(Object fenster, String knopf) {
        // Clicked on the EDT and waited for; meant for buttons that open no modal dialog.
        TestUtil.onEdt(() -> TestUtil.<AbstractButton>get(fenster, knopf).doClick());
    }

    /** Clicks a button that opens a modal dialog and returns the dialog. */
    static <T extends Window> T oeffne(Object fenster, String knopf, Class<T> c) {
        // Same reason as in druck: a modal dialog would block the click, so it is queued and the
        // test polls up to 10 s for the window.
        EventQueue.invokeLater(() -> TestUtil.<AbstractButton>get(fenster, knopf).doClick());
        TestUtil.waitFor(() -> TestUtil.window(c) != null, 10000);
        return TestUtil.window(c);
    }

    static void zeige(JFrame w) {
        TestUtil.onEdt(() -> w.setVisible(true));
    }

    static void waehle(Object fenster, String combo, int index) {
        TestUtil.onEdt(() -> TestUtil.<JComboBox<?>>get(fenster, combo).setSelectedIndex(index));
    }

    @Test
    void planeransichtA3() {
        PlaeneDrucken2_GesamtplanA3 w = new PlaeneDrucken2_GesamtplanA3(db, planer);
        String t = druck(w, "pdfPlaeneErzeugen", "Druckvogel, Carla (P4)");
        // The A3 plan must show both days and room R102; the loop checks each placed exam and its
        // teacher line.
        assertTrue(t.contains("Mo., 02.03.2026") && t.contains("Di., 03.03.2026") && t.contains("R102"), t);
        for (String s : new String[] {"Druckmeier, Anna (P4)", "Druckmeier, Anna (P5)", "Druckvogel, Carla (P4)",
            "F: D L: KLE V: SCH P: MUE", "F: D L: SCH V: MUE P: KLE"}) {
            assertTrue(t.contains(s), s + " fehlt in\n" + t);
        }
        // slots numbered from 1 as in the planner; no chair/minutes yet reads "-"
        assertTrue(t.matches("(?s).*Druckschulz, Ben \\(P4\\) *\n2 +08:30 +F: M L: MUE V: - P: - VB: - *\n.*\n4 +09:30.*"), t);
    }

    /** Column choice (only PNr of the optional columns) and a title template from titel.csv. */
    @Test
    void lehrerplanMitSpaltenwahlUndTitelvorlage() {
        // Deleting the file first makes the added template the only one, so index 0 in the
        // template list picks it.
        new File(PConfig.CONFIGDIR + "titel.csv").delete();
        Hilfsfunktionen.addTitelToFile(new Titel("Lehrerplan Druckprobe", "Abitur 2026"));
        PlaeneDrucken2_Lehrerplan w = new PlaeneDrucken2_Lehrerplan(db, planer);
        zeige(w);
        PlaeneDrucken2_GUI_ChooseCols cols = oeffne(w, "druckSpaltenWaehlen", PlaeneDrucken2_GUI_ChooseCols.class);
        // Leaves only the PNr box ticked; the print is later checked for the PNr header and for
        // the absence of the prep columns.
        TestUtil.onEdt(() -> TestUtil.<List<JCheckBox>>get(cols, "cb").forEach(c -> c.setSelected(c.getText().equals("PNr"))));
        klick(cols, "uebernehmen");
        TitelChooser tc = oeffne(w, "btn_vorlagen", TitelChooser.class);
        TestUtil.onEdt(() -> TestUtil.<JList<?>>get(tc, "liste").setSelectedIndex(0));
        klick(tc, "uebernehmen");
        // Polls up to 5 s for the subtitle before reading the title field.
        TestUtil.waitFor(() -> TestUtil.<JTextField>get(w, "subtitle").getText().equals("Abitur 2026"), 5000);
        assertEquals("Lehrerplan Druckprobe", TestUtil.<JTextField>get(w, "title").getText());

        String t = druck(w, "pdfPlaeneErzeugen", "Lehrerplan Druckprobe");
        assertTrue(t.contains("Abitur 2026") && t.contains("PNr"), t);
        assertFalse(t.contains("Vorber") || t.contains("VB-Raum"), t);
        // one page per teacher: Klein (minutes/examiner) never meets Druckschulz, Müller does
        String klein = null, mueller = null;
        // Splitting at the page footer text gives one piece per teacher page; the last piece that
        // mentions a name is kept.
        for (String seite : t.split("Lehrerpläne - Seite")) {
            klein = seite.contains("Klein") ? seite : klein;
            mueller = seite.contains("Müller") ? seite : mueller;
        }
        assertTrue(klein.contains("Druckvogel, Carla") && klein.contains("Druckmeier, Anna") && !klein.contains("Druckschulz"), klein);
        assertTrue(mueller.matches("(?s).*08:30 +R101 +M +Druckschulz, Ben +MUE .*"), mueller);
    }

    /** Only the ticked exams are printed; the title is kept as the first template in titel.csv. */
    @Test
    void pruefungsauswahl() throws Exception {
        // Deleting the file first makes the saved title the file's only line, as the last
        // assertion expects.
        new File(PConfig.CONFIGDIR + "titel.csv").delete();
        PlaeneDrucken2_PruefungenAuswahl w = new PlaeneDrucken2_PruefungenAuswahl(planer, db);
        zeige(w);
        PlaeneDrucken2_GUI_ChoosePruefungen ch = oeffne(w, "choosePruefungen", PlaeneDrucken2_GUI_ChoosePruefungen.class);
        TestUtil.onEdt(() -> {
            TableModel m = TestUtil.<JTable>get(ch, "tabelle").getModel();
            assertEquals(4, m.getRowCount());
            for (int i = 0; i < m.getRowCount(); i++) {
                // Column 0 holds the tick and column 4 the examinee. Every row except the second
                // renamed examinee's is ticked, so 3 of the 4 remain.
                m.setValueAt(!m.getValueAt(i, 4).toString().startsWith("Druckschulz"), i, 0);
            }
        });
        klick(ch, "uebernehmen");
        TestUtil.waitFor(() -> TestUtil.<JLabel>get(w, "anzahlGewaehlt").getText().equals("3 Prüfungen ausgewählt"), 5000);
        TestUtil.onEdt(() -> TestUtil.<JTextField>get(w, "title").setText("Auswahl Druckprobe"));

        String t = druck(w, "pdfPlaeneErzeugen", "Auswahl Druckprobe");
        assertTrue(t.matches("(?s).*Druckmeier, Anna +Mo., 02.03.2026 +R101 +08:00 +TUT +M +MUE +SCH +KLE.*"
                + "Druckvogel, Carla +Mo., 02.03.2026 +R102 +08:00 .*Druckmeier, Anna +Di., 03.03.2026 +R102 .*"), t);
        assertFalse(t.contains("Druckschulz"), t);
        // the last row is printed too
        assertTrue(t.contains("Druckzeit:"), t);
        // The title is stored as one line with "###" separators after it.
        assertEquals(List.of("Auswahl Druckprobe###"), Files.readAllLines(new File(PConfig.CONFIGDIR + "titel.csv").toPath()));
    }

    /** Step 1 form, step 2 table; printed for one day, then its Trennblaetter, then all days. */
    @Test
    void verwahrplanUndTrennblaetter() {
        PlaeneDrucken2_VerwahrplanPrinter w = new PlaeneDrucken2_VerwahrplanPrinter(planer, db);
        zeige(w);
        // "30 min" is not a plain number, so the first "weiter" keeps step 1 open with a message
        // mentioning "Minuten"; a plain 30 is then accepted.
        TestUtil.onEdt(() -> TestUtil.<JTextField>get(w, "prDauer").setText("30 min"));
        klick(w, "weiter");
        assertTrue(w.isShowing() && TestUtil.<JLabel>get(w, "statusMeldungen").getText().contains("Minuten"));
        TestUtil.onEdt(() -> {
            TestUtil.<JTextField>get(w, "prDauer").setText("30");
            TestUtil.<JTextField>get(w, "titel").setText("Verwahrplan Druckprobe");
        });
        klick(w, "weiter");
        TestUtil.waitFor(() -> TestUtil.window(PlaeneDrucken2_VerwahrplanPrinter_Tabelle.class) != null, 10000);
        PlaeneDrucken2_VerwahrplanPrinter_Tabelle t2 = TestUtil.window(PlaeneDrucken2_VerwahrplanPrinter_Tabelle.class);
        // Opening step 2 disposes the step 1 form.
        assertFalse(w.isDisplayable());
        // Index 1 selects the first day, whose three exams become the three table rows.
        waehle(t2, "cb_pruefungstag", 1);
        TestUtil.waitFor(() -> TestUtil.<JTable>get(t2, "ansicht").getRowCount() == 3, 10000);
        // a custody time typed into Druckschulz's row
        TestUtil.onEdt(() -> {
            JTable a = TestUtil.get(t2, "ansicht");
            for (int r = 0; r < a.getRowCount(); r++) {
                if (a.getValueAt(r, 0).toString().startsWith("Druckschulz")) {
                    // Columns 3 and 4 take a custody start and end; the separator sheets printed
                    // later must show these typed times.
                    a.setValueAt("07:40", r, 3);
                    a.setValueAt("08:10", r, 4);
                }
            }
        });

        String t = druck(t2, "aufsichtPlanDrucken", "Verwahrplan Druckprobe");
        assertTrue(t.contains("Verwahrplan für Mo., 02.03.2026") && !t.contains("Di., 03.03.2026"), t);
        assertTrue(t.matches("(?s).*Druckmeier, Anna +07:30 +08:00 .*Druckschulz, Ben +08:00 +08:30 .*Druckvogel, Carla +07:30 +08:00 .*"), t);
        // Trennblaetter, one sheet per exam, with the printed day's custody time: one day and room,
        // then all exams
        PlaeneDrucken2_TrennblaetterEinzeln trenn = new PlaeneDrucken2_TrennblaetterEinzeln(db, planer);
        zeige(trenn);
        // Day index 1 with room index 1 limits the sheets to R101 on the first day, so the R102
        // exam is absent.
        waehle(trenn, "pruefungstag", 1);
        waehle(trenn, "pruefungsraum", 1);
        String s = druck(trenn, "drucken", "Druckmeier");
        assertTrue(s.contains("Druckschulz, Ben\nMo., 02.03.2026, 08:30 Uhr\nRaum: R101"), s);
        // An exam with no typed custody time shows "-".
        assertTrue(s.matches("(?s).*Druckmeier.*Verwahrzeit: -.*Druckschulz.*Verwahrzeit: 07:40 - 08:10.*"), s);
        assertFalse(s.contains("Druckvogel"), s);
        // "alle" widens the selection to every exam, including the one on the second day.
        klick(trenn, "alle");
        s = druck(trenn, "drucken", "Druckvogel");
        assertTrue(s.contains("Druckmeier, Anna\nDi., 03.03.2026, 08:00 Uhr\nRaum: R102") && s.contains("Druckschulz"), s);

        t = druck(t2, "aufsichtPlanDruckenALLES", "Verwahrplan Druckprobe");
        assertTrue(t.matches("(?s).*Verwahrplan für Mo., 02.03.2026.*Druckvogel, Carla.*"
                + "Verwahrplan für Di., 03.03.2026.*Druckmeier, Anna +07:30 +08:00 .* R102 +SCH +D +P5 .*"), t);
    }

    /** All days: a later room of the day holds only a presentation exam, which forms no custody group. */
    @Test
    void verwahrplanAlleTageMitPraesentationImLetztenRaum() {
        // A separate database, so adding the presentation exam leaves the shared data unchanged.
        DB_Anfragen d = TestUtil.filledDB("verwahrpr");
        d.saveEinzelpruefung("Praesi, Paul", "KLE", "D", "PR", false, "", "TUT");
        d.setRestOfPGAsSingle();
        for (Pruefung p : d.getAllePruefungen()) {
            boolean praesi = p.getPruefling().startsWith("Praesi");
            // Only the presentation exam (R102) and one M exam (R101) are placed, both at 08:00 on
            // the first day.
            if (praesi || p.getPruefling().startsWith("Meier") && p.getFach().equals("M")) {
                p.setTag(d.getTage().get(0));
                p.setRaum(praesi ? "R102" : "R101");
                p.setZeit("08:00");
                d.savePruefung(p);
            }
        }
        PlaeneDrucken2_VerwahrplanPrinter_Tabelle w = new PlaeneDrucken2_VerwahrplanPrinter_Tabelle(d, planer,
                new PlaeneDrucken2_VerwahrplanPrinter_Options("nachher", 30, 30, "Verwahrplan Praesentation", "", false));
        String t = druck(w, "aufsichtPlanDruckenALLES", "Verwahrplan Praesentation");
        // The text before the second day's header is the first day's page.
        String mo = t.split("Verwahrplan für Di\\.")[0];
        assertTrue(mo.matches("(?s).*Verwahrplan für Mo., 02.03.2026.*Meier, Anna +07:30 +08:00 .*") && !mo.contains("finden keine"), t);
        // Disposed here because no other step closes this window.
        TestUtil.onEdt(w::dispose);
    }

    @Test
    void trennblaetterBogen() {
        PlaeneDrucken2_TrennblaetterBogen w = new PlaeneDrucken2_TrennblaetterBogen(db, planer);
        zeige(w);
        waehle(w, "pruefungstag", 1);
        // Room index 2 selects R102, so only the D exam placed there is printed.
        waehle(w, "pruefungsraum", 2);
        String t = druck(w, "drucken", "Druckvogel");
        assertTrue(t.contains("Druckvogel, Carla\nMo., 02.03.2026, 08:00 Uhr\nRaum: R102") && t.contains("Prüfer/in: KLE, Fach: D"), t);
        assertFalse(t.contains("Druckmeier"), t);
    }

    @Test
    void laufzettel() {
        PlaeneDrucken2_Laufzettel w = new PlaeneDrucken2_Laufzettel(db, planer);
        zeige(w);
        String t = druck(w, "pdfPlaeneErzeugen", "Laufzettel für Druckmeier");
        assertTrue(t.matches("(?s).*Laufzettel für Druckmeier, Anna.*PArt: P4.*R101 +M.*Müller +Schmidt +Klein.*"
                + "PArt: P5.*R102 +D.*Schmidt +Müller +Klein.*Laufzettel für Druckschulz, Ben.*Laufzettel für Druckvogel, Carla.*"), t);
    }

    /** Quickprint prints the planner's table (JTable.print). */
    @Test
    void quickprint() {
        // One-element array, so the planner built on the EDT can be read by the test thread.
        gui.GUI_Planeransicht[] p = new gui.GUI_Planeransicht[1];
        TestUtil.onEdt(() -> {
            p[0] = new gui.GUI_Planeransicht(db, false, false);
            p[0].setVisible(true);
        });
        // Waits until the planner has finished loading before printing from its menu.
        TestUtil.planerGeladen(p[0]);
        // Whitespace is removed because JTable.print lays out the cells in its own way.
        String t = ohneLeer(druck(p[0], "menuePlaeneQuickprint", "Druckmeier"));
        assertTrue(t.contains("Mo.,02.03.2026(R101)") && t.contains("Di.,03.03.2026(R102)"), t);
        for (String s : new String[] {"Druckmeier,Anna(P4)", "Druckmeier,Anna(P5)", "Druckvogel,Carla(P4)", "Druckschulz,Ben(P4)"}) {
            assertTrue(t.contains(s), s + " fehlt in\n" + t);
        }
    }
}
