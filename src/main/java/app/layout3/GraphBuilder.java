package app.layout3;

import app.graph.Edge;
import app.graph.Node;
import app.layout.EdgeGeometry;
import app.layout.core.LayoutGraph;

/**
 * Creates the group nodes and trunk edges of a layered layout, with their layout data.
 */
class GraphBuilder {
   private final LayoutGraph graph;
   private final LayoutData data;

   GraphBuilder (LayoutGraph graph, LayoutData data) {
      this.graph = graph;
      this.data = data;
   }

   /**
    * A new node of size 0 at the end of the layer, standing for the group.
    */
   Node createGroupNode (Layer layer, Object groupId) {
      Node node = graph.createNode();
      layer.getNodes().add(node);
      data.setNodeData(node, new MutableNodeData(layer));
      return node;
   }

   /**
    * A new edge that carries part of the original edge. It keeps the original's source or target
    * point where it keeps that end.
    */
   Edge createEdge (Node source, Node target, Edge original, boolean keepsSourceEnd,
         boolean keepsTargetEnd) {
      Edge edge = createConnector(source, target, original);
      EdgeGeometry from = graph.getGeometry(original);
      if (keepsSourceEnd) {
         graph.getGeometry(edge).setSourcePoint(from.getSourcePoint());
      }
      if (keepsTargetEnd) {
         graph.getGeometry(edge).setTargetPoint(from.getTargetPoint());
      }
      return edge;
   }

   /**
    * A new edge with the direction and descriptor of the template, if any, and no groups.
    */
   Edge createConnector (Node from, Node to, Edge template) {
      Edge edge = graph.createEdge(from, to);
      EdgeData d = template != null ? data.getEdgeData(template) : null;
      data.setEdgeData(edge, new EdgeData(null, null, d != null && d.isReversed(),
            d != null ? d.getDescriptor() : null));
      return edge;
   }
}
