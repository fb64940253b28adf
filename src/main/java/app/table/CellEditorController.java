/*
 * Edits graph nodes in place. A double click on a node, or a direct editNode call, looks up that
 * node's NodeEditor and lays the editor's Swing component over the node on the view's glass pane.
 * An embedded child mode then receives the mouse events for that component. One edit is active at
 * a time, and cellEditor, editingCell, editorComponent, overlayListener, overlayHandle and
 * focusListener together hold its state. isEditing is true only while cellEditor is set. The edit
 * ends through commitEditing, which stores the editor value in the DataMap, or through
 * removeEditor, which does not, and handleFocusChange lets focus changes stop it.
 */
package app.table;

import java.applet.Applet;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;

import app.base.DataProviders;
import app.graph.Node;
import app.graph.DataProvider;
import app.graph.DataMap;

public class CellEditorController extends MouseMode {
    /**
     * Gives each node its editor; getEditor accepts only NodeEditor instances, so any other result
     * means the node has no editor.
     */
    private final DataProvider nodeLookup;
    /**
     * Node values, read to seed the editor component and written by commitEditing.
     */
    private final DataMap valueStore;
    private NodeEditor cellEditor;
    private NodeView editingCell;
    private JComponent editorComponent;
    private final CellEditorListener editorListener = new EditorCellListener(this);
    /**
     * Child mode that forwards mouse events to the editor component; it is set by installEditor
     * and is null when no editor is installed.
     */
    private EmbeddedComponentMode overlayListener;
    /**
     * Paints the editor component into the view at the node's position; it is added in
     * installEditor and removed in uninstallEditor.
     */
    private ComponentDrawable overlayHandle;
    /**
     * Registered with the focus manager only for the length of one edit; staying non-null while
     * registered keeps installEditor from adding a second one.
     */
    private PropertyChangeListener focusListener;

    public CellEditorController(NodeEditor editor, DataMap values) {
        // A constant provider hands the same editor to every node.
        this(DataProviders.constant(editor), values);
    }

    public CellEditorController(DataProvider lookup, DataMap valueProvider) {
        nodeLookup = lookup;
        valueStore = valueProvider;
    }

    /**
     * Returns false when the node has no editor, when a running edit refuses to stop, or when
     * isCellEditable rejects the event; a null event skips that last check. A click that starts an
     * edit is replayed to the new overlay, so the editor component also sees it.
     */
    public boolean editNode(Node node, EventObject evt) {
        if (!hasEditorFor(node)) {
            return false;
        } 
        // A running edit must end first; if its editor vetoes stopping, the new edit is not
        // started.
        if (isEditing() && !stopEditing()) {
            return false;
        }
        NodeView cell = getGraph().getNodeView(node);
        NodeEditor candidate = getEditor(node);
        if (candidate == null || (evt != null && !candidate.isCellEditable(evt))) {
            return false;
        }
        startEditing(cell, candidate);
        if (evt instanceof MouseEvent) {
            if (((MouseEvent)evt).getID()==MouseEvent.MOUSE_CLICKED && overlayListener != null && isEditing()) {
                overlayListener.mouseClicked((MouseEvent)evt);
            }
        }
        return true;
    }

    public boolean hasEditorFor(Node node) {
        return getEditor(node) != null;
    }

    /**
     * Starts an edit on a double click over a node. While an edit runs, it checks focus and ends
     * the edit when the mouse is pressed anywhere except the edited node: it tries to stop first
     * and cancels if the editor refuses.
     */
    private void handleMouse(MouseEvent evt) {
        if (!isEditing()) {
            if (!isDoubleClick(evt)) {
                return;
            }
            HitInfo hit = getHitInfo(evt);
            if (hit.getHitNode() == null) {
                return;
            }
            editNode(hit.getHitNode(), evt);
            if (!NodeView.altFlow) {
                return;
            }
        }
        // Ends the edit when the current focus owner sits in this view's root window outside the
        // glass pane; see checkFocus.
        checkFocus(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
        if (!isEditing()) {
            return;
        }
        if (evt.getID()==MouseEvent.MOUSE_PRESSED) {
            Node node = getHitInfo(evt).getHitNode();
            // Identity comparison: a press on empty space or on another node leaves the edit.
            if (node == null || node != editingCell.getNode()) {
                if (!stopEditing()) {
                    cancelEditing();
                }
            }
        }
    }

    public Object getValue(Node node) {
        return valueStore.get(node);
    }

    public void putValue(Node node, Object newValue) {
        valueStore.set(node, newValue);
    }

    /**
     * Only a CLICKED event with a count of exactly two qualifies, so a triple click, reported as
     * count three, starts no edit.
     */
    protected boolean isDoubleClick(MouseEvent evt) {
        return evt.getID() == MouseEvent.MOUSE_CLICKED && evt.getClickCount() == 2;
    }

    public NodeEditor getEditor(Node node) {
        Object editor = null;
        // A null provider makes every node non-editable.
        if (nodeLookup != null) {
            editor = nodeLookup.get(node);
            if (editor instanceof NodeEditor) {
                return (NodeEditor) editor;
            }
        }
        return null;
    }

    public boolean isEditing() {
        return cellEditor != null;
    }

    /**
     * A running edit is stopped, or cancelled if stopping is refused. The new edit starts only if
     * isEditing is false afterwards; otherwise the call leaves the old edit in place.
     */
    public void startEditing(NodeView cell, NodeEditor candidate) {
        if (isEditing() && !stopEditing()) {
            cancelEditing();
        }
        if (!isEditing()) {
            cellEditor = candidate;
            editingCell = cell;
            candidate.addCellEditorListener(editorListener);
            // The component is built from the node's stored value and its selection state, then
            // placed over the cell.
            installEditor(candidate.getNodeCellEditorComponent(view, cell, getValue(cell.getNode()), cell.isSelected()), cell);
        }
    }

    public NodeEditor getCellEditor() {
        return cellEditor;
    }

    public Node getEditingNode() {
        return (editingCell != null) ? editingCell.getNode() : null;
    }

    /**
     * Only asks the editor to cancel; the fields here are cleared by removeEditor or
     * commitEditing.
     */
    public void cancelEditing() {
        if (cellEditor != null) {
            cellEditor.cancelCellEditing();
        }
    }

    /**
     * With no edit running there is nothing to veto, so true is returned.
     */
    public boolean stopEditing() {
        if (cellEditor != null) {
            return cellEditor.stopCellEditing();
        }
        return true;
    }

    /**
     * Ends the edit without writing the editor value; a repeated call does nothing because
     * cellEditor is already null.
     */
    protected void removeEditor() {
        if (cellEditor != null) {
            cellEditor.removeCellEditorListener(editorListener);
            uninstallEditor();
            cellEditor = null;
            finish();
        }
    }

    /**
     * Same teardown as removeEditor, preceded by storing the editor value under the edited node.
     * editingCell is not reset, so getEditingNode keeps returning that node after the edit.
     */
    protected void commitEditing() {
        if (cellEditor != null) {
            putValue(editingCell.getNode(), cellEditor.getCellEditorValue());
            cellEditor.removeCellEditorListener(editorListener);
            uninstallEditor();
            cellEditor = null;
            finish();
        }
    }

    /**
     * Moves are forwarded only while an editor is installed and are ignored otherwise.
     */
    public void mouseMoved(MouseEvent evt) {
        if (overlayListener != null) {
            overlayListener.mouseMoved(evt);
        }
    }

    /**
     * Same press-outside rule as the end of handleMouse, applied after the overlay has handled the
     * event; other event types pass through unchanged.
     */
    private void releaseEditor(MouseEvent e) {
        if (e.getID()==MouseEvent.MOUSE_PRESSED) {
            Node node = getHitInfo(e).getHitNode();
            if (node == null || node != editingCell.getNode()) {
                if (!stopEditing()) {
                    cancelEditing();
                }
            }
        }
    }

    /**
     * While an editor is installed, the overlay gets the event first and handleMouse is skipped
     * unless NodeView.altFlow is set; without an editor, handleMouse runs directly.
     */
    public void mouseReleased(MouseEvent evt) {
        if (overlayListener != null) {
            overlayListener.mouseReleased(evt);
            releaseEditor(evt);
            if (!NodeView.altFlow) {
                return;
            }
        }
        handleMouse(evt);
    }

    public void mouseDragged(MouseEvent evt) {
        if (overlayListener != null) {
            overlayListener.mouseDragged(evt);
            releaseEditor(evt);
            if (!NodeView.altFlow) {
                return;
            }
        }
        handleMouse(evt);
    }

    public void mousePressed(MouseEvent evt) {
        if (overlayListener != null) {
            overlayListener.mousePressed(evt);
            releaseEditor(evt);
            if (!NodeView.altFlow) {
                return;
            }
        }
        handleMouse(evt);
    }

    /**
     * With no overlay, clicks reach handleMouse, and that is where a double click starts an edit.
     */
    public void mouseClicked(MouseEvent evt) {
        if (overlayListener != null) {
            overlayListener.mouseClicked(evt);
            releaseEditor(evt);
            if (!NodeView.altFlow) {
                return;
            }
        }
        handleMouse(evt);
    }

    /**
     * Puts the component on the glass pane, installs an overlay child mode translated to the
     * node's corner, registers a drawable for painting, sizes the component to the node and gives
     * it focus.
     */
    protected void installEditor(JComponent component, NodeView cell) {
        // Tabbing out of the editor goes to the canvas unless the component already names its next
        // focusable component.
        if (component.getNextFocusableComponent() == null) {
            component.setNextFocusableComponent(view.getCanvasComponent());
        }
        view.getGlassPane().add(component);
        editorComponent = component;

        EmbeddedComponentMode overlay = new EmbeddedComponentMode();
        setChild(overlay, null, null, null);
        overlayListener = overlay;
        // Places component coordinates (0,0) at the node's corner: a node at (40, 25) puts the
        // component's origin at view point (40, 25).
        AffineTransform affineTransform = AffineTransform.getTranslateInstance(cell.getX(), cell.getY());
        overlay.setComponent(component, affineTransform);

        overlayHandle = new ComponentDrawable(view, component, affineTransform);
        view.addDrawable(overlayHandle);

        // Size the component to the node.
        component.setBounds(0, 0, (int)cell.getWidth(), (int)cell.getHeight());
        component.validate();
        component.requestFocusInWindow();
        component.repaint();

        // Initialize focus listening.
        if (focusListener == null) {
            // Watches permanentFocusOwner while the edit lasts; uninstallEditor removes the
            // listener under the same property name.
            KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            focusListener = new FocusOwnerListener(this, kfm);
            kfm.addPropertyChangeListener("permanentFocusOwner", focusListener);
        }
    }

    /**
     * Reverses installEditor: it drops the focus listener, finishes the overlay mode, removes the
     * component and drawable, and repaints the canvas to clear the editor image.
     */
    protected void uninstallEditor() {
        if (focusListener != null) {
            KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            kfm.removePropertyChangeListener("permanentFocusOwner", focusListener);
            focusListener = null;
        }
        if (editorComponent != null) {
            overlayListener.finish();
            view.getGlassPane().remove(editorComponent);
            view.removeDrawable(overlayHandle);
            view.getCanvasComponent().repaint();
            overlayListener = null;
        }
        editorComponent = null;
    }

    /**
     * Walks up the parents of the focus owner. Reaching the glass pane means focus is still in the
     * editor, so nothing happens. Reaching a window, or an applet with no parent, ends the walk:
     * if it is this view's root, the edit is stopped, or cancelled when stopping is refused. A
     * null focus owner changes nothing.
     */
    private void checkFocus(Component currentFocussed) {
        boolean altFlow = NodeView.altFlow;
        if (!isEditing()) {
            return;
        }
        while (currentFocussed != null) {
            if (currentFocussed == view.getGlassPane()) {
                return;
            }
            if (currentFocussed instanceof Window
                    || (currentFocussed instanceof Applet && currentFocussed.getParent() == null)) {
                if (currentFocussed != SwingUtilities.getRoot(view) || stopEditing()) {
                    return;
                }
                cancelEditing();
                if (!altFlow) {
                    return;
                }
            }
            currentFocussed = currentFocussed.getParent();
            if (altFlow) {
                break;
            }
        }
    }

    /**
     * Package-level entry point that lets focus listeners reach the private focus check.
     */
    static void handleFocusChange(CellEditorController controller, Component component) {
        controller.checkFocus(component);
    }
}
