/*
 * Lists every extra exam from the database in one block headed "Zusatzprüfungen", one row per
 * exam, in the configured columns. Each exam arrives as a "###"-separated string of ten fields. It
 * is split into a column map for zeile, and the "Art" column is built from the numeric last field.
 */
package druck;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * Liste aller Zusatzprüfungen mit ihrer Art (ZP V, N oder A).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Zusatzpruefungen extends PlaeneDrucken2_Fenster {

    public PlaeneDrucken2_Zusatzpruefungen(DB_Anfragen db, JFrame planer) {
        super(db, planer, "Zusatzprüfungen", Drucken2_Konfiguration_Spalten.getDruckZusatzpruefungen_columns(), false);
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        ArrayList<String> pruefungen = db.getAlleZusatzpruefungen();
        ArrayList<String> zeilen = new ArrayList<>();
        // With no extra exams, whether the result is null or empty, an empty list is returned, so
        // not even the block heading is produced.
        if (pruefungen == null || pruefungen.isEmpty()) {
            return zeilen;
        }
        blockAnfang(zeilen, "Zusatzprüfungen");
        for (String pruefung : pruefungen) {
            // pruefling###tag###zeit###raum###fk###prNR###pruefer###vorsitz###protokoll###zp
            String[] p = pruefung.split("###");
            // The keys must match the column names from getDruckZusatzpruefungen_columns.
            HashMap<String, String> w = new HashMap<>();
            w.put("Prüfling", p[0]);
            w.put("Tag", p[1]);
            w.put(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, zeit(p[2]));
            w.put("Raum", p[3]);
            w.put("Fach", p[4]);
            w.put(Drucken2_Konfiguration_Spalten.PNR, p[5]);
            w.put("Prüfer", p[6]);
            w.put("Vorsitz", p[7]);
            w.put("Protokoll", p[8]);
            // p[9] must be an integer string, or parseInt throws NumberFormatException. For
            // example, "1" gives "ZP" followed by the result of getZPArt(1).
            w.put("Art", "ZP" + Hilfsfunktionen.getZPArt(Integer.parseInt(p[9])));
            zeilen.add(zeile(w));
        }
        blockEnde(zeilen, false);
        return zeilen;
    }
}
