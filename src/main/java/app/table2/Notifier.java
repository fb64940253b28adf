package app.table2;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * Named property values; a change is sent, with this notifier as source, to the listeners of
 * that property.
 */
class Notifier {

   private final Map values = new HashMap();
   private final PropertyChangeSupport support = new PropertyChangeSupport(this);

   Object get (String name) {
      return values.get(name);
   }

   void put (String name, Object value) {
      support.firePropertyChange(name, values.put(name, value), value);
   }

   void addPropertyChangeListener (String name, PropertyChangeListener l) {
      support.addPropertyChangeListener(name, l);
   }

   void removePropertyChangeListener (String name, PropertyChangeListener l) {
      support.removePropertyChangeListener(name, l);
   }

}
