/*
 * Builds separator sheets for one exam day and one room. When the frame is shown it fills two
 * combo boxes with days and rooms from DB_Anfragen. The print button starts a background thread
 * that fetches the exams in the chosen time order, optionally regroups them three per page, and
 * turns each slot into seven key-prefixed text lines. Those lines go to DruckenTrennblaetter
 * together with the status label. While the thread runs, the window and both buttons are disabled
 * and a progress window counts the slots; closing the frame makes the planner frame passed to the
 * constructor visible again.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import static helper.Hilfsfunktionen.myDebug;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Frame for one separator-sheet run; it is disposed when closed, so every opening builds a new
 * instance with fresh combo box contents.
 */
public class PlaeneDrucken2_TrennblaetterBogen extends javax.swing.JFrame {
   /**
    * Source for days, rooms, exam rows and Verwahrzeit values. It is assigned before
    * initComponents, and it is first queried when the frame becomes visible and fuelleCBox runs.
    */
   private DB_Anfragen db=null;
   /**
    * Frame that schliessenActionPerformed makes visible again just before this one is disposed.
    */
   private final JFrame planer;
   /**
    * Alias for this frame, used inside the anonymous Runnable, where this would refer to the
    * Runnable. It is used to disable and re-enable the whole window around processing.
    */
   private final JFrame frame=this;

   /**
    * The database reference is stored before the components are built. initFrame runs last, after
    * initComponents has called pack(), so the frame already has its packed size when it is
    * centered and gets its closing listener.
    */
   public PlaeneDrucken2_TrennblaetterBogen(DB_Anfragen dbquelle,JFrame planer) {
      db=dbquelle;
      initComponents();
      this.planer=planer;
      initFrame();
   }

   /**
    * Processing body run on a separate Thread by druckenActionPerformed, which has already
    * disabled the whole frame. Every exit path must therefore call frame.setEnabled(true) again,
    * or the window stays locked.
    */
   Runnable runVerarbeitung=new Runnable(){
      @Override
      public void run(){
         // Index 0 of both combo boxes is the "-- bitte wählen --" placeholder from
         // initComponents, so either box still at index 0 means nothing was chosen.
         if(pruefungstag.getSelectedIndex()==0||pruefungsraum.getSelectedIndex()==0) {
            statusText.setText("Sie müssen einen Prüfungstag und -raum auswählen.");
            // This return happens before the try block, so the finally block does not run here;
            // the frame has to be re-enabled directly.
            frame.setEnabled(true);
            return;
         }

         // The button handlers check isEnabled, so while these are off, further print clicks and
         // closing the frame have no effect.
         schliessen.setEnabled(false);
         drucken.setEnabled(false);

         // Fortschrittbalken erzeugen
         GUI_Progress prog=new GUI_Progress();

         // Determinate bar; its maximum is set only once the number of slots to process is known.
         MyProgressBar pbar=new MyProgressBar();
         pbar.setVisible(true);
         pbar.setStringPainted(true);
         pbar.setIndeterminate(false);
         prog.addToPanel(pbar);
         prog.setMeldungstext("Seiten werden generiert. Bitte warten.");
         // The try starts after the progress window exists, so the finally block can always
         // dispose it, including after a parse error in an entry.
         try {

         statusText.setText("");

         // DESC is the default to match absteigend, which is preselected; ASC is only used when
         // aufsteigend is selected.
         String sortierreihenfolge="ASC";
         if(!aufsteigend.isSelected()) {
            sortierreihenfolge="DESC";
         }
         // Each returned string is one exam whose fields are joined by "###", in the order
         // described by the field comment further below.
         ArrayList<String> plan=db.getDruckAllePruefungenFuerTag(pruefungstag.getSelectedItem().toString(),pruefungsraum.getSelectedItem().toString(),sortierreihenfolge);
         // A null or empty result skips straight to the "no exams found" message; the finally
         // block still restores the buttons.
         if(plan!=null&&plan.size()>0) {
            myDebug("Prüfungen für: "+pruefungstag.getSelectedItem().toString()+": "+plan.size());

            // Output list: every slot, real or empty, adds exactly seven "key###value" lines to
            // it.
            ArrayList<String> trennplan=new ArrayList<>();
            ArrayList<String> tmpRawListe=new ArrayList<>();

            // Bei Variante 1 den Plan umsortieren, sonst direkt übermitteln.
            if(druckart1.isSelected()) {
               // 1. Anzahl Seiten bestimmen
               int anzahlSeiten=plan.size()/3;
               // Ceiling division by three. Example: 7 exams give 7/3 = 2 with remainder 1, so 3
               // pages.
               if(plan.size()%3>0) {
                  anzahlSeiten++;
               }
               myDebug("Anzahl Seiten: "+anzahlSeiten);

               // Dumps every raw row with its index, only when debug output is configured.
               if(PConfig.getDebug()) {
                  for(int i=0; i<plan.size(); i++) {
                     myDebug(i+": "+plan.get(i));
                  }
               }

               // 2. Inhalte in ArrayListe übertragen
               for(int j=0; j<anzahlSeiten; j++) {
                  // Page j takes the rows at j, j+n and j+2n, where n is the page count. Example
                  // with 7 rows and n = 3: page 0 gets 0, 3, 6; page 1 gets 1, 4 and an empty
                  // slot; page 2 gets 2, 5 and an empty slot. The first third of the pages
                  // therefore runs through rows 0 to n-1 in order.
                  myDebug("stelle Daten für Seite "+j+" zusammen...");

                  // An index past the end, or a null row, becomes the "LEERERSLOT" marker. Every
                  // page then has exactly three slots, and tmpRawListe ends with 3*n entries (9 in
                  // the example).
                  if(j+(anzahlSeiten*0)<plan.size()&&plan.get(j+(anzahlSeiten*0))!=null) {
                     myDebug("Datensatz: "+j+" "+plan.get(j+(anzahlSeiten*0)));
                     tmpRawListe.add(plan.get(j+(anzahlSeiten*0)));
                  } else {
                     tmpRawListe.add("LEERERSLOT");
                  }

                  // Second slot of page j: an offset of one page count.
                  if(j+(anzahlSeiten*1)<plan.size()&&plan.get(j+(anzahlSeiten*1))!=null) {
                     myDebug("Datensatz: "+(j+(anzahlSeiten*1))+" "+plan.get(j+(anzahlSeiten*1)));
                     tmpRawListe.add(plan.get(j+(anzahlSeiten*1)));
                  } else {
                     tmpRawListe.add("LEERERSLOT");
                  }

                  // Third slot of page j: an offset of two page counts. For the last pages this is
                  // the most likely one to fall past the end.
                  if(j+(anzahlSeiten*2)<plan.size()&&plan.get(j+(anzahlSeiten*2))!=null) {
                     myDebug("Datensatz: "+(j+(anzahlSeiten*2))+" "+plan.get(j+(anzahlSeiten*2)));
                     tmpRawListe.add(plan.get(j+(anzahlSeiten*2)));
                  } else {
                     tmpRawListe.add("LEERERSLOT");
                  }
               }
            } else {
               // Variant 2 uses the query order unchanged. No markers are added, so the slot count
               // equals the exam count.
               tmpRawListe=plan;
            }

            // Slot count after regrouping, including empty-slot markers.
            myDebug("Anzahl: "+tmpRawListe.size());

            // 3. Trennliste erzeugen!
            // Alle Daten aufdröseln
            pbar.setMaximum(tmpRawListe.size());
            // The progress window only appears after any regrouping. Its maximum counts the marker
            // slots too, since those are iterated as well.
            prog.setVisible(true);

            for(int q=0; q<tmpRawListe.size(); q++) {
               // q+1 is used, so the bar reaches its maximum exactly on the last slot.
               pbar.updateValue(q+1);

               // A marker slot still yields all seven keys, each with a single space as value, so
               // the sheet for that third stays blank while the line count per slot stays seven.
               if(tmpRawListe.get(q).startsWith("LEERERSLOT")) {
                  trennplan.add("name### ");
                  trennplan.add("tagzeit### ");
                  trennplan.add("raum### ");
                  trennplan.add("pruefer### ");
                  trennplan.add("verwahrzeit### ");
                  trennplan.add("vorsitz### ");
                  trennplan.add("protokoll### ");
               } else {
                  // felder is indexed up to 9 below, so a row with fewer fields throws and ends
                  // processing through the finally block.
                  String[] felder=Hilfsfunktionen.trenneString(tmpRawListe.get(q),"###");
                  //  0		    1	          2			     3	              4            5          6         7                    8	             9
                  //name, pruefer1name, pruefer1vorsitz, pruefer1protokoll, pruefer1beginn, pruefer1raum, zpart, pruefer1fachkurzbz, pruefer1pversion_id, externeZNr

                  String verwahrzeit=db.getVerwahrzeit(felder[8]);
                  // zpart is parsed as an integer, and a non-numeric value throws
                  // NumberFormatException. Values of 1 or more append "(ZP" plus the text from
                  // getZPArt; 0 or less leaves the name alone.
                  if(Integer.parseInt(felder[6])>=1) {
                     trennplan.add("name###"+felder[0]+" (ZP"+Hilfsfunktionen.getZPArt(Integer.parseInt(felder[6]))+")");
                  } else {
                     trennplan.add("name###"+felder[0]);
                  }
                  // Combines the selected day with the begin time from field 4, e.g. "<day>, 08:30
                  // Uhr".
                  trennplan.add("tagzeit###"+pruefungstag.getSelectedItem().toString()+", "+felder[4]+" Uhr");
                  // Room from field 5, PNr from field 8 (the same id used for the Verwahrzeit
                  // lookup), and ZNr from field 9.
                  trennplan.add("raum###"+"Raum: "+felder[5]+", PNr: "+felder[8]+", ZNr: "+felder[9]);
                  // A non-empty value must contain ';' separating start and end. Example:
                  // "08:00;09:30" prints "Verwahrzeit: 08:00 - 09:30". A value without ';' throws
                  // on index 1. A null or empty value prints "Verwahrzeit: -".
                  if(verwahrzeit!=null&&!verwahrzeit.isEmpty()) {
                     trennplan.add("verwahrzeit###"+"Verwahrzeit: "+verwahrzeit.split(";")[0]+" - "+verwahrzeit.split(";")[1]);
                  } else {
                     trennplan.add("verwahrzeit###"+"Verwahrzeit: -");
                  }
                  // Examiner name from field 1 and subject from field 7 share one line.
                  trennplan.add("pruefer###"+"Prüfer/in: "+felder[1]+", Fach: "+felder[7]);
                  trennplan.add("vorsitz###"+"Vorsitz: "+felder[2]);
                  trennplan.add("protokoll###"+"Protokoll: "+felder[3]);
               }
            }

            // anzeigen bzw. drucken
            DruckenTrennblaetter myDruck=new DruckenTrennblaetter(trennplan,statusText);

            // This is only reached after DruckenTrennblaetter has been constructed with the
            // complete list, and its text replaces whatever the status label showed before.
            statusText.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");
         } else {
            // Reached when the query returns nothing or null; the buttons are restored by the
            // finally block below.
            statusText.setText("Es wurden keine Prüfungen gefunden.");
         }

         } finally {
         // This runs on every path, also when an entry cannot be read. The progress window is
         // disposed, and the buttons and frame are re-enabled, even when no exams matched.
         pbar.killPB();
         prog.dispose();

         schliessen.setEnabled(true);
         drucken.setEnabled(true);
         frame.setEnabled(true);
         }
      }
   };

   /**
    * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
    * content of this method is always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      // Generated form code; it must run before anything touches the fields it assigns, which is
      // why the constructor calls it before initFrame.
      druckversion = new ButtonGroup();
      reihenfolge = new ButtonGroup();
      jLabel1 = new JLabel();
      drucken = new JButton();
      jPanel2 = new JPanel();
      jLabel3 = new JLabel();
      jLabel6 = new JLabel();
      pruefungstag = new JComboBox<>();
      druckart1 = new JRadioButton();
      druckart2 = new JRadioButton();
      jLabel2 = new JLabel();
      jLabel4 = new JLabel();
      jLabel7 = new JLabel();
      pruefungsraum = new JComboBox<>();
      jLabel8 = new JLabel();
      absteigend = new JRadioButton();
      aufsteigend = new JRadioButton();
      statusText = new JLabel();
      schliessen = new JButton();
      jScrollPane1 = new JScrollPane();
      jTextArea1 = new JTextArea();
      jScrollPane3 = new JScrollPane();
      jTextArea2 = new JTextArea();

      // The window manager's close button does nothing by itself. The windowClosing listener added
      // in initFrame routes it through schliessenActionPerformed, so the same isEnabled guard
      // applies.
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
      setTitle("Trennblätter drucken");
      setFocusable(false);
      setMinimumSize(new java.awt.Dimension(420, 640));
      // componentShown fires whenever the frame becomes visible, and that is where the combo boxes
      // get their database contents.
      addComponentListener(new java.awt.event.ComponentAdapter() {
         @Override
         public void componentShown(java.awt.event.ComponentEvent evt) {
            formComponentShown(evt);
         }
      });

      jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23));
      jLabel1.setText("Trennblätter drucken");
      jLabel1.setFocusable(false);

      drucken.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png")));
      drucken.setText("Trennblätter drucken");
      drucken.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            druckenActionPerformed(evt);
         }
      });

      jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Optionen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204)));
      jPanel2.setMaximumSize(new java.awt.Dimension(0, 0));
      jPanel2.setPreferredSize(new java.awt.Dimension(345, 324));

      jLabel3.setText("Wie sollen die Trennblätter gedruckt werden?");
      jLabel3.setFocusable(false);

      jLabel6.setText("Tag auswählen:");
      jLabel6.setFocusable(false);

      // Placeholder entry at index 0. Loaded days are appended after it, and runVerarbeitung
      // treats index 0 as no selection.
      pruefungstag.setModel(new DefaultComboBoxModel<>(new String[]{"-- bitte wählen --"}));

      // druckart1 is preselected, so by default the rows are regrouped three per page.
      druckversion.add(druckart1);
      druckart1.setSelected(true);

      druckversion.add(druckart2);

      // The initial "b" preview images correspond to the descending order that is preselected
      // below; the item listeners swap them when the order changes.
      jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Trennblaetter_V2b.png")));
      jLabel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));

      jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Trennblaetter_V1b.png")));
      jLabel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(102, 102, 102)));

      jLabel7.setText("Raum auswählen:");
      jLabel7.setFocusable(false);

      pruefungsraum.setModel(new DefaultComboBoxModel<>(new String[]{"-- bitte wählen --"}));

      jLabel8.setText("Zeitl. Reihenfolge:");
      jLabel8.setFocusable(false);

      // absteigend is preselected, so without user action the query uses DESC.
      reihenfolge.add(absteigend);
      absteigend.setSelected(true);
      absteigend.setText("absteigend");
      // Switching the order fires this listener and the one on aufsteigend (one deselects, one
      // selects); both set the same icons for the new state.
      absteigend.addItemListener(new java.awt.event.ItemListener() {
         @Override
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            absteigendItemStateChanged(evt);
         }
      });

      reihenfolge.add(aufsteigend);
      aufsteigend.setText("aufsteigend");
      aufsteigend.addItemListener(new java.awt.event.ItemListener() {
         @Override
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            aufsteigendItemStateChanged(evt);
         }
      });

      // Panel layout: the question label on top, then a row with druckart1, jLabel2, druckart2 and
      // jLabel4, then the day, room and order rows with their labels in a left column.
      GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
      jPanel2.setLayout(jPanel2Layout);
      jPanel2Layout.setHorizontalGroup(
              jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addGroup(
                              jPanel2Layout.createSequentialGroup()
                                      .addGap(12, 12, 12)
                                      .addGroup(
                                              jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addGroup(
                                                              jPanel2Layout.createSequentialGroup()
                                                                      .addGroup(
                                                                              jPanel2Layout.createParallelGroup(
                                                                                      GroupLayout.Alignment.LEADING)
                                                                                      .addComponent(jLabel7)
                                                                                      .addComponent(jLabel8)
                                                                                      .addComponent(jLabel6))
                                                                      .addGap(18, 18, 18)
                                                                      .addGroup(
                                                                              jPanel2Layout.createParallelGroup(
                                                                                      GroupLayout.Alignment.LEADING)
                                                                                      .addComponent(pruefungstag,
                                                                                              GroupLayout.PREFERRED_SIZE,
                                                                                              GroupLayout.DEFAULT_SIZE,
                                                                                              GroupLayout.PREFERRED_SIZE)
                                                                                      .addComponent(pruefungsraum,
                                                                                              GroupLayout.PREFERRED_SIZE,
                                                                                              GroupLayout.DEFAULT_SIZE,
                                                                                              GroupLayout.PREFERRED_SIZE)
                                                                                      .addGroup(
                                                                                              jPanel2Layout.createSequentialGroup()
                                                                                                      .addComponent(
                                                                                                              aufsteigend)
                                                                                                      .addPreferredGap(
                                                                                                              LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                                      .addComponent(
                                                                                                              absteigend))))
                                                      .addGroup(
                                                              jPanel2Layout.createSequentialGroup()
                                                                      .addGroup(
                                                                              jPanel2Layout.createParallelGroup(
                                                                                      GroupLayout.Alignment.TRAILING,
                                                                                      false)
                                                                                      .addGroup(
                                                                                              jPanel2Layout.createSequentialGroup()
                                                                                                      .addGap(12, 12,
                                                                                                              12)
                                                                                                      .addComponent(
                                                                                                              druckart1)
                                                                                                      .addPreferredGap(
                                                                                                              LayoutStyle.ComponentPlacement.RELATED)
                                                                                                      .addComponent(
                                                                                                              jLabel2)
                                                                                                      .addPreferredGap(
                                                                                                              LayoutStyle.ComponentPlacement.RELATED,
                                                                                                              GroupLayout.DEFAULT_SIZE,
                                                                                                              Short.MAX_VALUE)
                                                                                                      .addComponent(
                                                                                                              druckart2))
                                                                                      .addComponent(jLabel3))
                                                                      .addPreferredGap(
                                                                              LayoutStyle.ComponentPlacement.UNRELATED)
                                                                      .addComponent(jLabel4)))
                                      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      // The vertical order matches the horizontal rows: question, variant row, day, room, time
      // order.
      jPanel2Layout.setVerticalGroup(
              jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addGroup(
                              jPanel2Layout.createSequentialGroup()
                                      .addContainerGap()
                                      .addComponent(jLabel3)
                                      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                      .addGroup(
                                              jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                      .addComponent(druckart1)
                                                      .addComponent(jLabel2)
                                                      .addComponent(druckart2)
                                                      .addComponent(jLabel4))
                                      .addGap(18, 18, 18)
                                      .addGroup(
                                              jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                      .addComponent(jLabel6)
                                                      .addComponent(pruefungstag, GroupLayout.PREFERRED_SIZE,
                                                              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                      .addGroup(
                                              jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                      .addComponent(jLabel7)
                                                      .addComponent(pruefungsraum, GroupLayout.PREFERRED_SIZE,
                                                              GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                      .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                      .addGroup(
                                              jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                      .addComponent(jLabel8)
                                                      .addComponent(absteigend)
                                                      .addComponent(aufsteigend)))
      );

      // Status line; runVerarbeitung writes validation, result and empty messages to it, and it is
      // also handed to DruckenTrennblaetter.
      statusText.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_22x22.png")));
      statusText.setFocusable(false);

      // Alt+x triggers the same close handler, which is ignored while processing has the button
      // disabled.
      schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
      schliessen.setMnemonic('x');
      schliessen.setText("schließen");
      schliessen.addActionListener(new java.awt.event.ActionListener() {
         @Override
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            schliessenActionPerformed(evt);
         }
      });

      jScrollPane1.setBorder(null);
      jScrollPane1.setOpaque(false);

      jTextArea1.setEditable(false);
      jTextArea1.setColumns(20);
      jTextArea1.setLineWrap(true);
      jTextArea1.setRows(2);
      // Read-only explanatory text, made transparent and unfocusable so it reads as a label that
      // wraps.
      jTextArea1.setText("Hier können Sie Trennblätter drucken. Ein Trennblatt ist ein 1/3 von DIN-A4 großes Blatt mit dem Namen des Prüflings und der dazugehörenden Daten.");
      jTextArea1.setWrapStyleWord(true);
      jTextArea1.setBorder(null);
      jTextArea1.setFocusable(false);
      jTextArea1.setOpaque(false);
      jScrollPane1.setViewportView(jTextArea1);

      jScrollPane3.setBorder(null);
      jScrollPane3.setOpaque(false);

      jTextArea2.setEditable(false);
      jTextArea2.setColumns(20);
      jTextArea2.setForeground(Color.red);
      jTextArea2.setLineWrap(true);
      jTextArea2.setRows(2);
      // Shown in red because the Verwahrzeit line on each sheet comes from db.getVerwahrzeit and
      // prints "-" when that returns nothing.
      jTextArea2.setText("WICHTIG: Die Verwahrzeiten werden nur dann korrekt gedruckt, wenn Sie vorher den Verwahrplan erstellt haben!");
      jTextArea2.setWrapStyleWord(true);
      jTextArea2.setBorder(null);
      jTextArea2.setFocusable(false);
      jTextArea2.setOpaque(false);
      jScrollPane3.setViewportView(jTextArea2);

      // Content pane: title, two text areas, options panel, status line, then the close and print
      // buttons pushed to opposite sides.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addGroup(
                              layout.createSequentialGroup()
                                      .addContainerGap()
                                      .addGroup(
                                              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addComponent(statusText, GroupLayout.DEFAULT_SIZE,
                                                              GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                      .addGroup(
                                                              layout.createSequentialGroup()
                                                                      .addComponent(schliessen)
                                                                      .addPreferredGap(
                                                                              LayoutStyle.ComponentPlacement.RELATED,
                                                                              GroupLayout.DEFAULT_SIZE,
                                                                              Short.MAX_VALUE)
                                                                      .addComponent(drucken))
                                                      .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE,
                                                              905, Short.MAX_VALUE)
                                                      .addComponent(jScrollPane3,
                                                              GroupLayout.DEFAULT_SIZE, 905, Short.MAX_VALUE)
                                                      .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
                                                      .addGroup(
                                                              layout.createSequentialGroup()
                                                                      .addComponent(jLabel1)
                                                                      .addGap(0, 0, Short.MAX_VALUE)))
                                      .addContainerGap())
      );
      layout.setVerticalGroup(
              layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addGroup(
                              layout.createSequentialGroup()
                                      .addContainerGap()
                                      .addComponent(jLabel1)
                                      .addGap(18, 18, 18)
                                      .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE)
                                      .addGap(18, 18, 18)
                                      .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                              GroupLayout.PREFERRED_SIZE)
                                      .addGap(18, 18, 18)
                                      .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 346,
                                              GroupLayout.PREFERRED_SIZE)
                                      .addGap(18, 18, 18)
                                      .addComponent(statusText)
                                      .addGap(18, 18, Short.MAX_VALUE)
                                      .addGroup(
                                              layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                      .addComponent(schliessen)
                                                      .addComponent(drucken))
                                      .addContainerGap())
      );

      // Sizes the frame from the layout; initFrame centers it afterwards.
      pack();
   }// </editor-fold>//GEN-END:initComponents

    /**
     * Starts processing without blocking the event thread, so the progress window can repaint
     * while rows are processed.
     */
    private void druckenActionPerformed(ActionEvent evt) {// GEN-FIRST:event_druckenActionPerformed
        // Ignored while a run is active, since runVerarbeitung turns the button off until its
        // finally block.
        if(drucken.isEnabled()) {
           // The frame is disabled before the thread starts. Only runVerarbeitung re-enables it,
           // either on the early return or in its finally block.
           frame.setEnabled(false);

           // Verarbeitung im Thread starten
           Thread verarbeiten = new Thread(runVerarbeitung);
           // A new thread is created for every accepted click. The disabled frame keeps a second
           // run from starting while one is in progress.
           verarbeiten.start();
        }
    }// GEN-LAST:event_druckenActionPerformed

    /**
     * Public setter for the status line, for callers outside this frame.
     */
    public void setStatustext(String txt) {
        statusText.setText(txt);
    }

    /**
     * Runs on every show of the frame; fuelleCBox appends to the boxes and does not clear them.
     */
    private void formComponentShown(ComponentEvent evt) {// GEN-FIRST:event_formComponentShown
       fuelleCBox();
    }// GEN-LAST:event_formComponentShown

    /**
     * Shared by the close button and window closing (with a null event, which is not used).
     */
    private void schliessenActionPerformed(ActionEvent evt) {// GEN-FIRST:event_schliessenActionPerformed
        // While processing, the button is disabled, so neither the button nor the window close can
        // leave mid-run.
        if(schliessen.isEnabled()) {
            // The planner is made visible before this frame is disposed, so the user is handed
            // back to it.
            planer.setVisible(true);
            dispose();
        }
    }// GEN-LAST:event_schliessenActionPerformed

    /**
     * Ascending shows the plain preview images; descending shows the "b" variants.
     * absteigendItemStateChanged applies the same mapping from the other side.
     */
    private void aufsteigendItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_aufsteigendItemStateChanged
        if(aufsteigend.isSelected()) {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V2.png")));
            jLabel4.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V1.png")));
        } else {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V2b.png")));
            jLabel4.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V1b.png")));
        }
    }// GEN-LAST:event_aufsteigendItemStateChanged

    /**
     * Mirror of the ascending handler: the "b" images when descending is selected, the plain ones
     * otherwise.
     */
    private void absteigendItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_absteigendItemStateChanged
        if(absteigend.isSelected()) {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V2b.png")));
            jLabel4.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V1b.png")));
        } else {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V2.png")));
            jLabel4.setIcon(new ImageIcon(getClass().getResource("/resources/Trennblaetter_V1.png")));
        }
    }// GEN-LAST:event_absteigendItemStateChanged

    /**
     * Entries are appended after the placeholder, so the day at list position i ends up at combo
     * index i+1. An empty list leaves only the placeholder, and no run can pass the index-0 check.
     */
    private void fuelleCBox() {
        // pruefungstag füllen
        ArrayList<String> daten=db.getTage();
        for(int i=0; i<daten.size(); i++) {
            pruefungstag.addItem(daten.get(i));
        }
        // Raumliste holen
        daten=db.getRaeume();
        for(int i=0; i<daten.size(); i++) {
            pruefungsraum.addItem(daten.get(i));
        }
    }

    private void initFrame() {
       // Centering here relies on the size set by pack() in initComponents.
       Hilfsfunktionen.centerFrame(this);
       setIconImage(PConfig.getTaskbarIcon(this));

       // Needed because the default close operation is DO_NOTHING_ON_CLOSE; this listener is the
       // only route from the window's close button to the close logic.
       addWindowListener(new WindowAdapter(){
          @Override
          public void windowClosing(WindowEvent e){
             schliessenActionPerformed(null);
          }
       });
    }

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private JRadioButton absteigend;
   /**
    * Read by runVerarbeitung: selected means ASC, anything else means DESC.
    */
   private JRadioButton aufsteigend;
   /**
    * Selected means the three-per-page regrouping; otherwise rows are used in query order.
    */
   private JRadioButton druckart1;
   /**
    * Its state is never read directly; it only counts through druckart1 being unselected in the
    * shared button group.
    */
   private JRadioButton druckart2;
   /**
    * Start button. Its enabled state also serves as the guard that keeps a second run from
    * starting.
    */
   private JButton drucken;
   private ButtonGroup druckversion;
   private JLabel jLabel1;
   private JLabel jLabel2;
   private JLabel jLabel3;
   private JLabel jLabel4;
   private JLabel jLabel6;
   private JLabel jLabel7;
   private JLabel jLabel8;
   private JPanel jPanel2;
   private JScrollPane jScrollPane1;
   private JScrollPane jScrollPane3;
   private JTextArea jTextArea1;
   private JTextArea jTextArea2;
   /**
    * Raw JComboBox; only the selected index and the selected item's toString are used.
    */
   private JComboBox pruefungsraum;
   /**
    * Raw JComboBox; the selected item's text is passed to the query and also printed in each
    * sheet's time line.
    */
   private JComboBox pruefungstag;
   private ButtonGroup reihenfolge;
   /**
    * Close button. runVerarbeitung disables it, which blocks both closing paths during processing.
    */
   private JButton schliessen;
   /**
    * Public status label that runVerarbeitung and setStatustext write to and that is passed on to
    * DruckenTrennblaetter.
    */
   public JLabel statusText;
   // End of variables declaration//GEN-END:variables
}
