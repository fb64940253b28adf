/*
 * Exercises the clipboard manager's copy and paste action on a canvas, the graph copier for node
 * subsets, the searcher's depth-limited walks and the tree batcher's stepping. Paste is driven
 * through the Action's values. PASTE_LOCATION gives where the copies' bounds are centred and is
 * advanced after a paste, and PASTE_TARGET_GROUP_POLICY chooses a parent group. The assertions
 * take nodes from nodeArray by creation order.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.Test;

import app.geom.Location;
import app.graph.Edge;
import app.graph.ElementMap;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.core.support.LayoutKeys;

class CopyAndWalkTest
{
   static Node node (Graph2D g, double cx, double cy)
   {
      Node n = g.createNode ();
      g.getNodeView (n).setCenter (cx, cy);
      return n;
   }

   @Test
   void pastedNodesAndTheirEdgesSelected ()
   {
      Graph2D g = new Graph2D ();
      Node a = node (g, 0, 0), b = node (g, 100, 0), c = node (g, 0, 100);
      Edge ab = g.createEdge (a, b);
      g.createEdge (b, c);
      GraphCanvas canvas = new GraphCanvas (g);
      canvas.setSize (400, 400);
      ClipboardManager clipboard = new ClipboardManager (() -> canvas);
      Action paste = clipboard.getPasteAction ();
      // Paste stays disabled until something has been copied.
      assertFalse (paste.isEnabled ());
      g.setSelected (a, true);
      g.setSelected (b, true);
      clipboard.copy (g);
      assertTrue (paste.isEnabled ());

      paste.putValue ("PASTE_LOCATION", new Location (50, 50));
      paste.actionPerformed (null);
      // Copying a and b takes the edge between them but not b to c, so one paste adds 2 nodes and
      // 1 edge.
      assertEquals (5, g.nodeCount ());
      assertEquals (3, g.edgeCount ());
      Node[] nodes = g.nodeArray ();
      assertFalse (g.getNodeView (a).isSelected ());
      assertFalse (g.getEdgeView (ab).isSelected ());
      assertTrue (g.getNodeView (nodes[3]).isSelected () && g.getNodeView (nodes[4]).isSelected ());
      assertTrue (g.getEdgeView (nodes[3].getEdgeTo (nodes[4])).isSelected ());
      // The copies' bounds are centred at the paste location.
      assertEquals (0, g.getNodeView (nodes[3]).getCenterX ());
      // Centres (0, 0) and (100, 0) give bounds centred at (50, 0), so moving them to (50, 50)
      // shifts each copy down by 50.
      assertEquals (50, g.getNodeView (nodes[3]).getCenterY ());
      // After the paste the location has moved 20 along each axis.
      assertEquals (new Location (70, 70), paste.getValue ("PASTE_LOCATION"));

      // Policy 2 pastes into the nearest group node.
      ElementMap groups = new ElementMap (), parents = new ElementMap ();
      Node group = node (g, 300, 300);
      groups.set (group, Boolean.TRUE);
      g.addDataProvider (LayoutKeys.GROUP_NODE_KEY, groups);
      g.addDataProvider (LayoutKeys.PARENT_KEY, parents);
      paste.putValue ("PASTE_TARGET_GROUP_POLICY", (byte) 2);
      paste.actionPerformed (null);
      // Indexes 0 to 4 hold the first paste's result and 5 holds the group, so index 7 is a copy
      // from the second paste, and it gets the group as parent.
      assertSame (group, parents.get (g.nodeArray ()[7]));
      assertFalse (g.getNodeView (nodes[3]).isSelected ());

      // The manager follows the canvas to its next graph.
      Graph2D other = new Graph2D ();
      canvas.setGraph2D (other);
      assertSame (other, clipboard.getGraph ());
   }

   @Test
   void pasteKeepsEdgeBendsAndConfigurationsMovedByTheOffset ()
   {
      TypeRegistry registry = ConfigurableEdge.getRegistry ();
      registry.register ("pasted", registry.createDefaultTypeMap ());
      Graph2D g = new Graph2D ();
      g.setDefaultEdgeView (new ConfigurableEdge ());
      Node a = node (g, 0, 0), b = node (g, 100, 0), c = node (g, 100, 100), d = node (g, 0, 100);
      Node e = node (g, 200, 0), f = node (g, 200, 100);
      g.createEdge (a, b);
      Edge bc = g.createEdge (b, c);
      g.createEdge (c, a);
      g.createEdge (c, d);
      g.createEdge (d, e);
      g.createEdge (e, f);
      ConfigurableEdge view = (ConfigurableEdge) g.getEdgeView (bc);
      view.addBend (150, 50);
      registry.bindConfig (view, "pasted");
      GraphCanvas canvas = new GraphCanvas (g);
      canvas.setSize (1000, 1000);
      ClipboardManager clipboard = new ClipboardManager (() -> canvas);
      g.setSelected (a, true);
      g.setSelected (b, true);
      g.setSelected (c, true);
      // Only a, b and c are selected, so the three edges among them are copied and c to d is left
      // out, giving 6 + 3 nodes and 6 + 3 edges.
      clipboard.copy (g);
      Action paste = clipboard.getPasteAction ();
      paste.putValue ("PASTE_LOCATION", new Location (300, 400));
      paste.actionPerformed (null);
      registry.remove ("pasted");

      assertEquals (9, g.nodeCount ());
      assertEquals (9, g.edgeCount ());
      Node[] nodes = g.nodeArray ();
      // The copies' bounds, centred at (50, 50), move to (300, 400), and the bend with them.
      assertEquals (250, g.getNodeView (nodes[6]).getCenterX ());
      assertEquals (350, g.getNodeView (nodes[6]).getCenterY ());
      ConfigurableEdge copy = (ConfigurableEdge) g.getEdgeView (nodes[7].getEdgeTo (nodes[8]));
      assertEquals (1, copy.bendCount ());
      // The bend (150, 50) moves by the same (250, 350) offset to (400, 400), while the original
      // bend stays at x 150.
      assertEquals (400, copy.getBend (0).getX ());
      assertEquals (400, copy.getBend (0).getY ());
      // The copy holds the very same configuration object as the original.
      assertSame (ConfigurableEdge.getConfiguration (view), ConfigurableEdge.getConfiguration (copy));
      assertEquals (150, view.getBend (0).getX ());
   }

   @Test
   void subgraphCopyLeavesOutEdgesWhoseEndsHaveNoCopy ()
   {
      Graph g = new Graph ();
      Node a = g.createNode (), b = g.createNode (), c = g.createNode ();
      g.createEdge (a, b);
      g.createEdge (b, c);
      g.createEdge (c, a);
      g.createEdge (a, a);
      NodeList part = new NodeList ();
      part.add (a);
      part.add (b);
      Graph target = new Graph ();
      NodeList copies = new GraphCopier ().copy (g, part.nodes (), target);
      assertEquals (2, target.nodeCount ());
      // Of the four edges, only a to b and the loop on a have both ends in the part. b to c and c
      // to a are dropped.
      assertEquals (2, target.edgeCount ());
      // Copies come back in the order of the part, a then b, since the loop is on the first.
      Node ca = (Node) copies.first (), cb = (Node) copies.last ();
      assertNotNull (ca.getEdgeTo (cb));
      assertNotNull (ca.getEdgeTo (ca));
   }

   @Test
   void treeWalksCollectNodesToADepth ()
   {
      Graph g = new Graph ();
      Node r = g.createNode (), a = g.createNode (), b = g.createNode (), c = g.createNode (), d = g.createNode ();
      Edge ra = g.createEdge (r, a), rb = g.createEdge (r, b), ac = g.createEdge (a, c), cd = g.createEdge (c, d), ba = g.createEdge (b, a);
      Searcher searcher = new Searcher ();
      List nodes = new ArrayList (), edges = new ArrayList ();
      // Depth 1 takes r's direct successors. The edge list also holds b to a because both of its
      // ends were collected.
      searcher.collectSubtree (r, 1, nodes, edges);
      assertEquals (List.of (r, a, b), nodes);
      assertEquals (List.of (ra, rb, ba), edges);
      nodes.clear ();
      edges.clear ();
      searcher.collectSubtree (r, 0, nodes, edges);
      // Depth 0 walks without limit in breadth-first order. Edges follow the node they leave: r's
      // two, then a's, b's and c's. Node a, reachable twice, appears once.
      assertEquals (List.of (r, a, b, c, d), nodes);
      assertEquals (List.of (ra, rb, ac, ba, cd), edges);
      assertEquals (List.of (a, c, d), searcher.collectNodes (a));
   }

   @Test
   void subtreeCollectionStopsAtItsDepth ()
   {
      Graph g = new Graph ();
      Node[] n = new Node[8];
      List tree = new ArrayList ();
      for (int i = 0; i < n.length; i++)
         n[i] = g.createNode ();
      for (int i = 1; i < n.length; i++)
         tree.add (g.createEdge (n[(i - 1) / 2], n[i]));
      // The extra edge 7 to 2 stays out at depth 1, because node 7 is not collected.
      g.createEdge (n[7], n[2]);
      List nodes = new ArrayList (), edges = new ArrayList ();
      new Searcher ().collectSubtree (n[0], 1, nodes, edges);
      assertEquals (List.of (n[0], n[1], n[2]), nodes);
      assertEquals (tree.subList (0, 2), edges);
   }

   @Test
   void treeBatcherCutsTheWalkAtBoundaries ()
   {
      Graph g = new Graph ();
      List order = Arrays.asList (g.createNode (), g.createNode (), g.createNode (), g.createNode ());
      List log = new ArrayList ();
      // A one-element array lets the handler, which is created before the batcher exists, reach
      // its pending list once the batcher is set.
      TreeBatcher[] self = new TreeBatcher[1];
      TreeBatcher batcher = new TreeBatcher (new TreeBatcher.Tree ()
      {
         public Object find (Object root)
         {
            return root;
         }

         public java.util.Iterator walk (Object start)
         {
            return ((List) start).iterator ();
         }

         public boolean isBoundary (Node node)
         {
            // The only boundary is the second node, so the walk is cut into two batches of two.
            return node == order.get (1);
         }
      }, order, new TreeBatcher.Handler ()
      {
         public boolean batch (List nodes)
         {
            return log.add ("batch " + nodes.size ());
         }

         public boolean node (Node node)
         {
            return log.add ("node " + node.index ());
         }

         public boolean edges (Node node)
         {
            // The first edge step leaves a task pending, which holds the walk until it has run.
            if (node.index () == 0 && !log.contains ("task"))
               return self[0].pending.add ((Runnable) () -> log.add ("task")) && false;
            return log.add ("edges " + node.index ());
         }
      });
      self[0] = batcher;
      batcher.run ();
      // The first edges call for node 0 queues a task and returns false. The task runs, then node
      // 0's edges step is retried before node 0 itself. The boundary and the end of the walk each
      // close a batch.
      assertEquals (List.of ("task", "edges 0", "node 0", "edges 1", "node 1", "batch 2",
            "edges 2", "node 2", "edges 3", "node 3", "batch 2"), log);
      assertEquals (order.get (3), batcher.cursor.get ());
   }
}
