package app.layout.core;

import app.graph.DataProvider;
import app.layout2.DebugFlags;

public class LayoutStageWrapper implements Stage  {
  DebugFlags flags;

  public LayoutStageWrapper() {
    flags = new DebugFlags();
    flags.setSpacing(0);
  }

  public Object  newKey() {
    // Returns the key held by flags; no new key is created.
    return flags.getKey();
  }
  public void  setKey(Object key) {
    flags.setKey(key);
  }

  public void  apply(LayoutGraph g, DataProvider core, DataProvider delegee) {
    Object key = newKey();
    // Any provider already under the key is saved and put back after the run. If none existed, the
    // key is left empty.
    DataProvider temp = g.getDataProvider(key);
    g.addDataProvider(key,delegee);

    flags.setKey(key);

    flags.setMode( (byte) 2);
    flags.doLayout(g);
    g.removeDataProvider(key);
    // put back the provider that was registered before
    if (temp != null) {
      g.addDataProvider(key,temp);
    }
  }

  public DebugFlags getFlags()
  {
    return this.flags;
  }

  public void setFlags(DebugFlags flags)
  {
    this.flags = flags;
  }
}
