/*
 * A progress bar whose own thread, started by the constructor, copies the value from updateValue
 * into the bar every 10 ms until killPB clears runit and interrupts the sleep.
 */
package druck;

import static helper.Hilfsfunktionen.myDebug;

import javax.swing.JProgressBar;

//Task Class for using a thread to move the progress bar
public final class MyProgressBar extends JProgressBar implements Runnable
{
	int wert = 0;
	/**
	 * volatile, so the worker thread sees the change made by killPB and leaves its loop.
	 */
	volatile boolean runit = false;
	Thread t = new Thread(this);
    
	public MyProgressBar()
    {
    	setStringPainted(true);
    	runit = true;
    	startPB();
    }
    
    public void startPB() {
    	t.start();
    }
    
    public void updateValue(int wert) {
    	this.wert = wert;
    }
    
    public void killPB() {
    	myDebug("### BEENDE THREAD IN MyProgressbar() ###");
    	t.interrupt();
    	runit = false;
    }
    
    public boolean isEnded() {
    	return !t.isAlive();
    }

	@Override
	public void run() {

		myDebug("### STARTE THREAD IN MyProgressbar() ###");
		
		while (runit) {
			setValue(wert);	
			try { Thread.sleep(10); } catch(InterruptedException e) {}
		}
		
		myDebug("### THREAD IN MyProgressbar() BEENDET ###");
	}
}
