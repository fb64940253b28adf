package app.layout2;

import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.core.EdgeSet;
import app.layout.core.LayoutGraph;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a {@link TickGenerator} works on: the graph, the nodes to give ticks and the edges that
 * count at each of them; it keeps the ticks generated per node.
 */
class TickContext {
   private final LayoutGraph graph;
   private final NodeList nodes;
   private final Map edges;
   private final Map ticks = new HashMap();

   /**
    * @param edges the list of counted edges per node
    */
   TickContext (LayoutGraph graph, NodeList nodes, Map edges) {
      this.graph = graph;
      this.nodes = nodes;
      this.edges = edges;
   }

   LayoutGraph getGraph () {
      return graph;
   }

   NodeCursor getNodes () {
      return nodes.nodes();
   }

   Collection edgesOf (Node node) {
      return (List) edges.get(node);
   }

   void put (Node node, EdgeSet set) {
      ticks.put(node, set);
   }

   EdgeSet get (Node node) {
      return (EdgeSet) ticks.get(node);
   }
}
