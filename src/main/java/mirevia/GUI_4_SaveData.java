/*
 * Runs the last import step in a window: when shown, it starts a background thread that gets the
 * BlockzeitenStundenplan table ready by emptying it if present or creating it otherwise. It then
 * maps each lesson number to a range of period indices built from the database times, and saves
 * one row per entry and mapped period. The constructor stores the database handle, the entry list
 * and the start and end time arrays, which runVerarbeitung later reads while it moves two progress
 * bars and appends messages to the text area. rechneUnterrichtszeitenZuZeiten builds the mapping
 * through getVon and getBis, both of which order times with vergleicheZeiten. The beenden button
 * stays disabled until processing finishes or table setup fails, and then closes the window.
 */
package mirevia;

import config.PConfig;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;
import helper.MyProgressBar;

import java.util.ArrayList;

import javax.swing.JFrame;

public final class GUI_4_SaveData extends JFrame {

    private DB_Anfragen db;
    /**
     * Entries are read as "kuerzel#tNr#uStunde" with an optional fourth "#info" field; one row is
     * saved per entry and mapped period.
     */
    private ArrayList<String> listeMitStunden = null;
    private String[] zeiten;
    private String[] zeitenEnde;
    private int maxStunde = 0;
    /**
     * Set when emptying or creating the table fails; when true, runVerarbeitung skips every save
     * and reports the failure.
     */
    private boolean error = false;
    private final MyConstants.ABWOCHEN_TYP abw;

    /**
     * zeiten and zeitenEnde are read by the same index, so zeitenEnde needs at least zeiten.length
     * entries.
     */
    public GUI_4_SaveData(DB_Anfragen db, ArrayList<String> listeMitStunden, String[] zeiten, String[] zeitenEnde, int maxStunde, MyConstants.ABWOCHEN_TYP abw) {
        // Components are built first, and the fields are assigned before the window can be shown,
        // so the thread started from componentShown reads the values passed here.
        initComponents();
        this.db = db;
        this.abw = abw;
        this.listeMitStunden = listeMitStunden;
        this.zeiten = zeiten;
        this.zeitenEnde = zeitenEnde;
        this.maxStunde = maxStunde;

        initFrame();
    }

    private void initFrame() {
        // The icon resource is loaded through this frame's class.
        this.setIconImage(PConfigImporter.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        meldungen = new javax.swing.JTextArea();
        beenden = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        fortschritt = new javax.swing.JPanel();

        // Closing the window only disposes it; the application is not exited from here.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Speicherung");
        // Showing the window is what starts the import; see formComponentShown.
        addComponentListener(
                new java.awt.event.ComponentAdapter() {
                    public void componentShown(java.awt.event.ComponentEvent evt) {
                        formComponentShown(evt);
                    }
                });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Schritt 4/4: Speicherung");
        jLabel1.setFocusable(false);

        meldungen.setEditable(false);
        meldungen.setColumns(20);
        meldungen.setLineWrap(true);
        meldungen.setRows(5);
        meldungen.setWrapStyleWord(true);
        meldungen.setDoubleBuffered(true);
        jScrollPane1.setViewportView(meldungen);

        beenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/application-exit.png"))); // NOI18N
        beenden.setText("beenden");
        // Stays disabled while runVerarbeitung works; every path through it enables the button
        // when it ends.
        beenden.setEnabled(false);
        beenden.addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        beendenActionPerformed(evt);
                    }
                });

        jLabel2.setText("Die Daten werden verarbeitet.");

        // A one-cell grid lets the progress bar added in runVerarbeitung fill the whole panel.
        fortschritt.setLayout(new java.awt.GridLayout(1, 1));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text area and progress panel stretch with the window width from a preferred 563; the
        // button is pushed to the right edge by a flexible gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                        javax.swing.GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup().addContainerGap().addGroup(
                                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(
                                        jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE).addComponent(
                                        fortschritt, javax.swing.GroupLayout.Alignment.LEADING,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE).addGroup(
                                        layout.createSequentialGroup().addGap(
                                                0, 0, Short.MAX_VALUE).addComponent(beenden)).addGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING,
                                        layout.createSequentialGroup().addGroup(
                                                layout.createParallelGroup(
                                                        javax.swing.GroupLayout.Alignment.LEADING,
                                                        false).addComponent(jLabel1,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE).addComponent(jLabel2)).addGap(
                                        0, 0, Short.MAX_VALUE))).addContainerGap()));
        // Vertically only the scroll pane grows; the progress panel keeps a fixed height of 22.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addGap(
                                18, 18, 18).addComponent(jLabel2).addGap(
                                11, 11, 11).addComponent(
                                jScrollPane1,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                338, Short.MAX_VALUE).addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                fortschritt, javax.swing.GroupLayout.PREFERRED_SIZE,
                                22,
                                javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                beenden).addContainerGap()));

        pack();
    } // </editor-fold>//GEN-END:initComponents

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // A fresh thread runs the database work off the event-dispatch thread; a new one is
        // started on each componentShown event.
        new Thread(runVerarbeitung).start();

    }//GEN-LAST:event_formComponentShown

    private void beendenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_beendenActionPerformed
        // The click only closes the window once the button has been enabled by the processing
        // thread.
        if (beenden.isEnabled()) {
            this.dispose();
        }
    }//GEN-LAST:event_beendenActionPerformed

    /**
     * Created as a field initializer, so it exists before the constructor body runs; it reads db,
     * listeMitStunden, zeiten, zeitenEnde and maxStunde from the enclosing frame.
     */
    Runnable runVerarbeitung = new Runnable() {
        public void run() {
            MyProgressBar bar = new MyProgressBar();
            bar.setVisible(true);
            bar.setMaximum(100);
            bar.setMinimum(0);
            bar.setStringPainted(true);

            // Here fortschritt is still the panel field; a local of the same name appears further
            // down.
            fortschritt.add(bar);
            fortschritt.setVisible(true);
            bar.updateValue(16);

            meldungen.append("Prüfe die Blockzeiten-Tabelle:\n");
            // If the table exists, it is emptied (progress 33 then 50); otherwise it is created
            // (progress 33 only).
            if (db.pruefeTabelle("BlockzeitenStundenplan")) {
                bar.updateValue(33);
                meldungen.append("Die Tabelle ist vorhanden.\n");
                // Tabelle vorhanden. Leeren...
                if (db.leereTable("BlockzeitenStundenplan")) {
                    bar.updateValue(50);
                    meldungen.append("Die Tabelle wurde vorbereitet.\n");
                } else {
                    // FEHLER
                    meldungen.append("FEHLER: Das Leeren der Tabelle in der "
                            + "Datenbank ist fehlgeschlagen.\n");
                    error = true;
                    beenden.setEnabled(true);
                }
            } else {
                // The creation path skips the 50 mark and goes straight to 66 after the mapping.
                bar.updateValue(33);
                // Tabelle neu anlegen...
                if (db.createTableBlockzeitenStundenplan()) {
                    meldungen.append("Die Tabelle ist noch nicht vorhanden. Lege Tabelle an.\n"
                            + "Tabelle wurde vorbereitet.\n");
                } else {
                    meldungen.append("FEHLER: Das Anlegen der Tabelle ist fehlgeschlagen.\n");
                    beenden.setEnabled(true);
                    error = true;
                }
            }
            Hilfsfunktionen.myDebug("Fehler: " + error);
            // Mapping and saving run only when the table was emptied or created without error.
            if (!error) {
                // Zeiten aus DB abfragen:
                ArrayList zeiten1 = db.getZeiten();

                // Zeiten zuordnen:
                String[] umrechnung = rechneUnterrichtszeitenZuZeiten(zeiten, zeitenEnde, zeiten1, maxStunde);
                // umrechnung[u - 1] holds the comma-separated period indices for lesson u, for
                // example "1,2". Slots from zeiten.length on stay null.
                bar.updateValue(66);
                // The per-slot table is written to the debug log only when PConfig debug mode is
                // on.
                meldungen.append("Die Umrechnungstabelle wurde erstellt.\n");

                Hilfsfunktionen.myDebug("Umrechnungstabelle");
                Hilfsfunktionen.myDebug("UZeit\tPZeit(en)");
                Hilfsfunktionen.myDebug("------------------------------");
                if (PConfig.getDebug()) {
                    for (int i = 0; i < umrechnung.length; i++) {
                        Hilfsfunktionen.myDebug((i + 1) + "\t" + umrechnung[i]);
                    }
                }

                // Daten verarbeiten + speichern
                String[] temp = new String[3];
                // Both lists hold each kuerzel at most once, guarded by contains before add.
                ArrayList verworfenList = new ArrayList();
                ArrayList erfasstList = new ArrayList();
                // This local JFrame shadows the panel field fortschritt for the rest of the block,
                // so later uses of the name refer to the floating frame.
                JFrame fortschritt = new JFrame("Fortschritt");
                MyProgressBar pb_stunde = new MyProgressBar();
                pb_stunde.setVisible(true);
                // The maximum equals the entry count, and updateValue(i + 1) reaches it on the
                // last entry.
                pb_stunde.setMaximum(listeMitStunden.size());
                fortschritt.add(pb_stunde);
                fortschritt.setAlwaysOnTop(true);
                fortschritt.setUndecorated(true);
                fortschritt.setSize(200, 20);
                // Inside the anonymous Runnable, this is the Runnable itself, so the absolute icon
                // path is resolved through its class.
                fortschritt.setIconImage(PConfigImporter.getTaskbarIcon(this));
                Hilfsfunktionen.centerFrame(fortschritt);
                fortschritt.setVisible(true);
                meldungen.append("Speichere Daten. Dies kann eine Weile dauern, bitte warten.\n");
                int lNr_merke = -1;
                int lNr = -1;
                for (int i = 0; i < listeMitStunden.size(); i++) {
                    pb_stunde.updateValue(i + 1);
                    // A NullPointerException, a missing field or a non-numeric field skips only
                    // that entry.
                    try {
                        Hilfsfunktionen.myDebug("bearbeite Eintrag: " + listeMitStunden.get(i));
                        // For example, "ABC#5#3#Raum" gives kuerzel "ABC", tNr "5", uStunde 3 and
                        // info "Raum". Fewer than three fields raise an
                        // ArrayIndexOutOfBoundsException, and fields after the fourth are ignored.
                        temp = listeMitStunden.get(i).split("#");
                        String kuerzel = temp[0];
                        String tNr = temp[1];
                        int uStunde = Integer.parseInt(temp[2]);
                        String info = "";
                        if (temp.length > 3) {
                            info = temp[3];
                        }

                        // Daten aus der DB holen:
                        lNr = db.getLNrFromKuerzelAlsInt(kuerzel);
                        // A value of -1 from getLNrFromKuerzelAlsInt counts as "kuerzel not
                        // found", and the kuerzel is listed once as discarded.
                        if (lNr == -1) {
                            if (!verworfenList.contains(kuerzel)) {
                                verworfenList.add(kuerzel);
                            }
                        } else if (uStunde <= umrechnung.length) {
                            if (uStunde <= 0) {
                                Hilfsfunktionen.myDebug("INFO überspringe, da uStunde <= 0");
                            } else {
                                // ermittele, welche pZeiten hinter der uStunde stehen
                                String tempuStunden[] = umrechnung[uStunde - 1].split(",");

                                // Each period index in the mapping becomes its own saved row, with
                                // the same lNr, tNr and info.
                                Hilfsfunktionen.myDebug("TEST: uStunde=" + uStunde);
                                Hilfsfunktionen.myDebug("zugehörige Zeiten: " + umrechnung[uStunde - 1]);
                                for (String tempuStunde : tempuStunden) {
                                    // tNr is parsed on every call, so a non-numeric tNr throws
                                    // before the first save and the kuerzel is not recorded as
                                    // captured.
                                    db.saveBlockzeitenVonStundenplan(lNr, Integer.parseInt(tNr), tempuStunde, info);
                                    if (!erfasstList.contains(kuerzel)) {
                                        erfasstList.add(kuerzel);
                                    }
                                }
                            }

                        }

                    } catch (NullPointerException | ArrayIndexOutOfBoundsException | NumberFormatException npe) {
                        // The failure is only logged, and the loop moves on to the next entry.
                        Hilfsfunktionen.myDebug("Fehler in runVerarbeitung: " + npe.getLocalizedMessage());
                    }
                }
                // The floating per-entry progress frame is closed once all entries are handled,
                // before the result lists are written.
                pb_stunde.killPB();
                fortschritt.dispose();
                bar.updateValue(83);
                // Ausgabe formatieren
                if (!erfasstList.isEmpty()) {
                    meldungen.append("\nDie Stunden folgender Kürzel wurden erfasst:\n");
                    // Sorting uses String.compareTo on toString, so the order is case-sensitive
                    // with uppercase before lowercase.
                    erfasstList.sort((Object o1, Object o2) -> o1.toString().compareTo(o2.toString()));
                    for (int i = 0; i < erfasstList.size(); i++) {
                        meldungen.append((String) erfasstList.get(i) + "\n");
                    }
                    meldungen.append("--------------------------\nAnzahl: " + erfasstList.size() + "\n");
                }

                bar.updateValue(100);

                if (!verworfenList.isEmpty()) {
                    meldungen.append("\n\nFür folgende Kürzel konnte kein passender Eintag in der Datenbank gefunden werden:\n");
                    verworfenList.sort((Object o1, Object o2) -> o1.toString().compareTo(o2.toString()));
                    for (int i = 0; i < verworfenList.size(); i++) {
                        meldungen.append((String) verworfenList.get(i) + "\n");
                    }
                    meldungen.append("--------------------------\nAnzahl: " + verworfenList.size() + "\n");
                }

                // Enabled before the summary is written, so the user can close the window from
                // this point on.
                beenden.setEnabled(true);
                meldungen.append("\n\nZusammenfassung:");
                // Both counts are distinct kuerzel from the lists, not the number of rows saved.
                meldungen.append("\nErfasste Einträge: " + erfasstList.size());
                meldungen.append("\nVerworfene Einträge: " + verworfenList.size());
                meldungen.append("\n\nImport abgeschlossen.");
                // Scrolls the message area to its current maximum so the summary is in view.
                jScrollPane1.getVerticalScrollBar().setValue(
                        jScrollPane1.getVerticalScrollBar().getMaximum());

                // The database handle is closed here, after the last save on the success path.
                db.db_close();
                bar.killPB();
            } else {
                // Reached when table setup failed; nothing is saved and the button was already
                // enabled in the failing branch.
                meldungen.append("FEHLER: Es sind Fehler aufgetreten. Die "
                        + "Daten konnten nicht gespeichert werden. Bitte prüfen Sie "
                        + "die Datenbankverbindung und versuchen Sie es erneut.\n");
                beenden.setEnabled(true);
            }
        }
    };

    /**
     * Returns one slot per entry of pZeiten. Slot i lists the pZeiten indices from getVon(start i)
     * to getBis(end i). Only slots below both pZeiten.size() and uZeiten1.length are filled,
     * and the others stay null.
     */
    private String[] rechneUnterrichtszeitenZuZeiten(String[] uZeiten1, String[] uZeiten2, ArrayList pZeiten, int maxStunde) {
        // The array has one slot per database time, and the loop fills only indices below
        // uZeiten1.length as well.
        String[] termine = new String[pZeiten.size()];
        // pZeiten mit uZeiten matchen:
        String pZeit = "";
        int pStunde_von = -1;
        int pStunde_bis = -1;
        Hilfsfunktionen.myDebug("Anzahl Zeiten in DB: " + pZeiten.size());

        for (int i = 0; i < pZeiten.size(); i++) {
            // Start and end times are read at the same index i, so uZeiten2 must be at least as
            // long as the part of uZeiten1 that is used.
            if (i < uZeiten1.length) {
                pZeit = "";
                Hilfsfunktionen.myDebug("\nverarbeite: " + uZeiten1[i] + "-" + uZeiten2[i]);

                // suche übergebenen Zeitraum in pZeiten:
                Hilfsfunktionen.myDebug("suche VON...");
                // getVon returns the first index from 1 upward whose time comes strictly after the
                // lesson start, or pZeiten.size() if there is none.
                pStunde_von = getVon(pZeiten, uZeiten1[i]);
                Hilfsfunktionen.myDebug("VON: " + pStunde_von);
                if (pStunde_von < 0) {
                    pStunde_von = 0;
                    //TODO: sortieren und dann bestimmen, wann keine Stunde mehr auftritt
                    //i.e. nur einmal in pZeiten sortieren und von diesem (n_max) Wert ausgehen
                }

                // suche mögliche höhere Doppelstunden:
                Hilfsfunktionen.myDebug("\nsuche BIS...");
                // getBis returns the first index from 1 upward whose time is the same as or after
                // the lesson end, or pZeiten.size() if there is none.
                pStunde_bis = getBis(pZeiten, uZeiten2[i]);
                Hilfsfunktionen.myDebug("VON: " + pStunde_von + " BIS: " + pStunde_bis + "\n");

                // With von 2 and bis 3 this builds "2,3,"; if bis is below von the loop does not
                // run and pZeit stays empty.
                for (int j = pStunde_von; j <= pStunde_bis; j++) {
                    pZeit += j + ",";
                }
                // letzten , entfernen
                if (pZeit.length() > 0) {
                    pZeit = pZeit.substring(0, pZeit.length() - 1);
                }
                termine[i] = pZeit;
            }
        }
        return termine;
    }

    private int getVon(ArrayList pZeiten, String uZeit1) {
        int pStunde;
        // Index 0 of pZeiten is never compared; the search starts at 1.
        for (pStunde = 1; pStunde < pZeiten.size(); pStunde++) {
            // A result above 0 from vergleicheZeiten means uZeit1 is earlier than the entry's
            // time, taken from trenneString(entry, "#")[1].
            if (this.vergleicheZeiten(uZeit1, Hilfsfunktionen.trenneString(pZeiten.get(pStunde).toString(), "#")[1]) > 0) {
                break;
            }
        }
        return pStunde;
    }

    private int getBis(ArrayList pZeiten, String uZeit2) {
        int pStunde;
        for (pStunde = 1; pStunde < pZeiten.size(); pStunde++) {
            // Stops at the first entry whose time is not earlier than uZeit2; vergleicheZeiten
            // gives 0 for equal times and 1 when uZeit2 is earlier.
            if (this.vergleicheZeiten(uZeit2, Hilfsfunktionen.trenneString(pZeiten.get(pStunde).toString(), "#")[1]) >= 0) {
                break;
            }
        }
        return pStunde;
    }

    private int vergleicheZeiten(String time1, String time2) {
        // Every branch below overwrites -2, so only 1 (time1 earlier), 0 (equal) or -1 (time1
        // later) is returned.
        int erg = -2;
        Hilfsfunktionen.myDebug("vergleiche Zeiten: " + time1 + " und " + time2);
        String[] teil1 = Hilfsfunktionen.trenneString(time1, ":");
        String[] teil2 = Hilfsfunktionen.trenneString(time2, ":");

        // The first parts are compared as integers and the second parts only on a tie; for example
        // parts 8,45 against 9,0 give 1, and 9,0 against 9,0 give 0. Non-numeric parts throw
        // NumberFormatException to the caller.
        if (Integer.parseInt(teil1[0]) < Integer.parseInt(teil2[0])) {
            erg = 1;
        } else if (Integer.parseInt(teil1[0]) == Integer.parseInt(teil2[0])) {
            if (Integer.parseInt(teil1[1]) < Integer.parseInt(teil2[1])) {
                erg = 1;
            } else if (Integer.parseInt(teil1[1]) == Integer.parseInt(teil2[1])) {
                erg = 0;
            } else {
                erg = -1;
            }
        } else {
            erg = -1;
        }
        // The relation is written to the debug log only when PConfig debug mode is on.
        if (PConfig.getDebug()) {
            switch (erg) {
                case -1:
                    Hilfsfunktionen.myDebug(time1 + ">" + time2);
                    break;
                case 0:
                    Hilfsfunktionen.myDebug(time1 + "=" + time2);
                    break;
                case 1:
                    Hilfsfunktionen.myDebug(time1 + "<" + time2);
                    break;
                default:
                    Hilfsfunktionen.myDebug("Fehler");
                    break;

            }
        }
        return erg;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton beenden;
    private javax.swing.JPanel fortschritt;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea meldungen;
    // End of variables declaration//GEN-END:variables
}
