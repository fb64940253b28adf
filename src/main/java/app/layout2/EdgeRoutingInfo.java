package app.layout2;

import java.util.Collection;

class EdgeRoutingInfo {

  private b.i.r edge;

  private boolean sourceFlag = false;

  private boolean targetFlag = false;

  int order;

  private Collection targetBends, sourceBends;

  private boolean fixedSource, fixedTarget, sourceSet, targetSet, dirty;

  private b.i.E sourcePath, targetPath;

  private b.i.s node;

  private b.i.E points;

  public EdgeRoutingInfo(b.i.r edge) {
    this.edge = edge;
  }

  public b.i.r getEdge() {
    return edge;
  }

  /**
   * Each end's state is kept separately; isSource picks the source end, otherwise the target end.
   */
  public boolean getFlag(boolean isSource) {
    return (isSource) ? sourceFlag : targetFlag;
  }

  /**
   * The value applies to whichever end isSource picks, despite the parameter's name.
   */
  public void setFlag(boolean sourceFlag, boolean isSource) {
    if (isSource) {
      this.sourceFlag = sourceFlag;
    } else {
      this.targetFlag = sourceFlag;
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

  public b.i.E getPath(boolean isSource) {
    return (isSource) ? sourcePath : targetPath;
  }

  public b.i.s getNode() {
    return node;
  }

  public b.i.b_2 getLabelPosition() {
    // Null until points have been added or set.
    return (points != null) ? points.j() : null;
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

  public void setPath(boolean isSource, b.i.E path) {
    if (isSource) {
      this.sourcePath = path;
    } else {
      this.targetPath = path;
    }
  }

  public void setNode(b.i.s node) {
    this.node = node;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * The point list is created on the first add.
   */
  public void addPoint(b.f.A p) {
    if (points == null)
      points = new b.i.E();
    points.add(p);
  }

  public void addPointTo(boolean start, b.f.A point) {
    // Does nothing until a point list exists.
    if (points == null)
      return;
    (start ? points.c() : points.e()).a(point);
  }

  public void setPoints(b.i.E points) {
    this.points = points;
  }

  /**
   * Refills the existing list, or a new one if there is none, with all elements of p. The cursor
   * is moved by d() before reading.
   */
  public void readPoints(b.f.N p) {
    int flag = DebugFlags.flag;
    if (points == null) {
      points = new b.i.E();
      if (flag != 0) {
        points.clear();
      }
    } else {
      points.clear();
    }
    p.d();
    while (p.h()) {
      points.add((b.f.A) p.i());
      p.e();
      if (flag != 0) {
        break;
      }
    }
  }
}
