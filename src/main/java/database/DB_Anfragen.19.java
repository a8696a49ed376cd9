package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Queries for the exam-planning tables. Each method opens the connection itself, and an
 * SQLException is only logged, with the method falling back to a default result.
 */
public final class DB_Anfragen extends DB_Connector {
	/**
	 * This holds the statement text for debug output, and each method overwrites it.
	 */
	private String sqlAnfrage = "";

	/**
	 * 
	 * Liefert die Planungsdaten für den Export zurück.
	 * 
	 */
	public ArrayList<String> getExport_Planungsdaten(String extraTime) {
		PreparedStatement stmt;
		ResultSet rs;
		Hilfsfunktionen.myDebug(this, "TEST dbname=" + getActualDB());
		ArrayList<String> rueckgabewert = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			// vz adds the bound extraTime to zusatzzeit. When the LEFT JOIN finds no Zusatzzeit
			// row, the sum is SQL NULL, and the Java code then falls back to extraTime alone.
			sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit AS pzeit, tag, raum, "
					+ "pgruppe, reihenfolge, p.prNR, part, zp, tutor, oeffentlich, verwahrzeit, ?"
					+ "+z.zusatzzeit AS vz "
					+ " FROM \"Pruefung\" p LEFT JOIN \"Zusatzzeit\" z ON p.\"prNR\"=z.\"prNR\" ORDER BY pruefling";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, extraTime);

			rs = stmt.executeQuery();
			while (rs.next()) {
				try {
					// This debug text repeats the expression added to the list below, so both must
					// be changed together or the log will no longer match the export.
					Hilfsfunktionen.myDebug(this,
							("TEST SQL:\n" + (rs.getString("pruefling") + ";"
									+ (rs.getString("fk").equalsIgnoreCase("BLL") ? "" : rs.getString("fk")) + ";"
									+ rs.getString("pruefer") + ";" + rs.getString("vorsitz") + ";"
									+ rs.getString("protokoll") + ";" + rs.getString("pzeit") + ";" + rs.getString("tag")
									+ ";" + rs.getString("raum") + ";" + rs.getString("pgruppe") + ";"
									+ rs.getString("reihenfolge") + ";" + rs.getString("prNR") + ";"
									+ rs.getString("part") + ";"
									+ rs.getString("zp") + ";" + rs.getString("tutor") + ";" + rs.getString("oeffentlich")
									+ ";"
									+ (rs.getString("verwahrzeit") == null || rs.getString("verwahrzeit").equals("null")
											? ""
											: rs.getString("verwahrzeit"))
									+ ";" + Hilfsfunktionen.formatTime(
											Hilfsfunktionen.addMinutesToTimeNegative(rs.getString("pzeit"),
													rs.getString("vz") == null ? extraTime : rs.getString("vz"))))
									.replaceAll(";null;", ";;").replaceAll(";null;", ";;")
									.replaceAll(";null;", ";;").replaceAll(";null;", ";;")));
					// Each record becomes one semicolon line of 17 fields. "BLL" in fk is exported
					// as an empty field, and the last field is pzeit shifted by vz.
					rueckgabewert.add((rs.getString("pruefling") + ";"
							+ (rs.getString("fk").equalsIgnoreCase("BLL") ? "" : rs.getString("fk")) + ";"
							+ rs.getString("pruefer") + ";" + rs.getString("vorsitz") + ";" + rs.getString("protokoll")
							+ ";" + rs.getString("pzeit") + ";" + rs.getString("tag") + ";" + rs.getString("raum") + ";"
							+ rs.getString("pgruppe") + ";" + rs.getString("reihenfolge") + ";" + rs.getString("prNR")
							+ ";" + rs.getString("part") + ";"
							+ rs.getString("zp") + ";" + rs.getString("tutor") + ";" + rs.getString("oeffentlich") + ";"
							+ (rs.getString("verwahrzeit") == null || rs.getString("verwahrzeit").equals("null") ? ""
									: rs.getString("verwahrzeit"))
							+ ";" + Hilfsfunktionen.formatTime(
									Hilfsfunktionen.addMinutesToTimeNegative(rs.getString("pzeit"),
											rs.getString("vz") == null ? extraTime : rs.getString("vz")))).replaceAll(
													";null;", ";;").replaceAll(";null;", ";;").replaceAll(";null;", ";;")
													.replaceAll(";null;", ";;"));
				} catch (NumberFormatException e) {
					// A NumberFormatException while building a line drops only that record, and
					// the loop carries on with the next one.
					Hilfsfunktionen.myDebug(this, "INFO Datensatz übersprungen, da noch nicht geplant.");
				}
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getExport_Planungsdaten(): " + e.getLocalizedMessage());
		}
		// On an SQLException the lines collected up to that point are returned, not an empty list.
		return rueckgabewert;
	}

	/**
	 * 
	 * Prüft, ob der Protokollant zu dieser Zeit als Protokollant oder in einer anderen Funktion
	 * eingeplant ist.
	 * 
	 */
	public boolean protokollantHatZeit(String kuerzel, String tag, String raum, String zeit) {
		PreparedStatement stmt;
		ResultSet rs;
		Hilfsfunktionen.myDebug(this, "Prüfe, ob Protokollant Zeit hat: " + kuerzel);
		try {
			actualConnection = getConnectionToActualDB();
			// Only zero versus non-zero matters. Any exam where the person holds one of the three
			// roles at that day and time makes them unavailable.
			sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE "
					+ "(p.vorsitz=? OR p.pruefer=? OR p.protokoll=?) "
					+ " AND p.tag = ? AND p.zeit=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, kuerzel);
			stmt.setString(2, kuerzel);
			stmt.setString(3, kuerzel);
			stmt.setString(4, tag);
			stmt.setString(5, zeit);

			rs = stmt.executeQuery();
			rs.next();
			Hilfsfunktionen.myDebug(this, "INFO: Ergebnis: " + rs.getInt(1) + " (0=hat Zeit)");
			if (rs.getInt(1) > 0) {
				rs.close();
				return false;
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in protokollantHatZeit(): " + e.getLocalizedMessage());
		}
		// After a database error the method still returns true, so the person counts as free.
		return true;
	}

	/**
	 * 
	 * Prüft, ob der Protokollant noch nicht als Protokollant eingeplant ist
	 * 
	 */
	public boolean protokollantNochOffen(String tag, String raum, String zeit) {
		PreparedStatement stmt;
		ResultSet rs;
		Hilfsfunktionen.myDebug(this, "Prüfe, ob Protokollant noch nicht belegt.");
		try {
			actualConnection = getConnectionToActualDB();
			// Only the first protokoll value in the slot is read. An empty or blank value means
			// the role is still open.
			sqlAnfrage = "SELECT p.protokoll FROM \"Pruefung\"  p WHERE "
					+ "  p.tag = ? AND p.zeit=? AND p.raum=?"
					+ " GROUP BY protokoll";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, tag);
			stmt.setString(2, zeit);
			stmt.setString(3, raum);

			rs = stmt.executeQuery();
			rs.next();
			if (rs.getString("protokoll").trim().equals("")) {
				// Protokollant noch nicht belegt, da "" statt Protokollant ausgeliefert wird
			} else {
				Hilfsfunktionen.myDebug(this, "Protokollant ist belegt durch: " + rs.getString("protokoll"));
				rs.close();
				return false;
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in protokollantNochOffen(): " + e.getLocalizedMessage());
		}
		Hilfsfunktionen.myDebug(this, "Protokollant ist noch offen");
		// A database error here also ends in true, meaning still open.
		return true;
	}

	/**
	 * 
	 * Setzt den Protokollanten in der Prüfung
	 * 
	 */
	public void saveProtokollantFuerPruefung(String kuerzel, String tag, String raum, String zeit) {
		PreparedStatement stmt;
		try {
			actualConnection = getConnectionToActualDB();
			// lastedit is set to the current Unix time in seconds, which is what
			// getAlleZeitpunkte() and the AbZeitpunkt queries read. Every exam row at this day,
			// room and time gets the same minute taker.
			sqlAnfrage = "UPDATE \"Pruefung\" SET "
					+ "lastedit=strftime('%s', 'now'), "
					+ "protokoll = ?"
					+ " WHERE tag=? AND  raum=? AND  zeit=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, kuerzel);
			stmt.setString(2, tag);
			stmt.setString(3, raum);
			// zeit is passed through formatTime before binding so it matches the stored time text.
			stmt.setString(4, Hilfsfunktionen.formatTime(zeit));
			stmt.execute();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveProtokollantFuerPruefung(): " + e.getLocalizedMessage());
		}
	}

	/**
	 * fügt einen Raum als eine für die Planung nutzbare Raum hinzu.
	 * 
	 * @param rNr  Nummer des Raumes
	 * @param tNr  Nummer des Tags an dem der Raum nutzbar ist
	 */
	private void insertRoom(int rNr, int tNr) {
		Statement stmt;

		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			// rNr and tNr are ints, so only numbers can end up in the concatenated SQL.
			String anfrage = "INSERT INTO \"raeumeTage\" (\"rNr\", \"tNr\") VALUES (" + rNr + "," + tNr
					+ ")";
			Hilfsfunktionen.myDebug(this, "SQL: " + anfrage);
			stmt.executeUpdate(anfrage);
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in insertRoom(): " + e.getLocalizedMessage());
		}
	}

	/**
	 * Löscht einen Raum, der für die Prüfungsplanung nicht mehr genutzt wird
	 * 
	 * @param rNr Nummer des Raumes
	 * @param tNr Nummer des Tags
	 */
	private void deleteRoom(int rNr, int tNr) {
		Statement stmt;

		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			String anfrage = "DELETE FROM \"raeumeTage\" WHERE \"rNr\"=" + rNr + " AND \"tNr\"="
					+ tNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + anfrage);
			stmt.execute(anfrage);
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in deleteRoom(): " + e.getLocalizedMessage());
		}
	}

	/**
	 * 
	 * Hilfsfunktion zum sortieren eines ArrayList<String>, welche den Tag enthält.
	 * teilIndex entspricht dem Index, welcher durch eine # geteilt wurde. Es muss
	 * der Index sein, wo der Tag steht.
	 * 
	 */
	public static ArrayList<String> sortiereNachTag(ArrayList<String> altesArray, int teilIndex) {
		String[] arrayT;
		String[] arrayT1;
		// The bubble sort works on the given list in place and returns that same list. It swaps
		// only when the first day is strictly later, so entries on the same day keep their order.
		for (int i = 0; i < altesArray.size(); i++) {
			for (int j = 0; j < altesArray.size() - i - 1; j++) {
				// The day field must have text, a space, then dd.MM.yyyy. Its parts are read as
				// day, month and year, and a field without that shape throws.
				arrayT = altesArray.get(j).split("#")[teilIndex].split(" ")[1].split("\\.");
				arrayT1 = altesArray.get(j + 1).split("#")[teilIndex].split(" ")[1].split("\\.");
				if (LocalDate
						.of(Integer.parseInt(arrayT[2]), Integer.parseInt(arrayT[1]), Integer.parseInt(arrayT[0]))
						.isAfter(LocalDate.of(Integer.parseInt(arrayT1[2]), Integer.parseInt(arrayT1[1]),
								Integer.parseInt(arrayT1[0])))) {
					String sTemp = altesArray.get(j);
					altesArray.set(j, altesArray.get(j + 1));
					altesArray.set(j + 1, sTemp);
				}
			}
		}
		return altesArray;
	}

	/**
	 * 
	 * Vacuum der DB
	 * 
	 */
	public void doVacuum() {
		try {
			actualConnection = getConnectionToActualDB();
			// VACUUM rebuilds the whole database file, and SQLite refuses it while a transaction
			// is open on the connection.
			actualConnection.createStatement().executeUpdate("VACUUM");
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in doVacuum(): " + e.getLocalizedMessage());
		}
	}

	/**
	 * 
	 * Gibt die SQLite-Version aus.
	 * 
	 */
	public String getSQLiteVersion() {
		Statement stmt;
		ResultSet rs;
		String ausgabe = "";
		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT sqlite_version() AS version";
			rs = stmt.executeQuery(sqlAnfrage);
			rs.next();
			ausgabe = rs.getString("version");
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getSQLiteVersion(): " + e.getLocalizedMessage());
		}
		// The result is "" if the query fails.
		return ausgabe;
	}

	/**
	 * 
	 * Löscht alle Vorsitzenden-Eintragungen für die Lehrer.
	 * 
	 */
	public boolean loescheAlleVorsitzenden() {
		Statement stmt;

		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			// This clears the chairman flag for every teacher at once. True means the update ran
			// without an SQLException.
			String anfrage = "UPDATE \"Lehrer\" SET \"istVorsitz\"=0";
			Hilfsfunktionen.myDebug(this, "SQL: " + anfrage);
			stmt.executeUpdate(anfrage);
			return true;
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in loescheAlleVorsitzenden(): " + e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * 
	 * gibt alle Zeitpunkte aus, an denen etwas gespeichert wurde
	 * 
	 */
	public ArrayList<String> getAlleZeitpunkte() {
		Statement stmt;
		ResultSet rs;
		ArrayList<String> alleZeitpunkte = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			// The output is truncated to the minute and deduplicated on that text, so several
			// saves in the same minute show up as one entry, newest first.
			sqlAnfrage = "SELECT DISTINCT strftime('%Y-%m-%d, %H:%M Uhr', "
					+ "datetime(lastedit, 'unixepoch')) as lastedited FROM \"Pruefung\" ORDER BY lastedit DESC;";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			rs = stmt.executeQuery(sqlAnfrage);
			while (rs.next()) {
				alleZeitpunkte.add(rs.getString("lastedited"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleZeitpunkte(): " + e.getLocalizedMessage());
		}
		return alleZeitpunkte;
	}

	/**
	 * 
	 * Gibt alle Lehrerkürzel zurück, welche nach dem übergebenen Zeitpunkt
	 * geändert wurden.
	 * 
	 */
	public ArrayList<String> getDruckAlleKuerzelAbZeitpunkt(String zeitpunkt) {
		Hilfsfunktionen.myDebug(this, "INFO: Hole timestamp für Zeitpunkt=" + zeitpunkt);
		// The text must match the form produced by getAlleZeitpunkte(), for example "yyyy-MM-dd,
		// HH:mm Uhr". Any other form throws DateTimeParseException from this line, before the try
		// block.
		long epochTimestampBeginn = LocalDateTime.parse(zeitpunkt, DateTimeFormatter.ofPattern("yyyy-MM-dd, HH:mm 'Uhr'"))
				.atZone(ZoneId.of("Europe/Berlin")).toInstant().getEpochSecond();
		Statement stmt;
		ResultSet rs;
		ArrayList<String> alleKuerzelNachZeitpunkt = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			// The comparison uses >=, so every change in or after the start of the chosen minute
			// counts.
			sqlAnfrage = "SELECT DISTINCT pruefer FROM \"Pruefung\" WHERE lastedit >= " + epochTimestampBeginn;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			rs = stmt.executeQuery(sqlAnfrage);
			while (rs.next()) {
				// The three queries fill one list, and contains() keeps a teacher who appears in
				// several roles from being listed twice.
				if (!alleKuerzelNachZeitpunkt.contains(rs.getString("pruefer"))) {
					alleKuerzelNachZeitpunkt.add(rs.getString("pruefer"));
				}
			}
			rs.close();
			sqlAnfrage = "SELECT DISTINCT protokoll FROM \"Pruefung\" WHERE lastedit >= " + epochTimestampBeginn;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			rs = stmt.executeQuery(sqlAnfrage);
			while (rs.next()) {
				if (!alleKuerzelNachZeitpunkt.contains(rs.getString("protokoll"))) {
					alleKuerzelNachZeitpunkt.add(rs.getString("protokoll"));
				}
			}
			rs.close();
			sqlAnfrage = "SELECT DISTINCT vorsitz FROM \"Pruefung\" WHERE lastedit >= " + epochTimestampBeginn;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			rs = stmt.executeQuery(sqlAnfrage);
			while (rs.next()) {
				if (!alleKuerzelNachZeitpunkt.contains(rs.getString("vorsitz"))) {
					alleKuerzelNachZeitpunkt.add(rs.getString("vorsitz"));
				}
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckAlleKuerzelAbZeitpunkt(): " + e.getLocalizedMessage());
		}
		Hilfsfunktionen.myDebug(this, "INFO: " + alleKuerzelNachZeitpunkt.size()
				+ " Lehrer gefunden, bei denen sich seit dem Zeitpunkt " + zeitpunkt + " etwas geändert hat.");

		// The result is returned sorted.
		return Hilfsfunktionen.sortArrayList(alleKuerzelNachZeitpunkt);
	}

	/**
	 * 
	 * Gibt alle Prüflinge zurück, welche nach dem übergebenen Zeitpunkt geändert
	 * wurden.
	 * 
	 */
	public ArrayList<String> getDruckAllePueflingeAbZeitpunkt(String zeitpunkt) {
		Hilfsfunktionen.myDebug(this, "INFO: Hole timestamp für Zeitpunkt=" + zeitpunkt);
		long epochTimestampBeginn = LocalDateTime.parse(zeitpunkt, DateTimeFormatter.ofPattern("yyyy-MM-dd, HH:mm 'Uhr'"))
				.atZone(ZoneId.of("Europe/Berlin")).toInstant().getEpochSecond();
		Statement stmt;
		ResultSet rs;
		ArrayList<String> allePueflingeNachZeitpunkt = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT pruefling FROM \"Pruefung\" WHERE lastedit >= " + epochTimestampBeginn;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			rs = stmt.executeQuery(sqlAnfrage);
			while (rs.next()) {
				if (!allePueflingeNachZeitpunkt.contains(rs.getString("pruefling"))) {
					allePueflingeNachZeitpunkt.add(rs.getString("pruefling"));
				}
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePueflingeAbZeitpunkt(): " + e.getLocalizedMessage());
		}
		Hilfsfunktionen.myDebug(this, "INFO: " + allePueflingeNachZeitpunkt.size()
				+ " Lehrer gefunden, bei denen sich seit dem Zeitpunkt " + zeitpunkt + " etwas geändert hat.");

		return Hilfsfunktionen.sortArrayList(allePueflingeNachZeitpunkt);
	}

	/**
	 * 
	 * Gibt die Anzahl der Lehrer zurück
	 * 
	 */
	public int getAnzahlLehrer() {
		Statement stmt;
		ResultSet rs;
		int rueckgabewert = 0;
		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\"";
			rs = stmt.executeQuery(sqlAnfrage);
			rs.next();
			rueckgabewert = rs.getInt("anzahl");
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlLehrer(): " + e.getLocalizedMessage());
		}
		return rueckgabewert;
	}

	/**
	 * 
	 * gibt Zusatzinfos über evtl. Unterricht zurück, um evtl. Protokollanten zu
	 * suchen.
	 * 
	 */
	public String getZusatzinfosUeberUnterricht(String kuerzel, String tag, int zeitVon, int zeitBis) {
		Hilfsfunktionen.myDebug(this,
				"INFO: Hole Zusatzinfos aus BlockzeitenStundenplan für " + kuerzel + " und Tag " + tag
						+ " und Zeit " + zeitVon + " -> " + zeitBis);
		PreparedStatement stmt;
		ResultSet rs;
		String rueckgabewert = "";
		try {
			actualConnection = getConnectionToActualDB();
			// zeitVon and zeitBis are inclusive bounds on zNr. The weekday match goes through
			// t.tiw.
			sqlAnfrage = "SELECT bz.zinfos FROM \"Tage\" t, \"BlockzeitenStundenplan\" bz, \"Lehrer\" l WHERE "
					+ " bz.\"lNr\"=l.\"lNr\"  AND l.kuerzel=? "
					+ " AND bz.\"tNr\"=t.\"tiw\"  AND t.tag=? "
					+ " AND bz.\"zNr\">=" + zeitVon + " AND bz.\"zNr\"<=" + zeitBis;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, kuerzel);
			stmt.setString(2, tag);
			rs = stmt.executeQuery();
			while (rs.next()) {
				if (rs.getString("zinfos") != null && !rs.getString("zinfos").trim().isEmpty()) {
					rueckgabewert += rs.getString("zinfos") + ", ";
				}
			}
			// Prüfe, ob Zusatzinfos eingetragen wurden und entferne das letzte ,
			rueckgabewert = rueckgabewert.length() <= 2 ? "" :
					"(" + rueckgabewert.substring(0, rueckgabewert.length() - 2) + ")";
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getZusatzinfosUeberUnterricht(): " + e.getLocalizedMessage());
		}
		return rueckgabewert;
	}

	/**
	 * 
	 * Gibt alle Prüfungsgruppen und Prüfungen des FK aus.
	 * 
	 */
	public ArrayList<String> getDruckPruefungenDesFK(String fk) {
		PreparedStatement stmt;
		ResultSet rs;
		ArrayList<String> datenanzeige = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			// The inner joins leave out exams whose tag or zeit is missing from Tage or Zeiten.
			// Rows are sorted by day number, then by time slot number.
			sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, "
					+ "p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe "
					+ " FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z "
					+ " WHERE "
					+ " p.fk=? "
					+ " AND p.zeit=z.zeit AND p.tag=t.tag "
					+ " ORDER BY t.\"tNr\", z.\"zNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, fk);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// This produces 12 fields separated by "#" with tag at index 0. A null column
				// appears as the text "null".
				datenanzeige.add(rs.getString("tag") + "#" + rs.getString("zeit") +
						"#" + rs.getString("raum") + "#" + rs.getString("fk") +
						"#" + rs.getString("pruefling") + "#" + rs.getString("pruefer") +
						"#" + rs.getString("vorsitz") + "#" + rs.getString("protokoll") +
						"#" + rs.getString("part") + "#" + rs.getString("zp") +
						"#" + rs.getString("prNR") + "#" + rs.getString("pgruppe"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDesFK(): " + e.getLocalizedMessage());
		}

		return datenanzeige;
	}

	/**
	 * 
	 * Prüft, ob das angegebene Datum vor dem ersten Tag aus getTage() liegt.
	 * 
	 */
	private boolean pruefeDatumsReihenfolge(String datum) {
		Hilfsfunktionen.myDebug(this, "INFO " + this.getClass().getName() + " Datum1: " + datum
				+ " Datum2: " + getTage().get(0));
		try {
			// Parse the dates
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EE, dd.MM.yyyy", Locale.GERMAN);
			LocalDate date1 = LocalDate.parse(datum, formatter);
			LocalDate date2 = LocalDate.parse(getTage().get(0), formatter);

			// Compare the dates
			int comparison = date1.compareTo(date2);

			if (comparison < 0) {
				return true;
			}
		} catch (DateTimeParseException e) {
			Hilfsfunktionen.myDebug(this,
					"FEHLER in pruefeDatumsReihenfolge(): Daten konnten nicht umgewandelt werden.\n"
							+ e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * 
	 * Fasst mehrere Prüfungsgruppen zu einer neuen Gruppe zusammen.
	 * 
	 */
	public void fassePGzuNeuerPGzusammen(ArrayList<String> pgsZuneueFuegen) {
		Hilfsfunktionen.myDebug(this, "INFO: " + pgsZuneueFuegen.size() + " Prüfungsgruppen werden zusammengefasst");
		int reihenfolge = 1;
		// The new group number is one above the current maximum. Positions are counted from 1 in
		// list order.
		int neuePGNr = getMaxPGNr() + 1;
		for (String pgAuspacken : pgsZuneueFuegen) {
			// Each entry must be "number#number". A non-numeric part throws NumberFormatException
			// and leaves the groups handled so far already moved.
			updatePGRUPPENNR(
					Integer.parseInt(pgAuspacken.split("#")[0]),
					Integer.parseInt(pgAuspacken.split("#")[1]),
					neuePGNr, reihenfolge);
			reihenfolge++;
		}
	}

	/**
	 * 
	 * Gibt die höchste Prüfungsgruppen-Nummer zurück
	 * 
	 */
	private int getMaxPGNr() {
		Statement stmt;
		ResultSet rs;
		int maxPgNr = -1;
		try {
			actualConnection = getConnectionToActualDB();
			stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT max(pgruppe) AS maxpgnr FROM \"Pruefung\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			rs = stmt.executeQuery(sqlAnfrage);
			rs.next();
			// max() over an empty table is SQL NULL, which getInt reads as 0, so the first new
			// group number is 1. After a database error the method returns -1, which gives 0.
			maxPgNr = rs.getInt("maxpgnr");
			rs.close();
			Hilfsfunktionen.myDebug(this, "INFO max=" + maxPgNr);
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getMaxPGNr(): " + e.getLocalizedMessage());
		}
		return maxPgNr;
	}

}
