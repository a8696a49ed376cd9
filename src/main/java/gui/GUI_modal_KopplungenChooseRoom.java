/*
 * A modal dialog in which the user picks one room from those that `db.getFreieRaeume(pgruppe)`
 * returns, or cancels. The constructor builds the widgets, hooks the window-close event and fills
 * the combo box, in that order. Every way of closing the dialog goes through `doClose`, which
 * stores a result string in `return_room` and then hides and disposes the dialog. A caller that
 * opened the dialog reads that string afterwards through `getReturnStatus`: "ABBRUCH" for cancel
 * or window close, "KEINRAUM" when the placeholder is still selected, otherwise the chosen entry's
 * text.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JDialog;

/**
 * Dialog um einen Raum für Kopplungen mit nur einem Raum auszuwählen.
 * 
 */
public final class GUI_modal_KopplungenChooseRoom extends javax.swing.JDialog {

    // Private Variablen
    private int pgruppe;
    /**
     * Stays null until `doClose` runs, then holds "ABBRUCH", "KEINRAUM" or the text of the
     * selected combo box entry.
     */
    private String return_room;
    /**
     * Used only by `fillCB` to load the free rooms for `pgruppe`.
     */
    private DB_Anfragen db;

    /**
     * Konstruktor: erhält die DB-Klasse.
     * @param parent
     * @param modal
     * @param pgruppe die PG-Nummer der gekoppelten PG
     * @param db referenz auf die DB-Klasse
     */
    public GUI_modal_KopplungenChooseRoom(JDialog parent, boolean modal, int pgruppe, DB_Anfragen db) {
        // With `modal` true, a caller's `setVisible(true)` blocks until `doClose` hides the
        // dialog, so the result can be read right after that call returns.
        super(parent, modal);
        // Must run first, because it creates `pgChooserRoom` and the other widgets that
        // `initFrame` and `fillCB` work on.
        initComponents();

        Hilfsfunktionen.myDebug("PG-Nummer=" + pgruppe);
        this.pgruppe = pgruppe;
        this.db=db;

        initFrame();
        // Replaces the single placeholder entry set in `initComponents` with the placeholder plus
        // the rooms from the database.
        fillCB();
    }
    
    /**
     * Initialisiere das Frame und setze einen WindowListener.
     * Zentriere das Frame auf dem Bildschirm und setze das Icon.
     */
    private void initFrame(){
    	Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(GUI_modal_KopplungenChooseRoom.this));
        // Because the default close operation is `DO_NOTHING_ON_CLOSE`, the title-bar close button
        // only takes effect through this listener, which handles it like the close button and
        // stores "ABBRUCH".
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
        	doClose(true);
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        pgChooserRoom = new javax.swing.JComboBox<>();
        setzen = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextArea2 = new javax.swing.JTextArea();
        abbrechen = new javax.swing.JButton();
        help = new javax.swing.JLabel();

        // Leaves closing entirely to the window listener, so `return_room` is always set before
        // the dialog goes away.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Wählen Sie den Raum aus");

        jScrollPane1.setBorder(null);
        jScrollPane1.setFocusable(false);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(1);
        jTextArea1.setText("Bitte wählen Sie den Raum für die gekoppelte Prüfungsgruppe.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        // Index 0 is the placeholder that `doClose` reads as "no room chosen"; `fillCB` rebuilds
        // the list with the same placeholder at index 0.
        pgChooserRoom.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "--- bitte wählen ---"}));

        setzen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-select.png"))); // NOI18N
        setzen.setText("setzen");
        setzen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Confirming never counts as cancel, but it can still yield "KEINRAUM" if the
                // placeholder is selected.
                setzenActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        jTextArea2.setEditable(false);
        jTextArea2.setColumns(20);
        jTextArea2.setLineWrap(true);
        jTextArea2.setRows(2);
        jTextArea2.setText("Sind mehrere Prüfungsgruppen mit dieser Prüfung gekoppelt, öffnet sich nach dem Setzen dieser Prügungsgruppe dieses Fenster erneut.");
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setBorder(null);
        jTextArea2.setFocusable(false);
        jTextArea2.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea2);

        abbrechen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        abbrechen.setText("schließen");
        abbrechen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Same result as closing the window: "ABBRUCH".
                abbrechenActionPerformed(evt);
            }
        });

        help.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-hint_22x22.png"))); // NOI18N
        help.setToolTipText("Klicken Sie hier für Hilfe und Tipps.");
        help.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                helpMouseClicked(evt);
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
                    .addComponent(jScrollPane2)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pgChooserRoom, javax.swing.GroupLayout.PREFERRED_SIZE, 308, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(setzen)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 224, Short.MAX_VALUE)
                        .addComponent(help))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(abbrechen)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(pgChooserRoom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(setzen)
                    .addComponent(help))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(abbrechen)
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred sizes, including the fixed 308-pixel width of
        // the combo box.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void setzenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setzenActionPerformed
        doClose(false);
    }//GEN-LAST:event_setzenActionPerformed

    private void abbrechenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_abbrechenActionPerformed
        doClose(true);
    }//GEN-LAST:event_abbrechenActionPerformed

    private void helpMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_helpMouseClicked
        // Klick ins Label: es gibt einen Hinweis
        GUI_Helpframe.getInstance().showHint(11);
    }//GEN-LAST:event_helpMouseClicked

    public String getReturnStatus() {
        // Returns null if called before the dialog has been closed.
        return return_room;
    }

    /**
     * Schließe das Feld nach Beenden der gewählten Aktion.
     * @param abbruch 
     */
    private void doClose(boolean abbruch) {
        // Cancel is checked first, so the current selection is ignored when closing.
        if (abbruch) {
            return_room = "ABBRUCH";
        } else {
            // The placeholder always sits at index 0, so index 0 means the user confirmed without
            // picking a room.
            if (pgChooserRoom.getSelectedIndex() == 0) {
                // es wurde kein Raum ausgewählt
                return_room = "KEINRAUM";
            } else {
                // For example, if the user chose the second entry, the result is the first string
                // that `getFreieRaeume` returned.
                return_room = pgChooserRoom.getSelectedItem().toString();
            }
        }

        // Hiding releases a blocked modal caller; after `dispose` the object's fields stay
        // readable, so `getReturnStatus` still works.
        setVisible(false);
        dispose();
    }

    /**
     * Fülle die ComboBox.
     */
    private void fillCB() {
        // Clearing first avoids a second placeholder next to the one created in `initComponents`.
        pgChooserRoom.removeAllItems();
        pgChooserRoom.addItem("--- bitte wählen ---");

        // ermittle alle Räume, die nicht schon belegt sind
        ArrayList<String> lv = db.getFreieRaeume(pgruppe);
        // Rooms keep the order of the database list; if the list is empty, only the placeholder
        // remains and confirming yields "KEINRAUM".
        for (int i = 0; i < lv.size(); i++) {
            Hilfsfunktionen.myDebug("Füge Raum in CB hinzu: " + lv.get(i));
            pgChooserRoom.addItem(lv.get(i));
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton abbrechen;
    private javax.swing.JLabel help;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextArea jTextArea2;
    /**
     * A raw type; every entry added by `fillCB` is a String, and `doClose` turns the selection
     * back into text with `toString`.
     */
    private javax.swing.JComboBox pgChooserRoom;
    private javax.swing.JButton setzen;
    // End of variables declaration//GEN-END:variables
}
