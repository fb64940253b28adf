package app.table2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Runs the file chooser of a CellEditor's "..." button; an approved file's path ends the edit.
 */
class BrowseListener implements ActionListener {

   private final CellEditor editor;

   BrowseListener (CellEditor editor) {
      this.editor = editor;
   }

   public void actionPerformed (ActionEvent e) {
      JFileChooser chooser = editor.createChooser();
      editor.setChooserDirectory(chooser);
      if (editor.showChooser(chooser) == JFileChooser.APPROVE_OPTION) {
         editor.textField.setText(chooser.getSelectedFile().getPath());
         editor.stopCellEditing();
      }
   }

}
