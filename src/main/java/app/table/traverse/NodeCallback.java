package app.table.traverse;

import app.graph.Node;

/**
 * Called for each node a search reaches.
 */
public interface NodeCallback
{
   void visit (Node node);
}
