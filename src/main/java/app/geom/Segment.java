package app.geom;

/**
 * Straight line segment from a start point to an end point.
 */
public class Segment {
   private final Point start;
   private final Point end;

   public Segment (double x1, double y1, double x2, double y2) {
      this(new Point(x1, y1), new Point(x2, y2));
   }

   public Segment (Point start, Point end) {
      this.start = start;
      this.end = end;
   }

   public Point getStart () {
      return start;
   }

   public Point getEnd () {
      return end;
   }

   public double getX1 () {
      return start.x;
   }

   public double getY1 () {
      return start.y;
   }

   public double getX2 () {
      return end.x;
   }

   public double getY2 () {
      return end.y;
   }

   /**
    * The way the segment runs, in quarter turns counterclockwise on screen: 0 right, 1 up (towards
    * smaller y), 2 left, 3 down. The larger extent decides; a zero-length segment runs right.
    */
   public byte getDirection () {
      double dx = end.x - start.x;
      double dy = end.y - start.y;
      if (Math.abs(dx) >= Math.abs(dy)) {
         return (byte) (dx >= 0 ? 0 : 2);
      }
      return (byte) (dy < 0 ? 1 : 3);
   }

   /**
    * 0 for a horizontal segment, 1 for a vertical one. The larger extent decides; a zero-length
    * segment counts as horizontal.
    */
   public byte getOrientation () {
      return (byte) (Math.abs(end.x - start.x) >= Math.abs(end.y - start.y) ? 0 : 1);
   }

   public Rect getBounds () {
      return new Rect(Math.min(start.x, end.x), Math.min(start.y, end.y),
            Math.abs(end.x - start.x), Math.abs(end.y - start.y));
   }

   /**
    * True when some point of the segment lies in the rectangle, border included. A rectangle
    * without positive width and height contains nothing.
    */
   public boolean intersects (Rect rect) {
      return rect.intersectsLine(start.x, start.y, end.x, end.y);
   }
}
