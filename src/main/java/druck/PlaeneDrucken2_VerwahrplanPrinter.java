/*
 * First of two steps for printing the custody plan. The frame collects when candidates are held,
 * the exam and preparation lengths in minutes, an optional title and free text, and whether to
 * print a remarks column. "weiter" checks the two durations, packs all values into a
 * PlaeneDrucken2_VerwahrplanPrinter_Options object, opens the step-two table with it and disposes
 * this frame. "schließen" and the window's close control both make the planer visible again before
 * disposing.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Verwahrplan drucken, Schritt 1/2: Verwahrart, Dauer von Prüfung und Vorbereitung, Titel,
 * Freitext und Spalte "Bemerkungen". "weiter" öffnet Schritt 2
 * (PlaeneDrucken2_VerwahrplanPrinter_Tabelle), der beim Schließen den Planer wieder zeigt.
 */
@SuppressWarnings("serial")
public final class PlaeneDrucken2_VerwahrplanPrinter extends javax.swing.JFrame {

    /**
     * This frame makes the planer visible again when it is closed, and passes it on to step 2 on
     * "weiter".
     */
    private final JFrame planer;
    private final DB_Anfragen db;

    /**
     * Both radio buttons join one ButtonGroup in initComponents, so exactly one is ever selected.
     * "nachher" starts selected.
     */
    private final JRadioButton nachher = new JRadioButton("nach der eigenen Prüfung (bis zur Vorbereitung des letzten Prüflings der Gruppe)", true);
    private final JRadioButton vorher = new JRadioButton("vor der eigenen Vorbereitung (ab Ende der ersten Prüfung der Gruppe)");
    /**
     * Both durations default to 30 minutes and are only checked and parsed when "weiter" is
     * pressed.
     */
    private final JTextField prDauer = new JTextField("30", 4);
    private final JTextField vorDauer = new JTextField("30", 4);
    private final JTextField titel = new JTextField(30);
    private final JTextField freitext = new JTextField(30);
    private final JCheckBox spalteBemerkungen = new JCheckBox("Spalte 'Bemerkungen' drucken", true);
    /**
     * A single space gives the label its text height before any message is set.
     */
    private final JLabel statusMeldungen = new JLabel(" ");
    private final JButton weiter = new JButton("weiter");
    private final JButton schliessen = new JButton("schließen");

    public PlaeneDrucken2_VerwahrplanPrinter(JFrame planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        initComponents();
        initFrame();
    }

    private void initComponents() {
        // DO_NOTHING_ON_CLOSE leaves closing to the window listener added in initFrame, so the
        // close control restores the planer just as "schließen" does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Verwahrplan drucken - Schritt 1/2");

        JLabel jLabel1 = new JLabel("Verwahrplan drucken - Schritt 1/2");
        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        ButtonGroup wann = new ButtonGroup();
        wann.add(nachher);
        wann.add(vorher);
        prDauer.setHorizontalAlignment(JTextField.CENTER);
        vorDauer.setHorizontalAlignment(JTextField.CENTER);

        // Zero rows and one column put each add() call in a new row, top to bottom in call order.
        JPanel einstellungen = new JPanel(new GridLayout(0, 1, 4, 4));
        einstellungen.setBorder(BorderFactory.createTitledBorder(null, "Einstellungen",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N
        einstellungen.add(new JLabel("Wann werden die Prüflinge verwahrt?"));
        einstellungen.add(nachher);
        einstellungen.add(vorher);
        einstellungen.add(zeile("Prüfungsdauer:", prDauer, "Minuten"));
        einstellungen.add(zeile("Vorbereitungszeit:", vorDauer, "Minuten"));
        einstellungen.add(zeile("Titel (optional):", titel, ""));
        einstellungen.add(zeile("Freitext (optional):", freitext, ""));
        einstellungen.add(spalteBemerkungen);
        einstellungen.add(statusMeldungen);

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.addActionListener(evt -> schliessenActionPerformed());
        weiter.setIcon(new ImageIcon(getClass().getResource("/resources/go-next.png"))); // NOI18N
        weiter.addActionListener(evt -> weiterActionPerformed());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(schliessen);
        buttons.add(weiter);

        getContentPane().setLayout(new BorderLayout(10, 10));
        getContentPane().add(jLabel1, BorderLayout.NORTH);
        getContentPane().add(einstellungen, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Builds a left-aligned row of label, field and unit. An empty unit still adds an empty label.
     */
    private static JPanel zeile(String text, JTextField feld, String einheit) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        p.add(new JLabel(text));
        p.add(feld);
        p.add(new JLabel(einheit));
        return p;
    }

    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                schliessenActionPerformed();
            }
        });
    }

    private void schliessenActionPerformed() {
        // The planer is shown first, then this frame is released. The close button and window
        // closing both come here.
        planer.setVisible(true);
        this.dispose();
    }

    /**
     * Prüft die Minutenangaben und öffnet Schritt 2; der Planer bleibt verborgen.
     */
    private void weiterActionPerformed() {
        // The text is trimmed before the check and again before parsing, so " 45 " is read as 45.
        // If the check fails, the frame stays open with a red message and nothing is passed on.
        if (!Hilfsfunktionen.istZahl(prDauer.getText().trim()) || !Hilfsfunktionen.istZahl(vorDauer.getText().trim())) {
            statusMeldungen.setForeground(Color.RED);
            statusMeldungen.setText("Bitte geben Sie die Dauer in ganzen Minuten an.");
            return;
        }
        // The selected radio button becomes the string "nachher" or "vorher". Title and free text
        // are passed untrimmed and may be empty.
        PlaeneDrucken2_VerwahrplanPrinter_Options options = new PlaeneDrucken2_VerwahrplanPrinter_Options(
                nachher.isSelected() ? "nachher" : "vorher",
                Integer.parseInt(prDauer.getText().trim()), Integer.parseInt(vorDauer.getText().trim()),
                titel.getText(), freitext.getText(), spalteBemerkungen.isSelected());
        Hilfsfunktionen.myDebug("INFO Verwahrplan: " + options.getWannVerwahren() + ", PR " + options.getPrDauer()
                + " min, VB " + options.getVorDauer() + " min");
        // After step 2 opens, this frame is disposed without making the planer visible, unlike
        // closing.
        new PlaeneDrucken2_VerwahrplanPrinter_Tabelle(db, planer, options).setVisible(true);
        this.dispose();
    }
}
