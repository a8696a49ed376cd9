/*
 * Shows one HTML tip at a time in a single, reused frame, reading files named tippNNN.html from
 * the tips folder under the configuration directory. At construction the number of .html files
 * there becomes both the start position and the upper bound, so the highest-numbered tip appears
 * first. The forward button counts down towards 1 and the back button counts up again. Both button
 * handlers change aktuellerTipp and then call showNextTipp, which loads that number and updates
 * the button states. Image paths inside a tip are rewritten to absolute file URLs so the editor
 * pane can load pictures from the same folder.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * Dialog zum Anzeigen von Tipps
 *
 */
public final class GUI_Tipps extends javax.swing.JFrame
{
   /**
    * Built with the platform separator, so on Windows it contains backslashes; showNextTipp turns
    * them into slashes before putting the path into a file URL.
    */
   private final String DATADIR=PConfig.getVerzeichnis()+"data"+System.getProperty("file.separator")
                                        +"tipps"+System.getProperty("file.separator");
   /**
    * Number of the tip on screen; the buttons keep it within 1..tippAnzahl, and it stays 0 only
    * when no tip files were found.
    */
   private int aktuellerTipp;
   /**
    * Count of .html files taken once at construction, so tips added while the program runs are not
    * picked up by the existing frame.
    */
   private int tippAnzahl=0;
   /**
    * Never reset: closing disposes the frame but keeps this reference, so reopening returns the
    * same frame at the tip last viewed.
    */
   private static GUI_Tipps INSTANCE=null;

    /**
     * Creates new form GUI_Tipps
     */
    private GUI_Tipps()
    {
         initComponents();
         initFrame();
         try
         {
             // File.list yields null when the folder is missing or unreadable; the resulting
             // NullPointerException is swallowed here, leaving aktuellerTipp at 0.
             aktuellerTipp=getHighestTippNumber();  // Tipp mit der größten Nummer wird zuerst angezeigt
         }catch(NullPointerException ex){/* mach nichts */}

         // Start value doubles as the upper bound; e.g. five files give aktuellerTipp = tippAnzahl
         // = 5, so tipp005.html shows first with the back button disabled.
         tippAnzahl=aktuellerTipp;
        // Must run after initComponents, because it writes into ausgabe and both buttons.
        showNextTipp();
    }

    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
    }

    /**
     * Singelton
     * @return getInstance
     */
    public static GUI_Tipps getInstance()
    {
        // The first call builds the frame and loads the first tip; every later call returns that
        // same frame.
        if(INSTANCE==null)
        {
            INSTANCE=new GUI_Tipps();
        }
        return INSTANCE;
    }



    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        ausgabe = new javax.swing.JEditorPane();
        nextTipp = new javax.swing.JButton();
        schliessen = new javax.swing.JButton();
        previousTipp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Wussten Sie schon ... ?");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-hint_32x32.png"))); // NOI18N
        jLabel1.setText("Wussten Sie schon ... ?");

        ausgabe.setEditable(false);
        // The HTML content type makes the pane render the tip files as markup instead of showing
        // the tags.
        ausgabe.setContentType("text/html"); // NOI18N
        ausgabe.setFocusable(false);
        ausgabe.setMargin(new java.awt.Insets(15, 15, 15, 15));
        jScrollPane1.setViewportView(ausgabe);

        nextTipp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/go-next.png"))); // NOI18N
        nextTipp.setToolTipText("nächster Tipp");
        nextTipp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextTippActionPerformed(evt);
            }
        });

        schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        previousTipp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        previousTipp.setToolTipText("nächster Tipp");
        previousTipp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousTippActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(previousTipp)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextTipp))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(schliessen))
                        .addGap(0, 430, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(nextTipp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addComponent(previousTipp, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(schliessen)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentShown
    {//GEN-HEADEREND:event_formComponentShown


    }//GEN-LAST:event_formComponentShown


    /**
     * Lädt den aktuellen Tipp aus dem Tipp-Verzeichnis und zeigt ihn an
     */
    private void showNextTipp()
    {
        String inhalt="";
        // Prints the full path of the tip file being loaded to standard output.
        System.out.println(DATADIR+"tipp"+this.getAktuellerTippNr()+".html");
        // One string per file line; the loop joins them without separators, so words split across
        // two lines run together.
        ArrayList<String> tmp=Hilfsfunktionen.leseDatei(DATADIR+"tipp"+this.getAktuellerTippNr()+".html");

        for(int i=0; i<tmp.size(); i++)
        {
            // Only double-quoted src attributes are rewritten: img src="bild.png" becomes img
            // src="file: followed by DATADIR with slashes and then bild.png, so relative names
            // resolve inside the tips folder.
            if(tmp.get(i).matches(".*img src.*"))
                tmp.set(i, tmp.get(i).replace("img src=\"", "img src=\"file:"+this.DATADIR.replace("\\", "/")));

            inhalt+=tmp.get(i);
        }

        ausgabe.setText(inhalt);

        // The forward button counts down, so it is switched off at tip 1 or below; the back button
        // is switched off at the highest number. Each handler re-enables the opposite button
        // itself.
        if(aktuellerTipp<=1)
        {
            nextTipp.setEnabled(false);
            nextTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
        }

        if(aktuellerTipp>=tippAnzahl)
        {
            previousTipp.setEnabled(false);
            previousTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
        }

        // Moves the caret to the start so the view shows the beginning of the new tip.
        ausgabe.setCaretPosition(0);
    }

    private void nextTippActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_nextTippActionPerformed
    {//GEN-HEADEREND:event_nextTippActionPerformed

        // The handler does nothing while the button is disabled.
        if(nextTipp.isEnabled())
        {
            // Counts down; e.g. from 3 to 2, after which tipp002.html is shown and the back button
            // is re-enabled because 2 < tippAnzahl.
            aktuellerTipp--;

            if(aktuellerTipp<=0)
            {
                nextTipp.setEnabled(false);
                nextTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
            }

            this.showNextTipp();

            if(aktuellerTipp<tippAnzahl)
            {
                previousTipp.setEnabled(true);
            }
        }
    }//GEN-LAST:event_nextTippActionPerformed

    private void schliessenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_schliessenActionPerformed
    {//GEN-HEADEREND:event_schliessenActionPerformed

        this.dispose();
    }//GEN-LAST:event_schliessenActionPerformed

    private void previousTippActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_previousTippActionPerformed
    {//GEN-HEADEREND:event_previousTippActionPerformed

        if(previousTipp.isEnabled())
        {
            // Counts up; on reaching tippAnzahl the back button is disabled before the tip loads,
            // and the forward button is re-enabled for any number above 0.
            aktuellerTipp++;

            if(aktuellerTipp>=tippAnzahl)
            {
                previousTipp.setEnabled(false);
                previousTipp.setToolTipText("Es ist kein weiterer Tipp vorhanden.");
            }

            this.showNextTipp();

            if(aktuellerTipp>0)
            {
                nextTipp.setEnabled(true);
            }
        }
    }//GEN-LAST:event_previousTippActionPerformed

    private String getAktuellerTippNr()
    {
        // Pads with leading zeros to at least three digits: 7 gives "007", 42 gives "042", and
        // 1234 stays "1234".
        String nr=""+aktuellerTipp;

        while(nr.length()<3)
        {
            nr="0"+nr;
        }

        return nr;
    }



    /** <p>ermittelt die Anzahl der html-Dateien im Verzeichnis<br>
     *      size == größte Zahl</p>
     */
    private int getHighestTippNumber() throws NullPointerException
    {
        // The count of .html names is used directly as the highest tip number, so every tip is
        // reachable only when the files run without gaps from tipp001 upwards.
        File dir=new File(this.DATADIR);

        // list returns null if DATADIR is not a readable directory; .length then throws the
        // NullPointerException that the constructor catches.
        int size=dir.list(new FilenameFilter()
                  {
                    @Override
                    public boolean accept(File dir, String name)
                    {
                        return name.endsWith(".html");
                    }
                  }
                  ).length;

        return size;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JEditorPane ausgabe;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * nextTipp steps to lower numbers, previousTipp to higher ones.
     */
    private javax.swing.JButton nextTipp;
    private javax.swing.JButton previousTipp;
    private javax.swing.JButton schliessen;
    // End of variables declaration//GEN-END:variables
}
