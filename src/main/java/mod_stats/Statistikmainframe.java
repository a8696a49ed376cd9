package mod_stats;

import java.util.ArrayList;
import javax.swing.JMenu;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Modules] (#12).
 */
@SuppressWarnings("serial")
public final class Statistikmainframe extends javax.swing.JFrame {

    public static Statistikmainframe getInstance(String dbName) {
        throw new UnsupportedOperationException("fehlt noch: [Modules] (#12)");
    }

    public ArrayList<String> getFilter() {
        throw new UnsupportedOperationException("fehlt noch: [Modules] (#12)");
    }

    public JMenu getMenueDBAuswahl() {
        throw new UnsupportedOperationException("fehlt noch: [Modules] (#12)");
    }

}
