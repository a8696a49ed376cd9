/*
 * Shows every subject stored in the database in a three-column table while the calling frame is
 * hidden. The constructor hides the caller and builds the widgets, but the data is loaded only in
 * formComponentShown. That method runs each time the frame becomes visible and replaces the table
 * model with one built from the database entries. Both the back button and the window's X button
 * show the caller again and dispose this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Liste aller in der Datenbank gespeicherten Faecher
 */
public class GUI_Listen_Faecher extends JFrame {

    /**
     * Verweis auf Verwaltungsansicht
     */
    JFrame planer = null;
    
    /**
     * Verweis auf Datenbank
     */
    DB_Anfragen db = null;

    /**
     * Creates new form GUI_Listen_Faecher
     */
    public GUI_Listen_Faecher(JFrame planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        // The caller is hidden before the widgets are built, and the constructor itself never
        // makes this frame visible.
        planer.setVisible(false);
        initComponents();
        initFrame();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        zurueck = new JButton();
        jScrollPane1 = new JScrollPane();
        ausgabe = new JTable();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();

        // The X button only acts through the window listener added in initFrame, which returns to
        // the caller.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Listen: Fächer");
        setMinimumSize(null);
        // The table is filled on every show rather than in the constructor, so a frame that is
        // shown again reloads current data.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Liste der Fächer");
        jLabel1.setFocusable(false);

        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.setText("zurück");
        zurueck.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                zurueckMouseClicked(evt);
            }
        });
        // The mouse listener and the action listener both lead back to the caller.
        zurueck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zurueckActionPerformed(evt);
            }
        });

        // With auto-creation on, JTable builds a fresh sorter whenever setModel installs a new
        // model, so sorting by header click still works after formComponentShown.
        ausgabe.setAutoCreateRowSorter(true);
        // This placeholder model has four empty rows and is replaced as soon as the frame is
        // shown. The replacement keeps none of these column types or edit flags.
        ausgabe.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                false, true, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        ausgabe.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        ausgabe.setFillsViewportHeight(true);  // Tabelle fuellt die gesamte Hoehe des Sichtbereichs
        ausgabe.setName("ausgabe");
        jScrollPane1.setViewportView(ausgabe);

        // The borderless, non-opaque scroll pane and text area make the explanation look like a
        // plain label that still wraps its words.
        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(2);
        jTextArea1.setText("Hier sehen Sie alle in dieser Prüfungsdatenbank gespeicherten Fächer.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFocusable(false);
        jTextArea1.setMargin(null);
        jTextArea1.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(zurueck))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The table is the only element that grows vertically, starting from a preferred height of
        // 407 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(zurueck)
                .addContainerGap())
        );

        pack();
    }

    private void zurueckMouseClicked(MouseEvent evt) {                                     
        planer.setVisible(true);
        this.dispose();
    }                                    

    private void formComponentShown(ComponentEvent evt) {                                    
        // Each entry is expected as "FK#Bezeichnung#AF". It must split into at least three parts,
        // because felder[2] is read for every row.
        ArrayList alleFaecherFK = db.getAlleFaecherFK();
        String[] felder = new String[3];
        
        // Tabelle mit einzelnen Datensaetzen befuellen
        DefaultTableModel model = new DefaultTableModel(alleFaecherFK.size(), 3);
        // These titles go onto the new model and replace the placeholder headers.
        Vector titel = new Vector();
        titel.add("FK");
        titel.add("Bezeichnung");
        titel.add("AF");
        model.setColumnIdentifiers(titel);
        // Values are stored untrimmed, and a field that arrives as the text "null" is shown as
        // "---". For "D#Deutsch#null" the row becomes D, Deutsch, ---.
        for(int i = 0; i < alleFaecherFK.size(); i++) {
            // Aufteilen mit #
            felder = Hilfsfunktionen.trenneString(alleFaecherFK.get(i).toString(), "#");
            // Spalten befuellen
            model.setValueAt(felder[0], i, 0);
            // uebersprungene Stringfelder abfangen
            if(felder[1].equals("null") || felder[1] == null) {
                model.setValueAt("---", i, 1);
            } else {
                model.setValueAt(felder[1], i, 1);
            }
            if(felder[2].equals("null") || felder[2] == null) {
                model.setValueAt("---", i, 2);
            } else {
                model.setValueAt(felder[2], i, 2);
            }
        }
        // Installing a new model drops the previous rows at once, so repeated shows do not
        // duplicate entries.
        ausgabe.setModel(model);
    }                                   

    private void zurueckActionPerformed(ActionEvent evt) {                                        
        planer.setVisible(true);
        this.dispose();
    }                                       

    /**
     * Anzeigeeinstellungen nur laden
     */
    private void initFrame() {
        // pack has already run in initComponents, so the final size is known when the frame is
        // centred.
        Hilfsfunktionen.centerFrame(this);  // Position auf Bildschirm
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // Schliessen-Knopf
        addWindowListener(new WindowAdapter() { // Listener fuer "X"-Button des Frames
            @Override
            public void windowClosing(WindowEvent evt) {
                // Passing null is harmless because zurueckActionPerformed does not read the event.
                zurueckActionPerformed(null);
            }
        });
    }

    // Variables declaration - do not modify                     
    private JTable ausgabe;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton zurueck;
    // End of variables declaration                   
}
