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
         // The old listener stops receiving events; removing the new one first keeps it from being
         // registered twice. A null new value only removes the old one.
         PropertySource.getComboBox(ownerComponent).removeItemListener((ItemListener)e.getOldValue());
         if (newListener != null) {
            PropertySource.getComboBox(ownerComponent).removeItemListener(newListener);
         }
         if (e.getNewValue() != null) {
            PropertySource.getComboBox(ownerComponent).addItemListener(newListener);
         }
      }
   }

}
