package database;

import datatypes.Eintrag;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

public final class DB_Anfragen extends DB_Connector {
	
	private String sqlAnfrage = "";
	
	/**
	 * Kürzel für Aufsicht zu bestimmter Zeit und Raum bekommen (bereits konvertiert gegen zNr)
	 * @param zNr Zeit-Nr. für Aufsicht
	 * @param tNr Tag-Nr.
	 * @param raum Raum
	 * @return " ", wenn keines vorhanden
	 */		
	public String getKuerzelFuerAufsicht(int zNr, int tNr, String raum) {
		String keinKuerzel = " ";
		try {	
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = 
					"SELECT a.kuerzel " +
					" FROM \"Aufsichtsplan\" a " + 
					" WHERE a.\"tNr\"=" + tNr + " AND raum=? AND a.\"zNr\"=" + zNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
			s.setString(1, raum);
			ResultSet rs = s.executeQuery();
			rs.next();
			String kuerzel = rs.getString("kuerzel");
			rs.close();
			return kuerzel;	
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Keine Aufsicht vorhanden.");	
			return " ";
		}		
	}		
	
	/**
	 * Kürzel für Aufsicht zu bestimmter Zeit und Raum bekommen
	 * @param zNr Zeit-Nr. für Aufsicht
	 * @param tag Tag des Aufsichtzeitpunkt
	 * @param raum Raum
	 * @return " ", wenn keines vorhanden
	 */		
	public String getKuerzelFuerAufsicht(int zNr, String tag, String raum) {
		String keinKuerzel = " ";
		try {	
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = 
					"SELECT a.kuerzel " +
					" FROM \"Aufsichtsplan\" a, \"Tage\" t " + 
					" WHERE a.\"tNr\"=t.\"tNr\" AND t.tag=? AND a.raum=? AND a.\"zNr\"=" + zNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
			s.setString(1, tag);
			s.setString(2, raum);
			ResultSet rs = s.executeQuery();
			rs.next();
			String kuerzel = rs.getString("kuerzel");
			rs.close();
			return kuerzel;	
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getKuerzelFuerAufsicht(): " + e.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "Keine Aufsicht vorhanden.");	
			return " ";
		}	
	}
	
	// zeiten als (alte) zNr übergeben; überprüft für alle übergebenen Zeiten
	/**
	 * Liefert Liste an verfügbaren Lehrkräften für einen bestimmten Zeitraum
	 * @param zeiten Zeit-Nrn., wann Prüfung ist
	 * @param tag Tag, wann Prüfung ist
	 * @param zNr ZeitNr. aus aufsichtszeitplan, für die verfügbare gesucht werden
	 * @param beachteStundenplan true: Lehrkräfte, die laut Stundenplan Unterricht haben, werden ausgeschlossen
	 * @param zusatzZeitNrs je Aufsichtszeit-Nr. kommagetrennte Zeit-Nrn.
	 * @return sortierte Liste der verfügbaren Kürzel
	 */
    public ArrayList<String> getAlleVerfuegbarenLehrkraefte(String[] zeiten, String tag, int zNr, boolean beachteStundenplan, ArrayList<String> zusatzZeitNrs) {
    	ArrayList<String> verfuegbare = new ArrayList<>();
    	ArrayList<String> alleKuerzel = getAlleLehrerkuerzelOhneGesperrtFuerAufsichten();
    	boolean isVerfuegbar = true; // isVerfuegbar zum zeitpunkt, im stundenplan oder unterrichtsfrei
    	
		for (String kuerzel: alleKuerzel) {
			int rueckgabewert = 1;
			for (String zeit: zeiten) {
				isVerfuegbar = true; 
				rueckgabewert = istVerfuegbarZumZeitpunkt(kuerzel, zeit, tag, zusatzZeitNrs, zNr);
				if (rueckgabewert != 1 && rueckgabewert != 2) {
					isVerfuegbar = false;
					break;
				}				
			}
			
			// in allen uebergebenen zeiten verfuegbar: jetzt checkt es auch ob FUER AUFSICHT zeit vorhanden
 			if (isVerfuegbar) {
 				isVerfuegbar = istVerfuegbarZumZeitpunktImAufsichtplan(kuerzel, zNr, tag);
 			}
			
			if (isVerfuegbar) {
				if (rueckgabewert == 2) {
					// laut Stundenplan im Unterricht: nur aufnehmen, wenn der Stundenplan nicht beachtet wird
					if (rueckgabewert == 2 && beachteStundenplan) {
						verfuegbare.remove(kuerzel);
						continue;
					}
				}
				verfuegbare.add(kuerzel);				
			}
		}		
    	
    	Hilfsfunktionen.myDebug(this, "Anzahl an verfügbaren Lehrkräfte für " + tag + " und zNr=" 
    			+ zNr + ": " + verfuegbare.size());
    	return Hilfsfunktionen.sortArrayList(verfuegbare);
    }
    
    /**
     * Liefert Lehrerkürzel aller Lehrkräfte, die nicht für Aufsichten gesperrt sind
     * @return ArrayList
     */
    public ArrayList<String> getAlleLehrerkuerzelOhneGesperrtFuerAufsichten() {
    	ArrayList<String> kuerzelListe = new ArrayList<>();
    	try {	
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();
			sqlAnfrage = 
					"SELECT l.kuerzel FROM \"Lehrer\" l " +
					"WHERE l.\"lNr\" NOT IN (SELECT ka.\"lNr\" FROM \"AufsichtsplanKeineAufsichten\" ka) " + 
					" ORDER BY l.name";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = s.executeQuery(sqlAnfrage);
			while (rs.next()) {							
				kuerzelListe.add(rs.getString("kuerzel"));				
			}
			rs.close();			
    	} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrerkuerzelOhneGesperrtFuerAufsichten(): " + e.getLocalizedMessage());
		}
    	return kuerzelListe;
    }

	/**
	 * Darf nur mit istVerfuegbarZumZeitpunkt!
	 * überprüft lediglich, ob LK bereits für andere Raum zuständig ist!
	 * @param kuerzel Lehrerkürzel
	 * @param zNr Aufsichtszeit-Nr.
	 * @param tag Tag
	 * @return false, wenn bereits als Aufsicht eingeteilt oder bei Fehler
	 */
	public boolean istVerfuegbarZumZeitpunktImAufsichtplan(String kuerzel, int zNr, String tag) {
	    Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel + ", Zeit=" + zNr + " Tag=" + tag);
		
		boolean isVerfuegbar = true;
		try {
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();	
			
			Hilfsfunktionen.myDebug(this, "Prüfe ob schon ALS AUFSICHT in anderem Raum eingesetzt...");
			this.sqlAnfrage = "SELECT count(*) AS anzahleinsaetze FROM \"Aufsichtsplan\" ap, \"Tage\" t " + 
							" WHERE ap.kuerzel=? AND ap.\"zNr\"=" + zNr + " AND t.\"tNr\"=ap.\"tNr\" " + 
							" AND t.tag= ?";
			Hilfsfunktionen.myDebug(this, "SQL: als Aufsicht: " + this.sqlAnfrage);
			PreparedStatement ps = actualConnection.prepareStatement(this.sqlAnfrage);
			ps.setString(1, kuerzel);
			ps.setString(2, tag);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				if (rs.getInt("anzahleinsaetze") > 0) {
					Hilfsfunktionen.myDebug(this, 
					        kuerzel + " kann nicht wg. Aufsichtszeiten bei Zeit-Nr: " + zNr);
					rs.close();
					isVerfuegbar = false;
				}
			}			
			rs.close();	
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbarZumZeitpunktImAufsichtplan(): " + e.getLocalizedMessage());
			return false;
		}
		Hilfsfunktionen.myDebug(this, "### " + kuerzel + " IST VERFÜGBAR im Aufsichtplan");
		return isVerfuegbar;
	}
	
	/**
	 * Darf NICHT für Prüfungen verwendet werden, nur für Aufsichten
	 * Überprüft für den Zeitpunkt Blockzeiten, andere Prüfungen und ggf. den Stundenplan
	 * @param kuerzel Lehrerkürzel
	 * @param zeitNr Zeit-Nr.; "-1" gilt immer als verfügbar
	 * @param tag Tag
	 * @param zusatzZeitNrs je Aufsichtszeit-Nr. kommagetrennte Zeit-Nrn.
	 * @param apzNr Aufsichtszeit-Nr.
     * @return int: 1 für verfügbar, 0 für nicht verfügbar, 2 für verfügbar, aber bereits im Stundenplan
	 */
	public int istVerfuegbarZumZeitpunkt(String kuerzel, String zeitNr, String tag, ArrayList<String> zusatzZeitNrs, int apzNr) {
	    Hilfsfunktionen.myDebug(this, "INFO istVerfuegbarZumZeitpunkt");
	    Hilfsfunktionen.myDebug(this, "+++ Prüfe Lehrkraft: " + kuerzel + ", Zeit=" + zeitNr + " Tag=" + tag + " APZNr=" + apzNr);
	    
	    if (zeitNr.equals("-1")) {
	        return 1;
	    }
		try {
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();	
			
			// überprüfe Einsätze 
		    Hilfsfunktionen.myDebug(this, "Prüfe Blockzeiten...");
			this.sqlAnfrage = "SELECT count(*) FROM \"Blockzeiten\" bz, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l WHERE" +
							" l.kuerzel=? AND z.\"zNr\"=" + zeitNr + 
							" AND t.\"tNr\"=bz.\"tNr\" AND z.\"zNr\"=bz.\"zNr\" AND l.\"lNr\"=bz.\"lNr\"" +
							" AND t.tag= ?";
            Hilfsfunktionen.myDebug(this, "SQL: Prüfe Blockzeiten: " + this.sqlAnfrage);
			PreparedStatement ps = actualConnection.prepareStatement(this.sqlAnfrage);
			ps.setString(1, kuerzel);
			ps.setString(2, tag);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				if (rs.getInt(1) > 0) {
				    Hilfsfunktionen.myDebug(this, 
							"INFO " + kuerzel + " kann NICHT wg. \"Blockzeiten\" bei Zeit " + zeitNr);
					rs.close();
					return 0;
				}
			}

            try {
                String pzeitenZusatz = "";
                if (zusatzZeitNrs.size() >= apzNr) {
                    String[] zeitenIdsNewEntry = zusatzZeitNrs.get(apzNr).split(",");
                    pzeitenZusatz = " AND (";
                    for (String thiszeitID : zeitenIdsNewEntry) {
                        pzeitenZusatz += "z.\"" + "zNr\" = " + thiszeitID + " OR ";
                    }
                    pzeitenZusatz = pzeitenZusatz.substring(0, pzeitenZusatz.length() - " OR ".length()) + ") ";
                }

                // zusatzZeitNrs.get(apzNr): kommagetrennte Zeit-Nrn., z.B. 0,1,2,3
                Hilfsfunktionen.myDebug(this, "TEST pzeitenZusatz=" + pzeitenZusatz);

                Hilfsfunktionen.myDebug(this, "INFO Prüfe nun, ob schon als ein anderes Prüfungsmitglied eingeteilt oder in anderem Raum...");
                this.sqlAnfrage =
                        "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, \"Lehrer\" l, \"Zeiten\" z" +
                                " WHERE " +
                                " l.kuerzel=? " +
                                " AND p.tag = ? " +
                                " AND p.zeit=z.zeit " + pzeitenZusatz +
                                " AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer)" +
                                " GROUP BY p.\"prNR\"";
                Hilfsfunktionen.myDebug(this, "SQL: Prüfe, ob Lehrer frei: " + this.sqlAnfrage);
                PreparedStatement psPruefung = actualConnection.prepareStatement(this.sqlAnfrage);
                psPruefung.setString(1, kuerzel);
                psPruefung.setString(2, tag);
                rs = psPruefung.executeQuery();
                if (rs.next()) {
                    if (rs.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, 
                                "INFO " + kuerzel + " kann NICHT wegen Prüfung in anderem Raum oder bereits P-Mitglied");
                        rs.close();
                        return 0;
                    }				
                }

            } catch (IndexOutOfBoundsException e) {
                Hilfsfunktionen.myDebug(this, "Fehler: Über Zeiten hinaus, d.h. AufsichtszeitNr ist größer als ZNr. Muss kein Fehler sein. aufsichtsplanZNR=" + apzNr + "\n" +
				e.getLocalizedMessage());
			}
			
			// Stundenplan nur prüfen, wenn Import aktiv ist
            Hilfsfunktionen.myDebug(this, "Prüfe nun, ob Stundenplanimport dagegen spricht");
			if (istImportiertStundenplan()) {
                Hilfsfunktionen.myDebug(this, "Test: Stundenplan ist importiert und wird berücksichtigt");
				// schaue nun im Stundenplan, ob LK frei für Aufsicht sein kann
				if (hatUnterricht(kuerzel, zeitNr, tag, zusatzZeitNrs)) {
					return 2; // verfügbar, aber laut Stundenplan im Unterricht
				}
            } else {
                Hilfsfunktionen.myDebug(this, "Test: Stundenplan wird NICHT berücksichtigt");
			}
			rs.close();		
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbarZumZeitpunkt(): " + e.getLocalizedMessage());
		}

		Hilfsfunktionen.myDebug(this, "INFO ### " + kuerzel + " IST VERFÜGBAR");
		return 1;
	}

	/**
	 * Löscht Aufsicht mit bestimmten Kürzel für bestimmte Raum für bestimmten Zeitpunkt
	 * @param kuerzel
	 * @param raum
	 * @param tNr
	 * @param zNr
	 */
	public void delAufsicht(String kuerzel, String raum, int tNr, int zNr) {
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "DELETE FROM \"Aufsichtsplan\" WHERE \"tNr\"=" + tNr + " AND raum=? AND \"zNr\"=" + zNr +
							" AND kuerzel=?";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
			s.setString(1, raum);
			s.setString(2, kuerzel);
			s.execute();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in delAufsicht(): " + e.getLocalizedMessage());
		}
	}
	
	/**
	 * Liefert alle Lehrkräfte, die eine Aufsicht haben für die übergebene Zeit
	 * @param zNr
	 * @param tNr
	 * @return null, falls Fehlgeschlagen
	 */
	public ArrayList<String> getAufsichtenFuerZeit(int zNr, int tNr) {
		ArrayList<String> kuerzelListe = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();
			sqlAnfrage = "SELECT DISTINCT a.kuerzel " + 
					"FROM \"Aufsichtsplan\" a " + 
					" WHERE \"zNr\"=" + zNr + " AND \"tNr\"=" + tNr;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = s.executeQuery(sqlAnfrage);
			while (rs.next()) {
				kuerzelListe.add(rs.getString("kuerzel"));
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAufsichtenFuerZeit(): " + e.getLocalizedMessage());
			return null;
		}
		return kuerzelListe;
	}
	
	/**
	 * Darf NUR für das Drucken von AufsichtsplanZusZeiten verwendet werden, da das eine eigene Tabelle ist
	 * für jede Lehrkaft ein Eintrag, der folgendes Format hat:
	 * Raum###Zeit###ZeitBis###Tag
	 * @param name
	 * @return null bei Fehler
	 */
	public ArrayList<String> getDruckAufsichtenDerLehrkraft(String name) {
		ArrayList<String> zeilen = new ArrayList<>();;
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT DISTINCT ap.raum, apz.zeit, apz.zeitbis, t.tag" +
					" FROM \"Aufsichtsplan\" ap,  \"AufsichtsplanZusZeiten\" apz, \"Tage\" t, \"Lehrer\" l " + 
					" WHERE ap.\"tNr\"=t.\"tNr\" AND ap.\"zNr\"=apz.\"zNr\" AND ap.kuerzel=l.kuerzel AND l.name=?" +
					" ORDER BY t.\"tNr\", ap.\"zNr\", ap.raum;";
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
			s.setString(1, name);
			ResultSet rs = s.executeQuery();
			while (rs.next()) {
				zeilen.add(rs.getString("raum") + "###" + rs.getString("zeit") +
						"###" + rs.getString("zeitbis") + 
						"###" + rs.getString("tag"));				
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenDerLehrkraft(): " + e.getLocalizedMessage());
			return null;
		}
		return zeilen;
	}
	
	/**
	 * Liefert Anzahl an Zeilen, die im Aufsichtsplan verlässlich vorhanden sind
	 * @return Anzahl, 0 bei Fehler
	 */
	public int getDruckAufsichtenAnzahlZeilen() {
		int anzahl = 0;
		try {	
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();
			sqlAnfrage = "SELECT count(\"zNr\") AS anzahl FROM \"AufsichtsplanZusZeiten\" apz"+ 
							" ORDER BY \"zNr\"";							
			ResultSet rs = s.executeQuery(sqlAnfrage);
			rs.next();
			anzahl = rs.getInt("anzahl");
			rs.close();


		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenAnzahlZeilen(): " + e.getLocalizedMessage());
		}
		return anzahl;
	}	
	
	/** 
	 * Liefert alle anzusehenden Kürzel für alle Tage eines Raumes, verbraucht Raum-Attribut, nimmt aber
	 * Tage
	 * Erste beiden Spalten nach "def" sind immer Zeitangaben
	 * Format als ### separierter String:
	 * def###Zeit###ZeitBis###Kuerzel...
	 * @param zNr
	 * @param raum
	 * @param tage
	 * @return Zeile im obigen Format
	 */
	public String getDruckAufsichtenZeile_RT(int zNr, String raum, ArrayList<String> tage) {
		Hilfsfunktionen.myDebug(this, "in getDruckAufsichtenZeile_RT");
		String zeile = "def###";
		ResultSet rs;
		try {
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();
			sqlAnfrage = "SELECT zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" apz " + 
			" WHERE \"zNr\"=" + zNr + " ORDER BY \"zNr\"";
			rs = s.executeQuery(sqlAnfrage);
			rs.next();
			zeile += rs.getString("zeit") + "###" + 
					rs.getString("zeitbis") + "###";
			rs.close();			
			
			for (String tag: tage) {
				// da ich nur für einen raum die auswähle, und die Tage eigens übergeben, ist
				// TNr egal
				zeile += getKuerzelFuerAufsicht(zNr, tag, raum) + "###";
			}			
			// am Ende trennzeichen eliminieren
			zeile = zeile.substring(0, zeile.length() - "###".length());	
	        Hilfsfunktionen.myDebug(this, "zeile -> " + zeile);
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenZeile_RT(): " + e.getLocalizedMessage());
		}
		return zeile;
	}

	/** 
	 * Liefert alle anzusehenden Kürzel für alle Raeume eines Tages, verbraucht \"tNr\" und also Tag, nimmt aber
	 * Raeume
	 * Erste beiden Spalten nach "def" sind immer Zeitangaben
	 * Format als ### separierter String:
	 * def###Zeit###ZeitBis###Kuerzel...
	 * @param zNr
	 * @param tag
	 * @param raeume
	 * @return Zeile im obigen Format
	 */
	public String getDruckAufsichtenZeile_TR(int zNr, String tag, ArrayList<String> raeume) {
		Hilfsfunktionen.myDebug(this, "in getDruckAufsichtenZeile_TR");
		String zeile = "def###";
		ResultSet rs;
		try {
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();
			sqlAnfrage = "SELECT zeit, zeitbis FROM \"AufsichtsplanZusZeiten\" apz " + 
			" WHERE \"zNr\"=" + zNr + " ORDER BY \"zNr\"";
			rs = s.executeQuery(sqlAnfrage);
			rs.next();
			zeile += rs.getString("zeit") + "###" + 
					rs.getString("zeitbis") + "###";
			rs.close();		
			Iterator<String> iterator = raeume.iterator();
			while (iterator.hasNext()) {
				zeile += getKuerzelFuerAufsicht(zNr, tag, iterator.next()) + "###";
			}			
			// am Ende trennzeichen eliminieren
			zeile = zeile.substring(0, zeile.length() - "###".length());	
	        Hilfsfunktionen.myDebug(this, "zeile -> " + zeile);		

		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getDruckAufsichtenZeile_TR(): " + e.getLocalizedMessage());
		}
		
		return zeile;
		
	}

	/**
	 * Liefert alle Lehrer aus unterrichtet (z.B. für Statistiken)
	 * @param afFilter
	 * @param gefiltert, ob gefiltert oder nicht
	 * @return Namen der Lehrkräfte
	 */
	public ArrayList<String> getAlleLehrer(String afFilter, boolean gefiltert) {
	    Hilfsfunktionen.myDebug(this, "TEST actdb=" + dbname);
		
		ArrayList<String> namen = new ArrayList<>();
		try {
			actualConnection = getConnectionToActualDB();
			Statement s = actualConnection.createStatement();
			if (gefiltert) {
				sqlAnfrage = "SELECT DISTINCT l.name " + 
						"FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f " + 
						"WHERE " + afFilter + " AND f.fk=u.fk " + 
						"AND u.\"lNr\"=l.\"lNr\" " + 
						"ORDER BY l.name";
			} else {
				sqlAnfrage = "SELECT DISTINCT l.name " + 
						"FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f " + 
						"WHERE  f.fk=u.fk " + 
						"AND u.\"lNr\"=l.\"lNr\" " + 
						" ORDER BY l.name";
			}
			Hilfsfunktionen.myDebug(this, "SQL 1: " + sqlAnfrage);
			ResultSet rs = s.executeQuery(sqlAnfrage);
			while (rs.next()) {
				namen.add(rs.getString("name"));
			}
			// und beide unione mit Lehrer aus Lehrern, die keinen Kurs haben		
			if (!gefiltert) {
				sqlAnfrage = "SELECT l.name " + 
						"FROM \"Lehrer\" l " + 
						"LEFT JOIN unterrichtet u on l.\"lNr\"=u.\"lNr\" " +
						"WHERE u.\"lNr\" IS NULL " +
						"ORDER BY l.name";
				Hilfsfunktionen.myDebug(this, "SQL 2: " + sqlAnfrage);
				rs = s.executeQuery(sqlAnfrage);
				while (rs.next()) {
					namen.add(rs.getString("name"));
				}
			}
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAlleLehrer(afFilter, isFiltered): " + e.getLocalizedMessage());
		}
		
		return namen;
	}

	/**
	 * Liefert je Lehrkraft die Anzahl ihrer Einsätze
	 * @param lehrerNamen
	 * @return null bei Fehler
	 */
	public ArrayList<Eintrag> getAnzahlEinsaetzeFromLehrer(ArrayList<String> lehrerNamen) {
		ArrayList<Eintrag> eintraege = new ArrayList<Eintrag>();
		try {
			actualConnection = getConnectionToActualDB();
			PreparedStatement s;
			ResultSet rs;
			for (int i = 0; i < lehrerNamen.size(); i++) {
				this.sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l WHERE " +
								"l.name=? AND " +
								" p.pruefer=l.kuerzel";
				s = actualConnection.prepareStatement(sqlAnfrage);
				s.setString(1, lehrerNamen.get(i));
				rs = s.executeQuery();
				rs.next();
				int anzahlPruefer = rs.getInt("anzahl");

				this.sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l WHERE " +
								"l.name=? AND " +
								" p.protokoll=l.kuerzel";
				s = actualConnection.prepareStatement(sqlAnfrage);
				s.setString(1, lehrerNamen.get(i));
				rs = s.executeQuery();
				rs.next();
				int anzahlProtokoll = rs.getInt("anzahl");

				this.sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p, \"Lehrer\" l WHERE " +
								"l.name=? AND " +
								" p.vorsitz=l.kuerzel";
				s = actualConnection.prepareStatement(sqlAnfrage);
				s.setString(1, lehrerNamen.get(i));
				rs = s.executeQuery();
				rs.next();
				int anzahlVorsitz = rs.getInt("anzahl");

				this.sqlAnfrage = "SELECT statsschriftlich AS anzahl FROM \"Lehrer\" l WHERE " +
								"l.name=?";
				s = actualConnection.prepareStatement(sqlAnfrage);
				s.setString(1, lehrerNamen.get(i));
				rs = s.executeQuery();
				rs.next();
				int anzahlSchriftlich = rs.getInt("anzahl");
				
				int anzahlAufsicht = 0;
				try {
					this.sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Aufsichtsplan\" a, \"Lehrer\" l WHERE " +
							"l.name=? AND " +
							" a.kuerzel= l.kuerzel ";
					s = actualConnection.prepareStatement(sqlAnfrage);
					s.setString(1, lehrerNamen.get(i));
					rs = s.executeQuery();
		            Hilfsfunktionen.myDebug(this, "SQL: " + this.sqlAnfrage);
					rs.next();
					anzahlAufsicht = rs.getInt("anzahl");					
				} catch (SQLException e) {
					Hilfsfunktionen.myDebug(this, "Fehler: Aufsichtstabelle nicht vorhanden:\n" + e.getLocalizedMessage()); 
					// keine Aufsicht-tabelle
				}
				eintraege.add(new Eintrag(lehrerNamen.get(i), anzahlPruefer, anzahlProtokoll, anzahlVorsitz, anzahlAufsicht, anzahlSchriftlich));
				rs.close();	
			}
			return eintraege;
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlEinsaetzeFromLehrer(): " + e.getLocalizedMessage());
		}
		return null;
	}
	
}
