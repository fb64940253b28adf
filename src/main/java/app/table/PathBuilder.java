package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the path of an edge view from its source point through its bends to its target point.
 * The smoothed and scaled paths leave the straight line before each bend, where ratio of the way
 * from the bend to the middle of the segment is covered, and join it again as far on the other
 * side. Each builder returns {@link #PATH_DONE}.
 */
final class PathBuilder
{
   static final byte PATH_DONE = 0;

   private PathBuilder ()
   {
   }

   /** Straight lines through the bends. */
   static byte createPath (EdgeView edge, GeneralPath path, Point2D source, Point2D target)
   {
      return build (edge, path, source, target, 0, false);
   }

   /** Each bend rounded by a quadratic curve. */
   static byte createSmoothedPath (EdgeView edge, GeneralPath path, Point2D source, Point2D target, double ratio)
   {
      return build (edge, path, source, target, ratio, true);
   }

   /** Each bend cut off by a straight line. */
   static byte createScaledPath (EdgeView edge, GeneralPath path, Point2D source, Point2D target, double ratio)
   {
      return build (edge, path, source, target, ratio, false);
   }

   private static byte build (EdgeView edge, GeneralPath path, Point2D source, Point2D target, double ratio, boolean curved)
   {
      int n = edge.bendCount ();
      path.reset ();
      path.moveTo ((float) source.getX (), (float) source.getY ());
      double px = source.getX (), py = source.getY ();
      for (int i = 0; i < n; i++)
      {
         Bend b = edge.getBend (i);
         double bx = b.getX (), by = b.getY (), f = ratio / 2;
         if (f == 0)
            path.lineTo ((float) bx, (float) by);
         else
         {
            double nx = i + 1 < n ? edge.getBend (i + 1).getX () : target.getX ();
            double ny = i + 1 < n ? edge.getBend (i + 1).getY () : target.getY ();
            path.lineTo ((float) (bx + (px - bx) * f), (float) (by + (py - by) * f));
            float ex = (float) (bx + (nx - bx) * f), ey = (float) (by + (ny - by) * f);
            if (curved)
               path.quadTo ((float) bx, (float) by, ex, ey);
            else
               path.lineTo (ex, ey);
         }
         px = bx;
         py = by;
      }
      path.lineTo ((float) target.getX (), (float) target.getY ());
      return PATH_DONE;
   }
}
