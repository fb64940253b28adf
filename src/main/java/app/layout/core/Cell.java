package app.layout.core;

import app.geom.Box;

/**
 * A part of a node that has a box of its own, such as a label; the box's owner is the node.
 */
public class Cell {
   private final Box box;

   public Cell (Box box) {
      this.box = box;
   }

   public Box box () {
      return box;
   }

   public Object getOwner () {
      return box.owner();
   }
}
