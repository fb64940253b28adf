package app.table;

import app.graph.Graph;

/**
 * A part of a graph that can be copied into another graph.
 */
interface GraphSubset
{
   /** Copies the part into target and returns the part of target that holds the copies. */
   GraphSubset createChild (Graph target);

   /** Copies the part into target. */
   void copyTo (Graph target);
}
