package app.layout2;

import app.graph.DataProvider;
import app.graph.Edge;
import app.util.Filter;

/**
 * Internal helper class accepting edges with at least one selected end node.
 */
class SelectedEdgeFilter implements Filter {
  private final DataProvider selectedNodes;

  SelectedEdgeFilter(DataProvider selectedNodes) {
    this.selectedNodes = selectedNodes;
  }

  /**
   * An edge passes if its source or its target is selected; the provider is queried with nodes.
   */
  public boolean accept(Object o) {
    Edge e = (Edge)o;
    return selectedNodes.getBool(e.source()) || selectedNodes.getBool(e.target());
  }

}
