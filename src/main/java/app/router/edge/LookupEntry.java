package app.router.edge;

import app.graph.Edge;

import java.util.List;

/**
 * Looks up what the graph says about the ends of one edge.
 */
class LookupEntry {
   private final Edge edge;

   LookupEntry (Edge edge) {
      this.edge = edge;
   }

   /**
    * The port candidates with spare capacity at the source (primary) or target end; null when the
    * node has no candidates.
    */
   List getPortCandidates (boolean primary) {
      NodePortsInfo info = NodePortsInfo.get(primary ? edge.source() : edge.target());
      return info != null ? info.getPorts() : null;
   }
}
