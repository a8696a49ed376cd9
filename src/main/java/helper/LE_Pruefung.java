package helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Derives a licence key from the given inputs. With the letter table filled, equal inputs always
 * give the same key.
 */
public class LE_Pruefung {

    /**
     * Static table filled by the constructor. Until an instance exists, buchstabeZuZahl returns
     * 123 for every character. Creating further instances only rewrites the same entries.
     */
    private static HashMap<String, Number> buchstaben = new HashMap<>();

    /**
     * Initialisere HashTable mit Buchstaben und deren Nummer
     */
    private void initArray() {
        buchstaben.put("a", 1);
        buchstaben.put("b", 2);
        buchstaben.put("c", 3);
        buchstaben.put("d", 4);
        buchstaben.put("e", 5);
        buchstaben.put("f", 6);
        buchstaben.put("g", 7);
        buchstaben.put("h", 8);
        buchstaben.put("i", 9);
        buchstaben.put("j", 10);
        buchstaben.put("k", 11);
        buchstaben.put("l", 12);
        buchstaben.put("m", 13);
        buchstaben.put("n", 14);
        buchstaben.put("o", 15);
        buchstaben.put("p", 16);
        buchstaben.put("q", 17);
        buchstaben.put("r", 18);
        buchstaben.put("s", 19);
        buchstaben.put("t", 20);
        buchstaben.put("u", 21);
        buchstaben.put("v", 22);
        buchstaben.put("w", 23);
        buchstaben.put("x", 24);
        buchstaben.put("y", 25);
        buchstaben.put("z", 26);
        buchstaben.put("ä", 27);
        buchstaben.put("ü", 28);
        buchstaben.put("ö", 29);
        buchstaben.put("ß", 30);
        buchstaben.put(" ", 31);
        buchstaben.put(".", 32);
        buchstaben.put("-", 33);
    }

    /**
     * Standardkonstruktor - Initialisiere Array
     */
    public LE_Pruefung() {
        initArray();
    }

    private static int buchstabeZuZahl(String b) {
        if (buchstaben.get(b) != null) {
            return buchstaben.get(b).intValue();
        }
        // Any character missing from the table, such as digits or other punctuation, counts as
        // 123.
        return 123;
    }

    /**
     * Berechne einen Lizenzkey als md5 Hash in Hexadezimal. 
     * Die Parameter sollten nicht veraendert werden. Ansonsten werden andere Lizenzkeys errechnet.
     *
     * @param eingabe1 String - erste Eingabe (wird in eine Zahl umgewandelt)
     * @param eingabe2 String - zweite Eingabe (wird in eine Zahl umgewandelt)
     * @param nummer1 int - erste Nummer (Faktor nummer1 + 1)
     * @param nummer2 int - zweite Nummer (wird am Ende addiert)
     * @param eingabe3 String - dritte Eingabe (wird in eine Zahl umgewandelt)
     * @param nummer3 int - dritte Nummer, bei Werten kleiner gleich 0 wird 32 verwendet
     * @param add1 int - wird zur Summe addiert und als Faktor add1 + 1 verwendet
     * @param neun String - vierte Eingabe (wird ohne Ersetzung in eine Zahl umgewandelt)
     * @return String - md5 Key in Hexadeximaler Darstellung
     */
    public String getLicenceKey2(String eingabe1, String eingabe2, int nummer1, int nummer2, String eingabe3, int nummer3, int add1, String neun) {
        // cleanUp runs before wortZuZahl lower-cases the text. So only lower-case umlauts are
        // replaced; upper-case ones become ä, ö or ü and count with their table values.
        long summe1 = wortZuZahl(cleanUp(eingabe1));
        long summe2 = wortZuZahl(cleanUp(eingabe2));
        long summe3 = wortZuZahl(cleanUp(eingabe3));

        long pruefZahl = 0;
        // neun skips cleanUp, so umlauts and ß in it keep their own table values.
        long _nachkomma = wortZuZahl(neun);

        // Values of 0 or below become 32, so the factor nummer3 + 1 is at least 2.
        if (nummer3 <= 0) {
            nummer3 = 32;
        }

        // Hier wird die Zahl gefuellt 
        pruefZahl = summe1 + summe2 + summe3 + _nachkomma + add1 + nummer3;
        // Hier wird die Zahl nochmal berechnet und die alte ueberschrieben
        pruefZahl = pruefZahl * (nummer1 + 1) * (nummer3 + 1) * (add1 + 1) + nummer2 + 47110815;

        // pruefZahl is computed in long and wraps on overflow without an error. If it is negative,
        // the minus sign becomes one of the first four characters in key2string.
        return code2md5(key2string(pruefZahl));
    }

    /**
     * Erstelle einen md5 Hash in Hexadezimaler Darstellung
     * @param pruefZahl
     * @return
     */
    private String code2md5(String pruefZahl) {
        StringBuilder sb = new StringBuilder();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(pruefZahl.getBytes());
            byte[] hash = digest.digest();

            for (int i = 0; i < hash.length; i++) {
                // Pads bytes below 0x10 to two hex digits, so each byte gives two characters and
                // the result has 32.
                if ((0xff & hash[i]) <= 0xf && (0xff & hash[i]) >= 0) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(0xff & hash[i]));
            }

        } catch (NoSuchAlgorithmException e) {
            Hilfsfunktionen.myDebug("FEHLER in code2md5(): " + e.getLocalizedMessage());
        }
        // Empty if MD5 is not available.
        return sb.toString();
    }

    /**
     * Wandle ein Wort in der Summe in eine Zahl um, in dem die Ziffern der 
     * verwendeten Buchstaben addiert wird.
     * @see buchstabeZuZahl
     * @param s
     * @return 
     */
    private static long wortZuZahl(String s) {
        // Each character value is weighted by its 1-based position, and the sum is multiplied by
        // the length. Example: "ab" gives (1*1 + 2*2) * 2 = 10. An empty string gives 0.
        long summe = 0;
        int modus = 1;
        s = s.toLowerCase();
        for (int i = 0; i < s.length(); i++) {
            String buchstabe = s.substring(i, i + 1);
            summe += buchstabeZuZahl(buchstabe) * modus;
            modus++;
        }
        return summe * s.length();
    }

    /**
     * Teile die Zahl in Vierergruppen, drehe jede Gruppe um und verbinde sie mit "-".
     * @param pruefZahl
     * @return String mit den umgedrehten Vierergruppen der Zahl
     */
    private String key2string(long pruefZahl) {
        // Example: 123456789 becomes "4321-8765-9".
        String sPruefZahl = Long.toString(pruefZahl);
        int stellen = sPruefZahl.length();
        int durchlaeufe = stellen / 4;
        String rueckgabe = "";
        int counter = 0;
        for (int i = 0; i < durchlaeufe; i++) {
            rueckgabe = rueckgabe + reverse(sPruefZahl.substring(counter, counter + 4)) + "-";
            counter += 4;
        }
        if (stellen % 4 == 0) {
            return rueckgabe.substring(0, rueckgabe.length() - 2);
        } else {
            return rueckgabe + reverse(sPruefZahl.substring(counter));
        }
    }

    /**
     * Drehe eine Zahl um 180° - gibt ein String zurueck.
     * @param input
     * @return rueckgabe String mit der umgedrehten Zahl
     */
    private static String reverse(String input) {
        // Recursion depth equals the input length, which is at most four here.
        if (input.length() <= 1) {
            return input;
        }
        return (input.substring(input.length() - 1, input.length()) + reverse(input.substring(0, input.length() - 1)));
    }

    /**
     * Ersetzte Zeichen im String
     * @param eingabe
     * @return
     */
    private String cleanUp(String eingabe) {
        eingabe = eingabe.replaceAll("ä", "ae");
        eingabe = eingabe.replaceAll("ö", "oe");
        eingabe = eingabe.replaceAll("ü", "ue");
        eingabe = eingabe.replaceAll("ß", "ss");

        return eingabe;
    }

}
