package app.router.edge;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A term of the cost of a route. A route group hands itself and its context to each cost and then
 * installs it; the search asks it for the cost of the first steps and of each further step.
 */
abstract class RouteCost {
   private static final Logger LOG = Logger.getLogger(RouteCost.class.getName());

   RouteGroup group;
   RouterContext context;

   RouterContext getContext () {
      return context;
   }

   RouteGroup getGroup () {
      return group;
   }

   protected void install (RouteGroup group) {
   }

   /**
    * Called when the group's search has found its route.
    */
   protected void uninstall (RouteGroup group) {
   }

   /**
    * Called when the group's search ends without a route.
    */
   protected void detach (RouteGroup group) {
   }

   /**
    * Called at the end of a routing run.
    */
   protected void reset () {
   }

   /**
    * The cost of a first step, out of the source cells.
    */
   protected double computeCandidateCost (Candidate candidate) {
      return 0;
   }

   /**
    * May add first steps to those the search makes.
    */
   protected void addCandidates (List candidates) {
   }

   /**
    * Adds the cost of stepping from the candidate to the next cell through each of the intervals,
    * with the given bends and costs so far, to out.
    */
   void evaluate (Candidate candidate, GraphNode next, Interval[] intervals, Bend[] bends, double[] in, double[] out) {
      for (int k = 0; k < intervals.length; k++) {
         out[k] += computeCost(candidate, next, intervals[k], bends[k], in[k]);
      }
   }

   protected double computeCost (Candidate candidate, GraphNode next, Interval interval, Bend bend, double costSoFar) {
      return 0;
   }

   /**
    * Traces the value of a cost term by name, at level FINEST; total marks a value summed over
    * several steps.
    */
   void reportPenalty (String name, double value, boolean total) {
      if (LOG.isLoggable(Level.FINEST)) {
         LOG.finest(name + (total ? " (total): " : ": ") + value);
      }
   }

   void reportCost (String name, double value, boolean total) {
      reportPenalty(name, value, total);
   }
}
