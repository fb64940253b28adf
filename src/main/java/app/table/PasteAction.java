/*
 * Swing action that pastes the ClipboardManager's contents into its graph, picks a target group
 * node by policy, and selects what was pasted. It listens to the manager so that its enabled state
 * follows the manager's "empty" property. actionPerformed starts from the PASTE_LOCATION action
 * value, replaced by the view center when that point lies outside the visible canvas. It then
 * chooses a parent group, pastes, selects each added node with its edges, and stores the manager's
 * next paste location back into PASTE_LOCATION for the following paste.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import app.layout.grouping.Hierarchy;

final class PasteAction extends AbstractAction implements PropertyChangeListener {
    private final ClipboardManager manager;

    PasteAction(ClipboardManager manager) {
        super("Paste");
        this.manager = manager;
        // The enabled state is set once here; later changes arrive through propertyChange.
        this.setEnabled(!manager.isEmpty());
        manager.addPropertyChangeListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        Graph2D graph = this.manager.getGraph();
        app.geom.Location location = (app.geom.Location)this.getValue("PASTE_LOCATION");
        if(location == null) {
            location = new app.geom.Location();
        }

        ViewComponent view = ClipboardManager.getViewSource(this.manager).getCurrentView();
        if(view instanceof GraphCanvas) {
            GraphCanvas canvas = (GraphCanvas)view;
            // A remembered location that has scrolled out of view would put the paste off-screen,
            // so the visible center is used instead.
            if(!canvas.getVisibleRect().contains(location.x, location.y)) {
                location = new app.geom.Location(canvas.getViewCenter().getX(), canvas.getViewCenter().getY());
            }
        }

        // Node count before pasting; every node beyond this count afterwards is treated as pasted.
        int nodeCount = graph.nodeCount();
        app.graph.Node target = null;
        Object policyValue = this.getValue("PASTE_TARGET_GROUP_POLICY");
        byte policy;
        // A Byte under PASTE_TARGET_GROUP_POLICY overrides the manager's policy; any other value,
        // or none, falls back to the manager.
        if(policyValue instanceof Byte) {
            policy = ((Byte)policyValue).byteValue();
        } else {
            policy = this.manager.getPasteTargetGroupPolicy();
        }

        // Policy 1 uses hit testing, policy 2 uses distance to group centers, and any other value
        // pastes with a null target.
        switch(policy) {
        case 1: {
            // the first group node hit at the paste location
            ViewComponent currentView = ClipboardManager.getViewSource(this.manager).getCurrentView();
            HitInfo hits;
            if(currentView instanceof GraphCanvas) {
                // Hit-tests nodes only, through the canvas when there is one and directly on the
                // graph otherwise.
                hits = ((GraphCanvas)currentView).hitTest(location.getX(), location.getY(), HitCandidates.NODES, false);
            } else {
                hits = new HitInfo(graph, new HitCandidates().collect(graph, HitCandidates.NODES), location.getX(), location.getY(), false);
            }

            Hierarchy hierarchy = graph.getHierarchyManager();
            // With no hierarchy or no hit nodes, the target stays null.
            if(hierarchy != null && hits.hasHitNodes()) {
                app.graph.ItemCursor cursor = hits.hitNodes();

                while(cursor.ok()) {
                    app.graph.Node node = (app.graph.Node)cursor.current();
                    if(hierarchy.isGroupNode(node)) {
                        target = node;
                        break;
                    }

                    cursor.next();
                }
            }
            break;
        }
        case 2: {
            // the nearest group node, preferring those that contain the paste location
            double minDistance = Double.POSITIVE_INFINITY;
            // Once any group node's shape contains the location, only containing groups compete by
            // center distance. For example, group A not containing at distance 5, then group B
            // containing at distance 20: B replaces A, and a later non-containing group at
            // distance 1 is skipped.
            boolean containing = false;
            Hierarchy hierarchy = graph.getHierarchyManager();
            app.graph.NodeCursor nodes = graph.nodes();

            while(nodes.ok()) {
                app.graph.Node node = nodes.node();
                if(hierarchy != null && hierarchy.isGroupNode(node)) {
                    NodeView shape = graph.getNodeView(node);
                    if(containing) {
                        if(shape.contains(location.getX(), location.getY())) {
                            double distance = location.distance(shape.getCenterX(), shape.getCenterY());
                            if(minDistance > distance) {
                                minDistance = distance;
                                target = node;
                            }
                        }
                    } else if(shape.contains(location.getX(), location.getY())) {
                        containing = true;
                        minDistance = location.distance(shape.getCenterX(), shape.getCenterY());
                        target = node;
                    } else {
                        double distance = location.distance(shape.getCenterX(), shape.getCenterY());
                        if(minDistance > distance) {
                            minDistance = distance;
                            target = node;
                        }
                    }
                }

                nodes.next();
            }
            break;
        }
        default:
            break;
        }

        this.manager.paste(graph, target, location.getX(), location.getY());
        graph.unselectAll();
        // Walks backward from the last node, one step per added node; this selects the pasted
        // nodes only if paste appends them at the end.
        app.graph.NodeCursor pasted = graph.allNodes();
        pasted.toLast();

        // select the nodes added by the paste, and their edges
        while(graph.nodeCount() > nodeCount) {
            graph.setSelected(pasted.node(), true);
            graph.setSelectedEdges(pasted.node().edges(), true);
            ++nodeCount;
            pasted.prev();
        }

        // The stored location becomes the starting point of the next actionPerformed.
        this.putValue("PASTE_LOCATION", this.manager.nextPasteLocation(location.x, location.y));
        graph.updateViews();
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Only the "empty" property changes the enabled state.
        if(event.getPropertyName().equals("empty")) {
            this.setEnabled(!this.manager.isEmpty());
        }

    }
}
