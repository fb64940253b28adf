/*
 * Selection handler that hands its setup to AbstractSelectionHandler and, in updateBounds, turns
 * the current shape into a clipped region. The short constructor unpacks the clear and draw
 * policies and the area and edge buffers from a DirtyAreaTracker, then passes the tracker itself
 * as the dirty areas.
 */
package app.table;

import java.awt.Rectangle;

class RectangleSelectionHandler extends AbstractSelectionHandler{

  RectangleSelectionHandler(MouseMode mode, Graph2D graph, DirtyAreaTracker dirty, SelectionMode selectionMode, long eventMode, PaintCache helpCache, GraphCanvas canvas) {
    this(mode, graph, DirtyAreaTracker.getClearPolicy(dirty), DirtyAreaTracker.getDrawPolicy(dirty), DirtyAreaTracker.getAreaBuffer(dirty), DirtyAreaTracker.getEdgeBuffer(dirty), dirty, selectionMode, eventMode, helpCache, canvas);
  }

  RectangleSelectionHandler(MouseMode mode, Graph2D graph,
      app.util.ItemPolicy clearInvalidItemsPolicy,
      app.util.ItemPolicy drawInvalidItemsPolicy,
      app.util.ItemBuffer dirtyAreaBuffer,
      app.util.ItemBuffer affectedEdgesBuffer,
      app.util.DirtyAreas dirtyAreas,
      SelectionMode selectionMode,
      long eventMode,
      PaintCache helpCache,
      GraphCanvas canvas) {
    super(mode, graph, clearInvalidItemsPolicy, drawInvalidItemsPolicy, dirtyAreaBuffer, affectedEdgesBuffer, dirtyAreas, selectionMode, eventMode, helpCache, canvas);
  }

  
  
  /**
   * Clips the shape to its bounds grown by 10 pixels and installs the result as the new region.
   */
  public void updateBounds() {
    Rectangle clip = new Rectangle(shape.getBounds());
    clip.grow(10, 10);
    // Growing by 10 on each side turns a 100x50 bound into 120x70. The clipped region is stored,
    // added to areas and reported to any observer before the superclass update runs.
    ClippedShape clipped = Shapes.clip(shape, clip, context);
    region = new ShapeRegion(clipped);
    setRegion(region);
    areas.add(region);
    if (observer != null) {
      observer.regionAdded(region);
    }
    super.updateBounds();
  }
 
}
