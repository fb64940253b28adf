package app.algo;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

import java.util.ArrayList;
import java.util.List;

/** Hides elements of a graph and puts them back on restore. */
public class Hider
{
   final Graph graph;
   final List nodes = new ArrayList ();
   final List edges = new ArrayList ();

   public Hider (Graph graph)
   {
      this.graph = graph;
   }

   public void hideEdge (Edge e)
   {
      edges.add (e);
      graph.hideEdge (e);
   }

   /** Hides the node and its edges. */
   public void hideNode (Node n)
   {
      nodes.add (n);
      graph.hideNode (n);
   }

   /** Puts back what was hidden: the nodes with their edges, then the edges hidden alone. */
   public void restore ()
   {
      for (int i = nodes.size () - 1; i >= 0; i--)
         graph.restoreNode ((Node) nodes.get (i));
      for (int i = edges.size () - 1; i >= 0; i--)
         graph.reinsertEdge ((Edge) edges.get (i));
      nodes.clear ();
      edges.clear ();
   }
}
