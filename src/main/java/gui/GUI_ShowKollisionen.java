/*
 * A modeless dialog that lists examiner collisions read from the database in two tabbed panes, one
 * for the timetable and one for the block times, each with a tab per role (examiner, chair,
 * protocol writer). Callers get the single shared dialog through getInstance, which also swaps in
 * a different database when the program has switched databases. The database reference is static
 * and is read by loadData. loadData runs each time the dialog is shown and whenever the refresh
 * label is clicked; it clears all six text areas and refills them from getKollisionenStdPlan and
 * getKollisionenBZ. The two print labels print whichever tab of their pane is selected.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.print.PrinterException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * GUI zum Anzeigen von Prüferkollisionen
 */
public final class GUI_ShowKollisionen extends javax.swing.JDialog {

    /**
     * The single instance for this GUI.
     *
     * This element is used for the implementation of the singleton pattern and
     * allows only the existence of one GUI view at all time.
     */
    private static GUI_ShowKollisionen INSTANCE = null;

    /**
     * The actual database for starting this GUI.
     */
    private static DB_Anfragen db = null;

    /**
     * Creates new form GUI_ShowKollisionen
     *
     * @param parent Parent JFrame for correct location on screen.
     * @param info_db The database to read the collisions from.
     */
    private GUI_ShowKollisionen(JFrame parent, DB_Anfragen info_db) {
        // false makes the dialog modeless, so the parent window stays usable while the collisions
        // are on screen; the parent is used only here, so later getInstance calls with another
        // parent do not move the dialog.
        super(parent, false);
        // Stored in the static field so the componentShown handler registered in initComponents
        // can read it whenever the dialog becomes visible.
        GUI_ShowKollisionen.db = info_db;
        initComponents();
        // Runs after initComponents, whose final pack() has already sized the dialog, so the
        // dialog has its real size when it is centered and given the program icon.
        initFrame();
    }

    /**
     * Returns the single instance for this view. It's a singleton pattern.
     *
     * @param parent Parent JFrame for correct location on screen.
     * @param info_db The database to read the collisions from.
     * @return The single instance of this view.
     */
    public static GUI_ShowKollisionen getInstance(JFrame parent, DB_Anfragen info_db) {
        // When a database is already held and the caller passes one whose getActualDB differs by
        // equals, the static reference is replaced; the visible lists keep their old text until
        // loadData runs again on the next show or refresh. info_db must be non-null once db is
        // set, because getActualDB is called on it first. If the two values are equal, the earlier
        // object is kept even when info_db is a different object. While db is still null the check
        // is skipped and the constructor stores info_db.
        if ((GUI_ShowKollisionen.db != null) && (!info_db.getActualDB().equals(GUI_ShowKollisionen.db.getActualDB()))) {
            // Das Programm arbeitet mit einer anderen Datenbank
            GUI_ShowKollisionen.db = info_db;

        }
        // Lazy creation: only the first call builds the dialog and every later call returns that
        // same object, so the parent argument has no effect after the first call.
        if (INSTANCE == null) {
            INSTANCE = new GUI_ShowKollisionen(parent, info_db);
        }
        return INSTANCE;
    }

    /*
     * Initalisiert den JFrame für diese GUI
     */
    private void initFrame() {
        // Frame auf den Bildschirm zentieren
        Hilfsfunktionen.centerFrame(this);
        // Programm Icon für diesen Frame setzen
        this.setIconImage(PConfig.getTaskbarIcon(GUI_ShowKollisionen.this));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        name = new javax.swing.JLabel();
        beenden = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        printStdPlan = new javax.swing.JLabel();
        printBZ = new javax.swing.JLabel();
        tp_stdplan = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        kollisionenStundenplan0 = new javax.swing.JTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        kollisionenStundenplan1 = new javax.swing.JTextArea();
        jScrollPane5 = new javax.swing.JScrollPane();
        kollisionenStundenplan2 = new javax.swing.JTextArea();
        lbl_stdplan = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        tp_bz = new javax.swing.JTabbedPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        kollisionenBZ0 = new javax.swing.JTextArea();
        jScrollPane6 = new javax.swing.JScrollPane();
        kollisionenBZ1 = new javax.swing.JTextArea();
        jScrollPane7 = new javax.swing.JScrollPane();
        kollisionenBZ2 = new javax.swing.JTextArea();
        refresh = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE releases the window, but INSTANCE still refers to it, so getInstance
        // returns this disposed dialog; making it visible again fires componentShown and reloads
        // the data.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kollisionen");
        setLocationByPlatform(true);
        // componentShown fires every time the dialog becomes visible, so reopening the singleton
        // always queries the database again instead of showing the lists from the last opening.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        // Style 1 is Font.BOLD; like every icon in this method, the heading image is loaded from
        // the /resources folder on the classpath.
        name.setFont(new java.awt.Font("Noto Sans", 1, 24)); // NOI18N
        name.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/clock-alert-custom.png"))); // NOI18N
        name.setLabelFor(this);
        name.setText("Liste der Kollisionen bei Lehrkräften");
        name.setFocusable(false);

        beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("schließen");
        // The close, print and refresh actions react to mouseClicked instead of an ActionListener,
        // so they fire only on a mouse press and release in place, not on keyboard activation.
        beenden.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                beendenMouseClicked(evt);
            }
        });

        // The intro text area and its scroll pane have no border and are neither focusable nor
        // opaque, so the explanatory sentence reads like a label over the dialog background while
        // still wrapping at word boundaries.
        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Diese Liste zeigt alle Kollisionen von Lehrkräften, die durch den Stundenplan oder die Blockzeiten entstanden sind.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea1);

        printStdPlan.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        printStdPlan.setToolTipText("Den aktiven Tab drucken.");
        printStdPlan.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                printStdPlanMouseClicked(evt);
            }
        });

        printBZ.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        printBZ.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                printBZMouseClicked(evt);
            }
        });

        // Each of the six result areas is read-only and wraps long lines at word boundaries, so an
        // entry never needs horizontal scrolling; the surrounding scroll pane supplies vertical
        // scrolling for long lists.
        kollisionenStundenplan0.setEditable(false);
        kollisionenStundenplan0.setColumns(20);
        kollisionenStundenplan0.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        kollisionenStundenplan0.setLineWrap(true);
        kollisionenStundenplan0.setRows(1);
        kollisionenStundenplan0.setWrapStyleWord(true);
        jScrollPane1.setViewportView(kollisionenStundenplan0);

        // The tab order fixes the index checked in printStdPlanMouseClicked: 0 examiner, 1 chair,
        // 2 protocol writer; adding or reordering tabs must be mirrored in that switch and in
        // loadData.
        tp_stdplan.addTab("Kollision als Prüfer", jScrollPane1);

        kollisionenStundenplan1.setEditable(false);
        kollisionenStundenplan1.setColumns(20);
        kollisionenStundenplan1.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        kollisionenStundenplan1.setLineWrap(true);
        kollisionenStundenplan1.setRows(1);
        kollisionenStundenplan1.setWrapStyleWord(true);
        jScrollPane4.setViewportView(kollisionenStundenplan1);

        tp_stdplan.addTab("Kollision als Vorsitz", jScrollPane4);

        kollisionenStundenplan2.setEditable(false);
        kollisionenStundenplan2.setColumns(20);
        kollisionenStundenplan2.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        kollisionenStundenplan2.setLineWrap(true);
        kollisionenStundenplan2.setRows(1);
        kollisionenStundenplan2.setWrapStyleWord(true);
        jScrollPane5.setViewportView(kollisionenStundenplan2);

        tp_stdplan.addTab("Kollision als Protokollant", jScrollPane5);

        lbl_stdplan.setFont(new java.awt.Font("Noto Sans", 1, 19)); // NOI18N
        lbl_stdplan.setText("Stundenplan");
        lbl_stdplan.setFocusable(false);

        jLabel3.setFont(new java.awt.Font("Noto Sans", 1, 19)); // NOI18N
        jLabel3.setText("Blockzeiten");
        jLabel3.setFocusable(false);

        kollisionenBZ0.setEditable(false);
        kollisionenBZ0.setColumns(20);
        kollisionenBZ0.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        kollisionenBZ0.setLineWrap(true);
        kollisionenBZ0.setRows(1);
        kollisionenBZ0.setWrapStyleWord(true);
        jScrollPane3.setViewportView(kollisionenBZ0);

        // The block-time pane uses the same tab order 0 to 2, which printBZMouseClicked relies on.
        tp_bz.addTab("Kollision als Prüfer", jScrollPane3);

        kollisionenBZ1.setEditable(false);
        kollisionenBZ1.setColumns(20);
        kollisionenBZ1.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        kollisionenBZ1.setLineWrap(true);
        kollisionenBZ1.setRows(1);
        kollisionenBZ1.setWrapStyleWord(true);
        jScrollPane6.setViewportView(kollisionenBZ1);

        tp_bz.addTab("Kollision als Vorsitz", jScrollPane6);

        kollisionenBZ2.setEditable(false);
        kollisionenBZ2.setColumns(20);
        kollisionenBZ2.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        kollisionenBZ2.setLineWrap(true);
        kollisionenBZ2.setRows(1);
        kollisionenBZ2.setWrapStyleWord(true);
        jScrollPane7.setViewportView(kollisionenBZ2);

        tp_bz.addTab("Kollision als Protokollant", jScrollPane7);

        refresh.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        refresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/refresh.png"))); // NOI18N
        refresh.setText("Ansichten aktualisieren");
        // Refresh simply reruns loadData, the same routine that runs when the dialog is shown.
        refresh.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                refreshMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally every row spans the full width between the container gaps. In the title
        // rows a stretchable preferred gap pushes the refresh and print labels to the right edge.
        // The flexible gap after the heading and close button (minimum 0, preferred 363) sets the
        // dialog's default width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tp_bz)
                    .addComponent(jScrollPane2)
                    .addComponent(tp_stdplan)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbl_stdplan)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(refresh)
                        .addGap(18, 18, 18)
                        .addComponent(printStdPlan))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(beenden)
                            .addComponent(name))
                        .addGap(0, 363, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(printBZ)))
                .addContainerGap())
        );
        // Vertically the heading, intro text, timetable title, timetable tabs, block-time title,
        // block-time tabs and close button are stacked with 18-pixel gaps. The timetable pane
        // prefers 243 pixels. The block-time pane uses PREFERRED_SIZE as its minimum, so it never
        // shrinks below 146 pixels, and both panes may grow to take up extra height. printBZ sits
        // in a parallel branch behind a gap of 0 to unlimited, so it drops to the bottom of that
        // block, level with the block-time title.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(name)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(lbl_stdplan )
                                    .addComponent(refresh)))
                            .addComponent(printStdPlan))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tp_stdplan, javax.swing.GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(printBZ)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tp_bz, javax.swing.GroupLayout.PREFERRED_SIZE, 146, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(beenden)
                .addContainerGap())
        );

        // pack gives the dialog its preferred size from this layout before initFrame centers it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Delegates to loadData so the lists are queried again on every show.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        loadData();
    }//GEN-LAST:event_formComponentShown

    /**
     * Schließt dieses Fenster bei betätigung des Knopfes.
     *
     * @param evt
     */
    private void beendenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_beendenMouseClicked
        // Only disposes the dialog; the singleton reference is kept, so the next getInstance
        // returns this same dialog.
        this.dispose();
    }//GEN-LAST:event_beendenMouseClicked

    /**
     * Druckt den aktuellen Stundenplan (welche Ansicht gerade gewählt ist)
     *
     * @param evt
     */
    private void printStdPlanMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_printStdPlanMouseClicked
        try {
            // Prints the text area behind the selected tab through JTextComponent.print, which
            // opens the print dialog. A cancelled dialog just returns without a message. An index
            // outside 0 to 2, such as -1 with no tab selected, prints nothing.
            switch (tp_stdplan.getSelectedIndex()) {
                case 0:
                    kollisionenStundenplan0.print();
                    break;
                case 1:
                    kollisionenStundenplan1.print();
                    break;
                case 2:
                    kollisionenStundenplan2.print();
                    break;
            }
        } catch (PrinterException ex) {
            // Druckfehler werden dem Benutzer angezeigt
            JOptionPane.showMessageDialog(this, "Drucken fehlgeschlagen: " + ex.getMessage(),
                    "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_printStdPlanMouseClicked

    /**
     * Reloads all six views from the current static database, so it also picks up a database
     * swapped in by getInstance.
     */
    private void refreshMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_refreshMouseClicked
        loadData();
    }//GEN-LAST:event_refreshMouseClicked

    /**
     * Druckt die aktuellen Blockzeiten (welche Ansicht gerade gewählt ist)
     *
     * @param evt
     */
    private void printBZMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_printBZMouseClicked
        try {
            // Same tab-to-area mapping as the timetable pane: index 0 prints kollisionenBZ0, 1
            // kollisionenBZ1, 2 kollisionenBZ2; a PrinterException is shown in an error dialog and
            // not passed on.
            switch (tp_bz.getSelectedIndex()) {
                case 0:
                    kollisionenBZ0.print();
                    break;
                case 1:
                    kollisionenBZ1.print();
                    break;
                case 2:
                    kollisionenBZ2.print();
                    break;
            }
        } catch (PrinterException ex) {
            // Druckfehler werden dem Benutzer angezeigt
            JOptionPane.showMessageDialog(this, "Drucken fehlgeschlagen: " + ex.getMessage(),
                    "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_printBZMouseClicked

    /**
     * Baut die GUI neu auf und lädt die Daten aus der DB
     */
    private void loadData() {
        
        /*
         * Löscht zuerst die Anzeigen
         */
        kollisionenStundenplan0.setText("");
        // All six areas are emptied first because the filling below uses append; without this a
        // refresh would add the same lines again under the old ones.
        kollisionenStundenplan1.setText("");
        kollisionenStundenplan2.setText("");
        kollisionenBZ0.setText("");
        kollisionenBZ1.setText("");
        kollisionenBZ2.setText("");

        /*
         * Setzt das Label
         */
        if (!GUI_ShowKollisionen.db.istImportiertStundenplan()) {
            // Orange text replaces the timetable title when istImportiertStundenplan reports no
            // import, so an empty timetable tab can be told apart from a real absence of
            // collisions; the block-time section has no such check.
            lbl_stdplan.setText("Die Stundenplandaten sind nicht importiert");
            lbl_stdplan.setForeground(Color.ORANGE);
        } else {
            lbl_stdplan.setText("Stundenplan");
            // Restores the normal colour after an earlier warning by taking the look-and-feel's
            // TabbedPane.foreground; if that key were absent, the null colour makes the label
            // inherit its parent's foreground.
            lbl_stdplan.setForeground((Color) UIManager.get("TabbedPane.foreground"));
        }

        /*
         * Füllt die Daten
         */
        //ANSICHT 1
        ArrayList<Pruefung> kollisionen = GUI_ShowKollisionen.db.getKollisionenStdPlan(1);
        // Argument 1 selects the examiner list that matches the first tab; the count goes to the
        // debug helper before the list is used.
        Hilfsfunktionen.myDebug("INFO Lade Daten zu Kollisionen 1... " + kollisionen.size());
        // An empty result gets an explanatory sentence so the tab is never blank; otherwise one
        // line is appended per collision.
        if (kollisionen.isEmpty()) {
            kollisionenStundenplan0.setText("Keine Kollisionen für Prüfer gefunden.");
        } else {
            for (Pruefung kollision : kollisionen) {
                // Each line reads person - candidate - subject - day - time - room. For example,
                // getPruefer "P1", getPruefling "S7", getFach "Bio", getTag "Mo", getZeit "08:00"
                // and getRaum "R12" give "P1 - S7 - Bio - Mo - 08:00 - R12" plus a newline, so
                // each collision gets its own line.
                kollisionenStundenplan0.append(kollision.getPruefer() + " - " + kollision.getPruefling() + " - "
                        + kollision.getFach() + " - " + kollision.getTag() + " - "
                        + kollision.getZeit() + " - " + kollision.getRaum() + "\n");
            }
        }

        //ANSICHT 2
        kollisionen = GUI_ShowKollisionen.db.getKollisionenStdPlan(2);
        // Argument 2 feeds the chair tab, so each line starts with getVorsitz instead of the
        // examiner; the rest of the format matches the examiner view.
        Hilfsfunktionen.myDebug("INFO Lade Daten zu Kollisionen 2... " + kollisionen.size());
        if (kollisionen.isEmpty()) {
            kollisionenStundenplan1.setText("Keine Kollisionen für Vorsitzende gefunden.");
        } else {
            for (Pruefung kollision : kollisionen) {
                kollisionenStundenplan1.append(kollision.getVorsitz() + " - " + kollision.getPruefling() + " - "
                        + kollision.getFach() + " - " + kollision.getTag() + " - "
                        + kollision.getZeit() + " - " + kollision.getRaum() + "\n");
            }
        }

        //ANSICHT 3
        kollisionen = GUI_ShowKollisionen.db.getKollisionenStdPlan(3);
        // Argument 3 feeds the protocol-writer tab, with getProtokoll leading each line.
        Hilfsfunktionen.myDebug("INFO Lade Daten zu Kollisionen 3... " + kollisionen.size());
        if (kollisionen.isEmpty()) {
            kollisionenStundenplan2.setText("Keine Kollisionen für Protokollanten gefunden.");
        } else {
            for (Pruefung kollision : kollisionen) {
                kollisionenStundenplan2.append(kollision.getProtokoll() + " - " + kollision.getPruefling() + " - "
                        + kollision.getFach() + " - " + kollision.getTag() + " - "
                        + kollision.getZeit() + " - " + kollision.getRaum() + "\n");
            }
        }

        //ANSICHT 4
        kollisionen = GUI_ShowKollisionen.db.getKollisionenBZ(1);
        // The block-time views repeat the same pattern with getKollisionenBZ and arguments 1 to 3;
        // unlike the timetable views, all three use the same empty-result sentence.
        Hilfsfunktionen.myDebug("INFO Lade Daten zu Kollisionen 4... " + kollisionen.size());
        if (kollisionen.isEmpty()) {
            kollisionenBZ0.setText("Keine Kollisionen wegen Blockzeiten gefunden.");
        } else {
            for (Pruefung kollision : kollisionen) {
                kollisionenBZ0.append(kollision.getPruefer() + " - " + kollision.getPruefling() + " - "
                        + kollision.getFach() + " - " + kollision.getTag() + " - "
                        + kollision.getZeit() + " - " + kollision.getRaum() + "\n");
            }
        }

        //ANSICHT 5
        kollisionen = GUI_ShowKollisionen.db.getKollisionenBZ(2);
        // Role 2 again puts getVorsitz first, matching the second block-time tab.
        Hilfsfunktionen.myDebug("INFO Lade Daten zu Kollisionen 5... " + kollisionen.size());
        if (kollisionen.isEmpty()) {
            kollisionenBZ1.setText("Keine Kollisionen wegen Blockzeiten gefunden.");
        } else {
            for (Pruefung kollision : kollisionen) {
                kollisionenBZ1.append(kollision.getVorsitz() + " - " + kollision.getPruefling() + " - "
                        + kollision.getFach() + " - " + kollision.getTag() + " - "
                        + kollision.getZeit() + " - " + kollision.getRaum() + "\n");
            }
        }

        //ANSICHT 6
        kollisionen = GUI_ShowKollisionen.db.getKollisionenBZ(3);
        // Role 3 puts getProtokoll first and fills the last of the six views.
        Hilfsfunktionen.myDebug("INFO Lade Daten zu Kollisionen 6... " + kollisionen.size());
        if (kollisionen.isEmpty()) {
            kollisionenBZ2.setText("Keine Kollisionen wegen Blockzeiten gefunden.");
        } else {
            for (Pruefung kollision : kollisionen) {
                kollisionenBZ2.append(kollision.getProtokoll() + " - " + kollision.getPruefling() + " - "
                        + kollision.getFach() + " - " + kollision.getTag() + " - "
                        + kollision.getZeit() + " - " + kollision.getRaum() + "\n");
            }
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton beenden;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    /**
     * Holds only the fixed intro sentence set in initComponents; loadData never touches it.
     */
    private javax.swing.JTextArea jTextArea1;
    /**
     * Block-time result areas; the suffix equals the tab index in tp_bz, and the query argument is
     * that index plus one.
     */
    private javax.swing.JTextArea kollisionenBZ0;
    private javax.swing.JTextArea kollisionenBZ1;
    private javax.swing.JTextArea kollisionenBZ2;
    /**
     * Timetable result areas; the suffix equals the tab index in tp_stdplan, and
     * getKollisionenStdPlan is called with that index plus one.
     */
    private javax.swing.JTextArea kollisionenStundenplan0;
    private javax.swing.JTextArea kollisionenStundenplan1;
    private javax.swing.JTextArea kollisionenStundenplan2;
    /**
     * Its text and colour are rewritten on every loadData, depending on whether the timetable data
     * is imported.
     */
    private javax.swing.JLabel lbl_stdplan;
    private javax.swing.JLabel name;
    /**
     * Clickable labels rather than buttons; their mouse listeners start printing or reloading.
     */
    private javax.swing.JLabel printBZ;
    private javax.swing.JLabel printStdPlan;
    private javax.swing.JLabel refresh;
    /**
     * The selected index of this pane and of tp_stdplan decides which text area the matching print
     * label sends to the printer.
     */
    private javax.swing.JTabbedPane tp_bz;
    private javax.swing.JTabbedPane tp_stdplan;
    // End of variables declaration//GEN-END:variables
}
