package app.layout.core;

/**
 * An entry of an {@link EdgeSet}: a candidate and how many edge ends it takes (its weight).
 */
public class EdgeEntry {
   private final EdgeCost cost;
   private final int capacity;

   EdgeEntry (EdgeCost cost, int capacity) {
      this.cost = cost;
      this.capacity = capacity;
   }

   public EdgeCost getCost () {
      return cost;
   }

   public int getCapacity () {
      return capacity;
   }
}
