package app.table;

import app.graph.Node;
import app.table.traverse.NodeCallback;

import java.util.ArrayList;

/**
 * Appends every node a traversal reports to a list the caller supplies.
 */
class NodeCollectingVisitor implements NodeCallback {
    private final Searcher owner;
    private final ArrayList nodes;

    NodeCollectingVisitor(Searcher searcher, ArrayList nodes) {
        this.owner = searcher;
        this.nodes = nodes;
    }

    public void visit(Node node) {
        // Kept in visit order, with repeats.
        this.nodes.add(node);
    }
}
