package app.layout2;

import app.geom.Geometry;
import app.geom.Point;
import app.graph.CellList;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.layout.core.LayoutGraph;
import app.layout.core.AbstractLayouter;
import app.layout.core.Layouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A stage to remove/restore all bends that are collinear with their
 * associated edge endpoints.
 * <p>
 * Only the specified subset of edges is considered for this transform.
 * </p>
 */
public class CollinearBendHider extends AbstractLayouter
{
  /**
   * A data provider key to specify the edges to be considered for
   * the transform.
   * <p>
   * If the key is not specified, all edges are used, and after
   * the layout they were all restored.
   * </p>
   */
  public static final Object SELECTED_EDGES = "CollinearBendHider#SELECTED_EDGES";

  /**
   * Constructor for this stage. 
   */
  public CollinearBendHider(Layouter l) {
    super(l);
  }

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  /**
   * Removes bends collinear with their neighbours on the chosen edges. After the core layout it
   * inserts them again between the bends that enclosed them.
   */
  public void doLayout(LayoutGraph graph) {
    List hidden = new ArrayList();
    DataProvider sel = graph.getDataProvider(CollinearBendHider.SELECTED_EDGES);
    for (EdgeCursor ei = graph.edges(); ei.ok(); ei.next()) {
      Edge e = ei.edge();

      // the flag skips the whole stage, including the core layout
      if (OrthogonalEdgeRouter2.DEBUG != 0) {
        return;
      }

      // Without a SELECTED_EDGES provider every edge is processed.
      if (sel == null || sel.getBool(e)) {
        // The path must have at least two points, because c1 and c2 are read unchecked.
        CellList bends = graph.getPath(e);
        ListCell c1 = bends.firstCell();
        Point op = (Point)c1.getInfo();
        ListCell c2 = c1.next();
        Point cp = (Point)c2.getInfo();
        int idx = 1;
        int sz = bends.size();
        BendRun br = new BendRun(e, idx);
        for (ListCell pc = c2.next(); pc != null; pc = pc.next(), ++idx) {
          Point p = (Point)pc.getInfo();
          // op is the last kept point, cp the candidate bend and p the next point. cp is removed
          // when it lies on the line through op and p.
          boolean skip = Geometry.isCollinear(op, p, cp);

          if (OrthogonalEdgeRouter2.DEBUG != 0) break;

          if (skip) {
            br.offsets.add(new Double(op.distanceTo(cp)));
            bends.removeCell(pc.previous());
            cp = p;
          }
          else {
            // A non-collinear point ends the current run. The next run starts at the following
            // cell index.
            queueRun(op, cp, br, hidden);
            br = new BendRun(e, idx + 1);
            op = cp;
            cp = p;
          }
        }
        if (!br.offsets.isEmpty()) {
          queueRun(op, cp, br, hidden);
        }
        // The path is written back only if bends were removed.
        if (bends.size() < sz) {
          graph.setPath(e, bends);
        }
      }
    }
    getDelegate().doLayout(graph);
    for (Iterator ri = hidden.iterator(); ri.hasNext();) {
      BendRun br = (BendRun)ri.next();
      CellList bends = graph.getPath(br.edge);
      Point op = (Point)bends.first();
      ListCell c2 = bends.firstCell();
      // index is the number of cells to step over; op ends on the cell just before the insertion
      // point.
      int skip = br.index;
      // advance to the cell in front of which the hidden bends are restored
      while (c2 != null && OrthogonalEdgeRouter2.DEBUG == 0) {
        if (skip > 0) {
          if (skip == 1) {
            op = (Point)c2.getInfo();
          }
          c2 = c2.next();
          --skip;
        }
        else break;
      }

      // If the path after layout has too few cells for the index, the run is not restored.
      if (c2 != null) {
        Point cp = (Point)c2.getInfo();
        for (Iterator oi = br.offsets.iterator(); oi.hasNext();) {
          double off = ((Double)oi.next()).doubleValue();
          // Each stored value scales the vector from op to cp. For example, op (0,0), cp (10,0)
          // and value 0.5 give (5,0).
          bends.insertBefore(new Point(op.x + off * (cp.x - op.x), op.y + off * (cp.y - op.y)), c2);

          if (OrthogonalEdgeRouter2.DEBUG != 0) break;

        }
        graph.setPath(br.edge, bends);
      }
    }
  }

  private void queueRun(Point op, Point p, BendRun br, List hidden) {
    if (br.isEmpty()) {
      return;
    }
    br.finish(op, p);
    hidden.add(br);
  }

}
