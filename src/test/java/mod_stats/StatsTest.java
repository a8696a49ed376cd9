/*
 * Checks the statistics window, opened on one database and then switched through its database menu
 * to a second, by reading every table row as one space-joined string. After the switch, each count
 * is the sum over both databases. The subject filter, built from the start database's subjects,
 * then narrows the rows.
 */
package mod_stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testutil.TestUtil.get;
import static testutil.TestUtil.onEdt;

import database.DB_Anfragen;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import testutil.TestUtil;

/** Stats wie vom Starter geöffnet: Einsätze je Lehrkraft über zwei Datenbanken. */
class StatsTest {

    /**
     * Joins each row's values with single spaces and no trailing space, so a row reads like
     * "Müller 2 0 0 0 3 5".
     */
    private static List<String> zeilen(Statistikmainframe s) {
        List<String> z = new ArrayList<>();
        JTable t = get(s, "tabelle");
        for (int r = 0; r < t.getRowCount(); r++) {
            String zeile = "";
            for (int c = 0; c < t.getColumnCount(); c++) {
                zeile += t.getValueAt(r, c) + (c < t.getColumnCount() - 1 ? " " : "");
            }
            z.add(zeile);
        }
        return z;
    }

    @Test
    void zaehltRollenUeberZweiDatenbanken() {
        DB_Anfragen db1 = TestUtil.filledDB("modstats1");
        db1.saveFach("PH", "Physik", "3");
        // The value saved for MUE appears in its P123 column: examiner 2 (Meier and Schulz in M)
        // plus 3 gives the total 5.
        db1.saveStats(Map.of("MUE", 3));
        DB_Anfragen db2 = TestUtil.filledDB("modstats2");
        db2.saveStats(Map.of("MUE", 2));

        Statistikmainframe[] s = new Statistikmainframe[1];
        onEdt(() -> s[0] = Statistikmainframe.getInstance("modstats1"));
        // Name, Prüfer, Protokoll, Vorsitz, Aufsichten, P123, Gesamt
        assertEquals(List.of("Klein 1 0 0 0 0 1", "Müller 2 0 0 0 3 5", "Schmidt 1 0 0 0 0 1"), zeilen(s[0]));

        JMenu menue = s[0].getMenueDBAuswahl();
        onEdt(() -> {
            // Only items from index 3 on are searched for the entry starting "modstats2 (".
            for (int i = 3; i < menue.getItemCount(); i++) {
                if (menue.getItem(i).getText().startsWith("modstats2 (")) {
                    menue.getItem(i).doClick();
                }
            }
        });
        // Counts now add up over both databases: Müller has examiner 2 + 2 = 4 and P123 3 + 2 = 5,
        // for a total of 9.
        assertEquals(List.of("Klein 2 0 0 0 0 2", "Müller 4 0 0 0 5 9", "Schmidt 2 0 0 0 0 2"), zeilen(s[0]));

        // Filter aus den Fächern der Start-DB: Fach PH, dann AF 3
        JComboBox<?> filter = get(s[0], "filterAuswahl");
        onEdt(() -> filter.setSelectedItem("PH (Physik)"));
        // The combo box shows "PH (Physik)", while getFilter holds only the code "PH"; only Müller
        // teaches PH.
        assertEquals(List.of("PH"), s[0].getFilter());
        assertEquals(List.of("Müller 4 0 0 0 5 9"), zeilen(s[0]));
        onEdt(() -> filter.setSelectedItem("AF 3"));
        // "AF 3" becomes the filter "3", and Schmidt's row drops out.
        assertEquals(List.of("3"), s[0].getFilter());
        assertEquals(List.of("Klein 2 0 0 0 0 2", "Müller 4 0 0 0 5 9"), zeilen(s[0]));
        onEdt(s[0]::dispose);
    }
}
