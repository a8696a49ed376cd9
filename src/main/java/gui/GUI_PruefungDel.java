/*
 * Swing window that lists exams from the database as a grid, one checkbox per row, and deletes the
 * ticked ones through db.delPruefung. The constructor hides the planner window and builds the
 * static controls. Each time the frame is shown, formComponentShown rebuilds the rows and fills
 * the shared checkboxen array. Checkbox clicks go to cb_changed, which recounts into counter and
 * the status label. Deleting asks for confirmation, passes the chosen merge option for every
 * ticked exam, reports the outcome, then reloadListe rebuilds and recounts. Leaving by the back
 * button or the window close shows the planner again and refreshes its exams.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Lives only while the planner is hidden; every exit path goes through zurueckActionPerformed,
 * which disposes this frame.
 */
public class GUI_PruefungDel extends JFrame {

  /**
   * Parent window, cast in the constructor, made visible again and told to refresh its exams when
   * this frame closes.
   */
  GUI_Planeransicht planer = null;
  /**
   * Supplies the exam list for the grid and performs each delete.
   */
  DB_Anfragen db = null;
  /**
   * Number of ticked boxes as of the last cb_changed run; the confirmation text quotes it, and
   * loeschenActionPerformed resets it to 0.
   */
  private int counter = 0;
  /**
   * Element i belongs to grid row i + 1 and carries the exam id in its name; null while the list
   * is empty or before the first build.
   */
  private javax.swing.JCheckBox[] checkboxen;

  /**
   * The cast throws ClassCastException unless parent is a GUI_Planeransicht. initComponents ends
   * with pack(), so the frame already has its packed size before initFrame runs.
   */
  public GUI_PruefungDel(JFrame parent, DB_Anfragen db) {
    this.planer = (GUI_Planeransicht) parent;
    this.db = db;
    parent.setVisible(false);
    initComponents();
    initFrame();
  }

  // UI erzeugen
  private void initComponents() {
    buttonGroup1 = new javax.swing.ButtonGroup();
    jLabel10 = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jTextArea1 = new javax.swing.JTextArea();
    loeschen = new javax.swing.JButton();
    zurueck = new javax.swing.JButton();
    jScrollPane2 = new javax.swing.JScrollPane();
    pruefungenForDel = new javax.swing.JPanel();
    statusMeldungen = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    unten = new javax.swing.JRadioButton();
    nurOffene = new javax.swing.JCheckBox();
    jLabel1 = new javax.swing.JLabel();
    oben = new javax.swing.JRadioButton();
    nicht = new javax.swing.JRadioButton();

    // Closing is handled by the window listener added in initFrame, which routes to
    // zurueckActionPerformed so the planner is never left hidden.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("Pr\u00fcfungen l\u00f6schen");
    // The exam rows are not built here but each time the frame becomes visible, so the list always
    // reflects the current database state.
    addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentShown(java.awt.event.ComponentEvent evt) {
        formComponentShown(evt);
      }
    });

    jLabel10.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
    jLabel10.setText("Pr\u00fcfungen l\u00f6schen");
    jLabel10.setFocusable(false);

    jScrollPane1.setBorder(null);
    jScrollPane1.setOpaque(false);

    jTextArea1.setEditable(false);
    jTextArea1.setColumns(20);
    jTextArea1.setLineWrap(true);
    jTextArea1.setRows(2);
    jTextArea1.setText("Hier k\u00f6nnen Sie Pr\u00fcfungen l\u00f6schen. W\u00e4hlen Sie dazu einfach die Pr\u00fcfungen aus und klicken auf \"Pr\u00fcfungen l\u00f6schen\".");
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setBorder(null);
    jTextArea1.setFocusable(false);
    jTextArea1.setOpaque(false);
    jScrollPane1.setViewportView(jTextArea1);

    loeschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
    loeschen.setText("Pr\u00fcfungen l\u00f6schen");
    loeschen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        loeschenActionPerformed(evt);
      }
    });

    zurueck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
    zurueck.setText("zur\u00fcck");
    zurueck.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        zurueckActionPerformed(evt);
      }
    });

    // The row panel uses GridBagLayout with explicit cell positions set in formComponentShown, and
    // sits inside jScrollPane2 so long lists scroll.
    pruefungenForDel.setDoubleBuffered(false);
    pruefungenForDel.setLayout(new java.awt.GridBagLayout());
    jScrollPane2.setViewportView(pruefungenForDel);

    statusMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/information.png"))); // NOI18N
    // Matches counter's starting value of 0; cb_changed and loeschenActionPerformed later
    // overwrite this text.
    statusMeldungen.setText("0 Pr\u00fcfungen zum L\u00f6schen gew\u00e4hlt.");
    statusMeldungen.setFocusable(false);

    jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Optionen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

    // The three radio buttons share one group, so exactly one merge option is active; "unten" is
    // preselected and is the default passed to delPruefung.
    buttonGroup1.add(unten);
    unten.setSelected(true);
    unten.setText("unten");
    unten.setToolTipText("<html> Wenn die Pr\u00fcfung aus der Mitte einer Pr\u00fcfungsgruppe gel\u00f6scht wird,<br> werden die anderen Pr\u00fcfungen zusammengef\u00fchrt. Dabei bedeutet<br> \"unten\" zeitlich gesehen sp\u00e4ter und \"oben\" zeitlich gesehen fr\u00fcher.<br> Ist es eine Randpr\u00fcfung, bleiben alle Pr\u00fcfungen wie gehabt.<br> Vorsitz und Protokoll bleiben bestehen. </html>");

    nurOffene.setText("nur offene Pr\u00fcfungen anzeigen");
    nurOffene.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        nurOffeneActionPerformed(evt);
      }
    });

    jLabel1.setText("Bereits gesetzte Pr\u00fcfungen zusammenf\u00fchren nach...");
    jLabel1.setToolTipText("<html>\nWenn die Pr\u00fcfung aus der Mitte einer Pr\u00fcfungsgruppe gel\u00f6scht wird,<br>\nwerden die anderen Pr\u00fcfungen zusammengef\u00fchrt. Dabei bedeutet<br>\n\"unten\" zeitlich gesehen sp\u00e4ter und \"oben\" zeitlich gesehen fr\u00fcher.<br>\nIst es eine Randpr\u00fcfung, bleiben alle Pr\u00fcfungen wie gehabt.<br>\nVorsitz und Protokoll bleiben bestehen.\n</html>");
    jLabel1.setFocusable(false);

    buttonGroup1.add(oben);
    oben.setText("oben");
    oben.setToolTipText("<html> Wenn die Pr\u00fcfung aus der Mitte einer Pr\u00fcfungsgruppe gel\u00f6scht wird,<br> werden die anderen Pr\u00fcfungen zusammengef\u00fchrt. Dabei bedeutet<br> \"unten\" zeitlich gesehen sp\u00e4ter und \"oben\" zeitlich gesehen fr\u00fcher.<br> Ist es eine Randpr\u00fcfung, bleiben alle Pr\u00fcfungen wie gehabt.<br> Vorsitz und Protokoll bleiben bestehen. </html>");

    buttonGroup1.add(nicht);
    nicht.setText("nicht zusammenf\u00fchren");
    nicht.setToolTipText("<html> Wenn die Pr\u00fcfung aus der Mitte einer Pr\u00fcfungsgruppe gel\u00f6scht wird,<br> werden die anderen Pr\u00fcfungen zusammengef\u00fchrt. Dabei bedeutet<br> \"unten\" zeitlich gesehen sp\u00e4ter und \"oben\" zeitlich gesehen fr\u00fcher.<br> Ist es eine Randpr\u00fcfung, bleiben alle Pr\u00fcfungen wie gehabt.<br> Vorsitz und Protokoll bleiben bestehen. </html>");
    // An ItemListener fires on both selection and deselection; the handler checks isSelected so
    // the warning appears only when "nicht" is chosen.
    nicht.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        nichtItemStateChanged(evt);
      }
    });

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(nurOffene)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jLabel1)
            .addGap(26, 26, 26)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(nicht)
              .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(unten)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(oben)))))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(nurOffene)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel1)
          .addComponent(unten)
          .addComponent(oben))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(nicht)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane2)
          .addComponent(jScrollPane1)
          .addComponent(statusMeldungen, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(jLabel10)
              .addComponent(zurueck))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(loeschen)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel10)
        .addGap(18, 18, 18)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(18, 18, 18)
        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(statusMeldungen)
        .addGap(18, 18, 18)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(loeschen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(zurueck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );

    pack();
  }

  /**
   * The event argument is never read, which lets reloadListe call this with null. The checkbox
   * "nur offene" decides the flag passed to getAllePruefungen.
   */
  private void formComponentShown(java.awt.event.ComponentEvent evt) {
    ArrayList alle;
    if (nurOffene.isSelected()) {
      alle = db.getAllePruefungen(true);
    } else {
      alle = db.getAllePruefungen(false);
    }
    // Old rows and their checkboxes are dropped before rebuilding, so previous ticks are always
    // lost on a reload.
    pruefungenForDel.removeAll();
    checkboxen = null;
    if (alle.size() > 0) {
      String[] pzeile = new String[5];
      GridBagConstraints c = new GridBagConstraints();
      // With gridx and gridy still at their default RELATIVE values, the five header labels line
      // up left to right in the first row; data rows then get explicit coordinates.
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(0, 0, 6, 6);
      pruefungenForDel.add(new JLabel("Pr\u00fcfling"), c);
      pruefungenForDel.add(new JLabel("Fach"), c);
      pruefungenForDel.add(new JLabel("Pr\u00fcfer"), c);
      pruefungenForDel.add(new JLabel("gesetzt?"), c);
      pruefungenForDel.add(new JLabel("l\u00f6schen?"), c);
      // The array is created only when rows exist. On an empty result it stays null.
      checkboxen = new javax.swing.JCheckBox[alle.size()];
      for (int i = 0; i < alle.size(); i++) {
        // Each entry's text is split on "#". Index 0 is the exam id, indices 1 to 3 are shown as
        // text, and index 4 is read only when the split yields more than four parts.
        pzeile = Hilfsfunktionen.trenneString(alle.get(i).toString(), "#");
        // Row 0 holds the headers, so entry i goes to grid row i + 1; e.g. the third entry (i = 2)
        // lands in row 3.
        c.gridy = i + 1;
        c.gridx = 0;
        pruefungenForDel.add(new JLabel(pzeile[1]), c);
        c.gridx = 1;
        pruefungenForDel.add(new JLabel(pzeile[2]), c);
        c.gridx = 2;
        pruefungenForDel.add(new JLabel(pzeile[3]), c);
        c.gridx = 3;
        // "ja" requires a fifth field that is neither null, blank after trimming, nor the literal
        // text "null"; a row split into only four parts shows "nein".
        if ((pzeile.length > 4) && (pzeile[4] != null) && !pzeile[4].trim().equals("") && !pzeile[4].trim().equals("null")) {
          pruefungenForDel.add(new JLabel("ja"), c);
        } else {
          pruefungenForDel.add(new JLabel("nein"), c);
        }
        c.gridx = 4;
        checkboxen[i] = new javax.swing.JCheckBox();
        // The id string is later parsed with Integer.parseInt, so a non-numeric first field makes
        // the delete click throw NumberFormatException.
        checkboxen[i].setName(pzeile[0]);
        checkboxen[i].addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            // Every click triggers a full recount rather than an increment, so counter cannot
            // drift from the actual checkbox states.
            cb_changed();
          }
        });
        pruefungenForDel.add(checkboxen[i], c);
      }
    }
    // Components were swapped while the frame may already be visible; revalidate recomputes the
    // grid layout and repaint redraws it.
    pruefungenForDel.revalidate();
    pruefungenForDel.repaint();
  }

  /**
   * Counts ticked boxes from scratch and updates the status label. With three boxes ticked it
   * shows "3 Prüfungen …", with exactly one the singular sentence, and after a rebuild or on an
   * empty list 0.
   */
  private void cb_changed() {
    counter = 0;
    if (checkboxen != null) {
      for (int i = 0; i < checkboxen.length; i++) {
        if (checkboxen[i].isSelected()) {
          counter += 1;
        }
      }
    }
    if (counter == 1) {
      statusMeldungen.setText("Eine Pr\u00fcfung zum L\u00f6schen gew\u00e4hlt.");
    } else {
      statusMeldungen.setText(counter + " Pr\u00fcfungen zum L\u00f6schen gew\u00e4hlt.");
    }
  }

  /**
   * Refreshing the planner's exams before showing the result lets it reflect the deletions. Also
   * called with null from the window-closing handler, as the event is unused.
   */
  private void zurueckActionPerformed(java.awt.event.ActionEvent evt) {
    planer.setVisible(true);
    planer.fuellePruefungen();
    this.dispose();
  }

  /**
   * The confirmation quotes counter as last computed by cb_changed. Its return status is read
   * directly after setVisible, so the code depends on the modal dialog blocking until answered;
   * status 0 counts as cancel.
   */
  private void loeschenActionPerformed(java.awt.event.ActionEvent evt) {
    boolean fehler = false;
    // Wirklich loeschen?
    GUI_YesNoDialog dia = new GUI_YesNoDialog(this, true, "Sind Sie sicher, dass Sie die " + counter + " Pr\u00fcfungen l\u00f6schen wollen?", "Ja, l\u00f6schen!", "Nein, nicht l\u00f6schen!");
    dia.setVisible(true);
    if (dia.getReturnStatus() == 0) {
      Hilfsfunktionen.myDebug("Abbruch");
    } else {
      Hilfsfunktionen.myDebug("L\u00f6schen!");
      // Option auslesen
      String option = "";
      // The selected radio button becomes one of the three strings "unten", "oben" or "nicht",
      // passed unchanged to each delPruefung call.
      if (unten.isSelected()) {
        option = "unten";
      } else if (oben.isSelected()) {
        option = "oben";
      } else {
        option = "nicht";
      }

      // Pruefungen loeschen
      if (checkboxen != null) {
        // Each ticked exam is deleted by its own call; a false result only sets fehler and the
        // loop continues, so a partial failure still removes the others.
        for (javax.swing.JCheckBox cb : checkboxen) {
          if (cb.isSelected()) {
            Hilfsfunktionen.myDebug("L\u00f6sche Pr\u00fcfungsnummer: " + cb.getName());
            if (!db.delPruefung(Integer.parseInt(cb.getName()), option)) {
              fehler = true;
            }
          }
        }
      }
      if (fehler) {
        // Both result dialogs are owned by the planner window, which is still hidden at this
        // point.
        new GUI_OkDialog(planer, true, "Es konnten nicht alle ausgew\u00e4hlten Pr\u00fcfungen gel\u00f6scht werden.").setVisible(true);
      } else {
        new GUI_OkDialog(planer, true, "Die Pr\u00fcfungen wurden gel\u00f6scht.").setVisible(true);
      }
    }
    // Runs after cancel as well as after deleting, so the list is always rebuilt and any ticks the
    // user made are cleared either way.
    counter = 0;
    statusMeldungen.setText("0 Pr\u00fcfungen zum L\u00f6schen gew\u00e4hlt.");
    reloadListe();
  }

  /**
   * Toggling the filter rebuilds the list at once with the other flag; existing ticks are
   * discarded.
   */
  private void nurOffeneActionPerformed(java.awt.event.ActionEvent evt) {
    reloadListe();
  }

  private void nichtItemStateChanged(java.awt.event.ItemEvent evt) {
    if (nicht.isSelected()) {
      // Shown only as a warning; the selection of "nicht" is kept and takes effect on the next
      // delete.
      JOptionPane.showMessageDialog(this, "Bei dieser Option kann es sein, dass Pr\u00fcfungsgruppen auseinandergerissen werden.\nDies kann negative Folgen haben (z.B. beim Verschieben der Pr\u00fcfungsgrupppe oder\nbei der Erstellung des Verwahrplans.\nBitte w\u00e4hlen Sie diese Option nur, wenn Sie genau wissen, was Sie tun!", "Hinweis", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));

    }
  }

  /**
   * Rebuilds the grid with new, unchecked boxes, then recounts from them.
   */
  private void reloadListe() {
    // Passing null is fine because formComponentShown never reads its event; cb_changed must
    // follow so counter and the label drop back to match the fresh, unticked boxes.
    formComponentShown(null);
    cb_changed();
  }

  /**
   * Window close is routed to the back button's handler, which pairs with DO_NOTHING_ON_CLOSE set
   * in initComponents.
   */
  private void initFrame() {
    Hilfsfunktionen.centerFrame(this);
    setIconImage(PConfig.getTaskbarIcon(this));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        zurueckActionPerformed(null);
      }
    });
  }

  private ButtonGroup buttonGroup1;

  private JLabel jLabel1;

  private JLabel jLabel10;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JTextArea jTextArea1;
  private JButton loeschen;
  private JRadioButton nicht;
  private JCheckBox nurOffene;
  private JRadioButton oben;
  /**
   * Emptied and refilled on every rebuild; its child components are the header labels plus five
   * cells per exam row.
   */
  private JPanel pruefungenForDel;
  /**
   * Its text is always rewritten from counter, in cb_changed and after each delete attempt.
   */
  private JLabel statusMeldungen;
  private JRadioButton unten;
  private JButton zurueck;
}
