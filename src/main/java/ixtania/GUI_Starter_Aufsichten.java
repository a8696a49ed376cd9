/*
 * Runs a non-modal start dialog for supervision planning, in which the user sets up three inputs
 * (times, rooms, teachers kept out of supervision) for the database behind a DB_Anfragen object,
 * and which opens the planning window once enough of them hold data. Construction builds the
 * widgets, stores db, sets the title from db, then runs pruefeEinrichtung, which reads the fill
 * state of the tables and sets the buttons to match. Each "einrichten" button opens a child dialog
 * owned by this one with the same db. Each delete icon asks for confirmation, empties data and
 * reruns the check, which also runs whenever the dialog is shown.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Callers obtain the dialog through getInstance, since the constructor is private.
 */
public final class GUI_Starter_Aufsichten extends JDialog {

    /**
     * Passed to every child dialog opened here; it is assigned after initComponents but before
     * initFrame and pruefeEinrichtung, which both read it.
     */
    private DB_Anfragen db;
    /**
     * Set on the first getInstance call and never reassigned, so later calls show the same object
     * again, even after it was disposed.
     */
    private static GUI_Starter_Aufsichten INSTANCE;

    private JButton btn_raeume;
    private JButton btn_vorsitz;
    private JButton btn_zeiten;
    private JLabel delDB;
    private JLabel header;
    private JLabel hint;
    private JPanel jPanel1;
    private JLabel lbl_raeume;
    private JLabel lbl_vorsitz;
    private JLabel lbl_zeiten;
    private JLabel leereRaeume;
    private JLabel leereVorsitz;
    private JLabel leereZeiten;
    private JButton starterEnd;
    private JButton starterVPPstart;

    /**
     * Modeless (second super argument false), so showing it does not block the caller. The order
     * matters: initFrame casts the border that initComponents gave jPanel1 and reads db, and
     * pruefeEinrichtung needs both the buttons and db.
     */
    private GUI_Starter_Aufsichten(JFrame owner, DB_Anfragen db) {
        super(owner, false);
        initComponents();
        this.db = db;
        initFrame();
        pruefeEinrichtung();
    }

    /**
     * owner and db are used only when no instance exists yet; later calls ignore both and keep the
     * first database.
     */
    public static GUI_Starter_Aufsichten getInstance(JFrame owner, DB_Anfragen db) {
        if (INSTANCE == null) {
            Hilfsfunktionen.myDebug("INSTANCE IST NULL");
            INSTANCE = new GUI_Starter_Aufsichten(owner, db);
        }
        // Runs on every request, also for an existing instance; becoming visible fires
        // componentShown, so the fill state is read again from the database.
        INSTANCE.setVisible(true);
        return INSTANCE;

    }

    private void initComponents() {

        starterEnd = new JButton();
        header = new JLabel();
        starterVPPstart = new JButton();
        hint = new JLabel();
        jPanel1 = new JPanel();
        lbl_zeiten = new JLabel();
        btn_zeiten = new JButton();
        leereZeiten = new JLabel();
        lbl_raeume = new JLabel();
        btn_raeume = new JButton();
        leereRaeume = new JLabel();
        lbl_vorsitz = new JLabel();
        btn_vorsitz = new JButton();
        leereVorsitz = new JLabel();
        delDB = new JLabel();

        // Closing frees the window, but INSTANCE keeps the object for reuse.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("vPlaner 3 - Aufsichtsplaner");
        setIconImage(null);
        setMinimumSize(null);
        // Keeps the area status in step with the tables each time the dialog becomes visible, not
        // only at construction.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        starterEnd.setIcon(new ImageIcon(getClass().getResource("/resources/application-exit.png"))); // NOI18N
        starterEnd.setText("beenden");
        starterEnd.setToolTipText("Hiermit beenden Sie den vPlaner.");
        starterEnd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterEndActionPerformed(evt);
            }
        });

        header.setFont(new java.awt.Font("Noto Sans", 1, 36)); // NOI18N
        header.setHorizontalAlignment(SwingConstants.CENTER);
        header.setIcon(new ImageIcon(getClass().getResource("/icons/vPlaner_Aufsichtsplanung.png"))); // NOI18N
        header.setText("vPlaner 3 - Aufsichtsplaner");
        header.setFocusable(false);

        starterVPPstart.setIcon(new ImageIcon(getClass().getResource("/resources/ic_action_play.png"))); // NOI18N
        starterVPPstart.setText("starten");
        starterVPPstart.setToolTipText("Starten Sie den vPlaner...");
        // Starts disabled; only pruefeEinrichtung (two or more filled areas) or
        // enableStarterButton switch it on.
        starterVPPstart.setEnabled(false);
        starterVPPstart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                starterVPPstartActionPerformed(evt);
            }
        });

        hint.setForeground(new java.awt.Color(102, 102, 102));
        hint.setText("* optional");
        hint.setToolTipText("Tabellen der gewählten Datenbank leere, um neu zu beginnen.");
        hint.setFocusable(false);

        // Must stay a TitledBorder, because initFrame casts it and replaces the title with the
        // database names.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Einrichtung prüfen", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        lbl_zeiten.setIcon(new ImageIcon(getClass().getResource("/resources/view-time-schedule.png"))); // NOI18N
        lbl_zeiten.setText("Zeiten erstellen*:");
        lbl_zeiten.setFocusable(false);
        // The panel is a 3x3 grid: row 0 times, row 1 rooms, row 2 excluded teachers; column 0
        // holds the label, column 1 the setup button, column 2 the delete icon.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(lbl_zeiten, gridBagConstraints);

        btn_zeiten.setText("einrichten");
        btn_zeiten.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btn_zeitenActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(btn_zeiten, gridBagConstraints);

        leereZeiten.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
        leereZeiten.setToolTipText("Daten leeren");
        leereZeiten.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                leereZeitenMouseClicked(evt);
            }
        });
        // No gridx or gridy is given, so both stay RELATIVE and the icon is placed right after the
        // button added before it, in column 2 of row 0 like the explicitly placed icons below.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(leereZeiten, gridBagConstraints);

        lbl_raeume.setIcon(new ImageIcon(getClass().getResource("/resources/go-home.png"))); // NOI18N
        lbl_raeume.setText("Räume erstellen*:");
        lbl_raeume.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(lbl_raeume, gridBagConstraints);

        btn_raeume.setText("einrichten");
        btn_raeume.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btn_raeumeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(btn_raeume, gridBagConstraints);

        leereRaeume.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
        leereRaeume.setToolTipText("Daten leeren");
        leereRaeume.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                leereRaeumeMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(leereRaeume, gridBagConstraints);

        lbl_vorsitz.setIcon(new ImageIcon(getClass().getResource("/resources/meeting-participant.png"))); // NOI18N
        lbl_vorsitz.setText("Lehrkräfte ausnehmen:");
        lbl_vorsitz.setFocusable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(lbl_vorsitz, gridBagConstraints);

        btn_vorsitz.setText("einrichten");
        btn_vorsitz.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btn_vorsitzActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(btn_vorsitz, gridBagConstraints);

        leereVorsitz.setIcon(new ImageIcon(getClass().getResource("/resources/delete-outline.png"))); // NOI18N
        leereVorsitz.setToolTipText("Daten leeren");
        leereVorsitz.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                leereVorsitzMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(leereVorsitz, gridBagConstraints);

        // A label with a mouse listener rather than a button, so it reacts to any click; nothing
        // here ever disables it.
        delDB.setIcon(new ImageIcon(getClass().getResource("/resources/draw-eraser.png"))); // NOI18N
        delDB.setText("Aufsichtstabellen komplett leeren");
        delDB.setToolTipText("Tabellen der gewählten Datenbank leere, um neu zu beginnen.");
        delDB.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                delDBMouseClicked(evt);
            }
        });

        // Horizontally, the bottom row runs exit button, delete-all label, a gap that grows from
        // 18 px to fill the width, then hint and start button, so the last two sit at the right
        // edge; header and panel span the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(starterEnd)
                        .addGap(18, 18, 18)
                        .addComponent(delDB)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addComponent(hint)
                        .addGap(18, 18, 18)
                        .addComponent(starterVPPstart)
                        .addContainerGap())
                .addComponent(header, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically come the header, the panel at its preferred height and a stretchable gap that
        // pushes the bottom row down; that row is baseline-aligned, with hint and delete-all label
        // fixed at 46 px high.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(header)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(starterEnd)
                                .addComponent(starterVPPstart)
                                .addComponent(hint, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                .addComponent(delDB, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes above, before initFrame centers it.
        pack();
    }

    /**
     * Enables start no matter how many areas are filled; the next pruefeEinrichtung call sets the
     * state again from its count and may turn it off.
     */
    public void enableStarterButton() {
        starterVPPstart.setEnabled(true);
    }

    /**
     * Disposes only this dialog; INSTANCE still refers to it.
     */
    private void starterEndActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Opens the planning window, owned by this dialog and using the same db, then disposes this
     * dialog.
     */
    private void starterVPPstartActionPerformed(ActionEvent evt) {
        if (starterVPPstart.isEnabled()) {
            new GUI_Aufsichtsplan_Einteilung(this, db).setVisible(true);
            this.dispose();
        }
    }

    /**
     * Opens the room setup dialog owned by this one; the third argument is passed as false.
     */
    private void btn_raeumeActionPerformed(ActionEvent evt) {
        new GUI_Aufsichtsplan_Raeume(this, db, false).setVisible(true);
    }

    /**
     * Opens the times dialog, owned by this dialog and given the same db.
     */
    private void btn_zeitenActionPerformed(ActionEvent evt) {
        new GUI_Aufsichtsplan_ZeitenErstellen(this, db).setVisible(true);
    }

    /**
     * Opens the dialog for teachers kept out of supervision, again with false as third argument.
     */
    private void btn_vorsitzActionPerformed(ActionEvent evt) {
        new GUI_Aufsichtsplan_KeineAufsicht(this, db, false).setVisible(true);
    }

    /**
     * showConfirmDialog returns 0 (YES_OPTION) only for Yes; No, Cancel and closing the box (-1)
     * leave the data alone. The check then reruns: with all three areas filled (count 3), emptying
     * this one leaves 2 and start stays enabled.
     */
    private void leereVorsitzMouseClicked(MouseEvent evt) {
        if (JOptionPane.showConfirmDialog(this, "Sie sind dabei, die bisher erfassten Daten über von der Aufsicht ausgenommene Lehrkräfte zu löschen.\nSind Sie sicher?",
                "Frage", JOptionPane.YES_NO_CANCEL_OPTION) == 0) {
            db.leereTable("AufsichtsplanKeineAufsichten");
            JOptionPane.showMessageDialog(this, "Die Daten wurden gelöscht.", "Hinweis", JOptionPane.ERROR_MESSAGE);
            pruefeEinrichtung();
        }
    }

    /**
     * Empties the rooms table, after which the check re-enables the rooms button and resets its
     * text. With only times and rooms filled (count 2), this drops the count to 1 and disables
     * start.
     */
    private void leereRaeumeMouseClicked(MouseEvent evt) {
        if (JOptionPane.showConfirmDialog(this, "Sie sind dabei, die bisher erfassten Daten über von der Aufsicht ausgenommene Lehrkräfte zu löschen.\nSind Sie sicher?",
                "Frage", JOptionPane.YES_NO_CANCEL_OPTION) == 0) {
            db.leereTable("AufsichtsplanRaeume");
            JOptionPane.showMessageDialog(this, "Die Daten wurden gelöscht.", "Hinweis", JOptionPane.ERROR_MESSAGE);
            pruefeEinrichtung();
        }
    }

    /**
     * Empties AufsichtsplanZusZeiten under the same Yes-only rule; the check then re-enables the
     * times button.
     */
    private void leereZeitenMouseClicked(MouseEvent evt) {
        if (JOptionPane.showConfirmDialog(this, "Sie sind dabei, die bisher erfassten Daten über von der Aufsicht ausgenommene Lehrkräfte zu löschen.\nSind Sie sicher?",
                "Frage", JOptionPane.YES_NO_CANCEL_OPTION) == 0) {
            db.leereTable("AufsichtsplanZusZeiten");
            JOptionPane.showMessageDialog(this, "Die Daten wurden gelöscht.", "Hinweis", JOptionPane.ERROR_MESSAGE);
            pruefeEinrichtung();
        }
    }

    /**
     * Calls delAufsichtenKomplett instead of emptying one named table; the check that follows
     * reads all three tables again and resets each button whose table is then empty.
     */
    private void delDBMouseClicked(MouseEvent evt) {
        if (JOptionPane.showConfirmDialog(this, "Sie sind dabei, alle bisher erfassten Daten über die Aufsichtsplanung zu löschen.\nSind Sie sicher?",
                "Frage", JOptionPane.YES_NO_CANCEL_OPTION) == 0) {

            db.delAufsichtenKomplett();
            JOptionPane.showMessageDialog(this, "Die Tabellen wurden geleert. Sie können nun erneut mit der Einrichtung beginnen.",
                    "Hinweis", JOptionPane.ERROR_MESSAGE);
            pruefeEinrichtung();
        }
    }

    /**
     * Reruns the check whenever the dialog becomes visible.
     */
    private void formComponentShown(ComponentEvent evt) {
        pruefeEinrichtung();
    }

    /**
     * Needs db already set, because the border title is built from the current database's short
     * and long name. The taskbar icon set here replaces the null icon set in initComponents.
     */
    private void initFrame() {
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);

        ((TitledBorder) jPanel1.getBorder()).setTitle("Einrichtung prüfen für Datenbank: " + db.getActualDB() + " / " + db.getActualDB_long());
    }

    /**
     * geht diverse Tabellen durch und schaut, ob sie schon gefüllt wurden. Ist
     * ein Bereich abgeschlossen, wird der betreffende Button mit einer
     * Erfolgsmeldung versehen (Zeiten und Räume werden zudem deaktiviert).
     * Sind mindestens zwei Bereiche erfasst, wird der StarterButton
     * freigeschaltet.
     */
    void pruefeEinrichtung() {
        // Each area counts once when its table holds data. The start button is switched on with
        // two filled areas and off with fewer.
        Hilfsfunktionen.myDebug("INFO ####### pruefeEinrichtung() ######");

        // The Pruefung table acts as a gate: when it holds no data, the user sees a warning and
        // the dialog is disposed without updating any button or the start state.
        boolean istGefuelltTabelle = db.istGefuelltTabelle("Pruefung");
        int gefuelltAnzahl = 0;

        if (!istGefuelltTabelle) {
            JOptionPane.showMessageDialog(this, "Sie haben noch nicht die Erstkonfiguration abgeschlossen.\nBitte schließen Sie diese zunächst ab, bevor Sie Aufsichten planen möchten.",
                    "Erstkonfiguration abschließen", JOptionPane.ERROR_MESSAGE,
                    Hilfsfunktionen.getImageIcon_WARNING(this));
            this.dispose();
        } else {

            // Filled times mark the button done and disable it; the else branch restores the
            // enabled "einrichten" state, so a cleared table can be set up again.
            if (db.istGefuelltTabelle("AufsichtsplanZusZeiten")) {
                btn_zeiten.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png")));
                btn_zeiten.setText("erfasst");
                btn_zeiten.setEnabled(false);
                gefuelltAnzahl++;
            } else {
                btn_zeiten.setEnabled(true);
                btn_zeiten.setIcon(null);
                btn_zeiten.setText("einrichten");
            }

            // Unlike times and rooms, this button is never disabled, so the excluded teachers can
            // still be edited once recorded.
            if (db.istGefuelltTabelle("AufsichtsplanKeineAufsichten")) {
                btn_vorsitz.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png")));
                btn_vorsitz.setText("erfasst");
                gefuelltAnzahl++;
            } else {
                btn_vorsitz.setIcon(null);
                btn_vorsitz.setText("einrichten");
            }

            if (db.istGefuelltTabelle("AufsichtsplanRaeume")) {
                btn_raeume.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png")));
                btn_raeume.setText("erfasst");
                btn_raeume.setEnabled(false);
                gefuelltAnzahl++;
            } else {
                btn_raeume.setEnabled(true);
                btn_raeume.setIcon(null);
                btn_raeume.setText("einrichten");
            }

            // Any two of the three areas suffice: times plus excluded teachers without rooms give
            // 2 and enable start, while rooms alone give 1 and disable it.
            starterVPPstart.setEnabled(gefuelltAnzahl >= 2);
        }
    }
}
