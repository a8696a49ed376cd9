package druck;

import database.DB_Anfragen;
import java.awt.Frame;
import java.util.ArrayList;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Print A] (#9).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_GUI_ChoosePruefungen extends javax.swing.JDialog {

    public PlaeneDrucken2_GUI_ChoosePruefungen(Frame parent, boolean modal, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Print A] (#9)");
    }

    public ArrayList<String> getPruefungenZumDruck() {
        throw new UnsupportedOperationException("fehlt noch: [Print A] (#9)");
    }

}
