package app.table;

/**
 * Copies the state of an edge view; a strategy of an {@link EdgeConfiguration}.
 */
public interface EdgeCopier
{
}
