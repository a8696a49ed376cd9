/*
 * Prints one page per selected subject, listing every set exam of that subject. The selection
 * starts as all subject codes and can be replaced through onFinish. When printing runs,
 * erzeugeZeilen queries the exams of each code and maps each record's twelve '#'-separated fields
 * onto the named columns.
 */
package druck;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Fächerpläne: je gewähltem Fach eine Seite mit allen gesetzten Prüfungen des Fachs.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Fachplan extends PlaeneDrucken2_Fenster {

    /** Die im FaecherChooser gewählten Fachkürzel; vor der ersten Wahl alle Fächer. */
    ArrayList<String> gewaehlteFaecher;
    private final JLabel faecherText = new JLabel("alle Fächer");

    public PlaeneDrucken2_Fachplan(DB_Anfragen db, JFrame planer) {
        super(db, planer, "Fächerpläne", Drucken2_Konfiguration_Spalten.getDruckFachplan_columns(), false);
        // Printing without opening the chooser therefore covers every subject.
        gewaehlteFaecher = db.getAlleFaecherkuerzel();
        JButton faecherWaehlen = new JButton("Fächer wählen");
        faecherWaehlen.addActionListener(e -> new PlaeneDrucken2_Fachplan_FaecherChooser(db, this).setVisible(true));
        option("Fächer:", faecherWaehlen);
        option("gewählt:", faecherText);
        fertig();
    }

    /**
     * Replaces both the list and its label. An empty list makes erzeugeZeilen return no lines, so
     * the base window reports that nothing was found.
     */
    public void onFinish(ArrayList<String> faecher) {
        gewaehlteFaecher = faecher;
        faecherText.setText(faecher.isEmpty() ? "keine Fächer" : String.join(", ", faecher));
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        ArrayList<String> zeilen = new ArrayList<>();
        // erzeugeZeilen runs on the base window's worker thread. The for-each takes the list that
        // the field holds when the loop starts.
        for (String fk : gewaehlteFaecher) {
            ArrayList<String> pruefungen = db.getDruckPruefungenDesFK(fk);
            // Subjects without set exams produce no block and no page.
            if (pruefungen.isEmpty()) {
                continue;
            }
            blockAnfang(zeilen, "Fach " + fk + " (" + db.getFBezfromFK(fk) + ")");
            for (String pruefung : pruefungen) {
                // tag#zeit#raum#fk#pruefling#pruefer#vorsitz#protokoll#part#zp#prNR#pgruppe
                String[] p = pruefung.split("#");
                HashMap<String, String> w = new HashMap<>();
                w.put("Tag", p[0]);
                w.put(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, zeit(p[1]));
                w.put("Raum", p[2]);
                w.put("Fach", p[3]);
                w.put("Prüfling", p[4]);
                w.put("Prüfer", p[5]);
                w.put("Vorsitz", p[6]);
                w.put("Protokoll", p[7]);
                w.put(Drucken2_Konfiguration_Spalten.PART, p[8]);
                // Only a numeric field is mapped through getZPArt; anything else, such as an empty
                // field, prints as a blank.
                w.put("ZP", Hilfsfunktionen.istZahl(p[9]) ? Hilfsfunktionen.getZPArt(Integer.parseInt(p[9])) : " ");
                w.put(Drucken2_Konfiguration_Spalten.PNR, p[10]);
                w.put(Drucken2_Konfiguration_Spalten.PGNR, p[11]);
                zeilen.add(zeile(w));
            }
            blockEnde(zeilen, true);
        }
        return zeilen;
    }
}
