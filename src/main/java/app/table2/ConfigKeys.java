package app.table2;

/**
 * Keys of the row settings that configure editors.
 */
final class ConfigKeys {

   /**
    * A JFileChooser for CellEditor's browse button to use instead of a new one.
    */
   static final String FILE_CHOOSER = "FileOptionItem.fileChooser";

}
