package app.layout;

import app.geom.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The path of an edge in a layout graph: its source and target points, each relative to the
 * centre of its node, and the bends in between, in absolute coordinates.
 */
public class EdgeGeometry {
   private Point sourcePoint = new Point(0, 0);
   private Point targetPoint = new Point(0, 0);
   private final List points = new ArrayList();

   public Point getSourcePoint () {
      return sourcePoint;
   }

   public void setSourcePoint (Point p) {
      sourcePoint = p;
   }

   public Point getTargetPoint () {
      return targetPoint;
   }

   public void setTargetPoint (Point p) {
      targetPoint = p;
   }

   /**
    * The number of bends.
    */
   public int pointCount () {
      return points.size();
   }

   public Point getPoint (int i) {
      return (Point) points.get(i);
   }

   /**
    * Appends a bend.
    */
   public void addPoint (double x, double y) {
      points.add(new Point(x, y));
   }

   public void clearPoints () {
      points.clear();
   }
}
