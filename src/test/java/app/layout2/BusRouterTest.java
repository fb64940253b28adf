/*
 * Checks BusRouter on two 40 by 40 nodes: computeSegments finds four candidate segments, two
 * horizontal and none entering a node, and selectSegments gives a segment drawn right to left
 * bounds that start at its smaller x.
 */
package app.layout2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import app.geom.Point;
import app.geom.ScoredSegment;
import app.graph.NodeList;
import app.layout.core.LayoutGraph;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BusRouterTest {

   @Test
   void findsSegmentsInTheFreeAreasAroundTheNodes () {
      LayoutGraph g = new LayoutGraph();
      StagesTest.node(g, 0, 0, 40, 40);
      StagesTest.node(g, 100, 100, 40, 40);
      Rectangle2D[] boxes = {new Rectangle2D.Double(0, 0, 40, 40),
         new Rectangle2D.Double(100, 100, 40, 40)};
      BusRouter router = new BusRouter(new GeometryUtil(10, 10, 0, new Point(0, 0)));
      router.setCapacity(2);
      // the nodes as they are now: the router adds nodes for its candidates
      NodeList nodes = new NodeList();
      nodes.addAll(List.of(g.nodeArray()));
      List segments = router.computeSegments(g, nodes.nodes());
      int horizontal = 0;
      for (Object o : segments) {
         LineSegment s = ((RoutedSegment) o).getSegment();
         // A segment counts as horizontal when both its ends have the same y.
         horizontal += s.getY1() == s.getY2() ? 1 : 0;
         for (Rectangle2D box : boxes) {
            // no segment runs through the inside of a node box
            Rectangle2D inner = new Rectangle2D.Double(box.getX() + 0.5, box.getY() + 0.5, 39, 39);
            assertFalse(inner.intersectsLine(s.getX1(), s.getY1(), s.getX2(), s.getY2()), "" + s);
         }
      }
      assertEquals(2, horizontal);
      assertEquals(4, segments.size());
   }

   @Test
   void selectedSegmentDrawnBackwardsGetsTheBoundsOfItsPoints () {
      BusRouter router = new BusRouter(new GeometryUtil(10, 10, 0, new Point(0, 0)));
      List[] candidates = {new ArrayList(List.of(new ScoredSegment(new Point(30, 10), new Point(0, 10), 1))), new ArrayList()};
      RoutedSegment s = (RoutedSegment) router.selectSegments(new LayoutGraph(), candidates).get(0);
      // Ends at x 30 and 0 give x 0 and width 30; equal y gives height 0.
      assertEquals(new Rectangle2D.Double(0, 10, 30, 0), s.getBounds());
   }
}
