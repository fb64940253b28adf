package app.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A Swing view of a {@link Graph2D}. It paints the edge and node views and then its drawables,
 * with a zoom and a view centre in world coordinates, and hands its mouse events to the modes
 * added to it. Its glass pane holds components (such as cell editors) that are shown through
 * drawables; the glass pane takes no mouse events itself.
 */
public class GraphCanvas extends JComponent implements ViewComponent
{
   private Graph2D graph;
   private double zoom = 1, centerX, centerY;
   private final List drawables = new ArrayList ();
   private final JComponent glassPane;
   final ScreenPainter painter = new ScreenPainter ();

   public GraphCanvas (Graph2D graph)
   {
      painter.view = this;
      glassPane = new JComponent ()
      {
         public boolean contains (int x, int y)
         {
            return false;
         }

         protected boolean isPaintingOrigin ()
         {
            return true;
         }

         /** The components are painted by their drawables, so a repaint of one repaints the canvas. */
         public void paintImmediately (int x, int y, int w, int h)
         {
            GraphCanvas.this.repaint ();
         }

         public void paint (Graphics g)
         {
         }
      };
      add (glassPane);
      setBackground (Color.white);
      setFocusable (true);
      setGraph2D (graph);
   }

   public Graph2D getGraph2D ()
   {
      return graph;
   }

   /** Shows g; fires property "Graph2D". */
   public void setGraph2D (Graph2D g)
   {
      Graph2D old = graph;
      if (old != null)
         old.views.remove (this);
      graph = g;
      if (g != null)
         g.views.add (this);
      firePropertyChange ("Graph2D", old, g);
      repaint ();
   }

   public double getZoom ()
   {
      return zoom;
   }

   /** Sets the scale from world to view; fires property "Zoom". */
   public void setZoom (double z)
   {
      double old = zoom;
      zoom = z;
      firePropertyChange ("Zoom", old, z);
      repaint ();
   }

   /** The world point shown at the centre of the canvas. */
   public Point2D getViewCenter ()
   {
      return new Point2D.Double (centerX, centerY);
   }

   public void setViewCenter (double x, double y)
   {
      centerX = x;
      centerY = y;
      repaint ();
   }

   /** The shown part of the world, in world coordinates. */
   public Rectangle getVisibleRect ()
   {
      return new Rectangle2D.Double (toWorldX (0), toWorldY (0), getWidth () / zoom, getHeight () / zoom).getBounds ();
   }

   public double toWorldX (int x)
   {
      return (x - getWidth () / 2.0) / zoom + centerX;
   }

   public double toWorldY (int y)
   {
      return (y - getHeight () / 2.0) / zoom + centerY;
   }

   public int toViewX (double x)
   {
      return (int) Math.round ((x - centerX) * zoom + getWidth () / 2.0);
   }

   public int toViewY (double y)
   {
      return (int) Math.round ((y - centerY) * zoom + getHeight () / 2.0);
   }

   /** The transform from world to view coordinates. */
   public AffineTransform getWorldTransform ()
   {
      AffineTransform t = AffineTransform.getTranslateInstance (getWidth () / 2.0, getHeight () / 2.0);
      t.scale (zoom, zoom);
      t.translate (-centerX, -centerY);
      return t;
   }

   public void updateView ()
   {
      repaint ();
   }

   /** The component that paints the graph and receives the mouse events: the canvas itself. */
   public JComponent getCanvasComponent ()
   {
      return this;
   }

   public JComponent getGlassPane ()
   {
      return glassPane;
   }

   public void addDrawable (Drawable d)
   {
      drawables.add (d);
      repaint ();
   }

   public void removeDrawable (Drawable d)
   {
      drawables.remove (d);
      repaint ();
   }

   List drawables ()
   {
      return drawables;
   }

   /** Lets mode get this canvas's mouse events. */
   public void addMouseMode (MouseMode mode)
   {
      mode.view = this;
      addMouseListener (mode);
      addMouseMotionListener (mode);
   }

   /** The nodes (type bit 1) and bends (bit 2) at the world point (x, y). */
   public HitInfo hitTest (double x, double y, int typeMask, boolean firstOnly)
   {
      return new HitInfo (graph, new HitCandidates ().collect (graph, typeMask), x, y, firstOnly);
   }

   public void doLayout ()
   {
      glassPane.setBounds (0, 0, getWidth (), getHeight ());
   }

   protected void paintComponent (Graphics g)
   {
      Graphics2D g2 = (Graphics2D) g.create ();
      g2.setColor (getBackground ());
      g2.fillRect (0, 0, getWidth (), getHeight ());
      g2.transform (getWorldTransform ());
      painter.paintHints (g2);
      g2.dispose ();
   }
}
