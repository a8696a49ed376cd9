/*
 * Lists the database backups found in the database directory, newest first, and restores one by
 * copying it over its database file. `dateien` holds the file names at the same indices as the
 * list model, so a selected list index picks the file directly. Restoring closes the open database
 * connection before the copy and asks for confirmation first. Going back shows the starter window
 * again and has it reload its data.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Stellt eine Datenbank aus einem Backup wieder her. Die Backups schreibt
 * Hilfsfunktionen.doBackup als datenbanken/&lt;db&gt;.db_backup_&lt;yyyyMMddHHmmss&gt;.
 */
public final class GUI_RestoreBackup extends JFrame {

    /**
     * Separates the database name (before it) from the timestamp (after it) in a backup file name.
     */
    private static final String MARKE = ".db_backup_";

    private final DB_Anfragen db;
    private final GUI_vPlanerStarter starter;
    /**
     * Display rows matching `dateien` index by index, plus one note row when there are no backups.
     */
    private final DefaultListModel<String> model = new DefaultListModel<>();
    /** Dateinamen der Backups, in der Reihenfolge der Liste. */
    private String[] dateien = new String[0];
    /**
     * Shows the rows of `model`; its selected index is used to pick the file in `dateien`.
     */
    private final JList<String> liste = new JList<>(model);
    private final JButton wiederherstellen = new JButton("Backup wiederherstellen");
    private final JButton zurueck = new JButton("zurück");

    public GUI_RestoreBackup(DB_Anfragen db, GUI_vPlanerStarter starter) {
        this.db = db;
        this.starter = starter;
        initComponents();
        fuelleListe();
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    private void initComponents() {
        setTitle("Backup wiederherstellen");
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                zurueckActionPerformed();
            }
        });

        JLabel titel = new JLabel("Backup wiederherstellen");
        titel.setFont(new Font("Noto Sans", Font.BOLD, 23));
        titel.setIcon(new ImageIcon(getClass().getResource("/resources/history.png")));
        JLabel hinweis = new JLabel("<html>Backups entstehen beim Beenden der Planeransicht (die zehn neuesten je Datenbank bleiben)."
                + "<br>Die gewählte Sicherung ersetzt die Datenbankdatei; die aktuellen Daten gehen dabei verloren.</html>");
        JPanel kopf = new JPanel(new BorderLayout(0, 10));
        kopf.add(titel, BorderLayout.NORTH);
        kopf.add(hinweis, BorderLayout.CENTER);

        JScrollPane scroll = new JScrollPane(liste);
        scroll.setBorder(BorderFactory.createTitledBorder("vorhandene Backups:"));

        wiederherstellen.setIcon(new ImageIcon(getClass().getResource("/resources/backup-restore.png")));
        wiederherstellen.addActionListener(e -> wiederherstellenActionPerformed());
        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.addActionListener(e -> zurueckActionPerformed());
        JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        knoepfe.add(zurueck);
        knoepfe.add(wiederherstellen);

        JPanel inhalt = new JPanel(new BorderLayout(10, 10));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(kopf, BorderLayout.NORTH);
        inhalt.add(scroll, BorderLayout.CENTER);
        inhalt.add(knoepfe, BorderLayout.SOUTH);
        setContentPane(inhalt);
        setSize(700, 500);
    }

    /**
     * Listet alle Backups im Datenbankverzeichnis, das neueste zuerst.
     */
    private void fuelleListe() {
        // listFiles returns null when the directory cannot be read, and that case is turned into
        // an empty list.
        File[] gefunden = new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR).listFiles((d, n) -> n.contains(MARKE));
        // Sorts by the timestamp after the marker in descending order; fixed-width yyyyMMddHHmmss
        // digits sort correctly as strings.
        dateien = gefunden == null ? new String[0]
                : Arrays.stream(gefunden).map(File::getName)
                        .sorted((a, b) -> zeitstempel(b).compareTo(zeitstempel(a))).toArray(String[]::new);
        model.clear();
        for (String name : dateien) {
            String s = zeitstempel(name);
            // Shows the database name and, for a 14-character timestamp, the form dd.MM.yyyy,
            // HH:mm:ss; any other suffix is shown as it is.
            model.addElement(name.substring(0, name.indexOf(MARKE)) + "  –  Sicherung vom " + (s.length() == 14
                    ? s.substring(6, 8) + "." + s.substring(4, 6) + "." + s.substring(0, 4) + ", " + s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12)
                    : s));
        }
        // The note row sits at index 0 without a matching file, and the restore button is disabled
        // for that case.
        if (dateien.length == 0) {
            model.addElement("Es sind keine Backups vorhanden.");
        }
        wiederherstellen.setEnabled(dateien.length > 0);
    }

    private static String zeitstempel(String datei) {
        // Everything after the first occurrence of the marker.
        return datei.substring(datei.indexOf(MARKE) + MARKE.length());
    }

    private void wiederherstellenActionPerformed() {
        int i = liste.getSelectedIndex();
        // Also catches a selected note row, because `dateien` is empty then.
        if (i < 0 || i >= dateien.length) {
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie ein Backup aus.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The target database is the part of the file name before the marker.
        String dbName = dateien[i].substring(0, dateien[i].indexOf(MARKE));
        if (JOptionPane.showConfirmDialog(this, "Soll die Datenbank '" + dbName + "' wirklich durch dieses Backup ersetzt werden?\n"
                + model.get(i) + "\nAlle Änderungen seit dieser Sicherung gehen verloren.", "Sicher?",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        String verzeichnis = PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR;
        // The connection is closed before its file is overwritten; this window does not reopen it,
        // and it stays closed when the copy fails.
        db.db_close();
        try {
            // Overwrites datenbanken/<name> plus DBSUFFIX in the same directory with the backup's
            // content.
            Files.copy(new File(verzeichnis + dateien[i]).toPath(), new File(verzeichnis + dbName + PConfig.DBSUFFIX).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            Hilfsfunktionen.myDebug("INFO Backup wiederhergestellt: " + dateien[i]);
            JOptionPane.showMessageDialog(this, "Die Datenbank '" + dbName + "' wurde wiederhergestellt.", "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon_SUCCESS(this));
        } catch (IOException e) {
            Hilfsfunktionen.myDebug("FEHLER beim Wiederherstellen: " + e.getLocalizedMessage());
            JOptionPane.showMessageDialog(this, "Das Backup konnte nicht wiederhergestellt werden:\n" + e.getLocalizedMessage(), "Fehler",
                    JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
        }
    }

    /**
     * Schließt das Fenster, zeigt den Starter wieder und lädt dessen Daten neu.
     */
    private void zurueckActionPerformed() {
        // The starter reloads its data after a restore and on a plain return alike.
        starter.setVisible(true);
        starter.ladeDaten();
        dispose();
    }
}
