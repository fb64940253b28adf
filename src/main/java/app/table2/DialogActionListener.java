/*
 * Handles a dialog's buttons by action command: OK validates, applies the editor and closes;
 * Cancel closes; Reset restores the editor; Apply applies when valid without closing. Unknown
 * commands do nothing.
 */
package app.table2;

import app.table.BitVectorKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {

   private final Editor editor;

   private final DialogController controller;

   DialogActionListener (DialogController controller, Editor editor) {
      this.controller = controller;
      this.editor = editor;
   }

   public void actionPerformed (ActionEvent e) {
      // Cleared on every event, so a cancel, reset, apply or failed OK leaves it false; only a
      // successful OK sets it true.
      controller.accepted = false;
      String action = e.getActionCommand();
      if ("OK_ACTION".equals(action)) {
         if (!controller.isValid()) {
            return;
         }
         controller.apply(editor);
         controller.accepted = true;
         controller.close();
         return;
      }
      if ("CANCEL_ACTION".equals(action)) {
         controller.close();
         return;
      }
      if ("RESET_ACTION".equals(action)) {
         controller.reset(editor);
         return;
      }
      if ("APPLY_ACTION".equals(action)
            && controller.isValid())
      {
         controller.apply(editor);
      }
   }

   private static final long seed = BitVectorKey.createKey(-5554435070773925790L, 6906802232654666228L, null).xorInto(271609669600950L);

}
