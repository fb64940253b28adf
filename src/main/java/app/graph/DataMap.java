package app.graph;

/** Values that can be read and written per key. */
public interface DataMap extends DataProvider, DataAcceptor
{
}
