package druck;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Print C] (#11).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Schnellansicht extends javax.swing.JFrame {

    public PlaeneDrucken2_Schnellansicht(DB_Anfragen db, JFrame planer) {
        throw new UnsupportedOperationException("fehlt noch: [Print C] (#11)");
    }

}
