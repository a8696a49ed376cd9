package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public final class GUI_Planeransicht extends JFrame {
    private DB_Anfragen db;
    private int spaltenAnzahl = 0;
    private String[] zeitenFromIndex = null; // Zeit je Zeilenindex
    private DefaultTableModel deft2 = null;
    public ArrayList<String> raumfilter = new ArrayList<>();
    public ArrayList<String> tagfilter = new ArrayList<>();
    private Map raeumeVonSpalten = new HashMap();
    private Map tageVonSpalten = new HashMap();
    private boolean tageRaeumeNeuZugeordnet = false;
    private JTable anzZeiten;
    private JButton btn_neugruppieren;
    private JTable planer;
    private JScrollPane planerPanelZeiten;
    private JScrollPane planerSP;
    private JLabel planerShowActualDB;
    private JLabel planerShowCopyright;

    /**
     * Prüft die im Planer gewählten Zellen.
     * Der Test bestimmt, ob die Gruppe neu gruppiert werden kann oder nicht.
     * Dazu müssen alle Zellen in derselben Spalte (Raum) liegen, belegt sein und denselben Prüfer haben.
     */
    private void pruefeObZusammenhaengendeGruppenGewaehlt() {
        Hilfsfunktionen.myDebug(this, "TEST: zusammenhängen -> " + planer.getSelectedColumnCount() + " " + planer.getSelectedRowCount());
        // erlaube nur Gruppenwahl innerhalb eines Raumes UND vor allem nur, wenn Prüfer gleich
        if (planer.getSelectedColumnCount() == 1) { //gleiche Spalte -> gleicher Raum
            boolean gruppierbar = true;
            String pruefer = "";
            String ungenutzt = "";
            for (int zeile: planer.getSelectedRows()) {
                // An empty cell anywhere in the selection makes the group not regroupable, and the
                // check stops there.
                if (planer.getValueAt(zeile, planer.getSelectedColumn()).toString().trim().isEmpty()) {
                    Hilfsfunktionen.myDebug(this, "TEST: kann nicht gruppieren, da leere Zelle");
                    gruppierbar = false;
                    break;
                }
                // The cell info is split on '#': index 0 is read as the PG number elsewhere, and
                // index 2 as the examiner. "-1" means no examiner is set.
                String zellinfo = this.getPGNrUndPrueferAusZellinfo(planer.getSelectedColumn(), zeile).split("#")[2];
                // The first cell supplies the reference examiner, and every later cell with a set
                // examiner must match it. A single mismatch disables regrouping.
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

    private void switchPrueflinge(Pruefung pruefung) {
        new GUI_SwitchPruefungen(this, db, pruefung).setVisible(true);
        // The refresh runs as soon as setVisible returns. It only reflects the dialog's changes if
        // setVisible blocks until the dialog closes, as it does for a modal dialog.
        this.aktualisierePlaner(); // Änderungen aktualisieren
    }

    /**
     * Setzt den Raumfilter auf alle verwendeten Räume zurück und aktualisiert den Planer.
     */
    public void resetRaumFilter() {
        Hilfsfunktionen.myDebug(this, "+++ ALLE RÄUME WIEDER ANZEIGEN +++");
        // The room and day column assignments are dropped so that they are rebuilt from the reset
        // filter.
        raeumeVonSpalten = new HashMap();
        tageVonSpalten = new HashMap();
        ArrayList raeumeVerwendet = db.getRaeumeVerwendet();
        // The list is cleared and refilled in place, so the same list object stays referenced,
        // unlike in initPlanFromConfig.
        raumfilter.clear();
        for (int i = 0; i < raeumeVerwendet.size(); i++) {
            raumfilter.add(raeumeVerwendet.get(i).toString());
        }
        Hilfsfunktionen.myDebug(this, "+++ Räume ges.: " + raumfilter.size() + " +++");
        this.aktualisierePlaner();
    }

    public void setTageRaeumeNeuZugeordnet(boolean tageRaeumeNeuZugeordnet) {
        this.tageRaeumeNeuZugeordnet = tageRaeumeNeuZugeordnet;
    }

    /**
     * Initialisiert den Planer mit den aktuellen Daten
     */
    public synchronized void initPlanFromConfig() {
        planerShowActualDB.setText("aktuelle Datenbank: " + db.getActualDB_long() + " (" + db.getActualDB() + ")");
        db.doVacuum();
        // A result of 0 means the licence check passed. Any other value marks the demo version.
        if (Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(), Hilfsfunktionen.MOD.VPLANER)==0) {
            planerShowCopyright.setText("Version " + PConfig.getVERSION());
        } else {
            planerShowCopyright.setText("Version " + PConfig.getVERSION() + " - DEMO-VERSION !!!");
        }
        Hilfsfunktionen.myDebug(this, "\n\nINITIALISIERE PLANER\n\n");
        // The column count and the subsequent fuellePruefungen both use the filters as they stand
        // before init. The filters are only replaced afterwards.
        spaltenAnzahl = db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(), getQueryTagfilter());
        Hilfsfunktionen.myDebug(this, "Spaltenanzahl=" + spaltenAnzahl);
        planer.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object o, boolean selected, boolean hasFocus, int row, int column) {
                // The renderer component is shared by every cell, so each non-selected branch
                // below sets both colours. This keeps a colour from carrying over from the
                // previously rendered cell. Selected cells keep the colours the superclass set.
                super.getTableCellRendererComponent(table, o, selected, hasFocus, row, column); // ursprünglicher Renderer
                Hilfsfunktionen.myDebug(this, "VALUE: " + o + " c=" + column + " r=" + row);
                if (!selected) { // die Funktionsaufrufe sind nur dann nötig, wenn die Zelle nicht ausgewählt ist
                    // An endangered exam is checked before pause, coupling and exam type, so red
                    // always wins for an unselected cell.
                    if (istGefaehrdet(row, column)) { // WICHTIG: hat absoluten Vorrang ...
                        setForeground(Color.WHITE);
                        setBackground(Color.RED);
                    } else if (istPause(o)) {
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_tc")));
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_pause_bc")));
                    } else if (!o.equals("") && istKopplung(row, column)) {
                        setForeground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_tc")));
                        setBackground(Hilfsfunktionen.numbers2color(db.getWertFromKonfigname("color_kopplung_bc")));
                    } else {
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
                return this;
            }

            /**
             * Prüft, ob in den Zellinhalten die auf "V:" folgenden Angaben nicht mit "--" leer gelassen sind.
             */
            private boolean testeObVorsitzUndProtokollGesetzt(Object o) {
                String[] teile = Hilfsfunktionen.trenneString(o.toString(), " ");
                // Text without "html" always counts as not set. Only the first token containing
                // "V:" is examined.
                if (o.toString().contains("html") == true) {
                    // sucht den Eintrag mit "V:", die geprüften Angaben folgen an Position +1 und +3
                    for (int i = 0; i < teile.length; i++) {
                        if (teile[i].contains("V:") == true) {
                            return !(teile[i + 1].contains("--") || teile[i + 3].contains("--"));
                        }
                    }
                }
                return false; // sprich: keine Angaben wurden gemacht!
            }

            private boolean istZP(Object o) {
                // ZP is recognised by ", <b>ZP", not by a bracketed suffix like the other types.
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

            private boolean istPause(Object o) {
                if (o != null) {
                    return o.toString().contains("PAUSE");
                } else {
                    return false;
                }
            }

            private boolean istKopplung(final int row, final int column) {
                try {
                    // The PG number comes from field 0 of the cell info. A non-numeric or missing
                    // value counts as not coupled.
                    return !db.getKopplungsgruppenPGNummern(Integer.parseInt(getPGNrUndPrueferAusZellinfo(column, row).split("#")[0])).isEmpty();
                } catch (NumberFormatException | NullPointerException e) {
                    return false;
                }
            }

            /**
             * Ermittelt, ob die Prüfung in der Zelle als gefährdet gilt.
             */
            private boolean istGefaehrdet(final int row, final int column) {
                try {
                    Hilfsfunktionen.myDebug(this, "TEST Prüfe auf gefährdet");
                    // If the exam number cannot be read, the cell is treated as not endangered
                    // rather than failing the render.
                    return db.istGefaehrdet(getPruefungsnummerAusZellinfo(row, column));
                } catch (NumberFormatException | NullPointerException e) {
                    return false;
                }
            }
        });
        // The viewport takes the scroll pane's size at the moment of init, so later resizing does
        // not update it.
        planer.setPreferredScrollableViewportSize(new Dimension(planerSP.getWidth(), planerSP.getHeight()));
        // This array first holds the column titles and is then refilled for each row.
        // DefaultTableModel copies its contents into its own Vector on construction and on addRow,
        // so reusing it does not change earlier rows.
        String[] ueberschriften = new String[2];
        ueberschriften[0] = "<html><center>Nr.</center></html>";
        ueberschriften[1] = "<html><center>Zeit</center></html>";
        ArrayList zeiten = db.getZeiten();
        // Row i of the times table corresponds to zeitenFromIndex[i].
        zeitenFromIndex = new String[zeiten.size()];
        deft2 = new DefaultTableModel(null, ueberschriften);
        int size = anzZeiten.getTableHeader().getFont().getSize();
        for (int i = 0; i < zeiten.size(); i++) {
            String nummer = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[0];
            String zeit = Hilfsfunktionen.trenneString(zeiten.get(i).toString(), "#")[1];
            // Stored numbers start at 0 and are shown from 1. For example, an entry "3#…" is
            // displayed as number 4.
            ueberschriften[0] = "<html><center style=\"font-size: " + size + "\">" + (Integer.parseInt(nummer) + 1) + "</center></html>";
            ueberschriften[1] = "<html><center style=\"font-size: " + size + "\">" + zeit + "</center></html>";
            zeitenFromIndex[i] = zeit;
            deft2.addRow(ueberschriften);
        }
        // The "zellenhoehe" setting must parse as an int, otherwise init stops here with a
        // NumberFormatException.
        anzZeiten.setRowHeight(Integer.parseInt(db.getWertFromKonfigname("zellenhoehe")));
        anzZeiten.setPreferredScrollableViewportSize(new Dimension(planerPanelZeiten.getWidth(), planerPanelZeiten.getHeight()));
        anzZeiten.setModel(deft2);
        ((JLabel) anzZeiten.getDefaultRenderer(Object.class)).setHorizontalAlignment(0);
        this.fuellePruefungen();
        // The filter lists are replaced by new objects holding all used rooms and days. Any
        // reference to the old lists held outside this class no longer follows them.
        raumfilter = db.getRaeumeVerwendet();
        tagfilter = db.getTageVerwendet();
    }

    private String getZeitFromIndex(int index) {
        // The index must be below the number of times loaded by the last init. Before the first
        // init the array is null.
        Hilfsfunktionen.myDebug(this, "INDEX: " + index + ", " + zeitenFromIndex[index]);
        return zeitenFromIndex[index];
    }
}
