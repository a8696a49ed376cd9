/*
 * Describes one exam group by code, subject, count, af value and group number, plus an array of
 * the group's exams. erstellePG parses a space-separated text line into a new group. copy builds a
 * new object that shares the same exam array. clearPG resets the descriptive fields only.
 */
package datatypes;

import helper.Hilfsfunktionen;

public class Pruefungsgruppe {

	private String kuerzel;
	private String fach = "";
	private int anzahl;
	private int prNr;
	private int af = 0;
	private int pgruppe = -1;
	private Pruefung[] allePruefungenDerPG;
	
	
	public Pruefung[] getAllePruefungenDerPG() {
		return allePruefungenDerPG;
	}
	public void setAllePruefungenDerPG(Pruefung[] allePruefungenDerPG) {
		this.allePruefungenDerPG = allePruefungenDerPG;
	}
	public int getPgruppe() {
		return pgruppe;
	}
	public void setPgruppe(int pgruppe) {
		this.pgruppe = pgruppe;
	}
	public int getAf() {
		return af;
	}
	public void setAf(int af) {
		this.af = af;
	}
	public int getAnzahl() {
		return anzahl;
	}
	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
	}
	public String getFach() {
		return fach;
	}
	public void setFach(String fach) {
		this.fach = fach;
	}
	public String getKuerzel() {
		return kuerzel;
	}
	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
	}
	public int getPrNr() {
		return prNr;
	}
	public void setPrNr(int prNr) {
		this.prNr = prNr;
	}
	
	public Pruefungsgruppe(){
		
	}
	
	public Pruefungsgruppe(String k, String f, int a,  int af, int pgruppe){
		this.kuerzel = k;
		this.fach = f; 
		this.anzahl = a;
		this.af = af;
		this.pgruppe = pgruppe;
	}
	/**
	 * prNr and the exam array are left as they are.
	 */
	public void clearPG(){
		this.kuerzel = "";
		this.af = 0;
		this.anzahl = 0;
		this.pgruppe = -1;
		this.fach = "";
	}
	
	/**
	 * Reads parts 0, 1, 2 and 4 of the text and skips part 3. Part 2 loses its parentheses, so
	 * "(3)" gives 3, and a "-" in part 4 becomes group 0. A non-numeric part or fewer than five
	 * parts throws. af is always 0.
	 */
	public Pruefungsgruppe erstellePG(String txt){
		String[] txtc = Hilfsfunktionen.trenneString(txt, " ");
		
		txtc[2] = txtc[2].replace(")", ""); 
		txtc[2] = txtc[2].replace("(", "");
		if (txtc[4].equals("-")){
			txtc[4] = "0";
		}
		Hilfsfunktionen.myDebug("Erstelle PG mit: " + txtc[0] + ", " + txtc[1] + ", " + Integer.valueOf(txtc[2]) + ", " + Integer.valueOf(txtc[4]));
		return new Pruefungsgruppe(txtc[0], txtc[1], Integer.parseInt(txtc[2]), 0, Integer.parseInt(txtc[4])); 	
	}
	
	public Pruefungsgruppe copy(){
		Pruefungsgruppe pg = new Pruefungsgruppe(this.getKuerzel(), this.getFach(), this.getAnzahl(), this.getAf(), this.getPgruppe());
		// Passes the same array reference, so changes to its elements show up in both groups.
		pg.setAllePruefungenDerPG(this.getAllePruefungenDerPG());
		pg.setPrNr(this.getPrNr());
		return pg;
	}
}
