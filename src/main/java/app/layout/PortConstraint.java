package app.layout;

/**
 * The side of its node at which one end of an edge must meet it. The type is 0 for any side,
 * 1 for top, 2 for bottom, 4 for right and 8 for left; the constraint holds at the edge's source
 * or at its target.
 */
public class PortConstraint {
   private final byte type;
   private final boolean sourceSide;

   public PortConstraint (byte type, boolean sourceSide) {
      this.type = type;
      this.sourceSide = sourceSide;
   }

   public byte getType () {
      return type;
   }

   public boolean isSourceSide () {
      return sourceSide;
   }

   public boolean isTargetSide () {
      return !sourceSide;
   }
}
