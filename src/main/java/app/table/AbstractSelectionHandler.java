package app.table;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import app.util.DirtyAreas;
import app.util.ItemBuffer;
import app.util.ItemPolicy;

/**
 * Base of the selection handlers: keeps the selection shape of a view and the region made from
 * it, records each new region and tells the observer.
 */
abstract class AbstractSelectionHandler
{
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
      this.canvas = canvas;
   }

   void setRegion (ShapeRegion region)
   {
      this.region = region;
   }

   /** Takes the bounds of the region and repaints the view. */
   void updateBounds ()
   {
      bounds = region != null ? region.getBounds () : null;
      if (canvas != null)
         canvas.updateView ();
   }
}
