/*
 * A sweep-line event at position pos carrying a min–max range. An event without a parent is open
 * and holds its own range; an event built from a parent copies the parent's range and is not open.
 * compareTo orders events by position through GeometryUtil.compare and, at equal positions, places
 * non-open events before open ones. The static accessors give package code read access to the
 * fields.
 */
package app.layout2;

import app.table.BitVectorKey;

class SweepEvent3 implements Comparable
{
  private final SweepEvent3 parent;
  private final double pos;
  private final double min;
  private final double max;
  private static final long KEY = BitVectorKey.createKey(4347395200267429409L, 1011997225667387078L, null).xorInto(205955592911364L);

  private SweepEvent3(double pos, SweepEvent3 parent) {
    this.parent = parent;
    this.pos = pos;
    // The parent must be non-null; otherwise reading its range throws a NullPointerException.
    this.min = parent.min;
    this.max = parent.max;
  }

  private SweepEvent3(double pos, double min, double max) {
    this.parent = null;
    this.pos = pos;
    this.min = min;
    this.max = max;
  }

  private boolean isOpen() {
    return parent == null;
  }

  public int compareTo(Object o) {
    SweepEvent3 e = (SweepEvent3)o;
    int cc = GeometryUtil.compare(pos, e.pos);
    if (cc != 0) {
      return cc;
    }
    // For example, an open event and a parented event both at 5: the open one returns 1, so the
    // parented event sorts first.
    if (isOpen() != e.isOpen()) {
      return isOpen() ? 1 : -1;
    }
    // Events at the same position and of the same kind compare equal, whatever their ranges.
    return 0;
  }

  public String toString() {
    long key = KEY ^ 0x478bde695369L;
    return "SweepEvent{" +
        "open=" + isOpen() +
        ", c=" + pos +
        ", min=" + min +
        ", max=" + max +
        '}';
  }

  SweepEvent3(double pos, double min, double max, DescendingComparator x1) {
    this(pos, min, max);
  }

  SweepEvent3(double pos, SweepEvent3 parent, DescendingComparator x1) {
    this(pos, parent);
  }

  static double getMin(SweepEvent3 event) {
    return event.min;
  }

  static double getPos(SweepEvent3 event) {
    return event.pos;
  }

  static boolean isEventOpen(SweepEvent3 event) {
    return event.isOpen();
  }

  static double getMax(SweepEvent3 event) {
    return event.max;
  }

  static SweepEvent3 getParent(SweepEvent3 event) {
    return event.parent;
  }
  
}
