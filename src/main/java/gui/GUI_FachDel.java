/*
 * Deletes one subject chosen from those offered by getFaecherForDel. fillCombobox rebuilds the
 * choice list with a placeholder first. loeschenActionPerformed recovers the abbreviation from the
 * selected text, calls delFach, reports the result and rebuilds the list, so a deleted subject
 * disappears and one that failed stays. The planner is hidden while this window is open and shown
 * again on close.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fenster zum Löschen eines Faches. Angeboten werden nur Fächer, die weder in einer Prüfung noch
 * bei einer Lehrkraft vorkommen (getFaecherForDel).
 */
@SuppressWarnings("serial")
public final class GUI_FachDel extends JFrame {

    private static final String BITTE = "-- bitte wählen --";

    private final JFrame planer;
    private final DB_Anfragen db;

    private final JComboBox<String> fach = new JComboBox<>();
    private final JLabel meldungen = new JLabel("Bitte wählen Sie ein Fach aus.");
    private final JButton loeschen = new JButton("löschen", new ImageIcon(getClass().getResource("/resources/draw-eraser.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_FachDel(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        // Der Aufrufer blendet den Planer nicht aus (wie bei GUI_FachEdit).
        planer.setVisible(false);
        JPanel form = new JPanel(new BorderLayout(10, 10));
        form.add(new JLabel("Wählen Sie das zu löschende Fach:"), BorderLayout.WEST);
        form.add(fach, BorderLayout.CENTER);
        JLabel hinweis = new JLabel("<html><body>Es werden nur Fächer angezeigt, die keiner Prüfung und keiner Lehrkraft zugeordnet sind!</body></html>",
                new ImageIcon(getClass().getResource("/resources/emblem-important.png")), JLabel.LEADING);
        hinweis.setForeground(new Color(255, 51, 51));
        form.add(hinweis, BorderLayout.SOUTH);
        loeschen.addActionListener(e -> loeschenActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Fach löschen", form, meldungen, beenden, loeschen);
        fillCombobox();
    }


    /** Liste neu aus der DB: "Kürzel - Bezeichnung". */
    private void fillCombobox() {
        fach.removeAllItems();
        fach.addItem(BITTE);
        // Each '#'-separated entry becomes "abbreviation - name", the text that
        // loeschenActionPerformed splits again.
        for (String f : db.getFaecherForDel()) {
            String[] t = Hilfsfunktionen.trenneString(f, "#");
            fach.addItem(t[0] + " - " + t[1]);
        }
        // If only the placeholder is left, no subject can be deleted.
        if (fach.getItemCount() <= 1) {
            meldungen.setText("Es sind keine unbenutzten Fächer vorhanden.");
        }
    }

    private void loeschenActionPerformed() {
        // fillCombobox always adds the placeholder, so the combo box is never empty here.
        String del = fach.getSelectedItem().toString();
        meldungen.setForeground(Color.RED);
        if (del.equals(BITTE)) {
            // Tells an empty list apart from a placeholder that was merely left selected.
            meldungen.setText(fach.getItemCount() <= 1 ? "Es sind keine unbenutzten Fächer vorhanden."
                    : "Bitte wählen Sie das zu löschende Fach.");
            return;
        }
        // The abbreviation is the first field of the displayed text split on " - "; for example,
        // "MA - Mathematik" gives MA.
        String fk = Hilfsfunktionen.trenneString(del, " - ")[0];
        // delFach's result decides between the success message and the error message.
        if (db.delFach(fk)) {
            meldungen.setForeground(Color.BLACK);
            meldungen.setText("Das Fach " + fk + " wurde gelöscht.");
        } else {
            meldungen.setText("Fehler: Das Fach " + fk + " konnte nicht gelöscht werden.");
        }
        // Rebuilt after both outcomes, which also resets the selection to the placeholder.
        fillCombobox();
    }

    private void beendenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }
}
