/*
 * Bundles layered-graph edges that share a source group or a target group into trunks that run
 * through added group nodes, and later turns those trunks back into bend points of the original
 * edges. layoutGraph walks each pair of neighbouring layers, inserts a layer of source group nodes
 * under the upper layer and a layer of target group nodes over the lower layer, builds verticals,
 * connectors and shared trunk edges with their port candidates, and hides the edges it replaced.
 * The fronts it creates, with their chains, open edges and replacement maps, stay in the instance
 * fields so that routeEdges can follow each grouped edge through findNextEdge and findPrevEdge,
 * copy the trunk geometry onto it and then remove the group nodes. routeEdges records trunk join
 * points in diagEdges, and smoothEdges reads that set when it rounds the steps of grouped edges.
 * reset drops the shared state, so routeEdges must run after layoutGraph and before reset.
 */
package app.layout3;

import app.geom.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.ItemCursor;
import app.graph.CellList;
import app.graph.ListCell;
import app.graph.Node;
import app.layout.EdgeGeometry;
import app.layout.core.EdgeLayout;
import app.layout.core.LayoutGraph;
import app.layout.core.support.LayoutKeys;
import app.layout.PortConstraint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each layoutGraph call overwrites the four front collections, so routeEdges always works on the
 * fronts of the most recent call.
 */
class GraphLayout {

    /**
     * Ratio of the smaller to the larger coordinate difference below which a segment counts as
     * nearly vertical or horizontal; dx 0.05 over dy 100 gives 0.0005, so that segment is
     * vertical.
     */
    private static final double tolerance = 0.0010;
    /**
     * Divisor that smoothSegment applies to the edge weight before the scaler turns it into a
     * distance.
     */
    private static final double sqrtTwo = Math.sqrt(2.0);

    /**
     * Null until layoutGraph runs and again after reset; routeEdges walks it in the order the
     * fronts were created and then removes their group nodes.
     */
    private CellList forwardSet; //fronts of the source groups
    private CellList backwardSet; //fronts of the target groups
    /**
     * findNextEdge uses it to step from a group node to the next trunk edge, and findPrevEdge uses
     * its keys to stop at source group nodes.
     */
    private Map forwardMap; //group node to its source group front
    /**
     * Read by findPrevEdge to step upward from a target group node.
     */
    private Map backwardMap; //group node to its target group front
    /**
     * Group nodes get lanes only when this is set and the options enable lane assignment.
     */
    private LaneAxis axis; //lanes by index

    public GraphLayout() {
    }

    LaneAxis getAxis() {
        return this.axis;
    }

    void setAxis(final LaneAxis set) {
        this.axis = set;
    }

    /**
     * Does every edge of this front have a span of one
     *
     * @param f front
     * @param spans edge to span mapping
     *
     * @return boolean
     */
    private static boolean isUnitSpan(final Front f, final EdgeMap spans) {
        // No span data counts as not unit span. This also keeps a null spans map from being
        // written.
        if (spans == null) {
            return false;
        }

        // An empty front never enters the loop and counts as unit span.
        ItemCursor e = f.edges.cursor();
        while (e.ok()) {
            Span span = (Span) spans.get(e.current());
            // A missing span entry ends the check the same way as a span longer than one.
            if (span == null || span.getLength() != 1) {
                return false;
            }
            e.next();
        }
        return true;
    }

    /**
     * Replaces the grouped edges between neighbouring layers by trunks that run
     * through inserted group layers: one for the source groups below the upper
     * layer and one for the target groups above the lower layer.
     *
     * @param graph   the graph
     * @param layers   the layers, receives the inserted group layers
     * @param edgeInfo   node and edge data
     * @param builder   creates the group nodes and the trunk edges
     * @param trunkCandidates the port candidates of the created edges
     * @param candidates   the port candidates of the original edges
     * @param spans   span information of the edges
     */
    @SuppressWarnings("unchecked")
    public void layoutGraph(final LayoutGraph graph, final Layers layers, final LayoutData edgeInfo,
            final GraphBuilder builder, final EdgeMap trunkCandidates, final DataProvider candidates, final EdgeMap spans) {
        // Without an options provider on the graph, options stays null and lane placement is off.
        DataProvider provider = graph.getDataProvider(LayeredKeys.OPTIONS_KEY);
        LayeredOptions options = (provider != null) ? (LayeredOptions) provider.get(graph) : null;
        // Lane placement of group nodes needs options with lane assignment enabled and an axis
        // given through setAxis; missing either leaves the group nodes with whatever lane the node
        // data already holds.
        boolean reduceCrossings = options != null && options.isLaneAssignmentEnabled() && axis != null;
        /*edges that are left out of the grouping*/
        EdgeFilter filter = EdgeFilter.of(graph);
        // With no filter, or a disabled one, every edge is eligible for grouping.
        boolean filterEnabled = filter != null && filter.isEnabled();
        graph.getDataProvider(LayoutKeys.HINTS_KEY);

        // Fresh maps on each call, so fronts of an earlier call are dropped and routeEdges only
        // sees this call's fronts.
        forwardMap = new HashMap();
        backwardMap = new HashMap();
        // An edge with both a source and a target group is met once in each half; records lets
        // replacedEdges hold it only once, so it is hidden once.
        ArrayList replacedEdges = new ArrayList(255);

        /*edges already replaced in this pass*/
        Set records = new HashSet();

        // Each front is added exactly once, when its group node is created.
        forwardSet = new CellList();
        backwardSet = new CellList();

        /*fronts with open edges, by source group*/
        Map oldMapForward = new HashMap();
        /*last backward front, by target group*/
        Map oldMapBackward = new HashMap();

        /*fronts of the current layer, by group*/
        Map currMap = new HashMap();

        // fronts mirrors currMap in first-seen order, giving a fixed processing order that
        // iterating the HashMap would not give.
        ArrayList fronts = new ArrayList(255);

        // Scratch lists, cleared and reused, that collect port candidates until they are stored as
        // arrays on a created edge.
        List sourceCandidates = new ArrayList();
        List targetCandidates = new ArrayList();
        List connectorCandidates = new ArrayList();

        // The bound is re-read on every pass because inserted layers grow the list; i is also
        // moved past each inserted layer, so after the loop increment it points at the original
        // lower layer, which becomes the next upper layer.
        for (int i = 0; i < layers.size() - 1; i++) {

            // Both layer objects are taken before any insertion, so they still name the original
            // layers after group layers are placed between them.
            Layer upperLayer = layers.getLayer(i);
            Layer lowerLayer = layers.getLayer(i + 1);
            // currMap and fronts are shared by both halves of each pass and are cleared before
            // each half.
            currMap.clear();

            fronts.clear();

            /*group the downward edges leaving the upper layer by source group*/
            for (ListCell cell = upperLayer.getNodes().firstCell(); cell != null; cell = cell.next()) {
                // Only out-edges whose target lies in a later layer are grouped here; same-layer
                // and upward edges are skipped.
                for (Edge currEdge = ((Node) cell.getInfo()).firstOutEdge(); currEdge != null;
                        currEdge = currEdge.nextOutEdge()) {
                    if (edgeInfo.getNodeData(currEdge.target()).getLayerIndex() > upperLayer.getIndex()
                            && (!filterEnabled || !filter.isExcluded(currEdge))) {
                        Object grp = edgeInfo.getEdgeData(currEdge).getSourceGroup();
                        // Edges without a source group are left as they are in this half.
                        if (grp != null) {
                            Front front = (Front) currMap.get(grp);

                            if (front == null) {
                                front = new Front(grp);
                                currMap.put(grp, front);
                                fronts.add(front);
                            }

                            front.edges.add(currEdge);
                        }
                    }
                }
            }

            // A group layer is inserted only when this layer pair has at least one source group
            // front.
            if (currMap.size() > 0) {
                i++;
                // Inserting at the new i puts the group layer right under the upper layer and
                // shifts the lower layer down by one index.
                final Layer groupLayer = layers.insertLayer((byte) 2, i);

                // Fronts are processed in the reverse of their first-seen order.
                for (int j = fronts.size() - 1; j >= 0; j--) {
                    Front front = (Front) fronts.get(j);
                    // True only when span data exists and every edge of the front has span one.
                    // The edges created for this front then get Span.DEFAULT, which is why
                    // spans is written unchecked under this flag.
                    boolean unitSpan = isUnitSpan(front, spans);

                    forwardSet.add(front);
                    // One group node per front; forwardMap lets routeEdges and findNextEdge find
                    // the front from its node.
                    Node groupNode = builder.createGroupNode(groupLayer, front.groupId);
                    front.node = groupNode;
                    forwardMap.put(groupNode, front);

                    //join the open front of the same group from an upper layer
                    Front previousFront = (Front) oldMapForward.get(front.groupId);
                    // oldMapForward only holds fronts that still have open edges, so a previous
                    // front here always has grouped edges whose target group has not yet taken
                    // them; the connector chains the two group nodes and the open edges move down
                    // to the new front.
                    if (previousFront != null) {
                        // The first open edge, if any, is handed to createConnector along with the
                        // two group nodes.
                        Edge first = previousFront.openEdges.isEmpty()
                                ? null
                                : (Edge) previousFront.openEdges.iterator().next();
                        Edge connector = builder.createConnector(previousFront.node, groupNode, first);
                        if (unitSpan) {
                            spans.set(connector, Span.DEFAULT);
                        }
                        front.inEdge = connector;
                        previousFront.outEdge = connector;
                        front.previous = previousFront;
                        previousFront.next = front;
                        // openEdgeSet keeps the merged open list free of duplicates.
                        for (Edge openEdge : (List<Edge>) previousFront.openEdges) {
                            if (front.openEdgeSet.add(openEdge)) {
                                front.openEdges.add(openEdge);
                            }
                        }

                        // The moved open edges make the new front's open list non-empty, so it
                        // replaces the old front in oldMapForward further down.
                        previousFront.openEdges.clear();
                        previousFront.openEdges = null;
                        previousFront.openEdgeSet.clear();
                        previousFront.openEdgeSet = null;
                    }

                    // Lane bounds of the front's source and target nodes, filled only when
                    // reduceCrossings is on.
                    Lane minSource = null;
                    Lane maxSource = null;
                    Lane minTarget = null;
                    Lane maxTarget = null;
                    // Front edges were collected node by node, so edges from one source are
                    // adjacent and one vertical into the group node is made per run of edges from
                    // the same source.
                    Edge prevVertical = null;
                    sourceCandidates.clear();
                    for (ListCell edgeCell = front.edges.firstCell(); edgeCell != null; edgeCell = edgeCell.next()) {
                        Edge groupedEdge = (Edge) edgeCell.getInfo();
                        boolean isReversed = edgeInfo.getEdgeData(groupedEdge).isReversed();
                        connectorCandidates.clear();
                        Node lsource = groupedEdge.source();
                        if (prevVertical == null || lsource != prevVertical.source()) {
                            // Before a new source's vertical is made, the candidates gathered for
                            // the previous vertical are stored on it.
                            if (sourceCandidates.size() > 0 && prevVertical != null) {
                                trunkCandidates.set(prevVertical, (EdgeLayout[]) sourceCandidates.toArray(new EdgeLayout[sourceCandidates.size()]));
                                sourceCandidates.clear();
                            }
                            prevVertical = builder.createEdge(lsource, groupNode, groupedEdge, true, false);
                            if (unitSpan) {
                                spans.set(prevVertical, Span.DEFAULT);
                            }
                            // Tracks the lowest and highest lane index among the sources of this
                            // front.
                            if (reduceCrossings) {
                                NodeData tail = edgeInfo.getNodeData(lsource);
                                if (tail != null) {
                                    Lane from = tail.getLane();
                                    if (from != null) {
                                        int order = from.getIndex();
                                        if (minSource == null || minSource.getIndex() > order) {
                                            minSource = from;
                                        }
                                        if (maxSource == null || maxSource.getIndex() < order) {
                                            maxSource = from;
                                        }
                                    }
                                }
                            }
                        }

                        // Source-end candidates go with the vertical and all others are held for
                        // the edge towards the target; for a reversed edge the ends swap, so its
                        // target-side candidates count as the source end.
                        if (trunkCandidates != null) {
                            EdgeLayout[] bs = (EdgeLayout[]) candidates.get(groupedEdge);

                            if (bs != null && bs.length > 0) {
                                for (int m = bs.length - 1; m >= 0; m--) {
                                    //candidates at the source end stay with the edge to the group node
                                    if ((!isReversed && bs[m].getPortConstraint().isSourceSide())
                                            || (isReversed && bs[m].getPortConstraint().isTargetSide())) {
                                        sourceCandidates.add(bs[m]);
                                    } else {
                                        connectorCandidates.add(bs[m]);
                                    }
                                }
                            }
                        }

                        // An edge with a target group gets no edge to its target here; it stays
                        // open until a backward front of its target group takes it.
                        if (edgeInfo.getEdgeData(groupedEdge).getTargetGroup() == null) {
                            //no target group, lead the edge from the group node to its target
                            Edge connector = builder.createEdge(groupNode, groupedEdge.target(), groupedEdge, false, true);
                            // replacements maps the original edge to the edge that leaves this
                            // group node for it, which findNextEdge follows when routing.
                            front.replacements.put(groupedEdge, connector);
                            // This edge copies the original edge's span, while verticals and
                            // connectors get Span.DEFAULT only under unitSpan.
                            if (spans != null) {
                                spans.set(connector, spans.get(groupedEdge));
                            }
                            if (connectorCandidates.size() > 0) {
                                trunkCandidates.set(connector, (EdgeLayout[]) connectorCandidates.toArray(new EdgeLayout[connectorCandidates.size()]));
                            }
                        } else if (front.openEdgeSet.add(groupedEdge)) {
                            //joined later by the front of its target group
                            front.openEdges.add(groupedEdge);
                        }

                        // Tracks the lowest and highest lane index among the targets of this
                        // front.
                        if (reduceCrossings) {
                            NodeData head = edgeInfo.getNodeData(groupedEdge.target());

                            if (head != null) {
                                Lane to = head.getLane();
                                if (to != null) {
                                    int order = to.getIndex();
                                    if (minTarget == null || minTarget.getIndex() > order) {
                                        minTarget = to;
                                    }
                                    if (maxTarget == null || maxTarget.getIndex() < order) {
                                        maxTarget = to;
                                    }
                                }
                            }
                        }

                        // Records each replaced edge for hiding once the whole pass is done.
                        if (records.add(groupedEdge)) {
                            replacedEdges.add(groupedEdge);
                        }
                    }

                    // The loop leaves the last source's candidates pending, so they are stored on
                    // its vertical here.
                    if (sourceCandidates.size() > 0 && prevVertical != null) {
                        trunkCandidates.set(prevVertical, (EdgeLayout[]) sourceCandidates.toArray(new EdgeLayout[sourceCandidates.size()]));
                        sourceCandidates.clear();
                    }

                    // Only a front with open edges is remembered, so a later front of the same
                    // group chains to it; a front without any ends its group's chain.
                    if (!front.openEdges.isEmpty()) {
                        oldMapForward.put(front.groupId, front);
                    }

                    if (reduceCrossings) {
                        int laneIndex;
                        //middle of the target lanes, kept within the source lanes
                        if (minTarget != null) {
                            // For example target lanes 2 to 8 give 5; with source lanes 6 to 7 it
                            // is raised to 6.
                            laneIndex = (minTarget.getIndex() + maxTarget.getIndex()) / 2;

                            if (minSource != null) {
                                if (laneIndex < minSource.getIndex()) {
                                    laneIndex = minSource.getIndex();
                                } else if (laneIndex > maxSource.getIndex()) {
                                    laneIndex = maxSource.getIndex();
                                }
                            }
                        } else if (minSource != null) {
                            // With no target lanes the lowest source lane is used; with no lanes
                            // at all, -1 leaves the group node's lane unchanged.
                            laneIndex = minSource.getIndex();
                        } else {
                            laneIndex = -1;
                        }

                        if (laneIndex > -1) {
                            // The axis may return no lane for the index, in which case nothing is
                            // set.
                            Lane lane = axis.getLane(laneIndex);
                            if (lane != null) {
                                ((MutableNodeData) edgeInfo.getNodeData(groupNode)).setLane(lane);
                            }
                        }
                    }
                }
            }

            // The second half mirrors the first for edges entering the lower layer, grouped by
            // target group.
            currMap.clear();
            fronts.clear();

            /*group the edges entering the lower layer from above by target group*/
            for (ListCell cell = lowerLayer.getNodes().firstCell(); cell != null; cell = cell.next()) {
                for (Edge currEdge = ((Node) cell.getInfo()).firstInEdge(); currEdge != null;
                        currEdge = currEdge.nextInEdge()) {
                    // Only in-edges whose source lies in an earlier layer are grouped.
                    if (edgeInfo.getNodeData(currEdge.source()).getLayerIndex() < lowerLayer.getIndex()
                            && (!filterEnabled || !filter.isExcluded(currEdge))) {
                        Object grp = edgeInfo.getEdgeData(currEdge).getTargetGroup();
                        if (grp != null) {
                            Front front = (Front) currMap.get(grp);

                            if (front == null) {
                                front = new Front(grp);
                                currMap.put(grp, front);
                                fronts.add(front);
                            }

                            front.edges.add(currEdge);
                        }
                    }
                }
            }

            // Inserted just over the lower layer and after any source group layer, so one layer
            // pair becomes upper layer, source group layer, target group layer, lower layer.
            if (currMap.size() > 0) {
                i++;
                final Layer groupLayer = layers.insertLayer((byte) 3, i);

                for (int j = fronts.size() - 1; j >= 0; j--) {
                    Front front = (Front) fronts.get(j);
                    boolean unitSpan = isUnitSpan(front, spans);

                    backwardSet.add(front);
                    // backwardMap lets findPrevEdge find the front from its group node.
                    Node targetNode = builder.createGroupNode(groupLayer, front.groupId);
                    front.node = targetNode;
                    backwardMap.put(targetNode, front);

                    //chain to the front of the same group from an upper layer
                    Front previousFront = (Front) oldMapBackward.get(front.groupId);
                    // Backward fronts of a group are always linked to the group's latest one, but
                    // with no connector yet; connectors are made only when an edge has to climb
                    // past a front.
                    if (previousFront != null) {
                        previousFront.next = front;
                        front.previous = previousFront;
                    }
                    oldMapBackward.put(front.groupId, front);

                    Lane minSource = null;
                    Lane maxSource = null;
                    Lane minTarget = null;
                    Lane maxTarget = null;
                    // Here prevVertical leads from the group node to a target node, one per run of
                    // adjacent edges into the same target.
                    Edge prevVertical = null;
                    targetCandidates.clear();
                    for (ListCell edgeCell = front.edges.firstCell(); edgeCell != null; edgeCell = edgeCell.next()) {
                        // Candidates are split three ways per edge: target end for the vertical,
                        // source end and unconstrained ones for the edge that brings the original
                        // edge into the group node.
                        connectorCandidates.clear();
                        sourceCandidates.clear();
                        Edge groupedEdge = (Edge) edgeCell.getInfo();
                        boolean isReversed = edgeInfo.getEdgeData(groupedEdge).isReversed();
                        Node ltarget = groupedEdge.target();
                        if (prevVertical == null || ltarget != prevVertical.target()) {
                            if (targetCandidates.size() > 0 && prevVertical != null) {
                                trunkCandidates.set(prevVertical, (EdgeLayout[]) targetCandidates.toArray(new EdgeLayout[targetCandidates.size()]));
                                targetCandidates.clear();
                            }
                            prevVertical = builder.createEdge(targetNode, ltarget, groupedEdge, false, true);
                            if (unitSpan) {
                                spans.set(prevVertical, Span.DEFAULT);
                            }
                            if (reduceCrossings) {
                                NodeData head = edgeInfo.getNodeData(ltarget);
                                if (head != null) {
                                    Lane to = head.getLane();
                                    if (to != null) {
                                        int order = to.getIndex();
                                        if (minTarget == null || minTarget.getIndex() > order) {
                                            minTarget = to;
                                        }
                                        if (maxTarget == null || maxTarget.getIndex() < order) {
                                            maxTarget = to;
                                        }
                                    }
                                }
                            }
                        }

                        if (trunkCandidates != null) {
                            EdgeLayout[] bs = (EdgeLayout[]) candidates.get(groupedEdge);
                            if (bs != null && bs.length > 0) {
                                for (int m = bs.length - 1; m >= 0; m--) {
                                    PortConstraint side = bs[m].getPortConstraint();
                                    //candidates at the target end stay with the edge from the group node
                                    if ((!isReversed && side.isTargetSide()) || (isReversed && side.isSourceSide())) {
                                        targetCandidates.add(bs[m]);
                                    } else if ((!isReversed && side.isSourceSide()) || (isReversed && side.isTargetSide())) {
                                        sourceCandidates.add(bs[m]);
                                    } else {
                                        connectorCandidates.add(bs[m]);
                                    }
                                }
                            }
                        }

                        // Without a source group the original edge gets its own edge from its
                        // source into the group node.
                        Object grp = edgeInfo.getEdgeData(groupedEdge).getSourceGroup();
                        Front current = front;
                        if (grp == null) {
                            //no source group, lead the edge from its source to the group node
                            Edge connector = builder.createEdge(groupedEdge.source(), current.node, groupedEdge, true, false);
                            if (spans != null) {
                                spans.set(connector, spans.get(groupedEdge));
                            }
                            current.replacements.put(groupedEdge, connector);
                            if (connectorCandidates.size() > 0) {
                                // Source-end and unconstrained candidates are joined on that edge
                                // when both exist; either list alone is stored as it is.
                                if (sourceCandidates.size() > 0) {
                                    sourceCandidates.addAll(connectorCandidates);
                                    trunkCandidates.set(connector, (EdgeLayout[]) sourceCandidates.toArray(new EdgeLayout[sourceCandidates.size()]));
                                } else {
                                    trunkCandidates.set(connector, (EdgeLayout[]) connectorCandidates.toArray(new EdgeLayout[connectorCandidates.size()]));
                                }
                            } else if (sourceCandidates.size() > 0) {
                                trunkCandidates.set(connector, (EdgeLayout[]) sourceCandidates.toArray(new EdgeLayout[sourceCandidates.size()]));
                            }
                        } else {
                            //join the open front of the source group
                            Front source = (Front) oldMapForward.get(grp);
                            int sourceLayer = edgeInfo.getNodeData(source.node).getLayerIndex();
                            // Climbs the backward chain past fronts lying below the source group
                            // node, adding any missing connector on the way; for a source front at
                            // layer 4 and backward fronts at 2, 6 and 9 starting from 9, a
                            // connector 6 to 9 is made and current stops at 6.
                            while (current.previous != null
                                    && edgeInfo.getNodeData(current.previous.node).getLayerIndex() > sourceLayer) {
                                if (current.inEdge == null) {
                                    current.inEdge = current.previous.outEdge =
                                            builder.createConnector(current.previous.node, current.node, groupedEdge);
                                    if (unitSpan) {
                                        spans.set(current.inEdge, Span.DEFAULT);
                                    }
                                }
                                current = current.previous;
                            }

                            // An existing edge between the two group nodes is reused, so edges of
                            // the same source and target groups share one trunk edge and their
                            // candidates are merged onto it.
                            Edge currVertical = source.node.getEdgeTo(current.node);
                            if (currVertical == null) {
                                currVertical = builder.createConnector(source.node, current.node, groupedEdge);
                                if (unitSpan) {
                                    spans.set(currVertical, Span.DEFAULT);
                                }
                                if (connectorCandidates.size() > 0) {
                                    trunkCandidates.set(currVertical, (EdgeLayout[]) connectorCandidates.toArray(new EdgeLayout[connectorCandidates.size()]));
                                }
                            } else if (connectorCandidates.size() > 0) {
                                // The trunk edge's earlier candidates are appended to the new ones
                                // and the combined array replaces them.
                                EdgeLayout[] bs = (EdgeLayout[]) trunkCandidates.get(currVertical);
                                if (bs != null) {
                                    for (int k = bs.length - 1; k >= 0; k--) {
                                        connectorCandidates.add(bs[k]);
                                    }
                                }
                                trunkCandidates.set(currVertical, (EdgeLayout[]) connectorCandidates.toArray(new EdgeLayout[connectorCandidates.size()]));
                            }

                            // Both fronts map the edge to the shared trunk edge, which
                            // findNextEdge and findPrevEdge follow during routing.
                            source.replacements.put(groupedEdge, currVertical);
                            current.replacements.put(groupedEdge, currVertical);
                            // Once the source front has no open edges left, its group leaves
                            // oldMapForward and a later front of that group starts a new chain.
                            source.openEdges.remove(groupedEdge);
                            source.openEdgeSet.remove(groupedEdge);

                            if (source.openEdges.isEmpty()) {
                                oldMapForward.remove(grp);
                            }
                        }

                        // Tracks the lowest and highest lane index among the sources of this
                        // front.
                        if (reduceCrossings) {
                            NodeData tail = edgeInfo.getNodeData(groupedEdge.source());
                            if (tail != null) {
                                Lane from = tail.getLane();
                                if (from != null) {
                                    int order = from.getIndex();
                                    if (minSource == null || minSource.getIndex() > order) {
                                        minSource = from;
                                    }
                                    if (maxSource == null || maxSource.getIndex() < order) {
                                        maxSource = from;
                                    }
                                }
                            }
                        }

                        if (records.add(groupedEdge)) {
                            replacedEdges.add(groupedEdge);
                        }
                    }

                    // Stores the candidates of the last target's vertical, which the loop leaves
                    // pending.
                    if (targetCandidates.size() > 0 && prevVertical != null) {
                        trunkCandidates.set(prevVertical, (EdgeLayout[]) targetCandidates.toArray(new EdgeLayout[targetCandidates.size()]));
                        targetCandidates.clear();
                    }

                    if (reduceCrossings) {
                        int laneIndex;
                        //middle of the source lanes, kept within the target lanes
                        if (minSource != null) {
                            // For example source lanes 1 to 4 give 2; with target lanes 3 to 5 it
                            // is raised to 3.
                            laneIndex = (minSource.getIndex() + maxSource.getIndex()) / 2;

                            if (minTarget != null) {
                                if (laneIndex < minTarget.getIndex()) {
                                    laneIndex = minTarget.getIndex();
                                } else if (laneIndex > maxTarget.getIndex()) {
                                    laneIndex = maxTarget.getIndex();
                                }
                            }
                        } else if (minTarget != null) {
                            // With no source lanes the lowest target lane is used; with none at
                            // all, -1 leaves the lane unchanged.
                            laneIndex = minTarget.getIndex();
                        } else {
                            laneIndex = -1;
                        }

                        if (laneIndex > -1) {
                            Lane lane = axis.getLane(laneIndex);
                            if (lane != null) {
                                ((MutableNodeData) edgeInfo.getNodeData(targetNode)).setLane(lane);
                            }
                        }
                    }
                }
            }
        }

        //the replaced edges leave the graph
        for (int i = replacedEdges.size() - 1; i >= 0; i--) {
            // The edges are hidden, not removed, so routeEdges can reinsert them and give them the
            // trunk geometry.
            graph.hideEdge((Edge) replacedEdges.get(i));
        }
    }

    /**
     * Is the first point above the second on a nearly vertical line
     *
     * @param prev
     * @param current
     */
    private static boolean isOverlapAbove(final Point prev, final Point current) {
        // True only for a nearly vertical pair whose first point has the larger y.
        if (!isNearlyVertical(prev, current)) {
            return false;
        }

        if (prev.y > current.y) {
            return true;
        }

        return false;
    }

    /**
     * Is the first point below the second on a nearly vertical line
     *
     * @param prev
     * @param current
     */
    private static boolean isOverlapBelow(final Point prev, final Point current) {
        // True only for a nearly vertical pair whose first point has the smaller y; smoothSegment
        // reads this as a segment going down.
        if (!isNearlyVertical(prev, current)) {
            return false;
        }

        if (prev.y < current.y) {
            return true;
        }

        return false;
    }

    /**
     * Is the line through the two points nearly vertical
     *
     * @param prev
     * @param current
     */
    private static boolean isNearlyVertical(final Point prev, final Point current) {
        // The strict dx less than dy test rejects identical points and keeps dy positive before
        // the division.
        double dx = Math.abs(prev.getX() - current.getX());
        double dy = Math.abs(prev.getY() - current.getY());

        /*is dx smaller than dy*/
        if (dx < dy) {
            if ((dx / dy < tolerance)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Is the line through the two points nearly horizontal
     *
     * @param prev
     * @param current
     */
    private static boolean isNearlyHorizontal(final Point prev, final Point current) {
        // The strict dx greater than dy test rejects identical points and keeps dx positive before
        // the division.
        double dx = Math.abs(prev.getX() - current.getX());
        double dy = Math.abs(prev.getY() - current.getY());

        /*is dx greater than dy*/
        if (dx > dy) {
            if ((dy / dx < tolerance)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Smooths the paths of the grouped edges that cross layers and have a
     * vertical constraint.
     *
     * @param gr
     * @param eInfo
     * @param diagEdges edge and point pairs at the trunk joins
     * @param scaler
     */
    public void smoothEdges(final LayoutGraph gr, final LayoutData eInfo,
            final HashSet diagEdges, final DistanceScaler scaler) {
        // Only edges that are not self-loops, span layers, have a source or target group and a
        // constraint of type 1 or 2 are smoothed.
        final EdgeCursor eit = gr.edges();

        while (eit.ok()) {
            Edge currEdge = eit.edge();
            EdgeData edgeData = eInfo.getEdgeData(currEdge);
            if (currEdge.isSelfLoop() == false && !isSameLevel(currEdge, eInfo)) {
                if ((edgeData.getSourceGroup() != null) || (edgeData.getTargetGroup() != null)) {
                    if (isVerticalConstraint(eInfo, currEdge)) {
                        smoothSegment(currEdge, gr, eInfo, diagEdges, scaler);
                    }
                }
            }
            eit.next();
        }
    }

    /**
     * check if the edge has a constraint of type 1 or 2
     *
     * @param eInfo
     * @param edge
     */
    private static boolean isVerticalConstraint(final LayoutData eInfo,
            final Edge edge) {
        // Missing layout data, edge data or descriptor gives false.
        boolean isVc = false;
        if ((eInfo != null) && (eInfo.getEdgeData(edge) != null)
                && (eInfo.getEdgeData(edge).getDescriptor() != null)) {
            byte constraint = eInfo.getEdgeData(edge).getDescriptor().getConstraint().getType();
            if ((constraint == 1)
                    || (constraint == 2)) {
                isVc = true;
            }
        }
        return isVc;
    }

    /**
     * Get the weight of a particular edge
     *
     * @param infoMap graph information
     * @param currEdge current edge information
     *
     * @return weight of the edge
     */
    private static double weightOf(final LayoutData infoMap,
            final Edge currEdge) {
        // Missing data gives weight 0, which smoothSegment then compares its step sizes against.
        double weight = 0.00;
        if ((infoMap != null) && (infoMap.getEdgeData(currEdge) != null)
                && (infoMap.getEdgeData(currEdge).getDescriptor() != null)) {
            weight = infoMap.getEdgeData(currEdge).getDescriptor().getWeight();
        }
        return weight;
    }

    /**
     * Copies the bend points of the trunk edges onto the grouped edges and
     * removes the group nodes afterwards.
     *
     * @param gr
     * @param layers
     * @param eInfo
     * @param diagEdges receives the edge and point pairs at the trunk joins
     */
    public void routeEdges(final LayoutGraph gr, final Layers layers,
            final LayoutData eInfo, final HashSet diagEdges) {
        // Reused for every grouped edge to collect its inner points along the trunk chain before
        // they are written.
        List inter = new ArrayList(50);

        /*process edges of the source group fronts*/
        for (ListCell frontCell = forwardSet.firstCell(); frontCell != null; frontCell = frontCell.next()) {
            Front front = (Front) frontCell.getInfo();
            for (ListCell edgeCell = front.edges.firstCell(); edgeCell != null; edgeCell = edgeCell.next()) {
                Edge groupedEdge = (Edge) edgeCell.getInfo();

                boolean contained = gr.containsEdge(groupedEdge);
                EdgeGeometry geometry;

                // An edge hidden by layoutGraph is reinserted with no bend points; an edge still
                // in the graph keeps its points and the trunk points are appended.
                if (!contained) {
                    //put the edge back and start with an empty path
                    gr.reinsertEdge(groupedEdge);
                    geometry = gr.getGeometry(groupedEdge);
                    geometry.clearPoints();
                } else {
                    geometry = gr.getGeometry(groupedEdge);
                }

                // The walk starts at the vertical from the edge's source into the front's group
                // node and follows findNextEdge down the chain.
                Edge trunkEdge = front.node.getEdgeFrom(groupedEdge.source());
                inter.clear();

                while (trunkEdge != null) {
                    EdgeGeometry trunkGeometry = gr.getGeometry(trunkEdge);

                    // At the edge's own source the port point is taken over; elsewhere the trunk
                    // edge's start becomes an inner point and, for fronts of more than one edge,
                    // is recorded in diagEdges as a join.
                    if (trunkEdge.source() == groupedEdge.source()) {
                        geometry.setSourcePoint(trunkGeometry.getSourcePoint());
                    } else {
                        Point joinPoint = gr.getSourcePoint(trunkEdge);
                        inter.add(joinPoint);
                        if (front.edges.size() > 1) {
                            diagEdges.add(new EdgePointKey(groupedEdge, joinPoint, null));
                        }
                    }

                    //add bend points
                    for (int k = 0; k < trunkGeometry.pointCount(); k++) {
                        inter.add(trunkGeometry.getPoint(k));
                    }

                    // At the edge's own target the port point is taken over; elsewhere the trunk
                    // edge's end becomes an inner point and may be recorded as a join.
                    if (trunkEdge.target() == groupedEdge.target()) {
                        geometry.setTargetPoint(trunkGeometry.getTargetPoint());
                    } else {
                        Point joinPoint = gr.getTargetPoint(trunkEdge);
                        inter.add(joinPoint);
                        if (front.edges.size() > 1) {
                            diagEdges.add(new EdgePointKey(groupedEdge, joinPoint, null));
                        }
                    }

                    // findNextEdge returns null once the trunk edge reaches the edge's target,
                    // which ends the walk.
                    trunkEdge = findNextEdge(trunkEdge.target(), groupedEdge);
                }

                // The source point seeds the height check on the first inner point.
                Point previous = gr.getSourcePoint(groupedEdge);

                //joins keep at least the height of the previous point
                for (int j = 0; j < inter.size(); j++) {
                    Point point = (Point) inter.get(j);

                    contained = diagEdges.contains(new EdgePointKey(groupedEdge, point, null));

                    // A recorded join above the previous point is moved down to its height and
                    // recorded again so smoothSegment still finds it; previous y 40 turns join
                    // (10, 30) into (10, 40).
                    if (contained && point.y < previous.y) {
                        point = new Point(point.x, previous.y);
                        diagEdges.add(new EdgePointKey(groupedEdge, point, null));
                    }

                    // Equal consecutive points are written once.
                    if (!previous.equals(point)) {
                        geometry.addPoint(point.x, point.y);
                    }
                    previous = point;
                }
            }
        }

        /*process edges of the target group fronts*/
        for (ListCell frontCell = backwardSet.firstCell(); frontCell != null; frontCell = frontCell.next()) {
            Front front = (Front) frontCell.getInfo();
            for (ListCell edgeCell = front.edges.firstCell(); edgeCell != null; edgeCell = edgeCell.next()) {
                Edge groupedEdge = (Edge) edgeCell.getInfo();
                boolean contained = gr.containsEdge(groupedEdge);
                EdgeGeometry geometry;

                if (!contained) {
                    //put the edge back and start with an empty path
                    gr.reinsertEdge(groupedEdge);
                    geometry = gr.getGeometry(groupedEdge);
                    geometry.clearPoints();
                } else {
                    geometry = gr.getGeometry(groupedEdge);
                }

                // The vertical from the front's group node into the edge's target starts the walk.
                Edge trunkEdge = front.node.getEdgeTo(groupedEdge.target());

                inter.clear();

                while (trunkEdge != null) {
                    EdgeGeometry trunkGeometry = gr.getGeometry(trunkEdge);

                    if (trunkEdge.target() == groupedEdge.target()) {
                        geometry.setTargetPoint(trunkGeometry.getTargetPoint());
                    } else {
                        Point joinPoint = gr.getTargetPoint(trunkEdge);
                        inter.add(joinPoint);
                        if (front.edges.size() > 1) {
                            diagEdges.add(new EdgePointKey(groupedEdge, joinPoint, null));
                        }
                    }

                    //add bend points in reverse
                    for (int k = trunkGeometry.pointCount() - 1; k >= 0; k--) {
                        inter.add(trunkGeometry.getPoint(k));
                    }

                    if (trunkEdge.source() == groupedEdge.source()) {
                        geometry.setSourcePoint(trunkGeometry.getSourcePoint());
                    } else {
                        Point joinPoint = gr.getSourcePoint(trunkEdge);
                        inter.add(joinPoint);
                        if (front.edges.size() > 1) {
                            diagEdges.add(new EdgePointKey(groupedEdge, joinPoint, null));
                        }
                    }

                    // findPrevEdge ends the walk at the edge's source or where a source group
                    // front takes over.
                    trunkEdge = findPrevEdge(trunkEdge.source(), groupedEdge);
                }

                // An edge with both groups still holds the points from the first loop, so the
                // height check continues from its last point; otherwise it starts at the source
                // point.
                Point previous = geometry.pointCount() > 0
                        ? geometry.getPoint(geometry.pointCount() - 1)
                        : gr.getSourcePoint(groupedEdge);

                //the points were collected from the target, add them from the end
                for (int j = inter.size() - 1; j >= 0; j--) {
                    Point point = (Point) inter.get(j);

                    contained = diagEdges.contains(new EdgePointKey(groupedEdge, point, null));

                    // Same height rule as in the first loop, applied in source-to-target order.
                    if (contained && point.y < previous.y) {
                        point = new Point(point.x, previous.y);
                        diagEdges.add(new EdgePointKey(groupedEdge, point, null));
                    }

                    if (!previous.equals(point)) {
                        geometry.addPoint(point.x, point.y);
                    }
                    previous = point;
                }
            }
        }

        //remove the group nodes
        for (ListCell frontCell = forwardSet.firstCell(); frontCell != null; frontCell = frontCell.next()) {
            Node groupNode = ((Front) frontCell.getInfo()).node;
            if (gr.containsNode(groupNode)) {
                gr.removeNode(groupNode);
            }
        }

        for (ListCell frontCell = backwardSet.firstCell(); frontCell != null; frontCell = frontCell.next()) {
            Node groupNode = ((Front) frontCell.getInfo()).node;
            if (gr.containsNode(groupNode)) {
                gr.removeNode(groupNode);
            }
        }
    }

    /**
     * checks if the source and the target of an edge are in the same layer
     *
     * @param edge
     * @param data information about the nodes
     *
     * @return true else false
     */
    private static boolean isSameLevel(final Edge edge, final LayoutData data) {
        // Compares layer indices from the layout data, not coordinates.
        NodeData sourceData = data.getNodeData(edge.source());
        NodeData targetData = data.getNodeData(edge.target());
        final int sourceLayer = sourceData.getLayerIndex();
        final int targetLayer = targetData.getLayerIndex();
        return (sourceLayer == targetLayer);
    }

    /**
     * Add a point to the current sequence, unless it equals the last one
     *
     * @param path
     * @param point
     */
    private static void addPoint(final CellList path, final Point point) {
        // An empty path always takes the point; otherwise a point equal to the last one is
        // skipped.
        if (path.isEmpty() == false) {
            Point last = (Point) path.last();
            if (last.equals(point)) {
                return;
            }
        }
        path.add(point);
    }

    /**
     * Add a point to the current sequence, unless it equals the last one
     *
     * @param path
     * @param x
     * @param y
     */
    private static void addPointXY(final CellList path, final double x,
            final double y) {
        // Compares exact coordinates with the last point to skip a repeat.
        Point last = (Point) path.last();
        if (last != null) {
            if ((last.x == x) && (last.y == y)) {
                return;
            }
        }
        path.add(new Point(x, y));
    }

    /**
     * Does this edge have a constraint of type 1 or 2
     *
     * @param edge current edge
     * @param infoMap graph information
     *
     * @return true if there exists one else false
     */
    private static boolean isSpecialEdge(final Edge edge, final LayoutData infoMap) {
        // Missing layout data, edge data or descriptor gives false.
        boolean isspecial = false;
        if ((infoMap != null) && (infoMap.getEdgeData(edge) != null)
                && (infoMap.getEdgeData(edge).getDescriptor() != null)) {
            byte currcon = infoMap.getEdgeData(edge).getDescriptor().getConstraint().getType();
            isspecial = (currcon == 1) || (currcon == 2);
        }
        return isspecial;
    }

    /**
     * Replaces vertical-horizontal-vertical steps of an edge path by rounded
     * steps whose size follows the edge weight.
     *
     * @param currEdge
     * @param graph
     * @param infoMap
     * @param diagEdges edge and point pairs at the trunk joins
     * @param scaler
     */
    private static void smoothSegment(final Edge currEdge, final LayoutGraph graph,
            final LayoutData infoMap, final HashSet diagEdges, final DistanceScaler scaler) {
        /*basic sanity checks*/
        CellList sourceList = graph.getPath(currEdge);
        // A path with fewer than four points is left untouched.
        if (sourceList.size() < 4) {
            return;
        }

        Point[] points = (Point[]) sourceList.toArray(new Point[sourceList.size()]);

        /*get the initial edge weight*/
        boolean isSpecial = isSpecialEdge(currEdge, infoMap);
        // Weight 10 becomes about 7.07 here before the scaler maps it to a distance.
        double weight = weightOf(infoMap, currEdge) / sqrtTwo;

        weight = scaler.scale(weight);

        CellList path = new CellList();

        // prev is the last settled point; it is written to path only when the window moves past
        // it.
        Point prev = points[0]; // save the starting point
        Point current = null;
        Point next = null;
        Point post = null;

        // The window is prev, points[m], points[m+1] and points[m+2], so the loop runs while m+2
        // is in range.
        int m = 1;
        // repeat keeps current from the previous round, so while current, next and post stay
        // nearly horizontal the points after current are dropped and current is held as the
        // corner.
        boolean repeat = false;
        while ((m + 2) < points.length) {
            /*get the next few points, a held point is kept*/
            current = (!repeat ? points[m] : current);
            next = points[m + 1];
            post = points[m + 2];
            repeat = false;

            // In a straight vertical run going down in y, prev moves on; a down-then-up pair
            // writes prev but keeps it; any other vertical pair changes nothing.
            if (isNearlyVertical(prev, current) && isNearlyVertical(current, next)) {
                if (isOverlapBelow(prev, current) && isOverlapBelow(current, next)) {
                    addPoint(path, prev);
                    prev = current;
                } else if (isOverlapBelow(prev, current) && isOverlapAbove(current, next)) {
                    /*vertical loop*/
                    addPoint(path, prev);
                }
            } else if (isNearlyHorizontal(current, next)
                    && isNearlyHorizontal(next, post)) {
                /*hold the current point*/
                repeat = true;
            } else if ((isSpecial || (diagEdges.contains(new EdgePointKey(currEdge, current, null)))
                    || (diagEdges.contains(new EdgePointKey(currEdge, next, null))))
                    && isOverlapBelow(prev, current) && isNearlyHorizontal(current, next)) {
                // Reached when the edge is special or current or next is a recorded join, prev to
                // current goes down in y and current to next is horizontal; if next goes up to
                // post and down again to post2, the short upward piece is skipped by taking post2
                // as post.
                Point post2 = (((m + 3) < points.length) ? points[m + 3] : null);

                if ((isOverlapAbove(next, post)) && (post2 != null) && isOverlapBelow(post, post2)) {
                    post = post2;
                    ++m;
                }

                // Only a step that goes on downward after the horizontal is rounded; otherwise the
                // corner is kept.
                if (isOverlapBelow(next, post)) {
                    double dx = Math.abs(current.x - next.x);
                    double dy = Math.abs(prev.y - current.y);

                    // With room for it, the corners are cut by weight: weight 5, prev (0,0),
                    // current (0,50), next (40,50) give (0,45), (5,50), (35,50) and a new prev
                    // (40,55).
                    if ((dx > 3 * weight) && (dy > weight)) {
                        addPoint(path, prev);
                        addPointXY(path, current.x, current.y - weight);

                        if (current.x < next.x) {
                            addPointXY(path, current.x + weight, current.y);
                            addPointXY(path, next.x - weight, next.y);
                        } else {
                            addPointXY(path, current.x - weight, current.y);
                            addPointXY(path, next.x + weight, next.y);
                        }
                        /*final segment*/
                        prev = new Point(next.x, next.y + weight);
                        addPoint(path, prev);
                    } else {
                        //halve it
                        double gap = dx / 2;
                        addPoint(path, prev);
                        double dist = Math.abs(prev.y - current.y);

                        if (gap > dist) {
                            /*not enough room above, scale the step down*/
                            gap = dist * 0.80;
                            addPointXY(path, current.x, current.y - gap);
                            if (current.x < next.x) {
                                addPointXY(path, current.x + gap, current.y);
                                addPointXY(path, next.x - gap, next.y);
                            } else {
                                addPointXY(path, current.x - gap, current.y);
                                addPointXY(path, next.x + gap, next.y);
                            }
                            /*final segment*/
                            prev = new Point(next.x, next.y + gap);
                            addPoint(path, prev);
                        } else {
                            // Half the run fits, so only the cut point above current is written
                            // and the new prev below next yields one slanted segment.
                            addPointXY(path, current.x, current.y - gap);
                            prev = new Point(next.x, next.y + gap);
                        }
                    }
                    // The extra increment moves past next, which the step has used up.
                    ++m;
                } else {
                    addPoint(path, prev);
                    prev = current;
                    ++m;
                }
            } else {
                // Any other corner is copied unchanged.
                addPoint(path, prev);
                prev = current;
            }

            /*add the remaining points at the end*/
            if ((m + 3) >= points.length) {
                // Fires on the last round, since after the increment the loop test fails; the held
                // prev and the remaining points are flushed.
                addPoint(path, prev);
                addPoint(path, points[m + 1]);
                if ((m + 2) < points.length) {
                    addPoint(path, points[m + 2]);
                }
            }
            ++m;
        }

        /*set the new path of the edge*/
        graph.setPath(currEdge, path);
    }

    /**
     * Steps down a source group chain: from a group node it follows the edge's own replacement,
     * else the front's connector to the next front, and returns null at the edge's target or at a
     * node that is not a source group node.
     */
    private Edge findNextEdge(final Node base, final Edge edge) {
        if (base == edge.target()) {
            return null;
        }

        final Front front = (Front) forwardMap.get(base);
        if (front == null) {
            return null;
        }

        Edge next = (Edge) front.replacements.get(edge);

        if (next == null) {
            next = front.outEdge;
        }

        return next;
    }

    /**
     * Mirror of findNextEdge for target group fronts, following the edge's replacement or the
     * front's incoming connector.
     */
    private Edge findPrevEdge(final Node base, final Edge edge) {
        if (base == edge.source()) {
            return null;
        }

        final Front front = (Front) backwardMap.get(base);
        if (front == null) {
            return null;
        }

        Edge next = (Edge) front.replacements.get(edge);

        if (next == null) {
            next = front.inEdge;
        }

        //stop at the group nodes of the source groups
        if ((next != null)) {
            if (forwardMap.containsKey(next.source())) {
                return null;
            }
        }
        return next;
    }

    /**
     * Drops the fronts and maps; routeEdges relies on them, so it belongs before this call.
     */
    public void reset(final LayoutGraph graph) {
        forwardMap = null;
        backwardMap = null;
        forwardSet = null;
        backwardSet = null;
    }
}
