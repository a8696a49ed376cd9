/*
 * Swing window for swapping the examiner of a single examination group. When it is shown, every
 * teacher is loaded into the first combo box. Picking one loads that teacher's groups through
 * DB_Anfragen as "###"-separated records into pruefungenDesPruefers. Picking a group lists its
 * candidates and fills the replacement box with either the group's subject teachers or every
 * teacher, and picking a replacement enables save. Save calls changePruefer and resets the form.
 * Each combo index is mapped to a list index by subtracting one for the placeholder at index 0.
 * Closing by button or window re-shows the planner frame and disposes this one.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

/**
 * Each combo box unlocks the next only after a real entry is chosen (index above zero), so the
 * placeholder at index 0 stops every later step from running on no selection.
 */
public final class GUI_PruefungChange extends javax.swing.JFrame
{
    /**
     * Frame made visible again when this window closes; it is used without a null check, so the
     * constructor must get a real frame.
     */
    private GUI_Planeransicht planer = null;
    /**
     * Source of every query and of the final update; all teacher, group and candidate data comes
     * from here.
     */
    private DB_Anfragen db = null;
    /**
     * Raw group records of the chosen examiner, split on "###" into day, room, subject, group
     * number and candidate count (fields 0 to 4); element i belongs to entry i+1 of
     * changePrueferPruefung.
     */
    private ArrayList<String> pruefungenDesPruefers;
    /**
     * Placeholder put at index 0 of every combo box; the handlers skip it by testing
     * getSelectedIndex() > 0.
     */
    private final String BITTEWAEHLEN = "-- bitte w\u00E4hlen --";
    /**
     * Full teacher list from getAlleLehrer, kept so the replacement box can be refilled without a
     * subject filter when the checkbox is cleared.
     */
    private ArrayList<String> pruefer;
    /**
     * Short code of the examiner in changePrueferOld, used as the key for loading that examiner's
     * groups.
     */
    private String kuerzel;
            
    /**
     * db is assigned before initFrame because making the frame visible fires componentShown, whose
     * handler queries db right away.
     */
    public GUI_PruefungChange(GUI_Planeransicht planer, DB_Anfragen db)
    {
        super();
        this.initComponents();
        this.planer = planer;
        this.db = db;
        this.initFrame();
    }
    
    
    /**
     * Centers the frame, sets its icon and shows it, then sends the window's close button to the
     * same handler as the close button in the dialog.
     */
    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        this.setVisible(true);
        this.addWindowListener(new WindowAdapter() 
        {
            @Override
            public void windowClosing(WindowEvent e) 
            {
                // The handler ignores its event, so null is enough here.
                beendenActionPerformed(null);
            }
        });
    }
    

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        beenden = new javax.swing.JButton();
        meldungen = new javax.swing.JLabel();
        speichern = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        changePruefungPrueflinge = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        changePrueferNew = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        changePrueferPruefung = new javax.swing.JComboBox<>();
        changePrueferOld = new javax.swing.JComboBox<>();
        changePrueferFach = new javax.swing.JCheckBox();

        // Closing does nothing by itself; the listener added in initFrame handles it, so the
        // planner is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pr\u00FCfer austauschen");
        // Showing the frame triggers the loading of all teachers into the first combo box.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Pr\u00FCfer austauschen");
        jLabel1.setFocusable(false);

        beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("schlie\u00DFen");
        beenden.setToolTipText("beenden");
        beenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beendenActionPerformed(evt);
            }
        });

        meldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png")));
        meldungen.setText("Bitte w\u00E4hlen Sie eine Pr\u00FCferin oder einen Pr\u00FCfer.");
        meldungen.setToolTipText("Hier sehen Sie Meldungen.");
        meldungen.setFocusable(false);
        meldungen.setMaximumSize(null);
        meldungen.setMinimumSize(null);
        meldungen.setName(""); // NOI18N
        meldungen.setPreferredSize(null);

        speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        speichern.setText("speichern");
        // Save starts disabled; only changePrueferNewActionPerformed turns it on once a
        // replacement is chosen.
        speichern.setEnabled(false);
        speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speichernActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setFocusable(false);
        jScrollPane1.setOpaque(false);

        jTextPane1.setBorder(null);
        jTextPane1.setContentType("text/text");
        jTextPane1.setText("Sie k\u00F6nnen in diesem Dialog den Pr\u00FCfer einer Pr\u00FCfungsgruppe austauschen.\nDies geschieht ohne eine zus\u00E4tzliche Datenpr\u00FCfung! Bitte f\u00FChren Sie danach eine Plausibilit\u00E4tspr\u00FCfung durch (Men\u00FC \"Datenbestand bearbeiten\" -> \"Plausibilit\u00E4tspr\u00FCfung\").");
        jTextPane1.setFocusable(false);
        jTextPane1.setName("text1"); // NOI18N
        jTextPane1.setOpaque(false);
        jScrollPane1.setViewportView(jTextPane1);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Pr\u00FCflinge", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N
        jScrollPane2.setFocusable(false);

        // Read-only text area; the handlers of the first two combo boxes clear it before any
        // candidates are appended.
        changePruefungPrueflinge.setEditable(false);
        changePruefungPrueflinge.setLineWrap(true);
        changePruefungPrueflinge.setRows(1);
        changePruefungPrueflinge.setText("asdasd\n");
        changePruefungPrueflinge.setToolTipText("Hier werden die Pr\u00FCflinge einer PG angezeigt.");
        changePruefungPrueflinge.setWrapStyleWord(true);
        changePruefungPrueflinge.setBorder(null);
        changePruefungPrueflinge.setFocusable(false);
        changePruefungPrueflinge.setMargin(new java.awt.Insets(6, 6, 6, 6));
        jScrollPane2.setViewportView(changePruefungPrueflinge);

        jLabel6.setText("Vertreter/in w\u00E4hlen:");
        jLabel6.setFocusable(false);

        // Holds only the placeholder until fillCBPrueferNew fills it after a group is chosen.
        changePrueferNew.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte w\u00E4hlen --" }));
        changePrueferNew.setToolTipText("W\u00E4hlen Sie die Lehrkraft.");
        changePrueferNew.setEnabled(false);
        changePrueferNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePrueferNewActionPerformed(evt);
            }
        });

        jLabel4.setText("Pr\u00FCfer/in w\u00E4hlen:");
        jLabel4.setFocusable(false);

        jLabel3.setText("Pr\u00FCfungsgruppe w\u00E4hlen:");
        jLabel3.setFocusable(false);

        changePrueferPruefung.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte w\u00E4hlen --" }));
        changePrueferPruefung.setToolTipText("W\u00E4hlen Sie die Lehrkraft.");
        changePrueferPruefung.setEnabled(false);
        changePrueferPruefung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePrueferPruefungActionPerformed(evt);
            }
        });

        // Raw model built from the shared placeholder; fillCBPruefer replaces its contents when
        // the frame is shown.
        changePrueferOld.setModel(new javax.swing.DefaultComboBoxModel(new String[] { BITTEWAEHLEN }));
        changePrueferOld.setToolTipText("W\u00E4hlen Sie die Lehrkraft.");
        changePrueferOld.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePrueferOldActionPerformed(evt);
            }
        });

        // Ticked by default, so the first replacement list after choosing a group is filtered by
        // the group's subject.
        changePrueferFach.setSelected(true);
        changePrueferFach.setText("nur Vertreter/innen anzeigen, die das Pr\u00FCfungsfach unterrichten");
        changePrueferFach.setEnabled(false);
        // Reacts to mouse clicks only; the handler reads isSelected() after the click to pick the
        // filtered or the full list.
        changePrueferFach.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                changePrueferFachMouseClicked(evt);
            }
        });

        // Inner panel: three label and combo box rows with fixed 459-pixel combo widths, and the
        // filter checkbox under them.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel6)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(changePrueferOld, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 459, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(changePrueferPruefung, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 459, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(changePrueferNew, javax.swing.GroupLayout.PREFERRED_SIZE, 459, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(changePrueferFach, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(changePrueferOld, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(changePrueferPruefung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(changePrueferNew, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addComponent(changePrueferFach)
                .addContainerGap())
        );

        // Main layout: title, help text, the selection panel beside the candidate list, the
        // message line, then close and save buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(meldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(beenden)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(speichern))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane2))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(meldungen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(speichern)
                    .addComponent(beenden))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The candidate text is cleared first because showPrueflinge appends, so lists from earlier
     * groups would pile up. The isEnabled check makes events fired while the box is disabled do
     * nothing, such as those from its first refill. Index 0 (placeholder) and -1 (empty box) both
     * take the else branch and lock the replacement controls.
     */
    private void changePrueferPruefungActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_changePrueferPruefungActionPerformed
    {//GEN-HEADEREND:event_changePrueferPruefungActionPerformed
        this.changePruefungPrueflinge.setText("");
        if(this.changePrueferPruefung.isEnabled())
        {
            if(this.changePrueferPruefung.getSelectedIndex() > 0)
            {
                // The checkbox picks the source: subject teachers from the database, or the cached
                // full list.
                if(this.changePrueferFach.isSelected())
                {
                    this.fillCBPrueferNew(db.getAlleFachlehrer(this.getFach()));
                }
                else
                {
                    this.fillCBPrueferNew(pruefer);
                }
                // Runs after the refill so the candidates appear once a valid group index is
                // known; showPrueflinge reads the same selected index.
                this.showPrueflinge();
                this.changePrueferNew.setEnabled(true);
                this.changePrueferFach.setEnabled(true);
                this.meldungen.setText("Bitte w\u00E4hlen Sie nun einen Vertreter aus.");
            }
            else
            {
                this.meldungen.setText("Bitte w\u00E4hlen Sie eine Pr\u00FCfung aus.");
                this.changePrueferNew.setEnabled(false);
                this.changePrueferFach.setEnabled(false);
            }
        }
    }//GEN-LAST:event_changePrueferPruefungActionPerformed

    /**
     * Checks again that save, the replacement box and a real replacement are all active before
     * writing. On success the message turns green and the form resets; on failure it turns red and
     * the selections stay, so the user can retry.
     */
    private void speichernActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_speichernActionPerformed
    {//GEN-HEADEREND:event_speichernActionPerformed
        if(this.speichern.isEnabled())
        {
            if(this.changePrueferNew.isEnabled())
            {
                if(this.changePrueferNew.getSelectedIndex() > 0)
                {
                    // Example: with entry 2 selected in the group box, record
                    // pruefungenDesPruefers.get(1) is split and its field 3, the group number, is
                    // sent to changePruefer.
                    String pruefgruppennummer = this.pruefungenDesPruefers.get(this.changePrueferPruefung.getSelectedIndex() - 1).split("###")[3];
                    // The replacement's display name is turned into its short code before the
                    // update; changePruefer reports success as a boolean.
                    if(this.db.changePruefer(pruefgruppennummer, this.db.getKuerzelFromName(this.changePrueferNew.getSelectedItem().toString())))
                    {
                        this.meldungen.setForeground(Color.GREEN);
                        this.meldungen.setText("Der Pr\u00FCfer wurde erfolgreich getauscht.");
                        this.resetData();
                    }
                    else
                    {
                        this.meldungen.setForeground(Color.RED);
                        this.meldungen.setText("Der Pr\u00FCfer konnte nicht getauscht werden.");
                    }
                }
            }
        }
    }//GEN-LAST:event_speichernActionPerformed

    /**
     * Shared by the close button and the window close event: it re-shows the planner and then
     * releases this frame.
     */
    private void beendenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_beendenActionPerformed
    {//GEN-HEADEREND:event_beendenActionPerformed
        this.planer.setVisible(true);
        this.dispose();
    }//GEN-LAST:event_beendenActionPerformed

    /**
     * Clears the old candidates, then loads the chosen examiner's groups. If none are found,
     * fillCBWithPruefungenFromPruefer has already shown its own red message and disabled the later
     * boxes, so only the success case changes state here.
     */
    private void changePrueferOldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_changePrueferOldActionPerformed
    {//GEN-HEADEREND:event_changePrueferOldActionPerformed
        this.changePruefungPrueflinge.setText("");
        if(this.changePrueferOld.getSelectedIndex() > 0)
        {
            if(this.fillCBWithPruefungenFromPruefer() == true)
            {
                this.changePrueferPruefung.setEnabled(true);
                this.meldungen.setText("W\u00E4hlen Sie nun eine Pr\u00FCfung aus.");
            }
        }
        else
        {
            this.changePrueferPruefung.setEnabled(false);
            this.meldungen.setText("W\u00E4hlen Sie einen Pr\u00FCfer aus.");
        }
    }//GEN-LAST:event_changePrueferOldActionPerformed

    /**
     * Save is enabled only while the replacement box is active and holds a real entry. Refilling
     * the box fires this handler and selects the placeholder, so save turns off again after each
     * refill.
     */
    private void changePrueferNewActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_changePrueferNewActionPerformed
    {//GEN-HEADEREND:event_changePrueferNewActionPerformed
        if(this.changePrueferNew.isEnabled())
        {
            if(this.changePrueferNew.getSelectedIndex() > 0)
            {
                this.speichern.setEnabled(true);
            }
            else
            {
                this.speichern.setEnabled(false);
            }
        }
        else
        {
            this.speichern.setEnabled(false);
        }
    }//GEN-LAST:event_changePrueferNewActionPerformed

    /**
     * Loads the teachers each time the frame is shown; closing disposes the frame, so in practice
     * this runs once per window.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentShown
    {//GEN-HEADEREND:event_formComponentShown
        this.fillCBPruefer();
    }//GEN-LAST:event_formComponentShown

    /**
     * Acts only once a real group is chosen, because getFach needs a valid index. If the box is
     * ticked but the subject is empty, the full list is used instead. Example: subject "" with the
     * box ticked gives every teacher except the current examiner.
     */
    private void changePrueferFachMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_changePrueferFachMouseClicked
    {//GEN-HEADEREND:event_changePrueferFachMouseClicked
        if(this.changePrueferPruefung.isEnabled())
        {
            if(this.changePrueferPruefung.getSelectedIndex() > 0)
            {
                if(this.changePrueferFach.isSelected() && !this.getFach().isEmpty())
                {
                    this.fillCBPrueferNew(this.db.getAlleFachlehrer(this.getFach()));
                    this.meldungen.setText("Lehrkr\u00e4fte wurden nach dem Fach gefiltert.");
                }
                else
                {
                    if(this.pruefer != null)
                    {
                        this.fillCBPrueferNew(this.pruefer);
                        this.meldungen.setText("Es werden alle Lehrkr\u00E4fte angezeigt.");
                    }
                }
            }
        }
    }//GEN-LAST:event_changePrueferFachMouseClicked


    /**
     * Called after a successful save. It reloads the same examiner's groups so the list matches
     * the database after the change. The replacement box is disabled before its placeholder is
     * selected, so its handler turns save off.
     */
    private void resetData()
    {
        this.fillCBWithPruefungenFromPruefer();
        this.changePrueferNew.setEnabled(false);
        this.changePrueferPruefung.setSelectedIndex(0); 
        this.changePrueferNew.setSelectedIndex(0);
        this.changePruefungPrueflinge.setText("");
    }
    
    
    /**
     * Caches the full list in pruefer for later unfiltered refills. Adding the placeholder fires
     * the handler of changePrueferOld with index 0, which keeps the group box disabled.
     */
    private void fillCBPruefer()
    {
        this.pruefer = this.db.getAlleLehrer();
        this.changePrueferOld.removeAllItems();
        this.changePrueferOld.addItem(this.BITTEWAEHLEN);
        for(String p : this.pruefer)
        {
            this.changePrueferOld.addItem(p);
        }
    }
    
    
    /**
     * Maps the chosen display name to a short code, queries that examiner's groups and fills the
     * group box with readable labels after the placeholder. Returns true only if the result is
     * non-null and non-empty; otherwise it shows a red message, disables the group and replacement
     * boxes and returns false.
     */
    private boolean fillCBWithPruefungenFromPruefer()
    {
        this.kuerzel = this.db.getKuerzelFromName(this.changePrueferOld.getSelectedItem().toString());
        this.pruefungenDesPruefers = this.db.getAllePruefungsgruppenVonPruefer(this.kuerzel);
        if(this.pruefungenDesPruefers != null && !this.pruefungenDesPruefers.isEmpty())
        {
            this.changePrueferPruefung.removeAllItems();
            this.changePrueferPruefung.addItem(this.BITTEWAEHLEN); 
            String tag = "";
            String raum = "";
            String pruefgruppennummer;
            String prueflinge;
            // Example: the record "Di., 03.03.2026 ###R101 ###M###17###3" becomes "PG-Nr: 17,
            // Di., 03.03.2026,  R101,  M,  Prüflinge: 3". Every record needs at least five "###"
            // fields, or the split indexing throws.
            for(String p : this.pruefungenDesPruefers)
            {
                // Each record is split again for every field; only day and room are trimmed, and
                // the group number and count are used as they stand.
                tag = p.split("###")[0].trim();
                raum = p.split("###")[1].trim();
                // Day or room fields that hold the text "null" are shown as a dash.
                if(tag.trim().equals("null")) {tag = "-";}
                if(raum.trim().equals("null")) {raum = "-";}
                pruefgruppennummer = p.split("###")[3];
                prueflinge = p.split("###")[4];
                String fach = p.split("###")[2];
                this.changePrueferPruefung.addItem("PG-Nr: " + pruefgruppennummer + ",  " + tag + ",  " + raum + ",  " + fach + ",  Pr\u00FCflinge: " + prueflinge);
            }
            return true;
        }
        else
        {
            this.meldungen.setText("Der gew\u00E4hlte Pr\u00FCfer hat keine Pr\u00FCfungen.");
            this.meldungen.setForeground(Color.RED);
            this.changePrueferPruefung.setEnabled(false);
            this.changePrueferNew.setEnabled(false);
            return false;
        }
    }
    
    
    /**
     * Fills the replacement box after its placeholder, skipping the entry equal to the current
     * examiner's name (exact string match). Example: old examiner "B" with the list [A, B, C]
     * gives placeholder, A, C.
     */
    private void fillCBPrueferNew(ArrayList<String> pruefer)
    {
        this.changePrueferNew.removeAllItems();
        this.changePrueferNew.addItem(this.BITTEWAEHLEN);
        for(String p : pruefer)
        {
            if(!p.equals(this.changePrueferOld.getSelectedItem().toString()))
            {
                this.changePrueferNew.addItem(p);
            }
        }
    }
    
    
    /**
     * Subject of the selected group, read from field 2 and trimmed. It needs a real selection:
     * with the placeholder at index 0, get(-1) throws.
     */
    private String getFach()
    {
        return this.pruefungenDesPruefers.get(this.changePrueferPruefung.getSelectedIndex() - 1).split("###")[2].trim();
    }
    
    
    /**
     * Looks up the selected group's candidates by its number, parsed as an int, so a non-numeric
     * field 3 throws NumberFormatException. Each entry is split on "#" into name and time.
     * Example: "S1#10:30" becomes "S1 - 10:30 Uhr", and "S1#null" or plain "S1" becomes "S1 -
     * n/n".
     */
    private void showPrueflinge()
    {
        String pgNr = this.pruefungenDesPruefers.get(this.changePrueferPruefung.getSelectedIndex() - 1).split("###")[3];
        ArrayList<String> prueflingeEinerPG = this.db.getPrueflingeEinerPG(Integer.parseInt(pgNr));
        // An empty result appends nothing, which leaves the area blank after the caller cleared
        // it.
        if(!prueflingeEinerPG.isEmpty())
        {
            String[] pr;
            for(String prueft : prueflingeEinerPG)
            {
                pr = prueft.split("#");
                
                if(pr.length > 1)
                {
                    if(!pr[1].equals("null"))
                    {
                        this.changePruefungPrueflinge.append(pr[0] + " - " + pr[1] + " Uhr\n");
                    }
                    else
                    {
                        this.changePruefungPrueflinge.append(pr[0] + " - n/n\n");
                    }
                }
                else
                {
                    this.changePruefungPrueflinge.append(pr[0] + " - n/n\n");
                }
            }
        }
    }

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton beenden;
    /**
     * Chooses between a subject-filtered and a full replacement list; it is read by both the group
     * handler and its own click handler.
     */
    private javax.swing.JCheckBox changePrueferFach;
    private javax.swing.JComboBox changePrueferNew;
    private javax.swing.JComboBox changePrueferOld;
    private javax.swing.JComboBox changePrueferPruefung;
    /**
     * Candidate list of the selected group; only showPrueflinge writes to it, by appending.
     */
    private javax.swing.JTextArea changePruefungPrueflinge;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextPane jTextPane1;
    private javax.swing.JLabel meldungen;
    private javax.swing.JButton speichern;
    // End of variables declaration//GEN-END:variables

    
}
