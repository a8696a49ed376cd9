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
 * Modaler Dialog für parallel gekoppelte Prüfungsgruppen: Auswahl der noch nicht gesetzten
 * gekoppelten Prüfungsgruppe und anschließend ihres Raums (GUI_modal_KopplungenChooseRoom).
 */
@SuppressWarnings("serial")
public final class GUI_modal_KopplungenChoose extends javax.swing.JDialog {

    private final DB_Anfragen db;
    // gesetzte PG, nach deren Tag und Zeiten die freien Räume bestimmt werden
    private final int pgNr;
    // PG-Nummern zu den Einträgen der ComboBox ab Index 1
    private final ArrayList<Integer> pgNummern = new ArrayList<>();
    private final JComboBox<String> pgChooser = new JComboBox<>();
    // "ABBRUCH", "KEINRAUM" oder der gewählte Raum
    private String returnRoom = "ABBRUCH";
    private int returnPG = -1;

    /**
     * @param planer Planeransicht
     * @param modal modal
     * @param kopplungen PG-Nummern der gekoppelten Prüfungsgruppen
     * @param pgNr Nummer der bereits gesetzten Prüfungsgruppe
     * @param db Datenbankobjekt
     */
    public GUI_modal_KopplungenChoose(GUI_Planeransicht planer, boolean modal, ArrayList<Integer> kopplungen, int pgNr, DB_Anfragen db) {
        super(planer, modal);
        this.db = db;
        this.pgNr = pgNr;
        Hilfsfunktionen.myDebug(this, "Kopplungen (parallel) zu PG " + pgNr + ": " + kopplungen);

        fuelleAuswahl(kopplungen, db, pgChooser, pgNummern);
        initComponents();
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doClose("ABBRUCH");
            }
        });
    }

    /**
     * Bietet in der ComboBox die noch nicht gesetzten gekoppelten Prüfungsgruppen an; ihre
     * Nummern landen in derselben Reihenfolge in pgNummern (Eintrag i+1 = pgNummern.get(i)).
     */
    static void fuelleAuswahl(ArrayList<Integer> kopplungen, DB_Anfragen db, JComboBox<String> pgChooser,
            ArrayList<Integer> pgNummern) {
        pgChooser.addItem("--- bitte wählen ---");
        // nur die noch nicht gesetzten gekoppelten Prüfungsgruppen anbieten
        for (Integer nr : kopplungen) {
            if (!pgNummern.contains(nr) && !db.istGesetztPG(nr)) {
                pgNummern.add(nr);
                pgChooser.addItem(db.getPruefungsgruppeAlsZeileFuerJList(nr));
            }
        }
        if (pgNummern.size() == 1) {
            pgChooser.setSelectedIndex(1);
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Gekoppelte Prüfungsgruppe setzen");

        JLabel text = new JLabel(pgNummern.isEmpty()
                ? "Alle gekoppelten Prüfungsgruppen sind bereits gesetzt."
                : "<html>Diese Prüfungsgruppe ist parallel gekoppelt.<br>Wählen Sie die gekoppelte"
                + " Prüfungsgruppe, die zur selben Zeit in einem anderen Raum gesetzt werden soll.</html>");
        JButton setzen = new JButton("Raum wählen");
        setzen.setIcon(new ImageIcon(getClass().getResource("/resources/edit-select.png")));
        setzen.setEnabled(!pgNummern.isEmpty());
        setzen.addActionListener(e -> setzenActionPerformed());
        JButton abbrechen = new JButton("nicht setzen");
        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        abbrechen.addActionListener(e -> doClose("ABBRUCH"));
        JLabel help = new JLabel(new ImageIcon(getClass().getResource("/resources/help-hint_22x22.png")));
        help.setToolTipText("Klicken Sie hier für Hilfe und Tipps.");
        help.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                GUI_Helpframe.getInstance().showHint(11);
            }
        });

        JPanel mitte = new JPanel(new FlowLayout(FlowLayout.LEFT));
        mitte.add(pgChooser);
        mitte.add(setzen);
        mitte.add(help);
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
     * Nach der Wahl der PG wird ihr Raum gewählt; ohne gewählte PG gilt "KEINRAUM".
     */
    private void setzenActionPerformed() {
        int i = pgChooser.getSelectedIndex();
        if (i <= 0) {
            doClose("KEINRAUM");
            return;
        }
        returnPG = pgNummern.get(i - 1);
        GUI_modal_KopplungenChooseRoom room = new GUI_modal_KopplungenChooseRoom(this, true, pgNr, db);
        room.setVisible(true);
        doClose(room.getReturnStatus() == null ? "ABBRUCH" : room.getReturnStatus());
    }

    private void doClose(String room) {
        returnRoom = room;
        setVisible(false);
        dispose();
    }

    /**
     * @return "ABBRUCH", "KEINRAUM" oder der gewählte Raum
     */
    public String getReturnRoom() {
        return returnRoom;
    }

    /**
     * @return Nummer der gewählten gekoppelten PG, -1 wenn keine gewählt wurde
     */
    public int getReturnPG() {
        return returnPG;
    }
}
