/*
 * PropertySource binds a JComboBox to the properties in its notifier. ITEMS replaces the combo's
 * items and keeps a selection that is still present. ITEM_LISTENER swaps the registered listener,
 * and CELL_RENDERER takes effect only for a ListCellRenderer. An inactive source ignores updates.
 * commit copies the selection into VALUE, and reset copies VALUE back into the model.
 */
package app.table2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ItemListener;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

import org.junit.jupiter.api.Test;

class PropertySourceTest {

   @Test
   void bindingsKeepTheComboBoxInStepWithTheProperties () {
      PropertySource source = new PropertySource();
      JComboBox combo = PropertySource.getComboBox(source);
      source.notifier.put(PropertyNames.ITEMS, new Object[] {"a", "b"});
      combo.setSelectedItem("b");
      // The new list still contains "b", so the selection survives while item 0 becomes "c".
      source.notifier.put(PropertyNames.ITEMS, new Object[] {"c", "b"});
      assertEquals("c", combo.getItemAt(0));
      assertEquals("b", combo.getSelectedItem());
      ItemListener listener = e -> { };
      source.notifier.put(PropertyNames.ITEM_LISTENER, listener);
      assertTrue(List.of(combo.getItemListeners()).contains(listener));
      // A second ITEM_LISTENER value replaces the first listener rather than adding to it.
      source.notifier.put(PropertyNames.ITEM_LISTENER, (ItemListener)e -> { });
      assertFalse(List.of(combo.getItemListeners()).contains(listener));
      ListCellRenderer renderer = new MappedCellRenderer(Map.of());
      source.notifier.put(PropertyNames.CELL_RENDERER, renderer);
      assertSame(renderer, combo.getRenderer());
      // A value that is not a ListCellRenderer is ignored, and the earlier renderer stays.
      source.notifier.put(PropertyNames.CELL_RENDERER, "no renderer");
      assertSame(renderer, combo.getRenderer());
      // After setActive(false), ITEMS updates stop reaching the combo, so it keeps its two items
      // "c" and "b".
      source.setActive(false);
      source.notifier.put(PropertyNames.ITEMS, new Object[] {"x"});
      assertEquals(2, combo.getItemCount());
   }

   @Test
   void commitAndResetCarryTheValueBothWays () {
      PropertySource source = new PropertySource();
      source.notifier.put(PropertyNames.ITEMS, new Object[] {"a", "b"});
      PropertySource.getComboBox(source).setSelectedItem("b");
      source.commit();
      assertEquals("b", source.notifier.get(PropertyNames.VALUE));
      // The selection is changed through the source this time; reset then overwrites it with the
      // committed "b".
      source.setSelectedItem("a");
      source.reset();
      assertEquals("b", source.getModel().getSelectedItem());
   }
}
