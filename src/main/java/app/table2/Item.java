package app.table2;

/**
 * A row of a property table: a value row or a separator.
 */
interface Item {

   boolean isSeparator ();

}
