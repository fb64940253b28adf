package app.util;

import app.graph.Graph;

/**
 * Cache of values computed for a graph during a layout, dropped on flush. Nothing in the project
 * stores values in it, so it holds none.
 */
public class LayoutCache
{
   public static LayoutCache forGraph (Graph graph)
   {
      return new LayoutCache ();
   }

   public void flush ()
   {
   }
}
