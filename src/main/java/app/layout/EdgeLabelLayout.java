package app.layout;

/**
 * The layout of a label of an edge; see {@link app.layout.core.LayoutGraph#getOwnerEdge}.
 */
public interface EdgeLabelLayout {
}
