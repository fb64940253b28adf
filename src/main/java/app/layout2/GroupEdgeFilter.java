package app.layout2;

import app.graph.DataProvider;
import app.graph.Edge;
import app.util.BaseValueMap;

class GroupEdgeFilter extends BaseValueMap {
  private final byte originalMode;
  private final DataProvider originalSelection;
  private final DataProvider selectedNodes;
  private final DataProvider groupBorderMap;
  private final DataProvider groupNodes;
  private final GroupNodeRouterStage owner;

  /**
   * Under originalMode 2 the edge must also be selected. Except under 4, an edge whose source is a
   * group border is rejected; under 4 at least one end must be a selected node. A passing edge
   * must still touch a group node.
   */
  public boolean getBool(Object obj) {
    Edge edge = (Edge) obj;
    if (this.originalMode == 2
        && !this.originalSelection.getBool(edge))
      return false;
    if (this.originalMode != 4) {
      if (this.groupBorderMap.getBool(edge.source()))
        return false;
    }
    else if (!this.selectedNodes.getBool(edge.source())
        && !this.selectedNodes.getBool(edge.target()))
      return false;
    return (this.groupNodes.getBool(edge.source())
        || this.groupNodes.getBool(edge.target()));
  }

  GroupEdgeFilter(GroupNodeRouterStage owner, byte originalMode,
      DataProvider originalSelection, DataProvider selectedNodesDp,
      DataProvider groupBorderMap, DataProvider groupNodesDp) {
    this.owner = owner;
    this.originalMode = originalMode;
    this.originalSelection = originalSelection;
    this.selectedNodes = selectedNodesDp;
    this.groupBorderMap = groupBorderMap;
    this.groupNodes = groupNodesDp;
  }
}
