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

/**
 * Main planner window. It holds the plan table, the editor panel for a single exam, the status bar
 * and the menus. The constructor is the only place that sets up its state.
 */
public final class GUI_Planeransicht extends JFrame {

    // <editor-fold defaultstate="collapsed" desc="Globale Variablen">
    private AktualisierePlanerTable apt = new AktualisierePlanerTable();    // Tabelleninhalt aktualisieren
    /**
     * Width in pixels of the first column with the times. The buttons are sized from it, so change
     * both together.
     */
    private int zeitenTable_Breite = 160;                                   // Länge der ersten (großen) Spalte mit den Zeiten in der Markierung (für Buttons verwendet)
    /**
     * ArrayDeque rejects null elements, so only non-null Undo objects may be pushed here.
     */
    private ArrayDeque<Undo> undos = new ArrayDeque<>();                    // Deque für Undo-Möglichkeiten
    public PConfig config_2 = new PConfig();
    private DB_Anfragen db;
    private Pruefung aktPruefung = null;
    boolean configFertig = false;
    private Pruefungsgruppe pgAusgewaehlt = null;                  // Die zuletzt gewählte Gruppe, zum Rückmelden aus dem PG-Frame
    private Pruefungsgruppe pgAusgewaehltLetzte = null;            // Ein Zwischenspeicher für die letzte ausgewählte Gruppe
    private boolean sucheNachPlatz = false;                                 // innerhalb des ersten Tages freie Plätze suchen
    private int spaltenAnzahl = 0;                                          // Die Spaltenanzahl für den Plan
    private String[] zeitenFromIndex = null;                                // Wandelt einen Zeitindex wieder in einen Text um
    /**
     * Starts as {-1, -1, -1000}. Code reading it must treat these start values as "nothing clicked
     * yet", because -1 is no valid row or column index.
     */
    private int[] clickedCell = {-1, -1, -1000};                            // speichert die Zelle, in die zuletzt geklickt wurde. Angelegt auf [-1, -1, -1000].
    private DefaultTableModel deft = null;                                  // Default-Tablemodel
    private DefaultTableModel deft2 = null;                                 // zweites Tablemodel
    public ArrayList<String> raumfilter = new ArrayList<>();            // Array für den Raumfilter
    public ArrayList<String> tagfilter = new ArrayList<>();             // Array für den Tagfilter
    private GUI_Planeransicht pa = this;
    /**
     * -1 is no valid column index, so it stands for "no marking stored" until a column is set.
     */
    private int von = -1;                                                   // Stored Index of first column in marking
    private int bis = -1;                                                   // Stored Index of last column in marking
    /**
     * Starts at {-1, -1} for the same reason as von and bis: no cell has been clicked yet.
     */
    private int[] rowColAlt = {-1, -1};                                     // letzte angeklickte Zelle (in der Markierung)
    private int pruefungenGesamt = 0;                                       // Gesamtvolumen des Datenbestands in Prüfungen
    private boolean onlyHidePlaner = false;                                 // Nur ausblenden, wenn aus Planerwahl heraus gerufen
    private long enteredtime;
    private Map raeumeVonSpalten = new HashMap();
    private Map tageVonSpalten = new HashMap();
    private boolean tageRaeumeNeuZugeordnet = false;
    private int vonZeitindex;                                     // Für die Zeitenvereinfachung - erster Index
    private int bisZeitindex;                                     // ... und der zweite
    /**
     * Inner and anonymous classes cannot use a plain this to reach the frame, so they use this
     * field (pa holds the same reference).
     */
    private GUI_Planeransicht thisFrame = this;                             // dies Fenster intern referenzierbar machen
    private Pruefungsgruppe pgAltKollisionspruefung = null;                 // für Rückgängigmachung des Kollisionsprüfungslaufs bei erneutem Beginn
    private ArrayList<String> prueflingeKollisionspruefung = null;          // Liste der in der KollPrf berücksichtigten Prüflinge
    private ArrayList<ArrayList<String>> ptvpKollisionspruefung = null;     // Liste der in der KollPrf gefundenen Kollisionen
    // </editor-fold>
    private JCheckBox af1;
    private JCheckBox af2;
    private JCheckBox af3;
    private JCheckBox afSport;
    private JTable anzZeiten;
    private JButton btn_neugruppieren;
    private JLabel editFach;
    private JLabel editPrNr;
    private JComboBox editProtokoll;
    private JLabel editPruefer;
    private JLabel editPruefling;
    private JPanel editPruefung;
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
    private JTable planer;
    private JPanel planerDBstatusbar;
    private JTextArea planerMeldungen;
    private JPanel planerPanelEditor;
    private JPanel planerPanelMeldungen;
    private JScrollPane planerPanelZeiten;
    private JScrollPane planerSP;
    private JLabel planerShowActualDB;
    private JLabel planerShowCopyright;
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
        // UIManager defaults are global. They apply to every JTable whose UI is installed after
        // this point, in this window and any other, not just to this frame.
        UIManager.put("Table.showHorizontalLines", true);
        UIManager.put("Table.showVerticalLines", true);
        UIManager.put("Table.intercellSpacing", 1);
        Hilfsfunktionen.myDebug(this, "INFO: -- STARTE PLANERANSICHT -- (Konstruktor) --");
        this.db = db;
        // Must run before anything below, because the menu items, labels and combo boxes used
        // further down are only created here. Calling them earlier fails with a
        // NullPointerException.
        initComponents();
        // Runs after initComponents because it works on the components built there. The enabling
        // of mi_aufs and mi_stdpl below comes after it, so whatever state it gives those items is
        // then overridden.
        initFrame();
        // mi_aufs is only switched on here when z is true. When z is false its state stays as it
        // was after initComponents and initFrame.
        if (z) {
            mi_aufs.setEnabled(true);
        }
        // Same rule for mi_stdpl and z1.
        if (z1) {
            mi_stdpl.setEnabled(true);
        }
        // The hint about open exams starts hidden. It is meant to be shown later, when there is
        // something to report.
        hintOffenePruefungen.setVisible(false);
        // Each combo box gets its own renderer instance built on the same database queries, so
        // both display entries from db the same way.
        editVorsitz.setRenderer(new MyComboBoxRenderer(db));
        editProtokoll.setRenderer(new MyComboBoxRenderer(db));
        // Called last, once db, all components, the menu states and the renderers are in place.
        prepareFrame();
    }

}
