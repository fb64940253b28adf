package app.layout3;

import app.graph.CellList;

/**
 * One layer of a layered layout: its nodes in order and its index from the top.
 */
class Layer {
   /** 0 for a layer of the graph's own nodes, 2 for a source group layer, 3 for a target group layer. */
   final byte type;
   int index;
   private final CellList nodes = new CellList();

   Layer (byte type, int index) {
      this.type = type;
      this.index = index;
   }

   CellList getNodes () {
      return nodes;
   }

   int getIndex () {
      return index;
   }
}
