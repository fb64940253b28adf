package app.algo;

import app.graph.Node;
import app.graph.NodeMap;

/** Node maps backed by arrays indexed by {@link Node#index}. */
public class NodeMapFactory
{
   /** A boolean map on the array; set stores whether the value is Boolean.TRUE. */
   public static NodeMap ofBools (final boolean[] values)
   {
      return new NodeMap () {
         public Object get (Object key)
         {
            return Boolean.valueOf (getBool (key));
         }

         public boolean getBool (Object key)
         {
            return values[((Node) key).index ()];
         }

         public void set (Object key, Object value)
         {
            values[((Node) key).index ()] = Boolean.TRUE.equals (value);
         }
      };
   }
}
