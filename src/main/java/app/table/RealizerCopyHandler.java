package app.table;

/**
 * Copies the state of a node view; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerCopyHandler
{
}
