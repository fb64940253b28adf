package app.table;

/**
 * Paints the hot spots (resize handles) of a selected node;
 * a property of a {@link RealizerConfiguration}.
 */
public interface RealizerHotSpotPainter
{
}
