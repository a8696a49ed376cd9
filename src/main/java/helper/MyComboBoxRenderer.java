/*
 * A list cell renderer that shows each entry as text and colours it red when the text contains "
 * !". Whenever it draws a selected cell, it also asks the `GUI_Uebersicht` instance to show the
 * teacher (Lehrkraft) whose name is that text. The stored `db` is passed only to obtain that
 * instance.
 */
package helper;

import database.DB_Anfragen;

import gui.GUI_Uebersicht;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

public class MyComboBoxRenderer extends DefaultListCellRenderer {

    private final DB_Anfragen db;

    public MyComboBoxRenderer(DB_Anfragen db) {
        this.db = db;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        String text = value == null ? "" : value.toString();
        setText(text);

        if (text.contains(" !")) {
            // Eintraege mit " !" werden rot dargestellt
            setForeground(Color.RED);
        } else {
            setForeground(UIManager.getColor("ComboBox.foreground"));
        }

        if (isSelected) {
            setRequestFocusEnabled(true);
            requestFocus();
            setEnabled(true);
            setBackground(UIManager.getColor("ComboBox.selectionBackground"));
            // Mache Lehrkraft aktiv
            if (value != null) {
                // Runs on every repaint of the selected cell, not only when the selection changes,
                // so this call can repeat for the same name.
                GUI_Uebersicht.getInstance(db).showLehrkraftByName(text);
            }
        } else {
            setBackground(UIManager.getColor("ComboBox.deselectionBackground"));
        }

        return this;
    }

}
