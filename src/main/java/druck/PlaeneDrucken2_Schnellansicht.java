/*
 * Prints a grid for each selected candidate, with one row per time slot and one column per day,
 * filled from that candidate's scheduled exams. The constructor reads the day list once and uses
 * it for the columns. erzeugeZeilen maps the database's day numbers back to those same day names,
 * so each entry lands in its day column. Every slot from getZeiten gets a row, so free slots still
 * show their time.
 */
package druck;

import database.DB_Anfragen;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Schnellansicht: je Prüfling ein Raster Zeiten × Tage; belegte Felder zeigen Fach, Prüfer und
 * Raum.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Schnellansicht extends PlaeneDrucken2_Fenster {

    final JComboBox<String> ddb_choosePruefling;
    /**
     * Read once in the constructor. It defines the columns and also the number-to-name map in
     * erzeugeZeilen, so both always agree.
     */
    private final ArrayList<String> tage;

    public PlaeneDrucken2_Schnellansicht(DB_Anfragen db, JFrame planer) {
        super(db, planer, "Schnellansicht", null, false);
        tage = db.getTage();
        // The columns depend on the days read on the line above, so they are set after super
        // returns instead of being passed to it.
        spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckSchnellansicht_columns(tage);
        ddb_choosePruefling = auswahl("Schnellansicht drucken für:", "-- alle Prüflinge --", db.getAllePrueflingsNamen());
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        // tNr -> Spaltenüberschrift (Tag)
        HashMap<String, String> nrZuTag = new HashMap<>();
        for (String tag : tage) {
            // The key is the day index as a string, for example index 3 gives "3". This matches
            // the tNr field in the exam strings.
            nrZuTag.put(String.valueOf(db.getTagindexFromBezeichnung(tag)), tag);
        }
        ArrayList<String> zeiten = db.getZeiten();
        ArrayList<String> zeilen = new ArrayList<>();
        for (String name : gewaehlt(ddb_choosePruefling)) {
            ArrayList<String> pruefungen = db.getSchnellansichtPruefling_Druck(name);
            if (pruefungen == null || pruefungen.isEmpty()) {
                continue;
            }
            // Zeile (zNr) -> Tag -> Eintrag; zNr###tNr###fk###pruefer###raum
            HashMap<String, HashMap<String, String>> raster = new HashMap<>();
            for (String pruefung : pruefungen) {
                String[] p = pruefung.split("###");
                // Groups entries by slot number, then by day name. A second exam in the same slot
                // and day overwrites the first. A tNr missing from nrZuTag is stored under a null
                // key.
                raster.computeIfAbsent(p[0], k -> new HashMap<>()).put(nrZuTag.get(p[1]), p[2] + " " + p[3] + " " + p[4]);
            }
            blockAnfang(zeilen, name);
            for (String z : zeiten) {
                // zNr#zeit
                String[] zeit = z.split("#");
                // Copies the slot's entries, or an empty map, so putting in the time does not
                // change raster. For example, "5#10:30" reads slot 5 and stores "10:30" under the
                // key "".
                HashMap<String, String> w = new HashMap<>(raster.getOrDefault(zeit[0], new HashMap<>()));
                w.put("", zeit[1]);
                zeilen.add(zeile(w));
            }
            blockEnde(zeilen, false);
        }
        return zeilen;
    }
}
