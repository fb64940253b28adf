/*
 * Table cell editor showing a text field with a small browse button beside it, so a cell value can
 * be typed or picked with a file chooser. Incoming values become text through a converter, and the
 * field's text is what getCellEditorValue returns. The chooser helpers start from the field text
 * and read settings through the context, and stripFilePrefix needs a context set before it runs.
 */
package app.table2;

import app.table.BitVectorKey;

import app.util.Converter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

class CellEditor extends AbstractCellEditor implements TableCellEditor, ContextAware {

   private JPanel panel;
   private JButton browseButton;
   JTextField textField;
   private Converter converter = new DefaultConverter();
   private EditorContext context;

   /**
    * Default constructor.
    */
   public CellEditor () {
      textField = new JTextField();
      textField.addActionListener(new EnterListener(this));
      browseButton = new JButton("...");
      // Zero margins keep the "..." button narrow; its height is then matched to the text field so
      // the two line up.
      browseButton.setMargin(new Insets(0, 0, 0, 0));
      browseButton.setPreferredSize(new Dimension(browseButton.getPreferredSize().width, textField.getPreferredSize().height));
      browseButton.addActionListener(new BrowseListener(this));
      panel = new JPanel(new BorderLayout());
      // Transparent so the table's cell background shows around the field and button.
      panel.setOpaque(false);
      panel.add(textField, BorderLayout.CENTER);
      panel.add(browseButton, BorderLayout.EAST);
   }

   /**
    * Strips the file protocol from a path, if required.
    */
   String stripFilePrefix (String path) {
      if (Boolean.TRUE.equals(getContext().getSettings().get("FileOptionItem.prefixFileProtocol"))
          && path.startsWith("file://"))
      {
         path = path.substring(7);
      }
      return path;
   }

   public EditorContext getContext () {
      return context;
   }

   public void setContext (EditorContext context) {
      this.context = context;
   }

   public Object getCellEditorValue () {
      return textField.getText();
   }

   public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {
      textField.setText(toText(value));
      table.repaint(table.getCellRect(row, column, false));
      return panel;
   }

   private String toText (Object value) {
      // A null value has no class of its own, so the Object class is passed, loaded once and kept
      // in ClassLookup.objectClass.
      return converter.format(
            value,
            value != null ? value.getClass() : (ClassLookup.objectClass != null ? ClassLookup.objectClass : (ClassLookup.objectClass = ClassLookup.loadClass("java.lang.Object"))));
   }

   JFileChooser createChooser () {
      // A JFileChooser stored in the settings under ConfigKeys.FILE_CHOOSER is reused with its
      // setup; otherwise a new open-type chooser is made.
      if (context != null) {
         Object maybeChooser = context.getSettings().get(ConfigKeys.FILE_CHOOSER);
         if (maybeChooser instanceof JFileChooser) {
            return (JFileChooser)maybeChooser;
         }
      }
      JFileChooser chooser = new JFileChooser();
      chooser.setDialogType(JFileChooser.OPEN_DIALOG);
      return chooser;
   }

   void setChooserDirectory (JFileChooser chooser) {
      String path = stripFilePrefix(textField.getText());
      // An empty field keeps the chooser's default folder. A file path starts in its parent
      // folder, e.g. "/tmp/a.txt" opens in "/tmp".
      if (path.length() > 0) {
         File file = new File(path);
         if (!file.isDirectory()) {
            file = file.getParentFile();
         }
         chooser.setCurrentDirectory(file);
      }
   }

   int showChooser (JFileChooser chooser) {
      int result;
      // Opens the dialog that matches the chooser's type over the editor panel, falling back to an
      // open dialog, and passes on JFileChooser's return code.
      switch (chooser.getDialogType()) {
         case JFileChooser.OPEN_DIALOG:
            result = chooser.showOpenDialog(panel);
            break;
         case JFileChooser.SAVE_DIALOG:
            result = chooser.showSaveDialog(panel);
            break;
         case JFileChooser.CUSTOM_DIALOG:
            result = chooser.showDialog(panel, chooser.getApproveButtonText());
            break;
         default:
            result = chooser.showOpenDialog(panel);
      }
      return result;
   }

   private static final long seed = BitVectorKey.createKey(-1836733238993796002L, 3253079835165863883L, null).xorInto(70687959152863L);

}
