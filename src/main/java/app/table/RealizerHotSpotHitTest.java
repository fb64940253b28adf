package app.table;

/**
 * Finds the hot spot at a point of a node; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerHotSpotHitTest
{
}
