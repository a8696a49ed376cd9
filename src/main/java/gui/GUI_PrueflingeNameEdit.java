/*
 * A window for renaming a Prüfling stored in the database. On opening it hides the calling planner
 * window and fills the combo box with the names from db, each reduced to the first piece of a '#'
 * split and trimmed. Choosing an entry copies its name into the text field and stores it in
 * nameAlt as the key for the update. Saving checks the input, calls
 * db.updatePrueflingsname(nameAlt, newName), shows the result in the message label and reloads the
 * list. Closing with the button or the window frame shows the planner again and disposes this
 * window.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public final class GUI_PrueflingeNameEdit extends JFrame {
    /**
     * Must not be null: the constructor hides it and both close handlers show it again.
     */
    private GUI_Planeransicht planer = null; // Verweiß auf aufrufendes Fenster
    private DB_Anfragen db = null;
    
    /**
     * Holds the full strings from the database, including any part after '#'. The combo shows only
     * the first part, so list entry i appears at combo index i+1.
     */
    private ArrayList<String> prueflinge;
    /**
     * The name exactly as shown in the combo when it was chosen, passed to the update as the
     * identifier. It stays empty until a selection is made.
     */
    private String nameAlt = "";
    private JButton beenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel meldungen;
    private JTextField namePruefling;
    private JComboBox pruefling;
    private JButton speichern;

    /** Konstruktor: ... */
    public GUI_PrueflingeNameEdit(GUI_Planeransicht planer,DB_Anfragen db) {
        // The fields are filled only after initComponents has created the widgets. Names are added
        // after the placeholder at index 0, so real entries start at index 1, which the index
        // checks in the handlers rely on.
        this.initComponents();
        this.planer = planer;
        this.db = db;
        this.planer.setVisible(false);
        this.setVisible(true);
        this.initFrame();
        // The result is used at once via size(), so a null list would throw here.
        prueflinge = db.getAllePrueflingsNamen();
        Hilfsfunktionen.myDebug("Anzahl Prüflinge: "+prueflinge.size());
        for (int i=0;i<prueflinge.size();i++) {
            pruefling.addItem(Hilfsfunktionen.trenneString(prueflinge.get(i),"#")[0].trim()); // nur Name ohne Kommentar ...
        }
        meldungen.setText("Wählen Sie einen Prüfling aus.");
    }

    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
        /* Formular zentrieren */
        Hilfsfunktionen.centerFrame(this);
        /* Formular nicht mittels Close-Button schließen, stattdessen "beendenActionPerformed()" ausführen */
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                beendenActionPerformed(null);
            }
        });
    }

    private void initComponents() {
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.pruefling = new JComboBox();
        this.beenden = new JButton();
        this.jLabel6 = new JLabel();
        this.meldungen = new JLabel();
        this.namePruefling = new JTextField();
        this.speichern = new JButton();

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("Namen eines Prüflings bearbeiten");

        this.jLabel1.setFont(new Font("Noto Sans", 1, 23));
        this.jLabel1.setText("Name eines Prüflings ändern");
        this.jLabel1.setFocusable(false);

        this.jLabel2.setText("Wählen Sie den zu bearbeitenden Prüfling aus:");
        this.jLabel2.setFocusable(false);

        this.jLabel3.setText("Prüfling:");
        this.jLabel3.setFocusable(false);

        // This placeholder stays at index 0. resetData later rebuilds the list with a placeholder
        // in the same position.
        this.pruefling.setModel(new DefaultComboBoxModel(new String[] { "-- bitte wählen --" }));
        this.pruefling.setToolTipText("Wählen Sie den Prüfling aus.");
        this.pruefling.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                prueflingActionPerformed(evt);
            }
        });

        this.beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        this.beenden.setText("schließen");
        this.beenden.setToolTipText("beenden");

        // A mouse click reaches both this listener and the action listener below, and both run the
        // same close steps. Activating the button with the keyboard reaches only the action
        // listener.
        this.beenden.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                beendenMouseClicked(evt);
            }
        });

        this.beenden.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                beendenActionPerformed(evt);
            }
        });

        this.jLabel6.setText("Namen ändern in:");
        this.jLabel6.setFocusable(false);

        this.meldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png")));
        this.meldungen.setToolTipText("Hier sehen Sie Meldungen.");
        this.meldungen.setFocusable(false);

        this.speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png")));
        this.speichern.setText("speichern");

        // Saving is wired only to mouse clicks, so activating the button with the keyboard does
        // not save.
        this.speichern.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                speichernMouseClicked(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jLabel2)
                    .addComponent(this.meldungen,GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.jLabel3)
                            .addComponent(this.jLabel6))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.namePruefling)
                            .addComponent(this.pruefling,0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(this.beenden)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 167, Short.MAX_VALUE)
                        .addComponent(this.speichern)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.jLabel2)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(this.jLabel3)
                    .addComponent(this.pruefling,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.jLabel6)
                    .addComponent(this.namePruefling,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.meldungen)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.speichern)
                    .addComponent(this.beenden))
                .addContainerGap())
        );
        pack();
    }

    private void beendenMouseClicked(MouseEvent evt) {
        planer.setVisible(true);
        this.dispose();
    }

    private void prueflingActionPerformed(ActionEvent evt) {
        // Index 0 is the placeholder and -1 means an empty combo. Both can come from resetData's
        // rebuild, and both are ignored here.
        if (pruefling.getSelectedIndex()>0) {
            meldungen.setForeground(Color.black);
            meldungen.setText("Bearbeiten Sie nun den Namen.");
            // The combo holds the trimmed first part of the stored string, so nameAlt, and with it
            // the update key, is that part and not the full database string.
            namePruefling.setText(pruefling.getSelectedItem().toString()); // Name anzeigen ...
            nameAlt = namePruefling.getText(); // Name zur Identifizierung merken ...
        }
    }

    private void speichernMouseClicked(MouseEvent evt) {
        // The empty-name check comes first, so an empty field is reported even when no Prüfling is
        // chosen.
        if (namePruefling.getText().trim().equals("")==true) {
            // Kein Name Eingegeben ...
            meldungen.setForeground(Color.red);
            meldungen.setText("Sie müssen einen Namen eingeben!");
        } else if (pruefling.getSelectedIndex()<=0) {
            // Kein Prüfling ausgewählt ...
            meldungen.setForeground(Color.red);
            meldungen.setText("Wählen Sie einen Prüfling aus.");
        } else {
            // Name wurde eingeben, Datenänderung durchführen ...
            String newName = namePruefling.getText().trim();
            // The stored record is found by the old name and renamed to the trimmed input.
            if (db.updatePrueflingsname(nameAlt,newName)==true) {
                // Name wurde erfolgreich geändert ...
                pruefling.setSelectedItem(newName);
                meldungen.setForeground(Color.green);
                meldungen.setText("Der Name wurde aktualisiert.");
            } else {
                // Probleme beim Aktualisieren der Daten ...
                meldungen.setForeground(Color.red);
                meldungen.setText("Aktualisierung fehlgeschlagen.");
            }
            // Runs after both success and failure, clearing the selection and text field. The
            // message label keeps the result text.
            this.resetData();
        }
    }

    private void beendenActionPerformed(ActionEvent evt) {
        planer.setVisible(true);
        this.dispose();
    }

    /** Daten resetten ... */
    private void resetData() {
        // Setting index 0 fires the combo listener, which ignores it, and clears the field before
        // the list is rebuilt.
        pruefling.setSelectedIndex(0);
        namePruefling.setText("");
        prueflinge = db.getAllePrueflingsNamen();
        Hilfsfunktionen.myDebug("Anzahl Prüflinge: "+prueflinge.size());
        // Empties the combo, re-adds a placeholder at index 0, then adds the freshly loaded names
        // in database order.
        pruefling.removeAllItems();
        pruefling.addItem("--- bitte wählen ---");
        for (int i=0;i<prueflinge.size();i++) {
            pruefling.addItem(Hilfsfunktionen.trenneString(prueflinge.get(i),"#")[0].trim()); // nur Name ohne Kommentar ...
        }
    }
}
