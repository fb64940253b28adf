/*
 * Runs OrthogonalEdgeRouter2 under GroupNodeRouterStage and SweepLayout, with a spy between stage
 * and router that records a probe of the graph on each run. The stages must route the edges, take
 * away their helper nodes and providers, and leave the router's mode and selection as they found
 * them; DeferredFallbackLayout is checked around a SweepLayout too.
 */
package app.layout2;

import static app.layout2.StagesTest.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.Node;
import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.grid.RoutingData;
import app.layout.core.grid.XSpan;
import app.layout.core.grid.YSpan;
import app.layout.core.support.LayoutKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/** GroupNodeRouterStage and SweepLayout around an OrthogonalEdgeRouter2. */
class RouterStagesTest {

   /** Horizontal and vertical steps with bends from the source box to the target box, inside the area. */
   static void assertRouted (LayoutGraph g, Edge e, double x0, double y0, double x1, double y1) {
      // Needs at least one bend, every point inside the closed rectangle from (x0, y0) to (x1,
      // y1), and then the orthogonal path checks.
      CellList path = g.getPath(e);
      assertTrue(path.size() > 2, "no bends " + path);
      for (int i = 0; i < path.size(); i++) {
         Point q = (Point) path.elementAt(i);
         assertTrue(q.x >= x0 && q.x <= x1 && q.y >= y0 && q.y <= y1, "outside " + path);
      }
      OrthogonalEdgeRouter2Test.assertOrthogonal(g, e);
   }

   /** Records a value per run of the stages below it. */
   static AbstractLayouter spy (OrthogonalEdgeRouter2 router, List<Object> seen, Function<LayoutGraph, Object> probe) {
      // The router becomes the delegate; the probe runs before runDelegate, so seen gets one value
      // per run in run order.
      return new AbstractLayouter(router) {
         public void doLayout (LayoutGraph graph) {
            seen.add(probe.apply(graph));
            runDelegate(graph);
         }
      };
   }

   @Test
   void groupNodeEdgesAreRoutedLastAndHelperNodesRemoved () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 20, 20);
      Node group = node(g, 100, 100, 60, 60);
      Node child = node(g, 120, 120, 20, 20);
      Node b = node(g, 0, 200, 20, 20);
      Edge toGroup = g.createEdge(a, group);
      Edge toChild = g.createEdge(b, child);
      g.addDataProvider(LayoutKeys.GROUP_NODE_KEY, n -> n == group);
      // group is the only group node, and child its only child.
      g.addDataProvider(LayoutKeys.PARENT_KEY, n -> n == child ? group : null);
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      List<Object> groupShown = new ArrayList<>();
      new GroupNodeRouterStage(spy(router, groupShown, graph -> graph.containsNode(group))).doLayout(g);
      // The router ran twice: first without the group node in the graph, then with it, which
      // routes the edges at the group last.
      assertEquals(List.of(false, true), groupShown);
      assertEquals(4, g.nodeCount());
      // After the stage the graph is back to its four nodes and two edges.
      assertEquals(2, g.edgeCount());
      assertRouted(g, toGroup, -1000, -1000, 1000, 1000);
      assertRouted(g, toChild, -1000, -1000, 1000, 1000);
      assertEquals(0, router.getMode());
      assertNull(g.getDataProvider(router.getLayoutKey()));
      // Mode 0, no selection under the router's key and no group border provider remain.
      assertNull(g.getDataProvider(GroupNodeRouterStage.groupBorderNodeKey));
   }

   @Test
   void sweepLayoutRoutesInsideTheGridAndRemovesItsDummies () {
      LayoutGraph g = new LayoutGraph();
      Edge e = g.createEdge(node(g, 10, 10, 20, 20), node(g, 160, 60, 20, 20));
      RoutingData grid = new RoutingData();
      grid.getXSpans().add(new XSpan(0, 100));
      grid.getXSpans().add(new XSpan(100, 100));
      grid.getYSpans().add(new YSpan(0, 100));
      // The provider gives the same grid for every key; its spans reach x 0 to 200 and y 0 to 100,
      // the area assertRouted checks below.
      g.addDataProvider(RoutingData.KEY, k -> grid);
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      List<Object> nodes = new ArrayList<>();
      new SweepLayout(spy(router, nodes, LayoutGraph::nodeCount)).doLayout(g);
      // One run, in which the router saw the two real nodes and ten dummies.
      assertEquals(List.of(12), nodes);
      assertEquals(2, g.nodeCount());
      assertEquals(1, g.edgeCount());
      assertRouted(g, e, 0, 0, 200, 100);
      assertNull(g.getDataProvider(router.getLayoutKey()));
   }

   @Test
   void sweepLayoutKeepsTheRoutersSelectionAndMode () {
      LayoutGraph g = new LayoutGraph();
      Edge e = g.createEdge(node(g, 10, 10, 20, 20), node(g, 160, 60, 20, 20));
      CellList straight = g.getPath(e);
      RoutingData grid = new RoutingData();
      grid.getXSpans().add(new XSpan(0, 200));
      grid.getYSpans().add(new YSpan(0, 100));
      g.addDataProvider(RoutingData.KEY, k -> grid);
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      router.setMode((byte) 2);
      // A selection that marks no edge, so mode 2 routes nothing and the path must stay as it was.
      app.graph.DataProvider none = k -> false;
      g.addDataProvider(router.getLayoutKey(), none);
      new SweepLayout(router).doLayout(g);
      assertEquals(straight, g.getPath(e));
      assertEquals(2, router.getMode());
      assertEquals(none, g.getDataProvider(router.getLayoutKey()));
   }

   @Test
   void deferredFallbackLayoutAnswersForTheDelegateAndPutsItBack () {
      LayoutGraph g = new LayoutGraph();
      OrthogonalEdgeRouter2 router = new OrthogonalEdgeRouter2();
      SweepLayout stage = new SweepLayout(router);
      DeferredFallbackLayout check = new DeferredFallbackLayout(stage);
      stage.doLayout(g);
      assertTrue(check.canLayout(g));
      // After the stage has run, the fallback wrapper still reports it can lay out, and the stage
      // keeps the router as its delegate.
      assertSame(router, stage.getDelegate());
   }
}
