/*
 * Shows a modal dialog for renaming one room of the supervision plan and writes the new name
 * through DB_Anfragen. The constructor fills the combo box from the database, below a placeholder
 * entry at index 0. Choosing a room copies its name into the text field and into nameAlt, which
 * marks that a room is selected. Saving checks the new text, then calls the database update; on
 * success it refreshes the parent's room list, and after any update attempt resetData rebuilds the
 * combo box from the database and clears nameAlt. Closing shows and reloads the parent before
 * disposing.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class GUI_Aufsichtsplan_RaumEdit extends JDialog {
    private final DB_Anfragen db;
    private final GUI_Aufsichtsplan_Einteilung parent;
    /**
     * Name of the room chosen in the combo box, passed to the database as the old name. Empty
     * means nothing is chosen: raumbezActionPerformed sets it, resetData clears it, and
     * speichernActionPerformed refuses to save while it is empty.
     */
    private String nameAlt = "";

    //Array, Listen und Hashtabellen
    private ArrayList<String> raeume;

    /**
     * Passing true to super makes the dialog modal over the parent. initComponents must run first,
     * because it creates raumbez and installs its placeholder model that the loop below appends
     * to.
     */
    public GUI_Aufsichtsplan_RaumEdit(GUI_Aufsichtsplan_Einteilung parent, DB_Anfragen db) {
        super(parent, true);
        this.db = db;
        this.parent = parent;
        initComponents();

        // Room names are appended after the placeholder, so index 0 stays the placeholder and
        // index i+1 is raeume.get(i); names are added untrimmed here, while resetData trims them.
        raeume = db.getAufsichtsplanRaeume();
        Hilfsfunktionen.myDebug("Anzahl Räume: " + raeume.size());
        for (int i = 0; i < raeume.size(); i++) {
            raumbez.addItem(raeume.get(i));
        }
        meldungen.setText("Wählen Sie einen Raum aus.");
        initFrame();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jLabel2 = new JLabel();
        raumbez = new JComboBox<>();
        raumbezneu = new JTextField();
        beenden = new JButton();
        speichern = new JButton();
        raumAddMeldungen = new JLabel();
        meldungen = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Raum umbenennen");

        jLabel1.setFont(new Font("Noto Sans", Font.PLAIN, 24));
        jLabel1.setText("Raum umbenennen");
        jLabel1.setFocusable(false);

        jLabel3.setText("Raum:");
        jLabel3.setFocusable(false);


        jLabel6.setText("ändern in:");
        jLabel6.setFocusable(false);

        jLabel2.setText("Wählen Sie den zu bearbeitenden Raum:");
        jLabel2.setVerticalAlignment(SwingConstants.TOP);
        jLabel2.setFocusable(false);

        // Index 0 is the placeholder; raumbezActionPerformed acts only on indices above 0, and
        // resetData selects it again to clear the choice.
        raumbez.setModel(new DefaultComboBoxModel<>(new String[]{"-- bitte wählen --"}));
        raumbez.setToolTipText("Wählen Sie die Lehrkraft.");
        raumbez.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                raumbezActionPerformed(evt);
            }
        });

        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("schließen");
        beenden.setToolTipText("beenden");
        beenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beendenActionPerformed(evt);
            }
        });

        speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        speichern.setText("speichern");
        speichern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                speichernActionPerformed(evt);
            }
        });

        raumAddMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-warning.png"))); // NOI18N
        raumAddMeldungen.setText("Die Raumbezeichnung darf keine Leerzeichen und Klammern enthalten!");
        raumAddMeldungen.setFocusable(false);


        meldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png"))); // NOI18N
        meldungen.setText("Bitte geben Sie die geänderte Bezeichnung ein.");
        meldungen.setToolTipText("Hier sehen Sie Meldungen.");
        meldungen.setFocusable(false);


        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(meldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(raumAddMeldungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(beenden)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(speichern))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel1)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(jLabel3)
                                                                        .addComponent(jLabel6))
                                                                .addGap(32, 32, 32)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(raumbez, 0, 231, Short.MAX_VALUE)
                                                                        .addComponent(raumbezneu)))
                                                        .addComponent(jLabel2))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel2)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel3)
                                        .addComponent(raumbez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel6)
                                        .addComponent(raumbezneu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(12, 12, 12)
                                .addComponent(raumAddMeldungen, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(meldungen)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(speichern)
                                        .addComponent(beenden))
                                .addContainerGap())
        );

        pack();
    }

    /**
     * The combo box also fires this on programmatic changes such as setSelectedIndex or
     * removeAllItems in resetData, so the index check is what keeps those calls from filling the
     * fields.
     */
    private void raumbezActionPerformed(ActionEvent evt) {
        // Skips the placeholder at index 0 and the index -1 that an empty combo box reports.
        if (raumbez.getSelectedIndex() > 0) {
            meldungen.setForeground(Color.black);
            meldungen.setText("Bearbeiten Sie nun die Raumbezeichnung.");
            raumbezneu.setText(raumbez.getSelectedItem().toString());
            // The shown name is kept unchanged as the key for the later update, even if the user
            // edits the text field afterwards.
            nameAlt = raumbez.getSelectedItem().toString();
        }
    }

    /**
     * The parent is made visible and reloaded before this dialog is disposed, so it shows current
     * data once the modal dialog is gone.
     */
    private void beendenActionPerformed(ActionEvent evt) {
        parent.setVisible(true);
        parent.reload();
        this.dispose();
    }

    /**
     * Returns true only if the text has no space, parenthesis, slash or backslash. For example
     * "B12" passes and "A 101" or "R1/2" fail. The caller trims first, so only inner spaces reach
     * this test.
     */
    private boolean checkRaumbezeichnung(String neu) {
        return !neu.contains(" ") && !neu.contains("(") && !neu.contains(")")
                && !neu.contains("/") && !neu.contains("\\");
    }

    /**
     * The checks run in a fixed order and stop at the first failure: blank text, parentheses, no
     * room chosen, other invalid characters, and only then the database update. For example, " (X)
     * " with a room chosen trims to "(X)" and stops at the parenthesis message.
     */
    private void speichernActionPerformed(ActionEvent evt) {
        if (raumbezneu.getText().trim().equals("")) {
            meldungen.setForeground(Color.RED);
            meldungen.setText("Sie müssen eine Bezeichnung eingeben!");
        } else {
            String s = raumbezneu.getText().trim();
            // Parentheses are tested here on their own to show a message that names them, although
            // checkRaumbezeichnung would reject them too.
            if (s.contains("(") || s.contains(")")) {
                meldungen.setForeground(Color.RED);
                meldungen.setText("Die Raumbezeichnung darf keine Klammern enthalten!");
            } else {
                // Without a chosen room there is no old name to update, so nothing is written.
                if (nameAlt.isEmpty()) {
                    meldungen.setForeground(Color.red);
                    meldungen.setText("Bitte wählen Sie einen Raum aus.");
                } else {
                    if (checkRaumbezeichnung(s)) {
                        // The update's boolean result decides the message; a false result is
                        // reported to the user as a name that already exists.
                        if (db.updateAufsichtsplanRaumbezeichnung(nameAlt, s.trim())) {
                            raumbez.setSelectedItem(s);
                            meldungen.setForeground(Color.green);
                            meldungen.setText("Der Raum wurde umbenannt.");
                            Hilfsfunktionen.myDebug("Der Raum wurde umbenannt.");
                            // The parent's room list is refreshed only after a successful rename.
                            parent.loadRaeumeliste();
                        } else {
                            meldungen.setForeground(Color.red);
                            meldungen.setText("Diese Raumbezeichnung ist schon vorhanden.");
                        }
                        // resetData runs after both a successful and a failed update, clearing the
                        // text field and the selection. Validation failures above skip it, so the
                        // user can correct the entered text.
                        resetData();
                    } else {
                        meldungen.setForeground(Color.RED);
                        meldungen.setText("Die Raumbezeichnung enthält ungültige Zeichen!");
                    }
                }
            }
        }
    }

    /**
     * Runs at the end of the constructor, after initComponents has called pack(), so the dialog
     * already has its size when it is centered.
     */
    private void initFrame() {
        this.setIconImage(PConfigAufsichten.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Restores the state after a save attempt. Selecting index 0 first, clearing the text field
     * and nameAlt, then reloading the rooms from the database means the combo box shows the new
     * name and no stale old name can be saved again.
     */
    private void resetData() {
        raumbez.setSelectedIndex(0);
        raumbezneu.setText("");
        nameAlt = "";
        raeume = db.getAufsichtsplanRaeume();
        Hilfsfunktionen.myDebug("Anzahl Räume: " + raeume.size());
        // Removing all items also removes the placeholder, so it is added back first to keep index
        // 0 reserved; the names are trimmed here before they are added.
        raumbez.removeAllItems();
        raumbez.addItem("-- bitte wählen --");
        for (int i = 0; i < raeume.size(); i++) {
            raumbez.addItem(raeume.get(i).trim());
        }
    }

    // Variablendeklaration
    private JButton beenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    /**
     * Status line for the dialog; the text color marks the kind of message: black for guidance,
     * red for errors, green after a successful rename.
     */
    private JLabel meldungen;
    /**
     * Fixed hint about characters that are not allowed; its text is set once in initComponents and
     * not changed afterwards.
     */
    private JLabel raumAddMeldungen;
    /**
     * Holds the placeholder at index 0 followed by the room names from the database.
     */
    private JComboBox raumbez;
    /**
     * Receives the chosen name on selection and is edited by the user into the new name; resetData
     * empties it.
     */
    private JTextField raumbezneu;
    private JButton speichern;
    // Variablendeklaration Ende
}
