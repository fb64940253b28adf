package app.layout2;

import app.graph.Edge;

/**
 * A segment of an edge in a {@link Channel}: its coordinate across the channel and its extent
 * [start, end] along it. The field node holds the edge.
 */
class ChannelSegment {
   Edge node;
   double coordinate;
   double start;
   double end;

   ChannelSegment (Edge node, double coordinate, double start, double end) {
      this.node = node;
      this.coordinate = coordinate;
      this.start = start;
      this.end = end;
   }

   static void setCoordinate (ChannelSegment seg, double coordinate) {
      seg.coordinate = coordinate;
   }

   public String toString () {
      return "[e=" + node + "; coord=" + coordinate + "; " + start + ".." + end + "]";
   }
}
