package app.table;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;

/**
 * The edges of a part of a graph.
 */
abstract class EdgeSubset implements GraphSubset
{
   final Graph sourceGraph;
   final EdgeList edgeList = new EdgeList ();

   EdgeSubset (Graph graph)
   {
      sourceGraph = graph;
   }

   /** The part that holds the anchor edge. */
   EdgeSubset (Graph graph, Edge anchor)
   {
      this (graph);
      add (anchor);
   }

   void add (Edge edge)
   {
      edgeList.add (edge);
   }
}
