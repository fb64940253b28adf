package app.layout3;

/**
 * Turns an edge weight into a distance of the drawing.
 */
interface DistanceScaler {
   double scale (double distance);
}
