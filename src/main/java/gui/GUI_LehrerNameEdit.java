/*
 * Lets the user pick one teacher from a combo box and rename it in the database, hiding the
 * planner view while this frame is open and showing it again on close. The constructor builds the
 * widgets, loads every teacher entry from the database and turns each "<FK> # <Name>" string into
 * a combo item "FK - Name". Selecting an item copies the name part into the text field and into
 * nameAlt. Saving validates the input, passes nameAlt and the new name to the database, then
 * reloads the combo through resetData. Both the close button and the window's X button end in
 * beendenActionPerformed.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Auswahl des Lehrers, dessen Namen geaendert werden soll
 */
public class GUI_LehrerNameEdit extends JFrame {

    /**
     * Verweis auf Planeransicht
     */
    GUI_Planeransicht planer = null;
    
    /**
     * Verweis auf Datenbank
     */
    DB_Anfragen db = null;
    
    /**
     * Liste aller Lehrkraefte
     */
    ArrayList lehrer;
    
    /**
     * aktuelle Lehrkraft
     */
    String aktLehrer = "";

    /**
     * Creates new form GUI_LehrerNameEdit
     */
    public GUI_LehrerNameEdit(GUI_Planeransicht planer, DB_Anfragen db) {
        // initComponents must run first, because the loop below adds items to the combo box it
        // creates. The placeholder it puts at index 0 is why every teacher sits at index 1 or
        // higher.
        initComponents();
        this.planer = planer;
        this.db = db;
        // The planner stays hidden until beendenActionPerformed makes it visible again.
        planer.setVisible(false);
        
        // Lehrer auslesen
        lehrer = db.getAlleLehrerFK();  // mit FK
        Hilfsfunktionen.myDebug("Anzahl Lehrer: " + lehrer.size());
        // Each entry is split at "#" and both parts are trimmed, so "AB # Meier" becomes the item
        // "AB - Meier". lehrkraftActionPerformed later splits at " - " to recover the name.
        for(int i = 0; i < lehrer.size(); i++) {
            // Format: <FK> # <Name>
            lehrkraft.addItem(Hilfsfunktionen.trenneString(lehrer.get(i).toString(), "#")[0].trim() + 
                    " - " + Hilfsfunktionen.trenneString(lehrer.get(i).toString(), "#")[1].trim());
        }
        meldungen.setText("Wählen Sie eine Lehrkraft aus.");
        
        // Icon, visibility, centring and the close handler are set last, once the combo already
        // holds the data.
        initFrame();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        lehrkraft = new JComboBox<>();
        beenden = new JButton();
        jLabel6 = new JLabel();
        meldungen = new JLabel();
        nameLehrkraft = new JTextField();
        speichern = new JButton();

        // The X button does nothing by itself; the window listener added in initFrame routes it to
        // beendenActionPerformed so the planner is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Namen der Lehrkraft bearbeiten");

        // Style 1 is Font.BOLD.
        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Name einer Lehrkraft ändern");
        jLabel1.setFocusable(false);
        jLabel1.setMaximumSize(null);
        jLabel1.setMinimumSize(null);
        jLabel1.setPreferredSize(null);

        jLabel2.setText("Wählen Sie die zu bearbeitende Lehrkraft:");
        jLabel2.setFocusable(false);
        jLabel2.setMaximumSize(null);
        jLabel2.setMinimumSize(null);
        jLabel2.setPreferredSize(null);

        jLabel3.setText("Lehrkraft:");
        jLabel3.setFocusable(false);
        jLabel3.setMaximumSize(null);
        jLabel3.setMinimumSize(null);
        jLabel3.setName(""); // NOI18N
        jLabel3.setPreferredSize(null);

        // The placeholder occupies index 0, which both event handlers treat as "no teacher
        // chosen".
        lehrkraft.setModel(new DefaultComboBoxModel<>(new String[]{"-- bitte wählen --"}));
        lehrkraft.setToolTipText("Wählen Sie die Lehrkraft.");
        lehrkraft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lehrkraftActionPerformed(evt);
            }
        });

        // Icons are loaded from the classpath, so the images must be packaged under /resources.
        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        beenden.setText("schließen");
        beenden.setToolTipText("");
        beenden.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                beendenMouseClicked(evt);
            }
        });
        // This listener is the one that restores the planner and disposes this frame.
        beenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beendenActionPerformed(evt);
            }
        });

        jLabel6.setText("Namen ändern in:");
        jLabel6.setFocusable(false);
        jLabel6.setName(""); // NOI18N

        meldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png")));
        meldungen.setToolTipText("Hier sehen Sie Meldungen.");
        meldungen.setFocusable(false);
        meldungen.setMaximumSize(null);
        meldungen.setMinimumSize(null);
        meldungen.setPreferredSize(null);

        speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png")));
        speichern.setText("speichern");
        speichern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                speichernActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the labels form one column, and the combo and text field form a second
        // column that stretches with the window. The close and save buttons sit at the left and
        // right edges, separated by a growing gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameLehrkraft)
                            .addComponent(lehrkraft, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 89, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(beenden)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(speichern)))
                .addContainerGap())
        );
        // Vertically the rows stack title, hint, teacher, new name, message and buttons. The
        // flexible gap above the buttons absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lehrkraft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(nameLehrkraft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(meldungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(beenden)
                    .addComponent(speichern))
                .addContainerGap())
        );

        // pack fixes the preferred size before initFrame centres the frame.
        pack();
    }

    private void beendenMouseClicked(MouseEvent evt) {                                     
        
    }                                    

    private void lehrkraftActionPerformed(ActionEvent evt) {                                          
        // Index 0 is the placeholder and -1 means an empty selection. In both cases the text field
        // and nameAlt keep their previous values.
        if(lehrkraft.getSelectedIndex() > 0) {
            meldungen.setForeground(Color.black);
            meldungen.setText("Bearbeiten Sie nun den Namen.");
            // Textfeld mit altem Namen fuellen
            nameLehrkraft.setText(Hilfsfunktionen.trenneString(lehrkraft.getSelectedItem().toString(), " - ")[1]);
            // nameAlt keeps the name as it was when chosen, so the update can still find the
            // record after the user has edited the text field. For "AB - Meier" both the field and
            // nameAlt receive "Meier".
            nameAlt = Hilfsfunktionen.trenneString(lehrkraft.getSelectedItem().toString(), " - ")[1];
        }
    }                                         

    private void speichernActionPerformed(ActionEvent evt) {                                          
        // The checks run in order: empty name, then no teacher selected, then forbidden
        // characters. The database is touched only when all of them pass.
        String s = nameLehrkraft.getText().trim();
        if(s.equals("")) {
            meldungen.setForeground(Color.red);
            meldungen.setText("Sie müssen einen Namen eingeben!");
        } else if(lehrkraft.getSelectedIndex() <= 0) {
            meldungen.setForeground(Color.red);
            meldungen.setText("Wählen Sie eine Lehrkraft aus.");
        } else {
            // A valid name is written with the old name as the lookup key. Whether that succeeds
            // or fails, resetData then clears the form and reloads the list, so the combo shows
            // the stored names.
            if(istGueltigNameLehrkraft(s)) {
                // Nachname abspeichern
                if(db.updateLehrername(nameAlt, s)) {
                    // Combobox gleich anpassen
                    lehrkraft.setSelectedItem(s);
                    meldungen.setForeground(Color.green);
                    meldungen.setText("Der Name wurde aktualisiert.");
                } else {
                    meldungen.setForeground(Color.red);
                    meldungen.setText("Aktualisierung fehlgeschlagen.");
                }
                // Daten neu einlesen
                resetData();
            } else {
                meldungen.setForeground(Color.red);
                meldungen.setText("Der neue Name enthält ungültige Zeichen (z.B.: -).");
            }
        }
    }                                         

    private void beendenActionPerformed(ActionEvent evt) {                                        
        // This is reached by the close button and, with a null event, by the window's X button;
        // the event is never read.
        planer.setVisible(true);
        this.dispose();
    }                                       

    /**
     * Informationen neu aus Datenbank einlesen
     */
    private void resetData() {
        // The selection is reset before the items are removed. The placeholder is added back
        // first, so teachers again start at index 1, matching the index checks in both event
        // handlers.
        lehrkraft.setSelectedIndex(0);
        nameLehrkraft.setText("");
        // neu auslesen
        lehrer = db.getAlleLehrerFK();  // mit FK
        Hilfsfunktionen.myDebug("Anzahl Lehrer: " + lehrer.size());
        lehrkraft.removeAllItems();
        lehrkraft.addItem("--- bitte wählen ---");
        for(int i = 0; i < lehrer.size(); i++) {    
            // Format: <FK> # <Name>
            lehrkraft.addItem(Hilfsfunktionen.trenneString(lehrer.get(i).toString(), "#")[0].trim() + 
                    " - " + Hilfsfunktionen.trenneString(lehrer.get(i).toString(), "#")[1].trim());
        }
    }
    
    /**
     * Prueft die Gueltigkeit des neuen Namens.
     * @param s neuer Name
     * @return boolean true, wenn neuer Name in Ordnung
     */
    private boolean istGueltigNameLehrkraft(String s) {
        // A name containing " - " would clash with the "FK - Name" items, because the name is read
        // back as the second part of a split at " - ". Only that exact sequence with spaces is
        // rejected: "Meier-Schulz" passes, while "Meier - Schulz" is refused.
        if(s.contains(" - ")) {
            // kollidiert mit FK / NAME - Kombination
            return false;
        } else {
            return true;       
        }
    }
    
    /**
     * Grundeinstellungen des Frames
     */
    private void initFrame() {
        // Unlike the subject list, this frame makes itself visible here. It is centred after pack
        // has already fixed its size.
        this.setIconImage(PConfig.getTaskbarIcon(this));
        setVisible(true);
        Hilfsfunktionen.centerFrame(this);  // Position auf Bildschirm
        // Schliessen-Knopf
        addWindowListener(new WindowAdapter() { // Listener fuer "X"-Button des Frames
            @Override
            public void windowClosing(WindowEvent evt) {
                // Passing null is harmless because beendenActionPerformed does not read the event.
                beendenActionPerformed(null);
            }
        });
    }

    // Variables declaration - do not modify                     
    private JButton beenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    /**
     * The items are the placeholder followed by "FK - Name" strings. It is a raw JComboBox, so the
     * compiler does not restrict the item type.
     */
    private JComboBox lehrkraft;
    private JLabel meldungen;
    private JTextField nameLehrkraft;
    private JButton speichern;
    // End of variables declaration                   

    /**
     * Alter Name des Lehrers
     */
    private String nameAlt = "";
}
