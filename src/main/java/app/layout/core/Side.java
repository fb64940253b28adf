package app.layout.core;

/**
 * Side of a node box. The order is clockwise, starting at the top.
 */
public enum Side {
   TOP, RIGHT, BOTTOM, LEFT;

   /**
    * Whether the side is a vertical line of the box, that is LEFT or RIGHT.
    */
   public boolean isVertical () {
      return this == LEFT || this == RIGHT;
   }

   public Side opposite () {
      return values()[(ordinal() + 2) % 4];
   }

   public Side rotateClockwise () {
      return values()[(ordinal() + 1) % 4];
   }

   public Side rotateCounterClockwise () {
      return values()[(ordinal() + 3) % 4];
   }
}
