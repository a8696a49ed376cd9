package datatypes;

import java.util.ArrayList;

/**
 * Eine Lehrkraft mit Kürzel, Name und den Fächern, die sie unterrichtet.
 */
public final class Lehrer {

	private final String kuerzel;
	private final String name;
	private final ArrayList<String> faecher = new ArrayList<>();

	public Lehrer(String kuerzel, String name) {
		this.kuerzel = kuerzel;
		this.name = name;
	}

	public void addFach(String fach) {
		faecher.add(fach);
	}

	public String getKuerzel() {
		return kuerzel;
	}

	public String getName() {
		return name;
	}

	public ArrayList<String> getFaecher() {
		return faecher;
	}
}
