package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;

/**
 * Copies the edges of this subset into a target graph; a copy whose end nodes are
 * missing there is removed again.
 */
final class ConnectionUpdater extends EdgeSubset {

    private final GraphCopier host;

    ConnectionUpdater(GraphCopier host, Graph base) {
        super(base);
        this.host = host;
    }

    ConnectionUpdater(GraphCopier host, Graph base, Edge anchor) {
        super(base, anchor);
        this.host = host;

    }

    @Override
    public void copyTo( Graph connection) {
        buildConnections(connection, null);
    }

    /**
     * The returned updater collects the edges copied into child.
     */
    @Override
    public GraphSubset createChild(Graph child) {
        ConnectionUpdater updater = new ConnectionUpdater(host,child);
        buildConnections(child,updater);
        return updater;
    }

    /**
     * Edges with no mapped copy are skipped. A copy is reconnected to the mapped end nodes, or
     * removed if either end has no mapping. Only reconnected copies are added to target when it is
     * non-null.
     */
    private void buildConnections(Graph wrapper, ConnectionUpdater target) {
        boolean alternates = NodeView.altFlow;
        EdgeCursor edges = edgeList.edges();
        while (edges.ok()) {
            Edge edge = edges.edge();

            Edge mapped = GraphCopier.mapEdge(host, sourceGraph, edge, wrapper);
            if (mapped != null) {
                Node source = GraphCopier.mapNode(host, sourceGraph, edge.source(), wrapper);
                Node target_edge = GraphCopier.mapNode(host, sourceGraph, edge.target(), wrapper);

                if (source != null && target_edge != null) {
                    wrapper.changeEdge(mapped, source, target_edge);
                    if (target != null) {
                        target.add(mapped);
                        if (alternates) {
                            wrapper.removeEdge(mapped);
                        }
                    }
                } else {
                    wrapper.removeEdge(mapped);
                }
            }
            edges.next();
            if (alternates) {
                break;
            }
        }
    }
}
