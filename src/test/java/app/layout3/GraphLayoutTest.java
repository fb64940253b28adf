/*
 * Checks how GraphLayout bundles grouped edges that run between layers. The helpers place nodes in
 * layers with a lane from a five-lane axis and give every edge the same group, recording node and
 * edge data in the shared LayoutData. groupLane builds two layers, runs the layout, and asserts
 * that a layer holding one group node was inserted between them before it returns that node's
 * lane.
 */
package app.layout3;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Node;
import app.layout.PortConstraint;
import app.layout.core.EdgeLayout;
import app.layout.core.LayoutGraph;

import org.junit.jupiter.api.Test;

class GraphLayoutTest {
   private final LayoutGraph graph = new LayoutGraph();
   private final LayoutData data = new LayoutData();
   private final LaneAxis axis = new LaneAxis(5);

   /**
    * Adds the node to the layer's node list and records its layer and lane in data, which the
    * layout reads.
    */
   private Node node (Layer layer, int lane) {
      Node n = graph.createNode();
      layer.getNodes().add(n);
      MutableNodeData d = new MutableNodeData(layer);
      d.setLane(axis.getLane(lane));
      data.setNodeData(n, d);
      return n;
   }

   /**
    * Every edge gets the same group "g", so edges from different sources still meet in one group
    * node, which groupLane relies on.
    */
   private Edge edge (Node s, Node t) {
      Edge e = graph.createEdge(s, t);
      data.setEdgeData(e, new EdgeData("g", null, false, null));
      return e;
   }

   /** The lane of the group node of the source group layer, or null. */
   private Lane groupLane (boolean laneAssignment) {
      LayeredOptions options = new LayeredOptions();
      options.setLaneAssignmentEnabled(laneAssignment);
      // Lane assignment is the only option the two lane tests vary.
      graph.addDataProvider(LayeredKeys.OPTIONS_KEY, key -> options);
      Layers layers = new Layers();
      Layer upper = layers.insertLayer((byte) 0, 0);
      Layer lower = layers.insertLayer((byte) 0, 1);
      Node t3 = node(lower, 3);
      edge(node(upper, 0), t3);
      edge(node(upper, 1), node(lower, 4));

      GraphLayout layout = new GraphLayout();
      layout.setAxis(axis);
      // Runs with the five-lane axis set above, and leaves the three trailing inputs null.
      layout.layoutGraph(graph, layers, data, new GraphBuilder(graph, data), null, null, null);

      // the group layer went in between, and the lower layer's nodes follow its new index
      assertEquals(3, layers.size());
      assertEquals(2, data.getNodeData(t3).getLayerIndex());
      assertEquals(1, layers.getLayer(1).getNodes().size());
      // the two originals are hidden: two edges into the group node, two out of it
      assertEquals(4, graph.edgeCount());
      return data.getNodeData((Node) layers.getLayer(1).getNodes().first()).getLane();
   }

   @Test
   void groupNodeLaneIsTheMiddleOfItsTargetsKeptWithinItsSources () {
      // targets in lanes 3 and 4 give 3, which sources in lanes 0 and 1 pull down to 1
      assertEquals(1, groupLane(true).getIndex());
   }

   @Test
   void groupNodeGetsNoLaneWithoutLaneAssignment () {
      assertNull(groupLane(false));
   }

   @Test
   void portLayoutsGoToTheTrunkEdgeAtTheirEnd () {
      Layers layers = new Layers();
      Node a = node(layers.insertLayer((byte) 0, 0), 0);
      Layer lower = layers.insertLayer((byte) 0, 1);
      Node b = node(lower, 0);
      Edge ab = edge(a, b);
      edge(a, node(lower, 0));
      EdgeLayout atSource = port(true), atTarget = port(false);
      EdgeMap ports = graph.createEdgeMap();
      ports.set(ab, new EdgeLayout[] {atSource, atTarget});

      new GraphLayout().layoutGraph(graph, layers, data, new GraphBuilder(graph, data), ports, ports, null);

      Node group = (Node) layers.getLayer(1).getNodes().first();
      assertArrayEquals(new EdgeLayout[] {atSource}, (EdgeLayout[]) ports.get(a.getEdgeTo(group)));
      assertArrayEquals(new EdgeLayout[] {atTarget}, (EdgeLayout[]) ports.get(group.getEdgeTo(b)));
   }

   private static EdgeLayout port (boolean sourceSide) {
      EdgeLayout l = new EdgeLayout(0, 0, 1, 1);
      l.setPortConstraint(new PortConstraint((byte) 2, sourceSide));
      return l;
   }
}
