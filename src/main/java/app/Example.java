/*
 * Builds a five-node graph with one freely placed label per node, runs four layout steps on it in
 * turn, and prints node boxes, label centres and edge paths after each step. With the argument
 * view it then copies the result into a Graph2D and shows it in a window. main builds the data and
 * drives the loop, print reads the same graph and name map after every step, and show runs last on
 * the Swing event thread, reading the final coordinates.
 */
package app;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import app.geom.OrientedBox;
import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.DefaultNodeLabelLayout;
import app.layout.FreeLabelModel;
import app.layout.LayeredLabeler;
import app.layout.NodeLabelLayout;
import app.layout.core.BoundsUtil;
import app.layout.core.LayoutGraph;
import app.layout.core.Layouter;
import app.layout2.OrthogonalEdgeRouter2;
import app.layout2.OrthogonalLayouter2;
import app.layout3.LayeredLayouter;
import app.router.edge.EdgeRouter;
import app.table.Graph2D;
import app.table.GraphCanvas;

/**
 * Example: lays out a small labelled graph with the layered layouter, the orthogonal layout, the
 * edge router and the labeler, printing each node's box and each edge's path after each run; with
 * the argument "view" it then shows the graph in a GraphCanvas.
 */
public class Example {

   public static void main (String[] args) {
      // Each pair in edges holds indices into names, so {0, 1} is A->B, and {4, 0} closes the
      // cycles A-B-D-E and A-C-D-E back to A.
      String[] names = {"A", "B", "C", "D", "E"};
      int[][] edges = {{0, 1}, {0, 2}, {1, 3}, {2, 3}, {3, 4}, {4, 0}};
      LayoutGraph graph = new LayoutGraph();
      Node[] nodes = new Node[names.length];
      NodeMap name = graph.createNodeMap();
      for (int i = 0; i < names.length; i++) {
         nodes[i] = graph.createNode();
         name.set(nodes[i], names[i]);
         graph.setSize(nodes[i], 60, 30);
         DefaultNodeLabelLayout label = new DefaultNodeLabelLayout();
         label.setLabelModel(new FreeLabelModel());
         // Upright label box at the origin, 10 units wide per character and 12 high; up (0, -1)
         // means unrotated, so "A" gives a 10 by 12 box.
         label.setOrientedBox(new OrientedBox(0, 0, 10 * names[i].length(), 12, 0, -1));
         graph.setLabelLayout(nodes[i], new NodeLabelLayout[] {label});
      }
      for (int[] e : edges) {
         graph.createEdge(nodes[e[0]], nodes[e[1]]);
      }
      OrthogonalLayouter2 orthogonal = new OrthogonalLayouter2(new OrthogonalEdgeRouter2());
      orthogonal.setSpacing(8);
      // All steps act on the same graph in this order, so each sees what the earlier ones left,
      // and the printout shows the state after that step.
      Layouter[] steps = {new LayeredLayouter(), orthogonal, new EdgeRouter(), new LayeredLabeler()};
      for (Layouter step : steps) {
         step.doLayout(graph);
         System.out.println("after " + step.getClass().getSimpleName() + ":");
         print(graph, name);
      }
      if (args.length > 0 && args[0].equals("view")) {
         // Swing needs the window built on its event thread; by then main has run all steps, so
         // show reads the final layout.
         SwingUtilities.invokeLater(() -> show(graph));
      }
   }

   private static void print (LayoutGraph graph, NodeMap name) {
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         Node n = nc.node();
         // Index 0 exists because main gives every node exactly one label.
         OrientedBox label = graph.getLabelLayout(n)[0].getOrientedBox();
         System.out.printf("  node %s box (%.1f, %.1f, %.1f x %.1f) label centre %s%n", name.get(n),
               graph.getX(n), graph.getY(n), graph.getWidth(n), graph.getHeight(n), label.getCenter());
      }
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         System.out.println("  edge " + name.get(e.source()) + "->" + name.get(e.target())
               + " path " + graph.getPath(e));
      }
   }

   private static void show (LayoutGraph graph) {
      Graph2D view = new Graph2D();
      // copies is indexed by Node.index, which needs every node index to be below nodeCount.
      Node[] copies = new Node[graph.nodeCount()];
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
         Node n = nc.node();
         copies[n.index()] = view.createNode();
         view.getNodeView(copies[n.index()]).setSize(graph.getWidth(n), graph.getHeight(n));
         view.getNodeView(copies[n.index()]).setLocation(graph.getX(n), graph.getY(n));
      }
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
         Edge e = ec.edge();
         Edge copy = view.createEdge(copies[e.source().index()], copies[e.target().index()]);
         // the path's end points too, so the view's centre-to-centre line meets the node boxes there
         for (Iterator i = graph.getPath(e).iterator(); i.hasNext();) {
            // The iterator is raw, so each element is cast to Point.
            Point bend = (Point) i.next();
            view.getEdgeView(copy).addBend(bend.x, bend.y);
         }
      }
      GraphCanvas canvas = new GraphCanvas(view);
      JFrame frame = new JFrame("graph-layout example");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.add(canvas);
      frame.setSize(640, 480);
      frame.setVisible(true);
      // Centres the view on the bounds of all nodes after the frame is visible.
      Rectangle2D bounds = BoundsUtil.computeNodeBounds(graph, graph.nodes());
      canvas.setViewCenter(bounds.getCenterX(), bounds.getCenterY());
   }
}
