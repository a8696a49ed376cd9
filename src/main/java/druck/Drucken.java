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

public final class Drucken {
    private ArrayList<String> inhalt;
    private PrinterJob pjob;

    //Ab hier: Formatierung
    int sizeHeading1   = 18;
    int sizeHeading2   = 14;  
    int sizeSubtext    = 12; 
    int sizeDefault    = 11;
    int sizeCopyright  = 8;
    int sizeLicence    = 8;
    int sizePrinttime  = 8;
    int paddingLeft    = 2;   //Text in Tabellendarstellung um x einrücken
    int abstandFooter  = 5;
    boolean gray       = true;
    
    //Fontvariablen und Defaultfontgrößen
    private final Font headerfont1  = new Font("Arial", Font.BOLD, sizeHeading1);
    /**
     * Field initializers run in declaration order, so these fonts take the size fields declared
     * above them. Moving a font above its size field would build it with size 0. The fonts are
     * built once, so a later change to a size field alters only the height estimate in
     * berechneNaechsteZeileBis.
     */
    private final Font headerfont2  = new Font("Arial", Font.BOLD, sizeHeading2);
    private final Font subtextfont  = new Font("Arial", Font.PLAIN, sizeSubtext);    
    private final Font textfont     = new Font("Arial", Font.PLAIN, sizeDefault);       
    private final Font copyrightfont= new Font("Arial", Font.PLAIN, sizeCopyright);
    private final Font licencefont  = new Font("Arial", Font.PLAIN, sizeLicence);
    private final Font printtimefont= new Font("Arial", Font.PLAIN, sizePrinttime);
    private final Font pageHeadingFont = new Font("Monospaced", Font.BOLD, 16);    //Überschrift oben auf jeder Seite

    //Margins IN INCH
    double leftMargin    = 0.6;
    double rightMargin   = 0.6;
    double topMargin     = 0.6;
    double bottomMargin  = 0.6;
    
    /**
     * Reset to 0 before paging and on every printed page. In this class it is read only for debug
     * output.
     */
    int letzteZeile = 0;

    public int getLetzteZeile() {
        return letzteZeile;
    }

    public void setLetzteZeile(int letzteZeile) {
        this.letzteZeile = letzteZeile;
    }

    private String format = "portrait";
    private String drucktyp = "Plan";
        
    private final int[] spaltenbreiten;
    private int zeilenhoehe = 0;
    
    private JLabel statustext;
    private boolean trennlinien = false;        //Hilfsvariable für die Version von Gesamtplan
    private boolean gesamtplan = false;
       
    /**
     * The list is kept, not copied. Pages are cut from it on the print thread after the
     * constructor returns, so it must not change until printing ends. Each line is
     * "prefix###field###...", or a bare BLOCKANFANG/BLOCKENDE marker.
     */
    public Drucken(int[] spaltenbreiten, String format, String drucktyp, ArrayList<String> inhalt) {        
        this.format = format;        
        this.spaltenbreiten = spaltenbreiten;        
        this.drucktyp = drucktyp;
        
        this.inhalt = inhalt;       
        
        if (PConfig.getDebug()) {
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
            for (int i=0; i < inhalt.size(); i++)
                Hilfsfunktionen.myDebug("DRUCKEN: " + i + ": " + inhalt.get(i));
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
        }
        
        try {
            getPrinter();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
            Hilfsfunktionen.myDebug("DRUCKEN: Fehler beim Drucken in Konstruktor 1: " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Like the first constructor, but the result of the print dialog is written to statustext
     * afterwards.
     */
    public Drucken(int[] spaltenbreiten, String format, String drucktyp, ArrayList<String> inhalt, JLabel statustext) {        
        this.format = format;        
        this.spaltenbreiten = spaltenbreiten;        
        this.drucktyp = drucktyp;
        
        this.inhalt = inhalt;       
        this.statustext = statustext;
        
        if (PConfig.getDebug()) {
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
            for (int i=0; i < inhalt.size(); i++)
                Hilfsfunktionen.myDebug("DRUCKEN: " + i + ": " + inhalt.get(i));
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
        }
        
        try {
            getPrinter();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
            Hilfsfunktionen.myDebug("DRUCKEN: Fehler beim Drucken in Konstruktor 2: " + e.getLocalizedMessage());
        }
    }
    
    //KONSTRUKTOR NUR FÜR GESAMTPLAN
    public Drucken(int[] spaltenbreiten, String format, String drucktyp, ArrayList<String> inhalt, JLabel statustext, boolean trennlinien) {        
        this.format = format;        
        this.spaltenbreiten = spaltenbreiten;        
        this.drucktyp = drucktyp;
        
        this.inhalt = inhalt;       
        this.statustext = statustext;
        this.trennlinien = trennlinien;
        // gesamtplan makes makeTableRow treat the last two fields of each table line as separator
        // flags, not as columns.
        this.gesamtplan = true;
        
        if (PConfig.getDebug()) {
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
            for (int i=0; i < inhalt.size(); i++)
                Hilfsfunktionen.myDebug("DRUCKEN: " + i + ": " + inhalt.get(i));
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
        }
        
        try {
            getPrinter();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
            Hilfsfunktionen.myDebug("DRUCKEN: Fehler beim Drucken in Konstruktor 3: " + e.getLocalizedMessage());
        }
    }
    
      /**
       * dummy is never read; it only gives this constructor its own signature. zeilenhoehe 16 adds
       * 16 points to every table row and to the copy line.
       */
      public Drucken(int[] spaltenbreiten, String format, String drucktyp, ArrayList<String> inhalt, JLabel statustext, boolean trennlinien, boolean dummy) {        
        this.format = format;        
        this.spaltenbreiten = spaltenbreiten;        
        this.drucktyp = drucktyp;
        
        this.inhalt = inhalt;       
        this.statustext = statustext;
        this.trennlinien = trennlinien;
        this.gesamtplan = true;
        this.zeilenhoehe = 16;
        
        if (PConfig.getDebug()) {
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
            for (int i=0; i < inhalt.size(); i++)
                Hilfsfunktionen.myDebug("DRUCKEN: " + i + ": " + inhalt.get(i));
            Hilfsfunktionen.myDebug("DRUCKEN: -#-#-#-#- DRUCKDATEN -#-#-#-#-");
        }
        
        try {
            getPrinter();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(null, "Keine Verbindung zum Drucker", "Fehler", JOptionPane.ERROR_MESSAGE);
            Hilfsfunktionen.myDebug("DRUCKEN: Fehler beim Drucken in Konstruktor 3: " + e.getLocalizedMessage());
        }
    }
     
    /**
     * Only starts the thread and returns. Paging, the print dialog and printing all run on that
     * thread. runVerarbeitung1 is a field initializer, so it is already set when a constructor
     * body calls this.
     */
    private void getPrinter() throws PrinterException {
        new Thread(runVerarbeitung1).start();
    }
        
    /**
     * Startet ein Druckvorgang
     */
    Runnable runVerarbeitung1 = new Runnable() {

        @Override
        public void run() {
            GUI_Progress pInfo = new GUI_Progress();
            MyProgressBar pBar = new MyProgressBar();
               
            pBar.setVisible(true);
            pBar.setMaximum(100);
            pBar.setString("drucke...");
            pBar.setIndeterminate(true);
            pInfo.addToPanel(pBar);
            pInfo.setMeldungstext("Seiten werden gedruckt. Bitte warten.");
            
            //############## START DRUCKVORGANG ################
            Hilfsfunktionen.myDebug("DRUCKEN-MAIN: GET PRINTER");
            pjob = PrinterJob.getPrinterJob();  
            Paper newPaper = new Paper();
            PageFormat pfd = new PageFormat();            
            double width, height;
            double fakt = 72.0D;   //Konstante wg INCH                    
            Book pages;
        /*
                    A0 	841 mm 	× 1189 mm 	33,11 Zoll × 46,81 Zoll 	2384 × 3370
                    A1 	594 mm 	× 841 mm 	23,386 Zoll × 33,11 Zoll 	1684 × 2384
                    A2 	420 mm 	× 594 mm 	16,54 Zoll × 23,386 Zoll 	1190 × 1684
                    A3 	297 mm 	× 420 mm 	11,69 Zoll × 16,54 Zoll 	842 × 1190
                    A4 	210 mm 	× 297 mm 	8,26 Zoll × 11,69 Zoll 	595 × 842
                    A5 	148 mm 	× 210 mm 	5,83 Zoll × 8,26 Zoll 	420 × 595
                    A6 	105 mm 	× 148 mm 	4,13 Zoll × 5,83 Zoll 	298 × 420
                    A7 	74 mm 	× 105 mm 	2,91 Zoll × 4,13 Zoll 	210 × 298
                    A8 	52 mm 	× 74 mm 	2,05 Zoll × 2,91 Zoll 	148 × 210
                    A9 	37 mm 	× 52 mm 	1,46 Zoll × 2,05 Zoll 	105 × 148
                    A10 	26 mm 	× 37 mm 	1,02 Zoll × 1,46 Zoll 	74 × 105
        */
            
            width  = 8.26D;
            height = 11.69D;           
            
            // 8.26 x 11.69 inch is A4 from the table above, 594.72 x 841.68 points. With 0.6 inch
            // margins the imageable area is 7.06 x 10.49 inch, i.e. 508.32 x 755.28 points.
            newPaper.setSize(width*fakt, height*fakt);    //in Zoll x 72 Pixel (intern: 1 pt = 1/72 inch)
            //imageableArea
            newPaper.setImageableArea(leftMargin*fakt, topMargin*fakt, (width-leftMargin-rightMargin)*fakt, (height-topMargin-bottomMargin)*fakt);                       
                      
            // Any format other than "portrait", in any case, gives landscape. PageFormat then
            // swaps its getters, so imageable width becomes 755.28 and height 508.32, and
            // centering, column widths and paging all follow.
            if (format.equalsIgnoreCase("portrait")) {
               pfd.setOrientation(PageFormat.PORTRAIT);            
            } 
            else {
                pfd.setOrientation(PageFormat.LANDSCAPE);  
            }
            
            pfd.setPaper(newPaper);  //Format anpassen                                    

            Hilfsfunktionen.myDebug("DRUCKEN-MAIN: +++ FORMAT: " + format);
            Hilfsfunktionen.myDebug("DRUCKEN-MAIN: +++ PAGESIZE  : Höhe="+newPaper.getHeight() + " Breite=" +newPaper.getWidth());
            Hilfsfunktionen.myDebug("DRUCKEN-MAIN: +++ PAGEFORMAT: Höhe="+pfd.getImageableHeight() + " Breite=" +pfd.getImageableWidth());
            
            //Seitendarstellung abhängig von der Größe
            pages = new Book();
            
            //Bestimme die Seiteninhalte für jede Seite 
            ArrayList<TextPrintable> pageInhalt = new ArrayList<>();
                       
            /*
                | erzeuge aus der ganzen Liste an vorhandenen Daten mehrere Seiten, die jeweils als "Printable" abgespeichert werden
                |
            */    
            int vonZeile   = 0;     //Startposition von der an count bis zum Ende drucken   
            int countSeite = 0;
            int j;
            setLetzteZeile(0);
            
            // Each pass takes lines [vonZeile, j) as one page. An empty list yields no pages, and
            // the Book handed to the job is empty.
            while (vonZeile < inhalt.size()) {
                j = berechneNaechsteZeileBis(vonZeile, inhalt, pfd);
                ArrayList<String> einseitig = new ArrayList<>();
                                
                Hilfsfunktionen.myDebug("\n\nDRUCKEN-MAIN: +++ Drucke von Zeile " + vonZeile + " bis exkl. " + j + " +++\n\n");
                                
                //Alle Daten von der Startzeile bis zur letzten Zeile, die noch auf das Panel einer Seite passen werden nacheinander je Seite weitergegeben
                while (  vonZeile < j 
                      && vonZeile < inhalt.size() 
                      && j <= inhalt.size() ) {                    
                    Hilfsfunktionen.myDebug("DRUCKEN-MAIN: --->>> Füge zu Seite hinzu: Zeile " + vonZeile + " -> " + inhalt.get(vonZeile));
                    einseitig.add(inhalt.get(vonZeile));                    
                    vonZeile++;
                }
                Hilfsfunktionen.myDebug("DRUCKEN-MAIN: " + (j-vonZeile) + " Zeilen hinzugefügt");
                vonZeile = j;   //j zeigt auf die erste Zeile der nächsten Seite
                Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Setze neue Startzeile (vonZeile): " + vonZeile);

                //überspringe das schreiben von leeren Seiten und schreibe sie NICHT in die Arraylist
                Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Anzahl an Zeilen zum Druck = " + einseitig.size());
                if (einseitig.size() > 0) {                    
                    pageInhalt.add(new TextPrintable(einseitig));
                }
                else if (vonZeile >= inhalt.size())
                    break;
            }
                      
            //Füge dem ganzen Buch die Seiten an
            for (int i=0; i < pageInhalt.size(); i++) {
                      Hilfsfunktionen.myDebug("DRUCKEN-MAIN: +++ hänge Seite an: " + i);
                
                      pages.append(pageInhalt.get(i), pfd);
            }
      
            //zeige Anzahl der Seiten          
            Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Anzahl Seiten: " + pages.getNumberOfPages() + "\n");
            pjob.setPageable(pages);
            
            boolean abgebrochen = false;
            
            // Druckvorgang starten
            if (pjob.printDialog()) {
                try {
                    // Shown only after the user confirmed the dialog. print() blocks this thread
                    // until the job is done, so the progress window stays up during printing.
                    pInfo.setVisible(true);
                    pjob.print();    
                    
                } catch (PrinterException e) {
                    Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Fehler im Druckdialog: " + e.getLocalizedMessage() + "\n\n");
                    Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Printing aborted...");
                    abgebrochen = true;
                }
            } else {
                Hilfsfunktionen.myDebug("DRUCKEN-MAIN: Printing aborted...");
                abgebrochen = true;
            }
             
            //Ladebalken entfernen
            pBar.killPB();
            pInfo.dispose();
            
            //Status auf Statuslabel ausgeben
            if (statustext != null) {                
                if (abgebrochen)
                    statustext.setText("Das Drucken wurde abgebrochen.");
                else
                    statustext.setText("Die Pläne wurden gedruckt.");
            }       
        }     
    };
	
		  
  /*
   * Innere Klasse von Drucken, die den Inhalt einer Seite druckt
   */
  class TextPrintable implements Printable{
      int[] spaltenbreitenPixel;  //Breitenangaben der Tabelle in Pixel
      FontMetrics fm;
      ArrayList<String> list;
      private Color aktColor;
      
      public TextPrintable(ArrayList<String> list) {           
           Hilfsfunktionen.myDebug("DRUCKEN: TEXTPRINTABLE: "+list.size());
           this.list      = list;
      }

      @Override
      public int print(Graphics g, PageFormat pf, int pageindex) {
           Hilfsfunktionen.myDebug("DRUCKEN: \n\n");
           Hilfsfunktionen.myDebug("DRUCKEN: PRINT Seite: " + pageindex);
           setLetzteZeile(0);
           
           // Recomputed on every call from pf, so the columns follow the orientation of the page
           // being printed.
           spaltenbreitenPixel = prozent2pixel(pf, spaltenbreiten);
           
           int x=(int) pf.getImageableX();                                                          
           int y=(int) pf.getImageableY(); 
           Hilfsfunktionen.myDebug("DRUCKEN: Startkoordinaten X=" + x + " Y=" + y);           
                      
           //Überschrift der Seite
           g.setFont(pageHeadingFont);
           // The heading baseline sits one font height below the imageable top. The rule follows 3
           // points lower, and 7 more points lie above the first row.
           y += g.getFontMetrics().getHeight(); 
           g.drawString(drucktyp + " - Seite " + (pageindex+1), x, y);
           y += 3;
           g.drawLine(x, y, x + (int) pf.getImageableWidth(), y);
           y += 7;
            
           for (int i=0; i < list.size(); i++) {
               // Block markers only steer page breaks in berechneNaechsteZeileBis; here they are
               // neither drawn nor given height.
               if (!(list.get(i).equalsIgnoreCase("BLOCKANFANG") || list.get(i).equalsIgnoreCase("BLOCKENDE"))) {
                    Hilfsfunktionen.myDebug("DRUCKEN: ### Zeichne Zeile: " + (getLetzteZeile()+i) + " ###");
                    y += makeRow(list.get(i), g, pf, x, y);            
               }
           }
                      
           Hilfsfunktionen.myDebug("DRUCKEN: PRINT Seite: " + pageindex + " - BEENDET\n\n");
        
           // The Book fixes the page count, so every index asked for is a real page.
           return PAGE_EXISTS;
      }
  	  
      
      /**
       * Zeichnet eine Zeile auf die Seite
       *
       * @param feld der Zeileninhalt, Felder durch "###" getrennt
       * @param g das Graphicobjekt
       * @param pf PageFormat des Druckers
       * @param x die x-Position
       * @param y die y-Position
       * @return die Höhe der gezeichneten Zeile
       */
      private int makeRow(String feld, Graphics g, PageFormat pf, int x, int y) { 
          // The prefix before the first "###" selects font and layout. Heading, sub, copy, print
          // and licence lines read temp[1] without a check, so they need a field after the prefix.
          // Any other prefix is drawn as a table row. The returned height moves y for the next
          // line.
          String ziel  = "";
          
          Hilfsfunktionen.myDebug("DRUCKEN: makeRow: >" + feld + "<");

          String[] temp = feld.split("###");
          Hilfsfunktionen.myDebug("DRUCKEN: Anzahl Zelle: " + temp.length);
          
          //wegen sehr kleiner schriftarten muss hier direkt die Zeilenhöhe zurückgegeben werden, da beim erstellen einer Tabelle sonst irrtümlich auf verschiedenen
            //Zeilenhöhen gedruckt wird
           if (temp[0].equalsIgnoreCase("h1")) {
               g.setFont(getFont(temp[0]));
               fm      = g.getFontMetrics(); 
               y       = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());             
               ziel    = temp[1];     
                              
               x += centerString(ziel, fm, pf);
               
               g.drawString(ziel, x, y);                           
           }
           else if (temp[0].equalsIgnoreCase("h2")) {
               g.setFont(getFont(temp[0]));
               fm      = g.getFontMetrics();   
               y       = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());  //1.Ausdruck: gesamthöhe, 2.descent: unten (niedrig Bounds-Feld) 
               ziel    = temp[1]; 
            
               x += centerString(ziel, fm, pf);
               
               g.drawString(ziel, x, y);
            }         
            else if (temp[0].equalsIgnoreCase("sub")) {
               g.setFont(getFont(temp[0]));
               fm      = g.getFontMetrics();     
               y       = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
               ziel    = temp[1];        
               
               x += centerString(ziel, fm, pf);
               
               g.drawString(ziel, x, y);   
               
               return fm.getHeight();
            }   
            else if (temp[0].equalsIgnoreCase("copy")) {
               g.setFont(getFont(temp[0]));
               fm      = g.getFontMetrics(); 
               
               //y + zeilenhoehe dazwischen, um die volle höhe von "y" zu nutzen
                //abstandFooter ebenfalls machen
               y       = y + (fm.getAscent() + fm.getDescent() - fm.getLeading())  + abstandFooter + zeilenhoehe;
               ziel    = temp[1];        
               
               x += centerString(ziel, fm, pf);
               
               g.drawString(ziel, x, y);     
            
               // Adds the same abstandFooter and zeilenhoehe as the baseline shift above, so the
               // next line starts below the copy line.
               return fm.getHeight() + abstandFooter + zeilenhoehe;

            }
            else if (temp[0].equalsIgnoreCase("print")) {
               g.setFont(getFont(temp[0]));
               fm      = g.getFontMetrics();   
               y       = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
               ziel    = temp[1];
               
               x += centerString(ziel, fm, pf);
               g.drawString(ziel, x, y);   
            }     
            else if (temp[0].equalsIgnoreCase("licence")) {
               g.setFont(getFont(temp[0]));
               fm      = g.getFontMetrics();   
               y       = y + (fm.getAscent() + fm.getDescent() - fm.getLeading());
               ziel    = temp[1];
               
               x += centerString(ziel, fm, pf);
               g.drawString(ziel, x, y);   
            }     
            else if (temp[0].equalsIgnoreCase("BLOCK")) {
               //BLOCK-Zeilen werden nicht gezeichnet
            }
           else {
               g.setFont(getFont(temp[0]));
               // makeTableRow reads this field, not a parameter, so fm must be set to the row font
               // before that call.
               fm = g.getFontMetrics();
               //Alle übrigen Zeilen aufschreiben, die nicht mit einem der oberen Schlüsselwörter beginnen (die dienen also quasi als Textbasis bzw. ZElleninhalt für eine Tabellendarstellung!   
                //Schriftarten sind wg Übersichtlichkeit gleich für Tabellenzelleninhalt
                
               //Kästchen	
               makeTableRow(g, feld, x, y + (fm.getAscent() + fm.getDescent() - fm.getLeading()  + zeilenhoehe));
               
               //Rückgabe ist die Zeilenhöhe, die gerade verarbeitet wurde
               //zurück geht es an die print()-Methode, wo damit die nächste y-Position bestimmt wird
               return fm.getHeight() + zeilenhoehe;   
           }          
                 
           return fm.getHeight();
      }  
      
      /**
       * Zentriert eine Zeichenkette
       * @param zeichen die einzufügende Zeichenkette
       * @param fm die Fontdaten
       * @param pf PageFormat des Druckers
       * @return x-Wert
       */
      private int centerString(String zeichen, FontMetrics fm, PageFormat pf) {
          Hilfsfunktionen.myDebug("DRUCKEN: ### centerString: width="+pf.getImageableWidth() + " stringWidth=" + fm.stringWidth(zeichen));
          Hilfsfunktionen.myDebug("DRUCKEN: ### centerString: xneu=" + (int) (pf.getImageableWidth()/2.0 - fm.stringWidth(zeichen)/2.0));
         // This is an offset from the imageable left edge, which the caller adds to x. Example:
         // portrait width 508.32 and a string 100 wide give round(254.16 - 50) = 204. A string
         // wider than the area gives a negative offset.
         return (int) Math.round(pf.getImageableWidth()/2.0 - fm.stringWidth(zeichen)/2.0);
      }
      
      private Font getFont(String typ) {
          if (typ.equalsIgnoreCase("h1"))
               return headerfont1;
          else if (typ.equalsIgnoreCase("h2"))
               return headerfont2;
          else if (typ.equalsIgnoreCase("sub"))
               return subtextfont;
          else if (typ.equalsIgnoreCase("copy"))
               return copyrightfont;
          else if (typ.equalsIgnoreCase("print"))
               return printtimefont;
          else if (typ.equalsIgnoreCase("licence"))
               return licencefont;
          else
              return textfont;
      }
      
      /**
       * verkürzt einen String und fügt "..." an die veränderte Zelle
       * @param text der Zelleninhalt
       * @param fm
       * @param spaltenbreite
       */
      private String verkuerzeString(String text, FontMetrics fm, int spaltenbreite) {
          // Cuts one character per step from the end and appends "...". Example for "Montag":
          // "Montag...", "Monta...", and so on down to "M...". The loop stops at "M..." even if
          // that is still too wide, so a very narrow column can still overflow.
          String tmptext = text;
          
          if (fm.stringWidth(text) >= spaltenbreite)      //wenn Breite vom text > spaltenbreite, dann mache ein "..."
          {
              int count = 0;
              do 
              {
                  //Text von hinten kürzen, bis er mit "..." in die Spalte passt
                  tmptext = text.substring(0, text.length()-count).trim() + "...";
                  count++;
              } 
              while (text.length() > count && fm.stringWidth(tmptext) >= spaltenbreite);
                          
              return tmptext;
          }
          else
            return tmptext;
      }
      
      /**
       * Stellt die Zelleninhalte der Tabelle dar
       * @param g2 das Graphicobjekt mit den Darstellungsdaten
       * @param feld die Inhalte als String
       * @param x die x-Position, nach der die Tabellenspalten dynamisch erstellt werden
       * @param y die y-Position, für alle Spalten der Tabelle
       */
      private void makeTableRow(Graphics g2, String feld, int x, int y) { 
          x++;
          String[] temp = feld.split("###");
          Hilfsfunktionen.myDebug("DRUCKEN: ### ERSTELLE TABELLENZEILE: "+ feld + ", Länge von temp=" + temp.length);
           
           //Graustufe neu setzen
           if (gray) {
               // gray is a Drucken field, so the stripe alternation runs on across rows and across
               // pages instead of restarting on each page.
               aktColor = Color.LIGHT_GRAY;                
               gray = !gray;
           }
           else {
               aktColor = Color.WHITE;   
               gray = !gray;
           }
                                                                  
          int abz = 0;    
           //Beim Gesamtplan-Druck enthalten die letzten beiden Felder die Trennlinien-Angaben
            //und werden nicht als Spalten ausgegeben
          if (gesamtplan)
           abz   = 2;
          
          // temp[0] is the prefix, so field u goes into column u-1. spaltenbreiten needs at least
          // as many entries as a line has columns.
          for (int u=1; u < temp.length-abz; u++) {                         
              Hilfsfunktionen.myDebug("DRUCKEN: Text " + (u) + ": >" + temp[u] + "<");
              Hilfsfunktionen.myDebug("ZEILENHOEHE=" + zeilenhoehe);
            	  
            	  // Fill first, then border and text, so both stay visible on the stripe.
            	  g2.setColor(aktColor);                
    		      g2.fillRect(x, y - fm.getHeight() + fm.getLeading()  + fm.getDescent() + 1, spaltenbreitenPixel[u-1], fm.getHeight() + zeilenhoehe);  
    		      g2.setColor(Color.BLACK);
    		      g2.drawRect(x, y - fm.getHeight() + fm.getLeading() + fm.getDescent() +1, spaltenbreitenPixel[u-1], fm.getHeight() + zeilenhoehe); 
    		      // The text is shortened against the column width minus paddingLeft, the same
    		      // indent it is drawn with.
    		      g2.drawString(verkuerzeString(temp[u], fm, spaltenbreitenPixel[u-1] - paddingLeft), x + paddingLeft, y);
              
	    		  // The last two fields are the flags, compared case-insensitively with "true".
	    		  // The second to last draws a line near the cell top, the last a line near the
	    		  // bottom, each 2 points in from the cell sides.
	    		  if (trennlinien) {                
                      if (temp[temp.length-2].equalsIgnoreCase("true"))
                      	g2.drawLine(x+2, y + 1 - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1, x + spaltenbreitenPixel[u-1]-2, y + 1 - fm.getHeight() + fm.getLeading() + fm.getDescent() + 1);
                      if (temp[temp.length-1].equalsIgnoreCase("true"))
                      	g2.drawLine(x+2, y + fm.getLeading() + fm.getDescent(), x + spaltenbreitenPixel[u-1]-2, y + fm.getLeading() + fm.getDescent());
                  }
                           
              //setze x um aktuelle Spaltenbreite nach rechts      
              x += spaltenbreitenPixel[u-1];
          }        
      }
      
      /**
       * Berechnet die Zellenbreite der für die Zeile
       * absolut benötigte "Breite pro Tabellenspalte" in Pixel (für einseitigen Druck)
       * @param pf das Paperformat
       * @param prozente die relative Spaltenbreite in Prozent
       * @return int[] mit Spaltenbreiten je Zeile (wichtig für Output in makeTableRow)
       */
      private int[] prozent2pixel(PageFormat pf, int[] prozente) {
          // Each width is rounded up, and only an overshoot is corrected, on the last column, by
          // diff+1. Example: width 508.32 with {33,33,34} gives 168+168+173 = 509, diff = 509-508
          // = 1, last column 171, total 507. Percentages summing below 100 are left as they are.
          int[] spaltenPixel = new int[prozente.length];
          int summe = 0;
          
          for (int i=0; i < prozente.length; i++) {
              spaltenPixel[i] = (int) Math.ceil(1.0*pf.getImageableWidth() * 1.0*prozente[i]*1.0 / 100);
              
              summe += spaltenPixel[i];
          }
          
          int diff = summe - (int) pf.getImageableWidth();
          if (diff > 0)
        	  spaltenPixel[prozente.length-1] -= diff+1;
          
          Hilfsfunktionen.myDebug("DRUCKEN: SUMME: " + (summe-diff) + " BREITE GESAMT: " + pf.getImageableWidth());
                   
          return spaltenPixel;
      }

  	}
  
  /**
   * Methode, um zu bestimmen, welche Zeile der nächste Druck startet (für den Mehrseitenausdruck sinnvoll)
   * @param vonZeile Zeilenanfang, ab der der Inhalt berücksichtig wird
   * @param list die Liste an auf den Seiten zu druckenden Daten
   * @param pf das PageFormat der Seite
   * @return Index der ersten Zeile, die nicht mehr auf diese Seite gedruckt wird
   */
  private int berechneNaechsteZeileBis(int vonZeile, ArrayList<String> list, PageFormat pf) {
      // The page height is estimated from the size fields plus fixed padding, not from font
      // metrics. The result is the first index of the next page. As long as the imageable height
      // exceeds the 60 header points, the result is greater than vonZeile, which the page loop in
      // run() needs to move on.
      int zeilenAnzahl            = 0;
      int hoehe                   = 0;
      int maxZeilenanzahl         = list.size();
      int hoeheVorLetzterBlock    = 0;                //Höhe vor dem letzten Block (also die Höhe vor dem letzten Wochenblock)      
      String[] longInhalt;
      boolean blockGefunden       = false;
      boolean letzterBlock        = false;
      int letzterBlockZeilenZaehler   = 0; 
      
      int count         = 0;
      
      zeilenAnzahl = vonZeile;
      maxZeilenanzahl   = list.size();
      
      Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: NAECHSTE ZEILE, ab der der Inhalt berücksichtigt wird: (" + zeilenAnzahl + ") "+list.get(zeilenAnzahl));
      
      // Room for the page heading that print() draws at the top of every page.
      hoehe         = 60;  //Kopfzeilenhöhe der Seite
      ++zeilenAnzahl;
      
      Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### berechne von Zeile " + vonZeile + ", maxZeilenanzahl=" + maxZeilenanzahl);
      Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: Druckparameter: sumHeight (bei START) =" + hoehe + " pageformatHeight="+pf.getImageableHeight());
                
      // The height check comes before a line is counted, so the line that first reaches the limit
      // stays on this page. Example with only def rows (11+3 = 14 each) after the 60 header
      // points: portrait has 755.28 imageable, 49 rows give 746, and the 50th gives 760 and ends
      // the page. In landscape, with 508.32, 33 rows fit.
      while (vonZeile < maxZeilenanzahl && hoehe < pf.getImageableHeight()) {                                  
          
          Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: untersuche Zeile " + vonZeile + " mit Inhalt: " + list.get(vonZeile));
          
          if (list.get(vonZeile).equalsIgnoreCase("BLOCKANFANG") || list.get(vonZeile).equalsIgnoreCase("BLOCKENDE")) {            
              // Only a BLOCKENDE after the start line counts as a cut point. A BLOCKENDE on the
              // start line is one left over from the previous page, and using it would cut back to
              // the start index again.
              blockGefunden = true;
              
              //zeilenAnzahl ist die Startzeile + 1, also nur Blockenden nach der Startzeile
              if (list.get(vonZeile).equalsIgnoreCase("BLOCKENDE") && vonZeile >= zeilenAnzahl) {
                    letzterBlockZeilenZaehler   = vonZeile;
                  
                    letzterBlock                = true;
                  
                    hoeheVorLetzterBlock  = hoehe;
              }
              else if (list.get(vonZeile).equalsIgnoreCase("BLOCKANFANG")) {
                    letzterBlock = false;
                                                  
              }              
          }
          else {                                
              longInhalt      = list.get(vonZeile).split("###");
              
              // Prefixes not listed here, including newpage, add no height to the estimate.
              if (longInhalt[0].equalsIgnoreCase("h1")) {
                  hoehe += sizeHeading1+3;
              }
              else if (longInhalt[0].equalsIgnoreCase("h2")) {
                  hoehe += sizeHeading2+3;               
              }
              else if (longInhalt[0].equalsIgnoreCase("sub")) {
                  hoehe += sizeSubtext+3;
              }
              else if (longInhalt[0].equalsIgnoreCase("copy")) {
                  hoehe += sizeCopyright+2;
              }
              else if (longInhalt[0].equalsIgnoreCase("print")) {
                  hoehe += sizePrinttime+2;
              }
              else if (longInhalt[0].equalsIgnoreCase("licence")) {
                  hoehe += sizeLicence+2;
              }
              else if (longInhalt[0].equalsIgnoreCase("def")) {
                  hoehe += sizeDefault+3+zeilenhoehe;
              }
              else if (longInhalt[0].equalsIgnoreCase("newpage")) {
                  // count is the number of lines already examined from the start line, so a
                  // newpage at offset 0 or 1 is ignored. Otherwise the newpage line stays on this
                  // page and the next page begins after it. This return skips the block handling
                  // below.
                  if (count >= 2) {
                      Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### NEWPAGE ### Zeile: " + (vonZeile+1) + " Höhe: " + hoehe);
                      return vonZeile + 1;
                  }
                  else
                      Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ignoriere NEWPAGE");
              }
              else {
                  Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### ERROR ### (" + list.get(vonZeile).split("###")[0] + ")");
              }                          
          }           

          Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: sumHeight="+hoehe);
          ++vonZeile;
          ++count;
      }    
   
      // If the last marker seen was BLOCKANFANG, the block still open at the cut is moved whole to
      // the next page by cutting back to the last BLOCKENDE. That BLOCKENDE line then starts the
      // next page, where the rule above ignores it.
      if (blockGefunden) {          
          //Bleibe nicht dabei, wenn der letzte Block NICHT komplett mit auf die Seite passt          
          if (!letzterBlock) {
              // hoeheVorLetzterBlock is only 0 when no BLOCKENDE after the start line was seen,
              // since hoehe starts at 60. In that case the cut stays where the height ran out, so
              // a block taller than a page is split instead of the cut falling back to index 0.
              if (hoeheVorLetzterBlock <= 0) {
                  Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK NICHT BEENDET, ABER ÜBERHANG");
                hoeheVorLetzterBlock     = hoehe;
                letzterBlockZeilenZaehler= vonZeile; 
              }
              
              Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK ist NICHT beendet, setzte Werte auf zuletzt gültigen Block:\nsumHeight="
                      + hoehe + " sumHeightVLB=" + hoeheVorLetzterBlock + "\nzeilenAnzahl=" + zeilenAnzahl + " letzterBlockEndeZeilennummer=" + letzterBlockZeilenZaehler);

              //Höhe des kompletten Blocks bis zum Ende weg
              hoehe   = hoeheVorLetzterBlock;
              vonZeile = letzterBlockZeilenZaehler;           
          }
          else
              Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: BLOCK ist beendet");
      }
      
      if (vonZeile >= list.size())
          Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### drucken bis Zeile: " + vonZeile + " -->> ENDE ERREICHT");
      else
        Hilfsfunktionen.myDebug("DRUCKEN-BERECHNENÄCHSTEZEILE: ### drucken bis Zeile: " + vonZeile + " (Inhalt: \"" + list.get(vonZeile).toString() + "\"), Gesamthöhe der Zeilen: " + hoehe);

   return vonZeile;
  }
}
