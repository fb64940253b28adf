package app.table;

import javax.swing.CellEditor;
import javax.swing.JComponent;

/**
 * An editor for the value of a node, shown in place on a {@link GraphCanvas}. The library's
 * caller supplies it.
 */
public interface NodeEditor extends CellEditor
{
   /** The component that edits value for the node of cell, set up with that value. */
   JComponent getNodeCellEditorComponent (GraphCanvas view, NodeView cell, Object value, boolean selected);
}
