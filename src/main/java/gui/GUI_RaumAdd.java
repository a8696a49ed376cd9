/*
 * Collects a new room name in a small window, checks it and hands it to the database object while
 * the planner window stays hidden. The constructor hides the planner, builds the widgets and then
 * sets up the frame. Typing in the text field toggles the save button. Saving validates the
 * trimmed name, rejects it if existsRaum returns true, and otherwise stores it with saveRaum and
 * appends it to the planner's raumfilter list. Closing, by button or window frame, shows a
 * reminder dialog, makes the planner visible again and disposes this frame.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public final class GUI_RaumAdd extends JFrame {
	
	/**
	 * Planner window that is hidden while this frame is open; its raumfilter list receives each
	 * newly saved room.
	 */
	GUI_Planeransicht planer =null;
	/**
	 * Database access object used for the duplicate check and for storing the room.
	 */
	DB_Anfragen db=null;

	public GUI_RaumAdd(GUI_Planeransicht planer,DB_Anfragen db) {
		this.planer=planer;
		this.db=db;
		// Hiding the planner here pairs with raumAddBeendenActionPerformed, which is the only
		// place in this class that shows it again.
		planer.setVisible(false);
		initComponents();
		// initFrame runs after initComponents, once pack() has given the frame its size.
		initFrame();		
	}
	
	private void initFrame(){
		setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);	
		// Because the default close operation is DO_NOTHING_ON_CLOSE, this listener is what
		// actually closes the frame. Routing it through the close-button handler gives both exits
		// the same reminder and planner restore.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				raumAddBeendenActionPerformed(null);
			}
		});
	}
	
    private void initComponents() {
        jLabel10 = new JLabel();
        jLabel18 = new JLabel();
        raumAddMeldungen = new JLabel();
        raumAddSave = new JButton();
        raumAddBeenden = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        raumAdd = new JTextField();

        // Close clicks are left to the window listener added in initFrame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Raum hinzufügen");

        jLabel10.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel10.setText("Raum hinzufügen");
        jLabel10.setFocusable(false);

        jLabel18.setText("Raumbezeichnung:");

        raumAddMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/information.png"))); // NOI18N
        raumAddMeldungen.setText("Die Raumbezeichnung darf keine Leerzeichen und Klammern enthalten!");
        raumAddMeldungen.setFocusable(false);
        raumAddMeldungen.setName(""); // NOI18N

        raumAddSave.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        raumAddSave.setText("speichern");
        // Starts disabled because the field is empty; raumAddCaretUpdate turns it on once text is
        // present.
        raumAddSave.setEnabled(false);
        raumAddSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                raumAddSaveActionPerformed(evt);
            }
        });

        raumAddBeenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png"))); // NOI18N
        raumAddBeenden.setText("schließen");
        raumAddBeenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                raumAddBeendenActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("Hier können Sie einen Prüfungsraum hinzufügen. Um ihn im Planer nutzen zu können, müssen Sie ihn in der Tage-Raum-Zuordnung einem Tag zuordnen.\n");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        // Caret events fire as the field is edited, so the save button state follows the field
        // content while the user types.
        raumAdd.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                raumAddCaretUpdate(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The close and save buttons share one row, with a stretchable gap pushing the save button
        // to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(raumAddMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel10)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel18)
                                .addGap(18, 18, 18)
                                .addComponent(raumAdd, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(raumAddBeenden)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(raumAddSave)))
                .addContainerGap())
        );
        // The gap of 18 up to Short.MAX_VALUE above the button row absorbs extra height, so the
        // buttons stay at the bottom when the frame grows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(raumAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(raumAddMeldungen)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(raumAddBeenden)
                    .addComponent(raumAddSave))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Only the raw length is checked, so a field holding just spaces still enables saving; the
     * save handler trims before validating.
     */
    private void raumAddCaretUpdate(CaretEvent evt) {
    	if(raumAdd.getText().length()>0){
    		raumAddSave.setEnabled(true);
    	}else{
    		raumAddSave.setEnabled(false);
    	}
    }

    private void raumAddSaveActionPerformed(ActionEvent evt) {
    	if(raumAddSave.isEnabled()){
    		// "(...)" und Leerzeichen sollen nicht in Raumbezeichnungen enthalten sein
    		if(Hilfsfunktionen.checkRaumbezeichnung(raumAdd.getText().trim())){
    			// A name that already exists is rejected before saving, leaving the database and
    			// the planner's filter untouched and showing the message in red.
    			if(!db.existsRaum(raumAdd.getText().trim())){
    				db.saveRaum(raumAdd.getText().trim());
    				// The name is also appended to the planner's raumfilter list, the same field
    				// that GUI_RaumFilter replaces when its filter is applied.
    				planer.raumfilter.add(raumAdd.getText().trim());
					// The colour is reset to black because an earlier failed attempt may have left
					// the message label red.
					raumAddMeldungen.setForeground(Color.BLACK);
					raumAddMeldungen.setText("Der Raum "+raumAdd.getText().trim()+" wurde gespeichert.");
					// Clearing the field lets the next room be entered straight away, while the
					// success message stays visible.
					raumAdd.setText("");
    			}else{
    				raumAddMeldungen.setForeground(Color.RED);
    				raumAddMeldungen.setText("Diese Raumbezeichnung gibt es schon!");
    			}
    		}else{
    			raumAddMeldungen.setForeground(Color.RED);
    			raumAddMeldungen.setText("Diese Raumbezeichnung enthält ungültige Zeichen!");
    		}
				
    	}
    }

    private void raumAddBeendenActionPerformed(ActionEvent evt) {
		// The reminder uses the planner as its parent and appears on every close, whether or not a
		// room was saved.
		JOptionPane.showMessageDialog(planer, "Vergessen Sie nicht, die Tage-Raum-Zuordnung vorzunehmen!", "Hinweis", JOptionPane.INFORMATION_MESSAGE,
				new javax.swing.ImageIcon(getClass().getResource("/resources/emblem-important.png")));
    	planer.setVisible(true);
		this.dispose();
    	
    }

    /**
     * Widget fields are assigned in initComponents and must not be used before it runs.
     */
    private JLabel jLabel10;
    private JLabel jLabel18;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField raumAdd;
    private JButton raumAddBeenden;
    private JLabel raumAddMeldungen;
    private JButton raumAddSave;

}
