package app.table;

/**
 * Handles the resizing of a node; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerSizeHandler
{
}
