package app.layout2;

import app.graph.Node;

/**
 * A node's place in a chain (ChainOwner): the node after it and its range.
 */
class ChainEntry {
   boolean visited;
   private Node next;
   private final ChainRange range;

   ChainEntry (ChainRange range) {
      this.range = range;
   }

   /** The next node of the chain, or null at its end. */
   Object next () {
      return next;
   }

   static ChainRange rangeOf (ChainEntry entry) {
      return entry.range;
   }

   static void link (ChainEntry entry, Node next) {
      entry.next = next;
   }
}
