package app.table;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A region of a view, made from a clipped shape.
 */
class ShapeRegion
{
   private final ClippedShape shape;

   ShapeRegion (ClippedShape shape)
   {
      this.shape = shape;
   }

   Rectangle getBounds ()
   {
      return shape.getBounds ();
   }

   boolean contains (Rectangle2D r)
   {
      return shape.contains (r);
   }
}
