package app.table;

/**
 * Tells whether a point lies in a {@link GenericNode}; a property of a
 * {@link RealizerConfiguration}.
 */
public interface RealizerContainsTest
{
   boolean contains (GenericNode node, double x, double y);
}
