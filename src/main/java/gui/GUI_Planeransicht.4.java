package gui;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public final class GUI_Planeransicht extends JFrame {

	private AktualisierePlanerTable apt = new AktualisierePlanerTable();
	private DB_Anfragen db;
	private Pruefung aktPruefung = null;
	private Pruefungsgruppe pgAusgewaehlt = null;
	private Pruefungsgruppe pgAusgewaehltLetzte = null;
	private boolean sucheNachPlatz = false;
	private int[] clickedCell = { -1, -1, -1000 };
	public ArrayList<String> raumfilter = new ArrayList<String>();
	public ArrayList<String> tagfilter = new ArrayList<String>();
	private Map raeumeVonSpalten = new HashMap();
	private Map tageVonSpalten = new HashMap();
	/**
	 * Inclusive row range of the window computed in placement mode.
	 */
	private int vonZeitindex;// zu setzende Gruppe
	private int bisZeitindex;
	private JButton btn_neugruppieren;
	private JTextArea infos;
	private JTable planer;
	private JTextArea planerMeldungen;
	private JList pruefungen;

	/**
	 * 
	 * utility for planer table
	 * 
	 * @param event
	 */

	private void planerMouseClicked(MouseEvent event) {
		btn_neugruppieren.setEnabled(false);
		Hilfsfunktionen.myDebug(this, "planerMouseClicked MC-Event: " + event.getClickCount());
		// Only single clicks are handled; the regroup button is disabled on every click, double
		// clicks included.
		if (event.getClickCount() == 1) {
			pruefungen.clearSelection();
			planerMeldungen.setText("");
			planerMeldungen.setBackground(Color.WHITE);
			int spalte = pixel2col(event.getX());
			int zeile = pixel2row(event.getY());
			Hilfsfunktionen.myDebug(this, "######## Ausgewählte Zelle --> Spalte: " + spalte
					+ " Zeile: " + zeile + " BUTTON=" + event.getButton());
			switch (event.getButton()) { // 1=LINKS, 2=MITTE, 3=RECHTS
			case 3:
				try {
					// Right clicks are not bounds-checked, so a click outside the cells surfaces
					// as the exception caught below.
					if (!planer.getValueAt(zeile, spalte).equals("")) {
						Hilfsfunktionen.myDebug(this, "MARKIERE GEWÄHLTE GRUPPE 2");

						int pruefnr = this.getPruefungsnummerAusZellinfo(
								zeile, spalte);
						Hilfsfunktionen.myDebug(this, "\nausgewählte Prüfung: " + pruefnr
								+ "\n");

						aktualisierePruefungseditor(pruefnr);

						highlightGroupWhenClicked(spalte, zeile, pruefnr);
						sucheNachPlatz = false;
						if (planerMeldungen.getText().isEmpty()) {
							planerMeldungen.setText(db.getPGKommentar(db
									.getPGruppeFromPrNr(pruefnr)));
						} else {
							planerMeldungen.append("\n"
									+ db.getPGKommentar(db
											.getPGruppeFromPrNr(pruefnr)));
						}
						showPopUpMenu(event, pruefnr);
					} else {
						// -1000 tells the popup menu that no exam was clicked.
						showPopUpMenu(event, -1000);
					}
				} catch (java.lang.ArrayIndexOutOfBoundsException e) {
					Hilfsfunktionen.myDebug(this, "INFOAußerhalb der Zellen");
				}
				break;

			case 2:
				// initialisiere ausgewählte Zelle, wenn eingeklickt wird!
				verwerfePruefung();
				break;
			case 1:// left click

				if (zeile >= 0 && spalte >= 0 && 
						spalte < planer.getColumnCount()
						&& zeile < planer.getRowCount()) {

					// Placement mode: a group of n exams takes n rows centred on the clicked row,
					// from zeile - floor((n-1)/2) to zeile + floor(n/2), both inclusive. For n=4
					// and zeile=5 that is rows 4 to 7; for n=3 it is rows 4 to 6. The click is
					// ignored unless the whole window fits inside the table.
					if (sucheNachPlatz && pgAusgewaehlt != null
							&& pgAusgewaehlt.getAnzahl() > 0
							&& zeile - (int) Math.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0) >= 0
							&& zeile + (int) Math.floor((pgAusgewaehlt.getAnzahl() / 2.0)) < planer
									.getRowCount()) {
						vonZeitindex = zeile
								- (int) Math
										.floor((pgAusgewaehlt.getAnzahl() - 1) / 2.0);
						bisZeitindex = zeile
								+ (int) Math.floor((pgAusgewaehlt.getAnzahl() / 2.0));

						Hilfsfunktionen.myDebug(this, "VERSUCHE GRUPPE ZU SETZEN");
						Hilfsfunktionen.myDebug(this, "VON ZEILE: " + vonZeitindex
								+ " BIS ZEILE " + bisZeitindex + " ROWCOUNT="
								+ planer.getRowCount());

						if (istLeer(spalte, vonZeitindex, bisZeitindex)
								&& !pruefeKollisionen(pgAusgewaehlt,
										planer.getColumnName(spalte),
										vonZeitindex, bisZeitindex)) {
							// The group's exams are loaded before the staff loops, because those
							// loops write chair and protocol writer into these exam objects.
							pgAusgewaehlt.setAllePruefungenDerPG(db
									.getPrueflinge(pgAusgewaehlt));
							//Frage, ob Prüfungen verschoben werden sollen
							String strverschiebe = db.getWertFromKonfigname("verschieben");
							Hilfsfunktionen.myDebug(this, "VERSCHIEBEN = "+strverschiebe);
							// The "verschieben" setting decides what happens to the chair and
							// protocol writer the group had before: "0" takes them over only where
							// they are available at the new slot, "1" takes over nobody, and any
							// other value takes them over anyway and warns once if anyone
							// collides.
							if(strverschiebe.equals("0")){ //linientreu	
								
								if (pgAusgewaehltLetzte != null) {
									Hilfsfunktionen.myDebug(this, "LETZTE ist != null");
									int pnr = 0;
									// pnr runs alongside i, so each row of the window is paired
									// with one exam of the group, in order. Both exam arrays must
									// hold at least as many entries as the loop runs rows.
									for (int i = vonZeitindex; i <= bisZeitindex; i++) {
										Hilfsfunktionen.myDebug(this, "LETZTE teste Prüfling: "+ pnr);
										Hilfsfunktionen.myDebug(this, "LETZTE für zNr: "+ i+ " Zeit: "+ this.getZeitFromIndex(i));
										// Only a result of exactly 1 counts as available. The room
										// or day argument is the column name cut off before " (".
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getVorsitzLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
											pgAusgewaehlt
													.getAllePruefungenDerPG()[pnr]
													.setVorsitz(pgAusgewaehltLetzte
															.getAllePruefungenDerPG()[pnr]
															.getVorsitzLetzter());
											Hilfsfunktionen.myDebug(this,
												"LETZTE Vorsitz ist verfügbar");
										} else {
											Hilfsfunktionen.myDebug(this,
												"LETZTE Vorsitz ist NICHT verfügbar");
										}
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getProtokollLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
											pgAusgewaehlt
													.getAllePruefungenDerPG()[pnr]
													.setProtokoll(pgAusgewaehltLetzte
															.getAllePruefungenDerPG()[pnr]
															.getProtokollLetzter());
											Hilfsfunktionen.myDebug(this,
												"LETZTE Protokollant ist verfügbar");
										} else {
											Hilfsfunktionen.myDebug(this,
												"LETZTE Protokollant ist NICHT verfügbar");
										}
										pnr++;
									}
								}
							}else if(strverschiebe.equals("1")){//nichts
							}else{//letzte Besetzung trotzdem übernehmen, bei Kollision warnen
								if (pgAusgewaehltLetzte != null) {
									Hilfsfunktionen.myDebug(this, "LETZTE ist != null");
									int pnr = 0;
									boolean kollisionLV = false;
									for (int i = vonZeitindex; i < bisZeitindex; i++) {
										Hilfsfunktionen.myDebug(this, "LETZTE teste Prüfling: "+ pnr);
										Hilfsfunktionen.myDebug(this, "LETZTE für zNr: "+ i+ " Zeit: "+ this.getZeitFromIndex(i));
										
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getVorsitzLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Vorsitz ist verfügbar");
										} else {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Vorsitz ist NICHT verfügbar");
												kollisionLV = true;
										}
										
										//trotzdem setzen
										pgAusgewaehlt
										.getAllePruefungenDerPG()[pnr]
										.setVorsitz(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getVorsitzLetzter());
										
										if (db.istVerfuegbarZumZeitpunkt(pgAusgewaehltLetzte
												.getAllePruefungenDerPG()[pnr]
												.getProtokollLetzter(),
												getZeitFromIndex(i),
												Hilfsfunktionen.trenneString(planer
														.getColumnName(spalte), " \\(")[0]) == 1) {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Protokollant ist verfügbar");
										} else {
												Hilfsfunktionen.myDebug(this,
														"LETZTE Protokollant ist NICHT verfügbar");
												kollisionLV = true;
										}
										
										//trotzdem setzen
										pgAusgewaehlt.getAllePruefungenDerPG()[pnr].setProtokoll(
												pgAusgewaehltLetzte.getAllePruefungenDerPG()[pnr].getProtokollLetzter());
										
										pnr++;
									}
									// The warning comes once, after all rows are checked, rather
									// than once per collision.
									if(kollisionLV){
										
										JOptionPane
											.showMessageDialog(
													this,
													"Es existieren Kollisionen! Bitte prüfen Sie die Vorsitzenden und Protokollanten.",
													"Warnung",
													JOptionPane.ERROR_MESSAGE,
													Hilfsfunktionen.getImageIcon(this,"warning"));
									}
								}
								
							}
							// und dann setGruppe
							setzeGruppe(event, vonZeitindex, bisZeitindex);

							planer.clearSelection();
							// Leaving placement mode here means the next left click selects a cell
							// again instead of placing the group.
							sucheNachPlatz = false;
							pgAusgewaehlt = null;
							pgAusgewaehltLetzte = null;
							infos.setText("");
							// This selection color is restored on every path that ends or cancels
							// placement mode.
							planer.setSelectionBackground(new Color(184, 207,
									229));
							fuellePruefungen();
							aktualisierePruefungseditor(0);
						} else {
							Hilfsfunktionen.myDebug(this, "GRUPPE KONNTE NICHT GESETZT WERDEN");

							planer.setSelectionBackground(new Color(184, 207,
									229));
						}

					} else {
						// Break cells, marked with "&nbsp;PAUSE", are handled like empty cells.
						if (!planer.getValueAt(zeile, spalte).toString()
								.equals("")
								&& !planer.getValueAt(zeile, spalte).toString()
										.contains("&nbsp;PAUSE")) {
							Hilfsfunktionen.myDebug(this, "INFO: MARKIERE GEWÄHLTE GRUPPE 1");

							int pruefnr = this.getPruefungsnummerAusZellinfo(
									zeile, spalte);
							Hilfsfunktionen.myDebug(this, "INFO: ausgewählte Prüfung: "
									+ pruefnr + "\n");
							if (db.istGefaehrdet(pruefnr)) {
								planerMeldungen
										.setText("DIE PRÜFUNG IST ALS GEFÄHRDET MARKIERT!");
								planerMeldungen.setBackground(Color.RED);
							}
							aktPruefung = db.getPruefung(pruefnr);

							// Fenster aktualisieren
							if (GUI_Uebersicht.getInstance(db).isVisible()
									&& aktPruefung != null)
								GUI_Uebersicht
										.getInstance(db)
										.showLehrkraft(aktPruefung.getPruefer(), false);
							if (GUI_ShowPrueflingsDetails.getInstance(db).isVisible()
									&& aktPruefung != null) {
								Hilfsfunktionen.myDebug(this, "INFO zeige PrüflingsDetails an");
								GUI_ShowPrueflingsDetails.getInstance(db).showDetails(aktPruefung);
							} else {
								Hilfsfunktionen.myDebug(this,
										"INFO zeige PrüflingsDetails NICHT an");
							}

							aktualisierePruefungseditor(pruefnr);

							highlightGroupWhenClicked(spalte, zeile, pruefnr);

							sucheNachPlatz = false;

							int pgruppenNr = db.getPGruppeFromPrNr(pruefnr); // für
																				// Kommentar
																				// unten
							Hilfsfunktionen.myDebug(this, "TEST: pgruppe=" + pgruppenNr);
							// prüfe, ob Gruppe zB gekoppelt ist,
							ArrayList kopplungsgruppen = db
									.getKopplungsgruppenPGNummern(pgruppenNr);
							if (!kopplungsgruppen.isEmpty()) {
								String gruppeninfo = "";
								Iterator it = kopplungsgruppen.iterator();
								while (it.hasNext()) {
									// The list is raw, so each element is cast back to an int
									// group number.
									int akt = (int) it.next();
									Pruefungsgruppe pg = db.getPGByPGNr(akt);

									gruppeninfo += "PGNr: " + akt + ", Prüfer: "
											+ pg.getKuerzel() + ", Fach: "
											+ pg.getFach() + "\n";
								}

								JOptionPane
										.showMessageDialog(
												this,
												"Die gewählte Prüfungsgruppe ist gekoppelt mit den Prüfungsgruppen:\n"
														+ gruppeninfo.trim()
														+ "\nBeachten Sie dies beim Verschieben der Gruppe.",
												"Hinweis",
												JOptionPane.ERROR_MESSAGE,
												Hilfsfunktionen.getImageIcon(this,"warning"));
							}

							if (planerMeldungen.getText().isEmpty()) {
								planerMeldungen.setText(db
										.getPGKommentar(pgruppenNr));

							} else {
								planerMeldungen.append("\n"
										+ db.getPGKommentar(pgruppenNr));
							}
						} else {
							Hilfsfunktionen.myDebug(this, "TUE NICHTS, LEERE ZELLE");
							sucheNachPlatz = false;
							aktPruefung = null;
							aktualisierePruefungseditor(0);
							planerMeldungen.setText("");
							planerMeldungen.setForeground(Color.black);
							planerMeldungen.setBackground(Color.white);
							infos.setText("");
							planer.clearSelection();
							planer.setSelectionBackground(new Color(184, 207,
									229));
						}
					}

				}
				break;
			}

		}
	}

	/**
	 * utility fuer planer
	 */
	private void verwerfePruefung() {
		Hilfsfunktionen.myDebug(this, "verwerfe Prüfung");
		clickedCell = null;
		pgAusgewaehlt = null;

		planerMeldungen.setForeground(Color.black);
		planerMeldungen.setBackground(Color.white);
		infos.setText("Keine Gruppe gewählt.");
		planer.clearSelection();
		planer.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		sucheNachPlatz = false;
		planer.setSelectionBackground(new Color(184, 207, 229));
	}

	/**
	 * utility fuer planer
	 */
	public String getTagFromColname(int spalte) {

		// Day and room are cached by column index, so each column name is split only once and
		// later changes to the name are not seen. The day is the first two space-separated words
		// of the column name.
		if (tageVonSpalten.containsKey(spalte)) {
			return tageVonSpalten.get(spalte).toString();
		}
		String colname = planer.getColumnName(spalte);
		tageVonSpalten
				.put(spalte, Hilfsfunktionen.trenneString(colname, " ")[0] + " "
						+ Hilfsfunktionen.trenneString(colname, " ")[1]);
		return tageVonSpalten.get(spalte).toString();

	}

	/**
	 * utility fuer planer
	 */
	public String getRaumFromColname(int spalte) {

		if (raeumeVonSpalten.containsKey(spalte)) {
			return raeumeVonSpalten.get(spalte).toString();
		}
		String colname = planer.getColumnName(spalte);
		// The room is the text after the first "(", with ")" removed. A column name without "("
		// makes the split fail.
		raeumeVonSpalten.put(spalte, Hilfsfunktionen.trenneString(colname, "\\(")[1].replace(
				")", ""));
		return raeumeVonSpalten.get(spalte).toString();

	}

	/**
	 * utility fuer planer - unterscheidet nach tag, raum und zeit
	 */
	private Pruefung existsPruefung(ArrayList<Pruefung> pruefungen, String tag,
			String raum, String zeit) {

		Hilfsfunktionen.myDebug(this, "INFO existsPruefung für tag=" + tag + ", raum=" + raum
				+ ", zeit=" + zeit);
		Iterator it = pruefungen.iterator();
		while (it.hasNext()) {
			Pruefung akt = (Pruefung) it.next();
			// Comparison ignores case. The first match is returned, and null means no exam exists
			// in that slot.
			if (akt.getRaum().equalsIgnoreCase(raum)
					&& akt.getTag().equalsIgnoreCase(tag)
					&& akt.getZeit().equalsIgnoreCase(zeit)) {
				Hilfsfunktionen.myDebug(this, "INFO existsPruefung JA");
				return akt;
			}
		}
		Hilfsfunktionen.myDebug(this, "INFO existsPruefung NEIN");

		return null;
	}

	/**
	 * utility fuer planer
	 */
	private String getQueryRaumfilter() {
		// Builds an SQL condition: a null filter gives "(1)" and matches everything, an empty
		// filter gives "(0)" and matches nothing. Otherwise the rooms are ORed, e.g. ["A","B"]
		// gives " ( r.raum='A'  OR  r.raum='B' ) ".
		String query = " (";

		if (raumfilter != null) {
			if (raumfilter.size() <= 0) {
				query += "0";
			} else {
				int in = 0;
				for (int i = 0; i < raumfilter.size(); i++) {
					// Hochkommas verdoppeln, damit der Wert ein SQL-Literal bleibt
					query += " r.raum='" + String.valueOf(raumfilter.get(i)).replace("'", "''") + "' ";
					// The counter keeps an OR from trailing the last term.
					if (in < raumfilter.size() - 1) {
						query += " OR ";
						in++;
					}
				}
			}
		} else {
			query += "1";
		}

		return query + ") ";
	}

	/**
	 * utility fuer planer
	 */
	private String getQueryTagfilter() {
		// Same rules as the room filter: null matches all days, an empty list matches none.
		String query = " (";
		if (tagfilter != null) {
			if (tagfilter.size() <= 0) {
				query += "0";
			} else {
				int in = 0;
				for (int i = 0; i < tagfilter.size(); i++) {
					// Hochkommas verdoppeln, damit der Wert ein SQL-Literal bleibt
					query += " t.tag='" + String.valueOf(tagfilter.get(i)).replace("'", "''") + "' ";
					if (in < tagfilter.size() - 1) {
						query += " OR ";
						in++;
					}
				}
			}
		} else {
			query += "1";
		}
		return query + ") ";
	}

	/**
	 * hook für Menüs
	 */
	public void aktualisierePlaner() {
		// The overview is refreshed only while it is visible; the table refresh always runs on a
		// fresh AktualisierePlanerTable.
		if (GUI_Uebersicht.getInstance(db).isVisible()) {
			GUI_Uebersicht.getInstance(db).refresh();

		}

		this.apt = new AktualisierePlanerTable();
		this.apt.start();

	}
}
