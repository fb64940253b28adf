package app.layout3;

import app.geom.Point;
import app.graph.Edge;

/**
 * A point on the path of an edge, equal by edge and point; marks where an edge joins or leaves
 * a trunk.
 */
class EdgePointKey {
   private final Edge edge;
   private final Point point;

   /**
    * The third argument is not used.
    */
   EdgePointKey (Edge edge, Point point, Object unused) {
      this.edge = edge;
      this.point = point;
   }

   public boolean equals (Object o) {
      if (!(o instanceof EdgePointKey)) {
         return false;
      }
      EdgePointKey k = (EdgePointKey) o;
      return edge == k.edge && point.equals(k.point);
   }

   public int hashCode () {
      return 31 * edge.hashCode() + point.hashCode();
   }
}
