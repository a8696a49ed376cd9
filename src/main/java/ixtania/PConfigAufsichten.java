/*
 * Holds the program's version strings and name, and loads the taskbar icon image from the
 * classpath.
 */
package ixtania;

import java.awt.Image;

import javax.swing.ImageIcon;

public final class PConfigAufsichten {

    static final String MAINVERSION = "3";
    /**
     * Built from MAINVERSION, giving "3.0.0-0".
     */
    static final String VERSION = MAINVERSION + ".0.0-0";

    public static final String PROGNAME = "vPlaner " + MAINVERSION + " - Aufsichtsplaner";

    /**
     * Returns the VERSION, formatted as
     * major.minor.patch-developmentphase.
     * @return the VERSION
     */
    public static String getVERSION() {
        return VERSION;
    }
    
    public static String getMAINVERSION() {
        return MAINVERSION;
    }
    
    /**
     * The icon is looked up through obj's class, so the caller's class loader decides where it is
     * found; the dialog passes itself.
     */
    public static Image getTaskbarIcon(Object obj) {
        return new ImageIcon(obj.getClass().getResource("/icons/vPlaner_Aufsichtsplanung.png")).getImage();
    }
    
}
