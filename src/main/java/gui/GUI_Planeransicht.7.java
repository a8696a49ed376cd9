package gui;

import config.PConfig;

import database.DB_Anfragen;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Main planner window. It checks whether an exam group may be placed on a day, in a room and at a
 * time. It reports the result in planerMeldungen and through the table's selection colour. Red
 * means blocked, orange means warning, and yellow means break.
 */
public final class GUI_Planeransicht extends JFrame {

    private DB_Anfragen db;
    private Pruefungsgruppe pgAusgewaehlt = null;
    private GUI_Planeransicht pa = this;
    /**
     * When true, the next time the window is shown it is only repainted instead of reloaded from
     * the database. formComponentShown clears it every time.
     */
    private boolean onlyHidePlaner = false;
    private boolean tageRaeumeNeuZugeordnet = false;

    // Merker fuer Kollisionspruefung
    private Pruefungsgruppe pgAltKollisionspruefung = null;
    /**
     * These two lists run in parallel. Entry s of ptvpKollisionspruefung holds the exam days
     * already set for candidate s of prueflingeKollisionspruefung. Both are valid only for
     * pgAltKollisionspruefung.
     */
    private ArrayList<String> prueflingeKollisionspruefung = null;
    private ArrayList<ArrayList<String>> ptvpKollisionspruefung = null;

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
        ArrayList<String> prueflinge = new ArrayList<>();
        ArrayList<ArrayList<String>> ptvp = new ArrayList<>(); // Gesetzte
        // Pruefungstage pro Pruefling
        ArrayList<String> tage = new ArrayList<>();

        // The cache below is reused only while the same group is checked again, judged by equals.
        // A different group reloads the candidates and their set exam days from the database.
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
                tage = db.getGesetztePruefungstageFromPruefling(prueflinge
                        .get(s));
                // Inserting at index s keeps ptvp aligned with prueflinge, so ptvp.get(s) below
                // belongs to the same candidate.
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
        // tagRaum must look like "Tag (Raum)". For example, "Montag (A12)" is split at " (" into
        // "Montag" and "A12)", and the closing bracket is then removed. Without " (" the index [1]
        // throws ArrayIndexOutOfBoundsException.
        String raum = Hilfsfunktionen.trenneString(tagRaum, " \\(")[1].replace(
                ")", "");

        Hilfsfunktionen.myDebug(this, "PRÜFE AUF KOLLISSIONEN: "
                + pgAlt.getPgruppe() + ", Tag: " + tag + ", Raum: " + raum
                + ", Zeit von: " + zeitVon + " Zeit bis: " + zeitBis);

        // The message area and its colours are reset on every check, so no earlier result
        // survives. From here on, red plus return true means blocked. Orange without a return only
        // warns, and the method can still end with false.
        planerMeldungen.setText("");
        // Hintergrund immer standardmäßig weiß!!!
        planerMeldungen.setForeground(Color.BLACK);
        planerMeldungen.setBackground(Color.WHITE);

        // Globale Blockzeiten
        Hilfsfunktionen.myDebug(this, "PRÜFE PRÜFER BlockzeitenALLE");
        // Global block times are checked first and end the check at once, before any configuration
        // value is read.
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
        // The value of "abstand" must be a whole number, or NumberFormatException leaves this
        // method. The exception is not caught here.
        int abstand = Integer.parseInt(db.getWertFromKonfigname("abstand"));

        Hilfsfunktionen.myDebug(this,
                "###########################################################");
        Hilfsfunktionen.myDebug(this,
                "PRÜFE PRÜFLINGE Tag - Einstellung mehrfach=" + wertMehrfach);
        Hilfsfunktionen.myDebug(this, "Abstand=" + abstand);
        Hilfsfunktionen
                .myDebug(this,
                        "###########################################################");
        // If the value of "mehrfach" is null, this call throws, because the null check in
        // equalsIgnoreCase applies only to its argument. Any value other than "warnen" or
        // "sperren" skips the distance check.
        if (wertMehrfach.equalsIgnoreCase("warnen")) {
            // Warnen, wenn der Mindestabstand unterschritten wird
            for (int s = 0; s < prueflinge.size(); s++) {
                ArrayList<String> tagesListe = ptvp.get(s);

                if (!tagesListe.isEmpty()) {

                    for (int t = 0; t < tagesListe.size(); t++) {

                        // A distance of at most abstand counts. With abstand 0, only a distance of
                        // 0 triggers.
                        if (Hilfsfunktionen.abstandZweierDaten(tag,
                                tagesListe.get(t)) <= abstand) {

                            // The switch only picks the wording ("Tag" or "Tage"). For abstand 0
                            // it also lists the candidate's times on that day.
                            switch (abstand) {
                                case 0:
                                    ArrayList<String> pruefungenAmSelbenTag = db
                                            .getPruefungszeitVonPrueflingAmSelbenTag(
                                                    prueflinge.get(s), tag);

                                    String pruefungszeiten = "";
                                    for (int i = 0; i < pruefungenAmSelbenTag
                                            .size(); i++) {
                                        // Each time is followed by a space. For example, "08:00"
                                        // and "10:00" give "08:00 10:00 ".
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
                            // There is no return in warning mode. Every hit for every candidate
                            // appends a line, and checking goes on.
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

                            // In blocking mode the first candidate and day within the distance
                            // ends the check.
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

        // Every exception in the timetable checks, including a null "stundenplan" value, is only
        // logged. The remaining checks still run as if no conflict was found.
        try {
            boolean importiert = db.istImportiertStundenplan();
            if (importiert) {
                boolean bedingungVorlaufzeit;
                try {
                    // Any value other than "true", ignoring case, gives false. The catch covers
                    // failures while reading the value.
                    bedingungVorlaufzeit = Boolean.parseBoolean(db
                            .getWertFromKonfigname("vorlauf"));
                } catch (Exception e) {
                    bedingungVorlaufzeit = false;
                }

                if (bedingungVorlaufzeit) {
                    // The unit directly before the exam is checked. For example, zeitVon 3 checks
                    // unit 2 only. For zeitVon 0 the unit itself is checked, since nothing comes
                    // before it.
                    int zeitVonNeu = 0;
                    if (zeitVon > 0) {
                        zeitVonNeu = zeitVon - 1;
                    } else {
                        // erste Zeiteinheit, davor gibt es nichts zu pruefen
                        zeitVonNeu = zeitVon;
                    }
                    // Start and end are both zeitVonNeu, so exactly one time unit is checked.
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
                // This check runs only when a timetable has been imported. "warnen" colours orange
                // and goes on, "sperren" colours red and returns true.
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
        for (int s = 0; s < prueflinge.size(); s++) {
            if (db.pruefePrueflingGleicheZeitSelberTag(prueflinge.get(s), tag,
                    zeitVon + s)) {
                // setText replaces every message appended so far, including warnings from the
                // distance and timetable checks.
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
        // The range is widened by one unit on each side. For example, units 4 to 5 are checked as
        // 3 to 6 against other rooms. A hit is only a warning and falls through to return false.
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

        // Reaching this line means no blocking rule applied. Orange warnings set above may still
        // be shown.
        Hilfsfunktionen.myDebug(this, "--- KEINE KOLLISSION GEFUNDEN ---");
        return false;
    }

    /**
     * Prueft, ob Zelle leer ist.
     */
    private boolean istLeer(int spaltenNummer, int zeilenStart, int zeilenEnde) {
        // pgAusgewaehlt must not be null here, because the debug line already calls getAnzahl on
        // it.
        Hilfsfunktionen.myDebug(this, "Prüfe ob LEER: Spalte: " + spaltenNummer
                + " Zeile: " + zeilenStart + " Anzahl: "
                + pgAusgewaehlt.getAnzahl());

        // zeilenEnde is inclusive. All rows from zeilenStart to zeilenEnde must pass.
        for (int z = zeilenStart; z <= zeilenEnde; z++) {
            Hilfsfunktionen.myDebug(this, "Spalte: " + spaltenNummer
                    + " Zeile: " + z);

            try {
                // Any non-empty cell ends the loop with false and a red selection.
                if (!planer.getValueAt(z, spaltenNummer).toString().isEmpty()) {
                    planer.setSelectionBackground(Color.RED);
                    planerMeldungen.setBackground(Color.WHITE);
                    planerMeldungen.setForeground(Color.BLACK);
                    planerMeldungen.setText("");

                    Hilfsfunktionen.myDebug(this,
                            "IST nicht LEER, KANN GESETZT WERDEN");

                    return false;
                } else if (planer.getValueAt(z, spaltenNummer).toString()
                        .contains("PAUSE")) {
                    planer.setSelectionBackground(Color.RED);
                    planerMeldungen
                            .setText("Zu dieser Zeit findet eine PAUSE für alle statt.");
                    planerMeldungen.setBackground(Color.YELLOW);
                    planerMeldungen.setForeground(Color.BLACK);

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
        // Green selection appears only when every row in the range passed.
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

        // Unlike the table-based overload, this one asks the database and takes the start time as
        // a String.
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
        // Keeps the time column's scroll position equal to the planner table's, so rows stay lined
        // up.
        planerPanelZeiten.getVerticalScrollBar().setValue(
                planerSP.getVerticalScrollBar().getValue());
    }// GEN-LAST:event_planerComponentMoved

    private void af1ItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_af1ItemStateChanged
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
        new GUI_SuchePruefungenAnzeigen("S", db).setVisible(true);
    }// GEN-LAST:event_menueSchnellsucheSActionPerformed

    private void menueSchnellsucheLActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueSchnellsucheLActionPerformed
        new GUI_SuchePruefungenAnzeigen("L", db).setVisible(true);
    }// GEN-LAST:event_menueSchnellsucheLActionPerformed

    private void menueLicenceActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueLicenceActionPerformed
        // Does nothing while the menu item is disabled.
        if (menueLicence.isEnabled()) {
            setVisible(false);
            extrasLizenz.setVisible(true);
            // Set so that returning from the licence window does not reload the planner.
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
        // Reloads at once, so the flag is cleared and the next showing reloads normally.
        aktualisierePlaner();
        onlyHidePlaner = false;
    }// GEN-LAST:event_menueReloadDBActionPerformed

    private void menueBZLehrerActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueBZLehrerActionPerformed
        new GUI_ImportUndErstkonfig(db, this, true).starterBlockzeiten
                .setVisible(true);
        setVisible(false);
        // Cleared so the planner reloads when it is shown again after the teacher block times
        // dialog.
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
        // Cleared so the planner reloads when shown again, because days and rooms may have
        // changed.
        onlyHidePlaner = false;
        // Records that days and rooms were reassigned through this dialog.
        tageRaeumeNeuZugeordnet = true;
    }// GEN-LAST:event_menueTageRaeumeActionPerformed

    private void menueFachAddActionPerformed(ActionEvent evt) {// GEN-FIRST:event_menueFachAddActionPerformed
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
        // Cleared so the planner reloads after a day has been added.
        onlyHidePlaner = false;
    }// GEN-LAST:event_menueTagAddActionPerformed

    private void formComponentShown(ComponentEvent evt) {// GEN-FIRST:event_formComponentShown
        Hilfsfunktionen.myDebug(this, "\n\n+++ FORM COMP SHOWN Planeransicht\n\n");
        Hilfsfunktionen.myDebug(this, "ONLYHIDE: " + onlyHidePlaner);

        // A full reload happens unless a handler set onlyHidePlaner before hiding the window.
        if (!onlyHidePlaner) {

            Hilfsfunktionen.myDebug(this, "--- aktualisiere Planeransicht ---");
            // The hint is shown and enabled only while the database reports open exams.
            if (db.getAnzahlOffenerPruefungen() > 0) {
                hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");

                hintOffenePruefungen.setEnabled(true);
                hintOffenePruefungen.setVisible(true);
            } else {
                hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");

                hintOffenePruefungen.setEnabled(false);
                hintOffenePruefungen.setVisible(false);
            }
            aktualisierePlaner();
        } else {
            Hilfsfunktionen.myDebug(this,
                    "--- aktualisiere Planeransicht NICHT ---");
            // Only repaints the existing content, without any database access.
            pa.validate();
            pa.repaint();
        }

        // reset, egal was vorher war
        onlyHidePlaner = false;
    }// GEN-LAST:event_formComponentShown
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JFrame extrasLizenz;
    private JLabel extrasVersionshinweis;
    private JLabel hintOffenePruefungen;
    private JMenuItem menueLicence;
    private JTable planer;
    private JTextArea planerMeldungen;
    private JScrollPane planerPanelZeiten;
    private JScrollPane planerSP;
    // End of variables declaration//GEN-END:variables

}
