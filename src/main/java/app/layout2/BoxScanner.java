/*
 * Finds free rectangles in an area around node boxes and edge path segments and hands each to out.
 * scan maps the area and every obstacle to {u1, v1, u2, v2} with box, walks the bands between
 * sorted cut values, asks freeSpans for each band's free u intervals, and grows open rectangles
 * whose u extent recurs exactly in the next band; rectangle maps finished ones back to x and y.
 */
package app.layout2;

import app.geom.Point;
import app.graph.CellList;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.layout.core.LayoutGraph;
import app.layout.core.NodeBounds;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Sweeps an area for the boxes that no node box or edge segment covers. A horizontal scan cuts
 * the area into bands at the obstacles' top and bottom borders, takes the free spans of each band
 * and joins spans of equal extent in neighbouring bands; a vertical scan does the same with x and
 * y exchanged.
 */
class BoxScanner {

   static void scan (RectangleCollector out, LayoutGraph graph, boolean horizontal,
         Rectangle2D area, NodeCursor nodes, EdgeCursor edges) {
      // obstacles as {u1, v1, u2, v2}: u runs along the boxes sought, v across them
      List obstacles = new ArrayList();
      // The cursors are reset first, so callers may pass cursors that were already walked.
      for (nodes.reset(); nodes.ok(); nodes.next()) {
         NodeBounds b = graph.getNodeBounds(nodes.node());
         obstacles.add(box(b.getX(), b.getY(), b.getMaxX(), b.getMaxY(), horizontal));
      }
      for (edges.reset(); edges.ok(); edges.next()) {
         CellList path = graph.getPath(edges.edge());
         for (int i = 1; i < path.size(); i++) {
            Point p = (Point) path.elementAt(i - 1);
            Point q = (Point) path.elementAt(i);
            // A segment becomes a box of zero width or height; across a band it splits a span at
            // its u without taking room, while one lying along u never blocks, since its v is a
            // cut and no band holds it strictly inside.
            obstacles.add(box(Math.min(p.x, q.x), Math.min(p.y, q.y), Math.max(p.x, q.x),
                  Math.max(p.y, q.y), horizontal));
         }
      }
      double[] a = box(area.getMinX(), area.getMinY(), area.getMaxX(), area.getMaxY(), horizontal);
      TreeSet cuts = new TreeSet();
      cuts.add(a[1]);
      cuts.add(a[3]);
      for (Iterator it = obstacles.iterator(); it.hasNext(); ) {
         double[] o = (double[]) it.next();
         // Borders are clamped into the area; the TreeSet sorts and dedupes them. E.g. area v
         // 0..100 and a node at v 40..60 give cuts 0, 40, 60, 100, so three bands.
         cuts.add(Math.min(Math.max(o[1], a[1]), a[3]));
         cuts.add(Math.min(Math.max(o[3], a[1]), a[3]));
      }
      List open = new ArrayList();
      Double[] v = (Double[]) cuts.toArray(new Double[cuts.size()]);
      for (int i = 1; i < v.length; i++) {
         double v1 = v[i - 1].doubleValue();
         double v2 = v[i].doubleValue();
         List spans = freeSpans(obstacles, a[0], a[2], v1, v2);
         List next = new ArrayList();
         // A rectangle goes on only if the band has a span of exactly its u extent, else it is
         // emitted; removing the matched span keeps it from opening a second rectangle.
         for (Iterator it = open.iterator(); it.hasNext(); ) {
            double[] r = (double[]) it.next();
            double[] span = find(spans, r[0], r[2]);
            if (span != null) {
               r[3] = v2;
               spans.remove(span);
               next.add(r);
            } else {
               out.add(rectangle(r, horizontal));
            }
         }
         for (Iterator it = spans.iterator(); it.hasNext(); ) {
            double[] span = (double[]) it.next();
            next.add(new double[] {span[0], v1, span[1], v2});
         }
         open = next;
      }
      // Rectangles still open after the last band reach the area's far border.
      for (Iterator it = open.iterator(); it.hasNext(); ) {
         out.add(rectangle((double[]) it.next(), horizontal));
      }
   }

   // the spans of [from, to] that no obstacle crossing the band (v1, v2) covers
   private static List freeSpans (List obstacles, double from, double to, double v1, double v2) {
      List blocked = new ArrayList();
      for (Iterator it = obstacles.iterator(); it.hasNext(); ) {
         double[] o = (double[]) it.next();
         // Strict comparisons: an obstacle only touching the band's border does not block it.
         if (o[1] < v2 && o[3] > v1) {
            blocked.add(o);
         }
      }
      blocked.sort((o1, o2) -> Double.compare(((double[]) o1)[0], ((double[]) o2)[0]));
      List spans = new ArrayList();
      double start = from;
      // start tracks the furthest u2 seen, so overlapping obstacles merge. E.g. 0..100 with boxes
      // 10..30 and 20..50 gives spans 0..10 and 50..100.
      for (Iterator it = blocked.iterator(); it.hasNext(); ) {
         double[] o = (double[]) it.next();
         if (o[0] > start && start < to) {
            spans.add(new double[] {start, Math.min(o[0], to)});
         }
         start = Math.max(start, o[2]);
      }
      if (start < to) {
         spans.add(new double[] {start, to});
      }
      return spans;
   }

   private static double[] find (List spans, double u1, double u2) {
      for (Iterator it = spans.iterator(); it.hasNext(); ) {
         double[] span = (double[]) it.next();
         if (span[0] == u1 && span[1] == u2) {
            return span;
         }
      }
      return null;
   }

   private static double[] box (double x1, double y1, double x2, double y2, boolean horizontal) {
      return horizontal ? new double[] {x1, y1, x2, y2} : new double[] {y1, x1, y2, x2};
   }

   private static Rectangle2D rectangle (double[] r, boolean horizontal) {
      return horizontal ? new Rectangle2D.Double(r[0], r[1], r[2] - r[0], r[3] - r[1])
            : new Rectangle2D.Double(r[1], r[0], r[3] - r[1], r[2] - r[0]);
   }
}
