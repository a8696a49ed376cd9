/*
 * Swing window for the second step of printing a custody plan ("Verwahrplan"). It fills an
 * editable table with one row per examinee for a chosen day and room, prints that table, or builds
 * a print list for all used days straight from the database. The constructor loads the rooms, and
 * each showing of the frame appends the days; choosing a day or room queues runVerarbeitung on the
 * event thread, which runs the two exam-group queries and computes preparation and custody times
 * with the time helpers near the end. The options choose between the "nachher" custody rule and
 * the before rule, and only groups from the first query get custody windows. erzeugePlan turns the
 * edited table into "###"-separated lines, stores the custody times and prints, while
 * generateCompletePrint repeats the same calculations as text lines for every day and room;
 * closing the window shows the calling frame again.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import gui.GUI_Helpframe;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public final class PlaeneDrucken2_VerwahrplanPrinter_Tabelle extends javax.swing.JFrame {
    /**
     * Column configuration taken from Drucken2_Konfiguration_Spalten in the constructor. It is
     * only handed to Drucken2 when all days are printed; the single-day print in erzeugePlan
     * builds its own header line and widths instead.
     */
    private ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt = null;
    /**
     * Frame that opened this window. schliessenActionPerformed makes it visible again before
     * disposing this one, so it has to be set before the user can close the window.
     */
    private JFrame planer = null;
    private DB_Anfragen db = null;
    /**
     * Settings read on every load and print: the minute values passed to the time helpers
     * (getVorDauer, getPrDauer), the "nachher" switch for the custody rule, whether the remarks
     * column is printed, and the optional title and free text.
     */
    private PlaeneDrucken2_VerwahrplanPrinter_Options options = null;
    /**
     * Room filter of the last table load, written only by runVerarbeitung; an empty value stands
     * for the "-- ALLE --" entry. generateCompletePrint uses its own loop variable of the same
     * name and does not touch this field.
     */
    private String raum = "";

    /**
     * Creates new form PlaeneDrucken2_VerwahrplanPrinter_Tabelle
     *
     * @param db
     * @param planer
     * @param options
     */
    public PlaeneDrucken2_VerwahrplanPrinter_Tabelle(DB_Anfragen db, JFrame planer, PlaeneDrucken2_VerwahrplanPrinter_Options options) {
        // initComponents must run first because initFrame and loadRooms work on the components it
        // creates. The close listener that initFrame registers only fires after construction, when
        // planer is already set.
        initComponents();
        initFrame();
        this.planer = planer;
        this.db = db;
        this.options = options;

        // Runs after db is assigned because it queries the room list. The day box still shows its
        // placeholder at this point, so cb_raumActionPerformed, which may fire while the room box
        // is refilled, does not start a load.
        loadRooms();

        spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckVerwahrplanGesamt_columns();
    }

    /**
     * Initialisiert die Komponenten des Fensters.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        hochQuer = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        ansicht = new javax.swing.JTable();
        schliessen = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        cb_pruefungstag = new javax.swing.JComboBox();
        aufsichtPlanDrucken = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        aufsichtPlanDruckenSortierenNachZeit = new javax.swing.JCheckBox();
        hoch = new javax.swing.JRadioButton();
        quer = new javax.swing.JRadioButton();
        aufsichtPlanDruckenPRanzeigen = new javax.swing.JCheckBox();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        legende = new javax.swing.JTextPane();
        jLabel13 = new javax.swing.JLabel();
        cb_raum = new javax.swing.JComboBox<>();
        aufsichtPlanDruckenALLES = new javax.swing.JButton();
        statusMeldungen = new javax.swing.JLabel();

        // X-button closes are ignored by Swing here and routed by the window listener in initFrame
        // to schliessenActionPerformed, so a close by the X takes the same path as the close
        // button and shows planer again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Verwahrplan drucken - Schritt 2/2");
        // Fires each time the frame becomes visible; formComponentShown then appends the exam days
        // to the day box.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
        jLabel1.setText("Verwahrplan drucken - Schritt 2/2");
        jLabel1.setFocusable(false);

        jScrollPane1.setFocusable(false);
        jScrollPane1.setRequestFocusEnabled(false);

        // Eleven String columns whose positions are relied on by index throughout: runVerarbeitung
        // writes cells 0 to 10 by number, erzeugePlan reads column 0 as the name, column 2 as the
        // exam time and column 10 as the remarks, and the sort looks up "VB-Zeit" by its header
        // text.
        ansicht.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Prüfling", "VB-Zeit", "PR-Zeit", "VZ von", "VZ bis", "Pr.Raum", "Prüfer", "Fach", "PArt", "Pr.Gr.", "Bemerkungen"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            // Editing is blocked only for columns 7, 8 and 9 (Fach, PArt, Pr.Gr.); every other
            // cell can be changed, and erzeugePlan prints the edited values. These flags stay in
            // force after runVerarbeitung renames the headers, because the same model object is
            // reused.
            boolean[] canEdit = new boolean [] {
                true, true, true, true, true, true, true, false, false, false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        ansicht.setToolTipText("");
        ansicht.setColumnSelectionAllowed(true);
        ansicht.setFocusable(false);
        ansicht.setName("ansicht"); // NOI18N
        // Reordering is off, so view column indexes equal model indexes; the sort mixes
        // getColumn(...).getModelIndex() with view-based getValueAt and setValueAt and depends on
        // this.
        ansicht.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(ansicht);
        ansicht.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setMnemonic('x');
        schliessen.setText("schließen");
        schliessen.setFocusCycleRoot(true);
        schliessen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        jLabel2.setText("Prüfungstag auswählen:");
        jLabel2.setFocusable(false);

        // Index 0 is a placeholder, and every handler treats getSelectedIndex() > 0 as "a day is
        // chosen". The days are appended behind it in formComponentShown.
        cb_pruefungstag.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "-- bitte wählen --" }));
        cb_pruefungstag.setDoubleBuffered(true);
        cb_pruefungstag.setFocusCycleRoot(true);
        cb_pruefungstag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_pruefungstagActionPerformed(evt);
            }
        });

        aufsichtPlanDrucken.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        aufsichtPlanDrucken.setText("Plan drucken");
        aufsichtPlanDrucken.setFocusCycleRoot(true);
        aufsichtPlanDrucken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aufsichtPlanDruckenActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Optionen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

        aufsichtPlanDruckenSortierenNachZeit.setText("nach VB-Zeit sortieren (Standard: nach Prüfungsgruppe)");
        aufsichtPlanDruckenSortierenNachZeit.setToolTipText("Standardsortierung: Nach Prüfungsgruppen");
        // Listens for mouse clicks rather than item changes, so toggling the box by keyboard or by
        // setSelected in code, as the day and room handlers do, does not run the sort or the
        // reload.
        aufsichtPlanDruckenSortierenNachZeit.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                aufsichtPlanDruckenSortierenNachZeitMouseClicked(evt);
            }
        });

        hochQuer.add(hoch);
        hoch.setText("Hochformat");

        hochQuer.add(quer);
        // Landscape is preselected; both print paths pass "portrait" only when hoch is selected
        // and "landscape" otherwise.
        quer.setSelected(true);
        quer.setText("Querformat (Voreinst.)");

        aufsichtPlanDruckenPRanzeigen.setText("Präsentationsprüfungen auch anzeigen");
        aufsichtPlanDruckenPRanzeigen.setToolTipText("Standardsortierung: Nach Prüfungsgruppen");
        aufsichtPlanDruckenPRanzeigen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                aufsichtPlanDruckenPRanzeigenMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(aufsichtPlanDruckenSortierenNachZeit)
                    .addComponent(aufsichtPlanDruckenPRanzeigen))
                .addGap(112, 112, 112)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(quer)
                    .addComponent(hoch))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(aufsichtPlanDruckenSortierenNachZeit)
                    .addComponent(hoch))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(aufsichtPlanDruckenPRanzeigen)
                    .addComponent(quer))
                .addContainerGap())
        );

        jScrollPane3.setBorder(null);
        jScrollPane3.setFocusable(false);
        jScrollPane3.setOpaque(false);

        jTextArea1.setColumns(20);
        jTextArea1.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("Sie können alle Zellen dieser Tabelle bearbeiten. Der Plan wird dann genau so ausgedruckt.\nBITTE BEACHTEN: Sollten Sie Kopplungsgruppen hintereinander angelegt haben, so wird diese Kopplung an dieser Stelle nicht beachtet. Prüfungen Sie also bitte genau, ob die Verwahrzeiten dann stimmen! Schauen Sie ggf. unter \"Datenbestand bearbeiten\" --> \"Prüfungen\" --> \"Kopplungsgruppen\" nach.\nHinweis: Sie können die Zellen an dieser Stelle fast alle manuell bearbeiten.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane3.setViewportView(jTextArea1);

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-hint_22x22.png"))); // NOI18N
        jLabel5.setToolTipText("Klicken Sie hier für Hilfe und Tipps.");
        jLabel5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel5MouseClicked(evt);
            }
        });

        jScrollPane4.setBorder(null);
        jScrollPane4.setFocusable(false);

        legende.setEditable(false);
        legende.setBorder(null);
        legende.setContentType("text/html"); // NOI18N
        legende.setText("<html><body  style=\"font:sanserif; font-size:14pt; color:gray;\"> <b>Legende:</b><br> <b>VB-Zeit</b>: Beginn der Vorbereitungszeit, <b>PR-Zeit</b>: Beginn der Prüfungszeit, <b>VZ von</b>: Beginn der Verwahrzeit (\"-\" > keine Verwahrzeit nötig), <b>VZ bis</b>: Ende der Verwahrzeit (\"-\" > keine Verwahrzeit nötig), <b>Pr.Raum</b>: Prüfungsraum, <b>Pr.Gr.</b>: Prüfungsgruppennummer<br>Hinweis: Die Aufsichten sind nicht gefiltert! Alle Angaben ohne Gewähr!\n</body></html>");
        legende.setFocusable(false);
        legende.setOpaque(false);
        legende.setRequestFocusEnabled(false);
        jScrollPane4.setViewportView(legende);

        jLabel13.setText("für Raum drucken:");
        jLabel13.setToolTipText("");

        // The placeholder is replaced in loadRooms by "-- ALLE --" followed by the room names.
        cb_raum.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "-- bitte wählen --" }));
        cb_raum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_raumActionPerformed(evt);
            }
        });

        aufsichtPlanDruckenALLES.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        aufsichtPlanDruckenALLES.setText("alle Pläne drucken");
        aufsichtPlanDruckenALLES.setToolTipText("Es werden alle Tage ohne Bearbeitungsmöglichkeit gedruckt.");
        aufsichtPlanDruckenALLES.setFocusCycleRoot(true);
        aufsichtPlanDruckenALLES.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aufsichtPlanDruckenALLESActionPerformed(evt);
            }
        });

        statusMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/information.png"))); // NOI18N
        statusMeldungen.setFocusable(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(aufsichtPlanDruckenALLES)
                        .addGap(18, 18, 18)
                        .addComponent(aufsichtPlanDrucken))
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(statusMeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cb_pruefungstag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(26, 26, 26)
                                .addComponent(jLabel13)
                                .addGap(18, 18, 18)
                                .addComponent(cb_raum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel5)))
                        .addGap(0, 297, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel13)
                            .addComponent(cb_raum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(cb_pruefungstag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(statusMeldungen)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(schliessen)
                    .addComponent(aufsichtPlanDrucken)
                    .addComponent(aufsichtPlanDruckenALLES))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void schliessenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_schliessenActionPerformed
        // Ignores clicks while the button is disabled. initFrame also calls this with a null event
        // for the window X, which the body never reads; showing planer before dispose returns the
        // user to the previous step.
        if (schliessen.isEnabled()) {
            this.planer.setVisible(true);
            this.dispose();
        }
    }//GEN-LAST:event_schliessenActionPerformed

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // Prüfungstage laden
        ArrayList rueckgabe = this.db.getTage();
        // Days are appended after the placeholder each time the frame is shown; the box is not
        // cleared before.
        for (int i = 0; i < rueckgabe.size(); i++) {
            this.cb_pruefungstag.addItem(rueckgabe.get(i));
        }

        // Red stays set for later messages until a load or print sets black again. The remarks
        // hint is shown only when the remarks column is switched off in options.
        this.statusMeldungen.setForeground(Color.RED);

        if (!this.options.isSpalteBemerkungen()) {
            this.statusMeldungen.setText("Hinweis: Es wird im Ausdruck keine Spalte 'Bemerkungen' erscheinen.");
        }
    }//GEN-LAST:event_formComponentShown

    private void cb_pruefungstagActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_pruefungstagActionPerformed
        // Index 0 is the placeholder, so selecting it does nothing. The load itself runs later on
        // the event thread (see loadData).
        if (this.cb_pruefungstag.getSelectedIndex() > 0) {
            try {
                this.loadData();
            } catch (Exception e) {
                System.out.println("Fehler 8: " + e.getLocalizedMessage());
            }
            // Reloaded rows come in database order, so the sort box is cleared to match.
            // setSelected does not trigger the mouse handler that would sort.
            this.aufsichtPlanDruckenSortierenNachZeit.setSelected(false);
            this.statusMeldungen.setForeground(Color.BLACK);
            this.statusMeldungen.setText("Die Daten wurden geladen.");
        }
    }//GEN-LAST:event_cb_pruefungstagActionPerformed

    private void aufsichtPlanDruckenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aufsichtPlanDruckenActionPerformed
        // erzeugePlan disables this button while it builds and prints, and this check turns clicks
        // in that time into no-ops.
        if (this.aufsichtPlanDrucken.isEnabled()) {
            if (this.cb_pruefungstag.getSelectedIndex() > 0) {
                erzeugePlan();
            } else {
                this.statusMeldungen.setForeground(Color.RED);
                this.statusMeldungen.setText("Wählen Sie einen Prüfungstag aus!");
            }
        }

    }//GEN-LAST:event_aufsichtPlanDruckenActionPerformed

    private void jLabel5MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel5MouseClicked
        // Hilfefenster anzeigen
        GUI_Helpframe.getInstance().showHint(13);
    }//GEN-LAST:event_jLabel5MouseClicked

    private void aufsichtPlanDruckenSortierenNachZeitMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_aufsichtPlanDruckenSortierenNachZeitMouseClicked
        try {
            // Checked: sorts the rows currently in the table and keeps manual edits. Unchecked:
            // removes the rows and reloads from the database, which discards any edits made in the
            // table.
            if (this.aufsichtPlanDruckenSortierenNachZeit.isSelected()) {
                 
                // Queued on the event thread, so it runs after any load queued earlier by
                // loadData; otherwise that pending load would refill the table after the sort.
                SwingUtilities.invokeLater( () -> {
                    // Snapshot of every cell as text, with null cells as empty strings, so whole
                    // rows can be swapped as arrays and written back in one pass.
                    String daten[][] = new String[ansicht.getRowCount()][ansicht.getColumnCount()];
                    for (int i = 0; i < ansicht.getRowCount(); i++) {
                        for (int y = 0; y < daten[i].length; y++) {
                            if (ansicht.getValueAt(i, y) == null) {
                                daten[i][y] = "";
                            } else {
                                daten[i][y] = ansicht.getValueAt(i, y).toString();
                            }
                        }
                    }
                    // getColumn throws IllegalArgumentException if no column has this identifier,
                    // so the header text set in initComponents and runVerarbeitung must stay
                    // "VB-Zeit".
                    int vbPosition = ansicht.getColumn("VB-Zeit").getModelIndex();
                    Hilfsfunktionen.myDebug("INFO Spaltenindex: " + vbPosition);
    
                    // Sortieren
                    for (int i = 0; i < ansicht.getRowCount(); i++) {
                        // Exchange sort: row i is compared with every later row y, and the two
                        // rows are swapped whenever vergleicheZeiten(row i, row y) returns -1. The
                        // resulting order therefore depends on what vergleicheZeiten returns for
                        // each pair of preparation times.
                        for (int y = i + 1; y < ansicht.getRowCount(); y++) {
                            if (Hilfsfunktionen.vergleicheZeiten(daten[i][vbPosition], daten[y][vbPosition]) == -1) {
                                // Drucktabelle tauschen
                                String tausch[] = daten[y];
                                daten[y] = daten[i];
                                daten[i] = tausch;
                            }
                        }
                    }
    
                    // schreiben
                    for (int i = 0; i < ansicht.getRowCount(); i++) {
                        // Every column is written back, so manual edits move together with their
                        // row.
                        for (int y = 0; y < daten[i].length; y++) {
                            ansicht.setValueAt(daten[i][y], i, y);
                        }
                    }

                });
                
            } else {
                // Anzeige nicht sortiert.
                if (this.cb_pruefungstag.getSelectedIndex() > 0) {
                    // Tabelle löschen
                    DefaultTableModel model = (DefaultTableModel) ansicht.getModel();
                    for (int i = model.getRowCount() - 1; i >= 0; i--) {
                        model.removeRow(i);
                    }
                    // The rows were removed just above, before the queued reload. If the day and
                    // room then have no exams, runVerarbeitung leaves the table empty and shows
                    // its own red message.
                    this.loadData();
                    this.statusMeldungen.setForeground(Color.BLACK);
                    this.statusMeldungen.setText("Die Daten wurden geladen.");
                }
            }

        } catch (ArrayIndexOutOfBoundsException hfe) {
            // Only exceptions raised on this direct call path land here. The sort runs later
            // inside invokeLater, and its exceptions do not reach this catch.
            Hilfsfunktionen.myDebug("Fehler beim Sortieren: " + hfe.getLocalizedMessage());
        }
    }//GEN-LAST:event_aufsichtPlanDruckenSortierenNachZeitMouseClicked

    private void cb_raumActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_raumActionPerformed
        // Same guard and steps as the day handler: a room change reloads the table only once a
        // real day is chosen, and it clears the sort box because the reload is unsorted.
        if (this.cb_pruefungstag.getSelectedIndex() > 0) {
            try {
                this.loadData();
            } catch (Exception e) {
                System.out.println("Fehler 8: " + e.getLocalizedMessage());
            }
            this.aufsichtPlanDruckenSortierenNachZeit.setSelected(false);
            this.statusMeldungen.setForeground(Color.BLACK);
            this.statusMeldungen.setText("Die Daten wurden geladen.");
        }
    }//GEN-LAST:event_cb_raumActionPerformed

    private void aufsichtPlanDruckenALLESActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aufsichtPlanDruckenALLESActionPerformed
        // Builds the print list for every used day from the database; edits made in the table are
        // not included.
        ArrayList<String> printlist = generateCompletePrint();
        // The list is empty only when db.getTageVerwendet() returns no days, because each day adds
        // at least its heading and footer lines.
        if (!printlist.isEmpty()) {
            this.statusMeldungen.setForeground(Color.BLACK);
            this.statusMeldungen.setText("Alle Pläne werden gedruckt.");
            // Orientation follows the radio buttons; the remaining literal arguments configure
            // Drucken2 and are passed unchanged.
            new Drucken2(this.spalten_gewaehlt, ((hoch.isSelected()) ? "portrait" : "landscape"), "Verwahrplan", false, printlist, this.statusMeldungen, false, "normal", true, true, "san-serif", false, false);
        } else {
            Hilfsfunktionen.myDebug("INFO keine Daten");
        }
    }//GEN-LAST:event_aufsichtPlanDruckenALLESActionPerformed

    private void aufsichtPlanDruckenPRanzeigenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_aufsichtPlanDruckenPRanzeigenMouseClicked
        // Reloads the table so that the new checkbox value, which runVerarbeitung passes to both
        // group queries, takes effect.
        this.loadData();
    }//GEN-LAST:event_aufsichtPlanDruckenPRanzeigenMouseClicked

    /**
     * Refills the room box with "-- ALLE --" first and then the room names, so index 0 means all
     * rooms.
     */
    private void loadRooms() {
        // Folgende Elemente laden:
        // - Liste der Räume...
        ArrayList rueckgabe = this.db.getAlleRaeume();
        // Combobox leeren
        this.cb_raum.removeAllItems();
        // Eintrag für alle Räume
        this.cb_raum.addItem("-- ALLE --");
        // Each entry is split at "#", and only the part after the first separator is shown: an
        // entry such as "3#A101" adds "A101". An entry without "#" throws
        // ArrayIndexOutOfBoundsException here.
        rueckgabe.forEach((Consumer<String>) (s) -> {
            // Trennung ID und Wert
            this.cb_raum.addItem(s.split("#")[1]);
        });

    }

    /**
     * Each call queues runVerarbeitung on the event thread and returns at once, so loads run one
     * after another. The callers therefore set "Die Daten wurden geladen." before the load ends.
     * Their catch blocks only see exceptions thrown while queueing, not those from the load.
     */
    private void loadData() {
        SwingUtilities.invokeLater(runVerarbeitung);
    }

    /**
     * Rebuilds the table rows for the chosen day and room. In the examinee strings, field 0 is the
     * name, field 1 the exam time, field 2 the room, field 3 is parsed as a number for the extra
     * preparation time, and fields 7, 8 and 9 are copied into the Prüfer, Fach and PArt columns.
     * Rows of the first group query come first, then those of the second.
     */
    Runnable runVerarbeitung = new Runnable() {
        @Override
        public void run() {
            // Both boxes are read when the task runs, not when it was queued, so several queued
            // loads all use the latest selection.
            raum = cb_raum.getSelectedItem().toString();
            if (raum.equals("-- ALLE --")) {
                raum = "";
            }
            Hilfsfunktionen.myDebug("DRUCK VERWAHRPLAN: tag=" + cb_pruefungstag.getSelectedItem().toString() + " raum=" + raum);
            // With no exams, the else branch at the end clears the table; otherwise the rows are
            // rebuilt below.
            if (db.getAnzahlPruefungenFuerTag(cb_pruefungstag.getSelectedItem().toString(), raum) > 0) {
                try {
                    // Tabelle löschen
                    DefaultTableModel model = (DefaultTableModel) ansicht.getModel();
                    Hilfsfunktionen.myDebug("Lösche " + model.getRowCount() + " Zeilen.");
                    // Removes from the last row down, so every index is still valid when its row
                    // is removed.
                    for (int i = model.getRowCount() - 1; i >= 0; i--) {
                        model.removeRow(i);
                    }

                    // Daten laden
                    String spaltennamen[] = new String[11];
                    spaltennamen[0] = "Prüfling";
                    spaltennamen[1] = "VB-Zeit";
                    spaltennamen[2] = "PR-Zeit";
                    spaltennamen[3] = "VZ von";
                    spaltennamen[4] = "VZ bis";
                    spaltennamen[5] = "Pr.Raum";
                    spaltennamen[6] = "Prüfer";
                    spaltennamen[7] = "Fach";
                    spaltennamen[8] = "PArt";
                    spaltennamen[9] = "Pr.Gr.";
                    spaltennamen[10] = "Bemerkung";
                    // Replaces the headers (the last one now reads "Bemerkung") on the same model,
                    // so the editable flags and String classes from initComponents still apply by
                    // index.
                    model.setColumnIdentifiers(spaltennamen);

                    // Daten abfragen
                    ArrayList rueckgabe1 = db.getAllePGNrMitMehrAls2Prueflingen(cb_pruefungstag.getSelectedItem().toString(), raum, aufsichtPlanDruckenPRanzeigen.isSelected());
                    ArrayList rueckgabe2 = db.getAllePGNrMitWenigerAls3Prueflingen(cb_pruefungstag.getSelectedItem().toString(), raum, aufsichtPlanDruckenPRanzeigen.isSelected());

                    // Each entry of both lists has the form "groupNumber#count": field 0 is passed
                    // to getPrueflingeEinerPG and written into column 9, and field 1 is the number
                    // of rows that group needs.
                    if (rueckgabe1.size() + rueckgabe2.size() > 0) {
                        String[] puffer = new String[9];

                        Hilfsfunktionen.myDebug("### Anzahl Prüfungen mit mehr als 2 Prüflingen: " + rueckgabe1.size());
                        Hilfsfunktionen.myDebug("### Anzahl Prüfungen mit weniger als 3 Prüflingen: " + rueckgabe2.size());

                        // Berechne Zeilen...
                        int zeilen_anzahl = 0;
                        for (int i = 0; i < rueckgabe1.size(); i++) {
                            // Sums the counts of both lists; for entries "12#4" and "15#2" the
                            // table gets 4 + 2 = 6 rows.
                            zeilen_anzahl = zeilen_anzahl + Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[1]);
                            Hilfsfunktionen.myDebug("# Anzahl Prüflinge: " + Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[1] + " Summe: " + zeilen_anzahl);
                        }

                        for (int i = 0; i < rueckgabe2.size(); i++) {
                            zeilen_anzahl = zeilen_anzahl + Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[1]);
                            Hilfsfunktionen.myDebug("# Anzahl Prüflinge: " + Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[1] + " Summe: " + zeilen_anzahl);
                        }

                        Hilfsfunktionen.myDebug("### Anzahl an Zeilen: " + zeilen_anzahl);

                        // Rows are created up front and filled through zaehler. If a group returns
                        // fewer examinees than its count, the remaining rows stay empty; if it
                        // returns more, setValueAt on a row past the end throws
                        // ArrayIndexOutOfBoundsException, which is caught below and skips the rest
                        // of that list.
                        model.setRowCount(zeilen_anzahl);

                        // Shared row cursor for both group lists, so the rows of the second list
                        // follow directly after those of the first.
                        int zaehler = 0;

                        Hilfsfunktionen.myDebug("-+-+- VERWAHREN: " + options.getWannVerwahren());
                        // "nachher", in any letter case, selects the after rule; every other
                        // value, including an empty one, takes the before rule in the else branch.
                        // Groups of the second query are written with "-" custody columns in both
                        // cases.
                        if (options.getWannVerwahren().equalsIgnoreCase("nachher")) {
                            try {
                                // Fall 1 VB-Zeit=letzter Prüfling und VZ-Zeit=alle andere
                                for (int i = 0; i < rueckgabe1.size(); i++) {
                                    Hilfsfunktionen.myDebug("### > 3...");
                                    Hilfsfunktionen.myDebug("# pgruppe/anzahl: " + rueckgabe1.get(i));

                                    ArrayList p1 = db.getPrueflingeEinerPG(Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0]));
                                    Hilfsfunktionen.myDebug("# Anzahl Prüflinge in PG: " + p1.size());

                                    // Custody end for the whole group: the preparation start of
                                    // the last examinee (see getEndeVerwahrzeit). Every examinee
                                    // except the last two gets custody from the end of their own
                                    // exam up to that time, unless that exam end equals it or
                                    // vergleicheZeiten returns -1; in those cases "-" is written.
                                    String str_endeVerwahrzeit = getEndeVerwahrzeit(p1);

                                    String name = "", vz_von = "", vz_bis = "";
                                    int dauer = 0;
                                    // Schreibe..
                                    for (int y = 0; y < p1.size(); y++) {
                                        // Prüfling#PR-Zeit#PR-Raum#Fachkürzel#PR-Tag#PArt#note#PR-Prüfer#PR-Fach#Prüfungsgruppe

                                        // Feste Werte setzen
                                        String str[] = Hilfsfunktionen.trenneString((String) p1.get(y), "#");
                                        
                                        Hilfsfunktionen.myDebug("### " + (y + 1) + ". Prüfling: " + str[0]);
                                        
                                        // Berechne Verwahrzeit Beginn
                                        String ende = getVerwahrzeitVon(str[1], options.getPrDauer());

                                        // Min. Verwahrzeit?
                                        if (y < p1.size() - 2) {
                                            // VZ vorhanden.
                                            if (ende.equals(str_endeVerwahrzeit)) {
                                                // Verwahrbereich zu klein > keine VZ eintragen.
                                                vz_von = "-";
                                                vz_bis = "-";
                                            } else if (Hilfsfunktionen.vergleicheZeiten(ende, str_endeVerwahrzeit) == -1) {
                                                // Verwahrbereich zu klein > keine VZ eintragen.
                                                vz_von = "-";
                                                vz_bis = "-";
                                            } else {
                                                // Example with exam times 8:00, 8:20, 8:40 and 9:00,
                                                // getPrDauer 20, getVorDauer 20 and no extra time:
                                                // the custody end is 9:00 minus 20 = 8:40. The first
                                                // exam ends at 8:20, giving 8:20 to 8:40 unless
                                                // vergleicheZeiten("8:20", "8:40") returns -1; the
                                                // second ends at 8:40, equal to the end, so it gets
                                                // "-".
                                                vz_von = ende;
                                                vz_bis = str_endeVerwahrzeit;
                                            }
                                        } else {
                                            // keine VZ vorhanden.
                                            vz_von = "-";
                                            vz_bis = "-";
                                        }

                                        name = str[0];

                                        // Schreibe Prüfungszeile
                                        model.setValueAt(name, zaehler, 0);
                                        
                                        // Extra preparation minutes for this examinee. A field 3
                                        // that is not a number counts as 0 extra minutes instead
                                        // of aborting the group.
                                        int zusatzzeit;
                                        try {
                                            zusatzzeit = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(str[3]));    
                                        } catch (NumberFormatException ex) {
                                            zusatzzeit = 0;
                                        }
                                        // Preparation start computed by getBeginnVorbereitungszeit
                                        // from the exam time and the configured preparation
                                        // minutes plus this examinee's extra minutes.
                                        model.setValueAt(Hilfsfunktionen.getBeginnVorbereitungszeit(str[1],
                                            options.getVorDauer() + zusatzzeit), zaehler, 1); // VB-Zeit
                                        
                                        model.setValueAt(str[1], zaehler, 2); // PR-Zeit

                                        // VZ von / bis
                                        if (y < p1.size() - 2) {
                                            // Checks the pair chosen above once more. A "-"/"-"
                                            // pair is equal and stays "-", so only a real window
                                            // reaches the else branch.
                                            if (vz_von.equals(vz_bis)) {
                                                // gleich! keine Verwahrzeit nötig
                                                model.setValueAt("-", zaehler, 3);
                                                model.setValueAt("-", zaehler, 4);
                                            } else if (Hilfsfunktionen.vergleicheZeiten(vz_von, vz_bis) == -1) {
                                                // VZ-Beginn später als VZ-ENDE
                                                model.setValueAt("-", zaehler, 3);
                                                model.setValueAt("-", zaehler, 4);
                                            } else {
                                                model.setValueAt(vz_von, zaehler, 3);
                                                model.setValueAt(vz_bis, zaehler, 4);
                                            }
                                        } else {
                                            // keine Verwahrzeit werwendet
                                            model.setValueAt("-", zaehler, 3);
                                            model.setValueAt("-", zaehler, 4);
                                        }

                                        // PR-Raum
                                        model.setValueAt(str[2], zaehler, 5);

                                        // Prüfer
                                        model.setValueAt(str[7], zaehler, 6);

                                        // Fach
                                        model.setValueAt(str[8], zaehler, 7);

                                        // PArt
                                        model.setValueAt(str[9], zaehler, 8);

                                        // Column 9 receives the group number from the query entry,
                                        // not a field of the examinee string.
                                        model.setValueAt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0], zaehler, 9);
                                        model.setValueAt("", zaehler, 10);

                                        zaehler++;
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException f) {
                                Hilfsfunktionen.myDebug("Fehler 1: " + f.getLocalizedMessage());
                            }
                        } else {
                            // Before rule: custody runs from the end of the first examinee's exam
                            // to the preparation start of the last examinee. Only examinees for
                            // whom mussVerwahrtWerden is true for their own preparation start get
                            // a window.
                            try {
                                for (int i = 0; i < rueckgabe1.size(); i++) {
                                    Hilfsfunktionen.myDebug("### > 3...");
                                    Hilfsfunktionen.myDebug("# pgruppe/anzahl: " + rueckgabe1.get(i));

                                    ArrayList p1 = db.getPrueflingeEinerPG(Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0]));
                                    Hilfsfunktionen.myDebug("# Anzahl Prüflinge in PG: " + p1.size());

                                    String str_beginnVerwahrzeit = getAnfangVerwahrzeit(p1);

                                    String name = "", vb_von = "", pr_von = "", vz_von = "", vz_bis = "";
                                    int dauer = 0;
                                    // Schreibe..
                                    int anzahlPR = p1.size();
                                    
                                    // Extra time of the last examinee, computed once per group for
                                    // vb_beginnLetzterPR, which ends every custody window in this
                                    // group.
                                    int zusatzzeit;
                                    try {
                                        zusatzzeit = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(Hilfsfunktionen.trenneString((String) p1.get(anzahlPR - 1), "#")[3]));
                                    } catch (NumberFormatException ex) {
                                        zusatzzeit = 0;
                                    }
                                    // letzter Prüfling
                                    String vb_beginnLetzterPR = (Hilfsfunktionen.getBeginnVorbereitungszeit(Hilfsfunktionen.trenneString((String) p1.get(anzahlPR - 1), "#")[1],
                                            options.getVorDauer() + zusatzzeit));
                                    
                                    // Every examinee of the group is written, in the order
                                    // getPrueflingeEinerPG returns them; the first and last
                                    // entries of that list define the window.
                                    for (int y = 0; y < p1.size(); y++) {
                                        // Prüfling#PR-Zeit#PR-Raum#Fachkürzel#PR-Tag#PArt#note#PR-Prüfer#PR-Fach#Prüfungsgruppe

                                        // Feste Werte setzen
                                        String str[] = Hilfsfunktionen.trenneString((String) p1.get(y), "#");
                                        Hilfsfunktionen.myDebug("### " + (y + 1) + ". Prüfling: " + str[0]);
                                        

                                        // Verwahrzeit Ende
                                        String ende = vb_beginnLetzterPR;

                                        name = str[0];
                                        model.setValueAt(name, zaehler, 0);
                                        
                                        // Berechne VB Beginn
                                        int z;
                                        try {
                                            z = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(str[3]));
                                        } catch (NumberFormatException ex) {
                                            z = 0;
                                        }
                                        // Own preparation start including this examinee's extra
                                        // minutes; it decides through mussVerwahrtWerden whether
                                        // this examinee gets a window.
                                        vb_von = Hilfsfunktionen.getBeginnVorbereitungszeit(str[1],
                                            options.getVorDauer() + z);
                                        
                                        // PR Beginn
                                        pr_von = str[1];

                                        model.setValueAt(vb_von, zaehler, 1);
                                        model.setValueAt(pr_von, zaehler, 2);

                                        // VB-Beginn < Verwahrzeit-Beginn
                                        if (mussVerwahrtWerden(vb_von, str_beginnVerwahrzeit)) {
                                            // VZ-Beginn später als VZ-ENDE
                                            if (Hilfsfunktionen.vergleicheZeiten(str_beginnVerwahrzeit, ende) == -1) {
                                                // Both columns get "-" when
                                                // vergleicheZeiten(str_beginnVerwahrzeit, ende)
                                                // returns -1, even for an examinee who qualified
                                                // above.
                                                vz_von = "-";
                                                vz_bis = "-";
                                            } else {
                                                // Every qualifying examinee of a group gets the same
                                                // window: the end of the first exam up to the last
                                                // examinee's preparation start. With a first exam at
                                                // 8:00 and getPrDauer 20, the window starts at 8:20.
                                                vz_von = str_beginnVerwahrzeit;
                                                vz_bis = ende;
                                            }
                                        } else {
                                            vz_von = "-";
                                            vz_bis = "-";
                                        }

                                        // VZ von/bis
                                        model.setValueAt(vz_von, zaehler, 3);
                                        model.setValueAt(vz_bis, zaehler, 4);

                                        // PR-Raum
                                        model.setValueAt(str[2], zaehler, 5);

                                        // Prüfer
                                        model.setValueAt(str[7], zaehler, 6);

                                        // Fach
                                        model.setValueAt(str[8], zaehler, 7);

                                        // PArt
                                        model.setValueAt(str[9], zaehler, 8);

                                        
                                        model.setValueAt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0], zaehler, 9);
                                        
                                        model.setValueAt("", zaehler, 10);

                                        zaehler++;
                                    }                                    
                                }
                            } catch (ArrayIndexOutOfBoundsException f) {
                                Hilfsfunktionen.myDebug("Fehler 2: " + f.getLocalizedMessage());
                            }
                        }

                        int c = 0;
                        try {
                            // Groups from the second query get only preparation and exam times;
                            // their custody columns are always "-".
                            for (int i = 0; i < rueckgabe2.size(); i++) {
                                Hilfsfunktionen.myDebug("### <= 2...");
                                Hilfsfunktionen.myDebug("# " + rueckgabe2.get(i));
                                ArrayList p1 = db.getPrueflingeEinerPG(Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[0]));
                                Hilfsfunktionen.myDebug("# Anzahl Prüflinge in PG: " + p1.size());

                                // Schreibe..
                                for (int y = 0; y < p1.size(); y++) {
                                    // Prüfling#PR-Zeit#PR-Raum#Fachkürzel#PR-Tag#PArt#note#PR-Prüfer#PR-Fach#Prüfungsgruppe

                                    // Feste Werte setzen
                                    String str[] = Hilfsfunktionen.trenneString((String) p1.get(y), "#");
                                    Hilfsfunktionen.myDebug("### " + (y + 1) + ". Prüfling: " + str[0]);
                                    
                                    String name = str[0];
                                    model.setValueAt(name, zaehler, 0);

                                    // Berechne VB Beginn
                                    int z;
                                    try {
                                        z = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(str[3]));
                                    } catch (NumberFormatException ex) {
                                        z = 0;
                                    }
                                    String vb_von = Hilfsfunktionen.getBeginnVorbereitungszeit(str[1],
                                            options.getVorDauer() + z);
                                    
                                    // PR Beginn
                                    String pr_von = str[1];

                                    String vz_von = "-";
                                    String vz_bis = "-";

                                    // Schreibe Prüfungszeile
                                    model.setValueAt(vb_von, zaehler, 1);
                                    model.setValueAt(pr_von, zaehler, 2);

                                    // VZ von/bis
                                    model.setValueAt(vz_von, zaehler, 3);
                                    model.setValueAt(vz_bis, zaehler, 4);

                                    // PR-Raum
                                    model.setValueAt(str[2], zaehler, 5);

                                    // Prüfer
                                    model.setValueAt(str[7], zaehler, 6);

                                    // Fach
                                    model.setValueAt(str[8], zaehler, 7);

                                    // PArt
                                    model.setValueAt(str[9], zaehler, 8);
                                   
                                    model.setValueAt(Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[0], zaehler, 9);

                                    model.setValueAt("", zaehler, 10);

                                    zaehler++;
                                }
                            }
                        } catch (ArrayIndexOutOfBoundsException f) {
                            Hilfsfunktionen.myDebug("Fehler 3: " + f.getLocalizedMessage());
                        } // EOF KEINE VERWAHRZEITEN
                    } else {
                        // Reached when the day has exams but neither query returns a group. The
                        // rows were already removed above, so the table stays empty under its new
                        // headers.
                        statusMeldungen.setForeground(Color.RED);
                        statusMeldungen.setText("Keine Prüfungen mit relevanten Prüfungsgruppen gefunden.");
                    }

                    // Tabelle anzeigen
                    try {
                        ansicht.setModel(model);
                    } catch (Exception tme) {
                        Hilfsfunktionen.myDebug("Fehler 4: " + tme.getLocalizedMessage());
                    }
                } catch (NumberFormatException nfe) {
                    // Thrown by Integer.parseInt on a group number or count; rows written before
                    // it stay in the table.
                    Hilfsfunktionen.myDebug("Fehler 5: " + nfe.getLocalizedMessage());
                }
            } else {
                // Keine Prüfungen an diesem Tag und Raum
                try {

                    // Tabelle löschen
                    DefaultTableModel model = (DefaultTableModel) ansicht.getModel();

                    // No exams for this day and room: the old rows are removed so the table does
                    // not keep showing an earlier selection.
                    for (int i = model.getRowCount() - 1; i >= 0; i--) {
                        model.removeRow(i);
                    }

                    ansicht.setModel(model);

                    statusMeldungen.setForeground(Color.RED);
                    statusMeldungen.setText("An diesem Tag und Raum finden keine Prüfungen statt.");
                } catch (Exception tme) {
                    Hilfsfunktionen.myDebug("Fehler 6: " + tme.getLocalizedMessage());
                }
            }

        }

    };

    /**
     * Erstelle komplett Druckliste fuer alle Tage
     *
     * @return
     */
    private ArrayList<String> generateCompletePrint() {
        // Builds the print list for all days straight from the database. Each line starts with a
        // kind (h2, sub, h1, defhead, def, normal, copy, licence, print, newpage) followed by
        // "###"-separated fields; each day ends with a footer and a page break. Rooms from
        // getRaeumeVerwendet are visited in list order, so a day's rows are grouped by room.
        ArrayList<String> printl = new ArrayList<>();
        // Becomes 1 once any room of the current day produced rows; it is reset for every day and
        // decides whether the day is replaced by a notice.
        int weiteresVorhanden = 0;

        // Lade alle vorhandenen Räume (bzw. alle, die verwendet werden)
        ArrayList raeume = db.getRaeumeVerwendet();

        // Für jeden Prüfungstag

        ArrayList<String> tage = db.getTageVerwendet();

        // For each day, title and free text come before the h1 heading, whereas erzeugePlan puts
        // the heading first.
        for (String tag : tage) { // for each

            // Metadaten für Druck
            if (options.getTitel() != null && !options.getTitel().trim().equals("")) {
                printl.add("h2###" + options.getTitel().trim());
            }
            if (options.getFreitext() != null && !options.getFreitext().trim().equals("")) {
                printl.add("sub###" + options.getFreitext().trim());
            }

            // Überschrift
            printl.add("h1###Verwahrplan für " + tag);

            // Spalten
            String spalten = "defhead###Prüfling###VB-Zeit###PR-Zeit###VZ von###VZ bis###Pr.Raum###Prüfer###Fach###PArt###Pr.Gr.";

            // Column header line for the day, without a remarks column, matching the rows built
            // below. If no room yields rows, it is still the last element when the day ends and is
            // removed there.
            printl.add(spalten);

            weiteresVorhanden = 0;

            // Für jeden Raum...
            for (String raum : (ArrayList<String>) raeume) { // foreach

                // Prüfungen dieses Tages in diesem Raum?
                if (db.getAnzahlPruefungenFuerTag(tag, raum) > 0) {
                    // The loop variable raum hides the field of the same name; these queries use
                    // each room from getRaeumeVerwendet in turn.
                    try {
                        // Daten abfragen
                        ArrayList rueckgabe1 = db.getAllePGNrMitMehrAls2Prueflingen(tag, raum, aufsichtPlanDruckenPRanzeigen.isSelected());
                        ArrayList rueckgabe2 = db.getAllePGNrMitWenigerAls3Prueflingen(tag, raum, aufsichtPlanDruckenPRanzeigen.isSelected());

                        if (rueckgabe1.size() + rueckgabe2.size() > 0) {

                            // Set before any row is added, so the later removal of the header line
                            // only happens when nothing was added after it.
                            weiteresVorhanden = 1;

                            // Nine growing prefixes of one line: each element is the previous one
                            // plus the next field and "###", and puffer[8] plus the group number
                            // becomes the row.
                            String[] puffer = new String[9];

                            Hilfsfunktionen.myDebug("### Anzahl Prüfungen mit mehr als 2 Prüflingen: " + rueckgabe1.size());
                            Hilfsfunktionen.myDebug("### Anzahl Prüfungen mit weniger als 3 Prüflingen: " + rueckgabe2.size());

                            // Berechne Zeilen...
                            int zeilen_anzahl = 0;
                            for (int i = 0; i < rueckgabe1.size(); i++) {
                                zeilen_anzahl = zeilen_anzahl + Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[1]);
                                Hilfsfunktionen.myDebug("# Anzahl Prüflinge: " + Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[1] + " Summe: " + zeilen_anzahl);
                            }

                            for (int i = 0; i < rueckgabe2.size(); i++) {
                                zeilen_anzahl = zeilen_anzahl + Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[1]);
                                Hilfsfunktionen.myDebug("# Anzahl Prüflinge: " + Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[1] + " Summe: " + zeilen_anzahl);
                            }

                            Hilfsfunktionen.myDebug("### Anzahl an Zeilen: " + zeilen_anzahl);

                            Hilfsfunktionen.myDebug("-+-+- VERWAHREN: " + options.getWannVerwahren());
                            String zahler = "";
                            // Same after rule as in runVerarbeitung, producing text lines instead
                            // of table cells.
                            if (options.getWannVerwahren().equalsIgnoreCase("nachher")) {
                                Hilfsfunktionen.myDebug("INFO ################## VZ-NACHHER #####################");
                                try {
                                    // Fall 1 VB-Zeit=letzter Prüfling und VZ-Zeit=alle andere

                                    for (int i = 0; i < rueckgabe1.size(); i++) {
                                        Hilfsfunktionen.myDebug("### > 3...");
                                        Hilfsfunktionen.myDebug("# pgruppe/anzahl: " + rueckgabe1.get(i));

                                        ArrayList p1 = db.getPrueflingeEinerPG(Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0]));
                                        Hilfsfunktionen.myDebug("# Anzahl Prüflinge in PG: " + p1.size());

                                        String str_endeVerwahrzeit = getEndeVerwahrzeit(p1);

                                        String name = "", vz_von = "", vz_bis = "";
                                        int dauer = 0;
                                        // Schreibe..
                                        for (int y = 0; y < p1.size(); y++) {
                                            // Prüfling#PR-Zeit#PR-Raum#Fachkürzel#PR-Tag#PArt#note#PR-Prüfer#PR-Fach#Prüfungsgruppe

                                            // Feste Werte setzen
                                            String defPraefix = "def###";
                                            // Example row: name "A", preparation start 7:40, exam
                                            // 8:00, no custody and room "R1" give
                                            // "def###A###7:40###8:00###-###-###R1###", followed by
                                            // fields 7, 8 and 9 each with "###", then the group
                                            // number.
                                            String str[] = Hilfsfunktionen.trenneString((String) p1.get(y), "#");
                                            Hilfsfunktionen.myDebug("### Fall 1: " + (y + 1) + ". Prüfling: " + str[0]);
                                            // Berechne Verwahrzeit Beginn
                                            String ende = getVerwahrzeitVon(str[1], options.getPrDauer());

                                            // Min. Verwahrzeit?
                                            if (y < p1.size() - 2) {
                                                // Custody entry rule as in runVerarbeitung: only
                                                // examinees before the last two can get a window,
                                                // and only when their exam end differs from the
                                                // group end and vergleicheZeiten does not return -1.
                                                if (ende.equals(str_endeVerwahrzeit)) {
                                                    // Verwahrbereich zu klein > keine VZ eintragen.
                                                    vz_von = "-";
                                                    vz_bis = "-";
                                                } else if (Hilfsfunktionen.vergleicheZeiten(ende, str_endeVerwahrzeit) == -1) {
                                                    // Verwahrbereich zu klein > keine VZ eintragen.
                                                    vz_von = "-";
                                                    vz_bis = "-";
                                                } else {
                                                    vz_von = ende;
                                                    vz_bis = str_endeVerwahrzeit;
                                                }
                                            } else {
                                                // keine VZ vorhanden.
                                                vz_von = "-";
                                                vz_bis = "-";
                                            }

                                            name = str[0];

                                            // Schreibe Prüfungszeile
                                            puffer[0] = defPraefix + name + "###";

                                            int z;
                                            try {
                                                z = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(str[3]));
                                            } catch (NumberFormatException ex) {
                                                z = 0;
                                            }
                                            puffer[1] = puffer[0] + Hilfsfunktionen.getBeginnVorbereitungszeit(str[1],
                                                    options.getVorDauer() + z) + "###";
                                            puffer[2] = puffer[1] + str[1] + "###"; // PR_Zeit

                                            // VZ von/bis
                                            if (y < p1.size() - 2) {
                                                if (vz_von.equals(vz_bis)) {
                                                    // gleich! keine Verwahrzeit nötig
                                                    puffer[3] = puffer[2] + "-###";
                                                    puffer[4] = puffer[3] + "-###";
                                                } else if (Hilfsfunktionen.vergleicheZeiten(vz_von, vz_bis) == -1) {
                                                    // VZ-Beginn später als VZ-ENDE
                                                    puffer[3] = puffer[2] + "-###";
                                                    puffer[4] = puffer[3] + "-###";
                                                } else {
                                                    puffer[3] = puffer[2] + vz_von + "###";
                                                    puffer[4] = puffer[3] + vz_bis + "###";
                                                }
                                            } else {
                                                // keine Verwahrzeit nötig
                                                puffer[3] = puffer[2] + "-###";
                                                puffer[4] = puffer[3] + "-###";
                                            }

                                            puffer[5] = puffer[4] + str[2] + "###"; // Prüfraum
                                            puffer[6] = puffer[5] + str[7] + "###"; // Prüfer
                                            puffer[7] = puffer[6] + str[8] + "###"; // Fach
                                            // The PArt field receives field 9 of the examinee
                                            // string, the same as column 8 in the table.
                                            puffer[8] = puffer[7] + str[9] + "###"; // PArt

                                            // Eintragen
                                            printl.add(puffer[8] + Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0]);
                                        }
                                    }
                                } catch (ArrayIndexOutOfBoundsException f) {
                                    Hilfsfunktionen.myDebug("Fehler 1: " + f.getLocalizedMessage());
                                }
                            } else {
                                // Before rule, as in runVerarbeitung; the custody end is the
                                // preparation start of the group's last examinee.
                                Hilfsfunktionen.myDebug("INFO ################## VZ-VORHER #####################");
                                try {
                                    for (int i = 0; i < rueckgabe1.size(); i++) {
                                        Hilfsfunktionen.myDebug("### > 3...");
                                        Hilfsfunktionen.myDebug("# pgruppe/anzahl: " + rueckgabe1.get(i));

                                        ArrayList p1 = db.getPrueflingeEinerPG(Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0]));
                                        Hilfsfunktionen.myDebug("# Anzahl Prüflinge in PG: " + p1.size());

                                        String str_beginnVerwahrzeit = getAnfangVerwahrzeit(p1);

                                        String name = "", vb_von = "", pr_von = "", vz_von = "", vz_bis = "";
                                        int dauer = 0;
                                        // Schreibe..
                                        int anzahlPR = p1.size();
                                        int z;
                                        try {
                                            z = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(Hilfsfunktionen.trenneString((String) p1.get(anzahlPR - 1), "#")[3]));
                                        } catch (NumberFormatException ex) {
                                            z = 0;
                                        }
                                        // letzter Prüfling
                                        String vb_beginnLetzterPR = (Hilfsfunktionen.getBeginnVorbereitungszeit(Hilfsfunktionen.trenneString((String) p1.get(anzahlPR - 1), "#")[1],
                                                options.getVorDauer() + z));
                                        for (int y = 0; y < p1.size(); y++) {
                                            // Prüfling#PR-Zeit#PR-Raum#Fachkürzel#PR-Tag#PArt#note#PR-Prüfer#PR-Fach#Prüfungsgruppe
                                            // Feste Werte setzen
                                            String defPraefix = "def###";
                                            String str[] = Hilfsfunktionen.trenneString((String) p1.get(y), "#");
                                            Hilfsfunktionen.myDebug("### Fall 2: " + (y + 1) + ". Prüfling: " + str[0]);

                                            // Verwahrzeit Ende
                                            String ende = vb_beginnLetzterPR;

                                            name = str[0];

                                            // Berechne VB Beginn
                                            int z1;
                                            try {
                                                z1 = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(str[3]));
                                            } catch (NumberFormatException ex) {
                                                z1 = 0;
                                            }
                                            vb_von = Hilfsfunktionen.getBeginnVorbereitungszeit(str[1],
                                                    options.getVorDauer() + z1);

                                            // PR Beginn
                                            pr_von = str[1];

                                            // VB-Beginn < Verwahrzeit-Beginn
                                            if (mussVerwahrtWerden(vb_von, str_beginnVerwahrzeit)) {
                                                // VZ-Beginn später als VZ-ENDE
                                                if (Hilfsfunktionen.vergleicheZeiten(str_beginnVerwahrzeit, ende) == -1) {
                                                    vz_von = "-";
                                                    vz_bis = "-";
                                                } else {
                                                    vz_von = str_beginnVerwahrzeit;
                                                    vz_bis = ende;
                                                }
                                            } else {
                                                vz_von = "-";
                                                vz_bis = "-";
                                            }

                                            // Schreibe Prüfungszeile
                                            puffer[0] = defPraefix + name + "###";
                                            puffer[1] = puffer[0] + vb_von + "###";
                                            puffer[2] = puffer[1] + pr_von + "###";

                                            // VZ von/bis
                                            puffer[3] = puffer[2] + vz_von + "###";
                                            puffer[4] = puffer[3] + vz_bis + "###";

                                            puffer[5] = puffer[4] + str[2] + "###"; // Prüfraum
                                            puffer[6] = puffer[5] + str[7] + "###"; // Prüfer
                                            puffer[7] = puffer[6] + str[8] + "###"; // Fach
                                            puffer[8] = puffer[7] + str[9] + "###"; // PArt

                                            // Eintragen
                                            printl.add(puffer[8] + Hilfsfunktionen.trenneString((String) rueckgabe1.get(i), "#")[0]);
                                        }
                                    }
                                } catch (ArrayIndexOutOfBoundsException f) {
                                    Hilfsfunktionen.myDebug("Fehler 2: " + f.getLocalizedMessage());
                                } // EOF VERWAHRZEITEN
                            }
                            // Groups from the second query are written without custody times,
                            // after the first list for this room.
                            int c = 0;
                            try {
                                for (int i = 0; i < rueckgabe2.size(); i++) {
                                    Hilfsfunktionen.myDebug("### <= 2...");
                                    Hilfsfunktionen.myDebug("# " + rueckgabe2.get(i));
                                    ArrayList p1 = db.getPrueflingeEinerPG(Integer.parseInt(Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[0]));
                                    Hilfsfunktionen.myDebug("# Anzahl Prüflinge in PG: " + p1.size());

                                    // Schreibe..
                                    for (int y = 0; y < p1.size(); y++) {
                                        // Prüfling#PR-Zeit#PR-Raum#Fachkürzel#PR-Tag#PArt#note#PR-Prüfer#PR-Fach#Prüfungsgruppe

                                        // Feste Werte setzen
                                        String defPraefix = "def###";
                                        String str[] = Hilfsfunktionen.trenneString((String) p1.get(y), "#");
                                        Hilfsfunktionen.myDebug("### Fall 3: " + (y + 1) + ". Prüfling: " + str[0]);
                                        
                                        String name = str[0];
                                        
                                        // Berechne VB Beginn
                                        int z;
                                        try {
                                            z = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(str[3]));
                                        } catch (NumberFormatException ex) {
                                            z = 0;
                                        }
                                        String vb_von = Hilfsfunktionen.getBeginnVorbereitungszeit(str[1],
                                                options.getVorDauer() + z);
                                        
                                        // PR Beginn
                                        String pr_von = str[1];

                                        String vz_von = "-";
                                        String vz_bis = "-";

                                        // Schreibe Prüfungszeile
                                        puffer[0] = defPraefix + name + "###";
                                        puffer[1] = puffer[0] + vb_von + "###";
                                        puffer[2] = puffer[1] + pr_von + "###";

                                        // VZ von/bis
                                        puffer[3] = puffer[2] + vz_von + "###";
                                        puffer[4] = puffer[3] + vz_bis + "###";

                                        puffer[5] = puffer[4] + str[2] + "###"; // Prüfraum
                                        puffer[6] = puffer[5] + str[7] + "###"; // Prüfer
                                        puffer[7] = puffer[6] + str[8] + "###"; // Fach
                                        puffer[8] = puffer[7] + str[9] + "###"; // PArt

                                        // Eintragen
                                        printl.add(puffer[8] + Hilfsfunktionen.trenneString((String) rueckgabe2.get(i), "#")[0]);
                                    }
                                }
                            } catch (ArrayIndexOutOfBoundsException f) {
                                Hilfsfunktionen.myDebug("Fehler 3: " + f.getLocalizedMessage());
                            } // EOF KEINE VERWAHRZEITEN

                        } else {
                            // Only the status text changes; the print list gets no line for this
                            // room, and weiteresVorhanden stays as it was.
                            statusMeldungen.setForeground(Color.RED);
                            statusMeldungen.setText("Keine Prüfungen mit relevanten Prüfungsgruppen gefunden.");
                        }
                    } catch (NumberFormatException nfe) {
                        // A number that fails to parse stops the rest of this room; the loop
                        // continues with the next room.
                        Hilfsfunktionen.myDebug("Fehler 5: " + nfe.getLocalizedMessage());
                    }
                } // EOF IF;

            } // end for: foreach raum

            // No room produced rows for this day, so the defhead line, still the last element, is
            // replaced by a three-line notice.
            if (weiteresVorhanden == 0) {
                // Füge Hinweis ein, dass keine Daten vorhanden sind...
                printl.remove(printl.size() - 1);
                // Notice lines for a day without rows; they sit between the heading and the
                // footer.
                printl.add("normal###---");
                printl.add("normal###An diesem Tag finden keine Prüfungen statt.");
                printl.add("normal###---");
                weiteresVorhanden = 0;
            }

            printl.add("copy###VB-Zeit: Beginn der Vorbereitungszeit, PR-Zeit: Beginn der Prüfung, VZ von/bis: Verwahrzeit von/bis, PArt: Prüfungsart, Pr.Gr.: Prüfungsgruppe");
            printl.add("copy###Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT());
            // A failure while reading the school name or postal town drops only the licence line;
            // the day's other lines stay.
            try {
                printl.add("licence###lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " ("
                        + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + ")");
            } catch (Exception ex) {
                Hilfsfunktionen.myDebug("Fehler in erzeugePlan(): " + ex.getLocalizedMessage());
            }

            // Day and month names follow the JVM's default locale, because no locale is passed.
            SimpleDateFormat sdf = new SimpleDateFormat();
            sdf.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
            printl.add("print###Druckzeit: " + sdf.format(new Date()));

            // Seitenumbruch nach jedem Tag
            printl.add("newpage");
        }

        // Entferne letztes Newpage
        if (!printl.isEmpty()) {
            // Removes the page break after the last day; with no days the list is empty and
            // nothing is removed.
            printl.remove(printl.size() - 1);
        }

        // The whole list, headings and footers included, is passed to
        // sortiereDrucklisteVerwahrplan when the sort box is checked.
        if (aufsichtPlanDruckenSortierenNachZeit.isSelected()) {
            printl = Hilfsfunktionen.sortiereDrucklisteVerwahrplan(printl);
        }

        for (String e : printl) {
            Hilfsfunktionen.myDebug("TEST final: " + e);
        }

        return printl;
    }

    /**
     * Custody end for the after rule: the last examinee's exam time minus getVorDauer plus that
     * examinee's extra minutes, through getEndzeit. For example, a last exam at 9:00 with 20
     * minutes and no extra time gives 8:40. The list must not be empty.
     */
    private String getEndeVerwahrzeit(ArrayList<String> pruefungsgruppe) {
        Hilfsfunktionen.myDebug("### Beginn der letzte Prüfung: " + Hilfsfunktionen.trenneString(pruefungsgruppe.get(pruefungsgruppe.size() - 1), "#")[1]);
        String ende = Hilfsfunktionen.trenneString(pruefungsgruppe.get(pruefungsgruppe.size() - 1), "#")[1];
        int dauer = 0;

        int z;
        try {
            // Extra minutes come from the last examinee's field 3; a value that is not a number
            // counts as 0, so the end then uses getVorDauer alone.
            z = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(Hilfsfunktionen.trenneString(pruefungsgruppe.get(pruefungsgruppe.size() - 1), "#")[3]));
        } catch (NumberFormatException ex) {
            z = 0;
        }
        
        return getEndzeit(ende, options.getVorDauer() + z);
    }

    /**
     * Custody start for the before rule: the first examinee's exam time plus getPrDauer minutes,
     * through addMinutesToTime. The list must not be empty.
     */
    private String getAnfangVerwahrzeit(ArrayList<String> pruefungsgruppe) {
        Hilfsfunktionen.myDebug("### Beginn der ersten Prüfung: " + Hilfsfunktionen.trenneString(pruefungsgruppe.get(0), "#")[1]);
        return Hilfsfunktionen.addMinutesToTime(Hilfsfunktionen.trenneString(pruefungsgruppe.get(0), "#")[1], String.valueOf(options.getPrDauer()));
    }

    /**
     * Subtracts minuten from a time "H:MM" and returns "H:MM". The minute part is always two
     * digits; the hour is the input text when no hour is crossed and an unpadded number otherwise,
     * and it is not wrapped below 0.
     */
    private String getEndzeit(String start, int minuten) {
        Hilfsfunktionen.myDebug("##### getEndzeit: " + start + " Abstand: " + minuten);
        String[] arr = Hilfsfunktionen.trenneString(start, ":");
        int min = Integer.parseInt(arr[1]);
        // Borrowing case: minuten becomes the minutes still to take from earlier hours. For "9:10"
        // minus 30, 20 minutes remain, runde2 = 20, minuten2 = 40, runde1 = 0 and the hour is 9 -
        // 1 - 0 = 8, so the result is "8:40".
        if (min < minuten) {
            // minuten=Maximale Abstand
            minuten = minuten - min;

            int runde2 = minuten % 60;

            // volle Stunden ergeben Minute 0 statt 60
            int minuten2 = (60 - runde2) % 60;

            int runde1 = minuten / 60;
            // The + 1 undoes the extra hour taken when the remainder is a whole number of hours.
            // For "9:00" minus 60, runde2 = 0, runde1 = 1, the hour is 9 - 1 - 1 + 1 = 8 and the
            // minute is 0, giving "8:00".
            int stunde1 = Integer.parseInt(arr[0]) - 1 - runde1 + (runde2 == 0 ? 1 : 0);

            if (minuten2 < 10) {
                Hilfsfunktionen.myDebug("### Endzeit 1: " + stunde1 + ":0" + minuten2);
                return stunde1 + ":0" + minuten2;
            } else {
                Hilfsfunktionen.myDebug("### Endzeit 1: " + stunde1 + ":" + minuten2);
                return stunde1 + ":" + minuten2;
            }
        } else {
            // Same-hour case when the minutes suffice: "9:45" minus 20 gives "9:25", and "9:25"
            // minus 20 gives "9:05" through the padding branch.
            if ((min - minuten) < 10) {
                Hilfsfunktionen.myDebug("### Endzeit 2: " + arr[0] + ":0" + (min - minuten));
                return arr[0] + ":0" + (min - minuten);
            } else {
                Hilfsfunktionen.myDebug("### Endzeit 2: " + arr[0] + ":" + (min - minuten));
                return arr[0] + ":" + (min - minuten);
            }
        }
    }

    /**
     * Adds dauer minutes to "H:MM" and is used for the end of an examinee's own exam in the after
     * rule. For "8:50" plus 20, the sum is 70 minutes, the hour becomes 8 + 1 = 9 and the minute
     * 10, giving "9:10".
     */
    private String getVerwahrzeitVon(String pruefungszeit, int dauer) {
        Hilfsfunktionen.myDebug("Prüfungszeit: " + pruefungszeit + ", Prüfungsdauer: " + dauer);
        String[] arr = Hilfsfunktionen.trenneString(pruefungszeit, ":");

        int min = Integer.parseInt(arr[1]);

        // Crossing case: the hour grows by (min + dauer) / 60, and the minute is the remainder,
        // padded to two digits.
        if ((min + dauer) >= 60) {
            // Verwahrzeit liegt nicht in derselben Stunde
            String endMinute = String.valueOf((min + dauer) % 60);
            String endStunde = String.valueOf(Integer.parseInt(arr[0]) + ((min + dauer) / 60));

            Hilfsfunktionen.myDebug("Verwahrzeit Beginn (1): " + endStunde + ":" + endMinute);

            if (Integer.parseInt(endMinute) < 10) {
                return endStunde + ":0" + endMinute;
            } else {

                return endStunde + ":" + endMinute;
            }
        } else {
            // Verwahrzeit liegt in derselben Stunde
            Hilfsfunktionen.myDebug("Verwahrzeit Beginn (2): " + arr[0] + ":" + (min + dauer));
            // The same-hour result keeps the input hour text and writes the minute sum without
            // padding, so "8:00" plus 20 gives "8:20".
            return arr[0] + ":" + (min + dauer);
        }

    }

    private String getVerwahrzeitBis(String pruefungszeit, int dauer) {
        Hilfsfunktionen.myDebug("Prüfungszeit: " + pruefungszeit + ", Prüfungsdauer: " + dauer);

        String[] arr = Hilfsfunktionen.trenneString(pruefungszeit, ":");

        int min = Integer.parseInt(arr[1]);

        if ((min + dauer) >= 60) {
            // Verwahrzeit liegt nicht in derselben Stunde
            String endMinute = String.valueOf((min + dauer) % 60);
            String endStunde = String.valueOf(Integer.parseInt(arr[0]) + ((min + dauer) / 60));

            Hilfsfunktionen.myDebug("Verwahrzeit Beginn (1): " + endStunde + ":" + endMinute);

            if (Integer.parseInt(endMinute) < 10) {
                return endStunde + ":0" + endMinute;
            } else {

                return endStunde + ":" + endMinute;
            }
        } else {
            // Verwahrzeit liegt in derselben Stunde
            Hilfsfunktionen.myDebug("Verwahrzeit Beginn (2): " + arr[0] + ":" + (min + dauer));
            return arr[0] + ":" + (min + dauer);
        }

    }

    /**
     * True exactly when vergleicheZeiten returns -1 for (preparation start, custody start); any
     * other return value gives false.
     */
    private boolean mussVerwahrtWerden(String beginnVorbereitung, String beginnVerwahrzeit) {
        Hilfsfunktionen.myDebug("vergleiche BeginnVZ: " + beginnVorbereitung + " mit AnfangVZ: " + beginnVerwahrzeit);
        if (Hilfsfunktionen.vergleicheZeiten(beginnVorbereitung, beginnVerwahrzeit) == -1) {
            Hilfsfunktionen.myDebug("VERWAHREN: JA");
            return true;
        } else {
            Hilfsfunktionen.myDebug("VERWAHREN: NEIN");
            return false;
        }
    }

    /**
     * GENERIERE PLAN
     */
    private void erzeugePlan() {
        // Disabled while the list is built and printed. aufsichtPlanDruckenActionPerformed checks
        // isEnabled, and the last line of this method enables the button again.
        this.aufsichtPlanDrucken.setEnabled(false);
        ArrayList printl = new ArrayList();

        this.statusMeldungen.setForeground(Color.BLACK);
        this.statusMeldungen.setText("");

        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd'_'HH-mm-ss");

        // Weitere Metadaten, wie die Spaltenbreite
        int headerwidth[] = null;

        // Widths for the Drucken call, one per printed column: 10 values without remarks (19 + 9 ×
        // 9 = 100) and 11 with remarks (20 + 9 × 7 + 17 = 100), so each set sums to 100.
        if (!options.isSpalteBemerkungen()) {
            Hilfsfunktionen.myDebug("Headerwidth: 1");
            headerwidth = new int[]{19, 9, 9, 9, 9, 9, 9, 9, 9, 9};
        } else {
            Hilfsfunktionen.myDebug("Headerwidth: 2");
            headerwidth = new int[]{20, 7, 7, 7, 7, 7, 7, 7, 7, 7, 17};
        }

        // Erstelle Liste
        printl.add("h1###Verwahrplan für " + cb_pruefungstag.getSelectedItem().toString().trim());

        // Metadaten für Druck
        if (options.getTitel() != null && !options.getTitel().trim().equals("")) {
            printl.add("h2###" + options.getTitel().trim());
        }

        if (options.getFreitext() != null && !options.getFreitext().trim().equals("")) {
            printl.add("sub###" + options.getFreitext().trim());
        }

        // Header for the single-day print. Its 10 labels match the 10 table columns copied below,
        // and "Bem." is added only together with the remarks field of each row.
        String spalten = "def###Prüfling###VB-Zeit###PR-Zeit###VZ von###VZ bis###Raum###Prüfer###Fach###PArt###Pr.Gr.";

        if (options.isSpalteBemerkungen()) {
            spalten = spalten + "###Bem.";
        }

        printl.add(spalten);

        // Row buffer, reset to "def###" after each row, so every row starts with the same prefix.
        String puffer = "def###";
        // The saver reads "def###PNr###…" with the custody times in fields 5 and 6.
        ArrayList<String> verwahrzeiten = new ArrayList<>();
        // Zeilen schreiben
        for (int x = 0; x < this.ansicht.getRowCount(); x++) {
            Hilfsfunktionen.myDebug("### Schreibe Zeile: " + x);

            // Copies columns 0 to 9 and leaves out the last column, remarks, which is added below
            // only with the option. A null cell in columns 0 to 9 is written as an empty field.
            for (int y1 = 0; y1 < this.ansicht.getColumnCount() - 1; y1++) {
                puffer += Objects.toString(this.ansicht.getValueAt(x, y1), "") + "###";
            }

            if (options.isSpalteBemerkungen()) {
                if (this.ansicht.getValueAt(x, 10) != null) {
                    // A trailing space is kept before the separator, and a missing remark becomes
                    // a single space, so the remarks field is never empty text.
                    puffer += this.ansicht.getValueAt(x, 10).toString() + " ###";
                } else {
                    puffer += " ###";
                }
            }

            Hilfsfunktionen.myDebug("### Füge hinzu: " + puffer);
            printl.add(puffer);
            // substring(3) drops only "def" from puffer and keeps its "###", so the PRNr becomes
            // the first field after the prefix. The examinee is looked up by the edited name
            // (column 0), the exam time (column 2) and the selected day.
            verwahrzeiten.add("def###" + db.getPRNrFromNameAndDetails(Objects.toString(this.ansicht.getValueAt(x, 0), ""),
                    Objects.toString(this.ansicht.getValueAt(x, 2), ""), cb_pruefungstag.getSelectedItem().toString()) + puffer.substring(3));
            puffer = "def###";
        }

        printl.add("copy###VB-Zeit: Beginn der Vorbereitungszeit, PR-Zeit: Beginn der Prüfung, VZ von/bis: Verwahrzeit von/bis, PArt: Prüfungsart, Pr.Gr.: Prüfungsgruppe");
        printl.add("copy###Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT());
        try {
            printl.add("licence###lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " ("
                    + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + ")");
        } catch (Exception ex) {
            Hilfsfunktionen.myDebug("Fehler in erzeugePlan(): " + ex.getLocalizedMessage());
        }
        sdf.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
        printl.add("print###Druckzeit: " + sdf.format(new Date()));

        if (!printl.isEmpty()) {
            // Custody times are stored from the printed rows before printing, so the stored values
            // match the table as edited.
            db.saveVerwahrzeiten(verwahrzeiten);
            // Prints the list with the widths chosen above; the orientation follows the radio
            // buttons.
            new Drucken(headerwidth, ((this.hoch.isSelected()) ? "portrait" : "landscape"), "Verwahrplanplan", printl);
            this.statusMeldungen.setForeground(Color.BLACK);
            this.statusMeldungen.setText("Der Plan wurde erzeugt.");
        } else {
            this.statusMeldungen.setForeground(Color.RED);
            this.statusMeldungen.setText("Es sind keine Daten vorhanden.");
        }
        // Re-enables the button so the next click passes the isEnabled check again.
        this.aufsichtPlanDrucken.setEnabled(true);
    }

    /**
     * Centers the frame, sets the taskbar icon and sends X-button closes to
     * schliessenActionPerformed, which works together with DO_NOTHING_ON_CLOSE from
     * initComponents.
     */
    private void initFrame() {
        // Fenster zentrieren
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));

        // Schließen über X wie Schließen-Button
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // null is passed because schliessenActionPerformed does not use its event.
                schliessenActionPerformed(null);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable ansicht;
    private javax.swing.JButton aufsichtPlanDrucken;
    private javax.swing.JButton aufsichtPlanDruckenALLES;
    private javax.swing.JCheckBox aufsichtPlanDruckenPRanzeigen;
    private javax.swing.JCheckBox aufsichtPlanDruckenSortierenNachZeit;
    /**
     * Index 0 is the placeholder "-- bitte wählen --"; later items are the days from db.getTage().
     */
    private javax.swing.JComboBox cb_pruefungstag;
    /**
     * Index 0 is "-- ALLE --", which runVerarbeitung turns into an empty room filter.
     */
    private javax.swing.JComboBox<String> cb_raum;
    private javax.swing.JRadioButton hoch;
    private javax.swing.ButtonGroup hochQuer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextPane legende;
    private javax.swing.JRadioButton quer;
    private javax.swing.JButton schliessen;
    /**
     * Status line shared by all handlers and loaders: red marks hints and missing data, black
     * marks success.
     */
    private javax.swing.JLabel statusMeldungen;
    // End of variables declaration//GEN-END:variables
}
