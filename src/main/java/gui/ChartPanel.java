/*
 * Draws a bar chart of how often each whole-number value occurs in a list of "###"-separated
 * strings, and writes the mean of those values into a supplied label, in days. On every paint,
 * paintComponent calls bereiteDatenAuf, which counts entries by their second field into an array
 * indexed by that value and refreshes the label. The bars are then scaled so the tallest fills 80
 * % of the panel height. Bars and gaps share the width evenly, and each bar is labelled with its
 * value below and its count above.
 */
package gui;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zeichnet die Balken-Grafik.
 *
 */
public final class ChartPanel extends JPanel {

    /**
     * Count per value, indexed by the value itself. It is rebuilt on each paint.
     */
    private int[] values = null;
    private double avg = 0d;
    private ArrayList<String> liste;
    /**
     * Read only by the guard in paintComponent and reset to false after drawing, so the guard
     * never skips a paint.
     */
    private boolean isPainted = false;
    private JLabel average;

    /**
     * Konstruktor; baut eine neue Instanz von ChartPanel.
     *
     * @param x wo soll gezeichnet werden? (x)
     * @param y wo soll gezeichnet werden? (y)
     * @param width wie breit soll gezeichnet werden?
     * @param height wie hoch soll gezeichnet werden?
     * @param list die zu zeichnenden Werte
     * @param avg Label für die Anzeige des Durchschnitts
     */
    public ChartPanel(int x, int y, int width, int height, ArrayList<String> list, JLabel avg) {
        //<editor-fold defaultstate="collapsed" desc="CHARTPANEL">
        initComponents();
        // The reference is kept, not copied, so changes to the caller's list appear on the next
        // paint.
        liste = list;
        average = avg;
        setSize(width, height);
        setBounds(x, y, width, height);//</editor-fold>
    }

    /**
     * Initialisiert Hintergrund und Layout.
     *
     */
    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc="INITCOMPONENTS">
        setBackground(new Color(255, 255, 255));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The layout gives a preferred size of 838 x 366. The size actually used for drawing is
        // the one set through setBounds in the constructor.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 838, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 366, Short.MAX_VALUE)
        );
    }// </editor-fold>

    @Override
    protected void paintComponent(Graphics g) {

        if (!isPainted) {
            //<editor-fold defaultstate="collapsed" desc="PAINTCOMPONENT">
            super.paintComponent(g);
            Hilfsfunktionen.myDebug("INFO: zeichne Graph");

            Graphics2D g2 = (Graphics2D) g;

            // Recomputed on every paint, which also rewrites the average label each time.
            values = bereiteDatenAuf();

            final double numOfValues = (double) values.length;
            final int maxY = getMaxY(values);
            final int panelWidth = this.getWidth();
            final int panelHeight = this.getHeight();

            // Each bar takes 80 % of an equal share of the width, and the rest is split into gaps.
            // For example, width 800 with 4 values gives bars of 160 and gaps of 40, and the first
            // bar starts at 20.
            final double barWidth = (double) panelWidth / numOfValues * 0.8;
            final double breakWidth = ((double) panelWidth - (barWidth * numOfValues)) / numOfValues;
            final double paintHeight = (double) panelHeight * 0.8;

            // With height 400, paintHeight is 320 and gapHeight is 40. Bars rest on y = 360, the
            // top 40 pixels leave room for the count labels, and the bottom 40 hold the value
            // labels.
            final double gapHeight = (panelHeight - paintHeight) / 2;

            // Makes the largest count exactly paintHeight tall. A bar with half that count is half
            // as tall.
            final double scale = paintHeight / (double) (maxY * 1);

            double curX = 0;
            double curY = 0;
            curY = gapHeight;
            curX = breakWidth / 2;

            for (int i = 0; i < values.length; i++) {
                g2.setColor(Color.BLUE);
                double h = scale * (double) values[i];

                // The top edge is paintHeight - h + gapHeight, so every bar grows upward from the
                // shared baseline at paintHeight + gapHeight.
                g2.fill(new Rectangle2D.Double(curX, paintHeight - h + gapHeight, barWidth, h));
                g2.setColor(Color.DARK_GRAY);
                Hilfsfunktionen.myDebug("TEST zeichne Rechteck mit: x=" + (int) Math.round(curX) + " y=" + (int) Math.round(paintHeight - h + gapHeight) + " width=" + (int) Math.round(barWidth) + " height=" + (int) Math.round(h));
                // The outline is drawn on rounded integer coordinates over the filled rectangle.
                g2.drawRect((int) Math.round(curX), (int) Math.round(paintHeight - h + gapHeight), (int) Math.round(barWidth), (int) Math.round(h));

                g2.setColor(Color.DARK_GRAY);
                // The bar index is the counted value itself. It is centred under the bar using the
                // measured text width and drawn 3 pixels above the panel's bottom edge.
                g2.drawString(String.valueOf(i), (float) (curX + (barWidth - getStringWidth(String.valueOf(i))) / 2), panelHeight - 3);
                // The count is drawn centred, 5 pixels above the top of its bar.
                g2.drawString(String.valueOf(values[i]), (float) (curX + (barWidth - getStringWidth(String.valueOf(values[i]))) / 2), Math.round(paintHeight - h + gapHeight) - 5);

                curX += barWidth + breakWidth;
            }

            isPainted = false;//</editor-fold>
        }
    }

    /**
     * Measures with the panel's font, antialiasing and fractional metrics. The result can differ
     * slightly from the width in the Graphics used for drawing.
     */
    private double getStringWidth(String string) {
        //<editor-fold defaultstate="collapsed" desc="GETSTRINGWIDTH">
        FontRenderContext context = new FontRenderContext(new AffineTransform(), true, true);
        Rectangle2D bounds = this.getFont().getStringBounds(string, context);
        return bounds.getWidth();//</editor-fold>
    }

    private int[] bereiteDatenAuf() {
        //<editor-fold defaultstate="collapsed" desc="BEREITEDATENAUF">
        double temp = 0d;
        // The array length is the last entry's second field plus one. For example, a last entry
        // "x###7" gives slots 0 to 7. The list must therefore be non-empty and sorted ascending by
        // that field, or a larger earlier value overruns the array.
        int[] data = new int[(Integer.parseInt(liste.get(liste.size() - 1).split("###")[1]) + 1)];

        for (String value : liste) {
            // The second "###" field must parse as a non-negative int, which serves as the slot
            // index.
            data[Integer.parseInt(value.split("###")[1])]++;
        }

        for (int i = 0; i < data.length; i++) {
            System.out.println(i + ": " + data[i]);
            // Weighted sum of value times frequency.
            temp += i * data[i];
        }

        // For example, entries with values 0, 2 and 2 give data [1, 0, 2], a sum of 4, and avg = 4
        // / 3 ≈ 1.333.
        avg = (temp / (double) liste.size()) * 1d;

        // Rounded to one decimal by scaling by 10. The 1.333 above shows as 1.3.
        average.setText("Durchschnitt: " + (Math.round(avg*10d) / 10d) + " Tage");

        return data;//</editor-fold>
    }

    /**
     * Largest count, which sets the vertical scale. It is 0 only when every slot is 0.
     */
    private int getMaxY(int[] data) {
        //<editor-fold defaultstate="collapsed" desc="GETMaxY">
        int maxY = 0;

        for (int i = 0; i < data.length; i++) {
            if (data[i] > maxY) {
                maxY = data[i];
            }
        }

        return maxY;//</editor-fold>
    }

}
