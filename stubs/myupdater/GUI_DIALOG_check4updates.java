/*
 * Ersatz für die separate Updater-Bibliothek "myupdater" des Herstellers, die hier fehlt: eine
 * kleine, eigene Umsetzung nach den Aufrufen in gui.GUI_vPlanerStarter, kein Code des Herstellers.
 * Liest die Versionsliste (Zeilen "produkt=version") per HTTP von <server>versionen.txt; <server>
 * ist die Systemeigenschaft "vplaner.updateserver" (z.B. http://127.0.0.1:8000/, siehe README,
 * Ersatz-Server in stubs/updateserver/), sonst die Adresse, die das Programm für versionen.txt
 * schon verwendet.
 */
package myupdater;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Prüft auf eine neue Version. UPDATECHECK nach dem Konstruktor: 0 keine Verbindung oder
 * Zeitüberschreitung, 1 aktuelle Version, 2 Update angenommen (GUI_Updater gezeigt, bis er
 * geschlossen ist), 5 Update abgelehnt. Der Dialog erscheint, wenn eine neue Version angeboten
 * wird oder zeigen gesetzt ist.
 */
@SuppressWarnings("serial")
public final class GUI_DIALOG_check4updates extends JDialog {

    public int UPDATECHECK;

    private final JLabel text = new JLabel();
    private final JButton ja = new JButton("herunterladen");
    private final JButton nein = new JButton("schließen");

    public GUI_DIALOG_check4updates(JFrame parent, boolean modal, String produkt, String produktname, String version, boolean zeigen, String verzeichnis, boolean debug) {
        super(parent, produktname + " - Update", modal);
        String neu = holeVersion(produkt, debug);
        if (neu == null) {
            UPDATECHECK = 0;
            text.setText("<html>Der Update-Server " + server() + " ist nicht erreichbar.</html>");
        } else if (vergleiche(neu, version) <= 0) {
            UPDATECHECK = 1;
            text.setText("<html>Sie verwenden die aktuelle Version " + version + ".</html>");
        } else {
            UPDATECHECK = 5;
            zeigen = true;
            text.setText("<html>Eine neue Version von " + produktname + " ist verfügbar: <b>" + neu + "</b> (installiert: "
                    + version + ").<br>Jetzt herunterladen?</html>");
            nein.setText("nicht jetzt");
            ja.addActionListener(e -> {
                UPDATECHECK = 2;
                dispose();
            });
        }
        if (zeigen) {
            JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            knoepfe.add(nein);
            if (UPDATECHECK == 5) {
                knoepfe.add(ja);
            }
            nein.addActionListener(e -> dispose());
            JPanel inhalt = new JPanel(new BorderLayout(10, 10));
            inhalt.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
            inhalt.add(text, BorderLayout.CENTER);
            inhalt.add(knoepfe, BorderLayout.SOUTH);
            setContentPane(inhalt);
            pack();
            setLocationRelativeTo(parent);
            setVisible(true);
        }
        if (UPDATECHECK == 2) {
            if (parent != null) {
                parent.setVisible(false);
            }
            // Kehrt erst zurück, wenn das Updater-Fenster geschlossen ist.
            GUI_Updater updater = new GUI_Updater(parent, produkt, produktname, version, verzeichnis, debug);
            SecondaryLoop warten = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
            updater.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    warten.exit();
                }
            });
            updater.setVisible(true);
            warten.enter();
        }
    }

    /** Basisadresse des Update-Servers, mit "/" am Ende. */
    static String server() {
        String s = System.getProperty("vplaner.updateserver", "https://www.softwarehaus.example/versionen/");
        return s.endsWith("/") ? s : s + "/";
    }

    /** Liest die Version des Produkts aus der Versionsliste; null ohne Antwort. */
    private static String holeVersion(String produkt, boolean debug) {
        try {
            URLConnection c = new URI(server() + "versionen.txt").toURL().openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                for (String zeile = in.readLine(); zeile != null; zeile = in.readLine()) {
                    if (zeile.startsWith(produkt + "=")) {
                        return zeile.substring(produkt.length() + 1).trim();
                    }
                }
            }
        } catch (Exception e) {
            if (debug) {
                System.out.println("Updateprüfung: " + e);
            }
        }
        return null;
    }

    /** Vergleicht Versionen wie "3.8.1-17" Zahl für Zahl: &gt;0, wenn a neuer ist. */
    private static int vergleiche(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
