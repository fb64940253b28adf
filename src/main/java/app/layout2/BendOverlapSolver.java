package app.layout2;

import app.geom.Box;
import app.graph.CellList;
import app.graph.NodeCursor;
import app.layout.core.Cell;
import app.layout.core.LayoutGraph;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the cells (label boxes) of different nodes that overlap and picks cells to drop until no
 * overlap is left. The cells are chained by their number of overlaps, most first; walking the
 * chain, a cell is dropped while it still overlaps a cell that is kept.
 */
class BendOverlapSolver {
   /** Cell to the CellList of the cells of other nodes it overlaps. */
   private final Map overlapMap = new LinkedHashMap();
   private int overlapCount;

   static Map getOverlapMap (BendOverlapSolver solver) {
      return solver.overlapMap;
   }

   static void incrementOverlapCount (BendOverlapSolver solver) {
      solver.overlapCount++;
   }

   /**
    * Returns the cells of the graph's nodes to drop; the other cells overlap no cell of another
    * node.
    */
   List solve (LayoutGraph graph) {
      overlapMap.clear();
      overlapCount = 0;
      List items = new ArrayList();
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         Cell[] cells = graph.cellsOf(nc.node());
         for (int i = 0; i < cells.length; i++) {
            Box b = cells[i].box();
            items.add(new OverlapItem(cells[i], b.x(), b.y(), b.width(), b.height()));
            overlapMap.put(cells[i], new CellList());
         }
      }
      OverlapVisitor visitor = new OverlapVisitor(this, new Rectangle2D.Double(),
          new Rectangle2D.Double(), new Rectangle2D.Double());
      for (int i = 0; i < items.size(); i++) {
         for (int j = i + 1; j < items.size(); j++) {
            visitor.visit(items.get(i), items.get(j));
         }
      }
      List dropped = new ArrayList();
      if (overlapCount == 0) {
         return dropped;
      }
      List cells = new ArrayList(overlapMap.keySet());
      Collections.sort(cells, new Comparator() {
         public int compare (Object c1, Object c2) {
            return partners(c2).size() - partners(c1).size();
         }
      });
      ChainNode head = null;
      ChainNode last = null;
      for (int i = 0; i < cells.size(); i++) {
         ChainNode node = new ChainNode(this, partners(cells.get(i)).size(), cells.get(i));
         if (last == null) {
            head = node;
         } else {
            ChainNode.setNext(last, node);
         }
         last = node;
      }
      for (ChainNode node = head; node != null && ChainNode.getWeight(node) > 0; node = ChainNode.getNext(node)) {
         Object cell = ChainNode.getValue(node);
         for (int i = 0; i < partners(cell).size(); i++) {
            if (!dropped.contains(partners(cell).get(i))) {
               dropped.add(cell);
               break;
            }
         }
      }
      return dropped;
   }

   private CellList partners (Object cell) {
      return (CellList) overlapMap.get(cell);
   }
}
