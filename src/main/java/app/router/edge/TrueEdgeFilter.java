package app.router.edge;

import app.util.DataMapAdapter;

class TrueEdgeFilter extends DataMapAdapter {
    private final RouteManager owner;

    TrueEdgeFilter(RouteManager owner) {
        this.owner = owner;
    }

    /**
     * Every key maps to true, so every edge passes.
     */
    @Override
    public boolean getBool(Object paramObject) {
        return true;
    }
}
