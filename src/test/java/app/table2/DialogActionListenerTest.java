/*
 * Drives a DialogController through clicks on its button row and checks how the PropertySource's
 * VALUE property, the combo model and the dialog respond. Button 3 copies the selection into
 * VALUE. Button 2 puts VALUE back into the combo. Button 0 does the same as button 3, then sets
 * accepted and disposes the dialog, but only once the ITEMS property exists.
 */
package app.table2;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** Needs a display (Xvfb in CI). */
class DialogActionListenerTest {

   @Test
   void buttonsApplyResetAndCloseOnlyWithValidInput () {
      JDialog dialog = new JDialog();
      PropertySource source = new PropertySource();
      DialogController controller = new DialogController(dialog, source);
      // The controller must place its button row as the first content-pane component, because the
      // presses below address buttons by their index in that panel.
      JPanel buttons = (JPanel)dialog.getContentPane().getComponent(0);
      dialog.pack();
      dialog.setVisible(true);
      // No ITEMS property is set yet, so this press neither accepts nor disposes the dialog.
      press(buttons, 0);
      assertFalse(controller.accepted);
      assertTrue(dialog.isDisplayable());
      source.notifier.put(PropertyNames.ITEMS, new Object[] {"a", "b"});
      source.setSelectedItem("b");
      press(buttons, 3);
      assertEquals("b", source.notifier.get(PropertyNames.VALUE));
      source.setSelectedItem("a");
      // Button 2 restores the stored VALUE "b" and discards the selection "a".
      press(buttons, 2);
      assertEquals("b", source.getModel().getSelectedItem());
      source.setSelectedItem("a");
      press(buttons, 0);
      assertTrue(controller.accepted);
      assertEquals("a", source.notifier.get(PropertyNames.VALUE));
      // isDisplayable turning false shows that the dialog was disposed, not merely hidden.
      assertFalse(dialog.isDisplayable());
   }

   private static void press (JPanel buttons, int index) {
      ((JButton)buttons.getComponent(index)).doClick();
   }

   @Test
   void buttonActionAppliesTheHostsValue () {
      Notifier notifier = new Notifier();
      // ButtonAction writes the host's value into the notifier under the key given here, "size".
      ActionHost host = new ActionHost(notifier, "size");
      host.setValue(7);
      JButton button = new JButton(new ButtonAction(host, "Use"));
      button.doClick();
      assertEquals("Use", button.getText());
      assertEquals(7, notifier.get("size"));
   }
}
