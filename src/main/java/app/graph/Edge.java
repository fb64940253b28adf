package app.graph;

/** Directed edge of a {@link Graph}. */
public class Edge
{
   Graph graph;
   ListCell cell;
   Node source, target;
   Edge nextOut, prevOut, nextIn, prevIn;

   Edge (Graph graph, Node source, Node target)
   {
      this.graph = graph;
      this.source = source;
      this.target = target;
   }

   public Node source ()
   {
      return source;
   }

   public Node target ()
   {
      return target;
   }

   /** The end of this edge that is not n. */
   public Node opposite (Node n)
   {
      return n == source ? target : source;
   }

   public Graph graph ()
   {
      return graph;
   }

   /** The next edge leaving the source node, null after the last. */
   public Edge nextOutEdge ()
   {
      return nextOut;
   }

   /** The next edge entering the target node, null after the last. */
   public Edge nextInEdge ()
   {
      return nextIn;
   }

   public boolean isSelfLoop ()
   {
      return source == target;
   }

   public String toString ()
   {
      return "[" + source + "->" + target + "]";
   }
}
