/*
 * Window showing the distance in days between the exams of candidates with more than one placed
 * exam. It shows this as a list and, when there is data, as a bar chart. initComponents loads the
 * data once from getMindestAbstaendeVonMehrerenPruefungen. The same list fills the text area and
 * the ChartPanel, which also receives the label under the chart.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Zeigt die Abstände (in Tagen) zwischen den Prüfungen der Prüflinge mit mehreren gesetzten
 * Prüfungen: Balkengrafik (Anzahl Prüflinge je Abstand) und Liste.
 */
public final class GUI_Abstaende extends JFrame {

    private final DB_Anfragen db;
    /**
     * Passed to ChartPanel when there is data. When the list is empty, it shows the no-data
     * message instead.
     */
    private final JLabel durchschnitt = new JLabel(" ");
    private final JTextArea liste = new JTextArea(20, 25);

    public GUI_Abstaende(DB_Anfragen db) {
        this.db = db;
        initComponents();
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    private void initComponents() {
        setTitle("Listen: Abstände zwischen den Prüfungen");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JLabel titel = new JLabel("Abstände zwischen den Prüfungen der Prüflinge");
        titel.setFont(new Font("Noto Sans", 1, 23));
        liste.setEditable(false);

        // Einträge "pruefling###abstand", aufsteigend nach Abstand sortiert
        ArrayList<String> abstaende = db.getMindestAbstaendeVonMehrerenPruefungen();
        StringBuilder sb = new StringBuilder("Abstand (Tage) - Prüfling\n");
        for (String s : abstaende) {
            // Each entry needs "###" with the name first and the days second. They are printed in
            // reverse order, so "Name###3" becomes "3 - Name".
            String[] t = s.split("###");
            sb.append(t[1]).append(" - ").append(t[0]).append("\n");
        }
        liste.setText(sb.toString());
        // Moves the caret to the start so the list shows from its first line.
        liste.setCaretPosition(0);

        JPanel mitte = new JPanel(new BorderLayout(10, 10));
        // An empty list builds no chart; the middle area then holds only the message label.
        if (abstaende.isEmpty()) {
            durchschnitt.setText("Es gibt keine Prüflinge mit mehreren gesetzten Prüfungen.");
        } else {
            mitte.add(new ChartPanel(0, 0, 838, 366, abstaende, durchschnitt), BorderLayout.CENTER);
        }
        mitte.add(durchschnitt, BorderLayout.SOUTH);

        JButton schliessen = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        schliessen.addActionListener(e -> dispose());
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(schliessen, BorderLayout.WEST);
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(titel, BorderLayout.NORTH);
        p.add(mitte, BorderLayout.CENTER);
        p.add(new JScrollPane(liste), BorderLayout.EAST);
        p.add(unten, BorderLayout.SOUTH);
        setContentPane(p);
        pack();
    }
}
