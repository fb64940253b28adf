package app.layout.core;

/**
 * A layouter that does its work around another layouter, its delegate.
 */
public interface LayoutStage extends Layouter {
   Layouter getDelegate ();

   void setDelegate (Layouter delegate);
}
