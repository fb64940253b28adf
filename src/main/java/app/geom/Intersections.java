package app.geom;

/**
 * Crossing points of segments.
 */
public final class Intersections {

   private Intersections () {
   }

   /**
    * Returns the point where the two segments cross, or null. Parallel segments never cross, and
    * a point where one segment only touches the other with an end does not count.
    */
   public static Point intersect (Segment a, Segment b) {
      double ax = a.getX2() - a.getX1();
      double ay = a.getY2() - a.getY1();
      double bx = b.getX2() - b.getX1();
      double by = b.getY2() - b.getY1();
      double denom = ax * by - ay * bx;
      if (denom == 0) {
         return null;
      }
      double sx = b.getX1() - a.getX1();
      double sy = b.getY1() - a.getY1();
      double t = (sx * by - sy * bx) / denom;
      double u = (sx * ay - sy * ax) / denom;
      if (t <= 0 || t >= 1 || u <= 0 || u >= 1) {
         return null;
      }
      return new Point(a.getX1() + t * ax, a.getY1() + t * ay);
   }
}
