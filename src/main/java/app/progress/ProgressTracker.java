package app.progress;

import app.graph.Graph;

/**
 * Marks the passes of a layout over a graph. Nothing in the project reads them back, so the
 * tracker keeps no count.
 */
public class ProgressTracker
{
   public static ProgressTracker of (Graph graph)
   {
      return new ProgressTracker ();
   }

   /** Starts the next pass. */
   public void reset ()
   {
   }
}
