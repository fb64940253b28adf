package app.util;

import app.graph.Graph;
import app.graph.NodeList;

/**
 * Marks a set of nodes of a graph as followed while a layout runs. Nothing in the project reads
 * the mark back, so the tracker keeps none.
 */
public class ChangeTracker
{
   public ChangeTracker (Graph graph)
   {
   }

   public void track (NodeList nodes)
   {
   }

   public void stop ()
   {
   }
}
