package app.layout2;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Receives the free boxes that {@link BoxScanner} finds and appends them to a list.
 */
class RectangleCollector {
   private final BusRouter router;
   private final List out;

   RectangleCollector (BusRouter router, List out) {
      this.router = router;
      this.out = out;
   }

   void add (Rectangle2D box) {
      out.add(box);
   }
}
