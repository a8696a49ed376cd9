/*
 * Unit tests on the line lists that the print windows build, without any printing. Each window's
 * erzeugeZeilen returns strings whose first "###" field gives the kind (name, defhead, def,
 * BLOCKANFANG, BLOCKENDE, newpage, h1, protokoll) and whose other fields are cells. setUp places
 * four grouped exams on two days, makes one of them public and adds an extra exam that is never
 * placed. Tests set a window's combo boxes or fields directly and compare the resulting lists
 * exactly. rows and count pick lines by prefix.
 */
package druck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.DB_Anfragen;

import datatypes.Pruefung;

import gui.GUI_Planeransicht;

import helper.Hilfsfunktionen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/** The print jobs Gesamtplan ... Protokolldeckblätter: the lines each window hands to Drucken2. */
class DruckenBCTest {

    /**
     * Prepared once in setUp; tag1 and tag2 hold the first two day labels used in the expected
     * lines.
     */
    static DB_Anfragen db;
    static String tag1, tag2;
    static final JFrame planer = new JFrame();

    /** Groups the exams and places them as the planner does (savePruefung with tag/zeit/raum). */
    @BeforeAll
    static void setUp() {
        db = TestUtil.filledDB("printbc");
        db.setRestOfPGAsSingle();
        tag1 = db.getTage().get(0);
        tag2 = db.getTage().get(1);
        // sorted by pruefling, fk: Meier D, Meier M, Schulz M, Vogel D; later time placed first
        HashMap<String, Integer> nr = new HashMap<>();
        // Each line starts with the exam number, then the examinee and the subject. They are keyed
        // as "examinee/subject", so exams are found by their content and not by a fixed number.
        for (String s : db.getAllePruefungenFuerOffentlich()) {
            String[] f = s.split("###");
            nr.put(f[1] + "/" + f[2], Integer.parseInt(f[0]));
        }
        setze(nr.get("Schulz, Ben/M"), tag1, "08:30", "R101", "SCH", "KLE");
        setze(nr.get("Meier, Anna/M"), tag1, "08:00", "R101", "SCH", "KLE");
        setze(nr.get("Vogel, Carla/D"), tag1, "08:00", "R102", "MUE", "SCH");
        setze(nr.get("Meier, Anna/D"), tag2, "09:00", "R101", "MUE", "KLE");
        HashMap<Integer, Boolean> oeff = new HashMap<>();
        oeff.put(nr.get("Vogel, Carla/D"), true);
        // Only this exam is marked public, so the visitor list holds exactly one row.
        db.savePruefungOeffentlich(oeff);
        // Added without day, time or room; the pupil plan leaves it out, and the extra-exam list
        // shows it with kind ZPN.
        db.saveEinzelpruefung("Vogel, Carla", "KLE", "M", "P5", false, "N", "TUT");
    }

    static void setze(int prNr, String tag, String zeit, String raum, String vorsitz, String protokoll) {
        Pruefung p = db.getPruefung(prNr);
        p.setTag(tag);
        p.setZeit(zeit);
        p.setRaum(raum);
        p.setVorsitz(vorsitz);
        p.setProtokoll(protokoll);
        db.savePruefung(p);
    }

    static List<String> rows(List<String> z) {
        // Keeps only table rows and drops titles, headers and block markers.
        return z.stream().filter(s -> s.startsWith("def###")).collect(Collectors.toList());
    }

    static long count(List<String> z, String prefix) {
        return z.stream().filter(s -> s.startsWith(prefix)).count();
    }

    @Test
    void gesamtplanHasBlockPerDayAndRoomInTimeOrder() {
        PlaeneDrucken2_Gesamtplan w = new PlaeneDrucken2_Gesamtplan(db, planer);
        ArrayList<String> z = w.erzeugeZeilen();
        List<String> namen = z.stream().filter(s -> s.startsWith("name###")).collect(Collectors.toList());
        // One block per day and room holding exams; the second day uses only R101.
        assertEquals(List.of("name###" + tag1 + " - Raum R101", "name###" + tag1 + " - Raum R102",
                "name###" + tag2 + " - Raum R101"), namen);
        assertEquals(3, count(z, "BLOCKANFANG"));
        assertEquals(3, count(z, "BLOCKENDE"));
        // default columns: Beg. Vorber., Beg. Prüf., Prüfling, Tutor, Fach, Prüfer, Vorsitz, Protokoll, VB-Raum
        assertEquals("defhead###Beg. Vorber.###Beg. Prüf.###Prüfling###Tutor###Fach###Prüfer###Vorsitz###Protokoll###VB-Raum",
                z.get(z.indexOf(namen.get(0)) + 1));
        List<String> r101 = z.subList(z.indexOf(namen.get(0)) + 2, z.indexOf(namen.get(1)));
        // Prep begins 30 minutes before the exam, for example 07:30 for an exam at 08:00.
        assertEquals("def###07:30###08:00###Meier, Anna###TUT###M###MUE###SCH###KLE###-", r101.get(0));
        assertEquals("def###08:00###08:30###Schulz, Ben###TUT###M###MUE###SCH###KLE###-", r101.get(1));
        // A time with no exam in the room keeps a row of blanks with only the exam time.
        assertEquals("def### ###09:00### ### ### ### ### ### ### ", r101.get(2));
        // one day, names in long form, only rooms with exams unless asked
        w.ddb_tag.setSelectedItem(tag2);
        // Display index 2 shows teachers by long name instead of by code, as the expected row
        // shows.
        w.ddb_anzeige.setSelectedIndex(2);
        z = w.erzeugeZeilen();
        assertEquals(1, count(z, "name###"));
        assertTrue(z.contains("def###08:30###09:00###Meier, Anna###TUT###D###Schmidt###Müller###Klein###-"), z.toString());
        // With empty rooms included, the second day also gets an R102 block.
        w.cb_leereRaeume.setSelected(true);
        assertEquals(2, count(w.erzeugeZeilen(), "name###"));
    }

    @Test
    void kompakterPlanSortsByChosenKeys() {
        PlaeneDrucken2_GesamtplanAlphabetisch w = new PlaeneDrucken2_GesamtplanAlphabetisch(db, planer);
        w.ddb_sort1.setSelectedItem("Fach");
        w.ddb_sort2.setSelectedItem("Prüfling");
        List<String> r = rows(w.erzeugeZeilen());
        // Pos, Prüfling, Tag, Raum, Beg. Vorber., Beg. Prüf., Tutor, Fach, Prüfer, Vorsitz, Protokoll, VB-Raum
        assertEquals(4, r.size());
        // Sorted by subject and then by examinee, so both D exams come first, numbered 1 and 2,
        // then both M exams.
        assertEquals("def###1###Meier, Anna###" + tag2 + "###R101###08:30###09:00###TUT###D###SCH###MUE###KLE###-", r.get(0));
        assertTrue(r.get(1).startsWith("def###2###Vogel, Carla###"));
        assertTrue(r.get(2).startsWith("def###3###Meier, Anna###" + tag1));
        assertTrue(r.get(3).startsWith("def###4###Schulz, Ben###"));
        w.ddb_sort1.setSelectedItem("Prüfungsbeginn");
        w.ddb_sort2.setSelectedItem("Raum");
        w.ddb_tag.setSelectedItem(tag1);
        r = rows(w.erzeugeZeilen());
        // 08:00 R101 before 08:00 R102 before 08:30
        assertEquals(List.of("Meier, Anna R101", "Vogel, Carla R102", "Schulz, Ben R101"),
                r.stream().map(s -> s.split("###")[2] + " " + s.split("###")[4]).collect(Collectors.toList()));
    }

    @Test
    void besucherlisteHoldsOnlyPublicExams() {
        PlaeneDrucken2_GesamtplanBesucher w = new PlaeneDrucken2_GesamtplanBesucher(db, planer);
        // Two visitor columns are added to the three fixed ones, which gives the 5 chosen columns
        // checked below.
        w.anzahlBesucher.setValue(2);
        ArrayList<String> z = w.erzeugeZeilen();
        // Only the public exam appears, with blank visitor cells.
        assertEquals(List.of("def###08:00###Vogel, Carla###D### ### "), rows(z));
        assertTrue(z.contains("defhead###Beg. Prüf.###Prüfling###Fach###Besucher 1###Besucher 2"));
        assertTrue(z.contains("name###Besucherliste " + tag1 + " - Raum R102"));
        assertEquals(5, w.spalten_gewaehlt.size());
    }

    @Test
    void prueflingsplanHoldsOnlyThatPupilsExams() {
        PlaeneDrucken2_Prueflingsplan w = new PlaeneDrucken2_Prueflingsplan(db, planer);
        w.ddb_choosePruefling.setSelectedItem("Meier, Anna");
        ArrayList<String> z = w.erzeugeZeilen();
        // Tag, Beg. Vorber., Beg. Prüf., Raum, Fach, Prüfer, Vorsitz, Protokoll, VB-Raum
        assertEquals(List.of("def###" + tag1 + "###07:30###08:00###R101###M###MUE###SCH###KLE### ",
                "def###" + tag2 + "###08:30###09:00###R101###D###SCH###MUE###KLE### "), rows(z));
        assertEquals(List.of("name###Meier, Anna"), z.stream().filter(s -> s.startsWith("name")).collect(Collectors.toList()));
        // all pupils: one page each, the unplaced extra exam of Vogel is left out
        w.ddb_choosePruefling.setSelectedIndex(0);
        z = w.erzeugeZeilen();
        assertEquals(3, count(z, "newpage"));
        assertEquals(4, rows(z).size());
    }

    @Test
    void fachplanHoldsOnlyChosenSubjects() throws Exception {
        PlaeneDrucken2_Fachplan w = new PlaeneDrucken2_Fachplan(db, planer);
        // Both subjects are chosen at first, giving two blocks; after the chooser keeps only D,
        // one block remains.
        assertEquals(2, count(w.erzeugeZeilen(), "BLOCKANFANG"));
        // the chooser (modal) lists all subjects ticked; untick all but D and apply
        SwingUtilities.invokeLater(() -> new PlaeneDrucken2_Fachplan_FaecherChooser(db, w).setVisible(true));
        TestUtil.waitFor(() -> TestUtil.window(PlaeneDrucken2_Fachplan_FaecherChooser.class) != null, 5000);
        PlaeneDrucken2_Fachplan_FaecherChooser c = TestUtil.window(PlaeneDrucken2_Fachplan_FaecherChooser.class);
        // its check boxes are built when its shown event runs
        TestUtil.waitFor(() -> TestUtil.get(c, "cb") != null, 5000);
        TestUtil.onEdt(() -> {
            for (JCheckBox cb : TestUtil.<ArrayList<JCheckBox>>get(c, "cb")) {
                cb.setSelected(cb.getText().equals("D"));
            }
            ((javax.swing.JButton) TestUtil.get(c, "filterTaglisteAnwenden")).doClick();
        });
        assertEquals(List.of("D"), w.gewaehlteFaecher);
        ArrayList<String> z = w.erzeugeZeilen();
        assertEquals(1, count(z, "BLOCKANFANG"));
        // Tag, Beg. Prüf., Raum, Fach, Prüfling, Prüfer, Vorsitz, Protokoll, PArt, ZP, PNr, PG
        List<String> r = rows(z);
        assertEquals(2, r.size());
        // Field 4 of a row is the subject.
        assertTrue(r.stream().allMatch(s -> s.split("###")[4].equals("D")), r.toString());
        assertTrue(r.get(0).startsWith("def###" + tag1 + "###08:00###R102###D###Vogel, Carla###KLE###MUE###SCH###P4### ###"));
    }

    @Test
    void einsatzplanGridOfTeachersAndTimesWithRoles() throws Exception {
        // a supervision of KLE in slot 1 on day 1, slot 1 covering the fourth exam time (apzeiten.txt)
        DefaultTableModel m = new DefaultTableModel(new Object[] {"Beginn", "Ende", tag1 + " (Flur)"}, 2);
        m.setValueAt("KLE", 1, 2);
        db.saveAufsichtsplan(new JTable(m), "-- alle Tage --", "", "", "-- alle Räume --");
        File ap = new File(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt");
        // The second line holds the start of the fourth time from getZeiten (its part before "#"),
        // so KLE's supervision lands in the 09:30 column.
        Files.writeString(ap.toPath(), "0\n" + db.getZeiten().get(3).split("#")[0] + "\n");
        PlaeneDrucken2_Einsatzplan w = new PlaeneDrucken2_Einsatzplan(db, planer);
        w.ddb_tag.setSelectedItem(tag1);
        ArrayList<String> z = w.erzeugeZeilen();
        // Deleted right after building the lines, so later tests do not read it.
        ap.delete();
        assertTrue(z.contains("defhead###Lehrkraft###08:00###08:30###09:00###09:30"));
        // two exams at 08:00 share one cell (order within the slot as the DB gives it)
        List<String> r = rows(z).stream().map(s -> s.replaceAll("(\\w+ R10\\d), (\\w+ R102)", "$2, $1"))
                .collect(Collectors.toList());
        // Role letters follow the setUp placement: P examiner, PR minutes, V chair, A supervision
        // with its place.
        assertEquals(List.of("def###KLE###P R102, PR R101###PR R101### ###A Flur",
                "def###MUE###V R102, P R101###P R101### ### ",
                "def###SCH###PR R102, V R101###V R101### ### "), r);
        w.ddb_tag.setSelectedIndex(0);
        // Index 0 selects all days, giving one "Einsätze am" block per day.
        assertEquals(2, count(w.erzeugeZeilen(), "name###Einsätze am"));
    }

    @Test
    void schnellansichtGridOfTimesAndDays() {
        PlaeneDrucken2_Schnellansicht w = new PlaeneDrucken2_Schnellansicht(db, planer);
        w.ddb_choosePruefling.setSelectedItem("Meier, Anna");
        ArrayList<String> z = w.erzeugeZeilen();
        assertTrue(z.contains("defhead######" + tag1 + "###" + tag2));
        // Each row is one exam time; a cell holds subject, examiner code and room for that day, or
        // a blank.
        assertEquals(List.of("def###08:00###M MUE R101### ", "def###08:30### ### ", "def###09:00### ###D SCH R101",
                "def###09:30### ### "), rows(z));
    }

    @Test
    void zusatzpruefungenListWithKind() {
        ArrayList<String> z = new PlaeneDrucken2_Zusatzpruefungen(db, planer).erzeugeZeilen();
        List<String> r = rows(z);
        assertEquals(1, r.size());
        // Prüfling, Tag, Beg. Prüf., Raum, Fach, PNr, Prüfer, Vorsitz, Protokoll, Art
        assertTrue(r.get(0).matches("def###Vogel, Carla### ### ### ###M###\\d+###KLE### ### ###ZPN"), r.get(0));
    }

    @Test
    void protokollvorlagenFromMenuOneCoverSheetPerExam() {
        // enabled in the demo: opened from the planner's print menu, which hides the planner
        GUI_Planeransicht[] pa = new GUI_Planeransicht[1];
        TestUtil.onEdt(() -> {
            pa[0] = new GUI_Planeransicht(db, false, false);
            pa[0].setVisible(true);
        });
        TestUtil.planerGeladen(pa[0]);
        TestUtil.onEdt(() -> ((JMenuItem) TestUtil.get(pa[0], "menueProtokollvorlagen")).doClick());
        PlaeneDrucken2_Protokollvorlagen w = TestUtil.window(PlaeneDrucken2_Protokollvorlagen.class);
        // Opening the cover sheets hides the planner until they are closed.
        assertFalse(pa[0].isVisible());
        ArrayList<String> z = w.erzeugeZeilen();
        assertEquals(4, count(z, "h1###"));
        assertEquals(4, count(z, "newpage"));
        // Four exams give one h1 and one newpage each, and six protokoll lines each, 24 in all.
        assertEquals(24, count(z, "protokoll###"));
        int i = z.indexOf("name###Vogel, Carla");
        // Counted from the examinee's name line: the room is 6 lines below it and the chair, in
        // long form, 8 lines below.
        assertEquals("def###Raum###R102", z.get(i + 6));
        assertEquals("def###Vorsitz###Müller", z.get(i + 8));
        // Limiting to the second day leaves only its single exam.
        w.ddb_tag.setSelectedItem(tag2);
        z = w.erzeugeZeilen();
        assertEquals(List.of("name###Meier, Anna"), z.stream().filter(s -> s.startsWith("name")).collect(Collectors.toList()));
        TestUtil.onEdt(() -> w.schliessen.doClick());
        // Closing the cover-sheet window shows the planner again.
        assertTrue(pa[0].isVisible());
        TestUtil.onEdt(() -> pa[0].dispose());
    }
}
