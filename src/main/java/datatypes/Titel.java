package datatypes;

/**
 * Eine Titel-Vorlage für den Druck: Überschrift und Untertitel.
 */
public record Titel(String header, String sub) {

	/** Zeile, wie sie in titel.csv steht. */
	public String getFileForm() {
		return header + "###" + sub;
	}
}
