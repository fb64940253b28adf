package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The port candidates of one node with their capacities. A graph maps nodes to their sets by a
 * provider registered under {@link #DATA_KEY}.
 */
public class PortCandidateSet {
   /** Node to PortCandidateSet. */
   public static final Object DATA_KEY = "app.layout.PortCandidateSet.DATA_KEY";

   private final List entries = new ArrayList();

   public void add (PortCandidate candidate, int capacity) {
      entries.add(new PortCandidateEntry(candidate, capacity));
   }

   /**
    * The {@link PortCandidateEntry} objects in the order they were added.
    */
   public Iterator entries () {
      return entries.iterator();
   }
}
