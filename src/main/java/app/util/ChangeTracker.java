package app.util;

import app.graph.Graph;
import app.graph.NodeList;

/** Follows a set of nodes of a graph while a layout runs. */
public class ChangeTracker
{
   final Graph graph;
   NodeList tracked;

   public ChangeTracker (Graph graph)
   {
      this.graph = graph;
   }

   public void track (NodeList nodes)
   {
      this.tracked = nodes;
   }

   public void stop ()
   {
      this.tracked = null;
   }
}
