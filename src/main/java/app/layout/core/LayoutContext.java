package app.layout.core;

/**
 * Source of the node sizes a layout works with.
 */
public interface LayoutContext {
   NodeSize getNodeSize (Object node);
}
