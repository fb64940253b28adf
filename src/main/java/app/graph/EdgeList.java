package app.graph;

/** List of edges. */
public class EdgeList extends CellList
{
   public EdgeList ()
   {
   }

   /** A list of the edges from the cursor's position on. */
   public EdgeList (EdgeCursor c)
   {
      for (; c.ok (); c.next ())
         add (c.edge ());
   }

   /** Removes and returns the first edge. */
   public Edge pop ()
   {
      return (Edge) removeCell (head);
   }

   public Edge firstEdge ()
   {
      return (Edge) first ();
   }

   public EdgeCursor edges ()
   {
      return new Walker (this);
   }
}
