/*
 * Wraps an edge whose path has exactly two points as a straight segment with a bounding rectangle,
 * and gathers points where that segment is split. The constructor reads the path from the edge's
 * LayoutGraph, rejects any other point count, and sorts the two points before building the segment
 * and bounds from them. getUnsplitEndpoints returns the split points plus any path endpoint not
 * already among them, in sorted order.
 */
package app.layout2;

import app.geom.Bounded;
import app.geom.Point;
import app.geom.Rect;
import app.graph.CellList;
import app.graph.Edge;
import app.layout.core.LayoutGraph;
import app.table.BitVectorKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Internal class representing an edge segment defined by an edge path with
 * exactly two points.
 */
class BendSegment implements Bounded {
  private final Edge edge;
  private final LineSegment segment;
  private final Rect bounds;
  private final Set splitPoints;
  private static final long KEY = BitVectorKey.createKey(-2625171647602356816L, -919441910802376532L, null).xorInto(277398730931660L);

  BendSegment(Edge edge) {
    long key = KEY ^ 0x23f98ef1f33dL;
    Point[] path = GeometryUtil.toPointArray(((LayoutGraph)edge.graph()).getPath(edge));
    if (path.length != 2) {
      throw new IllegalArgumentException("Edge path length must be equal to 2.");
    }
    // The bounds use path[0] as origin and the difference to path[1] as size, so both segment and
    // bounds depend on this sorted order.
    Arrays.sort(path);
    this.edge = edge;
    this.segment = new LineSegment(path[0].x, path[0].y, path[1].x, path[1].y);
    this.bounds = new Rect(path[0].x, path[0].y, path[1].x - path[0].x, path[1].y - path[0].y);
    // As a HashSet, a split point added twice (by Point.equals) is kept only once.
    this.splitPoints = new HashSet();
  }

  public Rect getBounds() {
    return bounds;
  }

  LineSegment getSegment() {
    return segment;
  }

  Edge getEdge() {
    return edge;
  }

  void addSplitPoint(Point p) {
    splitPoints.add(p);
  }

  CellList getUnsplitEndpoints() {
    CellList points = new CellList(splitPoints);
    // The path is read again from the graph, so the endpoints reflect the edge's current path
    // rather than the sorted copy used for the segment.
    Point[] path = GeometryUtil.toPointArray(((LayoutGraph)edge.graph()).getPath(edge));
    if (!splitPoints.contains(path[0])) {
      points.add(path[0]);
    }
    if (!splitPoints.contains(path[path.length - 1])) {
      points.add(path[path.length - 1]);
    }
    Collections.sort(points);
    return points;
  }

}
