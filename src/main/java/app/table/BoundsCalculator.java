package app.table;

/**
 * Computes the bounds of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface BoundsCalculator
{
}
