/*
 * Drives the supervision planner end to end through its windows against a filled test database:
 * lesson times are taken over from uzeiten.txt, rooms and exempt teachers are entered,
 * supervisions are assigned, saved, cleared and renamed together with their room, and finally
 * everything is emptied. Each section relies on what the previous one stored, so the sections must
 * run in this order. Buttons that open modal dialogs are clicked through invokeLater, so the test
 * thread stays free to wait for the dialog and work in it.
 */
package ixtania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.TestUtil.get;
import static testutil.TestUtil.onEdt;
import static testutil.TestUtil.waitFor;
import static testutil.TestUtil.window;

import config.PConfig;
import database.DB_Anfragen;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import testutil.TestUtil;

/**
 * Der Aufsichtsplaner von den Zeiten bis zum Umbenennen eines Raumes, geöffnet wie vom Handler
 * (GUI_Starter_Aufsichten.getInstance).
 */
class AufsichtenTest {

    /**
     * Runs doClick on the EDT and waits for it to finish, so it suits only buttons whose action
     * returns; a button that opens a modal dialog would block invokeAndWait until that dialog
     * closed.
     */
    private static void klick(Object fenster, String button) {
        onEdt(() -> ((JButton) get(fenster, button)).doClick());
    }

    /**
     * Starts an edit on the cell so the combo box "kandidaten" holds the choices offered for that
     * cell, copies them while the edit is open, then ends the edit.
     */
    private static List<String> kandidaten(GUI_Aufsichtsplan_Einteilung e, int zeile, int spalte) {
        List<String> liste = new ArrayList<>();
        onEdt(() -> {
            JTable t = get(e, "tabelle");
            t.editCellAt(zeile, spalte);
            JComboBox<String> cb = get(e, "kandidaten");
            for (int i = 0; i < cb.getItemCount(); i++) {
                liste.add(cb.getItemAt(i));
            }
            // Cancelling rather than stopping the edit keeps the combo box selection from being
            // written back into the cell.
            t.getCellEditor().cancelCellEditing();
        });
        return liste;
    }

    @Test
    void vonDenZeitenBisZurEinteilung() throws Exception {
        TestUtil.prepareProgramDir();
        // Unterrichtszeiten, wie sie der Importer (Schritt 3) als "start###ende" schreibt
        Files.writeString(Path.of(PConfig.CONFIGDIR, "uzeiten.txt"), "08:00###08:45\n08:45###09:30\n");
        DB_Anfragen db = TestUtil.filledDB("modaufsicht");
        // die Datei bleibt im Programmverzeichnis, ihre Aufsichtstabellen überdauern createDB
        db.delAufsichtenKomplett();
        // One-element array, so the lambda run on the EDT can hand the created window back to the
        // test thread.
        GUI_Starter_Aufsichten[] s = new GUI_Starter_Aufsichten[1];
        onEdt(() -> s[0] = GUI_Starter_Aufsichten.getInstance(new JFrame(), db));

        // Zeiten: Unterrichtszeiten übernehmen (modaler Dialog)
        SwingUtilities.invokeLater(() -> ((JButton) get(s[0], "btn_zeiten")).doClick());
        // Polls, because the dialog was opened through invokeLater and no call here returns when
        // it appears.
        waitFor(() -> window(GUI_Aufsichtsplan_ZeitenErstellen.class) != null, 5000);
        GUI_Aufsichtsplan_ZeitenErstellen z = window(GUI_Aufsichtsplan_ZeitenErstellen.class);
        // the import button is enabled when its shown event finds uzeiten.txt
        waitFor(() -> ((JButton) get(z, "btn_import_uz")).isEnabled(), 5000);
        klick(z, "btn_import_uz");
        klick(z, "saveAndGo");
        // Each line "start###end" of uzeiten.txt is stored with its 0-based position appended: the
        // second line becomes "08:45###09:30###1".
        assertEquals(List.of("08:00###08:45###0", "08:45###09:30###1"), db.getAufsichtsplan_Zeiten());
        // Saving also closes the dialog.
        assertFalse(z.isDisplayable());

        // Räume
        klick(s[0], "btn_raeume");
        GUI_Aufsichtsplan_Raeume r = window(GUI_Aufsichtsplan_Raeume.class);
        // Halle is entered twice, and the assertion below expects only Halle and Hof to be stored.
        for (String raum : new String[]{"Halle", "Hof", "Halle", "Flur 2"}) {
            onEdt(() -> ((JTextField) get(r, "raumNeu")).setText(raum));
            klick(r, "hinzufuegen");
        }
        klick(r, "schliessen");
        assertEquals(List.of("Halle", "Hof"), db.getAufsichtsplanRaeume());

        // Lehrkräfte ohne Aufsicht: KLE
        klick(s[0], "btn_vorsitz");
        GUI_Aufsichtsplan_KeineAufsicht k = window(GUI_Aufsichtsplan_KeineAufsicht.class);
        onEdt(() -> {
            JTable t = get(k, "tabelle");
            for (int i = 0; i < t.getRowCount(); i++) {
                // Column 1 becomes true only in the row whose column 0 is "KLE", so every other
                // teacher is unmarked.
                t.setValueAt(t.getValueAt(i, 0).equals("KLE"), i, 1);
            }
        });
        klick(k, "speichern");
        // Exempt teachers are stored by teacher number, not by abbreviation.
        assertEquals(List.of(db.getLNrFromKuerzel("KLE")), db.getAlleAufsichtenKeine());
        // Once times, rooms and exemptions are set, the start button is enabled.
        assertTrue(((JButton) get(s[0], "starterVPPstart")).isEnabled());

        // Einteilung: Spalten Tag (Raum), KLE wird nicht angeboten
        klick(s[0], "starterVPPstart");
        GUI_Aufsichtsplan_Einteilung e = window(GUI_Aufsichtsplan_Einteilung.class);
        JTable t = get(e, "tabelle");
        assertEquals("Mo., 02.03.2026 (Halle)", t.getColumnName(2));
        // Two leading columns plus 2 days × 2 rooms give 6: column 2 is Mo Halle, 3 is Mo Hof, 4
        // is Di Halle, 5 is Di Hof.
        assertEquals(6, t.getColumnCount());
        // KLE is exempt, so only MUE and SCH remain, after an empty entry that allows clearing a
        // cell.
        assertEquals(List.of("", "MUE", "SCH"), kandidaten(e, 0, 2));

        // gespeicherte Aufsicht wird gelesen und sperrt MUE zur selben Zeit in anderen Räumen
        onEdt(() -> t.setValueAt("MUE", 0, 2));
        klick(e, "speichern");
        assertEquals("MUE", db.getAufsichtFuerZeitTagRaum("0", "Mo., 02.03.2026", "Halle"));
        assertEquals("MUE", t.getValueAt(0, 2));
        // Column 3 is Mo Hof at the same time as MUE's Halle slot, so MUE is blocked there; row 1
        // is a different time and column 4 a different day, so MUE stays on offer.
        assertFalse(kandidaten(e, 0, 3).contains("MUE"));
        assertTrue(kandidaten(e, 1, 3).contains("MUE"));
        assertTrue(kandidaten(e, 0, 4).contains("MUE"));
        // noch nicht gespeichert zählt mit
        onEdt(() -> t.setValueAt("SCH", 1, 2));
        // SCH, set in row 1 column 2 but not saved yet, already blocks column 3 of the same row.
        assertFalse(kandidaten(e, 1, 3).contains("SCH"));
        klick(e, "speichern");
        // geleerte Zelle löscht die Aufsicht
        onEdt(() -> t.setValueAt("", 1, 2));
        klick(e, "speichern");
        // The emptied cell leaves no supervision stored for that slot.
        assertEquals(List.of(), db.getAufsichtenFuerZeit(1, 1));

        // Raum umbenennen: Aufsichtsraum und seine Aufsichten heißen danach neu
        SwingUtilities.invokeLater(() -> ((JButton) get(e, "raumEdit")).doClick());
        // The room editor is modal, so the test waits for it to appear.
        waitFor(() -> window(GUI_Aufsichtsplan_RaumEdit.class) != null, 5000);
        GUI_Aufsichtsplan_RaumEdit re = window(GUI_Aufsichtsplan_RaumEdit.class);
        onEdt(() -> {
            ((JComboBox<?>) get(re, "raumbez")).setSelectedItem("Halle");
            ((JTextField) get(re, "raumbezneu")).setText("Aula");
        });
        klick(re, "speichern");
        klick(re, "beenden");
        assertEquals(List.of("Aula", "Hof"), db.getAufsichtsplanRaeume());
        assertEquals("MUE", db.getAufsichtFuerZeitTagRaum("0", "Mo., 02.03.2026", "Aula"));
        // The open planner's column heading follows the rename without being reopened.
        assertEquals("Mo., 02.03.2026 (Aula)", t.getColumnName(2));
        onEdt(e::dispose);

        // alles leeren: die Einrichtung beginnt von vorn, starten ist gesperrt
        onEdt(() -> GUI_Starter_Aufsichten.getInstance(new JFrame(), db));
        // The test keeps reading s[0], so getInstance is expected to return that same starter;
        // with times already stored, its times button is disabled.
        assertFalse(((JButton) get(s[0], "btn_zeiten")).isEnabled());
        // delDB is a label, so a double click is delivered as a synthetic MOUSE_CLICKED event with
        // click count 2, posted through invokeLater because it opens modal dialogs.
        JLabel del = get(s[0], "delDB");
        SwingUtilities.invokeLater(() -> del.dispatchEvent(new MouseEvent(del, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
        // The first dialog asks for confirmation and is answered yes; the second reports the
        // result and is acknowledged.
        TestUtil.answer(JOptionPane.YES_OPTION);
        assertTrue(TestUtil.answer(JOptionPane.OK_OPTION).contains("geleert"));
        // An empty EDT task returns only after the events queued before it, such as the starter's
        // refresh after the dialogs, have run.
        onEdt(() -> { });
        assertTrue(((JButton) get(s[0], "btn_zeiten")).isEnabled());
        // After clearing, the rooms button reads "einrichten" again.
        assertEquals("einrichten", ((JButton) get(s[0], "btn_raeume")).getText());
        assertFalse(((JButton) get(s[0], "starterVPPstart")).isEnabled());
        onEdt(s[0]::dispose);

        // die ganze Datenbank leeren, Zusatzzeiten eingeschlossen
        db.insertOrUpdateZusatzzeit(1, 10);
        // The supplementary time of 10 set just before must read 0 afterwards, showing leereDB
        // removes those too.
        assertTrue(db.leereDB());
        assertEquals(0, db.getZusatzzeitFuerVorbereitung(1));
    }
}
