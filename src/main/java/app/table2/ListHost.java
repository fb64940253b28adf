package app.table2;

import javax.swing.JComboBox;

/**
 * The combo box that shows a PropertySource's items.
 */
class ListHost extends JComboBox {
}
