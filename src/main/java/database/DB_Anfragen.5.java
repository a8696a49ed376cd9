package database;

import gui.CustomOptionpane;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JTable;

// Klasse enthält Anfragen, die für Connector interessant sein könnten
// und für anderes
public final class DB_Anfragen extends DB_Connector {

	/**
	 * Shared by most methods; it holds the last SQL text built for the debug output.
	 */
	private String sqlAnfrage = "";

	// liefert alle Lehrer mit noch nicht zugeordneten Prüfungen (name#fk#part#pruefer), optional nach Teilprüfung gefiltert.
	// wenn leere Liste, dann sind alle auf alle Fälle schon vergeben
	public ArrayList<String> getLehrerMitOffenenPGNachPART(CustomOptionpane.PART part) {

		ArrayList<String> tempArrayList = new ArrayList<String>();
		String teilprüfung = "";

		if (part != null) {
			switch (part) {
			case MP:
				teilprüfung = " AND part='MP' ";
				break;
			case PR:
				// Unterscheidung PR und BLL egal
				teilprüfung = " AND (part='PR' OR part='BLL') ";
				break;
			default:
				teilprüfung = "";
				break;
			}
		}

		try {
			actualConnection = getConnectionToActualDB();
			Statement stmAnfrage = actualConnection.createStatement();
			{
				sqlAnfrage = "SELECT l.name, p.fk, p.part, p.pruefer "
						+ "FROM \"Pruefung\"  p, \"Lehrer\" l  WHERE p.pgruppe=-1 AND p.pruefer = l.kuerzel "
						+teilprüfung+ " GROUP BY l.name,p.part,p.pruefer, p.fk ORDER BY l.name";

				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

				ResultSet rsLehrer = stmAnfrage.executeQuery(sqlAnfrage);

				// hier null unterscheiden, um NullPointer zu vermeiden
				while (null != rsLehrer)
					if (rsLehrer.next())
						tempArrayList.add(rsLehrer.getString("name") + "#" + rsLehrer.getString("fk") + "#"
								+ rsLehrer.getString("part")+"#"+ rsLehrer.getString("pruefer"));
					else
						break;

				if (null != rsLehrer && !rsLehrer.isClosed()) {
					rsLehrer.close();
				}
			}

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getLehrerMitOffenenPGNachPART(): "  + ex.getLocalizedMessage());
		}

		return tempArrayList;
	}

	/*
	 * liefert die noch nicht zugeordneten Prüflinge eines Lehrers in Fach und Teilprüfung
	 */
	public ArrayList<String> getPrueflingeFromLehrer(String name, String fk, String part) {
		// This local variable hides the sqlAnfrage field, so this method leaves the field
		// unchanged.
		String sqlAnfrage; 

		ArrayList<String> listePruefungen = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB(); 

			sqlAnfrage = "SELECT p.pruefling,p.fk " + "FROM \"Pruefung\"  p, \""
					+ "Lehrer\" l, \"Fach\" f " + "WHERE p.pruefer=l.kuerzel "
					+ "AND pgruppe=-1 " + "AND l.name = ? " + "AND p.fk=f.fk " + "AND p.fk = ? " + "AND p.part= ? "
					+ "ORDER BY p.fk, p.pruefling";

			PreparedStatement pstmPruefungen = actualConnection.prepareStatement(sqlAnfrage);
			pstmPruefungen.setString(1, name);
			pstmPruefungen.setString(2, fk);
			pstmPruefungen.setString(3, part);

			ResultSet rsPruefungen = pstmPruefungen.executeQuery();

			while (null != rsPruefungen) {
				if (rsPruefungen.next())
					listePruefungen.add(rsPruefungen.getString("pruefling"));
				else
					break;
			}

			if (null != rsPruefungen && !rsPruefungen.isClosed()) {
				rsPruefungen.close();
			}

			pstmPruefungen.close();

		}

		catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeFromLehrer(): " + ex.getLocalizedMessage());
			ex.printStackTrace();
		}

		return listePruefungen;
	}

	/*
	 * benutzt kuerzel als Parameter
	 */
	private void updatePruefungWegenReihenfolge(String spaltenWert, int pgNr, String lehrerKuerzel, String fachKuerzel,
			String prueflingNr, String part) {
		String sqlAnfrage;

		try {
			actualConnection = getConnectionToActualDB(); 

			// The placeholder order follows the SQL text (pruefer, fk, part, pruefling), not the
			// parameter order of this method. That is why part is bound at 5 and prueflingNr at 6.
			sqlAnfrage = "UPDATE \"Pruefung\"  SET reihenfolge = ? " + ", pgruppe= ? "
						+ ", lastedit=strftime('%s', 'now') " + " WHERE pruefer = ? " + " AND \"Pruefung"
						+ "\".fk = ? " + " AND \"Pruefung\".part = ? " + " AND \"Pruefung"
						+ "\".pruefling = ? ";

			PreparedStatement pstmPruefungWegenReihenfolge = actualConnection.prepareStatement(sqlAnfrage);

			pstmPruefungWegenReihenfolge.setString(1, spaltenWert);
			pstmPruefungWegenReihenfolge.setInt(2, pgNr);
			pstmPruefungWegenReihenfolge.setString(3, lehrerKuerzel);
			pstmPruefungWegenReihenfolge.setString(4, fachKuerzel);
			pstmPruefungWegenReihenfolge.setString(5, part);
			pstmPruefungWegenReihenfolge.setString(6, prueflingNr);

			pstmPruefungWegenReihenfolge.executeUpdate();

			pstmPruefungWegenReihenfolge.closeOnCompletion();
		}

		catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in updatePruefungWegenReihenfolge(): " + ex.getLocalizedMessage());
		}

	}

	public void savePruefungsreihenfolge(JTable tabelle, String lehrerOderPruefNr, String aktuellesFach,
			int zeilenNrInTabelle, String kommentar, String part)

	{

		// One new group number is fetched before the loop, so every placed row of this save ends
		// up in the same Prüfungsgruppe. The comment is stored under that number too.
		int pgNr = getNextPGNr();
		String lKuerzel = getKuerzelFromName(lehrerOderPruefNr);

		// alle Zeilen mit gesetzter Reihenfolge bekommen dieselbe Prüfungsgruppe
		for (int spaltenZaehler = 0; spaltenZaehler < tabelle.getRowCount(); spaltenZaehler++) {

			// Column 1 holds the order position and column 0 the Prüfling. "-1" or an empty cell
			// means the row was not placed, so it stays in the open set with pgruppe -1.
			if (!tabelle.getModel().getValueAt(spaltenZaehler, 1).toString().equals("-1")
					&& !tabelle.getModel().getValueAt(spaltenZaehler, 1).toString().equals("")) {

				updatePruefungWegenReihenfolge(tabelle.getModel().getValueAt(spaltenZaehler, 1).toString(), pgNr,
						lKuerzel, aktuellesFach, tabelle.getModel().getValueAt(spaltenZaehler, 0).toString(), part);
			}
		}

		try {
			actualConnection = getConnectionToActualDB();
			Statement statementKommentar = actualConnection.createStatement();

			// kommentar must not be null. An empty comment leaves any stored comment for this
			// group untouched.
			if (!kommentar.isEmpty()) {
				sqlAnfrage = "SELECT count(pgruppe) AS anzahl FROM \"PGKommentare\" WHERE pgruppe="
						+ pgNr;
				Hilfsfunktionen.myDebug(this, sqlAnfrage);
				ResultSet rsKommentar = statementKommentar.executeQuery(sqlAnfrage);
				rsKommentar.next();

				// An existing comment row for this group is overwritten; otherwise one row is
				// inserted.
				if (rsKommentar.getInt("anzahl") > 0) { // update
					PreparedStatement pstmtUpdateKommentar = actualConnection
							.prepareStatement("UPDATE \"PGKommentare\" SET kommentar=? WHERE pgruppe=?");
					pstmtUpdateKommentar.setString(1, kommentar);
					pstmtUpdateKommentar.setInt(2, pgNr);
					pstmtUpdateKommentar.executeUpdate();

					pstmtUpdateKommentar.closeOnCompletion();
				} else {
					PreparedStatement pstmtInsertKommentar = actualConnection
							.prepareStatement("INSERT INTO \"PGKommentare\" (pgruppe, kommentar)"
							+ " VALUES (?,?)");
					pstmtInsertKommentar.setInt(1, pgNr);
					pstmtInsertKommentar.setString(2, kommentar);
					pstmtInsertKommentar.execute();
					pstmtInsertKommentar.closeOnCompletion();

				}
				statementKommentar.close();
				rsKommentar.close();
			} else {
				Hilfsfunktionen.myDebug(this, "INFO Kein Kommentar angegeben für PG");
			}

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in savePruefungsreihenfolge() 2: " + ex.getLocalizedMessage());
		}
	}

	public int getAnzahlPruefungen() {

		int anzahlPruefungen = 0;
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmAnfrage = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"";
			ResultSet rsPruefung = stmAnfrage.executeQuery(sqlAnfrage);
			// count() always yields exactly one row, so next() needs no check.
			rsPruefung.next();

			anzahlPruefungen = rsPruefung.getInt("anzahl");

			rsPruefung.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungen(): " + ex.getLocalizedMessage());
		}
		return anzahlPruefungen;
	}

	public int getAnzahlUnterrichtet() {

		int anzUnterrichtet = 0;

		try {
			actualConnection = getConnectionToActualDB();

			Statement stUnterrichtet = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"unterrichtet"
					+ "\"";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet rsUnterrichtet = stUnterrichtet.executeQuery(sqlAnfrage);
			rsUnterrichtet.next();

			anzUnterrichtet = rsUnterrichtet.getInt("anzahl");

			rsUnterrichtet.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehlerin getAnzahlUnterrichtet(): " + ex.getLocalizedMessage());
		}

		return anzUnterrichtet;
	}

	public int getAnzahlPruefungenDieBreitsGesetzt() {

		int anzPruefungenGesetzt = 0;

		try {
			actualConnection = getConnectionToActualDB();

			Statement stAllePGsetzt = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
					+ " WHERE pgruppe <> 0";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet rsWieViel = stAllePGsetzt.executeQuery(sqlAnfrage);

			rsWieViel.next();

			anzPruefungenGesetzt = rsWieViel.getInt("anzahl");

			rsWieViel.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungenDieBreitsGesetzt(): " + ex.getLocalizedMessage());
		}

		return anzPruefungenGesetzt;
	}

	/**
	 * pgruppe = -1 marks exams not yet assigned to a group.
	 */
	public int getAnzahlOffenerPruefungen() {
		Hilfsfunktionen.myDebug(this, "TEST getAnzahlOffenerPruefungen()");
		int anzPruefungenGesetzt = 0;

		try {

			actualConnection = getConnectionToActualDB();

			Statement stAllePGsetzt = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
					+ " WHERE pgruppe=-1";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet rsWieViel = stAllePGsetzt.executeQuery(sqlAnfrage);

			rsWieViel.next();

			anzPruefungenGesetzt = rsWieViel.getInt("anzahl");

			Hilfsfunktionen.myDebug(this, "INFO Es sind noch " + anzPruefungenGesetzt + " Prüfungen nicht zugeordnet.");
			rsWieViel.close();

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlOffenerPruefungen(): " + ex.getLocalizedMessage());
		}

		return anzPruefungenGesetzt;
	}

	public int getAnzahlFaecher() {

		int anzFaecher = 0;

		try {
			actualConnection = getConnectionToActualDB();

			Statement stFaecher = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(fk) AS anzahl FROM \"Fach\"";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			ResultSet rsWieVieleFaecher = stFaecher.executeQuery(sqlAnfrage);
			rsWieVieleFaecher.next();

			anzFaecher = rsWieVieleFaecher.getInt("anzahl");

			rsWieVieleFaecher.close();
		}

		catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlFaecher(): " + ex.getLocalizedMessage());
		}

		return anzFaecher;
	}

	/**
	 * Returns true if at least one cell could not be stored because the slot is already used in
	 * the planner. A null name or the placeholder "-- bitte wählen --" writes nothing and returns
	 * false. SQL errors are only logged.
	 */
	public boolean saveBlockzeiten(JTable aTable, String aLehrername, Object[][] previousCheckBoxData) {
		boolean konflikt = false;

		if ((null != aLehrername) && !(aLehrername.equalsIgnoreCase("-- bitte wählen --"))) {
			if (aLehrername.equalsIgnoreCase("- alle Lehrkräfte -")) {
				Hilfsfunktionen.myDebug(this, "Speichere für ALLE Lehrkräfte...");
				try {
					actualConnection = getConnectionToActualDB();
					Statement stmDelete = actualConnection.createStatement();
					// For all teachers the whole table is written fresh. Every existing row is
					// deleted first and only the currently ticked cells are inserted, so
					// previousCheckBoxData is not consulted here.
					stmDelete.execute("DELETE FROM \"BlockzeitenALLE\"");
					// dann neu einfügen

					String sql = "";
					// überprüft, ob und welche Checkboxen ausgewählt sind
					for (int spalteCount = 1; spalteCount < aTable.getColumnCount(); spalteCount++) {
						for (int zeileCount = 0; zeileCount < (aTable.getRowCount() - 1); zeileCount++) {
							Hilfsfunktionen.myDebug(this, "Prüfe: zeile (ohne erste!)=" + zeileCount + " spalte="
									+ spalteCount + " -> " + getZeitFromIndex(zeileCount));
							// If a day's whole-day box is ticked, every slot of that day is
							// inserted, whatever its own checkbox says.
							if ((null != aTable.getModel().getValueAt(0, spalteCount))
									&& (aTable.getModel().getValueAt(0, spalteCount).equals(true))) {
								Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");
								actualConnection = getConnectionToActualDB();
								stmDelete = actualConnection.createStatement();
								sql = "INSERT INTO \"BlockzeitenALLE\" (\"tNr\", \"zNr\") VALUES (" + spalteCount + ", " + zeileCount
										+ ")"; // tNr
												// ist
												// spalten
												// nr
								stmDelete.executeUpdate(sql);
							} else {
								if ((null != aTable.getModel().getValueAt(zeileCount + 1, spalteCount))
										&& (aTable.getModel().getValueAt(zeileCount + 1, spalteCount).equals(true))) {
									sql = "INSERT INTO \"BlockzeitenALLE\" (\"tNr\", \"zNr\") VALUES (" + spalteCount + ", "
											+ zeileCount + ")"; // tNr ist spalten nr
									Hilfsfunktionen.myDebug(this, "SQL: " + sql);

									actualConnection = getConnectionToActualDB();
									stmDelete = actualConnection.createStatement();
									stmDelete.executeUpdate(sql);
								}
							}
						}
					}
				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this, "Fehler in saveBlockzeiten() 1: " + ex.getLocalizedMessage());
				}
			} else {
				try {
					int iLehrerNr = getLNrFromName(aLehrername);

					Statement stBlockzeiten = null;
					String sql = "";

					// überprüft, ob und welche Checkboxen ausgewählt bzw. verändert sind
					for (int spalteCount = 1; spalteCount < aTable.getColumnCount(); spalteCount++) {
						for (int zeileCount = 0; zeileCount < (aTable.getRowCount() - 1); zeileCount++) {
							Hilfsfunktionen.myDebug(this, "Prüfe: zeile=" + zeileCount + " spalte=" + spalteCount);
							if ((null != aTable.getModel().getValueAt(0, spalteCount))
									&& (aTable.getModel().getValueAt(0, spalteCount).equals(true))) {
								// wenn 1. Zeile Gewählt Tag speichern
								// nur speichern, wenn nicht schon gesetzt im Planer
								// sonst nicht setzen

								Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");

								if (!aTable.getModel().getValueAt(zeileCount + 1, spalteCount).equals(true)) {
									// A blocked time is only inserted if the planner has no entry
									// for this teacher and slot. Otherwise the cell is skipped and
									// the method reports a conflict through its return value.
									if (this.istNochNichtGesetztImPlaner(iLehrerNr, spalteCount, zeileCount)) {

										actualConnection = getConnectionToActualDB();
										stBlockzeiten = actualConnection.createStatement();

										sql = "INSERT INTO \"Blockzeiten\" (\"lNr"
												+ "\", \"tNr\", \"zNr"
												+ "\") VALUES (" + iLehrerNr + ", " + spalteCount + ", " + zeileCount
												+ ")"; // tNr ist Spalten-Index
										Hilfsfunktionen.myDebug(this, "SQL: " + sql);

										stBlockzeiten.executeUpdate(sql);

									}
								}

								else {
									Hilfsfunktionen.myDebug(this, "Kann Blockzeit nicht löschen, da schon gesetzt: "
											+ "lNr:" + iLehrerNr + " tNr:" + spalteCount
											+ " zNr:" + zeileCount);
									konflikt = true;
								}

							} else {
								// war gesetzt und ist jetzt abgewählt: wird gelöscht
								if (previousCheckBoxData[zeileCount + 1][spalteCount].equals(true)
										&& aTable.getModel().getValueAt(zeileCount + 1, spalteCount).equals(false)) {

									sql = "DELETE FROM \"Blockzeiten\" WHERE \"lNr"
											+ "\" = " + iLehrerNr + " AND \"tNr\"=" + spalteCount
											+ " AND \"zNr\"=" + zeileCount;

									Hilfsfunktionen.myDebug(this, "Lösche Blockzeit: lNr:" + iLehrerNr
											+ "  tNr:" + spalteCount + " zNr:"
											+ zeileCount);

									actualConnection = getConnectionToActualDB();
									stBlockzeiten = actualConnection.createStatement();

									stBlockzeiten.executeUpdate(sql);

								} else {
									// war nicht gesetzt und ist jetzt gewählt: wird gespeichert
									if (previousCheckBoxData[zeileCount + 1][spalteCount].equals(false)
											&& aTable.getModel().getValueAt(zeileCount + 1, spalteCount).equals(true)) {

										if (this.istNochNichtGesetztImPlaner(iLehrerNr, spalteCount, zeileCount)) {
											sql = "INSERT INTO \"Blockzeiten\" (\"lNr"
													+ "\", \"tNr\", \"zNr"
													+ "\") VALUES (" + iLehrerNr + ", " + spalteCount + ", " + zeileCount
													+ ")";
											Hilfsfunktionen.myDebug(this, "SQL: " + sql);

											actualConnection = getConnectionToActualDB();
											stBlockzeiten = actualConnection.createStatement();
											stBlockzeiten.executeUpdate(sql);

										} else {
											Hilfsfunktionen.myDebug(this, "Kann Blockzeit nicht löschen, da schon gesetzt: "
													+ "lNr:" + iLehrerNr + " tNr:"
													+ spalteCount + " zNr:" + zeileCount);
											konflikt = true;
										}

									}

									else {

										Hilfsfunktionen.myDebug(this, "Keine Änderungen an Blockzeiten.");

									}

								}
							}
						}
					}
				} catch (SQLException ex) {
					Hilfsfunktionen.myDebug(this, "Fehler in saveBlockzeiten() 2: " + ex.getLocalizedMessage());
				}
			}
		}

		aLehrername = null;

		return konflikt;
	}

	/**
	 * Same cell layout and change detection as saveBlockzeiten, but rows go to BlockzeitenSuS
	 * keyed by prNR. Returns true if any slot was already set.
	 */
	public boolean saveBlockzeitenSuS(JTable aTable, String aPruefling, Object[][] previousCheckBoxData) {

		Hilfsfunktionen.myDebug(this, "INFO in saveBlockzeitenSuS(): pruefling=" + aPruefling);

		boolean konflikt = false;

		if ((null != aPruefling) && !(aPruefling.equalsIgnoreCase("-- bitte wählen --"))) {
			try {

				// One Prüfling name can map to several prNR. Every change below is applied to each
				// of them.
				int[] prNrOfPruefling = getPRNrFromName(aPruefling);

				for (int i = 0; i < prNrOfPruefling.length; i++) {
					System.out.println(i + ": " + prNrOfPruefling[i]);
				}

				Statement stBlockzeiten;
				String sql = "";

				// überprüft, ob und welche Checkboxen ausgewählt bzw. verändert sind
				for (int spalteCount = 1; spalteCount < aTable.getColumnCount(); spalteCount++) {
					for (int zeileCount = 0; zeileCount < (aTable.getRowCount() - 1); zeileCount++) {

						Hilfsfunktionen.myDebug(this, "TEST Prüfe: zeile=" + zeileCount + " spalte=" + spalteCount);
						if ((null != aTable.getModel().getValueAt(0, spalteCount))
								&& (aTable.getModel().getValueAt(0, spalteCount).equals(true))) {
							Hilfsfunktionen.myDebug(this, "Ganzer Tag gewählt.");

							if (!aTable.getModel().getValueAt(zeileCount + 1, spalteCount).equals(true)) {

								for (int i = 0; i < prNrOfPruefling.length; i++) {

									if (this.istNochNichtGesetztSuS(prNrOfPruefling, spalteCount, zeileCount + 1)) {

										sql = "INSERT INTO \"BlockzeitenSuS\" (\"prNR"
												+ "\", \"tNr\", \"zNr\") VALUES ("
												+ prNrOfPruefling[i] + ", " + spalteCount + ", " + zeileCount + ")"; // tNr
																													// ist
																													// Spalten-Index
														Hilfsfunktionen.myDebug(this, "SQL: " + sql);

														actualConnection = getConnectionToActualDB();
														stBlockzeiten = actualConnection.createStatement();

														stBlockzeiten.executeUpdate(sql);

									}

									else {
										Hilfsfunktionen.myDebug(this, "Kann Blockzeit nicht löschen, da schon gesetzt: "
												+ "lNr:" + prNrOfPruefling[i] + " tNr:"
												+ spalteCount + " zNr:" + zeileCount);
										konflikt = true;
									}

								}
							}
						} else {
							// war gesetzt und ist jetzt abgewählt: wird gelöscht
							if (previousCheckBoxData[zeileCount + 1][spalteCount].equals(true)
									&& aTable.getModel().getValueAt(zeileCount + 1, spalteCount).equals(false)) {

								for (int i = 0; i < prNrOfPruefling.length; i++) {

									sql = "DELETE FROM \"BlockzeitenSuS\" WHERE \""
											+ "prNR\"  = " + prNrOfPruefling[i] + " AND \""
											+ "tNr\"=" + spalteCount + " AND \"zNr\"="
											+ zeileCount;

									Hilfsfunktionen.myDebug(this, "Lösche Blockzeit: prNR:"
											+ prNrOfPruefling[i] + "  tNr:" + spalteCount + " "
											+ "zNr:" + zeileCount);

									actualConnection = getConnectionToActualDB();
									stBlockzeiten = actualConnection.createStatement();

									stBlockzeiten.executeUpdate(sql);

								}
							} else {
								// war nicht gesetzt und ist jetzt gewählt: wird gespeichert
								if (previousCheckBoxData[zeileCount + 1][spalteCount].equals(false)
										&& aTable.getModel().getValueAt(zeileCount + 1, spalteCount).equals(true)) {

									for (int i = 0; i < prNrOfPruefling.length; i++) {

										if (this.istNochNichtGesetztSuS(prNrOfPruefling, spalteCount, zeileCount + 1)) {

											sql = "INSERT INTO \"BlockzeitenSuS\" (\""
													+ "prNR\", \"tNr\", \""
													+ "zNr\") VALUES (" + prNrOfPruefling[i] + ", "
													+ spalteCount + ", " + zeileCount + ")"; // tNr ist
																															// Spalten-Index
											Hilfsfunktionen.myDebug(this, "SQL: " + sql);

											actualConnection = getConnectionToActualDB();
											stBlockzeiten = actualConnection.createStatement();
											stBlockzeiten.executeUpdate(sql);

										} else {
											Hilfsfunktionen.myDebug(this, "Kann Blockzeit nicht löschen, da schon gesetzt: "
													+ "\"prNR\" :" + prNrOfPruefling[i] + " tNr"
													+ ":" + spalteCount + " zNr:" + zeileCount);
											konflikt = true;
										}
									}
								}

								else {
									Hilfsfunktionen.myDebug(this, "Keine Änderungen an Blockzeiten.");

								}

							}
						}
					}
				}

			} catch (SQLException ex) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveBlockzeitenSuS(): " + ex.getLocalizedMessage());
			}
		}

		aPruefling = null;

		return konflikt;

	}

	public int getLNrFromName(String name) {

		// A blank name returns 0 without querying. 0 is also returned when the query throws.
		if (name.trim().isEmpty()) {
			return 0;
		}
		int iLehrerNr = 0;

		try {
			actualConnection = getConnectionToActualDB();
			PreparedStatement pstmLehrer = actualConnection
					.prepareStatement("SELECT \"lNr\" FROM \"Lehrer\" WHERE name=?");
			pstmLehrer.setString(1, name);

			ResultSet rsLehrer = pstmLehrer.executeQuery();

			rsLehrer.next();
			iLehrerNr = rsLehrer.getInt("lNr");

			rsLehrer.close();
		}

		catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in getLNrFromName(): " + ex.getLocalizedMessage());
		}

		return iLehrerNr;
	}

	/**
	 * Returns true whenever the DELETE runs, even if no comment existed for aPGNr.
	 */
	public boolean deletePGKommentar(int aPGNr) {
		try {
			actualConnection = getConnectionToActualDB();

			Statement _stKommentar = actualConnection.createStatement();
			sqlAnfrage = "DELETE FROM \"PGKommentare\" WHERE pgruppe=" + aPGNr;

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

			_stKommentar.execute(sqlAnfrage);

			return true;

		} catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in deletePGKommentar(): " + ex.getLocalizedMessage());
		}

		return false;
	}

	// jede noch offene Prüfung bekommt eine eigene Prüfungsgruppe
	public boolean setRestOfPGAsSingle() {

		try {

			int pgNr = getNextPGNr();

			actualConnection = getConnectionToActualDB();
			Statement stmtSelect = actualConnection.createStatement();
			// A second Statement is used for the updates. Re-executing the statement that produced
			// rs would close rs and end the loop.
			Statement stmtUpdate = actualConnection.createStatement();

			sqlAnfrage = "SELECT p.\"prNR\" FROM \"Pruefung\"  p WHERE pgruppe=-1";
			ResultSet rs = stmtSelect.executeQuery(sqlAnfrage);

			String spaltenWert = "";

			while (rs.next())
			{
				// Group numbers are consecutive from getNextPGNr(). For example, if the next
				// number is 12 and there are three open exams, they get 12, 13 and 14, each with
				// reihenfolge 1.
				String sqlUpdate = "UPDATE \"Pruefung\"  SET pgruppe = " + (pgNr++)
						+ ", reihenfolge = 1 " + ", lastedit=strftime('%s', 'now') " + " WHERE \"prNR"
						+ "\" =" + rs.getInt("prNR");

				Hilfsfunktionen.myDebug(this,  "SQL: " + sqlUpdate);
				stmtUpdate.execute(sqlUpdate);
			}

			rs.close();
			return true;
		} 

		catch (SQLException ex) {
			Hilfsfunktionen.myDebug(this, "Fehler in setRestOfPGAsSingle(): " + ex.getLocalizedMessage());
			return false;
		}
		
	}

}
