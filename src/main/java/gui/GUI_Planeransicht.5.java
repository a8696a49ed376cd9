package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;

import helper.Hilfsfunktionen;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public final class GUI_Planeransicht extends JFrame {

    private DB_Anfragen db;
    private JLabel editPrNr;
    private JLabel editFach;
    private JLabel editPruefer;
    private JLabel editPruefling;
    private JComboBox editVorsitz;
    private JComboBox editProtokoll;
    private JTextArea infos;
    private JTable planer;
    private Pruefung aktPruefung = null;
    private Pruefungsgruppe pgAusgewaehlt = null,
            pgAusgewaehltLetzte = null;
    private ArrayDeque<Undo> undos=new ArrayDeque<>();
     

    /**
     * fuellt den Pruefungseditor
     * @param pNr Pruefungsnummer
     */
    private void aktualisierePruefungseditor(int pNr) {
        Hilfsfunktionen.myDebug(this, "AKTUALISIERE PG-EDITOR: " + pNr);

        // Numbers of 0 or less reset the editor to placeholders and drop the selected group.
        // getPruefungsnummerAusZellinfo returns -1 for empty cells, which leads here.
        if (pNr > 0) {
            Pruefung p = db.getPruefung(pNr);

            editPrNr.setText(String.valueOf(p.getPrNR()));
            editPruefer.setText(db.getNameFromKuerzel(p.getPruefer()));
            editFach.setText(p.getFach());
            editPruefling.setText(p.getPruefling());
            aktPruefung = p;

            int[] ausgewaehlt = planer.getSelectedRows();

            /**
             * vorsitzende füllen und ggf. gewählten eintragen
             */
            Hilfsfunktionen.myDebug(this, "#########################");
            Hilfsfunktionen.myDebug(this, "START VOM FÜLLEN des VORSITZENDEN");
            Hilfsfunktionen.myDebug(this, "#########################");
            ArrayList a = db.getVorsitzende();

            editVorsitz.removeAllItems();

            // The placeholder always comes first, so an exam without a chair can select it.
            editVorsitz.addItem("-- bitte wählen --");
            int ergebnis = 0;

            for (int i = 0; i < a.size(); i++) {
                // istVerfuegbar decides the listing: 1 adds the name as is, 2 adds it with a " !"
                // marker, and any other result leaves the person out. The check is made against
                // this exam number and the table rows currently selected.
                ergebnis = db.istVerfuegbar(a.get(i).toString(), pNr, ausgewaehlt);

                if (ergebnis == 1) {
                    editVorsitz.addItem(a.get(i));
                } else if (ergebnis == 2) {
                    editVorsitz.addItem(a.get(i) + " !");
                }
            }

            if (p.getVorsitz() == null || p.getVorsitz().trim().isEmpty()) {
                editVorsitz.setSelectedItem("-- bitte wählen --");
            } else {
                Hilfsfunktionen.myDebug(this, "belege Vorsitz vor mit: " + p.getVorsitz());

                String tmpV = db.getNameFromKuerzel(p.getVorsitz());
                editVorsitz.addItem(tmpV);
                editVorsitz.setSelectedItem(tmpV);
                // The plain name was added just above, so the first call selects it. The second
                // call changes the selection only when an entry with the " !" marker exists,
                // because a non-editable JComboBox ignores items it does not contain.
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

            // Only subject colleagues are offered as protocol writers when the config entry
            // "protokoll" is "ja", the exam has a subject and its part is not "BLL". Otherwise all
            // teacher names are listed.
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
                // Same selection order as for the chair: the plain name first, then the " !" entry
                // if one is listed.
                editProtokoll.setSelectedItem(tmpP + " !");
            }
        } else {
            Hilfsfunktionen.myDebug(this, "Setze Prüfungseditor zurück.");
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
        String zelle = planer.getValueAt(row, col).toString();

        Hilfsfunktionen.myDebug(this, "TEST: getPruefungsnummerAusZellinfo -> row=" + row + " col=" + col);

        try {
            // Empty and pause cells hold no exam and yield -1.
            if (zelle.trim().equals("") || zelle.contains("PAUSE")) {
                Hilfsfunktionen.myDebug(this, "INFO getPruefungsnummerAusZellinfo: Zelle ist leer oder Pause!");
                return -1;
            } else {
                String teilstrings[] = Hilfsfunktionen.trenneString(zelle, " ");
                String prNR = teilstrings[teilstrings.length - 1];

                Hilfsfunktionen.myDebug(this, "INFO: Selektierte Prüfung: PGNr->" + ((pgAusgewaehlt != null) ? pgAusgewaehlt.getPgruppe() : "null"));
                Hilfsfunktionen.myDebug(this, "INFO: Selektierte Prüfung: (row:" + row + ",col:" + col + ") " + zelle + ", STRING: " + prNR);

                // Cuts the cell's last space-separated token: its first character and its last 15
                // characters are dropped, and the rest must parse as an int. Example: a
                // 19-character token "x042" plus 15 more characters leaves "042", giving 42.
                // Tokens shorter than 16 characters raise StringIndexOutOfBoundsException and a
                // non-numeric rest raises NumberFormatException; the catch below handles neither.
                prNR = prNR.substring(1);
                prNR = prNR.substring(0, prNR.length() - 15);

                Hilfsfunktionen.myDebug(this, "INFO prNR: " + prNR);

                return Integer.parseInt(prNR);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsnummerAusZellinfo(): Gruppe markiert aber mit rechts in andere Zelle geklickt, die leer ist.\n" + e.getLocalizedMessage());
        }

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

        // The undo history is kept only when its newest entry is a move. Otherwise it is cleared,
        // so it then holds just the SET entries pushed by this call.
        if(undos.peek()!=null&&undos.peek().getTyp()!=Undo.ACTION.ACTION_MOVE)
            undos.clear();

        // The catch at the end swallows every exception without a message, so a failure stops
        // placement partway. Exams saved before the failure stay in the database and nothing is
        // undone.
        try {
            String startZeit = "";

            Hilfsfunktionen.myDebug(this, "++++++++++++ SETZE GRUPPE +++++++++++++++");

            int col = pixel2col(e.getX()), row = pixel2row(e.getY());

            // A group number of 0 counts as no selection, and nothing is placed.
            if (pgAusgewaehlt != null && pgAusgewaehlt.getPgruppe() != 0) {

                Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                // The undo entry records the group number and is pushed before any exam is
                // written.
                undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer="+pgAusgewaehlt.getPgruppe()));

                Pruefung[] pruefunge = pgAusgewaehlt.getAllePruefungenDerPG();

                int j = 0;
                String prueflingstring = "";

                Hilfsfunktionen.myDebug(this, "INFO Anzahl Prüflinge: "
                        + pruefunge.length);

                // Slots zNrUntersterPunkt to zNrObersterPunkt are filled in order, one exam per
                // slot. The range must not be longer than the group, since j indexes pruefunge.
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

                    // Every field is copied unchanged except start time, room and day, which come
                    // from the target slot and column.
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

                if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
                    Hilfsfunktionen.myDebug(this, "INFO Hinweis: KOPPLUNGEN VORHANDEN");
                    String kopplungsart = db.getKopplungsart(pgAusgewaehlt.getPgruppe());
                    ArrayList a = db.getKopplungsgruppenPGNummern(pgAusgewaehlt.getPgruppe());

                    if (kopplungsart.equalsIgnoreCase("parallel")) {
                        for (int k = 0; k < a.size(); k++) {
                            Hilfsfunktionen.myDebug(this, "\n######### Kopplung vorhanden: parallel");
                            GUI_modal_KopplungenChoose choose = new GUI_modal_KopplungenChoose(
                                    this, true, a, pgAusgewaehlt.getPgruppe(), db);
                            choose.setVisible(true);

                            String room = choose.getReturnRoom();
                            int gekoppeltPGNr = choose.getReturnPG();

                            // "KEINRAUM" and "ABBRUCH" from the dialog skip this coupled group.
                            if (!room
                                    .equalsIgnoreCase("KEINRAUM")
                                    && !room.equalsIgnoreCase("ABBRUCH")) {
                                Hilfsfunktionen.myDebug(this,
                                        "###### Kopplung vorhanden -  zu setzende PG: "
                                                + gekoppeltPGNr + " in Raum: " + room + " #######");

                                // pgAusgewaehlt now refers to the coupled group, so from the
                                // second pass on the dialog receives that group's number instead
                                // of the originally placed one.
                                pgAusgewaehlt = db.getPGByPGNr(gekoppeltPGNr);

                                Pruefung[] pruefunge2 = db.getPrueflinge(pgAusgewaehlt);

                                /**
                                 * prüfe nun an gewünschter Position, ob ausreichend Platz ist
                                 */
                                String colRaum = getTagBezFromCol(col) + " (" + room + ")";
                                int colNummer = -1;

                                for (int i = 0; i < planer.getColumnCount(); i++) {
                                    if (planer.getColumnName(i).equalsIgnoreCase(colRaum)) {
                                        Hilfsfunktionen.myDebug(this, "Spaltenname: " + planer.getColumnName(i));
                                        colNummer = i;
                                        break;
                                    }
                                }

                                if (istLeer(getTagBezFromCol(col), room,
                                        getZeitFromIndex(row
                                                - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0)),
                                        pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(col),
                                        (row - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0)),
                                        (row + (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0)))) {

                                    Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                                    // Each coupled group placed gets its own SET entry.
                                    undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer="+pgAusgewaehlt.getPgruppe()));

                                    j = 0;
                                    // Parallel coupled groups are centred on the clicked row, with
                                    // slots from row - floor((n-1)/2) to row + floor((n-1)/2 +
                                    // 0.5). Example row=10: n=4 fills 9 to 12, n=3 fills 9 to 11.
                                    for (int i = row - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0); i <=
                                            (row + (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0 + 0.5)); i++) {
                                        Hilfsfunktionen.myDebug(this, "TEST: i:" + i + ", j:" + j);

                                        // If no column matches, the table is left unchanged but
                                        // the exams are still saved with the chosen room.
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

                            GUI_modal_KopplungenChooseHintereinander choose = new GUI_modal_KopplungenChooseHintereinander(
                                    this, true, a, db);

                            choose.setVisible(true);

                            int gekoppeltPGNr = choose.getReturnPG();
                            int coln = row;

                            // -20000 from the dialog means this coupled group was cancelled.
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
                                // so coln=13.
                                coln = row
                                        + (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0 + 0.5)
                                        + 1;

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

                                // The group must fit into the time list, so coln + n - 1 may not
                                // exceed db.getZeiten().size(). Example: coln=13 and n=4 need at
                                // least 16 times.
                                if ((coln + pgAusgewaehlt.getAnzahl() - 1) <= db
                                        .getZeiten().size()
                                        && istLeer(getTagBezFromCol(col), rbez,
                                        getZeitFromIndex(coln), pgAusgewaehlt.getAnzahl())
                                        && !pruefeKollisionen(pgAusgewaehlt,
                                        planer.getColumnName(col), coln + 1, coln
                                                + pgAusgewaehlt.getAnzahl())) {

                                    Hilfsfunktionen.myDebug(this, "TEST undo push SET");
                                    undos.push(new Undo(Undo.ACTION.ACTION_SET, "pgnummer="+pgAusgewaehlt.getPgruppe()));

                                    j = 0;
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

                            // row moves to coln + n - 1 whether or not this group was placed, and
                            // the next coupled group is chained from there.
                            row = coln + pgAusgewaehlt.getAnzahl() - 1;
                            pgAusgewaehlt = db.getPGByPGNr(gekoppeltPGNr);
                        }
                    }
                } else {
                    Hilfsfunktionen.myDebug(this, "KEINE KOPPLUNG VORHANDEN");
                }

                Hilfsfunktionen.myDebug(this, "FÜLLE PRÜFUNGEN NACH KOPPLUNGEN");
                fuellePruefungen();

                // The selection is cleared after placing, so a later call places nothing until a
                // group is chosen again.
                pgAusgewaehlt = null;
                pgAusgewaehltLetzte = null;
                aktualisiereStatusleiste();
            } else {
                infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
            }
        } catch (Exception ex) {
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

            // Returns the text between the first "(" and the next ")". Example: "Tag1 (A101)"
            // gives "A101". A name without "(" ends in the catch and yields "".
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

            // Returns everything before the first " (". Example: "Tag1 (A101)" gives "Tag1".
            // Without " (" the whole column name is returned.
            return schnitt.split(" \\(")[0];
        } catch (Exception e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getTagBezFromCol(): " + e.getLocalizedMessage());
        }

        return "";
    }
}
