package app.layout.core;

/**
 * A candidate place for an edge end on its node: the offset from the node centre, the side bit
 * (1 north, 2 south, 4 east, 8 west) and the cost of using it.
 */
public class EdgeCost {
   private final double x;
   private final double y;
   private final int mask;
   private final double cost;
   private final boolean fixed;

   public EdgeCost (double x, double y, int mask, double cost, boolean fixed) {
      this.x = x;
      this.y = y;
      this.mask = mask;
      this.cost = cost;
      this.fixed = fixed;
   }

   /** A candidate that is not fixed. */
   public static EdgeCost of (double x, double y, int mask, double cost) {
      return new EdgeCost(x, y, mask, cost, false);
   }

   public double getX () {
      return x;
   }

   public double getY () {
      return y;
   }

   public int getMask () {
      return mask;
   }

   /** Whether the side bits include the given direction. */
   public boolean covers (int direction) {
      return (mask & direction) != 0;
   }

   public double getCost () {
      return cost;
   }

   public boolean isFixed () {
      return fixed;
   }
}
