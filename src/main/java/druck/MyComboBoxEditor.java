/*
 * Table cell editor offering the given strings in a drop-down.
 */
package druck;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class MyComboBoxEditor extends DefaultCellEditor{

	public MyComboBoxEditor(String [] items) {
		super(new JComboBox(items));
	}
	
}
