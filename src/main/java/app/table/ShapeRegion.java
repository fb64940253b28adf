package app.table;

import java.awt.Rectangle;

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
}
