package app.layout2;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

/**
 * Orders rectangles column by column (left edge), and within a column from top to bottom, so
 * that vertical neighbours are adjacent.
 */
class RectangleYComparator implements Comparator {
   private final OrthogonalLayouter2 owner;

   RectangleYComparator (OrthogonalLayouter2 owner) {
      this.owner = owner;
   }

   public int compare (Object o1, Object o2) {
      Rectangle2D r1 = (Rectangle2D) o1;
      Rectangle2D r2 = (Rectangle2D) o2;
      int c = Double.compare(r1.getMinX(), r2.getMinX());
      return c != 0 ? c : Double.compare(r1.getMinY(), r2.getMinY());
   }
}
