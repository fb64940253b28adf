package app.layout2;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;
import app.layout.core.NodeBounds;

/**
 * This class ensures that the end points of edge paths lie within the
 * bounds of the nodes that they belong to.
 */
public class ClampingLayout extends AbstractLayouter {

  /**
   * {@inheritDoc}
   */
  public boolean canLayout(final LayoutGraph graph) {
    // Without a delegate, every graph is accepted.
    final Layouter delegate = getDelegate();
    return delegate == null || delegate.canLayout(graph);
  }


  /**
   * {@inheritDoc}
   */
  public void doLayout(final LayoutGraph graph) {
    // doLayout only moves path end points and does not run the delegate.
    final NodeCursor nIt = graph.nodes();
    while (nIt.ok()) {
      final Node node = nIt.node();

      // consider all edges at the node
      final EdgeCursor iIt = node.edges();
      while (iIt.ok()) {
        final Edge edge = iIt.edge();

        Point bendPoint;
        NodeBounds nBounds;
        CellList path = graph.getPath(edge);

        // Each edge is visited at both end nodes. The source check handles the first path point
        // and the target check the last. A self-loop passes both checks at the same visit.
        if (edge.source() == node) {
          // the first point of the path belongs to the source node
          final ListCell b = path.cellAt(0);
          bendPoint = (Point) b.getInfo();
          nBounds = graph.getNodeBounds(node);
          final double px = bendPoint.getX();
          final double py = bendPoint.getY();
          final double nx = nBounds.getX();
          final double ny = nBounds.getY();
          // The node bounds are inclusive, so a point exactly on the border stays unchanged.
          if (!(py >= ny && py <= ny + nBounds.getHeight() &&
                  px >= nx && px <= nx + nBounds.getWidth()))
            clampPoint(nBounds, b);
        }

        if (edge.target() == node) {
          // the last point of the path belongs to the target node
          final ListCell b = path.cellAt(path.size() - 1);
          bendPoint = (Point) b.getInfo();
          nBounds = graph.getNodeBounds(node);
          final double px = bendPoint.getX();
          final double py = bendPoint.getY();
          final double nx = nBounds.getX();
          final double ny = nBounds.getY();
          if (!(py >= ny && py <= ny + nBounds.getHeight() &&
                          px >= nx && px <= nx + nBounds.getWidth()))
            clampPoint(nBounds, b);
        }

        // The path is written back even when no point moved.
        graph.setPath(edge, path);

        iIt.next();
      }

      nIt.next();
    }
  }


  /**
   * Moves the point stored in the given cell onto the node bounds.
   */
  private void clampPoint(final NodeBounds nBounds, final ListCell target) {
    // The y coordinate is fixed before the x coordinate, and each step builds on the point from
    // the previous one. Bounds (0,0,10,10) and point (15,-5) give (15,0) and then (10,0).
    Point bendPoint = (Point) target.getInfo();
    final double nx = nBounds.getX();
    final double ny = nBounds.getY();
    double px = bendPoint.getX();
    double py = bendPoint.getY();
    if (py < ny)
      target.setInfo(bendPoint = new Point(bendPoint.x, ny));
    if (px < nx)
      target.setInfo(bendPoint = new Point(nx, bendPoint.y));
    if (py > ny + nBounds.getHeight())
      target.setInfo(bendPoint = new Point(bendPoint.x, ny + nBounds.getHeight()));
    if (px > nx + nBounds.getWidth())
      target.setInfo(new Point(nx + nBounds.getWidth(), bendPoint.y));
  }
}
