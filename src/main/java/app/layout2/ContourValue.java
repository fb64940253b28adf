package app.layout2;

import app.graph.Edge;
import app.layout.core.EdgeSide;
import app.util.BaseValueMap;

class ContourValue extends BaseValueMap {
  private final DebugFlags owner;

  /**
   * Casts the key to Edge, so any other key type throws ClassCastException.
   */
  public Object get(Object obj) {
    return EdgeSide.of((byte) 0,DebugFlags.sideOf(this.owner,(Edge) obj,true));
  }

  ContourValue(DebugFlags owner) {
    this.owner = owner;
  }
}
