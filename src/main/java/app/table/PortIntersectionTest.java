package app.table;

import java.awt.geom.Point2D;

/**
 * Finds where the line from (x1, y1) to (x2, y2) meets the outline of a port.
 */
public interface PortIntersectionTest
{
   /** Puts the point into result and returns true, or returns false if there is none. */
   boolean findIntersection (NodePort port, double x1, double y1, double x2, double y2, Point2D result);
}
