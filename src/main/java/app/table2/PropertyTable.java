package app.table2;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * Table of properties in the toggle, names and values columns of a FixedColumnModel. Values are
 * drawn by a RendererDispatcher and edited as text in a CellEditor, Boolean values in a
 * CheckBoxCellEditor.
 */
class PropertyTable extends JTable {

   static final Item SEPARATOR = () -> true;

   final RendererDispatcher dispatcher;
   private final CellEditor textEditor = new CellEditor();
   private final CheckBoxCellEditor checkBoxEditor = new CheckBoxCellEditor();

   PropertyTable () {
      super(new DefaultTableModel(0, 3), new FixedColumnModel());
      dispatcher = new RendererDispatcher(getGridColor());
      ((FixedColumnModel)getColumnModel()).valuesColumn.setCellRenderer(dispatcher);
   }

   /**
    * Adds a row and registers the renderer its settings name. Integer values are read with a
    * NumberConverter, others as plain text.
    */
   RowValue addRow (String name, Object value, Settings settings) {
      RowValue row = new RowValue(value, value instanceof Integer ? new NumberConverter(Integer.MIN_VALUE, Integer.MAX_VALUE) : new DefaultConverter(), settings);
      dispatcher.registerRenderer(settings, null);
      ((DefaultTableModel)getModel()).addRow(new Object[] {null, name, row});
      return row;
   }

   void addSeparator () {
      ((DefaultTableModel)getModel()).addRow(new Object[] {null, null, SEPARATOR});
   }

   public boolean isCellEditable (int row, int column) {
      return getValueAt(row, column) instanceof RowValue;
   }

   public TableCellEditor getCellEditor (int row, int column) {
      return ((RowValue)getValueAt(row, column)).getValue() instanceof Boolean ? checkBoxEditor : textEditor;
   }

   /**
    * The editor gets the row's value, and the text editor the row as its context.
    */
   public Component prepareEditor (TableCellEditor editor, int row, int column) {
      RowValue rv = (RowValue)getValueAt(row, column);
      textEditor.setContext(rv);
      return editor.getTableCellEditorComponent(this, rv.getValue(), isCellSelected(row, column), row, column);
   }

   public void setValueAt (Object value, int row, int column) {
      ((RowValue)getValueAt(row, column)).edit(value);
   }

}
