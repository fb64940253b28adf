package app.table;

/**
 * Creates, moves and removes the bends of an edge; a strategy that every {@link EdgeConfiguration} needs.
 */
public interface BendHandler
{
}
