/*
 * Offers the coupled exam groups that are not yet placed in a combo box and returns the one chosen
 * to be placed directly afterwards in the same room. The combo box is filled by the shared
 * fuelleAuswahl helper, which puts a placeholder at index 0 and preselects the only group when
 * just one is offered. Every way out (the "setzen" button, "nicht setzen" or the window close box)
 * goes through doClose, which stores the result and disposes the dialog. getReturnPG therefore
 * holds -20000 until a group is actually chosen.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modaler Dialog für hintereinander gekoppelte Prüfungsgruppen: Auswahl der noch nicht gesetzten
 * gekoppelten Prüfungsgruppe, die im selben Raum direkt im Anschluss gesetzt wird.
 */
@SuppressWarnings("serial")
public final class GUI_modal_KopplungenChooseHintereinander extends javax.swing.JDialog {

    // PG-Nummern zu den Einträgen der ComboBox ab Index 1
    private final ArrayList<Integer> pgNummern = new ArrayList<>();
    private final JComboBox<String> pgChooser = new JComboBox<>();
    // -20000 = abgebrochen
    private int returnPG = -20000;

    /**
     * @param planer Planeransicht
     * @param modal modal
     * @param kopplungen PG-Nummern der gekoppelten Prüfungsgruppen
     * @param db Datenbankobjekt
     */
    public GUI_modal_KopplungenChooseHintereinander(GUI_Planeransicht planer, boolean modal, ArrayList<Integer> kopplungen, DB_Anfragen db) {
        super(planer, modal);
        Hilfsfunktionen.myDebug(this, "Kopplungen (hintereinander): " + kopplungen);

        // This has to run before initComponents, which reads pgNummern.isEmpty() to choose the
        // label text and to enable the button. pgNummern ends up aligned with combo entries 1..n.
        GUI_modal_KopplungenChoose.fuelleAuswahl(kopplungen, db, pgChooser, pgNummern);
        initComponents();
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // With DO_NOTHING_ON_CLOSE set in initComponents, this listener is the only thing that
        // closes the window from the title bar, and that counts as a cancel.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doClose(-20000);
            }
        });
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Gekoppelte Prüfungsgruppe setzen");

        JLabel text = new JLabel(pgNummern.isEmpty()
                ? "Alle gekoppelten Prüfungsgruppen sind bereits gesetzt."
                : "<html>Diese Prüfungsgruppe ist hintereinander gekoppelt.<br>Wählen Sie die gekoppelte"
                + " Prüfungsgruppe, die im selben Raum direkt im Anschluss gesetzt werden soll.</html>");
        JButton setzen = new JButton("setzen");
        setzen.setIcon(new ImageIcon(getClass().getResource("/resources/edit-select.png")));
        // When every coupled group is already placed, the button is disabled. Only cancelling
        // remains possible, so -20000 is returned.
        setzen.setEnabled(!pgNummern.isEmpty());
        setzen.addActionListener(e -> {
            // Index 0 is the placeholder, so the list is read one place lower. Choosing entry 2
            // returns pgNummern.get(1). Index 0 or -1 (nothing chosen) gives -20000, the same as
            // cancelling.
            int i = pgChooser.getSelectedIndex();
            doClose(i > 0 ? pgNummern.get(i - 1) : -20000);
        });
        JButton abbrechen = new JButton("nicht setzen");
        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        abbrechen.addActionListener(e -> doClose(-20000));

        JPanel mitte = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mitte.add(pgChooser);
        mitte.add(setzen);
        JPanel unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        unten.add(abbrechen);
        JPanel inhalt = new JPanel(new BorderLayout(10, 10));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(text, BorderLayout.NORTH);
        inhalt.add(mitte, BorderLayout.CENTER);
        inhalt.add(unten, BorderLayout.SOUTH);
        setContentPane(inhalt);
        pack();
    }

    /**
     * Sets the result before disposing, so the value is in place as soon as the dialog is hidden.
     */
    private void doClose(int pg) {
        returnPG = pg;
        setVisible(false);
        dispose();
    }

    /**
     * @return Nummer der gewählten gekoppelten PG, -20000 = abgebrochen
     */
    public int getReturnPG() {
        return returnPG;
    }
}
