package datatypes;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

public final class Lehrerliste {

	private final ArrayList<Lehrer> lehrerliste;	// Enthält KÜRZEL und Fächer jedes Lehrers		
	/**
	 * Mirrors lehrerliste.size(). It grows only when a new Kürzel is appended.
	 */
	private int size;
	
	public Lehrerliste(){
		lehrerliste = new ArrayList<Lehrer>();
		size = 0;
	}
	
	/**
	 * Teachers are unique by Kürzel, compared with exact, case-sensitive equals. A repeated Kürzel
	 * only adds the subject to the existing entry and keeps its first nn.
	 */
	public void addLehrer(String lk, String nn, String fach) {
		Hilfsfunktionen.myDebug("addLehrer: " + lk + " " + nn + " als Nr. " + size);
		int ind;
		
		if ( (ind = containsLehrer(lehrerliste, lk)) < 0 ){
			// Lehrer ist nicht in Liste
			Hilfsfunktionen.myDebug("Lehrer ist noch nicht in Liste");
			Lehrer lehrer = new Lehrer(lk, nn);
			lehrer.addFach(fach); 
			lehrerliste.add(lehrer);
			size++;
		} else {
			// Lehrer ist schon in Liste
			Hilfsfunktionen.myDebug("Lehrer ist in Liste");
			lehrerliste.get(ind).addFach(fach);	// Lehrer bekommt neues Fach hinzugefügt
		}
	}
	
	/**
	 * Prüft, ob der übergebene Lehrer (Kuerzel) in der Liste vorhanden ist.
	 * @param lehrerliste
	 * @param kuerzel
	 * @return index in der lehrerliste oder -1, wenn nicht vorhanden
	 */
	private int containsLehrer(ArrayList<Lehrer> lehrerliste, String kuerzel){
		int ind = 0;
		
		if (lehrerliste != null){
			for (Lehrer l : lehrerliste){
				if (l.getKuerzel().equals(kuerzel)){
					return ind;
				}
				ind++;
			}
		} else {
			return -1;
		}
		
		return -1;
	}
	
	public int size(){
		return size;
	}
	
	public Lehrer get(int pos){
		// For pos >= size this returns null instead of throwing.
		if (pos < size){
			return lehrerliste.get(pos);
			
		} else {
			return null;
		}
	}
}
