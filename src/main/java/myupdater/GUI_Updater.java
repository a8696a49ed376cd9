package myupdater;

import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Start] (#3).
 */
@SuppressWarnings("serial")
public final class GUI_Updater extends javax.swing.JFrame {

    public GUI_Updater(JFrame parent, String produkt, String produktname, String version, String verzeichnis, boolean debug) {
        throw new UnsupportedOperationException("fehlt noch: [Start] (#3)");
    }

}
