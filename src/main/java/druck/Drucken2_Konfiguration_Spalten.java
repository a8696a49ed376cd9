/*
 * Defines the column sets offered by the individual print modules. Each static factory builds a
 * fresh list of Spalte entries in the order they are added, and each entry carries a header label,
 * a selectable flag, an integer weight and a shown flag. Most lists are fixed. The visitor,
 * quick-view, deployment and supervision builders size their columns from the passed count or
 * list, and the first three derive the weight by integer division of a fixed total. Because every
 * call creates new objects, a caller may change flags on the result without affecting later calls.
 */
package druck;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

public final class Drucken2_Konfiguration_Spalten {

    /**
     * Header labels reused across several factories, so each label is spelled the same wherever it
     * appears.
     */
    public final static String BEGINN_VORBER    = "Beg. Vorber.";
    public final static String BEGINN_PRUEF     = "Beg. Prüf.";
    public final static String PNR              = "PNr";
    public final static String PGNR             = "PG";
    public final static String ZNR              = "ZNr";
    public final static String OEFFENTLICH      = "ö";
    public final static String TUTOR            = "Tutor";
    public final static String PART             = "PArt";
    public final static String VBRAUM           = "VB-Raum";
    public final static String DANGER           = "gef.";
    public final static String LEERSPALTE       = "Freitext";

    /**
     * Of the selectable columns here, PArt, PNr and gef. start hidden while Beg. Vorber. and
     * VB-Raum start shown. The trailing first and last entries have weight 0, are hidden and
     * cannot be selected.
     */
    static final ArrayList<Spalte> getDruckLehrerplan_columns() {
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Tag", false, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_VORBER, true, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 4,true));
        columns.add(new Spalte("Raum", false, 3,true));
        columns.add(new Spalte("Fach", false, 3,true));
        columns.add(new Spalte("Prüfling", false, 6,true));
        columns.add(new Spalte("Prüfer", false, 3,true));
        columns.add(new Spalte("Vorsitz", false, 3,true));
        columns.add(new Spalte("Protokoll", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PART, true, 3,false));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PNR, true, 2,false));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.VBRAUM, true, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.DANGER, true, 2,false));
        columns.add(new Spalte("first", false, 0,false));
        columns.add(new Spalte("last", false, 0,false));
        return columns;
    }

    // Spalten für Modul "Fachplan" wählbar
    static final ArrayList<Spalte> getDruckFachplan_columns() {
        // Every column in this set is fixed: none is selectable and all are shown, so PArt and PNr
        // here always appear.
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Tag", false, 5,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 4,true));
        columns.add(new Spalte("Raum", false, 3,true));
        columns.add(new Spalte("Fach", false, 2,true));
        columns.add(new Spalte("Prüfling", false, 6,true));
        columns.add(new Spalte("Prüfer", false, 3,true));
        columns.add(new Spalte("Vorsitz", false, 3,true));
        columns.add(new Spalte("Protokoll", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PART, false, 2,true));
        columns.add(new Spalte("ZP", false, 2,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PNR, false, 2,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PGNR, false, 2,true));
        return columns;
    }

    // Spalten für Modul "Zusatzprüfungen" wählbar
    static final ArrayList<Spalte> getDruckZusatzpruefungen_columns() {
        // Also a fixed set with no selectable columns; Prüfling comes first with the largest
        // weight, 7.
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Prüfling", false, 7,true));
        columns.add(new Spalte("Tag", false, 6,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 3,true));
        columns.add(new Spalte("Raum", false, 3,true));
        columns.add(new Spalte("Fach", false, 2,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PNR, false, 2,true));
        columns.add(new Spalte("Prüfer", false, 3,true));
        columns.add(new Spalte("Vorsitz", false, 3,true));
        columns.add(new Spalte("Protokoll", false, 3,true));
        columns.add(new Spalte("Art", false, 2,true));
        return columns;
    }

    // Spalten für Modul "Prüflingsplan" wählbar
    static final ArrayList<Spalte> getDruckPrueflingsplan_columns() {
        // Unlike the teacher plan, this set has no Prüfling, PNr or gef. column; PArt is
        // selectable and starts hidden.
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Tag", false, 5,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_VORBER, true, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 4,true));
        columns.add(new Spalte("Raum", false, 3,true));
        columns.add(new Spalte("Fach", false, 3,true));
        columns.add(new Spalte("Prüfer", false, 3,true));
        columns.add(new Spalte("Vorsitz", false, 3,true));
        columns.add(new Spalte("Protokoll", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PART, true, 3,false));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.VBRAUM, true, 3,true));
        return columns;
    }

// Spalten für Modul "Auswahl Prüfungen" wählbar
    static final ArrayList<Spalte> getDruckPruefungenAuswahl_columns() {

        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Prüfling", false, 5,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PNR, true, 2,false));
        columns.add(new Spalte("Tag", false, 5,true));
        columns.add(new Spalte("Raum", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.TUTOR, true, 3,true));
        columns.add(new Spalte("Fach", false, 2,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PART, true, 2,false));
        columns.add(new Spalte("Prüfer", false, 3,true));
        columns.add(new Spalte("Vorsitz", false, 3,true));
        columns.add(new Spalte("Protokoll", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.VBRAUM, true, 3,true));
        // Freitext is a selectable column of weight 5 that starts hidden.
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.LEERSPALTE, true, 5,false));
        columns.add(new Spalte("first", false, 0,false));
        columns.add(new Spalte("last", false, 0,false));
        return columns;
    }

    // Spalten für Modul "Gesamtplan" wählbar
    static ArrayList<Spalte> getDruckGesamtplan_columns() {
        ArrayList<Spalte> columns = new ArrayList<>();
        // ZNr leads with weight 1 and starts hidden; like PNr and ö it must be switched on to
        // appear.
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.ZNR, true, 1,false));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_VORBER, true, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PNR, true, 2,false));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.OEFFENTLICH, true, 1,false));
        columns.add(new Spalte("Prüfling", false, 6,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.TUTOR, true, 3,true));
        columns.add(new Spalte("Fach", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PART, true, 3,false));
        columns.add(new Spalte("Prüfer", false, 4,true));
        columns.add(new Spalte("Vorsitz", false, 4,true));
        columns.add(new Spalte("Protokoll", false, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.LEERSPALTE, true, 6,false));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.VBRAUM, true, 4,true));
        columns.add(new Spalte("first", false, 0,false));
        columns.add(new Spalte("last", false, 0,false));
        return columns;
    }

    // Spalten für Modul "Gesamtplan alphabetisch" wählbar
    static ArrayList<Spalte> getDruckGesamtplanAlphabetisch_columns() {
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Pos", false, 1,true));
        columns.add(new Spalte("Prüfling", false, 5,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PNR, true, 2,false));
        // ZNr is present here with weight 0, hidden and not selectable, so it cannot be switched
        // on in this set.
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.ZNR, false, 0,false));
        columns.add(new Spalte("Tag", false, 5,true));
        columns.add(new Spalte("Raum", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_VORBER, true, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 4,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.TUTOR, true, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.OEFFENTLICH, true, 1,false));
        columns.add(new Spalte("Fach", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PART, true, 3,false));
        columns.add(new Spalte("Prüfer", false, 3,true));
        columns.add(new Spalte("Vorsitz", false, 3,true));
        columns.add(new Spalte("Protokoll", false, 3,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.LEERSPALTE, true, 6,false));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.VBRAUM, true, 4,true));
        columns.add(new Spalte("first", false, 0,false));
        columns.add(new Spalte("last", false, 0,false));
        return columns;
    }

    // Spalten für Modul "Besucherliste" wählbar
    static ArrayList<Spalte> getDruckBesucherliste_columns(int anzahlBesucher) {
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.BEGINN_PRUEF, false, 11,true));
        columns.add(new Spalte("Prüfling", false, 14,true));
        columns.add(new Spalte("Fach", false, 7,true));
        for (int i = 0; i < anzahlBesucher; i++) {
            // Each visitor column gets 70 divided by the count in integer arithmetic before
            // Math.round sees it, so the fraction is already dropped: 3 visitors give 23 each, 4
            // give 17. With a count of 0 or less the loop does not run, so no division by zero
            // occurs and only the three fixed columns are returned.
            columns.add(new Spalte("Besucher " + (1 +i), false, Math.round(70 / anzahlBesucher),true));
        }

        return columns;
    }

    // Spalten für Modul "Schnellansicht" wählbar
    static ArrayList<Spalte> getDruckSchnellansicht_columns(ArrayList tage) {
        ArrayList<Spalte> columns = new ArrayList<>();
        // erzeuge dynamisch eine geeignete breite der Spalten
        int spaltenbreite = Math.round(100 / (tage.size() + 1));
        columns.add(new Spalte("", false, spaltenbreite,true)); // erste Spalte ohne Überschrift
        for (int i=0;i<tage.size();i++)
        {
            // Headers come from toString() of each element, so any element type works as long as
            // it is non-null.
            columns.add(new Spalte(tage.get(i).toString(), false, spaltenbreite,true));
        }
        return columns;
    }

    // Spalten für Modul "Einsatzplan" wählbar
    static ArrayList<Spalte> getDruckEinsatzplan_columns(ArrayList zeiten) {
        ArrayList<Spalte> columns = new ArrayList<>();
        // erzeuge dynamisch eine geeignete breite der Spalten
        int spaltenbreite = 6;
        columns.add(new Spalte("Lehrkraft", false, spaltenbreite,true)); // erste Spalte mit Lehrkräftename
		int r = (100 - spaltenbreite);
        // The 94 left after the name column is split evenly by integer division, e.g. 5 time slots
        // give 18 each, so Math.floor receives an already whole number. zeiten must be non-empty,
        // otherwise the division throws ArithmeticException.
        int spaltenbreiteRest = (int)Math.floor(r / zeiten.size());
        Hilfsfunktionen.myDebug("Druck Einsatzplan - Spaltenbreite Rest = "+spaltenbreiteRest);
        // Each entry must contain a '#' with text after it, otherwise index 1 is out of bounds.
        // Only the segment between the first and second '#' becomes the header, so "a#b#c" yields
        // "b". The lambda may use columns and spaltenbreiteRest because both are effectively
        // final.
        zeiten.stream().forEach(
                s -> {
                    // Spaltenname ist der Teil nach dem '#'
                    columns.add(new Spalte(s.toString().split("#")[1], false, spaltenbreiteRest,true));
                }
        );

        return columns;
    }

    // Spalten für Modul "Aufsichtsplan" wählbar
    public static ArrayList<Spalte> getDruckAufsichtsplan_columns(ArrayList<String> tage) {
        // Two time columns are followed by one column per day label, all with weight 1 and shown,
        // so every column gets the same weight whatever the day count. An empty list leaves just
        // Beginn and Ende.
        ArrayList<Spalte> columns = new ArrayList<>();
        // erzeuge Spalten für Lehrkräfte
        columns.add(new Spalte("Beginn", false, 1,true));
        columns.add(new Spalte("Ende", false, 1,true));
        for (String s:tage
        ) {
            columns.add(new Spalte(s, false, 1,true));
        }
        return columns;
    }
    // Spalten für Modul "Aufsichtsplan" wählbar
    public static ArrayList<Spalte> getDruckAufsichtsplan_2_columns(ArrayList<String> raeume, boolean praefix) {
        // Same shape as the per-day variant but keyed by room; with praefix set each header
        // becomes "Raum " plus the room label, e.g. "Raum 12".
        ArrayList<Spalte> columns = new ArrayList<>();
        // erzeuge Spalten für Räume
        columns.add(new Spalte("Beginn", false, 1,true));
        columns.add(new Spalte("Ende", false, 1,true));
        for (String s:raeume
        ) {
            // Spalte mit Beschriftung "Raum "
            if (praefix) {
                columns.add(new Spalte("Raum "+ s, false, 1,true));
            }
            else
            {
                columns.add(new Spalte(s, false, 1,true));
            }
        }
        return columns;
    }


    // Spalten für Modul "Lehrkräfteplan_Aufsicht" wählbar
    public static ArrayList<Spalte> getDruckLehrerplan_Aufsichten_columns() {
        // A fixed four-column layout with equal weights, none selectable.
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Tag", false, 1,true));
        columns.add(new Spalte("Raum", false, 1,true));
        columns.add(new Spalte("Zeit von", false, 1,true));
        columns.add(new Spalte("Zeit bis", false, 1,true));
        return columns;
    }

    // Spalten für Modul "Verwahrplan gesamt" wählbar
    static ArrayList<Spalte> getDruckVerwahrplanGesamt_columns() {
        // Prüfling carries weight 3 against 1 for each of the nine other columns; no column is
        // selectable.
        ArrayList<Spalte> columns = new ArrayList<>();
        columns.add(new Spalte("Prüfling", false, 3,true));
        columns.add(new Spalte("VB-Zeit", false, 1,true));
        columns.add(new Spalte("PR-Zeit", false, 1,true));
        columns.add(new Spalte("VZ von", false, 1,true));
        columns.add(new Spalte("VZ bis", false, 1,true));
        columns.add(new Spalte("Pr.Raum", false, 1,true));
        columns.add(new Spalte("Prüfer", false, 1,true));
        columns.add(new Spalte("Fach", false, 1,true));
        columns.add(new Spalte(Drucken2_Konfiguration_Spalten.PART, false, 1,true));
        columns.add(new Spalte("Pr.Gr.", false, 1,true));

        return columns;
    }


    /**
     * One column description: header label, whether the user may toggle it, its weight and whether
     * it is shown. The field initialisers are defaults that the single constructor always
     * overwrites.
     */
    public static class Spalte {
        private String spaltenname = "";
        private boolean istWaehlbar = false;
        private int gewicht = 1;
        private boolean wirdAngezeigt = true;

        /**
         * Stores the arguments as given without validation, so a weight of 0 or a null label is
         * accepted.
         */
        public Spalte(String spaltenname, boolean istWaehlbar, int gewicht, boolean wirdAngezeigt) {
            this.spaltenname = spaltenname;
            this.istWaehlbar = istWaehlbar;
            this.gewicht = gewicht;
            this.wirdAngezeigt = wirdAngezeigt;
        }

        public boolean wirdAngezeigt() {
            return wirdAngezeigt;
        }

        /**
         * Setters mutate the instance in place; since each factory call creates new Spalte
         * objects, changes affect only the list they came from.
         */
        public void setWirdAngezeigt(boolean wirdAngezeigt) {
            this.wirdAngezeigt = wirdAngezeigt;
        }

        public String getSpaltenname() {
            return spaltenname;
        }

        public void setSpaltenname(String spaltenname) {
            this.spaltenname = spaltenname;
        }

        public boolean istWaehlbar() {
            return istWaehlbar;
        }

        public void setIstWaehlbar(boolean istWaehlbar) {
            this.istWaehlbar = istWaehlbar;
        }

        public int getGewicht() {
            return gewicht;
        }

        public void setGewicht(int gewicht) {
            this.gewicht = gewicht;
        }
    }
}
