package layout.partition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.Edge;
import app.graph.ElementMap;
import app.graph.Node;
import app.layout.core.EdgeLayout;
import app.layout.core.ElementLayoutKeys;
import app.layout.core.LayoutGraph;
import app.layout.core.OrientationStage;

import java.awt.geom.Rectangle2D;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class PartitionBoundsTest {

   /**
    * Nodes (0,0) and (40,0) of size 10x10 joined by an edge; the first node holds a box at offset
    * (5,-20) from its centre, the edge a box of size 10x6 at (100,0) and one without width.
    */
   static PartitionLayouter layouterFor (LayoutGraph g) {
      Node a = g.createNode();
      g.setSize(a, 10, 10);
      Node b = g.createNode();
      g.setSize(b, 10, 10);
      g.setLocation(b, 40, 0);
      Edge e = g.createEdge(a, b);
      ElementMap nodeBoxes = new ElementMap();
      nodeBoxes.set(a, new EdgeLayout[] {new EdgeLayout(5, -20, 4, 4)});
      ElementMap edgeBoxes = new ElementMap();
      edgeBoxes.set(e, new EdgeLayout[] {new EdgeLayout(100, 0, 10, 6), new EdgeLayout(0, 500, 0, 10)});
      g.addDataProvider(ElementLayoutKeys.NODE_KEY, nodeBoxes);
      g.addDataProvider(ElementLayoutKeys.EDGE_KEY, edgeBoxes);
      PartitionLayouter layouter = new PartitionLayouter();
      layouter.setRelativeNodes(Collections.singleton(a));
      return layouter;
   }

   static Rectangle2D boundsIn (int orientation, int mirrorMask, PartitionLayouter layouter, LayoutGraph g) {
      OrientationStage stage = new OrientationStage();
      stage.setOrientation((byte) orientation);
      stage.setMirrorMask(mirrorMask);
      stage.setDelegate(layouter);
      stage.doLayout(g);
      return layouter.getBounds();
   }

   @Test
   void boundsCoverStoredBoxesInTheTurnedFrame () {
      LayoutGraph g = new LayoutGraph();
      PartitionLayouter layouter = layouterFor(g);
      // Turned by (x,y) -> (-y,x): nodes span x -10..0, y 0..50; the node box sits at the turned
      // centre (-5,5) plus (5,-20); the edge box centre (105,3) goes to (-3,105).
      assertEquals(new Rectangle2D.Double(-10, -15, 14, 125), boundsIn(1, 0, layouter, g));
   }

   @Test
   void mirroredFrameWithoutNodeBoxes () {
      LayoutGraph g = new LayoutGraph();
      PartitionLayouter layouter = layouterFor(g);
      layouter.setConsiderNodeLayouts(false);
      // Orientation 1 mirrored maps (x,y) -> (y,x).
      assertEquals(new Rectangle2D.Double(0, 0, 10, 110), boundsIn(1, 0x08, layouter, g));
   }

   @Test
   void withoutAnOrientationStageTheBoxesStayAsTheyAre () {
      LayoutGraph g = new LayoutGraph();
      PartitionLayouter layouter = layouterFor(g);
      layouter.setConsiderNodeLayouts(false);
      layouter.doLayout(g);
      assertEquals(new Rectangle2D.Double(0, 0, 110, 10), layouter.getBounds());
      layouter.setConsiderEdgeLayouts(false);
      layouter.doLayout(g);
      assertEquals(new Rectangle2D.Double(0, 0, 50, 10), layouter.getBounds());
   }

   @Test
   void repeatedRunsKeepTheRelativeNodeBox () {
      LayoutGraph g = new LayoutGraph();
      PartitionLayouter layouter = layouterFor(g);
      layouter.setConsiderEdgeLayouts(false);
      layouter.doLayout(g);
      layouter.doLayout(g);
      // the node box stays at the first node's centre (5,5) plus (5,-20)
      assertEquals(new Rectangle2D.Double(0, -15, 50, 25), layouter.getBounds());
   }
}
