package app.layout.core.base;

import app.base.NodeGroup;
import app.graph.Node;
import app.layout.core.BoundsUtil;
import app.layout.core.LayoutGraph;

import java.awt.geom.Rectangle2D;

/**
 * Computes the bounds of the layout of a graph: the boxes of its nodes and the bends of its
 * edges. Subclasses add further boxes and hand the result to {@link #completeBounds}.
 */
public class GraphBoundsCalculator {

   public GraphBoundsCalculator () {
   }

   /**
    * The bounds of the graph's layout, for the given node and group if any.
    */
   public Rectangle2D calculateBounds (LayoutGraph graph, Node node, NodeGroup group) {
      Rectangle2D bounds = BoundsUtil.computeBounds(graph, graph.nodes(), graph.edges(), false, false, true);
      return completeBounds(graph, node, group, bounds);
   }

   /**
    * The last step of every calculation; here the bounds are taken as they are.
    */
   protected Rectangle2D completeBounds (LayoutGraph graph, Node node, NodeGroup group, Rectangle2D bounds) {
      return bounds;
   }
}
