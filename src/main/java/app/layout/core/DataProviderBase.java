package app.layout.core;

import app.graph.DataMap;
import app.graph.DataProvider;

/**
 * Data provider that answers each key through {@link #lookup}; unless a subclass looks values
 * up elsewhere, they come from the given map.
 */
abstract class DataProviderBase implements DataProvider {
   private final DataMap map;

   /**
    * @param owner the object whose values the provider answers with
    * @param map the map to answer from
    */
   DataProviderBase (Object owner, DataMap map) {
      this.map = map;
   }

   public Object get (Object key) {
      return lookup(key);
   }

   Object lookup (Object key) {
      return map.get(key);
   }
}
