/*
 * A borderless dialog that stays on top of other windows and shows a message label above a
 * progress bar. The constructor builds the widgets and layout, then sets the bar to zero, sets the
 * taskbar icon and centers the dialog. Callers then use the public setters: they set the maximum
 * and send values, and can switch the bar to indeterminate or painted-string mode. Every setter
 * writes to a label or bar field created in initComponents, so each one works only after
 * construction.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;

public final class GUI_Progressbar extends JDialog {

    private JPanel jPanel1;
    private JLabel meldung;
    private JProgressBar progressbar;

    /**
     * initComponents must run first because initFrame calls progressbar, which would still be null
     * before it.
     */
    public GUI_Progressbar() {
        initComponents();
        this.initFrame();
    }

    private void initComponents() {
        this.jPanel1 = new JPanel();
        this.meldung = new JLabel();
        this.progressbar = new JProgressBar();

        // The close request is ignored, and the undecorated dialog has no title-bar buttons, so
        // only the caller can hide or dispose it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("Fortschritt");
        setAlwaysOnTop(true);
        setBackground(new Color(102, 102, 102));
        setFocusable(false);
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(500, 80));

        // Swing allows setUndecorated only while the dialog is not yet displayable, so it must
        // come before pack() below.
        setUndecorated(true);
        setPreferredSize(new Dimension(500, 80));

        this.jPanel1.setFocusable(false);
        this.jPanel1.setPreferredSize(new Dimension(500, 70));

        this.meldung.setLabelFor(this.progressbar);
        this.meldung.setText("Text");
        this.meldung.setFocusable(false);
        // Null sizes make the label compute its sizes from its current text, so longer messages
        // can widen it.
        this.meldung.setMaximumSize(null);
        this.meldung.setMinimumSize(null);
        this.meldung.setPreferredSize(null);

        // initFrame overwrites this with 0, so each new dialog starts with an empty bar.
        this.progressbar.setValue(50);
        this.progressbar.setFocusable(false);
        this.progressbar.setMaximumSize(null);
        this.progressbar.setMinimumSize(null);
        this.progressbar.setPreferredSize(null);

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the bar stretches between the container gaps. The label keeps its
        // preferred width, and an elastic gap (minimum 0, preferred 442) after it holds it at the
        // left edge.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.progressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(this.meldung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 442, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the label takes its preferred height, then a related gap, and the bar takes
        // the remaining height.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.meldung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.progressbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void initFrame() {
        // Clears the 50 set in initComponents.
        this.progressbar.setValue(0);
        setIconImage(PConfig.getTaskbarIcon(this));
        /* Formular zentrieren */
        Hilfsfunktionen.centerFrame(this);
    }

    /** Setzt einen neuen Meldungstext im Meldungslabel ...
     * @param newText Neuer Text, as String.
     */
    public void setMeldungstext(String newText) {
        this.meldung.setText(newText);
    }

    /**
     * The bar's minimum stays at the default 0, so the filled part is value/max. For example, max
     * 200 and value 50 give 25%.
     */
    public void setProgressMaxValue(int max) {
        Hilfsfunktionen.myDebug("TEST: setProgressMaxValue: " + max);
	this.progressbar.setMaximum(max);
    }

    /**
     * revalidate and repaint only queue layout and painting. The bar changes on screen only when
     * the Swing event thread processes them.
     */
    public void setProgressValue(int value) {
        Hilfsfunktionen.myDebug("TEST: setProgressValue: " + value);
	this.progressbar.setValue(value);
	this.revalidate();
	this.repaint();
    }

    public void setStringPainted(boolean areaFilled) {
	// Turns on or off the text drawn inside the bar, which is the percentage by default.
	this.progressbar.setStringPainted(areaFilled);
    }

    public void setIndeterminate(boolean newVal) {
        // In indeterminate mode the bar animates and does not show the current value.
        this.progressbar.setIndeterminate(newVal);
    }

}
