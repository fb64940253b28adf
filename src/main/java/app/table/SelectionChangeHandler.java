package app.table;

/**
 * Reacts to a change of an edge's selection; a strategy of an {@link EdgeConfiguration}.
 */
public interface SelectionChangeHandler
{
}
