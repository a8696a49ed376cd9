package ixtania;

import database.DB_Anfragen;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

/**
 * renderer, der dem Aufsichtsraumplaner verwendet wird. Nimmt sich raus, wenn
 * der Stundenplan importiert ist und der Lehrer zur betreffenden Zeit
 * Unterricht hat.<br>
 * Dann wird der Lehrer blockiert = rot
 */
public final class MyListCellRenderer extends DefaultListCellRenderer {

    private final DB_Anfragen db;
    private final int zeitNr;
    private final String tag;
    private final ArrayList<String> zusatzZeitNrs;

    /**
     * @param tagMitZusatz der String mit dem kompletten Wochentag, also z.B.
     * "DI" (1). Der Zusatz hat für diese Funktion keine Bedeutung.
     */
    public MyListCellRenderer(DB_Anfragen db, int zeitNr, String tagMitZusatz, ArrayList<String> zusatzZeitNrs) {
        // One renderer serves one time slot and one day. hatUnterricht is asked per row, on every
        // paint.
        this.db = db;
        this.zeitNr = zeitNr;
        // Keeps the text before " (": "DI (1)" gives "DI". Without " (", the whole string is used.
        String[] tagsplit = tagMitZusatz.split(" \\(");
        this.tag = tagsplit[0];
        this.zusatzZeitNrs = zusatzZeitNrs;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {

        // A null value returns the component unchanged, with the text and colours of the previous
        // cell.
        if (value == null) {
            return this;
        }

        // generische Eigenschaften setzen...
        this.setText(value.toString());

        // ...und spezielle Rendering-Eigenschaften
        if (db.istImportiertStundenplan()
                && db.hatUnterricht(value.toString(), String.valueOf(zeitNr), tag, zusatzZeitNrs)) {
            // Red only when a timetable is imported and the teacher has lessons in this slot.
            setForeground(Color.RED);
        } else {
            setForeground(UIManager.getColor("ComboBox.foreground"));
        }

        if (isSelected) {
            this.setRequestFocusEnabled(true);          // wichtig! damit wird das Item requested
            this.requestFocus();
            setEnabled(true);
            setBackground(UIManager.getColor("ComboBox.selectionBackground"));
        } else {
            setBackground(UIManager.getColor("ComboBox.deselectionBackground"));
        }
        return this;
    }
}
