package app.router.edge;

/**
 * The router's name for {@link app.geom.Interval}.
 */
class Interval extends app.geom.Interval {

   Interval (double min, double max, double position, boolean vertical) {
      super(min, max, position, vertical);
   }
}
