/*
 * Lets the user pick a room from the list returned by getRaeumeForDel and delete it with delRaum,
 * while the planner frame stays hidden. The constructor hides the planner, builds the widgets,
 * sets up the frame and fills the combo box. Each deletion attempt reports success or failure in
 * the message label and then rebuilds the list from the database. The combo box always holds a "--
 * bitte wählen --" placeholder as its first item, which the delete handler uses to tell that
 * nothing was chosen. Closing by button or window frame shows the planner again and disposes this
 * frame.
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
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public final class GUI_RaumDel extends JFrame {
	
	/**
	 * Typed as a plain JFrame, since this class only changes its visibility.
	 */
	JFrame planer = null;
	DB_Anfragen db = null;

	public GUI_RaumDel(JFrame planer, DB_Anfragen db) {	
		this.planer=planer;
		this.db=db;
		planer.setVisible(false);
		initComponents();
		initFrame();
		// fillCombobox must run after initComponents has created raumDel and raumDelMeldungen.
		fillCombobox();
	}

    private void initComponents() {
        jLabel1 = new JLabel();
        raumDelLabel = new JLabel();
        raumDelHinweis = new JLabel();
        raumDel = new JComboBox<>();
        raumDelDoit = new JButton();
        raumDelBeenden = new JButton();
        raumDelMeldungen = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Raum löschen");
        setLocationByPlatform(true);

        jLabel1.setFont(new Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Raum löschen");
        jLabel1.setFocusable(false);

        raumDelLabel.setText("Wählen Sie den zu löschenden Raum:");
        raumDelLabel.setFocusable(false);

        raumDelHinweis.setForeground(new Color(255, 51, 51));
        raumDelHinweis.setIcon(new ImageIcon(getClass().getResource("/resources/emblem-important.png"))); // NOI18N
        raumDelHinweis.setText("<html><body>Es werden nur Räume angezeigt, die keiner Prüfung zugeordnet sind!</body></html>");
        raumDelHinweis.setFocusable(false);

        // This initial model is replaced as soon as fillCombobox runs in the constructor.
        raumDel.setModel(new DefaultComboBoxModel<>(new String[] { "-- bitte wählen --" }));

        raumDelDoit.setIcon(new ImageIcon(getClass().getResource("/resources/draw-eraser.png"))); // NOI18N
        raumDelDoit.setText("löschen");
        raumDelDoit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                raumDelDoitActionPerformed(evt);
            }
        });

        raumDelBeenden.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        raumDelBeenden.setText("schließen");
        raumDelBeenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                raumDelBeendenActionPerformed(evt);
            }
        });

        raumDelMeldungen.setIcon(new ImageIcon(getClass().getResource("/resources/help-about.png"))); // NOI18N
        raumDelMeldungen.setText("Bitte wählen Sie einen Raum aus.");
        raumDelMeldungen.setFocusable(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(raumDelBeenden)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(raumDelDoit))
                    .addComponent(raumDelMeldungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(raumDelHinweis)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(raumDelLabel)
                        .addGap(18, 18, 18)
                        .addComponent(raumDel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel1))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(raumDelLabel)
                    .addComponent(raumDel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(raumDelHinweis)
                .addGap(18, 18, 18)
                .addComponent(raumDelMeldungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(raumDelBeenden)
                    .addComponent(raumDelDoit))
                .addContainerGap())
        );

        pack();
    }
    
    /**
     * Rebuilds the combo box from scratch, so it can run after every deletion without leaving
     * stale entries. For example, three entries from getRaeumeForDel give four items, with the
     * placeholder first.
     */
    private void fillCombobox() {
    	raumDel.removeAllItems();
    	ArrayList raeumeForDel=db.getRaeumeForDel();
    	raumDel.addItem("-- bitte wählen --");
    	// With an empty list only the placeholder remains and the label says no rooms exist. This
    	// also overwrites the success message after the last room is deleted.
    	if(raeumeForDel.size()<=0){
    		raumDelMeldungen.setText("Es sind keine Räume vorhanden.");
    	}
    	for(int i=0;i<raeumeForDel.size();i++){
    		// Each entry is split on "#", and element 1 of the result is what the user sees and
    		// what is later passed to delRaum.
    		String ss[] = Hilfsfunktionen.trenneString(raeumeForDel.get(i).toString(), "#");
    		raumDel.addItem(ss[1]);
    	}
    }

    private void raumDelDoitActionPerformed(ActionEvent evt) {
    	// The selection is never null here, because the placeholder keeps the combo box non-empty.
    	String del = raumDel.getSelectedItem().toString();
    	if(del.equals("-- bitte wählen --")){
    		// An item count of one means the placeholder is the only entry, so there is nothing to
    		// choose.
    		if(raumDel.getItemCount()<=1){
    			raumDelMeldungen.setText("Es sind keine Räume vorhanden.");
    		}else{
    			raumDelMeldungen.setText("Bitte wählen Sie den zu löschenden Raum.");
    		}
    	}else{
    		// Raum löschen
    		if(db.delRaum(del)==true){
    			// Element 0 of splitting the selection on a space is what appears in the message.
    			raumDelMeldungen.setText("Der Raum "+Hilfsfunktionen.trenneString(del, " ")[0]+" wurde gelöscht.");
    		}else{
    			raumDelMeldungen.setText("Fehler: Der Raum "+Hilfsfunktionen.trenneString(del, " ")[0]+" konnte nicht gelöscht werden.");
    		}
    		// The list is refilled after both success and failure, which reloads it from the
    		// database and resets the selection to the placeholder.
    		fillCombobox();
    	}
    }

    private void raumDelBeendenActionPerformed(ActionEvent evt) {
    	planer.setVisible(true);
    	this.dispose();
    }
    
	private void initFrame(){
		setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);	
		// Needed because the default close operation does nothing, so closing the window goes
		// through the same path as the close button.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				raumDelBeendenActionPerformed(null);
			}
		});	
	}

    private JLabel raumDelLabel;
    private JLabel raumDelHinweis;
    private JLabel jLabel1;
    private JComboBox raumDel;
    private JButton raumDelBeenden;
    private JButton raumDelDoit;
    private JLabel raumDelMeldungen;

}
