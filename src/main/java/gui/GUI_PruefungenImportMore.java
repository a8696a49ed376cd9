/*
 * Imports further exams from an LUSD export in two steps. probelauf reads an XLSX file or a CSV
 * file in the chosen charset and checks the header. It then sorts each row as new or already
 * present, using the key examinee#subject code#examiner, and collects SQL value tuples for the new
 * rows in `neu`. importieren sends those tuples to savePruefungFromFile. The import button is
 * enabled only after a trial run that found at least one new exam, so the two steps must run in
 * that order. One window per database is kept in a static field and handed out by getInstance.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;
import helper.XLSXReader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Importiert weitere Prüfungen aus einer LUSD-Datei (XLSX oder CSV, Kopfzeile
 * SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006,
 * Feld006 = Prüfungsteil, leer = MP). Bereits vorhandene Prüfungen (gleicher Prüfling, Fach und Prüfer) werden
 * nicht noch einmal angelegt; neue Prüfungen sind offen (ohne Prüfungsgruppe).
 */
public final class GUI_PruefungenImportMore extends JFrame {

    /**
     * Shared window returned by getInstance.
     */
    private static GUI_PruefungenImportMore instance;
    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;
    private final JRadioButton rb_xlsx = new JRadioButton("LUSD-XLSX-Format", true);
    private final JRadioButton rb_csv = new JRadioButton("LUSD-CSV-Format");
    private final JComboBox<String> zeichensatz = new JComboBox<>();
    private final JTextArea meldungen = new JTextArea(20, 80);
    private JButton probelauf;
    private JButton importieren;
    /** Die neuen Prüfungen des Probelaufs als Tupel für savePruefungFromFile. */
    private final ArrayList<String> neu = new ArrayList<>();

    private GUI_PruefungenImportMore(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        initComponents();
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    public static GUI_PruefungenImportMore getInstance(GUI_Planeransicht planer, DB_Anfragen db) {
        // A new window is built when none exists, the old one has been disposed, or a different
        // DB_Anfragen is passed. Otherwise the existing window, with the planner it was first
        // created with, is reused.
        if (instance == null || !instance.isDisplayable() || instance.db != db) {
            instance = new GUI_PruefungenImportMore(planer, db);
        }
        return instance;
    }

    private void initComponents() {
        setTitle("Weitere Prüfungen importieren");
        // Closing the window is routed through zurueck, so the planner becomes visible again in
        // every way the window can be left.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                zurueck();
            }
        });
        JLabel titel = new JLabel("Datenimport - weitere Prüfungen");
        titel.setFont(new Font("Noto Sans", 1, 23));
        ButtonGroup bg = new ButtonGroup();
        bg.add(rb_xlsx);
        bg.add(rb_csv);
        // UTF-8 is added first so that it is the default; it also appears again further down in
        // the full list of available charsets.
        zeichensatz.addItem("UTF-8");
        Charset.availableCharsets().keySet().forEach(zeichensatz::addItem);
        // The charset matters only for CSV, so the combo is enabled only while the CSV button is
        // selected.
        zeichensatz.setEnabled(false);
        rb_csv.addItemListener(e -> zeichensatz.setEnabled(rb_csv.isSelected()));
        meldungen.setEditable(false);
        meldungen.setLineWrap(true);
        meldungen.setWrapStyleWord(true);
        meldungen.setText("Hier können Sie weitere Prüfungen aus einer LUSD-Datei importieren. Prüfungen, die bereits in der Datenbank "
                + "vorhanden sind (gleicher Prüfling, gleiches Fach, gleicher Prüfer), werden nicht erneut angelegt.\n"
                + "Führen Sie zunächst einen Probelauf durch und kontrollieren Sie die Daten.");
        probelauf = new JButton("Datei wählen und Probelauf durchführen", new ImageIcon(getClass().getResource("/resources/import_small.png")));
        probelauf.addActionListener(e -> probelauf());
        importieren = new JButton("alles in Ordnung, Daten importieren", new ImageIcon(getClass().getResource("/resources/import_small.png")));
        // Stays disabled until a trial run has filled `neu`.
        importieren.setEnabled(false);
        importieren.addActionListener(e -> importieren());
        JButton zurueck = new JButton("zurück", new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.addActionListener(e -> zurueck());

        JPanel oben = new JPanel(new BorderLayout(10, 10));
        oben.add(titel, BorderLayout.NORTH);
        JPanel format = new JPanel(new FlowLayout(FlowLayout.LEFT));
        format.add(rb_xlsx);
        format.add(rb_csv);
        format.add(new JLabel("Zeichenkodierung (CSV):"));
        format.add(zeichensatz);
        format.add(probelauf);
        oben.add(format, BorderLayout.CENTER);
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(zurueck, BorderLayout.WEST);
        unten.add(importieren, BorderLayout.EAST);
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(oben, BorderLayout.NORTH);
        p.add(new JScrollPane(meldungen), BorderLayout.CENTER);
        p.add(unten, BorderLayout.SOUTH);
        setContentPane(p);
        pack();
    }

    /**
     * Liest die gewählte Datei und zeigt, welche Prüfungen neu sind und welche schon vorhanden.
     */
    private void probelauf() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(rb_xlsx.isSelected() ? new FileNameExtensionFilter("*.xlsx", "xlsx") : new FileNameExtensionFilter("*.csv", "csv"));
        // Cancelling or choosing a file that doesn't exist returns before `neu` is cleared, so the
        // results of an earlier trial run can still be imported.
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION || !chooser.getSelectedFile().exists()) {
            meldungen.setText("Bitte wählen Sie die Importdatei!");
            return;
        }
        String datei = chooser.getSelectedFile().getAbsolutePath();
        ArrayList<String> arr = rb_xlsx.isSelected() ? XLSXReader.readXLSX2CSV(datei)
                : Hilfsfunktionen.leseDateiLUSD(datei, zeichensatz.getSelectedItem().toString());
        // Old results are cleared before the header check, so an invalid file leaves nothing to
        // import.
        neu.clear();
        importieren.setEnabled(false);
        // Quotes are removed before the comparison, and only the start of the header line is
        // checked, so extra columns after Feld006 are accepted.
        if (arr.isEmpty() || !arr.get(0).replaceAll("\"", "").startsWith("SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006")) {
            meldungen.setText(rb_xlsx.isSelected() ? "Dies ist keine gültige LUSD-XLSX-Datei." : "Dies ist keine gültige LUSD-CSV-Datei.");
            return;
        }
        // vorhandene Prüfungen: prNR#pruefling#fk#pruefer#tag
        HashSet<String> vorhanden = new HashSet<>();
        // Fields are split with limit -1 so that empty trailing fields are kept, and fields 1 to 3
        // give the same key as the one built from the file rows.
        for (String s : db.getAllePruefungen(false)) {
            String[] t = s.split("#", -1);
            vorhanden.add(t[1] + "#" + t[2] + "#" + t[3]);
        }
        StringBuilder sbNeu = new StringBuilder();
        StringBuilder sbAlt = new StringBuilder();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < arr.size(); i++) {
            String t = arr.get(i).replaceAll("\"", "");
            // Rows starting with four semicolons, meaning empty first four columns, are skipped,
            // and so are blank rows.
            if (t.startsWith(";;;;") || t.isBlank()) {
                continue;
            }
            String[] coln = Hilfsfunktionen.trenneString(t, ";");
            // The subject name from the file is turned into a subject code. An unknown subject
            // stops the whole trial run and clears `neu`, so nothing can be imported until the
            // subject exists.
            String fk = db.getFKfromFBez(coln[4]);
            if (fk.trim().isEmpty()) {
                meldungen.setText("HINWEIS: Das Fach >" + coln[4] + "< wurde nicht in der Datenbank gefunden. Bitte legen Sie zunächst das Fach an und importieren dann erneut.\n"
                        + coln[0] + ", " + coln[1] + "; Prüfer: " + coln[3].toUpperCase() + "; Tutor: " + coln[2].toUpperCase());
                neu.clear();
                return;
            }
            // The examinee is stored as "last name, first name", with every "5" character removed
            // from the first name.
            String pruefling = coln[0].trim() + ", " + coln[1].replaceAll("5", "").trim();
            String pruefer = coln[3].trim().toUpperCase();
            // A blank tutor column becomes the text "null"; the tutor and examiner codes are
            // upper-cased.
            String tutor = coln[2].isBlank() ? "null" : coln[2].trim().toUpperCase();
            // The part comes from the sixth column and is upper-cased; if that column is missing
            // or blank it becomes MP.
            String part = coln.length > 5 && !coln[5].isBlank() ? coln[5].trim().toUpperCase() : "MP";
            String zeile = pruefling + "; Fach: " + fk + "; Prüfer: " + pruefer + "; Tutor: " + tutor + "; Teil: " + part + "\n";
            // HashSet.add returns true only for an unseen key, and the key is added to the set at
            // the same moment. So a row repeated inside the file is also listed only once as new:
            // with two rows "Muster, Max#M#ABC", the first goes to the new list and the second to
            // the already-present list.
            if (vorhanden.add(pruefling + "#" + fk + "#" + pruefer)) {
                // unmaskiert wie beim Erstimport: savePruefungFromFile entfernt verdoppelte Hochkommas
                neu.add("('" + pruefling + "','" + tutor + "','" + fk + "','" + pruefer + "','" + part + "','-1')");
                sbNeu.append("   ").append(zeile);
            } else {
                sbAlt.append("   ").append(zeile);
            }
        }
        meldungen.setText(neu.size() + " Prüfungen können importiert werden:\n" + sbNeu
                + "\nBereits vorhanden, werden nicht importiert:\n" + sbAlt);
        // Puts the caret at the start so the text area shows the top of the report.
        meldungen.setCaretPosition(0);
        importieren.setEnabled(!neu.isEmpty());
    }

    private void importieren() {
        if (!neu.isEmpty()) {
            // The tuples are joined with " , " and end in a trailing comma; for two tuples the
            // text is "(…) , (…),".
            db.savePruefungFromFile(String.join(" , ", neu) + ",");
            meldungen.setText(neu.size() + " Prüfungen wurden importiert. Sie sind noch keiner Prüfungsgruppe zugeordnet.");
            // Clearing the list and disabling the button mean a second click cannot insert the
            // same exams again.
            neu.clear();
        }
        importieren.setEnabled(false);
    }

    /**
     * Shows the planner again and closes this window.
     */
    private void zurueck() {
        planer.setVisible(true);
        dispose();
    }
}
