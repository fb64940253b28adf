package app.graph;

/** Values per node. */
public interface NodeMap extends DataMap
{
}
