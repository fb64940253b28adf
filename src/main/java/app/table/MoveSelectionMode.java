package app.table;

import java.awt.geom.Rectangle2D;

import app.graph.ItemCursor;
import app.graph.NodeCursor;

/**
 * The move-selection mode. A left press on a node or bend starts a move (an unselected item
 * becomes the only selected one); each drag step moves the selected nodes and bends by the mouse
 * delta and then calls {@link #onMoveStep}, and the release makes the last move and calls
 * {@link #onMoveEnd}. A drag that starts on empty space selects the nodes inside the dragged
 * rectangle instead.
 */
public class MoveSelectionMode extends MouseMode
{
   private boolean moving;
   private double lastX, lastY;
   private RectangleSelectionHandler selection;

   public MoveSelectionMode ()
   {
   }

   public MoveSelectionMode (MouseMode parent)
   {
      super (parent);
   }

   public void mousePressedLeft (double x, double y)
   {
      HitInfo hit = view.hitTest (x, y, HitCandidates.NODES | HitCandidates.BENDS, true);
      Bend bend = hit.getHitBend ();
      lastX = x;
      lastY = y;
      if (bend == null && hit.getHitNode () == null)
      {
         selection = new RectangleSelectionHandler (this, getGraph (), new DirtyAreaTracker (null, null, null, null), null, 0, null, view);
         return;
      }
      if (!(bend != null ? bend.isSelected () : getGraph ().getNodeView (hit.getHitNode ()).isSelected ()))
      {
         getGraph ().unselectAll ();
         if (bend != null)
            bend.setSelected (true);
         else
            getGraph ().setSelected (hit.getHitNode (), true);
      }
      moving = true;
   }

   public void mouseDraggedLeft (double x, double y)
   {
      if (moving)
      {
         moveSelection (x - lastX, y - lastY);
         onMoveStep (x - lastX, y - lastY, x, y);
         lastX = x;
         lastY = y;
      }
      else if (selection != null)
      {
         Rectangle2D.Double r = new Rectangle2D.Double (lastX, lastY, 0, 0);
         r.add (x, y);
         selection.shape = r;
         selection.updateBounds ();
      }
   }

   public void mouseReleasedLeft (double x, double y)
   {
      selection = null;
      if (moving)
      {
         moving = false;
         moveSelection (x - lastX, y - lastY);
         onMoveEnd (x - lastX, y - lastY, x, y);
         finish ();
      }
   }

   /** End of the move at (x, y), after the selection has moved by the last (dx, dy). */
   protected void onMoveEnd (double dx, double dy, double x, double y)
   {
   }

   /** A move step to (x, y), after the selection has moved by (dx, dy). */
   protected void onMoveStep (double dx, double dy, double x, double y)
   {
   }

   private void moveSelection (double dx, double dy)
   {
      Graph2D graph = getGraph ();
      for (NodeCursor nc = graph.selectedNodes (); nc.ok (); nc.next ())
         graph.getNodeView (nc.node ()).moveBy (dx, dy);
      for (ItemCursor bc = graph.selectedBends (); bc.ok (); bc.next ())
         ((Bend) bc.current ()).moveBy (dx, dy);
      graph.updateViews ();
   }
}
