package app.table;

import java.awt.Shape;
import java.awt.geom.Area;

/**
 * The area of a shape after clipping.
 */
class ClippedShape extends Area
{
   ClippedShape (Shape s)
   {
      super (s);
   }
}
