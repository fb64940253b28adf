package app.layout.core;

/**
 * Width and height of a node, as a {@link LayoutContext} reports them.
 */
public record NodeSize (double width, double height) {
}
