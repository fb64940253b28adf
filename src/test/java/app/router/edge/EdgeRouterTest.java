/*
 * Runs EdgeRouter on small node layouts and checks the routes it writes into the graph.
 * assertRoutedAround is the shared check: every path must be orthogonal, start and end on its
 * nodes' borders, and cross no box interior. Tests change penalties, port candidates, corner
 * distance or the time budget on the router between runs, and the last test checks RouterContext's
 * remaining-time count directly.
 */
package app.router.edge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point;
import app.geom.Rect;
import app.geom.Segment;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.PortCandidate;
import app.layout.PortCandidateSet;
import app.layout.core.LayoutGraph;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class EdgeRouterTest {
   /**
    * JUnit makes a new instance for each test, so every test starts with an empty graph and a
    * fresh router.
    */
   LayoutGraph graph = new LayoutGraph();
   EdgeRouter router = new EdgeRouter();

   Node node (double x, double y, double w, double h) {
      Node n = graph.createNode();
      graph.setSize(n, w, h);
      graph.setLocation(n, x, y);
      return n;
   }

   /** Checks that each path is orthogonal, runs border to border and passes through no box. */
   void assertRoutedAround () {
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         CellList path = graph.getPath(e);
         assertTrue(onBorder(graph.getNodeBounds(e.source()), (Point) path.first()), e + " " + path);
         assertTrue(onBorder(graph.getNodeBounds(e.target()), (Point) path.last()), e + " " + path);
         for (int i = 1; i < path.size(); i++) {
            Point p = (Point) path.elementAt(i - 1);
            Point q = (Point) path.elementAt(i);
            assertTrue(p.x == q.x || p.y == q.y, "not orthogonal: " + path);
            for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
               Rect b = graph.getNodeBounds(nc.node());
               // Shrinks each box by 0.5 on every side, so a segment that ends on a border or runs
               // along it passes, and only one that enters the interior fails.
               Rect inner = new Rect(b.getX() + 0.5, b.getY() + 0.5, b.getWidth() - 1, b.getHeight() - 1);
               assertFalse(new Segment(p, q).intersects(inner), "through a box: " + path);
            }
         }
      }
   }

   /**
    * True when p lies on one of the four sides, corners included. For r = (0,0,40,40), p = (40,20)
    * is inside the y range and on the right side.
    */
   static boolean onBorder (Rect r, Point p) {
      boolean inX = r.getX() <= p.x && p.x <= r.getMaxX();
      boolean inY = r.getY() <= p.y && p.y <= r.getMaxY();
      return inX && (p.y == r.getY() || p.y == r.getMaxY()) || inY && (p.x == r.getX() || p.x == r.getMaxX());
   }

   /** Gives the node one port candidate on its right side with the capacity. */
   void rightPort (Node n, int capacity) {
      PortCandidateSet ports = new PortCandidateSet();
      ports.add(new PortCandidate(4), capacity);
      NodeMap sets = graph.createNodeMap();
      sets.set(n, ports);
      graph.addDataProvider(PortCandidateSet.DATA_KEY, sets);
   }

   /**
    * Paths include both end points, so a straight two-point path has zero bends.
    */
   static int bends (CellList path) {
      return path.size() - 2;
   }

   /**
    * The middle box spans y from -20 to 60 at x 100 to 140, which covers the whole 0 to 40 range
    * that a and b share, so no horizontal line can join them.
    */
   @Test
   void routesEdgesOrthogonallyAroundTheBoxes () {
      Node a = node(0, 0, 40, 40);
      node(100, -20, 40, 80);
      Node b = node(200, 0, 40, 40);
      Node d = node(0, 150, 40, 40);
      Edge ab = graph.createEdge(a, b);
      graph.createEdge(a, d);
      graph.createEdge(b, d);
      router.doLayout(graph);
      assertRoutedAround();
      // the box between a and b blocks the straight line
      assertTrue(bends(graph.getPath(ab)) >= 2, graph.getPath(ab).toString());
   }

   /**
    * Routes the same loop with a self-loop bend penalty of 0 and then 500, and compares the bend
    * counts.
    */
   @Test
   void selfLoopGetsTheBendsItsPenaltyAsksFor () {
      Node n = node(0, 0, 40, 40);
      Edge loop = graph.createEdge(n, n);
      router.getPenalties().setSelfLoopBendPenalty(0);
      router.doLayout(graph);
      int without = bends(graph.getPath(loop));
      router.getPenalties().setSelfLoopBendPenalty(500);
      router.doLayout(graph);
      assertRoutedAround();
      int with = bends(graph.getPath(loop));
      assertTrue(with >= 3 && with > without, with + " bends with the penalty, " + without + " without");
   }

   /**
    * a's single right-side candidate has capacity 1. The first edge uses it and starts at x = 40
    * on a's right border, so the second edge must start elsewhere.
    */
   @Test
   void fullPortCandidateSendsTheNextEdgeElsewhere () {
      Node a = node(0, 0, 40, 40);
      Node b = node(200, 0, 40, 40);
      Edge first = graph.createEdge(a, b);
      Edge second = graph.createEdge(a, b);
      rightPort(a, 1);
      router.doLayout(graph);
      assertRoutedAround();
      assertEquals(40, ((Point) graph.getPath(first).first()).x);
      assertNotEquals(40, ((Point) graph.getPath(second).first()).x);
   }

   /**
    * Even with a zero budget, ab leaves a's right side at its middle (40,20) and enters b's left
    * side at its middle (200,120).
    */
   @Test
   void zeroTimeBudgetStillRoutesEveryEdge () {
      Node a = node(0, 0, 40, 40);
      Node b = node(200, 100, 40, 40);
      Edge ab = graph.createEdge(a, b);
      graph.createEdge(a, a);
      router.setMaxDuration(0);
      router.doLayout(graph);
      assertRoutedAround();
      assertEquals(new Point(40, 20), graph.getPath(ab).first());
      assertEquals(new Point(200, 120), graph.getPath(ab).last());
   }

   /**
    * If the first run kept the capacity-1 port acquired, the second run would have to start ab
    * away from x = 40.
    */
   @Test
   void portsOfAFinishedRunAreFreeForTheNext () {
      Node a = node(0, 0, 40, 40);
      Node b = node(200, 0, 40, 40);
      Edge ab = graph.createEdge(a, b);
      rightPort(a, 1);
      router.doLayout(graph);
      router.doLayout(graph);
      assertEquals(40, ((Point) graph.getPath(ab).first()).x);
   }

   /** Distance along its side from the end point of the path to the nearer corner of the box. */
   static double cornerDistance (Rect r, Point p) {
      return p.x == r.getX() || p.x == r.getMaxX() ? Math.min(p.y - r.getY(), r.getMaxY() - p.y)
            : Math.min(p.x - r.getX(), r.getMaxX() - p.x);
   }

   /**
    * a spans x 0 to 40 and b spans x 30 to 130, so a straight vertical path must run within x 30
    * to 40. No point there is 10 from the corners of both boxes, so with the corner penalty the
    * route has to bend.
    */
   @Test
   void routesLeaveAndEnterBoxesAwayFromTheCorners () {
      Node a = node(0, -100, 40, 40);
      Node b = node(30, 0, 100, 40);
      Edge ab = graph.createEdge(a, b);
      router.setMinNodeCornerDistance(10);
      router.getPenalties().setNodeCornerPenalty(100);
      router.doLayout(graph);
      CellList path = graph.getPath(ab);
      assertTrue(cornerDistance(graph.getNodeBounds(a), (Point) path.first()) >= 10, path.toString());
      assertTrue(cornerDistance(graph.getNodeBounds(b), (Point) path.last()) >= 10, path.toString());
      router.getPenalties().setNodeCornerPenalty(0);
      router.doLayout(graph);
      // straight down, 5 from the corner of b
      assertEquals(5, cornerDistance(graph.getNodeBounds(b), (Point) graph.getPath(ab).last()));
   }

   /**
    * a lies to the left of b, with no x range in common. Even a corner penalty of 0.5 must keep
    * b's entry at least the minimum distance of 10 from a corner.
    */
   @Test
   void cornerPenaltyBelowOneStillKeepsTheEntryAwayFromTheCorner () {
      Node a = node(-32, -125, 25, 29);
      Node b = node(0, 0, 89, 40);
      Edge ab = graph.createEdge(a, b);
      router.setMinNodeCornerDistance(10);
      router.getPenalties().setNodeCornerPenalty(0.5);
      router.doLayout(graph);
      CellList path = graph.getPath(ab);
      assertTrue(cornerDistance(graph.getNodeBounds(b), (Point) path.last()) >= 10, path.toString());
   }

   /**
    * With capacity 2, the one right-side candidate takes both ends at x = 40, so the loop needs
    * only two bends.
    */
   @Test
   void selfLoopWithPortsRestrictedAtBothEndsIsNotPenalized () {
      Node n = node(0, 0, 40, 40);
      Edge loop = graph.createEdge(n, n);
      rightPort(n, 2);
      router.doLayout(graph);
      CellList path = graph.getPath(loop);
      assertEquals(2, bends(path), path.toString());
      assertEquals(40, ((Point) path.first()).x);
      assertEquals(40, ((Point) path.last()).x);
   }

   @Test
   void selfLoopLeavesAndReentersAtTwoPointsWithoutRetracing () {
      Node[] n = {node(0, 0, 60, 40), node(200, 0, 50, 50), node(100, 100, 80, 40), node(0, 200, 70, 30),
            node(220, 200, 40, 60), node(110, 260, 50, 30)};
      int[][] ends = {{0, 4}, {0, 1}, {3, 1}, {2, 5}, {4, 3}, {5, 0}};
      for (int i = 0; i < ends.length; i++) {
         graph.createEdge(n[ends[i][0]], n[ends[i][1]]);
      }
      Edge loop = graph.createEdge(n[1], n[1]);
      router.doLayout(graph);
      assertRoutedAround();
      CellList path = graph.getPath(loop);
      assertNotEquals(path.first(), path.last(), path.toString());
      for (int i = 1; i < path.size(); i++) {
         for (int j = i + 1; j < path.size(); j++) {
            Segment a = new Segment((Point) path.elementAt(i - 1), (Point) path.elementAt(i));
            Segment b = new Segment((Point) path.elementAt(j - 1), (Point) path.elementAt(j));
            // The bounds of two axis-parallel segments intersect with a non-negative size when
            // they touch. A positive width plus height means they share a stretch rather than a
            // single point, so crossings and shared bend points pass but overlapping runs fail.
            Rectangle2D common = a.getBounds().createIntersection(b.getBounds());
            double w = common.getWidth();
            double h = common.getHeight();
            assertFalse(w >= 0 && h >= 0 && w + h > 0, "runs over itself: " + path);
         }
      }
   }

   @Test
   void remainingTimeCountsDownToZero () {
      // With the start set 1200 ms back under a 5000 ms budget, at most 3800 ms remain, and the
      // lower bound of 3000 allows for time spent running. With the start set 7000 ms back, the
      // budget is exceeded and the result is 0, not a negative value.
      RouterContext context = new RouterContext(graph, null, router);
      router.setMaxDuration(5000);
      context.setTimestamp(System.currentTimeMillis() - 1200);
      assertTrue(context.getRemainingTime() <= 3800 && context.getRemainingTime() > 3000);
      context.setTimestamp(System.currentTimeMillis() - 7000);
      assertEquals(0, context.getRemainingTime());
   }
}
