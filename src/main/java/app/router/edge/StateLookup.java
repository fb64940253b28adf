/*
 * Maps each edge key to the owning router's edge info; a key that is not an Edge makes the cast
 * fail.
 */
package app.router.edge;

import app.graph.Edge;
import app.util.BaseValueMap;

class StateLookup extends BaseValueMap {
    private final EdgeRouter owner;

    StateLookup(EdgeRouter owner) {
        this.owner = owner;
    }

    @Override
    public Object get(Object key) {
        return this.owner.getEdgeInfo((Edge) key);
    }
}
