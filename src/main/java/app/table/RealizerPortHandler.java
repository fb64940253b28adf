package app.table;

/**
 * Handles the ports of a node; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerPortHandler
{
}
