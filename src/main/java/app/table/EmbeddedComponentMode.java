package app.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Passes the view's mouse events on to a component shown on the view under a transform from
 * component to world coordinates: each event goes to the deepest child at its point (a press
 * fixes the target until the release).
 */
class EmbeddedComponentMode extends MouseMode
{
   private JComponent component;
   private AffineTransform transform;
   private Component pressTarget;

   void setComponent (JComponent component, AffineTransform transform)
   {
      this.component = component;
      this.transform = transform;
   }

   public void mouseClicked (MouseEvent e)
   {
      redispatch (e);
   }

   public void mouseMoved (MouseEvent e)
   {
      redispatch (e);
   }

   public void mouseDragged (MouseEvent e)
   {
      redispatch (e);
   }

   public void mousePressed (MouseEvent e)
   {
      pressTarget = null;
      pressTarget = redispatch (e);
   }

   public void mouseReleased (MouseEvent e)
   {
      redispatch (e);
      pressTarget = null;
   }

   public void finish ()
   {
      component = null;
      pressTarget = null;
      super.finish ();
   }

   /** Returns the component the event went to, or null. */
   private Component redispatch (MouseEvent e)
   {
      if (component == null)
         return null;
      Point2D p = new Point2D.Double (view.toWorldX (e.getX ()), view.toWorldY (e.getY ()));
      try
      {
         transform.inverseTransform (p, p);
      }
      catch (NoninvertibleTransformException ex)
      {
         return null;
      }
      int x = (int) Math.floor (p.getX ()), y = (int) Math.floor (p.getY ());
      Component target = pressTarget != null ? pressTarget : SwingUtilities.getDeepestComponentAt (component, x, y);
      if (target == null)
         return null;
      java.awt.Point tp = SwingUtilities.convertPoint (component, x, y, target);
      target.dispatchEvent (new MouseEvent (target, e.getID (), e.getWhen (), e.getModifiersEx (), tp.x, tp.y,
            e.getClickCount (), e.isPopupTrigger (), e.getButton ()));
      return target;
   }
}
