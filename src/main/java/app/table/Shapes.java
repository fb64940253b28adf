package app.table;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

/**
 * Shape helpers of the selection handlers.
 */
final class Shapes
{
   private Shapes ()
   {
   }

   /** The part of shape inside clip and, unless it is null, inside context. */
   static ClippedShape clip (Shape shape, Rectangle clip, Shape context)
   {
      ClippedShape s = new ClippedShape (shape);
      s.intersect (new Area (clip));
      if (context != null)
         s.intersect (new Area (context));
      return s;
   }
}
