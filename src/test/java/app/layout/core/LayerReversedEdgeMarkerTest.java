/*
 * Checks that LayerReversedEdgeMarker marks an edge as reversed when its target lies in a lower
 * layer than its source. Layers are read from a node map and the result is written to an edge map.
 */
package app.layout.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeMap;

import org.junit.jupiter.api.Test;

class LayerReversedEdgeMarkerTest {

   @Test
   void marksEdgesRunningToALowerLayer () {
      Graph graph = new Graph();
      Node top = graph.createNode();
      Node middle = graph.createNode();
      Node bottom = graph.createNode();
      NodeMap layers = graph.createNodeMap();
      layers.setInt(top, 0);
      layers.setInt(middle, 1);
      layers.setInt(bottom, 2);
      Edge down = graph.createEdge(top, bottom);
      Edge up = graph.createEdge(bottom, middle);
      Edge flat = graph.createEdge(middle, middle);
      Edge markedBefore = graph.createEdge(top, middle);
      EdgeMap reversed = graph.createEdgeMap();
      reversed.setBool(markedBefore, true);

      LayerReversedEdgeMarker marker = new LayerReversedEdgeMarker(layers, reversed);
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         // Each edge is visited with null and false as the other two arguments.
         marker.visitEdge(ec.edge(), null, false);
      }
      // down runs from layer 0 to 2 and stays false, up runs from 2 to 1 and is set true, and the
      // loop within layer 1 stays false.
      assertEquals(false, reversed.getBool(down));
      assertEquals(true, reversed.getBool(up));
      assertEquals(false, reversed.getBool(flat));
      // an edge that runs down keeps the value it had
      assertEquals(true, reversed.getBool(markedBefore));
   }
}
