/*
 * Shows a window listing the subjects returned by getFaecherMitAFNull, under a fixed note asking
 * the user to assign them a task field. getInstance creates the window once, keeps it in a static
 * field and makes it visible on each call. The list is reloaded from the database whenever the
 * window becomes visible, so reopening the stored instance after it was closed shows current data.
 * The ok button and the close control only dispose the window; the static reference stays set.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 *
 * Diese Klasse stellt die GUI für die Anzeige von Fächern mit AF 0 zur Verfügung.
 */
public final class GUI_FmitAFnull extends JFrame {
  
  /**
   * Set by the first getInstance call and never cleared, so later calls reuse this window even
   * after it has been disposed.
   */
  private static GUI_FmitAFnull INSTANCE = null;
  
  /**
   * Das db-objekt für den Datenbankzugriff
   */
  private DB_Anfragen db;

  /** Creates new form GUI_FmitAFnull */
  public GUI_FmitAFnull(DB_Anfragen db) {
    this.db = db;
    initComponents();
    initFrame();
  }

  /**
   * Initialisiert die GUI in der Mitte des Bildschirms.
   */
  private void initFrame() {
    Hilfsfunktionen.centerFrame(this);
    setIconImage(PConfig.getTaskbarIcon(this));
    // Because initComponents sets DO_NOTHING_ON_CLOSE, this listener is what closes the window;
    // dispose keeps the object, so getInstance can show it again.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
  }

  public static GUI_FmitAFnull getInstance(DB_Anfragen anfragen) {
    // The db passed on later calls is ignored; the instance keeps the one from its first creation.
    if (INSTANCE==null) INSTANCE = new GUI_FmitAFnull(anfragen);
    // Showing a hidden or disposed frame fires componentShown, which reloads the list; if the
    // window is already visible, no reload happens.
    INSTANCE.setVisible(true);
    return INSTANCE;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jLabel1 = new javax.swing.JLabel();
    jScrollPane2 = new javax.swing.JScrollPane();
    faecherliste = new javax.swing.JTextArea();
    ok = new javax.swing.JButton();
    jScrollPane3 = new javax.swing.JScrollPane();
    jEditorPane1 = new javax.swing.JEditorPane();

    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("Fächerprüfung");
    setMinimumSize(null);
    // The list is filled here, not in the constructor, so it is refreshed on every showing.
    addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentShown(java.awt.event.ComponentEvent evt) {
        formComponentShown(evt);
      }
    });

    jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
    jLabel1.setText("Fächer ohne Aufgabenfeld");
    jLabel1.setFocusable(false);

    faecherliste.setEditable(false);
    faecherliste.setColumns(20);
    faecherliste.setLineWrap(true);
    faecherliste.setRows(2);
    faecherliste.setWrapStyleWord(true);
    jScrollPane2.setViewportView(faecherliste);

    ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); // NOI18N
    ok.setText("ok");
    ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okActionPerformed(evt);
      }
    });

    jScrollPane3.setBorder(null);
    jScrollPane3.setFocusable(false);
    jScrollPane3.setOpaque(false);
    jScrollPane3.setRequestFocusEnabled(false);

    jEditorPane1.setEditable(false);
    jEditorPane1.setBorder(null);
    jEditorPane1.setContentType("text/html");
    jEditorPane1.setFont(new java.awt.Font("Noto Sans", 0, 14));
    jEditorPane1.setText("<html><body style=\"font-family: san-serif; font-size: 19pt; text-align: justify\">Folgende Fächer sind Prüfungsfächer, ihnen ist aber <b>kein Aufgabefeld zugewiesen</b>. Dies kann während der Arbeit mit dem vPlaner zu Problemen führen. Bitte korrigieren Sie alle unten angezeigten Fächer mittels <b>\"Datenbestand bearbeiten\" --> \"Fächer\" --> \"bearbeiten\"</b>.</body></html>");
    jEditorPane1.setFocusable(false);
    jEditorPane1.setOpaque(false);
    jScrollPane3.setViewportView(jEditorPane1);

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
          .addComponent(jLabel1)
          .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(ok)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1)
        .addGap(18, 18, 18)
        .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
        .addGap(18, 18, 18)
        .addComponent(ok)
        .addContainerGap())
    );
    pack();
  }//GEN-END:initComponents

  /**
   * Füllt die Liste mit den Fächern ohne Aufgabenfeld.
   */
  private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
    // Each element is later cast to String, so the returned list is expected to hold only strings.
    ArrayList faecherMitAFNull = this.db.getFaecherMitAFNull();
    // The text is cleared first, so showing the window again does not append a second copy of the
    // list.
    faecherliste.setText("");
    System.out.println("ANZAHL FÄCHER: "+faecherMitAFNull.size());
    for (int i=0; i<faecherMitAFNull.size(); i++) {
      faecherliste.append(((String) faecherMitAFNull.get(i)).trim()+"\n");
    }
  }//GEN-LAST:event_formComponentShown

  private void okActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okActionPerformed
    // Only hides and releases the window; the static instance stays set for the next getInstance
    // call.
    dispose();
  }//GEN-LAST:event_okActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JTextArea faecherliste;
  private javax.swing.JEditorPane jEditorPane1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JButton ok;
  // End of variables declaration//GEN-END:variables

}
