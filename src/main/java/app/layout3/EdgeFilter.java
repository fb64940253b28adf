package app.layout3;

import app.graph.DataProvider;
import app.graph.Edge;
import app.layout.core.LayoutGraph;

/**
 * The edges that are left out of the grouping, as given under
 * {@link LayeredKeys#GROUPING_EXCLUDED_KEY}.
 */
class EdgeFilter {
   private final DataProvider excluded;

   private EdgeFilter (DataProvider excluded) {
      this.excluded = excluded;
   }

   static EdgeFilter of (LayoutGraph graph) {
      return new EdgeFilter(graph.getDataProvider(LayeredKeys.GROUPING_EXCLUDED_KEY));
   }

   /**
    * Whether the graph names any edges to leave out.
    */
   boolean isEnabled () {
      return excluded != null;
   }

   boolean isExcluded (Edge edge) {
      return excluded.getBool(edge);
   }
}
