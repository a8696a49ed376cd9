/*
 * Tests the planner's data menu. One database and one planner are opened once for all tests. Each
 * test opens a dialog through its menu item, fills fields and clicks buttons on the EDT, then
 * checks the dialog's message label and the database. Database changes persist from test to test,
 * so each test works on its own names, codes and rows. After each test, every stray window is
 * disposed and the planner is shown again. planerBereit waits until the planner is visible and its
 * table refresh is idle before the next menu click.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import database.DB_Anfragen;

import datatypes.Pruefung;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testutil.TestUtil;

/** The planner's Datenbestand menu: the dialogs for teachers, subjects, exams and rooms. */
class DatenbestandTest {

    /**
     * Shared by all tests; rooms, subjects, times and days changed by one test stay changed for
     * the rest.
     */
    private static DB_Anfragen db;
    private static GUI_Planeransicht planer;

    @BeforeAll
    static void planerOeffnen() {
        db = TestUtil.filledDB("datenbestand");
        TestUtil.onEdt(() -> {
            planer = new GUI_Planeransicht(db, false, false);
            planer.setVisible(true);
        });
    }

    @AfterEach
    void fensterSchliessen() {
        // Closes every window except the planner, so a failed test leaves no dialog that the next
        // test could find first.
        TestUtil.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w != planer && w.isShowing()) {
                    w.dispose();
                }
            }
            planer.setVisible(true);
        });
    }

    /** Opens the dialog through its menu item in the planner; the planner hides. */
    private static <T extends Window> T menue(String item, Class<T> c) {
        // The wait comes first, so the menu is never clicked while the planner is still hidden or
        // refreshing.
        planerBereit();
        TestUtil.onEdt(() -> ((JMenuItem) TestUtil.get(planer, item)).doClick());
        T w = TestUtil.window(c);
        // Opening a data dialog must hide the planner.
        assertFalse(planer.isVisible());
        return w;
    }

    private static void klick(Object fenster, String knopf) {
        TestUtil.onEdt(() -> ((AbstractButton) TestUtil.get(fenster, knopf)).doClick());
    }

    private static void text(Object fenster, String feld, String wert) {
        TestUtil.onEdt(() -> ((JTextField) TestUtil.get(fenster, feld)).setText(wert));
    }

    private static void waehle(Object fenster, String box, String eintrag) {
        TestUtil.onEdt(() -> ((JComboBox<?>) TestUtil.get(fenster, box)).setSelectedItem(eintrag));
    }

    private static String meldung(Object fenster) {
        return ((JLabel) TestUtil.get(fenster, "meldungen")).getText();
    }

    private static void schliessen(Object fenster) {
        klick(fenster, "beenden");
        planerBereit();
    }

    /** Waits until the planner is shown again and no refresh of its table is running. */
    private static void planerBereit() {
        // Counts consecutive quiet polls. Six in a row are needed, so a refresh that starts just
        // after one quiet poll resets the count.
        int[] ruhig = {0};
        TestUtil.waitFor(() -> {
            // Flushes pending EDT events before the state is read.
            TestUtil.onEdt(() -> { });
            // Reaches the SwingWorker in the field worker of the planner's field apt.
            SwingWorker<?, ?> w = TestUtil.get(TestUtil.get(planer, "apt"), "worker");
            ruhig[0] = planer.isVisible() && w.getState() != SwingWorker.StateValue.STARTED ? ruhig[0] + 1 : 0;
            return ruhig[0] >= 6;
        }, 20000);
    }

    @Test
    void lehrerAddSpeichertLehrkraftMitFaechernUndLehntBekanntesKuerzelAb() {
        GUI_LehrerAdd w = menue("menueDatenbestandL", GUI_LehrerAdd.class);
        text(w, "kuerzel", "NEU");
        klick(w, "speichern");
        // A code without a name is refused, with a message asking for the name.
        assertTrue(meldung(w).contains("Namen"));
        text(w, "name", "Neumann");
        waehle(w, "fach1", "M - Mathematik");
        waehle(w, "fach2", "PH - Physik");
        klick(w, "speichern");
        assertTrue(db.istBereitsVorhandenKuerzel("NEU"));
        // The teacher's subjects come back joined by ", ".
        assertEquals("M, PH", db.getFaecherFromLehrer("Neumann"));
        // MUE is a known code, so saving is refused and the new name Mustermann is not stored.
        text(w, "kuerzel", "MUE");
        text(w, "name", "Mustermann");
        klick(w, "speichern");
        assertTrue(meldung(w).contains("bereits vergeben"));
        assertFalse(db.istBereitsVorhandenLehrername("Mustermann"));
        schliessen(w);
    }

    @Test
    void lehrerDelBietetNurLehrkraefteOhneEinsatzAn() {
        // OHN has subject M and no exams; the placeholder strings fill the other subject slots.
        db.saveNeueLehrkraft("OHN", "Ohne", "M", "-- bitte wählen --", "-- bitte wählen --", 0, false);
        GUI_LehrerDel w = menue("menueDatenbestandLehrkraftLoeschen", GUI_LehrerDel.class);
        JComboBox<?> box = TestUtil.get(w, "lehrkraft");
        // Index 0 is the placeholder. MUE, SCH and KLE have exams, so none of them may be offered.
        for (int i = 1; i < box.getItemCount(); i++) {
            assertFalse(box.getItemAt(i).toString().matches("(MUE|SCH|KLE) - .*"));
        }
        int vorher = box.getItemCount();
        waehle(w, "lehrkraft", "OHN - Ohne");
        klick(w, "loeschen");
        assertFalse(db.istBereitsVorhandenKuerzel("OHN"));
        assertEquals("", db.getFaecherFromLehrer("Ohne"));
        // After deletion the entry is gone from the box as well as from the database.
        assertEquals(vorher - 1, box.getItemCount());
        schliessen(w);
    }

    @Test
    void lehrerFachEditFuegtHinzuEntferntUndLehntDoppeltesFachAb() {
        GUI_LehrerFachEdit w = menue("menueDatenbestandLehrerFachAdd", GUI_LehrerFachEdit.class);
        waehle(w, "lehrkraft", "Klein");
        // Klein's subjects may come in either order.
        assertTrue(((JLabel) TestUtil.get(w, "faecher")).getText().matches("M, D|D, M"));
        waehle(w, "fach", "PH - Physik");
        klick(w, "hinzu");
        // M is already assigned, so adding it is refused. entfernen then removes the selected M.
        waehle(w, "fach", "M - Mathematik");
        klick(w, "hinzu");
        assertTrue(meldung(w).contains("bereits"));
        klick(w, "entfernen");
        assertTrue(db.getFaecherFromLehrer("Klein").matches("D, PH|PH, D"));
        assertEquals(db.getFaecherFromLehrer("Klein"), ((JLabel) TestUtil.get(w, "faecher")).getText());
        schliessen(w);
    }

    @Test
    void fachAddSpeichertFachUndLehntDoppeltesUndFehlendesAfAb() {
        GUI_FachAdd w = menue("menueFachAdd", GUI_FachAdd.class);
        text(w, "kuerzel", "THE");
        text(w, "bezeichnung", "Theater");
        klick(w, "speichern");
        // Kürzel and name alone are refused while no Aufgabenfeld is chosen.
        assertTrue(meldung(w).contains("Aufgabenfeld"));
        waehle(w, "af", "1");
        klick(w, "speichern");
        assertEquals("1", db.getAFNrFromFach("THE"));
        // "m" must clash with the existing M, so the duplicate check ignores case.
        text(w, "kuerzel", "m");
        text(w, "bezeichnung", "Mathe");
        waehle(w, "af", "3");
        klick(w, "speichern");
        assertTrue(meldung(w).contains("gibt es schon"));
        // Subjects are listed as code#name#Aufgabenfeld.
        assertFalse(db.getAlleFaecherFK().contains("m#Mathe#3"));
        schliessen(w);
    }

    @Test
    void fachDelBietetNurUnbenutzteFaecherAn() {
        // SCHW has no teachers or exams, so the dialog must offer it for deletion.
        db.saveFach("SCHW", "Schwimmen", "4");
        GUI_FachDel w = menue("menueFachDel", GUI_FachDel.class);
        JComboBox<?> box = TestUtil.get(w, "fach");
        for (int i = 1; i < box.getItemCount(); i++) {
            assertFalse(box.getItemAt(i).toString().matches("(M|D|E|PH) - .*"));
        }
        waehle(w, "fach", "SCHW - Schwimmen");
        klick(w, "loeschen");
        assertFalse(db.getAlleFaecherFK().stream().anyMatch(f -> f.startsWith("SCHW#")));
        schliessen(w);
    }

    @Test
    void fachEditListetJedesFachEinmal() {
        GUI_FachEdit w = menue("menueFachEdit", GUI_FachEdit.class);
        JComboBox<?> box = TestUtil.get(w, "fachEdit");
        // the placeholder and one line per subject
        assertEquals(db.getAlleFaecherFK().size() + 1, box.getItemCount());
        // This dialog has its own close button instead of beenden.
        klick(w, "fachEditBeenden");
        planerBereit();
    }

    @Test
    void pruefungAddMitEigenerGruppeErgibtEinzelgruppeInDerListe() {
        GUI_PruefungAdd w = menue("menuePruefungHinzu", GUI_PruefungAdd.class);
        waehle(w, "fach", "E - Englisch");
        klick(w, "speichern");
        // A subject without an examinee is refused.
        assertTrue(meldung(w).contains("Prüflings"));
        // The examinee combo is editable; the name is typed into its editor.
        TestUtil.onEdt(() -> ((JComboBox<?>) TestUtil.get(w, "pruefling")).getEditor().setItem("Neu, Nina"));
        // Choosing subject E preselects SCH as examiner.
        assertEquals("SCH", ((JComboBox<?>) TestUtil.get(w, "pruefer")).getSelectedItem());
        TestUtil.onEdt(() -> ((AbstractButton) TestUtil.get(w, "eigeneGruppe")).setSelected(true));
        klick(w, "speichern");
        ArrayList<String> neu = db.getPruefungenDesPrueflings("Neu, Nina");
        assertEquals(1, neu.size());
        // The fifth ", "-separated field of an examinee's exam entry is the exam number.
        int pg = db.getPGruppeFromPrNr(Integer.parseInt(neu.get(0).split(", ")[4]));
        assertTrue(pg > 0);
        assertEquals(1, db.getPrueflingeEinerPG(pg).size());
        schliessen(w);
        JList<?> liste = TestUtil.get(planer, "pruefungen");
        boolean drin = false;
        for (int i = 0; i < liste.getModel().getSize(); i++) {
            // The planner list shows examiner, subject, counts, group number and part, as in "SCH
            // E 1 (1) <pg> MP".
            drin |= liste.getModel().getElementAt(i).toString().equals("SCH E 1 (1) " + pg + " MP");
        }
        assertTrue(drin);
    }

    @Test
    void gefaehrdetUndOeffentlichWerdenGespeichert() {
        GUI_Pruefung_Danger d = menue("menuePruefungDanger", GUI_Pruefung_Danger.class);
        DefaultTableModel m = TestUtil.get(d, "modell");
        String prNr = m.getValueAt(0, 0).toString();
        // Column 4 is the flag column; rows are read back in the same order.
        TestUtil.onEdt(() -> m.setValueAt(true, 0, 4));
        klick(d, "speichern");
        schliessen(d);
        // Saved entries read prNr###column 1###column 2###column 3###flag, with 1 when ticked.
        assertTrue(db.getAllePruefungenFuerDanger().contains(prNr + "###" + m.getValueAt(0, 1) + "###"
                + m.getValueAt(0, 2) + "###" + m.getValueAt(0, 3) + "###1"));
        GUI_Pruefung_oeffentlich o = menue("menuePruefungOeffentlich", GUI_Pruefung_oeffentlich.class);
        DefaultTableModel mo = TestUtil.get(o, "modell");
        TestUtil.onEdt(() -> mo.setValueAt(true, 1, 4));
        klick(o, "speichern");
        schliessen(o);
        int an = 0;
        for (String p : db.getAllePruefungenFuerOffentlich()) {
            an += p.endsWith("###1") ? 1 : 0;
        }
        // Only row 1 was ticked, so exactly one exam is public, and it is the second entry.
        assertEquals(1, an);
        assertTrue(db.getAllePruefungenFuerOffentlich().get(1).endsWith("###1"));
    }

    @Test
    void vorbereitungszeitSpeichertMinutenUndLehntTextAb() {
        GUI_PrueflingeVZedit w = menue("menuePruefungVZedit", GUI_PrueflingeVZedit.class);
        waehle(w, "tutor", "TUT");
        waehle(w, "pruefling", "Schulz, Ben");
        // Index 1 is the first exam after the placeholder.
        TestUtil.onEdt(() -> ((JComboBox<?>) TestUtil.get(w, "pruefung")).setSelectedIndex(1));
        // The preparation time starts at 0 minutes.
        assertEquals("0", ((JTextField) TestUtil.get(w, "minuten")).getText());
        text(w, "minuten", "zehn");
        klick(w, "speichern");
        // Non-numeric input is refused, with a message asking for a number.
        assertTrue(meldung(w).contains("Zahl"));
        text(w, "minuten", "15");
        klick(w, "speichern");
        int prNr = Integer.parseInt(db.getPruefungenDesPrueflings("Schulz, Ben").get(0).split(", ")[4]);
        assertEquals(15, db.getZusatzzeitFuerVorbereitung(prNr));
        schliessen(w);
    }

    @Test
    void raumRenBenenntInRaumUndPruefungUmUndLehntVorhandenenNamenAb() {
        // Placing an exam in R102 makes the rename update an exam as well as the room.
        Pruefung p = db.getAllePruefungen().get(0);
        p.setRaum("R102");
        p.setTag(db.getTage().get(0).toString());
        p.setZeit("08:00");
        db.savePruefung(p);
        GUI_RaumRen w = menue("menueRaumRen", GUI_RaumRen.class);
        waehle(w, "raum", "R102");
        text(w, "neu", "R 2");
        klick(w, "speichern");
        // "R 2" is refused as invalid, and R101 is refused because it exists.
        assertTrue(meldung(w).contains("ungültige"));
        text(w, "neu", "R101");
        klick(w, "speichern");
        assertTrue(meldung(w).contains("schon vorhanden"));
        text(w, "neu", "A2");
        klick(w, "speichern");
        assertTrue(db.existsRaum("A2"));
        assertFalse(db.existsRaum("R102"));
        boolean umbenannt = false;
        for (Pruefung q : db.getAllePruefungen()) {
            umbenannt |= q.getPrNR() == p.getPrNR() && "A2".equals(q.getRaum());
        }
        assertTrue(umbenannt);
        schliessen(w);
        // The planner's room filter is rebuilt with the new name.
        assertTrue(planer.raumfilter.contains("A2"));
        assertFalse(planer.raumfilter.contains("R102"));
    }

    @Test
    void zeitenChangeAendertZeitUndLehntVorhandeneAb() {
        GUI_ZeitenChange w = menue("menueChangeTime", GUI_ZeitenChange.class);
        // The time list is filled asynchronously, and four times are expected.
        TestUtil.waitFor(() -> ((JComboBox<?>) TestUtil.get(w, "zeitenAlt")).getItemCount() == 4, 5000);
        TestUtil.onEdt(() -> { });
        waehle(w, "zeitenAlt", "09:30");
        waehle(w, "stunde", "09");
        waehle(w, "minute", "00");
        aendernBestaetigen(w);
        // 09:00 already exists, so moving 09:30 there is refused.
        assertEquals("Die neue Zeit existiert schon!", meldung(w));
        waehle(w, "minute", "45");
        aendernBestaetigen(w);
        // Times are stored as index#time; 09:45 keeps index 3 of the replaced 09:30.
        assertTrue(db.getZeiten().contains("3#09:45"));
        assertFalse(db.existsZeit("09:30"));
    }

    @Test
    void tagAddMitTageRaumZuordnungZeigtNeuenTagImPlaner() {
        GUI_TagAdd w = menue("menueTagAdd", GUI_TagAdd.class);
        waehle(w, "tagAddTag", "04");
        waehle(w, "tagAddMonat", "03");
        waehle(w, "tagAddJahr", "2026");
        klick(w, "tagAddSave");
        // The second save of the same date is refused.
        klick(w, "tagAddSave");
        assertEquals("Das Datum ist bereits vorhanden.", ((JLabel) TestUtil.get(w, "tagAddMeldungen")).getText());
        klick(w, "btn_trz");
        GUI_Erstkonfig_TagRaum tr = TestUtil.window(GUI_Erstkonfig_TagRaum.class);
        TestUtil.onEdt(() -> {
            JTable t = suche(tr, JTable.class, null);
            for (int i = 1; i < t.getColumnCount(); i++) {
                // Ticks every cell of row 2 from column 1 on; column 0 is skipped.
                t.getModel().setValueAt(true, 2, i);
            }
            suche(tr, AbstractButton.class, "speichern").doClick();
            // Closing through WINDOW_CLOSING runs the window's own close handling, as a user's
            // close would.
            tr.dispatchEvent(new WindowEvent(tr, WindowEvent.WINDOW_CLOSING));
        });
        planerBereit();
        // The new day appears in the planner's day filter as "Mi., 04.03.2026".
        assertTrue(planer.tagfilter.contains("Mi., 04.03.2026"));
    }

    /** The first component of class k (with the given text, if any) inside c. */
    private static <T extends Component> T suche(Container c, Class<T> k, String text) {
        for (Component x : c.getComponents()) {
            // The cast to AbstractButton happens only when a text is given, so text searches must
            // target buttons.
            if (k.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText()))) {
                return k.cast(x);
            }
            // Searches depth first, so the first match in component order wins.
            T t = x instanceof Container ? suche((Container) x, k, text) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** "ändern" asks through a modal JOptionPane, answered here with "Ja". */
    private static void aendernBestaetigen(GUI_ZeitenChange w) {
        // The confirmation is modal, so the click is posted and the test waits for the
        // JOptionPane.
        javax.swing.SwingUtilities.invokeLater(((AbstractButton) TestUtil.get(w, "aendern"))::doClick);
        javax.swing.JOptionPane[] frage = new javax.swing.JOptionPane[1];
        TestUtil.waitFor(() -> {
            for (Window d : Window.getWindows()) {
                if (d.isShowing() && d instanceof javax.swing.JDialog
                        && ((javax.swing.JDialog) d).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
                    frage[0] = (javax.swing.JOptionPane) ((javax.swing.JDialog) d).getContentPane().getComponent(0);
                }
            }
            return frage[0] != null;
        }, 5000);
        // Setting the value closes the option pane's dialog, so the waiting confirm call returns
        // YES.
        TestUtil.onEdt(() -> frage[0].setValue(javax.swing.JOptionPane.YES_OPTION));
        // Lets the code after the confirmation finish before the caller reads the message label.
        TestUtil.onEdt(() -> { });
    }
}
