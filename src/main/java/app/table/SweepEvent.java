package app.table;

import app.graph.Node;

/**
 * Where a node's bounds start or end on the axis of a {@link SegmentSweeper}, with the range they
 * cover across it; ordered by position.
 */
final class SweepEvent implements Comparable
{
   final double position;
   final Node node;
   final boolean start;
   final double low, high;

   SweepEvent (double position, Node node, boolean start, double low, double high)
   {
      this.position = position;
      this.node = node;
      this.start = start;
      this.low = low;
      this.high = high;
   }

   public int compareTo (Object o)
   {
      return Double.compare (position, ((SweepEvent) o).position);
   }
}
