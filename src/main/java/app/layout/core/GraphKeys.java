package app.layout.core;

/**
 * Keys of node providers that give labels to the nodes: nodes with the same group label belong
 * together, a fixed label is kept as it is.
 */
public final class GraphKeys {
   public static final Object GROUP_KEY = "app.layout.core.GraphKeys.GROUP_KEY";
   public static final Object FIXED_KEY = "app.layout.core.GraphKeys.FIXED_KEY";

   private GraphKeys () {
   }
}
