/*
 * Shows, in one reused frame, a grid with one column per day and one row per time slot, where each
 * cell names the role a chosen teacher has in that slot, coloured by role. refresh builds the
 * empty grid from the days and times in the database and then fills the teacher list. Choosing a
 * teacher in the list, or calling showLehrkraft or showLehrkraftByName from elsewhere, clears the
 * grid and writes that teacher's entries into it. The database connection sits in a static field
 * shared by every use of the class. One checkbox pins the current teacher so outside calls stop
 * changing the view, and another keeps the window above others.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog, arstellt zu welcher Zeit eine Lehrkraft "belegt" ist und aus welchem Grund
 *
 */
public final class GUI_Uebersicht extends javax.swing.JFrame
{
   /**
    * Built by the first getInstance call and never reset; the frame is disposed on close, but
    * later calls hand it out again.
    */
   private static GUI_Uebersicht INSTANCE=null;
    private static DB_Anfragen db=null; // persistente db-Verbindung

   /**
    * False while fillCB rebuilds the list, so selection events fired by that rebuild only clear
    * the grid instead of looking up a teacher.
    */
   private boolean lehrkraftFilled;
   /**
    * Model behind sansicht: column 0 holds the time labels, columns 1 and up the days; replaced on
    * every refresh.
    */
   private DefaultTableModel mytable;



    /**
     * Creates new form GUI_Uebersicht
     */
    private GUI_Uebersicht(DB_Anfragen theDB)
    {
         initComponents();

         // Matches the on-top state to the checkbox, which starts selected, so the frame first
         // opens above other windows.
         if(cb_vordergrund.isSelected())
         {
             this.setAlwaysOnTop(true);
         }
         else
         {
             this.setAlwaysOnTop(false);
         }


         // wenn db=null, dann db setzen
         if(db==null)
         {
             db=theDB;
         }

         // wenn db und theDB nicht auf die selbe DB zeigen => db anpassen
         if(db.getActualDB().equals(theDB.getActualDB())==false)    // != enspricht nicht !equals
         {
             db=theDB;
         }

         // refresh must follow the db assignment and initComponents, since createTable and fillCB
         // query db and fill sansicht and lehrkraftCB.
         this.initFrame();
         this.refresh();
    }

    private void initFrame()
    {
         this.setIconImage(PConfig.getTaskbarIcon(this));
    }

    /**
     * Singelton
     * @return getInstance
     */
    public static GUI_Uebersicht getInstance(DB_Anfragen theDB)
    {
        // theDB is used only when the frame is first built; later calls ignore it and return the
        // existing frame.
        if(INSTANCE==null)
        {
            INSTANCE=new GUI_Uebersicht(theDB);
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

        jPanel2 = new javax.swing.JPanel();
        cb_fix = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        lehrkraftCB = new javax.swing.JComboBox<>();
        cb_vordergrund = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        sansicht = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gesamtübersicht");

        cb_fix.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        cb_fix.setText("fix");
        cb_fix.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        jLabel1.setText("gewählte Lehrkraft:");

        lehrkraftCB.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        lehrkraftCB.setMaximumRowCount(20);
        lehrkraftCB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                lehrkraftCBItemStateChanged(evt);
            }
        });

        cb_vordergrund.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // Selected by default; the constructor reads this to set the initial on-top state.
        cb_vordergrund.setSelected(true);
        cb_vordergrund.setText("im Vordergrund halten");
        cb_vordergrund.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        cb_vordergrund.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_vordergrundActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lehrkraftCB, 0, 275, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cb_fix)
                .addGap(18, 18, 18)
                .addComponent(cb_vordergrund)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(lehrkraftCB)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_fix, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cb_vordergrund, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        sansicht.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
        // Empty placeholder model with no rows or columns; createTable replaces it.
        sansicht.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Together with the single-selection mode on the column model, this lets one cell at a
        // time be selected, which the renderer paints magenta.
        sansicht.setColumnSelectionAllowed(true);
        sansicht.setFillsViewportHeight(true);
        sansicht.setName("sansicht"); // NOI18N
        sansicht.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(sansicht);
        sansicht.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cb_vordergrundActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cb_vordergrundActionPerformed
    {//GEN-HEADEREND:event_cb_vordergrundActionPerformed

        if(cb_vordergrund.isSelected())
        {
            this.setAlwaysOnTop(true);
        }
        else
        {
            this.setAlwaysOnTop(false);
        }
    }//GEN-LAST:event_cb_vordergrundActionPerformed

    private void lehrkraftCBItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_lehrkraftCBItemStateChanged
    {//GEN-HEADEREND:event_lehrkraftCBItemStateChanged

         // Only SELECTED events are acted on; the DESELECTED event of the previous entry is just
         // logged.
         if(evt.getStateChange()==ItemEvent.SELECTED)
         {
              // Index 0 is the placeholder entry, so choosing it, like any event during fillCB,
              // leaves the grid empty.
              if(lehrkraftFilled && lehrkraftCB.getSelectedIndex()>0)
              {
                 // The list holds names, so the name is mapped back to the kuerzel that the
                 // queries take.
                 String kuerzel=db.getKuerzelFromName(lehrkraftCB.getSelectedItem().toString());
                 this.showLehrkraft(kuerzel , true);
              }
              else
              {
                  this.leereTabelle(mytable);
              }
         } else {
              Hilfsfunktionen.myDebug("TEST: item NOT selected");
         }
    }//GEN-LAST:event_lehrkraftCBItemStateChanged


    public void showLehrkraftByName(String name)
    {
        // Passed on as an outside call, so it has no effect while cb_fix is checked or the frame
        // is hidden.
        if(name!=null)
            this.showLehrkraft(db.getKuerzelFromName(name), false);
    }

    /**
     * Tabelle mit einträgen füllen
     * @param kuerzel des Lehrers für den die Daten angezeigt werden sollen
     *
     * @param fromCBox, für den Fall, dass die Methode von der JComboBox "lehrkraftCB" aufgerufen wurde
     */
    public void showLehrkraft(String kuerzel, boolean fromCBox)
    {
        Hilfsfunktionen.myDebug("INFO: showLehrkraft: "+kuerzel);

        // Nothing happens while the frame is hidden, so callers have to show it first for the view
        // to update.
        if(this.isVisible())
        {
            Hilfsfunktionen.myDebug("### Zeige "+kuerzel+" in Übersicht ###");
            Hilfsfunktionen.myDebug("INFO: fromCBox="+fromCBox+" cb_fix="+cb_fix.isSelected());

            // List choices always pass; calls from elsewhere pass only while cb_fix is unchecked,
            // e.g. fromCBox=false with fix checked keeps the current teacher on screen.
            if(fromCBox ||!cb_fix.isSelected()==true)
            {
                if(kuerzel!=null&&!kuerzel.isEmpty())
                {
                    // lehrkraftCB auf lehrer setzen, mit dem die Abfrage gemacht wurde,
                    // angenommen der Eintrag ist vorhanden
                    // (wenn einer gelöscht wurde, sollte man auch eine Lehrkraft auswählen, also eine neue einfügen)
                    String name=db.getNameFromKuerzel(kuerzel);
                    // A non-editable JComboBox ignores a name not in its list. If the name differs
                    // from the current choice, this fires the item listener, which re-enters with
                    // fromCBox=true and fills the grid once; this call then clears and refills it
                    // with the same data.
                    lehrkraftCB.setSelectedItem(name);

                    // Each entry is read as table row, model column and role code; codes outside 0
                    // to 6 leave the cell unchanged.
                    int einsätze[][]=db.getUebersichtLehrkraft(kuerzel);
                    this.leereTabelle(mytable);

                    Hilfsfunktionen.myDebug("Anzahl rows="+mytable.getRowCount()+" cols="+mytable.getColumnCount());

                    if(einsätze!=null)
                    {
                        for(int[] einsatz : einsätze)
                        {
                            Hilfsfunktionen.myDebug("INFO: einsatz[0]="+einsatz[0]+" einsatz[1]="+einsatz[1]);

                            // nicht ersetzen, wenn schon belegt
                            if(mytable.getValueAt(einsatz[0], einsatz[1])!=null&&mytable.getValueAt(einsatz[0], einsatz[1]).toString().trim().isEmpty())
                            {
                                // The labels written here must match the strings the renderer in
                                // createTable switches on, or the cell stays white.
                                switch(einsatz[2])
                                {
                                case 0: // prüfer
                                    mytable.setValueAt("Prüfer", einsatz[0], einsatz[1]);
                                    break;
                                case 1: // vorsitz
                                    mytable.setValueAt("Vorsitz", einsatz[0], einsatz[1]);
                                    break;
                                case 2: // protokoll
                                    mytable.setValueAt("Protokoll", einsatz[0], einsatz[1]);
                                    break;
                                case 3: // aufsicht
                                    mytable.setValueAt("Aufsicht", einsatz[0], einsatz[1]);
                                    break;
                                case 4: // BZ
                                    mytable.setValueAt("BZ", einsatz[0], einsatz[1]);
                                    break;
                                case 5: // BZA
                                    mytable.setValueAt("BZA", einsatz[0], einsatz[1]);
                                    break;
                                case 6: // BZS
                                    mytable.setValueAt("BZS", einsatz[0], einsatz[1]);
                                    break;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // A null or empty kuerzel resets the list to the placeholder and empties the
                    // grid.
                    lehrkraftCB.setSelectedIndex(0);
                    this.leereTabelle(mytable);
                }
            }// end if(fromCBox ||!cb_fix.isSelected())
        }
    }

    /**
     * Tabelle in der Übersicht erzeugen
     */
    private void createTable()
    {
        ArrayList<String> tage=db.getTage();
        ArrayList<String> zeiten=db.getZeiten();

        mytable=new DefaultTableModel();

        // setColumnIdentifiers below sets the column count to its array length, replacing these
        // columns; e.g. days Mo and Di end up as the columns "", Mo, Di.
        for(int i=0; i<tage.size(); i++)
        {
            mytable.addColumn(tage.get(i));
        }

        sansicht.setFont(new Font("Dialog", Font.PLAIN, 10));

        String[] tmp=new String[1+tage.size()];
        tmp[0]="";  // leerstring für die Zeitspalte

        for(int i=0; i<tage.size();i++)
        {
            tmp[i+1]=tage.get(i);
        }

        mytable.setColumnIdentifiers(tmp);
        // One row per time slot; new rows hold null cells until leereTabelle writes "" into the
        // day columns.
        mytable.setNumRows(zeiten.size());
        sansicht.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 10));

        for(int i=0 ; i<zeiten.size(); i++)
        {
            // Only the part after the first "#" is shown, e.g. "a#b" shows "b"; an entry without
            // "#" makes index 1 throw ArrayIndexOutOfBoundsException.
            mytable.setValueAt(zeiten.get(i).split("#")[1], i, 0);
        }



        // One renderer component paints every cell, so its background is set again for each
        // non-null value; the time column and empty cells fall into the white default.
        sansicht.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
        {
            @Override
            public Component getTableCellRendererComponent(JTable table,
                      Object value, boolean isSelected, boolean hasFocus, int row, int column) {

              super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                      row, column);

             if(value!=null)
                 switch(value.toString())
                {
                case "Prüfer":
                    setBackground(Color.RED);
                    break;
                case "Vorsitz":
                    setBackground(Color.YELLOW);
                    break;
                case "Protokoll":
                    setBackground(Color.GREEN);
                    break;
                case "Aufsicht":
                    setBackground(Color.ORANGE);
                    break;
                case "BZ":
                    setBackground(Color.LIGHT_GRAY);
                    break;
                case "BZA":
                    setBackground(Color.GRAY);
                    break;
                case "BZS":
                    setBackground(Color.GRAY);
                    break;
                default:        // kein Inhalt, weiß machen
                    setBackground(Color.WHITE);
                    break;
                }

             // Checked after the switch so the selection colour overrides the role colour.
             if(isSelected)
             {
                 setBackground(Color.MAGENTA);
             }

              return this;
            } // end getTableCellRendererComponent()
        } // end new DefaultTableCellRenderer()
        ); // end sansicht.setDefaultRenderer


        // Installing the model makes the JTable rebuild its columns from it.
        sansicht.setModel(mytable);

    } // end createTable()

    /**
     * Löscht alle gefüllten "Zellen" in der gewählten Tabelle
     * @param dtm
     */
    private void leereTabelle(DefaultTableModel dtm)
    {
         // Starts at column 1 so the time labels stay. Cells get "" rather than null, which the
         // blank check in showLehrkraft needs before it writes anything.
         for (int i = 1; i < dtm.getColumnCount(); i++)
            for (int j = 0; j < dtm.getRowCount(); j++)
                dtm.setValueAt("", j, i);

        sansicht.setModel(dtm);
    }

    /**
     * Füllt die ComboBox mit Lehrkräften
     */
    private void fillCB()
    {
        ArrayList<String> inhalt=db.getAlleLehrer();

        // removeAllItems clears the selection, and adding the first item to the emptied list
        // selects it. The resulting SELECTED event reaches the listener while this flag is false
        // and clears mytable.
        lehrkraftFilled=false;
        lehrkraftCB.removeAllItems();
        lehrkraftCB.addItem("-- bitte wählen --");

        for(int i=0; i<inhalt.size(); i++)
        {
            lehrkraftCB.addItem(inhalt.get(i));
        }

        // From here on, list selections look up the teacher.
        lehrkraftFilled=true;
     }

    public void loescheMarkierung()
    {
        // Removes the magenta highlight from any selected cell.
        sansicht.clearSelection();
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cb_fix;
    private javax.swing.JCheckBox cb_vordergrund;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JComboBox lehrkraftCB;
    private javax.swing.JTable sansicht;
    // End of variables declaration//GEN-END:variables

    void refresh()
    {
        Hilfsfunktionen.myDebug(this, "TEST refresh");
        // Must run before fillCB: the placeholder's selection event during fillCB clears mytable,
        // which would not yet exist on the first refresh. That clearing also turns the new model's
        // null day cells into "".
        this.createTable();
        this.fillCB();
    }
}
