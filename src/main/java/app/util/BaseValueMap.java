package app.util;

import app.graph.DataProvider;

/** Base of the providers that compute their values; subclasses override get or getBool. */
public abstract class BaseValueMap implements DataProvider
{
   public BaseValueMap ()
   {
   }

   public Object get (Object key)
   {
      return null;
   }
}
