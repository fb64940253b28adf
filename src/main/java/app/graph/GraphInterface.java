package app.graph;

import java.util.Iterator;

/** What a layout needs to read from a graph: its nodes and the providers registered on it. */
public interface GraphInterface
{
   DataProvider getDataProvider (Object key);

   Iterator nodes ();
}
