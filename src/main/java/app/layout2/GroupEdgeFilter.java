package app.layout2;

import app.graph.DataProvider;
import app.graph.Edge;
import app.util.BaseValueMap;

class GroupEdgeFilter extends BaseValueMap {
  private final byte originalSoa;
  private final DataProvider selectedOrig;
  private final DataProvider selectedNodes;
  private final DataProvider groupBorderMap;
  private final DataProvider groupNodes;
  private final GroupNodeRouterStage owner;

  /**
   * Under originalSoa 2 the edge must also be selected. Except under 4, an edge whose source is a
   * group border is rejected; under 4 at least one end must be a selected node. A passing edge
   * must still touch a group node.
   */
  public boolean getBool(Object obj) {
    Edge edge = (Edge) obj;
    if (this.originalSoa == 2
        && !this.selectedOrig.getBool(edge))
      return false;
    if (this.originalSoa != 4) {
      if (this.groupBorderMap.getBool(edge.source()))
        return false;
    }
    else if (!this.selectedNodes.getBool(edge.source())
        && !this.selectedNodes.getBool(edge.target()))
      return false;
    return (this.groupNodes.getBool(edge.source())
        || this.groupNodes.getBool(edge.target()));
  }

  GroupEdgeFilter(GroupNodeRouterStage owner, byte originalSoa,
      DataProvider selectedOrig, DataProvider selectedNodesDp,
      DataProvider groupBorderMap, DataProvider groupNodesDp) {
    this.owner = owner;
    this.originalSoa = originalSoa;
    this.selectedOrig = selectedOrig;
    this.selectedNodes = selectedNodesDp;
    this.groupBorderMap = groupBorderMap;
    this.groupNodes = groupNodesDp;
  }
}
