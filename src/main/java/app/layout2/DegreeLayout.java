package app.layout2;

import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

/**
 * Stage that shows its delegate the nodes of degree one: while the delegate runs, the provider
 * under DEGREE_ONE_KEY (a DegreeOneTest) says true for them.
 */
public class DegreeLayout extends AbstractLayouter {
   public static final Object DEGREE_ONE_KEY = "DegreeLayout#DEGREE_ONE_KEY";

   public DegreeLayout (Layouter delegate) {
      super(delegate);
   }

   public void doLayout (LayoutGraph graph) {
      graph.addDataProvider(DEGREE_ONE_KEY, new DegreeOneTest(this));
      runDelegate(graph);
      graph.removeDataProvider(DEGREE_ONE_KEY);
   }
}
