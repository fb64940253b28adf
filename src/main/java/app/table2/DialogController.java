package app.table2;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Runs an editor in a dialog with OK, Cancel, Reset and Apply buttons; accepted tells whether the
 * dialog was closed by a valid OK.
 */
class DialogController {

   boolean accepted;
   private final JDialog dialog;
   private final Editor editor;

   DialogController (JDialog dialog, Editor editor) {
      this.dialog = dialog;
      this.editor = editor;
      JPanel buttons = new JPanel();
      DialogActionListener listener = new DialogActionListener(this, editor);
      String[] labels = {"OK", "Cancel", "Reset", "Apply"};
      String[] commands = {"OK_ACTION", "CANCEL_ACTION", "RESET_ACTION", "APPLY_ACTION"};
      for (int i = 0; i < labels.length; i++) {
         JButton button = new JButton(labels[i]);
         button.setActionCommand(commands[i]);
         button.addActionListener(listener);
         buttons.add(button);
      }
      dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
   }

   boolean isValid () {
      return editor.isValid();
   }

   void apply (Editor editor) {
      editor.commit();
   }

   void reset (Editor editor) {
      editor.reset();
   }

   void close () {
      dialog.dispose();
   }

}
