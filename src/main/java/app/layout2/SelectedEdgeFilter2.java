package app.layout2;

import app.graph.DataProvider;
import app.graph.Edge;
import app.util.BaseValueMap;

/**
 * Accepts edges whose source or target node is selected; accepts every
 * edge when no selection is given.
 */
class SelectedEdgeFilter2 extends BaseValueMap {

	/**
	 * Create a new instance based on a given data provider object.
	 */
	SelectedEdgeFilter2(final OrthogonalEdgeRouter2 router, final DataProvider selectedNodes) {
		this.router = router;
		this.selectedNodes = selectedNodes;
	}


	/**
	 * Returns true if the given object matches this predicate.
	 */
	public boolean getBool(final Object o0) {
		final Edge e = (Edge) o0;
		// Without a selection provider every edge is accepted. Otherwise an edge passes if either
		// of its end nodes is selected.
		if (selectedNodes == null)
			return true;
		return selectedNodes.getBool(e.source()) ||
			selectedNodes.getBool(e.target());
	}


	// Variable definitions.
    private final DataProvider selectedNodes;
	private final OrthogonalEdgeRouter2 router;

}
