package app.table;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Ends the edit of a {@link CellEditorController} when its editor stops (the value is stored) or
 * is cancelled (nothing is stored).
 */
class EditorCellListener implements CellEditorListener
{
   private final CellEditorController controller;

   EditorCellListener (CellEditorController controller)
   {
      this.controller = controller;
   }

   public void editingStopped (ChangeEvent e)
   {
      controller.commitEditing ();
   }

   public void editingCanceled (ChangeEvent e)
   {
      controller.removeEditor ();
   }
}
