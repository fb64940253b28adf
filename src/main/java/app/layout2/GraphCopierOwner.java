package app.layout2;

import app.graph.EdgeList;
import app.graph.NodeCursor;
import app.layout.core.LayoutGraph;

import java.util.HashMap;
import java.util.Map;

/**
 * Merges the edges of one layout graph into another (GraphCopier): an edge end whose node has
 * the centre of a target node is joined to that node.
 */
class GraphCopierOwner {

   /**
    * Copies the edges of source into target and returns the edges created there. portData maps
    * end points to the port data put under PortKeys.SOURCE / TARGET; it may be null.
    */
   EdgeList merge (LayoutGraph target, LayoutGraph source, Map portData) {
      Map nodeMap = new HashMap();
      for (NodeCursor nc = target.nodes(); nc.ok(); nc.next()) {
         nodeMap.put(target.getCenter(nc.node()), nc.node());
      }
      return new GraphCopier(this).copy(target, source, nodeMap, portData);
   }
}
