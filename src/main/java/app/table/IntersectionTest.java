package app.table;

/**
 * Finds where a line meets an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface IntersectionTest
{
}
