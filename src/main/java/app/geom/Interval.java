package app.geom;

/**
 * Range from min to max on a line at a position across it. A vertical interval spans y, with x as
 * its position; a horizontal one spans x, with y as its position.
 */
public class Interval {
   private final double min;
   private final double max;
   private final double position;
   private final boolean vertical;

   public Interval (double min, double max, double position, boolean vertical) {
      this.min = min;
      this.max = max;
      this.position = position;
      this.vertical = vertical;
   }

   public double getMin () {
      return min;
   }

   public double getMax () {
      return max;
   }

   public double getPosition () {
      return position;
   }

   public double position () {
      return position;
   }

   public boolean isVertical () {
      return vertical;
   }
}
