package app.graph;

/** Read access to values stored per key, usually per node or edge. */
public interface DataProvider
{
   Object get (Object key);

   /** True only for a stored Boolean.TRUE. */
   default boolean getBool (Object key)
   {
      return Boolean.TRUE.equals (get (key));
   }

   /** The stored number as int, 0 when there is none. */
   default int getInt (Object key)
   {
      Object v = get (key);
      return v instanceof Number ? ((Number) v).intValue () : 0;
   }

   /** The stored number as double, 0 when there is none. */
   default double getDouble (Object key)
   {
      Object v = get (key);
      return v instanceof Number ? ((Number) v).doubleValue () : 0;
   }
}
