package app.table;

/**
 * Tells in which layer a node is drawn; a property of a {@link RealizerConfiguration}.
 */
public interface RealizerLayerHandler
{
}
