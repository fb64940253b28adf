/*
 * Tests for the smaller helpers of the routing package, each driven through the class that owns
 * it: label overlaps, dummy nodes for labels outside their node, chain limits, channel segments,
 * direction totals, graph merging, crossing weights and sweep delegation. The labels helper turns
 * groups of four numbers into node label layouts.
 */
package app.layout2;

import static app.layout2.StagesTest.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.OrientedBox;
import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.DefaultNodeLabelLayout;
import app.layout.NodeLabelLayout;
import app.layout.core.Cell;
import app.layout.core.EdgeCost;
import app.layout.core.EdgeSet;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The package parts, each through the owner that uses it. */
class PartsTest {

   /**
    * Each group x, y, w, h becomes one label whose oriented box is anchored at (x, y + h) with
    * direction (0, -1); values past the last full group of four are dropped by the integer
    * division.
    */
   static void labels (LayoutGraph g, Node n, double... xywh) {
      NodeLabelLayout[] l = new NodeLabelLayout[xywh.length / 4];
      for (int i = 0; i < l.length; i++) {
         DefaultNodeLabelLayout d = new DefaultNodeLabelLayout();
         d.setOrientedBox(new OrientedBox(xywh[4 * i], xywh[4 * i + 1] + xywh[4 * i + 3], xywh[4 * i + 2], xywh[4 * i + 3], 0, -1));
         l[i] = d;
      }
      g.setLabelLayout(n, l);
   }

   @Test
   void overlappingCellsOfDifferentNodesAreDroppedMostOverlapsFirst () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 10, 10);
      Node b = node(g, 0, 0, 10, 10);
      labels(g, a, 0, 0, 10, 10, 5, 0, 10, 10);
      labels(g, b, 8, 2, 4, 4);
      // b's one label lies inside both of a's, while a's own two labels overlap each other and the
      // third node's label lies beside them.
      labels(g, node(g, 0, 0, 10, 10), 15, 0, 5, 5);
      BendOverlapSolver solver = new BendOverlapSolver();
      List dropped = solver.solve(g);
      assertEquals(1, dropped.size());
      assertSame(b, ((Cell) dropped.get(0)).getOwner());
      // b's label, overlapping both of a's, is dropped; no overlap between different nodes remains
      // after it, and the overlap map lists two cells for it.
      assertEquals(2, ((List) BendOverlapSolver.getOverlapMap(solver).get(dropped.get(0))).size());
   }

   @Test
   void protrudingCellsGetDummyNodesThatAreRemovedAgain () {
      LayoutGraph g = new LayoutGraph();
      labels(g, node(g, 0, 0, 20, 20), 5, 5, 10, 10);
      labels(g, node(g, 30, 0, 20, 20), 28, 0, 10, 10);
      Node n = node(g, 60, 0, 20, 20);
      // The first label lies inside its node and the second only partly outside, while n's label
      // lies wholly above n, from y -10 to 0.
      labels(g, n, 60, -10, 10, 10);
      PositionCollector collector = new PositionCollector(g);
      NodeList dummies = collector.collect();
      assertEquals(1, dummies.size());
      Node d = (Node) dummies.first();
      assertEquals(new Point(60, -10), g.getPosition(d));
      assertSame(n, g.boxOf(d).owner());
      collector.clearDummies();
      // Removing the dummy leaves the three real nodes.
      assertEquals(3, g.nodeCount());
   }

   @Test
   void chainFitsWhileTheRunningLengthStaysWithinEachLimit () {
      LayoutGraph g = new LayoutGraph();
      Node[] n = {g.createNode(), g.createNode(), g.createNode()};
      List<Node> skipped = new ArrayList<>();
      ChainOwner owner = new ChainOwner(skipped::contains);
      owner.append(null, n[0], 1, 1);
      owner.append(n[0], n[1], 2, 5);
      // Running sums of the third argument, 1, 3 and 6, are held against the fourth, 1, 5 and 4; 6
      // exceeds 4, so the chain from n[0] fails until n[2] is skipped.
      owner.append(n[1], n[2], 3, 4);
      assertFalse(owner.fits(n[0]));
      skipped.add(n[2]);
      assertTrue(owner.fits(n[0]));
   }

   @Test
   void chainWithAnEmptyNodeBelowTheRunningLengthDoesNotFit () {
      LayoutGraph g = new LayoutGraph();
      Node[] n = {g.createNode(), g.createNode(), g.createNode()};
      ChainOwner owner = new ChainOwner(node -> false);
      owner.append(null, n[0], 1, 1);
      owner.append(n[0], n[1], 3, 5);
      // The running sum stays at 4 for the empty last node, which is above its limit 2.
      owner.append(n[1], n[2], 0, 2);
      assertFalse(owner.fits(n[0]));
   }

   static List<Double> coordinates (Channel channel) {
      List<Double> coords = new ArrayList<>();
      for (ItemCursor it = channel.segmentIterator(); it.ok(); it.next()) {
         coords.add(((ChannelSegment) it.current()).coordinate);
      }
      return coords;
   }

   @Test
   void segmentMovedDownLeavesTheOtherSegmentsOfItsEdge () {
      LayoutGraph g = new LayoutGraph();
      Edge e = g.createEdge(g.createNode(), g.createNode());
      Channel channel = new Channel(0, 100, 0, 100, false);
      channel.addSegment(e, 10, 0, 5);
      channel.addSegment(e, 30, 0, 5);
      channel.addSegment(e, 50, 0, 5);
      channel.adjustSegment(channel.findSegmentFor(e), 5);
      assertEquals(List.of(5.0, 10.0, 30.0), coordinates(channel));
      channel.adjustSegment(channel.findSegmentFor(e), 10);
      assertEquals(List.of(5.0, 10.0), coordinates(channel));
   }

   @Test
   void directionTotalsSumTheWeightsOfTheBundlesCoveringThem () {
      EdgeSet bundles = new EdgeSet();
      bundles.add(EdgeCost.of(0, 0, 1 | 4, 0), 1);
      bundles.add(EdgeCost.of(0, 0, 4, 0), 2);
      DirectionCounts counts = new DirectionCounts(bundles);
      assertEquals(1, counts.totalFor(1));
      assertEquals(3, counts.totalFor(4));
      // Direction 1 is covered only by the first bundle, 4 by both, 1 + 2 = 3, and 2 by none,
      // which gives Integer.MAX_VALUE.
      assertEquals(Integer.MAX_VALUE, counts.totalFor(2));
   }

   @Test
   void copiedEdgesJoinTheTargetNodesAtTheSameCentre () {
      LayoutGraph target = new LayoutGraph();
      Node t = node(target, 40, 40, 20, 20);
      EdgeMap ports = target.createEdgeMap();
      target.addDataProvider(PortKeys.SOURCE, target.createEdgeMap());
      target.addDataProvider(PortKeys.TARGET, ports);
      LayoutGraph source = new LayoutGraph();
      Node s = node(source, -5, -5, 10, 10);
      source.createEdge(s, node(source, 45, 45, 10, 10));
      source.createEdge(s, node(source, 95, -5, 10, 10));
      // t's centre (50, 50) matches the centre of the first copied target, so that edge joins t
      // instead of a new node and the map's value for that point goes into the target port map;
      // the other target, centred at (100, 0), becomes a new node beside the copy of s.
      EdgeList copies = new GraphCopierOwner().merge(target, source, Map.of(new Point(50, 50), "port"));
      assertEquals(2, copies.size());
      assertEquals(3, target.nodeCount());
      Edge joined = (Edge) copies.first();
      assertSame(t, joined.target());
      assertEquals(new Point(50, 50), target.getTargetPoint(joined));
      assertEquals("port", ports.get(joined));
      assertEquals(new Point(100, 0), target.getCenter(((Edge) copies.last()).target()));
   }

   @Test
   void crossingWeightsSumTheSegmentsThatASweepFindsAtTheCoordinate () {
      LayoutGraph g = new LayoutGraph();
      Edge e = g.createEdge(node(g, 50, 0, 0, 0), node(g, 150, 100, 0, 0));
      // The path runs down the vertical line x 50 from y 0 to 100, then right along y 100 to x
      // 150, between zero-sized nodes.
      g.setPath(e, StagesTest.path(new Point(50, 0), new Point(50, 100), new Point(150, 100)));
      CrossingWeights weights = new CrossingWeights(1, 5);
      assertEquals(1, weights.crossingWeight(g, true, 50, 0, 100));
      assertEquals(5, weights.crossingWeight(g, true, 100, 100, 120));
      assertEquals(0, weights.crossingWeight(g, false, 20, 0, 200));
   }

   @Test
   void sweepLayoutCanLayoutAsksItsDelegateAndPutsItBack () {
      LayoutGraph g = new LayoutGraph();
      Layouter no = new Layouter() {
         public boolean canLayout (LayoutGraph graph) {
            return false;
         }

         public void doLayout (LayoutGraph graph) {
         }
      };
      SweepLayout stage = new SweepLayout(no);
      assertFalse(stage.canLayout(g));
      // canLayout passes the delegate's false through, and the delegate is still the one given to
      // the constructor.
      assertSame(no, stage.getDelegate());
   }
}
