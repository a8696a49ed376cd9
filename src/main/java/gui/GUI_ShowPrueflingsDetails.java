/*
 * Shows, in one reusable window, every exam recorded for a single examinee, written as plain text
 * from database lookups. A caller gets the shared window through getInstance, which also switches
 * to a different query object when its active database differs, then passes an exam to
 * showDetails. That stores the exam, sets the heading and fills the text area by looking up all
 * exam numbers for the exam's examinee and fetching each exam. Two radio buttons choose between
 * fields joined by commas or listed one per line, and switching them rebuilds the text once an
 * exam has been set. A checkbox controls whether the window stays above others, and its setting is
 * reapplied each time the window is shown.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

/**
 * Only one window of this class exists, held in INSTANCE, because the constructor is private and
 * getInstance creates it at most once.
 */
public final class GUI_ShowPrueflingsDetails extends javax.swing.JFrame {
    
   /**
    * The exam passed to showDetails; only its examinee name is used to find all of that examinee's
    * exams. It stays null until showDetails is first called, and the radio button handlers check
    * for that.
    */
   private Pruefung pinfos;
   
   /**
    * Static, so the query object belongs to the class rather than the window and outlives
    * dispose(); every lookup in sucheLadeErgebnisse goes through it.
    */
   private static DB_Anfragen db = null;
   
   private static GUI_ShowPrueflingsDetails INSTANCE = null;

   /**
    * Returns the shared window, so later calls reuse the first window and its current view and
    * checkbox settings.
    */
   public static GUI_ShowPrueflingsDetails getInstance(DB_Anfragen xdb) {
      // The query object is replaced only when one is already set and the new one reports a
      // different active database, compared with equals; on the very first call db is null and the
      // constructor assigns it instead.
      if (db != null && !xdb.getActualDB().equals(db.getActualDB())) {
         db = xdb;
      }
      // The window is built lazily, so components are created once and then reused across every
      // later showDetails call.
      if(INSTANCE == null)
         INSTANCE = new GUI_ShowPrueflingsDetails(xdb);
      return INSTANCE;
   }

    /** Creates the details window */
    private GUI_ShowPrueflingsDetails(DB_Anfragen xdb) {
        // db is set before initComponents, so the query object is already in place before the
        // window is used to display results.
        db = xdb;
        initComponents();
        initFrame();
    }

    private void initFrame() {
        this.setIconImage(PConfig.getTaskbarIcon(this));
    }

    /**
     * Calling this again with another exam overwrites the stored exam and rebuilds the whole text,
     * replacing the previous examinee's results.
     */
    public void showDetails(Pruefung zinfos) {
      this.pinfos = zinfos;
      name.setText("Details: " + this.pinfos.getPruefling());
      // The heading is set before loading, and the results reflect whichever of the two radio
      // buttons is selected at this moment.
      sucheLadeErgebnisse();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        name = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sucheErgebnisse = new javax.swing.JTextArea();
        beenden = new javax.swing.JButton();
        neben = new javax.swing.JRadioButton();
        unter = new javax.swing.JRadioButton();
        alwaysOnTop = new javax.swing.JCheckBox();

        // Closing only disposes the frame; the object stays in INSTANCE, so a later getInstance
        // returns it and it can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Detailansicht");
        setLocationByPlatform(true);
        // Hooked to componentShown so the always-on-top choice is applied again each time the
        // window becomes visible, including after it was disposed and shown once more.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        name.setFont(new java.awt.Font("Noto Sans", 1, 19));
        name.setText("Details:");
        name.setFocusable(false);

        sucheErgebnisse.setColumns(20);
        sucheErgebnisse.setFont(new java.awt.Font("Noto Sans", 0, 14));
        // Word wrapping matters for the comma-joined view, where one exam's fields form a single
        // long line.
        sucheErgebnisse.setLineWrap(true);
        sucheErgebnisse.setRows(1);
        sucheErgebnisse.setWrapStyleWord(true);
        jScrollPane1.setViewportView(sucheErgebnisse);

        beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("schließen");
        beenden.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                beendenMouseClicked(evt);
            }
        });

        // Both radio buttons share this group, so exactly one layout is active; "nebeneinander"
        // starts selected, so results begin comma-joined.
        buttonGroup1.add(neben);
        neben.setFont(new java.awt.Font("Noto Sans", 0, 12));
        neben.setSelected(true);
        neben.setText("nebeneinander");
        neben.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nebenActionPerformed(evt);
            }
        });

        buttonGroup1.add(unter);
        unter.setFont(new java.awt.Font("Noto Sans", 0, 12));
        unter.setText("untereinander");
        unter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unterActionPerformed(evt);
            }
        });

        alwaysOnTop.setFont(new java.awt.Font("Noto Sans", 0, 12));
        // Starts checked, so by default the window is kept above other windows when first shown.
        alwaysOnTop.setSelected(true);
        alwaysOnTop.setText("im Vordergrund halten");
        alwaysOnTop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alwaysOnTopActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(name)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(neben)
                                .addGap(18, 18, 18)
                                .addComponent(unter)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(beenden)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(alwaysOnTop)))
                .addContainerGap())
        );
        // The scroll pane gets a preferred height of 485 and may grow without limit, so extra
        // window height goes to the results area.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(name)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(neben)
                    .addComponent(unter))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 485, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(beenden)
                    .addComponent(alwaysOnTop))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

private void formComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentShown
{//GEN-HEADEREND:event_formComponentShown
  if (alwaysOnTop.isSelected()) {
     this.setAlwaysOnTop(true);
  } else {
     this.setAlwaysOnTop(false);
  }
}//GEN-LAST:event_formComponentShown

/**
 * Closing is wired to mouseClicked rather than an action listener, so this handler runs only on a
 * mouse click on the button.
 */
private void beendenMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_beendenMouseClicked
{//GEN-HEADEREND:event_beendenMouseClicked
  dispose();
}//GEN-LAST:event_beendenMouseClicked

/**
 * Rebuilding is skipped while no exam is stored, because sucheLadeErgebnisse reads the examinee
 * name from pinfos.
 */
private void unterActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_unterActionPerformed
{//GEN-HEADEREND:event_unterActionPerformed
  if (pinfos != null) {
     sucheLadeErgebnisse();
  }
}//GEN-LAST:event_unterActionPerformed

private void nebenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_nebenActionPerformed
{//GEN-HEADEREND:event_nebenActionPerformed
  if (pinfos != null) {
     sucheLadeErgebnisse();
  }
}//GEN-LAST:event_nebenActionPerformed

/**
 * Takes effect immediately; formComponentShown applies the same setting again whenever the window
 * is shown.
 */
private void alwaysOnTopActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_alwaysOnTopActionPerformed
{//GEN-HEADEREND:event_alwaysOnTopActionPerformed
  this.setAlwaysOnTop(alwaysOnTop.isSelected());
}//GEN-LAST:event_alwaysOnTopActionPerformed

    /**
     * Rebuilds the whole text area for the stored examinee. Each exam is written as a numbered
     * header followed by eleven labelled fields and a final line saying whether the examinee is at
     * risk. Fields are separated by ", " or by line breaks depending on the selected radio button,
     * and a blank line ends each exam.
     */
    private void sucheLadeErgebnisse() {

      // All exam numbers are looked up by the examinee's name, so the list covers every exam for
      // that name, not just the exam that was passed in.
      int prNrs[] = db.getPRNrFromName(this.pinfos.getPruefling());
      // This local list shadows the field of the same name; from here on, pinfos means the fetched
      // exams, not the stored exam.
      ArrayList<Pruefung> pinfos = new ArrayList<>();

      for (int i = 0; i < prNrs.length; i++) {
         pinfos.add(db.getPruefung(prNrs[i]));
      }
        
      // With zero numbers, the text is set to a "no exams" message and the loop below adds
      // nothing.
      int max_ergebnisse = prNrs.length;

      if (max_ergebnisse == 0) {
         sucheErgebnisse.setText("Keine Prüfungen vorhanden.");
      } else {
         // Clearing first matters because the loop only appends; without it, a rebuild would add
         // to the previous text.
         sucheErgebnisse.setText("");
      }

      // The number shown is the position in the list plus one, not the database exam number. For
      // example, two numbers found give headers "Prüfung Nr. 1:" and "Prüfung Nr. 2:".
      for (int i = 0; i < pinfos.size(); i++) {

         Pruefung data = pinfos.get(i);

         // Prüfungsnummer
         sucheErgebnisse.append("Prüfung Nr. " + (i+1) + ":\n");

         // Tag
         if (data.getTag() != null && !data.getTag().equals("")) {
            sucheErgebnisse.append("Tag: " + data.getTag());
         } else {
            sucheErgebnisse.append("Tag: -");
         }
         // The selected button is read again for every field, so each separator follows the same
         // choice. In the comma-joined view an exam reads like "Tag: -, Zeit: -, …" on one line.
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Zeit
         if (data.getZeit() != null && !data.getZeit().equals("")) {
            sucheErgebnisse.append("Zeit: " + data.getZeit());
         } else {
            sucheErgebnisse.append("Zeit: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Raum
         if (data.getRaum() != null && !data.getRaum().equals("")) {
            sucheErgebnisse.append("Raum: " + data.getRaum());
         } else {
            sucheErgebnisse.append("Raum: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Fach
         if (data.getFach() != null && !data.getFach().equals("")) {
            sucheErgebnisse.append("Fach: " + data.getFach());
         } else {
            sucheErgebnisse.append("Fach: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Prüfer
         if (data.getPruefer() != null && !data.getPruefer().equals("")) {
            sucheErgebnisse.append("Prüfer: " + data.getPruefer());
         } else {
            sucheErgebnisse.append("Prüfer: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Vorsitz
         if (data.getVorsitz() != null && !data.getVorsitz().equals("")) {
            sucheErgebnisse.append("Vorsitz: " + data.getVorsitz());
         } else {
            sucheErgebnisse.append("Vorsitz: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Protokollführer
         if (data.getProtokoll() != null && !data.getProtokoll().equals("")) {
            sucheErgebnisse.append("Protokoll: " + data.getProtokoll());
         } else {
            sucheErgebnisse.append("Protokoll: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Prüfergruppe
         if (data.getPgruppe() != null && !data.getPgruppe().equals("")) {
            sucheErgebnisse.append("PG-Nr.: " + data.getPgruppe());
         } else {
            sucheErgebnisse.append("PG-Nr.: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Prüfart
         if (data.getPart() != null && !data.getPart().equals("")) {
            sucheErgebnisse.append("P-Art: " + data.getPart());
         } else {
            sucheErgebnisse.append("P-Art: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Zusatzprüfung
         if (data.getZp() != null) {
            try {
               // The stored value is parsed as an integer and turned into a text label by
               // Hilfsfunktionen.getZPArt.
               sucheErgebnisse.append("Zusatzprüfung: " + Hilfsfunktionen.getZPArt(Integer.parseInt(data.getZp())));
            } catch (NumberFormatException e) {
               // A value that is not a whole number, including an empty string, is shown as
               // "nein", the same as a missing value.
               sucheErgebnisse.append("Zusatzprüfung: nein");
            }
         } else {
            sucheErgebnisse.append("Zusatzprüfung: nein");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Vorbereitungsraum
         if (data.getVBRaum() != null && !data.getVBRaum().equals("")) {
            sucheErgebnisse.append("Vorbereitungsraum: " + data.getVBRaum());
         } else {
            sucheErgebnisse.append("Vorbereitungsraum: -");
         }
         if (unter.isSelected()) {
            sucheErgebnisse.append("\n");
         } else {
            sucheErgebnisse.append(", ");
         }

         // Prüfling akut gefährdet?
         if (data.getDanger() > 0) {
            // This field ends the exam in both views with a line break and a blank line, so exams
            // stay separated even in the comma-joined view.
            sucheErgebnisse.append("Prüfling ist gefährdet: ja\n\n");
         } else {
            sucheErgebnisse.append("Prüfling ist gefährdet: nein\n\n");
         }
      }
   }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox alwaysOnTop;
    private javax.swing.JButton beenden;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel name;
    private javax.swing.JRadioButton neben;
    /**
     * Only ever written with setText and append inside sucheLadeErgebnisse, so its contents always
     * match the last rebuild.
     */
    private javax.swing.JTextArea sucheErgebnisse;
    private javax.swing.JRadioButton unter;
    // End of variables declaration//GEN-END:variables
}
