package app.layout;

/**
 * A port candidate of a node with the number of edges it can take.
 */
public class PortCandidateEntry {
   private final PortCandidate candidate;
   private final int capacity;

   public PortCandidateEntry (PortCandidate candidate, int capacity) {
      this.candidate = candidate;
      this.capacity = capacity;
   }

   public PortCandidate getPortCandidate () {
      return candidate;
   }

   public int getCapacity () {
      return capacity;
   }
}
