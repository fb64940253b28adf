package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.graph.Node;

/**
 * Works through a tree in steps that can stop and go on later. The walk from the root is cut into
 * batches of nodes, each closed by a boundary node; every node also gets a node step and an edge
 * step. The handler does the work of the steps and may leave tasks in pending, which stops the
 * walk until they have run.
 */
final class TreeBatcher
{
   /** The tree to walk. */
   interface Tree
   {
      /** Where the walk for the given root starts. */
      Object find (Object root);

      /** The nodes from start on, in walk order. */
      Iterator walk (Object start);

      /** Whether the node closes a batch. */
      boolean isBoundary (Node node);
   }

   /** Does the work of the steps; each method returns whether its work is done. */
   interface Handler
   {
      boolean batch (List nodes);

      boolean node (Node node);

      boolean edges (Node node);
   }

   final Tree tree;
   final Object root;
   final Handler handler;
   /** Runnables that must run before the walk goes on. */
   final List pending = new ArrayList ();
   /** The key of the node the walk is at. */
   final AtomicReference cursor = new AtomicReference ();
   /** The unfinished steps; the last one goes first. */
   final List steps = new ArrayList ();

   TreeBatcher (Tree tree, Object root, Handler handler)
   {
      this.tree = tree;
      this.root = root;
      this.handler = handler;
   }

   /** Runs the pending tasks and advances the last unfinished step until all work is done. */
   void run ()
   {
      steps.add (new BatchedWalker (this));
      while (!steps.isEmpty () || !pending.isEmpty ())
      {
         if (!pending.isEmpty ())
            ((Runnable) pending.remove (0)).run ();
         else if (((Step) steps.get (steps.size () - 1)).advance ())
            steps.remove (steps.size () - 1);
      }
   }
}
