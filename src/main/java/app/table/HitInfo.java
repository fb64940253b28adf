package app.table;

import java.util.Iterator;
import java.util.List;

import app.graph.ItemCursor;
import app.graph.Node;
import app.graph.NodeList;

/**
 * The nodes and bends found at a point of a graph, in hit order.
 */
public class HitInfo
{
   private final NodeList nodes = new NodeList ();
   private Bend bend;

   /**
    * Tests the candidates (nodes and bends, see {@link HitCandidates}) at (x, y); with firstOnly
    * the test stops at the first hit.
    */
   public HitInfo (Graph2D graph, List candidates, double x, double y, boolean firstOnly)
   {
      for (Iterator it = candidates.iterator (); it.hasNext ();)
      {
         if (firstOnly && (bend != null || !nodes.isEmpty ()))
            break;
         Object c = it.next ();
         if (c instanceof Node && graph.getNodeView ((Node) c).contains (x, y))
            nodes.add (c);
         else if (c instanceof Bend && bend == null && ((Bend) c).contains (x, y))
            bend = (Bend) c;
      }
   }

   /** The first node hit, or null. */
   public Node getHitNode ()
   {
      return nodes.isEmpty () ? null : (Node) nodes.first ();
   }

   public boolean hasHitNodes ()
   {
      return !nodes.isEmpty ();
   }

   public ItemCursor hitNodes ()
   {
      return nodes.nodes ();
   }

   /** The first bend hit, or null. */
   public Bend getHitBend ()
   {
      return bend;
   }
}
