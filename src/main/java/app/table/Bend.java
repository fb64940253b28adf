package app.table;

import app.graph.Edge;

/**
 * A bend on the path of an edge view, in world coordinates; it can be selected.
 */
public class Bend
{
   private final EdgeView owner;
   private double x, y;
   private boolean selected;

   Bend (EdgeView owner, double x, double y)
   {
      this.owner = owner;
      this.x = x;
      this.y = y;
   }

   public Edge getEdge ()
   {
      return owner.getEdge ();
   }

   public double getX ()
   {
      return x;
   }

   public double getY ()
   {
      return y;
   }

   public void moveBy (double dx, double dy)
   {
      x += dx;
      y += dy;
   }

   public boolean isSelected ()
   {
      return selected;
   }

   public void setSelected (boolean selected)
   {
      this.selected = selected;
   }

   /** Whether (px, py) lies within 3 of the bend on both axes. */
   public boolean contains (double px, double py)
   {
      return Math.abs (px - x) <= 3 && Math.abs (py - y) <= 3;
   }
}
