/*
 * Keeps one exam entry as a mutable record, mostly as strings, filled by the long constructor or
 * by setters. The constructor turns null, empty or literal "null" values for time, day and room
 * into "". Time is kept as zero-padded HH:MM by both setZeit and getZeit. pruefung2string builds a
 * two-line HTML label for the planner view, shortening the candidate name with font metrics from
 * the first GUI_Planeransicht frame. pruefung2string4DruckA3 builds a plain-text line for
 * printing.
 */
package datatypes;

import gui.GUI_Planeransicht;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.FontMetrics;

public class Pruefung implements Cloneable {

	private int prNR = -1;
	private String pruefer = "";
	private String pruefling = "";
	private String fach = "";
	private String vorsitz = "";
	private String protokoll = "";
	private String zeit = "";
	private String raum = "";
	private String tag = "";
	private String pgruppe = "";
	private String part = "";
	private String zp = "";
	/**
	 * Default tutor when none is given; the constructor overwrites it with whatever it receives.
	 */
	private String tutor = "NN";
	private String vorsitzLetzter = "";
	private String protokollLetzter = "";
	/**
	 * Stored as a string flag, defaulting to "0".
	 */
	private String oeffentlich = "0";
	private String reihenfolge = "";
	private String vbraum = "";
	private int danger = 0;
	
	
	
	/**
	 * Object.clone copies every field as is, which is enough here because the fields are only
	 * strings and ints. Implementing Cloneable keeps the declared exception from being thrown.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
	public String getVbraum() {
		return vbraum;
	}
	public void setVbraum(String vbraum) {
		this.vbraum = vbraum;
	}
	public int getDanger() {
		return danger;
	}
	public void setDanger(int i) {
		this.danger = i;
	}
	public String getReihenfolge() {
		return reihenfolge;
	}
	public void setReihenfolge(String reihenfolge) {
		this.reihenfolge = reihenfolge;
	}
	public String getOeffentlich() {
		return oeffentlich;
	}
	public void setOeffentlich(String oeffentlich) {
		this.oeffentlich = oeffentlich;
	}
	public String getVorsitzLetzter(){
		return this.vorsitzLetzter;
	}
	public void setVorsitzLetzter(String kuerzel){
		Hilfsfunktionen.myDebug("letzter Vorsitz: " + kuerzel);
		this.vorsitzLetzter = kuerzel;
	}
	public String getProtokollLetzter(){
		return this.protokollLetzter;
	}
	public void setProtokollLetzter(String kuerzel){
		Hilfsfunktionen.myDebug("letzter Protokollant: " + kuerzel);
		this.protokollLetzter = kuerzel;
	}
	/**
	 * Does not return the stored value: it parses zp as an int and maps it through
	 * Hilfsfunktionen.getZPArt. Any non-numeric value, including "", gives "", which the two
	 * string builders treat as no ZP.
	 */
	public String getZp() {
		try{
			int zpi = Integer.parseInt(zp);
			return Hilfsfunktionen.getZPArt(zpi);
		} catch (NumberFormatException e){
			return "";
		}
	}
	public void setZp(String zp) {
		this.zp = zp;
	}
	/**
	 * Compares the raw field with "0" only, so any other value, even "", counts as true.
	 */
	public boolean isZp(){
		if ( zp.equals("0") ){
			return false;
		} else {
			return true;
		}
	}
	public String getPart(){
		return part;
	}
	public void setPart(String part){
		this.part = part;
	}
	public String getFach(){
		return fach;
	}
	public void setFach(String fach){
		this.fach = fach;
	}
	public int getPrNR() {
		return prNR;
	}
	public void setPrNR(int prNR) {
		this.prNR = prNR;
	}
	public String getProtokoll(){
		return protokoll;
	}
	public void setProtokoll(String protokoll){
		this.protokoll = protokoll;
	}
	public String getPruefer() {
		return pruefer;
	}
	public void setPruefer(String pruefer) {
		this.pruefer = pruefer;
	}
	public String getPruefling() {
		return pruefling;
	}
	public void setPruefling(String pruefling){
		this.pruefling = pruefling;
	}
	public String getVorsitz(){
		return vorsitz;
	}
	public void setVorsitz(String vorsitz){
		this.vorsitz = vorsitz;
	}
	public String getPgruppe(){
		return pgruppe;
	}
	public void setPgruppe(String pgruppe){
		this.pgruppe = pgruppe;
	}

	/**
	 * Only time, day and room are normalized. All other strings are stored exactly as passed and
	 * may be null.
	 */
	public Pruefung(int prNR, String pr, String pruefling, String f, String v, String p, String z, String r, String p_tag, String pg, String part, String zpr, String tutor, String oeffentlich, String reihenfolge, String vbraum, int danger){
	
		Hilfsfunktionen.myDebug("Pruefungen-Konstruktor 2");
		
		if (z == null || z.isEmpty() || z.equalsIgnoreCase("null")){
			z = "";
		}
		if (p_tag == null || p_tag.isEmpty() || p_tag.equalsIgnoreCase("null")){
			p_tag = "";
		}
		if (r == null || r.isEmpty() || r.equalsIgnoreCase("null")){
			r = "";
		}
		
		this.prNR = prNR;
		this.pruefer = pr;
		this.pruefling = pruefling;
		this.fach = f;
		this.vorsitz = v;
		this.protokoll = p;
		this.zeit = z;
		this.raum = r;
		this.tag = p_tag;
		this.pgruppe = pg;
		this.part = part;
		this.zp = zpr;
		this.tutor = tutor;
		this.vbraum = vbraum;
		this.oeffentlich = oeffentlich;
		this.reihenfolge = reihenfolge;
		this.danger = danger;
	}

	
	public void showPruefung(){
		Hilfsfunktionen.myDebug("PRÜFUNG --->>> prNR: " + prNR +  ", Prue: " + getPruefer() + ", Pr: " + getPruefling() + ", F: " + getFach() + 
				", V: " + getVorsitz() + ", P: " + this.getProtokoll() + ", Z: " + getZeit() + 
				", R: " + getRaum() + ", T: " + getTag() + ", PG: " + getPgruppe() + 
				", P-Art: " + getPart() + ", ZP: " + getZp() + ", Tutor: " + getTutor() +
				", öffentlich: " + getOeffentlich() +
				", Reihenfolge: " + getReihenfolge() + ", VB-Raum: " + getVBRaum());
	}


	public String pruefung2string(){
		showPruefung();
		int fontsize = 13;
		String ausgabe = "";
		Hilfsfunktionen.myDebug("============= ZP? " + getZp() + " ================= " + getPart());	
		// Needs at least one open frame. Otherwise indexing getFrames() fails before any text is
		// built.
		FontMetrics metrics = GUI_Planeransicht.getFrames()[0].getFontMetrics(new Font(Font.DIALOG, Font.BOLD, fontsize));		// Hier wird ein Objekt von FontMetrics erzeugt.		
		// Cuts the candidate name to fit 195 pixels in bold 13pt Dialog, the font the label uses.
		String pruefling = Hilfsfunktionen.verkuerzeString(getPruefling(), metrics, 195);
		
		// HTML, um Umbruch zu erhalten.
		if (!getZp().isEmpty()){
			// The ZP marker is added only when getZp maps the stored value to a non-empty string.
			ausgabe = "<html><body style=\"font-size:" + fontsize + "pt\"><b>" + pruefling + "</b> (" + getPart() + ", <b>ZP" + getZp() + "</b>) " + "<br>";
		} else {
			ausgabe = "<html><body style=\"font-size:" + fontsize + "pt\"><b>" + pruefling + "</b> (" + getPart() + ") " + "<br>";
		}
		ausgabe += "F: <b>" + getFach() + "</b>" + " ";
		ausgabe += "L: <b>" + getPruefer() + "</b>" + " ";
		// A missing or blank chair is shown as "--", so the label keeps the same layout.
		if (this.getVorsitz() == null || this.getVorsitz().trim().equals("")){
			ausgabe += "V: <b>--</b>" + " ";
		} else {
			ausgabe += "V: <b>" + this.getVorsitz() + "</b>" + " ";
		}
		if (this.getProtokoll() == null || this.getProtokoll().trim().equals("")){
			ausgabe += "P: <b>--</b>" + " ";
		} else {
			ausgabe += "P: <b>" + this.getProtokoll() + "</b>" + " ";
		}
		if (this.getVBRaum() == null){
			ausgabe += "VB: <b>-</b>" + " ";
		} else {
			ausgabe += "VB: <b>" + this.getVBRaum() + "</b>" + " ";
		}

		// The exam number goes last in parentheses, so entries can be told apart on screen.
		ausgabe+= "(" + this.getPrNR() + ")" + "</body></html> ";

		return ausgabe;
	}


	// Wird für Druck genutzt.
	public String pruefung2string4DruckA3(){
		String ausgabe = "";
		Hilfsfunktionen.myDebug("============= ZP? " + getZp() + " ================= " + getPart());	

		if (!getZp().isEmpty()){
			// Uses the full candidate name from the field, without the pixel-based shortening used
			// for the screen label.
			ausgabe = pruefling + " (" + getPart() + ", ZP" + getZp() + ")";
		} else {
			ausgabe = pruefling + " (" + getPart() + ")";
		}
		ausgabe += "F: " + getFach() + " ";
		ausgabe += "L: " + getPruefer() + " ";
		// Besides null and blank, the literal text "null" also prints as "-".
		if (this.getVorsitz() == null || this.getVorsitz().trim().equals("") || this.getVorsitz().equals("null")){
			ausgabe += "V: - ";
		} else {
			ausgabe += "V: " + this.getVorsitz() + " ";
		}
		if (this.getProtokoll() == null || this.getProtokoll().trim().equals("") || this.getProtokoll().equals("null")){
			ausgabe += "P: - ";
		} else {
			ausgabe += "P: " + this.getProtokoll() + " ";
		}
		if (this.getVBRaum() == null){
			ausgabe += "VB: - ";
		} else {
			ausgabe += "VB: " + this.getVBRaum() + " ";
		}

		return ausgabe;
	}

	public String getTutor() {
		return tutor;
	}
	public void setTutor(String tutor) {
		this.tutor = tutor;
	}
	public String getRaum() {
		return raum;
	}
	public void setRaum(String raum) {
		this.raum = raum;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * Pads each part to two digits and writes the result back into the field. For example, "8:5"
	 * becomes "08:05". A non-empty value without ":" makes zeita[1] fail.
	 */
	public String getZeit() {
		String[] zeita = zeit.split(":");
		
		if (!zeit.trim().equals("")){
			if (zeita[0].length() < 2) {
				zeita[0] = "0" + zeita[0]; 
			}
			if (zeita[1].length() < 2) {
				zeita[1] = "0" + zeita[1]; 
			}
			// Only the first two parts are kept, so "8:5:30" becomes "08:05".
			zeit = zeita[0] + ":" + zeita[1];
		}
		return zeit;
	}
	public void setZeit(String zeit) {
		// A blank value clears the time. Any other value must contain ":" and is padded the same
		// way as in getZeit.
		if (zeit.trim().isEmpty()) {
			this.zeit = "";
			
		} else {
			String[] zeita = zeit.split(":");
			
			if (zeita[0].length() < 2) {
				zeita[0] = "0" + zeita[0]; 
			}
			if (zeita[1].length() < 2) {
				zeita[1] = "0" + zeita[1]; 
			}
			this.zeit = zeita[0] + ":" + zeita[1]; 		
		}
	}
	
	
	public void setVBRaum(String vb_raum){
		// Trims the value, unlike setVbraum, which stores it as given. A null argument throws
		// here.
		this.vbraum  = vb_raum.trim();
	}
	public String getVBRaum(){
		// Null or empty becomes "-", so callers always get a printable room value.
		if (this.vbraum == null || this.vbraum.isEmpty()){
			return "-";
		}
		return this.vbraum;
	}
}
