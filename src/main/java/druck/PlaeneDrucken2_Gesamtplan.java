package druck;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Print B] (#10).
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_Gesamtplan extends javax.swing.JFrame {

    public PlaeneDrucken2_Gesamtplan(DB_Anfragen db, JFrame planer) {
        throw new UnsupportedOperationException("fehlt noch: [Print B] (#10)");
    }

}
