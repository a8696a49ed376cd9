/*
 * A modal column chooser that works directly on the caller's Spalte objects. The constructor
 * creates one checkbox per selectable column, checked according to wirdAngezeigt. Because the
 * dialog is modal, the caller's setVisible(true) returns only after dispose. The caller then calls
 * getSpalten, which writes the checkbox states back into the same objects and returns the same
 * list.
 */
package druck;

import config.PConfig;

import druck.Drucken2_Konfiguration_Spalten.Spalte;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modaler Dialog: eine Checkbox je wählbarer Druckspalte. Nicht wählbare Spalten werden nicht
 * angezeigt und bleiben unverändert. Auch das Schließen über die Titelleiste übernimmt die
 * aktuelle Auswahl.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_GUI_ChooseCols extends javax.swing.JDialog {

    /**
     * The list is not copied, so getSpalten changes the caller's column objects.
     */
    private final ArrayList<Spalte> spalten;
    /**
     * Holds one checkbox per selectable column, in list order. Index i belongs to the i-th
     * selectable column, which is the pairing getSpalten relies on.
     */
    private final ArrayList<JCheckBox> cb = new ArrayList<>();
    private final JButton uebernehmen = new JButton("übernehmen");

    public PlaeneDrucken2_GUI_ChooseCols(Frame parent, boolean modal, ArrayList<Spalte> spalten) {
        super(parent, modal);
        this.spalten = spalten;
        initComponents();
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Spalten wählen");

        JLabel jLabel1 = new JLabel("Spalten wählen");
        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        JPanel spaltenliste = new JPanel();
        spaltenliste.setLayout(new BoxLayout(spaltenliste, BoxLayout.PAGE_AXIS));
        spaltenliste.setBorder(BorderFactory.createTitledBorder("wählbare Spalten"));
        // Columns that are not selectable get no checkbox and are skipped again in getSpalten, so
        // their visibility never changes here.
        for (Spalte s : spalten) {
            if (s.istWaehlbar()) {
                JCheckBox c = new JCheckBox(s.getSpaltenname(), s.wirdAngezeigt());
                cb.add(c);
                spaltenliste.add(c);
            }
        }

        uebernehmen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); // NOI18N
        // Only closes the dialog. The choice is read later in getSpalten, which the caller must
        // invoke after the modal call returns.
        uebernehmen.addActionListener(evt -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(uebernehmen);

        getContentPane().setLayout(new BorderLayout(10, 10));
        getContentPane().add(jLabel1, BorderLayout.NORTH);
        getContentPane().add(spaltenliste, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Die übergebene Spaltenliste, die wählbaren Spalten nach den Checkboxen gesetzt.
     */
    public ArrayList<Spalte> getSpalten() {
        // i counts only selectable columns. Example: for columns A (not selectable), B and C, B
        // reads cb[0] and C reads cb[1]. istWaehlbar must give the same answers as at
        // construction, or the indices shift.
        int i = 0;
        for (Spalte s : spalten) {
            if (s.istWaehlbar()) {
                s.setWirdAngezeigt(cb.get(i++).isSelected());
            }
        }
        return spalten;
    }
}
