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
import datatypes.Pruefungsgruppe;
import java.sql.Types;
import java.util.Map;
import java.util.TreeMap;
import gui.CustomOptionpane;
import config.PConfig;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Set;
import static helper.Hilfsfunktionen.myDebug;
import static helper.Hilfsfunktionen.trenneString;
import java.util.regex.Pattern;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import datatypes.Eintrag;
import datatypes.Undo;
import gui.GUI_Planeransicht;
import java.util.ArrayDeque;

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
			
			PreparedStatement insertTag = actualConnection.prepareStatement("INSERT INTO \"Tage\" " + "(\"tNr\",\"tag\",\"tiw\") VALUES (?,?,?)");
						
			for (int i=0; i<tageOrg.length; i++){
				tagbezeichnung = Hilfsfunktionen.getTagbezeichnungFromTagInWoche(tageOrg[i][3]);
				// tNr is the 1-based array position.
				insertTag.setInt(1, i+1); // tNr
				// Stored as "<day name>., <[0]>.<[1]>.<[2]>". Column [3] is the weekday number.
				insertTag.setString(2, tagbezeichnung+"., " + tageOrg[i][0]+ "." +tageOrg[i][1]+ "." +tageOrg[i][2]); //tag
				// A non-numeric [3] throws NumberFormatException, which the catch below does not
				// handle.
				insertTag.setInt(3, Integer.parseInt(tageOrg[i][3]));
				insertTag.addBatch();
			}	
			// The deletes above were already committed under auto-commit. Only the batch runs in a
			// transaction, and switching auto-commit back on commits it.
			actualConnection.setAutoCommit(false);
			insertTag.executeBatch();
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
				// Skips a name listed earlier in daten; the table is emptied below, so stored rooms do not count.
				if (!java.util.Arrays.asList(raeume).subList(0, i).contains(raeume[i])){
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
				
				
					PreparedStatement insertZeit = actualConnection.prepareStatement("INSERT INTO \"Zeiten\" " + "(\"zNr\",zeit) VALUES (?,?)");
			 
					
				for(int i=0;i< zeiten.length; i++){
					Hilfsfunktionen.myDebug(this, "TEST: Zeit " + i + " -> " + Hilfsfunktionen.formatTime(zeiten[i]));
					
			        // zNr starts at 0 here, unlike tNr and rNr, which start at 1.
			        insertZeit.setInt(1, i);
			        insertZeit.setString(2, Hilfsfunktionen.formatTime(zeiten[i]));
					insertZeit.addBatch();
				}
				actualConnection.setAutoCommit(false);
					insertZeit.executeBatch();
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
					bloecke.add(rs.getString("tNr") + "#" + rs.getString("zNr"));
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
					bloecke.add(rs.getString("lNr") + "#" + rs.getString("tNr") + "#" + rs.getString("zNr"));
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
				zeiten.add(rs.getString("zNr") + "#" + zeit[0] + ":" + zeit[1]);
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

 //Enthaelt die jeweils benoetigte SQL-Anfrage

    /**
     * Liest alle bereits gesetzten Pruefungen aus der Datenbank aus.
     * @return Liste von Pruefungen, ggf. leer.
     */
    public ArrayList<Pruefung> getAlleGesetztenPruefungenA3(){
        Hilfsfunktionen.myDebug(this, "INFO getAlleGesetztenPruefungen A3");
        ArrayList<Pruefung> pruefungliste = new ArrayList<Pruefung>();
        //Nun alle Daten holen
        try{
            // sqlAnfrage and actualConnection are fields that every query method of this class
            // overwrites.
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // Tage is joined with no condition, so every exam row repeats once per Tage row, and
            // Raum repeats it once per matching room row. DISTINCT folds these copies back into
            // one row. An empty Tage table, or a room missing from Raum, therefore drops the exam
            // from the result. The teacher columns come from the LEFT OUTER JOINs and are null
            // when the stored Kuerzel has no Lehrer row.
            sqlAnfrage = "SELECT DISTINCT p.\"prNR\", p.pruefling, p.fk, "
                            + "lpruefer.kuerzel AS pruefer, "
                            + "lvorsitz.kuerzel AS vorsitz, "
                            + "lprotokoll.kuerzel AS protokoll, "
                            + "p.zeit, p.raum, p.tag, p.pgruppe, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, "
                            + "p.vbraum, p.danger "
                            + " FROM \"Raum\" r, \"Tage\" t, \"Pruefung\"  p "
                            + " LEFT OUTER JOIN \"Lehrer\" lpruefer   ON p.pruefer=lpruefer.kuerzel "
                            + "LEFT OUTER JOIN \"Lehrer\" lvorsitz   ON p.vorsitz=lvorsitz.kuerzel "
                            + "LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll=lprotokoll.kuerzel "
                            + "WHERE p.zeit IS NOT NULL AND r.raum=p.raum "
                            + " ORDER BY p.tag, p.zeit, p.raum";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Gefundene Pruefungen speichern
            while(ergebnismenge.next()){
                Hilfsfunktionen.myDebug(this, "INFO ges. Prüfung: " + ergebnismenge.getString("pruefling"));
                // The Pruefung constructor takes its arguments by position, in an order that
                // differs from the SELECT list, for example pruefling before fk. Changes to either
                // side must follow the constructor order.
                pruefungliste.add(new Pruefung(ergebnismenge.getInt("prNR"), ergebnismenge.getString("pruefer"),ergebnismenge.getString("pruefling"),
                        ergebnismenge.getString("fk"), ergebnismenge.getString("vorsitz"), ergebnismenge.getString("protokoll"),
                        ergebnismenge.getString("zeit"), ergebnismenge.getString("raum"), ergebnismenge.getString("tag"),
                        ergebnismenge.getString("pgruppe"),ergebnismenge.getString("part"), ergebnismenge.getString("zp"),
                        ergebnismenge.getString("tutor"),ergebnismenge.getString("oeffentlich"),ergebnismenge.getString("reihenfolge"),
                        ergebnismenge.getString("vbraum"),ergebnismenge.getInt("danger")));
            }
            ergebnismenge.close();
        }
        catch(SQLException e){
                // On failure the list holds the exams read before the error, or none.
                Hilfsfunktionen.myDebug(this, "Fehler in getAlleGesetztenPruefungenA3(): " + e.getLocalizedMessage());
        }
        //Ergebnis zurueck!
        return pruefungliste;
    }

    /**
     * Liefert alle Prüflinge (und deren Daten) von einer Prüfungsgruppe Zug um Zug zurück.
     * @param pg Prüfungsgruppe
     * @return Array von Pruefungen, ggf. leer (null-Referenz)
     */
    public Pruefung[] getPrueflinge(Pruefungsgruppe pg){
        if(pg!=null){
            Hilfsfunktionen.myDebug(this, "getPrueflinge für PG: " + pg.getPgruppe() +" Anzahl: " + pg.getAnzahl());
            // The array has exactly getAnzahl() slots. If fewer rows match, the remaining slots
            // stay null.
            Pruefung[] zwischentopf = new Pruefung[pg.getAnzahl()];
            try{
                actualConnection = getConnectionToActualDB();
                        // The group number is inserted as an int, while pruefer and fach are bound
                        // as parameters. Ordering by reihenfolge makes the array index follow the
                        // exam sequence within the group.
                        sqlAnfrage = "SELECT DISTINCT p.\"prNR\", p.pruefer, p.fk, p.pruefling, p.vorsitz, p.protokoll, p.raum, "
                            +"p.pgruppe, p.zeit,  p.tag, p.reihenfolge, p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, "
                            +"p.vbraum, p.danger "
                            + "  FROM \"Pruefung\"  p WHERE p.pgruppe="+pg.getPgruppe()+ " AND p.pruefer=? AND p.fk=?"
                            + "  ORDER BY p.reihenfolge";
                PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
                sAnfrage.setString(1, pg.getKuerzel());
                sAnfrage.setString(2, pg.getFach());
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                ResultSet ergebnismenge = sAnfrage.executeQuery();
                int i=0;
                String vorsitz = "", protokoll="";
                
                // vorsitz and protokoll are assigned for every row, so a missing value never
                // carries over from the previous Pruefling.
                while(ergebnismenge.next()){
                    //Fehlerhafte Datenlage abfangen
                    if(ergebnismenge.getString("vorsitz") != null && ! ergebnismenge.getString("vorsitz").equals("null"))
                        vorsitz = ergebnismenge.getString("vorsitz");
                    else vorsitz = "";
                    if(ergebnismenge.getString("protokoll") != null && ! ergebnismenge.getString("protokoll").equals("null"))
                        protokoll = ergebnismenge.getString("protokoll");
                    else protokoll = "";
                    // Only vorsitz and protokoll are normalized to "". All other string fields can
                    // still be null.
                    zwischentopf[i] = new Pruefung(ergebnismenge.getInt("prNR"), ergebnismenge.getString("pruefer"),ergebnismenge.getString("pruefling"),
                        ergebnismenge.getString("fk"), vorsitz, protokoll,
                        ergebnismenge.getString("zeit"), ergebnismenge.getString("raum"), ergebnismenge.getString("tag"),
                        ergebnismenge.getString("pgruppe"),ergebnismenge.getString("part"), ergebnismenge.getString("zp"),
                        ergebnismenge.getString("tutor"), ergebnismenge.getString("oeffentlich"),ergebnismenge.getString("reihenfolge"),
                        ergebnismenge.getString("vbraum"), ergebnismenge.getInt("danger"));
                    zwischentopf[i].showPruefung();
                    i++;
                }
                ergebnismenge.close();
            }
            catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPrueflinge(): " + e.getLocalizedMessage());
            }
            // After an SQLException the array is returned as far as it was filled. null is
            // returned only for a null group.
            return zwischentopf;
        }
        else return(null);
    }


    /**
     * Liefert alle Prüflinge einer Prüfungsgruppe zurück vermittels der Gruppennummer.
     * @param pgNr Prüfungsgruppennummer
     * @param pruefer Kuerzel des Prueferen
     * @param fach Fach
     * @return Datenbasis mit allen Prüflingen
     */
    public ArrayList<String> getPrueflingeByPGNr(int pgNr, String pruefer, String fach){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
                // Same selection as getPrueflinge, but only the names are returned, in reihenfolge
                // order. The list is empty when nothing matches or the query fails.
                sqlAnfrage = "SELECT p.pruefling FROM \"Pruefung\" p "
                            + "WHERE p.pgruppe="+pgNr+" AND p.pruefer=? AND p.fk=? "
                            + "ORDER BY p.reihenfolge";
            PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
            sAnfrage.setString(1, pruefer);
            sAnfrage.setString(2, fach);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery();
            while(ergebnismenge.next()){
                temp.add(ergebnismenge.getString("pruefling"));
                }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeByPGNr(): " + e.getLocalizedMessage());
        }
        return temp;
    }


    
    /**
     * Liest fuer eine Prüfung alle relevanten Daten von der Datenbank aus. DEPRECATED!!!
     * @param pruefungsNr Pruefungsnummer, von der die Daten aus der DB ausgelesen werden sollen (Datenbankschluessel)
     * @return Array mit Pruefer, Fach, Pruefling, Vorsitz, Protokoll, Zeit, Tag, Raum, Pruefungsgruppe, Part,
     * ZP, Tutor, Oeffentlich, Reihenfolge, VB-Raum in sukzessiver Reihenfolge. 
     */
    @Deprecated
    public String[] getPruefungsInfos(int pruefungsNr){
        // The array always has 15 slots in the documented order. All slots stay null when
        // pruefungsNr is 0, when no row matches, or when the query fails.
        String pruefungsInfos[] = new String[15];
        if(pruefungsNr!=0){
            try{
                actualConnection = getConnectionToActualDB();
                Statement sAnfrage = actualConnection.createStatement();
                // The inner join with Fach drops an exam whose fk has no Fach row. Only the first
                // matching row is read.
                sqlAnfrage = "SELECT pruefer, f.fk, p.pruefling, vorsitz, protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.part, p.zp, p.tutor, "
                        +" p.oeffentlich, p.reihenfolge, p.vbraum"
                        +" FROM \"Pruefung\" p, \"Fach\" f WHERE p.fk=f.fk AND p.\"prNR\"="+pruefungsNr;

                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
                if(ergebnismenge.next()){
                    //Ergebnismenge wird zerlegt
                    pruefungsInfos[0] = ergebnismenge.getString("pruefer");
                    pruefungsInfos[1] = ergebnismenge.getString("fk");
                    pruefungsInfos[2] = ergebnismenge.getString("pruefling");
                    pruefungsInfos[3] = ergebnismenge.getString("vorsitz");
                    pruefungsInfos[4] = ergebnismenge.getString("protokoll");
                    pruefungsInfos[5] = ergebnismenge.getString("zeit");
                    pruefungsInfos[6] = ergebnismenge.getString("tag");
                    pruefungsInfos[7] = ergebnismenge.getString("raum");
                    pruefungsInfos[8] = ergebnismenge.getString("pgruppe");
                    pruefungsInfos[9] = ergebnismenge.getString("part");
                    pruefungsInfos[10] = ergebnismenge.getString("zp");
                    pruefungsInfos[11] = ergebnismenge.getString("tutor");
                    pruefungsInfos[12] = ergebnismenge.getString("oeffentlich");
                    pruefungsInfos[13] = ergebnismenge.getString("reihenfolge");
                    pruefungsInfos[14] = ergebnismenge.getString("vbraum");
                }
                //Ergebnismenge wird geschlossen
                ergebnismenge.close();
            }
            catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsInfos(): " + e.getLocalizedMessage());
            }
            return pruefungsInfos;
        }
        return pruefungsInfos;
    }


    /**
     * Liest Daten zu einer Prüfung von der datenbankhinterlegten Prüferliste aus.
     * @param kuerzel Pruefername (DB: Kuerzel der Lehrerperson, Oberflaeche: Name)
     * @return Array mit Infos
     */
    public String[] getPruefungsInfosVonPruefer(String kuerzel){
        String pruefungsInfos[] = new String[10];
        try{
                actualConnection = getConnectionToActualDB();
                // Unlike the other queries, vorsitz and protokoll here are teacher names from
                // Lehrer.name, not Kuerzel. Only the first exam of the given pruefer is read, into
                // 10 slots.
                sqlAnfrage = "SELECT l.kuerzel AS pruefer, f.fk, p.pruefling, l2.name AS vorsitz, "
+"l3.name AS protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.part FROM \"Lehrer\" l, \"Pruefung\" "
+" p LEFT OUTER JOIN \"Lehrer\" l2 ON p.vorsitz=l2.kuerzel LEFT OUTER JOIN \"Lehrer\" l3 ON "
+"p.protokoll=l3.kuerzel , \"Fach\" f WHERE p.fk=f.fk AND p.pruefer=l.kuerzel AND p.pruefer=?";
                PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
                sAnfrage.setString(1, kuerzel);

                ResultSet ergebnismenge = sAnfrage.executeQuery();
                // The fields are filled from the first row only; any further exams of this pruefer
                // are not read.
                if(ergebnismenge!=null){
                    ergebnismenge.next();
                    //Ergebnismenge wird zerlegt
                    pruefungsInfos[0] = ergebnismenge.getString("pruefer");
                    pruefungsInfos[1] = ergebnismenge.getString("fk");
                    pruefungsInfos[2] = ergebnismenge.getString("pruefling");
                    pruefungsInfos[3] = ergebnismenge.getString("vorsitz");
                    pruefungsInfos[4] = ergebnismenge.getString("protokoll");
                    pruefungsInfos[5] = ergebnismenge.getString("zeit");
                    pruefungsInfos[6] = ergebnismenge.getString("tag");
                    pruefungsInfos[7] = ergebnismenge.getString("raum");
                    pruefungsInfos[8] = ergebnismenge.getString("pgruppe");
                    pruefungsInfos[9] = ergebnismenge.getString("part");
                    //Ergebnismenge wird geschlossen
                    ergebnismenge.close();
                }
            }
        catch(SQLException e){
                Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsInfosVonPruefer(): " + e.getLocalizedMessage());
        }
        return pruefungsInfos;
    }

    /**
     * Liest die Pruefungsgruppen zu den uebergebenen Filtereinstellungen aus der Datenbank aus.
     * @param afNr1 Considered fields un- or important
     * @param afNr2
     * @param afNr3
     * @param afNr4
     * @param mp Considered parts yes or no
     * @param pr
     * @param pp
     * @param zpA Another filter parameter
     * @param zpV
     * @param zpN
     * @return Liste von Strings, ggf. leer.
     */
    public ArrayList<String> getPruefungsgruppen(boolean afNr1, boolean afNr2, boolean afNr3,
            boolean afNr4, boolean mp, boolean pr, boolean pp, boolean zpA, boolean zpV, boolean zpN){

        Hilfsfunktionen.myDebug(this, "INFO filtere Prüfungen");
        ArrayList<String> temp = new ArrayList<String>();
        String wherePart = "";
        String afClause = "";
        String where2 = "";
        // At most one of these six flags can be true. When all three parts or none are chosen,
        // none of them matches and no part filter is added, so every part is listed.
        boolean mpPrPp = mp == true && pr == true && pp == false;
        boolean mpPpPr = mp == true && pp == true && pr == false;
        boolean prPpMp = pr == true && pp == true && mp == false;
        boolean mpOnly = mp == true && pp == false && pr == false;
        boolean ppOnly = pp == true && mp == false && pr == false;
        boolean prOnly = pr == true && mp == false && pp == false;

        // Hilft bei dem Erkennen der Selektion der Prüfungsteilen
        // BLL wird zusammen mit PR gefiltert
        if(mpPrPp)            wherePart += " AND (part='MP' OR part='PR' OR part='BLL') ";
        else if(mpPpPr)    wherePart += " AND (part='PP' OR part='MP') " ;
        else if(prPpMp)    wherePart += " AND (part='PP' OR part='PR' OR part='BLL') " ;
        else if(mpOnly)   wherePart += " AND part='MP' " ;
        else if(ppOnly)   wherePart += " AND part='PP' " ;
        else if(prOnly)   wherePart += " AND (part='PR' OR part='BLL') " ;
        Hilfsfunktionen.myDebug(this, "INFO wherePart -> " + wherePart);

        //Filter bei der Fächereingrenzung
        String afWhere = "AND (";
        // Builds an OR list inside "AND (...)". A term gets a leading OR only when an earlier term
        // was already added. Example: afNr2 and afNr3 set gives AND ( f."afNR"=2  OR f."afNR"=3).
        if(afNr1) afWhere +=" f.\"afNR\"=1 ";
        if(afNr2 && !afWhere.trim().equals("AND (")) afWhere +=" OR f.\"afNR\"=2";
        else if(afNr2) afWhere +=" f.\"afNR\"=2 ";
        if(afNr3 && !afWhere.trim().equals("AND (")) afWhere +=" OR f.\"afNR\"=3";
        else if(afNr3) afWhere +=" f.\"afNR\"=3 ";
        if(afNr4 && !afWhere.trim().equals("AND (")) afWhere +=" OR f.\"afNR\"=4";
        else if(afNr4) afWhere +=" f.\"afNR\"=4 ";
        afClause = afWhere + ")";

        Hilfsfunktionen.myDebug(this, "INFO WHERE -> " + afClause);
        // With no subject flag the clause is just "AND ()", which is not valid SQL. It is dropped,
        // so all subject areas pass.
        if(afClause.equals("AND ()")) afClause = "";

        //Filter bei der ZP-Eingrenzung (Art der zusätzlichen Prüfungen)
        String where2Part = "AND (";
        // Same OR-list pattern as the subject filter, with the zp numbers supplied by
        // Hilfsfunktionen.getZPArtNummer.
        if(zpA)
        	where2Part += " p.zp="+ Hilfsfunktionen.getZPArtNummer("A");
        if(zpV && !where2Part.trim().equals("AND ("))
        	where2Part += " OR p.zp="+ Hilfsfunktionen.getZPArtNummer("V");
        else if(zpV) 
        	where2Part += " p.zp="+ Hilfsfunktionen.getZPArtNummer("V");
        if(zpN && !where2Part.trim().equals("AND ("))
        	where2Part += " OR p.zp="+ Hilfsfunktionen.getZPArtNummer("N");
        else if(zpN) 
        	where2Part += " p.zp="+ Hilfsfunktionen.getZPArtNummer("N");

       
        where2 = where2Part + ")";

        Hilfsfunktionen.myDebug(this, "INFO WHERE2 -> " + where2);
        // With no zp flag set, dropping the empty clause means no zp filter is applied.
        if(where2.equals("AND ()")) where2 = "";

        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // The three filter strings each start with AND, so any combination of them can be
            // appended after the base condition. Only unscheduled exams count: zeit NULL, empty,
            // or the text 'null'. Group -1 is always excluded. Each row is one group per pruefer,
            // pgruppe, fk, afNR and part, and anzahl is its number of Prueflinge.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, part"
                        +" FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk AND (p.zeit IS NULL OR "
                        + "p.zeit='' OR p.zeit='null') "+ afClause + wherePart + where2+ " AND pgruppe<>-1 "
                        +"GROUP BY p.pruefer, p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: ### FILTER ### " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            String m = "";
            while(ergebnismenge!=null && ergebnismenge.next()){
                // Row text is "pruefer fk anzahl (afNR) pgruppe part". For example, group 17 with
                // 3 Prueflinge in area 2 and part MP ends in "3 (2) 17 MP". A null pgruppe shows
                // as "-". getPruefungsgruppenOhneGekoppelte and
                // getPruefungsgruppeAlsZeileFuerJList build the same format.
                m = ergebnismenge.getString("pruefer")+" ";
                m +=  ergebnismenge.getString("fk") +" ";
                m +=  ergebnismenge.getString("anzahl")+" ";
                m += "("+ ergebnismenge.getString("afNR")+") ";
                m +=  ((ergebnismenge.getString("pgruppe")==null)?("-"):(ergebnismenge.getString("pgruppe")));
                m += " "+ ergebnismenge.getString("part");
                temp.add(m);
            }
            Hilfsfunktionen.myDebug(this, "Gefundene Prüfungsgruppen: " + temp.size());
            //Ergebnismenge wird geschlossen
            if(ergebnismenge!=null && !ergebnismenge.isClosed()) ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppen(): " + e.getLocalizedMessage());
            // An SQLException here is only logged. The list is returned empty or as far as it was
            // filled.
            Hilfsfunktionen.myDebug(this, "--> Muss kein Fehler sein!");
        }
        return temp;
    }


    /**
     * Liest die Pruefungsgruppen zu den uebergebenen Filtereinstellungen aus der Datenbank aus.
     * Beruecksichtigt gekoppelte Pruefungsgruppen nicht.
     * @param afNr1 Fach 1?
     * @param afNr2 Fach 2?
     * @param afNr3 Fach 3?
     * @param afNr4 Fach 4?
     * @param mp MP beruecksichtigen?
     * @param pr PR beruecksichtigen?
     * @param pp PP beruecksichtigen?
     * @return Liste von Strings, ggf. leer.
     */
    public ArrayList<String> getPruefungsgruppenOhneGekoppelte(boolean afNr1, boolean afNr2, boolean afNr3,
            boolean afNr4, boolean mp, boolean pr, boolean pp){
        ArrayList<String> temp = new ArrayList<String>();
        String wherePart = "";
        String afClause = "";

        // Unless all three parts are chosen, exactly one part filter applies: MP takes precedence
        // over PP, and PP over PR. With all three false the filter falls through to PR plus BLL,
        // so mp=false, pr=false, pp=false selects part PR or BLL.
        if(!(mp==true && pr==true && pp==true)){ //Standardauswahl
            if(mp==true) wherePart += " AND part='MP'" ;
            else if (pp==true) wherePart += " AND part='PP'" ;
            else wherePart += " AND (part='PR' OR part='BLL') ";
        }

        // Here wherePart is never empty unless all three parts are selected.
        Hilfsfunktionen.myDebug(this, "INFO wherePart="+wherePart);
        //Filter bei der Fächereingrenzung
        String afWhere = "AND (";
        if(afNr1) afWhere +=" f.\"afNR\"=1 ";
        if(afNr2 && !afWhere.equals("AND (")) afWhere +=" OR f.\"afNR\"=2";
        else if(afNr2) afWhere +=" f.\"afNR\"=2 ";
        if(afNr3 && !afWhere.equals("AND (")) afWhere +=" OR f.\"afNR\"=3";
        else if(afNr3) afWhere +=" f.\"afNR\"=3 ";
        if(afNr4 && !afWhere.equals("AND (")) afWhere +=" OR f.\"afNR\"=4";
        else if(afNr4) afWhere +=" f.\"afNR\"=4 ";
        afClause = afWhere + ")";

        // As in getPruefungsgruppen, an empty subject clause is dropped so all subject areas pass.
        if(afClause.equals("AND ()")) afClause = "";
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // Only groups without a time are counted, that is NULL or an empty string. Unlike
            // getPruefungsgruppen, the text 'null' is not treated as unset here. Groups listed on
            // either side of a pairing in kopplungen are left out.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, part"
+" FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk AND (p.zeit IS NULL OR "
+"p.zeit='') "+ afClause + wherePart + " AND p.pgruppe<>-1 AND "
+"p.pgruppe NOT IN (SELECT \"pgNR1\" FROM kopplungen) AND "
+"p.pgruppe NOT IN (SELECT \"pgNR2\" FROM kopplungen) GROUP BY p.pruefer, "
+"p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            String m="";
            while(ergebnismenge.next()){
                m = ergebnismenge.getString("pruefer")+" ";
                m +=  ergebnismenge.getString("fk") +" ";
                m +=  ergebnismenge.getString("anzahl")+" ";
                m += "("+ ergebnismenge.getString("afNR")+") ";
                m +=  ((ergebnismenge.getString("pgruppe")==null)?("-"):(ergebnismenge.getString("pgruppe")));
                m += " "+ ergebnismenge.getString("part");
                temp.add(m);
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppenOhneGekoppelte(): " + e.getLocalizedMessage());
        }
        return temp;
    }

    /**
     * Liest eine einzelne Pruefungsgruppe aus der DB aus. Nur bei ungefilterter Anwendung sinnvoll.
     * @param pgNr Pruefungsgruppennummer
     * @return Eine Zeile mit der entsprechenden Pruefungsgruppeninfo
     */
    public String getPruefungsgruppeAlsZeileFuerJList(int pgNr){
        // Returns "" when no row matches and "-" after an SQLException. No time filter is applied,
        // so scheduled exams of the group are counted too.
        String zeile = "";
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.pruefling) AS anzahl, f.\"afNR\", p.pgruppe, part"
                    +" FROM \"Pruefung\"  p, \"Fach\" f WHERE p.fk=f.fk AND pgruppe="+pgNr
                    +"  GROUP BY p.pruefer, p.pgruppe, p.fk, f.\"afNR\", p.part ORDER BY p.pruefer";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            String m="";
            while(ergebnismenge.next()){
                m = ergebnismenge.getString("pruefer")+" ";
                m +=  ergebnismenge.getString("fk") +" ";
                m +=  ergebnismenge.getString("anzahl")+" ";
                m += "("+ ergebnismenge.getString("afNR")+") ";
                m +=  ((ergebnismenge.getString("pgruppe")==null)?("-"):(ergebnismenge.getString("pgruppe")));
                m += " "+ ergebnismenge.getString("part");
                // Each row overwrites zeile. When the group spans several parts or pruefer, only
                // the last row in pruefer order is returned.
                zeile = m;
            }
        //Ergebnismenge wird geschlossen
        ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungsgruppeAlsZeileFuerJList(): " + e.getLocalizedMessage());
            return("-");
        }
        return zeile;
    }

    /**
     * Liest alle Vorsitzende aus der Datenbank.
     * @return Liste von Vorsitzenden, ggf. leer.
     */
    public ArrayList<String> getVorsitzende(){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            // Returns names, the form shown in the interface, not Kuerzel, and only for teachers
            // with istVorsitz=1.
            sqlAnfrage = "SELECT l.name AS vorsitzender FROM \"Lehrer\" l "
            			+ "WHERE \"istVorsitz\"=1 ORDER BY l.name";

            Hilfsfunktionen.myDebug(this, "SQL getVorsitzende: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            while(ergebnismenge.next()){
                temp.add(ergebnismenge.getString("vorsitzender"));
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getVorsitzende(): " + e.getLocalizedMessage());
        }
        return temp;
    }

    /**
     * Liest alle Vorsitzende mit Kuerzel aus der Datenbank.
     * @return Liste von Vorsitzenden (separiert durch "#"), ggf. leer.
     */
    public ArrayList<String> getVorsitzendeMitKuerzel(){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
            Statement sAnfrage = actualConnection.createStatement();
            sqlAnfrage = "SELECT l.kuerzel, l.name AS vorsitzender FROM \"Lehrer\" l "
            			+"WHERE \"istVorsitz\"=1 ORDER BY l.name";

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet ergebnismenge = sAnfrage.executeQuery(sqlAnfrage);
            //Ergebnismenge wird zerlegt
            while(ergebnismenge.next()) {
            	// Each entry has the form kuerzel#name, so the Kuerzel stays available next to the
            	// displayed name.
            	temp.add(ergebnismenge.getString("kuerzel") + "#" + ergebnismenge.getString("vorsitzender"));
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        	
        } catch(SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getVorsitzendeMitKuerzel(): " + e.getLocalizedMessage());
        }
        return temp;
    }

    /**
     * Liest alle Fachkollegen aus der Datenbank.
     * @param fach Kürzel eines Faches, Großschreibung beachten!
     * @return Liste von Fachkollegen, ggf. leer.
     */
    public ArrayList<String> getFachkollegen(String fach){
        ArrayList<String> temp = new ArrayList<String>();
        try{
            actualConnection = getConnectionToActualDB();
            // There is no DISTINCT here, so a teacher linked to the subject by several
            // unterrichtet rows appears once per row. fach is compared with f.fk exactly as given.
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l, unterrichtet u, \"Fach\" f "
                            + "WHERE l.\"lNr\"=u.\"lNr\" AND u.fk=f.fk AND f.fk=?"
                            + " ORDER BY l.name";
            PreparedStatement sAnfrage = actualConnection.prepareStatement(sqlAnfrage);
            sAnfrage.setString(1, fach);

            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet ergebnismenge = sAnfrage.executeQuery();
            while(ergebnismenge.next()){
                temp.add(ergebnismenge.getString("name"));
            }
            //Ergebnismenge wird geschlossen
            ergebnismenge.close();
        }
        catch(SQLException e){
            Hilfsfunktionen.myDebug(this, "Fehler in getFachkollegen(): " + e.getLocalizedMessage());
        }
        return temp;
    }




    /**
     * Alle Lehrer der Tabelle Lehrer sortiert nach Namen.
     * 
     * @return Liste der Lehrernamen
     */
    public ArrayList<String> getLehrernamen()
    {
        ArrayList<String> ergebnis = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmp = actualConnection.createStatement();
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l ORDER BY l.name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rsTmp = psTmp.executeQuery(sqlAnfrage);

            while (rsTmp.next())
            {
                ergebnis.add(rsTmp.getString("name"));
            }
            rsTmp.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getLehrernamen(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    } // getLehrernamen()


    /**
     * Datenbanktabellen unterrichtet, BlockzeitenStundenplan und Lehrer werden geleert.
     */
    public void leereLehrerFach()
    {
        Hilfsfunktionen.myDebug(this,
                "Leere Tabellen Lehrer und unterrichtet.");
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmp = actualConnection.createStatement();

            psTmp.execute("DELETE FROM \"unterrichtet\"");
            psTmp.execute("DELETE FROM \"BlockzeitenStundenplan\"");
            psTmp.execute("DELETE FROM \"Lehrer\"");
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in leereLehrerFach(): " + e.getLocalizedMessage());
        }
    } // leereLehrerFach()


    /**
     * Tabellen Pruefung und kopplungen werden geleert.
     * 
     * @return true wenn keine Fehler.
     */
    public boolean leerePruefungen()
    {
        Hilfsfunktionen.myDebug(this,
                "Leere Tabelle Pruefung und Kopplung.");
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmp = actualConnection.createStatement();
            psTmp.execute("DELETE FROM \"Pruefung\"");
            psTmp.execute("DELETE FROM kopplungen");
            return true;
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in leerePruefungen(): " + e.getLocalizedMessage());
            return false;
        }
    } // leerePruefungen()


    /**
     * Tabelle BlockzeitenSuS wird geleert.
     * 
     * @return true wenn kein Fehler.
     */
    public boolean leereBlockzeitenSuS()
    {
        Hilfsfunktionen.myDebug(this,
                "Leere Tabelle BlockzeitenSuS.");
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            st.execute("DELETE FROM \"BlockzeitenSuS\"");
            return true;
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in leereBlockzeitenSuS(): " + e.getLocalizedMessage());
            return false;
        }
    } // leereBlockzeitenSuS()


    /**
     * Kürzel und Name eines Lehrers in Datenbanktabelle Lehrer speichern, Besonderheit: Ist das Fach REV
     * ausgewählt, wird RKA automatisch mit gespeichert und umgekehrt.
     * 
     * @param kuerzel Lehrernamen Kuerzel als String.
     * @param name Name des Lehrers als String.
     * @param faecher Faecher des Lehrers als String-Array, jeder Eintrag ein Fach.
     * @param sonderregel Fuer "RKA" bzw. "REV" muessen manchmal beide belegt werden. (unterrichtet->RKA ist
     *            evtl. nicht in Tabelle Fach vorhanden)
     */
    public void saveLehrerFach(String kuerzel, String name, String[] faecher, boolean sonderregel)
    {
        int psLehrerNr;
        String tmpName = name.trim();
        if (kuerzel.trim().isEmpty() || tmpName.trim().isEmpty())
        {
            Hilfsfunktionen.myDebug(this,
                    "saveLehrerFach: Eintrag ausgelassen, Name oder K\u00fcrzel leer");
        }
        else
        {

            try
            {
                actualConnection = getConnectionToActualDB();

                // Wenn Faecher vorhanden:
                if (faecher != null && faecher.length > 0 && !faecher[0].equals(""))
                {
                    Hilfsfunktionen.myDebug(
                            this,
                            "F\u00c4CHER " + faecher.length);
                    PreparedStatement psFachAnzahl =
                            actualConnection.prepareStatement("SELECT count(fk) FROM \"Fach\" WHERE fk=?");
                    String sqlFach = "INSERT INTO \"Fach\" (fk) VALUES (?)";
                    PreparedStatement psFach = actualConnection.prepareStatement(sqlFach);
                    for (String faecher1 : faecher)
                    {
                        // TODO Faecher-Beschreibung ergaenzen?
                        // Wenn Fach noch nicht existiert, dann hinzufuegen:
                        psFachAnzahl.setString(1, faecher1.trim());
                        ResultSet rst = psFachAnzahl.executeQuery();
                        rst.next();
                        if (rst.getInt(1) == 0)
                        {
                            Hilfsfunktionen.myDebug(
                                    this,
                                    "F\u00fcge Fach ein: " + faecher1.trim());
                            Hilfsfunktionen.myDebug(this,
                                    "SQL: " + sqlFach + " [" + faecher1.toUpperCase().trim() + "]");
                            psFach.setString(1, faecher1.toUpperCase().trim());
                            psFach.execute();
                        }
                        rst.close();
                    }
                    psFachAnzahl.close();
                    psFach.close();

                    PreparedStatement ps =
                            actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)");
                    ps.setString(1, kuerzel.toUpperCase().trim());
                    ps.setString(2, tmpName.trim());
                    ps.execute();
                    ps.closeOnCompletion();

                    // lNr ermitteln
                    sqlAnfrage =
                            "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
                    Hilfsfunktionen.myDebug(this,
                            "SQL 2: " + sqlAnfrage);
                    PreparedStatement psLNr = actualConnection.prepareStatement(sqlAnfrage);
                    psLNr.setString(1, kuerzel.toUpperCase().trim());
                    ResultSet rsLehrerNr = psLNr.executeQuery();
                    rsLehrerNr.next();
                    psLehrerNr = rsLehrerNr.getInt("lNr");
                    Hilfsfunktionen.myDebug(this,
                            "SQL 2b: " + sqlAnfrage + " PS: " + psLehrerNr);
                    sqlAnfrage = "INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)";
                    PreparedStatement psUnterrichtet = actualConnection.prepareStatement(sqlAnfrage);
                    for (String faecher1 : faecher)
                    {
                        if (sonderregel)
                        {
                            if (faecher1.trim().equalsIgnoreCase("REV"))
                            {
                                Hilfsfunktionen.myDebug(this,
                                        "SQL 3: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                                + faecher1.toUpperCase().trim() + "]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());

                                Hilfsfunktionen.myDebug(this,
                                        "SQL 3: " + sqlAnfrage + " [" + psLehrerNr + ", RKA]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, "RKA");
                            } // if REV
                            else if (faecher1.trim().equalsIgnoreCase("RKA"))
                            {
                                Hilfsfunktionen.myDebug(this,
                                        "SQL 4: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                                + faecher1.toUpperCase().trim() + "]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());

                                Hilfsfunktionen.myDebug(this,
                                        "SQL 4: " + sqlAnfrage + " [" + psLehrerNr + ", REV]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, "REV");
                            } // else if RKA
                              // Alle anderen Fächer
                            else
                            {
                                Hilfsfunktionen.myDebug(this,
                                        "SQL 3/4: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                                + faecher1.toUpperCase().trim() + "]");
                                speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());
                            }
                        } // if sonderregel
                        else
                        {
                            Hilfsfunktionen.myDebug(this,
                                    "SQL 5: " + sqlAnfrage + " [" + psLehrerNr + ", "
                                            + faecher1.toUpperCase().trim() + "]");
                            speichereUnterrichtet(psUnterrichtet, psLehrerNr, faecher1.toUpperCase().trim());
                        }
                    } // für alle Fächer auf unterrichtet speichern
                    psUnterrichtet.close();
                    rsLehrerNr.close();
                    psLNr.close();
                } // if faecher vorhanden
                else
                {
                    // in Tabelle Lehrer
                    sqlAnfrage = "INSERT INTO \"Lehrer\" (kuerzel, name) VALUES (?,?)";
                    Hilfsfunktionen.myDebug(this,
                            "SQL keine F\u00e4cher: " + sqlAnfrage);
                    PreparedStatement psOhneFach = actualConnection.prepareStatement(sqlAnfrage);
                    psOhneFach.setString(1, kuerzel.toUpperCase().trim());
                    psOhneFach.setString(2, tmpName);
                    psOhneFach.execute();
                    psOhneFach.closeOnCompletion();
                } // Wenn keine Fächer vorhanden
            }
            catch (SQLException e)
            {
                Hilfsfunktionen.myDebug(this,
                        "PROBLEM BEI: " + tmpName);
                Hilfsfunktionen.myDebug(this,
                        "Fehler in saveLehrerFach(): " + e.getLocalizedMessage());
            }
        } // If Name und Kürzel vorhanden
    } // saveLehrerFach()


    private void speichereUnterrichtet(PreparedStatement ps, int lNr, String fk) throws SQLException
    {
        ps.setInt(1, lNr);
        ps.setString(2, fk);
        ps.execute();
    }


    /**
     * @param sqlInsert In Hochkomma einzuschließende String Elemente (Text, Datum aber nicht int).
     */
    public void savePruefungFromFile(String sqlInsert)
    {
        String sql2;
        String[] tmpInhalte;
        if (!sqlInsert.equals(""))
        {
            try
            {
                actualConnection = getConnectionToActualDB();
                sql2 = sqlInsert.substring(0, sqlInsert.length() - 1);
                sqlAnfrage =
                        "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,lastedit,pdauer)"
                                + " VALUES (?,?,?," +
                                "?,?,?,?,?)";
                Hilfsfunktionen.myDebug(this,
                        "SQL-Insert: " + sqlAnfrage);
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);

                tmpInhalte = Hilfsfunktionen.trenneString(sql2, "\\) , \\(");
                for (int i = 0; i < tmpInhalte.length; i++)
                {
                    Hilfsfunktionen.myDebug(
                            this,
                            "TEST F\u00fcge Datensatz hinzu (vorher): " + tmpInhalte[i]);
                    // Erst trim, dann replace, sonst gehen nachfolgende ' im Tutornamen verloren (vor
                    // dem trim)
                    tmpInhalte[i] = tmpInhalte[i].trim().replace("(", "").replace(")", "")
                            .replaceAll("''", "");

                    Hilfsfunktionen.myDebug(
                            this,
                            "F\u00fcge Datensatz hinzu (nachher)    : " + tmpInhalte[i]);
                    // Teil2 bei ', aufteilen:
                    String[] tmpInh2 = Hilfsfunktionen.trenneString(tmpInhalte[i], "',");

                    ps.setString(1, tmpInh2[0].trim().substring(1, tmpInh2[0].length()));
                    ps.setString(2, tmpInh2[1].replace("'", "").trim());
                    ps.setString(3, tmpInh2[2].replace("'", "").trim());
                    ps.setString(4, tmpInh2[3].replace("'", "").trim());
                    ps.setString(5, tmpInh2[4].replace("'", "").trim());
                    ps.setInt(6, Integer.parseInt(tmpInh2[5].replace("'", "").trim()));
                    long millis = new java.sql.Timestamp(System.currentTimeMillis()).getTime();
                    // Millisekunden in Sekunden seit Epoch umrechnen
                    millis = Math.round(millis / 1000L); // ganze Sekunden
                    ps.setLong(7, millis);
                    ps.setInt(8, 0);

                    ps.addBatch();
                }
                actualConnection.setAutoCommit(false); // Batch als eine Transaktion ausfuehren
                ps.executeBatch();
                actualConnection.setAutoCommit(true); // wieder auf true setzen, nach executeBatch
                ps.closeOnCompletion();

            }
            catch (SQLException e)
            {
                Hilfsfunktionen.myDebug(this,
                        "Fehler in savePruefungFromFile(): " + e.getLocalizedMessage());
            }
        } // if String nicht leer
    } // savePruefungFromFile()


    /**
     * Speichern von Pruefungen mit den zusaetzlichen Spalten "reihenfolge" und "zp".
     * 
     * @param sqlInsert In Hochkomma einzuschließende String Elemente (Text, Datum aber nicht int).
     */
    public void savePruefungFromFile_Zusatz(String sqlInsert)
    {
        Hilfsfunktionen.myDebug(this,
                "TEST sqlInsert: " + sqlInsert);
        String sql2;
        String[] tmpInhalte;
        if (!sqlInsert.equals(""))
        {
            try
            {
                actualConnection = getConnectionToActualDB();
                sql2 = sqlInsert.substring(0, sqlInsert.length() - 1);
                sqlAnfrage =
                        "INSERT INTO \"Pruefung\" (pruefling,tutor,fk,pruefer,part,pgruppe,reihenfolge,zp,lastedit,pdauer)"
                                + " VALUES (?,?,?," +
                                "?,?,?,?,?,?,?)";
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);

                // Daten auftrennen:
                tmpInhalte = Hilfsfunktionen.trenneString(sql2, "\\), \\(");
                Hilfsfunktionen.myDebug(this,
                        "INFO Anzahl Datens\u00e4tze: " + tmpInhalte.length);
                for (int i = 0; i < tmpInhalte.length; i++)
                {
                    tmpInhalte[i] = tmpInhalte[i].trim().replace("(", "").replace(")", "");
                    Hilfsfunktionen.myDebug(
                            this,
                            "F\u00fcge Datensatz hinzu: " + tmpInhalte[i]);
                    // Teil2 bei ', aufteilen:
                    String[] tmpInh2 = Hilfsfunktionen.trenneString(tmpInhalte[i], "',");

                    ps.setString(1, tmpInh2[0].trim().substring(1, tmpInh2[0].length()));
                    ps.setString(2, tmpInh2[1].replace("'", "").trim());
                    ps.setString(3, tmpInh2[2].replace("'", "").trim());
                    ps.setString(4, tmpInh2[3].replace("'", "").trim());
                    ps.setString(5, tmpInh2[4].replace("'", "").trim());
                    ps.setInt(6, Integer.parseInt(tmpInh2[5].replace("'", "").trim()));
                    ps.setString(7, tmpInh2[6].replace("'", "").trim());
                    ps.setString(8, tmpInh2[7].replace("'", "").trim());
                    long millis = new java.sql.Timestamp(System.currentTimeMillis()).getTime();
                    // Millisekunden in Sekunden seit Epoch umrechnen
                    millis = Math.round(millis / 1000L); // ganze Sekunden
                    ps.setLong(9, millis);
                    ps.setInt(10, 0);

                    ps.addBatch();
                }

                actualConnection.setAutoCommit(false); // Batch als eine Transaktion ausfuehren
                ps.executeBatch();
                actualConnection.setAutoCommit(true); // wieder auf true setzen, nach executeBatch
                ps.closeOnCompletion();
            }
            catch (SQLException e)
            {
                Hilfsfunktionen.myDebug(this,
                        "Fehler in savePruefungFromFile_Zusatz(): " + e.getLocalizedMessage());
            }
        } // if String nicht leer
    } // savePruefungFromFile_Zusatz()


    /**
     * @param faecherkuerzel Fachkuerzel.
     * @param faecherbezeichnung Bezeichnung des Fachs.
     * @param faecherAfNR Aufgabenfeld-Nummer.
     */
    public void saveFaecherFromFile(String faecherkuerzel, String faecherbezeichnung, String faecherAfNR)
    {
        try
        {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage =
                    "INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") " +
                            "VALUES (?,?,?)";
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, faecherkuerzel);
            ps.setString(2, faecherbezeichnung);
            ps.setString(3, faecherAfNR);
            ps.execute();
            ps.closeOnCompletion();

        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "PROBLEM BEI: " + faecherkuerzel);
            Hilfsfunktionen.myDebug(this,
                    "Fehler in saveFaecherFromFile(): " + e.getLocalizedMessage());
        }
    } // saveFaecherFromFile()


    /**
     * @return ArrayList mit allen Lehrernamen.
     */
    public ArrayList<String> getAlleLehrer()
    {
        ArrayList<String> ergebnisAR = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage = "SELECT name FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                ergebnisAR.add(rSet.getString("name"));
            }
            Hilfsfunktionen.myDebug(this,
                    "INFO: " + ergebnisAR.size() + " Lehrer gefunden");
            rSet.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrer(): " + e.getLocalizedMessage());
        }
        return ergebnisAR;
    } // getAlleLehrer()


    /**
     * Alle Lehrer und Kürzel, die weder Protokoll, Prüfer, Vorsitz noch Aufsicht sind.
     * 
     * @return TreeMap<String,String> mit kuerzel:name.
     */
    public TreeMap<String, String> getAlleLehrerNichtEingesetzt()
    {
        // TreeMap aus HashMap, da eindeutige und sortierte Kuerzel.
        HashMap<String, String> ergebnishm = new HashMap<String, String>();
        String tmpKuerzel;
        try
        {
            HashMap<String, String> alleLehrer = new HashMap<String, String>();
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage = "SELECT DISTINCT kuerzel, name"
                    + " FROM ("
                    + "SELECT DISTINCT kuerzel, name FROM "
                    + "( "
                    + "SELECT DISTINCT kuerzel, name FROM \"Lehrer\""
                    + " LEFT JOIN \"Pruefung\" ON kuerzel = \"Pruefung\".protokoll"
                    + " WHERE protokoll IS NULL) "
                    + " LEFT JOIN \"Pruefung\" "
                    + " ON kuerzel = \"Pruefung\".pruefer"
                    + " WHERE pruefer IS NULL) "
                    + " LEFT JOIN \"Pruefung\""
                    + " ON kuerzel = \"Pruefung\".vorsitz"
                    + " WHERE vorsitz IS NULL"
                    + " ORDER BY kuerzel";
            // Vorsitze werden NICHT zugelassen

            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                alleLehrer.put(rSet.getString("kuerzel"), rSet.getString("name"));
            }
            rSet.close();

            ArrayList<String> alleEingesetzten = getAlleAufsichten();
            // Alle Lehrer durchgehen
            for (Map.Entry<String, String> mapLoop : alleLehrer.entrySet())
            {
                // Nachpruefen ob die Lehrer als Aufsicht eingesetzt sind:
                tmpKuerzel = mapLoop.getKey().toString();
                if (!alleEingesetzten.contains(tmpKuerzel))
                {
                    ergebnishm.put(mapLoop.getKey().toString(), mapLoop.getValue().toString());
                }
            } // for Lehrerliste
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrerNichtEingesetzt(): " + e.getLocalizedMessage());
        }
        // Sortiere HashMap
        TreeMap<String, String> ergebnistm = new TreeMap<String, String>(ergebnishm);
        return ergebnistm;
    } // getAlleLehrerNichtEingesetzt()


    /**
     * @return nach Lehrernamen sortierte ArrayList<String> kuerzel;
     */
    public ArrayList<String> getAlleLehrerkuerzel()
    {
        ArrayList<String> ergebnisAR = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage = "SELECT kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                ergebnisAR.add(rSet.getString("kuerzel"));
            }
            rSet.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrerkuerzel(): " + e.getLocalizedMessage());
        }
        return ergebnisAR;
    } // getAlleLehrerkuerzel()


    /**
     * Liste aller Lehrer und deren ID im String vereint mit Kürzel:<br>
     * format: LID###Kuerzel.
     * 
     * @return ArrayList<String> Lehrerliste
     */
    public ArrayList<String> getAlleLehrer_LID_Kuerzel()
    {
        ArrayList<String> ergebnis = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            sqlAnfrage =
                    "SELECT \"lNr\", kuerzel FROM \"Lehrer\" ORDER BY name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet = st.executeQuery(sqlAnfrage);
            while (rSet.next())
            {
                ergebnis.add(rSet.getString("lNr") + "###"
                        + rSet.getString("kuerzel"));
            }
            rSet.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrer_LID_Kuerzel(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    } // getAlleLehrer_LID_Kuerzel()


    /**
     * Liefert alle Lehrerkuerzel mit Name und Faechern im String, getrennt mit #.
     * kuerzel#Name#[Fach;]0...n
     * 
     * @return Liste der Lehrer mit Faechern
     */
    public ArrayList<String> getAlleLehrerFK()
    {
        ArrayList<String> ergebnis = new ArrayList<String>();
        String tmp = "";
        String tmpZeile = "";
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement ps1 = actualConnection.createStatement();
            Statement ps2 = actualConnection.createStatement();

            sqlAnfrage =
                    "SELECT \"lNr\", kuerzel, name FROM \"Lehrer\" ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            ResultSet rSet1 = ps1.executeQuery(sqlAnfrage);
            while (rSet1.next())
            {
                tmpZeile = "";
                tmp =
                        "SELECT fk FROM \"Lehrer\" l, unterrichtet u " +
                                "WHERE l.\"lNr\"=u.\"lNr\" AND l.\"lNr\"='" + rSet1.getString("lNr") + "'";
                Hilfsfunktionen.myDebug(this,
                        "SQL2: " + tmp);
                ResultSet rSet2 = ps2.executeQuery(tmp);
                while (rSet2.next())
                {
                    tmpZeile += rSet2.getString("fk") + ";";
                } // while rset2
                ergebnis.add(rSet1.getString("kuerzel") + "#"
                        + rSet1.getString("name")
                        + "#" + tmpZeile);
            } // while rset1
            rSet1.close();
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getAlleLehrerFK(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    } // getAlleLehrerFK()


    /**
     * @param myJTable Übergebene Tabelle mit Auch-Vorsitz der Lehrer
     * @param isVorsitz Vorsitzinformationen in separater Liste. isVorsitz[i] gehoert zu Zeile i von myJTable
     */
    public void saveVorsitzendeZuordnung(JTable myJTable, boolean[] isVorsitz)
    {
        int anz;
        String tmpName;
        String sqlUpdate;
        try
        {
            anz = getAlleLehrer().size();
            actualConnection = getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // Wenn neu auf istVorsitz=true gesetzt, dann dies in Lehrertabelle nachziehen
            // Wenn '0' gesetzt, dann loeschen, sofern keine Pruefung als VS mehr vorhanden
            tmpName = "";
            for (int i = 0; i < anz; i++)
            {
                if (myJTable.getModel().getValueAt(i, 1).equals(true) && !isVorsitz[i])
                {
                    sqlUpdate =
                            "UPDATE \"Lehrer\" SET \"istVorsitz\" = '1' WHERE \"Lehrer\".name = '"
                                    + Hilfsfunktionen.wrapText(myJTable.getModel().getValueAt(i, 0).toString())
                                    + "'";
                    Hilfsfunktionen.myDebug(this,
                            "SQL: " + sqlUpdate);
                    st.executeUpdate(sqlUpdate);
                }
                else if (myJTable.getModel().getValueAt(i, 1).equals(false) && isVorsitz[i])
                {
                    boolean ergVorsitzVorhanden = istAlsVorsitzEingeteilt(myJTable.getModel().getValueAt(i, 0).toString());
                    if (!ergVorsitzVorhanden)
                    {
                        sqlUpdate =
                                "UPDATE \"Lehrer\" SET \"istVorsitz\" = '0' WHERE \"Lehrer\".name = '"
                                        + Hilfsfunktionen.wrapText(myJTable.getModel().getValueAt(i, 0).toString())
                                        + "'";
                        Hilfsfunktionen.myDebug(this,
                                "SQL: " + sqlUpdate);
                        st.executeUpdate(sqlUpdate);
                    }
                    else
                    {
                        Hilfsfunktionen.myDebug(this,
                                myJTable.getModel().getValueAt(i, 0).toString() + " konnte nicht als Vorsitz gel\u00f6scht werden.");
                    }
                } // else if
                else
                {
                    Hilfsfunktionen.myDebug(this,
                            "keine \u00c4nderung");
                }
            } // for
        } // try
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in saveVorsitzendeZuordnung(): " + e.getLocalizedMessage());
        }
    } // saveVorsitzendeZuordnung()



    /**
     * Liste aller Lehrer mit offenen Pruefungen (pgruppe=-1).
     * 
     * @return ArrayList<String> ergebnis: LehrerName#fk#part#pruefer.
     */
    public ArrayList<String> getLehrerMitOffenenPG()
    {
        ResultSet rSet = null;
        ArrayList<String> ergebnis = new ArrayList<String>();
        try
        {
            actualConnection = getConnectionToActualDB();
            Statement psTmpStat = actualConnection.createStatement();
            sqlAnfrage =
                    "SELECT l.name, p.fk, p.part, p.pruefer" +
                            " FROM \"Pruefung\"  p, \"Lehrer\" l" +
                            " WHERE p.pgruppe=-1 AND p.pruefer = l.kuerzel" +
                            " GROUP BY l.name,p.part,p.pruefer, p.fk ORDER BY l.name";
            Hilfsfunktionen.myDebug(this,
                    "SQL: " + sqlAnfrage);
            rSet = psTmpStat.executeQuery(sqlAnfrage);
            while (rSet != null && rSet.next())
            {
                ergebnis.add(rSet.getString("name") + "#"
                        + rSet.getString("fk")
                        + "#"
                        + rSet.getString("part")
                        + "#"
                        + rSet.getString("pruefer"));
            } // while
            if (rSet != null && rSet.isClosed() == false)
            {
                rSet.close();
            }
        }
        catch (SQLException e)
        {
            Hilfsfunktionen.myDebug(this,
                    "Fehler in getLehrerMitOffenenPG(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    }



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
					+ " WHERE pgruppe > 0";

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

									else {
										Hilfsfunktionen.myDebug(this, "Kann Blockzeit nicht löschen, da schon gesetzt: "
												+ "lNr:" + iLehrerNr + " tNr:" + spalteCount
												+ " zNr:" + zeileCount);
										konflikt = true;
									}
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

									if (this.istNochNichtGesetztSuS(prNrOfPruefling, spalteCount, zeileCount)) {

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

										if (this.istNochNichtGesetztSuS(prNrOfPruefling, spalteCount, zeileCount)) {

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



    /**
     * Returns every examinee name once, sorted, because GROUP BY folds repeated rows for the same
     * pruefling. If the table is empty or the query fails, the list is empty.
     */
    public ArrayList<String> getAllePrueflingsNamen() {
        ArrayList<String> s = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\"  "
                    + "GROUP BY pruefling "
                    + "ORDER BY pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                s.add(rs.getString("pruefling"));
            }
            rs.close();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePrueflinge(): " + sqle.getLocalizedMessage());
        }
        return s;
    }

    // liefert einen String zurück, diese muss noch in prNr, tNr und zNr zerlegt werden!!
    // Im Ergebnis ist das prNR, das tNr, das zNr
    public ArrayList<String> getBlockzeitenVonPruefling(String pruefling) {
        ArrayList<String> s = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Mixed-case identifiers such as "prNR" and "tNr" are double-quoted so the database
            // matches their exact case. Unquoted, they would be case-folded and might not match
            // the columns.
            PreparedStatement ps = actualConnection.prepareStatement("SELECT b.\"prNR\", b.\"tNr\", b.\"zNr\" FROM \"BlockzeitenSuS\" b, \"Pruefung\"  p "
                    + "WHERE  b.\"prNR\"=p.\"prNR\" "
                    + " AND p.pruefling=?");
            ps.setString(1, pruefling);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Each entry joins three columns with '#', e.g. prNR 12, tNr 3, zNr 4 gives
                // "12#3#4". Callers must split on '#' in that order.
                s.add(rs.getString("prNR") + "#" + rs.getString("tNr") + "#" + rs.getString("zNr"));
            }
            rs.close();
            ps.closeOnCompletion();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getBlockzeitenVonPruefling(): " + sqle.getLocalizedMessage());
        }
        return s;
    }

    // Funktion liefert einen Array von Integern, die enthalten:
    // prNr.get(index)
    public int[] getPRNrFromName(String pruefling) {
        int[] results = null;
        try {
            actualConnection = getConnectionToActualDB();
            // zuerst die Anzahl der Prüfungstermine ermitteln
            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  WHERE pruefling=?");
            ps.setString(1, pruefling);
            ResultSet rs = ps.executeQuery();
            // A COUNT query always yields exactly one row, so next() is called without checking
            // its result.
            rs.next();
            Hilfsfunktionen.myDebug(this, "INFO getPRNrFromName() für " + pruefling + ": "
                    + "Anzahl: " + rs.getInt("anzahl"));
            // The array length comes from the count query. The loop below then fills it in
            // ascending prNR order.
            results = new int[rs.getInt("anzahl")];
            // Ermitteln der Prüfungsnummern des Prüflings
            PreparedStatement pssub = actualConnection.prepareStatement(
                    "SELECT DISTINCT p.\"prNR\"  "
                    + "FROM \"Pruefung\" p WHERE    pruefling=? ORDER BY p.\"prNR\"");
            pssub.setString(1, pruefling);
            ResultSet rssub = pssub.executeQuery();
            int i = 0;
            while (rssub.next()) {
                Hilfsfunktionen.myDebug(this, "prNR: " + rssub.getInt("prNR"));
                results[i] = rssub.getInt("prNR");
                i++;
            }
            rssub.close();
            pssub.closeOnCompletion();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromName(): " + sqle.getLocalizedMessage());
        }
        return results;
    }

    // Funktion liefert einen Array von Integern, die enthalten:
    // prNr.get(index)
    public int[] getPRNrFromNamePruefer(String kuerzel) {
        // If the query fails, null is returned rather than an empty array, so callers must check
        // for null.
        int[] results = null;
        try {
            actualConnection = getConnectionToActualDB();
            // zuerst die Anzahl der Prüfungstermine ermitteln
            PreparedStatement ps = actualConnection.prepareStatement(
                    "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  "
                    + "WHERE  pruefer=? "
                    + "OR vorsitz=? "
                    + "OR protokoll=?");
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ResultSet rs = ps.executeQuery();
            rs.next();
            Hilfsfunktionen.myDebug(this, "Anzahl: " + rs.getInt("anzahl"));
            results = new int[rs.getInt("anzahl")];
            // Ermitteln der Prüfungsnummern
            PreparedStatement pssub = actualConnection.prepareStatement(
                    "SELECT p.\"prNR\" "
                    + "FROM \"Pruefung\" p WHERE   pruefer=? "
                    + "OR vorsitz=? "
                    + "OR protokoll=?");
            pssub.setString(1, kuerzel);
            pssub.setString(2, kuerzel);
            pssub.setString(3, kuerzel);
            ResultSet rssub = pssub.executeQuery();
            int i = 0;
            while (rssub.next()) {
                Hilfsfunktionen.myDebug(this, "prNR: " + rssub.getInt("prNR"));
                results[i] = rssub.getInt("prNR");
                i++;
            }
            rssub.close();
            pssub.closeOnCompletion();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromNamePruefer(): " + sqle.getLocalizedMessage());
        }
        return results;
    }

    public boolean istGesetzt(int raum, int tag) {

        Hilfsfunktionen.myDebug(this, "prüfe -> Raum: " + raum + ", Tag: " + tag);
        // Each entry is read as "tag#raum": field 0 is compared with tag and field 1 with raum. A
        // non-numeric field throws NumberFormatException, which is not caught here.
        ArrayList<String> tageRaeume = getTageRaeumeNr();
        Hilfsfunktionen.myDebug(this, "Anzahl Raum-Tag-Zuordnung: " + tageRaeume.size());

        for (int i = 0; i < tageRaeume.size(); i++) {
            if (Integer.parseInt(tageRaeume.get(i).split("#")[0]) == tag) {
                if (Integer.parseInt(tageRaeume.get(i).split("#")[1]) == raum) {
                    Hilfsfunktionen.myDebug(this, "ist gesetzt -> Raum: " + raum + ", Tag: " + tag);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean istVorsitz(String kuerzel) {

        Hilfsfunktionen.myDebug(this, "prüfe -> Lehrer: " + kuerzel);
        ArrayList<String> vorsitzende = getVorsitzende();

        for (int i = 0; i < vorsitzende.size(); i++) {
            // The comparison is exact and case-sensitive. A null kuerzel throws
            // NullPointerException.
            if (kuerzel.equals(vorsitzende.get(i).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePrueflingTag prüft, ob Prüfling schon am Tag eine Prüfung hat
     *
     *
     * retrun -------- true: Prüfung am selben Tag false: keine Prüfung am selben
     * Tag
     *
     *
     */
    public boolean pruefePrueflingTag(String pruefling, String tag) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe " + pruefling + " und Tag " + tag);
        try {
            actualConnection = getConnectionToActualDB();
            // tag is compared as text with Pruefung.tag, so it must use the same form as the
            // stored values.
            PreparedStatement pssub = actualConnection.prepareStatement(
                    "SELECT count(\"prNR\") FROM \"Pruefung\"  p "
                    + "WHERE  p.pruefling=? "
                    + "AND p.tag = ? ");
            pssub.setString(1, pruefling);
            pssub.setString(2, tag);
            ResultSet rssub = pssub.executeQuery();
            rssub.next();
            x = rssub.getInt(1);
            rssub.close();
            pssub.closeOnCompletion();

            Hilfsfunktionen.myDebug(this, "INFO: Anzahl Prüfungen am selben Tag: " + x);
            if (x > 0) {
                return true;
            } else {
                return false;
            }

        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingTag(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePrueflingBlockzeiten prüft, ob SuS am geprüften Tag zur
     * abzuprüfenden Zeit eine Blockzeit besitzt.
     *
     *
     * retrun -------- true: Bei SuS kollidiert Blockzeit mit der geprueften Zeit
     * false: keine Blockzeit bei SuS
     *
     *
     *
     */
    public boolean pruefePrueflingBlockzeiten(String pruefling, String tag, int zeit) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe " + pruefling + " und Tag " + tag + " und Zeit " + zeit);
        try {
            actualConnection = getConnectionToActualDB();
            // zeit is matched against a single zNr slot, not a range. The day is resolved through
            // Tage, so tag must be the text stored in Tage.tag.
            PreparedStatement ps = actualConnection.prepareStatement("SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, \"Tage\" t, \"BlockzeitenSuS\" bz "
                    + "WHERE bz.\"prNR\"=p.\"prNR\" AND p.pruefling=? "
                    + "AND bz.\"tNr\"=t.\"tNr\" "
                    + "AND t.tag=? "
                    + "AND bz.\"zNr\"=?");
            ps.setString(1, pruefling);
            ps.setString(2, tag);
            ps.setInt(3, zeit);

            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();
            ps.closeOnCompletion();
            // Wenn nicht NULL,dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Blockzeit für Schüler " + pruefling + " vorhanden");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Schüler " + pruefling + " hat keine Blockzeit");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingBlockzeiten(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePrueferBlockzeiten prüft, ob Prüfer am geprüften Tag im
     * abzuprüfenden Zeitbereich eine Blockzeit besitzt.
     *
     *
     * retrun -------- true: Bei Prüfer kollidiert Blockzeit mit der geprueften Zeit
     * false: keine Blockzeit bei Prüfer
     *
     *
     */
    public boolean pruefePrueferBlockzeiten(String kuerzel, String tag, int von, int bis) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe \"Blockzeiten\" für " + kuerzel + " und Tag " + tag + " und Zeitindex " + von + " -> " + bis);
        try {
            actualConnection = getConnectionToActualDB();

            // The slot range is inclusive at both ends. For example, von 3 and bis 5 checks zNr 3,
            // 4 and 5, and von > bis matches nothing.
            sqlAnfrage = "SELECT count(l.\"lNr\") FROM \"Tage\" t, "
                    + "\"Blockzeiten\" bz, \"Lehrer\" l  WHERE  bz.\"lNr\"=l.\"lNr\" "
                    + " AND l.kuerzel=? "
                    + " AND bz.\"tNr\"=t.\"tNr\" "
                    + " AND t.tag=? "
                    + " AND bz.\"zNr\">=? AND bz.\"zNr\"<=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, tag);
            ps.setInt(3, von);
            ps.setInt(4, bis);
            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();
            // Wenn nicht NULL,dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Blockzeit von Prüfer " + kuerzel + " vorhanden");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat keine Blockzeit");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferBlockzeiten(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePruefertag prüft, ob Prüfer für "Tag"+"Zeit" schon eine Prüfung
     * geplant ist, oder ob er als "Vorsitz" oder "Protokoll" an einer Prüfung
     * beteiligt ist.
     *
     *
     * retrun -------- true: Prüfung geplant, Vorsitz oder vorhanden false:
     * ansonsten
     *
     *
     */
    public boolean pruefePrueferTag(String kuerzel, String tag, int von, int bis) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe Prüfer-Tag " + kuerzel + " und Tag " + tag + " und Zeit " + von + " -> " + bis);
        try {
            actualConnection = getConnectionToActualDB();
            // p.zeit is joined to Zeiten so the stored time text can be compared by zNr index.
            // Exams whose zeit has no row in Zeiten are never counted.
            sqlAnfrage = "SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.pruefer=?"
                    + " OR p.vorsitz=?"
                    + " OR p.protokoll=?) "
                    + "AND p.tag=?  "
                    + "AND p.zeit=z.zeit  "
                    + "AND z.\"zNr\">=? AND z.\"zNr\"<=?";
            Hilfsfunktionen.myDebug(this, "SQL pruefePrueferTag: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ps.setString(4, tag);
            ps.setInt(5, von);
            ps.setInt(6, bis);
            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();

            // Wenn nicht NULL, dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat bereits eine Prüfung");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer ist frei");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferTag(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * pruefePruefertagraum prüft, ob Prüfer für "Tag"+"Zeit" in einem anderen
     * Raum schon eine Prüfung geplant hat, oder ob er dort als "Vorsitz" oder
     * "Protokoll" an einer Prüfung beteiligt ist.
     *
     *
     * return -------- true: Prüfung geplant, Vorsitz oder vorhanden false:
     * ansonsten
     *
     *
     */
    public boolean pruefePrueferTagRaum(String kuerzel, String tag, String raum, int von, int bis) {
        int x = 0;
        Hilfsfunktionen.myDebug(this, "Prüfe Prüfer-Tag-Raum " + kuerzel + " und Tag " + tag + " und Raum " + raum + " und Zeit " + von + " -> " + bis);
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT count(p.\"prNR\") FROM \"Pruefung\"  p, "
                    + "\"Zeiten\" z WHERE "
                    + "(p.pruefer=? "
                    + "OR p.vorsitz=? "
                    + "OR p.protokoll=?) "
                    + "AND p.raum<>? "
                    + "AND p.tag=?  "
                    + "AND p.zeit=z.zeit  "
                    + "AND z.\"zNr\">=? AND z.\"zNr\"<=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ps.setString(2, kuerzel);
            ps.setString(3, kuerzel);
            ps.setString(4, raum);
            ps.setString(5, tag);
            ps.setInt(6, von);
            ps.setInt(7, bis);
            ResultSet rs = ps.executeQuery();
            rs.next();
            x = rs.getInt(1);
            rs.close();

            // Wenn nicht NULL, dann Ausgabe
            if (x > 0) {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer " + kuerzel + " hat bereits eine Prüfung");
                return true;
            } else {
                Hilfsfunktionen.myDebug(this, "INFO: Prüfer ist frei");
                return false;
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferTagRaum(): " + sqle.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ***********************************************************************************************
     * istVerfuegbar prüft, ob Prüfer für "Tag"+"Zeit"+"Raum" schon eine
     * Prüfung/Block/Stunden geplant hat, oder ob er als "Vorsitz", "Protokoll"
     * oder "Prüfer" an einer anderen Prüfung zur selben Zeit beteiligt ist.
     * Ebenfalls wird geprüft, ob der Prüfer bereits eingetragen wurde.
     *
     *
     * return ------ 0 = belegt 1 = verfügbar 2 = Stundenplan
     *
     */
    /*
     * Legende Funktion istVerfuegbar() 
     * 0............Blockzeit, andere Prüfung bereits, bereits bei Prüfung beisitzer 
     * 1............Verfügbar 
     * 2............Stundenplan
     */
    public int istVerfuegbar(String lehrkraft, int NrPruefung, int[] zeitIndizes) {
        Hilfsfunktionen.myDebug(this, "INFO: +++ Prüfe Lehrkraft: " + lehrkraft);
        try {
            String zeit = "";

            Hilfsfunktionen.myDebug(this, "INFO: Prüfe Blockzeiten");
            for (int i = 0; i < zeitIndizes.length; i++) {
                zeit = getZeitFromIndex(zeitIndizes[i]);
                // Blockzeiten prüfen
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement(
                        "SELECT count(*) AS anzahl FROM \"Blockzeiten\" bz, "
                        + "\"Tage\" t, "
                        + "\"Zeiten\" z, "
                        + "\"Lehrer\" l "
                        + "WHERE  l.name=? "
                        + " AND z.zeit=? "
                        + " AND t.tag =? "
                        + " AND t.\"tNr\"=bz.\"tNr\" "
                        + " AND z.\"zNr\"=bz.\"zNr\" "
                        + " AND l.\"lNr\"=bz.\"lNr\"");
                ps.setString(1, lehrkraft);
                ps.setString(2, zeit);
                // getPruefung(NrPruefung) is called again on every pass and in each loop, so the
                // day is looked up per slot.
                ps.setString(3, getPruefung(NrPruefung).getTag());
                ResultSet rs = ps.executeQuery();
                // TODO an dieser Stelle wäre noch interressant, das Fach
                // mitauszugeben, um damit die Abfrage zuverfeinern
                if (rs.next()) {
                    if (rs.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann nicht wg. Blockzeiten bei Zeit " + zeit);
                        rs.close();
                        // The ResultSet is closed before the early return, and the statement is
                        // left open.
                        return 0;
                    }
                }
                rs.close();
                ps.closeOnCompletion();
            }
            Hilfsfunktionen.myDebug(this, "INFO: Prüfe ob bereits eingeteilt");
            for (int i = 0; i < zeitIndizes.length; i++) {
                zeit = getZeitFromIndex(zeitIndizes[i]);
                // Bereits anders Prüfen, oder bereits Beisitzer bei anderer Prüfung
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement(
                        "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\"  p, "
                        + "\"Lehrer\" l "
                        + "WHERE  l.name=? "
                        + " AND p.zeit=? "
                        + " AND p.tag=? "
                        + " AND (l.kuerzel = p.vorsitz OR l.kuerzel = p.protokoll OR l.kuerzel = p.pruefer)"
                        + " GROUP BY p.\"prNR\"");
                ps.setString(1, lehrkraft);
                ps.setString(2, zeit);
                ps.setString(3, getPruefung(NrPruefung).getTag());
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    if (rs.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "\u001b[35m" + lehrkraft + " kann nicht wegen Prüfung in anderem Raum oder bereits Prüfungsmitglied");
                        rs.close();
                        return 0;
                    }
                }
                rs.close();
                ps.closeOnCompletion();
            }
            
            // Prüfen ob mit importiertem Unterrichtsplan, wenn ja, dann Abfrage des Plans
            if (istImportiertStundenplan() == true) {
                String Stunde = "";
                Hilfsfunktionen.myDebug(this, "INFO: Prüfe Stundenplan");
                for (int i = 0; i < zeitIndizes.length; i++) {
                    Stunde = getZeitFromIndex(zeitIndizes[i]);
                    // Stundenplan prüfen
                    actualConnection = getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement("SELECT count(*) AS anzahl FROM "
                            + "\"BlockzeitenStundenplan\" bz, \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                            + "WHERE l.name=? "
                            + " AND p.zeit=? "
                            + " AND p.tag =t.tag "
                            + " AND t.\"tiw\"=bz.\"tNr\" "
                            + " AND z.\"zNr\"=bz.\"zNr\" "
                            + " AND l.\"lNr\"=bz.\"lNr\""
                            + " AND p.zeit=z.zeit"
                            + " AND p.tag=?");
                    ps.setString(1, lehrkraft);
                    ps.setString(2, Stunde);
                    ps.setString(3, getPruefung(NrPruefung).getTag());
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        if (rs.getInt("anzahl") > 0) {
                            Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann nicht wegen Unterricht (BZ-Stundenplan).");
                            rs.close();
                            // 2 marks a lesson clash from the timetable, which the caller can
                            // treat differently from a hard block (0).
                            return 2;
                        }
                    }
                    Hilfsfunktionen.myDebug(this, "INFO: " + lehrkraft + " kann (BZ-Stundenplan).");
                    rs.close();
                    ps.closeOnCompletion();
                }
            }
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in istVerfuegbar(): " + sqle.getLocalizedMessage());
        }
        Hilfsfunktionen.myDebug(this, "### \u001b[32m" + lehrkraft + " IST FREI");
        return 1;
    }

    public String getFKfromFBez(String fBez) {
        Hilfsfunktionen.myDebug(this, "Suche Fächerkürzel für: " + fBez);
        String fk = "";
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.fk FROM \"Fach\" f WHERE f.bezeichnung=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            // Only the description is trimmed, so surrounding spaces in user input do not break
            // the lookup. Case must still match exactly.
            ps.setString(1, fBez.trim());
            ResultSet rs = ps.executeQuery();
            // next() is not checked. If no subject has this description, reading fk fails with an
            // SQLException and "" is returned.
            rs.next();
            fk = rs.getString("fk");
            Hilfsfunktionen.myDebug(this, "Fach gefunden: " + fk);
            rs.close();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFKfromFBez(): " + sqle.getLocalizedMessage());
        }
        return fk;
    }

    public String getFBezfromFK(String fk) {
        Hilfsfunktionen.myDebug(this, "Suche Fächerbezeichnung für: " + fk);
        String fBez = "";
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.bezeichnung FROM \"Fach\" f WHERE f.fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            // fk is bound as given without trimming, so it must match Fach.fk exactly. If no
            // subject has this key, "" is returned via the same path as in getFKfromFBez.
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            rs.next();
            fBez = rs.getString("bezeichnung");
            Hilfsfunktionen.myDebug(this, "Fach gefunden: " + fBez);
            rs.close();
        } catch (SQLException sqle) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFBezfromFK(): " + sqle.getLocalizedMessage());
        }
        return fBez;
    }

               // Anzahl der Zeilen im Planer


    /**
     * getDruckPruefungen
     *
     * @param tag           Tag der Prüfungen
     * @param raum          Raum der Prüfungen
     * @param anzeige       (= "kurz" oder "lang", sonst werden die Kürzel ausgegeben)
     * @param mitZeitenAnzeigen
     * @param nurOeffentlich    (= true, wenn nur die öffentlichen Prüfungen angezeigt werden sollen
     * @param mitLeerzeilen     (= true, wenn die Zeiten mit Leerzeilen gedruckt werden sollen)
     * @return              Prüfungsergebnissmenge als ArrayList
     */
    public ArrayList<String> getDruckPruefungen(String tag, String raum, String anzeige, boolean mitZeitenAnzeigen, boolean nurOeffentlich, boolean mitLeerzeilen)
    {

        // Liste der verfügbaren Zeiten anfordern
        ArrayList<String> mySortedTimesList = getZeiten();

        // Ergebnisliste erzeugen
        ArrayList<String> liste = new ArrayList<String>();

        String trennerString = "";

        if (nurOeffentlich) {
            Hilfsfunktionen.myDebug(this, "Es werden nur ÖFFENTLICHE PRÜFUNGEN gedruckt.");
            // The same filter is appended to the count query below, so the count and the printed
            // rows cover the same exams.
            trennerString = " AND oeffentlich=1 ";
        }

        try {
            actualConnection = getConnectionToActualDB();

            sqlAnfrage = "";

            if (anzeige.equals("kurz") || anzeige.equals("lang")) {
                // GROUP BY z.zeit returns at most one row per time slot, so two exams booked into
                // the same slot of this day and room appear as a single row.
                sqlAnfrage = "SELECT p.zeit, p.pruefling, p.fk, lpruefer.name AS pruefer, lprotokoll.name AS protokoll, lvorsitz.name AS vorsitz, p.prNR, p.pgruppe, p.part FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  WHERE  p.tag = ?  AND p.raum = ?  AND p.zeit = z.zeit " + trennerString + " GROUP BY z.zeit ORDER BY p.tag, p.raum, z.zNr";
            } else {
                sqlAnfrage = "SELECT p.zeit, p.pruefling, p.fk, p.pruefer, p.protokoll, p.vorsitz, p.prNR, p.pgruppe, p.part FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel WHERE p.tag = ? AND p.raum = ? " + trennerString + " AND p.zeit = z.zeit GROUP BY z.zeit  ORDER BY p.tag, p.raum, z.zNr";
            }

            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungen: "+sqlAnfrage);

            PreparedStatement stmt_user = actualConnection.prepareStatement(sqlAnfrage);
            stmt_user.setString(1, tag);
            stmt_user.setString(2, raum);

            ResultSet ergebnis = stmt_user.executeQuery();

            // Zusätzliche Anfrage, um die Anzahl der Prüfungen zu ermitteln
            String sqlStatement2 = "SELECT count(*) AS anzahl FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  WHERE  p.tag = ?  AND p.raum = ? AND p.zeit = z.zeit " + trennerString + "  ORDER BY p.tag, p.raum, z.\"zNr\"";

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlStatement2);

            PreparedStatement stmt_count = actualConnection.prepareStatement(sqlStatement2);
            stmt_count.setString(1, tag);
            stmt_count.setString(2, raum);

            ResultSet ergebnis2 = stmt_count.executeQuery();

            // count(*) always returns exactly one row, so next() needs no check here.
            ergebnis2.next();
            int anzahlPruefungen = ergebnis2.getInt("anzahl");
            ergebnis2.close();

            Hilfsfunktionen.myDebug(this, "+#+#+#+#+ Anzahl Zeiten: " + mySortedTimesList.size() + ", Anzahl Prüfungen pro Tag: " + anzahlPruefungen);

            // Forcing the count to 1 makes the loop run even on a day without exams, so the caller
            // gets a list (possibly empty) instead of null.
            if (!mitZeitenAnzeigen) {
                anzahlPruefungen = 1;
            }

            Hilfsfunktionen.myDebug(this, "ANZEIGE: " + anzeige);

            if (anzahlPruefungen > 0) {
                Hilfsfunktionen.myDebug(this, "in IF");

                String pruefung = "";
                String vorsitz ="";
                String beisitz = "";

                int i = 0;

                // Merges the slot list with the result rows. i walks the slot list, and each
                // result row uses up every slot up to and including its own time. This relies on
                // the query (ORDER BY z.zNr) and getZeiten() giving the slots in the same order.
                // The stored p.zeit must equal the second '#'-field of a slot entry as text, or
                // the row uses up all remaining slots.
                while (i < mySortedTimesList.size()) {

                    Hilfsfunktionen.myDebug(this, "in WHILE");

                    // Each row becomes
                    // 'zeit#pruefling#fk#pruefer#vorsitz#beisitz#prNR#pgruppe#part'. The chair
                    // comes before the protocol teacher, the reverse of the SELECT order.
                    if (ergebnis.next()) {

                        Hilfsfunktionen.myDebug(this, "in IF ergnext");

                        if (anzeige.equals("kurz")) {

                            // Example for "kurz": "Meier, Anna" splits into "Meier" and " Anna".
                            // substring(1, 2) skips the space after the comma and gives "Meier,
                            // A.". The part after the comma needs at least two characters. pruefer
                            // is read without a null check, unlike protokoll and vorsitz.
                            String splitsString[] = ergebnis.getString("pruefer").split(",");

                            if (splitsString.length == 1) {
                                pruefung = splitsString[0];

                            } else {
                                pruefung = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                            }

                        } else {
                            pruefung = ergebnis.getString("pruefer");
                        }

                        if (ergebnis.getString("protokoll") != null) {
                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("protokoll").split(",");

                                if (splitsString.length == 1) {
                                    beisitz = splitsString[0];

                                } else {
                                    beisitz = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                beisitz = ergebnis.getString("protokoll");
                            }
                        } else {
                            // The text "null", not a null reference, marks a missing protocol
                            // teacher in the row string.
                            beisitz = "null";
                        }

                        if (ergebnis.getString("vorsitz") != null) {
                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("vorsitz").split(",");

                                if (splitsString.length == 1) {
                                    vorsitz = splitsString[0];

                                } else {
                                    vorsitz = splitsString[0] +", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                vorsitz = ergebnis.getString("vorsitz");
                            }
                        } else {
                            // The text "null", not a null reference, marks a missing chair in the
                            // row string.
                            vorsitz = "null";
                        }

                        // Zeiten ohne Prüfung bis zur Zeit der aktuellen Datenbank-Zeile überspringen
                        while ((i < mySortedTimesList.size()) && (!ergebnis.getString("zeit").equals(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]))) {
                            // Without mitLeerzeilen, slots without an exam are left out of the
                            // list entirely.
                            if (mitLeerzeilen) {
                                liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]+"# # # # # # # # # "); // Leeres Array mit allen Spalten
                            }
                            i++; // naechste Zeit
                        }
                        // Datenbankzeile einfuegen
                        liste.add(ergebnis.getString("zeit")+"#"+ergebnis.getString("pruefling")+"#"+ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part"));
                        Hilfsfunktionen.myDebug(this, "\n\nFÜGE PRÜFUNG HINZU: "+ergebnis.getString("zeit")+"#"+ergebnis.getString("pruefling")+"#"+ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part")+"\n\n");
                        i++; // naechste Zeit

                    } else { // kein naechster Eintrag --> restliche Zeilen in ArrayList fuellen aus Zeiten

                        // Result set exhausted: the remaining slots are handled here, and i
                        // reaches the end, which also ends the outer loop.
                        while (i < mySortedTimesList.size()) {
                            if (mitLeerzeilen) {
                                liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]+"# # # # # # # # # "); // Leeres Array mit allen Spalten
                            }
                            i++;
                        }

                    }

                } // while (i < mySortedTimesList.size())

            } else {
                // null means 'no exams for this day and room' and only occurs with
                // mitZeitenAnzeigen true. On an SQLException the list built so far is returned
                // instead.
                liste = null;
            }

            if (!ergebnis.isClosed()) {
                ergebnis.close();
            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getDruckPruefungen(): " + e.getLocalizedMessage());
        }

        return liste;
    }


    /**
     * getDruckPruefungenFuerGesamtNormal
     *
     * @param tag           Tag der Prüfungen
     * @param raum          Raum der Prüfungen
     * @param anzeige       (= "kurz" oder "lang", sonst werden die Kürzel ausgegeben)
     * @param mitZeitenAnzeigen
     * @param alle_mp_pr_bll_phase      (= "alle", "MP", "PR", "BLL", "PP")
     * @return              Prüfungsergebnissmenge als ArrayList
     */
    public ArrayList<String> getDruckPruefungenFuerGesamtNormal(String tag, String raum, String anzeige, boolean mitZeitenAnzeigen, String alle_mp_pr_bll_phase)
    {
        // erzeuge eine ArrayList mit allen Zeiten des Tages aus der Datenbank
        ArrayList<String> mySortedTimesList = getZeiten();

        // Erzeuge eine Ergebnisliste
        ArrayList<String> liste = new ArrayList<String>();

        try {
            // stelle Verbindung zur Datenbank her
            actualConnection = getConnectionToActualDB();

            // pruefe, ob alle ausgewaehlt sind
            String alleOderNur = "";

            // Only the four listed parts restrict the query. "alle" and any other value select
            // every part.
            switch (alle_mp_pr_bll_phase) {
                case "MP":
                    alleOderNur = " AND p.\"part\"='MP' ";
                    break;

                case "PR":
                    alleOderNur = " AND p.\"part\"='PR' ";
                    break;

                case "BLL":
                    alleOderNur = " AND p.\"part\"='BLL' ";
                    break;

                case "PP":
                    alleOderNur = " AND p.\"part\"='PP' ";
                    break;

                default:
                    alleOderNur = "";
                    break;
            }

            String sqlAlleOderNur = alleOderNur;

            sqlAnfrage = "";

            // "Pruefung" ist die Tabelle, in der aktuelle oder ehemalige LehrerIn (fuer p.protokoll) gespeichert sind, Lehrer ist nur eine "aktuelle" Tabelle
            if (anzeige.equals("kurz") || anzeige.equals("lang")) {
                sqlAnfrage = "SELECT z.\"zNr\", p.zeit, p.\"prNR\", p.pruefling, p.fk, lpruefer.name AS pruefer,"+
                        " lprotokoll.name AS protokoll,  lvorsitz.name AS vorsitz,"+
                        " p.pgruppe, p.part, p.tutor, p.oeffentlich, p.vbraum "+
                        " FROM \"Zeiten\" z, \"Pruefung\" p LEFT OUTER JOIN  \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel"+
                        " LEFT OUTER JOIN  \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "+
                        " LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "+
                        " WHERE p.tag = ?  AND p.raum = ? AND p.zeit = z.zeit " +
                        sqlAlleOderNur +
                        "  GROUP BY z.zeit " +
                        " ORDER BY p.tag, p.raum, z.\"zNr\"";
            } else {
                sqlAnfrage = "SELECT z.\"zNr\", p.zeit, p.\"prNR\", p.pruefling, p.fk, p.pruefer, "+
                        " p.protokoll, p.vorsitz, p.pgruppe, p.part, p.tutor, p.oeffentlich, p.vbraum "+
                        " FROM \"Zeiten\" z, \"Pruefung\" p "+
                        " LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel "+
                        " LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel "+
                        " LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel "+
                        " WHERE p.tag = ? AND p.raum = ? AND p.zeit = z.zeit "+
                        sqlAlleOderNur+"  GROUP BY z.zeit "+
                        " ORDER BY p.tag, p.raum, z.\"zNr\"";
            }

            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungenFuerGesamtNormal 1: "+sqlAnfrage);

            PreparedStatement stmt_user = actualConnection.prepareStatement(sqlAnfrage);
            stmt_user.setString(1, tag);
            stmt_user.setString(2, raum);

            // fuehre Anfrage aus
            ResultSet ergebnis = stmt_user.executeQuery();

            // Zusätzliche Anfrage, um die Anzahl der Prüfungen zu ermitteln
            String sqlStatement2 = "SELECT count(*) AS anzahl FROM \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" lpruefer ON p.pruefer = lpruefer.kuerzel LEFT OUTER JOIN \"Lehrer\" lprotokoll ON p.protokoll = lprotokoll.kuerzel LEFT OUTER JOIN \"Lehrer\" lvorsitz ON p.vorsitz = lvorsitz.kuerzel  WHERE p.tag = ? AND p.raum = ? " + sqlAlleOderNur;

            // This count has no join with "Zeiten", so it also counts exams whose zeit matches no
            // slot.
            Hilfsfunktionen.myDebug(this, "SQL getDruckPruefungenFuerGesamtNormal 2: "+sqlStatement2);

            PreparedStatement stmt_count = actualConnection.prepareStatement(sqlStatement2);
            stmt_count.setString(1, tag);
            stmt_count.setString(2, raum);

            ResultSet ergebnis2 = stmt_count.executeQuery();

            ergebnis2.next();
            int anzahlPruefungen = ergebnis2.getInt("anzahl");
            ergebnis2.close();

            Hilfsfunktionen.myDebug(this, "+#+#+#+#+ Anzahl Zeiten: " + mySortedTimesList.size() + ", Anzahl Prüfungen pro Tag: " + anzahlPruefungen);

            if (!mitZeitenAnzeigen) {
                anzahlPruefungen = 1;
            }

            Hilfsfunktionen.myDebug(this, "ANZEIGE: " + anzeige);

            if (anzahlPruefungen > 0) {

                Hilfsfunktionen.myDebug(this, "in IF");

                String pruefung = "";
                String vorsitz ="";
                String beisitz = "";

                int i = 0;

                // Same merge of slot list and result rows as in getDruckPruefungen, but the stored
                // time is passed through formatTime before it is compared with the second
                // '#'-field of the slot entry.
                while (i < mySortedTimesList.size()) {

                    Hilfsfunktionen.myDebug(this, "in WHILE");

                    if (ergebnis.next()) {

                        Hilfsfunktionen.myDebug(this, "in IF ergnext");

                        if (anzeige.equals("kurz")) {

                            String splitsString[] = ergebnis.getString("pruefer").split(",");

                            if (splitsString.length == 1) {
                                pruefung = splitsString[0];

                            } else {
                                pruefung = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                            }

                        } else {
                            pruefung = ergebnis.getString("pruefer");

                        }

                        if (ergebnis.getString("protokoll") != null) {
                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("protokoll").split(",");
                                if (splitsString.length == 1) {
                                    beisitz = splitsString[0];

                                } else {
                                    beisitz = splitsString[0]+", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                beisitz = ergebnis.getString("protokoll");
                            }

                        } else {
                            beisitz = "null";
                        }

                        if (ergebnis.getString("vorsitz") != null) {

                            if (anzeige.equals("kurz")) {

                                String splitsString[] = ergebnis.getString("vorsitz").split(",");

                                if (splitsString.length == 1) {
                                    vorsitz = splitsString[0];

                                } else {
                                    vorsitz = splitsString[0] +", "+ splitsString[1].substring(1, 2) + ".";

                                }

                            } else {
                                vorsitz = ergebnis.getString("vorsitz");
                            }

                        } else {
                            vorsitz = "null";
                        }

                        // Leerzeilen fuer Zeiten ohne Pruefung bis zur Zeit der aktuellen Datenbank-Zeile
                        while ((i < mySortedTimesList.size()) && (!Hilfsfunktionen.formatTime(ergebnis.getString("zeit")).equals(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]))) {
                            // Blank rows put the slot entry's first field where data rows carry
                            // zNr, so both kinds of row keep the same column positions.
                            liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[0]+"#"+
                                    Hilfsfunktionen.formatTime(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1])+"# # # # # # # # # # # # ");
                            i++; // naechste Zeit
                        }

                        String tutor = "-";

                        // tutor is read without a null check. An empty or whitespace-only tutor
                        // prints as "-". vbraum below may also be NULL.
                        if (!ergebnis.getString("tutor").trim().isEmpty()) {
                            tutor = ergebnis.getString("tutor");
                        } else {
                            tutor = "-";
                        }

                        String vbraum = "-";

                        if (ergebnis.getString("vbraum") != null && !ergebnis.getString("vbraum").trim().isEmpty()) {
                            vbraum = ergebnis.getString("vbraum");
                        } else {
                            vbraum = "-";
                        }

                        // Row layout:
                        // zNr#zeit#prNR#pruefling#fk#pruefer#vorsitz#beisitz#prNR#pgruppe#part#tutor#oeffentlich#vbraum.
                        // prNR appears as both the third and the ninth field, and fields 4 to 11
                        // match fields 2 to 9 of the rows from getDruckPruefungen.
                        liste.add(ergebnis.getString("zNr")+"#"+ergebnis.getString("zeit")+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pruefling")+"#"+ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part")+"#"+tutor+"#"+ergebnis.getString("oeffentlich")+"#"+vbraum);

                        Hilfsfunktionen.myDebug(this, "\n\nFÜGE PRÜFUNG HINZU: "+ergebnis.getString("zeit")+"#"+ergebnis.getString("pruefling")+"#"+ ergebnis.getString("prNR")+"#"+ ergebnis.getString("fk")+"#"+pruefung+"#"+vorsitz+"#"+beisitz+"#"+ergebnis.getString("prNR")+"#"+ergebnis.getString("pgruppe")+"#"+ergebnis.getString("part")+"#"+tutor+"#"+ergebnis.getString("oeffentlich")+"#"+vbraum+"\n\n");

                        i++; // naechste Zeit


                    } else { // kein naechster - den Rest ausgeben aus Zeiten

                        while (i < mySortedTimesList.size()) {
                            liste.add(Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[0]+"#"+ Hilfsfunktionen.trenneString(mySortedTimesList.get(i), "#")[1]+"# # # # # # # # # # # # "); // Leeres Array mit allen Spalten

                            i++;
                        }

                    }

                } // while (i < mySortedTimesList.size())

            } else {
                // null means 'no exams for this day and room' and only occurs with
                // mitZeitenAnzeigen true. On an SQLException the list built so far is returned.
                liste = null;
            }

            ergebnis.close();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getDruckPruefungenFuerGesamtNormal(): " + e.getLocalizedMessage());
        }

        return liste;
    }


    /**
     * getPGNrPrueferFkFromPrNr
     *
     * liefert Prüfungsgruppennummer, Prüfer und Fach zu einer Prüfungsnummer
     *
     * @param pruefungsnummer       ID der Prüfung (= prNR)
     * @return                      "PGruppe-Nr#Prüfer#Fach", leerer String bei Fehler
     */
    public String getPGNrPrueferFkFromPrNr(int pruefungsnummer)
    {
        // With no matching exam, these defaults make the result "-1##". On an SQLException the
        // result is "". Example of a hit: pgruppe 3, pruefer "ABC", fk "M" gives "3#ABC#M".
        int pgruppenNr = -1;
        String pruefer = "";
        String fk = "";

        try {
            actualConnection = getConnectionToActualDB();

            Statement stmt = actualConnection.createStatement();

            // pruefungsnummer is an int, so only its digits are concatenated into the statement.
            sqlAnfrage = "SELECT p.pgruppe, p.pruefer, p.fk FROM \"Pruefung\"  p WHERE p.\"prNR\"="+pruefungsnummer;

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            ResultSet ergebnis = stmt.executeQuery(sqlAnfrage);

            if (ergebnis.next()) {

                pgruppenNr = ergebnis.getInt("pgruppe");
                pruefer = ergebnis.getString("pruefer");
                fk = ergebnis.getString("fk");
                ergebnis.close();

            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPGNrPrueferFkFromPrNr(): " + e.getLocalizedMessage());
            return "";
        }

        Hilfsfunktionen.myDebug(this,"gefundenen Prüfungsgruppennummer: "+pgruppenNr+" bei Prüfer: "+pruefer+" mit Fach: "+fk);

        return (pgruppenNr+"#"+pruefer+"#"+fk);
    }


    /**
     * getPGByPGNr
     *
     * liefert die Prüfungsgruppe zu einer Pruefungsgruppennummer
     *
     * @param pruefungsgruppenNr  ID der Prüfungsgruppe
     * @param pruefer             KuerzelPruefer
     * @param fk                  Fach
     * @return                    PGruppe-Objekt
     */
    public Pruefungsgruppe getPGByPGNr(int pruefungsgruppenNr, String pruefer, String fk)
    {
        Pruefungsgruppe pg = null;

        try {
            actualConnection = getConnectionToActualDB();

            // Rows match on pgruppe together with pruefer and fk, the same triple resetPG uses.
            // The inner join with "Fach" leaves out exams whose fk has no "Fach" row, so anzahl
            // counts only those that have one.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.\"prNR\") AS anzahl, f.\"afNR\" FROM \"Pruefung\"  p, \"Fach\" f WHERE f.fk=p.fk AND p.pgruppe="+pruefungsgruppenNr+" AND p.pruefer=? AND p.fk=? GROUP BY p.pruefer, p.fk, f.\"afNR\"";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, pruefer);
            stmt.setString(2, fk);

            ResultSet ergebnis = stmt.executeQuery();

            ergebnis.next();

            pg = new Pruefungsgruppe(ergebnis.getString("pruefer"), ergebnis.getString("fk"), ergebnis.getInt("anzahl"), ergebnis.getInt("afNR"), pruefungsgruppenNr);

            ergebnis.close();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPGByPGNr(): " + e.getLocalizedMessage());
            // null bedeutet 'keine Pruefungsgruppe gefunden'
        }

        // Hole die einzelnen Pruefungen zur Pruefungsgruppe
        if (pg != null) {
            pg.setAllePruefungenDerPG(getPrueflinge(pg));
        }

        return pg;
    }

    /**
     * getPGByPGNr
     *
     * liefert die Prüfungsgruppe zu einer Pruefungsgruppennummer
     *
     * @param pruefungsgruppenNr  ID der Pruefungsgruppe
     * @return                    PGruppe-Objekt
     */
    public Pruefungsgruppe getPGByPGNr(int pruefungsgruppenNr)
    {
        Pruefungsgruppe pg = null;

        try {
            actualConnection = getConnectionToActualDB();

            Statement stmt = actualConnection.createStatement();

            // Without pruefer and fk, grouping can return one row per examiner/subject pair under
            // this number. Only the first row returned builds the group.
            sqlAnfrage = "SELECT p.pruefer, p.fk, count(p.\"prNR\") AS anzahl, f.\"afNR\" FROM \"Pruefung\"  p, \"Fach\" f  WHERE f.fk=p.fk AND p.pgruppe="+pruefungsgruppenNr+" GROUP BY p.pruefer, p.fk, f.\"afNR\"";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            ResultSet ergebnis = stmt.executeQuery(sqlAnfrage);

            ergebnis.next();

            pg = new Pruefungsgruppe(ergebnis.getString("pruefer"), ergebnis.getString("fk"), ergebnis.getInt("anzahl"), ergebnis.getInt("afNR"), pruefungsgruppenNr);

            ergebnis.close();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPGByPGNr(): " + e.getLocalizedMessage());
            // null bedeutet 'keine Pruefungsgruppe gefunden'
        }

        // Hole die einzelnen Pruefungen zur Pruefungsgruppe
        if (pg != null) {
            pg.setAllePruefungenDerPG(getPrueflinge(pg));
        }

        return pg;
    }


    /**
     * resetPG
     *
     * setzt Zeit, Tag, Raum, Vorsitz und Protokoll der Prüfungen einer Prüfungsgruppe zurück
     *
     * @param pgruppe       Objekt der Prüfungsgruppe
     */
    public void resetPG(Pruefungsgruppe pgruppe)
    {
        Hilfsfunktionen.myDebug(this, "INFO --- resetPG ---");

        try {
            actualConnection = getConnectionToActualDB();

            // pgruppe, pruefer and fk stay unchanged, so the exams still form the same group after
            // the reset. Only the scheduling fields are cleared. lastedit gets the current Unix
            // time in seconds from SQLite's strftime('%s', 'now').
            sqlAnfrage = "UPDATE \"Pruefung\"  SET zeit=null, tag=null, raum=null, vorsitz=null, protokoll=null, lastedit=strftime('%s', 'now')  WHERE pgruppe="+pgruppe.getPgruppe()+" AND pruefer = ? AND fk=?";

            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);

            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, pgruppe.getKuerzel());
            stmt.setString(2, pgruppe.getFach());

            stmt.executeUpdate();

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in resetPG(): " + e.getLocalizedMessage());
        }
    }

    /**
     * getAnzahlZeilenInPlaner
     *
     * liefert die Anzahl der Zeilen des Planers (= Anzahl der Zeiten)
     *
     * @return  Anzahl Zeilen
     */
    public int getAnzahlZeilenInPlaner()
    {
        // Only a positive stored value is returned directly. Otherwise "Zeiten" is counted on
        // every call, and an SQLException gives 0.
        if (anzahlZeilenInPlaner <= 0) {

            int anzahlClients = 0;

            try {
                actualConnection = getConnectionToActualDB();

                Statement stmt = actualConnection.createStatement();

                sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Zeiten\"";

                ResultSet ergebnis = stmt.executeQuery(sqlAnfrage);

                ergebnis.next();
                anzahlClients = ergebnis.getInt("anzahl");
                ergebnis.close();

            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlZeilenInPlaner(): " + e.getLocalizedMessage());
            }

            return anzahlClients;
        } else {
            return anzahlZeilenInPlaner;
        }
    }

       

    
/***************************************************************
*              
*              Anfragen für DRUCK-Methoden
*              
***************************************************************/
    public ArrayList<String> getDruckPruefungenDesPrueflings(String pruefling1) {
        ArrayList<String> druckpruefungen1 = new ArrayList<>();
        PreparedStatement pstmt1;
        try {
            actualConnection = getConnectionToActualDB();
            // DISTINCT together with the joins to "Tage" and "Zeiten" drops rows whose tag or zeit
            // has no match there. Ordering uses the numbers tNr and zNr, not the text of tag or
            // zeit.
            pstmt1 = actualConnection.prepareStatement("SELECT DISTINCT p.tag, p.zeit, p.raum, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.\"prNR\", p.part, p.vbraum, p.danger FROM \"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z WHERE p.pruefling=? AND p.zeit=z.zeit AND p.tag=t.tag ORDER BY t.\"tNr\", z.\"zNr\"");
            pstmt1.setString(1, pruefling1);
            ResultSet rs1= pstmt1.executeQuery();
            while (rs1.next())
                {
                // Ten fields joined by '#', with tag at index 0 to match the sort below. danger is
                // only logged, not stored. A NULL column becomes the text "null", and a '#' inside
                // a value shifts every later field.
                druckpruefungen1.add(rs1.getString("tag")+"#"+rs1.getString("zeit")+"#"+rs1.getString("raum")+"#"+rs1.getString("fk")+"#"+rs1.getString("pruefer")+"#"+rs1.getString("vorsitz")+"#"+rs1.getString("protokoll")+"#"+rs1.getString("prNR")+"#"+rs1.getString("part")+"#"+rs1.getString("vbraum"));
                Hilfsfunktionen.myDebug(this, "--> "+rs1.getString("tag")+"#"+rs1.getString("zeit")+"#"+rs1.getString("raum")+"#"+rs1.getString("fk")+"#"+rs1.getString("pruefer")+"#"+rs1.getString("vorsitz")+"#"+rs1.getString("protokoll")+"#"+rs1.getString("prNR")+"#"+rs1.getString("part")+"#"+rs1.getString("vbraum")+"#"+rs1.getString("danger"));
                }
            rs1.close();
            pstmt1.closeOnCompletion();   
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDesPrueflings(): "+s.getLocalizedMessage());}
        // Index 0 is the tag field in the joined string.
        druckpruefungen1 = sortiereNachTag(druckpruefungen1, 0);
        return druckpruefungen1;
    }
    
    public ArrayList<String> getDruckPruefungenDerLehrkraft(String lehrkraft1) {
        ArrayList<String> druckpruefer = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Matches every exam where the teacher is pruefer, vorsitz or protokoll. The kuerzel
            // must exist in "Lehrer" for any row to appear.
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.vbraum, p.danger FROM \"Pruefung\"  p, \"Lehrer\" l, \"Tage\" t, \"Zeiten\" z WHERE  (p.pruefer=l.kuerzel OR p.vorsitz=l.kuerzel OR p.protokoll=l.kuerzel) AND l.kuerzel=? AND p.zeit=z.zeit AND p.tag=t.tag  ORDER BY t.\"tNr\", z.\"zNr\"";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            PreparedStatement pstmt2 = actualConnection.prepareStatement(sqlAnfrage);
            pstmt2.setString(1, lehrkraft1);
            ResultSet rs2 = pstmt2.executeQuery();
            while (rs2.next()) {
                // Thirteen fields, in a different order from the Prüfling variant: pruefling at
                // index 4, prNR at 10, danger last.
                druckpruefer.add(rs2.getString("tag")+"#"+rs2.getString("zeit")+"#"+rs2.getString("raum")+"#"+rs2.getString("fk")+"#"+rs2.getString("pruefling")+"#"+rs2.getString("pruefer")+"#"+rs2.getString("vorsitz")+"#"+rs2.getString("protokoll")+"#"+rs2.getString("part")+"#"+rs2.getString("zp")+"#"+rs2.getString("prNR")+"#"+rs2.getString("vbraum")+"#"+rs2.getString("danger"));
                }
            rs2.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getDruckPruefungenDerLehrkraft(): "+s.getLocalizedMessage());}
        // Index 0 is tag here as well.
        druckpruefer = sortiereNachTag(druckpruefer, 0);
        return druckpruefer;
    }
    
    public ArrayList<String> getAlleFaecherFK() {
        ArrayList<String> faecher = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement1 = actualConnection.createStatement();
            sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.fk";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet rs1= statement1.executeQuery(sqlAnfrage);
            while (rs1.next())
                {
                // Three fields: fk#bezeichnung#afNR.
                faecher.add(rs1.getString("fk")+"#"+rs1.getString("bezeichnung")+"#"+rs1.getString("afNR"));
                }
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK(): "+s.getLocalizedMessage());}
        return faecher;    
    }
    
    /**
     * An unknown fk leaves the result set empty, so getString throws and "" is returned. A NULL
     * afNR returns null.
     */
    public String getAFNrFromFach(String fk_Fach) {
        String afNr = "";
        ResultSet rs1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.\"afNR\" FROM \"Fach\" f WHERE f.fk =?";
            PreparedStatement statement1 = actualConnection.prepareStatement(sqlAnfrage);
            statement1.setString(1, fk_Fach);
            rs1 = statement1.executeQuery();
            rs1.next();
            afNr = rs1.getString("afNR");
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAFNrFromFach(): "+s.getLocalizedMessage());}
        return afNr;   
    }
    
    /**
     * Same three fields as getAlleFaecherFK, ordered by afNR first and then fk.
     */
    public ArrayList<String> getAlleFaecherFK_sortAF() {
        ArrayList<String> faecher = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement1 = actualConnection.createStatement();
            sqlAnfrage = "SELECT f.fk, f.bezeichnung, f.\"afNR\" FROM \"Fach\" f ORDER BY f.\"afNR\", f.fk";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet rs1= statement1.executeQuery(sqlAnfrage);
            while (rs1.next())
                {
                faecher.add(rs1.getString("fk")+"#"+rs1.getString("bezeichnung")+"#"+rs1.getString("afNR"));
                }
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherFK_sortAF(): "+s.getLocalizedMessage());}
        return faecher;    
    }    
    
    public ArrayList<String> getAlleFaecherkuerzel() {
        ArrayList<String> fachkuerzel = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt1 = actualConnection.createStatement();
            sqlAnfrage = "SELECT f.fk FROM \"Fach\" f ORDER BY f.fk";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            ResultSet rs1= stmt1.executeQuery(sqlAnfrage);
            while (rs1.next())
                {
                fachkuerzel.add(rs1.getString("fk"));
                }
            rs1.close();
            }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getAlleFaecherkuerzel(): "+s.getLocalizedMessage());}
        return fachkuerzel;
    }
    
    public void saveNeueLehrkraft(String kuerzel, String name, String fach1, String fach2, String fach3, int vorsitz, boolean fachdoppelt) {
        ResultSet rs;
        PreparedStatement pstmt;
        int lehrernr = -1;
        try {
            actualConnection = getConnectionToActualDB();
            pstmt = actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel, name, \"istVorsitz\") VALUES (?,?,?)");
            pstmt.setString(1, kuerzel);
            pstmt.setString(2, name);
            pstmt.setInt(3, vorsitz);

            pstmt.execute();
            // The new lNr is looked up by kuerzel after the insert. If the insert fails, or no row
            // comes back, an exception leaves lehrernr at -1 and the subject assignments below are
            // skipped.
            pstmt = actualConnection.prepareStatement("SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?");
            pstmt.setString(1, kuerzel);
            rs = pstmt.executeQuery();
            rs.next();
            lehrernr = rs.getInt("lNr");
            rs.close();   
            pstmt.closeOnCompletion();
        }
        catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 1: "+s.getLocalizedMessage()); }  
        
        //Nur, wenn obige Anfrage erfolgreich war, mache weiter...
        if (lehrernr!=-1) {
            
            //Zuordnung erstes Fach:
            String statusmeldung = ""; 
            // Each subject insert has its own try, so a failure for one subject does not stop the
            // others. fach1 to fach3 must not be null, because equals on null throws outside these
            // catches.
            try {
                actualConnection = getConnectionToActualDB();
                pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                if (!fach1.equals("-- bitte wählen --")) {
                    pstmt.setInt(1, lehrernr);
                    pstmt.setString(2, fach1);
                    pstmt.execute();
                }
            }
            catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 2: "+s.getLocalizedMessage()); }   

            //Zuordnung zweites Fach:
            try {
                actualConnection = getConnectionToActualDB();
                pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                if (!fach2.equals("-- bitte wählen --"))  {
                    pstmt.setInt(1, lehrernr);
                    pstmt.setString(2, fach2);
                    pstmt.execute();
                }
            }
            catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 3: "+s.getLocalizedMessage()); }   

            //Zuordnung drittes Fach:
            try {
                actualConnection = getConnectionToActualDB();
                pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                if (!fach3.equals("-- bitte wählen --")) {
                    pstmt.setInt(1, lehrernr);
                    pstmt.setString(2, fach3);
                    pstmt.execute();
                }
            }
            catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 4: "+s.getLocalizedMessage()); }  

            //Zuordnung drittes Fach zum zweiten Mal:     
            if (fachdoppelt) {             
                try {
                    actualConnection = getConnectionToActualDB();
                    pstmt = actualConnection.prepareStatement("INSERT INTO unterrichtet (\"lNr\", fk) VALUES (?, ?)");
                    if (!fach3.equals("-- bitte wählen --")) {
                        pstmt.setInt(1, lehrernr);
                        pstmt.setString(2, fach3);
                        pstmt.execute();
                    }
                }
                catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveNeueLehrkraft() 5: "+s.getLocalizedMessage()); }  
            }

        }
        else {
            Hilfsfunktionen.myDebug(this, "Fächerzuordnung konnte für Lehrkraft nicht gespeichert werden."); 
        }
    }
    
/**
 * Returns one more than the largest pgruppe in "Pruefung". Example: largest 7 gives 8. On an empty
 * table SQL max is NULL, getInt reads it as 0, so the result is 1. If only -1 groups exist, max is
 * raised to 1 and the result is 2. On an SQLException max stays -1 and 0 is returned.
 */
public int getNextPGNr() {
    ResultSet rs;
    int max = -1;     
    try {
        actualConnection = getConnectionToActualDB();
        Statement statement1 = actualConnection.createStatement();
        sqlAnfrage = "SELECT max(p.pgruppe) AS max FROM \"Pruefung\"  p";
        rs = statement1.executeQuery(sqlAnfrage);
        //Sicherstellen, dass rs!=null ist:
        if (rs!=null) {
            rs.next();
            max = rs.getInt("max");
        }
        else max = -1;
        //Sicherheit gegen negative Werte:
        if (max < 0) max = 1;
        //rs nur schließen, wenn vorhanden und noch offen:
        if ((rs!=null)&&(!rs.isClosed())) {
            rs.close();
        }
    }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getNextPGNr(): "+s.getLocalizedMessage());}
    return max+1;
}
    
public boolean saveEinzelpruefung(String pruefling, String pruefer, String fach, String part, boolean istAF, String zpStr, String tutor) {    
    PreparedStatement pstmt;
    int nextpgruppe;
    int zp;
    try {
        zp = Hilfsfunktionen.getZPArtNummer(zpStr); 
        // This runs before the connection is fetched here, because getNextPGNr itself reassigns
        // actualConnection.
        nextpgruppe = this.getNextPGNr();
        
        actualConnection = getConnectionToActualDB();
        if  (istAF) {
            // Rows with istAF get a fresh group number and reihenfolge 1. All others take pgruppe
            // -1 and reihenfolge 0, which getNextPGNr lifts to 1 and never returns. pdauer starts
            // at 0 in both cases.
            pstmt = actualConnection.prepareStatement("INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
            pstmt.setString(1, pruefling);
            pstmt.setString(2, pruefer);
            pstmt.setString(3, fach);
            pstmt.setInt(4, nextpgruppe);
            pstmt.setInt(5, 1);
            pstmt.setString(6, part);
            pstmt.setInt(7, zp);
            pstmt.setString(8, tutor);
            pstmt.setInt(9, 0);
        }
        else {
            pstmt = actualConnection.prepareStatement("INSERT INTO \"Pruefung\"  (pruefling, pruefer, fk, pgruppe, reihenfolge, part, zp, tutor, pdauer) VALUES (?,?,?,?,?,?,?,?,?)");
            pstmt.setString(1, pruefling);
            pstmt.setString(2, pruefer); 
            pstmt.setString(3, fach);           
            pstmt.setInt(4, -1);           
            pstmt.setInt(5, 0);           
            pstmt.setString(6, part);
            pstmt.setInt(7, zp);    
            pstmt.setString(8, tutor);    
            pstmt.setInt(9, 0);    
        }
        
        pstmt.execute();
        pstmt.closeOnCompletion();
        // True only when the insert ran without an SQLException.
        return true;
    }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in saveEinzelpruefung(): "+s.getLocalizedMessage()); }   
    return false;
}

String getPrueferAusPrNr(int prNrPr) {
    String prueferPruefer = "";
    try {
        actualConnection = getConnectionToActualDB();
        Statement statement1 = actualConnection.createStatement();
        // prNrPr is an int, so concatenating it cannot break the quoting. An unknown number yields
        // "".
        sqlAnfrage = "SELECT p.pruefer FROM \"Pruefung\"  p WHERE p.\"prNR\" = "+prNrPr;
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        ResultSet rs1= statement1.executeQuery(sqlAnfrage);
        rs1.next();
        prueferPruefer = rs1.getString("pruefer");
        rs1.close();
        }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in getPrueferAusPrNr(): "+s.getLocalizedMessage()); }   
    return prueferPruefer;
}
    
/**
 * True as soon as "raeumeTage" holds any row. A query error counts as not assigned.
 */
public boolean istZugeordnetTR() {
    int anzahl = 0;
    try {
        actualConnection = getConnectionToActualDB();
        Statement statement = actualConnection.createStatement();
        sqlAnfrage = "SELECT count(*) AS anzahl FROM \"raeumeTage\"";
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        ResultSet rs = statement.executeQuery(sqlAnfrage);
        rs.next();
        anzahl = rs.getInt("anzahl");
        rs.close();
        }
    catch (SQLException s) { Hilfsfunktionen.myDebug(this, "Fehler in istZugeordnetTR(): "+s.getLocalizedMessage()); }   
    if (anzahl>0) return true;
    else return false;
}
   
/**
 * Checks against the separate SQLite file vplaner.db, not the active database. The match on dbname
 * ignores case. Any error, including a missing config table, returns false.
 */
public boolean existsDBName(String dbnameChk) {  
    Statement statementV;
    java.sql.ResultSet rsV;
    Hilfsfunktionen.myDebug(this, "INFO: teste, ob DB schon existiert in vPlaner-Datenbank: "+dbnameChk);    
    try {          
    	// Loads the SQLite JDBC driver before DriverManager is asked for a jdbc:sqlite URL.
    	Class.forName("org.sqlite.JDBC");
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connection = DriverManager.getConnection(SQLiteDBNameMitPfad);
        statementV = connection.createStatement();
        sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        rsV = statementV.executeQuery(sqlAnfrage);
        while (rsV.next()) {
            ///für Testzwecke:
            Hilfsfunktionen.myDebug(this, "TEST: "+rsV.getString("dbname"));
            if (rsV.getString("dbname").equalsIgnoreCase(dbnameChk)) {
                rsV.close();
                connection.close();
                return true;
            }
        } 
        rsV.close();
        connection.close();
        return false;
    } catch (ClassNotFoundException | SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Fehler in existsDBName(): "+ex.getLocalizedMessage()); 
        Hilfsfunktionen.myDebug(this, "Datenbank existiert noch nicht."); 
        return false;
    }   
}

/**
 * Returns the dbbezeichnung of the first case-insensitive dbname match. "---" means both no match
 * and a database error.
 */
public String getBeschreibungForDBName(String dbnameChk) {  
    Statement statementV;
    java.sql.ResultSet rsV;
    String beschreibung;
    try {          
        Class.forName("org.sqlite.JDBC");
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connection = DriverManager.getConnection(SQLiteDBNameMitPfad);
        statementV = connection.createStatement();
        sqlAnfrage = "SELECT dbname, dbbezeichnung FROM config ORDER BY dbbezeichnung";
        Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
        rsV = statementV.executeQuery(sqlAnfrage);
        while (rsV.next()) {
            if (rsV.getString("dbname").equalsIgnoreCase(dbnameChk)) {
                beschreibung = rsV.getString("dbbezeichnung");
                rsV.close();
                connection.close();
                return beschreibung;
            }
        }
        rsV.close();
        connection.close();
        return "---";
    } catch (ClassNotFoundException | SQLException ex) {
        Hilfsfunktionen.myDebug(this, "Datenbankfehler in getBeschreibungForDBName(): "+ex.getLocalizedMessage()); 
        return "---";
    }   
}

/***************************************************************
*              
*              vPlaner: Methoden der vPlaner-Systemdatenbank
*              
***************************************************************/
public boolean pruefeConfigDBvplanerExistiert() {
    // With SQLite, opening a missing file creates an empty database, so the existence test rests
    // on the query failing. Any SQLException, not only a missing table, returns false.
    try {
        Class.forName("org.sqlite.JDBC");     
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connectionA = DriverManager.getConnection(SQLiteDBNameMitPfad);
        Statement statementA = connectionA.createStatement();
        // Abfrage, ob Tabelle vplaner existiert:
        sqlAnfrage = "SELECT dbname FROM vplaner";      
        ResultSet rsA = statementA.executeQuery(sqlAnfrage);
        // Only whether the query runs matters; the row itself is not read.
        rsA.next();
        rsA.close();
        connectionA.close();
    }
    catch (ClassNotFoundException | SQLException ex) {
        Hilfsfunktionen.myDebug(this, "vplaner-Tabellen NICHT ANGELEGT!");
        Hilfsfunktionen.myDebug(this, "Datenbankfehler in pruefeConfigDBvplanerExistiert(): "+ex.getLocalizedMessage());
        return false;
    }   
    Hilfsfunktionen.myDebug(this, "vplaner-Tabellen SIND ANGELEGT!");
    return true;
}

/**
 * Creates config and then laf in vplaner.db. The CREATE statements have no IF NOT EXISTS, so a
 * second call fails and returns false.
 */
public boolean createConfigTableInDBvPlaner() {
    boolean checkVarConfig = true;
    int Pkonstrukt = 0;
    //Variable dient: 0 = PRIMARY wird gesetzt... sonst ohne PRIMARY;  
    try {
        Class.forName("org.sqlite.JDBC");
    	String SQLiteDBNameMitPfad = "jdbc:sqlite:"+PConfig.getVerzeichnis()+PConfig.SQLITE_DB_DIR+"vplaner.db";
        Connection connectionA = DriverManager.getConnection(SQLiteDBNameMitPfad);
        Statement statementA = connectionA.createStatement(); 
        //Config-Tabelle in DB vplaner anlegen
        String SQLanfrage1 = "CREATE TABLE config ";
        SQLanfrage1 = SQLanfrage1 + " ( dbname character varying(50) NOT NULL ";
        // Pkonstrukt is always 0 here, so dbname always becomes the primary key.
        if (Pkonstrukt==0) SQLanfrage1 = SQLanfrage1 + "PRIMARY KEY";
        SQLanfrage1 = SQLanfrage1 + ",dbbezeichnung character varying(50) NOT NULL); ";
        
        String SQLanfrageLAF="CREATE TABLE laf ( key TEXT, value TEXT NOT NULL, PRIMARY KEY(key) )";
        
        try {
            Hilfsfunktionen.myDebug(this, "Versuche, die Tabelle config anzulegen.");
            // If config already exists this throws and laf is never attempted, because both share
            // one try.
            statementA.execute(SQLanfrage1);
            statementA.execute(SQLanfrageLAF);
            Hilfsfunktionen.myDebug(this, "INFO: Config-Tabelle konnte erstellt werden.");
        }
        catch (SQLException x) { 
            Hilfsfunktionen.myDebug(this, "Konnte Tabelle 'config' oder 'laf' in DB vplaner nicht angelegen.\n"+x.getLocalizedMessage()); 
            checkVarConfig = false;
        }
        connectionA.close();
    }
    catch (ClassNotFoundException | SQLException ex) { 
        Hilfsfunktionen.myDebug(this, "FEHLER: Datenbankfehler in createConfigTableInDBvPlaner(): "+ex.toString()); 
        checkVarConfig = false;
    }   
    return checkVarConfig;
}


 /**
     * erstellt eine neue Datenbank mit der übergebenen Datebankordnername
     * (ohne Endung) und dem uebergebenen Infotext
     * und stellt sie als aktive Datenbank ein
     * @param dbName Der Dateiname (ohne Endung Dateiname)
     * @param dbInfo Ein Freitext Infoeintrag
     * @return true, wenn alles gut ging und false, bei einem Fehler
     */
    public boolean createDB(String dbName, String dbInfo) {
        Hilfsfunktionen.myDebug(this, "\n--->>> createDBneu <<<---\n");
        // dbaktiv keeps its initial true throughout this method. Every failure exits early with
        // false, so reaching the end means true.
        boolean dbaktiv = true;
        String query; // Query-String
        // The file path is built by plain concatenation: Verzeichnis + SQLITE_DB_DIR + dbName +
        // ".db". Both config values must therefore end with a path separator. With dbName "abi"
        // the file is <Verzeichnis><SQLITE_DB_DIR>abi.db, and SQLite creates it if it does not yet
        // exist.
        try {
            // Verbindung zum Treiber herstellen
            Connection neueVerbindung = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.getSQLITE_DB_DIR() + dbName + ".db");
            db_close();
            actualConnection = neueVerbindung;
        } catch (SQLException e) {
            // If getConnection throws, the assignment never happens, so actualConnection keeps
            // whatever connection it held before.
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Konnte keine Verbindung mit dem Treiber herstellen!\n" + e.getLocalizedMessage());
            return false;
        }
        Statement st;
        try {
            st = actualConnection.createStatement();
        } catch (SQLException e) {
            // At this point actualConnection already refers to the new file, even though the
            // method returns false.
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): Statement konnte nicht erstellt werden!\n" + e.getLocalizedMessage());
            return false;
        }
        if (dbaktiv) {
            Hilfsfunktionen.myDebug(this, "\n\nDB wird angelegt...");
            Hilfsfunktionen.myDebug(this, "DB: " + getActualDB());
            // Datenbank ist nun angelegt / Tabellen anlegen
            Hilfsfunktionen.myDebug(this, "Richte Tabellen ein...");
            // The whole schema and seed data go out as one string, and the order inside it
            // matters. Each DROP comes before its CREATE, so opening an existing file wipes those
            // tables and their rows. Fach is created before its INSERTs, and the unique indexes
            // come after their tables. AufsichtsplanKeineAufsichten and AufsichtsplanZusZeiten
            // have no DROP and use IF NOT EXISTS, so on an existing file they keep their old rows.
            // Fach.fk is the primary key, so adding a code that is already listed makes this query
            // fail and the method return false. Several codes may share one name, as DS and DSP
            // do. Index bzstpl names "lNR" while the column is "lNr"; SQLite matches identifiers
            // without regard to case, so the index still resolves.
            query = "DROP TABLE IF EXISTS \"Blockzeiten\";CREATE TABLE \"Blockzeiten\" (\"lNr\" integer NOT NULL,\"tNr\" integer NOT NULL,\"zNr\" integer NOT NULL);" +
            		"DROP TABLE IF EXISTS \"BlockzeitenALLE\";CREATE TABLE \"BlockzeitenALLE\" (    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);" +
            		"DROP TABLE IF EXISTS \"BlockzeitenSuS\";CREATE TABLE \"BlockzeitenSuS\" (    \"prNR\" integer NOT NULL,    \"tNr\" integer NOT NULL,    \"zNr\" integer NOT NULL);" +
            		"DROP TABLE IF EXISTS \"BlockzeitenStundenplan\";CREATE TABLE \"BlockzeitenStundenplan\" (\"lNr\" integer NOT NULL, \"tNr\" integer NOT NULL, \"zNr\" integer NOT NULL, "
                                + "zinfos VARCHAR);" +
                    "DROP TABLE IF EXISTS \"Fach\";CREATE TABLE \"Fach\" (\"fk\" character varying(10) primary key NOT NULL ,\"bezeichnung\" character varying(50),\"afNR\" integer);"+
                    "DROP TABLE IF EXISTS \"Aufsichtsplan\";CREATE  TABLE  IF NOT EXISTS \"Aufsichtsplan\" (\"raum\" character varying(20) NOT NULL , \"zNr\" INTEGER NOT NULL, \"tNr\" INTEGER NOT NULL , \"kuerzel\" character varying(10) NOT NULL , PRIMARY KEY (\"raum\", \"tNr\", \"zNr\"));" +
                    "DROP TABLE IF EXISTS \"AufsichtsplanRaeume\";CREATE  TABLE IF NOT EXISTS \"AufsichtsplanRaeume\" (\"raum\" character varying(20) PRIMARY KEY  NOT NULL );" +
                    "CREATE  TABLE IF NOT EXISTS \"AufsichtsplanKeineAufsichten\" (\"lNr\" INTEGER PRIMARY KEY  NOT NULL );"+
                    "CREATE  TABLE  IF NOT EXISTS \"AufsichtsplanZusZeiten\" (\"zNr\" INTEGER PRIMARY KEY  NOT NULL , \"zeit\" character varying(20), \"zeitbis\" character varying(20));"+
                    "INSERT INTO \"Fach\" VALUES('BIO','Biologie',3);" +
                    "INSERT INTO \"Fach\" VALUES('CH','Chemie',3);" +
                    "INSERT INTO \"Fach\" VALUES('D','Deutsch',1);" +
                    "INSERT INTO \"Fach\" VALUES('DS','Darst.Spiel',1);" +
                    "INSERT INTO \"Fach\" VALUES('DSP','Darst.Spiel',1);" +
                    "INSERT INTO \"Fach\" VALUES('E','Englisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('EK','Erdkunde',2);" +
                    "INSERT INTO \"Fach\" VALUES('GEO','Geographie',2);" +
                    "INSERT INTO \"Fach\" VALUES('ETHI','Ethik',2);" +
                    "INSERT INTO \"Fach\" VALUES('ETHIK','Ethik',2);" +
                    "INSERT INTO \"Fach\" VALUES('PHET','Ethik',2);" +
                    "INSERT INTO \"Fach\" VALUES('F','Französisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('G','Geschichte',2);" +
                    "INSERT INTO \"Fach\" VALUES('I','Italienisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('ITL','Italienisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('ITA','Italienisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('INFO','Informatik',3);" +
                    "INSERT INTO \"Fach\" VALUES('KU','Kunst',1);" +
                    "INSERT INTO \"Fach\" VALUES('IT','IT',3);" +
                    "INSERT INTO \"Fach\" VALUES('L','Latein',1);" +
                    "INSERT INTO \"Fach\" VALUES('M','Mathematik',3);" +
                    "INSERT INTO \"Fach\" VALUES('MU','Musik',1);" +
                    "INSERT INTO \"Fach\" VALUES('MUSB','Musik',1);" +
                    "INSERT INTO \"Fach\" VALUES('NAWI','NAWI',3);" +
                    "INSERT INTO \"Fach\" VALUES('PH','Physik',3);" +
                    "INSERT INTO \"Fach\" VALUES('PHIL','Philosophie',2);" +
                    "INSERT INTO \"Fach\" VALUES('POWI','Politik und Wirtschaft',2);" +
                    "INSERT INTO \"Fach\" VALUES('REV','ev. Religion',2);" +
                    "INSERT INTO \"Fach\" VALUES('RKA','kath. Religion',2);" +
                    "INSERT INTO \"Fach\" VALUES('RJÜD','jüd. Religion',2);" +
                    "INSERT INTO \"Fach\" VALUES('RU','Russisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('SPA','Spanisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('BLL','Bes. Lernleistung',4);" +
                    "INSERT INTO \"Fach\" VALUES('SPO','Sport',4);" +
                    "INSERT INTO \"Fach\" VALUES('DATE','Datenverarbeitung',3);" +
                    "INSERT INTO \"Fach\" VALUES('DAVE','Datenverarbeitungstechnik',3);" +
                    "INSERT INTO \"Fach\" VALUES('DAZ','Deutsch als Zweitsprache',1);" +
                    "INSERT INTO \"Fach\" VALUES('D-L','Deutsch - Literatur',1);" +
                    "INSERT INTO \"Fach\" VALUES('ERNÄ','Ernährungslehre',3);" +
                    "INSERT INTO \"Fach\" VALUES('ERÖK','Ernährungsökonomie',2);" +
                    "INSERT INTO \"Fach\" VALUES('GELE','Gesundheitslehre',3);" +
                    "INSERT INTO \"Fach\" VALUES('GEOK','Gesundheitsökonomie',2);" +
                    "INSERT INTO \"Fach\" VALUES('GR','Griechisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('JAP','Japanisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('PLEP','Praxis der Lebensmittelproduktion',3);" +
                    "INSERT INTO \"Fach\" VALUES('PORT','Portugiesisch',1);" +
                    "INSERT INTO \"Fach\" VALUES('PRIN','Praktische Informatik',3);" +
                    "INSERT INTO \"Fach\" VALUES('PRSG','Präventionsstrategien im Gesundheitsbereich',3);" +
                    "INSERT INTO \"Fach\" VALUES('REWE','Rechnungswesen',3);" +
                    "INSERT INTO \"Fach\" VALUES('RSYO','Religion - syrisch-orthodox',2);" +
                    "INSERT INTO \"Fach\" VALUES('TECH','Technologie',3);" +
                    "INSERT INTO \"Fach\" VALUES('WIBE','Wirtschaftsl., insb. Betriebswirtschaftl.',2);" +
                    "INSERT INTO \"Fach\" VALUES('WILE','Wirtschaftslehre',2);" +
                    "INSERT INTO \"Fach\" VALUES('WL','Wirtschaftslehre',2);" +
                    "INSERT INTO \"Fach\" VALUES('BT','Biologietechnik',3);" +
                    "INSERT INTO \"Fach\" VALUES('BILT','Biologietechnik',3);" +
                    "INSERT INTO \"Fach\" VALUES('DV','Datenverarbeitung',3);" +
                    "INSERT INTO \"Fach\" VALUES('PI','Praktische Informatik',3);" +
                    "INSERT INTO \"Fach\" VALUES('ITEC','Informations Technik',3);" +
                    "INSERT INTO \"Fach\" VALUES('MB','Maschinenbau',3);" +
                    "INSERT INTO \"Fach\" VALUES('MABT','Maschinenbau',3);" +
                    "INSERT INTO \"Fach\" VALUES('WISO','Wirtschafts- und Sozialwissenschaften',2);" +
                    "DROP TABLE IF EXISTS \"Konfiguration\";" +
                    "CREATE TABLE \"Konfiguration\" ( name character varying(20) NOT NULL primary key, wert character varying(20) NOT NULL);" +
                    "DROP TABLE IF EXISTS \"Lehrer\";" +
                    "CREATE TABLE \"Lehrer\" (   kuerzel character varying(10) NOT NULL UNIQUE,    name character varying(50) NOT NULL,    \"istVorsitz\" smallint DEFAULT 0 NOT NULL,    \"lNr\" integer NOT NULL primary key AUTOINCREMENT, statsschriftlich integer default 0);"+
                    "DROP TABLE IF EXISTS \"PGKommentare\";"+
                    "CREATE TABLE \"PGKommentare\" (pgruppe integer NOT NULL primary key, kommentar character varying(200) NOT NULL );" +
                    "DROP TABLE IF EXISTS \"Pruefung\";" +
                    "CREATE TABLE \"Pruefung\" (    pruefling character varying(50) NOT NULL,    fk character varying(10) NOT NULL,    pruefer character varying(10) NOT NULL,    vorsitz character varying(10),    protokoll character varying(10),    zeit character varying(10),    tag character varying(30),    raum character varying(30),    pgruppe integer DEFAULT (-1),    reihenfolge integer DEFAULT 0,    \"prNR\" integer PRIMARY KEY  AUTOINCREMENT,    part character varying(5),     zp smallint NOT NULL DEFAULT 0,     tutor character varying(10), \"oeffentlich\" CHAR NOT NULL  DEFAULT 0, \"verwahrzeit\" character varying(11), \"lastedit\" timestamp, \"vbraum\" TEXT, \"pdauer\" INTEGER NOT NULL, danger INTEGER DEFAULT 0);"+
                    "DROP TABLE IF EXISTS \"Raum\";" +
                    "CREATE TABLE \"Raum\" (    \"rNr\" integer NOT NULL primary key autoincrement,    raum character varying(30) NOT NULL);" +
                    "DROP TABLE IF EXISTS \"Tage\";" +
                    "CREATE TABLE \"Tage\" (    \"tNr\" integer NOT NULL primary key autoincrement,    tag character varying(30) NOT NULL,     tiw integer DEFAULT 0 NOT NULL );" +
                    "DROP TABLE IF EXISTS \"Zeiten\";" +
                    "CREATE TABLE \"Zeiten\" (    zeit character varying(30) NOT NULL,    \"zNr\" integer NOT NULL primary key autoincrement);" +
                    "DROP TABLE IF EXISTS \"Zusatzzeit\";" +
                    "CREATE TABLE \"Zusatzzeit\" (\"prNR\" integer NOT NULL PRIMARY KEY,  zusatzzeit integer NOT NULL );" +
                    "DROP TABLE IF EXISTS \"kopplungen\";" +
                    "CREATE TABLE \"kopplungen\"  (\"pgNR1\" integer NOT NULL, \"pgNR2\" integer NOT NULL, \"art\" VARCHAR NOT NULL DEFAULT parallel,  CONSTRAINT ps PRIMARY KEY (\"pgNR1\", \"pgNR2\", \"art\"),  CONSTRAINT eind UNIQUE (\"pgNR1\", \"pgNR2\", \"art\") );" +
                    "DROP TABLE IF EXISTS \"raeumeTage\";" +
                    "CREATE TABLE \"raeumeTage\" (    \"rNr\" integer NOT NULL,    \"tNr\" integer NOT NULL);" +
                    "DROP TABLE IF EXISTS \"unterrichtet\";" +
                    "CREATE TABLE unterrichtet (    \"lNr\" integer NOT NULL,    fk character varying(30) NOT NULL);"+
                    "CREATE UNIQUE INDEX \"bz\" ON \"Blockzeiten\" (\"lNr\" ASC, \"tNr\" ASC, \"zNr\" ASC);" +
                    "CREATE UNIQUE INDEX \"bzalle\" ON \"BlockzeitenALLE\" (\"tNr\" ASC, \"zNr\" ASC);" +
                    "CREATE UNIQUE INDEX \"bzsus\" ON \"BlockzeitenSuS\" (\"prNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);"+
                    "CREATE UNIQUE INDEX \"bzstpl\" ON \"BlockzeitenStundenplan\" (\"lNR\" ASC, \"tNr\" ASC, \"zNr\" ASC);"+
                    "CREATE UNIQUE INDEX \"prNR\" ON \"Pruefung\" (\"prNR\" ASC);" +
                    "CREATE UNIQUE INDEX \"rt\" ON \"raeumeTage\" (\"rNr\" ASC, \"tNr\" ASC);" +
                    "CREATE UNIQUE INDEX \"unterrichtet_lnr_fk\" ON \"unterrichtet\" (\"lNr\" ASC, \"fk\" ASC);";
            // Logs the complete script, including all Fach rows, on every call.
            Hilfsfunktionen.myDebug(this,"SQL-CREATE: "+query);
            try {
                // Hauptquery
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 1: " + e.getLocalizedMessage());
                return false;
            }
             // Standard- Konfigurationswerte werden erstellt
            query = "INSERT INTO \"Konfiguration\" VALUES('mehrfach','warnen');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            // Konfiguration was dropped and recreated by the main query, so every name here goes
            // into an empty table. name is the primary key, so inserting the same name twice fails
            // this step and returns false.
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 3: " + e.getLocalizedMessage());
                return false;
            }
            // Each default value is a separate statement and a separate step, so a failure here
            // leaves the rows inserted before it in place.
            query = "INSERT INTO \"Konfiguration\" VALUES('abstand','0');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 4: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('stundenplan','warnen');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 5: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('protokoll','ja');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 6: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('scrollAuto','nein');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 7: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('scrollbetrag','10');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 8: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('scrollbereich','0.1');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 9: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('zellenbreite','250');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 10: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('zellenhoehe','36');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 11: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('vorlauf','false');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 12: " + e.getLocalizedMessage());
                return false;
            }
            query = "INSERT INTO \"Konfiguration\" VALUES('verschieben','0');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 13: " + e.getLocalizedMessage());
                return false;
            }
            PreparedStatement stm;
            // The colour defaults go in as one batch through a parameterised insert. The batch
            // holds 24 rows: four each for mp, pr, pp, bll and zp, plus two for pause and two for
            // kopplung. Names ending in _tc hold text colours and _bc background colours. Values
            // use the form "r=..,g=..,b=..", at most 17 characters for "r=255,g=255,b=255". Some
            // names exceed the declared varchar(20): "color_bll_notready_tc" has 21 characters.
            // SQLite does not enforce varchar lengths, so it is stored in full.
            String configquery = "INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)";
            try {
                stm = actualConnection.prepareStatement(configquery);
                stm.setString(1, "color_mp_notready_tc"); // MP: Nicht bereit(Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_mp_notready_bc"); // MP: Nicht bereit (Hintergrund)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_mp_ready_tc"); // MP: Bereit (Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_mp_ready_bc"); // MP: Bereit (Hintergrund)
                stm.setString(2, "r=204,g=255,b=204");
                stm.addBatch();
                stm.setString(1, "color_pr_notready_tc"); // PR: Nicht bereit(Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_pr_notready_bc"); // PR: Nicht bereit (Hintergrund)
                stm.setString(2, "r=255,g=153,b=102");
                stm.addBatch();
                stm.setString(1, "color_pr_ready_tc"); // PR: Bereit (Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_pr_ready_bc"); // PR: Bereit (Hintergrund)
                stm.setString(2, "r=255,g=204,b=153");
                stm.addBatch();
                stm.setString(1, "color_pp_notready_tc"); // PP: Nicht bereit(Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_pp_notready_bc"); // PP: Nicht bereit (Hintergrund)
                stm.setString(2, "r=59,g=29,b=70");
                stm.addBatch();
                stm.setString(1, "color_pp_ready_tc"); // PP: Bereit (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_pp_ready_bc"); // PP: Bereit (Hintergrund)
                stm.setString(2, "r=52,g=10,b=69");
                stm.addBatch();
                stm.setString(1, "color_bll_notready_tc"); // BLL: Nicht bereit(Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_bll_notready_bc"); // BLL: Nicht bereit (Hintergrund)
                stm.setString(2, "r=0,g=204,b=204");
                stm.addBatch();
                stm.setString(1, "color_bll_ready_tc"); // BLL: Bereit (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_bll_ready_bc"); // BLL: Bereit (Hintergrund)
                stm.setString(2, "r=0,g=153,b=153");
                stm.addBatch();
                stm.setString(1, "color_zp_notready_tc"); // ZP: Nicht bereit(Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_zp_notready_bc"); // ZP: Nicht bereit (Hintergrund)
                stm.setString(2, "r=102,g=153,b=255");
                stm.addBatch();
                stm.setString(1, "color_zp_ready_tc"); // ZP: Bereit (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_zp_ready_bc"); // ZP: Bereit (Hintergrund)
                stm.setString(2, "r=0,g=51,b=204");
                stm.addBatch();
                stm.setString(1, "color_pause_tc"); // Pause: (Text)
                stm.setString(2, "r=255,g=255,b=255");
                stm.addBatch();
                stm.setString(1, "color_pause_bc"); // Pause: (Hintergrund)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_kopplung_tc"); // Kopplung: (Text)
                stm.setString(2, "r=0,g=0,b=0");
                stm.addBatch();
                stm.setString(1, "color_kopplung_bc"); // Kopplung: (Hintergrund)
                stm.setString(2, "r=204,g=102,b=255");
                stm.addBatch();
                // Autocommit is switched off only around executeBatch so the 24 inserts run as one
                // transaction. Switching it back on at the next line commits that transaction.
                actualConnection.setAutoCommit(false);
                stm.executeBatch();
                actualConnection.setAutoCommit(true);
                stm.closeOnCompletion();            
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 14: " + e.getLocalizedMessage());
                return false;
            }
            // The version string from PConfig is spliced into the SQL text, so it must not contain
            // a single quote. This row is written after the colour batch.
            query = "INSERT INTO \"Konfiguration\" VALUES('dbversion','" + PConfig.getDBVERSION() + "');";
            Hilfsfunktionen.myDebug(this,"SQL: "+query);
            try {
                st.executeUpdate(query);
            } catch (SQLException e) {
                // The numbers in these messages tag the step, not the order of execution. Step 2,
                // the dbversion insert, runs last, after steps 3 to 14.
                Hilfsfunktionen.myDebug(this, "Fehler in createDB() 2: " + e.getLocalizedMessage());
                return false;
            }
            // The table check runs only after all inserts have succeeded. If it fails, the file
            // keeps its schema and data, but the method returns false and the database is neither
            // registered nor made active.
            if (!pruefeTabelle()) {
                Hilfsfunktionen.myDebug(this, "Tabellen sind nicht korrekt!");
                return false;
            }
            // These three steps run only after the check has passed, so a database that fails the
            // check is never listed or set active. Their results do not affect the return value.
            Hilfsfunktionen.myDebug(this, "Speichere DB-Namen in Dateien...");
            addDBName(dbName, dbInfo);
            Hilfsfunktionen.schreibeZeileInDatei(
                    PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbName + ".info", dbInfo);
            saveActualDBNameInConfigTable(dbName);
        } else {
            Hilfsfunktionen.myDebug(this, "Fehler in createDB(): DB-Verbindung konnte nicht aufgebaut werden.");
        }
        // Only reached on the success path, so this returns true.
        return dbaktiv;
    }



    /**
     * hinzufuegen von Namen in der Liste aller Datenbanken
     *
     * @param dbname Name der sqlite-Datei
     * @param dbbezeichnung die ausfuehrliche Bezeichnung
     * @return gelungen?
     */
    public boolean addDBName(String dbname, String dbbezeichnung) {
        try {
            Class.forName("org.sqlite.JDBC");
            // The list of databases lives in its own file vplaner.db, not in the currently
            // selected database. Each call opens its own connection to it.
            Connection conn = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            PreparedStatement ps = conn.prepareStatement("INSERT INTO config (dbname,dbbezeichnung) VALUES (?,?)");
            ps.setString(1, dbname);
            ps.setString(2, dbbezeichnung);
            ps.execute();
            conn.close();
            ps.closeOnCompletion();
        } catch (ClassNotFoundException | java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in addDBName(): " + e.toString());
            return false;
        }

        return true;
    }

    /**
     * setzt den gespeicherten Namen der aktuellen DB zurueck, falls es die
     * uebergebene DB ist
     *
     * @param dbname der Name der sqlite-Datei-DB
     */
    public void delDatabaseNameFromConfigtxtIfChoosen(String dbname) {
        // A null dbname throws here. The stored name is only cleared if it is exactly the database
        // being removed.
        if (dbname.equals(this.getActualDB())) {
            // An empty name is stored in place of the current one.
            saveActualDBNameInConfigTable("");
        }

    }

    /**
     * loeschen Namen in der Liste
     *
     * @param dbname der Name der sqlite-Datei-DB
     * @return gelungen?
     */
    public boolean delDatabaseName(String dbname) {
        try {
            Class.forName("org.sqlite.JDBC");
            // Rows are matched by dbname. If the name is not present, nothing is deleted and true
            // is still returned.
            Connection conn = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            String sql = "DELETE FROM config WHERE dbname=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, dbname);
            ps.execute();
            conn.close();
        } catch (ClassNotFoundException | java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in delDatabaseName(): " + e.toString());
            return false;
        }

        return true;
    }

    /**
     * speichert Fach und ggf. das AfNr-Feld
     *
     * @param fk der Fachkuerzel-Schluessel
     * @param fach die Bezeichnung des Faches
     * @param afnr das AfNR-Feld
     */
    public void saveFach(String fk, String fach, String afnr) {
        try {
            // actualConnection is set again from getConnectionToActualDB() on every call. Every
            // method below uses it the same way.
            actualConnection = getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("INSERT INTO \"Fach\" (fk,bezeichnung,\"afNR\") VALUES (?,?,?)");
            ps.setString(1, fk);
            ps.setString(2, fach);
            ps.setString(3, afnr);
            ps.execute();
            ps.closeOnCompletion();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveFach(): " + e.getLocalizedMessage());
        }
    }

    /**
     * Ermittelt die in der Prüfungstabelle noch nicht verwendeten Fächer für die
     * Löschfunktion.
     *
     * @return ArrayList mit den Wert eines Faches , getrennt durch '#'
     */
    public ArrayList<String> getFaecherForDel() {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // Only subjects that appear neither in Pruefung nor in unterrichtet may be deleted.
            // Each entry has the form "fk#bezeichnung". If a subquery returns a NULL fk, NOT IN
            // matches no row and the list is empty.
            sqlAnfrage = "SELECT f.fk,f.bezeichnung FROM \"Fach\" f "
                    + "WHERE fk NOT IN (SELECT fk FROM \"Pruefung\") AND fk NOT IN (SELECT fk FROM unterrichtet)";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                liste.add(rs.getString("fk") + "#" + rs.getString("bezeichnung"));
            }
            rs.close();

        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFaecherForDel(): " + e.getLocalizedMessage());
        }
        // On an SQL error, the entries collected up to that point are returned, possibly none.
        return liste;
    }

    /**
     * löschen eines Faches aus der Tabelle
     *
     * @param fach eines der Fachkuerzel aus der DB
     * @return gelungen?
     */
    public boolean delFach(String fach) {
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "DELETE FROM \"Fach\" WHERE fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fach);
            ps.execute();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in delFach(): " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * speichert die veraenderten Daten des Faches
     *
     * @param altfk alter Fachkuerzelschluessel
     * @param fachk neuer Fachkurzelschluessel
     * @param fach neue Bezeichnung
     * @param afnr neues AfNR-Feld
     * @return gelungen?
     */
    public boolean saveFachEdit(String altfk, String fachk, String fach, String afnr) {

        // When the key is unchanged this check is skipped. When it changes, the edit only goes
        // ahead if existsFK(fachk) returns true.
        if (!altfk.equals(fachk)) {
            if (!existsFK(fachk)) {
                return false;
            }
        }

        // distinguoieren zwischen geendertem Fachkuerzel und unveraenderten Fachkuerzel
        if (!altfk.equals(fachk)) {
            // The three updates below each run on their own. If a later one returns false, the
            // earlier ones have already been carried out and stay in place.
            try {
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Fach\" SET fk= ? , bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, fachk);
                ps.setString(2, fach);
                ps.setString(3, afnr);
                ps.setString(4, altfk);
                ps.execute();
                ps.closeOnCompletion();
            } catch (java.sql.SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 1: " + e.getLocalizedMessage());
                return false;
            }

            //Wenn Fachkuerzelschluessel geaendert wurde, folgende Tabellen beruecksichtigen
            if (!altfk.equals(fachk)) {
                try {
                    actualConnection = getConnectionToActualDB();
                    // Pruefung and unterrichtet hold fk as plain text, so they are moved to the
                    // new key by hand. Otherwise those rows would keep the old key.
                    PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Pruefung\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fachk);
                    ps.setString(2, altfk);
                    ps.execute();
                    ps.closeOnCompletion();
                } catch (java.sql.SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 2: " + e.getLocalizedMessage());
                    return false;
                }

                try {
                    actualConnection = getConnectionToActualDB();
                    PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"unterrichtet\" SET fk= ? WHERE fk = ?");
                    ps.setString(1, fachk);
                    ps.setString(2, altfk);
                    ps.execute();
                    ps.closeOnCompletion();
                } catch (java.sql.SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 3: " + e.getLocalizedMessage());
                    return false;
                }
            }

        } else {
            // When the key is unchanged, only the description and afNR change, and no other table
            // needs to be touched.
            try {
                actualConnection = getConnectionToActualDB();
                PreparedStatement ps = actualConnection.prepareStatement("UPDATE \"Fach\" SET bezeichnung = ? , \"afNR\" = ? WHERE fk = ?");
                ps.setString(1, fach);
                ps.setString(2, afnr);
                ps.setString(3, altfk);
                ps.execute();
                ps.closeOnCompletion();
            } catch (java.sql.SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in saveFachEdit() 4: " + e.getLocalizedMessage());
                return false;
            }

        }

        return true;

    }

    /**
     * erhaelt das Fach fuer das eingegebene Fachkuerzel oder "" falls leer
     * oder nicht gefunden.
     *
     * @param fk Fachkuerzel
     * @return der Wert des Faches oder ""
     */
    public String getFachFromFK(String fk) {
        Hilfsfunktionen.myDebug(this, "TEST getFachFromFK=" + fk);
        // An empty key returns "" without a query. A null key throws a NullPointerException here.
        if (fk.equals("")) {
            return "";
        }
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT f.bezeichnung, f.\"afNR\" FROM \"Fach\" f WHERE fk=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            rs.next();
            String fach = rs.getString("bezeichnung");
            String afnr = rs.getString("afNR");
            rs.close();
            // The result has the form "bezeichnung#afNR". A NULL afNR appears after the '#' as the
            // text "null".
            return fach + "#" + afnr;
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFachFromFK(): " + e.getLocalizedMessage());
            return "";
        }

    }

    /**
     * ermittelt ob der Lehrer zu der Uhrzeit bereits eingeteilt ist
     *
     * @param lNR Lehrnummer
     * @param tNR Tagesnummer
     * @param zNR Zeitnummer
     * @return moeglich?
     */
    private boolean istNochNichtGesetztImPlaner(int lNR, int tNR, int zNR) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // A teacher counts as busy if they appear as pruefer, vorsitz or protokoll in an exam
            // with the same tag and zeit. The numbers tNR and zNR are turned into those texts
            // through Tage and Zeiten.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                    + "\"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z, \"Lehrer\" l "
                    + "WHERE  l.\"lNr\"=" + lNR + " "
                    + "AND (l.kuerzel=p.pruefer OR l.kuerzel=p.vorsitz OR l.kuerzel=p.protokoll) "
                    + "AND z.\"zNr\" = " + zNR + " AND p.zeit=z.zeit "
                    + " AND t.\"tNr\" = " + tNR + " AND p.tag =t.tag ";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                if (rs.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, "" + lNR + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNR + " und Tag " + tNR);
                    rs.close();
                    return false;
                }
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztImPlaner(): " + e.getLocalizedMessage());
        }
        // On an SQL error the teacher counts as free, because true is returned.
        return true;
    }

    /**
     * ermittelt ob keine der Pruefungen bereits zu dem Tag und der Uhrzeit
     * gesetzt ist
     *
     * @param prNRs Listen mit Pruefung-Nummern
     * @param tNR Tagesnummer
     * @param zNR Zeitnummer
     * @return moeglich?
     */
    private boolean istNochNichtGesetztSuS(int[] prNRs, int tNR, int zNR) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // The first exam that is already placed at this day and time ends the check with
            // false. An empty array returns true.
            for (int i = 0; i < prNRs.length; i++) {
                sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                        + "\"Pruefung\"  p, \"Tage\" t, \"Zeiten\" z "
                        + "WHERE  p.\"prNR\"=" + prNRs[i] + " "
                        + "AND z.\"zNr\" = " + zNR + " AND p.zeit=z.zeit "
                        + " AND t.\"tNr\" = " + tNR + " AND p.tag =t.tag ";
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                ResultSet rs = smt.executeQuery(sqlAnfrage);
                if (rs.next()) {
                    if (rs.getInt("anzahl") > 0) {
                        Hilfsfunktionen.myDebug(this, "" + prNRs[i] + " kann nicht wg. \"Blockzeiten\" bei Zeit " + zNR + " und Tag " + tNR);
                        rs.close();
                        return false;
                    }
                }
                rs.close();
            }
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNochNichtGesetztSuS(): " + e.getLocalizedMessage());
            // An SQL error counts as "not yet placed", the same as a clean run.
            return true;
        }
        return true;
    }

    /**
     * ermittelt ob Lehrer bereits als Vorsitzender eingetragen ist
     *
     * @param lehrername Name des Lehrers
     * @return eingeteilt?
     */
    private boolean istAlsVorsitzEingeteilt(String lehrername) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // Any exam with this teacher as vorsitz counts. Day and time are not considered.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                    + "\"Pruefung\"  p, \"Lehrer\" l "
                    + "WHERE  p.vorsitz=l.kuerzel "
                    + " AND l.name ='" + Hilfsfunktionen.wrapText(lehrername) + "'";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                if (rs.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, lehrername + " ist bereits als Vorsitz eingeteilt.");
                    rs.close();
                    return true;
                }
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istAlsVorsitzEingeteilt(): " + e.getLocalizedMessage());
        }
        // No match and an SQL error both return false.
        return false;
    }

    /**
     * ermittelt ob ein RaumTag geloescht werden darf
     *
     * @param tNR Tagesnummer
     * @param rNR Raumnummer
     * @return frei?
     */
    public boolean istNichtBenutzt(int tNR, int rNR) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // A room-day pair counts as unused only if no exam is placed on that tag in that raum.
            // On an SQL error it counts as unused.
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM "
                    + "\"Pruefung\"  p, \"Tage\" t, \"Raum\" r "
                    + "WHERE  p.tag=t.tag AND p.raum=r.raum "
                    + " AND t.\"tNr\"=" + tNR + " AND r.\"rNr\"="
                    + rNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                if (rs.getInt("anzahl") > 0) {
                    Hilfsfunktionen.myDebug(this, "konnte Zuordnung nicht löschen");
                    rs.close();
                    return false;
                }
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istNichtBenutzt(): " + e.getLocalizedMessage());
        }

        return true;
    }

    /**
     * erhaelt die RaumNummer von einem Raum ermittelt, wenn der Raumname
     * uebergeben wird
     *
     * @param raumName der Raumname
     * @return Nummer zu dem Raum
     */
    private int getRaumNrFromColName(String raumName) {
        // Column headers carry an HTML wrapper for display, so
        // "<html><center>A101</center></html>" becomes "A101" before the lookup.
        raumName = raumName.replace("<html><center>", "").replace("</center></html>", "");
        Hilfsfunktionen.myDebug(this, "Raumname: " + raumName);
        // -1 is returned if the lookup throws.
        int rNr = -1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT \"rNr\" FROM \"Raum\" WHERE raum=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, raumName);
            ResultSet rs = ps.executeQuery();
            rs.next();
            rNr = rs.getInt("rNr");
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getRaumNrFromColName(): " + e.getLocalizedMessage());
        }
        return rNr;
    }

    /**
     * erhaelt die TagesNummer von einem Tag ermittelt, wenn der Name des Tages
     * uebergeben wird
     *
     * @param tagName der Tagname oder Tagesschlüssel
     * @return tNR die Tagesnummer
     */
    private int getTagNrFromRowName(String tagName) {
        Hilfsfunktionen.myDebug(this, "Tagname: " + tagName);
        // -1 is returned if the lookup throws.
        int tNr = -1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT \"tNr\" FROM \"Tage\" WHERE tag=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, tagName);
            ResultSet rs = ps.executeQuery();
            rs.next();
            tNr = rs.getInt("tNr");
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getTagNrFromRowName(): " + e.getLocalizedMessage());
        }

        return tNr;
    }

    /**
     * ermittelt ob das Kuerzel in der Lehrertabelle bereits vorhanden ist
     *
     * @param kuerzel eindeutiges Kuerzel des Lehrers
     * @return belegt?
     */
    public boolean istBereitsVorhandenKuerzel(String kuerzel) {
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, kuerzel);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // count() always returns exactly one row, so rs.next() needs no check here.
            if (rs.getInt("anzahl") > 0) {
                rs.close();
                return true;
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenKuerzel(): " + e.getLocalizedMessage());
            // On an SQL error the kuerzel counts as free.
            return false;
        }
        return false;
    }

    /**
     * ermittelt ob der Lehrername in der Lehrertabelle bereits vorhanden ist
     *
     * @param name Name des Lehrers
     * @return belegt?
     */
    public boolean istBereitsVorhandenLehrername(String name) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            // The name is passed through wrapText before it is placed between the quotes. Other
            // lookups here bind their values as parameters instead.
            sqlAnfrage = "SELECT count(\"lNr\") AS anzahl FROM \"Lehrer\" WHERE name='" + Hilfsfunktionen.wrapText(name) + "'";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = smt.executeQuery(sqlAnfrage);
            rs.next();
            if (rs.getInt("anzahl") > 0) {
                rs.close();
                return true;
            }
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istBereitsVorhandenLehrername(): " + e.getLocalizedMessage());
            // On an SQL error the name counts as not present.
            return false;
        }
        return false;
    }

    /**
     * Erhaelt alle Fachlehrer aus einem Fach des Lehrauftrages in der DB.
     *
     * @param fk Fach-Kuerzelschluessel, fuer den man die Lehrer herausfinden
     * will
     * @return Liste mit Namen (ohne Kuerzel) der Lehrer (Kollegen)
     */
    public ArrayList<String> getAlleFachlehrer(String fk) {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Teachers are linked to the subject through unterrichtet. The names come back in
            // alphabetical order.
            sqlAnfrage = "SELECT l.name FROM \"Lehrer\" l, unterrichtet u WHERE "
                    + "l.\"lNr\"=u.\"lNr\" AND u.fk=? "
                    + "ORDER BY name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                liste.add(rs.getString("name"));
            }
            rs.close();

        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrer(): " + e.getLocalizedMessage());
        }
        return liste;
    }

    /**
     * Erhaelt alle Fachlehrer(kuerzel) aus einem Fach des Lehrauftrages in der
     * DB als ArrayList.
     *
     * @param fk Fach-Kuerzelschluessel, fuer den man die Lehrer herausfinden
     * will
     * @return Liste mit Kuerzeln der Lehrer (Kollegen)
     */
    public ArrayList<String> getAlleFachlehrerKuerzel(String fk) {
        ArrayList<String> liste = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Same join as getAlleFachlehrer, but returns kuerzel sorted by kuerzel. The two lists
            // are therefore not in the same order.
            sqlAnfrage = "SELECT l.kuerzel FROM \"Lehrer\" l, unterrichtet u WHERE "
                    + "l.\"lNr\"=u.\"lNr\" AND u.fk=? "
                    + "ORDER BY kuerzel";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
            ps.setString(1, fk);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                liste.add(rs.getString("kuerzel"));
            }
            rs.close();

        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleFachlehrerKuerzel(): " + e.getLocalizedMessage());
        }
        return liste;
    }

    /**
     * speichert einen neuen Raum in der Tabelle "Raum"
     *
     * @param raum der Raumname oder Bezeichnung
     */
    public void saveRaum(String raum) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement smt = actualConnection.createStatement();
            ResultSet rs = smt.executeQuery("SELECT max(\"rNr\") FROM \"Raum\"");
            rs.next();
            // The new rNr is the current maximum plus 1. On an empty Raum table max() is NULL,
            // getInt returns 0, and the first room gets 1.
            String sql = "INSERT INTO \"Raum\" (\"rNr\",\"raum\") VALUES (" + (rs.getInt(1) + 1) + ",?)";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);
            PreparedStatement ps = actualConnection.prepareStatement(sql);
            ps.setString(1, raum);
            ps.execute();
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveRaum(): " + e.getLocalizedMessage());
        }
    }

    /**
     * speichert einen neuen Tag in der DB in der Tabelle "Tage"
     *
     * @param tag der Tagname
     * @param tiw Tag im Woche in Ziffer (Montag = 1 , Dienstag = 2 u.s.w.)
     * @return gelungen?
     */
    public boolean saveTagNeu(String tag, int tiw) {

        int neuerTN;
        ResultSet rs;
        Statement smt;
        try {
            actualConnection = getConnectionToActualDB();
            smt = actualConnection.createStatement();
            // pruefen, ob der Tag schon vorhanden ist
            try {
                sqlAnfrage = "SELECT count(tag) FROM \"Tage\" WHERE tag=?";
                PreparedStatement ps = actualConnection.prepareStatement(sqlAnfrage);
                ps.setString(1, tag);
                rs = ps.executeQuery();
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                rs.next();
                // An existing tag ends the method with false and inserts nothing. If the check
                // itself throws, the error is only logged and numbering and insert still go ahead.
                if (rs.getInt(1) > 0) {
                    return false;
                }
            } catch (java.sql.SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu() 2: " + e.getLocalizedMessage());
            }

            // ermittelt max(tNr), falls keine Datumsreihenfolge, sonst verschiebt alle Tage um 1
            if (!pruefeDatumsReihenfolge(tag)) {
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                rs = smt.executeQuery(sqlAnfrage);
                rs.next();
                neuerTN = rs.getInt("nr") + 1;
            } else {
                // Every existing day moves up by one in the loop below, so number 1 is always free
                // when the INSERT runs.
                neuerTN = 1; // anfangen mit dem kleinsten Datum
                sqlAnfrage = "SELECT max(\"tNr\") AS nr FROM \"Tage\"";
                rs = smt.executeQuery(sqlAnfrage);
                rs.next();
                // Nummern von hinten af anfangen upzudaten
                // update: hier muessen aber alle anderen Tabellen mit der TabelleTage
                // verbundene Tabellen abgeclappert werden
                for (int i = rs.getInt("nr"); i >= 1; i--) {
                    // The same shift is applied to every table that stores a tNr, so that each
                    // reference still points to the same day. A table that holds tNr but is not
                    // listed here would keep the old numbers and point to the wrong day after the
                    // insert.
                    sqlAnfrage = "UPDATE \"Tage\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"raeumeTage\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Blockzeiten\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenALLE\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenStundenplan\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"BlockzeitenSuS\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                    sqlAnfrage = "UPDATE \"Aufsichtsplan\" SET \"tNr\"=" + (i + 1) + " WHERE \"tNr\"=" + i;
                    smt.executeUpdate(sqlAnfrage);
                }
            }
            // Only the tag text is bound as a parameter. tNr and tiw are ints and are written
            // straight into the SQL text.
            String sql = "INSERT INTO \"Tage\" (\"tNr\",\"tag\",\"tiw\") VALUES (" + neuerTN + ",?," + tiw + ")";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);

            PreparedStatement insert = actualConnection.prepareStatement(sql);
            insert.setString(1, tag);
            insert.execute();
            rs.close();
        } catch (java.sql.SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveTagNeu(): " + e.getLocalizedMessage());
            return false;
        }

        return true;
    }



    //------------------------------------------------------------------------------------------------------------------
    //---- Prüfung Schülerzeiten
    //------------------------------------------------------------------------------------------------------------------
    public boolean pruefePrueflingGleicheZeitSelberTag(String pruefling, String tag, int zeit) {
        Hilfsfunktionen.myDebug(this, "###############################################");
        Hilfsfunktionen.myDebug(this, "Prüfe " + pruefling + " und Zeit " + zeit);
        Hilfsfunktionen.myDebug(this, "###############################################");

        boolean gleicheZeit = false;

        try {
            actualConnection = this.getConnectionToActualDB();

            // zeit is the zNr index of the Zeiten table, not a time text. The join maps it to the
            // stored p.zeit value. The result is true only if the candidate already has an exam in
            // that slot on that day. A SQL error yields false.
            sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE p.pruefling=?  AND p.tag = ? AND  p.zeit=z.zeit AND z.\"zNr\"=" + zeit;
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, pruefling);
            abfrageStmt.setString(2, tag);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            Hilfsfunktionen.myDebug(this, "INFO: Ergebnis: " + rs.getInt(1));      // 0=keine Gleichzeitigkeit, ansonsten gleichzeitig
            if (rs.getInt(1) > 0) {
                gleicheZeit = true;
                rs.close();
                return gleicheZeit;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueflingGleicheZeitSelberTag(): " + e.getLocalizedMessage());
        }
        return gleicheZeit;
    }

    //------------------------------------------------------------------------------------------------------------------
    //----  Prüfung Vorsitz
    //------------------------------------------------------------------------------------------------------------------
    public boolean vorsitzHatZeit(String vorsitz, String tag, String raum, String zeit) {
        Hilfsfunktionen.myDebug(this, "Prüfe, ob Vorsitz Zeit hat: " + vorsitz);
        int anzahl;
        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT count(\"prNR\") FROM \"Pruefung\"  p, \"Zeiten\" z WHERE (p.vorsitz=? OR p.pruefer=? OR p.protokoll=?)  AND p.tag = ? AND p.zeit=?";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            // The same person is bound to all three roles, so a teacher counts as busy if they
            // already chair, examine or write the protocol in that slot. A SQL error yields true
            // ("has time").
            abfrageStmt.setString(1, vorsitz);
            abfrageStmt.setString(2, vorsitz);
            abfrageStmt.setString(3, vorsitz);
            abfrageStmt.setString(4, tag);
            abfrageStmt.setString(5, zeit);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            Hilfsfunktionen.myDebug(this, "INFO: Ergebnis = " + rs.getInt(1) + " (0=hat Zeit)");   // 0=kein VorsitzPrüfer vorhanden, ansonsten nicht
            anzahl = rs.getInt(1);
            if (anzahl > 0) {
                rs.close();
                return false;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in vorsitzHatZeit(): " + e.getLocalizedMessage());
        }
        return true;
    }

    public boolean vorsitzNochOffen(String tag, String raum, String zeit) {
        Hilfsfunktionen.myDebug(this, "Prüfe, ob Vorsitz noch nicht belegt.");
        try {
            actualConnection = this.getConnectionToActualDB();

            // GROUP BY gives one row per distinct chair in the cell. Only the first row is
            // inspected. A SQL error is logged and the chair is reported as open.
            sqlAnfrage = "SELECT p.vorsitz FROM \"Pruefung\"  p WHERE   p.tag = ? AND p.zeit=? AND p.raum=? GROUP BY vorsitz";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, tag);
            abfrageStmt.setString(2, zeit);
            abfrageStmt.setString(3, raum);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            if (rs.getString("vorsitz") != null && ! rs.getString("vorsitz").trim().equals("")) {
                Hilfsfunktionen.myDebug(this, "Vorsitz ist belegt durch: " + rs.getString("vorsitz"));
                rs.close();
                return false;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in vorsitzNochOffen(): " + e.getLocalizedMessage());
        }
        Hilfsfunktionen.myDebug(this, "Vorsitz ist noch offen");
        return true;
    }

    //------------------------------------------------------------------------------------------------------------------
    //----  Prüfung Drag & Drop
    //------------------------------------------------------------------------------------------------------------------
    public boolean istMitPruefungBelegt(String tag, String raum, String zeit) {
        Hilfsfunktionen.myDebug(this, "Prüfe, ob Zelle noch frei.");
        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\"  p WHERE  p.tag = ? AND p.zeit=? AND p.raum=?";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, tag);
            abfrageStmt.setString(2, zeit);
            abfrageStmt.setString(3, raum);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            // True if at least one exam occupies the cell. A SQL error yields false, which reads
            // as "free".
            if (rs.getInt(1) > 0) {
                rs.close();
                return true;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istMitPruefungBelegt(): " + e.getLocalizedMessage());
        }
        return false;
    }

    public Pruefung getPruefungAusZelle(String tag, String raum, String zeit) {
        Pruefung pruefung = null;
        try {
            actualConnection = this.getConnectionToActualDB();

            sqlAnfrage = "SELECT \"prNR\" FROM \"Pruefung\"  p WHERE  p.tag = ? AND p.zeit=? AND p.raum=?";
            PreparedStatement abfrageStmt = actualConnection.prepareStatement(sqlAnfrage);
            abfrageStmt.setString(1, tag);
            abfrageStmt.setString(2, zeit);
            abfrageStmt.setString(3, raum);
            ResultSet rs = abfrageStmt.executeQuery();

            rs.next();
            // Returns null if the cell holds no exam or a SQL error occurs. Only the first exam
            // found is loaded in full.
            if (rs.getInt(1) > 0) {
                pruefung = getPruefung(rs.getInt("prNR"));
            }
            rs.close();
        } catch (SQLException e) {
        }
        return pruefung;
    }

    public void saveVorsitzFuerPruefung(String vorsitz, String tag, String raum, String zeit) {
        try {
            actualConnection = this.getConnectionToActualDB();

            // Every exam in the cell (tag, raum, zeit) gets the same chair, so all members of a
            // group sharing that cell are updated together. lastedit is stored as Unix seconds by
            // SQLite's strftime('%s', 'now').
            sqlAnfrage = "UPDATE \"Pruefung\" SET vorsitz = ?, lastedit=strftime('%s', 'now') WHERE tag=? AND  raum=? AND  zeit=?";
            PreparedStatement zeitAendern = actualConnection.prepareStatement(sqlAnfrage);
            zeitAendern.setString(1, vorsitz);
            zeitAendern.setString(2, tag);
            zeitAendern.setString(3, raum);
            // Only here zeit is passed through formatTime before binding, so the value compared
            // must match the stored time format.
            zeitAendern.setString(4, String.valueOf(Hilfsfunktionen.formatTime(zeit)));
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            zeitAendern.execute();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveVorsitzFuerPruefung(): " + e.getLocalizedMessage());
        }
    }

    public void PGauftrennen2(Pruefungsgruppe pgAusgewaehlt) {
        Hilfsfunktionen.myDebug(this, "PGauftrennen2");
        if (pgAusgewaehlt != null) {
            Hilfsfunktionen.myDebug(this, "pgAusgewaehlt: " + pgAusgewaehlt);
            Pruefung[] prueflinge = getPrueflinge(pgAusgewaehlt);
            // The group number is read from the first member before the loop because each update
            // below overwrites pgruppe with -1. The group must have at least one member, otherwise
            // index 0 does not exist.
            int pgNr = Integer.parseInt(prueflinge[0].getPgruppe());
            for (Pruefung pruefling : prueflinge) {
                try {
                    actualConnection = this.getConnectionToActualDB();

                    Statement update = actualConnection.createStatement();
                    // Each member is taken out of the plan and out of the group: slot, chair and
                    // protocol are cleared, pgruppe -1 marks "no group" and reihenfolge goes back
                    // to 0. Each member is updated on its own, so an error on one member is logged
                    // and the remaining members are still processed.
                    sqlAnfrage = "UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), tag='', zeit='', raum='', vorsitz='', protokoll='', pgruppe='-1', reihenfolge='0' WHERE \"prNR\" =" + pruefling.getPrNR();
                    Hilfsfunktionen.myDebug(this, sqlAnfrage);
                    update.execute(sqlAnfrage);
                } catch (SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in PGauftrennen2(): " + e.getLocalizedMessage());
                }
            }
            // The group comment is deleted only after all members were released, using the number
            // read before the loop.
            deletePGKommentar(pgNr);
            pgAusgewaehlt = null;
        }
    }

    public ArrayList<String> getPruefungenOhneMatchendesLehrer() {
        ArrayList<String> arraylist = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();

            Statement geruest = actualConnection.createStatement();

            // Lists the examiner of every exam that has no matching Lehrer row. An examiner
            // appears once per such exam, so duplicates are possible.
            sqlAnfrage = "SELECT p.pruefer AS kuerzel FROM \"Pruefung\" p LEFT OUTER JOIN \"Lehrer\" l ON p.pruefer=l.kuerzel WHERE l.kuerzel IS NULL";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs1 = geruest.executeQuery(sqlAnfrage);
            while (rs1.next()) {
                arraylist.add(rs1.getString("kuerzel"));
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungenOhneMatchendesLehrer(): " + e.getLocalizedMessage());
        }
        return arraylist;
    }

    public String getFaecherFromLehrer(String lehrkraft) {
        String faecher = "";
        try {
            actualConnection = this.getConnectionToActualDB();

            // The argument is matched against the name column of Lehrer.
            sqlAnfrage = "SELECT u.fk FROM \"Lehrer\" l, unterrichtet u WHERE l.\"lNr\"=u.\"lNr\" AND l.name=?";
            PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
            geruest.setString(1, lehrkraft);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs1 = geruest.executeQuery();
            while (rs1.next()) {
                faecher = faecher + rs1.getString("fk") + ", ";
            }
            if (!faecher.equals("")) {
                // Removes the trailing ", ", for example rows M and D give "M, D, " and then "M,
                // D". With no subjects the result is "".
                faecher = faecher.substring(0, faecher.length() - 2);
            } else {
                faecher = "";
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFaecherFromLehrer(): " + e.getLocalizedMessage());
        }
        return faecher;
    }

    public boolean delFachForLehrkraft(String lehrkraft, String fach) {
        try {
            int lNr = getLNrFromName(lehrkraft);

            actualConnection = this.getConnectionToActualDB();

            // Returns true even when no row matched. False means only that a SQL error occurred.
            sqlAnfrage = "DELETE FROM \"unterrichtet\" WHERE fk=? AND \"lNr\"=" + lNr;
            PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
            geruest.setString(1, fach.trim());
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            geruest.execute();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in delFachForLehrkraft(): " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    public boolean addFachForLehrkraft(String lehrkraft, String fach) {
        boolean fachVorhanden = false;
        try {
            int lNr = getLNrFromName(lehrkraft);

            String[] faecherAktuell = Hilfsfunktionen.trenneString(getFaecherFromLehrer(lehrkraft), ",");
            Hilfsfunktionen.myDebug(this, "Fächer: " + getFaecherFromLehrer(lehrkraft));
            actualConnection = this.getConnectionToActualDB();

            for (String fachAktE : faecherAktuell) {
                Hilfsfunktionen.myDebug(this, "Prüfe Fach: >" + fachAktE.trim() + "< mit >" + fach.trim() + "<");
                // Subjects are compared after trimming, so " M" and "M" count as the same subject.
                if (fachAktE.trim().equals(fach.trim())) {
                    Hilfsfunktionen.myDebug(this, "Fach bereits vorhanden!");
                    fachVorhanden = true;
                }
            }

            if (! fachVorhanden) {
                sqlAnfrage = "INSERT INTO \"unterrichtet\" (\"lNr\",fk) VALUES (" + lNr + ",?)";
                PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
                geruest.setString(1, fach.trim());
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                geruest.execute();
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in addFachForLehrkraft(): " + e.getLocalizedMessage());
            return false;
        }
        // False means either the subject was already listed or a SQL error occurred. True only
        // when the INSERT ran.
        if (fachVorhanden) {
            return false;
        }
        return true;
    }

    public boolean pruefeObAngelegt(String db, String beschreibung) {
        Hilfsfunktionen.myDebug(this, "###### Prüfe, ob DB angelegt: " + db + " #######");
        // The result depends on db_open alone.
        if (db_open(db)) {
            Hilfsfunktionen.myDebug(this, "###### DB ist angelegt: " + db + " #######");
            return true;
        } else {
            Hilfsfunktionen.myDebug(this, "###### DB ist NICHT angelegt #######");
        }
        return false;
    }

    public String getPGKommentar(int pgNr) {
        String Kommentar = "";

        try {
            actualConnection = this.getConnectionToActualDB();

            Statement abfrageStmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT kommentar FROM \"PGKommentare\" WHERE pgruppe=" + pgNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery(sqlAnfrage);
            // Only the first comment row of the group is returned. With no row or on error the
            // result is "".
            if (rs.next()) {
                Kommentar = rs.getString("kommentar");
                rs.close();
            } else {
                rs.close();
                return "";
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGKommentar(): " + e.getLocalizedMessage());
            return "";
        }
        return Kommentar;
    }

    public int getPGruppeFromPrNr(int prNr) {
        // -1 is returned for an unknown prNr and for errors. PGauftrennen2 also stores -1 for
        // exams without a group, so callers cannot tell these cases apart.
        int pGruppe = -1;

        try {
            actualConnection = this.getConnectionToActualDB();

            Statement abfrageStmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pgruppe FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = abfrageStmt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                pGruppe = rs.getInt("pgruppe");
                rs.close();
            } else {
                rs.close();
                return -1;
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGruppeFromPrNr(): " + e.getLocalizedMessage());
            return -1;
        }
        return pGruppe;

    }

    public void saveKonfiguration(HashMap map) {
        Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION +++");
        try {
            actualConnection = this.getConnectionToActualDB();

            // Only names that already exist in Konfiguration are changed. A key without a row
            // updates nothing and is not added. Values go through String.valueOf, so a null value
            // is stored as the text "null".
            sqlAnfrage = "UPDATE \"Konfiguration\" SET wert = ? WHERE name=?";
            PreparedStatement update = actualConnection.prepareStatement(sqlAnfrage);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                System.out.print("key is: " + entry.getKey() + " & Value is: ");
                System.out.println(entry.getValue());

                update.setString(1, String.valueOf(entry.getValue()));
                update.setString(2, String.valueOf(entry.getKey()));
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                update.execute();
            }

            // Konfiguration neu laden -> Speicherung vom Benutzer wurde geändert
            configurationGeladen = false;
            Hilfsfunktionen.myDebug(this, "+++ SPEICHERE KONFIGURATION - ENDE +++");
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveKonfiguration(): " + e.getLocalizedMessage());
        }
    }

    public HashMap getKonfiguration() {
        loadKonfiguration();
        // The cached map itself is returned, so changes made by the caller alter the cache until
        // the next reload.
        return this.configuration;
    }

    public void loadKonfiguration() {
        // The table is read at most once until saveKonfiguration resets the flag.
        if (! configurationGeladen) {
            Hilfsfunktionen.myDebug(this, "LADE KONFIGURATION");
            try {
                actualConnection = this.getConnectionToActualDB();

                if (actualConnection != null) {
                    Statement geruest = actualConnection.createStatement();

                    sqlAnfrage = "SELECT name,wert FROM \"Konfiguration\"";
                    ResultSet rs2 = geruest.executeQuery(sqlAnfrage);
                    // The map is cleared before filling, so names removed from the table disappear
                    // from the cache.
                    configuration.clear();
                    while (rs2.next()) {
                        Hilfsfunktionen.myDebug(this, "INFO config-item: " + rs2.getString(1) + " - " + rs2.getString(2));
                        configuration.put(rs2.getString(1), rs2.getString(2));
                    }
                    rs2.close();
                    configurationGeladen = true;
                } else {
                    // With no connection the flag stays false, so the next call tries again.
                    configurationGeladen = false;
                }
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "FEHLER in loadKonfiguration(): " + e.getLocalizedMessage());
                configurationGeladen = false;
            }
        }
    }

    public String getWertFromGlobaleKonfiguration(String key) {
        String wert = "";
        Hilfsfunktionen.myDebug(this, "-- LADE WERT FÜR KEY=" + key + " AUS GLOBALER KONFIGURATION --");
        try {
            // Loads the SQLite JDBC driver. The global settings live in vplaner.db, table laf,
            // separate from the connection used by the other methods. On any error the empty
            // string is returned.
            Class.forName("org.sqlite.JDBC");
            Connection connection = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            Hilfsfunktionen.myDebug(this, "TEST Öffne vplaner.db von: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");
            PreparedStatement statement = connection.prepareStatement("SELECT value FROM laf WHERE key=?");
            statement.setString(1, key);
            Hilfsfunktionen.myDebug(this, "TEST erstelle Statement");

            ResultSet rs2 = statement.executeQuery();
            rs2.next();
            wert = rs2.getString("value");

            statement.close();
            rs2.close();
            connection.close();
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug(this, "FEHLER in getWertFromGlobaleKonfiguration(): " + e.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this, "FEHLER: kein Wert gefunden");
        }
        return wert;
    }

    public boolean updateWertToGlobaleKonfiguration(String key, String value) {
        Hilfsfunktionen.myDebug(this, "INFO updateWertToGlobaleKonfiguration --> key=" + key + " value=" + value);
        // Whether the key exists is decided by the stored value being non-empty. A key stored with
        // an empty value therefore takes the INSERT path.
        String wert = getWertFromGlobaleKonfiguration(key);

        try {
            // suche key in vplaner.db, wenn key vorhanden update
            Class.forName("org.sqlite.JDBC");
            Connection connection = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

            if (wert.isEmpty() == false) {
                PreparedStatement statement = connection.prepareStatement("UPDATE laf SET value=? WHERE key=?");
                statement.setString(1, value);
                statement.setString(2, key);
                statement.executeUpdate();
                Hilfsfunktionen.myDebug(this, "TEST UPDATE laf SET value='" + value + "' WHERE key='" + key + "'");
                statement.close();
                connection.close();
            } else {
                // key nicht vorhanden, dann insert
                try {
                    // The column order (value, key) matches the binding order below.
                    sqlAnfrage = "INSERT INTO laf (value, key) VALUES (?,?)";
                    Hilfsfunktionen.myDebug(this, "SQL-Insert: " + sqlAnfrage);
                    PreparedStatement statement = connection.prepareStatement(sqlAnfrage);
                    statement.setString(1, value);
                    statement.setString(2, key);
                    statement.execute();
                    return true;
                } catch (SQLException e) {
                    Hilfsfunktionen.myDebug(this, "Fehler in updateWertToGlobaleKonfiguration() 1: " + e.getLocalizedMessage());
                    return false;
                }
            }
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in updateWertToGlobaleKonfiguration() 2: " + e.toString());
            return false;
        }
        return true;
    }

    public String getWertFromKonfigname(String key) {
        String configItemValue = "";

        Hilfsfunktionen.myDebug(this, "TEST getWertVonConfig(): wert=" + key);
        loadKonfiguration();
        // Unknown names yield the empty string.
        configItemValue = configuration.getOrDefault(key, "");

        return configItemValue;
    }

    public ArrayList<String> getPrueflingeMitMehrerenPruefungen() {
        ArrayList<String> arraylist = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();

            Statement geruest = actualConnection.createStatement();

            // The self-join keeps candidates with at least two exams. Each distinct
            // candidate/subject pair becomes one "pruefling#fk" entry, for example "S12#M", sorted
            // by candidate.
            sqlAnfrage = "SELECT DISTINCT p1.pruefling AS pruefling, p1.fk AS fk FROM \"Pruefung\" p1, \"Pruefung\" p2 WHERE p1.pruefling=p2.pruefling AND p1.\"prNR\" != p2.\"prNR\" ORDER BY p1.pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs1 = geruest.executeQuery(sqlAnfrage);
            while (rs1.next()) {
                arraylist.add(rs1.getString("pruefling") +"#"+ rs1.getString("fk"));
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPrueflingeMitMehrerenPruefungen(): " + e.getLocalizedMessage());
        }
        return arraylist;
    }

    public ArrayList<String> getGesetztePruefungstageFromPruefling(String pruefling) {
        ArrayList<String> arraylist = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();

            // Unscheduled exams may hold NULL, an empty string or the text 'null' as tag, and all
            // three are excluded. Two exams on the same day give the day twice.
            sqlAnfrage = "SELECT tag FROM \"Pruefung\" WHERE pruefling = ? AND tag IS NOT NULL AND tag<>'' AND tag<>'null'";
            PreparedStatement geruest = actualConnection.prepareStatement(sqlAnfrage);
            geruest.setString(1, pruefling);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs1 = geruest.executeQuery();
            while (rs1.next()) {
                arraylist.add(rs1.getString("tag"));
            }
            rs1.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getGesetztePruefungstageFromPruefling(): " + e.getLocalizedMessage());
        }
        return arraylist;
    }



    // ##################################################################
    // ##### READER: ####################################################
    // ##################################################################
    
    /**
     * Prüft, ob der Stundenplan der Lehrkräfte importiert wurde (prüft nur, ob
     * in der DB in der Tabelle BlockzeitenStundenplan Einträge existieren)
     *
     * @return
     */
    public boolean istImportiertStundenplan() {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(*) AS anzahl FROM \"BlockzeitenStundenplan\"";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            // count(*) always returns exactly one row, so next() is not checked.
            if (r.getInt("anzahl")>0) {
                r.close();
                return true;
            } else {
                r.close();
                return false;
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istImportiertStundenplan(): " + e.getLocalizedMessage());
            // A SQL error is reported the same as "no timetable imported".
            return false;
        }
    }
    

    /**
     * Überprüft, ob der Prüfer zu der ZeitQuartal/Stunde/Zzeit-Einheit bereits
     * eine Unterricht hätte (daher "besser nicht vorsehen für Prüfung")
     *
     * @param lehrkraftKuerzel
     * @param zeitQuartal
     * @param zeitstunde
     * @param zeitZeiteinheit
     * @return
     */
    public boolean pruefePrueferBlockzeitenStundenplan(String lehrkraftKuerzel, String zeitQuartal, int zeitstunde, int zeitZeiteinheit) {
        Hilfsfunktionen.myDebug(this, "Prüfe BlockzeitenStundenplan für " + lehrkraftKuerzel + " und Tag " + zeitQuartal + " und Zeit " + zeitstunde + " -> " + zeitZeiteinheit);
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT count(l.\"lNr\") FROM \"Tage\" t, \"BlockzeitenStundenplan\" bz, \"Lehrer\" l WHERE "
                    + " bz.\"lNr\"=l.\"lNr\" "
                    + " AND l.kuerzel=? "
                    + " AND bz.\"tNr\"=t.\"tiw\" "
                    + " AND t.tag=? "
                    + " AND bz.\"zNr\">=" + zeitstunde + " AND bz.\"zNr\"<=" + zeitZeiteinheit;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, lehrkraftKuerzel);
            s.setString(2, zeitQuartal);
            ResultSet r = s.executeQuery();
            r.next();
            if (r.getInt(1)>0) {
                Hilfsfunktionen.myDebug(this, "BlockzeitStundenplan von Prüfer " + lehrkraftKuerzel + " vorhanden");
                r.close();
                return true;
            } else {
                r.close();
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in pruefePrueferBlockzeitenStundenplan(): " + e.getLocalizedMessage());
            // An error returns false, which reads as "no lesson at that time".
            return false;
        }

        return false;
    }
   
    /**
     * Liefert alle Belegeungszeiten der Lehrkraft zurück, z.B. ihr Stundenplan
     *
     * @param kuerzel
     * @return ArrayList mit Einträgen im Format tNr#zNr
     */
    public ArrayList<String> getStundenplanVonLehrkraft(String kuerzel) {
        // Empty both when the teacher has no entries and on error, and callers cannot tell the two
        // apart.
        ArrayList<String> einheitenLehrkraft = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT bzs.\"tNr\", bzs.\"zNr\" FROM \"BlockzeitenStundenplan\" bzs, \"Lehrer\" l WHERE l.kuerzel = ? AND l.\"lNr\"=bzs.\"lNr\"";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, kuerzel);
            ResultSet r = s.executeQuery();
            String key = "";
            while (r.next()) {
                // One entry per row, for example tNr 2 and zNr 5 give "2#5". Duplicate rows give
                // duplicate entries.
                key = r.getString("tNr") + "#" + r.getString("zNr");
                einheitenLehrkraft.add(key);
            }
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getStundenplanVonLehrkraft(): " + e.getLocalizedMessage());
        }
        return einheitenLehrkraft;
    }

    /**
     * Liefert eine Liste von Lehrkräften zurück, die als Prüfer vorkommen, aber
     * für die kein Eintrag bzgl. Unterricht in bestimmten Fächern vorhanden
     * ist, z.B. wenn ein Prüfer in Tabelle Pruefung enthalten ist, aber
     * nicht in Tbl. unterrichtet vorkommt. Fehlende Einträge werden nachgetragen.
     *
     * @return Strings im Format Kuerzel#Fach
     */
    public ArrayList<String> getLehrerMitFehlendenFaechern() {
        ArrayList<String> LehrerKuerzelUndFehlendeFaecherListe = new ArrayList<String>();
        try {
            // Collected before the connection is fetched here. Empty when there are no exams or on
            // error, in which case the loop does nothing.
            ArrayList<String> fkUndPruefer = getFkUndPrueferVonPruefungen();
            actualConnection = this.getConnectionToActualDB();
            PreparedStatement lehrerPS = actualConnection.prepareStatement("SELECT l.\"lNr\" FROM \"Lehrer\" l WHERE l.kuerzel=?");
            PreparedStatement fachPS = actualConnection.prepareStatement("SELECT l.\"lNr\", l.name, count(u.fk) AS anzahl FROM \"Lehrer\" l,unterrichtet u WHERE  l.\"lNr\"=u.\"lNr\" AND u.fk=? AND l.kuerzel=? GROUP BY l.name, l.\"lNr\"");
            // lNr is held as a String (see sqlAnfrageString[2]), so the value is cast to INTEGER
            // in SQL.
            PreparedStatement unterrichtetPS = actualConnection.prepareStatement("INSERT INTO unterrichtet (fk,\"lNr\") VALUES (?,CAST(? AS INTEGER))");

            String sqlAnfrageStringSplit = "";
            String[] sqlAnfrageString = new String[3]; //0: fach, 1: kuerzel, 2: lehrernr
            // Runs once per exam row, so a fk/pruefer pair can repeat; the unterrichtet insert
            // runs under auto-commit, so a later repeat finds the row and is not added twice.
            for (int i = 0; i < fkUndPruefer.size(); i++) {
                // The input entries have the form fk#pruefer: index 0 is the subject, index 1 the
                // kuerzel.
                sqlAnfrageString[0] = Hilfsfunktionen.trenneString(fkUndPruefer.get(i).toString(), "#")[0];
                sqlAnfrageString[1] = Hilfsfunktionen.trenneString(fkUndPruefer.get(i).toString(), "#")[1];
                
                sqlAnfrage = "SELECT l.\"lNr\" FROM \"Lehrer\" l WHERE l.kuerzel=?";
                lehrerPS.setString(1, sqlAnfrageString[1]);
                ResultSet r = lehrerPS.executeQuery();               
                r.next();
                //Lehrer vorhanden, lNr auslesen:
                try {
                    // With no matching teacher the cursor stands after the last row, so getString
                    // throws a SQLException; that exception is what selects the branch that
                    // inserts the missing teacher.
                    sqlAnfrageString[2] = r.getString("lNr");
                } catch (SQLException ex) {
                    //Fall, dass 1 Lehrer als Prüfer vorhanden ist, aber nicht in Tabelle Lehrer -> hinzufügen:                           
                    Hilfsfunktionen.myDebug(this, "fehlender Lehrer: " + sqlAnfrageString[1]);

                    // The kuerzel also serves as the name of the new teacher, and istVorsitz
                    // starts at 0.
                    PreparedStatement updatePS = actualConnection.prepareStatement("INSERT INTO \"Lehrer\" (kuerzel,name,\"istVorsitz\") VALUES (?,?,?)");
                    updatePS.setString(1, sqlAnfrageString[1]);
                    updatePS.setString(2, sqlAnfrageString[1]);
                    updatePS.setInt(3, 0);
                    updatePS.addBatch();
                    // Per JDBC, switching auto-commit back on commits the open transaction, so the
                    // batched insert is committed here.
                    actualConnection.setAutoCommit(false);
                    updatePS.executeBatch();
                    actualConnection.setAutoCommit(true);
                    updatePS.closeOnCompletion();
                    
                    lehrerPS.execute();
                    // Returns "" if the new row still cannot be found, and that empty lNr is then
                    // used for the unterrichtet insert.
                    sqlAnfrageString[2] = getLNrFromKuerzel(sqlAnfrageString[1]);
                }
                sqlAnfrage = "SELECT l.\"lNr\", l.name, count(u.fk) AS anzahl FROM \"Lehrer\" l,unterrichtet u WHERE  l.\"lNr\"=u.\"lNr\" AND u.fk=? AND l.kuerzel=? GROUP BY l.name, l.\"lNr\"";
                r.close();
                fachPS.setString(1, sqlAnfrageString[0]);
                fachPS.setString(2, sqlAnfrageString[1]);
                r = fachPS.executeQuery();               
                r.next();
                try {
                    // A teacher without an unterrichtet row for this fk gives no group at all, so
                    // this read throws and the catch adds the pair and inserts the unterrichtet
                    // row.
                    sqlAnfrageStringSplit = r.getString("name") + " " + r.getInt("anzahl");
                } catch (SQLException ex) {
                    //Wenn kein Eintrag in unterrichtet vorhanden: ausgeben, in Liste packen und nachtragen:
                    Hilfsfunktionen.myDebug(this, "Lehrer ohne Fach: " + sqlAnfrageString[1] + " " + sqlAnfrageString[0] + " lNr:" + sqlAnfrageString[2]);
                    // The output format is kuerzel#fach, the reverse of the fk#pruefer input
                    // order.
                    LehrerKuerzelUndFehlendeFaecherListe.add(sqlAnfrageString[1] + "#" + sqlAnfrageString[0]);
                    unterrichtetPS.setString(1, sqlAnfrageString[0]);
                    unterrichtetPS.setString(2, sqlAnfrageString[2]);
                    unterrichtetPS.execute();
                }
                r.close();              
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrerMitFehlendenFaechern(): " + e.getLocalizedMessage());
        }
        return LehrerKuerzelUndFehlendeFaecherListe;
    }

    /**
     * Liefert eine Arraylist zurück, die in jeder Zeile fk und Prüfer enthält
     * (Trenner "#")
     *
     * @return
     */
    private ArrayList<String> getFkUndPrueferVonPruefungen() {
        ArrayList<String> fkUndPrueferListe = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            String gefundeneZeile = "";
            sqlAnfrage = "SELECT p.fk,p.pruefer FROM \"Pruefung\" p";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet r = s.executeQuery(sqlAnfrage);
            while (r.next()) {
                // A NULL column becomes the text "null" in the entry.
                gefundeneZeile = r.getString("fk") + "#" + r.getString("pruefer");
                fkUndPrueferListe.add(gefundeneZeile);
            }
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getFkUndPrueferVonPruefungen(): " + e.getLocalizedMessage());
        }
        return fkUndPrueferListe;
    }

    /**
     * liefert Lnr zurück (die Primärschlüssel in Tabelle Lehrer),
     * bei einem Fehler einen leeren String
     *
     * @param kuerzel
     * @return
     */
    public String getLNrFromKuerzel(String kuerzel) {
        // Returns "" if the kuerzel is missing, because getString on an empty result throws and
        // the exception is caught.
        String ergebnis = "";
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, kuerzel);
            ResultSet r = s.executeQuery();
            r.next();
            ergebnis = r.getString("lNr");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLNrFromKuerzelAlsInt(): " + e.getLocalizedMessage() + "\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
            return "";
        }
        return ergebnis;
    }

    /**
     * liefert Lnr zurück (die Primärschlüssel in Tabelle Lehrer),
     * bei einem Fehler -1
     *
     * @param kuerzel
     * @return
     */
    public int getLNrFromKuerzelAlsInt(String kuerzel) {
        // Returns -1 if the kuerzel is missing, the same way as the String variant.
        int ergebnis = -1;
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT \"lNr\" FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            s.setString(1, kuerzel);
            ResultSet r = s.executeQuery();
            r.next();
            ergebnis = r.getInt("lNr");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLNrFromKuerzelAlsInt(): " + e.getLocalizedMessage() + "\nEvtl. kein Fehler, sondern Kürzel nicht vorhanden.");
            return -1;
        }
        return ergebnis;
    }

    // ##################################################################
    // ##################################################################
    // ##### UPDATIERE DATENBANK: #######################################
    // ##################################################################
    // ###################################################################
    /**
     * Aktualisiert den Lehrernamen
     */
    public boolean updateLehrername(String lehrernameOhneAdel, String lehrernameAdel) {
        try {
            actualConnection = this.getConnectionToActualDB();
            actualConnection.createStatement();

            // Renames every row whose name matches, not just one. Zero matches still returns true.
            PreparedStatement lehrerEintragen = actualConnection.prepareStatement("UPDATE \"Lehrer\" SET \"name\" = ? WHERE name=?");
            lehrerEintragen.setString(1, lehrernameAdel);
            lehrerEintragen.setString(2, lehrernameOhneAdel);
            lehrerEintragen.executeUpdate();

            lehrerEintragen.close();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in updateLehrername(): " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Liefert die Anzahl der Prüfungen zurück, bei denen kein Vorsitz
     * gesetzt ist
     *
     * @return
     */
    public int getAnzahlPruefungenOhneVorsitz() {
        // 0 is returned both for no matches and on error.
        int anzahl = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            // "Unset" means NULL, '', a single space or the literal text 'null'; the two count
            // methods below use the same rule.
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE vorsitz IS NULL "
                    + "OR vorsitz='' OR vorsitz=' ' OR vorsitz='null'";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahl = r.getInt("anzahl");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungenOhneVorsitz(): " + e.getLocalizedMessage());
        }

        return anzahl;
    }

    /**
     * Liefert die Anzahl der Prüfungen zurück, bei denen kein
     * Prüfungsprotokoll-Kürzel gesetzt ist
     *
     * @return
     */
    public int getAnzahlPruefungenOhneProtokoll() {
        int anzahl = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE protokoll IS NULL "
                    + "OR protokoll='' OR protokoll=' ' OR protokoll='null'";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahl = r.getInt("anzahl");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungenOhneProtokoll(): " + e.getLocalizedMessage());
        }

        return anzahl;
    }

    /**
     * Liefert die Anzahl der Prüfungen zurück, bei denen der Tag noch nicht
     * feststeht
     *
     * @return
     */
    public int getAnzahlPruefungenNichtGesetzt() {
        int anzahl = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE tag IS NULL "
                    + "OR tag='' OR tag=' ' OR tag='null'";
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahl = r.getInt("anzahl");
            r.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAnzahlPruefungenNichtGesetzt(): " + e.getLocalizedMessage());
        }

        return anzahl;
    }

    /**
     * Aktualisiert die Datenbank: fügt die fehlenden Felder hinzu
     */
    public boolean insertFehlendeDaten() {
        boolean updated = false;

        // parseInt throws an unchecked NumberFormatException for a non-numeric value, and this
        // method does not catch it.
        int dbversion = Integer.parseInt(this.getWertFromKonfigname("dbversion"));

        Hilfsfunktionen.myDebug(this, "### aktuelle DB-VERSION: -" + dbversion + "-");
        Hilfsfunktionen.myDebug(this, "### Aktualisiere Datenbank...");

        // The steps are cumulative and run in ascending order. For example, dbversion 4 runs only
        // steps 5, 6 and 7, and dbversion 1 runs all six.
        if (dbversion < 2) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 2");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalte hinzufügen für lastedit (TIMESTAMP):
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN \"lastedit\" timestamp";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                // An ALTER on a column that already exists fails and lands here, which sets
                // updated to false.
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (lastedit).");
                updated = false;
            }
        }

        if (dbversion < 3) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 3");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalte hinzufügen für zinfos (VARCHAR):
                sqlAnfrage = "ALTER TABLE \"BlockzeitenStundenplan\" ADD COLUMN zinfos VARCHAR";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (zinfo):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 4) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 4");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();
                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                //default-farben für PP
                PreparedStatement konfigEintragen = actualConnection.prepareStatement("INSERT INTO \"Konfiguration\" (name,wert) VALUES (?,?)");
                konfigEintragen.setString(1, "color_pp_notready_tc");
                konfigEintragen.setString(2, "r=255,g=255,b=255");
                konfigEintragen.addBatch();
                konfigEintragen.setString(1, "color_pp_notready_bc");
                konfigEintragen.setString(2, "r=59,g=29,b=70");
                konfigEintragen.addBatch();
                konfigEintragen.setString(1, "color_pp_ready_tc");
                konfigEintragen.setString(2, "r=255,g=255,b=255");
                konfigEintragen.addBatch();
                konfigEintragen.setString(1, "color_pp_ready_bc");
                konfigEintragen.setString(2, "r=52,g=10,b=69");
                konfigEintragen.addBatch();
                // Auto-commit is off only for the batch and back on afterwards, which commits the
                // four colour rows together.
                actualConnection.setAutoCommit(false);
                konfigEintragen.executeBatch();
                actualConnection.setAutoCommit(true);
                konfigEintragen.closeOnCompletion();
                          
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von Farben für PP:\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 5) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 5");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalte hinzufügen für statsschriftlich (INTEGER):
                sqlAnfrage = "ALTER TABLE \"Lehrer\" ADD COLUMN statsschriftlich INTEGER DEFAULT 0";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (statsschriftlich):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 6) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 6");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlenden Spalten hinzufügen für vbraum (Text) und pdauer (INTEGER):
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN vbraum TEXT";
                s.execute(sqlAnfrage);
                // Both columns share one try, so if the vbraum ALTER fails, pdauer is not added in
                // this run.
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN pdauer INTEGER";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feldern (vbraum und pdauer):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }
        if (dbversion < 7) {
            Hilfsfunktionen.myDebug(this, "### ... auf Version 7");
            try {
                actualConnection = this.getConnectionToActualDB();
                Statement s = actualConnection.createStatement();

                Hilfsfunktionen.myDebug(this, "####### KORRIGIERE DB ########");
                // Fehlende Spalte hinzufügen für Booleanwert danger (INTEGER):
                sqlAnfrage = "ALTER TABLE \"Pruefung\" ADD COLUMN danger INTEGER DEFAULT 0";
                s.execute(sqlAnfrage);
                updated = true;
            } catch (SQLException e) {
                Hilfsfunktionen.myDebug(this, "Fehler beim Einfügen von extra Feld (danger):\n" + e.getLocalizedMessage());
                updated = false;
            }
        }

        //Weitere adaptieren... -> updateDBVersionInKonfigTable() nicht vergessen!
        Hilfsfunktionen.myDebug(this, "INFO: update von DB = " + updated);

        // Each step overwrites updated, so the value comes from the last step that ran. If
        // dbversion is already 7 or higher, no step runs and the version is not written.
        if (updated) {
            // schön auf aktuelle DB-Version setzen
            updateDBVersionInKonfigTable(config.PConfig.getDBVERSION());
        }
        //Konfiguration neu laden:
        this.configurationGeladen = false;
        Hilfsfunktionen.myDebug(this, "### Aktualisierung der DB abgeschlossen: -" + this.getWertFromKonfigname("dbversion") + "-");
        return updated;
    }

    /**
     * Aktualisiert die aktuelle Versionsnummer in der DB, Tabelle
     * Konfiguration.
     *
     * @param version
     * @return
     */
    private boolean updateDBVersionInKonfigTable(String version) {
        int iqr = 0;
        boolean istGeaendert = false;

        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            // Only the existing dbversion row is updated, and nothing is inserted if it is
            // missing.
            sqlAnfrage = "UPDATE \"Konfiguration\" SET wert = '" + version
                    + "' WHERE name='dbversion'";
            s.execute(sqlAnfrage);
            istGeaendert = true;
            Hilfsfunktionen.myDebug(this, "DB-Version auf " + version + " aktualisiert.");
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "DB-Version konnte nicht aktualisiert werden.");
            istGeaendert = false;
        }
        return istGeaendert;
    }
 
    /**
     * Liefert ein zweidimensionales Feld mit den Füllungen der Räume zu einem
     * Prüfungstag zurück
     *
     * @param pruefungstag
     * @return
     */
    public char[][] getUebersichtRaeume(String pruefungstag) {
        ArrayList<String> raeume = getRaeume();
        ArrayList<String> zeiten = getZeiten();
        int zNr_temp = 0;
        //raumFuellung hat die Länge aller Raeume untereinander und die Füllung je Zeit nebeneinander
        char[][] raumFuellung = new char[raeume.size()][zeiten.size()];
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT z.\"zNr\" FROM \"Pruefung\" p, \"Zeiten\" z "
                    + "WHERE "
                    + " p.tag=? "
                    + " AND p.raum=? "
                    + " AND p.\"zeit\"=z.\"zeit\" ORDER BY z.\"zNr\"";
            PreparedStatement s = actualConnection.prepareStatement(sqlAnfrage);
            ResultSet r = null;
            int index = 0;
            for (String raumname : raeume) {
                s.setString(1, pruefungstag);
                s.setString(2, raumname);
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                r = s.executeQuery();
                while (r.next()) {
                    zNr_temp = r.getInt("zNr");
                    // zNr is used directly as the column index, so it must lie in
                    // 0..zeiten.size()-1; a larger value throws ArrayIndexOutOfBoundsException,
                    // which is not caught.
                    raumFuellung[index][zNr_temp] = '1';
                }
                index++;
            }
            // Re-executing a Statement closes its previous ResultSet, so only the last one can
            // still be open here.
            if(r!=null && !r.isClosed()){
                r.close();
            }
            return raumFuellung;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getUebersichtRaeume(): " + e.getLocalizedMessage());
            // Returns null on a SQL error, not an empty array.
            return null;
        }
    }

    public int getAnzahlPruefungenKomplett() {
        int anzahlPruefungenKomplett = 0;
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement s = actualConnection.createStatement();
            // A NULL column makes NOT(...) NULL, so the row is not counted. raum=' ' counts as
            // set, unlike the other columns.
            sqlAnfrage = "SELECT count(\"prNR\") AS anzahl FROM \"Pruefung\" "
                    + " WHERE "
                    + " NOT(tag='' OR tag=' ' OR tag='null') "
                    + "AND "
                    + " NOT(zeit='' OR zeit=' ' OR zeit='null') "
                    + "AND "
                    + " NOT(raum='' OR raum='null') "
                    + "AND "
                    + " NOT(protokoll='' OR protokoll=' ' OR protokoll='null') "
                    + "AND "
                    + " NOT(vorsitz='' OR vorsitz=' ' OR vorsitz='null')";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet r = s.executeQuery(sqlAnfrage);
            r.next();
            anzahlPruefungenKomplett = r.getInt("anzahl");
            r.close();
            return anzahlPruefungenKomplett;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler (kein echter) in getAnzahlPruefungenKomplett(): " + e.getLocalizedMessage());
            return 0;
        }
    }


    /**
     * True only if a BlockzeitenALLE entry for this day has a zNr from start to ende inclusive.
     * For start 3 and ende 5, zNr 3, 4 and 5 match. A database error also yields false.
     */
    public boolean pruefePrueferBlockzeitenALLE(String tag, int start, int ende) {
        myDebug(this, "Hinweis: Prüfe \"BlockzeitenALLE\" für Tag " + tag + " und Zeit " + start + " -> " + ende);
        try {
            actualConnection = this.getConnectionToActualDB();
            sqlAnfrage = "SELECT count(bz.\"tNr\") FROM \"Tage\" t, \"BlockzeitenALLE\" bz "
                    + "WHERE "
                    + " bz.\"tNr\"=t.\"tNr\" "
                    + " AND t.tag=? "
                    + " AND bz.\"zNr\">=" + (start - 0) + " AND bz.\"zNr\"<=" + (ende - 0);
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            // A null tag is bound as the text "null".
            stmt.setString(1, String.valueOf(tag));
            ResultSet rs = stmt.executeQuery();
            // A COUNT query always returns exactly one row, so next() is not checked.
            rs.next();
            if (rs.getInt(1) > 0) {
                rs.close();
                myDebug(this, "Hinweis: Globale Blockzeit vorhanden");
                return true;
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in pruefePrueferBlockzeitenALLE(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Finds room clashes, meaning different exams on the same tag, zeit and raum. Exams whose tag
     * is empty, the text 'null' or NULL are left out.
     */
    public ArrayList<String> plausibilitaetspruefung1() {
        myDebug(this, "--- plausibilitaetspruefung1 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT p1.tag AS tagpEins, p1.zeit AS zeitA,p1.raum,p1.pruefling, p1.fk, p1.pruefer "
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE p1.zeit=p2.zeit AND p1.tag=p2.tag AND p1.raum=p2.raum AND NOT p1.\"prNR\"=p2.\"prNR\" "
                    + "AND NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + " GROUP BY p1.prNR ORDER BY p1.tag, p1.zeit, p1.raum";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Rows are "tag#zeit#raum#pruefling#fk#pruefer". A NULL column appears as the text
                // "null".
                pruefungenANDzeit.add(rs.getString("tagpEins") + "#" + rs.getString("zeitA") + "#" + rs.getString("raum") + "#" + rs.getString("pruefling") + "#" + rs.getString("fk") + "#" + rs.getString("pruefer"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung1(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * Finds one pruefling booked into two different exams at the same tag and zeit. Without
     * grouping, an exam that clashes with n others appears n times.
     */
    public ArrayList<String> plausibilitaetspruefung2() {
        myDebug(this, "--- plausibilitaetspruefung2 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT p1.tag AS tagp1, p1.zeit AS zeitp1, p1.raum, p1.pruefling, "
                    + "p1.fk, p1.pruefer "
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE p1.zeit=p2.zeit AND p1.tag=p2.tag AND p1.pruefling=p2.pruefling AND NOT p1.\"prNR\"=p2.\"prNR\" "
                    + "AND NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + "ORDER BY p1.tag, p1.zeit, p1.raum";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungenANDzeit.add(rs.getString("tagp1") + "#" + rs.getString("zeitp1") + "#" + rs.getString("raum") + "#" + rs.getString("pruefling") + "#" + rs.getString("fk") + "#" + rs.getString("pruefer"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung2(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * Finds one person holding a role in two exams at the same tag and zeit, as vorsitz, pruefer
     * or protokoll in any combination. NULL, 'null', ' ' and '' never count as a person.
     */
    public ArrayList<String> plausibilitaetspruefung3() {
        myDebug(this, "--- plausibilitaetspruefung3 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            // p1 and p2 range over the same table, so each clashing pair is returned in both
            // orders.
            sqlAnfrage = "SELECT p1.tag,p1.zeit,p1.raum AS r1,p1.pruefling AS prl1, p1.fk AS fk1, p1.pruefer AS pr1,p1.vorsitz AS v1,p1.protokoll AS prot1,p2.raum AS r2,p2.pruefling AS prl2, p2.fk AS fk2, p2.pruefer AS pr2,p2.vorsitz AS v2,p2.protokoll AS prot2 \n"
                    + "FROM \"Pruefung\" p1, \"Pruefung\" p2 "
                    + "WHERE  p1.zeit=p2.zeit AND p1.tag=p2.tag AND ( "
                    + "(p1.vorsitz=p2.vorsitz AND ( "
                    + "p1.vorsitz IS NOT NULL AND p2.vorsitz IS NOT NULL  "
                    + "AND p1.vorsitz<>'null' AND p2.vorsitz<>'null'  "
                    + "AND p1.vorsitz<>' ' AND p2.vorsitz<>' ' AND p1.vorsitz<>'' AND p2.vorsitz<>'')) "
                    + "OR (p1.vorsitz=p2.pruefer AND ( "
                    + "p1.vorsitz IS NOT NULL AND p2.pruefer IS NOT NULL "
                    + "AND p1.vorsitz<>'null' AND p2.pruefer<>'null' "
                    + "AND p1.vorsitz<>' ' AND p2.pruefer<>' ' AND p1.vorsitz<>'' AND p2.pruefer<>'')) "
                    + "OR(p1.vorsitz=p2.protokoll AND (p1.vorsitz IS NOT NULL AND p2.protokoll IS NOT NULL  "
                    + "AND p1.vorsitz<>'null' AND p2.protokoll<>'null' "
                    + "AND p1.vorsitz<>' ' AND p2.protokoll<>' ' AND p1.vorsitz<>'' AND p2.protokoll<>'')) "
                    + "OR(p1.pruefer=p2.pruefer AND  (p1.pruefer IS NOT NULL AND p2.pruefer IS NOT NULL  AND p1.pruefer<>'null' AND p2.pruefer<>'null' "
                    + "AND p1.pruefer<>' ' AND p2.pruefer<>' ' AND p1.pruefer<>'' AND p2.pruefer<>'')) "
                    + "OR(p1.pruefer=p2.protokoll AND ( "
                    + "p1.pruefer IS NOT NULL AND p2.protokoll IS NOT NULL  "
                    + "AND p1.pruefer<>'null' AND p2.protokoll<>'null' "
                    + "AND p1.pruefer<>' ' AND p2.protokoll<>' ' AND p1.pruefer<>'' AND p2.protokoll<>'')) "
                    + "OR(p1.protokoll=p2.protokoll AND  (p1.protokoll IS NOT NULL AND p2.protokoll IS NOT NULL  AND p1.protokoll<>'null' AND p2.protokoll<>'null' "
                    + "AND p1.protokoll<>' ' AND p2.protokoll<>' ' AND p1.protokoll<>'' AND p2.protokoll<>''))) "
                    + "AND  NOT p1.tag='' AND NOT p1.tag='null' AND p1.tag IS NOT NULL "
                    + "AND  NOT p1.\"prNR\"=p2.\"prNR\"  "
                    + "ORDER BY  p1.tag, p1.zeit, p1.raum";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // The 14 fields are tag, zeit, then raum, pruefling, fk, pruefer, vorsitz and
                // protokoll of the first exam, then the same six of the second.
                pruefungenANDzeit.add(rs.getString("tag") + "#" + rs.getString("zeit") + "#" + rs.getString("r1") + "#" + rs.getString("prl1") + "#"
                        + rs.getString("fk1") + "#" + rs.getString("pr1") + "#" + rs.getString("v1") + "#" + rs.getString("prot1") + "#"
                        + rs.getString("r2") + "#" + rs.getString("prl2") + "#" + rs.getString("fk2") + "#" + rs.getString("pr2") + "#"
                        + rs.getString("v2") + "#" + rs.getString("prot2"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung3(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * Lists each pruefling once for every day on which they have more than one exam, at any time.
     */
    public ArrayList<String> plausibilitaetspruefung4() {
        myDebug(this, "--- plausibilitaetspruefung4 --- ");
        ArrayList<String> pruefungenANDzeit = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT  p.pruefling FROM Pruefung p  WHERE tag!='' AND tag IS NOT NULL GROUP BY p.tag, p.pruefling  HAVING COUNT(\"prNR\") > 1";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungenANDzeit.add(rs.getString("pruefling"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in plausibilitaetspruefung4(): " + ex.getLocalizedMessage());
        }
        return pruefungenANDzeit;
    }

    /**
     * If nurOhneTag is true, only exams with an empty or NULL tag are returned. Rows are
     * "prNR#pruefling#fk#pruefer#tag".
     */
    public ArrayList<String> getAllePruefungen(boolean nurOhneTag) {
        ArrayList<String> pruefungen = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            if (nurOhneTag) {
                sqlAnfrage = "SELECT \"prNR\", pruefling, fk, pruefer, tag FROM \"Pruefung\" WHERE tag='' OR tag IS NULL ORDER BY pruefling, fk";
            } else {
                sqlAnfrage = "SELECT \"prNR\", pruefling, fk, pruefer, tag FROM \"Pruefung\" ORDER BY pruefling, fk";
            }
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungen.add(rs.getString("prNR") + "#" + rs.getString("pruefling") + "#" + rs.getString("fk") + "#" + rs.getString("pruefer") + "#" + rs.getString("tag"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAllePruefungen(): " + ex.getLocalizedMessage());
        }
        return pruefungen;
    }

    /**
     * Returns every exam ordered by tag and zeit. Per JDBC getInt, a NULL prNR or danger becomes
     * 0.
     */
    public ArrayList<Pruefung> getAllePruefungen() {
        ArrayList<Pruefung> pruefungen = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();

            sqlAnfrage = "SELECT \"prNR\", pruefer, pruefling, fk, vorsitz, protokoll, zeit, raum, tag, pgruppe, part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger FROM \"Pruefung\" ORDER BY tag, zeit";

            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                pruefungen.add(new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"),
                        rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"),
                        rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"),
                        rs.getString("part"), rs.getString("zp"), rs.getString("tutor"),
                        rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"), rs.getInt("danger")));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAllePruefungenA3(): " + ex.getLocalizedMessage());
        }
        return pruefungen;
    }

    /**
     * Removes exam prNr and returns true unless an SQLException occurs. hole selects how the rest
     * of a scheduled group closes the gap: "unten" moves earlier exams later, "oben" moves later
     * exams earlier, and "nicht" only deletes.
     */
    public boolean delPruefung(int prNr, String hole) {
        try {
            // The group number is looked up while the row still exists.
            int pgruppe = this.getPGruppeFromPrNr(prNr);
            if (istGesetzt(prNr)) {
                String zeit, vorsitz, protokoll, zeit2, vor2, prot2;
                zeit2 = vor2 = prot2 = "";
                myDebug(this, "### LÖSCHE GESETZTE PRÜFUNG: " + prNr);
                // The group rows are read before the DELETE so the deleted exam's zeit, vorsitz
                // and protokoll can still be handed on to its neighbour.
                ArrayList<String> alleE = getPrueflingeEinerPG(pgruppe);
                actualConnection = this.getConnectionToActualDB();
                Statement stmt = actualConnection.createStatement();
                int first_pruef = 1000;
                int last_pruef = -1;
                int index_pr = -1;
                // Fields follow getPrueflingeEinerPG: teile[3] is prNR and teile[4] is
                // reihenfolge. Both must parse as integers, or a NumberFormatException escapes the
                // SQLException handler.
                for (int i = 0; i < alleE.size(); i++) {
                    String[] teile = trenneString(alleE.get(i), "#");
                    if (Integer.parseInt(teile[3]) == prNr) {
                        index_pr = i;
                    }
                    if (Integer.parseInt(teile[4]) < last_pruef) {
                        first_pruef = Integer.parseInt(teile[4]);
                    }
                    if (Integer.parseInt(teile[4]) > last_pruef) {
                        last_pruef = Integer.parseInt(teile[4]);
                    }
                }
                // In every other case only the single row is deleted and no other exam moves.
                if (index_pr != (first_pruef) && index_pr != (last_pruef) && (!hole.equals("nicht"))) {
                    if (hole.equals("unten")) {
                        zeit = trenneString((alleE.get(index_pr)), "#")[1];
                        vorsitz = trenneString((alleE.get(index_pr)), "#")[5];
                        protokoll = trenneString((alleE.get(index_pr)), "#")[6];
                        sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                        myDebug(this, "SQL: " + sqlAnfrage);
                        stmt.execute(sqlAnfrage);
                        zeit2 = vor2 = prot2 = "";
                        // Each earlier exam of the group takes over the slot of its successor
                        for (int i = index_pr - 1; i >= 0; i--) {
                            zeit2 = trenneString((alleE.get(i)), "#")[1];
                            vor2 = trenneString((alleE.get(i)), "#")[5];
                            prot2 = trenneString((alleE.get(i)), "#")[6];
                            // lastedit is set to the current Unix time in seconds through SQLite's
                            // strftime('%s', 'now').
                            String update = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), zeit=?, vorsitz=?, protokoll=? WHERE \"prNR\"=" + trenneString((alleE.get(i)), "#")[3];
                            myDebug(this, "SQL: " + update);
                            PreparedStatement pstmt = actualConnection.prepareStatement(update);
                            pstmt.setString(1, String.valueOf(zeit));
                            pstmt.setString(2, String.valueOf(vorsitz));
                            pstmt.setString(3, String.valueOf(protokoll));
                            pstmt.execute();
                            // Each row first gets the slot held before the walk by the row next to
                            // it, then passes its own old slot on. With slots A,B,C,D and position
                            // 2 deleted, "unten" gives rows 1 and 0 slots C and B, leaving A free.
                            // "oben" gives row 3 slot C, leaving D free.
                            zeit = zeit2;
                            vorsitz = vor2;
                            protokoll = prot2;

                        }
                    } else if (hole.equals("oben")) {
                        zeit2 = vor2 = prot2 = "";
                        zeit = trenneString((alleE.get(index_pr)), "#")[1];
                        vorsitz = trenneString((alleE.get(index_pr)), "#")[5];
                        protokoll = trenneString((alleE.get(index_pr)), "#")[6];
                        sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                        myDebug(this, "SQL: " + sqlAnfrage);
                        stmt.execute(sqlAnfrage);
                        // Each later exam of the group takes over the slot of its predecessor
                        for (int i = index_pr + 1; i < alleE.size(); i++) {
                            zeit2 = trenneString((alleE.get(i)), "#")[1];
                            vor2 = trenneString((alleE.get(i)), "#")[5];
                            prot2 = trenneString((alleE.get(i)), "#")[6];
                            String update = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), zeit=?, vorsitz=?, protokoll=? WHERE \"prNR\"=" + trenneString((alleE.get(i)), "#")[3];
                            myDebug(this, "SQL: " + update);
                            PreparedStatement pstmt = actualConnection.prepareStatement(update);
                            pstmt.setString(1, String.valueOf(zeit));
                            pstmt.setString(2, String.valueOf(vorsitz));
                            pstmt.setString(3, String.valueOf(protokoll));
                            pstmt.execute();
                            zeit = zeit2;
                            vorsitz = vor2;
                            protokoll = prot2;
                        }
                    }
                } else {
                    sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                    myDebug(this, "SQL: " + sqlAnfrage);
                    stmt.execute(sqlAnfrage);
                }

            } else {
                myDebug(this, "### LÖSCHE nicht GESETZTE PRÜFUNG: " + prNr);
                actualConnection = this.getConnectionToActualDB();
                Statement stmt = actualConnection.createStatement();
                sqlAnfrage = "DELETE FROM \"Pruefung\" WHERE \"prNR\"=" + prNr;
                myDebug(this, "SQL: " + sqlAnfrage);
                stmt.execute(sqlAnfrage);
            }
            return true;
        } catch (SQLException ex) {
            myDebug(this, "Fehler in delPruefung(): " + ex.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Lists groups with more than two exams on the given day, as "pgruppe#anzahl". An empty raum
     * means all rooms, and raum must not be null. If pr is false, rows with part 'PR' are not
     * counted.
     */
    public ArrayList<String> getAllePGNrMitMehrAls2Prueflingen(String tag, String raum, boolean pr) {
        ArrayList<String> ausgabe = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            boolean mitRaum = !raum.isEmpty();
            if(!mitRaum) {
                if(pr) {
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                } else {
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE tag=? "
                        + "AND part <> 'PR' "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                } 
            } else {
                if(pr) {
                    sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";             
                } else {
                sqlAnfrage = "SELECT pgruppe, count(pgruppe) AS anzahl FROM \"Pruefung\"  WHERE raum=? AND tag=? "
                        + "AND part <> 'PR' "
                        + "GROUP BY pgruppe HAVING count(pgruppe) > 2 ORDER BY pgruppe";
                }
            }   
            myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            // The bind order follows the placeholders, with raum before tag.
            if (mitRaum) {
                stmt.setString(1, raum);
                stmt.setString(2, String.valueOf(tag));
            } else {
                stmt.setString(1, String.valueOf(tag));
            }
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                ausgabe.add(rs.getString("pgruppe") + "#" + rs.getString("anzahl"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getAllePGNrMitMehrAls2Prueflingen(): " + ex.getLocalizedMessage());
        }
        return ausgabe;
    }

    /**
     * Rows of group pgNr in reihenfolge order, as
     * "pruefling#zeit#raum#prNR#reihenfolge#vorsitz#protokoll#pruefer#fk#part". delPruefung reads
     * fields 1 and 3 to 6 by position, so the order must not change.
     */
    public ArrayList<String> getPrueflingeEinerPG(int pgNr) {
        ArrayList<String> ausgabe = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pruefling, zeit, raum, \"prNR\", reihenfolge, vorsitz, protokoll, pruefer, fk, part FROM \"Pruefung\" WHERE pgruppe=" + pgNr + " ORDER BY reihenfolge";
            myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                ausgabe.add(rs.getString("pruefling") + "#" + rs.getString("zeit") + "#" + rs.getString("raum")
                        + "#" + rs.getString("prNR") + "#" + rs.getString("reihenfolge") + "#" + rs.getString("vorsitz")
                        + "#" + rs.getString("protokoll") + "#" + rs.getString("pruefer") + "#" + rs.getString("fk")
                        + "#" + rs.getString("part"));
            }
            rs.close();
        } catch (SQLException ex) {
            myDebug(this, "Fehler in getPrueflingeEinerPG(): " + ex.getLocalizedMessage());
        }
        return ausgabe;
    }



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
			stmt.execute("DELETE FROM \"Aufsichtsplan\"");
			stmt.execute("DELETE FROM \"AufsichtsplanRaeume\"");
			stmt.execute("DELETE FROM \"AufsichtsplanKeineAufsichten\"");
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



    /**
     * Liefert die kleinste Zeilennummer (Tabelle Zeiten) der Prüfungen einer Prüfungsgruppe
     * @param pgruppe String: Welche Prüfungsgruppe?
     * @return int: Kleinste Zeilennummer, -1 bei einem Fehler
     */
    private int getAnfangszeileVonPG(final String pgruppe) {
        // min() over no rows gives SQL NULL, and getInt() turns that into 0. An empty or unknown
        // group therefore returns 0, and -1 only comes from an SQLException.
        ResultSet rs;
        int zeile=-1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage ="SELECT min(z.\"zNr\") AS minz"
                    + " FROM \"Zeiten\" z, \"Pruefung\" p WHERE p.pgruppe=? "
                    + "AND z.zeit=p.zeit";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, pgruppe);
            rs = pstmnt.executeQuery();
            rs.next();
            zeile=rs.getInt("minz");
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getAnfangszeileVonPG(): "+e.getLocalizedMessage());
        }
        return zeile;
    }

    /**
     * Liefert die größte Zeilennummer (Tabelle Zeiten) der Prüfungen einer Prüfungsgruppe
     * @param pgruppe String: Welche Prüfungsgruppe?
     * @return int: Größte Zeilennummer, -1 bei einem Fehler
     */
    private int getEndzeileVonPG(final String pgruppe) {
        // Same as getAnfangszeileVonPG: an empty group yields 0 (max() is NULL, getInt() reads 0),
        // and -1 only on an SQLException.
        ResultSet rs;
        int zeile=-1;
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage ="SELECT max(z.\"zNr\") AS maxz"
                    + " FROM \"Zeiten\" z, \"Pruefung\" p WHERE p.pgruppe=? "
                    + "AND z.zeit=p.zeit";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, pgruppe);
            rs = pstmnt.executeQuery();
            rs.next();
            zeile=rs.getInt("maxz");
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getEndzeileVonPG(): "+e.getLocalizedMessage());
        }
        return zeile;
    }
    
    /**
     * Liefert alle Räume, die in keiner Prüfung verwendet werden
     * @return ArrayList<String>: Einträge der Form "rNr#raum"
     */
    public ArrayList<String> getRaeumeForDel() {
        final ArrayList<String> raeume = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // The IS NOT NULL in the subquery is required. If one raum in Pruefung were NULL, NOT
            // IN would match no room at all and the list would always be empty.
            sqlAnfrage ="SELECT r.\"rNr\" AS rnr, r.raum FROM \"Raum\" r WHERE r.raum NOT IN (SELECT p.raum"
                    + " FROM \"Pruefung\" p  WHERE p.raum IS NOT NULL)";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Entries are "rNr#raum", e.g. "3#A101". Callers split at '#'.
                raeume.add(rs.getString("rnr")+"#"+rs.getString("raum"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getRaeumeForDel(): "+e.getLocalizedMessage());
        }
        return raeume;
    }
    
    /**
     * Liefert alle Räume
     * @return ArrayList<String>: Liste der Räume
     */
    public ArrayList<String> getAlleRaeume() {
        final ArrayList<String> raeume = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            sqlAnfrage ="SELECT r.\"rNr\" AS rnr, r.raum FROM \"Raum\" r";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Same "rNr#raum" format as getRaeumeForDel(), over every room.
                raeume.add(rs.getString("rnr")+"#"+rs.getString("raum"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getAlleRaeume(): "+e.getLocalizedMessage());
        }
        return raeume;
    }

    /**
     * Ändert eine Raumbezeichnung in der Raumtabelle und in allen Prüfungen
     * @param altBezeichnung String: Alte Raumbezeichnung
     * @param neueBezeichnung String: Neue Raumbezeichnung
     * @return True: es hat geklappt, False: neue Bezeichnung existiert schon oder Fehler aufgetreten
     */
    public boolean updateRaumbezeichnung(final String altBezeichnung, final String neueBezeichnung) {
        // A lookup error in existsRaum() counts as "exists", so an error there also ends in false
        // without any change. Pruefung refers to rooms by name, not by rNr, so both tables must be
        // renamed. The Raum table goes first.
        if (!existsRaum(neueBezeichnung)) {
            try {
                actualConnection = getConnectionToActualDB();
                final PreparedStatement pstmnt = actualConnection.prepareStatement("UPDATE \"Raum\" SET raum = ? "
                        + "WHERE raum=?");
                pstmnt.setString(1, neueBezeichnung);
                pstmnt.setString(2, altBezeichnung);
                pstmnt.execute();
                // lastedit holds Unix seconds from SQLite's strftime('%s','now'). Only the raum
                // column is changed; vbraum is renamed separately by updateVBRaumbezeichnung().
                PreparedStatement pstmntpr = actualConnection.prepareStatement("UPDATE \"Pruefung\" SET "
                        + " lastedit=strftime('%s', 'now'), raum = ? WHERE raum=?");
                pstmntpr.setString(1, neueBezeichnung);
                pstmntpr.setString(2, altBezeichnung);
                pstmntpr.execute();
                pstmntpr.closeOnCompletion();
                return true;
            }
            catch (final SQLException e) {
                Hilfsfunktionen.myDebug(this,"Fehler in updateRaumbezeichnung(): "+e.getLocalizedMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Ändert eine Raumbezeichnung für die Vorbereitung in allen Prüfungen
     * @param altBezeichnung String: Alte Raumbezeichnung
     * @param neueBezeichnung String: Neue Raumbezeichnung
     * @return True: es hat geklappt, False: Fehler aufgetreten
     */
    public boolean updateVBRaumbezeichnung(final String altBezeichnung, final String neueBezeichnung) {
        try {
                // This uses the connection already stored in actualConnection without fetching it
                // again, so an earlier call must have set it. Only vbraum is touched; the Raum
                // table stays as it is.
                PreparedStatement pstmntpr = actualConnection.prepareStatement("UPDATE \"Pruefung\" SET "
                        + " lastedit=strftime('%s', 'now'), vbraum = ? WHERE vbraum=?");
                pstmntpr.setString(1, neueBezeichnung);
                pstmntpr.setString(2, altBezeichnung);
                pstmntpr.execute();
                pstmntpr.closeOnCompletion();
                return true;
            }
            catch (final SQLException e) {
                Hilfsfunktionen.myDebug(this,"Fehler in updateVBRaumbezeichnung(): "+e.getLocalizedMessage());
                return false;
            }
    }

    /**
     * Prüft, ob ein Raum (bzw. eine Bezeichnung) schon in Verwendung ist
     * @param bezeichnung String: Welche Bezeichnung
     * @return True, wenn sie schon in Verwendung ist (oder ein Fehler aufgetreten ist)
     */
    public boolean existsRaum(final String bezeichnung) {
        // count() always yields exactly one row. On an SQLException true is returned, so callers
        // treat a failed check as "name taken".
        try {
            actualConnection = getConnectionToActualDB();
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT count(r.raum) AS anzahl "
                    + "FROM \"Raum\" r WHERE raum=?");
            pstmnt.setString(1, bezeichnung);
            final ResultSet rs = pstmnt.executeQuery();
            if (rs.next()) {
                if (rs.getInt("anzahl")>0) {
                    rs.close();
                    pstmnt.closeOnCompletion();
                    return true;
                }
                else {
                    rs.close();
                    pstmnt.closeOnCompletion();
                    return false;
                }
                
            }
            rs.close();
            pstmnt.closeOnCompletion();
            return false;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in raumExists(): "+e.getLocalizedMessage());
            return true;
        }
    }

    /**
     * Löscht einen Raum
     * @param bezeichnung String: Zu löschende Raumbezeichnung
     * @return True, falls er erfolgreich gelöscht worden ist
     */
    public boolean delRaum(final String bezeichnung) {
        try {
            // The rNr must be looked up while the Raum row still exists. raeumeTage refers to
            // rooms by rNr, so it is cleared first and the Raum row removed second. Pruefung is
            // not consulted, so pick candidates via getRaeumeForDel().
            final int rnr=getRaumindexFromBezeichnung(bezeichnung);
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            sqlAnfrage ="DELETE FROM \"raeumeTage\" WHERE \"rNr\"="+rnr;
            Hilfsfunktionen.myDebug(this,"SQL1: "+sqlAnfrage);
            stmnt.execute(sqlAnfrage);
            sqlAnfrage ="DELETE FROM \"Raum\" WHERE raum=?";
            Hilfsfunktionen.myDebug(this,"SQL2: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, bezeichnung);
            pstmnt.execute();
            return true;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in delRaum(): "+e.getLocalizedMessage());
            return false;
        }
    }
    
    /**
     * Liefert alle gespeicherten Tutoren
     * @return ArrayList mit den Tutoren
     */
    public ArrayList<String> getAlleTutoren() {
        final ArrayList<String> tutoren = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // Tutor entries that are empty, SQL NULL or the stored text 'null' are all excluded.
            // The LEFT JOIN keeps tutors without a Lehrer row; their name is null and shows up as
            // "null" after "###". GROUP BY lists each tutor/name pair once, whatever the number of
            // exams.
            sqlAnfrage = "SELECT p.tutor, l.name FROM \"Pruefung\" p LEFT JOIN "
                    + "\"Lehrer\" l ON p.tutor=l.kuerzel WHERE tutor <>'' AND tutor "
                    + "NOT NULL AND tutor<>'null' GROUP BY p.tutor, l.name ORDER BY tutor";

            Hilfsfunktionen.myDebug(this, "SQL-Tutoren: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while(rs.next()) {
                tutoren.add(rs.getString("tutor")+"###"+rs.getString("name"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleTutoren(): "+e.getLocalizedMessage());
        }
        return tutoren;
    }

    /**
     * Liefert alle Prüflinge, denen ein bestimmter Tutor zugeteilt ist
     * @param tutor Kürzel des Tutors
     * @return ArrayList mit den Prüflingen
     */
    public ArrayList<String> getAllePrueflingeVonTutor(final String tutor) {
        final ArrayList<String> tutoren = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Passing "null" as tutor finds nothing because of tutor<>'null'. Those exams come
            // from getAllePrueflingeVonTutorNull(). Grouping by pruefling lists each Prüfling
            // once.
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\" WHERE tutor=? AND "
                    + "tutor<>'null' AND tutor NOT NULL GROUP BY pruefling, tutor ORDER BY tutor";
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
            pstmnt.setString(1, tutor);
            final ResultSet rs = pstmnt.executeQuery();
            while(rs.next()) {
                tutoren.add(rs.getString("pruefling"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePrueflingeVonTutor(): "+e.getLocalizedMessage());
        }
        return tutoren;
    }
    
    /**
     * Liefert alle Prüflinge, deren Tutor als 'null' gespeichert ist
     * @return ArrayList mit den Prüflingen
     */
    public ArrayList<String> getAllePrueflingeVonTutorNull() {
        final ArrayList<String> tutoren = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // Matches only the stored text 'null', not SQL NULL.
            sqlAnfrage = "SELECT pruefling FROM \"Pruefung\" WHERE tutor='null' ORDER BY pruefling";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while(rs.next()) {
                tutoren.add(rs.getString("pruefling"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getAllePrueflingeVonTutorNull(): "+e.getLocalizedMessage());
        }
        return tutoren;
    }

    /**
     * Prüft, ob ein Prüfling an einem bestimmten Tag und zu einer bestimmten Zeit eine Zusatzprüfung hat
     * @param zeit welche Zeit
     * @param pruefling Welcher Prüfling
     * @param tag Welcher Tag
     * @return True, wenn es eine Zusatzprüfung gibt
     */
    public boolean istZusatzpruefung(final String zeit, final String pruefling, final String tag) {
        Hilfsfunktionen.myDebug(this,"--- in Methode istZusatzpruefung() ---");
        boolean art=false;
        try {
            actualConnection = getConnectionToActualDB();
            // Only the first matching row counts. zp >= 1 means Zusatzprüfung; 0 or SQL NULL (read
            // as 0) does not. No row or an error gives false.
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT zp FROM \"Pruefung\" "
                    + "WHERE pruefling=? AND zeit=? AND tag=?");
            pstmnt.setString(1, pruefling);
            pstmnt.setString(2, zeit);
            pstmnt.setString(3, tag);
            final ResultSet rs = pstmnt.executeQuery();
            if (rs.next()) {
                Hilfsfunktionen.myDebug(this,"IST ZUSATZPRUEFUNG? "+rs.getInt("zp")+" ("+pruefling+")");
                art=rs.getInt("zp")>=1;
            }
            rs.close();
            pstmnt.closeOnCompletion();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istZusatzpruefung(): "+e.getLocalizedMessage());
        }
        return art;
    }
    
    /**
     * Prüft, ob die Prüfung mit der angegebenen ID eine Zusatzprüfung ist
     * @param prNR int: ID der Prüfung
     * @return True, wenn es eine Zusatzprüfung ist
     */
    public boolean istZusatzpruefung(final int prNR) {
        Hilfsfunktionen.myDebug(this,"--- in Methode istZusatzpruefung(int prNR) ---");
        boolean art=false;
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();

            // Looks up by the primary ID. No row, a zp below 1, or an error gives false.
            sqlAnfrage = "SELECT zp FROM \"Pruefung\" "
                    + "WHERE \"prNR\"="+prNR;
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);

            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                Hilfsfunktionen.myDebug(this,"IST ZUSATZPRUEFUNG? "+rs.getInt("zp")+" ("+prNR+")");
                art=rs.getInt("zp")>=1;
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istZusatzpruefung(int prNR): "+e.getLocalizedMessage());
        }
        return art;
    }
    
    /**
     * Prüft, welche Art von Prüfung ein Prüfling an einem bestimmten Tag und zu einer bestimmten Zeit hat
     * @param zeit welche Zeit
     * @param pruefling Welcher Prüfling
     * @param tag Welcher Tag
     * @return String, der angibt, welche Art von Prüfung es ist
     */
    public String getZusatzpruefungArt(final String zeit, final String pruefling, final String tag) {
        Hilfsfunktionen.myDebug(this,"--- in Methode getZusatzpruefungArt() ---");
        String art="";
        try {
            actualConnection = getConnectionToActualDB();
            // No matching row or an error gives "". Otherwise the zp code of the first row is
            // mapped by Hilfsfunktionen.getZPArt().
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT zp FROM \"Pruefung\" "
                    + "WHERE pruefling=? AND zeit=? AND tag=?");
            pstmnt.setString(1, pruefling);
            pstmnt.setString(2, zeit);
            pstmnt.setString(3, tag);
            final ResultSet rs = pstmnt.executeQuery();
            if (rs.next()) {
                Hilfsfunktionen.myDebug(this,"GET ZUSATZPRUEFUNG ART "+rs.getInt("zp"));
                art=Hilfsfunktionen.getZPArt(rs.getInt("zp"));
            }
            rs.close();
            pstmnt.closeOnCompletion();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getZusatzpruefungArt(): "+e.getLocalizedMessage());
        }
        return art;
    }

    /**
     * Liefert einen String mit allen Prüfungen des Prüflings
     * @param pruefling String: Welcher Prüfling
     * @return ArrayList mit allen Prüfungen des Prüflings (Stringdarstellung),
     * null bei einem Fehler
     */
    public ArrayList<String> getPruefungenDesPrueflings(final String pruefling) {
        Hilfsfunktionen.myDebug(this,"In Methode getPruefungenDesPrueflings(): ");
        // Entries look like "fk, zeit, tag, pruefer, prNR". A Prüfling without exams gives an
        // empty list; null means an error, so callers must tell the two apart.
        final ArrayList<String> info = new ArrayList<> ();
        try {
            actualConnection = getConnectionToActualDB();
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT "
                    + "p.\"prNR\", p.fk, p.tag, p.zeit, p.pruefer "
                    + "FROM \"Pruefung\" p WHERE p.pruefling=?");
            pstmnt.setString(1, pruefling);
            final ResultSet rs = pstmnt.executeQuery();
            while (rs.next()) {
                info.add(rs.getString("fk")+", "+rs.getString("zeit")+", "
                        + ""+rs.getString("tag")+", "+rs.getString("pruefer")+", "+rs.getString("prNR"));
            }
            rs.close();
            pstmnt.closeOnCompletion();
            return info;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getPruefungenDesPrueflings(): "+e.getLocalizedMessage());
        }
        return null;
    }


    /**
     * Liefert die Zeit, die für die Vorbereitung zugesichert wird.
     * @param prNR ID der Prüfung
     * @return Die gespeicherte Zusatzzeit, 0 falls keine vorhanden ist oder ein Fehler auftritt
     */
    public int getZusatzzeitFuerVorbereitung(final int prNR) {
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // 0 is returned for a stored 0, for no row and for an error alike.
            sqlAnfrage ="SELECT z.zusatzzeit FROM \"Zusatzzeit\" z WHERE z.\"prNR\"="+prNR;
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                final int zeit=rs.getInt("zusatzzeit");
                rs.close();
                return zeit;
            }
            else {
                rs.close();
                return 0;
            }
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in getBonusBeiVorbereitung(): "+e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Setzt die Zeit, die für die Vorbereitung zugesichert wird, in der Tabelle zusatzzeit
     * @param prNR ID der Prüfung
     * @param zusatzzeit Welche Zeit soll hinzugenommen werden
     * @return True, wenn es geklappt hat.
     */
    public boolean insertOrUpdateZusatzzeit(final int prNR, final int zusatzzeit) {
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // Select first, then UPDATE or INSERT. This keeps one Zusatzzeit row per prNR as long
            // as rows are only written here. Both values are ints, so the concatenated SQL holds
            // only digits.
            sqlAnfrage ="SELECT z.zusatzzeit FROM \"Zusatzzeit\" z WHERE z.\"prNR\"="+prNR;
            Hilfsfunktionen.myDebug(this, "SQL: "+sqlAnfrage);
            // Executing another statement on stmnt closes this ResultSet (JDBC rule). So rs must
            // not be read after either execute below, and the later rs.close() has nothing left to
            // do.
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            if (rs.next()) {
                sqlAnfrage="UPDATE \"Zusatzzeit\" SET zusatzzeit = "+zusatzzeit+" WHERE \"prNR\"="+prNR;
                Hilfsfunktionen.myDebug(this,"SQL-Update: "+sqlAnfrage);
                stmnt.execute(sqlAnfrage);
            }
            else {
                sqlAnfrage ="INSERT INTO \"Zusatzzeit\" (\"prNR\",zusatzzeit) VALUES ("+prNR+","+zusatzzeit+")";
                Hilfsfunktionen.myDebug(this,"SQL-Insert: "+sqlAnfrage);
                stmnt.execute(sqlAnfrage);
            }
            rs.close();
            return true;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in insertOrUpdateZusatzzeit(): "+e.getLocalizedMessage());
            return false;
        }
    }

    
    /**
     * Liefert PrNR von Prüfling, Zeit und Tag
     * @param pruefling Prüflingsname
     * @param zeit Zeit der Prüfung
     * @param tag Tag der Prüfung
     * @return prNR der Prüfung
     */
    public String getPRNrFromNameAndDetails(final String pruefling, final String zeit, final String tag) {
        // This only catches an empty name or one single blank. A null pruefling throws
        // NullPointerException here instead of returning null.
        if (pruefling.isEmpty() || pruefling.equals(" ")) return null;
        try {
            actualConnection = getConnectionToActualDB();
            final PreparedStatement pstmnt = actualConnection.prepareStatement("SELECT p.\"prNR\" "
                    + "FROM \"Pruefung\" p WHERE p.pruefling=? AND p.zeit=? AND p.tag=?");
            pstmnt.setString(1, pruefling);
            pstmnt.setString(2, zeit);
            pstmnt.setString(3, tag);
            final ResultSet rs = pstmnt.executeQuery();
            // With no matching exam there is no current row. Reading prNR then is expected to
            // raise an SQLException, which returns null through the catch.
            rs.next();
            final String ret=rs.getString("prNR");
            rs.close();
            pstmnt.closeOnCompletion();
            return ret;
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPRNrFromNameAndDetails(): "+e.getLocalizedMessage());
        }
        return null;
    }
    
    
      /**
     * Prüft, ob die Prüfung in ihrer Prüfungsgruppe die kleinste Reihenfolgenummer hat
     * @param prNR ID der Prüfung
     * @param pgruppe In welcher Prüfungsgruppe?
     * @return true, falls es die erste Prüfung der Gruppe ist
     */
    public boolean istErsterPruefling(final String prNR, final String pgruppe) {
        // A blank-only pgruppe gives false without a query. For the queries, pgruppe is bound
        // untrimmed.
        if (pgruppe.trim().isEmpty()) return false;
        int minwert;
        String minpr;
        try {
            actualConnection = getConnectionToActualDB();
            // Two steps: the smallest reihenfolge of the group, then the prNR holding it. If
            // several exams share that value, the first row returned decides. For an empty group
            // min() is NULL and reads as 0. If no exam has that value, next() finds no row and
            // reading prnr is expected to throw, which ends in false.
            sqlAnfrage="SELECT min(p.\"reihenfolge\") AS minr FROM \"Pruefung\" p WHERE p.pgruppe=?";
            Hilfsfunktionen.myDebug(this,"SQL (erster Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntMin = actualConnection.prepareStatement(sqlAnfrage);
            pstmntMin.setString(1, pgruppe);
            ResultSet rsm = pstmntMin.executeQuery();
            rsm.next();
            minwert=rsm.getInt("minr");
            sqlAnfrage="SELECT p.\"prNR\" AS prnr FROM \"Pruefung\" p WHERE p.pgruppe=? AND "
                    + "p.reihenfolge=?";
            rsm.close();
            Hilfsfunktionen.myDebug(this,"SQL (erster Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntPr = actualConnection.prepareStatement(sqlAnfrage);
            pstmntPr.setString(1, pgruppe);
            pstmntPr.setInt(2, minwert);
            rsm = pstmntPr.executeQuery();
            rsm.next();
            minpr=rsm.getString("prnr");
            Hilfsfunktionen.myDebug(this,"SQL-Vergleich: "+prNR+" mit "+minpr);
            // prNR is compared as text, so "7" and "07" do not match.
            if (prNR.equals(minpr)) {
                Hilfsfunktionen.myDebug(this,"INFO -> IST ERSTER PRÜFLING");
                rsm.close();
                return true;
            }
            rsm.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istErsterPruefling(): "+e.getLocalizedMessage());
        }
        return false;
    }


    /**
     * Prüft, ob die Prüfung in ihrer Prüfungsgruppe die größte Reihenfolgenummer hat
     * @param prNR ID der Prüfung
     * @param pgruppe In welcher Prüfungsgruppe
     * @return true, falls es die letzte Prüfung der Gruppe ist
     */
    public boolean istLetzterPruefling (final String prNR, final String pgruppe) {
        if (pgruppe.trim().isEmpty()) return false;
        int maxwert;
        String maxpr;
        try {
            actualConnection = getConnectionToActualDB();
            // Mirrors istErsterPruefling: ties go to the first returned row, an empty group reads
            // max() as 0, and any failure gives false.
            sqlAnfrage="SELECT max(p.\"reihenfolge\") AS maxnr FROM \"Pruefung\" p WHERE p.pgruppe=?";
            Hilfsfunktionen.myDebug(this,"SQL (letzter Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntMax = actualConnection.prepareStatement(sqlAnfrage);
            pstmntMax.setString(1, pgruppe);
            ResultSet rsm = pstmntMax.executeQuery();
            rsm.next();
            maxwert=rsm.getInt("maxnr");
            sqlAnfrage="SELECT p.\"prNR\" AS prnr FROM \"Pruefung\" p WHERE p.pgruppe=? AND "
                    + "p.reihenfolge=?";
            rsm.close();
            Hilfsfunktionen.myDebug(this,"SQL (letzter Prüfling): "+sqlAnfrage);
            final PreparedStatement pstmntPr = actualConnection.prepareStatement(sqlAnfrage);
            pstmntPr.setString(1, pgruppe);
            pstmntPr.setInt(2, maxwert);
            rsm = pstmntPr.executeQuery();
            rsm.next();
            maxpr=rsm.getString("prnr");
            Hilfsfunktionen.myDebug(this,"SQL-Vergleich: "+prNR+" mit "+maxpr);
            if (prNR.equals(maxpr)) {
                Hilfsfunktionen.myDebug(this,"INFO -> IST LETZTER PRÜFLING");
                rsm.close();
                return true;
            }
            rsm.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in istLetzterPruefling(): "+e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Speichert eine neue Reihenfolge der Prüflinge einer Prüfungsgruppe; die bisherigen Zeiten
     * werden der Reihe nach neu zugeordnet, Vorsitz und Protokoll zurückgesetzt
     * @param prNRs PrNRs der Prüflinge von pgruppe, in Reihenfolge
     * @param pgruppe Welche Prüfungsgruppe?
     */
    public void saveNewOrderForPruefling(final int[] prNRs, final int pgruppe) {
        // The old times are read in the old order and handed out by position. Example: the group's
        // times by reihenfolge are [08:00, 08:30, 09:00] and prNRs = {12, 5, 9}. Then 12 gets
        // 08:00 and reihenfolge 0, 5 gets 08:30 and 1, and 9 gets 09:00 and 2.
        ArrayList<String> zeiten=new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            final Statement stmnt = actualConnection.createStatement();
            // pgruppe and the prNRs are ints, so concatenating them into the SQL puts only digits
            // into it.
            sqlAnfrage = "SELECT zeit FROM \"Pruefung\" WHERE pgruppe="+pgruppe+" ORDER BY reihenfolge";
            Hilfsfunktionen.myDebug(this,"SQL: "+sqlAnfrage);
            final ResultSet rs = stmnt.executeQuery(sqlAnfrage);
            while(rs.next()) {
                zeiten.add(rs.getString("zeit"));
            }
            rs.close();
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveNewOrderForPruefling() 1: "+e.getLocalizedMessage());
        }
        try {
            for (int i=0;i<prNRs.length;i++) {
                actualConnection = getConnectionToActualDB();
                String zeit;
                // prNRs must not be longer than the group's list of times when that list is
                // non-empty. A longer array makes zeiten.get(i) throw IndexOutOfBoundsException,
                // which this catch does not handle. If zeiten is empty, because the group had no
                // rows or the first query failed, every exam gets the time "".
                if (!zeiten.isEmpty() && zeiten.get(i)!=null) {
                    zeit=zeiten.get(i);
                }
                else zeit="";
                // reihenfolge is zero-based here. Vorsitz and Protokoll are cleared on every moved
                // exam, so they have to be assigned again after reordering. Each row is its own
                // UPDATE: an error stops the loop and leaves the rows already written in their new
                // state.
                sqlAnfrage = "UPDATE \"Pruefung\" SET "
                        + " lastedit=strftime('%s', 'now'), "
                        + " zeit=?, reihenfolge = "+i+", vorsitz=null, protokoll=null WHERE "
                        + "\"prNR\"="+prNRs[i];
                Hilfsfunktionen.myDebug(this,"SQL-Update: "+sqlAnfrage);
                final PreparedStatement pstmnt = actualConnection.prepareStatement(sqlAnfrage);
                pstmnt.setString(1, zeit);
                pstmnt.execute();
            }
        }
        catch (final SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in saveNewOrderForPruefling() 2: "+e.getLocalizedMessage());
        }
    }



    /**
     * gib zu einem Pruefling alle Prüfungszeiten an einem Prüfungstag zurück
     *
     * @param pruefling
     * @param tag
     * @return Liste der Zeiten, bei einem Datenbankfehler null
     */
    public ArrayList<String> getPruefungszeitVonPrueflingAmSelbenTag(String pruefling, String tag) {
        ArrayList<String> list = new ArrayList<>();
        try {
            actualConnection = this.getConnectionToActualDB();
            PreparedStatement ps = actualConnection.prepareStatement("SELECT zeit FROM \"Pruefung\" WHERE pruefling=? AND tag=?");
            ps.setString(1, pruefling);
            ps.setString(2, tag);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("zeit"));
            }
            rs.close();
            ps.closeOnCompletion();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungszeitVonPrueflingAmSelbenTag(): " + e.getLocalizedMessage());
            return null;
        }
        return list;
    }

    /**
     * die Verbindung zur Datenbank prüfen und ggf. wieder per OPEN-Befehl hergestellen
     * am Ende wird das Connection-Objekt zurückgegeben
     *
     * @return connection
     */
    private Connection getConnectionToActualDB() {
        try {
            if (actualConnection == null || actualConnection.isClosed()) {
                Hilfsfunktionen.myDebug(this, "INFO: öffne Datenbankverbindung");
                this.db_open(this.getActualDB());
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler: Datenbankverbindung geschlossen! " + e.getLocalizedMessage());
        }
        return actualConnection;
    }

    /**
     * prüft, ob der Datenbankname bereits in der config-Tabelle der vplaner.db
     * erfasst ist; der Name vPlaner gilt immer als erfasst
     *
     * @param dbName
     * @return true, wenn der Name gefunden wurde
     */
    public boolean pruefeObSchonErfasst(String dbName) {
        if (dbName.equalsIgnoreCase("vPlaner")) {
            return true;
        }
        try {
            Connection c;
            ResultSet rs;
            Statement stmt;
            String sql;

            // SQLite-Datenbank laden
            Class.forName("org.sqlite.JDBC");
            c = DriverManager.getConnection("jdbc:sqlite:" + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + "vplaner.db");

            // config-Tabelle abrufen
            stmt = c.createStatement();
            sql = "SELECT dbname FROM config";
            Hilfsfunktionen.myDebug(this, "SQL: " + sql);
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                Hilfsfunktionen.myDebug(this, "vergleiche Namen: " + rs.getString("dbname") + " mit " + dbName);
                if (rs.getString("dbname").equalsIgnoreCase(dbName)) {
                    rs.close();
                    c.close();
                    return true;
                }
            }
            rs.close();
            c.close();
        } catch (ClassNotFoundException | SQLException e) {
            Hilfsfunktionen.myDebug(this, "Datenbankfehler in addDBName(): " + e.toString());
        }
        return false;
    }

    /**
     * liefert alle Prüfungen eines Tages in einem Raum, nach zNr sortiert,
     * als mit "###" getrennte Zeichenketten
     *
     * @param tag
     * @param raum
     * @param sortierung
     * @return Liste der Prüfungen, bei einem Datenbankfehler null
     */
    public ArrayList<String> getDruckAllePruefungenFuerTag(String tag, String raum, String sortierung) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.raum, p.zp, p.fk, p.\"prNR\", z.\"zNr\" FROM \"Pruefung\" p, \"Zeiten\" z WHERE p.zeit=z.zeit AND p.tag=? AND p.raum=? ORDER BY z.\"zNr\" " + sortierung;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, tag);
            stmt.setString(2, raum);
            ResultSet rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                String vor = rs_Q.getString("vorsitz");
                if ((vor == null) || vor.equalsIgnoreCase("null") || (vor.trim().equalsIgnoreCase("")))
                    vor = "---";
                String prot = rs_Q.getString("protokoll");
                if ((prot == null) || prot.equalsIgnoreCase("null") || (prot.trim().equalsIgnoreCase("")))
                    prot = "---";
                String s = rs_Q.getString("pruefling") + "###" +
                        rs_Q.getString("pruefer") + "###" +
                        vor + "###" +
                        prot + "###" +
                        rs_Q.getString("zeit") + "###" +
                        rs_Q.getString("raum") + "###" +
                        rs_Q.getString("zp") + "###" +
                        rs_Q.getString("fk") + "###" +
                        rs_Q.getString("prNR") + "###" +
                        rs_Q.getString("zNr");
                ergebnis.add(s);
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenFuerTag(): " + e.getLocalizedMessage());
            return null;
        }
        return ergebnis;
    }

    /**
     * derzeit werden hier keine Korrekturen vorgenommen
     */
    public void correctDB() {
        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen...");


        Hilfsfunktionen.myDebug(this, "Prüfe auf Korrekturen abgeschlossen.");

    }

    /**
     * was steht in dieser Prüfung bei protokoll als einzutragende Person?
     *
     * @param pruefung
     * @return Protokollant, bei einem Datenbankfehler ""
     */
    private String getAltenProtokollanten(Pruefung pruefung) {
        String ergebnis = "";
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT protokoll FROM \"Pruefung\" WHERE \"prNR\"=" + pruefung.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            if (rs_Q != null) {
                if (rs_Q.next()) {
                    ergebnis = rs_Q.getString("protokoll");
                }
            }
            if (rs_Q != null) {
                if (!rs_Q.isClosed()) {
                    rs_Q.close();
                }
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenProtokollanten(): " + e.getLocalizedMessage());
            return "";
        }
        return ergebnis;
    }

    /**
     * was steht in dieser Prüfung bei Vorsitz als einzutragende Person?
     *
     * @param pruefung
     * @return Vorsitz, bei einem Datenbankfehler ""
     */
    private String getAltenVorsitz(Pruefung pruefung) {
        String ergebnis = "";
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT vorsitz FROM \"Pruefung\" WHERE \"prNR\"=" + pruefung.getPrNR();
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            if (rs_Q != null) {
                if (rs_Q.next()) {
                    ergebnis = rs_Q.getString("vorsitz");
                    rs_Q.close();
                }
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAltenVorsitz(): " + e.getLocalizedMessage());
            return "";
        }
        return ergebnis;
    }

    /**
     * hole die Prüfung mit dieser Prüfungsnummer
     *
     * @param prNR
     * @return Prüfung oder null, wenn keine gefunden wurde oder ein Datenbankfehler auftrat
     */
    public Pruefung getPruefung(int prNR) {
        Pruefung pruefung = null;
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger FROM \"Pruefung\" WHERE \"prNR\"=" + prNR;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = stmt.executeQuery(sqlAnfrage);
            if (rs != null) {
                if (rs.next()) {
                    pruefung = new Pruefung(rs.getInt("prNR"),
                            rs.getString("pruefer"),
                            rs.getString("pruefling"),
                            rs.getString("fk"),
                            rs.getString("vorsitz"),
                            rs.getString("protokoll"),
                            rs.getString("zeit"),
                            rs.getString("raum"),
                            rs.getString("tag"),
                            rs.getString("pgruppe"),
                            rs.getString("part"),
                            rs.getString("zp"),
                            rs.getString("tutor"),
                            rs.getString("oeffentlich"),
                            rs.getString("reihenfolge"),
                            rs.getString("vbraum"),
                            rs.getInt("danger"));
                }
            }
            if (rs != null) {
                if (!rs.isClosed()) {
                    rs.close();
                }
            }
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefung(): " + e.getLocalizedMessage());
            return null;
        }
        return pruefung;
    }

    /**
     * hole alle Prüfungen zu dieser Prüfgruppe
     *
     * @param pgruppe
     * @return Liste der Prüfungen, nach reihenfolge sortiert
     */
    private ArrayList<Pruefung> getPGPrueflingeByPGNr(int pgruppe) {
        ArrayList<Pruefung> list = new ArrayList<>();
        ArrayList<Integer> prNR = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            // Liste der Prüfnummern
            sqlAnfrage = "SELECT \"prNR\" AS prnr FROM \"Pruefung\" WHERE \"pgruppe\"=" + pgruppe + " ORDER BY reihenfolge";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            while (rs_Q.next()) {
                Hilfsfunktionen.myDebug(this, "hinzu prNR: " + rs_Q.getInt("prnr"));
                prNR.add(rs_Q.getInt("prnr"));
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGPrueflingeByPGNr(): " + e.getLocalizedMessage());
        }
        // hole diese Prüfungen vollständig aus der DB
        for (int i = 0; i < prNR.size(); i++) {
            Hilfsfunktionen.myDebug(this, "hole Prüfung: " + prNR.get(i));
            list.add(getPruefung(prNR.get(i)));
        }
        return list;
    }

    /**
     * liefert alle Prüfungen mit gesetztem Tag, nach bis zu drei Kriterien sortiert,
     * optional auf einen Teil und einen Tag eingeschränkt
     *
     * @param sort1 erstes Sortierkriterium
     * @param sort2 zweites Sortierkriterium
     * @param sort3 drittes Sortierkriterium
     * @param part Prüfungsteil (MP, PR, BLL) oder beliebig für alle
     * @param tag Tag oder leer für alle Tage
     * @return Liste der Prüfungen
     */
    public ArrayList<Pruefung> getDruckAllePruefungenAlphabetisch(String sort1, String sort2, String sort3, String part, String tag) {
        ArrayList<Pruefung> ergebnis = new ArrayList<>();
        String partBedingung = "";
        switch (part) {
            case "MP":
                partBedingung = " AND p.\"part\"='MP' ";
                break;
            case "PR":
                partBedingung = " AND p.\"part\"='PR' ";
                break;
            case "BLL":
                partBedingung = " AND p.\"part\"='BLL' ";
                break;
        }
        String name0 = "";
        String whereFac = "";
        switch (sort1) {
            case "Prüfling":
                name0 = "p.pruefling";
                break;
            case "Prüfer":
                name0 = "p.pruefer";
                break;
            case "Prüfungsbeginn":
                name0 = "z.\"zNr\"";
                break;
            case "Fach":
                name0 = "p.fk";
                break;
            case "Vorsitz":
                name0 = "p.vorsitz";
                break;
            case "Prüfungsnummer":
                name0 = "p.\"prNR\"";
                break;
            case "Datum":
                name0 = "t.\"tNr\"";
                break;
            case "Aufgabenfeld":
                name0 = " f.\"afNr\" ";
                whereFac = " AND p.fk=f.fk ";
                break;
            case "Protokollant":
                name0 = "p.protokoll";
                break;
            case "Raum":
                name0 = "p.raum";
                break;
            default:
                name0 = "p.pruefling";
        }
        String name1 = "";
        switch (sort2) {
            case "Prüfling":
                name1 = ", p.pruefling";
                break;
            case "Prüfer":
                name1 = ", p.pruefer";
                break;
            case "Prüfungsbeginn":
                name1 = ", z.\"zNr\"";
                break;
            case "Fach":
                name1 = ", p.fk";
                break;
            case "Vorsitz":
                name1 = ", p.vorsitz";
                break;
            case "Prüfungsnummer":
                name1 = ", p.\"prNR\"";
                break;
            case "Datum":
                name1 = ", t.\"tNr\"";
                break;
            case "Aufgabenfeld":
                name1 = ", f.\"afNr\" ";
                whereFac = " AND p.fk=f.fk ";
                break;
            case "Protokollant":
                name1 = ", p.protokoll";
                break;
            case "Raum":
                name1 = ", p.raum";
                break;
            case "---":
                name1 = "";
                break;
        }
        String name2 = "";
        switch (sort3) {
            case "Prüfling":
                name2 = ", p.pruefling";
                break;
            case "Prüfer":
                name2 = ", p.pruefer";
                break;
            case "Prüfungsbeginn":
                name2 = ", z.\"zNr\"";
                break;
            case "Fach":
                name2 = ", p.fk";
                break;
            case "Vorsitz":
                name2 = ", p.vorsitz";
                break;
            case "Prüfungsnummer":
                name2 = ", p.\"prNR\"";
                break;
            case "Datum":
                name2 = ", t.\"tNr\"";
                break;
            case "Aufgabenfeld":
                name2 = ", f.\"afNr\" ";
                whereFac = " AND p.fk=f.fk ";
                break;
            case "Protokollant":
                name2 = ", p.protokoll";
                break;
            case "Raum":
                name2 = ", p.raum";
                break;
            case "---":
                name2 = "";
                break;
        }
        try {
            actualConnection = getConnectionToActualDB();
            if (tag.isEmpty()) {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit " + partBedingung + " " + whereFac + " ORDER BY " + name0 + " " + name1 + " " + name2;
            } else {
                sqlAnfrage = "SELECT DISTINCT p.\"prNR\" AS prnr, pruefer, pruefling, p.fk, vorsitz, protokoll, p.zeit, raum, p.tag, pgruppe, part, zp, t.\"tNr\", z.\"zNr\", p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z, \"Fach\" f WHERE (p.tag<>'' AND p.tag<>'null') AND p.tag=t.tag AND p.zeit=z.zeit " + partBedingung + " AND p.tag=? " + whereFac + " ORDER BY " + name0 + " " + name1 + " " + name2;
            }
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            if (!tag.isEmpty()) {
                stmt.setString(1, tag);
            }
            ResultSet rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                Pruefung p = new Pruefung(rs_Q.getInt("prnr"),
                        rs_Q.getString("pruefer"),
                        rs_Q.getString("pruefling"),
                        rs_Q.getString("fk"),
                        rs_Q.getString("vorsitz"),
                        rs_Q.getString("protokoll"),
                        rs_Q.getString("zeit"),
                        rs_Q.getString("raum"),
                        rs_Q.getString("tag"),
                        rs_Q.getString("pgruppe"),
                        rs_Q.getString("part"),
                        rs_Q.getString("zp"),
                        rs_Q.getString("tutor"),
                        rs_Q.getString("oeffentlich"),
                        rs_Q.getString("reihenfolge"),
                        rs_Q.getString("vbraum"),
                        rs_Q.getInt("danger"));
                ergebnis.add(p);
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungenAlphabetisch(): " + e.getLocalizedMessage());
        }
        return ergebnis;
    }

    /**
     * liefert alle Prüfungen als mit "###" getrennte Zeichenketten,
     * sortiert nach dem übergebenen ORDER-BY-Ausdruck
     *
     * @param orderBy
     * @return Liste der Prüfungen, bei einem Datenbankfehler null
     */
    public ArrayList<String> getDruckAllePruefungen(String orderBy) {
        ArrayList<String> ergebnis = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.zeit, z.\"zNr\", p.raum, p.tag, p.zp, p.fk, p.\"prNR\" FROM \"Pruefung\" p, \"Zeiten\" z, \"Tage\" t, \"Raum\" r WHERE p.zeit=z.zeit AND p.raum=r.raum AND p.tag=t.tag ORDER BY " + orderBy;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            while (rs_Q.next()) {
                String vor = rs_Q.getString("vorsitz");
                if ((vor == null) || vor.equalsIgnoreCase("null"))
                    vor = "---";
                String prot = rs_Q.getString("protokoll");
                if ((prot == null) || prot.equalsIgnoreCase("null"))
                    prot = "---";
                String s = rs_Q.getString("pruefling") + "###" +
                        rs_Q.getString("pruefer") + "###" +
                        vor + "###" +
                        prot + "###" +
                        rs_Q.getString("zeit") + "###" +
                        rs_Q.getString("raum") + "###" +
                        rs_Q.getString("tag") + "###" +
                        rs_Q.getString("zp") + "###" +
                        rs_Q.getString("fk") + "###" +
                        rs_Q.getString("prNR") + "###" +
                        rs_Q.getString("zNr");
                ergebnis.add(s);
            }
            rs_Q.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getDruckAllePruefungen(): " + e.getLocalizedMessage());
            return null;
        }
        return ergebnis;
    }

    /**
     * prüft, ob es eine Eintragung zur Blockzeit mit zNr,tNr gibt
     *
     * @param zNr
     * @param tNr
     * @return true, wenn eine Eintragung existiert
     */
    public boolean existsBlockzeitALLE(int zNr, int tNr) {
        Hilfsfunktionen.myDebug(this, "### existsBlockzeitALLE ### zNr=" + zNr + " tNr=" + tNr);
        try {
            actualConnection = getConnectionToActualDB();
            Statement stmt = actualConnection.createStatement();
            sqlAnfrage = "SELECT \"tNr\" FROM \"BlockzeitenALLE\" bza WHERE bza.\"zNr\"=" + zNr + " AND bza.\"tNr\"=" + tNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs_Q = stmt.executeQuery(sqlAnfrage);
            rs_Q.next();
            // wirft eine SQLException, wenn keine Zeile gefunden wurde
            rs_Q.getString("tNr");
            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert!");
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Blockzeit PAUSE existiert nicht " + e.getLocalizedMessage());
            return false;
        }
    }



    /**
     * holt die Daten, welche zu diesem Namen gehören, aus der Datenbank
     * und erstellt daraus ein Array
     * Parameter ist der Name der Lehrkraft
     *
     * Rückgabe ist int[][] mit drei Elementen {zNr, tNr, X},
     * wobei X=0 für Prüfer, X=1 für Vorsitz und
     * X=2 für Protokollführer steht; null, wenn keine Daten
     * gefunden wurden oder ein Datenbankfehler auftrat
     *
     * @param name
     * @return
     */
    public int[][] getSchnellansichtLehrkraft(String name) {
        ArrayList<String> temp;
        Hilfsfunktionen.myDebug(this, "Hole Schnellansicht-Daten für: " + name);
        String kuerzel = getKuerzelFromName(name);
        try {
            temp = new ArrayList<>();
            actualConnection = this.getConnectionToActualDB();

            Hilfsfunktionen.myDebug(this, "temp-Array-size 1: " + temp.size());

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefer=?";
            Hilfsfunktionen.myDebug(this,  "SQL: " + sqlAnfrage);
            PreparedStatement stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, kuerzel);
            ResultSet rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                temp.add(rs_Q.getInt("zNr") + "###" + rs_Q.getInt("tNr")  + "###0");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND vorsitz=?";
            Hilfsfunktionen.myDebug(this,  "SQL: " + sqlAnfrage);
            stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, kuerzel);
            rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                temp.add(rs_Q.getInt("zNr") + "###" + rs_Q.getInt("tNr")  + "###1");
            }

            sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND protokoll=?";
            Hilfsfunktionen.myDebug(this,  "SQL: " + sqlAnfrage);
            stmt = actualConnection.prepareStatement(sqlAnfrage);
            stmt.setString(1, kuerzel);
            rs_Q = stmt.executeQuery();
            while (rs_Q.next()) {
                temp.add(rs_Q.getInt("zNr") + "###" + rs_Q.getInt("tNr")  + "###2");
            }

            // Liste füllen:
            int[][] list;
            Hilfsfunktionen.myDebug(this, "temp-Array-size 2: " + temp.size());
            if (temp.isEmpty()) {
                list = null;
            } else {
                list = new int[temp.size()][3];
                for(int i=0; i<temp.size(); i++) {
                    list[i][0] = Integer.valueOf(temp.get(i).split("###")[0]);
                    list[i][1] = Integer.valueOf(temp.get(i).split("###")[1]);
                    list[i][2] = Integer.valueOf(temp.get(i).split("###")[2]);
                }
            }
            rs_Q.close();
            return list;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getSchnellansichtLehrkraft(): " + e.getLocalizedMessage());
            return null;
        }
    }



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



    /**
     * Ist der Raum an diesem Tag zu dieser Zeit schon durch eine Prüfung belegt?
     * Im Fehlerfall wird belegt angenommen.
     * @param zeit
     * @param tagdatum
     * @param raum
     * @return [true|false]
     */
    public boolean istBelegtZeitpunkt(String zeit, String tagdatum, String raum) {
        try {
            actualConnection = this.getConnectionToActualDB();
            this.sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Pruefung\" p WHERE p.tag=? AND p.zeit=? AND p.raum=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, tagdatum);
            st.setString(2, zeit);
            st.setString(3, raum);

            ResultSet rs = st.executeQuery();
            // count(*) without GROUP BY always returns exactly one row, so the result of next() is
            // not checked.
            rs.next();

            // count(*) is read as text. Any value other than "0" counts as occupied.
            if (rs.getString("anzahl").equals("0")) {
                rs.close();
                return false;
            }
            rs.close();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istBelegtZeitpunkt(): " + e.getLocalizedMessage());
            return true;
        }
    }

    /**
     * Gibt es eine Prüfung an diesem Tag zu dieser Zeit?
     * Im Fehlerfall wird true geliefert.
     *
     * @param zeit
     * @param tagdatum
     * @return [true|false]
     */
    public boolean istPruefung(String zeit, String tagdatum) {
        try {
            actualConnection = this.getConnectionToActualDB();
            this.sqlAnfrage = "SELECT count(*) AS anzahl FROM \"Pruefung\" p WHERE p.tag=? AND p.zeit=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, tagdatum);
            st.setString(2, zeit);

            ResultSet rs = st.executeQuery();
            rs.next();

            if (rs.getString("anzahl").equals("0")) {
                rs.close();
                return false;
            }
            rs.close();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in istPruefung(): " + e.getLocalizedMessage());
            return true;
        }
    }

    /**
     * Gibt die Art der Kopplung String der Veranstaltungsgruppe zurück
     *
     * @param vgnr
     * @return die Kopplungsart, im Fehlerfall ""
     */
    public String getKopplungsart(int vgnr) {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // A group can appear on either side of a coupling pair, so both columns are tested.
            this.sqlAnfrage = "SELECT DISTINCT art FROM \"kopplungen\" k WHERE k.\"pgNR1\"=" + vgnr + " OR k.\"pgNR2\"=" + vgnr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);

            ResultSet rs = st.executeQuery(sqlAnfrage);
            // Only the first row is read. If the group has couplings of several different kinds,
            // the one returned depends on the row order the database chooses.
            rs.next();
            String erg = rs.getString("art");
            rs.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKopplungsart(): " + e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * @return Eine Übersicht aller belegten Stunden der Lehrkraft als int-Array,
     * je Eintrag [Zeitnummer, Tagnummer, Art]. Art: 0=Prüfer, 1=Vorsitz,
     * 2=Protokoll, 3=Aufsicht, 4=Blockzeit der Lehrkraft, 5=Blockzeit für alle,
     * 6=Blockzeit aus dem Stundenplan. Ohne Einträge oder im Fehlerfall null.
     */
    public int[][] getUebersichtLehrkraft(String lehrkraftKuerzel) {
        // These are the column indexes of each result row. The constants below them are the Art
        // codes from the method comment. WUNSCHITEM is the code for Blockzeit für alle.
        final int ZEITNR = 0;
        final int TAGNR = 1;
        final int ITEM = 2;
        final int PRUEFUNGSITEM = 0;
        final int VORSITZ = 1;
        final int PROTOKOLLITEM = 2;
        final int AUFSICHT = 3;
        final int BLOCKITEM = 4;
        final int WUNSCHITEM = 5;
        final int BLOCKSTDPLAN = 6;
        Hilfsfunktionen.myDebug(this, "INFO: Hole \u00dcbersicht-Daten f\u00fcr: " + lehrkraftKuerzel);

        // The Pruefung and Aufsichtsplan queries match on the Kürzel itself. The three Blockzeiten
        // tables match on this lNr, which goes into the SQL without quotes.
        String normKuerzel = this.getLNrFromKuerzel(lehrkraftKuerzel);

        try {
            ArrayList<String> temp = new ArrayList<String>();

            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            Hilfsfunktionen.myDebug(this, "temp-Array-size 1: " + temp.size());

            int zaehler;
            this.sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND pruefer=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pstPruefer = actualConnection.prepareStatement(sqlAnfrage);
            pstPruefer.setString(1, lehrkraftKuerzel);

            ResultSet rs = pstPruefer.executeQuery();
            zaehler = 0;
            while (rs.next()) {
                // Every entry is coded as "zNr###tNr###Art". The loop at the end splits on "###"
                // and reads the three fields in this order, so every producer must keep it.
                temp.add(rs.getInt("zNr") + "###" + rs.getInt("tNr") + "###" + PRUEFUNGSITEM);
                zaehler++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Pr\u00fcfer");

            zaehler = 0;

            this.sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND vorsitz=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pstVorsitz = actualConnection.prepareStatement(sqlAnfrage);
            pstVorsitz.setString(1, lehrkraftKuerzel);

            ResultSet rs2 = pstVorsitz.executeQuery();
            zaehler = 0;
            while (rs2.next()) {
                temp.add(rs2.getInt("zNr") + "###" + rs2.getInt("tNr") + "###" + VORSITZ);
                zaehler++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Vorsitz");

            this.sqlAnfrage = "SELECT z.\"zNr\", t.\"tNr\" FROM \"Pruefung\" p, \"Tage\" t, \"Zeiten\" z  WHERE p.tag=t.tag AND p.zeit=z.zeit AND protokoll=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pstProtokoll = actualConnection.prepareStatement(sqlAnfrage);
            pstProtokoll.setString(1, lehrkraftKuerzel);

            ResultSet rs3 = pstProtokoll.executeQuery();
            zaehler = 0;
            while (rs3.next()) {
                temp.add(rs3.getInt("zNr") + "###" + rs3.getInt("tNr") + "###" + PROTOKOLLITEM);
                zaehler++;
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Protokollant");

            // Hier kommen die Aufsichtsdaten her
            zaehler = 0;
            // Without the file, no Aufsicht entries are added, but the rest of the overview is
            // still built.
            if (Hilfsfunktionen.existiertDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt")) {
                // Zeile zNr enthält die kommagetrennten Zeitnummern dieser Aufsicht
                ArrayList<String> translateZeiten = Hilfsfunktionen.leseDatei(Hilfsfunktionen.CONFIGDIR + "apzeiten.txt");

                if (PConfig.getDebug()) {
                    translateZeiten.forEach((t1) -> {
                        Hilfsfunktionen.myDebug(this, "INFO: " + t1);
                    });
                }
                this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"Aufsichtsplan\" a  WHERE a.kuerzel=?";
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                PreparedStatement pstAufsicht = actualConnection.prepareStatement(sqlAnfrage);
                pstAufsicht.setString(1, lehrkraftKuerzel);

                ResultSet rs4 = pstAufsicht.executeQuery();
                while (rs4.next()) {
                    // The Aufsicht's zNr is used as a line index into apzeiten.txt, counting from
                    // 0, so the file's line order must match the zNr values in "Aufsichtsplan".
                    // Each line lists Zeitnummern separated by commas. Negative values are
                    // skipped, so the line "3,4,-1" adds entries for Zeiten 3 and 4 only.
                    for (String zeit : translateZeiten.get(rs4.getInt("zNr")).split(",")) {
                        if (Integer.parseInt(zeit) >= 0) {
                            temp.add(zeit + "###" + rs4.getInt("tNr") + "###" + AUFSICHT);
                            zaehler++;
                        }
                    }
                }
            } else {
                Hilfsfunktionen.myDebug(this, "Datei mit Zuordnungen Aufsichten->Zeiten konnte nicht ge\u00f6ffnet werden!");
            }
            Hilfsfunktionen.myDebug(this, "INFO " + zaehler + " schon eingeteilte Eins\u00e4tze als Aufsicht");

            this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"Blockzeiten\" a  WHERE a.\"lNr\"=" + normKuerzel;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            // The same Statement runs the next two queries. Under JDBC, running a new query on a
            // Statement closes its previous ResultSet, so each loop must finish before the next
            // executeQuery.
            ResultSet rs4 = st.executeQuery(sqlAnfrage);
            while (rs4.next()) {
                temp.add(rs4.getInt("zNr") + "###" + rs4.getInt("tNr") + "###" + BLOCKITEM);
            }

            this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"BlockzeitenALLE\" a ";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            rs4 = st.executeQuery(sqlAnfrage);
            while (rs4.next()) {
                temp.add(rs4.getInt("zNr") + "###" + rs4.getInt("tNr") + "###" + WUNSCHITEM);
            }

            // Hole Blockzeiten aus der Stundenplandatenbank
            if (this.istImportiertStundenplan()) {
                this.actualConnection = this.getConnectionToActualDB();
                Statement stStundenplan = this.actualConnection.createStatement();
                this.sqlAnfrage = "SELECT a.\"zNr\", a.\"tNr\" FROM \"BlockzeitenStundenplan\" a  WHERE a.\"lNr\"=" + normKuerzel;
                Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
                rs4 = stStundenplan.executeQuery(sqlAnfrage);
                ArrayList<String> bzs_stundenplan = new ArrayList<String>();
                while (rs4.next()) {
                    // This key is stored as tNr###zNr, the reverse of the zNr###tNr###Art layout
                    // in temp. The lambda below splits it and writes the fields back in temp's
                    // order.
                    bzs_stundenplan.add(rs4.getInt("tNr") + "###" + rs4.getInt("zNr"));
                }
                // All rows are read and the result set closed before getTNrFromTIW runs. That
                // method replaces actualConnection and runs its own statement for each entry.
                rs4.close();

                // Die tNr des Stundenplans ist ein tiw-Wert, der auf alle passenden Tage abgebildet wird
                bzs_stundenplan.forEach((t) -> {
                    int[] tages_nummern = getTNrFromTIW(Integer.parseInt(t.split("###")[0]));
                    for (int index = 0; index < tages_nummern.length; index++) {
                        // With the stored row tNr=2, zNr=5 and the days 3 and 8 having tiw 2, this
                        // adds "5###3###6" and "5###8###6". One stored row becomes one entry per
                        // matching day.
                        temp.add(Integer.parseInt(t.split("###")[1]) + "###" + tages_nummern[index] + "###" + BLOCKSTDPLAN);
                    }
                });

            }
            if (this.actualConnection.isClosed()) {
                this.actualConnection = this.getConnectionToActualDB();
                this.actualConnection.createStatement();
            }
            Hilfsfunktionen.myDebug(this, "temp-Array-size 2: " + temp.size());

            if (PConfig.getDebug()) {
                temp.forEach((t) -> {
                    Hilfsfunktionen.myDebug(this, "INFO: " + t);
                });
            }

            int[][] erg;
            // An empty overview gives null rather than a zero-length array, the same result as a
            // database error.
            if (temp.isEmpty()) {
                erg = null;
            } else {
                erg = new int[temp.size()][3];
                for (int i = 0; i < temp.size(); i++) {
                    // For example, "5###3###6" becomes {5, 3, 6}, read as ZEITNR, TAGNR and ITEM.
                    erg[i][ZEITNR] = Integer.valueOf(temp.get(i).split("###")[0]);
                    erg[i][TAGNR] = Integer.valueOf(temp.get(i).split("###")[1]);
                    erg[i][ITEM] = Integer.valueOf(temp.get(i).split("###")[2]);
                }
            }
            rs4.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getUebersichtLehrkraft(): " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Holt alle Tagesnummern (tNr), deren tiw-Wert dem gegebenen entspricht.
     * @param tiw
     * @return die Tagesnummern, im Fehlerfall null
     */
    private int[] getTNrFromTIW(int tiw) {
        try {
            ArrayList<String> temp_tagbeschreibungen = new ArrayList<String>();
            this.actualConnection = this.getConnectionToActualDB();
            Statement st = this.actualConnection.createStatement();
            // tiw is an int, so it is written into the SQL as a number.
            this.sqlAnfrage = "SELECT t.\"tNr\" FROM \"Tage\" t WHERE tiw=" + tiw;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs4 = st.executeQuery(sqlAnfrage);
            while (rs4.next()) {
                temp_tagbeschreibungen.add(rs4.getString("tNr"));
            }
            // If no day has this tiw, the result is a zero-length array. Null is returned only on
            // a database error.
            int[] tages_nummern = new int[temp_tagbeschreibungen.size()];
            for (int index = 0; index < temp_tagbeschreibungen.size(); index++) {
                tages_nummern[index] = Integer.valueOf(temp_tagbeschreibungen.get(index));
            }
            rs4.close();
            return tages_nummern;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getTNrFromTIW(): " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * @return Eine Liste aller Aufsichten, die eingetragen sind.
     */
    private ArrayList<String> getAlleAufsichten() {
        ArrayList<String> temp = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT DISTINCT kuerzel FROM \"Aufsichtsplan\" a";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                temp.add(rs.getString("kuerzel"));
            }
            rs.close();
            return temp;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleAufsichten(): " + e.getLocalizedMessage());
            return null;
        }
    }

    public boolean delLehrkraft(String kuerzel) {
        String normKuerzel = this.getLNrFromKuerzel(kuerzel);
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // Lösche alle Bindungen
            this.sqlAnfrage = "DELETE FROM unterrichtet WHERE \"lNr\"=" + normKuerzel;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            st.execute(sqlAnfrage);
            // Lösche den eigentlichen Eintrag
            this.sqlAnfrage = "DELETE FROM \"Lehrer\" WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pst = actualConnection.prepareStatement(sqlAnfrage);
            pst.setString(1, kuerzel);
            // The method returns true even if no Lehrer row matched the Kürzel.
            pst.execute();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in delLehrkraft(): " + e.getLocalizedMessage());
            return false;
        }

    }

    /**
     * @return Eine Liste mit allen Lehrernamen###kuerzel
     */
    private ArrayList<String> getLehrernamenKuerzel() {
        // Unlike the other list queries here, this one returns the rows read so far, possibly
        // none, on an error instead of null.
        ArrayList<String> erg = new ArrayList<String>();
        try {

            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT l.name, l.kuerzel FROM \"Lehrer\" l ORDER BY l.name";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                erg.add(rs.getString("name") + "###" + rs.getString("kuerzel"));
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getLehrernamenKuerzel(): " + e.getLocalizedMessage());
        }
        return erg;
    }

    /**
     * Dient dazu Aufsichtenzuordungen zu löschen
     *
     * @param datumText Bezeichnung des Tages
     * @return
     */
    private boolean loescheAufsichtenFuerTag(String datumText) {
        Hilfsfunktionen.myDebug(this, "loescheAufsichtenFuerTag: " + datumText);
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            // Lösche Einträge für Tag
            this.sqlAnfrage = "DELETE FROM Aufsichtsplan WHERE \"tNr\"=" + this.getTagindexFromBezeichnung(datumText);
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            st.execute(sqlAnfrage);
            return true;

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in loescheAufsichtenFuerTag(): " + e.getLocalizedMessage());
            return false;
        }
        
    }

    /**
     * Holt alle Veranstaltungensgruppen-Nummern bzw. PG-Nummern, die mit
     * gegebener anderen Gruppe gekoppelt ist!
     *
     * @param veranstGruppe
     * @return
     */
    public ArrayList<Integer> getKopplungsgruppenPGNummern(int veranstGruppe) {
        ArrayList<Integer> erg = new ArrayList<Integer>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT \"pgNR1\", \"pgNR2\" FROM \"kopplungen\" WHERE \"pgNR1\"=" + veranstGruppe + " OR \"pgNR2\"=" + veranstGruppe;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                // Each pair yields its other member. If a pair is stored in both directions, that
                // partner appears twice in the list.
                if (rs.getInt("pgNR1") == veranstGruppe) {
                    erg.add(rs.getInt("pgNR2"));
                } else {
                    erg.add(rs.getInt("pgNR1"));
                }
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKopplungsgruppenPGNummern(): " + e.getLocalizedMessage());
        }
        return erg;
    }

    /*
    * Speichert die Verwahrzeiten aller eingeteilten Default-Prüfungen.
    * @param arraylisteMitDaten
     */
    public void saveVerwahrzeiten(ArrayList<String> arraylisteMitDaten) {

        for (String wunschString : arraylisteMitDaten) {
            // Expected layout: [0] "def", [1] prNR, [5] and [6] the two Verwahrzeit parts, so at
            // least 7 fields. "def###12###a###b###c###3###4" stores "3;4" for prNR 12. Header rows
            // with "PNr" are skipped.
            String[] felder = wunschString.split("###");

            // Wenn's keine Default-Klausur ist, nichts tun und nicht eigentlich speichern.
            if (!felder[0].equals("def")) {
                continue;
            }

            // Zeilen mit "PNr" überspringen
            if (felder[1].equals("PNr")) {
                continue;
            }
            if (felder.length <= 6) {
                continue;
            }
            if (felder[5].equals("-")) {
                continue; // Nicht eingeteilte Prüfungen
            }
            // Ok, wir haben hier genau alle Kombinationen, wo man was eintragen muss
            this.saveVerwahrzeit(felder[1], felder[5] + ";" + felder[6]);
        }

    }

    private void saveVerwahrzeit(String pNR, String verwahrzeitArrayListe) {
        try {
            actualConnection = this.getConnectionToActualDB();

            // strftime('%s','now') is SQLite's current Unix time in seconds, so lastedit changes
            // with every update.
            this.sqlAnfrage = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), verwahrzeit=? WHERE \"prNR\"=?";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, verwahrzeitArrayListe);
            st.setString(2, pNR);
            st.executeUpdate();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveVerwahrzeit(): " + e.getLocalizedMessage());
        }
    }

    // #################
    // ÖFFENTLICH FÜR OFFENE AUSSCHREIBUNG
    // ##########################
    /**
     * Bereitet alle Prüfungen für eine öffentliche Ausschreibung vor
     *
     * @return "prNR###Prüfling###Fach###pruefer(kuerzel)###checked (Flag ob
     * öffentlich oder nicht)"
     */
    public ArrayList<String> getAllePruefungenFuerOffentlich() {
        ArrayList<String> erg = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT p.\"prNR\", p.pruefling, p.fk, p.pruefer, p.oeffentlich FROM \"Pruefung\" p ORDER BY p.pruefling, p.fk";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                erg.add(rs.getString("prNR")
                        + "###" + rs.getString("pruefling")
                        + "###" + rs.getString("fk")
                        + "###" + rs.getString("pruefer")
                        + "###" + rs.getString("oeffentlich"));
            }
            rs.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenFuerOffentlich(): " + e.getLocalizedMessage());
            return null;
        }
    }
    
    /**
     * Wie getAllePruefungenFuerOffentlich(), nur mit dem danger-Flag als Zahl.
     * @return "prNR###Prüfling###Fach###pruefer(kuerzel)###danger"
     */
    public ArrayList<String> getAllePruefungenFuerDanger() {
        ArrayList<String> erg = new ArrayList<String>();
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            this.sqlAnfrage = "SELECT p.\"prNR\", p.pruefling, p.fk, p.pruefer, p.danger FROM \"Pruefung\" p ORDER BY p.pruefling, p.fk";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = st.executeQuery(sqlAnfrage);
            while (rs.next()) {
                erg.add(rs.getString("prNR")
                        + "###" + rs.getString("pruefling")
                        + "###" + rs.getString("fk")
                        + "###" + rs.getString("pruefer")
                        + "###" + rs.getInt("danger"));
            }
            rs.close();
            return erg;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenFuerDanger(): " + e.getLocalizedMessage());
            return null;
        }
    }
    
    /**
     * Speichert ab, welche Prüfung für die Öffentlichkeit zugänglich gemacht wird und welche nicht.
     *
     * @param veroeffentlichung HashMap mit PRNr und boolischem Wert
     */
    public synchronized void savePruefungOeffentlich(HashMap<Integer, Boolean> veroeffentlichung) {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            String sqlUpdatePart = "";
            for (Map.Entry<Integer, Boolean> part : veroeffentlichung.entrySet()) {
                Integer key = part.getKey();
                boolean value = part.getValue();
                // Each map entry runs its own UPDATE, with true stored as 1 and false as 0.
                // HashMap order is unspecified. An SQLException ends the loop, and the updates
                // already run stay in place.
                sqlUpdatePart = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), \"oeffentlich\" = " + (value ? 1 : 0) + " WHERE \"prNR\" = " + key;

                Hilfsfunktionen.myDebug(this, "SQL: " + sqlUpdatePart);
                st.executeUpdate(sqlUpdatePart);

            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in savePruefungOeffentlich(): " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Speichert ab, welche Prüfung mit dem danger-Flag markiert wird
     *
     * @param danger HashMap mit PRNr und boolischem Wert
     */
    public synchronized void savePruefungDanger(HashMap<Integer, Boolean> danger) {
        try {
            actualConnection = this.getConnectionToActualDB();
            Statement st = actualConnection.createStatement();
            String sqlUpdatePart = "";
            for (Map.Entry<Integer, Boolean> part : danger.entrySet()) {
                Integer key = part.getKey();
                boolean value = part.getValue();
                // This writes the danger flag the same way: one UPDATE per entry, 1 or 0, and
                // lastedit is refreshed.
                sqlUpdatePart = "UPDATE \"Pruefung\" SET lastedit=strftime('%s', 'now'), \"danger\" = " + (value ? 1 : 0) + " WHERE \"prNR\" = " + key;

                Hilfsfunktionen.myDebug(this, "SQL danger: " + sqlUpdatePart);
                st.executeUpdate(sqlUpdatePart);

            }

        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in savePruefungDanger(): " + e.getLocalizedMessage());
        }
    }
    /**
     * Ruft die Verwahrzeit eines Prüfungsdatensatzes ab
     * @param prNR
     * @return die gespeicherte Verwahrzeit der Prüfung, im Fehlerfall ""
     */
    public String getVerwahrzeit(String prNR) {
        String erg = "";
        try {
            actualConnection = this.getConnectionToActualDB();
            this.sqlAnfrage = "SELECT verwahrzeit FROM \"Pruefung\" WHERE \"prNR\"=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement st = actualConnection.prepareStatement(sqlAnfrage);
            st.setString(1, prNR);
            ResultSet rs = st.executeQuery();
            rs.next();
            // A NULL verwahrzeit is returned as null, not as the "" used for errors.
            erg = rs.getString("verwahrzeit");
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getVerwahrzeit(): " + e.getLocalizedMessage());
        }
        return erg;
    }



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
			// Only the first protokoll value in the slot is read. A NULL, empty or blank value
			// means the role is still open.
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
			if (rs.getString("protokoll") == null || rs.getString("protokoll").trim().equals("")) {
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
		ArrayList<String> tage = getTage();
		if (tage.isEmpty()) {
			return false;
		}
		Hilfsfunktionen.myDebug(this, "INFO " + this.getClass().getName() + " Datum1: " + datum
				+ " Datum2: " + tage.get(0));
		try {
			// Parse the dates
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("EE, dd.MM.yyyy", Locale.GERMAN);
			LocalDate date1 = LocalDate.parse(datum, formatter);
			LocalDate date2 = LocalDate.parse(tage.get(0), formatter);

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

			// GROUP BY p.pruefling yields one row per pruefling with the fewest days between two of
			// its exams (julianday of "JJJJ-MM-TT" from the tag), sorted by smallest abstand first.
			sqlAnfrage = "SELECT DISTINCT p.pruefling,  MIN(abs(julianday(substr(p.tag,12,4)||'-'||substr(p.tag,9,2)||'-'||substr(p.tag,6,2))\n" +
					"-  \n" +
					"julianday(substr(p2.tag,12,4)||'-'||substr(p2.tag,9,2)||'-'||substr(p2.tag,6,2)) )) AS abstand \n" +
					"\n" +
					"FROM Pruefung p, Pruefung p2    \n" +
					"WHERE  p2.pruefling=p.pruefling AND p.prNR<>p2.prNR    AND (p.tag NOT NULL AND  p.tag <> \"\") AND (p2.tag NOT NULL AND p2.tag <> \"\")\n" +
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

	/**
	 * Benennt einen Aufsichtsraum samt seinen Aufsichten um.
	 * @return false, wenn die neue Bezeichnung schon vorhanden ist oder ein Fehler auftrat
	 */
	public boolean updateAufsichtsplanRaumbezeichnung(String alt, String neu){
		try {
			actualConnection = getConnectionToActualDB();
			for (String tabelle : new String[]{"AufsichtsplanRaeume", "Aufsichtsplan"}) {
				PreparedStatement stmt = actualConnection.prepareStatement("UPDATE \"" + tabelle + "\" SET raum=? WHERE raum=?");
				stmt.setString(1, neu);
				stmt.setString(2, alt);
				stmt.execute();
			}
		} catch (SQLException e) {
			Hilfsfunktionen.myDebug(this, "Fehler in updateAufsichtsplanRaumbezeichnung(): " + e.getLocalizedMessage());
			return false;
		}
		return true;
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


    
    public boolean pruefeObMitDatenGefuellt(String dbName) {
        try {
            try {
                // Loading the SQLite JDBC class registers the driver. A missing driver is only
                // logged, and the method goes on to connect anyway.
                if (Class.forName("org.sqlite.JDBC") == null) {
                    Class.forName("org.sqlite.JDBC");
                }
            } catch (ClassNotFoundException ex) {
                Hilfsfunktionen.myDebug(this, "Fehler in Methode pruefeObMitDatenGefuellt(): " + ex.getLocalizedMessage());
            }            
            Hilfsfunktionen.myDebug(this, "Prüfe, ob mit Daten gefüllt: " + PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR + dbName + ".db");
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "SELECT count(p.\"prNR\") AS anzahl FROM \"Pruefung\" p";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            int zaehler = 0;
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            
            // A count query yields exactly one row, so only the first row is read. Any count above
            // zero means filled.
            while (rs.next()) {
                zaehler = rs.getInt("anzahl");
                if (zaehler > 0) {
                    return true;
                } else {
                    return  false;
                }
            }
        } catch (SQLException e) {
            // Any SQL error, such as a missing "Pruefung" table in an unfilled file, ends as false
            // rather than an exception.
            Hilfsfunktionen.myDebug(this, "Fehler in pruefeObMitDatenGefuellt():  " + e.getLocalizedMessage());
            Hilfsfunktionen.myDebug(this, "Kein Fehler, sondern DB ist einfach nicht befüllt oder andere DB.");
        }
        return false;
    }
    
    public void setActualDBName(String dbname){
        this.dbname=dbname;
    }

    /**
     * Walks the deque from head to tail and applies every entry. Entries are not removed, so
     * clearing the stack is the caller's job. The planner view is refreshed once, after all steps.
     */
    public void doUndo(GUI_Planeransicht planeransicht, ArrayDeque<Undo> undo) {
        // Erledige die auf dem Undo-Stack liegenden UNDO-Informationen
        for (Undo u : undo) {
            Hilfsfunktionen.myDebug(this, "INFO führe UNDO aus: " + u.getInfo());
            if (null==u.getTyp()) {
                Hilfsfunktionen.myDebug(this, "TEST Konnte UNDO noch nicht verarbeiten.");
            } else {
                switch (u.getTyp()) {
                    case ACTION_SET:
                        // Setze die im Schritt genannte Prüfungsgruppe zurück
                        Hilfsfunktionen.myDebug(this, "INFO ACTION_SET");
                        // The step must be a String whose text after the first '=' is a group
                        // number. For example "...=7" resets group 7. Non-numeric text throws
                        // NumberFormatException, which is not caught here.
                        resetPG(this.getPGByPGNr(Integer.parseInt(((String) u.getStep()).split("=")[1])));
                        break;
                    case ACTION_MOVE:
                        // Setze die beschriebenen Prüfungen wieder auf den Ursprungszustand
                        Hilfsfunktionen.myDebug(this, "INFO ACTION_MOVE");
                        // The step must be a list of records in the format built by
                        // getPGInfos4Undo().
                        ArrayList<String> aList = ((ArrayList<String>) u.getStep());
                        for (String s : aList) {
                            setPGFromUndo(s);
                        }
                        break;
                    default:
                        Hilfsfunktionen.myDebug(this, "TEST Konnte UNDO noch nicht verarbeiten.");
                }
            }
        }
        planeransicht.aktualisierePlaner();
    }

    /**
     * Builds one record per exam of the group as tag#zeit#raum#vorsitz#protokoll#prNR#pgruppe.
     * setPGFromUndo() reads these fields by position, so their order must stay in step with it. A
     * NULL column is concatenated as the text "null".
     */
    public ArrayList<String> getPGInfos4Undo(int pgruppe) {
        ArrayList<String> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe  FROM \"Pruefung\" p WHERE  p.pgruppe=" + pgruppe;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            String tmp = "";
            while (rs.next()) {
                tmp = rs.getString("tag") + "#" + rs.getString("zeit") + "#" + rs.getString("raum") + "#" + rs.getString("vorsitz") + "#" + rs.getString("protokoll") + "#" + rs.getString("prNR") + "#" + rs.getString("pgruppe");
                al.add(tmp);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPGInfos4Undo(): " + e.getLocalizedMessage());
        }
        return al;
    }

    private void setPGFromUndo(String pgruppe) {
        // Indexes 0 to 4 are written back and index 5 selects the row; pgruppe at index 6 is not
        // restored. A '#' inside any value would shift every later field.
        String parts[] = pgruppe.split("#");
        try {
            actualConnection = getConnectionToActualDB();
            // "prNr" names the same column as "prNR", because SQLite column names ignore case.
            String update = "UPDATE \"Pruefung\" SET tag=?, zeit=?, raum=?, vorsitz=?, protokoll=? WHERE \"prNr\"=" + parts[5];
            PreparedStatement pStmt = actualConnection.prepareStatement(update);
            pStmt.setString(1, parts[0]);
            pStmt.setString(2, parts[1]);
            pStmt.setString(3, parts[2]);
            pStmt.setString(4, parts[3]);
            pStmt.setString(5, parts[4]);
            Hilfsfunktionen.myDebug(this, "SQL-UPDATE: " + update);
            pStmt.executeUpdate();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in setPGFromUndo(): " + e.getLocalizedMessage());
        }
    }

    public ArrayList<Pruefung> getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(String pruefer, String fk, String part) {
        ArrayList<Pruefung> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // pgruppe = -1 is the value resetAllPGs() writes, so this returns only exams not yet
            // placed in a group.
            sqlAnfrage = "SELECT p.tag, p.zeit, p.raum, p.fk, p.pruefling, p.pruefer, p.vorsitz, p.protokoll, p.part, p.zp, p.\"prNR\", p.pgruppe, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger  FROM \"Pruefung\" p WHERE  p.pgruppe=-1 AND  p.pruefer=? AND  p.fk=? AND  p.part=?";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            pStmt.setString(1, pruefer);
            pStmt.setString(2, fk);
            pStmt.setString(3, part);
            ResultSet rs = pStmt.executeQuery();
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleOffenenPruefungenVonLehrkraftNachFKUndPart(): " + e.getLocalizedMessage());
        }
        return al;
    }

    public boolean resetAllPGs() {
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // Moves every exam back to the unassigned group -1, the value the open-exam query
            // filters on.
            String update = "UPDATE \"Pruefung\" SET pgruppe='-1'";
            Hilfsfunktionen.myDebug(this, "SQL-UPDATE: " + update);
            statement.executeUpdate(update);
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in resetAllPGs(): " + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    
    public boolean saveStats(Map<String, Integer> stats) {
        try {
            actualConnection = getConnectionToActualDB();
            sqlAnfrage = "UPDATE \"Lehrer\" SET statsschriftlich=? WHERE kuerzel=?";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            // The teacher codes are uppercased before matching against kuerzel. An empty map runs
            // an empty batch and still returns true.
            for (String kuerzel : stats.keySet()) {
                pStmt.setInt(1, stats.get(kuerzel));
                pStmt.setString(2, kuerzel.toUpperCase());
                pStmt.addBatch();
            }
            // The batch runs with auto-commit off, so all updates go through as one transaction.
            // Switching auto-commit back on commits that transaction under JDBC rules.
            actualConnection.setAutoCommit(false);
            pStmt.executeBatch();
            actualConnection.setAutoCommit(true);
            pStmt.closeOnCompletion();
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in saveStats(): " + e.getLocalizedMessage());
            return false;
        }
    }

    public boolean isImportedStats() {
        int anzahl=0;
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // True as soon as at least one teacher has a positive written-exam count. On error,
            // anzahl stays 0 and the result is false.
            sqlAnfrage = "SELECT count(kuerzel) AS anzahl FROM \"Lehrer\" WHERE statsschriftlich > 0";
            Hilfsfunktionen.myDebug(this, "SQL: " +sqlAnfrage);
            ResultSet rs=statement.executeQuery(sqlAnfrage);
            rs.next();
            anzahl=rs.getInt("anzahl");
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this,"Fehler in isImportedStats(): "+e.getLocalizedMessage());
        }
        return anzahl>0;
    }

    public boolean loescheStatsSchriftliche() {
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "UPDATE \"Lehrer\" SET statsschriftlich=0";
            Hilfsfunktionen.myDebug(this, "SQL-Update: " + sqlAnfrage);
            statement.executeUpdate(sqlAnfrage);
            return true;
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in loescheStatsSchriftliche(): " + e.getLocalizedMessage());
            return false;
        }
    }

    public ArrayList<String> getAlleVBRaeume() {
        ArrayList<String> alleVBRaeume = new ArrayList();
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // In SQLite, "" that matches no column is read as an empty string literal. The filter
            // therefore drops rooms that are NULL, empty or whitespace-only. The result is
            // distinct and sorted.
            sqlAnfrage = "SELECT DISTINCT vbraum FROM \"Pruefung\" WHERE vbraum NOT NULL AND TRIM(vbraum) <> \"\" ORDER BY vbraum";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            while (rs.next()) {
                alleVBRaeume.add(rs.getString("vbraum"));
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAlleVBRaeume(): " + e.getLocalizedMessage());
        }
        return alleVBRaeume;
    }
    
    public boolean updatePruefungVBRaum(Pruefung p) {
        try {
            actualConnection = getConnectionToActualDB();
            // lastedit receives the current Unix time in seconds.
            PreparedStatement pStmt = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), vbraum = ? WHERE \"prNR\"=?");
            pStmt.setString(1, p.getVBRaum());
            pStmt.setInt(2, p.getPrNR());
            pStmt.execute();
            pStmt.closeOnCompletion();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updatePruefung(): " + ex.getLocalizedMessage());
            return false;
        }
        return true;
    }

    public ArrayList<Pruefung> getPruefungen(String tag, String raum) {
        ArrayList<Pruefung> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // The join with "Zeiten" exists only to sort by slot number zNr. An exam whose zeit
            // has no row in "Zeiten" is left out, as is any exam without both vorsitz and
            // protokoll.
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger  FROM \"Pruefung\" p, \"Zeiten\" z WHERE p.zeit=z.zeit AND vorsitz<>'' AND vorsitz IS NOT NULL AND protokoll<>'' AND protokoll IS NOT NULL AND tag=? AND raum=? ORDER BY z.zNr";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            pStmt.setString(1, tag);
            pStmt.setString(2, raum);
            ResultSet rs = pStmt.executeQuery();
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"), rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getPruefungen(): " + e.getLocalizedMessage());
        }
        return al;
    }

    public boolean istGefaehrdet(int prNr) {
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            sqlAnfrage = "SELECT danger FROM \"Pruefung\" WHERE \"prNR\"="+prNr;
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            // When no exam has this number, next() returns false and getString() throws an
            // SQLException, so the result is false. Any danger value other than "0" counts as
            // endangered.
            rs.next();
            if (!rs.getString("danger").equals("0")) {
                rs.close();
                Hilfsfunktionen.myDebug(this, "INFO "+prNr+" ist gefährdet!");
                return true;
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "INFO ist NICHT gefährdet");
        }
        return false;
    }
    
    public ArrayList<Pruefung> getAllePruefungenDesPruefers(Pruefung alteP) {
        ArrayList<Pruefung> al = new ArrayList<>();
        try {
            actualConnection = getConnectionToActualDB();
            // Same examiner and same subject, excluding the given exam itself and every exam in
            // its group.
            sqlAnfrage = "SELECT pruefling, fk, pruefer, vorsitz, protokoll, p.zeit, tag, raum, pgruppe, \"prNR\", part, zp, tutor, oeffentlich, reihenfolge, vbraum, danger FROM \"Pruefung\" p  WHERE p.pruefer=?  AND NOT \"prNr\"=" + alteP.getPrNR() + "  AND p.fk=?  AND p.pgruppe<>" + alteP.getPgruppe() + "  ORDER BY p.pruefling";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            PreparedStatement pStmt = actualConnection.prepareStatement(sqlAnfrage);
            pStmt.setString(1, alteP.getPruefer());
            pStmt.setString(2, alteP.getFach());
            ResultSet rs = pStmt.executeQuery();
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getAllePruefungenDesPruefers(): " + e.getLocalizedMessage());
        }
        return al;
    }
    
    public boolean updatePruefungSwitch(Pruefung p) {
        try {
            actualConnection = getConnectionToActualDB();
            PreparedStatement pStmt = actualConnection.prepareStatement("UPDATE \"Pruefung\"  SET lastedit=strftime('%s', 'now'), vorsitz = ?,  protokoll = ?,  zeit = ?,  tag = ?,  pgruppe = ?,  reihenfolge = ?,  raum = ? WHERE \"prNR\"=?");
            pStmt.setString(1, p.getVorsitz());
            pStmt.setString(2, p.getProtokoll());
            pStmt.setString(3, p.getZeit());
            pStmt.setString(4, p.getTag());
            // pgruppe and reihenfolge must be numeric strings. A NumberFormatException escapes
            // this method, because only SQLException is caught.
            pStmt.setInt(5, Integer.parseInt(p.getPgruppe()));
            pStmt.setInt(6, Integer.parseInt(p.getReihenfolge()));
            pStmt.setString(7, p.getRaum());
            pStmt.setInt(8, p.getPrNR());
            pStmt.execute();
            pStmt.closeOnCompletion();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in updatePruefungSwitch(): " + ex.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * member selects the role to check: 1 = pruefer, 2 = vorsitz, 3 = protokoll. Any other value
     * falls back to pruefer. Only these fixed column names are ever placed into the query.
     */
    public ArrayList<Pruefung> getKollisionenStdPlan(int member) {
        ArrayList<Pruefung> al = new ArrayList<>();
        String spalte = "pruefer";
        switch (member) {
            case 1:
                spalte = "pruefer";
                break;
            case 2:
                spalte = "vorsitz";
                break;
            case 3:
                spalte = "protokoll";
                break;
        }
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // Finds exams where the teacher in the chosen role has an entry in
            // BlockzeitenStundenplan on the same day and slot. Day and slot are matched through
            // tNr and zNr. DISTINCT collapses exams that match several entries, and the rows are
            // ordered by examiner.
            sqlAnfrage = "SELECT DISTINCT p.pruefling, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.\"prNR\", p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger from Pruefung p, Lehrer l, Tage t, Zeiten z, BlockzeitenStundenplan bzs WHERE p." + spalte + "=l.kuerzel AND l.lNr = bzs.lNr AND p.tag = t.tag AND t.tNr = bzs.tNr AND p.zeit = z.zeit AND z.zNr = bzs.zNr ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKollisionenStdPlan(): " + e.getLocalizedMessage());
        }
        return al;
    }

    public ArrayList<Pruefung> getKollisionenBZ(int member) {
        ArrayList<Pruefung> al = new ArrayList<>();
        String spalte = "pruefer";
        switch (member) {
            case 1:
                spalte = "pruefer";
                break;
            case 2:
                spalte = "vorsitz";
                break;
            case 3:
                spalte = "protokoll";
                break;
        }
        try {
            actualConnection = getConnectionToActualDB();
            Statement statement = actualConnection.createStatement();
            // Same match as getKollisionenStdPlan(), but checked against the "Blockzeiten" table.
            sqlAnfrage = "SELECT DISTINCT p.pruefling, p.fk, p.pruefer, p.vorsitz, p.protokoll, p.zeit, p.tag, p.raum, p.pgruppe, p.\"prNR\", p.part, p.zp, p.tutor, p.oeffentlich, p.reihenfolge, p.vbraum, p.danger from Pruefung p, Lehrer l, Tage t, Zeiten z, Blockzeiten bzs WHERE p." + spalte + "=l.kuerzel AND l.lNr = bzs.lNr AND p.tag = t.tag AND t.tNr = bzs.tNr AND p.zeit = z.zeit AND z.zNr = bzs.zNr ORDER BY p.pruefer";
            Hilfsfunktionen.myDebug(this, "SQL: " + sqlAnfrage);
            ResultSet rs = statement.executeQuery(sqlAnfrage);
            Pruefung p;
            while (rs.next()) {
                p = new Pruefung(rs.getInt("prNR"), rs.getString("pruefer"), rs.getString("pruefling"), rs.getString("fk"), rs.getString("vorsitz"), rs.getString("protokoll"), rs.getString("zeit"), rs.getString("raum"), rs.getString("tag"), rs.getString("pgruppe"), rs.getString("part"), rs.getString("zp"), rs.getString("tutor"), rs.getString("oeffentlich"), rs.getString("reihenfolge"), rs.getString("vbraum"),rs.getInt("danger"));
                al.add(p);
            }
            rs.close();
        } catch (SQLException e) {
            Hilfsfunktionen.myDebug(this, "Fehler in getKollisionenBZ(): " + e.getLocalizedMessage());
        }
        return al;
    }
        
    public void saveStundenplanprogramm(int stundenplanprogramm) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Clears statsschriftlich for all teachers, like loescheStatsSchriftliche(), but it reports no
     * result.
     */
    public void leereAlteStatsInLehrer() {
        PreparedStatement pStmt;
        try {
            actualConnection = getConnectionToActualDB();
            pStmt = actualConnection.prepareStatement("UPDATE \"Lehrer\" SET statsschriftlich=0");
            pStmt.execute();
            pStmt.closeOnCompletion();
        } catch (SQLException ex) {
            Hilfsfunktionen.myDebug(this, "Fehler in leereAlteStatsInLehrer(): " + ex.getLocalizedMessage());
        }
    }

}//end class
