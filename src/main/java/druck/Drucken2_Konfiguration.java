/*
 * Maps a line-height label to an integer addend of 0, 5, 10 or 20 and logs the chosen value
 * through the debug helper; the font-size labels beside it are plain string constants.
 */
package druck;

import helper.Hilfsfunktionen;

public class Drucken2_Konfiguration {

    public static String SCHRIFT_KLEIN = "klein";
    public static String SCHRIFT_NORMAL = "normal";
    public static String SCHRIFT_GROSS = "groß";

    public static String ZEILENHOEHE_NORMAL = "normal";
    public static String ZEILENHOEHE_GROSS1 = "größer";
    public static String ZEILENHOEHE_GROSS2 = "groß";
    public static String ZEILENHOEHE_GROSS3 = "sehr groß";
    /**
     * Labels match case-insensitively, so "Größer" yields 5 and "groß" yields 10. A null argument
     * throws because equalsIgnoreCase is called on it. The constants are not final, so reassigning
     * one changes what matches here.
     */
    public static int getZeilenhoehenZusatz(String zeilenhoehe)
    {

        if (zeilenhoehe.equalsIgnoreCase(ZEILENHOEHE_NORMAL))
        {
            Hilfsfunktionen.myDebug("INFO: setze Zeilenhöhenzusatz auf: "+0);
            return 0;
        }
        if (zeilenhoehe.equalsIgnoreCase(ZEILENHOEHE_GROSS1))
        {
            Hilfsfunktionen.myDebug("INFO: setze Zeilenhöhenzusatz auf: "+5);
            return 5;
        }
        else if (zeilenhoehe.equalsIgnoreCase(ZEILENHOEHE_GROSS2))
        {
            Hilfsfunktionen.myDebug("INFO: setze Zeilenhöhenzusatz auf: "+10);
            return 10;
        }
        else if (zeilenhoehe.equalsIgnoreCase(ZEILENHOEHE_GROSS3))
        {
            Hilfsfunktionen.myDebug("INFO: setze Zeilenhöhenzusatz auf: "+20);
            return 20;
        }
        // Any label that matched none of the four cases falls back to 0 without a log line.
        return 0;
    }

}
