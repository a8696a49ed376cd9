/*
 * Lists every teacher abbreviation with a checkbox, ticked in advance for teachers whose lNr
 * appears among those already excluded. "speichern und schließen" commits any open edit and passes
 * the whole table to saveAufsichtsplan_KA. It then asks the parent to check the setup again and
 * closes. "abbrechen" and the window close box only dispose the dialog, so nothing is stored and
 * the parent is not asked to check again.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Lehrkräfte, die keine Aufsichten übernehmen, ankreuzen. Sie werden in der Einteilung nicht
 * angeboten.
 */
@SuppressWarnings("serial")
public final class GUI_Aufsichtsplan_KeineAufsicht extends JDialog {

    private final GUI_Starter_Aufsichten parent;
    private final DB_Anfragen db;
    private JTable tabelle;
    private final JButton speichern = new JButton("speichern und schließen");

    public GUI_Aufsichtsplan_KeineAufsicht(GUI_Starter_Aufsichten parent, DB_Anfragen db, boolean modal) {
        super(parent, modal);
        this.parent = parent;
        this.db = db;
        initComponents();
        initFrame();
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lehrkräfte ausnehmen");

        JLabel titel = new JLabel("Lehrkräfte ohne Aufsicht");
        titel.setFont(new Font("Noto Sans", Font.PLAIN, 24));
        titel.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-participant.png")));

        // Kürzel + Haken, vorbelegt mit den bereits ausgenommenen Lehrkräften (gespeichert als lNr)
        ArrayList<String> keine = db.getAlleAufsichtenKeine();
        // The table starts with no rows; one row per teacher is added below.
        DefaultTableModel model = new DefaultTableModel(new Object[]{"Kürzel", "keine Aufsicht"}, 0) {
            @Override
            public Class<?> getColumnClass(int spalte) {
                return spalte == 1 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int zeile, int spalte) {
                return spalte == 1;
            }
        };
        for (String kuerzel : db.getAlleLehrerkuerzel()) {
            // The stored exclusions hold lNr values, so each abbreviation is converted before the
            // lookup. A null list means no teacher is ticked.
            model.addRow(new Object[]{kuerzel, keine != null && keine.contains(db.getLNrFromKuerzel(kuerzel))});
        }
        tabelle = new JTable(model);
        // Clicking a column header sorts the rows, for example to bring the ticked teachers
        // together.
        tabelle.setAutoCreateRowSorter(true);

        speichern.setIcon(new ImageIcon(getClass().getResource("/resources/content-save-move-outline.png")));
        speichern.addActionListener(e -> speichern());
        JButton abbrechen = new JButton("abbrechen");
        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        abbrechen.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(abbrechen);
        buttons.add(speichern);

        JPanel inhalt = new JPanel(new BorderLayout(5, 5));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(titel, BorderLayout.NORTH);
        inhalt.add(new JScrollPane(tabelle), BorderLayout.CENTER);
        inhalt.add(buttons, BorderLayout.SOUTH);
        setContentPane(inhalt);
        setSize(420, 500);
    }

    private void initFrame() {
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void speichern() {
        // Without this, a checkbox whose edit is still open would not be in the model when it is
        // saved.
        if (tabelle.isEditing()) {
            tabelle.getCellEditor().stopCellEditing();
        }
        db.saveAufsichtsplan_KA(tabelle);
        // The parent is asked to check the setup again only after saving, so the check sees the
        // new exclusions.
        parent.pruefeEinrichtung();
        dispose();
    }
}
