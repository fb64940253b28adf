package app.layout.core;

import app.graph.DataProvider;
import app.graph.Edge;

/**
 * The side of its node at which one end of an edge lies: the side bits (1 north, 2 south, 4 east,
 * 8 west, 15 none in particular) and whether that side is blocked.
 */
public class EdgeSide {
   /** Key of the per-edge provider of the sides at the source ends, read by {@link #near}. */
   public static final Object NEAR_KEY = "EdgeSide#NEAR_KEY";

   /** Key of the per-edge provider of the sides at the target ends, read by {@link #far}. */
   public static final Object FAR_KEY = "EdgeSide#FAR_KEY";

   private final byte flags;
   private final byte kind;

   private EdgeSide (byte flags, byte kind) {
      this.flags = flags;
      this.kind = kind;
   }

   /**
    * @param flags non-zero for a blocked side
    * @param kind the side bits
    */
   public static EdgeSide of (byte flags, byte kind) {
      return new EdgeSide(flags, kind);
   }

   public boolean blocked () {
      return flags != 0;
   }

   public byte kind () {
      return kind;
   }

   /** The side at the source end of the edge, or null when the graph has none. */
   public static EdgeSide near (LayoutGraph graph, Edge edge) {
      return at(graph, NEAR_KEY, edge);
   }

   /** The side at the target end of the edge, or null when the graph has none. */
   public static EdgeSide far (LayoutGraph graph, Edge edge) {
      return at(graph, FAR_KEY, edge);
   }

   private static EdgeSide at (LayoutGraph graph, Object key, Edge edge) {
      DataProvider sides = graph.getDataProvider(key);
      return sides == null ? null : (EdgeSide) sides.get(edge);
   }
}
