package myupdater;

import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Start] (#3).
 */
@SuppressWarnings("serial")
public final class GUI_DIALOG_check4updates extends javax.swing.JDialog {

    public int UPDATECHECK;

    public GUI_DIALOG_check4updates(JFrame parent, boolean modal, String produkt, String produktname, String version, boolean zeigen, String verzeichnis, boolean debug) {
        throw new UnsupportedOperationException("fehlt noch: [Start] (#3)");
    }

}
