package app.layout2;

import app.graph.Edge;
import app.graph.Node;
import app.layout.core.EdgeSide;
import app.layout.core.LayoutGraph;

import java.util.Comparator;

/**
 *  Orders edges at a pivot node by a penalty taken from the sides at their two ends.
 *  A blocked side costs SIDE_PENALTY, a side of kind 1, 2, 4 or 8 costs CORNER_PENALTY,
 *  and the penalty of the end chosen first counts three times. Edges with the lower
 *  total come first.
 */
class SidePenaltyComparator implements Comparator {
  /**
   * Penalties are negative, so the edge with more blocked or corner sides gets the lower total and
   * sorts first.
   */
  private static final int SIDE_PENALTY  = -8;
  private static final int CORNER_PENALTY = -4;
  private static final int NO_PENALTY   = 0;
  private LayoutGraph graph;
  private Node pivotNode;

  public int compare(Object obj1, Object obj2) {
    int n1, n2, n3, n4, p1, p2, p3, p4;
    EdgeSide side1, side2, side3, side4;
    Edge edge1 = (Edge) obj1;
    Edge edge2 = (Edge) obj2;
    
    // pick up the sides at the two ends of each edge
    if (this.pivotNode == edge1.source()) {
      // When the pivot is the edge's source, the near side is the end weighted three times;
      // otherwise the far side is.
      side1 = EdgeSide.near(this.graph, edge1);
      side2 = EdgeSide.far(this.graph, edge1);
      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        side1 = EdgeSide.far(this.graph, edge1);
        side2 = EdgeSide.near(this.graph, edge1);
      }
    }
    else {
      side1 = EdgeSide.far(this.graph, edge1);
      side2 = EdgeSide.near(this.graph, edge1);
    }
    if (this.pivotNode == edge2.source()) {
      side3 = EdgeSide.near(this.graph, edge2);
      side4 = EdgeSide.far(this.graph, edge2);
      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        side3 = EdgeSide.far(this.graph, edge2);
        side4 = EdgeSide.near(this.graph, edge2);
      }
    }
    else {
      side3 = EdgeSide.far(this.graph, edge2);
      side4 = EdgeSide.near(this.graph, edge2);
    }
    
    // determine penalties
    if (side1 != null && side1.blocked())
      n1 = SIDE_PENALTY;
    else
      n1 = 0;
    p1 = this.penalty(side1);
    // Example: a blocked side of kind 2 gives (-8 + -4) * 3 = -36 for this end.
    n1 = (n1+p1)*3;
    if (side2 != null && side2.blocked())
      n2 = SIDE_PENALTY;
    else
      n2 = 0;
    p2 = this.penalty(side2);
    n2 = n2+p2;
    if (side3 != null && side3.blocked())
      n3 = SIDE_PENALTY;
    else
      n3 = 0;
    p3 = this.penalty(side3);
    n3 = (n3+p3)*3;
    if (side4 != null && side4.blocked())
      n4 = SIDE_PENALTY;
    else
      n4 = 0;
    p4 = this.penalty(side4);
    n4 = n4+p4;
    
    // Totals range from 0 down to -48, which is -36 for the first end plus -12 for the second.
    // Equal totals give 0.
    if (n1+n2 < n3+n4)
      return -1;
    else if (n1+n2 > n3+n4)
      return 1;
    
    return 0;
  }

  /**
   * A null side, or a side of any kind other than 1, 2, 4 or 8, costs NO_PENALTY.
   */
  private int penalty(EdgeSide side) {
    int penalty = NO_PENALTY;
    if (side != null) {
      switch (side.kind()) {
      case 1:
      case 2:
      case 4:
      case 8:
        // all of these kinds carry the same penalty
        penalty = CORNER_PENALTY;
        if (OrthogonalEdgeRouter2.DEBUG != 0)
          break;
        return penalty;
        
      default:
        break;
      }
      penalty = NO_PENALTY;
    }
    return penalty;
  }

  /**
   * Lets one comparator instance be reused for another pivot between sorts.
   */
  public void setPivotNode(Node node) {
    this.pivotNode = node;
  }

  public SidePenaltyComparator(LayoutGraph graph, Node node) {
    this.graph = graph;
    this.pivotNode = node;
  }
}
