/*
 * Second step of the import: the frame gets the chosen timetable program, the database access
 * object and the A/B-week type, and lets the user pick a character set and an import file. On a
 * file choice, starteDatenimport hands the path, the message area, its scroll pane, the list
 * field, the weiter button and the charset name to the reader in the Hilfsfunktionen instance that
 * matches the program. On weiter, the parsed lines are read back from that same instance and
 * passed to GUI_3_Zeiten. For daVinci 6 a times list from the helper goes along; for the other
 * programs it is the highest period number found in the lines plus one. The charset list and the
 * file-button label are set only when the frame is shown.
 */
package mirevia;

import constants.MyConstants;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Dies ist die Klasse, die zum Importieren der Daten zuständig ist.
 */
public final class GUI_2_ImportdateiLaden extends JFrame {
    private DB_Anfragen db;
    /**
     * Must be non-null before the frame is shown, because the switches in formComponentShown and
     * starteDatenimport dereference it.
     */
    private MyConstants.STDPLANPROG stplanprogramm;

    /**
     * Replaced by hf.getListe() on each weiter click; until the first click it still holds its
     * initial null, and that value is what starteDatenimport passes to the readers.
     */
    private ArrayList<String> liste;
    /**
     * Highest value of the third '#'-separated field over all lines, recomputed from 0 on each
     * weiter click for Untis, daVinci 5 and Turbo-Planer.
     */
    private int max = 0;

    /**
     * The readers are called on this instance and weiter later reads getListe and getZeitenListe
     * from it, so both steps must use the same object for the data to carry over.
     */
    private Hilfsfunktionen hf = new Hilfsfunktionen();
    /**
     * Not used here except to be forwarded unchanged to GUI_3_Zeiten.
     */
    private MyConstants.ABWOCHEN_TYP abw;

    /**
     * Erzeugt ein Objekt dieser Klasse.
     */
    public GUI_2_ImportdateiLaden() {
        // Builds only the components; db, stplanprogramm and abw stay null and the frame is
        // neither centered nor given an icon.
        initComponents();
    }

    /**
     * Erzeugt ein Objekt dieser Klasse.
     *
     * @param stplanprogramm das gewählte Stundenplanprogramm
     * @param db die Datenbankverbindung
     * @param abw der A/B-Wochen-Typ
     */
    GUI_2_ImportdateiLaden(MyConstants.STDPLANPROG stplanprogramm, final DB_Anfragen db, MyConstants.ABWOCHEN_TYP abw) {
        this.db = db;
        this.stplanprogramm = stplanprogramm;
        this.abw = abw;
        // initComponents ends with pack(), so the frame already has its size when initFrame
        // centers it.
        initComponents();
        initFrame();
    }

    /**
     * Methode zentriert das Fenster und setzt das Fenstericon.
     */
    private void initFrame() {
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfigImporter.getTaskbarIcon(this));
    }

    // Variables declaration - do not modify
    private JButton beenden;
    /**
     * Filled with the names of the available charsets on show; the selected name is passed as a
     * String to whichever reader runs.
     */
    private JComboBox charsets;
    private JButton importChooseFile;
    /**
     * Shared output: the readers write into it, and this class writes its own error texts into it
     * in red.
     */
    private JTextArea importMeldungen;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextPane jTextPane1;
    private JScrollPane meldungenSBP;
    private JButton weiter;

    // End of variables declaration

    /**
     * Methode erzeugt die Swing-Komponenten (GUI) für das Fenster.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        importChooseFile = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();
        charsets = new JComboBox<>();
        weiter = new JButton();
        meldungenSBP = new JScrollPane();
        importMeldungen = new JTextArea();
        beenden = new JButton();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Daten importieren");
        // Keeps the window large enough for the message area and the buttons below it.
        setMinimumSize(new Dimension(440, 550));
        // Label text and charset list are set when the window becomes visible instead of in the
        // constructor, so they are filled after the caller has shown the frame.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(final ComponentEvent event) {
                formComponentShown(event);
            }
        });

        importChooseFile.setIcon(new ImageIcon(getClass().getResource("/resources/folder.png"))); // NOI18N
        importChooseFile.setText("Importdatei wählen");
        importChooseFile.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                importChooseFileActionPerformed(event);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        jTextPane1.setEditable(false);
        jTextPane1.setBackground(new Color(238, 238, 238));
        jTextPane1.setBorder(null);
        jTextPane1.setText(
                "Wählen Sie nun die Importdatei aus. Die Daten werden dann automatisch importiert.\nSie erhalten im Anschluss eine Ausgabe.\nTipp: Falls Umlaute nicht richtig angezeigt werden, ändern Sie den Zeichensatz und probieren es erneut.");
        jTextPane1.setFocusable(false);
        jTextPane1.setOpaque(false);

        jScrollPane1.setViewportView(jTextPane1);

        weiter.setIcon(new ImageIcon(getClass().getResource("/resources/go-next-view.png"))); // NOI18N
        weiter.setText("weiter");
        // Starts disabled; the button object is passed to every reader together with the message
        // area.
        weiter.setEnabled(false);
        weiter.setHorizontalTextPosition(SwingConstants.LEFT);
        weiter.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                weiterActionPerformed(event);
            }
        });

        importMeldungen.setEditable(false);
        importMeldungen.setColumns(20);
        importMeldungen.setLineWrap(true);
        importMeldungen.setRows(5);
        importMeldungen.setTabSize(6);
        importMeldungen.setToolTipText("");
        importMeldungen.setWrapStyleWord(true);
        // With a null preferred size the text area computes its size from its content, so the
        // scroll pane can scroll as messages grow.
        importMeldungen.setPreferredSize(null);
        meldungenSBP.setViewportView(importMeldungen);

        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("beenden");
        beenden.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent event) {
                beendenActionPerformed(event);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Schritt 2/4: Daten importieren");
        jLabel1.setFocusable(false);

        jLabel3.setText("Zeichensatz auswählen:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // In GroupLayout, -1 means default size and -2 means preferred size; the charset box has a
        // fixed preferred width of 489 pixels, while the file button and the text panes stretch to
        // the full width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout
                .createSequentialGroup().addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING,
                                jPanel1Layout.createSequentialGroup().addComponent(beenden)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                        .addComponent(weiter))
                        .addComponent(meldungenSBP).addComponent(jScrollPane1, -2, 0, Short.MAX_VALUE)
                        .addComponent(importChooseFile, -1, -1, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel1)
                                        .addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabel3)
                                                .addGap(18, 18, 18).addComponent(charsets, -2, 489, -2)))
                                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap()));
        // Only meldungenSBP grows vertically (preferred 401, maximum unbounded); the other rows
        // keep their preferred heights, so extra window height goes entirely to the message area.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout
                        .createSequentialGroup().addContainerGap().addComponent(jLabel1).addGap(13, 13, 13)
                        .addComponent(jScrollPane1, -2, -1, -2).addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel3)
                                .addComponent(charsets, -2, -1, -2))
                        .addGap(18, 18, 18).addComponent(importChooseFile)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(meldungenSBP, -1, 401, Short.MAX_VALUE).addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(beenden)
                                .addComponent(weiter))
                        .addContainerGap()));

        // The outer layout only wraps jPanel1 in container gaps and lets it stretch in both
        // directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, -1, -1,
                        Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
                .addContainerGap().addComponent(jPanel1, -1, -1, Short.MAX_VALUE).addContainerGap()));

        pack();
    }

    /**
     * Methode passt beim Anzeigen die Beschriftung an das Stundenplanprogramm an
     * und füllt die Zeichensatz-Auswahl.
     *
     * @param event das aufrufende Event
     */
    private void formComponentShown(final ComponentEvent event) {
        // Sets a program-specific label; the default branch keeps the generic text from
        // initComponents.
        switch (stplanprogramm) {
            case DAVINCI6:
                importChooseFile.setText("daVinci 6-Importdatei wählen");
                break;
            case DAVINCI5:
                importChooseFile.setText("daVinci 5-Importdatei wählen");
                break;
            case UNTIS:
                importChooseFile.setText("Untis-Importdatei wählen (Trennzeichen muss das Komma sein!)");
                break;
            case TURBOPLANER:
                importChooseFile.setText("Turbo-Planer-Importdatei wählen");
                break;
            default:
                break;
        }

        fillCharsetDB();
    }

    /**
     * Methode wird aufgerufen, wenn der User die Importdatei wählen will.
     *
     * @param event das aufrufende Event
     */
    private void importChooseFileActionPerformed(final ActionEvent event) {
        starteDatenimport();
    }

    /**
     * Methode wird aufgerufen, wenn der User auf Weiter klickt.
     *
     * @param event das aufrufende Event
     */
    private void weiterActionPerformed(final ActionEvent event) {
        // The handler does nothing unless the button is enabled.
        if (weiter.isEnabled()) {
            // Picks up whatever the last reader call left in the helper; if no file has been read
            // yet, the empty-data branch below runs.
            liste = hf.getListe();

            // On a null or empty list the user gets a red message and weiter is disabled again, so
            // another file must be read before moving on.
            if (liste != null && liste.size() > 0) {
                // These three programs carry the period number inside each line, so the period
                // count is derived from the data; daVinci 6 supplies a separate times list
                // instead.
                if (MyConstants.STDPLANPROG.UNTIS == stplanprogramm
                        || MyConstants.STDPLANPROG.DAVINCI5 == stplanprogramm
                        || MyConstants.STDPLANPROG.TURBOPLANER == stplanprogramm) {
                    // höchste Stundennummer (drittes Feld) ermitteln
                    max = 0;
                    for (int i = 0; i < liste.size(); i++) {
                        int aktuelle;
                        // Each line must have a numeric third field (index 2); Integer.parseInt
                        // throws NumberFormatException for a non-numeric one, and the loop does
                        // not catch it.
                        String[] temp = Hilfsfunktionen.trenneString(liste.get(i), "#");
                        aktuelle = Integer.parseInt(temp[2]);
                        if (max < aktuelle) {
                            Hilfsfunktionen.myDebug("MAX neu: " + liste.get(i));
                            max = aktuelle;
                        }
                    }
                    Hilfsfunktionen.myDebug("Maximale Stundenanzahl: " + max);
                    weiter.setEnabled(true);

                    // Worked example: lines with third fields 3, 7 and 5 give max = 7, so
                    // GUI_3_Zeiten receives 8.
                    GUI_3_Zeiten zeiten = new GUI_3_Zeiten(db, max + 1, liste, abw);
                    zeiten.setVisible(true);
                    dispose();
                } else if (MyConstants.STDPLANPROG.DAVINCI6 == stplanprogramm) {
                    // The times list comes from the same hf instance that ran leseDateiDaVinci6;
                    // any other program value matches neither branch, and the frame stays open.
                    GUI_3_Zeiten zeiten = new GUI_3_Zeiten(db, hf.getZeitenListe(), liste, abw);
                    zeiten.setVisible(true);
                    dispose();
                }
            } else {
                importMeldungen.setText(
                        "Es wurden keine Daten in der Datei gefunden. Bitte prüfen Sie die Datei!");
                weiter.setEnabled(false);
                importMeldungen.setForeground(Color.red);
            }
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
     * Methode lässt den User eine Datei wählen und liest sie mit dem passenden
     * Parser ein.
     */
    private void starteDatenimport() {

        // Resets the color, since an earlier failed attempt may have left the message area red.
        importMeldungen.setForeground(Color.BLACK);
        JFileChooser file = new JFileChooser();

        file.setApproveButtonText("Daten importieren");
        // The dialog's return value is ignored; the outcome is judged only by getSelectedFile
        // below.
        file.showOpenDialog(this);

        if (file.getSelectedFile() != null) {
            Hilfsfunktionen.myDebug("Dateiname: " + file.getSelectedFile().getAbsoluteFile().toString());

            Hilfsfunktionen.myDebug("Stundenplanprogramm: " + stplanprogramm);

            // A selected file that does not exist is neither read nor reported; the message area
            // keeps its previous text.
            if (file.getSelectedFile().exists()) {
                // Every branch passes the absolute path, the message area, its scroll pane, liste,
                // weiter and the selected charset name, so the readers share one signature.
                switch (stplanprogramm) {
                    case DAVINCI6:
                        hf.leseDateiDaVinci6(file.getSelectedFile().getAbsoluteFile().toString(), importMeldungen,
                                meldungenSBP, liste, weiter,
                                charsets.getSelectedItem().toString());
                        break;
                    case DAVINCI5:
                        hf.leseDateiDaVinci(file.getSelectedFile().getAbsoluteFile().toString(), importMeldungen,
                                meldungenSBP, liste, weiter,
                                charsets.getSelectedItem().toString());
                        break;
                    case UNTIS:
                        hf.leseDateiUntis(file.getSelectedFile().getAbsoluteFile().toString(), importMeldungen,
                                meldungenSBP, liste, weiter,
                                charsets.getSelectedItem().toString());
                        break;
                    case TURBOPLANER:
                        hf.leseDateiTurboPlaner(file.getSelectedFile().getAbsoluteFile().toString(), importMeldungen,
                                meldungenSBP, liste, weiter,
                                charsets.getSelectedItem().toString());
                        break;
                    default:
                        // Reached only for an enum constant that is not listed above.
                        importMeldungen.setText(
                                "Es ist ein Fehler aufgetreten. Ein nicht bekanntes Stundenplanprogramm wurde angegeben!");
                        importMeldungen.setForeground(Color.red);
                        break;
                }
            }
        } else {
            // Shown when no file is selected after the dialog closes, for example after it was
            // cancelled.
            importMeldungen.setText(
                    "Die Datei konnte nicht geöffnet werden. Bitte versuchen Sie es erneut.");
            importMeldungen.setForeground(Color.red);
        }

    }

    /**
     * Methode füllt die Combobox mit allen verfügbaren Zeichensätzen.
     */
    private void fillCharsetDB() {
        // Charset.availableCharsets returns a sorted map keyed by canonical name, so the names
        // appear in that sorted order; addItem on the empty model also selects the first entry.
        Charset
                .availableCharsets()
                .keySet()
                .stream()
                .forEach(s -> charsets.addItem(s));

        // If no charset of that name was added, a non-editable combo box keeps its current
        // selection, which is the first name in the list.
        charsets.setSelectedItem("windows-1252");

    }

}
