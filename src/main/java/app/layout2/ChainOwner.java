package app.layout2;

import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Nodes linked into chains, each taking some room along its chain; tells whether the nodes after
 * a start node fit, that is whether the room taken up to each node stays within its limit
 * (ChainWalker). Nodes accepted by the filter take no room.
 */
class ChainOwner {
   private final Map entries = new HashMap();
   private final DataProvider filter;

   ChainOwner (DataProvider filter) {
      this.filter = filter;
   }

   /** Appends node with the given length and limit to the chain that ends at last (null: a new chain). */
   void append (Node last, Node node, int length, int limit) {
      entries.put(node, new ChainEntry(new ChainRange(length, limit)));
      if (last != null) {
         ChainEntry.link((ChainEntry) entries.get(last), node);
      }
   }

   /** Whether the nodes after start fit their limits. */
   boolean fits (Node start) {
      ChainWalker walker = new ChainWalker(this);
      ((ChainEntry) entries.get(start)).visited = true;
      return walker.propagateAndCheck(start);
   }

   static Map entries (ChainOwner owner) {
      return owner.entries;
   }

   static DataProvider filter (ChainOwner owner) {
      return owner.filter;
   }

   static void propagate (ChainOwner owner, CellList pending, ChainRange range) {
      pending.add(range);
   }

   static void propagateCheck (ChainOwner owner, CellList pending, ChainRange range) {
      pending.add(range);
   }
}
