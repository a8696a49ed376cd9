/*
 * Holds the step-one settings of the custody plan and cannot be changed after construction.
 * PlaeneDrucken2_VerwahrplanPrinter creates it when "weiter" is pressed and passes it to the
 * step-two table frame, which reads it through the getters.
 */
package druck;

/**
 * Die im ersten Schritt des Verwahrplans gewählten Einstellungen.
 */
public final class PlaeneDrucken2_VerwahrplanPrinter_Options {

    /**
     * The step-one frame only ever passes "nachher" or "vorher", but this class does not check the
     * value.
     */
    private final String wannVerwahren;
    /**
     * Both durations have already passed the istZahl check in step one before they are parsed and
     * stored here.
     */
    private final int prDauer;
    private final int vorDauer;
    private final String titel;
    /**
     * Title and free text are empty strings when the optional fields were left blank.
     */
    private final String freitext;
    private final boolean spalteBemerkungen;

    /**
     * @param wannVerwahren "nachher" oder "vorher"
     * @param prDauer Prüfungsdauer in Minuten
     * @param vorDauer Vorbereitungsdauer in Minuten
     */
    public PlaeneDrucken2_VerwahrplanPrinter_Options(String wannVerwahren, int prDauer, int vorDauer,
            String titel, String freitext, boolean spalteBemerkungen) {
        this.wannVerwahren = wannVerwahren;
        this.prDauer = prDauer;
        this.vorDauer = vorDauer;
        this.titel = titel;
        this.freitext = freitext;
        this.spalteBemerkungen = spalteBemerkungen;
    }

    public String getWannVerwahren() {
        return wannVerwahren;
    }

    public int getPrDauer() {
        return prDauer;
    }

    public int getVorDauer() {
        return vorDauer;
    }

    public String getTitel() {
        return titel;
    }

    public String getFreitext() {
        return freitext;
    }

    public boolean isSpalteBemerkungen() {
        return spalteBemerkungen;
    }
}
