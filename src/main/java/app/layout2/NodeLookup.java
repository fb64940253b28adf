package app.layout2;

import app.graph.Edge;
import app.layout.core.EdgeSide;
import app.util.BaseValueMap;

/**
 * Provides a port key for each edge.
 */
class NodeLookup extends BaseValueMap {
	
	NodeLookup(OrthogonalEdgeRouter2 router) {
		this.router = router;
	}
	
	
	/**
	 * Return a port key for the given edge.
	 */
	public Object get(Object o) {
		final Edge edge = (Edge) o;
		// Every key uses byte 0 as its first part. Only the resolved value distinguishes edges.
		return EdgeSide.of((byte) 0, OrthogonalEdgeRouter2.sideOf(router, edge, false));
	}
	
	
	// Variable declarations.
	private final OrthogonalEdgeRouter2 router;
}
