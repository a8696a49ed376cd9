package ixtania;

import database.DB_Anfragen;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Modules] (#12).
 */
@SuppressWarnings("serial")
public final class GUI_Aufsichtsplan_Einteilung extends javax.swing.JFrame {

    public GUI_Aufsichtsplan_Einteilung(GUI_Starter_Aufsichten parent, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Modules] (#12)");
    }

    public void reload() {
        throw new UnsupportedOperationException("fehlt noch: [Modules] (#12)");
    }

    public void loadRaeumeliste() {
        throw new UnsupportedOperationException("fehlt noch: [Modules] (#12)");
    }

}
