package druck;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Print C] (#11).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Protokollvorlagen extends javax.swing.JFrame {

    public PlaeneDrucken2_Protokollvorlagen(DB_Anfragen db, JFrame planer) {
        throw new UnsupportedOperationException("fehlt noch: [Print C] (#11)");
    }

}
