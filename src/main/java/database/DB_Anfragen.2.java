package database;
import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

/**
 * 
 * @description Serverseitige Klasse zum Senden von Anfragen an die
 *              Datenbank.
 */
public final class DB_Anfragen
										extends
										DB_Connector
{

	private String sqlAnfrage = "";

	/**
	 * Fragt die Datanbank nach dem Lehrerkürzel einer Lehrernummer
	 * 
	 * @param lNr
	 *          Lehrernummer
	 * @return Lehrerkürzel als String
	 */
	public String getKuerzelFromLNr(String lNr) {

		String kuerzel = null;

		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT kuerzel FROM \"Lehrer\" WHERE \"lNr\" = ?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final PreparedStatement select = actualConnection.prepareStatement(sqlAnfrage);
			select.setObject(1, lNr, Types.OTHER);
			final ResultSet rs = select.executeQuery();
			rs.next();
			kuerzel = rs.getString("kuerzel");
			rs.close();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getKuerzelFromLNr(): " + e.getLocalizedMessage());
		}

		return kuerzel;
	}

	/**
	 * Fragt die Datanbank nach dem Namen eines Lehrerkürzel
	 * 
	 * @param kuerzel
	 *          Lehrerkürzel
	 * @return Name als String
	 */
	public String getNameFromKuerzel(String kuerzel) {

		String name = null;

		Hilfsfunktionen.myDebug(this, "kuerzel: " + kuerzel);
		if ((kuerzel == null) || (kuerzel.equals("null") && (kuerzel.equals("--")))) { return name; }

		try {
			actualConnection = getConnectionToActualDB();
			Hilfsfunktionen.myDebug(this, "lname: " + kuerzel);
			sqlAnfrage = "SELECT name FROM \"Lehrer\" WHERE kuerzel = ?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final PreparedStatement select = actualConnection.prepareStatement(sqlAnfrage);
			select.setString(1, kuerzel);
			final ResultSet rs = select.executeQuery();
			rs.next();
			name = rs.getString("name");
			rs.close();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getNameFromKuerzel(): " + e.getLocalizedMessage());
			return " ";
		}

		if ((name == null) || name.equals("")) { return " "; }

		return name;
	}

	/**
	 * Fragt die Datenbank nach den Informationen, die zu den Prüflingen einer
	 * Prüfer gehören
	 * 
	 * @param pruefungsgruppe
	 *          Datentyp, der die Informationen enthält, nach denen gefiltert wird
	 *          und nach denen gesucht wird
	 * @return ArrayListe mit den Prüflingen
	 */
	public ArrayList<String> getPruefungsgruppenInfo(Pruefungsgruppe pruefungsgruppe) {

		if (pruefungsgruppe == null) { return null; }

		final ArrayList<String> erg = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT l.name, f.bezeichnung, p.pruefling "
									+ " FROM \"Pruefung\" " + " p, \"Lehrer\" l, \"Fach\" f"
									+ " WHERE p.pruefer=l.kuerzel AND p.fk=f.fk AND pgruppe=?" + " AND p.pruefer=?"
									+ " AND p.fk=?" + " ORDER BY p.reihenfolge";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final PreparedStatement select = actualConnection.prepareStatement(sqlAnfrage);
			select.setObject(1, pruefungsgruppe.getPgruppe(), Types.OTHER);
			select.setString(2, String.valueOf(pruefungsgruppe.getKuerzel()));
			select.setString(3, String.valueOf(pruefungsgruppe.getFach()));
			final ResultSet rs = select.executeQuery();
			String zeile = "";
			while (rs.next()) {
				zeile = rs.getString("name") + "#";
				zeile += rs.getString("bezeichnung") + "#";
				zeile += rs.getString("pruefling");
				erg.add(zeile);
			}
			rs.close();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppenInfo(): " + e.getLocalizedMessage());
		}
		return erg;
	}

	/**
	 * Liest die Blockzeiten einer Lehrkraft aus der Datenbank aus
	 * 
	 * @param lehrkraft
	 *          : Lehrkraft die blockiert hat
	 * @return ArrayListe mit den geblockten Zeiten
	 */
	public ArrayList<String> getBlockzeitenVonLehrkraft(String lehrkraft) {
		final ArrayList<String> bloecke = new ArrayList<String>();

		if (lehrkraft.equalsIgnoreCase("- alle Lehrkr\u00e4fte -")) {
			Hilfsfunktionen.myDebug(this, "getBlockzeitenVonLehrkraft");
			try {
				actualConnection = getConnectionToActualDB();
				final Statement select = actualConnection.createStatement();
				sqlAnfrage = "SELECT b.\"tNr\", b.\"zNr\" FROM \"BlockzeitenALLE\" b";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				final ResultSet rs = select.executeQuery(sqlAnfrage);
				while (rs.next()) {
					final String weiterInArrayList = rs.getString("tNr") + "#" + rs.getString("zNr");
					bloecke.add(weiterInArrayList);
				}
				rs.close();
			} catch (SQLException e) {
				Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonLehrkraft() 1: " + e.getLocalizedMessage());
			}
		} else {
			try {
				actualConnection = getConnectionToActualDB();
				sqlAnfrage = "SELECT b.\"lNr\", b.\"tNr\", b.\"zNr\" FROM \"Blockzeiten\" b, \"Lehrer\" l WHERE ";
				sqlAnfrage += " b.\"lNr\"=l.\"lNr\" ";
				sqlAnfrage += " AND l.name=?";
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				final PreparedStatement select = actualConnection.prepareStatement(sqlAnfrage);
				select.setString(1, lehrkraft);
				final ResultSet rs = select.executeQuery();
				while (rs.next()) {
					final String weiterInArrayList = rs.getString("lNr") + "#" + rs.getString("tNr") + "#" + rs.getString("zNr");
					bloecke.add(weiterInArrayList);
				}
				rs.close();
			} catch (SQLException e) {
				Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonLehrkraft() 2: " + e.getLocalizedMessage());
			}
		}
		return bloecke;
	}

	/**
	 * Liest sämtliche Uhrzeiten aus der Datenbank aus, startend von der
	 * frühsten Zeit bis zur letzen Uhrzeit
	 * 
	 * @return ArrayList mit den Uhrzeiten
	 */
	public ArrayList<String> getZeiten() {

		String[] zeit;
		final ArrayList<String> zeiten = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"zNr\", zeit FROM \"Zeiten\" ORDER BY \"zNr\"";
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				zeit = Hilfsfunktionen.trenneString(rs.getString("zeit"), ":");
				// Auffüllen auf jeweils 2 Stellen bei Minuten und Stunden
				if (zeit[0].length() == 1) {
					zeit[0] = "0" + zeit[0];
				}
				if (zeit[1].length() == 1) {
					zeit[1] = zeit[1] + "0";
				}
				// im Format HH:MM
				final String weiterInArrayList = rs.getString("zNr") + "#" + zeit[0] + ":" + zeit[1];
				zeiten.add(weiterInArrayList);
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getZeiten(): " + e.getLocalizedMessage());
		}
		return zeiten;

	}

	/**
	 * Fragt die Datenbank nach allen Tagen
	 * 
	 * @return ArrayListe mit den Tagen
	 */
	public ArrayList<String> getTage() {

		final ArrayList<String> tage = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT tag FROM \"Tage\" ORDER BY \"tNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				tage.add(rs.getString("tag"));
			}
			if (!rs.isClosed()) {
				rs.close();
			}
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTage(): " + e.getLocalizedMessage());
		}
		return tage;
	}

	/**
	 * Fragt die Datenbank nach allen Räumen
	 * 
	 * @return ArrayListe mit den Namen der Räume
	 */
	public ArrayList<String> getRaeume() {

		final ArrayList<String> raeume = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT raum FROM \"Raum\" ORDER BY \"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				raeume.add(rs.getString("raum"));
			}
			if (!rs.isClosed()) {
				rs.close();
			}
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeume(): " + e.getLocalizedMessage());
		}
		return raeume;
	}

	/**
	 * Fragt die Datenbank nach allen Räumen mit den Raumnummern
	 * 
	 * @return ArrayListe mit den Namen der Räume. Format raumNr###raum
	 */
	public ArrayList<String> getRaeumeMitRNr() {

		final ArrayList<String> raeume = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"rNr\", raum FROM \"Raum\" ORDER BY \"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				String zusammen = "";
				zusammen = rs.getString("rNr") + "###" + rs.getString("raum");
				raeume.add(zusammen);
			}
			if (!rs.isClosed()) {
				rs.close();
			}
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeMitRNr(): " + e.getLocalizedMessage());
		}
		return raeume;
	}

	/**
	 * Fragt die Datenbank nach allen Räumen, die aktuell verwendet werden
	 * 
	 * @return ArrayListe mit den Namen der Räume
	 */
	public ArrayList<String> getRaeumeVerwendet() {

		final ArrayList<String> raeume = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT r.raum FROM \"Raum\" r, \"raeumeTage\" rt WHERE ";
			sqlAnfrage += " r.\"rNr\"=rt.\"rNr\" ";
			sqlAnfrage += " ORDER BY r.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				raeume.add(rs.getString("raum"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeVerwendet(): " + e.getLocalizedMessage());
		}
		return raeume;
	}

	/**
	 * Fragt die Datenbank nach allen Räumen, die an dem angegebenen Tag
	 * verwendet werden
	 * 
	 * @param tag
	 *          Name des Tages
	 * @return ArrayListe mit den Namen der Räume
	 */
	public ArrayList<String> getRaeumeVerwendet(String tag) {

		final ArrayList<String> raeume = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT DISTINCT r.raum FROM \"Raum\" r, \"raeumeTage\" rt, \"Tage\" t WHERE ";
			sqlAnfrage += " r.\"rNr\"=rt.\"rNr\" ";
			sqlAnfrage += " AND t.\"tNr\"=rt.\"tNr\"";
			sqlAnfrage += " AND t.tag=? ";
			sqlAnfrage += " ORDER BY r.raum";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final PreparedStatement select = actualConnection.prepareStatement(sqlAnfrage);
			select.setString(1, String.valueOf(tag));
			final ResultSet rs = select.executeQuery();
			while (rs.next()) {
				raeume.add(rs.getString("raum"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeVerwendet(String): " + e.getLocalizedMessage());
		}
		return raeume;
	}

	/**
	 * Fragt die Datenbank nach allen Tagen, die aktuell verwendet werden
	 * 
	 * @return ArrayListe mit den Tagen
	 */
	public ArrayList<String> getTageVerwendet() {

		final ArrayList<String> tage = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT t.tag FROM \"Tage\" t, \"raeumeTage\" rt WHERE ";
			sqlAnfrage += " t.\"tNr\"=rt.\"tNr\" ";
			sqlAnfrage += " ORDER BY t.\"tNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				tage.add(rs.getString("tag"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageVerwendet(): " + e.getLocalizedMessage());
		}
		return tage;
	}

	/**
	 * Fragt Datenbank nach Räumen nach den eingegebenen Schlüsselwörtern
	 * 
	 * @param suchString
	 *          Dieses String wird als where in postgres SQL Abfrage genutzt:
	 *          zum Beispiel: "(r.wo='bochum' OR
	 *          r.wo='campus')" oder "r.name LIKE 'H1' AND r.wo='bochum'" oder
	 *          "r.\"rNr\"=13
	 * @return Alle Räume, die diesen Schlüsselworten entsprechen
	 */
	public ArrayList<String> getRaeumeGefiltert(final String suchString) {

		final ArrayList<String> raeume = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			String sql = "SELECT DISTINCT r.raum, r.\"rNr\" FROM \"Raum\" r, \"raeumeTage\" rt";

			sqlAnfrage = sql + " WHERE r.\"rNr\"=rt.\"rNr\" AND " + suchString + " ORDER BY r.\"rNr\"";

			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				raeume.add(rs.getString("raum"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaeumeGefiltert(): " + e.getLocalizedMessage());
		}
		return raeume;
	}

	/**
	 * Zählt die Raum-Tag-Kombinationen, die den Filtern entsprechen. Ein Filter,
	 * der "false" enthält, wird nicht angewendet.
	 * 
	 * @return Anzahl der Spalten im Planer
	 */
	public int getAnzahlSpaltenInPlaner(String filter, String zusatzFilter) {

		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			String bedingungen = "";
			if (!filter.contains("false")) {
				bedingungen += " AND " + filter;
			}
			if (!zusatzFilter.contains("false")) {
				bedingungen += " AND " + zusatzFilter;
			}
			sqlAnfrage = "SELECT count(rt.\"rNr\") AS anzahl";
			sqlAnfrage += " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t";
			sqlAnfrage += " WHERE t.\"tNr\"=rt.\"tNr\" AND r.\"rNr\"=rt.\"rNr\" " + bedingungen;
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			rs.next();

			anzahl = rs.getInt("anzahl");
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlSpaltenInPlaner(): " + e.getLocalizedMessage());
		}
		return anzahl;
	}

	/**
	 * Fragt die Datenbank nach den Namen der Tabellenspalten über den Index
	 * 
	 * @return Spaltenname im Format tag#raum
	 */
	public String getSpaltennameFromIndex(final int index, final String bedingung1, final String bedingung2) {

		String tagUndRaum = "";

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();

			sqlAnfrage = "SELECT t.tag, r.raum";
			sqlAnfrage += " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t";
			sqlAnfrage += " WHERE r.\"rNr\" = rt.\"rNr\"";
			sqlAnfrage += " AND t.\"tNr\" = rt.\"tNr\"";
			sqlAnfrage += " AND " + bedingung1 + " AND " + bedingung2;
			sqlAnfrage += " ORDER BY t.\"tNr\", r.\"rNr\"";
			sqlAnfrage += " LIMIT " + (index + 1) + " OFFSET 0";

			Hilfsfunktionen.myDebug(this, "SQL: Spaltenname from Index: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);

			int zaehler = 0;
			while (rs.next() && (zaehler < index)) {
				zaehler++;
			}

			tagUndRaum = rs.getString("tag") + "#" + rs.getString("raum");
			Hilfsfunktionen.myDebug(this, "in IF: " + tagUndRaum);
			rs.close();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getSpaltennameFromIndex(): " + e.getLocalizedMessage());
			return "";
		}

		Hilfsfunktionen.myDebug(this, "Spaltenname aus Index: " + tagUndRaum);
		return tagUndRaum;
	}

	/*
	 * Folgende Methoden dienen der Generierung des ZEITENPLANERS alle Räume werden
	 * aus der Datenbank ausgelesen und in ein ArrayList gespeichert (aktuell nur
	 * tag#raum)
	 */

	/**
	 * Fragt die Datenbank nach allen Räumen und Tagen und gibt diese zurück (tag#raum)
	 * 
	 * @return ArrayListe mit den Tagen und Räumen
	 */
	public ArrayList<String> getTageRaeume() {

		final ArrayList<String> tage = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT t.tag, r.raum";
			sqlAnfrage += " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t";
			sqlAnfrage += " WHERE r.\"rNr\" = rt.\"rNr\"";
			sqlAnfrage += " AND t.\"tNr\" = rt.\"tNr\"";
			sqlAnfrage += " ORDER BY t.\"tNr\", r.\"rNr\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				final String tagUndRaum = rs.getString("tag") + "#" + rs.getString("raum");
				tage.add(tagUndRaum);
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeume(): " + e.getLocalizedMessage());
		}
		return tage;
	}

	/**
	 * Fragt die Datenbank nach allen Räumen und Tagen die als Bedinung gesetzt
	 * werden und gibt diese dann zurück
	 * 
	 * @param bedingung1
	 *          SQL-Bedingung, z.B. " r.raum='H2'"
	 * @param bedingung2
	 *          weitere SQL-Bedingung
	 * @return ArrayListe mit den Tagen und Räumen
	 */
	public ArrayList<String> getTageRaeumeFilter(final String bedingung1, final String bedingung2) {

		final ArrayList<String> tage = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT t.tag, r.raum";
			sqlAnfrage += " FROM \"raeumeTage\" rt, \"Raum\" r, \"Tage\" t";
			sqlAnfrage += " WHERE r.\"rNr\" = rt.\"rNr\"";
			sqlAnfrage += " AND t.\"tNr\" = rt.\"tNr\"";
			sqlAnfrage += " AND " + bedingung1 + " AND " + bedingung2;
			sqlAnfrage += " ORDER BY t.\"tNr\", r.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				final String tagUndRaum = rs.getString("tag") + "#" + rs.getString("raum");
				tage.add(tagUndRaum);
				Hilfsfunktionen.myDebug(this, "--> " + rs.getString("tag") + "#" + rs.getString("raum"));

			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeFilter(): " + e.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeFilter(): Kein Filter vorhanden");
		}
		return tage;
	}

	/**
	 * Fragt die Datenbank nach allen Räumen und Tagen und gibt diese zurück (tNr#rNr)
	 * 
	 * @return ArrayListe mit den Tagen und Räumen
	 */
	public ArrayList<String> getTageRaeumeNr() {

		final ArrayList<String> tage = new ArrayList<String>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"tNr\", \"rNr\" FROM \"raeumeTage\" rt";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);
			while (rs.next()) {
				final String tagUndRaum = rs.getString("tNr") + "#" + rs.getString("rNr");
				tage.add(tagUndRaum);
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTageRaeumeNr(): " + e.getLocalizedMessage());
		}
		return tage;
	}

	/**
	 * Ermittelt Information aklueller Tag, Raum, Zeit Datenbankanfrage nach
	 * gesetzten Prüfungen.
	 * 
	 * @param bedingung1
	 *          SQL-Bedingung für die Datenbankabfrage
	 * @param bedingung2
	 *          weitere SQL-Bedingung für die Datenbankabfrage
	 * @return Gibt ein Datentyp zurück mit allen Prüfen,die zu den Bedingungen
	 *         passen
	 */
	public ArrayList<Pruefung> getAlleGesetztenPruefungen(String bedingung1, String bedingung2) {

		Hilfsfunktionen.myDebug(this, "INFO getAlleGesetztenPruefungen");
		final ArrayList<Pruefung> pruefungen = new ArrayList<Pruefung>();

		try {
			actualConnection = getConnectionToActualDB();
			final Statement select = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT p.\"prNR\", p.pruefling, p.fk, lpruefer.kuerzel AS pruefer, lvorsitz.kuerzel AS vorsitz, lprotokoll.kuerzel AS protokoll, p.zeit, p.raum, p.tag, p.pgruppe, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger  FROM \"Raum\" r, \"Tage\" t, \"Pruefung\" "
									+ " p "
									+ " LEFT OUTER JOIN \"Lehrer\" lpruefer "
									+ "  ON p.pruefer=lpruefer.kuerzel "
									+ "LEFT OUTER JOIN \"Lehrer\" lvorsitz "
									+ "  ON p.vorsitz=lvorsitz.kuerzel "
									+ "LEFT OUTER JOIN \"Lehrer\" lprotokoll "
									+ "ON p.protokoll=lprotokoll.kuerzel "
									+ "WHERE p.zeit IS NOT NULL AND r.raum=p.raum AND "
									+ bedingung1
									+ " AND "
									+ bedingung2
									+ " ORDER BY p.zeit";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			final ResultSet rs = select.executeQuery(sqlAnfrage);

			while (rs.next()) {
				Hilfsfunktionen.myDebug(this, "INFO ges. Prüfung: " + rs.getString("pruefling"));

				pruefungen.add(new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString(
									"protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"), rs
									.getInt("danger")));
			}
			rs.close();

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleGesetztenPruefungen(): " + e.getLocalizedMessage());
		}
		return pruefungen;
	}
}
