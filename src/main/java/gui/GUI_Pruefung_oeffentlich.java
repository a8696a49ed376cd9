package gui;

import database.DB_Anfragen;

/**
 * Fenster zum Markieren öffentlicher Prüfungen (Besucherlisten): eine Tabelle aller Prüfungen mit Häkchen.
 */
@SuppressWarnings("serial")
public final class GUI_Pruefung_oeffentlich extends GUI_Pruefung_Danger {

    public GUI_Pruefung_oeffentlich(GUI_Planeransicht planer, DB_Anfragen db) {
        super(planer, "öffentlich", "öffentlichen", db.getAllePruefungenFuerOffentlich(), db::savePruefungOeffentlich);
    }
}
