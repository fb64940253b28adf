package app.geom;

/**
 * Immutable point in the plane, equal by value and ordered by x, then y.
 */
public class Point implements Comparable {
   public final double x;
   public final double y;

   public Point (double x, double y) {
      this.x = x;
      this.y = y;
   }

   public double getX () {
      return x;
   }

   public double getY () {
      return y;
   }

   public double distanceTo (Point p) {
      return distance(x, y, p.x, p.y);
   }

   /**
    * Euclidean distance between (x1, y1) and (x2, y2).
    */
   public static double distance (double x1, double y1, double x2, double y2) {
      return Math.hypot(x2 - x1, y2 - y1);
   }

   public int compareTo (Object o) {
      Point p = (Point) o;
      if (x != p.x) {
         return x < p.x ? -1 : 1;
      }
      if (y != p.y) {
         return y < p.y ? -1 : 1;
      }
      return 0;
   }

   public boolean equals (Object o) {
      if (!(o instanceof Point)) {
         return false;
      }
      Point p = (Point) o;
      return x == p.x && y == p.y;
   }

   public int hashCode () {
      // Adding 0.0 turns -0.0 into 0.0, which equals counts as the same value.
      return 31 * Double.hashCode(x + 0.0) + Double.hashCode(y + 0.0);
   }

   public String toString () {
      return "(" + x + ", " + y + ")";
   }
}
