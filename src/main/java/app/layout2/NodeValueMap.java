/*
 * Keeps values per node in a HashMap; get looks up any key and yields null when it is absent,
 * while isNodeKey accepts only Node instances.
 */
package app.layout2;

import app.graph.Node;
import app.util.BaseValueMap;

import java.util.HashMap;

class NodeValueMap extends BaseValueMap {
  private HashMap nodeValues;

  public boolean isNodeKey(Object obj) {
    if (obj instanceof Node)
      return true;
    return false;
  }

  public Object get(Object key) {
    return nodeValues.get(key);
  }

  public void setNodeValue(Node node, Object o) {
    nodeValues.put(node, o);
  }

  public NodeValueMap() {
    this.nodeValues = new HashMap();
  }
}
