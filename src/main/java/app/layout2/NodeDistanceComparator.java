package app.layout2;

import app.geom.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Node;
import java.util.Comparator;

/**
 * Comparator that compares edges according to the distance
 * of their segments from a common reference point.
 */
class NodeDistanceComparator implements Comparator {
	
	
	/**
	 * Creates a new NodeDistanceComparator.
	 */
	public NodeDistanceComparator(final Point referencePoint,
			final DataProvider segmentProvider) {
		this.referencePoint = referencePoint;
		this.provider = segmentProvider;
	}
	
	
	/**
	 * Set the reference point used for distance comparison.
	 */
	public void setReferencePoint(final Point referencePoint) {
		this.referencePoint = referencePoint;
	}
	
	
	/**
	 * Set the node to which the edges to be compared are incident.
	 */
	public void setNode(final Node node) {
		this.node = node;
	}
	
	
	/**
	 * Set the data provider that provides the OrthogonalSegment representation.
	 */
	public void setProvider(final DataProvider provider) {
		this.provider = provider;
	}
	
	
	/**
	 * Determines the order of the two given edges according to the
	 * distance of their segments from the reference point.
	 */
	public int compare(final Object edge1, final Object edge2) {
		final Edge e1 = (Edge) edge1;
		final Edge e2 = (Edge) edge2;
		// Each segment is looked up at the node opposite to the set node, so setNode must be
		// called before sorting.
		final OrthogonalSegment o1 = (OrthogonalSegment) provider.get(e1.opposite(node));
		final OrthogonalSegment o2 = (OrthogonalSegment) provider.get(e2.opposite(node));
			
		// Edges without a segment sort before all others. Two such edges compare as equal.
		if (o1 == null && o2 == null)
			return 0;
		else if (o1 == null)
			return -1;
		else if (o2 == null)
			return  1;
			
		// A vertical segment is measured by its x distance from the reference point, any other
		// segment by its y distance.
		double d0;
		if (o1.isVertical())
			d0 = Math.abs(o1.getCenterX() - referencePoint.x);
		else
			d0 = Math.abs(o1.getCenterY() - referencePoint.y);
		double d1;
		if (o2.isVertical())
			d1 = Math.abs(o2.getCenterX() - referencePoint.x);
		else
			d1 = Math.abs(o2.getCenterY() - referencePoint.y);
		
		// Smaller distances come first, and equal distances compare as equal.
		if (d0 < d1)
			return -1;
		else if (d0 > d1)
			return 1;
		else
			return 0;
	}

	
	/** The center of the considered node. */
	private Point referencePoint;
	
	/** The node to which the edges to be compared are incident. */
	private Node node;
	
	/** The data provider that provides the OrthogonalSegment representation. */
	private DataProvider provider;
	
}
