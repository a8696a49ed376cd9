/*
 * Shows, for one teacher or one examinee picked from two combo boxes, the day and time slots they
 * are booked in, as a grid with time slots as rows and days as columns. Each time the window
 * becomes visible, formComponentShown reloads both lists from db and rebuilds the empty grid.
 * Picking an entry fetches that person's slots, clears the grid and writes markers into the
 * matching cells, which a cell renderer installed at that moment colors. The two selections
 * exclude each other, since picking one resets the other to its placeholder at index 0.
 * getInstance keeps one window and shows it again on later calls.
 */
package gui;

import database.DB_Anfragen;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Fenster mit einer Schnellansicht der Termine einer Lehrkraft oder eines Prüflings.
 */
public final class GUI_Schnellansicht extends javax.swing.JFrame
{
   /**
    * Window returned by getInstance; null until its first call, then reused for every later call.
    */
   private static GUI_Schnellansicht INSTANCE = null;
   /**
    * Stays false until the teacher list has been filled for the first time and is never reset, so
    * selection events fired by that first fill do not reach db; prueflingFilled does the same for
    * the examinee list.
    */
   private boolean lehrkraftFilled = false;
   private boolean prueflingFilled = false;
   private final DB_Anfragen db;

   //Singleton-Konstruktor
   public GUI_Schnellansicht(DB_Anfragen db)
   {
      // initComponents must run first because initFrame reads cb_vordergrund. db is assigned last,
      // which works because formComponentShown only runs once the window is shown, after
      // construction.
      initComponents();
      initFrame();
      this.db = db;
   }

   /**
    *
    * Liefert das Singleton für diese Klasse.
    *
    *
    * @return Ein Singleton dieser Klasse.
    */
   public static GUI_Schnellansicht getInstance(DB_Anfragen d)
   {
      // The argument is used only when the window is first created; later calls ignore it and keep
      // the first db.
      if (GUI_Schnellansicht.INSTANCE == null)
      {
         GUI_Schnellansicht.INSTANCE = new GUI_Schnellansicht(d);
      }
      // Showing a hidden or disposed window fires componentShown, which reloads the lists and the
      // grid.
      GUI_Schnellansicht.INSTANCE.setVisible(true);
      return GUI_Schnellansicht.INSTANCE;
   }

   /**
    * Initialisiert die Komponenten des Fensters.
    */
   @SuppressWarnings("unchecked")
   private void initComponents() {

      jPanel1 = new javax.swing.JPanel();
      lehrkraft = new javax.swing.JComboBox();
      pruefling = new javax.swing.JComboBox();
      cb_vordergrund = new javax.swing.JCheckBox();
      refresh = new javax.swing.JButton();
      jScrollPane1 = new javax.swing.JScrollPane();
      sansicht = new javax.swing.JTable();

      // Disposing leaves INSTANCE set, so the next getInstance call shows the same object again.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle("Schnellansicht");
      // All data loading starts here: formComponentShown runs whenever the window goes from hidden
      // to shown.
      addComponentListener(new java.awt.event.ComponentAdapter() {
         public void componentShown(java.awt.event.ComponentEvent evt) {
            formComponentShown(evt);
         }
      });

      jPanel1.setPreferredSize(new java.awt.Dimension(533, 30));

      lehrkraft.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
      lehrkraft.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"-- bitte Lehrkraft wählen --"}));
      // The wheel steps through the entries one at a time, and each step fires the action listener
      // below.
      lehrkraft.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
         public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
            lehrkraftMouseWheelMoved(evt);
         }
      });
      lehrkraft.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            lehrkraftActionPerformed(evt);
         }
      });

      pruefling.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
      pruefling.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"-- bitte Prüfling wählen --"}));
      pruefling.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
         public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
            prueflingMouseWheelMoved(evt);
         }
      });
      pruefling.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            prueflingActionPerformed(evt);
         }
      });

      cb_vordergrund.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
      cb_vordergrund.setSelected(true);
      cb_vordergrund.setText("im Vordergrund halten");
      cb_vordergrund.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            cb_vordergrundActionPerformed(evt);
         }
      });

      refresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/refresh_16.png"))); // NOI18N
      refresh.setToolTipText("aktualisieren");
      refresh.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            refreshActionPerformed(evt);
         }
      });

      javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(lehrkraft, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGap(18, 18, 18)
            .addComponent(pruefling, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(cb_vordergrund)
            .addGap(18, 18, 18)
            .addComponent(refresh, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE))
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(refresh)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(3, 3, 3)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(lehrkraft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(pruefling, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(cb_vordergrund))))
      );

      sansicht.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
      // Placeholder table that formComponentShown replaces with the real grid before the window is
      // first seen.
      sansicht.setModel(new javax.swing.table.DefaultTableModel(
         new Object[][]{
         },
         new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}
      ) {
         boolean[] canEdit = new boolean[]{
            false, false, false, false
         };

         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit[columnIndex];
         }
      });
      sansicht.setName("sansicht"); // NOI18N
      sansicht.getTableHeader().setReorderingAllowed(false);
      jScrollPane1.setViewportView(sansicht);

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
         .addComponent(jScrollPane1)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 291, Short.MAX_VALUE))
      );

      pack();
   }

   /**
    * Builds the grid from db.getTage and db.getZeiten. The tage loop adds one column per day, and
    * setColumnIdentifiers then sets the column count to the length of columnNames. With two days,
    * for example, the model first has 2 columns and ends with 3: an empty-headed time column 0
    * followed by the two days.
    */
   private void formComponentShown(java.awt.event.ComponentEvent evt)
   {
      ArrayList alleLehrer = db.getAlleLehrer();
      lehrkraft.removeAllItems();
      lehrkraft.addItem("-- bitte Lehrkraft wählen --");
      for (int i = 0; i < alleLehrer.size(); i++)
      {
         lehrkraft.addItem(alleLehrer.get(i).toString());
      }
      lehrkraftFilled = true;

      ArrayList allePrueflingsNamen = db.getAllePrueflingsNamen();
      pruefling.removeAllItems();
      pruefling.addItem("-- bitte Prüfling wählen --");
      for (int i = 0; i < allePrueflingsNamen.size(); i++)
      {
         pruefling.addItem(allePrueflingsNamen.get(i).toString());
      }
      prueflingFilled = true;

      ArrayList tage = db.getTage();
      ArrayList zeiten = db.getZeiten();

      // A new model drops every marker from an earlier selection; the renderer installed by the
      // last selection stays in place and paints the empty cells white.
      DefaultTableModel model = new DefaultTableModel()
      {
         @Override
         public boolean isCellEditable(int arg0, int arg1)
         {
            return false;
         }
      };

      for (int i = 0; i < tage.size(); i++)
      {
         model.addColumn(tage.get(i));
      }
      sansicht.setFont(new java.awt.Font("Dialog", 0, 10));
      String[] columnNames = new String[1 + tage.size()];
      columnNames[0] = "";

      for (int i = 0; i < tage.size(); i++)
      {
         // Each day value must be a String, or the cast throws ClassCastException.
         columnNames[i + 1] = (String) tage.get(i);
      }

      model.setColumnIdentifiers(columnNames);
      model.setNumRows(zeiten.size());
      sansicht.getTableHeader().setFont(new java.awt.Font("Dialog", 0, 10));

      for (int i = 0; i < zeiten.size(); i++)
      {
         // Each time value must contain '#' with text after it, or index 1 is out of bounds; for
         // "a#b" column 0 shows "b".
         model.setValueAt(((String) zeiten.get(i)).split("#")[1], i, 0);
      }

      this.sansicht.setModel(model);

      // Panel height plus the gap above the table area.
      int gesamtHoeheTextfelder = this.jScrollPane1.getY();
      int gesamtHoeheTabelle = this.jScrollPane1.getHeight();
      // Title bar and borders, whether drawn by the system or by the look and feel.
      int rahmen = this.getHeight() - this.getContentPane().getHeight();
      // The height is set to the title bar and borders, the panel, the gap and the table area as
      // measured when the window is shown.
      this.setSize(this.getWidth(), rahmen + gesamtHoeheTextfelder + gesamtHoeheTabelle);
   }

   /**
    * Index 0 is the placeholder, so choosing it or firing before the first fill does nothing.
    */
   private void lehrkraftActionPerformed(java.awt.event.ActionEvent evt)
   {
      if (lehrkraftFilled && lehrkraft.getSelectedIndex() > 0)
      {
         // Resetting the examinee box fires prueflingActionPerformed, which returns at once
         // because its index is now 0.
         pruefling.setSelectedIndex(0);
         // Each entry e holds a row, a column and a role code, and the row and column are used
         // directly as model indices. Column 0 is the time label, so day columns start at 1.
         int[][] schnellansichtLehrkraft = db.getSchnellansichtLehrkraft(lehrkraft.getSelectedItem().toString());
         DefaultTableModel model = (DefaultTableModel) sansicht.getModel();
         // Clearing first removes the previous person's markers, including the blue " " markers
         // left by an examinee selection.
         loescheKreuze(model);
         if (schnellansichtLehrkraft != null)
         {
            for (int[] e : schnellansichtLehrkraft)
            {
               // Role codes 0, 1 and 2 write a role word; any other code leaves the cell as the
               // empty string set by loescheKreuze.
               switch (e[2])
               {
                  case 0:
                     model.setValueAt("Prüfer", e[0], e[1]);
                     break;
                  case 1:
                     model.setValueAt("Vorsitz", e[0], e[1]);
                     break;
                  case 2:
                     model.setValueAt("Protokoll", e[0], e[1]);
                     break;
               }
               // The renderer picks the color from the cell text: red for Prüfer, yellow for
               // Vorsitz, green for Protokoll and white for anything else. It replaces the
               // examinee renderer, which would otherwise paint these words white. If the result
               // is null or empty, no renderer is installed, but every cell was already cleared.
               sansicht.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
               {
                  @Override
                  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                  {
                     super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                     if (value != null)
                     {
                        switch (value.toString())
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
                           default:
                              setBackground(Color.WHITE);
                        }
                     }
                     return this;
                  }
               });
               sansicht.setModel(model);
            }
         }
      }
   }

   private void cb_vordergrundActionPerformed(java.awt.event.ActionEvent evt)
   {
      // Applies the checkbox to the window each time it is toggled.
      if (cb_vordergrund.isSelected())
      {
         this.setAlwaysOnTop(true);
      }
      else
      {
         this.setAlwaysOnTop(false);
      }
   }

   /**
    * Works like lehrkraftActionPerformed, but every booked slot gets the same marker, a single
    * space, instead of a role word.
    */
   private void prueflingActionPerformed(java.awt.event.ActionEvent evt)
   {
      if (prueflingFilled && pruefling.getSelectedIndex() > 0)
      {
         lehrkraft.setSelectedIndex(0);
         int[][] schnellansichtPruefling = db.getSchnellansichtPruefling(pruefling.getSelectedItem().toString());
         DefaultTableModel model = (DefaultTableModel) sansicht.getModel();
         loescheKreuze(model);
         if (schnellansichtPruefling != null)
         {
            for (int[] e : schnellansichtPruefling)
            {
               // A single space is used so it differs from the empty string written by
               // loescheKreuze, and the renderer below paints only such cells blue.
               model.setValueAt(" ", e[0], e[1]);

               sansicht.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
               {
                  @Override
                  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
                  {
                     super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                     if (value != null && value.toString().equals(" "))
                     {
                        setBackground(Color.BLUE);
                     }
                     else
                     {
                        setBackground(Color.WHITE);
                     }
                     return this;
                  }
               });
               sansicht.setModel(model);
            }
         }
      }
   }

   /**
    * Redraws only the markers for the current selection and does not reload the lists. With both
    * boxes at the placeholder, prueflingActionPerformed returns without changes. A null event is
    * fine because neither handler reads it.
    */
   private void refreshActionPerformed(java.awt.event.ActionEvent evt)
   {
      if (lehrkraft.getSelectedIndex() == 0)
      {
         prueflingActionPerformed(null);
      }
      else
      {
         lehrkraftActionPerformed(null);
      }
   }

   /**
    * A negative rotation moves to the previous entry and stops at index 0; any other value moves
    * to the next entry and stops at the last. Each change fires lehrkraftActionPerformed, so the
    * grid follows the wheel.
    */
   private void lehrkraftMouseWheelMoved(java.awt.event.MouseWheelEvent evt)
   {
      if (evt.getWheelRotation() < 0)
      {
         if (lehrkraft.getSelectedIndex() > 0)
         {
            lehrkraft.setSelectedIndex(lehrkraft.getSelectedIndex() - 1);
         }
      }
      else if (lehrkraft.getSelectedIndex() < lehrkraft.getItemCount() - 1)
      {
         lehrkraft.setSelectedIndex(lehrkraft.getSelectedIndex() + 1);
      }
   }

   private void prueflingMouseWheelMoved(java.awt.event.MouseWheelEvent evt)
   {
      if (evt.getWheelRotation() < 0)
      {
         if (pruefling.getSelectedIndex() > 0)
         {
            pruefling.setSelectedIndex(pruefling.getSelectedIndex() - 1);
         }
      }
      else if (pruefling.getSelectedIndex() < pruefling.getItemCount() - 1)
      {
         pruefling.setSelectedIndex(pruefling.getSelectedIndex() + 1);
      }
   }

   /**
    * Sets every cell in columns 1 onward to the empty string and keeps the time labels in column
    * 0; a grid with 3 columns and 4 rows has 8 cells cleared.
    */
   private void loescheKreuze(DefaultTableModel model)
   {
      for (int i = 1; i < model.getColumnCount(); i++)
      {
         for (int j = 0; j < model.getRowCount(); j++)
         {
            model.setValueAt("", j, i);
         }
      }
      sansicht.setModel(model);
   }

   /**
    * Hilfsmethode, die alle Anpassungen durchführt, die für das Frame notwendig
    * sind
    */
   private void initFrame()
   {
      setIconImage(config.PConfig.getTaskbarIcon(this));
      // The checkbox starts selected in initComponents, so the window starts always on top.
      if (cb_vordergrund.isSelected())
      {
         this.setAlwaysOnTop(true);
      }
      else
      {
         this.setAlwaysOnTop(false);
      }
   }


   private javax.swing.JCheckBox cb_vordergrund;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JComboBox lehrkraft;
   private javax.swing.JComboBox pruefling;
   private javax.swing.JButton refresh;
   /**
    * Grid whose model formComponentShown replaces on each show; column 0 holds the time labels and
    * the later columns the days.
    */
   private javax.swing.JTable sansicht;
}
