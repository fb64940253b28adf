package app.table;

/**
 * Places the labels of an edge; a strategy of an {@link EdgeConfiguration}.
 */
public interface LabelPlacer
{
}
