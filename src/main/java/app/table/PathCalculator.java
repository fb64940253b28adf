package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Computes the path of an edge from its source point through its bends to its target point; a
 * strategy that every {@link EdgeConfiguration} needs.
 */
public interface PathCalculator
{
   /**
    * Fills path for the edge view; the result is the one of the {@link PathBuilder} method used.
    */
   byte route (EdgeView edge, BendList bends, GeneralPath path, Point2D source, Point2D target);
}
