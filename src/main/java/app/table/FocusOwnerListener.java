package app.table;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Tells a {@link CellEditorController} about each new permanent focus owner, so that focus
 * leaving the view's window can end the edit.
 */
class FocusOwnerListener implements PropertyChangeListener
{
   private final CellEditorController controller;
   private final KeyboardFocusManager focusManager;

   FocusOwnerListener (CellEditorController controller, KeyboardFocusManager focusManager)
   {
      this.controller = controller;
      this.focusManager = focusManager;
   }

   public void propertyChange (PropertyChangeEvent e)
   {
      CellEditorController.handleFocusChange (controller, focusManager.getPermanentFocusOwner ());
   }
}
