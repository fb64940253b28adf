package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import app.graph.Edge;

/**
 * The view of an edge: a polyline from the centre of the source node view through the bends to
 * the centre of the target node view.
 */
public class EdgeView
{
   Edge edge;
   private final BendList bends = new BendList ();
   private boolean selected;

   /** A new view like this one, for no edge yet and without bends; subclasses return their own kind. */
   public EdgeView createCopy ()
   {
      return new EdgeView ();
   }

   public Edge getEdge ()
   {
      return edge;
   }

   public BendList bends ()
   {
      return bends;
   }

   public int bendCount ()
   {
      return bends.size ();
   }

   public Bend getBend (int i)
   {
      return (Bend) bends.get (i);
   }

   /** Adds a bend at (x, y) after the last one. */
   public Bend addBend (double x, double y)
   {
      Bend b = new Bend (this, x, y);
      bends.add (b);
      return b;
   }

   public boolean isSelected ()
   {
      return selected;
   }

   public void setSelected (boolean selected)
   {
      this.selected = selected;
   }

   /** The path in world coordinates, from the centre of the source node view to that of the target. */
   public GeneralPath getPath ()
   {
      Graph2D g = (Graph2D) edge.graph ();
      NodeView s = g.getNodeView (edge.source ()), t = g.getNodeView (edge.target ());
      GeneralPath p = new GeneralPath ();
      route (p, new Point2D.Double (s.getCenterX (), s.getCenterY ()), new Point2D.Double (t.getCenterX (), t.getCenterY ()));
      return p;
   }

   /** Fills path from source through the bends to target: straight lines here. */
   void route (GeneralPath path, Point2D source, Point2D target)
   {
      PathBuilder.createPath (this, path, source, target);
   }

   /** Paints the path, wider when the edge is selected, and marks the selected bends. */
   public void paint (Graphics2D g)
   {
      g.setColor (Color.black);
      g.setStroke (new BasicStroke (selected ? 3 : 1));
      g.draw (getPath ());
      for (int i = 0; i < bendCount (); i++)
         if (getBend (i).isSelected ())
            g.fill (new Rectangle2D.Double (getBend (i).getX () - 3, getBend (i).getY () - 3, 6, 6));
   }

   /** Paints the bare path in one pixel, for quick drawing at small zoom. */
   public void paintSloppy (Graphics2D g)
   {
      g.setColor (Color.black);
      g.setStroke (new BasicStroke (0));
      g.draw (getPath ());
   }
}
