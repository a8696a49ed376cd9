/*
 * Lets the user add one exam day to the database and hides the planner window while doing so. Day,
 * month and year are picked in three combo boxes that are filled each time the frame is shown.
 * After each change the date is checked for a weekend and a hint is shown. Saving checks the date,
 * derives a weekday name and number, and stores a label built from them. Only after a successful
 * save can the user move on to the day-room assignment. Both that path and closing end by
 * disposing this frame, and closing also shows the planner again.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import static helper.Hilfsfunktionen.*;

import java.awt.Color;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;

/**
 * Frame mit welchem man einen Tag hinzufügen kann.
 */
public final class GUI_TagAdd extends JFrame {

    // ### Variablen ###
    private JFrame planer = null;                                // GUI_Planeransicht
    /**
     * Used only to store the new day and to hand on to the day-room assignment frame.
     */
    private DB_Anfragen db = null;                               // DB_Anfragen
    /**
     * Stays true while the combo boxes are filled, so their selection events do not reach
     * checkDate; formComponentShown clears it and both ways out of the frame set it again.
     */
    private boolean firstStart = true;                           // verhindert die Datumspruefung waehrend des Befuellens

    /**
     * Konstruktor. Als Parameter werden der Planer und die Datenbank uebergeben.
     *
     * @param planer GUI_Planeransicht
     * @param db     Datenbank-Objekt von DB_Anfragen
     */
    public GUI_TagAdd( JFrame planer, DB_Anfragen db ) {
        this.planer = planer;
        this.db = db;
        // The planner stays hidden while this frame is open; it is shown again by the close
        // handler or handed to the assignment frame.
        this.planer.setVisible( false );
        // initComponents runs first so every component exists and the frame is packed before
        // initFrame sets the icon, position and close handling.
        initComponents();
        initFrame();
    }

    /**
     * Initialisierung der Komponenten. Generieren mithilfe des GUI-Designers von NetBeans.
     */
    private void initComponents() {

        jLabel10 = new JLabel();
        jLabel18 = new JLabel();
        tagAddMeldungen = new JLabel();
        tagAddSave = new JButton();
        tagAddBeenden = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        tagAddTag = new JComboBox<>();
        tagAddMonat = new JComboBox<>();
        tagAddJahr = new JComboBox<>();
        jLabel1 = new JLabel();
        btn_trz = new JButton();

        // Closing the window does nothing by default; the windowClosing listener added in
        // initFrame sends it through the close handler, so the planner is shown again.
        setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
        setTitle( "Pr\u00fcfungstag hinzuf\u00fcgen" );
        // The combo boxes are filled when the frame is shown, not when it is built, so they are
        // still empty after the constructor returns.
        addComponentListener( new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown( java.awt.event.ComponentEvent evt ) {
                formComponentShown( evt );
            }
        } );

        jLabel10.setFont( new java.awt.Font( "Noto Sans", 1, 23 ) );
        jLabel10.setText( "Pr\u00fcfungstag hinzuf\u00fcgen" );

        jLabel18.setText( "Tag hinzuf\u00fcgen:" );
        jLabel18.setFocusable( false );

        // This one label carries the prompt, weekend hints, error messages and the save
        // confirmation, switching its colour between black and red.
        tagAddMeldungen.setIcon( new ImageIcon( getClass().getResource( "/resources/help-about.png" ) ) );
        tagAddMeldungen.setText( "Bitte geben Sie das Datum ein." );
        tagAddMeldungen.setFocusable( false );

        tagAddSave.setIcon( new ImageIcon( getClass().getResource( "/resources/document-save.png" ) ) );
        tagAddSave.setText( "Tag speichern" );
        tagAddSave.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                tagAddSaveActionPerformed( evt );
            }
        } );

        tagAddBeenden.setIcon( new ImageIcon( getClass().getResource( "/resources/dialog-close2.png" ) ) );
        tagAddBeenden.setText( "schlie\u00dfen" );
        tagAddBeenden.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                tagAddBeendenActionPerformed( evt );
            }
        } );

        jScrollPane1.setBorder( null );
        jScrollPane1.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        jScrollPane1.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER );
        jScrollPane1.setFocusable( false );
        jScrollPane1.setOpaque( false );

        jTextArea1.setEditable( false );
        jTextArea1.setBackground( new java.awt.Color( 238, 238, 238 ) );
        jTextArea1.setColumns( 20 );
        jTextArea1.setLineWrap( true );
        jTextArea1.setRows( 4 );
        // A read-only, borderless, non-opaque text area inside a scroll pane without scroll bars,
        // used as a label that wraps long text.
        jTextArea1.setText( "Hier k\u00f6nnen Sie einen Pr\u00fcfungstag hinzuf\u00fcgen. Dieser muss nach oder vor den bisherigen Tagen liegen, dazwischen geht leider nicht.\nUm den Tag im Planer nutzen zu k\u00f6nnen, m\u00fcssen Sie ihn in der Tage-Raum-Zuordnung einem Raum zuordnen." );
        jTextArea1.setWrapStyleWord( true );
        jTextArea1.setBorder( null );
        jTextArea1.setFocusable( false );
        jTextArea1.setOpaque( false );
        jScrollPane1.setViewportView( jTextArea1 );

        // The day, month and year boxes each route their selection events to a handler that calls
        // checkDate once firstStart is false.
        tagAddTag.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                tagAddTagActionPerformed( evt );
            }
        } );

        tagAddMonat.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                tagAddMonatActionPerformed( evt );
            }
        } );

        tagAddJahr.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                tagAddJahrActionPerformed( evt );
            }
        } );

        jLabel1.setFont( new java.awt.Font( "Noto Sans", 1, 19 ) );
        jLabel1.setForeground( new java.awt.Color( 255, 102, 102 ) );
        jLabel1.setText( "HINWEIS: Neue Tage werden in der Planeransicht am Ende angezeigt." );
        jLabel1.setFocusable( false );

        btn_trz.setIcon( new ImageIcon( getClass().getResource( "/resources/system-switch-user.png" ) ) );
        btn_trz.setText( "Tage-Raum-Zuordnung \u00f6ffnen" );
        // Stays disabled until a day has been saved, so the assignment can only be opened after a
        // successful save.
        btn_trz.setEnabled( false );
        btn_trz.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                btn_trzActionPerformed( evt );
            }
        } );

        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addGroup( layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                        .addComponent( jScrollPane1 )
                                        .addComponent( tagAddMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                                        .addGroup( layout.createSequentialGroup()
                                                .addComponent( tagAddBeenden )
                                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                                                .addComponent( tagAddSave )
                                                .addGap( 18, 18, 18 )
                                                .addComponent( btn_trz ) )
                                        .addGroup( layout.createSequentialGroup()
                                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                                        .addComponent( jLabel10 )
                                                        .addGroup( layout.createSequentialGroup()
                                                                .addComponent( jLabel18 )
                                                                .addGap( 18, 18, 18 )
                                                                .addComponent( tagAddTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                                                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                                                .addComponent( tagAddMonat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                                                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                                                .addComponent( tagAddJahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
                                                        .addComponent( jLabel1 ) )
                                                .addGap( 0, 208, Short.MAX_VALUE ) ) )
                                .addContainerGap() )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addGroup( GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent( jLabel10 )
                                .addGap( 18, 18, 18 )
                                .addComponent( jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                                .addGap( 18, 18, 18 )
                                .addComponent( jLabel1 )
                                .addGap( 18, 18, 18 )
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                        .addComponent( jLabel18 )
                                        .addComponent( tagAddTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                                        .addComponent( tagAddMonat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                                        .addComponent( tagAddJahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
                                .addGap( 18, 18, 18 )
                                .addComponent( tagAddMeldungen, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE )
                                .addGap( 18, 18, Short.MAX_VALUE )
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                        .addComponent( tagAddBeenden )
                                        .addComponent( tagAddSave )
                                        .addComponent( btn_trz ) )
                                .addContainerGap() )
        );

        pack();
    }

    /**
     * Beim starten der Komponente GUI_TagAdd wird diese MEthode aufgerufen.
     * Hier werden die JComboBoxen geladen.
     *
     * @param evt Event
     */
    private void formComponentShown( java.awt.event.ComponentEvent evt ) {
        myDebug( "Fülle Comboboxen." );

        // ### Variablen ###
        String[] tage = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        String[] monate = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};    // Monate
        GregorianCalendar gc = new GregorianCalendar();                                                  // Calendar-Objekt
        int jahr = gc.get( Calendar.YEAR );                                                              // Jahr: aktuelles Jahr

        // Tage, Monate und Jahre hinzufügen
        for ( String tage1 : tage ) tagAddTag.addItem( tage1 );           // Tage
        for ( String monat : monate ) tagAddMonat.addItem( monat );       // Monate
        // Offers the current year and the next four; for a current year Y the items are Y, Y+1,
        // Y+2, Y+3 and Y+4.
        for ( int i = 0; i < 5; i++ ) tagAddJahr.addItem( String.valueOf( jahr + i ) );  // Jahre

        // The guard is needed because adding the first item to an empty JComboBox selects it and
        // fires an action event; at that point the month and year boxes are still empty, and
        // getSelectedItem() returns null, so checkDate would fail on toString().
        firstStart = false;
    }

    /**
     * Event Methode: Wenn ein anderes Jahr ausgewählt wurde, wird geschaut ob der Tag ein Sonntag oder Samstag ist.
     *
     * @param evt Event
     */
    private void tagAddJahrActionPerformed( java.awt.event.ActionEvent evt ) {
        // Skips the weekend check while the boxes are being filled.
        if ( !firstStart ) checkDate();
    }

    /**
     * Event Methode: Wenn ein anderer Tag ausgewählt wurde, wird geschaut ob der Tag ein Sonntag oder Samstag ist.
     *
     * @param evt Event
     */
    private void tagAddTagActionPerformed( java.awt.event.ActionEvent evt ) {
        if ( !firstStart ) checkDate();
    }

    /**
     * Event Methode: Wenn ein anderer Monat ausgewählt wurde, wird geschaut ob der Tag ein Sonntag oder Samstag ist.
     *
     * @param evt Event
     */
    private void tagAddMonatActionPerformed( java.awt.event.ActionEvent evt ) {
        if ( !firstStart ) checkDate();
    }

    /**
     * Event Methode: Beenden der Komponente GUI_TagAdd.
     *
     * @param evt Event
     */
    private void tagAddBeendenActionPerformed( java.awt.event.ActionEvent evt ) {
        // Shows the planner again before disposing, and resets firstStart so a later fill runs
        // with checks suppressed again.
        planer.setVisible( true );
        firstStart = true;
        this.dispose();
    }

    /**
     * Event Methode: Prueft das ausgewaehlte Datum und speichert es als neuen Tag in der Datenbank.
     *
     * @param evt Event
     */
    private void tagAddSaveActionPerformed( java.awt.event.ActionEvent evt ) {

        // ### Variablen ###
        int tageBisher = 0;

        // On an invalid date only the red message is set and nothing is written to the database.
        if ( !istDatum( tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString() ) ) {
            tagAddMeldungen.setText( "Das Datum ist ungültig!" );
            tagAddMeldungen.setForeground( Color.RED );
        } else {
            // The weekday number comes from the helper and is passed on as a string to look up the
            // day name; the number itself is also given to saveTagNeu.
            tageBisher = getTagInWocheFromDatum( tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString() );
            String tagname = getTagbezeichnungFromTagInWoche( "" + tageBisher );
            // The stored label is the day name, a dot and comma, then the date as dd.mm.yyyy; with
            // day 05, month 03 and year Y selected it reads "<name>., 05.03.Y".
            if ( !db.saveTagNeu(
                    tagname + "., " + tagAddTag.getSelectedItem().toString() + "." + tagAddMonat.getSelectedItem().toString() + "." + tagAddJahr.getSelectedItem().toString(),
                    tageBisher )
            ) {
                // A false result from saveTagNeu is reported as a date that already exists.
                tagAddMeldungen.setText( "Das Datum ist bereits vorhanden." );
                tagAddMeldungen.setForeground( Color.RED );
            } else {
                tagAddMeldungen.setText( "Der Tag " + tagAddTag.getSelectedItem().toString() + "." + tagAddMonat.getSelectedItem().toString() + "." + tagAddJahr.getSelectedItem().toString() + " wurde gespeichert." );
                tagAddMeldungen.setForeground( Color.BLACK );
                // Enabling the button is the only success-path step that changes what the user can
                // do next.
                btn_trz.setEnabled( true );
            }
        }
    }

    /**
     * Event Methode: Oeffnet die Tage-Raum-Zuordnung und schliesst diesen Frame.
     *
     * @param evt Event
     */
    private void btn_trzActionPerformed( java.awt.event.ActionEvent evt ) {
        // The button only becomes enabled after a save succeeds, and this check repeats that
        // condition.
        if ( btn_trz.isEnabled() ) {
            // The planner is handed to the new frame and not shown here. This frame is closed
            // without making it visible.
            // As the planner's own menu item does: the day filter is rebuilt on the next refresh.
            ( (GUI_Planeransicht) planer ).setTageRaeumeNeuZugeordnet( true );
            // The planner and database are handed to the assignment frame, whose starterTagRaum
            // window is shown and brought to the front.
            GUI_ImportUndErstkonfig tagRaumZu = new GUI_ImportUndErstkonfig( db, planer, true );
            tagRaumZu.starterTagRaum.setVisible( true );
            tagRaumZu.starterTagRaum.toFront();
            // Resets the guard in the same way as the close handler before this frame goes away.
            firstStart = true;
            this.dispose();
        }
    }

    /**
     * ### checkDate ###
     * Überprüft ob der ausgewählte Tag ein Sonntag oder Samstag ist und lässt dies den Nutzer mittels JLabel wissen.
     */
    private void checkDate() {
        // Sunday is tested before Saturday; if neither applies, the default prompt and black
        // colour are restored, clearing any earlier hint.
        if ( istSonntag( tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString() ) ) {
            tagAddMeldungen.setText( "Hinweis: Dieser Tag ist ein Sonntag!" );
            tagAddMeldungen.setForeground( Color.red );
        } else if ( istSamstag( tagAddTag.getSelectedItem().toString(), tagAddMonat.getSelectedItem().toString(), tagAddJahr.getSelectedItem().toString() ) ) {
            tagAddMeldungen.setText( "Hinweis: Dieser Tag ist ein Samstag!" );
            tagAddMeldungen.setForeground( Color.red );
        } else {
            tagAddMeldungen.setText( "Bitte geben Sie das Datum ein." );
            tagAddMeldungen.setForeground( Color.black );
        }
    }

    /**
     * ### initFrame ###
     * Initiales aufspannen des Frames: Parameter, usw. werden eingestellt.
     */
    private void initFrame() {
        // Sets the icon, centres the frame and routes window closing through the same handler as
        // the close button.
        this.setIconImage( PConfig.getTaskbarIcon( this ) );
        centerFrame( this );
        this.addWindowListener( new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing( java.awt.event.WindowEvent evt ) {
                // The close handler does not read its event, so null is passed.
                tagAddBeendenActionPerformed( null );
            }
        } );
    }

    // ### Variablen ###
    private JButton btn_trz;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel18;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JButton tagAddBeenden;
    /**
     * The three date combo boxes are declared with raw types and hold the string items added in
     * formComponentShown; each handler reads them with toString().
     */
    private JComboBox tagAddJahr;
    private JLabel tagAddMeldungen;
    private JComboBox tagAddMonat;
    private JButton tagAddSave;
    private JComboBox tagAddTag;
    // End of variables declaration

}
