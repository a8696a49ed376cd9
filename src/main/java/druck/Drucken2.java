/*
 * Lays out and prints a list of tagged text rows as paged output through the Java print API. The
 * constructor stores the print options, builds fonts for the chosen size and family, and starts a
 * worker thread that runs runVerarbeitung1. That thread first runs a probe job whose printable
 * only captures a Graphics2D, so fonts can be measured. It then calls berechneNaechsteZeileBis
 * repeatedly to split inhalt into pages by measured height, wraps each page in a TextPrintable,
 * appends them to a Book and prints after the user confirms the print dialog. Each row is a
 * "###"-separated string whose first field picks its font and layout; BLOCKANFANG and BLOCKENDE
 * markers keep blocks together, and newpage forces a break. Heading memory, block flags, the zebra
 * flag and the shared Graphics2D persist across calls, and pagination inserts repeated heading
 * rows into inhalt itself.
 */
package druck;

import config.PConfig;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import static helper.Hilfsfunktionen.myDebug;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Each instance drives one print run: the constructor ends by starting the worker thread, so all
 * options must be assigned before that call, and the fields are then shared between that thread
 * and the print callbacks.
 */
public final class Drucken2 {

    /**
     * Rows to print, taken from the caller as is; berechneNaechsteZeileBis inserts remembered
     * heading rows into this same list, so it grows during pagination.
     */
    private ArrayList<String> inhalt;
    private PrinterJob pjob;
    private String fontfamily = "Arial";
    /**
     * When true, numeric table cells at or below a threshold are printed red with a leading zero
     * (see makeTableRow).
     */
    private boolean farbig = false;
    /**
     * Picks the red threshold in makeTableRow: 4 when true, 5 when false.
     */
    private boolean istOberstufe = false;
    // Schriftgrößen
    private final int sizeHeading1 = 22;
    /**
     * Base point sizes; konfiguriereSchriftgroessen multiplies each by 0.8, 1.0 or 1.2 and rounds,
     * so 18 becomes 14 for small and 22 for large.
     */
    private final int sizeHeading2 = 18;
    private final int sizeSubtext = 14;
    private final int sizeName = 16;
    private final int sizeNormal = 12;
    private final int sizeNormalfett = 14;
    private final int sizeDefault = 12;
    private final int sizeCopyright = 8;
    private final int sizeLicence = 8;
    private final int sizePrinttime = 8;
    private final int sizePageHeading = 22;
    // Andere Paramter
    private final int paddingLeft = 2;
    /**
     * Extra gap above copy rows; it is added both when measuring in berechneNaechsteZeileBis and
     * when drawing in makeRow, so page breaks match what is drawn.
     */
    private final int abstandFooter = 10;
    /**
     * Characters per line for normal rows, used both to estimate their line count during
     * pagination and to wrap them when drawing; the landscape value is used for any format other
     * than portrait.
     */
    private int anzZeichenPortrait = 70;
    private int anzZeichenLandscape = 100;
    // Definitionen der Schriftarten
    private Font headerfont1;
    private Font headerfont2;
    private Font subtextfont;
    private Font namefont;
    private Font normalfont;
    private Font normalfettfont;
    private Font protokollfont;
    private Font defaultfont;
    private Font copyrightfont;
    private Font licencefont;
    private Font printtimefont;
    private Font pageHeadingFont;
    // Rand- / Druckereinstellungen
    double leftMargin = .6;
    /**
     * Margins in inches; runVerarbeitung1 multiplies them by 72 to get points, so 0.6 inch becomes
     * 43.2 points.
     */
    double rightMargin = .6;
    double topMargin = .6;
    double bottomMargin = .6;
    int letzteZeile = 0;
    /**
     * Zebra toggle for table rows; it survives across rows and pages, and a defhead row resets it
     * to false so the first data row after a table header is drawn white.
     */
    boolean gray = true;
    /**
     * Shared graphics context: set first by TextPrintable2 during the probe job, then by each
     * TextPrintable.print; berechneNaechsteZeileBis reads font metrics from it, so pagination
     * needs the probe to have run.
     */
    private Graphics2D g;
    /**
     * Compared case-insensitively with "portrait"; any other value selects landscape orientation
     * and the landscape line length.
     */
    private String format = "portrait";
    /**
     * Title text drawn at the top of each page together with the page number.
     */
    private String drucktyp = "Plan";
    /**
     * Extra height added to table rows; the constructor sets it to 0.
     */
    private int zeilenhoeheZusatz = 0;
    /**
     * Label for the final status message; may be null, in which case no status is shown.
     */
    private final JLabel statustext;
    /**
     * When true, the last two fields of a table row are flags for a top and a bottom line, and
     * they are not counted as columns when widths are computed from the row.
     */
    private boolean trennlinien = false;
    /**
     * Column configuration with weights and visibility; when null, makeRow gives each table row
     * equal column widths derived from its own field count.
     */
    private final ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt;
    /**
     * Whether the page title is drawn; it also changes the starting height that pagination
     * assumes.
     */
    private boolean drucktyp_drucken = true;
    /**
     * Control whether remembered headings (h1, h2, sub, name) and the remembered table header
     * (defhead) are repeated at the top of a page that begins inside an unfinished block.
     */
    private boolean headerdrucken = true;
    private boolean tableheaderdrucken = true;
    /**
     * Block state used by pagination; it is kept between calls of berechneNaechsteZeileBis, and
     * benutztBlockElement is never set back to false once a marker has been seen.
     */
    private boolean blockbeendet = false;
    private boolean benutztBlockElement = false;
    /**
     * Last row seen of each heading type, stored as the full row string so it can be inserted into
     * inhalt again on a later page.
     */
    private String mem_h1 = "";
    private String mem_h2 = "";
    private String mem_sub = "";
    private String mem_name = "";
    private String mem_defhead = "";
    /**
     * Metrics used during pagination; TextPrintable declares its own fm, so drawing code does not
     * read this one.
     */
    private FontMetrics fm;
    /**
     * Runs on the worker thread started by getPrinter; it measures, paginates and prints, then
     * updates the progress dialog and status label.
     */
    Runnable runVerarbeitung1 = new Runnable() {
        @Override
        public void run() {

            myDebug("DRUCKEN-MAIN: GET PRINTER");
            // Probe job: TextPrintable2 stores the Graphics2D it receives and returns
            // NO_SUCH_PAGE, so no page is produced but g becomes available for measuring fonts; if
            // print throws, an error dialog is shown and nothing else runs.
            pjob = java.awt.print.PrinterJob.getPrinterJob();
            // Paper comes from the default page of a fresh job; its size and imageable area are
            // replaced below before it is used.
            Paper paper = PrinterJob.getPrinterJob().defaultPage().getPaper();
            PageFormat pf = new PageFormat();
            if (format.equalsIgnoreCase("portrait")) {
                pf.setOrientation(PageFormat.PORTRAIT);
            } else {
                pf.setOrientation(PageFormat.LANDSCAPE);
            }
            TextPrintable2 p = new TextPrintable2();
            pjob.setPrintable(p, pf);

            // Set when the probe job fails; everything after the probe, including the status
            // update, is skipped in that case.
            boolean druckFehler = false;
            try {
                pjob.print();

            } catch (PrinterException pe) {
                myDebug("Fehler: Exception in runVerarbeitung1: " + pe.getMessage());
                JOptionPane.showMessageDialog(null, "Fehler beim Druck:\nEs scheint kein Drucker installiert zu sein.", "Fehler", JOptionPane.ERROR_MESSAGE);
                druckFehler = true;
            }
            if (!druckFehler) {
                // Fortschrittsdialog erzeugen
                GUI_Progress gp = new GUI_Progress();
                MyProgressBar pb = new MyProgressBar();
                pb.setVisible(true);
                pb.setMaximum(100);
                pb.setString("drucke...");
                pb.setIndeterminate(true);
                gp.addToPanel(pb);
                gp.setMeldungstext("Seiten werden gedruckt. Bitte warten.");

                // The probe job is cancelled and a new job is fetched for the real print, so the
                // probe printable is not reused.
                pjob.cancel();
                pjob = PrinterJob.getPrinterJob();
                // A4 in inches; with 0.6-inch margins this gives a 594.72 x 841.68 point page and
                // an imageable area starting at 43.2/43.2 of 508.32 x 755.28 points.
                double breite = 8.26, laenge = 11.69;
                paper.setSize(breite * 72, laenge * 72);  //(72 Punkte ergibt 1 Zoll)
                paper.setImageableArea(leftMargin * 72, topMargin * 72, (breite - leftMargin - rightMargin) * 72, (laenge - topMargin - bottomMargin) * 72);
                // Orientation is set again before the paper is attached; in landscape the
                // PageFormat swaps axes, so the imageable height used by pagination becomes 508.32
                // points.
                if (format.equalsIgnoreCase("portrait")) {
                    pf.setOrientation(PageFormat.PORTRAIT);
                } else {
                    pf.setOrientation(PageFormat.LANDSCAPE);
                }
                pf.setPaper(paper);

                myDebug("DRUCKEN-MAIN: +++ FORMAT: " + format);
                myDebug("DRUCKEN-MAIN: +++ PAGESIZE  : Höhe=" + paper.getHeight() + " Breite=" + paper.getWidth());
                myDebug("DRUCKEN-MAIN: +++ PAGEFORMAT: Höhe=" + pf.getImageableHeight() + " Breite=" + pf.getImageableWidth());

                Book buch = new Book();

                // Pagination starts from row 0 each run; the heading memory and block flags are
                // not reset here.
                setLetzteZeile(0);
                int vonZeile = 0;
                ArrayList<TextPrintable> seiten = new ArrayList<>();
                // Each pass asks berechneNaechsteZeileBis for the exclusive end index of the next
                // page and copies rows from vonZeile up to it into one page.
                while (vonZeile < inhalt.size()) {
                    myDebug("INHALT-SIZE vorher: " + inhalt.size());
                    myDebug("SIZEDEFAULT in run...: " + defaultfont.getSize());
                    // This call may insert heading rows into inhalt at or after vonZeile, which is
                    // why inhalt.size() is read again after it.
                    int naechsteZeile = berechneNaechsteZeileBis(vonZeile, inhalt, pf);
                    myDebug("INHALT-SIZE nachher: " + inhalt.size());
                    ArrayList<String> seitenzeilen = new ArrayList<>();
                    myDebug("\n\nDRUCKEN-MAIN: +++ Drucke von Zeile " + vonZeile + " bis exkl. " + naechsteZeile + " +++\n\n");
                    // The extra bounds stop the copy at the end of the list instead of reading
                    // past it.
                    while (vonZeile < naechsteZeile && vonZeile < inhalt.size() && naechsteZeile <= inhalt.size()) {
                        myDebug("DRUCKEN-MAIN: --->>> Füge zu Seite hinzu: Zeile " + vonZeile + " -> '" + inhalt.get(vonZeile) + "'");
                        seitenzeilen.add(inhalt.get(vonZeile));
                        vonZeile++;
                    }
                    myDebug("DRUCKEN-MAIN: " + Math.abs(vonZeile - naechsteZeile) + " Zeilen hinzugefügt");

                    vonZeile = naechsteZeile;
                    myDebug("DRUCKEN-MAIN: Setze neue Startzeile (vonZeile): " + vonZeile);
                    myDebug("DRUCKEN-MAIN: Anzahl an Zeilen zum Druck = " + seitenzeilen.size());
                    myDebug("DRUCKEN-MAIN: Inhalt = " + inhalt.size());

                    // An empty page is never added; the loop goes on if rows remain and ends
                    // otherwise.
                    if (!seitenzeilen.isEmpty()) {
                        myDebug("INFO Füge die Seite in die ArrayList der Seiten ein");
                        seiten.add(new TextPrintable(seitenzeilen));
                    } else {
                        if (vonZeile < inhalt.size()) {
                            myDebug("INFO: mache weiter");
                        } else {
                            myDebug("INFO: Liste leer, keine Seite mehr anhängen -->> break");
                            break;
                        }
                    }
                    // The loop also ends once the next start index reaches the last index of
                    // inhalt.
                    if ((inhalt.size() - 1) <= vonZeile) {
                        myDebug("TEST break");
                        break;
                    }
                    myDebug("DRUCKEN-MAIN: 2 Setze neue Startzeile (vonZeile): " + vonZeile);
                    myDebug("DRUCKEN-MAIN: 2 Anzahl an Zeilen zum Druck = " + seitenzeilen.size());
                    myDebug("DRUCKEN-MAIN: Inhalt = " + inhalt.size());
                }

                // Every page uses the same PageFormat, so all pages share orientation and
                // imageable area.
                for (int i = 0; i < seiten.size(); i++) {
                    myDebug("DRUCKEN-MAIN: +++ hänge Seite an: " + i);
                    buch.append(seiten.get(i), pf);
                }
                myDebug("DRUCKEN-MAIN: Anzahl Seiten: " + buch.getNumberOfPages() + "\n");

                // The Book replaces the probe printable; the job now prints exactly the pages
                // appended above.
                pjob.setPageable(buch);
                boolean cancel = false;
                // If the dialog is declined, nothing is sent, and the status text reports a
                // cancellation. A PrinterException during print() is logged, and the status text
                // also reports a cancellation.
                if (pjob.printDialog()) {
                    try {
                        gp.setVisible(true); // Fortschrittsdialog anzeigen
                        myDebug("TEST: pjob=" + pjob);
                        myDebug("DRUCKEN-MAIN: Schicke PrintJob zum Drucker: " + pjob.getPrintService().getName());
                        pjob.print();
                        myDebug("DRUCKEN-MAIN: Fertig geschickt.");
                    } catch (PrinterException e) {
                        myDebug("DRUCKEN-MAIN: Fehler im Druckdialog: " + e.getLocalizedMessage() + "\n\n");
                        myDebug("DRUCKEN-MAIN: Drucken abgebrochen...");
                        cancel = true;
                    }
                } else {
                    myDebug("DRUCKEN-MAIN: Drucken abgebrochen...");
                    cancel = true;
                }

                // The progress bar and dialog are closed on both paths, whether printing finished,
                // failed or was declined.
                pb.killPB();
                gp.dispose();
                // This runs on the worker thread, so the label is updated from that thread.
                if (statustext != null) {
                    if (cancel) {
                        statustext.setText("Das Drucken wurde abgebrochen.");
                    } else {
                        statustext.setText("Die Pläne wurden gedruckt.");
                    }
                }
            }
        }
    };

    /**
     * Stores the options, maps schriftart to a family ("san-serif" gives Arial, "mono" gives
     * Monospaced, anything else Times New Roman), builds the fonts and starts printing in the
     * background; it returns before printing has finished.
     */
    public Drucken2(ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt, String format, String drucktyp, boolean drucktyp_drucken,
            ArrayList<String> inhalt, JLabel statustext, boolean trennlinien,
            String schriftgroesse, boolean headerdrucken, boolean tableheaderdrucken,
            String schriftart, boolean farbig, boolean istOberstufe) {

        this.format = format;
        this.spalten_gewaehlt = spalten_gewaehlt;
        this.drucktyp = drucktyp;
        this.drucktyp_drucken = drucktyp_drucken;
        this.inhalt = inhalt;
        this.statustext = statustext;
        this.trennlinien = trennlinien;
        this.headerdrucken = headerdrucken;
        this.tableheaderdrucken = tableheaderdrucken;
        this.farbig = farbig;
        this.istOberstufe = istOberstufe;

        // The family must be chosen before konfiguriereSchriftgroessen runs, because every font is
        // built from fontfamily.
        if (schriftart.equalsIgnoreCase("san-serif")) {
            fontfamily = "Arial";
        } else if (schriftart.equalsIgnoreCase("mono")) {
            fontfamily = "Monospaced";
        } else {
            fontfamily = "Times New Roman";
        }

        // Table rows get no extra height; the value is read by both the measuring and drawing
        // code.
        zeilenhoeheZusatz = 0;
        konfiguriereSchriftgroessen(schriftgroesse);

        //DEBUG
        if (PConfig.getDebug()) {
            myDebug("INFO: DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
            for (int i = 0; i < inhalt.size(); i++) {
                myDebug("INFO: DRUCKEN: " + i + ": " + inhalt.get(i));
            }
            myDebug("INFO: DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
        }
        //EODEBUG
        getPrinter();
    }

    private int getLetzteZeile() {
        return letzteZeile;
    }

    private void setLetzteZeile(int letzteZeile) {
        this.letzteZeile = letzteZeile;
    }

    /**
     * Printing, dialogs and the status update all happen on this new thread rather than on the
     * caller's thread.
     */
    private void getPrinter() {
        new Thread(runVerarbeitung1).start();
    }

    /**
     *
     * @return Zeile, bis zu der gedruckt werden kann
     */
    private int berechneNaechsteZeileBis(final int startZeile, ArrayList<String> inhalt, PageFormat pf) {
        // Walks from startZeile, adding the measured height of each row until the imageable height
        // is passed or the list ends, and returns the exclusive end index of the page. Along the
        // way it records headings, updates the block flags, may insert remembered headings into
        // inhalt, and may cut the page back to the last completed block.
        int zeilenAnzahl = 0;
        int bisZeile = startZeile;
        myDebug("INFO: DRUCKEN-BERECHNE NÄCHSTE ZEILE: NAECHSTE ZEILE, ab der der Inhalt berücksichtigt wird: (" + bisZeile + ") " + inhalt.get(bisZeile));

        // A page that starts on a block end skips it for measuring and marks the block done; the
        // row itself stays on the page because the caller copies from its own start index, and
        // TextPrintable.print does not draw it.
        if (inhalt.get(bisZeile).contains("BLOCKENDE")) {
            myDebug("INFO: Blockende in erster Zeile der aktuellen Druckdaten. Überspringe...");
            bisZeile++;
            blockbeendet = true;
        }
        int sumHeight = 0;
        // Starting height reserves room above the content: with the title on, a 43.2-point top
        // gives (int) 43.2 + 20 - 10 = 53; without it the start is 20.
        if (drucktyp_drucken) // inkl. Header der Seite?
        {
            sumHeight = (int) pf.getImageableY() + 20 - 10;
        } else {
            sumHeight = 20;
        }
        zeilenAnzahl = bisZeile + 1;
        myDebug("INFO: DRUCKEN-BERECHNE NÄCHSTE ZEILE: ### berechne von Zeile " + bisZeile + ", maxZeilenanzahl=" + inhalt.size());
        myDebug("INFO: DRUCKEN-BERECHNE NÄCHSTE ZEILE: Druckparameter: sumHeight (bei START) = " + sumHeight + " und pageformatHeight=" + pf.getImageableHeight());

        // mögliche BENUTZTE folgende Zeile berücksichtigen / Blöcke
        int letzterBlockEnde = 0;
        // Height reached at the last block end inside this page, with letzterBlockEnde as its row
        // index; these mark the last place the page can be cut without splitting a block.
        int sumHeightVLB = 0;
        // Counts rows handled in this call, injected headings included: i == 0 gates the heading
        // injection and i >= 2 gates newpage breaks.
        int i = 0;

        myDebug("INFO: Überschrift wiederholen? " + headerdrucken);
        myDebug("INFO: Tableheader wiederholen? " + tableheaderdrucken);

        do {
            myDebug("PARAMETER: benutztBlockElement:" + benutztBlockElement + " blockbeendet:" + blockbeendet + " i=" + i);
            // Heading rows are remembered by prefix match; they must have a second field, because
            // the debug call reads it.
            if (inhalt.get(bisZeile).split("###")[0].startsWith("h1")) {
                myDebug("MERKE h1: " + inhalt.get(bisZeile).split("###")[1]);
                mem_h1 = inhalt.get(bisZeile);
            } else if (inhalt.get(bisZeile).split("###")[0].startsWith("h2")) {
                myDebug("MERKE h2: " + inhalt.get(bisZeile).split("###")[1]);
                mem_h2 = inhalt.get(bisZeile);
            } else if (inhalt.get(bisZeile).split("###")[0].startsWith("sub")) {
                myDebug("MERKE sub: " + inhalt.get(bisZeile).split("###")[1]);
                mem_sub = inhalt.get(bisZeile);
            } else if (inhalt.get(bisZeile).split("###")[0].startsWith("name")) {
                myDebug("MERKE name: " + inhalt.get(bisZeile).split("###")[1]);
                mem_name = inhalt.get(bisZeile);
            } else if (inhalt.get(bisZeile).split("###")[0].startsWith("defhead")) {
                myDebug("MERKE defhead: " + inhalt.get(bisZeile).split("###")[1]);
                mem_defhead = inhalt.get(bisZeile);
            }

            myDebug("TEST headerdrucken? " + headerdrucken);
            // Only at the first row of a page that starts inside an unfinished block, the
            // remembered rows are inserted before the current row in the order h1, h2, sub, name,
            // defhead. Each adds its font height and moves bisZeile and i on; with h1 and defhead
            // remembered, two rows are inserted and i becomes 2.
            if ((headerdrucken || tableheaderdrucken) && i == 0 && benutztBlockElement && !blockbeendet) { // Header einfügen / nachreichen
                myDebug("PRÜFE INJECT: mem_h1=" + mem_h1 + " mem_h2=" + mem_h2 + " mem_sub=" + mem_sub + " mem_name=" + mem_name + " mem_defhead=" + mem_defhead);

                if (headerdrucken) {
                    if (!mem_h1.isEmpty()) {
                        g.setFont(getFont("h1"));
                        fm = g.getFontMetrics();
                        sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
                        inhalt.add(bisZeile, mem_h1);
                        myDebug("INJECT: " + mem_h1);
                        bisZeile++;
                        i++;
                    }
                }

                if (headerdrucken) {
                    if (!mem_h2.isEmpty()) {
                        g.setFont(getFont("h2"));
                        fm = g.getFontMetrics();
                        sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
                        inhalt.add(bisZeile, mem_h2);
                        myDebug("INJECT: " + mem_h2);
                        bisZeile++;
                        i++;
                    }
                }

                if (headerdrucken) {
                    if (!mem_sub.isEmpty()) {
                        g.setFont(getFont("sub"));
                        fm = g.getFontMetrics();
                        sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
                        inhalt.add(bisZeile, mem_sub);
                        myDebug("INJECT: " + mem_sub);
                        bisZeile++;
                        i++;
                    }
                }

                if (headerdrucken) {
                    if (!mem_name.isEmpty()) {
                        g.setFont(getFont("name"));
                        fm = g.getFontMetrics();
                        sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
                        inhalt.add(bisZeile, mem_name);
                        myDebug("INJECT: " + mem_name);
                        bisZeile++;
                        i++;
                    }
                }

                if (tableheaderdrucken) {
                    if (!mem_defhead.isEmpty()) {
                        g.setFont(getFont("defhead"));
                        fm = g.getFontMetrics();
                        sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
                        inhalt.add(bisZeile, mem_defhead);
                        myDebug("INJECT: " + mem_defhead);
                        bisZeile++;
                        i++;
                    }
                }
            }

            myDebug("TEST DRUCKEN-BERECHNENÄCHSTEZEILE: untersuche Zeile " + bisZeile + " mit Inhalt: " + inhalt.get(bisZeile));

            // Block markers add no height; they only update the block state.
            if (inhalt.get(bisZeile).equalsIgnoreCase("BLOCKANFANG") || inhalt.get(bisZeile).equalsIgnoreCase("BLOCKENDE")) {

                myDebug("BLOCKELEMENT WIRD BENUTZT");
                benutztBlockElement = true;
                // A block end is only recorded after the start row, so the skipped leading marker
                // cannot become the cut point.
                if (inhalt.get(bisZeile).equalsIgnoreCase("BLOCKENDE") && bisZeile > startZeile) {
                    letzterBlockEnde = bisZeile;
                    blockbeendet = true;
                    myDebug("INFO: BLOCK WURDE BEENDET bei sumHeight=" + sumHeight);
                    sumHeightVLB = sumHeight;
                } else if (inhalt.get(bisZeile).equalsIgnoreCase("BLOCKANFANG")) {
                    blockbeendet = false;
                    myDebug("BLOCK WURDE nicht BEENDET");
                }
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("h1")) {
                g.setFont(getFont("h1"));
                fm = g.getFontMetrics();
                myDebug("INFO: 'h1' size=" + (fm.getAscent() + fm.getDescent() + fm.getLeading()));
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("h2")) {
                g.setFont(getFont("h2"));
                fm = g.getFontMetrics();
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
                myDebug("INFO: 'h2' size=" + (fm.getAscent() + fm.getDescent() + fm.getLeading()));
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("name")) {
                g.setFont(getFont("name"));
                fm = g.getFontMetrics();
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("normal")) {
                // Normal rows may wrap, so their height is the font height times the estimated
                // line count.
                int anzahlZeilen = berechneAnzahlZeilenFuerMehrzeiligesElement(inhalt.get(bisZeile));
                g.setFont(getFont("normal"));
                fm = g.getFontMetrics();
                sumHeight += anzahlZeilen * (fm.getAscent() + fm.getDescent() + fm.getLeading());
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("normalfett")) {
                g.setFont(getFont("normalfett"));
                fm = g.getFontMetrics();
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
                myDebug("INFO: 'normalfett' size=" + (fm.getAscent() + fm.getDescent() + fm.getLeading()));
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("protokoll")) {
                g.setFont(getFont("protokoll"));
                fm = g.getFontMetrics();
                // The extra 10 matches the gap makeRow adds before drawing a protokoll row.
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading() + 10;
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("sub")) {
                g.setFont(getFont("sub"));
                fm = g.getFontMetrics();
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("copy")) {
                g.setFont(getFont("copy"));
                fm = g.getFontMetrics();
                // The footer gap is added here as in makeRow; makeRow also adds zeilenhoeheZusatz,
                // which is 0.
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading() + abstandFooter;
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("print")) {
                g.setFont(getFont("print"));
                fm = g.getFontMetrics();
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("licence")) {
                g.setFont(getFont("licence"));
                fm = g.getFontMetrics();
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading();
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("def")) {
                g.setFont(getFont("def"));
                fm = g.getFontMetrics();
                // Inside this branch the type is def, so the conditional adds 0 and the row counts
                // with the plain default font height.
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading() + ((inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("def")) ? 0 : zeilenhoeheZusatz);
                myDebug("INFO: 'def' size=" + (fm.getAscent() + fm.getDescent() + fm.getLeading() + ((inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("def")) ? 0 : zeilenhoeheZusatz)));
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("defhead")) {
                g.setFont(getFont("defhead"));
                fm = g.getFontMetrics();
                sumHeight += fm.getAscent() + fm.getDescent() + fm.getLeading() + ((inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("defhead")) ? 0 : zeilenhoeheZusatz);
                myDebug("INFO: 'defhead' size=" + (fm.getAscent() + fm.getDescent() + fm.getLeading() + ((inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("defhead")) ? 0 : zeilenhoeheZusatz)));
            } else if (inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("newpage")) {
                if (i >= 2) {
                    bisZeile++;
                    myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### NEWPAGE ### Zeile: " + bisZeile + " Höhe: " + sumHeight);
                    return bisZeile;
                } else {
                    myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ignoriere NEWPAGE");
                }
            } else {
                // Rows of any other type add no height and are only logged.
                myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### FEHLER ### (" + inhalt.get(bisZeile).split("###")[0] + ")");
            }

            myDebug("INFO: DRUCKEN-BERECHNENÄCHSTEZEILE: sumHeight=" + sumHeight);
            if (!inhalt.get(bisZeile).split("###")[0].contains("BLOCK") && !inhalt.get(bisZeile).split("###")[0].equalsIgnoreCase("newpage")) {
                myDebug("DRUCKEN-Info: neuer Abstand in berechneNZB sumHeight=" + sumHeight + "\t für Element " + inhalt.get(bisZeile).split("###")[0]);
            }
            // Advance to the next row; the loop continues while rows remain and the height still
            // fits.
            bisZeile++;
            i++;
        } while (bisZeile < inhalt.size() && sumHeight <= pf.getImageableHeight());
        // When the loop ended on height, it has already stepped past the row that pushed sumHeight
        // over the imageable height. Stepping back one makes that row the returned index. The
        // caller treats the index as exclusive, so that row opens the next page.
        if (sumHeight > pf.getImageableHeight()) {
            bisZeile = bisZeile - 1;
        }

        // With blocks in use, a finished block, or one whose end marker is the next row, takes
        // that marker onto this page. Otherwise the page is cut back to the last block end: with
        // an open block overflowing at row 18 and a block end at row 12, the result is 12, and the
        // next call skips that marker at its start.
        if (benutztBlockElement) {
            if (blockbeendet || inhalt.get(bisZeile + 1).split("###")[0].equalsIgnoreCase("BLOCKENDE")) {
                myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK ist beendet");
                if (bisZeile < inhalt.size() - 1 && inhalt.get(bisZeile + 1).split("###")[0].equalsIgnoreCase("BLOCKENDE")) {
                    bisZeile++; // Blockende noch mitnehmen
                }
            } else {
                // No block end was recorded in this page, so the current cut point is kept rather
                // than falling back to index 0.
                if (sumHeightVLB <= 0) {
                    myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK NICHT BEENDET, ABER ÜBERHANG");
                    sumHeightVLB = sumHeight;
                    letzterBlockEnde = bisZeile;
                }
                // BLoCK ist NICHT beendet
                myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK ist NICHT beendet, setzte Werte auf zuletzt gültigen Block:\nsumHeight=" + sumHeight + " sumHeightVLB=" + sumHeightVLB + "\nzeilenAnzahl=" + zeilenAnzahl + " letzterBlockEndeZeilennummer=" + letzterBlockEnde);
                sumHeight = sumHeightVLB;
                bisZeile = letzterBlockEnde;
            }
        }

        // The result equals inhalt.size() when the rest of the list fits on this page.
        if (bisZeile >= inhalt.size()) {
            myDebug("INFO: DRUCKEN-BERECHNENÄCHSTEZEILE: ### drucken bis Zeile: " + bisZeile + " -->> ENDE ERREICHT");
        } else {
            myDebug("INFO: DRUCKEN-BERECHNENÄCHSTEZEILE: ### drucken bis Zeile: " + bisZeile + " (Inhalt: \"" + inhalt.get(bisZeile) + "\"), Gesamthöhe der Zeilen: " + sumHeight);
        }
        return bisZeile;
    }

    /**
     * Rebuilds every font from fontfamily with a scale factor: SCHRIFT_KLEIN gives 0.8,
     * SCHRIFT_GROSS 1.2, any other value 1.0; for example h1 becomes round(22 * 0.8) = 18 points
     * when small.
     */
    private void konfiguriereSchriftgroessen(String schriftgroesse) {
        myDebug("### KONFIGURIERE SCHRIFTGROESSEN ###");
        float skalar = 1f;
        myDebug("SCHRIFTGRÖSSE: " + schriftgroesse);
        if (schriftgroesse.equalsIgnoreCase(Drucken2_Konfiguration.SCHRIFT_KLEIN)) {
            skalar = 0.8f;
        } else if (schriftgroesse.equalsIgnoreCase(Drucken2_Konfiguration.SCHRIFT_GROSS)) {
            skalar = 1.2f;
        }
        myDebug("TEST def: " + Math.round(sizeDefault * skalar));
        headerfont1 = new Font(fontfamily, Font.BOLD, Math.round(sizeHeading1 * skalar));
        headerfont2 = new Font(fontfamily, Font.BOLD, Math.round(sizeHeading2 * skalar));
        subtextfont = new Font(fontfamily, Font.PLAIN, Math.round(sizeSubtext * skalar));
        namefont = new Font(fontfamily, Font.PLAIN, Math.round(sizeName * skalar));
        normalfont = new Font(fontfamily, Font.PLAIN, Math.round(sizeNormal * skalar));
        // protokoll rows use the normal size but their own Font object, so getFont can return
        // either independently.
        protokollfont = new Font(fontfamily, Font.PLAIN, Math.round(sizeNormal * skalar));
        normalfettfont = new Font(fontfamily, Font.BOLD, Math.round(sizeNormalfett * skalar));
        defaultfont = new Font(fontfamily, Font.PLAIN, Math.round(sizeDefault * skalar));
        copyrightfont = new Font(fontfamily, Font.PLAIN, Math.round(sizeCopyright * skalar));
        licencefont = new Font(fontfamily, Font.PLAIN, Math.round(sizeLicence * skalar));
        printtimefont = new Font(fontfamily, Font.PLAIN, Math.round(sizePrinttime * skalar));
        pageHeadingFont = new Font(fontfamily, Font.BOLD, Math.round(sizePageHeading * skalar));
    }

    /**
     * Estimates the printed lines of a normal row as length / characters per line + 1, using the
     * whole row string including its type field; a 150-character row in portrait gives 150 / 70 +
     * 1 = 3. The debug call reads the second field, so the row must have one.
     */
    private int berechneAnzahlZeilenFuerMehrzeiligesElement(String element) {
        int anzahlZeilen = 0;
        int anzZeichen;
        if (format.equalsIgnoreCase("portrait")) {
            anzZeichen = anzZeichenPortrait;
        } else {
            anzZeichen = anzZeichenLandscape;
        }
        int length = element.length();
        anzahlZeilen = (length / anzZeichen) + 1;
        myDebug("INFO: Absatz hat " + anzahlZeilen + " Zeilen: \n" + element.split("###")[1]);
        return anzahlZeilen > 0 ? anzahlZeilen : 1;
    }

    /**
     *
     * @param typ Zeilentyp: h1, h2, name, normal, normalfett, protokoll, sub,
     * copy, print, licence, sonst def
     * @return Schrift für den Zeilentyp
     */
    private Font getFont(String typ) {
        // Matching ignores case; def, defhead and every unknown type fall through to defaultfont.
        myDebug("getFont() --> Hole Schrift für Zeilentyp: " + typ);
        if (typ.equalsIgnoreCase("h1")) {
            return headerfont1;
        } else if (typ.equalsIgnoreCase("h2")) {
            return headerfont2;
        } else if (typ.equalsIgnoreCase("name")) {
            return namefont;
        } else if (typ.equalsIgnoreCase("normal")) {
            return normalfont;
        } else if (typ.equalsIgnoreCase("normalfett")) {
            return normalfettfont;
        } else if (typ.equalsIgnoreCase("protokoll")) {
            return protokollfont;
        } else if (typ.equalsIgnoreCase("sub")) {
            return subtextfont;
        } else if (typ.equalsIgnoreCase("copy")) {
            return copyrightfont;
        } else if (typ.equalsIgnoreCase("print")) {
            return printtimefont;
        } else if (typ.equalsIgnoreCase("licence")) {
            return licencefont;
        } else // def = default Text
        {
            return defaultfont;
        }
    }

    /**
     * Probe printable: it only stores the Graphics2D of the print call and reports that no page
     * exists, so the probe job produces no output.
     */
    class TextPrintable2 implements Printable {

        @Override
        public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
            Drucken2.this.g = (Graphics2D) g;
            return NO_SUCH_PAGE;
        }
    }

    /**
     * One printed page: holds that page's rows and draws them top-down, advancing y by the height
     * each row reports.
     */
    class TextPrintable implements Printable {

        ArrayList<String> list;
        /**
         * Metrics for drawing; they shadow the outer fm and are set by makeRow before makeTableRow
         * reads them.
         */
        FontMetrics fm;
        private Color aktColor;
        /**
         * Column widths of the current table row; makeRow recomputes them before each call of
         * makeTableRow.
         */
        int[] spaltenbreite_px_akt;

        public TextPrintable() {
        }

        /**
         * The list passed in is kept as is, not copied.
         */
        public TextPrintable(ArrayList<String> daten) {
            myDebug("DRUCKEN: TEXTPRINTABLE: " + daten.size());
            list = daten;
        }

        /**
         * The Book gives each page its own TextPrintable, so page is used only for the page
         * number, shown one-based.
         */
        @Override
        public int print(Graphics g, PageFormat pf, int page) {
            // Replaces the shared context with this page's, so later measuring and drawing use
            // this printer's metrics.
            Drucken2.this.g = (Graphics2D) g;
            myDebug("TESTFONT: " + Drucken2.this.g.getFontMetrics(getFont("def")).getHeight());

            myDebug("DRUCKEN: \n\n");
            myDebug("DRUCKEN: PRINT Seite: " + page);
            setLetzteZeile(0);
            int x = (int) (pf.getImageableX());
            int y = (int) (pf.getImageableY());
            myDebug("DRUCKEN: Info: Startkoordinaten X=" + x + " Y=" + y);
            myDebug("DRUCKEN: Info: Druckbereich -> Gesamtbreite=" + (int) (pf.getImageableWidth()) + " Gesamthöhe: " + (int) (pf.getImageableHeight()));

            // The title line is drawn at the first baseline, followed by 3 points, an underline
            // and 7 more points before the content.
            if (drucktyp_drucken) {
                Drucken2.this.g.setFont(pageHeadingFont);
                fm = Drucken2.this.g.getFontMetrics();
                y = y + (fm.getAscent() + fm.getDescent() + fm.getLeading());
                myDebug("INFO: drucke bei y=" + y + "\nDrucktyp: " + drucktyp);
                Drucken2.this.g.drawString(drucktyp + " - Seite " + (page + 1), x, y);
                y = y + 3;
                Drucken2.this.g.drawLine(x, y, (int) (pf.getImageableWidth()) + 100, y);
                y = y + 7;
            }

            myDebug("DRUCKEN: y-Koordinaten für Inhalt: y=" + y);

            // Markers are kept in the page list but never drawn, and they move y by nothing.
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).equalsIgnoreCase("BLOCKANFANG")
                        && !list.get(i).equalsIgnoreCase("BLOCKENDE")
                        && !list.get(i).equalsIgnoreCase("newpage")) {
                    myDebug("DRUCKEN-INFO: ### Zeichne Zeile: " + (getLetzteZeile() + i) + " ###");
                    y += makeRow(list.get(i), Drucken2.this.g, pf, x, y);
                    myDebug("DRUCKEN-INFO: ### Zeichne Zeile: y=" + y + " ###");
                }
            }

            myDebug("DRUCKEN: PRINT Seite: " + page + " - BEENDET\n\n");

            return Printable.PAGE_EXISTS;
        }

        /**
         * Draws one row starting at y and returns the height it used; each branch first moves y
         * down by the font height and then draws at that baseline. The first field picks the
         * layout, and any unmatched type, def and defhead included, is drawn as a table row.
         */
        private int makeRow(String s, Graphics2D g, PageFormat pf, int x, int y) {
            myDebug("DRUCKEN-Info: makeRow: >" + s + "<");
            String[] temp = s.split("###");
            myDebug("DRUCKEN-Info: Anzahl Zellen: " + temp.length);
            int rowHeight = 0;
            int row_y = y;

            if (temp[0].equalsIgnoreCase("h1")) // Überschrift: zentriert
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                // Centering offset is relative to the left edge of the imageable area, which x
                // already holds.
                int x_offset = centerString(temp[1], fm, pf);
                x += x_offset;
                myDebug("INFO: drucke bei y=" + y + " \th1");
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("h2")) // Überschrift: zentriert
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                int x_offset = centerString(temp[1], fm, pf);
                x += x_offset;
                myDebug("INFO: drucke bei Höhe h2 = " + (fm.getAscent() + fm.getDescent() + fm.getLeading()));
                myDebug("INFO: drucke bei y=" + y + " \th2");
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("name")) // Überschrift: zentriert
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                int x_offset = centerString(temp[1], fm, pf);
                x += x_offset;
                myDebug("INFO: drucke bei Höhe name = " + (fm.getAscent() + fm.getDescent() + fm.getLeading()));
                myDebug("INFO: drucke bei y=" + y + " \th2");
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("sub")) // Subüberschrift: zentriert
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                int x_offset = centerString(temp[1], fm, pf);
                x += x_offset;
                myDebug("INFO: drucke bei x=" + x + ", y=" + y);
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("copy")) // Copyright: zentriert
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading() + abstandFooter + zeilenhoeheZusatz);
                int x_offset = centerString(temp[1], fm, pf);
                x += x_offset;
                myDebug("INFO: drucke bei y=" + (y + abstandFooter + zeilenhoeheZusatz));
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("protokoll")) // Protokoll
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                // Adds 10 points before the baseline, then underlines 5 points below it for 200
                // points.
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading() + 10);
                myDebug("INFO: drucke bei y=" + (y + 10));
                g.drawString(temp[1], x, y);
                g.drawLine(x, y + 5, x + 200, y + 5);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("print")) // PrintTime
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                int x_offset = centerString(temp[1], fm, pf);
                x += x_offset;
                myDebug("INFO: drucke bei x=" + x + ", y=" + y);
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("normal")) // NormalText
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                // Wraps the text by character count: words are added while the count, without
                // spaces, stays at or below the limit, so a line may pass it by its last word.
                // With a limit of 70, words reaching 68 followed by a 10-letter word give a
                // 78-character line.
                String[] listtemp = Hilfsfunktionen.trenneString(temp[1], " ");
                int anzZeichen;
                if (format.equalsIgnoreCase("portrait")) {
                    anzZeichen = anzZeichenPortrait;
                } else {
                    anzZeichen = anzZeichenLandscape;
                }
                int aclength = 0;
                String actext = "";
                int j = 0;
                // Each wrapped line moves y down one font height before it is drawn, so rowHeight
                // grows with the number of lines.
                while (j < listtemp.length) {
                    y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                    while (j < listtemp.length && aclength <= anzZeichen) {
                        aclength = aclength + listtemp[j].length();
                        actext = actext + listtemp[j] + " ";
                        j++;
                    }
                    myDebug("INFO: drucke bei y=" + y + " \tnormal");
                    g.drawString(actext, x, y);
                    aclength = 0;
                    actext = "";
                }
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("normalfett")) // NormalfettText
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                myDebug("INFO: drucke bei y=" + y + " \tnormalfett");
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else if (temp[0].equalsIgnoreCase("licence")) // Licence
            {
                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading());
                int x_offset = centerString(temp[1], fm, pf);
                x += x_offset;
                myDebug("INFO: drucke bei x=" + x + ", y=" + y);
                g.drawString(temp[1], x, y);
                rowHeight = y - row_y;
            } else // Tabellenreihe
            {
                // Widths come from the configured weights when present, otherwise from the field
                // count of this row.
                if (spalten_gewaehlt != null) {
                    myDebug("INFO: setze Spaltenbreite fest");
                    spaltenbreite_px_akt = prozent2pixel(pf, spalten_gewaehlt);
                } else {
                    spaltenbreite_px_akt = generiereSpaltenbreiteDynamisch(pf, s);
                }

                g.setFont(getFont(temp[0]));
                fm = g.getFontMetrics();
                // Table rows add zeilenhoeheZusatz to their height, the same value used for the
                // cell rectangles.
                y += (fm.getAscent() + fm.getDescent() + fm.getLeading() + zeilenhoeheZusatz);
                makeTableRow(g, s, x, y);
                rowHeight = y - row_y;
            }

            myDebug("DRUCKEN-Info: neuer Abstand in makeRow = " + (row_y + rowHeight) + "\t für Element " + temp[0]);
            return rowHeight;
        }

        /**
         * Returns the x offset that centers s: with a 508.32-point width and a 100-point string,
         * round(254.16 - 50) = 204; a string wider than the page gives a negative offset.
         */
        private int centerString(String s, FontMetrics fm2, PageFormat pf) {
            return (int) Math.round(pf.getImageableWidth() / 2.0 - fm2.stringWidth(s) / 2.0);
        }

        /**
         * Shortens s one character at a time from the end, trimming and appending "...", until the
         * result is narrower than the column; text that already fits is returned unchanged.
         */
        private String verkuerzeString(String s, FontMetrics fm2, int spaltenbreite_px) {
            myDebug("verkürze String: " + s + " fm.width=" + fm2.stringWidth(s) + " spaltenbreite=" + spaltenbreite_px);
            String text = s;
            int x = 1;
            if (fm2.stringWidth(s) >= spaltenbreite_px) {
                do {
                    try {
                        text = s.substring(0, s.length() - x).trim() + "...";
                    } catch (StringIndexOutOfBoundsException e) {
                        // Once every character has been removed, substring fails and this returns
                        // "..." alone.
                        return s.substring(0, s.length() - x + 1).trim() + "...";
                    }
                    x++;
                    myDebug("verkürze um 1");
                } while (fm2.stringWidth(text) >= spaltenbreite_px);
            }
            return text;
        }

        /**
         * Draws one table row: fields 1 to n go into n cells whose widths come from
         * spaltenbreite_px_akt, so the row needs at least n + 1 fields. Each cell is filled,
         * outlined, given its text and optional separator lines, then x moves right by its width.
         */
        private void makeTableRow(Graphics2D g, String s, int x, int y) {
            // Moves the row one point right of the left edge of the imageable area.
            x = x + 1; // Rand
            String[] temp = s.split("###");
            myDebug("DRUCKEN: ### ERSTELLE TABELLENZEILE: " + s + ", Länge von temp=" + temp.length);
            myDebug("Anzahl an Spalten: " + spaltenbreite_px_akt.length);
            // Table headers are always gray and reset the zebra toggle; other rows alternate
            // between gray and white.
            if (s.toLowerCase().startsWith("defhead")) {
                gray = false;
                aktColor = Color.LIGHT_GRAY;
            } else {
                // Zebra-Effekt
                if (gray) {
                    aktColor = Color.LIGHT_GRAY;
                    gray = !gray;
                } else {
                    aktColor = Color.WHITE;
                    gray = !gray;
                }
            }

            for (int j = 1; j <= spaltenbreite_px_akt.length; j++) {
                // Tabellengitter aufpinseln
                myDebug("DRUCKEN: Text " + j + ": >" + temp[j] + "<");
                myDebug("INFO: ZEILENHOEHENZUSATZ=" + (s.toLowerCase().startsWith("defhead") ? 0 : zeilenhoeheZusatz));
                g.setColor(aktColor);
                // The cell top is y - height + leading + descent + 1, which is the baseline minus
                // the ascent plus 1, so the text sits inside the cell; its height is the font
                // height plus zeilenhoeheZusatz.
                g.fillRect(x, y - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1, spaltenbreite_px_akt[j - 1], fm.getHeight() + zeilenhoeheZusatz);
                g.setColor(Color.BLACK);

                // Rechteck mit Rand 1 generieren
                g.drawRect(x, y - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1, spaltenbreite_px_akt[j - 1], fm.getHeight() + zeilenhoeheZusatz);  //Rechteck
                myDebug("Rechteck: x=" + x + " y=" + (y - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1) + " Breite=" + spaltenbreite_px_akt[j - 1] + " Höhe=" + (fm.getHeight() + (s.toLowerCase().startsWith("defhead") ? 0 : zeilenhoeheZusatz)));
                // With colour on, numeric cells at or below the threshold are drawn red with a
                // leading zero: with istOberstufe false, "5" prints as a red "05" and "6" as a
                // black "6".
                if (farbig && Hilfsfunktionen.istZahl(temp[j])) {
                    int value = Integer.parseInt(temp[j]);
                    if (istOberstufe) {
                        if (value <= 4) {
                            g.setColor(Color.RED);
                            g.drawString(verkuerzeString("0" + value, fm, spaltenbreite_px_akt[j - 1] - paddingLeft), x + paddingLeft, y);
                        } else {
                            g.setColor(Color.BLACK);
                            g.drawString(verkuerzeString(temp[j], fm, spaltenbreite_px_akt[j - 1] - paddingLeft), x + paddingLeft, y);
                        }
                    } else {
                        if (value <= 5) {
                            g.setColor(Color.RED);
                            g.drawString(verkuerzeString("0" + value, fm, spaltenbreite_px_akt[j - 1] - paddingLeft), x + paddingLeft, y);
                        } else {
                            g.setColor(Color.BLACK);
                            g.drawString(verkuerzeString(temp[j], fm, spaltenbreite_px_akt[j - 1] - paddingLeft), x + paddingLeft, y);
                        }
                    }

                } else {
                    g.setColor(Color.BLACK);
                    g.drawString(verkuerzeString(temp[j], fm, spaltenbreite_px_akt[j - 1] - paddingLeft), x + paddingLeft, y);
                }

                if (trennlinien) {
                    // The second-to-last field turns on a line near the top of each cell and the
                    // last field one below the text; both are inset 2 points from the cell sides.
                    if (temp[temp.length - 2].equalsIgnoreCase("true")) {
                        g.drawLine(x + (2 * 1), y + (1 * 1) - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1, x + spaltenbreite_px_akt[j - 1] - (2 * 1), y + (1 * 1) - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1);  // Strich oben
                    }
                    if (temp[temp.length - 1].equalsIgnoreCase("true")) {
                        g.drawLine(x + (2 * 1), y + fm.getLeading() + fm.getDescent() + (s.toLowerCase().startsWith("defhead") ? 0 : zeilenhoeheZusatz), x + spaltenbreite_px_akt[j - 1] - (2 * 1), y + fm.getLeading() + fm.getDescent() + (s.toLowerCase().startsWith("defhead") ? 0 : zeilenhoeheZusatz));  // Strich unten
                    }
                }
                // Cells are placed side by side, so the row width is the sum of the column widths.
                x += spaltenbreite_px_akt[j - 1];
            }

        }

        /**
         * Converts configured column percentages to widths by rounding each share of the imageable
         * width up, then takes the overshoot plus 1 from the first column. With 508.32 points and
         * 34/33/33 percent: 173 + 168 + 168 = 509, overshoot 1, so the first column becomes 171.
         */
        private int[] prozent2pixel(PageFormat pf, ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalteninfo) {
            int[] spaltenbreite_pr = spaltenbreitenInProzent(spalteninfo);
            int[] spaltenbreite_px = new int[spaltenbreite_pr.length];
            int summe = 0;
            for (int i = 0; i < spaltenbreite_pr.length; i++) {
                spaltenbreite_px[i] = (int) Math.ceil(pf.getImageableWidth() * 1.0 * spaltenbreite_pr[i] * 1.0 / 100.0);
                myDebug("Pixel für " + i + ": " + spaltenbreite_px[i]);
                summe += spaltenbreite_px[i];
            }
            myDebug("Summe Pixel: " + summe);
            int korrektur = summe - (int) pf.getImageableWidth();
            if (korrektur > 0) {
                spaltenbreite_px[0] = spaltenbreite_px[0] - korrektur - 1;
            }
            myDebug("DRUCKEN: SUMME-Pixel: " + (summe - korrektur) + " BREITE GESAMT-Pixel: " + pf.getImageableWidth());
            myDebug("Spalten: " + spaltenbreite_px.length);
            return spaltenbreite_px;
        }

        /**
         * Only the length of the percentage array matters here: each column gets ceil(width / n),
         * and when that overshoots, floor(overshoot / n) + 1 is taken from every column. With 3
         * columns and 508.32 points: 170 each, sum 510, overshoot 2, so each becomes 169.
         */
        private int[] prozent2pixel(PageFormat pf, int[] spaltenbreite_gewichte) {
            int[] spaltenbreite_pr = spaltenbreitenInProzent(spaltenbreite_gewichte);
            int[] spaltenbreite_px = new int[spaltenbreite_pr.length];
            int summe = 0;
            int eineSpalte = (int) Math.ceil(pf.getImageableWidth() * 1.0 / (spaltenbreite_pr.length * 1.0f));
            myDebug("TEST: pf.getImageableWidth()=" + pf.getImageableWidth() + " Anzahl Spalten: " + eineSpalte);
            for (int i = 0; i < spaltenbreite_pr.length; i++) {
                spaltenbreite_px[i] = eineSpalte;
                myDebug("Pixel für " + i + ": " + spaltenbreite_px[i]);
                summe += spaltenbreite_px[i];
            }
            myDebug("Summe Pixel: " + summe);
            int korrektur = summe - (int) pf.getImageableWidth();
            int eineKorrektur = (int) Math.floor(korrektur * 1.0 / spaltenbreite_gewichte.length);
            if (korrektur > 0) {
                for (int i = 0; i < spaltenbreite_px.length; i++) {
                    spaltenbreite_px[i] = spaltenbreite_px[i] - eineKorrektur - 1;
                }
            }
            myDebug("DRUCKEN: SUMME-Pixel: " + (summe - korrektur) + " BREITE GESAMT-Pixel: " + pf.getImageableWidth());
            myDebug("Spalten: " + spaltenbreite_px.length);
            return spaltenbreite_px;
        }

        /**
         * Equal percentages for n columns, with the rounding remainder put on the first: n = 3
         * gives 34/33/33, and n = 6 gives 17 each, a sum of 102, so the first becomes 15.
         */
        private int[] spaltenbreitenInProzent(int[] spaltenbreite_gewichte) {
            int eineSpalte = Math.round(1 * 100f / spaltenbreite_gewichte.length);
            myDebug("spaltenbreitenInProzent dyn: eineSpalte=" + eineSpalte);
            int[] spaltenbreite_pr = new int[spaltenbreite_gewichte.length];
            int summe = 0;
            for (int j = 0; j < spaltenbreite_gewichte.length; j++) {
                spaltenbreite_pr[j] = eineSpalte;
                summe += spaltenbreite_pr[j];
            }
            spaltenbreite_pr[0] = spaltenbreite_pr[0] + 100 - summe;
            myDebug("Spalte 0 nach Korrektur: " + spaltenbreite_pr[0]);
            return spaltenbreite_pr;
        }

        /**
         * Percentages for the visible columns only, each floor(weight / total weight * 100), with
         * the remainder added to the first; weights 1, 1, 1 give 34/33/33. At least one column
         * must be visible, because the first element is written at the end.
         */
        private int[] spaltenbreitenInProzent(ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalteninfo) {
            int summe = 0;
            int genutzteGewichte = 0;
            for (Drucken2_Konfiguration_Spalten.Spalte s : spalteninfo) {
                if (s.wirdAngezeigt()) {
                    summe += s.getGewicht();
                    genutzteGewichte++;
                }
            }

            myDebug("spaltenbreitenInProzent: summeGewichte=" + summe);
            int[] spaltenbreite_pr = new int[genutzteGewichte];
            int summeProzent = 0;
            int j = 0;

            for (int x = 0; x < spalteninfo.size(); x++) {
                myDebug("Alle Spalten #" + x + " " + spalteninfo.get(x).getSpaltenname() + " " + spalteninfo.get(x).wirdAngezeigt());
            }

            for (int x = 0; x < spalteninfo.size(); x++) {
                if (spalteninfo.get(x).wirdAngezeigt()) {
                    // j advances only for visible columns, so the result has one entry per visible
                    // column in configuration order.
                    spaltenbreite_pr[j] = (int) Math.floor((1f * spalteninfo.get(x).getGewicht()) / summe * 1f * 100);
                    summeProzent += spaltenbreite_pr[j];
                    myDebug("Spalte '" + spalteninfo.get(x).getSpaltenname() + "' --> " + spaltenbreite_pr[j] + " sum=" + summeProzent);
                    j++;
                }
            }
            myDebug("spaltenbreitenInProzent: summeProzente=" + summeProzent);
            spaltenbreite_pr[0] = spaltenbreite_pr[0] + 100 - summeProzent;
            myDebug("Spalte 0 nach Korrektur: " + spaltenbreite_pr[0]);
            return spaltenbreite_pr;
        }

        private int[] generiereSpaltenbreiteDynamisch(PageFormat pf, String s) {
            // One equal weight per field after the type field. When separator lines are on, the
            // two flag fields are not counted.
            int[] temp_spaltenbreite_gewichte = new int[s.split("###").length - 1 - (trennlinien ? 2 : 0)];
            // With separator lines on, "def###A###B###true###false" splits into five fields and
            // gives 5 - 1 - 2 = 2 equal weights.
            for (int i = 0; i < temp_spaltenbreite_gewichte.length; i++) {
                temp_spaltenbreite_gewichte[i] = 1;
            }
            return prozent2pixel(pf, temp_spaltenbreite_gewichte);
        }
    }
}
