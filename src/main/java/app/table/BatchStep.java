package app.table;

import java.util.ArrayList;

/**
 * Hands a batch of nodes to the batcher's handler; done when the handler says so.
 */
final class BatchStep implements Step
{
   private final TreeBatcher outer;
   private final ArrayList nodes;

   BatchStep (TreeBatcher outer, ArrayList nodes)
   {
      this.outer = outer;
      this.nodes = nodes;
   }

   public boolean advance ()
   {
      return outer.handler.batch (nodes);
   }
}
