/*
 * Base for listeners that follow one named property of an owner and hand each change to
 * handleChange in a subclass; the constructor registers it with the owner's notifier.
 */
package app.table2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

abstract class PropertyBinding implements PropertyChangeListener {

   private final String propertyName;

   private final WeakReference ownerRef;

   PropertyBinding (String propertyName, PropertySource ownerComponent) {
      this.propertyName = propertyName;
      // The owner is held weakly so this listener doesn't keep it alive; once it is collected, the
      // next event removes the listener from its source when that source is a Notifier.
      ownerRef = new WeakReference(ownerComponent);
      ownerComponent.notifier.addPropertyChangeListener(propertyName, this);
   }

   public void propertyChange (PropertyChangeEvent e) {
      PropertySource ownerComponent = (PropertySource)ownerRef.get();
      if (ownerComponent == null) {
         // owner is gone: unregister from the event source
         Object source = e.getSource();
         if (!(source instanceof Notifier)) {
            return;
         }
         ((Notifier)source).removePropertyChangeListener(propertyName, this);
         return;
      }
      handleChange(ownerComponent, e);
   }

   abstract void handleChange (PropertySource ownerComponent, PropertyChangeEvent e);

}
