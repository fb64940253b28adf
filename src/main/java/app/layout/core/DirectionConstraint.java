package app.layout.core;

/**
 * The directions (side bits 1 north, 2 south, 4 east, 8 west) in which an edge may leave or enter
 * its node. The graph holds a collection of them per edge under {@link #SOURCE_KEY} and
 * {@link #TARGET_KEY}.
 */
public class DirectionConstraint {
   public static final Object SOURCE_KEY = "DirectionConstraint#SOURCE_KEY";
   public static final Object TARGET_KEY = "DirectionConstraint#TARGET_KEY";

   private final int directions;
   private final boolean fixed;

   public DirectionConstraint (int directions, boolean fixed) {
      this.directions = directions;
      this.fixed = fixed;
   }

   public boolean allows (int direction) {
      return (directions & direction) != 0;
   }

   public boolean isFixed () {
      return fixed;
   }
}
