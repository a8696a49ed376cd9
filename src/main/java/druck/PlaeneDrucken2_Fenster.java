package druck;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Gemeinsamer Rahmen der Druckfenster (Gesamtplan, Prüflingsplan, Fachplan, Einsatzplan ...):
 * oben die Optionen des jeweiligen Plans, darunter Format und Schriftgröße, unten Status,
 * "schließen" und "Pläne drucken". Die Unterklasse baut in erzeugeZeilen() die Zeilen für Drucken2
 * ("typ###text", BLOCKANFANG/BLOCKENDE, newpage). Das Fenster versteckt den Planer; beim Schließen
 * wird er wieder angezeigt.
 */
@SuppressWarnings("serial")
abstract class PlaeneDrucken2_Fenster extends JFrame {

	protected final DB_Anfragen db;
	private final JFrame planer;
	private final String drucktyp;
	ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt;

	final JPanel optionen = new JPanel(new GridLayout(0, 2, 10, 6));
	JTextField dauerVB;
	final JRadioButton hoch = new JRadioButton("Hochformat");
	final JRadioButton quer = new JRadioButton("Querformat");
	final JComboBox<String> ddb_schriftgroesse = new JComboBox<>(new String[] { Drucken2_Konfiguration.SCHRIFT_KLEIN,
			Drucken2_Konfiguration.SCHRIFT_NORMAL, Drucken2_Konfiguration.SCHRIFT_GROSS });
	final JLabel statusMeldungen = new JLabel(" ");
	final JButton pdfPlaeneErzeugen = new JButton("Pläne drucken");
	final JButton schliessen = new JButton("schließen");

	/**
	 * @param titel Fenstertitel und Planart auf jeder Seite
	 * @param spalten Spaltensatz aus Drucken2_Konfiguration_Spalten, null = gleich breite Spalten
	 */
	PlaeneDrucken2_Fenster(DB_Anfragen db, JFrame planer, String titel, ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten,
			boolean hochformat) {
		this.db = db;
		this.planer = planer;
		this.drucktyp = titel;
		this.spalten_gewaehlt = spalten;
		setTitle(titel + " drucken");
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		JLabel ueberschrift = new JLabel(titel + " drucken");
		ueberschrift.setFont(new java.awt.Font("Noto Sans", 1, 23));
		optionen.setBorder(rahmen("Einstellungen"));

		// Vorbereitungszeit nur, wenn der Spaltensatz die Spalte "Beg. Vorber." kennt
		if (spalten != null && spalten.stream().anyMatch(s -> s.getSpaltenname().equals(Drucken2_Konfiguration_Spalten.BEGINN_VORBER))) {
			dauerVB = new JTextField("30", 4);
			option("Vorbereitungszeit (Minuten):", dauerVB);
		}

		JPanel druckoptionen = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 4));
		druckoptionen.setBorder(rahmen("Druckoptionen"));
		ButtonGroup format = new ButtonGroup();
		format.add(hoch);
		format.add(quer);
		(hochformat ? hoch : quer).setSelected(true);
		ddb_schriftgroesse.setSelectedIndex(1);
		druckoptionen.add(new JLabel("Format:"));
		druckoptionen.add(hoch);
		druckoptionen.add(quer);
		druckoptionen.add(new JLabel("Schriftgröße:"));
		druckoptionen.add(ddb_schriftgroesse);
		if (spalten != null && spalten.stream().anyMatch(Drucken2_Konfiguration_Spalten.Spalte::istWaehlbar)) {
			JButton druckSpaltenWaehlen = new JButton("Spalten wählen");
			druckSpaltenWaehlen.addActionListener(e -> {
				PlaeneDrucken2_GUI_ChooseCols gcc = new PlaeneDrucken2_GUI_ChooseCols(this, true, spalten_gewaehlt);
				gcc.setVisible(true);
				spalten_gewaehlt = gcc.getSpalten();
			});
			druckoptionen.add(druckSpaltenWaehlen);
		}

		JPanel mitte = new JPanel();
		mitte.setLayout(new BoxLayout(mitte, BoxLayout.PAGE_AXIS));
		mitte.add(optionen);
		mitte.add(druckoptionen);

		statusMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about_22x22.png")));
		schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		pdfPlaeneErzeugen.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png")));
		schliessen.addActionListener(e -> schliessenActionPerformed());
		pdfPlaeneErzeugen.addActionListener(e -> pdfPlaeneErzeugenActionPerformed());
		JPanel knoepfe = new JPanel(new BorderLayout());
		knoepfe.add(schliessen, BorderLayout.WEST);
		knoepfe.add(pdfPlaeneErzeugen, BorderLayout.EAST);
		JPanel unten = new JPanel(new GridLayout(2, 1, 0, 10));
		unten.add(statusMeldungen);
		unten.add(knoepfe);

		JPanel inhalt = new JPanel(new BorderLayout(0, 18));
		inhalt.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		inhalt.add(ueberschrift, BorderLayout.NORTH);
		inhalt.add(mitte, BorderLayout.CENTER);
		inhalt.add(unten, BorderLayout.SOUTH);
		setContentPane(inhalt);

		setIconImage(PConfig.getTaskbarIcon(this));
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				schliessenActionPerformed();
			}
		});
	}

	/** Nach dem Anlegen der Optionen der Unterklasse: Größe und Lage setzen. */
	void fertig() {
		pack();
		Hilfsfunktionen.centerFrame(this);
	}

	/**
	 * Liefert die Druckzeilen für Drucken2; eine leere Liste, wenn nichts zu drucken ist.
	 */
	abstract ArrayList<String> erzeugeZeilen();

	private static javax.swing.border.Border rahmen(String titel) {
		return BorderFactory.createTitledBorder(null, titel, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204));
	}

	void option(String text, JComponent c) {
		optionen.add(new JLabel(text));
		optionen.add(c);
	}

	/** Auswahlliste mit einem ersten Eintrag (z. B. "-- alle Tage --") vor den Einträgen. */
	JComboBox<String> auswahl(String text, String erster, List<String> eintraege) {
		JComboBox<String> cb = new JComboBox<>();
		if (erster != null) {
			cb.addItem(erster);
		}
		eintraege.forEach(cb::addItem);
		option(text, cb);
		return cb;
	}

	/** Die gewählten Einträge: alle (ab Index 1), wenn der erste Eintrag gewählt ist. */
	static ArrayList<String> gewaehlt(JComboBox<String> cb) {
		ArrayList<String> l = new ArrayList<>();
		if (cb.getSelectedIndex() > 0) {
			l.add(cb.getSelectedItem().toString());
		} else {
			for (int i = 1; i < cb.getItemCount(); i++) {
				l.add(cb.getItemAt(i));
			}
		}
		return l;
	}

	/** Leere Werte und der Text "null" werden als Leerzeichen gedruckt. */
	static String wert(Object o) {
		return (o == null || o.toString().trim().isEmpty() || o.toString().equalsIgnoreCase("null")) ? " " : o.toString();
	}

	/** Uhrzeit als HH:mm, fehlende Zeit als Leerzeichen. */
	static String zeit(String z) {
		return wert(z).equals(" ") ? " " : Hilfsfunktionen.formatTime(z.trim());
	}

	/** Beginn der Vorbereitung: Prüfungsbeginn minus Vorbereitungszeit und Zusatzzeit der Prüfung. */
	String vorbereitung(String beginn, String prNr) {
		if (zeit(beginn).equals(" ")) {
			return " ";
		}
		int zusatzzeit = 0;
		try {
			zusatzzeit = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(prNr));
		} catch (Exception e) {
			zusatzzeit = 0;
		}
		return Hilfsfunktionen.getBeginnVorbereitungszeit(zeit(beginn), Integer.parseInt(dauerVB.getText().trim()) + zusatzzeit);
	}

	/** Tabellenzeile: die Werte der angezeigten Spalten in deren Reihenfolge. */
	String zeile(Map<String, String> werte) {
		StringBuilder sb = new StringBuilder("def");
		for (Drucken2_Konfiguration_Spalten.Spalte s : spalten_gewaehlt) {
			if (s.wirdAngezeigt()) {
				sb.append("###").append(wert(werte.get(s.getSpaltenname())));
			}
		}
		return sb.toString();
	}

	/** Beginnt einen Block mit Überschrift und Tabellenkopf. */
	void blockAnfang(ArrayList<String> zeilen, String name) {
		zeilen.add("BLOCKANFANG");
		zeilen.add("name###" + name);
		if (spalten_gewaehlt != null) {
			zeilen.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));
		}
	}

	/** Beendet einen Block mit Fußzeile (Copyright, Lizenz, Druckzeit), auf Wunsch mit Seitenumbruch. */
	void blockEnde(ArrayList<String> zeilen, boolean neueSeite) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");
		zeilen.add("copy###Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT());
		try {
			zeilen.add("licence###lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " ("
					+ Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis()) + "), Druckzeit: " + sdf.format(new Date()));
		} catch (Exception e) {
			Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
		}
		zeilen.add("BLOCKENDE");
		if (neueSeite) {
			zeilen.add("newpage");
		}
	}

	private void pdfPlaeneErzeugenActionPerformed() {
		if (!pdfPlaeneErzeugen.isEnabled()) {
			return;
		}
		if (dauerVB != null && !Hilfsfunktionen.istZahl(dauerVB.getText().trim())) {
			statusMeldungen.setText("Geben Sie eine Dauer an.");
			return;
		}
		pdfPlaeneErzeugen.setEnabled(false);
		schliessen.setEnabled(false);
		new Thread(() -> {
			try {
				ArrayList<String> zeilen = erzeugeZeilen();
				if (zeilen.isEmpty()) {
					statusMeldungen.setText("Es wurden keine passenden Prüfungen gefunden.");
				} else {
					new Drucken2(spalten_gewaehlt, hoch.isSelected() ? "portrait" : "landscape", drucktyp, true, zeilen, statusMeldungen,
							false, ddb_schriftgroesse.getSelectedItem().toString(), true, true, "san-serif", false, false);
					statusMeldungen.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");
				}
			} finally {
				schliessen.setEnabled(true);
				pdfPlaeneErzeugen.setEnabled(true);
			}
		}).start();
	}

	private void schliessenActionPerformed() {
		// Während der Erzeugung bleibt das Fenster offen.
		if (schliessen.isEnabled()) {
			planer.setVisible(true);
			dispose();
		}
	}
}
