package gui;

/**
 * Planungsansicht. Hier können die Prüfungen und Prüfergruppen eigesehen
 * werden. Des Weiteren können in der Planungsansicht die Termine und Zuordnung
 * der Prüfer/Protokollanten vorgenommen werden.
 *
 */
public final class GUI_Planeransicht extends javax.swing.JFrame {


    //-------------------------Hauptfenster--------------------------------------------------
    // hier wird das Hauptfenster mit dem Zeitplan beschrieben

    
    
    //Menueleiste
    private javax.swing.JMenu menueBackToMain;
    /**
     * The AF boxes start unticked. Of the exam-type boxes, MP, PR/BLL and Praxis start ticked.
     */
    private javax.swing.JCheckBox af1;
    private javax.swing.JCheckBox af2;
    private javax.swing.JCheckBox af3;
    private javax.swing.JCheckBox afSport;
    private javax.swing.JCheckBox filterMP;
    private javax.swing.JCheckBox filterPR;
    private javax.swing.JCheckBox filterPraxis;
    /**
     * The three ZP boxes (A, V, N) start unticked.
     */
    private javax.swing.JCheckBox filter_zpn;
    private javax.swing.JCheckBox filter_zpv;
    private javax.swing.JCheckBox filter_zpa;
    //diese Checkboxes stehen für die direkten Filter für AF und Prüfungsarten zur Verfügung
    private javax.swing.JComboBox<String> editProtokoll;
    /**
     * Both combo boxes start with one placeholder entry, "-- bitte wählen --".
     */
    private javax.swing.JComboBox<String> editVorsitz;
    //Diese Comboboxes stehen für die Auswahl der Vorsitze und Protokollanten zur Verfügung

    private javax.swing.JLabel hintOffenePruefungen;
    private javax.swing.JLabel editFach;
    private javax.swing.JLabel editPrNr;
    private javax.swing.JLabel editPruefer;
    private javax.swing.JLabel editPruefling;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel extrasVersionshinweis;
    private javax.swing.JLabel extrasUeberVersionshinweis;
    //Dies sind die Informationslabels, welche im Hauptfenster diverse Informationen anzeigen

    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel editPruefung;

    private javax.swing.JPopupMenu.Separator jSeparator1;

    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    private javax.swing.JPopupMenu.Separator jSeparator6;
    private javax.swing.JPopupMenu.Separator jSeparator7;
    private javax.swing.JPopupMenu.Separator jSeparator8;
    private javax.swing.JPopupMenu.Separator jSeparator9;
    private javax.swing.JPopupMenu.Separator jSeparator10;
    private javax.swing.JPopupMenu.Separator jSeparator11;
    private javax.swing.JPopupMenu.Separator jSeparator12;
    
    private javax.swing.JPopupMenu.Separator jSeparator17;
    private javax.swing.JPopupMenu.Separator jSeparator18;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JEditorPane jEditorPane2;
    /**
     * The start-time column beside the plan has two read-only String columns, "Nr." and "Zeit".
     */
    private javax.swing.JTable anzZeiten;

    // menu items
    private javax.swing.JMenuItem menueBZLehrer;
    private javax.swing.JMenuBar menueBar;
    private javax.swing.JMenuItem menueChangeTime;
    private javax.swing.JMenuItem menueDatenbestandL;
    private javax.swing.JMenuItem menueDatenbestandLehrerFachAdd;
    private javax.swing.JMenuItem menueDatenbestandLehrkraftLoeschen;
    private javax.swing.JMenuItem menueDatenbestandLehrernamenEdit;
    private javax.swing.JMenuItem menueDatenschutz;
    private javax.swing.JMenuItem menueFachAdd;
    private javax.swing.JMenuItem menueFachDel;
    private javax.swing.JMenuItem menueFachEdit;
    /**
     * Unlike the other fields declared here, menueFilter is public.
     */
    public javax.swing.JMenu menueFilter;
    private javax.swing.JMenu menueHilfe;
    private javax.swing.JMenu menueExport;
    private javax.swing.JMenu menu_mods;
    private javax.swing.JMenuItem menueBeenden;
    private javax.swing.JMenuItem menueICALexport;
    private javax.swing.JMenuItem menueInkonsistenzen;
    private javax.swing.JMenuItem menueKonfiguration;
    private javax.swing.JMenuItem menueKopplungen;
    private javax.swing.JMenuItem menueLicence;
    private javax.swing.JMenu menueListen;
    private javax.swing.JMenuItem menueListenFaecher;
    private javax.swing.JMenuItem menueListenFaecher1;
    private javax.swing.JMenuItem menueListenLehrerFaecher;
    private javax.swing.JMenuItem menueListenPrueflinge;
    private javax.swing.JMenuItem menueListenPrueflingeAbstand;
    private javax.swing.JMenuItem menueListenVorsitzende;
    private javax.swing.JMenuItem menuePGdefinieren;
    private javax.swing.JMenuItem menuePlaeneDruckenA3;
    private javax.swing.JMenuItem menuePlaeneDruckenBesucher;
    private javax.swing.JMenuItem menuePlaeneDruckenFaecher;
    private javax.swing.JMenuItem menuePlaeneDruckenEinsaetze;

    private javax.swing.JMenu menuePlaeneDrucken;
    private javax.swing.JMenu jMenu6; //Raumfilter
    private javax.swing.JMenu jMenu7; //Tagefilter

    private javax.swing.JMenuItem menu_pruefungen_reimport;
    private javax.swing.JMenuItem menueBZSchueler;
    private javax.swing.JMenuItem menuePackNGo;
    private javax.swing.JPopupMenu.Separator jSeparator13;
    private javax.swing.JPopupMenu.Separator jSeparator14;
    private javax.swing.JPopupMenu.Separator jSeparator15;
    private javax.swing.JPopupMenu.Separator jSeparator16;

    private javax.swing.JLabel jLabel14;
    private javax.swing.JTextArea infos;
    /**
     * Created disabled in initComponents.
     */
    private javax.swing.JButton btn_neugruppieren;
    private javax.swing.JMenu jMenu9;
    private javax.swing.JMenuItem menueChangelog;
    private javax.swing.JMenuItem menueHandbuch;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu4;
    private javax.swing.JMenu jMenu8;
    private javax.swing.JMenu jMenu5;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane6;

    /**
     * The about and license windows are separate top-level frames built in initComponents, not
     * dialogs.
     */
    private javax.swing.JFrame extrasUeber;
    private javax.swing.JFrame extrasLizenz;
    private javax.swing.JButton extrasLizenzOk;
    private javax.swing.JButton extrasUeberOk;

    /**
     * The plan table. It starts without columns or rows, and users cannot resize or reorder its
     * columns.
     */
    private javax.swing.JTable planer;

    // End of variables declaration//GEN-END:variables

    /** Initialisiert die Komponeneten für das Hauptfenster
     * 
     */ 
    private void initComponents() {

        // Builds the license frame, the about frame and the main window with its menu bar. All
        // components are created first, then configured, laid out and added. Since the fields are
        // assigned only here, none of them may be used before this method has run.
        extrasLizenz = new javax.swing.JFrame();
        jLabel3 = new javax.swing.JLabel();
        extrasVersionshinweis = new javax.swing.JLabel();
        extrasLizenzOk = new javax.swing.JButton();
        jScrollPane6 = new javax.swing.JScrollPane();
        jEditorPane2 = new javax.swing.JEditorPane();
        extrasUeber = new javax.swing.JFrame();
        jLabel10 = new javax.swing.JLabel();
        extrasUeberVersionshinweis = new javax.swing.JLabel();
        extrasUeberOk = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        planerPanelZeiten = new javax.swing.JScrollPane();
        anzZeiten = new javax.swing.JTable();
        planerPanelEditor = new javax.swing.JPanel();
        editPruefung = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        editPrNr = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        editPruefling = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        editPruefer = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        editFach = new javax.swing.JLabel();
        editProtokoll = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        editVorsitz = new javax.swing.JComboBox<>();
        savePruefung = new javax.swing.JButton();
        savePruefungFuerPG = new javax.swing.JButton();
        saveVorsitzFuerMarkierung = new javax.swing.JButton();
        btn_neugruppieren = new javax.swing.JButton();
        undoLastAction = new javax.swing.JButton();
        saveVBRaumFuerMarkierung = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        filterMP = new javax.swing.JCheckBox();
        af2 = new javax.swing.JCheckBox();
        af1 = new javax.swing.JCheckBox();
        af3 = new javax.swing.JCheckBox();
        filterPR = new javax.swing.JCheckBox();
        afSport = new javax.swing.JCheckBox();
        filterPraxis = new javax.swing.JCheckBox();
        filter_zpv = new javax.swing.JCheckBox();
        filter_zpa = new javax.swing.JCheckBox();
        filter_zpn = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        pruefungen = new javax.swing.JList<>();
        jScrollPane2 = new javax.swing.JScrollPane();
        infos = new javax.swing.JTextArea();
        hintOffenePruefungen = new javax.swing.JLabel();
        planerPanelMeldungen = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        statusOffenePruefungen = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        statusOffenePruefungenKomplett = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        statusOffeneVorsitz = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        statusOffeneProtokoll = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane5 = new javax.swing.JScrollPane();
        planerMeldungen = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();
        planerSP = new javax.swing.JScrollPane();
        planer = new javax.swing.JTable();
        planerDBstatusbar = new javax.swing.JPanel();
        planerShowActualDB = new javax.swing.JLabel();
        planerShowCopyright = new javax.swing.JLabel();
        menueBar = new javax.swing.JMenuBar();
        menueBackToMain = new javax.swing.JMenu();
        jMenu8 = new javax.swing.JMenu();
        jMenu3 = new javax.swing.JMenu();
        menueDatenbestandL = new javax.swing.JMenuItem();
        menueDatenbestandLehrkraftLoeschen = new javax.swing.JMenuItem();
        menueDatenbestandLehrernamenEdit = new javax.swing.JMenuItem();
        menueDatenbestandLehrerFachAdd = new javax.swing.JMenuItem();
        menuePrueflingeEdit = new javax.swing.JMenuItem();
        menueVorsitzende = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        menueBZLehrer = new javax.swing.JMenuItem();
        menueBZSchueler = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        menuePruefungLoeschen = new javax.swing.JMenuItem();
        menuePruefungHinzu = new javax.swing.JMenuItem();
        menuePruefungenZusatz = new javax.swing.JMenuItem();
        menu_pruefungen_reimport = new javax.swing.JMenuItem();
        menueStats = new javax.swing.JMenuItem();
        jSeparator14 = new javax.swing.JPopupMenu.Separator();
        menuePGdefinieren = new javax.swing.JMenuItem();
        menuePruefungDanger = new javax.swing.JMenuItem();
        menuePruefungOeffentlich = new javax.swing.JMenuItem();
        menueKopplungen = new javax.swing.JMenuItem();
        jSeparator10 = new javax.swing.JPopupMenu.Separator();
        menuePruefungPrueferTauschen = new javax.swing.JMenuItem();
        jSeparator13 = new javax.swing.JPopupMenu.Separator();
        menuePruefungVZedit = new javax.swing.JMenuItem();
        jSeparator15 = new javax.swing.JPopupMenu.Separator();
        jMenu9 = new javax.swing.JMenu();
        menueTagAdd = new javax.swing.JMenuItem();
        menueTageRaeume = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        menueFachAdd = new javax.swing.JMenuItem();
        menueFachDel = new javax.swing.JMenuItem();
        menueFachEdit = new javax.swing.JMenuItem();
        jMenu5 = new javax.swing.JMenu();
        menueRaumAdd = new javax.swing.JMenuItem();
        menueRaumDel = new javax.swing.JMenuItem();
        menueTageRaeumeZuordnung = new javax.swing.JMenuItem();
        menueRaumRen = new javax.swing.JMenuItem();
        jSeparator9 = new javax.swing.JPopupMenu.Separator();
        menueVBRaumRen = new javax.swing.JMenuItem();
        menueChangeTime = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        menueInkonsistenzen = new javax.swing.JMenuItem();
        menuePlausibilitaetspruefung = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JPopupMenu.Separator();
        menuePackNGo = new javax.swing.JMenuItem();
        menueICALexport = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        menueReloadDB = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        menueKonfiguration = new javax.swing.JMenuItem();
        jSeparator18 = new javax.swing.JPopupMenu.Separator();
        menueBeenden = new javax.swing.JMenuItem();
        menueFilter = new javax.swing.JMenu();
        jMenu6 = new javax.swing.JMenu();
        menueRaumfilterSelect = new javax.swing.JMenuItem();
        menueRaumfilterAll = new javax.swing.JMenuItem();
        jMenu7 = new javax.swing.JMenu();
        menueTagfilterSelect = new javax.swing.JMenuItem();
        menueTagfilterAll = new javax.swing.JMenuItem();
        menuePlaeneDrucken = new javax.swing.JMenu();
        menuePlaeneDruckenA3 = new javax.swing.JMenuItem();
        menuePlaeneDruckenGesamt = new javax.swing.JMenuItem();
        menuePlaeneDruckenGesamtAlpha = new javax.swing.JMenuItem();
        menuePlaeneDruckenBesucher = new javax.swing.JMenuItem();
        menuePlaeneDruckenLehrer = new javax.swing.JMenuItem();
        menuePlaeneDruckenPruefling = new javax.swing.JMenuItem();
        menuePlaeneDruckenFaecher = new javax.swing.JMenuItem();
        menuePlaeneDruckenPrueflingAuswahl = new javax.swing.JMenuItem();
        menuePlaeneQuickprint = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JPopupMenu.Separator();
        menuePlaeneDruckenVerwahr = new javax.swing.JMenuItem();
        jSeparator16 = new javax.swing.JPopupMenu.Separator();
        menuePlaeneDruckenSchnell = new javax.swing.JMenuItem();
        menuePlaeneDruckenEinsaetze = new javax.swing.JMenuItem();
        menuePlaeneDruckenZusatzpruefungen = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JPopupMenu.Separator();
        menueProtokollvorlagen = new javax.swing.JMenuItem();
        menuePlaeneDruckenTrennblaetter = new javax.swing.JMenuItem();
        menuePlaeneDruckenTrennblaetterBogen = new javax.swing.JMenuItem();
        jSeparator11 = new javax.swing.JPopupMenu.Separator();
        menuePlaeneDruckenLaufzettel = new javax.swing.JMenuItem();
        menueSchnellsuche = new javax.swing.JMenu();
        menueUebersicht = new javax.swing.JMenuItem();
        jSeparator17 = new javax.swing.JPopupMenu.Separator();
        menueSchnellsucheS = new javax.swing.JMenuItem();
        menueSchnellsucheL = new javax.swing.JMenuItem();
        jSeparator12 = new javax.swing.JPopupMenu.Separator();
        menueSchnellsucheAnsicht = new javax.swing.JMenuItem();
        menueSchnellsucheRaeume = new javax.swing.JMenuItem();
        menuePrueflingsDetails = new javax.swing.JMenuItem();
        menueListen = new javax.swing.JMenu();
        menueListenFaecher = new javax.swing.JMenuItem();
        menueListenLehrerFaecher = new javax.swing.JMenuItem();
        menueListenVorsitzende = new javax.swing.JMenuItem();
        menueListenPrueflinge = new javax.swing.JMenuItem();
        menueListenPrueflingeAbstand = new javax.swing.JMenuItem();
        menueListenFaecher1 = new javax.swing.JMenuItem();
        menueExport = new javax.swing.JMenu();
        mitemExportPlanungsdaten = new javax.swing.JMenuItem();
        mitemExportOverview = new javax.swing.JMenuItem();
        menu_mods = new javax.swing.JMenu();
        mi_stats = new javax.swing.JMenuItem();
        mi_stdpl = new javax.swing.JMenuItem();
        mi_aufs = new javax.swing.JMenuItem();
        menueHilfe = new javax.swing.JMenu();
        menueLicence = new javax.swing.JMenuItem();
        menueDatenschutz = new javax.swing.JMenuItem();
        menueHandbuch = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menueChangelog = new javax.swing.JMenuItem();
        menueSystemcheck = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menueWebsite = new javax.swing.JMenuItem();
        menueUeber = new javax.swing.JMenuItem();

        // Close requests from the window's title bar are ignored. This frame disappears only when
        // code hides or disposes it.
        extrasLizenz.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        extrasLizenz.setTitle("Lizenzinformationen");
        extrasLizenz.setLocationByPlatform(true);
        extrasLizenz.setMinimumSize(new java.awt.Dimension(600, 560));
        // componentShown fires every time the frame becomes visible, not only the first time, so
        // extrasLizenzComponentShown runs on each opening.
        extrasLizenz.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                extrasLizenzComponentShown(evt);
            }
        });

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // getResource returns null when the file is not on the classpath, and ImageIcon(URL) then
        // throws a NullPointerException. A single missing image therefore aborts initComponents
        // before the frame is built. The leading slash resolves every path from the classpath
        // root.
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/head_big3.png")));
        jLabel3.setFocusable(false);
        jLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        extrasVersionshinweis.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        extrasVersionshinweis.setText("Copyright Hinweis");
        extrasVersionshinweis.setFocusable(false);

        extrasLizenzOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        extrasLizenzOk.setText("zurück");
        extrasLizenzOk.setFocusCycleRoot(true);
        extrasLizenzOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extrasLizenzOkActionPerformed(evt);
            }
        });

        jEditorPane2.setEditable(false);
        // The content type must be set before setText. Otherwise the markup would be shown
        // literally as plain text.
        jEditorPane2.setContentType("text/html");
        jEditorPane2.setText("<html><head><title>Lizenzvereinbarung</title></head>\n<body>\n<p>Die Lizenzvereinbarung finden Sie in der aktuellen Fassung im Unterverzeichnis <b>Lizenzhinweise</b>.</p>\n</body>\n</html>");
        jEditorPane2.setToolTipText("Lizenztext");
        jScrollPane6.setViewportView(jEditorPane2);

        // GroupLayout needs every component in both the horizontal and the vertical group. A
        // component placed in only one of them makes the layout throw IllegalStateException. This
        // applies to every GroupLayout built in this method.
        javax.swing.GroupLayout extrasLizenzLayout = new javax.swing.GroupLayout(extrasLizenz.getContentPane());
        extrasLizenz.getContentPane().setLayout(extrasLizenzLayout);
        extrasLizenzLayout.setHorizontalGroup(
            extrasLizenzLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(extrasLizenzLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extrasLizenzLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                    .addComponent(extrasVersionshinweis, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                    .addComponent(jScrollPane6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                    .addGroup(extrasLizenzLayout.createSequentialGroup()
                        .addComponent(extrasLizenzOk)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically only the license text pane grows, starting from 354 px, so extra window
        // height goes to the text. The header image, the note and the button keep their preferred
        // heights.
        extrasLizenzLayout.setVerticalGroup(
            extrasLizenzLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, extrasLizenzLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(extrasVersionshinweis, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(extrasLizenzOk)
                .addContainerGap())
        );

        // Closing releases the window's native resources. A later setVisible(true) shows the frame
        // again with the same components and texts.
        extrasUeber.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        extrasUeber.setTitle("Über");
        extrasUeber.setLocationByPlatform(true);
        extrasUeber.setMinimumSize(new java.awt.Dimension(800, 500));
        // As with the license frame, extrasUeberComponentShown runs every time the frame is shown
        // again.
        extrasUeber.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                extrasUeberComponentShown(evt);
            }
        });

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/head_big3.png")));
        jLabel10.setFocusable(false);
        jLabel10.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        extrasUeberVersionshinweis.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        extrasUeberVersionshinweis.setText("Copyright Hinweis");
        extrasUeberVersionshinweis.setFocusable(false);

        extrasUeberOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        extrasUeberOk.setText("zurück");
        extrasUeberOk.setFocusCycleRoot(true);
        extrasUeberOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extrasUeberOkActionPerformed(evt);
            }
        });

        jScrollPane3.setBorder(null);
        jScrollPane3.setFocusable(false);
        jScrollPane3.setOpaque(false);

        // The text area is read-only, takes no focus and wraps at word boundaries inside
        // jScrollPane3. Together with the scroll pane's null border this makes the text appear as
        // a plain block in the frame.
        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(1);
        jTextArea1.setText("Der vPlaner und seine Zusatzkomponenten werden entwickelt von:\n\nMuster Softwareentwicklung\nMax Mustermann\nBeispielweg 1\n12345 Musterstadt\n\nInternet: https://www.muster-software.example");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane3.setViewportView(jTextArea1);

        javax.swing.GroupLayout extrasUeberLayout = new javax.swing.GroupLayout(extrasUeber.getContentPane());
        extrasUeber.getContentPane().setLayout(extrasUeberLayout);
        extrasUeberLayout.setHorizontalGroup(
            extrasUeberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(extrasUeberLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extrasUeberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                    .addGroup(extrasUeberLayout.createSequentialGroup()
                        .addComponent(extrasUeberOk)
                        .addGap(18, 18, 18)
                        .addComponent(extrasUeberVersionshinweis, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // As in the license frame, the text pane, with a preferred 330 px, is the only part that
        // grows vertically.
        extrasUeberLayout.setVerticalGroup(
            extrasUeberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, extrasUeberLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(extrasUeberLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(extrasUeberOk)
                    .addComponent(extrasUeberVersionshinweis))
                .addContainerGap())
        );

        // Closing the main window through its title bar does nothing by itself. A reaction to a
        // close request has to come from a WindowListener, and this method adds none.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("vPlaner 3 - Planungsansicht");
        // In Font(name, style, size) a style of 0 is Font.PLAIN and 1 is Font.BOLD, the latter
        // used for two menu items below.
        setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(800, 800));
        // pack() sizes a window to its preferred size, and a size set here overrides the one the
        // layout would compute. The frame therefore opens at 1600 x 1000, menu bar included,
        // whatever its content needs. The minimum of 800 x 800 limits how far it can be shrunk.
        setPreferredSize(new java.awt.Dimension(1600, 1000));
        // formComponentShown runs whenever the main window turns visible, including after it has
        // been hidden and shown again.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // The main window has five regions: the status bar on top, the start-time column on the
        // left, the editor panel on the right, the message panel at the bottom and the plan in the
        // centre, separated by 3 px gaps. BorderLayout gives the top and bottom parts their
        // preferred height and the side parts their preferred width, and the centre gets whatever
        // is left.
        getContentPane().setLayout(new java.awt.BorderLayout(3, 3));

        // This pane and planerSP both always show a horizontal scrollbar, and they sit side by
        // side in the same BorderLayout row. The scrollbar takes the same strip off the bottom of
        // each, so their visible heights stay equal.
        planerPanelZeiten.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        planerPanelZeiten.setToolTipText("Die Zeiten sind die Anfangszeiten der Prüfungen.");
        planerPanelZeiten.setDoubleBuffered(true);
        planerPanelZeiten.setMaximumSize(null);
        planerPanelZeiten.setMinimumSize(null);
        // In the LINE_START region only the preferred width of 220 px counts. The height always
        // follows the frame.
        planerPanelZeiten.setPreferredSize(new java.awt.Dimension(220, 419));
        planerPanelZeiten.setVerifyInputWhenFocusTarget(false);

        anzZeiten.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Nr.", "Zeit"
            }
        ) {
            // types and canEdit are indexed by the column index without a bounds check, so each
            // must hold exactly one entry per header name. Adding a third header name without
            // extending both arrays makes getColumnClass or isCellEditable throw
            // ArrayIndexOutOfBoundsException as soon as the table asks about the new column.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        anzZeiten.setToolTipText("Die Zeiten sind die Anfangszeiten der Prüfungen.");
        // Both time columns share the available width, so "Nr." and "Zeit" stretch or shrink
        // together with the 220 px pane.
        anzZeiten.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        anzZeiten.setAutoscrolls(false);
        anzZeiten.setDoubleBuffered(true);
        anzZeiten.setDragEnabled(true);
        anzZeiten.setFillsViewportHeight(true);
        // The time column takes no focus and selects no rows. Clicking it leaves the focus and the
        // selection wherever they were.
        anzZeiten.setFocusable(false);
        anzZeiten.setMaximumSize(null);
        anzZeiten.setMinimumSize(null);
        anzZeiten.setName("anzZeiten"); // NOI18N
        // A null preferred size lets the table compute its size from its rows and columns, so the
        // scroll pane's scrollbars follow the content.
        anzZeiten.setPreferredSize(null);
        anzZeiten.setRequestFocusEnabled(false);
        anzZeiten.setRowSelectionAllowed(false);
        anzZeiten.getTableHeader().setReorderingAllowed(false);
        anzZeiten.setUpdateSelectionOnSort(false);
        anzZeiten.setVerifyInputWhenFocusTarget(false);
        // Scrolling a viewport moves the table inside it. componentMoved therefore fires on every
        // scroll step, not only when the window moves, and anzZeitenComponentMoved runs each time
        // the time column is scrolled.
        anzZeiten.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                anzZeitenComponentMoved(evt);
            }
        });
        planerPanelZeiten.setViewportView(anzZeiten);

        getContentPane().add(planerPanelZeiten, java.awt.BorderLayout.LINE_START);

        planerPanelEditor.setFocusable(false);
        planerPanelEditor.setMaximumSize(null);
        planerPanelEditor.setOpaque(false);

        // A titled border built on null uses the look and feel's default border. The same title
        // font and colour (0, 153, 204) are repeated on the filter, group and detail panels so
        // they look alike. If "Noto Sans" is not installed, Java falls back to the Dialog font,
        // and text widths, and with them the layout, change.
        editPruefung.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungseditor", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204))); // NOI18N
        editPruefung.setFocusable(false);

        jLabel2.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(153, 153, 153));
        jLabel2.setText("Pr-Nr.:");
        jLabel2.setFocusable(false);

        editPrNr.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        editPrNr.setForeground(new java.awt.Color(153, 153, 153));
        editPrNr.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // "0" and the "---" values are shown until code fills the editor with the data of an exam.
        editPrNr.setText("0");

        jLabel4.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel4.setText("Prüfling:");
        jLabel4.setFocusable(false);

        editPruefling.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        editPruefling.setText("---");

        jLabel6.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel6.setText("Prüfer:");
        jLabel6.setFocusable(false);

        editPruefer.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        editPruefer.setText("---");

        jLabel7.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel7.setText("Fach:");
        jLabel7.setFocusable(false);

        editFach.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        editFach.setText("---");

        editProtokoll.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // The popup lists up to 20 entries before it needs to scroll.
        editProtokoll.setMaximumRowCount(20);
        // The model with the single placeholder entry is set before the action listener is added,
        // so that first selection does not call editProtokollActionPerformed. After this,
        // selection changes made from code, such as setSelectedItem or setSelectedIndex, fire the
        // handler just as a user choice does.
        editProtokoll.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));
        editProtokoll.setToolTipText("Hier stehen die Lehrkräfte zur Auswahl, die dem Fach zugeordnet sind und nicht anderweitig eingeplant sind.");
        editProtokoll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editProtokollActionPerformed(evt);
            }
        });

        jLabel9.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel9.setText("Protokoll:");
        jLabel9.setFocusable(false);

        jLabel8.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel8.setText("Vorsitz:");
        jLabel8.setFocusable(false);

        editVorsitz.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        editVorsitz.setMaximumRowCount(20);
        // Same order as for editProtokoll: the placeholder is selected before
        // editVorsitzActionPerformed is attached and so never reaches it. Later selection changes
        // made from code do reach it.
        editVorsitz.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));
        editVorsitz.setToolTipText("Hier können Sie den Vorsitz festlegen.");
        editVorsitz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editVorsitzActionPerformed(evt);
            }
        });

        savePruefung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png")));
        // Tooltips that start with <html> are rendered as HTML, so <br> breaks the line and <b>
        // sets bold text.
        savePruefung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant nur für eine<br><b>einzelne Prüfung</b><br>setzen wollen.</body></html>");
        savePruefung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePruefungActionPerformed(evt);
            }
        });

        savePruefungFuerPG.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/ic_action_saveall_32.png")));
        savePruefungFuerPG.setToolTipText("<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant für die<br><b>gesamte Prüfungsgruppe</b><br>setzen wollen.</body></html>");
        savePruefungFuerPG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePruefungFuerPGActionPerformed(evt);
            }
        });

        saveVorsitzFuerMarkierung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-organizer.png")));
        saveVorsitzFuerMarkierung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie den aktuell markierten Prüfungen<br>einen Vorsitzenden oder Protokollanten zuweisen wollen.</body></html>");
        saveVorsitzFuerMarkierung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveVorsitzFuerMarkierungActionPerformed(evt);
            }
        });

        btn_neugruppieren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/account-group.png")));
        btn_neugruppieren.setToolTipText("Prüfungsgruppen zusammenführen");
        // The merge button starts disabled and stays so until code enables it. A disabled button
        // fires no ActionEvent, so btn_neugruppierenActionPerformed cannot run before then.
        btn_neugruppieren.setEnabled(false);
        btn_neugruppieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_neugruppierenActionPerformed(evt);
            }
        });

        undoLastAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/undo.png")));
        undoLastAction.setToolTipText("Rückgängig");
        undoLastAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undoLastActionActionPerformed(evt);
            }
        });

        saveVBRaumFuerMarkierung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/chair-school-custom.png")));
        saveVBRaumFuerMarkierung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie den aktuell markierten Prüfungen<br>einen Vorbereitungsraum zuweisen wollen.</body></html>");
        saveVBRaumFuerMarkierung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveVBRaumFuerMarkierungActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout editPruefungLayout = new javax.swing.GroupLayout(editPruefung);
        editPruefung.setLayout(editPruefungLayout);
        // In the button row, the gap before saveVBRaumFuerMarkierung can grow without limit.
        // btn_neugruppieren and undoLastAction stay on the left, and the four save buttons stay
        // right-aligned. editFach is fixed at 100 px and btn_neugruppieren at 50 px.
        editPruefungLayout.setHorizontalGroup(
            editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(editPruefungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(editPruefungLayout.createSequentialGroup()
                        .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(editPruefungLayout.createSequentialGroup()
                                .addComponent(editFach, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(editPrNr)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(editPruefer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(editPruefling, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(editPruefungLayout.createSequentialGroup()
                        .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9))
                        .addGap(3, 3, 3)
                        .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(editVorsitz, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(editProtokoll, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
            .addGroup(editPruefungLayout.createSequentialGroup()
                .addComponent(btn_neugruppieren, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(undoLastAction)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveVBRaumFuerMarkierung)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveVorsitzFuerMarkierung)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(savePruefungFuerPG)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(savePruefung))
        );
        // Each label sits on the same baseline as its value or combo box. The button row comes
        // last, after an unrelated gap.
        editPruefungLayout.setVerticalGroup(
            editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(editPruefungLayout.createSequentialGroup()
                .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(editPrNr)
                    .addComponent(editFach)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(editPruefling)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(editPruefer)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(editVorsitz, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(editProtokoll, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, editPruefungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(saveVorsitzFuerMarkierung)
                        .addComponent(savePruefungFuerPG)
                        .addComponent(savePruefung)
                        .addComponent(saveVBRaumFuerMarkierung))
                    .addComponent(btn_neugruppieren, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(undoLastAction, javax.swing.GroupLayout.Alignment.TRAILING)))
        );

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204))); // NOI18N

        filterMP.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // The box is ticked before the listener is attached, so this initial state produces no
        // ItemEvent. Each later change, including setSelected called from code, fires
        // filterMPItemStateChanged once with SELECTED or DESELECTED.
        filterMP.setSelected(true);
        filterMP.setText("MP");
        filterMP.setToolTipText("Filter für Prüfungsarten");
        filterMP.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                filterMPItemStateChanged(evt);
            }
        });

        af2.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        af2.setText("2");
        af2.setToolTipText("Filter für Aufgabenfelder");
        af2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                af2ItemStateChanged(evt);
            }
        });

        af1.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        af1.setText("1");
        af1.setToolTipText("Filter für Aufgabenfelder");
        af1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                af1ItemStateChanged(evt);
            }
        });

        af3.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        af3.setText("3");
        af3.setToolTipText("Filter für Aufgabenfelder");
        af3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                af3ItemStateChanged(evt);
            }
        });

        filterPR.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // Same order as for filterMP: the initial tick on PR/BLL reaches no handler.
        filterPR.setSelected(true);
        filterPR.setText("PR/BLL");
        filterPR.setToolTipText("Filter für Prüfungsarten");
        filterPR.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                filterPRItemStateChanged(evt);
            }
        });

        afSport.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        afSport.setText("Sport/BLL");
        afSport.setToolTipText("Filter für Aufgabenfelder");
        afSport.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                afSportItemStateChanged(evt);
            }
        });

        filterPraxis.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // Same order as for filterMP: the initial tick on Praxis reaches no handler.
        filterPraxis.setSelected(true);
        filterPraxis.setText("Praxis");
        filterPraxis.setToolTipText("Filter für Prüfungsarten");
        filterPraxis.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                filterPraxisItemStateChanged(evt);
            }
        });

        filter_zpv.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        filter_zpv.setText("V");
        filter_zpv.setToolTipText("vorgeschaltete Zusatzprüfungen");
        filter_zpv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                filter_zpvItemStateChanged(evt);
            }
        });

        filter_zpa.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        filter_zpa.setText("A");
        filter_zpa.setToolTipText("allgemeine Zusatzprüfungen");
        filter_zpa.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                filter_zpaItemStateChanged(evt);
            }
        });

        filter_zpn.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        filter_zpn.setText("N");
        filter_zpn.setToolTipText("nachgeschaltete Zusatzprüfungen");
        filter_zpn.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                filter_zpnItemStateChanged(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel5.setText("AF:");
        jLabel5.setToolTipText("Filter für Aufgabenfelder");
        jLabel5.setFocusable(false);

        jLabel14.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel14.setText("ZP:");
        jLabel14.setToolTipText("Filter für Zusatzprüfungen");
        jLabel14.setFocusable(false);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // filter_zpv and filter_zpn are placed after the nested parallel group, but vertically
        // they belong to the first row. On screen the top row reads MP, PR/BLL, Praxis, ZP:, A, V,
        // N, and the lower row reads AF:, 1, 2, 3, Sport/BLL. A new box for either row has to be
        // added to the matching horizontal sequence and to that row's baseline group below.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(af1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(af2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(af3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(afSport))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(filterMP)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterPR)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterPraxis)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel14)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filter_zpa)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filter_zpv)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filter_zpn)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The top baseline group holds the exam-type and ZP boxes, the lower one holds the AF
        // boxes. The rows are 11 px apart.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterMP)
                    .addComponent(filterPR)
                    .addComponent(filterPraxis)
                    .addComponent(filter_zpa)
                    .addComponent(filter_zpv)
                    .addComponent(filter_zpn)
                    .addComponent(jLabel14))
                .addGap(11, 11, 11)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(af1)
                    .addComponent(af2)
                    .addComponent(af3)
                    .addComponent(afSport)
                    .addComponent(jLabel5))
                .addGap(6, 6, 6))
        );

        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungsgruppen [Prüfer Fach Anz. (AF) PG-Nr Pr-Art]", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204))); // NOI18N
        // Within planerPanelEditorLayout the explicit Short.MAX_VALUE maximum passed to
        // addComponent takes precedence over a maximum set on the component. The same holds for
        // jScrollPane2.
        jScrollPane1.setMaximumSize(new java.awt.Dimension(300, 2000));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(0, 0));
        jScrollPane1.setOpaque(false);
        // A preferred size of 0 x 0 keeps long list entries from widening the right-hand column.
        // That column's width is the largest preferred width in its non-resizable parallel group,
        // so it comes from the filter and editor panels, and the list scrolls instead. The
        // preferred height of 142 px is given explicitly in planerPanelEditorLayout.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(0, 0));

        pruefungen.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // At most one exam group can be selected at a time. getSelectedIndex returns -1 and
        // getSelectedValue returns null while nothing is chosen.
        pruefungen.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        pruefungen.setToolTipText("Hier sehen Sie die einzelnen Prüfungsgruppen (Prüfer Fach Anzahl (AF) PG-Nr)");
        pruefungen.setMaximumSize(new java.awt.Dimension(300, 2000));
        pruefungen.setOpaque(false);
        // mouseMoved fires for every pointer movement over the list, so pruefungenMouseMoved runs
        // very often while the pointer is over it.
        pruefungen.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                pruefungenMouseMoved(evt);
            }
        });
        pruefungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pruefungenMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(pruefungen);

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungsgruppendetails", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204))); // NOI18N
        jScrollPane2.setMaximumSize(new java.awt.Dimension(300, 2000));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(0, 0));
        jScrollPane2.setOpaque(false);
        jScrollPane2.setPreferredSize(new java.awt.Dimension(0, 0));

        infos.setEditable(false);
        infos.setColumns(20);
        infos.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // As with planerMeldungen, wrapping at word boundaries keeps the group details within the
        // pane's width.
        infos.setLineWrap(true);
        infos.setRows(1);
        infos.setToolTipText("Infos zur gewählten Prüfungsgruppe");
        infos.setWrapStyleWord(true);
        infos.setMargin(new java.awt.Insets(3, 3, 3, 3));
        infos.setMaximumSize(new java.awt.Dimension(300, 120));
        infos.setMinimumSize(new java.awt.Dimension(0, 50));
        infos.setOpaque(false);
        // The handler receives every bound property change of infos, such as font, border or
        // ancestor. The setters above run before the listener is added and are not reported.
        // Replacing or editing the text goes through the document and fires no property change
        // here.
        infos.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                infosPropertyChange(evt);
            }
        });
        jScrollPane2.setViewportView(infos);

        hintOffenePruefungen.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        hintOffenePruefungen.setForeground(new java.awt.Color(255, 0, 51));
        hintOffenePruefungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/emblem-important.png")));
        hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
        // A JLabel has no action of its own, so this mouse listener is what makes the red hint
        // react to clicks.
        hintOffenePruefungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                hintOffenePruefungenMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout planerPanelEditorLayout = new javax.swing.GroupLayout(planerPanelEditor);
        planerPanelEditor.setLayout(planerPanelEditorLayout);
        // The filter, list, details and editor panels share one non-resizable parallel group. They
        // therefore all get the same width, the widest preferred width among them.
        // hintOffenePruefungen sits outside that group and keeps its own width.
        planerPanelEditorLayout.setHorizontalGroup(
            planerPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(planerPanelEditorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(planerPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(hintOffenePruefungen)
                    .addGroup(planerPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(editPruefung, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the filter panel and the editor keep their preferred heights. The group list,
        // starting at 142 px, and the details pane, starting at 143 px, are the only parts that
        // stretch, so extra window height is shared between them.
        planerPanelEditorLayout.setVerticalGroup(
            planerPanelEditorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(planerPanelEditorLayout.createSequentialGroup()
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hintOffenePruefungen)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editPruefung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        getContentPane().add(planerPanelEditor, java.awt.BorderLayout.EAST);

        planerPanelMeldungen.setFocusable(false);
        planerPanelMeldungen.setRequestFocusEnabled(false);
        planerPanelMeldungen.setLayout(new java.awt.BorderLayout());

        jPanel2.setFocusable(false);
        jPanel2.setMaximumSize(null);
        jPanel2.setMinimumSize(new java.awt.Dimension(100, 100));
        jPanel2.setOpaque(false);
        // In the NORTH slot of planerPanelMeldungen only the preferred height of 26 px is used.
        // BorderLayout ignores the minimum height of 100.
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 26));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setVerifyInputWhenFocusTarget(false);
        // GridLayout(1, 0) means one row and as many columns as there are components. The eight
        // labels added below therefore get eight cells of equal width, for example about 200 px
        // each when the strip is 1600 px wide. Adding or removing a label changes every cell
        // width. The vertical gap of 3 has no effect with a single row.
        jPanel2.setLayout(new java.awt.GridLayout(1, 0, 0, 3));

        jLabel11.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        jLabel11.setForeground(new java.awt.Color(153, 153, 153));
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText(" nicht gesetzte Prüf.:");
        jLabel11.setFocusable(false);
        jLabel11.setRequestFocusEnabled(false);
        jPanel2.add(jLabel11);

        statusOffenePruefungen.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        statusOffenePruefungen.setForeground(new java.awt.Color(153, 153, 153));
        // The counter labels start at "0" or "0/0" and keep these texts until code writes real
        // values into them.
        statusOffenePruefungen.setText("0/0");
        statusOffenePruefungen.setFocusable(false);
        statusOffenePruefungen.setRequestFocusEnabled(false);
        jPanel2.add(statusOffenePruefungen);

        jLabel12.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        jLabel12.setForeground(new java.awt.Color(153, 153, 153));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText(" vollst. Prüfungen:");
        jLabel12.setFocusable(false);
        jLabel12.setRequestFocusEnabled(false);
        jPanel2.add(jLabel12);

        statusOffenePruefungenKomplett.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        statusOffenePruefungenKomplett.setForeground(new java.awt.Color(153, 153, 153));
        statusOffenePruefungenKomplett.setText("0");
        statusOffenePruefungenKomplett.setFocusable(false);
        statusOffenePruefungenKomplett.setRequestFocusEnabled(false);
        jPanel2.add(statusOffenePruefungenKomplett);

        jLabel13.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        jLabel13.setForeground(new java.awt.Color(153, 153, 153));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText(" Prüf. ohne Vorsitz:");
        jLabel13.setFocusable(false);
        jLabel13.setRequestFocusEnabled(false);
        jPanel2.add(jLabel13);

        statusOffeneVorsitz.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        statusOffeneVorsitz.setForeground(new java.awt.Color(153, 153, 153));
        statusOffeneVorsitz.setText("0/0");
        statusOffeneVorsitz.setFocusable(false);
        statusOffeneVorsitz.setRequestFocusEnabled(false);
        jPanel2.add(statusOffeneVorsitz);

        jLabel15.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        jLabel15.setForeground(new java.awt.Color(153, 153, 153));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText(" Prüf. ohne Protokollant:");
        jLabel15.setFocusable(false);
        jLabel15.setRequestFocusEnabled(false);
        jPanel2.add(jLabel15);

        statusOffeneProtokoll.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        statusOffeneProtokoll.setForeground(new java.awt.Color(153, 153, 153));
        statusOffeneProtokoll.setText("0/0");
        statusOffeneProtokoll.setFocusable(false);
        statusOffeneProtokoll.setRequestFocusEnabled(false);
        jPanel2.add(statusOffeneProtokoll);

        // planerPanelMeldungen holds only a NORTH and a SOUTH part, with nothing in the centre.
        // Its height is the sum of the counter row and the message strip.
        planerPanelMeldungen.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel1.setFocusable(false);

        jScrollPane5.setFocusable(false);
        jScrollPane5.setMaximumSize(null);
        jScrollPane5.setMinimumSize(null);
        jScrollPane5.setRequestFocusEnabled(false);

        planerMeldungen.setEditable(false);
        planerMeldungen.setColumns(20);
        planerMeldungen.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // With line wrap on, the text area follows the viewport width. Long messages wrap at word
        // boundaries, because of setWrapStyleWord, instead of needing a horizontal scrollbar.
        planerMeldungen.setLineWrap(true);
        planerMeldungen.setRows(1);
        planerMeldungen.setToolTipText("<html>Hier sehen Sie Meldungen und Hinweise.</html>");
        planerMeldungen.setWrapStyleWord(true);
        planerMeldungen.setFocusable(false);
        planerMeldungen.setMaximumSize(null);
        planerMeldungen.setMinimumSize(new java.awt.Dimension(100, 100));
        planerMeldungen.setRequestFocusEnabled(false);
        jScrollPane5.setViewportView(planerMeldungen);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_32x32.png")));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 1255, Short.MAX_VALUE)
                .addContainerGap())
        );
        // jLabel1 asks for 100 px of height and jScrollPane5 stretches to match it in the same
        // parallel group, so this value sets the height of the whole message strip at the bottom
        // of the window. jScrollPane5's own preferred height, from a one-row text area, is much
        // smaller and does not count.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE))
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        planerPanelMeldungen.add(jPanel1, java.awt.BorderLayout.SOUTH);

        getContentPane().add(planerPanelMeldungen, java.awt.BorderLayout.SOUTH);

        planerSP.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        planerSP.setToolTipText("");
        planerSP.setDoubleBuffered(true);

        // The plan table starts with no columns and no rows. Every cell access fails until columns
        // and rows are added to this model or another model is set on planer.
        planer.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        planer.setToolTipText("<html>Um eine gewählte Prüfungsgruppe zu <b>deselektieren</b>,<br> klicken Sie mit der rechten Maustaste in den Plan<br>und wählen im Kontextmenü \"PG aus Plan entfernen\".</html>");
        // With AUTO_RESIZE_OFF the columns keep their set widths, and the table grows wider than
        // the viewport instead of being squeezed. A plan with many columns is then scrolled
        // sideways using the always-visible scrollbar of planerSP.
        planer.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        planer.setAutoscrolls(false);
        planer.setDoubleBuffered(true);
        planer.setDragEnabled(true);
        // The table is stretched over the empty viewport area below the last row, so clicks and
        // drops there still reach planer. For such points rowAtPoint returns -1.
        planer.setFillsViewportHeight(true);
        planer.setMinimumSize(new java.awt.Dimension(1, 1));
        planer.setName("planer"); // NOI18N
        // As with anzZeiten, the plan table computes its own preferred size from its rows and
        // column widths. That size is what makes planerSP scroll.
        planer.setPreferredSize(null);
        // A selection in the plan is always one continuous range of rows. Ctrl-clicking cannot add
        // a second, separate range.
        planer.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Users can neither resize nor drag plan columns. Unless code moves a column, the view
        // column order stays equal to the model column order, so a column index from a mouse event
        // can be used on the model directly.
        planer.getTableHeader().setResizingAllowed(false);
        planer.getTableHeader().setReorderingAllowed(false);
        // planerMouseMoved and planerMouseDragged run on every pointer movement over the plan,
        // which makes them the most frequently called handlers of this window.
        planer.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                planerMouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                planerMouseMoved(evt);
            }
        });
        // mouseClicked is delivered only when press and release happen without the mouse moving in
        // between. A press, drag and release over the plan produces mouseDragged events instead of
        // a click.
        planer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                planerMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                planerMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                planerMouseExited(evt);
            }
        });
        // As with anzZeiten, scrolling planerSP moves the table within its viewport.
        // planerComponentMoved therefore runs on every horizontal or vertical scroll step.
        planer.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                planerComponentMoved(evt);
            }
        });
        planerSP.setViewportView(planer);

        // The plan gets all the space that is left after the four side regions have taken their
        // preferred sizes.
        getContentPane().add(planerSP, java.awt.BorderLayout.CENTER);

        // In PAGE_START BorderLayout uses only the preferred height, so this bar is 30 px high.
        // The width of 935 is ignored and the bar spans the whole frame.
        planerDBstatusbar.setPreferredSize(new java.awt.Dimension(935, 30));

        planerShowActualDB.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
        planerShowActualDB.setForeground(new java.awt.Color(255, 153, 102));
        planerShowActualDB.setText("aktuelle Datenbank:");
        planerShowActualDB.setToolTipText("Hier wird die aktuell gewählte Datenbank angezeigt.");
        planerShowActualDB.setFocusable(false);

        planerShowCopyright.setFont(new java.awt.Font("Noto Sans", 0, 12)); // NOI18N
        planerShowCopyright.setForeground(new java.awt.Color(153, 153, 153));
        planerShowCopyright.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        planerShowCopyright.setFocusable(false);

        javax.swing.GroupLayout planerDBstatusbarLayout = new javax.swing.GroupLayout(planerDBstatusbar);
        planerDBstatusbar.setLayout(planerDBstatusbarLayout);
        // planerShowActualDB is fixed at 1220 px wide and neither grows nor shrinks with the
        // window. planerShowCopyright takes the remaining width, with a preferred width of 77 px.
        planerDBstatusbarLayout.setHorizontalGroup(
            planerDBstatusbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(planerDBstatusbarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(planerShowActualDB, javax.swing.GroupLayout.PREFERRED_SIZE, 1220, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(planerShowCopyright, javax.swing.GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                .addContainerGap())
        );
        planerDBstatusbarLayout.setVerticalGroup(
            planerDBstatusbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(planerDBstatusbarLayout.createSequentialGroup()
                .addGroup(planerDBstatusbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(planerShowActualDB, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(planerShowCopyright, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        getContentPane().add(planerDBstatusbar, java.awt.BorderLayout.PAGE_START);

        menueBar.setDoubleBuffered(true);
        menueBar.setMaximumSize(new java.awt.Dimension(54000, 32769));

        // The "Datenbestand bearbeiten" menu holds the submenus Personen (with Lehrkräfte and
        // Blockzeiten), Prüfungen, Tage, Fächer and Räume, followed by single items. The order of
        // the add calls below is the order on screen.
        menueBackToMain.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/server-database.png")));
        menueBackToMain.setText("Datenbestand bearbeiten");

        jMenu8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-participant.png")));
        jMenu8.setText("Personen");

        jMenu3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-organizer.png")));
        jMenu3.setText("Lehrkräfte");

        menueDatenbestandL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png")));
        menueDatenbestandL.setText("Lehrkraft hinzufügen");
        menueDatenbestandL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueDatenbestandLActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandL);

        menueDatenbestandLehrkraftLoeschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/list-remove.png")));
        menueDatenbestandLehrkraftLoeschen.setText("Lehrkraft löschen");
        menueDatenbestandLehrkraftLoeschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueDatenbestandLehrkraftLoeschenActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandLehrkraftLoeschen);

        menueDatenbestandLehrernamenEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-edit.png")));
        menueDatenbestandLehrernamenEdit.setText("Namen ändern");
        menueDatenbestandLehrernamenEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueDatenbestandLehrernamenEditActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandLehrernamenEdit);

        menueDatenbestandLehrerFachAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-select.png")));
        menueDatenbestandLehrerFachAdd.setText("Fächer einer Lehrkraft bearbeiten");
        menueDatenbestandLehrerFachAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueDatenbestandLehrerFachAddActionPerformed(evt);
            }
        });
        jMenu3.add(menueDatenbestandLehrerFachAdd);

        jMenu8.add(jMenu3);

        menuePrueflingeEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-select.png")));
        menuePrueflingeEdit.setText("Prüflinge bearbeiten");
        menuePrueflingeEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePrueflingeEditActionPerformed(evt);
            }
        });
        jMenu8.add(menuePrueflingeEdit);

        menueVorsitzende.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/list-resource-add.png")));
        menueVorsitzende.setText("Vorsitzende festlegen");
        menueVorsitzende.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueVorsitzendeActionPerformed(evt);
            }
        });
        jMenu8.add(menueVorsitzende);

        jMenu1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-time-schedule.png")));
        jMenu1.setText("Blockzeiten festlegen");

        menueBZLehrer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-chair.png")));
        menueBZLehrer.setText("Lehrkräfte");
        menueBZLehrer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueBZLehrerActionPerformed(evt);
            }
        });
        jMenu1.add(menueBZLehrer);

        menueBZSchueler.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-chair.png")));
        menueBZSchueler.setText("Schülerinnen und Schüler");
        menueBZSchueler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueBZSchuelerActionPerformed(evt);
            }
        });
        jMenu1.add(menueBZSchueler);

        jMenu8.add(jMenu1);

        menueBackToMain.add(jMenu8);

        jMenu4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-task.png")));
        jMenu4.setText("Prüfungen");

        menuePruefungLoeschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/list-remove.png")));
        menuePruefungLoeschen.setText("löschen");
        menuePruefungLoeschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePruefungLoeschenActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungLoeschen);

        menuePruefungHinzu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png")));
        menuePruefungHinzu.setText("hinzufügen");
        menuePruefungHinzu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePruefungHinzuActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungHinzu);

        menuePruefungenZusatz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/zusatzpruefungeneinlesen.png")));
        menuePruefungenZusatz.setText("Zusatzprüfungen importieren");
        menuePruefungenZusatz.setToolTipText("Steht zur Verfügung, wenn ausreichend getestet.");
        menuePruefungenZusatz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePruefungenZusatzActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungenZusatz);

        menu_pruefungen_reimport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/zusatzpruefungeneinlesen.png")));
        menu_pruefungen_reimport.setText("Prüfungen importieren");
        menu_pruefungen_reimport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menu_pruefungen_reimportActionPerformed(evt);
            }
        });
        jMenu4.add(menu_pruefungen_reimport);

        menueStats.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/zusatzpruefungeneinlesen.png")));
        menueStats.setText("Schriftliche Prüfungen für Stats importieren");
        menueStats.setToolTipText("Steht zur Verfügung, wenn ausreichend getestet.");
        menueStats.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueStatsActionPerformed(evt);
            }
        });
        jMenu4.add(menueStats);
        // A Swing component can have only one parent. Each separator is therefore added exactly
        // once, and adding the same instance to a second menu would take it out of the first.
        jMenu4.add(jSeparator14);

        menuePGdefinieren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/code-class.png")));
        menuePGdefinieren.setText("Prüfungsgruppen definieren");
        menuePGdefinieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePGdefinierenActionPerformed(evt);
            }
        });
        jMenu4.add(menuePGdefinieren);

        menuePruefungDanger.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/account-alert-custom_36.png")));
        menuePruefungDanger.setText("als gefährdet markieren");
        menuePruefungDanger.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePruefungDangerActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungDanger);

        menuePruefungOeffentlich.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/tag-faces.png")));
        menuePruefungOeffentlich.setText("als öffentlich markieren");
        menuePruefungOeffentlich.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePruefungOeffentlichActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungOeffentlich);

        menueKopplungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/object-group.png")));
        menueKopplungen.setText("Kopplungen definieren");
        menueKopplungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueKopplungenActionPerformed(evt);
            }
        });
        jMenu4.add(menueKopplungen);
        jMenu4.add(jSeparator10);

        menuePruefungPrueferTauschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
        menuePruefungPrueferTauschen.setText("Prüfer austauschen");
        menuePruefungPrueferTauschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePruefungPrueferTauschenActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungPrueferTauschen);
        jMenu4.add(jSeparator13);

        menuePruefungVZedit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/chronometer.png")));
        menuePruefungVZedit.setText("Vorbereitungszeit ändern");
        menuePruefungVZedit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePruefungVZeditActionPerformed(evt);
            }
        });
        jMenu4.add(menuePruefungVZedit);

        menueBackToMain.add(jMenu4);
        menueBackToMain.add(jSeparator15);

        jMenu9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/office-calendar.png")));
        jMenu9.setText("Tage");

        menueTagAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png")));
        menueTagAdd.setText("Tag hinzufügen");
        menueTagAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueTagAddActionPerformed(evt);
            }
        });
        jMenu9.add(menueTagAdd);

        menueTageRaeume.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
        menueTageRaeume.setText("Tage-Raum-Zuordnung");
        menueTageRaeume.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueTageRaeumeActionPerformed(evt);
            }
        });
        jMenu9.add(menueTageRaeume);

        menueBackToMain.add(jMenu9);

        jMenu2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-list-details.png")));
        jMenu2.setText("Fächer");

        menueFachAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png")));
        menueFachAdd.setText("hinzufügen");
        menueFachAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueFachAddActionPerformed(evt);
            }
        });
        jMenu2.add(menueFachAdd);

        menueFachDel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/list-remove.png")));
        menueFachDel.setText("löschen");
        menueFachDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueFachDelActionPerformed(evt);
            }
        });
        jMenu2.add(menueFachDel);

        menueFachEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-edit.png")));
        menueFachEdit.setText("bearbeiten");
        menueFachEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueFachEditActionPerformed(evt);
            }
        });
        jMenu2.add(menueFachEdit);

        menueBackToMain.add(jMenu2);

        jMenu5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/go-home.png")));
        jMenu5.setText("Räume");

        menueRaumAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png")));
        menueRaumAdd.setText("hinzufügen");
        menueRaumAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueRaumAddActionPerformed(evt);
            }
        });
        jMenu5.add(menueRaumAdd);

        menueRaumDel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/list-remove.png")));
        menueRaumDel.setText("löschen");
        menueRaumDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueRaumDelActionPerformed(evt);
            }
        });
        jMenu5.add(menueRaumDel);

        menueTageRaeumeZuordnung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
        menueTageRaeumeZuordnung.setText("Tage-Raum-Zuordnung");
        menueTageRaeumeZuordnung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueTageRaeumeZuordnungActionPerformed(evt);
            }
        });
        jMenu5.add(menueTageRaeumeZuordnung);

        menueRaumRen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-edit.png")));
        menueRaumRen.setText("umbenennen");
        menueRaumRen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueRaumRenActionPerformed(evt);
            }
        });
        jMenu5.add(menueRaumRen);
        jMenu5.add(jSeparator9);

        menueVBRaumRen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-edit.png")));
        menueVBRaumRen.setText("VB-Raum umbenennen");
        menueVBRaumRen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueVBRaumRenActionPerformed(evt);
            }
        });
        jMenu5.add(menueVBRaumRen);

        menueBackToMain.add(jMenu5);

        menueChangeTime.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/chronometer.png")));
        menueChangeTime.setText("Zeiten bearbeiten");
        menueChangeTime.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueChangeTimeActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueChangeTime);
        menueBackToMain.add(jSeparator2);

        menueInkonsistenzen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/code-block.png")));
        menueInkonsistenzen.setText("Test auf Inkonsistenzen");
        menueInkonsistenzen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueInkonsistenzenActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueInkonsistenzen);

        menuePlausibilitaetspruefung.setFont(new java.awt.Font("Noto Sans", 1, 19)); // NOI18N
        menuePlausibilitaetspruefung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/emblem-important.png")));
        menuePlausibilitaetspruefung.setText("Plausibilitätsprüfung");
        menuePlausibilitaetspruefung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlausibilitaetspruefungActionPerformed(evt);
            }
        });
        menueBackToMain.add(menuePlausibilitaetspruefung);
        menueBackToMain.add(jSeparator6);

        menuePackNGo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/backup-restore.png")));
        menuePackNGo.setText("Sicherung und Wiederherstellung");
        menuePackNGo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePackNGoActionPerformed(evt);
            }
        });
        menueBackToMain.add(menuePackNGo);

        menueICALexport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/calendar-export.png")));
        menueICALexport.setText("iCalendar-Export");
        menueICALexport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueICALexportActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueICALexport);
        menueBackToMain.add(jSeparator4);

        menueReloadDB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/refresh.png")));
        menueReloadDB.setText("Datenbestand aus Datenbank neu laden");
        menueReloadDB.setToolTipText("Achtung: kann ein paar Sekunden dauern!");
        menueReloadDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueReloadDBActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueReloadDB);
        menueBackToMain.add(jSeparator5);

        // Bold at 19 pt, like menuePlausibilitaetspruefung, this item stands out from the plain
        // items in the same menu.
        menueKonfiguration.setFont(new java.awt.Font("Noto Sans", 1, 19)); // NOI18N
        menueKonfiguration.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/tune.png")));
        menueKonfiguration.setText("Konfiguration");
        menueKonfiguration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueKonfigurationActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueKonfiguration);
        menueBackToMain.add(jSeparator18);

        menueBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        menueBeenden.setText("beenden");
        menueBeenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueBeendenActionPerformed(evt);
            }
        });
        menueBackToMain.add(menueBeenden);

        menueBar.add(menueBackToMain);

        menueFilter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-filter.png")));
        menueFilter.setText("Filter");

        jMenu6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/go-home.png")));
        jMenu6.setText("Räume");

        menueRaumfilterSelect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-select.png")));
        menueRaumfilterSelect.setText("Räume auswählen");
        menueRaumfilterSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueRaumfilterSelectActionPerformed(evt);
            }
        });
        jMenu6.add(menueRaumfilterSelect);

        menueRaumfilterAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/filter-remove.png")));
        menueRaumfilterAll.setText("alle Räume anzeigen");
        menueRaumfilterAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueRaumfilterAllActionPerformed(evt);
            }
        });
        jMenu6.add(menueRaumfilterAll);

        menueFilter.add(jMenu6);

        jMenu7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/office-calendar.png")));
        jMenu7.setText("Tage");

        menueTagfilterSelect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-select.png")));
        menueTagfilterSelect.setText("Tag auswählen");
        menueTagfilterSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueTagfilterSelectActionPerformed(evt);
            }
        });
        jMenu7.add(menueTagfilterSelect);

        menueTagfilterAll.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/filter-remove.png")));
        menueTagfilterAll.setText("alle Tage anzeigen");
        menueTagfilterAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueTagfilterAllActionPerformed(evt);
            }
        });
        jMenu7.add(menueTagfilterAll);

        menueFilter.add(jMenu7);

        menueBar.add(menueFilter);

        menuePlaeneDrucken.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png")));
        menuePlaeneDrucken.setText("Drucken");

        menuePlaeneDruckenA3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-module.png")));
        menuePlaeneDruckenA3.setText("Planeransicht drucken");
        menuePlaeneDruckenA3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenA3ActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenA3);

        menuePlaeneDruckenGesamt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-list-details.png")));
        menuePlaeneDruckenGesamt.setText("Gesamtplan - nach Tagen u. Räumen");
        menuePlaeneDruckenGesamt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenGesamtActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenGesamt);

        menuePlaeneDruckenGesamtAlpha.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-list-details.png")));
        menuePlaeneDruckenGesamtAlpha.setText("Gesamtplan - kompakt u. flexibel");
        menuePlaeneDruckenGesamtAlpha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenGesamtAlphaActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenGesamtAlpha);

        menuePlaeneDruckenBesucher.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-list-details.png")));
        menuePlaeneDruckenBesucher.setText("Besucherlisten");
        menuePlaeneDruckenBesucher.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenBesucherActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenBesucher);

        menuePlaeneDruckenLehrer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/group.png")));
        menuePlaeneDruckenLehrer.setText("Lehrerpläne");
        menuePlaeneDruckenLehrer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenLehrerActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenLehrer);

        menuePlaeneDruckenPruefling.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-participant-optional.png")));
        menuePlaeneDruckenPruefling.setText("Prüflingspläne");
        menuePlaeneDruckenPruefling.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenPrueflingActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenPruefling);

        menuePlaeneDruckenFaecher.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/folder.png")));
        menuePlaeneDruckenFaecher.setText("Fächerpläne");
        menuePlaeneDruckenFaecher.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenFaecherActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenFaecher);

        menuePlaeneDruckenPrueflingAuswahl.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/selection.png")));
        menuePlaeneDruckenPrueflingAuswahl.setText("Prüfungsauswahl");
        menuePlaeneDruckenPrueflingAuswahl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenPrueflingAuswahlActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenPrueflingAuswahl);

        menuePlaeneQuickprint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png")));
        menuePlaeneQuickprint.setText("Quickprint");
        menuePlaeneQuickprint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneQuickprintActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneQuickprint);
        menuePlaeneDrucken.add(jSeparator7);

        menuePlaeneDruckenVerwahr.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/emblem-important.png")));
        menuePlaeneDruckenVerwahr.setText("Verwahrplan");
        menuePlaeneDruckenVerwahr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenVerwahrActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenVerwahr);
        menuePlaeneDrucken.add(jSeparator16);

        menuePlaeneDruckenSchnell.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png")));
        menuePlaeneDruckenSchnell.setText("Schnellansicht");
        menuePlaeneDruckenSchnell.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenSchnellActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenSchnell);

        menuePlaeneDruckenEinsaetze.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-task.png")));
        menuePlaeneDruckenEinsaetze.setText("Einsatzplan");
        menuePlaeneDruckenEinsaetze.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenEinsaetzeActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenEinsaetze);

        menuePlaeneDruckenZusatzpruefungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add-user.png")));
        menuePlaeneDruckenZusatzpruefungen.setText("Übersicht Zusatzprüfungen");
        menuePlaeneDruckenZusatzpruefungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenZusatzpruefungenActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenZusatzpruefungen);
        menuePlaeneDrucken.add(jSeparator8);

        menueProtokollvorlagen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/text-plain.png")));
        menueProtokollvorlagen.setText("Protkolldeckblätter drucken");
        menueProtokollvorlagen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueProtokollvorlagenActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menueProtokollvorlagen);

        menuePlaeneDruckenTrennblaetter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/object-group.png")));
        menuePlaeneDruckenTrennblaetter.setText("Trennblätter");
        menuePlaeneDruckenTrennblaetter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenTrennblaetterActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenTrennblaetter);

        menuePlaeneDruckenTrennblaetterBogen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/object-group.png")));
        menuePlaeneDruckenTrennblaetterBogen.setText("Trennblätter - DIN-A4-Bogen");
        menuePlaeneDruckenTrennblaetterBogen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenTrennblaetterBogenActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenTrennblaetterBogen);
        menuePlaeneDrucken.add(jSeparator11);

        menuePlaeneDruckenLaufzettel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-edit.png")));
        menuePlaeneDruckenLaufzettel.setText("Laufzettel");
        menuePlaeneDruckenLaufzettel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePlaeneDruckenLaufzettelActionPerformed(evt);
            }
        });
        menuePlaeneDrucken.add(menuePlaeneDruckenLaufzettel);

        menueBar.add(menuePlaeneDrucken);

        menueSchnellsuche.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-find-user.png")));
        menueSchnellsuche.setText("Schnellsuche");

        menueUebersicht.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_32x32.png")));
        menueUebersicht.setText("Gesamtübersicht");
        menueUebersicht.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueUebersichtActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueUebersicht);
        menueSchnellsuche.add(jSeparator17);

        menueSchnellsucheS.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-find-user.png")));
        menueSchnellsucheS.setText("Prüflinge");
        menueSchnellsucheS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueSchnellsucheSActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheS);

        menueSchnellsucheL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-find-user.png")));
        menueSchnellsucheL.setText("Lehrkräfte");
        menueSchnellsucheL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueSchnellsucheLActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheL);
        menueSchnellsuche.add(jSeparator12);

        menueSchnellsucheAnsicht.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/office-calendar.png")));
        menueSchnellsucheAnsicht.setText("Schnellansicht Prüfungen");
        menueSchnellsucheAnsicht.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueSchnellsucheAnsichtActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheAnsicht);

        menueSchnellsucheRaeume.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/go-home.png")));
        menueSchnellsucheRaeume.setText("Schnellansicht Räume");
        menueSchnellsucheRaeume.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueSchnellsucheRaeumeActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menueSchnellsucheRaeume);

        menuePrueflingsDetails.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/selection-search-custom.png")));
        menuePrueflingsDetails.setText("Details Prüfling");
        menuePrueflingsDetails.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuePrueflingsDetailsActionPerformed(evt);
            }
        });
        menueSchnellsuche.add(menuePrueflingsDetails);

        menueBar.add(menueSchnellsuche);

        menueListen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/text-plain.png")));
        menueListen.setText("Listen");

        menueListenFaecher.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/text-plain.png")));
        menueListenFaecher.setText("Prüfungsfächer");
        menueListenFaecher.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueListenFaecherActionPerformed(evt);
            }
        });
        menueListen.add(menueListenFaecher);

        menueListenLehrerFaecher.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-participant.png")));
        menueListenLehrerFaecher.setText("Lehrkräfte mit Fächern");
        menueListenLehrerFaecher.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueListenLehrerFaecherActionPerformed(evt);
            }
        });
        menueListen.add(menueListenLehrerFaecher);

        menueListenVorsitzende.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-organizer.png")));
        menueListenVorsitzende.setText("Vorsitzende");
        menueListenVorsitzende.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueListenVorsitzendeActionPerformed(evt);
            }
        });
        menueListen.add(menueListenVorsitzende);

        menueListenPrueflinge.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-chair.png")));
        menueListenPrueflinge.setText("Prüflinge mit mehreren Prüfungen");
        menueListenPrueflinge.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueListenPrueflingeActionPerformed(evt);
            }
        });
        menueListen.add(menueListenPrueflinge);

        menueListenPrueflingeAbstand.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/map-marker-distance.png")));
        menueListenPrueflingeAbstand.setText("Abstand von Prüfungen");
        menueListenPrueflingeAbstand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueListenPrueflingeAbstandActionPerformed(evt);
            }
        });
        menueListen.add(menueListenPrueflingeAbstand);

        menueListenFaecher1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/clock-alert-custom.png")));
        menueListenFaecher1.setText("Kollisionen mit Blockzeiten anzeigen");
        menueListenFaecher1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueListenFaecher1ActionPerformed(evt);
            }
        });
        menueListen.add(menueListenFaecher1);

        menueBar.add(menueListen);

        menueExport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/ic_export_black_36dp.png")));
        menueExport.setText("Export");

        mitemExportPlanungsdaten.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/ic_file_export_black_36dp.png")));
        mitemExportPlanungsdaten.setText("Planungsdaten");
        // Activating this item by keyboard reaches only mitemExportPlanungsdatenActionPerformed.
        // The mouse listener sees mouse clicks only.
        mitemExportPlanungsdaten.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mitemExportPlanungsdatenMouseClicked(evt);
            }
        });
        mitemExportPlanungsdaten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitemExportPlanungsdatenActionPerformed(evt);
            }
        });
        menueExport.add(mitemExportPlanungsdaten);

        mitemExportOverview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-dashboard-variant-custom.png")));
        mitemExportOverview.setText("Datenübersicht");
        mitemExportOverview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitemExportOverviewActionPerformed(evt);
            }
        });
        menueExport.add(mitemExportOverview);

        menueBar.add(menueExport);

        menu_mods.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-module.png")));
        menu_mods.setText("Module");

        // The three module icons come from /icons rather than /resources, so both folders must be
        // present on the classpath for initComponents to finish.
        mi_stats.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/vPlaner_Stats32.png")));
        mi_stats.setText("Stats");
        mi_stats.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mi_statsActionPerformed(evt);
            }
        });
        menu_mods.add(mi_stats);

        mi_stdpl.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/vPlaner_Importer32.png")));
        mi_stdpl.setText("Stundenplan Importer");
        mi_stdpl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mi_stdplActionPerformed(evt);
            }
        });
        menu_mods.add(mi_stdpl);

        mi_aufs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/vPlaner_Aufsichtsplanung32.png")));
        mi_aufs.setText("Aufsichtsplaner");
        mi_aufs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mi_aufsActionPerformed(evt);
            }
        });
        menu_mods.add(mi_aufs);

        menueBar.add(menu_mods);

        menueHilfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/configure.png")));
        menueHilfe.setText("Extras");
        menueHilfe.setToolTipText("");

        menueLicence.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/text-plain.png")));
        menueLicence.setText("Lizenzvereinbarung");
        menueLicence.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueLicenceActionPerformed(evt);
            }
        });
        menueHilfe.add(menueLicence);

        menueDatenschutz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/text-plain.png")));
        menueDatenschutz.setText("Datenschutz");
        menueDatenschutz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueDatenschutzActionPerformed(evt);
            }
        });
        menueHilfe.add(menueDatenschutz);

        menueHandbuch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/notebook.png")));
        menueHandbuch.setText("Online-Handbuch");
        menueHandbuch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueHandbuchActionPerformed(evt);
            }
        });
        menueHilfe.add(menueHandbuch);
        menueHilfe.add(jSeparator1);

        menueChangelog.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/delta.png")));
        menueChangelog.setText("Changelog/Änderungshistorie");
        menueChangelog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueChangelogActionPerformed(evt);
            }
        });
        menueHilfe.add(menueChangelog);

        menueSystemcheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/information.png")));
        menueSystemcheck.setText("Systeminformationen");
        menueSystemcheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueSystemcheckActionPerformed(evt);
            }
        });
        menueHilfe.add(menueSystemcheck);
        menueHilfe.add(jSeparator3);

        menueWebsite.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/web-custom.png")));
        menueWebsite.setText("MSE Homepage");
        menueWebsite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueWebsiteActionPerformed(evt);
            }
        });
        menueHilfe.add(menueWebsite);

        menueUeber.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png")));
        menueUeber.setText("Über");
        menueUeber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueUeberActionPerformed(evt);
            }
        });
        menueHilfe.add(menueUeber);

        menueBar.add(menueHilfe);

        // The menu bar is set before pack, so it is part of the window when the size is applied.
        setJMenuBar(menueBar);

        // pack comes last, after the menu bar and every region have been added, so that it lays
        // out the finished component tree.
        pack();
    }


}
