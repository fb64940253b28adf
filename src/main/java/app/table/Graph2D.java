package app.table;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.grouping.Hierarchy;

/**
 * A graph whose nodes and edges have views, with a selection of nodes, edges and bends. Each new
 * node or edge gets a copy of the default view; the canvases showing the graph repaint on
 * {@link #updateViews}.
 */
public class Graph2D extends app.graph.Graph
{
   private final Map nodeViews = new HashMap ();
   private final Map edgeViews = new HashMap ();
   private NodeView defaultNodeView = new NodeView ();
   private EdgeView defaultEdgeView = new EdgeView ();
   final List views = new ArrayList ();

   public Node createNode ()
   {
      return createNode (defaultNodeView);
   }

   /** A new node with a copy of the view. */
   public Node createNode (NodeView view)
   {
      Node n = super.createNode ();
      NodeView v = view.createCopy ();
      v.node = n;
      nodeViews.put (n, v);
      return n;
   }

   public Edge createEdge (Node source, Node target)
   {
      return createEdge (source, target, defaultEdgeView);
   }

   /** A new edge with a copy of the view and of its bends. */
   public Edge createEdge (Node source, Node target, EdgeView view)
   {
      Edge e = super.createEdge (source, target);
      EdgeView v = view.createCopy ();
      v.edge = e;
      for (int i = 0; i < view.bendCount (); i++)
         v.addBend (view.getBend (i).getX (), view.getBend (i).getY ());
      edgeViews.put (e, v);
      return e;
   }

   /**
    * The group tree read from the graph's providers (see {@link Hierarchy}), or null if none marks
    * group nodes.
    */
   public Hierarchy getHierarchyManager ()
   {
      return Hierarchy.isFlat (this) ? null : new Hierarchy (this);
   }

   public NodeView getNodeView (Node n)
   {
      return (NodeView) nodeViews.get (n);
   }

   public EdgeView getEdgeView (Edge e)
   {
      return (EdgeView) edgeViews.get (e);
   }

   /** The view that new nodes get a copy of. */
   public void setDefaultNodeView (NodeView v)
   {
      defaultNodeView = v;
   }

   /** The view that new edges get a copy of. */
   public void setDefaultEdgeView (EdgeView v)
   {
      defaultEdgeView = v;
   }

   /** All nodes, the hidden ones aside. */
   public NodeCursor allNodes ()
   {
      return nodes ();
   }

   public void setSelected (Node n, boolean selected)
   {
      getNodeView (n).setSelected (selected);
   }

   public void setSelectedEdges (EdgeCursor edges, boolean selected)
   {
      for (; edges.ok (); edges.next ())
         getEdgeView (edges.edge ()).setSelected (selected);
   }

   /** Unselects every node, edge and bend. */
   public void unselectAll ()
   {
      for (NodeCursor nc = nodes (); nc.ok (); nc.next ())
         setSelected (nc.node (), false);
      for (EdgeCursor ec = edges (); ec.ok (); ec.next ())
      {
         EdgeView v = getEdgeView (ec.edge ());
         v.setSelected (false);
         for (int i = 0; i < v.bendCount (); i++)
            v.getBend (i).setSelected (false);
      }
   }

   public NodeCursor selectedNodes ()
   {
      NodeList list = new NodeList ();
      for (NodeCursor nc = nodes (); nc.ok (); nc.next ())
         if (getNodeView (nc.node ()).isSelected ())
            list.add (nc.node ());
      return list.nodes ();
   }

   /** Cursor over the selected {@link Bend}s, edge by edge. */
   public ItemCursor selectedBends ()
   {
      CellList list = new CellList ();
      for (EdgeCursor ec = edges (); ec.ok (); ec.next ())
      {
         EdgeView v = getEdgeView (ec.edge ());
         for (int i = 0; i < v.bendCount (); i++)
            if (v.getBend (i).isSelected ())
               list.add (v.getBend (i));
      }
      return list.cursor ();
   }

   /** The topmost node whose view contains (x, y), or null. */
   public Node nodeAt (double x, double y)
   {
      return new HitInfo (this, new HitCandidates ().collect (this, HitCandidates.NODES), x, y, true).getHitNode ();
   }

   /** Bounds of all node views and bends; empty at (0, 0) for an empty graph. */
   public Rectangle getBoundingBox ()
   {
      Rectangle r = null;
      for (NodeCursor nc = nodes (); nc.ok (); nc.next ())
      {
         NodeView v = getNodeView (nc.node ());
         Rectangle b = new java.awt.geom.Rectangle2D.Double (v.getX (), v.getY (), v.getWidth (), v.getHeight ()).getBounds ();
         r = r == null ? b : r.union (b);
      }
      for (EdgeCursor ec = edges (); ec.ok (); ec.next ())
      {
         EdgeView v = getEdgeView (ec.edge ());
         for (int i = 0; i < v.bendCount (); i++)
         {
            Bend b = v.getBend (i);
            if (r == null)
               r = new Rectangle ((int) b.getX (), (int) b.getY (), 0, 0);
            r.add (b.getX (), b.getY ());
         }
      }
      return r == null ? new Rectangle () : r;
   }

   /** Repaints every canvas that shows this graph. */
   public void updateViews ()
   {
      for (int i = 0; i < views.size (); i++)
         ((GraphCanvas) views.get (i)).updateView ();
   }
}
