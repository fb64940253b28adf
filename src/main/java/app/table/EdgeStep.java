package app.table;

import app.graph.Node;

/**
 * Hands the edges of a node to the batcher's handler; done when the handler says so.
 */
final class EdgeStep implements Step
{
   private final TreeBatcher outer;
   private final Node node;

   EdgeStep (TreeBatcher outer, Node node)
   {
      this.outer = outer;
      this.node = node;
   }

   public boolean advance ()
   {
      return outer.handler.edges (node);
   }
}
