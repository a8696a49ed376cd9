/*
 * Startup window for the exam planner. Running main reads scaling and theme from the global
 * configuration, sets up FlatLaf and then builds the frame on the event thread. The constructor
 * takes a single-instance lock, lays out the form and checks the working directories, then creates
 * the shared DB_Anfragen and starts an update check on a background thread. Each time the frame is
 * shown or gains focus, formComponentShown reruns checkModulesLicences, which reads the licence
 * files, fetches the current subversion over HTTP and, in most outcomes, calls ladeDaten to fill
 * the database list and enable the buttons. The fields db, firstStart, lizenzdaten and the two
 * module flags are shared across these steps, and most buttons hide this frame and hand db and
 * this frame to another window.
 */
package gui;

import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLightLaf;
import com.formdev.flatlaf.themes.FlatMacDarkLaf;
import com.formdev.flatlaf.themes.FlatMacLightLaf;
import com.formdev.flatlaf.util.SystemInfo;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Taskbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.time.LocalDate;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

import ixtania.GUI_Starter_Aufsichten;

import mirevia.GUI_Importer_Start;

import mod_stats.Statistikmainframe;

import myupdater.GUI_DIALOG_check4updates;
import myupdater.GUI_Updater;

/**
 * The constructor is private, so instances come only from getInstance or from main inside this
 * class; the frame has no menu and relies on starterHinweise for all status feedback.
 */
public final class GUI_vPlanerStarter extends JFrame
{

    /**
     * The one DB_Anfragen that every sub-window opened from here receives; it is created at the
     * end of construction and closed only in starterEndActionPerformed.
     */
    private DB_Anfragen db;
    /**
     * Starts true so that the action events fired while ladeDaten rebuilds and selects in the
     * combo box are ignored by starterDBchooseActionPerformed and helpMouseClicked; ladeDaten
     * clears it only in the branch where the configuration table already exists, and the
     * database-config and import handlers set it back to true.
     */
    private boolean firstStart = true;
    /**
     * Filled by getLicenceInfos; index 0 is shown as the licensee, 3 and 4 in parentheses after
     * it, and 6 is parsed as the licensed subversion. Each module file read in
     * checkModulesLicences replaces the whole array, so after a run it holds the last file read.
     */
    private String[] lizenzdaten = new String[9];
    /**
     * Alias of this so anonymous classes and the update Runnable can pass the frame as dialog
     * parent without qualifying it.
     */
    private JFrame planer = this;
    /**
     * Database key to long name, as returned by getAllDatabases; the entry keyed "_ACTDB_" is
     * skipped when the combo box is filled.
     */
    private HashMap<String, String> alleDBs;

    /**
     * Set to true when the matching module licence yields code 0 and passed to GUI_Planeransicht
     * on start; nothing in this class sets them back to false.
     */
    private boolean aufsichten = false;
    private boolean importer = false;

    /**
     * Filled lazily by getInstance.
     */
    public static GUI_vPlanerStarter INSTANCE = null;

    /**
     * Creates the frame on the first call and returns that same frame afterwards, so the lock,
     * layout and update check in the constructor run once for this path.
     */
    public static GUI_vPlanerStarter getInstance()
    {
        if(INSTANCE == null)
        {
            INSTANCE = new GUI_vPlanerStarter();
        }
        return INSTANCE;
    }

    /**
     * Order matters here: the lock check runs before any UI is built, initComponents must precede
     * initFrame and every later use of heading or starterHinweise, and db is created before
     * updateChecker.
     */
    private GUI_vPlanerStarter()
    {
        // Prints the running VM version to standard output for support diagnostics.
        System.out.println("Java-Version: " + java.lang.management.ManagementFactory.getRuntimeMXBean().getVmVersion());

        // The lock check is skipped entirely in debug mode, so a debug run never asks and simply
        // takes the lock below.
        if(Hilfsfunktionen.isLocked() && !PConfig.getDebug())
        {
            Hilfsfunktionen.myDebug("vPlaner ist gesperrt!");
            // The dialog is modal, so execution waits here; a return status of 0 exits the process
            // at once, any other status removes the existing lock and carries on with startup.
            GUI_YesNoDialog dialog = new GUI_YesNoDialog(this, true, "Es scheint, als läuft der vPlaner bereits. Bitte prüfen Sie dies.", "Er läuft nicht, starten.", "Ja, er läuft schon.");
            dialog.setVisible(true);
            if(dialog.getReturnStatus() == 0)
            {
                Hilfsfunktionen.myDebug("Abbruch");
                System.exit(0);
            }
            else
            {
                Hilfsfunktionen.removeLock();
            }
        }
        else
        {
            Hilfsfunktionen.myDebug("INFO vPlaner ist nicht gesperrt!");
        }
        // Reached in every path that does not exit; the lock stays until starterEndActionPerformed
        // removes it.
        Hilfsfunktionen.lockApp();
        initComponents();
        initFrame();

        Hilfsfunktionen.myDebug("TEST WORKAROUND FÜR BUG IN V 3.6.1");
        // File.length returns 0 for a missing file, so nothing is deleted unless titel.csv in the
        // config directory exists and is larger than 1,000,000 bytes.
        if(new File(PConfig.CONFIGDIR + "titel.csv").length() > 1000000)
        {
            Hilfsfunktionen.loescheDatei(PConfig.CONFIGDIR + "titel.csv");
        }

        // For a beta version the heading shows the part after the first hyphen, e.g. "3.9-beta2"
        // gives " beta2", instead of the image-only heading.
        if(PConfig.getVERSION().contains("beta"))
        {
            heading.setText(" " + PConfig.getVERSION().split("-")[1]);
        }

        // The changelog page opens once and the flag is cleared; runUpdatecheck sets it again
        // after an update is started.
        if(Hilfsfunktionen.isShowChangelog())
        {
            Hilfsfunktionen.showWebsite(this, "https://www.softwarehaus.example/index.php/downloads/changelog");
            Hilfsfunktionen.setShowChangelogOnOff(false);
        }

        // Created after the form is built; the componentShown and focus listeners that use db only
        // fire once the frame becomes visible, after this constructor has returned.
        db = new DB_Anfragen();

        // Runs last because it appends to starterHinweise and may start the background update
        // thread.
        updateChecker();

    }

    /**
     * Centers the frame, sets the icon, routes window closing to the normal exit path and warns
     * about setup problems or a leftover update archive.
     */
    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        // On macOS the icon goes to the Dock through the AWT Taskbar API; elsewhere it is set as
        // the window icon.
        if(SystemInfo.isMacOS)
        {
            Taskbar.getTaskbar().setIconImage(PConfig.getTaskbarIcon(this));
        }
        else
        {
            this.setIconImage(PConfig.getTaskbarIcon(this));
        }

        // Because initComponents sets DO_NOTHING_ON_CLOSE, closing the window only exits through
        // this listener, which closes the database and removes the lock like the end button.
        this.addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                starterEndActionPerformed(null);
            }
        });

        // checkRequirements shows its own specific warning on failure; this second, general dialog
        // follows it, and startup continues either way.
        if(!checkRequirements())
        {
            JOptionPane.showMessageDialog(this, "Beim Start sind Probleme aufgetreten.\n"
            + "Einige Voraussetzungen für den Start des vPlaners stimmen nicht.\n"
            + "Bitte kontaktieren Sie den Support.", "Fehler", JOptionPane.WARNING_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(GUI_vPlanerStarter.this));
        }

        // The path is relative to the working directory; runUpdatecheck deletes the same file when
        // the program is reported as current.
        if(new File("update.zip").exists())
        {
            JOptionPane.showMessageDialog(planer, "Es ist noch eine Update-Datei vorhanden.\n"
            + "Wenn Sie das Update schon eingespielt haben, löschen Sie bitte die Datei 'update.zip' im Verzeichnis des vPlaners.", "Update-Datei vorhanden", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_INFO(GUI_vPlanerStarter.this));
            Hilfsfunktionen.myDebug("INFO update.zip existiert");
        }
    }

    /**
     * Rebuilds the database list and button states from the configuration database; called from
     * checkModulesLicences, not directly by any button.
     */
    void ladeDaten()
    {
        Hilfsfunktionen.myDebug("INFO: Lade Daten...");

        // Closes whatever exam database is open so that db_openActualDB below starts from a closed
        // connection.
        db.db_close();

        // No configuration table means a first run: the table is created, and only the include and
        // restore buttons are enabled on success; the combo box keeps its initial text and
        // firstStart stays true.
        if(!db.existsTableConfigInVPlanerDB())
        {
            starterHinweise.append("Herzlich willkommen!\n\n"
            + "Es scheint, als starten Sie den vPlaner das erste Mal.\n"
            + "Die vPlaner-Konfigurationsdatenbank ist noch nicht angelegt.\n"
            + "Lege nun die Konfigurationsdatenbank an. Bitte warten.\n");

            if(db.createConfigTableInDBvPlaner())
            {

                // A JTextArea has one foreground colour for all its text, so this turns every
                // message in the area black, not just the next line.
                starterHinweise.setForeground(Color.BLACK);
                starterHinweise.append("Die Konfigurationsdatenbank wurde erfolgreich angelegt.\n");
                starterDBinclude.setEnabled(true);
                starterDBrestorebackup.setEnabled(true);
            }
            else
            {
                starterHinweise.append("Die Konfigurationsdatenbank konnte nicht angelegt werden. Bitte wenden Sie sich an den Support.\n");
                starterHinweise.setForeground(Color.RED);
            }
        }
        else
        {
            // Include and restore are available as soon as the configuration table exists, whether
            // or not any exam database is registered.
            starterDBinclude.setEnabled(true);
            starterDBrestorebackup.setEnabled(true);

            alleDBs = db.getAllDatabases();

            // An empty map leaves only database creation useful: start is disabled and the combo
            // box is reduced to a single placeholder item.
            if(alleDBs.size() <= 0)
            {
                starterHinweise.append("Es ist noch keine Prüfungsdatenbank angelegt worden. Klicken Sie dazu auf 'Datenbank einrichten und anlegen'.\n");
                starterDBconfig.setEnabled(true);
                starterVPPstart.setEnabled(false);

                removeAllItemsFromDDList();
            }
            else
            {
                // The existing model is reused; index 0 always holds the "please choose"
                // placeholder, and each entry is shown as key plus long name, e.g. key "pruef_a"
                // with value "Abitur" becomes "pruef_a (Abitur)". HashMap iteration order is not
                // defined, so the list is unsorted.
                DefaultComboBoxModel model = (DefaultComboBoxModel) starterDBchoose.getModel();
                model.removeAllElements();
                model.addElement("-- bitte wählen --");
                alleDBs.entrySet().forEach((entry) ->
                {
                    if(!entry.getKey().equals("_ACTDB_"))
                    {
                        model.addElement(entry.getKey() + " (" + entry.getValue() + ")");
                    }
                });

                // During the first call firstStart is still true, so the action events caused by
                // the model changes and the selection below are ignored by
                // starterDBchooseActionPerformed.
                starterDBchoose.setModel(model);

                Hilfsfunktionen.myDebug("TEST: _ACTDB_=" + db.getActualDB() + " (" + db.getActualDB_long() + ")");
                if(db.getActualDB() != null)
                {
                    // Builds the same "key (long name)" text as the list entries; for a
                    // non-editable JComboBox setSelectedItem selects nothing if that text is not
                    // in the list, leaving the placeholder.
                    starterDBchoose.setSelectedItem(db.getActualDB() + " (" + db.getActualDB_long() + ")");
                }

                if(db.getActualDB() != null)
                {
                    Hilfsfunktionen.myDebug("DB: " + db.getActualDB());
                    // The configuration is loaded only if the actual database opens; the loaded
                    // flag is cleared first so loadKonfiguration runs for this database.
                    if(db.db_openActualDB())
                    {
                        db.setKonfigurationGeladenFalse();
                        db.loadKonfiguration();
                        // Continues only when the table check passes and the database is not
                        // empty; otherwise both start and import are disabled.
                        if(db.pruefeTabelle() && !db.istLeerDB())
                        {
                            // A true result means missing data was added, reported with the
                            // dbversion value read back from the configuration.
                            if(db.insertFehlendeDaten())
                            {
                                starterHinweise.append("Die Datenbank wurde auf Version " + db.getWertFromKonfigname("dbversion") + " aktualisiert.\n");
                            }

                            // A NullPointerException from correctDB is only logged, so loading
                            // goes on with the database as it is.
                            try
                            {
                                db.correctDB();
                            }
                            catch(NullPointerException e)
                            {
                                Hilfsfunktionen.myDebug("FEHLER: Beim Korrigieren der DB ist ein Fehler aufgetreten:\n" + e.getLocalizedMessage());
                            }

                            // A fully imported database enables start and disables import;
                            // otherwise the first-time setup is still pending and only import is
                            // enabled.
                            if(db.isReadyImported())
                            {
                                // Clears the area when it already begins with this same message,
                                // so repeated loads without an earlier clear do not stack it.
                                if(starterHinweise.getText().startsWith("Die aktuelle Datenbank wurde geladen. Alle Daten sind bereits importiert."))
                                {
                                    starterHinweise.setText("");
                                }
                                starterHinweise.append("Die aktuelle Datenbank wurde geladen. Alle Daten sind bereits importiert. Sie können nun die Planeransicht starten.\n");
                                Hilfsfunktionen.myDebug("Fertig importiert.");
                                starterVPPstart.setEnabled(true);
                                starterDBimport.setEnabled(false);
                            }
                            else
                            {
                                // Same de-duplication as above; here the comparison includes the
                                // trailing newline of the message.
                                if(starterHinweise.getText().startsWith("Die aktuelle Datenbank wurde geladen. Die Erstkonfiguration muss noch abgeschlossen werden.\n"))
                                {
                                    starterHinweise.setText("");
                                }
                                starterHinweise.append("Die aktuelle Datenbank wurde geladen. Die Erstkonfiguration muss noch abgeschlossen werden.\n");
                                Hilfsfunktionen.myDebug("Nicht fertig importiert.");
                                starterHinweise.setForeground(Color.RED);
                                starterVPPstart.setEnabled(false);
                                starterDBimport.setEnabled(true);
                            }
                        }
                        else
                        {
                            starterHinweise.append("Die aktuelle Datenbank ist fehlerhaft oder konnte nicht geöffnet werden.\n");
                            Hilfsfunktionen.myDebug("DB fehlerhaft.");
                            starterHinweise.setForeground(Color.red);
                            starterVPPstart.setEnabled(false);
                            starterDBimport.setEnabled(false);

                        }
                    }
                    else
                    {
                        // Reached when db_openActualDB fails; the buttons end up as in the
                        // damaged-database case.
                        starterHinweise.append("Die aktuelle Datenbank ist fehlerhaft oder konnte nicht geöffnet werden.\n");
                        Hilfsfunktionen.myDebug("Fehler: DB konnte nicht geöffnet werden.");
                        starterHinweise.setForeground(Color.red);
                        starterVPPstart.setEnabled(false);
                        starterDBimport.setEnabled(false);
                    }
                }
                else
                {
                    // No stored actual database: the placeholder is selected and both start and
                    // import stay disabled until the user picks an entry.
                    starterDBchoose.setSelectedIndex(0);
                    starterHinweise.append("Bitte wählen Sie eine Datenbank aus.\n");
                    Hilfsfunktionen.myDebug("Keine Default-DB.");
                    starterHinweise.setForeground(Color.red);
                    starterVPPstart.setEnabled(false);
                    starterDBimport.setEnabled(false);
                }
            }
            // Set only in the branch where the configuration table existed, so later combo box
            // events are acted on.
            firstStart = false;
        }
    }

    /**
     * Handles a user choice in the combo box; ignored while firstStart is true, and index 0 (the
     * placeholder) only shows a prompt.
     */
    private void starterDBchooseActionPerformed(ActionEvent evt)
    {
        if(!firstStart)
        {
            starterHinweise.setText("");
            if(starterDBchoose.getItemCount() > 0)
            {
                if(starterDBchoose.getSelectedItem() != null && starterDBchoose.getSelectedIndex() > 0)
                {
                    // Keeps the text before the opening parenthesis, trimmed, e.g. "pruef_a
                    // (Abitur)" gives "pruef_a", which is the key stored as the actual database.
                    String s = Hilfsfunktionen.trenneString(starterDBchoose.getSelectedItem().toString(), "\\(")[0].trim();
                    Hilfsfunktionen.myDebug("INFO: gewählte DB: " + s);
                    db.saveActualDBNameInConfigTable(s);
                    // Reruns the full show sequence, which clears the messages, rechecks licences
                    // and calls ladeDaten for the newly stored database.
                    formComponentShown(null);
                }
                else
                {
                    starterHinweise.setText("Bitte wählen Sie eine Datenbank aus.");
                }
            }
        }
    }

    /**
     * Runs when the frame is shown, when it gains focus and after a database choice; every run
     * clears the messages and repeats the licence check and data load.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt)
    {

        starterHinweise.setText("");

        checkModulesLicences();

    }

    /**
     * Lets code holding this frame enable the start button without going through the licence and
     * database checks.
     */
    public void enableStarterButton()
    {
        starterVPPstart.setEnabled(true);
    }

    /**
     * Every focus gain of the frame repeats the whole show sequence, including the web request in
     * getSubversionFromWeb.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt)
    {
        formComponentShown(null);
    }

    /**
     * Hovering the start button can only enable it: this happens when a real database is selected,
     * it reports all data imported, and lizenzdaten[6] is non-null; nothing here disables it.
     */
    private void starterVPPstartMouseEntered(java.awt.event.MouseEvent evt)
    {
        Hilfsfunktionen.myDebug("refresh");
        if(starterDBchoose.getSelectedIndex() > 0)
        {
            if(db.isReadyImported())
            {
                Hilfsfunktionen.myDebug("refresh: fertig importiert!");
                if(!starterVPPstart.isEnabled())
                {
                    if(lizenzdaten[6] != null)
                    {
                        starterVPPstart.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Hint 3 is shown only after the first load has finished, i.e. while firstStart is false.
     */
    private void helpMouseClicked(java.awt.event.MouseEvent evt)
    {
        if(!firstStart)
        {
            GUI_Helpframe.getInstance().showHint(3);
        }
    }

    /**
     * Hides this frame and opens database management with the shared db; firstStart is set so that
     * when this frame is shown again the rebuild in ladeDaten does not trigger selection handling.
     */
    private void starterDBconfigActionPerformed(java.awt.event.ActionEvent evt)
    {
        starterHinweise.setText("");

        setVisible(false);
        new GUI_DBHauptframe(db, this).setVisible(true);
        firstStart = true;
    }

    /**
     * Hides this frame and opens database inclusion; firstStart is left as it is here.
     */
    private void starterDBincludeActionPerformed(java.awt.event.ActionEvent evt)
    {
        starterHinweise.setText("");

        setVisible(false);
        new GUI_PackNGo(db, this).setVisible(true);
    }

    /**
     * Switches debug and developer mode on for the rest of the run; nothing in this class switches
     * them off again.
     */
    private void headingMouseClicked(java.awt.event.MouseEvent evt)
    {
        PConfig.setDebug(true);
        PConfig.setDev(true);
        System.out.println("Schalte Debug-Modus an.");
    }

    /**
     * The enabled check also covers direct calls; the import window opens before this frame is
     * hidden.
     */
    private void starterDBimportActionPerformed(java.awt.event.ActionEvent evt)
    {
        starterHinweise.setText("");

        if(starterDBimport.isEnabled())
        {
            new GUI_ImportUndErstkonfig(db, this, false).setVisible(true);
            setVisible(false);
            firstStart = true;
        }
    }

    /**
     * The single shutdown path: closes the database, disposes the frame, removes the lock and
     * exits with status 0. Window closing, the end button, an expired licence and the update icon
     * all end here.
     */
    private void starterEndActionPerformed(java.awt.event.ActionEvent evt)
    {
        db.db_close();
        this.dispose();
        Hilfsfunktionen.removeLock();
        System.out.println("--- ENDE ---");
        System.exit(0);
    }

    /**
     * Hands db and the two module flags to the planner view and disposes this frame; the lock
     * taken in the constructor stays, as only starterEndActionPerformed removes it in this class.
     */
    private void starterVPPstartActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(starterVPPstart.isEnabled())
        {
            new GUI_Planeransicht(db, aufsichten, importer);
            this.dispose();
        }
    }

    /**
     * Opens the system check only on a double click of the footer; the sysinfos icon below opens
     * it on a single click.
     */
    private void versionCopyrightMouseClicked(java.awt.event.MouseEvent evt)
    {
        if(evt.getClickCount() >= 2)
        {
            GUI_SystemCheck.getInstance(db).setVisible(true);
        }
    }

    private void sysinfosMouseClicked(java.awt.event.MouseEvent evt)
    {
        GUI_SystemCheck.getInstance(db).setVisible(true);
    }

    /**
     * Flags are read by position: "--debug" only as the first argument and "--dev" only as the
     * second, so "--debug --dev" enables both while "--dev" alone enables neither.
     */
    public static void main(String args[])
    {
        if(args.length > 0)
        {
            if(args[0].trim().equals("--debug"))
            {
                System.out.println("--- STARTE DEBUG-MODUS ---");
                PConfig.setDebug(true);
            }
            if(args.length > 1)
            {
                if(args[1].trim().equals("--dev"))
                {
                    System.out.println("--- STARTE DEV-MODUS ---");
                    PConfig.setDev(true);
                }
            }
        }

        // Defaults used when the global configuration has no value for the key.
        String uiScale = "auto";
        String theme = "light";

        // A separate DB_Anfragen used only to read global settings before any window exists; a
        // value replaces the default only when it is non-empty.
        DB_Anfragen anfragen = new DB_Anfragen();

        if(!anfragen.getWertFromGlobaleKonfiguration("uiscale").isEmpty())
        {
            uiScale = anfragen.getWertFromGlobaleKonfiguration("uiscale");
        }
        if(!anfragen.getWertFromGlobaleKonfiguration("theme").isEmpty())
        {
            theme = anfragen.getWertFromGlobaleKonfiguration("theme");
        }

        // Only "1.0" and "2.0" set the Java2D scale property; "auto" and any other value leave the
        // platform's own scaling. It is set here, before the first window is created.
        switch(uiScale)
        {
            case "auto":
                System.out.println("UISCALE auto");
                break;
            case "1.0":
                System.setProperty("sun.java2d.uiScale", "1.0");
                break;
            case "2.0":
                System.setProperty("sun.java2d.uiScale", "2.0");
                break;
            default:
                System.out.println("UISCALE: auto");
        }

        // FlatLaf reads these properties, so they are set before the setup call below.
        System.setProperty("flatlaf.animation", "true");
        System.setProperty("flatlaf.uiScale.enabled", "true");

        System.setProperty("flatlaf.useWindowDecorations", "true");

        // The embedded menu bar is off during look-and-feel setup and switched on again just
        // before the frame is created.
        System.setProperty("flatlaf.menuBarEmbedded", "false");

        System.setProperty("flatlaf.useTextYCorrection", "true");

        // Each known theme name selects a FlatLaf variant or Metal; an unknown name falls back to
        // the light theme, and a Metal failure is only logged, leaving the look and feel
        // unchanged.
        switch(theme)
        {
            case "darcula":
                FlatDarculaLaf.setup();
                break;
            case "intellij":
                FlatIntelliJLaf.setup();
                break;
            case "dark":
                FlatDarkLaf.setup();
                break;
            case "light":
                FlatLightLaf.setup();
                break;
            case "lightmac":
                FlatMacLightLaf.setup();
                break;
            case "darkmac":
                FlatMacDarkLaf.setup();
                break;
            case "metal":
                try
                {
                    UIManager.setLookAndFeel(new MetalLookAndFeel());
                }
                catch(UnsupportedLookAndFeelException e)
                {
                    Hilfsfunktionen.myDebug("Fehler: Metal nicht gefunden");
                }
                break;
            default:
                FlatLightLaf.setup();
                break;
        }
        System.out.println("INFO THEME  : " + theme);
        // Prints null when the scale property was left unset ("auto" or unknown value).
        System.out.println("INFO UISCALE: " + System.getProperty("sun.java2d.uiScale"));

        // On Linux frames and dialogs take their title bar and borders from the look and feel
        // instead of the window manager.
        if(SystemInfo.isLinux)
        {
            System.out.println("IS LINUX");
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);

        }

        System.setProperty("flatlaf.menuBarEmbedded", "true");
        // The frame is built and shown on the event thread; an exception from the constructor is
        // only printed to standard error.
        java.awt.EventQueue.invokeLater(() ->
        {
            try
            {
                new GUI_vPlanerStarter().setVisible(true);
            }
            catch(Exception e)
            {
                System.err.println("Fehler in MAIN: " + e.getMessage());
            }
        });
    }

    private JLabel heading;
    private JLabel help;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane2;
    private JButton ixtania_2;
    private JButton mirevia_2;
    private JButton mod_stats_2;
    private JLabel starterChangelog;
    private JPanel starterChooserPanel;
    private JLabel starterConfig;
    /**
     * Raw combo box whose index 0 is a placeholder once ladeDaten has filled it.
     */
    private JComboBox starterDBchoose;
    private JButton starterDBconfig;
    private JButton starterDBimport;
    private JButton starterDBinclude;
    private JButton starterDBrestorebackup;
    private JButton starterEnd;
    private JLabel starterHandbuch;
    /**
     * Status area that every check appends to; its single foreground colour applies to all text
     * shown.
     */
    private JTextArea starterHinweise;
    private JScrollPane starterLizenzPane;
    private JLabel starterUpdateIcon;
    private JButton starterVPPstart;
    private JLabel starterWebsite;
    private JLabel sysinfos;
    private JTextPane versionCopyright;

    /**
     * Creates the components, wires each listener to a handler method of this class and arranges
     * everything with a GroupLayout.
     */
    private void initComponents()
    {

        starterDBchoose = new JComboBox<>();
        jLabel2 = new JLabel();
        starterUpdateIcon = new JLabel();
        heading = new JLabel();
        help = new JLabel();
        sysinfos = new JLabel();
        starterChangelog = new JLabel();
        starterChooserPanel = new JPanel();
        starterDBconfig = new JButton();
        starterDBimport = new JButton();
        starterDBinclude = new JButton();
        starterVPPstart = new JButton();
        starterDBrestorebackup = new JButton();
        starterEnd = new JButton();
        starterLizenzPane = new JScrollPane();
        starterHinweise = new JTextArea();
        jScrollPane2 = new JScrollPane();
        versionCopyright = new JTextPane();
        starterConfig = new JLabel();
        jPanel1 = new JPanel();
        mod_stats_2 = new JButton();
        ixtania_2 = new JButton();
        mirevia_2 = new JButton();
        starterHandbuch = new JLabel();
        starterWebsite = new JLabel();

        // Closing is handled by the window listener added in initFrame, which calls
        // starterEndActionPerformed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("vPlaner 3 - Der visuelle Prüfungsplaner");
        setIconImage(getIconImage());
        setIconImages(getIconImages());
        setLocationByPlatform(true);
        // The frame cannot be shrunk below 800 by 650 pixels.
        setMinimumSize(new Dimension(800, 650));
        // Each focus gain triggers formFocusGained and thus a full reload.
        addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // Showing the frame, including after a sub-window makes it visible again, triggers the
        // licence check and data load.
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        // Placeholder model that ladeDaten replaces or resets.
        starterDBchoose.setModel(new DefaultComboBoxModel<>(new String[]{"noch keine Datenbank eingetragen"}));
        starterDBchoose.setToolTipText("Wählen Sie hier die Prüfungsdatenbank.");
        starterDBchoose.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterDBchooseActionPerformed(evt);
            }
        });

        jLabel2.setForeground(new Color(0, 153, 204));
        jLabel2.setText("Aktuell geladene Datenbank:");
        jLabel2.setFocusable(false);

        // ImageIcon(URL) throws a NullPointerException if getResource finds nothing, so each icon
        // path here must exist on the classpath.
        starterUpdateIcon.setIcon(new ImageIcon(getClass().getResource("/resources/system-software-update_32x32.png")));
        starterUpdateIcon.setToolTipText("Auf Software-Updates prüfen.");
        starterUpdateIcon.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                starterUpdateIconMouseClicked(evt);
            }
        });

        heading.setFont(new Font("Noto Sans", Font.BOLD | Font.ITALIC, 36));
        heading.setForeground(new Color(255, 51, 51));
        heading.setHorizontalAlignment(SwingConstants.CENTER);
        heading.setIcon(new ImageIcon(getClass().getResource("/resources/head_big3.png")));
        heading.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                headingMouseClicked(evt);
            }
        });

        help.setIcon(new ImageIcon(getClass().getResource("/resources/help-hint_22x22.png")));
        help.setToolTipText("Klicken Sie hier für Hilfe und Tipps.");
        help.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                helpMouseClicked(evt);
            }
        });

        sysinfos.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-warning.png")));
        sysinfos.setToolTipText("Systeminformationen");
        sysinfos.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                sysinfosMouseClicked(evt);
            }
        });

        starterChangelog.setIcon(new ImageIcon(getClass().getResource("/resources/delta.png")));
        starterChangelog.setToolTipText("Changelog");
        starterChangelog.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                starterChangelogMouseClicked(evt);
            }
        });

        // Six buttons fill this 3-by-2 grid row by row in the order added: config and import,
        // include and start, restore and end.
        starterChooserPanel.setLayout(new GridLayout(3, 2, 10, 10));

        starterDBconfig.setIcon(new ImageIcon(getClass().getResource("/resources/database-plus-outline.png")));
        starterDBconfig.setText("Datenbank anlegen, übernehmen und löschen");
        starterDBconfig.setToolTipText("Hier können Sie Prüfungsdatenbanken anlegen und löschen.");
        starterDBconfig.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterDBconfigActionPerformed(evt);
            }
        });
        starterChooserPanel.add(starterDBconfig);

        starterDBimport.setIcon(new ImageIcon(getClass().getResource("/resources/import.png")));
        starterDBimport.setText("Daten importieren / Ersteinrichtung");
        starterDBimport.setToolTipText("Hier können Sie die Prüfungsdaten importieren und die Ersteinrichtung vornehmen.");
        // Disabled until ladeDaten finds a database whose setup is still pending.
        starterDBimport.setEnabled(false);
        starterDBimport.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterDBimportActionPerformed(evt);
            }
        });
        starterChooserPanel.add(starterDBimport);

        starterDBinclude.setIcon(new ImageIcon(getClass().getResource("/resources/database-import-outline.png")));
        starterDBinclude.setText("Datenbank einbinden");
        starterDBinclude.setToolTipText("Hier können Sie Prüfungsdatenbanken einbinden.");
        // Disabled until a valid licence or ladeDaten enables it.
        starterDBinclude.setEnabled(false);
        starterDBinclude.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterDBincludeActionPerformed(evt);
            }
        });
        starterChooserPanel.add(starterDBinclude);

        starterVPPstart.setForeground(new Color(10, 193, 226));
        starterVPPstart.setIcon(new ImageIcon(getClass().getResource("/resources/ic_action_play.png")));
        starterVPPstart.setText("Planeransicht starten");
        starterVPPstart.setToolTipText("Starten Sie den vPlaner...");
        // Disabled until ladeDaten or the hover check confirms a fully imported database.
        starterVPPstart.setEnabled(false);
        // Hovering re-evaluates whether start can be enabled.
        starterVPPstart.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseEntered(MouseEvent evt) {
                starterVPPstartMouseEntered(evt);
            }
        });
        starterVPPstart.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterVPPstartActionPerformed(evt);
            }
        });
        starterChooserPanel.add(starterVPPstart);

        starterDBrestorebackup.setIcon(new ImageIcon(getClass().getResource("/resources/history.png")));
        starterDBrestorebackup.setText("Backup wiederherstellen");
        starterDBrestorebackup.setToolTipText("Hier können Sie Backups wiederherstellen");
        // Enabled together with include, and disabled again for an expired licence.
        starterDBrestorebackup.setEnabled(false);
        starterDBrestorebackup.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterDBrestorebackupActionPerformed(evt);
            }
        });
        starterChooserPanel.add(starterDBrestorebackup);

        starterEnd.setIcon(new ImageIcon(getClass().getResource("/resources/power.png")));
        starterEnd.setText("beenden");
        starterEnd.setToolTipText("Hiermit beenden Sie den vPlaner.");
        starterEnd.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterEndActionPerformed(evt);
            }
        });
        starterChooserPanel.add(starterEnd);

        starterLizenzPane.setBorder(BorderFactory.createEtchedBorder());

        // Read-only area wrapping at word boundaries inside the bordered scroll pane.
        starterHinweise.setEditable(false);
        starterHinweise.setColumns(20);
        starterHinweise.setLineWrap(true);
        starterHinweise.setRows(6);
        starterHinweise.setToolTipText("Hier sehen Sie Start-Meldungen.");
        starterHinweise.setWrapStyleWord(true);
        starterHinweise.setBorder(null);
        starterHinweise.setMargin(new Insets(10, 10, 10, 10));
        starterHinweise.setMaximumSize(new Dimension(600, 100));
        starterHinweise.setName("starterHinweise");
        starterLizenzPane.setViewportView(starterHinweise);

        jScrollPane2.setBorder(null);
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        versionCopyright.setEditable(false);
        versionCopyright.setBorder(null);
        versionCopyright.setContentType("text/html");
        // Placeholder HTML until the licence check writes the real footer.
        versionCopyright.setText("<html>\n  <head>\n\n  </head>\n  <body style=\"background-color:#d6d9df;\"  >\n    <p style=\"margin-top: 0\">\n      \n    </p>\n  </body>\n</html>\n");
        versionCopyright.setFocusable(false);
        versionCopyright.setOpaque(false);
        versionCopyright.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                versionCopyrightMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(versionCopyright);

        starterConfig.setIcon(new ImageIcon(getClass().getResource("/resources/tune.png")));
        starterConfig.setToolTipText("Konfiguration");
        starterConfig.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                starterConfigMouseClicked(evt);
            }
        });

        // The module panel holds three buttons in one row; Stats is always enabled, the other two
        // only after their licences are checked.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Module starten", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", Font.PLAIN, 19), new Color(0, 153, 204)));
        jPanel1.setLayout(new GridLayout(1, 3, 10, 10));

        mod_stats_2.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Stats32.png")));
        mod_stats_2.setText("Stats");
        mod_stats_2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mod_statsActionPerformed(evt);
            }
        });
        jPanel1.add(mod_stats_2);

        ixtania_2.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Aufsichtsplanung32.png")));
        ixtania_2.setText("Aufsichten");
        // Enabled by checkModulesLicences for a licence result of 0 or in emergency mode.
        ixtania_2.setEnabled(false);
        ixtania_2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ixtaniaActionPerformed(evt);
            }
        });
        jPanel1.add(ixtania_2);

        mirevia_2.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Importer32.png")));
        mirevia_2.setText("Stundenplan Importer");
        mirevia_2.setToolTipText("");
        // Enabled under the same rules as the supervision module button.
        mirevia_2.setEnabled(false);
        mirevia_2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mireviaActionPerformed(evt);
            }
        });
        jPanel1.add(mirevia_2);

        starterHandbuch.setIcon(new ImageIcon(getClass().getResource("/resources/notebook.png")));
        starterHandbuch.setToolTipText("Online-Handbuch");
        starterHandbuch.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                starterHandbuchMouseClicked(evt);
            }
        });

        starterWebsite.setIcon(new ImageIcon(getClass().getResource("/resources/web-custom.png")));
        starterWebsite.setToolTipText("Musterfirma Software - Website");
        starterWebsite.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                starterWebsiteMouseClicked(evt);
            }
        });

        // Horizontally the icon row is pushed to the right, while heading, database row and panels
        // stretch to the width; vertically the order is heading (126 px high), icons, database
        // row, button grid, modules, messages and a 47 px footer.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(starterWebsite)
                .addGap(18, 18, 18)
                .addComponent(starterHandbuch)
                .addGap(18, 18, 18)
                .addComponent(starterConfig)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(starterChangelog)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(starterUpdateIcon)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(help)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(sysinfos)
                .addGap(12, 12, 12))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(starterLizenzPane))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(heading, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(starterDBchoose, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(jScrollPane2)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(starterChooserPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(heading, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sysinfos)
                    .addComponent(help)
                    .addComponent(starterUpdateIcon)
                    .addComponent(starterChangelog)
                    .addComponent(starterConfig)
                    .addComponent(starterHandbuch)
                    .addComponent(starterWebsite))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(starterDBchoose)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addComponent(starterChooserPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(starterLizenzPane)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to its preferred layout before initFrame centers it.
        pack();
    }

    /**
     * removeAllItems fires action events on the combo box; afterwards exactly one placeholder item
     * remains.
     */
    private void removeAllItemsFromDDList()
    {
        starterDBchoose.removeAllItems();
        starterDBchoose.addItem("Noch keine Datenbank angelegt.");
    }

    /**
     * Creates the config directory without checking the result, then the database directory if
     * missing; returns false only when the database directory already exists and File.canWrite
     * reports it as not writable.
     */
    private boolean checkIfExistsDirDatabaseOrCreateIt()
    {
        new File(PConfig.CONFIGDIR).mkdir();
        File f = new File(PConfig.SQLITE_DB_DIR);
        if(!f.exists())
        {
            System.out.println(">> Lege Datenbankenverzeichnis an.");
            f.mkdir();
        }
        else
        {
            System.out.println(">> Datenbankenverzeichnis existiert");
            if(!f.canWrite())
            {
                System.out.println(">> Datenbankenverzeichnis ist NICHT schreibbar!");
                return false;
            }
        }
        return true;
    }

    /**
     * Currently checks only the database directory and shows a specific warning when that fails.
     */
    private boolean checkRequirements()
    {
        if(!checkIfExistsDirDatabaseOrCreateIt())
        {
            JOptionPane.showMessageDialog(this, "Das Datenbankverzeichnis kann nicht angelegt und/oder beschrieben werden!", "Fehler", JOptionPane.WARNING_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(GUI_vPlanerStarter.this));
            return false;
        }
        return true;
    }

    /**
     * Reads the text file line by line until one starts with "subversion" and returns the integer
     * after "=", e.g. "subversion=1234" gives 1234.
     */
    private synchronized int getSubversionFromWeb()
    {
        BufferedReader in;
        URLConnection urlConnection;

        String s;
        int subversion = 0;

        Hilfsfunktionen.myDebug("INFO: Jahr=" + LocalDate.now().getYear());

        try
        {
            // Makes URL connections use the operating system's proxy settings; it is set before
            // the connection is opened.
            System.setProperty("java.net.useSystemProxies", "true");
            Hilfsfunktionen.myDebug("INFO: UPDATER-URL: getSubversion(): " + Hilfsfunktionen.getProtocol() + "www.softwarehaus.example/versionen/versionen.txt");
            urlConnection = new URI(Hilfsfunktionen.getProtocol() + "www.softwarehaus.example/versionen/versionen.txt").toURL().openConnection();
            in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = in.readLine();
            while(line != null)
            {
                if(line.startsWith("subversion"))
                {
                    break;
                }
                line = in.readLine();
            }
            // s is null when no line starts with "subversion".
            s = line;

            Hilfsfunktionen.myDebug("INFO: UPDATER-URL: getSubversion(): " + s);
        }
        catch(URISyntaxException | IOException e)
        {
            Hilfsfunktionen.myDebug("Fehler in getSubversion(): Konnte URL nicht öffnen.\n" + e.getLocalizedMessage());

            // Without a connection the computed licence year is used, so
            // checkIfLicenceIsValidForCurrentPeriod then only compares it with the licence file.
            return getCurrentLicenceYear();
        }

        try
        {
            // A missing line (null) or a line without "=" is caught and leaves the result at 0.
            subversion = Integer.parseInt(s.split("=")[1]);
        }
        catch(NullPointerException | ArrayIndexOutOfBoundsException e)
        {
            Hilfsfunktionen.myDebug("Fehler in getSubversion(): Ergebnis entspricht nicht den Erwartungen: " + subversion);
        }
        return subversion;
    }

    /**
     * Licence periods end on 31 July: a month before August gives the current year, August through
     * December give the next year, e.g. in month 7 the current year and in month 8 the year after.
     */
    private int getCurrentLicenceYear()
    {
        if(LocalDate.now().getMonthValue() < 8)
        {
            return LocalDate.now().getYear();
        }
        else
        {
            return LocalDate.now().getYear() + 1;
        }
    }

    /**
     * Decides the licence state for the main program and two modules, updates messages, footer and
     * module buttons, and starts ladeDaten for every main licence outcome except expiry and
     * unknown codes.
     */
    private void checkModulesLicences()
    {
        // Both module buttons start disabled on every run and are enabled again only by their
        // checks below.
        ixtania_2.setEnabled(false);
        mirevia_2.setEnabled(false);

        int lic = 0;
        lic = Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.VPLANER);

        try
        {
            // A NumberFormatException while reading the licence data is treated as invalid licence
            // data, code 2.
            lizenzdaten = Hilfsfunktionen.getLicenceInfos(PConfig.getVerzeichnis(), "Lizenz_vPlaner3.txt");
        }
        catch(NumberFormatException e)
        {
            Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
            lic = 2;
        }

        int subversion;

        // Fetched on every run, i.e. on each show or focus gain of the frame.
        subversion = getSubversionFromWeb();

        // Code 1 (no licence file) skips the period check; any other code is compared against
        // lizenzdaten[6], the subversion stored in the file.
        if(lic != 1)
        {
            lic = checkIfLicenceIsValidForCurrentPeriod(subversion, lic, Integer.parseInt(lizenzdaten[6]));
        }

        // subversion 1999 switches to emergency mode: licence checks are skipped
        if(subversion != 1999)
        {
            Hilfsfunktionen.myDebug("INFO: Lizenz=" + lic);

            // The codes follow the messages shown: 0 valid, 1 file missing (demo), 2 invalid data
            // (demo), 5 expired; any other value gets a generic error and no data load.
            switch(lic)
            {
                case 0:
                    // The expiry date shown is 31 July of the fetched subversion.
                    starterHinweise.append("Sie verwenden eine gültige Lizenzversion. Ihre Version läuft am 31.07." + subversion + " ab.\n");
                    starterHinweise.setForeground(Color.black);

                    versionCopyright.setText("<html>"
                    + "<body style=\"background-color: #0ac1e2; padding-top:3px; border-top:solid 1px gray; color: white; font-size:12pt; font-family: sanserif; vertical-align:middle; height: 100%; text-align:center;\">"
                    + PConfig.getCOPYRIGHT()
                    + "<br>Lizenziert für: "
                    + lizenzdaten[0]
                    + " (" + lizenzdaten[3] + " " + lizenzdaten[4] + ")</body></html>");

                    // Enabled here as well as in ladeDaten, so a valid licence enables them even
                    // if the data load takes a branch that does not.
                    starterDBinclude.setEnabled(true);
                    starterDBrestorebackup.setEnabled(true);

                    ladeDaten();
                    break;

                case 1:
                    starterHinweise.append("Die Lizenzdatei konnte nicht gefunden werden. Wenn Sie eine Lizenzdatei erworben haben, muss diese im Hauptverzeichnis des Prüfungsplaners liegen.\n"
                    + "Gesucht wurde in folgendem Pfad:\n" + PConfig.getVerzeichnis() + "\n"
                    + "Der vPlaner läuft nun als DEMO-VERSION.\n");
                    starterHinweise.setForeground(Color.red);

                    versionCopyright.setText("<html>"
                    + "<body style=\"background-color: #0ac1e2; padding-top:3px; border-top:solid 1px gray; color: white; font-size:12pt; font-family: sanserif; vertical-align:middle; height: 100%; text-align:center;\">"
                    + PConfig.getCOPYRIGHT()
                    + "<br>DEMO-VERSION</body></html>");
                    ladeDaten();
                    break;

                case 2:
                    starterHinweise.append("Die Lizenzangaben sind ungültig oder fehlerhaft. Stellen Sie sicher, dass die korrekte Lizenzdatei im Hauptverzeichnis des Prüfungsplaners liegt.\n"
                    + "Bis Sie das Problem behoben haben, läuft der vPlaner als DEMO-VERSION.\n");
                    starterHinweise.setForeground(Color.red);

                    versionCopyright.setText("<html>"
                    + "<body style=\"background-color: #0ac1e2; padding-top:3px; border-top:solid 1px gray; color: white; font-size:12pt; font-family: sanserif; vertical-align:middle; height: 100%; text-align:center;\">"
                    + PConfig.getCOPYRIGHT()
                    + "<br>DEMO-VERSION</body></html>");
                    ladeDaten();
                    break;

                case 5:
                    starterHinweise.append("Sie verwenden eine gültige, aber abgelaufene Lizenzversion.\nBitte verlängern Sie Ihre Lizenz.");
                    starterHinweise.setForeground(Color.red);

                    versionCopyright.setText("<html>"
                    + "<body style=\"background-color: #0ac1e2; padding-top:3px; border-top:solid 1px gray; color: white; font-size:12pt; font-family: sanserif; vertical-align:middle; height: 100%; text-align:center;\">"
                    + PConfig.getCOPYRIGHT()
                    + "<br>Lizenziert für: "
                    + lizenzdaten[0]
                    + " (" + lizenzdaten[3] + " " + lizenzdaten[4] + ")</body></html>");

                    // An expired licence disables include and restore, shows a modal message and
                    // then exits the program through the normal shutdown path.
                    starterDBinclude.setEnabled(false);
                    starterDBrestorebackup.setEnabled(false);
                    Hilfsfunktionen.myDebug("INFO: Version ist abgelaufen!");
                    JOptionPane.showMessageDialog(planer, "Ihre Lizenz ist abgelaufen.\n"
                    + "Wenn Sie den vPlaner weiterhin verwenden möchten, bestellen Sie bitte das Upgrade auf die aktuell gültige Version.\n"
                    + "Der vPlaner wird nun beendet.", "Lizenz abgelaufen", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(GUI_vPlanerStarter.this));
                    starterEndActionPerformed(null);
                    break;
                default:
                    starterHinweise.append("Es ist ein unvorhersehbarer Fehler aufgetreten. Bitte starten Sie erneut oder/und kontaktieren Sie den Support.\n");
                    starterHinweise.setForeground(Color.red);

                    versionCopyright.setText("<html>"
                    + "<body style=\"background-color: #0ac1e2; padding-top:3px; border-top:solid 1px gray; color: white; font-size:12pt; font-family: sanserif; vertical-align:middle; height: 100%; text-align:center;\">"
                    + PConfig.getCOPYRIGHT()
                    + "<br>DEMO-VERSION</body></html>");
                    break;
            }
        }
        else
        {
            System.out.println("-- NOTFALLMODUS AN --");
            // In emergency mode the licence branches are skipped and the data always loads.
            ladeDaten();
        }

        if(subversion != 1999)
        {
            // Module licences get no period check here; the result of checkLicence alone decides.
            lic = Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.IMPORTER);

            try
            {
                // Replaces lizenzdaten with the importer licence data.
                lizenzdaten = Hilfsfunktionen.getLicenceInfos(PConfig.getVerzeichnis(), "Lizenz_vPlaner3_Importer.txt");
            }
            catch(NumberFormatException e)
            {
                Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
                lic = 2;
            }

            Hilfsfunktionen.myDebug("INFO: Lizenz Importer=" + lic);

            switch(lic)
            {
                case 0:
                    starterHinweise.append("Lizenz für den Stundenplan-Importer gefunden. Modul aktiviert.\n");
                    mirevia_2.setEnabled(true);
                    // Enables the button and records the module for the planner view.
                    importer = true;
                    break;

                case 1:
                    Hilfsfunktionen.myDebug("INFO Keine Lizenzdatei für Importer gefunden.");
                    mirevia_2.setEnabled(false);
                    break;

                case 2:
                    starterHinweise.append("Die Lizenzangaben für das Modul 'Stundenplan Importer' sind ungültig oder fehlerhaft. Stellen Sie sicher, dass die korrekte Lizenzdatei im Hauptverzeichnis des Prüfungsplaners liegt.\n");

                    mirevia_2.setEnabled(false);
                    break;
                default:
                    starterHinweise.append("Es ist ein unvorhersehbarer Fehler aufgetreten. Bitte starten Sie erneut oder/und kontaktieren Sie den Support.\n");
                    break;
            }
        }
        else
        {
            System.out.println("-- NOTFALLMODUS AN --");
            // Emergency mode enables the importer button without reading its licence.
            mirevia_2.setEnabled(true);
        }

        if(subversion != 1999)
        {
            lic = Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.AUFSICHTEN);

            try
            {
                // Replaces lizenzdaten again, this time with the supervision licence data.
                lizenzdaten = Hilfsfunktionen.getLicenceInfos(PConfig.getVerzeichnis(), "Lizenz_vPlaner3_Aufsichten.txt");
            }
            catch(NumberFormatException e)
            {
                Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
                lic = 2;
            }

            Hilfsfunktionen.myDebug("INFO: Lizenz Aufsichten=" + lic);

            switch(lic)
            {
                case 0:
                    starterHinweise.append("Lizenz für den Aufsichtsplaner gefunden. Modul aktiviert.\n");
                    ixtania_2.setEnabled(true);
                    // Enables the button and records the module for the planner view.
                    aufsichten = true;
                    break;

                case 1:
                    Hilfsfunktionen.myDebug("INFO Keine Lizenzdatei für Aufsichtsplaner gefunden.");
                    ixtania_2.setEnabled(false);
                    break;

                case 2:
                    starterHinweise.append("Die Lizenzangaben für das Modul 'Aufsichtsplaner' sind ungültig oder fehlerhaft. Stellen Sie sicher, dass die korrekte Lizenzdatei im Hauptverzeichnis des Prüfungsplaners liegt.\n");

                    ixtania_2.setEnabled(false);
                    break;
                default:
                    starterHinweise.append("Es ist ein unvorhersehbarer Fehler aufgetreten. Bitte starten Sie erneut oder/und kontaktieren Sie den Support.\n");
                    break;
            }
        }
        else
        {
            System.out.println("-- NOTFALLMODUS AN --");
            // Emergency mode enables the supervision button without reading its licence.
            ixtania_2.setEnabled(true);
        }

        // Revalidates and repaints after the enabled states and footer text have changed.
        validate();
        repaint();
    }

    /**
     * Returns only 1, 0 or 5. Code 1 passes through; a web subversion different from the licence
     * file's gives 5; otherwise 0 only when the licence code is 0 and the subversion equals the
     * current licence year. Example: web N, file N, licence year N and code 0 give 0, while code 2
     * with the same numbers gives 5.
     */
    private int checkIfLicenceIsValidForCurrentPeriod(int subversion, int licence, int licencesubversion)
    {
        System.out.println("TEST currentLicenceYear=" + getCurrentLicenceYear() + " subversion=" + subversion + " licence=" + licence);

        if(licence == 1)
        {
            return 1;
        }
        if(subversion != licencesubversion)
        {
            return 5;
        }
        if(subversion == getCurrentLicenceYear())
        {
            if(licence == 0)
            {
                return 0;
            }
        }
        return 5;
    }

    /**
     * Run on the background thread started by updateChecker; it performs the update check off the
     * event thread and then reports the outcome through invokeLater.
     */
    Runnable runUpdatecheck = new Runnable()
    {
        @Override
        public void run()
        {
            // Stays -1 when the check throws, which matches no case below, so only the failure
            // message is shown.
            int updateResult = -1;
            String fehler = null;
            try
            {
                // The dialog's UPDATECHECK field carries the outcome; the literal strings name the
                // product and its current version for the updater.
                updateResult = new GUI_DIALOG_check4updates(planer, true, "vplaner3",
                "vPlaner 3", "3.8.1-17", false, PConfig.getVerzeichnis(),
                PConfig.getDebug()).UPDATECHECK;
            }
            catch(Exception e)
            {
                System.out.println("Fehler");
                Hilfsfunktionen.myDebug("Fehler bei der Updateprüfung: " + e.getLocalizedMessage());
                fehler = e.getLocalizedMessage();
            }
            // The check runs on this thread; what it shows runs on the event thread.
            final int ergebnis = updateResult;
            // Copies into final locals because updateResult and fehler are reassigned above and
            // cannot be captured by the lambda.
            final String meldung = fehler;
            java.awt.EventQueue.invokeLater(() -> {
            if(meldung != null)
            {
                starterHinweise.append("\nUpdateprüfung fehlgeschlagen: " + meldung + "\n\n");
            }

            Hilfsfunktionen.myDebug("UPDATE=" + ergebnis);
            // Outcomes follow the messages: 0 no connection, 1 already current, 5 update
            // cancelled; any other value adds nothing.
            switch(ergebnis)
            {
                case 0:
                    starterHinweise.append("\nUpdateprüfung fehlgeschlagen. Keine Verbindung zum Server oder Zeitüberschreitung der Anfrage.\n\n");
                    // Only an explicit Yes starts the updater; No, Cancel or closing the dialog
                    // leaves the frame as it is.
                    if(JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(planer, "Die Internetverbindung konnte nicht überprüft werden.\n"
                    + "Falls Sie aber sicher sind, dass Sie mit dem Internet verbunden sind,\n"
                    + "können Sie trotzdem Updates installieren lassen.\n"
                    + "Wollen Sie versuchen, Updates herunterzuladen?",
                    "Frage", JOptionPane.YES_NO_CANCEL_OPTION))
                    {
                        System.out.println("Update starten trotz fehlgeschlagenem Internetcheck...");
                        // The frame is hidden while the updater window is shown, and the changelog
                        // flag makes the next start open the changelog page.
                        planer.setVisible(false);
                        new GUI_Updater(planer, "vplaner3",
                        "vPlaner 3", "3.8.1-17", PConfig.getVerzeichnis(),
                        PConfig.getDebug()).setVisible(true);
                        int exitcode = 2;
                        Hilfsfunktionen.setShowChangelogOnOff(true);
                    }
                    break;
                case 1:
                    starterHinweise.append("Sie verwenden die aktuellste Programm-Version.\n");
                    // An up-to-date program no longer needs a leftover update archive in the
                    // working directory.
                    if(new File("update.zip").exists())
                    {
                        new File("update.zip").delete();
                    }
                    break;
                case 5:
                    Hilfsfunktionen.myDebug("INFO Autoupdate abgebrochen");
                    break;
            }
            });
        }
    };

    /**
     * Opens the update check in interactive mode (flag true, unlike the background check), prints
     * the dialog object and then exits the program whatever the result.
     */
    private void starterUpdateIconMouseClicked(java.awt.event.MouseEvent evt)
    {
        System.out.println("UPDATER? " + new GUI_DIALOG_check4updates(planer, true, "vplaner3", "vPlaner 3", "3.8.1-17", true, PConfig.getVerzeichnis(), PConfig.getDebug()));
        starterEndActionPerformed(null);
    }

    private void starterChangelogMouseClicked(java.awt.event.MouseEvent evt)
    {
        // Opens the changelog page with this frame as parent.
        Hilfsfunktionen.showWebsite(this, "https://www.softwarehaus.example/index.php/downloads/changelog");
    }

    /**
     * Hides this frame and opens backup restore with the shared db.
     */
    private void starterDBrestorebackupActionPerformed(java.awt.event.ActionEvent evt)
    {
        starterHinweise.setText("");

        setVisible(false);
        new GUI_RestoreBackup(db, this).setVisible(true);
    }

    /**
     * Hides this frame and opens the configuration window, passing the frame first and db second.
     */
    private void starterConfigMouseClicked(java.awt.event.MouseEvent evt)
    {
        setVisible(false);
        new GUI_Konfiguration(this, db).setVisible(true);
    }

    /**
     * The enabled check guards direct calls; the importer is opened through its getInstance with
     * the shared db.
     */
    private void mireviaActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(mirevia_2.isEnabled())
        {
            GUI_Importer_Start.getInstance(db);
        }
    }

    /**
     * Opens the supervision module through its getInstance with this frame and the shared db.
     */
    private void ixtaniaActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(ixtania_2.isEnabled())
        {
            GUI_Starter_Aufsichten.getInstance(this, db);
        }
    }

    /**
     * db is non-null once the constructor has run; the stats window receives the actual database
     * key, which can be null when none is stored.
     */
    private void mod_statsActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(db != null)
        {
            Statistikmainframe.getInstance(db.getActualDB());
        }
    }

    /**
     * Opens the online manual with this frame as parent.
     */
    private void starterHandbuchMouseClicked(java.awt.event.MouseEvent evt)
    {
        Hilfsfunktionen.showHandbuch(this);
    }

    /**
     * Opens the website with this frame as parent.
     */
    private void starterWebsiteMouseClicked(java.awt.event.MouseEvent evt)
    {
        Hilfsfunktionen.showWebsite(this, "https://softwarehaus.example");
    }

    /**
     * The file config/noautoupdates under the program directory switches the background check off;
     * its contents do not matter, only its existence.
     */
    private void updateChecker()
    {
        if(new File(PConfig.getVerzeichnis() + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + "noautoupdates").exists())
        {
            System.out.println("Es wird nicht auf Autoupdates geprüft.");
            starterHinweise.append("Es wird nicht auf Autoupdates geprüft. Wenn Sie Autoupdates anschalten wollen, entfernen Sie die Datei 'noautoupdates' "
            + "aus dem Unterverzeichnis 'config'.");
        }
        else
        {
            starterHinweise.append("Es wird auf Autoupdates geprüft...\n");
            // A plain thread started once per constructed frame; it finishes when runUpdatecheck
            // returns.
            new Thread(runUpdatecheck).start();
        }
    }
}
