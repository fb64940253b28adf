/*
 * Copies a node subset into a graph by giving the subset's nodes to a NodeCopier built on
 * GraphCopier's node and edge maps for that graph. createChild passes a fresh refresher's node
 * list so that it collects the copies; copyTo passes null and collects nothing.
 */
package app.table;

import app.graph.NodeMap;
import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.Node;

/**
 * Copies the nodes of this subset into a target graph and, for a child subset,
 * collects the copies.
 */
final class NodeRefresher extends NodeSubset {

    private final GraphCopier host;

    NodeRefresher(GraphCopier host, Graph base) {
        super(base);
        this.host = host;
    }

    NodeRefresher(GraphCopier host, Graph base, Node anchor) {
        super(base, anchor);
        this.host = host;
    }

    @Override
    public GraphSubset createChild(Graph toBuild) {
        NodeRefresher child = new NodeRefresher(host, toBuild);
        buildNode(toBuild, child);
        return child;
    }

    @Override
    public void copyTo(Graph target) {
        buildNode(target, null);
    }

    /**
     * parentRefresher is the child made in createChild, and its nodeList is the list that receives
     * the copies.
     */
    private void buildNode(Graph target, NodeRefresher parentRefresher) {
        NodeMap nodeMap = GraphCopier.nodeMap(host, target);
        EdgeMap edgeMap = GraphCopier.edgeMap(host, target);
        NodeCopier copier = new NodeCopier(host,nodeMap,edgeMap);
        copier . copyNodes(sourceGraph, nodeList.nodes()
                        ,target,parentRefresher != null ? parentRefresher.nodeList : null);
    }
}
