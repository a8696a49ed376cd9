package helper;

import javax.swing.JProgressBar;

/**
 * Enthaelt eine ProgressBar mit eigenem Thread
 *
 */
public final class MyProgressBar extends JProgressBar implements Runnable {

    volatile int wert = 0;
    volatile boolean runit = false;

    Thread t = new Thread(this);

    // Standardkonstruktor
    public MyProgressBar() {
        this.setStringPainted(true);
        // Must be true before startPB, or run ends at once.
        this.runit = true;
        startPB();
    }

    public void startPB() {
        // The constructor already starts the thread. A second call throws
        // IllegalThreadStateException.
        t.start();
    }

    /**
     * Aktualisiere den Wert, den der Thread an die Anzeige weitergibt
     *
     * @param wert
     */
    public void updateValue(int wert) {
        this.wert = wert;
    }

    /**
     * Fuehre das Beenden des Threads durch
     */
    public void killPB() {
        Hilfsfunktionen.myDebug("### BEENDE THREAD IN MyProgressbar() ###");
        t.interrupt();
        // Unterbreche auch die while-Schleife
        this.runit = false;
    }

    public boolean isEnded() {
        return t.isInterrupted();
    }

    @Override
    public void run() {
        Hilfsfunktionen.myDebug("### STARTE THREAD IN MyProgressbar() ###");
        // Loops until killPB clears runit. Interrupting the thread alone does not end it.
        while (runit) {
            setValue(wert);
        }
        Hilfsfunktionen.myDebug("### THREAD IN MyProgressbar() BEENDET ###");
    }

}
