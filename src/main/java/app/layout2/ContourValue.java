/*
 * Maps each edge key to an EdgeSide built from a zero byte and the router's side value for that
 * edge.
 */
package app.layout2;

import app.graph.Edge;
import app.layout.core.EdgeSide;
import app.util.BaseValueMap;

class ContourValue extends BaseValueMap {
  private final OrthogonalEdgeRouter2 owner;

  public Object get(Object obj) {
    return EdgeSide.of((byte) 0,OrthogonalEdgeRouter2.sideOf(this.owner,(Edge) obj,true));
  }

  ContourValue(OrthogonalEdgeRouter2 owner) {
    this.owner = owner;
  }
}
