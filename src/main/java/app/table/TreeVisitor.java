package app.table;

import app.graph.Edge;
import app.graph.Node;

/**
 * Told what {@link Searcher#walk} meets, level by level. The level of an edge is the depth of the
 * node it leaves; the root has depth 0.
 */
interface TreeVisitor
{
   /** Before the nodes of the given depth are expanded. */
   void enterLevel (int level);

   /** Whether the nodes of the given depth are expanded; false ends the walk. */
   boolean shouldDescend (int level);

   /** For every edge leaving an expanded node, after visitEdge if the edge reached child first. */
   void collectPair (Node parent, Edge edge, Node child, int level);

   /** For the edge through which child is reached first; false keeps child from being expanded. */
   boolean visitEdge (Node parent, Edge edge, Node child, int level);

   /** For the root. */
   void visitNode (Node node);
}
