/*
 * Follows the owner's items property: while the owner is active, it loads the new item array and
 * then reselects whatever was selected before.
 */
package app.table2;

import java.beans.PropertyChangeEvent;

final class SelectionBinding extends PropertyBinding {

   public SelectionBinding (PropertySource ownerComponent) {
      super(PropertyNames.ITEMS, ownerComponent);
   }

   void handleChange (PropertySource ownerComponent, PropertyChangeEvent e) {
      if (ownerComponent.isActive()) {
         // Read before setItems, which replaces the items the selection refers to.
         Object oldSelection = ownerComponent.getModel().getSelectedItem();
         ownerComponent.setItems((Object[])e.getNewValue());
         ownerComponent.setSelectedItem(oldSelection);
      }
   }

}
