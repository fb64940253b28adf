package app.layout3;

import app.graph.Edge;
import app.graph.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Node and edge data of a layered layout, for the graph's own and the created elements.
 */
class LayoutData {
   private final Map nodeData = new HashMap();
   private final Map edgeData = new HashMap();

   /**
    * The data of the node, or null.
    */
   NodeData getNodeData (Node node) {
      return (NodeData) nodeData.get(node);
   }

   void setNodeData (Node node, NodeData data) {
      nodeData.put(node, data);
   }

   /**
    * The data of the edge, or null.
    */
   EdgeData getEdgeData (Edge edge) {
      return (EdgeData) edgeData.get(edge);
   }

   void setEdgeData (Edge edge, EdgeData data) {
      edgeData.put(edge, data);
   }
}
