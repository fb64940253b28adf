package app.base;

import app.graph.DataProvider;

/** Factory for simple providers. */
public class DataProviders
{
   /** A provider that gives the value for every key. */
   public static DataProvider constant (final Object value)
   {
      return new DataProvider () {
         public Object get (Object key)
         {
            return value;
         }
      };
   }
}
