package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modaler Dialog, um die Prüflinge einer Prüfungsgruppe neu anzuordnen. Die bisherigen Zeiten
 * der Gruppe werden der neuen Reihenfolge nach vergeben (saveNewOrderForPruefling).
 */
@SuppressWarnings("serial")
public final class GUI_PGreorder extends javax.swing.JDialog {

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;
    // Nummer der Prüfungsgruppe
    private final int pgNr;
    // angeklickte Prüfung im Plan, -1 bei Aufruf aus der Liste
    private final int prNr;
    // Prüfungen der Gruppe in der aktuellen Reihenfolge der Liste
    private final DefaultListModel<Pruefung> modell = new DefaultListModel<>();
    private final JList<Pruefung> liste = new JList<>(modell);
    private JButton hoch, runter, speichern, abbrechen;

    /**
     * Aufruf aus dem Kontextmenü des Plans.
     * @param planer Planeransicht
     * @param prNr angeklickte Prüfung, deren Gruppe neu geordnet wird
     * @param db Datenbankobjekt
     */
    public GUI_PGreorder(GUI_Planeransicht planer, int prNr, DB_Anfragen db) {
        this(planer, db, db.getPGruppeFromPrNr(prNr), prNr);
    }

    /**
     * Aufruf aus dem Kontextmenü der Liste der Prüfungsgruppen.
     * @param planer Planeransicht
     * @param pgNr Nummer der Prüfungsgruppe
     * @param db Datenbankobjekt
     * @param ausListe Aufruf aus der Liste
     */
    public GUI_PGreorder(GUI_Planeransicht planer, int pgNr, DB_Anfragen db, boolean ausListe) {
        this(planer, db, pgNr, -1);
    }

    private GUI_PGreorder(GUI_Planeransicht planer, DB_Anfragen db, int pgNr, int prNr) {
        super(planer, true);
        this.planer = planer;
        this.db = db;
        this.pgNr = pgNr;
        this.prNr = prNr;
        Hilfsfunktionen.myDebug(this, "PG neu ordnen: PG " + pgNr + ", Prüfung " + prNr);

        Pruefungsgruppe pg = db.getPGByPGNr(pgNr);
        Pruefung[] prueflinge = db.getPrueflinge(pg);
        if (prueflinge != null) {
            for (Pruefung p : prueflinge) {
                if (p != null) {
                    modell.addElement(p);
                }
            }
        }
        initComponents(pg);
        initFrame();
        setVisible(true);
    }

    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    private void initComponents(Pruefungsgruppe pg) {
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Prüflinge neu anordnen");

        JLabel text = new JLabel("<html>Prüfungsgruppe " + pgNr
                + (pg != null ? " (" + pg.getKuerzel() + ", " + pg.getFach() + ")" : "")
                + ":<br>Ordnen Sie die Prüflinge mit den Schaltflächen neu an.<br>Die Zeiten der Gruppe"
                + " werden in der neuen Reihenfolge vergeben;<br>Vorsitz und Protokoll müssen danach"
                + " neu gesetzt werden.</html>");

        liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        liste.setVisibleRowCount(8);
        // Anzeige: Zeit (falls gesetzt) und Name des Prüflings
        liste.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean s, boolean f) {
                Pruefung p = (Pruefung) v;
                String zeit = (p.getZeit() == null || p.getZeit().trim().isEmpty()) ? "" : p.getZeit() + "  ";
                return super.getListCellRendererComponent(l, (i + 1) + ". " + zeit + p.getPruefling(), i, s, f);
            }
        });
        if (!modell.isEmpty()) {
            liste.setSelectedIndex(0);
        }

        hoch = new JButton("nach oben");
        hoch.setIcon(new ImageIcon(getClass().getResource("/resources/chevron-up-circle-outline.png")));
        hoch.addActionListener(e -> verschiebe(-1));
        runter = new JButton("nach unten");
        runter.setIcon(new ImageIcon(getClass().getResource("/resources/chevron-down-circle-outline.png")));
        runter.addActionListener(e -> verschiebe(1));
        speichern = new JButton("speichern");
        speichern.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png")));
        speichern.addActionListener(e -> speichern());
        abbrechen = new JButton("abbrechen");
        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        abbrechen.addActionListener(e -> dispose());

        JPanel pfeile = new JPanel(new GridLayout(2, 1, 5, 5));
        pfeile.add(hoch);
        pfeile.add(runter);
        JPanel rechts = new JPanel(new BorderLayout());
        rechts.add(pfeile, BorderLayout.NORTH);
        JPanel unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        unten.add(speichern);
        unten.add(abbrechen);

        JPanel inhalt = new JPanel(new BorderLayout(10, 10));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(text, BorderLayout.NORTH);
        inhalt.add(new JScrollPane(liste), BorderLayout.CENTER);
        inhalt.add(rechts, BorderLayout.EAST);
        inhalt.add(unten, BorderLayout.SOUTH);
        setContentPane(inhalt);
        pack();
    }

    /**
     * Verschiebt den markierten Prüfling um eine Stelle.
     * @param richtung -1 nach oben, 1 nach unten
     */
    private void verschiebe(int richtung) {
        int i = liste.getSelectedIndex();
        int ziel = i + richtung;
        if (i < 0 || ziel < 0 || ziel >= modell.size()) {
            return;
        }
        Pruefung p = modell.remove(i);
        modell.add(ziel, p);
        liste.setSelectedIndex(ziel);
    }

    /**
     * Speichert die neue Reihenfolge, aktualisiert den Planer und schließt den Dialog.
     */
    private void speichern() {
        int[] prNRs = new int[modell.size()];
        for (int i = 0; i < prNRs.length; i++) {
            prNRs[i] = modell.get(i).getPrNR();
        }
        db.saveNewOrderForPruefling(prNRs, pgNr);
        // erst schließen: der Planer blendet sich beim Aktualisieren aus und wieder ein
        dispose();
        if (prNRs.length > 0) {
            planer.reloadActualPruefung(prNr != -1 ? prNr : prNRs[0]);
        }
        planer.aktualisierePlaner();
    }
}
