package druck;

import datatypes.Titel;
import javax.swing.JFrame;

/**
 * Platzhalter, nur zum Übersetzen: geschrieben wird die Klasse in [Print A] (#9).
 */
@SuppressWarnings("serial")
public final class TitelChooser extends javax.swing.JDialog {

    public Titel RET;

    public static TitelChooser getInstance(JFrame parent) {
        throw new UnsupportedOperationException("fehlt noch: [Print A] (#9)");
    }

}
