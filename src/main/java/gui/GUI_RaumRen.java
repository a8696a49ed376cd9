/*
 * Renames a room through DB_Anfragen.updateRaumbezeichnung. The room combo is filled from the
 * database with a placeholder at index 0, and choosing a room copies its name into the text field
 * for editing. Saving checks the selection, the new name and the allowed characters in that order.
 * A successful rename sets a flag and refills the combo. On closing, the flag decides whether the
 * planner's room filter is rebuilt before the planner is shown again.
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
import javax.swing.JTextField;

/**
 * Fenster zum Umbenennen eines Raumes (Raumtabelle und alle Prüfungen). Nach einer Umbenennung
 * werden beim Schließen Raumfilter und Spaltenzuordnung des Planers neu aufgebaut.
 */
@SuppressWarnings("serial")
public final class GUI_RaumRen extends JFrame {

    private static final String BITTE = "-- bitte wählen --";

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;
    /**
     * Set by the first successful rename and never reset, so one rename anywhere in the session is
     * enough to trigger resetRaumFilter on closing.
     */
    private boolean umbenannt = false;

    private final JComboBox<String> raum = new JComboBox<>();
    private final JTextField neu = new JTextField(15);
    private final JLabel meldungen = new JLabel("Wählen Sie einen Raum aus. Die Bezeichnung darf keine Leerzeichen und Klammern enthalten.");
    private final JButton speichern = new JButton("speichern", new ImageIcon(getClass().getResource("/resources/document-save.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_RaumRen(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 6));
        form.add(new JLabel("Raum:"));
        form.add(raum);
        form.add(new JLabel("ändern in:"));
        form.add(neu);
        // Selecting the placeholder, including the selection made while fillCombobox refills the
        // list, leaves the text field untouched.
        raum.addActionListener(e -> {
            if (raum.getSelectedIndex() > 0) {
                neu.setText(raum.getSelectedItem().toString());
            }
        });
        speichern.addActionListener(e -> speichernActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        // Runs after the listener is registered; the field is then emptied at the end of
        // fillCombobox.
        fillCombobox();
        Hilfsfunktionen.baueFenster(this, "Raumbezeichnung ändern", form, meldungen, beenden, speichern);
    }

    private void fillCombobox() {
        raum.removeAllItems();
        raum.addItem(BITTE);
        for (String r : db.getRaeume()) {
            raum.addItem(r);
        }
        // Clears the text field after the list has been rebuilt.
        neu.setText("");
    }

    private void speichernActionPerformed() {
        String neuerName = neu.getText().trim();
        meldungen.setForeground(Color.RED);
        if (raum.getSelectedIndex() <= 0) {
            meldungen.setText("Bitte wählen Sie einen Raum aus.");
        } else if (neuerName.isEmpty()) {
            meldungen.setText("Sie müssen eine Bezeichnung eingeben!");
        } else if (!Hilfsfunktionen.checkRaumbezeichnung(neuerName)) {
            meldungen.setText("Die Raumbezeichnung enthält ungültige Zeichen!");
        } else if (db.updateRaumbezeichnung(raum.getSelectedItem().toString(), neuerName)) {
            umbenannt = true;
            meldungen.setForeground(Color.BLACK);
            // The old name is read from the selection before fillCombobox resets the combo to the
            // placeholder.
            meldungen.setText("Der Raum " + raum.getSelectedItem() + " heißt jetzt " + neuerName + ".");
            fillCombobox();
        } else {
            meldungen.setText("Diese Raumbezeichnung ist schon vorhanden.");
        }
    }

    private void beendenActionPerformed() {
        if (umbenannt) {
            // The room filter is rebuilt only if at least one rename succeeded.
            planer.resetRaumFilter();
        }
        planer.setVisible(true);
        dispose();
    }
}
