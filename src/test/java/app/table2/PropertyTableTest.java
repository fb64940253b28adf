/*
 * PropertyTable shows one row per setting, and its value column, index 2, is edited according to
 * the value's type. Numbers and strings get a text field inside a panel, file rows add a browse
 * button that uses the chooser given in the row's settings, and booleans get a check box.
 * Rendering picks a renderer per row category. Separator rows are drawn in the grid colour and
 * cannot be edited. The column model holds a fixed three columns.
 */
package app.table2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertyTableTest {

   /**
    * JUnit builds a new instance for each test method, so every test starts with an empty table
    * whose first row is row 0.
    */
   private final PropertyTable table = new PropertyTable();

   private JTextField startTextEdit (int row) {
      assertTrue(table.editCellAt(row, 2));
      // The text editor is a panel whose first child is the field; on file rows the second child
      // is the browse button.
      return (JTextField)((JPanel)table.getEditorComponent()).getComponent(0);
   }

   private String shown (int row) {
      // Runs the value-column renderer for the row and reads the label text, which gives the value
      // as displayed rather than as stored.
      return ((JLabel)table.prepareRenderer(table.getCellRenderer(row, 2), row, 2)).getText();
   }

   @Test
   void editsANumberCellAndRefusesTextThatIsNoNumber () {
      RowValue width = table.addRow("width", 5, new Settings());
      JTextField field = startTextEdit(0);
      assertEquals("5", field.getText());
      field.setText("42");
      // postActionEvent acts like pressing Enter: it ends the edit and stores the parsed 42 in the
      // RowValue.
      field.postActionEvent();
      assertFalse(table.isEditing());
      assertEquals(42, width.getValue());
      assertEquals("42", shown(0));
      startTextEdit(0).setText("4x2");
      // "4x2" cannot be parsed, so stopping the edit leaves the stored 42 untouched.
      table.getCellEditor().stopCellEditing();
      assertEquals(42, width.getValue());
      // NumberConverter clamps to its bounds: 250 becomes the maximum 100 and -5 becomes the
      // minimum 0.
      assertEquals(100, new NumberConverter(0, 100).parse("250", Integer.class));
      assertEquals(0, new NumberConverter(0, 100).parse("-5", Integer.class));
   }

   @Test
   void editsACheckBoxCell () {
      RowValue visible = table.addRow("visible", Boolean.FALSE, new Settings());
      assertTrue(table.editCellAt(0, 2));
      JCheckBox box = (JCheckBox)table.getEditorComponent();
      assertFalse(box.isSelected());
      // One click both toggles the box and ends the edit, which stores TRUE.
      box.doClick();
      assertFalse(table.isEditing());
      assertEquals(Boolean.TRUE, visible.getValue());
   }

   @Test
   void browseStartsInTheFilesFolderAndTakesTheChosenFile (@TempDir Path dir) {
      File chosen = dir.resolve("b.txt").toFile();
      // The overridden showOpenDialog picks the file and approves it without opening any window.
      JFileChooser chooser = new JFileChooser() {
         public int showOpenDialog (java.awt.Component parent) {
            setSelectedFile(chosen);
            return APPROVE_OPTION;
         }
      };
      Settings settings = new Settings();
      settings.put("FileOptionItem.prefixFileProtocol", Boolean.TRUE);
      settings.put(ConfigKeys.FILE_CHOOSER, chooser);
      RowValue file = table.addRow("file", "file://" + dir.resolve("a.txt"), settings);
      startTextEdit(0);
      ((JButton)((JPanel)table.getEditorComponent()).getComponent(1)).doClick();
      assertEquals(dir.toFile(), chooser.getCurrentDirectory());
      assertFalse(table.isEditing());
      assertEquals(chosen.getPath(), file.getValue());
   }

   @Test
   void rendersEachRowThroughTheRendererOfItsCategory () {
      Settings colour = new Settings();
      colour.put(RowKeys.CATEGORY, "colour");
      colour.put(RowKeys.RENDERER, new MappedCellRenderer(Map.of("r", "Red")));
      table.addRow("fill", "r", colour);
      // The separator takes row 1, so the later rows become 2 and 3.
      table.addSeparator();
      Settings unset = new Settings();
      unset.put(RowKeys.CATEGORY, "colour");
      table.addRow("line", null, unset);
      table.addRow("name", "g", new Settings());
      assertEquals("Red", shown(0));
      assertEquals("", shown(1));
      assertEquals(table.getGridColor(), table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2).getBackground());
      // Row 2 has a category but a null value and is painted in the palette's highlight colour;
      // row 3 has no category and shows "g" unchanged.
      assertEquals(Palette.getHighlightColor(), table.prepareRenderer(table.getCellRenderer(2, 2), 2, 2).getBackground());
      assertEquals("g", shown(3));
      assertFalse(table.isCellEditable(1, 2));
   }

   @Test
   void fixedColumnModelKeepsItsThreeColumns () {
      FixedColumnModel columns = (FixedColumnModel)table.getColumnModel();
      int[] widths = {20, 100, 150};
      for (int i = 0; i < 3; i++) {
         columns.getColumn(i).setWidth(widths[i]);
      }
      // With widths 20, 100 and 150, the second column covers x 20 to 119, and x 270 lies just
      // past the 270-pixel total, so it hits no column.
      assertEquals(1, table.columnAtPoint(new Point(119, 0)));
      assertEquals(-1, table.columnAtPoint(new Point(270, 0)));
      assertEquals(270, columns.getTotalColumnWidth());
      // The model's columns are exactly its three fields, in the order toggle, names, values.
      assertEquals(Collections.list(columns.getColumns()), java.util.List.of(columns.toggleColumn, columns.namesColumn, columns.valuesColumn));
      assertEquals(2, columns.getColumnIndex("values"));
      assertThrows(UnsupportedOperationException.class, () -> columns.addColumn(new TableColumn()));
   }
}
