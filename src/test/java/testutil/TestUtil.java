package testutil;

import config.PConfig;

import database.DB_Anfragen;

import helper.Hilfsfunktionen;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

/**
 * Helpers shared by the tests. The tests run in their own program directory (Surefire's working
 * directory under target/), never in the repository root.
 */
public final class TestUtil {

    private TestUtil() {
    }

    /**
     * Prepares the program directory: datenbanken/ exists, the changelog question and the automatic
     * update check are switched off (as a user would after the first start), and the config DB
     * exists.
     */
    public static void prepareProgramDir() {
        prepareProgramDirWithoutDb();
        DB_Anfragen db = new DB_Anfragen();
        if (!db.existsTableConfigInVPlanerDB()) {
            db.createConfigTableInDBvPlaner();
        }
    }

    /** As prepareProgramDir, but leaves the config DB to the program. */
    public static void prepareProgramDirWithoutDb() {
        try {
            new File(PConfig.getVerzeichnis() + PConfig.SQLITE_DB_DIR).mkdirs();
            new File(PConfig.CONFIGDIR).mkdirs();
            Files.writeString(new File(PConfig.CONFIGDIR + "changelog.txt").toPath(), "false\n");
            new File(PConfig.CONFIGDIR + "noautoupdates").createNewFile();
            Hilfsfunktionen.removeLock();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a (private) field of an object, e.g. a window's component. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // try superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    /** The newest showing window of the given class, or null. */
    public static <T extends Window> T window(Class<T> c) {
        Window[] all = Window.getWindows();
        for (int i = all.length - 1; i >= 0; i--) {
            if (c.isInstance(all[i]) && all[i].isShowing()) {
                return c.cast(all[i]);
            }
        }
        return null;
    }

    /** Runs r on the event dispatch thread and waits for it. */
    public static void onEdt(Runnable r) {
        try {
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JOptionPane of a showing dialog, or null. */
    public static JOptionPane pane() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
            }
        }
        return null;
    }

    /** Answers the showing JOptionPane dialog with the given value; returns its message. */
    public static String answer(int value) {
        waitFor(() -> pane() != null, 10000);
        JOptionPane p = pane();
        onEdt(() -> p.setValue(value));
        return String.valueOf(p.getMessage());
    }

    /** Waits until cond holds; fails after ms milliseconds. */
    public static void waitFor(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + ms + " ms");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Waits until the planner's table refresh has ended, its done() on the EDT included: the worker
     * shares the DB connection, and done() reads the exams and shows the planner again. done() runs
     * a little after isDone() (a Swing timer), so the refresh's progress bar must be hidden too.
     * Showing the planner starts a new refresh from its shown event, so that event runs first.
     */
    public static void planerGeladen(Object planer) {
        onEdt(() -> { });
        waitFor(() -> {
            Object apt = get(planer, "apt");
            return TestUtil.<SwingWorker<?, ?>>get(apt, "worker").isDone() && !TestUtil.<Window>get(apt, "progressbarFrame").isShowing();
        }, 20000);
        onEdt(() -> { });
    }

    /** Creates, registers and opens a new, empty exam database as "Datenbank anlegen" does. */
    public static DB_Anfragen newDB(String name) {
        prepareProgramDir();
        DB_Anfragen db = new DB_Anfragen();
        if (db.existsDBName(name)) {
            db.delDatabaseName(name);
        }
        if (!db.createDB(name, "Test " + name)) {
            throw new IllegalStateException("createDB failed");
        }
        db.setActualDBName(name);
        db.db_openActualDB();
        return db;
    }

    /**
     * A new database filled through the program's own save methods as the first configuration
     * leaves it: teachers MUE (M, PH, chair), SCH (D, E, chair), KLE (M, D); examinees Meier, Anna
     * (M by MUE, D by SCH), Schulz, Ben (M by MUE), Vogel, Carla (D by KLE), all open (pgruppe -1);
     * days 02.03.2026 (Mo) and 03.03.2026 (Di); times 08:00, 08:30, 09:00, 09:30; rooms R101, R102,
     * both on both days.
     */
    public static DB_Anfragen filledDB(String name) {
        DB_Anfragen db = newDB(name);
        db.saveLehrerFach("MUE", "Müller", new String[] {"M", "PH"}, false);
        db.saveLehrerFach("SCH", "Schmidt", new String[] {"D", "E"}, false);
        db.saveLehrerFach("KLE", "Klein", new String[] {"M", "D"}, false);
        db.savePruefungFromFile("('Meier, Anna','TUT','M','MUE','P4','-1') , ('Meier, Anna','TUT','D','SCH','P5','-1')"
                + " , ('Schulz, Ben','TUT','M','MUE','P4','-1') , ('Vogel, Carla','TUT','D','KLE','P4','-1'),");
        db.saveTageNeu(new String[][] {{"02", "03", "2026", "1"}, {"03", "03", "2026", "2"}});
        db.saveZeitenArray(new String[] {"08:00", "08:30", "09:00", "09:30"});
        db.saveRaeume("R101\nR102");
        // day-room assignment as the starterTagRaum table saves it: rows days, col 0 label
        Object[][] vorher = new Object[db.getTage().size()][db.getRaeume().size()];
        DefaultTableModel tr = new DefaultTableModel(0, 0);
        tr.addColumn("Tag");
        for (Object r : db.getRaeume()) {
            tr.addColumn(r.toString());
        }
        for (int i = 0; i < vorher.length; i++) {
            Object[] row = new Object[vorher[i].length + 1];
            row[0] = db.getTage().get(i).toString();
            for (int j = 0; j < vorher[i].length; j++) {
                vorher[i][j] = false;
                row[j + 1] = true;
            }
            tr.addRow(row);
        }
        db.saveTageRaeumeZuordnung(new JTable(tr), vorher);
        // chairs as the starterVorsitzende table saves them: name + Boolean
        DefaultTableModel vs = new DefaultTableModel(new Object[] {"Name", "Vorsitz"}, 0);
        int n = db.getAlleLehrer().size();
        for (int i = 0; i < n; i++) {
            String lehrer = db.getAlleLehrer().get(i).toString();
            vs.addRow(new Object[] {lehrer, !lehrer.startsWith("Klein")});
        }
        db.saveVorsitzendeZuordnung(new JTable(vs), new boolean[n]);
        return db;
    }
}
