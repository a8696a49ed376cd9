package database;
import datatypes.Pruefung;

import helper.Hilfsfunktionen;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JTable;

/*********************************************************************
 * Paket database:
 * Klasse DB_Anfragen:
 * Diese Klasse speichert die unterschiedlichen Anfragen an die Datenbank.
 *********************************************************************/
public final class DB_Anfragen extends DB_Connector {    //Klasse erbt von Klasse DB_Connector => sie ist ja ein speziellerer Connector

	/**
	 * Holds the most recently built query. Every method sets it before use.
	 */
	private String sqlAnfrage = ""; //SQL-Statement in String gespeichert
	private int anzahlZeilenInPlaner = 0;
	private boolean configurationGeladen = false;
	private HashMap<String, String> configuration = new HashMap<>();
	
	//################################################################
	public boolean isReadyImported() {
		int gefuellt = 0;
		//In der Datenbankdatei wird nachgesehen, ob alle Tabellen einen Wert >0 haben, um zu bestimmen, ob Setup erfolgreich war.
		//Existiert eine Tabelle nicht, liefert die Methode false zurueck.
		try {
			//Verbindung herstellen
			
				
				int start=0;
				// actualConnection is an inherited field and is replaced on every call.
				actualConnection = getConnectionToActualDB();
				Statement statement = actualConnection.createStatement();
	
				int versuche=0;
				boolean erfolg=false;
				// Creating the statement is tried at most three times. If all three fail, the
				// method reports not imported.
				do {
					try {
						statement = actualConnection.createStatement();
					    erfolg=true;
					} catch (SQLException e) {
					    erfolg=false;
					    versuche++;
					}
				} while(erfolg==false && versuche < 3);
				
				if (erfolg==false) {
					return false;
				}
				
				int i=0;
				ResultSet rs;
				//Tabelle Pruefung: 
				sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"";
				Hilfsfunktionen.myDebug(this, sqlAnfrage);
				rs = statement.executeQuery(sqlAnfrage);
				rs.next();
				Hilfsfunktionen.myDebug(this, "Anzahl Prüfungen: " + rs.getInt("anzahl"));
				if(rs.getInt("anzahl")>0) {
					Hilfsfunktionen.myDebug(this, "Prüfungen +1");
					gefuellt++;
				}
				
				//Tabelle Lehrer:
				sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\"";
				rs = statement.executeQuery(sqlAnfrage);
				rs.next();
				if(rs.getInt("anzahl")>0) {
					gefuellt++;
					Hilfsfunktionen.myDebug(this, "Lehrer +1");			
				}	
				//Tabelle Tage:
				sqlAnfrage = "SELECT count(\"tNr\") AS anzahl FROM \"Tage\"";
				rs = statement.executeQuery(sqlAnfrage);
				rs.next();
				if(rs.getInt("anzahl")>0) {
					gefuellt++;	
					Hilfsfunktionen.myDebug(this, "Tage +1");			
				}		
				//Tabelle Raeume:
				sqlAnfrage = "SELECT count(\"rNr\") AS anzahl FROM \"Raum\"";
				rs = statement.executeQuery(sqlAnfrage);
				rs.next();
				if(rs.getInt("anzahl")>0) {
					gefuellt++;
					Hilfsfunktionen.myDebug(this, "Räume +1");			
				}
				//Tabelle Raeume-Tage-Zuordnung:
				sqlAnfrage = "SELECT count(*) AS anzahl FROM \"raeumeTage\"";
				rs = statement.executeQuery(sqlAnfrage);
				rs.next();
				if(rs.getInt("anzahl")>0){
					gefuellt++;
					Hilfsfunktionen.myDebug(this, "Räume und Tage +1");			
				}
				
				//Tabelle Zeiten:
				sqlAnfrage = "SELECT count(\"zNr\") AS anzahl FROM \"Zeiten\"";
				rs = statement.executeQuery(sqlAnfrage);
				rs.next();
				if(rs.getInt("anzahl")>0) {
					gefuellt++;
					Hilfsfunktionen.myDebug(this, "Zeiten +1");			
				}		
				//Tabellenspalte istVorsitz:
				sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Lehrer\" WHERE \"istVorsitz\"=1";
				// This counts chairs, not all teachers, so a teacher table without any chair still
				// fails the check.
				rs = statement.executeQuery(sqlAnfrage);
				rs.next();
				if(rs.getInt("anzahl")>0) {
					gefuellt++;
					Hilfsfunktionen.myDebug(this, "Vorsitzende +1");				
				}		
				rs.close();				 
			} catch (SQLException e) {
				Hilfsfunktionen.myDebug(this, "INFO: isReadyImported: Tabellen noch nicht angelegt!");
				return false;	
			} catch (NullPointerException e1) {
				Hilfsfunktionen.myDebug(this, "Fehler: isReadyImported: Datenbankdatei nicht vorhanden");
				return false;
			}
			Hilfsfunktionen.myDebug(this, "COUNTER: " + gefuellt);
			// Seven checks each add at most one, so true requires every table to have rows and at
			// least one teacher with istVorsitz=1.
			if(gefuellt>=7) {
				return true; 
			} else {
				return false; //auf "nicht ausgefuellt" setzen
			}
	
		 
	}
	//################################################################

	//Methoden zum Speichern von indirekt angepassten Spalten wie Raeume, Tage, Zeiten
	
	public void saveTageNeu(String[][] tageOrg) {
		try {
			//Verbindung herstellen
			actualConnection = getConnectionToActualDB();
			Statement statement = actualConnection.createStatement();
			
			//Tage loeschen
			statement.execute("DELETE FROM \"raeumeTage\"");
			statement.execute("DELETE FROM \"Tage\"");
			
			String tagbezeichnung = "";
			
			PreparedStatement tat = actualConnection.prepareStatement("INSERT INTO \"Tage\" " + "(\"tNr\",\"tag\",\"tiw\") VALUES (?,?,?)");
						
			for (int i=0; i<tageOrg.length; i++){
				tagbezeichnung = Hilfsfunktionen.getTagbezeichnungFromTagInWoche(tageOrg[i][3]);
				// tNr is the 1-based array position.
				tat.setInt(1, i+1); // tNr
				// Stored as "<day name>., <[0]>.<[1]>.<[2]>". Column [3] is the weekday number.
				tat.setString(2, tagbezeichnung+"., " + tageOrg[i][0]+ "." +tageOrg[i][1]+ "." +tageOrg[i][2]); //tag
				// A non-numeric [3] throws NumberFormatException, which the catch below does not
				// handle.
				tat.setInt(3, Integer.parseInt(tageOrg[i][3]));
				tat.addBatch();
			}	
			// The deletes above were already committed under auto-commit. Only the batch runs in a
			// transaction, and switching auto-commit back on commits it.
			actualConnection.setAutoCommit(false);
			tat.executeBatch();
			actualConnection.setAutoCommit(true);	
		} catch (SQLException e1) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveTageNeu(): " + e1.getLocalizedMessage());
		}

	}
	//################################################################
	public void saveRaeume(String daten) {
		try {				
			//Daten aufbereiten
			Hilfsfunktionen.myDebug(this, daten);
			String[] raeume = daten.split("\n");
			ArrayList<String> raummanager = new ArrayList<String>();
			
			for(int i=0;i<raeume.length;i++){		
				if (!existsRaum(raeume[i])){
					// rNr is the 1-based line position, so the third line always gets 3, even when
					// earlier lines are not added.
					raummanager.add((i+1) + "###" + raeume[i]); //Raeume sind 1-indiziert. 
				}
			} //end for raeume
			
			//Verbindung herstellen
			actualConnection = getConnectionToActualDB();
			Statement statement = actualConnection.createStatement();
				// Assignments are cleared because rNr is reassigned from the line positions.
				statement.execute("DELETE FROM \"raeumeTage\"");
				statement.execute("DELETE FROM \"Raum\"");
				//Realisierung mit Batch-Update
			PreparedStatement stmt = actualConnection.prepareStatement("INSERT INTO \"Raum\" (\"rNr\",\"raum\") VALUES (?,?)");
			   
				Iterator<String> myIt = raummanager.iterator();
				
				//beide Werte fuer Raum, denn rNr wird mit uebernommen
				while(myIt.hasNext()){
					String raum = myIt.next();
					 // The stored form is "<rNr>###<name>". Only the part before and the part
					 // directly after the first "###" are used.
					 stmt.setInt(1, Integer.parseInt(Hilfsfunktionen.trenneString(raum, "###")[0]));
				     stmt.setString(2,Hilfsfunktionen.trenneString(raum, "###")[1]);
				     stmt.addBatch();
				}
			 actualConnection.setAutoCommit(false);
				stmt.executeBatch();
			actualConnection.setAutoCommit(true);	
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveRaeume(): " + e.getLocalizedMessage());
		}
	
	}
	//################################################################
	public void saveTageRaeumeZuordnung(JTable tageRaeume, Object[][] wertMatrixVorher) {
		Hilfsfunktionen.myDebug(this, "-+-+-+-+- in saveTageRaeumeZuordnung -+-+-+-+-");			
		Hilfsfunktionen.myDebug(this, "Anzahl Zeilen: "+ tageRaeume.getRowCount() + ", Anzahl Spalten: " + tageRaeume.getColumnCount());
			
		//###############################
		//iteriere ueber Zeilen und Spalten und setze Werte:
		for(int i=0; i<getTage().size();i++){ //Zeile = Tage
			// Column 0 holds the day label read below, so room columns start at 1.
			// wertMatrixVorher has no label column, hence j-1.
			for(int j=1;j<getRaeume().size()+1	 ;j++){ //Spalte = Raeume (1. Spalte enstehet durch JCheckBox). Nummerierung haengt mit erstellung von raeumeTageModel zusammen
				
				Hilfsfunktionen.myDebug(this, "row: "+i+", col: "+j);
	
				int raumindex=getRaumNrFromColName(tageRaeume.getColumnName(j));
				int tagindex=getTagNrFromRowName(tageRaeume.getModel().getValueAt(i, 0).toString());

				//cb war eben false, wurde aber markiert: Tag-Raum-Zuord eintragen
				if(tageRaeume.getModel().getValueAt(i, j).equals(true) && wertMatrixVorher[i][j-1].equals(false)){
					insertRoom(raumindex, tagindex);
				} else
				//cb war eben true, wurde aber demarkiert: Tag-Raum-Zuord loeschen
				if(tageRaeume.getModel().getValueAt(i, j).equals(false) && wertMatrixVorher[i][j-1].equals(true)){
					// An assignment in use stays in the database. Refusal shows only in debug
					// output.
					if(istNichtBenutzt(tagindex, raumindex)){ //pruefe, ob Raum an diesem Tag in irgendeiner Pruefung verwendet wird
						deleteRoom(raumindex,tagindex);
					} else {
						Hilfsfunktionen.myDebug(this, "Tag-Raum-Zuordnung konnte nicht gelöscht werden, da in Benutzung.");
					}
					
				}

			} //end inner for
		}//end outer for 
		//###############################
	
	}

	//################################################################
	public void saveZeitenArray(String[] zeiten) {
		try {

			actualConnection = getConnectionToActualDB();
			Statement statement = actualConnection.createStatement();
			
				//Loesche Blockzeiten aus dem Stundenplan und Tabelle Zeiten
				statement.execute("DELETE FROM \"BlockzeitenStundenplan\"");
				statement.execute("DELETE FROM \"Zeiten\"");
				
				actualConnection.createStatement();
				
				
					PreparedStatement chode = actualConnection.prepareStatement("INSERT INTO \"Zeiten\" " + "(\"zNr\",zeit) VALUES (?,?)");
			 
					
				for(int i=0;i< zeiten.length; i++){
					Hilfsfunktionen.myDebug(this, "TEST: Zeit " + i + " -> " + Hilfsfunktionen.formatTime(zeiten[i]));
					
			        // zNr starts at 0 here, unlike tNr and rNr, which start at 1.
			        chode.setInt(1, i);
			        chode.setString(2, Hilfsfunktionen.formatTime(zeiten[i]));
					chode.addBatch();
				}
				actualConnection.setAutoCommit(false);
					chode.executeBatch();
				actualConnection.setAutoCommit(true);
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveZeitenArray(): " + e.getLocalizedMessage());
		}
	
	}
	//################################################################
	//Vorsitzender und Protokollant auf PG ausweiten
	/**
	 *  
	 * @param p
	 * @param indexVon 0..indexBis
	 * @param indexBis 0..
	 */
	public boolean savePruefungFuerPG(Pruefung p, int indexVon, int indexBis) { 
		boolean pruefungTrotzWarnungGespeichert=false;
		
		try {			
		
		//#############################
		String vorsitzNeu = p.getVorsitz();
		String protokollNeu=p.getProtokoll();
		
		Hilfsfunktionen.myDebug(this, "Vorsitz (neu): " +vorsitzNeu+" Protokoll (neu): " + protokollNeu);
		//#############################

		Hilfsfunktionen.myDebug(this, "#### SPEICHERE ÄNDERUNGEN FÜR PG: "+ p.getPgruppe());
		Hilfsfunktionen.myDebug(this, "#### vonZeitindex="+indexVon+" bisZeitindex="+indexBis +"\n");
		
		//Alle Prüflinge der Gruppe mit prNr
		//bearbeite Protokollant / vorsitz  
				
		String protokollAlt,vorsitzAlt;
		// A one-element array is passed to istVerfuegbar and refilled with the current time index
		// for each member.
		int zindex[]=new int[1]; //wird später befüllt
		int istVerfuegbarProt, istVerfuegbarVor;
		int zaehler=0;
		ArrayList<Pruefung> pgPrueflinge = this.getPGPrueflingeByPGNr(Integer.parseInt(p.getPgruppe()));
		Hilfsfunktionen.myDebug(this, "Anzahl Prüflinge in PG: " + pgPrueflinge.size());
		
		int cntIt=0;
		Pruefung ppTemp;		
		
		// i walks the time indices while cntIt walks the group list from 0. With indexVon=4 and
		// indexBis=6, list entries 0, 1 and 2 get time indices 4, 5 and 6. The group therefore
		// needs at least indexBis-indexVon+1 members, or get() throws IndexOutOfBoundsException.
		for (int i=indexVon; i<=indexBis; i++){ //Zähle ab index von i.. bis 
			ppTemp=pgPrueflinge.get(cntIt); //verwende cntIt um bei 0 anfangen zu koennen
			cntIt++;
			Hilfsfunktionen.myDebug(this, "### Bearbeite Prüfung von Prüfling: " + ppTemp.getPruefling() 
						+ " Zeit: " + ppTemp.getZeit());
			
			//es muss trotzdem eine Zeit uebergeben werden  
			zindex[0]=i;
			
			//aktuelle Vorsitzende und Protokollanten aus ppTemp lesen	
			vorsitzAlt=getAltenVorsitz(ppTemp);
			Hilfsfunktionen.myDebug(this, "vorsitzAlt="+vorsitzAlt);
			
			// The text "null" counts as no value, because savePruefung writes String.valueOf of a
			// null field as "null".
			if (vorsitzNeu!=null && !vorsitzNeu.isEmpty() && !vorsitzNeu.equalsIgnoreCase("null")){	
					
				// Write only when the person actually changes, compared case-insensitively.
				if(vorsitzAlt==null || vorsitzAlt.trim().isEmpty() || !(vorsitzAlt.equalsIgnoreCase(vorsitzNeu))	) {
					istVerfuegbarVor = istVerfuegbar(this.getNameFromKuerzel(vorsitzNeu), ppTemp.getPrNR(), zindex);
					
					 // Result 1 always writes. Result 2 writes only when the config value
					 // "stundenplan" is "warnen". Any other result skips this member and sets the
					 // return flag.
					 if(istVerfuegbarVor == 1 || (istVerfuegbarVor==2 && getWertFromKonfigname("stundenplan").equalsIgnoreCase("warnen"))){
						 actualConnection = getConnectionToActualDB();
		
							sqlAnfrage = "UPDATE \"Pruefung\" "
										 + " SET \"vorsitz\" = ? , lastedit=strftime('%s', 'now') "
										 + "WHERE \"prNR\"=?";
							PreparedStatement statement = actualConnection.prepareStatement(sqlAnfrage);
							statement.setString(1, vorsitzNeu);
							statement.setInt(2, ppTemp.getPrNR());
							
							Hilfsfunktionen.myDebug(this, "SQL: setze Vorsitzenden: " + sqlAnfrage);
							statement.execute();
							
					  } else {
						  Hilfsfunktionen.myDebug(this, "KONNTE NICHT ALLES SETZEN (VORSITZ)");
						  pruefungTrotzWarnungGespeichert=true;
					  } //end if Verfuegbar
					
				} else {
					Hilfsfunktionen.myDebug(this, "Vorsitz bleibt");
				}
					
			} //end if Vorsitzende						

			protokollAlt=getAltenProtokollanten(ppTemp);
			Hilfsfunktionen.myDebug(this, "protokollAlt="+protokollAlt);
			if (protokollNeu!=null && !protokollNeu.isEmpty() && !protokollNeu.equalsIgnoreCase("null")){
				if (protokollAlt==null || protokollAlt.trim().isEmpty() || !(protokollAlt.equalsIgnoreCase(protokollNeu)) ) {
					
					istVerfuegbarProt = istVerfuegbar(this.getNameFromKuerzel(protokollNeu), ppTemp.getPrNR(), zindex);
					
					if(istVerfuegbarProt == 1 || (istVerfuegbarProt==2 && getWertFromKonfigname("stundenplan").equalsIgnoreCase("warnen"))){
						actualConnection=getConnectionToActualDB();	
							sqlAnfrage = "UPDATE \"Pruefung\"  SET \"protokoll\" = ? , lastedit=strftime('%s', 'now') WHERE \"prNR\"=?";
							PreparedStatement statement = actualConnection.prepareStatement(sqlAnfrage);
							statement.setString(1, protokollNeu);
							statement.setInt(2, ppTemp.getPrNR());
							Hilfsfunktionen.myDebug(this, "SQL: setze Protokollanten: " + sqlAnfrage);
							statement.execute();
					 } else {
						 Hilfsfunktionen.myDebug(this, "KONNTE NICHT ALLES SETZEN (PROTOKOLL)");
						 pruefungTrotzWarnungGespeichert=true;
					 }
					
				} else {
					Hilfsfunktionen.myDebug(this, "Protokoll bleibt");
				}
					
			} //end if Protokollant
			
		} //end for
		// true means at least one chair or protocol assignment was skipped. Returns false when
		// everything was written, and also after an SQLException.
		return pruefungTrotzWarnungGespeichert;
		
		} catch (SQLException e1) {
			Hilfsfunktionen.myDebug(this, "Fehler in Methode savePruefungFuerPG(): " + e1.getLocalizedMessage());
			return false;
		}
	}
	
	/**
	 * Overwrites all editable fields of the row selected by prNR and pruefling, and stamps
	 * lastedit with the current Unix seconds.
	 */
	public void savePruefung(Pruefung p) {
		Hilfsfunktionen.myDebug(this, "SPEICHERE PRÜFUNG: savePruefung()");
		
		try {			
			actualConnection = getConnectionToActualDB();
				
				sqlAnfrage= "UPDATE \"Pruefung\" "
									+ " SET pruefer = ?"
									+ ", fk = ?"
									+ ", zeit = ?"
									+", raum = ?"
									+", tag = ?"
									+", vorsitz = ?"
									+" , protokoll = ?"
									+" , lastedit=strftime('%s', 'now') WHERE \"prNR\"  = ?"
									+" AND pruefling = ?";
				PreparedStatement statement = actualConnection.prepareStatement(sqlAnfrage);
				// A null field is stored as the string "null", not as SQL NULL.
				statement.setString(1, String.valueOf(p.getPruefer()));
				statement.setString(2, String.valueOf(p.getFach()));
				statement.setString(3, String.valueOf(Hilfsfunktionen.formatTime(p.getZeit())));
				statement.setString(4, String.valueOf(p.getRaum()));
				statement.setString(5, String.valueOf(p.getTag()));
				statement.setString(6, String.valueOf(p.getVorsitz()));
				statement.setString(7, String.valueOf(p.getProtokoll()));
				statement.setInt(8, p.getPrNR());
				statement.setString(9, String.valueOf(Hilfsfunktionen.wrapText(p.getPruefling())));
											
				Hilfsfunktionen.myDebug(this, "Vorsitz: " + p.getVorsitz() 
				+ " Protokoll: " + p.getProtokoll());
				Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
				statement.execute();
			
			} catch (SQLException e1) {
				Hilfsfunktionen.myDebug(this, "Fehler in savePruefung(): " + e1.getLocalizedMessage());
			}

	}
	//################################################################
	public int getTagindexFromBezeichnung(String tagBezeichnung){
		// 0 means the lookup failed. Valid tNr values start at 1.
		int tnr=0;
		try {
			actualConnection = getConnectionToActualDB();
			sqlAnfrage = "SELECT \"tNr\" FROM \"Tage\" WHERE tag = ?";
			PreparedStatement statement = actualConnection.prepareStatement(sqlAnfrage);
			statement.setString(1, tagBezeichnung);
			ResultSet rs = statement.executeQuery();
			rs.next();
			tnr = rs.getInt("tNr");
			rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getTagindexFromBezeichnung(): " + e.getLocalizedMessage());
		}
		
		return tnr;
	}
	//##################################################################
	public boolean pruefeTabelle(){
		try {
			actualConnection = getConnectionToActualDB();
			Statement statement = actualConnection.createStatement();
			sqlAnfrage = "SELECT \"prNR\" FROM \"Pruefung\" LIMIT 1";
			ResultSet rs = statement.executeQuery(sqlAnfrage);	
			// An empty table still returns true. Only a failing query means the table is missing.
			rs.next();
			
			rs.close();
			
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in pruefeTabelle(): " + e.getLocalizedMessage());
			Hilfsfunktionen.myDebug(this, "TABELLEN SIND NICHT ANGELEGT!");
			return false;
		}
		Hilfsfunktionen.myDebug(this, "TABELLEN SIND ANGELEGT!");
		return true;
	 	
	}
	//
	public boolean pruefeTabelle(String tabelle){		
		try {
			actualConnection = getConnectionToActualDB();
			Statement statement = actualConnection.createStatement();
			// Checks existence only. The name is placed between double quotes as given.
			sqlAnfrage = "SELECT * FROM \"" + tabelle + "\" LIMIT 1";
			ResultSet rs = statement.executeQuery(sqlAnfrage);	
			rs.next();
			rs.close();		
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "FEHLER: BZ-TABELLE IST NICHT ANGELEGT!");
			return false;
		}
		Hilfsfunktionen.myDebug(this, "INFO BZ-TABELLE IST ANGELEGT!");
		return true;
	 	
	}
	
	
	//##################################################################
	//================================================================================
	//Methoden fuer Blockzeiten von Koppelpruefungen 
	public boolean createTableBlockzeitenStundenplan(){
		try {
			actualConnection = getConnectionToActualDB();
			Statement statement = actualConnection.createStatement();
			//Tabelle fuer Blockzeiten aus dem Stundenplan samt eindeutigem Index
			String anfrage="CREATE TABLE IF NOT EXISTS \"BlockzeitenStundenplan\"" 
					+ " (\"lNr\" integer NOT NULL, \"tNr\" integer NOT NULL, \"zNr\" integer NOT NULL);"
					+ "CREATE UNIQUE INDEX "
					+ " IF NOT EXISTS \"bzstpl\""
					+ " ON \"BlockzeitenStundenplan\" (\"lNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);";
		Hilfsfunktionen.myDebug(this, "SQL-CREATE: " + anfrage);
	   	statement.execute(anfrage);
		} catch (SQLException e) {
	    	Hilfsfunktionen.myDebug(this, "Fehler in createTableBlockzeitenStundenplan(): " + e.getLocalizedMessage());
	    	// Returns true in every case. A failure is visible only in the debug output.
	    	return true;
		} 
		return true;
	}
	
	
	public void saveBlockzeitenVonStundenplan(int lnr, int tnr, String zeit, String inf){
		String zinfo="";
		// An empty inf stays empty. A null inf throws NullPointerException.
		if (inf.isEmpty()) {
			zinfo="";
		} else zinfo=inf;
		try {
			actualConnection = getConnectionToActualDB();
			String sql = "INSERT INTO \"BlockzeitenStundenplan\" (\"lNr\",\"tNr\",\"zNr\", \"zinfos\") " 
						+ " VALUES (?,?,?,?)";	
			PreparedStatement statement = actualConnection.prepareStatement(sql);
			statement.setInt(1, lnr);
			statement.setInt(2, tnr);
			// zeit arrives 1-based and is stored as the 0-based zNr used by saveZeitenArray, so
			// "3" becomes 2.
			statement.setInt(3, Integer.parseInt(zeit)-1);
			statement.setString(4, zinfo);
			Hilfsfunktionen.myDebug(this, "SQL: " + sql);
			statement.execute();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in saveBlockzeitenVonStundenplan(): " + e.getLocalizedMessage());
		}
	
	}
	
	//==================================
	public int getRaumindexFromBezeichnung(String raumBezeichnung) {
		// 0 means the lookup failed. Valid rNr values start at 1.
		int rnr=0;
		try {
			actualConnection = getConnectionToActualDB();
				sqlAnfrage ="SELECT \"rNr\" FROM \"Raum\" WHERE raum = ?";
				PreparedStatement statement = actualConnection.prepareStatement(sqlAnfrage);
				statement.setString(1, raumBezeichnung);
				ResultSet rs = statement.executeQuery();
				rs.next();
				
				rnr = rs.getInt("rNr");
				rs.close();
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getRaumindexFromBezeichnung(): " + e.getLocalizedMessage());
		}
		
		return rnr;
	}
	//################################################################
	//Hilfsmethode zum Holen der Zeit zu einem Zeitindex:
	public String getZeitFromIndex(int index) {
		String zeit="";
		Hilfsfunktionen.myDebug(this, "SQL: Zeitindex: " + index);
		try {
			actualConnection = getConnectionToActualDB();
			Statement statement = actualConnection.createStatement();
			sqlAnfrage = "SELECT zeit FROM \"Zeiten\" WHERE \"zNr\" = " + index;
			Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
			ResultSet rs = statement.executeQuery(sqlAnfrage);
			// Returns "" when no time has this index or the query fails.
			if(rs.next()) {
				zeit = rs.getString("zeit");			
			}
			rs.close();
			 
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in getZeitFromIndex(): " + e.getLocalizedMessage());
		}
		return zeit;
	}
	//################################################################
	//Kuerzel eines Lehrers anhand seines Namens
	public String getKuerzelFromName(String lname) { 
		String kuerzel=null;
		Hilfsfunktionen.myDebug(this, "lname: " + lname);
		// The placeholder "-- bitte wählen --" returns null without a query. A null lname throws
		// NullPointerException.
		if(!lname.equals("-- bitte wählen --") && (!lname.equals("null") || !lname.equals("--"))) {
			
			try {
				actualConnection = getConnectionToActualDB();
				PreparedStatement st = actualConnection.prepareStatement("SELECT kuerzel FROM \"Lehrer\" WHERE name = ?");
				// The " !" marker is removed and the name trimmed before the lookup.
				st.setString(1, lname.replace(" !", "").trim()); 
				ResultSet rs = st.executeQuery();
					rs.next();  
					kuerzel = rs.getString("kuerzel");
				st.close();
				rs.close();
				
			} catch (SQLException e1) {
				Hilfsfunktionen.myDebug(this, "Fehler in getKuerzelFromName(): " + e1.getLocalizedMessage());
			}
			// An empty short code is returned as null, the same as not found.
			if (kuerzel != null && !kuerzel.equals("")) {
				return kuerzel;
			}
			return null;
		}
	
		return kuerzel;
	}
	//############################################################

}//end class
