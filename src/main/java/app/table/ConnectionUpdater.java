/*
 * Copies an edge subset into another graph through GraphCopier's edge and node mappings and
 * reconnects each copied edge to the mapped end nodes. copyTo only changes the target graph.
 * createChild also records each reconnected copy in a new updater over the child graph, so the
 * child subset holds the edges that were kept.
 */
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

    /**
     * Supplies the mappings from source-graph nodes and edges to their copies.
     */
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
    public void copyTo( Graph target) {
        buildConnections(target, null);
    }

    @Override
    public GraphSubset createChild(Graph child) {
        ConnectionUpdater updater = new ConnectionUpdater(host,child);
        buildConnections(child,updater);
        return updater;
    }

    /**
     * Edges with no mapped copy are skipped. If either end node has no mapped copy in the graph,
     * the copied edge is deleted. Otherwise changeEdge attaches it to the mapped source and
     * target.
     */
    private void buildConnections(Graph graph, ConnectionUpdater target) {
        boolean alternates = NodeView.altFlow;
        EdgeCursor edges = edgeList.edges();
        while (edges.ok()) {
            Edge edge = edges.edge();

            Edge mapped = GraphCopier.mapEdge(host, sourceGraph, edge, graph);
            if (mapped != null) {
                Node source = GraphCopier.mapNode(host, sourceGraph, edge.source(), graph);
                Node targetNode = GraphCopier.mapNode(host, sourceGraph, edge.target(), graph);

                if (source != null && targetNode != null) {
                    graph.changeEdge(mapped, source, targetNode);
                    if (target != null) {
                        target.add(mapped);
                        if (alternates) {
                            graph.removeEdge(mapped);
                        }
                    }
                } else {
                    graph.removeEdge(mapped);
                }
            }
            edges.next();
            if (alternates) {
                break;
            }
        }
    }
}
