package app.layout2;

import app.graph.Edge;

/**
 * An object that a sweep line passes over, such as an edge segment (EdgeObject); CrossingWeights
 * sums its crossings with a query segment.
 */
abstract class SweepObject {
   /** The event where the sweep line meets (open) or leaves the object at the given coordinate. */
   abstract SweepEvent createCrossing (boolean open, double coord);

   abstract double computeCrossingWeight (Edge edge, double equivCoord, double coord0, double coord1,
       CrossingWeights crossingWeights);
}
