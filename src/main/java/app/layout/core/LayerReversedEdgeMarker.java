/*
 * Flags in reversedEdges each visited edge whose source has a higher layer id in layerId than its
 * target.
 */
package app.layout.core;

import app.algo.EdgeVisitor;
import app.graph.Edge;
import app.graph.EdgeInfo;
import app.graph.EdgeMap;
import app.graph.NodeMap;

public class LayerReversedEdgeMarker extends EdgeVisitor {
  private final NodeMap layerId;
  private final EdgeMap reversedEdges;

  public LayerReversedEdgeMarker(final NodeMap layerId,
                          final EdgeMap reversedEdges) {
    this.layerId = layerId;
    this.reversedEdges = reversedEdges;
  }

  public void visitEdge(Edge e, EdgeInfo info,
                   boolean isReversed) {
    final int ls = layerId.getInt(e.source());
    final int lt = layerId.getInt(e.target());
    // Edges with equal layers are not flagged, and existing flags are never cleared.
    if (ls > lt) {
      reversedEdges.setBool(e, true);
    }
  }
  
}
