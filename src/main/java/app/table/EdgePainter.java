package app.table;

/**
 * Paints an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface EdgePainter
{
}
