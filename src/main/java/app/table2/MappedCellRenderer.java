/*
 * Renders values through a lookup map: a value found as a key is shown as its mapped value,
 * anything else, null included, as itself. List cells use the inherited list renderer, table cells
 * a separate DefaultRenderer.
 */
package app.table2;

import java.awt.Component;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MappedCellRenderer extends SafeListCellRenderer implements TableCellRenderer {

   private final Map valueMap;

   private final TableCellRenderer fallbackRenderer = new DefaultRenderer();

   public MappedCellRenderer (Map valueMap) {
      // A null map is refused at construction rather than failing on the first render.
      if (valueMap == null) {
         throw new NullPointerException();
      }
      this.valueMap = valueMap;
   }

   public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      Object subjectValue = value;
      // containsKey is used instead of a null check on get, so a key mapped to null is shown as
      // null.
      if (value != null && valueMap.containsKey(value)) {
         subjectValue = valueMap.get(value);
      }
      return super.getListCellRendererComponent(list, subjectValue, index, isSelected, cellHasFocus);
   }

   public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Object subjectValue = value;
      if (value != null && valueMap.containsKey(value)) {
         subjectValue = valueMap.get(value);
      }
      return fallbackRenderer.getTableCellRendererComponent(table, subjectValue, isSelected, hasFocus, row, column);
   }

}
