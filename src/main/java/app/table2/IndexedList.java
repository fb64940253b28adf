package app.table2;

import java.util.List;

/**
 * A list whose order IndexComparator sorts by.
 */
class IndexedList {

   private final List items;

   IndexedList (List items) {
      this.items = items;
   }

   static List getItems (IndexedList list) {
      return list.items;
   }

}
