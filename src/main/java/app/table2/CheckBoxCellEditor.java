/*
 * Table cell editor backed by a check box; each edit hands the cell value straight to the delegate
 * and returns the check box itself.
 */
package app.table2;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

class CheckBoxCellEditor extends DefaultCellEditor {

   public CheckBoxCellEditor () {
      super(new JCheckBox());
   }

   public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {
      delegate.setValue(value);
      return editorComponent;
   }

}
