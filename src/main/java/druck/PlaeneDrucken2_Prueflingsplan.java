/*
 * Builds one block per candidate, listing that candidate's exams as rows in the configured
 * candidate-plan columns. The names come from the candidate box through gewaehlt. When only the
 * time box is set, the database supplies the names instead. Each exam arrives as one '#'-separated
 * string, which is split into a column map and turned into a line by zeile.
 */
package druck;

import database.DB_Anfragen;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Prüflingspläne: je Prüfling eine Seite mit seinen Prüfungen, für alle, einen gewählten oder die
 * seit einem Zeitpunkt geänderten Prüflinge.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Prueflingsplan extends PlaeneDrucken2_Fenster {

    final JComboBox<String> ddb_choosePruefling;
    final JComboBox<String> ddb_chooseZeitpunkt;

    public PlaeneDrucken2_Prueflingsplan(DB_Anfragen db, JFrame planer) {
        super(db, planer, "Prüflingspläne", Drucken2_Konfiguration_Spalten.getDruckPrueflingsplan_columns(), false);
        ddb_choosePruefling = auswahl("Pläne drucken für:", "-- alle Prüflinge --", db.getAllePrueflingsNamen());
        ddb_chooseZeitpunkt = auswahl("Pläne drucken ab Zeitpunkt:", "-- ALLE --", db.getAlleZeitpunkte());
        ddb_chooseZeitpunkt.setToolTipText("Falls ein bestimmter Prüfling ausgewählt wurde, hat dieser Filter keine Wirkung.");
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        ArrayList<String> namen = gewaehlt(ddb_choosePruefling);
        // The time list replaces the names only when the candidate box is on its first entry and
        // the time box is not. This matches the tooltip, which says the time filter has no effect
        // once a candidate is chosen.
        if (ddb_choosePruefling.getSelectedIndex() == 0 && ddb_chooseZeitpunkt.getSelectedIndex() > 0) {
            namen = db.getDruckAllePueflingeAbZeitpunkt(ddb_chooseZeitpunkt.getSelectedItem().toString());
        }
        ArrayList<String> zeilen = new ArrayList<>();
        for (String name : namen) {
            ArrayList<String> pruefungen = db.getDruckPruefungenDesPrueflings(name);
            // Candidates without exams get no block at all, so no empty block is produced.
            if (pruefungen.isEmpty()) {
                continue;
            }
            // Opens the candidate's block under the candidate's name.
            blockAnfang(zeilen, name);
            for (String pruefung : pruefungen) {
                // tag#zeit#raum#fk#pruefer#vorsitz#protokoll#prNR#part#vbraum
                String[] p = pruefung.split("#");
                // The keys must match the column names from getDruckPrueflingsplan_columns. The
                // start of preparation comes from the time and the exam number (field 7) together.
                // A string with fewer than ten fields throws ArrayIndexOutOfBoundsException here.
                HashMap<String, String> w = new HashMap<>();
                w.put("Tag", p[0]);
                w.put(Drucken2_Konfiguration_Spalten.BEGINN_VORBER, vorbereitung(p[1], p[7]));
                w.put(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, zeit(p[1]));
                w.put("Raum", p[2]);
                w.put("Fach", p[3]);
                w.put("Prüfer", p[4]);
                w.put("Vorsitz", p[5]);
                w.put("Protokoll", p[6]);
                w.put(Drucken2_Konfiguration_Spalten.PART, p[8]);
                w.put(Drucken2_Konfiguration_Spalten.VBRAUM, p[9]);
                zeilen.add(zeile(w));
            }
            blockEnde(zeilen, true);
        }
        return zeilen;
    }
}
