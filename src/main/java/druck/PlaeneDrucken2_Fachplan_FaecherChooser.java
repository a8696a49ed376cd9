/*
 * Modal dialog in which the user picks subject abbreviations for the parent
 * PlaeneDrucken2_Fachplan. When the dialog is shown, fillFaecher loads all abbreviations from the
 * database and adds one preselected checkbox for each; two buttons select or clear every box.
 * Pressing "anwenden" or closing the window gathers the checked texts, hands them to
 * parent.onFinish and disposes the dialog, so closing applies the current choice rather than
 * cancelling it. cb stays null until the dialog has been shown, so the button handlers depend on
 * that order.
 */
package druck;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JCheckBox;

@SuppressWarnings("serial")
public class PlaeneDrucken2_Fachplan_FaecherChooser extends javax.swing.JDialog {

	/**
	 * Receives the chosen list through onFinish, and is also the dialog's owner.
	 */
	private PlaeneDrucken2_Fachplan parent = null;
	private DB_Anfragen db = null;

	/**
	 * Rebuilt on every apply; it holds the texts of the checked boxes in cb order.
	 */
	private ArrayList<String> gewaehlteFaecher;
	/**
	 * One checkbox per abbreviation from the latest fillFaecher call, in the order
	 * db.getAlleFaecherkuerzel returned them.
	 */
	private ArrayList<JCheckBox> cb;

    private javax.swing.JButton alleAn;
    private javax.swing.JButton alleAus;
    private javax.swing.JPanel faecherliste;
    private javax.swing.JButton filterTaglisteAnwenden;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane2;

    public PlaeneDrucken2_Fachplan_FaecherChooser(DB_Anfragen db, PlaeneDrucken2_Fachplan parent) {
        // true makes the dialog modal, so showing it blocks the caller until the dialog is
        // disposed.
        super(parent, true);
        this.db = db;
        this.parent = parent;
        initComponents();
        initFrame();
    }

	private void initFrame() {
		this.setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);
		
		// Passing null as the event works because the apply handler never reads its argument.
		this.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					filterTaglisteAnwendenActionPerformed(null);
				}
			}
		);
	}

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        faecherliste = new javax.swing.JPanel();
        alleAn = new javax.swing.JButton();
        alleAus = new javax.swing.JButton();
        filterTaglisteAnwenden = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Fächer wählen");
        // Checkboxes are filled only when the dialog becomes visible, not in the constructor.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Noto Sans", 1, 23)); // NOI18N
        jLabel1.setText("Fächer wählen");
        jLabel1.setFocusable(false);

        jScrollPane2.setBorder(null);
        jScrollPane2.setDoubleBuffered(true);

        faecherliste.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 1, true));
        faecherliste.setOpaque(false);
        faecherliste.setRequestFocusEnabled(false);
        // PAGE_AXIS stacks the checkboxes top to bottom in the order fillFaecher adds them.
        faecherliste.setLayout(new javax.swing.BoxLayout(faecherliste, javax.swing.BoxLayout.PAGE_AXIS));
        jScrollPane2.setViewportView(faecherliste);

        alleAn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/checkbox-marked.png"))); // NOI18N
        alleAn.setToolTipText("alle auswählen");
        alleAn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alleAnActionPerformed(evt);
            }
        });

        alleAus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/checkbox-blank-outline.png"))); // NOI18N
        alleAus.setToolTipText("alle abwählen");
        alleAus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alleAusActionPerformed(evt);
            }
        });

        filterTaglisteAnwenden.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/view-filter.png"))); // NOI18N
        filterTaglisteAnwenden.setText("anwenden");
        filterTaglisteAnwenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterTaglisteAnwendenActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane2)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(alleAn, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(alleAus, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 19, Short.MAX_VALUE)
                        .addComponent(filterTaglisteAnwenden)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(filterTaglisteAnwenden, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAus, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Only marks the boxes; the selection is read when applying.
     */
    private void alleAnActionPerformed(java.awt.event.ActionEvent evt) {                               
    	
    	for (JCheckBox tmp : cb) {
    		tmp.setSelected(true);
    	}
    	
    }                              

	private void alleAusActionPerformed(java.awt.event.ActionEvent evt) {                               
    	
    	for (JCheckBox tmp : cb) {
    		tmp.setSelected(false);
    	}
    	
    }
	
    /**
     * An empty list is passed when nothing is checked. onFinish runs before dispose, so the parent
     * gets the list while the dialog still exists.
     */
    private void filterTaglisteAnwendenActionPerformed(java.awt.event.ActionEvent evt) {

    	gewaehlteFaecher = new ArrayList<String>();
    	
    	for (JCheckBox tmp : cb) {
    		if (tmp.isSelected())
    			gewaehlteFaecher.add(tmp.getText());
    	}
    	
    	parent.onFinish(gewaehlteFaecher);
    	this.dispose();

    }
    
    private void formComponentShown(java.awt.event.ComponentEvent evt) {
        
        this.fillFaecher();
        
    }
    
    /**
     * cb is replaced by a new list on each call, so the toggle buttons and the apply step only see
     * the boxes from the latest fill. revalidate and repaint are needed because the boxes are
     * added after the dialog was laid out.
     */
    private void fillFaecher() {
    	ArrayList<String> faecher = db.getAlleFaecherkuerzel();
    	
    	cb = new ArrayList<JCheckBox>();
    	
    	for(int i = 0; i < faecher.size(); i++) {
    		JCheckBox ccb = new JCheckBox(faecher.get(i));
    		ccb.setSelected(true);
    		cb.add(ccb);
    		faecherliste.add(ccb);
    	}
    	faecherliste.revalidate();
    	faecherliste.repaint();
    }
}
