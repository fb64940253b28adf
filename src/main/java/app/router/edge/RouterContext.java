/*
 * Carries the graph, the layout data and the owning router for one routing run. It also tracks
 * elapsed time against the router's maximum duration and hands out per-edge lookup entries.
 * setTimestamp must be called at the start of the run, because getRemainingTime measures from that
 * value.
 */
package app.router.edge;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.layout.core.LayoutGraph;
import app.layout.data.LayoutData;
import app.util.Maps;

public class RouterContext {
    private final LayoutGraph graph;
    private final LayoutData layoutData;
    private final EdgeRouter owner;
    private long timestamp;
    private EdgeMap entryMap;

    public RouterContext(LayoutGraph graph, LayoutData layoutData, EdgeRouter owner) {
        this.graph = graph;
        this.layoutData = layoutData;
        this.owner = owner;
    }

    public LayoutGraph getGraph() {
        return this.graph;
    }

    public LayoutData getLayoutData() {
        return this.layoutData;
    }

    public EdgeRouter getOwner() {
        return this.owner;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getRemainingTime() {
        // The result is clamped at zero. For example, a maximum duration of 5000 ms gives 3000
        // after 2000 ms have passed and 0 after 6000 ms.
        return Math.max(0L, this.owner.getMaxDuration() - (System.currentTimeMillis() - this.timestamp));
    }

    LookupEntry getLookupEntry(Edge edge) {
        // The entry map is filled from the graph's edges on first use, so an edge added after that
        // has no entry.
        return (LookupEntry) getEntryMap().get(edge);
    }

    // lazily creates one entry per edge of the graph
    private EdgeMap getEntryMap() {
        if (this.entryMap == null) {
            this.entryMap = Maps.createEdgeMap();
            EdgeCursor cursor = this.graph.edges();
            do {
                if (!cursor.ok()) {
                    break;
                }
                Edge edge = cursor.edge();
                EdgeMap m = this.entryMap;
                if (EdgeRouter.FLAG) {
                    return m;
                }
                m.set(edge, new LookupEntry(edge));
                cursor.next();
            } while (!EdgeRouter.FLAG);
        }
        return this.entryMap;
    }
}
