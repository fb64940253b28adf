/*
 * Runs a small core layout, a column of nodes with one fixed bend per edge, through
 * MultiStageLayouter and checks what its stages make of the result: orientation, mirroring, fixing
 * the old corner with compaction, hiding self-loops from the core, and restoring the graph when
 * the core throws. JUnit builds a new instance for each test, so every test starts from the fresh
 * two-node graph in the fields.
 */
package app.layout.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;

import org.junit.jupiter.api.Test;

class MultiStageLayouterTest {

   /** Core layout: the nodes in a column, 100 apart, and every edge with one bend at (50, 50). */
   static class ColumnLayouter extends MultiStageLayouter {
      /**
       * Edge count the core saw, so a test can tell whether a self-loop reached it.
       */
      int edgesSeen;

      protected void prepare (LayoutGraph graph) {
         int i = 0;
         for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            graph.setLocation(nc.node(), 0, 100 * i++);
         }
         edgesSeen = graph.edgeCount();
         for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            CellList bends = new CellList();
            bends.add(new Point(50, 50));
            graph.setBends(ec.edge(), bends);
         }
      }

      protected boolean isLayoutable (LayoutGraph graph) {
         return true;
      }
   }

   LayoutGraph graph = new LayoutGraph();
   Node a = node(40, 20);
   Node b = node(40, 20);
   Edge ab = graph.createEdge(a, b);
   ColumnLayouter layouter = new ColumnLayouter();

   Node node (double w, double h) {
      Node n = graph.createNode();
      graph.setSize(n, w, h);
      return n;
   }

   @Test
   void defaultOrientationRunsTopToBottom () {
      Edge loop = graph.createEdge(a, a);
      layouter.doLayout(graph);
      assertEquals(new Point(0, 100), graph.getPosition(b));
      assertEquals(new Point(50, 50), graph.getPath(ab).elementAt(1));
      // the prep stage keeps the self-loop from the core and routes it afterwards
      assertEquals(1, layouter.edgesSeen);
      assertEquals(5, graph.getPath(loop).size());
      // The loop starts on a's right side, at x 40 and half of a's height 20.
      assertEquals(new Point(40, 10), graph.getSourcePoint(loop));
   }

   @Test
   void orientationLeftToRightTurnsTheCoreLayout () {
      layouter.setOrientation((byte) 1);
      layouter.doLayout(graph);
      // the core's column becomes a row; boxes keep their size
      assertEquals(new Point(0, -20), graph.getPosition(a));
      assertEquals(new Point(100, -20), graph.getPosition(b));
      assertEquals(40, graph.getWidth(b));
      assertEquals(20, graph.getHeight(b));
      assertEquals(new Point(50, -50), graph.getPath(ab).elementAt(1));
      assertEquals(graph.getCenter(a), graph.getSourcePoint(ab));
      assertThrows(IllegalArgumentException.class, () -> layouter.setOrientation((byte) 4));
   }

   @Test
   void mirrorStageMirrorsX () {
      ((MirrorStage) layouter.getMirrorStage()).setMirrorMask(1);
      layouter.doLayout(graph);
      assertEquals(new Point(-40, 100), graph.getPosition(b));
      assertEquals(new Point(-50, 50), graph.getPath(ab).elementAt(1));
      layouter.setMirrorEnabled(false);
      layouter.doLayout(graph);
      assertEquals(new Point(0, 100), graph.getPosition(b));
   }

   @Test
   void fixedAndCompactStagesKeepTheCornerAndCloseGaps () {
      graph.setLocation(a, 30, 30);
      graph.setLocation(b, 30, 30);
      layouter.setFixedEnabled(true);
      layouter.setCompactEnabled(true);
      layouter.doLayout(graph);
      // the column moved back to the old corner, then the strip of 80 between a and b shrunk to 20
      assertEquals(new Point(30, 30), graph.getPosition(a));
      // The column moved by (30, 30), putting b at y 130 and the bend at (80, 80); the strip from
      // a's bottom at 50 to b's top at 130 then shrank from 80 to 20, so b moved to 70 and the
      // bend, 30 into the strip, to 50 + 30 * 20 / 80 = 57.5.
      assertEquals(new Point(30, 70), graph.getPosition(b));
      assertEquals(new Point(80, 57.5), graph.getPath(ab).elementAt(1));
   }

   @Test
   void replayStagePutsTheLayoutBackWhenTheCoreFails () {
      // 7 nodes and 10 edges, one of them a self-loop
      Node[] more = {node(30, 30), node(30, 30), node(30, 30), node(30, 30), node(30, 30)};
      for (int i = 0; i < more.length; i++) {
         // Five chain edges from b through the extra nodes and three from a, with ab and the loop
         // below, make ten.
         graph.createEdge(i == 0 ? b : more[i - 1], more[i]);
         if (i < 3) {
            graph.createEdge(a, more[i]);
         }
      }
      graph.createEdge(more[2], more[2]);
      assertEquals(10, graph.edgeCount());
      graph.setLocation(b, 5, 5);
      ColumnLayouter failing = new ColumnLayouter() {
         protected void prepare (LayoutGraph graph) {
            super.prepare(graph);
            throw new IllegalStateException("core failed");
         }
      };
      assertThrows(IllegalStateException.class, () -> failing.doLayout(graph));
      assertEquals(new Point(5, 5), graph.getPosition(b));
      // The core's bend is gone again: ab is back to its two end points.
      assertEquals(2, graph.getPath(ab).size());
      // the prep stage put the hidden self-loop back
      assertEquals(10, graph.edgeCount());
   }

   @Test
   void zeroSizedNodeFailsAndIsNotLaidOut () {
      Node empty = node(0, 10);
      graph.setLocation(empty, 7, 7);
      assertThrows(IllegalArgumentException.class, () -> layouter.doLayout(graph));
      assertEquals(false, layouter.canLayout(graph));
      // The failed run leaves the zero-width node where it was.
      assertEquals(new Point(7, 7), graph.getPosition(empty));
   }
}
