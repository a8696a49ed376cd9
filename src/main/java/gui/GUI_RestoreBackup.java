package gui;

import database.DB_Anfragen;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Start] (#3).
 */
@SuppressWarnings("serial")
public final class GUI_RestoreBackup extends javax.swing.JFrame {

    public GUI_RestoreBackup(DB_Anfragen db, GUI_vPlanerStarter starter) {
        throw new UnsupportedOperationException("fehlt noch: [Start] (#3)");
    }

}
