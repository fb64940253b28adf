package app.algo;

import app.graph.Edge;
import app.graph.EdgeInfo;

/** Visitor that an edge traversal calls once per edge. */
public abstract class EdgeVisitor
{
   /** Called for each edge; isReversed tells whether the traversal ran it against its direction. */
   protected abstract void visitEdge (Edge e, EdgeInfo info, boolean isReversed);
}
