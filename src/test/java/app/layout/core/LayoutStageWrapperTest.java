/*
 * Checks that LayoutStageWrapper routes only the edges its selection marks, leaves its router in
 * mode 2, and puts back whatever provider the graph held under the wrapper's key.
 */
package app.layout.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Node;

import java.util.List;

import org.junit.jupiter.api.Test;

class LayoutStageWrapperTest {

   static Node node (LayoutGraph g, double x, double y) {
      Node n = g.createNode();
      g.setSize(n, 30, 30);
      g.setLocation(n, x, y);
      return n;
   }

   @Test
   void routesTheGivenEdgesInModeTwoAndPutsBackTheProviderItFound () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0);
      Edge ab = g.createEdge(a, node(g, 100, 50));
      Edge ac = g.createEdge(a, node(g, 0, 200));
      LayoutStageWrapper wrapper = new LayoutStageWrapper();
      Object key = wrapper.getKey();
      EdgeMap before = g.createEdgeMap();
      g.addDataProvider(key, before);
      EdgeMap selection = g.createEdgeMap();
      selection.setBool(ab, true);
      wrapper.apply(g, null, selection);
      // a spans x 0 to 30 and the target x 100 to 130, so the path leaves a's right side at a's
      // centre height 15, turns at x 65, halfway between 30 and 100, and enters at the target's
      // centre height 65.
      assertEquals(List.of(new Point(30, 15), new Point(65, 15), new Point(65, 65),
            new Point(100, 65)), g.getPath(ab));
      assertEquals(List.of(new Point(15, 15), new Point(15, 215)), g.getPath(ac));
      assertEquals(2, wrapper.getRouter().getMode());
      assertSame(before, g.getDataProvider(key));
   }
}
