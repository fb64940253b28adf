package app.layout.core;

import app.geom.Point;
import app.graph.CellList;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.NodeCursor;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bounds and transformations of the geometry of a layout graph.
 */
public final class BoundsUtil {

   private BoundsUtil () {
   }

   /**
    * The bounds of the boxes of the given nodes; an empty rectangle at (0, 0) if there are none.
    */
   public static Rectangle2D computeNodeBounds (LayoutGraph graph, NodeCursor nodes) {
      return computeBounds(graph, nodes, null, false, false, false);
   }

   /**
    * The bounds of the given nodes and edges; an empty rectangle at (0, 0) if nothing counts.
    *
    * @param centersOnly whether a node counts with its centre only instead of its box
    * @param withEnds whether the end points of the edges count
    * @param withBends whether the bends of the edges count
    */
   public static Rectangle2D computeBounds (LayoutGraph graph, NodeCursor nodes, EdgeCursor edges,
         boolean centersOnly, boolean withEnds, boolean withBends) {
      Rectangle2D bounds = null;
      for (; nodes.ok(); nodes.next()) {
         NodeBounds b = graph.getNodeBounds(nodes.node());
         Rectangle2D r = centersOnly ? new Rectangle2D.Double(b.getCenterX(), b.getCenterY(), 0, 0) : b;
         bounds = add(bounds, r);
      }
      for (; edges != null && edges.ok(); edges.next()) {
         CellList path = graph.getPath(edges.edge());
         for (ListCell c = path.firstCell(); c != null; c = c.next()) {
            boolean end = c == path.firstCell() || c == path.lastCell();
            if (end ? withEnds : withBends) {
               Point p = (Point) c.getInfo();
               bounds = add(bounds, new Rectangle2D.Double(p.x, p.y, 0, 0));
            }
         }
      }
      return bounds == null ? new Rectangle2D.Double() : bounds;
   }

   private static Rectangle2D add (Rectangle2D bounds, Rectangle2D r) {
      if (bounds == null) {
         return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
      }
      bounds.add(r);
      return bounds;
   }

   /**
    * Maps all node boxes and edge paths of the graph by the transformation. A node box becomes the
    * bounds of its image.
    */
   public static void transform (LayoutGraph graph, AffineTransform t) {
      // The paths are read before the nodes move, since their end points follow the nodes.
      List paths = new ArrayList();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         CellList path = graph.getPath(ec.edge());
         for (ListCell c = path.firstCell(); c != null; c = c.next()) {
            Point p = (Point) c.getInfo();
            Point2D q = t.transform(new Point2D.Double(p.x, p.y), null);
            c.setInfo(new Point(q.getX(), q.getY()));
         }
         paths.add(path);
      }
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         NodeBounds b = graph.getNodeBounds(nc.node());
         b.setRect(t.createTransformedShape(b).getBounds2D());
      }
      Iterator it = paths.iterator();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         graph.setPath(ec.edge(), (CellList) it.next());
      }
   }
}
