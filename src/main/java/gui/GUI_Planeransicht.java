/*
 * Builds and runs the main planning window. Its centre is a table whose rows are the configured
 * exam times and whose columns are day-and-room pairs; beside it sit a list of exam groups, a
 * group editor and a message area, all backed by DB_Anfragen. AktualisierePlanerTable rebuilds the
 * table in a SwingWorker whenever aktualisierePlaner is called, and fuellePruefungen refills the
 * group list from the filter boxes. Choosing a group in the list, or dragging one out of the
 * table, sets sucheNachPlatz; mouse moves then highlight a target block, and a left click runs
 * istLeer and pruefeKollisionen before setzeGruppe saves every exam and any coupled groups. Most
 * menu items hide this frame and open another window, and onlyHidePlaner tells formComponentShown
 * whether the plan must be reloaded when the frame reappears. Handlers read exam and group numbers
 * back out of the cell text, so they rely on the text Pruefung.pruefung2string produces.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;

import helper.Hilfsfunktionen;
import helper.MyComboBoxRenderer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import javax.swing.table.DefaultTableCellRenderer;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.DefaultListModel;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import druck.PlaeneDrucken2_Gesamtplan;
import druck.PlaeneDrucken2_Laufzettel;
import druck.PlaeneDrucken2_Lehrerplan;
import druck.PlaeneDrucken2_Prueflingsplan;
import druck.PlaeneDrucken2_TrennblaetterBogen;
import druck.PlaeneDrucken2_TrennblaetterEinzeln;
import druck.PlaeneDrucken2_Einsatzplan;
import druck.PlaeneDrucken2_Fachplan;
import druck.PlaeneDrucken2_GesamtplanA3;
import druck.PlaeneDrucken2_GesamtplanAlphabetisch;
import druck.PlaeneDrucken2_GesamtplanBesucher;
import druck.PlaeneDrucken2_Protokollvorlagen;
import druck.PlaeneDrucken2_PruefungenAuswahl;
import druck.PlaeneDrucken2_Schnellansicht;
import druck.PlaeneDrucken2_VerwahrplanPrinter;
import druck.PlaeneDrucken2_Zusatzpruefungen;
import exports.Export_Overview;
import exports.Export_Planungsdaten;
import java.awt.print.PrinterException;
import ixtania.GUI_Starter_Aufsichten;
import mirevia.GUI_Importer_Start;
import mod_stats.Statistikmainframe;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.ImageIcon;
import javax.swing.SwingWorker;
import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;

public final class GUI_Planeransicht extends JFrame {

    // <editor-fold defaultstate="collapsed" desc="Globale Variablen">
    private AktualisierePlanerTable apt = new AktualisierePlanerTable();    // Tabelleninhalt aktualisieren
    /**
     * Reset to 160 on every refresh and split evenly between the two columns of the time table, 80
     * pixels each.
     */
    private int zeitenTable_Breite = 160;                                   // Länge der ersten (großen) Spalte mit den Zeiten in der Markierung (für Buttons verwendet)
    /**
     * A drag that lifts a group clears the deque and pushes an ACTION_MOVE. setzeGruppe keeps that
     * entry but clears anything else on top, then pushes one ACTION_SET per placed group.
     * undoLastActionActionPerformed hands the whole deque to db.doUndo and empties it.
     */
    private ArrayDeque<Undo> undos = new ArrayDeque<>();                    // Deque für Undo-Möglichkeiten
    public PConfig config_2 = new PConfig();
    private DB_Anfragen db;
    /**
     * The exam last opened in the editor. Both save buttons write to it and set it back to null
     * afterwards; it is also null after a click on an empty cell.
     */
    private Pruefung aktPruefung = null;
    boolean configFertig = false;
    /**
     * Set from the list by pruefungenMouseClicked or from the table by highlightGroupWhenClicked.
     * Placement code reassigns it to each coupled group in turn, and it goes back to null after
     * placing or discarding.
     */
    private Pruefungsgruppe pgAusgewaehlt = null;                  // Die zuletzt gewählte Gruppe, zum Rückmelden aus dem PG-Frame
    /**
     * Filled only when a drag lifts a group while the verschieben setting is not 1. Its exams
     * carry the previous chair and minute taker in their Letzter fields, which the placement click
     * can copy onto the new position.
     */
    private Pruefungsgruppe pgAusgewaehltLetzte = null;            // Ein Zwischenspeicher für die letzte ausgewählte Gruppe
    /**
     * While true, mouse moves highlight a target block and a left click tries to place
     * pgAusgewaehlt. A list click or a lifting drag sets it; a successful placement, a click that
     * selects or clears instead, and verwerfePruefung reset it. A failed placement leaves it set,
     * so another cell can be tried.
     */
    private boolean sucheNachPlatz = false;                                 // innerhalb des ersten Tages freie Plätze suchen
    /**
     * Set from db.getAnzahlSpaltenInPlaner and overwritten by the worker with the number of
     * day-room pairs. pixel2col scales by it, so it has to match the table's column count.
     */
    private int spaltenAnzahl = 0;                                          // Die Spaltenanzahl für den Plan
    /**
     * Built in initPlanFromConfig in the order of db.getZeiten, which is also the row order of the
     * plan, so row i has the start time at index i.
     */
    private String[] zeitenFromIndex = null;                                // Wandelt einen Zeitindex wieder in einen Text um
    /**
     * Layout is row, column and exam number of the last clicked exam cell. It is null after
     * verwerfePruefung, loescheZellen or a save; planerMouseDragged then lifts nothing and
     * savePruefungFuerPG skips its cell refresh.
     */
    private int[] clickedCell = {-1, -1, -1000};                            // speichert die Zelle, in die zuletzt geklickt wurde. Angelegt auf [-1, -1, -1000].
    /**
     * Model of the plan table, replaced on each run of AktualisierePlanerTable.
     */
    private DefaultTableModel deft = null;                                  // Default-Tablemodel
    /**
     * Model of the time table beside the plan, replaced by initPlanFromConfig.
     */
    private DefaultTableModel deft2 = null;                                 // zweites Tablemodel
    /**
     * getQueryRaumfilter turns it into an SQL condition: null means every room, an empty list
     * means none.
     */
    public ArrayList<String> raumfilter = new ArrayList<>();            // Array für den Raumfilter
    /**
     * Same rule as raumfilter for days, through getQueryTagfilter.
     */
    public ArrayList<String> tagfilter = new ArrayList<>();             // Array für den Tagfilter
    /**
     * Self reference used by fuellePruefungen and formComponentShown to validate and repaint the
     * frame.
     */
    private GUI_Planeransicht pa = this;
    /**
     * Set by highlightGroup and highlightGroupWhenClicked; both ends are inclusive.
     */
    private int von = -1;                                                   // Stored Index of first column in marking
    private int bis = -1;                                                   // Stored Index of last column in marking
    /**
     * planerMouseMoved compares the hovered cell against it, so the overview update and highlight
     * run only when the mouse enters a new cell; the start value forces the first computation.
     */
    private int[] rowColAlt = {-1, -1};                                     // letzte angeklickte Zelle (in der Markierung)
    /**
     * Refreshed by fuellePruefungen and used as the divisor of the percentage in the status bar.
     */
    private int pruefungenGesamt = 0;                                       // Gesamtvolumen des Datenbestands in Prüfungen
    /**
     * formComponentShown reads it and then resets it to false: true means the frame is only
     * repainted when shown again, false means the plan is reloaded. Menu handlers set it when they
     * hide the frame, and the refresh worker sets it so that its own final setVisible(true) does
     * not start another refresh.
     */
    private boolean onlyHidePlaner = false;                                 // Nur ausblenden, wenn aus Planerwahl heraus gerufen
    /**
     * Milliseconds at which the mouse entered the plan, 0 after it left; autoscroll starts one
     * second after this time.
     */
    private long enteredtime;
    /**
     * Cache from column index to room for getRaumFromColname. It is replaced with an empty map
     * whenever the column set may change, because its keys are bare indexes and would otherwise
     * point at old headers.
     */
    private Map raeumeVonSpalten = new HashMap();
    /**
     * Cache from column index to day for getTagFromColname, replaced together with
     * raeumeVonSpalten.
     */
    private Map tageVonSpalten = new HashMap();
    /**
     * Set when the day-room assignment dialog is opened; the next refresh worker then reloads the
     * day filter from db.getTage and clears both column caches.
     */
    private boolean tageRaeumeNeuZugeordnet = false;
    /**
     * Inclusive row range of the group last highlighted by a click or of the block last placed;
     * savePruefungFuerPG passes it to the database.
     */
    private int vonZeitindex;                                     // Für die Zeitenvereinfachung - erster Index
    private int bisZeitindex;                                     // ... und der zweite
    private GUI_Planeransicht thisFrame = this;                             // dies Fenster intern referenzierbar machen
    /**
     * pruefeKollisionen compares its group with this one using equals and reloads pupils and their
     * exam days only when they differ, so the checks repeated on every mouse move do not query
     * each pupil again.
     */
    private Pruefungsgruppe pgAltKollisionspruefung = null;                 // für Rückgängigmachung des Kollisionsprüfungslaufs bei erneutem Beginn
    private ArrayList<String> prueflingeKollisionspruefung = null;          // Liste der in der KollPrf berücksichtigten Prüflinge
    /**
     * Entry s lists the days on which pupil s of prueflingeKollisionspruefung already has an exam;
     * both lists share their indexes.
     */
    private ArrayList<ArrayList<String>> ptvpKollisionspruefung = null;     // Liste der in der KollPrf gefundenen Kollisionen
    // </editor-fold>
    private JCheckBox af1;
    private JCheckBox af2;
    private JCheckBox af3;
    private JCheckBox afSport;
    /**
     * Two-column table of row numbers and start times beside the plan; its vertical scroll
     * position is kept equal to the plan's.
     */
    private JTable anzZeiten;
    private JButton btn_neugruppieren;
    private JLabel editFach;
    private JLabel editPrNr;
    private JComboBox editProtokoll;
    private JLabel editPruefer;
    private JLabel editPruefling;
    private JPanel editPruefung;
    /**
     * Chair selection. Entries ending in " !" come from an istVerfuegbar result of 2, and that
     * suffix is stripped before a name is turned back into a short name.
     */
    private JComboBox editVorsitz;
    private JFrame extrasLizenz;
    private JButton extrasLizenzOk;
    private JFrame extrasUeber;
    private JButton extrasUeberOk;
    private JLabel extrasUeberVersionshinweis;
    private JLabel extrasVersionshinweis;
    private JCheckBox filterMP;
    private JCheckBox filterPR;
    private JCheckBox filterPraxis;
    private JCheckBox filter_zpa;
    private JCheckBox filter_zpn;
    private JCheckBox filter_zpv;
    private JLabel hintOffenePruefungen;
    private JTextArea infos;
    private JEditorPane jEditorPane2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenu jMenu4;
    private JMenu jMenu5;
    private JMenu jMenu6;
    private JMenu jMenu7;
    private JMenu jMenu8;
    private JMenu jMenu9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator10;
    private JPopupMenu.Separator jSeparator11;
    private JPopupMenu.Separator jSeparator12;
    private JPopupMenu.Separator jSeparator13;
    private JPopupMenu.Separator jSeparator14;
    private JPopupMenu.Separator jSeparator15;
    private JPopupMenu.Separator jSeparator16;
    private JPopupMenu.Separator jSeparator17;
    private JPopupMenu.Separator jSeparator18;
    private JSeparator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JPopupMenu.Separator jSeparator7;
    private JPopupMenu.Separator jSeparator8;
    private JPopupMenu.Separator jSeparator9;
    private JTextArea jTextArea1;
    private JMenu menu_mods;
    private JMenuItem menu_pruefungen_reimport;
    private JMenuItem menueBZLehrer;
    private JMenuItem menueBZSchueler;
    private JMenu menueBackToMain;
    private JMenuBar menueBar;
    private JMenuItem menueBeenden;
    private JMenuItem menueChangeTime;
    private JMenuItem menueChangelog;
    private JMenuItem menueDatenbestandL;
    private JMenuItem menueDatenbestandLehrerFachAdd;
    private JMenuItem menueDatenbestandLehrernamenEdit;
    private JMenuItem menueDatenbestandLehrkraftLoeschen;
    private JMenuItem menueDatenschutz;
    private JMenu menueExport;
    private JMenuItem menueFachAdd;
    private JMenuItem menueFachDel;
    private JMenuItem menueFachEdit;
    public JMenu menueFilter;
    private JMenuItem menueHandbuch;
    private JMenu menueHilfe;
    private JMenuItem menueICALexport;
    private JMenuItem menueInkonsistenzen;
    private JMenuItem menueKonfiguration;
    private JMenuItem menueKopplungen;
    private JMenuItem menueLicence;
    private JMenu menueListen;
    private JMenuItem menueListenFaecher;
    private JMenuItem menueListenFaecher1;
    private JMenuItem menueListenLehrerFaecher;
    private JMenuItem menueListenPrueflinge;
    private JMenuItem menueListenPrueflingeAbstand;
    private JMenuItem menueListenVorsitzende;
    private JMenuItem menuePGdefinieren;
    private JMenuItem menuePackNGo;
    private JMenu menuePlaeneDrucken;
    private JMenuItem menuePlaeneDruckenA3;
    private JMenuItem menuePlaeneDruckenBesucher;
    private JMenuItem menuePlaeneDruckenEinsaetze;
    private JMenuItem menuePlaeneDruckenFaecher;
    private JMenuItem menuePlaeneDruckenGesamt;
    private JMenuItem menuePlaeneDruckenGesamtAlpha;
    private JMenuItem menuePlaeneDruckenLaufzettel;
    private JMenuItem menuePlaeneDruckenLehrer;
    private JMenuItem menuePlaeneDruckenPruefling;
    private JMenuItem menuePlaeneDruckenPrueflingAuswahl;
    private JMenuItem menuePlaeneDruckenSchnell;
    private JMenuItem menuePlaeneDruckenTrennblaetter;
    private JMenuItem menuePlaeneDruckenTrennblaetterBogen;
    private JMenuItem menuePlaeneDruckenVerwahr;
    private JMenuItem menuePlaeneDruckenZusatzpruefungen;
    private JMenuItem menuePlaeneQuickprint;
    private JMenuItem menuePlausibilitaetspruefung;
    private JMenuItem menueProtokollvorlagen;
    private JMenuItem menuePrueflingeEdit;
    private JMenuItem menuePrueflingsDetails;
    private JMenuItem menuePruefungDanger;
    private JMenuItem menuePruefungHinzu;
    private JMenuItem menuePruefungLoeschen;
    private JMenuItem menuePruefungOeffentlich;
    private JMenuItem menuePruefungPrueferTauschen;
    private JMenuItem menuePruefungVZedit;
    private JMenuItem menuePruefungenZusatz;
    private JMenuItem menueRaumAdd;
    private JMenuItem menueRaumDel;
    private JMenuItem menueRaumRen;
    private JMenuItem menueRaumfilterAll;
    private JMenuItem menueRaumfilterSelect;
    private JMenuItem menueReloadDB;
    private JMenu menueSchnellsuche;
    private JMenuItem menueSchnellsucheAnsicht;
    private JMenuItem menueSchnellsucheL;
    private JMenuItem menueSchnellsucheRaeume;
    private JMenuItem menueSchnellsucheS;
    private JMenuItem menueStats;
    private JMenuItem menueSystemcheck;
    private JMenuItem menueTagAdd;
    private JMenuItem menueTageRaeume;
    private JMenuItem menueTageRaeumeZuordnung;
    private JMenuItem menueTagfilterAll;
    private JMenuItem menueTagfilterSelect;
    private JMenuItem menueTipps;
    private JMenuItem menueUeber;
    private JMenuItem menueUebersicht;
    private JMenuItem menueVBRaumRen;
    private JMenuItem menueVorsitzende;
    private JMenuItem menueWebsite;
    private JMenuItem mi_aufs;
    private JMenuItem mi_stats;
    private JMenuItem mi_stdpl;
    private JMenuItem mitemExportOverview;
    private JMenuItem mitemExportPlanungsdaten;
    /**
     * Main plan table. A cell holds an empty string, a PAUSE marker or the HTML text of one exam,
     * and most handlers read exam data back out of that text.
     */
    private JTable planer;
    private JPanel planerDBstatusbar;
    /**
     * Message area whose background shows the result of a check: red blocks placement, orange
     * warns, yellow marks a coupling notice or a pause.
     */
    private JTextArea planerMeldungen;
    private JPanel planerPanelEditor;
    private JPanel planerPanelMeldungen;
    private JScrollPane planerPanelZeiten;
    private JScrollPane planerSP;
    private JLabel planerShowActualDB;
    private JLabel planerShowCopyright;
    /**
     * Group list; pruefungenMouseClicked splits each entry on spaces, so the token order of the
     * entries is relied on.
     */
    private JList pruefungen;
    private JButton savePruefung;
    private JButton savePruefungFuerPG;
    private JButton saveVBRaumFuerMarkierung;
    private JButton saveVorsitzFuerMarkierung;
    private JLabel statusOffeneProtokoll;
    private JLabel statusOffenePruefungen;
    private JLabel statusOffenePruefungenKomplett;
    private JLabel statusOffeneVorsitz;
    private JButton undoLastAction;

    /**
     * Konstruktor
     *
     * @param db Die Datenbankanfragen
     * @param z  schaltet den Menüpunkt mi_aufs frei
     * @param z1 schaltet den Menüpunkt mi_stdpl frei
     */
    public GUI_Planeransicht(DB_Anfragen db, boolean z, boolean z1) {
        // The table defaults are put before initComponents so that the tables created there can
        // pick them up.
        UIManager.put("Table.showHorizontalLines", true);
        UIManager.put("Table.showVerticalLines", true);
        UIManager.put("Table.intercellSpacing", 1);
        Hilfsfunktionen.myDebug(this, "INFO: -- STARTE PLANERANSICHT -- (Konstruktor) --");
        // Stored before initComponents because the handlers and renderers set up from here on
        // query the database.
        this.db = db;
        initComponents();
        // Runs after initComponents because it works on the components built there.
        initFrame();
        // The module items follow the licence flags handed in.
        mi_aufs.setEnabled(z);
        mi_stdpl.setEnabled(z1);
        // Hidden until prepareFrame, which shows it only when the database reports open exams.
        hintOffenePruefungen.setVisible(false);
        editVorsitz.setRenderer(new MyComboBoxRenderer(db));
        editProtokoll.setRenderer(new MyComboBoxRenderer(db));
        // Loads the plan last, since prepareFrame needs the built components, the renderers and
        // the licence-dependent menu items.
        prepareFrame();
    }


    // End of variables declaration//GEN-END:variables

    /** Initialisiert die Komponeneten für das Hauptfenster
     * 
     */ 
    private void initComponents() {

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
        menueTipps = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        menueChangelog = new javax.swing.JMenuItem();
        menueSystemcheck = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        menueWebsite = new javax.swing.JMenuItem();
        menueUeber = new javax.swing.JMenuItem();

        // The window button cannot close the licence frame; only its back button disposes it and
        // shows the planner again, which menueLicenceActionPerformed hid.
        extrasLizenz.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        extrasLizenz.setTitle("Lizenzinformationen");
        extrasLizenz.setLocationByPlatform(true);
        extrasLizenz.setMinimumSize(new java.awt.Dimension(600, 560));
        extrasLizenz.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                extrasLizenzComponentShown(evt);
            }
        });

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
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
        jEditorPane2.setContentType("text/html");
        jEditorPane2.setText("<html><head><title>Lizenzvereinbarung</title></head>\n<body>\n<p>Die Lizenzvereinbarung finden Sie in der aktuellen Fassung im Unterverzeichnis <b>Lizenzhinweise</b>.</p>\n</body>\n</html>");
        jEditorPane2.setToolTipText("Lizenztext");
        jScrollPane6.setViewportView(jEditorPane2);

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

        // Unlike the licence frame this one is disposed on close; the planner stays visible while
        // it is open, so nothing needs to be shown again.
        extrasUeber.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        extrasUeber.setTitle("Über");
        extrasUeber.setLocationByPlatform(true);
        extrasUeber.setMinimumSize(new java.awt.Dimension(800, 500));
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

        // The window button does nothing by itself; initFrame adds a listener that routes closing
        // through beenden, which closes the database and writes a backup.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("vPlaner 3 - Planungsansicht");
        setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(800, 800));
        // pack at the end of this method applies the preferred 1600 by 1000 size; the minimum
        // keeps at least 800 by 800.
        setPreferredSize(new java.awt.Dimension(1600, 1000));
        // Each time the frame becomes visible, formComponentShown decides through onlyHidePlaner
        // whether the plan is reloaded.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // Regions used below: time table at line start, editor column east, messages south, plan
        // in the centre and the database status bar at the top.
        getContentPane().setLayout(new java.awt.BorderLayout(3, 3));

        // The horizontal bar is always shown, as on planerSP, so both viewports have the same
        // height left for rows and their vertical positions line up.
        planerPanelZeiten.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        planerPanelZeiten.setToolTipText("Die Zeiten sind die Anfangszeiten der Prüfungen.");
        planerPanelZeiten.setDoubleBuffered(true);
        planerPanelZeiten.setMaximumSize(null);
        planerPanelZeiten.setMinimumSize(null);
        planerPanelZeiten.setPreferredSize(new java.awt.Dimension(220, 419));
        planerPanelZeiten.setVerifyInputWhenFocusTarget(false);

        // Empty model with two read-only string columns; initPlanFromConfig replaces it with
        // deft2.
        anzZeiten.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Nr.", "Zeit"
            }
        ) {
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
        anzZeiten.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        anzZeiten.setAutoscrolls(false);
        anzZeiten.setDoubleBuffered(true);
        anzZeiten.setDragEnabled(true);
        anzZeiten.setFillsViewportHeight(true);
        anzZeiten.setFocusable(false);
        anzZeiten.setMaximumSize(null);
        anzZeiten.setMinimumSize(null);
        anzZeiten.setName("anzZeiten"); // NOI18N
        anzZeiten.setPreferredSize(null);
        anzZeiten.setRequestFocusEnabled(false);
        anzZeiten.setRowSelectionAllowed(false);
        anzZeiten.getTableHeader().setReorderingAllowed(false);
        anzZeiten.setUpdateSelectionOnSort(false);
        anzZeiten.setVerifyInputWhenFocusTarget(false);
        // When the time table moves in its viewport the plan's vertical bar follows;
        // planerComponentMoved does the reverse.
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

        editPruefung.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungseditor", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204))); // NOI18N
        editPruefung.setFocusable(false);

        jLabel2.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(153, 153, 153));
        jLabel2.setText("Pr-Nr.:");
        jLabel2.setFocusable(false);

        editPrNr.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        editPrNr.setForeground(new java.awt.Color(153, 153, 153));
        editPrNr.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
        editProtokoll.setMaximumRowCount(20);
        // The placeholder text is compared literally by several handlers, so it must read the same
        // everywhere it is used.
        editProtokoll.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));
        editProtokoll.setToolTipText("Hier stehen die Lehrkräfte zur Auswahl, die dem Fach zugeordnet sind und nicht anderweitig eingeplant sind.");
        // Choosing a minute taker removes that person from the chair list through
        // editProtokollActionPerformed.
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
        editVorsitz.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));
        editVorsitz.setToolTipText("Hier können Sie den Vorsitz festlegen.");
        // Choosing a chair removes that person from the minute-taker list through
        // editVorsitzActionPerformed.
        editVorsitz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editVorsitzActionPerformed(evt);
            }
        });

        savePruefung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png")));
        savePruefung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant nur für eine<br><b>einzelne Prüfung</b><br>setzen wollen.</body></html>");
        // Saves the chosen chair and minute taker for the one exam in the editor.
        savePruefung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePruefungActionPerformed(evt);
            }
        });

        savePruefungFuerPG.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/ic_action_saveall_32.png")));
        savePruefungFuerPG.setToolTipText("<html><body>Klicken Sie hier, wenn Sie<br>den gewählten Vorsitzenden<br>und Protokollant für die<br><b>gesamte Prüfungsgruppe</b><br>setzen wollen.</body></html>");
        // Saves the chosen chair and minute taker for every exam of the group in the highlighted
        // row range.
        savePruefungFuerPG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePruefungFuerPGActionPerformed(evt);
            }
        });

        saveVorsitzFuerMarkierung.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/meeting-organizer.png")));
        saveVorsitzFuerMarkierung.setToolTipText("<html><body>Klicken Sie hier, wenn Sie den aktuell markierten Prüfungen<br>einen Vorsitzenden oder Protokollanten zuweisen wollen.</body></html>");
        // Opens GUI_VorsitzWaehlen for the cells currently selected in the plan.
        saveVorsitzFuerMarkierung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveVorsitzFuerMarkierungActionPerformed(evt);
            }
        });

        btn_neugruppieren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/account-group.png")));
        btn_neugruppieren.setToolTipText("Prüfungsgruppen zusammenführen");
        // Stays disabled until pruefeObZusammenhaengendeGruppenGewaehlt finds a mergeable
        // selection; every plan click disables it again.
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
        // MP, PR/BLL and Praxis start checked, while the Aufgabenfeld and ZP boxes start
        // unchecked; fuellePruefungen passes all ten states to the group query.
        filterMP.setSelected(true);
        filterMP.setText("MP");
        filterMP.setToolTipText("Filter für Prüfungsarten");
        // Every filter box only reloads the group list when toggled; the plan itself is not
        // rebuilt.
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

        // The title gives the token order of each list entry, the same order
        // pruefungenMouseClicked parses.
        jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prüfungsgruppen [Prüfer Fach Anz. (AF) PG-Nr Pr-Art]", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 14), new java.awt.Color(0, 153, 204))); // NOI18N
        jScrollPane1.setMaximumSize(new java.awt.Dimension(300, 2000));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(0, 0));
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(0, 0));

        pruefungen.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // Single selection, because pgAusgewaehlt holds exactly one group.
        pruefungen.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        pruefungen.setToolTipText("Hier sehen Sie die einzelnen Prüfungsgruppen (Prüfer Fach Anzahl (AF) PG-Nr)");
        pruefungen.setMaximumSize(new java.awt.Dimension(300, 2000));
        pruefungen.setOpaque(false);
        // Hovering over an entry shows its examiner in the overview window while that window is
        // visible.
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
        infos.setLineWrap(true);
        infos.setRows(1);
        infos.setToolTipText("Infos zur gewählten Prüfungsgruppe");
        infos.setWrapStyleWord(true);
        infos.setMargin(new java.awt.Insets(3, 3, 3, 3));
        infos.setMaximumSize(new java.awt.Dimension(300, 120));
        infos.setMinimumSize(new java.awt.Dimension(0, 50));
        infos.setOpaque(false);
        // Any bound property change of the details area runs aktualisiereInfos again.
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
        // Clicking the hint opens the group-definition starter, but only while the hint is
        // enabled, that is while open exams exist.
        hintOffenePruefungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                hintOffenePruefungenMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout planerPanelEditorLayout = new javax.swing.GroupLayout(planerPanelEditor);
        planerPanelEditor.setLayout(planerPanelEditorLayout);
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
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 26));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setVerifyInputWhenFocusTarget(false);
        // A single row of eight cells holding four label and value pairs, filled by
        // aktualisiereStatusleiste.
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

        planerPanelMeldungen.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel1.setFocusable(false);

        jScrollPane5.setFocusable(false);
        jScrollPane5.setMaximumSize(null);
        jScrollPane5.setMinimumSize(null);
        jScrollPane5.setRequestFocusEnabled(false);

        planerMeldungen.setEditable(false);
        planerMeldungen.setColumns(20);
        planerMeldungen.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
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

        // Empty placeholder model; AktualisierePlanerTable installs deft with the real day-room
        // columns.
        planer.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        planer.setToolTipText("<html>Um eine gewählte Prüfungsgruppe zu <b>deselektieren</b>,<br> klicken Sie mit der rechten Maustaste in den Plan<br>und wählen im Kontextmenü \"PG aus Plan entfernen\".</html>");
        // Auto-resize is off so every column keeps the configured zellenbreite; pixel2col assumes
        // all columns are as wide as column 0.
        planer.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        planer.setAutoscrolls(false);
        planer.setDoubleBuffered(true);
        planer.setDragEnabled(true);
        planer.setFillsViewportHeight(true);
        planer.setMinimumSize(new java.awt.Dimension(1, 1));
        planer.setName("planer"); // NOI18N
        planer.setPreferredSize(null);
        // A single interval keeps the selection one contiguous block, the shape a placed group
        // takes in its column.
        planer.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Header resizing is disabled because pixel2col derives the column from one shared width.
        planer.getTableHeader().setResizingAllowed(false);
        // Reordering is disabled because day and room are read from header names through caches
        // keyed by column index.
        planer.getTableHeader().setReorderingAllowed(false);
        // Drags lift or mark cells; moves drive the placement highlight and autoscroll.
        planer.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                planerMouseDragged(evt);
            }
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                planerMouseMoved(evt);
            }
        });
        // Entering and leaving set enteredtime, which starts the autoscroll delay.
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
        // When the plan moves in its viewport, the time table's vertical bar follows.
        planer.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                planerComponentMoved(evt);
            }
        });
        planerSP.setViewportView(planer);

        getContentPane().add(planerSP, java.awt.BorderLayout.CENTER);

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

        // The top bar shows the open database and the version text set in initPlanFromConfig.
        getContentPane().add(planerDBstatusbar, java.awt.BorderLayout.PAGE_START);

        menueBar.setDoubleBuffered(true);
        menueBar.setMaximumSize(new java.awt.Dimension(54000, 32769));

        // Top menu for editing dialogs; most of its handlers hide the planner while their dialog
        // is open.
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

        // Stats, Stundenplan Importer and Aufsichtsplaner; the constructor flags enable or disable
        // the last two.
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

        menueTipps.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-hint_22x22.png")));
        menueTipps.setText("Wussten Sie schon ... ?");
        menueTipps.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menueTippsActionPerformed(evt);
            }
        });
        menueHilfe.add(menueTipps);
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

        // The menu bar is installed before pack so its height counts in the frame size.
        setJMenuBar(menueBar);

        // Sizes the frame to the preferred sizes set above.
        pack();
    }



    /**
     * Prüft die im Planer gewählten Zellen.
     * Der Test bestimmt, ob die Gruppe neu gruppiert werden kann oder nicht.
     * Dazu müssen alle Zellen in derselben Spalte (Raum) liegen, belegt sein und denselben Prüfer haben.
     */
    private void pruefeObZusammenhaengendeGruppenGewaehlt() {
        Hilfsfunktionen.myDebug(this, "TEST: zusammenhängen -> " + planer.getSelectedColumnCount() + " " + planer.getSelectedRowCount());
        // erlaube nur Gruppenwahl innerhalb eines Raumes UND vor allem nur, wenn Prüfer gleich
        if (planer.getSelectedColumnCount() == 1) { //gleiche Spalte -> gleicher Raum
            // Starts as mergeable and is switched off by the first cell that fails a test.
            boolean gruppierbar = true;
            // Remembers the examiner seen so far, empty meaning none yet. Example: examiners A and
            // A enable the button, A and B disable it.
            String pruefer = "";
            String ungenutzt = "";
            for (int zeile: planer.getSelectedRows()) {
                // A blank cell inside the selection breaks the block, so merging is refused.
                if (planer.getValueAt(zeile, planer.getSelectedColumn()).toString().trim().isEmpty()) {
                    Hilfsfunktionen.myDebug(this, "TEST: kann nicht gruppieren, da leere Zelle");
                    gruppierbar = false;
                    break;
                }
                // The cell info is split on '#': index 0 is read as the PG number elsewhere, and
                // index 1 as the examiner. "-1" means no examiner is set.
                String zellinfoGesamt = this.getPGNrUndPrueferAusZellinfo(planer.getSelectedColumn(), zeile);
                // Pause cells and cells without a parsable exam number give empty info.
                if (zellinfoGesamt.isEmpty()) {
                    Hilfsfunktionen.myDebug(this, "TEST: kann nicht gruppieren, da Zelle ohne Prüfung");
                    gruppierbar = false;
                    break;
                }
                String zellinfo = zellinfoGesamt.split("#")[1];
                if (!zellinfo.equals("-1") && !pruefer.equals("")) { //Prüfer ist gesetzt
                    if (!pruefer.equals(zellinfo)) { // schon vorhandener Prüfer stimmt nicht mit diesem überein
                        Hilfsfunktionen.myDebug(this, "TEST: kann nicht gruppieren, da Prüfer unterschiedlich");
                        gruppierbar = false;
                        break;
                    }
                } else {
                    pruefer = zellinfo;
                }
            }
            if (gruppierbar) {
                btn_neugruppieren.setEnabled(true);
            } else {
                btn_neugruppieren.setEnabled(false);
            }
        } else {
            btn_neugruppieren.setEnabled(false);
        }
    }

    /**
     * Opens GUI_SwitchPruefungen for the given exam and starts a plan reload as soon as that call
     * returns; the reload itself runs in the background worker.
     */
    private void switchPrueflinge(Pruefung pruefung) {
        new GUI_SwitchPruefungen(this, db, pruefung).setVisible(true);
        this.aktualisierePlaner(); // Änderungen aktualisieren
    }

    /**
     * Setzt den Raumfilter auf alle verwendeten Räume zurück und aktualisiert den Planer.
     */
    public void resetRaumFilter() {
        Hilfsfunktionen.myDebug(this, "+++ ALLE RÄUME WIEDER ANZEIGEN +++");
        // Fresh caches, because a different filter gives a different column set and old index
        // entries would point at other headers.
        raeumeVonSpalten = new HashMap();
        tageVonSpalten = new HashMap();
        // The list is cleared and refilled in place rather than replaced, so code holding the same
        // list object sees the new rooms.
        ArrayList raeumeVerwendet = db.getRaeumeVerwendet();
        raumfilter.clear();
        for (int i = 0; i < raeumeVerwendet.size(); i++) {
            raumfilter.add(raeumeVerwendet.get(i).toString());
        }
        Hilfsfunktionen.myDebug(this, "+++ Räume ges.: " + raumfilter.size() + " +++");
        // Reloads the plan with the new filter.
        this.aktualisierePlaner();
    }

    /**
     * Public setter for the flag the refresh worker checks; when true, the next run reloads the
     * day filter and clears both column caches.
     */
    public void setTageRaeumeNeuZugeordnet(boolean tageRaeumeNeuZugeordnet) {
        this.tageRaeumeNeuZugeordnet = tageRaeumeNeuZugeordnet;
    }

    /**
     * Initialisiert den Planer mit den aktuellen Daten
     */
    public synchronized void initPlanFromConfig() {
        planerShowActualDB.setText("aktuelle Datenbank: " + db.getActualDB_long() + " (" + db.getActualDB() + ")");
        db.doVacuum();
        // A licence check result of 0 means full licence; any other value adds the demo note, and
        // prepareFrame disables printing under the same condition.
        if (Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.VPLANER)==0) {
            planerShowCopyright.setText("Version " + PConfig.getVERSION());
        } else {
            planerShowCopyright.setText("Version " + PConfig.getVERSION() + " - DEMO-VERSION !!!");
        }
        Hilfsfunktionen.myDebug(this, "\n\nINITIALISIERE PLANER\n\n");
        // Column count under the current filters; the worker later recomputes it from the list of
        // day-room pairs.
        spaltenAnzahl = db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(), getQueryTagfilter());
        Hilfsfunktionen.myDebug(this, "Spaltenanzahl=" + spaltenAnzahl);
        // One renderer paints every cell and chooses colours from the cell text and database
        // lookups; it runs on every repaint and reads the colour settings with
        // getWertFromKonfigname each time.
        planer.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object o, boolean selected, boolean hasFocus, int row, int column) {
                // The base call sets the text and either default or selection colours; only
                // unselected cells are recoloured below, so a selection keeps the colour set by
                // the placement checks.
                super.getTableCellRendererComponent(table, o, selected, hasFocus, row, column); // ursprünglicher Renderer
                Hilfsfunktionen.myDebug(this, "VALUE: " + o + " c=" + column + " r=" + row);
                if (!selected) { // die Funktionsaufrufe sind nur dann nötig, wenn die Zelle nicht ausgewählt ist
                    // Order of tests: endangered, pause, coupled, then set or unset by type MP,
                    // ZP, PR, PP, BLL with grey for anything else; the first match wins.
                    if (istGefaehrdet(row, column)) { // WICHTIG: hat absoluten Vorrang ...
                        // Every branch sets both colours: DefaultTableCellRenderer keeps a colour
                        // given to setForeground or setBackground as its unselected default, so a
                        // branch setting only one would carry over the colour of the cell painted
                        // before.
                        setForeground(Color.WHITE);
                        setBackground(Color.RED);
                    } else if (istPause(o)) {
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_tc")));
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_bc")));
                    } else if (!o.equals("") && istKopplung(row, column)) {
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_tc")));
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_bc")));
                    } else {
                        // Set means both the chair and the minute-taker parts of the cell text are
                        // filled; both states use the same type order.
                        if (testeObVorsitzUndProtokollGesetzt(o)) {
                            // gesetzte Prüfungen ...
                            if (istMP(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_ready_bc")));
                            } else if (istZP(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_ready_bc")));
                            } else if (istPR(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_ready_bc")));
                            } else if (istPP(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_ready_bc")));
                            } else if (istBLL(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_ready_bc")));
                            } else {
                                // Colours for exams with none of the type markers are fixed here
                                // rather than read from the configuration.
                                setForeground(Hilfsfunktionen.numbers2color("r=33,g=33,b=33"));
                                setBackground(Hilfsfunktionen.numbers2color("r=210,g=210,b=210"));
                            }
                        } else { // ... andernfalls ungesetzte
                            if (istGefaehrdet(row, column)) { // WICHTIG: hat absoluten Vorrang ...
                                setForeground(Color.WHITE);
                                setBackground(Color.RED);
                            } else if (istMP(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_mp_notready_bc")));
                            } else if (istZP(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_zp_notready_bc")));
                            } else if (istPR(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pr_notready_bc")));
                            } else if (istPP(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pp_notready_bc")));
                            } else if (istBLL(o)) {
                                setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_tc")));
                                setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_bll_notready_bc")));
                            } else {
                                setForeground(Hilfsfunktionen.numbers2color("r=33,g=33,b=33"));
                                setBackground(Hilfsfunktionen.numbers2color("r=210,g=210,b=210"));
                            }
                        }
                    }
                }
                // Returns the shared renderer component, as DefaultTableCellRenderer does for
                // every cell.
                return this;
            }

            /**
             * Prüft, ob in den Zellinhalten die auf "V:" folgenden Angaben nicht mit "--" leer gelassen sind.
             */
            private boolean testeObVorsitzUndProtokollGesetzt(Object o) {
                // Tokens are split on single spaces.
                String[] teile = Hilfsfunktionen.trenneString(o.toString(), " ");
                // Only HTML exam text is examined; empty and pause cells count as not set.
                if (o.toString().contains("html") == true) {
                    // sucht den Eintrag mit "V:", die geprüften Angaben folgen an Position +1 und +3
                    for (int i = 0; i < teile.length; i++) {
                        if (teile[i].contains("V:") == true) {
                            // The tokens one and three places after the V: token hold the two
                            // names, and -- in either marks that role as open. Example: tokens V:,
                            // X, y, -- give false; V:, X, y, Z give true.
                            return !(teile[i + 1].contains("--") || teile[i + 3].contains("--"));
                        }
                    }
                }
                return false; // sprich: keine Angaben wurden gemacht!
            }

            // The type tests look for fixed substrings: MP, PR, PP and BLL in parentheses after a
            // space, ZP after a comma and an opening bold tag.
            private boolean istZP(Object o) {
                return o.toString().contains(", <b>ZP");
            }

            private boolean istMP(Object o) {
                return o.toString().contains(" (MP)");
            }

            private boolean istPR(Object o) {
                return o.toString().contains(" (PR)");
            }

            private boolean istPP(Object o) {
                return o.toString().contains(" (PP)");
            }

            private boolean istBLL(Object o) {
                return o.toString().contains(" (BLL)");
            }

            // null counts as no pause; the worker writes pause cells as HTML containing PAUSE.
            private boolean istPause(Object o) {
                if (o != null) {
                    return o.toString().contains("PAUSE");
                } else {
                    return false;
                }
            }

            // Takes the group number from field 0 of the cell info and reports a coupling when the
            // database lists any coupled group for it; empty or pause cells fail the parse and
            // count as not coupled.
            private boolean istKopplung(final int row, final int column) {
                try {
                    return !db.getKopplungsgruppenPGNummern(Integer.parseInt(getPGNrUndPrueferAusZellinfo(column, row).split("#")[0])).isEmpty();
                } catch (NumberFormatException | NullPointerException e) {
                    return false;
                }
            }

            /**
             * Ermittelt, ob die Prüfung in der Zelle als gefährdet gilt.
             */
            private boolean istGefaehrdet(final int row, final int column) {
                // Asks the database with the exam number parsed from the cell; the -1 of a blank
                // or pause cell is passed on unchanged, and parse or null failures count as not
                // endangered.
                try {
                    Hilfsfunktionen.myDebug(this, "TEST Prüfe auf gefährdet");
                    return db.istGefaehrdet(getPruefungsnummerAusZellinfo(row, column));
                } catch (NumberFormatException | NullPointerException e) {
                    return false;
                }
            }
        });
        // Viewport sized to the scroll pane's current size.
        planer.setPreferredScrollableViewportSize(new Dimension(planerSP.getWidth(), planerSP.getHeight()));
        // The header array is reused as a row buffer in the loop below; addRow copies the values
        // into a new row vector of the model, so each row keeps its own values.
        String[] ueberschriften = new String[2];
        ueberschriften[0] = "<html><center>Nr.</center></html>";
        ueberschriften[1] = "<html><center>Zeit</center></html>";
        // Each time entry is split on #: the first part is a zero-based number shown plus one, the
        // second is the start time. Example: an entry with number 0 is shown as row 1.
        ArrayList zeiten = db.getZeiten();
        zeitenFromIndex = new String[zeiten.size()];
        deft2 = new DefaultTableModel(null, ueberschriften);
        // Row text uses the header font size so numbers and times match the header.
        int size = anzZeiten.getTableHeader().getFont().getSize();
        for (int i = 0; i < zeiten.size(); i++) {
            String nummer = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[0];
            String zeit = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[1];
            ueberschriften[0] = "<html><center style=\"font-size: " + size + "\">" + (Integer.parseInt(nummer) + 1) + "</center></html>";
            ueberschriften[1] = "<html><center style=\"font-size: " + size + "\">" + zeit + "</center></html>";
            zeitenFromIndex[i] = zeit;
            deft2.addRow(ueberschriften);
        }
        // The zellenhoehe setting is also used for plan rows, so both tables line up; a
        // non-numeric value throws NumberFormatException here.
        anzZeiten.setRowHeight(Integer.parseInt(db.getWertFromKonfigname("zellenhoehe")));
        anzZeiten.setPreferredScrollableViewportSize(new Dimension(planerPanelZeiten.getWidth(), planerPanelZeiten.getHeight()));
        anzZeiten.setModel(deft2);
        ((JLabel) anzZeiten.getDefaultRenderer(Object.class)).setHorizontalAlignment(JLabel.CENTER);
        // Fills the group list from the current filter boxes.
        this.fuellePruefungen();
        // Both filters are replaced by the rooms and days in use, so a filter chosen earlier is
        // lost when the plan is initialised again.
        raumfilter = db.getRaeumeVerwendet();
        tagfilter = db.getTageVerwendet();
    }

    /**
     * Turns a row index into its start time; the index has to lie within the number of times,
     * otherwise the array access throws.
     */
    private String getZeitFromIndex(int index) {
        Hilfsfunktionen.myDebug(this, "INDEX: " + index + ", " + zeitenFromIndex[index]);
        return zeitenFromIndex[index];
    }



	/**
	 * 
	 * utility for planer table
	 * 
	 * @param event
	 */

	private void planerMouseClicked(MouseEvent event) {
		// Each click first disables merging; only a drag selection can enable it again.
		btn_neugruppieren.setEnabled(false);
		Hilfsfunktionen.myDebug(this, "planerMouseClicked MC-Event: " + event.getClickCount());
		// Events with a higher click count, such as the second event of a double click, are
		// ignored.
		if (event.getClickCount() == 1) {
			// Clears the list selection and the messages so each click starts fresh.
			pruefungen.clearSelection();
			planerMeldungen.setText("");
			planerMeldungen.setBackground(Color.WHITE);
			// Column and row come from the pixel position through pixel2col and pixel2row.
			int spalte = pixel2col(event.getX());
			int zeile = pixel2row(event.getY());
			Hilfsfunktionen.myDebug(this, "######## Ausgewählte Zelle --> Spalte: " + spalte
					+ " Zeile: " + zeile + " BUTTON=" + event.getButton());
			// Right click shows a context menu, middle click discards the current choice, left
			// click places or selects a group.
			switch (event.getButton()) { // 1=LINKS, 2=MITTE, 3=RECHTS
			case 3:
				try {
					// A position outside the cells makes getValueAt throw
					// ArrayIndexOutOfBoundsException, which is caught below, so such clicks do
					// nothing.
					if (!planer.getValueAt(zeile, spalte).equals("")) {
						Hilfsfunktionen.myDebug(this, "MARKIERE GEWÄHLTE GRUPPE 2");

						int pruefnr = this.getPruefungsnummerAusZellinfo(
								zeile, spalte);
						Hilfsfunktionen.myDebug(this, "\nausgewählte Prüfung: " + pruefnr
								+ "\n");

						// Editor, group highlight and comment are set before the menu opens, so
						// its entries act on the group under the cursor.
						aktualisierePruefungseditor(pruefnr);

						highlightGroupWhenClicked(spalte, zeile, pruefnr);
						// A right click ends any placement search.
						sucheNachPlatz = false;
						if (planerMeldungen.getText().isEmpty()) {
							planerMeldungen.setText(db.getPGKommentar(db
									.getPGruppeFromPrNr(pruefnr)));
						} else {
							planerMeldungen.append("\n"
									+ db.getPGKommentar(db
											.getPGruppeFromPrNr(pruefnr)));
						}
						// Menu with the group actions for this exam.
						showPopUpMenu(event, pruefnr);
					} else {
						// -1000 marks an empty cell, for which the menu only offers discarding.
						showPopUpMenu(event, -1000);
					}
				} catch (java.lang.ArrayIndexOutOfBoundsException e) {
					Hilfsfunktionen.myDebug(this, "INFOAußerhalb der Zellen");
				}
				break;

			case 2:
				// initialisiere ausgewählte Zelle, wenn eingeklickt wird!
				verwerfePruefung();
				break;
			case 1:// left click

				// Left clicks outside the table's rows and columns do nothing.
				if (zeile >= 0 && spalte >= 0 && 
						spalte < planer.getColumnCount()
						&& zeile < planer.getRowCount()) {

					// Placement needs a running search, a chosen group with at least one exam and
					// a block centred on the clicked row that fits in the table. Example: four
					// exams clicked at row 10 take rows 9 to 12; a click at row 0 fails because 0
					// - 1 is negative.
					if (sucheNachPlatz && pgAusgewaehlt != null
							&& pgAusgewaehlt.getAnzahl() > 0
							&& zeile - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0) >= 0
							&& zeile + (int) Math.floor((pgAusgewaehlt.getAnzahl() / 2.0)) < planer
									.getRowCount()) {
						vonZeitindex = zeile
								- (int) Math
										.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0);
						bisZeitindex = zeile
								+ (int) Math.floor((pgAusgewaehlt.getAnzahl() / 2.0));

						Hilfsfunktionen.myDebug(this, "VERSUCHE GRUPPE ZU SETZEN");
						Hilfsfunktionen.myDebug(this, "VON ZEILE: " + vonZeitindex
								+ " BIS ZEILE " + bisZeitindex + " ROWCOUNT="
								+ planer.getRowCount());

						// The block must be free in this column and pass pruefeKollisionen, which
						// also colours the selection and writes warnings.
						if (istLeer(spalte, vonZeitindex, bisZeitindex)
								&& !pruefeKollisionen(pgAusgewaehlt,
										planer.getColumnName(spalte),
										vonZeitindex, bisZeitindex)) {
							// Loads the group's exams in order; exam s is placed in row
							// vonZeitindex + s.
							pgAusgewaehlt.setAllePruefungenDerPG(db
									.getPrueflinge(pgAusgewaehlt));
							//Frage, ob Prüfungen verschoben werden sollen
							String strverschiebe = db.getWertFromKonfigname("verschieben");
							Hilfsfunktionen.myDebug(this, "VERSCHIEBEN = "+strverschiebe);
							if(strverschiebe.equals("0")){ //linientreu	
								
								// pgAusgewaehltLetzte is filled only by a drag that lifted a
								// group.
								if (pgAusgewaehltLetzte != null) {
									Hilfsfunktionen.myDebug(this, "LETZTE ist != null");
									// pnr walks both exam arrays in step with the rows, so the old
									// and new arrays must list the exams in the same order and
									// length.
									int pnr = 0;
									for (int i = vonZeitindex; i <= bisZeitindex; i++) {
										Hilfsfunktionen.myDebug(this, "LETZTE teste Prüfling: "+ pnr);
										Hilfsfunktionen.myDebug(this, "LETZTE für zNr: "+ i+ " Zeit: "+ this.getZeitFromIndex(i));
										// Availability is asked for the row's start time and the
										// day taken from the column name before " ("; a result of
										// 1 counts as available.
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getVorsitzLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
											pgAusgewaehlt
													.getAllePruefungenDerPG()[pnr]
													.setVorsitz(pgAusgewaehltLetzte
															.getAllePruefungenDerPG()[pnr]
															.getVorsitzLetzter());
											Hilfsfunktionen.myDebug(this,
												"LETZTE Vorsitz ist verfügbar");
										} else {
											Hilfsfunktionen.myDebug(this,
												"LETZTE Vorsitz ist NICHT verfügbar");
										}
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getProtokollLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
											pgAusgewaehlt
													.getAllePruefungenDerPG()[pnr]
													.setProtokoll(pgAusgewaehltLetzte
															.getAllePruefungenDerPG()[pnr]
															.getProtokollLetzter());
											Hilfsfunktionen.myDebug(this,
												"LETZTE Protokollant ist verfügbar");
										} else {
											Hilfsfunktionen.myDebug(this,
												"LETZTE Protokollant ist NICHT verfügbar");
										}
										pnr++;
									}
								}
							}else if(strverschiebe.equals("1")){//nichts
							}else{//letzte Besetzung trotzdem übernehmen, bei Kollision warnen
								if (pgAusgewaehltLetzte != null) {
									Hilfsfunktionen.myDebug(this, "LETZTE ist != null");
									int pnr = 0;
									// Collects whether any reused person is unavailable, so the
									// warning appears once after the loop rather than per exam.
									boolean kollisionLV = false;
									for (int i = vonZeitindex; i <= bisZeitindex; i++) {
										Hilfsfunktionen.myDebug(this, "LETZTE teste Prüfling: "+ pnr);
										Hilfsfunktionen.myDebug(this, "LETZTE für zNr: "+ i+ " Zeit: "+ this.getZeitFromIndex(i));
										
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getVorsitzLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Vorsitz ist verfügbar");
										} else {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Vorsitz ist NICHT verfügbar");
												kollisionLV = true;
										}
										
										//trotzdem setzen
										pgAusgewaehlt
										.getAllePruefungenDerPG()[pnr]
										.setVorsitz(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getVorsitzLetzter());
										
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getProtokollLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Protokollant ist verfügbar");
										} else {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Protokollant ist NICHT verfügbar");
												kollisionLV = true;
										}
										
										//trotzdem setzen
										pgAusgewaehlt.getAllePruefungenDerPG()[pnr].setProtokoll(
												pgAusgewaehltLetzte.getAllePruefungenDerPG()[pnr].getProtokollLetzter());
										
										pnr++;
									}
									if(kollisionLV){
										
										JOptionPane
											.showMessageDialog(
													this,
													"Es existieren Kollisionen! Bitte prüfen Sie die Vorsitzenden und Protokollanten.",
													"Warnung",
													JOptionPane.ERROR_MESSAGE,
													Hilfsfunktionen.getImageIcon(this,"warning"));
									}
								}
								
							}
							// und dann setGruppe
							setzeGruppe(event, vonZeitindex, bisZeitindex);

							// After placing, the search ends, both group references are dropped,
							// the list is refilled and the editor cleared.
							planer.clearSelection();
							sucheNachPlatz = false;
							pgAusgewaehlt = null;
							pgAusgewaehltLetzte = null;
							infos.setText("");
							// Restores the default light blue that istLeer and pruefeKollisionen
							// may have changed to green, orange or red.
							planer.setSelectionBackground(new Color(184, 207,
									229));
							fuellePruefungen();
							aktualisierePruefungseditor(0);
						} else {
							// On a failed check the search stays active, so another cell can be
							// tried without picking the group again.
							Hilfsfunktionen.myDebug(this, "GRUPPE KONNTE NICHT GESETZT WERDEN");

							planer.setSelectionBackground(new Color(184, 207,
									229));
						}

					} else {
						// Break cells, marked with "&nbsp;PAUSE", are handled like empty cells.
						if (!planer.getValueAt(zeile, spalte).toString()
								.equals("")
								&& !planer.getValueAt(zeile, spalte).toString()
										.contains("&nbsp;PAUSE")) {
							// Selecting a placed exam: endangered warning, overview and details
							// windows brought up to date, editor filled and the whole group
							// highlighted.
							Hilfsfunktionen.myDebug(this, "INFO: MARKIERE GEWÄHLTE GRUPPE 1");

							int pruefnr = this.getPruefungsnummerAusZellinfo(
									zeile, spalte);
							Hilfsfunktionen.myDebug(this, "INFO: ausgewählte Prüfung: "
									+ pruefnr + "\n");
							// An endangered exam turns the message area red with a fixed text; the
							// group comment is appended below it later.
							if (db.istGefaehrdet(pruefnr)) {
								planerMeldungen
										.setText("DIE PRÜFUNG IST ALS GEFÄHRDET MARKIERT!");
								planerMeldungen.setBackground(Color.RED);
							}
							// aktPruefung is what the save buttons and the exchange entry of the
							// context menu act on.
							aktPruefung = db.getPruefung(pruefnr);

							// Fenster aktualisieren
							if (GUI_Uebersicht.getInstance(db).isVisible()
									&& aktPruefung != null)
								GUI_Uebersicht
										.getInstance(db)
										.showLehrkraft(aktPruefung.getPruefer(), false);
							if (GUI_ShowPrueflingsDetails.getInstance(db).isVisible()
									&& aktPruefung != null) {
								Hilfsfunktionen.myDebug(this, "INFO zeige PrüflingsDetails an");
								GUI_ShowPrueflingsDetails.getInstance(db).showDetails(aktPruefung);
							} else {
								Hilfsfunktionen.myDebug(this,
										"INFO zeige PrüflingsDetails NICHT an");
							}

							aktualisierePruefungseditor(pruefnr);

							highlightGroupWhenClicked(spalte, zeile, pruefnr);

							sucheNachPlatz = false;

							int pgruppenNr = db.getPGruppeFromPrNr(pruefnr); // für
																				// Kommentar
																				// unten
							Hilfsfunktionen.myDebug(this, "TEST: pgruppe=" + pgruppenNr);
							// prüfe, ob Gruppe zB gekoppelt ist,
							ArrayList kopplungsgruppen = db
									.getKopplungsgruppenPGNummern(pgruppenNr);
							// A coupled group shows a dialog listing number, examiner and subject
							// of each coupled group before the group comment is added.
							if (!kopplungsgruppen.isEmpty()) {
								String gruppeninfo = "";
								Iterator it = kopplungsgruppen.iterator();
								while (it.hasNext()) {
									int akt = (int) it.next();
									Pruefungsgruppe pg = db.getPGByPGNr(akt);

									gruppeninfo += "PGNr: " + akt + ", Prüfer: "
											+ pg.getKuerzel() + ", Fach: "
											+ pg.getFach() + "\n";
								}

								JOptionPane
										.showMessageDialog(
												this,
												"Die gewählte Prüfungsgruppe ist gekoppelt mit den Prüfungsgruppen:\n"
														+ gruppeninfo.trim()
														+ "\nBeachten Sie dies beim Verschieben der Gruppe.",
												"Hinweis",
												JOptionPane.ERROR_MESSAGE,
												Hilfsfunktionen.getImageIcon(this,"warning"));
							}

							if (planerMeldungen.getText().isEmpty()) {
								planerMeldungen.setText(db
										.getPGKommentar(pgruppenNr));

							} else {
								planerMeldungen.append("\n"
										+ db.getPGKommentar(pgruppenNr));
							}
						} else {
							// An empty or pause cell clears every selection state and resets the
							// editor.
							Hilfsfunktionen.myDebug(this, "TUE NICHTS, LEERE ZELLE");
							sucheNachPlatz = false;
							aktPruefung = null;
							aktualisierePruefungseditor(0);
							planerMeldungen.setText("");
							planerMeldungen.setForeground(Color.black);
							planerMeldungen.setBackground(Color.white);
							infos.setText("");
							planer.clearSelection();
							planer.setSelectionBackground(new Color(184, 207,
									229));
						}
					}

				}
				break;
			}

		}
	}

	/**
	 * utility fuer planer
	 */
	private void verwerfePruefung() {
		Hilfsfunktionen.myDebug(this, "verwerfe Prüfung");
		// Without clickedCell a later drag lifts nothing, and savePruefungFuerPG skips its cell
		// refresh.
		clickedCell = null;
		pgAusgewaehlt = null;

		planerMeldungen.setForeground(Color.black);
		planerMeldungen.setBackground(Color.white);
		infos.setText("Keine Gruppe gewählt.");
		planer.clearSelection();
		// Selection mode and colour go back to the values set in initComponents.
		planer.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		sucheNachPlatz = false;
		planer.setSelectionBackground(new Color(184, 207, 229));
	}

	/**
	 * utility fuer planer
	 */
	public String getTagFromColname(int spalte) {

		// The cache is keyed by column index, so it is valid only while the column set stays the
		// same.
		if (tageVonSpalten.containsKey(spalte)) {
			return tageVonSpalten.get(spalte).toString();
		}
		String colname = planer.getColumnName(spalte);
		// The day is the first two space-separated tokens of the header. Example: header A B (R1)
		// gives A B. getTagBezFromCol instead takes everything before " ("; both agree when the
		// day text contains exactly one space.
		tageVonSpalten
				.put(spalte, Hilfsfunktionen.trenneString(colname, " ")[0] + " "
						+ Hilfsfunktionen.trenneString(colname, " ")[1]);
		return tageVonSpalten.get(spalte).toString();

	}

	/**
	 * utility fuer planer
	 */
	public String getRaumFromColname(int spalte) {

		// Uses the cache first, keyed by column index like the day cache.
		if (raeumeVonSpalten.containsKey(spalte)) {
			return raeumeVonSpalten.get(spalte).toString();
		}
		String colname = planer.getColumnName(spalte);
		// The room is the part after the first ( with every ) removed. Example: header A B (R1)
		// gives R1.
		raeumeVonSpalten.put(spalte, Hilfsfunktionen.trenneString(colname, "\\(")[1].replace(
				")", ""));
		return raeumeVonSpalten.get(spalte).toString();

	}

	/**
	 * utility fuer planer - unterscheidet nach tag, raum und zeit
	 */
	private Pruefung existsPruefung(ArrayList<Pruefung> pruefungen, String tag,
			String raum, String zeit) {

		Hilfsfunktionen.myDebug(this, "INFO existsPruefung für tag=" + tag + ", raum=" + raum
				+ ", zeit=" + zeit);
		// Linear scan over all set exams, comparing room, day and time without regard to case; the
		// first match is returned and null means the slot is empty. The worker calls this once per
		// cell, so a refresh costs rows times columns times exams comparisons.
		Iterator it = pruefungen.iterator();
		while (it.hasNext()) {
			Pruefung akt = (Pruefung) it.next();
			if (akt.getRaum().equalsIgnoreCase(raum)
					&& akt.getTag().equalsIgnoreCase(tag)
					&& akt.getZeit().equalsIgnoreCase(zeit)) {
				Hilfsfunktionen.myDebug(this, "INFO existsPruefung JA");
				return akt;
			}
		}
		Hilfsfunktionen.myDebug(this, "INFO existsPruefung NEIN");

		return null;
	}

	/**
	 * utility fuer planer
	 */
	private String getQueryRaumfilter() {
		// Builds a bracketed SQL condition over r.raum. Example: rooms A1 and B'2 give the
		// condition ( r.raum='A1' OR r.raum='B''2' ) with extra spaces around the parts.
		String query = " (";

		if (raumfilter != null) {
			// An empty filter yields (0), which matches no row; a null filter yields (1), which
			// matches every row.
			if (raumfilter.size() <= 0) {
				query += "0";
			} else {
				// in counts the separators written, so OR appears between entries but not after
				// the last one.
				int in = 0;
				for (int i = 0; i < raumfilter.size(); i++) {
					// Hochkommas verdoppeln, damit der Wert ein SQL-Literal bleibt
					query += " r.raum='" + String.valueOf(raumfilter.get(i)).replace("'", "''") + "' ";
					if (in < raumfilter.size() - 1) {
						query += " OR ";
						in++;
					}
				}
			}
		} else {
			query += "1";
		}

		return query + ") ";
	}

	/**
	 * utility fuer planer
	 */
	private String getQueryTagfilter() {
		// Same construction as getQueryRaumfilter, over t.tag.
		String query = " (";
		if (tagfilter != null) {
			if (tagfilter.size() <= 0) {
				query += "0";
			} else {
				int in = 0;
				for (int i = 0; i < tagfilter.size(); i++) {
					// Hochkommas verdoppeln, damit der Wert ein SQL-Literal bleibt
					query += " t.tag='" + String.valueOf(tagfilter.get(i)).replace("'", "''") + "' ";
					if (in < tagfilter.size() - 1) {
						query += " OR ";
						in++;
					}
				}
			}
		} else {
			query += "1";
		}
		return query + ") ";
	}

	/**
	 * hook für Menüs
	 */
	public void aktualisierePlaner() {
		// The overview window is refreshed first when it is visible, then the table is rebuilt in
		// the background.
		if (GUI_Uebersicht.getInstance(db).isVisible()) {
			GUI_Uebersicht.getInstance(db).refresh();

		}

		// A new worker object per refresh, since a SwingWorker executes only once; start hides
		// this frame and done shows it again.
		this.apt = new AktualisierePlanerTable();
		this.apt.start();

	}


     

    /**
     * fuellt den Pruefungseditor
     * @param pNr Pruefungsnummer
     */
    private void aktualisierePruefungseditor(int pNr) {
        Hilfsfunktionen.myDebug(this, "AKTUALISIERE PG-EDITOR: " + pNr);

        // A positive number loads that exam and fills both combo boxes; zero or a negative number
        // resets the editor and drops pgAusgewaehlt.
        if (pNr > 0) {
            // The number has to exist in the database, since the result is used without a null
            // test.
            Pruefung p = db.getPruefung(pNr);

            editPrNr.setText(String.valueOf(p.getPrNR()));
            editPruefer.setText(db.getNameFromKuerzel(p.getPruefer()));
            editFach.setText(p.getFach());
            editPruefling.setText(p.getPruefling());
            aktPruefung = p;

            // The selected rows go to istVerfuegbar with each candidate, so availability is judged
            // for the highlighted block.
            int[] ausgewaehlt = planer.getSelectedRows();

            /**
             * vorsitzende füllen und ggf. gewählten eintragen
             */
            Hilfsfunktionen.myDebug(this, "#########################");
            Hilfsfunktionen.myDebug(this, "START VOM FÜLLEN des VORSITZENDEN");
            Hilfsfunktionen.myDebug(this, "#########################");
            ArrayList a = db.getVorsitzende();

            editVorsitz.removeAllItems();

            editVorsitz.addItem("-- bitte wählen --");
            int ergebnis = 0;

            // istVerfuegbar returns 1 for available, added as is, and 2 for a name shown with "
            // !"; any other result leaves the person out.
            for (int i = 0; i < a.size(); i++) {
                ergebnis = db.istVerfuegbar(a.get(i).toString(), pNr, ausgewaehlt);

                if (ergebnis == 1) {
                    editVorsitz.addItem(a.get(i));
                } else if (ergebnis == 2) {
                    editVorsitz.addItem(a.get(i) + " !");
                }
            }

            // A set chair is added once more and selected; the second call selects the " !"
            // variant instead, but a non-editable JComboBox ignores it when no such entry is
            // listed.
            if (p.getVorsitz() == null || p.getVorsitz().trim().isEmpty()) {
                editVorsitz.setSelectedItem("-- bitte wählen --");
            } else {
                Hilfsfunktionen.myDebug(this, "belege Vorsitz vor mit: " + p.getVorsitz());

                String tmpV = db.getNameFromKuerzel(p.getVorsitz());
                editVorsitz.addItem(tmpV);
                editVorsitz.setSelectedItem(tmpV);
                editVorsitz.setSelectedItem(tmpV + " !");
            }

            /**
             * fächer für protokollant holen
             */
            Hilfsfunktionen.myDebug(this, "#########################");
            Hilfsfunktionen.myDebug(this, "START VOM FÜLLEN des Protokollanten");
            Hilfsfunktionen.myDebug(this, "#########################");

            editProtokoll.removeAllItems();

            editProtokoll.addItem("-- bitte wählen --");

            // With protokoll set to ja, minute takers come from colleagues of the exam's subject,
            // except for BLL exams; otherwise every teacher is offered.
            if (db.getWertFromKonfigname("protokoll").equalsIgnoreCase("ja") && p.getFach() != null && !p.getPart().equalsIgnoreCase("BLL")) {
                a = db.getFachkollegen(p.getFach());
            } else {
                a = db.getLehrernamen();
            }

            for (int i = 0; i < a.size(); i++) {
                ergebnis = db.istVerfuegbar(a.get(i).toString(), pNr, ausgewaehlt);

                if (ergebnis == 1) {
                    editProtokoll.addItem(a.get(i));
                } else if (ergebnis == 2) {
                    editProtokoll.addItem(a.get(i) + " !");
                }
            }

            if (p.getProtokoll() == null || p.getProtokoll().trim().isEmpty()) {
                editProtokoll.setSelectedItem("-- bitte wählen --");
            } else {
                Hilfsfunktionen.myDebug(this, "belege Protokoll vor mit: " + p.getProtokoll());

                String tmpP = db.getNameFromKuerzel(p.getProtokoll());
                editProtokoll.addItem(tmpP);
                editProtokoll.setSelectedItem(tmpP);
                editProtokoll.setSelectedItem(tmpP + " !");
            }
        } else {
            Hilfsfunktionen.myDebug(this, "Setze Prüfungseditor zurück.");
            // Reset state shows 0 and dashes, and each combo box holds only the placeholder.
            editPrNr.setText("0");
            editPruefer.setText("-");
            editFach.setText("-");
            editPruefling.setText("-");

            editProtokoll.removeAllItems();
            editProtokoll.addItem("-- bitte wählen --");
            editProtokoll.setSelectedItem("-- bitte wählen --");
            editVorsitz.removeAllItems();
            editVorsitz.addItem("-- bitte wählen --");
            editVorsitz.setSelectedItem("-- bitte wählen --");

            pgAusgewaehlt = null;
        }

        Hilfsfunktionen.myDebug(this, "AKTUALISIERE PG-EDITOR: " + pNr + " -- ENDE --");
    }


    /**
     * gibt die Prüfungsnummer der Prüfung zurück, die an der durch row+col
     * beschriebenen Stelle liegt
     * @param row Zeile
     * @param col Spalte
     * @return Pruefungsnummer
     */
    private int getPruefungsnummerAusZellinfo(int row, int col) {
        // Works purely from the displayed text, so it depends on the text Pruefung.pruefung2string
        // writes.
        String zelle = planer.getValueAt(row, col).toString();

        Hilfsfunktionen.myDebug(this, "TEST: getPruefungsnummerAusZellinfo -> row=" + row + " col=" + col);

        try {
            // Blank and pause cells give -1, which callers treat as no exam.
            if (zelle.trim().equals("") || zelle.contains("PAUSE")) {
                Hilfsfunktionen.myDebug(this, "INFO getPruefungsnummerAusZellinfo: Zelle ist leer oder Pause!");
                return -1;
            } else {
                // The exam number sits in the last space-separated token: its first character and
                // last 15 characters are dropped and the rest is parsed. Example: a 20-character
                // token keeps characters 1 to 4.
                String teilstrings[] = Hilfsfunktionen.trenneString(zelle, " ");
                String prNR = teilstrings[teilstrings.length - 1];

                Hilfsfunktionen.myDebug(this, "INFO: Selektierte Prüfung: PGNr->" + ((pgAusgewaehlt != null) ? pgAusgewaehlt.getPgruppe() : "null"));
                Hilfsfunktionen.myDebug(this, "INFO: Selektierte Prüfung: (row:" + row + ",col:" + col + ") " + zelle + ", STRING: " + prNR);

                prNR = prNR.substring(1);
                prNR = prNR.substring(0, prNR.length() - 15);

                Hilfsfunktionen.myDebug(this, "INFO prNR: " + prNR);

                // A non-numeric remainder throws NumberFormatException to the caller; the renderer
                // tests and highlightGroupWhenClicked catch it.
                return Integer.parseInt(prNR);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsnummerAusZellinfo(): Gruppe markiert aber mit rechts in andere Zelle geklickt, die leer ist.\n" + e.getLocalizedMessage());
        }

        // Reached only after the caught exception.
        return -1;
    }

    /**
     * Setzt die ausgewählte Prüfungsgruppe an die angeklickte Stelle der Tabelle
     * und anschließend ggf. die mit ihr gekoppelten Prüfungsgruppen.
     * @param e MouseEvent
     * @param zNrUntersterPunkt Zeitnummer des Anfangs der Gruppe
     * @param zNrObersterPunkt Zeitnummer des Endes der Gruppe
     */

    private void setzeGruppe(MouseEvent e, int zNrUntersterPunkt,
                             int zNrObersterPunkt) {
        Hilfsfunktionen.myDebug(this, "Hinweis: setze Gruppe von zNr=" + zNrUntersterPunkt
                + " bis zNr=" + zNrObersterPunkt);

        Hilfsfunktionen.myDebug(this, "HINWEIS undos.size()="+undos.size());

        // An ACTION_MOVE on top comes from the drag that lifted this group and is kept so undo can
        // restore the old position; any other top entry belongs to an earlier action and is
        // discarded.
        if(undos.peek()!=null&&undos.peek().getTyp()!=Undo.ACTION.ACTION_MOVE)
            undos.clear();

        // The catch at the end reports every exception, but a failure still stops placement
        // partway. Exams saved before the failure stay in the database and nothing is undone.
        try {
            String startZeit = "";

            Hilfsfunktionen.myDebug(this, "++++++++++++ SETZE GRUPPE +++++++++++++++");

            // Column and centre row come from the event position; the passed range only bounds the
            // main loop.
            int col = pixel2col(e.getX()), row = pixel2row(e.getY());

            // Group number 0 marks exams not yet assigned to a group, which cannot be placed.
            if (pgAusgewaehlt != null && pgAusgewaehlt.getPgruppe() != 0) {

                Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                // One ACTION_SET per placed group records its number for undo.
                undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer="+pgAusgewaehlt.getPgruppe()));

                // Filled by setAllePruefungenDerPG in the click handler; exam j goes to row
                // zNrUntersterPunkt + j, so the array needs at least as many entries as rows.
                Pruefung[] pruefunge = pgAusgewaehlt.getAllePruefungenDerPG();

                int j = 0;
                String prueflingstring = "";

                Hilfsfunktionen.myDebug(this, "INFO Anzahl Prüflinge: "
                        + pruefunge.length);

                for (int i = zNrUntersterPunkt; i <= zNrObersterPunkt; i++) {
                    prueflingstring = pruefunge[j].pruefung2string();

                    planer.getComponentAt(col, i).setName(
                            "" + pruefunge[j].getPrNR());

                    planer.setValueAt(prueflingstring, i, col);

                    startZeit = getZeitFromIndex(i);

                    Hilfsfunktionen.myDebug(this, "INFO SPEICHERE PRÜFUNG: " + prueflingstring
                            + " / Zeit: " + startZeit + ", Tag: "
                            + getTagBezFromCol(col) + ", Raum: "
                            + getRaumBezFromCol(col));

                    // Saves a copy of the exam with the new start time, room and day and every
                    // other field unchanged, including a chair and minute taker copied from the
                    // lifted group.
                    db.savePruefung(new Pruefung(pruefunge[j].getPrNR(),
                            pruefunge[j].getPruefer(), pruefunge[j].getPruefling(),
                            pruefunge[j].getFach(), pruefunge[j].getVorsitz(),
                            pruefunge[j].getProtokoll(), startZeit,
                            getRaumBezFromCol(col), getTagBezFromCol(col),
                            pruefunge[j].getPgruppe(), pruefunge[j].getPart(),
                            pruefunge[j].getZp(), pruefunge[j].getTutor(),
                            pruefunge[j].getOeffentlich(),
                            pruefunge[j].getReihenfolge(),
                            pruefunge[j].getVBRaum(), pruefunge[j].getDanger()));

                    j++;
                }

                /**
                 * Abfrage und Suche nach Kopplungen
                 */
                fuellePruefungen();

                // Coupled groups are placed at once: parallel puts each in another room at the
                // same time, hintereinander puts them one after another in the same room.
                if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
                    Hilfsfunktionen.myDebug(this, "INFO Hinweis: KOPPLUNGEN VORHANDEN");
                    String kopplungsart = db.getKopplungsart(pgAusgewaehlt.getPgruppe());
                    ArrayList a = db.getKopplungsgruppenPGNummern(pgAusgewaehlt.getPgruppe());

                    if (kopplungsart.equalsIgnoreCase("parallel")) {
                        // One dialog per coupled group; it returns a room and a group number, or
                        // KEINRAUM or ABBRUCH to skip that group.
                        for (int k = 0; k < a.size(); k++) {
                            Hilfsfunktionen.myDebug(this, "\n######### Kopplung vorhanden: parallel");
                            GUI_modal_KopplungenChoose choose = new GUI_modal_KopplungenChoose(
                                    this, true, a, pgAusgewaehlt.getPgruppe(), db);
                            choose.setVisible(true);

                            String room = choose.getReturnRoom();
                            int gekoppeltPGNr = choose.getReturnPG();

                            if (!room
                                    .equalsIgnoreCase("KEINRAUM")
                                    && !room.equalsIgnoreCase("ABBRUCH")) {
                                Hilfsfunktionen.myDebug(this,
                                        "###### Kopplung vorhanden -  zu setzende PG: "
                                                + gekoppeltPGNr + " in Raum: " + room + " #######");

                                // From here pgAusgewaehlt is the coupled group, so sizes below are
                                // that group's.
                                pgAusgewaehlt = db.getPGByPGNr(gekoppeltPGNr);

                                Pruefung[] pruefunge2 = db.getPrueflinge(pgAusgewaehlt);

                                /**
                                 * prüfe nun an gewünschter Position, ob ausreichend Platz ist
                                 */
                                String colRaum = getTagBezFromCol(col) + " (" + room + ")";
                                // Stays -1 when a filter hides the column for this day and room;
                                // the exams are then saved without updating any cell.
                                int colNummer = -1;

                                for (int i = 0; i < planer.getColumnCount(); i++) {
                                    if (planer.getColumnName(i).equalsIgnoreCase(colRaum)) {
                                        Hilfsfunktionen.myDebug(this, "Spaltenname: " + planer.getColumnName(i));
                                        colNummer = i;
                                        break;
                                    }
                                }

                                // The coupled block is centred on the clicked row as in
                                // highlightGroup. Example: a coupled group of 3 at row 10 uses
                                // rows 9 to 11. The free test goes to the database because the
                                // column may be hidden.
                                if (istLeer(getTagBezFromCol(col), room,
                                        getZeitFromIndex(row
                                                - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0)),
                                        pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt, colRaum,
                                        (row - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0)),
                                        (row + (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0 + 0.5)))) {

                                    Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                                    undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer="+pgAusgewaehlt.getPgruppe()));

                                    j = 0;
                                    for (int i = row - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0); i <=
                                            (row + (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0 + 0.5)); i++) {
                                        Hilfsfunktionen.myDebug(this, "TEST: i:" + i + ", j:" + j);

                                        if (colNummer != -1) {
                                            prueflingstring = pruefunge2[j].pruefung2string();

                                            planer.getComponentAt(colNummer, i).setName(
                                                    "" + pruefunge2[j].getPrNR());

                                            planer.setValueAt(prueflingstring, i, colNummer);
                                        }

                                        startZeit = getZeitFromIndex(i);

                                        db.savePruefung(new Pruefung(pruefunge2[j].getPrNR(),
                                                pruefunge2[j].getPruefer(), pruefunge2[j].getPruefling(),
                                                pruefunge2[j].getFach(), pruefunge2[j].getVorsitz(),
                                                pruefunge2[j].getProtokoll(), startZeit,
                                                room, getTagBezFromCol(col), pruefunge2[j].getPgruppe(),
                                                pruefunge2[j].getPart(), pruefunge2[j].getZp(),
                                                pruefunge2[j].getTutor(), pruefunge2[j].getOeffentlich(),
                                                pruefunge2[j].getReihenfolge(), pruefunge2[j].getVBRaum(),
                                                pruefunge2[j].getDanger()));

                                        j++;
                                    }
                                } else {
                                    Hilfsfunktionen.myDebug(this, "INFO Tag belegt oder Kollision!");

                                    // Blocking dialog; the loop then continues with the next
                                    // coupled group.
                                    new GUI_OkDialog(
                                            this,
                                            true,
                                            "Die Prüfungsgruppe konnte nicht gesetzt werden. Es ist eine Kollision vorhanden.\n" +
                                                    "Es kann sein, dass die neu zu setzende Prüfungsgruppe größer ist als die gekoppelte und sich mit einer anderen Prüfung überschneiden würde " +
                                                    "oder dass ein Prüfling oder der Prüfer geblockt ist.").setVisible(true);
                                }
                            } else {
                                Hilfsfunktionen.myDebug(this,
                                        "\n###### Kopplung vorhanden - abgebrochen");
                            }
                        }
                    } else if (kopplungsart.equalsIgnoreCase("hintereinander")) {
                        Hilfsfunktionen.myDebug(this, "\n######### KOPPLUNG vorhanden: hintereinander, Anzahl: " + a.size());

                        /*
                         * hier muss der Dialog solange aufgerufen werden, bis
                         * alle gekoppelte PGs gesetzt wurden.
                         */
                        for (int k = 0; k < a.size(); k++) {
                            Hilfsfunktionen.myDebug(this, "KOPPLUNG: setze " + (k + 1) + "te gekoppelte PG");

                            // The dialog lets the user choose which coupled group comes next;
                            // -20000 means this step was cancelled.
                            GUI_modal_KopplungenChooseHintereinander choose = new GUI_modal_KopplungenChooseHintereinander(
                                    this, true, a, db);

                            choose.setVisible(true);

                            int gekoppeltPGNr = choose.getReturnPG();
                            // Overwritten before use when a group is chosen.
                            int coln = row;

                            if (gekoppeltPGNr == -20000) {
                                Hilfsfunktionen.myDebug(this,
                                        "\n###### KOPPLUNG vorhanden - abgebrochen");
                            } else {
                                Hilfsfunktionen.myDebug(this,
                                        "###### KOPPLUNG vorhanden -  zu setzende PG: "
                                                + gekoppeltPGNr + " #######");

                                // The next group starts one slot after the previous group's last
                                // slot. With the clicked row as centre, that last slot is row +
                                // floor((n-1)/2 + 0.5). Example: n=4 and row=10 give last slot 12,
                                // so coln=13. For later groups row already holds that last slot.
                                coln = (k == 0) ? row
                                        + (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0 + 0.5)
                                        + 1 : row + 1;

                                Hilfsfunktionen.myDebug(this, "KOPPLUNGEN: row="
                                        + row);
                                Hilfsfunktionen.myDebug(this,
                                        "KOPPLUNGEN: nächster Zeitpunkt für weitere PG: " +
                                                coln);

                                pgAusgewaehlt = db.getPGByPGNr(gekoppeltPGNr);

                                Pruefung[] pruefunge2 = db.getPrueflinge(pgAusgewaehlt);

                                /**
                                 * prüfe nun an gewünschter Position, ob hinreichend
                                 * Zeit ist und keine Kollision auftritt
                                 */
                                String rbez = getRaumBezFromCol(col);

                                Hilfsfunktionen.myDebug(this, "KOPPLUNG: Zeit bis: "
                                                + (coln + pgAusgewaehlt.getAnzahl() - 1) +
                                                " Anzahl Zeiten: "
                                                + db.getZeiten().size());

                                // The group must fit into the time list, so coln + n - 1 must stay
                                // below db.getZeiten().size(). Example: coln=13 and n=4 need at
                                // least 17 times.
                                if ((coln + pgAusgewaehlt.getAnzahl() - 1) < db
                                        .getZeiten().size()
                                        && istLeer(getTagBezFromCol(col), rbez,
                                        getZeitFromIndex(coln), pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt,
                                        planer.getColumnName(col), coln, coln
                                                + pgAusgewaehlt.getAnzahl() - 1)) {

                                    Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                                    undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer="+pgAusgewaehlt.getPgruppe()));

                                    j = 0;
                                    // Writes exam j to row coln + j in the clicked column, the
                                    // room of the first group.
                                    for (int i = coln; i <= coln
                                            + pgAusgewaehlt.getAnzahl() - 1; i++) {
                                        Hilfsfunktionen.myDebug(this, "TEST: i:" + i
                                                + ", j:" + j);

                                        prueflingstring = pruefunge2[j].pruefung2string();

                                        planer.getComponentAt(col, i).setName(
                                                "" + pruefunge2[j].getPrNR());

                                        planer.setValueAt(prueflingstring, i, col);
                                        startZeit = getZeitFromIndex(i);

                                        db.savePruefung(new Pruefung(pruefunge2[j].getPrNR(),
                                                pruefunge2[j].getPruefer(), pruefunge2[j].getPruefling(),
                                                pruefunge2[j].getFach(), pruefunge2[j].getVorsitz(),
                                                pruefunge2[j].getProtokoll(), startZeit,
                                                rbez, getTagBezFromCol(col),
                                                pruefunge2[j].getPgruppe(),
                                                pruefunge2[j].getPart(), pruefunge2[j].getZp(),
                                                pruefunge2[j].getTutor(), pruefunge2[j].getOeffentlich(),
                                                pruefunge2[j].getReihenfolge(), pruefunge2[j].getVBRaum(),
                                                pruefunge2[j].getDanger()));

                                        j++;
                                    }

                                } else {
                                    Hilfsfunktionen.myDebug(this, "Zeit belegt oder Kollision!");

                                    new GUI_OkDialog(
                                            this,
                                            true,
                                            "Die Prüfungsgruppe konnte nicht gesetzt werden. Entweder sind nicht genügend Zeitslots verfügbar " +
                                                    "oder es ist eine Kollision vorhanden.\nEs kann sein, dass ein Prüfling oder der Prüfer geblockt ist.").setVisible(true);
                                }
                            }

                            Hilfsfunktionen.myDebug((k + 1)
                                    + "te gekoppelte PG gesetzt\n\n");

                            // row becomes the last slot of the group just handled, and the next
                            // iteration starts one after it. Example: coln 13 and a group of 3
                            // give row 15, so the next group starts at 16.
                            row = coln + pgAusgewaehlt.getAnzahl() - 1;
                            pgAusgewaehlt = db.getPGByPGNr(gekoppeltPGNr);
                        }
                    }
                } else {
                    Hilfsfunktionen.myDebug(this, "KEINE KOPPLUNG VORHANDEN");
                }

                Hilfsfunktionen.myDebug(this, "FÜLLE PRÜFUNGEN NACH KOPPLUNGEN");
                // Refills the list once all couplings are handled.
                fuellePruefungen();

                // Both group references are cleared so a later click cannot place the same group
                // again.
                pgAusgewaehlt = null;
                pgAusgewaehltLetzte = null;
                aktualisiereStatusleiste();
            } else {
                infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
            }
        } catch (Exception ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in setzeGruppe(): " + ex.getLocalizedMessage());
            JOptionPane.showMessageDialog(this,
                    "Die Prüfungsgruppe konnte nicht vollständig gesetzt werden.",
                    "Fehler", JOptionPane.ERROR_MESSAGE);
            // The list is refilled after a failure too, so it shows what was saved before the
            // error.
            fuellePruefungen();
        }
    }

    /**
     * ermittelt aus dem Spaltennamen den Bezeichner des Raums
     *
     * @param colNumber Spalte, aus der der Raum ermittelt werden soll
     * @return Raumname (Raumnummer)
     */
    private String getRaumBezFromCol(int colNumber) {
        String schnitt = "";

        try {
            schnitt = planer.getColumnName(colNumber);
            Hilfsfunktionen.myDebug(this, "HOLE RaumBez AUS col: " + schnitt + " --> " + schnitt.split("\\(")[1].split("\\)")[0]);

            // Text between the first ( and the following ). Example: A B (R1) gives R1; a header
            // without ( throws inside the try and yields an empty string.
            return schnitt.split("\\(")[1].split("\\)")[0];
        } catch (Exception e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getRaumBezFromCol(): " + e.getLocalizedMessage());
        }

        return "";
    }

    /**
     * ermittelt den Prüfungstag aus einer Spaltenbeschreibung
     * @param colNumber Spalte, von der der Tag gewünscht ist
     * @return Tagname
     */
    private String getTagBezFromCol(int colNumber) {
        String schnitt = "";

        try {
            schnitt = planer.getColumnName(colNumber);
            Hilfsfunktionen.myDebug(this, "HOLE TagBez AUS col: " + schnitt + " --> " + schnitt.split(" \\(")[0]);

            // Everything before the first " (". Example: A B (R1) gives A B; a header without " ("
            // comes back whole.
            return schnitt.split(" \\(")[0];
        } catch (Exception e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getTagBezFromCol(): " + e.getLocalizedMessage());
        }

        return "";
    }



	/**
	 * Handles autoscroll near the edges and, once per newly entered cell, updates the overview
	 * window and the placement highlight; planerMouseDragged also calls it so highlighting
	 * continues while a lifted group is dragged.
	 */
	private void planerMouseMoved(MouseEvent e) {

		// Autoscroll runs only with scrollAuto set to ja, and only from one second after the mouse
		// entered the plan.
		if (db.getWertFromKonfigname("scrollAuto").equalsIgnoreCase("ja")) {
			if (System.currentTimeMillis() - this.enteredtime < 1000) {
				/* Wartezeit bis Autoscroll einsetzen soll. */
			} else {
				Hilfsfunktionen.myDebug(this, "SCROLLEN IST AN");
				// An edge scrolls when the mouse is within the fraction scrollbereich of the
				// visible width or height from it and the view is not already there. Example:
				// visible width 1000 and scrollbereich 0.1 with the mouse 80 pixels from the left
				// edge give 0.08, so the bar moves left by scrollbetrag pixels.
				if ((planer.getVisibleRect().getMinX() > 0)
						&& ((e.getX() - planer.getVisibleRect().getMinX()) / planer.getVisibleRect().width < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getHorizontalScrollBar().setValue(
							planerSP.getHorizontalScrollBar().getValue()
									- Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
				if ((planer.getVisibleRect().getMaxX() < planer.getWidth())
						&& ((planer.getVisibleRect().getMaxX() - e.getX()) / planer.getVisibleRect().width < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getHorizontalScrollBar().setValue(
							planerSP.getHorizontalScrollBar().getValue()
									+ Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
				if ((planer.getVisibleRect().getMinY() > 0)
						&& ((e.getY() - planer.getVisibleRect().getMinY()) / planer.getVisibleRect().height < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getVerticalScrollBar().setValue(
							planerSP.getVerticalScrollBar().getValue()
									- Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
				if ((planer.getVisibleRect().getMaxY() < planer.getHeight())
						&& ((planer.getVisibleRect().getMaxY() - e.getY()) / planer.getVisibleRect().height < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getVerticalScrollBar().setValue(
							planerSP.getVerticalScrollBar().getValue()
									+ Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
			}
		}

		// Cell under the mouse, from the pixel conversions.
		int c = pixel2col(e.getX()), r = pixel2row(e.getY());

		// PG-Infos nur dann neu berechnen, wenn auch eine andere Zelle
		// als die letzte ausgewählt wurde
		if (((rowColAlt[0] != r) || (rowColAlt[1] != c)) && (c >= 0) && (r >= 0)
				&& (c < db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(), getQueryTagfilter()))
				&& (r < db.getAnzahlZeilenInPlaner())) {
			Hilfsfunktionen.myDebug(this, "INFO: --------->>>> Berechne neu: r=" + r + " c=" + c);

			// Reached only for a new cell inside the row and column counts from the database; the
			// overview window then shows the examiner of the exam under the mouse.
			try {
				if (GUI_Uebersicht.getInstance(db).isVisible()) {
					String zellinfos = getPGNrUndPrueferAusZellinfo(c, r);
					Hilfsfunktionen.myDebug(this, "Zeige Einsätze in Schnellübersicht an: " + zellinfos);

					if (!zellinfos.trim().equals("")) {
						// Field 1 of the cell info is the examiner's short name.
						GUI_Uebersicht.getInstance(db).showLehrkraft(zellinfos.split("#")[1], false);
					}
				}
			} catch (ArrayIndexOutOfBoundsException ae_e) {
				Hilfsfunktionen.myDebug(this, "FEHLER in planerMouseMoved(): " + ae_e.getLocalizedMessage());
			}

			// Remembered so further events in the same cell skip this work.
			rowColAlt[0] = r;
			rowColAlt[1] = c;

			// During a placement search the highlight follows the mouse.
			if (sucheNachPlatz && pgAusgewaehlt != null && pgAusgewaehlt.getAnzahl() > 0) {
				highlightGroup(c, r);
			}
		}
	}

	/**
	 * Wird aufgerufen bei Mausklick auf ein Element der Liste mit den Prüfungen
	 */
	private void pruefungenMouseClicked(MouseEvent e) {
		if (pruefungen != null) {

			// Every click first discards an earlier choice, including a group highlighted in the
			// table.
			verwerfePruefung();

			// A left click on an entry starts a placement search for that group.
			if ((e.getButton() == MouseEvent.BUTTON1) && (pruefungen.getSelectedIndex() != -1)) {
				try {
					planerMeldungen.setText("");
					sucheNachPlatz = true;
					// Entry tokens: 0 examiner short name, 1 subject, 2 count, 3 (AF), 4 group
					// number. Example: tokens K, F, 4, (2), 17 give a group of 4 exams in
					// Aufgabenfeld 2 with number 17.
					String elements[] = Hilfsfunktionen.trenneString(pruefungen.getSelectedValue().toString(), " ");

					// Only the second character of the fourth token "(afNR)" is read. So the
					// Aufgabenfeld is a single digit, or "n", which is taken as 5.
					String afText = elements[3].substring(1, 2);
					int af = 0;
					if (afText.equalsIgnoreCase("n")) {
						af = 5;
					} else {
						af = Integer.parseInt(afText);
					}
					pgAusgewaehlt = new Pruefungsgruppe(elements[0], elements[1], Integer.parseInt(elements[2]),
							af, Integer.parseInt(elements[4]));

					// The overview window is told about the examiner whether or not it is visible.
					GUI_Uebersicht.getInstance(db).showLehrkraft(pgAusgewaehlt.getKuerzel(), false);
					aktualisiereInfos();

					if (!elements[4].trim().isEmpty()) {
						planerMeldungen.setText(db.getPGKommentar(Integer.parseInt(elements[4])));
					}

					// Wenn PG gekoppelt ist, dies an das Kommentarfeld
					// anhaengen
					if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
						// A yellow background marks a coupled group; the coupling note follows any
						// comment already shown.
						planerMeldungen.setBackground(Color.YELLOW);

						if (planerMeldungen.getText().trim().length() <= 0) {
							planerMeldungen.setText("Diese Prüfungsgruppe ist gekoppelt.");
						} else {
							planerMeldungen.append("\nDiese Prüfungsgruppe ist gekoppelt.");
						}
					} else {
						planerMeldungen.setBackground(Color.WHITE);
					}

				} catch (NumberFormatException nfe) {
					Hilfsfunktionen.myDebug(this, "Fehler beim Auswählen der PG: " + nfe.getLocalizedMessage());
				}
			} else {
				// A right click on a selected entry sets pgAusgewaehlt the same way but starts no
				// search, then shows the list context menu.
				if ((e.getButton() == MouseEvent.BUTTON3) && (!pruefungen.isSelectionEmpty())) {
					String[] elements = null;
					elements = Hilfsfunktionen.trenneString(pruefungen.getSelectedValue().toString(), " ");
					String afText = elements[3].substring(1, 2);
					int af = 0;
					if (afText.equalsIgnoreCase("n")) {
						af = 5;
					} else {
						af = Integer.parseInt(afText);
					}
					pgAusgewaehlt = new Pruefungsgruppe(elements[0], elements[1], Integer.parseInt(elements[2]),
							af, Integer.parseInt(elements[4]));

					// Group number parsed again from token 4 for the menu.
					int pgrup = Integer
							.parseInt(Hilfsfunktionen.trenneString(pruefungen.getSelectedValue().toString(), " ")[4]);
					showPopUpMenuPGAuswahl(e, pgrup, pruefungen);
				}
			}
		}
	}

	/**
	 * Zeigt alle Prüfungen entsprechend des gesetzten Filters an.
	 */
	public void fuellePruefungen() {

		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wird gestartet ###");
		try {
			// A new model is built and installed as a whole rather than editing the one in use.
			DefaultListModel modell = new DefaultListModel<>();

			// The ten filter states go to the query in a fixed order: Aufgabenfelder 1 to 3,
			// Sport, MP, PR, Praxis, then ZP A, V and N.
			ArrayList<String> towrite = db.getPruefungsgruppen(af1.isSelected(), af2.isSelected(), af3.isSelected(),
					afSport.isSelected(), filterMP.isSelected(), filterPR.isSelected(), filterPraxis.isSelected(),
					filter_zpa.isSelected(), filter_zpv.isSelected(), filter_zpn.isSelected());

			for (int i = 0; i < towrite.size(); i++) {
				modell.addElement(towrite.get(i));
			}
			pruefungen.setModel(modell);
			pruefungen.validate();
			pruefungen.repaint();
		} catch (Exception e) {
			// Errors are only logged; the previous list stays installed.
			Hilfsfunktionen.myDebug(this, "### Fehler in fuellePruefungen(): " + e.getLocalizedMessage());
		}
		// Outside the try, so the total and the status bar are updated even when the list query
		// failed.
		this.pruefungenGesamt = db.getAnzahlPruefungen();
		aktualisiereStatusleiste();

		// When the database reports subjects whose Aufgabenfeld is zero,
		// GUI_FmitAFnull.getInstance is called with the database.
		if (!db.getFaecherMitAFNull().isEmpty()) {
			GUI_FmitAFnull.getInstance(db);
		}

		pa.validate();
		pa.repaint();

		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wurde beendet ###");
	}

	/**
	 * Zeigt Informationen zur Prüfungsgruppe an, die aus der Liste ausgewählt
	 * wurde.
	 */
	private void aktualisiereInfos() {
		try {
			// Runs with a list selection or a chosen group; without either it reports that no
			// group is chosen.
			if (!(pruefungen.isSelectionEmpty()) || (pgAusgewaehlt != null)) {

				if (pgAusgewaehlt == null) {
					pgAusgewaehlt = pgAusgewaehlt.erstellePG(pruefungen.getSelectedValue().toString());
				}
				// Group number 0 means the exams are not yet grouped.
				if (pgAusgewaehlt.getPgruppe() != 0) {
					String antwort = "";
					String pruefungsgruppe = "";

					// Each result row is split on #: field 0 examiner, 1 subject, 2 pupil.
					// Examiner and subject come only from the first row, and pupils are numbered
					// from 1. Example: three rows list Prüfling 1 to 3.
					ArrayList<String> ergebnis = db.getPruefungsgruppenInfo(pgAusgewaehlt);
					// Daten des Prüfers in der ersten Zeile
					String erg = ergebnis.get(0).toString();
					// Daten des Prüfers
					pruefungsgruppe = "Prüfer: " + Hilfsfunktionen.trenneString(erg, "#")[0] + "\n";
					// und das Prüfungsfach...
					pruefungsgruppe += "Fach: " + Hilfsfunktionen.trenneString(erg, "#")[1] + "\n";

					// Prüfling 1
					pruefungsgruppe += "Prüfling 1: " + Hilfsfunktionen.trenneString(erg, "#")[2] + "\n";
					// ...und jetzt die Prüflinge dazu
					for (int i = 1; i < ergebnis.size(); i++) {
						erg = ergebnis.get(i).toString();
						pruefungsgruppe += "Prüfling " + (i + 1) + ": "
								+ Hilfsfunktionen.trenneString(erg, "#")[2] + "\n";
					}
					antwort += pruefungsgruppe;

					infos.setText(antwort);
				} else {
					infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
				}
			} else {
				infos.setText("Keine Gruppe gewählt.");
			}
		} catch (Exception e) {
			// Errors such as an empty result are only logged, and the details keep their previous
			// text.
			Hilfsfunktionen.myDebug(this, "Fehler in aktualisiereInfos: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Divides x by the total width, taken as column count times the width of column 0, and scales
	 * by spaltenAnzahl. Example: 10 columns of 120 pixels and x = 250 give 250 / 1200 * 10 = 2.08,
	 * so column 2. Any exception, such as a table without columns, gives 0.
	 */
	private int pixel2col(double x) {
		int column = 0;
		try {
			column = (int) (x / (planer.getColumnCount() * planer.getColumnModel().getColumn(0).getWidth()) * 1.0
					* spaltenAnzahl * 1.0);
		} catch (Exception ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2col: " + ex.getLocalizedMessage());
		}
		return column;
	}

	/**
	 * Same scheme for rows: y over row count times row height, scaled by the database's row count.
	 * Example: 40 rows of 50 pixels and y = 275 give 275 / 2000 * 40 = 5.5, so row 5. Errors give
	 * -1, which the callers' range tests reject.
	 */
	private int pixel2row(double y) {
		int row = -1;
		try {
			row = (int) (1.0 * y / (planer.getRowCount() * planer.getRowHeight()) * db.getAnzahlZeilenInPlaner());
		} catch (Exception ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2row: " + ex.getLocalizedMessage());
		}
		return row;
	}

	/**
	 * Markiert die Zeilen, die die ausgewählte Prüfungsgruppe um die Zelle
	 * herum belegen würde.
	 */
	private void highlightGroup(int column, int row) {
		// Needs pgAusgewaehlt; callers reach this only during a search with a group of at least
		// one exam.
		int anz = pgAusgewaehlt.getAnzahl();

		if ((column <= planer.getColumnCount()) && (row <= planer.getRowCount())) {
			// Centres the block on the row: von goes back floor((n-1)/2) rows and bis forward
			// floor((n-1)/2 + 0.5), which equals floor(n/2). Example: n = 4 at row 10 gives 9 to
			// 12, n = 3 gives 9 to 11.
			von = row - (int) (Math.floor((anz - 1) / 2.0));
			bis = row + (int) (Math.floor((anz - 1) / 2.0 + 0.5));
			Hilfsfunktionen.myDebug(this, "INFO: Zelle: Spalte " + column + " Zeile " + row + " --> von: " + von
					+ " bis: " + bis);
			// Moves the lead selection to the cell so its column is selected before the row
			// interval is set.
			planer.changeSelection(row, column, false, false);

			if ((bis < planer.getRowCount()) && (von >= 0)) {
				// Both outcomes select the block; the checks still run because istLeer and
				// pruefeKollisionen colour the selection and write the messages that show whether
				// the block fits.
				if (istLeer(column, von, bis)
						&& !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(column), von, bis)) {
					planer.setRowSelectionInterval(von, bis);
				} else {
					planer.setRowSelectionInterval(von, bis);
				}
			} else {
				// A block that does not fit marks only the hovered row, in red.
				if ((row < planer.getRowCount()) && (row >= 0)) {
					planer.setSelectionBackground(Color.RED);
					planer.setRowSelectionInterval(row, row);
				}
			}
		} else {
			Hilfsfunktionen.myDebug(this, "INFO: ausserhalb von Zellen");
		}
	}

	/**
	 * Wenn ein Element im Planer angeklickt wurde, wird die entsprechende
	 * Prüfungsgruppe markiert.
	 */
	private void highlightGroupWhenClicked(int col, int row, int pNr) {
		Hilfsfunktionen.myDebug(this, "INFO: highlightGroupWhenClicked -> pNr=" + pNr);
		// Remembers the clicked cell as row, column and exam number; drags and saves read it
		// later.
		clickedCell = new int[3];
		clickedCell[0] = row;
		clickedCell[1] = col;
		clickedCell[2] = pNr;

		// The database returns pg#kürzel#fach for the exam; a value starting with -1 means no
		// group, and the pause text is shown instead.
		String pgNr_und_Pruefer = db.getPGNrPrueferFkFromPrNr(pNr);
		if (!pgNr_und_Pruefer.startsWith("-1")) {
			int pgNr = Integer.parseInt(Hilfsfunktionen.trenneString(pgNr_und_Pruefer, "#")[0]);
			String kuerzel = Hilfsfunktionen.trenneString(pgNr_und_Pruefer, "#")[1];
			String pruefungsfach = Hilfsfunktionen.trenneString(pgNr_und_Pruefer, "#")[2];

			pgAusgewaehlt = db.getPGByPGNr(pgNr, kuerzel, pruefungsfach);

			final int PGNR_ANGECLICKT = pgNr;
			final int PGNR_OBEN = pgNr;
			final int PGNR_UNTEN = pgNr;

			int obenIndex = 0;
			int untenIndex = 0;

			String zellinfos_gesamt = "";

			String ergebnis_prnr2pgnr_prof;
			int AKTPGNR;
			String AKTKUERZEL;

			// Walks upward from the clicked row while cells belong to the same group and examiner;
			// the clicked row counts too, so obenIndex ends one past the group. Example: a group
			// in rows 8 to 12, clicked at 10: rows 10, 9 and 8 match, row 7 does not, obenIndex is
			// 3 and von = 10 - 3 + 1 = 8.
			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle OBEN in Zeile: " + (row - obenIndex));

				if ((row - obenIndex) < 0)
					break;

				if (planer.getValueAt((row - obenIndex), col).equals("")) {
					break;
				}

				ergebnis_prnr2pgnr_prof = getPGNrUndPrueferAusZellinfo(col, (row - obenIndex));

				Hilfsfunktionen.myDebug(this, "TEST: zellinfos=" + ergebnis_prnr2pgnr_prof);

				try {
					AKTPGNR = Integer.parseInt(Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[0]);
					AKTKUERZEL = Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[1];
					if (AKTPGNR == PGNR_OBEN && AKTKUERZEL.equalsIgnoreCase(kuerzel)) {
						obenIndex++;
					}
				} catch (NumberFormatException errr) {
					break;
				} catch (ArrayIndexOutOfBoundsException AIOBeex) {
					break;
				}
			} while (AKTPGNR == PGNR_OBEN && AKTKUERZEL.equalsIgnoreCase(kuerzel));

			// Same walk downward; in the example rows 10, 11 and 12 match, untenIndex is 3 and bis
			// = 10 + 3 - 1 = 12.
			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle UNTEN in Zeile: " + (row + untenIndex));

				if ((row + untenIndex) >= planer.getRowCount())
					break;

				if (planer.getValueAt((row + untenIndex), col).equals("")) {
					break;
				}

				ergebnis_prnr2pgnr_prof = getPGNrUndPrueferAusZellinfo(col, (row + untenIndex));

				try {
					AKTPGNR = Integer.parseInt(Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[0]);
					AKTKUERZEL = Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[1];

					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer UNTEN : " + AKTPGNR + "," + AKTKUERZEL);
					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer NORMAL: " + PGNR_ANGECLICKT + "," + kuerzel);

					if (AKTPGNR == PGNR_UNTEN && AKTKUERZEL.equalsIgnoreCase(kuerzel)) {
						untenIndex++;
					}
				} catch (NumberFormatException nfe) {
					break;
				} catch (ArrayIndexOutOfBoundsException AIOBeex) {
					break;
				}
			} while (AKTPGNR == PGNR_UNTEN && AKTKUERZEL.equalsIgnoreCase(kuerzel));

			// The range is also kept in vonZeitindex and bisZeitindex for savePruefungFuerPG.
			von = (row - obenIndex) + 1;
			bis = (row + untenIndex) - 1;
			vonZeitindex = von;
			bisZeitindex = bis;

			Hilfsfunktionen.myDebug(this,
					"Highlighte PG von Zeile " + von + " bis " + bis + " in Spalte " + col);
			planer.changeSelection(row, col, false, false);

			planer.setRowSelectionInterval(von, bis);
			// A yellow selection marks a group chosen in the plan, apart from the green, orange or
			// red of a placement search.
			planer.setSelectionBackground(Color.YELLOW);
			planer.setSelectionForeground(Color.BLACK);

			aktualisiereInfos();

		} else {
			// A white selection and the pause text for an exam without a group.
			planer.setSelectionBackground(Color.WHITE);
			planer.setSelectionForeground(Color.BLACK);
			planerMeldungen.setText("Zu dieser Zeit findet eine PAUSE für alle statt.");
			aktualisiereInfos();
		}

	}



    /**
     * Prueft, ob die Pruefungsgruppe am angegebenen Tag im angegebenen Raum
     * im angegebenen Zeitraum gesetzt werden kann.
     *
     * @param pgAlt Pruefungsgruppe
     * @param tagRaum Tag + " (" + Raum + ")"
     * @param zeitVon Beginn
     * @param zeitBis Ende
     * @return true wenn kolliert, false wenn nicht
     */
    private boolean pruefeKollisionen(Pruefungsgruppe pgAlt, String tagRaum,
            int zeitVon, int zeitBis) {
        // prueflinge and ptvp share indexes: entry s of ptvp lists the days on which pupil s
        // already has an exam.
        ArrayList<String> prueflinge = new ArrayList<>();
        ArrayList<ArrayList<String>> ptvp = new ArrayList<>(); // Gesetzte
        // Pruefungstage pro Pruefling
        ArrayList<String> tage = new ArrayList<>();

        if (this.pgAltKollisionspruefung != null) {
            Hilfsfunktionen.myDebug(this, "Kollisionsprüfung: " + pgAlt.getPgruppe()
                    + " " + this.pgAltKollisionspruefung.getPgruppe());
        }

        // SuS nur neu aus DB holen, wenn neu
        if (this.pgAltKollisionspruefung == null
                || !this.pgAltKollisionspruefung.equals(pgAlt)) {

            Hilfsfunktionen
                    .myDebug(this, "Kollisionsprüfung: hole neue Daten");

            prueflinge = db.getPrueflingeByPGNr(pgAlt.getPgruppe(),
                    pgAlt.getKuerzel(), pgAlt.getFach());
            this.prueflingeKollisionspruefung = prueflinge;
            this.pgAltKollisionspruefung = pgAlt;

            // ############################################
            // Gesetzte Pruefungstage der Prueflinge holen!
            for (int s = 0; s < prueflinge.size(); s++) {
                // One query per pupil for the days already holding an exam.
                tage = db.getGesetztePruefungstageFromPruefling(prueflinge
                        .get(s));
                ptvp.add(s, tage);
            }
            ptvpKollisionspruefung = ptvp;

        } else {
            Hilfsfunktionen.myDebug(this, "Kollisionsprüfung: hole alte Daten");

            prueflinge = this.prueflingeKollisionspruefung;
            ptvp = ptvpKollisionspruefung;
        }

        // ####################################################

        String tag = Hilfsfunktionen.trenneString(tagRaum, " \\(")[0];
        // tagRaum has the header form day (room): the day is the part before " (", the room the
        // rest without ).
        String raum = Hilfsfunktionen.trenneString(tagRaum, " \\(")[1].replace(
                ")", "");

        Hilfsfunktionen.myDebug(this, "PRÜFE AUF KOLLISSIONEN: "
                + pgAlt.getPgruppe() + ", Tag: " + tag + ", Raum: " + raum
                + ", Zeit von: " + zeitVon + " Zeit bis: " + zeitBis);

        // The message area is emptied and reset to black on white at the start of every check, so
        // only the current block's results show.
        planerMeldungen.setText("");
        // Hintergrund immer standardmäßig weiß!!!
        planerMeldungen.setForeground(Color.BLACK);
        planerMeldungen.setBackground(Color.WHITE);

        // Globale Blockzeiten
        Hilfsfunktionen.myDebug(this, "PRÜFE PRÜFER BlockzeitenALLE");
        // Order of checks: global block times, distance between pupils' exam days, teacher
        // timetable, pupil double booking, pupil block times, examiner block times, examiner
        // double booking, examiner room change. The first blocking result returns true with a red
        // selection; warnings turn it orange and the checks go on.
        if (db.pruefePrueferBlockzeitenALLE(tag, zeitVon, zeitBis)) {
            planerMeldungen
                    .append("Die Prüfung kann nicht gesetzt werden, eine globale Blockzeit ist für diesen Zeitpunkt definiert.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;
        }

        // Mehrfachpruefungen und Mindestabstand
        String wertMehrfach = db.getWertFromKonfigname("mehrfach");
        // abstand has to be numeric; mehrfach chooses between warnen, sperren and no check at all.
        int abstand = Integer.parseInt(db.getWertFromKonfigname("abstand"));

        Hilfsfunktionen.myDebug(this,
                "###########################################################");
        Hilfsfunktionen.myDebug(this,
                "PRÜFE PRÜFLINGE Tag - Einstellung mehrfach=" + wertMehrfach);
        Hilfsfunktionen.myDebug(this, "Abstand=" + abstand);
        Hilfsfunktionen
                .myDebug(this,
                        "###########################################################");
        if (wertMehrfach.equalsIgnoreCase("warnen")) {
            // Warnen, wenn der Mindestabstand unterschritten wird
            for (int s = 0; s < prueflinge.size(); s++) {
                ArrayList<String> tagesListe = ptvp.get(s);

                if (!tagesListe.isEmpty()) {

                    for (int t = 0; t < tagesListe.size(); t++) {

                        // A pupil's existing exam day counts when abstandZweierDaten for it and
                        // the target day is at most abstand; for abstand 0 the message also lists
                        // that pupil's exam times on the target day.
                        if (Hilfsfunktionen.abstandZweierDaten(tag,
                                tagesListe.get(t)) <= abstand) {

                            // Only the wording depends on abstand: 1 uses the singular Tag, higher
                            // values Tage.
                            switch (abstand) {
                                case 0:
                                    ArrayList<String> pruefungenAmSelbenTag = db
                                            .getPruefungszeitVonPrueflingAmSelbenTag(
                                                    prueflinge.get(s), tag);

                                    String pruefungszeiten = "";
                                    for (int i = 0; i < pruefungenAmSelbenTag
                                            .size(); i++) {
                                        pruefungszeiten += pruefungenAmSelbenTag
                                                .get(i) + " ";
                                    }

                                    planerMeldungen
                                            .append("Ein Prüfling ("
                                                    + prueflinge.get(s)
                                                    + ") hat an diesem Tag bereits eine oder mehrere Prüfungen! Zeit(en): "
                                                    + pruefungszeiten + "\n");
                                    break;
                                case 1:
                                    planerMeldungen
                                            .append("Ein Prüfling ("
                                                    + prueflinge.get(s)
                                                    + ") unterschreitet den eingestellten Mindestabstand ("
                                                    + abstand
                                                    + " Tag) zweier Prüfungen!\n");
                                    break;
                                default:
                                    planerMeldungen
                                            .append("Ein Prüfling ("
                                                    + prueflinge.get(s)
                                                    + ") unterschreitet den eingestellten Mindestabstand ("
                                                    + abstand
                                                    + " Tage) zweier Prüfungen!\n");
                            }

                            // Prüfung dennoch erlaubt --> Warnung
                            planerMeldungen.setForeground(Color.BLACK);
                            // Warnings do not stop the loop, so every affected pupil and day is
                            // reported.
                            planerMeldungen.setBackground(Color.ORANGE);
                            planer.setSelectionBackground(Color.ORANGE);
                        }
                    }
                }
            }
        } else if (wertMehrfach.equalsIgnoreCase("sperren")) {
            // Sperren, wenn der Mindestabstand unterschritten wird

            for (int s = 0; s < prueflinge.size(); s++) {
                ArrayList<String> tagesListe = ptvp.get(s);

                if (!tagesListe.isEmpty()) {
                    for (int t = 0; t < tagesListe.size(); t++) {
                        if (Hilfsfunktionen.abstandZweierDaten(tag,
                                tagesListe.get(t)) <= abstand) {

                            switch (abstand) {
                                case 0:
                                    planerMeldungen
                                            .append("Ein Prüfling ("
                                                    + prueflinge.get(s)
                                                    + ") hat an diesem Tag bereits eine Prüfung!\n");
                                    break;
                                case 1:
                                    planerMeldungen
                                            .append("Ein Prüfling ("
                                                    + prueflinge.get(s)
                                                    + ") unterschreitet den eingestellten Mindestabstand ("
                                                    + abstand
                                                    + " Tag) zweier Prüfungen!\n");
                                    break;
                                default:
                                    planerMeldungen
                                            .append("Ein Prüfling ("
                                                    + prueflinge.get(s)
                                                    + ") unterschreitet den eingestellten Mindestabstand ("
                                                    + abstand
                                                    + " Tage) zweier Prüfungen!\n");
                            }

                            planerMeldungen.setForeground(Color.WHITE);
                            planerMeldungen.setBackground(Color.RED);
                            planer.setSelectionBackground(Color.RED);

                            // In blocking mode the first pupil within the distance ends the check.
                            return true;
                        }
                    }
                }
            }
        } else {
            Hilfsfunktionen.myDebug(this, "Mehrfach --> nichts zu tun");
        }

        // LehrerStundenplan beachten
        String stundenplan = db.getWertFromKonfigname("stundenplan");
        Hilfsfunktionen.myDebug(this,
                "###########################################################");
        Hilfsfunktionen.myDebug(this,
                "PRÜFE Lehrkräfte Unterricht - Einstellung stundenplan="
                        + stundenplan);
        Hilfsfunktionen.myDebug(this,
                "###########################################################");

        try {
            // Timetable checks run only once a timetable has been imported; an error inside them
            // is logged and the remaining checks still run.
            boolean importiert = db.istImportiertStundenplan();
            if (importiert) {
                boolean bedingungVorlaufzeit;
                try {
                    // Boolean.parseBoolean is true only for the text true in any case, so any
                    // other vorlauf value disables the check for a lesson in the slot before the
                    // exam.
                    bedingungVorlaufzeit = Boolean.parseBoolean(db
                            .getWertFromKonfigname("vorlauf"));
                } catch (Exception e) {
                    bedingungVorlaufzeit = false;
                }

                if (bedingungVorlaufzeit) {
                    int zeitVonNeu = 0;
                    // Example: a block starting at slot 5 checks slot 4; a block starting at slot
                    // 0 checks slot 0 itself.
                    if (zeitVon > 0) {
                        zeitVonNeu = zeitVon - 1;
                    } else {
                        // erste Zeiteinheit, davor gibt es nichts zu pruefen
                        zeitVonNeu = zeitVon;
                    }
                    if (db.pruefePrueferBlockzeitenStundenplan(
                            pgAlt.getKuerzel(), tag, zeitVonNeu, zeitVonNeu)) {
                        planerMeldungen
                                .append("Der Prüfer " + pgAlt.getKuerzel()
                                        + " hat direkt vorher Unterricht.\n");
                        Hilfsfunktionen.myDebug(this,
                                "VORLAUF: Der Prüfer " + pgAlt.getKuerzel()
                                        + " hat direkt vorher Unterricht. (zeinVonNeu="
                                        + zeitVonNeu + ", zeitVon=" + zeitVon
                                        + ")\n");

                        planerMeldungen.setForeground(Color.BLACK);
                        planerMeldungen.setBackground(Color.ORANGE);
                        planer.setSelectionBackground(Color.ORANGE);
                    }
                }
                // warnen adds the lesson details in orange and continues; sperren adds them in red
                // and returns true.
                if (stundenplan.equalsIgnoreCase("warnen")) {

                    if (db.pruefePrueferBlockzeitenStundenplan(
                            pgAlt.getKuerzel(), tag, zeitVon, zeitBis)) {
                        planerMeldungen.append("Der Prüfer "
                                + pgAlt.getKuerzel()
                                + " hat zu diesem Zeitpunkt Unterricht. "
                                + db.getZusatzinfosUeberUnterricht(
                                        pgAlt.getKuerzel(), tag, zeitVon, zeitBis)
                                + "\n");

                        planerMeldungen.setForeground(Color.BLACK);
                        planerMeldungen.setBackground(Color.ORANGE);
                        planer.setSelectionBackground(Color.ORANGE);
                    }
                } else if (stundenplan.equalsIgnoreCase("sperren")) {
                    if (db.pruefePrueferBlockzeitenStundenplan(
                            pgAlt.getKuerzel(), tag, zeitVon, zeitBis)) {
                        planerMeldungen.append("Der Prüfer "
                                + pgAlt.getKuerzel()
                                + " hat zu diesem Zeitpunkt Unterricht. "
                                + db.getZusatzinfosUeberUnterricht(
                                        pgAlt.getKuerzel(), tag, zeitVon, zeitBis)
                                + "\n");

                        planerMeldungen.setForeground(Color.WHITE);
                        planerMeldungen.setBackground(Color.RED);
                        planer.setSelectionBackground(Color.RED);

                        return true;

                    }
                }
            }
        } catch (Exception e) {
            Hilfsfunktionen.myDebug(this,
                    "Fehler bei der Überprüfung des Stundenplans: "
                            + e.getLocalizedMessage());
        }

        // Blockzeiten Pruefling an SELBEM TAG zur SELBEN ZEIT
        Hilfsfunktionen.myDebug(this, "PRÜFE PRÜFLINGE Gleiche Zeit, selber Tag");
        // Pupil s is tested at slot zeitVon + s, the slot the s-th exam of the group will take.
        for (int s = 0; s < prueflinge.size(); s++) {
            if (db.pruefePrueflingGleicheZeitSelberTag(prueflinge.get(s), tag,
                    zeitVon + s)) {
                planerMeldungen.setText("Ein Prüfling ("
                        + prueflinge.get(s)
                        + ") hat zu dieser Zeit eine Prüfung in einem anderen Raum!\n");
                planerMeldungen.setForeground(Color.WHITE);
                planerMeldungen.setBackground(Color.RED);
                planer.setSelectionBackground(Color.RED);
                return true;
            }
        }

        // Blockzeiten Pruefling
        Hilfsfunktionen.myDebug(this, "PRÜFE PRÜFLINGE Blockzeiten");
        for (int s = 0; s < prueflinge.size(); s++) {
            if (db.pruefePrueflingBlockzeiten(prueflinge.get(s), tag, zeitVon
                    + s)) {
                planerMeldungen.append("Ein Prüfling (" + prueflinge.get(s)
                        + ") kann zu dieser Zeit nicht.\n");
                planerMeldungen.setForeground(Color.WHITE);
                planerMeldungen.setBackground(Color.RED);
                planer.setSelectionBackground(Color.RED);
                return true;
            }
        }

        // Blockzeiten Pruefer
        Hilfsfunktionen.myDebug(this, "PRÜFE PRÜFER Blockzeiten");
        // The examiner checks cover the whole block from zeitVon to zeitBis.
        if (db.pruefePrueferBlockzeiten(pgAlt.getKuerzel(), tag, zeitVon,
                zeitBis)) {
            planerMeldungen.append("Der Prüfer " + pgAlt.getKuerzel()
                    + " kann zu diesem Zeitpunkt nicht.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;

        }

        // Pruefungszeit Pruefer gleichzeitig und gleiche Pruefer
        Hilfsfunktionen.myDebug(this, "PRÜFE PRÜFER Tag");
        if (db.pruefePrueferTag(pgAlt.getKuerzel(), tag, zeitVon, zeitBis)) {
            planerMeldungen
                    .append("Der Prüfer "
                            + pgAlt.getKuerzel()
                            + " hat zu diesem Zeitpunkt bereits eine Prüfung in einem anderen Raum.\n");
            planerMeldungen.setForeground(Color.WHITE);
            planerMeldungen.setBackground(Color.RED);
            planer.setSelectionBackground(Color.RED);
            return true;

        }

        // Pruefer hat unmittelbar davor oder danach eine Pruefung in einem anderen Raum
        Hilfsfunktionen.myDebug(this, "PRÜFE PRÜFER RAUMWECHSEL");
        // The range is widened by one slot on each side; a hit only warns and does not block.
        if (db.pruefePrueferTagRaum(pgAlt.getKuerzel(), tag, raum, zeitVon - 1,
                zeitBis + 1)) {
            planerMeldungen
                    .append("Der Prüfer "
                            + pgAlt.getKuerzel()
                            + " hat unmittelbar vor- oder nach diesem Zeitpunkt bereits eine Prüfung.\n");
            planerMeldungen.setForeground(Color.BLACK);
            planerMeldungen.setBackground(Color.ORANGE);
            planer.setSelectionBackground(Color.ORANGE);
            // keine Kollision, nur Warnung
        }

        Hilfsfunktionen.myDebug(this, "--- KEINE KOLLISSION GEFUNDEN ---");
        // false means the block may be used, possibly with warnings shown.
        return false;
    }

    /**
     * Prueft, ob Zelle leer ist.
     */
    private boolean istLeer(int spaltenNummer, int zeilenStart, int zeilenEnde) {
        // The debug line reads pgAusgewaehlt, so this variant needs a chosen group.
        Hilfsfunktionen.myDebug(this, "Prüfe ob LEER: Spalte: " + spaltenNummer
                + " Zeile: " + zeilenStart + " Anzahl: "
                + pgAusgewaehlt.getAnzahl());

        // Rows zeilenStart to zeilenEnde inclusive in the given column; the first occupied row
        // ends the test.
        for (int z = zeilenStart; z <= zeilenEnde; z++) {
            Hilfsfunktionen.myDebug(this, "Spalte: " + spaltenNummer
                    + " Zeile: " + z);

            try {
                // A PAUSE cell ends the loop with false, a red selection and the yellow PAUSE
                // message; any other non-empty cell with false and a red selection.
                if (planer.getValueAt(z, spaltenNummer).toString()
                        .contains("PAUSE")) {
                    planer.setSelectionBackground(Color.RED);
                    planerMeldungen
                            .setText("Zu dieser Zeit findet eine PAUSE für alle statt.");
                    planerMeldungen.setBackground(Color.YELLOW);
                    planerMeldungen.setForeground(Color.BLACK);

                    Hilfsfunktionen.myDebug(this,
                            "IST nicht LEER, KANN GESETZT WERDEN");

                    return false;
                } else if (!planer.getValueAt(z, spaltenNummer).toString().isEmpty()) {
                    planer.setSelectionBackground(Color.RED);
                    planerMeldungen.setBackground(Color.WHITE);
                    planerMeldungen.setForeground(Color.BLACK);
                    planerMeldungen.setText("");

                    Hilfsfunktionen.myDebug(this,
                            "IST nicht LEER, KANN GESETZT WERDEN");

                    return false;
                }
            } catch (ArrayIndexOutOfBoundsException aioObe) {
                // Zelle liegt ausserhalb des Planers
                return false;
            }
        }
        Hilfsfunktionen.myDebug(this, "IST LEER, KANN GESETZT WERDEN");
        // A free block turns the selection green; pruefeKollisionen, which callers run afterwards,
        // may change it to orange or red.
        planer.setSelectionBackground(Color.GREEN);
        return true;
    }

    /**
     * Prueft, ob Zeitintervall frei ist
     *
     * @param tag
     * @param raum
     * @param zeitVon
     * @param anzahlZeiteinheiten (=Zeitintervall)
     * @return true, wenn frei, false, wenn nicht frei
     */
    private boolean istLeer(String tag, String raum, String zeitVon,
            int anzahlZeiteinheiten) {

        // This variant asks the database, so it also works for a column the filters hide.
        return db.pruefeObZeitintervallFrei(tag, raum, zeitVon,
                anzahlZeiteinheiten);
    }

    /**
     * Aktualisiert die Informationen (verf. Prueflinge+Pruefer), wenn sich die Eigenschaften der Infos aendern
     *
     * @param evt PropertyChangeEvent
     */
    private void infosPropertyChange(PropertyChangeEvent evt) {// GEN-FIRST:event_infosPropertyChange
        aktualisiereInfos();
    }// GEN-LAST:event_infosPropertyChange

    private void planerComponentMoved(ComponentEvent evt) {// GEN-FIRST:event_planerComponentMoved
        // Keeps the time table's scroll position equal to the plan's.
        planerPanelZeiten.getVerticalScrollBar().setValue(
                planerSP.getVerticalScrollBar().getValue());
    }// GEN-LAST:event_planerComponentMoved

    private void af1ItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_af1ItemStateChanged
        // Each Aufgabenfeld box only reloads the group list.
        fuellePruefungen();
    }// GEN-LAST:event_af1ItemStateChanged

    private void af2ItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_af2ItemStateChanged
        fuellePruefungen();
    }// GEN-LAST:event_af2ItemStateChanged

    private void af3ItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_af3ItemStateChanged
        fuellePruefungen();
    }// GEN-LAST:event_af3ItemStateChanged

    private void afSportItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_afSportItemStateChanged
        fuellePruefungen();
    }// GEN-LAST:event_afSportItemStateChanged

    private void menueSchnellsucheSActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueSchnellsucheSActionPerformed
        // The letter chooses what GUI_SuchePruefungenAnzeigen searches: S from the pupils item, L
        // from the teachers item.
        new GUI_SuchePruefungenAnzeigen("S", db).setVisible(true);
    }// GEN-LAST:event_menueSchnellsucheSActionPerformed

    private void menueSchnellsucheLActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueSchnellsucheLActionPerformed
        new GUI_SuchePruefungenAnzeigen("L", db).setVisible(true);
    }// GEN-LAST:event_menueSchnellsucheLActionPerformed

    private void menueLicenceActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueLicenceActionPerformed
        // Hides the planner while the licence frame is open; onlyHidePlaner keeps the plan from
        // being reloaded when the back button shows the planner again.
        if (menueLicence.isEnabled()) {
            setVisible(false);
            extrasLizenz.setVisible(true);
            onlyHidePlaner = true;
        }
    }// GEN-LAST:event_menueLicenceActionPerformed

    private void extrasLizenzComponentShown(ComponentEvent evt) {// GEN-FIRST:event_extrasLizenzComponentShown
        Hilfsfunktionen.centerFrame(extrasLizenz);
        extrasLizenz.setIconImage(PConfig.getTaskbarIcon(this));
        extrasVersionshinweis.setText("<html><center>"
                + PConfig.getCOPYRIGHT() + "</center></html>");
    }// GEN-LAST:event_extrasLizenzComponentShown

    private void menueDatenbestandLActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueDatenbestandLActionPerformed
        // Pattern used by most menu handlers: open the window, hide the planner and set
        // onlyHidePlaner, true to only repaint and false to reload the plan when the planner is
        // shown again.
        new GUI_LehrerAdd(this, db).setVisible(true);
        setVisible(false);
        onlyHidePlaner = true;
    }// GEN-LAST:event_menueDatenbestandLActionPerformed

    private void menuePruefungHinzuActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menuePruefungHinzuActionPerformed
        new GUI_PruefungAdd(this, db).setVisible(true);
        setVisible(false);
        onlyHidePlaner = true;
    }// GEN-LAST:event_menuePruefungHinzuActionPerformed

    private void menueReloadDBActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueReloadDBActionPerformed
        // Starts the worker directly, which hides the frame while it runs and shows it when done.
        aktualisierePlaner();
        onlyHidePlaner = false;
    }// GEN-LAST:event_menueReloadDBActionPerformed

    private void menueBZLehrerActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueBZLehrerActionPerformed
        // GUI_ImportUndErstkonfig provides its starter frames as fields; this one opens the
        // teacher block times, and the plan is reloaded when the planner returns.
        new GUI_ImportUndErstkonfig(db, this, true).starterBlockzeiten
                .setVisible(true);
        setVisible(false);
        onlyHidePlaner = false;
    }// GEN-LAST:event_menueBZLehrerActionPerformed

    private void menueBZSchuelerActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueBZSchuelerActionPerformed
        new GUI_ImportUndErstkonfig(db, this, true).starterBlockzeitenSuS
                .setVisible(true);
        setVisible(false);
        onlyHidePlaner = true;
    }// GEN-LAST:event_menueBZSchuelerActionPerformed

    private void menueVorsitzendeActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueVorsitzendeActionPerformed
        new GUI_ImportUndErstkonfig(db, this, true).starterVorsitzende
                .setVisible(true);
        setVisible(false);
        onlyHidePlaner = true;
    }// GEN-LAST:event_menueVorsitzendeActionPerformed

    private void menueTageRaeumeActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueTageRaeumeActionPerformed
        new GUI_ImportUndErstkonfig(db, this, true).starterTagRaum
                .setVisible(true);
        setVisible(false);
        onlyHidePlaner = false;
        // Also flags the day-room change, so the next refresh reloads the day filter and the
        // column caches.
        tageRaeumeNeuZugeordnet = true;
    }// GEN-LAST:event_menueTageRaeumeActionPerformed

    private void menueFachAddActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueFachAddActionPerformed
        // Subject dialogs open without hiding the planner or touching onlyHidePlaner.
        new GUI_FachAdd(this, db).setVisible(true);
    }// GEN-LAST:event_menueFachAddActionPerformed

    private void menueFachDelActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueFachDelActionPerformed
        new GUI_FachDel(this, db).setVisible(true);
    }// GEN-LAST:event_menueFachDelActionPerformed

    private void menueFachEditActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueFachEditActionPerformed
        new GUI_FachEdit(this, db).setVisible(true);
    }// GEN-LAST:event_menueFachEditActionPerformed

    private void menueRaumAddActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueRaumAddActionPerformed
        new GUI_RaumAdd(this, db).setVisible(true);
        setVisible(false);
        onlyHidePlaner = true;
    }// GEN-LAST:event_menueRaumAddActionPerformed

    private void menueTagAddActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueTagAddActionPerformed
        new GUI_TagAdd(this, db).setVisible(true);
        setVisible(false);
        onlyHidePlaner = false;
    }// GEN-LAST:event_menueTagAddActionPerformed

    /**
     * Runs whenever the frame becomes visible: unless onlyHidePlaner is set it updates the
     * open-exams hint and reloads the plan, otherwise it only repaints; the flag is reset to false
     * either way.
     */
    private void formComponentShown(ComponentEvent evt) {// GEN-FIRST:event_formComponentShown
        Hilfsfunktionen.myDebug(this, "\n\n+++ FORM COMP SHOWN Planeransicht\n\n");
        Hilfsfunktionen.myDebug(this, "ONLYHIDE: " + onlyHidePlaner);

        if (!onlyHidePlaner) {

            Hilfsfunktionen.myDebug(this, "--- aktualisiere Planeransicht ---");
            // The hint stays visible and clickable only while the database reports open exams.
            if (db.getAnzahlOffenerPruefungen() > 0) {
                hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");

                hintOffenePruefungen.setEnabled(true);
                hintOffenePruefungen.setVisible(true);
            } else {
                hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");

                hintOffenePruefungen.setEnabled(false);
                hintOffenePruefungen.setVisible(false);
            }
            // The refresh hides the frame again and the worker shows it when done; the worker sets
            // onlyHidePlaner first, so that showing does not start another refresh.
            aktualisierePlaner();
        } else {
            Hilfsfunktionen.myDebug(this,
                    "--- aktualisiere Planeransicht NICHT ---");
            pa.validate();
            pa.repaint();
        }

        // reset, egal was vorher war
        onlyHidePlaner = false;
    }



	/**
	 * Initial load from the constructor: initialises the plan, disables printing when the licence
	 * check fails, sets the open-exams hint and starts the first refresh. Synchronized like
	 * initPlanFromConfig, which it calls; the lock is reentrant.
	 */
	private synchronized void prepareFrame() {
		initPlanFromConfig();

		db.doVacuum();

		// überprüfen ob Drucken gestattet ist
		if (Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(),
				Hilfsfunktionen.MOD.VPLANER) != 0) {
			// Quickprint, the plan view print and the protocol templates stay enabled either way.
			menuePlaeneDruckenGesamt.setEnabled(false);
			menuePlaeneDruckenGesamtAlpha.setEnabled(false);
			menuePlaeneDruckenBesucher.setEnabled(false);
			menuePlaeneDruckenPruefling.setEnabled(false);
			menuePlaeneDruckenLehrer.setEnabled(false);
			menuePlaeneDruckenSchnell.setEnabled(false);
			menuePlaeneDruckenFaecher.setEnabled(false);
			menuePlaeneDruckenPrueflingAuswahl.setEnabled(false);
			menuePlaeneDruckenVerwahr.setEnabled(false);
			menuePlaeneDruckenZusatzpruefungen.setEnabled(false);
			menuePlaeneDruckenEinsaetze.setEnabled(false);
			menuePlaeneDruckenLaufzettel.setEnabled(false);
			menuePlaeneDruckenTrennblaetter.setEnabled(false);
			menuePlaeneDruckenTrennblaetterBogen.setEnabled(false);
		}

		// Hinweis auf offene / ungesetzte Prüfungen
		if (db.getAnzahlOffenerPruefungen() > 0) {
			hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
			hintOffenePruefungen.setEnabled(true);
			hintOffenePruefungen.setVisible(true);
		} else {
			hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");
			hintOffenePruefungen.setEnabled(false);
			hintOffenePruefungen.setVisible(false);
		}

		// The first refresh runs in the background and shows the frame when done.
		aktualisierePlaner();
	}

	/**
	 * Counterpart of planerComponentMoved: the plan's vertical bar follows the time table.
	 */
	private void anzZeitenComponentMoved(ComponentEvent event) {
		Hilfsfunktionen.myDebug(this, "ZEITEN MOVED");
		planerSP.getVerticalScrollBar().setValue(
				planerPanelZeiten.getVerticalScrollBar().getValue());
	}

	/**
	 * Keeps chair and minute taker apart: a chosen chair is removed from the minute-taker list,
	 * and choosing the placeholder refills both lists through the editor. Ignored without a chosen
	 * group or while only the placeholder is listed.
	 */
	private void editVorsitzActionPerformed(ActionEvent event) {
		if (pgAusgewaehlt != null && editVorsitz.getItemCount() > 1) {
			// -1, da "bitte wählen" auch Eintrag ist
			if (editVorsitz.getSelectedIndex() == 0) {
				// alle Lehrkräfte wieder anzeigen
				aktualisierePruefungseditor(aktPruefung.getPrNR());

			} else {
				Hilfsfunktionen.myDebug(this, "Bereinige Protokollanten");
				String temp = editVorsitz.getSelectedItem().toString();
				// gleichen Vorsitzenden aus Protokollantenliste entfernen
				if (temp.contains(" !")) {
					// Strips the two-character " !" marker. Example: Name ! becomes Name.
					temp = temp.substring(0, temp.length() - 2);
				}
				// The combo box is changed in place and returned, so the assignment keeps the same
				// object.
				editProtokoll = removeSelectedLehrkraftFromList(temp,
						editProtokoll);
			}
		}
	}

	private void menueRaumfilterAllActionPerformed(ActionEvent event) {
		resetRaumFilter();
	}

	/**
	 * Column caches are dropped before GUI_RaumFilter gets the live raumfilter list;
	 * onlyHidePlaner false makes the plan reload when the planner is shown again.
	 */
	private void menueRaumfilterSelectActionPerformed(ActionEvent event) {
		// Spaltenzuordnungen nicht mehr aktuell
		raeumeVonSpalten = new HashMap();
		tageVonSpalten = new HashMap();
		onlyHidePlaner = false;

		new GUI_RaumFilter(this, db, raumfilter).setVisible(true);
		setVisible(false);
	}

	private void menuePGdefinierenActionPerformed(ActionEvent event) {
		new GUI_ImportUndErstkonfig(db, this, true).starterPG.setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void extrasUeberComponentShown(ComponentEvent event) {
		Hilfsfunktionen.centerFrame(extrasUeber);
		extrasUeber.setIconImage(PConfig.getTaskbarIcon(this));

		extrasUeberVersionshinweis.setText("<html><center>"
				+ PConfig.getCOPYRIGHT() + "</center></html>");
	}

	private void menueUeberActionPerformed(ActionEvent event) {
		extrasUeber.setVisible(true);
	}

	private void menueInkonsistenzenActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = true;
		new GUI_CheckImportedData(this, db).setVisible(true);
	}

	private void menueListenFaecherActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_Faecher(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueListenLehrerFaecherActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_LehrerFaecher(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueListenVorsitzendeActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_Vorsitzende(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueDatenbestandLehrerFachAddActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = true;
		new GUI_LehrerFachEdit(this, db).setVisible(true);
	}

	/**
	 * onlyHidePlaner false so values the worker reads, such as zellenbreite and zellenhoehe, are
	 * applied when the planner returns.
	 */
	private void menueKonfigurationActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = false;
		new GUI_Konfiguration(this, db).setVisible(true);
	}

	private void menueListenPrueflingeActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_PrueflingeMulti(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueDatenbestandLehrernamenEditActionPerformed(
			ActionEvent event) {
		onlyHidePlaner = true;
		setVisible(false);
		new GUI_LehrerNameEdit(this, db).setVisible(true);
	}

	private void menuePlausibilitaetspruefungActionPerformed(ActionEvent event) {
		// Opened without hiding the planner.
		new GUI_Plausibilitaetspruefung(db).setVisible(true);
	}

	private void menuePruefungLoeschenActionPerformed(ActionEvent event) {
		new GUI_PruefungDel(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void filterMPItemStateChanged(ItemEvent event) {
		fuellePruefungen();
	}

	private void filterPRItemStateChanged(ItemEvent event) {
		fuellePruefungen();
	}

	/**
	 * A drag in a cell other than the clicked one marks cells for merging; a drag still inside the
	 * clicked cell of a chosen group lifts that group and starts a search; during a search
	 * dragging behaves like moving; without a group it is a plain selection.
	 */
	private void planerMouseDragged(MouseEvent event) {
		Hilfsfunktionen.myDebug(this, "TEST " + (pgAusgewaehlt == null) + " "
				+ sucheNachPlatz);

		int tempSpalte = pixel2col(event.getX());
		int tempZeile = pixel2row(event.getY());
		// clickedCell is null after verwerfePruefung and after a lift, so later drag events skip
		// this branch.
		if (clickedCell != null
				&& (tempZeile != clickedCell[0] || tempSpalte != clickedCell[1])) {
			// mehrere Zellen markiert
			Hilfsfunktionen.myDebug(this, "--- nur markieren ---");
			planer.setSelectionBackground(new Color(184, 207, 229)); // altes Blau
			pruefeObZusammenhaengendeGruppenGewaehlt();

		} else if (pgAusgewaehlt != null && !sucheNachPlatz) {
			// Set before the cells are cleared, so the following drag events go to the search
			// branch.
			sucheNachPlatz = true;

			if (loescheZellen()) {
				// Undo bei erfolgreichem Löschen
				Hilfsfunktionen.myDebug(this, "TEST undo clear");
				// A successful lift starts a new undo history that holds just this move.
				undos.clear();

				// db.getPGInfos4Undo supplies what the ACTION_MOVE entry needs to put the group
				// back.
				ArrayList<String> temp = db.getPGInfos4Undo(pgAusgewaehlt
						.getPgruppe());

				Hilfsfunktionen.myDebug(this, "HINWEIS group=" + temp.size());

				Hilfsfunktionen.myDebug(this, "TEST undo push MOVE");

				// Undo speichern
				undos.push(new Undo(Undo.ACTION.ACTION_MOVE, temp));

				// wenn 'verschieben' (bei Konfiguration) aktiviert ist, dann
				// dürfen die Prüfungen in der Prüfungsgruppe nicht auf alte
				// Werte zurückgesetzt werden
				if (db.getWertFromKonfigname("verschieben").equals("1")) {
					// With verschieben set to 1 the group is reset in the database without
					// remembering its chair and minute taker.
					db.resetPG(pgAusgewaehlt);
					fuellePruefungen();
				} else {
					// ursprüngliche Prüfungsgruppe merken, damit sie
					// wiederhergestellt werden kann
					pgAusgewaehltLetzte = pgAusgewaehlt.copy();

					// für "intelligentes" Setzen von Vorsitz und Protokoll
					// werden bei den gemerkten Prüfungen der bisherige
					// Vorsitz und das bisherige Protokoll gemerkt
					Pruefung[] pruefungenDerPG = db
							.getPrueflinge(pgAusgewaehlt);
					// Each exam's current chair and minute taker go into its Letzter fields before
					// resetPG, so the placement click can reuse them.
					for (Pruefung p : pruefungenDerPG) {
						Hilfsfunktionen.myDebug(this,
								"INFO planerMouseDragged: "
										+ p.getVorsitz() + " "
										+ p.getProtokoll());
						// merke den noch gültigen Vorsitz
						p.setVorsitzLetzter(p.getVorsitz());
						p.setProtokollLetzter(p.getProtokoll());
					}
					pgAusgewaehltLetzte.setAllePruefungenDerPG(pruefungenDerPG);

					// DB - Zellen (bzgl. PG) löschen
					db.resetPG(pgAusgewaehlt);

					// Planänderungen in Tabelle anzeigen
					fuellePruefungen();

					// MouseOver()-Event erneut simulieren (für
					// Labelfärbungen)
					planerMouseMoved(event);

				}
			} else {
				Hilfsfunktionen.myDebug(this, "TEST do nothing");
			}
		} else if (pgAusgewaehlt != null && sucheNachPlatz) {
			// During a search, dragging highlights the target block as a plain move does.
			planerMouseMoved(event);
		} else {
			Hilfsfunktionen.myDebug(this, "############ PG nicht ausgewählt");
			// A plain drag selection is checked for merging.
			pruefeObZusammenhaengendeGruppenGewaehlt();
		}
	}

	private void menuePackNGoActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = true;
		new GUI_PackNGo(db, this).setVisible(true);
	}

	private void menuePrueflingeEditActionPerformed(ActionEvent event) {
		new GUI_PrueflingeNameEdit(this, db).setVisible(true);
		setVisible(false);
	}

	private void menueKopplungenActionPerformed(ActionEvent event) {
		new GUI_Kopplungsgruppen(this, db).setVisible(true);
		onlyHidePlaner = true;
		setVisible(false);
	}

	/**
	 * Same starter as the group-definition menu item, reachable only while the hint is enabled.
	 */
	private void hintOffenePruefungenMouseClicked(MouseEvent event) {
		if (hintOffenePruefungen.isEnabled()) {
			new GUI_ImportUndErstkonfig(db, this, true).starterPG
					.setVisible(true);
			setVisible(false);
		}
	}

	private void menueRaumDelActionPerformed(ActionEvent event) {
		new GUI_RaumDel(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void menueRaumRenActionPerformed(ActionEvent event) {
		new GUI_RaumRen(this, db).setVisible(true);
		setVisible(false);
		// Raum-Array neu besetzen
		raumfilter = db.getRaeumeVerwendet();
		onlyHidePlaner = false;
	}

	private void menuePruefungVZeditActionPerformed(ActionEvent event) {
		new GUI_PrueflingeVZedit(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}

	private void menueICALexportActionPerformed(ActionEvent event) {
		new GUI_ICALexport(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}

	private void planerMouseEntered(MouseEvent event) {
		// Starts the one-second autoscroll delay.
		enteredtime = System.currentTimeMillis();
	}

	private void menuePruefungenZusatzActionPerformed(ActionEvent event) {
		if (menuePruefungenZusatz.isEnabled()) {
			new GUI_Datenimport_Zusatz(this, true, db).setVisible(true);
			// The group list is refilled after setVisible returns.
			fuellePruefungen();
		}
	}

	private void planerMouseExited(MouseEvent event) {
		enteredtime = 0;
	}

	private void menueSystemcheckActionPerformed(ActionEvent event) {
		GUI_SystemCheck.getInstance(db);
	}

	private void menuePlaeneDruckenTrennblaetterActionPerformed(
			ActionEvent event) {
		if (menuePlaeneDruckenTrennblaetter.isEnabled()) {
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_TrennblaetterEinzeln(db, this).setVisible(true);
		}
	}

	/**
	 * Applies the editor's chair and minute taker to every exam of the group in rows vonZeitindex
	 * to bisZeitindex, refreshes those cells and then clears editor, selection and clickedCell.
	 */
	private void savePruefungFuerPGActionPerformed(ActionEvent event) {
		if (aktPruefung != null) {
			Hilfsfunktionen.myDebug(this,
					"#### Speichere Prüfungsinfos für PG ####");

			// The placeholder means leave unchanged; a real choice is stripped of " !" and mapped
			// back to a short name with getKuerzelFromName.
			if (!editVorsitz.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				String temp = editVorsitz.getSelectedItem().toString();
				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setVorsitz(db.getKuerzelFromName(temp));
				Hilfsfunktionen.myDebug(this, "setze Vorsitz  : "
						+ aktPruefung.getVorsitz());
			}
			if (!editProtokoll.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				Hilfsfunktionen.myDebug(this, "setze Protokoll");
				String temp = editProtokoll.getSelectedItem().toString();

				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setProtokoll(db.getKuerzelFromName(temp));

				Hilfsfunktionen.myDebug(this,
						"setze Protokoll: " + aktPruefung.getProtokoll());
			}

			// DB-Update
			Hilfsfunktionen.myDebug(this, "INFO Speichere Prüfung...");
			// A true result means collisions kept some exams of the group from being updated,
			// which is reported in orange.
			if (db.savePruefungFuerPG(aktPruefung, vonZeitindex, bisZeitindex)) {
				// mögliche Kollisionsmeldung
				planerMeldungen
						.setText("ERROR Aufgrund von Kollissionen konnten die Daten nicht für alle Prüfungen der Prüfungsgruppe gesetzt werden.");
				planerMeldungen.setBackground(Color.ORANGE);

			} else {
				planerMeldungen.setText("");
			}

			// Anzeige Planer aktualisieren; a discarded selection leaves no cell to update.
			if (clickedCell != null) {
				aktualisiereZellen();
			}

			// aktualisieren
			aktPruefung = null;
			aktualisierePruefungseditor(0); // Labels und Comboboxen leeren
			infos.setText("Keine Gruppe gewählt.");

			// Marke löschen
			clickedCell = null;
			planer.clearSelection();

			aktualisiereStatusleiste();
		}
	}

	/**
	 * Single-exam variant: saves aktPruefung, rewrites only its own cell and resets the editor.
	 */
	private void savePruefungActionPerformed(ActionEvent event) {
		if (aktPruefung != null) {
			if (!editVorsitz.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				String temp = editVorsitz.getSelectedItem().toString();
				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setVorsitz(db.getKuerzelFromName(temp));
				Hilfsfunktionen.myDebug(this, "setze Vorsitz  : "
						+ aktPruefung.getVorsitz());
			}
			if (!editProtokoll.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				String temp = editProtokoll.getSelectedItem().toString();

				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setProtokoll(db.getKuerzelFromName(temp));

				Hilfsfunktionen.myDebug(this,
						"setze Protokoll: " + aktPruefung.getProtokoll());
			}

			// DB-Update
			db.savePruefung(aktPruefung);

			// Anzeige Planer aktualisieren
			aktualisiereZelle();

			// aktualisieren
			aktPruefung = null;
			aktualisierePruefungseditor(0); // Labels und Comboboxen leeren
			planer.clearSelection();

			// Marke löschen
			clickedCell = null;

			infos.setText("Keine Gruppe gewählt.");
			planerMeldungen.setText("");
			aktualisiereStatusleiste();
		}
	}

	/**
	 * Needs a non-empty selection; GUI_VorsitzWaehlen receives the table and both filter
	 * conditions.
	 */
	private void saveVorsitzFuerMarkierungActionPerformed(ActionEvent event) {
		if (planer.getSelectedColumnCount() > 0
				&& planer.getSelectedRowCount() > 0) {
			new GUI_VorsitzWaehlen(this, db, planer, getQueryRaumfilter(),
					getQueryTagfilter()).setVisible(true);
			setVisible(false);
			aktualisiereStatusleiste();
			onlyHidePlaner = false;
		}
	}

	private void menuePlaeneDruckenTrennblaetterBogenActionPerformed(
			ActionEvent event) {
		// Print handlers act only while their item is enabled; prepareFrame disables most of them
		// when the licence check fails.
		if (menuePlaeneDruckenTrennblaetterBogen.isEnabled()) {
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_TrennblaetterBogen(db, this).setVisible(true);
		}
	}

	private void menuePlaeneDruckenLaufzettelActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenLaufzettel.isEnabled()) {
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Laufzettel(db, this).setVisible(true);
		}
	}

	private void extrasLizenzOkActionPerformed(ActionEvent event) {
		// Disposes the licence frame and shows the planner again; onlyHidePlaner, set when the
		// frame was opened, keeps this from reloading the plan.
		extrasLizenz.dispose();
		setVisible(true);
	}

	private void extrasUeberOkActionPerformed(ActionEvent event) {
		extrasUeber.dispose();
		setVisible(true);
	}

	private void menueSchnellsucheAnsichtActionPerformed(ActionEvent event) {
		GUI_Schnellansicht.getInstance(db);
	}

	private void menuePruefungPrueferTauschenActionPerformed(ActionEvent event) {
		new GUI_PruefungChange(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void menueTagfilterAllActionPerformed(ActionEvent event) {
		resetTagFilter();
	}

	/**
	 * Resets the day filter in place to the days from db.getTage and reloads; resetRaumFilter uses
	 * only rooms in use, this uses getTage.
	 */
	public void resetTagFilter() {
		raeumeVonSpalten = new HashMap();
		tageVonSpalten = new HashMap();

		ArrayList<String> temp = db.getTage();

		// Array neu besetzen
		tagfilter.clear();
		for (int i = 0; i < temp.size(); i++) {
			tagfilter.add(temp.get(i));
		}
		aktualisierePlaner();
		onlyHidePlaner = false;
	}

	private void menueTagfilterSelectActionPerformed(ActionEvent event) {
		// Spaltenzuordnungen nicht mehr aktuell
		raeumeVonSpalten = new HashMap();
		tageVonSpalten = new HashMap();
		new GUI_TagFilter(this, db, tagfilter).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void menueChangeTimeActionPerformed(ActionEvent event) {
		new GUI_ZeitenChange(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}

	private void menueTageRaeumeZuordnungActionPerformed(ActionEvent event) {
		new GUI_ImportUndErstkonfig(db, this, true).starterTagRaum
				.setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
		tageRaeumeNeuZugeordnet = true;
	}

	private void menuePlaeneDruckenLehrerActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenLehrer.isEnabled()) {
			Hilfsfunktionen.myDebug(this, "###################################");
			Hilfsfunktionen.myDebug(this,
					"#### STARTE DRUCK: Lehrerpläne 2 ####");
			Hilfsfunktionen.myDebug(this, "###################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Lehrerplan(db, this).setVisible(true);
		}
	}

	private void menuePlaeneDruckenPrueflingActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenPruefling.isEnabled()) {
			Hilfsfunktionen.myDebug(this, "###################################");
			Hilfsfunktionen.myDebug(this,
					"#### STARTE DRUCK: Prüflingspläne 2 ####");
			Hilfsfunktionen.myDebug(this, "###################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Prueflingsplan(db, this).setVisible(true);
		}
	}

	private void menuePlaeneDruckenGesamtActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenGesamt.isEnabled()) {
			Hilfsfunktionen.myDebug(this, "###################################");
			Hilfsfunktionen.myDebug(this,
					"#### STARTE DRUCK: Gesamtplan T&R 2 ####");
			Hilfsfunktionen.myDebug(this, "###################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Gesamtplan(db, this).setVisible(true);
		}
	}



    private void menuePlaeneDruckenGesamtAlphaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenGesamtAlphaActionPerformed
        if (menuePlaeneDruckenGesamtAlpha.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Gesamtplan Alpha 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_GesamtplanAlphabetisch(db, this).setVisible(true);
        }
    }

    private void menuePlaeneDruckenBesucherActionPerformed(java.awt.event.ActionEvent evt) {
        if (menuePlaeneDruckenGesamtAlpha.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Besucherliste 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_GesamtplanBesucher(db, this).setVisible(true);
        }
    }

    private void menuePlaeneDruckenEinsaetzeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenEinsaetzeActionPerformed
        if (menuePlaeneDruckenEinsaetze.isEnabled()) {
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Einsatzplan(db, this).setVisible(true);
        }
    }//GEN-LAST:event_menuePlaeneDruckenEinsaetzeActionPerformed

    private void menuePlaeneDruckenZusatzpruefungenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenZusatzpruefungenActionPerformed
        if (menuePlaeneDruckenZusatzpruefungen.isEnabled()) {
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Zusatzpruefungen(db, this).setVisible(true);//GEN-LAST:event_menuePlaeneDruckenZusatzpruefungenActionPerformed
        }
    }

    private void menuePlaeneDruckenVerwahrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenVerwahrActionPerformed
        if (menuePlaeneDruckenVerwahr.isEnabled()) {
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_VerwahrplanPrinter(this, db).setVisible(true);
        }
    }

    private void menuePlaeneDruckenSchnellActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenSchnell
        if (menuePlaeneDruckenSchnell.isEnabled()) {
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Schnellansicht(db, this).setVisible(true);
        }
    }//GEN-LAST:event_menuePlaeneDruckenSchnellActionPerformed

    private void menueUebersichtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueUebersichtActionPerformed
        GUI_Uebersicht.getInstance(db).setVisible(true);
    }//GEN-LAST:event_menueUebersichtActionPerformed

    /**
     * Shows the examiner of the hovered entry in the overview window; over an empty list
     * locationToIndex returns -1, and the index error that follows is ignored.
     */
    private void pruefungenMouseMoved(MouseEvent evt) {//GEN-FIRST:event_pruefungenMouseMoved
        try {
            if (GUI_Uebersicht.getInstance(db).isVisible()) {
                String lk = pruefungen.getModel().getElementAt(pruefungen.locationToIndex(evt.getPoint())).toString().split(" ")[0];
                GUI_Uebersicht.getInstance(db).showLehrkraft(lk, false);
            }
        } catch (ArrayIndexOutOfBoundsException aioobe) {
        }
    }

    private void menueDatenbestandLehrkraftLoeschenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueDatenbestandLehrerLoeschenActionPerformed
        new GUI_LehrerDel(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }//GEN-LAST:event_menueDatenbestandLehrerLoeschenActionPerformed

    private void menuePruefungOeffentlichActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePruefungOeffentlichActionPerformed
        new GUI_Pruefung_oeffentlich(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }//GEN-LAST:event_menuePruefungOeffentlichActionPerformed

    /**
     * Export windows open without hiding the planner; onlyHidePlaner is still set.
     */
    private void mitemExportPlanungsdatenActionPerformed(java.awt.event.ActionEvent evt) {
        Export_Planungsdaten.getInstance(this, db);
        onlyHidePlaner = true;
    }

    private void mitemExportPlanungsdatenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_mitemExportPlanungsdatenMouseClicked
    }//GEN-LAST:event_mitemExportPlanungsdatenMouseClicked

    private void menuePlaeneDruckenPrueflingAuswahlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenPrueflingAuswahlActionPerformed
        new PlaeneDrucken2_PruefungenAuswahl(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }//GEN-LAST:event_menuePlaeneDruckenPrueflingAuswahlActionPerformed

    private void menueSchnellsucheRaeumeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueSchnellsucheRaeumeActionPerformed
        GUI_Uebersicht_Raeume.getInstance(db).setVisible(true);
    }//GEN-LAST:event_menueSchnellsucheRaeumeActionPerformed

    /**
     * Mirror of editVorsitzActionPerformed: a chosen minute taker is removed from the chair list,
     * and the placeholder refills both lists.
     */
    private void editProtokollActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editProtokollActionPerformed
        if (pgAusgewaehlt != null && editProtokoll.getItemCount() > 1) {
            if (editProtokoll.getSelectedIndex() == 0) {
                aktualisierePruefungseditor(aktPruefung.getPrNR());
            } else {
                Hilfsfunktionen.myDebug(this, "Bereinige Vorsitzende");

                String selEl = editProtokoll.getSelectedItem().toString();
                if (selEl.contains(" !")) {
                    selEl = selEl.substring(0, selEl.length() - 2);
                }
                editVorsitz = removeSelectedLehrkraftFromList(selEl, editVorsitz);
            }
        }//GEN-LAST:event_editProtokollActionPerformed
    }

    private void menueBeendenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueBeendenActionPerformed
        beenden();
    }//GEN-LAST:event_menueBeendenActionPerformed

    private void menueDatenschutzActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueDatenschutzActionPerformed
        GUI_Datenschutz.getInstance(this).setVisible(true);
    }//GEN-LAST:event_menueDatenschutzActionPerformed

    private void menuePlaeneDruckenFaecherActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenFaecherActionPerformed
        if (menuePlaeneDruckenFaecher.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "####################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Fächerpläne  ####");
            Hilfsfunktionen.myDebug(this, "####################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Fachplan(db, this).setVisible(true);
        }
    }//GEN-LAST:event_menuePlaeneDruckenFaecherActionPerformed

    private void menueChangelogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueChangelogActionPerformed
        Hilfsfunktionen.showWebsite(this, "https://www.vendor.example/index.php/downloads/changelog");
    }//GEN-LAST:event_menueChangelogActionPerformed

    /**
     * Prints the table as shown through JTable.print; a printer error is reported in a dialog.
     */
    private void menuePlaeneQuickprintActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            planer.print();
        } catch (PrinterException pe) {
            Hilfsfunktionen.myDebug(this, "Fehler beim Drucken: " + pe.getLocalizedMessage());
            JOptionPane.showMessageDialog(this, "Der Druck konnte nicht ausgeführt werden.",
                    "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * After a YES answer, collects group and exam number of every selected row as pg#prNr and has
     * the database merge them when at least two entries result.
     */
    private void btn_neugruppierenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_neugruppierenActionPerformed
        if (btn_neugruppieren.isEnabled()) {
            if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(planer, "Sind Sie sicher, dass Sie die Prüfungsgruppen zu einer einzelnen zusammenführen wollen?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, Hilfsfunktionen.getImageIcon_QUESTION(this))) {
                Hilfsfunktionen.myDebug(this, "INFO Führe Gruppen zusammen.");

                ArrayList<String> gruppen = new ArrayList<>();
                // The rows come from a selection that pruefeObZusammenhaengendeGruppenGewaehlt
                // approved: one column, every cell filled, one examiner.
                for (int row : planer.getSelectedRows()) {
                    Hilfsfunktionen.myDebug(this, "TEST: bearbeite Zeile=" + row + " in Spalte col=" + planer.getSelectedColumn());
                    String pgNr = getPGNrUndPrueferAusZellinfo(planer.getSelectedColumn(), row).split("#")[0];
                    int prNr = getPruefungsnummerAusZellinfo(row, planer.getSelectedColumn());
                    if (!gruppen.contains("#" + prNr)) {
                        gruppen.add(pgNr + "#" + String.valueOf(prNr));
                    }
                }
                Hilfsfunktionen.myDebug(this, "INFO: Anzahl zu gruppierender Prüfungsgruppen: " + gruppen.size());
                if (gruppen.size() > 1) {
                    db.fassePGzuNeuerPGzusammen(gruppen);
                }
            }
        }//GEN-LAST:event_btn_neugruppierenActionPerformed
    }

    private void filterPraxisItemStateChanged(java.awt.event.ItemEvent evt) {
        fuellePruefungen();
    }

    private void menueListenPrueflingeAbstandActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueListenPrueflingeAbstandActionPerformed
        new GUI_Abstaende(db).setVisible(true);
    }//GEN-LAST:event_menueListenPrueflingeAbstandActionPerformed

    private void mi_aufsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mi_aufsActionPerformed
        if (mi_aufs.isEnabled()) {
            GUI_Starter_Aufsichten.getInstance(this, db);
        }
    }//GEN-LAST:event_mi_aufsActionPerformed

    private void mi_stdplActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mi_stdplActionPerformed
        if (mi_stdpl.isEnabled()) {
            GUI_Importer_Start.getInstance(db);
        }
    }

    private void mi_statsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mi_statsActionPerformed
        Statistikmainframe.getInstance(db.getActualDB());
    }

    private void menueHandbuchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueHandbuchActionPerformed
        Hilfsfunktionen.showHandbuch(this);
    }//GEN-LAST:event_menueHandbuchActionPerformed

    private void menueTippsActionPerformed(java.awt.event.ActionEvent evt) {
        GUI_Tipps.getInstance().setVisible(true);
    }

    /**
     * Hands the whole deque to db.doUndo and empties it afterwards, so one click uses every
     * recorded entry; with nothing recorded it does nothing.
     */
    private void undoLastActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_undoLastActionActionPerformed
        if (!undos.isEmpty()) {
            Hilfsfunktionen.myDebug(this, "INFO undos vorhanden");
            db.doUndo(this, undos);
            undos.clear();
        }
    }//GEN-LAST:event_undoLastActionActionPerformed

    private void menueWebsiteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueWebsiteActionPerformed
        Hilfsfunktionen.showWebsite(this, "https://www.vendor.example");
    }//GEN-LAST:event_menueWebsiteActionPerformed

    /**
     * Öffnet Export_Overview.
     */
    private void mitemExportOverviewActionPerformed(java.awt.event.ActionEvent evt) {
        Export_Overview.getInstance(this, db);
        onlyHidePlaner = true;
    }//GEN-LAST:event_mitemExportOverviewActionPerformed

    /**
     * Same pattern as the chair button, for the preparation room.
     */
    private void saveVBRaumFuerMarkierungActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveVBRaumFuerMarkierungActionPerformed
        if (planer.getSelectedColumnCount() > 0 && planer.getSelectedRowCount() > 0) {
            new GUI_VBRaumWaehlen(this, db, planer, getQueryRaumfilter(), getQueryTagfilter()).setVisible(true);
            this.setVisible(false);
            onlyHidePlaner = false;
        }
    }//GEN-LAST:event_saveVBRaumFuerMarkierungActionPerformed

    private void menueStatsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueStatsActionPerformed
        new GUI_ImportUndErstkonfig(db, this, true).starterImportStats.setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }//GEN-LAST:event_menueStatsActionPerformed

    /**
     * The import window is obtained through getInstance rather than created anew; the plan reloads
     * when the planner returns.
     */
    private void menu_pruefungen_reimportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menu_pruefungen_reimportActionPerformed
        GUI_PruefungenImportMore.getInstance(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = false;
    }//GEN-LAST:event_menu_pruefungen_reimportActionPerformed

    private void menuePlaeneDruckenA3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenA3ActionPerformed
        if (menuePlaeneDruckenA3.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "#####################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Gesamtplan A3 ####");
            Hilfsfunktionen.myDebug(this, "#####################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_GesamtplanA3(db, this).setVisible(true);
        }
    }//GEN-LAST:event_menuePlaeneDruckenA3ActionPerformed

    private void menueProtokollvorlagenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueProtokollvorlagenActionPerformed
        if (menuePlaeneDruckenA3.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "########################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Protkollvorlagen ####");
            Hilfsfunktionen.myDebug(this, "########################################");
            this.setVisible(false);
            onlyHidePlaner = true;
            new PlaeneDrucken2_Protokollvorlagen(db, this).setVisible(true);
        }
    }//GEN-LAST:event_menueProtokollvorlagenActionPerformed

    private void menuePruefungDangerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePruefungDangerActionPerformed
        new GUI_Pruefung_Danger(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }//GEN-LAST:event_menuePruefungDangerActionPerformed

    private void menueVBRaumRenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueVBRaumRenActionPerformed
        new GUI_VBRaumRen(this, db).setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = false;
    }//GEN-LAST:event_menueVBRaumRenActionPerformed

    private void menuePrueflingsDetailsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePrueflingsDetailsActionPerformed
        GUI_ShowPrueflingsDetails.getInstance(db).setVisible(true);
    }//GEN-LAST:event_menuePrueflingsDetailsActionPerformed

    private void menueListenFaecher1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueListenFaecher1ActionPerformed
        GUI_ShowKollisionen.getInstance(this, db).setVisible(true);
    }//GEN-LAST:event_menueListenFaecher1ActionPerformed

    private void filter_zpvItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_filter_zpvItemStateChanged
        fuellePruefungen();
    }//GEN-LAST:event_filter_zpvItemStateChanged

    private void filter_zpaItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_filter_zpaItemStateChanged
        fuellePruefungen();
    }//GEN-LAST:event_filter_zpaItemStateChanged

    private void filter_zpnItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_filter_zpnItemStateChanged
        fuellePruefungen();
    }//GEN-LAST:event_filter_zpnItemStateChanged

    /**
     * Dissolves the chosen group: leereSelektierteZellen clears the cells still selected from the
     * right click, then the database splits the group and the message explains how to regroup.
     * Group number -1 counts as no group.
     */
    private void trennePG() {
        Hilfsfunktionen.myDebug(this, "trennePG: " + pgAusgewaehlt);

        if (pgAusgewaehlt != null && pgAusgewaehlt.getPgruppe() != -1) {
            //Zellen säubern
            leereSelektierteZellen();
            db.PGauftrennen2(pgAusgewaehlt);
            planerMeldungen.setBackground(Color.WHITE);
            planerMeldungen.setText("Die Prüfungsgruppe wurde zurückgesetzt. Sie können sie nun neu zusammenstellen. Klicken Sie dazu auf 'Datenbestand bearbeiten' > 'Prüfungen' > 'Prüfungsgruppen definieren'");
            hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
            hintOffenePruefungen.setEnabled(true);
            hintOffenePruefungen.setVisible(true);

            pgAusgewaehlt = null;

        } else {
            planerMeldungen.setBackground(Color.ORANGE);
            planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
        }
    }

    /**
     * List variant of trennePG: no cells are cleared, but the list and the status bar are
     * refreshed.
     */
    private void trennePGfromPruefungen() {
        Hilfsfunktionen.myDebug(this, "trennePGfromPruefungen: " + pgAusgewaehlt);

        if (pgAusgewaehlt != null && pgAusgewaehlt.getPgruppe() != -1) {
            db.PGauftrennen2(pgAusgewaehlt);
            planerMeldungen.setBackground(Color.WHITE);
            planerMeldungen.setText("Die Prüfungsgruppe wurde zurückgesetzt. Sie können sie nun neu zusammenstellen. Klicken Sie dazu auf 'Datenbestand bearbeiten'-->'Prüfungsgruppen definieren'");
            hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
            hintOffenePruefungen.setEnabled(true);
            hintOffenePruefungen.setVisible(true);

            pgAusgewaehlt = null;
            fuellePruefungen();
            aktualisiereStatusleiste();

        } else {
            planerMeldungen.setBackground(Color.ORANGE);
            planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
        }
    }

    /**
     * Removes the chosen group from the plan: loescheZellen clears its cells outward from
     * clickedCell, and only then is the group reset in the database; without a clicked cell
     * nothing happens.
     */
    private void loeschePGAusPlaner() {
        if (pgAusgewaehlt != null) {
            if (loescheZellen()) {
                db.resetPG(pgAusgewaehlt);
                planer.clearSelection();
                pgAusgewaehlt = null;
                fuellePruefungen();
                aktualisiereStatusleiste();
            }
        } else {
            planerMeldungen.setBackground(Color.ORANGE);
            planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
        }
    }

    /**
     * BEENDET vPlaner
     * !
     * -> BACKUP wird gemacht, wenn das Fenster sichtbar ist
     *
     * @return 0, wenn beendet wurde, sonst 1
     */
    public int beenden() {
        Hilfsfunktionen.myDebug(this, "\n\n-- vPlaner wird beendet! --\n\n");

        // Only a visible planner does the full shutdown: database closed, backup of the current
        // database, lock removed and exit. A hidden planner only removes the lock and returns 1.
        if (isVisible()) {
            this.setVisible(false);
            this.dispose();
            db.db_close();
            Hilfsfunktionen.doBackup(db.getActualDB());
            Hilfsfunktionen.removeLock();
            // System.exit does not return, so the following return is never reached.
            System.exit(0);
            return 0;
        }
        Hilfsfunktionen.removeLock();
        return 1;
    }
    
    /**
     * Erhalte PG-Nr und erster Prüfer aus Zellinfo.
     *
     * @param col
     * @param row
     * @return
     */
    private String getPGNrUndPrueferAusZellinfo(int col, int row) {
        Hilfsfunktionen.myDebug(this, "Hole PG-Nr aus Zellinfo: S:" + col + " Z:" + row);
        // Empty string for blank or pause cells; otherwise the database's pg#kürzel#fach text for
        // the exam.
        int prNr = getPruefungsnummerAusZellinfo(row, col);

        if (prNr == -1) {
            return "";
        }
        String pgNr = db.getPGNrPrueferFkFromPrNr(prNr);
        Hilfsfunktionen.myDebug(this, "prNR: " + prNr + " PGNr: " + pgNr);
        return pgNr;
    }


    /**
     * AKTUALISIERT die Prüfung in EINZELNER ZELLE
     */
    private void aktualisiereZelle() {
        Hilfsfunktionen.myDebug(this, "### AKTUALISIERE 1ne ZELLE ###");

        // Without a current exam or a remembered cell nothing is written, so an empty click leaves
        // the table as it is.
        if (aktPruefung != null && clickedCell != null) {
            planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0], clickedCell[1]);
        }
    }

    /**
     * AKTUALISIERT ALLE oben und unten anschließenden Prüfungen derselben Gruppe in Zellen
     */
    private void aktualisiereZellen() {
        Hilfsfunktionen.myDebug(this, "### AKTUALISIERE ZELLEN ###");
        // Needs aktPruefung and clickedCell. Chair and minute taker are read back from the
        // database, which decides which exams of the group received them.
        Pruefung pr1 = db.getPruefung(aktPruefung.getPrNR());
        Hilfsfunktionen.myDebug(this, "### SETZE V=" + pr1.getVorsitz() + " und P=" + pr1.getProtokoll());
        aktPruefung.setVorsitz(pr1.getVorsitz());
        aktPruefung.setProtokoll(pr1.getProtokoll());

        planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0], clickedCell[1]);

        int offset = 1;
        // Neighbours count as the same group only when group number, examiner and subject all
        // match this key.
        String currentKey = getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0]);
        String[] elementsPG = Hilfsfunktionen.trenneString(currentKey, "#");

        Hilfsfunktionen.myDebug(this, "TEST clickedCell[0]=" + clickedCell[0] + " clickedCell[1]=" + clickedCell[1]);

        // Walks upward while cells are in range and non-empty, reloading each matching exam from
        // the database; the first non-matching cell stops the walk.
        while (clickedCell[0] - offset >= 0 && clickedCell[0] - offset < planer.getRowCount() && planer.getValueAt(clickedCell[0] - offset, clickedCell[1]) != null && !planer.getValueAt(clickedCell[0] - offset, clickedCell[1]).toString().equals("")) {
            String upKey = getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - offset);
            String[] elements = Hilfsfunktionen.trenneString(upKey, "#");

            if (elements[0].equals(elementsPG[0]) && elements[1].equals(elementsPG[1]) && elements[2].equals(elementsPG[2])) {
                int screenZelleWeiterOben = clickedCell[0] - offset;
                int currPrNr = getPruefungsnummerAusZellinfo(screenZelleWeiterOben, clickedCell[1]);
                Pruefung prnew = db.getPruefung(currPrNr);
                planer.setValueAt(prnew.pruefung2string(), screenZelleWeiterOben, clickedCell[1]);
                Hilfsfunktionen.myDebug(this, "Aktualisiere Zelle (oben) : Z:" + (clickedCell[0] - offset) + " S:" + clickedCell[1]);
                offset++;
            } else {
                break;
            }
        }
        offset = 1;
        // Same walk downward from the clicked row.
        while (clickedCell[0] + offset >= 0 && clickedCell[0] + offset < planer.getRowCount() && planer.getValueAt(clickedCell[0] + offset, clickedCell[1]) != null && !planer.getValueAt(clickedCell[0] + offset, clickedCell[1]).toString().equals("")) {
            String downKey = getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] + offset);
            String[] elements = Hilfsfunktionen.trenneString(downKey, "#");

            if (elements[0].equals(elementsPG[0]) && elements[1].equals(elementsPG[1]) && elements[2].equals(elementsPG[2])) {
                int currentRow = clickedCell[0] + offset;
                int currPrNr = getPruefungsnummerAusZellinfo(currentRow, clickedCell[1]);

                Pruefung prnew = db.getPruefung(currPrNr);
                planer.setValueAt(prnew.pruefung2string(), currentRow, clickedCell[1]);
                Hilfsfunktionen.myDebug(this, "Aktualisiere Zelle (unten): Z:" + (clickedCell[0] + offset) + " S:" + clickedCell[1]);
                offset++;
            } else {
                break;
            }
        }
        Hilfsfunktionen.myDebug(this, "### AKTUALISIERE ZELLEN ### ENDE ###");
    }



    /**
     * Clears the group's cells around clickedCell and returns true, or returns false when no cell
     * is remembered. Neighbours are matched on the group number alone, field 0 of the cell info.
     */
    private boolean loescheZellen() {
        if (clickedCell != null) {
            // -- 1. get PGnr and prueferVorsitzend from selected Cell -----------------
            String[] pgNr_prueferVorsitzend = Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0]), "#");
            // -- 2. search for the same PGnr+PG in the same col above (upwards) -------
            for (int i = 1; ((clickedCell[0] - i) >= 0)
                    && (planer.getValueAt((clickedCell[0] - i), clickedCell[1]) != null)
                    && (!planer.getValueAt((clickedCell[0] - i), clickedCell[1]).toString().equals(""))
                    && Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], (clickedCell[0] - i)), "#")[0].equals(pgNr_prueferVorsitzend[0]);
                    i++) {
                // The loop condition is tested before each clearing, so it stops at the first row
                // that is out of range, empty or in another group.
                planer.setValueAt("", clickedCell[0] - i, clickedCell[1]);
            }
            // -- 3. search for the same PGnr+PG in the same col below (downwards) -----
            for (int i = 1; ((clickedCell[0] + i) < planer.getRowCount())
                    && (planer.getValueAt((clickedCell[0] + i), clickedCell[1]) != null)
                    && (!planer.getValueAt((clickedCell[0] + i), clickedCell[1]).toString().equals(""))
                    && Hilfsfunktionen.trenneString(getPGNrUndPrueferAusZellinfo(clickedCell[1], (clickedCell[0] + i)), "#")[0].equals(pgNr_prueferVorsitzend[0]);
                    i++) {
                planer.setValueAt("", clickedCell[0] + i, clickedCell[1]);
            }
            // -- 4. delete the selected cell ------------------------------------------
            planer.setValueAt("", clickedCell[0], clickedCell[1]);
            // Dropping clickedCell ends the lift; the group stays in pgAusgewaehlt for placement.
            clickedCell = null;
            planer.clearSelection();
            infos.setText("");
            return true;
        }
        return false;
    }

    /**
     * Removes the first entry equal to the name, ignoring case, and returns the same combo box;
     * the placeholder is never removed. An entry carrying " !" does not equal the bare name.
     */
    private JComboBox removeSelectedLehrkraftFromList(String _selectedItem, JComboBox _list) {
        Hilfsfunktionen.myDebug(this, "Suche in Liste: " + _selectedItem);
        if (!_selectedItem.equals("-- bitte wählen --")) {
            for (int i = 0; i < _list.getItemCount(); i++) {
                if (_list.getItemAt(i).toString().equalsIgnoreCase(_selectedItem)) {
                    Hilfsfunktionen.myDebug(this, "Entferne aus Liste: " + _selectedItem);
                    _list.removeItemAt(i);
                    return _list;
                }
            }
            return _list;
        }
        return _list;
    }

    /**
     * Counts come from the database and the total from pruefungenGesamt. Example: 12 unplaced of
     * 80 exams show 12/80 (15%).
     */
    private void aktualisiereStatusleiste() {
        int offenePruefungen = db.getAnzahlPruefungenNichtGesetzt();
        int offeneVorsitze = db.getAnzahlPruefungenOhneVorsitz();
        int offeneProtokolle = db.getAnzahlPruefungenOhneProtokoll();
        int offenePruefungenKomplett = db.getAnzahlPruefungenKomplett();
        statusOffenePruefungen.setText(" " + (offenePruefungen) + "/" + pruefungenGesamt + " (" + Math.round(((offenePruefungen * 1.0) / pruefungenGesamt) * 1.0 * 100) + "%)");
        statusOffeneVorsitz.setText(" " + offeneVorsitze);
        statusOffeneProtokoll.setText(" " + offeneProtokolle);
        statusOffenePruefungenKomplett.setText(" " + offenePruefungenKomplett);
    }

    /**
     * Plan context menu: group actions only for a real exam number, -1000 marking an empty cell,
     * and a discard entry always; shown at the click position.
     */
    private void showPopUpMenu(MouseEvent e, int prNr) {
        JPopupMenu menu = new JPopupMenu();
        if (prNr != -1000) {
            JMenuItem kontextLoeschePG = new JMenuItem("PG aus Plan entfernen");
            kontextLoeschePG.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
            kontextLoeschePG.addActionListener(e1 -> {
                loeschePGAusPlaner();
            });
            JMenuItem kontextTrennePG = new JMenuItem("PG neu zusammensetzen");
            kontextTrennePG.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
            kontextTrennePG.addActionListener(e1 -> {
                trennePG();
            });
            JMenuItem kontextReorderPGPopUp = new JMenuItem("Prüflinge neu anordnen");
            kontextReorderPGPopUp.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
            kontextReorderPGPopUp.addActionListener(e1 -> {
                // prNr is captured when the menu is built, while aktPruefung is read only when the
                // entry is chosen.
                reorderPG(prNr);
            });
            JMenuItem kontextSwitchPG = new JMenuItem("eine Prüfung austauschen");
            kontextSwitchPG.setIcon(new ImageIcon(getClass().getResource("/resources/account_switch.png")));
            kontextSwitchPG.addActionListener(e1 -> {
                switchPrueflinge(aktPruefung);
            });

            menu.add(kontextLoeschePG);
            menu.add(kontextTrennePG);
            menu.add(kontextReorderPGPopUp);
            menu.add(kontextSwitchPG);
        }
        JMenuItem kontextLoesche = new JMenuItem("markierte PG verwerfen");
        kontextLoesche.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        kontextLoesche.addActionListener(e1 -> {
            verwerfePruefung();
        });
        menu.add(kontextLoesche);
        menu.show(planer, e.getX(), e.getY());
    }

    private void showPopUpMenu(java.awt.event.ActionEvent e, int prNr) {
        if (prNr >= 0) {
            JPopupMenu menu = new JPopupMenu();
            if (prNr != -1000) {
                JMenuItem kontextLoeschePG = new JMenuItem("PG entfernen");
                kontextLoeschePG.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
                kontextLoeschePG.addActionListener(e1 -> {
                    loeschePGAusPlaner();
                });
                JMenuItem kontextTrennePG = new JMenuItem("PG auftrennen");
                kontextTrennePG.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
                kontextTrennePG.addActionListener(e1 -> {
                    trennePG();
                });
                JMenuItem kontextReorderPG = new JMenuItem("PG neu ordnen");
                kontextReorderPG.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
                kontextReorderPG.addActionListener(e1 -> {
                    reorderPG(prNr);
                });
                menu.add(kontextReorderPG);
                menu.add(kontextLoeschePG);
                menu.add(kontextTrennePG);
            }
            JMenuItem kontextLoesche = new JMenuItem("gewählte PG verwerfen");
            kontextLoesche.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
            kontextLoesche.addActionListener(e1 -> {
                verwerfePruefung();
            });
            menu.add(kontextLoesche);
        }
    }

    /**
     * Context menu for the group list: split and reorder for any group number other than -1000,
     * and always a discard entry; shown over the list.
     */
    private void showPopUpMenuPGAuswahl(MouseEvent e, int pgNr, JList _pgAuswahl) {
        Hilfsfunktionen.myDebug(this, "Kontextmenü: ausgewählte PG --> " + pgNr);
        JPopupMenu menu = new JPopupMenu();
        if (pgNr != -1000) {
            JMenuItem kontextTrennePG = new JMenuItem("PG auftrennen");
            kontextTrennePG.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
            kontextTrennePG.addActionListener(e1 -> {
                trennePGfromPruefungen();
            });
            JMenuItem kontextReorderPG = new JMenuItem("PG neu ordnen");
            kontextReorderPG.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
            kontextReorderPG.addActionListener(e1 -> {
                reorderPGfromPruefungen(pgNr);
            });

            menu.add(kontextReorderPG);
            menu.add(kontextTrennePG);
        }
        JMenuItem kontextLoesche = new JMenuItem("gewählte PG verwerfen");
        kontextLoesche.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        kontextLoesche.addActionListener(e1 -> {
            verwerfePruefung();
        });
        menu.add(kontextLoesche);
        menu.show(_pgAuswahl, e.getX(), e.getY());
    }

    /**
     * Passes an exam number; the GUI_PGreorder object is created and not kept.
     */
    private void reorderPG(int prNr) {
        GUI_PGreorder guipg = new GUI_PGreorder(this, prNr, this.db);
    }

    /**
     * Passes a group number together with the extra true argument.
     */
    private void reorderPGfromPruefungen(int pgNr) {
        GUI_PGreorder guipg = new GUI_PGreorder(this, pgNr, this.db, true);
    }

    /**
     * Package-level hook taking an exam number, which it reloads into aktPruefung before
     * refreshing the group details.
     */
    void reloadActualPruefung(int prNr) {
        Hilfsfunktionen.myDebug(this, "Lade aktPruefung neu");
        // Fetched again from the database so later menu actions see the current state of this PG,
        // and the group details show its new order.
        aktPruefung = db.getPruefung(prNr);
        aktualisiereInfos();
    }

    /**
     * Writes a single space into every row from the first to the last selected row of the selected
     * column, then clears the selection; needs a non-empty selection, since rows[0] is read.
     */
    private void leereSelektierteZellen() {
        int col = planer.getSelectedColumn();
        int[] rows = planer.getSelectedRows();
        Hilfsfunktionen.myDebug(this, "leere Zellen von Spalte: " + col + " von Zeile " + rows[0] + " bis " + rows[rows.length-1]);
        for(int row = rows[0]; row<=rows[rows.length-1]; row++) {
            Hilfsfunktionen.myDebug(this, "leere Zelle: row=" + row + " col=" + col);
            planer.setValueAt(" ", row, col);
        }
        planer.clearSelection();
    }

    /**
     * Centres the frame, sets its icon and routes the close button to beenden, because the default
     * close operation does nothing.
     */
    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                beenden();
            }
        });
    }

    /**
     * Rebuilds the plan in the background: reads times, day-room pairs and set exams, installs a
     * new empty model on the event thread, then fills exam and pause cells while a progress frame
     * counts cells. done refreshes the list and shows the frame again.
     */
    private class AktualisierePlanerTable {

        /**
         * Created by start before the worker runs; both doInBackground and done use it.
         */
        GUI_Progressbar progressbarFrame;
        private SwingWorker<Boolean, Integer> worker = new SwingWorker<Boolean, Integer>() {
            @Override
            protected Boolean doInBackground() {
                try {
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "####### Planer wird aktualisiert! #####");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################\n");
                    // A pending day-room change resets both caches and the day filter before any
                    // query is built.
                    if (tageRaeumeNeuZugeordnet) {
                        raeumeVonSpalten = new HashMap();
                        tageVonSpalten = new HashMap();
                        tagfilter.clear();
                        tagfilter.addAll(db.getTage());
                        tageRaeumeNeuZugeordnet = false;
                    }
                    // Both conditions are built once and used for every query of this run.
                    String queryRaeume = thisFrame.getQueryRaumfilter();
                    String queryTage = thisFrame.getQueryTagfilter();
                    ArrayList<String> prufungsZeiten = db.getZeiten();
                    progressbarFrame.setMeldungstext("Daten werden geladen...");
                    Hilfsfunktionen.myDebug(this, "TEST " + (prufungsZeiten.size() * db.getAnzahlSpaltenInPlaner(queryRaeume, queryTage)) + " Zellen insgesamt");
                    spaltenAnzahl = db.getAnzahlSpaltenInPlaner(queryRaeume, queryTage);
                    // One progress step per cell: times times columns.
                    progressbarFrame.setProgressMaxValue((prufungsZeiten.size() * spaltenAnzahl));
                    progressbarFrame.setStringPainted(true);
                    progressbarFrame.setIndeterminate(false);
                    progressbarFrame.setEnabled(true);
                    progressbarFrame.setVisible(true);
                    // -- über alle geplanten Prüfungen laufen --
                    ArrayList<Pruefung> pruefungenZeiten = db.getAlleGesetztenPruefungen(queryRaeume, queryTage);
                    ArrayList<String> tageRaeume = db.getTageRaeumeFilter(queryRaeume, queryTage);
                    // The column count is taken from the same list that supplies the headers, so
                    // headers and model width agree.
                    spaltenAnzahl = tageRaeume.size();
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Spalten in Planeransicht: " + spaltenAnzahl);
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Prüfungen gesetzt: " + pruefungenZeiten.size());
                    // Both settings must be numeric; a NumberFormatException ends the run in the
                    // catch below, and done still shows the frame.
                    int zellenbreite = Integer.parseInt(db.getWertFromKonfigname("zellenbreite"));
                    int zellenhoehe = Integer.parseInt(db.getWertFromKonfigname("zellenhoehe"));
                    // -- Spaltenüberschriften (Tag und Raum) --
                    String[] kopfzeile = new String[spaltenAnzahl];
                    String[] zeitenSpalten = new String[2];
                    for (int i = 0; i < spaltenAnzahl; i++) {
                        // Each pair has the form day#room and becomes the header day (room), the
                        // form the column name parsers expect.
                        String[] teile = Hilfsfunktionen.trenneString(tageRaeume.get(i), "#");
                        kopfzeile[i] = teile[0] + " (" + teile[1] + ")";
                        Hilfsfunktionen.myDebug(this, "KOPF: " + kopfzeile[i]);
                    }
                    Hilfsfunktionen.myDebug(this, "Tabelle Planer Breite: " + (kopfzeile.length));
                    deft = new DefaultTableModel(null, kopfzeile);
                    String[] leer = new String[spaltenAnzahl];
                    // -- leere Zeilen anlegen --
                    for (int i = 1; i <= (prufungsZeiten.size()); i++) {
                        // One empty row per time; cells start as empty strings, which the click
                        // and placement code treat as free.
                        String[] zeile = new String[spaltenAnzahl];
                        for (int spalte = 0; spalte < (spaltenAnzahl); spalte++) {
                            zeile[spalte] = "";
                        }
                        deft.addRow(zeile);
                    }
                    // --- Planertabelle initialisieren ---
                    SwingUtilities.invokeAndWait(() -> {
                    // Runs on the event thread while the worker waits, so the new model is in
                    // place before any cell is written.
                    planer.setColumnSelectionAllowed(true);
                    planer.setShowGrid(true);
                    planer.setShowHorizontalLines(true);
                    planer.setShowVerticalLines(true);
                    // Installing the model discards the old cell content and the selection.
                    planer.setModel(deft);
                    if (!planer.getName().contains("planer")) {
                        planer.setName("planer");
                    }
                    // Same row height as the time table, so rows line up.
                    planer.setRowHeight(zellenhoehe);
                    for (int i = 0; i < spaltenAnzahl; i++) {
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite auf: " + zellenbreite);
                        // Every column gets the same width, which pixel2col relies on.
                        planer.getColumnModel().getColumn(i).setWidth(zellenbreite);
                        planer.getColumnModel().getColumn(i).setPreferredWidth(zellenbreite);
                    }
                    // --- "Zeiten" Tabelle initialisieren ---
                    if (!anzZeiten.getName().contains("anzzeiten")) {
                        anzZeiten.setName("anzzeiten");
                    }
                    // The time table is fixed at 160 pixels, 80 per column.
                    zeitenTable_Breite = 160;
                    planerPanelZeiten.setPreferredSize(new java.awt.Dimension(zeitenTable_Breite, anzZeiten.getVisibleRect().height));
                    anzZeiten.setRowHeight(zellenhoehe);
                    for (int i = 0; i < 2; i++) {
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite von Zeitentabelle auf: " + (zeitenTable_Breite));
                        anzZeiten.getColumnModel().getColumn(i).setWidth((zeitenTable_Breite / 2));
                        anzZeiten.getColumnModel().getColumn(i).setPreferredWidth((zeitenTable_Breite / 2));
                    }
                    });
                    // Set here so that showing the frame in done does not start another refresh
                    // through formComponentShown.
                    onlyHidePlaner = true;
                    // -- gesetzte Prüfungen und Pausen in die Zellen eintragen --
                    int col = 0;
                    int counter = 0;
                    Pruefung pruefung = null;
                    Hilfsfunktionen.myDebug(this, "TEST starte Schleife mit zeilen=" + prufungsZeiten.size() + " und spalten=" + spaltenAnzahl);
                    for (int row = 0; row < (prufungsZeiten.size()); row++) {
                        for (col = 0; col < spaltenAnzahl; col++) {
                            Hilfsfunktionen.myDebug(this, "+#+#+#+#+#+ Teste Zelle: row=" + row + " col=" + col);
                            progressbarFrame.setProgressValue((counter++));
                            Hilfsfunktionen.myDebug(this, "TEST colName=" + planer.getModel().getColumnName(col));
                            try {
                                // Matches day and room through the header caches and the time
                                // through field 1 of the time entry.
                                pruefung = existsPruefung(pruefungenZeiten, getTagFromColname(col), getRaumFromColname(col), prufungsZeiten.get(row).split("#")[1]);
                                if (pruefung != null) {
                                    Hilfsfunktionen.myDebug(this,"###### Setze Prüfung, Prüfungsinfos: " + pruefung.pruefung2string());
                                    Hilfsfunktionen.myDebug(this, "###### auf: row: "+row+" col: "+col);
                                    pruefung.showPruefung();
                                    final String zellText = pruefung.pruefung2string();
                                    final int zeileNr = row, spalteNr = col;
                                    // Cell writes go through invokeLater because the model belongs
                                    // to the event thread; they may land after this loop has moved
                                    // on.
                                    SwingUtilities.invokeLater(() -> planer.setValueAt(zellText, zeileNr, spalteNr));
                                } else if (db.existsBlockzeitALLE(row, db.getTagindexFromBezeichnung(getTagBezFromCol(col)))) {
                                    final int zeileNr = row, spalteNr = col;
                                    SwingUtilities.invokeLater(() -> planer.setValueAt("<html><body><b><span style=\"font-size: 24pt;\">&nbsp;&nbsp;&nbsp;PAUSE</span></b></body></html>", zeileNr, spalteNr));

                                } else {
                                    Hilfsfunktionen.myDebug(this, "###### Es existiert keine Prüfung für row=" + row + " und col=" + col);
                                }
                            } catch (Exception e) {
                                // A failure in one cell is logged and the loop continues with the
                                // next cell.
                                Hilfsfunktionen.myDebug(this, "Fehler: " + e.getLocalizedMessage());

                            }
                        }
                    }
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "####### Planer ist aktualisiert!  #####");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################\n");
                } catch (NumberFormatException nfe) {
                    Hilfsfunktionen.myDebug(this, "Fehler in runAktualisierePlaner(): " + nfe.getMessage());
                } catch (InterruptedException | InvocationTargetException ex) {
                    Hilfsfunktionen.myDebug(this, "Fehler in runAktualisierePlaner(): " + ex.getMessage());
                }
                // The result is always false, and done does not read it.
                return false;
            }

            @Override
            protected void done() {
                Hilfsfunktionen.myDebug(this, "--- DONE ---");
                // Runs on the event thread after doInBackground: refills the list, hides the
                // progress frame and shows the planner again.
                fuellePruefungen();
                planerMeldungen.setText("");
                progressbarFrame.setVisible(false);
                thisFrame.revalidate();
                thisFrame.repaint();
                thisFrame.setVisible(true);
            }
        };

        /**
         * Hides the planner, creates the progress frame and starts the worker; aktualisierePlaner
         * calls it once per instance.
         */
        public void start() {
            thisFrame.setVisible(false);
            progressbarFrame = new GUI_Progressbar();
            worker.execute();
        }
    }

}
