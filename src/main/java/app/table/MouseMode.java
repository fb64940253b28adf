package app.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * Base of the view modes. A {@link GraphCanvas} hands its mouse events to the modes added to it;
 * the base turns left-button presses, drags and releases and all moves into hooks in world
 * coordinates. A mode may start a child mode on the same view, which hands control back with
 * {@link #finish}.
 */
public abstract class MouseMode implements MouseListener, MouseMotionListener
{
   /** The view this mode works on. */
   protected GraphCanvas view;
   MouseMode parent, child;

   public MouseMode ()
   {
   }

   public MouseMode (MouseMode parent)
   {
      this.parent = parent;
   }

   public Graph2D getGraph ()
   {
      return view.getGraph2D ();
   }

   /** The nodes and bends at the event's point. */
   public HitInfo getHitInfo (MouseEvent e)
   {
      return view.hitTest (view.toWorldX (e.getX ()), view.toWorldY (e.getY ()), HitCandidates.NODES | HitCandidates.BENDS, false);
   }

   /**
    * Makes child a child of this mode on the same view, and passes it the given press, drag and
    * release events (each may be null).
    */
   public void setChild (MouseMode child, MouseEvent press, MouseEvent drag, MouseEvent release)
   {
      this.child = child;
      child.parent = this;
      child.view = view;
      if (press != null)
         child.mousePressed (press);
      if (drag != null)
         child.mouseDragged (drag);
      if (release != null)
         child.mouseReleased (release);
   }

   /** Ends this mode; a child hands control back to its parent. */
   public void finish ()
   {
      if (parent != null && parent.child == this)
         parent.child = null;
   }

   public void mousePressed (MouseEvent e)
   {
      if (SwingUtilities.isLeftMouseButton (e))
         mousePressedLeft (view.toWorldX (e.getX ()), view.toWorldY (e.getY ()));
   }

   public void mouseReleased (MouseEvent e)
   {
      if (SwingUtilities.isLeftMouseButton (e))
         mouseReleasedLeft (view.toWorldX (e.getX ()), view.toWorldY (e.getY ()));
   }

   public void mouseDragged (MouseEvent e)
   {
      if (SwingUtilities.isLeftMouseButton (e))
         mouseDraggedLeft (view.toWorldX (e.getX ()), view.toWorldY (e.getY ()));
   }

   public void mouseMoved (MouseEvent e)
   {
      mouseMoved (view.toWorldX (e.getX ()), view.toWorldY (e.getY ()));
   }

   public void mouseClicked (MouseEvent e)
   {
   }

   public void mouseEntered (MouseEvent e)
   {
   }

   public void mouseExited (MouseEvent e)
   {
   }

   /** Hooks in world coordinates; they do nothing here. */
   public void mousePressedLeft (double x, double y)
   {
   }

   public void mouseReleasedLeft (double x, double y)
   {
   }

   public void mouseDraggedLeft (double x, double y)
   {
   }

   public void mouseMoved (double x, double y)
   {
   }
}
