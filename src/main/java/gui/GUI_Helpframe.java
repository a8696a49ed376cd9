/*
 * Keeps a single help dialog per program run, created on first request, and shows numbered hints
 * from a data file as HTML. The constructor reads Hilfetexte.csv from the data folder of the
 * configured directory once and keeps each line. getInstance creates the dialog if needed and
 * makes it visible each time it is called. showHint then finds a line by its leading number and
 * shows the text after "###".
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * 
 * Kleine Anzeige, die ein Fenster mit Hilfetexten/Tipps darstellt.
 * 
 */

public class GUI_Helpframe extends JDialog {

	/*
	 * Singleton widmet sich der Tatsache, dass wir immer nur ein Hilfefenster
	 * pro Programminstanz haben möchten, nicht mehrere.
	 */
	private static GUI_Helpframe INSTANCE = null;

	/**
	 * Each entry is expected to look like "number###text"; every lookup in getHintByNr parses the
	 * number before the "###".
	 */
	private final ArrayList<String> hints;
	/**
	 * Returned when no entry has the wanted number, or when a matching entry has no text after the
	 * number.
	 */
	private static final String DEFAULTTEXT = "Kein Hilfetext vorhanden.";
	private JEditorPane helpcontent;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JButton schliessen;

	/**
	 * Erzeugt das Hilfefenster und lädt die Hilfetexte.
	 */
	private GUI_Helpframe() {
		// The components must exist before initFrame runs. initFrame leaves the dialog hidden, so
		// only getInstance makes it visible.
		initComponents();
		initFrame();

		// Hilfetexte laden
		hints = Hilfsfunktionen.leseDatei(PConfig.getVerzeichnis()
				+ System.getProperty("file.separator") + "data"
				+ System.getProperty("file.separator") + "Hilfetexte.csv", "UTF-8");
		Hilfsfunktionen.myDebug("INFO " + hints.size() + " Tipps geladen");
	}

	/*
	 * Stellt sicher, dass es nur ein GUI_Helpframe gibt
	 */
	public static GUI_Helpframe getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GUI_Helpframe();
		}
		// Runs on every call, not just the first, so a dialog closed with the button is shown
		// again as the same instance.
		INSTANCE.setVisible(true);
		return INSTANCE;
	}

	public static void hideHF() {
		INSTANCE.setVisible(false);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		schliessen = new JButton();
		jScrollPane1 = new JScrollPane();
		helpcontent = new JEditorPane();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Hilfe und Tipps");
		// Keeps the help above the main window while the user goes on working in it.
		setAlwaysOnTop(true);
		setLocationByPlatform(true);

		jLabel1.setFont(new Font("Noto Sans", 1, 23));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setIcon(new ImageIcon(
				getClass().getResource("/resources/help-hint_32x32.png")));
		jLabel1.setText("Hilfe und Tipps");

		schliessen.setIcon(new ImageIcon(
				getClass().getResource("/resources/dialog-close2.png")));
		schliessen.setText("schließen");
		schliessen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				schliessenActionPerformed(evt);
			}
		});

		helpcontent.setEditable(false);
		// HTML content type is needed so the markup that showHint wraps around a hint is rendered
		// rather than shown as text.
		helpcontent.setContentType("text/html");
		// Read-only and disabled, so the hint can be read but not edited or focused.
		helpcontent.setEnabled(false);
		jScrollPane1.setViewportView(helpcontent);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addComponent(
														jScrollPane1,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														644, Short.MAX_VALUE)
												.addGroup(
														GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(0, 0,
																		Short.MAX_VALUE)
																.addComponent(
																		schliessen))
												.addComponent(
														jLabel1,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jLabel1)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 388,
										Short.MAX_VALUE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(schliessen).addContainerGap()));

		// Sizes the dialog to its preferred layout: a scroll area of about 644 by 388 between the
		// title and the close button.
		pack();
	}

	private void schliessenActionPerformed(ActionEvent evt) {
		dispose();
	}

	public void showHint(int nr) {
		String hinttext = getHintByNr(nr);
		helpcontent
				.setText("<html><body style='font-family: Arial,Helvetiva,Sans-Serif'>"
						+ hinttext + "</body></html>");
	}

	// TODO nicer Search-Algorithm
	private String getHintByNr(int nr) {
		Hilfsfunktionen.myDebug("### HINT-NR: " + nr + " HINTS: " + hints.size());
		// This is a fast path for files where line nr carries number nr. For nr 5, an entry
		// "5###Text" at index 5 returns "Text". If index 5 holds "7###...", the code falls through
		// to the scan below.
		if (nr < hints.size()) {
			// The first part of every line checked must parse as an integer for this comparison to
			// work.
			if (nr == Integer.parseInt(Hilfsfunktionen.trenneString(hints.get(nr),
					"###")[0])) {
				try {
					return Hilfsfunktionen.trenneString(hints.get(nr), "###")[1];
				} catch (ArrayIndexOutOfBoundsException e) {
					return DEFAULTTEXT;
				}

			}
		}
		// The full scan returns the first entry in file order whose number matches. With duplicate
		// numbers, the later ones are never shown unless the fast path lands on them.
		for (int i = 0; i < hints.size(); i++) {
			if (nr == Integer.parseInt(Hilfsfunktionen.trenneString(hints.get(i),
					"###")[0])) {
				try {
					return Hilfsfunktionen.trenneString(hints.get(i), "###")[1];
				} catch (ArrayIndexOutOfBoundsException e) {
					return DEFAULTTEXT;
				}
			}
		}
		// Reached for a negative number, or for any number that no line carries.
		return DEFAULTTEXT;
	}

	private void initFrame() {
		setIconImage(PConfig.getTaskbarIcon(this));
		setVisible(false);
	}
}
