package app.algo;

import app.graph.DataProvider;
import app.graph.EdgeMap;

/** Read-only views of maps. */
public class ValueConverter
{
   /** A provider that reads the map. */
   public static DataProvider of (final EdgeMap map)
   {
      return new DataProvider () {
         public Object get (Object key)
         {
            return map.get (key);
         }
      };
   }
}
