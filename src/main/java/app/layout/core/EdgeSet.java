package app.layout.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The candidate places ({@link EdgeCost}) for the edge ends at one node. The graph may hold one
 * per node under {@link #KEY}.
 */
public class EdgeSet {
   public static final Object KEY = "EdgeSet#KEY";

   private final List entries = new ArrayList();

   public void add (EdgeCost cost, int capacity) {
      entries.add(new EdgeEntry(cost, capacity));
   }

   /** The {@link EdgeEntry} items, in the order they were added. */
   public Iterator entries () {
      return entries.iterator();
   }
}
