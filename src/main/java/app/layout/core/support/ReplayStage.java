package app.layout.core.support;

import app.graph.CellList;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.core.AbstractLayouter;
import app.layout.core.LayoutGraph;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Records the layout before its delegate runs and, if the delegate fails, replays the recorded
 * node boxes and edge paths onto the graph before passing the failure on.
 */
public class ReplayStage extends AbstractLayouter {

   public ReplayStage () {
   }

   public void doLayout (LayoutGraph graph) {
      Map boxes = new HashMap();
      Map paths = new HashMap();
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         boxes.put(nc.node(), graph.getNodeBounds(nc.node()).getBounds2D());
      }
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         paths.put(ec.edge(), graph.getPath(ec.edge()));
      }
      try {
         runDelegate(graph);
      } catch (RuntimeException ex) {
         // Nodes first: the end points of the paths are kept relative to them.
         for (Iterator it = boxes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            graph.getNodeBounds((Node) entry.getKey()).setRect((Rectangle2D) entry.getValue());
         }
         for (Iterator it = paths.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            graph.setPath((Edge) entry.getKey(), (CellList) entry.getValue());
         }
         throw ex;
      }
   }
}
