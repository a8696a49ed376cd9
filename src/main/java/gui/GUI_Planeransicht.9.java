package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;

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

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import ixtania.GUI_Starter_Aufsichten;

import mirevia.GUI_Importer_Start;

import mod_stats.Statistikmainframe;

/**
 *
 * GUI Klasse Planeransicht! !
 *
 * Hier sollte quasi alles zusammen laufen und angezeigt werden, das zentrale
 * Fenster.
 *
 *
 */
@SuppressWarnings({"serial", "unchecked"})
public final class GUI_Planeransicht extends JFrame {

    // DOMAIN DATA
    private ArrayDeque<Undo> undos = new ArrayDeque<>();// Undo list deque
    private Pruefung aktPruefung = null;
    private Pruefungsgruppe pgAusgewaehlt = null;

    private DB_Anfragen db;

    // Index 0 is the row and index 1 is the column of the last clicked cell, as used in
    // setValueAt. -1 means no cell has been chosen. The third value is not read in this class.
    private int[] clickedCell = {-1, -1, -1000};
    private boolean onlyHidePlaner = false;
    private JButton btn_neugruppieren;
    private JComboBox editProtokoll;
    private JComboBox editVorsitz;
    private JLabel hintOffenePruefungen;

    private JMenuItem menuePlaeneDruckenA3;
    private JMenuItem menuePlaeneDruckenEinsaetze;
    private JMenuItem menuePlaeneDruckenFaecher;
    private JMenuItem menuePlaeneDruckenGesamtAlpha;

    private JMenuItem menuePlaeneDruckenSchnell;
    private JMenuItem menuePlaeneDruckenVerwahr;
    private JMenuItem menuePlaeneDruckenZusatzpruefungen;

    private JMenuItem mi_aufs;
    private JMenuItem mi_stdpl;

    private JTable planer;

    private JTextArea planerMeldungen;
    private JList pruefungen;

    private void menuePlaeneDruckenGesamtAlphaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuePlaeneDruckenGesamtAlphaActionPerformed
        if (menuePlaeneDruckenGesamtAlpha.isEnabled()) {
            Hilfsfunktionen.myDebug(this, "###################################");
            Hilfsfunktionen.myDebug(this, "#### STARTE DRUCK: Gesamtplan Alpha 2 ####");
            Hilfsfunktionen.myDebug(this, "###################################");
            // The planner is hidden, not disposed, and passed to the print window, so the same
            // frame and its state are still there when the window is used again.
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

    private void pruefungenMouseMoved(MouseEvent evt) {//GEN-FIRST:event_pruefungenMouseMoved
        try {
            // The lookup runs only while the overview window is visible, so hovering has no cost
            // otherwise.
            if (GUI_Uebersicht.getInstance(db).isVisible()) {
                // The first space-separated token of the hovered entry is used as the key, e.g.
                // "ABC Mathe 12" gives "ABC".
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

    private void mitemExportPlanungsdatenActionPerformed(java.awt.event.ActionEvent evt) {
        // The export window receives this frame. The planner is not hidden here, but the flag is
        // still set.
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

    private void editProtokollActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editProtokollActionPerformed
        // Only works with a chosen group and more than one entry, so a list holding only the
        // leading entry does nothing.
        if (pgAusgewaehlt != null && editProtokoll.getItemCount() > 1) {
            // Entry 0 reloads the editor for the current exam, which requires aktPruefung to be
            // set.
            if (editProtokoll.getSelectedIndex() == 0) {
                aktualisierePruefungseditor(aktPruefung.getPrNR());
            } else {
                Hilfsfunktionen.myDebug(this, "Bereinige Vorsitzende");

                String selEl = editProtokoll.getSelectedItem().toString();
                // Removes a trailing " !" marker before the name is compared, e.g. "ABC !" becomes
                // "ABC". The cut assumes the marker sits at the end.
                if (selEl.contains(" !")) {
                    selEl = selEl.substring(0, selEl.length() - 2);
                }
                // The person chosen for Protokoll is taken out of the Vorsitz list, so the two
                // roles cannot go to the same entry.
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

    private void menuePlaeneQuickprintActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            planer.print();
        } catch (PrinterException pe) {
        }
    }

    private void btn_neugruppierenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_neugruppierenActionPerformed
        if (btn_neugruppieren.isEnabled()) {
            // showConfirmDialog returns 0 for the "yes" answer. "No", "cancel" and closing the
            // dialog all leave the groups untouched.
            if (0 == JOptionPane.showConfirmDialog(planer, "Sind Sie sicher, dass Sie die Prüfungsgruppen zu einer einzelnen zusammenführen wollen?", "Frage", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, Hilfsfunktionen.getImageIcon_QUESTION(this))) {
                Hilfsfunktionen.myDebug(this, "INFO Führe Gruppen zusammen.");

                ArrayList<String> gruppen = new ArrayList<>();
                // Every selected row is read, but only planer.getSelectedColumn() is used, so a
                // selection spanning several columns is handled as the first selected column.
                for (int row : planer.getSelectedRows()) {
                    Hilfsfunktionen.myDebug(this, "TEST: bearbeite Zeile=" + row + " in Spalte col=" + planer.getSelectedColumn());
                    // The part before the first "#" is the group number. The stored entry takes
                    // the form groupNr + "#" + examNr, e.g. "12#345".
                    String pgNr = getPGNrUndPrueferAusZellinfo(planer.getSelectedColumn(), row).split("#")[0];
                    int prNr = getPruefungsnummerAusZellinfo(row, planer.getSelectedColumn());
                    if (!gruppen.contains("#" + prNr)) {
                        gruppen.add(pgNr + "#" + String.valueOf(prNr));
                    }
                }
                Hilfsfunktionen.myDebug(this, "INFO: Anzahl zu gruppierender Prüfungsgruppen: " + gruppen.size());
                // Merging happens only with at least two entries. A single entry would just
                // produce the same group again.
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
        // The statistics window receives the database path from getActualDB() rather than the
        // query object.
        Statistikmainframe.getInstance(db.getActualDB());
    }

    private void menueHandbuchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueHandbuchActionPerformed
        Hilfsfunktionen.showHandbuch(this);
    }//GEN-LAST:event_menueHandbuchActionPerformed

    private void undoLastActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_undoLastActionActionPerformed
        // An empty deque is skipped. Otherwise doUndo receives the deque itself.
        if (!undos.isEmpty()) {
            Hilfsfunktionen.myDebug(this, "INFO undos vorhanden");
            db.doUndo(this, undos);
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

    private void saveVBRaumFuerMarkierungActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveVBRaumFuerMarkierungActionPerformed
        // Needs at least one selected row and column, because the room dialog works on the current
        // table selection.
        if (planer.getSelectedColumnCount() > 0 && planer.getSelectedRowCount() > 0) {
            new GUI_VBRaumWaehlen(this, db, planer, getQueryRaumfilter(), getQueryTagfilter()).setVisible(true);
            this.setVisible(false);
            // Unlike the print windows, this dialog sets the flag to false.
            onlyHidePlaner = false;
        }
    }//GEN-LAST:event_saveVBRaumFuerMarkierungActionPerformed

    private void menueStatsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menueStatsActionPerformed
        new GUI_ImportUndErstkonfig(db, this, true).starterImportStats.setVisible(true);
        this.setVisible(false);
        onlyHidePlaner = true;
    }//GEN-LAST:event_menueStatsActionPerformed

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

    private void trennePG() {
        Hilfsfunktionen.myDebug(this, "trennePG: " + pgAusgewaehlt);

        // A group number of -1 means there is no group to split, so it is treated like no
        // selection.
        if (pgAusgewaehlt != null && pgAusgewaehlt.getPgruppe() != -1) {
            //Zellen säubern
            leereSelektierteZellen();
            db.PGauftrennen2(pgAusgewaehlt);
            planerMeldungen.setBackground(Color.WHITE);
            planerMeldungen.setText("Die Prüfungsgruppe wurde zurückgesetzt. Sie können sie nun neu zusammenstellen. Klicken Sie dazu auf 'Datenbestand bearbeiten' > 'Prüfungen' > 'Prüfungsgruppen definieren'");
            hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
            hintOffenePruefungen.setEnabled(true);
            hintOffenePruefungen.setVisible(true);

            // The selection is reset so that later actions do not work on the group that was just
            // split.
            pgAusgewaehlt = null;

        } else {
            planerMeldungen.setBackground(Color.ORANGE);
            planerMeldungen.setText("Hinweis: Keine Prüfungsgruppe gewählt.");
        }
    }

    private void trennePGfromPruefungen() {
        Hilfsfunktionen.myDebug(this, "trennePGfromPruefungen: " + pgAusgewaehlt);

        // Same split as trennePG, but the table cells are not touched. The exam list and status
        // bar are refreshed instead.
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

    private void loeschePGAusPlaner() {
        if (pgAusgewaehlt != null) {
            // The database is reset only if the cells were actually deleted, which keeps the table
            // and the stored group in step.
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

        // The shutdown order is fixed: hide and dispose the frame, close the database, back up
        // from getActualDB(), remove the lock, then exit. The backup is therefore made after the
        // connection is closed.
        if (isVisible()) {
            this.setVisible(false);
            this.dispose();
            db.db_close();
            Hilfsfunktionen.doBackup(db.getActualDB());
            Hilfsfunktionen.removeLock();
            System.exit(0);
            // Normally not reached, since System.exit ends the JVM first. It remains so that the
            // method compiles.
            return 0;
        }
        // When the frame is hidden, only the lock is removed. No backup is made, the database
        // stays open and the JVM keeps running.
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
        // The argument order is swapped on purpose, because getPruefungsnummerAusZellinfo takes
        // (row, column).
        int prNr = getPruefungsnummerAusZellinfo(row, col);

        // A cell without an exam number gives -1, and the key is then the empty string with no
        // database lookup.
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

        // Without a current exam nothing is written, so an empty click leaves the table as it is.
        if (aktPruefung != null) {
            planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0], clickedCell[1]);
        }
    }

    /**
     * AKTUALISIERT ALLE oben und unten anschließenden Prüfungen derselben Gruppe in Zellen
     */
    private void aktualisiereZellen() {
        Hilfsfunktionen.myDebug(this, "### AKTUALISIERE ZELLEN ###");
        // Needs aktPruefung to be non-null and clickedCell to hold a valid row and column. Unlike
        // aktualisiereZelle, this method has no null guard.
        Pruefung pr1 = db.getPruefung(aktPruefung.getPrNR());
        Hilfsfunktionen.myDebug(this, "### SETZE V=" + pr1.getVorsitz() + " und P=" + pr1.getProtokoll());
        // Vorsitz and Protokoll are copied from the freshly loaded exam, so the clicked cell shows
        // stored values before its neighbours are compared.
        aktPruefung.setVorsitz(pr1.getVorsitz());
        aktPruefung.setProtokoll(pr1.getProtokoll());

        planer.setValueAt(aktPruefung.pruefung2string(), clickedCell[0], clickedCell[1]);

        int offset = 1;
        // The parameter order is (column, row) here but (row, column) in
        // getPruefungsnummerAusZellinfo. Check every call when editing either method.
        String currentKey = getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0]);
        String[] elementsPG = Hilfsfunktionen.trenneString(currentKey, "#");

        Hilfsfunktionen.myDebug(this, "TEST clickedCell[0]=" + clickedCell[0] + " clickedCell[1]=" + clickedCell[1]);

        // Walks upward from the clicked row in the same column and stops at the first empty cell
        // or the first cell whose key differs in any of its first three "#"-separated fields.
        // Example: clicked row 5, rows 4 and 3 match and row 2 does not, so rows 4 and 3 are
        // reloaded and the loop ends at 2.
        while (clickedCell[0] - offset >= 0 && clickedCell[0] - offset < planer.getRowCount() && planer.getValueAt(clickedCell[0] - offset, clickedCell[1]) != null && !planer.getValueAt(clickedCell[0] - offset, clickedCell[1]).toString().equals("")) {
            String upKey = getPGNrUndPrueferAusZellinfo(clickedCell[1], clickedCell[0] - offset);
            String[] elements = Hilfsfunktionen.trenneString(upKey, "#");

            // A neighbour counts as the same group only if all three leading key fields are equal.
            // The key must therefore split into at least three parts.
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
        // Same walk downward. The ">= 0" test always holds while clickedCell[0] is not negative,
        // so only the row-count bound and the empty-cell test end the loop besides a key mismatch.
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



}
