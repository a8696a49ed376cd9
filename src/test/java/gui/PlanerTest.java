package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayDeque;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/**
 * The plan-table jobs of the planner, driven through its own mouse handlers and buttons on a
 * filled DB: exams 1 (Meier M) and 3 (Schulz M) form MUE's group, 2 (Meier D, SCH) and 4 (Vogel
 * D, KLE) are single groups. Columns: 0 Mo R101, 1 Mo R102, 2 Di R101, 3 Di R102; rows 08:00..09:30.
 */
class PlanerTest {

    private static final String MO = "Mo., 02.03.2026";

    /** Filled DB with the groups above; optionally a coupling of exams 2 and 4. */
    private static DB_Anfragen db(String name, String kopplung) {
        DB_Anfragen db = TestUtil.filledDB(name);
        int pg = db.getNextPGNr();
        db.updatePGRUPPENNR(-1, 1, pg, 0);
        db.updatePGRUPPENNR(-1, 3, pg, 1);
        db.setRestOfPGAsSingle();
        if (kopplung != null) {
            db.saveKopplungsgruppe(db.getPGruppeFromPrNr(2) + " " + db.getPGruppeFromPrNr(4), kopplung);
        }
        return db;
    }

    private static GUI_Planeransicht open(DB_Anfragen db) {
        GUI_Planeransicht[] p = new GUI_Planeransicht[1];
        TestUtil.onEdt(() -> p[0] = new GUI_Planeransicht(db, false, false));
        warte(p[0]);
        return p[0];
    }

    /** Waits until the planner has rebuilt its table and shows itself again. */
    private static void warte(GUI_Planeransicht p) {
        JTable t = TestUtil.get(p, "planer");
        TestUtil.waitFor(() -> p.isShowing() && t.getColumnCount() == 4 && TestUtil.window(GUI_Progressbar.class) == null, 20000);
        TestUtil.onEdt(() -> { });
    }

    /** Mouse event of the given kind on a plan cell, delivered to the planner's own listeners. */
    private static void maus(GUI_Planeransicht p, int id, int row, int col, int button) {
        JTable t = TestUtil.get(p, "planer");
        Rectangle r = t.getCellRect(row, col, false);
        int mod = button == 1 ? InputEvent.BUTTON1_DOWN_MASK : button == 3 ? InputEvent.BUTTON3_DOWN_MASK : 0;
        t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0 : mod,
                r.x + r.width / 2, r.y + r.height / 2, 1, button == 3, id == MouseEvent.MOUSE_DRAGGED ? 0 : button));
    }

    private static void klick(GUI_Planeransicht p, int row, int col) {
        TestUtil.onEdt(() -> maus(p, MouseEvent.MOUSE_CLICKED, row, col, 1));
    }

    /** Picks the group whose list line starts with the given text, as a left click does. */
    private static void waehle(GUI_Planeransicht p, String start) {
        JList<?> l = TestUtil.get(p, "pruefungen");
        TestUtil.onEdt(() -> {
            for (int i = 0; i < l.getModel().getSize(); i++) {
                if (l.getModel().getElementAt(i).toString().startsWith(start)) {
                    l.setSelectedIndex(i);
                }
            }
            Rectangle r = l.getCellBounds(l.getSelectedIndex(), l.getSelectedIndex());
            l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, 1));
        });
    }

    private static <T extends Component> T find(Container c, Class<T> typ, String text) {
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
                return typ.cast(k);
            }
            if (k instanceof Container) {
                T t = find((Container) k, typ, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void setzeGlobaleBlockzeit(DB_Anfragen db, int tag, int zeile) {
        DefaultTableModel m = new DefaultTableModel(db.getZeiten().size() + 1, db.getTage().size() + 1);
        m.setValueAt(true, zeile + 1, tag);
        db.saveBlockzeiten(new JTable(m), "- alle Lehrkräfte -", null);
    }

    @Test
    void placeRefuseMoveUndoAndEditor() {
        DB_Anfragen db = db("planer1", null);
        setzeGlobaleBlockzeit(db, 1, 3);
        GUI_Planeransicht p = open(db);
        JTable t = TestUtil.get(p, "planer");
        JTextArea meldung = TestUtil.get(p, "planerMeldungen");
        JLabel offen = TestUtil.get(p, "statusOffenePruefungen");
        // licence flags handed in: no module items
        assertFalse(((JMenuItem) TestUtil.get(p, "mi_aufs")).isEnabled());
        assertFalse(((JMenuItem) TestUtil.get(p, "mi_stdpl")).isEnabled());
        // the global block time shows as PAUSE on Monday 09:30 only
        assertTrue(t.getValueAt(3, 0).toString().contains("PAUSE"));
        assertEquals("", t.getValueAt(0, 0).toString());
        assertTrue(offen.getText().startsWith(" 4/4"));

        // place SCH D (Meier) on Monday 08:00 in R102
        waehle(p, "SCH D");
        klick(p, 0, 1);
        Pruefung e2 = db.getPruefung(2);
        assertEquals(MO, e2.getTag());
        assertEquals("08:00", e2.getZeit());
        assertEquals("R102", e2.getRaum());
        assertTrue(offen.getText().startsWith(" 3/4"));

        // MUE's group centred on 08:00/08:30 in R101: Meier is examined at 08:00 -> red, refused
        waehle(p, "MUE M");
        TestUtil.onEdt(() -> maus(p, MouseEvent.MOUSE_MOVED, 0, 0, 0));
        assertTrue(meldung.getText().contains("Meier, Anna"));
        assertEquals(Color.RED, meldung.getBackground());
        klick(p, 0, 0);
        assertEquals("", db.getPruefung(1).getTag());
        // 09:00/09:30 runs into the global block time -> refused
        klick(p, 2, 0);
        assertEquals("", db.getPruefung(1).getTag());
        // 08:30/09:00 is free
        klick(p, 1, 0);
        assertEquals("08:30", db.getPruefung(1).getZeit());
        assertEquals("09:00", db.getPruefung(3).getZeit());
        assertEquals("R101", db.getPruefung(3).getRaum());
        warte(p);
        assertTrue(t.getValueAt(2, 0).toString().contains("Schulz"));

        // drag the group off the plan and drop it on Tuesday 08:00/08:30 in R101
        klick(p, 1, 0);
        TestUtil.onEdt(() -> maus(p, MouseEvent.MOUSE_DRAGGED, 1, 0, 1));
        assertEquals("", db.getPruefung(1).getTag());
        klick(p, 0, 2);
        assertEquals("Di., 03.03.2026", db.getPruefung(1).getTag());
        warte(p);

        // undo puts the group back to Monday and empties the undo list
        JButton undo = TestUtil.get(p, "undoLastAction");
        TestUtil.onEdt(undo::doClick);
        warte(p);
        assertEquals(MO, db.getPruefung(1).getTag());
        assertEquals("08:30", db.getPruefung(1).getZeit());
        assertTrue(((ArrayDeque<?>) TestUtil.get(p, "undos")).isEmpty());

        // editor: chair Schmidt and minute-taker Klein for exam 1 only
        klick(p, 1, 0);
        JComboBox<?> vorsitz = TestUtil.get(p, "editVorsitz");
        JComboBox<?> protokoll = TestUtil.get(p, "editProtokoll");
        TestUtil.onEdt(() -> {
            vorsitz.setSelectedItem("Schmidt");
            protokoll.setSelectedItem("Klein");
            ((JButton) TestUtil.get(p, "savePruefung")).doClick();
        });
        warte(p);
        assertEquals("SCH", db.getPruefung(1).getVorsitz());
        assertEquals("KLE", db.getPruefung(1).getProtokoll());
        assertTrue(t.getValueAt(1, 0).toString().contains("SCH"));

        // a second undo changes nothing more
        TestUtil.onEdt(undo::doClick);
        assertEquals(MO, db.getPruefung(1).getTag());
        assertEquals("SCH", db.getPruefung(1).getVorsitz());
        TestUtil.onEdt(() -> p.dispose());
    }

    @Test
    void reorderFromPopupSwapsTheOrder() {
        DB_Anfragen db = db("planer2", null);
        GUI_Planeransicht p = open(db);
        JTable t = TestUtil.get(p, "planer");
        waehle(p, "MUE M");
        klick(p, 0, 0);
        warte(p);
        assertTrue(t.getValueAt(0, 0).toString().contains("Meier"));

        // right click on Schulz: "Prüflinge neu anordnen"
        TestUtil.onEdt(() -> maus(p, MouseEvent.MOUSE_CLICKED, 1, 0, 3));
        JMenuItem[] item = new JMenuItem[1];
        TestUtil.onEdt(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                JMenuItem m = find(w, JMenuItem.class, "Prüflinge neu anordnen");
                if (m != null && m.isShowing()) {
                    item[0] = m;
                }
            }
        });
        SwingUtilities.invokeLater(item[0]::doClick);
        TestUtil.waitFor(() -> TestUtil.window(GUI_PGreorder.class) != null, 10000);
        GUI_PGreorder r = TestUtil.window(GUI_PGreorder.class);
        JList<?> liste = TestUtil.get(r, "liste");
        assertEquals(2, liste.getModel().getSize());
        TestUtil.onEdt(() -> {
            liste.setSelectedIndex(0);
            ((JButton) TestUtil.get(r, "runter")).doClick();
            ((JButton) TestUtil.get(r, "speichern")).doClick();
        });
        warte(p);
        assertEquals("08:00", db.getPruefung(3).getZeit());
        assertEquals("08:30", db.getPruefung(1).getZeit());
        assertTrue(t.getValueAt(0, 0).toString().contains("Schulz"));
        assertTrue(t.getValueAt(1, 0).toString().contains("Meier"));
        // reordering clears chair and minutes, so both are open again in the cell
        Pruefung s = db.getPruefung(3);
        assertTrue(db.vorsitzNochOffen(s.getTag(), s.getRaum(), s.getZeit()));
        assertTrue(db.protokollantNochOffen(s.getTag(), s.getRaum(), s.getZeit()));
        TestUtil.onEdt(() -> p.dispose());
    }

    /** Marked cells of two examiners of the same subject cannot be merged; one examiner's can. */
    @Test
    void mergeNeedsOneExaminer() {
        DB_Anfragen db = db("planer5", null);
        GUI_Planeransicht p = open(db);
        JTable t = TestUtil.get(p, "planer");
        JButton merge = TestUtil.get(p, "btn_neugruppieren");
        // SCH D and KLE D one below the other in Mo R102, MUE's group in Di R101
        String[][] setzen = {{"SCH D", "0", "1"}, {"KLE D", "1", "1"}, {"MUE M", "0", "2"}};
        for (String[] g : setzen) {
            waehle(p, g[0]);
            klick(p, Integer.parseInt(g[1]), Integer.parseInt(g[2]));
            warte(p);
        }
        for (int spalte : new int[] {1, 2}) {
            // both rows marked, as a drag over them does
            TestUtil.onEdt(() -> {
                t.changeSelection(0, spalte, false, false);
                t.changeSelection(1, spalte, false, true);
                maus(p, MouseEvent.MOUSE_DRAGGED, 1, spalte, 1);
            });
            assertEquals(spalte == 2, merge.isEnabled());
        }
        TestUtil.onEdt(() -> p.dispose());
    }

    @Test
    void coupledPartnerIsPlacedInParallelOrAfterwards() {
        for (String art : new String[] {"parallel", "hintereinander"}) {
            DB_Anfragen db = db("planer3" + art.charAt(0), art);
            GUI_Planeransicht p = open(db);
            waehle(p, "SCH D");
            // the click blocks in the modal coupling dialog
            SwingUtilities.invokeLater(() -> maus(p, MouseEvent.MOUSE_CLICKED, 0, 3, 1));
            if (art.equals("parallel")) {
                TestUtil.waitFor(() -> TestUtil.window(GUI_modal_KopplungenChoose.class) != null, 10000);
                GUI_modal_KopplungenChoose c = TestUtil.window(GUI_modal_KopplungenChoose.class);
                SwingUtilities.invokeLater(() -> find(c, JButton.class, "Raum wählen").doClick());
                TestUtil.waitFor(() -> TestUtil.window(GUI_modal_KopplungenChooseRoom.class) != null, 10000);
                GUI_modal_KopplungenChooseRoom room = TestUtil.window(GUI_modal_KopplungenChooseRoom.class);
                JComboBox<?> cb = TestUtil.get(room, "pgChooserRoom");
                assertEquals(2, cb.getItemCount()); // placeholder + the free room R101
                TestUtil.onEdt(() -> {
                    cb.setSelectedIndex(1);
                    ((JButton) TestUtil.get(room, "setzen")).doClick();
                });
            } else {
                TestUtil.waitFor(() -> TestUtil.window(GUI_modal_KopplungenChooseHintereinander.class) != null, 10000);
                GUI_modal_KopplungenChooseHintereinander c = TestUtil.window(GUI_modal_KopplungenChooseHintereinander.class);
                TestUtil.onEdt(() -> find(c, JButton.class, "setzen").doClick());
            }
            // the click handler goes on once the dialog has closed and shares the DB object: let it end first
            TestUtil.onEdt(() -> { });
            // the planner's refresh shares the DB connection (a read may fail meanwhile): read after it
            TestUtil.waitFor(() -> {
                Pruefung e = db.getPruefung(4);
                return e != null && !e.getTag().isEmpty();
            }, 10000);
            warte(p);
            Pruefung e4 = db.getPruefung(4);
            assertEquals("Di., 03.03.2026", e4.getTag());
            assertEquals(art.equals("parallel") ? "08:00" : "08:30", e4.getZeit());
            assertEquals(art.equals("parallel") ? "R101" : "R102", e4.getRaum());
            TestUtil.onEdt(() -> p.dispose());
        }
    }

    /** Three groups coupled one after another fill the slots after the clicked one without a gap. */
    @Test
    void threeCoupledGroupsFollowOneAnotherWithoutGap() {
        DB_Anfragen db = db("planer7", null);
        db.saveKopplungsgruppe(db.getPGruppeFromPrNr(2) + " " + db.getPGruppeFromPrNr(1) + " " + db.getPGruppeFromPrNr(4), "hintereinander");
        GUI_Planeransicht p = open(db);
        waehle(p, "SCH D");
        // the click blocks in the two modal coupling dialogs: MUE's group first, then KLE's
        SwingUtilities.invokeLater(() -> maus(p, MouseEvent.MOUSE_CLICKED, 0, 3, 1));
        for (String gruppe : new String[] {"MUE", "KLE"}) {
            TestUtil.waitFor(() -> TestUtil.window(GUI_modal_KopplungenChooseHintereinander.class) != null, 10000);
            GUI_modal_KopplungenChooseHintereinander c = TestUtil.window(GUI_modal_KopplungenChooseHintereinander.class);
            JComboBox<?> cb = TestUtil.get(c, "pgChooser");
            TestUtil.onEdt(() -> {
                for (int i = 1; i < cb.getItemCount(); i++) {
                    if (cb.getItemAt(i).toString().startsWith(gruppe)) {
                        cb.setSelectedIndex(i);
                    }
                }
                find(c, JButton.class, "setzen").doClick();
            });
        }
        // the click handler goes on once the last dialog has closed: let it end first
        TestUtil.onEdt(() -> { });
        warte(p);
        assertEquals("08:30", db.getPruefung(1).getZeit());
        assertEquals("09:00", db.getPruefung(3).getZeit());
        Pruefung e4 = db.getPruefung(4);
        assertEquals("Di., 03.03.2026", e4.getTag());
        assertEquals("09:30", e4.getZeit());
        assertEquals("R102", e4.getRaum());
        TestUtil.onEdt(() -> p.dispose());
    }

    /** With "verschieben" = 2 a moved group keeps the chair and minute-taker of every exam, the last one included. */
    @Test
    void moveWithVerschieben2KeepsStaffOfTheLastExam() {
        DB_Anfragen db = db("planer6", null);
        db.saveKonfiguration(new java.util.HashMap<>(java.util.Map.of("verschieben", "2")));
        GUI_Planeransicht p = open(db);
        waehle(p, "MUE M");
        klick(p, 0, 0);
        warte(p);
        for (int nr : new int[] {1, 3}) {
            Pruefung e = db.getPruefung(nr);
            e.setVorsitz("SCH");
            e.setProtokoll("KLE");
            db.savePruefung(e);
        }
        // drag the group off Mo R101 and drop it on Di R101
        klick(p, 0, 0);
        TestUtil.onEdt(() -> maus(p, MouseEvent.MOUSE_DRAGGED, 0, 0, 1));
        klick(p, 0, 2);
        warte(p);
        Pruefung e3 = db.getPruefung(3);
        assertEquals("Di., 03.03.2026", e3.getTag());
        assertEquals("SCH", e3.getVorsitz());
        assertEquals("KLE", e3.getProtokoll());
        TestUtil.onEdt(() -> p.dispose());
    }

    @Test
    void beendenBackupPathWritesBackupAndRemovesLock() {
        DB_Anfragen db = db("planer4", null);
        Hilfsfunktionen.lockApp();
        for (File alt : new File(PConfig.SQLITE_DB_DIR).listFiles((d, n) -> n.startsWith("planer4.db_backup_"))) {
            alt.delete();
        }
        // the steps beenden() takes after hiding the window, without System.exit
        db.db_close();
        Hilfsfunktionen.doBackup(db.getActualDB());
        Hilfsfunktionen.removeLock();
        File[] b = new File(PConfig.SQLITE_DB_DIR).listFiles((d, n) -> n.startsWith("planer4.db_backup_"));
        assertEquals(1, b.length);
        assertEquals(new File(PConfig.SQLITE_DB_DIR + "planer4.db").length(), b[0].length());
        assertFalse(new File(PConfig.getVerzeichnis() + ".LOCK").exists());
    }
}
