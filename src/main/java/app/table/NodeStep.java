package app.table;

import app.graph.Node;

/**
 * Hands a node to the batcher's handler; done when the handler says so.
 */
final class NodeStep implements Step
{
   private final TreeBatcher outer;
   private final Node node;

   NodeStep (TreeBatcher outer, Node node)
   {
      this.outer = outer;
      this.node = node;
   }

   public boolean advance ()
   {
      return outer.handler.node (node);
   }
}
