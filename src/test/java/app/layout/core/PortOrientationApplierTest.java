/*
 * Checks PortOrientationApplier against an OrientationStage the graph hands out for every key:
 * register swaps an edge layout's port point for a fixed, turned one and turns the path,
 * unregister restores the original port and turns the path back, and rotatePorts and restorePorts
 * do the same for the layouts under the edge key. Mirroring flips both the side and the angle.
 */
package app.layout.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.base.DataProviders;
import app.geom.OrientedBox;
import app.geom.Point;
import app.graph.Graph;

import org.junit.jupiter.api.Test;

class PortOrientationApplierTest {

   /**
    * The constant provider returns the one stage whatever is asked, so the applier finds it under
    * the partition string key.
    */
   static Graph graphWithOrientation (int orientation, int mirrorMask) {
      OrientationStage stage = new OrientationStage();
      stage.setOrientation((byte) orientation);
      stage.setMirrorMask(mirrorMask);
      Graph graph = new Graph();
      graph.addDataProvider("PARTITION_ORIENTATION_DPKEY", DataProviders.constant(stage));
      return graph;
   }

   @Test
   void registerTurnsThePortAndUnregisterTurnsThePathBack () {
      // the side TOP as seen in each orientation, and its angle
      double[] angles = {0, Math.PI / 2, Math.PI, 3 * Math.PI / 2};
      for (int o = 0; o < 4; o++) {
         Graph graph = graphWithOrientation(o, 0);
         EdgeLayout layout = new EdgeLayout(0, 0, 2, 2);
         layout.setPath(new OrientedBox(2, 2, 2, 2, 0, -1));
         PortPoint port = new PortPoint();
         layout.setPortPoint(port);

         PortOrientationApplier applier = new PortOrientationApplier();
         applier.register(graph, layout, Side.TOP);
         PortPoint turned = layout.getPortPoint();
         assertEquals(angles[o], turned.getAngle(), 1e-9, "orientation " + o);
         assertEquals(true, turned.isFixed());
         // Centre after registration, the base for where unregister must leave the path.
         Point up = layout.getPath().getCenter();
         // a second registration keeps the first state
         applier.register(graph, layout, Side.LEFT);
         assertSame(turned, layout.getPortPoint());

         applier.unregister(graph, layout);
         assertSame(port, layout.getPortPoint());
         // Unregister keeps the centre for orientation 0, negates y for 1, swaps the coordinates
         // and negates both for 2, and negates x for 3.
         Point[] expected = {up, new Point(up.x, -up.y), new Point(-up.y, -up.x), new Point(-up.x, up.y)};
         Point c = layout.getPath().getCenter();
         assertEquals(expected[o].x, c.x, 1e-9, "orientation " + o);
         assertEquals(expected[o].y, c.y, 1e-9, "orientation " + o);
      }
   }

   /** The up vector of a path box of width 0 and height 2. */
   static Point up (OrientedBox path) {
      OrientedBox box = new OrientedBox(path);
      Point center = box.getCenter();
      box.setDirection(0, -1);
      Point upright = box.getCenter();
      return new Point(center.x - upright.x, center.y - upright.y - 1);
   }

   @Test
   void registerAndUnregisterPointThePathAwayFromTheSide () {
      Side[] sides = {Side.TOP, Side.RIGHT, Side.BOTTOM, Side.LEFT};
      for (int o = 0; o < 4; o++) {
         for (Side side : sides) {
            Graph graph = graphWithOrientation(o, 0);
            EdgeLayout layout = new EdgeLayout(0, 0, 2, 2);
            layout.setPath(new OrientedBox(0, 0, 0, 2, 0, -1));
            layout.setPortPoint(new PortPoint());
            PortOrientationApplier applier = new PortOrientationApplier();
            applier.register(graph, layout, side);
            // Register and unregister must leave the path pointing the same way, measured with up
            // on each result.
            Point registered = up(layout.getPath());
            applier.unregister(graph, layout);
            Point unregistered = up(layout.getPath());
            String where = "orientation " + o + ", " + side;
            assertEquals(registered.x, unregistered.x, 1e-9, where);
            assertEquals(registered.y, unregistered.y, 1e-9, where);
            if (o == 0 && side == Side.RIGHT) {
               // With orientation 0 and side RIGHT the up vector has x 1.
               assertEquals(1, registered.x, 1e-9, where);
            }
         }
      }
   }

   @Test
   void mirroredOrientationFlipsTheSideAndTheAngle () {
      // orientation 0 mirrored: TOP stays TOP, so the angle 0 becomes pi - 0
      Graph graph = graphWithOrientation(0, 0x01);
      EdgeLayout layout = new EdgeLayout(0, 0, 2, 2);
      layout.setPath(new OrientedBox(2, 2, 2, 2, 0, -1));
      layout.setPortPoint(new PortPoint());
      new PortOrientationApplier().register(graph, layout, Side.TOP);
      assertEquals(Math.PI, layout.getPortPoint().getAngle(), 1e-9);
      assertEquals(Side.RIGHT, PortOrientationApplier.rotateSideBy(Side.LEFT, (byte) 0, 0x01));
      assertEquals(Side.BOTTOM, PortOrientationApplier.rotateSideBy(Side.LEFT, (byte) 3, 0x01));
   }

   @Test
   void rotatePortsNormalizesTheGroupsAndRestorePortsPutsTheOriginalsBack () {
      LayoutGraph graph = new LayoutGraph();
      app.graph.Edge e = graph.createEdge(graph.createNode(), graph.createNode());
      EdgeLayout layout = new EdgeLayout(0, 0, 1, 1);
      PortPoint port = new PortPoint();
      port.setGroupA((byte) 1);
      port.setGroupE((byte) 1);
      layout.setPortPoint(port);
      // The constant provider answers every query with an array holding the one layout, so
      // rotatePorts sees this layout.
      graph.addDataProvider(ElementLayoutKeys.EDGE_KEY, DataProviders.constant(new EdgeLayout[] {layout}));
      PortOrientationApplier applier = new PortOrientationApplier();
      applier.rotatePorts(graph);
      PortPoint turned = layout.getPortPoint();
      assertEquals(true, turned.isRight());
      assertEquals(true, turned.isReversed());
      // Groups A and E set to 1 come back on the turned copy as right, reversed and orientation
      // 32.
      assertEquals((byte) 32, turned.getOrientation());
      applier.restorePorts(graph);
      // restorePorts puts back the very object set before rotatePorts.
      assertSame(port, layout.getPortPoint());
   }
}
