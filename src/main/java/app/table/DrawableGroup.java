package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawables painted as one, in the order they were added; the bounds are their union.
 */
public class DrawableGroup implements Drawable
{
   private final List members = new ArrayList ();

   /** Adds d; null is ignored. */
   public void add (Drawable d)
   {
      if (d != null)
         members.add (d);
   }

   public void paint (Graphics2D g)
   {
      for (int i = 0; i < members.size (); i++)
         ((Drawable) members.get (i)).paint (g);
   }

   public Rectangle getBounds ()
   {
      Rectangle r = null;
      for (int i = 0; i < members.size (); i++)
      {
         Rectangle b = ((Drawable) members.get (i)).getBounds ();
         r = r == null ? b : r.union (b);
      }
      return r == null ? new Rectangle () : r;
   }
}
