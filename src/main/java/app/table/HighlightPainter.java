package app.table;

/**
 * Paints the highlight of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface HighlightPainter
{
}
