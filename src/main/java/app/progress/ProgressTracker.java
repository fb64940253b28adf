package app.progress;

import app.graph.Graph;

/** Progress of the passes of a layout over a graph. */
public class ProgressTracker
{
   final Graph graph;
   int passes;

   ProgressTracker (Graph graph)
   {
      this.graph = graph;
   }

   public static ProgressTracker of (Graph graph)
   {
      return new ProgressTracker (graph);
   }

   /** Starts the next pass. */
   public void reset ()
   {
      passes++;
   }
}
