package app.table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.graph.Edge;
import app.graph.Node;
import app.table.traverse.NodeCallback;

/**
 * Searches a graph from a root node along outgoing edges, breadth first. Each node is reached
 * once, through the first edge that leads to it.
 */
public class Searcher
{
   /** Calls callback for root and for each node reachable from it, in the order they are reached. */
   public void search (Node root, NodeCallback callback)
   {
      Set seen = new HashSet ();
      LinkedList queue = new LinkedList ();
      seen.add (root);
      queue.add (root);
      while (!queue.isEmpty ())
      {
         Node n = (Node) queue.removeFirst ();
         callback.visit (n);
         for (Edge e = n.firstOutEdge (); e != null; e = e.nextOutEdge ())
            if (seen.add (e.target ()))
               queue.add (e.target ());
      }
   }

   /** Root and the nodes reachable from it, in the order they are reached. */
   public List collectNodes (Node root)
   {
      ArrayList nodes = new ArrayList ();
      search (root, new NodeCollectingVisitor (this, nodes));
      return nodes;
   }

   /**
    * Walks from root level by level, down to the nodes of the given depth (all reachable nodes if
    * it is below 1), and tells visitor what it meets.
    */
   public void walk (Node root, int maxDepth, TreeVisitor visitor)
   {
      Set seen = new HashSet ();
      seen.add (root);
      visitor.visitNode (root);
      List level = new ArrayList ();
      level.add (root);
      for (int depth = 0; !level.isEmpty () && (maxDepth < 1 || depth <= maxDepth); depth++)
      {
         visitor.enterLevel (depth);
         if (!visitor.shouldDescend (depth))
            return;
         List next = new ArrayList ();
         for (int i = 0; i < level.size (); i++)
         {
            Node parent = (Node) level.get (i);
            for (Edge e = parent.firstOutEdge (); e != null; e = e.nextOutEdge ())
            {
               Node child = e.target ();
               if (seen.add (child) && visitor.visitEdge (parent, e, child, depth))
                  next.add (child);
               visitor.collectPair (parent, e, child, depth);
            }
         }
         level = next;
      }
   }

   /**
    * Adds root and the nodes down to the given depth (all reachable nodes if it is below 1) to
    * nodes, and the edges among them that the walk passes to edges.
    */
   public void collectSubtree (Node root, int depth, Collection nodes, Collection edges)
   {
      walk (root, depth, new SubtreeCollector (nodes, edges, depth));
   }
}
