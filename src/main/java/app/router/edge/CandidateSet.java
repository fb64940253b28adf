package app.router.edge;

import java.util.PriorityQueue;

/**
 * The open set of the path search, cheapest candidate first.
 */
class CandidateSet {
   private final PriorityQueue queue = new PriorityQueue(new CandidateComparator(this));

   void add (Candidate candidate) {
      queue.add(new PathCandidate(candidate));
   }

   Candidate poll () {
      return ((PathCandidate) queue.poll()).getState();
   }

   boolean isEmpty () {
      return queue.isEmpty();
   }
}
