package app.graph;

import java.util.List;

/** Node of a {@link Graph}, with its incoming and outgoing edges in order. */
public class Node
{
   Graph graph;
   ListCell cell;
   int index;
   Edge firstOut, lastOut, firstIn, lastIn;
   int inDegree, outDegree;
   /** Edges hidden together with the node by {@link Graph#hideNode}. */
   List detached;

   Node (Graph graph)
   {
      this.graph = graph;
   }

   /** Position in the graph's node list, 0..nodeCount-1. */
   public int index ()
   {
      return index;
   }

   public int degree ()
   {
      return inDegree + outDegree;
   }

   public int inDegree ()
   {
      return inDegree;
   }

   public int outDegree ()
   {
      return outDegree;
   }

   /** The outgoing edges, then the incoming ones; a self-loop once. */
   public EdgeCursor edges ()
   {
      return edgeList ().edges ();
   }

   EdgeList edgeList ()
   {
      EdgeList l = new EdgeList ();
      for (Edge e = firstOut; e != null; e = e.nextOut)
         l.add (e);
      for (Edge e = firstIn; e != null; e = e.nextIn)
         if (e.source != this)
            l.add (e);
      return l;
   }

   public Edge firstOutEdge ()
   {
      return firstOut;
   }

   public Edge firstInEdge ()
   {
      return firstIn;
   }

   /** The first edge from this node to n, or null. */
   public Edge getEdgeTo (Node n)
   {
      for (Edge e = firstOut; e != null; e = e.nextOut)
         if (e.target == n)
            return e;
      return null;
   }

   /** The first edge from n to this node, or null. */
   public Edge getEdgeFrom (Node n)
   {
      for (Edge e = firstIn; e != null; e = e.nextIn)
         if (e.source == n)
            return e;
      return null;
   }

   public Graph getGraph ()
   {
      return graph;
   }

   public Object key ()
   {
      return this;
   }

   /** The node's box in its graph, or null. */
   public Object getBox ()
   {
      return graph.boxOf (this);
   }

   public String toString ()
   {
      return "#" + index;
   }
}
