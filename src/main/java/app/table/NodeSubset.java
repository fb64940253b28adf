package app.table;

import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeList;

/**
 * The nodes of a part of a graph.
 */
abstract class NodeSubset implements GraphSubset
{
   final Graph sourceGraph;
   final NodeList nodeList = new NodeList ();

   NodeSubset (Graph graph)
   {
      sourceGraph = graph;
   }

   /** The part that holds the anchor node. */
   NodeSubset (Graph graph, Node anchor)
   {
      this (graph);
      nodeList.add (anchor);
   }
}
