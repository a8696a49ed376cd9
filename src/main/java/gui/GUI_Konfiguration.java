/*
 * Builds a settings form with two parts: the global look (theme and uiscale), shown always, and
 * the settings of the open database, shown when db.getKonfiguration() returns entries. Each
 * database field is stored in felder under its key. speichernActionPerformed reads the fields back
 * by component type — text fields as numbers, combo boxes by selection, colour buttons by
 * background — and writes them together with the two global values. Closing or pressing zurück
 * shows parent again and disposes this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Konfiguration: das globale Aussehen (theme, uiscale in vplaner.db, gelesen von main() beim
 * Start) und, bei geöffneter Datenbank, deren Einstellungen aus der Tabelle Konfiguration.
 */
public final class GUI_Konfiguration extends JFrame {

    /** Schlüssel, Beschriftung, erlaubte Werte (leer = Zahl). */
    private static final String[][] EINSTELLUNGEN = {
        {"mehrfach", "Mehrere Prüfungen eines Prüflings am Tag", "warnen,sperren,erlauben"},
        {"abstand", "Mindestabstand zwischen zwei Prüfungen (Zeitfelder)", ""},
        {"stundenplan", "Unterricht der Lehrkräfte (Stundenplan)", "warnen,sperren,ignorieren"},
        {"vorlauf", "Vorbereitungszeit beim Stundenplan beachten", "true,false"},
        {"protokoll", "Protokollant setzen", "ja,nein"},
        {"verschieben", "Beim Verschieben Vorsitz/Protokoll: 0 nur verfügbare, 1 niemand, 2 alle übernehmen", "0,1,2"},
        {"scrollAuto", "Automatisch scrollen", "ja,nein"},
        {"scrollbetrag", "Scrollbetrag (Pixel)", ""},
        {"scrollbereich", "Scrollbereich (Anteil, z.B. 0.1)", ""},
        {"zellenbreite", "Zellenbreite (Pixel)", ""},
        {"zellenhoehe", "Zellenhöhe (Pixel)", ""}
    };

    private final JFrame parent;
    private final DB_Anfragen db;
    /**
     * A non-editable JComboBox ignores setSelectedItem for a value not in its list, so an unknown
     * stored theme shows the first entry and is saved as that on the next save.
     */
    private final JComboBox<String> theme = new JComboBox<>(new String[] {"light", "dark", "intellij", "darcula", "lightmac", "darkmac", "metal"});
    private final JComboBox<String> uiscale = new JComboBox<>(new String[] {"auto", "1.0", "2.0"});
    /** Eingabefelder der Datenbank-Konfiguration je Schlüssel. */
    private final Map<String, JComponent> felder = new LinkedHashMap<>();
    private final JButton speichern = new JButton("speichern");
    private final JButton zurueck = new JButton("zurück");

    public GUI_Konfiguration(JFrame parent, DB_Anfragen db) {
        this.parent = parent;
        this.db = db;
        initComponents();
        Hilfsfunktionen.centerFrame(this);
        setIconImage(PConfig.getTaskbarIcon(this));
    }

    private void initComponents() {
        setTitle("Konfiguration");
        // Closing the window is routed through zurueckActionPerformed so that parent becomes
        // visible again.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                zurueckActionPerformed();
            }
        });

        JPanel formular = new JPanel(new GridBagLayout());
        // One constraints object is shared by all rows; its gridy starts at RELATIVE (-1), so the
        // first increment in zeile gives row 0.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 6, 4, 6);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;

        zeile(formular, c, new JLabel("<html><b>Aussehen (alle Datenbanken, wirksam nach einem Neustart)</b></html>"), null);
        theme.setSelectedItem(global("theme", "light"));
        uiscale.setSelectedItem(global("uiscale", "auto"));
        zeile(formular, c, new JLabel("Farbschema"), theme);
        zeile(formular, c, new JLabel("Skalierung"), uiscale);

        // Without an open database name the map is empty and only the look section is built.
        HashMap<?, ?> konfig = db != null && db.getActualDB() != null ? db.getKonfiguration() : new HashMap<>();
        if (!konfig.isEmpty()) {
            zeile(formular, c, new JLabel("<html><b>Datenbank '" + db.getActualDB() + "'</b></html>"), null);
            // A field is added only for settings present in the map, in the order of
            // EINSTELLUNGEN. An empty list of allowed values gives a text field, otherwise a combo
            // box of the comma-separated values.
            for (String[] e : EINSTELLUNGEN) {
                Object wert = konfig.get(e[0]);
                if (wert == null) {
                    continue;
                }
                JComponent feld;
                if (e[2].isEmpty()) {
                    feld = new JTextField(wert.toString(), 8);
                } else {
                    JComboBox<String> box = new JComboBox<>(e[2].split(","));
                    box.setSelectedItem(wert.toString());
                    feld = box;
                }
                felder.put(e[0], feld);
                zeile(formular, c, new JLabel(e[1]), feld);
            }
            // Every key starting with color_ gets a button, in alphabetical order, whose
            // background shows the stored colour; cancelling the chooser returns null and keeps
            // the old colour.
            konfig.keySet().stream().map(Object::toString).filter(k -> k.startsWith("color_")).sorted().forEach(k -> {
                JButton farbe = new JButton("ändern");
                farbe.setBackground(Hilfsfunktionen.numbers2color(konfig.get(k).toString()));
                farbe.addActionListener(ev -> {
                    Color neu = JColorChooser.showDialog(this, farbname(k), farbe.getBackground());
                    if (neu != null) {
                        farbe.setBackground(neu);
                    }
                });
                felder.put(k, farbe);
                zeile(formular, c, new JLabel(farbname(k)), farbe);
            });
        } else {
            zeile(formular, c, new JLabel("Es ist keine Datenbank geöffnet: nur das Aussehen kann eingestellt werden."), null);
        }

        JLabel titel = new JLabel("Konfiguration");
        titel.setFont(new Font("Noto Sans", Font.BOLD, 23));
        titel.setIcon(new ImageIcon(getClass().getResource("/resources/tune.png")));
        speichern.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png")));
        speichern.addActionListener(e -> speichernActionPerformed());
        zurueck.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        zurueck.addActionListener(e -> zurueckActionPerformed());
        JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        knoepfe.add(zurueck);
        knoepfe.add(speichern);

        JPanel inhalt = new JPanel(new BorderLayout(10, 10));
        inhalt.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        inhalt.add(titel, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(formular);
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        inhalt.add(scroll, BorderLayout.CENTER);
        inhalt.add(knoepfe, BorderLayout.SOUTH);
        setContentPane(inhalt);
        setSize(760, 700);
    }

    private static void zeile(JPanel p, GridBagConstraints c, JLabel label, JComponent feld) {
        c.gridy++;
        c.gridx = 0;
        // A row without a field lets the label span both columns, for section headings and
        // notices.
        c.gridwidth = feld == null ? 2 : 1;
        c.weightx = 1;
        p.add(label, c);
        if (feld != null) {
            c.gridx = 1;
            c.weightx = 0;
            p.add(feld, c);
        }
    }

    private String global(String key, String standard) {
        String wert = db.getWertFromGlobaleKonfiguration(key);
        // An empty stored value yields the default, so a database without these keys shows light
        // and auto.
        return wert.isEmpty() ? standard : wert;
    }

    /** z.B. color_mp_ready_bc → "Farbe MP bereit (Hintergrund)". */
    private static String farbname(String key) {
        // For color_mp_ready_bc the parts are color, mp, ready, bc: more than three parts adds "
        // bereit", and a last part other than tc gives "(Hintergrund)". A three-part key such as
        // color_x_tc gives "Farbe X (Text)". The key needs at least one part after color_.
        String[] t = key.split("_");
        return "Farbe " + t[1].toUpperCase() + (t.length > 3 ? (t[2].equals("ready") ? " bereit" : " nicht bereit") : "")
                + (t[t.length - 1].equals("tc") ? " (Text)" : " (Hintergrund)");
    }

    private void speichernActionPerformed() {
        HashMap<String, String> werte = new HashMap<>();
        // The value is read from each component according to its type; every component that is
        // neither a text field nor a combo box is a colour button.
        for (Map.Entry<String, JComponent> e : felder.entrySet()) {
            JComponent f = e.getValue();
            if (f instanceof JTextField) {
                String s = ((JTextField) f).getText().trim();
                try {
                    // scrollbereich must parse as a decimal number, every other text field as an
                    // integer. The first invalid value shows an error and returns before anything
                    // is saved, including theme and uiscale.
                    if (e.getKey().equals("scrollbereich")) {
                        Double.parseDouble(s);
                    } else {
                        Integer.parseInt(s);
                    }
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(this, "Bitte geben Sie bei '" + e.getKey() + "' eine Zahl ein.", "Fehler",
                            JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
                    return;
                }
                werte.put(e.getKey(), s);
            } else if (f instanceof JComboBox) {
                werte.put(e.getKey(), ((JComboBox<?>) f).getSelectedItem().toString());
            } else {
                werte.put(e.getKey(), Hilfsfunktionen.color2numbers2string(f.getBackground()));
            }
        }
        // The global look values are always written, even when no database settings exist.
        db.updateWertToGlobaleKonfiguration("theme", theme.getSelectedItem().toString());
        db.updateWertToGlobaleKonfiguration("uiscale", uiscale.getSelectedItem().toString());
        if (!werte.isEmpty()) {
            db.saveKonfiguration(werte);
        }
        JOptionPane.showMessageDialog(this, "Die Konfiguration wurde gespeichert.\nFarbschema und Skalierung gelten ab dem nächsten Start.",
                "Hinweis", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon_SUCCESS(this));
    }

    /**
     * Schließt das Fenster und zeigt den Aufrufer wieder an.
     */
    private void zurueckActionPerformed() {
        // Shows the caller again before disposing; nothing unsaved is written.
        parent.setVisible(true);
        dispose();
    }
}
