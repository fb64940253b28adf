package app.layout3;

import app.graph.CellList;

/**
 * One layer of a layered layout: its nodes in order and its index from the top.
 */
class Layer {
   int index;
   private final CellList nodes = new CellList();

   Layer (int index) {
      this.index = index;
   }

   CellList getNodes () {
      return nodes;
   }

   int getIndex () {
      return index;
   }
}
