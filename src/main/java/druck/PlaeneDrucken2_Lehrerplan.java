/*
 * Swing window that gathers print settings and turns each chosen teacher's exam assignments into a
 * list of '###'-separated command lines, which it hands to Drucken2 for output. The print button
 * disables both buttons and starts runVerarbeitung on a new thread. That worker picks the teachers
 * (one chosen teacher, those from a chosen time point on, or all), queries each teacher's exams,
 * and builds one block per teacher: title lines, a header from spalten_gewaehlt, one row per exam
 * and footer lines. The click handlers and the worker share anzeige, set on each click, and
 * spalten_gewaehlt, replaced by the column chooser. The combo boxes are filled when the window is
 * shown, and closing returns to the planer frame only while the close button is enabled.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import gui.GUI_Progress;

import helper.Hilfsfunktionen;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;

/**
 * Erzeugt PDF-Dateien für Lehrerpläne in beliebiger Anzahl.
 */

public final class PlaeneDrucken2_Lehrerplan extends JFrame
{

	/**
	 * Source of every teacher, exam, name and time-point lookup made by the worker and by the
	 * combo-box fillers.
	 */
	private DB_Anfragen db = null;
	/**
	 * Frame that schliessenActionPerformed makes visible again when this window closes.
	 */
	private final JFrame planer;
	/**
	 * Name display mode for exam rows, one of "kuerzel", "kurz" or "lang".
	 * pdfPlaeneErzeugenActionPerformed writes it just before starting the worker, so the empty
	 * start value is never what the worker reads.
	 */
	private String anzeige = "";
	/**
	 * Column selection used both for the table header and for deciding which optional fields each
	 * exam row gets. It starts as the default teacher-plan columns and is replaced whenever the
	 * column chooser returns.
	 */
	private ArrayList<Drucken2_Konfiguration_Spalten.Spalte> spalten_gewaehlt;

	/**
	 * Runs on its own thread, started by pdfPlaeneErzeugenActionPerformed, so the window stays
	 * responsive while the lines are built. Both of its branches end by re-enabling the two
	 * buttons.
	 */
	Runnable runVerarbeitung = new Runnable()
	{

		@Override
		public void run()
		{
			// The preparation time must be numeric because it is parsed with Integer.parseInt for
			// every exam. Otherwise only a status message is set and the buttons are re-enabled.
			if (Hilfsfunktionen.istZahl(dauerVB.getText().trim()))
			{
				// Both buttons, disabled by pdfPlaeneErzeugenActionPerformed, stay disabled until
				// generation ends. schliessenActionPerformed and pdfPlaeneErzeugenActionPerformed
				// do nothing while they are disabled.
				ArrayList<String> zuDrucken;

				/*
				 * GUI-Elemente deklarieren
				 */
				GUI_Progress gp = new GUI_Progress();
				// Progress bar shown inside the GUI_Progress window; its maximum of 100 is
				// replaced by the teacher count once that list is known.
				MyProgressBar jl = new MyProgressBar();
				jl.setVisible(true);
				jl.setMaximum(100);
				jl.setStringPainted(true);
				jl.setIndeterminate(false);
				gp.addToPanel(jl);
				gp.setMeldungstext("Die Seiten werden generiert. Bitte warten.");
				// Clears any message left from an earlier run.
				statusMeldungen.setText("");

				//Datum&ZeitFormat definieren:
				SimpleDateFormat dateReversed = new SimpleDateFormat();
				dateReversed.applyPattern("yyyy-MM-dd'_'HH-mm-ss");

				ArrayList<String> lehrkuerzel = new ArrayList<>();

				// Index 0 of both combo boxes is the "all" placeholder, so an index above 0 means
				// a real choice. A chosen teacher takes precedence over a chosen time point, as
				// the time-point tooltip says.
				if (ddb_chooseLehrer.getSelectedIndex() > 0)
				{
					// The combo box lists names, so the name is mapped back to the short code that
					// the exam queries use.
					lehrkuerzel.add(db.getKuerzelFromName(ddb_chooseLehrer.getSelectedItem().toString()));
				} else
				{
					// Without a chosen teacher, a chosen time point limits the list; with neither,
					// every teacher code is used.
					if (ddb_chooseZeitpunkt.getSelectedIndex() > 0)
					{
						String stichtag = ddb_chooseZeitpunkt.getSelectedItem().toString();
						lehrkuerzel = db.getDruckAlleKuerzelAbZeitpunkt(stichtag);

					} else
					{
						lehrkuerzel = db.getAlleLehrerkuerzel();
					}
				}

				zuDrucken = new ArrayList<>();
				ArrayList<String> tagInBearbeitung = new ArrayList<>();

				// One step per teacher: with 20 teachers, the bar stands at 5 of 20 while the
				// fifth is processed. With an empty list the loop is skipped and Drucken2 receives
				// an empty line list.
				jl.setMaximum(lehrkuerzel.size());
				gp.setVisible(true);
				for (int k = 0; k < lehrkuerzel.size(); k++)
				{
					jl.updateValue(k + 1);
							
					Hilfsfunktionen.myDebug("\n>> +++++++++++++++++++++++++++++++++++++++++++");
					ArrayList<String> pruefungenHeute;
					// Each returned string is one exam whose fields are separated by '#'; it is
					// split further below.
					pruefungenHeute = db.getDruckPruefungenDerLehrkraft(lehrkuerzel.get(k));
					
					Hilfsfunktionen.myDebug("Drucke Lehrkraft: " + lehrkuerzel.get(k) + " mit " + pruefungenHeute.size() + " Prüfungen");
											
					// Reset for each teacher, so a blank separator row never appears before a
					// teacher's first exam.
					String lastDate = "";
					
					// A teacher without exams adds nothing. The exception is a single chosen
					// teacher, for whom the else-if branch below adds a notice line instead.
					if (!pruefungenHeute.isEmpty())
					{
						//Prüfungen sind zu planen.
						/*
						 * Die Drucken-Klasse verarbeitet Listen von Zeilen mit festem Aufbau:
						 * Jede Zeile beginnt mit einem Befehl, die Felder werden durch ### getrennt.
						 */
						zuDrucken.add("BLOCKANFANG");
						// Every block opens with a sub line holding a single space.
						zuDrucken.add("sub### ");
						//Titel? h1
						if (!title.getText().trim().equals(""))
						{
							// Added only when the title is not blank after trimming; the line then
							// carries the untrimmed text. The subtitle below follows the same
							// rule.
							zuDrucken.add("h1###" + title.getText());
						}
						//Untertitel? h2
						if (!subtitle.getText().trim().equals(""))
						{
							zuDrucken.add("h2###" + subtitle.getText());
						}
						// The name line always carries the full name looked up from the code; the
						// display mode only affects the teacher field in the exam rows.
						zuDrucken.add("name###" + db.getNameFromKuerzel(lehrkuerzel.get(k)));
						//Tabellenkopf aus den gewählten Spalten
						zuDrucken.add("defhead###" + Hilfsfunktionen.getHeader(spalten_gewaehlt));

						// Each exam becomes one "def###" row with fields in fixed order: date, the
						// optional preparation start, exam fields 1 to 12 except 9, then the first
						// and last examinee flags.
						for (String pruefung : pruefungenHeute)
						{ //durchlaufe die Prüfungen der Lehrkraft
							String daten = "";	   
							boolean erster = false;
							boolean letzter = false;
							Hilfsfunktionen.myDebug(k + ": " + pruefung);
							// Fields used below: 0 date, 1 time, 4 shown with the ZP prefix, 5 a
							// teacher code, 8 exam type, 9 ZP type number, 10 exam number, 11
							// preparation room, 12 danger flag. The column loop reads up to index
							// 12, so every exam string needs at least 13 fields.
							String[] pr = Hilfsfunktionen.trenneString(pruefung, "#");
													   
							/*
							 * Leerzeile einfügen, wenn lastDate gefüllt ist && lastDate != aktuelles Datum
							 */						
							if(cb_leerzeile.isSelected() && !lastDate.isEmpty() && !lastDate.equals(pr[0]))
							{
								// A blank row is inserted only when the checkbox is on, an earlier
								// exam of this teacher exists and the date changes. For example,
								// dates A, A, B produce rows A, A, blank, B.
								Hilfsfunktionen.myDebug("####### füge LEERZEILE EIN #######");
							
									//leere Zeile
									String reiheEintrag = "def### ### ### ### ### ### ### ### ### ###";
									
									// The blank row gets one extra empty field for each of the
									// Beg. Vorber. and PNr columns that is selected. It ends with
									// false###false, so it counts as neither first nor last
									// examinee.
									if (Hilfsfunktionen.zeigeAnSpalte("Beg. Vorber.",spalten_gewaehlt)) //VZ-Beginn
										reiheEintrag += " ###";
									if (Hilfsfunktionen.zeigeAnSpalte("PNr", spalten_gewaehlt)) //PNr
										reiheEintrag += " ###";
									
									reiheEintrag+="false###false";
										
									//füge hinzu:
									zuDrucken.add(reiheEintrag);
							}
							// Updated whether or not blank rows are wanted, so the date comparison
							// always refers to the previous exam.
							lastDate = pr[0]; //Aktualisiere lastDate für die nächste Prüfung
							
							//Falls kein Kürzel gewünscht: ersetze pr[5] durch den Namen
							if (!anzeige.equals("kuerzel"))
							{
								// "kuerzel" keeps the code. The other modes replace it with the
								// looked-up name, and "kurz" keeps only the part before the first
								// comma, so "Mustermann, Max" becomes "Mustermann".
								pr[5] = db.getNameFromKuerzel(pr[5]);
								if (anzeige.equalsIgnoreCase("kurz"))
								{
									pr[5] = pr[5].split(",")[0];
								}
							}

							//VORBEREITUNG: Berechne Anfangszeitpunkt und zeige ihn an
							int zusatzzeit = 0;
							// Any failure here, such as a non-numeric exam number in field 10 or a
							// failing query, leaves the extra preparation time at 0.
							try
							{
								zusatzzeit = db.getZusatzzeitFuerVorbereitung(Integer.parseInt(pr[10]));
							} catch (Exception e)
							{
								zusatzzeit = 0;
							}

							// The minutes passed are the entered duration plus the extra time; for
							// example, 30 entered with 10 extra gives 40.
							String startTime = Hilfsfunktionen.getBeginnVorbereitungszeit(pr[1],
									Integer.parseInt(dauerVB.getText().trim()) + zusatzzeit);

							// A missing date arrives as the text "null" and is written as a blank
							// field.
							if (!pr[0].equalsIgnoreCase("null"))  //falls Datum nicht da, wird def direkt geschrieben
							{
								daten += "def###" + pr[0];
							} else
							{
								daten += "def### ";
							}

							// With the Beg. Vorber. column selected, the date field is closed and
							// one more field follows, holding either a blank or the start time.
							// Without that column, only the separator closing the date field is
							// added.
							if (Hilfsfunktionen.zeigeAnSpalte("Beg. Vorber.",spalten_gewaehlt))
							{
								Hilfsfunktionen.myDebug("DEBUG: VZ wird angezeit");
								//Vorbereitungszeit anfügen
								if (!pr[1].equalsIgnoreCase("null") && !pr[1].equals(""))
								{   //Vorbereitungszeit muss eingetragen sein, um angezeigt zu werden
									//Berücksichtigen, ob PR mit aktivierter Option.
									if ((vzpraesija.isSelected() && (pr[8].equalsIgnoreCase("PR") || pr[8].equalsIgnoreCase("BLL")))
											|| (vzpraktija.isSelected() && pr[8].equalsIgnoreCase("PP")))
									{
										// With vzpraesija checked, PR and BLL exams get a blank
										// instead of a start time; with vzpraktija checked, PP
										// exams do.
										daten += "###" + " ###";
									} else
									{
										daten += "###" + startTime + "###";
									}
								} else
								{
									// An exam time of "null" or empty leaves the preparation start
									// blank.
									daten += "###" + " ###";
								}
							} else
							{
								daten += "###";
							}

							// Fields 1 to 7 are always written, with 2, 3, 5, 6 and 7 printed
							// blank when they are "null" or empty. Fields 8, 10, 11 and 12 are
							// written only when their column is selected, so the number of fields
							// per row follows the column choice.
							for (int i = 1; i < 13; i++)
							{ //durchlaufe die Spalten
								// Field 9 is not a column of its own; it only supplies the prefix
								// for field 4.
								if (i != 9)
								{ //Spalte 9 (ZP-Art) wird bei Spalte 4 verwendet
									if (i == 1) //ZP anzeigen
									{
										// The exam time is always written, after passing through
										// the formatting helper.
										daten += Hilfsfunktionen.formatTime(pr[i]) + "###";
									} else if (i == 4)
									{	//Falls Prüfer-ZP gewünscht mit einbeziehen
										// Field 9 must parse as an integer. A value of 1 or more
										// puts "(ZP", getZPArt's text for that number and ") " in
										// front of field 4; 0 or less leaves field 4 unchanged.
										if (Integer.parseInt(pr[9]) >= 1)
										{
											daten += "(ZP" + Hilfsfunktionen.getZPArt(Integer.parseInt(pr[9])) + ") " + pr[i] + "###";
										} else
										{
											daten += pr[i] + "###";
										}
									} else
									{
										//Falls andere Spalten gewünscht, hier eine zusätzliche Abfrage tätigen!
										if (i == 8)
										{
											if (Hilfsfunktionen.zeigeAnSpalte("PArt", spalten_gewaehlt)) //Prüfungsart
											{
												daten += pr[i] + "###"; //PArt
											}
										} else if (i == 10) //PNr
										{
											if (Hilfsfunktionen.zeigeAnSpalte("PNr", spalten_gewaehlt))
											{
												daten += pr[i] + "###";
											}
										} else if (i == 11) //Vorbereitungsraum
										{
											if (Hilfsfunktionen.zeigeAnSpalte("VB-Raum", spalten_gewaehlt))
											{
												// An empty value, "null" and "-" all mean no room
												// and are printed as a blank field.
												if (pr[11].isEmpty()
														|| pr[11].equalsIgnoreCase("null") || pr[11].equalsIgnoreCase("-"))
												{
													daten += " ###";
												} else
												{
													daten += pr[i] + "###";
												}
											}
										} else if (i == 12) //GEFAHR
										{
											Hilfsfunktionen.myDebug("INFO DANGER: " + pr[12]);
											if (Hilfsfunktionen.zeigeAnSpalte("gef.", spalten_gewaehlt))
											{
												// Exactly "0" means no danger and prints blank; any
												// other value prints "!!!".
												if (pr[12].equals("0"))
												{
													daten += " ###";
												} else
												{
													daten += "!!!###";
												}
											}
										} else
										{
											if ((!pr[i].equalsIgnoreCase("null")) && (!pr[i].equals("")))
											{
												daten += pr[i] + "###";
											} else
											{
												daten += " ###";
											}
										}
									}
								}
							}
							//erster+letzter Pruefling

							if (db.istErsterPruefling(pr[10], String.valueOf(db.getPGruppeFromPrNr(Integer.parseInt(pr[10])))))
							{
								erster = true;
							}
							if (db.istLetzterPruefling(pr[10], String.valueOf(db.getPGruppeFromPrNr(Integer.parseInt(pr[10])))) == true)
							{
								letzter = true;
							}
							// Both flags come from queries on the exam number within its group,
							// looked up through getPGruppeFromPrNr, and end the row as the text
							// "true" or "false".
							daten += erster + "###" + letzter;
							Hilfsfunktionen.myDebug("DRUCK-ZEILE 3: " + daten);

							//füge String zur Liste zuDrucken:
							Hilfsfunktionen.myDebug("### FÜGE HINZU: " + daten);
							Hilfsfunktionen.myDebug("### FÜGE HINZU: " + daten);
							zuDrucken.add(daten);
						}
						//Zusätzliche Informationen zum Header/ Footer
						dateReversed.applyPattern("EEEE', 'dd. MMMM yyyy 'um' HH:mm:ss 'Uhr'");

						// The shared formatter has just been switched to the footer pattern: full
						// weekday name, two-digit day, full month name, four-digit year and the
						// time with seconds.
						String footerZusatzInfos;

						// The footer uses the school name and the postcode and place read from the
						// configured directory. Any exception thrown there ends the teacher loop
						// early.
						try
						{
							//Copyright:
							footerZusatzInfos = "Erstellt mit: vPlaner, " + PConfig.getCOPYRIGHT();
							zuDrucken.add("copy###" + footerZusatzInfos);
							//Lizenz und Druckzeit:
							footerZusatzInfos = "lizenziert für: " + Hilfsfunktionen.getSchulname(PConfig.getVerzeichnis()) + " ("
									+ Hilfsfunktionen.getPlzSchulort(PConfig.getVerzeichnis())
									+ "), Druckzeit: " + dateReversed.format(new Date());
							// The print time comes from the clock at the moment each block is
							// built.
							zuDrucken.add("licence###" + footerZusatzInfos);
						} catch (Exception e)
						{
							statusMeldungen.setText("Die Lizenzdatei ist fehlerhaft oder ungültig.");
							Hilfsfunktionen.myDebug("Fehler: " + e.getLocalizedMessage());
							// Leaves the teacher loop entirely; the lines collected so far still
							// go to Drucken2 below.
							break;
						}
						//Tabelle beenden
						zuDrucken.add("BLOCKENDE");
						//Ggf. Umbruch erstellen
						if (cb_einzelneSeite.isSelected())
						{
							// When one page per teacher is wanted, a page break follows every
							// teacher block.
							zuDrucken.add("newpage");
						}
					} else if (ddb_chooseLehrer.getSelectedIndex() > 0)
					{
						// Applies only to a single chosen teacher without exams, so the output
						// explains why that plan is empty.
						zuDrucken.add("sub###Die gewählte Lehrkraft (" + ddb_chooseLehrer.getSelectedItem().toString()
								+ ") hat keine Prüfungseinsätze.");

					}

				}

				// The progress window is closed before rendering starts.
				jl.killPB();
				gp.dispose();
				if (hoch.isSelected()) //Verwende Hochformat
				{
					// The two calls differ only in orientation. The other arguments come from the
					// print options: the font size text ("klein", "normal", "groß"), the font
					// family text, and the flags for plan type with page numbers, repeated
					// headings and a repeated table header. The work happens inside the Drucken2
					// constructor, and the object is not kept.
					new Drucken2(spalten_gewaehlt, "portrait", "Lehrerpläne", cb_planartdrucken.isSelected(),
							zuDrucken, statusMeldungen, false, ddb_schriftgroesse.getSelectedItem().toString(),
							cb_headerdrucken.isSelected(), cb_tableheaderdrucken.isSelected(),
							ddb_fontfamily.getSelectedItem().toString(), false,false);
				} else
				{
					new Drucken2(spalten_gewaehlt, "landscape", "Lehrerpläne", cb_planartdrucken.isSelected(),
							zuDrucken, statusMeldungen, false, ddb_schriftgroesse.getSelectedItem().toString(),
							cb_headerdrucken.isSelected(), cb_tableheaderdrucken.isSelected(),
							ddb_fontfamily.getSelectedItem().toString(), false,false);
				}

				// Both the success path and the invalid-duration path end with both buttons
				// enabled again.
				statusMeldungen.setText("Die Pläne wurden erzeugt. Bereit zum Drucken.");
				schliessen.setEnabled(true);
				pdfPlaeneErzeugen.setEnabled(true);

			} else
			{
				statusMeldungen.setText("Geben Sie eine Dauer an.");
				schliessen.setEnabled(true);
				pdfPlaeneErzeugen.setEnabled(true);
			}
		}
		//ENDE der PDF-Erzeugung
	};

	/**
	 * db is stored before initComponents runs. The column selection is set last, to the default
	 * teacher-plan columns, so printing works without ever opening the column chooser.
	 */
	public PlaeneDrucken2_Lehrerplan(DB_Anfragen db, JFrame planer)
	{
		this.db = db;
		initComponents();
		this.planer = planer;
		initFrame();
		spalten_gewaehlt = Drucken2_Konfiguration_Spalten.getDruckLehrerplan_columns();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Builds all controls with their default values and lays them out; no data is loaded here.
		lehrernamen = new javax.swing.ButtonGroup();
		hochQuer = new javax.swing.ButtonGroup();
		jLabel1 = new javax.swing.JLabel();
		pdfPlaeneErzeugen = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		anzeigenKuerzel = new javax.swing.JRadioButton();
		anzeigenKurz = new javax.swing.JRadioButton();
		anzeigenLang = new javax.swing.JRadioButton();
		jLabel6 = new javax.swing.JLabel();
		ddb_chooseLehrer = new javax.swing.JComboBox<>();
		jLabel5 = new javax.swing.JLabel();
		title = new javax.swing.JTextField();
		vztext2 = new javax.swing.JLabel();
		vztext1 = new javax.swing.JLabel();
		dauerVB = new javax.swing.JTextField();
		jLabel7 = new javax.swing.JLabel();
		druckSpaltenWaehlen = new javax.swing.JButton();
		vzpraesija = new javax.swing.JCheckBox();
		jLabel9 = new javax.swing.JLabel();
		subtitle = new javax.swing.JTextField();
		jLabel11 = new javax.swing.JLabel();
		ddb_chooseZeitpunkt = new javax.swing.JComboBox<>();
		vzpraktija = new javax.swing.JCheckBox();
		btn_vorlagen = new javax.swing.JButton();
		statusMeldungen = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jTextArea1 = new javax.swing.JTextArea();
		schliessen = new javax.swing.JButton();
		jPanel1 = new javax.swing.JPanel();
		jLabel8 = new javax.swing.JLabel();
		hoch = new javax.swing.JRadioButton();
		quer = new javax.swing.JRadioButton();
		cb_einzelneSeite = new javax.swing.JCheckBox();
		cb_trennlinien = new javax.swing.JCheckBox();
		cb_planartdrucken = new javax.swing.JCheckBox();
		cb_headerdrucken = new javax.swing.JCheckBox();
		cb_tableheaderdrucken = new javax.swing.JCheckBox();
		jPanel3 = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		jLabel10 = new javax.swing.JLabel();
		ddb_fontfamily = new javax.swing.JComboBox<>();
		ddb_schriftgroesse = new javax.swing.JComboBox<>();
		cb_leerzeile = new javax.swing.JCheckBox();

		// Closing is left to the window listeners, which go through schliessenActionPerformed. As
		// a result, the window cannot be closed while generation has the close button disabled.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Lehrerpl\u00e4ne drucken");
		// The combo boxes are filled only when the window is shown, through formComponentShown.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentShown(java.awt.event.ComponentEvent evt) {
				formComponentShown(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
		jLabel1.setText("Lehrerpl\u00e4ne drucken");
		jLabel1.setFocusable(false);

		pdfPlaeneErzeugen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
		pdfPlaeneErzeugen.setText("Pl\u00e4ne drucken");
		pdfPlaeneErzeugen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pdfPlaeneErzeugenActionPerformed(evt);
			}
		});

		jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Einstellungen",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N
		jPanel2.setMaximumSize(new java.awt.Dimension(0, 0));
		jPanel2.setPreferredSize(new java.awt.Dimension(345, 324));

		jLabel3.setText("Wie sollen die Namen der Lehrkr\u00e4fte angezeigt werden?");
		jLabel3.setFocusable(false);

		lehrernamen.add(anzeigenKuerzel);
		// The short code is the default display mode, matching the fallback in
		// pdfPlaeneErzeugenActionPerformed.
		anzeigenKuerzel.setSelected(true);
		anzeigenKuerzel.setText("MM");

		lehrernamen.add(anzeigenKurz);
		anzeigenKurz.setText("Mustermann");

		lehrernamen.add(anzeigenLang);
		anzeigenLang.setText("Mustermann, Max");

		jLabel6.setText("Pl\u00e4ne drucken f\u00fcr:");
		jLabel6.setFocusable(false);

		// The placeholder sits at index 0; the worker reads index 0 as "all teachers", and
		// fuelleCBoxLehrer appends real names after it.
		ddb_chooseLehrer.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- alle Lehrkr\u00e4fte --" }));
		ddb_chooseLehrer.setToolTipText("");

		jLabel5.setText("Titel (optional):");
		jLabel5.setFocusable(false);

		vztext2.setText("Minuten");
		vztext2.setFocusable(false);

		vztext1.setText("Vorbereitungszeit:");
		vztext1.setFocusable(false);

		dauerVB.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		// Default preparation time in minutes; the worker requires a number in this field.
		dauerVB.setText("30");

		jLabel7.setText("Spaltenauswahl:");
		jLabel7.setFocusable(false);

		druckSpaltenWaehlen.setText("Spalten w\u00e4hlen");
		druckSpaltenWaehlen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				druckSpaltenWaehlenActionPerformed(evt);
			}
		});

		// Both hide-start-time options are on by default, so PR, BLL and PP exams show no
		// preparation start unless they are unchecked.
		vzpraesija.setSelected(true);
		vzpraesija.setText("bei Pr\u00e4sentationen/BLL nicht anzeigen");

		jLabel9.setText("Untertitel (optional):");
		jLabel9.setFocusable(false);

		jLabel11.setText("Pl\u00e4ne drucken ab Zeitpunkt:");
		jLabel11.setFocusable(false);

		// Index 0 means no time-point filter; fuelleCBoxZeitpunkte rebuilds the list with this
		// entry first.
		ddb_chooseZeitpunkt.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "-- ALLE --" }));
		ddb_chooseZeitpunkt
				.setToolTipText("Falls eine bestimmte Lehrkraft ausgew\u00e4hlt wurde, hat dieser Filter keine Wirkung.");

		vzpraktija.setSelected(true);
		vzpraktija.setText("bei praktischen Pr\u00fcfungen nicht anzeigen");

		btn_vorlagen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/list-box-outline-custom.png"))); // NOI18N
		btn_vorlagen.setText("Vorlagen");
		btn_vorlagen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btn_vorlagenActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
			jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
						.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
							.addComponent(subtitle)
							.addComponent(title))
						.addGap(18, 18, 18)
						.addComponent(btn_vorlagen))
					.addGroup(jPanel2Layout.createSequentialGroup()
						.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(jPanel2Layout.createSequentialGroup()
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(jLabel7)
									.addComponent(vztext1))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(druckSpaltenWaehlen)
									.addGroup(jPanel2Layout.createSequentialGroup()
										.addComponent(dauerVB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(vztext2)
										.addGap(18, 18, 18)
										.addComponent(vzpraesija)
										.addGap(18, 18, 18)
										.addComponent(vzpraktija))))
							.addComponent(jLabel9)
							.addComponent(jLabel5)
							.addGroup(jPanel2Layout.createSequentialGroup()
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addComponent(jLabel3)
									.addGroup(jPanel2Layout.createSequentialGroup()
										.addComponent(jLabel6)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(ddb_chooseLehrer, javax.swing.GroupLayout.PREFERRED_SIZE, 330, javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addGap(18, 18, 18)
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
									.addGroup(jPanel2Layout.createSequentialGroup()
										.addComponent(anzeigenKuerzel)
										.addGap(18, 18, 18)
										.addComponent(anzeigenKurz)
										.addGap(18, 18, 18)
										.addComponent(anzeigenLang))
									.addGroup(jPanel2Layout.createSequentialGroup()
										.addComponent(jLabel11)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(ddb_chooseZeitpunkt, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
						.addGap(0, 90, Short.MAX_VALUE)))
				.addContainerGap())
		);
		jPanel2Layout.setVerticalGroup(
			jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(anzeigenKuerzel)
					.addComponent(anzeigenKurz)
					.addComponent(anzeigenLang))
				.addGap(18, 18, 18)
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel7)
					.addComponent(druckSpaltenWaehlen))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(vztext1)
					.addComponent(dauerVB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(vztext2)
					.addComponent(vzpraesija)
					.addComponent(vzpraktija))
				.addGap(18, 18, 18)
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(jLabel11)
						.addComponent(ddb_chooseZeitpunkt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(jLabel6)
						.addComponent(ddb_chooseLehrer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addGap(18, 18, 18)
				.addComponent(jLabel5)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(title, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(btn_vorlagen))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel9)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(subtitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		statusMeldungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/help-about_22x22.png"))); // NOI18N
		statusMeldungen.setFocusable(false);

		jScrollPane1.setBorder(null);
		jScrollPane1.setOpaque(false);

		jTextArea1.setEditable(false);
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(1);
		jTextArea1.setText("Die Lehrerpl\u00e4ne werden direkt mit den von Ihnen gew\u00e4hlten Einstellungen gedruckt.");
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(null);
		jTextArea1.setFocusable(false);
		jTextArea1.setOpaque(false);
		jScrollPane1.setViewportView(jTextArea1);

		schliessen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
		schliessen.setMnemonic('x');
		schliessen.setText("schlie\u00dfen");
		schliessen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				schliessenActionPerformed(evt);
			}
		});

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Druckoptionen",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Noto Sans", 0, 19), new java.awt.Color(0, 153, 204))); // NOI18N

		jLabel8.setText("Format:");
		jLabel8.setFocusable(false);

		hochQuer.add(hoch);
		hoch.setText("Hochformat");

		hochQuer.add(quer);
		// Landscape is the default; the worker uses portrait only when hoch is selected.
		quer.setSelected(true);
		quer.setText("Querformat (Voreinst.)");

		cb_einzelneSeite.setSelected(true);
		cb_einzelneSeite.setText("eine Seite pro Lehrkraft");

		cb_trennlinien.setSelected(true);
		cb_trennlinien.setText("Trennlinien drucken");

		cb_planartdrucken.setSelected(true);
		cb_planartdrucken.setText("Planart und Seitenzahlen drucken");

		cb_headerdrucken.setSelected(true);
		cb_headerdrucken.setText("\u00dcberschriften auf jeder Seite wiederholen");

		cb_tableheaderdrucken.setSelected(true);
		cb_tableheaderdrucken.setText("Tabellenkopf auf jeder Seite wiederholen");

		jLabel2.setText("Schriftgr\u00f6\u00dfe:");
		jLabel2.setFocusable(false);

		jLabel10.setText("Schriftfamilie:");
		jLabel10.setFocusable(false);

		// These item texts are passed to Drucken2 unchanged.
		ddb_fontfamily.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "san-serif", "serif" }));
		ddb_fontfamily.setToolTipText("");

		ddb_schriftgroesse.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "klein", "normal", "gro\u00df" }));
		// Index 1 selects "normal".
		ddb_schriftgroesse.setSelectedIndex(1);

		javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
					.addComponent(jLabel10)
					.addComponent(jLabel2))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(ddb_schriftgroesse, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(ddb_fontfamily, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(ddb_schriftgroesse, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel10)
					.addComponent(ddb_fontfamily, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Unchecked by default, so no blank rows appear between days unless the user asks for
		// them.
		cb_leerzeile.setText("Leerzeile zwischen zwei Tagen einf\u00fcgen");

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addComponent(jLabel8)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(hoch)
						.addGap(18, 18, 18)
						.addComponent(quer)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(cb_planartdrucken)
							.addComponent(cb_einzelneSeite)
							.addComponent(cb_trennlinien))
						.addGap(18, 18, 18)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(cb_headerdrucken)
							.addComponent(cb_tableheaderdrucken)
							.addComponent(cb_leerzeile))
						.addGap(18, 18, Short.MAX_VALUE)
						.addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
				)
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel8)
					.addComponent(hoch)
					.addComponent(quer))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(jPanel1Layout.createSequentialGroup()
								.addComponent(cb_einzelneSeite)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cb_trennlinien)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cb_planartdrucken))
							.addGroup(jPanel1Layout.createSequentialGroup()
								.addComponent(cb_headerdrucken)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cb_tableheaderdrucken)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cb_leerzeile)))
						.addContainerGap())))
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(statusMeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 1289, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(schliessen)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(pdfPlaeneErzeugen))
					.addGroup(layout.createSequentialGroup()
						.addComponent(jLabel1)
						.addGap(0, 0, Short.MAX_VALUE))
					.addComponent(jScrollPane1))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addGap(18, 18, 18)
				.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
				.addGap(18, 18, 18)
				.addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(statusMeldungen)
				.addGap(18, 18, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(schliessen)
					.addComponent(pdfPlaeneErzeugen))
				.addContainerGap())
		);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Turns the selected display radio button into anzeige for the worker. The "kuerzel" fallback
	 * applies if none is selected.
	 */
	private void pdfPlaeneErzeugenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pdfPlaeneErzeugenActionPerformed
		// The button is disabled here, before the worker starts, and stays so while it runs, so this
		// check keeps a second generation from starting during one.
		if (pdfPlaeneErzeugen.isEnabled())
		{
			if (anzeigenKuerzel.isSelected())
			{
				anzeige = "kuerzel";
			} else if (anzeigenKurz.isSelected())
			{
				anzeige = "kurz";
			} else if (anzeigenLang.isSelected())
			{
				anzeige = "lang";
			} else
			{
				anzeige = "kuerzel";
			}
			schliessen.setEnabled(false);
			pdfPlaeneErzeugen.setEnabled(false);
			// A fresh thread is started on each accepted click; the worker itself re-enables the
			// buttons when it finishes.
			new Thread(runVerarbeitung).start();
		}
	}
	
	/**
	 * Lets other code replace the status message shown below the options.
	 */
	public void setStatustext(String s){
		statusMeldungen.setText(s);
	}

	/**
	 * Runs every time the window becomes visible. It registers a closing listener, appends the
	 * teachers to their combo box and rebuilds the time-point box.
	 */
	private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// schliessenActionPerformed does not use its event, so null is passed.
				schliessenActionPerformed(null);
			}

		});
		fuelleCBoxLehrer();
		fuelleCBoxZeitpunkte();
	}//GEN-LAST:event_formComponentShown

	private void schliessenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_schliessenActionPerformed
		// The button is disabled while the worker runs, so a close request during generation is
		// ignored.
		if (schliessen.isEnabled())
		{
			// The planer frame is shown again before this window is disposed.
			planer.setVisible(true);
			this.dispose();
		}
	}//GEN-LAST:event_schliessenActionPerformed

	/**
	 * Opens the column chooser with the defaults when no selection exists, otherwise with the
	 * current selection. It adopts getSpalten once setVisible returns; the counting loop only
	 * writes debug output.
	 */
	private void druckSpaltenWaehlenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_druckSpaltenWaehlenActionPerformed
		PlaeneDrucken2_GUI_ChooseCols GCC;

		//wenn eigene Spaltenauswahl noch nicht getätigt, dann mit Defaults starten
		if (spalten_gewaehlt == null)
		{
			GCC = new PlaeneDrucken2_GUI_ChooseCols(this, true, Drucken2_Konfiguration_Spalten.getDruckLehrerplan_columns());
		} else
		{ //sonst die bisherige Auswahl laden
			GCC = new PlaeneDrucken2_GUI_ChooseCols(this, true, spalten_gewaehlt);
		}

		GCC.setVisible(true);
		// Whatever the chooser returns becomes the selection for both the header and the row
		// fields of the next run.
		spalten_gewaehlt = GCC.getSpalten();
		Hilfsfunktionen.myDebug("Anzahl Spalten: " + spalten_gewaehlt.size());
		int anzahlGewaehlt = 0;
		for (int k = 0; k < spalten_gewaehlt.size(); k++)
		{
			Hilfsfunktionen.myDebug("#" + k + " " + spalten_gewaehlt.get(k).wirdAngezeigt());
			if (spalten_gewaehlt.get(k).wirdAngezeigt())
				anzahlGewaehlt++;
		}
		Hilfsfunktionen.myDebug("Anzahl Spalten angezeigt: " + anzahlGewaehlt);
	}//GEN-LAST:event_druckSpaltenWaehlenActionPerformed

	private void btn_vorlagenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_vorlagenActionPerformed
		// RET holds the chosen title template. When it is null, title and subtitle stay unchanged.
		TitelChooser TC = TitelChooser.getInstance(this);
		if (TC.RET != null)
		{
			title.setText(TC.RET.header());
			subtitle.setText(TC.RET.sub());
		}
	}//GEN-LAST:event_btn_vorlagenActionPerformed

	/**
	 * Füllt die Combobox 'ddb_chooseLehrer' mit den Lehrern der Datenbank
	 */
	private void fuelleCBoxLehrer()
	{
		// The worker later maps these names back to codes with getKuerzelFromName.
		ArrayList<String> arrayLehrkraefte = db.getAlleLehrer();
		arrayLehrkraefte.forEach((lehrer) -> {
			ddb_chooseLehrer.addItem(lehrer);
		});

	}

	private void fuelleCBoxZeitpunkte()
	{
		// Clearing first keeps "-- ALLE --" at index 0 and stops entries from piling up when the
		// window is shown again.
		ddb_chooseZeitpunkt.removeAllItems();
		ddb_chooseZeitpunkt.addItem("-- ALLE --");
		ArrayList<String> liste = db.getAlleZeitpunkte();
		liste.forEach(item -> {
			ddb_chooseZeitpunkt.addItem(item);
		});
	}

	/**
	 * Initialisiert den GUI
	 */
	private void initFrame()
	{
		// Centres the frame and sets its icon; the closing listener routes window close requests
		// through schliessenActionPerformed.
		Hilfsfunktionen.centerFrame(this);
		this.setIconImage(PConfig.getTaskbarIcon(this));
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e)
			{
				schliessenActionPerformed(null);
			}

		});
	}

	private javax.swing.JRadioButton anzeigenKuerzel;
	private javax.swing.JRadioButton anzeigenKurz;
	private javax.swing.JRadioButton anzeigenLang;
	private javax.swing.JButton btn_vorlagen;
	private javax.swing.JCheckBox cb_einzelneSeite;
	private javax.swing.JCheckBox cb_headerdrucken;
	private javax.swing.JCheckBox cb_leerzeile;
	private javax.swing.JCheckBox cb_planartdrucken;
	private javax.swing.JCheckBox cb_tableheaderdrucken;
	private javax.swing.JCheckBox cb_trennlinien;
	/**
	 * The worker reads this field both for the number check and for every exam's start-time
	 * calculation.
	 */
	private javax.swing.JTextField dauerVB;
	/**
	 * Index 0 is the all-teachers placeholder; the items after it are names, not codes.
	 */
	private javax.swing.JComboBox ddb_chooseLehrer;
	private javax.swing.JComboBox ddb_chooseZeitpunkt;
	private javax.swing.JComboBox ddb_fontfamily;
	private javax.swing.JComboBox ddb_schriftgroesse;
	private javax.swing.JButton druckSpaltenWaehlen;
	private javax.swing.JRadioButton hoch;
	private javax.swing.ButtonGroup hochQuer;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTextArea jTextArea1;
	private javax.swing.ButtonGroup lehrernamen;
	private javax.swing.JButton pdfPlaeneErzeugen;
	private javax.swing.JRadioButton quer;
	private javax.swing.JButton schliessen;
	/**
	 * Public; the worker writes progress and result messages here, and other code can write
	 * through setStatustext.
	 */
	public javax.swing.JLabel statusMeldungen;
	private javax.swing.JTextField subtitle;
	private javax.swing.JTextField title;
	private javax.swing.JCheckBox vzpraesija;
	private javax.swing.JCheckBox vzpraktija;
	private javax.swing.JLabel vztext1;
	private javax.swing.JLabel vztext2;
	// End of variables declaration//GEN-END:variables
}
