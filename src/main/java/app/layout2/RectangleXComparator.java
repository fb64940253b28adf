package app.layout2;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

/**
 * Orders rectangles row by row (top edge), and within a row from left to right, so that
 * horizontal neighbours are adjacent.
 */
class RectangleXComparator implements Comparator {
   private final OrthogonalLayouter2 owner;

   RectangleXComparator (OrthogonalLayouter2 owner) {
      this.owner = owner;
   }

   public int compare (Object o1, Object o2) {
      Rectangle2D r1 = (Rectangle2D) o1;
      Rectangle2D r2 = (Rectangle2D) o2;
      int c = Double.compare(r1.getMinY(), r2.getMinY());
      return c != 0 ? c : Double.compare(r1.getMinX(), r2.getMinX());
   }
}
