package app.layout.core;

/**
 * A layout algorithm working on a {@link LayoutGraph}.
 */
public interface Layouter {
   boolean canLayout (LayoutGraph graph);

   void doLayout (LayoutGraph graph);
}
