package app.layout3;

import app.layout.PortConstraint;

/**
 * Layout settings of one edge in a layered layout, given per edge under
 * {@link LayeredKeys#DESCRIPTOR_KEY}: the port constraint of the edge, and its weight, the size of
 * the cut that smooths a step of a grouped edge whose constraint is top (1) or bottom (2).
 */
public class EdgeDescriptor {
   private final PortConstraint constraint;
   private final double weight;

   public EdgeDescriptor (PortConstraint constraint, double weight) {
      this.constraint = constraint;
      this.weight = weight;
   }

   public PortConstraint getConstraint () {
      return constraint;
   }

   public double getWeight () {
      return weight;
   }
}
