/*
 * Form for adding a subject. On save it checks that abbreviation and name are filled in, a task
 * field is chosen and no subject already uses the same abbreviation or name, ignoring case. It
 * then stores the subject and empties the form for the next entry. The planner window is hidden
 * while this form is open and shown again by the close button.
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
 * Fenster zum Anlegen eines Faches mit Kürzel, Bezeichnung und Aufgabenfeld.
 */
@SuppressWarnings("serial")
public final class GUI_FachAdd extends JFrame {

    private static final String BITTE = "-- bitte wählen --";

    private final JFrame planer;
    private final DB_Anfragen db;

    private final JTextField kuerzel = new JTextField(8);
    private final JTextField bezeichnung = new JTextField(20);
    // Wie in GUI_FachEdit: "4 (Sonstiges)" wird als 4 gespeichert.
    private final JComboBox<String> af = new JComboBox<>(new String[] {BITTE, "1", "2", "3", "4 (Sonstiges)"});
    private final JLabel meldungen = new JLabel("Geben Sie Kürzel, Bezeichnung und Aufgabenfeld des Faches ein.");
    private final JButton speichern = new JButton("speichern", new ImageIcon(getClass().getResource("/resources/document-save.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_FachAdd(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        // Der Aufrufer blendet den Planer nicht aus (wie bei GUI_FachEdit).
        planer.setVisible(false);
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 6));
        form.add(new JLabel("Fächerkürzel:"));
        form.add(kuerzel);
        form.add(new JLabel("Fächerbezeichnung:"));
        form.add(bezeichnung);
        form.add(new JLabel("Aufgabenfeld:"));
        form.add(af);
        speichern.addActionListener(e -> speichernActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Fach hinzufügen", form, meldungen, beenden, speichern);
    }

    private void speichernActionPerformed() {
        String fk = kuerzel.getText().trim();
        String bez = bezeichnung.getText().trim();
        // The message stays red unless the save succeeds, so every early return shows in the error
        // colour.
        meldungen.setForeground(Color.RED);
        if (fk.isEmpty()) {
            meldungen.setText("Bitte geben Sie ein Kürzel ein!");
            return;
        }
        if (bez.isEmpty()) {
            meldungen.setText("Bitte geben Sie eine Bezeichnung ein!");
            return;
        }
        if (af.getSelectedIndex() == 0) {
            meldungen.setText("Bitte wählen Sie ein Aufgabenfeld!");
            return;
        }
        for (String f : db.getAlleFaecherFK()) {
            String[] t = Hilfsfunktionen.trenneString(f, "#");
            // Existing subjects are '#'-separated with the abbreviation first and the name second.
            // A match on either one blocks the save; for example, "ma" is rejected when "MA" is
            // stored.
            if (t[0].equalsIgnoreCase(fk) || t[1].equalsIgnoreCase(bez)) {
                meldungen.setText("Das Fach " + t[0] + " - " + t[1] + " gibt es schon!");
                return;
            }
        }
        // Only the first character of the choice is stored, so "1" to "4 (Sonstiges)" become 1 to
        // 4.
        db.saveFach(fk, bez, af.getSelectedItem().toString().substring(0, 1));
        meldungen.setForeground(Color.BLACK);
        meldungen.setText("Das Fach " + fk + " - " + bez + " wurde gespeichert.");
        kuerzel.setText("");
        bezeichnung.setText("");
        // Resetting to the placeholder forces a new choice for the next subject.
        af.setSelectedIndex(0);
    }

    private void beendenActionPerformed() {
        // Shows the planner again before disposing, undoing the hiding in the constructor.
        planer.setVisible(true);
        dispose();
    }
}
