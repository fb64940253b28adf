package app.layout.core;

import app.graph.DataMap;
import app.graph.Edge;

/**
 * Data provider that answers lookups for edges from the owner's map.
 */
class LookupAdapter extends DataProviderBase {

    private final LookupOwner owner;


    LookupAdapter(LookupOwner owner, DataMap map) {
      super(owner, map);
      this.owner = owner;
    }

    /**
     * Only edges are looked up in the owner's map; any other key, including null, yields null.
     */
    Object lookup(Object key) {
      if(key instanceof Edge) {
        return LookupOwner.lookupMap(owner).get(key);
      } else {
        return null;
      }
    }

}
