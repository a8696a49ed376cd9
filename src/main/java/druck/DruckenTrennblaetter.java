/*
 * Prints a list of text lines as separator sheets on A4 portrait paper. The constructor keeps the
 * lines and starts a background thread. That thread cuts the list into pages of at most 21 lines,
 * wraps each page in a TextPrintable, collects them in a Book, shows the print dialog and prints
 * while a progress window is displayed. Each line has the form key###text: the key "name" selects
 * the bold font, the key "protokoll" adds a horizontal rule after the line, and only the text part
 * is drawn. The optional status label finally reports whether printing finished or was cancelled.
 */
package druck;

import config.PConfig;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class DruckenTrennblaetter {

    private ArrayList<String> inhalt;
    private PrinterJob pjob;
    /**
     * Page capacity in lines; the paging loop uses it both as chunk size and as the step of the
     * start index.
     */
    final int ZEILEN = 21;
    int sizeDefault = 30;
    int sizeDefaultNormal = 24;
    private Font textfont = new Font("Arial", Font.PLAIN, sizeDefaultNormal);
    private Font textfontbold = new Font("Arial", Font.BOLD, sizeDefault );

    /**
     * Margins in inches, converted to points by the factor 72 when the paper is set up.
     */
    double       leftMargin = .6;
    double      rightMargin = .6;
    double        topMargin = .6;
    double     bottomMargin = .6;
    int letzteZeile = 0;
    private String format = "portrait";
    private String drucktyp = "Plan";

    private int[] spaltenbreiten;
    private JLabel statustext;
    private boolean trennlinien = false; // Trennsymbole für Prüflinge
    private boolean gesamtplan = false;

    public int getLetzteZeile() {
        return letzteZeile;
    }

    public void setLetzteZeile(int letzteZeile) {
        this.letzteZeile = letzteZeile;
    }

    /**
     * The list is kept by reference and read later on the print thread, so changes made to it
     * before the thread reads it show up in the printout.
     */
    public DruckenTrennblaetter(ArrayList<String> inhalt, JLabel statusfeld) {
        this.inhalt = inhalt;
        this.statustext = statusfeld;
        // für Debugzwecke alle Inhalte ausgeben
        if (PConfig.getDebug()) {
            Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
            for (int i = 0; i < inhalt.size(); i++) {
                Hilfsfunktionen.myDebug(i + ": " + inhalt.get(i));
            }
            Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
        }

        // runVerarbeitung1 is a field initialiser and so already set when the constructor body
        // starts the thread. Errors raised inside that thread stay on it and do not reach this
        // catch.
        try {
            getPrinter();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
            Hilfsfunktionen.myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
        }
    }

    private void getPrinter() throws PrinterException {
        new Thread(runVerarbeitung1).start();
    }

    Runnable runVerarbeitung1 = new Runnable() {
        public void run() {
            GUI_Progress fs = new GUI_Progress();
            MyProgressBar pa = new MyProgressBar();
            pa.setVisible(true);
            pa.setMaximum(100);
            pa.setString("drucke...");
            pa.setIndeterminate(true);
            fs.addToPanel(pa);
            fs.setMeldungstext("Seiten werden gedruckt. Bitte warten.");

            Hilfsfunktionen.myDebug("GET PRINTER");
            // get a printer job
            pjob = PrinterJob.getPrinterJob();
            Paper paper = new Paper();
            PageFormat pf = new PageFormat();
            double    breite = 8.26; // 210mm
            double      hoehe = 11.69; // 297mm

            // Paper size in points: 8.26 × 72 = 594.72 wide and 11.69 × 72 = 841.68 high. The
            // imageable area starts 43.2 points in from the left and top and is 508.32 × 755.28.
            paper.setSize(breite * 72, hoehe * 72);
            paper.setImageableArea(leftMargin * 72, topMargin * 72, (breite - leftMargin - rightMargin) * 72, (hoehe - topMargin - bottomMargin) * 72);
            pf.setOrientation(PageFormat.PORTRAIT);
            pf.setPaper(paper);
            Hilfsfunktionen.myDebug("+++ FORMAT: " + format);
            Hilfsfunktionen.myDebug("+++ PAGESIZE  : Höhe=" + paper.getHeight() + " Breite=" + paper.getWidth());
            Hilfsfunktionen.myDebug("+++ PAGEFORMAT: Höhe=" + pf.getImageableHeight() + " Breite=" + pf.getImageableWidth());
// Create the book and store all the Printable's
            Book book = new Book();
            int i = 0;
            int j = 1;
            int z = 0;
            ArrayList<Printable> printables = new ArrayList<Printable>();
            // i is the start index of the current page and j the 1-based page number, so i equals
            // 21 × (j − 1) at the top of each pass. With 50 lines the pages cover indices 0–20,
            // 21–41 and 42–49, after which i becomes 63 and the loop ends. An empty list produces
            // no pages.
            while (i<inhalt.size()) {
                // jede Seite hat eine bestimmte Anzahl an Zeilen

                Hilfsfunktionen.myDebug("füge Zeilen hinzu...");
                ArrayList<String> zeilenseite = new ArrayList<>();
                z = i;
                Hilfsfunktionen.myDebug("Start: i=" + i + " z=" + z + " j=" + j + " bis z < "+ZEILEN*j);
                // zeilenweise die Elemente durchlaufen
                for (;z < inhalt.size() && z < ZEILEN*j; z++) {
                    zeilenseite.add(inhalt.get(z));
                    Hilfsfunktionen.myDebug("i=" + i + " z=" + z + " j=" + j + "\t"+inhalt.get(z));
                }
                j++;
                if (zeilenseite!=null && zeilenseite.size()>0) {
                    printables.add(new TextPrintable(zeilenseite));
                    i = i+ZEILEN;
                    Hilfsfunktionen.myDebug("i="+i+" inhalt.size()="+inhalt.size());
                }
                else
                {
                    break;
                }
            }
            // Append each page with its format to the book
            for (int k = 0; k < printables.size(); k++) {
                Hilfsfunktionen.myDebug("+++ hänge Seite an: " + k);
                book.append(printables.get(k), pf);
            }


            // Hand over pages to the print job
            pjob.setPageable(book);
            boolean Abbruch = false;
            // A cancelled dialog or a PrinterException sets Abbruch, so the status then reads as
            // cancelled.
            if (pjob.printDialog()) {
                try {
                    Hilfsfunktionen.myDebug("Drucke...\n\n");
                    fs.setVisible(true);
                    pjob.print();

                } catch (PrinterException pe) {
                    Hilfsfunktionen.myDebug("Fehler im Druckdialog: " + pe.getMessage() + "\n\n");
                    Hilfsfunktionen.myDebug("Printing aborted...");
                    Abbruch = true;
                }
            } else {
                Hilfsfunktionen.myDebug("Printing aborted...");
                Abbruch=true;
            }
            // The progress bar and window are closed on both the printed and the cancelled path
            // before the status text is set. statustext may be null, in which case no status is
            // written.
            pa.killPB();
            fs.dispose();

            if (statustext!=null) {
                if (Abbruch) {
                    statustext.setText("Das Drucken wurde abgebrochen.");
                }
                else {
                    statustext.setText("Die Pläne wurden gedruckt.");
                }
            }

        }
    };



    class TextPrintable implements Printable {
        ArrayList<String> list;
        FontMetrics fm;
        int[] spaltenbreitenPixel;

        /**
         * Holds the page's lines by reference; font metrics are only obtained later, inside print.
         */
        public TextPrintable(ArrayList<String> inhalt) {
            Hilfsfunktionen.myDebug("TEXTPRINTABLE: " + inhalt.size());

            // hilfslisten initialisieren
            this.list = inhalt;
        }

        /**
         * The page argument is only logged: each instance is appended to the Book as exactly one
         * page, so it always draws its own lines and returns PAGE_EXISTS. y is advanced before
         * drawing because drawString places text at its baseline.
         */
        @Override
        public int print(Graphics g, PageFormat pf, int page) {
            Hilfsfunktionen.myDebug("PRINT Seite: " + page);
            int x = (int) pf.getImageableX();
            int y = (int) pf.getImageableY();
            Hilfsfunktionen.myDebug("Startkoordinaten X=" + x + " Y=" + y);
            Hilfsfunktionen.myDebug("Zeichne Zeilen: " + list.size());

            // Zeilen normal zeichnen
            for (int i = 0; i < list.size(); i++) {
                Hilfsfunktionen.myDebug("### Zeichne Zeile: " + list.get(i) + " ###");
                // Zeile am Trennzeichen ### aufteilen
                String[] s = list.get(i).split("###");

                // Every line must contain "###" with text after it; otherwise s[1] does not exist
                // and the access throws.
                if (s[0].equalsIgnoreCase("name")) {
                    g.setFont(textfontbold);
                } else {
                    g.setFont(textfont);
                }
                fm = g.getFontMetrics();
                y += fm.getAscent() + fm.getDescent() - fm.getLeading();

                // wenn der String "ZP" enthält muss er anders umgebrochen werden
                if (s[1].contains( " (ZP")) {
                    String zusatz = "";
                    Hilfsfunktionen.myDebug("untersuche String: " +s[1]);

                    // Steuerzeichen enternen
                    if (s[1].charAt(s[1].length()-2) == 'A')
                    {
                        s[1] = s[1].substring(0, s[1].length() - 5);
                        zusatz = "A";
                    }
                    else if (s[1].charAt(s[1].length()-2) == 'N')
                    {
                        s[1] = s[1].substring(0, s[1].length() - 5);
                        zusatz = "N";
                    }
                    else if (s[1].charAt(s[1].length()-2) == 'V')
                    {
                        s[1] = s[1].substring(0, s[1].length() - 5);
                        zusatz = "V";
                    }
                    else
                    {
                        s[1] = s[1].substring(0, s[1].length() - 4);
                    }
                    Hilfsfunktionen.myDebug("Zusatz="+zusatz);
                    g.drawString(verkuerzeString(s[1], fm, 400) + " (ZP"+zusatz+")", x, y);

                }
                else
                {
                    g.drawString(verkuerzeString(s[1], fm, 450), x, y);
                }

                // am Anfang keine Trennzeilen
                if (s[0].equalsIgnoreCase("protokoll") && i%20!=0) {
                        // Trennlinie zeichnen
                    y = y + 35;
                    // The line spans the full imageable width, starting at x.
                    g.drawLine(x, y, x + (int) pf.getImageableWidth(), y);
                    // This second step leaves the same 35 units below the rule as above it. The
                    // rule is skipped for a protokoll line at page index 0 or 20 (the 1st or 21st
                    // line), because i % 20 is 0 there.
                    y = y + 35;
                }
            }
            return Printable.PAGE_EXISTS;
        }
        

        /**
         * Returns s unchanged if it is narrower than max. Otherwise it removes characters from the
         * end one at a time, trims and appends "..." until the result is narrower. The first
         * attempt, with nothing removed, is the full text plus "...". max must exceed the width of
         * "..." alone, or the loop reaches a negative substring length and throws.
         */
        private String verkuerzeString(String s, FontMetrics fm, int max) {
            String rc = s;
            if (fm.stringWidth(s) >= max) {
                int i = 0;
                do {
                    // solange Zeichen von hinten entfernen, bis    s end(i).trim()+"..." < verfuegbareBreite
                    rc = s.substring(0,s.length() - i).trim() + "...";
                    i++;

                } while (fm.stringWidth(rc) >= max);
            }

            return rc;
        }
    }

}
