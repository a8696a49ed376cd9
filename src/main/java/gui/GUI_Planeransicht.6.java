package gui;

import database.DB_Anfragen;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public final class GUI_Planeransicht extends JFrame {

	private DB_Anfragen db;
	private Pruefungsgruppe pgAusgewaehlt = null;
	private boolean sucheNachPlatz = false;
	private int spaltenAnzahl = 0;
	private int[] clickedCell = { -1, -1, -1000 };
	private GUI_Planeransicht pa = this;
	private int von = -1;
	private int bis = -1;
	private int[] rowColAlt = { -1, -1 };
	private int pruefungenGesamt = 0;
	private long enteredtime;
	private int vonZeitindex, bisZeitindex;

	private JCheckBox af1, af2, af3, afSport, filterMP, filterPR, filterPraxis, filter_zpa, filter_zpn, filter_zpv;
	private JTextArea infos;
	private JTable planer;
	private JTextArea planerMeldungen;
	private JScrollPane planerSP;
	private JList pruefungen;

	private void planerMouseMoved(MouseEvent e) {

		if (db.getWertFromKonfigname("scrollAuto").equalsIgnoreCase("ja")) {
			// Autoscroll only starts once the pointer has been over the table for at least one
			// second.
			if (System.currentTimeMillis() - this.enteredtime < 1000) {
				/* Wartezeit bis Autoscroll einsetzen soll. */
			} else {
				Hilfsfunktionen.myDebug(this, "SCROLLEN IST AN");
				// Scrolls only when the view is not already at that edge and the pointer lies
				// within the "scrollbereich" fraction of the visible size. Example: 0.1 of 800 px
				// scrolls once the pointer is within 80 px of the edge.
				if ((planer.getVisibleRect().getMinX() > 0)
						&& ((e.getX() - planer.getVisibleRect().getMinX()) / planer.getVisibleRect().width < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getHorizontalScrollBar().setValue(
							planerSP.getHorizontalScrollBar().getValue()
									- Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
				if ((planer.getVisibleRect().getMaxX() < planer.getWidth())
						&& ((planer.getVisibleRect().getMaxX() - e.getX()) / planer.getVisibleRect().width < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getHorizontalScrollBar().setValue(
							planerSP.getHorizontalScrollBar().getValue()
									+ Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
				if ((planer.getVisibleRect().getMinY() > 0)
						&& ((e.getY() - planer.getVisibleRect().getMinY()) / planer.getVisibleRect().height < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getVerticalScrollBar().setValue(
							planerSP.getVerticalScrollBar().getValue()
									- Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
				if ((planer.getVisibleRect().getMaxY() < planer.getHeight())
						&& ((planer.getVisibleRect().getMaxY() - e.getY()) / planer.getVisibleRect().height < Double
								.parseDouble(db.getWertFromKonfigname("scrollbereich")))) {
					planerSP.getVerticalScrollBar().setValue(
							planerSP.getVerticalScrollBar().getValue()
									+ Integer.parseInt(db.getWertFromKonfigname("scrollbetrag")));
				}
			}
		}

		int c = pixel2col(e.getX()), r = pixel2row(e.getY());

		// PG-Infos nur dann neu berechnen, wenn auch eine andere Zelle
		// als die letzte ausgewählt wurde
		if (((rowColAlt[0] != r) || (rowColAlt[1] != c)) && (c >= 0) && (r >= 0)
				&& (c < db.getAnzahlSpaltenInPlaner(getQueryRaumfilter(), getQueryTagfilter()))
				&& (r < db.getAnzahlZeilenInPlaner())) {
			Hilfsfunktionen.myDebug(this, "INFO: --------->>>> Berechne neu: r=" + r + " c=" + c);

			try {
				if (GUI_Uebersicht.getInstance(db).isVisible()) {
					String zellinfos = getPGNrUndPrueferAusZellinfo(c, r);
					Hilfsfunktionen.myDebug(this, "Zeige Einsätze in Schnellübersicht an: " + zellinfos);

					if (!zellinfos.trim().equals("")) {
						// The second '#' field of the cell info is passed on as the examiner. Text
						// without '#' throws and is only logged.
						GUI_Uebersicht.getInstance(db).showLehrkraft(zellinfos.split("#")[1], false);
					}
				}
			} catch (ArrayIndexOutOfBoundsException ae_e) {
				Hilfsfunktionen.myDebug(this, "FEHLER in planerMouseMoved(): " + ae_e.getLocalizedMessage());
			}

			rowColAlt[0] = r;
			rowColAlt[1] = c;

			// Placement preview only runs while a group is being placed and the group has members.
			if (sucheNachPlatz && pgAusgewaehlt != null && pgAusgewaehlt.getAnzahl() > 0) {
				highlightGroup(c, r);
			}
		}
	}

	/**
	 * Wird aufgerufen bei Mausklick auf ein Element der Liste mit den Prüfungen
	 */
	private void pruefungenMouseClicked(MouseEvent e) {
		if (pruefungen != null) {

			// Any previous placement is discarded on every click, including the right button.
			verwerfePruefung();

			if ((e.getButton() == 1) && (pruefungen.getSelectedIndex() != -1)) {
				try {
					planerMeldungen.setText("");
					sucheNachPlatz = true;
					String elements[] = Hilfsfunktionen.trenneString(pruefungen.getSelectedValue().toString(), " ");

					// Only the second character of the fourth token is read. So the duration is a
					// single digit, or "n", which is taken as 5 days.
					String dauer = elements[3].substring(1, 2);
					int anzahl_tage = 0;
					if (dauer.equalsIgnoreCase("n")) {
						anzahl_tage = 5;
					} else {
						anzahl_tage = Integer.parseInt(dauer);
					}
					pgAusgewaehlt = new Pruefungsgruppe(elements[0], elements[1], Integer.parseInt(elements[2]),
							anzahl_tage, Integer.parseInt(elements[4]));

					GUI_Uebersicht.getInstance(db).showLehrkraft(pgAusgewaehlt.getKuerzel(), false);
					aktualisiereInfos();

					if (!elements[4].trim().isEmpty()) {
						planerMeldungen.setText(db.getPGKommentar(Integer.parseInt(elements[4])));
					}

					// Wenn PG gekoppelt ist, dies an das Kommentarfeld
					// anhaengen
					if (db.istGekoppelt(pgAusgewaehlt.getPgruppe())) {
						planerMeldungen.setBackground(Color.YELLOW);

						if (planerMeldungen.getText().trim().length() <= 0) {
							planerMeldungen.setText("Diese Prüfungsgruppe ist gekoppelt.");
						} else {
							planerMeldungen.append("\nDiese Prüfungsgruppe ist gekoppelt.");
						}
					} else {
						planerMeldungen.setBackground(Color.WHITE);
					}

				} catch (NumberFormatException nfe) {
					Hilfsfunktionen.myDebug(this, "Fehler beim Auswählen der PG: " + nfe.getLocalizedMessage());
				}
			} else {
				// The right button opens the context menu for the group number in the fifth token.
				if ((e.getButton() == 3) && (!pruefungen.isSelectionEmpty())) {
					String[] elements = null;
					elements = Hilfsfunktionen.trenneString(pruefungen.getSelectedValue().toString(), " ");
					String dauer = elements[3].substring(1, 2);
					int anzahl_tage = 0;
					if (dauer.equalsIgnoreCase("n")) {
						anzahl_tage = 5;
					} else {
						anzahl_tage = Integer.parseInt(dauer);
					}
					pgAusgewaehlt = new Pruefungsgruppe(elements[0], elements[1], Integer.parseInt(elements[2]),
							anzahl_tage, Integer.parseInt(elements[4]));

					int pgrup = Integer
							.parseInt(Hilfsfunktionen.trenneString(pruefungen.getSelectedValue().toString(), " ")[4]);
					showPopUpMenuPGAuswahl(e, pgrup, pruefungen);
				}
			}
		}
	}

	/**
	 * Zeigt alle Prüfungen entsprechend des gesetzten Filters an.
	 */
	public void fuellePruefungen() {

		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wird gestartet ###");
		try {
			DefaultListModel modell = new DefaultListModel<>();

			// The argument order must follow the parameter list of getPruefungsgruppen. Here zpv
			// comes before zpn.
			ArrayList<String> towrite = db.getPruefungsgruppen(af1.isSelected(), af2.isSelected(), af3.isSelected(),
					afSport.isSelected(), filterMP.isSelected(), filterPR.isSelected(), filterPraxis.isSelected(),
					filter_zpa.isSelected(), filter_zpv.isSelected(), filter_zpn.isSelected());

			for (int i = 0; i < towrite.size(); i++) {
				modell.addElement(towrite.get(i));
			}
			pruefungen.setModel(modell);
			pruefungen.validate();
			pruefungen.repaint();
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "### Fehler in fuellePruefungen(): " + e.getLocalizedMessage());
		}
		this.pruefungenGesamt = db.getAnzahlPruefungen();
		aktualisiereStatusleiste();

		// Opens the extra window whenever subjects with AF zero exist, on every refresh.
		if (!db.getFaecherMitAFNull().isEmpty()) {
			GUI_FmitAFnull.getInstance(db);
		}

		pa.validate();
		pa.repaint();

		Hilfsfunktionen.myDebug(this, "### fuellePruefungen() wurde beendet ###");
	}

	/**
	 * Zeigt Informationen zur Prüfungsgruppe an, die aus der Liste ausgewählt
	 * wurde.
	 */
	private void aktualisiereInfos() {
		try {
			if (!(pruefungen.isSelectionEmpty()) || (pgAusgewaehlt != null)) {

				if (pgAusgewaehlt == null) {
					pgAusgewaehlt = pgAusgewaehlt.erstellePG(pruefungen.getSelectedValue().toString());
				}
				// PG number 0 means no group, or examinees not yet assigned to one.
				if (pgAusgewaehlt.getPgruppe() != 0) {
					String antwort = "";
					String pruefungsgruppe = "";

					ArrayList<String> ergebnis = db.getPruefungsgruppenInfo(pgAusgewaehlt);
					// Daten des Prüfers in der ersten Zeile
					String erg = ergebnis.get(0).toString();
					// Daten des Prüfers
					pruefungsgruppe = "Prüfer: " + Hilfsfunktionen.trenneString(erg, "#")[0] + "\n";
					// und das Prüfungsfach...
					pruefungsgruppe += "Fach: " + Hilfsfunktionen.trenneString(erg, "#")[1] + "\n";

					// Prüfling 1
					pruefungsgruppe += "Prüfling 1: " + Hilfsfunktionen.trenneString(erg, "#")[2] + "\n";
					// ...und jetzt die Prüflinge dazu
					for (int i = 1; i < ergebnis.size(); i++) {
						erg = ergebnis.get(i).toString();
						pruefungsgruppe += "Prüfling " + (i + 1) + ": "
								+ Hilfsfunktionen.trenneString(erg, "#")[2] + "\n";
					}
					antwort += pruefungsgruppe;

					infos.setText(antwort);
				} else {
					infos.setText("Keine Gruppe gewählt oder Prüflinge noch nicht in Gruppe zugeordnet.");
				}
			} else {
				infos.setText("Keine Gruppe gewählt.");
			}
		} catch (Exception e) {
			Hilfsfunktionen.myDebug(this, "Fehler in aktualisiereInfos: " + e.getLocalizedMessage());
		}
	}

	private int pixel2col(double x) {
		int column = 0;
		try {
			// Assumes every column is as wide as column 0. Example: 10 columns of 100 px with
			// spaltenAnzahl 10 and x = 350 gives 350/1000*10 = 3.5, which becomes column 3.
			column = (int) (x / (planer.getColumnCount() * planer.getColumnModel().getColumn(0).getWidth()) * 1.0
					* spaltenAnzahl * 1.0);
		} catch (Exception ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2col: " + ex.getLocalizedMessage());
		}
		return column;
	}

	private int pixel2row(double y) {
		int row = -1;
		try {
			// Scales y over the full table height to the row count reported by the database.
			row = (int) (1.0 * y / (planer.getRowCount() * planer.getRowHeight()) * db.getAnzahlZeilenInPlaner());
		} catch (Exception ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in pixel2row: " + ex.getLocalizedMessage());
		}
		return row;
	}

	/**
	 * Markiert die Zeilen, die die ausgewählte Prüfungsgruppe um die Zelle
	 * herum belegen würde.
	 */
	private void highlightGroup(int column, int row) {
		int anz = pgAusgewaehlt.getAnzahl();

		if ((column <= planer.getColumnCount()) && (row <= planer.getRowCount())) {
			// Centres the group on the hovered row, with the extra row of an even count going
			// below. Example: anz 4 on row 10 gives von 9 and bis 12. Anz 3 gives 9..11, and anz 1
			// gives 10..10.
			von = row - (int) (Math.floor((anz - 1) / 2.0));
			bis = row + (int) (Math.floor((anz - 1) / 2.0 + 0.5));
			Hilfsfunktionen.myDebug(this, "INFO: Zelle: Spalte " + column + " Zeile " + row + " --> von: " + von
					+ " bis: " + bis);
			planer.changeSelection(row, column, false, false);

			if ((bis < planer.getRowCount()) && (von >= 0)) {
				if (istLeer(column, von, bis)
						&& !pruefeKollisionen(pgAusgewaehlt, planer.getColumnName(column), von, bis)) {
					planer.setRowSelectionInterval(von, bis);
				} else {
					planer.setRowSelectionInterval(von, bis);
				}
			} else {
				// The group would leave the table, so only the hovered row is marked, in red.
				if ((row < planer.getRowCount()) && (row >= 0)) {
					planer.setSelectionBackground(Color.RED);
					planer.setRowSelectionInterval(row, row);
				}
			}
		} else {
			Hilfsfunktionen.myDebug(this, "INFO: ausserhalb von Zellen");
		}
	}

	/**
	 * Wenn ein Element im Planer angeklickt wurde, wird die entsprechende
	 * Prüfungsgruppe markiert.
	 */
	private void highlightGroupWhenClicked(int col, int row, int pNr) {
		Hilfsfunktionen.myDebug(this, "INFO: highlightGroupWhenClicked -> pNr=" + pNr);
		clickedCell = new int[3];
		clickedCell[0] = row;
		clickedCell[1] = col;
		clickedCell[2] = pNr;

		// A result starting with "-1" marks a break slot. Otherwise the fields are PG number,
		// examiner and subject, separated by '#'.
		String pgNr_und_Pruefer = db.getPGNrPrueferFkFromPrNr(pNr);
		if (!pgNr_und_Pruefer.startsWith("-1")) {
			int pgNr = Integer.parseInt(Hilfsfunktionen.trenneString(pgNr_und_Pruefer, "#")[0]);
			String kuerzel = Hilfsfunktionen.trenneString(pgNr_und_Pruefer, "#")[1];
			String pruefungsfach = Hilfsfunktionen.trenneString(pgNr_und_Pruefer, "#")[2];

			pgAusgewaehlt = db.getPGByPGNr(pgNr, kuerzel, pruefungsfach);

			final int PGNR_ANGECLICKT = pgNr;
			final int PGNR_OBEN = pgNr;
			final int PGNR_UNTEN = pgNr;

			int obenIndex = 0;
			int untenIndex = 0;

			String zellinfos_gesamt = "";

			String ergebnis_prnr2pgnr_prof;
			int AKTPGNR;
			String AKTKUERZEL;

			// Walks upward while the cell holds the same PG number and examiner. A parse failure
			// or a cell without '#' also ends the walk.
			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle OBEN in Zeile: " + (row - obenIndex));

				if ((row - obenIndex) < 0)
					break;

				if (planer.getValueAt((row - obenIndex), col).equals("")) {
					break;
				}

				ergebnis_prnr2pgnr_prof = getPGNrUndPrueferAusZellinfo(col, (row - obenIndex));

				Hilfsfunktionen.myDebug(this, "TEST: zellinfos=" + ergebnis_prnr2pgnr_prof);

				try {
					AKTPGNR = Integer.parseInt(Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[0]);
					AKTKUERZEL = Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[1];
					// The index only grows on a match, so the first mismatch leaves it unchanged
					// and the while condition ends the loop.
					if (AKTPGNR == PGNR_OBEN && AKTKUERZEL.equalsIgnoreCase(kuerzel)) {
						obenIndex++;
					}
				} catch (NumberFormatException errr) {
					break;
				} catch (ArrayIndexOutOfBoundsException AIOBeex) {
					break;
				}
			} while (AKTPGNR == PGNR_OBEN && AKTKUERZEL.equalsIgnoreCase(kuerzel));

			do {
				Hilfsfunktionen.myDebug(this, "Prüfe Zelle UNTEN in Zeile: " + (row + untenIndex));

				if ((row + untenIndex) >= planer.getRowCount())
					break;

				if (planer.getValueAt((row + untenIndex), col).equals("")) {
					break;
				}

				ergebnis_prnr2pgnr_prof = getPGNrUndPrueferAusZellinfo(col, (row + untenIndex));

				try {
					AKTPGNR = Integer.parseInt(Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[0]);
					AKTKUERZEL = Hilfsfunktionen.trenneString(ergebnis_prnr2pgnr_prof, "#")[1];

					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer UNTEN : " + AKTPGNR + "," + AKTKUERZEL);
					Hilfsfunktionen.myDebug(this, "PGNr und Prüfer NORMAL: " + PGNR_ANGECLICKT + "," + kuerzel);

					if (AKTPGNR == PGNR_UNTEN && AKTKUERZEL.equalsIgnoreCase(kuerzel)) {
						untenIndex++;
					}
				} catch (NumberFormatException nfe) {
					break;
				} catch (ArrayIndexOutOfBoundsException AIOBeex) {
					break;
				}
			} while (AKTPGNR == PGNR_UNTEN && AKTKUERZEL.equalsIgnoreCase(kuerzel));

			// Both walks start on the clicked row and stop one row past the group, so each edge is
			// pulled back by one. Example: click on row 5 with the group in rows 3..7 gives
			// obenIndex 3 and untenIndex 3, so von = 3 and bis = 7.
			von = (row - obenIndex) + 1;
			bis = (row + untenIndex) - 1;
			vonZeitindex = von;
			bisZeitindex = bis;

			Hilfsfunktionen.myDebug(this,
					"Highlighte PG von Zeile " + von + " bis " + bis + " in Spalte " + col);
			planer.changeSelection(row, col, false, false);

			planer.setRowSelectionInterval(von, bis);
			planer.setSelectionBackground(Color.YELLOW);
			planer.setSelectionForeground(Color.BLACK);

			aktualisiereInfos();

		} else {
			planer.setSelectionBackground(Color.WHITE);
			planer.setSelectionForeground(Color.BLACK);
			planerMeldungen.setText("Zu dieser Zeit findet eine PAUSE für alle statt.");
			aktualisiereInfos();
		}

	}
}
