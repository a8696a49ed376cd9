/*
 * Holds the program's static settings (version strings, database directory and file names, license
 * file names) and derives the program's base directory and an operating-system tag from JVM system
 * properties. The debug and dev flags are static and mutable, so every caller shares one value
 * through the setters. CONFIGDIR is built from getVerzeichnis() when the class is loaded. Only the
 * version field needs an instance.
 */
package config;

import helper.Hilfsfunktionen;

import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;

public final class PConfig {

    public static boolean debug = false;
    public static boolean dev = false;
    

    public static final String MAINVERSION = "3";
    public static final String VERSION = "3.8.1-17";
    public static final String COPYRIGHT = "© Muster Softwarehaus, seit 2010, Version " + VERSION;
    public static final String HOMEPAGE = "www.muster-softwarehaus.example";
    public static final String PROGNAME = "vPlaner 3";
    public static final String DBVERSION = "7";
    /**
     * The file separator is appended here, so a file name can be joined directly, e.g.
     * "datenbanken/" + "vplaner.db" on Unix.
     */
    public static final String SQLITE_DB_DIR = "datenbanken" + System.getProperty("file.separator");
    public static final String VPLANER_DB_FILE = "vplaner.db";
    public static final String UPDATER_PRODNAME = "vplaner3";
    public static final String UPDATER_PRODNAMEINFO = "";
    public static final String DBSUFFIX = ".db";
    public static final String LIZENZNAME_VPLANER = "Lizenz_vPlaner3.txt";
    public static final String LIZENZNAME_IMPORTER = "Lizenz_vPlaner3_Importer.txt";
    public static final String LIZENZNAME_AUFSICHTEN = "Lizenz_vPlaner3_Aufsichten.txt";

    /**
     * Computed once at class initialisation, so it is fixed by the working directory at that
     * moment and logs through getVerzeichnis().
     */
    public static String CONFIGDIR = PConfig.getVerzeichnis()+"config"+System.getProperty("file.separator");

    //**************************************************************
    private String version = "";
    //**************************************************************
     /**
     * @return das Unterverzeichnis der Datenbanken
     */    
    public static String getSQLITE_DB_DIR() {
        return PConfig.SQLITE_DB_DIR;
    }
    
      public static String getCOPYRIGHT() {
        return COPYRIGHT;
    }
      
    public static String getVERSION() {
        return VERSION;
    }

    public static String getMAINVERSION() {
        return MAINVERSION;
    }

    public static String getHOMEPAGE() {
        return HOMEPAGE;
    }
    
    public static boolean getDebug() {
        return PConfig.debug;
    }

    public static void setDebug(boolean value) {
        PConfig.debug = value;
    }

    public static void setDev(boolean value) {
        PConfig.dev = value;
    }
    
    public static boolean getDev(){
        return PConfig.dev;
    }

    public static String getDBVERSION() {
        return DBVERSION;
    }

    
    public String getVersion() {
        return version;
    }

    public void setVersion(String x) {
        this.version = x;
    }
    
    /**
     * Liefert ein Kürzel für das Betriebssystem
     * @return "_win", "_mac", "_linux" oder leer
     */
    public static String getOSName(){
        // The name is lower-cased before matching, e.g. "Windows 10" gives "_win"; a name matching
        // none of the checks, such as "SunOS", gives "".
        String os = System.getProperty("os.name").toLowerCase();
        String s = "";
        if (os.contains("win")){
            s= "_win";
        } else if (os.contains("mac")){
            s= "_mac";   
        } else if ((os.contains("nix") || os.contains("nux") || os.contains("aix"))){
            s= "_linux";
        }
        return s;
    }
    
    /**
     * Prüft auf Mac-Betriebssystem
     * 
     * @return True, falls Mac
     */
    public static boolean isMac(){
        String os = System.getProperty("os.name").toLowerCase();
        boolean s = false;
        if (os.contains("mac")) {
            s = true;
        }
        return s;
    }
    
    /**
     * Liefert das Basisverzeichnis des Programms
     * @return String: Pfad mit Dateitrenner am Ende
     */
    public static String getVerzeichnis() {
        Hilfsfunktionen.myDebug("INFO OS: "+System.getProperty("os.name"));
        Hilfsfunktionen.myDebug("INFO Basisverzeichnis: "+(new File("").getAbsolutePath()+System.getProperty("file.separator")));
        // This is the working directory plus a separator, e.g. "/home/u" becomes "/home/u/".
        String s1 = (new File("").getAbsolutePath()+System.getProperty("file.separator"));
        Hilfsfunktionen.myDebug("INFO getVerzeichnis1()="+s1);
        
        //Fehlerkorrektur für Macs:
        if(s1.equals("//") && PConfig.isMac()){
            Hilfsfunktionen.myDebug("INFO sind auf MacOS "+(System.getProperty("sun.boot.library.path")));
            s1 = System.getProperty("sun.boot.library.path").replace("vPlaner3.app/Contents/runtime/Contents/Home/lib", "");
        }
        
        Hilfsfunktionen.myDebug("INFO getVerzeichnis2s()="+s1);
        return s1;
    }
    
     public static Image getTaskbarIcon(Object o) {
        // The icon path is absolute from the classpath root and is resolved through o's class, so
        // o must not be null.
        return new ImageIcon(o.getClass().getResource("/icons/vPlaner.png")).getImage();
    }

}
