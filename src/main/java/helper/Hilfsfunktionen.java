/*
 * Static helpers shared across the program: browser opening after a confirmation dialog,
 * arithmetic and sorting on H:mm time strings, line-based file reading and writing in a chosen
 * charset, license file parsing and key checking, database backup rotation, a lock file, Swing
 * window layout and centering, and myDebug, which many helpers call and which prints only in debug
 * mode. The instance part imports delimited files into '#'-separated entries of short name,
 * weekday and lesson. A leseDatei... method stores the text area, scroll pane, result list, button
 * and charset in fields and starts one of four Runnable fields on a new thread. That thread fills
 * the text area, sets liste on success and enables the button; getListe, and for runDaVinci6 also
 * getZeitenListe, then return the result. Several helpers depend on each other's formats; for
 * example, timeToHour_sort needs the zero-padded output of addMinutesToTime.
 */
package helper;

import config.PConfig;

import constants.MyConstants;

import datatypes.Titel;

import druck.Drucken2_Konfiguration_Spalten;

import gui.GUI_Errorlog;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Klasse, in der Helferfunktionen abgelegt werden, die in mehreren Klassen genutzt werden.
 */
public final class Hilfsfunktionen {

    /**
     * Evaluated once, when the class is loaded, so a later change of PConfig's directory is not
     * picked up here. setShowChangelogOnOff writes changelog.txt under this path, while
     * isShowChangelog rebuilds the same path from PConfig on every call.
     */
    public static final String CONFIGDIR = PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator");
    /**
     * Single-letter codes for the ZP kinds. getZPArt maps 1, 2 and 3 to V, N and A, and
     * getZPArtNummer maps them back ignoring case. The empty ZPKEINE stands for 0 and for any
     * unknown value.
     */
    public static final String ZPVOR = "V";
    public static final String ZPNACH = "N";
    public static final String ZPALLGEMEIN = "A";
    public static final String ZPKEINE = "";

    /**
     * Running number put in front of each line sent to the error log window. It is read and
     * incremented only inside the block synchronized on the class, so concurrent callers get
     * distinct numbers.
     */
    private static int debugZeilen = 0;
    /**
     * Created lazily by the first debug call in dev mode and reused afterwards; it is accessed
     * only while myDebug holds the class lock.
     */
    private static GUI_Errorlog errorLog;

    /**
     * checkLicence switches on this value to pick the license file name and the product text used
     * in the key calculation; VPLANER is the only constant whose subversion is read from the file.
     */
    public enum MOD {
        VPLANER,
        IMPORTER,
        AUFSICHTEN
    }

    /**
     * Öffnet das Online-Handbuch im Standardbrowser, nachdem der Benutzer
     * der Datenübertragung zugestimmt hat.
     * 
     */
    public static void showHandbuch(JFrame parent) {
        // Benutzer fragen, ob Browser ausgeführt werden darf.
        if (0 == JOptionPane.showConfirmDialog(parent,
                "Das Handbuch wird von Google Docs online geöffnet.\n"
                + "Mit dem Klick auf JA stimmen Sie der Datenübertragung und "
                + "ggf. dem Setzen von Cookies durch Google zu.\n"
                + "Wollen Sie das Online-Handbuch öffnen?", "Frage",
                JOptionPane.YES_NO_CANCEL_OPTION)) {

            // Online-Adresse des GoogleDrive-Handbuchs
            String url = "https://docs.google.com/document/d/HANDBUCH_DOKUMENT_ID/edit?usp=sharing";

            // Versuchen, Browser zu öffnen
            try {
                // Reached only when showConfirmDialog returned 0, the YES option; NO, CANCEL and
                // closing the dialog return other values and end the method without doing
                // anything.
                Desktop.getDesktop().browse(new URI(url));
            } catch (IOException | URISyntaxException ex) {
                // Failures are reported only through myDebug, which prints nothing unless debug
                // mode is on, so the user gets no message when the browser cannot be opened.
                myDebug("FEHLER falscher URL: " + ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Öffnet den Standardbrowser mit der angegebenen URL. 
     * Es wird bei JA in einem Abfragefenster weitergeleitet, 
     * hat man NEIN gewählt, endet die Methode ohne Logmeldung.
     * 
     */
    public static void showWebsite(JFrame parent, String url) {
        // Benutzer fragen, ob Browser ausgeführt werden darf.
        if (0 == JOptionPane.showConfirmDialog(parent,
                "Die Webseite von Beispielsoft soll geöffnet werden."
                + "\nWollen Sie die Webseite öffnen?", "Frage",
                JOptionPane.YES_NO_CANCEL_OPTION)) {

            // Versuchen, Browser zu öffnen
            try {
                // Unlike showHandbuch, the address comes from the caller; a string that is not a
                // valid URI fails in the URI constructor before any browser is started.
                Desktop.getDesktop().browse(new URI(url));
            } catch (MalformedURLException ex) {
                // MalformedURLException is a subclass of IOException and must be caught before the
                // IOException clause, otherwise the compiler rejects the later, already covered
                // clause; all three branches log the same text.
                myDebug("FEHLER falscher URL: " + ex.getLocalizedMessage());
            } catch (URISyntaxException ex) {
                myDebug("FEHLER falscher URL: " + ex.getLocalizedMessage());
            } catch (IOException ex) {
                myDebug("FEHLER falscher URL: " + ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Sortiert die übergebene Liste an Druckzeilen blockweise:
     * aufeinanderfolgende Zeilen mit "def###" werden nach ihrer Zeit sortiert,
     * alle anderen Zeilen bleiben an ihrer Stelle.
     * 
     */
    public static ArrayList<String> sortiereDrucklisteVerwahrplan(ArrayList<String> druckliste) {

        // In debug mode the input is dumped one myDebug call per line before any reordering, so
        // long lists produce long debug output.
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 1 ######################");
        for (String s : druckliste) {
            myDebug("TEST SORT - " + s);
        }
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 2 ######################");

        // tempNurDef holds the current run of consecutive lines starting with "def###". sortiert
        // is built from scratch, so the caller's list is only read. Example: [a, def###x###10:30,
        // def###y###9:15, b] gives [a, def###y###9:15, def###x###10:30, b].
        ArrayList<String> tempNurDef = new ArrayList<>();
        ArrayList<String> sortiert = new ArrayList<>();

        for (String ds : druckliste) {
            if (!ds.startsWith("def###")) {
                myDebug("TEST SORT Anzahl sortiert vorher: " + sortiert.size() + " tND=" + tempNurDef.size());
                // sortiere jetzt Teilliste tempNurDef
                synchronized (tempNurDef) {
                    // A non-def line ends the current run, and the run is sorted and appended
                    // first, so it keeps its place before this line. An empty run, at the start or
                    // between two non-def lines, appends nothing. The called method appends to
                    // sortiert and returns that same list.
                    sortiert = Hilfsfunktionen.sortiereDrucklisteVerwahrplanPart(tempNurDef, sortiert);
                }
                // The run is cleared only after its lines were copied into sortiert, so clearing
                // the buffer does not touch the result.
                myDebug("TEST SORT Anzahl sortiert nachher: " + sortiert.size());
                // tempNurDef löschen
                tempNurDef.clear();
                // aktueller DS
                myDebug("TEST SORT füge DS zu sortiert hinzu");
                myDebug("INFO füge DEF-NOT hinzu: " + ds);
                // Non-def lines are never reordered; they are written out in their input order,
                // between the sorted runs.
                sortiert.add(ds);

            } else {
                myDebug("TEST SORT füge DS zu tempNurDef hinzu, aktuelle Anzahl=" + tempNurDef.size());
                myDebug("INFO füge DEF hinzu: " + ds);
                // def lines are held back until their run ends, either at the next non-def line or
                // at the end of the list.
                tempNurDef.add(ds);
            }
        }
        myDebug("TEST SORT Liste zuende");
        // Teil-Zeiten-Liste am Ende anhängen
        if (!tempNurDef.isEmpty()) {
            // A run at the very end of the list has no following non-def line to flush it, so it
            // is sorted and appended here; without this step, trailing def lines would be missing
            // from the result.
            synchronized (tempNurDef) {
                sortiert = Hilfsfunktionen.sortiereDrucklisteVerwahrplanPart(tempNurDef, sortiert);
            }
        }
        myDebug("TEST SORT sortiert.size()=" + sortiert.size());
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 3 ######################");
        for (String s : sortiert) {
            myDebug("TEST SORT - " + s);
        }
        myDebug("TEST SORT sortiereDrucklisteVerwahrplan 4 ######################");
        return sortiert;
    }

    /**
     * Sortiert die Teilliste nach Stunde und Minute (drittes Feld) und hängt
     * sie an die bereits sortierte Liste an.
     * Liefert die sortierte Liste zurück.
     */
    public static synchronized ArrayList<String> sortiereDrucklisteVerwahrplanPart(ArrayList<String> template, ArrayList<String> sortiert) {

        // Bubble sort of template in place: pass i moves the latest remaining time to position
        // size-1-i. The key is the third "###" field, split at ':' and compared as integers, hour
        // first, so 9:05 sorts before 10:30 although it is larger as a string. Equal times are not
        // swapped and keep their order. As a static synchronized method it holds the class
        // monitor, the same one myDebug takes; that lock is reentrant, so its own myDebug calls do
        // not block.
        myDebug("TEST SORT sortiere Teilarray mit " + template.size() + " Datensätzen");

        // Zeiten sortieren
        String[] zzA1 = new String[2];
        String[] zzA2 = new String[2];
        // Trace for the times 10:30, 9:15, 9:05. Pass 0 swaps twice, giving 9:15, 9:05, 10:30.
        // Pass 1 compares 9:15 with 9:05; the hours tie and 15 > 5, giving 9:05, 9:15, 10:30. An
        // empty or one-line template skips both loops and is appended unchanged.
        for (int i = 0; i < template.size() - 1; i++) {
            for (int j = 1; j < template.size() - i; j++) {
                // Both lines are split again for every comparison. A line needs at least three
                // "###" fields and a time with ':' and plain digits; otherwise indexing or
                // Integer.parseInt throws out of this method.
                zzA1 = trenneString(template.get(j - 1).split("###")[2], ":");
                zzA2 = trenneString(template.get(j).split("###")[2], ":");

                myDebug("TEST SORTPART ### vergleiche: " + (j - 1) + " " + template.get(j - 1) + " mit " + j + " " + template.get(j));
                myDebug("TEST SORTPART zzA1-0: " + zzA1[0] + " zzA1-1: " + zzA1[1] + " zzA2-0: " + zzA2[0] + " zzA2-1: " + zzA2[1]);

                if (Integer.parseInt(zzA1[0]) > Integer.parseInt(zzA2[0])) {
                    // Tausch nötig!
                    myDebug("TEST SORTPART tausche 1: " + Integer.valueOf(zzA1[0]) + " > " + Integer.valueOf(zzA2[0]));
                    // tauscheZeilen swaps inside template itself and returns the same list, so the
                    // reassignment still refers to the caller's run buffer.
                    template = Hilfsfunktionen.tauscheZeilen(template, j - 1, j);
                } else if (Integer.parseInt(zzA1[0]) == Integer.parseInt(zzA2[0])) {
                    if (Integer.parseInt(zzA1[1]) > Integer.parseInt(zzA2[1])) {
                        // Tausch nötig!
                        myDebug("TEST SORTPART tausche 2: " + Integer.valueOf(zzA1[1]) + " > " + Integer.valueOf(zzA2[1]));
                        template = Hilfsfunktionen.tauscheZeilen(template, j - 1, j);
                    }
                }
            }
        }

        // The sorted run is appended after whatever sortiert already holds; the list returned is
        // the one passed in, not a copy.
        for (String ds : template) {
            sortiert.add(ds);
        }

        return sortiert;
    }

    /**
     * Hilfefunktion, um zwei Zeilen in der angegebenen ArrayList zu tauschen.
     * 
     */
    private static ArrayList<String> tauscheZeilen(ArrayList<String> template, int pos, int posplus1) {
        // Both indices must lie inside the list; get and set throw IndexOutOfBoundsException
        // otherwise.
        String s = template.get(pos);
        template.set(pos, template.get(posplus1));
        template.set(posplus1, s);
        return template;
    }

    /**
     * Returns s unchanged when its pixel width under fm is below width_max. Otherwise it tries
     * shorter and shorter prefixes, trimmed and followed by "...", dropping one more character per
     * round until the result is narrower than width_max. The test uses >=, so a string exactly
     * width_max wide is shortened too. width_max must exceed the width of "..." alone, because the
     * loop stops only once the shortened text plus "..." fits.
     */
    public static String verkuerzeString(String s, FontMetrics fm, int width_max) {

        String r = s;
        // Breite zu lang
        if (fm.stringWidth(s) >= width_max) {
            // verkürze String
            int i = 0;
            do {
                // The first round uses i = 0, the full trimmed string plus "...", which is wider
                // than s, so the first real cut happens in the second round. trim removes a space
                // that would otherwise stand before the dots.
                r = s.substring(0, s.length() - i).trim() + "...";
                i++;
            } while (fm.stringWidth(r) >= width_max);
        }
        return r;
    }

    /**
     * Takes the text between the first and second "(" and returns its second space-separated
     * token. Example: "X (a 7 b)" gives the segment "a 7 b)", the tokens a, 7 and b), and the
     * result "7". A space right after "(" yields an empty first token, so " 7)" returns "7)".
     * Without "(" or without a space in the segment, the index 1 access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getPGNRFromPGLine(String s) {
        return trenneString(trenneString(s, "\\(")[1], " ")[1];
    }

    /**
     * Bekommt die Beginnzeit als String und die Vorbereitungszeit in Minuten
     * mitgegeben und zieht die Vorbereitungszeit von der Beginnzeit ab.
     * Die Rückgabe ist der neue Zeitstring (immer in HH:mm), bei leerer
     * Beginnzeit ein Leerzeichen.
     * 
     */
    public static String getBeginnVorbereitungszeit(String beginnMitDoppelpunkt, int vorbereitungszeit) {
        // beginnMitDoppelpunkt must be H:mm with integer parts, or Integer.parseInt throws. The
        // result passes through formatTime, so hour and minute come back padded to two digits.
        myDebug("INFO in getBeginnVorbereitungszeit: " + beginnMitDoppelpunkt + " / " + vorbereitungszeit);

        String neuerBeginn = null;

        // Wenn keine Zeit, abbrechen
        if (beginnMitDoppelpunkt.isEmpty() || beginnMitDoppelpunkt.trim().equals("")) {
            // A blank start time returns a single space, not the empty string, and bypasses
            // formatTime.
            return " ";
        }

        int[] zeit = new int[2];
        zeit[0] = Integer.parseInt(trenneString(beginnMitDoppelpunkt, ":")[0]);
        zeit[1] = Integer.parseInt(trenneString(beginnMitDoppelpunkt, ":")[1]);
        // Reichen die Minuten der Stunde nicht aus, müssen Stunden abgezogen werden
        if (zeit[1] - vorbereitungszeit < 0) {
            // muss rechnen
            int i = vorbereitungszeit - zeit[1];
            // When the minutes cannot cover the preparation time, i is the shortfall, k the whole
            // hours in it, and 60 minus the remaining shortfall the new minute. Example: 8:10
            // minus 90 gives i = 80, k = 1, minuten = 40 and stunde = 8 - 1 - 1 = 6, so the result
            // is 06:40.
            int k = i / 60;
            int minuten = 60 - ((i - k * 60) % 60);
            int haken = 0;
            // minuten is 60 exactly when the shortfall is a whole number of hours. The minute then
            // becomes 0, and haken gives back the hour borrowed by the -1 below. Example: 8:00
            // minus 60 gives i = 60, k = 1, minuten 0, haken 1 and stunde 7, so the result is
            // 07:00.
            if (minuten == 60) {
                minuten = 0;
                // Übertrag von 1 Stunde auf Uhrzeit nötig
                haken = 1;
            }
            int stunde = zeit[0] - 1 - k + haken;
            myDebug("Vorbereitungszeit Beginn (1): " + stunde + ":" + minuten);
            neuerBeginn = stunde + ":" + minuten;
        } else {
            // nur Minuten abziehen
            myDebug("Vorbereitungszeit Beginn (2): " + zeit[0] + ":" + (zeit[1] + vorbereitungszeit));
            // When the hour has enough minutes, only the minute changes: 8:40 minus 15 gives 8:25,
            // which formatTime turns into 08:25.
            neuerBeginn = zeit[0] + ":" + (zeit[1] - vorbereitungszeit);
        }
        return formatTime(neuerBeginn);
    }

    /**
     * Vergleicht zwei Zeiten (1=zeit1, 2=zeit2) miteinander, um zu ergründen,
     * welche Zeit eher kommt.
     * 
     * Zurückgegeben wird:
     * - der Wert -1, wenn zeit1 > zeit2 (also zeit2 vor zeit1 liegt)
     * - der Wert 1, wenn zeit1 <= zeit2 (also zeit1 vor zeit2 liegt)
     * @param zeit1
     * @param zeit2
     * @return Ganzzahl 1 oder -1
     */
    public static int vergleicheZeiten(String zeit1, String zeit2) {
        // zeiten trennen
        String[] a = trenneString(zeit1, ":");
        // A value without ':', such as "-", splits into a one-element array. The dash checks below
        // return before index 1 is read, so only real times need a minute part.
        String[] b = trenneString(zeit2, ":");

        myDebug("vergleiche Zeiten: " + zeit1 + " mit " + zeit2);

        // eine Zeit mit '-' gilt immer als die frühere
        if (a[0].equals("-") && b[0].equals("-")) {
            // The dash checks come first. A dash on the left yields 1, and a dash only on the
            // right yields -1, so a missing time ranks before any real time.
            myDebug("--> 1 (zeit1 <= zeit2)");
            return 1;
        } else if (a[0].equals("-")) {
            myDebug("--> 1 (zeit1 <= zeit2)");
            return 1;
        } else if (b[0].equals("-")) {
            myDebug("--> -1 (zeit1 > zeit2)");
            return -1;
        }

        // Hours are compared as integers before minutes, and the minute parts are read only when
        // the hours tie; "9:30" against "10:05" returns 1 here. The method never returns 0: equal
        // times give 1.
        if (Integer.parseInt(a[0]) < Integer.parseInt(b[0])) {
            // immer ok, ab Minuten wird nicht weiter geprüft
            myDebug("vergleicheZeiten: Stunden richtig und Abstand >= 1 --> 1");
            myDebug("--> 1 (zeit1 <= zeit2)");
            return 1;
        }
        // Stunden gleich?
        if (Integer.parseInt(a[0]) == Integer.parseInt(b[0])) {
            // prüfe Minuten
            myDebug("vergleicheZeiten: Stunden gleich, prüfe Minuten");
            // Minuten Zeit1 ist größer als Zeit2 --> Fehler!
            if (Integer.parseInt(a[1]) > Integer.parseInt(b[1])) {
                // Example: 10:40 against 10:05 gives -1 here, while 10:05 against 10:05 gives 1 in
                // the branch below.
                myDebug("vergleicheZeiten: Stunden gleich, Minuten1 > Minuten2 --> -1");
                myDebug("--> -1 (zeit1 > zeit2)");
                return -1;
            } else {
                // Minuten Zeit1 ist kleiner oder gleich Zeit2
                myDebug("vergleicheZeiten: Stunden gleich, Minuten1 <= Minuten2 --> 1");
                myDebug("--> 1 (zeit1 <= zeit2)");
                return 1;
            }
        }
        // Stunden falsch
        myDebug("vergleicheZeiten: Stunden falsch, Stunde1 > Stunde 2");
        myDebug("--> -1 (zeit1 > zeit2)");
        return -1;
    }

    /**
     * Writes the single line "true" or "false" to changelog.txt under CONFIGDIR in UTF-8,
     * replacing any previous content. isShowChangelog later compares the first line of that file
     * with "true", ignoring case.
     */
    public static void setShowChangelogOnOff(boolean bool) {
        ArrayList<String> liste = new ArrayList<>();
        if (bool) {
            // Changelog anschalten
            liste.add("true");
            myDebug("INFO schalte Changelog AN");
            schreibeInDatei(CONFIGDIR + "changelog.txt", liste);
        } else {
            // Changelog ausschalten
            liste.add("false");
            myDebug("INFO schalte Changelog AUS");
            schreibeInDatei(CONFIGDIR + "changelog.txt", liste);
        }
    }

    /**
     * Checks existence only, so a directory with the given name also yields true;
     * existiertVerzeichnis below performs the identical test.
     */
    public static boolean existiertDatei(String dateiname) {
        File f = new File(dateiname);
        return f.exists();
    }

    /**
     * Same test as existiertDatei, so it is also true for an existing plain file.
     */
    public static boolean existiertVerzeichnis(String verzeichnisname) {
        File f = new File(verzeichnisname);
        return f.exists();
    }

    /**
     * Any value outside 1 to 3, including negative numbers, falls to the default and yields the
     * empty ZPKEINE code.
     */
    public static String getZPArt(int i) {
        switch (i) {
            case 1:
                return ZPVOR;
            case 2:
                return ZPNACH;
            case 3:
                return ZPALLGEMEIN;
            default: // 0
                return ZPKEINE;
        }
    }

    /**
     * Case-insensitive, so "n" yields 2. The empty string and any unknown code yield 0, which
     * getZPArt turns back into the empty code, so the two methods round-trip for 0 to 3.
     */
    public static int getZPArtNummer(String s) {
        if (s.equalsIgnoreCase(ZPVOR)) {
            return 1;
        }
        if (s.equalsIgnoreCase(ZPNACH)) {
            return 2;
        }
        if (s.equalsIgnoreCase(ZPALLGEMEIN)) {
            return 3;
        }
        return 0;
    }

    /** Zieht Minuten von einer Zeit ab
     * und liefert die neue Zeit im Format H:mm zurück.
     */
    public static String addMinutesToTimeNegative(String alteZeit, String minuten) {
        // A null time yields the empty string instead of an exception. minuten must be an integer
        // string, and alteZeit must be H:mm with numeric parts.
        if (alteZeit == null) {
            return "";
        }

        myDebug("INFO addMinutesToTimeNegative");
        myDebug("INFO Zeit: " + alteZeit + ", Minuten: " + minuten);
        String neueZeit;

        // Zeit in Stunden + Minuten zerlegen
        int[] zeit = new int[2];
        zeit[0] = Integer.parseInt(trenneString(alteZeit, ":")[0]);
        zeit[1] = Integer.parseInt(trenneString(alteZeit, ":")[1]);

        int gesamt = Integer.parseInt(minuten);

        int stundenRechnung = 0;
        // Only amounts above 60 are split into whole hours and a remainder; 90 becomes 1 hour and
        // 30 minutes. Exactly 60 stays 60 minutes and takes the borrow branch below, which gives
        // the same result as subtracting one hour: 10:20 becomes 9:20.
        if (gesamt > 60) {
            // größer als Stunde, Rechnung nötig
            stundenRechnung = gesamt / 60;
            myDebug("INFO mehr als 60 Minuten Vorbereitungszeit --> " + gesamt + ", d.h. volle Stunden=" + stundenRechnung);
            // Rest Minuten rausrechnen
            gesamt = gesamt - stundenRechnung * 60;
            myDebug("INFO d.h., noch " + gesamt + " Minuten müssen abgezogen werden");
        }

        // Reichen die aktuellen Minuten aus, werden nur die Minuten abgezogen
        if ((zeit[1] >= gesamt)) {
            myDebug("INFO: alte Minuten größer oder gleich neue Minuten (" + zeit[1] + " " + Integer.parseInt(minuten) + ")");
            // When the hour has enough minutes, the remainder and the whole hours are subtracted
            // directly. Example: 10:40 minus 90 gives 1 hour and 30 minutes, minute 10 and hour 9,
            // so the result is 9:10.
            zeit[1] = zeit[1] - gesamt;
            zeit[0] = zeit[0] - stundenRechnung;
        } else {
            // Wenn aktuelle Minuten kleiner als weiter oben ermittelt werden:
            // Stunde -1, Minuten = 60-rest Minuten + aktuelle Minuten
            myDebug("INFO: alte Minuten kleiner neue Minuten (" + zeit[1] + " " + Integer.parseInt(minuten) + ")");
            // Otherwise one more hour is borrowed. Example: 10:20 minus 90 gives remainder 30,
            // minute 60 - 30 + 20 = 50 and hour 10 - 1 - 1 = 8, so the result is 8:50.
            zeit[1] = 60 - gesamt + zeit[1];
            zeit[0] = zeit[0] - stundenRechnung - 1; // 1 für die Umrechnung von Min Vorbereitungszeit nötig
        }
        // Stunde, Doppelpunkt
        neueZeit = zeit[0] + ":";
        // Minuten
        if (zeit[1] <= 9) {
            // Minuten werden mit 0 aufgefüllt
            neueZeit = neueZeit + "0" + zeit[1];
        } else {
            // Minuten brauchen nicht mit 0 aufgefüllt werden
            neueZeit = neueZeit + zeit[1];
        }

        // Only the minute was padded to two digits; the hour is written as computed, so the result
        // is 9:05, not 09:05, unlike addMinutesToTime and formatTime.
        myDebug("Zeit alt => " + alteZeit + " --- Zeit neu => " + neueZeit);
        return neueZeit;
    }

    /** 
     * Baut Header für die Tabelle: nur Spalten, die angezeigt werden sollen
     * @param alleSpalten
     * @return String
     */
    public static String getHeader(ArrayList<Drucken2_Konfiguration_Spalten.Spalte> alleSpalten) {

        // Stream mit Spalten anlegen
        Stream<Drucken2_Konfiguration_Spalten.Spalte> spalten = alleSpalten.stream();

        // Filter auf anzuzeigende Spalten
        Stream<Drucken2_Konfiguration_Spalten.Spalte> sichtbareSpalten = spalten.filter(sp -> sp.wirdAngezeigt());

        // Namen der Spalten mit ### trennen
        Stream<String> termSpaltennamen = sichtbareSpalten.map(sp -> sp.getSpaltenname() + "###");

        // Namen zusammenführen
        String spaltennamen = termSpaltennamen.reduce("", String::concat);

        // Entferne letztes ###, da nur zum Übergang nötig
        String s = spaltennamen.substring(0, spaltennamen.length() - 3);

        // The join above ends with one extra "###", which substring cuts off: visible columns Name
        // and Zeit give "Name###Zeit###" and then "Name###Zeit". At least one visible column is
        // required, since an empty join makes substring(0, -3) throw
        // StringIndexOutOfBoundsException. Each stream variable is consumed exactly once, because
        // a Java stream can be traversed only a single time.
        myDebug("TABLE-HEADER: " + s);

        return s;
    }

    /**
     * Prüft, ob die Spalte mit dem angegebenen Namen angezeigt wird.
     * @param spaltenname
     * @param a
     * @return true, wenn die Spalte gefunden wurde und angezeigt wird
     */
    public static boolean zeigeAnSpalte(String spaltenname, ArrayList<Drucken2_Konfiguration_Spalten.Spalte> a) {
        // The first column whose name matches, ignoring case, decides the result; later columns
        // with the same name are never consulted. An unknown name yields false.
        for (Drucken2_Konfiguration_Spalten.Spalte spalte : a) {
            if (spalte.getSpaltenname().equalsIgnoreCase(spaltenname)) {
                myDebug("INFO Spalte: " + spaltenname + " wird angezeigt --> " + spalte.wirdAngezeigt());
                return spalte.wirdAngezeigt();
            }
        }
        myDebug("Spalte: " + spaltenname + " wird angezeigt --> false");
        return false;
    }

    /**
     * Bekommt Farbe als Color übergeben, trennt diese in ihre RGB-Anteile
     * und liefert zurück, was in der Propertiesdatei für den Parameter / Farbton angezeigt wird.
     * 
     */
    public static String color2numbers2string(Color c) {
        //Ausgangsformat: java.awt.Color[r=62,g=71,b=128]
        String result = null;

        // Relies on the java.awt.Color toString form shown above. The result is the text after "["
        // with "]" removed, such as "r=62,g=71,b=128", which numbers2color parses back.
        // Pattern.quote is needed because split takes a regular expression and a lone "[" is not
        // valid. Alpha is not part of the result.
        result = c.toString().split(Pattern.quote("["))[1].replace("]", "");

        return result;
    }

    /**
     * Bekommt die Farbwerte übergeben und generiert das passende Color-Objekt.
     */
    public static Color numbers2color(String farbwertString) {

        Color c;
        //Ausgangsformat: r=62,g=71,b=128
        try {
            // Expects the three parts in r, g, b order, separated by commas. Each part loses its
            // prefix and is parsed, so "r=62,g=71,b=128" gives Color(62, 71, 128). A null string
            // or a non-numeric part is caught and replaced by black.
            c = new Color(
                    Integer.parseInt(farbwertString.split(",")[0].replace("r=", "")),
                    Integer.parseInt(farbwertString.split(",")[1].replace("g=", "")),
                    Integer.parseInt(farbwertString.split(",")[2].replace("b=", "")));
        } catch (NullPointerException | NumberFormatException ex) {
            myDebug("Fehler: Farbe konnte nicht zugeordnet werden, Bezeichner falsch.\n"
                    + ex.getLocalizedMessage());
            // setze Farbe auf schwarz
            c = Color.BLACK;
        }

        return c;
    }

    public static void centerFrame(JFrame zuzentrierenderFrame) {
        int frameBreite = zuzentrierenderFrame.getWidth();
        int frameHoehe = zuzentrierenderFrame.getHeight();
        Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Uses the window's current size, so it must be called after pack or setSize; a 0 by 0
        // window would have its corner at the screen centre. Example: a 1920 by 1080 screen and an
        // 800 by 600 frame give x = 560 and y = 240.
        int x = (int) Math.round(dimScreenSize.width / 2.0 - frameBreite / 2.0);
        int y = (int) Math.round(dimScreenSize.height / 2.0 - frameHoehe / 2.0);
        zuzentrierenderFrame.setLocation(x, y);
    }

    public static void centerFrame(JDialog zuzentrierenderFrame) {
        int frameBreite = zuzentrierenderFrame.getWidth();
        int frameHoehe = zuzentrierenderFrame.getHeight();
        Dimension dimScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Same arithmetic as the JFrame overload, applied to dialogs.
        int x = (int) Math.round(dimScreenSize.width / 2.0 - frameBreite / 2.0);
        int y = (int) Math.round(dimScreenSize.height / 2.0 - frameHoehe / 2.0);
        zuzentrierenderFrame.setLocation(x, y);
    }

    /**
     * Baut die kleinen Fenster des Datenbestand-Menüs: Überschrift, Formular, Meldungszeile,
     * unten links "schließen", rechts die Aktion. Das Schließkreuz wirkt wie "schließen".
     */
    public static void baueFenster(JFrame f, String titel, javax.swing.JComponent form, JLabel meldungen,
            JButton schliessen, javax.swing.JComponent aktion) {
        // Title and heading show the same text. The bottom panel puts the messages label, which
        // gets the info icon, above the close button on the left and the action component on the
        // right.
        f.setTitle(titel);
        // The close box does nothing by itself. The listener added at the end turns it into a
        // click on schliessen, so closing the window happens only if schliessen's own listeners
        // dispose it.
        f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        JLabel ueberschrift = new JLabel(titel);
        ueberschrift.setFont(new java.awt.Font("Noto Sans", java.awt.Font.BOLD, 23));
        // The path starts with "/", so the icon is looked up from the classpath root rather than
        // relative to this package.
        meldungen.setIcon(new ImageIcon(Hilfsfunktionen.class.getResource("/resources/help-about.png")));
        javax.swing.JPanel unten = new javax.swing.JPanel(new java.awt.BorderLayout(10, 10));
        unten.add(meldungen, java.awt.BorderLayout.NORTH);
        unten.add(schliessen, java.awt.BorderLayout.WEST);
        unten.add(aktion, java.awt.BorderLayout.EAST);
        javax.swing.JPanel inhalt = new javax.swing.JPanel(new java.awt.BorderLayout(10, 18));
        inhalt.setBorder(javax.swing.BorderFactory.createEmptyBorder(12, 12, 12, 12));
        inhalt.add(ueberschrift, java.awt.BorderLayout.NORTH);
        inhalt.add(form, java.awt.BorderLayout.CENTER);
        inhalt.add(unten, java.awt.BorderLayout.SOUTH);
        f.setContentPane(inhalt);
        // pack must come before centerFrame, because centering reads the size that pack sets.
        f.pack();
        f.setIconImage(PConfig.getTaskbarIcon(f));
        centerFrame(f);
        f.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // doClick fires the button's action listeners, so the title-bar close box and the
                // button share one code path.
                schliessen.doClick();
            }
        });
    }

    /**
     * Returns true only when the file existed and the delete succeeded. A missing file returns
     * false without any log, and a failed delete is logged through myDebug. The success message
     * goes to standard output whatever the debug setting.
     */
    public static boolean loescheDatei(String datei) {
        boolean istGeloescht = false;
        Path loeschpfad = Path.of(datei);
        if (java.nio.file.Files.exists(loeschpfad)) {
            try {
                java.nio.file.Files.delete(loeschpfad);
                istGeloescht = true;
                System.out.println("Datei wurde gelöscht: " + datei);
            } catch (IOException ex) {
                myDebug("FEHLER Datei konnte nicht gelöscht werden:\n" + datei + "\n" + ex.getMessage());
            }
        }
        return istGeloescht;
    }

    /**
     * Only the ASCII space counts; tabs and other whitespace do not.
     */
    public static boolean hatLeerzeichen(String s) {
        return s.contains(" ");
    }

    /**
     * Whole-string match of one or more ASCII digits, so the empty string, a sign or a decimal
     * point fail. A true result does not mean the value fits into an int.
     */
    public static boolean istZahl(String s) {
        return s.matches("[0-9]+");
    }

    /**
     * Scans one character at a time and stops at the first failure; the empty string returns true.
     * Without UNICODE_CHARACTER_CLASS, \w in Java matches only ASCII letters, digits and
     * underscore, so umlauts count as non-word characters.
     */
    public static boolean pruefeAufNurZeichen(String s) {
        // Ergebnis
        boolean nurZeichen = true;
        // Prüfe jedes Zeichen auf Wortzeichen
        for (int i = 0; i < s.length(); i++) {
            String temp = s.substring(i, i + 1);
            if (!temp.matches("\\w")) {
                // kein Wortzeichen!
                nurZeichen = false;
                break;
            }
        }
        return nurZeichen;
    }

    /**
     * Same scan as pruefeAufNurZeichen, with the space also allowed: "Raum 12" passes and
     * "Raum-12" fails.
     */
    public static boolean pruefeAufKeineSonderzeichen(String s) {
        // Ergebnis
        boolean ohneSonder = true;
        // Prüfe jedes Zeichen auf Wortzeichen oder Leerzeichen
        for (int i = 0; i < s.length(); i++) {
            String temp = s.substring(i, i + 1);
            if (!temp.matches("\\w| ")) {
                // Sonderzeichen gefunden!
                ohneSonder = false;
                break;
            }
        }
        return ohneSonder;
    }

    /**
     * Bekommt ein String-Array mit Zeiten übergeben, und entfernt die Zeitelemente,
     * die Leerstrings enthalten.
     * @param strings
     * @return
     */
    public static String[] loescheLeereFelder(String[] strings) {
        // Keeps entries whose trimmed text is not empty, in their original order and untrimmed, so
        // ["8:00", " ", "9:15"] gives a two-element array. sortiereZeitenarray needs this step
        // first, since a blank entry would fail its integer parsing.
        myDebug("Lösche leere Felder in Array.");

        ArrayList<String> faelligeEintraege = new ArrayList<>();

        for (String s : strings) {
            // Zeit ist leer
            if (!s.trim().equals("")) {
                // füge Zeit hinzu
                faelligeEintraege.add(s);
            }
        }
        // ArrayList umwandeln in Array
        String[] stringsNeu = new String[faelligeEintraege.size()];
        for (int i = 0; i < faelligeEintraege.size(); i++) {
            stringsNeu[i] = faelligeEintraege.get(i);
        }

        return stringsNeu;
    }

    /** 
     * Sortiert die übergebenen Zeiten nach Stunden und Minuten.
     * Komparator wird hier nicht genutzt.
     * 
     */
    public static String[] sortiereZeitenarray(String[] zeit) {

        // Bubble sort in place on the given array, which is also returned. Entries are split at
        // ':' and compared by hour, then minute, as integers, so every entry must be numeric H:mm.
        // Example: 10:05, 9:30, 9:10 becomes 9:10, 9:30, 10:05 after two passes. Equal strings end
        // up next to each other, which is what pruefeAufDoppelteZeiten checks.
        myDebug("INFO Sortiere Zeitangaben in Array.");
        // Zeiten sortieren
        String[] zzA1 = new String[2];
        String[] zzA2 = new String[2];
        for (int i = 0; i < zeit.length - 1; i++) {
            for (int j = 0; j < zeit.length - 1 - i; j++) {

                zzA1 = trenneString(zeit[j], ":");
                zzA2 = trenneString(zeit[j + 1], ":");

                myDebug("### Vergleiche " + zeit[j] + " mit " + zeit[j + 1]);

                if (Integer.parseInt(zzA1[0]) > Integer.parseInt(zzA2[0])) {
                    myDebug("### tausche Zeiten wegen Stunde");
                    // Tausch nötig!
                    zeit = tauscheFelder(zeit, j, j + 1);

                } else if (Integer.parseInt(zzA1[0]) == Integer.parseInt(zzA2[0])) {
                    if (Integer.parseInt(zzA1[1]) > Integer.parseInt(zzA2[1])) {
                        // Tausch nötig!
                        myDebug("### tausche Zeiten wegen Minuten " + Integer.valueOf(zzA1[1]) + " > " + Integer.valueOf(zzA2[0]));
                        zeit = tauscheFelder(zeit, j, j + 1);
                    }
                }
            }
        }
        return zeit;
    }

    /**
     * Technische Hilfsfunktion, um Felder in einem String-Array zu tauschen.
     * 
     */
    private static String[] tauscheFelder(String[] template, int pos, int posplus1) {
        // Swaps inside the array passed in and returns that same array.
        String s = template[pos];
        template[pos] = template[posplus1];
        template[posplus1] = s;
        return template;
    }

    /**
     * Universelle Leseroutine für alle Textdokumente, die im System verwendet werden.
     * Charset (systemabhängig) ist automatisch.
     * 
     */
    public static ArrayList<String> leseDatei(String dateiname) {

        // Decodes with windows-1252 on Windows and UTF-8 elsewhere, via getCharsetForActualSystem.
        // Unlike the two-argument overload, it does not skip a byte order mark. A missing file
        // gives an empty list, and an IOException gives the lines collected up to that point.
        ArrayList<String> temp = new ArrayList<>();
        try {
            File txtObject = new File(dateiname);
            if (txtObject.exists()) {
                FileInputStream i = new FileInputStream(txtObject);
                InputStreamReader isr = new InputStreamReader(i, Hilfsfunktionen.getCharsetForActualSystem());
                BufferedReader r = new BufferedReader(isr);

                String zeile;
                int zeilenzaehler = 0;

                while ((zeile = r.readLine()) != null) {
                    temp.add(zeile);
                    zeilenzaehler++;
                }
                // Streams schließen
                r.close();
                isr.close();
                i.close();
            } else {
                myDebug("Datei existiert nicht!");
            }
        } catch (IOException ex) {
            myDebug("FEHLER: " + ex);
        }
        return temp;
    }

    /**
     * Returns the protocol constant from MyConstants unchanged.
     */
    public static String getProtocol() {
        return MyConstants.URL_PROTOKOLL_S;
    }

    /**
     * Liest die Lizenz aus und generiert die Zeilen für das erstellt-mit-tag.
     */
    public static ArrayList<String> getLizenztext(ArrayList<String> al, JLabel lInfo, String lizenzdateiname) {
        // Appends two lines to al and returns that same list: a "copy###" line, and a "licence###"
        // line with licensee, postal code and place, plus the current time in German long form
        // with weekday and month name. getSchulname and getPlzSchulort each read the license file
        // again. Without a license file they yield "DEMO-VERSION" and a single space. If anything
        // in the try throws, lInfo shows the invalid-license text and al keeps only what was added
        // before the failure.
        try {
            // Druckzeit
            String druckzeit = LocalDateTime.now().format(
                    DateTimeFormatter.ofPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'", Locale.GERMAN));

            al.add("copy###Erstellt mit: vPlaner 3, " + PConfig.getCOPYRIGHT());
            al.add("licence###Lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis(), lizenzdateiname)
                    + " (" + Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis(), lizenzdateiname)
                    + "), Druckzeit: " + druckzeit);
        } catch (Exception ex) {
            lInfo.setText("Die Lizenzdatei ist fehlerhaft oder ungültig.");
            myDebug("Fehler: " + ex.getLocalizedMessage());
        }
        return al;
    }

    /**
     * Universelle Leseroutine für alle Textdokumente, die im System verwendet werden.
     * Charset wird als Parameter übergeben.
     * 
     */
    public static ArrayList<String> leseDatei(String dateiname, String charset) {

        // Reads the whole file with the given charset into a list of lines without terminators. A
        // missing file gives an empty list. An unknown charset name makes the InputStreamReader
        // constructor throw UnsupportedEncodingException, an IOException, which is caught and also
        // gives an empty list.
        myDebug("DATEINAME: " + dateiname + " mit CHARSET  : " + charset);

        ArrayList<String> temp = new ArrayList<>();
        try {
            File txtObject = new File(dateiname);
            if (txtObject.exists()) {
                FileInputStream i = new FileInputStream(txtObject);
                InputStreamReader isr = new InputStreamReader(i, charset);
                BufferedReader r = new BufferedReader(isr);

                // Byte Order Mark überspringen
                r.mark(1);
                // mark(1) is set before reading one char. If that char is U+FEFF, a byte order
                // mark as decoded from UTF-8 or UTF-16, it stays consumed; otherwise reset rewinds
                // so the first line is read in full. An empty file reads -1 and is reset as well.
                if (r.read() != 0xFEFF) {
                    r.reset();
                }

                String z;
                int zeilen = 0;

                while ((z = r.readLine()) != null) {
                    // Every line read is echoed in debug mode, so large files produce one debug
                    // line per file line.
                    myDebug("TEST Lese Zeile: >" + z + "<");
                    temp.add(z);
                    zeilen++;
                }
                // Streams schließen
                r.close();
                isr.close();
                i.close();
                myDebug("Zeilen gelesen: " + zeilen);
            } else {
                myDebug("Fehler: Datei existiert nicht!");
            }
        } catch (IOException ex) {
            myDebug("FEHLER in leseDatei(): " + ex);
        }
        return temp;
    }

    /**
     * Plain alias of the two-argument leseDatei, with the same byte order mark handling.
     */
    public static ArrayList<String> leseDateiLUSD(String dateiname, String charset) {
        return leseDatei(dateiname, charset);
    }

    /**
     * Hängt eine Zeile an die übergebene Datei unter Nutzung des
     * aktuellen System-Charsets an.
     * Wenn keine Datei existiert, wird eine Datei erzeugt.
     * 
     */
    public static void schreibeZeileInDatei(String dateiname, String zeile) {
        // Uses windows-1252 on Windows and UTF-8 elsewhere, for both reading and writing.
        schreibeZeileInDatei(dateiname, zeile, Hilfsfunktionen.getCharsetForActualSystem());
    }

    /**
     * Hängt eine Zeile an die übergebene Datei an.
     * Wenn keine Datei existiert, wird eine Datei erzeugt.
     * 
     * @param charset Charset, mit dem die vorhandene Datei gelesen wird
     */
    public static void schreibeZeileInDatei(String dateiname, String zeile, String charset) {

        // An empty zeile still writes a line terminator; lockApp uses this to create its lock
        // file. Failures are only logged through myDebug, and the caller gets no signal.
        myDebug("INFO schreibeZeileInDatei");

        try {
            // Datei nicht vorhanden, lege an und fülle mit Zeile
            if (!new File(dateiname).exists()) {
                myDebug("INFO Datei existiert noch nicht. Lege neue Datei an.");
                // A new file is written with the given charset and ends in "\n".
                BufferedWriter bw1 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dateiname), charset));
                bw1.write(zeile + "\n");
                bw1.close();
            } else {
                FileInputStream fis = new FileInputStream(dateiname);

                InputStreamReader isr = new InputStreamReader(fis, charset);
                BufferedReader r = new BufferedReader(isr);
                List<String> temp = new ArrayList<>();

                String s;

                // An existing file is read completely with the given charset and rewritten with
                // the same charset and the platform line separator, so each call takes time
                // proportional to the file size.
                while ((s = r.readLine()) != null) {
                    temp.add(s);
                }

                // The new line goes after every existing line, and the file is then rewritten in
                // that order.
                temp.add(zeile);

                // Streams schließen
                r.close();
                isr.close();
                fis.close();

                Writer w;
                // Opening the FileOutputStream truncates the file, which is why every line was
                // read into temp first.
                w = new OutputStreamWriter(new FileOutputStream(dateiname), charset);

                for (int i = 0; i < temp.size(); i++) {
                    w.append(temp.get(i) + System.getProperty("line.separator"));
                }
                w.close();
            }
        } catch (IOException ex) {
            myDebug("FEHLER: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Schreibt eine beliebige Liste von Zeilen mit beliebigem Charakter-Set
     * in spezifizierter Datei.
     * Wenn keine Datei existiert, wird diese angelegt.
     * 
     */
    public static boolean schreibeInDatei(String dateiname, ArrayList<String> zeilen, String charset) {
        // Replaces the file content with zeilen, each followed by the platform line separator,
        // including the last. An empty list leaves an empty file and returns true. Returns false
        // when writing fails, for example because of an unknown charset name or a missing parent
        // directory.
        myDebug("INFO: Schreibe Datei in: " + dateiname);

        File txtObject = new File(dateiname);
        if (!txtObject.exists()) {
            try {
                // A failure to create the file is only logged; the FileOutputStream below makes
                // the final attempt and decides the return value.
                txtObject.createNewFile();
            } catch (IOException ex) {
                myDebug("FEHLER in schreibeInDatei1(): Kann Datei nicht erstellen.\n" + ex.getLocalizedMessage());
            }
        }

        boolean erfolgreich;
        try {
            // FileOutputStream creates or truncates the file, so existing content is replaced, not
            // appended to.
            OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(dateiname), charset);
            for (int i = 0; i < zeilen.size(); i++) {
                os.write(zeilen.get(i) + System.getProperty("line.separator"));
            }
            os.close();
            erfolgreich = true;
        } catch (IOException ex) {
            erfolgreich = false;
            myDebug("FEHLER in schreibeInDatei1(): " + ex.getLocalizedMessage());
        }
        return erfolgreich;
    }

    /**
     * Schreibt eine Liste der Zeilen mit UTF-8
     * in die spezifizierte Datei.
     * Wenn keine Datei existiert, wird diese angelegt.
     * 
     */
    public static boolean schreibeInDatei(String dateiname, ArrayList<String> zeilen) {
        // Plain UTF-8 variant; setShowChangelogOnOff and addTitelToFile's callers of the file
        // helpers use UTF-8 this way.
        myDebug("INFO: Schreibe in UTF-8 Datei in: " + dateiname);
        return schreibeInDatei(dateiname, zeilen, StandardCharsets.UTF_8.name());
    }

    /**
     * Trennt einen String in ein String-Array auf und liefert es zurück.
     * Lässt man die Einträge nach und nach über die Konsole ausgeben, fallen 
     * leere Einträge auf.
     * 
     */
    public static String[] trenneString(String zuTrennenderString, String trennzeichen) {
        // trennzeichen is a regular expression for String.split, so characters such as "(" or "|"
        // must be escaped, as getPGNRFromPGLine does with "\\(". Trailing empty parts are dropped,
        // so "8:" gives ["8"] and index 1 is missing; leading empty parts are kept.
        return zuTrennenderString.split(trennzeichen);
    }

    /**
     * Addiert eine übergebene Anzahl Minuten zur übergebenen Zeit hinzu.
     * Bei mehr als 60 Minuten wird dieser Übertrag zusätzlich umgerechnet.
     * 
     */
    public static String addMinutesToTime(String alteZeit, String minuten) {

        // Adds minuten to the minute part and carries whole hours. Example: 8:50 plus 45 gives 95
        // minutes, so 1 hour is carried and 35 minutes remain, giving 09:35. Hour and minute are
        // both padded to two digits, which timeToHour_sort needs after removing the colon. The
        // hour is not reduced modulo 24, so 23:30 plus 45 gives 24:15.
        myDebug("Zeit: " + alteZeit + ", Minuten: " + minuten);
        String neueZeit;

        // Zeit in Stunden + Minuten zerlegen
        int[] zeit = new int[2];
        zeit[0] = Integer.parseInt(trenneString(alteZeit, ":")[0]);
        zeit[1] = Integer.parseInt(trenneString(alteZeit, ":")[1]);

        // alte Minuten + neue Minuten (gesamt)
        int gesamt = zeit[1] + Integer.parseInt(minuten);

        myDebug("mingesamt=" + gesamt);

        // wenn gesamt Minuten > 60, dann ergibt sich das:
        int stundenPlus = gesamt / 60;
        int rest = gesamt % 60;

        myDebug("Stundenplus=" + stundenPlus + ", Rest=" + rest);

        // Stunde, ggf. mit Stundenübertrag
        neueZeit = (zeit[0] + stundenPlus) + ":";
        if (zeit[0] + stundenPlus <= 9) {
            // Stunde wird mit 0 aufgefüllt
            neueZeit = "0" + neueZeit;
        }

        // Minuten
        if (rest <= 9) {
            // Minuten werden mit 0 aufgefüllt
            neueZeit = neueZeit + "0" + rest;
        } else {
            // Minuten brauchen nicht mit 0 aufgefüllt werden
            neueZeit = neueZeit + rest;
        }

        myDebug("Zeit neu => " + neueZeit);

        return neueZeit;
    }

    /**
     * Bekommt die maximale Zahl an Zufallszahlen (von 0 bis zMax) übergeben,
     * generiert num verschiedene Zufallszahlen und liefert diese als Array zurück.
     * 
     */
    public static int[] getZufallsliste(int zMax, int num) {

        // Invalid arguments print a message to standard error and produce an empty array instead
        // of throwing. Math.round(Math.random() * zMax) yields integers from 0 to zMax inclusive,
        // which is zMax + 1 values, so with num <= zMax an unused value always exists and the
        // redraw loop ends. Example: zMax 3 and num 2 yield two different numbers from 0 to 3, in
        // draw order.
        ArrayList<Integer> zahlen = new ArrayList<>();

        if ((zMax < num) || (zMax < 0) || (num < 0)) {
            System.err.println("getZufallsliste: Parameter falsch!");
        } else {
            for (int k = 1; k <= num; k++) {
                boolean schonDrin = false;
                // Redraws until the value is not yet in the list; the expected number of draws
                // grows as the list fills up.
                while (!schonDrin) {
                    int zufall = (int) Math.round(Math.random() * zMax);
                    if (!zahlen.contains(zufall)) {
                        zahlen.add(zufall);
                        schonDrin = true;
                    }
                }
            }
        }

        // Rückumwandlung in Array
        int[] arr = new int[zahlen.size()];
        for (int i = 0; i < zahlen.size(); i++) {
            arr[i] = zahlen.get(i);
        }
        return arr;
    }

    /**
     * Debug-Logausgabe ohne Angabe des Aufrufers.
     * 
     */
    public static void myDebug(String s) {
        // A null caller prints "-" in place of a class name.
        myDebug(null, s);
    }

    /**
     * Debug-Logausgabe.
     * Als zusätzlichen Parameter wird die Quelle übergeben, um festzustellen,
     * welche Stelle im Code das angestoßen hat. Hilfreich beim "globalen" Suchen.
     * 
     */
    public static void myDebug(Object aufrufer, String s) {

        // Nothing happens unless PConfig reports debug mode. When it does, the message goes to
        // standard output after the caller class and is coloured by an ANSI escape chosen from its
        // first word, ignoring case: "fehler: ..." prints red and "INFO Warnung" magenta, while
        // other messages keep the current colour. The trailing ESC[37m switches the terminal to
        // white rather than resetting all attributes.
        if (PConfig.getDebug()) {

            // Klasse des Aufrufers
            String klasse;
            // getClass gives the runtime class of the object passed, so an anonymous or inner
            // class shows its own binary name containing '$'.
            if (aufrufer == null) {
                klasse = "-";
            } else {
                klasse = aufrufer.getClass().getName();
            }

            // Schreibe in DEV-Debug-Console
            if (PConfig.getDev()) {
                // Fenster nutzen, das auch DEBUG-Strings sammelt.
                synchronized (Hilfsfunktionen.class) {
                    // Created on first use in dev mode and kept for later calls.
                    if (null == errorLog) {
                        errorLog = new GUI_Errorlog();
                    }

                    // The window is made visible again whenever it was hidden or closed, so in dev
                    // mode a debug call can bring it back to the screen.
                    if (!errorLog.isVisible()) {
                        errorLog.setVisible(true);
                    }
                    // The window receives the plain message, without the colour codes added below,
                    // numbered by debugZeilen. Number and text are taken under the same lock, so
                    // lines appear in the order of their numbers.
                    errorLog.addDebug((debugZeilen) + ": " + s);
                    debugZeilen++;
                }
            }

            // Farbe bestimmen, die verwendet werden soll
            if (s.toUpperCase().startsWith("FEHLER")) {
                // start_red_d
                s = (char) 27 + "[31m" + s;
            } else if (s.toUpperCase().startsWith("HINWEIS")) {
                // start_blue_d
                s = (char) 27 + "[34m" + s;
            } else if (s.toUpperCase().startsWith("SQL")) {
                // start_yellow_l+
                s = (char) 27 + "[33m" + s;
            } else if (s.toUpperCase().startsWith("INFO")) {
                // start_magenta_d+
                s = (char) 27 + "[35m" + s;
            } else if (s.toUpperCase().startsWith("TEST")) {
                // start_green_l+
                s = (char) 27 + "[32m" + s;
            }
            // Debug-String ausgeben und Farbe danach zurücksetzen
            System.out.println(">> " + klasse + " >> " + s + (char) 27 + "[37m");
        }
    }

    public static boolean isTimeFormat(String s) {

        // A character-by-character state machine. Status 7 at the end means a valid time, and -1
        // is a dead state that no transition leaves. The states are: 0 start; 1 after a first
        // digit 0 or 1; 3 after a first 2; 2 after a single hour digit 3 to 9; 4 after two hour
        // digits; 5 after ':'; 6 after the first minute digit 0 to 5; 7 after the second minute
        // digit.
        int status = 0;
        for (int i = 0; i < s.length(); i++) {
            String z = s.substring(i, i + 1);
            // As a result, "09:05", "9:05" and "24:59" pass. After a leading 2 only hours 20 to 24
            // are allowed, and "1:30", "2:30" and "0:30" fail, because a first digit 0, 1 or 2
            // requires a second hour digit. Any character after a complete time leads to -1, and
            // the empty string stays at 0 and fails.
            if ((z.equals("0") || z.equals("1")) && status == 0) {
                status = 1;
            } else if (z.equals("2") && status == 0) {
                status = 3;
            } else if ((z.equals("3") || z.equals("4") || z.equals("5") || z.equals("6") || z.equals("7") || z.equals("8") || z.equals("9")) && status == 0) {
                status = 2;
            } else if ((z.equals("0") || z.equals("1") || z.equals("2") || z.equals("3") || z.equals("4")
                    || z.equals("5") || z.equals("6") || z.equals("7") || z.equals("8") || z.equals("9")) && status == 1) {
                status = 4;
            } else if ((z.equals("0") || z.equals("1") || z.equals("2") || z.equals("3") || z.equals("4")) && status == 3) {
                status = 4;
            } else if (z.equals(":") && status == 2) {
                status = 5;
            } else if (z.equals(":") && status == 4) {
                status = 5;
            } else if ((z.equals("0") || z.equals("1") || z.equals("2") || z.equals("3") || z.equals("4")
                    || z.equals("5")) && status == 5) {
                status = 6;
            } else if ((z.equals("0") || z.equals("1") || z.equals("2") || z.equals("3") || z.equals("4")
                    || z.equals("5") || z.equals("6") || z.equals("7") || z.equals("8") || z.equals("9")) && status == 6) {
                status = 7;
            } else {
                status = -1;
            }
        }

        myDebug("Zeit: " + s + " --> Status: " + status + " (richtig=7)");
        return status == 7;
    }

    /**
     * Lizenzdaten aus der übergebenen Lizenzdatei lesen.
     * Es ist wichtig, dass die Reihenfolge der Einträge erhalten bleibt.
     * 
     */
    public static String[] getLicenceInfos(String verzeichnis, String lizenzdateiname) {

        // Returns nine values in fixed order: for each of the file's third to eleventh lines, the
        // part after the first '='. Index 0 is read as the licensee name, 3 and 4 as postal code
        // and place, 6 as subversion and 8 as the stored key. checkLicence also passes indices 1
        // to 4 into the key calculation.
        String[] lInfos = new String[9];

        myDebug("INFO lade Lizenzdatei aus: " + verzeichnis + lizenzdateiname);

        File lizenzdatei = new File(verzeichnis + lizenzdateiname);
        if (lizenzdatei.exists()) {
            // Read as UTF-8 with any byte order mark skipped by the two-argument leseDatei.
            ArrayList<String> lizenz = Hilfsfunktionen.leseDatei(lizenzdatei.getAbsolutePath(), StandardCharsets.UTF_8.name());

            if (PConfig.getDebug()) {
                for (String l : lizenz) {
                    myDebug("INFO LIZENZ: " + l);
                }
            }

            // Werte ab der dritten Zeile, jeweils im Format schluessel=wert
            try {
                // Assignments run in order and stop at the first failure, so a short file, or a
                // line such as "key" or "key=" without a value, leaves that entry and every later
                // one null. Only the text between the first '=' and any second '=' is taken:
                // "a=b=c" gives "b".
                lInfos[0] = trenneString((String) lizenz.get(2), "=")[1];
                lInfos[1] = trenneString((String) lizenz.get(3), "=")[1];
                lInfos[2] = trenneString((String) lizenz.get(4), "=")[1];
                lInfos[3] = trenneString((String) lizenz.get(5), "=")[1];
                lInfos[4] = trenneString((String) lizenz.get(6), "=")[1];
                lInfos[5] = trenneString((String) lizenz.get(7), "=")[1];
                lInfos[6] = trenneString((String) lizenz.get(8), "=")[1];
                lInfos[7] = trenneString((String) lizenz.get(9), "=")[1];
                lInfos[8] = trenneString((String) lizenz.get(10), "=")[1];
            } catch (Exception ex) {
                myDebug("Fehler in gLI: " + ex.getLocalizedMessage());
            }

        } else {
            // Lizenznehmer
            lInfos[0] = "DEMO-VERSION";
            // Without a license file, the eight entries after the name are empty strings, not
            // null, so getPlzSchulort returns a single space. checkLicence never reaches this
            // branch, because it returns 1 for a missing file first.
            lInfos[1] = "";
            lInfos[2] = "";
            lInfos[3] = "";
            lInfos[4] = "";
            lInfos[5] = "";
            lInfos[6] = "";
            lInfos[7] = "";
            lInfos[8] = "";
        }

        return lInfos;
    }

    /**
     * Mit Übergabe des Verzeichnisses zur Lizenzdatei wird aus der Lizenzdatei
     * der Name des Lizenznehmers gelesen.
     * 
     */
    public static String getSchulname(String verzeichnis, String lizenzdateiname) throws Exception {
        // Lizenzdaten holen
        String[] lizenzInfos = getLicenceInfos(verzeichnis, lizenzdateiname);
        // Spuckt den Namen aus
        String ln = lizenzInfos[0];
        // Entry 0 of getLicenceInfos. The file is read anew on every call, and the result is
        // "DEMO-VERSION" when the file is missing.
        return ln;
    }

    public static String getSchulname(String verzeichnis) throws Exception {
        // Uses the same default file name that checkLicence uses for VPLANER.
        return getSchulname(verzeichnis, "Lizenz_vPlaner3.txt");
    }

    /**
     * Mit Übergabe des Verzeichnisses zur Lizenzdatei wird aus der Lizenzdatei
     * die PLZ und der Ort für den Lizenznehmer gelesen.
     * 
     */
    public static String getPlzSchulort(String verzeichnis, String lizenzdateiname) throws Exception {
        // Lizenzdaten holen
        String[] lizenzInfos = getLicenceInfos(verzeichnis, lizenzdateiname);
        // PLZ und Ort
        String pln = lizenzInfos[3] + " " + lizenzInfos[4];
        // Entries 3 and 4, joined by one space.
        return pln;
    }

    public static String getPlzSchulort(String verzeichnis) throws Exception {
        // Same default file name as the one-argument getSchulname.
        return getPlzSchulort(verzeichnis, "Lizenz_vPlaner3.txt");
    }

    /**
     * Lizenz des angegebenen Moduls prüfen.
     * Liest dazu die Datei ein und prüft, ob der hinterlegte Lizenz-Key zum im
     * Programm errechneten Lizenz-Key passt.
     * Rückgabe: 0 = gültig, 1 = Datei fehlt, 2 = ungültig.
     * 
     */
    public static int checkLicence(String verzeichnis, MOD mod) {
        // Lizenzdaten holen
        String[] lizenzInfos;
        // Only the three known modules fill in file and product name. With mod null both stay
        // empty, so the existence check below tests verzeichnis itself.
        int subversion = 0;

        String lizenzdateiname = "";
        String produktname = "";

        if (null != mod) {
            switch (mod) {
                case VPLANER:
                    lizenzdateiname = "Lizenz_vPlaner3.txt";
                    produktname = "vPlaner 3";
                    break;
                case IMPORTER:
                    lizenzdateiname = "Lizenz_vPlaner3_Importer.txt";
                    produktname = "vPlaner 3 - Stundenplan Importer";
                    break;
                case AUFSICHTEN:
                    lizenzdateiname = "Lizenz_vPlaner3_Aufsichten.txt";
                    produktname = "vPlaner 3 - Aufsichtsplaner";
                    break;
            }
        }

        myDebug("INFO\n\nSuche Lizenzdatei für " + mod + " in: " + verzeichnis + lizenzdateiname);

        File lizenzdatei = new File(verzeichnis + lizenzdateiname);
        myDebug("Pfad: " + lizenzdatei.getPath());

        // Prüfe, ob die Lizenzdatei existiert
        if (!lizenzdatei.exists()) {
            myDebug("FEHLER: Lizenzdatei konnte nicht gefunden werden");
            return 1;
        }

        try {
            // A malformed file reaches the code below with null entries rather than ending here,
            // because getLicenceInfos catches its own parsing errors.
            lizenzInfos = getLicenceInfos(verzeichnis, lizenzdateiname);
        } catch (Exception ex) {
            myDebug("FEHLER in checkLicence(): " + ex.getLocalizedMessage());
            return 2;
        }

        if (null != mod) {
            switch (mod) {
                case VPLANER:
                    // Only VPLANER takes the subversion from entry 6. That entry must be an
                    // integer string, otherwise parseInt throws NumberFormatException out of this
                    // method. The other modules use 0.
                    subversion = Integer.parseInt(lizenzInfos[6]);
                    break;
                case IMPORTER:
                    subversion = 0;
                    break;
                case AUFSICHTEN:
                    subversion = 0;
                    break;

                default:
                    subversion = 0;
                    break;
            }
        }
        myDebug("TEST subversion=" + subversion);

        // Entries 2 and 3 and PConfig's main version must be integer strings, or parseInt throws
        // out of this method. The key comes from LE_Pruefung, computed from entries 0 to 4, the
        // main version, the subversion and the product name.
        String ek = new LE_Pruefung().getLicenceKey2(lizenzInfos[0], lizenzInfos[1], Integer.parseInt(lizenzInfos[2]), Integer.parseInt(lizenzInfos[3]), lizenzInfos[4], Integer.parseInt(PConfig.getMAINVERSION()), subversion, produktname);
        myDebug("TEST: Lizenzschlüssel passt: " + ek.equals(lizenzInfos[8]));

        // Exact, case-sensitive comparison with entry 8; any difference yields 2.
        if (ek.equals(lizenzInfos[8])) {
            // Lizenz ok
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * Prüft, ob Internetverbindung besteht.
     * Google per Socket anpingen und ermitteln, ob eine Verbindung zustande kommt.
     * 
     */
    @Deprecated
    public static boolean checkInternetConnection() {
        // Tries a TCP connection to a fixed host on port 80 with a three-second connect timeout.
        // Setting java.net.useSystemProxies changes a JVM-wide system property. Name lookup
        // happens in the InetSocketAddress constructor, outside that timeout; an unresolved name
        // makes connect throw UnknownHostException, an IOException, so the result is false.
        // try-with-resources closes the socket either way.
        boolean checkOK = false;

        try {
            // Bekommt sicher immer eine Antwort
            String url = "google.de";
            // Macht nun das Nutzen von internen Proxies möglich
            System.setProperty("java.net.useSystemProxies", "true");
            try (Socket sock = new Socket()) {
                SocketAddress sockaddr = new InetSocketAddress(url, 80);
                // Timeout auf 3 Sekunden setzen
                sock.connect(sockaddr, 3000);
                checkOK = sock.isConnected();
            }
        } catch (IOException ex) {
            System.err.println("Internetverbindung besteht nicht.");
        }
        return checkOK;
    }

    /**
     * Setzt einen SQL-String in SQL-taugliches Format um.
     * 
     */
    public static String wrapText(String string) {
        // In SQL entsprechende Zeichen maskieren
        return string.replace("'", "''");
    }

    /**
     * Prüft den Parameter auf ein korrektes Datum.
     * 
     */
    public static boolean istDatum(String tag, String monat, String jahr) {
        try {
            // Assembles an ISO year-month-day string and lets LocalDate.parse validate it. Month
            // and day need two digits each and the year at least four, so "5" as the day fails,
            // and days that do not exist in the month are rejected as well.
            LocalDate.parse(jahr + "-" + monat + "-" + tag);
        } catch (DateTimeParseException ex) {
            myDebug("FEHLER Datum ist falsch");
            return false;
        }
        return true;
    }

    public static boolean istSamstag(String tag, String monat, String jahr) {
        // Same string format as istDatum, but an invalid date throws DateTimeParseException here;
        // istDatum is the check that does not throw.
        LocalDate x = LocalDate.parse(jahr + "-" + monat + "-" + tag);
        return (x.getDayOfWeek() == DayOfWeek.SATURDAY);
    }

    public static boolean istSonntag(String tag, String monat, String jahr) {
        // Same format and failure behaviour as istSamstag.
        LocalDate x = LocalDate.parse(jahr + "-" + monat + "-" + tag);
        return (x.getDayOfWeek() == DayOfWeek.SUNDAY);
    }

    public static int getTagInWocheFromDatum(String tag, String monat, String jahr) {
        LocalDate x = LocalDate.parse(jahr + "-" + monat + "-" + tag);
        // ISO numbering from DayOfWeek, 1 for Monday up to 7 for Sunday, which matches the keys of
        // getTagbezeichnungFromTagInWoche once converted to a string.
        int i = x.getDayOfWeek().getValue();
        return i;
    }

    public static String getTagbezeichnungFromTagInWoche(String tagInWoche) {
        String tagbez = "";
        // Expects the number as a string from "1" to "7"; any other string yields the empty
        // string.
        switch (tagInWoche) {
            case "1":
                tagbez = "Mo";
                break;
            case "2":
                tagbez = "Di";
                break;
            case "3":
                tagbez = "Mi";
                break;
            case "4":
                tagbez = "Do";
                break;
            case "5":
                tagbez = "Fr";
                break;
            case "6":
                tagbez = "Sa";
                break;
            case "7":
                tagbez = "So";
                break;
        }
        return tagbez;
    }

    /**
     * Liefert Systemzeit in Sekunden zurück für Debug-Zwecke.
     *
     */
    public static long getNow() {
        // Seconds since the Unix epoch; the value does not depend on the zone that
        // ZonedDateTime.now picks.
        return ZonedDateTime.now().toEpochSecond();
    }

    public static int abstandZweierDaten(String tag1, String tag2) {
        // After trimming, day, month and year are cut at fixed positions. Both strings need five
        // leading characters, then DD, one separator, MM, one separator, and the year from index
        // 11 on. The distance is absolute, so argument order does not matter. A non-numeric part
        // or an impossible date returns 100 instead of throwing.
        myDebug("TEST: tag1=>" + tag1 + "< tag2=>" + tag2 + "<");

        tag1 = tag1.trim();
        tag2 = tag2.trim();

        LocalDate tag1d = null;
        LocalDate tag2d = null;

        // Tag ab Position 5, Monat ab Position 8, Jahr ab Position 11
        try {
            tag1d = LocalDate.of(Integer.parseInt(tag1.substring(11)), Integer.parseInt(tag1.substring(8, 10)), Integer.parseInt(tag1.substring(5, 7)));
            tag2d = LocalDate.of(Integer.parseInt(tag2.substring(11)), Integer.parseInt(tag2.substring(8, 10)), Integer.parseInt(tag2.substring(5, 7)));
            myDebug("TEST tag1=" + tag1d.toString() + " tag2=" + tag2d.toString() + " --> Abstand=" + Math.abs(ChronoUnit.DAYS.between(tag1d, tag2d)));
        } catch (DateTimeException | NumberFormatException ex) {
            myDebug("FEHLER in abstandZweierDaten(): " + ex.getMessage());
            return 100;
        }

        return (int) Math.abs(ChronoUnit.DAYS.between(tag1d, tag2d));
    }

    public static String getCharsetForActualSystem() {
        // Chosen from the os.name property: names containing "win" in lower case get windows-1252,
        // and every other system gets UTF-8. leseDatei and schreibeZeileInDatei use this when no
        // charset is passed.
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            return "windows-1252";
        } else if (System.getProperty("os.name").toLowerCase().contains("mac")) {
            return "UTF-8";
        } else {
            return "UTF-8";
        }
    }

    /**
     * Gibt den Boolean zurück, ob nach dem Updaten das Changelog angezeigt werden
     * soll, oder nicht.
     * Bei Dateifehler bzw. Datei nicht vorhanden wird die Methode mit TRUE verlassen!
     * 
     */
    public static boolean isShowChangelog() {
        // A readable file decides by its first line compared with "true", ignoring case, so
        // "false" or any other text returns false. A missing or unreadable file is written with
        // "true" through setShowChangelogOnOff, so later calls read that file.
        File file = new File(PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "changelog.txt");
        String zeile = "";

        if (file.exists() && file.canRead()) {
            // Lese Datei
            myDebug("TEST: lese Datei changelog.txt");
            zeile = Hilfsfunktionen.leseDatei(PConfig.getVerzeichnis() + "config" + System.getProperty("file.separator") + "changelog.txt").get(0);
            return zeile.equalsIgnoreCase("true");
        } else {
            myDebug("INFO Warnung: Datei >changelog.txt< existiert nicht oder ist nicht lesbar.");
            // Datei existiert nicht, also bitte anlegen und Schalter anschalten
            Hilfsfunktionen.setShowChangelogOnOff(true);
            return true;
        }
    }

    /**
     * Es wird geprüft, dass in einem Raum kein Leerschritt enthalten ist.
     * Weiterhin dürfen keine Klammern oder Slashes enthalten sein.
     * 
     */
    public static boolean checkRaumbezeichnung(String s) {
        // Rejects a space, either parenthesis, a slash or a backslash: "B12" passes, while "A 101"
        // and "A/1" fail. Other punctuation is allowed.
        return !s.contains(" ") && !s.contains("(") && !s.contains(")") && !s.contains("/") && !s.contains("\\");
    }

    public static boolean isLocked() {
        // The lock is only the presence of .LOCK in the program directory; its content is not
        // read.
        return Hilfsfunktionen.existiertDatei(PConfig.getVerzeichnis() + ".LOCK");
    }

    public static void removeLock() {
        // Entferne Sperre
        Hilfsfunktionen.myDebug("Entferne LOCK Datei");
        // Deleting a missing lock file is not an error here; loescheDatei then returns false, and
        // that value is ignored.
        Hilfsfunktionen.loescheDatei(PConfig.getVerzeichnis() + ".LOCK");
    }

    public static void lockApp() {
        myDebug("Setze LOCK Datei");
        // Writes an empty line, which creates .LOCK. If the file already exists, another empty
        // line is appended, and isLocked stays true either way.
        schreibeZeileInDatei(PConfig.getVerzeichnis() + ".LOCK", "");
    }

    public static void doBackup(String dbName) {
        // The extension ".db" is added here, so callers pass the bare database name.
        dbName = dbName + ".db";

        Path source = Paths.get(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbName);
        // The fixed-width pattern yyyyMMddHHmmss makes backup names sort lexically in time order,
        // which cleanBackups relies on to find the newest files.
        String backup_timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss", Locale.GERMAN));
        Path target = Paths.get(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbName + "_backup_" + backup_timestamp);

        try {
            // Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException when the
            // target exists, as a second backup within the same second would cause; the failure is
            // only printed. The cleanup below runs whether the copy succeeded or not.
            Files.copy(source, target);
            System.out.println("DATENBANK BACKUP ERFOLGREICH");
        } catch (IOException e) {
            System.out.println("DATENBANK BACKUP NICHT ERFOLGREICH");
        }

        // Entferne die ältesten Backups, wenn mehr als 10 vorhanden sind
        cleanBackups(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR, dbName + "_backup_");
    }

    private static void cleanBackups(String verzeichnis, String archivPfad) {
        // Collects names starting with the given prefix, sorts them descending and deletes from
        // index 10 on, which keeps the ten newest. Example: with twelve backups, the two oldest
        // sit at indices 10 and 11 and are deleted. verzeichnis must end with a separator, because
        // names are appended to it directly.
        ArrayList<String> archivListe = new ArrayList<>();

        // Schaue alle Dateien des Ordners an
        for (File file : new File(verzeichnis).listFiles()) {
            // Wenn diese Datei ein Backup ist
            if (file.getName().startsWith(archivPfad)) {
                // Dann füge sie in die Liste der Archivdateien ein
                archivListe.add(file.getName());
            }
        }

        // Sortiere alle Archivdateien absteigend
        archivListe.sort(
                (String o1, String o2) -> o2.compareTo(o1)
        );

        // Lösche alle bis auf die 10 neuesten Backups
        // Starte bei 10, da die Liste absteigend sortiert ist
        for (int i = 10; i < archivListe.size(); i++) {
            try {
                // Lösche sie, wenn existent
                Files.deleteIfExists(Paths.get(verzeichnis + archivListe.get(i)));
                myDebug("Datei >" + verzeichnis + archivListe.get(i) + "< wurde gelöscht.");
            } catch (IOException ex) {
                myDebug("Konnte Datei >" + verzeichnis + archivListe.get(i) + "< nicht löschen.");
            }
        }
    }

    public static void cleanBackupsComplete(String verzeichnis, String archivPfad) {
        // Deletes every file whose name starts with the prefix; the descending sort only sets the
        // deletion order. Failures are logged and the loop continues with the next file.
        ArrayList<String> archivListe = new ArrayList<>();

        // Schaue alle Dateien des Ordners an
        for (File file : new File(verzeichnis).listFiles()) {
            // Wenn diese Datei ein Backup ist
            if (file.getName().startsWith(archivPfad)) {
                // Dann füge sie in die Liste der Archivdateien ein
                archivListe.add(file.getName());
            }
        }

        // Sortiere alle Archivdateien absteigend
        archivListe.sort(
                (String o1, String o2) -> o2.compareTo(o1)
        );

        // Lösche alles
        for (int i = 0; i < archivListe.size(); i++) {
            try {
                // Lösche sie, wenn existent
                Files.deleteIfExists(Paths.get(verzeichnis + archivListe.get(i)));
                myDebug("Datei >" + verzeichnis + archivListe.get(i) + "< wurde gelöscht.");
            } catch (IOException ex) {
                myDebug("Konnte Datei >" + verzeichnis + archivListe.get(i) + "< nicht löschen.");
            }
        }
    }

    public static ArrayList<String> sortArrayList(ArrayList<String> zeichenkettenliste) {
        // Sorts the given list in place by natural String order and returns it. Comparison is by
        // UTF-16 code units, so uppercase letters come before lowercase ones and umlauts after z.
        Collections.sort(zeichenkettenliste, Comparator.comparing(String::toString));
        return zeichenkettenliste;
    }

    /**
     * Icon zurückgeben
     * 
     */
    public static Icon getImageIcon_HINT(Object o) {
        // Each named variant only logs and delegates to the three-argument getImageIcon with an
        // empty sub path.
        myDebug("ICON-TYPE: hint");
        return (getImageIcon(o, "hint", ""));
    }

    public static Icon getImageIcon_WARNING(Object o) {
        myDebug("ICON-TYPE: warning");
        return (getImageIcon(o, "warning", ""));
    }

    public static Icon getImageIcon_INFO(Object o) {
        myDebug("ICON-TYPE: info");
        return (getImageIcon(o, "info", ""));
    }

    public static Icon getImageIcon_QUESTION(Object o) {
        myDebug("ICON-TYPE: question");
        return (getImageIcon(o, "question", ""));
    }

    public static Icon getImageIcon_SUCCESS(Object o) {
        myDebug("ICON-TYPE: success");
        return (getImageIcon(o, "success", ""));
    }

    /**
     * The type is passed as a string; a type the switch does not know yields null.
     */
    public static Icon getImageIcon(Object o, String imagetype) {
        myDebug("ICON-TYPE: " + imagetype);
        return (getImageIcon(o, imagetype, ""));
    }

    public static Icon getImageIcon(Object o, String t, String subpfad) {
        ImageIcon i = null;
        // An empty sub path becomes "/", which turns the lookup into an absolute classpath path
        // such as /resources/dialog-warning.png. A non-empty subpfad is prepended as given, so it
        // must end with '/'. Resources are resolved through the class of o.
        if (subpfad.isEmpty()) {
            subpfad = "/";
        }
        myDebug("ICON-TYPE: " + t + " Pfad: " + subpfad);
        switch (t) {
            case "warning":
                // Icon laden
                i = new ImageIcon(o.getClass().getResource(subpfad + "resources/dialog-warning.png"));
                break;
            case "hint":
                // Icon laden
                i = new ImageIcon(o.getClass().getResource(subpfad + "resources/emblem-important.png"));
                break;
            case "info":
                // Icon laden
                i = new ImageIcon(o.getClass().getResource(subpfad + "resources/help-about.png"));
                break;
            case "question":
                // Icon laden
                i = new ImageIcon(o.getClass().getResource(subpfad + "resources/help-hint.png"));
                break;
            case "success":
                // Icon laden
                i = new ImageIcon(o.getClass().getResource(subpfad + "resources/dialog-ok-apply.png"));
                break;
        }
        return i;
    }

    /**
     * Bereinigt einen Zeit-String und gibt ihn im Format HH:mm zurück.
     */
    public static String formatTime(String zeit) {
        // Only the exact empty string is passed through; any other input must contain ':' with
        // text on both sides, or index 1 is missing. "###" is removed first, then each part of
        // length one gets a leading zero, so "7:5###" becomes "07:05". Longer parts are kept as
        // they are.
        if (zeit.equals("")) {
            return "";
        }
        // Platzhalter entfernen
        String s = zeit.replace("###", "");
        // Stunden und Minuten zweistellig auffüllen
        String[] x = s.split(":");
        if (x[0].length() == 1) {
            x[0] = "0" + x[0];
        }
        if (x[1].length() == 1) {
            x[1] = "0" + x[1];
        }
        myDebug("formatiere Zeit: " + s + " --> " + x[0] + ":" + x[1]);
        return x[0] + ":" + x[1];
    }

    /** Liefert die Liste mit allen Inhalten zurück. */
    public ArrayList<String> getListe() {
        // Holds the list passed to the last leseDatei call until the import thread replaces it on
        // success; runTurboPlaner sets it to null when it finds no entries. It is meant to be read
        // after the weiter button has been enabled.
        return this.liste;
    }

    // Felder für die Import-Routinen
    private String dateiname = "";
    /**
     * The leseDatei methods fill these UI targets and input settings before starting the import
     * thread. The runnables use them without null checks, so they depend on that setup.
     */
    private JTextArea textArea = null;
    private JScrollPane meldungenSBP = null;
    /**
     * temp is replaced by a new list at the start of runUntis and runTurboPlaner, so a second
     * import on the same instance does not append to the entries of the first.
     */
    private ArrayList<String> temp = new ArrayList<>();
    /**
     * Receives the parsed '#'-separated entries, only when an import finds at least one entry.
     */
    private ArrayList<String> liste = new ArrayList<>();
    /**
     * Reset to 0 by timeToHour_sort and returned by getMaxZeiten.
     */
    private int maxZeiten = 0;
    /**
     * Placeholder that the leseDatei methods replace with the caller's button; the import threads
     * enable it on success.
     */
    private JButton weiter = new JButton();
    private String charset = "";
    /**
     * Set only by runDaVinci6, through timeToHour_sort, after a successful import; null before
     * that.
     */
    private ArrayList<String> zeitenListe;

    /**
     * Liest eine DaVinci 6-Datei aus (Zeilen "U8") und sammelt
     * Kürzel, Beginn, Ende, Wochentag und Zusatzangabe.
     */
    Runnable runDaVinci6 = new Runnable() {
        // Kept in the runnable rather than in run(), and reset at the start of every import.
        private int errorcount = 0;

        @Override
        public void run() {
            errorcount = 0;
            // Reset to black because a previous import without entries leaves the text area red.
            textArea.setForeground(Color.black);
            ArrayList<String> eintraege = new ArrayList<>();
            try {
                File datei = new File(dateiname);
                if (datei.exists()) {
                    FileInputStream fis = new FileInputStream(datei);
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader r = new BufferedReader(isr);
                    // setText replaces earlier output with the table header.
                    textArea.setText("Kürzel\tBeginn\tEnde\tWochentag\n");
                    textArea.append("--------------------------------------------------------------\n");
                    int anzahl = 0;
                    int zeilennummer = 0;
                    String zeile;
                    while ((zeile = r.readLine()) != null) {
                        myDebug("Zeile " + zeilennummer++ + " -> " + zeile);
                        try {
                            String[] felder = trenneString(zeile, ";");
                            // Only lines whose first ';' field is "U8" carry entries; other lines
                            // are read and skipped.
                            if (felder[0].equals("U8")) {
                                myDebug("INFO untersuche U8: " + zeile);
                                // Die Angaben wiederholen sich in Blöcken zu je 10 Feldern
                                int posBeginn = 3;
                                int posEnde = 4;
                                int posTag = 5;
                                int posInfo = 7;
                                int posKuerzel = 9;
                                // The loop has no counter bound. It ends when an index runs past
                                // the split fields and the ArrayIndexOutOfBoundsException is
                                // caught. Because split drops trailing empty fields, a last block
                                // whose trailing fields are empty ends the loop there as well.
                                while (true) {
                                    System.out.println("...");
                                    try {
                                        String kuerzel = felder[posKuerzel].trim().toUpperCase();
                                        String beginn;
                                        // A four-character time is used as it is, and a
                                        // twelve-character value keeps its characters 8 to 11. Any
                                        // other length leaves the time empty, and the block is
                                        // skipped.
                                        switch (felder[posBeginn].trim().length()) {
                                            case 4:
                                                beginn = felder[posBeginn].trim();
                                                break;
                                            case 12:
                                                beginn = felder[posBeginn].trim().substring(8, 12);
                                                break;
                                            default:
                                                beginn = "";
                                                break;
                                        }
                                        String ende;
                                        switch (felder[posEnde].trim().length()) {
                                            case 4:
                                                ende = felder[posEnde].trim();
                                                break;
                                            case 12:
                                                ende = felder[posEnde].trim().substring(8, 12);
                                                break;
                                            default:
                                                ende = "";
                                                break;
                                        }
                                        String tag = felder[posTag];
                                        String info = felder[posInfo];
                                        // A block counts only when short name, start, end and
                                        // weekday are present; the info field may be empty.
                                        if (!kuerzel.trim().equals("") && !beginn.equals("") && !ende.equals("") && !tag.equals("")) {
                                            textArea.append(kuerzel + "\t" + beginn + "\t" + ende + "\t" + tag + "\n");
                                            eintraege.add(kuerzel + "#" + beginn + "#" + ende + "#" + tag + "#" + info);
                                            myDebug("U8 -> " + kuerzel + "#" + beginn + "#" + ende + "#" + tag + "#" + info);
                                            anzahl++;
                                        }
                                        posBeginn += 10;
                                        posEnde += 10;
                                        posTag += 10;
                                        posInfo += 10;
                                        posKuerzel += 10;
                                    } catch (ArrayIndexOutOfBoundsException ex) {
                                        // Zeilenende erreicht
                                        break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any other failure in a line is counted, and reading continues with
                            // the next line rather than aborting the import.
                            myDebug("Fehler: " + ex.getLocalizedMessage());
                            myDebug("Folgende Zeile konnte nicht geparst werden und wurde übersprungen: " + zeile);
                            errorcount++;
                        }
                        myDebug("ANZ-EINTRÄGE: " + anzahl + ", ANZ-ERRORS: " + errorcount);
                    }
                    // With no entries, liste keeps the caller's list and weiter is not enabled.
                    if (anzahl <= 0) {
                        textArea.setText("Es konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        myDebug("Es konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        textArea.setForeground(Color.red);
                    } else {
                        textArea.append("--------------------------------------------------------------\n");
                        textArea.append("Es wurden " + anzahl + " Einträge importiert.\n");
                        textArea.append("Es wurden " + errorcount + " Einträge wegen Fehlern übersprungen.\n");
                        textArea.setForeground(Color.black);
                        textArea.append("Filtere Zeiten.\n");
                        liste = eintraege;
                        // timeToHour_sort cuts times at fixed positions and needs the
                        // four-character values that the length switch above produced.
                        zeitenListe = timeToHour_sort(eintraege);
                        textArea.append("Fertig.\nKlicken Sie nun auf 'weiter'.");
                        weiter.setEnabled(true);
                    }
                    // Scrolls the message view to the bottom so the summary is visible.
                    meldungenSBP.getVerticalScrollBar().setValue(meldungenSBP.getVerticalScrollBar().getMaximum());
                    r.close();
                    fis.close();
                    isr.close();
                } else {
                    myDebug("Datei existiert nicht!");
                }
            } catch (IOException ex) {
                myDebug("FEHLER beim Lesen: " + ex.getLocalizedMessage() + "\n");
            }
        }
    };

    /**
     * Liest eine DaVinci 5-Datei aus: "U1" liefert Kürzel und Stundenanzahl,
     * "U2" die zugehörigen Wochentage und Stunden.
     */
    Runnable runDaVinci = new Runnable() {
        // Reset at the start of every run, like the counter in runDaVinci6.
        private int errorcount = 0;

        @Override
        public void run() {
            errorcount = 0;
            textArea.setForeground(Color.black);
            ArrayList<String> eintraege = new ArrayList<>();
            try {
                File datei = new File(dateiname);
                if (datei.exists()) {
                    FileInputStream fis = new FileInputStream(datei);
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader r = new BufferedReader(isr);
                    textArea.setText("Kürzel\tWochentag\tStunde\n");
                    textArea.append("---------------------------------\n");
                    // kuerzel and stundenanzahl persist across lines. A "U1" line sets them, and
                    // the following "U2" lines are distributed to that short name until the next
                    // "U1" line.
                    String kuerzel = "";
                    int stundenanzahl = 0;
                    int stundenGezaehlt = 0;
                    int block = 1;
                    int zeilen = 0;
                    int anzahl = 0;
                    String zeile;
                    while ((zeile = r.readLine()) != null) {
                        try {
                            String[] felder = trenneString(zeile, ";");
                            switch (felder[0]) {
                                case "U1":
                                    myDebug("untersuche 1: " + zeile);
                                    // Field 3 is the short name and field 8 the number of lessons,
                                    // parsed by getDaVinciStundenanzahl after quotes and spaces
                                    // are removed.
                                    kuerzel = felder[3].trim().toUpperCase();
                                    stundenanzahl = getDaVinciStundenanzahl(felder[8]);
                                    myDebug("Kürzel: " + kuerzel + ", Stundenanzahl: " + stundenanzahl);
                                    break;
                                case "U2":
                                    myDebug("untersuche 2: " + zeile);
                                    if (!kuerzel.trim().equals("")) {
                                        // Blöcke zu je 6 Feldern: Wochentag, Stunde, Dauer
                                        while (stundenGezaehlt < stundenanzahl) {
                                            // Blocks of six fields hold weekday at 6*block-3,
                                            // first lesson at 6*block-2 and duration at 6*block-1,
                                            // so block 1 uses fields 3, 4 and 5 and block 2 fields
                                            // 9, 10 and 11. The loop stops once stundenanzahl
                                            // lessons are counted or the next duration field is
                                            // missing or empty.
                                            if (6 * block - 1 >= felder.length || felder[6 * block - 1].equals("")) {
                                                myDebug("überspringe Eintrag (2)");
                                                break;
                                            }
                                            int dauer = getDaVinciStundenanzahl(felder[6 * block - 1]);
                                            // A block yields one entry per lesson of its duration,
                                            // numbered upward from its first lesson. Example: a U1
                                            // line with short name mue and 2 lessons, followed by
                                            // "U2;a;b;3;4;2", gives "MUE#3#4" and "MUE#3#5".
                                            for (int k = 0; k < dauer; k++) {
                                                if (felder[6 * block - 2].equals("")) {
                                                    myDebug("überspringe Eintrag (1)");
                                                    break;
                                                }
                                                eintraege.add(kuerzel + "#" + felder[6 * block - 3] + "#"
                                                        + (Integer.parseInt(felder[6 * block - 2]) + k));
                                                myDebug("" + eintraege.get(eintraege.size() - 1));
                                                textArea.append(kuerzel + "\t" + felder[6 * block - 3] + "\t"
                                                        + (Integer.parseInt(felder[6 * block - 2]) + k) + "\n");
                                                meldungenSBP.getVerticalScrollBar().setValue(meldungenSBP.getVerticalScrollBar().getMaximum() + 1);
                                                myDebug("Füge Eintrag hinzu.");
                                                anzahl++;
                                                stundenGezaehlt++;
                                            }
                                            block++;
                                        }
                                    } else {
                                        myDebug("Lehrkraft leer, überspringe.");
                                    }
                                    // block and the lesson counter start again for the next U2
                                    // line, while kuerzel and stundenanzahl stay.
                                    block = 1;
                                    stundenGezaehlt = 0;
                                    break;
                                default:
                                    break;
                            }
                            zeilen++;
                        } catch (Exception ex) {
                            // A parse failure in a line, such as a non-numeric lesson, counts as
                            // skipped, and reading continues.
                            myDebug("\nFehler: " + ex.getLocalizedMessage());
                            myDebug("Folgende Zeile konnte nicht geparst werden und wurde übersprungen:\n" + zeile + "\n\n");
                            errorcount++;
                        }
                    }
                    if (anzahl <= 0) {
                        textArea.setText("Es konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        textArea.setForeground(Color.red);
                    } else {
                        textArea.append("--------------------------\n");
                        textArea.append("Es wurden " + anzahl + " Einträge importiert.\n");
                        textArea.append("Es wurden " + errorcount + " Einträge wegen Fehlern übersprungen.\n");
                        textArea.setForeground(Color.black);
                        // Unlike runDaVinci6, this runnable does not compute zeitenListe.
                        liste = eintraege;
                        weiter.setEnabled(true);
                    }
                    meldungenSBP.getVerticalScrollBar().setValue(meldungenSBP.getVerticalScrollBar().getMaximum());
                    r.close();
                    isr.close();
                    fis.close();
                } else {
                    myDebug("Datei existiert nicht!");
                }
            } catch (Exception ex) {
                myDebug("FEHLER beim Lesen: " + ex.getLocalizedMessage() + "\n");
            }
        }
    };

    /**
     * Liest eine Untis-Datei (kommagetrennt) aus.
     */
    Runnable runUntis = new Runnable() {
        @Override
        public void run() {
            temp = new ArrayList<>();
            try {
                File datei = new File(dateiname);
                if (datei.exists()) {
                    FileInputStream fis = new FileInputStream(datei);
                    InputStreamReader isr = new InputStreamReader(fis, charset);
                    BufferedReader r = new BufferedReader(isr);
                    int anzahl = 0;
                    textArea.setText("Kürzel\tWochentag\tStunde\tInformationen\n");
                    textArea.append("------------------------------------------------------------------------------------------\n");
                    boolean ungueltig = false;
                    String zeile;
                    // The ungueltig test runs after readLine, so one more line is read after an
                    // invalid one before the loop ends; that line is not processed.
                    while ((zeile = r.readLine()) != null && !ungueltig) {
                        String[] felder = trenneString(zeile, ",");
                        myDebug("INFO: Zeilenlänge=" + felder.length + " Zeile: >" + zeile + "<");
                        // Splitting on ',' ignores quotes. An empty line yields a single field and
                        // is skipped.
                        if (felder.length <= 1) {
                            myDebug("eine leere Zeile wurde übersprungen");
                            continue;
                        }
                        // Fewer than seven fields in a non-empty line marks the whole file as
                        // invalid.
                        if (felder.length < 7) {
                            textArea.append("\nEs scheint sich nicht um eine gültige Untis-Datei zu handeln.\nBitte prüfen Sie die Datei und wiederholen Sie den Vorgang.\n");
                            ungueltig = true;
                            continue;
                        }
                        // Field 2 is the short name with quotes removed and upper-cased; empty or
                        // "?" entries are skipped. Entries read "Kürzel#field5#field6#field1,
                        // field3", with "-" for an empty part, and fields 5 and 6 are taken as
                        // they are. Example: 1,"5a","MUE","MA",x,3,2 yields "MUE#3#2#5a, MA".
                        felder[2] = felder[2].replace("\"", "").trim().toUpperCase();
                        if (!felder[2].isEmpty() && !felder[2].equalsIgnoreCase("?")) {
                            String angabe1 = felder[1].replace("\"", "").trim();
                            String angabe2 = felder[3].replace("\"", "").trim();
                            String text1 = angabe1.isEmpty() ? "-" : angabe1;
                            String text2 = angabe2.isEmpty() ? "-" : angabe2;
                            temp.add(felder[2] + "#" + felder[5] + "#" + felder[6] + "#" + text1 + ", " + text2);
                            textArea.append(felder[2] + "\t" + felder[5] + "\t" + felder[6] + "\t" + text1 + ", " + text2 + "\n");
                            meldungenSBP.getVerticalScrollBar().setValue(meldungenSBP.getVerticalScrollBar().getMaximum() + 1);
                            anzahl++;
                            continue;
                        }
                        myDebug("Eintrag übersprungen, keine Lehrkraft");
                    }
                    // Entries collected before an invalid line are not handed over: the invalid
                    // case shows the red message, and liste keeps the caller's list.
                    if (anzahl > 0 && !ungueltig) {
                        textArea.append("------------------------------------------------------------------------------------------\n");
                        textArea.append("Es wurden " + anzahl + " Einträge importiert.\n");
                        textArea.setForeground(Color.black);
                        liste = temp;
                        weiter.setEnabled(true);
                    } else {
                        textArea.append("\nEs konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                        textArea.setForeground(Color.red);
                    }
                    meldungenSBP.getVerticalScrollBar().setValue(meldungenSBP.getVerticalScrollBar().getMaximum());
                    r.close();
                    isr.close();
                    fis.close();
                } else {
                    myDebug("Datei existiert nicht!");
                }
            } catch (IOException ex) {
                myDebug("FEHLER beim Lesen von UNTIS-Datei: " + ex);
            }
        }
    };

    /**
     * Liest eine Turbo-Planer-Datei aus: "T"-Zeilen enthalten die Leisten
     * mit Kürzel, "u"-Zeilen die Zuordnung zu Wochentag und Stunde.
     */
    Runnable runTurboPlaner = new Runnable() {
        @Override
        public void run() {
            try {
                myDebug("IMPORT: START");
                temp = new ArrayList<>();
                File datei = new File(dateiname);
                if (datei.exists()) {
                    // try-with-resources closes the three streams on every exit from this block,
                    // including the early return below.
                    try (FileInputStream fis = new FileInputStream(datei);
                            InputStreamReader isr = new InputStreamReader(fis, charset);
                            BufferedReader r = new BufferedReader(isr)) {
                    int anzahl = 0;
                    textArea.setText("Kürzel\tWochentag\tStunde\tAB-Woche\n");
                    textArea.append("(AB-Woche: 0=wöchentlich, 1=A, 2=B)\n");
                    textArea.append("---------------------------------------------------\n");
                    boolean ungueltig = false;
                    ArrayList<String> zeilenT = new ArrayList<>();
                    ArrayList<String> zeilenU = new ArrayList<>();
                    int zeilenIndex = 0;
                    String zeile;
                    while ((zeile = r.readLine()) != null) {
                        // zeilenIndex stays 0, so every line read must have at most one character
                        // before its first '|'. A longer prefix marks the file invalid and stops
                        // reading.
                        if (zeilenIndex == 0 && zeile.split("\\|")[0].length() > 1) {
                            textArea.append("\nEs scheint sich nicht um eine gültige Turbo-Planer-Datei zu handeln.\nBitte prüfen Sie die Datei und wiederholen Sie den Vorgang.\n");
                            ungueltig = true;
                            break;
                        }
                        // This first pass only collects lines, because a T line needs u lines that
                        // may come later in the file.
                        if (zeile.startsWith("T")) {
                            zeilenT.add(zeile);
                            continue;
                        }
                        if (zeile.startsWith("u")) {
                            zeilenU.add(zeile);
                        }
                    }
                    // In debug mode both collections are dumped raw to standard output, without
                    // myDebug's prefix and colours.
                    if (PConfig.getDebug()) {
                        for (String z : zeilenT) {
                            System.out.println(z);
                        }
                        for (String z : zeilenU) {
                            System.out.println(z);
                        }
                    }
                    myDebug("IMPORT: Zeilen mit T: " + zeilenT.size() + " und mit u: " + zeilenU.size());
                    if (!ungueltig) {
                        for (String zeileT : zeilenT) {
                            myDebug("IMPORT: verarbeite Zeile -->" + zeileT + "<--");
                            // T line fields split on '|': field 1 is the block number, 4 the short
                            // name, 5 the number of lessons, 6 the first lesson within the block,
                            // and 8 the A/B week, which is only logged and not stored in the
                            // entry.
                            String[] felder = zeileT.split("\\|");
                            myDebug("IMPORT: Leisten-Nr.: " + felder[1] + ", Kürzel: " + felder[4]
                                    + ", Anzahl Std.: " + felder[5] + ", ab Stunde in Leiste: " + felder[6] + ", AB-Woche: "
                                    + felder[8]);
                            felder[4] = felder[4].trim().toUpperCase();
                            if (felder[4].isEmpty()) {
                                myDebug("FEHLER: KÜRZEL LEER - überspringe Zeile");
                                continue;
                            }
                            // Looks up one u line per lesson, from field 6 up to field 6 + field 5
                            // - 1; a lesson without a u line is skipped. Example:
                            // "T|7|a|b|mue|2|1|c|0" together with "u|7|3|4|1" yields "MUE#3#4" for
                            // lesson 1.
                            for (int stunde = Integer.parseInt(felder[6]); stunde
                                    < Integer.parseInt(felder[5]) + Integer.parseInt(felder[6]); stunde++) {
                                String zeileU = getZeileUFromListe(zeilenU, Integer.parseInt(felder[1]), stunde);
                                if (zeileU != null) {
                                    // u line fields 2 and 3 hold the weekday and the lesson of the
                                    // day.
                                    int tagNr = Integer.parseInt(zeileU.split("\\|")[2]);
                                    int tagStunde = Integer.parseInt(zeileU.split("\\|")[3]);
                                    myDebug("IMPORT: tagNr=" + tagNr + ", tagStunde=" + tagStunde);
                                    myDebug("IMPORT: " + felder[4] + "#" + tagNr + "#" + tagStunde + "#" + felder[8]);
                                    temp.add(felder[4] + "#" + tagNr + "#" + tagStunde);
                                    textArea.append(felder[4] + "\t" + tagNr + "\t" + tagStunde + "\n");
                                    meldungenSBP.getVerticalScrollBar().setValue(meldungenSBP.getVerticalScrollBar().getMaximum() + 1);
                                    anzahl++;
                                }
                            }
                        }
                        if (anzahl > 0 && !ungueltig) {
                            textArea.append("---------------------------------------------------\n");
                            textArea.append("Es wurden " + anzahl + " Einträge importiert.\n");
                            textArea.setForeground(Color.black);
                            liste = temp;
                            weiter.setEnabled(true);
                        } else {
                            // When no entries were found, liste becomes null, unlike the other
                            // imports, which leave the caller's list in place.
                            textArea.setText("\nEs konnten keine gültigen Einträge gefunden werden.\nBitte prüfen Sie die Datei.");
                            textArea.setForeground(Color.red);
                            liste = null;
                        }
                    } else {
                        myDebug("IMPORT: Fehler in Turbo-Planer-Datei");
                    }
                    meldungenSBP.getVerticalScrollBar().setValue(meldungenSBP.getVerticalScrollBar().getMaximum());
                    // Returning here keeps the missing-file message below for the case where the
                    // file does not exist.
                    return;
                    }
                }
                myDebug("Datei existiert nicht!");
            } catch (IOException | NumberFormatException ex) {
                // Only read errors and number format errors are caught and logged here.
                myDebug("FEHLER beim Lesen der Turbo-Planer-Datei: " + ex.getLocalizedMessage());
            }
        }

        /**
         * Sucht die u-Zeile zur angegebenen Leiste und Stunde in der Leiste.
         */
        private String getZeileUFromListe(ArrayList<String> zeilenU, int leiste, int stundeInLeiste) {
            // The first u line that starts with "u|" plus the block number and whose last field
            // equals the lesson wins. The endsWith test includes the '|', so lesson 1 does not
            // match a line ending in 11. Returns null when nothing matches.
            for (String zeile : zeilenU) {
                if (zeile.startsWith("u|" + leiste + "|") && zeile.endsWith("|" + stundeInLeiste)) {
                    myDebug("IMPORT: Zeile U: " + zeile);
                    return zeile;
                }
            }
            return null;
        }
    };

    /**
     * Liefert die Liste mit den Zeiten von Anfang und Ende von Pausen zurück.
     */
    public ArrayList<String> getZeitenListe() {
        // Null until runDaVinci6 has finished a successful import.
        return this.zeitenListe;
    }

    /**
     * Liest die DaVinci 6-Datei aus.
     */
    public void leseDateiDaVinci6(String datei, JTextArea ta, JScrollPane scrollPane, ArrayList anArrayList, JButton button, String charset) {

        // Stores the targets in instance fields and starts runDaVinci6 on a new thread, returning
        // at once. Thread.start makes these writes visible to the new thread. A second import on
        // the same instance before the first finishes would redirect the first thread's output,
        // since both threads share these fields.
        this.charset = charset;
        this.weiter = button;
        this.liste = anArrayList;
        this.meldungenSBP = scrollPane;
        this.dateiname = datei;
        this.textArea = ta;

        // Lese in Thread die Datei aus
        new Thread(runDaVinci6).start();

    }

    /**
     * Wandelt eine Zeit im Format HHmm in HH:mm um.
     */
    public String addPointsToTime(String zeit) {
        // Needs at least four characters: "0800" gives "08:00", while "800" makes substring throw.
        // Characters beyond the fourth are dropped.
        myDebug("INFO addPointsToTime: " + zeit);
        return zeit.substring(0, 2) + ":" + zeit.substring(2, 4);
    }

    /**
     * Erzeugt aus den Beginn- und Endzeiten der Einträge eine sortierte Liste
     * von Zeitpaaren "Beginn#Ende" (je 45 Minuten).
     */
    private ArrayList<String> timeToHour_sort(ArrayList<String> eintraege) {
        // Builds lesson slots from entries of the form short name#start#end#..., using distinct
        // starts and ends in first-seen order. Each start is paired with start plus 45 minutes,
        // and each end with end minus 45 minutes if that pair is new. Example: starts 0800 and
        // 0850 with ends 0845 and 0940 yield 0800#0845, 0850#0935 and 0855#0940.
        myDebug("starte timeToHour_sort");
        ArrayList<String> zeitenBeginn = new ArrayList<>();
        ArrayList<String> zeitenEnde = new ArrayList<>();
        ArrayList<String> zeiten = new ArrayList<>();
        maxZeiten = 0;
        for (String eintrag : eintraege) {
            if (!zeitenBeginn.contains(eintrag.split("#")[1])) {
                zeitenBeginn.add(eintrag.split("#")[1]);
            }
            if (!zeitenEnde.contains(eintrag.split("#")[2])) {
                zeitenEnde.add(eintrag.split("#")[2]);
            }
        }
        if (PConfig.getDebug()) {
            myDebug("TEST zeitenBeginn:");
            for (String z : zeitenBeginn) {
                System.out.println("> " + z);
            }
        }
        myDebug("INFO Endzeiten zu Beginnen generieren");
        for (String beginn : zeitenBeginn) {
            String beginnMitDoppelpunkt = addPointsToTime(beginn);
            // addMinutesToTime pads hour and minute, so removing the colon gives a four-digit HHmm
            // again: 08:50 plus 45 gives 0935.
            zeiten.add(beginn + "#" + addMinutesToTime(beginnMitDoppelpunkt, "45").replace(":", ""));
            myDebug("füge Zeit hinzu: " + beginn + "#" + addMinutesToTime(beginnMitDoppelpunkt, "45").replace(":", ""));
        }
        if (PConfig.getDebug()) {
            myDebug("TEST zeiten:");
            for (String z : zeiten) {
                System.out.println("> " + z);
            }
        }
        myDebug("INFO Zu möglichen Endzeiten die Anfangszeiten generieren.");
        for (String ende : zeitenEnde) {
            // subMinutesFromTime borrows at most one hour, which is enough for 45 minutes: 09:40
            // becomes 08:55, and the pair 0855#0940 is added unless it is already present.
            String zeit = subMinutesFromTime(addPointsToTime(ende), "45").replace(":", "") + "#" + ende;
            if (!zeiten.contains(zeit)) {
                zeiten.add(zeit);
                myDebug("füge Zeit hinzu: " + zeit);
            }
        }
        // Plain string order equals time order here, because every value is a fixed-width
        // four-digit time.
        zeiten.sort((z1, z2) -> z1.compareTo(z2));
        if (PConfig.getDebug()) {
            for (String z : zeiten) {
                System.out.println("> " + z);
            }
        }
        return zeiten;
    }

    /**
     * Liest die DaVinci 5-Datei aus.
     */
    public void leseDateiDaVinci(String datei, JTextArea ta, JScrollPane scrollPane, ArrayList anArrayList, JButton button, String charset) {

        // Same pattern as leseDateiDaVinci6, but it starts runDaVinci, which fills liste only.
        this.charset = charset;
        this.weiter = button;
        this.liste = anArrayList;
        this.meldungenSBP = scrollPane;
        this.dateiname = datei;
        this.textArea = ta;

        // Lese in Thread die Datei aus
        new Thread(runDaVinci).start();
    }

    /**
     * Strips double quotes and spaces before parsing, so a quoted " 2" gives 2; anything else that
     * is not numeric throws NumberFormatException.
     */
    private static int getDaVinciStundenanzahl(String s) {
        return Integer.parseInt(s.replace("\"", "").replace(" ", ""));
    }

    /**
     * Prüft benachbarte Einträge eines (sortierten) Arrays auf doppelte Zeiten.
     */
    public static boolean pruefeAufDoppelteZeiten(String[] zeiten) {
        // Compares neighbours only, so duplicates are found reliably only in a sorted array such
        // as the output of sortiereZeitenarray. Arrays of length 0 or 1 give false, and equal
        // times written differently, such as 8:00 and 08:00, do not count.
        for (int i = 0; i < zeiten.length - 1; i++) {
            if (zeiten[i].equals(zeiten[i + 1])) {
                return true;
            }
        }
        return false;
    }

    public int getMaxZeiten() {
        return this.maxZeiten;
    }

    /**
     * Liest die Untis-Datei aus.
     */
    public void leseDateiUntis(String datei, JTextArea ta, JScrollPane scrollPane, ArrayList anArrayList, JButton button, String charset) {

        // Starts runUntis with the same shared fields as the other import starters.
        this.charset = charset;
        this.weiter = button;
        this.liste = anArrayList;
        this.meldungenSBP = scrollPane;
        this.dateiname = datei;
        this.textArea = ta;

        // Lese in Thread die Datei aus
        new Thread(runUntis).start();
    }

    /**
     * Zieht eine Anzahl Minuten (höchstens 60) von der übergebenen Zeit ab.
     */
    public static String subMinutesFromTime(String alteZeit, String minuten) {
        // Borrows at most one hour, so minuten must not exceed 60 plus the current minute.
        // Example: 8:10 minus 30 gives rest -20, hour 7 and minute 40, returned through formatTime
        // as 07:40.
        int[] zeit = new int[2];
        zeit[0] = Integer.parseInt(trenneString(alteZeit, ":")[0]);
        zeit[1] = Integer.parseInt(trenneString(alteZeit, ":")[1]);
        int rest = zeit[1] - Integer.parseInt(minuten);
        if (rest < 0) {
            zeit[0]--;
            rest = 60 + rest;
        }
        return formatTime(zeit[0] + ":" + rest);
    }

    /**
     * Liest die Turbo-Planer-Datei aus.
     */
    public void leseDateiTurboPlaner(String datei, JTextArea ta, JScrollPane scrollPane, ArrayList<String> anArrayList, JButton button, String charset) {

        // Starts runTurboPlaner; liste may end up null when that import finds no entries.
        this.charset = charset;
        this.weiter = button;
        this.liste = anArrayList;
        this.meldungenSBP = scrollPane;
        this.dateiname = datei;
        this.textArea = ta;

        // Lese in Thread die Datei aus
        new Thread(runTurboPlaner).start();
    }

    /**
     * Zerlegt n in Teile von höchstens max (2 bis 5).
     */
    public static Stack<Integer> zerlegung(int max, int n) {
        // Dispatches on max; any value other than 2 to 5 throws AssertionError. The part sizes add
        // up to n, and popping the stack returns the last part pushed first.
        myDebug("INFO zerlegung max=" + max + " n=" + n);
        switch (max) {
            case 2:
                return zerlegungM2(n);
            case 3:
                return zerlegungM3(n);
            case 4:
                return zerlegungM4(n);
            case 5:
                return zerlegungM5(n);
            default:
                throw new AssertionError();
        }
    }

    public static Stack<Integer> zerlegungM5(int n) {
        int max = 5;
        System.out.println("n=" + n + " max=" + max);
        Stack<Integer> stack = new Stack<>();
        // rest is n mod 5 and anzahlN the number of full parts of 5. A rest up to grenze 3 is not
        // kept alone: one full part is given up, and rest plus 5 is split by the switch into 5,
        // 3+3, 4+3 or 4+4. A rest of 4 stays a single part. Example: 12 gives 5, then 4 and 3; 14
        // gives 5, 5 and 4.
        int rest = n % max;
        int anzahlN = n / max;
        int grenze = max / 2 + 1;
        System.out.println("Grenze=" + grenze + ", anzahlN=" + anzahlN);
        // kleiner Rest wird mit einem vollen Teil zusammen aufgeteilt
        if (rest <= grenze) {
            anzahlN--;
        }
        // For n from 0 to 3, anzahlN drops to -1 and n is returned as its only part; n = 4 goes
        // through the switch as a single 4.
        if (anzahlN < 0) {
            stack.push(n);
            return stack;
        }
        System.out.println("anzahlN=" + anzahlN);
        for (int k = 0; k < anzahlN; k++) {
            stack.push(max);
        }
        switch (rest) {
            case 0:
                stack.push(max);
                break;
            case 1:
                stack.push(3);
                stack.push(3);
                break;
            case 2:
                stack.push(4);
                stack.push(3);
                break;
            case 3:
                stack.push(4);
                stack.push(4);
                break;
            case 4:
                stack.push(4);
                break;
            default:
                throw new AssertionError();
        }
        return stack;
    }

    public static Stack zerlegungM4(int n) {
        int max = 4;
        System.out.println("n=" + n + " max=" + max);
        Stack<Integer> stack = new Stack<>();
        // For max 4, grenze is 3, so every rest from 0 to 3 gives up one full part: the switch
        // yields 4, 3+2, 3+3 or 4+3. Example: 9 gives 4, then 3 and 2. The push loop runs before
        // the anzahlN < 0 test, and a negative count pushes nothing, so n from 0 to 3 returns n
        // alone.
        int rest = n % max;
        int anzahlN = n / max;
        int grenze = max / 2 + 1;
        System.out.println("Grenze=" + grenze + ", anzahlN=" + anzahlN);
        // kleiner Rest wird mit einem vollen Teil zusammen aufgeteilt
        if (rest <= grenze) {
            anzahlN--;
        }
        System.out.println("anzahlN=" + anzahlN);
        for (int k = 0; k < anzahlN; k++) {
            stack.push(max);
        }
        if (anzahlN < 0) {
            stack.push(n);
            return stack;
        }
        System.out.println("rest=" + rest);
        switch (rest) {
            case 0:
                stack.push(max);
                break;
            case 1:
                stack.push(3);
                stack.push(2);
                break;
            case 2:
                stack.push(3);
                stack.push(3);
                break;
            case 3:
                stack.push(4);
                stack.push(3);
                break;
            default:
                throw new AssertionError();
        }
        return stack;
    }

    public static Stack zerlegungM3(int n) {
        int max = 3;
        System.out.println("");
        System.out.println("n=" + n + " max=" + max);
        Stack<Integer> stack = new Stack<>();
        // For max 3, grenze is 2, so every rest gives up one full part: the switch yields 3, 2+2
        // or 3+2. Example: 7 gives 3, then 2 and 2, and n from 0 to 2 is returned alone.
        int rest = n % max;
        int anzahlN = n / max;
        int grenze = max / 2 + 1;
        System.out.println("Grenze=" + grenze + ", anzahlN=" + anzahlN);
        // kleiner Rest wird mit einem vollen Teil zusammen aufgeteilt
        if (rest <= grenze) {
            anzahlN--;
        }
        System.out.println("anzahlN=" + anzahlN);
        if (anzahlN < 0) {
            stack.push(n);
            return stack;
        }
        for (int k = 0; k < anzahlN; k++) {
            stack.push(max);
        }
        switch (rest) {
            case 0:
                stack.push(max);
                break;
            case 1:
                stack.push(2);
                stack.push(2);
                break;
            case 2:
                stack.push(3);
                stack.push(2);
                break;
            default:
                throw new AssertionError();
        }
        return stack;
    }

    public static Stack zerlegungM2(int n) {
        int max = 2;
        System.out.println("");
        System.out.println("n=" + n + " max=" + max);
        Stack<Integer> stack = new Stack<>();
        // Plain division: n/2 parts of 2 plus a 1 for odd n, so 5 gives 2, 2 and 1. For n = 0 the
        // stack is empty, which the other variants never return.
        int rest = n % max;
        int anzahlN = n / max;
        for (int k = 0; k < anzahlN; k++) {
            stack.push(max);
        }
        if (rest == 1) {
            stack.push(1);
        }
        return stack;
    }

    /**
     * Schreibt die Titel-Vorlagen neu in die Datei titel.csv.
     */
    public static void saveTitelsToFile(List<Titel> titelliste) {
        // Deletes titel.csv under PConfig.CONFIGDIR and rebuilds it with one UTF-8 line per title,
        // in list order. An empty list leaves no file, which loadTitelsFromFile reads as an empty
        // list. Each append rereads the whole file, so the cost grows with the square of the list
        // length.
        loescheDatei(PConfig.CONFIGDIR + "titel.csv");
        for (Titel titel : titelliste) {
            schreibeZeileInDatei(PConfig.CONFIGDIR + "titel.csv", titel.getFileForm(),
                    StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Lädt die Titel-Vorlagen aus der Datei titel.csv.
     */
    public static ArrayList<Titel> loadTitelsFromFile() {
        // Lines are split on "###": one part gives a title with an empty second part, and two or
        // more parts use the first two. A line of only "###" splits into nothing and is skipped.
        // Example: "Kopf###Unter" and "Kopf" become the titles (Kopf, Unter) and (Kopf, empty).
        ArrayList<Titel> titelliste = new ArrayList<>();
        for (String zeile : leseDatei(PConfig.CONFIGDIR + "titel.csv", StandardCharsets.UTF_8.name())) {
            if (zeile.split("###").length == 1) {
                try {
                    titelliste.add(new Titel(zeile.split("###")[0], ""));
                    continue;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    continue;
                }
            }
            try {
                titelliste.add(new Titel(zeile.split("###")[0], zeile.split("###")[1]));
            } catch (ArrayIndexOutOfBoundsException ex) {
                // ungültige Zeile überspringen
            }
        }
        return titelliste;
    }

    /**
     * Speichert einen Titel als Vorlage, sofern er noch nicht vorhanden ist.
     * Es werden höchstens 10 Vorlagen behalten.
     */
    public static void addTitelToFile(Titel titel) {
        // Nothing is stored when header and sub are both blank. The contains test below relies on
        // Titel's equals to decide what counts as a duplicate.
        myDebug("INFO speichere Titel als Vorlage: " + titel.header() + "###" + titel.sub());
        if (titel.header().isBlank() && titel.sub().isBlank()) {
            return;
        }
        ArrayList<Titel> titelliste = loadTitelsFromFile();
        // A new title is appended at the end and the list is trimmed from the front, so the
        // earliest lines in the file are dropped once more than ten remain. A title that is
        // already present is neither added again nor moved.
        if (!titelliste.contains(titel)) {
            titelliste.add(titel);
            // älteste Vorlagen entfernen
            while (titelliste.size() > 10) {
                titelliste.remove(0);
            }
            saveTitelsToFile(titelliste);
        } else {
            System.out.println("Titel nicht gespeichert, schon vorhanden.");
        }
    }

    /**
     * 1, 2 and 3 select the first three constants named in the switch; 0, negative numbers and
     * anything above 3 fall back to the default constant.
     */
    public static MyConstants.STDPLANPROG getStdPlanProg(int i) {
        MyConstants.STDPLANPROG stdplanprog;
        switch (i) {
            case 1:
                stdplanprog = MyConstants.STDPLANPROG.DAVINCI5;
                break;
            case 2:
                stdplanprog = MyConstants.STDPLANPROG.DAVINCI6;
                break;
            case 3:
                stdplanprog = MyConstants.STDPLANPROG.UNTIS;
                break;
            default:
                stdplanprog = MyConstants.STDPLANPROG.TURBOPLANER;
                break;
        }
        return stdplanprog;
    }
}
