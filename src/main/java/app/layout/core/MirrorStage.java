package app.layout.core;

import java.awt.geom.AffineTransform;

/**
 * Mirrors the layout of its delegate: bit 1 of the mask mirrors x (x becomes -x), bit 2 mirrors
 * y. The graph is mirrored before the delegate runs and again afterwards. With mask 0, the
 * default, the layout is left as the delegate makes it.
 */
public class MirrorStage extends AbstractLayouter {
   private int mask;

   public MirrorStage () {
   }

   public void setMirrorMask (int mask) {
      this.mask = mask;
   }

   public void doLayout (LayoutGraph graph) {
      AffineTransform mirror = AffineTransform.getScaleInstance((mask & 1) != 0 ? -1 : 1,
            (mask & 2) != 0 ? -1 : 1);
      BoundsUtil.transform(graph, mirror);
      runDelegate(graph);
      BoundsUtil.transform(graph, mirror);
   }
}
