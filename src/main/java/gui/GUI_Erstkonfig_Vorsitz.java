/*
 * Marks which teachers may chair exams. laden lists every teacher with their current flag and
 * records those flags in vorher, row by row. Saving passes the grid and vorher to the database
 * layer and reloads, so the next save compares against the newly stored state.
 */
package gui;

import database.DB_Anfragen;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Legt fest, welche Lehrkräfte den Vorsitz führen dürfen (Name + Kästchen).
 */
@SuppressWarnings("serial")
public final class GUI_Erstkonfig_Vorsitz extends GUI_Erstkonfig_Fenster {

    private final JTable tabelle = kaestchenTabelle(new Object[] {"Lehrkraft", "Vorsitz möglich"});
    /**
     * One entry per table row, in the order of the names from getAlleLehrer at the last load.
     */
    private boolean[] vorher;

    GUI_Erstkonfig_Vorsitz(DB_Anfragen db, JFrame parent) {
        super(db, parent, "Vorsitzende festlegen");
        JButton keine = knopf("alle Vorsitze entfernen", "draw-eraser.png");
        keine.addActionListener(e -> {
            if (JOptionPane.showConfirmDialog(this, "Sollen wirklich alle Lehrkräfte als Vorsitzende entfernt werden?",
                    "Vorsitzende", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                db.loescheAlleVorsitzenden();
                // Reloads so the ticks and vorher match the cleared state.
                laden();
                meldung.setText("Es sind keine Vorsitzenden mehr festgelegt.");
            }
        });
        JButton speichern = knopf("speichern", "document-save.png");
        speichern.addActionListener(e -> {
            db.saveVorsitzendeZuordnung(tabelle, vorher);
            laden();
            meldung.setText("Gespeichert. Wer schon als Vorsitz eingeteilt ist, bleibt Vorsitzende(r).");
        });
        aufbauen("Markieren Sie alle Lehrkräfte, die den Prüfungsvorsitz führen dürfen.", null,
                new JScrollPane(tabelle), keine, speichern);
        laden();
    }

    private void laden() {
        DefaultTableModel m = (DefaultTableModel) tabelle.getModel();
        m.setRowCount(0);
        for (String name : db.getAlleLehrer()) {
            m.addRow(new Object[] {name, db.istVorsitz(name)});
        }
        vorher = new boolean[m.getRowCount()];
        for (int i = 0; i < vorher.length; i++) {
            // The cast holds because laden put the istVorsitz result into this column.
            vorher[i] = (Boolean) m.getValueAt(i, 1);
        }
    }
}
