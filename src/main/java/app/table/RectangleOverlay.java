package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Shows an outlined rectangle, such as a selection box, over a view.
 */
public class RectangleOverlay
{
   private final GraphCanvas view;
   private RectanglePainter painter;

   public RectangleOverlay (GraphCanvas view)
   {
      this.view = view;
   }

   /** Shows r (world coordinates) instead of the rectangle shown so far; null shows none. */
   public void setRectangle (Rectangle2D r)
   {
      if (painter != null)
         view.removeDrawable (painter);
      painter = r == null ? null : new RectanglePainter (this, r);
      if (painter != null)
         view.addDrawable (painter);
   }

   void paintRectangle (Graphics2D g, Rectangle2D r)
   {
      g.setColor (Color.blue);
      g.draw (r);
   }

   Rectangle getRectangleBounds (Rectangle2D r)
   {
      Rectangle b = r.getBounds ();
      b.grow (1, 1);
      return b;
   }
}
