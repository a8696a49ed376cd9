/*
 * Shows a message in a read-only, word-wrapping text area beside an info icon, with one ok button,
 * as a dialog owned by the given frame. The constructor builds and packs the components, then
 * stores the message, then positions the window and installs the close handler. The text reaches
 * the text area only when the dialog is shown. Both the ok button and the window's close control
 * end in okActionPerformed, which disposes the dialog. The caller still has to make the dialog
 * visible; for a modal dialog that call returns only after it is closed.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Die Klasse ist ein einfaches Rueckmeldefenster.
 *
 */
@SuppressWarnings("serial")
public class GUI_OkDialog extends javax.swing.JDialog {

    /**
     * Holds the message until the dialog is first shown. The constructor replaces the empty
     * default and there is no setter, so every showing displays the constructor's text.
     */
    private String meldungsText = "";

    /**
     * Konstruktor
     *
     * @param parent JFrame des Ueberfensters
     * @param modal modales oder nicht-modales Fenster
     * @param text anzuzeigender Text
     */
    public GUI_OkDialog(JFrame parent, boolean modal, String text) {
        super(parent, modal);
        initComponents();
        // Assigning this after initComponents is fine, because nothing reads the field until
        // formComponentShown runs.
        this.meldungsText = text;
        initFrame();
    }

    /**
     * Initialisiert das JFrame
     */
    private void initFrame() {
        // Runs after initComponents has packed the dialog, so its size is already fixed when it is
        // handed to centerFrame.
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));

        // initComponents sets DO_NOTHING_ON_CLOSE, so without this listener the close control
        // would do nothing. The listener routes closing through the same dispose path as the ok
        // button.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                okActionPerformed(null);
            }
        });

    }

    /**
     * Initialisiert die Swing-GUI.
     *
     */
    private void initComponents() {

        ok = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        meldung = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Bestätigung");
        setResizable(false);
        // The message is filled in from this listener rather than in initComponents, because
        // initComponents runs before meldungsText is assigned.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); // NOI18N
        ok.setText("ok");
        ok.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);

        meldung.setEditable(false);
        meldung.setColumns(20);
        // With line wrap on, the text area follows the viewport width inside the scroll pane. Long
        // messages therefore wrap at word boundaries and grow only downward, scrolling once they
        // are taller than the pane.
        meldung.setLineWrap(true);
        meldung.setRows(1);
        meldung.setWrapStyleWord(true);
        meldung.setBorder(null);
        meldung.setFocusable(false);
        meldung.setOpaque(false);
        jScrollPane1.setViewportView(meldung);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_32x32.png"))); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The expanding gap of up to Short.MAX_VALUE in front of the ok button pushes it to the
        // right edge, while the text pane takes a preferred width of 412 next to the icon.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 340, Short.MAX_VALUE)
                        .addComponent(ok))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(18, 18, 18)
                .addComponent(ok)
                .addContainerGap())
        );

        // pack() runs while the text area is still empty, so the dialog size comes from the
        // layout's preferred sizes (a text pane height of 96, for example), not from the message
        // length. setResizable(false) keeps that size.
        pack();
    }

    /**
     * Weist dem Meldungsfeld den Text zu.
     *
     * @param evt
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        meldung.setText(meldungsText);
    }

    /**
     * Schliesst das Fenster.
     *
     */
    private void okActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposing releases the window; for a modal dialog it also lets the caller's setVisible
        // call return.
        this.dispose();
    }
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea meldung;
    private javax.swing.JButton ok;
}
