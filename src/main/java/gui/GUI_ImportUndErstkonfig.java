package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Wizard] (#4).
 */
@SuppressWarnings("serial")
public final class GUI_ImportUndErstkonfig extends javax.swing.JFrame {

    public JFrame starterTagRaum;

    public JFrame starterVorsitzende;

    public JFrame starterBlockzeiten;

    public JFrame starterBlockzeitenSuS;

    public JFrame starterPG;

    public JFrame starterImportStats;

    public GUI_ImportUndErstkonfig(DB_Anfragen db, JFrame parent, boolean ausPlaner) {
        throw new UnsupportedOperationException("fehlt noch: [Wizard] (#4)");
    }

}
