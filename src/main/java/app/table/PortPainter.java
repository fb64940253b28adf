package app.table;

/**
 * Paints the ports of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface PortPainter
{
}
