/*
 * Holds the routing state of one edge. Each per-end property is stored twice, and the boolean
 * isSource argument picks the source or the target copy in every getter and setter. Besides these
 * pairs it keeps a node, a dirty mark, an order number and an optional point list. addPoint or
 * readPoints create the point list when it is first needed, setPoints can replace it, and
 * setEndPoint edits its end cells only once it exists.
 */
package app.layout2;

import app.graph.CellList;
import app.graph.Edge;
import app.graph.ItemCursor;
import app.graph.Node;
import java.util.Collection;

class EdgeRoutingInfo {

  private Edge edge;

  private boolean sourceFlag = false;

  private boolean targetFlag = false;

  /**
   * Package-visible and not touched by any method here.
   */
  int order;

  /**
   * Both stay null until setBends stores a collection for that end.
   */
  private Collection targetBends, sourceBends;

  private boolean fixedSource, fixedTarget, sourceSet, targetSet, dirty;

  private CellList sourcePath, targetPath;

  private Node node;

  private CellList points;

  public EdgeRoutingInfo(Edge edge) {
    this.edge = edge;
  }

  public Edge getEdge() {
    return edge;
  }

  public boolean getFlag(boolean isSource) {
    return (isSource) ? sourceFlag : targetFlag;
  }

  /**
   * The value applies to whichever end isSource picks.
   */
  public void setFlag(boolean flag, boolean isSource) {
    if (isSource) {
      this.sourceFlag = flag;
    } else {
      this.targetFlag = flag;
    }
  }

  public boolean getFixed(boolean isSource) {
    return (isSource) ? fixedSource : fixedTarget;
  }

  public Collection getBends(boolean isSource) {
    return (isSource) ? sourceBends : targetBends;
  }

  public boolean isSet(boolean isSource) {
    return (isSource) ? sourceSet : targetSet;
  }

  public CellList getPath(boolean isSource) {
    return (isSource) ? sourcePath : targetPath;
  }

  public Node getNode() {
    return node;
  }

  /**
   * Gives null, not an empty cursor, while no point list exists, so callers must check before
   * iterating.
   */
  public ItemCursor getPointCursor() {
    return (points != null) ? points.cursor() : null;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setBends(boolean isSource, Collection bends) {
    if (isSource) {
      this.sourceBends = bends;
    } else {
      this.targetBends = bends;
    }
  }

  public void setFixed(boolean isSource, boolean fixed) {
    if (isSource) {
      this.fixedSource = fixed;
    } else {
      this.fixedTarget = fixed;
    }
  }

  public void setSet(boolean isSource, boolean set) {
    if (isSource) {
      this.sourceSet = set;
    } else {
      this.targetSet = set;
    }
  }

  public void setPath(boolean isSource, CellList path) {
    if (isSource) {
      this.sourcePath = path;
    } else {
      this.targetPath = path;
    }
  }

  public void setNode(Node node) {
    this.node = node;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public void addPoint(app.geom.Point p) {
    if (points == null)
      points = new CellList();
    points.add(p);
  }

  /**
   * Does nothing without a list; otherwise replaces the info of the first cell (start true) or
   * last cell in place, so the length never changes and a one-point list has both ends in the same
   * cell.
   */
  public void setEndPoint(boolean start, app.geom.Point point) {
    if (points == null)
      return;
    (start ? points.firstCell() : points.lastCell()).setInfo(point);
  }

  public void setPoints(CellList points) {
    this.points = points;
  }

  /**
   * Refills the existing list, or a new one if there is none, with all elements of p. The cursor
   * is reset before reading.
   */
  public void readPoints(ItemCursor p) {
    if (points == null) {
      points = new CellList();
      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        points.clear();
      }
    } else {
      points.clear();
    }
    p.reset();
    while (p.ok()) {
      points.add((app.geom.Point) p.current());
      p.next();
      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        break;
      }
    }
  }
}
