/*
 * Swing window that reads exam records through DB_Anfragen and turns each into seven "key###text"
 * entries (name, day and time, room, Verwahrzeit, examiner, chair, minutes), which it hands
 * together with the status label to DruckenTrennblaetterEinzeln. The user either picks one day and
 * one room, or prints all records in one of four sort orders; the einzeln and alle radio handlers
 * switch which controls are enabled. The print button disables the whole frame and runs
 * runVerarbeitung on a new thread, whose finally block enables the buttons and frame again. The
 * combo boxes are filled when the window is shown, and closing shows the planer window again.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Extends JFrame directly, so all widget fields and the frame field belong to the window itself;
 * it must be built through the constructor, and closing dereferences planer, so that argument must
 * not be null.
 */
public class PlaeneDrucken2_TrennblaetterEinzeln extends javax.swing.JFrame {

    /**
     * Used for the combo box contents, both record queries and the per-record Verwahrzeit lookup;
     * fuelleCBox and runVerarbeitung call it without a null check, so the constructor must receive
     * a working instance.
     */
    private DB_Anfragen db = null;
    /**
     * Window made visible again by schliessenActionPerformed just before this frame is disposed.
     */
    private final JFrame planer;
    /**
     * Lets the anonymous Runnable reach the window, because inside that class the keyword this
     * denotes the Runnable; the finally block uses it to enable the frame again.
     */
    private final JFrame frame = this;
 
    /**
     * initComponents runs first because initFrame and every handler refer to the widgets it
     * creates; planer is only read later, on closing, so assigning it afterwards is enough.
     */
    public PlaeneDrucken2_TrennblaetterEinzeln(DB_Anfragen db, JFrame planer) {
        this.db = db;
        initComponents();
        this.planer = planer;
        initFrame();
    }

    /**
     * Work done off the event thread for each print click. In einzeln mode both combo boxes must
     * be past their placeholder at index 0 and one day and room are queried; in alle mode all
     * records are queried with the chosen sort. Either way each record is split on "###", turned
     * into seven entries and passed on, and the finally block runs on every exit, including a
     * thrown exception.
     */
    Runnable runVerarbeitung = new Runnable() {

        @Override
        public void run() {
            // Both stay null when the selection check fails, which lets the finally block skip a
            // progress window that was never created.
            GUI_Progress p = null;
            MyProgressBar pb = null;
            try {
            if (einzeln.isSelected()) {
                if (pruefungstag.getSelectedIndex() != 0 && pruefungsraum.getSelectedIndex() != 0) {
                    // Disabling both buttons keeps a close or another print from starting while
                    // this run works; the frame itself was already disabled by
                    // druckenActionPerformed.
                    schliessen.setEnabled(false);
                    drucken.setEnabled(false);

                    // The progress window is built here but only shown once the query has returned
                    // at least one record.
                    p = new GUI_Progress();
                    pb = new MyProgressBar();
                    pb.setVisible(true);
                    pb.setStringPainted(true);
                    pb.setIndeterminate(false);
                    p.addToPanel(pb);
                    p.setMeldungstext("Seiten werden generiert. Bitte warten.");

                    statusText.setText("");
                    // Each element of the result is one record joined with "###"; " ASC " is
                    // passed as the sort text for this query.
                    java.util.ArrayList al = db.getDruckAllePruefungenFuerTag(pruefungstag.getSelectedItem().toString(), pruefungsraum.getSelectedItem().toString(), " ASC ");
                    if (al != null && al.size()>0) {
                        Hilfsfunktionen.myDebug("Prüfungen für: " + pruefungstag.getSelectedItem().toString() + ": " + al.size());
                        ArrayList<String> druckdaten = new ArrayList<>();
                        
                        String[] aktuellerDatensatz;
                        Hilfsfunktionen.myDebug("Anzahl: " + al.size());
                        // The maximum equals the record count and updateValue receives i+1, so
                        // with 4 records the bar reads 1, 2, 3, 4 and ends full.
                        pb.setMaximum(al.size());
                        p.setVisible(true);

                        for (int i=0; i<al.size(); i++) {
                            pb.updateValue(i+1);
                            // Field layout in this mode: 0 name, 1 Prüfer, 2 Vorsitz, 3 Protokoll,
                            // 4 time, 5 room, 6 the number given to getZPArt, 7 Fach, 8 PNr, 9
                            // ZNr; the day is not part of the record and comes from the combo box.
                            aktuellerDatensatz = Hilfsfunktionen.trenneString((String) al.get(i), "###");
                            
                            Hilfsfunktionen.myDebug("DATENSATZ: " + aktuellerDatensatz[0] + " " + aktuellerDatensatz[6]);
                            // Looked up per record by the PNr at index 8; a null or empty result
                            // leads to the "Verwahrzeit: -" line below.
                            String verwahrzeit = db.getVerwahrzeit(aktuellerDatensatz[8]);
                            
                            // Prüfungsname
                            if (Integer.parseInt(aktuellerDatensatz[6]) >= 1) {
                                // A value of 1 or more appends " (ZP" plus getZPArt of that value
                                // plus ")" to the name, while 0 or less prints the name alone; a
                                // non-numeric field throws NumberFormatException, which ends the
                                // run through the finally block.
                                druckdaten.add("name###" + aktuellerDatensatz[0] + " (ZP" + Hilfsfunktionen.getZPArt(Integer.parseInt(aktuellerDatensatz[6])) + ")");
                            } else {
                                druckdaten.add("name###" + aktuellerDatensatz[0]);
                            }
                            // Datum / Uhrzeit
                            druckdaten.add("tagzeit###" + pruefungstag.getSelectedItem().toString() + ", " + aktuellerDatensatz[4] + " Uhr");
                            // Raum, PNr / ZNr
                            druckdaten.add("raum###" + "Raum: " + aktuellerDatensatz[5] + ", PNr: " + aktuellerDatensatz[8] + ", ZNr: " + aktuellerDatensatz[9]);
                            // Verwahrzeit
                            if (verwahrzeit != null && !verwahrzeit.isEmpty()) {
                                // The stored value must have at least two parts separated by ';';
                                // for "08:00;09:30" the line reads "Verwahrzeit: 08:00 - 09:30",
                                // and any further parts are ignored.
                                druckdaten.add("verwahrzeit###" + "Verwahrzeit: " + verwahrzeit.split(";")[0] + " - " + verwahrzeit.split(";")[1]);
                            } else {
                                druckdaten.add("verwahrzeit###" + "Verwahrzeit: -");
                            }
                            // Prüfer, Fach
                            druckdaten.add("pruefer###" + "Prüfer/in: " + aktuellerDatensatz[1] + ", Fach: " + aktuellerDatensatz[7]);
                            // Vorsitz, Protokoll
                            druckdaten.add("vorsitz###" + "Vorsitz: " + aktuellerDatensatz[2]);
                            // Every record adds exactly seven entries in this fixed order,
                            // whichever branches were taken, so 3 records give 21 entries; the key
                            // of each entry is the text before "###".
                            druckdaten.add("protokoll###" + "Protokoll: " + aktuellerDatensatz[3]);
                        }                        
                        // Constructed only for its effect and not kept; any text it writes to
                        // statusText is replaced by the next line once the constructor returns.
                        new DruckenTrennblaetterEinzeln(druckdaten, statusText);
                        statusText.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");
                    } else {
                        statusText.setText("Es wurden keine Prüfungen gefunden.");
                    }
                    // Both the found and the not-found cases close the progress bar and its window
                    // in the finally below, before the buttons are enabled again.
                } else {
                    // Reached without creating the progress window or disabling the buttons; the
                    // finally block still enables the frame that druckenActionPerformed disabled.
                    statusText.setText("Sie müssen einen Prüfungstag und -raum auswählen.");
                }
            } else {
                // Same start-up sequence as the einzeln branch; the day and room selections play
                // no part in this mode.
                schliessen.setEnabled(false);
                drucken.setEnabled(false);

                p = new GUI_Progress();
                pb = new MyProgressBar();
                pb.setVisible(true);
                pb.setStringPainted(true);
                pb.setIndeterminate(false);
                p.addToPanel(pb);
                p.setMeldungstext("Seiten werden generiert. Bitte warten.");

                statusText.setText("");

                // The default only matters if no sort button reports selected; sort1 is
                // preselected and the reihenfolge group keeps one button selected, so the chain
                // below sets the value.
                String sort = " p.pruefling ASC ";
                // Each choice is a column list with table aliases handed unchanged to
                // getDruckAllePruefungen, e.g. sort3 orders by rNr, then tNr, then zNr.
                if (sort1.isSelected()) { sort = " p.pruefling ASC ";
                } else if (sort2.isSelected())  { sort = " t.\"tNr\", r.\"rNr\", z.\"zNr\" ";
                } else if (sort3.isSelected())  { sort = " r.\"rNr\", t.\"tNr\", z.\"zNr\" ";
                } else if (sort4.isSelected())  { sort = " t.\"tNr\", p.pruefling ";}
                
                ArrayList al = db.getDruckAllePruefungen(sort);

                if (al != null && al.size()>0) {
                    // Reads the day combo box even though it is disabled in this mode, so the log
                    // shows whatever is still selected there, often the placeholder.
                    Hilfsfunktionen.myDebug("Prüfungen für: " + pruefungstag.getSelectedItem().toString() + ": " + al.size());
                    ArrayList<String> druckdaten = new ArrayList<>();
                    // Receives the non-null records in their original order, so the progress
                    // maximum and the page loop count only those.
                    ArrayList<String> AL2 = new ArrayList<String>();
                    String[] aktuellerDatensatz;

                    // The full dump of every record is written only when PConfig reports debug
                    // mode.
                    if (config.PConfig.getDebug()) {
                        for (int i=0; i<al.size(); i++) {
                            Hilfsfunktionen.myDebug( i + ": " + (String) al.get(i));
                        }
                    }

                    for (int i=0; i<al.size(); i++) {
                            Hilfsfunktionen.myDebug("stelle Daten für Seite " + i + " zusammen...");
                            if (i < al.size()) {
                                if ( al.get(i) != null) {
                                    Hilfsfunktionen.myDebug("Datensatz: " + i + " " + (String) al.get(i));
                                    AL2.add((String) al.get(i));
                                }
                            }
                    }

                    Hilfsfunktionen.myDebug("Anzahl: " + AL2.size());
                    // Maximum is the count of non-null records, matching the loop bound below.
                    pb.setMaximum(AL2.size());
                    p.setVisible(true);
                    for (int i = 0; i < AL2.size(); i++) {
                        pb.updateValue(i+1);
                        // Index 6 here holds the day, which the einzeln mode takes from the combo
                        // box instead, so the getZPArt number, Fach and ZNr sit at 7, 8 and 10;
                        // indexes 0 to 5 match that mode.
                        aktuellerDatensatz = Hilfsfunktionen.trenneString(AL2.get(i), "###");
                        // in diesen Datensätzen steht die PNr an Index 9
                        String verwahrzeit = db.getVerwahrzeit(aktuellerDatensatz[9]);

                        // Prüfungsname
                        if (Integer.parseInt(aktuellerDatensatz[7]) >= 1) {
                            // Same naming rule as in the einzeln branch, reading the number from
                            // index 7.
                            druckdaten.add("name###" + aktuellerDatensatz[0] + " (ZP" + Hilfsfunktionen.getZPArt(Integer.parseInt(aktuellerDatensatz[7])) + ")");
                        } else {
                            druckdaten.add("name###" + aktuellerDatensatz[0]);
                        }
                        // Datum / Uhrzeit
                        druckdaten.add("tagzeit###" + aktuellerDatensatz[6] + ", " + aktuellerDatensatz[4] + " Uhr");
                        // Raum, PNr / ZNr
                        druckdaten.add("raum###" + "Raum: " + aktuellerDatensatz[5] + ", PNr: " + aktuellerDatensatz[9] + ", ZNr: " + aktuellerDatensatz[10]);
                        // Verwahrzeit
                        if (verwahrzeit != null && !verwahrzeit.isEmpty()) {
                            // Same two-part ';' rule as in the einzeln branch.
                            druckdaten.add("verwahrzeit###" + "Verwahrzeit: " + verwahrzeit.split(";")[0] + " - " + verwahrzeit.split(";")[1]);
                        } else {
                            druckdaten.add("verwahrzeit###" + "Verwahrzeit: -");
                        }
                        // Prüfer, Fach
                        druckdaten.add("pruefer###" + "Prüfer/in: " + aktuellerDatensatz[1] + ", Fach: " + aktuellerDatensatz[8]);
                        // Vorsitz, Protokoll
                        druckdaten.add("vorsitz###" + "Vorsitz: " + aktuellerDatensatz[2]);
                        druckdaten.add("protokoll###" + "Protokoll: " + aktuellerDatensatz[3]);
                    }
                    // Same hand-off as in the einzeln branch; the status text set inside is
                    // replaced on the next line.
                    new DruckenTrennblaetterEinzeln(druckdaten, statusText);
                    statusText.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");
                } else {
                    statusText.setText("Es wurden keine Prüfungen gefunden.");
                }
            }
            } finally {
            // Testing p alone works because pb is created right after p in both branches.
            if (p != null) {
                pb.killPB();
                p.dispose();
            }
            // Without these three calls the window would stay locked after a failed selection
            // check or an exception thrown in the record loop.
            schliessen.setEnabled(true);
            drucken.setEnabled(true);
            frame.setEnabled(true);
            }
        }
    };
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated widget setup; the two button groups make einzeln and alle exclusive, and
        // likewise the four sort buttons.
        druckversion = new javax.swing.ButtonGroup();
        reihenfolge = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        drucken = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        pruefungstagText = new javax.swing.JLabel();
        pruefungstag = new javax.swing.JComboBox<>();
        pruefungsraumText = new javax.swing.JLabel();
        pruefungsraum = new javax.swing.JComboBox<>();
        einzeln = new javax.swing.JRadioButton();
        alle = new javax.swing.JRadioButton();
        sort1 = new javax.swing.JRadioButton();
        sort2 = new javax.swing.JRadioButton();
        sort3 = new javax.swing.JRadioButton();
        sort4 = new javax.swing.JRadioButton();
        statusText = new javax.swing.JLabel();
        schliessen = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextArea2 = new javax.swing.JTextArea();

        // The close box does nothing by itself; the listener added in initFrame routes it to
        // schliessenActionPerformed, so it obeys the same enabled check as the button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Trennblätter drucken");
        setFocusable(false);
        setMinimumSize(null);
        // Each time the window is shown, formComponentShown fills the combo boxes from the
        // database.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Trennblätter drucken");
        jLabel1.setFocusable(false);

        drucken.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        drucken.setText("Trennblätter drucken");
        drucken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                druckenActionPerformed(evt);
            }
        });

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Optionen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204)));
        jPanel2.setMaximumSize(new java.awt.Dimension(0, 0));
        jPanel2.setPreferredSize(new java.awt.Dimension(345, 324));

        pruefungstagText.setText("Tag auswählen:");
        pruefungstagText.setFocusable(false);

        // The placeholder is entry 0, which runVerarbeitung treats as no choice; fuelleCBox
        // appends the real days after it, and the room box below works the same way.
        pruefungstag.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));

        pruefungsraumText.setText("Raum auswählen:");
        pruefungsraumText.setFocusable(false);

        pruefungsraum.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));

        druckversion.add(einzeln);
        // Starting in einzeln mode matches the enabled states: the combo boxes are enabled by
        // default and the sort buttons are disabled below.
        einzeln.setSelected(true);
        einzeln.setText("einzelne Tage und Räume drucken");
        einzeln.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                einzelnActionPerformed(evt);
            }
        });

        druckversion.add(alle);
        alle.setText("alle drucken, sortiert nach...");
        alle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alleActionPerformed(evt);
            }
        });

        reihenfolge.add(sort1);
        // Preselecting sort1 gives the alle mode an order even if the user never touches the sort
        // buttons.
        sort1.setSelected(true);
        sort1.setText("Prüflingen, alphabetisch");
        sort1.setEnabled(false);

        reihenfolge.add(sort2);
        sort2.setText("Tagen, Räumen, Zeiten");
        sort2.setEnabled(false);

        reihenfolge.add(sort3);
        sort3.setText("Räumen, Tagen, Zeiten");
        sort3.setEnabled(false);

        reihenfolge.add(sort4);
        sort4.setText("Tage, Prüflinge");
        sort4.setEnabled(false);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(54, 54, 54)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(sort2)
                            .addComponent(sort1))
                        .addGap(40, 40, 40)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(sort4)
                            .addComponent(sort3))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(pruefungsraumText)
                                    .addComponent(pruefungstagText, javax.swing.GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(pruefungstag, 0, 671, Short.MAX_VALUE)
                                    .addComponent(pruefungsraum, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addComponent(einzeln))))
                .addGap(8, 8, 8))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(alle)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(einzeln)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pruefungstagText)
                    .addComponent(pruefungstag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pruefungsraumText)
                    .addComponent(pruefungsraum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(alle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(sort1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sort2))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(sort3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sort4)))
                .addContainerGap())
        );

        statusText.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_22x22.png"))); // NOI18N
        statusText.setFocusable(false);

        schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setMnemonic('x');
        schliessen.setText("schließen");
        schliessen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Hier können Sie Trennblätter drucken. Ein Trennblatt hat die Maße 105mm x 240mm und ist mit dem Namen des Prüflings und den dazugehörenden Daten beschriftet.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        jScrollPane3.setBorder(null);
        jScrollPane3.setOpaque(false);

        jTextArea2.setEditable(false);
        jTextArea2.setColumns(20);
        jTextArea2.setForeground(java.awt.Color.red);
        jTextArea2.setLineWrap(true);
        jTextArea2.setRows(2);
        jTextArea2.setText("WICHTIG: Die Verwahrzeiten werden nur dann korrekt gedruckt, wenn Sie vorher den Verwahrplan erstellt haben!");
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setBorder(null);
        jTextArea2.setFocusable(false);
        jTextArea2.setOpaque(false);
        jScrollPane3.setViewportView(jTextArea2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 453, Short.MAX_VALUE)
                        .addComponent(drucken))
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE)
                    .addComponent(statusText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 288, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(statusText)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(schliessen)
                    .addComponent(drucken))
                .addContainerGap())
        );

        // Sizes the frame from the layouts before the constructor calls initFrame.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void druckenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_druckenActionPerformed
        // The enabled check stops a click from starting a run while a previous one has the buttons
        // disabled.
        if (drucken.isEnabled()) {
           // Disabled on the event thread before the worker starts, so no further input reaches
           // this window until the worker's finally block enables it again.
           this.frame.setEnabled(false);
           (new Thread(runVerarbeitung)).start();
        }
        
        
    }//GEN-LAST:event_druckenActionPerformed

    /**
     * Lets other classes replace the status message; statusText is also public and passed to
     * DruckenTrennblaetterEinzeln directly.
     */
    public void setStatustext(String text) {
        this.statusText.setText(text);
    }

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
       // Runs on every componentShown event and appends the current days and rooms returned by the
       // database.
       fuelleCBox();
    }//GEN-LAST:event_formComponentShown

    private void schliessenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_schliessenActionPerformed
        // During a run the button is disabled, which blocks both this button and, through
        // windowClosing, the title-bar close.
        if (schliessen.isEnabled()) {
            // The planer window is made visible before this frame is disposed.
            this.planer.setVisible(true);
            this.dispose();
        }
    }//GEN-LAST:event_schliessenActionPerformed

    private void einzelnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_einzelnActionPerformed
        // Day and room selection become usable and the sort choices are disabled, the state
        // runVerarbeitung expects for the einzeln branch.
        if (einzeln.isSelected()) {
            pruefungsraum.setEnabled(true);
            pruefungsraumText.setEnabled(true);
            pruefungstag.setEnabled(true);
            pruefungstagText.setEnabled(true);

            sort1.setEnabled(false);
            sort2.setEnabled(false);
            sort3.setEnabled(false);
            sort4.setEnabled(false);


        }
    }//GEN-LAST:event_einzelnActionPerformed

    private void alleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_alleActionPerformed
        // Reverse of the einzeln handler: day and room are locked and the four sort choices become
        // selectable.
        if (alle.isSelected()) {
            pruefungsraum.setEnabled(false);
            pruefungsraumText.setEnabled(false);
            pruefungstag.setEnabled(false);
            pruefungstagText.setEnabled(false);

            sort1.setEnabled(true);
            sort2.setEnabled(true);
            sort3.setEnabled(true);
            sort4.setEnabled(true);
        }
    }//GEN-LAST:event_alleActionPerformed

    private void fuelleCBox() {
        // Items are appended in the order the database returns them; a null list from getTage or
        // getRaeume would throw at size().
        java.util.ArrayList tage = db.getTage();
        for (int i=0; i<tage.size(); i++) {
            pruefungstag.addItem(tage.get(i));
        }

        java.util.ArrayList raeume = db.getRaeume();
        for (int i=0; i<raeume.size(); i++) {
            pruefungsraum.addItem(raeume.get(i));
        }
    }

    private void initFrame() {

        // Centring, icon and the close listener are set after pack() has sized the frame in
        // initComponents.
        helper.Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Passes null as the event because the handler never reads it.
                schliessenActionPerformed(null);
            }
        });
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JRadioButton alle;
    private javax.swing.JButton drucken;
    private javax.swing.ButtonGroup druckversion;
    private javax.swing.JRadioButton einzeln;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextArea jTextArea2;
    /**
     * Raw combo box, so it holds whatever objects getRaeume returns; runVerarbeitung uses the
     * toString of the selected item.
     */
    private javax.swing.JComboBox pruefungsraum;
    private javax.swing.JLabel pruefungsraumText;
    /**
     * Raw combo box holding the objects from getTage; the selected item's toString is used as the
     * day in queries and on the printed sheets.
     */
    private javax.swing.JComboBox pruefungstag;
    private javax.swing.JLabel pruefungstagText;
    private javax.swing.ButtonGroup reihenfolge;
    private javax.swing.JButton schliessen;
    private javax.swing.JRadioButton sort1;
    private javax.swing.JRadioButton sort2;
    private javax.swing.JRadioButton sort3;
    private javax.swing.JRadioButton sort4;
    /**
     * Public so other classes can write to it directly; runVerarbeitung also hands it to
     * DruckenTrennblaetterEinzeln.
     */
    public javax.swing.JLabel statusText;
    // End of variables declaration//GEN-END:variables
    
}
