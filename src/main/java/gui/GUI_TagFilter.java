/*
 * Lets the user choose which of the days in use are shown in the planner, while the planner window
 * stays hidden. When the frame is shown it asks the database for the days in use and builds one
 * checkbox per day, ticking those already in the filter passed in. Two buttons tick or clear every
 * box. Applying, or closing the window, builds a new list from the ticked boxes, gives it to the
 * planner, shows the planner again and disposes this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import static helper.Hilfsfunktionen.*;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * GUI_TagFilter: Hier können Tage ausgefiltert werden.
 */
public final class GUI_TagFilter extends JFrame {

    // ### Variablen ###
    private GUI_Planeransicht planer = null;     // Planer Objekt (GUI_Planeransicht)
    private DB_Anfragen db = null;               // Datenbank Objekt (DB_Anfragen)
    /**
     * Holds the day labels of the current filter; it starts as the caller's list and is replaced
     * by a new list on apply.
     */
    private ArrayList<String> tagfilter;         // Filter
    /**
     * One checkbox per day in use, in the order returned by getTageVerwendet; the array is only
     * created when the frame is shown.
     */
    private JCheckBox[] cb;

    /**
     * ### Konstruktor: GUI_TagFilter() ###
     * Hier wird der Filter-Frame zur Tag-Auswahl aufgerufen.
     *
     * @param planer    GUI_Planeransicht
     * @param db        Datenbank-Objekt
     * @param tagfilter Arraylist<String> mit allen Tagen des aktuellen Filters
     */
    public GUI_TagFilter( GUI_Planeransicht planer, DB_Anfragen db, ArrayList<String> tagfilter ) {
        this.tagfilter = tagfilter;
        this.planer = planer;
        this.db = db;
        // The planner stays hidden until the filter is applied, which also happens when the window
        // is closed.
        this.planer.setVisible( false );
        initComponents();
        initFrame();
    }

    /**
     * ### initFrame ###
     * Initiales aufspannen des Frames: Parameter, usw. werden eingestellt.
     */
    private void initFrame() {
        this.setIconImage( PConfig.getTaskbarIcon( this ) );
        centerFrame( this );
        this.addWindowListener( new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing( java.awt.event.WindowEvent evt ) {
                // Closing the window applies the current checkbox state just as the apply button
                // does, so there is no way out that discards changes.
                filterTaglisteAnwendenActionPerformed( null );
            }
        } );
    }

    /**
     * Initialisierung der Komponenten. Generieren mithilfe des GUI-Designers von NetBeans.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        filterTaglisteAnwenden = new JButton();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        filterTagliste = new JPanel();
        alleAn = new JButton();
        alleAus = new JButton();

        setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
        setTitle( "Räume filtern" );
        addComponentListener( new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown( java.awt.event.ComponentEvent evt ) {
                formComponentShown( evt );
            }
        } );

        jLabel1.setFont( new java.awt.Font( "Noto Sans", 1, 23 ) );
        jLabel1.setText( "Tagfilter" );
        jLabel1.setFocusable( false );

        filterTaglisteAnwenden.setIcon( new ImageIcon( getClass().getResource( "/resources/view-filter.png" ) ) );
        filterTaglisteAnwenden.setText( "anwenden" );
        filterTaglisteAnwenden.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                filterTaglisteAnwendenActionPerformed( evt );
            }
        } );

        jLabel2.setText( "Wählen Sie die anzuzeigenden Tage:" );
        jLabel2.setFocusable( false );

        jScrollPane1.setBorder( null );
        jScrollPane1.setDoubleBuffered( true );

        // A vertical BoxLayout stacks the checkboxes one below the other inside the scroll pane.
        filterTagliste.setLayout( new BoxLayout( filterTagliste, BoxLayout.Y_AXIS ) );
        jScrollPane1.setViewportView( filterTagliste );

        alleAn.setIcon( new ImageIcon( getClass().getResource( "/resources/checkbox-marked.png" ) ) );
        alleAn.setToolTipText( "alle auswählen" );
        alleAn.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                alleAnActionPerformed( evt );
            }
        } );

        alleAus.setIcon( new ImageIcon( getClass().getResource( "/resources/checkbox-blank-outline.png" ) ) );
        alleAus.setToolTipText( "alle abwählen" );
        alleAus.addActionListener( new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed( java.awt.event.ActionEvent evt ) {
                alleAusActionPerformed( evt );
            }
        } );

        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addGroup( layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                        .addGroup( GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent( alleAn, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE )
                                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
                                                .addComponent( alleAus, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE )
                                                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 97, Short.MAX_VALUE )
                                                .addComponent( filterTaglisteAnwenden ) )
                                        .addComponent( jLabel2 )
                                        .addComponent( jLabel1 )
                                        .addComponent( jScrollPane1, GroupLayout.Alignment.TRAILING ) )
                                .addContainerGap() )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addGroup( GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent( jLabel1 )
                                .addGap( 18, 18, 18 )
                                .addComponent( jLabel2 )
                                .addGap( 18, 18, 18 )
                                .addComponent( jScrollPane1, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE )
                                .addGap( 18, 18, 18 )
                                .addGroup( layout.createParallelGroup( GroupLayout.Alignment.LEADING, false )
                                        .addComponent( filterTaglisteAnwenden, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                                        .addComponent( alleAn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                                        .addComponent( alleAus, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
                                .addContainerGap() )
        );

        pack();
    }

    /**
     * Beim starten der Komponente GUI_TagFilter wird diese MEthode aufgerufen. Hier wird die Tag-Liste erstellt und es werden
     * JCheckBoxen generiert.
     *
     * @param evt Event
     */
    private void formComponentShown( java.awt.event.ComponentEvent evt ) {
        // Each entry is turned into its label with toString(), and that label is used both as the
        // checkbox text and for the filter lookup.
        ArrayList tage = db.getTageVerwendet();
        myDebug( "### Tage in DB verwendet: " + tage.size() );
        myDebug( "### Tage in Filter      : " + tagfilter.size() );
        cb = new JCheckBox[tage.size()];
        for ( int i = 0; i < tage.size(); i++ ) {
            cb[i] = new JCheckBox( tage.get( i ).toString() );
            // A box is ticked only on an exact string match with a filter entry; filter entries
            // with no matching day in use get no checkbox and are dropped on the next apply.
            if ( tagfilter.contains( tage.get( i ).toString() ) ) cb[i].setSelected( true );
            else cb[i].setSelected( false );
            filterTagliste.add( cb[i] );
        }
        // The checkboxes are added after the panel is already displayed, so the layout must be
        // redone and the panel repainted for them to appear.
        filterTagliste.revalidate();
        filterTagliste.repaint();
    }

    /**
     * Event Methode: Uebernimmt die ausgewaehlten Tage als Filter in den Planer und schliesst diesen Frame.
     *
     * @param evt Event
     */
    private void filterTaglisteAnwendenActionPerformed( java.awt.event.ActionEvent evt ) {
        // A new list is built, so the list the caller passed in is not changed by this frame; with
        // three boxes of which the first and third are ticked, the new filter holds exactly those
        // two labels.
        tagfilter = new ArrayList<>();
        for ( JCheckBox cb1 : cb )
            if ( cb1.isSelected() ) tagfilter.add( cb1.getText() );
        // The planner's filter field is replaced directly with the new list before the planner is
        // shown again.
        planer.tagfilter = tagfilter;
        planer.setVisible( true );
        this.dispose();
    }

    /**
     * Event Methode: Waehlt alle Tage aus.
     *
     * @param evt Event
     */
    private void alleAnActionPerformed( java.awt.event.ActionEvent evt ) {
        // Only ticks the boxes; the filter itself changes only when it is applied.
        for ( JCheckBox cb1 : cb ) cb1.setSelected( true );
    }

    /**
     * Event Methode: Waehlt alle Tage ab.
     *
     * @param evt Event
     */
    private void alleAusActionPerformed( java.awt.event.ActionEvent evt ) {
        // Only clears the boxes; applying afterwards gives the planner an empty filter list.
        for ( JCheckBox cb1 : cb ) cb1.setSelected( false );
    }

    // ### Variablen ###
    private JButton alleAn;
    private JButton alleAus;
    private JPanel filterTagliste;
    private JButton filterTaglisteAnwenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    // End of variables declaration

}
