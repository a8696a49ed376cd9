/*
 * Shows one check box per room returned by getRaeumeVerwendet and lets the user choose which of
 * them the planner displays. The constructor stores the current filter list and hides the planner.
 * When the frame is shown, formComponentShown builds the check boxes and ticks those whose text is
 * in that list. Applying collects the ticked names into a new list, assigns it to the planner's
 * raumfilter field and closes; closing the window instead restores the planner without touching
 * its filter. The cb array is shared by the show handler, the apply handler and the select-all and
 * deselect-all buttons.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public final class GUI_RaumFilter extends JFrame {
	
	private GUI_Planeransicht planer=null;
	private DB_Anfragen db=null;
	/**
	 * The filter list as passed in. It is only read until apply replaces this reference with a
	 * fresh list, so the caller's list object is not modified here.
	 */
	private ArrayList<String> raumfilter;
	/**
	 * Filled in formComponentShown. The apply and select buttons iterate over it, so they rely on
	 * the frame having been shown first.
	 */
	private JCheckBox[] cb;

	public GUI_RaumFilter(GUI_Planeransicht planer, DB_Anfragen db, ArrayList<String> raumfilter) {
		this.raumfilter = raumfilter;
		this.planer=planer;
		this.db=db;
		planer.setVisible(false);
		initComponents();
		initFrame();		
	}
	
	private void initFrame(){
		setIconImage(PConfig.getTaskbarIcon(this));
		Hilfsfunktionen.centerFrame(this);	
		// Closing without applying discards check-box changes and leaves the planner's raumfilter
		// as it was.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				planer.setVisible(true);
				dispose();
			}
		});
	}

    private void initComponents() {
        jLabel1 = new JLabel();
        filterRaumlisteAnwenden = new JButton();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        filterRaumliste = new JPanel();
        alleAn = new JButton();
        alleAus = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Räume filtern");
        // The check boxes are built when the frame is shown rather than in the constructor, so the
        // database query runs at that moment.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jLabel1.setFont(new Font("Noto Sans", 1, 23));
        jLabel1.setText("Raumfilter");

        filterRaumlisteAnwenden.setIcon(new ImageIcon(getClass().getResource("/resources/view-filter.png")));
        filterRaumlisteAnwenden.setText("anwenden");
        filterRaumlisteAnwenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterRaumlisteAnwendenActionPerformed(evt);
            }
        });

        jLabel2.setText("Wählen Sie die anzuzeigenden Räume:");

        jScrollPane1.setBorder(null);

        // A vertical BoxLayout stacks the check boxes one per row inside the scroll pane.
        filterRaumliste.setLayout(new BoxLayout(filterRaumliste, BoxLayout.Y_AXIS));
        jScrollPane1.setViewportView(filterRaumliste);

        alleAn.setIcon(new ImageIcon(getClass().getResource("/resources/checkbox-marked.png")));
        alleAn.setToolTipText("alle auswählen");
        alleAn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alleAnActionPerformed(evt);
            }
        });

        alleAus.setIcon(new ImageIcon(getClass().getResource("/resources/checkbox-blank-outline.png")));
        alleAus.setToolTipText("alle abwählen");
        alleAus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alleAusActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(alleAn, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(alleAus, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(filterRaumlisteAnwenden))
                    .addComponent(jScrollPane1)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(filterRaumlisteAnwenden, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(alleAus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }

    private void formComponentShown(ComponentEvent evt) {
    	ArrayList raeumeVerwendet=db.getRaeumeVerwendet();

    	Hilfsfunktionen.myDebug("### Räume in DB verwendet: "+raeumeVerwendet.size());
    	Hilfsfunktionen.myDebug("### Räume in Filter      : "+raumfilter.size());

    	// The array length matches the number of rooms in use, so its indices line up with the
    	// list.
    	cb = new JCheckBox[raeumeVerwendet.size()];

    	for(int i=0;i<raeumeVerwendet.size();i++){
    		cb[i] = new JCheckBox(raeumeVerwendet.get(i).toString());
    		// Matching is by exact string. For example, a filter of [A, B] and rooms in use [A, C]
    		// give A ticked and C unticked.
    		if(raumfilter.contains(raeumeVerwendet.get(i).toString())){
    			cb[i].setSelected(true);
    		}else{
    			cb[i].setSelected(false);
    		}
    		filterRaumliste.add(cb[i]);
    	}
    	// revalidate and repaint make the panel lay out and draw the boxes, which are added after
    	// pack() has already run.
    	filterRaumliste.revalidate();
    	filterRaumliste.repaint();
    }

    private void filterRaumlisteAnwendenActionPerformed(ActionEvent evt) {
    	// Only rooms that have a check box can end up in the new list, so in the example above,
    	// applying without changes yields [A] and B is dropped.
    	raumfilter = new ArrayList<String>();
    	for(JCheckBox c:cb){
    		if(c.isSelected()){
    			raumfilter.add(c.getText());
    		}
    	}

    	// The planner receives the new list object; GUI_RaumAdd appends to this same field when a
    	// room is saved.
    	planer.raumfilter=raumfilter;
    	planer.setVisible(true);
    	this.dispose();
    }

    /**
     * Only changes the boxes; nothing reaches the planner until "anwenden" is pressed.
     */
    private void alleAnActionPerformed(ActionEvent evt) {
    	for(JCheckBox c:cb){
    		c.setSelected(true);
    	}
    }

    private void alleAusActionPerformed(ActionEvent evt) {
    	for(JCheckBox c:cb){
    		c.setSelected(false);
    	}
    }

    private JButton alleAn;
    private JButton alleAus;
    private JPanel filterRaumliste;
    private JButton filterRaumlisteAnwenden;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;

}
