/*
 * Shows a modal dialog that swaps the scheduling slot of one exam with another exam taken from a
 * list the database returns for it. The constructor builds the widgets, centres the window and
 * then fills the header labels and a radio-button list, in that order, because filling writes into
 * the widgets. Pressing the swap button reads the exam number back out of the selected button's
 * text and loads that exam. It then exchanges seven scheduling fields between the two objects and
 * writes both to the database. If the second write fails, the first exam is restored and
 * rewritten. The exam object passed in is changed in place, so the caller holding it sees the
 * result.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.GridBagConstraints;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * Klasse stellt den Dialog zum Vertauschen zweier Prüfungen bereit.
 */
public final class GUI_SwitchPruefungen extends javax.swing.JDialog
{

	private GUI_Planeransicht planer = null;
	/**
	 * Source of the exam list in fillData and target of both update calls in
	 * speichernActionPerformed.
	 */
	private DB_Anfragen db = null;
	/**
	 * The caller's own exam object, not a copy, so the swap and any rollback change what the
	 * caller holds.
	 */
	private Pruefung pruefung = null;
	/**
	 * One radio button per listed exam, in list order; null until fillData runs, then read by
	 * speichernActionPerformed to find the selection.
	 */
	private ArrayList<JRadioButton> alleRButtons;

	/**
	 * Konstruktor - Dialog
	 */
	public GUI_SwitchPruefungen(GUI_Planeransicht planer, DB_Anfragen db, Pruefung pruefung)
	{
		// true makes the dialog modal, so the owner window stays blocked until the dialog is
		// disposed.
		super(planer, true);
		// Has to run before fillData, which writes into the labels and the panel created here.
		initComponents();
		this.planer = planer;

		this.db = db;
		this.pruefung = pruefung;

		// Frame Einstellungen, Logodarstellung usw.
		initFrame();

		// Daten in Dialog einlesen
		fillData();
	}

	/**
	 * Frame Einstellungen, Logodarstellung usw.
	 */
	private void initFrame()
	{
		Hilfsfunktionen.centerFrame(this);
		this.setIconImage(PConfig.getTaskbarIcon(this));

		// initComponents sets DO_NOTHING_ON_CLOSE, so this listener is the only thing that closes
		// the dialog from the window's close box.
		this.addWindowListener(
				new WindowAdapter()
				{
					@Override
					public void windowClosing(
							WindowEvent e)
					{
						beenden();
					}
				});
	}

	/**
	 * Dialog schließen.
	 */
	private void beenden()
	{
		this.dispose();
	}

	private void initComponents()
	{
		jLabel1 = new JLabel();
		beenden = new JButton();
		meldungen = new JLabel();
		speichern = new JButton();
		jScrollPane1 = new JScrollPane();
		jTextPane1 = new JTextPane();
		jPanel1 = new JPanel();
		jLabel5 = new JLabel();
		pr_pruefling = new JLabel();
		jLabel6 = new JLabel();
		pr_fach = new JLabel();
		jLabel7 = new JLabel();
		pr_pruefer = new JLabel();
		jLabel8 = new JLabel();
		pr_prnr = new JLabel();
		jScrollPane2 = new JScrollPane();
		pruefungsliste = new JPanel();
		jScrollPane3 = new JScrollPane();
		jTextArea1 = new JTextArea();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Prüfer austauschen");

		jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Prüfungen austauschen");
		jLabel1.setFocusable(false);

		beenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		beenden.setText("schließen");
		beenden.setToolTipText("beenden");
		beenden.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				beendenActionPerformed(evt);
			}
		});

		meldungen.setIcon(new ImageIcon(getClass().getResource("/resources/information.png")));
		meldungen.setFocusable(false);
		meldungen.setName(""); // NOI18N

		speichern.setIcon(new ImageIcon(getClass().getResource("/resources/account_switch.png")));
		speichern.setText("tauschen");
		speichern.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				speichernActionPerformed(evt);
			}
		});

		jScrollPane1.setBorder(null);
		jScrollPane1.setFocusable(false);
		jScrollPane1.setOpaque(false);

		jTextPane1.setBorder(null);
		jTextPane1.setContentType("text/text"); // NOI18N
		jTextPane1.setText("Sie können in diesem Dialog zwei Prüfungen desselben Prüfers austauschen.");
		jTextPane1.setFocusable(false);
		jTextPane1.setName("text1"); // NOI18N
		jTextPane1.setOpaque(false);
		jScrollPane1.setViewportView(jTextPane1);

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "gewählte Prüfung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

		jLabel5.setText("Prüfling:");
		jLabel5.setFocusable(false);

		// The value labels get placeholder texts here that fillData overwrites with the chosen
		// exam's data.
		pr_pruefling.setText("Name");
		pr_pruefling.setFocusable(false);

		jLabel6.setText("Fach:");
		jLabel6.setFocusable(false);

		pr_fach.setText("Fach");
		pr_fach.setFocusable(false);

		jLabel7.setText("Prüfer:");
		jLabel7.setFocusable(false);

		pr_pruefer.setText("Prüfer");
		pr_pruefer.setFocusable(false);

		jLabel8.setText("PrNr:");
		jLabel8.setFocusable(false);

		pr_prnr.setText("123");
		pr_prnr.setFocusable(false);

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabel6)
														.addComponent(jLabel8))
										.addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(pr_fach)
														.addComponent(pr_prnr))
										.addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabel5)
														.addComponent(jLabel7))
										.addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(pr_pruefling)
														.addComponent(pr_pruefer))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel8)
														.addComponent(pr_prnr)
														.addComponent(jLabel5)
														.addComponent(pr_pruefling))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jLabel6)
														.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
																		.addComponent(jLabel7)
																		.addComponent(pr_pruefer))
														.addComponent(pr_fach))
										.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "tauschen mit", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

		// fillData replaces this layout with a fresh GridBagLayout before adding rows, so these
		// column and row sizes do not carry over.
		java.awt.GridBagLayout pruefungsListeLayout = new java.awt.GridBagLayout();
		pruefungsListeLayout.columnWidths = new int[]{0};
		pruefungsListeLayout.rowHeights = new int[]{0};
		pruefungsliste.setLayout(pruefungsListeLayout);
		jScrollPane2.setViewportView(pruefungsliste);

		jScrollPane3.setBorder(null);
		jScrollPane3.setFocusable(false);
		jScrollPane3.setOpaque(false);

		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(3);
		jTextArea1.setText("Dieser Tausch geschieht ohne eine zusätzliche Datenprüfung! Bitte führen Sie danach eine Plausibilitätsprüfung durch (Menü \"Datenbestand bearbeiten\" -> \"Plausibilitätsprüfung\").");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jScrollPane3.setViewportView(jTextArea1);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE)
														.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
																.addComponent(beenden)
																.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(speichern))
														.addGroup(layout.createSequentialGroup()
																.addComponent(jLabel1)
																.addGap(0, 0, Short.MAX_VALUE))
														.addGroup(layout.createSequentialGroup()
																.addComponent(meldungen)
																.addGap(18, 18, 18)
																.addComponent(jScrollPane3))
														.addComponent(jScrollPane2))
										.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel1)
										.addGap(18, 18, 18)
										.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(meldungen)
														.addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(28, 28, 28)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(speichern)
														.addComponent(beenden))
										.addContainerGap())
		);

		// Sizes the dialog for an empty list; fillData packs again once the rows exist.
		pack();
	}

	/**
	 * speichert die veränderten Daten.
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt)
	{
		// -1 means no selection; a button's parsed number replaces it.
		int tauschnr = -1;
		Pruefung pr2 = null;

		// heraus finden, welche Prüfung ausgewählt worden ist, nr setzen
		for (JRadioButton rb : this.alleRButtons)
		{
			// The ButtonGroup built in fillData allows at most one selected button, so at most one
			// number is taken; with an empty list the value stays -1.
			if (rb.isSelected())
			{
				// Drops every non-digit from the button text, so "(123)" becomes "123" and parses
				// to 123; this relies on the label format built in fillData.
				String prnr = rb.getText().replaceAll("\\D", "");
				tauschnr = Integer.parseInt(prnr);
			}
		}

		// kläre, ob daten vollständig sind
		if (tauschnr == -1)
		{
			// The dialog stays open so a choice can still be made.
			JOptionPane.showMessageDialog(this, "Bitte wählen Sie eine Prüfung aus.", "Hinweis", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon(this, "warning"));
		}
		else
		{
			// Datenbank abfragen, um Prüfung zu finden
			pr2 = db.getPruefung(tauschnr);

			String text = "tausche PrüfungNr: ";
			text += this.pruefung.getPrNR() + " mit " + pr2.getPrNR();
			Hilfsfunktionen.myDebug("INFO " + text);

			try
			{
				// Snapshot of the other exam taken before its setters run below; the first exam is
				// filled from this copy because pr2 already holds the first exam's values by then.
				// pr0clone keeps the first exam's original values for the rollback.
				Pruefung pr1clone = (Pruefung) pr2.clone();
				Pruefung pr0clone = (Pruefung) this.pruefung.clone();
				// Only these seven slot fields move; number, candidate, subject and examiner stay
				// with their objects. Example: exam 5 on day A at 08:00 in R1 and exam 9 on day B
				// at 10:00 in R2 become exam 5 on day B at 10:00 in R2 and exam 9 on day A at
				// 08:00 in R1.
				pr2.setZeit(this.pruefung.getZeit());
				pr2.setTag(this.pruefung.getTag());
				pr2.setRaum(this.pruefung.getRaum());
				pr2.setPgruppe(this.pruefung.getPgruppe());
				pr2.setReihenfolge(this.pruefung.getReihenfolge());
				pr2.setVorsitz(this.pruefung.getVorsitz());
				pr2.setProtokoll(this.pruefung.getProtokoll());

				this.pruefung.setZeit(pr1clone.getZeit());
				this.pruefung.setTag(pr1clone.getTag());
				this.pruefung.setRaum(pr1clone.getRaum());
				this.pruefung.setPgruppe(pr1clone.getPgruppe());
				this.pruefung.setReihenfolge(pr1clone.getReihenfolge());
				this.pruefung.setVorsitz(pr1clone.getVorsitz());
				this.pruefung.setProtokoll(pr1clone.getProtokoll());

				// ist alles richtig gelaufen?
				boolean erstesOk = db.updatePruefungSwitch(this.pruefung);
				// The && means the second exam is written only after the first write succeeded; if
				// the first fails, neither exam is written.
				if (erstesOk && db.updatePruefungSwitch(pr2))
				{
					JOptionPane.showMessageDialog(this, "Der Tausch wurde durchgeführt.", "Erfolg", JOptionPane.INFORMATION_MESSAGE, Hilfsfunktionen.getImageIcon_SUCCESS(this));
				}
				else
				{
					// In both failure cases the caller's exam object is reset to its original
					// slot.
					this.pruefung.setZeit(pr0clone.getZeit());
					this.pruefung.setTag(pr0clone.getTag());
					this.pruefung.setRaum(pr0clone.getRaum());
					this.pruefung.setPgruppe(pr0clone.getPgruppe());
					this.pruefung.setReihenfolge(pr0clone.getReihenfolge());
					this.pruefung.setVorsitz(pr0clone.getVorsitz());
					this.pruefung.setProtokoll(pr0clone.getProtokoll());
					// Only if the first write succeeded does the database hold the swapped slot
					// for the first exam, so only then is it written again with the original
					// values.
					if (erstesOk)
					{
						db.updatePruefungSwitch(this.pruefung);
					}
					// Success and failure both fall through to beenden below, so the dialog also
					// closes after a failed swap.
					JOptionPane.showMessageDialog(this, "Der Tausch konnte nicht durchgeführt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
				}

				// Dialog beenden
				this.beenden();
			}
			catch (CloneNotSupportedException ex)
			{
				// The clones are the first statements in the try block, so at this point neither
				// exam has been changed.
				Hilfsfunktionen.myDebug("FEHLER GUI_SwitchPruefungen: clonen fehlgeschlagen");
				// Unlike the paths that attempt a write, this one leaves the dialog open.
				JOptionPane.showMessageDialog(this, "Der Tausch konnte nicht durchgeführt werden.", "Fehler", JOptionPane.ERROR_MESSAGE, Hilfsfunktionen.getImageIcon_WARNING(this));
			}
		}
	}

	private void beendenActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Same effect as beenden, which the window's close box uses.
		this.dispose();
	}

	/**
	 * lädt Daten in den Dialog.
	 */
	private void fillData()
	{
		// The empty-string prefix converts the exam number to text for the label.
		pr_prnr.setText("" + this.pruefung.getPrNR());
		pr_pruefling.setText(this.pruefung.getPruefling());
		pr_pruefer.setText(this.pruefung.getPruefer());
		pr_fach.setText(this.pruefung.getFach());

		// Prüfungsliste anzeigen
		this.pruefungsliste.setLayout(new java.awt.GridBagLayout());
		// One constraints object is reused for every cell; GridBagLayout keeps its own copy on
		// each add, which is why every field is set again before each add.
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

		// Prüfungen des Prüfers aus der Datenbank holen und einen Button bauen
		ArrayList<Pruefung> prliste = this.db.getAllePruefungenDesPruefers(this.pruefung);
		// RadioButton sind gruppiert, um nur ein Element auswählen zu können
		ButtonGroup bg = new ButtonGroup();
		// Rebuilt here so its order matches the rows; the swap button relies on it to locate the
		// selection.
		this.alleRButtons = new ArrayList<JRadioButton>();
		// Row index; each exam takes one grid row.
		int zeile = 0;

		for (Pruefung p : prliste)
		{
			// RadioButton erzeugen zur Auswahl der Prüfung
			JRadioButton rb = new JRadioButton("(" + p.getPrNR() + ")");
			// Both branches below overwrite this default.
			String dateAuswahl = "-";

			// wenn Prüfung noch nicht eingeplant ist, Plätze noch nicht vergeben
			if (p.getRaum().isEmpty())
			{
				// An empty room counts as not yet scheduled, so only the candidate is shown next
				// to the number.
				dateAuswahl = p.getPruefling() + ", noch nicht gesetzt";
			}
			else
			{
				// An empty day shows as "-, ", so room "R1", day "" and time "09:00" give
				// "candidate, R1, -, , 09:00".
				String raum = p.getRaum().isEmpty() ? "-, " : p.getRaum();
				String tag = p.getTag().isEmpty() ? "-, " : p.getTag();
				String zeit = p.getZeit().isEmpty() ? "-" : p.getZeit();

				dateAuswahl = p.getPruefling() + ", " + raum + ", " + tag + ", " + zeit;
			}

			JLabel pr = new JLabel(dateAuswahl);

			// RadioButton der ButtonGruppe hinzufügen
			bg.add(rb);
			// Kept in the same order as the rows so the swap handler can scan every button.
			this.alleRButtons.add(rb);

			// Darstellung: buttons, labels
			gridBagConstraints.gridx = 0;
			// The radio button goes in column 0 of the current row and the description label in
			// column 1.
			gridBagConstraints.gridy = zeile;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Weights 0.1 and 0.9 split any extra width about one to nine between button and
			// label.
			gridBagConstraints.weightx = 0.1;
			this.pruefungsliste.add(rb, gridBagConstraints);

			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = zeile;
			// REMAINDER makes the label the last cell of its row.
			gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 0.9;
			this.pruefungsliste.add(pr, gridBagConstraints);

			zeile++;
		}

		// Repacks so the dialog grows to fit the added rows.
		pack();
	}

	/**
	 * Widgets created in initComponents; the pr_ labels show the chosen exam, pruefungsliste holds
	 * the radio rows and speichern starts the swap.
	 */
	private javax.swing.JButton beenden;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JTextArea jTextArea1;
	private javax.swing.JTextPane jTextPane1;
	private javax.swing.JLabel meldungen;
	private javax.swing.JLabel pr_fach;
	private javax.swing.JLabel pr_prnr;
	private javax.swing.JLabel pr_pruefer;
	private javax.swing.JLabel pr_pruefling;
	private javax.swing.JPanel pruefungsliste;
	private javax.swing.JButton speichern;
}
