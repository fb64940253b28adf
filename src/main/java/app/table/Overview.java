package app.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A small picture of the whole graph of a view, with the view's visible part outlined. When its
 * client property "Overview.AllowKeyboardNavigation" is Boolean.TRUE, keypad +/- zoom the view
 * and the arrow keys pan it.
 */
public class Overview extends JComponent
{
   final GraphCanvas view;
   private Timer panTimer;

   public Overview (GraphCanvas view)
   {
      this.view = view;
      setFocusable (true);
      addKeyListener (new KeyNavigationListener (this));
      view.addPropertyChangeListener (new PropertyChangeListener ()
      {
         public void propertyChange (PropertyChangeEvent e)
         {
            repaint ();
         }
      });
   }

   /** Moves the view's centre to the world point (x, y) in steps over the given seconds. */
   public void panTo (final double x, final double y, double seconds)
   {
      if (panTimer != null)
         panTimer.stop ();
      final Point2D from = view.getViewCenter ();
      final int steps = Math.max (1, (int) (seconds * 40));
      panTimer = new Timer (25, null);
      panTimer.addActionListener (new ActionListener ()
      {
         int step;

         public void actionPerformed (ActionEvent e)
         {
            double f = (double) ++step / steps;
            view.setViewCenter (from.getX () + f * (x - from.getX ()), from.getY () + f * (y - from.getY ()));
            view.updateView ();
            repaint ();
            if (step >= steps)
               ((Timer) e.getSource ()).stop ();
         }
      });
      panTimer.start ();
   }

   /** Scales the graph's bounds to fit, paints the graph and outlines the view's visible part. */
   protected void paintComponent (Graphics g)
   {
      Rectangle box = view.getGraph2D ().getBoundingBox ();
      box.add (view.getVisibleRect ());
      double scale = Math.min (getWidth () / (box.width + 1.0), getHeight () / (box.height + 1.0));
      Graphics2D g2 = (Graphics2D) g.create ();
      g2.setColor (Color.white);
      g2.fillRect (0, 0, getWidth (), getHeight ());
      g2.scale (scale, scale);
      g2.translate (-box.x, -box.y);
      view.painter.paintBase (g2);
      g2.setColor (Color.blue);
      g2.draw (view.getVisibleRect ());
      g2.dispose ();
   }
}
