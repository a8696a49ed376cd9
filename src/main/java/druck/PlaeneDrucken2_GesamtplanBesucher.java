/*
 * Prints visitor sign-up sheets: one page per day and room, listing only the public exams. The
 * column set is rebuilt from the spinner value each time erzeugeZeilen runs. Only time, candidate
 * and subject are filled in, so every other column stays blank for handwriting.
 */
package druck;

import database.DB_Anfragen;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Besucherlisten: je Tag und Raum eine Seite mit den öffentlichen Prüfungen und leeren Spalten,
 * in die sich die Besucher eintragen.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_GesamtplanBesucher extends PlaeneDrucken2_Fenster {

    final JComboBox<String> ddb_tag;
    /**
     * Defaults to 3 visitors, with a range of 1 to 10 in steps of 1.
     */
    final JSpinner anzahlBesucher = new JSpinner(new SpinnerNumberModel(3, 1, 10, 1));

    public PlaeneDrucken2_GesamtplanBesucher(DB_Anfragen db, JFrame planer) {
        // null columns mean no preparation field and no column chooser. The columns are set in
        // erzeugeZeilen instead.
        super(db, planer, "Besucherlisten", null, false);
        ddb_tag = auswahl("Tag:", "-- alle Tage --", db.getTage());
        option("Anzahl Besucher je Prüfung:", anzahlBesucher);
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        int n = (Integer) anzahlBesucher.getValue();
        // Rebuilt on every print, so a changed spinner value takes effect on the next run.
        spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckBesucherliste_columns(n);
        ArrayList<String> zeilen = new ArrayList<>();
        for (String tag : gewaehlt(ddb_tag)) {
            for (String raum : db.getRaeumeVerwendet(tag)) {
                // nur öffentliche Prüfungen; null = keine im Raum
                ArrayList<String> pruefungen = db.getDruckPruefungen(tag, raum, "kuerzel", true, true, false);
                if (pruefungen == null || pruefungen.isEmpty()) {
                    continue;
                }
                blockAnfang(zeilen, "Besucherliste " + tag + " - Raum " + raum);
                for (String pruefung : pruefungen) {
                    // zeit#pruefling#fk#pruefer#vorsitz#beisitz#prNR#pgruppe#part
                    String[] p = pruefung.split("#");
                    HashMap<String, String> w = new HashMap<>();
                    w.put(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, zeit(p[0]));
                    w.put("Prüfling", p[1]);
                    w.put("Fach", p[2]);
                    // Unfilled columns, such as the visitor columns, look up null, which zeile
                    // prints as a blank.
                    zeilen.add(zeile(w));
                }
                // true gives each room its own page.
                blockEnde(zeilen, true);
            }
        }
        return zeilen;
    }
}
