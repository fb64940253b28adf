package app.table;

/**
 * Holds the rendering context of the painting thread.
 */
final class RenderContext
{
   static final ThreadLocal current = new ThreadLocal ();

   private RenderContext ()
   {
   }
}
