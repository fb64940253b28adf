package app.geom;

import java.awt.geom.Point2D;

/**
 * Mutable location in world coordinates; (0, 0) by default.
 */
public class Location extends Point2D.Double {

   public Location () {
   }

   public Location (double x, double y) {
      super(x, y);
   }
}
