/*
 * Imports per-teacher counts of written exams from text that is typed or loaded from a UTF-8 file
 * into the text area. importieren parses each line as "abbreviation;count" and saves only if every
 * line is valid and names a known teacher; otherwise nothing is written. zeigeStand adds the
 * stored or not-stored state to every message.
 */
package gui;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Anzahl der schriftlichen Prüfungen je Lehrkraft für das Stats-Modul: eine Zeile
 * Kürzel;Anzahl je Lehrkraft (aus Datei oder eingetippt).
 */
@SuppressWarnings("serial")
public final class GUI_Erstkonfig_Stats extends GUI_Erstkonfig_Fenster {

    private final JTextArea text = new JTextArea();

    GUI_Erstkonfig_Stats(DB_Anfragen db, JFrame parent) {
        super(db, parent, "Schriftliche Prüfungen für Stats importieren");
        JButton laden = knopf("aus Datei laden …", "folder.png");
        laden.addActionListener(e -> {
            JFileChooser fc = new JFileChooser();
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                // The file's lines are joined with newlines, matching the split in importieren.
                text.setText(String.join("\n", Hilfsfunktionen.leseDatei(fc.getSelectedFile().getAbsolutePath(), "UTF-8")));
            }
        });
        JButton loeschen = knopf("Anzahlen löschen", "draw-eraser.png");
        loeschen.addActionListener(e -> {
            db.loescheStatsSchriftliche();
            zeigeStand("Die Anzahlen wurden gelöscht.");
        });
        JButton importieren = knopf("importieren", "import_small.png");
        importieren.addActionListener(e -> importieren());
        aufbauen("Eine Zeile je Lehrkraft: Kürzel;Anzahl schriftlicher Prüfungen, z. B. <i>MUE;12</i> (Datei in UTF-8).", null,
                new JScrollPane(text), laden, loeschen, importieren);
        zeigeStand("");
    }

    private void zeigeStand(String s) {
        // Wrapped in html so the br separators of the error list become line breaks.
        meldung.setText("<html>" + s + " " + (db.isImportedStats() ? "Es sind Anzahlen schriftlicher Prüfungen gespeichert."
                : "Es sind noch keine Anzahlen schriftlicher Prüfungen gespeichert.") + "</html>");
    }

    private void importieren() {
        HashMap<String, Integer> stats = new HashMap<>();
        StringBuilder fehler = new StringBuilder();
        for (String z : text.getText().split("\n")) {
            if (z.isBlank()) {
                continue;
            }
            // A line without ';', or with a count that is not a number, throws inside the try and
            // is reported as invalid without ending the loop. trim also removes a trailing
            // carriage return, so "mue; 12\r" yields MUE and 12.
            String[] t = z.split(";");
            try {
                String kuerzel = t[0].trim().toUpperCase();
                int anzahl = Integer.parseInt(t[1].trim());
                if (db.istBereitsVorhandenKuerzel(kuerzel)) {
                    // A repeated abbreviation keeps the count from its last line.
                    stats.put(kuerzel, anzahl);
                } else {
                    fehler.append("Unbekannte Lehrkraft: ").append(kuerzel).append("<br>");
                }
            } catch (RuntimeException ex) {
                fehler.append("Ungültige Zeile: ").append(z).append("<br>");
            }
        }
        // All or nothing: one bad line, or no valid line at all, blocks the whole import.
        if (fehler.length() > 0 || stats.isEmpty()) {
            zeigeStand(fehler + "Es wurde nichts importiert.");
            return;
        }
        db.saveStats(stats);
        zeigeStand(stats.size() + " Lehrkräfte importiert.");
    }
}
