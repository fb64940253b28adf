package app.graph;

/** Information an edge traversal hands on with each edge. */
public interface EdgeInfo
{
}
