/*
 * Provides a debug console window: other code calls addDebug to append one line per message to the
 * errors text area, and the user can print that text, save it to a file or close the window. The
 * constructor builds the red panel layout and leaves the frame hidden, so the caller decides when
 * to show it. Saving splits the text into lines and writes them to debug.txt in the directory from
 * PConfig. Closing with the button also sets the static flag PConfig.debug to false. Closing
 * through the window frame only disposes the frame.
 */
package gui;

import config.PConfig;

import helper.Hilfsfunktionen;

import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Debug-Ansicht des Planers.
 *
 */
public final class GUI_Errorlog extends JFrame {

    /**
     * Bare file name. It is appended directly to PConfig.getVerzeichnis(), so the file only lands
     * inside that directory if the returned path ends with a separator.
     */
    private final String ERRORLOGFILE = "debug.txt";

    /**
     * Creates new form GUI_Errorlog
     */
    public GUI_Errorlog()
    {
        // The frame is built and packed but explicitly left hidden. Messages can be collected with
        // addDebug before anyone calls setVisible(true).
        initComponents();
        setVisible(false);
    }

    private void initComponents()
    {

        jPanel1 = new JPanel();
        print = new JButton();
        jScrollPane1 = new JScrollPane();
        errors = new JTextArea();
        jButton1 = new JButton();
        saveToFile = new JButton();
        jScrollPane2 = new JScrollPane();
        jTextArea1 = new JTextArea();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Debug-Meldungen");
        // Showing this window does not take focus away from the window the user is working in, and
        // the frame itself cannot take focus.
        setAutoRequestFocus(false);
        setBackground(new Color(255, 51, 51));
        setFocusable(false);

        jPanel1.setBackground(new Color(255, 0, 0));
        jPanel1.setForeground(new Color(255, 255, 255));
        jPanel1.setFocusable(false);

        print.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png"))); // NOI18N
        print.setToolTipText("Zum Drucken klicken.");
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                printActionPerformed(evt);
            }
        });

        jScrollPane1.setFocusable(false);

        // Style 0 is Font.PLAIN. Long log lines wrap at word boundaries instead of scrolling
        // sideways, and the area is not focusable, so the user cannot type into it.
        errors.setColumns(20);
        errors.setFont(new Font("Noto Sans", 0, 12)); // NOI18N
        errors.setLineWrap(true);
        errors.setRows(5);
        errors.setWrapStyleWord(true);
        errors.setFocusable(false);
        errors.setRequestFocusEnabled(false);
        jScrollPane1.setViewportView(errors);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png"))); // NOI18N
        jButton1.setText("schließen");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        saveToFile.setIcon(new ImageIcon(getClass().getResource("/resources/document-save.png"))); // NOI18N
        saveToFile.setToolTipText("Zum Speichern klicken.");
        saveToFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                saveToFileActionPerformed(evt);
            }
        });

        jScrollPane2.setBorder(null);

        jTextArea1.setEditable(false);
        jTextArea1.setColumns(20);
        jTextArea1.setFont(new Font("Noto Sans", 0, 14)); // NOI18N
        jTextArea1.setLineWrap(true);
        // Seven rows is the preferred height of the read-only notice. The vertical layout keeps
        // the notice fixed at that height.
        jTextArea1.setRows(7);
        jTextArea1.setText("Diese Debug-Konsole verlangsamt die Ausführung des vPlaners erheblich.\nSchalten Sie sie nur ein, wenn Sie darum gebeten werden!\nDurch einen Klick auf den \"Speichern\" oder \"Drucken\" Knopf, können Sie die Ausgabe sichern und ggf. dem Support zusenden.\nBedenken Sie aber, dass die Meldungen personenbezogene Daten enthalten kann. Entfernen Sie diese vor dem Versenden. Die Datei, die gespeichert wird, ist eine reine Textdatei und mit jedem beliebigen Texteditor zu öffnen.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jTextArea1.setFocusable(false);
        jScrollPane2.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(layout);
        // In the button row, a flexible gap sits between the close button and the save button,
        // which pushes save and print to the right edge. The notice's preferred width of 744 sets
        // the overall width of the content.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jButton1)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(saveToFile)
                                                .addGap(18, 18, 18)
                                                .addComponent(print))
                                        .addComponent(jScrollPane1)
                                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 744, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The notice stays at its preferred height. The log area starts at 468 pixels and absorbs
        // all extra height when the window is resized.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(print)
                                        .addComponent(jButton1)
                                        .addComponent(saveToFile))
                                .addContainerGap())
        );

        GroupLayout layout1 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * JTextArea.print() shows the print dialog and blocks until printing ends. A user who cancels
     * gets a false return value, not an exception. A PrinterException is only logged at SEVERE,
     * and nothing is shown to the user.
     */
    private void printActionPerformed(ActionEvent evt)
    {
        try {
            errors.print();
        } catch (PrinterException ex) {
            Logger.getLogger(GUI_Errorlog.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Clears PConfig.debug before disposing the frame. Only this button resets the flag: with
     * DISPOSE_ON_CLOSE, the window's own close control disposes the frame without touching it.
     */
    private void jButton1ActionPerformed(ActionEvent evt)
    {
        PConfig.debug = false;
        dispose();
    }

    private void saveToFileActionPerformed(ActionEvent evt)
    {
        ArrayList<String> ausgabe = new ArrayList<>();

        try {

            // String.split drops trailing empty strings, so "a\nb\n" gives the two lines "a" and
            // "b". An empty log gives one empty line.
            ausgabe.addAll(Arrays.asList(errors.getText().split("\n")));
            Hilfsfunktionen.schreibeInDatei(PConfig.getVerzeichnis() + ERRORLOGFILE, ausgabe);
            JOptionPane.showMessageDialog(this, "Die Meldungen wurden hier gespeichert:\n" + PConfig.getVerzeichnis() + ERRORLOGFILE);
        } catch (HeadlessException e) {
            JOptionPane.showMessageDialog(this, "Die Meldungen konnten leider nicht gespeichert werden.");
        }
    }

    /**
     * Fügt einen String ans Ende der Konsole an.
     *
     * @param text
     */
    public void addDebug(String text)
    {
        // Each call adds a newline, so a message without line breaks becomes exactly one line. A
        // message that contains line breaks becomes several lines, and a null text is appended as
        // "null".
        errors.append(text + "\n");
    }

    private JButton jButton1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JButton print;
    private JButton saveToFile;
    /**
     * Auf dieser Konsole werden alle aktuellen Fehlermeldungen angezeigt.
     */
    private JTextArea errors;
}
