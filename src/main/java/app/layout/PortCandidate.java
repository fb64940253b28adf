package app.layout;

/**
 * A place where edges may connect to a node, given by the side they use: 1 top, 2 bottom, 4 right,
 * 8 left, 255 any side.
 */
public class PortCandidate {
   private final int direction;

   public PortCandidate (int direction) {
      this.direction = direction;
   }

   public int getDirection () {
      return direction;
   }
}
