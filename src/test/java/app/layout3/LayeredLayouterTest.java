package app.layout3;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Node;
import app.layout.PortConstraint;
import app.layout.core.EdgeLayout;
import app.layout.core.ElementLayoutKeys;
import app.layout.core.LayoutGraph;

import org.junit.jupiter.api.Test;

class LayeredLayouterTest {
   private final LayoutGraph graph = new LayoutGraph();
   private final EdgeMap sourceGroups = graph.createEdgeMap();
   private final EdgeMap targetGroups = graph.createEdgeMap();
   private final EdgeMap descriptors = graph.createEdgeMap();

   LayeredLayouterTest () {
      graph.addDataProvider(LayeredKeys.SOURCE_GROUP_KEY, sourceGroups);
      graph.addDataProvider(LayeredKeys.TARGET_GROUP_KEY, targetGroups);
      graph.addDataProvider(LayeredKeys.DESCRIPTOR_KEY, descriptors);
   }

   private Node node () {
      return node(30, 20);
   }

   private Node node (double width, double height) {
      Node n = graph.createNode();
      graph.setSize(n, width, height);
      return n;
   }

   private Point[] path (Edge e) {
      return (Point[]) graph.getPath(e).toArray(new Point[0]);
   }

   private Point bottom (Node n) {
      return new Point(graph.getCenterX(n), graph.getY(n) + graph.getHeight(n));
   }

   private Point top (Node n) {
      return new Point(graph.getCenterX(n), graph.getY(n));
   }

   /** The number of segments that run at 45 degrees with the given length. */
   private static int cuts (Point[] p, double length) {
      int count = 0;
      for (int i = 1; i < p.length; i++) {
         double dx = Math.abs(p[i].x - p[i - 1].x);
         double dy = Math.abs(p[i].y - p[i - 1].y);
         if (dx > 0 && Math.abs(dx - dy) < 1e-9 && Math.abs(p[i].distanceTo(p[i - 1]) - length) < 1e-9) {
            count++;
         }
      }
      return count;
   }

   private static void assertMonotoneY (Point[] p, boolean down) {
      for (int i = 1; i < p.length; i++) {
         assertTrue(down ? p[i].y >= p[i - 1].y : p[i].y <= p[i - 1].y);
      }
   }

   @Test
   void everyEdgeRunsDownItsLayersAndACycleEdgeUp () {
      Node a = node(), b = node(), c = node(), d = node();
      Edge[] down = {graph.createEdge(a, b), graph.createEdge(a, c), graph.createEdge(b, d),
            graph.createEdge(c, d), graph.createEdge(a, d)};
      Edge back = graph.createEdge(d, a);

      new LayeredLayouter().doLayout(graph);

      for (Edge e : down) {
         Point[] p = path(e);
         assertTrue(graph.getY(e.target()) > graph.getY(e.source()) + graph.getHeight(e.source()));
         assertEquals(bottom(e.source()), p[0]);
         assertEquals(top(e.target()), p[p.length - 1]);
         assertMonotoneY(p, true);
      }
      // b and c share a layer without overlapping; d is below both.
      assertEquals(graph.getY(b), graph.getY(c));
      assertTrue(Math.abs(graph.getCenterX(b) - graph.getCenterX(c)) >= 30);
      // The edge closing the cycle keeps its direction and runs up from the top of d.
      assertSame(d, back.source());
      Point[] p = path(back);
      assertEquals(top(d), p[0]);
      assertEquals(bottom(a), p[p.length - 1]);
      assertMonotoneY(p, false);
      assertEquals(4, graph.nodeCount());
   }

   @Test
   void sourceGroupSharesTheFirstTrunkAndSmoothingCutsTheStep () {
      Node a = node(), b = node(), c = node(), d = node();
      Edge ab = graph.createEdge(a, b), ac = graph.createEdge(a, c), ad = graph.createEdge(a, d);
      for (Edge e : new Edge[] {ab, ac, ad}) {
         sourceGroups.set(e, "g");
      }
      descriptors.set(ac, new EdgeDescriptor(new PortConstraint((byte) 2, true), 10));
      // a left-side constraint does not ask for smoothing
      descriptors.set(ad, new EdgeDescriptor(new PortConstraint((byte) 8, true), 10));

      new LayeredLayouter().doLayout(graph);

      assertEquals(4, graph.nodeCount());
      assertEquals(3, graph.edgeCount());
      Point[] pb = path(ab), pc = path(ac), pd = path(ad);
      // one trunk from the bottom of a down to the group node, then each edge to its own target
      for (Point[] p : new Point[][] {pb, pc, pd}) {
         assertEquals(bottom(a), p[0]);
         assertEquals(pb[1], p[1]);
         assertTrue(p[1].y > p[0].y);
      }
      assertEquals(top(b), pb[pb.length - 1]);
      assertEquals(top(c), pc[pc.length - 1]);
      assertEquals(top(d), pd[pd.length - 1]);
      // the step of a to c is cut at both corners by 10 / sqrt 2 in x and y, that of a to d is not
      assertEquals(2, cuts(pc, 10));
      assertEquals(0, cuts(pd, 10));
      assertEquals(pc.length, pd.length + 2);
   }

   @Test
   void targetGroupSharesTheLastTrunk () {
      Node a = node(), b = node(), t = node();
      Edge at = graph.createEdge(a, t), bt = graph.createEdge(b, t);
      targetGroups.set(at, "h");
      targetGroups.set(bt, "h");

      new LayeredLayouter().doLayout(graph);

      assertEquals(3, graph.nodeCount());
      Point[] pa = path(at), pb = path(bt);
      assertEquals(bottom(a), pa[0]);
      assertEquals(bottom(b), pb[0]);
      assertEquals(top(t), pa[pa.length - 1]);
      assertEquals(top(t), pb[pb.length - 1]);
      // both come in through the group node, which lies above t
      Point join = pa[pa.length - 2];
      assertEquals(join, pb[pb.length - 2]);
      assertTrue(join.y < top(t).y);
   }

   @Test
   void excludedEdgesAndReversedEdgesGroupByTheirLayoutEnds () {
      Node a = node(), b = node(), c = node(), d = node();
      Edge ac = graph.createEdge(a, c), ab = graph.createEdge(a, b);
      sourceGroups.set(ab, "g");
      sourceGroups.set(ac, "g");
      EdgeMap excluded = graph.createEdgeMap();
      excluded.setBool(ac, true);
      graph.addDataProvider(LayeredKeys.GROUPING_EXCLUDED_KEY, excluded);
      // d -> a closes the cycle a -> d -> a; laid out as a -> d, its target group h is at a
      Edge ad = graph.createEdge(a, d), da = graph.createEdge(d, a);
      sourceGroups.set(ad, "h");
      targetGroups.set(da, "h");

      new LayeredLayouter().doLayout(graph);

      Point[] pc = path(ac), pd = path(ad), pa = path(da);
      // a to c is left out of group g: it leaves the channel below a apart from the trunk of g
      assertEquals(bottom(a), pc[0]);
      assertNotEquals(path(ab)[2], pc[2]);
      assertEquals(top(c), pc[pc.length - 1]);
      // a to d and d to a share the trunk at a
      assertEquals(pd[1], pa[pa.length - 2]);
      assertEquals(bottom(a), pa[pa.length - 1]);
      assertEquals(4, graph.nodeCount());
   }

   /** Whether the segment from p to q runs through the inside of the node's box. */
   private boolean crosses (Point p, Point q, Node n) {
      double x0 = graph.getX(n), y0 = graph.getY(n);
      double x1 = x0 + graph.getWidth(n), y1 = y0 + graph.getHeight(n);
      return Math.max(p.x, q.x) > x0 && Math.min(p.x, q.x) < x1 && Math.max(p.y, q.y) > y0
            && Math.min(p.y, q.y) < y1;
   }

   @Test
   void edgesThatSkipLayersPassBesideTheNodesOfTheLayersBetween () {
      Node a = node(60, 30), b = node(40, 20), c = node(80, 40), d = node(50, 25), e = node(70, 30),
            f = node(30, 30), g = node(45, 35);
      Edge[] edges = {graph.createEdge(a, b), graph.createEdge(a, c), graph.createEdge(b, d),
            graph.createEdge(c, d), graph.createEdge(d, e), graph.createEdge(c, f),
            graph.createEdge(f, g), graph.createEdge(a, e), graph.createEdge(b, g),
            graph.createEdge(e, a)};

      new LayeredLayouter().doLayout(graph);

      assertEquals(7, graph.nodeCount());
      assertEquals(10, graph.edgeCount());
      for (Edge edge : edges) {
         Point[] p = path(edge);
         boolean up = edge == edges[9];
         assertEquals(up ? top(edge.source()) : bottom(edge.source()), p[0]);
         assertEquals(up ? bottom(edge.target()) : top(edge.target()), p[p.length - 1]);
         for (int i = 1; i < p.length; i++) {
            assertTrue(p[i].x == p[i - 1].x || p[i].y == p[i - 1].y);
            for (Node n : new Node[] {a, b, c, d, e, f, g}) {
               assertFalse(crosses(p[i - 1], p[i], n), edge + " crosses " + n);
            }
         }
      }
   }

   @Test
   void storedEdgeBoxesWithoutPortConstraintAreNoPortCandidates () {
      Node k = node(40, 20), k1 = node(), k2 = node();
      Edge e1 = graph.createEdge(k, k1), e2 = graph.createEdge(k, k2);
      sourceGroups.set(e1, "g");
      sourceGroups.set(e2, "g");
      EdgeMap boxes = graph.createEdgeMap();
      boxes.set(e1, new EdgeLayout[] {new EdgeLayout(0, 0, 12, 8)});
      graph.addDataProvider(ElementLayoutKeys.EDGE_KEY, boxes);

      new LayeredLayouter().doLayout(graph);

      assertEquals(3, graph.nodeCount());
      Point[] p1 = path(e1), p2 = path(e2);
      assertEquals(bottom(k), p1[0]);
      assertEquals(p1[1], p2[1]);
      assertEquals(top(k1), p1[p1.length - 1]);
      assertEquals(top(k2), p2[p2.length - 1]);
   }
}
