/*
 * Edits which rooms are available on which day, using a grid with days as rows and rooms as
 * columns. laden ticks, for each day, the rooms the database reports for it and copies the grid
 * into vorher. Saving hands the grid and vorher to the database layer and reloads, so vorher
 * matches the last stored state.
 */
package gui;

import database.DB_Anfragen;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Tage-Räume-Zuordnung: Zeilen = Tage, Spalten = Räume; gespeichert wird, was markiert ist.
 */
@SuppressWarnings("serial")
public final class GUI_Erstkonfig_TagRaum extends GUI_Erstkonfig_Fenster {

    private final JTable tabelle;
    /**
     * Read once at construction, so the rooms fix the grid's columns for the lifetime of this
     * window.
     */
    private final ArrayList<String> raeume;
    private Object[][] vorher;

    GUI_Erstkonfig_TagRaum(DB_Anfragen db, JFrame parent) {
        super(db, parent, "Tage und Räume zuordnen");
        raeume = db.getRaeume();
        ArrayList<Object> spalten = new ArrayList<>();
        spalten.add("Tag");
        spalten.addAll(raeume);
        tabelle = kaestchenTabelle(spalten.toArray());
        JButton alle = knopf("alle markieren", "checkbox-marked.png");
        alle.addActionListener(e -> {
            for (int i = 0; i < tabelle.getRowCount(); i++) {
                for (int j = 1; j < tabelle.getColumnCount(); j++) {
                    // Only changes the grid; nothing is stored until speichern is pressed.
                    tabelle.getModel().setValueAt(true, i, j);
                }
            }
        });
        JButton speichern = knopf("speichern", "document-save.png");
        speichern.addActionListener(e -> {
            db.saveTageRaeumeZuordnung(tabelle, vorher);
            laden();
            meldung.setText("Die Zuordnung wurde gespeichert. Räume, die an einem Tag schon von Prüfungen belegt sind, bleiben zugeordnet.");
        });
        aufbauen("Markieren Sie, welche Räume an welchem Tag für Prüfungen zur Verfügung stehen.", null,
                new JScrollPane(tabelle), alle, speichern);
        laden();
        // Checked after loading, because the number of rows is known only once laden has fetched
        // the days.
        if (tabelle.getRowCount() == 0 || raeume.isEmpty()) {
            meldung.setText("Bitte legen Sie zuerst Tage und Räume an.");
        }
    }

    private void laden() {
        DefaultTableModel m = (DefaultTableModel) tabelle.getModel();
        m.setRowCount(0);
        for (String tag : db.getTage()) {
            ArrayList<String> belegt = db.getRaeumeVerwendet(tag);
            Object[] zeile = new Object[raeume.size() + 1];
            zeile[0] = tag;
            for (int j = 0; j < raeume.size(); j++) {
                zeile[j + 1] = belegt.contains(raeume.get(j));
            }
            m.addRow(zeile);
        }
        // Starts at column 1, so vorher[i][j] is the box of room j on day i, without the label
        // column.
        vorher = werte(tabelle, 1);
    }
}
