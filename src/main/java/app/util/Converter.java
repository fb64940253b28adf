package app.util;

/**
 * Converts between values and the text that shows them.
 */
public interface Converter {

   String format (Object value, Class subjectClass);

   /**
    * Text that is no valid value throws an IllegalArgumentException.
    */
   Object parse (String str, Class subjectClass);

}
