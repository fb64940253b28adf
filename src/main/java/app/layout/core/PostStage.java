package app.layout.core;

import app.graph.CellList;
import app.graph.EdgeCursor;
import app.graph.ListCell;

/**
 * Tidies the paths that the delegate leaves: a bend equal to the point before or after it is
 * dropped, so no path has a segment of length 0 at a bend. End points always stay.
 */
class PostStage extends AbstractLayouter {

   PostStage () {
   }

   public void doLayout (LayoutGraph graph) {
      runDelegate(graph);
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         CellList path = graph.getPath(ec.edge());
         int size = path.size();
         for (ListCell c = path.firstCell().next(); c != path.lastCell(); c = c.next()) {
            Object p = c.getInfo();
            if (p.equals(c.previous().getInfo()) || p.equals(c.next().getInfo())) {
               path.removeCell(c);
            }
         }
         if (path.size() < size) {
            graph.setPath(ec.edge(), path);
         }
      }
   }
}
