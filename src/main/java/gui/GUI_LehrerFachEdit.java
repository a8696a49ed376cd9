/*
 * Adds one subject to, or removes one from, an existing teacher. The teacher box and the subject
 * box each start with a placeholder at index 0. Choosing a teacher shows their current subjects
 * from getFaecherFromLehrer. Both buttons call aendern, with a flag that says whether to add or
 * remove. aendern compares against the teacher's current subjects first, so only a real change
 * reaches the database, and then refreshes the displayed subjects. The planner is hidden while
 * this window is open.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fenster zum Bearbeiten der Fächer einer Lehrkraft: ein Fach hinzufügen oder entfernen.
 */
@SuppressWarnings("serial")
public final class GUI_LehrerFachEdit extends JFrame {

    private static final String BITTE = "-- bitte wählen --";

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;

    private final JComboBox<String> lehrkraft = new JComboBox<>();
    private final JLabel faecher = new JLabel(" ");
    private final JComboBox<String> fach = new JComboBox<>();
    private final JLabel meldungen = new JLabel("Wählen Sie eine Lehrkraft aus.");
    private final JButton hinzu = new JButton("hinzufügen", new ImageIcon(getClass().getResource("/resources/list-resource-add.png")));
    private final JButton entfernen = new JButton("entfernen", new ImageIcon(getClass().getResource("/resources/list-remove.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_LehrerFachEdit(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        // The names are shown exactly as getAlleLehrer returns them and are later passed unchanged
        // as the name to the database calls.
        lehrkraft.addItem(BITTE);
        for (String n : db.getAlleLehrer()) {
            lehrkraft.addItem(n);
        }
        fach.addItem(BITTE);
        for (String f : db.getAlleFaecherFK_sortAF()) {
            String[] t = Hilfsfunktionen.trenneString(f, "#");
            fach.addItem(t[0] + " - " + t[1]);
        }
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 6));
        form.add(new JLabel("Lehrkraft:"));
        form.add(lehrkraft);
        form.add(new JLabel("unterrichtet:"));
        form.add(faecher);
        form.add(new JLabel("Fach:"));
        form.add(fach);
        // This listener is registered after the box is filled, so adding the items above does not
        // call zeigeFaecher.
        lehrkraft.addActionListener(e -> zeigeFaecher());
        hinzu.addActionListener(e -> aendern(true));
        entfernen.addActionListener(e -> aendern(false));
        beenden.addActionListener(e -> beendenActionPerformed());
        // "entfernen" sits left of "hinzufügen"; both go to baueFenster as one panel.
        JPanel knoepfe = new JPanel(new GridLayout(1, 2, 10, 0));
        knoepfe.add(entfernen);
        knoepfe.add(hinzu);
        Hilfsfunktionen.baueFenster(this, "Fächer einer Lehrkraft bearbeiten", form, meldungen, beenden, knoepfe);
    }

    private void zeigeFaecher() {
        // Index 0 (placeholder) or -1 (nothing selected) shows a single space instead of a subject
        // list.
        faecher.setText(lehrkraft.getSelectedIndex() > 0 ? db.getFaecherFromLehrer(lehrkraft.getSelectedItem().toString()) : " ");
    }

    private void aendern(boolean hinzufuegen) {
        meldungen.setForeground(Color.RED);
        // Both checks use <= 0, so they catch the placeholder and the no-selection case alike.
        if (lehrkraft.getSelectedIndex() <= 0) {
            meldungen.setText("Bitte wählen Sie eine Lehrkraft aus!");
            return;
        }
        if (fach.getSelectedIndex() <= 0) {
            meldungen.setText("Bitte wählen Sie ein Fach aus!");
            return;
        }
        String name = lehrkraft.getSelectedItem().toString();
        // The subject abbreviation is the part before " - ", for example "M" from "M -
        // Mathematik".
        String fk = Hilfsfunktionen.trenneString(fach.getSelectedItem().toString(), " - ")[0];
        boolean hat = false;
        // Each piece of the comma-separated subject string is trimmed and compared whole. With "M,
        // D", the subject "D" matches, but "M" would not match a piece "MU".
        for (String f : Hilfsfunktionen.trenneString(db.getFaecherFromLehrer(name), ",")) {
            hat |= f.trim().equals(fk);
        }
        // Equal flags mean there is nothing to do: adding M when the teacher has M (true == true),
        // or removing M when they don't (false == false).
        if (hinzufuegen == hat) {
            meldungen.setText(hat ? name + " unterrichtet " + fk + " bereits." : name + " unterrichtet " + fk + " nicht.");
        } else if (hinzufuegen ? db.addFachForLehrkraft(name, fk) : db.delFachForLehrkraft(name, fk)) {
            meldungen.setForeground(Color.BLACK);
            meldungen.setText("Das Fach " + fk + " wurde " + (hinzufuegen ? "hinzugefügt." : "entfernt."));
        } else {
            meldungen.setText("Fehler: Die Fächer konnten nicht gespeichert werden.");
        }
        // Runs after every outcome that passed the checks, so the label shows what is now stored.
        zeigeFaecher();
    }

    private void beendenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }
}
