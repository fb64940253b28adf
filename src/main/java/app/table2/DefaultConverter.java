package app.table2;

import app.util.Converter;

/**
 * Shows a value by its toString and takes text as it is.
 */
class DefaultConverter implements Converter {

   public String format (Object value, Class subjectClass) {
      return value != null ? value.toString() : "";
   }

   public Object parse (String str, Class subjectClass) {
      return str;
   }

}
