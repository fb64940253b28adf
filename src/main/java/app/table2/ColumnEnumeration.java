/*
 * A java.util.Enumeration over a FixedColumnModel's columns by index; the count is read on each
 * check, so columns added before the cursor reaches the end are also returned.
 */
package app.table2;

import java.util.Enumeration;

/**
 * The columns of a FixedColumnModel, left to right.
 */
class ColumnEnumeration implements Enumeration {

   private final FixedColumnModel model;
   private int index;

   ColumnEnumeration (FixedColumnModel model) {
      this.model = model;
   }

   public boolean hasMoreElements () {
      return index < model.getColumnCount();
   }

   public Object nextElement () {
      return model.getColumn(index++);
   }

}
