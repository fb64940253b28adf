package app.layout.core;

import app.graph.DataProvider;
import app.layout2.OrthogonalEdgeRouter2;

public class LayoutStageWrapper implements Stage  {
  OrthogonalEdgeRouter2 flags;

  public LayoutStageWrapper() {
    flags = new OrthogonalEdgeRouter2();
    flags.setSpacing(0);
  }

  public Object  newKey() {
    // Returns the key held by flags; no new key is created.
    return flags.getLayoutKey();
  }
  public void  setKey(Object key) {
    flags.setLayoutKey(key);
  }

  public void  apply(LayoutGraph g, DataProvider core, DataProvider delegee) {
    Object key = newKey();
    // Any provider already under the key is saved and put back after the run. If none existed, the
    // key is left empty.
    DataProvider temp = g.getDataProvider(key);
    g.addDataProvider(key,delegee);

    flags.setLayoutKey(key);

    flags.setMode( (byte) 2);
    flags.doLayout(g);
    g.removeDataProvider(key);
    // put back the provider that was registered before
    if (temp != null) {
      g.addDataProvider(key,temp);
    }
  }

  public OrthogonalEdgeRouter2 getFlags()
  {
    return this.flags;
  }

  public void setFlags(OrthogonalEdgeRouter2 flags)
  {
    this.flags = flags;
  }
}
