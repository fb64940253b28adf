package app.layout2;

import app.geom.Point;
import app.graph.Edge;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of collinear bends that CollinearBendHider takes out of an edge path: their positions
 * on the segment between the two points that enclose them, and the index of the path cell in
 * front of which they go back.
 */
class BendRun {
   final Edge edge;
   final int index;
   /** Distances from the run's first point while the run grows, fractions of the segment after {@link #finish}. */
   final List offsets = new ArrayList();

   BendRun (Edge edge, int index) {
      this.edge = edge;
      this.index = index;
   }

   /**
    * A run without bends has nothing to put back.
    */
   boolean isEmpty () {
      return offsets.isEmpty();
   }

   /**
    * Ends the run on the segment from - to: each stored distance becomes its fraction of the
    * segment's length.
    */
   void finish (Point from, Point to) {
      double length = from.distanceTo(to);
      for (int i = 0; i < offsets.size(); i++) {
         double d = ((Double) offsets.get(i)).doubleValue();
         offsets.set(i, new Double(length > 0 ? d / length : 0));
      }
   }
}
