/*
 * Table cell renderer that picks a renderer per cell. registerRenderer maps each row category,
 * read from settings, to a custom renderer from those settings or a given default. At paint time
 * null cells use a stock renderer, separators a blank one in the grid colour, and other rows the
 * renderer registered for their category. The category map is shared by every cell until
 * clearRenderers empties it.
 */
package app.table2;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

final class RendererDispatcher implements TableCellRenderer {

   private static final Color highlightColor = Palette.getHighlightColor();
   final DefaultTableCellRenderer defaultRenderer;
   final DefaultTableCellRenderer plainRenderer;
   final DefaultTableCellRenderer selectedRenderer;

   final Map renderers;

   public RendererDispatcher (Color gridColor) {
      defaultRenderer = new DefaultTableCellRenderer();
      plainRenderer = new DefaultTableCellRenderer();
      // Blank renderer for separator rows; its background is set again from the table at paint
      // time.
      plainRenderer.setText("");
      plainRenderer.setIcon(null);
      plainRenderer.setBackground(gridColor);
      selectedRenderer = new DefaultTableCellRenderer();
      // Blank renderer for highlighted rows whose category renderer isn't ContextAware.
      selectedRenderer.setText("");
      selectedRenderer.setIcon(null);
      selectedRenderer.setBackground(highlightColor);
      renderers = new HashMap();
   }

   public void registerRenderer (Settings settings, TableCellRenderer defaultRenderer) {
      // A custom renderer in the settings wins over the given default; if neither is set, any
      // existing entry for the category stays. Registering a category again replaces it.
      String category = RowKeys.getCategory(settings);
      Object customRenderer = settings.get(RowKeys.rendererKey());
      if (customRenderer instanceof TableCellRenderer) {
         renderers.put(category, customRenderer);
      }
      else if (defaultRenderer != null) {
         renderers.put(category, defaultRenderer);
      }
   }

   public void clearRenderers () {
      renderers.clear();
   }

   public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Component component;
      if (value == null) {
         component = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      }
      else if (((Item)value).isSeparator()) {
         // Focus is dropped so no focus border is drawn on separators or rows.
         hasFocus = false;
         component = plainRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
         // Only unselected separators get the grid colour; selected ones keep the selection
         // colours set by the stock renderer.
         if (!isSelected) {
            plainRenderer.setBackground(table.getGridColor());
         }
      }
      else {
         hasFocus = false;
         RowValue rv = (RowValue)value;
         String category = RowKeys.getCategory(rv.getSettings());
         if (category != null) {
            TableCellRenderer renderer = (TableCellRenderer)renderers.get(category);
            if (renderer != null) {
               // ContextAware renderers get the row first so they can read its settings while
               // rendering its value; they are used even for highlighted rows.
               if (renderer instanceof ContextAware) {
                  ((ContextAware)renderer).setContext(rv);
                  component = renderer.getTableCellRendererComponent(table, rv.getValue(), isSelected, hasFocus, row, column);
               }
               else if (rv.isHighlighted()) {
                  // Highlighted rows paint as a blank cell in the highlight colour, or in the
                  // table's selection colour when selected.
                  selectedRenderer.setBackground(isSelected ? table.getSelectionBackground() : highlightColor);
                  component = selectedRenderer;
               }
               else {
                  component = renderer.getTableCellRendererComponent(table, rv.getValue(), isSelected, hasFocus, row, column);
               }
            }
            else {
               // No renderer registered for the category, or no category at all: the whole row
               // object goes to the stock renderer.
               component = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
         }
         else {
            component = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         }
      }
      return component;
   }

}
