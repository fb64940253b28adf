package app.layout;

import app.graph.CellList;

/**
 * The candidates of one label, of which one is to be taken.
 */
class CandidateGroup {
   private final CellList candidates;

   CandidateGroup (CellList candidates) {
      this.candidates = candidates;
   }

   /**
    * The {@link LabelCandidate}s in the order of preference.
    */
   CellList getCandidates () {
      return candidates;
   }

   public String toString () {
      return candidates.toString();
   }
}
