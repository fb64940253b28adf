package app.layout.core.stages;

import app.layout.core.AbstractLayouter;
import app.layout.core.BoundsUtil;
import app.layout.core.LayoutGraph;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Keeps the layout in place: after the delegate has run, the graph is moved so that a reference
 * point of its bounds lies where it lay before. Value 0 takes the upper left corner of the
 * bounds, any other value their centre.
 */
public class FixedStage extends AbstractLayouter {
   private long value;

   public FixedStage () {
   }

   public void setValue (long value) {
      this.value = value;
   }

   public void doLayout (LayoutGraph graph) {
      double[] before = reference(graph);
      runDelegate(graph);
      double[] after = reference(graph);
      BoundsUtil.transform(graph,
            AffineTransform.getTranslateInstance(before[0] - after[0], before[1] - after[1]));
   }

   private double[] reference (LayoutGraph graph) {
      Rectangle2D r = BoundsUtil.computeBounds(graph, graph.nodes(), graph.edges(), false, true, true);
      return value == 0 ? new double[] {r.getX(), r.getY()} : new double[] {r.getCenterX(), r.getCenterY()};
   }
}
