/*
 * Modal dialog that lists the saved title templates and hands the chosen one to the caller.
 * getInstance creates the dialog and calls setVisible(true), which blocks because the dialog is
 * modal, so RET can be read as soon as getInstance returns. Templates are loaded when the instance
 * is created and shown one per line. Double-click or "übernehmen" stores the template at the
 * selected index in RET; "abbrechen" or closing the window leaves RET null.
 */
package druck;

import config.PConfig;

import datatypes.Titel;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modaler Dialog mit den gespeicherten Titel-Vorlagen (config/titel.csv). Nach dem Schließen
 * steht die gewählte Vorlage in RET; null heißt: keine Vorlage gewählt.
 */
@SuppressWarnings("serial")
public final class TitelChooser extends javax.swing.JDialog {

    /**
     * Only uebernehmenActionPerformed writes this, and only when a row is selected. It is public
     * so the caller can read it after the modal dialog has closed.
     */
    public Titel RET = null;

    /**
     * Loaded once per dialog. The list rows are built in the same order, so a list index is also
     * an index into this list.
     */
    private final ArrayList<Titel> titelliste = Hilfsfunktionen.loadTitelsFromFile();
    private final JList<String> liste = new JList<>();
    private final JButton uebernehmen = new JButton("übernehmen");
    private final JButton abbrechen = new JButton("abbrechen");

    /**
     * Zeigt den Dialog modal an und kehrt erst nach dem Schließen zurück.
     */
    public static TitelChooser getInstance(JFrame parent) {
        // Each call builds a new dialog, so RET starts as null and the templates are loaded again.
        TitelChooser tc = new TitelChooser(parent);
        tc.setVisible(true);
        return tc;
    }

    private TitelChooser(JFrame parent) {
        // true makes the dialog modal, which getInstance relies on to block until the dialog
        // closes.
        super(parent, true);
        initComponents();
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Titel-Vorlage wählen");

        JLabel jLabel1 = new JLabel("Titel-Vorlage wählen");
        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Anzeige "Titel | Untertitel", in der Reihenfolge der Datei
        DefaultListModel<String> model = new DefaultListModel<>();
        for (Titel t : titelliste) {
            // The subtitle is appended after "  |  " only when it is not empty. For example, a
            // template with an empty subtitle shows only its header.
            model.addElement(t.header() + (t.sub().isEmpty() ? "" : "  |  " + t.sub()));
        }
        liste.setModel(model);
        liste.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A double-click does the same as "übernehmen". If no row is selected, it only closes the
        // dialog.
        liste.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    uebernehmenActionPerformed();
                }
            }
        });
        JScrollPane scroll = new JScrollPane(liste);
        scroll.setPreferredSize(new java.awt.Dimension(420, 220));
        // With no templates, the list is replaced by a hint label and "übernehmen" is disabled, so
        // only cancel or close remain.
        if (titelliste.isEmpty()) {
            scroll.setViewportView(new JLabel("  Es sind noch keine Vorlagen gespeichert."));
            uebernehmen.setEnabled(false);
        }

        uebernehmen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); // NOI18N
        uebernehmen.addActionListener(evt -> uebernehmenActionPerformed());
        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        abbrechen.addActionListener(evt -> dispose());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(abbrechen);
        buttons.add(uebernehmen);

        getContentPane().setLayout(new BorderLayout(10, 10));
        getContentPane().add(jLabel1, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void uebernehmenActionPerformed() {
        // -1 means no row is selected. RET keeps its value, and the dialog closes either way.
        if (liste.getSelectedIndex() >= 0) {
            RET = titelliste.get(liste.getSelectedIndex());
            Hilfsfunktionen.myDebug("INFO Titel-Vorlage gewählt: " + RET.getFileForm());
        }
        dispose();
    }
}
