package app.geom;

/**
 * Receives pairs of items whose boxes may intersect.
 */
public interface IntersectionHandler {
   void handleIntersection (Object item1, Object item2);
}
