package app.layout.core.support;

import app.graph.DataProvider;
import app.graph.Graph;

/**
 * Switch for the extra checks of a layout run: on when the provider under KEY says true for the
 * graph.
 */
public final class Checks {
   public static final Object KEY = "app.layout.core.support.Checks.KEY";

   private Checks () {
   }

   public static boolean isEnabled (Graph graph) {
      DataProvider dp = graph.getDataProvider(KEY);
      return dp != null && dp.getBool(graph);
   }
}
