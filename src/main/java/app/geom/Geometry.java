package app.geom;

import java.util.Collection;

/**
 * Static helpers for points and coordinates.
 */
public final class Geometry {
   /**
    * Tolerance for coordinates that count as equal.
    */
   public static final double EPSILON = 1.0E-6;

   private Geometry () {
   }

   /**
    * True when c lies on the line through a and b, within EPSILON. If a and b coincide, any c
    * does.
    */
   public static boolean isCollinear (Point a, Point b, Point c) {
      double cross = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
      return Math.abs(cross) <= EPSILON * a.distanceTo(b);
   }

   /**
    * True when turning from (x1, y1) to (x2, y2) is not negative, that is when the cross product
    * is at least 0. Parallel vectors count as positive.
    */
   public static boolean hasPositiveOrientation (double x1, double y1, double x2, double y2) {
      return x1 * y2 - y1 * x2 >= 0;
   }

   public static boolean almostEqual (double a, double b) {
      return Math.abs(a - b) <= EPSILON;
   }

   /**
    * Ascending comparison in which values within EPSILON are equal.
    */
   public static int compare (double a, double b) {
      if (almostEqual(a, b)) {
         return 0;
      }
      return a < b ? -1 : 1;
   }

   /**
    * The x coordinate of p when horizontal is set, else its y coordinate.
    */
   public static double coordinateOf (Point p, boolean horizontal) {
      return horizontal ? p.x : p.y;
   }

   public static Point[] toPointArray (Collection<?> points) {
      return points.toArray(new Point[points.size()]);
   }
}
