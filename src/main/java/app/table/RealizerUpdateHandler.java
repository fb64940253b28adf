package app.table;

/**
 * Updates a node view when its node changes; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerUpdateHandler
{
}
