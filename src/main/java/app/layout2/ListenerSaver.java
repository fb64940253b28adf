/*
 * Replaces the LookupKeys.LOOKUP_KEY provider already on a graph with a BusAwareLookup that also
 * holds newListener, and puts the saved provider back on uninstall. Without such a provider,
 * install registers nothing and uninstall does nothing.
 */
package app.layout2;

import app.graph.DataProvider;
import app.layout.core.LayoutGraph;
import app.layout.core.base.LookupKeys;

class ListenerSaver {
   DataProvider savedListener;

   void install(LayoutGraph graph, DataProvider newListener) {
      this.savedListener = graph.getDataProvider(LookupKeys.LOOKUP_KEY);
      if (this.savedListener != null) {
         BusAwareLookup bal = new BusAwareLookup(this, newListener);
         graph.addDataProvider(LookupKeys.LOOKUP_KEY, bal);
      }

   }

   void uninstall(LayoutGraph graph) {
      if (this.savedListener != null) {
         graph.addDataProvider(LookupKeys.LOOKUP_KEY, this.savedListener);
      }

   }
}
