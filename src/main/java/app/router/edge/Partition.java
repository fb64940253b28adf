package app.router.edge;

import app.geom.Rect;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.core.LayoutGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Splits the plane around the node boxes into a grid of cells. The grid lines are the box borders
 * and lines margin away from them, with one more line margin beyond the outermost on each side.
 */
class Partition {
   private final GraphNode[][] cells;

   Partition (LayoutGraph graph, double margin) {
      TreeSet xs = new TreeSet();
      TreeSet ys = new TreeSet();
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         Rect box = graph.getNodeBounds(nc.node());
         addLines(xs, box.getX(), box.getX() + box.getWidth(), margin);
         addLines(ys, box.getY(), box.getY() + box.getHeight(), margin);
      }
      if (!xs.isEmpty()) {
         xs.add((Double) xs.first() - margin);
         xs.add((Double) xs.last() + margin);
         ys.add((Double) ys.first() - margin);
         ys.add((Double) ys.last() + margin);
      }
      Double[] x = (Double[]) xs.toArray(new Double[0]);
      Double[] y = (Double[]) ys.toArray(new Double[0]);
      cells = new GraphNode[Math.max(0, x.length - 1)][Math.max(0, y.length - 1)];
      for (int c = 0; c < cells.length; c++) {
         for (int r = 0; r < cells[c].length; r++) {
            cells[c][r] = new GraphNode(c * cells[c].length + r, c, r, x[c], y[r], x[c + 1], y[r + 1],
                  nodeAt(graph, (x[c] + x[c + 1]) / 2, (y[r] + y[r + 1]) / 2));
         }
      }
   }

   private static void addLines (TreeSet lines, double min, double max, double margin) {
      lines.add(min - margin);
      lines.add(min);
      lines.add(max);
      lines.add(max + margin);
   }

   private static Node nodeAt (LayoutGraph graph, double x, double y) {
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         Rect box = graph.getNodeBounds(nc.node());
         if (box.getX() < x && x < box.getX() + box.getWidth() && box.getY() < y && y < box.getY() + box.getHeight()) {
            return nc.node();
         }
      }
      return null;
   }

   /**
    * The cells sharing a border with the given one: at most one on each side.
    */
   List getNeighbors (GraphNode cell) {
      List list = new ArrayList();
      int c = cell.column;
      int r = cell.row;
      if (c > 0) {
         list.add(cells[c - 1][r]);
      }
      if (c + 1 < cells.length) {
         list.add(cells[c + 1][r]);
      }
      if (r > 0) {
         list.add(cells[c][r - 1]);
      }
      if (r + 1 < cells[c].length) {
         list.add(cells[c][r + 1]);
      }
      return list;
   }

   /**
    * The cells that make up the box of the node.
    */
   List getCells (Node node) {
      List list = new ArrayList();
      for (int c = 0; c < cells.length; c++) {
         for (int r = 0; r < cells[c].length; r++) {
            if (cells[c][r].getNode() == node) {
               list.add(cells[c][r]);
            }
         }
      }
      return list;
   }
}
