/*
 * Checks NodePortsInfo's per-node record of port candidate use. The constructor gives one node a
 * top candidate of capacity 2 and a left candidate of capacity 1. getPorts lists the candidates
 * with capacity left, and getConnectedPorts lists the full ones, both in the set's order. The
 * counts persist only when a node map is registered under NODE_PORTS_INFO_KEY.
 */
package app.router.edge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.PortCandidate;
import app.layout.PortCandidateSet;

import java.util.List;

import org.junit.jupiter.api.Test;

class NodePortsInfoTest {
   Graph graph = new Graph();
   Node node = graph.createNode();
   PortCandidate top = new PortCandidate(1);
   PortCandidate left = new PortCandidate(8);

   NodePortsInfoTest () {
      PortCandidateSet set = new PortCandidateSet();
      set.add(top, 2);
      set.add(left, 1);
      NodeMap sets = graph.createNodeMap();
      sets.set(node, set);
      graph.addDataProvider(PortCandidateSet.DATA_KEY, sets);
   }

   @Test
   void candidatesAreFullAtTheirCapacityAndFreeAgainOnRelease () {
      // With this map registered, get caches one record per node, so later calls see earlier
      // acquisitions.
      graph.addDataProvider(NodePortsInfo.NODE_PORTS_INFO_KEY, graph.createNodeMap());
      NodePortsInfo info = NodePortsInfo.get(node);
      assertSame(info, NodePortsInfo.get(node));
      info.acquirePort(top);
      info.acquirePort(left);
      assertEquals(List.of(top), info.getPorts());
      assertEquals(List.of(left), info.getConnectedPorts());
      // The second use fills top, so it moves to the connected list, ahead of left in set order.
      info.acquirePort(top);
      assertEquals(List.of(), info.getPorts());
      assertEquals(List.of(top, left), info.getConnectedPorts());
      info.releasePort(top);
      assertEquals(List.of(top), info.getPorts());
   }

   @Test
   void withoutARegisteredMapCountsAreNotKept () {
      // Nothing is cached here, so the next get starts fresh with both candidates free, and a node
      // with no candidate set gives null.
      NodePortsInfo.get(node).acquirePort(left);
      assertEquals(List.of(top, left), NodePortsInfo.get(node).getPorts());
      assertEquals(null, NodePortsInfo.get(graph.createNode()));
   }
}
