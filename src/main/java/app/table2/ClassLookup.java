package app.table2;

/**
 * Cached class of java.lang.Object for CellEditor.
 */
final class ClassLookup {

   static Class objectClass;

   static Class loadClass (String className) {
      return NumberConverter.loadClass(className);
   }

}
