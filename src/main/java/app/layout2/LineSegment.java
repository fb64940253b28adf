package app.layout2;

import app.geom.Point;
import app.geom.Segment;

/**
 * The segment of this package's callers; all it has comes from {@link Segment}.
 */
class LineSegment extends Segment {

   LineSegment (double x1, double y1, double x2, double y2) {
      super(x1, y1, x2, y2);
   }

   LineSegment (Point start, Point end) {
      super(start, end);
   }
}
