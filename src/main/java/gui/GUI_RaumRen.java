package gui;

import database.DB_Anfragen;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Data dialogs] (#7).
 */
@SuppressWarnings("serial")
public final class GUI_RaumRen extends javax.swing.JFrame {

    public GUI_RaumRen(GUI_Planeransicht planer, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Data dialogs] (#7)");
    }

}
