/*
 * A modal dialog for picking set exams to print. The constructor builds the table, then fills it
 * from the database sorted by day, time and room, with every row unticked. The user ticks rows or
 * uses "alle"/"keine". After the dialog closes, the caller reads getPruefungenZumDruck, which
 * returns the exam numbers of the ticked rows. All reads and writes go through the model, so
 * sorting the view does not affect the result.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Modaler Dialog: alle bereits gesetzten Prüfungen mit einer Checkbox je Zeile. Die angehakten
 * Prüfungsnummern liefert getPruefungenZumDruck; auch das Schließen über die Titelleiste
 * übernimmt die aktuelle Auswahl.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_GUI_ChoosePruefungen extends javax.swing.JDialog {

    private final DB_Anfragen db;
    private JTable tabelle;
    private DefaultTableModel model;
    private final JButton uebernehmen = new JButton("übernehmen");

    public PlaeneDrucken2_GUI_ChoosePruefungen(Frame parent, boolean modal, DB_Anfragen db) {
        super(parent, modal);
        this.db = db;
        // The model is created in initComponents, so it must run before fuelleTabelle adds rows.
        initComponents();
        fuelleTabelle();
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Prüfungen wählen");

        JLabel jLabel1 = new JLabel("Prüfungen wählen");
        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        // Spalte 0 ist die einzige bearbeitbare; die letzte Spalte hält die Prüfungsnummer.
        model = new DefaultTableModel(new String[] {"Druck", "Tag", "Zeit", "Raum", "Prüfling", "Fach", "Prüfer", "PNr"}, 0) {
            @Override
            public Class<?> getColumnClass(int c) {
                // Declaring column 0 as Boolean makes JTable render and edit it as a checkbox.
                return c == 0 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int c) {
                return c == 0;
            }
        };
        tabelle = new JTable(model);
        tabelle.getTableHeader().setReorderingAllowed(false);
        // Caps the narrow columns Druck, Zeit, Fach and PNr at 60 pixels.
        for (int c : new int[] {0, 2, 5, 7}) {
            tabelle.getColumnModel().getColumn(c).setMaxWidth(60);
        }
        // The user can re-sort the view. setzeAlle and getPruefungenZumDruck loop over model rows,
        // so view order does not matter to them.
        tabelle.setAutoCreateRowSorter(true);
        JScrollPane scroll = new JScrollPane(tabelle);
        scroll.setPreferredSize(new java.awt.Dimension(720, 400));

        JButton alleAn = new JButton("alle");
        alleAn.setIcon(new ImageIcon(getClass().getResource("/resources/checkbox-marked.png"))); // NOI18N
        alleAn.setToolTipText("alle auswählen");
        alleAn.addActionListener(evt -> setzeAlle(true));
        JButton alleAus = new JButton("keine");
        alleAus.setIcon(new ImageIcon(getClass().getResource("/resources/checkbox-blank-outline.png"))); // NOI18N
        alleAus.setToolTipText("alle abwählen");
        alleAus.addActionListener(evt -> setzeAlle(false));
        uebernehmen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); // NOI18N
        uebernehmen.addActionListener(evt -> dispose());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(alleAn);
        buttons.add(alleAus);
        buttons.add(uebernehmen);

        getContentPane().setLayout(new BorderLayout(10, 10));
        getContentPane().add(jLabel1, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Zeilen nach Prüfungstag (Reihenfolge der Tage), Zeit und Raum, so wie sie gedruckt werden.
     */
    private void fuelleTabelle() {
        ArrayList<String> tage = db.getTage();
        ArrayList<Pruefung> liste = db.getAlleGesetztenPruefungenA3();
        // Days are ordered by their position in getTage. A day missing from that list gets index
        // -1 and sorts first. Ties are broken by the formatted time string and then by room.
        liste.sort(Comparator.comparingInt((Pruefung p) -> tage.indexOf(p.getTag()))
                .thenComparing(p -> Hilfsfunktionen.formatTime(p.getZeit())).thenComparing(Pruefung::getRaum));
        for (Pruefung p : liste) {
            // Every row starts unticked. The exam number is stored as a string in the last column,
            // which getPruefungenZumDruck reads.
            model.addRow(new Object[] {false, p.getTag(), Hilfsfunktionen.formatTime(p.getZeit()), p.getRaum(),
                p.getPruefling(), p.getFach(), p.getPruefer(), String.valueOf(p.getPrNR())});
        }
    }

    private void setzeAlle(boolean wert) {
        // Sets the checkbox in every model row, whatever the current view sort.
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(wert, i, 0);
        }
    }

    /**
     * Die Prüfungsnummern (prNR) der angehakten Zeilen, ggf. leer.
     */
    public ArrayList<String> getPruefungenZumDruck() {
        // A checkbox that is still being edited, for example when the dialog is closed right after
        // a click, has not yet reached the model. Stopping the editor commits it first.
        if (tabelle.isEditing()) {
            tabelle.getCellEditor().stopCellEditing();
        }
        ArrayList<String> prNR = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            // Boolean.TRUE.equals counts null or any non-Boolean value as unticked.
            if (Boolean.TRUE.equals(model.getValueAt(i, 0))) {
                prNR.add(model.getValueAt(i, 7).toString());
            }
        }
        return prNR;
    }
}
