/*
 * Adapts an OrthogonalEdgeRouter2 to the Stage interface. apply registers delegee on the graph
 * under the router's layout key, runs the router, then removes it and re-registers any provider
 * that held that key before.
 */
package app.layout.core;

import app.graph.DataProvider;
import app.layout2.OrthogonalEdgeRouter2;

public class LayoutStageWrapper implements Stage  {
  OrthogonalEdgeRouter2 router;

  public LayoutStageWrapper() {
    router = new OrthogonalEdgeRouter2();
    router.setSpacing(0);
  }

  public Object  getKey() {
    return router.getLayoutKey();
  }
  public void  setKey(Object key) {
    router.setLayoutKey(key);
  }

  public void  apply(LayoutGraph g, DataProvider core, DataProvider delegee) {
    Object key = getKey();
    DataProvider previous = g.getDataProvider(key);
    g.addDataProvider(key,delegee);

    router.setLayoutKey(key);

    // Mode 2 is forced on every run, overriding any mode set on the router.
    router.setMode( (byte) 2);
    router.doLayout(g);
    g.removeDataProvider(key);
    // put back the provider that was registered before
    if (previous != null) {
      g.addDataProvider(key,previous);
    }
  }

  public OrthogonalEdgeRouter2 getRouter()
  {
    return this.router;
  }

  public void setRouter(OrthogonalEdgeRouter2 router)
  {
    this.router = router;
  }
}
