package app.layout2;

import app.graph.DataProvider;
import app.graph.Edge;
import app.layout.core.LayoutStage;
import app.util.BaseValueMap;

class PartitionFilter extends BaseValueMap {
  private final byte originalSoa;
  private final DataProvider selectedOrig;
  private final DataProvider selectedNodes;
  private final DataProvider partitionFlags;
  private final LayoutStage owner;

  /**
   * Under originalSoa 2 the edge must be selected. Except under 4, an edge whose source is flagged
   * is rejected; under 4 at least one end must be a selected node. Any other edge passes.
   */
  public boolean getBool(Object obj) {
    Edge edge = (Edge) obj;
    if (this.originalSoa == 2
        && !this.selectedOrig.getBool(edge))
      return false;
    if (this.originalSoa != 4) {
      if (this.partitionFlags.getBool(edge.source()))
        return false;
    }
    else if (!this.selectedNodes.getBool(edge.source())
        && !this.selectedNodes.getBool(edge.target()))
      return false;
    return true;
  }

  PartitionFilter(LayoutStage owner, byte originalSoa,
      DataProvider selOrig, DataProvider selNodes, DataProvider partFlags) {
    this.owner = owner;
    this.originalSoa = originalSoa;
    this.selectedOrig = selOrig;
    this.selectedNodes = selNodes;
    this.partitionFlags = partFlags;
  }

}
