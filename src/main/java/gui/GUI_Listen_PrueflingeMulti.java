/*
 * Groups the name and subject entries returned by a database query into one table row per name,
 * with the joined subjects and a count, and shows the number of rows under the table. It runs in a
 * window that replaces the planner while open. The constructor hides the planner and builds the
 * widgets. formComponentShown runs each time the frame becomes visible: it queries, merges
 * adjacent entries that share a name, and replaces the empty placeholder model. The zurück button
 * and closing the window both go through zurueckActionPerformed, which shows the planner again and
 * disposes this frame.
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
import javax.swing.table.DefaultTableModel;

public class GUI_Listen_PrueflingeMulti
        extends JFrame
{
    /**
     * Frame hidden while this window is open and shown again on return; it must not be null,
     * because the constructor calls setVisible on it.
     */
    JFrame planer = null;
    DB_Anfragen db = null;
    private JTable ausgabe;
    /**
     * Label whose fixed prefix has the number of merged rows appended each time the frame is
     * shown.
     */
    private JLabel ausgabeGesamt;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton zurueck;


    public GUI_Listen_PrueflingeMulti(JFrame plan, DB_Anfragen dbType)
    {
        super();
        this.planer = plan;
        this.db = dbType;
        // Hides the planner first; the data load waits for the componentShown event, so the caller
        // must make this frame visible.
        planer.setVisible(false);
        // Components are built and packed before initFrame centers the frame, so centering uses
        // the packed size.
        this.initComponents();
        this.initFrame();
    }

    private void initComponents()
    {
        this.jLabel1 = new JLabel();
        this.zurueck = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.ausgabe = new JTable();
        this.ausgabeGesamt = new JLabel();
        this.jScrollPane2 = new JScrollPane();
        this.jTextArea1 = new JTextArea();

        // Closing is left to the window listener from initFrame, so a close still returns to the
        // planner.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setTitle("Listen: Prüflinge mit mehreren Prüfungen");
        // Fires on every show, so the query and grouping rerun each time the frame becomes
        // visible.
        this.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        // Style 1 is Font.BOLD; the size is 23 points.
        this.jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        this.jLabel1.setText("Liste der Prüflinge mit mehreren Prüfungen");
        this.jLabel1.setFocusable(false);
        // Null sizes drop any fixed size, so the layout falls back to the component's computed
        // sizes.
        this.jLabel1.setMaximumSize(null);
        this.jLabel1.setMinimumSize(null);
        this.jLabel1.setPreferredSize(null);

        // getResource returns null for a missing image and ImageIcon then throws a
        // NullPointerException, so the icon must be on the classpath.
        this.zurueck.setIcon(new ImageIcon(this.getClass()
                                                   .getResource(
                                                           "/resources/dialog-close.png")));
        this.zurueck.setText("zurück");
        this.zurueck.setMaximumSize(null);
        this.zurueck.setMinimumSize(null);
        this.zurueck.setPreferredSize(null);
        this.zurueck.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                zurueckMouseClicked(evt);
            }
        });
        this.zurueck.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                zurueckActionPerformed(evt);
            }
        });

        // With autoCreateRowSorter on, the later setModel call installs a fresh sorter for the
        // loaded model.
        this.ausgabe.setAutoCreateRowSorter(true);
        // Empty placeholder so headers show before data arrives; types and canEdit are indexed by
        // column, 0 to 2, and no cell is editable.
        this.ausgabe.setModel(new DefaultTableModel(new Object[][]{

        },
                                                    new String[]{
                                                            "Name",
                                                            "Fächer",
                                                            "Anzahl"
                                                    })
        {
            Class[] types = new Class[]{
                    String.class,
                    String.class,
                    Integer.class
            };
            boolean[] canEdit = new boolean[]{
                    false,
                    false,
                    false
            };

            @Override
            public Class getColumnClass(int columnIndex)
            {
                return this.types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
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

        // formComponentShown appends the count to whatever this label holds, so the visible total
        // is this prefix followed by a number.
        this.ausgabeGesamt.setText("Prüflinge mit mehreren Prüfungen: ");

        this.jScrollPane2.setBorder(null);
        this.jScrollPane2.setFocusable(false);
        this.jScrollPane2.setOpaque(false);

        // Read-only, transparent, wrapping text area that serves as a one-line caption inside a
        // borderless scroll pane.
        this.jTextArea1.setEditable(false);
        this.jTextArea1.setColumns(20);
        this.jTextArea1.setLineWrap(true);
        this.jTextArea1.setRows(1);
        this.jTextArea1.setText(
                "Hier sehen Sie alle Prüflinge mit mehreren " +
                        "Prüfungen.");
        this.jTextArea1.setWrapStyleWord(true);
        this.jTextArea1.setFocusable(false);
        this.jTextArea1.setMargin(null);
        this.jTextArea1.setMaximumSize(null);
        this.jTextArea1.setOpaque(false);
        this.jTextArea1.setPreferredSize(null);
        this.jScrollPane2.setViewportView(this.jTextArea1);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Horizontally, caption, total label and table span the full width. The table's preferred
        // width is 0 with no maximum, so its width comes from the other rows and any extra space.
        // Title and zurück share a left-aligned column followed by a gap preferring 120 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addContainerGap().addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        this.jScrollPane2,
                                        GroupLayout.Alignment.TRAILING).addComponent(
                                        this.ausgabeGesamt,
                                        GroupLayout.Alignment.TRAILING,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE).addComponent(
                                        this.jScrollPane1, GroupLayout.PREFERRED_SIZE,
                                        0,
                                        Short.MAX_VALUE).addGroup(
                                        layout.createSequentialGroup().addGroup(
                                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                        this.jLabel1,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE).addComponent(
                                                        this.zurueck,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                        ).addGap(0, 120, Short.MAX_VALUE))).addContainerGap()));
        // Vertically, 18-pixel gaps separate title, caption, table, total label and zurück; only
        // the table grows, preferring 358 pixels.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addContainerGap().addComponent(
                        this.jLabel1,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE).addGap(
                        18,
                        18,
                        18).addComponent(this.jScrollPane2, GroupLayout.PREFERRED_SIZE,
                                         GroupLayout.DEFAULT_SIZE,
                                         GroupLayout.PREFERRED_SIZE).addGap(18,
                                                                            18,
                                                                            18).addComponent(this.jScrollPane1,
                                                                                             GroupLayout.DEFAULT_SIZE,
                                                                                             358,
                                                                                             Short.MAX_VALUE).addGap(
                        18,
                        18,
                        18).addComponent(this.ausgabeGesamt).addGap(
                        18,
                        18,
                        18).addComponent(this.zurueck, GroupLayout.PREFERRED_SIZE,
                                         GroupLayout.DEFAULT_SIZE,
                                         GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // pack computes the frame size from the preferred sizes above.
        this.pack();
    }

    private void zurueckMouseClicked(MouseEvent evt)
    {
    }

    /**
     * Each query entry is cast to String and split on '#' into name (part 0) and subject (part 1).
     * Only an entry whose name equals the previous entry's is merged, so entries of one name must
     * arrive next to each other; otherwise that name gets several rows.
     */
    private void formComponentShown(ComponentEvent evt)
    {
        /* Hole alle Prüflinge mit mehreren Prüfungen aus der Datenbank und stelle sie in der Liste bereit */
        ArrayList pruefmulti = this.db.getPrueflingeMitMehrerenPruefungen();

        // An empty result keeps the placeholder model and only appends 0 to the total label.
        if (!pruefmulti.isEmpty())
        {
            String[] header = new String[2];
            // Invariant: zaehler equals fertig.size(), the index one past the last merged row;
            // both branches below keep it.
            int zaehler = 0;
            // Name of the most recently opened row; it starts empty, so the first entry opens a
            // row whenever its name is non-empty.
            String vergleichName = "";
            // Holds one 'name#subjects#count' string per merged row.
            ArrayList fertig = new ArrayList();
            String[] spaltenInfo = new String[3];
            for (int loop = 0; loop < pruefmulti.size(); loop++)
            {
                String[] tmpArr = Hilfsfunktionen.trenneString((String) pruefmulti.get(
                        loop),
                                                               "#");
                Hilfsfunktionen.myDebug("teste: " + loop + " " + zaehler + " " + tmpArr[0] + " und " + vergleichName);
                /* Aufeinanderfolgende Einträge desselben Prüflings werden zu einer Zeile zusammengefasst */
                if (vergleichName.equals(tmpArr[0]))
                {
                    // Steps back to the last row, rebuilds it with the new subject appended after
                    // ', ' and the count raised by one, then restores zaehler. For example,
                    // entries 'X#Ma' then 'X#De' give 'X#Ma#1' and then 'X#Ma, De#2'.
                    zaehler--;
                    // alt holds name, subjects and count; parseInt succeeds because the count part
                    // was written by this loop as a number.
                    String[] alt = Hilfsfunktionen.trenneString(fertig.get(
                            zaehler).toString(),
                                                                "#");
                    fertig.set(zaehler,
                               alt[0] + "#" + alt[1] + ", " + tmpArr[1] + "#" + (Integer.parseInt(alt[2])
                                       + 1));
                    zaehler++;
                }
                else
                {
                    // A new name is remembered and its row starts with count 1; add at index
                    // zaehler appends, since zaehler equals the list size.
                    vergleichName = tmpArr[0];
                    fertig.add(zaehler,
                               tmpArr[0] + "#" + tmpArr[1] + "#1");
                    zaehler++;
                }
            }
            Hilfsfunktionen.myDebug("Anzahl Mehrfach-Prüfungen=" + fertig.size());

            // The total is the number of merged rows, not the raw entry count: three entries for
            // two adjacent names give 2.
            this.ausgabeGesamt.setText(this.ausgabeGesamt.getText()
                                               + fertig.size());
            // Created with 2 columns, but setColumnIdentifiers below sets three names, which
            // raises the column count to three and pads every row, so column 2 is valid for
            // setValueAt.
            DefaultTableModel data = new DefaultTableModel(fertig.size(),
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
            cols.add("Name");
            cols.add("Fächer");
            cols.add("Anzahl");
            data.setColumnIdentifiers(cols);
            String[] dummyInfo = new String[2];

            // Each merged string is split again; column 2 receives the count as the text written
            // during merging.
            for (int loop = 0; loop < fertig.size(); loop++)
            {
                String[] tmpArr = Hilfsfunktionen.trenneString(fertig.get(
                        loop).toString(),
                                                               "#");
                data.setValueAt(tmpArr[0],
                                loop,
                                0);
                data.setValueAt(tmpArr[1],
                                loop,
                                1);
                data.setValueAt(tmpArr[2],
                                loop,
                                2);
            }
            // Replaces the placeholder. The new model reports Object for every column and, like
            // the placeholder, is read-only.
            this.ausgabe.setModel(data);
        }
        else
        {
            this.ausgabeGesamt.setText(this.ausgabeGesamt.getText()
                                               + "0");
        }
    }

    /**
     * Shows the planner before disposing this frame; the event is unused, which lets the window
     * listener pass null.
     */
    private void zurueckActionPerformed(ActionEvent evt)
    {
        this.planer.setVisible(true);
        this.dispose();
    }

    private void initFrame()
    {
        // Runs after initComponents, so the frame already has its packed size when it is centered.
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));

        /* Das Schließen des Fensters ist gleichbedeutend mit einem Klick auf den zurück-Button. */
        WindowListener wl = new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                // The event argument is not read, so null is passed.
                zurueckActionPerformed(null);
            }
        };
        this.addWindowListener(wl);
    }
}
