package app.table;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class GraphChangeListener implements PropertyChangeListener {
    private final ClipboardManager delegation;

    GraphChangeListener(ClipboardManager view) {
        this.delegation = view;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Only the "Graph2D" property is handled; all other changes are ignored.
        if("Graph2D".equals(event.getPropertyName())) {
            Graph2D oldGraph = (Graph2D)event.getOldValue();
            Graph2D newGraph = (Graph2D)event.getNewValue();
            if(oldGraph != null) {
                this.delegation.unregisterGraph(oldGraph);
            }

            // The old graph is unregistered before the new one is registered, and state is updated
            // last.
            this.delegation.registerGraph(newGraph);
            this.delegation.updateState();
        }

    }
}
