package app.table;

/**
 * Tells whether a point lies on an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface ContainsTest
{
}
