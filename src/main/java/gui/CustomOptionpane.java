/*
 * A modal dialog lets the user pick a maximum group size from 1 to 5 and an exam type (all, MP or
 * PR/BLL), and hands the choice back through a ReturnValues object. Because the dialog is modal,
 * the caller's setVisible(true) returns once anwenden or abbrechen hides it. getRV then gives the
 * selection, or ABBRECHEN with max -1 after a cancel. Closing through the window frame disposes
 * the dialog without touching rv, so the caller then reads the defaults 3 and ALL, or the previous
 * choice.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

/**
 * Dialog zur Auswahl der maximalen Gruppengröße und der Prüfungsart,
 * auf die sie angewendet wird.
 *
 */
public final class CustomOptionpane extends JDialog {

    /**
     * One result object per dialog. If the dialog is shown again, it keeps the last choice until
     * the next button press.
     */
    private ReturnValues rv = new ReturnValues();

    /**
     * MP, PR and ALL name the exam types the limit applies to. ABBRECHEN is set only by the cancel
     * button.
     */
    public enum PART {

        MP, PR, ALL, ABBRECHEN
    }

    class ReturnValues {

        /**
         * These defaults match the preselected rb_3 and rb_all, so an unchanged dialog confirmed
         * with anwenden gives the same values.
         */
        private int max = 3;
        private PART art = PART.ALL;

        public void setMax(int max) {
            this.max = max;
        }

        public void setArt(PART art) {
            this.art = art;
        }

        public PART getPart() {
            return this.art;
        }

        public int getMax() {
            return this.max;
        }
    }

    private JButton abbrechen;
    private JButton anwenden;
    /**
     * One group per row makes the buttons in that row mutually exclusive, so at most one size and
     * one type can be selected.
     */
    private ButtonGroup bg_art;
    private ButtonGroup bg_max;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JRadioButton rb_1;
    private JRadioButton rb_2;
    private JRadioButton rb_3;
    private JRadioButton rb_4;
    private JRadioButton rb_5;
    private JRadioButton rb_all;
    private JRadioButton rb_mp;
    private JRadioButton rb_pr;

    /**
     * Konstruktor; baut eine neue Instanz.
     *
     * @param parent Ein Verweis auf die Elternobjektinstanz (für den Dialog)
     */
    public CustomOptionpane(JFrame parent) {
        super(parent, true);
        initComponents();
    }

    /**
     * Generated Code
     *
     */
    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc="INIT">
        bg_max = new ButtonGroup();
        bg_art = new ButtonGroup();
        jLabel1 = new JLabel();
        rb_5 = new JRadioButton();
        rb_3 = new JRadioButton();
        rb_2 = new JRadioButton();
        rb_4 = new JRadioButton();
        rb_1 = new JRadioButton();
        jLabel2 = new JLabel();
        rb_mp = new JRadioButton();
        rb_pr = new JRadioButton();
        anwenden = new JButton();
        rb_all = new JRadioButton();
        abbrechen = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Bitte wählen");
        // The window system chooses the dialog's position, because no explicit centring is done.
        setLocationByPlatform(true);

        jLabel1.setText("Bitte wählen Sie die maximale Gruppengröße:");
        jLabel1.setFocusable(false);

        bg_max.add(rb_5);
        rb_5.setText("5");

        bg_max.add(rb_3);
        // This preselection, together with the one for rb_all, means each group starts with a
        // choice and clicking cannot clear it.
        rb_3.setSelected(true);
        rb_3.setText("3");

        bg_max.add(rb_2);
        rb_2.setText("2");

        bg_max.add(rb_4);
        rb_4.setText("4");

        bg_max.add(rb_1);
        rb_1.setText("1");

        jLabel2.setText("Anwenden auf:");
        jLabel2.setFocusable(false);

        bg_art.add(rb_mp);
        rb_mp.setText("MP");

        bg_art.add(rb_pr);
        rb_pr.setText("PR/BLL");

        anwenden.setIcon(new ImageIcon(getClass().getResource("/resources/go-next.png")));
        anwenden.setText("anwenden");
        anwenden.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                anwendenActionPerformed(evt);
            }
        });

        bg_art.add(rb_all);
        rb_all.setSelected(true);
        rb_all.setText("alle");

        abbrechen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close.png")));
        abbrechen.setText("abbrechen");
        abbrechen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                abbrechenActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2)
                                .addGroup(layout.createSequentialGroup()
                                    .addGap(6, 6, 6)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                            .addComponent(rb_all)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_mp)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_pr))
                                        .addGroup(layout.createSequentialGroup()
                                            .addComponent(rb_5)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_4)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_3)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_2)
                                            .addPreferredGap(ComponentPlacement.UNRELATED)
                                            .addComponent(rb_1)))))
                            .addGap(0, 49, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(abbrechen)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(anwenden)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rb_5)
                        .addComponent(rb_2)
                        .addComponent(rb_3)
                        .addComponent(rb_4)
                        .addComponent(rb_1))
                    .addGap(18, 18, 18)
                    .addComponent(jLabel2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rb_mp)
                        .addComponent(rb_pr)
                        .addComponent(rb_all))
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(anwenden)
                        .addComponent(abbrechen))
                    .addContainerGap())
        );

        pack();
    }// </editor-fold>

    /**
     * Copies the selected buttons into rv. Since each group always has one selected button, one
     * branch of each if-chain runs.
     */
    private void anwendenActionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="PRUEFEN">
        if (rb_1.isSelected()) {
            rv.setMax(1);
        }
        else if (rb_2.isSelected()) {
            rv.setMax(2);
        }
        else if (rb_3.isSelected()) {
            rv.setMax(3);
        }
        else if (rb_4.isSelected()) {
            rv.setMax(4);
        }
        else if (rb_5.isSelected()) {
            rv.setMax(5);
        }

        if (rb_all.isSelected()) {
            rv.setArt(PART.ALL);
        }
        else if (rb_mp.isSelected()) {
            rv.setArt(PART.MP);
        }
        else if (rb_pr.isSelected()) {
            rv.setArt(PART.PR);
        }

        // Hides the dialog instead of disposing it. This releases the caller blocked in
        // setVisible(true) and keeps the object, so rv stays readable.
        setVisible(false);//</editor-fold>
    }// </editor-fold>

    private void abbrechenActionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="ABBRECHEN">
        rv.setArt(PART.ABBRECHEN);
        // Setting both fields means a cancel can be recognised by either PART.ABBRECHEN or the max
        // of -1.
        rv.setMax(-1);
        setVisible(false);//</editor-fold>
    }// </editor-fold>

    /**
     * Returns the live object, not a copy. If the dialog is shown again later, a stored reference
     * reflects the newer choice.
     */
    public ReturnValues getRV() {
        return rv;
    }
}
