package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Fenster zum Markieren gefährdeter Prüfungen: eine Tabelle aller Prüfungen mit Häkchen.
 */
@SuppressWarnings("serial")
public final class GUI_Pruefung_Danger extends JFrame {

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;

    private final DefaultTableModel modell = new DefaultTableModel(new Object[] {"Nr.", "Prüfling", "Fach", "Prüfer", "gefährdet"}, 0) {
        @Override
        public Class<?> getColumnClass(int c) {
            return c == 4 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int r, int c) {
            return c == 4;
        }
    };
    private final JTable tabelle = new JTable(modell);
    private final JLabel meldungen = new JLabel("Setzen Sie ein Häkchen bei jeder gefährdeten Prüfung.");
    private final JButton speichern = new JButton("speichern", new ImageIcon(getClass().getResource("/resources/document-save.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_Pruefung_Danger(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        // Einträge "prNR###Prüfling###Fach###Prüfer###danger"
        for (String p : db.getAllePruefungenFuerDanger()) {
            String[] t = Hilfsfunktionen.trenneString(p, "###");
            modell.addRow(new Object[] {t[0], t[1], t[2], t[3], "1".equals(t[4])});
        }
        JScrollPane form = new JScrollPane(tabelle);
        form.setPreferredSize(new Dimension(600, 400));
        speichern.addActionListener(e -> speichernActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Prüfungen als gefährdet markieren", form, meldungen, beenden, speichern);
    }

    private void speichernActionPerformed() {
        if (tabelle.isEditing()) {
            tabelle.getCellEditor().stopCellEditing();
        }
        HashMap<Integer, Boolean> danger = new HashMap<>();
        for (int i = 0; i < modell.getRowCount(); i++) {
            danger.put(Integer.valueOf(modell.getValueAt(i, 0).toString()), (Boolean) modell.getValueAt(i, 4));
        }
        db.savePruefungDanger(danger);
        meldungen.setForeground(Color.BLACK);
        meldungen.setText("Die Markierungen wurden gespeichert.");
    }

    private void beendenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }
}
