/*
 * Assigns open exams to exam groups. laden fills liste and the combo box in the same order, so a
 * combo index also indexes liste, and fuelleTabelle lists the examinees of the selected entry with
 * empty order cells. speichern passes the numbered table to the database layer, and automatisch
 * groups every open exam of a chosen part by size. Every action ends with laden, so the combo box
 * shows only what is still open.
 */
package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Prüfungsgruppen je Prüfer, Fach und Prüfungsteil festlegen: von Hand (Reihenfolge eintragen),
 * automatisch nach maximaler Gruppengröße oder den Rest als Einzelprüfungen.
 */
@SuppressWarnings("serial")
public final class GUI_Erstkonfig_PG extends GUI_Erstkonfig_Fenster {

    private final JComboBox<String> offen = new JComboBox<>();
    private final JTextField kommentar = new JTextField(20);
    private final JTable tabelle = new JTable(new DefaultTableModel(new Object[] {"Prüfling", "Reihenfolge"}, 0) {
        @Override
        public boolean isCellEditable(int r, int c) {
            return c == 1;
        }
    });
    /** Einträge Name#fk#part#pruefer wie getLehrerMitOffenenPG. */
    private ArrayList<String> liste = new ArrayList<>();

    GUI_Erstkonfig_PG(DB_Anfragen db, JFrame parent) {
        super(db, parent, "Prüfungsgruppen definieren");
        JPanel oben = new JPanel(new FlowLayout(FlowLayout.LEFT));
        oben.add(new JLabel("offen:"));
        offen.setPrototypeDisplayValue("Lehrkraft – FACH (MP)");
        oben.add(offen);
        oben.add(new JLabel("Kommentar:"));
        oben.add(kommentar);
        offen.addActionListener(e -> fuelleTabelle());
        JButton auto = knopf("automatisch aufteilen …", "object-group.png");
        auto.addActionListener(e -> automatisch());
        JButton einzeln = knopf("Rest als Einzelprüfungen", "list-remove.png");
        einzeln.addActionListener(e -> {
            db.setRestOfPGAsSingle();
            laden();
        });
        JButton reset = knopf("alle Gruppen auflösen", "draw-eraser.png");
        reset.addActionListener(e -> {
            if (JOptionPane.showConfirmDialog(this, "Sollen wirklich alle Prüfungsgruppen aufgelöst werden?", getTitle(),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                db.resetAllPGs();
                laden();
            }
        });
        JButton speichern = knopf("Gruppe speichern", "document-save.png");
        speichern.addActionListener(e -> speichern());
        aufbauen("Wählen Sie Prüfer, Fach und Teil und tragen Sie bei den Prüflingen der Gruppe die Reihenfolge (1, 2, 3 …) ein. "
                + "Nicht nummerierte Prüflinge bleiben offen.", oben, new JScrollPane(tabelle), auto, einzeln, reset, speichern);
        laden();
    }

    private void laden() {
        // liste is replaced before the combo box is refilled; the listener calls fired by
        // removeAllItems and addItem already see the new list.
        liste = db.getLehrerMitOffenenPG();
        offen.removeAllItems();
        for (String s : liste) {
            String[] t = Hilfsfunktionen.trenneString(s, "#");
            offen.addItem(t[0] + " – " + t[1] + " (" + t[2] + ")");
        }
        meldung.setText(liste.isEmpty() ? "Alle Prüfungen sind Gruppen zugeordnet."
                : "Noch " + liste.size() + " Prüfer/Fach/Teil mit offenen Prüfungen.");
        fuelleTabelle();
    }

    private void fuelleTabelle() {
        DefaultTableModel m = (DefaultTableModel) tabelle.getModel();
        m.setRowCount(0);
        int i = offen.getSelectedIndex();
        // Guards against an empty combo box and the calls fired while it is being refilled.
        if (i >= 0 && i < liste.size()) {
            String[] t = Hilfsfunktionen.trenneString(liste.get(i), "#");
            for (String p : db.getPrueflingeFromLehrer(t[0], t[1], t[2])) {
                m.addRow(new Object[] {p, ""});
            }
        }
    }

    private void speichern() {
        // Commits a value still being typed; otherwise the last edited cell would be missing from
        // both the check and the save.
        if (tabelle.isEditing()) {
            tabelle.getCellEditor().stopCellEditing();
        }
        int i = offen.getSelectedIndex();
        boolean nummeriert = false;
        for (int r = 0; r < tabelle.getRowCount(); r++) {
            String w = tabelle.getModel().getValueAt(r, 1).toString().trim();
            // A row counts as numbered unless its text is empty or "-1"; one such row is enough to
            // allow saving.
            nummeriert |= !w.isEmpty() && !w.equals("-1");
        }
        // Also rejects the case where nothing is selected (index -1).
        if (i < 0 || !nummeriert) {
            meldung.setText("Bitte tragen Sie bei mindestens einem Prüfling die Reihenfolge ein.");
            return;
        }
        String[] t = Hilfsfunktionen.trenneString(liste.get(i), "#");
        db.savePruefungsreihenfolge(tabelle, t[0], t[1], 0, kommentar.getText(), t[2]);
        // Cleared so the comment is not carried over to the next group.
        kommentar.setText("");
        laden();
    }

    /** Teilt alle offenen Prüfungen nach der gewählten maximalen Gruppengröße in Gruppen auf. */
    private void automatisch() {
        CustomOptionpane o = new CustomOptionpane(this);
        o.setLocationRelativeTo(this);
        o.setVisible(true);
        // The choice is read after the dialog has been shown; ABBRECHEN means cancel and stores
        // nothing.
        CustomOptionpane.PART part = o.getRV().getPart();
        int max = o.getRV().getMax();
        if (part == CustomOptionpane.PART.ABBRECHEN) {
            return;
        }
        for (String s : db.getLehrerMitOffenenPGNachPART(part)) {
            String[] t = Hilfsfunktionen.trenneString(s, "#");
            ArrayList<Pruefung> pr = db.getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(t[3], t[1], t[2]);
            // With max above 1, the stack of group sizes comes from Hilfsfunktionen.zerlegung for
            // max and the number of open exams.
            Stack<Integer> teile = max > 1 ? Hilfsfunktionen.zerlegung(max, pr.size()) : new Stack<>();
            // With max of 1 or less, every exam becomes its own group: 3 open exams give the stack
            // 1, 1, 1.
            while (max <= 1 && teile.size() < pr.size()) {
                teile.push(1);
            }
            int k = 0;
            // Stops when either the sizes or the exams run out, so sizes that add up to more than
            // the exam count never read past the list.
            while (!teile.isEmpty() && k < pr.size()) {
                // Each popped size gets a fresh group number, and its members get ranks 1 to size
                // in list order; for example, size 2 gives ranks 1 and 2 under one number.
                int pg = db.getNextPGNr();
                int groesse = teile.pop();
                for (int r = 1; r <= groesse && k < pr.size(); r++) {
                    db.updatePGRUPPENNR(-1, pr.get(k++).getPrNR(), pg, r);
                }
            }
        }
        laden();
    }
}
