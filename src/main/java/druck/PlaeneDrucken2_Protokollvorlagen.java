/*
 * Builds one block of tagged lines per protocol cover sheet, for every exam that the database
 * returns for each selected day and room. Each block holds a heading, the candidate's name,
 * definition rows with the exam data and labelled fields to fill in by hand. The text before the
 * first "###" (h1, name, sub, def, protokoll) marks the kind of each line. erzeugeZeilen overrides
 * the base window. The constructor creates both selection boxes before calling fertig().
 */
package druck;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Protokolldeckblätter: je gesetzter Prüfung (mit Vorsitz und Protokoll) eine Seite mit den
 * Prüfungsdaten und Linien zum Ausfüllen.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Protokollvorlagen extends PlaeneDrucken2_Fenster {

    final JComboBox<String> ddb_tag;
    final JComboBox<String> ddb_raum;

    public PlaeneDrucken2_Protokollvorlagen(DB_Anfragen db, JFrame planer) {
        super(db, planer, "Protokolldeckblätter", null, true);
        ddb_tag = auswahl("Tag:", "-- alle Tage --", db.getTage());
        ddb_raum = auswahl("Raum:", "-- alle Räume --", db.getRaeume());
        fertig();
    }

    @Override
    ArrayList<String> erzeugeZeilen() {
        ArrayList<String> zeilen = new ArrayList<>();
        // Nested loops give one block per exam for every day and room pair returned by gewaehlt.
        // The day and room printed on the sheet are the loop values, not fields read from the
        // exam.
        for (String tag : gewaehlt(ddb_tag)) {
            for (String raum : gewaehlt(ddb_raum)) {
                for (Pruefung p : db.getPruefungen(tag, raum)) {
                    zeilen.add("BLOCKANFANG");
                    zeilen.add("h1###Protokoll der mündlichen Prüfung");
                    zeilen.add("name###" + p.getPruefling());
                    zeilen.add("sub### ");
                    // Prints the subject key, then the subject name that getFBezfromFK returns for
                    // that key, in brackets.
                    zeilen.add("def###Fach###" + p.getFach() + " (" + db.getFBezfromFK(p.getFach()) + ")");
                    zeilen.add("def###Prüfungsart###" + wert(p.getPart()));
                    zeilen.add("def###Tag###" + tag);
                    zeilen.add("def###Beginn###" + zeit(p.getZeit()));
                    zeilen.add("def###Raum###" + raum);
                    // Examiner, chair and protocol are stored as teacher abbreviations and
                    // resolved to names one by one.
                    zeilen.add("def###Prüfer/in###" + db.getNameFromKuerzel(p.getPruefer()));
                    zeilen.add("def###Vorsitz###" + db.getNameFromKuerzel(p.getVorsitz()));
                    zeilen.add("def###Protokoll###" + db.getNameFromKuerzel(p.getProtokoll()));
                    // istZahl is checked before parseInt, so an empty or non-numeric ZP value adds
                    // no suffix instead of throwing. For example, number 17 with ZP "0" prints
                    // just "17". With ZP "2" it appends " (Zusatzprüfung ZP", the result of
                    // getZPArt(2) and ")".
                    zeilen.add("def###Prüfungsnummer###" + p.getPrNR()
                            + (Hilfsfunktionen.istZahl(p.getZp()) && Integer.parseInt(p.getZp()) > 0
                                    ? " (Zusatzprüfung ZP" + Hilfsfunktionen.getZPArt(Integer.parseInt(p.getZp())) + ")" : ""));
                    zeilen.add("sub### ");
                    // Each label becomes its own "protokoll" line, in this fixed order.
                    for (String feld : new String[] { "Thema:", "Beginn der Prüfung:", "Ende der Prüfung:", "Note (Punkte):",
                            "Unterschrift Vorsitz:", "Unterschrift Protokoll:" }) {
                        zeilen.add("protokoll###" + feld);
                    }
                    // Closes the block with true, as the candidate plan does; the quick view and
                    // the extra-exam list pass false.
                    blockEnde(zeilen, true);
                }
            }
        }
        return zeilen;
    }
}
