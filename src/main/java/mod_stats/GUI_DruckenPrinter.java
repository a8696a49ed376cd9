/*
 * A window where the user picks portrait or landscape, then turns the rows of a seven-column table
 * into tagged print lines for Drucken. The constructor stores the owning Statistikmainframe and
 * the table, builds the Swing components, then sets the icon and position. Pressing the print
 * button reads the table, the frame's filter list and the selected database menu items. It
 * assembles lines prefixed with tags such as "h1###" or "def###" and passes them to Drucken. The
 * close button shows the owning frame again and disposes this window.
 */
package mod_stats;

import config.PConfig;

import druck.Drucken;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public final class GUI_DruckenPrinter extends JFrame{
	/**
	 * Owning window: supplies the filter list and the database menu read at print time, and is
	 * made visible again when this window closes.
	 */
	private Statistikmainframe frame;
	/**
	 * Table whose rows are read when the print button is pressed, not at construction, so later
	 * changes to it show up in the printout; columns 0 to 6 are read, so it needs at least seven.
	 */
	private JTable tabelle;
	
	private ButtonGroup buttonGroup1;
    private JRadioButton hoch;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JButton pdfPlaeneErzeugen;
    private JRadioButton quer;
    private JButton schliessen;
	
	
    /**
     * initComponents ends with pack(), so the frame already has its size when initFrame sets the
     * icon and centres it.
     */
    public GUI_DruckenPrinter(Statistikmainframe frame, JTable tabelle) {
        this.frame = frame;
        this.tabelle = tabelle;
        initComponents();
        initFrame();
    }
    
    private void initFrame(){
        setIconImage(PConfigStats.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        pdfPlaeneErzeugen = new JButton();
        schliessen = new JButton();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        hoch = new JRadioButton();
        quer = new JRadioButton();

        // The title-bar close button does nothing here; the schliessen button is the path that
        // disposes the window and brings the main frame back.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Einsatzliste drucken");
        setFocusable(false);
        setLocationByPlatform(true);
        // Excludes this window from blocking by modal dialogs, so it stays usable while one is
        // open.
        setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

        jLabel1.setFont(new Font("Noto Sans", 0, 24)); // NOI18N
        jLabel1.setText("Einsatzliste drucken");

        jLabel2.setText("Bitte nehmen Sie Einstellungen vor.");

        pdfPlaeneErzeugen.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        pdfPlaeneErzeugen.setText("Liste drucken");
        pdfPlaeneErzeugen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdfPlaeneErzeugenActionPerformed(evt);
            }
        });

        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        schliessen.setText("schließen");
        schliessen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                schliessenActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Optionen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Noto Sans", 0, 19), new Color(0, 153, 204))); // NOI18N

        jLabel4.setText("Hoch- oder Querformat?");

        // Both radio buttons share one group, so exactly one is selected; hoch starts selected,
        // which makes portrait the default orientation in pdfPlaeneErzeugenActionPerformed.
        buttonGroup1.add(hoch);
        hoch.setSelected(true);
        hoch.setText("hoch (Voreinst.)");

        buttonGroup1.add(quer);
        quer.setText("quer");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(hoch)
                        .addGap(18, 18, 18)
                        .addComponent(quer)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel4)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(hoch)
                    .addComponent(quer))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(schliessen)
                        .addGap(18, 18, 18)
                        .addComponent(pdfPlaeneErzeugen))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(schliessen)
                    .addComponent(pdfPlaeneErzeugen))
                .addContainerGap())
        );

        pack();
    }                                                  

    private void pdfPlaeneErzeugenActionPerformed(ActionEvent evt) {
        // An empty table shows a notice and nothing is built or printed.
        if(tabelle.getRowCount()>0){
            SimpleDateFormat df = new SimpleDateFormat();
            // One width per printed column, matching the seven cells of each "def###" line; the
            // values sum to 100.
            int[] spaltenBreiten={34,11,11,11,11,11,11};
            ArrayList<String> dateiLinien = new ArrayList<String>();
            try{
                String zeile, titel;
                ArrayList<?> filter= frame.getFilter();
                // Builds the filter title: an empty filter gives "alle Fächer". If the first entry
                // is an AF number, every entry is listed, e.g. filter [1, 3] gives "AF 1, AF 3, "
                // and substring drops the trailing ", ". Otherwise only the first entry is used,
                // e.g. ["Mathe", "Physik"] gives "Mathe".
                if(filter.isEmpty()){
                    titel="alle Fächer";
                }else{
                    String temp0="";
                    if(istAF(filter.get(0).toString())){
                        for(int i=0;i<filter.size();i++){
                            temp0+="AF "+filter.get(i).toString()+", ";
                        }
                        titel=temp0.substring(0,temp0.length()-2);
                    }else{
                        titel=filter.get(0).toString();
                    }
                }
                df.applyPattern("yyyy-MM-dd'_'HH-mm-ss");
                int tabellenanzahl=tabelle.getRowCount();

                //              ///////////////////////
                //Aufbau der Druckzeilen//
                //                ///////////////////
                //Kopf
                df.applyPattern("dd-MM-yyyy' 'HH:mm");
                // Each print line is a tag, "###", then the content; "def" lines additionally
                // separate their cells with "###", giving seven fields that line up with
                // spaltenBreiten.
                dateiLinien.add("h1###Einsatzliste");
                dateiLinien.add("h2###Druckdatum: "+df.format(new Date()));
                dateiLinien.add("sub### ");
                dateiLinien.add("sub###Filterkriterium: "+titel);

                //berücksichtigte Prüfungsdatenbanken
                    JMenu menueDBAuswahl=frame.getMenueDBAuswahl();
                zeile="sub###berücksichtigte Prüfungsdatenbanken:";
                dateiLinien.add(zeile);
                // Starts at menu index 3, so the first three items are never listed; for each
                // selected item the trimmed text is split at "(" and the part before it kept, e.g.
                // "Abitur (42)" gives "Abitur ".
                for(int i=3;i<menueDBAuswahl.getItemCount();i++){
                    if(menueDBAuswahl.getItem(i).isSelected()){
                        String[] temp=Hilfsfunktionen.trenneString(menueDBAuswahl.getItem(i).getText().trim(), "\\(");
                        zeile="sub###"+temp[0];
                        dateiLinien.add(zeile);
                    }
                }

                //Kopf der Tabelle
                zeile="def###"+"Name"
                        +"###"+"Prüfer"
                        +"###"+"Protokoll"
                        +"###"+"Vorsitz"
                        +"###"+"Aufsichten"
                        +"###"+"P123"
                        +"###"+"Gesamt";
                dateiLinien.add(zeile);

                //////////////////////
                //eigentl. Tabelle////
                //////////////////////
                for(int i=0;i<tabellenanzahl;i++){
                    // Cells are converted with toString(), so a null cell throws a
                    // NullPointerException. The catch block then handles it, and nothing is
                    // printed for the whole list.
                    zeile="def###"
                            +tabelle.getValueAt(i, 0).toString()
                            +"###"+tabelle.getValueAt(i, 1).toString()
                            +"###"+tabelle.getValueAt(i, 2).toString()
                            +"###"+tabelle.getValueAt(i, 3).toString()
                            +"###"+tabelle.getValueAt(i, 4).toString()
                            +"###"+tabelle.getValueAt(i, 5).toString()
                            +"###"+tabelle.getValueAt(i, 6).toString();
                    dateiLinien.add(zeile);
                }

                ////////////
                //Footer////
                ////////////
                zeile="copy###Erstellt mit: vPlaner, "+PConfig.getCOPYRIGHT();
                dateiLinien.add(zeile);
                // Licence line built from the school name and postcode/place read from the
                // configured directory; a failure there also ends in the catch block.
                zeile="licence###lizenziert für: "+Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis())+" ("+Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis())+")";
                dateiLinien.add(zeile);
                // The SimpleDateFormat was created without a locale, so weekday and month names
                // come from the default locale.
                df.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
                zeile="print###Druckzeit: "+df.format(new Date());

                ///////////
                //Abspann//
                ///////////
                dateiLinien.add(zeile);
            }catch (Exception e){
                // An error here is logged and reported, and nothing is printed.
                System.err.println(e.getMessage());
                // The return stops the method before Drucken is created, so a partly built list is
                // never printed.
                JOptionPane.showMessageDialog(this, "Die Druckliste konnte nicht vollständig erstellt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The selected radio button decides the orientation string; the Drucken object is not
            // kept, so any printing work happens inside its constructor.
            if(hoch.isSelected()){
                    new Drucken(spaltenBreiten, "portrait", "Einsatzliste", dateiLinien);
            }else{
                    new Drucken(spaltenBreiten, "landscape", "Einsatzliste", dateiLinien);
            }
        }else{
            // Shown with ERROR_MESSAGE styling although the title reads "Hinweis".
            JOptionPane.showMessageDialog(this, "Es sind keine Daten zum Druck vorhanden.", "Hinweis", JOptionPane.ERROR_MESSAGE);
        }
    }                                                  

    /**
     * Restores the main window before disposing this one, so the user returns to the statistics
     * frame.
     */
    private void schliessenActionPerformed(ActionEvent evt) {                                           
        //Hauptfenster wieder anzeigen
        frame.setVisible(true);
        this.dispose();
    }                                          

    /**
     * True only for the exact strings "1" to "4"; values such as "01", " 1" or "5" give false. The
     * result decides how the print title is built from the filter list.
     */
    private boolean istAF(String eingabe){
        /*
         * gibt true oder false zurück, je
         * nachdem ob die Eingabe einer AF
         * entspricht oder nicht
         * 
         */
        return (eingabe.equals("1") 
                || eingabe.equals("2")
                || eingabe.equals("3")
                || eingabe.equals("4")
        );
    }
}
