package app.table;

import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Action;

import app.geom.Location;
import app.graph.DataAcceptor;
import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.core.support.LayoutKeys;

/**
 * Copies the selected nodes of a graph, with the edges among them, to a clipboard graph, and
 * pastes them through its paste action into the graph of the current view. It fires "empty" when
 * the clipboard becomes empty or stops being so.
 */
public class ClipboardManager
{
   /** Hands out the view that a paste goes to. */
   public interface ViewSource
   {
      ViewComponent getCurrentView ();
   }

   /** How far the next paste location lies from the last one, on both axes. */
   private static final double PASTE_OFFSET = 20;

   private final ViewSource viewSource;
   private final PropertyChangeSupport changes = new PropertyChangeSupport (this);
   private final PasteAction pasteAction;
   private Graph2D clipboard = new Graph2D ();
   private Graph2D graph;

   /** If the current view of the source is a {@link GraphCanvas}, the manager follows its graph. */
   public ClipboardManager (ViewSource source)
   {
      viewSource = source;
      pasteAction = new PasteAction (this);
      ViewComponent view = source.getCurrentView ();
      if (view instanceof GraphCanvas)
      {
         ((GraphCanvas) view).addPropertyChangeListener (new GraphChangeListener (this));
         registerGraph (((GraphCanvas) view).getGraph2D ());
         updateState ();
      }
   }

   static ViewSource getViewSource (ClipboardManager cm)
   {
      return cm.viewSource;
   }

   /** Pastes at its "PASTE_LOCATION" value; enabled while the clipboard holds nodes. */
   public Action getPasteAction ()
   {
      return pasteAction;
   }

   public boolean isEmpty ()
   {
      return clipboard.isEmpty ();
   }

   public void addPropertyChangeListener (PropertyChangeListener l)
   {
      changes.addPropertyChangeListener (l);
   }

   /** The graph that pastes go to. */
   public Graph2D getGraph ()
   {
      return graph;
   }

   void registerGraph (Graph2D g)
   {
      graph = g;
   }

   void unregisterGraph (Graph2D g)
   {
      if (graph == g)
         graph = null;
   }

   void updateState ()
   {
      pasteAction.setEnabled (graph != null && !isEmpty ());
   }

   /**
    * 0: pastes go to the top level. A Byte under "PASTE_TARGET_GROUP_POLICY" on the paste action
    * overrides it: 1 pastes into the first group node hit at the paste location, 2 into the
    * nearest group node, preferring those that contain the location.
    */
   public byte getPasteTargetGroupPolicy ()
   {
      return 0;
   }

   /** Puts copies of the selected nodes of source, with the edges among them, on the clipboard. */
   public void copy (Graph2D source)
   {
      boolean wasEmpty = isEmpty ();
      clipboard = new Graph2D ();
      new GraphCopier ().copy (source, source.selectedNodes (), clipboard);
      changes.firePropertyChange ("empty", wasEmpty, isEmpty ());
   }

   /**
    * Adds copies of the clipboard to target, their bounds centred at (x, y), the bends of their
    * edges moved with them. With a group node the copies become its children, where the graph's
    * parent provider takes values.
    */
   public void paste (Graph2D target, Node group, double x, double y)
   {
      NodeList copies = new GraphCopier ().copy (clipboard, clipboard.nodes (), target);
      Rectangle2D box = null;
      for (NodeCursor nc = copies.nodes (); nc.ok (); nc.next ())
      {
         NodeView v = target.getNodeView (nc.node ());
         Rectangle2D r = new Rectangle2D.Double (v.getX (), v.getY (), v.getWidth (), v.getHeight ());
         if (box == null)
            box = r;
         else
            box.add (r);
      }
      Object parents = target.getDataProvider (LayoutKeys.PARENT_KEY);
      for (NodeCursor nc = copies.nodes (); nc.ok (); nc.next ())
      {
         target.getNodeView (nc.node ()).moveBy (x - box.getCenterX (), y - box.getCenterY ());
         for (Edge e = nc.node ().firstOutEdge (); e != null; e = e.nextOutEdge ())
            for (int i = 0; i < target.getEdgeView (e).bendCount (); i++)
               target.getEdgeView (e).getBend (i).moveBy (x - box.getCenterX (), y - box.getCenterY ());
         if (group != null && parents instanceof DataAcceptor)
            ((DataAcceptor) parents).set (nc.node (), group);
      }
   }

   /** Where the paste after one at (x, y) goes. */
   public Location nextPasteLocation (double x, double y)
   {
      return new Location (x + PASTE_OFFSET, y + PASTE_OFFSET);
   }
}
