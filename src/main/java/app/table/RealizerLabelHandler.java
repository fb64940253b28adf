package app.table;

/**
 * Handles the labels of a node; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerLabelHandler
{
}
