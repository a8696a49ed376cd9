/*
 * Lets the user assign one preparation room to each exam found in the cells currently selected in
 * the planner table, then returns to the planner view. The constructor hides the planner frame,
 * and every exit (save button, close button, window close) makes it visible again and disposes
 * this frame. Each time the window is shown, the combo box of rooms is refilled from the database.
 * On save, a typed room name takes priority over the combo selection. For each selected cell the
 * exam is looked up, updated in the database and redrawn in the shared JTable.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JTable;

/**
 * GUI zur Auswahl des Vorbereitungsraums fuer die markierten Pruefungen
 */
public final class GUI_VBRaumWaehlen extends javax.swing.JFrame
{
	// Plananzeige
	private GUI_Planeransicht vPlaner = null;
	// Datenbankobjekt
	private DB_Anfragen db = null;
	
	// Tabelle des Planers
	private JTable planer = null;
	
	/**
	 * Konstruktor der GUI
	 * 
	 * @param v Referenz auf Planeransicht
	 * @param d Referenz auf Datenbankobjekt
	 * @param jt Referenz auf Tabelle
	 * @param dt wird nicht verwendet
	 * @param s wird nicht verwendet
	 */
	public GUI_VBRaumWaehlen(GUI_Planeransicht v, DB_Anfragen d, JTable jt, String dt, String s)
	{
		super();
		planer = jt;
		vPlaner = v;
		db = d;
		// The planner stays hidden for as long as this frame exists; speichernActionPerformed and
		// abbrechenActionPerformed are the two places that show it again.
		vPlaner.setVisible(false);
		
		// initComponents must run first because it creates the widgets and calls pack, so
		// initFrame passes an already sized frame to centerFrame.
		initComponents();
		
		initFrame();
	}
	
	/**
	 * Innerhalb des Konstruktors werden Standardeinstellungen vorgenommen, wie z.B. das Icon gesetzt,
	 * das Fenster zentriert, etc.
	 */
	private void initFrame()
	{
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);

		// initComponents sets DO_NOTHING_ON_CLOSE, so the window's own close button does nothing
		// by itself; this listener sends it down the same path as the close button so the planner
		// reappears.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				abbrechenActionPerformed(null);
			}
		});
	}
	
	/**
	 * GUI-Komponenten initialisieren
	 */
	private void initComponents()
	{
        jLabel1 = new javax.swing.JLabel();
        speichern = new javax.swing.JButton();
        abbrechen = new javax.swing.JButton();
        vbraeume = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        vbraum_neu = new javax.swing.JTextField();
        onlyMP = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Vorbereitungsraum wählen");
        setMinimumSize(null);
        // The room list is refilled on every componentShown rather than once here, so each showing
        // reflects the rooms currently stored in the database.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setText("Geben Sie die Bezeichnung des Vorbereitungsraums ein:");
        jLabel1.setFocusable(false);

        speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        speichern.setText("speichern");
        speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                speichernActionPerformed(evt);
            }
        });

        abbrechen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        abbrechen.setText("schließen");
        abbrechen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                abbrechenActionPerformed(evt);
            }
        });

        vbraeume.setMinimumSize(null);
        vbraeume.setPreferredSize(null);

        jLabel3.setFont(new java.awt.Font("Noto Sans", 1, 19)); // NOI18N
        jLabel3.setText("Wählen Sie für die markierten Prüfungen den Vorbereitungsraum aus.");
        jLabel3.setFocusable(false);

        // Preselected, so by default speichernActionPerformed changes only exams whose part is
        // "MP".
        onlyMP.setSelected(true);
        onlyMP.setText("Nur auf mündliche Prüfungen anwenden.");

        jLabel5.setText("... oder wählen Sie einen bereits verwendeten Räumen aus:");
        jLabel5.setFocusable(false);

        jLabel6.setForeground(new java.awt.Color(102, 102, 102));
        jLabel6.setText("Vorbereitungsräume werden automatisch gelöscht, wenn sie keiner Prüfung mehr zugeordnet sind.");
        jLabel6.setFocusable(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(abbrechen)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(speichern))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel6)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(jLabel1)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(vbraum_neu, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(jLabel5)
                                    .addGap(18, 18, 18)
                                    .addComponent(vbraeume, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(38, 38, 38)
                                .addComponent(onlyMP)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(vbraum_neu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(vbraeume, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(onlyMP)
                .addGap(18, 18, 18)
                .addComponent(jLabel6)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(abbrechen)
                    .addComponent(speichern))
                .addContainerGap())
        );

        pack();
	}//GEN-END:initComponents

	/**
	 * Clears the combo box and rebuilds it with the placeholder at index 0, followed by every
	 * entry of db.getAlleVBRaeume(); an empty result leaves only the placeholder, which
	 * speichernActionPerformed treats as no choice.
	 */
	private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
		// Combobox wieder zurueck setzen und neue Werte eintragen
		ArrayList lv = db.getAlleVBRaeume();
		
		vbraeume.removeAllItems();
		// This exact string is compared in speichernActionPerformed, so changing it here requires
		// changing it there too.
		vbraeume.addItem("-- bitte wählen --");
		
		for (int i = 0; i < lv.size(); i++)
		{
			vbraeume.addItem(lv.get(i));
		}
	}//GEN-LAST:event_formComponentShown

	/**
	 * Determines the room name res. For each pairing of a selected column with a selected row it
	 * resolves the day and room from the column and the time from the row, then fetches the exam
	 * in that cell. If an exam is present and the onlyMP checkbox allows it, the method stores res
	 * on it, writes it with updatePruefungVBRaum and puts the exam's string form back into the
	 * same table cell. The frame closes and the planner reappears whether or not anything was
	 * changed.
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_speichernActionPerformed
		String s = vbraum_neu.getText().trim();
		// Once formComponentShown has run, the combo holds at least the placeholder, so
		// getSelectedItem has an entry to convert.
		String s2 = vbraeume.getSelectedItem().toString();
		String res = "", kuerzel = "";
		
		// ausgewaehlter Vorbereitungsraumname
		if (!s.isEmpty())
		{
			// A non-empty trimmed text entry wins: typing "  R12 " gives res "R12" even if a room
			// is also picked in the combo box.
			res = s;
		}
		else
		{
			if (!s2.equals("-- bitte wählen --"))
			{
				res = s2;
			}
			else
			{
				// Neither input is given, so res stays null and the update block is skipped, but
				// the frame still closes below.
				res = null;
			}
		}
		
		// Jeden Eintrag pruefen
		if (res != null)
		{
			Hilfsfunktionen.myDebug("###########################################");
			Hilfsfunktionen.myDebug("### Prüfe Markierungen für VBRaum       ###");
			Hilfsfunktionen.myDebug("###########################################");

			// Rows and columns are read as separate index arrays, so the loops visit their full
			// cross product; columns {3,4} with rows {1,2} give the cells (1,3), (1,4), (2,3) and
			// (2,4).
			int[] spalten = planer.getSelectedColumns();
			int[] zeilen = planer.getSelectedRows();
			String tag = "", raum = "", zeit = "";
			Pruefung pr = null;

			for (int i = 0; i < spalten.length; i++)
			{
				for (int j = 0; j < zeilen.length; j++)
				{
					// The column index maps to day and room through the planner view, and the row
					// index maps to a time through the database; all three together form the key
					// for getPruefungAusZelle.
					tag = vPlaner.getTagFromColname(spalten[i]);
					raum = vPlaner.getRaumFromColname(spalten[i]);
					zeit = db.getZeitFromIndex(zeilen[j]);

					Hilfsfunktionen.myDebug("Prüfe für Tag: " + tag + " " + raum + "(" + spalten[i] + ") und Zeit: " + zeit + " (" + zeilen[j] + ")");
					pr = db.getPruefungAusZelle(tag, raum, zeit);
					
					// A null result means the cell holds no exam, so the cell is only logged.
					if (pr != null)
					{
						Hilfsfunktionen.myDebug("INFO Prüfung vorhanden");
						
						// Nur auf MP anwenden?
						if (onlyMP.isSelected())
						{
							// With the checkbox set, exams whose part is anything other than "MP"
							// are skipped and keep their previous room.
							if (pr.getPart().equals("MP"))
							{					
								pr.setVBRaum(res);
								// Eintrag in der Datenbank updaten
								Hilfsfunktionen.myDebug("TEST Prüfung erfolgreich aktualisiert: " + db.updatePruefungVBRaum(pr));

								// Pruefung in GUI anzeigen
								planer.setValueAt(pr.pruefung2string(), zeilen[j], spalten[i]);
							}
						}
						else
						{
							// With the checkbox cleared, every exam found in the selection gets
							// the room, whatever its part.
							pr.setVBRaum(res);
							// Eintrag in der Datenbank updaten
							Hilfsfunktionen.myDebug("TEST Prüfung erfolgreich aktualisiert: " + db.updatePruefungVBRaum(pr));
							
							// Pruefung in GUI anzeigen
							planer.setValueAt(pr.pruefung2string(), zeilen[j], spalten[i]);
						}
					}
					else
					{
						Hilfsfunktionen.myDebug("INFO Keine Prüfung vorhanden");
					}
				}
			}
			Hilfsfunktionen.myDebug("############################################");
			Hilfsfunktionen.myDebug("### Prüfe Markierungen - VBRaum #### ENDE ##");
			Hilfsfunktionen.myDebug("############################################");
		}

		// Shown again before dispose, matching the hide in the constructor.
		vPlaner.setVisible(true);
		dispose();
	}//GEN-LAST:event_speichernActionPerformed

	/**
	 * Used both by the close button and by the window-close listener from initFrame; evt is not
	 * read, so passing null from the listener is fine.
	 */
	private void abbrechenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_abbrechenActionPerformed
		vPlaner.setVisible(true);
		dispose();
	}//GEN-LAST:event_abbrechenActionPerformed
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton abbrechen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * Read for each found exam in speichernActionPerformed to decide whether only "MP" exams are
     * changed.
     */
    private javax.swing.JCheckBox onlyMP;
    private javax.swing.JButton speichern;
    /**
     * Holds the placeholder plus the room names loaded in formComponentShown.
     */
    private javax.swing.JComboBox vbraeume;
    /**
     * Free-text room name that overrides the combo selection when it is non-empty after trimming.
     */
    private javax.swing.JTextField vbraum_neu;
    // End of variables declaration//GEN-END:variables
}
