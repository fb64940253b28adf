/*
 * Node of a doubly linked chain that carries a weight and an arbitrary value; the static accessors
 * read and relink a given node, and both setters return the node they link in so calls can be
 * nested.
 */
package app.layout2;

class ChainNode {

  /**
   * Starts unlinked: previous and next stay null until setPrevious or setNext links the node.
   */
  public ChainNode(BendOverlapSolver solver, double weight, Object object) {
    this.outer = solver;
    this.previous = null;
    this.next = null;
    this.weight = weight;
    this.value = object;
  }

  private double weight;

  private ChainNode previous, next;

  private Object value;

  static double getWeight(ChainNode chainNode) {
    return chainNode.weight;
  }

  static ChainNode getPrevious(ChainNode chainNode) {
    return chainNode.previous;
  }

  static ChainNode getNext(ChainNode chainNode) {
    return chainNode.next;
  }

  static ChainNode setPrevious(ChainNode chainNode, ChainNode node) {
    chainNode.previous = node;
    return node;
  }

  static ChainNode setNext(ChainNode chainNode, ChainNode node) {
    chainNode.next = node;
    return node;
  }

  static Object getValue(ChainNode chainNode) {
    return chainNode.value;
  }

  private final BendOverlapSolver outer;
}
