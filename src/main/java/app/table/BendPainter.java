package app.table;

/**
 * Paints the bends of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface BendPainter
{
}
