package druck;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Print A] (#9).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_VerwahrplanPrinter extends javax.swing.JFrame {

    public PlaeneDrucken2_VerwahrplanPrinter(JFrame planer, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Print A] (#9)");
    }

}
