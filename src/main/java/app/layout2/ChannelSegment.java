package app.layout2;

import app.graph.Edge;

/**
 * A segment of an edge in a {@link Channel}: its coordinate across the channel and its extent
 * [start, end] along it.
 */
class ChannelSegment {
   Edge edge;
   double coordinate;
   double start;
   double end;

   ChannelSegment (Edge edge, double coordinate, double start, double end) {
      this.edge = edge;
      this.coordinate = coordinate;
      this.start = start;
      this.end = end;
   }

   static void setCoordinate (ChannelSegment seg, double coordinate) {
      seg.coordinate = coordinate;
   }

   public String toString () {
      return "[e=" + edge + "; coord=" + coordinate + "; " + start + ".." + end + "]";
   }
}
