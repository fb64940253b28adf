package app.layout2;

import app.geom.Geometry;
import app.geom.Point;
import app.graph.CellList;
import app.layout.core.NodeBounds;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Spacing and grid settings of the orthogonal router, and the static geometry helpers of this
 * package. Side bits: 1 north, 2 south, 4 east, 8 west.
 */
class GeometryUtil {

   private final int nodeSpacing;
   private final int edgeSpacing;
   private final int gridSpacing;
   private final Point gridOrigin;

   /**
    * @param gridSpacing the distance of the grid lines; 0 for no grid
    */
   GeometryUtil (int nodeSpacing, int edgeSpacing, int gridSpacing, Point gridOrigin) {
      this.nodeSpacing = nodeSpacing;
      this.edgeSpacing = edgeSpacing;
      this.gridSpacing = gridSpacing;
      this.gridOrigin = gridOrigin;
   }

   boolean isGridEnabled () {
      return gridSpacing > 0;
   }

   int getNodeSpacing () {
      return nodeSpacing;
   }

   int getEdgeSpacing () {
      return edgeSpacing;
   }

   int getGridSpacing () {
      return gridSpacing;
   }

   Point getGridOrigin () {
      return gridOrigin;
   }

   static int compare (double a, double b) {
      return Geometry.compare(a, b);
   }

   static boolean almostEqual (double a, double b) {
      return Geometry.almostEqual(a, b);
   }

   static Point[] toPointArray (Collection points) {
      return Geometry.toPointArray(points);
   }

   /** Rounds half up to a whole coordinate. */
   static double snap (double v) {
      return Math.floor(v + 0.5);
   }

   static double ceilGrid (double v) {
      return Math.ceil(v);
   }

   static double floorGrid (double v) {
      return Math.floor(v);
   }

   /**
    * The grid line origin + k * gridSpacing nearest to pos within [min, max], NaN if none lies
    * there.
    */
   static double snapPosition (double pos, int origin, int gridSpacing, double min, double max) {
      double p = origin + Math.floor((pos - origin) / gridSpacing + 0.5) * gridSpacing;
      if (p < min) {
         p += gridSpacing;
      } else if (p > max) {
         p -= gridSpacing;
      }
      return p < min || p > max ? Double.NaN : p;
   }

   /** The first grid line at or above v when lower, else the last one at or below it. */
   static double snapBound (double v, int origin, int gridSpacing, boolean lower) {
      double k = (v - origin) / gridSpacing;
      return origin + (lower ? Math.ceil(k) : Math.floor(k)) * gridSpacing;
   }

   /**
    * The first grid point (multiple of gridStep) at or above v when lower, else the last one at
    * or below it; the tick spacing does not move it.
    */
   static double edgeValue (double v, int spacing, int gridStep, boolean lower) {
      return snapBound(v, 0, Math.max(gridStep, 1), lower);
   }

   /**
    * The tick first + k * step (step: spacing rounded up to the grid) nearest to center within
    * [first, last], NaN if there is none.
    */
   static double nearestValidTick (double center, int spacing, int gridStep, double first,
         double last) {
      int g = Math.max(gridStep, 1);
      int step = (int) Math.max(g, Math.ceil((double) spacing / g) * g);
      return snapPosition(center - first, 0, step, 0, last - first) + first;
   }

   /**
    * The end segment of a path at its source (outgoing) or target, starting at the node; null
    * for a path of fewer than two points.
    */
   static LineSegment toSegment (CellList path, boolean outgoing) {
      if (path.size() < 2) {
         return null;
      }
      int end = outgoing ? 0 : path.size() - 1;
      int next = outgoing ? 1 : path.size() - 2;
      return new LineSegment((Point) path.elementAt(end), (Point) path.elementAt(next));
   }

   /** The sides of the box: north, south, east, west, in the order of {@link #bitMasks}. */
   static LineSegment[] segmentsOf (NodeBounds b) {
      double x2 = b.getX() + b.getWidth();
      double y2 = b.getY() + b.getHeight();
      return new LineSegment[] {new LineSegment(b.getX(), b.getY(), x2, b.getY()),
            new LineSegment(b.getX(), y2, x2, y2), new LineSegment(x2, b.getY(), x2, y2),
            new LineSegment(b.getX(), b.getY(), b.getX(), y2)};
   }

   static int[] bitMasks () {
      return new int[] {1, 2, 4, 8};
   }

   /**
    * Where the segments cross the axis-parallel side, as coordinates along it, ascending. Segments
    * parallel to the side or missing it add nothing.
    */
   static double[] collectCoords (LineSegment side, List segments) {
      boolean horiz = side.getOrientation() == 0;
      double level = Geometry.coordinateOf(side.getStart(), !horiz);
      double from = Math.min(Geometry.coordinateOf(side.getStart(), horiz),
            Geometry.coordinateOf(side.getEnd(), horiz));
      double to = Math.max(Geometry.coordinateOf(side.getStart(), horiz),
            Geometry.coordinateOf(side.getEnd(), horiz));
      double[] coords = new double[segments.size()];
      int n = 0;
      for (Object o : segments) {
         LineSegment s = (LineSegment) o;
         double a1 = Geometry.coordinateOf(s.getStart(), !horiz);
         double a2 = Geometry.coordinateOf(s.getEnd(), !horiz);
         if (a1 == a2 || level < Math.min(a1, a2) || level > Math.max(a1, a2)) {
            continue;
         }
         double b1 = Geometry.coordinateOf(s.getStart(), horiz);
         double b2 = Geometry.coordinateOf(s.getEnd(), horiz);
         double c = b1 + (b2 - b1) * (level - a1) / (a2 - a1);
         if (c >= from && c <= to) {
            coords[n++] = c;
         }
      }
      coords = Arrays.copyOf(coords, n);
      Arrays.sort(coords);
      return coords;
   }
}
