/*
 * Walks from a start node along edges whose far node lies on the same horizontal or vertical line
 * at a strictly larger coordinate, collecting those edges into a chain. buildChain calls
 * findNextEdge at each node until none qualifies, then records the first node, the last node and
 * the distance between their centers. Because the coordinate strictly grows at each step, no node
 * is visited twice. A start node with no qualifying edge gives the empty chain.
 */
package app.layout2;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Node;
import app.layout.core.LayoutGraph;

/**
 * A class for finding chains of edges.
 */
class EdgeChain
{

    private final EdgeList edges;
    private final Node first, last;
    private final double length;

    static EdgeChain buildChain(LayoutGraph graph, Node first, boolean horizontal)
    {
        EdgeList edges = new EdgeList();
        Node current = first;
        Edge edge = findNextEdge(graph, current, horizontal);

        do {

            if (edge != null) {
                current = edge.opposite(current);
                edges.add(edge);
                edge = findNextEdge(graph, current, horizontal);
            }

            // This only holds when the start node itself had no qualifying edge, so the chain
            // would contain no edges.
            if (edge == null && edges.isEmpty()) {
                return new EdgeChain();
            }
        }
        while (edge != null);
        // The length is the straight distance between the two end centers, not a sum over the
        // edges.
        return new EdgeChain(edges, first, current, graph.getCenter(first).distanceTo(graph.getCenter(current)));
    }

    /**
     * Returns the first edge of current whose opposite node lies on the same line (same y when horizontal,
     * same x otherwise) at a larger coordinate, or null if there is none.
     */
    private static Edge findNextEdge(LayoutGraph graph, Node current, boolean horizontal)
    {
        Point center = graph.getCenter(current);
        EdgeCursor eic = current.edges();
        while (eic.ok()) {
            Point other = graph.getCenter(eic.edge().opposite(current));
            // When horizontal, a node at (10,5) accepts a neighbor at (30,5) but not one at (0,5).
            // The first match in cursor order wins.
            if ((horizontal &&
                    GeometryUtil.almostEqual(center.getY(), other.getY()) && center.getX() < other.getX()) ||
                    (!horizontal && GeometryUtil.almostEqual(center.getX(), other.getX()) && center.getY() < other.getY())) {
                return eic.edge();
            }
            eic.next();
        }

        return null;
    }

    private EdgeChain()
    {
        this.edges = new EdgeList();
        this.first = null;
        this.last = null;
        // A length of negative infinity lies below any real distance, which is never negative.
        this.length = Double.NEGATIVE_INFINITY;
    }

    private EdgeChain(EdgeList edges, Node first, Node last, double length)
    {
        this.edges = edges;
        this.first = first;
        this.last = last;
        this.length = length;
    }

    EdgeList getEdges()
    {
        return edges;
    }

    Node getFirst()
    {
        return first;
    }

    Node getLast()
    {
        return last;
    }

    double getLength()
    {
        return length;
    }

    @Override
    public String toString()
    {
        return "[first=" + first + " last=" + last + " length=" + length + "]";
    }

}
