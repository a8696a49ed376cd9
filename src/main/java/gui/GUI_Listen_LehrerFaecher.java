/*
 * Shows teachers' short codes, names and subjects in a read-only table, in a window that takes the
 * place of the planner window while it is open. The constructor hides the given planner frame and
 * builds the widgets, but the database is queried only in formComponentShown, which runs each time
 * the frame becomes visible. That method splits each '#'-separated entry into cells and replaces
 * the empty placeholder table model with the filled one. The print button sends the table to a
 * printer. The zurück button and closing the window both lead to zurueckActionPerformed, which
 * shows the planner again and disposes this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/* Listet alle Lehrer mit ihren Fächern auf */
public class GUI_Listen_LehrerFaecher
        extends JFrame
{
    /**
     * Frame hidden while this list is open and shown again on return; it must not be null, because
     * the constructor calls setVisible on it straight away.
     */
    JFrame planer = null;
    /**
     * Source of the teacher entries, queried only when the frame is shown, not at construction.
     */
    DB_Anfragen db = null;
    /**
     * Starts with an empty three-column placeholder model and receives the loaded model in
     * formComponentShown.
     */
    private JTable ausgabe;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton quickprint;
    private JButton zurueck;


    /**
     * Hides plan before building anything, so only one of the two windows is visible. The caller
     * still has to make this frame visible, because the data load is tied to the componentShown
     * event.
     */
    public GUI_Listen_LehrerFaecher(JFrame plan, DB_Anfragen dbType)
    {
        super();
        this.planer = plan;
        this.db = dbType;
        planer.setVisible(false);
        // initComponents runs first so the frame already has its packed size when initFrame hands
        // it to centerFrame.
        this.initComponents();
        this.initFrame();
    }

    private void initFrame()
    {
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);

        /* Das Schließen des Fensters ist gleichbedeutend mit einem Klick auf den zurück-Button. D.h. kehre zum Planer zurück. */
        WindowListener myListener = new WindowAdapter()
        {
            @Override
            public void windowClosing(
                    WindowEvent e)
            {
                // Passing null works because zurueckActionPerformed never reads its event.
                zurueckActionPerformed(null);
            }
        };
        this.addWindowListener(myListener);
    }

    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.zurueck = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.ausgabe = new JTable();
        this.quickprint = new JButton();
        this.jScrollPane2 = new JScrollPane();
        this.jTextArea1 = new JTextArea();

        // Swing itself neither hides nor disposes the frame on close; the window listener added in
        // initFrame handles closing instead, so a close still ends in zurueckActionPerformed.
        this.setDefaultCloseOperation(
                WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setTitle("Listen: Lehrer mit Fächern");
        // componentShown fires each time the frame becomes visible, so the table is reloaded from
        // the database on every show.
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
        this.jLabel1.setText("Liste der Lehrer mit Fächern");

        // getResource returns null if the image is not on the classpath, and ImageIcon then throws
        // a NullPointerException, so both icons must be packaged under /resources.
        this.zurueck.setIcon(new ImageIcon(this.getClass()
                                                   .getResource(
                                                           "/resources/dialog-close.png")));
        this.zurueck.setText("zurück");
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
        this.zurueck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(
                    ActionEvent evt)
            {
                zurueckActionPerformed(
                        evt);
            }
        });

        // With autoCreateRowSorter on, JTable installs a fresh TableRowSorter whenever setModel is
        // called, so header-click sorting also works after the model swap in formComponentShown.
        this.ausgabe.setAutoCreateRowSorter(true);
        // Placeholder with no rows, so the table shows its headers before data arrives; types and
        // canEdit are indexed by column, 0 to 2, and every cell is read-only.
        this.ausgabe.setModel(new DefaultTableModel(new Object[][]{

        },
                                                    new String[]{
                                                            "Kürzel",
                                                            "Name",
                                                            "Fächer"
                                                    })
        {
            Class[] types = new Class[]{
                    String.class,
                    String.class,
                    String.class
            };
            boolean[] canEdit = new boolean[]{
                    false,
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
        // The table never takes keyboard focus, which keeps it a display-only list.
        this.ausgabe.setFocusable(false);
        this.ausgabe.setName("ausgabe"); // NOI18N
        this.ausgabe.setRequestFocusEnabled(false);
        this.jScrollPane1.setViewportView(this.ausgabe);

        this.quickprint.setIcon(new ImageIcon(this.getClass()
                                                      .getResource(
                                                              "/resources/document-print.png")));
        this.quickprint.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(
                    ActionEvent evt)
            {
                quickprintActionPerformed(
                        evt);
            }
        });

        // The text area and its borderless, transparent scroll pane act as a wrapping, read-only
        // caption that blends into the frame background.
        this.jScrollPane2.setBorder(null);
        this.jScrollPane2.setFocusable(false);
        this.jScrollPane2.setOpaque(false);

        this.jTextArea1.setEditable(false);
        this.jTextArea1.setColumns(20);
        this.jTextArea1.setLineWrap(true);
        // Two rows set the caption's preferred height, which the vertical layout keeps fixed.
        this.jTextArea1.setRows(2);
        this.jTextArea1.setText(
                "Hier sehen Sie alle in dieser Prüfungsdatenbank gespeicherten Lehrer.");
        this.jTextArea1.setWrapStyleWord(true);
        this.jTextArea1.setFocusable(false);
        this.jTextArea1.setMargin(null);
        this.jTextArea1.setOpaque(false);
        this.jScrollPane2.setViewportView(this.jTextArea1);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Horizontally, table and caption span the full width, and the title is followed by a gap
        // that can grow. A stretchable gap between zurück and the print button pushes the print
        // button to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addContainerGap().addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        this.jScrollPane1).addComponent(this.jScrollPane2).addGroup(
                                        layout.createSequentialGroup().addComponent(this.jLabel1).addGap(
                                                0,
                                                0,
                                                Short.MAX_VALUE)).addGroup(
                                        layout.createSequentialGroup().addComponent(this.zurueck).addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE).addComponent(this.quickprint))).addContainerGap()));
        // Vertically, 18-pixel gaps separate title, caption, table and button row; only the table
        // grows, preferring 307 pixels and taking any extra height.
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
                        307,
                        Short.MAX_VALUE).addGap(18,
                                                18,
                                                18).addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.quickprint,
                                                                                               GroupLayout.Alignment.TRAILING).addComponent(
                                this.zurueck)).addContainerGap()));

        // pack sizes the frame from these preferred sizes before initFrame centers it.
        this.pack();
    }

    private void zurueckMouseClicked(
            MouseEvent evt)
    {
    }

    /**
     * Each entry is turned into text and split on '#': part 0 is the short code, part 1 the name
     * and an optional part 2 the subjects. If the split yields fewer than two parts, tmpArr[1]
     * throws ArrayIndexOutOfBoundsException.
     */
    private void formComponentShown(
            ComponentEvent evt)
    {
        /* Hole alle Lehrer mit ihren Fächern aus der Datenbank und stelle sie in der Liste bereit */
        ArrayList alleLehrerFK = this.db.getAlleLehrerFK();

        String[] header = new String[3];
        // One row per entry is created up front, so setValueAt can fill each row by its index.
        DefaultTableModel data = new DefaultTableModel(alleLehrerFK.size(),
                                                       3)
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
        cols.add("Fächer");
        // setColumnIdentifiers sets the column count to the vector's size, here three, matching
        // the count given to the constructor.
        data.setColumnIdentifiers(cols);
        for (int loop = 0; loop < alleLehrerFK.size(); loop++)
        {
            Hilfsfunktionen.myDebug("LISTE lehrer=" + alleLehrerFK.get(
                    loop).toString());
            String[] tmpArr = Hilfsfunktionen.trenneString(alleLehrerFK.get(
                    loop).toString(),
                                                           "#");
            data.setValueAt(tmpArr[0],
                            loop,
                            0);
            data.setValueAt(tmpArr[1],
                            loop,
                            1);

            // A subjects part is shown without its last character, so it must be non-empty, since
            // substring(0, -1) throws. For example, a third part such as 'Ma, De,' is shown as
            // 'Ma, De'. Entries that split into only two parts show '---' instead.
            if (tmpArr.length > 2)
            {
                tmpArr[2] = tmpArr[2].substring(0,
                                                tmpArr[2].length()
                                                        - 1);
                data.setValueAt(tmpArr[2],
                                loop,
                                2);
            }
            else
            {
                data.setValueAt("---",
                                loop,
                                2);
            }
        }
        // The new DefaultTableModel reports Object as each column class and, like the placeholder
        // model, is read-only.
        this.ausgabe.setModel(data);
    }

    /**
     * JTable.print() opens the print dialog and prints the table scaled to page width. Its boolean
     * result, which is false when the user cancels, is ignored, so a cancel ends without any
     * message.
     */
    private void quickprintActionPerformed(
            ActionEvent evt)
    {
        try
        {
            this.ausgabe.print();
        }
        catch (PrinterException e)
        {
            // Printer errors appear in a modal error dialog over this frame, with the exception
            // text appended.
            JOptionPane.showMessageDialog(this,
                                          "Die Liste konnte nicht gedruckt werden: " + e.getMessage(),
                                          "Drucken",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The planner is made visible before this frame is disposed, so the application never has both
     * windows hidden; dispose releases this frame's native resources.
     */
    private void zurueckActionPerformed(
            ActionEvent evt)
    {
        this.planer.setVisible(true);
        this.dispose();
    }
}
