package app.layout2;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.layout.core.LayoutGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The weight of a crossing with a path segment, and the weight of meeting a segment that runs
 * along the query segment (alt weight); sums them for a segment across the paths of a graph.
 */
class CrossingWeights {
   private final double weight;
   private final double altWeight;

   CrossingWeights (double weight, double altWeight) {
      this.weight = weight;
      this.altWeight = altWeight;
   }

   double getWeight () {
      return weight;
   }

   double getAltWeight () {
      return altWeight;
   }

   /**
    * The summed weight of the crossings of the segment at coord from c0 to c1 with the edge
    * paths: a horizontal segment at y = coord from x = c0 to c1, or a vertical one at x = coord.
    * A sweep along the segment's normal collects the path segments that reach coord.
    */
   double crossingWeight (LayoutGraph graph, boolean horizontal, double coord, double c0, double c1) {
      List events = new ArrayList();
      Map edges = new HashMap();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         CellList path = graph.getPath(ec.edge());
         for (int i = 1; i < path.size(); i++) {
            Point p = (Point) path.elementAt(i - 1);
            Point q = (Point) path.elementAt(i);
            if ((horizontal ? p.y > q.y : p.x > q.x)) {
               Point t = p;
               p = q;
               q = t;
            }
            SweepObject o = horizontal ? new EdgeObject(p.y, p.x, q.y, q.x) : new EdgeObject(p.x, p.y, q.x, q.y);
            edges.put(o, ec.edge());
            events.add(o.createCrossing(true, horizontal ? p.y : p.x));
            events.add(o.createCrossing(false, horizontal ? q.y : q.x));
         }
      }
      Collections.sort(events);
      SweepIndex active = new SweepIndex();
      for (int i = 0; i < events.size(); i++) {
         SweepEvent e = (SweepEvent) events.get(i);
         if (e.x > coord || e.x == coord && !e.open) {
            break;
         }
         if (e.open) {
            active.add(e.graphicalObject);
         } else {
            active.remove(e.graphicalObject);
         }
      }
      double sum = 0;
      for (Iterator it = active.iterator(); it.hasNext();) {
         SweepObject o = (SweepObject) it.next();
         sum += o.computeCrossingWeight((Edge) edges.get(o), coord, c0, c1, this);
      }
      return sum;
   }
}
