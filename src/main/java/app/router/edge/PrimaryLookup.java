/*
 * Answers per-key lookups from maps saved in the owning router. Keys flagged as routed read the
 * saved candidates map and other keys read the saved targets map; the result is null when the
 * chosen map is absent.
 */
package app.router.edge;

import app.util.BaseValueMap;

class PrimaryLookup extends BaseValueMap {

    private final EdgeLayoutRouter owner;

    PrimaryLookup(EdgeLayoutRouter owner) {
        this.owner = owner;
    }

    @Override
    public Object get(Object key) {
        if (EdgeLayoutRouter.getRoutedFlags(this.owner).getBool(key)) {
            return EdgeLayoutRouter.getSavedCandidates(this.owner) != null ? EdgeLayoutRouter.getSavedCandidates(this.owner).get(key) : null;
        }

        return EdgeLayoutRouter.getSavedTargets(this.owner) != null ? EdgeLayoutRouter.getSavedTargets(this.owner).get(key) : null;
    }
}
