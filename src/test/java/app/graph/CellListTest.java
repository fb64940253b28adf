/*
 * Checks CellList both as a java.util.List and as a chain of linked cells, and checks the typed
 * node and edge lists built on it.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CellListTest {

   @Test
   void sortsAsAJavaUtilList () {
      CellList l = new CellList(List.of(3, 1, 2));
      ListCell first = l.firstCell();
      // The list sorts through the standard Collections.sort, and the first cell object stays
      // first, so sorting does not replace that cell.
      Collections.sort(l);
      assertEquals(List.of(1, 2, 3), new ArrayList<>(l));
      assertSame(first, l.firstCell());
      assertEquals(3, l.last());
      l.add(1, 9);
      // Integer.valueOf makes this a removal by value, not by index 2.
      l.remove(Integer.valueOf(2));
      assertEquals(List.of(1, 9, 3), l);
      assertEquals(9, l.elementAt(1));
      assertSame(l.lastCell(), l.cellAt(2));
   }

   @Test
   void aRemovedCellStillLeadsToItsSuccessor () {
      CellList l = new CellList(List.of("a", "b", "c", "d"));
      List<Object> seen = new ArrayList<>();
      // Each cell is removed before next() is called on it, yet the walk still reaches every
      // successor.
      for (ListCell c = l.firstCell(); c != null; c = c.next()) {
         seen.add(c.getInfo());
         l.removeCell(c);
      }
      assertEquals(List.of("a", "b", "c", "d"), seen);
      assertEquals(0, l.size());
      assertNull(l.firstCell());

      l = new CellList(List.of("a", "b", "c"));
      ItemCursor it = l.cursor();
      it.next();
      l.removeAt(it);
      // next() returns "b", the element the cursor was on before it moved, even though that
      // element was already removed; the cursor then sits on "c".
      assertEquals("b", it.next());
      assertEquals("c", it.current());
      assertEquals(List.of("a", "c"), l);
   }

   @Test
   void insertsAroundCellsAndRemovesInclusiveRanges () {
      CellList l = new CellList(List.of(1, 5));
      ListCell five = l.lastCell();
      ListCell two = l.insertAfter(l.firstCell(), 2);
      ListCell four = l.insertBefore(4, five);
      l.insertBefore(3, four);
      // A null position appends at the end.
      l.insertBefore(6, null);
      assertEquals(List.of(1, 2, 3, 4, 5, 6), l);
      // The removed range includes both end cells, taking out 2, 3 and 4.
      l.removeRange(two, four);
      assertEquals(List.of(1, 5, 6), l);
      assertSame(five, l.firstCell().next());
      l.reverse();
      assertEquals(List.of(6, 5, 1), l);
      // After reversing, the same cell object for 5 now sits before the last cell.
      assertSame(five, l.lastCell().previous());
   }

   @Test
   void typedListsPopFromTheFront () {
      Graph g = new Graph();
      Node a = g.createNode(), b = g.createNode();
      Edge e = g.createEdge(a, b), f = g.createEdge(b, a);
      EdgeList edges = new EdgeList(g.edges());
      // pop removes and returns the first element, leaving f at the front.
      assertSame(e, edges.pop());
      assertSame(f, edges.edges().edge());
      NodeList nodes = new NodeList();
      nodes.add(b);
      nodes.add(a);
      assertSame(b, nodes.pop());
      assertSame(a, nodes.nodes().node());
   }
}
