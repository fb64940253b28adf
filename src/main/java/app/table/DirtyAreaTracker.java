package app.table;

import app.util.DirtyAreas;
import app.util.ItemBuffer;
import app.util.ItemPolicy;

/**
 * The areas of a view that need repainting, with the policies and buffers the selection handlers
 * use for them.
 */
class DirtyAreaTracker implements DirtyAreas
{
   private final ItemPolicy clearPolicy, drawPolicy;
   private final ItemBuffer areaBuffer, edgeBuffer;

   DirtyAreaTracker (ItemPolicy clearPolicy, ItemPolicy drawPolicy, ItemBuffer areaBuffer, ItemBuffer edgeBuffer)
   {
      this.clearPolicy = clearPolicy;
      this.drawPolicy = drawPolicy;
      this.areaBuffer = areaBuffer;
      this.edgeBuffer = edgeBuffer;
   }

   static ItemPolicy getClearPolicy (DirtyAreaTracker t)
   {
      return t.clearPolicy;
   }

   static ItemPolicy getDrawPolicy (DirtyAreaTracker t)
   {
      return t.drawPolicy;
   }

   static ItemBuffer getAreaBuffer (DirtyAreaTracker t)
   {
      return t.areaBuffer;
   }

   static ItemBuffer getEdgeBuffer (DirtyAreaTracker t)
   {
      return t.edgeBuffer;
   }
}
