/*
 * Tests the first-setup assistant and its sub-windows by pressing their buttons and editing their
 * table models on the Swing event thread, then reading the outcome back from the DB_Anfragen test
 * database. The assistant opens either standalone, shown beside a start frame, or from the planner
 * with its third constructor argument true. In the planner case nothing is shown, and the
 * sub-window frames are reached through its starter fields. Widgets are fetched by field name
 * through TestUtil.get or found by button text. Subjects are saved through faecher before any exam
 * CSV is checked, so that the file's subjects are known.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.DB_Anfragen;

import datatypes.Pruefung;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/** Ersteinrichtung und ihre Unterfenster, jeweils über die Knöpfe der Fenster. */
class ErstkonfigTest {

    /** Der Knopf mit diesem Text im Fenster. */
    static AbstractButton knopf(Container c, String text) {
        // Depth-first search in component order: a matching child is returned before its own
        // children are searched, and the first hit anywhere wins. Null means no button carries
        // exactly this text.
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            // Buttons are Containers too, so a button whose text does not match is still searched
            // for nested buttons.
            if (k instanceof Container) {
                AbstractButton b = knopf((Container) k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Clicks, then lets the EDT finish what the click queued, e.g. the assistant's status, which reads the DB when shown. */
    static void klick(Container c, String text) {
        TestUtil.onEdt(() -> knopf(c, text).doClick());
        TestUtil.onEdt(() -> { });
    }

    /**
     * The named field must be a JTextArea or a JTextField. Any other type fails the cast inside
     * the EDT task.
     */
    static void setze(Object fenster, String feld, String text) {
        TestUtil.onEdt(() -> {
            Object f = TestUtil.get(fenster, feld);
            if (f instanceof JTextArea) {
                ((JTextArea) f).setText(text);
            } else {
                ((JTextField) f).setText(text);
            }
        });
    }

    static String datei(String name) {
        // Resolves a test resource under /erstkonfig/ to an absolute path. URL.getFile only gives
        // a usable path when the resource is a plain file on disk, and a missing resource makes
        // getResource return null.
        return new File(ErstkonfigTest.class.getResource("/erstkonfig/" + name).getFile()).getAbsolutePath();
    }

    static String meldungen(GUI_ImportUndErstkonfig w) {
        return TestUtil.<JTextArea>get(w, "meldungen").getText();
    }

    static GUI_ImportUndErstkonfig assistent(DB_Anfragen db, JFrame start) {
        // One-element array so the lambda running on the EDT can hand the new window back to the
        // test thread.
        GUI_ImportUndErstkonfig[] w = new GUI_ImportUndErstkonfig[1];
        TestUtil.onEdt(() -> {
            // False is the standalone mode, where the window is shown and start is the frame to
            // return to.
            w[0] = new GUI_ImportUndErstkonfig(db, start, false);
            w[0].setVisible(true);
        });
        // The empty EDT task lets the status update queued by showing the window finish before the
        // test reads anything.
        TestUtil.onEdt(() -> { });
        return w[0];
    }

    static void faecher(GUI_ImportUndErstkonfig w) {
        // Counts subjects before saving "ast;Astronomie;3" and "D;Deutsch;1". Only one new subject
        // is expected, so D already exists in a new DB while the short code ast is stored
        // upper-cased as AST.
        int vorher = TestUtil.<DB_Anfragen>get(w, "db").getAlleFaecherFK_sortAF().size();
        setze(w, "faecherText", "ast;Astronomie;3\nD;Deutsch;1");
        klick(w, "Fächer speichern");
        assertEquals(vorher + 1, TestUtil.<DB_Anfragen>get(w, "db").getAlleFaecherFK_sortAF().size());
        assertEquals("AST", TestUtil.<DB_Anfragen>get(w, "db").getFKfromFBez("Astronomie"));
    }

    @Test
    void ganzerAssistentBisPlaneransichtBereit() {
        DB_Anfragen db = TestUtil.newDB("erstkonfig_ganz");
        JFrame start = new JFrame();
        GUI_ImportUndErstkonfig w = assistent(db, start);
        faecher(w);
        setze(w, "datei", datei("pruefungen.csv"));
        klick(w, "Datei prüfen");
        klick(w, "Prüfungen importieren");
        setze(w, "tageText", "02.03.2026\n03.03.2026");
        klick(w, "Tage speichern");
        setze(w, "zeitenText", "08:00\n08:30\n09:00");
        klick(w, "Zeiten speichern");
        setze(w, "raeumeText", "R101\nR102");
        klick(w, "Räume speichern");
        // Days, times and rooms alone do not make the DB ready. Room assignment and chairs are
        // still missing.
        assertFalse(db.isReadyImported());

        klick(w, "Tage und Räume zuordnen");
        JFrame tr = w.starterTagRaum;
        // Opening a sub-window hides the assistant, and "zurück" swaps the two back.
        assertTrue(tr.isShowing() && !w.isShowing());
        klick(tr, "alle markieren");
        klick(tr, "speichern");
        klick(tr, "zurück");
        assertTrue(w.isShowing() && !tr.isShowing());
        klick(w, "Vorsitzende festlegen");
        JFrame vs = w.starterVorsitzende;
        // Row 1, column 1 of the chair table is the chair flag of the second listed teacher.
        TestUtil.onEdt(() -> TestUtil.<JTable>get(vs, "tabelle").getModel().setValueAt(true, 1, 1));
        klick(vs, "speichern");
        klick(vs, "zurück");
        assertTrue(db.isReadyImported());
        // The status label text changes after the DB becomes ready, so it is polled for up to 3000
        // ms.
        TestUtil.waitFor(() -> TestUtil.<JLabel>get(w, "stand").getText().contains("kann gestartet werden"), 3000);

        klick(w, "fertig, zurück zum Startfenster");
        assertTrue(start.isShowing(), "Startfenster wieder sichtbar");
        assertFalse(w.isShowing());
        TestUtil.onEdt(start::dispose);
    }

    @Test
    void pruefungenLehrerUndFaecherAusDatei() {
        DB_Anfragen db = TestUtil.newDB("erstkonfig_import");
        GUI_ImportUndErstkonfig w = assistent(db, new JFrame());
        faecher(w);
        setze(w, "datei", datei("pruefungen.csv"));
        klick(w, "Datei prüfen");
        // "Datei prüfen" only validates and reports 5 exams from 3 teachers; the count of 0 in the
        // next check shows nothing is written until "Prüfungen importieren".
        assertTrue(meldungen(w).contains("5 Prüfungen von 3 Lehrkräften"), meldungen(w));
        assertEquals(0, db.getAnzahlPruefungen(), "die Prüfung allein speichert nichts");
        klick(w, "Prüfungen importieren");

        assertEquals(5, db.getAnzahlPruefungen());
        // Teachers come back ordered by short code.
        assertEquals(List.of("KLE", "MUE", "SCH"), db.getAlleLehrer());
        assertEquals(4, db.getAnzahlUnterrichtet());
        // The subjects of SCH are split and put into a TreeSet, so the check does not depend on
        // the order the DB returns them in.
        assertEquals("AST, D", String.join(", ", new java.util.TreeSet<>(List.of(db.getFaecherFromLehrer("SCH").split(", ")))));
        assertEquals(2, db.getPruefungenDesPrueflings("Meier, Anna").size());
        assertEquals(List.of("Vogel, Carla"), db.getAllePrueflingeVonTutorNull());
        // Feld006 ist der Prüfungsteil, leer = MP; Kürzel werden groß geschrieben
        assertTrue(db.getLehrerMitOffenenPG().containsAll(List.of("SCH#D#PR#SCH", "MUE#M#MP#MUE", "SCH#AST#MP#SCH")),
                db.getLehrerMitOffenenPG().toString());
        // Two candidates share MUE's M exams in part MP, which is why the open group entry
        // "MUE#M#MP#MUE" exists.
        assertEquals(2, db.getPrueflingeFromLehrer("MUE", "M", "MP").size());
        TestUtil.onEdt(w::dispose);
    }

    @Test
    void falscheDateiOderUnbekanntesFachSpeichertNichts() {
        DB_Anfragen db = TestUtil.newDB("erstkonfig_fehler");
        GUI_ImportUndErstkonfig w = assistent(db, new JFrame());
        faecher(w);
        // The import button is fetched by field so its enabled state can be checked after each
        // failed check.
        JButton importieren = TestUtil.get(w, "pruefungenImportieren");
        setze(w, "datei", datei("falscher_kopf.csv"));
        klick(w, "Datei prüfen");
        // A wrong header line rejects the whole file and leaves the import button disabled.
        assertTrue(meldungen(w).contains("keine gültige LUSD-CSV-Datei"), meldungen(w));
        assertFalse(importieren.isEnabled());

        setze(w, "datei", datei("unbekanntes_fach.csv"));
        klick(w, "Datei prüfen");
        // The unknown subject is quoted between > and <, and the whole file is refused rather than
        // importing the known rows.
        assertTrue(meldungen(w).contains(">Sternkunde<") && meldungen(w).contains("Es wird nichts importiert"), meldungen(w));
        assertFalse(importieren.isEnabled());
        assertEquals(0, db.getAnzahlPruefungen());
        assertEquals(0, db.getAlleLehrer().size());
        TestUtil.onEdt(w::dispose);
    }

    @Test
    void tageZeitenRaeumePruefenDieEingaben() {
        DB_Anfragen db = TestUtil.newDB("erstkonfig_tzr");
        GUI_ImportUndErstkonfig w = assistent(db, new JFrame());
        // One invalid date, 31.02.2026, rejects the whole input, so the valid 02.03.2026 is not
        // stored either.
        setze(w, "tageText", "02.03.2026\n31.02.2026");
        klick(w, "Tage speichern");
        assertTrue(meldungen(w).contains("Ungültiges Datum: 31.02.2026"));
        assertEquals(0, db.getTage().size());
        // the planner's "Tag hinzufügen" also takes the first day
        assertTrue(db.saveTagNeu("Mo., 02.03.2026", 1));
        assertEquals(List.of("Mo., 02.03.2026"), db.getTage());
        // Mixed input: "3.3.2026" is accepted with one-digit parts, 02.03.2026 already exists and
        // is not added twice, and Saturday 07.03.2026 is stored with a warning. The days come back
        // sorted with weekday prefixes.
        setze(w, "tageText", "3.3.2026\n02.03.2026\n07.03.2026");
        klick(w, "Tage speichern");
        assertEquals(List.of("Mo., 02.03.2026", "Di., 03.03.2026", "Sa., 07.03.2026"), db.getTage());
        assertTrue(meldungen(w).contains("07.03.2026 ist ein Wochenendtag"));

        // "08:00" and "8:00" are the same time, so the input is reported as duplicate.
        setze(w, "zeitenText", "08:00\n8:00");
        klick(w, "Zeiten speichern");
        assertTrue(meldungen(w).contains("doppelt"));
        setze(w, "zeitenText", "08:00\n25:00");
        klick(w, "Zeiten speichern");
        assertTrue(meldungen(w).contains("Ungültige Zeit: 25:00"));
        // Neither the duplicate nor the 25:00 input stored any time.
        assertEquals(0, db.getZeiten().size());
        // Times are sorted before saving and numbered from 0 in the form index#time: 9:30 becomes
        // "2#09:30".
        setze(w, "zeitenText", "9:30\n08:00\n08:45");
        klick(w, "Zeiten speichern");
        assertEquals(List.of("0#08:00", "1#08:45", "2#09:30"), db.getZeiten());

        // "R 102" contains a space and is rejected, and R101 is not stored with it.
        setze(w, "raeumeText", "R101\nR 102");
        klick(w, "Räume speichern");
        assertEquals(0, db.getRaeume().size());
        setze(w, "raeumeText", "R101\nR102");
        klick(w, "Räume speichern");
        assertEquals(List.of("R101", "R102"), db.getRaeume());
        klick(w, "Räume speichern");
        assertEquals(List.of("R101", "R102"), db.getRaeume(), "erneutes Speichern behält die Räume");
        TestUtil.onEdt(w::dispose);
    }

    @Test
    void tageRaeumeUndVorsitzSpeichernWasMarkiertIst() {
        DB_Anfragen db = TestUtil.filledDB("erstkonfig_zuordnung");
        JFrame planer = new JFrame();
        GUI_ImportUndErstkonfig[] w = new GUI_ImportUndErstkonfig[1];
        // From the planner (true) the sub-windows are built but not shown, so tr is made visible
        // by hand.
        TestUtil.onEdt(() -> w[0] = new GUI_ImportUndErstkonfig(db, planer, true));
        JFrame tr = w[0].starterTagRaum;
        JTable t = TestUtil.get(tr, "tabelle");
        // Rows are days and columns 1 and 2 the rooms R101 and R102. The prefilled DB already
        // assigns day 0 to R101.
        assertEquals(Boolean.TRUE, t.getValueAt(0, 1), "vorhandene Zuordnung ist markiert");
        TestUtil.onEdt(() -> {
            tr.setVisible(true);
            t.getModel().setValueAt(false, 0, 2);
            t.getModel().setValueAt(false, 1, 1);
        });
        klick(tr, "speichern");
        // Clearing day 0/R102 and day 1/R101 leaves day 0 with R101 only and day 1 with R102 only.
        assertEquals(List.of("R101"), db.getRaeumeVerwendet(db.getTage().get(0)));
        assertEquals(List.of("R102"), db.getRaeumeVerwendet(db.getTage().get(1)));
        klick(tr, "zurück");
        assertTrue(planer.isShowing(), "Schließen zeigt das Elternfenster");

        JFrame vs = w[0].starterVorsitzende;
        JTable v = TestUtil.get(vs, "tabelle");
        assertEquals(List.of("Klein", "Müller", "Schmidt"), List.of(v.getValueAt(0, 0), v.getValueAt(1, 0), v.getValueAt(2, 0)));
        // Column 1 holds the chair flag per teacher, sorted by name: Klein is not a chair and
        // Müller and Schmidt are. Swapping Klein and Müller leaves Klein and Schmidt.
        assertEquals(List.of(false, true, true), List.of(v.getValueAt(0, 1), v.getValueAt(1, 1), v.getValueAt(2, 1)));
        TestUtil.onEdt(() -> {
            v.getModel().setValueAt(true, 0, 1);
            v.getModel().setValueAt(false, 1, 1);
        });
        klick(vs, "speichern");
        assertEquals(List.of("Klein", "Schmidt"), db.getVorsitzende());
        TestUtil.onEdt(planer::dispose);
    }

    // ---- Unterfenster aus dem Planer ----

    static GUI_ImportUndErstkonfig ausPlaner(DB_Anfragen db, JFrame planer) {
        GUI_ImportUndErstkonfig[] w = new GUI_ImportUndErstkonfig[1];
        TestUtil.onEdt(() -> w[0] = new GUI_ImportUndErstkonfig(db, planer, true));
        // All six sub-windows exist after construction, and none is visible when opened from the
        // planner.
        for (JFrame f : List.of(w[0].starterTagRaum, w[0].starterVorsitzende, w[0].starterBlockzeiten,
                w[0].starterBlockzeitenSuS, w[0].starterPG, w[0].starterImportStats)) {
            assertNotNull(f);
            assertFalse(f.isShowing(), "aus dem Planer wird nichts angezeigt");
        }
        return w[0];
    }

    @Test
    void blockzeitenGanzerTagBlockiertJedeZeit() {
        DB_Anfragen db = TestUtil.filledDB("erstkonfig_block");
        JFrame planer = new JFrame();
        JFrame bz = ausPlaner(db, planer).starterBlockzeiten;
        JTable t = TestUtil.get(bz, "tabelle");
        // Row 0 is the whole-day row and rows 1 to 4 the four times; column n is day n.
        assertEquals(5, t.getRowCount(), "ganzer Tag + 4 Zeiten");
        TestUtil.onEdt(() -> {
            bz.setVisible(true);
            TestUtil.<JComboBox<String>>get(bz, "auswahl").setSelectedItem("Müller");
            // Whole day 1 plus day 2 at time row 2. Block entries end in #day#timeIndex with
            // 0-based time indices, so day 1 yields #1#0 to #1#3 and day 2 yields #2#1: 5 entries.
            t.getModel().setValueAt(true, 0, 1);
            t.getModel().setValueAt(true, 2, 2);
        });
        klick(bz, "speichern");
        ArrayList<String> b = db.getBlockzeitenVonLehrkraft("Müller");
        assertEquals(5, b.size(), b.toString());
        for (int z = 0; z < 4; z++) {
            assertTrue(b.toString().contains("#1#" + z), b.toString());
        }
        assertTrue(b.toString().contains("#2#1"));
        // The whole-day choice is expanded on saving, so row 4 of day 1 shows as marked.
        assertEquals(Boolean.TRUE, t.getValueAt(4, 1), "nach dem Speichern sind alle Zeiten des Tages markiert");
        TestUtil.onEdt(() -> t.getModel().setValueAt(false, 2, 2));
        klick(bz, "speichern");
        // Removing #2#1 leaves the 4 day-1 blocks.
        assertEquals(4, db.getBlockzeitenVonLehrkraft("Müller").size());
        // Müller's exam on day 2 at 08:00 is left out of a whole-day block, and that is reported
        Pruefung p = db.getPruefung(1);
        p.setTag(db.getTage().get(1));
        p.setZeit("08:00");
        p.setRaum("R101");
        db.savePruefung(p);
        TestUtil.onEdt(() -> t.getModel().setValueAt(true, 0, 2));
        klick(bz, "speichern");
        // Whole day 2 adds only three times, skipping 08:00 where Müller's exam 1 now sits: 4 + 3
        // = 7, with a message.
        assertEquals(7, db.getBlockzeitenVonLehrkraft("Müller").size());
        assertTrue(TestUtil.<JLabel>get(bz, "meldung").getText().startsWith("Einige Zeiten"));
        klick(bz, "zurück");
        assertTrue(planer.isShowing());
        TestUtil.onEdt(planer::dispose);
    }

    @Test
    void blockzeitenPrueflingUeberTutor() {
        DB_Anfragen db = TestUtil.filledDB("erstkonfig_blocksus");
        JFrame bz = ausPlaner(db, new JFrame()).starterBlockzeitenSuS;
        JTable t = TestUtil.get(bz, "tabelle");
        TestUtil.onEdt(() -> {
            // The tutor is chosen first, then Meier. Row 1, column 2 is day 2 at time index 0,
            // 08:00.
            TestUtil.<JComboBox<String>>get(bz, "tutor").setSelectedItem("TUT");
            TestUtil.<JComboBox<String>>get(bz, "auswahl").setSelectedItem("Meier, Anna");
            t.getModel().setValueAt(true, 1, 2);
        });
        assertTrue(TestUtil.<JLabel>get(bz, "info").getText().contains("M (MUE)"));
        // Meier's M exam sits on day 2 at 08:30, so blocking 08:00 there is no conflict
        Pruefung m = db.getPruefung(1);
        m.setTag(db.getTage().get(1));
        m.setZeit("08:30");
        m.setRaum("R101");
        db.savePruefung(m);
        klick(bz, "speichern");
        ArrayList<String> b = db.getBlockzeitenVonPruefling("Meier, Anna");
        // The block is stored once per exam of the candidate, so Meier's two exams give two #2#0
        // entries.
        assertEquals(2, b.size(), "beide Prüfungen des Prüflings: " + b);
        assertTrue(b.get(0).endsWith("#2#0") && b.get(1).endsWith("#2#0"));
        assertEquals(0, db.getBlockzeitenVonPruefling("Schulz, Ben").size());
    }

    @Test
    void pruefungsgruppenOffeneWerdenWeniger() throws Exception {
        DB_Anfragen db = TestUtil.filledDB("erstkonfig_pg");
        JFrame pg = ausPlaner(db, new JFrame()).starterPG;
        JComboBox<String> offen = TestUtil.get(pg, "offen");
        JTable t = TestUtil.get(pg, "tabelle");
        // Three open groups at first; giving two exams the group numbers 1 and 2 closes Müller's M
        // (P4) group.
        assertEquals(3, offen.getItemCount());
        TestUtil.onEdt(() -> {
            offen.setSelectedItem("Müller – M (P4)");
            t.getModel().setValueAt("1", 0, 1);
            t.getModel().setValueAt("2", 1, 1);
        });
        klick(pg, "Gruppe speichern");
        assertEquals(2, offen.getItemCount());
        assertEquals(0, db.getAlleOffenenPruefungenVonLehrkraftNachFKUndPart("MUE", "M", "P4").size());

        // automatisch: der modale Auswahldialog wird mit "anwenden" (max. 3, alle) bestätigt
        javax.swing.SwingUtilities.invokeLater(() -> knopf(pg, "automatisch aufteilen …").doClick());
        TestUtil.waitFor(() -> TestUtil.window(CustomOptionpane.class) != null, 5000);
        TestUtil.onEdt(() -> TestUtil.<JButton>get(TestUtil.window(CustomOptionpane.class), "anwenden").doClick());
        TestUtil.waitFor(() -> offen.getItemCount() == 0, 5000);
        assertEquals(0, db.getLehrerMitOffenenPG().size());

        // After resetting all groups, "Rest als Einzelprüfungen" turns every open exam into a
        // single group.
        TestUtil.onEdt(() -> db.resetAllPGs());
        klick(pg, "Rest als Einzelprüfungen");
        assertEquals(0, offen.getItemCount());
    }

    @Test
    void statsMitUnbekannterLehrkraftWirdGemeldet() {
        DB_Anfragen db = TestUtil.filledDB("erstkonfig_stats");
        JFrame st = ausPlaner(db, new JFrame()).starterImportStats;
        JLabel meldung = TestUtil.get(st, "meldung");
        // One unknown code, XYZ, refuses the whole input, so even MUE's count is not stored.
        setze(st, "text", "MUE;12\nXYZ;3");
        klick(st, "importieren");
        assertTrue(meldung.getText().contains("Unbekannte Lehrkraft: XYZ"), meldung.getText());
        assertFalse(db.isImportedStats());
        // Lower-case "mue" is accepted and the trailing empty line is ignored, giving 2 teachers.
        setze(st, "text", "mue;12\nSCH;4\n");
        klick(st, "importieren");
        assertTrue(db.isImportedStats());
        assertTrue(meldung.getText().contains("2 Lehrkräfte importiert"));
        klick(st, "Anzahlen löschen");
        assertFalse(db.isImportedStats());
    }
}
