/*
 * Builds lists of NodeLabelCandidate placements for a node label. buildPlacements first resolves
 * the label's current placement. It then returns that placement alone, or candidates from
 * placeWithStrategy. When a different model is given, those candidates are generated in that model
 * and snapped back through relocate. placeWithStrategy uses the default grid of positions around
 * the node when the model is null or can reproduce arbitrary boxes. Otherwise it asks the model
 * for its own candidates.
 */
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
	 * With addOrig set, only the label's current placement is returned. When model differs from
	 * the label's own model, candidates are made in model's terms and mapped back through
	 * relocate.
	 */
	static CellList buildPlacements(LayoutGraph g, Node node, NodeLabelLayout label, NodeLabelModel model, boolean addOrig) {
		CellList result = new CellList();
		NodeBounds box = g.getNodeBounds(node);
		NodeLabelModel labelModel = label.getLabelModel();
		// Uses the label's stored parameter, unless it has none and a model exists; in that case
		// the model's default parameter is used.
		Object c = label.getModelParameter() == null && labelModel != null ? labelModel.getDefaultParameter() : label.getModelParameter();
		// With a model, the placement is recomputed from the parameter. Without one, the stored
		// oriented box is used as it is.
		OrientedBox placement = labelModel == null ? label.getOrientedBox() : labelModel.getPlacement(label.getOrientedBox().getSize(), box, c);
		if (addOrig) {
			NodeLabelCandidate original = new NodeLabelCandidate(placement, c, label, false);
			result.add(original);
			return result;
		}
		// The current placement is turned into a parameter of the other model and put on a
		// temporary layout. Each resulting candidate is then mapped back to the label's own model.
		if (model != null && model != labelModel) {
			Object c2 = model.createParameter(placement, box);
			NodeLabelLayout wrapped = wrapInfo(label.getOrientedBox(), model, c2);
			CellList cs = placeWithStrategy(g, node, wrapped, model);
			ItemCursor it = cs.cursor();
			while (it.ok()) {
				NodeLabelCandidate candidate = (NodeLabelCandidate)it.current();
				result.add(relocate(candidate, label, labelModel, box));
				it.next();
			}
			return result;
		}
		CellList cs = placeWithStrategy(g, node, label, labelModel);
		result.addAll(cs);
		return result;
	}
	private static CellList placeDefault(LayoutGraph g, Node node, NodeLabelLayout label) {
		return placeAround(g, node, label, 4);
	}
	private static CellList placeWithStrategy(LayoutGraph g, Node node, NodeLabelLayout label, NodeLabelModel model) {
		NodeBounds box = g.getNodeBounds(node);
		// A model that reproduces every probe box can place a label anywhere, so the default grid
		// is used for it.
		if (model == null || fitsProbes(model))
			return placeDefault(g, node, label);
			// Default rectangle placement
		else
			return model.getCandidates(label, box);
	}
	private static CellList placeAround(LayoutGraph g, Node node, NodeLabelLayout label, double padding)
	{
		CellList result = new CellList();
		OrientedBox moving = label.getOrientedBox();
		Dimension size = label.getSize();
		NodeLabelModel model = label.getLabelModel();
		NodeBounds box = g.getNodeBounds(node);
		Rect rect = g.getNodeBounds(node);
		
		// The count is always 5, 10 or 15, so nw is at least 3 and nw - 1 is never zero.
		int max = maxCandidates(g);
		
		// Positions beside both vertical sides of the node
		int nw = Math.min((int)Math.max(3.0, rect.height / size.height), max);
		double ns = (rect.height - size.height) / (nw - 1);
		// wx puts the label's right edge padding units left of the node; ex puts its left edge
		// padding units right of it.
		double wx = rect.getX() - padding - size.width;
		double ex = rect.getX() + rect.width + padding;
		double y = rect.getY();
		for (int i = 0; i < nw; i++) {
			Point point = new Point(wx, y);
			OrientedBox r = new OrientedBox(moving);
			// The loop tracks top-left corners, so half the label size is added to reach the
			// center.
			r.setCenter(point.getX() + size.getWidth() * 0.5,
						point.getY() + size.getHeight() * 0.5);
			Object c = model == null ? null : model.createParameter(r, box);
			NodeLabelCandidate pl = new NodeLabelCandidate(r, c, label, false);
			result.add(pl);
			
			Point point2 = new Point(ex, y);
			OrientedBox r2 = new OrientedBox(moving);
			r2.setCenter(point2.getX() + size.getWidth() * 0.5,
						point2.getY() + size.getHeight() * 0.5);
			Object c2 = model == null ? null : model.createParameter(r2, box);
			pl = new NodeLabelCandidate(r2, c2, label, false);
			result.add(pl);
			
			y += ns;
		}
		// Positions beside both horizontal sides of the node
		int ns_pos = Math.min((int)Math.max(3.0, rect.width / size.width + 2.0), 15);
		double x = rect.getX() - size.width;
		double s_ns = (rect.width + size.width) / (ns_pos - 1);
		// ny sits padding units above the node, and sy sits padding units below it.
		double ny = rect.getY() - padding - size.height;
		for (int i = 0; i < ns_pos; i++) {
			Point point = new Point(x, ny);
			OrientedBox r = new OrientedBox(moving);
			r.setCenter(point.getX() + size.getWidth() * 0.5,
						point.getY() + size.getHeight() * 0.5);
			Object c = model == null ? null : model.createParameter(r, box);
			NodeLabelCandidate pl = new NodeLabelCandidate(r, c, label, false);
			result.add(pl);
			
			double sy = rect.getY() + rect.height + padding;
			Point point2 = new Point(x, sy);
			OrientedBox r2 = new OrientedBox(moving);
			r2.setCenter(point2.getX() + size.getWidth() * 0.5,
						point2.getY() + size.getHeight() * 0.5);
			Object c2 = model == null ? null : model.createParameter(r2, box);
			pl = new NodeLabelCandidate(r2, c2, label, false);
			result.add(pl);
			
			x += s_ns;
		}
		// The list holds 2·nw + 2·ns_pos candidates: one on each opposite side for every step.
		return result;
	}
	private static NodeLabelCandidate relocate(NodeLabelCandidate candidate, NodeLabelLayout label, NodeLabelModel labelModel, NodeBounds box) {
		// Snaps the candidate box to the nearest position labelModel can express; without a model the
		// box is kept as it is.
		if (labelModel == null)
			return new NodeLabelCandidate(candidate.getBox(), null, label, false);
		// A parameter is derived from the box and turned back into a placement, so the box lands
		// where labelModel can actually put it.
		Object parameter = labelModel.createParameter(candidate.getBox(), box);
		OrientedBox snapped = labelModel.getPlacement(candidate.getBox().getSize(), box, parameter);
		return new NodeLabelCandidate(snapped, parameter, label, false);
	}
	/**
	 * A temporary layout that carries the box and a parameter of model, so that model's candidate
	 * generator sees the label in its own terms.
	 */
	private static NodeLabelLayout wrapInfo(OrientedBox rect, NodeLabelModel model, Object c) {
		DefaultNodeLabelLayout wrapped = new DefaultNodeLabelLayout();
		wrapped.setLabelModel(model);
		wrapped.setModelParameter(c);
		wrapped.setOrientedBox(rect);
		return wrapped;
	}
	private static boolean fitsProbes(NodeLabelModel model) {
		// Probe boxes; the model must reproduce each of them from its own parameter
		final OrientedBox[] probes = new OrientedBox[] {
			new OrientedBox(15, 5, 30, 10, 1, 0),
			new OrientedBox(-15, -15, 100, 30, 0.5, 0.5),
			new OrientedBox(50, 90, 40, 15, 0, -1)
		};
		NodeBounds box = new NodeBounds(0, 0, 30, 30);
		// FreeLabelModel is accepted without probing.
		if (model instanceof FreeLabelModel)
			return true;
		for (int i = 0; i < probes.length; i++) {
			Object c = model.createParameter(probes[i], box);
			OrientedBox placement = model.getPlacement(probes[i].getSize(), box, c);
			// A probe that is not reproduced within tolerance 1 shows the model constrains
			// positions, so its own candidates are used.
			if (!OrientedBox.equalsWithin(probes[i], placement, 1))
				return false;
		}
		return true;
	}
	// --- Utility methods ---
	private static int maxCandidates(LayoutGraph g) {
		// Up to 100 nodes allows 15, 101 to 500 allows 10, and over 500 allows 5.
		if (g.nodeCount() > 100 && g.nodeCount() <= 500)
			return 10;
		if (g.nodeCount() > 500)
			return 5;
		return 15;
	}
}
