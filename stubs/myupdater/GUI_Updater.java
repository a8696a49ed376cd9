/*
 * Ersatz für die separate Updater-Bibliothek "myupdater" des Herstellers, die hier fehlt: eine
 * kleine, eigene Umsetzung nach den Aufrufen in gui.GUI_vPlanerStarter, kein Code des Herstellers.
 * Lädt <server>update.zip (Server wie in GUI_DIALOG_check4updates) in das Programmverzeichnis.
 */
package myupdater;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Lädt das Update als update.zip in verzeichnis und zeigt das Ergebnis; "schließen" zeigt den
 * Aufrufer wieder. Eingespielt wird das Update bei beendetem Programm (beim nächsten Start
 * erinnert der Starter an die noch vorhandene update.zip).
 */
@SuppressWarnings("serial")
public final class GUI_Updater extends JFrame {

    private final JLabel text = new JLabel();
    private final JButton schliessen = new JButton("schließen");

    public GUI_Updater(JFrame parent, String produkt, String produktname, String version, String verzeichnis, boolean debug) {
        super(produktname + " - Update");
        File ziel = new File(verzeichnis, "update.zip");
        try {
            URLConnection c = new URI(GUI_DIALOG_check4updates.server() + "update.zip").toURL().openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(30000);
            try (InputStream in = c.getInputStream()) {
                Files.copy(in, ziel.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            text.setText("<html>Das Update wurde heruntergeladen:<br>" + ziel.getAbsolutePath()
                    + "<br>Beenden Sie " + produktname + " und entpacken Sie die Datei in das Programmverzeichnis.</html>");
        } catch (Exception e) {
            if (debug) {
                System.out.println("Update-Download: " + e);
            }
            text.setText("<html>Das Update konnte nicht heruntergeladen werden:<br>" + e.getLocalizedMessage() + "</html>");
        }
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                schliessen.doClick();
            }
        });
        schliessen.addActionListener(e -> {
            dispose();
            if (parent != null) {
                parent.setVisible(true);
            }
        });
        JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        knoepfe.add(schliessen);
        JPanel inhalt = new JPanel(new BorderLayout(10, 10));
        inhalt.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
        inhalt.add(text, BorderLayout.CENTER);
        inhalt.add(knoepfe, BorderLayout.SOUTH);
        setContentPane(inhalt);
        pack();
        setLocationRelativeTo(parent);
    }
}
