/*
 * Shows an editable grid with one row per supervision time and one column per chosen day and room
 * pair, loaded from the database. The day and room filters and the room list all lead to reload,
 * which rebuilds the table model. reload also recomputes, for each row, which exam times that row
 * overlaps. When a cell is edited, a single shared combo box is refilled with the teachers
 * available for that row and day, leaving out anyone already entered elsewhere in the same row on
 * that day. Saving first deletes stored entries whose cells were cleared, then hands the whole
 * table to the database, then reloads.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Einteilung der Aufsichten: Zeilen sind die Aufsichtszeiten, Spalten "Tag (Raum)". Angeboten
 * werden nur Lehrkräfte, die zu der Zeit frei sind; wer laut Stundenplan Unterricht hat, erscheint
 * rot.
 */
@SuppressWarnings("serial")
public final class GUI_Aufsichtsplan_Einteilung extends JFrame {

    /**
     * These placeholders always sit at index 0 of their combo box. That is why the loops in reload
     * start at index 1.
     */
    private static final String ALLE_TAGE = "-- alle Tage --";
    private static final String ALLE_RAEUME = "-- alle Räume --";

    private final DB_Anfragen db;
    private final JComboBox<String> tagAuswahl = new JComboBox<>();
    private final JComboBox<String> raumAuswahl = new JComboBox<>();
    private final JLabel meldungen = new JLabel(" ");
    private final JTable tabelle = new JTable();
    /**
     * This one combo box is the editor for every assignment cell. Its items are replaced each time
     * editing starts.
     */
    private final JComboBox<String> kandidaten = new JComboBox<>();
    private final JButton speichern = new JButton("speichern");
    private final JButton drucken = new JButton("drucken");
    private final JButton raumEdit = new JButton("Raum umbenennen");
    /** je Aufsichtszeit-Nr. die kommagetrennten Nrn. der Prüfungszeiten, die sie überschneidet */
    private ArrayList<String> zusatzZeitNrs = new ArrayList<>();
    /**
     * While this is true, reload returns at once. loadRaeumeliste sets it because removeAllItems
     * and addItem can fire action events on raumAuswahl, and those would otherwise trigger reloads
     * with a half-filled list.
     */
    private boolean laden = false;

    public GUI_Aufsichtsplan_Einteilung(GUI_Starter_Aufsichten parent, DB_Anfragen db) {
        this.db = db;
        initComponents();
        // initComponents must come first, because the reload at the end of loadRaeumeliste needs
        // the day combo box to be filled already.
        loadRaeumeliste();
        initFrame();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(PConfigAufsichten.PROGNAME + " - Einteilung");

        JLabel titel = new JLabel("Aufsichten einteilen");
        titel.setFont(new Font("Noto Sans", Font.PLAIN, 24));
        titel.setIcon(new ImageIcon(getClass().getResource("/resources/view-time-schedule.png")));

        tagAuswahl.addItem(ALLE_TAGE);
        for (String tag : db.getTageVerwendet()) {
            tagAuswahl.addItem(tag);
        }
        // The listeners are added only after the day list is filled, so filling it triggers no
        // reload.
        tagAuswahl.addActionListener(e -> reload());
        raumAuswahl.addActionListener(e -> reload());
        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filter.add(new JLabel("Tag:"));
        filter.add(tagAuswahl);
        filter.add(new JLabel("Raum:"));
        filter.add(raumAuswahl);

        tabelle.setRowHeight(24);
        tabelle.getTableHeader().setReorderingAllowed(false);
        tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Each time a cell starts editing, the candidates for that row and column are loaded
        // before the editor shows the current value. A null cell counts as empty.
        tabelle.setDefaultEditor(Object.class, new DefaultCellEditor(kandidaten) {
            @Override
            public Component getTableCellEditorComponent(JTable t, Object wert, boolean sel, int zeile, int spalte) {
                fuelleKandidaten(wert == null ? "" : wert.toString(), zeile, spalte);
                return super.getTableCellEditorComponent(t, wert, sel, zeile, spalte);
            }
        });

        speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png")));
        speichern.addActionListener(e -> speichern());
        drucken.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png")));
        drucken.addActionListener(e -> new GUI_Aufsichtsplan_Druckdialog(this, db).setVisible(true));
        raumEdit.setIcon(new ImageIcon(getClass().getResource("/resources/document-edit.png")));
        raumEdit.addActionListener(e -> new GUI_Aufsichtsplan_RaumEdit(this, db).setVisible(true));
        JButton schliessen = new JButton("schließen");
        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        schliessen.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(schliessen);
        buttons.add(raumEdit);
        buttons.add(drucken);
        buttons.add(speichern);

        JPanel oben = new JPanel(new BorderLayout());
        oben.add(titel, BorderLayout.NORTH);
        oben.add(filter, BorderLayout.SOUTH);
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(meldungen, BorderLayout.NORTH);
        unten.add(buttons, BorderLayout.SOUTH);
        JPanel inhalt = new JPanel(new BorderLayout(5, 5));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(oben, BorderLayout.NORTH);
        inhalt.add(new JScrollPane(tabelle), BorderLayout.CENTER);
        inhalt.add(unten, BorderLayout.SOUTH);
        setContentPane(inhalt);
        setSize(1000, 600);
    }

    private void initFrame() {
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Füllt die Raumauswahl neu (z.B. nach dem Umbenennen eines Raumes) und lädt die Tabelle.
     */
    public void loadRaeumeliste() {
        laden = true;
        // The previous room is selected again if it still exists. Otherwise setSelectedItem on the
        // non-editable combo box has no effect, and the selection stays on the first item added,
        // ALLE_RAEUME. A renamed room therefore falls back to all rooms.
        Object gewaehlt = raumAuswahl.getSelectedItem();
        raumAuswahl.removeAllItems();
        raumAuswahl.addItem(ALLE_RAEUME);
        for (String raum : db.getAufsichtsplanRaeume()) {
            raumAuswahl.addItem(raum);
        }
        if (gewaehlt != null) {
            raumAuswahl.setSelectedItem(gewaehlt);
        }
        laden = false;
        reload();
    }

    /**
     * Baut die Tabelle für die gewählten Tage und Räume aus der Datenbank neu auf.
     */
    public void reload() {
        // This also covers the very first calls, when the room list has not been filled yet.
        if (laden || raumAuswahl.getSelectedItem() == null) {
            return;
        }
        // Any edit still open is discarded so the editor cannot write into the model that is about
        // to be replaced. Unsaved typing in that cell is lost.
        if (tabelle.isEditing()) {
            tabelle.getCellEditor().cancelCellEditing();
        }
        ArrayList<String> tage = new ArrayList<>();
        // Index 0 (all days) selects every real day; otherwise only the selected index is taken.
        // For example, selected index 2 gives a list holding only item 2. The room loop below
        // works the same way.
        for (int i = 1; i < tagAuswahl.getItemCount(); i++) {
            if (tagAuswahl.getSelectedIndex() == 0 || tagAuswahl.getSelectedIndex() == i) {
                tage.add(tagAuswahl.getItemAt(i));
            }
        }
        ArrayList<String> raeume = new ArrayList<>();
        for (int i = 1; i < raumAuswahl.getItemCount(); i++) {
            if (raumAuswahl.getSelectedIndex() == 0 || raumAuswahl.getSelectedIndex() == i) {
                raeume.add(raumAuswahl.getItemAt(i));
            }
        }
        // saveAufsichtsplan liest die Aufsichten ab Spalte 2 und nimmt den Zeilenindex als zNr
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int zeile, int spalte) {
                return spalte > 1;
            }
        };
        model.addColumn("Zeit");
        model.addColumn("Zeit bis");
        for (String tag : tage) {
            for (String raum : raeume) {
                model.addColumn(tag + " (" + raum + ")");
            }
        }
        ArrayList<String> zeiten = db.getAufsichtsplan_Zeiten();
        for (String z : zeiten) {
            // Each entry splits into start time, end time and the time number, and the time number
            // is used for the lookup.
            String[] teile = z.split("###");
            Object[] zeile = new Object[model.getColumnCount()];
            zeile[0] = teile[0];
            zeile[1] = teile[1];
            // The cells are filled in the same day-then-room order used to build the headers
            // above, so each value lands under its matching "Tag (Raum)" header.
            int spalte = 2;
            for (String tag : tage) {
                for (String raum : raeume) {
                    String kuerzel = db.getAufsichtFuerZeitTagRaum(teile[2], tag, raum);
                    // A stored "-" or a missing entry is shown as an empty cell.
                    zeile[spalte++] = kuerzel == null || kuerzel.equals("-") ? "" : kuerzel;
                }
            }
            model.addRow(zeile);
        }
        tabelle.setModel(model);
        for (int i = 2; i < model.getColumnCount(); i++) {
            tabelle.getColumnModel().getColumn(i).setPreferredWidth(180);
        }
        // The list index matches the table row, and fuelleKandidaten relies on that.
        zusatzZeitNrs = rechneAufsichtszeitenZuPruefungszeiten(zeiten);
        meldungen.setForeground(Color.BLACK);
        // Two fixed time columns are subtracted. For example, 6 times shown with 2 days and 3
        // rooms gives "6 Aufsichtszeiten, 6 Spalten (Tag/Raum)."
        meldungen.setText(zeiten.size() + " Aufsichtszeiten, " + (model.getColumnCount() - 2) + " Spalten (Tag/Raum).");
    }

    /**
     * Ordnet jeder Aufsichtszeit die Prüfungszeiten (zNr) zu, mit denen sie sich überschneidet;
     * "-1", wenn es keine gibt.
     */
    private ArrayList<String> rechneAufsichtszeitenZuPruefungszeiten(ArrayList<String> aufsichtszeiten) {
        // Each exam-time entry splits on "#" into a number (p[0]) and a start time (p[1]). An exam
        // time is taken to last until the next entry starts. The times are compared as strings,
        // which orders correctly only for equal-width formats such as HH:MM.
        ArrayList<String> pzeiten = db.getZeiten();
        ArrayList<String> ergebnis = new ArrayList<>();
        for (String a : aufsichtszeiten) {
            String von = Hilfsfunktionen.formatTime(a.split("###")[0]);
            String bis = Hilfsfunktionen.formatTime(a.split("###")[1]);
            String nrs = "";
            for (int i = 0; i < pzeiten.size(); i++) {
                String[] p = pzeiten.get(i).split("#");
                String naechste = i + 1 < pzeiten.size() ? pzeiten.get(i + 1).split("#")[1] : null;
                // An exam time counts when it starts before the supervision ends and the next exam
                // time starts after the supervision begins. The last entry counts only if it
                // starts at or after the supervision start. Example: exam times 1 at 08:00, 2 at
                // 09:30 and 3 at 11:00 with supervision from 09:00 to 10:00 give "1,2".
                if (p[1].compareTo(bis) < 0 && (naechste == null ? p[1].compareTo(von) >= 0 : naechste.compareTo(von) > 0)) {
                    nrs += p[0] + ",";
                }
            }
            // The trailing comma is cut off.
            ergebnis.add(nrs.isEmpty() ? "-1" : nrs.substring(0, nrs.length() - 1));
        }
        return ergebnis;
    }

    private void fuelleKandidaten(String aktuell, int zeile, int spalte) {
        String kopf = tabelle.getColumnName(spalte);
        // The day is the part of the header before " (".
        String tag = kopf.split(" \\(")[0];
        kandidaten.removeAllItems();
        // The empty entry lets the user clear a cell.
        kandidaten.addItem("");
        if (!aktuell.isEmpty()) {
            // The current teacher is offered first and kept, even though the availability query
            // may not return them.
            kandidaten.addItem(aktuell);
        }
        for (String kuerzel : db.getAlleVerfuegbarenLehrkraefte(zusatzZeitNrs.get(zeile).split(","), tag, zeile, false, zusatzZeitNrs)) {
            // noch nicht gespeicherte Einträge derselben Zeit an diesem Tag zählen mit
            boolean belegt = false;
            // Values in the table are not saved yet, so this check stops one teacher being picked
            // for two rooms in the same time row on the same day.
            for (int s = 2; s < tabelle.getColumnCount(); s++) {
                if (s != spalte && tabelle.getColumnName(s).split(" \\(")[0].equals(tag)
                        && kuerzel.equals(tabelle.getValueAt(zeile, s))) {
                    belegt = true;
                }
            }
            if (!belegt && !kuerzel.equals(aktuell)) {
                kandidaten.addItem(kuerzel);
            }
        }
        kandidaten.setRenderer(new MyListCellRenderer(db, zeile, kopf, zusatzZeitNrs));
    }

    private void speichern() {
        // Stopping the edit commits the combo box value into the model before the cells are read.
        if (tabelle.isEditing()) {
            tabelle.getCellEditor().stopCellEditing();
        }
        // geleerte Zellen: vorhandene Aufsicht löschen
        for (int s = 2; s < tabelle.getColumnCount(); s++) {
            // For example, the header "Mo (A101)" splits into "Mo" and "A101)", and the bracket is
            // then removed. This only works because room names may contain no spaces or brackets.
            String[] kopf = tabelle.getColumnName(s).split(" \\(");
            String raum = kopf[1].replace(")", "");
            for (int z = 0; z < tabelle.getRowCount(); z++) {
                Object wert = tabelle.getValueAt(z, s);
                if (wert == null || wert.toString().trim().isEmpty()) {
                    // The row index is passed as the time number, matching how saveAufsichtsplan
                    // numbers the rows.
                    String alt = db.getAufsichtFuerZeitTagRaum(String.valueOf(z), kopf[0], raum);
                    if (alt != null && !alt.equals("-")) {
                        db.delAufsicht(alt, raum, db.getTagindexFromBezeichnung(kopf[0]), z);
                    }
                }
            }
        }
        // reload has to come after saving so the table shows the stored state. The success message
        // is set after reload because reload resets the message colour and text.
        db.saveAufsichtsplan(tabelle, tagAuswahl.getSelectedItem().toString(), "", "", raumAuswahl.getSelectedItem().toString());
        reload();
        meldungen.setForeground(new Color(0, 128, 0));
        meldungen.setText("Die Aufsichten wurden gespeichert.");
    }
}
