/*
 * A Swing window that lets the user pick either an examinee or a teacher from a combo box and
 * lists every exam found for that person in a text area. The constructor's mode string decides
 * which list is loaded: "S" loads examinee names, "L" loads teacher names, and any other value
 * only writes an error text. The combo box is filled each time the window is shown. The display
 * button and both layout radio buttons then call sucheLadeErgebnisse for the current choice. That
 * method gets exam numbers from DB_Anfragen, loads each Pruefung and appends its fields, separated
 * by line breaks or by commas.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import datatypes.Pruefung;

import helper.Hilfsfunktionen;

import java.util.ArrayList;

/**
 * Frame zur Suche nach einem Prüfer oder einem Prüfling inkl. Anzeige aller 
 * Prüfungsergebnisse
 * 
 */
public final class GUI_SuchePruefungenAnzeigen extends javax.swing.JFrame {
    /**
     * Mode flag that both switch statements read. "S" means examinees and "L" means teachers. Any
     * other value loads no names and no results. A null value would make the String switch throw a
     * NullPointerException.
     */
    private String wen = "";
	
    /**
     * Query object used for every lookup in this frame. It is dereferenced without a check in both
     * the "S" and "L" branches, so those modes need a non-null instance.
     */
    private DB_Anfragen db = null;
    
    /**
     * Creates new form GUI_SuchePruefungenAnzeigen
     */
    public GUI_SuchePruefungenAnzeigen(String wen, DB_Anfragen db) {
        // Both fields are set before the components exist. formComponentShown only runs once the
        // frame becomes visible, and it reads both fields then.
        this.wen = wen;
		this.db = db;
        initComponents();
        // initComponents ends with pack(), so the frame already has its packed size when initFrame
        // centres it.
        initFrame();
    }
    
	/**
	 * Icons etc. setzen und JFrame mittig anzeigen
	 */
    private void initFrame() {
        setIconImage(PConfig.getTaskbarIcon(this));
        Hilfsfunktionen.centerFrame(this);
    }

    /**
     * Methode, um alle Komponenten zu initialisieren.
     * ACHTUNG: Der Inhalt wird automatisch erstellt und sollte NIE manuell 
     * geändert/editiert werden.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        header = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        sucheErgebnisse = new javax.swing.JTextArea();
        sucheBeenden = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        sucheNamen = new javax.swing.JComboBox<>();
        sucheAnzeigen = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        neben = new javax.swing.JRadioButton();
        unter = new javax.swing.JRadioButton();

        // Closing the window disposes only this frame, not the whole application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Prüfungssuche");
        setLocationByPlatform(true);
        // The combo box is filled here, not in the constructor. Showing the frame again clears the
        // list and reloads it from the database.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        header.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        header.setText("Suche nach Prüfungen");
        header.setFocusable(false);

        sucheErgebnisse.setColumns(20);
        sucheErgebnisse.setLineWrap(true);
        sucheErgebnisse.setRows(1);
        sucheErgebnisse.setWrapStyleWord(true);
        jScrollPane1.setViewportView(sucheErgebnisse);

        sucheBeenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        sucheBeenden.setText("schließen");
        // Clicking this button disposes the frame through sucheBeendenMouseClicked.
        sucheBeenden.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                sucheBeendenMouseClicked(evt);
            }
        });

        // These placeholder entries stay in the list only when the mode is neither "S" nor "L". In
        // that case sucheLadeErgebnisse returns at its default branch, so choosing one of them
        // shows nothing.
        sucheNamen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        sucheAnzeigen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/edit-find-user.png"))); // NOI18N
        sucheAnzeigen.setText("anzeigen");
        sucheAnzeigen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sucheAnzeigenActionPerformed(evt);
            }
        });

        jLabel2.setLabelFor(sucheNamen);
        jLabel2.setText("Bitte wählen Sie:");
        jLabel2.setFocusable(false);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(sucheNamen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(sucheAnzeigen)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(sucheAnzeigen)
                    .addComponent(sucheNamen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Both radio buttons belong to one group, so exactly one is selected. "neben" starts
        // selected, which makes the comma-separated layout the default.
        buttonGroup1.add(neben);
        neben.setSelected(true);
        neben.setText("nebeneinander");
        neben.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nebenActionPerformed(evt);
            }
        });

        buttonGroup1.add(unter);
        unter.setText("untereinander");
        unter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unterActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(header)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(neben)
                                        .addGap(18, 18, 18)
                                        .addComponent(unter))
                                    .addComponent(sucheBeenden))
                                .addGap(0, 0, Short.MAX_VALUE))))
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(header)
                .addGap(18, 18, 18)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(neben)
                    .addComponent(unter))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(sucheBeenden)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // The same mode values are checked again in sucheLadeErgebnisse. Any new mode must be
        // added in both places.
        switch(wen) {
			case "S":
				// The raw list is added entry by entry as objects. Later the selected entry's
				// toString() is passed as the person's name.
				ArrayList allePrueflingsNamen = db.getAllePrueflingsNamen();
				header.setText("Suche nach Prüfungen von Prüflingen");
				// Clearing first removes the placeholders or an earlier load. The prompt then sits
				// at index 0, which sucheAnzeigenActionPerformed ignores.
				sucheNamen.removeAllItems();
				sucheNamen.addItem("-- bitte wählen --");
				for(int i = 0; i < allePrueflingsNamen.size(); i++)
					sucheNamen.addItem(allePrueflingsNamen.get(i)); 
			break;
			case "L":
				// For teachers the entries are display names. sucheLadeErgebnisse turns the chosen
				// name back into a short code before it asks for exams.
				ArrayList alleLehrer = db.getAlleLehrer();		// ArrayList<Name>
				header.setText("Suche nach Prüfungen von Lehrkräften");
				sucheNamen.removeAllItems();
				sucheNamen.addItem("-- bitte wählen --");
				for(int i = 0; i < alleLehrer.size(); i++)		
					sucheNamen.addItem(alleLehrer.get(i));
			break;
			default:
				// The error text goes into the result area. The combo box keeps its generated
				// placeholder items.
				sucheErgebnisse.setText("Es ist ein Fehler aufgetreten.");
				break;
		}
    }//GEN-LAST:event_formComponentShown

    private void sucheBeendenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_sucheBeendenMouseClicked
        dispose();
    }//GEN-LAST:event_sucheBeendenMouseClicked

    private void sucheAnzeigenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sucheAnzeigenActionPerformed
        // Index 0 is the prompt entry and -1 means nothing is selected. Both are skipped, so a
        // search runs only for a real name, for example index 2, the second loaded name.
        if(sucheNamen.getSelectedIndex() > 0) {
            sucheLadeErgebnisse(sucheNamen.getSelectedItem().toString());
        }
    }//GEN-LAST:event_sucheAnzeigenActionPerformed

    private void unterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unterActionPerformed
        // Switching the layout re-renders the current selection at once. The event is passed as
        // null because the handler never reads it.
        sucheAnzeigenActionPerformed(null);
    }//GEN-LAST:event_unterActionPerformed

    private void nebenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nebenActionPerformed
        // Same re-render as the other layout button. If only the prompt is selected, nothing
        // happens.
        sucheAnzeigenActionPerformed(null);
    }//GEN-LAST:event_nebenActionPerformed

    /**
	 * Sucheergebnisse aufbereiten und anzeigen
	 */
    private void sucheLadeErgebnisse(String name) {
        // This array is filled by one of the two database queries below. The default branch
        // returns before the array is read.
        int[] prNrFromName;

        // Daten aus der Datenbank abfragen
        switch (wen) {
            case "S":
                /**
                 * Hole alle PR-Nrn. von diesem Prüfling
                 */
                prNrFromName = db.getPRNrFromName(name);
                break;
            // A teacher is looked up in two steps: the name is turned into a short code, and that
            // code selects the exams the person is assigned to.
            case "L":
                /**
                 * ---> Hole alle Prüfungen, bei denen die Lehrkraft belegt ist
                 */
                prNrFromName = db.getPRNrFromNamePruefer(db.getKuerzelFromName(name));
                break;
            default:
                // An unknown mode leaves the result area exactly as it was.
                return;
        }

        // Daten aufbereiten und anzeigen
        sucheErgebnisse.setText("Informationen für " + name + ":\n\n");

        // alle Daten aus der DB abfragen
        Hilfsfunktionen.myDebug("Anzahl Prüfungen für " + name + ": " + prNrFromName.length);
        // The setText call before this loop replaces any earlier output, so each search starts
        // from a fresh header. An empty array leaves only the header line. The displayed number is
        // i + 1, a running count, not the exam number.
        for (int i = 0; i < prNrFromName.length; i++) {
            // Each exam is fetched with its own query, one per number. The result is used without
            // a null check.
            Pruefung pruefung = db.getPruefung(prNrFromName[i]);
            sucheErgebnisse.append("Prüfung Nr. " + (i + 1) + ":\n");

            // Prüfling anzeigen
            if (pruefung.getPruefling() != null && !pruefung.getPruefling().equals("")) {
                // Every text field follows one rule: a null or empty value is shown as "-", so
                // every label always appears.
                sucheErgebnisse.append("Prüfling: " + pruefung.getPruefling());
            } else {
                sucheErgebnisse.append("Prüfling: -");
            }

            // A separator follows every field except the last one. With "unter" each field gets
            // its own line; otherwise the fields are joined by ", " on one wrapped line. For
            // example: "Prüfling: X, Tag: Y, ..."
            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // Tag
            if (pruefung.getTag() != null && !pruefung.getTag().equals("")) {
                // The day is shown as the text the Pruefung object holds, without formatting.
                sucheErgebnisse.append("Tag: " + pruefung.getTag());
            } else {
                sucheErgebnisse.append("Tag: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // Zeit
            if (pruefung.getZeit() != null && !pruefung.getZeit().equals("")) {
                sucheErgebnisse.append("Zeit: " + pruefung.getZeit());
            } else {
                sucheErgebnisse.append("Zeit: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // Raum
            if (pruefung.getRaum() != null && !pruefung.getRaum().equals("")) {
                sucheErgebnisse.append("Raum: " + pruefung.getRaum());
            } else {
                sucheErgebnisse.append("Raum: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // Fach
            if (pruefung.getFach() != null && !pruefung.getFach().equals("")) {
                sucheErgebnisse.append("Fach: " + pruefung.getFach());
            } else {
                sucheErgebnisse.append("Fach: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            //Prüfer
            if (pruefung.getPruefer() != null && !pruefung.getPruefer().equals("")) {
                // The examiner field is printed as stored, whichever mode produced the search.
                sucheErgebnisse.append("Prüfer: " + pruefung.getPruefer());
            } else {
                sucheErgebnisse.append("Prüfer: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // Vorsitz
            if (pruefung.getVorsitz() != null && !pruefung.getVorsitz().equals("")) {
                sucheErgebnisse.append("Vorsitz: " + pruefung.getVorsitz());
            } else {
                sucheErgebnisse.append("Vorsitz: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // Protokoll
            if (pruefung.getProtokoll() != null && !pruefung.getProtokoll().equals("")) {
                sucheErgebnisse.append("Protokoll: " + pruefung.getProtokoll());
            } else {
                sucheErgebnisse.append("Protokoll: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // PGruppe
            if (pruefung.getPgruppe() != null && !pruefung.getPgruppe().equals("")) {
                // The exam group is labelled "PG-Nr." in the output even though the getter is
                // getPgruppe.
                sucheErgebnisse.append("PG-Nr.: " + pruefung.getPgruppe());
            } else {
                sucheErgebnisse.append("PG-Nr.: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // PArt
            if (pruefung.getPart() != null && !pruefung.getPart().equals("")) {
                sucheErgebnisse.append("P-Art: " + pruefung.getPart());
            } else {
                sucheErgebnisse.append("P-Art: -");
            }

            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // ZP
            if (pruefung.getZp() != null) {
                // Only a null check is done here. The text is then parsed as an integer and mapped
                // to a label by Hilfsfunktionen.getZPArt.
                try {
                    sucheErgebnisse.append("Zusatzprüfung: " + Hilfsfunktionen.getZPArt(Integer.parseInt(pruefung.getZp())));
                } catch (NumberFormatException nfe) {
                    /** Prüfung ohne Zusatzprüfung */
                    sucheErgebnisse.append("Zusatzprüfung: nein");
                }
            } else {
                sucheErgebnisse.append("Zusatzprüfung: nein");
            }

            // This separator also follows the additional-exam field, because the preparation room
            // is the last field.
            if (unter.isSelected()) {
                sucheErgebnisse.append("\n");
            } else {
                sucheErgebnisse.append(", ");
            }

            // Vorbereitungsraum
            if (pruefung.getVBRaum() != null && !pruefung.getVBRaum().equals("")) {
                // The last field ends the block with two line breaks in both layouts, so
                // consecutive exams are always separated by a blank line.
                sucheErgebnisse.append("Vorbereitungsraum: " + pruefung.getVBRaum() + "\n\n");
            } else {
                sucheErgebnisse.append("Vorbereitungsraum: -\n\n");
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel header;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Layout choice that sucheLadeErgebnisse reads only through "unter".isSelected(), so selecting
     * "neben" simply means "unter" is not selected.
     */
    private javax.swing.JRadioButton neben;
    private javax.swing.JButton sucheAnzeigen;
    private javax.swing.JButton sucheBeenden;
    private javax.swing.JTextArea sucheErgebnisse;
    /**
     * A raw combo box, so it holds whatever objects the database lists return, along with the
     * String prompt entry at index 0.
     */
    private javax.swing.JComboBox sucheNamen;
    /**
     * Checked once per field while the text is built. Changing the selection re-renders the output
     * only through unterActionPerformed.
     */
    private javax.swing.JRadioButton unter;
    // End of variables declaration//GEN-END:variables
}
