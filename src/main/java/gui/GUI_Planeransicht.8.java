package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;
import datatypes.Undo;
import druck.PlaeneDrucken2_Gesamtplan;
import druck.PlaeneDrucken2_Laufzettel;
import druck.PlaeneDrucken2_Lehrerplan;
import druck.PlaeneDrucken2_Prueflingsplan;
import druck.PlaeneDrucken2_TrennblaetterBogen;
import druck.PlaeneDrucken2_TrennblaetterEinzeln;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public final class GUI_Planeransicht extends JFrame {
	/**
	 * Used as a stack: push adds at the front.
	 */
	private ArrayDeque<Undo> undos = new ArrayDeque<Undo>();

	// verwendete Klassen
	private DB_Anfragen db;

	// Sonstiges
	private Pruefung aktPruefung = null;
	private Pruefungsgruppe pgAusgewaehlt = null; // zum Ziehen
	// Prüfungsgruppe, die beim letzten Mal per Drag&Drop gezogen wurde
	private Pruefungsgruppe pgAusgewaehltLetzte = null;
	private boolean sucheNachPlatz = false;
	// Infos f\u00fcr die Berechnung nach dem Mouse-Move
	private int[] clickedCell = { -1, -1, -1000 };
	public ArrayList<String> raumfilter = new ArrayList<String>();
	public java.util.ArrayList<String> tagfilter = new ArrayList<String>();
	private boolean onlyHidePlaner = false;
	private long enteredtime;
	private Map raeumeVonSpalten = new HashMap();
	private Map tageVonSpalten = new HashMap();
	private boolean tageRaeumeNeuZugeordnet = false;
	private int vonZeitindex;
	private int bisZeitindex;
	private JComboBox editProtokoll;
	private JComboBox editVorsitz;
	private JFrame extrasLizenz;
	private JFrame extrasUeber;
	private JLabel extrasUeberVersionshinweis;
	private JLabel hintOffenePruefungen;
	private JTextArea infos;
	private JMenuItem menuePlaeneDruckenBesucher;
	private JMenuItem menuePlaeneDruckenEinsaetze;
	private JMenuItem menuePlaeneDruckenFaecher;
	private JMenuItem menuePlaeneDruckenGesamt;
	private JMenuItem menuePlaeneDruckenGesamtAlpha;
	private JMenuItem menuePlaeneDruckenLaufzettel;
	private JMenuItem menuePlaeneDruckenLehrer;
	private JMenuItem menuePlaeneDruckenPruefling;
	private JMenuItem menuePlaeneDruckenPrueflingAuswahl;
	private JMenuItem menuePlaeneDruckenSchnell;
	private JMenuItem menuePlaeneDruckenTrennblaetter;
	private JMenuItem menuePlaeneDruckenTrennblaetterBogen;
	private JMenuItem menuePlaeneDruckenVerwahr;
	private JMenuItem menuePlaeneDruckenZusatzpruefungen;
	private JMenuItem menuePruefungenZusatz;
	private JTable planer;
	private JTextArea planerMeldungen;
	private JScrollPane planerPanelZeiten;
	private JScrollPane planerSP;

	private synchronized void prepareFrame() {
		initPlanFromConfig();

		// Runs after the plan is loaded from the configuration and before the counts below are
		// read.
		db.doVacuum();

		// überprüfen ob Drucken gestattet ist
		if (Hilfsfunktionen.checkLicence(PConfig.getVerzeichnis(),
				Hilfsfunktionen.MOD.VPLANER) != 0) {
			menuePlaeneDruckenGesamt.setEnabled(false);
			menuePlaeneDruckenGesamtAlpha.setEnabled(false);
			menuePlaeneDruckenBesucher.setEnabled(false);
			menuePlaeneDruckenPruefling.setEnabled(false);
			menuePlaeneDruckenLehrer.setEnabled(false);
			menuePlaeneDruckenSchnell.setEnabled(false);
			menuePlaeneDruckenFaecher.setEnabled(false);
			menuePlaeneDruckenPrueflingAuswahl.setEnabled(false);
			menuePlaeneDruckenVerwahr.setEnabled(false);
			menuePlaeneDruckenZusatzpruefungen.setEnabled(false);
			menuePlaeneDruckenEinsaetze.setEnabled(false);
			menuePlaeneDruckenLaufzettel.setEnabled(false);
			menuePlaeneDruckenTrennblaetter.setEnabled(false);
			menuePlaeneDruckenTrennblaetterBogen.setEnabled(false);
		}

		// Hinweis auf offene / ungesetzte Prüfungen
		if (db.getAnzahlOffenerPruefungen() > 0) {
			hintOffenePruefungen.setText("Es bestehen noch offene Prüfungen!");
			// The enabled state is also the switch for hintOffenePruefungenMouseClicked. Clicking
			// the hint opens the group definition only while open exams exist.
			hintOffenePruefungen.setEnabled(true);
			hintOffenePruefungen.setVisible(true);
		} else {
			hintOffenePruefungen.setText("Alle Prüfungen sind definiert.");
			hintOffenePruefungen.setEnabled(false);
			hintOffenePruefungen.setVisible(false);
		}

		aktualisierePlaner();
	}

	private void anzZeitenComponentMoved(ComponentEvent event) {
		Hilfsfunktionen.myDebug(this, "ZEITEN MOVED");
		// Keeps the plan table scrolled to the same height as the time column beside it.
		planerSP.getVerticalScrollBar().setValue(
				planerPanelZeiten.getVerticalScrollBar().getValue());
	}

	private void editVorsitzActionPerformed(ActionEvent event) {
		// Index 0 is the "-- bitte wählen --" placeholder. With only that one entry there is
		// nothing to pick, so the handler does nothing.
		if (pgAusgewaehlt != null && editVorsitz.getItemCount() > 1) {
			// -1, da "bitte wählen" auch Eintrag ist
			if (editVorsitz.getSelectedIndex() == 0) {
				// alle Lehrkräfte wieder anzeigen
				aktualisierePruefungseditor(aktPruefung.getPrNR());

			} else {
				Hilfsfunktionen.myDebug(this, "Bereinige Protokollanten");
				String temp = editVorsitz.getSelectedItem().toString();
				// gleichen Vorsitzenden aus Protokollantenliste entfernen
				if (temp.contains(" !")) {
					// Items marked with a trailing " !" have those two characters cut off so the
					// plain name can be matched, e.g. "Name !" becomes "Name". This assumes the
					// marker sits at the very end of the entry.
					temp = temp.substring(0, temp.length() - 2);
				}
				// Takes the chosen chair out of the protocol list so the same teacher cannot hold
				// both roles in one exam.
				editProtokoll = removeSelectedLehrkraftFromList(temp,
						editProtokoll);
			}
		}
	}

	private void menueRaumfilterAllActionPerformed(ActionEvent event) {
		resetRaumFilter();
	}

	private void menueRaumfilterSelectActionPerformed(ActionEvent event) {
		// Spaltenzuordnungen nicht mehr aktuell
		raeumeVonSpalten = new HashMap();
		tageVonSpalten = new HashMap();
		onlyHidePlaner = false;

		new GUI_RaumFilter(this, db, raumfilter).setVisible(true);
		setVisible(false);
	}

	private void menuePGdefinierenActionPerformed(ActionEvent event) {
		new GUI_ImportUndErstkonfig(db, this, true).starterPG.setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void extrasUeberComponentShown(ComponentEvent event) {
		Hilfsfunktionen.centerFrame(extrasUeber);
		extrasUeber.setIconImage(PConfig.getTaskbarIcon(this));

		extrasUeberVersionshinweis.setText("<html><center>"
				+ PConfig.getCOPYRIGHT() + "</center></html>");
	}

	private void menueUeberActionPerformed(ActionEvent event) {
		extrasUeber.setVisible(true);
	}

	private void menueInkonsistenzenActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = true;
		new GUI_CheckImportedData(this, db).setVisible(true);
	}

	private void menueListenFaecherActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_Faecher(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueListenLehrerFaecherActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_LehrerFaecher(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueListenVorsitzendeActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_Vorsitzende(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueDatenbestandLehrerFachAddActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = true;
		new GUI_LehrerFachEdit(this, db).setVisible(true);
	}

	private void menueKonfigurationActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = false;
		new GUI_Konfiguration(this, db).setVisible(true);
	}

	private void menueListenPrueflingeActionPerformed(ActionEvent event) {
		setVisible(false);
		new GUI_Listen_PrueflingeMulti(this, db).setVisible(true);
		onlyHidePlaner = true;
	}

	private void menueDatenbestandLehrernamenEditActionPerformed(
			ActionEvent event) {
		onlyHidePlaner = true;
		setVisible(false);
		new GUI_LehrerNameEdit(this, db).setVisible(true);
	}

	private void menuePlausibilitaetspruefungActionPerformed(ActionEvent event) {
		new GUI_Plausibilitaetspruefung(db).setVisible(true);
	}

	private void menuePruefungLoeschenActionPerformed(ActionEvent event) {
		new GUI_PruefungDel(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void filterMPItemStateChanged(ItemEvent event) {
		fuellePruefungen();
	}

	private void filterPRItemStateChanged(ItemEvent event) {
		fuellePruefungen();
	}

	private void planerMouseDragged(MouseEvent event) {
		Hilfsfunktionen.myDebug(this, "TEST " + (pgAusgewaehlt == null) + " "
				+ sucheNachPlatz);

		int tempSpalte = pixel2col(event.getX());
		int tempZeile = pixel2row(event.getY());
		// If the pointer has left the cell where the press started, this is a selection of several
		// cells and not a drag of a group. After a save clickedCell is null, so this branch is
		// skipped and the group branches decide.
		if (clickedCell != null
				&& (tempZeile != clickedCell[0] || tempSpalte != clickedCell[1])) {
			// mehrere Zellen markiert
			Hilfsfunktionen.myDebug(this, "--- nur markieren ---");
			planer.setSelectionBackground(new Color(184, 207, 229)); // altes Blau
			pruefeObZusammenhaengendeGruppenGewaehlt();

		} else if (pgAusgewaehlt != null && !sucheNachPlatz) {
			// Set before the cells are cleared so that only the first drag event lifts the group
			// off the grid. Later events go to the branch that just follows the mouse. The flag
			// stays set even if loescheZellen fails.
			sucheNachPlatz = true;

			if (loescheZellen()) {
				// Undo bei erfolgreichem Löschen
				Hilfsfunktionen.myDebug(this, "TEST undo clear");
				// Only one undo step is kept: the stack is emptied and then holds just this move.
				undos.clear();

				// The snapshot must be read before resetPG below, because after the reset the
				// group's old placement is no longer available for undo.
				ArrayList<String[]> temp = db.getPGInfos4Undo(pgAusgewaehlt
						.getPgruppe());

				Hilfsfunktionen.myDebug(this, "HINWEIS group=" + temp.size());

				Hilfsfunktionen.myDebug(this, "TEST undo push MOVE");

				// Undo speichern
				undos.push(new Undo(Undo.ACTION.ACTION_MOVE, temp));

				// wenn 'verschieben' (bei Konfiguration) aktiviert ist, dann
				// dürfen die Prüfungen in der Prüfungsgruppe nicht auf alte
				// Werte zurückgesetzt werden
				if (db.getWertFromKonfigname("verschieben").equals("1")) {
					// With "verschieben" set to "1", no copy of the group is kept, so its exams
					// start from empty values at the new place.
					db.resetPG(pgAusgewaehlt);
					fuellePruefungen();
				} else {
					// ursprüngliche Prüfungsgruppe merken, damit sie
					// wiederhergestellt werden kann
					pgAusgewaehltLetzte = pgAusgewaehlt.copy();

					// für "intelligentes" Setzen von Vorsitz und Protokoll
					// werden bei den gemerkten Prüfungen der bisherige
					// Vorsitz und das bisherige Protokoll gemerkt
					Pruefung[] pruefungenDerPG = db
							.getPrueflinge(pgAusgewaehlt);
					for (Pruefung p : pruefungenDerPG) {
						Hilfsfunktionen.myDebug(this,
								"INFO planerMouseDragged: "
										+ p.getVorsitz() + " "
										+ p.getProtokoll());
						// merke den noch gültigen Vorsitz
						p.setVorsitzLetzter(p.getVorsitz());
						p.setProtokollLetzter(p.getProtokoll());
					}
					// The exams now carrying their old chair and protocol are attached to the
					// copy, not to the live group.
					pgAusgewaehltLetzte.setAllePruefungenDerPG(pruefungenDerPG);

					// DB - Zellen (bzgl. PG) löschen
					db.resetPG(pgAusgewaehlt);

					// Planänderungen in Tabelle anzeigen
					fuellePruefungen();

					// MouseOver()-Event erneut simulieren (für
					// Labelfärbungen)
					planerMouseMoved(event);

				}
			} else {
				Hilfsfunktionen.myDebug(this, "TEST do nothing");
			}
		} else if (pgAusgewaehlt != null && sucheNachPlatz) {
			// The group is already lifted; each further drag event only updates the hover
			// feedback.
			planerMouseMoved(event);
		} else {
			Hilfsfunktionen.myDebug(this, "############ PG nicht ausgewählt");
			pruefeObZusammenhaengendeGruppenGewaehlt();
		}
	}

	private void menuePackNGoActionPerformed(ActionEvent event) {
		setVisible(false);
		onlyHidePlaner = true;
		new GUI_PackNGo(db, this).setVisible(true);
	}

	private void menuePrueflingeEditActionPerformed(ActionEvent event) {
		new GUI_PrueflingeNameEdit(this, db).setVisible(true);
		setVisible(false);
	}

	private void menueKopplungenActionPerformed(ActionEvent event) {
		new GUI_Kopplungsgruppen(this, db).setVisible(true);
		onlyHidePlaner = true;
		setVisible(false);
	}

	private void hintOffenePruefungenMouseClicked(MouseEvent event) {
		if (hintOffenePruefungen.isEnabled()) {
			new GUI_ImportUndErstkonfig(db, this, true).starterPG
					.setVisible(true);
			setVisible(false);
		}
	}

	private void menueRaumDelActionPerformed(ActionEvent event) {
		new GUI_RaumDel(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void menueRaumRenActionPerformed(ActionEvent event) {
		new GUI_RaumRen(this, db).setVisible(true);
		setVisible(false);
		// Raum-Array neu besetzen
		raumfilter = db.getRaeumeVerwendet();
		onlyHidePlaner = false;
	}

	private void menuePruefungVZeditActionPerformed(ActionEvent event) {
		new GUI_PrueflingeVZedit(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}

	private void menueICALexportActionPerformed(ActionEvent event) {
		new GUI_ICALexport(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}

	private void planerMouseEntered(MouseEvent event) {
		// 0 after the mouse leaves marks the pointer as outside the table; any other value is the
		// time it entered.
		enteredtime = System.currentTimeMillis();
	}

	private void menuePruefungenZusatzActionPerformed(ActionEvent event) {
		if (menuePruefungenZusatz.isEnabled()) {
			new GUI_Datenimport_Zusatz(this, true, db).setVisible(true);
			fuellePruefungen();
		}
	}

	private void planerMouseExited(MouseEvent event) {
		enteredtime = 0;
	}

	private void menueSystemcheckActionPerformed(ActionEvent event) {
		GUI_SystemCheck.getInstance(db);
	}

	private void menuePlaeneDruckenTrennblaetterActionPerformed(
			ActionEvent event) {
		if (menuePlaeneDruckenTrennblaetter.isEnabled()) {
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_TrennblaetterEinzeln(db, this).setVisible(true);
		}
	}

	private void savePruefungFuerPGActionPerformed(ActionEvent event) {
		if (aktPruefung != null) {
			Hilfsfunktionen.myDebug(this,
					"#### Speichere Prüfungsinfos für PG ####");

			// The placeholder means no choice was made, so the stored chair is left as it is.
			if (!editVorsitz.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				String temp = editVorsitz.getSelectedItem().toString();
				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setVorsitz(db.getKuerzelFromName(temp));
				Hilfsfunktionen.myDebug(this, "setze Vorsitz  : "
						+ aktPruefung.getVorsitz());
			}
			if (!editProtokoll.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				Hilfsfunktionen.myDebug(this, "setze Protokoll");
				String temp = editProtokoll.getSelectedItem().toString();

				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setProtokoll(db.getKuerzelFromName(temp));

				Hilfsfunktionen.myDebug(this,
						"setze Protokoll: " + aktPruefung.getProtokoll());
			}

			// DB-Update
			Hilfsfunktionen.myDebug(this, "INFO Speichere Prüfung...");
			// A true result means a collision kept the values from being set for every exam of the
			// group. The time range vonZeitindex..bisZeitindex is passed with the exam.
			if (db.savePruefungFuerPG(aktPruefung, vonZeitindex, bisZeitindex)) {
				// mögliche Kollisionsmeldung
				planerMeldungen
						.setText("ERROR Aufgrund von Kollissionen konnten die Daten nicht für alle Prüfungen der Prüfungsgruppe gesetzt werden.");
				planerMeldungen.setBackground(Color.ORANGE);

			} else {
				// Only the text is cleared; an orange background from an earlier collision stays.
				planerMeldungen.setText("");
			}

			// Anzeige Planer aktualisieren
			aktualisiereZellen();

			// aktualisieren
			aktPruefung = null;
			// 0 stands for no exam and empties the editor.
			aktualisierePruefungseditor(0); // Labels und Comboboxen leeren
			infos.setText("Keine Gruppe gewählt.");

			// Marke löschen
			clickedCell = null;
			planer.clearSelection();

			aktualisiereStatusleiste();
		}
	}

	private void savePruefungActionPerformed(ActionEvent event) {
		if (aktPruefung != null) {
			if (!editVorsitz.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				String temp = editVorsitz.getSelectedItem().toString();
				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setVorsitz(db.getKuerzelFromName(temp));
				Hilfsfunktionen.myDebug(this, "setze Vorsitz  : "
						+ aktPruefung.getVorsitz());
			}
			if (!editProtokoll.getSelectedItem().toString()
					.equals("-- bitte wählen --")) {
				String temp = editProtokoll.getSelectedItem().toString();

				if (temp.contains(" !")) {
					temp = temp.substring(0, temp.length() - 2);
				}
				Hilfsfunktionen.myDebug(this, "TEMP: " + temp);
				aktPruefung.setProtokoll(db.getKuerzelFromName(temp));

				Hilfsfunktionen.myDebug(this,
						"setze Protokoll: " + aktPruefung.getProtokoll());
			}

			// DB-Update
			db.savePruefung(aktPruefung);

			// Anzeige Planer aktualisieren
			aktualisiereZelle();

			// aktualisieren
			aktPruefung = null;
			aktualisierePruefungseditor(0); // Labels und Comboboxen leeren
			planer.clearSelection();

			// Marke löschen
			clickedCell = null;

			infos.setText("Keine Gruppe gewählt.");
			planerMeldungen.setText("");
			aktualisiereStatusleiste();
		}
	}

	private void saveVorsitzFuerMarkierungActionPerformed(ActionEvent event) {
		// Requires a marked block of at least one row and one column.
		if (planer.getSelectedColumnCount() > 0
				&& planer.getSelectedRowCount() > 0) {
			new GUI_VorsitzWaehlen(this, db, planer, getQueryRaumfilter(),
					getQueryTagfilter()).setVisible(true);
			setVisible(false);
			aktualisiereStatusleiste();
			onlyHidePlaner = false;
		}
	}

	private void menuePlaeneDruckenTrennblaetterBogenActionPerformed(
			ActionEvent event) {
		if (menuePlaeneDruckenTrennblaetterBogen.isEnabled()) {
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_TrennblaetterBogen(db, this).setVisible(true);
		}
	}

	private void menuePlaeneDruckenLaufzettelActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenLaufzettel.isEnabled()) {
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Laufzettel(db, this).setVisible(true);
		}
	}

	private void extrasLizenzOkActionPerformed(ActionEvent event) {
		// Closing the licence window brings the planner back into view.
		extrasLizenz.dispose();
		setVisible(true);
	}

	private void extrasUeberOkActionPerformed(ActionEvent event) {
		extrasUeber.dispose();
		setVisible(true);
	}

	private void menueSchnellsucheAnsichtActionPerformed(ActionEvent event) {
		GUI_Schnellansicht.getInstance(db);
	}

	private void menuePruefungPrueferTauschenActionPerformed(ActionEvent event) {
		new GUI_PruefungChange(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void menueTagfilterAllActionPerformed(ActionEvent event) {
		resetTagFilter();
	}

	public void resetTagFilter() {
		raeumeVonSpalten = new HashMap();
		tageVonSpalten = new HashMap();

		ArrayList<String> temp = db.getTage();

		// Array neu besetzen
		tagfilter.clear();
		for (int i = 0; i < temp.size(); i++) {
			tagfilter.add(temp.get(i));
		}
		aktualisierePlaner();
		onlyHidePlaner = false;
	}

	private void menueTagfilterSelectActionPerformed(ActionEvent event) {
		// Spaltenzuordnungen nicht mehr aktuell
		raeumeVonSpalten = new HashMap();
		tageVonSpalten = new HashMap();
		new GUI_TagFilter(this, db, tagfilter).setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
	}

	private void menueChangeTimeActionPerformed(ActionEvent event) {
		new GUI_ZeitenChange(this, db).setVisible(true);
		setVisible(false);
		onlyHidePlaner = true;
	}

	private void menueTageRaeumeZuordnungActionPerformed(ActionEvent event) {
		new GUI_ImportUndErstkonfig(db, this, true).starterTagRaum
				.setVisible(true);
		setVisible(false);
		onlyHidePlaner = false;
		tageRaeumeNeuZugeordnet = true;
	}

	private void menuePlaeneDruckenLehrerActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenLehrer.isEnabled()) {
			Hilfsfunktionen.myDebug(this, "###################################");
			Hilfsfunktionen.myDebug(this,
					"#### STARTE DRUCK: Lehrerpläne 2 ####");
			Hilfsfunktionen.myDebug(this, "###################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Lehrerplan(db, this).setVisible(true);
		}
	}

	private void menuePlaeneDruckenPrueflingActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenPruefling.isEnabled()) {
			Hilfsfunktionen.myDebug(this, "###################################");
			Hilfsfunktionen.myDebug(this,
					"#### STARTE DRUCK: Prüflingspläne 2 ####");
			Hilfsfunktionen.myDebug(this, "###################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Prueflingsplan(db, this).setVisible(true);
		}
	}

	private void menuePlaeneDruckenGesamtActionPerformed(ActionEvent event) {
		if (menuePlaeneDruckenGesamt.isEnabled()) {
			Hilfsfunktionen.myDebug(this, "###################################");
			Hilfsfunktionen.myDebug(this,
					"#### STARTE DRUCK: Gesamtplan T&R 2 ####");
			Hilfsfunktionen.myDebug(this, "###################################");
			setVisible(false);
			onlyHidePlaner = true;
			new PlaeneDrucken2_Gesamtplan(db, this).setVisible(true);
		}
	}

}
