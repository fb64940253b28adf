package app.layout.core;

import app.geom.Point;
import app.graph.CellList;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.NodeCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Closes up the layout of its delegate: every vertical or horizontal strip between the nodes
 * that holds no node and is wider than the gap is narrowed to the gap, and what lies beyond it
 * moves closer. Bends inside such a strip are scaled into the narrowed strip.
 */
class CompactStage extends AbstractLayouter {
   private static final double GAP = 20;

   CompactStage () {
   }

   public void doLayout (LayoutGraph graph) {
      runDelegate(graph);
      compact(graph, true);
      compact(graph, false);
   }

   private void compact (LayoutGraph graph, boolean alongX) {
      List spans = new ArrayList();
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         NodeBounds b = graph.getNodeBounds(nc.node());
         spans.add(alongX ? new double[] {b.getMinX(), b.getMaxX()} : new double[] {b.getMinY(), b.getMaxY()});
      }
      Collections.sort(spans, new Comparator() {
         public int compare (Object a, Object b) {
            return Double.compare(((double[]) a)[0], ((double[]) b)[0]);
         }
      });
      List gaps = new ArrayList();
      double end = Double.NaN;
      for (Iterator it = spans.iterator(); it.hasNext();) {
         double[] span = (double[]) it.next();
         if (span[0] - end > GAP) {
            gaps.add(new double[] {end, span[0]});
         }
         end = Double.isNaN(end) ? span[1] : Math.max(end, span[1]);
      }
      if (gaps.isEmpty()) {
         return;
      }
      // The paths are read before the nodes move, since their end points follow the nodes.
      List paths = new ArrayList();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         CellList path = graph.getPath(ec.edge());
         for (ListCell c = path.firstCell(); c != null; c = c.next()) {
            Point p = (Point) c.getInfo();
            c.setInfo(alongX ? new Point(map(p.x, gaps), p.y) : new Point(p.x, map(p.y, gaps)));
         }
         paths.add(path);
      }
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         NodeBounds b = graph.getNodeBounds(nc.node());
         b.setLocation(alongX ? map(b.getX(), gaps) : b.getX(), alongX ? b.getY() : map(b.getY(), gaps));
      }
      Iterator it = paths.iterator();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         graph.setPath(ec.edge(), (CellList) it.next());
      }
   }

   /**
    * The coordinate v after the gaps, given in ascending order, are narrowed.
    */
   private static double map (double v, List gaps) {
      double shift = 0;
      for (Iterator it = gaps.iterator(); it.hasNext();) {
         double[] gap = (double[]) it.next();
         if (v <= gap[0]) {
            break;
         }
         if (v < gap[1]) {
            return gap[0] - shift + (v - gap[0]) * GAP / (gap[1] - gap[0]);
         }
         shift += gap[1] - gap[0] - GAP;
      }
      return v - shift;
   }
}
