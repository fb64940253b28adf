package app.layout2;

/**
 * An estimated crossing in a {@link Channel}: where it lies and what it costs.
 */
class Cost {
   double coordinate;
   double cost;

   Cost (double coordinate, double cost) {
      this.coordinate = coordinate;
      this.cost = cost;
   }
}
