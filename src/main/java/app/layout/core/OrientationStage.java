package app.layout.core;

import app.base.DataProviders;
import app.graph.DataProvider;

import java.awt.geom.AffineTransform;

/**
 * Turns the layout of its delegate into one of four orientations: 0 top to bottom (the
 * delegate's own), 1 left to right, 2 bottom to top, 3 right to left. The graph is turned into
 * the delegate's frame before it runs and back afterwards; in that frame orientation o maps
 * (x, y) to (x, y), (-y, x), (-x, -y) or (y, -x). For the orientations in the mirror mask the
 * frame is also mirrored, x becoming -x. While the delegate runs, the stage is registered on the
 * graph under "PARTITION_ORIENTATION_DPKEY", so that the delegate can read the orientation.
 */
public class OrientationStage extends AbstractLayouter {
   private static final String ORIENTATION_KEY = "PARTITION_ORIENTATION_DPKEY";

   private byte orientation;
   private int mirrorMask;

   public OrientationStage () {
   }

   public byte getOrientation () {
      return orientation;
   }

   public void setOrientation (byte orientation) {
      this.orientation = orientation;
   }

   /**
    * Sets the orientations that are mirrored, as bits of
    * {@link PortOrientationApplier#testBit}.
    */
   public void setMirrorMask (int mirrorMask) {
      this.mirrorMask = mirrorMask;
   }

   public boolean isMirrored (byte orientation) {
      return PortOrientationApplier.testBit(orientation, mirrorMask);
   }

   public void doLayout (LayoutGraph graph) {
      AffineTransform toDelegate = AffineTransform.getQuadrantRotateInstance(orientation);
      AffineTransform back = AffineTransform.getQuadrantRotateInstance(-orientation);
      if (isMirrored(orientation)) {
         toDelegate.preConcatenate(AffineTransform.getScaleInstance(-1, 1));
         back.concatenate(AffineTransform.getScaleInstance(-1, 1));
      }
      DataProvider previous = graph.getDataProvider(ORIENTATION_KEY);
      graph.addDataProvider(ORIENTATION_KEY, DataProviders.constant(this));
      BoundsUtil.transform(graph, toDelegate);
      runDelegate(graph);
      BoundsUtil.transform(graph, back);
      if (previous != null) {
         graph.addDataProvider(ORIENTATION_KEY, previous);
      } else {
         graph.removeDataProvider(ORIENTATION_KEY);
      }
   }
}
