package app.layout.core;

/**
 * Where and at which angle an edge meets its node. The port is described by six groups, each
 * holding one of its values:
 * <ul>
 * <li>A: 4 top, 1 right, 2 neither;</li>
 * <li>B, the orientation: 8 bottom, 16 left, 32 neither;</li>
 * <li>C: 1 inner, 2 outer, 4 centered;</li>
 * <li>D: 2 horizontal (its angle is fixed and ignores the side), 1 rotated;</li>
 * <li>E: 1 reversed (mirrored), 2 not;</li>
 * <li>F: 1 flipped (shifted by half a turn), 2 not.</li>
 * </ul>
 * The angle is measured clockwise from the direction "up".
 */
public class PortPoint {
   private byte groupA = 2;
   private byte groupB = 32;
   private byte groupC = 4;
   private byte groupD = 1;
   private byte groupE = 2;
   private byte groupF = 2;
   private double angle;

   public PortPoint () {
   }

   public PortPoint (PortPoint port) {
      groupA = port.groupA;
      groupB = port.groupB;
      groupC = port.groupC;
      groupD = port.groupD;
      groupE = port.groupE;
      groupF = port.groupF;
      angle = port.angle;
   }

   public void setGroupA (byte value) {
      groupA = value;
   }

   public void setGroupB (byte value) {
      groupB = value;
   }

   public void setGroupC (byte value) {
      groupC = value;
   }

   public void setGroupD (byte value) {
      groupD = value;
   }

   public void setGroupE (byte value) {
      groupE = value;
   }

   public void setGroupF (byte value) {
      groupF = value;
   }

   public boolean isTop () {
      return groupA == 4;
   }

   public boolean isRight () {
      return groupA == 1;
   }

   public boolean isBottom () {
      return groupB == 8;
   }

   public boolean isLeft () {
      return groupB == 16;
   }

   /**
    * The value of group B.
    */
   public byte getOrientation () {
      return groupB;
   }

   public boolean isInner () {
      return groupC == 1;
   }

   public boolean isOuter () {
      return groupC == 2;
   }

   public boolean isCentered () {
      return groupC == 4;
   }

   public boolean isHorizontal () {
      return groupD == 2;
   }

   public boolean isFixed () {
      return groupD == 2;
   }

   public boolean isRotated () {
      return groupD == 1;
   }

   public boolean isReversed () {
      return groupE == 1;
   }

   public boolean isMirrored () {
      return groupE == 1;
   }

   public boolean isFlipped () {
      return groupF == 1;
   }

   public boolean isShifted () {
      return groupF == 1;
   }

   public double getAngle () {
      return angle;
   }

   public void setAngle (double angle) {
      this.angle = angle;
   }
}
