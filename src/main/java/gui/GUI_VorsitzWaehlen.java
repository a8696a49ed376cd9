/*
 * Lets the user set a chairperson (Vorsitz) and a minute-taker (Protokollant) for the exams in the
 * cells currently selected in the planner table, then returns to the planner view. The constructor
 * hides the planner frame, and saving, the close button and the window's close button all show it
 * again and dispose this frame. Each time the window is shown, both combo boxes are refilled from
 * the database, with the minute-taker labels built from '#'-separated records. On save, the two
 * choices are handled independently. Each chosen person's short code is looked up by name and
 * stored through the database for every selected cell that holds an exam and passes the
 * availability checks.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JTable;

/**
 * GUI zur Auswahl von Vorsitz und Protokollant fuer die markierten Pruefungen
 */
public final class GUI_VorsitzWaehlen extends javax.swing.JFrame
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
	public GUI_VorsitzWaehlen(GUI_Planeransicht v, DB_Anfragen d, JTable jt, String dt, String s)
	{
		super();
		planer = jt;
		vPlaner = v;
		db = d;
		// The planner stays hidden until speichernActionPerformed or abbrechenActionPerformed
		// makes it visible again.
		vPlaner.setVisible(false);
		
		// Widgets must exist and pack must have sized the frame before initFrame sets the icon and
		// calls centerFrame.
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
		
		// Because initComponents sets DO_NOTHING_ON_CLOSE, closing the window only takes effect
		// through this listener, which reuses the close-button path so the planner reappears.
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
        vorsitzFuerMarkierung = new javax.swing.JComboBox();
        speichern = new javax.swing.JButton();
        abbrechen = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        protokollantFuerMarkierung = new javax.swing.JComboBox();
        jScrollPane2 = new javax.swing.JScrollPane();
        textpane = new javax.swing.JTextPane();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Vorsitz und Protokoll wählen");
        setMaximumSize(new java.awt.Dimension(710, 500));
        setMinimumSize(new java.awt.Dimension(710, 500));
        setPreferredSize(new java.awt.Dimension(720, 550));
        // Both lists are reloaded on every showing, so they reflect the database at that moment
        // rather than at construction.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setText("Wählen Sie den Vorsitzenden aus:");

        vorsitzFuerMarkierung.setMaximumSize(null);
        vorsitzFuerMarkierung.setMinimumSize(null);
        vorsitzFuerMarkierung.setPreferredSize(null);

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

        jLabel2.setText("Wählen Sie den Protokollanten aus:");

        protokollantFuerMarkierung.setMinimumSize(null);
        protokollantFuerMarkierung.setPreferredSize(null);

        jScrollPane2.setBorder(null);
        jScrollPane2.setFocusable(false);
        jScrollPane2.setMinimumSize(null);
        jScrollPane2.setOpaque(false);

        textpane.setEditable(false);
        textpane.setBorder(null);
        textpane.setContentType("text/html");
        textpane.setFont(new java.awt.Font("Noto Sans", 0, 18)); // NOI18N
        textpane.setText("<html>\n  <head>\n\n  </head>\n  <body>\n    <p style=\"margin-top: 0\">\n      Mit dieser Funktion können Sie für alle Prüfungen, die sich in der aktuellen Markierung befinden, einen Vorsitzenden oder Protokollanten  festlegen. Beim Setzen wird geprüft, ob die gewählte Person eine weitere Prüfung in einem anderen Raum hat und ob diese nicht<br>geblockt \nist. Ist für eine Prüfung bereits eine Person bestimmt, wird diese beibehalten und nicht überschrieben.\n    </p>\n<p style=\"color:red\">Die Liste der Protokollanten wird nicht nach Fächern gefiltert! Bitte stellen Sie also selbst sicher, dass der Protokollant für die markierten Prüfungen das richtige Fach hat!</p>\n  </body>\n</html>\n");
        textpane.setFocusable(false);
        textpane.setOpaque(false);
        textpane.setPreferredSize(null);
        jScrollPane2.setViewportView(textpane);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(abbrechen)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 408, Short.MAX_VALUE)
                        .addComponent(speichern))
                    .addComponent(protokollantFuerMarkierung, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(vorsitzFuerMarkierung, javax.swing.GroupLayout.Alignment.LEADING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vorsitzFuerMarkierung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(protokollantFuerMarkierung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(speichern)
                    .addComponent(abbrechen))
                .addContainerGap())
        );

        pack();
	}//GEN-END:initComponents

	/**
	 * Sets the taskbar icon again, then rebuilds both combo boxes with the placeholder at index 0.
	 * Names from db.getVorsitzende() are added unchanged, while each record from
	 * db.getAlleLehrerFK() is split on '#' and turned into a label with a bracketed list.
	 */
	private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
		// Icon setzen
		this.setIconImage(PConfig.getTaskbarIcon(this));
		
		// Combobox wieder zurueck setzen und neue Werte eintragen
		ArrayList lv = db.getVorsitzende();
		ArrayList lp = db.getAlleLehrerFK();
		
		vorsitzFuerMarkierung.removeAllItems();
		// speichernActionPerformed compares against this exact placeholder text in both combo
		// boxes, so it must stay identical in all three places.
		vorsitzFuerMarkierung.addItem("-- bitte wählen --");
		
		for (int i = 0; i < lv.size(); i++)
		{
			vorsitzFuerMarkierung.addItem(lv.get(i));
		}
		
		protokollantFuerMarkierung.removeAllItems();
		protokollantFuerMarkierung.addItem("-- bitte wählen --");
		
		String[] s;
		
		for (int i = 0; i < lp.size(); i++)
		{
			// For a record "k#Name#F1;F2;" the split gives three fields. Replacing ';' with ','
			// keeps the length, so cutting the last character turns "F1;F2;" into "F1,F2", and the
			// label becomes "Name (F1,F2)".
			Hilfsfunktionen.myDebug("TEST --> " + (String) lp.get(i));
			
			s = ((String) lp.get(i)).split("#");
			
			// Field 1 of the split record always becomes the displayed name; with two fields or
			// fewer, as in "k#Name", the label is "Name (-)".
			if (s.length <= 2)
				protokollantFuerMarkierung.addItem(s[1] + " (-)");
			else
			{
				// Zeichen am Ende ignorieren, da hier ein ; steht
				protokollantFuerMarkierung.addItem(s[1] + " (" + s[2].replace(";", ",").substring(0, s[2].length() - 1) + ")");
			}
		}
	}//GEN-LAST:event_formComponentShown

	/**
	 * Applies the chosen chairperson and then the chosen minute-taker to the selected cells in two
	 * separate passes. Each pass maps the cells the same way, checks that the cell is occupied by
	 * an exam, runs the role-specific checks and saves through the database. The frame is then
	 * closed and the planner shown again, even if nothing was chosen.
	 */
	private void speichernActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_speichernActionPerformed
		// Both selections are read up front; each block below runs only if its combo box is off
		// the placeholder, so either, both or neither role may be applied.
		String s = vorsitzFuerMarkierung.getSelectedItem().toString();
		String s2 = protokollantFuerMarkierung.getSelectedItem().toString();
		String res = "", kuerzel = "";
		
		if (!s.equals("-- bitte wählen --"))
		{
			// Kuerzel des angeklickten Vorsitzenden ermitteln
			res = s;
			// The combo entry is used unchanged as the name for this lookup; the resulting short
			// code is what every check and save in this pass uses.
			kuerzel = db.getKuerzelFromName(res);

			Hilfsfunktionen.myDebug("######################################");
			Hilfsfunktionen.myDebug("### Prüfe Markierungen für Vorsitz ###");
			Hilfsfunktionen.myDebug("######################################");

			// Selected columns and rows are combined as a cross product, so each selected column
			// is paired with each selected row.
			int[] spalten = planer.getSelectedColumns();
			int[] zeilen = planer.getSelectedRows();
			String tag = "", raum = "", zeit = "";

			for (int i = 0; i < spalten.length; i++)
			{
				for (int j = 0; j < zeilen.length; j++)
				{
					// The column index yields day and room through the planner view, and the row
					// index yields the time through the database; these three values identify the
					// cell in every database call below.
					tag = vPlaner.getTagFromColname(spalten[i]);
					raum = vPlaner.getRaumFromColname(spalten[i]);
					zeit = db.getZeitFromIndex(zeilen[j]);

					Hilfsfunktionen.myDebug("Prüfe für Tag: " + tag + " " + raum + "(" + spalten[i] + ") und Zeit: " + zeit + " (" + zeilen[j] + ")");

					// Nur anwenden wenn in der Zelle eine Pruefung steht
					if (db.istMitPruefungBelegt(tag, raum, zeit))
					{
						Hilfsfunktionen.myDebug("Prüfung vorhanden");
						
						// Nur anwenden wenn kein anderer Vorsitz gesetzt ist und wenn
						// der Vorsitzende fuer die Zeit noch nicht geblockt wurde
						if (db.vorsitzHatZeit(kuerzel, tag, raum, zeit) && db.vorsitzNochOffen(tag, raum, zeit)
								&& !db.pruefePrueferBlockzeiten(kuerzel, tag, zeilen[j], zeilen[j]))
						{
							// All three checks must pass: vorsitzHatZeit must be true,
							// vorsitzNochOffen must be true, and pruefePrueferBlockzeiten must
							// return false. The row index is passed to it as both start and end,
							// so exactly one time slot is tested.
							Hilfsfunktionen.myDebug("speichere Vorsitz für Prüfung");
							db.saveVorsitzFuerPruefung(kuerzel, tag, raum, zeit);
						}
					}
					else
					{
						Hilfsfunktionen.myDebug("Keine Prüfung vorhanden");
					}
				}
			}

			Hilfsfunktionen.myDebug("####################################");
			Hilfsfunktionen.myDebug("### Prüfe Markierungen - V #### ENDE ");
			Hilfsfunktionen.myDebug("####################################");
		}
		
		if (!s2.equals("-- bitte wählen --"))
		{
			// Kuerzel des angeklickten Protokollanten ermitteln
			res = s2.split(" \\(")[0];
			kuerzel = db.getKuerzelFromName(res);

			Hilfsfunktionen.myDebug("###########################################");
			Hilfsfunktionen.myDebug("### Prüfe Markierungen für Protokollant ###");
			Hilfsfunktionen.myDebug("###########################################");

			// The selection is read again with the same cell mapping as in the chairperson pass,
			// so both roles are applied to the same set of cells.
			int[] spalten = planer.getSelectedColumns();
			int[] zeilen = planer.getSelectedRows();
			String tag = "", raum = "", zeit = "";

			for (int i = 0; i < spalten.length; i++)
			{
				for (int j = 0; j < zeilen.length; j++)
				{
					tag = vPlaner.getTagFromColname(spalten[i]);
					raum = vPlaner.getRaumFromColname(spalten[i]);
					zeit = db.getZeitFromIndex(zeilen[j]);

					Hilfsfunktionen.myDebug("Prüfe für Tag: " + tag + " " + raum + "(" + spalten[i] + ") und Zeit: " + zeit + " (" + zeilen[j] + ")");

					// Nur anwenden wenn in der Zelle eine Pruefung steht
					if (db.istMitPruefungBelegt(tag, raum, zeit))
					{
						Hilfsfunktionen.myDebug("Prüfung vorhanden");
						
						// Nur anwenden wenn kein anderer Protokollant gesetzt ist und wenn
						// der Protokollant fuer die Zeit noch nicht geblockt wurde
						if (db.protokollantHatZeit(kuerzel, tag, raum, zeit) && db.protokollantNochOffen(tag, raum, zeit)
								&& !db.pruefePrueferBlockzeiten(kuerzel, tag, zeilen[j], zeilen[j]))
						{
							// Reached only when protokollantHatZeit and protokollantNochOffen are
							// true and pruefePrueferBlockzeiten returns false for this single row.
							Hilfsfunktionen.myDebug("speichere Vorsitz für Prüfung");
							db.saveProtokollantFuerPruefung(kuerzel, tag, raum, zeit);
						}
					}
					else
					{
						Hilfsfunktionen.myDebug("Keine Prüfung vorhanden");
					}
				}
			}

			Hilfsfunktionen.myDebug("####################################");
			Hilfsfunktionen.myDebug("### Prüfe Markierungen - P #### ENDE ");
			Hilfsfunktionen.myDebug("####################################");
		}
		
		// Runs after both passes, whether or not either of them ran, matching the hide in the
		// constructor.
		vPlaner.setVisible(true);
		dispose();
	}//GEN-LAST:event_speichernActionPerformed

	/**
	 * Shared by the close button and the window-close listener from initFrame, which passes null
	 * because evt is not read.
	 */
	private void abbrechenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_abbrechenActionPerformed
		vPlaner.setVisible(true);
		dispose();
	}//GEN-LAST:event_abbrechenActionPerformed
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton abbrechen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Holds the placeholder plus labels of the form "Name (list)" or "Name (-)";
     * speichernActionPerformed relies on the " (" separator to recover the name.
     */
    private javax.swing.JComboBox protokollantFuerMarkierung;
    private javax.swing.JButton speichern;
    private javax.swing.JTextPane textpane;
    /**
     * Entries after the placeholder are passed unchanged to getKuerzelFromName, so they must be
     * names that method recognizes.
     */
    private javax.swing.JComboBox vorsitzFuerMarkierung;
    // End of variables declaration//GEN-END:variables
}
