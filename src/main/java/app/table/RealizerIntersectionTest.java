package app.table;

import java.awt.geom.Point2D;

/**
 * Finds where the line from (x1, y1) to (x2, y2) meets the outline of a {@link GenericNode}; a
 * property of a {@link RealizerConfiguration}.
 */
public interface RealizerIntersectionTest
{
   /** Puts the point into result and returns true, or returns false if there is none. */
   boolean findIntersection (GenericNode node, double x1, double y1, double x2, double y2, Point2D result);
}
