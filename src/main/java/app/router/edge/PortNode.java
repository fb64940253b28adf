package app.router.edge;

/**
 * A port in the order of the ports along a node side.
 */
class PortNode {
   int order;
}
