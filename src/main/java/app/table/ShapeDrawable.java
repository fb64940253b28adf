package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A shape filled in one colour and outlined in another; a null colour skips that part.
 */
public class ShapeDrawable implements Drawable
{
   private final Shape shape;
   private final Color fill, line;

   public ShapeDrawable (Shape shape, Color fill, Color line)
   {
      this.shape = shape;
      this.fill = fill;
      this.line = line;
   }

   public void paint (Graphics2D g)
   {
      if (fill != null)
      {
         g.setColor (fill);
         g.fill (shape);
      }
      if (line != null)
      {
         g.setColor (line);
         g.draw (shape);
      }
   }

   public Rectangle getBounds ()
   {
      Rectangle r = shape.getBounds ();
      r.grow (1, 1);
      return r;
   }
}
