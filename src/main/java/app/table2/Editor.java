package app.table2;

/**
 * Edits a value that a dialog applies or resets.
 */
interface Editor {

   /**
    * Whether the input can be applied.
    */
   boolean isValid ();

   /**
    * Stores the input as the value.
    */
   void commit ();

   /**
    * Shows the stored value again.
    */
   void reset ();

}
