package app.layout2;

import app.geom.Interval;

import java.util.Comparator;

/**
 * Internal helper class for sorting in descending order by position.
 */
class DescendingComparator implements Comparator {
  private final BusRouter router;

  DescendingComparator(BusRouter router) {
    this.router = router;
  }

  /**
   * Negating the result puts larger positions first, with GeometryUtil's comparison deciding
   * equality.
   */
  public int compare(Object o1, Object o2) {
    Interval g1 = (Interval)o1;
    Interval g2 = (Interval)o2;
    return -GeometryUtil.compare(g1.position(), g2.position());
  }

}
