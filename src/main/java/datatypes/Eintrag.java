/*
 * Holds one name and five role counts for statistics, with a total that is summed on each call, so
 * setter changes show up in it. The constructor trims the name and logs all values through
 * Hilfsfunktionen.myDebug.
 */
package datatypes;

import helper.Hilfsfunktionen;

public final class Eintrag {

	private String name = "";
	
	private int anzahl_pruefer = 0;
	private int anzahl_protokoll = 0;
	private int anzahl_vorsitz = 0;
	private int anzahl_aufsichten = 0;
	private int anzahl_p123 = 0;
	
	public Eintrag(String k, int pruefer, int protokoll, int vorsitz, int aufsichten, int p123){

		// The name is trimmed once here, so a null k throws a NullPointerException before any
		// field is set.
		this.name = k.trim();
		this.anzahl_pruefer = pruefer;
		this.anzahl_protokoll = protokoll;
		this.anzahl_vorsitz = vorsitz;
		this.anzahl_aufsichten = aufsichten;
		this.anzahl_p123 = p123;
		
		Hilfsfunktionen.myDebug("Lehrer für Stats: " + this.name + "\tP:" + this.anzahl_pruefer + "\tV:" + this.anzahl_vorsitz + "\tPk:" + this.anzahl_protokoll + "\tA:" + this.anzahl_aufsichten + "\tP123:" + this.anzahl_p123);
	}

	public String getName(){
		return this.name;
	}

	public int getAnzahl_pruefer() {
		return this.anzahl_pruefer;
	}

	public int getAnzahl_protokoll() {
		return this.anzahl_protokoll;
	}

	public int getAnzahl_vorsitz() {
		return this.anzahl_vorsitz;
	}
	
	public int getAnzahl_aufsichten() {
		return this.anzahl_aufsichten;
	}
	
	public int getAnzahl_p123() {
		return this.anzahl_p123;
	}
	
	/**
	 * Computed on each call rather than stored; for example, counts 2, 1, 3, 0 and 1 give 7.
	 */
	public int getAnzahl_gesamt() {
		return this.anzahl_aufsichten + this.anzahl_protokoll + this.anzahl_pruefer + this.anzahl_vorsitz + this.anzahl_p123;
	}
	
	public void setAnzahl_pruefer(int p) {
		this.anzahl_pruefer = p;
	}
	
	public void setAnzahl_protokoll(int p) {
		this.anzahl_protokoll = p;
	}
	
	public void setAnzahl_vorsitz(int p) {
		this.anzahl_vorsitz = p;
	}
	
	public void setAnzahl_aufsichten(int p) {
		this.anzahl_aufsichten = p;
	}
	
	public void setAnzahl_p123(int p) {
		this.anzahl_p123 = p;
	}
}
