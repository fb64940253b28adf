package app.layout2;

import app.geom.EdgeKey;
import app.util.BaseValueMap;

import java.util.HashMap;

/**
 *  A simple edge-to-value hash table
 */
class EdgeValueMap extends BaseValueMap {
  private HashMap edgeValues;

  /**
   * Only EdgeKey instances count as edge keys. get still looks up any object and returns null when
   * it is absent.
   */
  public boolean isEdgeKey(Object obj) {
    if (obj instanceof EdgeKey)
      return true;
    return false;
  }

  public Object get(Object key) {
    return edgeValues.get(key);
  }

  public void setEdgeValue(EdgeKey edge, Object o) {
    edgeValues.put(edge, o);
  }

  public EdgeValueMap() {
    this.edgeValues = new HashMap();
  }
}
