package app.layout2;

import app.graph.Edge;
import app.util.BaseValueMap;

import java.util.HashMap;

/**
 *  A simple edge-to-value hash table
 */
class EdgeValueMap extends BaseValueMap {
  private HashMap edgeValues;

  /**
   * Only Edge instances count as edge keys. get still looks up any object and returns null when
   * it is absent.
   */
  public boolean isEdgeKey(Object obj) {
    if (obj instanceof Edge)
      return true;
    return false;
  }

  public Object get(Object key) {
    return edgeValues.get(key);
  }

  public void setEdgeValue(Edge edge, Object o) {
    edgeValues.put(edge, o);
  }

  public EdgeValueMap() {
    this.edgeValues = new HashMap();
  }
}
