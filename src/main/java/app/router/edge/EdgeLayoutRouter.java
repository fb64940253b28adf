/*
 * Stores five data providers, fixed once the constructor runs, and hands each back through a
 * static getter that takes the owning instance as its argument. Nothing here checks for null or
 * copies a provider.
 */
package app.router.edge;

import app.graph.DataProvider;

/**
 * Holds the providers that PrimaryLookup and SecondaryLookup answer from: routed edges from one
 * pair of saved maps, the others from another.
 */
class EdgeLayoutRouter {
   private final DataProvider routedFlags;
   private final DataProvider savedCandidates;
   private final DataProvider savedTargets;
   private final DataProvider savedPrimaryMap;
   private final DataProvider savedSecondaryMap;

   /**
    * Arguments are kept in the order given, and all share one type, so swapping two still compiles
    * but changes which map each lookup reads.
    */
   EdgeLayoutRouter (DataProvider routedFlags, DataProvider savedCandidates, DataProvider savedTargets, DataProvider savedPrimaryMap, DataProvider savedSecondaryMap) {
      this.routedFlags = routedFlags;
      this.savedCandidates = savedCandidates;
      this.savedTargets = savedTargets;
      this.savedPrimaryMap = savedPrimaryMap;
      this.savedSecondaryMap = savedSecondaryMap;
   }

   /**
    * Each getter returns its field as stored, null included.
    */
   static DataProvider getRoutedFlags (EdgeLayoutRouter owner) {
      return owner.routedFlags;
   }

   static DataProvider getSavedCandidates (EdgeLayoutRouter owner) {
      return owner.savedCandidates;
   }

   static DataProvider getSavedTargets (EdgeLayoutRouter owner) {
      return owner.savedTargets;
   }

   static DataProvider getSavedPrimaryMap (EdgeLayoutRouter owner) {
      return owner.savedPrimaryMap;
   }

   static DataProvider getSavedSecondaryMap (EdgeLayoutRouter owner) {
      return owner.savedSecondaryMap;
   }
}
