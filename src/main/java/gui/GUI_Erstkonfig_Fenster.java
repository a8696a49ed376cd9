/*
 * Shared frame for the setup sub-windows. The constructor routes both the window's close box and
 * the zurueck button to schliessen, which disposes this window and shows the parent again.
 * Subclasses build their content and then call aufbauen to lay out the title, hint, optional top
 * panel, centre and the message and button bar. kaestchenTabelle builds checkbox grids, and werte
 * copies a grid's values so a later save can compare them.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Gemeinsamer Rahmen der Unterfenster der Ersteinrichtung (Tage/Räume, Vorsitzende, Blockzeiten,
 * Prüfungsgruppen, Stats): Überschrift und Hinweis oben, Inhalt in der Mitte, unten Meldungen und
 * Knöpfe. Beim Schließen wird das Elternfenster wieder angezeigt.
 */
@SuppressWarnings("serial")
abstract class GUI_Erstkonfig_Fenster extends JFrame {

    protected final DB_Anfragen db;
    protected final JFrame parent;
    /**
     * Status line shared with subclasses; a single space keeps the label's height while no message
     * is shown.
     */
    protected final JLabel meldung = new JLabel(" ");
    protected final JButton zurueck = knopf("zurück", "dialog-close2.png");

    GUI_Erstkonfig_Fenster(DB_Anfragen db, JFrame parent, String titel) {
        this.db = db;
        this.parent = parent;
        setTitle(titel);
        // Closing does nothing by itself; the listener below calls schliessen so that the parent
        // reappears.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                schliessen();
            }
        });
        zurueck.addActionListener(e -> schliessen());
    }

    /** Setzt das Fenster zusammen; oben darf null sein. */
    protected void aufbauen(String hinweis, JComponent oben, JComponent mitte, JButton... knoepfe) {
        JLabel kopf = new JLabel(getTitle());
        kopf.setFont(new Font("Noto Sans", Font.BOLD, 23));
        JPanel nord = new JPanel(new BorderLayout(5, 5));
        nord.add(kopf, BorderLayout.NORTH);
        // Wrapped in html so long hints wrap inside the label.
        nord.add(new JLabel("<html>" + hinweis + "</html>"), BorderLayout.CENTER);
        if (oben != null) {
            nord.add(oben, BorderLayout.SOUTH);
        }
        JPanel rechts = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton b : knoepfe) {
            rechts.add(b);
        }
        JPanel sued = new JPanel(new BorderLayout(5, 5));
        sued.add(meldung, BorderLayout.NORTH);
        sued.add(zurueck, BorderLayout.WEST);
        sued.add(rechts, BorderLayout.CENTER);
        JPanel p = new JPanel(new BorderLayout(10, 10));
        p.setBorder(new EmptyBorder(10, 10, 10, 10));
        p.add(nord, BorderLayout.NORTH);
        p.add(mitte, BorderLayout.CENTER);
        p.add(sued, BorderLayout.SOUTH);
        // Replaces the whole content pane, so a second call discards the first layout.
        setContentPane(p);
        setSize(1000, 620);
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    /** Schließt das Fenster und zeigt das Elternfenster wieder an. */
    protected void schliessen() {
        dispose();
        parent.setVisible(true);
    }

    static JButton knopf(String text, String bild) {
        // The icon is looked up on the classpath under /resources.
        return new JButton(text, new ImageIcon(GUI_Erstkonfig_Fenster.class.getResource("/resources/" + bild)));
    }

    /** Tabelle mit Beschriftung in Spalte 0 und Kästchen in allen übrigen Spalten. */
    static JTable kaestchenTabelle(Object[] spalten) {
        JTable t = new JTable(new DefaultTableModel(spalten, 0) {
            @Override
            public Class<?> getColumnClass(int c) {
                // Boolean columns are drawn and edited as checkboxes.
                return c == 0 ? String.class : Boolean.class;
            }

            @Override
            public boolean isCellEditable(int r, int c) {
                // Only the label column 0 is read-only.
                return c > 0;
            }
        });
        // A fixed column order keeps view column indices equal to model indices, which the day and
        // room numbering of the grids relies on.
        t.getTableHeader().setReorderingAllowed(false);
        return t;
    }

    /** Kopie aller Zellwerte, um beim Speichern die Änderungen zu erkennen. */
    static Object[][] werte(JTable t, int abSpalte) {
        // Reads through the model and skips the first abSpalte columns. For example, 3 rows by 4
        // columns with abSpalte 1 give a 3 by 3 array, where w[i][j] comes from column j + 1.
        Object[][] w = new Object[t.getRowCount()][t.getColumnCount() - abSpalte];
        for (int i = 0; i < w.length; i++) {
            for (int j = 0; j < w[i].length; j++) {
                w[i][j] = t.getModel().getValueAt(i, j + abSpalte);
            }
        }
        return w;
    }
}
