/*
 * Prints a list of text lines as separator sheets on a small custom paper size, seven lines per
 * sheet, from a background thread. The constructor stores the lines and the status label, then
 * getPrinter starts runVerarbeitung1. That runnable shows a progress window, cuts the lines into
 * blocks of ZEILEN, wraps each block in a TextPrintable page of a Book, opens the print dialog and
 * prints. Each line is expected to be a type tag and a text joined by "###", and TextPrintable
 * picks the font and any separator rule from the tag. The status label finally reports printed or
 * aborted.
 */
package druck;

import config.PConfig;

import gui.GUI_Progress;

import static helper.Hilfsfunktionen.myDebug;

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

public class DruckenTrennblaetterEinzeln {

	private ArrayList<String> inhalt;
	
	private PrinterJob pjob;
	
	/**
	 * Lines per sheet: each page receives lines i to i+6 of inhalt.
	 */
	final int ZEILEN = 7;
	/**
	 * Point size of the bold font for lines tagged "name"; sizeDefaultNormal is the plain size
	 * used for every other line.
	 */
	int sizeDefault = 30;
	int sizeDefaultNormal = 24;
	private Font textfont = new Font ("Arial", Font.PLAIN, sizeDefaultNormal);
	private Font textfontbold = new Font ("Arial", Font.BOLD, sizeDefault);
	
	/**
	 * Margins in inches; runVerarbeitung1 multiplies them by 72 to get the points that Paper
	 * expects.
	 */
	double 	leftMargin 	= 1.0,
			rightMargin = 0.6,
			topMargin 	= 0.6,
			bottomMargin = 0.6;
	
	int letzteZeile = 0;
	
	private String format = "portrait";
	private JLabel statustext;
	
	public int getLetzteZeile() {
		return letzteZeile;
	}

	public void setLetzteZeile(int letzteZeile) {
		this.letzteZeile = letzteZeile;
	}

	/**
	 * inhalt and statustext are assigned before getPrinter because the started thread reads both;
	 * runVerarbeitung1 is already set, since field initializers run before the constructor body.
	 */
	public DruckenTrennblaetterEinzeln(ArrayList<String> inhalt, JLabel statustext) {
		this.inhalt = inhalt;
		this.statustext = statustext;
		if (PConfig.getDebug()) {
			myDebug("-#-#-#-#- DRUCKDATEN - ANFANG -#-#-#-#-");
			for (int i = 0; i < inhalt.size(); i++) {
				myDebug(i + ": " + inhalt.get(i));
			}
			myDebug("-#-#-#-#- DRUCKDATEN - ENDE -#-#-#-#-");
		}
		
		try {
			getPrinter();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
			myDebug("Fehler in DruckenTrennblaetterEinzeln(): " + e.getLocalizedMessage());
		}

	}
	
	/**
	 * Builds and prints the whole job off the caller's thread; the progress window only becomes
	 * visible once the print dialog has been accepted.
	 */
	Runnable runVerarbeitung1 = new Runnable() {
		
		@Override
		public void run() {
			
			GUI_Progress pgui = new GUI_Progress();
			MyProgressBar pbbar = new MyProgressBar();
			pbbar.setVisible(true);
			pbbar.setMaximum(100);
			pbbar.setString("drucke...");
		    pbbar.setIndeterminate(true);
		    pgui.addToPanel(pbbar);
			pgui.setMeldungstext("Seiten werden gedruckt. Bitte warten.");
			
			boolean abgebrochen = false;
			myDebug("GET PRINTER");
			pjob=PrinterJob.getPrinterJob();
			Paper paper = new Paper();
			PageFormat pf = new PageFormat();
			
			// Papiergröße in Zoll
			double 	paperBreite 	= 9.4488189,
					paperHoehe 		= 4.13385827;
			
			// 9.4488189 x 72 gives a sheet of about 680.3 by 297.6 points; with the margins, the
			// printable area starts at (72, 43.2) and measures about 565.1 by 211.2 points.
			paper.setSize(paperBreite*72.0, paperHoehe*72.0);
			paper.setImageableArea(leftMargin*72.0, topMargin*72.0, (paperBreite - leftMargin - rightMargin) * 72.0, (paperHoehe - topMargin - bottomMargin) * 72.0);
			pf.setOrientation(PageFormat.PORTRAIT);
			pf.setPaper(paper);
			
			myDebug("+++ FORMAT: "+format);
			myDebug("+++ PAGESIZE  : Höhe="+paper.getHeight()*2.54+"mm Breite="+paper.getWidth()*2.54+"mm");
			myDebug("+++ PAGEFORMAT: Höhe="+pf.getImageableHeight()*2.54+"mm Breite="+pf.getImageableWidth()*2.54+"mm");

			int j = 1;
			Book book = new Book();
			ArrayList<TextPrintable> seiten = new ArrayList<TextPrintable>();
			 
			
			for (int i = 0; i < inhalt.size(); ) {
				
				myDebug("### BLOCK " + j);
				// 7 zeilen hinzufügen
				
				myDebug("füge Zeilen hinzu...");
				
				ArrayList<String> bloeckZeilen = new ArrayList<String>();
				
				// z starts at i and stops before ZEILEN*j, which equals i+ZEILEN because i grows
				// by ZEILEN per block while j grows by one. For example, 16 lines give blocks 0-6,
				// 7-13 and 14-15, so three pages.
				int z = i;
				myDebug("Start: i=" + i + " z=" + z + " j=" + j + " bis z < " + ((ZEILEN)*j));
				for (; z < inhalt.size() && z < (ZEILEN)*j; z++) {
					bloeckZeilen.add(inhalt.get(z));
					myDebug("i=" + i + " z=" + z + " j=" + j + "\t" + inhalt.get(z));
				}
				
				j++;
				
				myDebug("### BLOCK " + j + " ENDE");
				
				if (bloeckZeilen.size() > 0) {
					seiten.add(new TextPrintable(bloeckZeilen));
					i+=(ZEILEN);
					myDebug("i=" + i + " inhalt.size()=" + inhalt.size());
				} else {
					break;
				}
				
			}		
			
			// Each TextPrintable becomes exactly one Book page with the same format, so page
			// indices follow block order.
			for (int i = 0; i < seiten.size(); i++) {
				myDebug("+++ hänge Seite an: "+i);
				book.append(seiten.get(i), pf);
			}

			pjob.setPageable(book);

			// Cancelling the dialog sets abgebrochen. Exceptions thrown while printing are logged
			// and also set abgebrochen.
			if (pjob.printDialog()){
				try{
					myDebug("Drucke...\n\n");
					pgui.setVisible(true);
					pjob.print();
				}
				catch (Exception PrintException){
					myDebug("Fehler im Druckdialog: " + PrintException.getLocalizedMessage()+ "\n\n");
					myDebug("Printing aborted...");
					abgebrochen = true;
				}
			} else {
				myDebug("Printing aborted...");
				abgebrochen = true;
			}
			
			// Stops the progress bar thread whether printing finished, failed or was cancelled.
			pbbar.killPB();
			
			// Aufräumen
			pgui.dispose();
			
			if (statustext != null) {
				if (abgebrochen)
					statustext.setText("Das Drucken wurde abgebrochen.");
				else
					statustext.setText("Die Pläne wurden gedruckt.");
			}
			
			
		}
	};
	
	
	private void getPrinter() throws PrinterException {

			
		Thread computeThread = new Thread(runVerarbeitung1);
	    computeThread.start();
		
		
	}
	
	/**
	 * One printed page holding one block of lines; fm is fetched again for each line because the
	 * font changes with the line's tag.
	 */
	class TextPrintable implements Printable
	{
		int[] spaltenbreitenPixel;
		FontMetrics	fm;
		ArrayList<String> list;
		    
	    public TextPrintable(ArrayList<String> list)
	    {
	    	myDebug("TEXTPRINTABLE: " + list.size());
	    	this.list = list;
	    }
	    
		@Override
		public int print(Graphics g, PageFormat format, int page) {
			
			myDebug("PRINT Seite: " + page);
			
			int x = (int) format.getImageableX();
			int	y = (int) format.getImageableY();
			
			myDebug("Startkoordinaten X=" + x + " Y=" + y);
			
			myDebug("Zeichne Zeilen: " + list.size());

				for (int zeile = 0; zeile < list.size() ; zeile++) {
					

					myDebug("### Zeichne Zeile: " + list.get(zeile) + " ###");
					String[] array = list.get(zeile).split("###");
					
					if (array[0].equalsIgnoreCase("name")) {
						g.setFont(textfontbold);
					} else {
						g.setFont(textfont);
					}
					fm = g.getFontMetrics();
					// y moves down by one line height before drawing, since drawString places the
					// text's baseline at y.
					y += fm.getAscent()+fm.getDescent()-fm.getLeading();
					
					// Texts carrying a "(ZP…)" marker lose that marker; the rest is shortened to
					// under 400 width units and the marker is re-added, so it always stays
					// visible. Other texts may use up to 450. The letter before the closing
					// bracket selects A, N, V or none.
					if (array[1].contains(" (ZP")) {
						
						String tmp = "";
						String zp = "";
						myDebug("untersuche String: " + array[1]);
						// ZPA
						if (array[1].charAt(array[1].length()-2) == 'A') {
							array[1] = array[1].substring(0, array[1].length()-5);
							zp = "A";
						// ZPN	
						} else if (array[1].charAt(array[1].length()-2) == 'N') {
							array[1] = array[1].substring(0, array[1].length()-5);
							zp = "N";
						// ZPV	
						} else if (array[1].charAt(array[1].length()-2) == 'V') {
							array[1] = array[1].substring(0, array[1].length()-5);
							zp = "V";
						// ZP
						} else {
							array[1] = array[1].substring(0, array[1].length()-4);
							zp = "";
						}

						myDebug("Zusatz="+zp);
						g.drawString(verkuerzeString(array[1], fm, 400) + " (ZP"+zp+")" , x, y);
					} else {
						g.drawString(verkuerzeString(array[1], fm, 450) , x, y);
					}
					
					// Lines tagged "protokoll" get a rule across the full imageable width, with 35
					// points of space above and below, except for lines at index 0 and 6 of the
					// block.
					if ( array[0].equalsIgnoreCase("protokoll")){
						if (zeile%6 != 0) {
							y += 35;
							g.drawLine(x, y, x + (int) format.getImageableWidth(), y);
							y += 35;
						}
					}
					
					
				}
				// Returned for every index, since the Book calls this Printable only for the page
				// it was appended as.
				return PAGE_EXISTS;
		}
		
		/**
		 * Removes characters from the end one at a time, trimming and appending "...", until the
		 * result is narrower than pixelbreite; the first attempt adds "..." to the full text.
		 */
		private String verkuerzeString(String s, FontMetrics fm, int pixelbreite) {
			
			String insTf = s;
			if (fm.stringWidth(s) >= (pixelbreite)) {
				
				int k = 0;
				do {
					insTf = s.substring(0, s.length()-k ).trim() + "...";
					k++;
				} while (fm.stringWidth(insTf) >= pixelbreite);
		
			}
			
			
			return insTf;
		}
	
	}

	

}
