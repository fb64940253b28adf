package app.layout.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds values per edge, which a {@link LookupAdapter} answers lookups with.
 */
class LookupOwner {
   private final Map lookupMap = new HashMap();

   LookupOwner () {
   }

   static Map lookupMap (LookupOwner owner) {
      return owner.lookupMap;
   }
}
