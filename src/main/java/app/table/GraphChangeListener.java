/*
 * Keeps a ClipboardManager bound to the current Graph2D. On a "Graph2D" property change it
 * unregisters the old graph if there is one, registers the new one, then updates the manager's
 * state; other properties are ignored.
 */
package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class GraphChangeListener implements PropertyChangeListener {
    private final ClipboardManager manager;

    GraphChangeListener(ClipboardManager manager) {
        this.manager = manager;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if("Graph2D".equals(event.getPropertyName())) {
            Graph2D oldGraph = (Graph2D)event.getOldValue();
            Graph2D newGraph = (Graph2D)event.getNewValue();
            if(oldGraph != null) {
                this.manager.unregisterGraph(oldGraph);
            }

            this.manager.registerGraph(newGraph);
            this.manager.updateState();
        }

    }
}
