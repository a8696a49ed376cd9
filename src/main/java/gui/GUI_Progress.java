/*
 * Shows a small always-on-top window with a text label above a slot for a progress bar supplied by
 * the caller. Constructing the dialog already makes it visible. The caller then hands in a
 * JProgressBar through addToPanel, updates the label with setMeldungstext as work proceeds, and
 * closes the window with endFrame. No listener is attached to the close control and the close
 * operation is DO_NOTHING_ON_CLOSE, so in this code only endFrame makes the window go away.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Dimension;

import javax.swing.JProgressBar;

/**
 *
 * Die Klasse erstellt ein Fenster fuer den Progressbalken <b>ProgressBar</b>
 *
 */
@SuppressWarnings("serial")
public final class GUI_Progress extends javax.swing.JDialog {

    /**
     * The no-argument JDialog constructor gives a modeless dialog, so the constructor returns
     * right after the window appears and the caller can keep working.
     */
    public GUI_Progress() {
        initComponents();
        initFrame();
    }

    /**
     * Bindet die uebergebene JProgressBar in das Panel ein.
     *
     */
    public void addToPanel(JProgressBar bar) {
        // The sizes exchanged between bar and panel are their sizes at this moment. The panel's
        // GridLayout(1, 1) then stretches the bar over its single cell.
        bar.setPreferredSize(new Dimension(panel.getWidth(), panel.getHeight()));
        panel.setPreferredSize(new Dimension(bar.getWidth(), bar.getHeight()));
        panel.add(bar);
        panel.validate();
        panel.repaint();
        // validate and repaint show the added bar, and pack resizes the dialog to the new
        // preferred sizes.
        this.pack();
    }

    /**
     * Erzeugt mittels Swing-GUI einen Frame mit Beschriftungslabel.
     *
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        panel = new javax.swing.JPanel();
        meldung = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Fortschritt");
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(102, 102, 102));
        setFocusable(false);
        setLocationByPlatform(true);

        jPanel1.setFocusable(false);
        // The outer panel's preferred size of 500 by 70 sets the initial width. The inner panel
        // has no preferred size until a bar is added.
        jPanel1.setPreferredSize(new java.awt.Dimension(500, 70));

        panel.setFocusable(false);
        panel.setPreferredSize(null);
        panel.setLayout(new java.awt.GridLayout(1, 1));

        meldung.setLabelFor(jPanel1);
        meldung.setText("Text");
        meldung.setFocusable(false);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(meldung)
                    .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(meldung)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * Schreibt den Text der uebergebenen Variable<b>s</b> als Beschriftung
     * fuer das Label
     *
     */
    public void setMeldungstext(String s) {
        this.meldung.setText(s);
    }

    /**
     * Setzt das Icon fuer das Taskbar-Programm (oder wie immer es gerade
     * genannt wird) und Positionierung des Frames zentriert.
     *
     */
    private void initFrame() {
        this.setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
        // setVisible runs last in construction, after the icon and position are set, so the window
        // appears already placed.
        this.setVisible(true);
    }

    /**
     * Entfernt den Frame, wenn die Progressbar nicht mehr benoetigt wird.
     *
     */
    public void endFrame() {
        // Removes the bar from the panel before the window is released.
        panel.removeAll();
        this.dispose();
    }
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel meldung;
    private javax.swing.JPanel panel;
}
