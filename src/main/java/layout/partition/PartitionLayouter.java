package layout.partition;

import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.base.GraphBoundsCalculator;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Lays out a partition with its delegate and then computes the partition's bounds through
 * {@link PartitionBounds}: the nodes and edges with the boxes stored for them under the
 * {@link app.layout.core.ElementLayoutKeys}. Run inside an
 * {@link app.layout.core.OrientationStage}, the bounds are those in the stage's frame.
 */
public class PartitionLayouter extends AbstractLayouter {
   private final GraphBoundsCalculator boundsCalculator = new PartitionBounds(this);
   private final Set relativeNodes = new HashSet();
   private boolean considerNodeLayouts = true;
   private boolean considerEdgeLayouts = true;
   private Rectangle2D bounds;

   public void doLayout (LayoutGraph graph) {
      runDelegate(graph);
      bounds = boundsCalculator.calculateBounds(graph, null, null);
   }

   /**
    * The bounds of the partition computed by the last run, or null before the first.
    */
   public Rectangle2D getBounds () {
      return bounds;
   }

   public boolean considerNodeLayouts () {
      return considerNodeLayouts;
   }

   public void setConsiderNodeLayouts (boolean consider) {
      considerNodeLayouts = consider;
   }

   public boolean considerEdgeLayouts () {
      return considerEdgeLayouts;
   }

   public void setConsiderEdgeLayouts (boolean consider) {
      considerEdgeLayouts = consider;
   }

   /**
    * Marks the nodes whose stored boxes lie relative to the node's centre.
    */
   public void setRelativeNodes (Collection nodes) {
      relativeNodes.clear();
      relativeNodes.addAll(nodes);
   }

   static Collection getRelativeNodes (PartitionLayouter layouter) {
      return layouter.relativeNodes;
   }
}
