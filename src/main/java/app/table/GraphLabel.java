package app.table;

/**
 * A label of a node or edge view.
 */
public class GraphLabel
{
}
