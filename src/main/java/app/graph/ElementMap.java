package app.graph;

import java.util.HashMap;
import java.util.Map;

/** Hash-based map of values keyed by node or edge; it needs no graph. */
public class ElementMap implements NodeMap, EdgeMap
{
   final Map values = new HashMap ();

   public Object get (Object key)
   {
      return values.get (key);
   }

   public void set (Object key, Object value)
   {
      values.put (key, value);
   }
}
