/*
 * Shows every exam in a table with one checkbox column and hands the user's ticks to a save
 * callback as a map from exam number to flag. The public constructor wires the "gefährdet" texts
 * and the danger-specific DB_Anfragen read and save methods. The package-private constructor takes
 * the column title, adjective, rows and callback, which lets GUI_Pruefung_oeffentlich reuse the
 * window for public exams. The planner is hidden while this window is open and shown again on
 * closing.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Fenster zum Markieren gefährdeter Prüfungen: eine Tabelle aller Prüfungen mit Häkchen.
 * GUI_Pruefung_oeffentlich ist dasselbe Fenster für öffentliche Prüfungen.
 */
@SuppressWarnings("serial")
public class GUI_Pruefung_Danger extends JFrame {

    private final GUI_Planeransicht planer;
    private final Consumer<HashMap<Integer, Boolean>> speichere;

    /**
     * A model with five columns and no rows; rows are added in the constructor.
     */
    private final DefaultTableModel modell = new DefaultTableModel(0, 5) {
        @Override
        public Class<?> getColumnClass(int c) {
            // Reporting Boolean for column 4 makes JTable draw and edit that column as a checkbox.
            return c == 4 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            // Only the mark column can be edited, so the number in column 0 stays exactly as
            // loaded and still parses as an integer when saving.
            return c == 4;
        }
    };
    private final JTable tabelle = new JTable(modell);
    private final JLabel meldungen = new JLabel();
    private final JButton speichern = new JButton("speichern", new ImageIcon(getClass().getResource("/resources/document-save.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_Pruefung_Danger(GUI_Planeransicht planer, DB_Anfragen db) {
        this(planer, "gefährdet", "gefährdeten", db.getAllePruefungenFuerDanger(), db::savePruefungDanger);
    }

    /**
     * @param pruefungen Einträge "prNR###Prüfling###Fach###Prüfer###Markierung"
     */
    GUI_Pruefung_Danger(GUI_Planeransicht planer, String markierung, String adjektiv, ArrayList<String> pruefungen,
            Consumer<HashMap<Integer, Boolean>> speichere) {
        this.planer = planer;
        this.speichere = speichere;
        planer.setVisible(false);
        modell.setColumnIdentifiers(new Object[] {"Nr.", "Prüfling", "Fach", "Prüfer", markierung});
        meldungen.setText("Setzen Sie ein Häkchen bei jeder " + adjektiv + " Prüfung.");
        for (String p : pruefungen) {
            String[] t = Hilfsfunktionen.trenneString(p, "###");
            // Fields are split at "###", and the mark is ticked only when the fifth field is
            // exactly "1". For example "12###Muster, Max###M###ABC###1" becomes row 12 ticked, and
            // any other value leaves it unticked.
            modell.addRow(new Object[] {t[0], t[1], t[2], t[3], "1".equals(t[4])});
        }
        JScrollPane form = new JScrollPane(tabelle);
        form.setPreferredSize(new Dimension(600, 400));
        speichern.addActionListener(e -> speichernActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Prüfungen als " + markierung + " markieren", form, meldungen, beenden, speichern);
    }

    private void speichernActionPerformed() {
        // Commits a checkbox edit that is still in progress, so the last click reaches the model
        // before it is read.
        if (tabelle.isEditing()) {
            tabelle.getCellEditor().stopCellEditing();
        }
        HashMap<Integer, Boolean> markiert = new HashMap<>();
        for (int i = 0; i < modell.getRowCount(); i++) {
            // The exam number from column 0 is the key; if two rows had the same number, the later
            // row's flag would replace the earlier one.
            markiert.put(Integer.valueOf(modell.getValueAt(i, 0).toString()), (Boolean) modell.getValueAt(i, 4));
        }
        // The confirmation text is set once the callback has returned.
        speichere.accept(markiert);
        meldungen.setForeground(Color.BLACK);
        meldungen.setText("Die Markierungen wurden gespeichert.");
    }

    /**
     * Unlike the add window, the planner is only shown again here and is not refilled.
     */
    private void beendenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }
}
