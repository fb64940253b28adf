package app.layout2;

import app.geom.Point;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;

/**
 * Places the nodes in the cells of a matrix. The cells are filled in the order of a walk over the
 * adjacency matrix, which takes the neighbours of each placed node next, so connected nodes lie
 * close together. The layout mode tells where the matrix extends: 1 along a row, 2 along a
 * column, 3 both ways (a square).
 */
public class MatrixLayoutStage implements Layouter {
   private byte layoutMode = 3;
   private final double spacing;

   public MatrixLayoutStage (double spacing) {
      this.spacing = spacing;
   }

   public boolean canLayout (LayoutGraph graph) {
      return true;
   }

   /**
    * Hands the graph and its adjacency matrix (entry s * n + t for an edge between the nodes
    * with index s and t) to a MatrixLayouter.
    */
   public void doLayout (LayoutGraph graph) {
      int n = graph.nodeCount();
      byte[] matrix = new byte[n * n];
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         int s = ec.edge().source().index();
         int t = ec.edge().target().index();
         matrix[s * n + t] = 1;
         matrix[t * n + s] = 1;
      }
      new MatrixLayouter(this, matrix).doLayout(graph);
   }

   static void setLayoutMode (MatrixLayoutStage stage, byte mode) {
      stage.layoutMode = mode;
   }

   static void layoutMatrix (MatrixLayoutStage stage, LayoutGraph graph, byte[] matrix) {
      Node[] nodes = graph.nodeArray();
      int n = nodes.length;
      // breadth-first order over the matrix, starting again at the first node not yet placed
      int[] order = new int[n];
      boolean[] placed = new boolean[n];
      int count = 0;
      for (int start = 0; start < n; start++) {
         if (placed[start]) {
            continue;
         }
         placed[start] = true;
         order[count++] = start;
         for (int head = count - 1; head < count; head++) {
            for (int j = 0; j < n; j++) {
               if (!placed[j] && matrix[order[head] * n + j] != 0) {
                  placed[j] = true;
                  order[count++] = j;
               }
            }
         }
      }
      double cell = 0;
      for (int i = 0; i < n; i++) {
         cell = Math.max(cell, Math.max(graph.getWidth(nodes[i]), graph.getHeight(nodes[i])));
      }
      cell += stage.spacing;
      int columns = (stage.layoutMode & 1) == 0 ? 1
          : (stage.layoutMode & 2) == 0 ? n : (int) Math.ceil(Math.sqrt(n));
      for (int k = 0; k < n; k++) {
         graph.setCenter(nodes[order[k]], new Point((k % columns + 0.5) * cell, (k / columns + 0.5) * cell));
      }
   }
}
