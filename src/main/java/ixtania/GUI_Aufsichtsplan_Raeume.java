/*
 * Maintains the list of rooms used for supervisions. The list model is a copy of
 * db.getAufsichtsplanRaeume and is reloaded from the database after each add or delete. Adding
 * checks that the name is valid and not a duplicate. Deleting asks for confirmation only when the
 * room already has supervisions. Closing, by button or window close box, always goes through
 * schliessen, so the parent checks the setup again before the dialog is disposed. Results and
 * errors appear in one coloured message label.
 */
package ixtania;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Räume, in denen Aufsichten stattfinden, anlegen und löschen. Beim Schließen prüft der
 * Aufsichtsplaner-Starter die Einrichtung erneut.
 */
@SuppressWarnings("serial")
public final class GUI_Aufsichtsplan_Raeume extends JDialog {

    private final GUI_Starter_Aufsichten parent;
    private final DB_Anfragen db;
    /**
     * This in-memory copy of the database rooms is used for the duplicate check.
     */
    private final DefaultListModel<String> raeume = new DefaultListModel<>();
    private final JList<String> liste = new JList<>(raeume);
    private final JTextField raumNeu = new JTextField(15);
    private final JLabel meldungen = new JLabel("Geben Sie die Räume für die Aufsichten ein.");
    private final JButton hinzufuegen = new JButton("hinzufügen");
    private final JButton entfernen = new JButton("gewählten Raum löschen");
    private final JButton schliessen = new JButton("schließen");

    public GUI_Aufsichtsplan_Raeume(GUI_Starter_Aufsichten parent, DB_Anfragen db, boolean modal) {
        super(parent, modal);
        this.parent = parent;
        this.db = db;
        initComponents();
        ladeRaeume();
        initFrame();
    }

    private void initComponents() {
        // With DO_NOTHING_ON_CLOSE, the window close box also goes through schliessen, so the
        // parent is notified on every exit.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Räume für Aufsichten");
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                schliessen();
            }
        });

        JLabel titel = new JLabel("Räume für Aufsichten");
        titel.setFont(new Font("Noto Sans", Font.PLAIN, 24));
        titel.setIcon(new ImageIcon(getClass().getResource("/resources/go-home.png")));

        JPanel eingabe = new JPanel(new FlowLayout(FlowLayout.LEFT));
        eingabe.add(new JLabel("Raum:"));
        eingabe.add(raumNeu);
        eingabe.add(hinzufuegen);
        hinzufuegen.setIcon(new ImageIcon(getClass().getResource("/resources/add.png")));
        hinzufuegen.addActionListener(e -> hinzufuegen());
        // Pressing Enter in the text field adds the room just like the button does.
        raumNeu.addActionListener(e -> hinzufuegen());

        entfernen.setIcon(new ImageIcon(getClass().getResource("/resources/list-remove.png")));
        entfernen.addActionListener(e -> entfernen());
        schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
        schliessen.addActionListener(e -> schliessen());

        JPanel oben = new JPanel(new GridLayout(0, 1));
        oben.add(titel);
        oben.add(eingabe);
        JPanel unten = new JPanel(new BorderLayout());
        unten.add(meldungen, BorderLayout.NORTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(entfernen);
        buttons.add(schliessen);
        unten.add(buttons, BorderLayout.SOUTH);

        JPanel inhalt = new JPanel(new BorderLayout(5, 5));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(oben, BorderLayout.NORTH);
        inhalt.add(new JScrollPane(liste), BorderLayout.CENTER);
        inhalt.add(unten, BorderLayout.SOUTH);
        setContentPane(inhalt);
        setSize(480, 420);
    }

    private void initFrame() {
        setIconImage(PConfigAufsichten.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    private void ladeRaeume() {
        // The list is rebuilt from the database rather than edited in place, so it shows exactly
        // what was stored.
        raeume.clear();
        for (String r : db.getAufsichtsplanRaeume()) {
            raeume.addElement(r);
        }
    }

    private void meldung(String text, Color farbe) {
        meldungen.setForeground(farbe);
        meldungen.setText(text);
    }

    private void hinzufuegen() {
        // The input is trimmed, so " A101 " becomes "A101" and is accepted, while "Raum 1" is
        // rejected because of the inner space.
        String raum = raumNeu.getText().trim();
        // Leerzeichen und Klammern würden die Spaltenköpfe "Tag (Raum)" der Einteilung zerlegen.
        if (raum.isEmpty() || raum.contains(" ") || raum.contains("(") || raum.contains(")")) {
            meldung("Die Raumbezeichnung darf nicht leer sein und keine Leerzeichen und Klammern enthalten!", Color.RED);
        } else if (raeume.contains(raum)) {
            meldung("Diesen Raum gibt es bereits.", Color.RED);
        } else {
            db.addAufsichtenRaum(raum);
            ladeRaeume();
            // The field is cleared only when the room was added, so rejected input stays in place
            // to be corrected.
            raumNeu.setText("");
            meldung("Der Raum " + raum + " wurde hinzugefügt.", Color.BLACK);
        }
    }

    private void entfernen() {
        String raum = liste.getSelectedValue();
        if (raum == null) {
            meldung("Bitte wählen Sie einen Raum aus.", Color.RED);
            return;
        }
        // An unused room is deleted without asking. For a room in use, choosing No or closing the
        // question dialog leaves the room unchanged.
        if (db.raumWirdVerwendet(raum) && JOptionPane.showConfirmDialog(this,
                "Für den Raum " + raum + " sind bereits Aufsichten eingetragen, die mit gelöscht werden.\nSind Sie sicher?",
                "Frage", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        // Deleting a room that is in use also removes its supervisions, as the question above
        // warns.
        db.delAufsichtsplanRaum(raum);
        ladeRaeume();
        meldung("Der Raum " + raum + " wurde gelöscht.", Color.BLACK);
    }

    private void schliessen() {
        parent.pruefeEinrichtung();
        dispose();
    }
}
