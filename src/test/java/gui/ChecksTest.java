/*
 * Builds one database full of deliberate clashes through konfliktDB, opens each check, distance,
 * import, export and menu window against it, and compares what those windows write to their text
 * areas, tables or files with the expected results. Every test gives konfliktDB its own name, so
 * each gets its own data and its own export file names. The helpers share one pattern. Any click
 * that may block in a modal dialog is posted with EventQueue.invokeLater. The test thread then
 * polls for the window or dialog it expects. Every other step runs through TestUtil.onEdt, and the
 * test disposes the windows it opened.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import exports.Export_Overview;
import exports.Export_Planungsdaten;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/** Checks, distances, more exams, iCalendar, exports and the read-only windows of the planner. */
class ChecksTest {

    /**
     * filledDB plus Vogel E examined by XYZ, who is no teacher; all exams grouped and placed:
     * Meier M (MUE, chair SCH) and Vogel D (KLE) both Mo 08:00 R101 (room double-booked), Meier D
     * (SCH) Mo 08:00 R102 (examinee double-booked), Vogel E (XYZ) Di 09:00 R102, Schulz M Di 08:00;
     * Müller blocked Mo 08:00 before the exams were placed.
     */
    static DB_Anfragen konfliktDB(String name) {
        // The added E exam is saved before setRestOfPGAsSingle, so the grouping step also covers
        // it and the placement loop below copies its group through getPgruppe.
        DB_Anfragen db = TestUtil.filledDB(name);
        db.saveEinzelpruefung("Vogel, Carla", "XYZ", "E", "MP", false, "", "TUT");
        db.setRestOfPGAsSingle();
        // block times as the starterBlockzeiten table saves them: row 0 whole day, rows times, cols days
        DefaultTableModel bz = new DefaultTableModel(5, 3);
        // Only cell (row 1, column 1) is true. In the layout named above, that is the Monday 08:00
        // block from the Javadoc. All of vorher is false.
        Object[][] vorher = new Object[5][3];
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 3; c++) {
                bz.setValueAt(r == 1 && c == 1, r, c);
                vorher[r][c] = false;
            }
        }
        db.saveBlockzeiten(new JTable(bz), "Müller", vorher);
        // Index 0 and 1 of getTage are the Monday and Tuesday that the iCal test expects as
        // 20260302 and 20260303.
        String mo = db.getTage().get(0);
        String di = db.getTage().get(1);
        for (Pruefung p : db.getAllePruefungen()) {
            // The key is examinee/subject, and each case yields {day, time, room, chair}. The
            // default case covers the remaining exam, Schulz M.
            String[] ort = switch (p.getPruefling() + "/" + p.getFach()) {
                case "Meier, Anna/M" -> new String[] {mo, "08:00", "R101", "SCH"};
                case "Vogel, Carla/D" -> new String[] {mo, "08:00", "R101", "MUE"};
                case "Meier, Anna/D" -> new String[] {mo, "08:00", "R102", "MUE"};
                case "Vogel, Carla/E" -> new String[] {di, "09:00", "R102", "SCH"};
                default -> new String[] {di, "08:00", "R101", "SCH"};
            };
            // Every other field is copied from p, so only the chair (ort[3]), time, room and day
            // change, and the exam number stays the same.
            db.savePruefung(new Pruefung(p.getPrNR(), p.getPruefer(), p.getPruefling(), p.getFach(), ort[3], "",
                    ort[1], ort[2], ort[0], p.getPgruppe(), p.getPart(), p.getZp(), p.getTutor(), p.getOeffentlich(),
                    p.getReihenfolge(), p.getVBRaum(), p.getDanger()));
        }
        return db;
    }

    static GUI_Planeransicht planer(DB_Anfragen db) {
        // The one-element array lets the lambda on the EDT hand the new planner back to the test
        // thread.
        GUI_Planeransicht[] pl = new GUI_Planeransicht[1];
        TestUtil.onEdt(() -> pl[0] = new GUI_Planeransicht(db, false, false));
        TestUtil.planerGeladen(pl[0]);
        return pl[0];
    }

    /** Runs r later on the EDT (it may open a modal dialog) and waits for a showing window of c. */
    static <T extends Window> T oeffnet(Runnable r, Class<T> c) {
        // invokeLater instead of onEdt: a modal setVisible blocks until the dialog closes, and
        // waiting for it would hang the test.
        EventQueue.invokeLater(r);
        TestUtil.waitFor(() -> TestUtil.window(c) != null, 10000);
        return TestUtil.window(c);
    }

    /** The first component of a showing dialog's content pane if it is of class c. */
    static <T> T imDialog(Class<T> c) {
        // JOptionPane and JFileChooser dialogs hold their pane as the first content component,
        // which is what this search matches.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog d && d.getContentPane().getComponentCount() > 0
                    && c.isInstance(d.getContentPane().getComponent(0))) {
                return c.cast(d.getContentPane().getComponent(0));
            }
        }
        return null;
    }

    static String text(Object w) {
        // Reads the window's field ausgabe by name; both check windows write their whole report
        // into it.
        return ((JTextArea) TestUtil.get(w, "ausgabe")).getText();
    }

    @Test
    void plausibilityFindsDoubleBookedRoomExamineeAndTeacher() {
        DB_Anfragen db = konfliktDB("checksplausi");
        String t = text(oeffnet(() -> new GUI_Plausibilitaetspruefung(db).setVisible(true), GUI_Plausibilitaetspruefung.class));
        // Blank lines separate the sections of the report. The assertions read section 0 as room
        // clashes, section 1 as examinee clashes and section 2 as teacher clashes.
        String[] teil = t.split("\n\n");
        assertTrue(teil[0].contains("08:00 Uhr: Raum R101, Meier, Anna (M, Prüfer MUE)"), t);
        assertTrue(teil[0].contains("08:00 Uhr: Raum R101, Vogel, Carla (D, Prüfer KLE)"), t);
        // R102 holds Meier D on Monday and Vogel E on Tuesday, so it never clashes.
        assertFalse(teil[0].contains("R102"), t);
        assertTrue(teil[1].contains("Raum R101, Meier, Anna (M") && teil[1].contains("Raum R102, Meier, Anna (D"), t);
        // Vogel's D is on Monday and E on Tuesday, so Vogel is not among the examinee clashes.
        assertFalse(teil[1].contains("Vogel"), t);
        // SCH chairs Meier M while examining Meier D; MUE examines Meier M while chairing Meier D
        assertTrue(teil[2].contains("Meier, Anna (M, Prüfer MUE, Vorsitz SCH") && teil[2].contains("Meier, Anna (D, Prüfer SCH, Vorsitz MUE"), t);
        assertFalse(teil[2].contains("Schulz"), t);
        assertTrue(teil[3].contains("Meier, Anna") && !teil[3].contains("Vogel"), t);
    }

    @Test
    void consistencyTestFindsExaminerWhoIsNoTeacher() {
        DB_Anfragen db = konfliktDB("checkskonsistenz");
        GUI_Planeransicht pl = planer(db);
        GUI_CheckImportedData w = oeffnet(() -> new GUI_CheckImportedData(pl, db).setVisible(true), GUI_CheckImportedData.class);
        String t = text(w);
        // Section 0 names the unknown examiner, and section 1 lists missing subject assignments.
        assertTrue(t.split("\n\n")[0].contains("Prüfer XYZ"), t);
        // the added teacher XYZ lacked the subject E, which is added too
        assertTrue(t.split("\n\n")[1].contains("XYZ: Fach E"), t);
        assertFalse(t.contains("MUE") || t.contains("KLE"), t);
        assertTrue(db.getAlleLehrerkuerzel().contains("XYZ"));
        // "zurück" shows the planner again
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(w, "zurueck")).doClick());
        assertTrue(pl.isVisible());
        assertFalse(w.isDisplayable());
        TestUtil.onEdt(pl::dispose);
    }

    @Test
    void distancesGiveTheMinimumPerExaminee() {
        DB_Anfragen db = konfliktDB("checksabstand");
        // Vogel: D Mo, E and PH Fr -> pairs 4, 4, 0, minimum 0; Schulz: M Di 03.03, PH
        // the Friday before, across the month end -> 4, and an exam taken off the plan (tag '')
        db.saveEinzelpruefung("Vogel, Carla", "MUE", "PH", "MP", true, "", "TUT");
        db.saveEinzelpruefung("Schulz, Ben", "KLE", "D", "MP", true, "", "TUT");
        db.saveEinzelpruefung("Schulz, Ben", "MUE", "PH", "MP", true, "", "TUT");
        for (Pruefung p : db.getAllePruefungen()) {
            String tag = switch (p.getPruefling() + "/" + p.getFach()) {
                case "Vogel, Carla/PH", "Vogel, Carla/E" -> "Fr., 06.03.2026";
                case "Schulz, Ben/PH" -> "Fr., 27.02.2026";
                case "Schulz, Ben/D" -> "";
                default -> null;
            };
            if (tag != null) {
                // An empty day also clears time and room, so that exam counts as off the plan and
                // drops out of the distances.
                db.savePruefung(new Pruefung(p.getPrNR(), p.getPruefer(), p.getPruefling(), p.getFach(), "", "", tag.isEmpty() ? "" : "09:30",
                        tag.isEmpty() ? "" : "R101", tag, p.getPgruppe(), p.getPart(), p.getZp(), p.getTutor(), p.getOeffentlich(),
                        p.getReihenfolge(), p.getVBRaum(), p.getDanger()));
            }
        }
        GUI_Abstaende w = oeffnet(() -> new GUI_Abstaende(db).setVisible(true), GUI_Abstaende.class);
        String liste = ((JTextArea) TestUtil.get(w, "liste")).getText();
        // The list is sorted ascending by each examinee's minimum gap: Meier has M and D on the
        // same Monday, which gives 0.
        assertTrue(liste.endsWith("(Tage) - Prüfling\n0 - Meier, Anna\n0 - Vogel, Carla\n4 - Schulz, Ben\n"), liste);
        // Average of the minimums (0 + 0 + 4) / 3 = 1.33, shown with one decimal as 1.3. The label
        // may be set after the window shows, hence the wait.
        TestUtil.waitFor(() -> ((JLabel) TestUtil.get(w, "durchschnitt")).getText().equals("Durchschnitt: 1.3 Tage"), 5000);
        TestUtil.onEdt(w::dispose);
    }

    @Test
    void icalExportWritesOneCalendarPerTeacherWithLocalDateAndTime() throws Exception {
        DB_Anfragen db = konfliktDB("checksics");
        // a supervision of MUE as the Aufsichtsplan grid saves it: columns "Tag (Raum)" from 2, rows times
        db.saveAufsichtsplan_Zeiten(0, "07:45", "08:00");
        // One row; the header of column 2 carries the day and room "(A1)", and its cell names the
        // supervisor MUE.
        JTable aufs = new JTable(new DefaultTableModel(new Object[][] {{"", "", "MUE"}}, new Object[] {"", "", db.getTage().get(0) + " (A1)"}));
        db.saveAufsichtsplan(aufs, "-- alle Tage --", "", "", "-- alle Räume --");
        GUI_Planeransicht pl = planer(db);
        GUI_ICALexport w = oeffnet(() -> new GUI_ICALexport(pl, db).setVisible(true), GUI_ICALexport.class);
        TestUtil.onEdt(() -> ((JButton) TestUtil.get(w, "export")).doClick());
        // One file per teacher under Export, named vPlaner_<database name>_<code>.ics.
        File mue = new File(PConfig.getVerzeichnis() + "Export/vPlaner_checksics_MUE.ics");
        String ics = Files.readString(mue.toPath());
        // iCalendar (RFC 5545) requires CRLF line ends and the BEGIN/VERSION/PRODID header.
        assertTrue(ics.startsWith("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:"), ics);
        assertTrue(ics.endsWith("END:VCALENDAR\r\n"), ics);
        // MUE examines Meier M and Schulz M, chairs Meier D and Vogel D, supervises once
        assertEquals(5, ics.split("BEGIN:VEVENT", -1).length - 1, ics);
        // Times carry no Z or TZID, so they are written as local times.
        assertTrue(ics.contains("DTSTART:20260302T074500\r\nDTEND:20260302T080000\r\nSUMMARY:Aufsicht\r\nLOCATION:A1\r\n"), ics);
        // The exam runs 30 minutes from 08:00. The comma in the name is escaped as "\," as RFC
        // 5545 requires for text values.
        assertTrue(ics.contains("DTSTART:20260302T080000\r\nDTEND:20260302T083000\r\nSUMMARY:Prüfung M: Meier\\, Anna (Prüfer)"), ics);
        assertTrue(ics.contains("DTSTART:20260303T080000\r\n"), ics);
        assertTrue(ics.contains("SUMMARY:Prüfung D: Meier\\, Anna (Vorsitz)\r\nLOCATION:R102"), ics);
        // RFC 5545 limits content lines to 75 octets, so length is measured in UTF-8 bytes, where
        // "ü" counts as two.
        for (String zeile : ics.split("\r\n")) {
            assertTrue(zeile.getBytes("UTF-8").length <= 75, zeile);
        }
        // KLE has one exam; a teacher without dates gets no file
        assertEquals(1, Files.readString(new File(PConfig.getVerzeichnis() + "Export/vPlaner_checksics_KLE.ics").toPath()).split("BEGIN:VEVENT", -1).length - 1);
        assertFalse(new File(PConfig.getVerzeichnis() + "Export/vPlaner_checksics_XYZ.ics").exists());
        TestUtil.onEdt(pl::dispose);
        TestUtil.onEdt(w::dispose);
    }

    @Test
    void moreExamsAreImportedWithoutDuplicates() throws Exception {
        DB_Anfragen db = konfliktDB("checksmore");
        File csv = new File(PConfig.getVerzeichnis() + "checksmore.csv");
        // Meier's Mathematik row, with a lowercase code, should show as already present. The two
        // O'Neil rows differ only in Feld006 and must produce one exam.
        Files.writeString(csv.toPath(), "SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006\n"
                + "Meier;Anna;TUT;mue;Mathematik;P4\n"
                + "O'Neil;Nina;Q2;sch;Deutsch;\n"
                + "O'Neil;Nina;Q2;sch;Deutsch;MP\n");
        GUI_Planeransicht pl = planer(db);
        GUI_PruefungenImportMore w = oeffnet(() -> GUI_PruefungenImportMore.getInstance(pl, db).setVisible(true), GUI_PruefungenImportMore.class);
        JTextArea meldungen = TestUtil.get(w, "meldungen");
        JButton importieren = TestUtil.get(w, "importieren");
        // Run 0 checks and imports, run 1 repeats the check on the same file, and run 2 uses a
        // file with an unknown subject.
        for (int lauf = 0; lauf < 3; lauf++) {
            if (lauf == 2) {
                // a subject unknown to the database stops the import
                Files.writeString(csv.toPath(), "SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006\n"
                        + "Neu;Nils;Q2;sch;Klingonisch;MP\n");
            }
            TestUtil.onEdt(() -> ((JRadioButton) TestUtil.get(w, "rb_csv")).setSelected(true));
            // probelauf opens a modal file chooser, so the click is posted instead of waited for.
            EventQueue.invokeLater(() -> ((JButton) TestUtil.get(w, "probelauf")).doClick());
            TestUtil.waitFor(() -> imDialog(JFileChooser.class) != null, 10000);
            TestUtil.onEdt(() -> {
                JFileChooser fc = imDialog(JFileChooser.class);
                fc.setSelectedFile(csv);
                // approveSelection closes the chooser, and the chooser's caller then receives the
                // file set just above.
                fc.approveSelection();
            });
            TestUtil.waitFor(() -> imDialog(JFileChooser.class) == null, 10000);
            // The empty EDT task lets events queued after the chooser closed run first, so the
            // messages are complete.
            TestUtil.onEdt(() -> { });
            String t = meldungen.getText();
            if (lauf == 0) {
                assertTrue(t.startsWith("1 Prüfungen können importiert werden:\n   O'Neil, Nina; Fach: D; Prüfer: SCH; Tutor: Q2; Teil: MP\n"), t);
                assertTrue(t.contains("Bereits vorhanden, werden nicht importiert:\n   Meier, Anna; Fach: M; Prüfer: MUE"), t);
                TestUtil.onEdt(importieren::doClick);
            } else if (lauf == 1) {
                // second run: nothing new
                assertTrue(t.startsWith("0 Prüfungen können importiert werden"), t);
            } else {
                assertTrue(t.startsWith("HINWEIS: Das Fach >Klingonisch<"), t);
            }
            // After each run the import button is disabled: after importing, with nothing new, and
            // after the error.
            assertFalse(importieren.isEnabled());
        }
        List<Pruefung> alle = db.getAllePruefungen();
        // The five exams of konfliktDB plus O'Neil's D; the repeat run and the stopped run added
        // nothing.
        assertEquals(6, alle.size());
        Pruefung neu = alle.stream().filter(p -> p.getPruefling().equals("O'Neil, Nina")).findFirst().orElseThrow();
        // The code is uppercased, part MP comes from Feld006, tutor Q2 from KLA_Kuerzel, and the
        // group is -1.
        assertEquals("SCH/D/MP/Q2/-1", neu.getPruefer() + "/" + neu.getFach() + "/" + neu.getPart() + "/" + neu.getTutor() + "/" + neu.getPgruppe());
        TestUtil.onEdt(pl::dispose);
        TestUtil.onEdt(w::dispose);
    }

    /** "nur offene" rebuilds the delete list: the count starts again at 0 and no hidden box stays ticked. */
    @Test
    void examDeleteCountsOnlyTheShownBoxes() {
        DB_Anfragen db = konfliktDB("checksdel");
        GUI_Planeransicht pl = planer(db);
        // The menu click opens the window, so it is posted and the test polls for GUI_PruefungDel.
        GUI_PruefungDel w = oeffnet(() -> ((AbstractButton) TestUtil.get(pl, "menuePruefungLoeschen")).doClick(), GUI_PruefungDel.class);
        // The checkbox array may be filled after the window shows, so the test waits for it.
        TestUtil.waitFor(() -> TestUtil.get(w, "checkboxen") != null, 10000);
        JLabel status = TestUtil.get(w, "statusMeldungen");
        TestUtil.onEdt(() -> TestUtil.<JCheckBox[]>get(w, "checkboxen")[0].doClick());
        assertEquals("Eine Prüfung zum Löschen gewählt.", status.getText());
        // every exam is placed, so the list of open ones is empty
        TestUtil.onEdt(() -> TestUtil.<JCheckBox>get(w, "nurOffene").doClick());
        assertEquals("0 Prüfungen zum Löschen gewählt.", status.getText());
        // With no open exams the array is rebuilt as null, so nothing hidden can still count.
        assertNull(TestUtil.get(w, "checkboxen"));
        TestUtil.onEdt(w::dispose);
        TestUtil.onEdt(pl::dispose);
    }

    static List<String> neuesteExportdatei(String praefix) throws Exception {
        // Among the files with the prefix, the greatest name is taken as the latest export.
        File[] f = new File(PConfig.getVerzeichnis() + "Export").listFiles((d, n) -> n.startsWith(praefix));
        return Files.readAllLines(Arrays.stream(f).max(Comparator.comparing(File::getName)).orElseThrow().toPath());
    }

    @Test
    void csvExportsHoldTheRows() throws Exception {
        DB_Anfragen db = konfliktDB("checksexport");
        // one more exam that is still open (no exam group)
        db.saveEinzelpruefung("Schulz, Ben", "KLE", "D", "MP", false, "", "TUT");
        GUI_Planeransicht pl = planer(db);
        Export_Overview o = oeffnet(() -> Export_Overview.getInstance(pl, db), Export_Overview.class);
        EventQueue.invokeLater(() -> ((JButton) TestUtil.get(o, "export")).doClick());
        // The export ends in a message box. TestUtil.answer answers it with OK, and its text must
        // report success.
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("erfolgreich"));
        // Three teachers (XYZ only examines), six exams including the open one, and five of them
        // in exam groups.
        assertEquals(List.of("Bezeichnung;Anzahl", "Lehrkräfte;3", "Fächer;" + db.getAnzahlFaecher(), "Fachzuordnungen der Lehrkräfte;6",
                "Prüfungen;6", "Prüfungen in Prüfungsgruppen;5"), neuesteExportdatei("Export_Datenuebersicht_"));

        Export_Planungsdaten e = oeffnet(() -> Export_Planungsdaten.getInstance(pl, db), Export_Planungsdaten.class);
        EventQueue.invokeLater(() -> ((JButton) TestUtil.get(e, "export")).doClick());
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("erfolgreich"));
        List<String> zeilen = neuesteExportdatei("Export_Planungsdaten_");
        // One header line plus one line per exam, 1 + 6.
        assertEquals(7, zeilen.size(), zeilen.toString());
        assertTrue(zeilen.get(0).startsWith("VP_pruefling; VP_fach;"));
        // Field order: examinee;subject;examiner;chair;(empty);time;day;room.
        assertTrue(zeilen.stream().anyMatch(z -> z.startsWith("Meier, Anna;M;MUE;SCH;;08:00;Mo., 02.03.2026;R101;")), zeilen.toString());
        TestUtil.onEdt(pl::dispose);
    }

    @Test
    void menuItemsOpenTheirWindowsWithTheData() {
        DB_Anfragen db = konfliktDB("checksmenu");
        GUI_Planeransicht pl = planer(db);
        TestUtil.onEdt(() -> pl.setVisible(true));
        // Each menu item field is mapped to the window class it must open; the two Schnellsuche
        // S/L items share one class.
        Map<String, Class<? extends Window>> items = Map.ofEntries(
                Map.entry("menueUebersicht", GUI_Uebersicht.class),
                Map.entry("menueSchnellsucheS", GUI_SuchePruefungenAnzeigen.class),
                Map.entry("menueSchnellsucheL", GUI_SuchePruefungenAnzeigen.class),
                Map.entry("menueSchnellsucheAnsicht", GUI_Schnellansicht.class),
                Map.entry("menueSchnellsucheRaeume", GUI_Uebersicht_Raeume.class),
                Map.entry("menuePrueflingsDetails", GUI_ShowPrueflingsDetails.class),
                Map.entry("menueListenFaecher", GUI_Listen_Faecher.class),
                Map.entry("menueListenLehrerFaecher", GUI_Listen_LehrerFaecher.class),
                Map.entry("menueListenVorsitzende", GUI_Listen_Vorsitzende.class),
                Map.entry("menueListenPrueflinge", GUI_Listen_PrueflingeMulti.class),
                Map.entry("menueListenFaecher1", GUI_ShowKollisionen.class),
                Map.entry("menueListenPrueflingeAbstand", GUI_Abstaende.class),
                Map.entry("menueDatenschutz", GUI_Datenschutz.class),
                Map.entry("menueSystemcheck", GUI_SystemCheck.class),
                Map.entry("menueInkonsistenzen", GUI_CheckImportedData.class),
                Map.entry("menuePlausibilitaetspruefung", GUI_Plausibilitaetspruefung.class),
                Map.entry("menueICALexport", GUI_ICALexport.class),
                Map.entry("menu_pruefungen_reimport", GUI_PruefungenImportMore.class),
                Map.entry("mitemExportOverview", Export_Overview.class),
                Map.entry("mitemExportPlanungsdaten", Export_Planungsdaten.class));
        for (Map.Entry<String, Class<? extends Window>> it : items.entrySet()) {
            Window w = oeffnet(() -> ((AbstractButton) TestUtil.get(pl, it.getKey())).doClick(), it.getValue());
            assertNotNull(w, it.getKey());
            // These list windows fill their table after opening, so the test waits until the first
            // cell holds an expected entry.
            if (w instanceof GUI_Listen_PrueflingeMulti || w instanceof GUI_Listen_LehrerFaecher || w instanceof GUI_Listen_Vorsitzende) {
                JTable t = TestUtil.get(w, "ausgabe");
                TestUtil.waitFor(() -> t.getRowCount() > 0 && String.valueOf(t.getValueAt(0, 0)).matches("Meier, Anna|KLE|MUE"), 5000);
            }
            if (w instanceof GUI_ShowKollisionen) {
                // MUE's Monday 08:00 exam must head this collision list.
                JTextArea bz = TestUtil.get(w, "kollisionenBZ0");
                TestUtil.waitFor(() -> bz.getText().startsWith("MUE - Meier, Anna - M - Mo., 02.03.2026 - 08:00 - R101"), 5000);
            }
            TestUtil.onEdt(() -> {
                // The window is only hidden, and the planner is shown and left to finish loading
                // before the next item is clicked.
                w.setVisible(false);
                pl.setVisible(true);
            });
            TestUtil.planerGeladen(pl);
        }
        // License and about windows are planner fields; they must show at once, without a modal
        // wait.
        TestUtil.onEdt(() -> ((AbstractButton) TestUtil.get(pl, "menueLicence")).doClick());
        assertTrue(((Window) TestUtil.get(pl, "extrasLizenz")).isShowing());
        TestUtil.onEdt(() -> ((AbstractButton) TestUtil.get(pl, "menueUeber")).doClick());
        assertTrue(((Window) TestUtil.get(pl, "extrasUeber")).isShowing());
        TestUtil.onEdt(pl::dispose);
    }
}
