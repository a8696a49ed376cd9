/*
 * Writes one iCalendar file per teacher abbreviation from the planner database, with an event for
 * each of that teacher's exams and each of their supervisions. exportieren walks over every
 * abbreviation and reads two sets of rows: exam rows with fields split on "#" and supervision rows
 * with fields split on "###". It turns each usable row into a VEVENT through termin and writes the
 * file only when at least one event was added. Every content line passes through zeile, which
 * folds long lines and adds the carriage return that makes lines end in CRLF. Closing the window
 * or pressing zurück shows planer again and disposes this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Export der Termine (Prüfungen als Prüfer, Vorsitz oder Protokoll sowie Aufsichten) als
 * iCalendar-Datei, eine Datei je Lehrkraft im Unterverzeichnis "Export". Datum und Uhrzeit sind
 * lokale Zeiten (ohne Zeitzone).
 */
public final class GUI_ICALexport extends JFrame {

    private final GUI_Planeransicht planer;
    private final DB_Anfragen db;
    /**
     * Holds the explanatory text until the first export, then is replaced by the result report.
     */
    private final JTextArea meldungen = new JTextArea(15, 70);
    private JButton export;

    public GUI_ICALexport(GUI_Planeransicht planer, DB_Anfragen db) {
        this.planer = planer;
        this.db = db;
        initComponents();
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    private void initComponents() {
        setTitle("Export - iCalendar");
        // The close button does nothing by itself, so the window listener below routes it through
        // zurueck; that way planer is made visible again before this frame is disposed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                zurueck();
            }
        });
        JLabel titel = new JLabel("Export - Termine der Lehrkräfte (iCalendar)");
        titel.setFont(new Font("Noto Sans", 1, 23));
        meldungen.setEditable(false);
        meldungen.setLineWrap(true);
        meldungen.setWrapStyleWord(true);
        meldungen.setText("Für jede Lehrkraft mit Terminen wird eine iCalendar-Datei (.ics) mit ihren Prüfungen "
                + "(Prüfer, Vorsitz, Protokoll) und Aufsichten im vPlaner-Unterverzeichnis 'Export' erstellt. "
                + "Die Dateien können in Kalenderprogramme importiert werden.");
        export = new JButton("exportieren", new ImageIcon(getClass().getResource("/resources/calendar-export.png")));
        export.addActionListener(e -> exportieren());
        JButton zurueck = new JButton("zurück", new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.addActionListener(e -> zurueck());
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(zurueck, BorderLayout.WEST);
        unten.add(export, BorderLayout.EAST);
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(titel, BorderLayout.NORTH);
        p.add(new JScrollPane(meldungen), BorderLayout.CENTER);
        p.add(unten, BorderLayout.SOUTH);
        setContentPane(p);
        pack();
    }

    private void exportieren() {
        // The directory name is the configured directory string with "Export" appended directly;
        // mkdir creates only this last level.
        File verzeichnis = new File(PConfig.getVerzeichnis() + "Export");
        if (!verzeichnis.exists()) {
            verzeichnis.mkdir();
        }
        // One UTC stamp, with a literal Z suffix, is taken per run and shared by every DTSTAMP,
        // while DTSTART and DTEND stay floating local times.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String stempel = utc.format(new Date());
        // The list of slot times is read once and passed to ende to derive each exam's end time.
        ArrayList<String> zeiten = db.getZeiten();
        StringBuilder sb = new StringBuilder();
        int dateien = 0;
        for (String kuerzel : db.getAlleLehrerkuerzel()) {
            // Each teacher gets a fresh line list; header and footer lines are always built, but
            // the file is written only if termine ends above zero.
            ArrayList<String> ics = new ArrayList<>();
            zeile(ics, "BEGIN:VCALENDAR");
            zeile(ics, "VERSION:2.0");
            zeile(ics, "PRODID:-//vPlaner//vPlaner 3//DE");
            zeile(ics, "CALSCALE:GREGORIAN");
            int termine = 0;
            // tag#zeit#raum#fk#pruefling#pruefer#vorsitz#protokoll#part#zp#prNR#vbraum#danger
            for (String s : db.getDruckPruefungenDerLehrkraft(kuerzel)) {
                // The limit -1 keeps trailing empty fields, so the positions stay aligned with the
                // layout comment above even when later columns are empty.
                String[] t = s.split("#", -1);
                String datum = datum(t[0]);
                // Rows whose day text has no dd.MM.yyyy date, or whose time is empty or the text
                // "null", produce no event and are not counted.
                if (datum == null || t[1].isEmpty() || t[1].equals("null")) {
                    continue;
                }
                // The role comes from comparing the abbreviation with the examiner field t[5]
                // first, then the chair field t[6]; a row that matches neither is labelled
                // Protokoll.
                String rolle = kuerzel.equals(t[5]) ? "Prüfer" : kuerzel.equals(t[6]) ? "Vorsitz" : "Protokoll";
                // The UID combines database name, exam number t[10] and teacher, so each teacher
                // gets a distinct UID for the same exam and a repeated export reproduces the same
                // UID.
                termin(ics, "vplaner-" + db.getActualDB() + "-p" + t[10] + "-" + kuerzel, stempel, datum,
                        Hilfsfunktionen.formatTime(t[1]), ende(zeiten, Hilfsfunktionen.formatTime(t[1])),
                        "Prüfung " + t[3] + ": " + t[4] + " (" + rolle + ")", t[2],
                        "Prüfer: " + t[5] + ", Vorsitz: " + t[6] + ", Protokoll: " + t[7] + ", Prüfungsteil: " + t[8]);
                termine++;
            }
            // tag###von###bis###raum
            for (String s : db.getICalAufsichtenDerLehrkraft(kuerzel)) {
                String[] t = s.split("###", -1);
                String datum = datum(t[0]);
                if (datum == null) {
                    continue;
                }
                // A supervision UID is built from teacher, date, start time and room, because
                // these rows carry no number of their own.
                termin(ics, "vplaner-" + db.getActualDB() + "-a-" + kuerzel + "-" + datum + "-" + t[1] + "-" + t[3], stempel, datum,
                        Hilfsfunktionen.formatTime(t[1]), Hilfsfunktionen.formatTime(t[2]), "Aufsicht", t[3], "Aufsicht im Raum " + t[3]);
                termine++;
            }
            zeile(ics, "END:VCALENDAR");
            if (termine > 0) {
                String datei = verzeichnis.getAbsolutePath() + File.separator + "vPlaner_" + db.getActualDB() + "_" + kuerzel + ".ics";
                // A failed write adds an error line to the report and does not raise dateien, so
                // the count shows only files actually written.
                if (Hilfsfunktionen.schreibeInDatei(datei, ics, StandardCharsets.UTF_8.name())) {
                    dateien++;
                    sb.append(kuerzel).append(": ").append(termine).append(" Termine -> ").append(datei).append("\n");
                } else {
                    sb.append("FEHLER: ").append(datei).append(" konnte nicht geschrieben werden.\n");
                }
            }
        }
        meldungen.setText(dateien + " iCalendar-Dateien wurden im Verzeichnis " + verzeichnis.getAbsolutePath() + " erstellt.\n\n" + sb);
        Hilfsfunktionen.myDebug("INFO iCal-Export: " + dateien + " Dateien");
    }

    private void termin(ArrayList<String> ics, String uid, String stempel, String datum, String von, String bis,
            String titel, String ort, String beschreibung) {
        zeile(ics, "BEGIN:VEVENT");
        // Every character outside letters, digits, dot and hyphen becomes an underscore, so a
        // database named "my db" yields "vplaner-my_db-…@vplaner".
        zeile(ics, "UID:" + uid.replaceAll("[^A-Za-z0-9.-]", "_") + "@vplaner");
        zeile(ics, "DTSTAMP:" + stempel);
        // Removing the colon and appending seconds turns a start of 08:30 into T083000. There is
        // no TZID and no Z, so calendars read the time as local.
        zeile(ics, "DTSTART:" + datum + "T" + von.replace(":", "") + "00");
        zeile(ics, "DTEND:" + datum + "T" + bis.replace(":", "") + "00");
        zeile(ics, "SUMMARY:" + text(titel));
        zeile(ics, "LOCATION:" + text(ort));
        zeile(ics, "DESCRIPTION:" + text(beschreibung));
        zeile(ics, "END:VEVENT");
    }

    /** "Mo., 02.03.2026" wird zu "20260302"; null, wenn kein Datum enthalten ist. */
    private static String datum(String tag) {
        // find searches anywhere in the text and uses the first match, so a prefix such as a
        // weekday is ignored; the groups are reordered to year, month, day.
        Matcher m = Pattern.compile("(\\d{2})\\.(\\d{2})\\.(\\d{4})").matcher(tag);
        return m.find() ? m.group(3) + m.group(2) + m.group(1) : null;
    }

    /** Ende einer Prüfung: Beginn der nächsten Prüfungszeit, bei der letzten Zeit deren Abstand zur vorigen. */
    private static String ende(ArrayList<String> zeiten, String von) {
        // Each zeiten entry holds its time in the second "#" field. With slots 08:00, 08:45 and
        // 09:30, a start of 08:45 ends at 09:30. The last slot, 09:30, reuses the previous gap of
        // 45 minutes and ends at 10:15. A single slot lasts 30 minutes. A start that matches no
        // slot exactly returns von, giving a zero-length event.
        for (int i = 0; i < zeiten.size(); i++) {
            if (zeiten.get(i).split("#")[1].equals(von)) {
                if (i + 1 < zeiten.size()) {
                    return zeiten.get(i + 1).split("#")[1];
                }
                int dauer = i > 0 ? minuten(von) - minuten(zeiten.get(i - 1).split("#")[1]) : 30;
                int e = minuten(von) + dauer;
                return String.format("%02d:%02d", e / 60, e % 60);
            }
        }
        return von;
    }

    private static int minuten(String zeit) {
        // Converts "HH:MM" to minutes since midnight; for example "09:30" gives 570.
        String[] t = zeit.split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    /** Maskiert Text nach RFC 5545. */
    private static String text(String s) {
        // Backslashes are escaped first, otherwise the backslashes added for semicolons and commas
        // would be doubled again.
        return s.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }

    /**
     * Hängt eine Inhaltszeile an: gefaltet nach höchstens 75 Bytes und mit CRLF als Zeilenende
     * (schreibeInDatei hängt das Zeilenende des Systems an).
     */
    private static void zeile(ArrayList<String> ics, String s) {
        // cr is empty when the system separator is already CRLF; otherwise "\r" is added so that,
        // with the "\n" written after each line, lines end in CRLF.
        String cr = System.lineSeparator().equals("\r\n") ? "" : "\r";
        int bytes = 0;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            // Bytes are counted per character in UTF-8. A break happens before any character that
            // would push the line past 74 bytes, and the continuation starts with a space, which
            // is why bytes restarts at 1. A 100-byte ASCII line becomes 74 characters, then a
            // space followed by the remaining 26.
            int b = String.valueOf(s.charAt(i)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + b > 74) {
                ics.add((start == 0 ? "" : " ") + s.substring(start, i) + cr);
                start = i;
                bytes = 1;
            }
            bytes += b;
        }
        ics.add((start == 0 ? "" : " ") + s.substring(start) + cr);
    }

    private void zurueck() {
        // Shows the planner again before disposing, because this frame keeps no other route back.
        planer.setVisible(true);
        dispose();
    }
}
