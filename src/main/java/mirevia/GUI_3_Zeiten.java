/*
 * Runs step 3 of a four-step window sequence, where the user enters a start and an end time for
 * each numbered lesson, checks them, saves or reloads them as a text file, and then hands them to
 * GUI_4_SaveData. When the frame is first shown, formComponentShown builds the table either from
 * max (empty rows numbered 1..max) or, in daVinci 6 mode, from zeitenListe, whose entries already
 * carry both times. Save, load, continue and close first stop any open cell edit and then read the
 * table; saving and continuing both run sindZeitenKorrekt, collect the non-empty start and end
 * cells, sort them and reject duplicates. The zeitengespeichert flag ties the buttons together:
 * table changes clear it, a successful save sets it, and continuing or closing offers to save
 * while it is false. In daVinci 6 mode, continuing also rewrites listeMitStunden so each imported
 * entry points to the table's 1-based lesson numbers before the next window opens.
 */
package mirevia;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Frame holding the times table; one instance serves one pass through this step and disposes
 * itself when the user continues or quits.
 */
public final class GUI_3_Zeiten extends JFrame {
    /**
     * Bounds the rows sindZeitenKorrekt checks and, outside daVinci 6 mode, sets the number of
     * table rows; it is also passed unchanged to GUI_4_SaveData.
     */
    private int max = 0; //maximale stundenzahl
    /**
     * Timetable entries passed through to GUI_4_SaveData; in daVinci 6 mode weiterActionPerformed
     * replaces it with the list returned by umschreibenFuerDaVinci6.
     */
    private ArrayList<String> listeMitStunden = null; //default null
    /**
     * True only after a save has written the file and no table property change has happened since;
     * while false, weiter and beenden ask whether to save.
     */
    private boolean zeitengespeichert = false;
    /**
     * daVinci 6 only: one string per lesson with two time fields separated by '#', each needing at
     * least four characters, since formComponentShown reads them as two-digit pairs.
     */
    private ArrayList<String> zeitenListe;
    private boolean start = true;
    private Hilfsfunktionen hf = new Hilfsfunktionen();
    /**
     * Selects the daVinci 6 branches in formComponentShown and weiterActionPerformed; only the
     * second constructor sets it.
     */
    private boolean daVinci6 = false;
    private DB_Anfragen db;
    private MyConstants.ABWOCHEN_TYP abw;
    
    
    /**
     * Builds the widgets before storing the arguments; the table stays empty until the frame is
     * shown, so max only has to be set before setVisible.
     */
    public GUI_3_Zeiten(DB_Anfragen db, int max, ArrayList<String> listeMitStunden, MyConstants.ABWOCHEN_TYP abw) {
        initComponents();
        this.listeMitStunden = listeMitStunden;
        this.db = db;
        this.abw = abw;
        this.max = max;
        initFrame();
    }

    //Konstruktor für daVinci 6, dabei bleibt max immer 0.
    GUI_3_Zeiten(DB_Anfragen db, ArrayList<String> zeitenListe, ArrayList<String> listeMitStunden, MyConstants.ABWOCHEN_TYP abw)  {
        // daVinci6 is set after initFrame but still before the frame can be shown, which is when
        // formComponentShown reads it; the extra note is appended below the instruction text.
        initComponents();
        this.db = db;
        this.abw = abw;
        this.listeMitStunden = listeMitStunden;
        this.zeitenListe = zeitenListe;
        initFrame();
        daVinci6 = true;
        infos.append("\nDa Sie daVinci 6 verwenden, wurden die Zeiten automatisch ermittelt. Änderungen sollten nicht mehr notwendig sein. Falls Sie doch Änderungen vornehmen, kann dies dazu führen, dass Einträge verworfen werden. Sie erhalten beim Klick auf 'weiter' eine Meldung.");
    } 

    /**
     * Runs after initComponents, whose pack() has already given the frame its size.
     */
    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfigImporter.getTaskbarIcon(this));
    }

    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        beenden = new JButton();
        weiter = new JButton();
        jScrollPane1 = new JScrollPane();
        zeiten = new JTable();
        jScrollPane2 = new JScrollPane();
        meldungen = new JTextArea();
        jScrollPane3 = new JScrollPane();
        infos = new JTextArea();
        jLabel2 = new JLabel();
        zeitenSaveToFile = new JButton();
        zeitenLoadFromFile = new JButton();
        jLabel3 = new JLabel();
        stundendauer = new JTextField();
        jLabel4 = new JLabel();
        genEndzeiten = new JButton();

        // Closing by the title bar disposes only this frame and does not run
        // beendenActionPerformed, so no save prompt appears on that path.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Unterrichtszeiten");
        // Rows are filled when the frame is shown rather than here, because max, zeitenListe and
        // daVinci6 are assigned only after initComponents returns.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Schritt 3/4: Unterrichtszeiten eingeben");
        jLabel1.setFocusable(false);

        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("beenden");
        beenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beendenActionPerformed(evt);
            }
        });

        weiter.setIcon(new ImageIcon(getClass().getResource("/resources/go-next-view.png"))); // NOI18N
        weiter.setText("weiter");
        weiter.setHorizontalTextPosition(SwingConstants.LEFT);
        weiter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                weiterActionPerformed(evt);
            }
        });

        // Placeholder model with no rows; formComponentShown replaces it with one that has the
        // same columns, so these settings matter only before the frame is shown.
        zeiten.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Stunde", "Anfangszeit", "Endzeit"
            }
        ) {
            Class[] types = new Class [] {
                Integer.class, String.class, String.class
            };
            // Column 0 holds the lesson number and is read-only; only the two time columns can be
            // edited.
            boolean[] canEdit = new boolean [] {
                false, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        zeiten.getTableHeader().setReorderingAllowed(false);
        // JTable fires property changes for bound properties such as its model and its cell
        // editor, which changes when editing starts or stops, so any edit here clears the saved
        // flag and re-enables weiter.
        zeiten.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                zeitenPropertyChange(evt);
            }
        });
        jScrollPane1.setViewportView(zeiten);
        if (zeiten.getColumnModel().getColumnCount() > 0) {
            zeiten.getColumnModel().getColumn(0).setPreferredWidth(50);
        }

        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        // Read-only status area; each check writes its result here, red for errors and black
        // otherwise.
        meldungen.setEditable(false);
        meldungen.setColumns(20);
        meldungen.setLineWrap(true);
        meldungen.setRows(1);
        meldungen.setWrapStyleWord(true);
        meldungen.setBorder(null);
        meldungen.setFocusable(false);
        meldungen.setOpaque(false);
        jScrollPane2.setViewportView(meldungen);

        jScrollPane3.setBorder(null);
        jScrollPane3.setOpaque(false);

        infos.setColumns(20);
        infos.setLineWrap(true);
        infos.setRows(2);
        infos.setText("Bitte geben Sie die Anfangs- und Endzeiten Ihrer Unterrichtsstunden im Format H:MM ein.");
        infos.setWrapStyleWord(true);
        infos.setBorder(null);
        infos.setFocusable(false);
        infos.setOpaque(false);
        jScrollPane3.setViewportView(infos);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_32x32.png"))); // NOI18N
        jLabel2.setFocusable(false);

        zeitenSaveToFile.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        zeitenSaveToFile.setText("Zeiten sichern");
        zeitenSaveToFile.setToolTipText("Zeiten in Datei speichern");
        zeitenSaveToFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zeitenSaveToFileActionPerformed(evt);
            }
        });

        zeitenLoadFromFile.setIcon(new ImageIcon(getClass().getResource("/resources/folder.png"))); // NOI18N
        zeitenLoadFromFile.setText("Zeiten laden");
        zeitenLoadFromFile.setToolTipText("Zeiten aus Datei laden");
        zeitenLoadFromFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zeitenLoadFromFileActionPerformed(evt);
            }
        });

        jLabel3.setText("Stundendauer:");
        jLabel3.setFocusable(false);

        stundendauer.setHorizontalAlignment(JTextField.CENTER);
        // Lesson length in minutes used by genEndzeiten and by the daVinci 6 rewrite; genEndzeiten
        // tests it with istZahl, while weiterActionPerformed only tests that it is not empty.
        stundendauer.setText("45");

        jLabel4.setText("Minuten");
        jLabel4.setFocusable(false);

        genEndzeiten.setText("Endzeiten generieren");
        genEndzeiten.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                genEndzeitenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(beenden)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(weiter))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2))
                    .addComponent(jScrollPane1, 0, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(zeitenSaveToFile)
                        .addGap(18, 18, 18)
                        .addComponent(zeitenLoadFromFile))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(stundendauer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel4)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(genEndzeiten))
                            .addComponent(jLabel1))
                        .addGap(0, 4, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(stundendauer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(genEndzeiten))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(zeitenLoadFromFile)
                    .addComponent(zeitenSaveToFile))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(beenden)
                    .addComponent(weiter))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // Runs on every componentShown event; each run appends a line to meldungen and installs a
        // new model, which discards anything typed before.
        Object[][] daten;
        
        if (daVinci6) {
            meldungen.append("Es wurde Stunde " + zeitenListe.size() + " als höchste Stunde zum Importieren ermittelt.");
            meldungen.setForeground(Color.black);
            // One row per zeitenListe entry, so its size becomes the number of lessons shown.
            daten = new Object[zeitenListe.size()][3];

            for (int i = 0; i < zeitenListe.size(); i++) {
                Hilfsfunktionen.myDebug("TEST bearbeite Zeile " + i + ": " + zeitenListe.get(i));
                daten[i][0] = i + 1;
                // Example: "0800#0845" splits at '#' into "0800" and "0845", and the two-character
                // halves give "08:00" in column 1 and "08:45" in column 2; row i gets lesson
                // number i + 1.
                daten[i][1] = zeitenListe.get(i).split("#")[0].substring(0, 2) + ":" + zeitenListe.get(i).split("#")[0].substring(2, 4);
                daten[i][2] = zeitenListe.get(i).split("#")[1].substring(0, 2) + ":" + zeitenListe.get(i).split("#")[1].substring(2, 4);
            }
        }
        else {
            meldungen.append("Es wurde Stunde " + max + " als höchste Stunde zum Importieren ermittelt.");
            meldungen.setForeground(Color.black);
            // Only the lesson numbers 1..max are filled in, so max = 3 gives rows 1, 2 and 3 with
            // both time cells empty.
            daten = new Object[max][2];

            for (int i = 1; i <= max; i++) {
                daten[i - 1][0] = i;
            }
        }
                
        // Installing a new model fires JTable's model property change, so zeitenPropertyChange
        // clears the saved flag at startup as well.
        zeiten.setModel(new DefaultTableModel(daten,
                new String[]{"Stunde", "Anfangszeit", "Endzeit"}
        ) {
            Class[] types = new Class[]{
                Integer.class, String.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        start = false;
    }//GEN-LAST:event_formComponentShown

    /**
     * Checks rows 0 to max - 1 in order and stops at the first problem with a red message and
     * false: an empty start or end cell, one that fails isTimeFormat, or a value equal to the same
     * column in the next row. Only neighbouring rows are compared, so equal times in rows 1 and 3
     * are left to the pruefeAufDoppelteZeiten checks in the callers. With max = 0 the loop body
     * never runs and the method returns true without writing anything.
     */
    private boolean sindZeitenKorrekt() {
        //Liste verwerfen wenn leere oder zahlenformat falsch -> melden
        for (int i = 0; i < max; i++) {
            //anfangszeit
            if (zeiten.getValueAt(i, 1) != null && !zeiten.getValueAt(i, 1).toString().trim().equals("")) {
                //format prüfen
                if (Hilfsfunktionen.isTimeFormat(zeiten.getValueAt(i, 1).toString())) {
                    //nochmal auf gleichheit prüfen
                    
                    if (i < zeiten.getRowCount() - 1 && zeiten.getValueAt(i, 1) != null && zeiten.getValueAt(i + 1, 1) != null
                            && zeiten.getValueAt(i, 1).equals(zeiten.getValueAt(i + 1, 1))) {
                        // The duplicate notice is appended to what meldungen already shows, while
                        // the other errors replace its text.
                        meldungen.append("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
                        meldungen.setForeground(Color.red);
                        return false;
                    }
                    
                    //endzeit
                    if (zeiten.getValueAt(i, 2) != null && !zeiten.getValueAt(i, 2).toString().trim().equals("")) {
                        //format prüfen
                        if (Hilfsfunktionen.isTimeFormat(zeiten.getValueAt(i, 2).toString())) {
                            //nochmal auf gleichheit prüfen
                            if (i < zeiten.getRowCount() - 1 && zeiten.getValueAt(i, 2) != null && zeiten.getValueAt(i + 1, 2) != null
                                    && zeiten.getValueAt(i, 2).equals(zeiten.getValueAt(i + 1, 2))) {
                                meldungen.append("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
                                meldungen.setForeground(Color.red);
                                return false;
                            }
                            
                            // Written after each passing row, so it remains only if no later row
                            // fails.
                            meldungen.setText("Alle Zeiten sind korrekt. Klicken Sie nun auf 'weiter'.");
                            meldungen.setForeground(Color.black);
                        }
                        else {
                            //fehler melden:
                            meldungen.setText("Ungültige Zeitangabe bei Stunde " + (i + 1) + "! Bitte korrigieren.");
                            meldungen.setForeground(Color.red);
                            return false;
                        }
                    }
                    else {
                        //fehler melden:
                        meldungen.setText("Ungültige Zeitangabe bei Stunde " + (i + 1) + "! Bitte korrigieren.");
                        meldungen.setForeground(Color.red);
                        return false;
                    }
                }
                else {
                    //fehler melden:
                    meldungen.setText("Ungültige Zeitangabe bei Stunde " + (i + 1) + "! Bitte korrigieren.");
                    meldungen.setForeground(Color.red);
                    return false;
                }
            }
            else {
                //fehler melden:
                meldungen.setText("Ungültige Zeitangabe bei Stunde " + (i + 1) + "! Bitte korrigieren.");
                meldungen.setForeground(Color.red);
                return false;
            }
        }//for
        
        return true;
    }
    
    
    private void zeitenPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_zeitenPropertyChange
        // Also runs when editing merely starts, so opening a cell counts as a change even if its
        // value stays the same.
        zeitengespeichert = false;
        weiter.setEnabled(true);
    }//GEN-LAST:event_zeitenPropertyChange

    //berechnet die Endzeiten, so dass man nur dei Startzeiten eingeben muss
    private void genEndzeitenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_genEndzeitenActionPerformed
        // For each row whose start cell passes isTimeFormat, overwrites the end cell with the
        // start plus the trimmed lesson length; rows with an empty or badly formatted start keep
        // their end cell as it is.
        String temp;
        
        if (Hilfsfunktionen.istZahl(stundendauer.getText().trim())) {
            for (int i=0;i<zeiten.getRowCount();i++) {
                if (zeiten.getValueAt(i, 1) != null && !zeiten.getValueAt(i, 1).toString().isEmpty()) {
                    temp = zeiten.getValueAt(i, 1).toString();

                    //prüfen, ob im Format hh:mm
                    if (Hilfsfunktionen.isTimeFormat(temp)) {
                        zeiten.setValueAt(Hilfsfunktionen.addMinutesToTime(temp, stundendauer.getText().trim()), i, 2);
                        //zeitenänderung durch einfügen der endzeiten --> in for-schleife setzen, außerhalb würde immer zu spät erkannt.
                        zeitengespeichert = false;
                    }
                }
            }
        }
        else {
            // A non-numeric length changes no cell and only reports the error.
            meldungen.setForeground(Color.RED);
            meldungen.setText("Bitte geben Sie eine korrekte Stundendauer ein!");
        }
    }//GEN-LAST:event_genEndzeitenActionPerformed

    private void zeitenSaveToFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zeitenSaveToFileActionPerformed
        // Validates, then writes one line per lesson to uzeiten.txt in the config directory as
        // start###end. Starts and ends are collected and passed through sortiereZeitenarray
        // separately, so line i joins position i of the two results, not necessarily the times of
        // the same table row.
        ArrayList<String> liste = new ArrayList<String>();
        ArrayList<String> liste1 = new ArrayList<String>();
        String[] start, ende;        
        
        // Commits a cell that is still being edited so getValueAt returns the typed text; without
        // it the last edit would be missing from the check and from the file.
        if (zeiten != null && zeiten.getCellEditor() != null) {
            zeiten.getCellEditor().stopCellEditing();
        }
        
        //Korrektheit der Liste prüfen sonst Fehler!
        if (sindZeitenKorrekt()) {            
            
            //"gute" Start- und Endzeiten finden
            for (int i = 0; i < zeiten.getRowCount(); i++) {
                // Blank cells are skipped, so the two lists can differ in length from the table
                // and from each other.
                if (zeiten.getValueAt(i, 1) != null && !zeiten.getValueAt(i, 1).toString().trim().equals("")) {
                    liste.add(zeiten.getValueAt(i, 1).toString().trim());
                }
                if (zeiten.getValueAt(i, 2) != null && !zeiten.getValueAt(i, 2).toString().trim().equals("")) {
                    liste1.add(zeiten.getValueAt(i, 2).toString().trim());
                }
            }
            //und für Weiter erstmal Array bilden:
            start = new String[liste.size()];
            for (int i = 0; i < liste.size(); i++) {
                start[i] = liste.get(i);
            }
            //sind ungeordnet, daher erstmal sortieren
            start = Hilfsfunktionen.sortiereZeitenarray(start);
            
            //für Weiter erstmal Array bilden:
            ende = new String[liste1.size()];
            for (int i = 0; i < liste1.size(); i++) {
                ende[i] = liste1.get(i);
            }
            
            start = Hilfsfunktionen.sortiereZeitenarray(start);
            ende = Hilfsfunktionen.sortiereZeitenarray(ende);                
            
            //prüfe auf doppelte Zeiten
            if (Hilfsfunktionen.pruefeAufDoppelteZeiten(start)) {
                //bedeutet fehler --> melden
                weiter.setEnabled(false);
                meldungen.setText("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
                meldungen.setForeground(Color.red);
            }
            else {                
                if (Hilfsfunktionen.pruefeAufDoppelteZeiten(ende)) {
                    //bedeutet fehler --> melden
                    weiter.setEnabled(false);
                    meldungen.setText("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
                    meldungen.setForeground(Color.red);
                }
                else {
                    // The existing file is removed before the loop, which then makes one write
                    // call per lesson.
                    Hilfsfunktionen.loescheDatei(PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "uzeiten.txt");
                    
                    for (int i = 0; i < start.length; i++) {
                        Hilfsfunktionen.schreibeZeileInDatei(PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "uzeiten.txt",
                                start[i] + "###" + ende[i]);
                        // Set inside the loop, so the flag becomes true only when at least one
                        // line was written.
                        zeitengespeichert = true;
                    }
                    meldungen.setText("Die Zeiten wurden gespeichert.");
                    meldungen.setForeground(Color.BLACK);
                    weiter.setEnabled(true);
                    Hilfsfunktionen.myDebug("INFO geschrieben nach: " + PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "uzeiten.txt");
                }
            }
        }
    }//GEN-LAST:event_zeitenSaveToFileActionPerformed

    private void zeitenLoadFromFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zeitenLoadFromFileActionPerformed
        // Reads uzeiten.txt and fills the existing rows in file order: line i gives row i the
        // number i + 1 and is split at "###" into start and end, while a line without "###" fills
        // only the start cell. The rows must already exist; a file with more lines than the table
        // has rows makes setValueAt throw, which the catch turns into the error message, leaving
        // the rows already written in place.
        ArrayList zeilen;
        int fehler = 0, i;
        
        // Commits an open cell edit first, so it cannot write its value back over a loaded cell
        // once editing stops.
        if (zeiten != null && zeiten.getCellEditor() != null) {
            zeiten.getCellEditor().stopCellEditing();
        }
        
        zeilen = Hilfsfunktionen.leseDatei(PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "uzeiten.txt");
        
        if (zeilen == null || zeilen.isEmpty()) {
            meldungen.setText("Die Zeitendatei existiert nicht oder ist leer.");
        }
        else {            
            try {
                i = 0;
                
                while (i < zeilen.size()) {
                    zeiten.setValueAt(i + 1, i, 0);
                    if (zeilen.get(i).toString().contains("###")) {
                        zeiten.setValueAt(Hilfsfunktionen.trenneString(zeilen.get(i).toString(), "###")[0], i, 1);
                        zeiten.setValueAt(Hilfsfunktionen.trenneString(zeilen.get(i).toString(), "###")[1], i, 2);
                    }
                    else {
                        zeiten.setValueAt(zeilen.get(i).toString(), i, 1);
                    }
                    i++;
                }
            }
            catch (Exception e) {
                meldungen.setText("Die Zeitendatei ist nicht korrekt.");
                // Keeps the success message and the check below from running after a failed read.
                fehler = 1;
            }
            
            if (fehler == 0) {
                meldungen.setText("Die Zeitendatei wurden eingelesen.\n");
                // The result is not used; the call only writes its verdict to meldungen.
                sindZeitenKorrekt();
            }
        }
    }//GEN-LAST:event_zeitenLoadFromFileActionPerformed

    private void weiterActionPerformed(ActionEvent evt) {//GEN-FIRST:event_weiterActionPerformed
        // Validates, offers to save, then rebuilds sorted start and end arrays from the table and
        // opens GUI_4_SaveData with them. The arrays are built here even if saving was declined or
        // the save itself found a problem.
        int antwort;
        ArrayList<String> liste = new ArrayList<String>();
        ArrayList<String> liste1 = new ArrayList<String>();
        String[] start;
        String[] ende;
        
        // Commits the cell being edited so the check and the arrays see its current text.
        if (zeiten != null && zeiten.getCellEditor() != null) {
            zeiten.getCellEditor().stopCellEditing();
        }
        
        //korrektheit prüfen. dabei wird auch sicher kein doppelte startzeiten existieren
        if (sindZeitenKorrekt()) {
            if (!zeitengespeichert) {
                //Zeiten sind noch nicht gespeichert
                antwort = JOptionPane.showConfirmDialog(this, "Sollen die Zeiten gespeichert werden?", "Speichern?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);                
                // Only YES (0) saves; NO, Cancel or closing the dialog continue without saving.
                if (0 == antwort) {
                    //dann halt los
                    zeitenSaveToFileActionPerformed(null);
                }
            }
            
            //Startzeiten, die OK sind, raussuchen
            for (int i = 0; i < zeiten.getRowCount(); i++) {
                if (zeiten.getValueAt(i, 1) != null && !zeiten.getValueAt(i, 1).toString().trim().equals("")) {
                    liste.add(zeiten.getValueAt(i, 1).toString().trim());
                }
            }
            //und für Weiter erstmal Array bilden:
            start = new String[liste.size()];
            for (int i = 0; i < liste.size(); i++) {
                start[i] = liste.get(i);
            }
            //sind ungeordnet, daher erstmal sortieren
            start = Hilfsfunktionen.sortiereZeitenarray(start);
            
            //Endzeiten, die OK sind, raussuchen
            for (int i = 0; i < zeiten.getRowCount(); i++) {
                if (zeiten.getValueAt(i, 2) != null && !zeiten.getValueAt(i, 2).toString().trim().equals("")) {
                    liste1.add(zeiten.getValueAt(i, 2).toString().trim());
                }
            }
            //und für Weiter erstmal Array bilden:
            ende = new String[liste1.size()];
            for (int i = 0; i < liste1.size(); i++) {
                ende[i] = liste1.get(i);
            }
            ende = Hilfsfunktionen.sortiereZeitenarray(ende);
            
            //prüfe auf doppelte Zeiten bei Anfangs UND Endzeiten
            if (Hilfsfunktionen.pruefeAufDoppelteZeiten(start) || Hilfsfunktionen.pruefeAufDoppelteZeiten(ende)) {
                //bedeutet fehler --> melden
                weiter.setEnabled(false);
                meldungen.setText("Die Liste enthält doppelte Einträge. Bitte korrigieren Sie die Liste!");
                meldungen.setForeground(Color.red);
            }
            else {
                //für daVinci 6 neue Liste mit den Stundennummern aus der Tabelle bilden
                boolean weiterErlaubt = true;
                if (daVinci6) {                    
                    //Stundendauer muss eingegeben worden sein!
                    if (stundendauer.getText().trim().isEmpty()) {
                        meldungen.setText("Sie müssen die Stundendauer eingeben!");
                        meldungen.setForeground(Color.red);
                        weiterErlaubt = false;
                    }
                    else {                                          
                        listeMitStunden = umschreibenFuerDaVinci6(listeMitStunden);
                    }
                }
                
                if (weiterErlaubt) {
                    // The sorted arrays, not the table rows, go to the next step together with the
                    // possibly rewritten listeMitStunden; this frame is disposed only after the
                    // next one has been made visible.
                    new GUI_4_SaveData(db, listeMitStunden, start, ende, max, abw).setVisible(true);
                    dispose();
                }
            }
        }
    }//GEN-LAST:event_weiterActionPerformed

    private void beendenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_beendenActionPerformed
        // Leaves this step without validating: an unsaved table prompts for saving, and the frame
        // is disposed whatever the answer or the save's outcome.
        int antwort;        
        
        //stop aktuelle edits in JTable
        if (zeiten != null && zeiten.getCellEditor() != null) {
            zeiten.getCellEditor().stopCellEditing();
        }
        
        if (!zeitengespeichert) {
            antwort = JOptionPane.showConfirmDialog(this, "Sollen die Zeiten gespeichert werden?", "Speichern?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);            
            if (0 == antwort) {
                //dann halt los
                zeitenSaveToFileActionPerformed(null);
            }
        }
        this.dispose();
    }//GEN-LAST:event_beendenActionPerformed

    //daVinci Stunden name: Zeit1 Zeit2 Tag Typ
    //Task Stunden name:    Stunde Tag Typ
    private ArrayList umschreibenFuerDaVinci6(ArrayList<String> list) {
        // Looks up each imported entry's times in the table rows from getZeitenAusTable and turns
        // the 0-based row index into a 1-based lesson number. Each output string is field 0, '#',
        // field 3, '#', lesson number; an entry whose field 4 is "90" yields up to two strings,
        // one for each half, and any time that matches no row is dropped and counted in
        // uebersprungen. The returned list can therefore be shorter or longer than the input.
        String[] teile;
        ArrayList<String> alteUndNeueZuordnung = new ArrayList<String>();
        String stunde1 = "", stunde2 = "";
        String temp4, temp5;
        int anzahl = 0;
        int idx, idx2, idx3;
        // Taken once before the loop; every lookup compares against these anfang#ende strings, so
        // each key has to be built in the same text form.
        ArrayList<String> temp = getZeitenAusTable();
        int uebersprungen = 0;
        
        for (String s : list) {
            //zerlegen: id#anfang#ende#tag#dauer
            Hilfsfunktionen.myDebug("INFO schreibe um: " + s);
            // Needs at least five '#'-separated fields, because field 4 is read straight away.
            teile = s.split("#");
            if (teile[4].equals("90")) {
                Hilfsfunktionen.myDebug("INFO DOPPELSTUNDE");
                //neue zeiten muss es nun für 2 stunden geben
                //idx = counter ab 0 -----> muss counter ab 1 sein, da erste stunde counter 1 hat!
                
                temp4 = Hilfsfunktionen.addMinutesToTime(hf.addPointsToTime(teile[1]), stundendauer.getText().trim());
                temp5 = Hilfsfunktionen.addMinutesToTime(temp4, stundendauer.getText().trim());
                
                Hilfsfunktionen.myDebug("TEST temp4=" + temp4 + " temp5=" + temp5);
                
                idx2 = temp.indexOf(hf.addPointsToTime(teile[1]) + "#" + temp4);                                
                idx3 = temp.indexOf(temp4 + "#" + temp5);
                
                //Pause zwischen den beiden Stunden in 5-Minuten-Schritten berücksichtigen
                for (int ii=0;idx3 == -1 && ii < 12;ii++) {
                    String verschiebung = String.valueOf(5 * (ii + 1));
                    idx3 = temp.indexOf(Hilfsfunktionen.addMinutesToTime(temp4, verschiebung) + "#" + Hilfsfunktionen.addMinutesToTime(temp5, verschiebung));
                    Hilfsfunktionen.myDebug("TEST suche nächste Stunde... " + Hilfsfunktionen.addMinutesToTime(temp4, verschiebung) + "#" + Hilfsfunktionen.addMinutesToTime(temp5, verschiebung));
                }
                
                //wenn gefunden für erste Stunde (Index >= 0 ist gut):
                if (idx2 >= 0) {
                    // Example: a match in table row 2 (0-based) becomes lesson 3, giving
                    // field0#field3#3.
                    idx2++;
                    stunde1 = teile[0] + "#" + teile[3] + "#" + idx2;
                    anzahl++;
                    alteUndNeueZuordnung.add(stunde1);
                }
                else {
                    Hilfsfunktionen.myDebug("TEST ausgelassen...");
                    uebersprungen++;
                }
                
                //wenn gefunden für zweite Stunde (Index >= 0 ist gut):
                if (idx3 >= 0) {                        
                    // The second half gets its own lesson number, normally the row after the first
                    // half's, so a full match adds two strings for one entry.
                    idx3++;
                    stunde2 = teile[0] + "#" + teile[3] + "#" + idx3;
                    anzahl++;
                    alteUndNeueZuordnung.add(stunde2);
                }
                else {
                    Hilfsfunktionen.myDebug("TEST ausgelassen...");
                    uebersprungen++;
                }                
                
                Hilfsfunktionen.myDebug("INFO stunde1 --> " + stunde1);
                Hilfsfunktionen.myDebug("INFO stunde2 --> " + stunde2);
            }
            else {
                Hilfsfunktionen.myDebug("INFO EINZELSTUNDE");
                //hat keine doppelstunde
                idx = temp.indexOf(hf.addPointsToTime(teile[1]) + "#" + hf.addPointsToTime(teile[2]));
                Hilfsfunktionen.myDebug("Stunde = " + idx + " für " + hf.addPointsToTime(teile[1]) + "#" + hf.addPointsToTime(teile[2]));
                
                if (idx >= 0) {
                    idx++;
                    stunde1 = teile[0] + "#" + teile[3] + "#" + idx;
                    anzahl++;
                    alteUndNeueZuordnung.add(stunde1);
                }
                else {
                    uebersprungen++;
                }
                Hilfsfunktionen.myDebug("INFO stunde45 --> " + stunde1);
            }
        }//for
        
        // anzahl counts strings added, so a double lesson found in full counts twice.
        JOptionPane.showMessageDialog(this, "Hinweis: Es wurden " + anzahl + " Stundeplaneinträge übernommen.", "Hinweis", JOptionPane.ERROR_MESSAGE);
        
        return alteUndNeueZuordnung;
    }
    
    //liefert die Zeilen der Tabelle im Format anfang#ende
    private ArrayList<String> getZeitenAusTable() {
        // Calls toString on both time cells of every row, so every row needs a start and an end
        // value; the row order is kept, so list index i is table row i, which
        // umschreibenFuerDaVinci6 turns into lesson i + 1.
        ArrayList<String> temp = new ArrayList<String>();
        
        for (int i=0;i<zeiten.getRowCount();i++) {
            temp.add(zeiten.getValueAt(i, 1).toString() + "#" + zeiten.getValueAt(i, 2).toString());
            Hilfsfunktionen.myDebug("Zeiten aus Tabelle: " + zeiten.getValueAt(i, 1).toString() + "#" + zeiten.getValueAt(i, 2).toString());
        }
        
        return temp;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton beenden;
    private JButton genEndzeiten;
    private JTextArea infos;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextArea meldungen;
    private JTextField stundendauer;
    private JButton weiter;
    /**
     * Three columns: lesson number, start and end; its model is replaced once the frame is shown.
     */
    private JTable zeiten;
    private JButton zeitenLoadFromFile;
    private JButton zeitenSaveToFile;
    // End of variables declaration//GEN-END:variables
}
