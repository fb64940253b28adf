package app.layout2;

import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

/**
 * Stage that runs its delegate on padded nodes: each node becomes a square of its diagonal plus
 * 2.5 times the padding while the delegate runs (see PaddedNodeLayout).
 */
public class PaddedLayoutHost extends AbstractLayouter {
   private final double padding;

   public PaddedLayoutHost (Layouter delegate, double padding) {
      super(delegate);
      this.padding = padding;
   }

   static double getPadding (PaddedLayoutHost host) {
      return host.padding;
   }

   public void doLayout (LayoutGraph graph) {
      PaddedNodeLayout stage = new PaddedNodeLayout(this);
      stage.setDelegate(getDelegate());
      stage.doLayout(graph);
   }
}
