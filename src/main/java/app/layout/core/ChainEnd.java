package app.layout.core;

/**
 * Innermost layouter of the chain that a {@link MultiStageLayouter} builds: it runs the
 * owner's own layout.
 */
class ChainEnd implements Layouter {
   private final MultiStageLayouter owner;

   ChainEnd (MultiStageLayouter owner) {
      this.owner = owner;
   }

   public boolean canLayout (LayoutGraph graph) {
      return owner.isLayoutable(graph);
   }

   public void doLayout (LayoutGraph graph) {
      owner.prepare(graph);
   }
}
