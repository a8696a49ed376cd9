/*
 * Edits blocked times on a checkbox grid. Column 0 holds the time labels and the other columns are
 * days. The grid belongs to either one examinee, picked through a tutor (sus true), or one teacher
 * or the all-teachers entry. laden rebuilds every row unchecked, ticks the stored blocks of the
 * chosen person, fills the info label or the timetable set, and copies the grid into vorher.
 * speichern hands the grid, the name and that copy to the database layer and then reloads. The
 * cell renderer reads stundenplan, so laden fills it before repainting.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Blockzeiten einer Lehrkraft (sus=false, mit dem importierten Stundenplan farbig hinterlegt) oder
 * eines Prüflings (sus=true, Auswahl über den Tutor). Zeile 0 blockiert den ganzen Tag, die
 * übrigen Zeilen die Zeiten, Spalten sind die Tage.
 */
@SuppressWarnings("serial")
public final class GUI_Erstkonfig_Blockzeiten extends GUI_Erstkonfig_Fenster {

    /**
     * Placeholder at index 0 of both combo boxes; gewaehlt treats it as no selection.
     */
    private static final String BITTE = "-- bitte wählen --";
    /**
     * Passed on like a real name when loading and saving, but gets no timetable highlighting.
     */
    private static final String ALLE = "- alle Lehrkräfte -";
    private static final String OHNE_TUTOR = "- ohne Tutor -";

    private final boolean sus;
    private final JComboBox<String> tutor = new JComboBox<>();
    private final JComboBox<String> auswahl = new JComboBox<>();
    private final JLabel info = new JLabel(" ");
    private final JTable tabelle;
    /**
     * Entries are '#'-separated; field 1 is the row label, and the list index is the time number
     * that stored blocks refer to.
     */
    private final ArrayList<String> zeiten;
    /**
     * Keys are "column#timeIndex", matching the renderer's lookup of view column and row minus
     * one. For example, "2#0" colours the first time row under the second day.
     */
    private final HashSet<String> stundenplan = new HashSet<>();
    /**
     * Grid values right after the last load, label column included, so a save can tell which boxes
     * changed.
     */
    private Object[][] vorher;

    GUI_Erstkonfig_Blockzeiten(DB_Anfragen db, JFrame parent, boolean sus) {
        super(db, parent, sus ? "Blockzeiten der Prüflinge" : "Blockzeiten der Lehrkräfte");
        this.sus = sus;
        zeiten = db.getZeiten();
        ArrayList<Object> spalten = new ArrayList<>();
        spalten.add("Zeit");
        spalten.addAll(db.getTage());
        tabelle = kaestchenTabelle(spalten.toArray());
        // Wraps the standard checkbox renderer, so ticking still works while the background shows
        // lessons from the timetable.
        TableCellRenderer kaestchen = tabelle.getDefaultRenderer(Boolean.class);
        tabelle.setDefaultRenderer(Boolean.class, (t, wert, sel, fokus, zeile, spalte) -> {
            Component c = kaestchen.getTableCellRendererComponent(t, wert, sel, fokus, zeile, spalte);
            if (!sel) {
                // Row zeile maps to time index zeile - 1, so the whole-day row 0 looks up -1. The
                // component is forced opaque so the colour is painted; selected cells keep the
                // renderer's own selection colour.
                c.setBackground(stundenplan.contains(spalte + "#" + (zeile - 1)) ? Color.ORANGE : t.getBackground());
                ((JComponent) c).setOpaque(true);
            }
            return c;
        });
        JPanel oben = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ArrayList<JButton> knoepfe = new ArrayList<>();
        if (sus) {
            tutor.addItem(BITTE);
            for (String t : db.getAlleTutoren()) {
                // Tutor entries are '###'-separated; only the first field is shown, and it is
                // later passed back as the tutor name.
                tutor.addItem(Hilfsfunktionen.trenneString(t, "###")[0]);
            }
            tutor.addItem(OHNE_TUTOR);
            tutor.addActionListener(e -> {
                // Each tutor change empties the examinee list and refills it with the placeholder
                // first; choosing the tutor placeholder leaves only the placeholder.
                auswahl.removeAllItems();
                auswahl.addItem(BITTE);
                if (tutor.getSelectedIndex() > 0) {
                    String tu = tutor.getSelectedItem().toString();
                    (tu.equals(OHNE_TUTOR) ? db.getAllePrueflingeVonTutorNull() : db.getAllePrueflingeVonTutor(tu)).forEach(auswahl::addItem);
                }
            });
            oben.add(new JLabel("Tutor:"));
            oben.add(tutor);
            oben.add(new JLabel("Prüfling:"));
            JButton leeren = knopf("alle Blockzeiten der Prüflinge löschen", "draw-eraser.png");
            leeren.addActionListener(e -> {
                if (JOptionPane.showConfirmDialog(this, "Sollen wirklich alle Blockzeiten aller Prüflinge gelöscht werden?",
                        getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    db.leereBlockzeitenSuS();
                    // Reloads so the grid and vorher show the emptied state instead of stale
                    // ticks.
                    laden();
                    meldung.setText("Alle Blockzeiten der Prüflinge wurden gelöscht.");
                }
            });
            knoepfe.add(leeren);
            auswahl.addItem(BITTE);
        } else {
            oben.add(new JLabel("Lehrkraft:"));
            auswahl.addItem(BITTE);
            auswahl.addItem(ALLE);
            db.getAlleLehrer().forEach(auswahl::addItem);
        }
        oben.add(auswahl);
        oben.add(info);
        // Any change of the chosen person reloads the grid, including the refill after a tutor
        // change.
        auswahl.addActionListener(e -> laden());
        JButton speichern = knopf("speichern", "document-save.png");
        speichern.addActionListener(e -> speichern());
        knoepfe.add(speichern);
        aufbauen("Markieren Sie die Zeiten, zu denen " + (sus ? "der Prüfling" : "die Lehrkraft") + " nicht geprüft werden soll. "
                + "Die Zeile »ganzer Tag« blockiert alle Zeiten des Tages." + (sus ? "" : " Orange: Unterricht laut Stundenplan."),
                oben, new JScrollPane(tabelle), knoepfe.toArray(new JButton[0]));
        laden();
    }

    private String gewaehlt() {
        Object o = auswahl.getSelectedItem();
        return o == null || o.equals(BITTE) ? null : o.toString();
    }

    private void laden() {
        DefaultTableModel m = (DefaultTableModel) tabelle.getModel();
        // Rows are rebuilt from scratch: one whole-day row plus one row per time, with every day
        // cell false, so nothing from the previous person remains.
        m.setRowCount(0);
        int tage = m.getColumnCount() - 1;
        for (int r = 0; r <= zeiten.size(); r++) {
            Object[] zeile = new Object[tage + 1];
            zeile[0] = r == 0 ? "ganzer Tag" : Hilfsfunktionen.trenneString(zeiten.get(r - 1), "#")[1];
            for (int j = 1; j <= tage; j++) {
                zeile[j] = false;
            }
            m.addRow(zeile);
        }
        stundenplan.clear();
        info.setText(" ");
        String name = gewaehlt();
        if (name != null) {
            ArrayList<String> bloecke = sus ? db.getBlockzeitenVonPruefling(name) : db.getBlockzeitenVonLehrkraft(name);
            for (String b : bloecke) {
                String[] t = Hilfsfunktionen.trenneString(b, "#");
                // The last two '#' fields of a block are the day column and the time index. For
                // example, "...#3#0" ticks row 1 (the first time) in column 3 (the third day).
                int tNr = Integer.parseInt(t[t.length - 2]);
                int zNr = Integer.parseInt(t[t.length - 1]);
                // Blocks outside the current grid are skipped instead of throwing.
                if (tNr >= 1 && tNr <= tage && zNr >= 0 && zNr < zeiten.size()) {
                    m.setValueAt(true, zNr + 1, tNr);
                }
            }
            if (sus) {
                ArrayList<String> faecher = new ArrayList<>();
                for (String p : db.getPruefungenDesPrueflings(name)) {
                    // Each exam string is split on ", ", and fields 0 and 3 are shown as "field0
                    // (field3)".
                    faecher.add(Hilfsfunktionen.trenneString(p, ", ")[0] + " (" + Hilfsfunktionen.trenneString(p, ", ")[3] + ")");
                }
                info.setText("Prüfungen: " + String.join(", ", faecher));
            } else if (!name.equals(ALLE)) {
                // Timetable keys are fetched by the abbreviation looked up from the displayed
                // name.
                stundenplan.addAll(db.getStundenplanVonLehrkraft(db.getKuerzelFromName(name)));
            }
        }
        // Taken after ticking, so vorher equals the state loaded from the database.
        vorher = werte(tabelle, 0);
        tabelle.repaint();
    }

    private void speichern() {
        String name = gewaehlt();
        if (name == null) {
            meldung.setText("Bitte wählen Sie zuerst " + (sus ? "einen Prüfling." : "eine Lehrkraft."));
            return;
        }
        // A true result is reported as times left unchanged because an exam is already set there.
        boolean konflikt = sus ? db.saveBlockzeitenSuS(tabelle, name, vorher) : db.saveBlockzeiten(tabelle, name, vorher);
        // Reloading refreshes vorher, so the next save compares against the stored state.
        laden();
        meldung.setText(konflikt ? "Einige Zeiten wurden nicht geändert, da dort bereits eine Prüfung gesetzt ist."
                : "Die Blockzeiten wurden gespeichert.");
    }
}
