package app.table;

import java.util.EventObject;

/**
 * An event about an element of a graph.
 */
public class GraphElementEvent extends EventObject {

  /**
   * The element the event refers to.
   */
  private Object payload;

  /**
   * Creates a new GraphElementEvent instance.
   */
  public GraphElementEvent(Graph2D graph, Object element) {
    // The graph becomes the event source, and getGraph casts it back.
    super(graph);
    this.payload = element;
  }

  /**
   * Returns whether the element is a node.
   */
  public boolean isNode() {
    // The kind checks use instanceof, so a null payload reports false for node, edge and label.
    return payload instanceof app.graph.Node;
  }

  /**
   * Returns whether the element is an edge.
   */
  public boolean isEdge() {
    return payload instanceof app.graph.Edge;
  }

  /**
   * Returns whether the element is a label.
   */
  public boolean isLabel() {
    return payload instanceof GraphLabel;
  }

  /**
   * Returns the element the event refers to.
   */
  public Object getPayload() {
    return payload;
  }

  /**
   * Returns the graph that is the source of this event.
   */
  public Graph2D getGraph() {
    // The cast succeeds because the constructor only accepts a Graph2D as the source.
    return (Graph2D) getSource();
  }

}
