package app.router.edge;

import app.geom.Segment;
import app.graph.Edge;

/**
 * One segment of a routed edge, as compared pairwise after routing.
 */
class EdgeWrapper {
   private final Edge edge;
   private final Segment segment;

   EdgeWrapper (Edge edge, Segment segment) {
      this.edge = edge;
      this.segment = segment;
   }

   static Segment getSegment (EdgeWrapper wrapper) {
      return wrapper.segment;
   }

   static Edge getEdge (EdgeWrapper wrapper) {
      return wrapper.edge;
   }
}
