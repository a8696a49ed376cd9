/*
 * Builds and prints an A3 landscape overview of the exam plan, with day/room pairs as data columns
 * and time slots as rows. The print button starts a worker thread. That thread calls
 * bereiteSeitenVor to fill a column-major String table from DB_Anfragen, cuts the table into pages
 * of two label columns plus up to six data columns, joins each page row with "###" and gives each
 * page's rows to a TextPrintable. The printables go into a Book, which is printed after the print
 * dialog; the status label is then updated on the event thread. While drawing, each exam number is
 * looked up again, and the two checkboxes decide whether a title is printed and whether extra
 * exams are shown in red.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The frame holds the query object and the planner frame; closing it shows the planner frame again
 * and disposes this one.
 */
public final class PlaeneDrucken2_GesamtplanA3 extends JFrame {

    //#################################################################################################
    // ATTRIBUTE
    //#################################################################################################
    private DB_Anfragen db = null;
    /**
     * Main frame that schliessenActionPerformed makes visible again when this frame closes.
     */
    private final JFrame planer;
    /**
     * Schriftgrößen für das Druckobjekt
     */
    int sizeTitle = 24;
    int sizeBig = 12;
    int sizeNormal = 9;
    int sizeSmall = 7;
    /**
     * Marks a cell without an exam; TextPrintable leaves cells with this text blank.
     */
    private final String EMPTY = "-";

    /**
     * Fonts are built once from the size fields during field initialisation, so the size fields
     * must stay declared above them, and changing a size later does not change these fonts.
     */
    private Font textfont = new Font("Arial", Font.PLAIN, sizeNormal);
    private Font textfontbold = new Font("Arial", Font.BOLD, sizeBig);
    private Font textfonttitle = new Font("Arial", Font.BOLD, sizeTitle);
    private Font textfontsmall = new Font("Arial", Font.BOLD, sizeSmall);

    /**
     * Ränder
     */
    double leftMargin = 0.6;
    /**
     * Margins are in inches; the print thread multiplies them by 72, so 0.6 inch becomes 43.2
     * points on each side.
     */
    double rightMargin = 0.6;
    double topMargin = 0.6;
    double bottomMargin = 0.6;

    /**
     * Number of data columns (day/room pairs) per page; the literal stride 8 in bereiteSeitenVor
     * and the print thread equals this 6 plus the two label columns, and TextPrintable draws this
     * many cell frames per row.
     */
    private int MAXSPALTENPROSEITE = 6;
    /**
     * Used both as the number of header rows (day, room) and as the number of label columns (Nr.,
     * Zeit) at the left of each page.
     */
    private final int ANZAHLZEILENHEADER = 2;

    //#################################################################################################
    // METHODEN
    //#################################################################################################
    /**
     * Konstruktor des Druck-Frame für die Gesamtübersicht
     *
     * @param db DB Anfragen Klasse zur Verwendung der DB
     * @param planer Hauptframe
     */
    public PlaeneDrucken2_GesamtplanA3(DB_Anfragen db, JFrame planer) {
        this.db = db;
        this.initComponents();
        this.planer = planer;
        this.initFrame();
    }

    //#################################################################################################
    // ABLAUF
    //#################################################################################################
    /**
     * Drucke mit PrinterJob
     */
    private void getPrinter() throws PrinterException {

        // Printing runs on its own thread, so the event thread stays free while data is read, the
        // dialog is shown and pages are sent; the thread reports back through statusMeldungen.
        new Thread(this.runVerarbeitung1).start();

    }

    //#################################################################################################
    // BEREITE ALLES MIT DATEN VOR
    //#################################################################################################
    private String[][] bereiteSeitenVor() {
        // The result is indexed [column][row]: each page takes 8 columns (Nr., Zeit and six
        // day/room columns), and the rows are two header rows followed by one row per time slot.
        String[][] druckinhalt = null;
        // Each time entry must contain a '#'; the part after it is used both as the shown start
        // time and as the key for the cell lookup.
        ArrayList<String> zeiten = this.db.getZeiten();
        ArrayList<String> tage = this.db.getTageVerwendet();
        ArrayList<String> räume = this.db.getRaeumeVerwendet();

        //bereite die ersten zwei spalten einer seite vor (sammle zeitinfos) => tage*räume
        int spaltenGesamt = tage.size() * räume.size();
        // One page per six data columns, plus one: 2 days times 3 rooms give 6 columns and 2
        // pages, and the second page then receives only label columns and is skipped when
        // printing; 7 columns also give 2 pages.
        int anzahlSeiten = (spaltenGesamt / MAXSPALTENPROSEITE) + 1;

        Hilfsfunktionen.myDebug("INFO spaltenGesamt ohne Beschriftung=" + spaltenGesamt);

        // Adds two label columns per page: 6 data columns on 2 pages give 10 columns, 7 give 11.
        spaltenGesamt += (anzahlSeiten*ANZAHLZEILENHEADER);

        druckinhalt = new String[spaltenGesamt][zeiten.size() + ANZAHLZEILENHEADER];

        Hilfsfunktionen.myDebug("INFO spaltenGesamt=" + spaltenGesamt + " ### anzahlSeiten=" + anzahlSeiten);

        // erzeuge Beschriftungsspalte
        for (int i = 0; i < anzahlSeiten; i++) {
             // The label columns of page i sit at i*8 and i*8+1; row 0 stays empty, row 1 holds
             // the captions and each later row its slot number and start time.
             for (int j = 0; j < zeiten.size() + ANZAHLZEILENHEADER; j++) {
                switch(j) {
                    case 0: druckinhalt[i*(MAXSPALTENPROSEITE+ANZAHLZEILENHEADER)][j] = "";
                            druckinhalt[i*(MAXSPALTENPROSEITE+ANZAHLZEILENHEADER)+1][j] = "";
                            break;
                    case 1: druckinhalt[i*(MAXSPALTENPROSEITE+ANZAHLZEILENHEADER)][j] = "Nr.";
                            druckinhalt[i*(MAXSPALTENPROSEITE+ANZAHLZEILENHEADER)+1][j] = "Zeit";
                            break;
                    // Nr. counts the time slots from 1, as the planner shows them (j includes the
                    // two header rows).
                    default: druckinhalt[i*(MAXSPALTENPROSEITE+ANZAHLZEILENHEADER)][j] = ""+(j-1);
                            druckinhalt[i*(MAXSPALTENPROSEITE+ANZAHLZEILENHEADER)+1][j] = zeiten.get(j-ANZAHLZEILENHEADER).split("#")[1];
                            break;
                }

             }

        }



        // bereite die anderen Spalten vor
        int zähler = 0;
        // Rows are filled one at a time, and in each row da walks the columns in day-major order
        // (every room of the first day, then the next day), so each day/room pair lands in the
        // same column in every row.
        for (int i = 0; i < zeiten.size()+ANZAHLZEILENHEADER; i++) {
            int da = 0;
            for (String t : tage) {

                String tag = t;

                for (String r : räume) {

                    String raum = r;
                    // die ersten beiden Spalten jeder Seite sind Beschriftungsspalten
                    while ((da % 8 == 0) || (da % 8 == 1)) {
                        // Skips the two label columns at the start of each 8-column page, so da
                        // takes the values 2..7, 10..15 and so on.
                        da++;
                    }

                    Hilfsfunktionen.myDebug("INFO zeitNr="+i+" tag="+tag+" raum="+raum+" spalteAufSeite="+da);

                    // Row 0 receives the day, row 1 the room, and every later row the cell content
                    // for that slot.
                    switch (i) {
                        case 0:druckinhalt[da][i] = tag;
                               break;
                        case 1:druckinhalt[da][i] = raum;
                               break;
                        default:        String start = zeiten.get(i-ANZAHLZEILENHEADER).split("#")[1];
                                        Pruefung p = this.db.getPruefungAusZelle(tag, raum, start);
                                        // A pause slot takes precedence over any exam found. A
                                        // missing exam, or one whose examinee is the text "null",
                                        // becomes EMPTY; otherwise only the exam number is stored,
                                        // and TextPrintable fetches the details again.
                                        if (istPause(tag, i)) {
                                            druckinhalt[da][i] = "PAUSE";
                                        } else if(p==null){
                                            druckinhalt[da][i] = EMPTY;
                                        } else if (p.getPruefling().equals("null")) {
                                            druckinhalt[da][i] = EMPTY;
                                        } else {
                                            druckinhalt[da][i] = String.valueOf(p.getPrNR());
                                        }
                    }
                        da++;
                    }
                }
            }

            // Debug output prints the table turned back into rows, one line per time slot.
            if(PConfig.getDebug()) transposeAndPrint(druckinhalt);

        return druckinhalt;
    }

    /**
     * Prints the [column][row] table row by row with '#' between cells; array[0] must exist, so
     * the outer array must not be empty.
     */
    public static void transposeAndPrint(String[][] array) {
        for (int j = 0; j < array[0].length; j++) {
            for (String[] s : array) System.out.print(s[j] + "#");
            System.out.println();
        }
    }

    private void getColors() {

    }

    //#################################################################################################
    // GUI EVENTS
    //#################################################################################################
    private void formComponentShown(ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
    }//GEN-LAST:event_formComponentShown

    private void schliessenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_schliessenActionPerformed
        // Closing is ignored while the close button is disabled; the window close handler also
        // routes here, because the default close operation does nothing.
        if (this.schliessen.isEnabled()) {
            this.planer.setVisible(true);
            this.dispose();
        }
    }//GEN-LAST:event_schliessenActionPerformed

    private void pdfPlaeneErzeugenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdfPlaeneErzeugenActionPerformed

        // The catch covers only getPrinter itself; errors in the print dialog or during printing
        // are handled inside the worker thread.
        try {
            this.getPrinter();
        } catch (PrinterException ex) {
            JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
            Hilfsfunktionen.myDebug("Fehler beim Drucken: " + ex.getLocalizedMessage());

        }

    }//GEN-LAST:event_pdfPlaeneErzeugenActionPerformed

    //Print-Thread
    Runnable runVerarbeitung1 = new Runnable() {
        // Worker for one print run: it builds the table, the pages and the Book, shows the print
        // dialog and afterwards writes the result to statusMeldungen through the event thread.
        @Override
        public void run() {

            //neue Druck-Progressbar
            GUI_Progress progress = new GUI_Progress();
            // The bar stays indeterminate for the whole run; the window holding it is shown only
            // after the print dialog is confirmed.
            MyProgressBar mypb = new MyProgressBar();
            mypb.setVisible(true);
            mypb.setMaximum(100);
            mypb.setString("drucke...");
            mypb.setIndeterminate(true);
            progress.addToPanel(mypb);
            progress.setMeldungstext("Seiten werden gedruckt. Bitte warten.");

            //#################################################################################################
            // DRUCKEN
            //#################################################################################################
            boolean abgebrochen = false;

            Hilfsfunktionen.myDebug("GET PRINTER");

            final PrinterJob pjob = PrinterJob.getPrinterJob();

            // definiere das DIN-A3-Papier, das quer bedruckt wird
            java.awt.print.Paper phoch = new Paper();
            java.awt.print.PageFormat format = new PageFormat();
            // Portrait A3 in inches; at 72 points per inch this gives 835.2 by 1188 points.
            double breite = 11.6;//in inch
            double hoehe = 16.5;//in inch

            phoch.setSize(breite * (double) 72, hoehe * (double) 72);
            // The imageable area starts at 43.2/43.2 points and is 748.8 by 1101.6 points. With
            // LANDSCAPE the PageFormat swaps these, so the printable sees a width of 1101.6,
            // enough for the 40 + 52 + 6*168 = 1100 points of a table row.
            phoch.setImageableArea((double) 72*leftMargin, (double) 72*topMargin, 72*(breite - leftMargin - rightMargin), 72*(hoehe -topMargin- bottomMargin));
            format.setOrientation(PageFormat.LANDSCAPE);
            format.setPaper(phoch);

            Hilfsfunktionen.myDebug("+++ FORMAT: A3 quer");
            Hilfsfunktionen.myDebug("+++ PAGESIZE  : Höhe=" + phoch.getHeight() + " Breite=" + phoch.getWidth());
            Hilfsfunktionen.myDebug("+++ PAGEFORMAT: Höhe=" + format.getImageableHeight() + " Breite=" + format.getImageableWidth());

            // hole Seiten mit Infos
            String[][] inhalt = bereiteSeitenVor();

            //verteile Infos auf mehrere Seiten

            //VORBEREITUNG
            // bereite das BUCH vor, nimm die Seiten und Formate auf
            java.awt.print.Book buch = new Book();

            // Liste mit den druckbaren Seiten anlegen
            final ArrayList<Printable> seiten;
            seiten = new ArrayList<Printable>();

            final ArrayList<String> inhalteZeilen;
            inhalteZeilen = new ArrayList<String>();

            // bestimme Anzahl der Seiten
            ArrayList<String> tageVerwendet = db.getTageVerwendet();
            ArrayList<String> raeumeVerwendet = db.getRaeumeVerwendet();

            // Recomputes the page count exactly as bereiteSeitenVor does; both must stay in step,
            // since the loop below slices the table with the same 8-column stride.
            int spaltenGesamt = tageVerwendet.size() * raeumeVerwendet.size();

            int anzahlSeiten = (spaltenGesamt / MAXSPALTENPROSEITE) + 1;

            String tmp="";

            Hilfsfunktionen.myDebug("INFO inhalt s="+inhalt.length+" z="+inhalt[0].length);

            //Baue Druckobjekte auf
            int counter=0;
            for(int i = 0; i < anzahlSeiten; i++) {
                // The skip below stops at a page without a data column: with 6 data columns the
                // table is 10 wide, and page 1 would start its data at 1*8+2 = 10, outside the
                // table.
                Hilfsfunktionen.myDebug("INFO\n\nfüge Zeilen hinzu... Seite " + i);

                // Seite ohne Datenspalten überspringen
                if (i * 8 + ANZAHLZEILENHEADER >= inhalt.length) break;

                ArrayList<String> zeilen = new ArrayList<String>();
                //füge dem TextPrintable alle Zeilen von einer Seite hinzu
                for (int zeile = 0; zeile < inhalt[0].length; zeile++) {
                    int spalte = 0;
                    // Each page reads columns from i*8 up to the next multiple of 8 or the table
                    // end, so the last page may hold fewer than six data cells per line.
                    spalte=i*8;

                    tmp = "";
                    Hilfsfunktionen.myDebug("INFO neue Zeile");

                    do {
                        Hilfsfunktionen.myDebug("TEST zeile="+zeile+" spalte="+spalte+"s seite="+i);
                        Hilfsfunktionen.myDebug("TEST add="+inhalt[spalte][zeile]);
                        tmp+=inhalt[spalte][zeile]+"###";
                        spalte++;
                        } while ((spalte%8)!=0 && spalte<inhalt.length);
                    // Removes the "###" separator (3 characters) added after the last cell.
                    tmp=tmp.substring(0, tmp.length()-3);
                    zeilen.add(tmp);
                }

                if(zeilen.isEmpty()) break;

                // Each printable receives all lines of its page: index 0 is the day row, 1 the
                // room row, then one line per time slot.
                seiten.add(new TextPrintable(zeilen));
            }
            //hänge dem Buch die Seiten an
            for(int i=0; i<seiten.size(); i++) {
                Hilfsfunktionen.myDebug("+++ hänge Seite an: "+i);
                // Every page uses the same A3 landscape format; the order of the Book defines the
                // page index passed to TextPrintable.print.
                buch.append(seiten.get(i), format);
            }

            //BEKANNTMACHEN
            pjob.setPageable(buch);

            try {
                //DRUCKEN

                if (pjob.printDialog()) {
                    Hilfsfunktionen.myDebug("Drucke...\n\n");
                    // The progress window appears only after the dialog is confirmed; cancelling
                    // sets abgebrochen and skips printing.
                    progress.setVisible(true);
                    pjob.print();

                } else {
                    Hilfsfunktionen.myDebug("Printing aborted...");
                    abgebrochen = true;
                }
            } catch (PrinterException pe) {
                Hilfsfunktionen.myDebug("Fehler im Druckdialog: " + pe.getMessage() + "\n\n");
                Hilfsfunktionen.myDebug("Printing aborted...");
                abgebrochen = true;
            }


            // The progress bar and its window are closed on every path, whether printing finished,
            // was cancelled or failed.
            mypb.killPB();
            progress.dispose();

            if (statusMeldungen != null) {
                final String meldung;
                if (abgebrochen) {
                    meldung = "Das Drucken wurde abgebrochen.";
                } else {
                    meldung = "Die Pläne wurden gedruckt.";
                }
                // This code runs on the worker thread, so the label is changed through invokeLater
                // on the Swing event thread.
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        statusMeldungen.setText(meldung);
                    }
                });
            }
        }
    };

    /**
     * Draws one page from its prepared lines: an optional title, two gray header rows (day, room),
     * then one row two text lines high per time slot. Each exam cell shows the examinee, extra
     * info and subject.
     */
    class TextPrintable implements Printable {

        /**
         * Layout in points: first label column 40, second 52, each data column 168, and 5 points
         * of padding inside cells.
         */
        final int gap = 5;
        final int breiteErsteSpalte = 40;
        final int breiteZweiteSpalte = 52;
        final int spaltenBreite=168;
        /**
         * Metrics of the graphics' current font, taken at the start of print; that first value
         * fixes the row height. Inside the slot loop it is replaced by the metrics of textfont,
         * which the name shortening uses.
         */
        FontMetrics fm;
        ArrayList<String> liste;

        public  TextPrintable(ArrayList<String> a) {
            Hilfsfunktionen.myDebug("INFO TEXTPRINTABLE: "+a.size());
            if(PConfig.getDebug()) {
                Hilfsfunktionen.myDebug("TEST DRUCKDATEN A3 ####################################");
                for (String s : a ) Hilfsfunktionen.myDebug("TEST "+s);
                Hilfsfunktionen.myDebug("TEST DRUCKDATEN A3 - ENDE ####################################");
            }
            liste = a;
        }   

        /**
         * Returns PAGE_EXISTS for any index, since the Book calls each printable only for its own
         * page. The printing system may call it more than once, so everything is drawn again from
         * liste on each call.
         */
        @Override
        public int print(Graphics g, java.awt.print.PageFormat format, int pageIndex) {

            Hilfsfunktionen.myDebug("PRINT Seite: "+pageIndex+" PageFormat: h="+format.getPaper().getHeight()+" b="+format.getPaper().getWidth()+"\n width="+format.getImageableWidth()+" height="+format.getImageableHeight());

            int x = (int) format.getImageableX();
            int y = (int) format.getImageableY();
            Graphics2D g2d = (Graphics2D) g;
            fm = g2d.getFontMetrics();
            
            Hilfsfunktionen.myDebug("INFO Startkoordinaten X="+x+" Y="+y);
               
            //beschrifte Seitenanfang
            if(cb_header.isSelected()) {
                // With the title enabled, the table starts 40 points lower and the title baseline
                // lies 30 points below the imageable top.
                y+=40;
                // Text groß schreiben
                g2d.setFont(textfonttitle);
                g2d.drawString("Gesamtübersicht - Seite " + (pageIndex + 1), x, (y - 10));
            }                 
            
            // Zeilenhöhe aus der Standardschrift
            int ascent = fm.getAscent();
            // fontsize is the ascent plus descent of the font active before any setFont here, and
            // it is not recomputed when fonts change; each slot row is 2*fontsize high.
            int descent = fm.getDescent();
            int fontsize = ascent + descent;

            // erste Kopfzeile mit den Tagen => hole String in [0]+[1], erste beide Spalten
            String[] zeile = liste.get(0).split("###");
            Hilfsfunktionen.myDebug("TEST zeile: "+liste.get(0));
            Hilfsfunktionen.myDebug("TEST zeile[] length: "+zeile.length);
            // Überschriften werden fett auf grauem Grund dargestellt
            // die erste Zelle ist schmäler
            g2d.setFont(textfontbold);
            // Six gray cell frames are drawn however many data columns this page has, so the last
            // page may show empty gray cells.
            g2d.setColor(Color.LIGHT_GRAY);
            g2d.fillRect(x, y, breiteErsteSpalte, fontsize+gap);
            g2d.fillRect(x+breiteErsteSpalte, y, breiteZweiteSpalte, fontsize+gap);
            g2d.setColor(Color.BLACK);

            // schreibe Umrandung fuer X-Vektor
            g2d.drawRect(x, y, breiteErsteSpalte, fontsize+gap);
            g2d.drawRect(x+breiteErsteSpalte, y, breiteZweiteSpalte, fontsize+gap);
            for (int u = 0; u < MAXSPALTENPROSEITE; u++) {
                g2d.setColor(Color.LIGHT_GRAY);
                g2d.fillRect(x+breiteErsteSpalte+breiteZweiteSpalte+u*spaltenBreite, y, spaltenBreite, fontsize+gap);
                g2d.setColor(Color.BLACK);
                g2d.drawRect(x+breiteErsteSpalte+breiteZweiteSpalte+u*spaltenBreite, y, spaltenBreite, fontsize+gap);

            }

            //schreibe Tag oder Namen => hole String in [0]+[1], erste beide Spalten
            g2d.setColor(Color.BLACK);
            // The baseline moves down one text height. Cell i (from 2) is drawn at x + 92 +
            // (i-2)*168 + 5, so the third data column (i = 4) starts at x + 433.
            y += fm.getAscent() + fm.getDescent();
            g2d.drawString(zeile[0], (x+gap), y);
            g2d.drawString(zeile[1], (x+breiteErsteSpalte+gap), y);
            for(int i=2; i<zeile.length; i++) {
                g2d.drawString(zeile[i], (x+breiteErsteSpalte+breiteZweiteSpalte+(i-2)*spaltenBreite+gap), y);

            }

            // The second header row starts 5 points lower, directly below the first box of height
            // fontsize+gap.
            y+=gap;
            // Wiederhole für Raum-Zeile
            zeile = liste.get(1).split("###");
            Hilfsfunktionen.myDebug("TEST zeile: "+liste.get(1));
            Hilfsfunktionen.myDebug("TEST zeile[] length: "+zeile.length);
            // Überschriften werden fett auf grauem Grund dargestellt
            // die erste Zelle ist schmäler
            g2d.setFont(textfontbold);
            g2d.setColor(Color.LIGHT_GRAY);
            g2d.fillRect(x, y, breiteErsteSpalte, fontsize+gap);
            g2d.fillRect(x+breiteErsteSpalte, y, breiteZweiteSpalte, fontsize+gap);
            g2d.setColor(Color.BLACK);

            // schreibe Umrandung fuer X-Vektor
            g2d.drawRect(x, y, breiteErsteSpalte, fontsize+gap);
            g2d.drawRect(x+breiteErsteSpalte, y, breiteZweiteSpalte, fontsize+gap);
            for (int u = 0; u < MAXSPALTENPROSEITE; u++) {
                g2d.setColor(Color.LIGHT_GRAY);
                g2d.fillRect(x+breiteErsteSpalte+breiteZweiteSpalte+u*spaltenBreite, y, spaltenBreite, fontsize+gap);
                g2d.setColor(Color.BLACK);
                g2d.drawRect(x+breiteErsteSpalte+breiteZweiteSpalte+u*spaltenBreite, y, spaltenBreite, fontsize+gap);

            }

            //schreibe Raum => hole String in [0]+[1], erste beide Spalten
            g2d.setColor(Color.BLACK);
            // The second header line holds "Nr.", "Zeit" and the room names.
            y += fontsize;
            g2d.drawString(zeile[0], (x+gap), y);
            g2d.drawString(zeile[1], (x+breiteErsteSpalte+gap), y);
            for(int i=2; i<zeile.length; i++) {
                g2d.drawString(zeile[i], (x+breiteErsteSpalte+breiteZweiteSpalte+(i-2)*spaltenBreite+gap), y);

            }
            
            //schreibe zeilen mit Nr., Zeit und Pruefungen
            y+=gap;
            // Slot lines start at index 2; for each one, y advances by fontsize twice, matching
            // the 2*fontsize frame.
            for (int zeile_y = ANZAHLZEILENHEADER; zeile_y < liste.size(); zeile_y++) {
                String inhalt[] = liste.get(zeile_y).split("###");
                
                // Umrandung zeichnen, jede Zeile ist zwei Schriftzeilen hoch
                g2d.setFont(textfont);
                // Metrics switch to textfont here, so the width calculation for names below
                // measures with the font they are drawn in.
                fm = g2d.getFontMetrics();
                g2d.drawRect(x, y, breiteErsteSpalte, 2*fontsize);
                g2d.drawRect(x+breiteErsteSpalte, y, breiteZweiteSpalte, 2*fontsize);

                for (int u = 0; u < MAXSPALTENPROSEITE; u++) {
                    g2d.drawRect(x+breiteErsteSpalte+breiteZweiteSpalte+u*spaltenBreite, y, spaltenBreite, 2*fontsize);
                }
                // Nr. und Zeit
                y += fontsize;
                g2d.setFont(textfontbold);
                // Nr. and time are drawn in bold, 5 points below the middle of the row.
                g2d.drawString(inhalt[0], (x+gap), y+gap);

                g2d.drawString(inhalt[1], (x+breiteErsteSpalte+gap), y+gap);
                for(int i=2; i<inhalt.length; i++) {
                    //Die Prüfung enthält bereits alle für einen String wichtigen Infos. Schreibe sie nur hin.
                    Hilfsfunktionen.myDebug("TEST zeile[i]="+inhalt[i]);
                    // The cell text decides the drawing: PAUSE is written in bold, EMPTY or "null"
                    // leaves the cell blank, and anything else must be an exam number.
                    if(inhalt[i].contains("PAUSE")) {
                        Hilfsfunktionen.myDebug("TEST zeile[i]= war Pause");
                        g2d.setFont(textfontbold);
                        g2d.drawString("PAUSE", (x+breiteErsteSpalte+breiteZweiteSpalte+(i-2)*spaltenBreite+gap), y+gap);
                    } else if(inhalt[i].equals(EMPTY) || inhalt[i].equals("null")) {

                    } else {
                        // The exam is fetched again by its number, so Integer.parseInt throws for
                        // any other text that reaches this branch.
                        Pruefung aktuellePruefung = db.getPruefung(Integer.parseInt(inhalt[i]));
                        g2d.setFont(textfont);

                        // Red marks exams for which isZp is true, and only while the checkbox is
                        // selected; the colour is reset to black after the cell.
                        if (cb_colored.isSelected() && aktuellePruefung.isZp()) {
                            g2d.setColor(Color.RED);
                        } else {
                            g2d.setColor(Color.BLACK);
                        }

                        // Extra info is " (zp, part)" when getZp is not empty, otherwise "
                        // (part)".
                        String zusatzinfo = "";
                        if (!aktuellePruefung.getZp().equals("")) {
                            zusatzinfo = " (" + aktuellePruefung.getZp()+", "+aktuellePruefung.getPart() + ")";
                        } else {
                            zusatzinfo = " (" + aktuellePruefung.getPart() + ")";
                        }

                        //bestimme verbleibende Länge für den Prüflingsnamen
                        char[] dummy = new char[zusatzinfo.length() + 2];
                        dummy[0] = ' ';
                        dummy[1] = ' ';
                        System.arraycopy(zusatzinfo.toCharArray(), 0, dummy, 2, zusatzinfo.toCharArray().length);
                        // The width left for the name is the column width minus the width of two
                        // spaces plus the extra info: if that text measures 50 points, 168 - 50 =
                        // 118 points remain for the shortened name.
                        int breite = spaltenBreite - fm.charsWidth(dummy, 0, dummy.length);

                        String prName = Hilfsfunktionen.verkuerzeString(aktuellePruefung.getPruefling(), fm, breite);
                        // The name line sits 4 points above the row middle, and the subject line
                        // in the small font sits fontsize - 4 points below it; both stay inside
                        // the 2*fontsize frame.
                        g2d.drawString(prName + zusatzinfo, (x + breiteErsteSpalte + breiteZweiteSpalte + (i - 2) * spaltenBreite + gap), y - 4);

                        g2d.setFont(textfontsmall);
                        // The subject is the text after the first ')' of pruefung2string4DruckA3,
                        // up to any next ')'; that string must contain a ')' followed by text.
                        String fach = aktuellePruefung.pruefung2string4DruckA3().split("\\)")[1];
                        g2d.drawString(fach, (x + breiteErsteSpalte + breiteZweiteSpalte + (i - 2) * spaltenBreite + gap), y + fontsize - 4);

                        g2d.setFont(textfont);
                        g2d.setColor(Color.BLACK);
                    }
                }
                // Second half of the row height, so the next frame starts directly below this one.
                y += fontsize;

            }
            return PAGE_EXISTS;
        }


  
    }

    /**
     * Turns a table row index into a time index by subtracting the two header rows (row 2 becomes
     * slot 0) and a day name into its day index, then asks the database whether a block time for
     * all exists at that slot.
     */
    private boolean istPause(String t, int zeitnr) {
        return this.db.existsBlockzeitALLE(zeitnr-ANZAHLZEILENHEADER, this.db.getTagindexFromBezeichnung(t));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lehrernamen = new javax.swing.ButtonGroup();
        hochQuer = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        statusMeldungen = new javax.swing.JLabel();
        schliessen = new javax.swing.JButton();
        pdfPlaeneErzeugen = new javax.swing.JButton();
        cb_colored = new javax.swing.JCheckBox();
        cb_header = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();

        // Closing the window does nothing by itself; the window listener from initFrame routes it
        // through schliessenActionPerformed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Planeransicht drucken");
        setFocusable(false);
        setMinimumSize(null);
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Planeransicht drucken");
        jLabel1.setFocusable(false);

        statusMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_22x22.png"))); // NOI18N
        statusMeldungen.setFocusable(false);

        schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setMnemonic('x');
        schliessen.setText("schließen");
        schliessen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        pdfPlaeneErzeugen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        pdfPlaeneErzeugen.setText("Plan drucken");
        pdfPlaeneErzeugen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfPlaeneErzeugenActionPerformed(evt);
            }
        });

        // Both options start selected; TextPrintable reads them while drawing, not when the thread
        // starts.
        cb_colored.setSelected(true);
        cb_colored.setText("Zusatzprüfungen rot darstellen");

        cb_header.setSelected(true);
        cb_header.setText("Überschrift drucken");

        jLabel2.setText("Die Planeransicht wird gedruckt. Es werden maximal sechs Spalten pro DIN-A3-Seite erstellt mit maximal 25 Zeilen.");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(statusMeldungen, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pdfPlaeneErzeugen))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(cb_header)
                                .addGap(18, 18, 18)
                                .addComponent(cb_colored))
                            .addComponent(jLabel2))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cb_header)
                    .addComponent(cb_colored))
                .addGap(18, 18, 18)
                .addComponent(statusMeldungen)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(schliessen)
                    .addComponent(pdfPlaeneErzeugen))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    //#################################################################################################
    // INIT
    //#################################################################################################
    private void initFrame() {

        Hilfsfunktionen.centerFrame(this);

        //Setze Icons
        this.setIconImage(PConfig.getTaskbarIcon(this));

        //WindowListener mit überschriebener windowClosing-Methode  
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent winEvt) {
                // Passes null as the event, which schliessenActionPerformed does not use.
                schliessenActionPerformed(null);
            }
        });

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cb_colored;
    private javax.swing.JCheckBox cb_header;
    private javax.swing.ButtonGroup hochQuer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.ButtonGroup lehrernamen;
    private javax.swing.JButton pdfPlaeneErzeugen;
    private javax.swing.JButton schliessen;
    private javax.swing.JLabel statusMeldungen;
    // End of variables declaration//GEN-END:variables
}
