/*
 * Swing action labelled with the button name; firing it passes the host's current value back to
 * the host's apply method.
 */
package app.table2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ButtonAction extends AbstractAction {

   private final ActionHost host;

   ButtonAction (ActionHost host, String buttonName) {
      super(buttonName);
      this.host = host;
   }

   public void actionPerformed (ActionEvent e) {
      host.apply(ActionHost.currentValue(host));
   }

}
