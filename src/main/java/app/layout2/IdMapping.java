package app.layout2;

import app.graph.DataProvider;
import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

/**
 * Stage that gives its delegate the ids the nodes had before: while the delegate runs, the
 * provider under ID_KEY (an IdRemapper) maps a node to its id under OLD_ID_KEY, or to itself.
 */
public class IdMapping extends AbstractLayouter {
   public static final Object ID_KEY = "IdMapping#ID_KEY";
   public static final Object OLD_ID_KEY = "IdMapping#OLD_ID_KEY";

   public IdMapping (Layouter delegate) {
      super(delegate);
   }

   public void doLayout (LayoutGraph graph) {
      DataProvider oldIds = graph.getDataProvider(OLD_ID_KEY);
      graph.addDataProvider(ID_KEY, new IdRemapper(this, oldIds != null ? oldIds : key -> null));
      runDelegate(graph);
      graph.removeDataProvider(ID_KEY);
   }
}
