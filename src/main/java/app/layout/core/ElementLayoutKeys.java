package app.layout.core;

/**
 * Keys of the providers that hold the {@link EdgeLayout} arrays of nodes and of edges.
 */
public final class ElementLayoutKeys {
   /** Node to EdgeLayout[]. */
   public static final Object NODE_KEY = "app.layout.core.ElementLayoutKeys.NODE_KEY";
   /** Edge to EdgeLayout[]. */
   public static final Object EDGE_KEY = "app.layout.core.ElementLayoutKeys.EDGE_KEY";

   private ElementLayoutKeys () {
   }
}
