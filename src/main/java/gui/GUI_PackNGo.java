/*
 * Lets the user register database files that lie in the database directory but are not yet known
 * to DB_Anfragen, then returns to whichever window opened it. Two tabs are built, but initFrame
 * removes the backup tab, so only the restore tab remains. Each time that tab is shown or the
 * refresh button is pressed, restoreComponentShown rescans the directory through loadDBsFromDir,
 * which pairs every .db file with the first line of its .info file, and lays out one row per
 * unregistered file. Importing passes the checked files to db.addDBName, records the change and
 * rebuilds the list; closing hands control back to the caller.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dies ist das GUI zum Backup der Datenbanken.
 *
 */
public final class GUI_PackNGo extends javax.swing.JFrame {

    /**
     * Only one of planer and vPlanerStarter is set, depending on which constructor ran.
     * zurueckActionPerformed checks them in this order to pick the window to return to.
     */
    private GUI_Planeransicht planer;
    private GUI_vPlanerStarter vPlanerStarter;
    private DB_Anfragen db;
    /**
     * Becomes true on the first import and is never reset, so returning to the planner triggers a
     * refresh if anything was imported while this window was open.
     */
    private boolean aenderungen = false;
    /**
     * Rebuilt on every list refresh. Index i matches entry i of neueDBs, which is how an import
     * finds the file behind a checked box.
     */
    private ArrayList<JCheckBox> checkboxen;
    /**
     * Entries have the form "file.db###description". The list is not cleared between refreshes;
     * instead each scan inserts its entries at indexes 0, 1, 2 and so on, pushing older ones
     * behind. So the current entries always come first: an old list [A, B] followed by a scan that
     * finds only C gives [C, A, B].
     */
    private ArrayList<String> neueDBs = new ArrayList<>();

    /**
     * Konstruktor.
     *
     * @param db Datenbankzugriffsklasse
     * @param planer die GUI_Planeransicht als Aufrufer
     */
    public GUI_PackNGo(DB_Anfragen db, GUI_Planeransicht planer) {
        this.planer = planer;
        this.db = db;
        initComponents();
        initFrame();
    }

    /**
     * Konstruktor.
     *
     * @param db Datenbankzugriffsklasse
     * @param vPlanerStarter der GUI_vPlanerStarter als Aufrufer
     */
    public GUI_PackNGo(DB_Anfragen db, GUI_vPlanerStarter vPlanerStarter) {
        this.vPlanerStarter = vPlanerStarter;
        this.db = db;
        initComponents();
        initFrame();
    }

    /**
     * Initialisiert das JFrame
     */
    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // Removing the backup tab leaves the restore panel as the only tab. The dump panel and its
        // help text are still built but never displayed.
        tabbereich.remove(dump);

        // Because the close operation is DO_NOTHING_ON_CLOSE, closing the window has the same
        // effect as the back button, including showing the caller again.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                zurueckActionPerformed(null);
            }
        });

    }

    /**
     * Initialisiert die Swing-GUI.
     *
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        tabbereich = new javax.swing.JTabbedPane();
        dump = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        restore = new javax.swing.JPanel();
        importDBs = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        dbliste = new javax.swing.JPanel();
        aktualisieren = new javax.swing.JButton();
        zurueck = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextPane2 = new javax.swing.JTextPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Sichern und Wiederherstellen");

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Datenbank-Sicherung und -Wiederherstellung");
        jLabel1.setFocusable(false);

        dump.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                dumpComponentShown(evt);
            }
        });

        jScrollPane4.setBorder(null);
        jScrollPane4.setOpaque(false);

        jTextPane1.setEditable(false);
        jTextPane1.setBackground(new java.awt.Color(238, 238, 238));
        jTextPane1.setBorder(null);
        jTextPane1.setContentType("text/html"); // NOI18N
        jTextPane1.setText("<html>\n" +
"  <head>\n" +
"\n" +
"  </head>\n" +
"  <body style=\"font-family:sanserif; font-size:18pt\">\n" +
"    <p style=\"margin-top: 0\">\n" +
"      Eine spezielle Sicherung der Datenbanken ist nicht nötig. Sie finden alle Datenbankdateien <b>im Verzeichnis des vPlaners</b> im <b>Ordner \"datenbanken\"</b>. Sie können diese Dateien einfach kopieren. \n" +
"Wichtig für die Verwendung im vPlaner ist, dass sie die Dateiendung <b>\".db\"</b> sowie <b>\".info\"</b> haben.\n" +
"    </p>\n" +
"<p>Zusätzlich können Sie auch die Datei <b>\"vplaner.db\"</b> kopieren, die die aktuelle Konfiguration Ihrer vPlaner-Installation enthält. Beachten Sie aber für einen reibungslosen Ablauf, dass die Dateien stets syncron sind.</p>\n" +
"  </body>\n" +
"</html>\n" +
"");
        jTextPane1.setFocusable(false);
        jTextPane1.setOpaque(false);
        jScrollPane4.setViewportView(jTextPane1);

        javax.swing.GroupLayout dumpLayout = new javax.swing.GroupLayout(dump);
        dump.setLayout(dumpLayout);
        dumpLayout.setHorizontalGroup(
            dumpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dumpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 744, Short.MAX_VALUE)
                .addContainerGap())
        );
        dumpLayout.setVerticalGroup(
            dumpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dumpLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                .addContainerGap())
        );

        tabbereich.addTab("Sicherung (Backup)", dump);

        // The list is built from this listener, so it reflects the directory's contents each time
        // the restore panel becomes visible.
        restore.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                restoreComponentShown(evt);
            }
        });

        importDBs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        importDBs.setText("gewählte Datenbanken aufnehmen");
        importDBs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importDBsActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "noch nicht eingebundene Datenbanken:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N
        jScrollPane1.setDoubleBuffered(true);

        // GridBagLayout lets each file take one row with three columns: name, description and
        // checkbox.
        dbliste.setLayout(new java.awt.GridBagLayout());
        jScrollPane1.setViewportView(dbliste);

        aktualisieren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/refresh.png"))); // NOI18N
        aktualisieren.setToolTipText("Liste aktialisieren");
        aktualisieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aktualisierenActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout restoreLayout = new javax.swing.GroupLayout(restore);
        restore.setLayout(restoreLayout);
        restoreLayout.setHorizontalGroup(
            restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(restoreLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(restoreLayout.createSequentialGroup()
                        .addComponent(aktualisieren)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 218, Short.MAX_VALUE)
                        .addComponent(importDBs))
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        restoreLayout.setVerticalGroup(
            restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(restoreLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addGap(12, 12, 12)
                .addGroup(restoreLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(importDBs)
                    .addComponent(aktualisieren))
                .addGap(7, 7, 7))
        );

        tabbereich.addTab("Wiederherstellung (Restore)", restore);

        zurueck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        zurueck.setText("zurück");
        zurueck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zurueckActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);
        jScrollPane2.setOpaque(false);

        jTextPane2.setEditable(false);
        jTextPane2.setBackground(new java.awt.Color(238, 238, 238));
        jTextPane2.setBorder(null);
        jTextPane2.setContentType("text/html"); // NOI18N
        jTextPane2.setText("<html>\n" +
"  <head>\n" +
"\n" +
"  </head>\n" +
"  <body style=\"font-family:sanserif; font-size:14pt\">\n" +
"    <p style=\"margin-top: 0\">\n" +
"      Hier können Sie Ihre Datenbanken sichern und wiederherstellen. Kopieren Sie zum Wiederherstellen Ihre gesicherte Datenbankdatei (<b>z.B. datei1.db</b>) sowie die Info-Datei (<b>z.B. datei1.info</b>) in den <b>Ordner \"datenbanken\" im vPlaner-Ordner</b>. Sie tauchen dann automatisch bzw. nach einem Klick auf den Aktualisieren-Knopf in der Liste zum Wiederherstellen auf.\n" +
"    </p>\n" +
"  </body>\n" +
"</html>\n" +
"");
        jTextPane2.setFocusable(false);
        jTextPane2.setOpaque(false);
        jScrollPane2.setViewportView(jTextPane2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The help pane's preferred width of 0 keeps its long HTML text from widening the frame;
        // its width follows the title, the tabs and the back button instead.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tabbereich, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(zurueck)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(tabbereich)
                .addGap(18, 18, 18)
                .addComponent(zurueck)
                .addContainerGap())
        );

        pack();
    }

    /**
     * The backup panel shows only static text, so nothing has to happen when it is shown.
     */
    private void dumpComponentShown(java.awt.event.ComponentEvent evt) {
    }

    /**
     * Schliesst den GUI und zeigt den Aufrufer wieder an.
     *
     */
    private void zurueckActionPerformed(java.awt.event.ActionEvent evt) {

        // Wenn der GUI vom Planer aus gestartet wurde, hier dann dessen Anzeige aktualisieren...
        if (planer != null) {
            // The planner is refreshed only when at least one database was added, so its data is
            // reloaded only if it may have changed.
            if (aenderungen) {
                planer.aktualisierePlaner();
            }
            planer.setVisible(true);
        } else if (vPlanerStarter != null) {
            // The starter, by contrast, reloads its data on every return, whether or not anything
            // was imported.
            vPlanerStarter.setVisible(true);
            vPlanerStarter.ladeDaten();
        } else {
            // Sollte nicht vorkommen, aber sei's drum...
            Hilfsfunktionen.myDebug("Fehler bei zurück: weder planer noch vPlanerStarter existieren. Sollte nicht möglich sein...");
        }

        // The window is disposed in every branch, including the one where no caller is known.
        this.dispose();
    }

    /**
     * Listet alle noch nicht erfassten Datenbanken des Verzeichnisses mit
     * Beschreibung und Checkbox auf.
     *
     * @param evt
     */
    private void restoreComponentShown(java.awt.event.ComponentEvent evt) {
        // Liste neu ausgeben, dazu erstmal RESETten...
        dbliste = new JPanel(new java.awt.GridBagLayout());
        // A new panel replaces the old one as the viewport view, which discards every row from the
        // previous scan before new rows are added.
        jScrollPane1.setViewportView(dbliste);
        ArrayList<String> dbs = loadDBsFromDir();
        Hilfsfunktionen.myDebug(dbs.size() + " Datenbanken gefunden.");

        // GUI-Elemente zusammenbauen...
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 5, 5);

        // The checkbox list is recreated together with the panel, so boxes from an earlier scan
        // are no longer matched against neueDBs.
        checkboxen = new ArrayList<>();

        // nr counts only files that are not yet registered and serves as both row number and list
        // index, so skipped files leave no gaps. For a.db, b.db and c.db with b registered, a gets
        // row 0 and c gets row 1.
        int nr = 0;
        for (int i = 0; i < dbs.size(); i++) {
            // linkinfo[0] is the file name and linkinfo[1] the description, as joined with "###"
            // in loadDBsFromDir.
            String[] linkinfo = Hilfsfunktionen.trenneString(dbs.get(i), "###");
            File fileinfo = new File(linkinfo[0]);
            Hilfsfunktionen.myDebug("gefundene DB: " + fileinfo.getName());

            // The check uses the file name with ".db" removed, for example "kurs1" for "kurs1.db".
            // This is the same form that importDBsActionPerformed passes to addDBName.
            if (!db.pruefeObSchonErfasst(fileinfo.getName().replace(".db", ""))) {
                // Dateiname
                constraints.gridy = nr;
                constraints.gridx = 0;
                constraints.weightx = 0.45;
                // The label shows the name without ".db", shortened through verkuerzeString using
                // the panel's font metrics.
                this.dbliste.add(new JLabel(Hilfsfunktionen.verkuerzeString(linkinfo[0].replace(".db", ""),
                        this.dbliste.getFontMetrics(this.dbliste.getFont()), 200)),
                        constraints);
                /**
                 * Die DBs werden in Array-Listen geführt, auf die sich die
                 * Nummer der Checkbox bezieht.
                 */
                neueDBs.add(nr, dbs.get(i));

                // Beschreibung
                constraints.gridx = 1;
                constraints.weightx = 0.45;
                // An empty description is displayed as "---" rather than as an empty label.
                if (linkinfo[1].equalsIgnoreCase("")) {
                    dbliste.add(new JLabel("---"), constraints);
                } else {
                    dbliste.add(new JLabel(Hilfsfunktionen.verkuerzeString(linkinfo[1],
                            this.dbliste.getFontMetrics(this.dbliste.getFont()), 200)),
                            constraints);
                }

                // Checkbox
                constraints.gridx = 2;
                // The weights 0.45, 0.45 and 0.1 give the name and description columns most of the
                // extra width and the checkbox column little.
                constraints.weightx = 0.1;

                // die Checkboxen werden im Array checkboxen gespeichert.
                checkboxen.add(nr, new JCheckBox());
                // Im Name der Checkbox soll der Dateiname stehen:
                checkboxen.get(nr).setName(linkinfo[0]);

                // Checkbox zum Panel hinzufuegen...
                dbliste.add(checkboxen.get(nr), constraints);

                // nr advances only after all three cells and the neueDBs entry are added, so the
                // next unregistered file starts a new row at the next list index.
                nr++;
            }
        }

        // When no unregistered file is found, the user is told so and the import button is
        // disabled. After an import that registered every listed file, this message follows the
        // success message, because the import rebuilds the list.
        if (nr == 0) {
            JOptionPane.showMessageDialog(this,
                    "Es konnten keine neuen Datenbankdateien gefunden werden.",
                    "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            importDBs.setEnabled(false);
        } else {
            importDBs.setEnabled(true);
        }

    }

    /**
     * Nimmt die ausgewaehlten Datenbanken auf und aktualisiert die Liste.
     *
     */
    private void importDBsActionPerformed(java.awt.event.ActionEvent evt) {
        // The button is disabled whenever the last scan found nothing to import, and this check
        // skips the whole import in that state.
        if (importDBs.isEnabled()) {
            int anzahl = 0;
            for (int i = 0; i < checkboxen.size(); i++) {
                System.out.println("TEST: " + checkboxen.get(i).isSelected());
                // A selected box at index i means entry i of neueDBs, whose "file###description"
                // string is split again below.
                if ((checkboxen.get(i)).isSelected() == true) {
                    Hilfsfunktionen.myDebug("--> " + neueDBs.get(i)); 	// ausgewaehlte DB anzeigen

                    String[] linkinfo = Hilfsfunktionen.trenneString(neueDBs.get(i), "###");
                    // Both parts are trimmed and ".db" is removed from the name, giving the same
                    // key the scan checks with pruefeObSchonErfasst.
                    db.addDBName(linkinfo[0].trim().replace(".db", ""), linkinfo[1].trim());
                    anzahl++;
                    // Set for each imported file; zurueckActionPerformed reads it to decide
                    // whether the planner must be refreshed.
                    aenderungen = true;


                }
            }
            // One import gives the singular message and several give the plural. When nothing was
            // checked no message appears, but the list is still rebuilt.
            if (anzahl == 1) {
                JOptionPane.showMessageDialog(this,
                        "Die Datenbank wurde hinzugefügt.",
                        "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            } else if (anzahl > 1) {
                JOptionPane.showMessageDialog(this,
                        "Die Datenbanken wurden hinzugefügt.",
                        "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            }

            // Rebuilding after the import runs the filter again, so files the database now reports
            // as registered drop out of the list.
            aktualisierenActionPerformed(null);
        }

    }

    /**
     * Both the refresh button and the step after an import rebuild the list through
     * restoreComponentShown, which does not use its event argument, so null is passed.
     */
    private void aktualisierenActionPerformed(java.awt.event.ActionEvent evt) {
        // Liste neu ausgeben, dazu erstmal RESETten...
        restoreComponentShown(null);
    }

    /**
     * Lädt alle gefundenen DB-Dateinamen aus dem Suchpfad
     *
     * @return Liste (ArrayList) mit allen vorhandenen DB-Namen im PFad Aufbau
     * des Link: Dateiname###Beschreibung
     */
    @SuppressWarnings("null")
    private ArrayList<String> loadDBsFromDir() {

        ArrayList<String> liste = new ArrayList<>();
        // Only names ending in ".db" pass. getDescription is not part of java.io.FileFilter, and
        // listFiles calls only accept.
        FileFilter filter = new FileFilter() {
            public boolean accept(File file) {
                return file.getName().endsWith(".db");
            }

            public String getDescription() {
                return "*.db";
            }
        };

        // The directory is PConfig.getVerzeichnis() and PConfig.SQLITE_DB_DIR joined as plain
        // strings, the same path that getBeschreibungVonDB searches for .info files.
        File[] dbs = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR).listFiles(filter);
        String beschreibung = "";
        for (File dateiname : dbs) {
            beschreibung = getBeschreibungVonDB(dateiname.getName());
            // Each entry looks like "kurs1.db###Klasse 5a", or "kurs1.db###---" when no matching
            // .info file exists. Entries follow the order in which listFiles returns the files.
            liste.add(dateiname.getName() + "###" + beschreibung);
        }
        return liste;
    }

    /**
     * Sucht das Beschreibungsfile aus dem Arbeits-Verzeichnis, liest es ein
     * (falls es existiert) und gibt die Beschreibung zurueck.
     *
     * @param dateiname
     * @return Beschreibung der DB (falls vorhanden)
     */
    private String getBeschreibungVonDB(String dateiname) {

        // Works like the .db filter but is declared as a local class; again listFiles uses only
        // accept.
        class infoFilter implements FileFilter {
            public boolean accept(File file) {

                return file.getName().endsWith(".info");
            }

            public String getDescription() {
                return "*.info";
            }
        }
        infoFilter filter = new infoFilter();

        // Returned when no .info file matches the database name.
        String inhalt = "---";
        // The .info listing is read again for every database name, so one refresh reads the
        // directory once plus once per .db file.
        File[] dbs = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR).listFiles(filter);

        // Pruefen, ob eine Beschreibungsdatei zu dem gegebenen Dateinamen (dateiname) gefunden werden konnte
        // Wenn ja, Beschreibung aus der ersten Zeile dieser Datei lesen.
        // Ist die Datei leer, den Dateinamen hineinschreiben.
        String toSearch = dateiname.replace(".db", "");
        for (File fileinfo : dbs) {
            // Matching compares base names: "kurs1.db" pairs with "kurs1.info" but not with
            // "kurs10.info".
            if (fileinfo.getName().replace(".info", "").equals(toSearch)) {
                Hilfsfunktionen.myDebug("INFO: fileinfo.getName() = " + fileinfo.getName());

                try {
                    // Beschreibungsdatei lesen
                    String tmp = "---";
                    // The first line of the matching file, read as UTF-8, is returned at once,
                    // which ends the search.
                    return Hilfsfunktionen.leseDatei(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + fileinfo.getName(), "UTF-8").get(0);
                } catch (IndexOutOfBoundsException iie) {
                    inhalt = "---";
                    Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR
                            + fileinfo.getName(), fileinfo.getName());
                }

            }
        }
        return inhalt;
    }
    private javax.swing.JButton aktualisieren;
    private javax.swing.JPanel dbliste;
    private javax.swing.JPanel dump;
    private javax.swing.JButton importDBs;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTextPane jTextPane1;
    private javax.swing.JTextPane jTextPane2;
    private javax.swing.JPanel restore;
    private javax.swing.JTabbedPane tabbereich;
    private javax.swing.JButton zurueck;
}
