package app.layout.core.support;

/**
 * Keys of the providers that describe the grouping of a layout graph.
 */
public final class LayoutKeys {
   /** Node to boolean: whether the node is a group node. */
   public static final Object GROUP_NODE_KEY = "app.layout.core.support.LayoutKeys.GROUP_NODE_KEY";
   /** Node to its parent group node, or null for a top level node. */
   public static final Object PARENT_KEY = "app.layout.core.support.LayoutKeys.PARENT_KEY";
   /** Layout hints of the layered layout. */
   public static final Object HINTS_KEY = "app.layout.core.support.LayoutKeys.HINTS_KEY";

   private LayoutKeys () {
   }
}
