/*
 * Column model with a fixed set of three columns, toggle, names and values, at model indexes 0, 1
 * and 2. The set can't change: adding or removing columns throws, and the moving, margin,
 * selection-model and listener methods do nothing, so no column model events are sent. Column
 * selection is off, and positions and totals come from the three columns' current widths.
 */
package app.table2;

import app.table.BitVectorKey;

import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class FixedColumnModel implements TableColumnModel {

   final TableColumn toggleColumn;
   final TableColumn namesColumn;
   final TableColumn valuesColumn;
   /**
    * Identifiers are plain strings, matched in getColumnIndex with equals, so any equal string
    * finds its column.
    */
   static final Object toggleId;
   static final Object namesId;
   static final Object valuesId;

   static {
      toggleId = "toggle";
      namesId = "names";
      valuesId = "values";
   }

   /**
    * Created once and returned by getSelectionModel; setSelectionModel can't replace it.
    */
   ListSelectionModel selectionModel;

   public FixedColumnModel () {
      toggleColumn = new TableColumn(0);
      toggleColumn.setIdentifier(toggleId);
      namesColumn = new TableColumn(1);
      namesColumn.setIdentifier(namesId);
      valuesColumn = new TableColumn(2);
      valuesColumn.setIdentifier(valuesId);
      selectionModel = new DefaultListSelectionModel();
   }

   public int getColumnCount () {
      return 3;
   }

   public void setColumnMargin (int margin) {
      // no-op
   }

   public int getColumnMargin () {
      // Margin is always reported as 1, whatever setColumnMargin was given.
      return 1;
   }

   public void moveColumn (int columnIndex, int newIndex) {
      // no-op
   }

   public int getSelectedColumnCount () {
      return 0;
   }

   public int getTotalColumnWidth () {
      return toggleColumn.getWidth() + namesColumn.getWidth() + valuesColumn.getWidth();
   }

   public void setColumnSelectionAllowed (boolean allowed) {
      // no-op
   }

   public boolean getColumnSelectionAllowed () {
      return false;
   }

   public int[] getSelectedColumns () {
      return new int[0];
   }

   /**
    * Walks the columns left to right by width. Example with widths 20, 100, 150: x 0 to 19 gives
    * 0, 20 to 119 gives 1, 120 to 269 gives 2, and 270 or more, or negative x, gives -1.
    */
   public int getColumnIndexAtX (int x) {
      if (x < 0) {
         return -1;
      }
      int w0 = toggleColumn.getWidth();
      if (x < w0) {
         return 0;
      }
      int w1 = namesColumn.getWidth();
      if (x < w0+w1) {
         return 1;
      }
      int w2 = valuesColumn.getWidth();
      if (x < w0+w1+w2) {
         return 2;
      }
      return -1;
   }

   public int getColumnIndex (Object id) {
      if (toggleId.equals(id)) {
         return 0;
      }
      if (namesId.equals(id)) {
         return 1;
      }
      if (valuesId.equals(id)) {
         return 2;
      }
      // Unknown identifiers, null included, throw instead of returning -1.
      throw new IllegalArgumentException("Invalid column identifier: " + id);
   }

   /**
    * Only view indexes 0 to 2 are valid; any other throws IllegalArgumentException.
    */
   public TableColumn getColumn (int viewColumnIndex) {
      switch (viewColumnIndex) {
         case 0:
            return toggleColumn;
         case 1:
            return namesColumn;
         case 2:
            return valuesColumn;
         default:
            throw new IllegalArgumentException("Invalid column index: " + viewColumnIndex);
      }
   }

   public Enumeration getColumns () {
      return new ColumnEnumeration(this);
   }

   public ListSelectionModel getSelectionModel () {
      return selectionModel;
   }

   public void setSelectionModel (ListSelectionModel model) {
      // no-op
   }

   public void addColumnModelListener (TableColumnModelListener l) {
      // no-op
   }

   public void removeColumnModelListener (TableColumnModelListener l) {
      // no-op
   }

   public void addColumn (TableColumn column) {
      throw new UnsupportedOperationException();
   }

   public void removeColumn (TableColumn column) {
      throw new UnsupportedOperationException();
   }

   private static final long seed = BitVectorKey.createKey(-8312927562733691507L, -4285598952866587007L, null).xorInto(159574978811563L);

}
