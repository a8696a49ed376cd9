package gui;

import database.DB_Anfragen;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Checks & exports] (#8).
 */
@SuppressWarnings("serial")
public final class GUI_Plausibilitaetspruefung extends javax.swing.JFrame {

    public GUI_Plausibilitaetspruefung(DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Checks & exports] (#8)");
    }

}
