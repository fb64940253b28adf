/*
 * Collects the nodes and edges that a tree traversal reaches, cut off at a depth limit; a limit
 * below 1 means no cutoff. Descent is never refused. Children are recorded only below the limit,
 * while edges at the limit are kept if their child was already collected.
 */
package app.table;

import app.graph.Edge;
import app.graph.Node;

import java.util.Collection;

class SubtreeCollector implements TreeVisitor {
    private final Collection nodes;
    private final Collection results;
    private final int limit;

    SubtreeCollector(Collection nodes, Collection results, int limit) {
        this.nodes = nodes;
        this.results = results;
        this.limit = limit;
    }

    public void enterLevel(int level) {}

    public boolean shouldDescend(int level) {
        return true;
    }

    public void collectPair(Node parent, Edge edge, Node child, int level) {
        // With limit 2, an edge at level 2 is kept only if its child is already in nodes.
        if (this.limit < 1 || level < this.limit || this.nodes.contains(child)) {
            this.results.add(edge);
        }
    }

    public boolean visitEdge(Node parent, Edge edge, Node child, int level) {
        if (this.limit < 1 || level < this.limit) {
            this.nodes.add(child);
        }
        return true;
    }

    public void visitNode(Node node) {
        this.nodes.add(node);
    }
}
