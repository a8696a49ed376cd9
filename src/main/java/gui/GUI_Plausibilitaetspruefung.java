/*
 * Lists conflicts in the plan found by four database checks, all written into one read-only text
 * area. The constructor builds the components, runs pruefe once and then centres the window, so
 * the results are not refreshed while it stays open. Rows for sections 1 to 3 are '#'-separated
 * and formatted by abschnitt and pruefung. Section 4 lines are shown exactly as the database
 * delivers them.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Font;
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
 * Plausibilitätsprüfung des Plans: doppelt belegte Räume, Prüflinge und Lehrkräfte zur selben
 * Zeit sowie Prüflinge mit mehreren Prüfungen an einem Tag. Die Planeransicht bleibt sichtbar.
 */
public final class GUI_Plausibilitaetspruefung extends JFrame {

    private final DB_Anfragen db;
    private final JTextArea ausgabe = new JTextArea(25, 80);

    public GUI_Plausibilitaetspruefung(DB_Anfragen db) {
        this.db = db;
        // pruefe writes into ausgabe, so the components must exist first. The window size comes
        // from the 25×80 scroll viewport, not from the text.
        initComponents();
        pruefe();
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    private void initComponents() {
        setTitle("Plausibilitätsprüfung");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JLabel titel = new JLabel("Plausibilitätsprüfung des Plans");
        // Style 1 is Font.BOLD, at 23 points.
        titel.setFont(new Font("Noto Sans", 1, 23));
        ausgabe.setEditable(false);
        JButton schliessen = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        schliessen.addActionListener(e -> dispose());
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(schliessen, BorderLayout.WEST);
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(titel, BorderLayout.NORTH);
        p.add(new JScrollPane(ausgabe), BorderLayout.CENTER);
        p.add(unten, BorderLayout.SOUTH);
        setContentPane(p);
        pack();
    }

    private void pruefe() {
        StringBuilder sb = new StringBuilder();
        // Zeilen: tag#zeit#raum#pruefling#fk#pruefer
        abschnitt(sb, "1. Räume, die zur selben Zeit mehrfach belegt sind:", db.plausibilitaetspruefung1(), false);
        abschnitt(sb, "2. Prüflinge, die zur selben Zeit mehrere Prüfungen haben:", db.plausibilitaetspruefung2(), false);
        // Zeilen: tag#zeit, dann raum, pruefling, fk, pruefer, vorsitz, protokoll beider Prüfungen
        abschnitt(sb, "3. Lehrkräfte, die zur selben Zeit mehrfach eingesetzt sind:", db.plausibilitaetspruefung3(), true);
        // Section 4 is not passed to abschnitt because its rows are not '#'-separated records.
        sb.append("4. Prüflinge mit mehreren Prüfungen an einem Tag:\n");
        ArrayList<String> l4 = db.plausibilitaetspruefung4();
        if (l4.isEmpty()) {
            sb.append("   keine\n");
        }
        for (String s : l4) {
            sb.append("   ").append(s).append("\n");
        }
        ausgabe.setText(sb.toString());
        // Without this, the area would open scrolled to the end of the text that was just set.
        ausgabe.setCaretPosition(0);
    }

    private void abschnitt(StringBuilder sb, String ueberschrift, ArrayList<String> liste, boolean paare) {
        sb.append(ueberschrift).append("\n");
        if (liste.isEmpty()) {
            sb.append("   keine\n");
        }
        for (String s : liste) {
            // A limit of -1 keeps trailing empty fields, so the indices stay aligned: "a#b#" gives
            // three elements, not two.
            String[] t = s.split("#", -1);
            sb.append("   ").append(t[0]).append(", ").append(t[1]).append(" Uhr: ");
            sb.append(pruefung(t, 2));
            if (paare) {
                // In paired rows, the second exam starts at index 8, that is 2 plus the six fields
                // of the first exam.
                sb.append("  <->  ").append(pruefung(t, 8));
            }
            sb.append("\n");
        }
        sb.append("\n");
    }

    /** Ab Index i: raum, pruefling, fk, pruefer (und bei Lehrkräften vorsitz, protokoll). */
    private static String pruefung(String[] t, int i) {
        String s = "Raum " + t[i] + ", " + t[i + 1] + " (" + t[i + 2] + ", Prüfer " + t[i + 3];
        // Chair and minutes only appear when index i+5 exists. For i = 2, that needs length > 7,
        // so the six-field rows of sections 1 and 2 leave them out. For i = 8, it needs length >
        // 13.
        if (t.length > i + 5) {
            s += ", Vorsitz " + t[i + 4] + ", Protokoll " + t[i + 5];
        }
        return s + ")";
    }
}
