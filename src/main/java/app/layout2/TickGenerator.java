package app.layout2;

import app.geom.Geometry;
import app.geom.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.core.EdgeCost;
import app.layout.core.EdgeEntry;
import app.layout.core.EdgeSet;
import app.layout.core.LayoutGraph;
import app.layout.core.NodeBounds;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Generator for tick placement along the sides of nodes.
 */
class TickGenerator {
	
	/** The geometry utility object. */
	private final GeometryUtil geometry;
	
	/** A flag that determines whether ticks are placed alternately around the center of a side. */
	private boolean alternating;
	
	/** The maximal number of ticks generated for a single node side. */
	private int maxTicks;
	
	/** The number of ticks requested per incident edge. */
	private int ticksPerEdge;
	
	
	/**
	 * Instantiates a new tick generator.
	 */
	TickGenerator(final GeometryUtil geometry) {
		// Defaults: ticks alternate around the side center, at most 20 ticks per side, 3 ticks
		// requested per incident edge. A node with degree 4 requests 12 ticks per side.
		this.geometry = geometry;
		this.alternating = true;
		this.maxTicks = 20;
		this.ticksPerEdge = 3;
	}
	
		
	/**
	 * Generate ticks for the given graph.
	 */
	void generateTicks(final TickContext tickCtx) {
		final LayoutGraph graph = tickCtx.getGraph();
		
		final DataProvider edgeSets = graph.getDataProvider(EdgeSet.KEY);
		final NodeCursor nodes = tickCtx.getNodes();
		while (nodes.ok()) {
			final Node node = nodes.node();
			// The degree counts the edges the context reports for the node, which may differ from
			// the node's full degree in the graph.
			final int degree = tickCtx.edgesOf(nodes.node()).size();
			
			/*
			 * Keep the fixed candidates and collect the sides used by the others.
			 */
			int sides = 0;
			// Fixed candidates, and all candidates of nodes with at most one edge, are copied with
			// weight 1. Other candidates only contribute their side mask, so ticks are generated
			// for those sides instead.
			final EdgeSet dataSet = new EdgeSet();
			// Without an edge set, sides becomes 255, which selects every side whose mask lies
			// within the low eight bits. If every candidate is fixed, sides stays 0 and no side
			// gets new ticks.
			if (edgeSets != null && edgeSets.get(node) != null)
				for (final Iterator entryIt = ((EdgeSet) edgeSets.get(node)).entries(); entryIt.hasNext(); ) {
					final EdgeCost edgeCost = ((EdgeEntry) entryIt.next()).getCost();
					if (edgeCost.isFixed() || degree <= 1)
						dataSet.add(edgeCost, 1);
					else
						sides |= edgeCost.getMask();
				}
			else
				sides = 255;
				
			/*
			 * Nodes with more than one edge get additional ticks.
			 */
			if (degree > 1)
				addEdgeTicks(graph, node, degree * ticksPerEdge, sides, dataSet);
			
			/*
			 * Store the candidates in the computation context.
			 */	
			tickCtx.put(node, dataSet);
			nodes.next();
		}
		
	}
		
		
	/**
	 * Add ticks for the edges of a node.
	 */
	void addEdgeTicks(final LayoutGraph graph, final Node node,
			int requestedTicks, final int sides, final EdgeSet edgeCosts) {
		
		/*
		 * Collect the normalized end segments of the outgoing and incoming edges.
		 */
		final List midLines = new ArrayList();
		// Outgoing edges pass true and incoming edges pass false to toSegment. Edges that yield no
		// segment add no coordinate. A self-loop is collected from both lists.
		for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
			final LineSegment seg = GeometryUtil.toSegment(graph.getPath(edge), true);
			if (seg != null)
				midLines.add(RoutedSegment.normalize(seg));
		}
		for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
			final LineSegment seg = GeometryUtil.toSegment(graph.getPath(edge), false);
			if (seg != null)
				midLines.add(RoutedSegment.normalize(seg));
		}
		
				
		/*
		 * Add ticks along each selected side of the node.
		 */
		final NodeBounds nBounds = graph.getNodeBounds(node);
		final Point nCenter = graph.getCenter(node);
		
		// Side i is selected through bitMasks()[i], so both arrays must list the sides in the same
		// order.
		final LineSegment[] segs = GeometryUtil.segmentsOf(nBounds);
		for (int i = 0; i < segs.length; i++) {
			// this side of the node is to be processed
			if ((GeometryUtil.bitMasks()[i] & sides) != 0) {
				// transform the segment so that all segments are laid out the same way
				final LineSegment seg = RoutedSegment.normalize(segs[i]);
				// horiz picks the coordinate that varies along the side. base measures the other
				// coordinate.
				final boolean horiz = seg.getDirection() == seg.getOrientation();
				
				// offset of the side from the node center
				final double base = Geometry.coordinateOf(seg.getStart(), !horiz) - Geometry.coordinateOf(nCenter, !horiz);
				// space available along the side
				final double from = GeometryUtil.snap(Geometry.coordinateOf(seg.getStart(), horiz));
				final double to = GeometryUtil.snap(Geometry.coordinateOf(seg.getEnd(), horiz));
				
				// normalization for distance calculations
				final double d = 0.2 / (to - from);
				
				// compute a distribution of ticks along the side
				final ArrayList allowedCoords = distributeTicks(
						requestedTicks, GeometryUtil.collectCoords(seg, midLines),
							from, to, horiz);
				// The cost of a tick grows linearly with its distance from the center. For a side
				// from 0 to 100 (d = 0.002), a tick 30 from the center costs 0.2 + 0.06 = 0.26.
				for (final Iterator coordIt = allowedCoords.iterator(); coordIt.hasNext(); ) {
					// distance from the center
					final double a = ((Double) coordIt.next()).doubleValue() - Geometry.coordinateOf(nCenter, horiz);
					// cost grows with the distance from the center
					final double w = 0.2 + d * Math.abs(a);
					// The argument order is swapped so that a always lands on the coordinate along
					// the side and base on the one across it.
					if (horiz)
						edgeCosts.add(EdgeCost.of(a, base, GeometryUtil.bitMasks()[i], w), 1);
					else
						edgeCosts.add(EdgeCost.of(base, a, GeometryUtil.bitMasks()[i], w), 1);
				}
			}
		}
	}
	
	
	/**
	 * Return a distribution of at most 'nTicks' ticks within ['from', 'to'].
	 * The ticks are placed in the gaps between the coordinates in 'coords'.
	 * A boolean value indicates whether the ticks are distributed horizontally or 
	 * vertically.
	 */
	private ArrayList distributeTicks(final int nTicks, final double[] coords, final double from,
			final double to, final boolean horiz) {
		
		/*
		 * Compute the number of available ticks in every gap and share the
		 * ticks among the gaps accordingly.
		 */
		final int[] allTicks = 
			countTicksPerGap(coords, from, to, horiz);
		// Tick count is the minimum of the capacity of all gaps, maxTicks and the request. For
		// example, capacity 15 and a request of 12 give 12.
		int availableTicks = 0;
		for (int i = 0; i < allTicks.length; ++i)
			availableTicks += allTicks[i];
		int ticks = Math.min(availableTicks, Math.min(maxTicks, nTicks));	
		final ArrayList allowedCoords = new ArrayList(ticks);
		
		double off = from;
		// Gap i ends one spacing before coords[i], and the next gap starts one spacing after it.
		// coords must be ascending.
		for (int i = 0; i < coords.length && availableTicks > 0; ++i) {
			final double c = coords[i];
			
			// share proportional to the capacity of the gap, odd when alternating
			int fairCount = (int) Math.ceil((double) (ticks * allTicks[i]) / availableTicks);
			// The share uses the remaining ticks and capacity. With 12 ticks and capacity 5 of 15,
			// the share is ceil(4) = 4, raised to 5 when alternating, so there is a center tick
			// plus symmetric pairs.
			if (alternating && (fairCount & 1) == 0)
				++fairCount;
			
			final Collection localCoords = computeTickValues(
					fairCount,
					off,
					c - geometry.getEdgeSpacing(), horiz);
			allowedCoords.addAll(localCoords);
			// Ticks a gap could not place carry over to later gaps. If a gap takes more than the
			// remainder, ticks drops to zero or below and the final call adds nothing.
			ticks -= localCoords.size();
			availableTicks -= allTicks[i];
			off = c + geometry.getEdgeSpacing();
		}
		
		// the last gap to the 'right', treat as a special case
		allowedCoords.addAll(computeTickValues(ticks, off, to,
				horiz));
		
		return allowedCoords;
	}


	/**
	 * Returns up to 'n' ticks within ['from', 'to']. In alternating mode the
	 * ticks are placed around the center of the interval.
	 * 
	 * @return the generated ticks
	 */
	ArrayList computeTickValues(int n, final double from,
			final double to, final boolean horiz) {
		
		// An inverted interval or a non-positive count yields an empty list.
		if (to < from || n <= 0)
			return new ArrayList(1);
		final ArrayList coords = new ArrayList(n);
		
		/*
		 * SNAPPING MODE: arrange ticks on grid points
		 */
		if (geometry.isGridEnabled()) {
			final int spacing = geometry.getGridSpacing();
			
			// 1) effective spacing of ticks
			// 2) first grid point that may be used
			// 3) last grid point that may be used
			final double[] bounds = computeTickBounds(from, to, horiz);
			final double effSpacing = bounds[0];
			final double first = bounds[1];
			final double last = bounds[2];
			
			// No usable grid point lies in the interval.
			if (last < first)
				return coords;
			
			final int actNumberOfSlots = countTicks(from, to, horiz);
			
			if (alternating) {
				// the nearest valid 'center coordinate'
				final double pivot = GeometryUtil.nearestValidTick(0.5 * (from + to),
						spacing, geometry.getGridSpacing(), first, last);
				// if the center is not valid, leave
				if (Double.isNaN(pivot))
					return coords;
				
				// The pivot is always the first tick. Further ticks are added alternately to the
				// left and to the right of it.
				coords.add(new Double(pivot));
					
				// the spacing between the ticks
				final double step = n == 1 ? effSpacing :
				 effSpacing * Math.max(1.0, Math.floor(Math.floor(0.5 * (actNumberOfSlots - 1)) / Math.ceil(0.5 * (n - 1))));
				// Step example: 9 slots and n = 5 give floor(4 / 2) = 2, so the step is 2 *
				// effSpacing. The loop stops once both candidates fall outside the interval.
				// Adding 0.5 before floor rounds halves up.
				for (int i = 1; coords.size() < n; ++i) {
					final double lDist = pivot - step * i;
					if (from <= lDist)
						coords.add(new Double(Math.floor(lDist + 0.5)));
					final double gDist = pivot + step * i;
					if (gDist <= to && coords.size() < n)
						coords.add(new Double(Math.floor(gDist + 0.5)));
					
					// quick-reject
					if (lDist < from && to < gDist)
						return coords;
				}
			}
			else {	
				/*
				 * Distribute the ticks from the first grid point on,
				 * as evenly as possible
				 */
				
				// the distance between the ticks
				final double step = n == 1 ? effSpacing :
					effSpacing * Math.max(1.0, Math.floor((double) (actNumberOfSlots - 1) / (n - 1)));
				
				// Step example: 9 slots and n = 3 give floor(8 / 2) = 4, so the step is 4 *
				// effSpacing. Ticks start at the first grid point.
				double i = first;
				while (coords.size() < n && i <= last) {
					coords.add(new Double(Math.floor(i + 0.5)));
					i += step;
				}
			}
		
		}
		
		/*
		 * FREE MODE: place ticks anywhere
		 */
		else {
			double i;
			final double ceil = GeometryUtil.ceilGrid(from);
			final double floor = GeometryUtil.floorGrid(to);
			if (alternating) {
				// For ceil 0, floor 100 and n 5, the step is 20 and the ticks come out as 50, 70,
				// 30, 90, 10.
				final double mid = 0.5 * (ceil + floor);
				coords.add(new Double(GeometryUtil.snap(mid)));
				
				final double step = Math.max(Math.floor((floor - ceil) / n), geometry.getEdgeSpacing());
				for (i = step; i <= 0.5 * (floor - ceil) && coords.size() < n; i += step) {
					coords.add(new Double(GeometryUtil.snap(mid + i)));
					if (coords.size() < n)
						coords.add(new Double(GeometryUtil.snap(mid - i)));
				}
			}
			else {
				final double step0 = n == 1 ? geometry.getEdgeSpacing() :
					Math.max(Math.floor((floor - ceil) / (n - 1)), geometry.getEdgeSpacing());
				// The run starts half of the remainder of (floor - ceil) modulo step0 past ceil,
				// which centers it. The loop is bounded by floor, not by n.
				i = ceil + 0.5 * GeometryUtil.snap((floor - ceil) % step0);
				while (i <= floor) {
					coords.add(new Double(GeometryUtil.snap(i)));
					i += step0;
				}
			}
		}
		
		return coords;
	}
	
	
	/**
	 * Compute the number of ticks that are between the provided from- and to-coordinates.
	 * 
	 * @return the number of available ticks within ['from', 'to']
	 */
	int countTicks(final double from, final double to, final boolean horiz) {
		// An inverted interval has no room for any tick. Equal ends still count one tick.
		if (to < from)
			return 0;
		
		/*
		 * SNAPPING MODE: only grid points count
		 */
		if (geometry.isGridEnabled()) {
			final double[] bounds = computeTickBounds(from, to, horiz);
			final double step = bounds[0];
			final double first = bounds[1];
			final double last = bounds[2];
			if (last < first)
				return 0;
			
			if (alternating) {
				// the nearest valid 'center coordinate'
				final int spacing = geometry.getGridSpacing();
				final double pivot = GeometryUtil.nearestValidTick(0.5 * (from + to), 
						spacing, geometry.getGridSpacing(), first, last);
				if (Double.isNaN(pivot))
					return 0;
				// This counts the pivot, the whole steps to its right within last, and the whole
				// steps to its left within first.
				return 1 + (int) Math.floor((last - pivot) / step) +
					(int) Math.floor((pivot - first) / step);
			}
			else
				return 1 + (int) Math.floor((last - first) / step);
		}
		
		/*
		 * FREE MODE: a space is available if it is large enough
		 */
		else {
			// Alternating free mode always gives an odd count. Length 50 with spacing 10 gives 1 +
			// 2 * 2 = 5 alternating, or 1 + 5 = 6 otherwise.
			if (alternating)
				return 1 + 2 * (int) Math.floor(0.5 * (to - from) 
						/ geometry.getEdgeSpacing());
			else
				return 1 + (int) Math.floor((to - from) / geometry.getEdgeSpacing());
		}
	}
	
	
	/**
	 * Compute counts for each gap between entries in the given coordinate array.
	 * 
	 * @return an array of counts, one for each gap, including the gaps
	 * before the first and after the last coordinate
	 */
	int[] countTicksPerGap(final double[] coords, final double from, final double to,
			final boolean horiz) {
		// The spacing is at least 1. The result has coords.length + 1 entries, one per gap
		// including both outer gaps.
		final double spacing = Math.max(geometry.getEdgeSpacing(), 1.0);
		final int[] out = new int[coords.length + 1];
		double off = from;
		for (int i = 0; i < coords.length; ++i) {
			final double c = coords[i];
			out[i] += countTicks(off, c - spacing, horiz);
			off = c + spacing;
		}
		out[coords.length] += countTicks(off, to, horiz);
		
		return out;
	}
	

	/**
	 * Compute the maximal and minimal grid coordinate that may be used as a tick
	 * and the step between adjacent ticks.
	 * 
	 * @return an array containing the distance between adjacent ticks,
	 * the first possible tick and the last possible tick
	 */
	private double[] computeTickBounds(final double from, final double to,
			final boolean horiz) {
		// The step is spacing rounded up to a multiple of the grid step and never below 1. Spacing
		// 15 with grid 10 gives 20.
		final int spacing = geometry.getGridSpacing();
		
		// the effective spacing between ticks, a multiple of the grid step
		final double step = Math.max(1.0, Math.ceil((double) geometry.getEdgeSpacing() / geometry.getGridSpacing()) * geometry.getGridSpacing());
		
		// the first usable grid point
		final double first = GeometryUtil.edgeValue(from, spacing, geometry.getGridSpacing(), true);

		// the last usable grid point
		final double last = GeometryUtil.edgeValue(to, spacing, geometry.getGridSpacing(), false);
		
		return new double[] { step, first, last };
	}
	

}
