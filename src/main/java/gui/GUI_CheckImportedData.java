/*
 * Window that runs three consistency checks on the imported data when it is built and shows the
 * results as text. It lists exams whose examiner is not a known teacher, teachers who lacked the
 * subject they examine, and candidates without a tutor. The output text states that missing
 * teachers and subjects were added, so opening this window goes with changes to the data. The
 * button and the window's close control both make the planer visible again.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Konsistenztest der importierten Daten: Prüfungen, deren Prüfer keine Lehrkraft ist,
 * Lehrkräfte ohne das geprüfte Fach (wird nachgetragen) und Prüflinge ohne Tutor.
 */
public final class GUI_CheckImportedData extends JFrame {

    /**
     * The planer view, made visible again by zurueck().
     */
    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;
    private final JTextArea ausgabe = new JTextArea(22, 70);
    private JButton zurueck;

    public GUI_CheckImportedData(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        initComponents();
        // The checks run in the constructor, so the text is complete before the window is shown.
        pruefe();
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    private void initComponents() {
        setTitle("Konsistenztest");
        // Closing is left to the listener, so the window control also restores the planer.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                zurueck();
            }
        });
        JLabel titel = new JLabel("Konsistenztest der importierten Daten");
        titel.setFont(new Font("Noto Sans", 1, 23));
        ausgabe.setEditable(false);
        ausgabe.setLineWrap(true);
        ausgabe.setWrapStyleWord(true);
        zurueck = new JButton("zurück", new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.addActionListener(e -> zurueck());
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(zurueck, BorderLayout.WEST);
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(titel, BorderLayout.NORTH);
        p.add(new JScrollPane(ausgabe), BorderLayout.CENTER);
        p.add(unten, BorderLayout.SOUTH);
        setContentPane(p);
        pack();
    }

    /**
     * Führt die Prüfungen aus. Die Reihenfolge ist wichtig: getLehrerMitFehlendenFaechern trägt
     * fehlende Lehrkräfte nach, daher werden die Prüfer ohne Lehrkraft vorher gesucht.
     */
    private void pruefe() {
        ArrayList<String> ohneLehrer = db.getPruefungenOhneMatchendesLehrer();
        ArrayList<String> fehlendeFaecher = db.getLehrerMitFehlendenFaechern();
        ArrayList<String> ohneTutor = db.getAllePrueflingeVonTutorNull();
        // Logs the three counts in the order the checks ran.
        Hilfsfunktionen.myDebug("INFO Konsistenztest: " + ohneLehrer.size() + " / " + fehlendeFaecher.size() + " / " + ohneTutor.size());

        StringBuilder sb = new StringBuilder();
        sb.append("1. Prüfungen, deren Prüfer nicht als Lehrkraft vorhanden ist:\n");
        // Each section prints "keine" when it is empty, otherwise one indented line per entry.
        if (ohneLehrer.isEmpty()) {
            sb.append("   keine\n");
        }
        for (String k : ohneLehrer) {
            sb.append("   Prüfer ").append(k).append("\n");
        }
        // The note follows the list only when examiners were found. It says they were added as
        // teachers with their abbreviation as name.
        if (!ohneLehrer.isEmpty()) {
            sb.append("   Diese Prüfer wurden als Lehrkraft (Name = Kürzel) nachgetragen. Bitte prüfen Sie Kürzel und Namen.\n");
        }
        sb.append("\n2. Lehrkräfte, denen das geprüfte Fach fehlte (wurde nachgetragen):\n");
        if (fehlendeFaecher.isEmpty()) {
            sb.append("   keine\n");
        }
        for (String s : fehlendeFaecher) {
            // Entries use "#" between teacher and subject, and every "#" becomes ": Fach ". For
            // example, "ABC#M" gives "ABC: Fach M".
            sb.append("   ").append(s.replace("#", ": Fach ")).append("\n");
        }
        sb.append("\n3. Prüflinge ohne Tutor:\n");
        if (ohneTutor.isEmpty()) {
            sb.append("   keine\n");
        }
        for (String s : ohneTutor) {
            sb.append("   ").append(s).append("\n");
        }
        ausgabe.setText(sb.toString());
        // Moves the caret to the start so the text opens at section 1.
        ausgabe.setCaretPosition(0);
    }

    private void zurueck() {
        planer.setVisible(true);
        dispose();
    }
}
