/*
 * Orders two objects by the positions that indexOf reports for them in the list's items, compared
 * as ints.
 */
package app.table2;

import app.util.IntCompare;

import java.util.Comparator;

class IndexComparator implements Comparator {

   private final IndexedList list;

   IndexComparator (IndexedList list) {
      this.list = list;
   }

   public int compare (Object a, Object b) {
      return IntCompare.compare(IndexedList.getItems(list).indexOf(a), IndexedList.getItems(list).indexOf(b));
   }

}
