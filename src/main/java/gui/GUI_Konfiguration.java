package gui;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Start] (#3).
 */
@SuppressWarnings("serial")
public final class GUI_Konfiguration extends javax.swing.JFrame {

    public GUI_Konfiguration(JFrame parent, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Start] (#3)");
    }

}
