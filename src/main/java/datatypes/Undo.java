/*
 * Holds one undoable step as an action type plus an untyped payload. hasUndo reports whether a
 * type is set, and clearUndo removes both.
 */
package datatypes;

public final class Undo {
	public enum ACTION {
		ACTION_SET, ACTION_MOVE
	};
	private ACTION typ;
	private Object step;

	public String getInfo(){
		return "UNDO-Typ=" + this.typ + " mit: " + this.step.toString();
	}

	public Undo(ACTION a, Object o){
		this.typ = a;
		this.step = o;
	}

	public boolean hasUndo(){
		if (this.typ == null){
			return false;
		} else {
			return true;
		}
	}

	public ACTION getTyp(){
		return this.typ;
	}
	public Object getStep(){
		return this.step;
	}

	public void clearUndo(){
		// Vorigen UNDO löschen
		this.typ = null;
		this.step = null;
	}
	
}
