/*
 * Prints the overall plan grouped by day and room. For every selected day and every room used on
 * it, erzeugeZeilen fetches the room's records with the chosen name format, exam type and
 * empty-room option. Each record's fourteen '#'-separated fields are mapped onto the named
 * columns. Blocks follow each other without page breaks.
 */
package druck;

import database.DB_Anfragen;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Gesamtplan nach Tagen und Räumen: je Tag und Raum ein Block mit den Prüfungen in zeitlicher
 * Reihenfolge (freie Zeiten als leere Zeilen).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Gesamtplan extends PlaeneDrucken2_Fenster {

    final JComboBox<String> ddb_tag;
    final JComboBox<String> ddb_anzeige;
    final JComboBox<String> ddb_part;
    final JCheckBox cb_leereRaeume = new JCheckBox("auch Räume ohne Prüfungen drucken");

    public PlaeneDrucken2_Gesamtplan(DB_Anfragen db, JFrame planer) {
        super(db, planer, "Gesamtplan", Drucken2_Konfiguration_Spalten.getDruckGesamtplan_columns(), false);
        ddb_tag = auswahl("Tag:", "-- alle Tage --", db.getTage());
        // No leading entry is added, so the selected index maps straight into the array in
        // erzeugeZeilen.
        ddb_anzeige = auswahl("Namen der Lehrkräfte:", null, java.util.List.of("MM", "Mustermann, M.", "Mustermann, Max"));
        ddb_part = auswahl("Prüfungsart:", null, java.util.List.of("alle", "MP", "PR", "BLL", "PP"));
        option("", cb_leereRaeume);
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        // The index picks the format key: 0 is "kuerzel", 1 is "kurz" and 2 is "lang". For
        // example, "Mustermann, M." at index 1 gives "kurz". The order must match the three
        // entries of ddb_anzeige.
        String anzeige = new String[] { "kuerzel", "kurz", "lang" }[ddb_anzeige.getSelectedIndex()];
        ArrayList<String> zeilen = new ArrayList<>();
        for (String tag : gewaehlt(ddb_tag)) {
            for (String raum : db.getRaeumeVerwendet(tag)) {
                // The fourth argument is true when the checkbox is off. A null result skips the
                // room entirely, with no block and no footer.
                ArrayList<String> pruefungen = db.getDruckPruefungenFuerGesamtNormal(tag, raum, anzeige,
                        !cb_leereRaeume.isSelected(), ddb_part.getSelectedItem().toString());
                if (pruefungen == null) {
                    continue;
                }
                blockAnfang(zeilen, tag + " - Raum " + raum);
                for (String pruefung : pruefungen) {
                    // zNr#zeit#prNR#pruefling#fk#pruefer#vorsitz#beisitz#prNR#pgruppe#part#tutor#oeffentlich#vbraum
                    String[] p = pruefung.split("#");
                    // A blank exam number marks a free slot. Its time is still printed, but the
                    // preparation start stays empty because there is no exam to subtract from.
                    boolean frei = wert(p[2]).equals(" ");
                    HashMap<String, String> w = new HashMap<>();
                    w.put(Drucken2_Konfiguration_Spalten.ZNR, p[0]);
                    // vorbereitung subtracts the entered preparation minutes plus the exam's extra
                    // time from the start time.
                    w.put(Drucken2_Konfiguration_Spalten.BEGINN_VORBER, frei ? " " : vorbereitung(p[1], p[2]));
                    w.put(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, zeit(p[1]));
                    w.put(Drucken2_Konfiguration_Spalten.PNR, p[2]);
                    // Only a trimmed "1" marks a public exam with "ö".
                    w.put(Drucken2_Konfiguration_Spalten.OEFFENTLICH, p[12].trim().equals("1") ? "ö" : " ");
                    w.put("Prüfling", p[3]);
                    w.put(Drucken2_Konfiguration_Spalten.TUTOR, p[11]);
                    w.put("Fach", p[4]);
                    w.put(Drucken2_Konfiguration_Spalten.PART, p[10]);
                    w.put("Prüfer", p[5]);
                    w.put("Vorsitz", p[6]);
                    w.put("Protokoll", p[7]);
                    w.put(Drucken2_Konfiguration_Spalten.VBRAUM, p[13]);
                    zeilen.add(zeile(w));
                }
                // false keeps successive rooms on the same page.
                blockEnde(zeilen, false);
            }
        }
        return zeilen;
    }
}
