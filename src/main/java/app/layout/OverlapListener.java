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
	private static final int FLUSH_INTERVAL = 20;
	Hierarchy router;
	LayoutGraph context;
	private final DataAcceptor sink;
	private final LayoutCache cache;
	private int flushCountdown = FLUSH_INTERVAL;
	public OverlapListener(LayoutGraph graph, Hierarchy ui, DataAcceptor out) {
		this.router = ui;
		this.context = graph;
		this.sink = out;
		this.cache = LayoutCache.forGraph(graph);
	}
	public void handleIntersection(Object itm1, Object itm2) {
		// Post-decrement, so the cache is flushed on every 21st call.
		if (flushCountdown-- == 0) {
			cache.flush();
			flushCountdown = FLUSH_INTERVAL;
		}
		LabelCandidate oplm = null;
		Node node = null;
		if (itm1 instanceof LabelCandidate)
			oplm = (LabelCandidate)itm1;
		else if (itm1 instanceof NodeEntry)
			node = ((NodeEntry)itm1).node;
		if (itm2 instanceof LabelCandidate)
			oplm = (LabelCandidate)itm2;
		else if (itm2 instanceof NodeEntry)
			node = ((NodeEntry)itm2).node;
		// Only a label candidate paired with a node entry is checked; with two candidates the
		// second one wins and node stays null.
		if (oplm == null || node == null)
			return;
		// Shrunk by 0.001 per side so a label merely touching the border is not counted; the size
		// is clamped at 0 for tiny nodes.
		Rect rect = new Rect(
			context.getX(node) + 0.001,
			context.getY(node) + 0.001,
			Math.max(0, context.getWidth(node) - 0.002),
			Math.max(0, context.getHeight(node) - 0.002));
		if (!OrientedBox.intersects(oplm.getBox(), rect, 0)) {
			return;
		}
		// --- Overlap possible ---
		else if (oplm instanceof NodeLabelCandidate) {
			NodeLabelCandidate plm = (NodeLabelCandidate)oplm;
			// Internal labels are meant to lie on the node and never count.
			if (plm.isInternal())
				return;
			if (router != null && router.isGroupNode(node)) {
				// Walk from the label's owner up through its ancestors; a label lying
				// completely inside one of them is not counted as overlap
				NodeBounds test = context.getNodeBounds(node);
				Rect dr = plm.getBoundingBox();
				// The walk starts at the label's own node, so a label fully inside its own group
				// node is excluded too.
				Node test2 = context.getOwnerNode((NodeLabelLayout)plm.getOwner());
				while (test2 != null) {
					if (test2 == node && test.getX() <= dr.getX() && test.getY() <= dr.getY() &&
							(test.getX() + test.getWidth() >= dr.getX() + dr.getWidth()) &&
							(test.getY() + test.getHeight() >= dr.getY() + dr.getHeight()))
						return;
					test2 = router.getParent(test2);
				}
			}
		}
		else if (oplm instanceof EdgeLabelCandidate) {
			if (router == null || !router.isGroupNode(node))
				{}
			else {
				EdgeLabelCandidate plm = (EdgeLabelCandidate)oplm;
				Edge e = context.getOwnerEdge((EdgeLabelLayout)plm.getOwner());
				NodeBounds test = context.getNodeBounds(node);
				Rect dr = plm.getBoundingBox();
				// Walk up the ancestors of the edge's source, then those of its target
				Node t = router.getParent(e.source());
				while (t != null) {
					if (t == node && test.getX() <= dr.getX() && test.getY() <= dr.getY() &&
							(test.getX() + test.getWidth() >= dr.getX() + dr.getWidth()) &&
							(test.getY() + test.getHeight() >= dr.getY() + dr.getHeight())) {
						return;
					}
					t = router.getParent(t);
				}
				t = router.getParent(e.target());
				while (t != null) {
					if (t == node && test.getX() <= dr.getX() && test.getY() <= dr.getY() &&
							(test.getX() + test.getWidth() >= dr.getX() + dr.getWidth()) &&
							(test.getY() + test.getHeight() >= dr.getY() + dr.getHeight())) {
						return;
					}
					t = router.getParent(t);
				}
			}
		}
		// Record this overlap
		sink.setBool(oplm, true);
	}
}
