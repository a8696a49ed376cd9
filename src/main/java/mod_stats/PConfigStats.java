/*
 * Holds the stats module's version strings and program name, and loads its taskbar icon through
 * the class resources of the object passed in.
 */
package mod_stats;

import java.awt.Image;

import javax.swing.ImageIcon;

public final class PConfigStats{
    //Version
    static final String
            MAINVERSION="3",
            VERSION="3.0.0-0",
            PROGNAME="vPlaner 3 - Stats";

	public static String getVERSION() {
		return VERSION;
	}


	public static String getMAINVERSION() {
		return MAINVERSION;
	}
    
    public static Image getTaskbarIcon(Object o){
        return new ImageIcon(o.getClass().getResource("/icons/vPlaner_Stats.png")).getImage();
    }


}
