/*
 * Checks that SweepIndex iterates in insertion order, ignores the removal of an absent object,
 * stores a repeated add only once (size 2 after three removals from five adds), and appends a
 * re-added object at the end.
 */
package app.layout2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SweepIndexTest {

   @Test
   void keepsInsertionOrderAndUnlinksRemovedObjects () {
      SweepIndex index = new SweepIndex();
      for (String s : List.of("a", "b", "c", "b", "d"))
         index.add(s);
      index.remove("c");
      index.remove("x");
      index.remove("a");
      List<Object> left = new ArrayList<>();
      index.iterator().forEachRemaining(left::add);
      assertEquals(List.of("b", "d"), left);
      assertEquals(2, index.size());
      index.add("c");
      left.clear();
      index.iterator().forEachRemaining(left::add);
      assertEquals(List.of("b", "d", "c"), left);
   }
}
