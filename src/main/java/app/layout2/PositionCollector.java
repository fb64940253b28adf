package app.layout2;

import app.geom.Box;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.core.Cell;
import app.layout.core.LayoutGraph;

/**
 *  Adds a dummy node to the graph for every cell of a node whose box does not lie
 *  within the node's box (with a tolerance of 3). The dummy nodes are kept so that
 *  they can be removed from the graph again.
 */
class PositionCollector {
  private LayoutGraph context;
  private NodeList dummies;

  public NodeList collect() {

    // Removes the dummies of the previous call first, so repeated calls do not pile up nodes in
    // the graph.
    this.clearDummies();
    NodeCursor n = this.context.nodes();
    while (n.hasNext()) {
      boolean outside = true;
      Box nodeBox = this.context.boxOf(n.node());
      if (OrthogonalEdgeRouter2.DEBUG == 0) {
        Cell[] nodeCells = this.context.cellsOf(n.node());
        if (nodeCells != null && nodeCells.length > 0)
          for (int i = 0; i < nodeCells.length; i++) {
            Box cellBox = nodeCells[i].box();
            // contains is true when the cell box lies within the node box, so outside marks a
            // cell that sticks out.
            outside = !this.contains(nodeBox, cellBox, 3);
            if (OrthogonalEdgeRouter2.DEBUG != 0)
              break;
            if (outside) {
              // The dummy copies the cell's box and takes the cell box's owner.
              Node newNode = this.context.createNode();
              this.context.setBox(newNode, cellBox);
              this.context.setOwner(newNode,cellBox.owner());
              this.dummies.add(newNode);
            }
            if (OrthogonalEdgeRouter2.DEBUG != 0)
              break;
          }
      }
      n.next();

      if (OrthogonalEdgeRouter2.DEBUG != 0)
        break;
    }
    // The same list instance is emptied by the next clearDummies, so callers must copy it to keep
    // its contents.
    return this.dummies;
  }

  // whether box2 lies inside box1, allowing the given tolerance on every side
  private boolean contains(Box box1, Box box2, double tolerance) {
    // Example with tolerance 3: box1 at x 10, width 20 contains box2 at x 8, width 24, since 10 <
    // 11 and 30 > 29.
    return 
        box1.x() < box2.x()+tolerance
        && box1.y() < box2.y()+tolerance
        && box1.x()+box1.width() > box2.x()+box2.width()-tolerance
        && box1.y()+box1.height() > box2.y()+box2.height()-tolerance;
  }

  public void clearDummies() {

    // Every dummy is removed from the graph before the list is emptied, so the graph is left as it
    // was before collect.
    if (!this.dummies.isEmpty()) {
      NodeCursor n = this.dummies.nodes();
      while (n.hasNext()) {
        this.context.removeNode(n.node());
        n.next();
        if (OrthogonalEdgeRouter2.DEBUG != 0)
          return;
        if (OrthogonalEdgeRouter2.DEBUG != 0)
          break;
      }
      this.dummies.clear();
    }
  }

  PositionCollector(LayoutGraph context) {
    this.context = context;
    this.dummies = new NodeList();
  }
}
