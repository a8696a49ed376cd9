package database;

import datatypes.Pruefung;
import datatypes.Pruefungsgruppe;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Klasse dient lediglich zu Kommunikation mit dem DB-Schema
 */

public final class DB_Anfragen extends DB_Connector {

	/**
	 * This field is shared by all query methods and holds only the text of the most recently built
	 * statement.
	 */
	private String sqlAnfrage = "";

	//----------------------------------

	/**
	 * Liefert alle PG-Nrn, die an einem übergebenen Tag bzw. in einem übergebenen Raum weniger als drei Prüfungen besitzen
	 * 
	 * @param tag String Tag, an dem die PGen gesucht sind
	 * @param raum String Raum, an dem die PGen gesucht sind bzw. leerer Stl. wenn kein Raum übergeben wird 
	 * @param alleParts boolean false, wenn Prüfungen mit Part PR ignoriert werden sollen
	 * @return ArrayList<String> -> "pgNr#Anzahl Prueflinge" ...
	 */
	public ArrayList<String> getAllePGNrMitWenigerAls3Prueflingen(String tag, String raum, boolean alleParts) {
		ArrayList<String> result = new ArrayList<String>();
		
		try {
			actualConnection = getConnectionToActualDB();
			
			// The placeholder order differs between the two branches: tag alone, or raum then tag.
			// The binding further down must match the branch chosen here.
			if(raum.isEmpty()) {
				// HAVING count <= 2 keeps groups with one or two exams on that day. Groups without
				// any exam that day never appear. With "part <> 'PR'", rows whose part is NULL are
				// excluded as well.
				if(alleParts)
					sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\" "
							+ " WHERE tag=?"
							+ " GROUP BY pgruppe"
							+ " HAVING count(pgruppe) <=2"
							+ " ORDER BY pgruppe";
				else
					sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\" "
							+ " WHERE tag=?"
							+ " AND part <> 'PR'"
							+ " GROUP BY pgruppe"
							+ " HAVING count(pgruppe) <=2"
							+ " ORDER BY pgruppe";
				
			} else {
				if(alleParts)
					sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\" "
							+ " WHERE raum=?"
							+ " AND tag=?"
							+ " GROUP BY pgruppe"
							+ " HAVING count(pgruppe) <=2"
							+ " ORDER BY pgruppe";
				else
					sqlAnfrage = "SELECT DISTINCT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\" "
							+ " WHERE raum=?"
							+ " AND tag=?"
							+ " AND part <> 'PR'"
							+ " GROUP BY pgruppe"
							+ " HAVING count(pgruppe) <=2"
							+ " ORDER BY pgruppe";
			}
			
			Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			if(raum.isEmpty()) {
				stmt.setString(1, tag);
			} else {
				stmt.setString(1, raum);
				stmt.setString(2, tag);
			}
			
			ResultSet rs = stmt.executeQuery();
			
			while(rs.next()){
				// Each entry looks like "17#2", meaning group 17 has two exams.
				result.add(rs.getString("pgruppe")+"#"+rs.getString("anzahl"));
			}
			
			rs.close();
			
		} catch (SQLException e) {
			// On an SQL error the entries collected so far are returned, which may be an empty
			// list.
			Hilfsfunktionen.myDebug(this,"Fehler in getAllePGNrMitWenigerAls3Prueflingen(): "+ e.getLocalizedMessage());
		}
		
		return result;
	}
	
	//----------------------------------

	/**
	 * Überprüft ob eine Prüfung eine Zeit gesetzt ist
	 *
	 * @param prNr int prüfungsnummer
	 * @return boolean true wenn eine Zeit gesetzt ist
	 */
	private boolean istGesetzt(int prNr) {
		
		Pruefung p = this.getPruefung(prNr);
		
		// Besides null, the texts "", "''" and "null" also count as no time set.
		if(p.getZeit() == null || p.getZeit().equals("") || p.getZeit().equals("''") || p.getZeit().equals("null")) return false;
		
		return true;
	}
	
	
	//----------------------------------

	/**
	 * Überprüft ob eine Prüfung Protokollant und Vorsitz besitzt
	 *
	 * @param prNr String prüfungsnummer
	 * @return boolean true wenn beide gesetzt sind
	 */
	public boolean istVollstaendig(String prNr) {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			sqlAnfrage = "SELECT vorsitz, protokoll FROM \"Pruefung\" "
					+ " WHERE \"prNR\"=?";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			stmt.setString(1, prNr);
			
			ResultSet rs = stmt.executeQuery();
			
			rs.next();
			
			// The stored text "null" counts as missing, the same as an empty value after trimming.
			if(    rs.getString("vorsitz").trim().equals("") || rs.getString("vorsitz").trim().equals("null")
				|| rs.getString("protokoll").trim().equals("") || rs.getString("protokoll").trim().equals("null")) {
				rs.close();
				return false;
			}
			
			rs.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in istVollstaendig(): "+ e.getLocalizedMessage());
			return false;
		}
		
		return true;
	}
	
	//----------------------------------

	/**
	 * Entleert die gesamte Datenbank -> alle Werte
	 *
	 * @return boolean true wenn erfolgreich
	 */
	public boolean leereDB() {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();
			
			// Each DELETE runs on its own. The first failing DELETE ends the method with false,
			// and the tables listed after it are left unchanged.
			stmt.execute("DELETE FROM \"unterrichtet\"");
			stmt.execute("DELETE FROM \"raeumeTage\"");
			stmt.execute("DELETE FROM \"Blockzeiten\"");
			stmt.execute("DELETE FROM \"BlockzeitenALLE\"");
			stmt.execute("DELETE FROM \"BlockzeitenStundenplan\"");
			stmt.execute("DELETE FROM \"BlockzeitenSuS\"");
			stmt.execute("DELETE FROM \"Fach\"");
			stmt.execute("DELETE FROM \"Konfiguration\"");
			stmt.execute("DELETE FROM \"Lehrer\"");
			stmt.execute("DELETE FROM \"PGKommentare\"");
			stmt.execute("DELETE FROM \"Pruefung\"");
			stmt.execute("DELETE FROM \"Raum\"");
			stmt.execute("DELETE FROM \"Tage\"");
			stmt.execute("DELETE FROM \"Zeiten\"");
			stmt.execute("DELETE FROM \"Aufsichsplan\"");
			stmt.execute("DELETE FROM \"AufsichsplanRaeume\"");
			stmt.execute("DELETE FROM \"AufsichsplanKeineAufsichten\"");
			stmt.execute("DELETE FROM \"Zusatzzeit\"");
			
			return true;
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in leereDB(): "+ e.getLocalizedMessage());
			return false;
		}		
	}

	//----------------------------------

	/**
	 * Leert die übergebene Tabelle
	 * @param tabelle String Tabellenname
	 * @return boolean true wenn erfolgreich
	 */
	public synchronized boolean leereTable(String tabelle) {
		
		Hilfsfunktionen.myDebug(this,"+++ LEERE TABELLE: "+ tabelle);
		
		try {
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();
			
			// The table name is inserted into the statement inside double quotes, so it must match
			// the table's exact spelling.
			String sql1 = "DELETE FROM \""+ tabelle +"\"";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+ sql1);
			
			stmt.execute(sql1);	
			
			return true;
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in leereTable(): "+ e.getLocalizedMessage());
			return false;
		}		
	}

	//----------------------------------

	/**
	 * Überprüft ob die Datenbank leer ist
	 *
	 * @return boolean true wenn keine Konfiguration hinterlegt ist
	 */
	public boolean istLeerDB() {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();
			
			// Emptiness is judged by the Konfiguration table alone, and count(wert) ignores rows
			// whose wert is NULL.
			sqlAnfrage = "SELECT count(wert) AS anzahl FROM \"Konfiguration\"";
			
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			
			rs.next();
			
			Hilfsfunktionen.myDebug(this, "ZEILE: "+ rs.getInt("anzahl"));
			
			if(rs.getInt("anzahl") > 0) {
				rs.close();
				return false;
			}
			else{
				rs.close();
				return true;
			}
		} catch (SQLException e) {
			// On an SQL error the database is reported as not empty.
			Hilfsfunktionen.myDebug(this,"Fehler in istLeerDB(): "+ e.getLocalizedMessage());
		}		
		
		return false;
	}
	
	//----------------------------------

	/**
	 * Überprüft ob eine bestimmte Tabelle in der Datenbank gefüllt ist
	 *
	 * @return boolean true wenn die Tabelle Zeilen enthält
	 */
	public boolean istGefuelltTabelle(String tabelle) {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();
			
			sqlAnfrage = "SELECT count(*) AS anzahl FROM \""+tabelle+"\"";
			
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			
			rs.next();
			
			if(rs.getInt("anzahl") > 0) { 
				rs.close();
				return true; 
			}
			
			rs.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in istGefuelltTabelle(): "+ e.getLocalizedMessage());
		}
		
		return false;
	}

	//----------------------------------

	/**
	 * Ändert den Namen des Prüflings
	 *
	 * @param alterName String
	 * @param neuerName String
	 * @return boolean true wenn erfolgreich
	 */
	public boolean updatePrueflingsname(String alterName, String neuerName) {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			// strftime('%s', 'now') is SQLite's current Unix time in seconds. Every exam held
			// under the old name is renamed, and the result is true even when no row matched.
			PreparedStatement stmt = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET  lastedit=strftime('%s', 'now'), \"pruefling\" = ? WHERE pruefling=?");
			
			stmt.setString(1, neuerName);
			stmt.setString(2, alterName);
			
			stmt.execute();
			
			stmt.closeOnCompletion();
			
			return true;

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in updatePrueflingsname(): "+ e.getLocalizedMessage());
		}
		
		return false;
	}

	
	//----------------------------------

	/**
	 * Überprüft ob eine Pruefungsgruppe mit einer anderen gekoppelt ist
	 *
	 * @param pgNr int
	 * @return boolean true wenn gekoppelt
	 */
	public boolean istGekoppelt(int pgNr) {
		
		boolean istGekoppelt = false;
		
		try {
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();
			
			// count(*) always yields exactly one row, so the loop runs once. The group counts as
			// coupled if it appears in either column.
			sqlAnfrage = "SELECT DISTINCT count(*) AS anzahl "
					+ "FROM \"kopplungen\" "
					+ "WHERE \"pgNR1\"="+pgNr+" OR \"pgNR2\"="+pgNr;
			
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			
			while(rs.next()){
				if(rs.getInt("anzahl") > 0)
					istGekoppelt = true;
			}
			
			rs.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in istGegkoppelt(): "+ e.getLocalizedMessage());
		}
		
		return istGekoppelt;
	}
	
	//----------------------------------

	/**
	 * Überprüft ob eine Pruefungsgruppe gesetz ist
	 *
	 * @param pgNr int PruefungsgruppenNr
	 * @return boolean true wenn ein Tag gesetzt ist
	 */
	public boolean istGesetztPG(int pgNr) {
		try {
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();
			
			// NULL tags and empty tags are excluded by the SQL. Tags made only of spaces pass the
			// SQL and are skipped by the trim check in the loop.
			sqlAnfrage = "SELECT DISTINCT tag "
					+ "FROM \"Pruefung\" p "
					+ " WHERE pgruppe="+pgNr+" " 
					+ "AND NOT tag=''";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
			
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			
			while(rs.next()){
				if(rs.getString("tag").trim().equalsIgnoreCase("")) continue;
				
				Hilfsfunktionen.myDebug(this, "istGesetz = true");
				
				rs.close();
				
				return true;
			}
			
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in istGesetztPG(): "+ e.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "istGesetz = error/false");
			return false;
		}
		
		Hilfsfunktionen.myDebug(this, "istGesetz = false");
		return false;
	}
	
	//----------------------------------

	/**
	 * Liefert die Räume am Tag der Pruefungsgruppe, die zu den Zeiten ihrer Prüfungen nicht belegt sind
	 *
	 * @param pgNr int PruefungsgruppenNr
	 * @return ArrayList<String> freie Räume bzw. null bei einem Fehler
	 */
	public ArrayList<String> getFreieRaeume(int pgNr) {
		ArrayList<String> freieRaeume = new ArrayList<String>();
		
		Pruefungsgruppe pg = getPGByPGNr(pgNr);
		
		try {
			Pruefung[] prueflinge = getPrueflinge(pg);
			
			actualConnection = getConnectionToActualDB();
			
			sqlAnfrage = "SELECT DISTINCT p.raum "
					+ "FROM \"Pruefung\" p "
					+ " WHERE p.tag=?"
					+ " AND  p.zeit=?";
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			ArrayList<String> belegteRaeume = new ArrayList<String>();
			
			// The group must contain at least one exam. Its day is taken from the first exam.
			String tag = prueflinge[0].getTag();
			
			// A room counts as occupied when some exam has the same tag and the same zeit.
			// Durations are not compared, and the group's own exams mark their rooms as occupied
			// too.
			for(Pruefung p : prueflinge){
				Hilfsfunktionen.myDebug(this, "Name: "+ p.getPruefling());
				
				Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
				
				// fehlende Werte werden wie bisher als Text "null" verglichen
				stmt.setString(1, String.valueOf(p.getTag()));
				stmt.setString(2, String.valueOf(p.getZeit()));
				
				ResultSet rs = stmt.executeQuery();
				
				while(rs.next()){
					Hilfsfunktionen.myDebug(this, "Raum gefunden: "+ rs.getString("raum"));
					belegteRaeume.add(rs.getString("raum"));
				}
				
				rs.close();
			}
			
			// registrierte Räume in tag holen
			ArrayList<String> raeumeVerwendet = getRaeumeVerwendet(tag);
			
			// vgl
			for(int i=0; i<raeumeVerwendet.size(); i++){
				if(!belegteRaeume.contains(raeumeVerwendet.get(i).toString())) {
					Hilfsfunktionen.myDebug(this, "Raum frei, füge Raum hinzu: "+ raeumeVerwendet.get(i).toString());
					freieRaeume.add(raeumeVerwendet.get(i).toString());
				} else {
					Hilfsfunktionen.myDebug(this, "Raum schon vorhanden: "+ raeumeVerwendet.get(i).toString());
				}
			}
			
			return freieRaeume;
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in getFreieRaeume(): "+ e.getLocalizedMessage());
			// Callers receive null, not an empty list, on an SQL error.
			return null;
		}
	}
	
	
	boolean wirdVerwendet(String raum) {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			// A room counts as used once it has at least one entry in raeumeTage.
			sqlAnfrage = "SELECT DISTINCT raum "
					+ "FROM \"Raum\" r, \"raeumeTage\" rt "
					+ " WHERE r.\"rNr\"=rt.\"rNr\" AND r.raum=?";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			stmt.setString(1, raum);
			
			ResultSet rs = stmt.executeQuery();
			
			if(rs.next()){
				rs.close();
				return true;
			}
			
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in wirdVerwendet(): "+ e.getLocalizedMessage());
			return false;
		}
		
		return false;
	}

	
	public void saveKopplungsgruppe(String gruppe, String art) {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			String[] pgNrn = Hilfsfunktionen.trenneString(gruppe, " ");
			
			String sql = "INSERT INTO \"kopplungen\" (\"pgNR1\",\"pgNR2\", art) VALUES (?,?,?)";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+ sql);
			
			PreparedStatement stmt = actualConnection.prepareStatement(sql);
			
			// Stores every unordered pair of the given numbers, so n numbers give n(n-1)/2 rows.
			// For example, "3 5 7" gives (3,5), (3,7) and (5,7).
			for(int i=0; i<pgNrn.length-1; i++){
				for(int j=i+1; j<pgNrn.length; j++){
					
					// A token that is not a number throws NumberFormatException out of this
					// method, because only SQLException is caught.
					stmt.setInt(1, Integer.parseInt(pgNrn[i]));
					stmt.setInt(2, Integer.parseInt(pgNrn[j]));
					stmt.setString(3, art);
					
					stmt.addBatch();
				}
			}
			
			actualConnection.setAutoCommit(false);
			stmt.executeBatch();
			// Switching auto-commit back on commits the pending batch as one transaction.
			actualConnection.setAutoCommit(true);
			
			stmt.closeOnCompletion();			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in saveKopplungsgruppe(): "+ e.getLocalizedMessage());
		}
	}
	
	
	public ArrayList<String> getKopplungsgruppen() {
		ArrayList<String> gruppen = new ArrayList<String>();
		
		try {
			ArrayList<String> paare = new ArrayList<String>();
			
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();

			sqlAnfrage = "SELECT \"pgNR1\", \"pgNR2\" FROM \"kopplungen\" k";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
			
			ResultSet rs = stmt.executeQuery(sqlAnfrage);
			
			while(rs.next()){
				Hilfsfunktionen.myDebug(this, "--> " + rs.getString("pgNR1") + "###" + rs.getString("pgNR2"));
				paare.add(rs.getString("pgNR1") + "###" + rs.getString("pgNR2"));
			}
			
			rs.close();
			
			Hilfsfunktionen.myDebug(this,"analysiere "+paare.size()+" Elemente.");
			
			String pgNR1, pgNR2;
			int gefunden;
			// Merges the pairs into space-separated groups. For example, pairs (1,2), (2,3) and
			// (4,5) give "1 2", then "1 2 3" because 2 is already present, then a new group "4 5".
			for(String paar: paare){ // nehme nach und nach das pärchen
				
				Hilfsfunktionen.myDebug(this,"analysiere: "+ paar);
				
				pgNR1 = Hilfsfunktionen.trenneString(paar,"###")[0];
				pgNR2 = Hilfsfunktionen.trenneString(paar,"###")[1];
				
				gefunden = 0;
				
				for(int i=0; i<gruppen.size(); i++){
					
					// The pattern matches pgNR1 only as a whole space-separated token, so "1"
					// matches in "1 12" but not in "11 2". Groups always hold at least two tokens,
					// so a token is never alone without a neighbouring space.
					if(Pattern.matches("^"+ pgNR1 +"\\s.*|.*\\s"+ pgNR1 +"\\s.*|.*\\s"+ pgNR1 +"$",gruppen.get(i) )){
						
						Hilfsfunktionen.myDebug(this,"MATCHED 1.");
						
						if(Pattern.matches("^"+ pgNR2 +"\\s.*|.*\\s"+ pgNR2 +"\\s.*|.*\\s"+ pgNR2 +"$",gruppen.get(i) ))
							Hilfsfunktionen.myDebug(this,"SKIP");
						else {
							gruppen.set(i,gruppen.get(i) +" "+ pgNR2);
							Hilfsfunktionen.myDebug(this,"adde pgNR2");
						}

						gefunden = 1;
					}
				}
				// pgNR2 is appended only when pgNR1 was found. Otherwise pgNR1 is appended to
				// every group that already contains pgNR2.
				if(gefunden == 0){
					// es wurde pgNR1 in keiner gruppe gefunden also vergleiche noch pgNR2
					for(int i=0; i<gruppen.size(); i++){
						
						if(Pattern.matches("^"+ pgNR2 +"\\s.*|.*\\s"+ pgNR2 +"\\s.*|.*\\s"+ pgNR2 +"$",gruppen.get(i) )){
							Hilfsfunktionen.myDebug(this,"MATCHED 2.");
							gruppen.set(i,gruppen.get(i) +" "+ pgNR1);
							gefunden = 1;
						}
					}					
					
					if(gefunden == 0){
						// total neues Paar
						Hilfsfunktionen.myDebug(this,"Füge neues Paar hinzu: "+ pgNR1 +" "+ pgNR2);
						gruppen.add(pgNR1 +" "+ pgNR2);
					}
				}
			}
			
			for(int i=0; i<gruppen.size(); i++)
				System.out.println(i + ": " + gruppen.get(i));

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in getKopplungsgruppen(): "+ e.getLocalizedMessage());
		}
		
		return gruppen;
	}
	
	public void loescheKopplung(String[] pgNrn) {
		try {
			actualConnection = getConnectionToActualDB();
			
			sqlAnfrage = "DELETE FROM kopplungen "
					+ "WHERE \"pgNR1\"=? OR \"pgNR2\"=?";
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			// Removes every coupling row that holds one of the numbers in either column, including
			// its pairings with numbers not listed.
			for(String pgNr : pgNrn){
				Hilfsfunktionen.myDebug(this, "SQL: "+ sqlAnfrage);
				
				stmt.setString(1, pgNr);
				stmt.setString(2, pgNr);
				
				stmt.execute();
			}
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in loescheKopplung(): "+ e.getLocalizedMessage());
		}		
	}
	
	/**
	 * Überprüft, ob im übergebenen Raum am übergebenen Tag ab der übergebenen Zeit für die übergebene Dauer keine Prüfungen stattfinden
	 * 
	 * @param tag String Der Tag Prüfungstag als String
	 * @param raum String
	 * @param zeit String
	 * @param dauer int
	 * 
	 * @return boolean true wenn das Zeitintervall frei ist
	 */
	public boolean pruefeObZeitintervallFrei(String tag, String raum, String zeit, int dauer) {
		
		try {
			// The checked slots run from the start index through dauer slots. For example, start
			// index 5 and dauer 3 check zNr 5 to 7.
			int indexFromZeit = this.getIndexFromZeit(zeit);
			int letzterIndex = indexFromZeit + dauer -1;
			
			actualConnection = getConnectionToActualDB();
			
			// Only exams whose start time lies inside the range are found. An exam that starts
			// before indexFromZeit is not detected even if it runs into the range.
			sqlAnfrage = "SELECT p.\"prNR\" FROM \"Pruefung\" p, \"Zeiten\" z "
					+ " WHERE p.raum=? AND p.tag=? AND p.zeit=z.zeit AND z.\"zNr\" >= "+ indexFromZeit + " AND z.\"zNr\" <= "+letzterIndex;
			
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			stmt.setString(1, raum);
			stmt.setString(2, tag);
			
			ResultSet rs = stmt.executeQuery();
			
			if(rs.next()) {
				rs.close();
				return false;
			}
			
			rs.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in pruefeObZeitintervallFrei(): "+ e.getLocalizedMessage());
			// An SQL error reports the interval as not free.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Gibt den Index zur übergebenen Zeit in der Datenbank zurück
	 * 
	 * 
	 * @param zeit String Die Zeit als String
	 * @return Index int bzw. -1 bei einem Fehler
	 */
	public int getIndexFromZeit(String zeit) {
		
		try {
			actualConnection = getConnectionToActualDB();
			
			// A one-digit hour gets a leading zero, so "8:30" becomes "08:30". Both forms are
			// queried, so either stored format matches.
			String zeitMit0 = zeit;
			
			// 2 mache 02
			if(zeit.split(":")[0].length() == 1)
				zeitMit0 = "0"+zeit;
			
			sqlAnfrage = "SELECT \"zNr\" FROM \"Zeiten\" z WHERE zeit=? OR zeit=?";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			stmt.setString(1, zeit);
			stmt.setString(2, zeitMit0);
			
			ResultSet rs = stmt.executeQuery();	
			
			rs.next();
			
			int zNr = rs.getInt("zNr");
			
			rs.close();
			
			return zNr;
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in getIndexFromZeit(): "+ e.getLocalizedMessage());
		}
		
		// -1 is returned only when an SQLException occurs.
		return -1;
	}
	
	/**
	 * Liefert zu übergebenem Tag bzw. Raum wie viele Prüfungen stattfinden
	 * 
	 * @param tag String Prüfungstag, für den die Anzahl verlangt ist
	 * @param raum String Raum, für den die Anzahl verlangt ist bzw. leerer Stl. wenn kein Raum übergeben wurde 
	 * @return anzahl int
	 */
	public int getAnzahlPruefungenFuerTag(String tag, String raum) {
		int anzahl = 0;
		
		try {
			actualConnection = getConnectionToActualDB();
			
			if(raum.isEmpty())
				sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" WHERE tag=?";
			else
				sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" WHERE tag=? AND raum=?";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			
			PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
			
			// tag is always placeholder 1. raum is bound as placeholder 2 only when the second
			// query form was chosen.
			stmt.setString(1, tag);
			if(!raum.isEmpty())
				stmt.setString(2, raum);
			
			ResultSet rs = stmt.executeQuery();	
			
			rs.next();
			
			anzahl = rs.getInt("anzahl");
			
			Hilfsfunktionen.myDebug(this, "Anzahl an Prüfungen am Tag >"+ tag +"< = "+anzahl);
			
			rs.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in getAnzahlPruefungenFuerTag(): "+ e.getLocalizedMessage());
		}
		
		// An SQL error yields 0, which looks the same as a day without exams.
		return anzahl;
	}

	/**
	 * Liefert alle Fächer bei denen kein AF hinterlegt ist, jedoch Prüfungen in diesem Fach stattfinden
	 * 
	 * @return ArrayList<String> Fächerkürzel
	 */
	public ArrayList<String> getFaecherMitAFNull() {
		ArrayList<String> result = new ArrayList<String>();
		
		try {
			actualConnection = getConnectionToActualDB();
			
			Statement stmt = actualConnection.createStatement();
			
			// The join returns only subjects that have at least one exam. GROUP BY lists each
			// subject once.
			sqlAnfrage = "SELECT f.fk AS fk FROM \"Fach\" f, \"Pruefung\" p WHERE p.fk=f.fk AND f.afNR IS NULL GROUP BY f.fk";
			
			Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
			
			ResultSet rs = stmt.executeQuery(sqlAnfrage);			
			
			while(rs.next()){				
				Hilfsfunktionen.myDebug(this,"Fach ohne AF gefunden: "+ rs.getString("fk"));
				result.add(rs.getString("fk"));
			}
			
			rs.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this,"Fehler in getFaecherMitAFNull(): "+ e.getLocalizedMessage());
		}
		
		return result;
	}
	
}
