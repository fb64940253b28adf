package app.layout2;

import app.util.IntCompare;
import java.util.Comparator;

/**
 * Orders route entries by the position of their start.
 */
class NodeOrderComparator implements Comparator {

	/**
	 * Create a new NodeOrderComparator.
	 */
	NodeOrderComparator(final OrthogonalEdgeRouter2 router) {
		this.router = router;
	}
	
	
	/**
	 * Compare two entries by their start position.
	 */
	public int compare(final Object o1, final Object o2) {
		// Entries are ordered by ascending start position.
		return IntCompare.compare(((RouteEntry) o1).start.x,
				((RouteEntry) o2).start.x);
	}


	// Variable declarations.
	private final OrthogonalEdgeRouter2 router;
	
}
