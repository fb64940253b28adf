/*
 * Runs several layout stages on graphs of two to four nodes. The helpers build nodes from a
 * top-left location and a size, paths from points, and a core Layouter that accepts any graph and
 * passes it to a lambda. Tests that wrap such a core record the graph during the wrapped run, then
 * check what the stage restored or removed once it returns.
 */
package app.layout2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.Node;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/** ClampingLayout, CollinearBendHider, PaddedLayoutHost, MatrixLayoutStage, DegreeLayout and IdMapping on small graphs. */
class StagesTest {

   /**
    * The location is the top-left corner, so a 10 by 10 node placed at (-5,-5) is centred on the
    * origin.
    */
   static Node node (LayoutGraph g, double x, double y, double w, double h) {
      Node n = g.createNode();
      g.setSize(n, w, h);
      g.setLocation(n, x, y);
      return n;
   }

   static CellList path (Point... points) {
      return new CellList(List.of(points));
   }

   static Layouter core (Consumer<LayoutGraph> run) {
      return new Layouter() {
         public boolean canLayout (LayoutGraph graph) {
            return true;
         }

         public void doLayout (LayoutGraph graph) {
            run.accept(graph);
         }
      };
   }

   /**
    * Each end is pulled into its box's coordinate range: (15,-5) becomes (10,0) on [0,10]x[0,10],
    * and (95,20) becomes (100,10) on [100,110]x[0,10], while the bend (50,50) stays.
    */
   @Test
   void clampingMovesPathEndsOntoTheirNodeBoxes () {
      LayoutGraph g = new LayoutGraph();
      Edge e = g.createEdge(node(g, 0, 0, 10, 10), node(g, 100, 0, 10, 10));
      g.setPath(e, path(new Point(15, -5), new Point(50, 50), new Point(95, 20)));
      new ClampingLayout().doLayout(g);
      assertEquals(path(new Point(10, 0), new Point(50, 50), new Point(100, 10)), g.getPath(e));
   }

   @Test
   void collinearBendsAreHiddenDuringTheCoreRunAndPutBackAfterwards () {
      LayoutGraph g = new LayoutGraph();
      Node a = node(g, -5, -5, 10, 10);
      Node b = node(g, 95, 95, 10, 10);
      Edge e = g.createEdge(a, b);
      Edge skipped = g.createEdge(b, a);
      g.setPath(e, path(new Point(0, 0), new Point(25, 0), new Point(100, 0), new Point(100, 50), new Point(100, 100)));
      g.setPath(skipped, path(new Point(100, 100), new Point(50, 50), new Point(0, 0)));
      g.addDataProvider(CollinearBendHider.SELECTED_EDGES, k -> k == e);
      List<CellList> seen = new ArrayList<>();
      new CollinearBendHider(core(graph -> {
         seen.add(graph.getPath(e));
         seen.add(graph.getPath(skipped));
         graph.setLocation(b, 95, 195);
      })).doLayout(g);
      assertEquals(path(new Point(0, 0), new Point(100, 0), new Point(100, 100)), seen.get(0));
      assertEquals(3, seen.get(1).size());
      assertEquals(path(new Point(0, 0), new Point(25, 0), new Point(100, 0), new Point(100, 100), new Point(100, 200)), g.getPath(e));
   }

   /**
    * With padding 4, n (30 by 40, centre (15,20)) is a 60 by 60 square on the same centre during
    * the run, so its x is 15 - 30 = -15. Moving that square to (100,100) gives centre (130,130),
    * around which n gets its own size back.
    */
   @Test
   void paddedNodesAreSquaresDuringTheRunAndKeepTheirNewCentres () {
      LayoutGraph g = new LayoutGraph();
      Node n = node(g, 0, 0, 30, 40);
      Node m = node(g, 0, 0, 6, 8);
      List<Double> sizes = new ArrayList<>();
      new PaddedLayoutHost(core(graph -> {
         sizes.add(graph.getWidth(n));
         sizes.add(graph.getHeight(n));
         sizes.add(graph.getX(n));
         sizes.add(graph.getWidth(m));
         graph.setLocation(n, 100, 100);
      }), 4).doLayout(g);
      assertEquals(List.of(60.0, 60.0, -15.0, 20.0), sizes);
      assertEquals(new Point(130, 130), g.getCenter(n));
      assertEquals(30, g.getWidth(n));
      assertEquals(40, g.getHeight(n));
      assertEquals(new Point(3, 4), g.getCenter(m));
   }

   /**
    * Centres on a two by two grid are 30 apart. n[2] lands beside its neighbour n[0], n[3] goes in
    * the second row, and the unconnected n[1] takes the last cell.
    */
   @Test
   void matrixLayoutPlacesConnectedNodesNextToEachOther () {
      LayoutGraph g = new LayoutGraph();
      Node[] n = new Node[4];
      for (int i = 0; i < 4; i++) {
         n[i] = node(g, 0, 0, 10, 10);
      }
      g.createEdge(n[0], n[2]);
      g.createEdge(n[3], n[2]);
      new MatrixLayoutStage(20).doLayout(g);
      assertEquals(new Point(15, 15), g.getCenter(n[0]));
      assertEquals(new Point(45, 15), g.getCenter(n[2]));
      assertEquals(new Point(15, 45), g.getCenter(n[3]));
      assertEquals(new Point(45, 45), g.getCenter(n[1]));
   }

   /**
    * a has two edges and b has one, so only b is flagged as degree one. a's id is its old id,
    * while b has none and is its own id. Both keys are removed from the graph afterwards.
    */
   @Test
   void degreeAndIdStagesShowTheirDelegateTheLeavesAndTheOldIds () {
      LayoutGraph g = new LayoutGraph();
      Node a = g.createNode();
      Node b = g.createNode();
      g.createEdge(a, b);
      g.createEdge(a, g.createNode());
      g.addDataProvider(IdMapping.OLD_ID_KEY, k -> k == a ? "old" : null);
      List<Object> seen = new ArrayList<>();
      new DegreeLayout(new IdMapping(core(graph -> {
         for (Node n : new Node[] {a, b}) {
            seen.add(graph.getDataProvider(DegreeLayout.DEGREE_ONE_KEY).getBool(n));
            seen.add(graph.getDataProvider(IdMapping.ID_KEY).get(n));
         }
      }))).doLayout(g);
      assertEquals(List.of(false, "old", true, b), seen);
      assertNull(g.getDataProvider(DegreeLayout.DEGREE_ONE_KEY));
      assertNull(g.getDataProvider(IdMapping.ID_KEY));
   }
}
