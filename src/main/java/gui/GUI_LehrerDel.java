/*
 * Deletes a teacher chosen from a list that the database fills only with teachers who have no
 * assignment. fillCombobox rebuilds that list when the window opens and again after each delete
 * attempt, so a deleted teacher disappears and the placeholder stays at index 0. The planner is
 * hidden while this window is open and shown again when it closes.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fenster zum Löschen einer Lehrkraft. Angeboten werden nur Lehrkräfte, die weder als Prüfer,
 * Protokoll, Vorsitz noch Aufsicht eingesetzt sind (getAlleLehrerNichtEingesetzt).
 */
@SuppressWarnings("serial")
public final class GUI_LehrerDel extends JFrame {

    private static final String BITTE = "-- bitte wählen --";

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;

    private final JComboBox<String> lehrkraft = new JComboBox<>();
    private final JLabel meldungen = new JLabel("Bitte wählen Sie eine Lehrkraft aus.");
    private final JButton loeschen = new JButton("löschen", new ImageIcon(getClass().getResource("/resources/draw-eraser.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_LehrerDel(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        JPanel form = new JPanel(new BorderLayout(10, 10));
        form.add(new JLabel("Wählen Sie die zu löschende Lehrkraft:"), BorderLayout.WEST);
        form.add(lehrkraft, BorderLayout.CENTER);
        JLabel hinweis = new JLabel("<html><body>Es werden nur Lehrkräfte angezeigt, die keiner Prüfung und keiner Aufsicht zugeordnet sind!</body></html>",
                new ImageIcon(getClass().getResource("/resources/emblem-important.png")), JLabel.LEADING);
        hinweis.setForeground(new Color(255, 51, 51));
        form.add(hinweis, BorderLayout.SOUTH);
        loeschen.addActionListener(e -> loeschenActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Lehrkraft löschen", form, meldungen, beenden, loeschen);
        // Filled after the window is built, so when the list is empty the empty-list notice
        // replaces the initial prompt.
        fillCombobox();
    }


    /** Liste neu aus der DB: "Kürzel - Name". */
    private void fillCombobox() {
        // After clearing, only the placeholder is added, so an item count of 1 or less means no
        // teacher qualifies.
        lehrkraft.removeAllItems();
        lehrkraft.addItem(BITTE);
        // Each entry is "key - value". loeschenActionPerformed takes the part before " - " as the
        // abbreviation: "ABC - Name" gives "ABC".
        for (Map.Entry<String, String> l : db.getAlleLehrerNichtEingesetzt().entrySet()) {
            lehrkraft.addItem(l.getKey() + " - " + l.getValue());
        }
        if (lehrkraft.getItemCount() <= 1) {
            meldungen.setText("Es sind keine Lehrkräfte ohne Einsatz vorhanden.");
        }
    }

    private void loeschenActionPerformed() {
        // Never null, because the placeholder is always present.
        String del = lehrkraft.getSelectedItem().toString();
        meldungen.setForeground(Color.RED);
        // With the placeholder selected, the message tells an empty list apart from a missing
        // choice.
        if (del.equals(BITTE)) {
            meldungen.setText(lehrkraft.getItemCount() <= 1 ? "Es sind keine Lehrkräfte ohne Einsatz vorhanden."
                    : "Bitte wählen Sie die zu löschende Lehrkraft.");
            return;
        }
        String k = Hilfsfunktionen.trenneString(del, " - ")[0];
        if (db.delLehrkraft(k)) {
            meldungen.setForeground(Color.BLACK);
            meldungen.setText("Die Lehrkraft " + k + " wurde gelöscht.");
        } else {
            meldungen.setText("Fehler: Die Lehrkraft " + k + " konnte nicht gelöscht werden.");
        }
        // The list is refilled after success and after failure, which also resets the selection to
        // the placeholder. If the last teacher was deleted, the empty-list notice overwrites the
        // success message and stays black.
        fillCombobox();
    }

    /**
     * Restores the planner hidden in the constructor.
     */
    private void beendenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }
}
