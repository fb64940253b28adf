package app.table2;

/**
 * The row an editor or renderer works for, as seen through its settings.
 */
interface EditorContext {

   Settings getSettings ();

}
