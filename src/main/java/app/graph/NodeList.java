package app.graph;

/** List of nodes. */
public class NodeList extends CellList
{
   public NodeList ()
   {
   }

   /** Removes and returns the first node. */
   public Node pop ()
   {
      return (Node) removeCell (head);
   }

   public NodeCursor nodes ()
   {
      return new Walker (this);
   }
}
