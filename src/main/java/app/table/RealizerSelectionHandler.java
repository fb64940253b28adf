package app.table;

/**
 * Reacts to a change of a node's selection; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerSelectionHandler
{
}
