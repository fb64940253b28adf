package app.layout2;

import app.graph.DataProvider;
import app.graph.Edge;
import app.layout.core.LayoutStage;
import app.util.BaseValueMap;

class PartitionFilter extends BaseValueMap {
  private final byte originalMode;
  private final DataProvider originalSelection;
  private final DataProvider selectedNodes;
  private final DataProvider partitionFlags;
  private final LayoutStage owner;

  /**
   * Under originalMode 2 the edge must be selected. Except under 4, an edge whose source is flagged
   * is rejected; under 4 at least one end must be a selected node. Any other edge passes.
   */
  public boolean getBool(Object obj) {
    Edge edge = (Edge) obj;
    if (this.originalMode == 2
        && !this.originalSelection.getBool(edge))
      return false;
    if (this.originalMode != 4) {
      if (this.partitionFlags.getBool(edge.source()))
        return false;
    }
    else if (!this.selectedNodes.getBool(edge.source())
        && !this.selectedNodes.getBool(edge.target()))
      return false;
    return true;
  }

  PartitionFilter(LayoutStage owner, byte originalMode,
      DataProvider selOrig, DataProvider selNodes, DataProvider partFlags) {
    this.owner = owner;
    this.originalMode = originalMode;
    this.originalSelection = selOrig;
    this.selectedNodes = selNodes;
    this.partitionFlags = partFlags;
  }

}
