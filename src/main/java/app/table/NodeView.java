package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import app.graph.Node;

/**
 * The view of a node: a rectangle in world coordinates with its colours and selection state.
 */
public class NodeView
{
   /** A control-flow flag that some loops and switches test; it is always false. */
   public static boolean altFlow;

   Node node;
   private double x, y, width = 30, height = 30;
   private boolean selected;
   private Color fillColor = new Color (0xffcc00);
   private Color lineColor = Color.black;

   public NodeView ()
   {
   }

   /** A view with the size, place and colours of v, for no node yet. */
   public NodeView (NodeView v)
   {
      x = v.x;
      y = v.y;
      width = v.width;
      height = v.height;
      fillColor = v.fillColor;
      lineColor = v.lineColor;
   }

   /** A new view like this one; subclasses return their own kind. */
   public NodeView createCopy ()
   {
      return new NodeView (this);
   }

   public Node getNode ()
   {
      return node;
   }

   /** Left side. */
   public double getX ()
   {
      return x;
   }

   /** Upper side. */
   public double getY ()
   {
      return y;
   }

   public double getWidth ()
   {
      return width;
   }

   public double getHeight ()
   {
      return height;
   }

   public double getCenterX ()
   {
      return x + width / 2;
   }

   public double getCenterY ()
   {
      return y + height / 2;
   }

   public void setLocation (double x, double y)
   {
      this.x = x;
      this.y = y;
   }

   public void setCenter (double x, double y)
   {
      setLocation (x - width / 2, y - height / 2);
   }

   public void setSize (double width, double height)
   {
      this.width = width;
      this.height = height;
   }

   public void moveBy (double dx, double dy)
   {
      setLocation (x + dx, y + dy);
   }

   public boolean contains (double px, double py)
   {
      return px >= x && px <= x + width && py >= y && py <= y + height;
   }

   public boolean isSelected ()
   {
      return selected;
   }

   public void setSelected (boolean selected)
   {
      this.selected = selected;
   }

   public Color getFillColor ()
   {
      return fillColor;
   }

   /** Null paints no fill. */
   public void setFillColor (Color c)
   {
      fillColor = c;
   }

   public Color getLineColor ()
   {
      return lineColor;
   }

   /** Null paints no outline. */
   public void setLineColor (Color c)
   {
      lineColor = c;
   }

   /** Paints the rectangle in world coordinates; a selected view gets a wider outline. */
   public void paint (Graphics2D g)
   {
      Rectangle2D r = new Rectangle2D.Double (x, y, width, height);
      if (fillColor != null)
      {
         g.setColor (fillColor);
         g.fill (r);
      }
      if (lineColor != null)
      {
         g.setColor (lineColor);
         g.setStroke (new BasicStroke (selected ? 3 : 1));
         g.draw (r);
      }
   }

   /** Repaints the canvases that show the node's graph. */
   public void repaint ()
   {
      if (node != null && node.getGraph () instanceof Graph2D)
         ((Graph2D) node.getGraph ()).updateViews ();
   }
}
