/*
 * Prints every set exam in a single list. The order comes from up to three criteria, an exam-type
 * filter and an optional day, all passed as text to one database query. Rows are numbered in the
 * order the query returns them, and the heading names the criteria that were used.
 */
package druck;

import database.DB_Anfragen;

import datatypes.Pruefung;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Gesamtplan kompakt und flexibel: alle gesetzten Prüfungen in einer Liste, nach bis zu drei
 * gewählten Kriterien sortiert.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_GesamtplanAlphabetisch extends PlaeneDrucken2_Fenster {

    /**
     * The same criterion texts fill all three sort boxes and are passed to the query unchanged.
     */
    private static final List<String> KRITERIEN = List.of("Prüfling", "Prüfer", "Prüfungsbeginn", "Fach", "Vorsitz",
            "Prüfungsnummer", "Datum", "Aufgabenfeld", "Protokollant", "Raum");

    final JComboBox<String> ddb_sort1;
    final JComboBox<String> ddb_sort2;
    final JComboBox<String> ddb_sort3;
    final JComboBox<String> ddb_part;
    final JComboBox<String> ddb_tag;

    public PlaeneDrucken2_GesamtplanAlphabetisch(DB_Anfragen db, JFrame planer) {
        super(db, planer, "Gesamtplan kompakt", Drucken2_Konfiguration_Spalten.getDruckGesamtplanAlphabetisch_columns(), false);
        // The first box has no placeholder, so one criterion is always set. The next two start
        // with "---", and that text is handed to the query as well; only the heading leaves it
        // out.
        ddb_sort1 = auswahl("sortieren nach:", null, KRITERIEN);
        ddb_sort2 = auswahl("dann nach:", "---", KRITERIEN);
        ddb_sort3 = auswahl("dann nach:", "---", KRITERIEN);
        ddb_part = auswahl("Prüfungsart:", null, List.of("alle", "MP", "PR", "BLL"));
        ddb_tag = auswahl("Tag:", "-- alle Tage --", db.getTage());
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        // With "-- alle Tage --" selected (index 0), an empty string is passed instead of a day
        // name, so one query covers all days.
        ArrayList<Pruefung> pruefungen = db.getDruckAllePruefungenAlphabetisch(ddb_sort1.getSelectedItem().toString(),
                ddb_sort2.getSelectedItem().toString(), ddb_sort3.getSelectedItem().toString(),
                ddb_part.getSelectedItem().toString(), ddb_tag.getSelectedIndex() > 0 ? ddb_tag.getSelectedItem().toString() : "");
        ArrayList<String> zeilen = new ArrayList<>();
        // Returning an empty list makes the base window report that no exams were found.
        if (pruefungen.isEmpty()) {
            return zeilen;
        }
        // Example: "Fach", then "---", then "Raum" gives "Prüfungen sortiert nach Fach, Raum".
        blockAnfang(zeilen, "Prüfungen sortiert nach " + ddb_sort1.getSelectedItem()
                + (ddb_sort2.getSelectedIndex() > 0 ? ", " + ddb_sort2.getSelectedItem() : "")
                + (ddb_sort3.getSelectedIndex() > 0 ? ", " + ddb_sort3.getSelectedItem() : ""));
        // The running number starts at 1 and follows the query's order across the whole list.
        int pos = 1;
        for (Pruefung p : pruefungen) {
            HashMap<String, String> w = new HashMap<>();
            w.put("Pos", String.valueOf(pos++));
            w.put("Prüfling", p.getPruefling());
            w.put(Drucken2_Konfiguration_Spalten.PNR, String.valueOf(p.getPrNR()));
            w.put("Tag", p.getTag());
            w.put("Raum", p.getRaum());
            // A blank time yields a blank preparation start. Otherwise the exam number is used to
            // add its extra time.
            w.put(Drucken2_Konfiguration_Spalten.BEGINN_VORBER, vorbereitung(p.getZeit(), String.valueOf(p.getPrNR())));
            w.put(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, zeit(p.getZeit()));
            w.put(Drucken2_Konfiguration_Spalten.TUTOR, p.getTutor());
            // The constant-first equals also handles a null value, which prints blank.
            w.put(Drucken2_Konfiguration_Spalten.OEFFENTLICH, "1".equals(p.getOeffentlich()) ? "ö" : " ");
            w.put("Fach", p.getFach());
            w.put(Drucken2_Konfiguration_Spalten.PART, p.getPart());
            w.put("Prüfer", p.getPruefer());
            w.put("Vorsitz", p.getVorsitz());
            w.put("Protokoll", p.getProtokoll());
            w.put(Drucken2_Konfiguration_Spalten.VBRAUM, p.getVBRaum());
            zeilen.add(zeile(w));
        }
        // Everything goes into one block with no final page break.
        blockEnde(zeilen, false);
        return zeilen;
    }
}
