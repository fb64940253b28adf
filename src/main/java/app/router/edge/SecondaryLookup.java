/*
 * Answers per-key lookups from maps saved in the owning router. Keys flagged as routed read the
 * saved primary map and other keys read the saved secondary map; the result is null when the
 * chosen map is absent.
 */
package app.router.edge;

import app.util.BaseValueMap;

class SecondaryLookup extends BaseValueMap {

    private final EdgeLayoutRouter owner;

    SecondaryLookup(EdgeLayoutRouter owner) {
        this.owner = owner;
    }

    @Override
    public Object get(Object key) {
        if (EdgeLayoutRouter.getRoutedFlags(this.owner).getBool(key)) {
            return EdgeLayoutRouter.getSavedPrimaryMap(this.owner) != null ? EdgeLayoutRouter.getSavedPrimaryMap(this.owner).get(key) : null;
        }

        return EdgeLayoutRouter.getSavedSecondaryMap(this.owner) != null ? EdgeLayoutRouter.getSavedSecondaryMap(this.owner).get(key) : null;
    }
}
