package ixtania;

import database.DB_Anfragen;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Modules] (#12).
 */
@SuppressWarnings("serial")
public final class GUI_Aufsichtsplan_Raeume extends javax.swing.JFrame {

    public GUI_Aufsichtsplan_Raeume(GUI_Starter_Aufsichten parent, DB_Anfragen db, boolean modal) {
        throw new UnsupportedOperationException("fehlt noch: [Modules] (#12)");
    }

}
