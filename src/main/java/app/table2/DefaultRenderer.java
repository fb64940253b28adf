package app.table2;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Plain table cell renderer showing a value's text.
 */
class DefaultRenderer extends DefaultTableCellRenderer {
}
