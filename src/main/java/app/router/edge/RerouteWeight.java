package app.router.edge;

/**
 * Counts the crossings of one edge; edges with more are rerouted first.
 */
class RerouteWeight {
   int count;

   static void increment (RerouteWeight weight) {
      weight.count++;
   }
}
