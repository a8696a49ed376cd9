/*
 * Shows one shared window that lists environment variables, JVM system properties, program and
 * licence details, database details and heap figures, with a button to print that text.
 * getInstance creates the frame once and shows it. A component-shown listener rebuilds the text
 * each time the frame becomes visible, so reopening a closed window shows fresh values. Closing
 * disposes the frame but keeps the static instance for later calls.
 */
package gui;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.lang.management.ManagementFactory;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * mit dieser Klasse können die am System anliegenden Werte überprüft werden
 */
public final class GUI_SystemCheck extends javax.swing.JFrame
{
	private DB_Anfragen db = null;
	/**
	 * Set on the first getInstance call and never cleared, so every later call reuses this frame.
	 */
	private static GUI_SystemCheck INSTANCE = null;

	private GUI_SystemCheck(DB_Anfragen db)
	{
		this.db = db;
		initComponents();
		initFrame();
	}

	/**
	 * The db argument is used only when the instance is first created; later calls ignore it and
	 * just show the existing frame.
	 */
	public static GUI_SystemCheck getInstance(DB_Anfragen db)
	{
		if (INSTANCE == null)
			INSTANCE = new GUI_SystemCheck(db);

		// setVisible(true) also makes a disposed frame displayable again, which fires
		// componentShown and so refills the text.
		INSTANCE.setVisible(true);
		return INSTANCE;
	}

	/**
	 * weitere Einstellung und Anpassung des Frames
	 */
	private void initFrame()
	{
		// zentriere Frame und lege das Hauptfenster-Icon fest
		Hilfsfunktionen.centerFrame(this);
		this.setIconImage(PConfig.getTaskbarIcon(this));

		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{

		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		ausgabe = new JTextArea();
		schliessen = new JButton();
		drucken = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Systeminformationen");
		// componentShown fires on each change to visible, which is what refreshes the text on
		// every showing.
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentShown(ComponentEvent evt)
			{
				formComponentShown(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Noto Sans", 0, 24)); // NOI18N
		jLabel1.setText("Systeminformationen");
		jLabel1.setFocusable(false);

		ausgabe.setColumns(60);
		ausgabe.setFont(new java.awt.Font("Noto Sans", 0, 14)); // NOI18N
		ausgabe.setLineWrap(true);
		ausgabe.setRows(5);
		// A tab size of 20 lines up the values that follow the tab after each name.
		ausgabe.setTabSize(20);
		ausgabe.setWrapStyleWord(true);
		jScrollPane1.setViewportView(ausgabe);

		schliessen.setIcon(new ImageIcon(getClass().getResource("/resources/dialog-close2.png")));
		schliessen.setText("schließen");
		schliessen.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				schliessenActionPerformed(evt);
			}
		});

		drucken.setIcon(new ImageIcon(getClass().getResource("/resources/document-print.png")));
		drucken.setText("drucken");
		drucken.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				druckenActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 936, Short.MAX_VALUE)
														.addGroup(layout.createSequentialGroup()
																.addComponent(jLabel1)
																.addGap(0, 0, Short.MAX_VALUE))
														.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
																.addComponent(schliessen)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(drucken)))
										.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel1)
										.addGap(18, 18, 18)
										.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
														.addComponent(schliessen)
														.addComponent(drucken))
										.addContainerGap())
		);

		pack();
	}

	private void formComponentShown(ComponentEvent evt)
	{
		// setText clears the previous content, so showing the frame again does not append a second
		// copy.
		ausgabe.setText("Umgebungsvariablen:\n");
		Map<String, String> env = System.getenv();
		// Turns Map.toString output such as "{A=1, B=2}" into one entry per line. Commas become
		// line breaks, braces become spaces and trim removes the outer ones, giving "A=1\n B=2"; a
		// comma inside a value also starts a new line.
		ausgabe.append(env.toString().replace(',', '\n').replace('{', ' ').replace('}', ' ').trim());
		ausgabe.append("\n\n\nSystemeigenschaften:\n");
		Properties props = System.getProperties();
		// propertyNames also covers names from default properties; each one is cast to String.
		Enumeration<?> proplist = props.propertyNames();

		while (proplist.hasMoreElements())
		{
			String prop = (String) proplist.nextElement();
			ausgabe.append(prop + "\t" + props.getProperty(prop) + "\n");
		}

		String[] licence = null;

		try
		{
			// Any exception here leaves licence null, which selects the fallback line below.
			licence = Hilfsfunktionen.getLicenceInfos(PConfig.getVerzeichnis(), "Lizenz_vPlaner3.txt");
		}
		catch (Exception e)
		{
			helper.Hilfsfunktionen.myDebug("FEHLER Lizenzdatei fehlerhaft oder ungültig!");
			System.err.println("Lizenzdatei fehlerhaft oder ungültig!");
		}

		ausgabe.append("\n\n\nProgrammeigenschaften:\n");
		ausgabe.append("Verzeichnis:\t" + PConfig.getVerzeichnis() + "\n");
		ausgabe.append("Programmversion:\t" + PConfig.getVERSION() + "\n");

		// Lizenzdatei konnte nicht gelesen werden
		if (licence != null)
		{
			// Reads entries 0, 3 and 4, so the returned array needs at least five elements.
			ausgabe.append("Lizenz:\t" + licence[0] + " (" + licence[3] + " " + licence[4] + ")\n");
		}
		else
		{
			ausgabe.append("Lizenz:\tLizenzdatei fehlerhaft oder ungültig!\n");
		}

		// With no database object only a notice is printed and no database call is made.
		if (this.db != null)
		{
			ausgabe.append("DB-Version:\t" + this.db.getWertFromKonfigname("dbversion") + "\n");

			ausgabe.append("DB vPlaner-DB:\t" + db.existsTableConfigInVPlanerDB() + "\n");

			ausgabe.append("DB aktuelle:\t" + db.getActualDB() + "\n");

			ausgabe.append("SQLite-Version:\t" + db.getSQLiteVersion() + "\n");
		}
		else
		{
			ausgabe.append("DB-Version:\tEs ist noch keine DB eingerichtet.\n");
		}

		ausgabe.append("\n\nJava Heap Size:\n");
		// Each line takes a new snapshot, so the four figures can come from slightly different
		// moments. The values are in bytes, and Max is -1 when the JVM defines no limit.
		ausgabe.append("Init:\t" + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getInit() + "\n");
		ausgabe.append("Comm:\t" + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getCommitted() + "\n");
		ausgabe.append("Used:\t" + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed() + "\n");
		ausgabe.append("Max :\t" + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getMax() + "\n" + "\n");
	}

	private void schliessenActionPerformed(ActionEvent evt)
	{
		this.dispose();
	}

	private void druckenActionPerformed(ActionEvent evt)
	{
		try
		{
			// print() opens the system print dialog and prints the area's text; a PrinterException
			// leads to the error message below.
			ausgabe.print();
		}
		catch (PrinterException ex)
		{
			JOptionPane.showMessageDialog(this, "Es konnte nicht gedruckt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}


	/**
	 * Text area that formComponentShown fills and the print button prints.
	 */
	private JTextArea ausgabe;
	private JButton drucken;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JButton schliessen;

}
