/*
 * Finds overlapping pairs for a BendOverlapSolver. visit skips pairs with the same owner, copies
 * both items' frames into the shared scratch rectangles, and intersects them. If the intersection
 * exceeds 0.01 in width and height, each element is added to the other's list in the solver's
 * overlap map and the solver's count rises once.
 */
package app.layout2;

import app.geom.PairVisitor;
import app.graph.CellList;

import java.awt.geom.Rectangle2D;

/**
 * Internal helper class for pairwise overlap calculation.
 */
class OverlapVisitor implements PairVisitor {
  private final Rectangle2D.Double box1;
  private final Rectangle2D.Double box2;
  private final Rectangle2D.Double intersection;
  private final BendOverlapSolver solver;

  OverlapVisitor(BendOverlapSolver solver, Rectangle2D.Double box1, Rectangle2D.Double box2, Rectangle2D.Double intersection) {
    this.solver = solver;
    this.box1 = box1;
    this.box2 = box2;
    this.intersection = intersection;
  }

  public void visit(Object q1, Object q2) {
    OverlapItem oi1 = (OverlapItem)q1;
    OverlapItem oi2 = (OverlapItem)q2;
    if (oi1.element.getOwner() != oi2.element.getOwner()) {
      box1.setFrame(oi1.x, oi1.y, oi1.width, oi1.height);
      box2.setFrame(oi2.x, oi2.y, oi2.width, oi2.height);
      // Rectangle2D.intersect stores a negative width or height when the boxes are disjoint, so
      // the test below also rejects them.
      Rectangle2D.intersect(box1, box2, intersection);
      // Boxes that only touch, or overlap by 0.005, count as not overlapping.
      if (intersection.width > 0.01 && intersection.height > 0.01) {
        ((CellList)BendOverlapSolver.getOverlapMap(solver).get(oi1.element)).add(oi2.element);
        ((CellList)BendOverlapSolver.getOverlapMap(solver).get(oi2.element)).add(oi1.element);
        BendOverlapSolver.incrementOverlapCount(solver);
      }
    }
  }

}
