package app.router.edge;

import app.layout.core.Side;

/**
 * Where neighbouring cells meet.
 */
final class Corridors {

   private Corridors () {
   }

   /**
    * The common border of two neighbouring cells: a vertical interval (a range of y at an x) when
    * one lies left of the other, else a horizontal one.
    */
   static Interval sharedInterval (GraphNode a, GraphNode b) {
      if (a.getMaxX() == b.getMinX() || b.getMaxX() == a.getMinX()) {
         double x = a.getMaxX() == b.getMinX() ? a.getMaxX() : a.getMinX();
         return new Interval(Math.max(a.getMinY(), b.getMinY()), Math.min(a.getMaxY(), b.getMaxY()), x, true);
      }
      double y = a.getMaxY() == b.getMinY() ? a.getMaxY() : a.getMinY();
      return new Interval(Math.max(a.getMinX(), b.getMinX()), Math.min(a.getMaxX(), b.getMaxX()), y, false);
   }

   /**
    * The side of the candidate's cell that the neighbouring cell lies on, which is also the way a
    * step to it goes (y grows downward, so TOP is up).
    */
   static Side sideTowards (Candidate candidate, GraphNode next) {
      GraphNode cell = candidate.getCell();
      if (next.getMinX() >= cell.getMaxX()) {
         return Side.RIGHT;
      }
      if (next.getMaxX() <= cell.getMinX()) {
         return Side.LEFT;
      }
      return next.getMinY() >= cell.getMaxY() ? Side.BOTTOM : Side.TOP;
   }
}
