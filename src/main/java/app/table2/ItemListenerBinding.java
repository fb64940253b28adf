package app.table2;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

final class ItemListenerBinding extends PropertyBinding {

   public ItemListenerBinding (PropertySource ownerComponent) {
      super(PropertyNames.ITEM_LISTENER, ownerComponent);
   }

   void handleChange (PropertySource ownerComponent, PropertyChangeEvent e) {
      if (ownerComponent.isActive()) {
         ItemListener newListener = (ItemListener)e.getNewValue();
         // Removing first keeps the listener from being registered twice. A null new value changes
         // nothing, and the old value is never removed here.
         if (newListener != null) {
            PropertySource.getComboBox(ownerComponent).removeItemListener(newListener);
         }
         if ((ItemListener)e.getNewValue() != null) {
            PropertySource.getComboBox(ownerComponent).addItemListener(newListener);
         }
      }
   }

}
