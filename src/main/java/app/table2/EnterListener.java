package app.table2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the edit of a CellEditor when Enter is pressed in its text field.
 */
class EnterListener implements ActionListener {

   private final CellEditor editor;

   EnterListener (CellEditor editor) {
      this.editor = editor;
   }

   public void actionPerformed (ActionEvent e) {
      editor.stopCellEditing();
   }

}
