/*
 * Shows a fixed German privacy statement as HTML in a modal dialog, with a heading above it and a
 * close button below it. getInstance builds the dialog once and keeps it in a static field, so
 * later calls return that same object. The private constructor first builds and lays out the
 * components in initComponents, which ends with pack(). It then calls initFrame, which sets the
 * window icon, positions the dialog and scrolls the text back to its start. Clicking the button
 * disposes the dialog. The static reference stays, so the next getInstance call hands back that
 * disposed dialog, which Swing can display again.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class GUI_Datenschutz extends JDialog {

    /**
     * Holds the one dialog created so far. It stays null until the first getInstance call and is
     * never reset, not even when dispose() runs.
     */
    private static GUI_Datenschutz instance;

    /**
     * Liefert die einzige Instanz des Dialogs und erzeugt sie beim ersten Aufruf.
     *
     * @param parent
     * @return instance
     */
    public static GUI_Datenschutz getInstance(GUI_Planeransicht parent)
    {
        // Only the first call creates the dialog, so only the parent passed on that call becomes
        // its owner. Later calls ignore their parent argument and return the existing object.
        if (instance == null)
        {
            instance = new GUI_Datenschutz(parent);
        }
        return instance;
    }

    /**
     * Privater Konstruktor, die Instanz wird nur über getInstance erzeugt.
     *
     * @param parent
     */
    private GUI_Datenschutz(GUI_Planeransicht parent)
    {
        // The true flag makes the dialog modal, so the owner and other windows get no input while
        // it is visible. The order of the next two calls matters: initFrame reads jEditorPane1 and
        // the size set by pack(), and both exist only after initComponents has run.
        super(parent, true);
        initComponents();
        initFrame();
    }

    /**
     * Creates the label, the HTML view inside a scroll pane and the close button, and wires the
     * button to beendenMouseClicked. It then places them with a GroupLayout and sizes the window
     * with pack().
     */
    private void initComponents()
    {

        jScrollPane1 = new JScrollPane();
        jEditorPane1 = new JEditorPane();
        jLabel1 = new JLabel();
        beenden = new JButton();

        // Closing through the window frame therefore disposes the dialog the same way the close
        // button does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Datenschutzinformationen");

        // The text is display-only. The content type is set before setText, so the string is
        // parsed and rendered as HTML instead of being shown as raw markup.
        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setText("<html>\n<head>\n<title></title>\n</head>\n<body style=\"font-family:sanserif; font-size:14pt\">\n<h1>Datenschutzerklärung</h1>\n<p>Sollten Sie Fragen bzgl. des Datenschutzes auf der Homepage oder\nin den Programmen von Muster Software haben, lesen Sie bitte\ndieses Dokument durch.<br/>\nFür weitergehende Fragen wenden Sie sich\nbitte an:</p>\n<p>Muster Software<br/>\nMax\nMustermann<br/>\nMusterweg 1<br/>\n12345 Musterstadt</p>\n<h1>Datenschutz beim Bestellvorgang</h1>\n<h2>Allgemeine Hinweise zum\nBestellformular und -vorgang</h2>\n<p>Der Bestellvorgang sieht so aus, dass Sie das Bestellformular von\nder Homepage herunterladen, die dort für den Vorgang erforderlichen\nDaten eintragen und an Muster Software faxen.</p>\n<p>Die erforderlichen Daten sind:</p>\n<ul>\n<li><p >Schulname oder Institution</p>\n<li><p >Straße und Hausnummer</p>\n<li><p >Postleitzahl und Ort</p>\n<li><p >Ansprechpartner</p>\n<li><p >Ansprechpartner E-Mail</p>\n<li><p >Produktauswahl</p>\n<li><p >Je nach Software ggf. Anzahl der\nNetzwerklizenzen</p>\n<li><p >Datum und Ort der Unterschrift</p>\n<li><p>Unterschrift</p>\n</ul>\n<p>Freiwillige Daten, die Sie angeben können, aber nicht müssen:</p>\n<ul>\n<li><p >Telefon, Telefax</p>\n<li><p >ggf. Bemerkungen</p>\n<li><p >Angabe (ja/nein), ob Ihre Schule\nals Referenz auf der Homepage angegeben werden darf</p>\n<li><p>Namenszusatz Ihrer Schule oder Institution</p>\n</ul>\n<p>Die erforderlichen Daten sind nötig, weil aus ihnen der oder die\nLizenzschlüssel für Ihr gewähltes Produkt erzeugt wird, aber auch\nfür die korrekte Bestellabwicklung sowie der Kontaktaufnahme bei\nFragen oder Problemen rund um die bestellte oder gekaufte Software.</p>\n<p>Nachdem Sie das Bestellformular an Muster Software gefaxt\noder per Post gesendet haben, werden Ihre Daten in der Kundendatei\nerfasst. Diese liegt lokal auf unserem Rechner vor, der durch\naktuelle Sicherheitsmaßnahmen gegen den Zugriff Unbefugter geschützt\nist.</p>\n<p>Mit Hilfe Ihrer Daten wird dann die Lizenzdatei (ggf. mehrere)\nerzeugt und die Rechnung geschrieben. Die Lizenzdatei sowie die\nRechnung erhalten Sie per E-Mail an die von Ihnen angegebene\nE-Mail-Adresse (dabei werden technische Informationen übertragen,\nsiehe auch “Anfallende Daten bei jeder Internetverbindung” weiter\nunten).</p>\n<h2>Welche Rechte haben Sie bezüglich\nIhrer Daten?</h2>\n<p>Sie haben jederzeit das Recht unentgeltlich Auskunft über\nHerkunft, Empfänger und Zweck Ihrer gespeicherten personenbezogenen\nDaten zu erhalten. Sie haben außerdem ein Recht, die Berichtigung,\nSperrung oder Löschung dieser Daten zu verlangen. Hierzu sowie zu\nweiteren Fragen zum Thema Datenschutz können Sie sich jederzeit an\nuns wenden. Des Weiteren steht Ihnen ein Beschwerderecht bei der\nzuständigen Aufsichtsbehörde zu.</p>\n<p>Außerdem haben Sie das Recht, unter bestimmten Umständen die\nEinschränkung der Verarbeitung Ihrer personenbezogenen Daten zu\nverlangen. Details hierzu entnehmen Sie der Datenschutzerklärung\nunter „Recht auf Einschränkung der Verarbeitung“.</p>\n<h2>Beschwerderecht bei der zuständigen\nAufsichtsbehörde</h2>\n<p>Im Falle von Verstößen gegen die DSGVO steht den Betroffenen ein\nBeschwerderecht bei einer Aufsichtsbehörde, insbesondere in dem\nMitgliedstaat ihres gewöhnlichen Aufenthalts, ihres Arbeitsplatzes\noder des Orts des mutmaßlichen Verstoßes zu. Das Beschwerderecht\nbesteht unbeschadet anderweitiger verwaltungsrechtlicher oder\ngerichtlicher Rechtsbehelfe.</p>\n<h2>Recht auf Datenübertragbarkeit</h2>\n<p>Sie haben das Recht, Daten, die wir auf Grundlage Ihrer\nEinwilligung oder in Erfüllung eines Vertrags automatisiert\nverarbeiten, an sich oder an einen Dritten in einem gängigen,\nmaschinenlesbaren Format aushändigen zu lassen. Sofern Sie die\ndirekte Übertragung der Daten an einen anderen Verantwortlichen\nverlangen, erfolgt dies nur, soweit es technisch machbar ist.</p>\n<h2>Auskunft, Sperrung, Löschung und\nBerichtigung</h2>\n<p>Sie haben im Rahmen der geltenden gesetzlichen Bestimmungen\njederzeit das Recht auf unentgeltliche Auskunft über Ihre\ngespeicherten personenbezogenen Daten, deren Herkunft und Empfänger\nund den Zweck der Datenverarbeitung und ggf. ein Recht auf\nBerichtigung, Sperrung oder Löschung dieser Daten. Hierzu sowie zu\nweiteren Fragen zum Thema personenbezogene Daten können Sie sich\njederzeit unter der im Impressum angegebenen Adresse an uns wenden.</p>\n<h2>Recht auf Einschränkung der\nVerarbeitung</h2>\n<p>Sie haben das Recht, die Einschränkung der Verarbeitung Ihrer\npersonenbezogenen Daten zu verlangen. Hierzu können Sie sich\njederzeit unter der im Impressum angegebenen Adresse an uns wenden.\nDas Recht auf Einschränkung der Verarbeitung besteht in folgenden\nFällen:</p>\n<ul>\n<li><p>Wenn Sie die Richtigkeit Ihrer bei\nuns gespeicherten personenbezogenen Daten bestreiten, benötigen wir\nin der Regel Zeit, um dies zu überprüfen. Für die Dauer der\nPrüfung haben Sie das Recht, die Einschränkung der Verarbeitung\nIhrer personenbezogenen Daten zu verlangen.</p>\n<li><p>Wenn die Verarbeitung Ihrer\npersonenbezogenen Daten unrechtmäßig geschah / geschieht, können\nSie statt der Löschung die Einschränkung der Datenverarbeitung\nverlangen.</p>\n<li><p>Wenn wir Ihre personenbezogenen\nDaten nicht mehr benötigen, Sie sie jedoch zur Ausübung,\nVerteidigung oder Geltendmachung von Rechtsansprüchen benötigen,\nhaben Sie das Recht, statt der Löschung die Einschränkung der\nVerarbeitung Ihrer personenbezogenen Daten zu verlangen.</p>\n<li><p>Wenn Sie einen Widerspruch nach Art. 21 Abs. 1 DSGVO\neingelegt haben, muss eine Abwägung zwischen Ihren und unseren\nInteressen vorgenommen werden. Solange noch nicht feststeht, wessen\nInteressen überwiegen, haben Sie das Recht, die Einschränkung der\nVerarbeitung Ihrer personenbezogenen Daten zu verlangen.</p>\n</ul>\n<p>Wenn Sie die Verarbeitung Ihrer personenbezogenen Daten\neingeschränkt haben, dürfen diese Daten – von ihrer Speicherung\nabgesehen – nur mit Ihrer Einwilligung oder zur Geltendmachung,\nAusübung oder Verteidigung von Rechtsansprüchen oder zum Schutz der\nRechte einer anderen natürlichen oder juristischen Person oder aus\nGründen eines wichtigen öffentlichen Interesses der Europäischen\nUnion oder eines Mitgliedstaats verarbeitet werden.</p>\n<h1>Datenschutz beim Besuch der Homepage</h1>\n<p>Bitte entnehmen Sie Informationen diesbezüglich der speziellen\nDatenschutzerklärung auf der Homepage selbst.</p>\n<p>--> https://www.muster-software.example/index.php/datenschutzerklaerung</p>\n<h1>Datenschutz in den Produkten von\nMuster Software</h1>\n<h2>Allgemeine Hinweise</h2>\n<p>Alle Programme von Muster Software sind offline Lösungen,\nd.h. sie benötigen keine Internetverbindung während der Ausführung\nund senden auch keine Daten ins Internet.</p>\n<p>Die Verarbeitung erfolgt lediglich lokal auf den von Ihnen\ngewählten Rechnern. Für die Sicherheit und den Schutz der Daten auf\nIhren Rechnern sind Sie selbst verantwortlich. Die Programme von\nMuster Software helfen Ihnen lediglich dabei, bereits vorhandene\nDaten neu zu organisieren und die Daten, die Sie selbst eingeben, zu\nverwalten.</p>\n<h2>Internetverbindung bei der\nautomatischen Software-Aktualisierung</h2>\n<p>Der einzige Punkt, bei dem die Programme eine Verbindung mit dem\nInternet aufbauen, ist die Prüfung auf Aktualisierungen, der\nsogenannte Auto-Updater. Dieser sendet jedoch keine Daten der\nSoftware ins Internet, sondern lädt lediglich die aktuelle\nProgramm-Versionsnummer aus einer Datei und vergleicht sie mit Ihrer\naktuell installierten Version. Ist die Versionsnummer\nunterschiedliche, können Sie ein Auto-Update starten, auch dabei\nwird nur das aktuelle Programmpaket aus dem Internet geladen.</p>\n<p>Tracking-Technologien oder ähnliches werden sowohl dabei als auch\nauf der Homepage (--> https://www.muster-software.example) nicht angewendet.</p>\n<h1>Anfallende Daten bei jeder\nInternetverbindung</h1>\n<p>Bei jedem Aufbau einer Internetverbindung fallen jedoch technische\nDaten an, über die Sie identifiziert werden können. Dies ist\nunabhängig vom verwendeten Programm und entsteht immer, damit eine\nInternetverbindung überhaupt funktionieren kann. Diese Daten werden\nin sogenannten Server-Log-Dateien gespeichert.</p>\n<p>Die dabei erhobenen Daten sind:</p>\n<ul>\n<li><p>Hostname des zugreifenden Rechners</p>\n<li><p>Uhrzeit der Serveranfrage</p>\n<li><p>IP-Adresse</p>\n</ul>\n<p>Eine Zusammenführung dieser Daten mit anderen Datenquellen wird\nnicht vorgenommen.</p>\n<p>Der Dienstleister, bei dem die Updatepakete und Versionsnummern\nsowie die Homepage gespeichert sind, ist die Firma All-Inkl.com\n(http://all-inkl.com) mit Sitz in Deutschland. Serverstandort ist\nauch Deutschland.<br/>\nNähere Informationen finden Sie hier:\nhttps://all-inkl.com/wichtig/faq/#faq_auftragsverarbeitung</p>\n</body>\n</html>");
        // A zero minimum size keeps the long HTML document from imposing a large minimum width or
        // height on the layout. The scroll pane and the dialog can then stay smaller than the
        // document and scroll it.
        jEditorPane1.setMinimumSize(new Dimension(0, 0));
        jScrollPane1.setViewportView(jEditorPane1);

        // Style value 1 is Font.BOLD, so the heading is bold at size 23.
        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Datenschutz");
        jLabel1.setFocusable(false);

        beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        beenden.setText("schließen");
        beenden.setToolTipText("beenden");
        // The handler listens for mouse clicks, not action events. A click counts only when the
        // press and the release both happen on the button, and activating the button from the
        // keyboard does not reach this listener.
        beenden.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                beendenMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane's preferred width is 0, so the button row sets the width. That row is a
        // gap of preferred width 802 followed by the button, and it pushes the button to the right
        // edge. For example, the content width is 802 plus the button's width plus the two
        // container gaps. The scroll pane then stretches to match that width, because its maximum
        // is unbounded.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(jLabel1)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 802, Short.MAX_VALUE)
                                                .addComponent(beenden)))
                                .addContainerGap())
        );
        // From top to bottom the column holds the heading, an 18-pixel gap, the scroll pane at a
        // preferred 477 pixels and a gap of at least 18 pixels, then the button. Both the scroll
        // pane and that last gap can grow, so extra height may go partly into empty space above
        // the button.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addGap(18, 18, 18)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                                .addGap(18, 18, Short.MAX_VALUE)
                                .addComponent(beenden)
                                .addContainerGap())
        );

        // pack() sizes the dialog to the preferred sizes worked out above. This has to happen
        // here, before initFrame positions the window.
        pack();
    }

    /**
     * Releases the dialog's native window but keeps the object in the static instance. A later
     * getInstance call returns it, and it can be shown again.
     */
    private void beendenMouseClicked(MouseEvent evt)
    {
        dispose();
    }

    /**
     * Runs after initComponents, so the dialog already has its packed size when it receives its
     * icon from PConfig and is placed by Hilfsfunktionen.centerFrame.
     */
    private void initFrame()
    {
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);

        //Scrollt den Text an den Anfang.
        jEditorPane1.setCaretPosition(0);
    }

    // Variables declaration - do not modify
    private JButton beenden;
    /**
     * Renders the fixed HTML text. It is read-only and filled once in initComponents.
     */
    private JEditorPane jEditorPane1;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration
}
