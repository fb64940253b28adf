/*
 * A segment that copies another segment's endpoints and is tagged with the edge it belongs to.
 */
package app.layout;

import app.graph.Edge;
import app.geom.Segment;

class EdgeLabel extends Segment {
	Edge edge;
	EdgeLabel(Segment segment, Edge e) {
		super(segment.getStart(), segment.getEnd());
		this.edge = e;
	}
	Edge getEdge() { return edge; }
}
