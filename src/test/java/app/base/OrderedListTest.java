/*
 * Checks how OrderedList.locate picks a cell for a probe value in a list holding a duplicate and
 * two extremes.
 */
package app.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class OrderedListTest {

   @Test
   void locateFindsTheLastElementNotGreaterThanTheProbe () {
      OrderedList l = new OrderedList();
      l.add(-100.0);
      l.add(2.0);
      l.add(2.0);
      l.add(100.0);
      assertEquals(2.0, l.locate(5.0).getInfo());
      assertEquals(100.0, l.locate(5.0).next().getInfo());
      // A probe of 2.0 yields the later of the two equal 2.0 cells, the one just before the last
      // cell, while a probe below every value yields null.
      assertEquals(l.lastCell().previous(), l.locate(2.0));
      assertEquals(l.firstCell(), l.locate(1.0));
      assertNull(l.locate(-200.0));
   }
}
