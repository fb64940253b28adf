package app.router.edge;

import app.layout.core.Side;

/**
 * A run of grid units on one grid line: the line's index (origin), the way it runs, the first unit
 * (offset) and the number of units.
 */
class Segment {
   private final int origin;
   private final Side direction;
   private final int offset;
   private int length;

   Segment (int origin, Side direction, int offset, int length) {
      this.origin = origin;
      this.direction = direction;
      this.offset = offset;
      this.length = length;
   }

   static int originOf (Segment segment) {
      return segment.origin;
   }

   static Side directionOf (Segment segment) {
      return segment.direction;
   }

   static int offsetOf (Segment segment) {
      return segment.offset;
   }

   int getLength () {
      return length;
   }

   void setLength (int length) {
      this.length = length;
   }

   /**
    * True when both lie on one line and share at least one unit.
    */
   boolean overlaps (Segment other) {
      return origin == other.origin && direction.isVertical() == other.direction.isVertical()
            && offset < other.offset + other.length && other.offset < offset + length;
   }
}
