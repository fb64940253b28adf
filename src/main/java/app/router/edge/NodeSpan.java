/*
 * Holds two port nodes with shape bounds and an index. getMin and getMax return the smaller and
 * larger of the two ports' order values, regardless of which end is the source.
 */
package app.router.edge;

import java.awt.Shape;

class NodeSpan {
    final PortNode target;
    final PortNode source;
    final int index;
    final Shape bounds;

    private NodeSpan(PortNode source, PortNode target, Shape bounds, int index) {
        this.source = source;
        this.target = target;
        this.bounds = bounds;
        this.index = index;
    }

    public int getMin() {
        return Math.min(this.source.order, this.target.order);
    }

    public int getMax() {
        return Math.max(this.source.order, this.target.order);
    }

    NodeSpan(PortNode source, PortNode target, Shape bounds, int index, AccessMarker marker) {
        this(source, target, bounds, index);
    }
}
