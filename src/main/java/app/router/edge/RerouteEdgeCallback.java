/*
 * Receives pairs of edge segments through the PairHandler callback and marks edges for rerouting.
 * When two segments share an orientation, overlap or touch, and are not tolerated, one routed,
 * non-fixed edge of the pair is put on the reroute list. edge2Reroute keeps any edge from being
 * queued twice. When two segments intersect, both edges' reroute weights go up, or a single edge's
 * weight when it crosses itself, and a self-crossing edge is also queued. The maps and list belong
 * to the caller and are filled in place.
 */
package app.router.edge;

import app.geom.Geometry;
import app.geom.Intersections;
import app.geom.PairHandler;
import app.geom.Rect;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.layout.core.LayoutGraph;

class RerouteEdgeCallback implements PairHandler {
    private final EdgeRouter owner;
    private final LayoutGraph graph;
    private final EdgeMap edge2IsRouted;
    private final EdgeMap edge2Reroute;
    private final EdgeList rerouteEdges;
    private final EdgeMap edge2RerouteWeight;

    RerouteEdgeCallback(EdgeRouter owner, LayoutGraph graph, EdgeMap edge2IsRouted, EdgeMap edge2Reroute, EdgeList rerouteEdges, EdgeMap edge2RerouteWeight) {
        this.owner = owner;
        this.graph = graph;
        this.edge2IsRouted = edge2IsRouted;
        this.edge2Reroute = edge2Reroute;
        this.rerouteEdges = rerouteEdges;
        this.edge2RerouteWeight = edge2RerouteWeight;
    }

    @Override
    public void handle(Object item1, Object item2) {
        EdgeWrapper first = (EdgeWrapper) item1;
        EdgeWrapper second = (EdgeWrapper) item2;
        // leaving this block continues with the intersection check below
        overlap:
        {
            // The test passes when the two segments agree on verticality or agree on
            // horizontality.
            if (EdgeRouter.isVertical(EdgeWrapper.getSegment(first)) == EdgeRouter.isVertical(EdgeWrapper.getSegment(second)) || EdgeRouter.isHorizontal(EdgeWrapper.getSegment(first)) == EdgeRouter.isHorizontal(EdgeWrapper.getSegment(second))) {
                Rect bounds = EdgeWrapper.getSegment(first).getBounds();
                // grow the bounds slightly so that touching segments count as overlapping
                Rect grown = new Rect(bounds.getX() - Geometry.EPSILON, bounds.getY() - Geometry.EPSILON, bounds.getWidth() + 2 * Geometry.EPSILON, bounds.getHeight() + 2 * Geometry.EPSILON);
                if (EdgeWrapper.getSegment(second).intersects(grown) && !EdgeRouter.isTolerated(this.owner, first, second, this.graph)) {
                    // The first edge is preferred: if it is routed and not fixed, it is queued. If
                    // either edge is already queued, nothing more is queued for this overlap.
                    if (this.edge2IsRouted.getBool(EdgeWrapper.getEdge(first)) && !EdgeRouter.isFixedEdge(this.owner, EdgeWrapper.getEdge(first))) {
                        if (this.edge2Reroute.getBool(EdgeWrapper.getEdge(first)) || this.edge2Reroute.getBool(EdgeWrapper.getEdge(second))) {
                            break overlap;
                        }
                        this.rerouteEdges.add(EdgeWrapper.getEdge(first));
                        this.edge2Reroute.setBool(EdgeWrapper.getEdge(first), true);
                        if (!EdgeRouter.FLAG) {
                            break overlap;
                        }
                    }
                    // Falls back to the second edge only while neither edge is queued, so one
                    // overlap queues at most one edge.
                    if (this.edge2IsRouted.getBool(EdgeWrapper.getEdge(second)) && !EdgeRouter.isFixedEdge(this.owner, EdgeWrapper.getEdge(second)) && !this.edge2Reroute.getBool(EdgeWrapper.getEdge(first)) && !this.edge2Reroute.getBool(EdgeWrapper.getEdge(second))) {
                        this.rerouteEdges.add(EdgeWrapper.getEdge(second));
                        this.edge2Reroute.setBool(EdgeWrapper.getEdge(second), true);
                    }
                }
            }
        }
        // Runs for every pair, whether or not the overlap block above queued anything.
        if (Intersections.intersect(EdgeWrapper.getSegment(first), EdgeWrapper.getSegment(second)) != null) {
            // Two segments of the same edge cross: that edge's weight is raised once, and the edge
            // is queued if it is routed, not fixed and not queued yet.
            if (EdgeWrapper.getEdge(first) == EdgeWrapper.getEdge(second)) {
                RerouteWeight.increment((RerouteWeight) this.edge2RerouteWeight.get(EdgeWrapper.getEdge(first)));
                if (!this.edge2IsRouted.getBool(EdgeWrapper.getEdge(first)) || EdgeRouter.isFixedEdge(this.owner, EdgeWrapper.getEdge(first)) || this.edge2Reroute.getBool(EdgeWrapper.getEdge(first))) {
                    return;
                }
                this.rerouteEdges.add(EdgeWrapper.getEdge(first));
                this.edge2Reroute.setBool(EdgeWrapper.getEdge(first), true);
                if (!EdgeRouter.FLAG) {
                    return;
                }
            }
            // The segments belong to different edges, so each edge's weight is incremented.
            RerouteWeight.increment((RerouteWeight) this.edge2RerouteWeight.get(EdgeWrapper.getEdge(first)));
            RerouteWeight.increment((RerouteWeight) this.edge2RerouteWeight.get(EdgeWrapper.getEdge(second)));
        }
    }
}
