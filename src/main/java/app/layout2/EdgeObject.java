package app.layout2;

import app.graph.Edge;

/**
 * Implementation of a sweep object that represents an edge.
 * Keeps track of the start and end coordinate and of the two dependent coordinates.
 * Thus, the overall slope can be computed quickly.
 */
class EdgeObject extends SweepObject {
	
	/**
	 * Instantiates a new EdgeObject.
	 * 
	 * @param startCoord the start coordinate.
	 * @param startCrossCoord the cross coordinate at the starting position.
	 * @param endCoord the end coordinate.
	 * @param endCrossCoord the cross coordinate at the ending position.
	 */
	EdgeObject(final double startCoord, final double startCrossCoord,
			final double endCoord, final double endCrossCoord) {
		this.startCoord = startCoord;
		// startCross and endCross hold the cross coordinates at start and end, so they are not
		// ordered. createCrossing passes them sorted.
		this.startCross = startCrossCoord;
		this.endCoord = endCoord;
		this.endCross = endCrossCoord;
	}


	/**
	 * @return a description
	 */
	public String toString() {
		return "EdgeObject{" +
				'}';
	}


	SweepEvent createCrossing(final boolean horiz, final double proj) {
		return new SweepEvent(horiz, proj, Math.min(startCross, endCross),
				Math.max(startCross, endCross), this);
	}


	double computeCrossingWeight(final Edge edge, final double equivCoord,
		double coord0, double coord1, final CrossingWeights crossingWeights) {
	
		// The query range [coord0, coord1] lying wholly below or wholly above both bounds cannot
		// cross.
		if (coord1 < startCross && coord1 < endCross)
			return 0;
		else if (coord0 > startCross && coord0 > endCross)
			return 0;
	
		final double weight = crossingWeights.getWeight();
		
		final double crossH;
		// With equal start and end coordinates the segment is degenerate and yields the
		// alternative weight whenever the ranges overlap.
		if (endCoord == startCoord) {
			final double altWeight = crossingWeights.getAltWeight();
			// degenerate segment: it crosses if the ranges overlap
			if (endCross > startCross)
				if (coord0 <= endCross && coord1 >= startCross)
					return altWeight;
				else
					return 0;
			else
				if (coord0 <= startCross && coord1 >= endCross)
					return altWeight;
				else
					return 0;
		}
		else
			crossH = startCross + (endCross - startCross) / (endCoord - startCoord) * (equivCoord - startCoord);
		// crossH interpolates linearly. Start 0 at cross 10, end 10 at cross 30 and equivCoord 5
		// give 20.
		if (coord1 >= crossH && coord0 <= crossH)
			return weight;
		else
			return 0;
	}
	
	
	// Variable declarations.
	private final double startCoord;
	private final double startCross;
	
	private final double endCoord;
	private final double endCross;
	
}
