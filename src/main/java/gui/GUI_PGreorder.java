package gui;

import database.DB_Anfragen;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Planner] (#6).
 */
@SuppressWarnings("serial")
public final class GUI_PGreorder extends javax.swing.JDialog {

    public GUI_PGreorder(GUI_Planeransicht planer, int prNr, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Planner] (#6)");
    }

    public GUI_PGreorder(GUI_Planeransicht planer, int pgNr, DB_Anfragen db, boolean ausListe) {
        throw new UnsupportedOperationException("fehlt noch: [Planner] (#6)");
    }

}
