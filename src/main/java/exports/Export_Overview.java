package exports;

import database.DB_Anfragen;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Checks & exports] (#8).
 */

public final class Export_Overview {

    public static Export_Overview getInstance(JFrame parent, DB_Anfragen db) {
        throw new UnsupportedOperationException("fehlt noch: [Checks & exports] (#8)");
    }

}
