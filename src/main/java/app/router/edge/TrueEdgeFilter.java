/*
 * A boolean edge map that answers true for every key, so no edge is filtered out.
 */
package app.router.edge;

import app.util.BaseValueMap;

class TrueEdgeFilter extends BaseValueMap {
    private final RouteManager owner;

    TrueEdgeFilter(RouteManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean getBool(Object key) {
        return true;
    }
}
