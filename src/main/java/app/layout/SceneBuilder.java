/*
 * Collects nodes, edges and candidate groups for a LayeredLabeler. assignLayers writes each
 * candidate's owner node into the owner's layerMap. The layer is the index of the candidate's
 * group in insertion order. reset empties the owner's graph of all nodes and then reinserts the
 * stored nodes, followed by the stored edges.
 */
package app.layout;

import app.graph.ItemCursor;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.CellList;
import app.layout.LabelCandidate;

class SceneBuilder {
	private final LayeredLabeler owner;
	private NodeList nodes;
	private EdgeList edges;
	private CellList items;
	public SceneBuilder(LayeredLabeler owner) {
		this.owner = owner;
		this.nodes = new NodeList();
		this.edges = new EdgeList();
		this.items = new CellList();
	}
	public void addNode(Node n) { nodes.add(n); }
	public void addEdge(Edge e) { edges.add(e); }
	public void addItem(CandidateGroup i) { items.add(i); }
	public String toString() {
		CandidateGroup[] items = toItems();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			sb.append(items[i].toString() + "\n");
		}
		return sb.toString();
	}
	public CandidateGroup[] toItems() {
		// The array keeps insertion order and has one slot per added group.
		CandidateGroup[] result = new CandidateGroup[items.size()];
		int n = 0;
		ItemCursor i = items.cursor();
		while (i.ok()) {
			result[n++] = (CandidateGroup)i.current();
			i.next();
		}
		return result;
	}
	public void assignLayers() {
		ItemCursor i = items.cursor();
		// The layer increases once per group. A node owning candidates in several groups keeps the
		// index of the last group it appears in.
		for (int layer = 0; i.ok(); layer++) {
			CandidateGroup group = (CandidateGroup)i.current();
			ItemCursor j = group.getCandidates().cursor();
			while (j.ok()) {
				LabelCandidate candidate = (LabelCandidate)j.current();
				// The candidate's owner node is looked up in the owner's candidateOwners map.
				Node node = (Node)owner.candidateOwners.get(candidate);
				owner.layerMap.setInt(node, layer);
				j.next();
			}
			i.next();
		}
	}
	public void reset() {
		// Remove every node from the graph
		NodeCursor k = owner.graph.nodes();
		while (k.ok()) {
			owner.graph.removeNode(k.node());
			k.next();
		}
		// Reinsert the stored nodes and edges
		k = nodes.nodes();
		while (k.ok()) {
			owner.graph.reinsertNode(k.node());
			k.next();
		}
		// Edges are reinserted only after all stored nodes are back, so their endpoints are
		// present in the graph.
		EdgeCursor l = edges.edges();
		while (l.ok()) {
			owner.graph.reinsertEdge(l.edge());
			l.next();
		}
	}
	
}
