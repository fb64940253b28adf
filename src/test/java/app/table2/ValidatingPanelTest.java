/*
 * ValidatingPanel keeps the preferred and minimum sizes it measured while empty, even after a wide
 * child is added, until setPreferredSize(null) makes the preferred size follow the layout again.
 */
package app.table2;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class ValidatingPanelTest {

   @Test
   void keepsItsSizesUntilAPreferredSizeIsSet () {
      ValidatingPanel panel = new ValidatingPanel(new FlowLayout());
      Dimension empty = panel.getPreferredSize();
      Dimension minimum = panel.getMinimumSize();
      panel.add(new JButton("a wide button"));
      assertEquals(empty, panel.getPreferredSize());
      assertEquals(minimum, panel.getMinimumSize());
      panel.setPreferredSize(null);
      // The preferred size now includes the button, so it is wider than the size measured while
      // empty.
      assertTrue(panel.getPreferredSize().width > empty.width);
   }
}
