/*
 * Checks OrthogonalEdgeRouter2 in modes 0, 2 and 4, its port order and spacing, self-loops and
 * overlapping boxes, and OrthogonalLayouter2 built around it. The helpers judge paths
 * geometrically: assertOrthogonal wants axis-parallel steps that start and end on the node
 * borders, and cross finds a proper crossing between two such paths. An edge the router leaves
 * alone keeps its straight path between the node centres.
 */
package app.layout2;

import static app.layout2.StagesTest.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;
import app.layout.core.NodeBounds;

import java.util.List;

import org.junit.jupiter.api.Test;

class OrthogonalEdgeRouter2Test {

   /**
    * True for a point on the rectangle's outline, corners included: on the top or bottom line
    * within the x range, or on the left or right line within the y range; points strictly inside
    * give false.
    */
   static boolean onBorder (NodeBounds b, Point p) {
      boolean inX = p.x >= b.getX() && p.x <= b.getMaxX();
      boolean inY = p.y >= b.getY() && p.y <= b.getMaxY();
      return inX && (p.y == b.getY() || p.y == b.getMaxY())
            || inY && (p.x == b.getX() || p.x == b.getMaxX());
   }

   /** The path runs in horizontal and vertical steps from the source box to the target box. */
   static void assertOrthogonal (LayoutGraph g, Edge e) {
      CellList path = g.getPath(e);
      for (int i = 1; i < path.size(); i++) {
         Point p = (Point) path.elementAt(i - 1);
         Point q = (Point) path.elementAt(i);
         assertTrue(p.x == q.x || p.y == q.y, "diagonal step " + p + " " + q + " in " + path);
      }
      assertTrue(onBorder(g.getNodeBounds(e.source()), (Point) path.first()), "source " + path);
      assertTrue(onBorder(g.getNodeBounds(e.target()), (Point) path.last()), "target " + path);
   }

   /** Whether two orthogonal paths cross, one running through the other. */
   static boolean cross (CellList a, CellList b) {
      // Compares each horizontal segment of one path with each vertical one of the other, both
      // ways round; between is strict, so paths that only touch at an end or a corner, or run
      // along each other, do not count.
      for (int i = 1; i < a.size(); i++) {
         for (int j = 1; j < b.size(); j++) {
            Point p1 = (Point) a.elementAt(i - 1), p2 = (Point) a.elementAt(i);
            Point q1 = (Point) b.elementAt(j - 1), q2 = (Point) b.elementAt(j);
            if (p1.y == p2.y && q1.x == q2.x && between(q1.x, p1.x, p2.x) && between(p1.y, q1.y, q2.y)
                  || p1.x == p2.x && q1.y == q2.y && between(p1.x, q1.x, q2.x) && between(q1.y, p1.y, p2.y)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Edges in cursor order; the tests pick edges by these indices.
    */
   static Edge[] edgeArray (LayoutGraph g) {
      Edge[] edges = new Edge[g.edgeCount()];
      int i = 0;
      for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
         edges[i++] = ec.edge();
      }
      return edges;
   }

   static boolean between (double v, double a, double b) {
      return v > Math.min(a, b) && v < Math.max(a, b);
   }

   /** Four nodes around a middle one, a diagonal pair, and edges between them. */
   static LayoutGraph sample () {
      // The middle node m gets edges 0 to 4 to the east, north, west, south and diagonal nodes in
      // that order, edge 5 runs west to diagonal and edge 6 diagonal to north.
      LayoutGraph g = new LayoutGraph();
      Node m = node(g, 200, 200, 60, 40);
      Node[] around = {node(g, 400, 190, 40, 60), node(g, 210, 0, 40, 30), node(g, 0, 300, 50, 50),
         node(g, 190, 420, 80, 30), node(g, 450, 450, 30, 30)};
      for (Node n : around) {
         g.createEdge(m, n);
      }
      g.createEdge(around[2], around[4]);
      g.createEdge(around[4], around[1]);
      return g;
   }

   @Test
   void routesEveryEdgeInModeZero () {
      LayoutGraph g = sample();
      new OrthogonalEdgeRouter2().doLayout(g);
      for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
         assertOrthogonal(g, ec.edge());
      }
      // the straight edge to the east node leaves the east side of the middle node
      Edge east = g.nodes().node().firstOutEdge();
      assertEquals(260, ((Point) g.getPath(east).first()).x);
      // m's y range 200 to 240 lies within the east node's 190 to 250, so the path runs from m's
      // right side at 200 + 60 = 260 to the east node's left side at 400.
      assertEquals(400, ((Point) g.getPath(east).last()).x);
   }

   @Test
   void routesOnlyTheSelectedEdgesInModeTwo () {
      LayoutGraph g = sample();
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      router.setMode((byte) 2);
      EdgeMap selected = g.createEdgeMap();
      Edge[] edges = edgeArray(g);
      // Edge 2 runs from m to the west node, edge 5 from the west node to the diagonal one.
      selected.setBool(edges[2], true);
      selected.setBool(edges[5], true);
      g.addDataProvider(router.getLayoutKey(), selected);
      router.doLayout(g);
      for (int i = 0; i < edges.length; i++) {
         if (i == 2 || i == 5) {
            assertOrthogonal(g, edges[i]);
            assertTrue(g.getPath(edges[i]).size() > 2);
         } else {
            assertEquals(List.of(g.getCenter(edges[i].source()), g.getCenter(edges[i].target())),
                  g.getPath(edges[i]));
         }
      }
   }

   @Test
   void routesTheEdgesAtSelectedNodesInModeFourAndNoneInModeTwoWithoutSelection () {
      LayoutGraph g = sample();
      Edge[] edges = edgeArray(g);
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      router.setMode((byte) 2);
      // Mode 2 with no selection provider routes no edge, so edge 5 keeps its two points.
      router.doLayout(g);
      assertEquals(2, g.getPath(edges[5]).size());
      router.setMode((byte) 4);
      NodeMap selected = g.createNodeMap();
      // Selecting the west node, source of edge 5, makes mode 4 route both edges at it, 2 and 5,
      // each with two bends.
      selected.setBool(edges[5].source(), true);
      g.addDataProvider(router.getSourceKey(), selected);
      router.doLayout(g);
      for (int i = 0; i < edges.length; i++) {
         assertEquals(i == 2 || i == 5 ? 4 : 2, g.getPath(edges[i]).size(), "edge " + i);
      }
   }

   @Test
   void ordersTheEndsOnASideByTheirTurnsSoThatPathsDoNotCross () {
      // far from the origin, so that a distance taken from the wrong axis would show
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 1000, 40, 40);
      Node near = node(g, 100, 900, 30, 30);
      // All three targets lie to the right of a, so each path leaves a's right side at x 40; far
      // and near lie above a, below lies below it.
      Node far = node(g, 300, 800, 30, 30);
      Node below = node(g, 200, 1100, 30, 30);
      Edge e1 = g.createEdge(a, far);
      Edge e2 = g.createEdge(a, near);
      Edge e3 = g.createEdge(a, below);
      new OrthogonalEdgeRouter2().doLayout(g);
      for (Edge e : new Edge[] {e1, e2, e3}) {
         assertOrthogonal(g, e);
         assertEquals(40, ((Point) g.getPath(e).first()).x);
      }
      assertFalse(cross(g.getPath(e1), g.getPath(e2)));
      assertFalse(cross(g.getPath(e1), g.getPath(e3)));
      assertFalse(cross(g.getPath(e2), g.getPath(e3)));
      // the near edge takes the upper port
      assertTrue(((Point) g.getPath(e2).first()).y < ((Point) g.getPath(e1).first()).y);
   }

   @Test
   void keepsTheSpacingBetweenMiddleSegmentsInOneGap () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 30, 30);
      Node b = node(g, 200, 300, 30, 30);
      Node c = node(g, 0, 200, 30, 30);
      Node d = node(g, 200, 100, 30, 30);
      Edge ab = g.createEdge(a, b);
      // ab and cd both cross the free gap between x 30 and 200; ab's middle vertical segment sits
      // halfway, at (30 + 200) / 2 = 115, and cd's one spacing of 15 to the side.
      Edge cd = g.createEdge(c, d);
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      router.setSpacing(15);
      router.doLayout(g);
      assertOrthogonal(g, ab);
      assertOrthogonal(g, cd);
      double x1 = ((Point) g.getPath(ab).elementAt(1)).x;
      double x2 = ((Point) g.getPath(cd).elementAt(1)).x;
      assertEquals(115, x1);
      assertEquals(15, Math.abs(x1 - x2));
   }

   @Test
   void routesSelfLoopsAndOverlappingBoxes () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 40, 40);
      Node b = node(g, 20, 30, 40, 40);
      Edge loop = g.createEdge(a, a);
      Edge overlap = g.createEdge(a, b);
      new OrthogonalEdgeRouter2().doLayout(g);
      // The loop leaves a's right side at (40, 20), goes 10 out to x 50, up to 10 above the top,
      // back to a's centre x 20 and down into the top side at (20, 0).
      assertEquals(List.of(new Point(40, 20), new Point(50, 20), new Point(50, -10),
            new Point(20, -10), new Point(20, 0)), g.getPath(loop));
      // b overlaps a, so the path joins the two centres (20, 20) and (40, 50) with one bend at
      // (40, 20).
      assertEquals(List.of(new Point(20, 20), new Point(40, 20), new Point(40, 50)),
            g.getPath(overlap));
   }

   @Test
   void layouterRoutesEveryEdgeThroughTheRouterInItsCore () {
      LayoutGraph g = sample();
      OrthogonalLayouter2 layouter = new OrthogonalLayouter2(new OrthogonalEdgeRouter2());
      layouter.doLayout(g);
      for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
         assertOrthogonal(g, ec.edge());
      }
   }

   @Test
   void layouterRoutesOnlyTheEdgesBetweenRanksOfALargeGraph () {
      LayoutGraph g = sample();
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      OrthogonalLayouter2 layouter = new OrthogonalLayouter2(router);
      layouter.setSpacing(8);
      // With spacing 8 the layouter routes only some edges, yet leaves the router in mode 0 and
      // without a provider under its layout key.
      layouter.doLayout(g);
      assertEquals(0, router.getMode());
      assertEquals(null, g.getDataProvider(router.getLayoutKey()));
      int routed = 0;
      for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         if (g.getPath(e).size() > 2) {
            assertOrthogonal(g, e);
            routed++;
         } else {
            assertEquals(List.of(g.getCenter(e.source()), g.getCenter(e.target())), g.getPath(e));
         }
      }
      // the ranks split the middle node, the west and the south node from the others
      assertEquals(3, routed);
   }

   @Test
   void layouterWithoutRouterFails () {
      OrthogonalLayouter2 layouter = new OrthogonalLayouter2(new Layouter() {
         public boolean canLayout (LayoutGraph graph) {
            return true;
         }

         public void doLayout (LayoutGraph graph) {
         }
      });
      IllegalStateException x = assertThrows(IllegalStateException.class,
            () -> layouter.doLayout(sample()));
      // The anonymous core is no OrthogonalEdgeRouter2, so doLayout throws with this message.
      assertEquals("No OrthogonalEdgeRouter in coreLayouter", x.getMessage());
   }
}
