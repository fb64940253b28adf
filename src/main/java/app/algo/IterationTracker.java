package app.algo;

import app.graph.Graph;
import app.graph.NodeMap;

/** Follows a loop over the groups of nodes that a map assigns, such as ranks. */
public class IterationTracker
{
   final Graph graph;
   final NodeMap groups;
   Object current;
   boolean running;

   public IterationTracker (Graph graph, NodeMap groups)
   {
      this.graph = graph;
      this.groups = groups;
   }

   public void begin ()
   {
      running = true;
   }

   public void enter (Object group)
   {
      current = group;
   }

   public void leave (Object group)
   {
      current = null;
   }

   public void end ()
   {
      running = false;
   }
}
