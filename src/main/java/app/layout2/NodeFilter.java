/*
 * Answers true for Edge instances and false for any other object, including nodes and null.
 */
package app.layout2;

import app.graph.Edge;
import app.util.BaseValueMap;

class NodeFilter extends BaseValueMap {
  public boolean getBool(Object obj) {
    if (obj instanceof Edge)
      return true;
    return false;
  }

  private final OrthogonalEdgeRouter2 owner;

  NodeFilter(OrthogonalEdgeRouter2 owner) {
    this.owner = owner;
  }
}
