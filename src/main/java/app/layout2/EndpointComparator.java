package app.layout2;

import app.geom.Point;
import app.graph.Edge;
import app.graph.CellList;
import app.graph.Node;
import app.graph.Stats;
import app.layout.core.LayoutGraph;

import java.util.Comparator;

/**
 *  Compares two edges that meet at the same node by the first points of their paths,
 *  read from that node's end. Single-segment edges are compared by a coordinate of
 *  their first point; other edges by the direction of their first turn and then by
 *  the distance of their first bend from the node.
 */
class EndpointComparator implements Comparator {
  private static final double EPSILON = 1.0e-7;
  LayoutGraph graph;
  Node node;

  public int compare(Object obj1, Object obj2) {
    int atSource1, atSource2;
    Edge edge1 = (Edge) obj1;
    Edge edge2 = (Edge) obj2;
    
    // set if the edge starts at the node
    if (this.node == edge1.source())
      atSource1 = 1;
    else
      atSource1 = 0;
    if (this.node == edge2.source())
      atSource2 = 1;
    else
      atSource2 = 0;

    // Each path needs at least two points, and three unless it is a single segment, or elementAt
    // goes out of range.
    CellList pts1 = this.graph.getPath(edge1);
    int count1 = pts1.size();
    // set if the edge is a single segment
    int linear1 = count1 == 2 ? 1 : 0;
    // walk the points from the node's end
    int n = atSource1 != 0 ? 0 : count1-1;
    Point p0Edge1 = (Point) pts1.elementAt(n);
    n += (atSource1!=0 ? 1 : -1);
    Point p1Edge1 = (Point) pts1.elementAt(n);
    boolean steep1 = this.isSteeper(p0Edge1, p1Edge1);
    boolean turnsLower1 = false;
    if (linear1 == 0) {
      Point p2Edge1 = (Point) pts1.elementAt(n+(atSource1!=0 ? 1 : -1));
      turnsLower1 = this.turnsLower(p0Edge1, p1Edge1, p2Edge1);
    }
    
    CellList pts2 = this.graph.getPath(edge2);
    int count2 = pts2.size();
    int linear2 = count2 == 2 ? 1 : 0;
    int m = atSource2 != 0 ? 0 : count2-1;
    Point p0Edge2 = (Point) pts2.elementAt(m);
    m += (atSource2!=0 ? 1 : -1);
    Point p1Edge2 = (Point) pts2.elementAt(m);
    boolean steep2 = this.isSteeper(p0Edge2, p1Edge2);
    boolean turnsLower2 = false;
    if (linear2 == 0) {
      Point p2Edge2 = (Point) pts2.elementAt(m+(atSource2!=0 ? 1 : -1));
      turnsLower2 = this.turnsLower(p0Edge2, p1Edge2, p2Edge2);
    }
    
    // both edges are single segments
    if (linear1 != 0 && linear2 != 0) {
      // A steep and a flat segment compare as equal, so a stable sort keeps such pairs in their
      // input order.
      if (steep1 != steep2)
        return 0;
      // Steep segments are ranked by the x of their node-end point, flat ones by its y.
      double c1 = steep1 ? p0Edge1.x : p0Edge1.y;
      double c2 = steep2 ? p0Edge2.x : p0Edge2.y;
      if (c1 < c2)
        return -1;
      if (c1 > c2)
        return 1;
      return 0;
    }
    
    // only one edge is a single segment
    if (linear1 != 0) {
      // A single segment sorts before an edge that turns toward higher coordinates and after one
      // that turns toward lower ones.
      if (!turnsLower2)
        return -1;
      return 1;
    }
    if (linear2 != 0) {
      if (!turnsLower1)
        return 1;
      return -1;
    }
    
    // the edges turn in different directions
    if (turnsLower1 && !turnsLower2)
      return -1;
    if (!turnsLower1 && turnsLower2)
      return 1;
    
    // same turn direction: compare the distances of the first bends
    double dist1 = this.distanceFrom(p1Edge1, steep1);
    double dist2 = this.distanceFrom(p1Edge2, steep2);
    // When both turn toward lower coordinates, the nearer bend comes first; when both turn toward
    // higher ones, the farther bend comes first.
    if (turnsLower1) {
      if (dist1 < dist2)
        return -1;
      if (dist1 > dist2)
        return 1;
      return 0;
    }
    if (dist2 < dist1)
      return -1;
    if (dist2 > dist1)
      return 1;
    if (OrthogonalEdgeRouter2.DEBUG != 0)
      Stats.count++;
    return 0;
  }

  private final double distanceFrom(Point point, boolean steep) {
    if (steep)
      return Math.abs(point.y - this.graph.getY(this.node));
    else
      return Math.abs(point.x - this.graph.getX(this.node));
  }

  // whether the path turns towards lower coordinates at p2
  private final boolean turnsLower(Point p1, Point p2, Point p3) {
    // For a mostly vertical segment this tests x at p3, otherwise y. No turn counts as lower: p1
    // (0,0), p2 (0,10), p3 (0,20) gives true.
    if (Math.abs(p1.x-p2.x) < Math.abs(p1.y-p2.y))
      return p3.x <= p2.x;
    else
      return p3.y <= p2.y;
  }

  // whether the segment runs more vertically than horizontally
  private final boolean isSteeper(Point p1, Point p2) {
    // A 45-degree segment counts as flat, because equal spans fail the strict test.
    if (Math.abs(p1.x-p2.x) < Math.abs(p1.y-p2.y))
      return true;
    return false;
  }

  public EndpointComparator(LayoutGraph graph, Node node) {
    this.graph = graph;
    this.node = node;
  }
}
