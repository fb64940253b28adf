/*
 * Runs LayeredLabeler and its helpers on small layout graphs. Each graph has one 30 by 10 node
 * label per node. The tests check that placed labels miss other nodes and each other. They also
 * check how the chosen model parameter relates to the placed box. Placer.buildPlacements is tested
 * for snapping candidates to the label's model. OverlapListener is tested for which overlaps it
 * records in a map of hits.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Dimension;
import app.geom.OrientedBox;
import app.geom.Point;
import app.graph.CellList;
import app.graph.ElementMap;
import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.core.LayoutGraph;
import app.layout.core.NodeBounds;
import app.layout.core.support.LayoutKeys;
import app.layout.grouping.Hierarchy;

import org.junit.jupiter.api.Test;

class LayeredLabelerTest {

   /** Four upright places beside the node: 0 top, 1 right, 2 bottom, 3 left. */
   static class SideModel implements NodeLabelModel {
      public Object getDefaultParameter () {
         return 0;
      }

      /**
       * Centres the label on the chosen side just clear of the node. For a 40 by 40 node at the
       * origin and a 30 by 10 label, side 2 gives a centre of (20, 20 + (40 + 10) / 2) = (20, 45).
       */
      public OrientedBox getPlacement (Dimension size, NodeBounds node, Object parameter) {
         int side = (Integer) parameter;
         double dx = side == 1 ? 1 : side == 3 ? -1 : 0;
         double dy = side == 0 ? -1 : side == 2 ? 1 : 0;
         OrientedBox box = new OrientedBox(0, 0, size.width, size.height, 0, -1);
         box.setCenter(node.getCenterX() + dx * (node.width + size.width) / 2,
               node.getCenterY() + dy * (node.height + size.height) / 2);
         return box;
      }

      /**
       * Maps a box back to the side its centre lies on along the larger offset; a tie goes to top
       * or bottom.
       */
      public Object createParameter (OrientedBox box, NodeBounds node) {
         double dx = box.getCenter().x - node.getCenterX();
         double dy = box.getCenter().y - node.getCenterY();
         return Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 1 : 3) : (dy > 0 ? 2 : 0);
      }

      /**
       * Yields one candidate per side, all marked as not internal.
       */
      public CellList getCandidates (NodeLabelLayout label, NodeBounds node) {
         CellList result = new CellList();
         for (int side = 0; side < 4; side++) {
            result.add(new NodeLabelCandidate(getPlacement(label.getSize(), node, side), side, label, false));
         }
         return result;
      }
   }

   /**
    * The location is set after the size, and node bounds are then read back through the graph.
    */
   static Node node (LayoutGraph g, double x, double y, double w, double h) {
      Node n = g.createNode();
      g.setSize(n, w, h);
      g.setLocation(n, x, y);
      return n;
   }

   /**
    * Every label starts as a 30 by 10 upright box at the origin and is the node's only label.
    */
   static DefaultNodeLabelLayout label (LayoutGraph g, Node n, NodeLabelModel model, Object parameter) {
      DefaultNodeLabelLayout label = new DefaultNodeLabelLayout();
      label.setLabelModel(model);
      label.setModelParameter(parameter);
      label.setOrientedBox(new OrientedBox(0, 0, 30, 10, 0, -1));
      g.setLabelLayout(n, new NodeLabelLayout[] {label});
      return label;
   }

   /**
    * With a tolerance of 0.001, a label that only touches a node does not count as hitting it.
    */
   static boolean hitsANode (LayoutGraph g, OrientedBox box) {
      for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
         if (OrientedBox.intersects(box, g.getNodeBounds(nc.node()), 0.001)) {
            return true;
         }
      }
      return false;
   }

   @Test
   void closeLabelsAvoidTheNodesAndEachOther () {
      LayoutGraph g = new LayoutGraph();
      // Spans x -40 to -4.
      node(g, -40, 0, 36, 40); // blocks the places left of a
      Node a = node(g, 0, 0, 40, 40);
      Node b = node(g, 78, 0, 40, 40);
      DefaultNodeLabelLayout la = label(g, a, new FreeLabelModel(), null);
      DefaultNodeLabelLayout lb = label(g, b, new FreeLabelModel(), null);
      // Both start centred on their nodes; the gap between a and b has room for one label only.
      new LayeredLabeler().doLayout(g);
      assertFalse(hitsANode(g, la.getOrientedBox()));
      assertFalse(hitsANode(g, lb.getOrientedBox()));
      assertFalse(OrientedBox.intersects(la.getOrientedBox(), lb.getOrientedBox().getBoundingBox(), 0.001));
      // A centre of 59 puts la at x 44 to 74, inside the gap from 40 to 78. A centre of 137 puts
      // lb at x 122 to 152, right of b, which ends at 118.
      assertEquals(59, la.getOrientedBox().getCenter().x, 1e-9);
      assertEquals(137, lb.getOrientedBox().getCenter().x, 1e-9);
   }

   @Test
   void freeModelLabelKeepsAFreePlaceAndLeavesItsNode () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 40, 40);
      Node b = node(g, 100, 0, 40, 40);
      FreeLabelModel model = new FreeLabelModel();
      DefaultNodeLabelLayout la = label(g, a, model, new Point(0, -30));
      DefaultNodeLabelLayout lb = label(g, b, model, null);
      new LayeredLabeler().doLayout(g);
      assertEquals(new Point(0, -30), la.getModelParameter());
      // The given free parameter is kept, and the box is placed from it.
      assertEquals(new Point(20, -10), la.getOrientedBox().getCenter());
      assertFalse(hitsANode(g, lb.getOrientedBox()));
      OrientedBox placed = model.getPlacement(lb.getSize(), g.getNodeBounds(b), lb.getModelParameter());
      // lb's stored parameter reproduces its placed box, so parameter and box agree.
      assertTrue(OrientedBox.equalsWithin(placed, lb.getOrientedBox(), 1e-9));
   }

   @Test
   void withoutAFreePlaceTheCandidateHittingFewestNodesWins () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 40, 40);
      DefaultNodeLabelLayout la = label(g, a, new SideModel(), null);
      // The top side spans x 5 to 35 and y -10 to 0, the right side x 40 to 70 and y 15 to 25, the
      // bottom x 5 to 35 and y 40 to 50, and the left x -30 to 0 and y 15 to 25. Each 5 by 5
      // blocker falls into one of these.
      double[][] blockers = {{5, -10}, {25, -10}, {45, 16}, {60, 16}, {12, 42}, {-25, 16}, {-10, 16}};
      for (int i = 0; i < blockers.length; i++) {
         node(g, blockers[i][0], blockers[i][1], 5, 5);
      }
      // Two blockers on each side but the bottom one.
      new LayeredLabeler().doLayout(g);
      // Side 2 is the bottom, which only the blocker at (12, 42) hits.
      assertEquals(2, la.getModelParameter());
      assertEquals(new Point(20, 45), la.getOrientedBox().getCenter());
   }

   @Test
   void labelWithoutAModelIsPlacedBesideItsNode () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 40, 40);
      DefaultNodeLabelLayout la = label(g, a, null, null);
      la.setOrientedBox(new OrientedBox(5, 25, 30, 10, 0, -1));
      new LayeredLabeler().doLayout(g);
      assertFalse(hitsANode(g, la.getOrientedBox()));
      // The free model yields more than the four placements that the side model has.
      assertTrue(Placer.buildPlacements(g, a, la, new FreeLabelModel(), false).size() > 4);
   }

   @Test
   void candidatesInAnotherModelAreSnappedToTheLabelsModel () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, 0, 0, 40, 40);
      SideModel model = new SideModel();
      DefaultNodeLabelLayout la = label(g, a, model, 1);
      CellList cs = Placer.buildPlacements(g, a, la, new FreeLabelModel(), false);
      assertTrue(cs.size() > 4);
      for (ItemCursor c = cs.cursor(); c.ok(); c.next()) {
         NodeLabelCandidate cand = (NodeLabelCandidate) c.current();
         OrientedBox side = model.getPlacement(la.getSize(), g.getNodeBounds(a), cand.getModelParameter());
         // Candidates come from the free model, yet each box equals the side model's placement for
         // the candidate's own parameter.
         assertTrue(OrientedBox.equalsWithin(side, cand.getBox(), 1e-9), cand.toString());
      }
   }

   @Test
   void overlapsSkipInternalLabelsAndLabelsInsideTheirOwnGroup () {
      LayoutGraph g = new LayoutGraph();
      // The group spans 0 to 100, the child lies inside it, and other spans 30 to 70.
      Node group = node(g, 0, 0, 100, 100);
      Node child = node(g, 10, 10, 20, 20);
      Node other = node(g, 30, 30, 40, 40);
      ElementMap groups = new ElementMap();
      groups.set(group, Boolean.TRUE);
      ElementMap parents = new ElementMap();
      parents.set(child, group);
      g.addDataProvider(LayoutKeys.GROUP_NODE_KEY, groups);
      g.addDataProvider(LayoutKeys.PARENT_KEY, parents);
      DefaultNodeLabelLayout label = label(g, child, new FreeLabelModel(), null);

      ElementMap hits = new ElementMap();
      OverlapListener listener = new OverlapListener(g, new Hierarchy(g), hits);
      OrientedBox inside = new OrientedBox(40, 50, 30, 10, 0, -1);
      NodeLabelCandidate c1 = new NodeLabelCandidate(inside, null, label, false);
      NodeLabelCandidate internal = new NodeLabelCandidate(inside, null, label, true);
      NodeLabelCandidate across = new NodeLabelCandidate(new OrientedBox(90, 50, 30, 10, 0, -1), null, label, false);
      NodeLabelCandidate apart = new NodeLabelCandidate(new OrientedBox(200, 50, 30, 10, 0, -1), null, label, false);
      // c1 lies within y 40 to 50 and x 40 to 70, inside the child's own group, so the overlap is
      // not recorded.
      listener.handleIntersection(new NodeEntry(group), c1);
      // Overlaps of internal candidates are skipped.
      listener.handleIntersection(internal, new NodeEntry(other));
      // across spans x 90 to 120 and so crosses the group's border, which is recorded.
      listener.handleIntersection(across, new NodeEntry(group));
      listener.handleIntersection(apart, new NodeEntry(group));
      assertFalse(hits.getBool(c1));
      assertFalse(hits.getBool(internal));
      assertTrue(hits.getBool(across));
      assertFalse(hits.getBool(apart));
      // The label may come first or second, and c1 overlapping a node that is not its group is
      // recorded.
      listener.handleIntersection(c1, new NodeEntry(other));
      assertTrue(hits.getBool(c1));
   }
}
