package app.layout.core.grid;

import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.Graph;

/**
 * The columns (XSpan) and rows (YSpan) of a grid that the edges of a graph are routed in. A graph
 * has them when the provider under KEY gives them for the graph.
 */
public class RoutingData {
   /** Graph to its RoutingData. */
   public static final Object KEY = "app.layout.core.grid.RoutingData.KEY";
   /** Node to its NodeFlag. */
   public static final Object FLAG_KEY = "app.layout.core.grid.RoutingData.FLAG_KEY";

   private final CellList xSpans = new CellList();
   private final CellList ySpans = new CellList();

   public static RoutingData of (Graph graph) {
      DataProvider dp = graph.getDataProvider(KEY);
      return dp == null ? null : (RoutingData) dp.get(graph);
   }

   public CellList getXSpans () {
      return xSpans;
   }

   public CellList getYSpans () {
      return ySpans;
   }
}
