/*
 * Builds the print lines for the per-day deployment plan. The constructor loads the exam times,
 * derives the column set from them and adds the day selector. When the base window prints,
 * erzeugeZeilen turns each teacher record of a selected day into one row whose columns are keyed
 * by exam time.
 */
package druck;

import database.DB_Anfragen;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Einsatzplan: je Tag ein Raster Lehrkräfte × Prüfungszeiten mit den Einsätzen P (Prüfer),
 * V (Vorsitz), PR (Protokoll) und A (Aufsicht) samt Raum.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Einsatzplan extends PlaeneDrucken2_Fenster {

    final JComboBox<String> ddb_tag;
    private final ArrayList<String> zeiten;

    public PlaeneDrucken2_Einsatzplan(DB_Anfragen db, JFrame planer) {
        // The column set passed to super is null, so the base constructor builds neither the
        // preparation-time field nor the column chooser button, even though spalten_gewaehlt is
        // set two lines later.
        super(db, planer, "Einsatzplan", null, false);
        zeiten = db.getZeiten();
        // The columns depend on the times, so zeiten must be loaded first.
        spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckEinsatzplan_columns(zeiten);
        ddb_tag = auswahl("Tag:", "-- alle Tage --", db.getTage());
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        ArrayList<String> zeilen = new ArrayList<>();
        for (String tag : gewaehlt(ddb_tag)) {
            ArrayList<String> einsaetze = db.getDruckEinsaetzeUndAufsichtenFuerTag(tag);
            if (einsaetze == null || einsaetze.isEmpty()) {
                continue;
            }
            blockAnfang(zeilen, "Einsätze am " + tag);
            for (String lehrkraft : einsaetze) {
                // kuerzel#zeit#rolle#raum#zeit#rolle#raum#...
                String[] e = lehrkraft.split("#");
                HashMap<String, String> w = new HashMap<>();
                w.put("Lehrkraft", e[0]);
                // Fields come in triples after the code; the i + 2 < e.length check drops an
                // incomplete trailing triple. Example: "MM#08:00#P#101#08:00#A#Flur" has 7 fields,
                // so both triples yield "P 101, A Flur" under the same time key. A time with no
                // matching column name is not printed by zeile.
                for (int i = 1; i + 2 < e.length; i += 3) {
                    w.merge(zeit(e[i]), e[i + 1] + " " + e[i + 2], (a, b) -> a + ", " + b);
                }
                zeilen.add(zeile(w));
            }
            // Passing true gives each day its own page.
            blockEnde(zeilen, true);
        }
        return zeilen;
    }
}
