/*
 * Shows a modal dialog that asks for a preparation time in minutes and writes the planning rows
 * returned by DB_Anfragen into a timestamped CSV file in an "Export" subfolder of the configured
 * data directory. getInstance keeps one shared dialog and a static database reference, and swaps
 * that reference when the caller's DB_Anfragen reports a different getActualDB value. The
 * constructor builds and packs the widgets, then sets the icon and centres the window. The export
 * button checks the minutes field, fetches the rows, puts a header line first, writes the file,
 * reports the result and disposes the dialog.
 */
package exports;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

public class Export_Planungsdaten extends JDialog {

    /**
     * The one shared dialog. It is kept after dispose, so later getInstance calls show the same
     * object again, and the minutes field still holds its last text.
     */
    private static Export_Planungsdaten instance;
    /**
     * Static so that getInstance can compare it before any instance exists. It is first set by the
     * constructor.
     */
    private static DB_Anfragen db;
    private JFrame parent;
    private JButton export;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JButton schliessen;
    private JTextField vorbereitungszeit;

    private Export_Planungsdaten(JFrame parent, DB_Anfragen db) {
        super(parent, true);
        this.parent = parent;
        // Writes the static field through the instance. The first getInstance call skips the
        // comparison because db is still null, so the reference is first stored here.
        this.db = db;
        initComponents();
        // Must run after initComponents, because centring uses the size that pack() computed
        // there.
        initDialog();
    }

    public static Export_Planungsdaten getInstance(JFrame parent, DB_Anfragen db) {
        // Null only before the first dialog exists. After that, the stored reference is replaced
        // only when the two getActualDB values are unequal, so the next export reads from the
        // caller's database.
        if (Export_Planungsdaten.db != null) {
            if (!Export_Planungsdaten.db.getActualDB().equals(db.getActualDB())) {
                Export_Planungsdaten.db = db;
            }
        }
        if (instance == null) {
            // The parent is used only here, at creation. Later calls keep the first parent for the
            // dialog and for the icons in its message boxes.
            instance = new Export_Planungsdaten(parent, db);
        }
        // The dialog is modal (super(parent, true)), so setVisible(true) blocks the caller until
        // the dialog is disposed or hidden. getInstance therefore returns only after the user has
        // finished.
        if (!instance.isVisible()) {
            instance.setVisible(true);
        }
        return instance;
    }

    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc="I N I T">
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        export = new JButton();
        schliessen = new JButton();
        jLabel2 = new JLabel();
        vorbereitungszeit = new JTextField();
        jLabel3 = new JLabel();

        // Closing through the window frame releases the native resources, but the static instance
        // still points to this object for reuse.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Export - Planungsdaten");

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Export - Planungsdaten für z.B. das Schulportal Hessen");
        jLabel1.setFocusable(false);

        jScrollPane1.setBorder(null);
        jScrollPane1.setFocusable(false);
        jScrollPane1.setOpaque(false);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        // The separator named here really comes from the rows that getExport_Planungsdaten
        // delivers and from the header added in exportActionPerformed. The encoding depends on
        // schreibeInDatei, so keep this text in step with both.
        jTextArea1.setText("Die Planungsdaten werden als CSV-Datei exportiert. Sie können sie dann mit Calc, Excel o.ä. sowie einem normalen Texteditor öffnen und bearbeiten.\nDas Feld-Trennzeichen ist das Semikolon (\";\") und der Export-Zeichensatz ist UTF-8.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        export.setIcon(new ImageIcon(getClass().getResource("/resources/ic_file_export_black_36dp.png")));
        export.setText("exportieren");
        export.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportActionPerformed(evt);
            }
        });

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        jLabel2.setText("Vorbereitungszeit:");
        jLabel2.setFocusable(false);

        vorbereitungszeit.setHorizontalAlignment(JTextField.CENTER);
        // Default of 30 minutes. The field is read as text and passed on as a String, never parsed
        // here.
        vorbereitungszeit.setText("30");

        jLabel3.setText("Minuten (für keine Vorbereitungszeit auf 0 setzen)");
        jLabel3.setFocusable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1012, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(8, 8, 8)
                                    .addComponent(jLabel2)
                                    .addGap(18, 18, 18)
                                    .addComponent(vorbereitungszeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jLabel3))
                                .addComponent(jLabel1))
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(schliessen)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(export)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addGap(18, 18, 18)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(vorbereitungszeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel3))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(export)
                        .addComponent(schliessen))
                    .addContainerGap())
        );
        pack();
        //</editor-fold>
    }// </editor-fold>

    private void exportActionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="EXPORTACTIONPERFORMED">
        if (vorbereitungszeit.getText().trim().isEmpty() || !Hilfsfunktionen.istZahl(vorbereitungszeit.getText().trim())) {
            // Shown when the trimmed text is empty or istZahl rejects it. No dispose follows, so
            // the user can correct the value in the still-open dialog.
            JOptionPane.showMessageDialog(this, "Sie müssen eine Minutenzahl eingeben!", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
        } else {
            // The minutes go to the database query as the trimmed String. The returned list must
            // be mutable, because the header is inserted into it in place.
            ArrayList<String> exportDaten = db.getExport_Planungsdaten(vorbereitungszeit.getText().trim());
            // Inserted at index 0 so the header becomes the first line of the file. It names 17
            // columns, separated by a semicolon and a space.
            exportDaten.add(0, "VP_pruefling; VP_fach; VP_pruefer; VP_vorsitz; VP_protokollant; VP_zeit; VP_tag; VP_raum; VP_pruefungsgruppe; VP_reihenfolgeInPG; VP_prNR; VP_pruefungsart; VP_zusatzpruefung; VP_tutor; VP_oeffentlich; VP_verwahrzeit; VP_beginnvorbereitung");

            // In debug mode each row, header included, is logged before writing, which lets the
            // exact CSV content be checked without opening the file.
            if (PConfig.getDebug()) {
                Hilfsfunktionen.myDebug("TEST --- EXPORTDATEN ---");
                Iterator<String> it = exportDaten.iterator();
                while (it.hasNext()) {
                    Hilfsfunktionen.myDebug("TEST " + it.next());
                }
                Hilfsfunktionen.myDebug("TEST --- EXPORTDATEN ENDE ---");
            }

            // "Export" is appended without a separator, so getVerzeichnis must end with one. For
            // example, "/daten/" gives "/daten/Export".
            File datenpfad = new File(PConfig.getVerzeichnis());
            File datenpfadExport = new File(PConfig.getVerzeichnis() + "Export");

            Hilfsfunktionen.myDebug("INFO: datenpfad=" + datenpfad.getPath());
            Hilfsfunktionen.myDebug("INFO: datenpfadExport=" + datenpfadExport.getPath());

            // canWrite is true only if the directory exists and is writable. Otherwise no folder
            // or file is attempted and the error at the end is shown.
            if (datenpfad.canWrite()) {

                if (!datenpfadExport.exists()) {
                    // A single mkdir is enough, because the parent directory was just found to
                    // exist and be writable.
                    datenpfadExport.mkdir();
                    Hilfsfunktionen.myDebug("INFO: Exportverzeichnis wurde angelegt.");
                }

                SimpleDateFormat sdf = new SimpleDateFormat();
                // Year, month, day, hour, minute and second with no separators, so file names sort
                // by creation time. Two exports in the same second produce the same name.
                sdf.applyPattern("yyyyMMddHHmmss");

                // Builds the absolute path Export/Export_Planungsdaten_<timestamp>.csv inside the
                // data directory, using the platform file separator.
                String exportDatei = datenpfadExport.getAbsolutePath() + System.getProperty("file.separator") + "Export_Planungsdaten_" + sdf.format(new Date()) + ".csv";

                // schreibeInDatei reports success as a boolean, and that boolean alone decides
                // which message appears.
                if (Hilfsfunktionen.schreibeInDatei(exportDatei, exportDaten)) {
                    JOptionPane.showMessageDialog(this, "Die Exportdatei wurde erfolgreich erstellt.\nSie finden sie im vPaner-Unterverzeichnis 'Export':\n" + exportDatei, "Erfolg", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "success"));
                }
                else {
                    JOptionPane.showMessageDialog(this, "Die Exportdatei konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
                }
            }
            else {
                JOptionPane.showMessageDialog(this, "Das Exportverzeichnis konnte nicht erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(parent, "warning"));
            }

            // Reached after every export attempt, whether it succeeded or failed, but not after a
            // rejected minutes value.
            dispose();
        }
    }// </editor-fold>

    /**
     * Only disposes the window. The static instance stays set, so the next getInstance call
     * reopens this same dialog.
     */
    private void schliessenActionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="SCHLIESSEN">
        dispose();//</editor-fold>
    }// </editor-fold>

    private void initDialog() {
        //<editor-fold defaultstate="collapsed" desc="INITDIALOG">
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }// </editor-fold>
}
