package app.layout.core.base;

import app.base.NodeGroup;
import app.graph.Node;
import app.layout.core.LayoutGraph;

import java.awt.geom.Rectangle2D;

/**
 * Computes the bounds of the layout of a graph. Subclasses hand their result to
 * {@link #completeBounds}.
 */
public abstract class GraphBoundsCalculator {

   /**
    * The bounds of the graph's layout, for the given node and group if any.
    */
   public abstract Rectangle2D calculateBounds (LayoutGraph graph, Node node, NodeGroup group);

   /**
    * The last step of every calculation; here the bounds are taken as they are.
    */
   protected Rectangle2D completeBounds (LayoutGraph graph, Node node, NodeGroup group, Rectangle2D bounds) {
      return bounds;
   }
}
