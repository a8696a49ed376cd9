/*
 * Lets the user enter a single exam with examinee, tutor, subject, examiner, exam part,
 * additional-exam letter and an own-group flag, and stores it through
 * DB_Anfragen.saveEinzelpruefung. The planner window is hidden while this window is open. Choosing
 * a subject refills the examiner list with that subject's teachers, keyed by the subject code that
 * fk() cuts from the combo text. Saving checks name, subject and examiner in that order before
 * writing. Closing refreshes the planner's exam list first and then shows the planner again.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Fenster zum Anlegen einer einzelnen Prüfung. Ohne "eigene Gruppe" bleibt die Prüfung offen
 * (Prüfungsgruppen definieren); beim Schließen wird die Liste der Prüfungsgruppen im Planer neu
 * gefüllt.
 */
@SuppressWarnings("serial")
public final class GUI_PruefungAdd extends JFrame {

    /**
     * Placeholder kept at index 0 of the subject combo, so every check for a real subject tests
     * for an index greater than 0.
     */
    private static final String BITTE = "-- bitte wählen --";

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;

    private final JComboBox<String> pruefling = new JComboBox<>();
    private final JTextField tutor = new JTextField(8);
    private final JComboBox<String> fach = new JComboBox<>();
    private final JComboBox<String> pruefer = new JComboBox<>();
    /**
     * The chosen text of this combo is passed unchanged as the exam part.
     */
    private final JComboBox<String> part = new JComboBox<>(new String[] {"MP", "PR", "BLL", "PP"});
    // Kürzel wie in Hilfsfunktionen.getZPArtNummer, "keine" ergibt 0
    private final JComboBox<String> zp = new JComboBox<>(new String[] {"keine", "A", "V", "N"});
    private final JCheckBox eigeneGruppe = new JCheckBox("als eigene Prüfungsgruppe anlegen");
    private final JLabel meldungen = new JLabel("A = allgemeine, V = vorgeschaltete, N = nachgeschaltete Zusatzprüfung");
    private final JButton speichern = new JButton("speichern", new ImageIcon(getClass().getResource("/resources/document-save.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_PruefungAdd(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        // The planner stays hidden until beendenActionPerformed shows it again.
        planer.setVisible(false);
        // Neue oder vorhandene Prüflinge ("Nachname, Vorname")
        pruefling.setEditable(true);
        // The empty first entry keeps any existing name from being preselected; the name is later
        // read from the editor text, so typed names work as well.
        pruefling.addItem("");
        for (String p : db.getAllePrueflingsNamen()) {
            pruefling.addItem(p);
        }
        fach.addItem(BITTE);
        // Each entry is split at "#" and shown as "code - name", for example "M#Mathematik"
        // becomes "M - Mathematik", which fk() splits back to "M".
        for (String f : db.getAlleFaecherFK_sortAF()) {
            String[] t = Hilfsfunktionen.trenneString(f, "#");
            fach.addItem(t[0] + " - " + t[1]);
        }
        // Every subject change empties the examiner list first, so selecting the placeholder
        // leaves it empty and no examiner from the old subject stays behind.
        fach.addActionListener(e -> {
            pruefer.removeAllItems();
            if (fach.getSelectedIndex() > 0) {
                for (String k : db.getAlleFachlehrerKuerzel(fk())) {
                    pruefer.addItem(k);
                }
            }
        });
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 6));
        form.add(new JLabel("Prüfling (Nachname, Vorname):"));
        form.add(pruefling);
        form.add(new JLabel("Tutor (Kürzel):"));
        form.add(tutor);
        form.add(new JLabel("Fach:"));
        form.add(fach);
        form.add(new JLabel("Prüfer:"));
        form.add(pruefer);
        form.add(new JLabel("Prüfungsteil:"));
        form.add(part);
        form.add(new JLabel("Zusatzprüfung:"));
        form.add(zp);
        form.add(new JLabel("Prüfungsgruppe:"));
        form.add(eigeneGruppe);
        speichern.addActionListener(e -> speichernActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Prüfung hinzufügen", form, meldungen, beenden, speichern);
    }

    /**
     * Needs a selected subject entry, so it is only called once the subject index is above 0.
     */
    private String fk() {
        return Hilfsfunktionen.trenneString(fach.getSelectedItem().toString(), " - ")[0];
    }

    private void speichernActionPerformed() {
        // Reading the editor item instead of the selection also picks up text that has been typed
        // but not yet committed to the combo.
        Object p = pruefling.getEditor().getItem();
        String name = p == null ? "" : p.toString().trim();
        // Red is set up front for every error message and switched to black only after a
        // successful save.
        meldungen.setForeground(Color.RED);
        if (name.isEmpty()) {
            meldungen.setText("Bitte geben Sie den Namen des Prüflings ein!");
        } else if (fach.getSelectedIndex() <= 0) {
            meldungen.setText("Bitte wählen Sie ein Fach aus!");
        } else if (pruefer.getSelectedItem() == null) {
            meldungen.setText("Für dieses Fach ist keine Lehrkraft eingetragen!");
        } else {
            String t = tutor.getText().trim().toUpperCase();
            // Index 0 ("keine") becomes an empty string; otherwise the letter A, V or N is passed.
            String z = zp.getSelectedIndex() == 0 ? "" : zp.getSelectedItem().toString();
            // An empty tutor field is sent as the text "null", and the tutor code is trimmed and
            // upper-cased first.
            if (db.saveEinzelpruefung(name, pruefer.getSelectedItem().toString(), fk(), part.getSelectedItem().toString(),
                    eigeneGruppe.isSelected(), z, t.isEmpty() ? "null" : t)) {
                meldungen.setForeground(Color.BLACK);
                meldungen.setText("Die Prüfung " + name + " (" + fk() + ") wurde gespeichert.");
            } else {
                meldungen.setText("Fehler: Die Prüfung konnte nicht gespeichert werden.");
            }
        }
    }

    /**
     * The planner's exam list is refilled before it is shown, so the new exam is visible there.
     */
    private void beendenActionPerformed() {
        planer.fuellePruefungen();
        planer.setVisible(true);
        dispose();
    }
}
