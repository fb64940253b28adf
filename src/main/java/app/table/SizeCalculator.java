package app.table;

/**
 * Computes the size of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface SizeCalculator
{
}
