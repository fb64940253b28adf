package app.table;

/**
 * Computes the bounds of a node; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerBoundsCalculator
{
}
