package database;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JTable;

/**
 * 
 * DB_Anfragen - enthält SQL-Anfragen der Anwendung
 * 
 */


public final class DB_Anfragen extends DB_Connector{

	// Hilfsvariablen
	private String sqlAnfrage = "";
	private boolean configurationGeladen = false;

	public void updatePGRUPPENNR(int altPGRUPPENNR, int prnr, int pGRUPPENNR, int reihenfolge){
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();
			// The row changes only if exam prnr is still in altPGRUPPENNR; when none matches,
			// nothing is updated and no error is raised.
			String sql = "UPDATE \"Pruefung\" SET pgruppe="+pGRUPPENNR+", reihenfolge="+reihenfolge+" WHERE pgruppe="+altPGRUPPENNR+" AND \"prNr\"="+prnr;
			Hilfsfunktionen.myDebug(this, "SQL-UPDATE: " + sql);

			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in updatePGRUPPENNR(): " + e.getLocalizedMessage());
		}
	}

	public ArrayList<String> getICalAufsichtenDerLehrkraft(String kuerzel){
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT t.tag, zz.zeit AS von, zz.\"zeitBis\" AS bis, a.raum  FROM \"Aufsichtsplan\" a, \"Tage\" t, \"AufsichtsplanZusZeiten\" zz " +
			" WHERE  a.kuerzel=? AND a.\"zNr\"=zz.\"zNr\" AND a.\"tNr\"=t.\"tNr\"  ORDER BY t.\"tNr\", zz.\"zNr\"";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, kuerzel);
			Hilfsfunktionen.myDebug(this, "SQL: " +sqlAnfrage);
			ResultSet rs = stmt.executeQuery();
			while(rs.next()){
				// Entries read "tag###von###bis###raum", ordered by day, then by period.
				liste.add(rs.getString("tag")+"###"+rs.getString("von")+"###"+rs.getString("bis")+"###"+rs.getString("raum"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getICalAufsichtenDerLehrkraft(): " + e.getLocalizedMessage());
		}
		return liste;
	}


	public void setKonfigurationGeladenFalse(){
		this.configurationGeladen = false;
	}


	/**
	 *
	 * Prüfen, ob ein Name doppelt vorkommt
	 * @param kuerzel - Kuerzel (zum Ausschluss)
	 * @param name - name, nach dem gesucht werden soll
	 * @return true: Name ist doppelt
	 * 		   false: Name ist nicht doppelt
	 */
	public boolean istNameDoppelt(String kuerzel, String name){
		boolean doppelt = false;
		try {
			actualConnection = getConnectionToActualDB();
			// The teacher's own kuerzel is excluded, so an existing entry keeping its name is not
			// reported as a duplicate.
			sqlAnfrage = "SELECT count(kuerzel) AS anz FROM \"Lehrer\" l WHERE name=? AND NOT kuerzel=?";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, name);
			stmt.setString(2, kuerzel);
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = stmt.executeQuery();
			// count() always returns one row, so this next() always has a row to read.
			rs.next();

			int anz = rs.getInt("anz");
			if(anz > 0){
				doppelt = true;
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in istNameDoppelt(): " + e.getLocalizedMessage());
		}
		// A failed query reports the name as not duplicated.
		return doppelt;
	}


	// Abstände
	public ArrayList<String> getMindestAbstaendeVonMehrerenPruefungen(){
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();

			// GROUP BY p.pruefling yields one row per pruefling, and the result is sorted by
			// smallest abstand first.
			sqlAnfrage = "SELECT DISTINCT p.pruefling,  abs(substr(p.tag,6,2)||\".\"||substr(p.tag,9,2)||\".\"||substr(p.tag,12,4)\n" +
					"-  \n" +
					"substr(p2.tag,6,2)||\".\"||substr(p2.tag,9,2)||\".\"||substr(p2.tag,12,4) ) AS abstand \n" +
					"\n" +
					"FROM Pruefung p, Pruefung p2    \n" +
					"WHERE  p2.pruefling=p.pruefling AND p.prNR<>p2.prNR    AND (p.tag NOT NULL ||  p.tag <> \"\") AND (p2.tag NOT NULL OR p2.tag <> \"\")\n" +
					"\n" +
					"GROUP BY p.pruefling\n" +
					"\n" +
					" ORDER BY  abstand, p.pruefling";

			Hilfsfunktionen.myDebug(this, "SQL Abstände: " + sqlAnfrage);
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			while(rs.next()){
				// Each entry reads "pruefling###abstand", with abstand rounded to the nearest
				// whole number, e.g. 1.5 becomes 2.
				liste.add(rs.getString("pruefling")+"###" + (int) Math.round(Double.parseDouble(rs.getString("abstand"))));
			}
			Hilfsfunktionen.myDebug(this, "INFO Abstände: "  + liste.size());

			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getMindestAbstaendeVonMehrerenPruefungen(): " + e.getLocalizedMessage());
		}
		return liste;
	}

	/**
	 *
	 * existsFK()
	 *
	 * Prüft, ob der Fremdschlüssel gefunden wird
	 *
	 * @param fk: der FS, nach dem gesucht wird
	 * @return true: der Eintrag ist gefunden, er existiert also
	 *  	   false: der Eintrag existiert nicht
	 */
	private boolean existsFK(String fk){
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT fk FROM fach WHERE fk=?";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, fk);
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in existsFK(): " + e.getLocalizedMessage());
			return false;
		}
		return true;
	}


	/**
	 *
	 * Prüft, ob die Lehrkraft in dieser Zeit und an diesem Tag Unterricht hat
	 *
	 * @param kuerzel
	 * @param zeitIndex
	 * @param tag
	 * @param zeiten
	 * @return true: hat Unterricht
	 * 		   false: hat nicht Unterricht
	 */
	public boolean hatUnterricht(String kuerzel, String zeitIndex, String tag, ArrayList<String> zeiten){
		// Returns false when no timetable is imported, when zeitIndex lies outside zeiten, or when
		// the query fails, so each of these cases counts the teacher as available.
		Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft gegen Stundenplan: " + kuerzel + ", Zeit=" + zeitIndex + " Tag=" + tag + " Size of Array: " + zeiten.size());
		try {
			actualConnection = getConnectionToActualDB();
			ResultSet rs = null;
			// Prüfe Stundenplan, ob importiert

			Hilfsfunktionen.myDebug(this, "Prüfe nun, ob Stundenplanimport dagegen spricht");
			if(istImportiertStundenplan()){
				Hilfsfunktionen.myDebug(this, "Test: Stundenplan ist importiert und wird berücksichtigt");
				// Beinhaltet die gewählte Zeit mehr als 1 Zeitraum, so werden dahingehend alle zNr abgefragt
				String zNRbedingung = "";
				String[] zNRs = null;
				try{
					// Each entry of zeiten is a comma-separated list of zNr values, so one
					// selectable time can cover several periods.
					zNRs = zeiten.get(Integer.parseInt(zeitIndex)).split(",");
				}catch(IndexOutOfBoundsException iobe){
					if(rs != null){
						rs.close();
					}
					// An index beyond the list is treated as "no lesson", not as an error.
					return false;
				}
				for (String string : zNRs) {
					zNRbedingung += "z.\"zNr\" = " + string + " OR ";
				}
				// Cuts the trailing " OR " (four characters); "3,4" becomes z."zNr" = 3 OR z."zNr"
				// = 4, which the query wraps in parentheses so it does not bind with the other AND
				// terms.
				zNRbedingung = zNRbedingung.substring(0, zNRbedingung.length() -4); // OR abschneiden

				sqlAnfrage = "SELECT count(*) AS anzahl FROM \"BlockzeitenStundenplan\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l " +
						" WHERE l.kuerzel=?" +
						"  AND ("+ zNRbedingung +")" +
						" AND t.\"tiw\"=bz.\"tNr\"" +
						" AND z.\"zNr\"=bz.\"zNr\" " +
						" AND l.\"lNr\"=bz.\"lNr\"" +
						" AND t.tag= ?";
				Hilfsfunktionen.myDebug(this, "SQL: hatUnterricht() -> Prüfe Blockzeiten Stundenplan: " + sqlAnfrage);

				PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
				// The kuerzel is bound after Hilfsfunktionen.wrapText, so rows in "Lehrer" must
				// match the wrapped form, not the raw argument.
				stmt.setString(1, Hilfsfunktionen.wrapText(kuerzel));
				stmt.setString(2, tag);
				rs = stmt.executeQuery();
				// Only a positive count means the teacher has a lesson; a zero count falls through
				// to the false result below.
				if(rs.next())
					if(rs.getInt("anzahl") > 0){

						Hilfsfunktionen.myDebug(this, kuerzel + " kann nicht wegen Unterricht (BZ-Stundenplan).");
						rs.close();
						return true;
					}
				rs.close();

			}else{
				Hilfsfunktionen.myDebug(this, "Test: Stundenplan wird NICHT berücksichtigt");
			}


		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler: " + e.getLocalizedMessage());
			return false;
		}
		Hilfsfunktionen.myDebug(this, "INFO ### " + kuerzel + " IST VERFÜGBAR");
		return false;
	}

	private boolean checkIfTableFilled(String table){
		boolean existsEintrag = false;
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();

			// The table name is put in double quotes, so it must match the stored name exactly,
			// including upper and lower case.
			sqlAnfrage = "SELECT count(*) AS anzahl FROM \""+table+"\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			rs.next();
			if(rs.getInt("anzahl") > 0)
				existsEintrag = true;
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in checkIfTableFilled(): " + e.getLocalizedMessage());
		}
		// An error gives the same false result as an empty table.
		return existsEintrag;
	}



	/*
	 * AUFSICHTEN
	 */
	public void delAufsichtenKomplett(){
		// Clears the plan, its times, its rooms and the list of teachers without supervisions in
		// one call.
		leereTable("Aufsichtsplan");
		leereTable("AufsichtsplanZusZeiten");
		leereTable("AufsichtsplanRaeume");
		leereTable("AufsichtsplanKeineAufsichten");
	}

	private boolean loescheAufsichtenFuerRaumUndTag(String raum, String tag){
		Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerRaumUndTag: " + raum + " - " + tag);
		try {
			actualConnection = getConnectionToActualDB();
			// The day label is turned into its tNr before the query is built, so it must be a
			// label that getTagindexFromBezeichnung accepts.
			sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"raum\"=? AND \"tNr\"="+getTagindexFromBezeichnung(tag);
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, raum);
			Hilfsfunktionen.myDebug(this, "SQL: " +sqlAnfrage);
			stmt.execute();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in loescheAufsichtenFuerRaumUndTag(): " + e.getLocalizedMessage());
			return false;
		}
		return true;
	}

	public boolean saveAufsichtsplan_Zeiten(int zNr, String zeitNeu, String zeitBisNeu){
		// The result is true on failure and false on success.
		boolean fehler = false;
		try {
			actualConnection = getConnectionToActualDB();
			String sql = "INSERT INTO \"AufsichtsplanZusZeiten\" (\"zNr\", zeit, zeitbis) VALUES ("+zNr+", ?,?)";
			PreparedStatement stmt = actualConnection.prepareStatement(sql);
			stmt.setString(1, zeitNeu);
			stmt.setString(2, zeitBisNeu);
			Hilfsfunktionen.myDebug(this, "SQL-INSERT: " + sql);
			stmt.execute();

		} catch (SQLException e) {
			fehler = true;
			Hilfsfunktionen.myDebug(this, "Fehler in saveAufsichtsplan_Zeiten(): " + e.getLocalizedMessage());
		}
		return fehler;
	}

	public ArrayList<String> getAufsichtsplanRaeume(){
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT a.raum FROM \"AufsichtsplanRaeume\" a ORDER BY a.raum";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			while(rs.next()){
				liste.add(rs.getString("raum"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtsplanRaeume(): " + e.getLocalizedMessage());
			// Returns null on a database error but an empty list when the table is just empty, so
			// callers must check for both.
			return null;
		}
		return liste;
	}

	/**
	 *
	 * addAufsichtenRaum
	 *
	 * Fügt einen Raum, der für Aufsichten verfügbar ist, hinzu
	 *
	 * betroffene Tabellen:
	 * 	- AufsichtsplanRaeume
	 *
	 * @param raum : Raumname
	 */
	public void addAufsichtenRaum(String raum){
		try {
			actualConnection = getConnectionToActualDB();
			Hilfsfunktionen.myDebug(this, "####### Füge Raum hinzu: " + raum + " ########");
			sqlAnfrage = "INSERT INTO \"AufsichtsplanRaeume\" (\"raum\") VALUES (?)";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, raum);
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			stmt.execute();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in addAufsichtenRaum(): " + e.getLocalizedMessage());
		}
	}

	public boolean raumWirdVerwendet(String raum){
		int anzahl = 0;
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT count(\"raum\") AS anzahl FROM \"Aufsichtsplan\" ap WHERE raum=? ORDER BY \"raum\"";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, raum);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			anzahl = rs.getInt("anzahl");
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in raumWirdVerwendet(): " + e.getLocalizedMessage());
			return false;
		}
		// A failed query also gives false, the same result as an unused room.
		return (anzahl > 0) ? true : false;
	}

	/**
	 *
	 * delAufsichtsplanRaum
	 *
	 * Löscht den entsprechenden Raum und alle für diesen Raum vergebenen Aufsichten
	 *
	 * betroffene Tabellen:
	 *	- AufsichtsplanRaeume
	 *	- Aufsichtsplan
	 *
	 * @param raum - zu löschender Raum
	 */
	public void delAufsichtsplanRaum(String raum){
		try {
			actualConnection = getConnectionToActualDB();
			// The room is deleted before its supervisions; the two deletes run as separate
			// statements.
			sqlAnfrage = "DELETE FROM \"AufsichtsplanRaeume\" WHERE \"raum\"=?";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, raum);
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			stmt.execute();

			sqlAnfrage = "DELETE FROM \"Aufsichtsplan\" WHERE \"raum\"=?";
			PreparedStatement stmt2 = actualConnection.prepareStatement(sqlAnfrage);
			stmt2.setString(1, raum);
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			stmt2.execute();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in delAufsichtsplanRaum(): " + e.getLocalizedMessage());
		}
	}
	/* Lehrkräfte ohne Aufsichten */

	public void saveAufsichtsplan_KA(JTable table){
		// The whole table is emptied first, so after the call it holds exactly the rows ticked in
		// the JTable, or nothing if none are ticked.
		leereTable("AufsichtsplanKeineAufsichten");

		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();
			String sql = "INSERT INTO \"AufsichtsplanKeineAufsichten\" (\"lNr\") VALUES ";
			boolean eintrag = false;
			for(int r=0; r < table.getRowCount(); r++){
				if(table.getValueAt(r, 1).equals(true)){
					// Column 0 holds the kuerzel and column 1 the tick; each ticked row adds one
					// "(lNr), " group to a single multi-row INSERT.
					sql += "("+Integer.parseInt(getLNrFromKuerzel(table.getValueAt(r, 0).toString()))+"), ";
					eintrag = true;
				}
			}

			if(eintrag){
				// Drops the trailing ", "; "(3), (7), " becomes "(3), (7)".
				sql = sql.substring(0, sql.length()-2); // das letzte Komma abschneiden
				Hilfsfunktionen.myDebug(this, "SQL-INSERT: " + sql);
				stmt.execute(sql);
			}else{
				Hilfsfunktionen.myDebug(this, "SQL-INSERT: keine Änderungen");
			}


		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveAufsichtsplan_KA(): " + e.getLocalizedMessage());
		}
	}

	public ArrayList<String> getAlleAufsichtenKeine(){
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"lNr\" FROM \"AufsichtsplanKeineAufsichten\"";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			while(rs.next()){
				liste.add(rs.getString("lNr"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleAufsichtenKeine(): " + e.getLocalizedMessage());
			return null;
		}
		return liste;
	}



	/* Aufsichtszeiten */
	public ArrayList<String> getAufsichtsplan_Zeiten(){
		ArrayList<String> liste = new ArrayList<String>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement stmt = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"zNr\", zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" ORDER BY \"zNr\" ASC";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			while(rs.next()){
				// Entries read "zeit###zeitbis###zNr", with the zNr last, unlike the order of the
				// columns in the query.
				liste.add(rs.getString("zeit")+"###"+ rs.getString("zeitbis") + "###"+rs.getString("zNr"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtsplan_ZusZeiten(): " + e.getLocalizedMessage());
			// Returns null on error, an empty list when there are no times.
			return null;
		}
		return liste;
	}

	public String getAufsichtFuerZeitTagRaum(String zNr, String tag, String raum){
		String aufsicht = "-";
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT kuerzel FROM \"Aufsichtsplan\" ap, \"AufsichtsplanRaeume\" apr,  \"AufsichtsplanZusZeiten\" apz, \"Tage\" t " +
			" WHERE ap.\"zNr\"=apz.\"zNr\" AND  apz.\"zNr\"="+zNr+" AND  ap.raum = ? AND  ap.\"tNr\"=t.\"tNr\" AND  t.\"tag\" = ?";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, raum);
			stmt.setString(2, tag);
			ResultSet rs = stmt.executeQuery();
			rs.next();
			// If no row matches, reading from the cursor throws an SQLException and the default
			// "-" is returned.
			aufsicht = rs.getString("kuerzel");
			rs.close();
		}catch(SQLException e){
			Hilfsfunktionen.myDebug(this, "INFO Kein Eintrag für diese Anfrage gefunden.");
		}
		return aufsicht;
	}

	public void saveAufsichtsplan(JTable table, String tag, String zeitNeu, String zeitBisNeu, String raum){
		Hilfsfunktionen.myDebug(this,  "SAVEAUFSICHTEN: Aufsichten speichern für Tag: " + tag);
		Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: Aufsichten speichern für Raum: " + raum);
		// vorherige Einträge für den gewählten Tag bzw. Raum löschen
		if(table.getModel().getColumnCount() > 0){
			if(!tag.equals("-- alle Tage --") && (raum.equals("-- alle Räume --")) )
				loescheAufsichtenFuerTag(tag);
			else if(tag.equals("-- alle Tage --")  && !(raum.equals("-- alle Räume --")))
				loescheAufsichtenFuerRaum(raum);
		}




		Hilfsfunktionen.myDebug(this, "TEST Spaltenanzahl="+table.getModel().getColumnCount());
		// Die ersten beiden Spalten enthalten keine Aufsichten, daher wird bei i=2 begonnen
		String datum = "";
		String raumAuslesen = "";
		// Columns 0 and 1 hold no supervisions, and every further header must read "datum (raum)",
		// e.g. "Montag (R12)" gives datum "Montag" and raum "R12".
		for(int i = 2; i < table.getModel().getColumnCount(); i++){
			String kopfzeile = table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString();

			// Aus der Kopfzeile werden Datum und Raum ausgelesen
			datum = kopfzeile.split(" \\(")[0].trim();
			Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: datum=" + datum);
			raumAuslesen = kopfzeile.split(" \\(")[1].replaceAll("\\)", "").trim();
			Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: raum=" + raum);

			for(int r = 0; r < table.getRowCount(); r++){
				String aufsicht = "";
				if(table.getValueAt(r,i) != null){
					aufsicht = table.getValueAt(r,i).toString();
					Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: item="+aufsicht);

					if(!aufsicht.trim().isEmpty()){
						Hilfsfunktionen.myDebug(this, "SAVEAUFSICHTEN: speichere Aufsicht: " + aufsicht.trim());
						// The row index r is stored as zNr, so the table rows must be in the same
						// order as the zNr numbering of the supervision times.
						saveAufsicht((aufsicht.trim()), raumAuslesen, getTagNrFromRowName(datum), r);
					}
				}
			}
		}

	}

	private void saveAufsicht(String aufsicht, String raum, int tNr, int zNr){
		// An empty kuerzel for this zNr, tNr and raum leads to an insert; otherwise the existing
		// row for that slot is updated, so this path keeps one entry per slot.
		if(getKuerzelFuerAufsicht(zNr, tNr, raum).trim().isEmpty()){
			try {
				actualConnection = getConnectionToActualDB();
				Hilfsfunktionen.myDebug(this, "####### Füge Aufsicht hinzu: " + aufsicht + " ########");
				sqlAnfrage = "INSERT INTO \"Aufsichtsplan\" (\"kuerzel\", \"zNr\", \"tNr\", \"raum\") VALUES (?,"+zNr+", "+tNr+", ?)";
				PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
				stmt.setString(1, aufsicht);
				stmt.setString(2, raum);
				stmt.execute();
			} catch (SQLException e) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveAufsicht(): " + e.getLocalizedMessage());
			}
		}else{

			try {
				actualConnection = getConnectionToActualDB();
				Hilfsfunktionen.myDebug(this, "####### Aktualisiere Aufsicht: " + aufsicht + " ########");
				sqlAnfrage = "UPDATE \"Aufsichtsplan\" SET kuerzel=? WHERE \"zNr\"="+zNr+" AND \"tNr\"="+tNr+" AND raum=?";
				PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
				stmt.setString(1, aufsicht);
				stmt.setString(2, raum);
				stmt.executeUpdate();
			} catch (SQLException e) {
				Hilfsfunktionen.myDebug(this, "Fehler in saveAufsicht(): " + e.getLocalizedMessage());
			}
		}
	}



	private boolean loescheAufsichtenFuerRaum(String raum){
		Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerRaum: " + raum);
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"raum\"=?";
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			stmt.setString(1, raum);
			Hilfsfunktionen.myDebug(this, "SQL: " +sqlAnfrage);
			stmt.execute();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in loescheAufsichtenFuerRaum(): " + e.getLocalizedMessage());
			return false;
		}
		return true;
	}

}
