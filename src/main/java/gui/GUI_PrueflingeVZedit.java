/*
 * Edits the extra preparation minutes of one exam through three dependent choices. Choosing a
 * tutor refills the examinee box. Choosing an examinee refills the exam box together with the
 * parallel prNr list. Choosing an exam loads its stored minutes into the text field. Saving writes
 * the entered minutes through insertOrUpdateZusatzzeit. The planner is hidden while the window is
 * open and shown again by the close button.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Fenster für die zusätzliche Vorbereitungszeit (Minuten) einer Prüfung: Tutor, Prüfling und
 * Prüfung wählen, Minuten eintragen.
 */
@SuppressWarnings("serial")
public final class GUI_PrueflingeVZedit extends JFrame {

    private static final String BITTE = "-- bitte wählen --";
    /**
     * This entry is added last. Selecting it loads examinees through getAllePrueflingeVonTutorNull
     * instead of by tutor name.
     */
    private static final String OHNE = "ohne Tutor";

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;
    /** prNR der Einträge in pruefung (ab Index 1). */
    private final ArrayList<Integer> prNr = new ArrayList<>();

    private final JComboBox<String> tutor = new JComboBox<>();
    private final JComboBox<String> pruefling = new JComboBox<>();
    private final JComboBox<String> pruefung = new JComboBox<>();
    private final JTextField minuten = new JTextField(4);
    private final JLabel meldungen = new JLabel("Wählen Sie Tutor, Prüfling und Prüfung aus.");
    private final JButton speichern = new JButton("speichern", new ImageIcon(getClass().getResource("/resources/document-save.png")));
    private final JButton beenden = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));

    public GUI_PrueflingeVZedit(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        tutor.addItem(BITTE);
        // Einträge "Kürzel###Name"
        for (String t : db.getAlleTutoren()) {
            // Only the part before "###" is shown, and that same text is later passed as the tutor
            // to getAllePrueflingeVonTutor.
            tutor.addItem(Hilfsfunktionen.trenneString(t, "###")[0]);
        }
        tutor.addItem(OHNE);
        tutor.addActionListener(e -> {
            pruefling.removeAllItems();
            pruefling.addItem(BITTE);
            // The placeholder (0) and no selection (-1) leave only the placeholder in the examinee
            // box.
            if (tutor.getSelectedIndex() > 0) {
                String t = tutor.getSelectedItem().toString();
                for (String p : t.equals(OHNE) ? db.getAllePrueflingeVonTutorNull() : db.getAllePrueflingeVonTutor(t)) {
                    pruefling.addItem(p);
                }
            }
        });
        pruefling.addActionListener(e -> {
            pruefung.removeAllItems();
            // The item list and prNr are cleared and filled together, which keeps prNr.get(k)
            // belonging to item k+1. For example, the third item (index 2) uses prNr.get(1).
            prNr.clear();
            pruefung.addItem(BITTE);
            if (pruefling.getSelectedIndex() > 0) {
                // Einträge "fk, zeit, tag, pruefer, prNR"
                for (String p : db.getPruefungenDesPrueflings(pruefling.getSelectedItem().toString())) {
                    // Five fields are expected. t[4] goes through Integer.valueOf, so a
                    // non-numeric value there throws NumberFormatException.
                    String[] t = Hilfsfunktionen.trenneString(p, ", ");
                    // When t[2] holds the text "null", the exam has no day and shows "(nicht
                    // gesetzt)". "M, 08:00, Mo, ABC, 17" becomes "M bei ABC am Mo um 08:00", and
                    // 17 is stored in prNr.
                    pruefung.addItem(t[0] + " bei " + t[3] + (t[2].equals("null") ? " (nicht gesetzt)" : " am " + t[2] + " um " + t[1]));
                    prNr.add(Integer.valueOf(t[4]));
                }
            }
        });
        // The placeholder clears the field; any other index is shifted by one into prNr.
        pruefung.addActionListener(e -> minuten.setText(pruefung.getSelectedIndex() > 0
                ? String.valueOf(db.getZusatzzeitFuerVorbereitung(prNr.get(pruefung.getSelectedIndex() - 1))) : ""));
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 6));
        form.add(new JLabel("Tutor:"));
        form.add(tutor);
        form.add(new JLabel("Prüfling:"));
        form.add(pruefling);
        form.add(new JLabel("Prüfung:"));
        form.add(pruefung);
        form.add(new JLabel("zusätzliche Vorbereitungszeit (Minuten):"));
        form.add(minuten);
        speichern.addActionListener(e -> speichernActionPerformed());
        beenden.addActionListener(e -> beendenActionPerformed());
        Hilfsfunktionen.baueFenster(this, "Vorbereitungszeit ändern", form, meldungen, beenden, speichern);
    }

    private void speichernActionPerformed() {
        meldungen.setForeground(Color.RED);
        if (pruefung.getSelectedIndex() <= 0) {
            meldungen.setText("Bitte wählen Sie eine Prüfung aus!");
            return;
        }
        // A parse failure is turned into -1, so it takes the same branch as a negative number.
        // Zero is accepted, " 15 " is accepted after trimming, and "1.5" is rejected.
        int min;
        try {
            min = Integer.parseInt(minuten.getText().trim());
        } catch (NumberFormatException e) {
            min = -1;
        }
        if (min < 0) {
            meldungen.setText("Bitte geben Sie die Minuten als ganze Zahl ein!");
        } else if (db.insertOrUpdateZusatzzeit(prNr.get(pruefung.getSelectedIndex() - 1), min)) {
            meldungen.setForeground(Color.BLACK);
            meldungen.setText("Die Vorbereitungszeit (" + min + " Minuten) wurde gespeichert.");
        } else {
            meldungen.setText("Fehler: Die Vorbereitungszeit konnte nicht gespeichert werden.");
        }
    }

    /**
     * Restores the planner hidden in the constructor.
     */
    private void beendenActionPerformed() {
        planer.setVisible(true);
        dispose();
    }
}
