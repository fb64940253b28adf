package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Path calculator of the default edge configuration: straight lines through the bends.
 */
public class DefaultPathCalculator implements PathCalculator
{
   public byte route (EdgeView edge, BendList bends, GeneralPath path, Point2D source, Point2D target)
   {
      return PathBuilder.createPath (edge, path, source, target);
   }
}
