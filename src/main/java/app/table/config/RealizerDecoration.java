package app.table.config;

/**
 * Decorates a node view; a property of a node configuration.
 */
public interface RealizerDecoration
{
}
