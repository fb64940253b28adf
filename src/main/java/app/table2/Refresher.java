package app.table2;

/**
 * Something that brings itself up to date.
 */
interface Refresher {

   void refresh ();

}
