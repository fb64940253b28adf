package app.table;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.graph.NodeCursor;
import app.util.DirtyAreas;
import app.util.ItemBuffer;
import app.util.ItemPolicy;

/**
 * Base of the selection handlers: keeps the selection shape of a view and the region made from
 * it, records each new region and tells the observer, and selects the nodes inside the region.
 */
abstract class AbstractSelectionHandler
{
   /** The graph whose nodes are selected. */
   final Graph2D graph;
   /** The view to repaint, or null. */
   final GraphCanvas canvas;
   /** The selection shape in world coordinates. */
   Shape shape;
   /** The area a region must stay within; null for no limit. */
   Shape context;
   ShapeRegion region;
   /** The regions made so far. */
   final List areas = new ArrayList ();
   RegionObserver observer;
   /** Bounds of the current region. */
   Rectangle bounds;

   AbstractSelectionHandler (MouseMode mode, Graph2D graph, ItemPolicy clearPolicy, ItemPolicy drawPolicy,
         ItemBuffer areaBuffer, ItemBuffer edgeBuffer, DirtyAreas dirtyAreas, SelectionMode selectionMode,
         long eventMode, PaintCache paintCache, GraphCanvas canvas)
   {
      this.graph = graph;
      this.canvas = canvas;
   }

   void setRegion (ShapeRegion region)
   {
      this.region = region;
   }

   /**
    * Takes the bounds of the region, makes the nodes whose boxes lie inside it the new selection
    * in place of the old one, and repaints the view.
    */
   void updateBounds ()
   {
      bounds = region != null ? region.getBounds () : null;
      if (region != null)
      {
         graph.unselectAll ();
         for (NodeCursor nc = graph.nodes (); nc.ok (); nc.next ())
         {
            NodeView v = graph.getNodeView (nc.node ());
            if (region.contains (new Rectangle2D.Double (v.getX (), v.getY (), v.getWidth (), v.getHeight ())))
               graph.setSelected (nc.node (), true);
         }
      }
      if (canvas != null)
         canvas.updateView ();
   }
}
