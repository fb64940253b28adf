package app.table;

/**
 * A point that is read anew on each call, so it can follow what it is taken from.
 */
interface PointSource
{
   /** The x coordinate. */
   double getX ();

   /** The y coordinate. */
   double getY ();
}
