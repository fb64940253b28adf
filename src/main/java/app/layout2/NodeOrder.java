package app.layout2;

import app.geom.Geometry;
import app.graph.Node;
import app.layout.core.LayoutGraph;

import java.util.Comparator;

/**
 * Orders nodes by the x of their upper left corner when horizontal, else by its y.
 */
class NodeOrder implements Comparator {
   private final LayoutGraph graph;
   private final boolean horizontal;

   NodeOrder (LayoutGraph graph, boolean horizontal) {
      this.graph = graph;
      this.horizontal = horizontal;
   }

   public int compare (Object o1, Object o2) {
      return Double.compare(Geometry.coordinateOf(graph.getPosition((Node) o1), horizontal),
            Geometry.coordinateOf(graph.getPosition((Node) o2), horizontal));
   }
}
