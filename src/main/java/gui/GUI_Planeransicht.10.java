package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

public final class GUI_Planeransicht extends JFrame {

    private int zeitenTable_Breite = 160;
    private DB_Anfragen db;
    private Pruefung aktPruefung = null;
    private int spaltenAnzahl = 0;
    /**
     * Index 0 holds the row and index 1 the column of the clicked cell. -1000 is the value the
     * popup menus treat as "no column"; loescheZellen sets the whole array to null once it has
     * cleared cells.
     */
    private int[] clickedCell = {-1, -1, -1000};
    private DefaultTableModel deft = null;
    private int pruefungenGesamt = 0;
    private boolean onlyHidePlaner = false;
    private boolean tageRaeumeNeuZugeordnet = false;
    private GUI_Planeransicht thisFrame = this;
    private JTable anzZeiten;
    private JTextArea infos;
    private JTable planer;
    private JTextArea planerMeldungen;
    private JScrollPane planerPanelZeiten;
    private JLabel statusOffeneProtokoll;
    private JLabel statusOffenePruefungen;
    private JLabel statusOffenePruefungenKomplett;
    private JLabel statusOffeneVorsitz;

    /**
     * Clears the clicked cell plus the unbroken run of cells directly above and below it in the
     * same column whose PG number (the text before the first '#') matches. The run ends at the
     * table edge, at a null or "" cell, or at a different PG. Returns false when no cell is
     * remembered.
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
            // Forgetting the cell makes a second call return false until another cell is clicked.
            clickedCell = null;
            planer.clearSelection();
            infos.setText("");
            return true;
        }
        return false;
    }

    private JComboBox removeSelectedLehrkraftFromList(String _selectedItem, JComboBox _list) {
        Hilfsfunktionen.myDebug(this, "Suche in Liste: " + _selectedItem);
        // The placeholder entry is never removed, and it must match exactly, case included. Other
        // items match ignoring case, and only the first match is removed. The same list instance
        // is always returned.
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

    private void aktualisiereStatusleiste() {
        int offenePruefungen = db.getAnzahlPruefungenNichtGesetzt();
        int offeneVorsitze = db.getAnzahlPruefungenOhneVorsitz();
        int offeneProtokolle = db.getAnzahlPruefungenOhneProtokoll();
        int offenePruefungenKomplett = db.getAnzahlPruefungenKomplett();
        // Multiplying by 1.0 forces floating-point division, for example 3 open of 12 shows " 3/12
        // (25%)".
        statusOffenePruefungen.setText(" " + (offenePruefungen) + "/" + pruefungenGesamt + " (" + Math.round(((offenePruefungen * 1.0) / pruefungenGesamt) * 1.0 * 100) + "%)");
        statusOffeneVorsitz.setText(" " + offeneVorsitze);
        statusOffeneProtokoll.setText(" " + offeneProtokolle);
        statusOffenePruefungenKomplett.setText(" " + offenePruefungenKomplett);
    }

    private void showPopUpMenu(MouseEvent e, int _col) {
        JPopupMenu menu = new JPopupMenu();
        // With -1000 no column is known, so only the discard entry is offered.
        if (_col != -1000) {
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
                // _col is captured when the menu is built, while aktPruefung is read only when the
                // entry is chosen.
                reorderPG(_col);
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

    private void showPopUpMenu(java.awt.event.ActionEvent e, int _col) {
        if (_col >= 0) {
            JPopupMenu menu = new JPopupMenu();
            if (_col != -1000) {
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
                    reorderPG(_col);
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

    private void showPopUpMenuPGAuswahl(MouseEvent e, int _col, JList _pgAuswahl) {
        Hilfsfunktionen.myDebug(this, "Kontextmenü: ausgewählte PG --> " + _col);
        JPopupMenu menu = new JPopupMenu();
        if (_col != -1000) {
            JMenuItem kontextTrennePG = new JMenuItem("PG auftrennen");
            kontextTrennePG.setIcon(new ImageIcon(getClass().getResource("/resources/code-block.png")));
            kontextTrennePG.addActionListener(e1 -> {
                trennePGfromPruefungen();
            });
            JMenuItem kontextReorderPG = new JMenuItem("PG neu ordnen");
            kontextReorderPG.setIcon(new ImageIcon(getClass().getResource("/resources/system-switch-user.png")));
            kontextReorderPG.addActionListener(e1 -> {
                reorderPGfromPruefungen(_col);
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
        // The menu is anchored to the PG list, so its actions use the "fromPruefungen" variants.
        menu.show(_pgAuswahl, e.getX(), e.getY());
    }

    private void reorderPG(int _col) {
        GUI_PGreorder guipg = new GUI_PGreorder(this, _col, this.db);
    }

    private void reorderPGfromPruefungen(int _col) {
        // The extra true argument is the only difference from reorderPG.
        GUI_PGreorder guipg = new GUI_PGreorder(this, _col, this.db, true);
    }

    void reloadActualPruefung(int _pgId) {
        Hilfsfunktionen.myDebug(this, "Lade aktPruefung neu");
        // Fetched again from the database so later menu actions see the current state of this PG.
        aktPruefung = db.getPruefung(_pgId);
    }

    private void leereSelektierteZellen() {
        int col = planer.getSelectedColumn();
        int[] rows = planer.getSelectedRows();
        Hilfsfunktionen.myDebug(this, "leere Zellen von Spalte: " + col + " von Zeile " + rows[0] + " bis " + rows[rows.length-1]);
        // Every row from the first to the last selected one is filled, including unselected rows
        // in between. At least one row must be selected, or rows[0] throws.
        for(int row = rows[0]; row<=rows[rows.length-1]; row++) {
            Hilfsfunktionen.myDebug(this, "leere Zelle: row=" + row + " col=" + col);
            // A single space, unlike "", does not count as empty to the run checks in
            // loescheZellen.
            planer.setValueAt(" ", row, col);
        }
        planer.clearSelection();
    }

    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window always goes through beenden().
                beenden();
            }
        });
    }

    private class AktualisierePlanerTable {

        GUI_Progressbar progressbarFrame;
        /**
         * A SwingWorker runs only once, so each AktualisierePlanerTable object can refresh the
         * planner a single time.
         */
        private SwingWorker<Boolean, Integer> worker = new SwingWorker<Boolean, Integer>() {
            @Override
            protected Boolean doInBackground() {
                try {
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "####### Planer wird aktualisiert! #####");
                    Hilfsfunktionen.myDebug(this, "#######################################");
                    Hilfsfunktionen.myDebug(this, "#######################################\n");
                    // The day filter is reset before the filter queries below read it. Clearing
                    // the flag keeps the reset to one refresh.
                    if (tageRaeumeNeuZugeordnet) {
                        thisFrame.resetTagFilter();
                        tageRaeumeNeuZugeordnet = false;
                    }
                    String queryRaeume = thisFrame.getQueryRaumfilter();
                    String queryTage = thisFrame.getQueryTagfilter();
                    ArrayList<String> prufungsZeiten = db.getZeiten();
                    progressbarFrame.setMeldungstext("Daten werden geladen...");
                    Hilfsfunktionen.myDebug(this, "TEST " + (prufungsZeiten.size() * db.getAnzahlSpaltenInPlaner(queryRaeume, queryTage)) + " Zellen insgesamt");
                    spaltenAnzahl = db.getAnzahlSpaltenInPlaner(queryRaeume, queryTage);
                    // The progress maximum comes from the count query, while the columns below
                    // take their number from the length of the day/room list.
                    progressbarFrame.setProgressMaxValue((prufungsZeiten.size() * spaltenAnzahl));
                    progressbarFrame.setStringPainted(true);
                    progressbarFrame.setIndeterminate(false);
                    progressbarFrame.setEnabled(true);
                    progressbarFrame.setVisible(true);
                    // -- über alle geplanten Prüfungen laufen --
                    ArrayList<Pruefung> pruefungenZeiten = db.getAlleGesetztenPruefungen(queryRaeume, queryTage);
                    ArrayList<String> tageRaeume = db.getTageRaeumeFilter(queryRaeume, queryTage);
                    spaltenAnzahl = tageRaeume.size();
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Spalten in Planeransicht: " + spaltenAnzahl);
                    Hilfsfunktionen.myDebug(this, "----- Anzahl Prüfungen gesetzt: " + pruefungenZeiten.size());
                    // A non-numeric config value throws NumberFormatException, which ends the
                    // whole refresh in the outer catch. done() still runs.
                    int zellenbreite = Integer.parseInt(db.getWertFromKonfigname("zellenbreite"));
                    int zellenhoehe = Integer.parseInt(db.getWertFromKonfigname("zellenhoehe"));
                    // -- Spaltenüberschriften (Tag und Raum) --
                    String[] kopfzeile = new String[spaltenAnzahl];
                    String[] zeitenSpalten = new String[2];
                    for (int i = 0; i < spaltenAnzahl; i++) {
                        String[] teile = Hilfsfunktionen.trenneString(tageRaeume.get(i), "#");
                        // Each entry is "day#room" and becomes a "day (room)" header, for example
                        // "Mo#A1" gives "Mo (A1)".
                        kopfzeile[i] = teile[0] + " (" + teile[1] + ")";
                        Hilfsfunktionen.myDebug(this, "KOPF: " + kopfzeile[i]);
                    }
                    Hilfsfunktionen.myDebug(this, "Tabelle Planer Breite: " + (kopfzeile.length));
                    deft = new DefaultTableModel(null, kopfzeile);
                    String[] leer = new String[spaltenAnzahl];
                    // -- leere Zeilen anlegen --
                    for (int i = 1; i <= (prufungsZeiten.size()); i++) {
                        String[] zeile = new String[spaltenAnzahl];
                        // Every cell starts as "" rather than null, matching the empty checks used
                        // when clearing cells.
                        for (int spalte = 0; spalte < (spaltenAnzahl); spalte++) {
                            zeile[spalte] = "";
                        }
                        deft.addRow(zeile);
                    }
                    // --- Planertabelle initialisieren ---
                    planer.setColumnSelectionAllowed(true);
                    planer.setShowGrid(true);
                    planer.setShowHorizontalLines(true);
                    planer.setShowVerticalLines(true);
                    planer.setModel(deft);
                    if (!planer.getName().contains("planer")) {
                        planer.setName("planer");
                    }
                    planer.setRowHeight(zellenhoehe);
                    for (int i = 0; i < spaltenAnzahl; i++) {
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite auf: " + zellenbreite);
                        planer.getColumnModel().getColumn(i).setWidth(zellenbreite);
                        planer.getColumnModel().getColumn(i).setPreferredWidth(zellenbreite);
                    }
                    // --- "Zeiten" Tabelle initialisieren ---
                    if (!anzZeiten.getName().contains("anzzeiten")) {
                        anzZeiten.setName("anzzeiten");
                    }
                    zeitenTable_Breite = 160;
                    planerPanelZeiten.setPreferredSize(new java.awt.Dimension(zeitenTable_Breite, anzZeiten.getVisibleRect().height));
                    anzZeiten.setRowHeight(zellenhoehe);
                    for (int i = 0; i < 2; i++) {
                        Hilfsfunktionen.myDebug(this, "Planer -> setze Zellbreite von Zeitentabelle auf: " + (zeitenTable_Breite));
                        // Both time columns share the width equally, 160 / 2 = 80 pixels each.
                        anzZeiten.getColumnModel().getColumn(i).setWidth((zeitenTable_Breite / 2));
                        anzZeiten.getColumnModel().getColumn(i).setPreferredWidth((zeitenTable_Breite / 2));
                    }
                    onlyHidePlaner = true;
                    // -- gesetzte Prüfungen und Pausen in die Zellen eintragen --
                    int col = 0;
                    int counter = 0;
                    Pruefung pruefung = null;
                    Hilfsfunktionen.myDebug(this, "TEST starte Schleife mit zeilen=" + prufungsZeiten.size() + " und spalten=" + spaltenAnzahl);
                    for (int row = 0; row < (prufungsZeiten.size()); row++) {
                        for (col = 0; col < spaltenAnzahl; col++) {
                            Hilfsfunktionen.myDebug(this, "+#+#+#+#+#+ Teste Zelle: row=" + row + " col=" + col);
                            // counter goes up once per cell, so it ends at rows * columns.
                            progressbarFrame.setProgressValue((counter++));
                            Hilfsfunktionen.myDebug(this, "TEST colName=" + planer.getModel().getColumnName(col));
                            try {
                                // The time entry must contain a '#'; the part after it is matched
                                // against the exam times. A failure here only skips this one cell.
                                pruefung = existsPruefung(pruefungenZeiten, getTagFromColname(col), getRaumFromColname(col), prufungsZeiten.get(row).split("#")[1]);
                                if (pruefung != null) {
                                    Hilfsfunktionen.myDebug(this,"###### Setze Prüfung, Prüfungsinfos: " + pruefung.pruefung2string());
                                    Hilfsfunktionen.myDebug(this, "###### auf: row: "+row+" col: "+col);
                                    pruefung.showPruefung();
                                    planer.setValueAt(pruefung.pruefung2string(), row, col);
                                } else if (db.existsBlockzeitALLE(row, db.getTagindexFromBezeichnung(getTagBezFromCol(col)))) {
                                    planer.setValueAt("<html><body><b><span style=\"font-size: 24pt;\">&nbsp;&nbsp;&nbsp;PAUSE</span></b></body></html>", row, col);

                                } else {
                                    Hilfsfunktionen.myDebug(this, "###### Es existiert keine Prüfung für row=" + row + " und col=" + col);
                                }
                            } catch (Exception e) {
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
                }
                // done() never reads this result.
                return false;
            }

            @Override
            protected void done() {
                Hilfsfunktionen.myDebug(this, "--- DONE ---");
                fuellePruefungen();
                planerMeldungen.setText("");
                progressbarFrame.setVisible(false);
                thisFrame.revalidate();
                thisFrame.repaint();
                // The frame was hidden in start(), so it is shown again only after the table is
                // complete.
                thisFrame.setVisible(true);
            }
        };

        public void start() {
            // The frame stays hidden while the table is rebuilt.
            thisFrame.setVisible(false);
            progressbarFrame = new GUI_Progressbar();
            worker.execute();
        }
    }
}
