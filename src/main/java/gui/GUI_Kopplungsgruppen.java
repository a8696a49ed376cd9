/*
 * Swing window for combining exam groups (Prüfungsgruppen) into coupling groups that are examined
 * either in parallel or one after another. The left list shows uncoupled groups from the database,
 * narrowed by the filter checkboxes. Double-clicking a group moves its display line from
 * pruefungsgruppen into pruefungsgruppenInKG on the right. The koppeln button saves that set
 * through db.saveKopplungsgruppe and appends it to kopplungenArray, which the coupling list shows.
 * Clicking a saved coupling loads its members into the right list and sets fromKopplungen, which
 * blocks saving and removal there; entkoppeln then deletes the coupling and reloads the left list.
 * Each list model wraps the field list itself, so a list changes on screen only after its model is
 * set again.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;

import static helper.Hilfsfunktionen.myDebug;

import java.util.ArrayList;

import javax.swing.JOptionPane;

public class GUI_Kopplungsgruppen extends javax.swing.JFrame {

    ArrayList<String> pgInKopplung = new ArrayList<>();
    /**
     * Planner window: it is hidden while this frame is open and shown again by
     * schliessenActionPerformed.
     */
    GUI_Planeransicht planer = null;
    /**
     * Source of every load and save: uncoupled groups, group infos, comments, couplings and
     * coupling kinds.
     */
    DB_Anfragen db = null;
    /**
     * Group last clicked in the left or right list; aktualisiereInfos builds the info text from
     * it, and each click replaces it with a freshly parsed Pruefungsgruppe.
     */
    Pruefungsgruppe pgAusgewaehlt = null;
    /**
     * Display lines of the left list. Null means fuellePruefungen must fetch them from the
     * database. printPruefungen wraps this exact object, so adding or removing here changes what
     * the list shows once the model is set again.
     */
    ArrayList pruefungsgruppen = null;
    /**
     * Display lines of the right list. It holds either groups being collected for a new coupling
     * or, when fromKopplungen is true, the members of a saved coupling that was clicked.
     */
    ArrayList pruefungsgruppenInKG = new ArrayList();
    /**
     * One entry per saved coupling, in the form "12 15 (parallel)": group numbers separated by
     * spaces, then the kind in brackets. The selected index in the kopplungen list is used
     * directly as an index into this list.
     */
    ArrayList<String> kopplungenArray = new ArrayList<>();
    // nimmt auf, ob ein Itemchange beim KLicken einer Kopplung hervorgerufen wurde
    private boolean fromKopplungen = false;
    // nimmt auf, ob ein Itemchange durch den Filter hervorgerufen wurde
    private boolean fromFilter = false;

    /**
     * The planner is hidden before the widgets are built. The lists are not filled here;
     * formComponentShown fills them once the frame becomes visible.
     */
    public GUI_Kopplungsgruppen(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        planer.setVisible(false);
        initComponents();
        initFrame();
    }

    /**
     * Sets the icon, centres the frame and routes the window close button to the same handler as
     * the schliessen button, so the planner reappears however the window is closed.
     */
    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent windowEvent) {
                // A null event is enough because schliessenActionPerformed never reads its
                // argument.
                schliessenActionPerformed(null);
            }
        });
    }

    /** This method is called from within the constructor to initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
      // Generated widget setup. Each list, button and checkbox gets a listener here that forwards
      // to one of the handler methods below.
      buttonGroup1 = new javax.swing.ButtonGroup();
      jLabel1 = new javax.swing.JLabel();
      pliste = new javax.swing.JPanel();
      jScrollPane5 = new javax.swing.JScrollPane();
      pruefungen = new javax.swing.JList<String>();
      jScrollPane1 = new javax.swing.JScrollPane();
      jTextArea1 = new javax.swing.JTextArea();
      schliessen = new javax.swing.JButton();
      jScrollPane2 = new javax.swing.JScrollPane();
      infos = new javax.swing.JTextArea();
      koppeln = new javax.swing.JButton();
      entkoppeln = new javax.swing.JButton();
      jScrollPane3 = new javax.swing.JScrollPane();
      kopplungen = new javax.swing.JList<String>();
      jScrollPane4 = new javax.swing.JScrollPane();
      pgInKG = new javax.swing.JList<String>();
      filter = new javax.swing.JPanel();
      filterMP = new javax.swing.JCheckBox();
      af1 = new javax.swing.JCheckBox();
      filterPR = new javax.swing.JCheckBox();
      af2 = new javax.swing.JCheckBox();
      af3 = new javax.swing.JCheckBox();
      afSport = new javax.swing.JCheckBox();
      filterPP = new javax.swing.JCheckBox();
      jScrollPane6 = new javax.swing.JScrollPane();
      bemerkungen = new javax.swing.JTextArea();
      jLabel2 = new javax.swing.JLabel();
      parallel = new javax.swing.JRadioButton();
      hintereinander = new javax.swing.JRadioButton();
      jLabel3 = new javax.swing.JLabel();

      // With DO_NOTHING_ON_CLOSE the close button does nothing by itself; only the listener added
      // in initFrame closes the frame.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      setTitle("Kopplungsgruppen");
      // The lists are loaded in componentShown, so they are filled only after the frame becomes
      // visible, and again each time it is shown.
      addComponentListener(new java.awt.event.ComponentAdapter() {
          public void componentShown(java.awt.event.ComponentEvent evt) {
              formComponentShown(evt);
          }
      });

      jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
      jLabel1.setText("Kopplungsgruppen definieren");
      jLabel1.setFocusable(false);

      pliste.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungsgruppen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204))); // NOI18N
      pliste.setOpaque(false);
      pliste.setLayout(new java.awt.GridLayout(1, 2));

      jScrollPane5.setBorder(null);
      jScrollPane5.setOpaque(false);

      pruefungen.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      // Single selection makes getSelectedValue and getSelectedIndex refer to one line, which the
      // double-click transfer to the right list relies on.
      pruefungen.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
      pruefungen.setToolTipText("Doppelklicken, um auszuwählen.");
      pruefungen.setOpaque(false);
      // One handler takes both single and double clicks; it tells them apart by getClickCount.
      pruefungen.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(java.awt.event.MouseEvent evt) {
              pruefungenMouseClicked(evt);
          }
      });
      jScrollPane5.setViewportView(pruefungen);

      pliste.add(jScrollPane5);

      jScrollPane1.setBorder(null);
      jScrollPane1.setFocusable(false);

      jTextArea1.setEditable(false);
      jTextArea1.setColumns(20);
      jTextArea1.setLineWrap(true);
      jTextArea1.setRows(3);
      // The help text describes the two coupling kinds that the parallel and hintereinander radio
      // buttons choose between.
      jTextArea1.setText("Hier können Sie die Kopplungsgruppen bearbeiten. Kopplungsgruppen sind Prüfungsgruppen, die parallel oder hintereinander geprüft werden sollen. \"parallel\" bedeutet, dass die Prüfungen zur gleichen Zeit, nur in verschiedenen Räumen (z.B. weil alle dieselben Aufgaben erhalten). Wählen Sie \"hintereinander\", so werden die Prüfungen im selben Raum direkt hintereinander gelegt.");
      jTextArea1.setWrapStyleWord(true);
      jTextArea1.setBorder(null);
      jTextArea1.setFocusable(false);
      jTextArea1.setOpaque(false);
      jScrollPane1.setViewportView(jTextArea1);

      schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
      schliessen.setText("schließen");
      schliessen.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              schliessenActionPerformed(evt);
          }
      });

      jScrollPane2.setBorder(null);

      infos.setColumns(15);
      infos.setRows(5);
      infos.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Infos zur Prüfungsgruppe", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204)));
      infos.setFocusable(false);
      infos.setOpaque(false);
      jScrollPane2.setViewportView(infos);

      koppeln.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/go-next.png"))); // NOI18N
      koppeln.setText("koppeln");
      koppeln.setToolTipText("Koppelt die ausgewählten Prüfungsgruppen");
      // Starts disabled. pruefungenMouseClicked enables it once at least two groups are in the
      // right list.
      koppeln.setEnabled(false);
      koppeln.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
      koppeln.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              koppelnActionPerformed(evt);
          }
      });

      entkoppeln.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
      entkoppeln.setText("entkoppeln");
      entkoppeln.setToolTipText("Entkoppelt die aktuell gewählte Kopplungsgruppe");
      // Starts disabled. It is enabled only after a saved coupling is clicked, and
      // entkoppelnActionPerformed disables it again.
      entkoppeln.setEnabled(false);
      entkoppeln.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              entkoppelnActionPerformed(evt);
          }
      });

      jScrollPane3.setBorder(null);

      kopplungen.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      kopplungen.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungsgr. in Kopplungsgruppe", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204)));
      // Single selection keeps getSelectedIndex in step with a single entry of kopplungenArray.
      kopplungen.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
      kopplungen.setToolTipText("Klicken, um auszuwählen.");
      kopplungen.setOpaque(false);
      kopplungen.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(java.awt.event.MouseEvent evt) {
              kopplungenMouseClicked(evt);
          }
      });
      jScrollPane3.setViewportView(kopplungen);

      jScrollPane4.setBorder(null);

      pgInKG.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      pgInKG.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungsgruppen in Kopplungsgruppe", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204)));
      // The note about groups returning at the end of the left list matches pgInKGMouseClicked,
      // which appends the line to pruefungsgruppen.
      pgInKG.setToolTipText("<html>Doppelklicken, um zu löschen.<br>\nGelöschte Prüfungsgruppen <br>\ntauchen dann wieder links auf,<br>\nallerdings am Ende der Liste!</html>");
      pgInKG.setFocusable(false);
      pgInKG.setOpaque(false);
      pgInKG.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mouseClicked(java.awt.event.MouseEvent evt) {
              pgInKGMouseClicked(evt);
          }
      });
      jScrollPane4.setViewportView(pgInKG);

      filter.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "PG-Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204)));

      filterMP.setFont(new java.awt.Font("Dialog", 0, 12));
      // Every filter box is checked before its item listener is attached, so initialisation fires
      // no reload and the first load includes all categories.
      filterMP.setSelected(true);
      filterMP.setText("MP");
      filterMP.setToolTipText("Aufgabenfeld 1");
      filterMP.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
              filterMPItemStateChanged(evt);
          }
      });

      af1.setFont(new java.awt.Font("Dialog", 0, 12));
      af1.setSelected(true);
      af1.setText("AF 1");
      af1.setToolTipText("Aufgabenfeld 1");
      af1.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
              af1ItemStateChanged(evt);
          }
      });

      filterPR.setFont(new java.awt.Font("Dialog", 0, 12));
      filterPR.setSelected(true);
      filterPR.setText("PR/BLL");
      filterPR.setToolTipText("Aufgabenfeld 1");
      filterPR.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
              filterPRItemStateChanged(evt);
          }
      });

      af2.setFont(new java.awt.Font("Dialog", 0, 12));
      af2.setSelected(true);
      af2.setText("AF 2");
      af2.setToolTipText("Aufgabenfeld 2");
      af2.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
              af2ItemStateChanged(evt);
          }
      });

      af3.setFont(new java.awt.Font("Dialog", 0, 12));
      af3.setSelected(true);
      af3.setText("AF 3");
      af3.setToolTipText("Aufgabenfeld 3");
      af3.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
              af3ItemStateChanged(evt);
          }
      });

      afSport.setFont(new java.awt.Font("Dialog", 0, 12));
      afSport.setSelected(true);
      afSport.setText("Sport/BLL");
      afSport.setToolTipText("Sport");
      afSport.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
              afSportItemStateChanged(evt);
          }
      });

      filterPP.setFont(new java.awt.Font("Dialog", 0, 12));
      filterPP.setSelected(true);
      filterPP.setText("PP");
      filterPP.setToolTipText("Aufgabenfeld 1");
      filterPP.addItemListener(new java.awt.event.ItemListener() {
          public void itemStateChanged(java.awt.event.ItemEvent evt) {
              filterPPItemStateChanged(evt);
          }
      });

      javax.swing.GroupLayout filterLayout = new javax.swing.GroupLayout(filter);
      filter.setLayout(filterLayout);
      filterLayout.setHorizontalGroup(
          filterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(filterLayout.createSequentialGroup()
              .addContainerGap()
              .addGroup(filterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addComponent(af1)
                  .addComponent(filterMP))
              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(filterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addGroup(filterLayout.createSequentialGroup()
                      .addComponent(af2)
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                      .addComponent(af3)
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                      .addComponent(afSport))
                  .addGroup(filterLayout.createSequentialGroup()
                      .addComponent(filterPR)
                      .addGap(18, 18, 18)
                      .addComponent(filterPP)))
              .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      filterLayout.setVerticalGroup(
          filterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(filterLayout.createSequentialGroup()
              .addGroup(filterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(filterMP)
                  .addComponent(filterPR)
                  .addComponent(filterPP))
              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(filterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(af1)
                  .addComponent(af2)
                  .addComponent(afSport)
                  .addComponent(af3))
              .addContainerGap())
      );

      jScrollPane6.setBorder(null);

      // Read-only area that shows the comment stored for the clicked group.
      bemerkungen.setEditable(false);
      bemerkungen.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
      bemerkungen.setColumns(20);
      bemerkungen.setLineWrap(true);
      bemerkungen.setRows(2);
      bemerkungen.setWrapStyleWord(true);
      bemerkungen.setFocusable(false);
      bemerkungen.setOpaque(false);
      jScrollPane6.setViewportView(bemerkungen);

      jLabel2.setText("Prüfungen sind:");

      // The button group makes parallel and hintereinander mutually exclusive. Neither is selected
      // at first, so koppelnActionPerformed asks the user to pick one.
      buttonGroup1.add(parallel);
      parallel.setText("parallel");

      buttonGroup1.add(hintereinander);
      hintereinander.setText("hintereinander");

      jLabel3.setFont(new java.awt.Font("Noto Sans", 0, 14));
      jLabel3.setForeground(new java.awt.Color(255, 51, 51));
      jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      // Hint that a single click only shows infos; a double click is needed to move a group to the
      // right.
      jLabel3.setText("Doppelklick, um eine PG auszuwählen");
      jLabel3.setFocusable(false);

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
          layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                  .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING)
                  .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING)
                  .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                          .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                              .addComponent(pliste, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .addComponent(filter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                          .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 343, javax.swing.GroupLayout.PREFERRED_SIZE))
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                          .addGroup(layout.createSequentialGroup()
                              .addComponent(jLabel2)
                              .addGap(18, 18, 18)
                              .addComponent(parallel)
                              .addGap(18, 18, 18)
                              .addComponent(hintereinander)
                              .addGap(0, 0, Short.MAX_VALUE))
                          .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 513, Short.MAX_VALUE)
                          .addComponent(jScrollPane2)
                          .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                          .addGroup(layout.createSequentialGroup()
                              .addComponent(entkoppeln)
                              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                              .addComponent(koppeln)))
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                          .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
                          .addComponent(schliessen, javax.swing.GroupLayout.Alignment.TRAILING))))
              .addContainerGap())
      );
      layout.setVerticalGroup(
          layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(jLabel1)
              .addGap(14, 14, 14)
              .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addGap(18, 18, 18)
              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                  .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                      .addComponent(jLabel3)
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(pliste, javax.swing.GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(filter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                  .addGroup(layout.createSequentialGroup()
                      .addComponent(jScrollPane2)
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(jScrollPane6)
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                          .addComponent(jLabel2)
                          .addComponent(parallel)
                          .addComponent(hintereinander))
                      .addGap(18, 18, 18)
                      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                          .addComponent(entkoppeln)
                          .addComponent(koppeln))
                      .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                      .addComponent(jScrollPane4))
                  .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                      .addComponent(jScrollPane3)
                      .addGap(18, 18, 18)
                      .addComponent(schliessen)))
              .addContainerGap())
      );

      // Sizes the frame to the preferred sizes from the layout above, before initFrame centres it.
      pack();
  }// </editor-fold>//GEN-END:initComponents

      /**
       * Runs on every show. On the first show pruefungsgruppen is null, which makes
       * fuellePruefungen read from the database.
       */
      private void formComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentShown
      {//GEN-HEADEREND:event_formComponentShown
          fuellePruefungen();
          // Coupling list is always read fresh from the database here.
          fuelleKopplungen();
      }//GEN-LAST:event_formComponentShown

      /**
       * Saves the collected groups as a new coupling, but only when the button is enabled, the
       * right list is not showing a saved coupling, at least two groups are collected and a kind
       * is chosen.
       */
      private void koppelnActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_koppelnActionPerformed
      {//GEN-HEADEREND:event_koppelnActionPerformed
          if (koppeln.isEnabled()) {
              // When fromKopplungen is true the right list shows an existing coupling, so nothing
              // is saved.
              if (!fromKopplungen) {
                  // A single group cannot form a coupling; with one or zero lines only a hint
                  // dialog appears.
                  if (pruefungsgruppenInKG.size() >= 2) {
                      // createKG reads parallel and otherwise falls back to hintereinander, so one
                      // of the two must be selected before saving.
                      if (parallel.isSelected() || hintereinander.isSelected()) {
                          infos.setText("");
                          bemerkungen.setText("");
                          // Ab in die Datenbank
                          createKG();
                          // Default wieder herstellen
                          koppeln.setEnabled(false);
                          clearPGinKG();
                      } else {
                          JOptionPane.showConfirmDialog(this, "Sie müssen PARALLEL oder HINTEREINANDER auswählen.", "Hinweis", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));
                      }
                  } else {
                      JOptionPane.showConfirmDialog(this, "Sie müssen mindestens zwei Gruppen auswählen.", "Hinweis", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));
                  }
              }
          }
      }//GEN-LAST:event_koppelnActionPerformed

      /**
       * Deletes the selected saved coupling from the list and the database, then reloads the left
       * list so its groups become available again.
       */
      private void entkoppelnActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_entkoppelnActionPerformed
      {//GEN-HEADEREND:event_entkoppelnActionPerformed
          if (entkoppeln.isEnabled()) {
              if (kopplungen.getSelectedIndex() != -1) {
                  // Strips the kind suffix and passes the remaining numbers to trenneString with a
                  // space delimiter. For example, "12 15 (parallel)" becomes "12 15" and then the
                  // numbers 12 and 15. This is done before the entry is removed, while the
                  // selected value is still present.
                  String[] pgnrs = Hilfsfunktionen.trenneString(kopplungen.getSelectedValue().toString().replace(" (hintereinander)", "").replace(" (parallel)", "").trim(), " ");
                  // Aus der Liste entfernen
                  kopplungenArray.remove(kopplungen.getSelectedIndex());
                  // The model is set again so the list shows the shortened kopplungenArray.
                  printKopplungen();
                  // Right list is emptied because it showed the members of the coupling just
                  // removed.
                  clearPGinKG();
                  infos.setText("");
                  bemerkungen.setText("");
                  // Aus der Datenbank entfernen
                  db.loescheKopplung(pgnrs);

                  clearPruefungen();
                  // Setting the list to null makes fuellePruefungen query the database again, so
                  // the freed groups appear on the left.
                  pruefungsgruppen = null;
                  fuellePruefungen();
              }
              // Disabled on both paths; a new click on a coupling enables it again.
              entkoppeln.setEnabled(false);
          }
      }//GEN-LAST:event_entkoppelnActionPerformed

      /**
       * Order matters: the planner is shown before this frame is disposed.
       */
      private void schliessenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_schliessenActionPerformed
      {//GEN-HEADEREND:event_schliessenActionPerformed
          planer.setVisible(true);
          dispose();
      }//GEN-LAST:event_schliessenActionPerformed

      /**
       * Each filter box sets fromFilter before calling fuellePruefungen, which forces a new
       * database query even though pruefungsgruppen is already filled; fuellePruefungen clears the
       * flag again.
       */
      private void filterMPItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_filterMPItemStateChanged
      {//GEN-HEADEREND:event_filterMPItemStateChanged
          fromFilter = true;
          fuellePruefungen();
      }//GEN-LAST:event_filterMPItemStateChanged

      /**
       * Same pattern as the MP box: fromFilter forces a refetch with the changed checkbox states.
       */
      private void af1ItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_af1ItemStateChanged
      {//GEN-HEADEREND:event_af1ItemStateChanged
          fromFilter = true;
          fuellePruefungen();
      }//GEN-LAST:event_af1ItemStateChanged

      /**
       * Same refetch path; all seven checkbox states are passed to the query together.
       */
      private void filterPRItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_filterPRItemStateChanged
      {//GEN-HEADEREND:event_filterPRItemStateChanged
          fromFilter = true;
          fuellePruefungen();
      }//GEN-LAST:event_filterPRItemStateChanged

      /**
       * Same refetch path as the other filter boxes.
       */
      private void filterPPItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_filterPPItemStateChanged
      {//GEN-HEADEREND:event_filterPPItemStateChanged
          fromFilter = true;
          fuellePruefungen();
      }//GEN-LAST:event_filterPPItemStateChanged

      /**
       * Same refetch path as the other filter boxes.
       */
      private void af2ItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_af2ItemStateChanged
      {//GEN-HEADEREND:event_af2ItemStateChanged
          fromFilter = true;
          fuellePruefungen();
      }//GEN-LAST:event_af2ItemStateChanged

      /**
       * Same refetch path as the other filter boxes.
       */
      private void af3ItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_af3ItemStateChanged
      {//GEN-HEADEREND:event_af3ItemStateChanged
          fromFilter = true;
          fuellePruefungen();
      }//GEN-LAST:event_af3ItemStateChanged

      /**
       * Same refetch path as the other filter boxes.
       */
      private void afSportItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_afSportItemStateChanged
      {//GEN-HEADEREND:event_afSportItemStateChanged
          fromFilter = true;
          fuellePruefungen();
      }//GEN-LAST:event_afSportItemStateChanged

      /**
       * Fills the infos area for pgAusgewaehlt. If no line is selected on the left and
       * pgAusgewaehlt is null, a placeholder is shown. Otherwise, if the group number is not zero,
       * each info row from the database is split at '#'. The first row gives examiner, subject and
       * student 1, and every later row adds only its third field as the next student. For example,
       * three rows give students 1 to 3. A group number of 0 shows the "not assigned yet" text.
       * Any exception is only logged, leaving the previous text in place.
       */
      private void aktualisiereInfos() {
          try {
              // Wenn keine pg ausgewählt
              if (pruefungen.isSelectionEmpty() && pgAusgewaehlt == null) {
                  infos.setText("Keine Gruppe gewählt.");
              } else {
                  if(pgAusgewaehlt==null){
                      myDebug("INFO erstelle PG");
                      // Reached only when pgAusgewaehlt is null but a left line is selected; the
                      // group is then built from that line's text.
                      pgAusgewaehlt = pgAusgewaehlt.erstellePG(pruefungen.getSelectedValue().toString());
                  }
                  if (pgAusgewaehlt.getPgruppe() != 0) {
                      myDebug("INFO hole PG Infos");
                      ArrayList pgInfos = db.getPruefungsgruppenInfo(pgAusgewaehlt);
                      myDebug("INFO Infos erhalten: " + pgInfos.size());
                      // The first row is the only one whose examiner and subject fields are shown.
                      String[] line = Hilfsfunktionen.trenneString((String) pgInfos.get(0), "#");
                      String text = "Prüfer: " + line[0] + "\n";
                      text += "Fach: " + line[1] + "\n";
                      text += "Prüfling 1: " + line[2] + "\n";
                      myDebug("INFO Text: " + text);
                      // Starts at 1 because row 0 already produced "Prüfling 1"; row i is labelled
                      // i + 1.
                      for (int i = 1; i < pgInfos.size(); i++) {
                          text += "Prüfling " + (i + 1) + ": " + Hilfsfunktionen.trenneString((String) pgInfos.get(i), "#")[2] + "\n";
                      }
                      infos.setText(text);
                  } else {
                      infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
                  }
              }
          } catch (Exception e) {
              myDebug("Fehler in aktualisiereInfos: " + e.getLocalizedMessage());
          }
      }

      /**
       * A single click shows infos and the comment for the selected left line. A double click also
       * moves that line to the right list and updates the koppeln button.
       */
      private void pruefungenMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_pruefungenMouseClicked
      {//GEN-HEADEREND:event_pruefungenMouseClicked

          // Stati ausgeben
          showStatus();
          // Clearing the other selections keeps only one list visibly active.
          kopplungen.clearSelection();
          pgInKG.clearSelection();

          if (pruefungen.getModel().getSize() > 0) {
              try {
                    // Infos aktualisieren
                    String[] pg = Hilfsfunktionen.trenneString(pruefungen.getSelectedValue().toString(), " ");
                    int af = Integer.parseInt(pg[3].substring(1, 2));
                    pgAusgewaehlt = new Pruefungsgruppe(pg[0], pg[1], Integer.parseInt(pg[2]), af, Integer.parseInt(pg[4]));
                    aktualisiereInfos();
                    if (!pg[4].trim().isEmpty()) {
                        // The comment is looked up by the integer in field 4.
                        bemerkungen.setText(db.getPGKommentar(Integer.parseInt(pg[4])));
                    }
              } catch (NumberFormatException e) {
                  myDebug("FEHLER in pruefungenMouseClicked: " + e.getLocalizedMessage());
              }

              // Dann noch doppelklick
              if (evt.getClickCount() == 2 && pruefungen.getModel().getSize() > 0) {
                // Wenn fromKG, die pgInKG-Liste leeren
                  if (fromKopplungen) {
                      myDebug("Lösche pruefungsgruppenInKG");
                      pruefungsgruppenInKG = new ArrayList();
                  }
                  pruefungsgruppenInKG.add(pruefungen.getSelectedValue().toString());
                  // Removes by index from the left list's backing list. Because pruefungsgruppen
                  // is non-null and fromFilter is false, fuellePruefungen only redraws it and does
                  // not query the database.
                  pruefungsgruppen.remove(pruefungen.getSelectedIndex());
                  // Und Anzeige entsprechend ändern
                  fuellePruefungen();
                  fuellePruefungenInKG();
                  // fromKopplungen wieder wegputzen (wurde entweder eben genutzt oder ist unnötig)
                  fromKopplungen = false;
                  // The button tracks the two-group minimum: for example, the first double click
                  // leaves it disabled and the second enables it.
                  if (pruefungsgruppenInKG.size() >= 2) {
                      koppeln.setEnabled(true);
                  } else {
                      koppeln.setEnabled(false);
                  }
              }
         }
      }//GEN-LAST:event_pruefungenMouseClicked

      /**
       * A single click shows infos for a right-list line. A double click sends that line back to
       * the end of the left list, but only while a new set is being collected.
       */
      private void pgInKGMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_pgInKGMouseClicked
      {//GEN-HEADEREND:event_pgInKGMouseClicked
          showStatus();
          if (pgInKG.getSelectedIndex() != -1) {
              // String infos bestimmen und parsen
              try {
                  // Same five-field line format as the left list; here every exception is caught,
                  // so a bad line only logs.
                  String[] pg = Hilfsfunktionen.trenneString(pgInKG.getSelectedValue().toString(), " ");
                  int af = Integer.parseInt(pg[3].substring(1, 2));
                  pgAusgewaehlt = new Pruefungsgruppe(pg[0], pg[1], Integer.parseInt(pg[2]), af, Integer.parseInt(pg[4]));
                  aktualisiereInfos();
                    if (!pg[4].trim().isEmpty()) {
                        bemerkungen.setText(db.getPGKommentar(Integer.parseInt(pg[4])));
                    }
              } catch (Exception e) {
                  myDebug("ERROR: " + e.getLocalizedMessage());
              }

              // Dann noch doppelklick
              if (evt.getClickCount() == 2) {
                  // When fromKopplungen is true the right list shows a saved coupling, whose
                  // members must not be moved to the left list.
                  if (pgInKG.getModel().getSize() > 0 && !fromKopplungen) {
                      pruefungsgruppen.add(pgInKG.getSelectedValue().toString());
                      // The koppeln button is not changed here, so it keeps its earlier enabled
                      // state after a removal.
                      pruefungsgruppenInKG.remove(pgInKG.getSelectedIndex());
                      fuellePruefungen();
                      fuellePruefungenInKG();
                  }
              }
          }
      }//GEN-LAST:event_pgInKGMouseClicked

      /**
       * Replaces the right list with the members of the clicked saved coupling and switches the
       * window to coupling mode: koppeln is disabled, entkoppeln is enabled and fromKopplungen is
       * set.
       */
      private void kopplungenMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_kopplungenMouseClicked
      {//GEN-HEADEREND:event_kopplungenMouseClicked
          // Als einfacher click sollen Prüfungsgruppen in die pgInKG-Liste geladen werden
          try {
              // Groups still being assembled go back to the left list before the right list is
              // replaced.
              if (!fromKopplungen && !pruefungsgruppenInKG.isEmpty()) {
                  // Groups still being collected are appended back to the left list so they do not
                  // vanish when the right list is replaced.
                  pruefungsgruppen.addAll(pruefungsgruppenInKG);
                  fuellePruefungen();
              }
              // A new list object is used, so the old right-list model keeps pointing at the old
              // list until printPGinKG sets it again.
              pruefungsgruppenInKG = new ArrayList();
              // Takes the text before the first bracket, for example "12 15 (parallel)" gives "12
              // 15", and passes it to trenneString with a space delimiter to get the group
              // numbers.
              String[] pgnrs = Hilfsfunktionen.trenneString(kopplungen.getSelectedValue().toString().split("\\(")[0].trim(), " ");
              for (String pgnr : pgnrs) {
                  // The database turns each group number into a display line in the same format
                  // the click handlers parse.
                  pruefungsgruppenInKG.add(db.getPruefungsgruppeAlsZeileFuerJList(Integer.parseInt(pgnr)));
              }
              printPGinKG();

              // From here on, pgInKG double clicks are ignored and the next double click on the
              // left starts a new set.
              fromKopplungen = true;
              koppeln.setEnabled(false);
              // Info-Felder leeren
              infos.setText("");
              bemerkungen.setText("");
              // The left selection is cleared so aktualisiereInfos does not show a left group
              // alongside a coupling.
              pruefungen.clearSelection();
              entkoppeln.setEnabled(true);
          } catch (Exception e) {
              myDebug("ERROR in kopplungenMouseClicked: " + e.getLocalizedMessage());
              pruefungsgruppenInKG = new ArrayList();
              printPGinKG();
              koppeln.setEnabled(false);
          }
      }//GEN-LAST:event_kopplungenMouseClicked

  /**
   * Redraws the right list from pruefungsgruppenInKG by setting a new model that wraps the current
   * object; nothing happens when the field is null.
   */
  private void fuellePruefungenInKG() {

      if (pruefungsgruppenInKG != null) {
          myDebug("### Fülle Prüfungen in KG: " + pruefungsgruppenInKG.size() + " ###");
          try {

              clearPGinKG();
              printPGinKG();
          } catch (Exception e) {
              myDebug("ERROR in KG: " + e.getLocalizedMessage());
          }
      }

  }

  /**
   * Refreshes the left list. The database is queried only when pruefungsgruppen is null or a
   * filter box changed; otherwise the list held in memory is redrawn unchanged. Any failure is
   * logged and reported in a dialog.
   */
  private void fuellePruefungen() {
      myDebug("### Fülle Prüfungen ###");
      try {
          if (pruefungsgruppen == null || fromFilter) {
              myDebug("-+-+- Hole Prüfungsgruppen neu aus DB -+-+-");
              // The seven arguments are the checkbox states, passed in this fixed order: af1, af2,
              // af3, afSport, filterMP, filterPR, filterPP.
              pruefungsgruppen = db.getPruefungsgruppenOhneGekoppelte(af1.isSelected(), af2.isSelected(), af3.isSelected(), afSport.isSelected(), filterMP.isSelected(), filterPR.isSelected(), filterPP.isSelected());
              // Groups already collected on the right stay out of the left list.
              if (!fromKopplungen) {
                  // While collecting a set, lines already on the right are removed by string
                  // equality, so no group appears in both lists after a refetch.
                  pruefungsgruppen.removeAll(pruefungsgruppenInKG);
              }
              myDebug("# Anzahl in pruefungsgruppen: " + pruefungsgruppen.size());
              // Reset here so later calls without a filter change reuse the in-memory list.
              fromFilter = false;
          } else {
              myDebug("pruefungsgruppen bereits gefüllt");
          }

          // The left list is first cleared and then given a model that wraps the current
          // pruefungsgruppen object.
          clearPruefungen();
          printPruefungen();
      } catch (Exception e) {
          myDebug("ERROR in fuellePruefungen: " + e.getLocalizedMessage());
          JOptionPane.showConfirmDialog(this, "Die Prüfungsgruppen konnten nicht geladen werden: " + e.getLocalizedMessage(), "Fehler", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));
      }
  }

  /**
   * Prints the sizes of both working lists to the debug output; it changes no state.
   */
  private void showStatus() {
      System.out.println("");
      if (pruefungsgruppen != null) {
          myDebug("+#+#+#+ Size of pruefungsgruppen: " + pruefungsgruppen.size());
      } else {
          myDebug("+#+#+#+ Size of pruefungsgruppen: null!");
      }

      if (pruefungsgruppenInKG != null) {
          myDebug("+#+#+#+ Size of pruefungsgruppenInKG: " + pruefungsgruppenInKG.size());
      } else {
          myDebug("+#+#+#+ Size of pruefungsgruppenInKG: null!");
      }
      System.out.println("");
  }

  /**
   * Builds a space-separated number string from the right-list lines and saves it with the chosen
   * kind. For example, three lines give "12 15 20", which is stored as "12 15 20 (parallel)" in
   * kopplungenArray. It then empties the right list and redraws the coupling list. Nothing happens
   * when the right list is empty.
   */
  private void createKG() {
      if (pgInKG.getModel().getSize() > 0) {
          // Infos sammeln
          String kgs = "";
          for (int i = 0; i < pgInKG.getModel().getSize(); i++) {
              // Reads the lines from the pgInKG model, not from pruefungsgruppenInKG; the two
              // match because printPGinKG wraps that list.
              kgs += Hilfsfunktionen.getPGNRFromPGLine(pgInKG.getModel().getElementAt(i).toString()) + " ";
          }
          // trim removes the trailing space added after the last number.
          kgs = kgs.trim();

          // Array in Datentabelle bilden
          String art = "";
          if (parallel.isSelected()) {
              art = "parallel";
          } else {
              art = "hintereinander";
          }
          // The suffix is added here, so printKopplungen does not need to look up the kind again
          // for this entry.
          kopplungenArray.add(kgs + " (" + art + ")");

          // Ab in die Datenbank
          db.saveKopplungsgruppe(kgs, art);
          // The model is cleared first and set again in printKopplungen, so the list picks up the
          // new entry.
          clearKopplungen();

          // clear() empties the same object the pgInKG model wraps; the model is replaced right
          // after so the list is redrawn empty.
          pruefungsgruppenInKG.clear();

          clearPGinKG();

          printKopplungen();
      }

  }

  /**
   * Sets a model that wraps kopplungenArray itself. On each getElementAt call, the kind is looked
   * up in the database by the entry's first number. If the entry has no "(parallel)" or
   * "(hintereinander)" suffix, one is appended and written back into kopplungenArray. For example,
   * "12 15" with kind parallel becomes "12 15 (parallel)" the first time it is drawn.
   */
  private void printKopplungen() {
      kopplungen.setModel(new javax.swing.AbstractListModel() {

          ArrayList strings = kopplungenArray;

          public int getSize() {
              return strings.size();
          }

          public Object getElementAt(int i) {
              // The first space-separated token must be an integer group number, because it is
              // parsed for this lookup.
              String art = db.getKopplungsart(Integer.parseInt(strings.get(i).toString().split(" ")[0]));
              if (!strings.get(i).toString().contains("(parallel)") && !strings.get(i).toString().contains("(hintereinander)")) {
                  strings.set(i, strings.get(i) + " (" + art + ")");
              }
              // Returns the entry after any write-back, so the displayed text and kopplungenArray
              // agree.
              return strings.get(i);
          }
      });
  }

  /**
   * Empty model; used so the next printKopplungen is a real model change for the list.
   */
  private void clearKopplungen() {
      kopplungen.setModel(new javax.swing.AbstractListModel() {

          ArrayList strings = new ArrayList();

          public int getSize() {
              return strings.size();
          }

          public Object getElementAt(int i) {
              return strings.get(i);
          }
      });
  }

  /**
   * Sets an empty model on the right list without touching pruefungsgruppenInKG.
   */
  private void clearPGinKG() {
      pgInKG.setModel(new javax.swing.AbstractListModel() {

          ArrayList strings = new ArrayList();

          public int getSize() {
              return strings.size();
          }

          public Object getElementAt(int i) {
              return strings.get(i);
          }
      });
  }

  /**
   * Wraps the pruefungsgruppenInKG object current at call time; if the field is later given a new
   * list, this must be called again to show it.
   */
  private void printPGinKG() {
      pgInKG.setModel(new javax.swing.AbstractListModel() {

          ArrayList strings = pruefungsgruppenInKG;

          public int getSize() {
              return strings.size();
          }

          public Object getElementAt(int i) {
              return strings.get(i);
          }
      });
  }

  /**
   * Sets an empty model on the left list; pruefungsgruppen itself is not changed.
   */
  private void clearPruefungen() {
      pruefungen.setModel(new javax.swing.AbstractListModel() {

          ArrayList strings = new ArrayList();

          public int getSize() {
              return strings.size();
          }

          public Object getElementAt(int i) {
              return strings.get(i);
          }
      });
  }

  /**
   * Wraps the pruefungsgruppen object current at call time, which must not be null when the list
   * is drawn.
   */
  private void printPruefungen() {
      pruefungen.setModel(new javax.swing.AbstractListModel() {

          ArrayList strings = pruefungsgruppen;

          public int getSize() {
              return strings.size();
          }

          public Object getElementAt(int i) {
              return strings.get(i);
          }
      });
  }

  /**
   * Replaces kopplungenArray with the couplings from the database and redraws the list. Any
   * exception is swallowed, so the list keeps its previous contents.
   */
  private void fuelleKopplungen() {
      myDebug("### Fülle Kopplungen ###");
      try {
          myDebug("-+-+- Hole Kopplungen aus DB -+-+-");
          kopplungenArray = db.getKopplungsgruppen();
          printKopplungen();
      } catch (Exception e) {
      }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox af1;
  private javax.swing.JCheckBox af2;
  private javax.swing.JCheckBox af3;
  private javax.swing.JCheckBox afSport;
  private javax.swing.JTextArea bemerkungen;
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton entkoppeln;
  private javax.swing.JPanel filter;
  private javax.swing.JCheckBox filterMP;
  private javax.swing.JCheckBox filterPP;
  private javax.swing.JCheckBox filterPR;
  private javax.swing.JRadioButton hintereinander;
  private javax.swing.JTextArea infos;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JScrollPane jScrollPane4;
  private javax.swing.JScrollPane jScrollPane5;
  private javax.swing.JScrollPane jScrollPane6;
  private javax.swing.JTextArea jTextArea1;
  /**
   * Save button; enabled by pruefungenMouseClicked and disabled after saving or when a saved
   * coupling is clicked.
   */
  private javax.swing.JButton koppeln;
  /**
   * Coupling list; its model always wraps kopplungenArray or is an empty placeholder.
   */
  private javax.swing.JList kopplungen;
  private javax.swing.JRadioButton parallel;
  /**
   * Right list; its model wraps pruefungsgruppenInKG or is empty.
   */
  private javax.swing.JList pgInKG;
  private javax.swing.JPanel pliste;
  /**
   * Left list; its model wraps pruefungsgruppen or is empty.
   */
  private javax.swing.JList pruefungen;
  private javax.swing.JButton schliessen;
  // End of variables declaration//GEN-END:variables
}
