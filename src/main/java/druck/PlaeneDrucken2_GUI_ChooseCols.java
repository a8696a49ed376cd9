package druck;

import druck.Drucken2_Konfiguration_Spalten.Spalte;
import java.awt.Frame;
import java.util.ArrayList;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Print A] (#9).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_GUI_ChooseCols extends javax.swing.JDialog {

    public PlaeneDrucken2_GUI_ChooseCols(Frame parent, boolean modal, ArrayList<Spalte> spalten) {
        throw new UnsupportedOperationException("fehlt noch: [Print A] (#9)");
    }

    public ArrayList<Spalte> getSpalten() {
        throw new UnsupportedOperationException("fehlt noch: [Print A] (#9)");
    }

}
