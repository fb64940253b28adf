package app.layout.core;

import app.geom.Rect;

/**
 * The box of a node in a {@link LayoutGraph}. It is the graph's own record, so changing it moves
 * or resizes the node.
 */
public class NodeBounds extends Rect {

   public NodeBounds (double x, double y, double width, double height) {
      super(x, y, width, height);
   }

   /**
    * Changes the size, keeping the upper left corner.
    */
   public void setSize (double width, double height) {
      this.width = width;
      this.height = height;
   }

   public void setLocation (double x, double y) {
      this.x = x;
      this.y = y;
   }
}
