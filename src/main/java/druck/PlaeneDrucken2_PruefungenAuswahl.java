/*
 * Shows a Swing window where the user picks exams, print columns, a title and subtitle, and print
 * options, and then starts building a plan for the chosen exams. Two fields connect the GUI
 * handlers to the worker: pruefungen_gewaehlt_prNR is filled by the exam chooser dialog, and
 * spalten_gewaehlt by the column dialog. Both are read by runVerarbeitung, which runs on a
 * separate thread started by the print button. runVerarbeitung turns each exam fetched from
 * DB_Anfragen into a "###"-separated text row, wraps the rows in tagged lines such as "h1",
 * "defhead", "BLOCKANFANG" and "print", and passes the list to the Drucken2 constructor. Exams
 * must be chosen before printing; otherwise the worker only shows a red hint.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Titel;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
 * Owns no data besides the two selection lists and the database handle; everything else is widget
 * state read at print time.
 */
public final class PlaeneDrucken2_PruefungenAuswahl extends JFrame {

    /**
     * Used both to load each exam by number during printing and as the source passed to the exam
     * chooser dialog.
     */
    private DB_Anfragen db = null;
    /**
     * The calling window; it is made visible again when this frame closes.
     */
    private final JFrame planer;
    /**
     * Exam numbers as strings, null until the chooser has returned once. Each entry is parsed with
     * Integer.parseInt during printing, so a non-numeric entry throws NumberFormatException, which
     * the outer catch in runVerarbeitung logs, ending the whole run without calling Drucken2.
     */
    private ArrayList<String> pruefungen_gewaehlt_prNR;
    /**
     * Column configuration set in the constructor from the defaults and replaced by the column
     * dialog. It drives the table header, the optional row fields and the Drucken2 call, so all
     * three see the same list.
     */
    private ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt;
    
    
    
    /**
     * Runs on the thread started in pdfPlaeneErzeugenActionPerformed, not on the event thread, and
     * reads the text fields, check boxes and combo boxes directly at that moment. Whatever the
     * outcome, it ends by re-enabling the print and close buttons.
     */
    Runnable runVerarbeitung = new Runnable() {
        @SuppressWarnings({"null", "ResultOfObjectAllocationIgnored"})
        @Override
        public void run() {
            // The button acts as the busy flag. pdfPlaeneErzeugenActionPerformed disables it
            // before this run starts, so a second click does nothing until the end of the run
            // re-enables it.
                if ((pruefungen_gewaehlt_prNR != null) && (!pruefungen_gewaehlt_prNR.isEmpty())) {
                    // The progress window is only created when at least one exam is selected; an
                    // empty or never-made selection goes straight to the red message in the else
                    // branch.
                    GUI_Progress progress = new GUI_Progress();
                    MyProgressBar bar = new MyProgressBar();
                    bar.setVisible(true);
                    // The maximum of 100 is only a start value; it is replaced by the exam count
                    // before the loop.
                    bar.setMaximum(100);
                    bar.setStringPainted(true);
                    bar.setIndeterminate(false);
                    progress.addToPanel(bar);
                    progress.setMeldungstext("Seiten werden generiert. Bitte warten.");
                    // One formatter is reused; the pattern applied later, just before the print
                    // line, is the one used to format the print timestamp.
                    SimpleDateFormat format = new SimpleDateFormat();
                    // Lines for Drucken2: a tag, then fields separated by "###". Order matters:
                    // optional headings first, then the block with the column header and one row
                    // per exam, then footer lines.
                    ArrayList<String> data = new ArrayList<>();
                    try {                       
                        format.applyPattern("yyyy-MM-dd'_'HH-mm-ss");
                        Hilfsfunktionen.myDebug("### " + pruefungen_gewaehlt_prNR.size() + " Prüfungen zum Druck gefunden");
                        // The bar advances once per exam, before that exam is processed. With 3
                        // exams, updateValue receives 0, 1 and 2, and the bar is closed after the
                        // loop.
                        bar.setMaximum(pruefungen_gewaehlt_prNR.size());
                        progress.setVisible(true);
                        int bar_value = 0;

                        // The check uses the trimmed text, but the untrimmed text is stored. A
                        // title of "  Abitur " produces "h1###  Abitur ", and a title of only
                        // spaces adds no heading line.
                        if (!title.getText().trim().equals("")) {
                            data.add("h1###" + title.getText());
                        }

                        if (!subtitle.getText().trim().equals("")) {
                            data.add("h2###" + subtitle.getText());
                        }

                        // The row code below adds its optional fields only when zeigeAnSpalte
                        // reports that column in this same list, so header and rows both follow
                        // spalten_gewaehlt. Any new field must be handled in both places.
                        String spaltenheader = Hilfsfunktionen.getHeader(spalten_gewaehlt);

                        // und jetzt die Daten anfügen
                        data.add("BLOCKANFANG");
                        // The column header line comes right after the block start marker and
                        // before the first data row.
                        data.add("defhead###" + spaltenheader);
                        for (String pruefungen_gewaehlt_prNR_item : pruefungen_gewaehlt_prNR) {
                            // bind data
                            bar.updateValue(bar_value++);
                            // Each exam is loaded one at a time by its parsed number. An exception
                            // from parsing or loading aborts the run for all exams, not just this
                            // one.
                            Pruefung pr = db.getPruefung(Integer.parseInt(pruefungen_gewaehlt_prNR_item));
                            Hilfsfunktionen.myDebug("Prüfling: " + pr.getPruefling());
                            String tutor;
                            String vorsitz;
                            String protokoll;
                            String pruefer;
                            tutor = " ";                           
                            pruefer = " ";
                            vorsitz = " ";
                            // The prüfer value is appended later without the null or "null" checks
                            // used for vorsitz and protokoll; string concatenation renders a null
                            // reference as the text "null".
                            pruefer = pr.getPruefer();
                            vorsitz = pr.getVorsitz();
                            protokoll = pr.getProtokoll();
                            
                            // The ZP marker changes the name on the loaded Pruefung object itself
                            // before the row is built. With zp "2" and name "Meier", the name
                            // becomes "(ZP2) Meier".
                            if (showZP.isSelected()) {
                                if (!pr.getZp().equals("")) {
                                    pr.setPruefling("(ZP" + pr.getZp() + ") " + pr.getPruefling());
                                }
                            }                          
                            // Each row starts with the "def" tag and the name field. Fields that
                            // are always present (date, room, time, subject, prüfer, vorsitz,
                            // protokoll) sit in a fixed order between the optional ones.
                            String daten = "def###" + pr.getPruefling().replaceAll("5", "") + "###";
                            // das Thema der Prüfung wird ignoriert!
                            if (Hilfsfunktionen.zeigeAnSpalte("PNr", spalten_gewaehlt)) {
                                // The exam number field is present only when the "PNr" column is
                                // shown.
                                daten += pr.getPrNR() + "###";
                            }

                            // Prüfungstag
                            if ((pr.getTag() == null) || (pr.getTag().trim().isEmpty()) || (pr.getTag().trim().equalsIgnoreCase("null"))) {
                                // An empty, whitespace-only or literal "null" (in any case) date
                                // becomes a single space, so the row keeps its field count and
                                // Drucken2 sees an empty cell.
                                daten += " ###";
                            } else {
                                daten += pr.getTag() + "###";
                            }
                            // Raum
                            if ((pr.getRaum() == null) || (pr.getRaum().trim().isEmpty()) || (pr.getRaum().trim().equalsIgnoreCase("null"))) {
                                // The room uses the same placeholder rule as the date.
                                daten += " ###";
                            } else {
                                daten += pr.getRaum() + "###";
                            }
                            // Zeit
                            if ((pr.getZeit() == null) || (pr.getZeit().trim().isEmpty()) || (pr.getZeit().trim().equalsIgnoreCase("null"))) {
                                // Only real time values are passed to formatTime; missing ones get
                                // the space placeholder the same way.
                                daten += " ###";
                            } else {
                                daten += Hilfsfunktionen.formatTime(pr.getZeit()) + "###";
                            }
                            // Tutor
                            if (Hilfsfunktionen.zeigeAnSpalte("Tutor", spalten_gewaehlt)) {
                                // A null tutor becomes a blank cell, and so does "NN" in any case.
                                // Any other value is printed as stored.
                                if (pr.getTutor() != null) {
                                    Hilfsfunktionen.myDebug("TUTOR: " + pr.getTutor());
                                    tutor = (!pr.getTutor().equalsIgnoreCase("NN")) ? pr.getTutor() : " ";
                                    daten += tutor + "###";
                                } else {
                                    daten += " ###";
                                }
                            } else {
                                // When the Tutor column is hidden, no field and no separator is
                                // added, which keeps the row aligned with a header built without
                                // that column.
                                Hilfsfunktionen.myDebug("TUTOR: n/v");
                            }
                            // The subject field has no null check; a null subject appears as the
                            // text "null".
                            daten += pr.getFach() + "###";
                            // The exam type field is added only for the "PArt" column.
                            if (Hilfsfunktionen.zeigeAnSpalte("PArt", spalten_gewaehlt)) {
                                daten += pr.getPart() + "###";
                            }
                            daten += pruefer + "###";
                            // The null test comes first so that equalsIgnoreCase and isEmpty are
                            // never called on a null reference.
                            if ((vorsitz == null) || (vorsitz.equalsIgnoreCase("null")) || (vorsitz.isEmpty())) {
                                daten += " ###";
                            } else {
                                daten += vorsitz + "###";
                            }

                            Hilfsfunktionen.myDebug("PROTOKOLL: >" + protokoll + "<");
                            // The protokoll field is the last fixed one and gets no trailing
                            // separator; the optional fields after it add "###" in front. With
                            // both VB-Raum and Freitext shown, a row ends as
                            // "...protokoll###R12### ".
                            if ((protokoll == null) || (protokoll.equalsIgnoreCase("null")) || (protokoll.isEmpty())) {
                                daten += " ";
                            } else {
                                daten += protokoll;
                            }
                            if (Hilfsfunktionen.zeigeAnSpalte("VB-Raum", spalten_gewaehlt)) {
                                daten += "###" + pr.getVBRaum();
                            }
                            // The Freitext column always gets a cell containing a single space,
                            // never data from the exam.
                            if (Hilfsfunktionen.zeigeAnSpalte("Freitext", spalten_gewaehlt)) {
                                daten += "### ";
                            }
                            Hilfsfunktionen.myDebug("### FÜGE HINZU: '" + daten + "'");
                            // The finished row is added in selection order, so the print order is
                            // the order returned by the chooser.
                            data.add(daten);
                        }
                        // Closes the data block opened before the header; footer lines follow
                        // outside it.
                        data.add("BLOCKENDE");
                        // die Druckdatei eintragen

                        try {
                            // The footer has its own try block, so a failing licence lookup still
                            // lets the plan be built, just without the licence line and with an
                            // error text in the status label.
                            data.add("copy###Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT());
                            data.add("licence###lizenziert für: "
                                    + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " ("
                                    + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + ")");
                        } catch (Exception e) {
                            statusMeldungen.setText("Die Lizenzdatei ist fehlerhaft oder ungültig.");
                            Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
                        }
                        // Produces the weekday, day, month name, year and time with literal "um"
                        // and "Uhr", using the default locale's names.
                        format.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
                        
                        data.add("print###Druckzeit: " + format.format(new Date()));

                        // The progress window is closed before Drucken2 is constructed, so it is
                        // no longer shown while Drucken2 runs.
                        bar.killPB();
                        progress.dispose();
                        // The two calls differ only in the orientation string: "portrait" when
                        // Hochformat is selected, otherwise "landscape" (Querformat is the
                        // preset).
                        if (hoch.isSelected()) {
                            new Drucken2(spalten_gewaehlt, "portrait", "Prüfungsauswahl", cb_planartdrucken.isSelected(), data, statusMeldungen, false, ddb_schriftgroesse.getSelectedItem().toString(), cb_headerdrucken.isSelected(), cb_tableheaderdrucken.isSelected(), ddb_fontfamily.getSelectedItem().toString(), false, false);
                        } else {
                            new Drucken2(spalten_gewaehlt, "landscape", "Prüfungsauswahl", cb_planartdrucken.isSelected(), data, statusMeldungen, false, ddb_schriftgroesse.getSelectedItem().toString(), cb_headerdrucken.isSelected(), cb_tableheaderdrucken.isSelected(), ddb_fontfamily.getSelectedItem().toString(), false, false);
                        }
                        statusMeldungen.setForeground(Color.BLACK);
                        statusMeldungen.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");
                    } catch (Exception e) {
                        // On any failure, only the debug log records the exception class and
                        // message; the status label keeps its previous text.
                        Hilfsfunktionen.myDebug("Fehler beim Drucken in PlaeneDrucken_PruefungenAuswahl: " + e.getClass().getTypeName() + " " + e.getLocalizedMessage());
                        bar.killPB();
                        progress.dispose();
                    }
                } else {
                    // Red marks the missing selection; choosePruefungenActionPerformed switches
                    // the colour back to black once exams are chosen.
                    statusMeldungen.setForeground(Color.RED);
                    statusMeldungen.setText("Bitte wählen Sie mindestens eine Prüfung aus.");
                }
            pdfPlaeneErzeugen.setEnabled(true);
            // Re-enabling the close button here matters because schliessenActionPerformed does
            // nothing while it is disabled, so the window cannot be closed during a run.
            schliessen.setEnabled(true);
        }
    };
    
    
    
    
    /**
     * Creates new form PlaeneDrucken2_PruefungenAuswahl
     */
    public PlaeneDrucken2_PruefungenAuswahl(JFrame planner, DB_Anfragen db) {
        // db and planer are stored before the widgets are built. The column list is set last, so
        // printing without opening the column dialog uses the default columns.
        this.db = db;
        this.planer = planner;
        initComponents();
        initFrame();
        this.spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckPruefungenAuswahl_columns();
    }
    private JLabel anzahlGewaehlt;
        private JButton btn_vorlagen;
        private JCheckBox cb_headerdrucken;
        private JCheckBox cb_planartdrucken;
        private JCheckBox cb_tableheaderdrucken;
        private JButton choosePruefungen;
        private JComboBox ddb_fontfamily;
        private JComboBox ddb_schriftgroesse;
        private JButton druckSpaltenWaehlen;
        private JRadioButton hoch;
        private ButtonGroup hochQuer;
        private JLabel jLabel1;
        private JLabel jLabel10;
        private JLabel jLabel13;
        private JLabel jLabel14;
        private JLabel jLabel16;
        private JLabel jLabel5;
        private JPanel jPanel1;
        private JPanel jPanel2;
        private JPanel jPanel3;
        private JScrollPane jScrollPane1;
        private JTextArea jTextArea1;
        private JButton pdfPlaeneErzeugen;
        private JRadioButton quer;
        private JButton schliessen;
        /**
         * Unlike the other widgets, this check box is public, so other code can read or change
         * whether ZP exams are marked.
         */
        public JCheckBox showZP;
        private JLabel statusMeldungen;
        private JTextField subtitle;
        private JTextField title;
// End of variables declaration//GEN-END:variables
    private void initComponents() {

        // Creates and lays out every widget and wires each button to its handler. It is called
        // once, from the constructor, before initFrame.
        hochQuer = new ButtonGroup();
        jLabel1 = new JLabel();
        pdfPlaeneErzeugen = new JButton();
        statusMeldungen = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        title = new JTextField();
        jLabel10 = new JLabel();
        subtitle = new JTextField();
        anzahlGewaehlt = new JLabel();
        choosePruefungen = new JButton();
        druckSpaltenWaehlen = new JButton();
        btn_vorlagen = new JButton();
        jPanel2 = new JPanel();
        jLabel13 = new JLabel();
        hoch = new JRadioButton();
        quer = new JRadioButton();
        cb_planartdrucken = new JCheckBox();
        cb_headerdrucken = new JCheckBox();
        cb_tableheaderdrucken = new JCheckBox();
        jPanel3 = new JPanel();
        jLabel14 = new JLabel();
        jLabel16 = new JLabel();
        ddb_fontfamily = new JComboBox<>();
        ddb_schriftgroesse = new JComboBox<>();
        showZP = new JCheckBox();
        schliessen = new JButton();

        // The window's close box does nothing by itself; the listener added in initFrame sends it
        // through schliessenActionPerformed, which ignores it during a run.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle("Gesamtpläne drucken");
        setFocusable(false);
        // With toolkit modal exclusion, this frame is not blocked by modal dialogs.
        setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Prüfungen - Auswahl drucken");
        jLabel1.setFocusable(false);

        pdfPlaeneErzeugen.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png")));
        pdfPlaeneErzeugen.setText("Plan drucken");
        pdfPlaeneErzeugen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                pdfPlaeneErzeugenActionPerformed(evt);
            }
        });

        statusMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_22x22.png")));
        statusMeldungen.setFocusable(false);

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(1);
        jTextArea1.setText("Wählen Sie die zu druckenden Prüfungen aus.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Optionen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204)));

        jLabel5.setText("Titel (optional):");
        jLabel5.setFocusable(false);

        jLabel10.setText("Untertitel (optional):");
        jLabel10.setFocusable(false);

        // This text stays until the exam chooser returns.
        anzahlGewaehlt.setText("0 Prüfungen ausgewählt");

        choosePruefungen.setText("Prüfungen auswählen");
        choosePruefungen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                choosePruefungenActionPerformed(evt);
            }
        });

        druckSpaltenWaehlen.setText("Spalten wählen");
        druckSpaltenWaehlen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                druckSpaltenWaehlenActionPerformed(evt);
            }
        });

        btn_vorlagen.setIcon(new ImageIcon(getClass().getResource("/resources/list-box-outline-custom.png")));
        btn_vorlagen.setText("Vorlagen");
        btn_vorlagen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btn_vorlagenActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(druckSpaltenWaehlen, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(choosePruefungen, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(anzahlGewaehlt)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(subtitle, GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btn_vorlagen))
                            .addComponent(title, GroupLayout.Alignment.LEADING))
                        .addContainerGap())))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5)
                    .addComponent(btn_vorlagen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(title)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(subtitle)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(anzahlGewaehlt)
                    .addComponent(choosePruefungen))
                .addGap(18, 18, 18)
                .addComponent(druckSpaltenWaehlen)
                .addContainerGap())
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Druckoptionen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204)));

        jLabel13.setText("Format:");
        jLabel13.setFocusable(false);

        hochQuer.add(hoch);
        hoch.setText("Hochformat");

        hochQuer.add(quer);
        // Only one of hoch and quer can be selected because both belong to hochQuer; quer starts
        // selected.
        quer.setSelected(true);
        quer.setText("Querformat (Voreinst.)");

        cb_planartdrucken.setSelected(true);
        cb_planartdrucken.setText("Planart und Seitenzahlen drucken");

        cb_headerdrucken.setSelected(true);
        cb_headerdrucken.setText("Überschriften auf jeder Seite wiederholen");

        cb_tableheaderdrucken.setSelected(true);
        cb_tableheaderdrucken.setText("Tabellenkopf auf jeder Seite wiederholen");

        jLabel14.setText("Schriftgröße:");
        jLabel14.setFocusable(false);

        jLabel16.setText("Schriftfamilie:");
        jLabel16.setFocusable(false);

        // The selected entry is passed to Drucken2 as its plain string via toString.
        ddb_fontfamily.setModel(new DefaultComboBoxModel<>(new String[] { "san-serif", "serif" }));
        ddb_fontfamily.setToolTipText("");

        ddb_schriftgroesse.setModel(new DefaultComboBoxModel<>(new String[] { "klein", "normal", "groß" }));
        // Index 1 selects "normal" as the preset font size.
        ddb_schriftgroesse.setSelectedIndex(1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabel16)
                    .addComponent(jLabel14))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ddb_schriftgroesse, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ddb_fontfamily, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(ddb_schriftgroesse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel16)
                    .addComponent(ddb_fontfamily, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Marking is on by default, so names of exams with a ZP value get the "(ZP…)" prefix
        // unless the user unticks this.
        showZP.setSelected(true);
        showZP.setText("Zusatzprüfungen kennzeichnen");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cb_planartdrucken)
                            .addComponent(cb_headerdrucken)
                            .addComponent(cb_tableheaderdrucken)
                            .addComponent(showZP))
                        .addGap(18, 18, 18)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(hoch)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(quer)))
                .addGap(7, 7, 7))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(hoch)
                    .addComponent(quer))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(cb_planartdrucken)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cb_headerdrucken)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cb_tableheaderdrucken)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(showZP)
                        .addGap(0, 0, Short.MAX_VALUE)))
                )
        );

        // The close button's action and the window close both end in schliessenActionPerformed.
        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        schliessen.setMnemonic('x');
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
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
                        .addComponent(schliessen)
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
                .addComponent(jScrollPane1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusMeldungen)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(schliessen)
                    .addComponent(pdfPlaeneErzeugen))
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layout before initFrame centers it.
        pack();
    }//GEN-END:initComponents

    private void schliessenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_schliessenActionPerformed
        // A disabled close button means a print run is active, so both the button and the window
        // close are ignored until the run ends.
        if (schliessen.isEnabled()) {
            // The calling window is shown again before this frame is released.
            planer.setVisible(true);
            dispose();
        }
    }//GEN-LAST:event_schliessenActionPerformed

    /**
     * Stores the title pair for later reuse by the template chooser when at least one of the two
     * fields has non-blank text. Both values are trimmed, so " Abitur " with an empty subtitle is
     * saved as ("Abitur", "").
     */
    private void checkVorlagen() {
        if (!title.getText().trim().isEmpty() || !subtitle.getText().trim().isEmpty()) {
            Hilfsfunktionen.addTitelToFile(new Titel(title.getText().trim(),subtitle.getText().trim()));
        }
    }
    
    private void pdfPlaeneErzeugenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdfPlaeneErzeugenActionPerformed
               
        // The title is saved on the event thread before the worker starts, so it happens even if
        // there is no exam selection.
        checkVorlagen();
        // A new thread is started for each click. The buttons are disabled first, so a click
        // during a running job does nothing.
        pdfPlaeneErzeugen.setEnabled(false);
        schliessen.setEnabled(false);
        // A new thread is created for each accepted click; the Runnable is shared and reads the
        // current fields when it starts.
        new Thread(runVerarbeitung).start();
    }//GEN-LAST:event_pdfPlaeneErzeugenActionPerformed

    private void choosePruefungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_choosePruefungenActionPerformed
        PlaeneDrucken2_GUI_ChoosePruefungen lct;
        if (pruefungen_gewaehlt_prNR == null) {
            lct = new PlaeneDrucken2_GUI_ChoosePruefungen(this, true,db);
        } else {
            lct = new PlaeneDrucken2_GUI_ChoosePruefungen(this, true,db);
        }
        // The dialog is created modal, so setVisible blocks until it closes, and the result is
        // read only afterwards.
        lct.setVisible(true);
        // The earlier selection is replaced completely by the dialog's result.
        pruefungen_gewaehlt_prNR = lct.getPruefungenZumDruck();

        // The count appears in both labels; the status colour is reset to black in case an earlier
        // red hint is still shown.
        anzahlGewaehlt.setText(pruefungen_gewaehlt_prNR.size() + " Prüfungen ausgewählt");
        statusMeldungen.setText(pruefungen_gewaehlt_prNR.size() + " Prüfungen ausgewählt");
         statusMeldungen.setForeground(Color.BLACK);

        Hilfsfunktionen.myDebug("Anzahl Prüfungen: " + pruefungen_gewaehlt_prNR.size());

    }//GEN-LAST:event_choosePruefungenActionPerformed

    private void druckSpaltenWaehlenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_druckSpaltenWaehlenActionPerformed
        PlaeneDrucken2_GUI_ChooseCols co;
        // The dialog starts from the default columns only when no list exists; otherwise it
        // receives the current list, so earlier choices are shown again.
        if (spalten_gewaehlt == null) {
            co = new PlaeneDrucken2_GUI_ChooseCols(this, true, Drucken2_Konfiguration_Spalten.getDruckPruefungenAuswahl_columns());
        } else {
            co = new PlaeneDrucken2_GUI_ChooseCols(this, true, spalten_gewaehlt);
        }
        co.setVisible(true);
        // The returned list replaces the field and is used for the next print run.
        spalten_gewaehlt = co.getSpalten();
        Hilfsfunktionen.myDebug("Anzahl Spalten: " + spalten_gewaehlt.size());
        // The count of visible columns is computed only for the debug log; it does not change the
        // selection.
        int anzahl = 0;
        for (int k = 0; k < spalten_gewaehlt.size(); k++) {
            Hilfsfunktionen.myDebug("#" + k + " " + spalten_gewaehlt.get(k).wirdAngezeigt());
            if (spalten_gewaehlt.get(k).wirdAngezeigt()) {
                anzahl++;
            }
        }
        Hilfsfunktionen.myDebug("Anzahl Spalten angezeigt: " + anzahl);
    }//GEN-LAST:event_druckSpaltenWaehlenActionPerformed

    private void btn_vorlagenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btn_vorlagenActionPerformed
        // open Chooser
        TitelChooser cv = TitelChooser.getInstance(this);
        if (cv.RET != null) {
            title.setText(cv.RET.header());
            subtitle.setText(cv.RET.sub());
        }
    }//GEN-LAST:event_btn_vorlagenActionPerformed
    private void initFrame() {
        // Centering runs after pack in initComponents, so it uses the frame's final size.
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        
        // Window close events take the same guarded path as the close button; the handler ignores
        // its event argument, so passing null is fine.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
               schliessenActionPerformed(null);
            }
        });
    }
    
}
