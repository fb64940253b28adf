package app.graph;

/** Values per edge. */
public interface EdgeMap extends DataMap
{
}
