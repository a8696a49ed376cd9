/*
 * Modal Swing dialog that duplicates an existing SQLite database file under a new name and prunes
 * the copy. When shown, it splits the passed "name (description)" text into its two parts and
 * pre-fills the new-name and new-description fields from them. On save it validates the new name,
 * checks both the name registry and the file system, copies the .db file, and opens the copy
 * through the shared DB_Anfragen object. It then empties a fixed set of tables plus every data
 * group whose checkbox is cleared, saves and closes the copy, registers it, and makes it the
 * current database. Both closing paths re-show the parent frame and dispose the dialog.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

/**
 * The dialog has no connection of its own; it drives the DB_Anfragen handed in by the parent,
 * which after a successful copy has been opened on the new file and closed again.
 */
public final class GUI_DB_Copy extends JDialog {

    /**
     * Starts as the full "name (description)" text from the caller and is overwritten with only
     * the name part in formComponentShown; the file path of the source database is built from that
     * name part.
     */
    private String dbname;
    private GUI_DBHauptframe parent;
    private final DB_Anfragen db;
    /**
     * Set only in formComponentShown, from the text inside the parentheses, and used to pre-fill
     * the new description.
     */
    private String dbname_bez;
    private JCheckBox cb_config;
    private JCheckBox cb_lehrkaefte;
    private JCheckBox cb_raeume;
    private JCheckBox cb_zeiten;
    private JTextField dbname_neu;
    private JTextField dbname_neu_bez;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel31;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JLabel lbl_dbname;
    private JButton saveAndClose;
    private JButton schliessen;

    /**
     * Fields are stored before initComponents runs; initFrame comes last so the window listener
     * and icon are added to the finished, packed dialog.
     */
    public GUI_DB_Copy(GUI_DBHauptframe parent, boolean modal, DB_Anfragen db, String dbname) {
        super(parent, modal);
        this.parent = parent;
        this.db = db;
        this.dbname = dbname;

        initComponents();
        initFrame();
    }

    private void initComponents() {

        jLabel31 = new JLabel();
        jLabel1 = new JLabel();
        lbl_dbname = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        dbname_neu = new JTextField();
        dbname_neu_bez = new JTextField();
        saveAndClose = new JButton();
        jPanel1 = new JPanel();
        cb_raeume = new JCheckBox();
        cb_config = new JCheckBox();
        cb_lehrkaefte = new JCheckBox();
        cb_zeiten = new JCheckBox();
        jLabel5 = new JLabel();
        schliessen = new JButton();

        // Closing through the title bar does nothing by default; initFrame adds a windowClosing
        // listener that routes it through schliessenActionPerformed, so the parent frame is
        // re-shown there too.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("Datenbank übernehmen");
        setModal(true);
        // Parsing the database name is deferred until the dialog is actually shown, and it happens
        // in formComponentShown rather than in the constructor.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel31.setFont(new Font("Noto Sans", Font.BOLD, 23));
        jLabel31.setIcon(new ImageIcon(getClass().getResource("/resources/content-copy.png")));
        jLabel31.setText("Datenbank übernehmen");
        jLabel31.setFocusable(false);

        jLabel1.setFont(new Font("Noto Sans", Font.PLAIN, 14));
        jLabel1.setText("gewählte Datenbank:");
        jLabel1.setFocusable(false);

        lbl_dbname.setText("alte Datenbank");
        lbl_dbname.setFocusable(false);

        jLabel2.setFont(new Font("Noto Sans", Font.PLAIN, 14));
        jLabel2.setText("neuer Name:");
        jLabel2.setFocusable(false);

        jLabel3.setFont(new Font("Noto Sans", Font.PLAIN, 14));
        jLabel3.setText("neue Beschreibung:");
        jLabel3.setFocusable(false);

        saveAndClose.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png")));
        saveAndClose.setText("speichern und zurück");
        saveAndClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveAndCloseActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "folgende Daten übernehmen:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", Font.PLAIN, 14), new Color(51, 153, 255)));

        // All four checkboxes start selected, so a copy saved without changes keeps rooms,
        // configuration, teachers and times, and empties only the fixed list of tables.
        cb_raeume.setSelected(true);
        cb_raeume.setText("Räume");

        cb_config.setSelected(true);
        cb_config.setText("Konfiguration");

        cb_lehrkaefte.setSelected(true);
        cb_lehrkaefte.setText("Lehrkräfte");
        cb_lehrkaefte.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cb_lehrkaefteActionPerformed(evt);
            }
        });

        cb_zeiten.setSelected(true);
        cb_zeiten.setText("Zeiten");

        jLabel5.setFont(new Font("Noto Sans", Font.PLAIN, 14));
        // Warns that everything outside the four groups is removed; saveAndCloseActionPerformed
        // empties fourteen tables unconditionally.
        jLabel5.setText("(alle anderen Daten werden gelöscht)");
        jLabel5.setFocusable(false);

        // Stacks the four checkboxes and the warning label vertically inside the titled panel,
        // each stretched to the panel width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(cb_lehrkaefte, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_zeiten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_raeume, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_config, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cb_lehrkaefte)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cb_zeiten)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cb_raeume)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cb_config)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        schliessen.setText("zurück");
        schliessen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        // Title on top, the name and description column on the left beside the checkbox panel, and
        // the two buttons at the bottom, pushed apart by a gap of at least 160 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabel31)
                .addGap(6, 6, 6))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addPreferredGap(ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
                        .addComponent(saveAndClose))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(lbl_dbname, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dbname_neu)
                            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dbname_neu_bez))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel31)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(lbl_dbname)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dbname_neu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dbname_neu_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(saveAndClose, Alignment.TRAILING)
                    .addComponent(schliessen, Alignment.TRAILING))
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout before initFrame runs.
        pack();
    }

    private void cb_lehrkaefteActionPerformed(ActionEvent evt) {
    }

    /**
     * Expects the text to contain " (" and to end with ")"; without " (" index 1 does not exist
     * and the handler throws. Example: "pruef (Sommer Termin)" splits into "pruef" and "Sommer
     * Termin)", the substring drops the trailing ")", the label shows "pruef", and the fields
     * become "pruef_Kopie" and "Kopie von Sommer Termin".
     */
    private void formComponentShown(ComponentEvent evt) {
        dbname_bez = dbname.split(" \\(")[1].substring(0, dbname.split(" \\(")[1].length() - 1);
        dbname = dbname.split(" \\(")[0];
        lbl_dbname.setText(dbname);
        dbname_neu.setText(dbname + "_Kopie");
        dbname_neu_bez.setText("Kopie von " + dbname_bez);
    }

    private void saveAndCloseActionPerformed(ActionEvent evt) {
        // The character check runs on the trimmed text in its typed case; only afterwards is the
        // name lowercased, and that lowercase form is what gets checked against the registry, used
        // as the file name, and registered.
        if (Hilfsfunktionen.pruefeAufNurZeichen(dbname_neu.getText().trim())) {
            String newName = dbname_neu.getText().trim().toLowerCase();
            String newDesc = dbname_neu_bez.getText().trim();
            // Daten plausibel?
            if (!db.existsDBName(newName)) {
                // Catches an empty description, and an empty name if the character check lets one
                // through; both values are already trimmed, so whitespace-only input counts as
                // empty.
                if ((newName.length() > 0) && (newDesc.length() > 0)) {
                    //Dateien einlesen und kopieren
                    File oldFile = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbname + ".db");
                    File newFile = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + newName + ".db");

                    // The file-system checks follow the registry check and cover a source file
                    // that is missing, or a target file that exists on disk without a registry
                    // entry.
                    if (!oldFile.exists()) {
                        Hilfsfunktionen.myDebug("Fehler: Alte DB existiert nicht. Suchte in:\n" + oldFile.getAbsolutePath());
                        JOptionPane.showMessageDialog(this, "Die Datenbankdatei der alten Datenbank existiert nicht.", "Fehler",
                                JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                    } else if (newFile.exists()) {
                        Hilfsfunktionen.myDebug("Fehler: Neue DB existiert bereits.");
                        JOptionPane.showMessageDialog(this, "Die Datenbankdatei der neuen Datenbank existiert bereits.\nWählen Sie einen anderen Namen.", "Fehler",
                                JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                    } else {
                        try {
                            // The target was just found not to exist, so REPLACE_EXISTING only
                            // matters if the file appears between that check and the copy.
                            Files.copy(oldFile.toPath(), newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

                            // DB öffnen und aufräumen
                            if (db.db_open(newName)) {
                                Hilfsfunktionen.myDebug("INFO: Leere Tabellen in neuer Datenbank...");
                                // These fourteen tables are emptied for every copy, whatever the
                                // checkboxes show.
                                db.leereTable("Blockzeiten");
                                db.leereTable("BlockzeitenALLE");
                                db.leereTable("BlockzeitenSuS");
                                db.leereTable("BlockzeitenStundenplan");
                                db.leereTable("Aufsichtsplan");
                                db.leereTable("AufsichtsplanRaeume");
                                db.leereTable("AufsichtsplanKeineAufsichten");
                                db.leereTable("AufsichtsplanZusZeiten");
                                db.leereTable("PGKommentare");
                                db.leereTable("Pruefung");
                                db.leereTable("Tage");
                                db.leereTable("Zusatzzeit");
                                db.leereTable("kopplungen");
                                db.leereTable("raeumeTage");
                                // Each cleared checkbox empties its table. A selected teacher box
                                // keeps the Lehrer rows but still calls leereAlteStatsInLehrer on
                                // them.
                                if (!cb_config.isSelected()) {
                                    db.leereTable("Konfiguration");
                                }
                                if (!cb_lehrkaefte.isSelected()) {
                                    db.leereTable("Lehrer");
                                } else {
                                    db.leereAlteStatsInLehrer();
                                }
                                if (!cb_raeume.isSelected()) {
                                    db.leereTable("Raum");
                                }
                                if (!cb_zeiten.isSelected()) {
                                    db.leereTable("Zeiten");
                                }

                                // DB speichern und schließen
                                db.db_save_mem_to_file();
                                db.db_close();

                                // Registration happens only after the copy has been opened,
                                // pruned, saved and closed, so a failed open never leaves a
                                // registered name.
                                db.addDBName(newName, newDesc);   // in DB eintragen

                                // Default-DB speichern (wichtig!)
                                db.saveActualDBNameInConfigTable(newName);

                                // Writes the description into a .info file beside the .db file,
                                // using the same base path and the lowercase name.
                                Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + newName + ".info", newDesc);

                                JOptionPane.showMessageDialog(this, "Die Datenbank wurde erfolgreich übernommen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE,
                                        Hilfsfunktionen.getImageIcon_INFO(this));
                            } else {
                                Hilfsfunktionen.myDebug("Fehler: Die neue DB lässste sich nicht öffnen.");
                                JOptionPane.showMessageDialog(this, "Die neue DB lässste sich nicht öffnen.", "Fehler", JOptionPane.ERROR_MESSAGE,
                                        Hilfsfunktionen.getImageIcon_WARNING(this));
                            }

                            // Reached after both a successful copy and a failed open. An
                            // IOException from the copy skips this, so the dialog stays open with
                            // the entered values for another attempt.
                            parent.setVisible(true);
                            this.dispose();
                        } catch (IOException ex) {
                            // Only Files.copy in this try block is declared to throw IOException;
                            // the error is logged and shown, and no table is touched.
                            Hilfsfunktionen.myDebug("Fehler: Beim Kopieren der Datenbankdatei ist ein Fehler aufgetreten:\n" + ex.getLocalizedMessage());
                            JOptionPane.showMessageDialog(this, "Bei der Übernahme ist ein Fehler aufgetreten:\n" + ex.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE,
                                    Hilfsfunktionen.getImageIcon_WARNING(this));
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Namen UND eine Beschreibung ein.", "Fehler", JOptionPane.ERROR_MESSAGE,
                            Hilfsfunktionen.getImageIcon_WARNING(this));
                }
            } else {
                JOptionPane.showMessageDialog(this, "Die Datenbankdatei der neuen Datenbank existiert bereits.\nWählen Sie einen anderen Namen.", "Fehler",
                        JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
            }
        } else {
            // Name der DB enthält nicht erlaubte Zeichen (oder Leerzeichen)
            JOptionPane.showMessageDialog(this, "Der Name der Datenbank darf keine Umlaute, Sonder- oder Leerzeichen enthalten!\nBitte geben Sie einen neuen Namen ein.", "Fehler",
                    JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
        }
    }

    /**
     * Shared exit path for the "zurück" button and for the window close listener: the parent is
     * made visible again before this dialog is disposed.
     */
    private void schliessenActionPerformed(ActionEvent evt) {
        parent.setVisible(true);
        this.dispose();
    }

    private void initFrame() {
        // Works only together with DO_NOTHING_ON_CLOSE set in initComponents; that setting keeps
        // Swing from hiding the dialog on its own, so this handler decides what closing does.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent windowEvent) {
                // Passing null is acceptable because schliessenActionPerformed never reads its
                // event argument.
                schliessenActionPerformed(null);
            }
        });

        // Runs after pack, so the dialog already has its final size when it is given the taskbar
        // icon and centered.
        setIconImage(PConfig.getTaskbarIcon(this));    // Icon für TaskBar
        Hilfsfunktionen.centerFrame(this);             // mittig positionieren
    }
}
