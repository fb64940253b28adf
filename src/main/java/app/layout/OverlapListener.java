/*
 * Receives pairs of intersecting items and marks a label candidate in the sink when it overlaps a
 * node. It only does this when one item is a LabelCandidate and the other is a NodeEntry. The
 * candidate's box is tested against the node's rectangle shrunk slightly on every side. Internal
 * node labels are never marked. When the node is a group node, labels lying wholly inside it are
 * also excused: for node labels, when it is the label's node or one of its ancestors, and for edge
 * labels, when it is an ancestor of the edge's source or target.
 */
package app.layout;

import app.graph.DataAcceptor;
import app.graph.Edge;
import app.graph.Node;
import app.geom.IntersectionHandler;
import app.geom.OrientedBox;
import app.geom.Rect;
import app.layout.EdgeLabelCandidate;
import app.layout.EdgeLabelLayout;
import app.layout.LabelCandidate;
import app.layout.core.LayoutGraph;
import app.layout.NodeLabelCandidate;
import app.layout.NodeLabelLayout;
import app.layout.core.NodeBounds;
import app.layout.grouping.Hierarchy;
import app.util.LayoutCache;

class OverlapListener implements IntersectionHandler {
	/**
	 * Number of calls between cache flushes, counted as explained in handleIntersection.
	 */
	private static final int FLUSH_INTERVAL = 20;
	/**
	 * May be null, and then no group-node exceptions apply.
	 */
	Hierarchy hierarchy;
	LayoutGraph context;
	private final DataAcceptor sink;
	private final LayoutCache cache;
	private int flushCountdown = FLUSH_INTERVAL;
	public OverlapListener(LayoutGraph graph, Hierarchy hierarchy, DataAcceptor out) {
		this.hierarchy = hierarchy;
		this.context = graph;
		this.sink = out;
		this.cache = LayoutCache.forGraph(graph);
	}
	public void handleIntersection(Object itm1, Object itm2) {
		// The counter is tested before it is decremented. With an interval of 20, the 21st call
		// flushes and resets the counter, and after that every 21st call flushes again.
		if (flushCountdown-- == 0) {
			cache.flush();
			flushCountdown = FLUSH_INTERVAL;
		}
		LabelCandidate candidate = null;
		Node node = null;
		// If both items are candidates, the second one wins. Pairs that lack either a candidate or
		// a node fall out at the null check below.
		if (itm1 instanceof LabelCandidate)
			candidate = (LabelCandidate)itm1;
		else if (itm1 instanceof NodeEntry)
			node = ((NodeEntry)itm1).node;
		if (itm2 instanceof LabelCandidate)
			candidate = (LabelCandidate)itm2;
		else if (itm2 instanceof NodeEntry)
			node = ((NodeEntry)itm2).node;
		if (candidate == null || node == null)
			return;
		// Shrinks the node by 0.001 on each side so that a label merely touching the border does
		// not count. A node at (10, 10) sized 40x20 becomes (10.001, 10.001, 39.998, 19.998).
		// Math.max keeps the size non-negative for very small nodes.
		Rect rect = new Rect(
			context.getX(node) + 0.001,
			context.getY(node) + 0.001,
			Math.max(0, context.getWidth(node) - 0.002),
			Math.max(0, context.getHeight(node) - 0.002));
		if (!OrientedBox.intersects(candidate.getBox(), rect, 0)) {
			return;
		}
		// --- Overlap possible ---
		else if (candidate instanceof NodeLabelCandidate) {
			NodeLabelCandidate nodeCandidate = (NodeLabelCandidate)candidate;
			if (nodeCandidate.isInternal())
				return;
			if (hierarchy != null && hierarchy.isGroupNode(node)) {
				// Walk from the label's owner up through its ancestors; a label lying
				// completely inside one of them is not counted as overlap
				NodeBounds bounds = context.getNodeBounds(node);
				Rect box = nodeCandidate.getBoundingBox();
				// The walk starts at the label's own node, so a label inside its own group node is
				// excused as well as one inside an ancestor.
				Node owner = context.getOwnerNode((NodeLabelLayout)nodeCandidate.getOwner());
				while (owner != null) {
					if (owner == node && bounds.getX() <= box.getX() && bounds.getY() <= box.getY() &&
							(bounds.getX() + bounds.getWidth() >= box.getX() + box.getWidth()) &&
							(bounds.getY() + bounds.getHeight() >= box.getY() + box.getHeight()))
						return;
					owner = hierarchy.getParent(owner);
				}
			}
		}
		else if (candidate instanceof EdgeLabelCandidate) {
			// For a non-group node, or when there is no hierarchy, the empty block falls through
			// and the overlap is always recorded.
			if (hierarchy == null || !hierarchy.isGroupNode(node))
				{}
			else {
				EdgeLabelCandidate edgeCandidate = (EdgeLabelCandidate)candidate;
				Edge e = context.getOwnerEdge((EdgeLabelLayout)edgeCandidate.getOwner());
				NodeBounds bounds = context.getNodeBounds(node);
				Rect box = edgeCandidate.getBoundingBox();
				// Walk up the ancestors of the edge's source, then those of its target
				Node t = hierarchy.getParent(e.source());
				while (t != null) {
					if (t == node && bounds.getX() <= box.getX() && bounds.getY() <= box.getY() &&
							(bounds.getX() + bounds.getWidth() >= box.getX() + box.getWidth()) &&
							(bounds.getY() + bounds.getHeight() >= box.getY() + box.getHeight())) {
						return;
					}
					t = hierarchy.getParent(t);
				}
				t = hierarchy.getParent(e.target());
				while (t != null) {
					if (t == node && bounds.getX() <= box.getX() && bounds.getY() <= box.getY() &&
							(bounds.getX() + bounds.getWidth() >= box.getX() + box.getWidth()) &&
							(bounds.getY() + bounds.getHeight() >= box.getY() + box.getHeight())) {
						return;
					}
					t = hierarchy.getParent(t);
				}
			}
		}
		// Record this overlap
		sink.setBool(candidate, true);
	}
}
