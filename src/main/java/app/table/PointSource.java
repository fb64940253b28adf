package app.table;

/**
 * A point that is read anew on each call, so it can follow what it is taken from.
 */
interface PointSource
{
   /** The x coordinate. */
   double c ();

   /** The y coordinate. */
   double b_4 ();
}
