/*
 * Shows a modal dialog that gathers print settings for a supervision plan, builds its page content
 * as tagged text lines from DB_Anfragen queries, and hands them to a new Drucken2 instance. When
 * the dialog is shown, the day and room combo boxes are refilled from the database, each led by an
 * "-- ALLE --" entry. Clicking the print button disables both buttons and starts runVerarbeitung
 * on a new thread. That thread turns the selections into lists of days and rooms and writes one
 * page per room or one page per day, depending on the chosen assignment. It then passes the shared
 * spalten_gewaehlt columns, the orientation, the font size and the font family to Drucken2.
 * statusMeldungen receives the outcome.
 */
package ixtania;

import config.PConfig;

import database.DB_Anfragen;

import druck.Drucken2;
import druck.Drucken2_Konfiguration_Spalten;
import druck.MyProgressBar;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Everything except the page building runs on the Swing event thread, and all state lives in these
 * fields and the generated components.
 */
public final class GUI_Aufsichtsplan_Druckdialog extends JDialog {

    /**
     * Assigned only after initComponents, so nothing built there may read it. The first reads come
     * when the dialog is shown (formComponentShown) or when printing starts, and both happen after
     * the constructor.
     */
    private DB_Anfragen db = null;
    private final JFrame parent;
    /**
     * Column definitions for the current run. Each page pass overwrites it and the Drucken2 call
     * reads it. As a field it keeps its value between runs.
     */
    private ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt = null;

    /**
     * Konstrucktor der Klasse
     *
     * @param parent referenziert auf das aufrufende Fenster
     * @param db
     */
    public GUI_Aufsichtsplan_Druckdialog(final JFrame parent, DB_Anfragen db) {
        // The true flag makes the dialog modal, so setVisible(true) blocks the caller until
        // dispose() is called.
        super(parent, true);
        // Must run first, because every later step, including initFrame and the listeners it
        // registers, works on the components it creates.
        initComponents();

        this.db = db; // DB_Anfragen
        this.parent = parent;

        // Runs after initComponents, whose final pack() has already given the dialog its size.
        initFrame();

    }

    String anzeige = "";

    /**
     * Erzeugt die Druckseiten des Aufsichtsplans bei Button-Klick
     */
    Runnable runVerarbeitung = new Runnable() {
        @Override
        public void run() {
            // Both buttons, disabled by pdfPlaeneErzeugenActionPerformed, stay disabled while
            // pages are built. With DO_NOTHING_ON_CLOSE and the isEnabled check in
            // abbrechenActionPerformed, the dialog cannot be closed mid-run.

            GUI_Progress gp = new GUI_Progress();
            // A determinate bar with its value drawn as text. Each page resets its maximum and
            // counter, so the bar restarts for every room or day.
            MyProgressBar progress = new MyProgressBar();
            progress.setVisible(true);
            progress.setStringPainted(true); //Set to true to display a
            //String over the progress bar.
            progress.setIndeterminate(false);

            // The bar sits inside the GUI_Progress window. That window is made visible only inside
            // the page loops, so with no rooms or days it never appears, but it is still disposed.
            gp.addToPanel(progress);
            gp.setMeldungstext("Die Seiten werden generiert. Bitte warten.");

            // ------------------------------------------------------------
            SimpleDateFormat sdf2 = new SimpleDateFormat();
            sdf2.applyPattern("yyyy-MM-dd'_'HH-mm-ss");

            // Alle Druckzeilen in diese Liste eintragen
            ArrayList<String> liste = new ArrayList<String>();

            // A choice of "-- ALLE --" (compared without regard to case) gives the full list from
            // getTageVerwendet. Any other entry gives a one-element list. For example, choosing a
            // single day yields [that day], and the loop then builds one page or uses one day
            // column.
            ArrayList<String> tage = new ArrayList<String>();
            if (cb_datum.getSelectedItem().toString().equalsIgnoreCase("-- ALLE --")) {
                tage = db.getTageVerwendet();
            } else {
                tage.add(cb_datum.getSelectedItem().toString());
            }

            // Same rule for rooms. A room stored under a name equal to "-- ALLE --" in any letter
            // case would also select all rooms.
            ArrayList<String> raeume = new ArrayList<String>();
            if (cb_raeume.getSelectedItem().toString().equalsIgnoreCase("-- ALLE --")) {
                raeume = db.getAufsichtsplanRaeume();
            } else {
                raeume.add(cb_raeume.getSelectedItem().toString());
            }

            // Fetched once and reused for every page, both as the loop bound for body rows and as
            // the progress maximum.
            int anzahlZeilen = db.getDruckAufsichtenAnzahlZeilen();

            // The two radio buttons share the zuordnung group, so exactly one is selected. The
            // else branch therefore covers "Tage > Räume".
            if (raeumeTage.isSelected()) { // ZUORDNUNG: RAEUME->TAGE
                Hilfsfunktionen.myDebug("ZUORDNUNG: RAEUME->TAGE");
                try {
                    // eine Seite je Raum erzeugen
                    for (String thisRaum : raeume) {
                        // This is rebuilt for every room, but it depends only on tage. Drucken2
                        // receives the value from the last pass. If raeume is empty, the loop
                        // never runs, spalten_gewaehlt keeps its earlier value (null on the first
                        // run) and an empty liste is still passed on.
                        spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckAufsichtsplan_columns(tage);
                        
                        // Called for every page. Only the first call makes the window appear.
                        gp.setVisible(true);
                        // With anzahlZeilen = 8, updateValue receives 0 through 7
                        // (post-increment), so the bar stops one step short of its maximum before
                        // it is closed.
                        progress.setMaximum(anzahlZeilen);
                        int progress_i = 0;

                        // Each entry in liste carries a tag before "###" that names its kind: h1,
                        // h2, defhead, copy, licence or print. Body rows are added untagged, and
                        // "newpage" ends a page.
                        liste.add("h1###Aufsichtsplan für Raum " + thisRaum);

                        // The trimmed text decides whether the heading is added, but the untrimmed
                        // text is what gets added. "  Klasse 5 " is added with its spaces, and "
                        // " is skipped.
                        if (!title.getText().trim().equals("")) {
                            liste.add("h1###" + title.getText());
                        }
                        if (!subtitle.getText().trim().equals("")) {
                            liste.add("h2###" + subtitle.getText());
                        }

                        // Kopfzeile erzeugen
                        String head = Hilfsfunktionen.getHeader(spalten_gewaehlt);
                        // The header is derived from spalten_gewaehlt, so it matches the columns
                        // Drucken2 later receives.
                        liste.add("defhead###" + head);

                        String line = "";
                        for (int i = 0; i < anzahlZeilen; i++) {
                            progress.updateValue(progress_i ++);
                            // Row i of the current room across all days in tage. The database
                            // returns the full line, which is added unchanged.
                            line = db.getDruckAufsichtenZeile_RT(i, thisRaum, tage);
                            liste.add(line);
                        }

                        // Copyright- und Lizenzzeile erzeugen
                        try {
                            liste.add("copy###Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT());
                            liste.add("licence###lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " (" + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + ")");
                        } catch (Exception ioer) {
                            // On success this text is later overwritten by the success message, so
                            // it stays visible only if a later step fails.
                            statusMeldungen.setText("Die Lizenzdatei ist fehlerhaft oder ungültig.");
                            Hilfsfunktionen.myDebug("Fehler: " + ioer.getLocalizedMessage());
                        }

                        // Druckzeit eintragen
                        sdf2.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
                        String druckZeit = sdf2.format(new Date());
                        liste.add("print###Druckzeit: " + druckZeit);
                        // Added after every page, including the last one.
                        liste.add("newpage"); // Einen Seitenwechsel einfügen
                    }

                    // The progress window is closed before Drucken2 is constructed, so it is not
                    // shown while Drucken2 works.
                    progress.killPB();
                    gp.dispose();

                    // Druckversuch starten
                    if (hoch.isSelected()) {
                        new Drucken2(
                                spalten_gewaehlt, // spalten
                                "portrait", // Ausrichtung
                                "Aufsichtsplan", // oberste Überschrift
                                false, // sind es Ergebnislisten
                                liste, // das eigentliche Ausgabefeld - ArrayList
                                statusMeldungen, // Ausgabefeld für Meldungen
                                false, // OpenDoc
                                ddb_schriftgroesse.getSelectedItem().toString(), // Schriftgröße
                                false, //vertretung Plan
                                false, //leereSeitenUnterdruecken
                                ddb_fontfamily.getSelectedItem().toString(), // fontfamily
                                false,
                                false
                        );

                    } else {
                        new Drucken2(
                                spalten_gewaehlt, // spalten
                                "landscape", // Ausrichtung
                                "Aufsichtsplan", // oberste Überschrift
                                false, // sind es Ergebnislisten
                                liste, // das eigentliche Ausgabefeld - ArrayList
                                statusMeldungen, // Ausgabefeld für Meldungen
                                false, // OpenDoc
                                ddb_schriftgroesse.getSelectedItem().toString(), // Schriftgröße
                                false, //vertretung Plan
                                false, //leereSeitenUnterdruecken
                                ddb_fontfamily.getSelectedItem().toString(), // fontfamily
                                false,
                                false
                        );

                    }

                    // Set only after the Drucken2 constructor returns without an exception.
                    statusMeldungen.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");

                } catch (Exception exc) {
                    progress.killPB();
                    gp.dispose();
                    Hilfsfunktionen.myDebug("Fehler beim Drucken: " + exc.getLocalizedMessage());
                }

            } else { // ZUORDNUNG: TAGE->RAEUME
                // Same page structure as the room branch, but each page is one day, rows are
                // queried per day across all chosen rooms, and the column set comes from
                // getDruckAufsichtsplan_2_columns.
                Hilfsfunktionen.myDebug("ZUORDNUNG: TAGE->RAEUME");
                try {
                    // eine Seite je Tag erzeugen
                    for (String thisTag : tage) {
                        // The columns depend only on raeume and withRoom, so every day page shares
                        // them. withRoom is read only in this branch, which is why its checkbox is
                        // enabled only for "Tage > Räume".
                        spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckAufsichtsplan_2_columns(raeume, withRoom.isSelected());
                        
                        gp.setVisible(true);
                        progress.setMaximum(anzahlZeilen);
                        int progress_i = 0;

                        // The day string from the combo box or the database is used as-is in the
                        // heading.
                        liste.add("h1###Aufsichtsplan für " + thisTag);
                        if (!title.getText().trim().equals("")) {
                            liste.add("h1###" + title.getText());
                        }
                        if (!subtitle.getText().trim().equals("")) {
                            liste.add("h2###" + subtitle.getText());
                        }

                        // Kopfzeile erzeugen
                        String head = Hilfsfunktionen.getHeader(spalten_gewaehlt);
                        liste.add("defhead###" + head);

                        String line = "";
                        for (int i = 0; i < anzahlZeilen; i++) {
                            progress.updateValue(progress_i ++);
                            // Row i of the current day across every room in raeume.
                            line = db.getDruckAufsichtenZeile_TR(i, thisTag, raeume);
                            liste.add(line);
                        }

                        // Copyright- und Lizenzzeile erzeugen
                        try {
                            liste.add("copy###Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT());
                            liste.add("licence###lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " (" + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + ")");
                        } catch (Exception ioer) {
                            Hilfsfunktionen.myDebug("Fehler: " + ioer.getLocalizedMessage());
                        }

                        // Druckzeit eintragen
                        sdf2.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
                        String druckZeit = sdf2.format(new Date());
                        liste.add("print###Druckzeit: " + druckZeit);
                        liste.add("newpage"); // Einen Seitenwechsel einfügen
                    }

                    // Closed after the last day page, before the Drucken2 call.
                    progress.killPB();
                    gp.dispose();

                    // Druckversuch starten
                    if (hoch.isSelected()) {
                        new Drucken2(
                                spalten_gewaehlt, // spalten
                                "portrait", // Ausrichtung
                                "Aufsichtsplan", // oberste Überschrift
                                false, // sind es Ergebnislisten
                                liste, // das eigentliche Ausgabefeld - ArrayList
                                statusMeldungen, // Ausgabefeld für Meldungen
                                false, // OpenDoc
                                ddb_schriftgroesse.getSelectedItem().toString(), // Schriftgröße
                                false, //vertretung Plan
                                false, //leereSeitenUnterdruecken
                                ddb_fontfamily.getSelectedItem().toString(), // fontfamily
                                false,
                                false
                        );

                    } else {
                        new Drucken2(
                                spalten_gewaehlt, // spalten
                                "landscape", // Ausrichtung
                                "Aufsichtsplan", // oberste Überschrift
                                false, // sind es Ergebnislisten
                                liste, // das eigentliche Ausgabefeld - ArrayList
                                statusMeldungen, // Ausgabefeld für Meldungen
                                false, // OpenDoc
                                ddb_schriftgroesse.getSelectedItem().toString(), // Schriftgröße
                                false, //vertretung Plan
                                false, //leereSeitenUnterdruecken
                                ddb_fontfamily.getSelectedItem().toString(), // fontfamily
                                false,
                                false
                        );

                    }

                    statusMeldungen.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");

                } catch (Exception exc) {
                    progress.killPB();
                    gp.dispose();
                    Hilfsfunktionen.myDebug("Fehler beim Drucken: " + exc.getLocalizedMessage());
                }
            }

            // Reached when a run ends normally or through a handled exception.
            pdfPlaeneErzeugen.setEnabled(true);
            abbrechen.setEnabled(true);
        }
    };

    // Variabeln Deklaration - nicht modifizieren                     
    private JButton abbrechen;
    /**
     * The first entry is always the "-- ALLE --" entry added by fillCB_Datum. The rest are days
     * from getTageVerwendet.
     */
    private JComboBox cb_datum;
    /**
     * Filled like cb_datum, with rooms from getAufsichtsplanRaeume.
     */
    private JComboBox cb_raeume;
    /**
     * Its selected string ("san-serif" or "serif") is passed to Drucken2 unchanged.
     */
    private JComboBox ddb_fontfamily;
    /**
     * Its selected word ("klein", "normal" or "groß") is passed to Drucken2 as the font size.
     */
    private JComboBox ddb_schriftgroesse;
    /**
     * Portrait only when this is selected. In every other case the landscape call is made.
     */
    private JRadioButton hoch;
    private ButtonGroup hochQuer;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JButton pdfPlaeneErzeugen;
    private JRadioButton quer;
    /**
     * Chooses the room-per-page branch in runVerarbeitung.
     */
    private JRadioButton raeumeTage;
    /**
     * Shows status text here and is also handed to Drucken2 as its message output.
     */
    private JLabel statusMeldungen;
    /**
     * Added as an h2 line under the headings when not blank.
     */
    private JTextField subtitle;
    private JRadioButton tageRaeume;
    /**
     * Added as an extra h1 line after the room or day heading when not blank.
     */
    private JTextField title;
    /**
     * Read only in the day-per-page branch. The two radio handlers keep it enabled only while that
     * branch is chosen.
     */
    private JCheckBox withRoom;
    private ButtonGroup zuordnung;
    // Ende der Variabeln Deklaration                   

    private void initComponents() {

        hochQuer = new ButtonGroup();
        zuordnung = new ButtonGroup();
        jLabel1 = new JLabel();
        pdfPlaeneErzeugen = new JButton();
        statusMeldungen = new JLabel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        title = new JTextField();
        jLabel9 = new JLabel();
        subtitle = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        cb_raeume = new JComboBox<String>();
        cb_datum = new JComboBox<String>();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jPanel2 = new JPanel();
        jLabel13 = new JLabel();
        hoch = new JRadioButton();
        quer = new JRadioButton();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jLabel14 = new JLabel();
        ddb_fontfamily = new JComboBox<String>();
        ddb_schriftgroesse = new JComboBox<String>();
        jLabel15 = new JLabel();
        tageRaeume = new JRadioButton();
        raeumeTage = new JRadioButton();
        withRoom = new JCheckBox();
        abbrechen = new JButton();

        // The window's close button does nothing, so the only way to close the dialog is
        // abbrechen. That button is disabled during a run.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Aufsichtsplan drucken");
        setFocusable(false);
        setMinimumSize(null);
        setModalExclusionType(null);
        // Fires every time the dialog becomes visible, so the combo boxes reflect the database at
        // that moment.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(final ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Aufsichtsplan drucken");
        jLabel1.setFocusable(false);

        // getResource returns null if the image is not on the classpath, and ImageIcon then fails.
        // The same holds for the other two icons.
        pdfPlaeneErzeugen.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        pdfPlaeneErzeugen.setText("Plan drucken");
        // Generated listeners only forward to the private handlers below, and the other listeners
        // follow the same pattern.
        pdfPlaeneErzeugen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                pdfPlaeneErzeugenActionPerformed(evt);
            }
        });

        statusMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_22x22.png"))); // NOI18N
        statusMeldungen.setFocusable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Einstellungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N

        jLabel5.setText("Titel (optional):");
        jLabel5.setFocusable(false);

        jLabel9.setText("Untertitel (optional):");
        jLabel9.setFocusable(false);

        jLabel10.setText("Speziellen Tag wählen (optional):");
        jLabel10.setFocusable(false);

        jLabel11.setText("Speziellen Raum wählen (optional):");
        jLabel11.setFocusable(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel5)
                .addComponent(jLabel9))
                .addGap(370, 370, 370))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cb_datum, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(cb_raeume, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(subtitle)
                .addComponent(title, GroupLayout.Alignment.TRAILING))
                .addContainerGap())))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(title, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subtitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel10)
                .addComponent(cb_datum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(24, 24, 24)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel11)
                .addComponent(cb_raeume, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Der Aufsichtsplan wird mit den von Ihnen gewählten Einstellungen gedruckt.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jTextArea1.setPreferredSize(null);
        jScrollPane1.setViewportView(jTextArea1);

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Druckoptionen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N

        jLabel13.setText("Format:");
        jLabel13.setFocusable(false);

        hochQuer.add(hoch);
        hoch.setText("Hochformat");

        hochQuer.add(quer);
        // Preselects landscape, so the landscape call is made unless Hochformat is chosen.
        quer.setSelected(true);
        quer.setText("Querformat (Voreinst.)");

        jLabel2.setText("Schriftgröße:");
        jLabel2.setFocusable(false);

        jLabel14.setText("Schriftfamilie:");
        jLabel14.setFocusable(false);

        ddb_fontfamily.setModel(new DefaultComboBoxModel<String>(new String[] { "san-serif", "serif" }));
        ddb_fontfamily.setToolTipText("");

        // Index 1 preselects "normal".
        ddb_schriftgroesse.setModel(new DefaultComboBoxModel<String>(new String[] { "klein", "normal", "groß" }));
        ddb_schriftgroesse.setSelectedIndex(1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(ddb_fontfamily, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(ddb_schriftgroesse, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(ddb_schriftgroesse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel14)
                .addComponent(ddb_fontfamily, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        jLabel15.setText("Zuordnung:");
        jLabel15.setFocusable(false);

        zuordnung.add(tageRaeume);
        tageRaeume.setText("Tage > Räume");
        // ItemListener fires on both selection and deselection. Switching the radio buttons
        // therefore triggers both handlers, and both set withRoom to the same state.
        tageRaeume.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                tageRaeumeItemStateChanged(evt);
            }
        });

        zuordnung.add(raeumeTage);
        // Being the default, it leaves withRoom disabled at start.
        raeumeTage.setSelected(true);
        raeumeTage.setText("Räume > Tage (Voreinst.)");
        raeumeTage.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                raeumeTageItemStateChanged(evt);
            }
        });

        // Checked but disabled at start. The checked state persists and is read once "Tage >
        // Räume" is chosen.
        withRoom.setSelected(true);
        withRoom.setText("mit \"Raum ...\"");
        withRoom.setEnabled(false);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel13)
                .addGap(18, 18, 18)
                .addComponent(hoch)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(quer)
                .addGap(76, 76, 76))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel15)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addComponent(withRoom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(320, 320, 320))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(tageRaeume, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(raeumeTage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(14, 14, 14))))))
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel13)
                .addComponent(hoch)
                .addComponent(quer))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel15)
                .addComponent(tageRaeume)
                .addComponent(raeumeTage))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(withRoom)
                .addContainerGap())
                );

        // Closes the dialog through abbrechenActionPerformed, which disposes only while this
        // button is enabled.
        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        abbrechen.setText("schließen");
        abbrechen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                abbrechenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jScrollPane1)
                .addComponent(statusMeldungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(abbrechen)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pdfPlaeneErzeugen))
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(statusMeldungen)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(pdfPlaeneErzeugen)
                .addComponent(abbrechen))
                .addContainerGap())
                );

        // Sizes the dialog to the preferred sizes of the layout above, before initFrame positions
        // it.
        pack();
    }                        

    /**
     * Centers the dialog once more, now that it is visible, and then reloads both combo boxes from
     * the database.
     */
    private void formComponentShown(final ComponentEvent evt) {
        Hilfsfunktionen.centerFrame(this);

        fillCB_Raeume();
        fillCB_Datum();

    }

    /**
     * Both buttons are disabled on the event thread before the worker starts, so a second click
     * cannot launch a parallel run. runVerarbeitung re-enables them when it ends.
     */
    private void pdfPlaeneErzeugenActionPerformed(final ActionEvent evt) {
        pdfPlaeneErzeugen.setEnabled(false);
        abbrechen.setEnabled(false);
        new Thread(runVerarbeitung).start();
    }

    /**
     * The isEnabled check stops the dialog from being disposed while a run has the button
     * disabled.
     */
    private void abbrechenActionPerformed(final ActionEvent evt) {
        if (abbrechen.isEnabled()) {
            dispose();
        }
    }

    /**
     * Enables the "mit Raum" option only while days are grouped by page, the one branch that reads
     * it.
     */
    private void tageRaeumeItemStateChanged(final ItemEvent evt) {
        if (tageRaeume.isSelected()) {
            withRoom.setEnabled(true);
        } else {
            withRoom.setEnabled(false);
        }
    }

    /**
     * Mirrors tageRaeumeItemStateChanged from the other radio button's side, so the two always
     * agree.
     */
    private void raeumeTageItemStateChanged(final ItemEvent evt) {
        if (raeumeTage.isSelected()) {
            withRoom.setEnabled(false);
        } else {
            withRoom.setEnabled(true);
        }
    }

    /**
     * Called from the constructor after initComponents. The icon comes from PConfigAufsichten.
     */
    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
    }

    /**
     * Clearing first keeps entries from piling up when the dialog is shown again. After the clear
     * nothing is selected, so the first item added, "-- ALLE --", becomes the selection.
     */
    private void fillCB_Raeume() {
        cb_raeume.removeAllItems();
        
        cb_raeume.addItem("-- ALLE --");
        
        for (String r : db.getAufsichtsplanRaeume()) {
            cb_raeume.addItem(r);
        }
    }
    
    /**
     * Same scheme as fillCB_Raeume. "-- ALLE --" is added first and so ends up selected, which
     * means a plain click on print covers every day.
     */
    private void fillCB_Datum() {
        cb_datum.removeAllItems();
        
        cb_datum.addItem("-- ALLE --");
        
        for (String tag : db.getTageVerwendet()){
            cb_datum.addItem(tag);
        }
     }
    
    
}
