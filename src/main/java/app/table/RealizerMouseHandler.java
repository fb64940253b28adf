package app.table;

/**
 * Handles mouse events on a node; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerMouseHandler
{
}
