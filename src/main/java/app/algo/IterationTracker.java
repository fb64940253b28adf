package app.algo;

import app.graph.Graph;
import app.graph.NodeMap;

/**
 * Marks a loop over the groups of nodes that a map assigns, such as ranks. Nothing in the project
 * reads the marks back, so the tracker keeps none.
 */
public class IterationTracker
{
   public IterationTracker (Graph graph, NodeMap groups)
   {
   }

   public void begin ()
   {
   }

   public void enter (Object group)
   {
   }

   public void leave (Object group)
   {
   }

   public void end ()
   {
   }
}
