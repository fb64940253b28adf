package app.layout;

import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.CellList;
import app.geom.Dimension;
import app.geom.OrientedBox;
import app.geom.Point;
import app.geom.Rect;
import app.layout.DefaultNodeLabelLayout;
import app.layout.FreeLabelModel;
import app.layout.core.LayoutGraph;
import app.layout.NodeLabelCandidate;
import app.layout.NodeLabelLayout;
import app.layout.NodeLabelModel;
import app.layout.core.NodeBounds;

class Placer {
	private Placer() {} 
	/**
	 * With addOrig set, only the label's current placement is returned. When ostrat differs from
	 * the label's own model, candidates are made in ostrat's terms and mapped back through
	 * relocate.
	 */
	static CellList buildPlacements(LayoutGraph g, Node node, NodeLabelLayout oplm, NodeLabelModel ostrat, boolean addOrig) {
		CellList result = new CellList();
		NodeBounds box = g.getNodeBounds(node);
		NodeLabelModel cstrat = oplm.getLabelModel();
		Object c = oplm.getModelParameter() == null && cstrat != null ? cstrat.getDefaultParameter() : oplm.getModelParameter();
		OrientedBox cand = cstrat == null ? oplm.getOrientedBox() : cstrat.getPlacement(oplm.getOrientedBox().getSize(), box, c);
		if (addOrig) {
			NodeLabelCandidate corig = new NodeLabelCandidate(cand, c, oplm, false);
			result.add(corig);
			return result;
		}
		if (ostrat != null && ostrat != cstrat) {
			Object c2 = ostrat.createParameter(cand, box);
			NodeLabelLayout oplm2 = wrapInfo(oplm.getOrientedBox(), ostrat, c2);
			CellList cs = placeWithStrategy(g, node, oplm2, ostrat);
			ItemCursor it = cs.cursor();
			while (it.ok()) {
				NodeLabelCandidate cplm = (NodeLabelCandidate)it.current();
				result.add(relocate(cplm, oplm, cstrat, box));
				it.next();
			}
			return result;
		}
		CellList cs = placeWithStrategy(g, node, oplm, cstrat);
		result.addAll(cs);
		return result;
	}
	private static CellList placeDefault(LayoutGraph g, Node node, NodeLabelLayout oplm) {
		// Ring of positions with a gap of 4 between label and node.
		return placeAround(g, node, oplm, 4);
	}
	private static CellList placeWithStrategy(LayoutGraph g, Node node, NodeLabelLayout oplm, NodeLabelModel st) {
		NodeBounds box = g.getNodeBounds(node);
		// A model that reproduces arbitrary boxes gains nothing from its own candidates, so the
		// ring around the node is used.
		if (st == null || fitsProbes(st))
			return placeDefault(g, node, oplm);
			// Default rectangle placement
		else
			return st.getCandidates(oplm, box);
	}
	private static CellList placeAround(LayoutGraph g, Node node, NodeLabelLayout oplm, double padding)
	{
		CellList result = new CellList();
		OrientedBox moving = oplm.getOrientedBox();
		Dimension size = oplm.getSize();
		NodeLabelModel strat = oplm.getLabelModel();
		NodeBounds box = g.getNodeBounds(node);
		Rect rect = g.getNodeBounds(node);
		
		// Never below 5, so nw is at least 3 and nw - 1 is never zero.
		int max = maxCandidates(g);
		
		// Positions beside both vertical sides of the node
		int nw = Math.min((int)Math.max(3.0, rect.height / size.height), max);
		double ns = (rect.height - size.height) / (nw - 1);
		double wx = rect.getX() - padding - size.width;
		double ex = rect.getX() + rect.width + padding;
		double y = rect.getY();
		for (int i = 0; i < nw; i++) {
			Point point = new Point(wx, y);
			OrientedBox r = new OrientedBox(moving);
			r.setCenter(point.getX() + size.getWidth() * 0.5,
						point.getY() + size.getHeight() * 0.5);
			Object c = strat == null ? null : strat.createParameter(r, box);
			NodeLabelCandidate pl = new NodeLabelCandidate(r, c, oplm, false);
			result.add(pl);
			
			Point point2 = new Point(ex, y);
			OrientedBox r2 = new OrientedBox(moving);
			r2.setCenter(point2.getX() + size.getWidth() * 0.5,
						point2.getY() + size.getHeight() * 0.5);
			Object c2 = strat == null ? null : strat.createParameter(r2, box);
			pl = new NodeLabelCandidate(r2, c2, oplm, false);
			result.add(pl);
			
			y += ns;
		}
		// Positions beside both horizontal sides of the node
		int ns_pos = Math.min((int)Math.max(3.0, rect.width / size.width + 2.0), 15);
		double x = rect.getX() - size.width;
		double s_ns = (rect.width + size.width) / (ns_pos - 1);
		double ny = rect.getY() - padding - size.height;
		for (int i = 0; i < ns_pos; i++) {
			Point point = new Point(x, ny);
			OrientedBox r = new OrientedBox(moving);
			r.setCenter(point.getX() + size.getWidth() * 0.5,
						point.getY() + size.getHeight() * 0.5);
			Object c = strat == null ? null : strat.createParameter(r, box);
			NodeLabelCandidate pl = new NodeLabelCandidate(r, c, oplm, false);
			result.add(pl);
			
			double sy = rect.getY() + rect.height + padding;
			Point point2 = new Point(x, sy);
			OrientedBox r2 = new OrientedBox(moving);
			r2.setCenter(point2.getX() + size.getWidth() * 0.5,
						point2.getY() + size.getHeight() * 0.5);
			Object c2 = strat == null ? null : strat.createParameter(r2, box);
			pl = new NodeLabelCandidate(r2, c2, oplm, false);
			result.add(pl);
			
			x += s_ns;
		}
		return result;
	}
	private static NodeLabelCandidate relocate(NodeLabelCandidate cplm, NodeLabelLayout oplm, NodeLabelModel cstrat, NodeBounds box) {
		// Snaps the candidate box to the nearest position cstrat can express; without a model the
		// box is kept as it is.
		if (cstrat == null)
			return new NodeLabelCandidate(cplm.getBox(), null, oplm, false);
		Object c_nc = cstrat.createParameter(cplm.getBox(), box);
		OrientedBox r_nc = cstrat.getPlacement(cplm.getBox().getSize(), box, c_nc);
		NodeLabelCandidate nplm = new NodeLabelCandidate(r_nc, c_nc, oplm, false);
		return nplm;
	}
	private static NodeLabelLayout wrapInfo(OrientedBox rect, NodeLabelModel strat, Object c) {
		DefaultNodeLabelLayout oplm2 = new DefaultNodeLabelLayout();
		oplm2.setLabelModel(strat);
		oplm2.setModelParameter(c);
		oplm2.setOrientedBox(rect);
		return oplm2;
	}
	private static boolean fitsProbes(NodeLabelModel strat) {
		// Probe boxes; the model must reproduce each of them from its own parameter
		final OrientedBox[] bes = new OrientedBox[] {
			new OrientedBox(15, 5, 30, 10, 1, 0),
			new OrientedBox(-15, -15, 100, 30, 0.5, 0.5),
			new OrientedBox(50, 90, 40, 15, 0, -1)
		};
		NodeBounds box = new NodeBounds(0, 0, 30, 30);
		// Accepted without probing.
		if (strat instanceof FreeLabelModel)
			return true;
		for (int i = 0; i < bes.length; i++) {
			Object c = strat.createParameter(bes[i], box);
			OrientedBox cand = strat.getPlacement(bes[i].getSize(), box, c);
			// Each probe must come back within a tolerance of 1; one miss rejects the model.
			if (!OrientedBox.equalsWithin(bes[i], cand, 1))
				return false;
		}
		return true;
	}
	// --- Utility methods ---
	private static int maxCandidates(LayoutGraph g) {
		if (g.nodeCount() > 100 && g.nodeCount() <= 500)
			return 10;
		if (g.nodeCount() > 500)
			return 5;
		return 15;
	}
}
