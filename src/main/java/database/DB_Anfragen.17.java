package database;

import config.PConfig;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/*
 * This file holds part of the DB_Anfragen class: database queries about examiners,
 * exam slots, supervision assignments and the availability of teachers.
 * Members declared in other parts of the class and used here:
 *   public String getZeitFromIndex(int i)
 *   public ArrayList<String> getAlleLehrerkuerzel()
 *   public boolean istImportiertStundenplan()
 *   private Connection getConnectionToActualDB()
 *   public int istVerfuegbarZumZeitpunkt(String kuerzel, String zeit, String tag, ArrayList<String> list, int i)
 */
public final class DB_Anfragen extends DB_Connector {
	//------------------------- Variablen -----------------------------------
	private String sqlAnfrage = "";

	//---------------------------------------------------------------------------
	/**
	 * Gibt fuer einen Schüler fuer alle seine Prüfungstage die Zeitnummern und
	 * Tagnummern der Pruefungen zurück
	 * 
	 * @param pruefling
	 * @return Array mit: Zeitnr, Tagnr, 3
	 */
	public int[][] getSchnellansichtPruefling(String pruefling) {
		Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für Prüfling: " + pruefling);
		try {
			actualConnection = getConnectionToActualDB();
			// The same statement runs twice: the first pass only counts rows so the array can be
			// sized, the second fills it. Column 2 is always 3. A student without exams gets an
			// empty array; a database error gives null.
			PreparedStatement ps = actualConnection
					.prepareStatement("SELECT z.\"zNr\", t.\"tNr\", p.fk, p.pruefer FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefling=?");
			ps.setString(1, pruefling);
			ResultSet rsAnzahl = ps.executeQuery();

			int anzahl = 0;
			while (rsAnzahl.next()) {
				anzahl++;
			}
			ResultSet rsTage = ps.executeQuery();
			int werte[][] = new int[anzahl][3];
			Hilfsfunktionen.myDebug(this, "SCHNELLANSICHT: anzahl=" + anzahl);
			int i = 0;
			while (rsTage.next()) {
				Hilfsfunktionen.myDebug(this, "zNr=" + rsTage.getInt("zNr") + " tNr=" + rsTage.getInt("tNr"));
				werte[i][0] = rsTage.getInt("zNr");
				werte[i][1] = rsTage.getInt("tNr");
				werte[i][2] = 3;
				i++;
			}

			rsTage.close();
			ps.closeOnCompletion();

			return werte;
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtPruefling(): " + e.getLocalizedMessage());
			return null;
		}
	}


	//---------------------------------------------------------------------------
	/**
	 * Gibt fuer einen Schüler fuer alle seine Prüfungen Zeitnummer, Tagnummer,
	 * Fach, Prüfer und Raum zurück
	 * 
	 * @param pruefling
	 * @return Liste mit Einträgen "zNr###tNr###fk###pruefer###raum"
	 */
	public ArrayList<String> getSchnellansichtPruefling_Druck(String pruefling) {
		Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für Prüfling für DRUCK: " + pruefling);
		try {
			ArrayList<String> tage_zeiten = new ArrayList<String>();

			actualConnection = getConnectionToActualDB();
			PreparedStatement ps = actualConnection
					.prepareStatement("SELECT z.\"zNr\", t.\"tNr\", p.fk, p.pruefer, p.raum FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefling=?");
			ps.setString(1, pruefling);
			// The counting pass feeds only the debug line; the list grows by itself.
			ResultSet rsAnzahl = ps.executeQuery();

			int anzahl = 0;
			while (rsAnzahl.next()) {
				anzahl++;
			}
			ResultSet rsTage = ps.executeQuery();
			Hilfsfunktionen.myDebug(this, "SCHNELLANSICHT: anzahl=" + anzahl);
			while (rsTage.next()) {
				Hilfsfunktionen.myDebug(this, "zNr=" + rsTage.getInt("zNr") + " tNr=" + rsTage.getInt("tNr"));
				// Null columns appear as the text "null" through string concatenation.
				tage_zeiten.add(rsTage.getInt("zNr") + "###" + rsTage.getInt("tNr") + "###" + rsTage.getString("fk")
						+ "###" + rsTage.getString("pruefer") + "###" + rsTage.getString("raum"));
			}

			rsTage.close();
			ps.closeOnCompletion();

			return tage_zeiten;
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtPruefling_Druck(): " + e.getLocalizedMessage());
			return null;
		}
	}


	//---------------------------------------------------------------------------
	public ArrayList<String> getAllePruefungsgruppenVonPruefer(String pruefer) {
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			PreparedStatement ps = actualConnection
					.prepareStatement("SELECT p.fk, p.tag, p.raum, p.pgruppe, count(p.pgruppe) AS anzahl FROM \"Pruefung\" p WHERE p.pruefer=? AND p.pgruppe > 0 GROUP BY p.pgruppe ORDER BY p.tag");
			ps.setString(1, pruefer);
			ResultSet rsPruefungen = ps.executeQuery();
			while (rsPruefungen.next()) {
				// The first two separators are " ###", so splitting on "###" leaves a trailing
				// space on tag and raum.
				liste.add(rsPruefungen.getString("tag") + " ###" + rsPruefungen.getString("raum") + " ###"
						+ rsPruefungen.getString("fk") + "###" + rsPruefungen.getString("pgruppe") + "###"
						+ rsPruefungen.getString("anzahl"));
			}
			rsPruefungen.close();
			ps.closeOnCompletion();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenVonPruefer(): " + e.getLocalizedMessage());
			return null;
		}
		return liste;
	}


	//---------------------------------------------------------------------------
	public boolean changePruefer(String pgruppe, String pruefer) {
		try {
			actualConnection = getConnectionToActualDB();
			// Reassigns every exam of the group and stamps lastedit with the current Unix time in
			// seconds. Returns true even when no row matched.
			sqlAnfrage = "UPDATE \"Pruefung\" SET   lastedit=strftime('%s', 'now'), pruefer=?"
					+ " WHERE pgruppe=?";

			Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setString(1, pruefer);
			ps.setString(2, pgruppe);
			ps.execute();
			return true;
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in changePruefer(): " + e.getLocalizedMessage());
			return false;
		}
	}


	//---------------------------------------------------------------------------
	public boolean existsZeit(String zeit) {
		Hilfsfunktionen.myDebug(this, "### prüfe, ob Zeit existiert: " + zeit);
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT zeit FROM \"Zeiten\" WHERE zeit = ?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setString(1, zeit);
			ResultSet rs = ps.executeQuery();
			// Existence is decided by the exception: with no matching row there is no current row,
			// reading the column throws, and control lands in the catch.
			rs.next();
			rs.getString("zeit");
			Hilfsfunktionen.myDebug(this, "Zeit existiert!");
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Zeit existiert nicht\n" + e.getLocalizedMessage());
			actualConnection = getConnectionToActualDB();
			return false;
		}
		return true;
	}


	//---------------------------------------------------------------------------
	public boolean changeTime(String tabelle, String alteZeit, String neueZeit) {
		try {
			actualConnection = getConnectionToActualDB();
			// tabelle goes into the SQL text as is, so it must name a table with a zeit column.
			// Only Pruefung also gets its lastedit stamp. Returns true even when nothing matched.
			if (!tabelle.equals("Pruefung")) {
				sqlAnfrage = "UPDATE \"" + tabelle + "\" SET zeit=? WHERE zeit=?";
				Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
				PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
				ps.setString(1, neueZeit);
				ps.setString(2, alteZeit);
				ps.execute();
			} else {
				sqlAnfrage = "UPDATE \"Pruefung\" SET  lastedit=strftime('%s', 'now'), zeit=? WHERE zeit=?";
				Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
				PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
				ps.setString(1, neueZeit);
				ps.setString(2, alteZeit);
				ps.execute();
			}
			return true;
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in changeTime(): " + e.getLocalizedMessage());
			return false;
		}
	}


	//---------------------------------------------------------------------------
	public void dropDatabase(String tableName) {
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();
			// Empties the table but keeps it; errors are only logged.
			sqlAnfrage = "DELETE FROM \"" + tableName + "\"";
			Hilfsfunktionen.myDebug(this, "SQL-DELETE: " + sqlAnfrage);
			stmt.execute(sqlAnfrage);
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in dropDatabase(): " + e.getLocalizedMessage());
		}
	}


	//---------------------------------------------------------------------------
	public void addZeit(int zNr, String zeit) {
		try {
			actualConnection = getConnectionToActualDB();
			Hilfsfunktionen.myDebug(this, "####### Füge Zeit hinzu: " + zeit + " ########");
			sqlAnfrage = "INSERT INTO \"Zeiten\" (\"zNr\",zeit) VALUES (?,?)";
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setInt(1, zNr);
			// zeit is stored in the form Hilfsfunktionen.formatTime returns. The other queries
			// compare zeit as an exact string, so lookups must use the same form. A failing insert
			// is only logged.
			ps.setString(2, Hilfsfunktionen.formatTime(zeit));
			ps.execute();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in addZeit(): " + e.getLocalizedMessage());
		}
	}


	/**
	 * Builds one line per teacher of the day: "kuerzel#" followed by "zeit#role#raum#" groups,
	 * with role P for examiner, V for chair, PR for minute taker and A for supervision. Exam
	 * entries come in zNr order, supervisions after them. Any SQLException discards everything
	 * collected and returns null.
	 */
	public ArrayList<String> getDruckEinsaetzeUndAufsichtenFuerTag(String tag) {
		ArrayList<String> alleLehrerSamtEinsaetze = new ArrayList<String>();
		// hole alle Lehrkräfte, die an diesem Tag eingesetzt sind
		ArrayList<String> eingesetzteLehrer = getAlleEingesetztenLehrerFuerTag(tag);

		// If the teacher list could not be read, an empty list is returned rather than null.
		if (eingesetzteLehrer != null) {

			// hole alle Einsätze+Protokoll für die Lehrkräfte raus und speichere sie ab
			for (String eingesetzterLehrer : eingesetzteLehrer) {

				Hilfsfunktionen.myDebug(this, "INFO Suche Prüfungseinsätze von: " + eingesetzterLehrer);
				try {
					actualConnection = getConnectionToActualDB();

					sqlAnfrage = "SELECT p.zeit, p.raum, p.pruefer, p.vorsitz, p.protokoll FROM \"Pruefung\" p, \"Zeiten\" z WHERE p.zeit=z.zeit AND p.tag = ?"
							+ " AND (p.pruefer = ? OR p.vorsitz=? OR p.protokoll=?) ORDER BY z.\"zNr\"";
					Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
					PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
					ps.setString(1, tag);
					ps.setString(2, eingesetzterLehrer);
					ps.setString(3, eingesetzterLehrer);
					ps.setString(4, eingesetzterLehrer);
					ResultSet rs = ps.executeQuery();
					String einsatzUndPausenZeiten = eingesetzterLehrer + "#";
					while (rs.next()) {

						String pruefer = rs.getString("pruefer");
						String vorsitz = rs.getString("vorsitz");
						String protokollant = rs.getString("protokoll");
						// Each exam gives one entry even if the teacher holds several roles in it;
						// examiner wins over chair, and chair over minute taker.
						if (pruefer != null && !pruefer.trim().isEmpty() && pruefer.equals(eingesetzterLehrer)) {
							einsatzUndPausenZeiten += rs.getString("zeit") + "#P#" + rs.getString("raum") + "#";
						} else {
							if (vorsitz != null && !vorsitz.trim().isEmpty() && vorsitz.equals(eingesetzterLehrer)) {
								einsatzUndPausenZeiten += rs.getString("zeit") + "#V#" + rs.getString("raum") + "#";
							} else {
								if (protokollant != null && !protokollant.trim().isEmpty()
										&& protokollant.equals(eingesetzterLehrer)) {
									einsatzUndPausenZeiten += rs.getString("zeit") + "#PR#" + rs.getString("raum") + "#";
								}
							}
						}
					}
					// Without apzeiten.txt supervisions are left out, so a teacher with only
					// supervisions gets just "kuerzel#".
					if (Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt")) {
						ArrayList<String> zuordnungen = Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt");
						if (PConfig.getDebug()) {
							int i = 0;
							for (String s : zuordnungen) {
								Hilfsfunktionen.myDebug(this, "INFO: " + i + " --> " + s);
								i++;
							}
						}
						try {
							sqlAnfrage = "SELECT a.raum, a.\"zNr\", a.\"tNr\" FROM \"Aufsichtsplan\" a, \"Tage\" t WHERE a.kuerzel=?  AND a.\"tNr\"=t.\"tNr\" AND t.tag=?";
							Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
							PreparedStatement psAufsichten = actualConnection.prepareStatement(sqlAnfrage);
							psAufsichten.setString(1, eingesetzterLehrer);
							psAufsichten.setString(2, tag);
							// The exam result is closed before rs is reused for the supervision
							// rows; the later close then closes the supervision result.
							rs.close();
							rs = psAufsichten.executeQuery();
							while (rs.next()) {
								if (rs.getInt("zNr")>=0) {
									Hilfsfunktionen.myDebug(this, "INFO zurordnungen.size()="+zuordnungen.size()+" zNr="+rs.getInt("zNr"));
									try {
										// Line n of apzeiten.txt, counted from 0, belongs to
										// supervision slot zNr n and lists comma-separated time
										// indices. For example, a supervision with zNr 2 whose
										// line 2 reads "3,4" adds two "#A#" entries, for the times
										// at index 3 and 4. A zNr past the last line adds nothing.
										if (zuordnungen.size()>rs.getInt("zNr")) {
											String[] teileZuordnungen = zuordnungen.get(rs.getInt("zNr")).split(",");
											for (int i = 0; i < teileZuordnungen.length; i++) {
												einsatzUndPausenZeiten += getZeitFromIndex(Integer.parseInt(teileZuordnungen[i]))+"#A#"+rs.getString("raum")+"#";
											}

										}
									} catch (IndexOutOfBoundsException e) {
										// Such an exception ends only the remaining indices of
										// this line; the next supervision row is still read.
										Hilfsfunktionen.myDebug(this, "Fehler: wahrscheinlich kein Fehler, da zNr über letzter Prüfungszeit");
									}
								}
							}
						} catch (SQLException e) {
							Hilfsfunktionen.myDebug(this, "Fehler in getDruckEinsaetzeUndAufsichtenFuerTag() 1: " + e.getLocalizedMessage());
							return null;
						}

					} else {
						Hilfsfunktionen.myDebug(this, "INFO Datei mit Zuordnungen Aufsichten->Zeiten konnte nicht geöffnet werden!");
					}

					alleLehrerSamtEinsaetze
							.add(einsatzUndPausenZeiten);
					rs.close();
				} catch (SQLException e) {
					Hilfsfunktionen.myDebug(this, "Fehler in getDruckEinsaetzeUndAufsichtenFuerTag() 2: " + e.getLocalizedMessage());
					return null;
				}

				if (PConfig.getDebug()) {
					Hilfsfunktionen.myDebug(this, "TEST: Einsätze von " + eingesetzterLehrer);
					for (String a : alleLehrerSamtEinsaetze) {
						Hilfsfunktionen.myDebug(this, "TEST: " + a);
					}
				}
			}

		}
		return alleLehrerSamtEinsaetze;
	}


	//---------------------------------------------------------------------------
	/**
	 * Holt samtliche Kuerzel der Lehrkraefte, die an diesem Tag eingesetzt sind
	 * 
	 * @param tag
	 * @return Kürzel
	 */
	public ArrayList<String> getAlleEingesetztenLehrerFuerTag(String tag) {
		Hilfsfunktionen.myDebug(this, "INFO hole alle Eingesetzten Lehrer für den Tag " + tag);
		ArrayList<String> eingesetzteLehrer = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT p.pruefer, p.vorsitz, p.protokoll FROM \"Pruefung\" p WHERE p.tag = ?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
			ps.setString(1, tag);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String pruefer = rs.getString("pruefer");
				String vorsitz = rs.getString("vorsitz");
				String protokoll = rs.getString("protokoll");
				// Blank values and the literal text "null" in any case are skipped. Duplicates are
				// checked on the untrimmed value, so "AB" and "AB " would both be kept.
				if (pruefer != null && !pruefer.trim().isEmpty() && (!pruefer.trim().equalsIgnoreCase("null"))
						&& (!eingesetzteLehrer.contains(pruefer))) {
					Hilfsfunktionen.myDebug(this, "Füge ein als Prüfer " + pruefer);
					eingesetzteLehrer.add(pruefer);
				}
				if (vorsitz != null && !vorsitz.trim().isEmpty() && (!vorsitz.trim().equalsIgnoreCase("null"))
						&& (!eingesetzteLehrer.contains(vorsitz))) {
					Hilfsfunktionen.myDebug(this, "Füge ein als Vorsitz " + vorsitz);
					eingesetzteLehrer.add(vorsitz);
				}
				if (protokoll != null && !protokoll.trim().isEmpty() && (!protokoll.trim().equalsIgnoreCase("null"))
						&& (!eingesetzteLehrer.contains(protokoll))) {
					Hilfsfunktionen.myDebug(this, "Füge ein Protokollant " + protokoll);
					eingesetzteLehrer.add(protokoll);
				}
			}
			rs.close();
			// Supervisors from Aufsichtsplan count as deployed too, matched to the day through
			// Tage.tNr.
			sqlAnfrage = "SELECT a.kuerzel FROM \"Aufsichtsplan\" a, \"Tage\" t WHERE t.tag = ? AND t.\"tNr\"=a.\"tNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			PreparedStatement psAufsichten = actualConnection.prepareStatement(sqlAnfrage);
			psAufsichten.setString(1, tag);
			ResultSet rsAufsichten = psAufsichten.executeQuery();
			while (rsAufsichten.next()) {
				String aufsicht = rsAufsichten.getString("kuerzel");
				if (aufsicht != null && !aufsicht.trim().isEmpty() && (!aufsicht.trim().equalsIgnoreCase("null"))
						&& (!eingesetzteLehrer.contains(aufsicht))) {
					Hilfsfunktionen.myDebug(this, "Füge Aufsicht ein "+aufsicht);
					eingesetzteLehrer.add(aufsicht);
				
				}
			}
			Hilfsfunktionen.myDebug(this, "Eingesetzten Lehrkräfte am " + tag + " --> " + eingesetzteLehrer.size());
			rsAufsichten.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleEingesetztenLehrerFuerTag(): " + e.getLocalizedMessage());
			return null;
		}
		// Returns the list sorted by Hilfsfunktionen.sortArrayList; a database error gives null.
		return Hilfsfunktionen.sortArrayList(eingesetzteLehrer);
	}


	//---------------------------------------------------------------------------
	public ArrayList<String> getAlleZusatzpruefungen() {
		ArrayList<String> zusatzpruefungen = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT p.pruefling, p.tag, p.zeit, p.raum, p.fk, p.\"prNR\", p.pruefer, p.vorsitz, p.protokoll, p.zp" 
			+" FROM \"Pruefung\" p "
			+" WHERE zp>0 ORDER BY p.pruefling, p.tag, p.zeit";
			Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			while (rs.next()) {
				zusatzpruefungen.add(rs.getString("pruefling")+"###"+rs.getString("tag")+"###"+rs.getString("zeit")+"###"+rs.getString("raum")+"###"+rs.getString("fk") +
						"###"+rs.getString("prNR")+"###"+rs.getString("pruefer")+"###"+rs.getString("vorsitz")+"###"+rs.getString("protokoll")+"###"+rs.getString("zp"));
			}
			Hilfsfunktionen.myDebug(this, "Anzahl Zusatzprüfungen: "+zusatzpruefungen.size());
			rs.close();
			return zusatzpruefungen;
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleZusatzpruefungen(): " + e.getLocalizedMessage());
		}
		return null;
	}


	//---------------------------------------------------------------------------
	public ArrayList<String> getAlleVerfuegbarenLehrkraefte(String zeit, String tag) {
		ArrayList<String> verfuegbarenLehrkraefte = new ArrayList<String>();

		// Prüfe alle Lehrkräfte der Schule
		ArrayList<String> alleLehrer = getAlleLehrerkuerzel();
		// Only code 1 counts; teachers who are blocked (0) or teaching (2) are left out.
		alleLehrer.stream().filter(k -> istVerfuegbarZumZeitpunkt(k, zeit, tag) == 1)
				.forEachOrdered(k -> verfuegbarenLehrkraefte.add(k));

		Hilfsfunktionen.myDebug(this, "Anzahl an verfügbaren Lehrkräfte für " + zeit + ", " + tag + ": "
				+ verfuegbarenLehrkraefte.size());
		return Hilfsfunktionen.sortArrayList(verfuegbarenLehrkraefte);
	}


	//---------------------------------------------------------------------------
	public int istVerfuegbarZumZeitpunkt(String kuerzel, String zeit, String tag) {
		// Result codes: 0 when a Blockzeiten entry or an exam at this tag and zeit occupies the
		// teacher, 2 when the imported timetable has a lesson, 1 otherwise. The checks run in that
		// order, so 0 wins over 2.
		Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel+"Zeit="+zeit+" Tag="+tag);
		
		try {
			actualConnection = getConnectionToActualDB();
			// Because of the join with Lehrer, an abbreviation missing from Lehrer never counts as
			// blocked or busy.
			sqlAnfrage = "SELECT count(*) FROM \"Blockzeiten\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l WHERE l.kuerzel=? AND z.zeit=? AND t.\"tNr\"=bz.\"tNr\" AND z.\"zNr\"=bz.\"zNr\" AND l.\"lNr\"=bz.\"lNr\" AND t.tag= ?";
			Hilfsfunktionen.myDebug(this, "SQL: Prüfe Blockzeiten: "+sqlAnfrage);
			PreparedStatement psBlockzeiten = actualConnection.prepareStatement(sqlAnfrage);
			psBlockzeiten.setString(1, kuerzel);
			psBlockzeiten.setString(2, zeit);
			psBlockzeiten.setString(3, tag);
			ResultSet rs = psBlockzeiten.executeQuery();
			if (rs.next() && rs.getInt(1) > 0) {
				Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zeit);
				rs.close();
				return 0;
			} else { // prüfe Prüfungseinträge
				rs.close();
				// GROUP BY gives one row per exam, so any match yields a first row with anzahl > 0
				// and no match yields no row at all.
				sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Lehrer\" l WHERE  l.kuerzel=?  AND p.tag = ?"
						+ "  AND p.zeit=?"
						+ " AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer) GROUP BY p.\"prNR\"";
				Hilfsfunktionen.myDebug(this, "SQL: Prüfe, ob Lehrer frei: "+sqlAnfrage);
				PreparedStatement psPruefungen = actualConnection.prepareStatement(sqlAnfrage);
				psPruefungen.setString(1, kuerzel);
				psPruefungen.setString(2, tag);
				psPruefungen.setString(3, zeit);
				ResultSet rsLehrkraefte = psPruefungen.executeQuery();
				if (rsLehrkraefte.next() && rsLehrkraefte.getInt("anzahl") > 0) {
					Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wegen Prüfung in anderem Raum oder bereits P-Mitglied");
					rsLehrkraefte.close();
					return 0;
				} else { //prüfe Stundenplaneinträge
					if (istImportiertStundenplan()) {
						// The timetable's tNr is matched against Tage.tiw, not Tage.tNr.
						sqlAnfrage = "SELECT count(*) AS anzahl FROM \"BlockzeitenStundenplan\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l  WHERE l.kuerzel=?  AND z.\"zeit\" = ?"
								+ "  AND t.\"tiw\"=bz.\"tNr\"" + "  AND z.\"zNr\"=bz.\"zNr\"" + "  AND l.\"lNr\"=bz.\"lNr\""
								+ "  AND t.tag= ?";
						Hilfsfunktionen.myDebug(this, "SQL: Prüfe BlockzeitenStundenplan: "+sqlAnfrage);
						PreparedStatement psStundenplan = actualConnection.prepareStatement(sqlAnfrage);
						psStundenplan.setString(1, kuerzel);
						psStundenplan.setString(2, zeit);
						psStundenplan.setString(3, tag);
						rsLehrkraefte.close();
						rsLehrkraefte = psStundenplan.executeQuery();
						if (rsLehrkraefte.next() && rsLehrkraefte.getInt("anzahl") > 0) {
							Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wegen Unterricht (BZ-Stundenplan).");
							rsLehrkraefte.close();
							return 2;
						}
					}
				}
				rsLehrkraefte.close();
			}
		} catch (SQLException e) {
			// An SQLException is only logged; control falls through and the teacher is reported as
			// available (1).
			Hilfsfunktionen.myDebug(this, "Fehler: " + e.getLocalizedMessage());
		}
		Hilfsfunktionen.myDebug(this, "### "+kuerzel+" IST VERFÜGBAR");
		return 1;
	}



}
