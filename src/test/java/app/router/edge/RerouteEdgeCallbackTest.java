/*
 * Feeds pairs of edge segments to the reroute callback, then reads its effects from the shared
 * maps: which edges enter the queue, which are flagged for rerouting, and how each edge's
 * RerouteWeight count changes. JUnit makes a fresh instance for each test, so every test starts
 * with both edges routed and fresh weights.
 */
package app.router.edge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Segment;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.layout.core.LayoutGraph;
import app.util.Maps;

import java.util.List;

import org.junit.jupiter.api.Test;

class RerouteEdgeCallbackTest {
   LayoutGraph graph = new LayoutGraph();
   Edge e = graph.createEdge(graph.createNode(), graph.createNode());
   Edge f = graph.createEdge(graph.createNode(), graph.createNode());
   EdgeMap routed = Maps.createEdgeMap();
   EdgeMap reroute = Maps.createEdgeMap();
   EdgeMap weights = Maps.createEdgeMap();
   EdgeList queue = new EdgeList();
   RerouteEdgeCallback callback = new RerouteEdgeCallback(new EdgeRouter(), graph, routed, reroute, queue, weights);

   RerouteEdgeCallbackTest () {
      routed.setBool(e, true);
      routed.setBool(f, true);
      weights.set(e, new RerouteWeight());
      weights.set(f, new RerouteWeight());
   }

   /**
    * Each array is {x1, y1, x2, y2} for that edge's segment.
    */
   void handle (Edge a, double[] s, Edge b, double[] t) {
      callback.handle(new EdgeWrapper(a, new Segment(s[0], s[1], s[2], s[3])), new EdgeWrapper(b, new Segment(t[0], t[1], t[2], t[3])));
   }

   int weight (Edge edge) {
      return ((RerouteWeight) weights.get(edge)).count;
   }

   @Test
   void overlappingEdgesQueueOneOfThemOnce () {
      // The segments overlap on y = 0 from x 5 to 10. The pair is reported in both orders, yet
      // only e is queued, once, and no count changes.
      handle(e, new double[] {0, 0, 10, 0}, f, new double[] {5, 0, 20, 0});
      handle(f, new double[] {5, 0, 20, 0}, e, new double[] {0, 0, 10, 0});
      assertEquals(List.of(e), queue);
      assertTrue(reroute.getBool(e));
      assertEquals(0, weight(e) + weight(f));
   }

   @Test
   void anUnroutedEdgeLeavesTheOtherToBeQueued () {
      routed.setBool(e, false);
      handle(e, new double[] {0, 0, 0, 10}, f, new double[] {0, 10, 0, 30});
      assertEquals(List.of(f), queue);
   }

   @Test
   void crossingsRaiseWeightsWithoutQueueing () {
      handle(e, new double[] {0, 0, 10, 0}, f, new double[] {5, -5, 5, 5});
      assertEquals(List.of(), queue);
      assertEquals(1, weight(e));
      assertEquals(1, weight(f));
      // Both segments now belong to e, so the crossing queues e and its count rises to 2.
      handle(e, new double[] {0, 0, 10, 0}, e, new double[] {5, -5, 5, 5});
      assertEquals(List.of(e), queue);
      assertEquals(2, weight(e));
   }
}
