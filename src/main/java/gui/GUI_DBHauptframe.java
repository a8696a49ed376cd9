/*
 * Swing frame for managing the program's databases through a shared DB_Anfragen object:
 * registering or creating a new database, deleting one, and handing one over to a copy dialog. The
 * constructor builds all widgets and then wires window closing, and each time the frame is shown
 * the two drop-down lists are refilled from getAllDatabases. The add and delete handlers validate
 * input, call into DB_Anfragen and the file helpers, report the outcome in the status area, and
 * refill the lists. Deletion waits on a modal confirmation dialog whose buttons set the shared
 * sure flag. Leaving through "zurück" or the window's close box shows the start window again and
 * disposes this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * Frame zur Konfiguration der Datenbanken GUI_DBHauptframe.java
 *
 */
public final class GUI_DBHauptframe extends javax.swing.JFrame {

	// Referenz auf das Startfenster
	private JFrame								sf	= null;
	private Hilfsfunktionen							hf	= new Hilfsfunktionen();
	/**
	 * Database access object passed in by the caller; every query, create and delete in this frame
	 * goes through it.
	 */
	private DB_Anfragen								db;
	/**
	 * Answer from the confirmation dialog: the Yes and No handlers set it, and the delete handler
	 * reads it right after the modal dialog closes and then resets it to false.
	 */
	private boolean								sure	= false;
	/**
	 * Latest result of getAllDatabases, keyed by database name with the description as value; it
	 * is replaced on every list refill.
	 */
	private java.util.HashMap<String, String>	alleDBs;
	/**
	 * Remembers the name field's normal text color while it is not red, so the caret handler can
	 * restore it once the input becomes valid again.
	 */
	private java.awt.Color						foregroundDB;

	/**
	 * Stores the database object and the start window before building the UI; initComponents must
	 * run before initFrame because initFrame uses the confirmDel dialog that initComponents
	 * creates.
	 */
	public GUI_DBHauptframe( DB_Anfragen db, JFrame sf )
	{
		this.db = db;
		this.sf = sf;
		initComponents();
		initFrame();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings ( "unchecked" )
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents()
	{

		confirmDel = new javax.swing.JDialog();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		delYes = new javax.swing.JButton();
		delNo = new javax.swing.JButton();
		jLabel31 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		jLabel6 = new javax.swing.JLabel();
		l5 = new javax.swing.JLabel();
		starterDBConfigDBadd = new javax.swing.JButton();
		l7 = new javax.swing.JLabel();
		l2 = new javax.swing.JLabel();
		starterDBConfigDBaddName = new javax.swing.JTextField();
		starterDBConfigDBaddNameBeschreibung = new javax.swing.JTextField();
		dbNameHint = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		starterDBConfigDBedit = new javax.swing.JButton();
		starterDBConfigDBeditList = new javax.swing.JComboBox();
		l8 = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		jLabel4 = new javax.swing.JLabel();
		starterDBConfigDBdel = new javax.swing.JButton();
		starterDBConfigDBdelList = new javax.swing.JComboBox();
		l6 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		starterDBConfigStatustext = new javax.swing.JTextArea();
		starterDBConfigBack = new javax.swing.JButton();

		// The dialog ignores its close box and is undecorated, so it can only be closed with the
		// Yes or No button, and each of them sets sure before disposing it.
		confirmDel.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
		confirmDel.setTitle( "Sicher?" );
		confirmDel.setLocationByPlatform( true );
		confirmDel.setMinimumSize( new java.awt.Dimension( 400 + 40, 105 ) );
		// Application-modal, so setVisible(true) in the delete handler blocks until a button
		// disposes the dialog; this is what lets the handler read sure on the very next line.
		confirmDel.setModalityType( java.awt.Dialog.ModalityType.APPLICATION_MODAL );
		confirmDel.setUndecorated( true );

		jLabel2.setText( "Sind Sie sicher, dass Sie diese Datenbank löschen wollen?" );

		jLabel3.setText( "Dieser Schritt ist unwiderruflich!" );

		// Red background for the destructive choice; the No button gets green at the same spot in
		// the layout.
		delYes.setBackground( new java.awt.Color( 255, 0, 51 ) );
		delYes.setText( "Ja, löschen!" );
		delYes.addMouseListener( new java.awt.event.MouseAdapter()
		{
			public void mouseClicked( java.awt.event.MouseEvent evt )
			{
				delYesMouseClicked( evt );
			}
		} );

		delNo.setBackground( new java.awt.Color( 0, 204, 0 ) );
		delNo.setText( "Nein, nicht löschen!" );
		delNo.addMouseListener( new java.awt.event.MouseAdapter()
		{
			public void mouseClicked( java.awt.event.MouseEvent evt )
			{
				delNoMouseClicked( evt );
			}
		} );

		// No button sits left, Yes button right at a fixed 172 pixels, with both warning labels
		// stacked above them.
		final javax.swing.GroupLayout layoutDialog = new javax.swing.GroupLayout( confirmDel.getContentPane() );
		confirmDel.getContentPane().setLayout( layoutDialog );
		layoutDialog.setHorizontalGroup( layoutDialog.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( layoutDialog.createSequentialGroup().addContainerGap().addGroup( layoutDialog.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		                .addComponent( jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
		                .addComponent( jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 398, Short.MAX_VALUE )
		                .addGroup( layoutDialog.createSequentialGroup().addComponent( delNo )
		                        .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
		                        .addComponent( delYes, javax.swing.GroupLayout.PREFERRED_SIZE, 172, javax.swing.GroupLayout.PREFERRED_SIZE ) ) )
		                .addContainerGap() ) );
		layoutDialog.setVerticalGroup( layoutDialog.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( javax.swing.GroupLayout.Alignment.TRAILING, layoutDialog.createSequentialGroup().addContainerGap().addComponent( jLabel2 )
		                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED ).addComponent( jLabel3 )
		                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED, 23, Short.MAX_VALUE )
		                .addGroup( layoutDialog.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE ).addComponent( delNo ).addComponent( delYes ) )
		                .addContainerGap() ) );

		// The frame's close box does nothing by itself; the window listener added in initFrame
		// routes closing to the "zurück" handler instead.
		setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
		setTitle( "Datenbank-Konfiguration" );
		setLocationByPlatform( true );
		setMinimumSize( null );
		setPreferredSize( new java.awt.Dimension( 800, 1000 ) );
		// Fires whenever the frame becomes visible, which refills both database lists each time it
		// is shown.
		addComponentListener( new java.awt.event.ComponentAdapter()
		{
			public void componentShown( java.awt.event.ComponentEvent evt )
			{
				formComponentShown( evt );
			}
		} );

		// Font style 1 is bold; the hint label further down uses style 2, which is italic.
		jLabel31.setFont( new java.awt.Font( "Noto Sans", 1, 23 ) );
		jLabel31.setText( "Datenbank-Konfiguration" );

		jPanel2.setBorder( javax.swing.BorderFactory.createTitledBorder( null, "Neue Datenbank anlegen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
		        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font( "Noto Sans", 0, 19 ), new java.awt.Color( 51, 153, 255 ) ) );

		// Help icon for the new-database panel; clicking it opens help hint 2.
		jLabel6.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/resources/help-hint_22x22.png" ) ) );
		jLabel6.setToolTipText( "Klicken Sie hier für Hilfe und Tipps." );
		jLabel6.addMouseListener( new java.awt.event.MouseAdapter()
		{
			public void mouseClicked( java.awt.event.MouseEvent evt )
			{
				jLabel6MouseClicked( evt );
			}
		} );

		l5.setText( "Tragen Sie hier den Namen der Prüfungsdatenbank ein:" );

		starterDBConfigDBadd.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/resources/server-database.png" ) ) );
		starterDBConfigDBadd.setText( "Datenbank anlegen" );
		starterDBConfigDBadd.setToolTipText( "Hinweis: Das Anlegen der Datenbanktabellen kann ein paar Sekunden dauern. Bitte warten Sie." );
		// The add button runs the full validation and creation chain in
		// starterDBConfigDBaddActionPerformed.
		starterDBConfigDBadd.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( java.awt.event.ActionEvent evt )
			{
				starterDBConfigDBaddActionPerformed( evt );
			}
		} );

		l7.setHorizontalAlignment( javax.swing.SwingConstants.TRAILING );
		l7.setText( "DB-Beschreibung:" );

		l2.setHorizontalAlignment( javax.swing.SwingConstants.TRAILING );
		l2.setText( "DB-Name:" );

		starterDBConfigDBaddName.setToolTipText( "<html>Tragen Sie hier den Namen der Prüfungsdatenbank ein.<br>\nBspw. \"<b>muendlpr</b>\" für \"mündliche Prüfungen\".<br>\nDer DB-Name darf nur Kleinbuchstaben beinhalten<br>\n(wird automatisch umgewandelt, wenn nicht).\n</html>" );
		// Caret events arrive on every edit or cursor move, so the name field and the hint label
		// are recolored live while typing.
		starterDBConfigDBaddName.addCaretListener( new javax.swing.event.CaretListener()
		{
			public void caretUpdate( javax.swing.event.CaretEvent evt )
			{
				starterDBConfigDBaddNameCaretUpdate( evt );
			}
		} );

		starterDBConfigDBaddNameBeschreibung.setToolTipText( "<html>Tragen Sie hier eine Beschreibung der Prüfungsdatenbank ein.<br>\nBspw. \"Mündliche Prüfungen\".\n</html>" );

		// Italic hint under the name field; the caret handler turns it red while the current name
		// is rejected.
		dbNameHint.setFont( new java.awt.Font( "Noto Sans", 2, 14 ) );
		dbNameHint.setText( "Keine Umlaute, Sonder- und Leerzeichen beim DB-Namen verwenden!" );

		// Row one holds the instruction label and help icon, row two the name field and hint, row
		// three the description field and add button.
		final javax.swing.GroupLayout layoutNeuePanel = new javax.swing.GroupLayout( jPanel2 );
		jPanel2.setLayout( layoutNeuePanel );
		layoutNeuePanel.setHorizontalGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( layoutNeuePanel.createSequentialGroup().addContainerGap()
		                .addGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		                        .addGroup( layoutNeuePanel.createSequentialGroup().addComponent( l5 ).addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
		                                .addComponent( jLabel6 ) )
		                        .addGroup( layoutNeuePanel.createSequentialGroup().addGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING, false )
		                                .addComponent( l7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
		                                .addComponent( l2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
			                        .addGap( 18, 18, 18 )
			                        .addGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addGroup( layoutNeuePanel.createSequentialGroup()
			                                .addComponent( starterDBConfigDBaddNameBeschreibung, javax.swing.GroupLayout.PREFERRED_SIZE, 924, javax.swing.GroupLayout.PREFERRED_SIZE )
			                                .addGap( 18, 18, 18 ).addComponent( starterDBConfigDBadd ) )
		                                    .addGroup( layoutNeuePanel.createSequentialGroup().addComponent( starterDBConfigDBaddName, javax.swing.GroupLayout.PREFERRED_SIZE, 255, javax.swing.GroupLayout.PREFERRED_SIZE )
		                                            .addGap( 18, 18, 18 ).addComponent( dbNameHint ) ) )
			                        .addGap( 0, 0, Short.MAX_VALUE ) ) ) ) );
		layoutNeuePanel.setVerticalGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( layoutNeuePanel.createSequentialGroup()
		                .addGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addComponent( l5 ).addComponent( jLabel6 ) )
		                .addGap( 18, 18, 18 )
		                .addGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.CENTER ).addComponent( l2 ).addComponent( starterDBConfigDBaddName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ).addComponent( dbNameHint ) )
		                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
		                .addGroup( layoutNeuePanel.createParallelGroup( javax.swing.GroupLayout.Alignment.CENTER ).addComponent( l7 ).addComponent( starterDBConfigDBaddNameBeschreibung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ).addComponent( starterDBConfigDBadd ) ).addContainerGap() ) );

		jPanel3.setBorder( javax.swing.BorderFactory.createTitledBorder( null, "Datenbanken übernehmen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
		        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font( "Noto Sans", 0, 19 ), new java.awt.Color( 51, 153, 255 ) ) );

		starterDBConfigDBedit.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/resources/content-copy.png" ) ) );
		starterDBConfigDBedit.setText( "Datenbank übernehmen" );
		starterDBConfigDBedit.setToolTipText( "Sie können alle Datenbanken, bis auf die gerade verwendete, löschen." );
		// Disabled until fillDBListForDeletion finds at least one database.
		starterDBConfigDBedit.setEnabled( false );
		starterDBConfigDBedit.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( java.awt.event.ActionEvent evt )
			{
				starterDBConfigDBeditActionPerformed( evt );
			}
		} );

		// Index 0 is always this placeholder; the copy handler relies on that by only accepting a
		// selected index above 0.
		starterDBConfigDBeditList.setModel( new javax.swing.DefaultComboBoxModel( new String[]
		{ "-- bitte wählen --"
		} ) );

		l8.setText( "Wählen Sie eine Datenbank:" );

		final javax.swing.GroupLayout layoutUebernahme = new javax.swing.GroupLayout( jPanel3 );
		jPanel3.setLayout( layoutUebernahme );
		layoutUebernahme.setHorizontalGroup( layoutUebernahme.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( layoutUebernahme.createSequentialGroup().addContainerGap().addComponent( l8 ).addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
		                .addComponent( starterDBConfigDBeditList, javax.swing.GroupLayout.PREFERRED_SIZE, 295, javax.swing.GroupLayout.PREFERRED_SIZE ).addContainerGap( javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ).addGroup( javax.swing.GroupLayout.Alignment.TRAILING, layoutUebernahme.createSequentialGroup().addContainerGap( javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ).addComponent( starterDBConfigDBedit ).addContainerGap() ) );
		layoutUebernahme.setVerticalGroup( layoutUebernahme.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( layoutUebernahme.createSequentialGroup().addContainerGap().addGroup( layoutUebernahme.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE ).addComponent( l8 ).addComponent( starterDBConfigDBeditList, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ) ).addGap( 18, 18, 18 ).addComponent( starterDBConfigDBedit ).addContainerGap() ) );

		jPanel1.setBorder( javax.swing.BorderFactory.createTitledBorder( null, "Datenbanken löschen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
		        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font( "Noto Sans", 0, 19 ), new java.awt.Color( 51, 153, 255 ) ) );

		jLabel4.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/resources/help-hint_22x22.png" ) ) );
		jLabel4.setToolTipText( "Klicken Sie hier für Hilfe und Tipps." );
		jLabel4.addMouseListener( new java.awt.event.MouseAdapter()
		{
			public void mouseClicked( java.awt.event.MouseEvent evt )
			{
				jLabel4MouseClicked( evt );
			}
		} );

		starterDBConfigDBdel.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/resources/draw-eraser.png" ) ) );
		starterDBConfigDBdel.setText( "Datenbank löschen" );
		starterDBConfigDBdel.setToolTipText( "Sie können alle Datenbanken, bis auf die gerade verwendete, löschen." );
		// Disabled until fillDBListForDeletion finds at least one database.
		starterDBConfigDBdel.setEnabled( false );
		starterDBConfigDBdel.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( java.awt.event.ActionEvent evt )
			{
				starterDBConfigDBdelActionPerformed( evt );
			}
		} );

		// Placeholder entry; the delete handler compares the selected text against this exact
		// string.
		starterDBConfigDBdelList.setModel( new javax.swing.DefaultComboBoxModel( new String[]
		{ "-- bitte wählen --"
		} ) );

		l6.setText( "Wählen Sie die zu löschende Datenbank:" );

		final javax.swing.GroupLayout layoutLoeschen = new javax.swing.GroupLayout( jPanel1 );
		jPanel1.setLayout( layoutLoeschen );
		layoutLoeschen.setHorizontalGroup( layoutLoeschen.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( layoutLoeschen.createSequentialGroup().addContainerGap().addGroup( layoutLoeschen.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		                .addGroup( layoutLoeschen.createSequentialGroup().addComponent( jLabel4 ).addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
		                        .addComponent( starterDBConfigDBdel ) )
		                .addGroup( layoutLoeschen.createSequentialGroup().addComponent( l6 ).addGap( 18, 18, 18 )
		                        .addComponent( starterDBConfigDBdelList, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) )
		                .addContainerGap() ) );
		layoutLoeschen.setVerticalGroup( layoutLoeschen.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( javax.swing.GroupLayout.Alignment.TRAILING, layoutLoeschen.createSequentialGroup().addContainerGap().addGroup( layoutLoeschen.createParallelGroup( javax.swing.GroupLayout.Alignment.BASELINE )
		                .addComponent( l6 ).addComponent( starterDBConfigDBdelList, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ) )
		                .addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.UNRELATED ).addGroup( layoutLoeschen.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addComponent( jLabel4 ).addComponent( starterDBConfigDBdel ) ).addContainerGap( javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) );

		jLabel1.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/resources/dialog-warning.png" ) ) );
		jLabel1.setText( "Statusmeldungen" );

		jScrollPane1.setBorder( null );

		// Read-only, unfocusable message area; colors are set per message, and word wrapping keeps
		// long error texts readable.
		starterDBConfigStatustext.setEditable( false );
		starterDBConfigStatustext.setColumns( 20 );
		starterDBConfigStatustext.setLineWrap( true );
		starterDBConfigStatustext.setRows( 1 );
		starterDBConfigStatustext.setWrapStyleWord( true );
		starterDBConfigStatustext.setBorder( javax.swing.BorderFactory.createEtchedBorder() );
		starterDBConfigStatustext.setFocusable( false );
		jScrollPane1.setViewportView( starterDBConfigStatustext );

		starterDBConfigBack.setIcon( new javax.swing.ImageIcon( getClass().getResource( "/resources/dialog-close.png" ) ) );
		starterDBConfigBack.setText( "zurück" );
		starterDBConfigBack.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( java.awt.event.ActionEvent evt )
			{
				starterDBConfigBackActionPerformed( evt );
			}
		} );

		// Vertical order in the frame: title, new-database panel, the copy and delete panels side
		// by side, the status heading, the status area, then the back button.
		final javax.swing.GroupLayout layoutFrame = new javax.swing.GroupLayout( getContentPane() );
		getContentPane().setLayout( layoutFrame );
		layoutFrame.setHorizontalGroup( layoutFrame.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( layoutFrame.createSequentialGroup().addContainerGap()
		                .addGroup( layoutFrame.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		                        .addGroup( layoutFrame.createSequentialGroup()
		                                .addGroup( layoutFrame.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addComponent( jScrollPane1 )
		                                        .addComponent( jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) ) //
		                                .addContainerGap() )
				                .addGroup( layoutFrame.createSequentialGroup().addGroup( layoutFrame.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
				                        .addGroup( layoutFrame.createSequentialGroup().addComponent( jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ) //
				                                .addGap( 18, 18, 18 ).addComponent( jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
				                        .addGroup( layoutFrame.createSequentialGroup().addGroup(
				                                layoutFrame.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addComponent( jLabel1 ).addComponent( jLabel31 ).addComponent( starterDBConfigBack ) )
				                                .addGap( 0, 0, Short.MAX_VALUE ) ) )
				                        .addGap( 6, 6, 6 ) ) ) ) );
		layoutFrame.setVerticalGroup( layoutFrame.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
		        .addGroup( javax.swing.GroupLayout.Alignment.TRAILING, layoutFrame.createSequentialGroup().addContainerGap().addComponent( jLabel31 ).addGap( 18, 18, 18 )
		                .addComponent( jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ).addGap( 18, 18, 18 ) //
		                .addGroup( layoutFrame.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING ).addComponent( jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ) //
		                        .addComponent( jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE ) ) //
				        .addGap( 18, 18, 18 )
				        .addComponent( jLabel1 ).addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
				        .addComponent( jScrollPane1 )
				        .addGap( 18, 18, 18 )
				        .addComponent( starterDBConfigBack )
				        .addContainerGap() ) );

		// Initial size 1400 by 578; setLocationRelativeTo(null) then centers the window on the
		// screen.
		setSize( new java.awt.Dimension( 1400, 578 ) );
		setLocationRelativeTo( null );
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Refills the lists on every showing, so databases changed elsewhere appear when the frame is
	 * shown again.
	 */
	private void formComponentShown( java.awt.event.ComponentEvent evt )// GEN-FIRST:event_formComponentShown
	{// GEN-HEADEREND:event_formComponentShown
		// ertmal die Datenbanken in die Lisen einfügen, daher hier einfach Methode aufrufen..
		fillDBListForDeletion();
	}// GEN-LAST:event_formComponentShown

	/**
	 * Rebuilds both combo boxes from a fresh getAllDatabases call and enables the delete and copy
	 * buttons only when that call returns a non-empty map; with null or empty results both buttons
	 * are disabled and the lists are left unchanged.
	 */
	private void fillDBListForDeletion()
	{
		// Refreshes the shared map first; the other handlers call this method after each change so
		// that list and map stay in step.
		alleDBs = this.db.getAllDatabases();
		// Wenn DBs vorhanden, Dropdown-Liste auffüllen:
		if( alleDBs != null && alleDBs.isEmpty() == false )
		{
			// Buttons are enabled only on this branch, so both stay disabled whenever no database
			// is known.
			starterDBConfigDBdel.setEnabled( true );
			starterDBConfigDBedit.setEnabled( true );
			final javax.swing.DefaultComboBoxModel delModel = (javax.swing.DefaultComboBoxModel) starterDBConfigDBdelList.getModel();
			final javax.swing.DefaultComboBoxModel editModel = (javax.swing.DefaultComboBoxModel) starterDBConfigDBeditList.getModel();
			// Clears each model and re-adds the placeholder first, which keeps it at index 0 for
			// the copy and delete checks.
			delModel.removeAllElements();
			delModel.addElement( "-- bitte wählen --" );
			editModel.removeAllElements();
			editModel.addElement( "-- bitte wählen --" );

			// Füllt die Hash-Map rein; Key = Name, Value = Beschreibung
			alleDBs.entrySet().forEach( pair ->
			{
				// The entry keyed "_ACTDB_" is left out of both lists; every other entry is shown
				// as name and description, e.g. key "muendlpr" with value "Mündliche Prüfungen"
				// becomes "muendlpr (Mündliche Prüfungen)". The map is a HashMap, so the list
				// order is not sorted.
				if( !pair.getKey().equals( "_ACTDB_" ) )
				{
					delModel.addElement( pair.getKey() + " (" + pair.getValue() + ")" );
					editModel.addElement( pair.getKey() + " (" + pair.getValue() + ")" );
				}
			} );
			// Reassigns the same model objects that were just edited in place.
			starterDBConfigDBdelList.setModel( delModel );
			starterDBConfigDBeditList.setModel( editModel );
		}
		else
		{
			// No databases, or no result: both action buttons are disabled so neither handler can
			// run.
			starterDBConfigDBdel.setEnabled( false );
			starterDBConfigDBedit.setEnabled( false );
		}
	}

	/**
	 * Records a confirmed deletion and closes the modal dialog, which unblocks setVisible in the
	 * delete handler.
	 */
	private void delYesMouseClicked( java.awt.event.MouseEvent evt )// GEN-FIRST:event_delYesMouseClicked
	{// GEN-HEADEREND:event_delYesMouseClicked
		sure = true;
		confirmDel.dispose();
	}// GEN-LAST:event_delYesMouseClicked

	/**
	 * Records a refusal; the delete handler then skips deletion and resets the flag.
	 */
	private void delNoMouseClicked( java.awt.event.MouseEvent evt )// GEN-FIRST:event_delNoMouseClicked
	{// GEN-HEADEREND:event_delNoMouseClicked
		sure = false;
		confirmDel.dispose();
	}// GEN-LAST:event_delNoMouseClicked

	/**
	 * Live check of the new database name, using the same rule as the add handler (letters only
	 * via pruefeAufNurZeichen, and not "vplaner" in any case), but applied to the raw text without
	 * trimming.
	 */
	private void starterDBConfigDBaddNameCaretUpdate( javax.swing.event.CaretEvent evt )// GEN-FIRST:event_starterDBConfigDBaddNameCaretUpdate
	{// GEN-HEADEREND:event_starterDBConfigDBaddNameCaretUpdate
		// Saves the current color only while the field is not red (reference comparison with
		// Color.red), so the red error color never overwrites the remembered normal color.
		if( starterDBConfigDBaddName.getForeground() != java.awt.Color.red )
		{
			foregroundDB = starterDBConfigDBaddName.getForeground();
		}
		// Valid names turn the hint black and restore the saved field color; anything else turns
		// both red. The add handler can also turn the field red, and the next valid keystroke
		// restores it here.
		if( Hilfsfunktionen.pruefeAufNurZeichen( starterDBConfigDBaddName.getText() ) && !starterDBConfigDBaddName.getText().equalsIgnoreCase( "vplaner" ) )
		{
			dbNameHint.setForeground( java.awt.Color.black );
			starterDBConfigDBaddName.setForeground( foregroundDB );
		}
		else
		{
			dbNameHint.setForeground( java.awt.Color.red );
			starterDBConfigDBaddName.setForeground( java.awt.Color.red );
		}
	}// GEN-LAST:event_starterDBConfigDBaddNameCaretUpdate

	/**
	 * Deletes the database picked in the delete list after modal confirmation: it drops the
	 * tables, removes the config entry, deletes the .db and .info files plus backups, and then
	 * refills the lists.
	 */
	private void starterDBConfigDBdelActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_starterDBConfigDBdelActionPerformed
	{// GEN-HEADEREND:event_starterDBConfigDBdelActionPerformed
		// Guard: the handler does nothing while the button is disabled, which is the case whenever
		// no database was listed.
		if( starterDBConfigDBdel.isEnabled() )
		{

			int zaehler = 0;
			// The model always holds at least the placeholder, so a selection is present; choosing
			// the placeholder ends the handler without opening the dialog.
			final String selected = starterDBConfigDBdelList.getSelectedItem().toString();
			// Wenn die Lise noch nicht angefasst wurde/der erste Eintrag aus der ComboBox ausgewählt wurde
			if( !selected.equals( "-- bitte wählen --" ) )
			{

				// Blocks here until Yes or No disposes the dialog, because the dialog is
				// application-modal.
				confirmDel.setVisible( true );

				// Only true after Yes; after No the handler skips everything below and only resets
				// the flag.
				if( sure )
				{
					// Recovers the bare name from the display entry by taking the text before "("
					// and trimming it, e.g. "muendlpr (Mündliche Prüfungen)" yields "muendlpr".
					final String dbName = Hilfsfunktionen.trenneString( selected, "\\(" )[ 0 ].trim();
					// Datenbank kann nicht gelöscht werden, wenn aktiv benutzt:
					if( !dbName.equals( db.getActualDB() ) )
					{
						// The database currently in use (getActualDB) is never deleted; that case
						// falls through to the message in the else branch.
						Hilfsfunktionen.myDebug( "INFO Lösche Datenbank: " + dbName );
						// Lösche die Tabellen
						if( db.delDatabaseName( dbName ) )
						{
							// Datenbanknamen auch aus der Config entfernen
							db.delDatabaseNameFromConfigtxtIfChoosen( dbName );
							// lösche die Dateien
							final boolean loescheDatei = Hilfsfunktionen.loescheDatei( PConfig.getVerzeichnis() + PConfig.getSQLITE_DB_DIR() + dbName + ".db" );
							// Both file paths are built from the program directory, the SQLite
							// subdirectory and the name, e.g. "muendlpr.db" and "muendlpr.info";
							// backups are then removed by the prefix "muendlpr.db_backup_".
							final boolean loescheInfo = Hilfsfunktionen.loescheDatei( PConfig.getVerzeichnis() + PConfig.getSQLITE_DB_DIR() + dbName + ".info" );
							// Backups löschen
							Hilfsfunktionen.cleanBackupsComplete( PConfig.getVerzeichnis() + PConfig.getSQLITE_DB_DIR(), dbName + ".db_backup_" );

							// Success is reported when at least one of the two files could be
							// removed; if neither was removed, the error text is shown even though
							// the tables were already deleted.
							if( loescheDatei || loescheInfo )
							{
								starterDBConfigStatustext.setForeground( java.awt.Color.BLUE );
								starterDBConfigStatustext.setText( "Die Datenbank " + dbName + " wurde gelöscht." );
							}
							else
							{
								starterDBConfigStatustext.setForeground( java.awt.Color.RED );
								starterDBConfigStatustext.setText( "Fehler: Die Datenbank konnte nicht gelöscht werden." );
							}
						}
						else
						{
							// delDatabaseName returned false: nothing was removed from the config
							// or the disk.
							starterDBConfigStatustext.setForeground( java.awt.Color.RED );
							starterDBConfigStatustext.setText( "Fehler: Die Datenbank konnte nicht gelöscht werden." );
						}
					}
					else
					{
						// The color is not set here, so this text keeps whatever color the
						// previous message used.
						starterDBConfigStatustext.setText( "Die Datenbank konnte nicht gelöscht werden.\nVielleicht haben Sie versucht, die aktive Datenbank zu löschen. Diese kann nicht gelöscht werden." );
					}

					// Fülle die Dropdownlisten + füllt Hashmap ab
					fillDBListForDeletion();
				}
				// Reset after every attempt, so each deletion requires a fresh confirmation.
				sure = false;
			}
		}
	}// GEN-LAST:event_starterDBConfigDBdelActionPerformed

	/**
	 * Help icon of the delete panel; asks the help frame returned by getInstance to show hint
	 * index 0.
	 */
	private void jLabel4MouseClicked( java.awt.event.MouseEvent evt )// GEN-FIRST:event_jLabel4MouseClicked
	{// GEN-HEADEREND:event_jLabel4MouseClicked
		// zeige den Hilfe-Frame und wähle den entprechenden Index aus
		GUI_Helpframe.getInstance().showHint( 0 );
	}// GEN-LAST:event_jLabel4MouseClicked

	private void jLabel6MouseClicked( java.awt.event.MouseEvent evt )// GEN-FIRST:event_jLabel6MouseClicked
	{// GEN-HEADEREND:event_jLabel6MouseClicked
		// Help icon of the new-database panel; shows hint index 2.
		GUI_Helpframe.getInstance().showHint( 2 );
	}// GEN-LAST:event_jLabel6MouseClicked

	/**
	 * Adds a database in stages: name and description checks, a duplicate check, then either
	 * registering existing tables (pruefeObAngelegt) or creating new ones (createDB plus
	 * pruefeTabelle). Each rejection writes its own status text and stops.
	 */
	private void starterDBConfigDBaddActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_starterDBConfigDBaddActionPerformed
	{// GEN-HEADEREND:event_starterDBConfigDBaddActionPerformed
		// Guard mirroring the other handlers; the add button is never disabled in the code shown.
		if( starterDBConfigDBadd.isEnabled() )
		{
			// Name rule on the trimmed text: letters only per pruefeAufNurZeichen and not equal to
			// "vplaner" in any case; on failure the message at the final else is shown.
			if( Hilfsfunktionen.pruefeAufNurZeichen( starterDBConfigDBaddName.getText().trim() ) && !starterDBConfigDBaddName.getText().trim().equalsIgnoreCase( "vplaner" ) )
			{
				// Description must pass pruefeAufKeineSonderzeichen after trimming.
				if( Hilfsfunktionen.pruefeAufKeineSonderzeichen( starterDBConfigDBaddNameBeschreibung.getText().trim() ) )
				{
					// The name is lower-cased before any further use, as the name field's tooltip
					// promises, so "MuendlPr" is checked, stored and created as "muendlpr".
					final String name = starterDBConfigDBaddName.getText().trim().toLowerCase();
					// existsDBName runs on the lower-cased name, so an existing name in a
					// different case is caught as a duplicate.
					final String beschreibung = starterDBConfigDBaddNameBeschreibung.getText().trim();
					// Wenn DB Name noch nicht existiert:
					if( !db.existsDBName( name ) )
					{
						// Both fields must be non-empty after trimming; otherwise the "name AND
						// description" message is shown.
						if( name.length() > 0 && beschreibung.length() > 0 )
						{
							// Name wurde bereits angelegt, nicht noch einmal anlegen
							if( db.pruefeObAngelegt( name, beschreibung ) )
							{
								// Fügt den DB-Namen hinzu
								db.addDBName( name, beschreibung );
								// Reached when pruefeObAngelegt returned true: addDBName only
								// registers the name and description and no tables are created;
								// the inputs are cleared and the lists refreshed.
								starterDBConfigStatustext.setForeground( java.awt.Color.BLUE );
								starterDBConfigStatustext.setText( "Die Datenbank mit Namen '" + name + "' wurde bereits angelegt. Der Eintrag wurde hinzugefügt. Sie können sie nun im Startfenster auswählen." );
								starterDBConfigDBaddName.setText( "" );
								starterDBConfigDBaddNameBeschreibung.setText( "" );
								// Fülle die Dropdownlisten + füllt Hashmap ab
								fillDBListForDeletion();
							}
							else
							{
								// Lösche ggf. eine Fehlermeldung
								starterDBConfigStatustext.setText( "" );

								// Legt die DB-Struktur an
								if( this.db.createDB( name, beschreibung ) )
								{
									// Wenn die Tabellen angelegt werden konnten, Erfolgsmeldung ausgeben
									if( db.pruefeTabelle() == true )
									{
										// createDB succeeded and pruefeTabelle confirmed the
										// tables: success message, cleared inputs, refreshed
										// lists.
										starterDBConfigStatustext.setForeground( java.awt.Color.BLUE );
										starterDBConfigStatustext.setText( "Datenbank mit Namen '" + name + "' angelegt. Klicken Sie nun auf 'zurück', um mit der Datenbank zu arbeiten oder tragen Sie weitere Datenbanken ein." );
										starterDBConfigDBaddName.setText( "" );
										starterDBConfigDBaddNameBeschreibung.setText( "" );
										// Fülle die Dropdownlisten + füllt Hashmap ab
										fillDBListForDeletion();

									}
									else
									{
										// Tables missing after createDB: both inputs are painted
										// red and the lists are still refreshed. The inputs keep
										// their text so the user can retry.
										starterDBConfigStatustext.setForeground( java.awt.Color.RED );
										starterDBConfigStatustext.setText( "Die Tabellen konnten nicht angelegt werden. Bitte prüfen Sie, ob die erforderlichen Rechte zum Anlegen neuer Datenbanken im Verzeichnis 'datenbanken' besitzen." );
										starterDBConfigDBaddName.setForeground( java.awt.Color.RED );
										starterDBConfigDBaddNameBeschreibung.setForeground( java.awt.Color.RED );
										// Fülle die Dropdownlisten + füllt Hashmap ab
										fillDBListForDeletion();
									}
								}
								else
								{
									// createDB returned false; the lists are not refreshed on this
									// branch.
									starterDBConfigStatustext.setForeground( java.awt.Color.RED );
									starterDBConfigStatustext.setText( "Die Tabellen konnten nicht angelegt werden. Bitte prüfen Sie, ob Sie die erforderlichen Rechte zum Anlegen neuer Datenbanken im Verzeichnis 'datenbanken' besitzen." );
								}
							}
						}
						else
						{
							starterDBConfigStatustext.setForeground( java.awt.Color.RED );
							starterDBConfigStatustext.setText( "Bitte geben Sie einen Namen UND eine Beschreibung ein." );
						}
					}
					else
					{
						// existsDBName found the lower-cased name already present.
						starterDBConfigStatustext.setForeground( java.awt.Color.RED );
						starterDBConfigStatustext.setText( "Eine Datenbank mit diesem Namen existiert bereits. Bitte wählen Sie einen neuen Namen." );
					}
				}
				else
				{
					// No color is set for this message, nor for the name-rule message below, so
					// both keep the previous message's color.
					starterDBConfigStatustext.setText( "Die Beschreibung der Datenbank darf keine Sonderzeichen enthalten!\nBitte geben Sie eine neue Bezeichnung ein." );
				}
			}
			else
			{
				starterDBConfigStatustext.setText( "Der Name der Datenbank darf keine Umlaute, Sonder- oder Leerzeichen enthalten!\nBitte geben Sie einen neuen Namen ein." );
			}
		}
	}// GEN-LAST:event_starterDBConfigDBaddActionPerformed

	/**
	 * Hands the selected database over to the GUI_DB_Copy dialog.
	 */
	private void starterDBConfigDBeditActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_starterDBConfigDBeditActionPerformed
	{// GEN-HEADEREND:event_starterDBConfigDBeditActionPerformed
		if( starterDBConfigDBedit.isEnabled() )
		{
			// Index 0 is the placeholder, so only a real database entry opens the copy dialog.
			if( starterDBConfigDBeditList.getSelectedIndex() > 0 )
			{
				// Verstecke diesen Frame und öffne den Kopier-Dialog
				this.setVisible( false );
				// This frame is hidden first; the dialog receives this frame, the flag true, the
				// shared database object and the full display string "name (description)" rather
				// than the bare name.
				new GUI_DB_Copy( this, true, db, starterDBConfigDBeditList.getSelectedItem().toString() ).setVisible( true );
			}
		}
	}// GEN-LAST:event_starterDBConfigDBeditActionPerformed

	/**
	 * Also called with a null event from the window-closing listener, so the event parameter must
	 * stay unused.
	 */
	private void starterDBConfigBackActionPerformed( java.awt.event.ActionEvent evt )// GEN-FIRST:event_starterDBConfigBackActionPerformed
	{// GEN-HEADEREND:event_starterDBConfigBackActionPerformed
		// Startfenster wieder anzeigen und diesen Frame schließen
		sf.setVisible( true );
		// Disposing releases this frame; a new instance is built the next time the configuration
		// is opened from the start window.
		this.dispose();
	}// GEN-LAST:event_starterDBConfigBackActionPerformed

	/**
	 * Post-construction setup that needs the generated components: the dialog background, the
	 * taskbar icon and the close behavior.
	 */
	private void initFrame()
	{
		// Colors the confirmation dialog's content pane yellow behind the red and green buttons.
		confirmDel.getContentPane().setBackground( Color.yellow );
		// Setzt das Logo in die Fensterleiste
		this.setIconImage( PConfig.getTaskbarIcon( this ) );

		// Schließen des Fensters wie 'zurück' behandeln
		this.addWindowListener( new java.awt.event.WindowAdapter()
		{
			@Override
			public void windowClosing( final java.awt.event.WindowEvent e )
			{
				// Closing the window behaves exactly like "zurück": the start window is shown
				// again and this frame disposed.
				starterDBConfigBackActionPerformed( null );
			}
		} );

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel	dbNameHint;
	private javax.swing.JButton	delNo;
	private javax.swing.JButton	delYes;
	private javax.swing.JDialog	confirmDel;
	private javax.swing.JLabel	jLabel1;
	private javax.swing.JLabel	jLabel2;
	private javax.swing.JLabel	jLabel3;
	private javax.swing.JLabel	jLabel31;
	private javax.swing.JLabel	jLabel4;
	private javax.swing.JLabel	jLabel6;
	private javax.swing.JPanel	jPanel1;
	private javax.swing.JPanel	jPanel2;
	private javax.swing.JPanel	jPanel3;
	private javax.swing.JScrollPane	jScrollPane1;
	private javax.swing.JLabel	l2;
	private javax.swing.JLabel	l5;
	private javax.swing.JLabel	l6;
	private javax.swing.JLabel	l7;
	private javax.swing.JLabel	l8;
	private javax.swing.JButton	starterDBConfigBack;
	private javax.swing.JButton	starterDBConfigDBadd;
	private javax.swing.JTextField	starterDBConfigDBaddName;
	private javax.swing.JTextField	starterDBConfigDBaddNameBeschreibung;
	private javax.swing.JButton	starterDBConfigDBdel;
	private javax.swing.JComboBox	starterDBConfigDBdelList;
	private javax.swing.JButton	starterDBConfigDBedit;
	private javax.swing.JComboBox	starterDBConfigDBeditList;
	private javax.swing.JTextArea	starterDBConfigStatustext;
	// End of variables declaration//GEN-END:variables
}
