/*
 * Shows a dialog that reads supplementary exam records from a LUSD export in XLSX or CSV form,
 * previews them as a grid of rows with a V/N/A choice for each, and then writes the chosen rows to
 * the database. A test run lets the user pick a file, or rereads the last file on retry, and
 * checks the header line. It then resolves each subject name to its short code through DB_Anfragen
 * and fills the preview panel; a subject that cannot be resolved stops the run and disables the
 * final import button. The final import walks the preview panel seven components at a time and
 * joins the rows into SQL value tuples for the database layer. Shared fields hold the last file,
 * the error flag of the last run and whether rows still await saving, which the back button and
 * the window close both check before closing.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;
import helper.XLSXReader;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

/**
 * GUI für den Import der Zusatzprüfungen
 */
public final class GUI_Datenimport_Zusatz extends JDialog {
    /**
     * Database access used twice: to turn subject names into short codes during the preview, and
     * for the next exam group number and the insert during the final import.
     */
    private final DB_Anfragen db;
    /**
     * Absolute path of the last chosen file; an empty string means no file was chosen yet. The
     * file chooser opens at this location; JFileChooser falls back to the parent folder when it is
     * given a file.
     */
    private String startImportPath = "";
    /**
     * Set when a preview run met a subject it could not resolve; it decides whether the final
     * import button is enabled after the run.
     */
    private boolean error = false;
    /**
     * Starts as true and is only set to false after a successful final import, so leaving the
     * dialog before that asks for confirmation.
     */
    private boolean notSaved = true; // um nachfragen zu können
    /**
     * Absolute path of the file read by the last run; a retry rereads this path without showing
     * the file chooser.
     */
    private String importDatei = "";
    private JButton btn_retry;
    private ButtonGroup buttonGroup1;
    private JLabel importCharsetsFile;
    private JComboBox importCharsetsPruefungen;
    private JLabel importCharsetsTextPruefungen;
    private JLabel importCharsetsTextPruefungen1;
    private JButton importChooseFileProbePruefungen;
    private JButton importChooseFilePruefungen;
    private JLabel importHeadingPruefungen;
    private JTextArea importLuPrBeschreibungPruefungen;
    private JTextArea importMeldungenPruefungen;
    private JButton importZurueckPruefungen;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel38;
    private JScrollPane jScrollPane13;
    private JScrollPane jScrollPane14;
    /**
     * Preview grid. Each accepted record adds exactly seven components in a fixed order, which the
     * final import relies on when it reads them back by offset.
     */
    private JPanel pliste;
    private JScrollPane pliste_sp;
    private JRadioButton rb_csv;
    private JRadioButton rb_xlsx;


    /**
     * Konstruktor
     *
     * @param db Datenbankinstanz
     */
    public GUI_Datenimport_Zusatz(Frame parent, boolean modal, DB_Anfragen db) {
        // Components are built and packed first; initFrame then places the dialog and installs the
        // close handler.
        super(parent, modal);
        this.db = db;
        initComponents();
        initFrame();
    }


    /**
     * Methode, die die GUI-Elemente des Dialogs erstellt und anordnet
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jScrollPane14 = new JScrollPane();
        importLuPrBeschreibungPruefungen = new JTextArea();
        jLabel38 = new JLabel();
        importCharsetsTextPruefungen = new JLabel();
        importChooseFileProbePruefungen = new JButton();
        jScrollPane13 = new JScrollPane();
        importMeldungenPruefungen = new JTextArea();
        importZurueckPruefungen = new JButton();
        importCharsetsPruefungen = new JComboBox<>();
        importHeadingPruefungen = new JLabel();
        importCharsetsTextPruefungen1 = new JLabel();
        importCharsetsFile = new JLabel();
        btn_retry = new JButton();
        pliste_sp = new JScrollPane();
        pliste = new JPanel();
        importChooseFilePruefungen = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        rb_xlsx = new JRadioButton();
        rb_csv = new JRadioButton();

        // The window does nothing on its own when closed; the listener added in initFrame sends
        // the close through the same confirmation as the back button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Zusatzprüfungen importieren");
        // The charset list is filled each time the dialog is shown, not at construction.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jScrollPane14.setBorder(null);
        jScrollPane14.setOpaque(false);

        importLuPrBeschreibungPruefungen.setEditable(false);
        importLuPrBeschreibungPruefungen.setBackground(new java.awt.Color(238, 238, 238));
        importLuPrBeschreibungPruefungen.setColumns(20);
        importLuPrBeschreibungPruefungen.setLineWrap(true);
        importLuPrBeschreibungPruefungen.setRows(5);
        importLuPrBeschreibungPruefungen.setText("Hier können Sie Zusatzprüfungen aus der LUSD-Datei importieren. Zusatzprüfungen werden generell als Einzelprüfungen hinzugefügt, Sie können Sie also direkt in der Planeransicht setzen.\nTipp: Führen Sie zunächst einen Probelauf durch und kontrollieren, ob die Daten korrekt angegeben werden. Prüfen Sie speziell, ob die Umlaute richtig angezeigt werden. Gegebenenfalls ändern Sie den Zeichensatz, bis alles korrekt ist. Dies ist nur beim CSV-Import nötig und möglich.");
        importLuPrBeschreibungPruefungen.setWrapStyleWord(true);
        importLuPrBeschreibungPruefungen.setBorder(null);
        importLuPrBeschreibungPruefungen.setFocusable(false);
        importLuPrBeschreibungPruefungen.setOpaque(false);
        jScrollPane14.setViewportView(importLuPrBeschreibungPruefungen);

        jLabel38.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about.png"))); // NOI18N
        jLabel38.setText("Importmeldungen / Hinweise:");
        jLabel38.setFocusable(false);

        importCharsetsTextPruefungen.setText("Zeichenkodierung wählen:");
        importCharsetsTextPruefungen.setFocusable(false);

        importChooseFileProbePruefungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/import_small.png"))); // NOI18N
        importChooseFileProbePruefungen.setText("Probelauf durchführen");
        importChooseFileProbePruefungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importChooseFileProbePruefungenActionPerformed(evt);
            }
        });

        importMeldungenPruefungen.setColumns(20);
        importMeldungenPruefungen.setLineWrap(true);
        importMeldungenPruefungen.setRows(5);
        importMeldungenPruefungen.setTabSize(12);
        importMeldungenPruefungen.setToolTipText("Hier sehen Sie die importierten Daten.");
        importMeldungenPruefungen.setWrapStyleWord(true);
        importMeldungenPruefungen.setFocusable(false);
        importMeldungenPruefungen.setPreferredSize(null);
        jScrollPane13.setViewportView(importMeldungenPruefungen);

        importZurueckPruefungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        importZurueckPruefungen.setText("zurück");
        importZurueckPruefungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importZurueckPruefungenActionPerformed(evt);
            }
        });

        // This placeholder at index 0 means that no charset is chosen yet; several checks test for
        // index 0.
        importCharsetsPruefungen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"-- bitte wählen --"}));
        // The charset choice is only enabled while the CSV format is selected, because XLSX files
        // are read without a charset.
        importCharsetsPruefungen.setEnabled(false);
        importCharsetsPruefungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importCharsetsPruefungenActionPerformed(evt);
            }
        });

        importHeadingPruefungen.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        importHeadingPruefungen.setText("Datenimport - Zusatzprüfungen");
        importHeadingPruefungen.setFocusable(false);

        importCharsetsTextPruefungen1.setText("Zeichenkodierung der Datei:");
        importCharsetsTextPruefungen1.setFocusable(false);

        importCharsetsFile.setFont(new java.awt.Font("Noto Sans", 1, 19)); // NOI18N
        importCharsetsFile.setText("Zeichencodierung");
        importCharsetsFile.setFocusable(false);

        btn_retry.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/refresh_16.png"))); // NOI18N
        btn_retry.setText("Probelauf wiederholen");
        // Retry stays disabled until the first test run, because a retry needs a file from an
        // earlier run.
        btn_retry.setEnabled(false);
        btn_retry.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_retryActionPerformed(evt);
            }
        });

        pliste.setLayout(new GridBagLayout());
        pliste_sp.setViewportView(pliste);

        importChooseFilePruefungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/import_small.png"))); // NOI18N
        importChooseFilePruefungen.setText("alles in Ordnung, Daten importieren");
        // The final import is enabled only by a test run that found no unresolved subject.
        importChooseFilePruefungen.setEnabled(false);
        importChooseFilePruefungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importChooseFilePruefungenActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel1.setText("A = allgemeine Prüfung, V = vorgeschaltete Prüfung, N = nachgeschaltete Prüfung");
        jLabel1.setFocusable(false);

        jLabel2.setFont(new java.awt.Font("Noto Sans", 1, 19)); // NOI18N
        jLabel2.setText("Bitte wählen Sie aus, von welcher Art die Zusatzprüfungen sind.");

        buttonGroup1.add(rb_xlsx);
        // XLSX is the default format, which matches the disabled charset box above.
        rb_xlsx.setSelected(true);
        rb_xlsx.setText("LUSD-XLSX-Format");
        rb_xlsx.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rb_xlsxActionPerformed(evt);
            }
        });

        buttonGroup1.add(rb_csv);
        rb_csv.setText("LUSD-CSV-Format");
        rb_csv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rb_csvActionPerformed(evt);
            }
        });

        // GroupLayout places the widgets top to bottom: heading, description, format choice,
        // test-run buttons, file encoding, charset choice, preview grid with legend, messages with
        // the import button, and the back button.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(importCharsetsTextPruefungen, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(importCharsetsPruefungen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(pliste_sp, GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel38)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 220, Short.MAX_VALUE)
                                .addComponent(importChooseFilePruefungen))
                            .addComponent(jScrollPane14)
                            .addComponent(jScrollPane13))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(importCharsetsTextPruefungen1)
                                .addGap(18, 18, 18)
                                .addComponent(importCharsetsFile))
                            .addComponent(importHeadingPruefungen)
                            .addComponent(importZurueckPruefungen)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(rb_xlsx)
                                .addGap(18, 18, 18)
                                .addComponent(rb_csv))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(importChooseFileProbePruefungen)
                                .addGap(18, 18, 18)
                                .addComponent(btn_retry)))
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(importHeadingPruefungen)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rb_xlsx)
                    .addComponent(rb_csv))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(importChooseFileProbePruefungen)
                    .addComponent(btn_retry))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(importCharsetsTextPruefungen1)
                    .addComponent(importCharsetsFile))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(importCharsetsPruefungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(importCharsetsTextPruefungen, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pliste_sp, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel38, GroupLayout.Alignment.TRAILING)
                    .addComponent(importChooseFilePruefungen, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane13, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(importZurueckPruefungen)
                .addContainerGap())
        );

        // pack sizes the dialog to the preferred sizes of the layout before initFrame places it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Callback-Methode für den Button "Probelauf durchführen". Startet einen Probelauf des Imports.
     *
     * @param evt - ActionEvent
     */
    private void importChooseFileProbePruefungenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importChooseFileProbePruefungenActionPerformed
        // A fresh test run always shows the file chooser; the retry button passes true as the
        // first argument to skip it.
        startImportPruefungenLUSD_Zusatz(false, true);
    }//GEN-LAST:event_importChooseFileProbePruefungenActionPerformed

    /**
     * Callback-Methode für den Button "Zurück". Bricht den Import der Prüfungen ab.
     *
     * @param evt - ActionEvent
     */
    private void importZurueckPruefungenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importZurueckPruefungenActionPerformed
        // notSaved is still true after a test run, so the question appears until the final import
        // has succeeded.
        if (notSaved) {
            int option = JOptionPane.showConfirmDialog(this, "Die Daten wurden noch nicht importiert.\nWollen Sie wirklich zurück?", "Warnung", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
            // Only the Yes answer closes the dialog; JOptionPane reports it with the same value as
            // OK_OPTION. No, Cancel or closing the prompt keep the dialog open.
            if (option == JOptionPane.OK_OPTION || option == JOptionPane.OK_OPTION) {
                dispose();
            }
        } else {
            dispose();
        }
    }//GEN-LAST:event_importZurueckPruefungenActionPerformed

    /**
     * Methode als Callback für die ComboBox für die Zeichencodierung.
     * Aktiviert den Probelauf; bei der Auswahl "-- bitte wählen --" wird der endgültige Import deaktiviert.
     *
     * @param evt - ActionEvent
     */
    private void importCharsetsPruefungenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importCharsetsPruefungenActionPerformed
        // Both branches enable the test run. Only choosing the placeholder also disables the final
        // import, so a new test run is needed before importing.
        if (importCharsetsPruefungen.getSelectedIndex() != 0) {
            importChooseFileProbePruefungen.setEnabled(true);
        } else {
            // Going back to the placeholder invalidates the previous preview for importing.
            importChooseFilePruefungen.setEnabled(false);
            importChooseFileProbePruefungen.setEnabled(true);
        }
    }//GEN-LAST:event_importCharsetsPruefungenActionPerformed

    /**
     * Methode als Callback für den Button zum endgültigen Import der Daten.
     *
     * @param evt - ActionEvent
     */
    private void importChooseFilePruefungenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importChooseFilePruefungenActionPerformed
        startImportPruefungenLUSD_Zusatz_final();
    }//GEN-LAST:event_importChooseFilePruefungenActionPerformed

    /**
     * Methode, die beim Anzeigen des Dialogs aufgerufen wird
     * <p>
     * Füllt die ComboBox für die Dateikodierung mit allen in diesem Java-System verfügbaren Codierungen.
     *
     * @param evt - ComponentEvent
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // Runs on every componentShown event, so the list is rebuilt whenever the dialog becomes
        // visible again.
        Hilfsfunktionen.myDebug("TEST +++FORM COMPONENT SHOWN+++");

        // Zeichencodierungen einlesen
        importCharsetsPruefungen.removeAllItems();
        // The placeholder is added first so it keeps index 0; the checks elsewhere depend on that
        // position.
        importCharsetsPruefungen.addItem("-- bitte wählen --");
        // availableCharsets returns a sorted map keyed by canonical charset names, for example
        // "UTF-8" rather than "UTF8"; this is why the test run maps the reader's "UTF8" onto
        // "UTF-8".
        Charset.availableCharsets().keySet().forEach(s -> importCharsetsPruefungen.addItem(s));

    }//GEN-LAST:event_formComponentShown

    /**
     * Callback für den Button "Probelauf wiederholen". Liest die zuletzt gewählte Datei erneut ein.
     */
    private void btn_retryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_retryActionPerformed
        // Guards against the handler running while the button is disabled.
        if (btn_retry.isEnabled()) {
            startImportPruefungenLUSD_Zusatz(true, true);
        }
    }//GEN-LAST:event_btn_retryActionPerformed

    /**
     * Enables the charset box only while CSV is selected; the XLSX handler below applies the same
     * rule, so either button leaves the box in the right state.
     */
    private void rb_csvActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rb_csvActionPerformed
        if (rb_csv.isSelected()) {
            importCharsetsPruefungen.setEnabled(true);
        } else {
            importCharsetsPruefungen.setEnabled(false);
        }
    }//GEN-LAST:event_rb_csvActionPerformed

    /**
     * Checks rb_csv, not rb_xlsx: the two buttons share a group, so selecting XLSX leaves CSV
     * unselected and the box is disabled.
     */
    private void rb_xlsxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rb_xlsxActionPerformed
        if (rb_csv.isSelected()) {
            importCharsetsPruefungen.setEnabled(true);
        } else {
            importCharsetsPruefungen.setEnabled(false);
        }
    }//GEN-LAST:event_rb_xlsxActionPerformed


    /**
     * Methode zur Verarbeitung der Datensätze für den Import der Prüfungen. Bei isRetry==false wird der Dateichooser dargestellt,
     * nachdem die Datei durch den Anwender ausgesucht wurde, wird diese Datei passend zum ausgewählten Dateiformat verarbeitet
     * und als "Vorschau" angezeigt.
     * Bei isRetry==true wird die zuletzt gewählte Datei ohne Dateichooser erneut eingelesen und angezeigt.
     */
    private void startImportPruefungenLUSD_Zusatz(boolean isRetry, boolean isProbeRun) {
        Hilfsfunktionen.myDebug("INFO istRetry=" + isRetry + " istProbe=" + isProbeRun);
        // Retry is enabled as soon as any run starts; if no file was chosen yet, a retry later
        // finds no existing file and shows the open error.
        btn_retry.setEnabled(true);

        importMeldungenPruefungen.setText("");

        // The run is refused only for a CSV retry with the placeholder still selected. A first run
        // always proceeds, because it sets the charset from the file itself below.
        if (rb_xlsx.isSelected() || !isRetry || importCharsetsPruefungen.getSelectedIndex() != 0) {
            JFileChooser chooseFile = new JFileChooser();
            ArrayList<String> arr;


            // A first run asks the user for a file; a retry reuses the stored path.
            if (!isRetry) {
                chooseFile.setApproveButtonText("Daten importieren");
                // The filter reads the format buttons each time it is called, so it always matches
                // the current XLSX or CSV choice; folders stay visible so the user can navigate.
                chooseFile.setFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        if (rb_xlsx.isSelected()) {
                            return f.getName().endsWith(".xlsx") || f.isDirectory();
                        } else {
                            return f.getName().endsWith(".csv") || f.isDirectory();
                        }
                    }

                    @Override
                    public String getDescription() {
                        if (rb_xlsx.isSelected()) {
                            return "*.xlsx";
                        } else {
                            return "*.csv";
                        }
                    }
                });
                if (!startImportPath.equals("")) {
                    chooseFile.setCurrentDirectory(new File(startImportPath));
                }
                // The chooser's return value is not used; the code below checks whether a file is
                // selected instead.
                chooseFile.showOpenDialog(this);
            } else {
                // On retry the stored path is set directly. With no earlier run the path is the
                // empty string, which does not exist, so the open error message is shown.
                chooseFile.setSelectedFile(new File(importDatei));
            }

            if (chooseFile.getSelectedFile() != null) {
                Hilfsfunktionen.myDebug("INFO Dateiname: " + chooseFile.getSelectedFile().getAbsoluteFile().toString());
                // Existence is checked here, so the FileNotFoundException branch below is not
                // expected to occur.
                if (chooseFile.getSelectedFile().exists()) {
                    try {
                        importDatei = chooseFile.getSelectedFile().getAbsoluteFile().toString();
                        // FileReader is opened only to call getEncoding. For this constructor that
                        // is the platform default encoding in its historical name, such as "UTF8".
                        // The file's contents are not examined.
                        FileReader fr = new FileReader(importDatei);
                        String codierung = fr.getEncoding();
                        fr.close();
                        importCharsetsFile.setText(codierung);
                        // Only the first run moves the charset box to the detected encoding; a
                        // retry keeps the user's manual choice so that another charset can be
                        // tried.
                        if (!isRetry) {
                            // zunächst die DDB auf den Zeichensatz einstellen
                            Hilfsfunktionen.myDebug("TEST stelle DDB auf Zeichensatz der Datei ein");
                            importCharsetsPruefungen.setSelectedItem(codierung);
                            // setSelectedItem leaves the selection unchanged when the name is not
                            // in the list. The historical name "UTF8" is not in it, so an index
                            // still at 0 together with "UTF8" is mapped to the canonical "UTF-8"
                            // entry.
                            if (importCharsetsPruefungen.getSelectedIndex() == 0 && codierung.equals("UTF8")) {
                                // UTF8 mit UTF-8 synonym verwenden
                                importCharsetsPruefungen.setSelectedItem("UTF-8");
                            }
                        }

                        // Hyphens are removed before comparing, so "UTF-8" and "UTF8" count as
                        // equal; for example "ISO-8859-1" against "UTF8" gives "ISO88591" versus
                        // "UTF8" and shows the warning.
                        if (!importCharsetsPruefungen.getSelectedItem().toString().replaceAll("-", "").equals(codierung.replaceAll("-", ""))) {
                            JOptionPane.showMessageDialog(this, "Der gewählte Zeichensatz unterscheidet sich von dem Ihrer Importdatei.\n" +
                                    "Bitte prüfen Sie, ob alle Zeichen korrekt dargestellt werden!", "Hinweis", JOptionPane.WARNING_MESSAGE, Hilfsfunktionen.getImageIcon_HINT(this));
                        }
                    } catch (FileNotFoundException fnfe) {
                        // tritt nicht auf, da die Existenz der Datei vorher geprüft wurde
                    } catch (IOException ioe) {
                        Hilfsfunktionen.myDebug("INFO Datei konnte nicht geschlossen werden: " + ioe.getMessage());
                    }

                    // Pfad speichern
                    startImportPath = chooseFile.getSelectedFile().getAbsolutePath();

                    // Datei an die Hilfsfunktionen übergeben, die entsprechenden Daten in ein Array schreiben
                    if (rb_xlsx.isSelected()) {
                        // Both readers return the file as a list of lines with the header at index
                        // 0. The CSV reader also receives the chosen charset name, which affects
                        // how umlauts come out.
                        arr = XLSXReader.readXLSX2CSV(chooseFile.getSelectedFile().getAbsoluteFile().toString());
                    } else {
                        arr = Hilfsfunktionen.leseDateiLUSD(chooseFile.getSelectedFile().getAbsoluteFile().toString(), importCharsetsPruefungen.getSelectedItem().toString());
                    }

                    // arr.size() - 1 counts every line after the header, including blank or empty
                    // ones that the loop skips later.
                    Hilfsfunktionen.myDebug("INFO Anzahl Prüfungen: " + (arr.size() - 1));
                    // istTutor and i are not read after their declaration in this method.
                    String istTutor = "";
                    GridBagConstraints c;

                    //SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006
                    Hilfsfunktionen.myDebug("TESTE: " + arr.get(0).replaceAll("\"","").startsWith("SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006"));
                    // Quotes are removed before the prefix check, so a header with quoted field
                    // names also matches; any other first line rejects the whole file.
                    if (arr.get(0).replaceAll("\"","").startsWith("SLR_Nachname;SLR_Vorname;KLA_Kuerzel;SBK_PersonalKuerzelDerSchule;FAC_FachBezeichnung;Feld006")) {
                        // Liste für die Prüfungen füllen
                        // Array einlesen, wenn Muster stimmt

                        int i = 0;
                        importMeldungenPruefungen.setText("");
                        // The error flag is reset for each accepted file, so a failed earlier run
                        // does not block a later one.
                        error = false;

                        // Panel neu erzeugen, damit die Elemente neu gesetzt werden können
                        pliste.removeAll();
                        // A new GridBagLayout panel replaces the old one in the scroll pane, so
                        // rows from an earlier run cannot remain in front of the new rows.
                        pliste = new JPanel(new GridBagLayout());
                        pliste_sp.setViewportView(pliste);
                        validate();
                        repaint();
                        pack();
                        // counter numbers the accepted records from 1 and sets their grid row: the
                        // third accepted record lands in row 2, even if blank lines came before
                        // it.
                        int counter = 0;


                        // Vorbereiten der GUI-Elemente für den Dialog
                        c = new GridBagConstraints();
                        GridBagLayout gbl = (GridBagLayout) pliste.getLayout();
                        // One constraints object is reused for every cell; only gridx and gridy
                        // change per cell, and the remaining values apply to all cells.
                        c.anchor = GridBagConstraints.FIRST_LINE_START;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        c.weightx = 1d;
                        c.weighty = 1d;
                        c.fill = GridBagConstraints.HORIZONTAL;

                        // Each label gets a grey line border with 2 pixels of vertical and 10
                        // pixels of horizontal padding inside.
                        EmptyBorder eb = new EmptyBorder(2, 10, 2, 10);
                        CompoundBorder cb = BorderFactory.createCompoundBorder(
                                new LineBorder(new Color(100, 100, 100)), eb);
                        gbl.setConstraints(pliste, c);

                        // Kopfzeile im String entfernen, dann die Prüflinge zuordnen
                        for (i = 1; i < arr.size(); i++) {
                            // Quotes are removed from each record before splitting, in the same
                            // way as for the header check.
                            String t = arr.get(i).replaceAll("\"","");

                            // Lines that begin with four semicolons or contain only whitespace
                            // count as empty records and are skipped without changing counter.
                            if (!(t.startsWith(";;;;") || t.isBlank())) {
                                Hilfsfunktionen.myDebug("TEST verarbeite Datensatz: >" + t + "<");
                                // Teilen in die einzelnen Bestandteile
                                String[] coln;
                                // After splitting, the code uses column 0 as the last name, column
                                // 1 as the first name, column 2 as the tutor, column 3 as the
                                // examiner and column 4 as the subject name.
                                coln = Hilfsfunktionen.trenneString(t, ";");
                                counter++;
                                // The subject name is looked up in the database; an empty or blank
                                // result means the subject has no known short code.
                                String FKrz = db.getFKfromFBez(coln[4]);
                                // The OK branch is empty; the record simply continues to the grid
                                // below.
                                if (!FKrz.trim().isEmpty()) {
                                    // alle Daten vorhanden, alles OK
                                } else {
                                    // Prüfung ohne identifizierbares Fach
                                    // Hinweis ausgeben, Verarbeitung abbrechen
                                    importMeldungenPruefungen.append("HINWEIS: Bei der folgenden Prüfung wurde das Fach >" + coln[4] + "< nicht in der Datenbank gefunden und konnte nicht in das Fächerkürzel umgesetzt werden. Bitte legen Sie zunächst das Fach mit dem richtigen Kürzel an und importieren dann erneut.\n");
                                    // Every "5" character is removed from column 1 before display,
                                    // here and in the preview label.
                                    importMeldungenPruefungen.append(coln[0] + ", " + coln[1].replaceAll("5", "") + "; Prüfer: " + coln[3].toUpperCase() + "; Tutor: " + coln[2].toUpperCase() + "\n");
                                    error = true;
                                    // The first unknown subject ends the loop. Rows added before
                                    // it stay in the panel, but the error flag keeps the final
                                    // import disabled.
                                    break;
                                }


                                // Elemente hinzufügen
                                ButtonGroup radioGroup = new ButtonGroup();

                                // Prüfling
                                c.gridx = 0;
                                // Cells of one record share the row counter - 1; the columns 0 to
                                // 6 hold student, subject, examiner, tutor, V, N and A.
                                c.gridy = counter - 1;
                                JLabel labeli = new JLabel("Prüfling: " + Hilfsfunktionen.wrapText(coln[0].trim()) + ", " + Hilfsfunktionen.wrapText(coln[1].replaceAll("5", "").trim()));
                                labeli.setBorder(cb);
                                pliste.add(labeli, c);

                                // Fach
                                c.gridx = 1;
                                c.gridy = counter - 1;
                                JLabel labeli2 = new JLabel("Fach: " + FKrz);
                                labeli2.setBorder(cb);
                                pliste.add(labeli2, c);

                                // Prüfer
                                c.gridx = 2;
                                c.gridy = counter - 1;
                                JLabel labeli4 = new JLabel("Prüfer: " + coln[3].toUpperCase());
                                labeli4.setBorder(cb);
                                pliste.add(labeli4, c);

                                // Tutor
                                c.gridx = 3;
                                c.gridy = counter - 1;
                                JLabel labeli3 = new JLabel("Tutor: " + coln[2].trim().toUpperCase());
                                labeli3.setBorder(cb);
                                pliste.add(labeli3, c);

                                // vorgesch
                                c.gridx = 4;
                                c.gridy = counter - 1;
                                // The three type buttons of a row share a group of their own, so
                                // exactly one type per exam can be selected.
                                JRadioButton buttoni = new JRadioButton("V");
                                radioGroup.add(buttoni);
                                pliste.add(buttoni, c);

                                // nachgesch
                                c.gridx = 5;
                                c.gridy = counter - 1;
                                JRadioButton buttoni2 = new JRadioButton("N");
                                radioGroup.add(buttoni2);
                                pliste.add(buttoni2, c);

                                // allg
                                c.gridx = 6;
                                c.gridy = counter - 1;
                                JRadioButton buttoni3 = new JRadioButton("A");
                                radioGroup.add(buttoni3);
                                // A is preselected, so every row has a type even if the user
                                // changes nothing.
                                buttoni3.setSelected(true);
                                pliste.add(buttoni3, c);

                            } else {
                                Hilfsfunktionen.myDebug("überspringe leeren Datensatz");
                                continue;
                            }
                        }


                        // After an error only the message text tells the user what to fix; retry
                        // stays enabled because it was enabled when the run started.
                        if (error) {
                            importChooseFilePruefungen.setEnabled(false);
                        } else {
                            importChooseFilePruefungen.setEnabled(true);
                            importMeldungenPruefungen.append(counter + " Prüfungen können importiert werden\n");
                            btn_retry.setEnabled(true);
                            // A new successful preview marks the data as unsaved again, even after
                            // an earlier import, so leaving asks for confirmation.
                            notSaved = true;
                        }
                    } else {
                        // Kopfzeile passt nicht: ungültige Datei melden
                        if (rb_xlsx.isSelected()) {
                            // The message names the format selected in the dialog, not the file's
                            // extension.
                            importMeldungenPruefungen.setText("Dies ist keine gültige LUSD-XLSX-Datei.");
                        } else {
                            importMeldungenPruefungen.setText("Dies ist keine gültige LUSD-CSV-Datei.");
                        }

                    }
                } else {
                    // Reached when the chosen or stored path does not exist.
                    importMeldungenPruefungen.setText("Die Datei konnte nicht geöffnet werden. Bitte versuchen Sie es erneut.");
                }
            } else {
                // Reached when no file is selected in the chooser.
                importMeldungenPruefungen.setText("Bitte wählen Sie die Importdatei!");
            }
        } else {
            // Only a CSV retry with the placeholder charset gets here.
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Zeichensatz aus.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Methode, die dafür sorgt, dass das Fenster in der Mitte des Elternframe mit entsprechenden Einstellungen angezeigt wird
     */
    private void initFrame() {
        // The dialog is centred and given the application icon after pack has set its size.
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // Together with DO_NOTHING_ON_CLOSE, closing the window takes the same path as the back
        // button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // The handler does not read the event, so null is passed.
                importZurueckPruefungenActionPerformed(null);
            }
        });
    }

    /**
     * Methode, die die gewählten Zusatzprüfungen erstellt. Dazu werden alle Daten aus der pliste gesammelt
     * und formatiert an die DB-Methode übergeben.
     */
    private void startImportPruefungenLUSD_Zusatz_final() {
        // Schleife über alle Prüfungseinträge in der pliste
        // aktuellen Eintrag berechnen
        // in einen String schreiben
        // Weitergabe an DB, die dann einen Eintrag nach pruefung schreibt.
        String prData = "";

        // 1 Prüfung hat die Sub-GUI-Elemente: Prüfling, Fach, Prüfer, Tutor, RadioButton V, RadioButton N, RadioButton A
        int PG = db.getNextPGNr();
        // Steps through the grid seven components at a time in the order they were added: 0
        // student, 1 subject, 2 examiner, 3 tutor, 4 V, 5 N, 6 A. Adding or reordering cells in
        // the preview shifts every offset here.
        for (int i = 0; i < pliste.getComponentCount(); i += 7) {
            // art stays 0 only if none of the three buttons is selected, which the preselected A
            // button prevents for rows built by the preview.
            int art = 0;
            // Zusatzprüfung ermitteln
            if (((JRadioButton) pliste.getComponent(i + 4)).isSelected()) {
                // The helper converts the type letter into the number stored with the exam.
                art = Hilfsfunktionen.getZPArtNummer("V");
            } else if (((JRadioButton) pliste.getComponent(i + 5)).isSelected()) {
                art = Hilfsfunktionen.getZPArtNummer("N");
            } else if (((JRadioButton) pliste.getComponent(i + 6)).isSelected()) {
                art = Hilfsfunktionen.getZPArtNummer("A");
            }

            // "Prüfling: Nachname, Vorname; Fach: XXX; Prüfer: XXX;"
            // strings entfernen, Hochkommas für SQL maskieren
            prData += " ('" + ((JLabel) pliste.getComponent(i)).getText().replaceFirst("Prüfling: ", "").replace("'", "''") + "','" + ((JLabel) pliste.getComponent(i + 3)).getText().replaceFirst("Tutor: ", "").replace("'", "''")
                    + "','" + ((JLabel) pliste.getComponent(i + 1)).getText().replaceFirst("Fach: ", "").replace("'", "''") + "','" + ((JLabel) pliste.getComponent(i + 2)).getText().replaceFirst("Prüfer: ", "").replace("'", "''")
                    + "','" + "MP" + "','" + PG + "','" + "1" + "','" + art + "','"
                    + Math.round(new Timestamp(System.currentTimeMillis()).getTime() / 1000) + "'),";
            // Each exam gets its own group number, counted up from the next free one: with a start
            // of 40, three rows get 40, 41 and 42.
            PG++;
        }

        // letztes Zeichen (Komma) entfernen, wenn Daten vorhanden sind
        String sql = prData.substring(0, prData.trim().length());
        // Each tuple starts with a space and ends with a comma. Trimming drops only the leading
        // space, so taking the trimmed length cuts exactly the final comma; for " (a),( b)," that
        // leaves " (a),( b)". With no rows the string stays empty and nothing is saved.
        if (!sql.isEmpty()) {
            // The tuple fields are student, tutor, subject, examiner, the constant "MP", group
            // number, the constant "1", type number, and the current time in whole seconds, since
            // milliseconds divided by 1000 in long arithmetic are already whole.
            db.savePruefungFromFile_Zusatz(sql);
            importMeldungenPruefungen.setText("Die Prüfungen wurden erfolgreich importiert.");
            importCharsetsPruefungen.setEnabled(false);
            importChooseFilePruefungen.setEnabled(false);
            importChooseFileProbePruefungen.setEnabled(false);
            btn_retry.setEnabled(false);
            // After saving, all import controls are disabled and notSaved is cleared, so the back
            // button closes without asking.
            notSaved = false;
        }

    }
}
