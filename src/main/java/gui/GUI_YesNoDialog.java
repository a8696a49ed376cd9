/*
 * Shows a question with two labelled buttons and records which one was chosen. Both buttons and
 * the window's close button end in doClose, which stores 1 for the first button and 0 otherwise,
 * then disposes the dialog. The constructor does not show the dialog; the caller shows it and,
 * when modal is true, can read getReturnStatus once setVisible returns.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Die Klasse ist ein einfaches Frage-Fenster mit zwei Antworten.
 *
 */
@SuppressWarnings("serial")
public class GUI_YesNoDialog extends javax.swing.JDialog {

    /** 1 = erster Knopf (ja), 0 = zweiter Knopf (nein) oder Fenster geschlossen. */
    private int returnStatus = 0;

    /**
     * Konstruktor
     *
     * @param parent JFrame des Ueberfensters
     * @param modal modales oder nicht-modales Fenster
     * @param frage anzuzeigende Frage
     * @param jaText Beschriftung des ersten Knopfes
     * @param neinText Beschriftung des zweiten Knopfes
     */
    public GUI_YesNoDialog(JFrame parent, boolean modal, String frage, String jaText, String neinText) {
        // The owner and modality must be passed to the JDialog constructor; they cannot be set
        // through the later setup calls.
        super(parent, modal);
        // Creates the components that the next lines fill with the question and button labels.
        initComponents();
        meldung.setText(frage);
        ja.setText(jaText);
        nein.setText(neinText);
        // Packs after the texts are set, so the size fits the actual labels.
        pack();
        // Centring needs the size from pack, so it comes after it.
        Hilfsfunktionen.centerFrame(this);
        this.setIconImage(PConfig.getTaskbarIcon(this));
        // Closing the window counts as the second answer (0).
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                doClose(0);
            }
        });
    }

    /**
     * @return 1, wenn der erste Knopf gewählt wurde, sonst 0
     */
    public int getReturnStatus() {
        // Stays 0 until a button is chosen, so an unanswered or closed dialog reads as "no".
        return returnStatus;
    }

    /**
     * Initialisiert die Swing-GUI.
     *
     */
    private void initComponents() {

        ja = new javax.swing.JButton();
        nein = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        meldung = new javax.swing.JTextArea();
        jLabel1 = new javax.swing.JLabel();

        // With DO_NOTHING_ON_CLOSE the window close is handled only by the listener added in the
        // constructor.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Frage");
        setResizable(false);

        ja.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-ok-apply.png"))); // NOI18N
        // The first button stores 1 and the second stores 0.
        ja.addActionListener(evt -> doClose(1));
        nein.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        nein.addActionListener(evt -> doClose(0));

        jScrollPane1.setBorder(null);
        jScrollPane1.setOpaque(false);
        meldung.setEditable(false);
        meldung.setColumns(20);
        meldung.setLineWrap(true);
        meldung.setRows(3);
        meldung.setWrapStyleWord(true);
        meldung.setBorder(null);
        // The text area is read-only and not focusable, so it looks like a plain label.
        meldung.setFocusable(false);
        meldung.setOpaque(false);
        jScrollPane1.setViewportView(meldung);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_32x32.png"))); // NOI18N

        // Places the buttons at the bottom right and the icon to the left of the question, which
        // grows with the window.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(ja)
                        .addGap(18, 18, 18)
                        .addComponent(nein))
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
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ja)
                    .addComponent(nein))
                .addContainerGap())
        );
    }

    /**
     * Merkt sich die Antwort und schliesst das Fenster.
     */
    private void doClose(int status) {
        // The status is stored before dispose, so it is already set when a modal setVisible call
        // returns.
        returnStatus = status;
        this.dispose();
    }
    /**
     * These fields are set only in initComponents, so the constructor must call it before it
     * touches them.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea meldung;
    private javax.swing.JButton ja;
    private javax.swing.JButton nein;
}
