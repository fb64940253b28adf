package app.layout.core;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;

import java.util.Iterator;

/**
 * Keeps self-loops away from the delegate: they are hidden while it runs and put back
 * afterwards, also when it throws; after a run each is drawn as a loop from the right side of
 * its node round to the top.
 */
class PrepStage extends AbstractLayouter {
   private static final double LOOP_DISTANCE = 10;

   PrepStage () {
   }

   public void doLayout (LayoutGraph graph) {
      EdgeList loops = new EdgeList();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         if (ec.edge().isSelfLoop()) {
            loops.add(ec.edge());
         }
      }
      for (Iterator it = loops.iterator(); it.hasNext();) {
         graph.hideEdge((Edge) it.next());
      }
      try {
         runDelegate(graph);
      } finally {
         for (Iterator it = loops.iterator(); it.hasNext();) {
            graph.reinsertEdge((Edge) it.next());
         }
      }
      for (Iterator it = loops.iterator(); it.hasNext();) {
         Edge e = (Edge) it.next();
         NodeBounds b = graph.getNodeBounds(e.source());
         double right = b.getMaxX() + LOOP_DISTANCE;
         double top = b.getMinY() - LOOP_DISTANCE;
         CellList path = new CellList();
         path.add(new Point(b.getMaxX(), b.getCenterY()));
         path.add(new Point(right, b.getCenterY()));
         path.add(new Point(right, top));
         path.add(new Point(b.getCenterX(), top));
         path.add(new Point(b.getCenterX(), b.getMinY()));
         graph.setPath(e, path);
      }
   }
}
