package app.layout;

import app.graph.Node;

/**
 * A node as an item of the overlap test against label candidates.
 */
class NodeEntry {
   final Node node;

   NodeEntry (Node node) {
      this.node = node;
   }
}
