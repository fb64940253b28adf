package app.layout;

import app.graph.CellList;
import app.graph.DataAcceptor;
import app.graph.DataProvider;
import app.graph.ItemCursor;
import app.graph.NodeCursor;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;
import app.layout.grouping.Hierarchy;

import java.util.HashMap;

/**
 * Base of the layouters that place the labels of the nodes of a {@link LayoutGraph} (see
 * {@link LayoutGraph#getLabelLayout}).
 */
public abstract class Labeler implements Layouter {

   public boolean canLayout (LayoutGraph graph) {
      return true;
   }

   /**
    * Tests each candidate against each node box. The map counts the node boxes that each
    * candidate hits; the result reads true for a candidate that hits at least one.
    */
   DataProvider findNodeOverlaps (LayoutGraph graph, CellList candidates, final HashMap hits) {
      DataAcceptor counter = new DataAcceptor() {
         public void set (Object key, Object value) {
            Integer n = (Integer) hits.get(key);
            hits.put(key, n == null ? 1 : n + 1);
         }
      };
      OverlapListener listener = new OverlapListener(graph, new Hierarchy(graph), counter);
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         NodeEntry entry = new NodeEntry(nc.node());
         for (ItemCursor c = candidates.cursor(); c.ok(); c.next()) {
            listener.handleIntersection(c.current(), entry);
         }
      }
      return new MapFlagLookup(this, hits);
   }
}
