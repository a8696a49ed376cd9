/*
 * Lets the user pick an existing subject from a combo box, loads its Kürzel, name and task field
 * from the database into locked inputs, unlocks them for editing and writes the changes back. The
 * calling frame is hidden during construction and made visible again when this window is closed by
 * the close button or by the window's own close control. After every save or reset the subject
 * list is rebuilt from the database. A flag marks the rebuild so the selection handler ignores the
 * selection events it triggers. Entries are shown as Kürzel and name joined by " - ", and that
 * prefix is split off again to address the subject in the database.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Diese Klasse stellt die GUI für die Bearbeitung eines Faches zur Verfügung.
 *
 * Für den Aufruf wird eine Referenz auf ein JFrame benötigt, damit die GUI
 * weiß, welches JFrame sie wieder sichtbar machen soll.
 */

public final class GUI_FachEdit extends JFrame {

    private JFrame planer = null; // JFrame Referenz (wird für das Sichtbarmachen
    // des MainFrames benötigt, wenn diese GUI geschlossen
    // wird.

    /**
     * Das db-objekt für den Datenbankzugriff
     */
    private DB_Anfragen db = null;

    /*
     * Liste der Faecher
     */
    private ArrayList<String> faecher = null;

    /*
     * true, solange fillCombobox die Liste der Faecher neu aufbaut
     */
    private boolean fillingCombobox = false;

    /**
     * Konstruktor.
     *
     * @param planer (JFrame)
     * @param db (db_anfragen)
     */
    public GUI_FachEdit(JFrame planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        // The calling frame stays hidden while this window is open; both close paths make it
        // visible again.
        planer.setVisible(false);
        initComponents();
        initFrame();
        // fillCombobox reads the same list again before using it, so the entries shown come from
        // that second read.
        this.faecher = db.getAlleFaecherFK();
        fillCombobox();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new javax.swing.JLabel();
        fachEdit2 = new javax.swing.JLabel();
        fachEdit3 = new javax.swing.JLabel();
        fachEditBezeichnung = new javax.swing.JTextField();
        fachEditAF = new javax.swing.JComboBox();
        fachEditSave = new javax.swing.JButton();
        fachEditBeenden = new javax.swing.JButton();
        fachEditMeldungen = new javax.swing.JLabel();
        fachEdit5 = new javax.swing.JLabel();
        fachEdit = new javax.swing.JComboBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        fachEdit4 = new javax.swing.JLabel();
        fachEditKuerzel = new javax.swing.JTextField();

        // Closing is left to the window listener added in initFrame, so the close control runs the
        // same re-show and dispose steps as the close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Fach bearbeiten");
        setLocationByPlatform(true);

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
        jLabel1.setText("Fächer bearbeiten");
        jLabel1.setFocusable(false);

        fachEdit2.setText("Fächerbezeichnung:");
        fachEdit2.setFocusable(false);

        fachEdit3.setText("Aufgabenfeld:");
        fachEdit3.setFocusable(false);

        // The inputs start locked and are only unlocked once a subject with stored data has been
        // selected.
        fachEditBezeichnung.setEnabled(false);

        // Index 0 is the placeholder that the save check rejects; the label "4 (Sonstiges)" is
        // mapped to and from the stored value "4" in the save and selection handlers.
        fachEditAF.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "-- bitte wählen --", "1", "2", "3", "4 (Sonstiges)" }));
        fachEditAF.setEnabled(false);

        fachEditSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        fachEditSave.setText("speichern");
        // Saving listens for mouse clicks, not button actions, so activating the button by
        // keyboard does not save; a MouseListener is still called while the button is disabled,
        // which is why the handler tests isEnabled first.
        fachEditSave.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                fachEditSaveMouseClicked(evt);
            }
        });

        fachEditBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        fachEditBeenden.setText("schließen");
        fachEditBeenden.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                fachEditBeendenMouseClicked(evt);
            }
        });
        fachEditBeenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fachEditBeendenActionPerformed(evt);
            }
        });

        fachEditMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png"))); // NOI18N
        fachEditMeldungen.setFocusable(false);

        fachEdit5.setText("Wählen Sie das zu bearbeitende Fach aus:");
        fachEdit5.setFocusable(false);

        // These design-time items are placeholders; fillCombobox replaces them with the database
        // subjects before the constructor returns.
        fachEdit.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "-- bitte wählen --", "1", "2", "3", "4 (Sonstiges)" }));
        fachEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fachEditActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Hier können Sie die Bezeichnung und das Aufgabenfeld eines Faches ändern.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setMargin(null);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        fachEdit4.setText("Fächerkürzel:");
        fachEdit4.setFocusable(false);

        fachEditKuerzel.setEnabled(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(fachEditMeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(fachEdit5)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(fachEdit2)
                                    .addComponent(fachEdit3))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(fachEditAF, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(fachEditBezeichnung)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(fachEdit4)
                                .addGap(66, 66, 66)
                                .addComponent(fachEditKuerzel))
                            .addComponent(fachEdit, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 236, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(fachEditBeenden)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(fachEditSave)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(fachEdit5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fachEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fachEdit4)
                    .addComponent(fachEditKuerzel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fachEdit2)
                    .addComponent(fachEditBezeichnung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fachEdit3)
                    .addComponent(fachEditAF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(fachEditMeldungen)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(fachEditBeenden)
                    .addComponent(fachEditSave))
                .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents

    /*
     * schließt das Fenster
     */

    private void fachEditBeendenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_fachEditBeendenMouseClicked
        // JFrame sichtbar machen
        planer.setVisible(true);
        // Frame dispose
        dispose();
    }//GEN-LAST:event_fachEditBeendenMouseClicked

    /**
     * Diese Methode fügt die Bezeichnungen der Fächer in die ComboBox ein.
     */
    private void fillCombobox() {
        // All inputs and the save button are locked first, so values left over from a previous
        // selection cannot be edited or saved while the list changes.
        fachEditBezeichnung.setEnabled(false);
        fachEditBezeichnung.setEditable(false);
        fachEditKuerzel.setEnabled(false);
        fachEditKuerzel.setEditable(false);
        fachEditAF.setEditable(false);
        fachEditAF.setEnabled(false);
        fachEditSave.setEnabled(false);
        // removeAllItems and the first addItem change the selection and fire action events; the
        // flag makes fachEditActionPerformed ignore them, which also keeps resetFields from
        // calling back into this method.
        fillingCombobox = true;
        fachEdit.removeAllItems();
        fachEdit.addItem("-- bitte wählen --");
        this.faecher = db.getAlleFaecherFK();
        // An empty result only sets the message; the box then holds just the placeholder, and no
        // existing message is cleared otherwise.
        if (this.faecher.size()<=0) this.fachEditMeldungen.setText("Es sind keine Fächer vorhanden.");
        for (int i=0; i<this.faecher.size(); i++) {
            // Each entry is split at "#" and its first two parts are joined with " - ", so
            // "M#Mathematik" becomes "M - Mathematik"; the part before " - " is what later
            // identifies the subject.
            fachEdit.addItem(Hilfsfunktionen.trenneString(faecher.get(i), "#")[0]+" - "+Hilfsfunktionen.trenneString(faecher.get(i), "#")[1]);
        }
        fillingCombobox = false;
    }

    /**
     * Ändert das entsprechende Fach.
     */
    private void fachEditSaveMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_fachEditSaveMouseClicked
        // Die Labeltexte werden nicht rot eingefärbt
        fachEdit2.setForeground(Color.black);
        // All three labels and the message go back to black first, so only the field that fails
        // this attempt is marked red.
        fachEdit3.setForeground(Color.black);
        fachEdit4.setForeground(Color.black);
        this.fachEditMeldungen.setForeground(Color.black);
        // Needed because the mouse listener also fires on a disabled button, and the button is
        // only enabled after a subject with stored data was selected.
        if (fachEditSave.isEnabled()) {
            // The checks run in the order name, Kürzel, task field, and only the first failing one
            // is reported.
            if (this.fachEditBezeichnung.getText().trim().equals("")) {
                fachEdit2.setForeground(Color.red);
                this.fachEditMeldungen.setText("Bitte geben Sie einen Namen ein!");
            } else if (this.fachEditKuerzel.getText().trim().equals("")) {
                fachEdit4.setForeground(Color.red);
                this.fachEditMeldungen.setText("Bitte geben Sie eine Kürzel ein!");
            } else if (fachEditAF.getSelectedItem().toString().trim().equals("-- bitte wählen --" )) {
                fachEdit3.setForeground(Color.red);
                this.fachEditMeldungen.setText("Bitte wählen Sie ein Aufgabenfeld!");
            } else {
                String af = fachEditAF.getSelectedItem().toString().trim();
                // The list label is turned back into the stored value; "1" to "3" pass through
                // unchanged.
                if (af.equals("4 (Sonstiges)")) af="4";
                // The first argument is the Kürzel of the entry selected in the list, the second
                // is the possibly edited text, so the Kürzel itself can be changed; for example,
                // selecting "M - Mathematik" and typing "Ma" passes "M" and then "Ma".
                if (db.saveFachEdit(Hilfsfunktionen.trenneString(fachEdit.getSelectedItem().toString()," - ")[0],fachEditKuerzel.getText().trim(),fachEditBezeichnung.getText().trim(),af)) {
                    this.fachEditMeldungen.setText("Das Fach wurde gespeichert.");
                } else {
                    this.fachEditMeldungen.setText("Das Fach konnte nicht gespeichert werden.");
                    this.fachEditMeldungen.setForeground(Color.RED);
                }
                // Runs after both success and failure; it locks and clears the inputs and reloads
                // the list, and the message set above survives unless the reload finds no
                // subjects.
                resetFields();
            }
        }
    }//GEN-LAST:event_fachEditSaveMouseClicked

    /**
     * Setzt alle Textfelder zurück.
     */
    private void resetFields() {
        fachEditKuerzel.setText("");
        fachEditKuerzel.setEnabled(false);
        fachEditBezeichnung.setText("");
        fachEditBezeichnung.setEnabled(false);
        fachEditBezeichnung.setEditable(false);
        fachEditAF.setEnabled(false);
        fachEditAF.setSelectedIndex(0);
        fachEditSave.setEnabled(false);
        // Reloading shows a changed name or Kürzel right away and leaves the placeholder selected.
        fillCombobox();
    }

    /**
     * Aktualisiert die Texte in der Bezeichnungsnamen.
     */
    private void fachEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fachEditActionPerformed
        // Skips events fired while fillCombobox rebuilds the list, and the empty box, where there
        // is no selected item to read.
        if (fachEdit.getItemCount()>0 && !fillingCombobox)  {
            String fach = fachEdit.getSelectedItem().toString();
            if (!fach.equals("-- bitte wählen --")) {
                // Takes the text before " - ", e.g. "M" from "M - Mathematik", which is the key
                // passed to the database.
                String fachKuerzel = Hilfsfunktionen.trenneString(fach," - ")[0];
                // The result is split at "#" into name and task field; an empty string counts as
                // not found and leaves the inputs locked.
                String nomen = db.getFachFromFK(fachKuerzel);
                if (!nomen.equals("")) {
                    fachEditKuerzel.setText(fachKuerzel);
                    fachEditBezeichnung.setText(Hilfsfunktionen.trenneString(nomen,"#")[0]);
                    String af = Hilfsfunktionen.trenneString(nomen,"#")[1];
                    // Stored "4" is mapped to its list label so setSelectedItem can match an item;
                    // a value that matches no item leaves the task field selection unchanged.
                    if (af.equals("4")) af = "4 (Sonstiges)";
                    fachEditAF.setSelectedItem(af);
                    fachEditBezeichnung.setEnabled(true);
                    fachEditBezeichnung.setEditable(true);
                    fachEditKuerzel.setEnabled(true);
                    fachEditKuerzel.setEditable(true);
                    fachEditAF.setEnabled(true);
                    fachEditSave.setEnabled(true);
                    fachEditMeldungen.setText("Bearbeiten Sie die Angaben.");
                }
            } else {
                // Choosing the placeholder locks and clears the form and rebuilds the list.
                resetFields();
            }
        }
    }//GEN-LAST:event_fachEditActionPerformed

    /**
     * This is the close path shared with the window listener, which calls it with a null event;
     * that works because evt is never read.
     */
    private void fachEditBeendenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fachEditBeendenActionPerformed
        // JFrame sichtbar machen
        planer.setVisible(true);
        // schließt das Fenster
        dispose();
    }//GEN-LAST:event_fachEditBeendenActionPerformed

    /**
     * Initialisiert die GUI in der Mitte des Bildschirms.
     */
    private void initFrame() {
        // Centers the window and sets its taskbar icon; the close listener below takes over the
        // close control disabled in initComponents.
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Routes the close control through the close button's handler, so the calling
                // frame reappears.
                fachEditBeendenActionPerformed(null);
            }
        });


    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox fachEdit;
    private javax.swing.JLabel fachEdit2;
    private javax.swing.JLabel fachEdit3;
    private javax.swing.JLabel fachEdit4;
    private javax.swing.JLabel fachEdit5;
    /**
     * Task field selector; index 0 is the placeholder the save check rejects.
     */
    private javax.swing.JComboBox fachEditAF;
    private javax.swing.JButton fachEditBeenden;
    private javax.swing.JTextField fachEditBezeichnung;
    /**
     * Holds the new Kürzel; the stored one is always taken from the selected list entry.
     */
    private javax.swing.JTextField fachEditKuerzel;
    /**
     * Status line for hints, validation errors and save results; its text turns red only when the
     * database save fails.
     */
    private javax.swing.JLabel fachEditMeldungen;
    private javax.swing.JButton fachEditSave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration//GEN-END:variables

}
