/*
 * Modal dialog that writes five counts to a semicolon-separated CSV file: teachers, subjects,
 * teacher-subject assignments, exams, and exams already placed in groups. The counts are read from
 * the database only when "exportieren" is pressed. The file goes into the "Export" folder below
 * the configured data directory, named with a timestamp to the second. The dialog reports success
 * or failure and then closes. One instance, kept in a static field, is reused by every getInstance
 * call.
 */
package exports;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modaler Dialog, der eine Datenübersicht (Anzahl Lehrkräfte, Fächer, Zuordnungen, Prüfungen) als
 * CSV-Datei mit Zeitstempel in das Unterverzeichnis "Export" schreibt.
 */
public class Export_Overview extends JDialog {

    /**
     * Never cleared in the shown code, so the same dialog is reused after dispose.
     */
    private static Export_Overview instance;
    /**
     * Not final, because getInstance replaces it on every call, so a reused dialog reads from the
     * latest database handle.
     */
    private DB_Anfragen db;
    /**
     * Used only as the component for loading the message icons.
     */
    private final JFrame parent;
    private JButton export;

    private Export_Overview(JFrame parent, DB_Anfragen db) {
        super(parent, true);
        this.parent = parent;
        this.db = db;
        initComponents();
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Zeigt den Dialog (modal); die Methode kehrt erst nach dem Schließen zurück.
     */
    public static Export_Overview getInstance(JFrame parent, DB_Anfragen db) {
        // Created only on the first call. Later calls keep the first parent and update only db.
        if (instance == null) {
            instance = new Export_Overview(parent, db);
        }
        instance.db = db;
        // Skips setVisible(true) while the dialog is already showing. Otherwise setVisible blocks
        // until the modal dialog closes.
        if (!instance.isVisible()) {
            instance.setVisible(true);
        }
        return instance;
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Export - Datenübersicht");
        JLabel titel = new JLabel("Export - Datenübersicht");
        titel.setFont(new Font("Noto Sans", 1, 23));
        JTextArea text = new JTextArea("Die Übersicht über den Datenbestand (Anzahl der Lehrkräfte, Fächer, Fachzuordnungen und Prüfungen) wird als CSV-Datei exportiert.\nDas Feld-Trennzeichen ist das Semikolon (\";\") und der Export-Zeichensatz ist UTF-8.", 3, 60);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setOpaque(false);
        text.setFocusable(false);
        export = new JButton("exportieren", new ImageIcon(getClass().getResource("/resources/ic_file_export_black_36dp.png")));
        export.addActionListener(e -> exportieren());
        JButton schliessen = new JButton("schließen", new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        schliessen.addActionListener(e -> dispose());
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(schliessen, BorderLayout.WEST);
        unten.add(export, BorderLayout.EAST);
        JPanel p = new JPanel(new BorderLayout(18, 18));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(titel, BorderLayout.NORTH);
        p.add(text, BorderLayout.CENTER);
        p.add(unten, BorderLayout.SOUTH);
        setContentPane(p);
        pack();
    }

    private void exportieren() {
        ArrayList<String> daten = new ArrayList<>();
        // Header row. Each following row is "label;count", using the semicolon named in the dialog
        // text.
        daten.add("Bezeichnung;Anzahl");
        daten.add("Lehrkräfte;" + db.getAnzahlLehrer());
        daten.add("Fächer;" + db.getAnzahlFaecher());
        daten.add("Fachzuordnungen der Lehrkräfte;" + db.getAnzahlUnterrichtet());
        daten.add("Prüfungen;" + db.getAnzahlPruefungen());
        daten.add("Prüfungen in Prüfungsgruppen;" + db.getAnzahlPruefungenDieBreitsGesetzt());

        File datenpfad = new File(PConfig.getVerzeichnis());
        // getVerzeichnis is joined directly with "Export", so it needs a trailing separator. For
        // example, "/data/" gives "/data/Export".
        File datenpfadExport = new File(PConfig.getVerzeichnis() + "Export");
        // Only the data directory's write access chooses between the two error messages. If mkdir
        // creates no folder, the outcome depends on what schreibeInDatei returns.
        if (datenpfad.canWrite()) {
            if (!datenpfadExport.exists()) {
                datenpfadExport.mkdir();
            }
            // The pattern yyyyMMddHHmmss gives two exports in the same second the same file name.
            String exportDatei = datenpfadExport.getAbsolutePath() + File.separator + "Export_Datenuebersicht_"
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".csv";
            if (Hilfsfunktionen.schreibeInDatei(exportDatei, daten)) {
                JOptionPane.showMessageDialog(this, "Die Exportdatei wurde erfolgreich erstellt.\nSie finden sie im vPlaner-Unterverzeichnis 'Export':\n" + exportDatei, "Erfolg", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "success"));
            } else {
                JOptionPane.showMessageDialog(this, "Die Exportdatei konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
            }
        } else {
            JOptionPane.showMessageDialog(this, "Das Exportverzeichnis konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
        }
        // Closes after every outcome, including both error paths.
        dispose();
    }
}
