/*
 * Builds a Swing window that adds up six kinds of exam duty per teacher name over every exam
 * database ticked in a menu, optionally narrowed to one subject area or one subject. The
 * constructor fills the database menu and the filter combo from its own DB_Anfragen object and
 * then runs berechne once. After that, every tick, the "all" and "none" items and every filter
 * change run berechne again. berechne points the connection at each chosen database in turn, sums
 * the Eintrag counts into a name-sorted map and replaces the table model. One window is kept in a
 * static field and reused while it is still displayable.
 */
package mod_stats;

import database.DB_Anfragen;

import datatypes.Eintrag;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Einsatzstatistik: zählt je Lehrkraft die Einsätze über alle angehakten Prüfungsdatenbanken.
 * Arbeitet mit einer eigenen Datenbankverbindung, damit die aktive Datenbank von Starter und
 * Planer unberührt bleibt.
 */
@SuppressWarnings("serial")
public final class Statistikmainframe extends JFrame {

    /**
     * Single shared window; a new one is built only after the old one has been disposed, for
     * example by "beenden" or by closing it.
     */
    private static Statistikmainframe INSTANCE;

    /**
     * Every loop below points this connection at another database name, so the database it is set
     * to at any moment is whichever was set last.
     */
    private final DB_Anfragen db = new DB_Anfragen();
    private final JMenu menueDBAuswahl = new JMenu("Datenbanken");
    private final JComboBox<String> filterAuswahl = new JComboBox<>();
    private final JTable tabelle = new JTable();
    private final JLabel meldungen = new JLabel(" ");
    /**
     * Decides which menu entries start ticked and which database supplies the filter list; later
     * getInstance calls never change it.
     */
    private final String startDB;

    /**
     * The menu is filled before the filter and before the first calculation, because berechne
     * reads the ticked entries from the menu.
     */
    private Statistikmainframe(String dbName) {
        this.startDB = dbName;
        initComponents();
        fuelleDBAuswahl();
        fuelleFilter();
        berechne();
        setIconImage(PConfigStats.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * When the window is still displayable, dbName is ignored and the existing window is only
     * shown again.
     */
    public static Statistikmainframe getInstance(String dbName) {
        if (INSTANCE == null || !INSTANCE.isDisplayable()) {
            INSTANCE = new Statistikmainframe(dbName);
        }
        INSTANCE.setVisible(true);
        return INSTANCE;
    }

    private void initComponents() {
        // Closing disposes the frame, so the next getInstance builds a fresh window instead of
        // reusing this one.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(PConfigStats.PROGNAME);

        JMenu datei = new JMenu("Datei");
        JMenuItem drucken = new JMenuItem("Liste drucken");
        // Hides this window and hands the frame and the table to the print dialog.
        drucken.addActionListener(e -> {
            setVisible(false);
            new GUI_DruckenPrinter(this, tabelle).setVisible(true);
        });
        JMenuItem beenden = new JMenuItem("beenden");
        beenden.addActionListener(e -> dispose());
        datei.add(drucken);
        datei.add(beenden);
        JMenuBar leiste = new JMenuBar();
        leiste.add(datei);
        leiste.add(menueDBAuswahl);
        setJMenuBar(leiste);

        JLabel titel = new JLabel("Einsatzstatistik");
        titel.setFont(new Font("Noto Sans", Font.PLAIN, 24));
        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filter.add(new JLabel("Filter:"));
        filter.add(filterAuswahl);
        // Any change of the filter recomputes the whole table from all chosen databases.
        filterAuswahl.addActionListener(e -> berechne());
        JPanel oben = new JPanel(new BorderLayout());
        oben.add(titel, BorderLayout.NORTH);
        oben.add(filter, BorderLayout.SOUTH);

        // Header clicks sort the rows; count columns sort as numbers because the model reports
        // Integer for them.
        tabelle.setAutoCreateRowSorter(true);
        JPanel inhalt = new JPanel(new BorderLayout(5, 5));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(oben, BorderLayout.NORTH);
        inhalt.add(new JScrollPane(tabelle), BorderLayout.CENTER);
        inhalt.add(meldungen, BorderLayout.SOUTH);
        setContentPane(inhalt);
        setSize(800, 600);
    }

    /**
     * Einträge 0 bis 2: alle, keine, Trenner; ab 3 je befüllter Datenbank "Name (Beschreibung)".
     */
    private void fuelleDBAuswahl() {
        JMenuItem alle = new JMenuItem("alle wählen");
        alle.addActionListener(e -> waehleAlle(true));
        JMenuItem keine = new JMenuItem("keine wählen");
        keine.addActionListener(e -> waehleAlle(false));
        menueDBAuswahl.add(alle);
        menueDBAuswahl.add(keine);
        menueDBAuswahl.addSeparator();
        // Maps database name to description; on null, only the three fixed entries remain in the
        // menu.
        HashMap<String, String> alleDBs = db.getAllDatabases();
        if (alleDBs == null) {
            return;
        }
        // Copying into a TreeMap lists the databases in name order, which gewaehlteDBs then
        // returns in the same order.
        for (String name : new TreeMap<>(alleDBs).keySet()) {
            // Databases whose names carry this prefix are never listed.
            if (name.startsWith("_ACTDB_")) {
                continue;
            }
            // Sets the database name and then closes the connection; the same pair of calls comes
            // before the queries on a new database throughout this class.
            db.setActualDBName(name);
            db.db_close();
            // Only databases that hold data get a check box; the entry whose name equals startDB
            // starts ticked. The action command keeps the bare name, because the label also
            // carries the description.
            if (db.pruefeObMitDatenGefuellt(name)) {
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(name + " (" + db.getBeschreibungForDBName(name) + ")",
                        name.equals(startDB));
                item.setActionCommand(name);
                item.addActionListener(e -> berechne());
                menueDBAuswahl.add(item);
            }
        }
    }

    private void waehleAlle(boolean an) {
        // Index 3 skips "alle wählen", "keine wählen" and the separator; JMenu.getItem returns
        // null for a separator.
        for (int i = 3; i < menueDBAuswahl.getItemCount(); i++) {
            menueDBAuswahl.getItem(i).setSelected(an);
        }
        berechne();
    }

    /**
     * Returns the names of the ticked entries in menu order; the list is empty when none is
     * ticked, and berechne then shows an empty table.
     */
    private ArrayList<String> gewaehlteDBs() {
        ArrayList<String> namen = new ArrayList<>();
        for (int i = 3; i < menueDBAuswahl.getItemCount(); i++) {
            if (menueDBAuswahl.getItem(i).isSelected()) {
                namen.add(menueDBAuswahl.getItem(i).getActionCommand());
            }
        }
        return namen;
    }

    /**
     * Filter aus den Fächern der Startdatenbank: Aufgabenfelder und einzelne Fächer.
     */
    private void fuelleFilter() {
        // Index 0 stands for "no filter"; getFilter treats any index above 0 as a choice.
        filterAuswahl.addItem("-- alle Fächer --");
        // Without a start database that exists, this is the only entry offered.
        if (startDB == null || !db.existsDBName(startDB)) {
            return;
        }
        db.setActualDBName(startDB);
        db.db_close();
        // Each entry is split on "#": part 0 becomes the key, part 1 the text in brackets, part 2
        // the area number. Example: "a#b#3" gives "AF 3" and "a (b)". An entry with fewer than
        // three parts throws here.
        ArrayList<String> faecher = db.getAlleFaecherFK_sortAF();
        ArrayList<String> afs = new ArrayList<>();
        for (String f : faecher) {
            String af = f.split("#")[2];
            // Each area number is added once; "0" and the text "null" are left out.
            if (!afs.contains(af) && !af.equals("0") && !af.equals("null")) {
                afs.add(af);
                filterAuswahl.addItem("AF " + af);
            }
        }
        // All area entries come first, then one entry per subject in the order the query returned.
        for (String f : faecher) {
            filterAuswahl.addItem(f.split("#")[0] + " (" + f.split("#")[1] + ")");
        }
    }

    /**
     * Leer: alle Fächer; sonst die AF-Nummer oder das Fachkürzel.
     */
    public ArrayList<String> getFilter() {
        ArrayList<String> filter = new ArrayList<>();
        // Example: "AF 3" gives ["3"], and "a (b)" gives ["a"], the text before " (".
        if (filterAuswahl.getSelectedIndex() > 0) {
            String wahl = filterAuswahl.getSelectedItem().toString();
            filter.add(wahl.startsWith("AF ") ? wahl.substring(3) : wahl.split(" \\(")[0]);
        }
        return filter;
    }

    public JMenu getMenueDBAuswahl() {
        return menueDBAuswahl;
    }

    /**
     * Zählt die Einsätze je Lehrkraft (nach Namen) über alle gewählten Datenbanken.
     */
    private void berechne() {
        // Holds six running totals per name, in the table's column order. A teacher found in two
        // databases gets one row, for example 2 Prüfer in one and 3 in the other shows 5.
        TreeMap<String, int[]> summen = new TreeMap<>();
        ArrayList<String> filter = getFilter();
        ArrayList<String> dbs = gewaehlteDBs();
        for (String name : dbs) {
            db.setActualDBName(name);
            db.db_close();
            ArrayList<String> lehrer;
            // There are three query paths. No filter asks for all teachers. An area filter builds
            // a condition on afNR, with the number parsed as int first, so a non-numeric value
            // throws NumberFormatException. A subject filter asks for that subject's teachers.
            if (filter.isEmpty()) {
                lehrer = db.getAlleLehrer("", false);
            } else if (filterAuswahl.getSelectedItem().toString().startsWith("AF ")) {
                lehrer = db.getAlleLehrer("f.\"afNR\"=" + Integer.parseInt(filter.get(0)), true);
            } else {
                lehrer = db.getAlleFachlehrer(filter.get(0));
            }
            ArrayList<Eintrag> eintraege = db.getAnzahlEinsaetzeFromLehrer(lehrer);
            // A database whose count query returns null adds nothing and is skipped.
            if (eintraege == null) {
                continue;
            }
            for (Eintrag e : eintraege) {
                int[] s = summen.computeIfAbsent(e.getName(), k -> new int[6]);
                s[0] += e.getAnzahl_pruefer();
                s[1] += e.getAnzahl_protokoll();
                s[2] += e.getAnzahl_vorsitz();
                s[3] += e.getAnzahl_aufsichten();
                s[4] += e.getAnzahl_p123();
                s[5] += e.getAnzahl_gesamt();
            }
        }
        // Closes the connection after the last database has been read.
        db.db_close();
        DefaultTableModel model = new DefaultTableModel(
                new Object[]{"Name", "Prüfer", "Protokoll", "Vorsitz", "Aufsichten", "P123", "Gesamt"}, 0) {
            // Reporting Integer for columns 1 to 6 lets the row sorter compare numbers, so 10
            // sorts after 9 and not before it.
            @Override
            public Class<?> getColumnClass(int spalte) {
                return spalte == 0 ? String.class : Integer.class;
            }

            @Override
            public boolean isCellEditable(int zeile, int spalte) {
                return false;
            }
        };
        for (String name : summen.keySet()) {
            int[] s = summen.get(name);
            model.addRow(new Object[]{name, s[0], s[1], s[2], s[3], s[4], s[5]});
        }
        tabelle.setModel(model);
        // The database count includes chosen databases that added no rows.
        meldungen.setText(summen.size() + " Lehrkräfte aus " + dbs.size() + " Datenbank(en)");
    }
}
