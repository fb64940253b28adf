package app.util;

import app.graph.Graph;

import java.util.HashMap;
import java.util.Map;

/** Values computed for a graph during a layout, dropped on flush. */
public class LayoutCache
{
   final Graph graph;
   final Map values = new HashMap ();

   LayoutCache (Graph graph)
   {
      this.graph = graph;
   }

   public static LayoutCache forGraph (Graph graph)
   {
      return new LayoutCache (graph);
   }

   public void flush ()
   {
      values.clear ();
   }
}
