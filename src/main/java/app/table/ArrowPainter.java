package app.table;

/**
 * Paints the arrows of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface ArrowPainter
{
}
