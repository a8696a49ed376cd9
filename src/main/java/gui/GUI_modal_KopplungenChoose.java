package gui;

import database.DB_Anfragen;
import java.util.ArrayList;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Planner] (#6).
 */
@SuppressWarnings("serial")
public final class GUI_modal_KopplungenChoose extends javax.swing.JDialog {

    public GUI_modal_KopplungenChoose(GUI_Planeransicht planer, boolean modal, ArrayList<Integer> kopplungen, int pgNr, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Planner] (#6)");
    }

    public String getReturnRoom() {
        throw new UnsupportedOperationException("fehlt noch: [Planner] (#6)");
    }

    public int getReturnPG() {
        throw new UnsupportedOperationException("fehlt noch: [Planner] (#6)");
    }

}
