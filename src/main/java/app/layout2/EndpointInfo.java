package app.layout2;

import app.graph.Edge;

/**
 * Contains data about a single endpoint of an edge at a node.
 */
class EndpointInfo {

	/**
	 * Instantiates a new {@link EndpointInfo}.
	 * 
	 * @param e the edge
	 * @param coord the coordinate of the endpoint
	 * @param side the side of the node
	 * @param sourceEnd whether this is the source end of the edge
	 */
	EndpointInfo(final Edge e, final double coord, final byte side,
			final boolean sourceEnd) {
		this.edge = e;
		this.coordinate = coord;
		this.side = side;
		this.sourceEnd = sourceEnd;
	}
	
	
	/**
	 * @return a description of the data
	 */
	public String toString() {
		return "[e=" + edge + "; coord=" + coordinate + "; side=" + side + "; sourceEnd=" + sourceEnd + ']';
	}

	
	// Variable declarations.
	public Edge edge;
	public double coordinate;
	/**
	 * side holds the side of the node as given by the caller, and sourceEnd tells which end of the
	 * edge this is.
	 */
	public byte side;
	public boolean sourceEnd;
}
