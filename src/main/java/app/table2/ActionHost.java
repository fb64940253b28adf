package app.table2;

/**
 * Holds a value for a property of a notifier; its ButtonActions apply the value it holds.
 */
class ActionHost {

   private final Notifier notifier;
   private final String propertyName;
   private Object value;

   ActionHost (Notifier notifier, String propertyName) {
      this.notifier = notifier;
      this.propertyName = propertyName;
   }

   void setValue (Object value) {
      this.value = value;
   }

   static Object currentValue (ActionHost host) {
      return host.value;
   }

   void apply (Object value) {
      notifier.put(propertyName, value);
   }

}
