/*
 * Checks how Graph hides, restores, reinserts, relinks and removes nodes and edges. The checks
 * cover node indices, the order of each node's edges and cursors that outlive removal. The last
 * test covers how node maps convert stored values.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import app.algo.Hider;
import app.algo.NodeMapFactory;
import org.junit.jupiter.api.Test;

class GraphTest {

   private final Graph g = new Graph();

   /**
    * Creates n nodes in g, in index order.
    */
   private Node[] nodes (int n) {
      Node[] a = new Node[n];
      for (int i = 0; i < n; i++)
         a[i] = g.createNode();
      return a;
   }

   /**
    * Collects every item from the cursor's current position to its end.
    */
   private static List<Object> walk (ItemCursor c) {
      List<Object> l = new ArrayList<>();
      for (; c.ok(); c.next())
         l.add(c.current());
      return l;
   }

   @Test
   void hidingANodeHidesItsEdgesAndKeepsIndicesDense () {
      Node[] n = nodes(3);
      Edge ab = g.createEdge(n[0], n[1]), bc = g.createEdge(n[1], n[2]), ca = g.createEdge(n[2], n[0]);
      // Hiding n[1] takes ab and bc with it, and n[2] moves down to index 1 so indices stay dense.
      g.hideNode(n[1]);
      assertEquals(2, g.nodeCount());
      assertEquals(List.of(ca), walk(g.edges()));
      assertEquals(0, n[0].outDegree());
      assertEquals(0, n[2].inDegree());
      assertEquals(1, n[2].index());
      assertFalse(g.containsEdge(ab));

      g.restoreNode(n[1]);
      // The restored node is appended after the others and takes index 2, and its edges follow ca
      // in the order bc, ab.
      assertEquals(2, n[1].index());
      assertEquals(List.of(ca, bc, ab), walk(g.edges()));
      assertSame(ab, n[0].getEdgeTo(n[1]));
      assertSame(bc, n[2].getEdgeFrom(n[1]));
      // Edges are directed, so bc does not link n[1] to n[0], and there is no edge from n[1] to
      // n[0].
      assertNull(n[1].getEdgeTo(n[0]));

      g.hideNode(n[1]);
      g.reinsertNode(n[1]);
      // reinsertNode brings the node back without the edges hidden with it, and they stay out of
      // the graph.
      assertEquals(0, n[1].degree());
      assertFalse(g.containsEdge(bc));
   }

   @Test
   void anEdgeBetweenHiddenNodesReturnsWithTheLastOfThem () {
      Node[] n = nodes(2);
      Edge e = g.createEdge(n[0], n[1]);
      g.hideNode(n[0]);
      g.hideNode(n[1]);
      g.restoreNode(n[0]);
      // The edge needs both of its ends in the graph, so it returns only with the second restore.
      assertFalse(g.containsEdge(e));
      g.restoreNode(n[1]);
      assertTrue(g.containsEdge(e));
      assertEquals(1, n[1].inDegree());
   }

   @Test
   void hiderRestoresNodesWithTheirEdgesAndEdgesHiddenAlone () {
      Node[] n = nodes(3);
      Edge ab = g.createEdge(n[0], n[1]), bc = g.createEdge(n[1], n[2]);
      Hider edges = new Hider(g), nodes = new Hider(g);
      edges.hideEdge(bc);
      nodes.hideNode(n[1]);
      // One hider removed bc and the other removed n[1] along with ab, leaving no edges.
      assertEquals(0, g.edgeCount());
      nodes.restore();
      edges.restore();
      assertEquals(3, g.nodeCount());
      assertEquals(2, n[1].degree());
      assertTrue(g.containsEdge(ab) && g.containsEdge(bc));
   }

   @Test
   void changeEdgeRelinksTheEndsAndAHiddenEdgeComesBackAtTheNewEnds () {
      Node[] n = nodes(3);
      Edge e = g.createEdge(n[0], n[1]);
      // The edge's new source is n[2] and its new target is n[0], and it is unlinked from n[1].
      g.changeEdge(e, n[2], n[0]);
      assertEquals(0, n[1].inDegree());
      assertSame(e, n[2].firstOutEdge());
      assertSame(e, n[0].firstInEdge());

      g.hideEdge(e);
      g.changeEdge(e, n[1], n[2]);
      // Changing a hidden edge does not link it to its new ends until it is reinserted.
      assertEquals(0, n[2].outDegree());
      g.reinsertEdge(e);
      assertSame(n[1], e.source());
      assertSame(e, n[2].firstInEdge());
      assertEquals(1, g.edgeCount());
   }

   @Test
   void edgesKeepInsertionOrderPerNode () {
      Node[] n = nodes(4);
      Edge e1 = g.createEdge(n[0], n[1]), e2 = g.createEdge(n[0], n[2]), in = g.createEdge(n[3], n[0]);
      Edge loop = g.createEdge(n[0], n[0]);
      assertSame(e2, e1.nextOutEdge());
      assertSame(loop, e2.nextOutEdge());
      assertNull(loop.nextOutEdge());
      assertEquals(List.of(e1, e2, loop, in), walk(n[0].edges()));
      // Degree is 5 because the loop counts once as an out-edge and once as an in-edge, although
      // edges() lists it only once.
      assertEquals(5, n[0].degree());

      CellList adj = g.edgesOf(n[0]);
      adj.reverse();
      g.disconnect(n[0]);
      assertEquals(0, n[0].degree());
      g.attach(n[0], adj);
      // Reattaching the reversed list puts the out-edges in the order loop, e2, e1, still ahead of
      // the incoming edge.
      assertEquals(List.of(loop, e2, e1, in), walk(n[0].edges()));
   }

   @Test
   void nodeCursorSurvivesRemovalOfItsCurrentNode () {
      Node[] n = nodes(4);
      g.createEdge(n[1], n[2]);
      List<Object> seen = new ArrayList<>();
      // Removing the cursor's current node does not stop the walk, and the loop still visits all
      // four nodes.
      for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
         seen.add(c.node());
         if (c.node() == n[0] || c.node() == n[2])
            g.removeNode(c.node());
      }
      assertEquals(List.of(n), seen);
      assertEquals(List.of(n[1], n[3]), walk(g.nodes()));
      // Removing n[2] also removed the only edge, from n[1] to n[2].
      assertEquals(0, g.edgeCount());
      assertEquals(1, n[3].index());

      NodeCursor back = g.nodes();
      back.toLast();
      assertSame(n[3], back.node());
      back.prev();
      // As with item cursors, next() returns the node it leaves, n[1], and moves to n[3].
      assertSame(n[1], back.next());
      assertSame(n[3], back.current());
   }

   @Test
   void mapsReadBoxedValuesThroughTheTypedGetters () {
      Node[] n = nodes(2);
      NodeMap m = g.createNodeMap();
      m.set(n[0], true);
      m.set(n[1], 7);
      assertTrue(m.getBool(n[0]));
      assertEquals(7, m.getInt(n[1]));
      assertEquals(7.0, m.getDouble(n[1]));
      // A boxed Integer 7 reads as false through getBool.
      assertFalse(m.getBool(n[1]));
      m.setDouble(n[0], 2.5);
      // The double 2.5 reads as the int 2.
      assertEquals(2, m.getInt(n[0]));

      NodeMap flags = NodeMapFactory.ofBools(new boolean[2]);
      flags.set(n[1], true);
      assertTrue(flags.getBool(n[1]));
      assertFalse(flags.getBool(n[0]));
   }
}
