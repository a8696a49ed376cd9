/*
 * Runs the step-by-step setup of an exam database in six tabs: subjects, exams from a LUSD file,
 * days, times, rooms, and subwindows for the remaining assignments. Each save button validates the
 * lines of its text area, writes them through DB_Anfragen and then refreshes the status line from
 * fresh database counts via zeigeStand. Importing exams takes two steps: pruefeDatei parses and
 * checks the file into pruefungenDaten and lehrerliste and only then enables the import button,
 * and importierePruefungen clears the existing exams and teacher-subject data before writing those
 * results. The sixth tab opens a new subwindow on each click and hides the wizard. With ausPlaner
 * the constructor creates the six subwindows for the given parent and returns before any component
 * of the wizard is built.
 */
package gui;

import database.DB_Anfragen;

import datatypes.Lehrer;
import datatypes.Lehrerliste;

import helper.Hilfsfunktionen;
import helper.XLSXReader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Ersteinrichtung und Datenimport einer Prüfungsdatenbank (aus dem Startfenster, ausPlaner=false):
 * Fächer, Prüfungen mit Lehrkräften aus der LUSD-Datei, Tage, Zeiten, Räume, dann Tage-Räume und
 * Vorsitzende, bis {@code isReadyImported()} gilt. Aus dem Planer (ausPlaner=true) werden nur die
 * Unterfenster erzeugt; angezeigt wird nichts.
 */
@SuppressWarnings("serial")
public final class GUI_ImportUndErstkonfig extends GUI_Erstkonfig_Fenster {

    /**
     * The file's first line must start with this text once all double quotes are removed.
     * pruefeDatei reads the columns by position: 0 last name, 1 first name, 2 tutor, 3 examiner
     * abbreviation, 4 subject name, 5 exam part.
     */
    static final String LUSD_KOPF = "SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006";

    /**
     * Each of these public fields holds the most recently created instance of its subwindow; a
     * button in tab 6 replaces the reference with a new window on every click.
     */
    public JFrame starterTagRaum;

    public JFrame starterVorsitzende;

    public JFrame starterBlockzeiten;

    public JFrame starterBlockzeitenSuS;

    public JFrame starterPG;

    public JFrame starterImportStats;

    private JTextArea faecherText;
    private JTextArea tageText;
    private JTextArea zeitenText;
    private JTextArea raeumeText;
    private JTextField datei;
    private JComboBox<String> zeichensatz;
    private JButton pruefungenImportieren;
    private final JTextArea meldungen = new JTextArea(8, 60);
    private final JLabel stand = new JLabel(" ");
    /** Ergebnis der letzten Dateiprüfung: Datensätze für savePruefungFromFile und die Lehrkräfte. */
    private String pruefungenDaten = "";
    /**
     * Teachers gathered by the last successful file check; importierePruefungen reads them, and
     * only a check without errors enables that button.
     */
    private Lehrerliste lehrerliste;
    private int anzahlPruefungen;

    public GUI_ImportUndErstkonfig(DB_Anfragen db, JFrame parent, boolean ausPlaner) {
        super(db, parent, "Datenimport und Ersteinrichtung");
        // In this branch no wizard component is created, so fields such as meldungen's siblings
        // faecherText, datei and zeichensatz stay null and none of the save methods may be used.
        if (ausPlaner) {
            starterTagRaum = new GUI_Erstkonfig_TagRaum(db, parent);
            starterVorsitzende = new GUI_Erstkonfig_Vorsitz(db, parent);
            starterBlockzeiten = new GUI_Erstkonfig_Blockzeiten(db, parent, false);
            starterBlockzeitenSuS = new GUI_Erstkonfig_Blockzeiten(db, parent, true);
            starterPG = new GUI_Erstkonfig_PG(db, parent);
            starterImportStats = new GUI_Erstkonfig_Stats(db, parent);
            return;
        }
        // Offers every character set known to the JVM, with UTF-8 preselected; the choice applies
        // to CSV files and to text loaded into the subject field.
        zeichensatz = new JComboBox<>(Charset.availableCharsets().keySet().toArray(new String[0]));
        zeichensatz.setSelectedItem("UTF-8");
        JTabbedPane schritte = new JTabbedPane();

        faecherText = new JTextArea();
        JButton faecherLaden = knopf("aus Datei laden …", "folder.png");
        faecherLaden.addActionListener(e -> ladeInTextfeld(faecherText));
        JButton faecherSpeichern = knopf("Fächer speichern", "document-save.png");
        faecherSpeichern.addActionListener(e -> speichereFaecher());
        schritte.addTab("1 Fächer", schritt("Die Datenbank enthält die üblichen Fächer. Fehlende Fächer ergänzen Sie hier, eine Zeile je Fach: "
                + "Kürzel;Bezeichnung;Aufgabenfeld, z. B. <i>AST;Astronomie;3</i>. Die Bezeichnung muss so lauten wie in der LUSD-Datei der Prüfungen.", new JScrollPane(faecherText), faecherLaden, faecherSpeichern));

        datei = new JTextField(30);
        JButton waehlen = knopf("Datei wählen …", "folder.png");
        waehlen.addActionListener(e -> {
            JFileChooser fc = new JFileChooser();
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                datei.setText(fc.getSelectedFile().getAbsolutePath());
                // Picking a file starts the check at once, so the report and the import button
                // always match the chosen file.
                pruefeDatei();
            }
        });
        JButton pruefen = knopf("Datei prüfen", "selection-search-custom.png");
        pruefen.addActionListener(e -> pruefeDatei());
        pruefungenImportieren = knopf("Prüfungen importieren", "import_small.png");
        // Stays disabled until pruefeDatei has found at least one exam and no faulty row.
        pruefungenImportieren.setEnabled(false);
        pruefungenImportieren.addActionListener(e -> importierePruefungen());
        JPanel dateiZeile = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dateiZeile.add(new JLabel("Datei:"));
        dateiZeile.add(datei);
        dateiZeile.add(waehlen);
        dateiZeile.add(new JLabel("Zeichenkodierung (CSV):"));
        dateiZeile.add(zeichensatz);
        schritte.addTab("2 Prüfungen", schritt("LUSD-Datei (CSV oder XLSX) mit der Kopfzeile <i>" + LUSD_KOPF + "</i>. "
                + "Prüfungen, Lehrkräfte (Kürzel) und ihre Fächer werden daraus übernommen; bisherige Prüfungen und Lehrkräfte werden ersetzt. "
                + "Prüfen Sie vor dem Import, ob die Umlaute richtig angezeigt werden.", dateiZeile, pruefen, pruefungenImportieren));

        tageText = new JTextArea();
        JButton tageSpeichern = knopf("Tage speichern", "document-save.png");
        tageSpeichern.addActionListener(e -> speichereTage());
        schritte.addTab("3 Tage", schritt("Ein Prüfungstag je Zeile im Format TT.MM.JJJJ, z. B. <i>02.03.2026</i>.", new JScrollPane(tageText), tageSpeichern));

        zeitenText = new JTextArea();
        JButton zeitenSpeichern = knopf("Zeiten speichern", "document-save.png");
        zeitenSpeichern.addActionListener(e -> speichereZeiten());
        schritte.addTab("4 Zeiten", schritt("Eine Anfangszeit je Zeile im Format HH:MM, z. B. <i>08:00</i>.", new JScrollPane(zeitenText), zeitenSpeichern));

        raeumeText = new JTextArea();
        JButton raeumeSpeichern = knopf("Räume speichern", "document-save.png");
        raeumeSpeichern.addActionListener(e -> speichereRaeume());
        schritte.addTab("5 Räume", schritt("Ein Raum je Zeile, ohne Leerzeichen, Klammern und Schrägstriche, z. B. <i>R101</i>.", new JScrollPane(raeumeText), raeumeSpeichern));

        JPanel zuordnung = new JPanel(new GridLayout(0, 1, 5, 5));
        zuordnung.add(unterfenster("Tage und Räume zuordnen", 0));
        zuordnung.add(unterfenster("Vorsitzende festlegen", 1));
        zuordnung.add(new JLabel("optional:"));
        zuordnung.add(unterfenster("Blockzeiten der Lehrkräfte", 2));
        zuordnung.add(unterfenster("Blockzeiten der Prüflinge", 3));
        zuordnung.add(unterfenster("Prüfungsgruppen definieren", 4));
        zuordnung.add(unterfenster("Schriftliche Prüfungen für Stats importieren", 5));
        JPanel zp = new JPanel(new BorderLayout());
        zp.add(zuordnung, BorderLayout.NORTH);
        schritte.addTab("6 Zuordnungen", zp);

        meldungen.setEditable(false);
        meldungen.setLineWrap(true);
        JPanel mitte = new JPanel(new BorderLayout(5, 5));
        mitte.add(schritte, BorderLayout.CENTER);
        JPanel unten = new JPanel(new BorderLayout(5, 5));
        unten.add(stand, BorderLayout.NORTH);
        unten.add(new JScrollPane(meldungen), BorderLayout.CENTER);
        mitte.add(unten, BorderLayout.SOUTH);
        // zurueck is the button inherited from GUI_Erstkonfig_Fenster; only its label is changed
        // here.
        zurueck.setText("fertig, zurück zum Startfenster");
        aufbauen("Arbeiten Sie die Schritte der Reihe nach ab. Sind Prüfungen, Lehrkräfte, Tage, Zeiten, Räume, "
                + "die Tage-Räume-Zuordnung und mindestens ein Vorsitz vorhanden, kann die Planeransicht gestartet werden.", null, mitte);
        setSize(1000, 720);
        Hilfsfunktionen.centerFrame(this);
        // Counts are read again each time the frame becomes visible, so changes made in a
        // subwindow appear once the wizard is shown again.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                zeigeStand();
            }
        });
        zeigeStand();
    }

    private JComponent schritt(String hinweis, JComponent inhalt, JButton... knoepfe) {
        JPanel p = new JPanel(new BorderLayout(5, 5));
        // Wrapping the hint in html lets the label wrap long text and render the <i> markup in the
        // hints.
        p.add(new JLabel("<html>" + hinweis + "</html>"), BorderLayout.NORTH);
        p.add(inhalt, BorderLayout.CENTER);
        JPanel k = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton b : knoepfe) {
            k.add(b);
        }
        p.add(k, BorderLayout.SOUTH);
        return p;
    }

    /** Knopf, der ein Unterfenster mit den aktuellen Daten öffnet; der Assistent wartet verborgen. */
    private JButton unterfenster(String text, int nr) {
        JButton b = new JButton(text);
        // Each click builds a new window with current data and stores it in the matching public
        // field. nr 5 and any other value fall through to the statistics window. The wizard hides
        // itself after showing the new window.
        b.addActionListener(e -> {
            JFrame f;
            switch (nr) {
                case 0:
                    f = starterTagRaum = new GUI_Erstkonfig_TagRaum(db, this);
                    break;
                case 1:
                    f = starterVorsitzende = new GUI_Erstkonfig_Vorsitz(db, this);
                    break;
                case 2:
                    f = starterBlockzeiten = new GUI_Erstkonfig_Blockzeiten(db, this, false);
                    break;
                case 3:
                    f = starterBlockzeitenSuS = new GUI_Erstkonfig_Blockzeiten(db, this, true);
                    break;
                case 4:
                    f = starterPG = new GUI_Erstkonfig_PG(db, this);
                    break;
                default:
                    f = starterImportStats = new GUI_Erstkonfig_Stats(db, this);
            }
            f.setVisible(true);
            setVisible(false);
        });
        return b;
    }

    private void zeigeStand() {
        // Every count is fetched from the database on each call, so the line reflects saves made
        // anywhere, including in subwindows.
        stand.setText("<html>Stand: " + db.getAlleFaecherFK_sortAF().size() + " Fächer, " + db.getAnzahlPruefungen() + " Prüfungen, "
                + db.getAlleLehrer().size() + " Lehrkräfte, " + db.getTage().size() + " Tage, " + db.getZeiten().size() + " Zeiten, "
                + db.getRaeume().size() + " Räume, Tage-Räume " + (db.istZugeordnetTR() ? "zugeordnet" : "nicht zugeordnet") + ", "
                + db.getVorsitzende().size() + " Vorsitzende – " + (db.isReadyImported()
                        ? "<b>alles vorhanden, die Planeransicht kann gestartet werden.</b>" : "<b>noch nicht vollständig.</b>") + "</html>");
    }

    private void melde(String s) {
        meldungen.append(s + "\n");
    }

    private static ArrayList<String> zeilen(JTextArea t) {
        ArrayList<String> z = new ArrayList<>();
        // Blank lines are dropped and the rest trimmed, which also strips a trailing carriage
        // return left from CRLF text.
        for (String s : t.getText().split("\n")) {
            if (!s.isBlank()) {
                z.add(s.trim());
            }
        }
        return z;
    }

    private void ladeInTextfeld(JTextArea t) {
        JFileChooser fc = new JFileChooser();
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The chosen file replaces the whole content of the text area; the selected encoding
            // decides how its bytes are read.
            t.setText(String.join("\n", Hilfsfunktionen.leseDatei(fc.getSelectedFile().getAbsolutePath(),
                    zeichensatz.getSelectedItem().toString())));
        }
    }

    private void speichereFaecher() {
        meldungen.setText("");
        // The number reported as new is the difference between the subject count before and after
        // saving.
        int vorher = db.getAlleFaecherFK_sortAF().size();
        for (String z : zeilen(faecherText)) {
            // split drops trailing empty fields, so "AST;Astronomie;" has only two parts and is
            // skipped. The abbreviation is upper-cased, so "ast;Astronomie;3" is saved as AST.
            String[] f = z.split(";");
            if (f.length < 3 || f[0].isBlank() || f[1].isBlank()) {
                melde("Zeile übersprungen (Kürzel;Bezeichnung;Aufgabenfeld erwartet): " + z);
                continue;
            }
            db.saveFaecherFromFile(f[0].trim().toUpperCase(), f[1].trim(), f[2].trim());
        }
        int jetzt = db.getAlleFaecherFK_sortAF().size();
        melde((jetzt - vorher) + " Fächer neu gespeichert (schon vorhandene Kürzel bleiben unverändert); es sind " + jetzt + " Fächer vorhanden.");
        zeigeStand();
    }

    /** Liest die LUSD-Datei, zeigt die Prüfungen und meldet Fehler; gespeichert wird erst beim Import. */
    private void pruefeDatei() {
        meldungen.setText("");
        // The button is disabled before anything is read, so a failed or aborted check never
        // leaves an earlier file importable.
        pruefungenImportieren.setEnabled(false);
        String name = datei.getText().trim();
        if (!new File(name).isFile()) {
            melde("Die Datei konnte nicht geöffnet werden. Bitte wählen Sie die Importdatei.");
            return;
        }
        // The format is chosen by the .xlsx extension alone; any other file is read as CSV with
        // the selected encoding.
        boolean xlsx = name.toLowerCase().endsWith(".xlsx");
        ArrayList<String> arr = xlsx ? XLSXReader.readXLSX2CSV(name)
                : Hilfsfunktionen.leseDateiLUSD(name, zeichensatz.getSelectedItem().toString());
        if (arr.isEmpty() || !arr.get(0).replaceAll("\"", "").startsWith(LUSD_KOPF)) {
            melde("Dies ist keine gültige LUSD-" + (xlsx ? "XLSX" : "CSV") + "-Datei (erwartete Kopfzeile: " + LUSD_KOPF + ").");
            return;
        }
        StringBuilder daten = new StringBuilder();
        lehrerliste = new Lehrerliste();
        anzahlPruefungen = 0;
        boolean fehler = false;
        for (int i = 1; i < arr.size(); i++) {
            String t = arr.get(i).replaceAll("\"", "");
            // Blank rows and rows whose first four fields are empty are skipped without an error.
            if (t.startsWith(";;;;") || t.isBlank()) {
                continue;
            }
            String[] c = Hilfsfunktionen.trenneString(t, ";");
            // The subject abbreviation is looked up from the subject name; a blank result means
            // the subject is unknown to the database.
            String fk = c.length > 4 ? db.getFKfromFBez(c[4]) : "";
            String pruefling = c[0].trim() + ", " + (c.length > 1 ? c[1].replaceAll("5", "").trim() : "");
            String pruefer = c.length > 3 ? c[3].trim().toUpperCase() : "";
            // A faulty row sets fehler, but the loop goes on so that every faulty row is reported;
            // a single such row then blocks the whole import.
            if (fk.isBlank() || pruefer.isEmpty()) {
                melde("HINWEIS: Das Fach >" + (c.length > 4 ? c[4] : "") + "< wurde nicht in der Datenbank gefunden "
                        + "oder der Prüfer fehlt: " + pruefling + ". Bitte legen Sie das Fach an und prüfen erneut.");
                fehler = true;
                continue;
            }
            // A missing tutor becomes the text "null", and a missing part defaults to MP.
            String tutor = c.length < 3 || c[2].isBlank() ? "null" : c[2].trim().toUpperCase();
            String part = c.length > 5 && !c[5].isBlank() ? c[5].trim().toUpperCase() : "MP";
            // Rows are joined with " , "; a row L;F;T1;ABC;<subject>; becomes ('L,
            // F','T1',fk,'ABC','MP','-1'), where fk is the looked-up abbreviation.
            daten.append(anzahlPruefungen > 0 ? " , " : "").append("('").append(pruefling).append("','").append(tutor)
                    .append("','").append(fk).append("','").append(pruefer).append("','").append(part).append("','-1')");
            // The examiner is recorded with the abbreviation serving as both key and name,
            // together with this row's subject.
            lehrerliste.addLehrer(pruefer, pruefer, fk);
            melde(pruefling + ": " + fk + " (" + part + "), Prüfer " + pruefer + ", Tutor " + tutor);
            anzahlPruefungen++;
        }
        if (fehler || anzahlPruefungen == 0) {
            melde("Es wird nichts importiert.");
            return;
        }
        // The stored string gets a trailing comma in the form passed to savePruefungFromFile.
        pruefungenDaten = daten + ",";
        melde(anzahlPruefungen + " Prüfungen von " + lehrerliste.size() + " Lehrkräften können importiert werden.");
        pruefungenImportieren.setEnabled(true);
    }

    private void importierePruefungen() {
        // Confirmation is asked only if exams already exist; answering no leaves the database
        // untouched.
        if (db.getAnzahlPruefungen() > 0 && JOptionPane.showConfirmDialog(this,
                "Die vorhandenen Prüfungen und Lehrkräfte werden ersetzt. Fortfahren?", "Import",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        // Existing exams and teacher-subject data are cleared before the new data is written, so
        // the import replaces rather than adds.
        db.leerePruefungen();
        db.leereLehrerFach();
        for (int i = 0; i < lehrerliste.size(); i++) {
            Lehrer l = lehrerliste.get(i);
            // Subjects are deduplicated, since a teacher gains one entry per exam row in a
            // subject.
            db.saveLehrerFach(l.getKuerzel(), l.getName(), l.getFaecher().stream().distinct().toArray(String[]::new), false);
        }
        db.savePruefungFromFile(pruefungenDaten);
        // Disabled after the import, so another import needs a fresh check.
        pruefungenImportieren.setEnabled(false);
        melde("Importiert: " + db.getAnzahlPruefungen() + " Prüfungen, " + db.getAlleLehrer().size()
                + " Lehrkräfte. Die Namen der Lehrkräfte sind zunächst ihre Kürzel (änderbar in der Planeransicht).");
        zeigeStand();
    }

    private void speichereTage() {
        meldungen.setText("");
        ArrayList<String[]> tage = new ArrayList<>();
        boolean fehler = false;
        for (String z : zeilen(tageText)) {
            String[] d = z.split("\\.");
            if (d.length == 3) {
                // A one-digit day or month is padded, so "2.3.2026" becomes 02, 03, 2026. This
                // padding also makes the sort key below compare correctly.
                d[0] = d[0].trim().length() == 1 ? "0" + d[0].trim() : d[0].trim();
                d[1] = d[1].trim().length() == 1 ? "0" + d[1].trim() : d[1].trim();
                d[2] = d[2].trim();
            }
            if (d.length != 3 || !Hilfsfunktionen.istDatum(d[0], d[1], d[2])) {
                melde("Ungültiges Datum: " + z + " (Format TT.MM.JJJJ)");
                fehler = true;
                continue;
            }
            // Weekend days only produce a notice; they are still saved.
            if (Hilfsfunktionen.istSamstag(d[0], d[1], d[2]) || Hilfsfunktionen.istSonntag(d[0], d[1], d[2])) {
                melde("Hinweis: " + z + " ist ein Wochenendtag.");
            }
            tage.add(new String[] {d[0], d[1], d[2], "" + Hilfsfunktionen.getTagInWocheFromDatum(d[0], d[1], d[2])});
        }
        // One invalid line cancels the whole save, but every line is still checked so that all
        // errors are listed.
        if (fehler || tage.isEmpty()) {
            melde("Es wurden keine Tage gespeichert.");
            return;
        }
        // Sorting by year, then month, then day as one string puts the days in calendar order,
        // given two-digit day and month values.
        tage.sort(Comparator.comparing(d -> d[2] + d[1] + d[0]));
        db.saveTageNeu(tage.toArray(new String[0][]));
        melde(tage.size() + " Tage gespeichert. Bitte ordnen Sie danach die Räume den Tagen zu.");
        zeigeStand();
    }

    private void speichereZeiten() {
        meldungen.setText("");
        ArrayList<String> z = zeilen(zeitenText);
        // The first invalid time stops the method before anything is saved.
        for (String s : z) {
            if (!Hilfsfunktionen.isTimeFormat(s)) {
                melde("Ungültige Zeit: " + s + " (Format HH:MM). Es wurden keine Zeiten gespeichert.");
                return;
            }
        }
        // Times are formatted before sorting and the duplicate check, so two entries that format
        // to the same time are caught as duplicates.
        String[] zeiten = Hilfsfunktionen.sortiereZeitenarray(z.stream().map(Hilfsfunktionen::formatTime).toArray(String[]::new));
        if (zeiten.length == 0 || Hilfsfunktionen.pruefeAufDoppelteZeiten(zeiten)) {
            melde(zeiten.length == 0 ? "Bitte geben Sie Zeiten ein." : "Eine Zeit ist doppelt angegeben. Es wurden keine Zeiten gespeichert.");
            return;
        }
        db.saveZeitenArray(zeiten);
        melde(zeiten.length + " Zeiten gespeichert: " + String.join(", ", zeiten));
        zeigeStand();
    }

    private void speichereRaeume() {
        meldungen.setText("");
        ArrayList<String> r = zeilen(raeumeText);
        for (String s : r) {
            // Any invalid name cancels the whole save; valid rooms are passed on as one
            // newline-separated string.
            if (!Hilfsfunktionen.checkRaumbezeichnung(s)) {
                melde("Ungültige Raumbezeichnung: " + s + " (keine Leerzeichen, Klammern oder Schrägstriche). Es wurden keine Räume gespeichert.");
                return;
            }
        }
        if (r.isEmpty()) {
            melde("Bitte geben Sie Räume ein.");
            return;
        }
        db.saveRaeume(String.join("\n", r));
        // The count comes from the database after saving, not from the input lines.
        melde(db.getRaeume().size() + " Räume gespeichert. Bitte ordnen Sie danach die Räume den Tagen zu.");
        zeigeStand();
    }
}
