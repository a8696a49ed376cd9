/*
 * Shows a form for entering a new teacher's abbreviation, name, up to three subjects and whether
 * they can chair, and saves it through DB_Anfragen. The constructor hides the planner, fills the
 * three subject boxes from the database with a placeholder at index 0, and wires both buttons.
 * Saving runs its checks in a fixed order and clears the form after success, so several teachers
 * can be entered before closing. Closing shows the planner again and disposes this window.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Fenster zum Anlegen einer neuen Lehrkraft mit bis zu drei Fächern. Der Planer bleibt
 * ausgeblendet, bis das Fenster geschlossen wird.
 */
@SuppressWarnings("serial")
public final class GUI_LehrerAdd extends JFrame {

    private static final String BITTE = "-- bitte wählen --";

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;

    private final JTextField kuerzel = new JTextField(8);
    private final JTextField name = new JTextField(20);
    private final JComboBox<String> fach1 = new JComboBox<>();
    private final JComboBox<String> fach2 = new JComboBox<>();
    private final JComboBox<String> fach3 = new JComboBox<>();
    private final JCheckBox vorsitz = new JCheckBox("kann den Vorsitz führen");
    private final JLabel meldungen = new JLabel("Geben Sie Kürzel, Namen und Fächer der Lehrkraft ein.");
    private final JButton speichern = new JButton("speichern", new ImageIcon(getClass().getResource("/resources/document-save.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_LehrerAdd(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        // Only beendenActionPerformed makes the planner visible again.
        planer.setVisible(false);
        // Fächer als "Kürzel - Bezeichnung", nach Aufgabenfeld sortiert
        ArrayList<String> faecher = db.getAlleFaecherFK_sortAF();
        // All three boxes get the same entries with the placeholder first, so index 0 always means
        // "no subject", and setSelectedIndex(0) after saving resets to it. t[0] and t[1] are
        // joined with " - ", the same separator fk() uses to get t[0] back, so each database entry
        // must yield at least two pieces.
        for (JComboBox<String> box : new JComboBox[] {fach1, fach2, fach3}) {
            box.addItem(BITTE);
            for (String f : faecher) {
                String[] t = Hilfsfunktionen.trenneString(f, "#");
                box.addItem(t[0] + " - " + t[1]);
            }
        }
        // Zero rows and two columns let the grid grow by one row per label/component pair, so the
        // add order decides which label sits next to which field.
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 6));
        form.add(new JLabel("Kürzel:"));
        form.add(kuerzel);
        form.add(new JLabel("Name:"));
        form.add(name);
        form.add(new JLabel("1. Fach:"));
        form.add(fach1);
        form.add(new JLabel("2. Fach:"));
        form.add(fach2);
        form.add(new JLabel("3. Fach:"));
        form.add(fach3);
        form.add(new JLabel("Vorsitz:"));
        form.add(vorsitz);
        speichern.addActionListener(e -> speichernActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Lehrkraft hinzufügen", form, meldungen, beenden, speichern);
    }


    /** Das Fachkürzel eines Listeneintrags "Kürzel - Bezeichnung", oder der Platzhalter. */
    private static String fk(JComboBox<String> box) {
        // getSelectedItem cannot be null here, because each box holds at least the placeholder and
        // the first item added is selected automatically.
        return Hilfsfunktionen.trenneString(box.getSelectedItem().toString(), " - ")[0];
    }

    /**
     * The checks run in order: empty abbreviation, empty name, abbreviation already used, name
     * already used. The first one that fails shows its message and nothing is saved. Both inputs
     * are trimmed first, so a field holding only spaces counts as empty.
     */
    private void speichernActionPerformed() {
        String k = kuerzel.getText().trim();
        String n = name.getText().trim();
        // Red is set first so that every error branch shows in red; only the success branch
        // switches to black.
        meldungen.setForeground(Color.RED);
        if (k.isEmpty()) {
            meldungen.setText("Bitte geben Sie ein Kürzel ein!");
        } else if (n.isEmpty()) {
            meldungen.setText("Bitte geben Sie einen Namen ein!");
        } else if (db.istBereitsVorhandenKuerzel(k)) {
            meldungen.setText("Das Kürzel " + k + " ist bereits vergeben!");
        } else if (db.istBereitsVorhandenLehrername(n)) {
            meldungen.setText("Eine Lehrkraft mit dem Namen " + n + " gibt es schon!");
        } else {
            // The chair checkbox is stored as 1 or 0.
            db.saveNeueLehrkraft(k, n, fk(fach1), fk(fach2), fk(fach3), vorsitz.isSelected() ? 1 : 0, false);
            Hilfsfunktionen.myDebug(this, "Lehrkraft gespeichert: " + k);
            meldungen.setForeground(Color.BLACK);
            meldungen.setText("Die Lehrkraft " + k + " (" + n + ") wurde gespeichert.");
            // The form is cleared but the window stays open, so the next teacher can be entered.
            kuerzel.setText("");
            name.setText("");
            fach1.setSelectedIndex(0);
            fach2.setSelectedIndex(0);
            fach3.setSelectedIndex(0);
            vorsitz.setSelected(false);
        }
    }

    /**
     * Undoes the planer.setVisible(false) from the constructor.
     */
    private void beendenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }
}
