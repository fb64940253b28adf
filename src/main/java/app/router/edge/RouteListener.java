package app.router.edge;

import java.util.List;

/**
 * Told of each step of a route group's search; may offer narrower intervals for the step.
 */
interface RouteListener {
   /**
    * Called before the step from the candidate's cell to the next cell through the forward interval
    * is weighed; intervals added to the list are weighed as further ways to take the step.
    */
   void addCornerCandidate (Candidate candidate, GraphNode next, Interval forward, List intervals, RouteGroup group);
}
