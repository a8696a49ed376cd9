/*
 * Splits a list of tagged text lines into pages and prints them with the AWT print API on a worker
 * thread. Each line is a tag followed by "###"-separated cells, or a bare BLOCKANFANG/BLOCKENDE
 * marker. berechneNaechsteZeileBis estimates line heights from the configured font sizes to pick
 * each page's end, respecting newpage markers and marked blocks. Each page's lines become a
 * TextPrintable appended to a Book. TextPrintable draws headings and centred footer lines by tag,
 * and draws all other lines as table rows with alternating shading. Every constructor starts the
 * job at once, so building an instance begins printing.
 */
package druck;

import config.PConfig;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.Color;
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

public class DruckenGross {
	/**
	 * The constructor stores the caller's list itself, and the worker thread reads it later, so
	 * changes made to it before pagination runs show up in the print.
	 */
	private java.util.ArrayList<String> inhalt;
	private PrinterJob pjob;
	// -------------- Parameter --------------------
	int zeilenAbstand = 20;
	/**
	 * These sizes feed both the fonts below and the height estimate used for page breaks. The
	 * fonts are built once from them at construction, so changing a size later moves page breaks
	 * but not the drawn text.
	 */
	int sizeHeading1 = 20;
	int sizeHeading2 = 20;
	int sizeSubtext = 20;
	int sizeDefault = 18;
	int sizeCopyright = 8;
	int sizeLicence = 8;
	int sizePrinttime = 8;
	/**
	 * Horizontal gap between a cell's left edge and its text; it is also subtracted from the width
	 * allowed when shortening cell text.
	 */
	int paddingLeft = 2;
	/**
	 * Extra space above a "copy" line, added both to its baseline and to the height it reports.
	 */
	int abstandFooter = 5;
	/**
	 * Toggled on every table row drawn and never reset per page, so shading alternates across the
	 * whole document.
	 */
	boolean gray = true;

	private Font headerfont1 = new Font("Arial", Font.BOLD, sizeHeading1);
	private Font headerfont2 = new Font("Arial", Font.BOLD, sizeHeading2);
	private Font subtextfont = new Font("Arial", Font.PLAIN, sizeSubtext);
	private Font textfont = new Font("Arial", Font.PLAIN, sizeDefault);
	private Font copyrightfont = new Font("Arial", Font.PLAIN, sizeCopyright);
	private Font licencefont = new Font("Arial", Font.PLAIN, sizeLicence);
	private Font printtimefont = new Font("Arial", Font.PLAIN, sizePrinttime);
	private Font pageHeadingFont = new Font("Monospaced", Font.BOLD, 16);

	/**
	 * Margins in inches; runVerarbeitung1 multiplies them by 72 to get points.
	 */
	double leftMargin = 0.6;
	double rightMargin = 0.6;
	double topMargin = 0.6;
	double bottomMargin = 0.6;
	// beginne immer bei Zeile 0
	int letzteZeile = 0;

	public int getLetzteZeile() {
		return letzteZeile;
	}

	public void setLetzteZeile(int letzteZeile) {
		this.letzteZeile = letzteZeile;
	}

	// ------------- nicht oeffentliche Membervariablen ----
	private String format = "portrait";
	private String drucktyp = "Plan";
	/**
	 * Column widths in percent of the imageable width; entry i is used for cell i+1 of a row,
	 * because cell 0 holds the tag.
	 */
	private int[] spaltenbreiten;
	/**
	 * Optional label for the final outcome; it stays null with the first constructor, and then no
	 * message is set.
	 */
	private javax.swing.JLabel statustext;
	private boolean trennlinien = false;
	/**
	 * Set only by the third constructor, which is also the only one that can set trennlinien. It
	 * makes makeTableRow treat a row's last two cells as line flags instead of columns.
	 */
	private boolean gesamtplan = false;

	/**
	 * getPrinter only starts a thread, so this catch sees only a failure to start it; errors
	 * raised later inside the worker thread never reach it.
	 */
	public DruckenGross(int[] spaltenbreiten, String format, String drucktyp, java.util.ArrayList<String> inhalt) {
		this.format = format;
		this.spaltenbreiten = spaltenbreiten;
		this.drucktyp = drucktyp;
		this.inhalt = inhalt;
		if (PConfig.getDebug()) {
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
			for (int index = 0; index < inhalt.size(); index++) {
				Hilfsfunktionen.myDebug(index + ": " + inhalt.get(index));
			}
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
		}
		try {
			getPrinter();
		} catch (Exception e) {
			javax.swing.JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler",
					javax.swing.JOptionPane.ERROR_MESSAGE);
			Hilfsfunktionen.myDebug("Fehler beim Drucken in Konstruktor: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Same as the first constructor, but the label receives the outcome text when the job finishes
	 * or is cancelled.
	 */
	public DruckenGross(int[] spaltenbreiten, String format, String drucktyp, java.util.ArrayList<String> inhalt,
			javax.swing.JLabel statustext) {
		this.format = format;
		this.spaltenbreiten = spaltenbreiten;
		this.drucktyp = drucktyp;
		this.inhalt = inhalt;
		this.statustext = statustext;
		if (PConfig.getDebug()) {
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
			for (int index = 0; index < inhalt.size(); index++) {
				Hilfsfunktionen.myDebug(index + ": " + inhalt.get(index));
			}
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
		}
		try {
			getPrinter();
		} catch (Exception e) {
			javax.swing.JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler",
					javax.swing.JOptionPane.ERROR_MESSAGE);
			Hilfsfunktionen.myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Also switches on gesamtplan, so every row passed here must end with two cells holding "true"
	 * or something else for the upper and lower lines.
	 */
	public DruckenGross(int[] spaltenbreiten, String format, String drucktyp, java.util.ArrayList<String> inhalt,
			javax.swing.JLabel statustext, boolean trennlinien) {
		this.format = format;
		this.spaltenbreiten = spaltenbreiten;
		this.drucktyp = drucktyp;
		this.inhalt = inhalt;
		this.statustext = statustext;
		this.trennlinien = trennlinien;
		// d.h. die letzten beiden Spalten des Arrays enthalten die Angaben über Linien
		gesamtplan = true;
		if (PConfig.getDebug()) {
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
			for (int index = 0; index < inhalt.size(); index++) {
				Hilfsfunktionen.myDebug(index + ": " + inhalt.get(index));
			}
			Hilfsfunktionen.myDebug("-#-#-#-#- DRUCKDATEN -#-#-#-#-");
		}
		try {
			getPrinter();
		} catch (Exception e) {
			javax.swing.JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler",
					javax.swing.JOptionPane.ERROR_MESSAGE);
			Hilfsfunktionen.myDebug("Fehler beim Drucken: " + e.getLocalizedMessage());
		}
	}

	private void getPrinter() throws PrinterException {
		// ----------- weiterer Arbeitsthread -------------
		// in Arbeitsthread verschieben, wegen progress-bar
		new Thread(runVerarbeitung1).start();
	}

	/**
	 * Field initializers run before any constructor body, so this Runnable exists by the time
	 * getPrinter starts the thread.
	 */
	Runnable runVerarbeitung1 = new Runnable() {
		@Override
		public void run() {
			// The progress window is created here but shown only after the print dialog is
			// accepted. It is closed on both the success path and the cancel path further down.
			GUI_Progress p = new GUI_Progress();
			MyProgressBar pb = new MyProgressBar();
			pb.setVisible(true);
			pb.setMaximum(100);
			pb.setString("drucke...");
			pb.setIndeterminate(true);
			p.addToPanel(pb);
			p.setMeldungstext("Seiten werden gedruckt. Bitte warten.");
			
			Hilfsfunktionen.myDebug("GET PRINTER");
			pjob = PrinterJob.getPrinterJob();

			Paper p1 = new Paper();
			PageFormat pf = new PageFormat();
			// HIER EINSTELLENN: Papiertyp
			double fakA4A3breite = 8.26;
			double fakA4A3hoehe = 11.69;
			p1.setSize(fakA4A3breite * 72, fakA4A3hoehe * 72);
			// HIER EINSTELLENN: Randbreite
			p1.setImageableArea(leftMargin * 72, topMargin * 72, (fakA4A3breite - leftMargin - rightMargin) * 72,
					(fakA4A3hoehe - topMargin - bottomMargin) * 72);
			if (format.equalsIgnoreCase("portrait")) {
				pf.setOrientation(PageFormat.PORTRAIT);
			} else {
				pf.setOrientation(PageFormat.LANDSCAPE);
			}
			pf.setPaper(p1);

			Hilfsfunktionen.myDebug("+++ FORMAT: " + format);
			Hilfsfunktionen.myDebug("+++ PAGESIZE  : Höhe=" + p1.getHeight() + " Breite="
					+ p1.getWidth());
			Hilfsfunktionen.myDebug("+++ PAGEFORMAT: Höhe="
					+ pf.getImageableHeight() + " Breite=" + pf.getImageableWidth());
			Book Prints = new Book();
			ArrayList<TextPrintable> printList = new ArrayList<TextPrintable>();
			setLetzteZeile(0);
			// ab hier Parameter
			int vonZeile = 0;
			// Each pass asks for an exclusive end index and copies lines [vonZeile, bisZeile) into
			// one page. An empty page is dropped, and the loop stops once the list end is reached.
			while (vonZeile < inhalt.size()) {
				int bisZeile = berechneNaechsteZeileBis(vonZeile, inhalt, pf);
				ArrayList<String> temp = new ArrayList<String>();

				// -------------- verbesserte Methode ----------------
				Hilfsfunktionen.myDebug("\n\nDRUCKEN-MAIN: +++ Drucke von Zeile " + vonZeile + " bis exkl. "
						+ bisZeile + " +++\n\n");
				// The extra bounds keep the copy inside the list even if the computed end index
				// runs past it.
				for (; vonZeile < bisZeile && vonZeile < inhalt.size() && bisZeile <= inhalt.size(); vonZeile++) {
					Hilfsfunktionen.myDebug("DRUCKEN-MAIN: --->>> Füge zu Seite hinzu: Zeile " + vonZeile + " -> "
							+ inhalt.get(vonZeile));
					temp.add(inhalt.get(vonZeile));
				}
				Hilfsfunktionen.myDebug("DRUCKEN-MAIN: " + (bisZeile - vonZeile) + " Zeilen hinzugefügt");
				// Jumps to the computed end explicitly rather than relying on where the copy loop
				// stopped.
				vonZeile = bisZeile;
				Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Setze neue Startzeile (vonZeile): " + vonZeile);
				Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Anzahl an Zeilen zum Druck = " + temp.size());
				if (temp.size() > 0) {
					printList.add(new TextPrintable(temp));
				} else if (vonZeile >= inhalt.size()) {
					break;
				}
			}

			for (int i = 0; i < printList.size(); i++) {
				Hilfsfunktionen.myDebug("+++ hänge Seite an: " + i);
				// All pages share the same PageFormat, so orientation and margins are uniform
				// across the job.
				Prints.append(printList.get(i), pf);
			}

			Hilfsfunktionen.myDebug("\nAnzahl Seiten: " + Prints.getNumberOfPages() + "\n");
			pjob.setPageable(Prints);

			boolean boAbbruch = false;

			// printDialog returns false when the user cancels, and that case is reported as an
			// abort.
			if (pjob.printDialog()) {
				try {
					p.setVisible(true);
					// This call blocks until the job is handed to the printing system, which is
					// why the whole sequence runs off the caller's thread.
					pjob.print();
				} catch (Exception PrtException) {
					boAbbruch = true;
					Hilfsfunktionen.myDebug("Fehler im Druckdialog: " + PrtException.getLocalizedMessage()
							+ "\n\n");
					Hilfsfunktionen.myDebug("Printing aborted...");
				}
			} else {
				Hilfsfunktionen.myDebug("Printing aborted...");
				boAbbruch = true;
			}
			pb.killPB();
			p.dispose();
			if (statustext!=null){			
				if (boAbbruch){
					statustext.setText("Das Drucken wurde abgebrochen.");
				}
				else statustext.setText("Die Pläne wurden gedruckt.");
			}
		}
	};

	// In dieser Methode wird gerechnet, wann die naechste Zeile
	// fuer einen neuen Seitenumbruch genommen werden muss
	private int berechneNaechsteZeileBis(int aktuelleZeile,
			java.util.ArrayList<String> ALString, PageFormat p) {
		// Starting from a 60-point reserve, adds an estimated height per line: font size + 3 for
		// h1, h2, sub and def, and + 2 for copy, print and licence. Markers and unknown tags add
		// nothing. The limit is checked before a line is added, so the line that crosses it is
		// still included. For example, portrait def lines cost 21 each: after 33 lines the total
		// is 753, which is below 755.28, so a 34th line is added (774). Precondition:
		// aktuelleZeile is a valid index.
		int vonZeile = aktuelleZeile;
		Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: NAECHSTE ZEILE, ab der der Inhalt berücksichtigt wird: ("	+ vonZeile + ") " + ALString.get(vonZeile));
		// Index of, and estimated height at, the last BLOCKENDE seen after the start line; a page
		// may be cut there.
		int vonZeileVLB = 0;
		int sumHeightVLB = 0;
		boolean boBlockAnfangBeendet = false;
		boolean boBlockAnfangGesehen = false;
		// Arrays gehen bei 0 los
		int zeilenAnzahl = vonZeile + 1;
		int bisZeile = 0;
		// Startwert als Puffer
		int sumHeight = 60;

		Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### berechne von Zeile " + vonZeile
				+ ", maxZeilenanzahl=" + ALString.size());
		Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: Druckparameter: sumHeight (bei START) =" + sumHeight +
				" pageformatHeight=" + p.getImageableHeight());
		// Counts every examined line, markers included, so a newpage at the first or second line
		// of a page is ignored rather than producing an almost empty page.
		int rowsChecked = 0;
		
		while (vonZeile < ALString.size()
				&& sumHeight < p.getImageableHeight()) {
			Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: untersuche Zeile " + vonZeile + " mit Inhalt: " + ALString.get(vonZeile));
			if ((ALString.get(vonZeile)).equalsIgnoreCase("BLOCKANFANG")
					|| (ALString.get(vonZeile)).equalsIgnoreCase("BLOCKENDE")) {
				boBlockAnfangGesehen = true;
				// A BLOCKENDE on the start line itself is not recorded, so a cut point always lies
				// after the page's first line.
				if ((ALString.get(vonZeile)).equalsIgnoreCase("BLOCKENDE")
						&& vonZeile > aktuelleZeile) {
					vonZeileVLB = vonZeile;
					boBlockAnfangBeendet = true;
					sumHeightVLB = sumHeight;
				} else if ((ALString.get(vonZeile)).equalsIgnoreCase("BLOCKANFANG")) {
					boBlockAnfangBeendet = false;
				}
			} else {
				String[] temp = ALString.get(vonZeile).split("###");
				if ((ALString.get(vonZeile)).split("###")[0].equalsIgnoreCase("h1")) {
					sumHeight += sizeHeading1 + 3;
				} else if ((ALString.get(vonZeile)).split("###")[0]
						.equalsIgnoreCase("h2")) {
					sumHeight += sizeHeading2 + 3;
				} else if ((ALString.get(vonZeile)).split("###")[0]
						.equalsIgnoreCase("sub")) {
					sumHeight += sizeSubtext + 3;
				} else if ((ALString.get(vonZeile)).split("###")[0]
						.equalsIgnoreCase("copy")) {
					sumHeight += sizeCopyright + 2;
				} else if ((ALString.get(vonZeile)).split("###")[0]
						.equalsIgnoreCase("print")) {
					sumHeight += sizePrinttime + 2;
				} else if ((ALString.get(vonZeile)).split("###")[0]
						.equalsIgnoreCase("licence")) {
					sumHeight += sizeLicence + 2;
				} else if ((ALString.get(vonZeile)).split("###")[0]
						.equalsIgnoreCase("def")) {
					sumHeight += sizeDefault + 3;
				} else if ((ALString.get(vonZeile)).split("###")[0]
						.equalsIgnoreCase("newpage")) {
					if (rowsChecked >= 2) { // Sicherstellen, dass Header einer Seite nicht verschluckt
						// Returns the index after the marker, so the marker stays on this page
						// (where it draws nothing) and the next page starts right after it.
						int realZeile = vonZeile + 1;
						Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### NEWPAGE ### Zeile: " + realZeile + " Höhe: " + sumHeight);
						return realZeile;
					} else 
						Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ignoriere NEWPAGE");
				} else {
					Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### ERROR ### ("
							+ temp[0] + ")");
				}
			}
			Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: sumHeight=" + sumHeight);
			// eins hochsetzen
			vonZeile++;
			rowsChecked++;
		}
		// With no markers, or with the last block closed, the page ends where the height ran out.
		// With a block still open, it ends at the last BLOCKENDE, which becomes the first line of
		// the next page. For example, with BLOCKENDE at 25, BLOCKANFANG at 26 and space running
		// out at 40, the method returns 25.
		if (boBlockAnfangGesehen) {
			if (!boBlockAnfangBeendet) {
				// No BLOCKENDE was recorded after the start, so a block taller than a page is
				// split where the height ran out.
				if (sumHeightVLB <= 0){
					Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK NICHT BEENDET, ABER ÜBERHANG");
					sumHeightVLB = sumHeight;
					vonZeileVLB = vonZeile;
				}

				Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK ist NICHT beendet, setzte Werte auf zuletzt gültigen Block:\nsumHeight="
					+ sumHeight + " sumHeightVLB=" + sumHeightVLB + "\nzeilenAnzahl=" + zeilenAnzahl + " letzterBlockEndeZeilennummer=" + vonZeileVLB);
				sumHeight = sumHeightVLB;
				bisZeile = vonZeileVLB;
			} else {
				Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK ist beendet");				
				bisZeile = vonZeile;
			}
		} else {
			bisZeile = vonZeile;
		}

		if (bisZeile >= ALString.size()) {
			Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### drucken bis Zeile: " + bisZeile
					+ " -->> ENDE ERREICHT");
		} else {
			Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### drucken bis Zeile: " + bisZeile + " (Inhalt: \""
					+ ALString.get(bisZeile).toString() + "\"), Gesamthöhe der Zeilen: " + sumHeight);
		}
		return bisZeile;
	}

	// In dieser Methode wird gerechnet, wann die naechste Zeile
	// fuer einen neuen Seitenumbruch genommen werden muss
	private int berechneAnzahlZeilen(ArrayList<String> ALString, PageFormat p) {
		// Counts how many lines from letzteZeile fit, from a 43-point reserve and the same per-tag
		// heights. It stops early at a newpage line, and drops the last counted line when the
		// limit was reached.
		int aktuelleZeile = getLetzteZeile();
		Hilfsfunktionen.myDebug("LETZTE ZEILE VOR START VON BERECHNUNG: " + ALString.get(aktuelleZeile));
		int sumHeight = 43;
		
		//richtet sich nach der Anzahl der Zeilen, die zum Druck verwendet wird
		int zeilenAnzahl = 0;
		Hilfsfunktionen.myDebug("### berechneAnzahlZeilen ab: " + aktuelleZeile + " ImageableHeight="
				+ p.getImageableHeight());
		// wenn "letzte Zeile" vor der neuen Seite war, muss auf die zu druckende neue Zeile umgesprungen werden
		if (ALString.get(aktuelleZeile).equalsIgnoreCase("newpage")){
			++aktuelleZeile;
		}
		while (aktuelleZeile < ALString.size() && sumHeight < p.getImageableHeight()) {
			if (aktuelleZeile >= ALString.size())
				break;
			if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("h1")) {
				sumHeight += sizeHeading1 + 3;
			} else if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("h2")) {
				sumHeight += sizeHeading2 + 3;
			} else if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("sub")) {
				sumHeight += sizeSubtext + 3;
			} else if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("copy")) {
				sumHeight += sizeCopyright + 2;
			} else if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("print")) {
				sumHeight += sizePrinttime + 2;
			} else if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("licence")) {
				sumHeight += sizeLicence + 2;
			} else if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("def")) {
				sumHeight += sizeDefault + 3;
			} else if ((ALString.get(aktuelleZeile)).split("###")[0].equalsIgnoreCase("newpage")) {
				Hilfsfunktionen.myDebug("### NEWPAGE ### Zeilenanzahl: " + zeilenAnzahl + " Höhe: " + sumHeight);
				return zeilenAnzahl;
			} else {
				Hilfsfunktionen.myDebug("### error ### ("
						+ (ALString.get(aktuelleZeile)).split("###")[0] + ")");
			}
			zeilenAnzahl++;
			aktuelleZeile++;
		}

		// The line that pushed the total over the limit was counted, so it is removed here.
		if (sumHeight >= p.getImageableHeight()) {
			zeilenAnzahl--;
		}

		Hilfsfunktionen.myDebug("### Zeilenanzahl: " + zeilenAnzahl + " Gesamthöhe der Zeilen: " + sumHeight);
		return zeilenAnzahl;
	}

	/**
	 * fm is shared state: makeRow sets it just before makeTableRow reads it for box and text
	 * positions.
	 */
	class TextPrintable implements Printable {
		int[] spaltenbreitenPixel;
		FontMetrics fm;
		ArrayList<String> list;
		// Farbe fuer jede 2.  Zeile
		private java.awt.Color aktColor;

		public TextPrintable(ArrayList<String> ALString) {
			Hilfsfunktionen.myDebug("TEXTPRINTABLE: " + ALString.size());
			list = ALString;
		}

		@Override
		public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

			Hilfsfunktionen.myDebug("PRINT Seite: " + pageIndex);
			// Keeps the row numbers in the debug output page-relative.
			setLetzteZeile(0);

			// Recomputed from the PageFormat passed in on each call, so landscape pages get wider
			// columns.
			spaltenbreitenPixel = prozent2pixel(
					pageFormat,
					spaltenbreiten);
			int x, y;
			int znr = 0;
			x = (int) pageFormat.getImageableX();
			y = (int) pageFormat.getImageableY();
			
			Hilfsfunktionen.myDebug("Startkoordinaten X=" + x + " Y=" + y);
			
			znr = -1;
			while (++znr < list.size()) {
				Hilfsfunktionen.myDebug("### Zeichne Zeile: " + (getLetzteZeile() + znr) + " ###");
				String rowText = list.get(znr);
				// makeRow returns the vertical space the row used, and y advances by that amount.
				y += makeRow(rowText, g, pageFormat,
						x, y);
			}
			return Printable.PAGE_EXISTS;
		}

		/**
		 * Heading and footer tags need at least one "###" cell, because temp[1] is read without a
		 * length check.
		 */
		private int makeRow(String feld, Graphics g, PageFormat pageFormat,
				int x, int y) {
			Hilfsfunktionen.myDebug("makeRow: >" + feld + "<");
			String[] temp = feld.split("###");
			Hilfsfunktionen.myDebug("Anzahl Zelle: " + temp.length);
			if (temp[0].equalsIgnoreCase("h1")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				// Places the baseline about one text height below y, so the row's glyphs sit under
				// the current position.
				int basis = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
				g.drawString(temp[1], x, basis);
			} else if (temp[0].equalsIgnoreCase("h2")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				int basis = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
				g.drawString(temp[1], x, basis);
			} else if (temp[0].equalsIgnoreCase("sub")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				int basis = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
				g.drawString(temp[1], x, basis);
			} else if (temp[0].equalsIgnoreCase("copy")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				int basis = y + (fm.getAscent() + fm.getDescent() - fm.getLeading() + abstandFooter);
				// centerString returns an offset from the imageable X, so it is added to x.
				int xneu = x + centerString(temp[1], fm, pageFormat);
				g.drawString(temp[1], xneu, basis);
				return fm.getHeight() + abstandFooter;
			} else if (temp[0].equalsIgnoreCase("print")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				int basis = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
				int xneu = x + centerString(temp[1], fm, pageFormat);
				g.drawString(temp[1], xneu, basis);
			} else if (temp[0].equalsIgnoreCase("licence")) {
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				int basis = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
				int xneu = x + centerString(temp[1], fm, pageFormat);
				g.drawString(temp[1], xneu, basis);
			} else {
				// Markers return before fm is touched. This matters on a page whose first line is
				// a marker, because fm is only set further down.
				if (feld.equalsIgnoreCase("BLOCKANFANG") || feld.equalsIgnoreCase("BLOCKENDE")
						|| temp[0].equalsIgnoreCase("newpage")) {
					return 0;
				}
				// Any other tag, "def" included, gets the default font and is drawn as a table
				// row; cell 0, the tag, is never drawn.
				g.setFont(getFont(temp[0]));
				fm = g.getFontMetrics();
				int basis = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
				makeTableRow(g, feld, x, basis);
			}
			return fm.getHeight();
		}

		private int centerString(String s, FontMetrics fm, PageFormat pg) {
			Hilfsfunktionen.myDebug("### centerString: width=" + pg.getImageableWidth() + " stringWidth="
					+ fm.stringWidth(s));
			Hilfsfunktionen.myDebug("### centerString: xneu="
					+ (int) ((pg.getImageableWidth() / 2.0) - (fm.stringWidth(s) / 2.0)));
			// With an imageable width of 508.32 and a string 100 wide, this gives round(254.16 −
			// 50) = 204.
			return (int) Math.round((pg.getImageableWidth() / 2.0) - (fm.stringWidth(s) / 2.0));
		}

		private Font getFont(String s) {
			if (s.equalsIgnoreCase("h1"))
				return headerfont1;
			else if (s.equalsIgnoreCase("h2"))
				return headerfont2;
			else if (s.equalsIgnoreCase("sub"))
				return subtextfont;
			else if (s.equalsIgnoreCase("copy"))
				return copyrightfont;
			else if (s.equalsIgnoreCase("print"))
				return printtimefont;
			else if (s.equalsIgnoreCase("licence"))
				return licencefont;
			else
				return textfont;
		}

		/**
		 * Text that fits is returned unchanged; a width equal to maxBreite also counts as too
		 * wide. Otherwise characters are dropped from the end one at a time, the rest is trimmed
		 * and "..." is appended. This stops once the result fits, or ends as plain "..." after
		 * every character has been removed, even if that is still too wide.
		 */
		private String verkuerzeString(String text, FontMetrics fm, int maxBreite) {
			String temp = text;
			if (fm.stringWidth(text) >= maxBreite) {
				int cnt = 0;
				do {
					temp = text.substring(0, text.length() - cnt).trim() + "...";
					cnt++;
				} while (fm.stringWidth(temp) >= maxBreite && cnt <= text.length());
			}
			return temp;
		}

		private void makeTableRow(Graphics g, String rowText, int xStart, int y) {
			// x-Koordinate um ein Pixel verschieben,
			// damit links eine Linie gesetzt werden kann
			xStart++;

			int ziffZelle;
			String[] temp = rowText.split("###");
			Hilfsfunktionen.myDebug("### ERSTELLE TABELLENZEILE: " + rowText + ", Länge von temp=" + temp.length);

			// wenn auf Boolean mit gray die Farbe vergeben wurde
			if (gray) {
				aktColor = java.awt.Color.LIGHT_GRAY;
				// Farbe vorbereiten für nächste Zeile
				gray = !gray;
			} else {
				aktColor = java.awt.Color.WHITE;
				gray = !gray;
			}

			int spaltenzahl = 0;
			// wenn alle Lininen mit angegeben wurden
			if (gesamtplan) {
				spaltenzahl = 2;
			} else {
				spaltenzahl = 0;
			}

			// Requires spaltenbreiten to have at least temp.length − 1 − spaltenzahl entries, or
			// indexing the pixel widths fails.
			for (ziffZelle = 1; ziffZelle < temp.length - spaltenzahl; ziffZelle++) {
				Hilfsfunktionen.myDebug("Text " + ziffZelle + ": >" +
						temp[ziffZelle] + "<");
				// zeichne Hintergrundfarbe der Zelle
				g.setColor(aktColor);
				// Since fm.getHeight() is ascent + descent + leading, this top edge equals y −
				// ascent + 1, just under the glyph tops. The box is one text height tall.
				g.fillRect(xStart, y - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1,
						spaltenbreitenPixel[ziffZelle - 1],
						fm.getHeight()
						);
				// zeichne Box
				g.setColor(Color.BLACK);
				g.drawRect(xStart, y - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1,
						spaltenbreitenPixel[ziffZelle - 1],
						fm.getHeight());
				// zeichne Text
				g.drawString(
						verkuerzeString(temp[ziffZelle], fm,
								spaltenbreitenPixel[ziffZelle - 1]
								                    - paddingLeft), xStart
								                    + paddingLeft, y);

				if (trennlinien) {
					// obere Linie, hoert rechts 2 vor Ende auf
					if (temp[temp.length - 2].equalsIgnoreCase("true")) {
						// Upper line, drawn when the second-to-last cell is "true". It runs one
						// point below the box top, inset 2 points at each end of the cell.
						g
						.drawLine(xStart + 2,
								y + 1 - fm.getHeight() + fm.getLeading()
								+ fm.getDescent() + 1, xStart
								+ spaltenbreitenPixel[ziffZelle - 1] - 2, y
								+ 1 - fm.getHeight() + fm.getLeading()
								+ fm.getDescent() + 1);
					}
					// untere Linie
					if (temp[temp.length - 1].equalsIgnoreCase("true")) {
						// Lower line, drawn when the last cell is "true". At y + leading + descent
						// it sits one point above the box's bottom edge.
						g.drawLine(xStart + 2, y + fm.getLeading()
								+ fm.getDescent(), xStart + spaltenbreitenPixel[ziffZelle - 1] - 2, y
								+ fm.getLeading() + fm.getDescent());
					}
				}

				xStart += spaltenbreitenPixel[ziffZelle - 1];
			}
		}

		/**
		 * Each width is rounded up, so the sum can exceed the page width; the last column absorbs
		 * the overflow plus one. With width 508.32 and percentages 50/30/20, this gives 255 + 153
		 * + 102 = 510, an overflow of 2 against 508, so the last column becomes 99 and the total
		 * 507.
		 */
		private int[] prozent2pixel(PageFormat p, int[] prozent) {
			int[] spaltenPixel = new int[prozent.length];
			int summe = 0;
			for (int i = 0; i < prozent.length; i++) {
				spaltenPixel[i] = (int) Math.ceil(p.getImageableWidth() * 1.0 * prozent[i] * 1.0 / 100);
				System.out.print(spaltenPixel[i] + " ");
				summe += spaltenPixel[i];
			}
			int uebergelauf = summe - (int) p.getImageableWidth();
			if (uebergelauf > 0) {
				// nimm den uebergelauf letzter Spalte und
				// bau zur Sicherheit 1 ab
				spaltenPixel[spaltenPixel.length - 1] -= (uebergelauf + 1);
			}
			Hilfsfunktionen.myDebug("");
			Hilfsfunktionen.myDebug("SUMME: " + (summe - uebergelauf) + " BREITE GESAMT: "
					+ p.getImageableWidth());
			return spaltenPixel;
		}

	}
}
