package constants;

/**
 * Konstanten, die von mehreren Paketen gemeinsam genutzt werden.
 */
public final class MyConstants {

    /** Schema-Präfix für Web-Adressen. */
    public static final String URL_PROTOKOLL_S = "https://";

    /** Stundenplanprogramme, deren Exportdateien der Importer liest. */
    public enum STDPLANPROG {
        DAVINCI5("daVinci 5"), DAVINCI6("daVinci 6"), UNTIS("Untis"), TURBOPLANER("Turbo-Planer");

        private final String name;

        STDPLANPROG(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** Art der A/B-Wochen im Stundenplan. */
    public enum ABWOCHEN_TYP {
        IRRELEVANT
    }

    private MyConstants() {
    }
}
