package app.table;

/**
 * A piece of the work of a {@link TreeBatcher} that can stop and go on later.
 */
interface Step
{
   /** Does more of the work; true when it is all done. */
   boolean advance ();
}
