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
		// minBound and maxBound hold the cross coordinates at start and end, so they are not
		// ordered. createCrossing passes them sorted.
		this.minBound = startCrossCoord;
		this.endCoord = endCoord;
		this.maxBound = endCrossCoord;
	}


	/**
	 * @return a description
	 */
	public String toString() {
		return "EdgeObject{" +
				'}';
	}


	SweepEvent createCrossing(final boolean horiz, final double proj) {
		return new SweepEvent(horiz, proj, Math.min(minBound, maxBound),
				Math.max(minBound, maxBound), this);
	}


	double computeCrossingWeight(final Edge edge, final double equivCoord,
		double coord0, double coord1, final CrossingWeights crossingWeights) {
	
		// The query range [coord0, coord1] lying wholly below or wholly above both bounds cannot
		// cross.
		if (coord1 < minBound && coord1 < maxBound)
			return 0;
		else if (coord0 > minBound && coord0 > maxBound)
			return 0;
	
		final double weight = crossingWeights.getWeight();
		
		final double crossH;
		// With equal start and end coordinates the segment is degenerate and yields the
		// alternative weight whenever the ranges overlap.
		if (endCoord == startCoord) {
			final double altWeight = crossingWeights.getAltWeight();
			// degenerate segment: it crosses if the ranges overlap
			if (maxBound > minBound)
				if (coord0 <= maxBound && coord1 >= minBound)
					return altWeight;
				else
					return 0;
			else
				if (coord0 <= minBound && coord1 >= maxBound)
					return altWeight;
				else
					return 0;
		}
		else
			crossH = minBound + (maxBound - minBound) / (endCoord - startCoord) * (equivCoord - startCoord);
		// crossH interpolates linearly. Start 0 at cross 10, end 10 at cross 30 and equivCoord 5
		// give 20.
		if (coord1 >= crossH && coord0 <= crossH)
			return weight;
		else
			return 0;
	}
	
	
	// Variable declarations.
	private final double startCoord;
	private final double minBound;
	
	private final double endCoord;
	private final double maxBound;
	
}
