package app.util;

import app.graph.EdgeMap;
import app.graph.ElementMap;

/** Factory for maps that need no graph. */
public class Maps
{
   /** A hash-based edge map. */
   public static EdgeMap createEdgeMap ()
   {
      return new ElementMap ();
   }
}
