/*
 * Shows short codes and names from a database query in a read-only two-column table, in a window
 * that replaces the planner while open. The constructor hides the planner and builds the widgets,
 * and formComponentShown reloads the rows each time the frame becomes visible. zurueckMouseClicked
 * shows the planner again and disposes this frame. It is reached both by a mouse click on zurück
 * and by closing the window, because the button is wired only through a mouse listener.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/* Listet alle Vorsitzenden inkl. Kürzel auf */
public class GUI_Listen_Vorsitzende
        extends JFrame
{
    /**
     * Frame hidden while this window is open and shown again on return; it must not be null,
     * because the constructor calls setVisible on it.
     */
    JFrame planer = null;
    /**
     * Source of the rows, queried on each show.
     */
    DB_Anfragen db = null;
    private JTable ausgabe;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton zurueck;


    /**
     * Hides plan immediately; the data load waits for componentShown, so the caller must make this
     * frame visible.
     */
    public GUI_Listen_Vorsitzende(JFrame plan, DB_Anfragen dbType)
    {
        super();
        this.planer = plan;
        this.db = dbType;
        planer.setVisible(false);
        // Building and packing come first, so centerFrame gets the packed size.
        this.initComponents();
        this.initFrame();
    }

    private void initFrame()
    {
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));

        /* Das Schließen des Fensters ist gleichbedeutend mit einem Klick auf den zurück-Button. */
        WindowListener wl = new WindowAdapter()
        {
            @Override
            public void windowClosing(
                    WindowEvent e)
            {
                // Closing reuses the mouse-click return path; that handler never reads its event,
                // so null is passed.
                zurueckMouseClicked(
                        null);
            }
        };
        this.addWindowListener(wl);
    }

    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.zurueck = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.ausgabe = new JTable();
        this.jScrollPane2 = new JScrollPane();
        this.jTextArea1 = new JTextArea();

        // Swing does not close the frame itself; the window listener from initFrame routes closing
        // to the return path.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setTitle("Listen: Vorsitzende");
        // Fires on every show, so the list is requeried each time the frame becomes visible.
        this.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(
                    ComponentEvent evt)
            {
                formComponentShown(
                        evt);
            }
        });

        // Style 1 is Font.BOLD; the size is 23 points.
        this.jLabel1.setFont(new Font("Noto Sans",
                                      1,
                                      23));
        this.jLabel1.setText("Liste der Vorsitzenden");
        this.jLabel1.setFocusable(false);

        // A missing image makes getResource return null and ImageIcon throw a
        // NullPointerException.
        this.zurueck.setIcon(new ImageIcon(this.getClass()
                                                   .getResource(
                                                           "/resources/dialog-close.png")));
        this.zurueck.setText("zurück");
        // Null sizes let the layout use the button's computed sizes.
        this.zurueck.setMaximumSize(null);
        this.zurueck.setMinimumSize(null);
        this.zurueck.setPreferredSize(null);
        // mouseClicked fires after a press and release on the button.
        this.zurueck.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(
                    MouseEvent evt)
            {
                zurueckMouseClicked(
                        evt);
            }
        });

        // With autoCreateRowSorter on, the later setModel call installs a fresh sorter, so sorting
        // by header also works on the loaded rows.
        this.ausgabe.setAutoCreateRowSorter(true);
        // Empty placeholder so headers show before data arrives; types and canEdit are indexed by
        // column, 0 and 1, and no cell is editable.
        this.ausgabe.setModel(new DefaultTableModel(new Object[][]{

        },
                                                    new String[]{
                                                            "Kürzel",
                                                            "Name"
                                                    })
        {
            Class[] types = new Class[]{
                    String.class,
                    String.class
            };
            boolean[] canEdit = new boolean[]{
                    false,
                    false
            };

            @Override
            public Class getColumnClass(
                    int columnIndex)
            {
                return this.types[columnIndex];
            }

            @Override
            public boolean isCellEditable(
                    int rowIndex,
                    int columnIndex)
            {
                return this.canEdit[columnIndex];
            }
        });
        this.ausgabe.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.ausgabe.setFillsViewportHeight(true);
        this.ausgabe.setFocusable(false);
        this.ausgabe.setName("ausgabe"); // NOI18N
        this.ausgabe.setRequestFocusEnabled(false);
        this.jScrollPane1.setViewportView(this.ausgabe);

        // Borderless, transparent scroll pane that makes the read-only text area look like a plain
        // wrapping caption.
        this.jScrollPane2.setBorder(null);
        this.jScrollPane2.setFocusable(false);
        this.jScrollPane2.setOpaque(false);

        this.jTextArea1.setEditable(false);
        this.jTextArea1.setColumns(20);
        this.jTextArea1.setLineWrap(true);
        // Two rows set the caption's preferred height, which the vertical layout keeps fixed.
        this.jTextArea1.setRows(2);
        this.jTextArea1.setText(
                "Hier sehen Sie alle in dieser Prüfungsdatenbank gespeicherten Vorsitzenden.");
        this.jTextArea1.setWrapStyleWord(true);
        this.jTextArea1.setFocusable(false);
        this.jTextArea1.setMargin(null);
        this.jTextArea1.setMaximumSize(null);
        this.jTextArea1.setOpaque(false);
        this.jScrollPane2.setViewportView(this.jTextArea1);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Horizontally, table and caption span the full width, while title and zurück share a
        // left-aligned column followed by a gap that can grow.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addContainerGap().addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        this.jScrollPane1).addComponent(this.jScrollPane2,
                                                                        GroupLayout.Alignment.TRAILING).addGroup(
                                        layout.createSequentialGroup().addGroup(
                                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                        this.jLabel1).addComponent(this.zurueck,
                                                                                   GroupLayout.PREFERRED_SIZE,
                                                                                   GroupLayout.DEFAULT_SIZE,
                                                                                   GroupLayout.PREFERRED_SIZE)
                                        ).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        // Vertically, 18-pixel gaps separate title, caption, table and zurück; only the table
        // grows, preferring 344 pixels.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap().addComponent(
                        this.jLabel1).addGap(18,
                                             18,
                                             18).addComponent(this.jScrollPane2, GroupLayout.PREFERRED_SIZE,
                                                              GroupLayout.DEFAULT_SIZE,
                                                              GroupLayout.PREFERRED_SIZE).addGap(18,
                                                                                                 18,
                                                                                                 18).addComponent(
                        this.jScrollPane1, GroupLayout.DEFAULT_SIZE,
                        344,
                        Short.MAX_VALUE).addGap(18,
                                                18,
                                                18).addComponent(this.zurueck, GroupLayout.PREFERRED_SIZE,
                                                                 GroupLayout.DEFAULT_SIZE,
                                                                 GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // pack sizes the frame before initFrame centers it.
        this.pack();
    }

    /**
     * Shows the planner before disposing this frame; the event is never read.
     */
    private void zurueckMouseClicked(
            MouseEvent evt)
    {
        this.planer.setVisible(true);
        this.dispose();
    }

    /**
     * Each entry is cast to String, so the list must hold strings or a ClassCastException follows.
     * It is then split on '#' into short code and name, and a split with fewer than two parts
     * makes tmpArr[1] throw.
     */
    private void formComponentShown(
            ComponentEvent evt)
    {
        /* Hole alle Vorsitzenden aus der Datenbank und stelle sie in der Liste bereit */
        ArrayList vorsitzende = this.db.getVorsitzendeMitKuerzel();

        String[] header = new String[2];
        // One row per entry is created up front, so setValueAt can fill rows by index.
        DefaultTableModel data = new DefaultTableModel(vorsitzende.size(),
                                                       2)
        {
            @Override
            public boolean isCellEditable(
                    int rowIndex,
                    int columnIndex)
            {
                return false;
            }
        };
        Vector cols = new Vector();
        cols.add("Kürzel");
        cols.add("Name");
        // Two identifiers keep the column count at the two given to the constructor.
        data.setColumnIdentifiers(cols);
        // Row loop writes part 0 to column 0 and part 1 to column 1; any further parts are not
        // shown.
        for (int loop = 0; loop < vorsitzende.size(); loop++)
        {
            String[] tmpArr = Hilfsfunktionen.trenneString((String)vorsitzende.get(loop),
                                                           "#");
            data.setValueAt(tmpArr[0],
                            loop,
                            0);
            data.setValueAt(tmpArr[1],
                            loop,
                            1);
        }
        // The new model reports Object for both columns and, like the placeholder, is read-only.
        this.ausgabe.setModel(data);
    }
}
