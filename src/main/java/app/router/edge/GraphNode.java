package app.router.edge;

import app.graph.Node;

/**
 * A cell of the routing grid: a rectangle of free space, or a part of the box of the node it
 * belongs to.
 */
class GraphNode {
   final int index;
   final int column;
   final int row;
   private final double minX;
   private final double minY;
   private final double maxX;
   private final double maxY;
   private final Node node;

   GraphNode (int index, int column, int row, double minX, double minY, double maxX, double maxY, Node node) {
      this.index = index;
      this.column = column;
      this.row = row;
      this.minX = minX;
      this.minY = minY;
      this.maxX = maxX;
      this.maxY = maxY;
      this.node = node;
   }

   double getMinX () {
      return minX;
   }

   double getMinY () {
      return minY;
   }

   double getMaxX () {
      return maxX;
   }

   double getMaxY () {
      return maxY;
   }

   /**
    * The node whose box holds the cell, or null for free space.
    */
   Node getNode () {
      return node;
   }
}
