package app.layout.core;

/**
 * Base of the layout stages: holds the delegate that the stage runs.
 */
public abstract class AbstractLayouter implements LayoutStage {
   private Layouter delegate;

   protected AbstractLayouter () {
   }

   protected AbstractLayouter (Layouter delegate) {
      this.delegate = delegate;
   }

   public Layouter getDelegate () {
      return delegate;
   }

   public void setDelegate (Layouter delegate) {
      this.delegate = delegate;
   }

   /**
    * Without a delegate any graph is accepted.
    */
   public boolean canLayout (LayoutGraph graph) {
      return delegate == null || delegate.canLayout(graph);
   }

   /**
    * Runs the delegate, if there is one.
    */
   protected void runDelegate (LayoutGraph graph) {
      if (delegate != null) {
         delegate.doLayout(graph);
      }
   }
}
