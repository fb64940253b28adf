package app.layout2;

import java.util.Comparator;

/**
 * Orders segments by descending cost.
 */
class DescendingValueComparator implements Comparator {

	DescendingValueComparator(BusRouter router) {
		this.router = router;
	}
	
	
	/**
	 * Compare two segments according to their cost.
	 */
	public int compare(Object o0, Object o1) {
		// Negating the ascending comparison puts higher costs first.
		return -GeometryUtil.compare(((RoutedSegment) o0).getCost(),
				((RoutedSegment) o1).getCost());
	}


	// Variable declarations.
    private final BusRouter router;
	
}
