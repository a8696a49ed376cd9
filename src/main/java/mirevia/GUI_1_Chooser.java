package mirevia;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Diese grafische Oberfläche stellt die erste Wahl zum Import der Daten ins
 * Programm dar.
 * <p>
 * Benötigt wird der Wert, welches Stundenplanprogramm zur Datenerstellung
 * verwendet wurde, um direkt passende Parser für die exportierten Daten zu
 * verwenden.
 */
public final class GUI_1_Chooser extends JFrame {
    private final DB_Anfragen db;
    private static GUI_1_Chooser INSTANCE;

    /**
     * Erzeugt ein Objekt dieser Klasse.
     *
     * @param db die Datenbankverbindung
     */
    private GUI_1_Chooser(final DB_Anfragen db) {
        // The combo box must exist before fillCB() fills it, and initFrame() runs last, after
        // pack() in initComponents() has given the frame its size.
        this.db = db;
        initComponents();
        fillCB();
        initFrame();
    }

    /**
     * Methode gibt das Objekt zurück.<br>
     * Um ggf. mehrere Instanzen zu vermeiden, wird mittels des Singleton-Musters
     * gearbeitet.
     *
     * @param anfragen die Datenbankverbindung
     *
     * @return eine Instanz dieses Objektes
     */
    public static GUI_1_Chooser getInstance(final DB_Anfragen anfragen) {
        // The frame is built only on the first call. Later calls re-show the same frame, which
        // keeps the connection it was first given and ignores the anfragen argument.
        if (INSTANCE == null) {
            Hilfsfunktionen.myDebug("INSTANCE IST NULL");
            INSTANCE = new GUI_1_Chooser(anfragen);
        }
        // Runs on every call, so the same chooser reappears even after a previous dispose().
        INSTANCE.setVisible(true);
        return INSTANCE;
    }

    // Variables declaration - do not modify
    private JButton beenden;
    private ButtonGroup bg_abwochen;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JComboBox stplanAuswahl;
    private JButton weiter;

    // End of variables declaration

    /**
     * Methode erzeugt die Swing-Komponenten (GUI) für das Fenster.
     */
    private void initComponents() {

        bg_abwochen = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        stplanAuswahl = new JComboBox<>();
        weiter = new JButton();
        beenden = new JButton();
        jLabel3 = new JLabel();

        // Closing disposes only this window and does not end the program.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Programmwahl");

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Schritt 1/4: Stundenplanprogramm wählen");

        jLabel2.setText("Bitte wählen Sie Ihr Stundenplanprogramm aus dieser Liste:");

        // These entries are only a placeholder model. fillCB() replaces them right after
        // construction with the enum values.
        stplanAuswahl.setModel(new DefaultComboBoxModel<>(new String[]{"-- bitte wählen --", "daVinci 5", "daVinci 6",
                "Untis", "Turbo-Planer"}));
        stplanAuswahl.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                stplanAuswahlActionPerformed(event);
            }
        });

        weiter.setIcon(new ImageIcon(getClass().getResource("/resources/go-next-view.png"))); // NOI18N
        weiter.setText("weiter");
        // Stays disabled until a real program is selected, so step 2 never starts without a
        // program.
        weiter.setEnabled(false);
        weiter.setHorizontalTextPosition(SwingConstants.LEFT);
        weiter.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                weiterActionPerformed(event);
            }
        });

        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("beenden");
        beenden.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                beendenActionPerformed(event);
            }
        });

        jLabel3.setIcon(new ImageIcon(getClass().getResource("/resources/view-time-schedule.png"))); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout
                .createSequentialGroup().addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING,
                                layout.createSequentialGroup().addComponent(beenden)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                        .addComponent(weiter))
                        .addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel2).addComponent(jLabel1)).addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup().addGap(6, 6, 6).addComponent(jLabel3).addGap(18, 18, 18)
                                .addComponent(stplanAuswahl, 0, -1, Short.MAX_VALUE)))
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addContainerGap().addComponent(jLabel1).addGap(18, 18, 18).addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false).addComponent(stplanAuswahl)
                        .addComponent(jLabel3, -1, -1, Short.MAX_VALUE))
                .addGap(18, 18, Short.MAX_VALUE).addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(weiter).addComponent(beenden))
                .addContainerGap()));

        pack();
    }

    /**
     * Methode wird aufgerufen, wenn der User das Stundenplanprogramm klickt.
     *
     * @param event das aufrufende Event
     */
    private void stplanAuswahlActionPerformed(final ActionEvent event) {
        // Index 0 is always the "-- bitte wählen --" placeholder, so only a real program enables
        // weiter.
        if (stplanAuswahl.getSelectedIndex() > 0) {
            weiter.setEnabled(true);
        } else {
            weiter.setEnabled(false);
        }
    }

    /**
     * Methode wird aufgerufen, wenn der User auf Weiter klickt.
     *
     * @param event das aufrufende Event
     */
    private void weiterActionPerformed(final ActionEvent event) {
        if (weiter.isEnabled()) {
            Hilfsfunktionen.myDebug("gewähltes Programm: " + stplanAuswahl.getSelectedIndex());
            // The A/B week type is always IRRELEVANT when step 2 is started from here.
            MyConstants.ABWOCHEN_TYP typ = MyConstants.ABWOCHEN_TYP.IRRELEVANT;

            // The selected item is an enum constant, but it is matched back by its display text.
            // getStdplanProg() returns null for any text it does not know.
            new GUI_2_ImportdateiLaden(
                    getStdplanProg(stplanAuswahl.getSelectedItem().toString()), db, typ).setVisible(true);
            // The next window is shown before this one is disposed.
            dispose();
        }
    }

    /**
     * Methode wird aufgerufen, wenn der User auf Beenden klickt.
     *
     * @param event das aufrufende Event
     */
    private void beendenActionPerformed(final ActionEvent event) {
        dispose();
    }

    /**
     * Methode setzt das Fenstericon und zentriert das Fenster.
     */
    private void initFrame() {
        setIconImage(PConfigImporter.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Methode füllt die Combobox.
     */
    private void fillCB() {
        // Clears the model set in initComponents(), so the list holds the placeholder followed by
        // exactly the STDPLANPROG values in declaration order.
        stplanAuswahl.removeAllItems();
        stplanAuswahl.addItem("-- bitte wählen --");
        for (MyConstants.STDPLANPROG test : MyConstants.STDPLANPROG.values()) {
            // The combo box shows each constant's toString(). For each one, that text must equal
            // one of the labels tested in getStdplanProg(), ignoring case.
            stplanAuswahl.addItem(test);
        }
    }

    /**
     * Methode gibt den zugehörigen {@code Enum} zurück.
     *
     * @param programm das ausgesuchte Stundenplanprogramm
     *
     * @return das zugehörige Enum
     */
    private MyConstants.STDPLANPROG getStdplanProg(final String programm) {
        // The comparison ignores case, so "untis" also matches UNTIS.
        if (programm.equalsIgnoreCase("daVinci 5")) {
            return MyConstants.STDPLANPROG.DAVINCI5;
        } else if (programm.equalsIgnoreCase("daVinci 6")) {
            return MyConstants.STDPLANPROG.DAVINCI6;
        } else if (programm.equalsIgnoreCase("Untis")) {
            return MyConstants.STDPLANPROG.UNTIS;
        } else if (programm.equalsIgnoreCase("Turbo-Planer")) {
            return MyConstants.STDPLANPROG.TURBOPLANER;
        } else {
            // Any unmatched text yields null. GUI_2_ImportdateiLaden switches on this value when
            // it is shown, so the value must not be null there.
            return null;
        }
    }

}
