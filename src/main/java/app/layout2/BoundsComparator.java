/*
 * Sorts nodes by their position in the layout graph, ascending x and then ascending y, and returns
 * 0 only when both coordinates match; for example (5,9) precedes (5,12), which precedes (6,0).
 */
package app.layout2;

import app.graph.Node;
import app.geom.Point;
import app.layout.core.LayoutGraph;

import java.util.Comparator;

class BoundsComparator implements Comparator {
   private LayoutGraph graph;

   BoundsComparator(LayoutGraph graph) {
      this.graph = graph;
   }

   public int compare(Object obj1, Object obj2) {
      Node node1 = (Node)obj1;
      Node node2 = (Node)obj2;
      Point bounds1 = this.graph.getPosition(node1);
      Point bounds2 = this.graph.getPosition(node2);
      if (bounds1.getX() < bounds2.getX()) {
         return -1;
      } else if (bounds1.getX() > bounds2.getX()) {
         return 1;
      } else if (bounds1.getY() < bounds2.getY()) {
         return -1;
      } else {
         return bounds1.getY() > bounds2.getY() ? 1 : 0;
      }
   }
}
