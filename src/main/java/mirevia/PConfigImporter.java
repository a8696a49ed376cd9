package mirevia;

import java.awt.Image;

import javax.swing.ImageIcon;

public final class PConfigImporter {

    static final String MAINVERSION = "3";
    /**
     * Evaluates to "3.0.0-1".
     */
    static final String VERSION = MAINVERSION + ".0.0-1";
    public static final String PROGNAME = "vPlaner 3 - Stundenplan Importer";

    /**
     *
     * @return current Version as String
     */
    public static String getVERSION() {
        return VERSION;
    }

    public static String getMAINVERSION() {
        return MAINVERSION;
    }

    /**
     *
     * @param clazz object whose class is used to load the icon resource
     * @return the taskbar icon image
     */
    public static Image getTaskbarIcon(Object clazz) {
        // Only the class of clazz is used, and the path is absolute, so the icon does not depend
        // on the caller's package.
        return new ImageIcon(clazz.getClass().getResource("/icons/vPlaner_Importer.png")).getImage();
    }
}
