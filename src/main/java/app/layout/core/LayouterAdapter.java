package app.layout.core;

import app.graph.GraphInterface;

/**
 * Runs a layouter on a graph given with a layout context. The graph must be a
 * {@link LayoutGraph}; it holds the node sizes the context reports and receives the result.
 */
class LayouterAdapter {
   private final Layouter layouter;

   LayouterAdapter (Layouter layouter) {
      this.layouter = layouter;
   }

   void layout (GraphInterface graph, LayoutContext context) {
      layoutWithContext(graph, context);
   }

   /**
    * Lays out the graph and returns it as the context of the result.
    */
   LayoutContext layoutWithContext (GraphInterface graph, LayoutContext context) {
      LayoutGraph layoutGraph = (LayoutGraph) graph;
      layouter.doLayout(layoutGraph);
      return layoutGraph;
   }
}
