package app.table2;

import app.util.Converter;

/**
 * A value row of a PropertyTable: the value, its settings and the converter its text is read with.
 * A row without a value is highlighted.
 */
class RowValue implements Item, EditorContext {

   private Object value;
   private final Converter converter;
   private final Settings settings;

   RowValue (Object value, Converter converter, Settings settings) {
      this.value = value;
      this.converter = converter;
      this.settings = settings;
   }

   public boolean isSeparator () {
      return false;
   }

   public Settings getSettings () {
      return settings;
   }

   public Object getValue () {
      return value;
   }

   public boolean isHighlighted () {
      return value == null;
   }

   /**
    * Takes an edited value. Text goes through the converter; text it refuses leaves the old value.
    */
   void edit (Object input) {
      try {
         value = input instanceof String ? converter.parse((String)input, value != null ? value.getClass() : Object.class) : input;
      }
      catch (IllegalArgumentException x) {
         // refused: the old value stays
      }
   }

   public String toString () {
      return converter.format(value, value != null ? value.getClass() : Object.class);
   }

}
